package com.alibaba.dalrinia.core

/** Hands artifact loading listeners to the core as handles; ChatArtifactDirectoryBridge.observeLoading lowers them here and the ArtifactLoadingListener vtable looks them up here. */
object LoadingListenerConverter : FfiConverterCallbackInterface<ArtifactLoadingListener>()
