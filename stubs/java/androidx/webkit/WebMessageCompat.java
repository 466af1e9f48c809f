/*
 * Stand-in for androidx.webkit.WebMessageCompat (androidx.webkit >= 1.5 is not served; see
 * WebViewFeature): a message a page posts. Only the members the app calls.
 */
package androidx.webkit;

public class WebMessageCompat {
    private final String data;

    public WebMessageCompat(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
