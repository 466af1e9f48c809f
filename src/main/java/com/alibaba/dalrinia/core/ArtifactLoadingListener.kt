package com.alibaba.dalrinia.core

import unnamed.ArtifactLoadingSnapshot

/** Receives the artifact directory's loading snapshots from the core while a ChatArtifactDirectoryBridge observation lives. */
interface ArtifactLoadingListener {
    fun onChanged(snapshot: ArtifactLoadingSnapshot)
}
