/*
 * Posts Xtream credentials to player_api.php on the server URL stored under
 * AppSettings.SERVER_URL_KEY and routes the parsed LoginCallback to a PlaylistCallback.
 * validateLogin reports success and failure through different callbacks, while
 * validateLoginMultiDns returns the caller's URL list in both cases so the screen can try the next
 * entry. Both go through request, which rebuilds the URL on each call, and through parse, which
 * turns any runtime failure into null.
 */
package app.ui.styleable.presenter;

import android.content.Context;

import com.allerix.tulatinotvbox.model.callback.LoginCallback;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import app.ui.styleable.util.common.AppSettings;
import app.ui.styleable.view.callback.PlaylistCallback;

/**
 * Xtream login: asks the player API of the server URL saved in prefs "loginPrefsserverurl".
 */
public class LoginPresenter {

    private final PlaylistCallback callback;
    private final Context context;

    public LoginPresenter(PlaylistCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    /** Answers {@link PlaylistCallback#onSubscriptionResult}, or {@link PlaylistCallback#onLoginError} when unreachable. */
    public void validateLogin(String username, String password) {
        request(username, password, new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                callback.onSubscriptionResult(parse(response), "validateLogin");
            }

            @Override
            public void onError(ANError error) {
                callback.onLoginError(error.getErrorDetail());
            }
        });
    }

    /**
     * Answers {@link PlaylistCallback#onLoginResult} with the URLs still to try, or
     * {@link PlaylistCallback#onAuthResponse} when the server cannot be reached.
     */
    public void validateLoginMultiDns(String username, String password, final ArrayList<String> urlList) throws IOException {
        request(username, password, new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                // The list is passed back as given; this class does not remove the tried URL from
                // it.
                callback.onLoginResult(parse(response), "validateLogin", urlList);
            }

            @Override
            public void onError(ANError error) {
                // The error detail is dropped here, so only the list and the call name reach the
                // screen.
                callback.onAuthResponse(urlList, "validateLogin");
            }
        });
    }

    private void request(String username, String password, JSONObjectRequestListener listener) {
        String url = context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE)
                .getString(AppSettings.SERVER_URL_KEY, "").trim();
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

    private static LoginCallback parse(JSONObject response) {
        try {
            return new Gson().fromJson(response.toString(), LoginCallback.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
