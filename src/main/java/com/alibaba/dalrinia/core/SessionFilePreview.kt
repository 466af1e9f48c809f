package com.alibaba.dalrinia.core

/**
 * The session's file preview bridge (native session_file_preview; a new bridge object per read,
 * the caller closes it). Readers: chat's AndroidChatAccessFactory, remotetask's RemoteDetailPage and
 * RemoteUploadedImageRequests (`session.filePreview`; import com.alibaba.dalrinia.core.filePreview).
 */
val Session.filePreview: FilePreviewBridge
    get() = FilePreviewBridge(
        callWithHandle { ptr ->
            uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_file_preview(ptr, status) }
        },
    )
