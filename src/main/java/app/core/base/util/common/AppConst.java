package app.core.base.util.common;

import app.styles.core.util.common.Constants;

public class AppConst {
    /** The same key as Constants.PREF_SERVER_URL: the delete reads the saved login the adapter writes. */
    public static final String KEY_SERVER_URL = Constants.PREF_SERVER_URL;
}
