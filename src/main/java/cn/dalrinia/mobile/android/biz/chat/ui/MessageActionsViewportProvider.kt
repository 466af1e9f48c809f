/*
 * Returns the view's selection bounds, or an empty Rect with all edges zero when the view reports
 * none, so callers never receive null.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.graphics.Rect

/**
 * 消息菜单不直接保存布局边界。
 * 每次请求都通过 View 读取文本选择视口的当前屏幕边界。
 */
internal class MessageActionsViewportProvider(
    private val view: ConversationView,
) : () -> Rect {
    override fun invoke(): Rect = view.selectionBounds() ?: Rect()
}
