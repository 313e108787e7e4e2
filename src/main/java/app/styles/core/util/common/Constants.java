package app.styles.core.util.common;

/** Keys, values and flags of this variant. */
public class Constants {
    /** Server URL key of the login preference files ("loginPrefs", "loginprefsmultiuser", "loginPrefsserverurl"). */
    public static final String PREF_SERVER_URL = "server_url";
    public static final String DEVICE_TV = "tv";
    public static final String API_TYPE_ONESTREAM = "onestream_api";
    public static final String DEFAULT_TIME_FORMAT = "HH:mm";
    /** The licence server's base URL when AppSync gives none. */
    public static final String defaultBaseUrl = "http://localhost:8923/licence";

    /** The licence server's base URL that ApiRequest posts to. */
    public static String baseUrl = defaultBaseUrl;
    public static String oneStreamServerUrl = "";
    public static String currentUserName = "";
    public static boolean epgUpdated = false;

    /** The licence check stays in force: these two stay off. */
    public static Boolean skipLicense = Boolean.FALSE;
    public static boolean directLogin = false;

    public static Boolean multiUserEnabled = Boolean.TRUE;
    public static boolean m3uImportEnabled = true;
    public static boolean playlistEnabled = true;
    /** The add tile: Xtream login alone (OneStream and M3U users log in from their saved tiles). */
    public static boolean xtreamEnabled = true;
    public static boolean oneStreamEnabled = false;
    public static boolean m3uLoginEnabled = false;
}
