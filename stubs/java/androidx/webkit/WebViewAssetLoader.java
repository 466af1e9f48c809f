/*
 * Stand-in for androidx.webkit.WebViewAssetLoader (androidx.webkit >= 1.5 is not served; see
 * WebViewFeature). Serves the app's bundled assets to a WebView under
 * https://appassets.androidplatform.net/<path prefix>/..., so pages load them from an https origin
 * instead of file:// URLs. Only the members the app calls.
 */
package androidx.webkit;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public final class WebViewAssetLoader {
    private static final String TAG = "WebViewAssetLoader";
    public static final String DEFAULT_DOMAIN = "appassets.androidplatform.net";

    /** Answers a request for one path below its prefix; null when it has nothing for it. */
    public interface PathHandler {
        WebResourceResponse handle(String path);
    }

    /** Opens the path from the app's assets folder. */
    public static final class AssetsPathHandler implements PathHandler {
        private final Context context;

        public AssetsPathHandler(Context context) {
            this.context = context;
        }

        @Override
        public WebResourceResponse handle(String path) {
            String assetPath = path.startsWith("/") ? path.substring(1) : path;
            try {
                InputStream stream = context.getAssets().open(assetPath);
                return new WebResourceResponse(guessMimeType(assetPath), null, stream);
            } catch (IOException e) {
                Log.e(TAG, "Error opening asset path: " + assetPath, e);
                // An empty response: the page sees the request fail instead of the network being asked.
                return new WebResourceResponse(null, null, null);
            }
        }
    }

    public static final class Builder {
        private final List<String> prefixes = new ArrayList<>();
        private final List<PathHandler> handlers = new ArrayList<>();

        public Builder addPathHandler(String path, PathHandler handler) {
            if (path.isEmpty() || !path.startsWith("/") || !path.endsWith("/")) {
                throw new IllegalArgumentException("Path should start and end with a slash: " + path);
            }
            prefixes.add(path);
            handlers.add(handler);
            return this;
        }

        public WebViewAssetLoader build() {
            return new WebViewAssetLoader(new ArrayList<>(prefixes), new ArrayList<>(handlers));
        }
    }

    private final List<String> prefixes;
    private final List<PathHandler> handlers;

    private WebViewAssetLoader(List<String> prefixes, List<PathHandler> handlers) {
        this.prefixes = prefixes;
        this.handlers = handlers;
    }

    /** The response for an https://appassets.androidplatform.net URL under a registered prefix, else null. */
    public WebResourceResponse shouldInterceptRequest(Uri url) {
        if (url == null || !"https".equals(url.getScheme()) || !DEFAULT_DOMAIN.equals(url.getAuthority())) {
            return null;
        }
        String path = url.getPath();
        if (path == null) return null;
        for (int i = 0; i < prefixes.size(); i++) {
            String prefix = prefixes.get(i);
            if (!path.startsWith(prefix)) continue;
            WebResourceResponse response = handlers.get(i).handle(path.substring(prefix.length()));
            if (response != null) return response;
        }
        return null;
    }

    static String guessMimeType(String path) {
        int dot = path.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substring(dot + 1).toLowerCase());
        if (type == null) type = URLConnection.guessContentTypeFromName(path);
        return type != null ? type : "text/plain";
    }
}
