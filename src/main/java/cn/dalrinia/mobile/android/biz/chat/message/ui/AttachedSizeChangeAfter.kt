/*
 * Runs the after-size-change callback only while the item view is attached to a window; a call on
 * a detached view does nothing.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.view.View

internal class AttachedSizeChangeAfter(
    private val itemView: View,
    private val afterSizeChange: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (itemView.isAttachedToWindow) afterSizeChange()
    }
}
