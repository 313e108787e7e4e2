/*
 * Declares an activity with no behaviour of its own beyond Activity.
 */
package com.allerix.tulatinotvbox.view.activity;

import android.app.Activity;

public class ImportOneStreamActivity extends Activity {
}
