/*
 * Declares an empty activity; it inherits everything from Activity.
 */
package com.fenreria.easyplaytvplusbox.view.activity;

import android.app.Activity;

public class NewDashboardActivity extends Activity {
}
