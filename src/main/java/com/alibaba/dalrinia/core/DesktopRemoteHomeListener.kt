package com.alibaba.dalrinia.core

import unnamed.DesktopRemoteHomeSnapshot

/** Receives the desktop remote home's snapshots from the core (called through the DesktopRemoteHomeListener vtable). */
interface DesktopRemoteHomeListener {
    fun onSnapshot(snapshot: DesktopRemoteHomeSnapshot)
}
