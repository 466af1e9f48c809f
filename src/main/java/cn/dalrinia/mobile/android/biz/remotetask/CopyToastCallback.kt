/*
 * Shows the given text through the page, using the copied-toast string resource.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.R

internal class CopyToastCallback(private val page: RemoteDetailPage) : (String) -> Unit {
    override fun invoke(text: String) {
        page.showMessage(text, R.string.chat_message_toast_copied)
    }
}
