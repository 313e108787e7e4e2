/*
 * Drives MultiUserAdapter's login paths past the point where a device would wait for a licence
 * answer, with the local server from ScreenTestBase answering the paths each test registers. Most
 * login tests save one user, open the screen and tap it offline. They then call validateLogin,
 * tryServersFromString, loginWithM3u, ParsePlaylistTask or loadOneStreamUrls directly and check
 * toasts, the next started activity, recorded requests and saved preferences. The last two tests
 * cover deleting a saved user from the long-press menu.
 */
package com.allerix.tulatinotvbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;

import com.allerix.tulatinotvbox.model.database.DatabaseHandler;
import com.allerix.tulatinotvbox.model.database.LiveStreamDBHandler;
import com.allerix.tulatinotvbox.model.database.MultiUserDBHandler;
import com.allerix.tulatinotvbox.model.database.SharepreferenceDBHandler;
import com.allerix.tulatinotvbox.view.activity.ImportM3uActivity;
import com.allerix.tulatinotvbox.view.activity.ImportOneStreamActivity;
import com.allerix.tulatinotvbox.view.activity.NewDashboardActivity;
import com.allerix.tulatinotvbox.view.adapter.MultiUserAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import app.ui.styleable.util.common.AppSettings;

/**
 * What the screen does behind the licence check: a tap sets the user up and, offline, stops at the
 * check; the test then calls what the adapter calls once a licence answer lets it go on.
 */
public class LoginBehindLicenceTest extends ScreenTestBase {

    /**
     * Shared user_info members without a status, so xtreamAnswer can append one or a test can
     * strip it; auth is the number 1 here, unlike the string form in oneStreamUserInfo.
     */
    private static final String USER_INFO = "\"username\":\"alice\",\"password\":\"pw\",\"auth\":1,\"exp_date\":\"1767225600\","
            + "\"is_trial\":\"0\",\"active_cons\":\"0\",\"created_at\":\"1700000000\",\"max_connections\":\"1\",\"allowed_output_formats\":[\"ts\"]";

    /**
     * A full player_api answer whose user_info ends with the given status; server_info holds the
     * url and port that the successful login expects to find saved in loginPrefs.
     */
    private String xtreamAnswer(String status) {
        return "{\"user_info\":{" + USER_INFO + ",\"status\":\"" + status + "\"},\"server_info\":{\"url\":\"tv.example\",\"port\":\"8080\","
                + "\"https_port\":\"443\",\"server_protocol\":\"http\",\"rtmp_port\":\"1935\",\"timezone\":\"UTC\"}}";
    }

    /**
     * The user-info answer for the token flow; auth arrives as a string, "1" for an account the
     * tests accept and "0" for a refused one.
     */
    private static String oneStreamUserInfo(String auth) {
        return "{\"user_info\":{\"auth\":\"" + auth + "\",\"status\":\"Active\",\"username\":\"alice\",\"message\":\"\",\"expire_at\":\"2030-01-01\","
                + "\"active_connections\":\"0\",\"created_at\":\"2024-01-01\",\"max_connections\":\"1\",\"allowed_output_formats\":[\"ts\"]},"
                + "\"server_info\":{\"time_now\":\"2024-01-01 00:00:00\"}}";
    }

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, 0);
    }

    /**
     * Stores one user, opens the screen and taps tile 0 while the connectivity check still fails,
     * so the adapter is left holding this user before the test calls its later steps.
     */
    private void startAndTap(String userType, String sourceType, String serverUrl) {
        saveUser("Alice", "alice", "pw", serverUrl, userType, sourceType);
        startScreen();
        tapOffline(0);
    }

    /**
     * peekNextStartedActivity leaves the intent queued, so nextStarted can still consume and
     * return it.
     */
    private Class<?> waitForStart() {
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return nextStarted();
    }

    private void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * True when any recorded line starts with the given method and URI and contains the part; pass
     * "" to match on the start alone.
     */
    private boolean requested(String start, String part) {
        return requests.stream().anyMatch(r -> r.startsWith(start) && r.contains(part));
    }

    @Test
    public void noConnectivityShowsTheDialogAndGoesNoFurther() {
        startAndTap("api", "", url);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(adapter.progressDialog.isShowing());
        // Exactly one request, the connectivity HEAD, shows the tap went no further than the
        // check, and the progress dialog never opened.
        assertEquals(1, requests.size());
        assertTrue(requests.get(0).startsWith("HEAD http://www.google.com"));
    }

    @Test
    public void xtreamActiveLoginSavesTheLoginAndStartsTheDashboard() {
        answer("/player_api.php", 200, xtreamAnswer("Active"));
        startAndTap("api", "", url);
        // Called directly, as after a licence answer; the POST form body must carry the stored
        // username and password.
        adapter.loginPresenter.validateLogin("alice", "pw");
        assertEquals(NewDashboardActivity.class, waitForStart());
        assertTrue(requested("POST " + url + "player_api.php", "username=alice&password=pw"));
        assertEquals("alice", prefs("loginPrefs").getString("username", ""));
        assertEquals("tv.example", prefs("loginPrefs").getString("serverUrl", ""));
        assertEquals("8080", prefs("loginPrefs").getString("serverPort", ""));
        assertEquals("Alice", prefs("loginprefsmultiuser").getString("name", ""));
        assertTrue(prefs("sharedprefremberme").getBoolean("savelogin", false));
        // The profile name comes from the user's display name "Alice", not from its username.
        assertEquals("Alice", AppSettings.currentProfileName);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void xtreamRefusedOrInactiveAccountsStayOnTheScreen() {
        startAndTap("api", "", url);
        // auth 0 with no status is the refused case; each later answer replaces this one under the
        // same path before the next call.
        answer("/player_api.php", 200, "{\"user_info\":{\"auth\":0}}");
        adapter.loginPresenter.validateLogin("alice", "pw");
        waitForToast("Invalid login details");
        answer("/player_api.php", 200, xtreamAnswer("Expired"));
        adapter.loginPresenter.validateLogin("alice", "pw");
        waitForToast("Access denied. Expired");
        // With the status removed, the toast text contains the literal "null", and the assertion
        // below pins it down.
        answer("/player_api.php", 200, xtreamAnswer("Active").replace(",\"status\":\"Active\"", ""));
        adapter.loginPresenter.validateLogin("alice", "pw");
        waitForToast("Access denied. null");
        // The same status-less answer, reached through tryServersFromString, is expected to give a
        // different toast than through validateLogin.
        adapter.tryServersFromString(url);
        waitForToast("Your Account is invalid or has expired !");
        assertNull(nextStarted());
        // None of the refused answers may leave a username saved in loginPrefs.
        assertEquals("", prefs("loginPrefs").getString("username", ""));
    }

    @Test
    public void xtreamServerThatFailsMovesToTheNextUrl() {
        // Only good/ is answered; dead/ falls through to the server's 404.
        answer("/good/player_api.php", 200, xtreamAnswer("Active"));
        startAndTap("api", "", url);
        // Both entries of the comma-separated list are expected to be requested, and the working
        // URL is the one stored under SERVER_URL_KEY.
        adapter.tryServersFromString(url + "dead/," + url + "good/");
        assertEquals(NewDashboardActivity.class, waitForStart());
        assertTrue(requested("POST " + url + "dead/player_api.php", "username=alice"));
        assertTrue(requested("POST " + url + "good/player_api.php", "username=alice"));
        assertEquals(url + "good/", prefs("loginPrefsserverurl").getString(AppSettings.SERVER_URL_KEY, ""));
    }

    @Test
    public void m3uParseResultDecidesTheLogin() throws IOException {
        File playlist = new File(context.getFilesDir(), "list.m3u");
        write(playlist, "#EXTM3U\n#EXTINF:-1,News\n" + url + "live/news.ts\n");
        startAndTap("m3u", "file", playlist.getPath());
        // no licence answer stored an allowed server list
        adapter.new ParsePlaylistTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, playlist.getPath());
        waitForToast("Please check your portal");
        // m3uEnabled is static and shared, so the finally restores it for later tests; the run
        // with it off only has to close the progress dialog.
        AppSettings.m3uEnabled = false;
        try {
            adapter.showProgress();
            adapter.new ParsePlaylistTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, playlist.getPath());
            waitUntil(() -> !adapter.progressDialog.isShowing());
        } finally {
            AppSettings.m3uEnabled = true;
        }
        // A header-only playlist has no entries; parsing it should end in the failure toast, with
        // import status "2" stored for "all".
        write(playlist, "#EXTM3U\n");
        adapter.new ParsePlaylistTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, playlist.getPath());
        waitForToast("Unable to log in");
        assertEquals("2", new LiveStreamDBHandler(context).getImportStatus("all").getStatus());
    }

    @Test
    public void m3uLoginSavesThePlaylistAndStartsTheImport() throws IOException {
        File playlist = new File(context.getFilesDir(), "list.m3u");
        write(playlist, "#EXTM3U\n" + url + "live/news.ts\n");
        startAndTap("m3u", "file", playlist.getPath());
        // The file path is stored as the M3U server URL, and the multi-user username becomes
        // "playlist" even though this user was saved as alice.
        adapter.loginWithM3u();
        assertEquals(ImportM3uActivity.class, waitForStart());
        assertEquals(playlist.getPath(), prefs("loginPrefs").getString("serverM3UUrl", ""));
        assertEquals("playlist", prefs("loginprefsmultiuser").getString("username", ""));
        assertEquals("m3u", SharepreferenceDBHandler.getLoginType(context));
    }

    @Test
    public void missingM3uFileIsToldAndNothingIsRequested() {
        // The file is never written, so the tap should stop at the missing-file toast before any
        // request, even the connectivity check.
        saveUser("Movies", "playlist", "playlist", new File(context.getFilesDir(), "gone.m3u").getPath(), "m3u", "file");
        startScreen();
        tile(0).performClick();
        idle();
        assertEquals("M3U file not found", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof MultiUserAdapter.NoInternetDialog);
        assertFalse(adapter.progressDialog.isShowing());
        assertTrue(requests.isEmpty());
    }

    @Test
    public void oneStreamAuthAndUserInfoLeadToTheImport() {
        // Answers match exact paths, so /bad/ gets its own empty token; the run must still reach
        // the user-info call on the next URL.
        answer("/bad/play/b2c/v1/auth", 200, "{\"auth_token\":\"\"}");
        answer("/play/b2c/v1/auth", 200, "{\"auth_token\":\"tok\"}");
        answer("/play/b2c/v1/user-info", 200, oneStreamUserInfo("1"));
        startAndTap("onestream_api", "", url);
        adapter.loadOneStreamUrls(url + "bad/," + url);
        assertEquals(ImportOneStreamActivity.class, waitForStart());
        assertTrue(requested("POST " + url + "bad/play/b2c/v1/auth", "username=alice&password=pw"));
        // The good server's token goes as a query parameter on a GET, and is then saved along with
        // auth and expire_at.
        assertTrue(requested("GET " + url + "play/b2c/v1/user-info?token=tok", ""));
        assertEquals("tok", SharepreferenceDBHandler.getAuthToken(context));
        assertEquals("1", prefs("loginPrefs").getString("auth", ""));
        assertEquals("2030-01-01", prefs("loginPrefs").getString("expDate", ""));
    }

    @Test
    public void oneStreamUserInfoWithoutAuthFailsWhenNoServerIsLeft() {
        answer("/play/b2c/v1/auth", 200, "{\"auth_token\":\"tok\"}");
        answer("/play/b2c/v1/user-info", 200, oneStreamUserInfo("0"));
        startAndTap("onestream_api", "", url);
        adapter.loadOneStreamUrls(url);
        waitForToast("Invalid login details");
        assertNull(nextStarted());
    }

    @Test
    public void oneStreamUserInfoErrorEndsTheWait() {
        answer("/play/b2c/v1/auth", 200, "{\"auth_token\":\"tok\"}");
        answer("/play/b2c/v1/user-info", 500, "");
        startAndTap("onestream_api", "", url);
        // A 500 from user-info must still close the progress dialog opened here.
        adapter.showProgress();
        adapter.loadOneStreamUrls(url);
        waitForToast("Invalid login details");
        assertFalse(adapter.progressDialog.isShowing());
    }

    private static void write(File file, String text) throws IOException {
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(text);
        }
    }

    /**
     * multi_user keys users by id and the other tables by user_id, so one helper counts a user's
     * rows in any of the three tables.
     */
    private static long rows(SQLiteOpenHelper db, String table, int userId) {
        return DatabaseUtils.queryNumEntries(db.getReadableDatabase(), table, (table.equals("multi_user") ? "id" : "user_id") + " = ?",
                new String[]{String.valueOf(userId)});
    }

    @Test
    public void confirmDeleteRemovesTheUsersRowsAndClearsOnlyItsOwnSavedLogin() {
        int alice = saveUser("Alice", "alice", "pw", url, "api", "");
        int bob = saveUser("Bob", "bob", "pw", url, "api", "");
        LiveStreamDBHandler streams = new LiveStreamDBHandler(context);
        DatabaseHandler favourites = new DatabaseHandler(context);
        MultiUserDBHandler users = new MultiUserDBHandler(context);
        // One stream and one favourite each, so with its multi_user row every user starts with
        // three rows.
        for (int id : new int[]{alice, bob}) {
            streams.getWritableDatabase().execSQL("INSERT INTO live_streams (user_id, type, name, url) VALUES (?, 'api', 'News', 'u')", new Object[]{id});
            favourites.getWritableDatabase().execSQL("INSERT INTO favourites (user_id, type, stream_id) VALUES (?, 'api', '1')", new Object[]{id});
        }
        // Alice is the saved login in both preference files, so deleting Bob must leave them alone
        // and deleting Alice must empty them.
        prefs("loginprefsmultiuser").edit().putString("name", "Alice").putString("username", "alice").putString("password", "pw")
                .putString(AppSettings.SERVER_URL_KEY, url).apply();
        prefs("loginPrefs").edit().putString("username", "alice").apply();
        startScreen();

        // Position 1 is Bob's tile; clicking bt_start_recording in the prompt confirms the delete.
        chooseMenuItem(1, R.id.delete_user);
        MultiUserAdapter.popupWindow.getContentView().findViewById(R.id.bt_start_recording).performClick();
        assertEquals(0, rows(users, "multi_user", bob) + rows(streams, "live_streams", bob) + rows(favourites, "favourites", bob));
        assertEquals(3, rows(users, "multi_user", alice) + rows(streams, "live_streams", alice) + rows(favourites, "favourites", alice));
        assertEquals("Alice", prefs("loginprefsmultiuser").getString("name", ""));

        chooseMenuItem(0, R.id.delete_user);
        MultiUserAdapter.popupWindow.getContentView().findViewById(R.id.bt_start_recording).performClick();
        assertEquals(0, rows(users, "multi_user", alice) + rows(streams, "live_streams", alice) + rows(favourites, "favourites", alice));
        assertTrue(prefs("loginprefsmultiuser").getAll().isEmpty());
        assertTrue(prefs("loginPrefs").getAll().isEmpty());
        // Only the add tile is left.
        assertEquals(1, adapter.getItemCount());
    }

    @Test
    public void cancelDeleteKeepsTheUser() {
        int alice = saveUser("Alice", "alice", "pw", url, "api", "");
        startScreen();
        chooseMenuItem(0, R.id.delete_user);
        // bt_close dismisses the prompt and deletes nothing; the two items are Alice and the add
        // tile.
        MultiUserAdapter.popupWindow.getContentView().findViewById(R.id.bt_close).performClick();
        assertFalse(MultiUserAdapter.popupWindow.isShowing());
        assertEquals(1, rows(new MultiUserDBHandler(context), "multi_user", alice));
        assertEquals(2, adapter.getItemCount());
    }
}
