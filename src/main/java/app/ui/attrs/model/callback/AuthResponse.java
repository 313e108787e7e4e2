/*
 * Gson target for the panel's login JSON: the top level maps user_info and server_info through
 * @SerializedName, while the nested classes rely on field names that match the JSON keys, such as
 * exp_date and https_port. Only Gson fills the fields, since there are no setters, and keys
 * missing from the answer leave a field null, or zero for auth.
 */
package app.ui.attrs.model.callback;

import com.google.gson.annotations.SerializedName;

/** The Xtream panel's login answer (player_api.php). */
public class AuthResponse {

    @SerializedName("user_info")
    private UserInfo userInfo;
    /** Absent when the panel did not accept the login. */
    @SerializedName("server_info")
    private ServerInfo serverInfo;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public ServerInfo getServerInfo() {
        return serverInfo;
    }

    public static class UserInfo {
        /**
         * This is a primitive int, so an answer without auth reads as 0, the same as an explicit
         * 0.
         */
        private int auth;
        private String status, username, password, exp_date, is_trial, active_cons, created_at, max_connections;

        public int getAuth() {
            return auth;
        }

        public String getStatus() {
            return status;
        }

        public String getUsername() {
            return username;
        }

        public String getPassword() {
            return password;
        }

        public String getExpDate() {
            return exp_date;
        }

        public String getIsTrial() {
            return is_trial;
        }

        public String getActiveCons() {
            return active_cons;
        }

        public String getCreatedAt() {
            return created_at;
        }

        public String getMaxConnections() {
            return max_connections;
        }
    }

    public static class ServerInfo {
        /**
         * Ports are held as strings and must be parsed before any numeric use.
         */
        private String url, port, https_port, server_protocol, rtmp_port, timezone;

        public String getUrl() {
            return url;
        }

        public String getPort() {
            return port;
        }

        public String getHttpsPort() {
            return https_port;
        }

        public String getServerProtocol() {
            return server_protocol;
        }

        public String getRtmpPort() {
            return rtmp_port;
        }

        public String getTimezone() {
            return timezone;
        }
    }
}
