package app.ui.attrs.common.util;

/** The app's settings: which login types it offers, pref keys, and the licence base URL. */
public class AppConfig {

    /** Skips the licence check: off. */
    public static final boolean oneStreamEnabled = false;
    /** Logs in straight away, without the licence check: off. */
    public static final boolean showInvalidDetails = false;

    public static boolean isM3uAutoLogin = true;
    public static boolean isOneStreamApi = true;
    public static boolean isSingleUser = true;
    public static boolean isM3uApi = true;
    public static boolean isXtreamApi = true;
    public static boolean isMultiUser = true;
    public static boolean loginFailed = false;

    public static final String SERVER_URL_KEY = "url";
    public static final String TV_DEVICE = "tv";
    public static final String ONESTREAM_API_TYPE = "onestream_api";
    public static final String DEFAULT_TIME_FORMAT = "HH:mm";

    public static String currentUserName = "";
    public static String defaultUrl = "http://localhost:8923/licence";
    public static String activeUrl = defaultUrl;
    public static String selectedServerUrl = "";
}
