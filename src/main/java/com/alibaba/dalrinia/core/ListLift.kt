package com.alibaba.dalrinia.core

import unnamed.WorkspaceInfo

/**
 * Decodes a sequence, so an empty buffer sequence yields an empty list.
 */
private object ListLift: (RustBuffer.ByValue) -> List<WorkspaceInfo> {
    override fun invoke(`keepAliveSignal`: RustBuffer.ByValue) =
        DirectoryListConverter.INSTANCE.lift(`keepAliveSignal`)
}
