/*
 * Drives the login paths that follow a tap on a saved-user tile, for the api, m3u and
 * onestream_api user types. A local test server answers per path from answers, and the requests it
 * receives are read back from requests. Each test saves a user, starts the screen and taps the
 * first tile so that the adapter holds that user's credentials. It then calls the adapter's
 * post-licence step directly: the login manager, an M3uFileParseTask, or the saveServerUrlList and
 * loadServerUrls methods reached through callAdapter. Results are checked through the started
 * activity, the latest toast, the loginPrefs and loginprefsmultiuser preferences and the saved
 * user rows.
 */
package com.fenreria.easyplaytvplusbox.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import app.ui.attrs.api.DeviceHelper;
import app.ui.attrs.common.util.AppConfig;
import app.ui.attrs.model.database.DatabaseHelper;
import app.ui.attrs.model.database.UserApi;

import com.allerix.tulatinotvbox.R;
import com.fenreria.easyplaytvplusbox.view.activity.ImportM3uActivity;
import com.fenreria.easyplaytvplusbox.view.activity.ImportOneStreamActivity;
import com.fenreria.easyplaytvplusbox.view.activity.NewDashboardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Behind the licence: the tap sets the user up (its licence check finds no connectivity here),
 * then the test calls what the adapter calls once the licence has answered.
 */
public class LoginTest extends FenreriaTestBase {

    String xtream(int auth, String status) {
        return "{\"user_info\":{\"username\":\"Ann_user\",\"password\":\"Ann_pass\",\"auth\":" + auth + ",\"status\":\"" + status
                + "\",\"exp_date\":\"1900000000\",\"is_trial\":\"0\",\"active_cons\":\"0\",\"created_at\":\"1600000000\",\"max_connections\":\"1\"},"
                + "\"server_info\":{\"url\":\"127.0.0.1\",\"port\":\"" + server.getAddress().getPort() + "\",\"https_port\":\"443\","
                + "\"server_protocol\":\"http\",\"rtmp_port\":\"1935\",\"timezone\":\"UTC\"}}";
    }

    /**
     * Clicks tile 0, which is the only user in every test here. The click fills adapter.username
     * and adapter.password, and later login calls reuse them.
     */
    void tapFirstUser() {
        start();
        tile(0).performClick();
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    SharedPreferences prefs(String name) {
        return activity.getSharedPreferences(name, 0);
    }

    @Test
    public void xtreamActiveAnswerSavesTheLoginAndStartsTheDashboard() throws Exception {
        int ann = saveUser("Ann", base, "api");
        answers.put("/player_api.php", xtream(1, "Active"));
        tapFirstUser();
        // Runs the step the adapter takes once the licence has answered, with the credentials the
        // tap loaded.
        adapter.loginManager.login(adapter.username, adapter.password);
        assertEquals(NewDashboardActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Each request string reads as method, path and body; the credentials travel as a POST
        // form body.
        assertTrue(requests.contains("POST /player_api.php username=Ann_user&password=Ann_pass"));
        assertEquals(string(R.string.logged_in_user), ShadowToast.getTextOfLatestToast());
        assertEquals("Ann_user", prefs("loginPrefs").getString("username", ""));
        // The port and url come from server_info in the reply, not from the saved base url.
        assertEquals(String.valueOf(server.getAddress().getPort()), prefs("loginPrefs").getString("serverPort", ""));
        assertEquals("127.0.0.1", prefs("loginPrefs").getString(AppConfig.SERVER_URL_KEY, ""));
        assertEquals("Ann", prefs("loginprefsmultiuser").getString("name", ""));
        assertEquals("Ann", AppConfig.currentUserName);
        try (UserApi users = new UserApi(activity)) {
            assertEquals(ann, users.saveUser("Ann", "Ann_user", "Ann_pass", base, "api", "", ""));
            assertEquals("127.0.0.1", users.getUsers().get(0).getHost());
        }
    }

    @Test
    public void xtreamAnswersThatDoNotLogIn() throws Exception {
        saveUser("Ann", base, "api");
        tapFirstUser();
        // The answer is set after the tap, so the reply is only read when login is called.
        answers.put("/player_api.php", xtream(0, "Active"));
        adapter.loginManager.login(adapter.username, adapter.password);
        waitForToast(string(R.string.invalid_details));
        answers.put("/player_api.php", xtream(1, "Expired"));
        adapter.loginManager.login(adapter.username, adapter.password);
        // An auth of 1 with a status other than Active toasts the invalid_url text followed by the
        // status.
        waitForToast(string(R.string.invalid_url) + "Expired");
        // With no answer for player_api.php, the server reply cannot be read as a login, and the
        // attempt ends in invalid_server_url.
        answers.clear();
        adapter.loginManager.login(adapter.username, adapter.password);
        waitForToast(string(R.string.invalid_server_url));
        // None of the three refusals starts an activity or saves the username.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", prefs("loginPrefs").getString("username", ""));
    }

    @Test
    public void xtreamGoesOnToTheNextLicensedUrlUntilOneLogsIn() throws Exception {
        saveUser("Ann", base, "api");
        tapFirstUser();
        answers.put("/expired/player_api.php", xtream(1, "Expired"));
        answers.put("/active/player_api.php", xtream(1, "Active"));
        // The comma-separated list is tried in order: a closed port, then Expired, then Active.
        // Only two POSTs arrive, so the closed port sends nothing and the loop stops at the Active
        // answer.
        callAdapter("saveServerUrlList", String.class, "127.0.0.1:" + closedPort() + "," + base + "/expired," + base + "/active");
        assertEquals(NewDashboardActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertEquals(2, requests.stream().filter(r -> r.startsWith("POST /")).count());
        assertEquals("127.0.0.1:" + server.getAddress().getPort(), prefs("loginPrefs").getString(AppConfig.SERVER_URL_KEY, ""));
    }

    @Test
    public void m3uParseLogsInOnlyToALicensedHost() throws Exception {
        File playlist = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "list.m3u");
        // A one-entry playlist whose stream host is streams.example.
        Files.write(playlist.toPath(), "#EXTM3U\n#EXTINF:-1,One\nhttp://streams.example/live/1.ts\n".getBytes());
        saveUser("List", playlist.getPath(), "m3u");
        tapFirstUser();
        // Only other.example is licensed, so the playlist's host fails the check and the parse
        // toasts invalid_status.
        DeviceHelper.saveSecret(activity, "other.example");
        adapter.new M3uFileParseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, playlist.getPath());
        waitForToast(string(R.string.invalid_status));
        DeviceHelper.saveSecret(activity, "other.example,streams.example");
        // With isSingleUser false, the licensed parse ends by closing the progress dialog instead
        // of starting an activity. The test therefore shows the dialog first, and the finally
        // block restores true.
        AppConfig.isSingleUser = false;
        try {
            adapter.progressDialog.show();
            adapter.new M3uFileParseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, playlist.getPath());
            waitFor(() -> !adapter.progressDialog.isShowing());
        } finally {
            AppConfig.isSingleUser = true;
        }
        // With isSingleUser true again, the same parse opens ImportM3uActivity and saves the path
        // as serverM3UUrl.
        adapter.new M3uFileParseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, playlist.getPath());
        assertEquals(ImportM3uActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertEquals(string(R.string.logged_in_user), ShadowToast.getTextOfLatestToast());
        assertEquals(playlist.getPath(), prefs("loginPrefs").getString("serverM3UUrl", ""));

        // A header-only playlist has no entries, so the parse toasts uncategories and records
        // import status "2" under "all".
        Files.write(playlist.toPath(), "#EXTM3U\n".getBytes());
        adapter.new M3uFileParseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, playlist.getPath());
        waitForToast(string(R.string.uncategories));
        try (DatabaseHelper streams = new DatabaseHelper(activity)) {
            assertEquals("2", streams.getImportStatus("all").getStatus());
        }
    }

    /**
     * A user-info reply for onestream_api users, with auth passed as a string.
     */
    String oneStreamUser(String auth) {
        return "{\"user_info\":{\"auth\":\"" + auth + "\",\"status\":\"Active\",\"username\":\"One_user\",\"message\":\"\",\"expire_at\":\"2030-01-01\","
                + "\"active_connections\":\"0\",\"created_at\":\"2025-01-01\",\"max_connections\":\"2\",\"allowed_output_formats\":[\"ts\"]},"
                + "\"server_info\":{\"time_now\":\"2026-01-01 10:00:00\"}}";
    }

    @Test
    public void oneStreamAuthThenUserInfoLogsIn() throws Exception {
        saveUser("One", base, "onestream_api");
        answers.put("/play/b2c/v1/auth", "{\"auth_token\":\"tok1\"}");
        answers.put("/play/b2c/v1/user-info", oneStreamUser("1"));
        tapFirstUser();
        callAdapter("loadServerUrls", String.class, base);
        assertEquals(ImportOneStreamActivity.class.getName(), waitForStarted().getComponent().getClassName());
        assertTrue(requests.contains("POST /play/b2c/v1/auth username=One_user&password=One_pass"));
        assertTrue(requests.contains("GET /play/b2c/v1/user-info?token=tok1 "));
        assertEquals("Active", prefs("loginPrefs").getString("status", ""));
        assertEquals("2030-01-01", prefs("loginPrefs").getString("expDate", ""));
        try (UserApi users = new UserApi(activity)) {
            // The saved host gains a trailing slash.
            assertEquals(base + "/", users.getUsers().get(0).getHost());
        }
    }

    @Test
    public void oneStreamRefusalsEndWithInvalidDetails() throws Exception {
        saveUser("One", base, "onestream_api");
        tapFirstUser();
        // No answers are set yet, so the auth call fails and toasts invalid_old_password.
        callAdapter("loadServerUrls", String.class, base);
        waitForToast(string(R.string.invalid_old_password));
        // Clears the toasts shown so far, so the same text must come from the next call.
        ShadowToast.reset();
        answers.put("/play/b2c/v1/auth", "{\"auth_token\":\"tok1\"}");
        answers.put("/play/b2c/v1/user-info", oneStreamUser("0"));
        callAdapter("loadServerUrls", String.class, base);
        waitForToast(string(R.string.invalid_old_password));
        assertTrue(requests.contains("GET /play/b2c/v1/user-info?token=tok1 "));
        ShadowToast.reset();
        // With user-info unanswered, the attempt gives the same toast and also closes the progress
        // dialog shown just before.
        answers.remove("/play/b2c/v1/user-info");
        adapter.progressDialog.show();
        callAdapter("loadServerUrls", String.class, base);
        waitForToast(string(R.string.invalid_old_password));
        assertFalse(adapter.progressDialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
