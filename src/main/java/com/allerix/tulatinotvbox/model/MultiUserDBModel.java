/*
 * Plain holder for one entry of the multi-user list. The seven-argument constructor fills every
 * field but itemType, which stays null until setItemType runs, and the empty constructor leaves
 * every field null.
 */
package com.allerix.tulatinotvbox.model;

/**
 * One saved user of the multi-user screen, or the "add user" tile (item type "add_playlist").
 */
public class MultiUserDBModel {

    private String name;
    private String username;
    private String password;
    private String serverUrl;
    private String altServerUrl;
    /** "api", "onestream_api" or "m3u". */
    private String userType;
    /** "file" or "url" for an m3u playlist, else "". */
    private String sourceType;
    /**
     * Not set by any constructor; setItemType fills it, for example with "add_playlist" for the
     * add tile.
     */
    private String itemType;

    public MultiUserDBModel() {
    }

    /**
     * Argument order is name, username, password, serverUrl, altServerUrl, userType, sourceType;
     * swapping two strings still compiles but mislabels the fields.
     */
    public MultiUserDBModel(String name, String username, String password, String serverUrl, String altServerUrl, String userType, String sourceType) {
        this.name = name;
        this.username = username;
        this.password = password;
        this.serverUrl = serverUrl;
        this.altServerUrl = altServerUrl;
        this.userType = userType;
        this.sourceType = sourceType;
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

    public String getServerUrl() {
        return serverUrl;
    }

    public String getAltServerUrl() {
        return altServerUrl;
    }

    public String getUserType() {
        return userType;
    }

    public String getSourceType() {
        return sourceType;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }
}
