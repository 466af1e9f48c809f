/*
 * Stand-in for androidx.webkit.JavaScriptReplyProxy (androidx.webkit >= 1.5 is not served; see
 * WebViewFeature): the page-side object a web message listener answers through. Only the member
 * the app calls.
 */
package androidx.webkit;

public abstract class JavaScriptReplyProxy {
    public abstract void postMessage(String message);
}
