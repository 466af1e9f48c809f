package qwennoteserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Replacement for the note service the note SDK talks to (no such server can be had): LiteRPC's
 * JSON frames over a WebSocket, on TLS, served by OkHttp's MockWebServer on this machine.
 *
 * Settings (Java system properties of the test JVM):
 * - qwennote.endpoint: wss://host:port/ it listens on (port 0: a free one); once bound, the property
 *   names the bound port, so the core's stand-in (stubs/qw_ffi/qwennote.c) hands that endpoint out;
 * - qwennote.data: the directory of its files: tokens/ (the tokens the core's stand-in issued) and
 *   notes/ (each account's notes, {@link NoteStore});
 * - javax.net.ssl.trustStore / trustStorePassword: the store the JVM trusts holds this server's key
 *   and certificate (stubs/qwennote-server/localhost.p12, for localhost), which it serves.
 *
 * A client registers (/reg, headers app-key, did, ua, token): the token must be one the core issued
 * for that app key and not expired, else 401. Then the heartbeat (/!) and the calls under
 * /r/Adaptor/&lt;Interface&gt;/&lt;method&gt; (body: the JSON array of the arguments) are answered for the
 * token's account. A call that makes a note ends with a sync push to the account's registered clients
 * (the note list's refresh event, as the service tells its clients of a changed list).
 */
public final class QwenNoteServer {
    private static final String BOUND = "qwennote.server.bound";

    /** One group of the service's calls, each group in a class of its own, kept under the data directory. */
    interface Calls {
        /** Answers "Interface/method" for the account (JsonNull: an empty answer), or null when it is not the group's. */
        JsonElement call(File dir, String account, String path, JsonObject request) throws NoteStore.Failure;
    }

    /** The groups of calls the service answers; the first that knows a call answers it. */
    private static final List<Calls> CALLS = Arrays.asList(
            MemoCalls::call,
            NoteStore::call,
            RecordingCalls::call);

    /** The calls that add a note to the account's list, which its clients are told of. */
    private static final Set<String> LIST_CHANGES = Set.of("MinutesFileI/uploadFinish");
    /** The note status sync stream and its object type, as the SDK's list refresh handler takes them. */
    private static final String SYNC_STREAM = "doc.transcribe";
    private static final int SYNC_MINUTES_STATUS = 86001;
    private static final Set<Connection> OPEN = new CopyOnWriteArraySet<>();
    private static long pushes;

    private static MockWebServer server;

    private QwenNoteServer() {
    }

    /**
     * Starts the server once per JVM (each Robolectric sandbox loads this class anew, so the bound
     * endpoint is kept as a system property too), when its settings are there; returns the endpoint
     * or null.
     */
    public static synchronized String ensureStarted() throws IOException {
        String endpoint = System.getProperty("qwennote.endpoint", "");
        String data = System.getProperty("qwennote.data", "");
        String running = System.getProperty(BOUND);
        if (running != null || endpoint.isEmpty() || data.isEmpty()) {
            return running;
        }
        URI uri = URI.create(endpoint);
        MockWebServer started = new MockWebServer();
        started.useHttps(sslContext().getSocketFactory(), false);
        File dir = new File(data);
        started.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String now = Long.toString(System.currentTimeMillis());
                if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
                    return new MockResponse().withWebSocketUpgrade(new Connection(dir))
                            .setHeader("server-timestamp", now);
                }
                if ("PUT".equals(request.getMethod())) {
                    return RecordingCalls.put(dir, request); // a recording's upload (object store)
                }
                if ("GET".equals(request.getMethod()) && request.getPath() != null
                        && request.getPath().startsWith("/recordings/")) {
                    return RecordingCalls.get(dir, request); // a recording's file (object store)
                }
                if ("GET".equals(request.getMethod()) && request.getPath() != null
                        && request.getPath().startsWith("/exports/")) {
                    return ExportCalls.get(dir, request); // a note's exported file (object store)
                }
                // the SDK's server time sync asks "/" for the time headers
                return new MockResponse().setHeader("server-timestamp", now).setBody("");
            }
        });
        started.start(InetAddress.getByName(uri.getHost()), Math.max(uri.getPort(), 0));
        server = started;
        String bound = "wss://" + uri.getHost() + ":" + started.getPort() + "/";
        System.setProperty("qwennote.endpoint", bound);
        System.setProperty(BOUND, bound);
        return bound;
    }

    /**
     * Records a bound recorder device on the account, as the service keeps it (binding is the device's
     * own act, and no device is here); returns its device id.
     */
    public static int recordBoundDevice(String account, String sn, int devServId, String nick) throws IOException {
        try {
            return NoteStore.recordBoundDevice(new File(System.getProperty("qwennote.data", "")), account, sn,
                    devServId, nick);
        } catch (NoteStore.Failure e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /** Answers the account's call "Interface/method" with the first group that knows it (404: none does). */
    static JsonElement call(File dir, String account, String path, JsonElement body) throws NoteStore.Failure {
        JsonObject request = NoteStore.firstArgument(body);
        for (Calls calls : CALLS) {
            JsonElement answer = calls.call(dir, account, path, request);
            if (answer != null) {
                return answer;
            }
        }
        throw new NoteStore.Failure(404, "no such call: " + path);
    }

    private static SSLContext sslContext() throws IOException {
        String path = System.getProperty("javax.net.ssl.trustStore", "");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        try (InputStream in = new FileInputStream(path)) {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            keys.load(in, password);
            KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            factory.init(keys, password);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(factory.getKeyManagers(), null, null);
            return context;
        } catch (java.security.GeneralSecurityException e) {
            throw new IOException("the server's key store " + path + " cannot be read", e);
        }
    }

    /** One client's socket: unregistered until /reg names a valid token. */
    private static final class Connection extends WebSocketListener {
        private final File dir;
        private volatile String account;
        private WebSocket socket;

        Connection(File dir) {
            this.dir = dir;
        }

        @Override
        public void onOpen(WebSocket socket, Response response) {
            this.socket = socket;
            OPEN.add(this);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            OPEN.remove(this);
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            JsonObject frame;
            try {
                frame = JsonParser.parseString(text).getAsJsonObject();
            } catch (RuntimeException e) {
                return;
            }
            if (!frame.has("lwp")) {
                return; // the client's ack of a push
            }
            String uri = frame.get("lwp").getAsString();
            JsonObject headers = frame.has("headers") && frame.get("headers").isJsonObject()
                    ? frame.getAsJsonObject("headers") : new JsonObject();
            JsonElement body = frame.has("body") ? frame.get("body") : JsonNull.INSTANCE;
            int code = 200;
            JsonElement answer = JsonNull.INSTANCE;
            if ("/reg".equals(uri)) {
                account = register(headers);
                if (account == null) {
                    code = 401;
                    answer = error("401", "token invalid or expired");
                }
            } else if (account == null) {
                code = 401;
                answer = error("401", "not registered");
            } else if (uri.startsWith("/r/Adaptor/")) {
                String path = uri.substring("/r/Adaptor/".length());
                try {
                    answer = call(dir, account, path, body);
                    if (LIST_CHANGES.contains(path)) {
                        pushListChange(account);
                    }
                } catch (NoteStore.Failure e) {
                    code = e.status;
                    answer = error(Integer.toString(e.status), e.getMessage());
                }
            } else if (!"/!".equals(uri)) {
                code = 404;
                answer = error("404", "no such call: " + uri);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("code", code);
            JsonObject replyHeaders = new JsonObject();
            if (headers.has("mid")) {
                replyHeaders.add("mid", headers.get("mid"));
            }
            replyHeaders.addProperty("server-timestamp", Long.toString(System.currentTimeMillis()));
            reply.add("headers", replyHeaders);
            if (!answer.isJsonNull()) {
                reply.add("body", answer);
            }
            System.out.println("qwennote-server: " + uri + " -> " + code);
            socket.send(reply.toString());
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            account = null;
            OPEN.remove(this);
        }

        /** Tells each registered client of the account that its note list changed (a sync push). */
        private static void pushListChange(String account) {
            JsonObject event = new JsonObject();
            event.addProperty("nameSpace", "RefreshMinutesList");
            event.addProperty("eventName", "minutes_list_changed");
            JsonObject body = new JsonObject();
            body.addProperty("objectType", SYNC_MINUTES_STATUS);
            body.addProperty("streamId", SYNC_STREAM);
            body.add("data", event);
            for (Connection open : OPEN) {
                if (account.equals(open.account)) {
                    JsonObject headers = new JsonObject();
                    synchronized (OPEN) {
                        headers.addProperty("mid", "push-" + (++pushes));
                    }
                    headers.addProperty("streamId", SYNC_STREAM);
                    JsonObject frame = new JsonObject();
                    frame.addProperty("lwp", "/s/sync");
                    frame.add("headers", headers);
                    frame.add("body", body);
                    open.socket.send(frame.toString());
                }
            }
        }

        /** The account of a valid registration, or null. */
        private String register(JsonObject headers) {
            String appKey = header(headers, "app-key");
            String token = header(headers, "token");
            if (appKey.isEmpty() || header(headers, "did").isEmpty() || header(headers, "ua").isEmpty()
                    || !token.matches("[A-Za-z0-9._-]+")) {
                return null;
            }
            Map<String, String> record = new HashMap<>();
            try {
                for (String line : Files.readAllLines(new File(dir, "tokens/" + token).toPath(),
                        StandardCharsets.UTF_8)) {
                    int eq = line.indexOf('=');
                    if (eq > 0) {
                        record.put(line.substring(0, eq), line.substring(eq + 1));
                    }
                }
                long expires = Long.parseLong(record.getOrDefault("expires", "0"));
                String owner = record.get("account");
                return appKey.equals(record.get("app-key")) && expires > System.currentTimeMillis()
                        && owner != null && !owner.isEmpty() ? owner : null;
            } catch (IOException | NumberFormatException e) {
                return null;
            }
        }

        private static String header(JsonObject headers, String name) {
            return headers.has(name) && !headers.get(name).isJsonNull() ? headers.get(name).getAsString().trim() : "";
        }

        private static JsonObject error(String code, String reason) {
            JsonObject error = new JsonObject();
            error.addProperty("code", code);
            error.addProperty("reason", reason);
            return error;
        }
    }
}
