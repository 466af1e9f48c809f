package com.alibaba.dalrinia.core

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ArtifactSize
import unnamed.ChatAttachmentCandidate2
import unnamed.ChatAttachmentSelection
import unnamed.ChatSubmissionDraft
import unnamed.ContinuationHandleType
import unnamed.EmptyScope
import unnamed.ForeignFutureReleaser

/**
 * Status codes written back to Rust. 0 is success, 1 is a declared error whose buffer holds the
 * lowered error, and 2 is any other failure whose buffer holds the exception's toString().
 */
internal const val UNIFFI_CALLBACK_UNEXPECTED_ERROR: Byte = 2

internal const val UNIFFI_CALLBACK_ERROR: Byte = 1

internal const val UNIFFI_CALLBACK_SUCCESS = 0

@JvmField
internal val uniffiContinuationHandleMap = UniffiHandleMap<ContinuationHandleType<Byte>>()

@JvmField
internal val uniffiForeignFutureHandleMap = UniffiHandleMap<Job>()

/**
 * Runs a foreign trait call on a coroutine and hands Rust a future whose handle refers to the job.
 */
internal inline fun <T> uniffiTraitInterfaceCallAsync(
    crossinline makeCall: suspend () -> T,
    crossinline handleSuccess: (T) -> Unit,
    crossinline handleError: (UniffiRustCallStatus.ByValue) -> Unit,
): UniffiForeignFuture {
    val job = EmptyScope.launch {
        try {
            handleSuccess(makeCall())
        } catch (e: Exception) {
            handleError(
                UniffiRustCallStatus.create(
                    UNIFFI_CALLBACK_UNEXPECTED_ERROR,
                    FfiConverterString.lower(e.toString()),
                )
            )
        }
    }
    // The job is started before it is registered, so it may already be running or finished when
    // Rust gets the handle. Rust only sees this handle; the Job itself stays in the map.
    val handle = uniffiForeignFutureHandleMap.insert(job)
    return UniffiForeignFuture(handle, ForeignFutureReleaser)
}

fun chatResolveArtifactSize(`sizeBytes`: kotlin.ULong?): ArtifactSize? {
    val status = UniffiRustCallStatus()
    val lib = UniffiLib.INSTANCE
    val value = lib.`uniffi_qw_ffi_fn_func_chat_resolve_artifact_size`(
        FfiConverterOptionalULong.lower(`sizeBytes`),
        status)
    // The status is checked before lifting, so a failed call throws instead of lifting a
    // meaningless return value.
    checkCallStatus(CallStatusErrorHandler, status)
    return FfiConverterOptionalTypeArtifactSize.lift(value)
}

/**
 * Same as [uniffiTraitInterfaceCallAsync], but errors of type [E] are lowered and reported as call errors.
 */
internal inline fun <T, reified E : Throwable> uniffiTraitInterfaceCallAsyncWithError(
    crossinline makeCall: suspend () -> T,
    crossinline handleSuccess: (T) -> Unit,
    crossinline handleError: (UniffiRustCallStatus.ByValue) -> Unit,
    crossinline lowerError: (E) -> RustBuffer.ByValue,
): UniffiForeignFuture {
    val job = EmptyScope.launch {
        try {
            handleSuccess(makeCall())
        } catch (e: Exception) {
            // E is reified so this runtime check works. Any other exception is reported as
            // unexpected, with its text as the message.
            if (e is E) {
                handleError(UniffiRustCallStatus.create(UNIFFI_CALLBACK_ERROR, lowerError(e)))
            } else {
                handleError(
                    UniffiRustCallStatus.create(
                        UNIFFI_CALLBACK_UNEXPECTED_ERROR,
                        FfiConverterString.lower(e.toString()),
                    )
                )
            }
        }
    }
    val handle = uniffiForeignFutureHandleMap.insert(job)
    return UniffiForeignFuture(handle, ForeignFutureReleaser)
}

fun chatSelectAttachments(`candidates`: kotlin.collections.List<ChatAttachmentCandidate2>, `limit`: kotlin.Int): ChatAttachmentSelection {
    val status = UniffiRustCallStatus()
    val lib = UniffiLib.INSTANCE
    // The list is lowered into a buffer before the native call takes it.
    val value = FfiConverterSequenceTypeChatAttachmentCandidate.lower(`candidates`)
    val result = lib.`uniffi_qw_ffi_fn_func_chat_select_attachments`(
        value, FfiConverterInt.lower(`limit`),
        status)
    checkCallStatus(CallStatusErrorHandler, status)
    return FfiConverterTypeChatAttachmentSelection.lift(result)
}

/**
 * Runs a foreign trait call synchronously; errors of type [E] are written into [callStatus].
 */
internal inline fun <T, reified E : Throwable> uniffiTraitInterfaceCallWithError(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
    lowerError: (E) -> RustBuffer.ByValue,
) {
    try {
        // On success callStatus is not written, so the caller must pass it already set to success.
        writeReturn(makeCall())
    } catch (e: Exception) {
        // This branch only sees Exception subclasses, because the catch above is for Exception.
        if (e is E) {
            callStatus.code = UNIFFI_CALLBACK_ERROR
            callStatus.error_buf = lowerError(e)
        } else {
            callStatus.code = UNIFFI_CALLBACK_UNEXPECTED_ERROR
            callStatus.error_buf = FfiConverterString.lower(e.toString())
        }
    }
}

fun chatSubmissionDecision(`draft`: ChatSubmissionDraft): ChatSubmissionDecision {
    val status = UniffiRustCallStatus()
    val lib = UniffiLib.INSTANCE
    val value = lib.`uniffi_qw_ffi_fn_func_chat_submission_decision`(
        FfiConverterTypeChatSubmissionDraft.lower(`draft`),
        status)
    checkCallStatus(CallStatusErrorHandler, status)
    return FfiConverterTypeChatSubmissionDecision.lift(value)
}

/**
 * Runs [block] with the receiver and destroys the receiver afterwards, ignoring errors from destroy.
 */
fun <T : Disposable?, R> T.use(block: (T) -> R): R =
    try {
        block(this)
    } finally {
        try {
            // A null receiver is allowed. Errors from destroy are swallowed so they never replace
            // the block's result or exception.
            this?.destroy()
        } catch (e: Throwable) {
            // errors while destroying are ignored
        }
    }

fun chatToolIconWithStatus(`icon`: ChatToolIcon, `phase`: ChatToolPhase, `isActive`: kotlin.Boolean): ChatToolIcon {
    val status = UniffiRustCallStatus()
    val lib = UniffiLib.INSTANCE
    val value = FfiConverterTypeChatToolIcon.lower(`icon`)
    val value1 = FfiConverterTypeChatToolPhase.lower(`phase`)
    val result = lib.`uniffi_qw_ffi_fn_func_chat_tool_icon_with_status`(
        value, value1, FfiConverterBoolean.lower(`isActive`),
        status)
    checkCallStatus(CallStatusErrorHandler, status)
    return FfiConverterTypeChatToolIcon.lift(result)
}

fun voiceMemoDestination(`surface`: VoiceMemoSurface): VoiceMemoDestination {
    val status = UniffiRustCallStatus()
    val lib = UniffiLib.INSTANCE
    val value = lib.`uniffi_qw_ffi_fn_func_voice_memo_destination`(
        FfiConverterTypeVoiceMemoSurface.lower(`surface`),
        status)
    checkCallStatus(CallStatusErrorHandler, status)
    return FfiConverterTypeVoiceMemoDestination.lift(value)
}
