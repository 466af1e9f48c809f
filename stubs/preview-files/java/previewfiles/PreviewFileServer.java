package previewfiles;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Replacement, started by the tests' host (AppStart), for the file service's temporary addresses (no
 * such service can be had): an HTTPS server on localhost that serves, read-only, what the core's stand-in publishes in its
 * folder (stubs/qw_ffi/services.c links a chat session's file there under a new token when the app asks
 * the file preview bridge for its preview or download address). GET /&lt;token&gt;/&lt;name&gt; answers the
 * file's bytes, anything else 404.
 *
 * Settings (Java system properties), written once it listens, for the core's stand-in to read:
 * previewfiles.endpoint (https://localhost:&lt;port&gt;/) and previewfiles.data (its folder). Its key and
 * certificate are the note service replacement's (javax.net.ssl.trustStore, for localhost), which the
 * test JVM trusts.
 */
public final class PreviewFileServer {
    private PreviewFileServer() {
    }

    /** Starts the server once per JVM (each Robolectric sandbox loads this class anew). */
    public static synchronized void ensureStarted() throws IOException {
        if (System.getProperty("previewfiles.endpoint") != null) {
            return;
        }
        Path root = Files.createTempDirectory("previewfiles").toRealPath();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        server.createContext("/", exchange -> serve(root, exchange));
        server.setExecutor(Executors.newCachedThreadPool(task -> {
            Thread thread = new Thread(task, "preview-file-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        System.setProperty("previewfiles.data", root.toString());
        System.setProperty("previewfiles.endpoint", "https://localhost:" + server.getAddress().getPort() + "/");
    }

    private static void serve(Path root, HttpExchange exchange) throws IOException {
        try {
            String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
            Path file = root.resolve(path.replaceFirst("^/+", "")).normalize();
            boolean found = "GET".equals(exchange.getRequestMethod()) && file.startsWith(root)
                    && root.relativize(file).getNameCount() == 2 && Files.isRegularFile(file);
            if (!found) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] bytes = Files.readAllBytes(file);
            String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
            exchange.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } finally {
            exchange.close();
        }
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
}
