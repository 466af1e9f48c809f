package unnamed;

import androidx.annotation.RequiresApi;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewRenderProcess;
import android.webkit.WebViewRenderProcessClient;

import java.util.concurrent.Executor;

/**
 * Every call here uses WebView and WebSettings methods added in API 29.
 */
@RequiresApi(29)
public class WebViewRenderProcessCompat {

    @Nullable3
    public static WebViewRenderProcessClient getWebViewRenderProcessClient(@NonNull4 WebView webView) {
        return webView.getWebViewRenderProcessClient();
    }

    public static void setWebViewRenderProcessClient(@NonNull4 WebView webView, @Nullable3 androidx.webkit.WebViewRenderProcessClient webViewRenderProcessClient) {
        // The androidx client is wrapped in an adapter for the framework interface; null removes
        // the client.
        webView.setWebViewRenderProcessClient(webViewRenderProcessClient != null ? new RenderProcessClientAdapter(webViewRenderProcessClient) : null);
    }

    public static void setWebViewRenderProcessClient(@NonNull4 WebView webView, @NonNull4 Executor executor, @Nullable3 androidx.webkit.WebViewRenderProcessClient webViewRenderProcessClient) {
        // Same as above, but the framework calls the client on the given executor.
        webView.setWebViewRenderProcessClient(executor, webViewRenderProcessClient != null ? new RenderProcessClientAdapter(webViewRenderProcessClient) : null);
    }

    @Nullable3
    public static WebViewRenderProcess getWebViewRenderProcess(@NonNull4 WebView webView) {
        return webView.getWebViewRenderProcess();
    }

    public static boolean terminate(@NonNull4 WebViewRenderProcess webViewRenderProcess) {
        return webViewRenderProcess.terminate();
    }

    @Deprecated
    public static void setForceDark(@NonNull4 WebSettings settings, int forceDark) {
        settings.setForceDark(forceDark);
    }

    @Deprecated
    public static int getForceDark(@NonNull4 WebSettings settings) {
        return settings.getForceDark();
    }
}
