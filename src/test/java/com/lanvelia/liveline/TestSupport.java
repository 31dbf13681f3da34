package com.lanvelia.liveline;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirestoreReset;
import com.google.firebase.firestore.SetOptions;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Shared test plumbing: the stub server behind every setting, the main looper, Firestore data. */
public final class TestSupport {

    private static StubServer server;
    private static String base;

    private TestSupport() {
    }

    /** Starts the stub server on src/test/resources/stubdata once and points every setting at it. */
    public static synchronized String serve() throws IOException {
        if (server == null) {
            server = StubServer.start(0, new File("src/test/resources/stubdata"));
            base = "http://127.0.0.1:" + server.port() + "/";
        }
        for (String key : new String[]{"cll.server.url", "scores.api.url", "matchfeed.api.url", "criczoo.api.url"}) {
            System.setProperty(key, base);
        }
        System.setProperty("store.listing.url", base + "version");
        return base;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets real background threads (Volley, Glide, AsyncTask) finish and runs what they post. */
    public static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        return done.getAsBoolean();
    }

    /** Answers a request that a test's own server has held so far with the stub file at its path. */
    public static void answer(Socket held) throws IOException {
        try (Socket socket = held) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            String path = in.readLine().split(" ")[1];
            while (!in.readLine().isEmpty()) {
                // the request's headers
            }
            byte[] body = Files.readAllBytes(new File("src/test/resources/stubdata" + path).toPath());
            OutputStream out = socket.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n")
                    .getBytes(StandardCharsets.UTF_8));
            out.write(body);
            out.flush();
        }
    }

    /** What a pull gesture ends in: the layout's refresh listener. */
    public static void pull(SwipeRefreshLayout layout) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /** An empty database for this test. */
    public static FirebaseFirestore freshFirestore() {
        return FirestoreReset.reset();
    }

    /** Writes a document through the same merge call the app uses. */
    public static void put(String collection, String id, Object... keyValues) {
        Map<String, Object> fields = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            fields.put((String) keyValues[i], keyValues[i + 1]);
        }
        FirebaseFirestore.getInstance().collection(collection).document(id).set(fields, SetOptions.merge());
    }
}
