/*
 * Exercises each job of the saved-users screen through the base class's harness. Tests cover
 * listing users with their icons, the add tile, a tap that checks connectivity and asks for a
 * licence, the long-press menu, TV focus effects and the no-internet dialog. Each test saves users
 * first, starts the activity and acts on tiles. It then checks views, toasts, started activities
 * or the user table.
 */
package com.fenreria.easyplaytvplusbox.view.adapter;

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
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.palette.graphics.Palette;
import androidx.test.platform.app.InstrumentationRegistry;

import app.ui.attrs.common.util.AppConfig;
import app.ui.attrs.model.database.UserApi;

import com.allerix.tulatinotvbox.R;
import com.fenreria.easyplaytvplusbox.view.activity.LoginActivity;
import com.fenreria.easyplaytvplusbox.view.activity.RoutingActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** One test for each job of the saved-users screen, from MultiUserActivity to its result. */
public class JobsTest extends FenreriaTestBase {

    @Test
    public void listsSavedUsersWithNumberedBoxesThenTheAddTile() {
        saveUser("Ann", base, "api");
        saveUser("Bob", base, "onestream_api");
        start();
        // Two saved users plus the trailing add tile.
        assertEquals(3, adapter.getItemCount());
        String[] names = {"Ann", "Bob", "Add User"};
        // Icons follow position: box_1 for the first user, box_2 for the second, and a separate
        // drawable for the add tile.
        int[] icons = {R.drawable.box_1, R.drawable.box_2, R.drawable.btn_cab_done_default_democast};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) tile(i).findViewById(R.id.tv_movie_category_name)).getText().toString());
            ImageView icon = tile(i).findViewById(R.id.iv_playlist_icon);
            assertEquals(icons[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void addTileStartsTheLoginScreenTheFlagsChoose() {
        start();
        tile(0).performClick();
        // With no users, tile 0 is the add tile; with the flags as the test finds them, the tap
        // opens RoutingActivity.
        assertEquals(RoutingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Both flags are static, so finally sets them back to true for later tests whatever the
        // assertions do.
        AppConfig.isOneStreamApi = false;
        AppConfig.isM3uApi = false;
        try {
            shadowOf(activity).clearNextStartedActivities();
            tile(0).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // The tap started exactly one activity.
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            AppConfig.isOneStreamApi = true;
            AppConfig.isM3uApi = true;
        }
    }

    @Test
    public void tapChecksConnectivityThenAsksTheLicenceWhichRefuses() throws Exception {
        saveUser("Ann", base, "api");
        // Points the JVM proxy at the live proxy so the connectivity HEAD gets 200 and the flow
        // goes on to the licence request.
        useProxy(proxy.getLocalPort());
        start();
        tile(0).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        String refused = string(R.string.crash_toast_text), suspended = string(R.string.statusline_bytecount);
        // Either toast ends the flow, so the test accepts both.
        waitFor(() -> refused.equals(ShadowToast.getTextOfLatestToast())
                || suspended.equals(ShadowToast.getTextOfLatestToast()));
        // The first recorded request is the connectivity HEAD, logged by the proxy with its
        // absolute URL.
        assertTrue(requests.get(0).startsWith("HEAD http://www.google.com"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void longPressMenuLogsInOrDeletesTheUser() throws Exception {
        // An m3u user whose list file does not exist, so logging in from the menu ends in the
        // not-found toast.
        saveUser("Gone", "/no/such/list.m3u", "m3u");
        int ann = saveUser("Ann", base, "api");
        start();
        menu(0, string(R.string.loggedin_user));
        waitForToast(string(R.string.m3u_line_not_found));

        menu(1, string(R.string.delete_user));
        TextView question = MultiUserAdapter.getPopupWindow().getContentView().findViewById(R.id.tv_delete_recording);
        assertEquals(string(R.string.delete_source), question.getText().toString());
        MultiUserAdapter.getPopupWindow().getContentView().findViewById(R.id.bt_start_recording).performClick();
        idle();
        assertFalse(MultiUserAdapter.getPopupWindow().isShowing());
        // The confirmation toast is the string resource followed by two spaces and the deleted
        // user's name.
        assertEquals(string(R.string.item_view_role_description) + "  Ann", ShadowToast.getTextOfLatestToast());
        assertEquals(2, adapter.getItemCount());
        // After the delete, the add tile moves up to position 1.
        assertEquals("Add User", ((TextView) tile(1).findViewById(R.id.tv_movie_category_name)).getText().toString());
        try (UserApi users = new UserApi(activity)) {
            assertEquals(1, users.getUsers().size());
            assertEquals("Gone", users.getUsers().get(0).getName());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void onTvFocusScalesTheTileAndTintsWithTheIconColour() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((UiModeManager) app.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        // Off touch mode, requestFocus can focus a tile as a remote control would.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        saveUser("Ann", base, "api");
        saveUser("Bob", base, "api");
        start();
        assertTrue(tile(1).requestFocus());
        // Fifty steps of 100 ms advance the looper by five seconds, so focus animations finish
        // before scales are read.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals(1.0f, tile(0).getScaleX(), 0.01f);
        // The focused tile shrinks to 0.77 while its inner box grows to 1.33; the unfocused tile
        // stays at 1.0.
        assertEquals(0.77f, tile(1).getScaleX(), 0.01f);
        assertEquals(1.33f, tile(1).findViewById(R.id.rl_settings_box).getScaleY(), 0.01f);
        assertTrue(((ImageView) tile(1).findViewById(R.id.gif_image)).getDrawable() != null);
        // 1 is the default Palette returns when it finds no dominant swatch; the next check
        // ensures a real colour came back, so the background match means something. NATIVE
        // graphics mode gives real bitmap decoding for this.
        int colour = Palette.from(BitmapFactory.decodeResource(app.getResources(), R.drawable.box_2)).generate().getDominantColor(1);
        assertTrue(colour != 1);
        assertEquals(colour, ((ColorDrawable) activity.findViewById(R.id.ll_multiuser_root).getBackground()).getColor());
    }

    @Test
    public void noInternetDialogButtonsTakeFocusAndDismissIt() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        saveUser("Ann", base, "api");
        start();
        tile(0).performClick();
        // With the default closed-port proxy the connectivity check fails; the wait ends once the
        // no-internet dialog's try-again button exists.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_try_again) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.btn_try_again).requestFocus());
        // Focus swaps backgrounds: the focused button's layout uses box_10, the unfocused one
        // box_1.
        assertEquals(R.drawable.box_10, shadowOf(dialog.findViewById(R.id.ll_watch_trailer_button_main_layout).getBackground()).getCreatedFromResId());
        assertTrue(dialog.findViewById(R.id.btn_close).requestFocus());
        assertEquals(R.drawable.box_1, shadowOf(dialog.findViewById(R.id.ll_watch_trailer_button_main_layout).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.box_10, shadowOf(dialog.findViewById(R.id.ll_no_button_main_layout).getBackground()).getCreatedFromResId());
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
