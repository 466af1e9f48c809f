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
import java.util.HashMap;
import java.util.Map;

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
 * token's account.
 */
public final class QwenNoteServer {
    private static final String BOUND = "qwennote.server.bound";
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
        NoteStore store = new NoteStore(new File(data));
        started.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String now = Long.toString(System.currentTimeMillis());
                if ("websocket".equalsIgnoreCase(request.getHeader("Upgrade"))) {
                    return new MockResponse().withWebSocketUpgrade(new Connection(store))
                            .setHeader("server-timestamp", now);
                }
                if ("PUT".equals(request.getMethod())) {
                    return RecordingCalls.put(store.dir, request); // a recording's upload (object store)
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
        private final NoteStore store;
        private String account;

        Connection(NoteStore store) {
            this.store = store;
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
                try {
                    answer = MemoCalls.serves(uri) ? MemoCalls.call(store.dir, account, uri, body)
                            : store.call(account, uri.substring("/r/Adaptor/".length()), body);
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
                for (String line : Files.readAllLines(new File(store.dir, "tokens/" + token).toPath(),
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
