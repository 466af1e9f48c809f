package com.alibaba.dalrinia.core

/** Hands workspace directory listeners to the core as handles; WorkspaceDirectoryBridge.observe lowers them here and the WorkspaceDirectoryListener vtable looks them up here. */
object FfiConverterCallbackInterfaceEventStream : FfiConverterCallbackInterface<WorkspaceDirectoryListener>()
