package app.ui.styleable.util.common;

public class AppSettings {

    /**
     * The key under which the login screens read the server URL from prefs "loginPrefsserverurl".
     */
    public static final String SERVER_URL_KEY = "server_url";
    public static final String DEFAULT_TIME_FORMAT = "HH:mm";
    /** Fallback base URL of the licence server. */
    public static final String DEFAULT_BASE_URL = "http://localhost:8923/licence";
    public static final String TV_DEVICE_TYPE = "tv";
    /** User type whose rows reset the stored OneStream session when shown. */
    public static final String RESET_USER_TYPE = "onestream_api";

    /** Base URL of the licence server, as AppSync last gave it. */
    public static String baseUrl = DEFAULT_BASE_URL;
    /**
     * Null until set.
     */
    public static String currentProfileName;
    public static String oneStreamUrl;

    /** Licence check flags: both stay off. */
    public static final Boolean skipVerification = Boolean.FALSE;
    public static final boolean directLogin = false;

    /**
     * Not final: any code can turn a login kind off at run time; all start on.
     */
    public static boolean m3uPlaylistsEnabled = true;
    public static boolean m3uEnabled = true;
    public static boolean m3uLoginEnabled = true;
    public static boolean oneStreamLoginEnabled = true;
    public static boolean xtreamLoginEnabled = true;
    public static boolean multiUserEnabled = true;

    /**
     * Boxed, so they may also be set to null; both start FALSE.
     */
    public static Boolean apiLoggedIn = Boolean.FALSE;
    public static Boolean pendingRefresh = Boolean.FALSE;
}
