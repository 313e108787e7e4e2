package app.styles.core.view.interfaces;

import java.util.ArrayList;

import app.styles.core.model.callback.LoginCallback;

/** What LoginPresenter answers: the Xtream login results for one server URL or for a list of them. */
public interface LoginInterface {
    void onInfoMessage(String message);

    /** loginWithUrls failed on the current URL; the rest of the list is handed back. */
    void onUrlListResult(ArrayList<String> urls, String apiCall);

    /** loginWithUrls answered; the rest of the list is handed back for a retry. */
    void onValidateResult(LoginCallback login, String apiCall, ArrayList<String> urls);

    void onEmptyResult(ArrayList<String> urls, String apiCall);

    /** login answered (the callback is null when the server did not answer). */
    void onServerUrlError(LoginCallback login, String apiCall);

    void showProgress();

    void hideProgress();

    void showErrorDialog(String message);

    void onLoginError(String message);
}
