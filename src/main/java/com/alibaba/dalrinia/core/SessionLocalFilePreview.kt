package com.alibaba.dalrinia.core

import unnamed.RemoteFileTransport

/**
 * Opens a preview of one of the session's files that is read through the app's file transport
 * (native session_local_file_preview: the file's path, its display name, its optional MIME type,
 * and the transport as a callback handle). The caller owns the returned bridge.
 */
fun Session.getLocalFilePreview(
    path: String,
    displayName: String,
    mimeType: String?,
    transport: RemoteFileTransport,
): LocalFilePreviewBridge = LocalFilePreviewBridge(
    callWithHandle { ptr ->
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_local_file_preview(
                ptr,
                FfiConverterString.INSTANCE.lower(path),
                FfiConverterString.INSTANCE.lower(displayName),
                StringConverter.INSTANCE.lowerValue(mimeType),
                FfiConverterTypeDesktopRemoteFileTransport.lower(transport),
                status,
            )
        }
    },
)
