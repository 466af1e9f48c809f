package unnamed

import android.webkit.JavascriptInterface
import cn.dalrinia.mobile.android.base.web.QWOfficeWebEvent

/**
 * The object the office preview page posts its events through (added to the WebView under the
 * container's bridge name). An event arrives by its QWOfficeWebEvent name, in any case; names it
 * does not know are ignored. Calls come on the WebView's JavaScript thread.
 */
class OfficeJavascriptBridge(private val listener: (QWOfficeWebEvent) -> Unit) {
    @JavascriptInterface
    fun postEvent(name: String?) {
        val event = QWOfficeWebEvent.entries.firstOrNull { it.name.equals(name?.trim(), ignoreCase = true) } ?: return
        listener(event)
    }
}
