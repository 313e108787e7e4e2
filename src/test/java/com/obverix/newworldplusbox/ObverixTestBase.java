/*
 * Gives each Robolectric test of the multi-user screen a loopback HTTP server, opened before and
 * closed after every test, which logs each request in requests and answers it from answers. A test
 * saves users and calls start() to build the activity. It then uses online() or offline() to point
 * the JVM's HTTP proxy at that server or at a closed port, which decides what the app's plain-http
 * calls get. waitFor polls a condition while stepping the main looper, so results that other
 * threads post to it get delivered. The other helpers reach tiles, popups, dialogs, toasts,
 * started activities, preferences and database rows.
 */
package com.obverix.newworldplusbox;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerix.tulatinotvbox.R;
import com.obverix.newworldplusbox.view.activity.MultiUserActivity;
import com.obverix.newworldplusbox.view.adapter.MultiUserAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowArscAssetManager10;
import org.robolectric.shadows.ShadowArscAssetManager14;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.styles.core.model.database.DatabaseHandler;
import app.styles.core.model.database.MultiUserDBHandler;
import app.styles.core.util.common.Constants;

/**
 * Starts MultiUserActivity over users saved first, and runs a local HTTP server that answers the
 * Xtream, OneStream and playlist requests and, as the JVM's HTTP proxy, the connectivity check,
 * AppSync and the licence request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ObverixTestBase.AtNameAssetManager.class)
public abstract class ObverixTestBase {
    /** Android's identifier lookup takes "@drawable/box_1", the adapter's form; Robolectric's port of it wants no "@". */
    @Implements(value = AssetManager.class, minSdk = 34)
    public static class AtNameAssetManager extends ShadowArscAssetManager14 {
        /**
         * Robolectric uses this shadow only from SDK 34 up, per minSdk, so lower levels keep its
         * own lookup.
         */
        @Implementation
        protected static int nativeGetResourceIdentifier(long ptr, String name, String defType, String defPackage) {
            // Strips one leading "@", so "@drawable/box_1" is looked up as "drawable/box_1"; a
            // name without "@" passes unchanged.
            return ShadowArscAssetManager10.nativeGetResourceIdentifier(ptr, name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
        }
    }

    protected final Context context = RuntimeEnvironment.getApplication();
    protected ServerSocket server;
    protected int port;
    protected String serverUrl;
    /** path -> "code body"; other paths answer 200 {} */
    protected final Map<String, String> answers = new ConcurrentHashMap<>();
    /** "METHOD uri body" of each request the server got */
    protected final List<String> requests = new CopyOnWriteArrayList<>();
    protected MultiUserActivity activity;

    @Before
    public void startServer() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        port = server.getLocalPort();
        serverUrl = "http://127.0.0.1:" + port + "/";
        // One thread serves connections one at a time: each socket carries a single request and is
        // closed by the try block, while later clients wait in the backlog.
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                // stopServer's close() makes a blocked accept throw; the catch swallows it and the
                // loop ends because isClosed() is then true.
                try (Socket socket = server.accept()) {
                    answer(socket.getInputStream(), socket.getOutputStream());
                } catch (IOException e) {
                    // closed
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
        // Constants.baseUrl is static and outlives a test, so it is reset before each one.
        Constants.baseUrl = Constants.defaultBaseUrl;
    }

    /** One HTTP request; the target may be a path or, as a proxy, an absolute URL. */
    private void answer(InputStream in, OutputStream out) throws IOException {
        String[] request = line(in).split(" ");
        int length = 0;
        // Only Content-Length is used, matched in any case; substring(15) skips the 15 characters
        // of "content-length:". Without it the length stays 0 and no body is read.
        for (String header = line(in); !header.isEmpty(); header = line(in)) {
            if (header.toLowerCase().startsWith("content-length:")) {
                length = Integer.parseInt(header.substring(15).trim());
            }
        }
        // readNBytes stops after exactly length bytes, so the server never waits for data the
        // client did not announce.
        String body = new String(in.readNBytes(length), StandardCharsets.UTF_8);
        // Entries look like "POST /login a=1&b=2"; a request without body ends in a space, as in
        // "GET /a ".
        requests.add(request[0] + " " + request[1] + " " + body);
        // getPath drops scheme, host and query, so a proxied absolute URL and a plain path find
        // the same answer; an absolute URL with no path is looked up as "/".
        String path = URI.create(request[1]).getPath();
        String answer = answers.getOrDefault(path.isEmpty() ? "/" : path, "200 {}");
        // Three status digits, one separator, then the body: "404 {}" sends status 404 with body
        // {}. Content-Length counts UTF-8 bytes, not characters.
        byte[] bytes = answer.substring(4).getBytes(StandardCharsets.UTF_8);
        out.write(("HTTP/1.1 " + answer.substring(0, 3) + " X\r\nContent-Type: application/json\r\nContent-Length: "
                + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        // HEAD gets the same headers, Content-Length included, but no body.
        if (!request[0].equals("HEAD")) {
            out.write(bytes);
        }
        out.flush();
    }

    /**
     * Reads byte by byte up to '\n', dropping '\r', so CRLF and LF both work; each byte becomes
     * one char. At end of stream it returns what it has, "" if nothing, which also ends the header
     * loop.
     */
    private static String line(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }

    @After
    public void stopServer() throws IOException {
        // Closing ends the accept loop; the proxy properties are cleared so the next test starts
        // with direct connections.
        server.close();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
    }

    protected int saveUser(String name, String username, String url, String type, String playlistType) {
        return (int) new MultiUserDBHandler(context).addUser(name, username, "pw", url, type, playlistType, "");
    }

    protected MultiUserActivity start() {
        // setup() runs create, start, resume and visible; idle() then runs main-looper work due
        // within 20 ms.
        activity = Robolectric.buildActivity(MultiUserActivity.class).setup().get();
        idle();
        return activity;
    }

    protected MultiUserAdapter adapter() {
        return (MultiUserAdapter) recycler().getAdapter();
    }

    protected RecyclerView recycler() {
        return activity.findViewById(R.id.rv_multiuser);
    }

    protected MultiUserAdapter.MyViewHolder tile(String name) {
        // findViewHolderForAdapterPosition gives null for holders not laid out, so an off-screen
        // tile ends in AssertionError; with two tiles of one name the first position wins.
        for (int i = 0; i < adapter().getItemCount(); i++) {
            MultiUserAdapter.MyViewHolder holder = (MultiUserAdapter.MyViewHolder) recycler().findViewHolderForAdapterPosition(i);
            if (holder != null && holder.tvMovieCategoryName.getText().toString().equals(name)) {
                return holder;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    /** The JVM's HTTP proxy is the local server: every http request, localhost too, goes to it. */
    protected void online() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        // An empty value replaces the JVM default that bypasses the proxy for localhost and 127.*,
        // so loopback requests also reach the server.
        System.setProperty("http.nonProxyHosts", "");
    }

    /** The JVM's HTTP proxy is a closed port: the connectivity check fails. */
    protected void offline() throws IOException {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(closedPort()));
    }

    protected static int closedPort() throws IOException {
        // Binds a free port and closes it at once, so nothing listens there afterwards unless
        // another socket takes it meanwhile.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /** Taps a user with no connectivity and closes the no-internet dialog: the adapter then holds the tap's state. */
    protected void tapOffline(String name) throws IOException {
        // Connectivity is cut before the tap and restored only after the dialog is dismissed;
        // clearing leaves direct connections, not online(), and http.nonProxyHosts stays as it
        // was.
        offline();
        tile(name).rlOuter.performClick();
        Dialog dialog = waitForDialog();
        dialog.dismiss();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    protected Dialog waitForDialog() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MultiUserAdapter.NoInternetDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    protected void waitFor(BooleanSupplier condition) {
        // The deadline is 10,000 ms of wall-clock time. A condition already true returns without
        // stepping the looper; otherwise each round sleeps 10 ms, then advances the looper 20 ms,
        // and fails with "timed out" after about ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    protected void waitForToast(String text) {
        try {
            waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            // The message carries the last toast text seen, null if none, to show what appeared
            // instead.
            throw new AssertionError("toast: " + ShadowToast.getTextOfLatestToast(), e);
        }
    }

    protected void idle() {
        // idleFor moves the main looper's clock 20 ms ahead and runs the tasks due by then; later
        // delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    protected String started() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next one;
        // the greedy regex drops everything through the last dot, so "a.b.MainActivity" becomes
        // "MainActivity".
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    protected String waitForStarted() {
        String[] name = new String[1];
        // The array keeps the name from the check that succeeded, whose intent is already
        // consumed.
        waitFor(() -> (name[0] = started()) != null);
        return name[0];
    }

    protected SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected void sql(String sql, Object... args) {
        try (SQLiteDatabase db = new DatabaseHandler(context).getWritableDatabase()) {
            // args bind to the "?" placeholders in order; the database is closed after the
            // statement.
            db.execSQL(sql, args);
        }
    }

    protected int count(String table, String where) {
        try (SQLiteDatabase db = new DatabaseHandler(context).getReadableDatabase();
             Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table + " WHERE " + where, null)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** Long-presses a tile and picks an item of its popup menu (0 "Logged in user", 1 "Delete user"). */
    protected void menu(String name, int item) {
        // find takes the first ListView in the popup's content, and performItemClick with the
        // adapter's id for the position runs its item-click listener.
        tile(name).rlOuter.performLongClick();
        idle();
        ListView list = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        list.performItemClick(null, item, list.getAdapter().getItemId(item));
        idle();
    }

    /** The delete popup's view with this id. */
    protected View deletePopup(int id) {
        PopupWindow popup = MultiUserAdapter.popupWindow;
        // Gives null while the popup is not showing, so a test can check that it closed.
        return popup.isShowing() ? popup.getContentView().findViewById(id) : null;
    }

    protected String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @SuppressWarnings("unchecked")
    protected static <T> T find(View view, Class<T> type) {
        // Depth-first in child order: the view itself is checked first, the first match is
        // returned, and null means none.
        if (type.isInstance(view)) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
