/*
 * Covers where a tile tap leads for api, m3u and onestream_api users. A local test server answers
 * each path with a string that starts with the status code, followed by the body. tapped saves one
 * user, Alice, starts the screen and taps her tile offline, so the adapter only loads her login.
 * The tests then call the adapter's next steps directly: loginClient.login, processAccountList,
 * M3uParseTask and processOneStreamList. The last two tests tap normally, showing that a missing
 * M3U file or an offline M3U url stops before any request.
 */
package com.obverix.newworldplusbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.obverix.newworldplusbox.view.adapter.MultiUserAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.styles.core.license.LicenseUtils;
import app.styles.core.model.database.ImportStatusDBHandler;
import app.styles.core.model.database.MultiUserDBHandler;
import app.styles.core.model.database.SharedPreferenceHandler;
import app.styles.core.util.common.Constants;

/**
 * A tap's paths. Behind the licence, each test calls what the adapter calls once the licence has
 * answered: the login presenter, the M3U parse, the OneStream auth.
 */
public class LoginPathsTest extends ObverixTestBase {
    private String xtream(String status) {
        return "200 {\"user_info\":{\"username\":\"alice\",\"password\":\"pw\",\"auth\":1,\"status\":\"" + status + "\","
                + "\"exp_date\":\"1900000000\",\"is_trial\":\"0\",\"active_cons\":\"0\",\"created_at\":\"1600000000\",\"max_connections\":\"1\"},"
                + "\"server_info\":{\"url\":\"127.0.0.1\",\"port\":\"" + port + "\",\"https_port\":\"443\",\"server_protocol\":\"http\",\"rtmp_port\":\"1935\",\"timezone\":\"UTC\"}}";
    }

    /**
     * Returns the adapter, which now holds the selected username and password.
     */
    private MultiUserAdapter tapped(String username, String url, String type, String playlistType) throws Exception {
        saveUser("Alice", username, url, type, playlistType);
        start();
        tapOffline("Alice");
        return adapter();
    }

    @Test
    public void xtreamActiveAnswerSavesTheLoginAndOpensTheDashboard() throws Exception {
        answers.put("/player_api.php", xtream("Active"));
        MultiUserAdapter adapter = tapped("alice", serverUrl, "api", "");
        adapter.loginClient.login(adapter.selectedUsername, adapter.selectedPassword);
        assertEquals("NewDashboardActivity", waitForStarted());
        assertTrue(activity.isFinishing());
        // In this flavour the credentials go as GET query parameters.
        assertTrue(requests.contains("GET /player_api.php?username=alice&password=pw "));
        assertEquals("Logged in successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("alice", prefs("loginPrefs").getString("username", null));
        assertEquals("127.0.0.1", prefs("loginPrefs").getString("serverUrl", null));
        assertEquals("Alice", prefs("loginprefsmultiuser").getString("name", null));
        // The login also sets savelogin in sharedprefremberme.
        assertTrue(prefs("sharedprefremberme").getBoolean("savelogin", false));
        assertEquals("Alice", Constants.currentUserName);
    }

    @Test
    public void xtreamRefusalsToastAndStay() throws Exception {
        // A refusal needs nothing beyond auth 0.
        answers.put("/player_api.php", "200 {\"user_info\":{\"auth\":0}}");
        MultiUserAdapter adapter = tapped("alice", serverUrl, "api", "");
        adapter.loginClient.login(adapter.selectedUsername, adapter.selectedPassword);
        waitForToast("Invalid login details");
        answers.put("/player_api.php", xtream("Expired"));
        adapter.loginClient.login(adapter.selectedUsername, adapter.selectedPassword);
        waitForToast("Account status: Expired");
        // Neither refusal starts an activity, and both leave the progress dialog closed.
        assertNull(started());
        assertFalse(adapter.progressDialog.isShowing());
        assertEquals("", prefs("loginPrefs").getString("username", ""));
    }

    @Test
    public void xtreamFailureMovesToTheNextLicensedUrl() throws Exception {
        answers.put("/player_api.php", xtream("Active"));
        // The saved url is unlicensed; processAccountList receives the licensed list, with a
        // closed port first and then the test server.
        MultiUserAdapter adapter = tapped("alice", "http://unlicensed.example", "api", "");
        adapter.processAccountList("127.0.0.1:" + closedPort() + ",127.0.0.1:" + port);
        assertEquals("NewDashboardActivity", waitForStarted());
        // Both the saved login and the multi_user row take the url that answered, port included.
        assertEquals("127.0.0.1:" + port, prefs("loginPrefs").getString(Constants.PREF_SERVER_URL, null));
        assertEquals("127.0.0.1:" + port, new MultiUserDBHandler(context).getUsers().get(0).getUrl());
        assertEquals("api", SharedPreferenceHandler.getCurrentAppType(context));
    }

    @Test
    public void m3uParseLogsInOnlyALicensedPlaylist() throws Exception {
        File playlist = new File(context.getFilesDir(), "alice.m3u");
        // A header-only playlist fails with "Unable to log in" and import status "2".
        Files.writeString(playlist.toPath(), "#EXTM3U\n");
        MultiUserAdapter adapter = tapped("playlist", playlist.getPath(), "m3u", "file");
        adapter.new M3uParseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adapter.serverUrl);
        waitForToast("Unable to log in");
        assertEquals("2", new ImportStatusDBHandler(context).getImportStatus("all").getStatus());

        Files.writeString(playlist.toPath(), "#EXTM3U\n#EXTINF:-1,News\nhttp://stream.example/live/1.ts\n");
        // Only other.example is licensed, so the playlist's stream.example entry is refused.
        LicenseUtils.saveUrls(context, "other.example");
        adapter.new M3uParseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adapter.serverUrl);
        waitForToast("Access denied. ");
        // With playlistEnabled false, the parse ends only by closing the dialog; the finally block
        // restores true.
        Constants.playlistEnabled = false;
        try {
            adapter.progressDialog.show();
            adapter.new M3uParseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adapter.serverUrl);
            waitFor(() -> !adapter.progressDialog.isShowing());
        } finally {
            Constants.playlistEnabled = true;
        }

        // Once stream.example is licensed, the parse starts ImportM3uActivity.
        LicenseUtils.saveUrls(context, "other.example,stream.example");
        adapter.new M3uParseTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, adapter.serverUrl);
        assertEquals("ImportM3uActivity", waitForStarted());
        assertEquals(playlist.getPath(), prefs("loginPrefs").getString("serverM3UUrl", null));
        assertEquals("Logged in successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneStreamAuthAndUserInfo() throws Exception {
        MultiUserAdapter adapter = tapped("alice", "http://unlicensed.example", "onestream_api", "");
        String licensed = "127.0.0.1:" + port;
        // A 500 from auth ends in "Invalid login details".
        answers.put("/play/b2c/v1/auth", "500 {}");
        adapter.processOneStreamList(licensed);
        waitForToast("Invalid login details");

        ShadowToast.reset();
        answers.put("/play/b2c/v1/auth", "200 {\"auth_token\":\"tok\"}");
        // A token is issued but user-info says auth "0", which gives the same toast.
        answers.put("/play/b2c/v1/user-info", "200 {\"user_info\":{\"auth\":\"0\"}}");
        adapter.processOneStreamList(licensed);
        waitForToast("Invalid login details");

        ShadowToast.reset();
        // A 500 from user-info gives the same toast and closes the dialog shown before the call.
        answers.put("/play/b2c/v1/user-info", "500 {}");
        adapter.progressDialog.show();
        adapter.processOneStreamList(licensed);
        waitForToast("Invalid login details");
        assertFalse(adapter.progressDialog.isShowing());

        answers.put("/play/b2c/v1/user-info", "200 {\"user_info\":{\"auth\":\"1\",\"status\":\"Active\",\"username\":\"alice\",\"message\":\"\","
                + "\"expire_at\":\"2030-01-01\",\"active_connections\":\"0\",\"created_at\":\"2020-01-01\",\"max_connections\":\"1\","
                + "\"allowed_output_formats\":[\"ts\"]},\"server_info\":{\"time_now\":\"2026-01-01 10:00\"}}");
        // On success the token is saved. The multi_user url stays serverUrl, unlike
        // processAccountList, which rewrites it.
        adapter.processOneStreamList(licensed);
        assertEquals("ImportOneStreamActivity", waitForStarted());
        assertTrue(requests.contains("POST /play/b2c/v1/auth username=alice&password=pw"));
        assertTrue(requests.contains("GET /play/b2c/v1/user-info?token=tok "));
        assertEquals("tok", SharedPreferenceHandler.getToken(context));
        assertEquals("Active", prefs("loginPrefs").getString("status", null));
        assertEquals(serverUrl, new MultiUserDBHandler(context).getUsers().get(0).getUrl());
    }

    @Test
    public void missingM3uFileToastsAndStays() {
        // The path does not exist, so the tap toasts without showing the progress dialog.
        saveUser("Bob", "playlist", "/nowhere/bob.m3u", "m3u", "file");
        start();
        tile("Bob").rlOuter.performClick();
        assertEquals("M3U file not found", ShadowToast.getTextOfLatestToast());
        assertFalse(adapter().progressDialog.isShowing());
        assertNull(started());
    }

    @Test
    public void m3uUrlWithNoConnectivityShowsTheNoInternetDialog() throws Exception {
        saveUser("Bob", "playlist", serverUrl + "bob.m3u", "m3u", "url");
        start();
        // Connectivity is cut after start, so the tap shows the no-internet dialog and sends no
        // request at all.
        offline();
        tile("Bob").rlOuter.performClick();
        waitForDialog();
        assertFalse(adapter().progressDialog.isShowing());
        assertTrue(requests.isEmpty());
    }
}
