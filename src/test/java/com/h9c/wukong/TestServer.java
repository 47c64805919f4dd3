package com.h9c.wukong;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;

import com.github.kevinsawicki.http.HttpRequest;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.h9c.wukong.R;
import com.h9c.wukong.utils.EncryptUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in API server (stubs/server) once per test JVM and helps tests wait for the app's requests. */
public final class TestServer {
    private TestServer() {
    }

    /**
     * Guarded by a system property rather than a static field: each test class gets its own copy
     * of this class's statics, but system properties are shared by the whole JVM.
     */
    public static synchronized void start() throws Exception {
        if (System.getProperty("stub.started") != null) {
            return;
        }
        String dir = System.getProperty("stub.dir");
        File log = new File(System.getProperty("stub.log"));
        // Runs the server in a child JVM; the arguments are the seed data, the HTTP and HTTPS
        // ports and the keystore.
        ProcessBuilder pb = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("stub.classpath"), "stubserver.StubServer",
                dir + "/seed.json", "80", "443", dir + "/keystore.p12");
        // Output and errors go to one log: smsCode reads SMS lines from it, and a failed start
        // prints it.
        pb.redirectErrorStream(true).redirectOutput(log);
        final Process process = pb.start();
        // Ends the child process when the test JVM exits, so the server does not outlive the run.
        Runtime.getRuntime().addShutdownHook(new Thread() {
            @Override
            public void run() {
                process.destroy();
            }
        });
        // Polls both ports every 50 ms; if the process dies or about 400 tries (roughly 20 s)
        // pass, the test fails with the server log.
        for (int i = 0; !listening(80) || !listening(443); i++) {
            if (!process.isAlive() || i > 400) {
                fail("stand-in server stopped: " + new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
            }
            Thread.sleep(50);
        }
        // Set only once both ports accept connections, so a start that failed is tried again by
        // the next caller.
        System.setProperty("stub.started", "1");
    }

    private static boolean listening(int port) {
        try (Socket s = new Socket()) {
            // 200 ms connect timeout; any exception, refusal included, counts as not listening.
            s.connect(new InetSocketAddress("127.0.0.1", port), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Posts the fields (name, value, ...) to the stand-in server's API method, e.g. "wukong.login"; returns the reply. */
    public static String api(String method, String... fields) {
        HttpRequest request = HttpRequest.post("http://api.service.example/index.php?/api/K/" + method);
        // Fields come in name/value pairs; an odd count throws on the missing value.
        for (int i = 0; i < fields.length; i += 2) {
            request.form(fields[i], fields[i + 1], "UTF-8");
        }
        return request.body("UTF-8");
    }

    /** As api, asserting that the server answered RESPCODE 0. */
    public static String apiOk(String method, String... fields) {
        String body = api(method, fields);
        // Matches the exact text "RESPCODE":"0", so the code must be a string with no spaces
        // around the colon; the body becomes the failure message.
        assertTrue(body, body.contains("\"RESPCODE\":\"0\""));
        return body;
    }

    /** From now on keeps the address of every request the app sends, in order, in the returned list. */
    public static List<String> recordUrls() {
        final List<String> urls = Collections.synchronizedList(new ArrayList<String>());
        // Replaces the factory for every HttpRequest, api calls made afterwards included; a later
        // call replaces this one with a new list.
        HttpRequest.setConnectionFactory(new HttpRequest.ConnectionFactory() {
            // Both overloads record, since a request may open with or without a proxy.
            public HttpURLConnection create(URL url) throws IOException {
                // Recorded before the connection is made, so a request that then fails is still
                // listed.
                urls.add(url.toString());
                return DEFAULT.create(url);
            }

            public HttpURLConnection create(URL url, Proxy proxy) throws IOException {
                urls.add(url.toString());
                return DEFAULT.create(url, proxy);
            }
        });
        return urls;
    }

    /** The scheme ("http" or "https") of the last recorded request to the API method, e.g. "wukong.login". */
    public static String scheme(List<String> urls, String method) {
        String scheme = null;
        // Iterates a copy because the app's background threads may add to the list meanwhile; the
        // last match wins, null if none.
        for (String url : new ArrayList<String>(urls)) {
            if (url.endsWith("/" + method)) {
                scheme = url.substring(0, url.indexOf(':'));
            }
        }
        return scheme;
    }

    /** The RESULT object of a reply. */
    public static JsonObject result(String body) {
        // Throws if RESULT is missing or is not an object.
        return new JsonParser().parse(body).getAsJsonObject().get("RESULT").getAsJsonObject();
    }

    /** Registers the phone with the server, as the register screen does; returns the new user's id. */
    public static String register(String phone, String password) {
        return result(apiOk("wukong.register", "USER_NAME", phone, "USER_PWD", EncryptUtil.encryptMD5(password)))
                .get("USER_ID").getAsString();
    }

    /** A phone number no other test has used (the seed users have 138 numbers). */
    public static synchronized String newPhone() {
        // The count lives in a system property: each test class gets its own copy of this class's statics.
        long n = Long.parseLong(System.getProperty("stub.phones", String.valueOf(System.currentTimeMillis() / 1000 % 100000)));
        // Stores the number just handed out, so the next call continues from it.
        System.setProperty("stub.phones", String.valueOf(n + 1));
        // Counting starts at the current seconds mod 100000, so runs minutes apart rarely clash;
        // e.g. n = 41234 gives "13900041235", always 11 digits.
        return "139" + String.format("%08d", n + 1);
    }

    /** The last SMS code the stand-in server sent to this phone for this type, read from its log. */
    public static String smsCode(String phone, String type) throws Exception {
        List<String> lines = Files.readAllLines(new File(System.getProperty("stub.log")).toPath(), StandardCharsets.UTF_8);
        // Scans from the end so the latest code wins; matching lines read "SMS <phone> <type>
        // <code>".
        for (int i = lines.size() - 1; i >= 0; i--) {
            String[] f = lines.get(i).split(" ");
            if (f.length == 4 && f[0].equals("SMS") && f[1].equals(phone) && f[2].equals(type)) {
                return f[3];
            }
        }
        return null;
    }

    /** Makes the given network the device's (null: none); returns the one it had. */
    public static NetworkInfo network(NetworkInfo info) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo old = manager.getActiveNetworkInfo();
        // Through the Robolectric shadow; null leaves the device with no active network.
        shadowOf(manager).setActiveNetworkInfo(info);
        return old;
    }

    /** Taps the list's load more once without network, then once with it. */
    public static void loadMoreAfterAnOfflineTry(ListView list) {
        NetworkInfo network = network(null);
        // Builds the last row afresh (no convertView) each time and clicks its load-more text; the
        // second click comes after the saved network is restored.
        list.getAdapter().getView(list.getCount() - 1, null, list).findViewById(R.id.pull_to_load_text).performClick();
        network(network);
        list.getAdapter().getView(list.getCount() - 1, null, list).findViewById(R.id.pull_to_load_text).performClick();
    }

    /** Holds once the latest toast shows this text (for waitFor). */
    public static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Only the latest toast counts; an earlier one with this text stops matching once
                // another is shown.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /** Runs the main looper until the condition holds (the app's requests run on background threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            // Idling runs the callbacks background requests posted to the main thread; without it
            // no reply reaches the screen.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // 500 rounds of 20 ms, about 10 s plus idle time, before the test fails.
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
