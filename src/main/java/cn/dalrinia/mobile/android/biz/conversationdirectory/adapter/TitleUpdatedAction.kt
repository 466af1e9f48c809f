package cn.dalrinia.mobile.android.biz.conversationdirectory.adapter

import kotlinx.coroutines.withContext
import unnamed.DispatcherProvider

internal class TitleUpdatedAction(
    private val adapter: RustConversationDirectoryAdapter,
    private val sessionId: String,
    private val title: String,
) {
    suspend operator fun invoke() {
        if (adapter.isActive()) withContext(DispatcherProvider.bridgeDispatcher()) {
            // Rechecked after the dispatcher switch, because the adapter may have become inactive
            // in the meantime.
            if (adapter.isActive()) adapter.bridge.updateTitle(sessionId, title)
        }
    }
}
