package com.alibaba.dalrinia.core

/** Receives a desktop remote artifact list's snapshots from the core (called through the DesktopRemoteArtifactListListener vtable). */
interface DesktopRemoteArtifactListListener {
    fun onSnapshot(snapshot: ItemGroup)
}
