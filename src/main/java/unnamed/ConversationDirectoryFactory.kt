package unnamed

import cn.dalrinia.mobile.android.biz.conversationdirectory.state.SnapshotListener

/**
 * Opens the signed-in session's conversation directory for a holder: the listener gets the
 * directory's updates, the result is what the holder drives (null when no session can serve it).
 */
interface ConversationDirectoryFactory {
    suspend fun attach(listener: SnapshotListener): ConversationSidebarActions?
}
