package app.styles.core.license;

/** The licence request's answer. */
public interface ApiCallback<T> {
    void onPlaylistResponse(T response, int requestId, boolean success);

    void onPlaylistRetry(int requestId);
}
