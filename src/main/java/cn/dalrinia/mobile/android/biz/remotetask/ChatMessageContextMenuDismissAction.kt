/*
 * Hides the held chat message context menu each time this no-argument action is invoked, passing
 * true to hideMenu.
 */
package cn.dalrinia.mobile.android.biz.remotetask

import cn.dalrinia.mobile.android.biz.chat.ui.ChatMessageContextMenu

internal class ChatMessageContextMenuDismissAction(menu: ChatMessageContextMenu) : () -> Unit {
    private val menu = menu

    override fun invoke() {
        menu.hideMenu(true)
    }
}
