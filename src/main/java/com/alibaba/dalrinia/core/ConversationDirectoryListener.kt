package com.alibaba.dalrinia.core

import unnamed.ConversationPair

/** Receives the conversation directory's updates (its snapshot with the effects to run) from the core (called through the ConversationDirectoryListener vtable). */
interface ConversationDirectoryListener {
    fun directoryUpdated(update: ConversationPair)
}
