package com.alibaba.dalrinia.core

import unnamed.DesktopRemoteHistorySnapshot

/** Receives the desktop remote history's snapshots from the core (called through the DesktopRemoteHistoryListener vtable). */
interface DesktopRemoteHistoryListener {
    fun onSnapshot(snapshot: DesktopRemoteHistorySnapshot)
}
