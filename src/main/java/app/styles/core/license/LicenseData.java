package app.styles.core.license;

import org.json.JSONObject;

/** The last licence answer and the nonce it must echo in its checksum. */
public class LicenseData {
    public static JSONObject response;
    public static String nonce;
}
