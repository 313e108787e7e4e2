/*
 * Walks each job of the saved-users screen from a started activity: the tile list, the add tile, a
 * tap through connectivity and app sync to the licence request, the long-press menu, focus on a
 * TV, and the no-internet dialog. Tiles are found by their shown name. Tests that flip static
 * Constants login flags set them back in finally blocks (m3uLoginEnabled false, xtreamEnabled
 * true, oneStreamEnabled false) so later tests see those values.
 */
package com.obverix.newworldplusbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.palette.graphics.Palette;

import com.allerix.tulatinotvbox.R;
import com.obverix.newworldplusbox.view.adapter.MultiUserAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import app.styles.core.util.common.Constants;

/** Jobs 1-6 of the saved-users screen, each from MultiUserActivity to its result. */
public class MultiUserJobsTest extends ObverixTestBase {
    @Test
    public void listsSavedUsersWithNumberedBoxesThenTheAddTile() {
        saveUser("Alice", "alice", serverUrl, "api", "");
        saveUser("Bob", "playlist", "/sdcard/bob.m3u", "m3u", "file");
        start();
        // Two users plus the Add User tile; the box icons are numbered by position.
        assertEquals(3, adapter().getItemCount());
        assertEquals(R.drawable.box_1, shadowOf(tile("Alice").iv_playlist_icon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.box_2, shadowOf(tile("Bob").iv_playlist_icon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.btn_cab_done_default_castvideo, shadowOf(tile("Add User").iv_playlist_icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void addTileStartsTheLoginScreenOnce() {
        start();
        tile("Add User").rlOuter.performClick();
        // The second started() is null, so one click starts exactly one activity.
        assertEquals("LoginActivity", started());
        assertNull(started());
        // The flags choose the login screen: LoginActivity by default, RoutingActivity with
        // m3uLoginEnabled, and LoginActivityOneStream when only oneStreamEnabled is set.
        Constants.m3uLoginEnabled = true;
        try {
            tile("Add User").rlOuter.performClick();
            assertEquals("RoutingActivity", started());
            assertNull(started());
            Constants.m3uLoginEnabled = false;
            Constants.xtreamEnabled = false;
            Constants.oneStreamEnabled = true;
            tile("Add User").rlOuter.performClick();
            assertEquals("LoginActivityOneStream", started());
        } finally {
            Constants.m3uLoginEnabled = false;
            Constants.xtreamEnabled = true;
            Constants.oneStreamEnabled = false;
        }
    }

    @Test
    public void tapGoesThroughConnectivityAndAppSyncToTheLicenceRequest() throws Exception {
        saveUser("Alice", "alice", serverUrl, "api", "");
        saveUser("Bob", "playlist", serverUrl + "bob.m3u", "m3u", "url");
        answers.put("/bob.m3u", "200 #EXTM3U\n#EXTINF:-1 tvg-logo=\"http://logo.example/1.png\",News\nhttp://stream.example/1.ts\n");
        // graphql fails and the licence answers status "false", so every tap ends in the suspended
        // toast.
        answers.put("/graphql", "404 {}");
        answers.put("/licence", "200 {\"status\":\"false\"}");
        online();
        start();
        for (String user : new String[]{"alice", "playlist"}) {
            tile(user.equals("alice") ? "Alice" : "Bob").rlOuter.performClick();
            waitForToast("Your account is suspended");
            // Each tap posts the licence request with m=gu and the tapped user's username as u.
            assertTrue(requests.stream().anyMatch(r -> r.startsWith("POST http://localhost:8923/licence m=gu&") && r.contains("&u=" + user + "&")));
            assertFalse(adapter().progressDialog.isShowing());
            ShadowToast.reset();
        }
        // During Bob's tap the playlist at his url was fetched, and its stream url was written to
        // data_temp.txt.
        assertEquals("http://stream.example/1.ts", Files.readString(new File(context.getFilesDir(), "data_temp.txt").toPath()));
    }

    @Test
    public void longPressMenuDeletesAfterConfirmAndLoggedInUserActsAsATap() throws Exception {
        saveUser("Alice", "alice", serverUrl, "api", "");
        saveUser("Bob", "bob", serverUrl, "api", "");
        start();
        menu("Alice", 1);
        assertEquals("Do you want to delete this user?", text(deletePopup(R.id.tv_date_time)));
        deletePopup(R.id.bt_start_recording).performClick();
        idle();
        assertEquals("Deleted  Alice", ShadowToast.getTextOfLatestToast());
        assertFalse(MultiUserAdapter.popupWindow.isShowing());
        // Bob remains, plus the add tile.
        assertEquals(2, adapter().getItemCount());
        assertEquals(0, count("multi_user", "name = 'Alice'"));

        offline();
        // Menu item 0 on Bob while offline acts as a tap: it shows the no-internet dialog and
        // selects bob.
        menu("Bob", 0);
        waitForDialog();
        assertEquals("bob", adapter().selectedUsername);
    }

    @Test
    public void focusOnATvScalesTheTileAndTintsTheScreenWithTheIconColour() {
        saveUser("Alice", "alice", serverUrl, "api", "");
        UiModeManager uiMode = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // TV mode enables the focus effects.
        shadowOf(uiMode).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        start();
        View tile = tile("Alice").rlOuter;
        View root = activity.findViewById(R.id.ll_multiuser_root);
        // The expected tint is box_1's dominant Palette colour, with 1 as the fallback if none is
        // found.
        int icon = Palette.from(BitmapFactory.decodeResource(context.getResources(), R.drawable.box_1)).generate().getDominantColor(1);
        tile.getOnFocusChangeListener().onFocusChange(tile, true);
        // Focus scales the tile to 0.77 and its shadow to 1.33 and shows the gif; losing focus
        // restores 1 and clears the gif.
        waitFor(() -> tile.getScaleX() == 0.77f && ((ColorDrawable) root.getBackground()).getColor() == icon);
        assertEquals(1.33f, tile("Alice").rl_shadow.getScaleX(), 0.001f);
        assertTrue(tile("Alice").gif_image.getDrawable() != null);
        tile.getOnFocusChangeListener().onFocusChange(tile, false);
        waitFor(() -> tile.getScaleX() == 1f);
        assertNull(tile("Alice").gif_image.getDrawable());
    }

    @Test
    public void noInternetDialogButtonsHighlightOnFocusAndDismiss() throws Exception {
        saveUser("Alice", "alice", serverUrl, "api", "");
        start();
        offline();
        // Each button gets its own tap, dialog and frame; focus sets the frame to box_1, blur sets
        // it to border_white, and a click dismisses the dialog.
        for (int button : new int[]{R.id.btn_try_again, R.id.btn_close}) {
            tile("Alice").rlOuter.performClick();
            Dialog dialog = waitForDialog();
            View view = dialog.findViewById(button);
            View frame = dialog.findViewById(button == R.id.btn_try_again ? R.id.ll_watch_trailer_button_main_layout : R.id.ll_no_button_main_layout);
            view.getOnFocusChangeListener().onFocusChange(view, true);
            assertEquals(R.drawable.box_1, shadowOf(frame.getBackground()).getCreatedFromResId());
            view.getOnFocusChangeListener().onFocusChange(view, false);
            assertEquals(R.drawable.border_white, shadowOf(frame.getBackground()).getCreatedFromResId());
            view.performClick();
            assertFalse(dialog.isShowing());
            // Clears the recorded dialogs before the next button's round.
            ShadowDialog.reset();
        }
    }
}
