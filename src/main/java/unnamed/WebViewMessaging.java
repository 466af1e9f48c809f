/*
 * Thin static wrappers over androidx.webkit's WebViewCompat for two-way page messaging.
 * addMessageListener wraps each incoming message's string data in a WebMessagePayload before
 * calling the app's listener, and removeMessageListener detaches it by the same name.
 * addStartScript injects a script before each matching document loads and returns a Removable that
 * undoes it. These calls rely on the installed WebView supporting the matching WebViewFeature.
 */
package unnamed;

import android.net.Uri;
import android.webkit.WebView;

import androidx.webkit.JavaScriptReplyProxy;
import androidx.webkit.ScriptReferenceCompat;
import androidx.webkit.WebViewCompat;

import java.util.Set;

/**
 * A page's message channel to the app: androidx.webkit's web message listener and document-start
 * scripts (WebViewCompat), handing messages on as WebMessagePayload and scripts as Removable.
 */
public final class WebViewMessaging {
    private WebViewMessaging() {
    }

    public interface MessageListener {
        void onMessage(WebView webView, WebMessagePayload message, Uri sourceOrigin, boolean isMainFrame,
                JavaScriptReplyProxy replyProxy);
    }

    public static void addMessageListener(WebView webView, String name, Set<String> allowedOrigins,
            MessageListener listener) {
        // Only the message's string data reaches WebMessagePayload; the reply proxy is passed
        // through untouched so the listener can answer the frame that sent the message.
        WebViewCompat.addWebMessageListener(webView, name, allowedOrigins,
                (view, message, sourceOrigin, isMainFrame, replyProxy) -> listener.onMessage(view,
                        new WebMessagePayload(message.getData()), sourceOrigin, isMainFrame, replyProxy));
    }

    public static void removeMessageListener(WebView webView, String name) {
        WebViewCompat.removeWebMessageListener(webView, name);
    }

    public static Removable addStartScript(WebView webView, String script, Set<String> allowedOrigins) {
        ScriptReferenceCompat reference = WebViewCompat.addDocumentStartJavaScript(webView, script, allowedOrigins);
        // The method reference defers the removal, so the script keeps running on later page loads
        // until the returned Removable is invoked.
        return reference::remove;
    }
}
