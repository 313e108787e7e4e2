/*
 * Declares an activity with no code beyond what Activity provides.
 */
package com.allerix.tulatinotvbox.view.activity;

import android.app.Activity;

public class LoginActivityOneStream extends Activity {
}
