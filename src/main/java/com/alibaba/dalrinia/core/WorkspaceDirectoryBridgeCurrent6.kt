/*
 * Lifts the completed future's RustBuffer into a WorkspaceInfo through ChatSessionConverter2.
 */
package com.alibaba.dalrinia.core

import unnamed.WorkspaceInfo

private object WorkspaceDirectoryBridgeCurrent6 : (RustBuffer.ByValue) -> WorkspaceInfo {
    override operator fun invoke(`value`: RustBuffer.ByValue) = ChatSessionConverter2.INSTANCE.lift(`value`)
}
