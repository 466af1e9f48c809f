package cn.dalrinia.mobile.android.biz.conversationdirectory.model

import unnamed.ConversationDirectoryState

/** One update of the directory on the app side: the state as it now stands and the effects to run, in order. */
data class ConversationDirectoryUpdate(
    val fact: ConversationDirectoryState,
    val effects: List<ConversationDirectoryEffect>,
)
