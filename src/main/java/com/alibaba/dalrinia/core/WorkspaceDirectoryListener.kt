package com.alibaba.dalrinia.core

/** Told by the core that the workspace directory changed, with the directory's path (called through the WorkspaceDirectoryListener vtable). */
interface WorkspaceDirectoryListener {
    fun onChanged(directoryPath: String)
}
