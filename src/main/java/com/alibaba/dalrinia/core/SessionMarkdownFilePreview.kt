package com.alibaba.dalrinia.core

import unnamed.FfiCallbackConverter3
import unnamed.FileByteLoader

/**
 * Opens a preview of one of the session's markdown files (native session_markdown_file_preview:
 * the file's path and the loader that reads its bytes, as a callback handle). The caller owns the
 * returned bridge.
 */
fun Session.getMarkdownPreview(file: String, loader: FileByteLoader): MarkdownFilePreviewBridge =
    MarkdownFilePreviewBridge(
        callWithHandle { ptr ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_markdown_file_preview(
                    ptr,
                    FfiConverterString.INSTANCE.lower(file),
                    FfiCallbackConverter3.INSTANCE.lower(loader),
                    status,
                )
            }
        },
    )
