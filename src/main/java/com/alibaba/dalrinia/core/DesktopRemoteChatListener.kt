package com.alibaba.dalrinia.core

import unnamed.ChatSnapshot

/** Receives a desktop remote chat's snapshots from the core (called through the DesktopRemoteChatListener vtable). */
interface DesktopRemoteChatListener {
    fun onSnapshot(snapshot: ChatSnapshot)
}
