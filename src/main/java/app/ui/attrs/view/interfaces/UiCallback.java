package app.ui.attrs.view.interfaces;

import app.ui.attrs.model.callback.AuthResponse;

import java.util.ArrayList;

/** The screen that {@link app.ui.attrs.presenter.LoginManager} reports to. */
public interface UiCallback {

    /**
     * LoginManager calls only onServerResponse, onErrorResponse and onUrlLoginFailed; the progress
     * and message calls are up to the screen.
     */
    void showProgress();

    void dismissProgress();

    void showError(String message);

    void showMessage(String message);

    /** Answer of {@link app.ui.attrs.presenter.LoginManager#loginWithUrls}; the URLs not yet tried. */
    void onServerResponse(AuthResponse response, String apiCall, ArrayList<String> remainingUrls);

    /** Answer of {@link app.ui.attrs.presenter.LoginManager#login}; null when the server could not be reached. */
    void onErrorResponse(AuthResponse response, String apiCall);

    /** {@link app.ui.attrs.presenter.LoginManager#loginWithUrls} could not reach the server; the URLs not yet tried. */
    void onUrlLoginFailed(ArrayList<String> remainingUrls, String message);

    void onEmptyResult(ArrayList<String> remainingUrls, String message);

    void onStatusReceived(String status);
}
