/*
 * Callback that passes a conversation id straight to HomeFragment.confirmedHistoryOpen, adding no
 * checks of its own.
 */
package cn.dalrinia.mobile.android.biz.home

import kotlin.jvm.functions.Function1

internal class ConfirmedHistoryOpenAction(
    private val fragment: HomeFragment,
) : Function1<String, Unit> {
    override fun invoke(conversationId: String) {
        fragment.confirmedHistoryOpen(conversationId)
    }
}
