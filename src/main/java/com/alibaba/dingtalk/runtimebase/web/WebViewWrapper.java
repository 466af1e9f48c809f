/*
 * Abstract RelativeLayout that stands in front of a web view engine built on the
 * com.uc.webview.export types. Subclasses must supply loading, navigation, history, cache, timers,
 * settings, the download listener and the JavaScript bridge. getCoreView, callJsFunction,
 * setGestureDetector, evaluateJs, onResume and onPause have do-nothing defaults, so those calls
 * are silently dropped unless a subclass overrides them. JavaScript messages come back to Java
 * through JsMessageHandler objects passed to registerJsHandler.
 */
package com.alibaba.dingtalk.runtimebase.web;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.RelativeLayout;

import com.alibaba.lightapp.runtime.ddweb.DDWebSettings;
import com.uc.webview.export.DownloadListener;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebViewClient;

import org.json.JSONObject;

import unnamed.WebExtension;

public abstract class WebViewWrapper extends RelativeLayout {
    // webview调用bridge的标识
    public static String bridgeName = "WebViewJavascriptBridge";

    public WebViewWrapper(Context context) {
        super(context);
    }

    public WebViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebViewWrapper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void clearCache();

    /**
     * Returns null unless a subclass overrides it, so callers must handle a missing core view.
     */
    public View getCoreView() { return null; }

    public abstract String callJsSync(String callbackId, String event, String data);

    public void callJsFunction(String method, JSONObject data) {

    }

    public void setGestureDetector(GestureDetector gestureDetector) {
    }

    /**
     * The base body never invokes resultCallback, so a caller waiting on it gets no result unless
     * a subclass overrides this.
     */
    public void evaluateJs(String js, ValueCallback<String> resultCallback) {
    }

    public abstract void reload();

    /**
     * Binds the handler to the given JavaScript-side handler name. How messages reach it is left
     * to the subclass.
     */
    public abstract void registerJsHandler(WebViewWrapper.JsMessageHandler handler, String jsHandler);

    public abstract void setScrollEnabled(boolean scrollEnabled);

    public abstract DDWebSettings getSetting();

    public abstract WebExtension getExtension();

    public abstract WebSettings getSettings();

    public abstract void destroyView();

    public abstract void setDownloadListener(DownloadListener downloadListener);

    public abstract void stopLoading();

    public abstract void goBack();

    public abstract void loadUrl(String url);

    public abstract void pauseTimers();

    public abstract void resumeTimers();

    public abstract void clearHistory();

    public abstract void setWebViewClient(WebViewClient webViewClient);

    /**
     * Subclasses report here whether the engine can take calls yet.
     */
    public abstract boolean isReady();

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Receives a message name and its JSON payload and returns a string, which becomes the Java
     * side's reply to the call.
     */
    public interface JsMessageHandler{
        String handle(String name, JSONObject data);
    }
}
