/*
 * Reads visibleContentBounds from the view on each call and substitutes an empty Rect when that
 * returns null.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.graphics.Rect

/** 消息菜单读取消息高亮窗口的屏幕矩形。 */
internal class MessageHighlightWindowProvider(
    private val view: ConversationView,
) : () -> Rect {
    override fun invoke(): Rect = view.visibleContentBounds() ?: Rect()
}
