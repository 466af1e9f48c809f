package cn.dalrinia.mobile.android.biz.chat.ui

import android.content.Context
import android.net.Uri
import cn.dalrinia.mobile.android.base.web.QWWebPageSheet
import java.net.URI

/**
 * The in-app viewer for links tapped in chat: an https page opens in a web page sheet. Any other
 * link is refused (openLink returns false) and left to the caller, which hands it to the system.
 * One sheet at a time; a new link replaces the open one.
 */
class ChatLinkViewer(private val context: Context) : AutoCloseable {
    private var sheet: QWWebPageSheet? = null

    fun openLink(uri: Uri): Boolean {
        val target = runCatching { URI(uri.toString()) }.getOrNull() ?: return false
        close()
        lateinit var opened: QWWebPageSheet
        opened = QWWebPageSheet(
            context,
            uri.host ?: uri.toString(),
            target,
            // A page that fails to load closes its sheet.
            Runnable { if (sheet === opened) close() },
            Runnable { if (sheet === opened) sheet = null },
        )
        sheet = opened
        // show() refuses anything that is not https with a host.
        if (opened.show()) return true
        sheet = null
        return false
    }

    override fun close() {
        val open = sheet ?: return
        sheet = null
        open.close()
    }
}
