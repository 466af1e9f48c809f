/*
 * Runnable that asks the WebView factory to cache a platform WebView; it holds no state.
 */
package unnamed;

import com.obtaren.qwnote.webview.QNWebViewFactory;

public final class WebViewPrewarmTask implements Runnable {
    public WebViewPrewarmTask() {
    }

    @Override
    public final void run() {
        QNWebViewFactory.cachePlatformWebView();
    }

    public WebViewPrewarmTask(int i) {
    }
}
