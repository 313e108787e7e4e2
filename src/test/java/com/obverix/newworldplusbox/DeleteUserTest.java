/*
 * Checks the delete popup opened from a saved user's long-press menu. user seeds a saved user with
 * one row in each user-data table, rows counts what is left for an id, and delete confirms and
 * expects the toast. The tests show that confirm removes the user's rows by login type and leaves
 * other users whole. It clears the saved login only when that login belongs to the deleted user.
 * Cancel removes nothing.
 */
package com.obverix.newworldplusbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.allerix.tulatinotvbox.R;
import com.obverix.newworldplusbox.view.adapter.MultiUserAdapter;

import org.junit.Test;

import app.styles.core.util.common.Constants;

/** The delete popup's confirm and cancel, per login type. */
public class DeleteUserTest extends ObverixTestBase {
    /**
     * Seven tables; together with the multi_user row, a fully seeded user counts 8 in rows.
     */
    private static final String[] USER_TABLES = {"streams", "categories", "favourites", "recent_watch", "m3u_data", "accounts", "history"};

    /** A saved user with a row in each table that holds user data. */
    private int user(String name, String type) {
        // m3u users get "url" as the last argument, the others an empty string.
        int id = saveUser(name, name.toLowerCase(), serverUrl + name, type, type.equals("m3u") ? "url" : "");
        for (String table : new String[]{"streams", "categories", "favourites", "recent_watch"}) {
            // The same four-column insert fits all four of these tables.
            sql("INSERT INTO " + table + " VALUES (?, ?, 'News', 'http://s/1')", id, type);
        }
        sql("INSERT INTO m3u_data VALUES (?, 'http://s/1')", id);
        sql("INSERT INTO accounts VALUES (?, 'u', 'p', 'http://s')", id);
        sql("INSERT INTO history VALUES (?, 'News', 'http://s/1')", id);
        return id;
    }

    /**
     * Adds the user's multi_user row to its user_id rows in the given tables, so 0 means
     * everything is gone.
     */
    private int rows(int id, String... tables) {
        int rows = count("multi_user", "id = " + id);
        for (String table : tables) {
            rows += count(table, "user_id = " + id);
        }
        return rows;
    }

    private void delete(String name) {
        // Menu item 1 is delete.
        menu(name, 1);
        // bt_start_recording is the popup's confirm button.
        deletePopup(R.id.bt_start_recording).performClick();
        idle();
        // The toast has two spaces after "Deleted".
        assertEquals("Deleted  " + name, org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void confirmRemovesTheUsersRowsPerLoginTypeAndTheSavedLoginOnlyWhenItIsThatUser() {
        int m3u = user("M3u", "m3u"), m3uOther = user("M3uOther", "m3u");
        int oneStream = user("One", "onestream_api"), oneStreamOther = user("OneOther", "onestream_api");
        int api = user("Api", "api"), apiOther = user("ApiOther", "api");
        // This cache row belongs to no user, yet deleting the api user empties the cache.
        sql("INSERT INTO cache VALUES ('k', 'v')");
        // The saved login is M3u's, so deleting Api and One keeps it and only deleting M3u clears
        // it.
        prefs("loginprefsmultiuser").edit().putString("name", "M3u").putString("username", "m3u").putString("password", "pw")
                .putString(Constants.PREF_SERVER_URL, serverUrl + "M3u").commit();
        prefs("loginPrefs").edit().putString("username", "m3u").commit();
        start();

        delete("Api");
        assertEquals(0, rows(api, "streams", "categories", "favourites", "recent_watch", "accounts", "history"));
        assertEquals(0, count("cache", "1"));
        assertEquals("M3u", prefs("loginprefsmultiuser").getString("name", ""));
        delete("One");
        assertEquals(0, rows(oneStream, "streams", "categories", "favourites", "recent_watch", "accounts", "history"));
        assertEquals("m3u", prefs("loginPrefs").getString("username", ""));
        delete("M3u");
        // For m3u users the check covers m3u_data in place of accounts and history.
        assertEquals(0, rows(m3u, "streams", "categories", "favourites", "recent_watch", "m3u_data"));
        assertEquals("", prefs("loginprefsmultiuser").getString("name", ""));
        assertEquals("", prefs("loginPrefs").getString("username", ""));

        for (int other : new int[]{m3uOther, oneStreamOther, apiOther}) {
            // Every other user keeps all eight rows.
            assertEquals(8, rows(other, USER_TABLES));
        }
        // Three users remain, plus the add tile.
        assertEquals(4, adapter().getItemCount());
        assertFalse(MultiUserAdapter.popupWindow.isShowing());
    }

    @Test
    public void cancelClosesThePopupAndKeepsTheUser() {
        int api = user("Api", "api");
        start();
        menu("Api", 1);
        // bt_close cancels.
        deletePopup(R.id.bt_close).performClick();
        assertFalse(MultiUserAdapter.popupWindow.isShowing());
        assertEquals(8, rows(api, USER_TABLES));
        // One user, plus the add tile.
        assertEquals(2, adapter().getItemCount());
    }
}
