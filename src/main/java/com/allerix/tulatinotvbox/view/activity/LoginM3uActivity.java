/*
 * Declares an activity that defines no behaviour beyond Activity's own.
 */
package com.allerix.tulatinotvbox.view.activity;

import android.app.Activity;

public class LoginM3uActivity extends Activity {
}
