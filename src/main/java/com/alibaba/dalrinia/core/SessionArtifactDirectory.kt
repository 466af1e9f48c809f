package com.alibaba.dalrinia.core

/**
 * The session's chat artifact directory (native session_chat_session_files: the directory of the
 * files a chat session made; a new bridge object per call, the caller closes it). Reader: the
 * artifact directory's AndroidArtifactDirectoryFactory.
 */
fun Session.getArtifactDirectory(): ChatArtifactDirectoryBridge = ChatArtifactDirectoryBridge(
    callWithHandle { ptr ->
        uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_chat_session_files(ptr, status) }
    },
)

/** The file preview bridge under the name the artifact directory's factory calls (Session.filePreview). */
fun Session.getFilePreview(): FilePreviewBridge = filePreview
