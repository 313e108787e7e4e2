/*
 * Declares an activity that adds nothing to the platform Activity.
 */
package com.fenreria.easyplaytvplusbox.view.activity;

import android.app.Activity;

public class ImportOneStreamActivity extends Activity {
}
