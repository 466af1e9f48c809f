/*
 * Applies a title to the bridge on the adapter's dispatcher while the adapter is active.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.adapter

import kotlinx.coroutines.withContext

internal class TitleUpdatedAction(
    private val adapter: RustConversationDirectoryAdapter,
    private val sessionId: String,
    private val title: String,
) {
    suspend operator fun invoke() {
        if (adapter.isActive()) withContext(adapter.dispatcher) {
            // Checked again because the adapter may stop being active while the dispatcher
            // switches.
            if (adapter.isActive()) adapter.bridge.applyTitleUpdate(sessionId, title)
        }
    }
}
