/*
 * Exposes the holder's composer-snapshot handling as a plain callback.
 */
package cn.dalrinia.mobile.android.biz.chat.state

import unnamed.ChatComposerSnapshot2

internal fun ConversationStateHolder.composerSnapshotReceiver(): (ChatComposerSnapshot2) -> Unit = { snapshot ->
    receiveComposerSnapshot(snapshot)
}
