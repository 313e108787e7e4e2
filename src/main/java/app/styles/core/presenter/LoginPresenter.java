package app.styles.core.presenter;

import android.content.Context;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;

import app.styles.core.model.callback.LoginCallback;
import app.styles.core.util.common.Constants;
import app.styles.core.view.interfaces.LoginInterface;

/** Xtream login through the player API of the server URL saved in "loginPrefsserverurl". */
public class LoginPresenter {
    private final LoginInterface view;
    private final Context context;

    public LoginPresenter(LoginInterface view, Context context) {
        this.view = view;
        this.context = context;
    }

    /** Answers onServerUrlError with the login answer, or with null when the server gives none. */
    public void login(String username, String password) throws IOException {
        send(username, password, null);
    }

    /** Answers onValidateResult, or onUrlListResult when the server gives no answer, handing back the URLs left to try. */
    public void loginWithUrls(String username, String password, ArrayList<String> urls) throws IOException {
        send(username, password, urls);
    }

    private void send(String username, String password, final ArrayList<String> urls) throws IOException {
        String url = context.getSharedPreferences("loginPrefsserverurl", Context.MODE_PRIVATE).getString(Constants.PREF_SERVER_URL, "").trim();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        AndroidNetworking.get(url + "player_api.php?username=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8"))
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LoginCallback login = new Gson().fromJson(response.toString(), LoginCallback.class);
                        if (urls == null) {
                            view.onServerUrlError(login, "validateLogin");
                        } else {
                            view.onValidateResult(login, "validateLogin", urls);
                        }
                    }

                    @Override
                    public void onError(ANError error) {
                        if (urls == null) {
                            view.onServerUrlError(null, "validateLogin");
                        } else {
                            view.onUrlListResult(urls, "validateLogin");
                        }
                    }
                });
    }
}
