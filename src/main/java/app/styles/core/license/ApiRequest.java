package app.styles.core.license;

import android.util.Pair;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.styles.core.util.common.Constants;

/** The licence request: posts its params to Constants.baseUrl and answers with request id 1. */
public class ApiRequest {
    public static List<Pair<String, String>> params = new ArrayList<>();
    public static ApiRequest client = new ApiRequest();

    public static Pair<String, String> param(String key, String value) {
        return new Pair<>(key, value);
    }

    /** Answers onPlaylistResponse(answer, 1, true), or (error, 1, false) when the server gives no answer. */
    public void send(final ApiCallback<String> callback) {
        var request = AndroidNetworking.post(Constants.baseUrl);
        for (Pair<String, String> param : params) {
            request.addBodyParameter(param.first, param.second == null ? "" : param.second);
        }
        request.setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        callback.onPlaylistResponse(response.toString(), 1, true);
                    }

                    @Override
                    public void onError(ANError error) {
                        callback.onPlaylistResponse(error.getErrorDetail(), 1, false);
                    }
                });
    }
}
