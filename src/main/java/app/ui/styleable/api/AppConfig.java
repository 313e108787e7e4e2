/*
 * Two mutable static values shared across the process; no logic of its own.
 */
package app.ui.styleable.api;

import org.json.JSONObject;

public class AppConfig {

    public static String randomId;

    public static JSONObject response;
}
