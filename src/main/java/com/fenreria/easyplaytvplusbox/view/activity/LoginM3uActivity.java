/*
 * An activity with no members; all behaviour comes from Activity.
 */
package com.fenreria.easyplaytvplusbox.view.activity;

import android.app.Activity;

public class LoginM3uActivity extends Activity {
}
