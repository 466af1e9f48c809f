package com.alibaba.dalrinia.core

import unnamed.SessionState

/** Receives the prompt queue's snapshots from the core while a ChatPromptQueueBridge subscription lives. */
interface ChatPromptQueueListener {
    fun onSnapshot(snapshot: SessionState)
}
