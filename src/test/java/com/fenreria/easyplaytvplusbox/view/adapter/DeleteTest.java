/*
 * Saves two users of one login type, each with one row in every per-user table, plus a session row
 * and a saved login. It then deletes the first user through the long-press menu's popup and
 * compares per-table row counts for both users. The expected count lists show which tables the
 * delete clears for each type. They also show that the saved login in both preference files is
 * cleared only when it belonged to the deleted user.
 */
package com.fenreria.easyplaytvplusbox.view.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import app.ui.attrs.common.util.AppConfig;
import app.ui.attrs.data.database.SessionManager;
import app.ui.attrs.data.database.UserCleaner;
import app.ui.attrs.data.database.UserSettings;
import app.ui.attrs.model.PlaylistItem;
import app.ui.attrs.model.database.DatabaseHelper;
import app.ui.attrs.model.database.UserApi;

import com.allerix.tulatinotvbox.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The delete popup per login type: the user's rows go, other users' rows stay, the saved login goes only with its user. */
public class DeleteTest extends FenreriaTestBase {

    /**
     * Per-user stream tables; rows() counts these first, in this order.
     */
    static final String[] STREAMS = {"channels", "movies", "series", "epg"};
    final Context app = RuntimeEnvironment.getApplication();
    final DatabaseHelper streams = new DatabaseHelper(app);
    final UserCleaner accounts = new UserCleaner(app);
    final UserSettings settings = new UserSettings(app);
    final SessionManager session = new SessionManager(app);

    String url(String name, String type) {
        // m3u users point at a local file path, other types at the test server under their name.
        return type.equals("m3u") ? "/lists/" + name + ".m3u" : base + "/" + name;
    }

    /** Ann and Bob of one type, with rows everywhere; the saved login is the named one's. */
    int[] saveUsers(String type, String saved) {
        // Ids come back in save order; index 0 is the first user, whose tile sits at position 0.
        int[] ids = {saveUser("Ann", url("Ann", type), type), saveUser("Bob", url("Bob", type), type)};
        for (int id : ids) {
            for (String table : STREAMS) {
                streams.getWritableDatabase().execSQL("INSERT INTO " + table + " (user_id, type) VALUES (?, ?)", new Object[]{id, type});
            }
            streams.getWritableDatabase().execSQL("INSERT INTO m3u_data (user_id) VALUES (?)", new Object[]{id});
            accounts.getWritableDatabase().execSQL("INSERT INTO accounts (user_id) VALUES (?)", new Object[]{id});
            settings.getWritableDatabase().execSQL("INSERT INTO user_settings (user_id) VALUES (?)", new Object[]{id});
        }
        // The session table has no user column, so its count is table-wide and shows the same
        // value in both users' lists.
        session.getWritableDatabase().execSQL("INSERT INTO session (name) VALUES ('current')");
        // The saved login uses the same _user and _pass suffixes saveUser gives, and the URL from
        // url(), so it matches the named user's record.
        app.getSharedPreferences("loginprefsmultiuser", 0).edit().putString("name", saved).putString("username", saved + "_user")
                .putString("password", saved + "_pass").putString(AppConfig.SERVER_URL_KEY, url(saved, type)).commit();
        app.getSharedPreferences("loginPrefs", 0).edit().putString("username", saved + "_user").commit();
        return ids;
    }

    /** Row counts of a user: the four stream tables, m3u data, account, settings; then the session's. */
    List<Integer> rows(int id) {
        List<Integer> counts = new ArrayList<>();
        for (String table : STREAMS) counts.add(count(streams, table, id));
        counts.add(count(streams, "m3u_data", id));
        counts.add(count(accounts, "accounts", id));
        counts.add(count(settings, "user_settings", id));
        // Eighth entry: the session table's total, not filtered by user.
        counts.add((int) android.database.DatabaseUtils.queryNumEntries(session.getReadableDatabase(), "session"));
        return counts;
    }

    /** Deletes Ann through the popup, then checks both users' rows and the saved login. */
    void deleteAnn(String type, String saved, List<Integer> annRows, List<Integer> bobRows) {
        int[] ids = saveUsers(type, saved);
        start();
        menu(0, string(R.string.delete_user));
        MultiUserAdapter.getPopupWindow().getContentView().findViewById(R.id.bt_start_recording).performClick();
        idle();
        assertFalse(MultiUserAdapter.getPopupWindow().isShowing());
        // Two items: the remaining user plus the add tile.
        assertEquals(2, adapter.getItemCount());
        List<PlaylistItem> users = new UserApi(app).getUsers();
        assertEquals(1, users.size());
        assertEquals("Bob", users.get(0).getName());
        assertEquals(annRows, rows(ids[0]));
        assertEquals(bobRows, rows(ids[1]));
        // Deleting the saved user is expected to empty both preference entries; otherwise they
        // still name the other user.
        assertSavedLogin(saved.equals("Ann") ? "" : saved);
    }

    void assertSavedLogin(String name) {
        assertEquals(name, app.getSharedPreferences("loginprefsmultiuser", 0).getString("name", ""));
        assertEquals(name.isEmpty() ? "" : name + "_user", app.getSharedPreferences("loginPrefs", 0).getString("username", ""));
    }

    @Test
    public void m3uDeleteClearsTheUsersStreamsAndItsSavedLogin() {
        // m3u: the four stream tables and m3u_data lose the user's rows, while account, settings
        // and session stay, giving 0,0,0,0,0,1,1,1.
        deleteAnn("m3u", "Ann", List.of(0, 0, 0, 0, 0, 1, 1, 1), List.of(1, 1, 1, 1, 1, 1, 1, 1));
    }

    @Test
    public void oneStreamDeleteKeepsAnotherUsersSavedLogin() {
        // The api and onestream_api types clear the stream tables, account and settings but keep
        // m3u_data, and the session table empties, so the other user's list ends in 0 as well.
        deleteAnn("onestream_api", "Bob", List.of(0, 0, 0, 0, 1, 0, 0, 0), List.of(1, 1, 1, 1, 1, 1, 1, 0));
    }

    @Test
    public void xtreamDeleteClearsTheUsersRowsAndItsSavedLogin() {
        deleteAnn("api", "Ann", List.of(0, 0, 0, 0, 1, 0, 0, 0), List.of(1, 1, 1, 1, 1, 1, 1, 0));
    }

    @Test
    public void cancelClosesThePopupAndKeepsTheUser() {
        int[] ids = saveUsers("api", "Ann");
        start();
        menu(0, string(R.string.delete_user));
        // bt_close cancels: the popup shuts, three items remain, and every count and the saved
        // login stay unchanged.
        MultiUserAdapter.getPopupWindow().getContentView().findViewById(R.id.bt_close).performClick();
        idle();
        assertFalse(MultiUserAdapter.getPopupWindow().isShowing());
        assertEquals(3, adapter.getItemCount());
        assertEquals(List.of(1, 1, 1, 1, 1, 1, 1, 1), rows(ids[0]));
        assertSavedLogin("Ann");
    }
}
