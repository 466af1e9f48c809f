/*
 * Performs the same lookup as SelectionViewportProvider: it returns selectionBounds, or an empty
 * Rect when that is null.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.graphics.Rect

/** 文本选择读取文本选择视口的屏幕矩形。 */
internal class TextSelectionViewportProvider(
    private val view: ConversationView,
) : () -> Rect {
    override fun invoke(): Rect = view.selectionBounds() ?: Rect()
}
