/*
 * Stand-in for androidx.webkit.WebViewCompat (androidx.webkit >= 1.5 is not served; see
 * WebViewFeature). Only the members the app calls. The WebView package is read from the framework
 * (API 26+). Document-start scripts and web message listeners have no framework counterpart: as the
 * library does when the WebView lacks them, these calls throw (callers check WebViewFeature first).
 */
package androidx.webkit;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import java.util.Set;

public final class WebViewCompat {
    public interface WebMessageListener {
        void onPostMessage(WebView view, WebMessageCompat message, Uri sourceOrigin, boolean isMainFrame,
                JavaScriptReplyProxy replyProxy);
    }

    private WebViewCompat() {
    }

    /** The WebView package in use, or null where the framework does not tell it (before API 26). */
    public static PackageInfo getCurrentWebViewPackage(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WebView.getCurrentWebViewPackage();
        }
        return null;
    }

    public static ScriptReferenceCompat addDocumentStartJavaScript(WebView webView, String script,
            Set<String> allowedOriginRules) {
        throw WebViewFeature.unsupported(WebViewFeature.DOCUMENT_START_SCRIPT);
    }

    public static void addWebMessageListener(WebView webView, String jsObjectName, Set<String> allowedOriginRules,
            WebMessageListener listener) {
        throw WebViewFeature.unsupported("WEB_MESSAGE_LISTENER");
    }

    public static void removeWebMessageListener(WebView webView, String jsObjectName) {
        throw WebViewFeature.unsupported("WEB_MESSAGE_LISTENER");
    }
}
