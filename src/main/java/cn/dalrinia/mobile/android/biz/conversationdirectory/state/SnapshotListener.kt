package cn.dalrinia.mobile.android.biz.conversationdirectory.state

import cn.dalrinia.mobile.android.biz.conversationdirectory.model.ConversationDirectoryUpdate

/**
 * What the conversation directory tells its holder: each mapped update from the core, whether the
 * first refresh request was delivered (the adapter's first resume), and that the sign-in behind
 * the directory ended (the title listener's authentication expiry).
 */
interface SnapshotListener {
    fun onSnapshot(snapshot: ConversationDirectoryUpdate)

    fun onRefreshingChanged(refreshing: Boolean)

    fun onCompleted()
}
