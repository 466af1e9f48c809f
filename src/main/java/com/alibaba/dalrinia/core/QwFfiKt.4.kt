@file:JvmName("Qw_ffiKt")

package com.alibaba.dalrinia.core

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.ChatPromptFile
import unnamed.ChatToolArtifactPresentation
import unnamed.ChatToolMessageArtifactFiles
import unnamed.ChatToolMessageMarkdownRender
import unnamed.ChatUserTextLink
import unnamed.RustFutureContinuationCallbackImpl
import unnamed.mc6

/**
 * These byte codes are shared with the native side through the call status and must keep these
 * values.
 */
const val UNIFFI_RUST_FUTURE_POLL_READY: Byte = 0
const val UNIFFI_CALLBACK_UNEXPECTED_ERROR: Byte = 2
const val UNIFFI_CALLBACK_SUCCESS: Byte = 0
const val UNIFFI_CALLBACK_ERROR: Byte = 1
const val IDX_CALLBACK_FREE = 0

// Continuations of pending Rust futures, keyed by the handle passed to the poll function
@JvmField
internal val uniffiContinuationHandleMap = UniffiHandleMap<CancellableContinuation<Byte>>()

@JvmField
internal val uniffiForeignFutureHandleMap = UniffiHandleMap<mc6>()

fun presentToolArtifacts(files: List<List<ChatToolMessageArtifactFiles>>): ChatToolArtifactPresentation =
    FfiConverterTypeChat_tool_artifact_presentation.lift(uniffiRustCall { _status ->
UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_present_tool_artifacts(
        FfiConverterSequenceSequenceTypeChatToolMessageArtifactFiles.lower(files),
        _status)
})



internal fun <E: Exception> uniffiCheckCallStatus(errorHandler: UniffiRustCallStatusErrorHandler<E>, status: UniffiRustCallStatus) {
    when {
        status.isSuccess() -> {
        }
        status.isError() -> {
            throw errorHandler.lift(status.error_buf)
        }
        status.isPanic() -> {
            // A panic may carry its message in error_buf; an empty buffer means no message
            if (status.error_buf.len > 0) {
                throw InternalException(FfiConverterString.lift(status.error_buf))
            } else {
                throw InternalException("Rust panic")
            }
        }
        else -> {
            throw InternalException("Unknown rust call status: $status.code")
        }
    }
}
fun renderProjectMarkdown(markdown: String): ChatToolMessageMarkdownRender =
    FfiConverterTypeChat_tool_message_markdown_render.lift(uniffiRustCall { _status ->
UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_project_markdown(
        FfiConverterString.lower(markdown),
        _status)
})



internal fun uniffiCheckContractApiVersion(lib: UniffiLib) {
    // Contract version these bindings were generated for
    val bindings_contract_version = 26
    // Contract version reported by the native library
    val scaffolding_contract_version = lib.ffi_qw_ffi_uniffi_contract_version()
    // A mismatch is fatal, because calls built for another contract version cannot be assumed to
    // line up.
    if (bindings_contract_version != scaffolding_contract_version) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}
fun renderProjectMessageMarkdown(role: String, serverProtocolVersion: ULong, markdown: String, allowBlockImages: Boolean): ChatToolMessageMarkdownRender =
    FfiConverterTypeChat_tool_message_markdown_render.lift(uniffiRustCall { _status ->
UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_project_message_markdown(
        FfiConverterString.lower(role),
        FfiConverterULong.lower(serverProtocolVersion),
        FfiConverterString.lower(markdown),
        FfiConverterBoolean.lower(allowBlockImages),
        _status)
})



/**
 * This counts foreign futures still held in the handle map.
 */
internal fun uniffiForeignFutureHandleCount(): Int = uniffiForeignFutureHandleMap.map.size

fun projectUserTextLinks(text: String): List<ChatUserTextLink> =
    FfiConverterSequenceTypeChatUserTextLink.lift(uniffiRustCall { _status ->
UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_project_user_text_links(
        FfiConverterString.lower(text),
        _status)
})



/**
 * This is for functions with no error handler of their own.
 */
internal inline fun <U> uniffiRustCall(callback: (UniffiRustCallStatus) -> U): U =
    uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler, callback)

fun promptFileOpenAction(file: ChatPromptFile): ChatFileOpenAction =
    FfiConverterTypeChatFileOpenAction.lift(uniffiRustCall { _status ->
UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_prompt_file_open_action(
        FfiConverterTypeChatPromptFile.lower(file),
        _status)
})



// Polls the Rust future until it is ready, then completes and lifts its result; the future is always freed
internal suspend fun <T, F, E: Exception> uniffiRustCallAsync(
    rustFuture: Long,
    pollFunc: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit,
    completeFunc: (Long, UniffiRustCallStatus) -> F,
    freeFunc: (Long) -> Unit,
    liftFunc: (F) -> T,
    errorHandler: UniffiRustCallStatusErrorHandler<E>
): T {
    try {
        do {
            // Each poll stores a new continuation in the handle map and passes its handle to Rust.
            // The callback resumes it with a poll code, and any code other than ready leads to
            // another poll.
            val pollResult = suspendCancellableCoroutine<Byte> { continuation ->
                pollFunc(
                    rustFuture,
                    RustFutureContinuationCallbackImpl,
                    uniffiContinuationHandleMap.insert(continuation)
                )
            }
        } while (pollResult != UNIFFI_RUST_FUTURE_POLL_READY)

        // Complete is called only after a ready poll. Its status goes through the caller's error
        // handler before liftFunc sees the value.
        return liftFunc(
            uniffiRustCallWithError(errorHandler) { status -> completeFunc(rustFuture, status) }
        )
    } finally {
        // This runs on success, on a thrown error and on coroutine cancellation, so the Rust
        // future is freed exactly once on every path.
        freeFunc(rustFuture)
    }
}

fun queueCapacity(): Int =
    FfiConverterInt.lift(uniffiRustCall { _status ->
UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_queue_capacity(
        _status)
})



internal inline fun <U, E: Exception> uniffiRustCallWithError(errorHandler: UniffiRustCallStatusErrorHandler<E>, callback: (UniffiRustCallStatus) -> U): U {
    val status = UniffiRustCallStatus()
    // The callback runs first and fills the status. The status is then checked, so on an error or
    // panic the value it returned is discarded and never lifted.
    val returnValue = callback(status)
    uniffiCheckCallStatus(errorHandler, status)
    return returnValue
}

fun remainingSelectableAttachments(selectedCount: Int, limit: UInt?): Int =
    FfiConverterInt.lift(uniffiRustCall { _status ->
UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_remaining_selectable_attachments(
        FfiConverterInt.lower(selectedCount),
        FfiConverterOptionalUInt.lower(limit),
        _status)
})



// Runs a foreign call for Rust; an exception is reported through the call status
internal fun <T> uniffiTraitInterfaceCall(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
) {
    try {
        writeReturn(makeCall())
    } catch (e: Exception) {
        // Only Exception is caught here. The exception's toString() goes back to Rust as the error
        // message with the unexpected-error code.
        callStatus.code = UNIFFI_CALLBACK_UNEXPECTED_ERROR
        callStatus.error_buf = FfiConverterString.lower(e.toString())
    }
}

fun rendersMimeAsImage(mimeType: String): Boolean =
    FfiConverterBoolean.lift(uniffiRustCall { _status ->
UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_renders_mime_as_image(
        FfiConverterString.lower(mimeType),
        _status)
})
