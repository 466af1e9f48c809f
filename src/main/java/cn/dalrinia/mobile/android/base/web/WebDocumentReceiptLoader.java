/*
 * Loads a website document inside a sandboxed iframe of a generated host page and reports the
 * result only after a receipt with a matching token comes back. startNavigation picks a fresh
 * token and installs a start script for the document's origin. The host page is loaded with
 * targetUrl as its base, relays matching postMessage receipts to the native bridge, and
 * handleMessage turns them into STARTED, FINISHED, FAILED or HTTP events. The host page learns the
 * token and address only when pushNavigation runs: resume does this once for the first load, and
 * retry does it itself. close removes the script and listener and turns later calls into no-ops.
 */
package cn.dalrinia.mobile.android.base.web;

import android.net.Uri;
import android.webkit.WebView;

import androidx.webkit.JavaScriptReplyProxy;

import java.util.Set;

import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Equality;
import unnamed.IdGenerator;
import unnamed.Removable;
import kotlin.Unit;
import unnamed.WebMessagePayload;
import unnamed.WebViewMessaging;

/**
 * 在宿主页的 iframe 中加载网站文档，并通过带令牌的 postMessage 回执确认加载结果。
 */
public final class WebDocumentReceiptLoader implements AutoCloseable {

    /**
     * Global name the host page script calls as websiteDocumentReceipt.postMessage; it must match
     * the literal in getPageHtml and is the key close uses to remove the listener.
     */
    public static final String JS_BRIDGE_NAME = "websiteDocumentReceipt";
    public static final OriginResolver companion = new OriginResolver(0);

    /**
     * Start script holding the current token; replaced on each startNavigation and removed on
     * close.
     */
    public Removable scriptHandle;
    /**
     * Set once a terminal event is reported; while set, handleMessage and reportEvent drop
     * everything until startNavigation clears it.
     */
    public boolean finished;
    public boolean closed;
    public final WebView webView;
    public final String targetUrl;
    /**
     * Address that retry navigates to in place of the last one.
     */
    public final String fallbackUrl;
    /**
     * Called with the pending address once a deciding receipt arrives; false turns any status into
     * FAILED.
     */
    public final Function1<String, Boolean> urlFilter;
    public final Function1<QWWebPageEvent, Unit> eventListener;

    /**
     * Token and address of the navigation in flight; both are empty before startNavigation and
     * again after close.
     */
    public String token;
    public String pendingUrl;
    /**
     * Stays true until resume first pushes the navigation; retry is refused while it is set.
     */
    public boolean pendingLoad;

    public WebDocumentReceiptLoader(
            WebView webView,
            String targetUrl,
            String fallbackUrl,
            Function1<? super String, Boolean> urlFilter,
            Function1<? super QWWebPageEvent, Unit> eventListener
    ) {
        this.webView = webView;
        this.targetUrl = targetUrl;
        this.fallbackUrl = fallbackUrl;
        this.urlFilter = (Function1<String, Boolean>) urlFilter;
        this.eventListener = (Function1<QWWebPageEvent, Unit>) eventListener;
        token = "";
        pendingUrl = "";
        pendingLoad = true;
    }

    /**
     * Only the first call while pendingLoad is set has an effect, handing the current token and
     * address to the host page.
     */
    public final void resume() {
        if (closed || !pendingLoad) {
            return;
        }
        pendingLoad = false;
        pushNavigation();
    }

    /**
     * Refused before resume has run, after close, or when fallbackUrl has no https origin or
     * shares the host origin. Otherwise it stops the current load, starts fallbackUrl under a new
     * token and pushes it at once, because resume will not push again.
     */
    public final boolean retry() {
        if (closed || pendingLoad) {
            return false;
        }
        webView.stopLoading();
        if (!startNavigation(fallbackUrl)) {
            return false;
        }
        pushNavigation();
        return true;
    }

    public final boolean isTargetOrigin(String url) {
        return Equality.areSame(companion.originOf(url), targetUrl);
    }

    /**
     * Prepares url as the first document, registers the native listener and loads the host page;
     * the iframe stays empty until resume pushes the navigation. A url that startNavigation
     * rejects returns false before the WebView is touched.
     */
    public final boolean loadReceiptPage(String url) {
        if (!startNavigation(url)) {
            return false;
        }
        // Only messages from the host origin are delivered; the listener narrows them further.
        Set<String> listenerOrigins = SetsKt.setOf(targetUrl);
        WebViewMessaging.addMessageListener(
                webView,
                JS_BRIDGE_NAME,
                listenerOrigins,
                new WebViewMessaging.MessageListener() {
                    @Override
                    public void onMessage(WebView webView, WebMessagePayload message, Uri senderUrl, boolean isMainFrame, JavaScriptReplyProxy replyProxy) {
                        String dispatchMessage;
                        // Receipts count only from the top-level host page, whose origin comes
                        // from the base URL passed to loadDataWithBaseURL.
                        if (!isMainFrame) {
                            return;
                        }
                        String uri = senderUrl.toString();
                        if (!Equality.areSame(uri, targetUrl)) {
                            return;
                        }
                        dispatchMessage = message.getString();
                        handleMessage(dispatchMessage);
                    }
                }
        );
        // The base URL gives the host page the targetUrl origin, which the listener's origin set,
        // the sender check and the start script's postMessage destination all depend on.
        webView.loadDataWithBaseURL(
                targetUrl,
                getPageHtml(),
                "text/html",
                "UTF-8",
                null
        );
        return true;
    }

    @Override
    public void close() {
        // Calling close again does nothing; once closed is set, every other entry point returns
        // early.
        if (closed) {
            return;
        }
        closed = true;
        Removable dispose = scriptHandle;
        if (dispose != null) {
            dispose.remove();
        }
        scriptHandle = null;
        WebViewMessaging.removeMessageListener(
                webView,
                JS_BRIDGE_NAME
        );
        token = "";
        pendingUrl = "";
    }

    /**
     * Host page: a full-size sandboxed iframe without a referrer, plus a script that stores the
     * expected token, address and origin. It forwards a message to the native bridge only when the
     * message comes from that iframe's window, from the expected origin, with the same token and
     * href.
     */
    public final String getPageHtml() {
        return "<!doctype html><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">\n" +
                "<meta name=\"referrer\" content=\"no-referrer\">\n" +
                "<style>html,body,iframe{margin:0;width:100%;height:100%;border:0}iframe{display:block}</style>\n" +
                "<iframe referrerpolicy=\"no-referrer\" sandbox=\"allow-scripts allow-same-origin allow-forms allow-modals allow-popups\"></iframe><script>\n" +
                "(() => {\n" +
                "  const frame = document.querySelector('iframe');\n" +
                "  let expectedToken = '', expectedTarget = '', expectedOrigin = '';\n" +
                "  window.nextOwnerDocument = (token, target) => {\n" +
                "    expectedToken = token; expectedTarget = target; expectedOrigin = new URL(target).origin;\n" +
                "    frame.src = target;\n" +
                "  };\n" +
                "  window.addEventListener('message', event => {\n" +
                "    if (event.source !== frame.contentWindow || event.origin !== expectedOrigin) return;\n" +
                "    if (!event.data || event.data.token !== expectedToken || event.data.href !== expectedTarget) return;\n" +
                "    websiteDocumentReceipt.postMessage(JSON.stringify(event.data));\n" +
                "  });\n" +
                "})();\n" +
                "</script>";
    }

    public final void pushNavigation() {
        // JSONObject.quote makes each value an escaped JavaScript string literal, so quotes or
        // backslashes in the address stay inside the argument.
        webView.evaluateJavascript("window.nextOwnerDocument(" + JSONObject.quote(token) + ", " + JSONObject.quote(pendingUrl) + ")", null);
    }

    /**
     * Rejects url when it has no https origin, when the loader is closed, or when url shares the
     * host origin. Otherwise it records url under a fresh token, clears finished and swaps the
     * start script. It does not push the navigation, so callers must call pushNavigation or rely
     * on resume.
     */
    public final boolean startNavigation(String url) {
        String originOf = companion.originOf(url);
        if (originOf == null || closed || Equality.areSame(originOf, targetUrl)) {
            return false;
        }
        pendingUrl = url;
        token = IdGenerator.generate();
        finished = false;
        // The old script carries the previous token, so it is removed before the new one is
        // registered.
        Removable previous = scriptHandle;
        if (previous != null) {
            previous.remove();
        }
        // Runs only in a frame whose parent is the top window, and only on pages of url's origin.
        // Before any site script, it captures href and the navigation status and binds postMessage
        // and addEventListener. It then sends a receipt with loaded false, and a second with
        // loaded true on the document's trusted load event, both addressed only to targetUrl.
        Removable handle = WebViewMessaging.addStartScript(
                webView,
                StringsKt.trimIndent("\n            (() => {\n              if (window.parent !== window.top || window === window.top) return;\n" +
                        "              const token = " + JSONObject.quote(token) + ";\n" +
                        "              const destination = " + JSONObject.quote(targetUrl) + ";\n" +
                        "              // 网站可能在加载前整理路由或移除查询串；文档身份以网站脚本执行前的地址为准。\n" +
                        "              const href = location.href;\n" +
                        "              // 原生网络回调无法区分同网址的正文与 fetch；在网站脚本前冻结浏览器的正文状态码。\n" +
                        "              const navigation = performance.getEntriesByType('navigation')[0];\n" +
                        "              const status = navigation && typeof navigation.responseStatus === 'number' ? navigation.responseStatus : 0;\n" +
                        "              const send = window.parent.postMessage.bind(window.parent);\n" +
                        "              const listen = window.addEventListener.bind(window);\n" +
                        "              send({token, href, status, loaded: false}, destination);\n" +
                        "              listen('load', event => {\n" +
                        "                if (!event.isTrusted || event.target !== document || document.readyState !== 'complete') return;\n" +
                        "                send({token, href, status, loaded: true}, destination);\n" +
                        "              });\n" +
                        "            })();\n" +
                        "        "),
                SetsKt.setOf(originOf)
        );
        scriptHandle = handle;
        // STARTED fires for every accepted navigation, retries included.
        eventListener.invoke(QWWebPageEvent.STARTED);
        return true;
    }

    /**
     * Accepts receipts only for the current token and address, and only until a terminal event. A
     * 2xx or 3xx status waits for the loaded receipt, while any other status decides on the first
     * receipt.
     */
    public final void handleMessage(String dispatchMessage) {
        JSONObject domDocument;
        int status;
        if (closed || finished || dispatchMessage == null) {
            return;
        }
        try {
            domDocument = new JSONObject(dispatchMessage);
        } catch (JSONException exception) {
            return;
        }
        // Receipts from an earlier navigation, or whose captured href differs from pendingUrl, are
        // ignored.
        if (!Equality.areSame(domDocument.optString("token"), token) || !Equality.areSame(domDocument.optString("href"), pendingUrl)) {
            return;
        }
        // Status is 0 when absent, which is also what the start script sends when the browser
        // reports no numeric status.
        status = domDocument.optInt("status", 0);
        // Traces: 200 with loaded false skips the block and waits; 200 with loaded true gives
        // FINISHED; 403 gives HTTP_FORBIDDEN; 404 or 0 gives FAILED right away.
        if (200 > status || status >= 400 || domDocument.optBoolean("loaded", false)) {
            // The filter runs before the status checks, so a rejected address yields FAILED even
            // for 401, 403 or 200.
            if (!urlFilter.invoke(pendingUrl).booleanValue()) {
                reportEvent(QWWebPageEvent.FAILED);
                return;
            }
            if (status == 401) {
                reportEvent(QWWebPageEvent.HTTP_UNAUTHORIZED);
                return;
            }
            if (status == 403) {
                reportEvent(QWWebPageEvent.HTTP_FORBIDDEN);
                return;
            }
            if (200 <= status && status < 400) {
                if (domDocument.optBoolean("loaded", false)) {
                    // Sets finished directly, as reportEvent would; the checks at the top have
                    // already ruled out closed and finished.
                    finished = true;
                    eventListener.invoke(QWWebPageEvent.FINISHED);
                    return;
                }
                return;
            }
            reportEvent(QWWebPageEvent.FAILED);
        }
    }

    /**
     * Emits at most one terminal event per navigation, because finished blocks repeats until
     * startNavigation clears it.
     */
    public final void reportEvent(QWWebPageEvent type) {
        if (closed || finished) {
            return;
        }
        finished = true;
        eventListener.invoke(type);
    }

    public static final class OriginResolver {
        public OriginResolver() {
        }

        public OriginResolver(int unnamed) {
            this();
        }

        public final String originOf(String url) {
            Uri parse = Uri.parse(url);
            if (!Equality.areSame(parse.getScheme(), "https")) {
                return null;
            }
            CharSequence host = parse.getHost();
            if (host == null || host.length() == 0 || parse.getEncodedUserInfo() != null) {
                return null;
            }
            // A port of -1 means the URL names no port; both -1 and 443 get no suffix, so the two
            // forms compare equal.
            String str2 = (parse.getPort() == -1 || parse.getPort() == 443) ? "" : ":" + parse.getPort();
            StringBuilder sb = new StringBuilder();
            sb.append("https://");
            sb.append(parse.getHost());
            sb.append(str2);
            return sb.toString();
        }
    }
}
