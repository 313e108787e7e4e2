/*
 * Immutable holder for one tile of the saved-users list: the constructor takes all eight strings
 * in a fixed order, and each getter returns one of them unchanged, with no checks, so nulls pass
 * through.
 */
package app.ui.attrs.model;

/** One tile of the saved-users screen: a saved user, or the "add user" tile (category add_playlist). */
public class PlaylistItem {

    private final String name, username, password, url, host, api, sourceType, category;

    /**
     * Argument order matters: UserApi.getUsers passes the login type as api, the derived "url" or
     * "file" as sourceType, and an empty category.
     */
    public PlaylistItem(String name, String username, String password, String url, String host, String api, String sourceType, String category) {
        this.name = name;
        this.username = username;
        this.password = password;
        this.url = url;
        this.host = host;
        this.api = api;
        this.sourceType = sourceType;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getUrl() {
        return url;
    }

    public String getHost() {
        return host;
    }

    public String getApi() {
        return api;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getCategory() {
        return category;
    }
}
