/*
 * Runnable that calls QNWebViewFactory.cacheDedicatedPage when run and holds no state.
 */
package unnamed;

import com.obtaren.qwnote.webview.QNWebViewFactory;

public final class WebViewWarmupTask implements Runnable {
    public WebViewWarmupTask() {
    }

    @Override
    public final void run() {
        QNWebViewFactory.cacheDedicatedPage();
    }

    public WebViewWarmupTask(int marker) {
    }
}
