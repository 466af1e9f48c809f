package com.alibaba.dalrinia.core

/** The workspace directory listener (Rust WorkspaceDirectoryListener) is unnamed.CallbackHandler: onChanged(directoryPath). */
typealias WorkspaceDirectoryListener = unnamed.CallbackHandler
