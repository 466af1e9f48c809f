/*
 * Removes the context-menu scrim view from its parent when run.
 */
package cn.dalrinia.mobile.android.biz.home

import android.view.ViewGroup

import cn.dalrinia.mobile.android.biz.conversationdirectory.ui.ConversationContextMenuScrimView

class ScrimRemoveRunnable(
    private val view: ConversationContextMenuScrimView,
) : Runnable {
    /**
     * If the view has no parent, or its parent is not a ViewGroup, the safe cast yields null and
     * nothing happens.
     */
    override fun run() {
        (view.parent as? ViewGroup)?.removeView(view)
    }
}
