/*
 * Builds a form POST from the shared static params list to AppSettings.baseUrl and reports through
 * a ResponseCallback. Both values are read when send runs, so callers fill params, usually with
 * createParam, before calling send on the single client instance.
 */
package app.ui.styleable.api;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;

import app.ui.styleable.util.common.AppSettings;

/**
 * The licence server client: posts {@link #params} to {@link AppSettings#baseUrl}.
 */
public class ApiRequest {

    /**
     * This list is static and shared by every send; it must be non-null when send runs, or the
     * loop throws.
     */
    public static List<Map.Entry<String, String>> params;

    public static final ApiRequest client = new ApiRequest();

    public static Map.Entry<String, String> createParam(String name, String value) {
        return new AbstractMap.SimpleEntry<>(name, value);
    }

    /** Answers {@code callback} with the body and true, or with false when the request fails. */
    public void send(final ResponseCallback<String> callback) {
        ANRequest.Builder request = AndroidNetworking.post(AppSettings.baseUrl);
        for (Map.Entry<String, String> param : params) {
            request.addBodyParameter(param.getKey(), param.getValue());
        }
        request.setPriority(Priority.MEDIUM).build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                callback.onApiResponse(response.toString(), 1, true);
            }

            @Override
            public void onError(ANError error) {
                // On failure the error body is passed, and it can be null; the limit argument is 1
                // in both outcomes.
                callback.onApiResponse(error.getErrorBody(), 1, false);
            }
        });
    }
}
