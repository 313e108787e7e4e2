package app.ui.styleable.api;

/**
 * Answer of an {@link ApiRequest}: the body, the request kind and whether it succeeded.
 */
public interface ResponseCallback<T> {

    /**
     * limit carries the request kind; ApiRequest always passes 1.
     */
    void onApiResponse(T response, int limit, boolean status);
}
