package app.ui.styleable.view.callback;

import com.allerix.tulatinotvbox.model.callback.LoginCallback;

import java.util.ArrayList;

/**
 * What the login presenter reports to its screen.
 */
public interface PlaylistCallback {

    void reloadPlaylist(int tries);

    void onServerListResult(ArrayList<String> urlList, String apiCall);

    void showProgress();

    void hideProgress();

    void showError(String message);

    /**
     * error is the failure kind from the network layer, not a message from the server.
     */
    void onLoginError(String error);

    /** Answer of a login against one of several server URLs; {@code urlList} holds those not tried yet. */
    void onLoginResult(LoginCallback response, String apiCall, ArrayList<String> urlList);

    /** A login against one of several server URLs could not reach its server. */
    void onAuthResponse(ArrayList<String> urlList, String apiCall);

    /** Answer of a login against the saved server URL. */
    void onSubscriptionResult(LoginCallback response, String apiCall);

    void onUpdate(String message);
}
