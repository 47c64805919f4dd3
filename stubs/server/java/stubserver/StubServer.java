// Stands in for the app's API server (the real one can't be had), and for its SMS gateway: it prints each code it
// "sends" as one stdout line "SMS <phone> <type> <code>", and each feedback and push token it takes as
// "FEEDBACK <userId> <text>" and "PUSH <userId> <token>".
// Start: java -cp <dir>:<gson jar> stubserver.StubServer <seed.json> <httpPort> <httpsPort> <keystore.p12>
// The app's hosts all resolve to 127.0.0.1 (stubs/server/hosts via -Djdk.net.hosts.file). API calls are POSTs to
// /index.php?/api/<KEY>/<method>, routed on the last '/'-segment of the raw query; every reply is HTTP 200 with
// {"RESPCODE","RESPMSG","RESULT"}. GET /files/<name> serves the seed images and the uploads. State lives in memory.
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer implements HttpHandler {
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("filename=\"([^\"]*)\"");
    private final Api api;

    StubServer(Api api) {
        this.api = api;
    }

    public static void main(String[] args) throws Exception {
        File seedFile = new File(args[0]).getAbsoluteFile();
        Reader reader = new InputStreamReader(new FileInputStream(seedFile), "UTF-8");
        Seed seed = new Gson().fromJson(reader, Seed.class);
        reader.close();
        StubServer handler = new StubServer(new Api(seed, new File(seedFile.getParentFile(), "files")));

        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 50);
        http.createContext("/", handler);
        http.start();

        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(args[3]);
        keyStore.load(in, password);
        in.close();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[2])), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", handler);
        https.start();
        System.out.println("READY " + args[1] + " " + args[2]);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("/files/")) {
                byte[] file = api.file(path.substring(7));
                send(exchange, file == null ? 404 : 200, contentType(path), file == null ? new byte[0] : file);
            } else if (path.equals("/index.php") && exchange.getRequestURI().getRawQuery() != null) {
                String query = exchange.getRequestURI().getRawQuery();
                Api.Req req = parse(exchange.getRequestHeaders().getFirst("Content-Type"), body);
                String json = api.call(query.substring(query.lastIndexOf('/') + 1), req);
                send(exchange, 200, "application/json; charset=UTF-8", json.getBytes("UTF-8"));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } finally {
            exchange.close();
        }
    }

    /** Form fields (urlencoded) or multipart parts; a part with a filename is kept as bytes whatever its type. */
    static Api.Req parse(String type, byte[] body) throws IOException {
        Api.Req req = new Api.Req();
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
            byte[] delimiter = ("\r\n--" + boundary).getBytes("ISO-8859-1");
            int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0);
            while (pos >= 0) {
                int start = pos + delimiter.length - 2;
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes("ISO-8859-1"), start);
                int end = headerEnd < 0 ? -1 : indexOf(body, delimiter, headerEnd + 4);
                if (end < 0) {
                    break;
                }
                String headers = new String(body, start, headerEnd - start, "UTF-8");
                byte[] data = Arrays.copyOfRange(body, headerEnd + 4, end);
                Matcher name = NAME.matcher(headers);
                Matcher fileName = FILE_NAME.matcher(headers);
                if (name.find()) {
                    if (fileName.find()) {
                        req.files.put(name.group(1), data);
                        req.fileNames.put(name.group(1), fileName.group(1));
                    } else {
                        req.fields.put(name.group(1), new String(data, "UTF-8"));
                    }
                }
                pos = end + 2;
            }
        } else {
            for (String pair : new String(body, "ISO-8859-1").split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    req.fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return req;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String contentType(String path) {
        String name = path.toLowerCase();
        return name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") || name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".gif") ? "image/gif" : "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            exchange.getResponseBody().write(data);
        }
    }
}
