/*
 * Adapts a framework WebView to the JsBridgeWebView interface by forwarding each call to the
 * wrapped view.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.ut.utils.Logger;

public class WebViewWrapper2 implements JsBridgeWebView {
    public final WebView webView;

    public WebViewWrapper2(WebView webView) {
        this.webView = webView;
    }

    @Override
    public int identityHash() {
        // Identity is the WebView's hashCode, so two wrappers around the same view report the same
        // value.
        return webView.hashCode();
    }

    @Override
    @SuppressLint("JavascriptInterface")
    public void addJsInterface(Object object, String name) {
        // Besides registering the interface, this logs the wrapped view through Logger.
        webView.addJavascriptInterface(object, name);
        Logger.log(null, "mWebview" + webView);
    }

    @Override
    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void evaluateJs(String js, ValueCallback<String> resultCallback) {
        webView.evaluateJavascript(js, resultCallback);
    }

    @Override
    public Context getContext() {
        return webView.getContext();
    }

    @Override
    public boolean post(Runnable action) {
        return webView.post(action);
    }
}
