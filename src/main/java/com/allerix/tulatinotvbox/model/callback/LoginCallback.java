/*
 * Holds a login response parsed by Gson: the top-level object splits into a user part and a server
 * part. Both parts expose getters only and no setters, so their values come solely from
 * deserialization. Gson matches the snake_case JSON keys to fields through @SerializedName, and
 * fields without the annotation match by their own name.
 */
package com.allerix.tulatinotvbox.model.callback;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of an Xtream player API login.
 */
public class LoginCallback {

    /**
     * Null when the response carries no "user_info" object, so callers must check it before
     * reading any user field.
     */
    @SerializedName("user_info")
    private UserInfo userInfo;

    @SerializedName("server_info")
    private ServerInfo serverInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    public static class UserInfo {
        private String username;
        private String password;
        /**
         * The only numeric field here; the dates, counts and flags below are kept as the raw
         * strings the server sends.
         */
        private int auth;
        private String status;
        @SerializedName("exp_date")
        private String expDate;
        @SerializedName("is_trial")
        private String isTrial;
        @SerializedName("active_cons")
        private String activeCons;
        @SerializedName("created_at")
        private String createdAt;
        @SerializedName("max_connections")
        private String maxConnections;
        @SerializedName("allowed_output_formats")
        private List<String> allowedOutputFormats = new ArrayList<>();

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public int getAuth() {
            return auth;
        }

        public String getStatus() {
            return status;
        }

        public String getExpDate() {
            return expDate;
        }

        public String getIsTrial() {
            return isTrial;
        }

        public String getActiveCons() {
            return activeCons;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getMaxConnections() {
            return maxConnections;
        }

        public List<String> getAllowedOutputFormats() {
            return allowedOutputFormats;
        }
    }

    public static class ServerInfo {
        private String url;
        /**
         * Ports are kept as strings, as received; callers must parse them before using them as
         * numbers.
         */
        private String port;
        @SerializedName("https_port")
        private String httpsPort;
        @SerializedName("server_protocol")
        private String serverProtocol;
        @SerializedName("rtmp_port")
        private String rtmpPort;
        private String timezone;

        public String getUrl() {
            return url;
        }

        public String getPort() {
            return port;
        }

        public String getHttpsPort() {
            return httpsPort;
        }

        public String getServerProtocol() {
            return serverProtocol;
        }

        public String getRtmpPort() {
            return rtmpPort;
        }

        public String getTimezone() {
            return timezone;
        }
    }
}
