package app.styles.core.model;

/** A saved user, or the "add user" tile (item type "add_playlist"). */
public class MultiUserItem {
    private final String name, username, password, url, extra, apiType, playlistType, itemType;

    /**
     * @param apiType      the login type: "api", "onestream_api" or "m3u"
     * @param playlistType "file" or "url" for an m3u user, else ""
     */
    public MultiUserItem(String name, String username, String password, String url, String extra,
                         String apiType, String playlistType, String itemType) {
        this.name = name;
        this.username = username;
        this.password = password;
        this.url = url;
        this.extra = extra;
        this.apiType = apiType;
        this.playlistType = playlistType;
        this.itemType = itemType;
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

    public String getExtra() {
        return extra;
    }

    public String getApiType() {
        return apiType;
    }

    public String getPlaylistType() {
        return playlistType;
    }

    public String getItemType() {
        return itemType;
    }
}
