/*
 * Base for the saved-users screen tests. Before each test it starts a local HTTP server with
 * per-path canned answers and a minimal proxy that replies 200 to anything. It also points the JVM
 * proxy at a closed port, so connectivity checks fail until a test switches to the live proxy.
 * Subclasses save users with saveUser, call start to launch the activity, and drive tiles, menus
 * and popups with the helpers, idling the main looper after each step. Both servers append to
 * requests, which tests read for what was sent; the @After step clears the proxy properties and
 * shuts both down.
 */
package com.fenreria.easyplaytvplusbox.view.adapter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;


import app.ui.attrs.model.database.UserApi;

import com.allerix.tulatinotvbox.R;
import com.fenreria.easyplaytvplusbox.view.activity.MultiUserActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** Users saved first, then MultiUserActivity with its real adapter; a local HTTP server plays the user's servers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FenreriaTestBase.ShadowResourceNames.class)
public abstract class FenreriaTestBase {

    /**
     * Android's Resources.getIdentifier reads "@drawable/box_1" as "drawable/box_1" (the adapter
     * finds its box icons so); Robolectric's port of the name parser keeps the '@' and finds
     * nothing, so here the '@' is skipped as on a device.
     */
    @Implements(Resources.class)
    public static class ShadowResourceNames extends ShadowResources {
        @RealObject
        Resources resources;

        @Implementation
        protected int getIdentifier(String name, String defType, String defPackage) {
            // The reflector's @Direct method calls the real Resources method rather than this
            // shadow, so stripping one leading '@' cannot recurse.
            return reflector(ResourcesReflector.class, resources).getIdentifier(name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
        }

        @ForType(Resources.class)
        interface ResourcesReflector {
            @Direct
            int getIdentifier(String name, String defType, String defPackage);
        }
    }

    /** Plays the JVM's HTTP proxy: answers every request, the connectivity check's HEAD, with 200. */
    ServerSocket proxy;

    /** Path to JSON answer; a path not listed answers 404. */
    final Map<String, String> answers = new ConcurrentHashMap<>();
    /** "METHOD uri body" of each request the server got. */
    final List<String> requests = new CopyOnWriteArrayList<>();
    HttpServer server;
    String base;
    MultiUserActivity activity;
    MultiUserAdapter adapter;
    RecyclerView list;

    @Before
    public void startServer() throws Exception {
        // Port 0 takes any free port; base is then built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
            // HEAD gets an empty 200; other methods are looked up by path only, so a query string
            // does not change which answer is chosen.
            String answer = exchange.getRequestMethod().equals("HEAD") ? "" : answers.get(exchange.getRequestURI().getPath());
            byte[] bytes = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer there is no body, since 0 would mean a chunked one;
            // an empty answer or a 404 therefore sends headers only.
            exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        proxy = new ServerSocket(0);
        Thread thread = new Thread(() -> {
            while (true) {
                try (Socket socket = proxy.accept()) {
                    // Only the request line is recorded, for example a HEAD with an absolute URL
                    // as a proxy receives it; the rest of the request is not read.
                    requests.add(new BufferedReader(new InputStreamReader(socket.getInputStream())).readLine());
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.UTF_8));
                } catch (IOException e) {
                    // accept throws once stopServer closes the socket, which ends the loop.
                    return;
                }
            }
        });
        // Daemon, so a loop still blocked in accept does not keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        // the connectivity check fails at once: the proxy is a closed port
        useProxy(closedPort());
    }

    @After
    public void stopServer() {
        // Proxy settings are JVM-wide system properties, so they are cleared here rather than
        // carried into later tests.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
        try {
            proxy.close();
        } catch (IOException ignored) {
        }
    }

    static void useProxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    static int closedPort() throws Exception {
        // Binds a free port and closes it at once; connecting to that port afterwards is expected
        // to be refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    static int saveUser(String name, String url, String type) {
        try (UserApi users = new UserApi(RuntimeEnvironment.getApplication())) {
            // Username and password are the name with _user and _pass appended; the returned id is
            // the value the per-user tables store as user_id.
            return users.saveUser(name, name + "_user", name + "_pass", url, type, "", "");
        }
    }

    void start() {
        // setup runs the activity through create, start and resume, so the list and its adapter
        // exist when read.
        activity = Robolectric.buildActivity(MultiUserActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_multiuser);
        adapter = (MultiUserAdapter) list.getAdapter();
        idle();
    }

    /** Long-presses the tile and picks the popup menu's item with that title. */
    void menu(int position, String title) {
        tile(position).performLongClick();
        idle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        // The newest window is taken to be the popup menu just opened; its ListView is found by a
        // depth-first search.
        ListView menu = find(windows.get(windows.size() - 1), ListView.class);
        for (int i = 0; i < menu.getCount(); i++) {
            // Every item whose title matches is clicked, not only the first.
            if (title.equals(((MenuItem) menu.getItemAtPosition(i)).getTitle().toString())) {
                menu.performItemClick(menu.getChildAt(i), i, menu.getItemIdAtPosition(i));
            }
        }
        idle();
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        // Depth-first, children in index order; returns the first match, or null when none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    View tile(int position) {
        // Works only for a position whose view holder is bound; otherwise
        // findViewHolderForAdapterPosition gives null and this line throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background requests answer on it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Fifteen-second limit; the condition is checked after each idle so results posted to the
        // main looper are seen, and a timeout fails with "timed out".
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    Intent waitForStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is kept in a
        // one-element array the lambda can assign.
        waitFor(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    String string(int id) {
        return activity.getString(id);
    }

    /** Calls the adapter's private step that the licence answer leads to. */
    void callAdapter(String name, Class<?> type, Object arg) throws Exception {
        // Finds a declared method with exactly one parameter of the given type and calls it on the
        // adapter; an exception thrown by that step arrives wrapped in InvocationTargetException.
        Method method = MultiUserAdapter.class.getDeclaredMethod(name, type);
        method.setAccessible(true);
        method.invoke(adapter, arg);
    }

    static int count(SQLiteOpenHelper db, String table, int userId) {
        // Only the user id is bound; the table name goes into the SQL text. COUNT(*) always yields
        // one row, so moveToFirst lands on it.
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + table + " WHERE user_id = ?", new String[]{String.valueOf(userId)})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
