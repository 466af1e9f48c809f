/*
 * Static wrappers over the API 29 WebView render-process and force-dark calls. Setting a client
 * wraps an androidx WebViewRenderProcessClient in a RenderProcessClientAdapter for the platform. A
 * null client is passed through as null, which clears the current one. The getter returns the
 * platform client installed on the WebView, not the androidx object that was set.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import androidx.annotation.RequiresApi;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewRenderProcess;
import android.webkit.WebViewRenderProcessClient;

import java.util.concurrent.Executor;

@RequiresApi(29)
public class WebViewRenderProcessCompat {

    @Nullable
    public static WebViewRenderProcessClient getWebViewRenderProcessClient(@NonNull WebView webView) {
        return webView.getWebViewRenderProcessClient();
    }

    public static void setWebViewRenderProcessClient(@NonNull WebView webView, @Nullable androidx.webkit.WebViewRenderProcessClient webViewRenderProcessClient) {
        webView.setWebViewRenderProcessClient(webViewRenderProcessClient != null ? new RenderProcessClientAdapter(webViewRenderProcessClient) : null);
    }

    public static void setWebViewRenderProcessClient(@NonNull WebView webView, @NonNull Executor executor, @Nullable androidx.webkit.WebViewRenderProcessClient webViewRenderProcessClient) {
        // This overload runs the client's callbacks on the given executor instead of the
        // platform's default thread.
        webView.setWebViewRenderProcessClient(executor, webViewRenderProcessClient != null ? new RenderProcessClientAdapter(webViewRenderProcessClient) : null);
    }

    @Nullable
    public static WebViewRenderProcess getWebViewRenderProcess(@NonNull WebView webView) {
        return webView.getWebViewRenderProcess();
    }

    /**
     * Returns the platform result of asking this renderer process to terminate.
     */
    public static boolean terminate(@NonNull WebViewRenderProcess webViewRenderProcess) {
        return webViewRenderProcess.terminate();
    }

    @Deprecated
    public static void setForceDark(@NonNull WebSettings settings, int forceDark) {
        settings.setForceDark(forceDark);
    }

    @Deprecated
    public static int getForceDark(@NonNull WebSettings settings) {
        return settings.getForceDark();
    }
}
