/*
 * Static bridges between the framework android.webkit messaging, error and settings calls and the
 * androidx.webkit compat types, for the API level marked by TargetApiLevel(23). toWebMessage turns
 * an outgoing WebMessagePayload into a framework WebMessage, and fromWebMessage turns an incoming
 * one back, with ports converted by WebMessagePortImpl in each direction. The callback setters
 * wrap a compat callback in a framework callback that rewraps the port and message before
 * forwarding, and postVisualStateCallback wraps its callback the same way. The other methods
 * forward one call to WebView, WebSettings, WebResourceError or WebMessagePort.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.net.Uri;
import android.os.Handler;
import android.webkit.WebMessage;
import android.webkit.WebMessagePort;
import android.webkit.WebResourceError;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.webkit.WebMessagePortCompat;
import androidx.webkit.internal.WebMessagePortImpl;

@TargetApiLevel(23)
public class WebMessageHelper {

    @NonNull
    public static WebMessage toWebMessage(@NonNull WebMessagePayload payload) {
        // Only the string and the ports are carried over; compatToPorts converts the ports.
        return new WebMessage(payload.getString(), WebMessagePortImpl.compatToPorts(payload.getPorts()));
    }

    @NonNull
    public static WebMessagePort[] createMessageChannel(@NonNull WebView webView) {
        // The framework returns the two connected ports of the new channel.
        return webView.createWebMessageChannel();
    }

    @NonNull
    public static CharSequence getErrorDescription(@NonNull WebResourceError error) {
        return error.getDescription();
    }

    public static int getErrorCode(@NonNull WebResourceError error) {
        return error.getErrorCode();
    }

    public static boolean getOffscreenPreRaster(@NonNull WebSettings webSettings) {
        return webSettings.getOffscreenPreRaster();
    }

    public static void postMessage(@NonNull WebMessagePort port, @NonNull WebMessage message) {
        port.postMessage(message);
    }

    public static void postWebMessage(@NonNull WebView wv, @NonNull WebMessage message, @NonNull Uri sourceOrigin) {
        wv.postWebMessage(message, sourceOrigin);
    }

    public static void setOffscreenPreRaster(@NonNull WebSettings webSettings, boolean enable) {
        webSettings.setOffscreenPreRaster(enable);
    }

    public static void setMessageCallback(@NonNull WebMessagePort port, @NonNull WebMessagePortCompat.WebMessageCallbackCompat callback) {
        port.setWebMessageCallback(new WebMessagePort.WebMessageCallback() {
            @Override
            public void onMessage(WebMessagePort port, WebMessage message) {
                // Each message gets a new WebMessagePortImpl around the framework port, so the
                // compat port the callback sees is a fresh object for every message.
                callback.onMessage(new WebMessagePortImpl(port), WebMessageHelper.fromWebMessage(message));
            }
        });
    }

    @NonNull
    public static WebMessagePayload fromWebMessage(@NonNull WebMessage message) {
        return new WebMessagePayload(message.getData(), WebMessagePortImpl.portsToCompat(message.getPorts()));
    }

    public static void postVisualStateCallback(@NonNull WebView wv, long requestId, @NonNull WebViewSupport.VisualStateCallback callback) {
        wv.postVisualStateCallback(requestId, new android.webkit.WebView.VisualStateCallback() {
            @Override
            public void onComplete(long requestId) {
                // The requestId the framework reports is forwarded unchanged.
                callback.onComplete(requestId);
            }
        });
    }

    public static void closePort(@NonNull WebMessagePort port) {
        port.close();
    }

    /**
     * With a handler the framework delivers messages through that handler; a null handler leaves
     * the choice to the framework.
     */
    public static void setMessageCallbackWithHandler(@NonNull WebMessagePort port, @NonNull WebMessagePortCompat.WebMessageCallbackCompat callback, @Nullable Handler handler) {
        port.setWebMessageCallback(new WebMessagePort.WebMessageCallback() {
            @Override
            public void onMessage(WebMessagePort port, WebMessage message) {
                callback.onMessage(new WebMessagePortImpl(port), WebMessageHelper.fromWebMessage(message));
            }
        }, handler);
    }
}
