package app.ui.attrs.api;

import android.util.Pair;

import app.ui.attrs.common.util.AppConfig;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.util.List;

/** The licence request: posts {@link #params} to the licence base URL {@link AppConfig#activeUrl}. */
public class ApiRequest {

    public static List<Pair<String, String>> params;
    public static final ApiRequest sender = new ApiRequest();

    public static Pair<String, String> createParam(String key, String value) {
        return new Pair<>(key, value);
    }

    /** Answers the listener with type 1, online true and the body, or online false on a failure. */
    public void send(final ResultListener<String> listener) {
        ANRequest.Builder request = AndroidNetworking.post(AppConfig.activeUrl);
        for (Pair<String, String> param : params) {
            request.addBodyParameter(param.first, param.second);
        }
        request.build().getAsJSONObject(new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                listener.onApiResponse(response.toString(), 1, true);
            }

            @Override
            public void onError(ANError error) {
                listener.onApiResponse(null, 1, false);
            }
        });
    }
}
