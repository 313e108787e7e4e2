package app.ui.attrs.api;

import org.json.JSONObject;

/** The licence session: the request's session id and the licence server's last answer. */
public class AppInfo {

    public static String sessionId;
    public static JSONObject userInfo;
}
