package com.obverix.newworldplusbox.view.activity;

import android.app.Activity;

/** Started by the saved-users screen; its screen is not part of this code. */
public class LoginActivityOneStream extends Activity {
}
