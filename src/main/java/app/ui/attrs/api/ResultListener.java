package app.ui.attrs.api;

/** Answer of the licence request sent by {@link ApiRequest}. */
public interface ResultListener<T> {

    void onApiResponse(T response, int type, boolean isOnline);

    void startLoad(int type);
}
