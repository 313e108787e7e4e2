/*
 * Checks the saved-users screen through what it shows and starts: tile names and icons, the add
 * tile's target, the requests a tap makes, the delete and logged-in menu items, focus styling on a
 * TV, and the no-internet dialog's buttons. Tiles are found by grid position, and drawables are
 * compared by the resource id Robolectric records for them.
 */
package com.allerix.tulatinotvbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.UiModeManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.palette.graphics.Palette;

import com.allerix.tulatinotvbox.view.activity.LoginActivityOneStream;
import com.allerix.tulatinotvbox.view.activity.RoutingActivity;
import com.allerix.tulatinotvbox.view.adapter.MultiUserAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ui.styleable.util.common.AppSettings;

/** Jobs 1-6 of the saved-users screen, from MultiUserActivity. */
public class MultiUserJobsTest extends ScreenTestBase {

    /**
     * The tile's tv_move_to_prev_cat view holds the display name, as the assertions show.
     */
    private String name(int position) {
        return ((TextView) tile(position).findViewById(R.id.tv_move_to_prev_cat)).getText().toString();
    }

    /**
     * Icons compare by the R.drawable id they were created from.
     */
    private int icon(int position) {
        return shadowOf(((ImageView) tile(position).findViewById(R.id.iv_playlist_icon)).getDrawable()).getCreatedFromResId();
    }

    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void listsSavedUsersWithNumberedBoxesThenAddTile() {
        saveUser("Alice", "alice", "pw", url, "api", "");
        saveUser("Movies", "playlist", "playlist", url + "list.m3u", "m3u", "url");
        startScreen();
        // Two users plus the add tile make three children, with boxes numbered by position.
        assertEquals(3, list.getChildCount());
        assertEquals("Alice", name(0));
        assertEquals("Movies", name(1));
        assertEquals("Add User", name(2));
        assertEquals(R.drawable.box_1, icon(0));
        assertEquals(R.drawable.box_2, icon(1));
        assertEquals(R.drawable.box_add_playlist, icon(2));
    }

    @Test
    public void addTileStartsRoutingOnceOrTheOnlyLoginScreen() {
        startScreen();
        tile(0).performClick();
        assertEquals(RoutingActivity.class, nextStarted());
        // A null here shows one click started exactly one activity.
        assertNull(nextStarted());
        // With two login kinds switched off, the add tile goes straight to the one that is left;
        // the finally restores the shared static flags.
        AppSettings.xtreamLoginEnabled = false;
        AppSettings.m3uLoginEnabled = false;
        try {
            tile(0).performClick();
            assertEquals(LoginActivityOneStream.class, nextStarted());
        } finally {
            AppSettings.xtreamLoginEnabled = true;
            AppSettings.m3uLoginEnabled = true;
        }
    }

    @Test
    public void tapChecksConnectionThenAsksAppSyncAndTheLicenceServer() {
        saveUser("Alice", "alice", "pw", url, "api", "");
        // Answering "/" lets the connectivity check pass through the local proxy.
        answer("/", 200, "");
        answer("/graphql", 200, "{\"data\":{\"getSmartersUrl\":{\"__typename\":\"SmartersUrl\",\"id\":\"1\",\"baseUrl\":\""
                + url + "licence\",\"createdAt\":\"2024-01-01T00:00:00Z\",\"updatedAt\":\"2024-01-01T00:00:00Z\"}}}");
        // The GraphQL answer points baseUrl at this path, and status "false" here should end in
        // the suspended-account toast.
        answer("/licence", 200, "{\"status\":\"false\"}");
        startScreen();
        // sendApiRequest skips a request within 3 s of the last; the clock starts near 0
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        tile(0).performClick();
        waitUntil(() -> "Your account is suspended".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(requests.stream().anyMatch(r -> r.startsWith("POST http://localhost:8923/graphql") && r.contains("YOUR_APPSYNC_QUERY_ID")));
        // The licence POST must carry m=gu and the user's username.
        assertTrue(requests.stream().anyMatch(r -> r.startsWith("POST " + url + "licence") && r.contains("m=gu") && r.contains("u=alice")));
        assertNull(nextStarted());
    }

    @Test
    public void longPressMenuDeletesTheUserAfterConfirm() {
        saveUser("Alice", "alice", "pw", url, "api", "");
        saveUser("Bob", "bob", "pw", url, "api", "");
        startScreen();
        chooseMenuItem(0, R.id.delete_user);
        View prompt = MultiUserAdapter.popupWindow.getContentView();
        assertTrue(MultiUserAdapter.popupWindow.isShowing());
        assertEquals("Do you want to delete this user?", ((TextView) prompt.findViewById(R.id.tv_delete_recording)).getText().toString());
        prompt.findViewById(R.id.bt_start_recording).performClick();
        idle();
        assertFalse(MultiUserAdapter.popupWindow.isShowing());
        // The expected text has two spaces before the name.
        assertEquals("Deleted  Alice", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getChildCount());
        assertEquals("Bob", name(0));
    }

    @Test
    public void loggedInUserMenuItemActsAsTap() {
        saveUser("Alice", "alice", "pw", url, "api", "");
        startScreen();
        chooseMenuItem(0, R.id.loggedin_user);
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MultiUserAdapter.NoInternetDialog);
    }

    @Test
    public void focusedTileOnTvScalesAndTakesTheIconColour() throws Exception {
        // Television mode turns on the focus behaviour this test checks.
        shadowOf((UiModeManager) context.getSystemService(android.content.Context.UI_MODE_SERVICE))
                .setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        saveUser("Alice", "alice", "pw", url, "api", "");
        saveUser("Bob", "bob", "pw", url, "api", "");
        startScreen();
        // The expected colour is box_2's dominant Palette colour, with 1 as fallback, since Bob is
        // at position 1.
        int colour = Palette.from(BitmapFactory.decodeResource(context.getResources(), R.drawable.box_2)).generate().getDominantColor(1);
        View tile = tile(1);
        assertTrue(tile.requestFocus());
        // Each round advances the main looper by 250 ms so delayed work runs, until the root shows
        // that colour.
        waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return activity.findViewById(R.id.ll_multiuser_root).getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) activity.findViewById(R.id.ll_multiuser_root).getBackground()).getColor() == colour;
        });
        // The tile scales to 0.77 and its rl_settings_box to 1.33; together 0.77 × 1.33 ≈ 1.02.
        assertEquals(0.77f, tile.getScaleX(), 0.001f);
        assertEquals(1.33f, tile.findViewById(R.id.rl_settings_box).getScaleX(), 0.001f);
        assertTrue(((ImageView) tile.findViewById(R.id.gif_image)).getDrawable() != null);
    }

    @Test
    public void noInternetDialogButtonsHighlightOnFocusAndDismiss() {
        saveUser("Alice", "alice", "pw", url, "api", "");
        startScreen();
        tapOffline(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View tryAgain = dialog.findViewById(R.id.btn_try_again);
        View close = dialog.findViewById(R.id.btn_close);
        // The listeners are called directly instead of moving real focus.
        tryAgain.getOnFocusChangeListener().onFocusChange(tryAgain, true);
        close.getOnFocusChangeListener().onFocusChange(close, true);
        assertEquals(R.drawable.blue_btn_effect, background(dialog.findViewById(R.id.ll_yes_button_main_layout)));
        assertEquals(R.drawable.blue_btn_effect, background(dialog.findViewById(R.id.ll_no_button_main_layout)));
        tryAgain.getOnFocusChangeListener().onFocusChange(tryAgain, false);
        assertEquals(R.drawable.black_button_dark, background(dialog.findViewById(R.id.ll_yes_button_main_layout)));
        close.performClick();
        assertFalse(dialog.isShowing());
    }
}
