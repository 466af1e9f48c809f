/*
 * Lets the view's external link opening fill a (Uri) -> Unit slot, passing the Uri through
 * unchanged.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.net.Uri

/** Forwards Markdown links to [ConversationView.openExternalLink]. */
internal class OpenMarkdownLinkRef(private val receiver: ConversationView) : (Uri) -> Unit {
    override fun invoke(uri: Uri) {
        receiver.openExternalLink(uri)
    }
}
