/*
 * Gives each Robolectric test a loopback HTTP server on a free port and points the JVM's proxy
 * settings at it, then removes both afterwards. Tests register answers by path, save users through
 * MultiUserDBHandler and start the activity. They then drive tiles, menus and the main looper with
 * the helpers here. The server thread and the test thread share requests and answers, hence the
 * synchronized list and the concurrent map.
 */
package com.allerix.tulatinotvbox;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.allerix.tulatinotvbox.model.MultiUserDBModel;
import com.allerix.tulatinotvbox.model.database.MultiUserDBHandler;
import com.allerix.tulatinotvbox.view.activity.MultiUserActivity;
import com.allerix.tulatinotvbox.view.adapter.MultiUserAdapter;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * Runs MultiUserActivity with users saved first. A local HTTP server stands for every server the
 * screen talks to: it is the JVM's HTTP proxy too, so the connectivity check (HEAD "/") fails
 * unless a test answers it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreenTestBase.DeviceResourceNames.class)
public abstract class ScreenTestBase {

    /** Resource names of the form "@type/name" resolve as on a device (Robolectric returns 0 for them). */
    @Implements(Resources.class)
    public static class DeviceResourceNames extends ShadowResources {
        @RealObject
        Resources real;

        @Implementation
        protected int getIdentifier(String name, String defType, String defPackage) {
            // Strips one leading "@" and calls the real getIdentifier through the reflector, so
            // "@drawable/box_1" resolves like "drawable/box_1".
            return reflector(Names.class, real).getIdentifier(name.startsWith("@") ? name.substring(1) : name, defType, defPackage);
        }

        @ForType(Resources.class)
        interface Names {
            @Direct
            int getIdentifier(String name, String defType, String defPackage);
        }
    }

    protected final Context context = RuntimeEnvironment.getApplication();
    /** Requests received: method, URI and body. */
    protected final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /** Path to {code, body}. */
    protected final Map<String, String[]> answers = new ConcurrentHashMap<>();
    protected ServerSocket server;
    protected String url;
    protected MultiUserActivity activity;
    protected RecyclerView list;
    protected MultiUserAdapter adapter;

    @Before
    public void startServer() throws IOException {
        // Port 0 takes any free port; binding to loopback keeps the server local.
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Serves one connection at a time; after close, accept throws and the loop ends.
        Thread thread = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    serve(socket);
                } catch (IOException e) {
                    // closed
                }
            }
        });
        // A daemon thread blocked in accept cannot keep the JVM alive.
        thread.setDaemon(true);
        thread.start();
        String port = String.valueOf(server.getLocalPort());
        url = "http://localhost:" + port + "/";
        // Every HTTP URL the app opens, whatever its host, reaches this server; the empty
        // nonProxyHosts keeps localhost on the proxy too.
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", port);
        System.setProperty("http.nonProxyHosts", "");
    }

    /** Answers one request; as a proxy it gets absolute URIs, so it answers by path alone. */
    private void serve(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), UTF_8));
        String[] requestLine = in.readLine().split(" ");
        int length = 0;
        for (String header = in.readLine(); header != null && !header.isEmpty(); header = in.readLine()) {
            if (header.toLowerCase(Locale.ROOT).startsWith("content-length:")) {
                // Matched case-insensitively; 15 is the length of "content-length:".
                length = Integer.parseInt(header.substring(15).trim());
            }
        }
        char[] body = new char[length];
        // read can return fewer chars than asked, so it loops until the body is complete.
        for (int read = 0; read < length; ) {
            read += in.read(body, read, length - read);
        }
        // Stored as "METHOD target body", the form that requested() and the startsWith checks
        // match.
        requests.add(requestLine[0] + " " + requestLine[1] + " " + new String(body));
        String path = URI.create(requestLine[1]).getRawPath();
        // A bare host gives an empty path, which counts as "/"; unknown paths get 404 with an
        // empty body.
        String[] answer = answers.getOrDefault(path.isEmpty() ? "/" : path, new String[]{"404", ""});
        byte[] bytes = answer[1].getBytes(UTF_8);
        OutputStream out = socket.getOutputStream();
        // An exact Content-Length with Connection: close lets the client read to the end; HEAD
        // gets headers only.
        out.write(("HTTP/1.1 " + answer[0] + " X\r\nContent-Type: application/json\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(UTF_8));
        if (!requestLine[0].equals("HEAD")) {
            out.write(bytes);
        }
        out.flush();
    }

    @After
    public void stopServer() throws IOException {
        // Proxy properties are JVM-wide, so they are cleared before the next test sets its own
        // port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
        server.close();
    }

    protected void answer(String path, int code, String body) {
        answers.put(path, new String[]{String.valueOf(code), body});
    }

    protected int saveUser(String name, String username, String password, String serverUrl, String userType, String sourceType) {
        // Returns the new row id as an int; tests use it to tag rows by user.
        return (int) new MultiUserDBHandler(context).addUser(new MultiUserDBModel(name, username, password, serverUrl, "", userType, sourceType));
    }

    protected void startScreen() {
        // setup() runs create, start and resume; idle() then runs posted layout work so the tiles
        // exist as children.
        activity = Robolectric.buildActivity(MultiUserActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_multiuser);
        adapter = (MultiUserAdapter) list.getAdapter();
        idle();
    }

    protected View tile(int position) {
        // A child index, which matches the adapter position while every tile is laid out.
        return list.getChildAt(position);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void waitUntil(BooleanSupplier condition) {
        // Polls every 20 ms for up to 15 s of wall time, idling the main looper each round so
        // results posted from background threads are delivered.
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out");
    }

    /** Taps the saved user; offline, the tap ends in the no-internet dialog. */
    protected void tapOffline(int position) {
        tile(position).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MultiUserAdapter.NoInternetDialog);
    }

    /** Long-presses the tile and chooses the popup menu's item. */
    protected void chooseMenuItem(int position, int itemId) {
        tile(position).performLongClick();
        idle();
        ListView items = findList(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                // Passes the item's view, its position and an id equal to that position.
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                idle();
                return;
            }
        }
        fail("no menu item " + itemId);
    }

    private static ListView findList(View view) {
        // Depth-first search: the first ListView found wins, and null means there is none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected Class<?> nextStarted() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next start
        // or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : shadowOf(intent).getIntentClass();
    }
}
