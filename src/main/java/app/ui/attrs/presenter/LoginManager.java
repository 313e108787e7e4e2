/*
 * Posts a username and password to player_api.php on the server URL kept in shared preferences and
 * hands the parsed answer to a UiCallback. login and loginWithUrls share the same request and
 * differ only in which callbacks they call and whether the caller's URL list is passed back
 * unchanged. Gson parses responses into AuthResponse, and JSON that does not fit yields null
 * instead of an exception, so callbacks must handle a null response.
 */
package app.ui.attrs.presenter;

import android.content.Context;

import app.ui.attrs.common.util.AppConfig;
import app.ui.attrs.model.callback.AuthResponse;
import app.ui.attrs.view.interfaces.UiCallback;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

/** The Xtream login: asks the panel's player API at the server URL saved for the tapped user. */
public class LoginManager {

    private final UiCallback callback;
    private final Context context;

    public LoginManager(UiCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    /** Answers {@link UiCallback#onErrorResponse}, with null when the panel cannot be reached. */
    public void login(String username, String password) {
        post(username, password, new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                callback.onErrorResponse(parse(response), "validateLogin");
            }

            @Override
            public void onError(ANError error) {
                callback.onErrorResponse(null, "validateLogin");
            }
        });
    }

    /** One of several server URLs: answers {@link UiCallback#onServerResponse}, or {@link UiCallback#onUrlLoginFailed} to go on with the next one. */
    public void loginWithUrls(String username, String password, final ArrayList<String> urls) throws IOException {
        post(username, password, new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                callback.onServerResponse(parse(response), "validateLogin", urls);
            }

            @Override
            public void onError(ANError error) {
                callback.onUrlLoginFailed(urls, error.getErrorDetail());
            }
        });
    }

    private void post(String username, String password, JSONObjectRequestListener listener) {
        String url = context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE).getString(AppConfig.SERVER_URL_KEY, "").trim();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        AndroidNetworking.post(url + "player_api.php")
                .addBodyParameter("username", username)
                .addBodyParameter("password", password)
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(listener);
    }

    private static AuthResponse parse(JSONObject response) {
        try {
            return new Gson().fromJson(response.toString(), AuthResponse.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
