/*
 * Top-level Kotlin bindings to the native library. Most exported functions lower their arguments
 * through converter objects, call the matching UniffiLib function with a fresh
 * UniffiRustCallStatus, check that status with uniffiCheckCallStatus (using ErrorHandler.INSTANCE
 * or a failure type's own handler) and lift the result. Native async calls go through
 * uniffiRustCallAsync, which parks each coroutine continuation in uniffiContinuationHandleMap
 * between polls and frees the future at the end. Calls from native code into Kotlin go through the
 * uniffiTraitInterfaceCall helpers, which write exceptions into a status code and error buffer
 * instead of throwing. Their async forms launch a coroutine and register its Job in
 * uniffiForeignFutureHandleMap. The file also holds library-name lookup and loading, the contract
 * version check, cleaner selection and the byte codes these paths share.
 */
@file:JvmName("Qw_ffiKt")

package com.alibaba.dalrinia.core

import com.sun.jna.Library
import com.sun.jna.Native
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.AccountReporter
import unnamed.ActionHandler
import unnamed.ArtifactSize
import unnamed.CallbackConverter7
import unnamed.ChatAttachmentCandidate2
import unnamed.AttachmentCandidateResult
import unnamed.ChatAttachmentSelection
import unnamed.ChatBarnReference
import unnamed.ChatPromptFile
import unnamed.ChatSubmissionDraft
import unnamed.ChatToolArtifactPresentation
import unnamed.ChatToolInfo
import unnamed.ChatToolMessageArtifactFiles
import unnamed.ChatToolMessageMarkdownRender
import unnamed.ChatToolState
import unnamed.ChatUserTextLink
import unnamed.CookieClearance
import unnamed.CookieRequest
import kotlinx.coroutines.GlobalScope as EmptyScope
import unnamed.EventListener4
import unnamed.ExtraDiagnosticSource
import unnamed.Failures
import unnamed.FeedbackDescriptionEditResult
import unnamed.FfiConverterCallbackInterface12
import kotlinx.coroutines.Job as ForeignFutureJob
import unnamed.WorkspaceIdentityEntry
import kotlinx.coroutines.Job as Job2
import unnamed.LogEntry
import unnamed.NewTaskGreetingResult
import unnamed.NewTaskGreetingSelection
import unnamed.QwenNoteWebCookieEvaluation
import unnamed.RemoteConfigurationUpdate
import unnamed.Resettable
import unnamed.ResettableCallbackConverter
import unnamed.RustFutureContinuationCallback
import unnamed.SdkCallHandler
import unnamed.SidebarSessionOrder
import unnamed.SidebarSessionOrderItem
import unnamed.SkillUseMergedDraft
import unnamed.SpanRecord
import unnamed.VoiceMemoDraft
import unnamed.WorkspaceAvatar
import unnamed.WorkspaceOrganizationGroup

/**
 * Passes the result of makeCall to handleSuccess. Any Exception, including one thrown by
 * handleSuccess, is turned into its toString text and handed to Failures.fail.
 */
internal suspend fun <T, F, E : Exception> uniffiTraitInterfaceCallAsyncWithErrorJob(
    handleSuccess: (T) -> Unit,
    makeCall: suspend () -> T,
    handleError: (UniffiRustCallStatus.ByValue) -> Unit,
    lowerError: (E) -> F,
) {
    try {
        val returnValue = makeCall()
        handleSuccess(returnValue)
        return
    } catch (e: Exception) {
        // Does not return.
        Failures.fail(e.toString())
    }
}

/**
 * uniffiRustCallAsync keeps polling until the poll function reports this value.
 */
const val UNIFFI_RUST_FUTURE_POLL_READY: Byte = 0

const val UNIFFI_CALLBACK_UNEXPECTED_ERROR: Byte = 2

/**
 * Status codes written by the trait-interface helpers: 0 means success, 1 means an expected error
 * whose buffer holds the lowered exception, and 2 means an unexpected error whose buffer holds the
 * exception's toString text.
 */
const val UNIFFI_CALLBACK_SUCCESS: Byte = 0

const val UNIFFI_CALLBACK_ERROR: Byte = 1

const val IDX_CALLBACK_FREE = 0

// Continuations of pending Rust futures, keyed by the handle passed to the poll function
@JvmField
internal val uniffiContinuationHandleMap = UniffiHandleMap<CancellableContinuation<Byte>>()

/**
 * Holds the Jobs launched by uniffiTraitInterfaceCallAsync and its WithError form. The key
 * returned by insert becomes the handle inside the UniffiForeignFuture given to native code.
 */
@JvmField
internal val uniffiForeignFutureHandleMap = UniffiHandleMap<Job>()

/**
 * Uses uniffiRustCall, so a native error is lifted with ErrorHandler.INSTANCE. The nested list is
 * lowered as a sequence of sequences, and the result is lifted by PairRecordConverter.
 */
fun presentToolArtifacts(files: List<List<ChatToolMessageArtifactFiles>>): ChatToolArtifactPresentation =
    PairRecordConverter.INSTANCE.lift(uniffiRustCall { _status ->
UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_present_tool_artifacts(
        FfiConverterSequenceSequenceTypeChatToolMessageArtifactFiles.lower(files),
        _status)
})

/**
 * Turns a finished call's status into either nothing or an exception. The caller picks the
 * exception type through errorHandler.
 */
internal fun <E: Exception> uniffiCheckCallStatus(errorHandler: FfiLifter<E>, status: UniffiRustCallStatus) {
    when {
        status.isSuccess() -> {
        }
        status.isError() -> {
            // The caller's handler lifts error_buf into its own exception type, so a call checked
            // with SettingsFailure.ErrorHandler throws SettingsFailure.
            throw errorHandler.lift(status.error_buf)
        }
        status.isPanic() -> {
            // A panic may carry its message in error_buf; an empty buffer means no message
            if (status.error_buf.len > 0) {
                throw InternalException(FfiConverterString.INSTANCE.liftValue(status.error_buf))
            } else {
                throw InternalException("Rust panic")
            }
        }
        else -> {
            // Any code that is not success, error or panic is reported as an InternalException.
            throw InternalException("Unknown rust call status: $status.code")
        }
    }
}

/**
 * Lowers one string and lifts the render result with the same converter that
 * renderProjectMessageMarkdown uses.
 */
fun renderProjectMarkdown(markdown: String): ChatToolMessageMarkdownRender =
    FfiConverterTypeChat_tool_message_markdown_render.INSTANCE.liftValue(uniffiRustCall { _status ->
UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_project_markdown(
        FfiConverterString.INSTANCE.lower(markdown),
        _status)
})

/**
 * Compares the fixed version 26 with the version the loaded library reports. A mismatch throws
 * instead of letting calls go ahead against a library built for a different contract.
 */
internal fun uniffiCheckContractApiVersion(lib: UniffiLib) {
    // Contract version these bindings were generated for
    val bindings_contract_version = 26
    // Contract version reported by the native library
    val scaffolding_contract_version = lib.ffi_qw_ffi_uniffi_contract_version()
    if (bindings_contract_version != scaffolding_contract_version) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}

/**
 * The four arguments are lowered in the order they are declared, and the Boolean is lowered
 * through BooleanConverter to match the native parameter.
 */
fun renderProjectMessageMarkdown(role: String, serverProtocolVersion: ULong, markdown: String, allowBlockImages: Boolean): ChatToolMessageMarkdownRender =
    FfiConverterTypeChat_tool_message_markdown_render.INSTANCE.liftValue(uniffiRustCall { _status ->
UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_project_message_markdown(
        FfiConverterString.INSTANCE.lower(role),
        ULongConverter.INSTANCE.lower(serverProtocolVersion),
        FfiConverterString.INSTANCE.lower(markdown),
        BooleanConverter.INSTANCE.lower(allowBlockImages),
        _status)
})

/**
 * Gives the number of foreign-future Jobs still held in the map.
 */
internal fun uniffiForeignFutureHandleCount(): Int = uniffiForeignFutureHandleMap.size()

/**
 * Lowers the text and lifts the native result as a list of ChatUserTextLink.
 */
fun projectUserTextLinks(text: String): List<ChatUserTextLink> =
    FfiConverterSequenceTypeChatUserTextLink.INSTANCE.lift(uniffiRustCall { _status ->
UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_project_user_text_links(
        FfiConverterString.INSTANCE.lower(text),
        _status)
})

/**
 * Shorthand for uniffiRustCallWithError with ErrorHandler.INSTANCE, used by functions without a
 * failure type of their own.
 */
internal inline fun <U> uniffiRustCall(callback: (UniffiRustCallStatus) -> U): U =
    uniffiRustCallWithError(ErrorHandler.INSTANCE, callback)

/**
 * Lowers the prompt file and lifts the native result with FfiConverterTypeChatPromptFileOpenAction
 * as a ListeningState.
 */
fun promptFileOpenAction(file: ChatPromptFile): ListeningState =
    FfiConverterTypeChatPromptFileOpenAction.INSTANCE.liftValue(uniffiRustCall { _status ->
UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_prompt_file_open_action(
        FfiConverterTypeChatPromptFile.INSTANCE.lower(file),
        _status)
})

// Polls the Rust future until it is ready, then completes and lifts its result; the future is always freed
internal suspend fun <T, F, E: Exception> uniffiRustCallAsync(
    rustFuture: Long,
    pollFunc: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit,
    completeFunc: (Long, UniffiRustCallStatus) -> F,
    freeFunc: (Long) -> Unit,
    liftFunc: (F) -> T,
    errorHandler: FfiLifter<E>
): T {
    try {
        do {
            // Each poll stores the continuation in uniffiContinuationHandleMap and passes its
            // handle to pollFunc. The coroutine stays suspended until that continuation is resumed
            // with a poll code.
            val pollResult = suspendCancellableCoroutine<Byte> { continuation ->
                pollFunc(
                    rustFuture,
                    RustFutureContinuationCallback.INSTANCE,
                    uniffiContinuationHandleMap.insert(continuation)
                )
            }
        } while (pollResult != UNIFFI_RUST_FUTURE_POLL_READY)

        // Completion is checked with the caller's errorHandler, so a native error is thrown as E
        // before liftFunc runs.
        return liftFunc(
            uniffiRustCallWithError(errorHandler) { status -> completeFunc(rustFuture, status) }
        )
    } finally {
        // A cancelled suspension throws out of the poll loop, so this free also runs on
        // cancellation, not only on success or error.
        freeFunc(rustFuture)
    }
}

/**
 * Takes no arguments and lifts the native Int.
 */
fun queueCapacity(): Int =
    IntConverter.INSTANCE.lift(uniffiRustCall { _status ->
UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_queue_capacity(
        _status)
})

/**
 * Runs the native callback with a fresh status and checks that status before returning. On failure
 * the raw return value is dropped and the exception propagates instead.
 */
internal inline fun <U, E: Exception> uniffiRustCallWithError(errorHandler: FfiLifter<E>, callback: (UniffiRustCallStatus) -> U): U {
    val status = UniffiRustCallStatus()
    val returnValue = callback(status)
    uniffiCheckCallStatus(errorHandler, status)
    return returnValue
}

/**
 * A null limit is lowered as an absent optional through FfiConverterOptionalUInt, and
 * selectedCount is passed as an Int.
 */
fun remainingSelectableAttachments(selectedCount: Int, limit: UInt?): Int =
    IntConverter.INSTANCE.lift(uniffiRustCall { _status ->
UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_remaining_selectable_attachments(
        IntConverter.INSTANCE.lower(selectedCount),
        FfiConverterOptionalUInt.INSTANCE.lower(limit),
        _status)
})

// Runs a foreign call for Rust; an exception is reported through the call status
internal fun <T> uniffiTraitInterfaceCall(
    callStatus: UniffiRustCallStatus,
    makeCall: () -> T,
    writeReturn: (T) -> Unit,
) {
    try {
        // An exception from writeReturn is caught in the same way as one from makeCall.
        writeReturn(makeCall())
    } catch (e: Exception) {
        // Only the failure path writes to callStatus.
        callStatus.code = UNIFFI_CALLBACK_UNEXPECTED_ERROR
        callStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
    }
}

/**
 * Lowers the MIME string and lifts the native result as a Boolean.
 */
fun rendersMimeAsImage(mimeType: String): Boolean =
    BooleanConverter.INSTANCE.lift(uniffiRustCall { _status ->
UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_renders_mime_as_image(
        FfiConverterString.INSTANCE.lower(mimeType),
        _status)
})

internal const val BYTE_ZERO: Byte = 0

internal const val BYTE_ONE: Byte = 1

internal const val BYTE_TWO: Byte = 2

internal const val BOOL_FALSE: Byte = 0

internal const val BOOL_TRUE: Byte = 1

internal const val DEFAULT_FLAG: kotlin.Int = 0

internal const val INDEX_ZERO: kotlin.Int = 0

internal const val INDEX_ONE: kotlin.Int = 1

internal const val INDEX_TWO: kotlin.Int = 2

// Handle maps shared with the native side.
val byteFutureHandles = UniffiHandleMap<CancellableContinuation<Byte>>()

val callbackHandles = UniffiHandleMap<Job2>()

/**
 * The state is lowered into a RustBuffer, and nowMs comes from the caller, so the result depends
 * on the clock value passed in. The byte result is read with liftByte.
 */
fun isChatToolSkipped(state: ChatToolState, nowMs: ULong): Boolean {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_tool_is_skipped(
        FfiConverterToolCallRecord.INSTANCE.lowerToRustBuffer(state),
        ULongConverter.INSTANCE.lower(nowMs),
        uniffiRustCallStatus
    )
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, uniffiRustCallStatus)
    return BooleanConverter.INSTANCE.liftByte(result)
}

/**
 * Lowers both strings and lifts the result with StringIntRecordConverter into a VoiceMemoDraft.
 */
fun voiceMemoMergedDraft(currentDraft: String, partial: String): VoiceMemoDraft {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_voice_memo_merged_draft(
        FfiConverterString.INSTANCE.lower(currentDraft),
        FfiConverterString.INSTANCE.lower(partial),
        uniffiRustCallStatus
    )
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, uniffiRustCallStatus)
    return StringIntRecordConverter.INSTANCE.liftValue(result)
}

/**
 * Returns null when the native side returns an absent optional.
 */
fun chatToolSkipDeadlineMs(state: ChatToolState): ULong? {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_tool_skip_deadline_ms(
        FfiConverterToolCallRecord.INSTANCE.lowerToRustBuffer(state),
        uniffiRustCallStatus
    )
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, uniffiRustCallStatus)
    return FfiConverterOptionalULong.INSTANCE.lift(result)
}

fun isVoiceMemoTranscriptConsumable(partial: String): Boolean {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_voice_memo_transcript_is_consumable(
        FfiConverterString.INSTANCE.lower(partial),
        uniffiRustCallStatus
    )
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, uniffiRustCallStatus)
    return BooleanConverter.INSTANCE.liftByte(result)
}

/**
 * Calls the native upload_name_seed function with both ULong values and lifts the returned string.
 */
fun chatUploadName(sequence: ULong, nowMs: ULong): String {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_upload_name_seed(
        ULongConverter.INSTANCE.lower(sequence),
        ULongConverter.INSTANCE.lower(nowMs),
        uniffiRustCallStatus,
    )
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, uniffiRustCallStatus)
    return FfiConverterString.INSTANCE.liftValue(result)
}

@Throws(SettingsFailure::class)
fun workspaceAvatar(v: AccountType): WorkspaceAvatar {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_workspace_avatar(
        FfiConverterTypeAccountType.lower(v),
        uniffiRustCallStatus
    )
    uniffiCheckCallStatus(SettingsFailure.ErrorHandler, uniffiRustCallStatus)
    return RecordPairConverter2.INSTANCE.lift(result)
}

/**
 * Uses java.lang.ref.Cleaner when the runtime provides it, otherwise the JNA-based cleaner.
 */
public fun createCleaner(b: CleanerFacade.Companion): CleanerFacade = try {
    // Class.forName only checks that the class exists. If it is missing, the
    // ClassNotFoundException selects the JNA-based cleaner instead.
    Class.forName("java.lang.ref.Cleaner")
    JavaLangRefCleaner()
} catch (e: ClassNotFoundException) {
    UniffiJnaCleaner()
}

/**
 * Returns nothing, but a failed native status still throws.
 */
fun writeLog(kw: LogEntry) {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_write_log(
        SixFieldRecordConverter.INSTANCE.lowerToRustBuffer(kw),
        uniffiRustCallStatus,
    )
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, uniffiRustCallStatus)
}

/**
 * Errors are lifted with the handler of the function's declared failure type. The environment is
 * lowered into a RustBuffer next to the JSON string.
 */
@Throws(QwenNoteWebCookieFailure::class)
fun evaluateQwenNoteWebCookiePayload(
    cookieJson: String,
    env: NetworkEnvironment,
): QwenNoteWebCookieEvaluation {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_evaluate_qwen_note_web_cookie_payload(
        FfiConverterString.INSTANCE.lower(cookieJson),
        NetworkEnvironmentConverter.INSTANCE.lowerToRustBuffer(env),
        uniffiRustCallStatus,
    )
    uniffiCheckCallStatus(QwenNoteWebCookieFailure.ErrorHandler, uniffiRustCallStatus)
    return FfiConverterRecordPair5.INSTANCE.lift(result)
}

/**
 * The length and selection are passed as Int values in the units their names give. The result is
 * lifted by WindowConfigConverter and cast, so a different lifted type would throw
 * ClassCastException.
 */
@Throws(FeedbackDescriptionEditException::class)
fun feedbackDescriptionEdit(
    currentText: String,
    maxUtf16Length: Int,
    rawCollapsedSelectionUtf16: Int,
    nativeAutocorrectFingerprint: String,
): FeedbackDescriptionEditResult {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_feedback_description_edit(
        FfiConverterString.INSTANCE.lower(currentText),
        IntConverter.INSTANCE.lower(maxUtf16Length),
        IntConverter.INSTANCE.lower(rawCollapsedSelectionUtf16),
        FfiConverterString.INSTANCE.lower(nativeAutocorrectFingerprint),
        uniffiRustCallStatus,
    )
    uniffiCheckCallStatus(FeedbackDescriptionEditException.ErrorHandler, uniffiRustCallStatus)
    return WindowConfigConverter.INSTANCE.liftFromRustBuffer(result) as FeedbackDescriptionEditResult
}

/**
 * Lowers the preview kind into a RustBuffer and lifts the returned byte as a Boolean.
 */
fun isFilePreviewDownloadAllowed(kind: FilePreviewKind): Boolean {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_file_preview_download_allowed(
        FilePreviewKindConverter.INSTANCE.lowerToRustBuffer(kind),
        uniffiRustCallStatus,
    )
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, uniffiRustCallStatus)
    return BooleanConverter.INSTANCE.liftByte(result)
}

@Throws(FilePreviewHtmlFailure::class)
fun filePreviewHtmlDocument(bytes: ByteArray): String {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_file_preview_html_document(
        FfiConverterByteArray.INSTANCE.lowerToRustBuffer(bytes),
        uniffiRustCallStatus,
    )
    uniffiCheckCallStatus(FilePreviewHtmlFailure.ErrorHandler, uniffiRustCallStatus)
    return FfiConverterString.INSTANCE.liftValue(result)
}

fun filePreviewHtmlMaxBytes(): ULong {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_file_preview_html_max_bytes(
        uniffiRustCallStatus,
    )
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, uniffiRustCallStatus)
    return ULongConverter.INSTANCE.lift(result)
}

/**
 * Lowers both strings and lifts a FilePreviewKind, which isFilePreviewDownloadAllowed can take.
 */
fun filePreviewKind(filename: String, mimeType: String): FilePreviewKind {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_file_preview_kind(
        FfiConverterString.INSTANCE.lower(filename),
        FfiConverterString.INSTANCE.lower(mimeType),
        uniffiRustCallStatus,
    )
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, uniffiRustCallStatus)
    return FilePreviewKindConverter.INSTANCE.lift(result)
}

// A system property may override the native library name of a component.
@Synchronized
@PublishedApi internal fun findLibraryName(componentName: String): String {
    // Reads a property named from the component. For example, with
    // -Duniffi.component.qw_ffi.libraryOverride=custom the result is custom. Without the property
    // the result is qw_ffi for any componentName.
    val libPattern = System.getProperty("uniffi.component.$componentName.libraryOverride")
    if (libPattern != null) {
        return libPattern
    }
    return "qw_ffi"
}

/**
 * Generate client turn id.
 */
fun generateClientTurnId(): String {
    // Takes no arguments, so the identifier is produced entirely on the native side.
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_generate_client_turn_id(
        uniffiRustCallStatus,
    )
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, uniffiRustCallStatus)
    return FfiConverterString.INSTANCE.liftValue(result)
}

/**
 * Format group3-4-4 phone
 */
fun formatGroupPhone(value: String): String {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_group_phone_3_4_4(
        FfiConverterString.INSTANCE.lower(value),
        uniffiRustCallStatus
    )
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, uniffiRustCallStatus)
    return FfiConverterString.INSTANCE.liftValue(result)
}

/**
 * A null preferredName is lowered as an absent value, and errors surface as SettingsFailure.
 */
@Throws(SettingsFailure::class)
fun groupWorkspaceMembers(
    rawMembers: List<WorkspaceIdentityEntry>,
    preferredName: String?,
): List<WorkspaceOrganizationGroup> {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_group_workspace_members(
        GroupingItemListConverter.INSTANCE.lowerToRustBuffer(rawMembers),
        StringConverter.INSTANCE.lowerToRustBuffer(preferredName),
        uniffiRustCallStatus,
    )
    uniffiCheckCallStatus(SettingsFailure.ErrorHandler, uniffiRustCallStatus)
    return FfiConverterSequenceTypeWorkspaceOrganizationGroup.INSTANCE.lift(result)
}

/**
 * The callback is lowered through FfiConverterCallbackInterface12 so that native code can call
 * back into Kotlin. The returned Logging2 is lifted from a pointer handle.
 */
@Throws(LoggingInitializationFailure::class)
fun initializeLogging(callback: ActionHandler, minimumLevel: LogLevel, flushThresholdKb: Short): Logging2 {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_initialize_logging(
        FfiConverterCallbackInterface12.lower(callback),
        EnumConverter.INSTANCE.lowerToRustBuffer(minimumLevel),
        ShortConverter.INSTANCE.lower(flushThresholdKb),
        uniffiRustCallStatus,
    )
    uniffiCheckCallStatus(LoggingInitializationFailure.ErrorHandler, uniffiRustCallStatus)
    return FfiConverterPointerHandle2.INSTANCE.lift(result)
}

/**
 * Takes the same callback, level and threshold lowering as initializeLogging, plus the debug flag,
 * device id string and list of diagnostic sources.
 */
@Throws(LoggingInitializationFailure::class)
fun initializeLoggingWithDiagnostics(callback: ActionHandler, debug: Boolean, minimumLevel: LogLevel, flushThresholdKb: Short, deviceId: String, diagnosticSources: List<ExtraDiagnosticSource>): Logging2 {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_initialize_logging_with_diagnostics(
        FfiConverterCallbackInterface12.lower(callback),
        BooleanConverter.INSTANCE.lower(debug),
        EnumConverter.INSTANCE.lowerToRustBuffer(minimumLevel),
        ShortConverter.INSTANCE.lower(flushThresholdKb),
        FfiConverterString.INSTANCE.lower(deviceId),
        FfiConverterSequenceExtraDiagnosticSource.INSTANCE.lowerToRustBuffer(diagnosticSources),
        uniffiRustCallStatus,
    )
    uniffiCheckCallStatus(LoggingInitializationFailure.ErrorHandler, uniffiRustCallStatus)
    return FfiConverterPointerHandle2.INSTANCE.lift(result)
}

/**
 * The native result is lifted as a ULong, the same type that shutdownAnalyticsAccountReporter
 * takes as reporterHandle.
 */
fun installAnalyticsAccountReporter(reporter: AccountReporter): ULong {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_install_analytics_account_reporter(
        AnalyticsAccountReporterConverter.lower(reporter),
        uniffiRustCallStatus
    )
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, uniffiRustCallStatus)
    return ULongConverter.INSTANCE.lift(result)
}

/**
 * The listener is lowered through CallbackConverter7. Nothing is returned.
 */
fun installPerformanceMonitoring(monitoring: EventListener4) {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_install_performance_monitoring(
        CallbackConverter7.INSTANCE.lower(monitoring),
        uniffiRustCallStatus
    )
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, uniffiRustCallStatus)
}

fun isIosVideoEngineGrayEnabled(): Boolean {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_ios_video_engine_gray_enabled(
        uniffiRustCallStatus
    )
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, uniffiRustCallStatus)
    return BooleanConverter.INSTANCE.liftByte(result)
}

/**
 * Lowers the string and reads the returned byte as a Boolean.
 */
fun isSubmittablePhone(v: String): Boolean {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_is_submittable_phone(
        FfiConverterString.INSTANCE.lower(v),
        uniffiRustCallStatus,
    )
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, uniffiRustCallStatus)
    return BooleanConverter.INSTANCE.liftByte(result)
}

fun isSvgPreviewSource(name: String, mime: String): Boolean {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_is_svg_preview_source(
        FfiConverterString.INSTANCE.lower(name),
        FfiConverterString.INSTANCE.lower(mime),
        uniffiRustCallStatus,
    )
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, uniffiRustCallStatus)
    return BooleanConverter.INSTANCE.liftByte(result)
}

internal const val UNIFFI_RUST_TASK_CALLBACK_SUCCESS = 0.toByte()

internal const val UNIFFI_RUST_TASK_CALLBACK_CANCELLED = 1.toByte()

internal const val CALLBACK_FREE_INDEX = 0

internal const val CALLBACK_SUCCESS = 0

internal const val CALLBACK_ERROR = 1

internal const val CALLBACK_UNEXPECTED_ERROR = 2

internal val continuationHandleMap = UniffiHandleMap<CancellableContinuation<Byte>>()

internal val jobHandleMap = UniffiHandleMap<ForeignFutureJob>()

/**
 * Lowers the key and lifts the native string result.
 */
internal fun keyValueUserPartition(key: String): String {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_key_value_user_partition(FfiConverterString.INSTANCE.lower(key), status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
    return FfiConverterString.INSTANCE.liftValue(value)
}

// Loads a JNA library of the reified type from the resolved library name.
inline fun <reified Lib : Library> loadIndirect(componentName: String): Lib {
    // Resolves the name through findLibraryName first, so a system-property override takes effect
    // here. JNA throws UnsatisfiedLinkError if the library cannot be found.
    return Native.load<Lib>(findLibraryName(componentName), Lib::class.java)
}

internal fun networkEnvironmentBaseUrl(environment: NetworkEnvironment): String {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_network_environment_base_url(
        NetworkEnvironmentConverter.INSTANCE.lower(environment),
        status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
    return FfiConverterString.INSTANCE.liftValue(value)
}

/**
 * The nullable selection, trigger, Byte flag and ULong are lowered in order. Errors are lifted as
 * NewTaskGreetingFailure.
 */
@Throws(NewTaskGreetingFailure::class)
fun createNewTaskGreeting(selection: NewTaskGreetingSelection?, trigger: NewTaskGreetingTrigger, flag: kotlin.Byte, value: kotlin.ULong): NewTaskGreetingResult {
    val status = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_new_task_greeting(
        NullableNewTaskGreetingSelectionConverter.INSTANCE.lower(selection),
        NewTaskGreetingTriggerConverter.INSTANCE.lower(trigger),
        FfiConverterByte.lower(flag),
        ULongConverter.INSTANCE.lower(value),
        status)
    uniffiCheckCallStatus(NewTaskGreetingFailure.ErrorHandler, status)
    return FfiConverterTypeNewTaskGreetingResult.liftFromRustBuffer(result)
}

/**
 * Lowers the input and returns the native string.
 */
fun normalizePhoneInput(input: String): String {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_normalize_phone_input(FfiConverterString.INSTANCE.lower(input), status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
    return FfiConverterString.INSTANCE.liftValue(value)
}

/**
 * Lowers the list as a sequence and lifts a SidebarSessionOrder through FfiConverterTypePair2.
 */
fun orderSidebarSessions(input: List<SidebarSessionOrderItem>): SidebarSessionOrder {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_order_sidebar_sessions(
        FfiConverterSequenceTypeSidebarSessionOrderItem.INSTANCE.lower(input),
        status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
    return FfiConverterTypePair2.INSTANCE.lift(value)
}

/**
 * Lowers the environment and lifts the CookieClearance from the returned RustBuffer.
 */
fun qwenNoteWebCookieClearance(environment: NetworkEnvironment): CookieClearance {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_qwen_note_web_cookie_clearance(
        NetworkEnvironmentConverter.INSTANCE.lower(environment),
        status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
    return FfiConverterTypeCookieClearance.liftFromRustBuffer(value)
}

/**
 * Takes no arguments and lifts a CookieRequest from the returned buffer.
 */
fun qwenNoteWebCookieRequest(): CookieRequest {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_qwen_note_web_cookie_request(status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
    return FfiConverterTypeCookieRequest.liftFromRustBuffer(value)
}

/**
 * Takes no arguments and lifts the native value as a DataLoadingPolicy.
 */
fun applicationDataLoadingPolicy(): DataLoadingPolicy {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_application_data_loading_policy(status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
    return FfiConverterDataLoadingPolicy.INSTANCE.lift(value)
}

fun qwenNoteWebUsesPrereleaseHost(environment: NetworkEnvironment): kotlin.Boolean {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_qwen_note_web_uses_prerelease_host(
        NetworkEnvironmentConverter.INSTANCE.lower(environment),
        status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
    return BooleanConverter.INSTANCE.lift(value)
}

/**
 * Lowers the update through FourFieldRecordConverter2. Nothing is returned.
 */
fun applyRemoteConfiguration(update: RemoteConfigurationUpdate) {
    val status = UniffiRustCallStatus()
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_apply_remote_configuration(
        FourFieldRecordConverter2.INSTANCE.lower(update),
        status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
}

/**
 * Lifts the native sequence as a list of strings.
 */
fun remoteConfigurationNamespaces(): List<String> {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_remote_configuration_namespaces(status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
    return FfiConverterSequenceString.INSTANCE.lift(value)
}

/**
 * The index is passed as a ULong, and the result is lifted through BooleanConverter.lift rather
 * than liftByte.
 */
fun chatDesktopToolIsSkipped(tool: ChatToolInfo, index: kotlin.ULong): kotlin.Boolean {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_desktop_tool_is_skipped(
        FfiConverterTypeChatToolCall.INSTANCE.lower(tool),
        ULongConverter.INSTANCE.lower(index),
        status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
    return BooleanConverter.INSTANCE.lift(value)
}

/**
 * The Resettable is lowered through ResettableCallbackConverter, and the result is lifted as an
 * AnalyticsSubmissionResult.
 */
fun resetAnalyticsSdk(systemGeneratedId: Resettable): AnalyticsSubmissionResult {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_reset_analytics_sdk(
        ResettableCallbackConverter.lower(systemGeneratedId),
        status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
    return AnalyticsSubmissionResultConverter.INSTANCE.lift(value)
}

/**
 * Lowers and lifts exactly as loadGroupTimeline does. The only difference is which native function
 * it calls.
 */
fun loadDesktopTimeline(items: List<TurnItem>, turnState: ChatToolTurnState, variantIndex: kotlin.ULong): List<ChatItem2> {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_group_desktop_timeline(
        FfiConverterSequenceChatTimelineInputItem.INSTANCE.lowerValue(items),
        ChatToolTurnStateConverter.INSTANCE.lower(turnState),
        ULongConverter.INSTANCE.lower(variantIndex),
        status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
    return FfiConverterSequenceTypeChatTimelineEntry.INSTANCE.lift(value)
}

/**
 * Returns null when the native side returns no name.
 */
fun safeDownloadFileName(displayName: String): String? {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_safe_download_file_name(FfiConverterString.INSTANCE.lower(displayName), status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
    return StringConverter.INSTANCE.liftValue(value)
}

/**
 * Uses the same converters as loadDesktopTimeline but calls the native chat_group_timeline
 * function.
 */
fun loadGroupTimeline(items: List<TurnItem>, turnState: ChatToolTurnState, variantIndex: kotlin.ULong): List<ChatItem2> {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_group_timeline(
        FfiConverterSequenceChatTimelineInputItem.INSTANCE.lowerValue(items),
        ChatToolTurnStateConverter.INSTANCE.lower(turnState),
        ULongConverter.INSTANCE.lower(variantIndex),
        status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
    return FfiConverterSequenceTypeChatTimelineEntry.INSTANCE.lift(value)
}

fun shutdownAnalyticsAccountReporter(reporterHandle: kotlin.ULong) {
    val status = UniffiRustCallStatus()
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_shutdown_analytics_account_reporter(
        ULongConverter.INSTANCE.lower(reporterHandle),
        status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
}

/**
 * Both flags are lowered as Booleans. Returns null when the native side gives no skip reason.
 */
fun getListeningSubmissionRejection(currentListeningAttachmentPresent: kotlin.Boolean, currentSelectedModelSupportsListening: kotlin.Boolean): ChatListeningAttachmentSkipReason? {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_listening_submission_rejection(
        BooleanConverter.INSTANCE.lower(currentListeningAttachmentPresent),
        BooleanConverter.INSTANCE.lower(currentSelectedModelSupportsListening),
        status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
    return FfiConverterOptionalSkipReason.INSTANCE.lift(value)
}

/**
 * Lowers both strings and lifts a SkillUseMergedDraft through ItemRecordConverter.
 */
fun mergeSkillDraft(existingDraft: String, selectedPrompt: String): SkillUseMergedDraft {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_skill_use_merged_draft(
        FfiConverterString.INSTANCE.lower(existingDraft),
        FfiConverterString.INSTANCE.lower(selectedPrompt),
        status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
    return ItemRecordConverter.INSTANCE.lift(value)
}

/**
 * Takes no arguments and lifts a ULong.
 */
fun getMaximumAttachmentBytes(): kotlin.ULong {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_maximum_attachment_bytes(status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
    return ULongConverter.INSTANCE.lift(value)
}

/**
 * The span record is lowered as a value, and the handler is lowered through
 * SdkCallHandlerConverter.
 */
fun submitAnalyticsAccount(envelope: SpanRecord, continuation: SdkCallHandler): AnalyticsSubmissionResult {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_submit_analytics_account(
        FfiConverterTypeSpanRecord.INSTANCE.lower(envelope),
        SdkCallHandlerConverter.lower(continuation),
        status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
    return AnalyticsSubmissionResultConverter.INSTANCE.lift(value)
}

/**
 * Takes no arguments and lifts a UInt.
 */
fun getMaximumAttachments(): kotlin.UInt {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_maximum_attachments(status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
    return UIntConverter.INSTANCE.lift(value)
}

/**
 * Lowers the destination and lifts the returned URL string.
 */
fun getSubscriptionManagementUrl(destination: SubscriptionManagementDestination): kotlin.String {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_subscription_management_url(
        FfiConverterTypeSubscriptionManagementDestination.INSTANCE.lower(destination),
        status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
    return FfiConverterString.INSTANCE.liftValue(value)
}

/**
 * A null baseUrl is lowered through StringConverter. The result is null when the native side
 * returns no reference.
 */
fun parseBarnReference(input: String, baseUrl: String?): ChatBarnReference? {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_parse_barn_reference(
        FfiConverterString.INSTANCE.lower(input),
        StringConverter.INSTANCE.lower(baseUrl),
        status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
    return OptionalRecordConverter.INSTANCE.liftTyped(value)
}

/**
 * Runs a foreign trait call on a coroutine and hands Rust a future whose handle refers to the job.
 */
internal inline fun <T> uniffiTraitInterfaceCallAsync(
    crossinline makeCall: suspend () -> T,
    crossinline handleSuccess: (T) -> Unit,
    crossinline handleError: (UniffiRustCallStatus.ByValue) -> Unit,
): UniffiForeignFuture {
    // EmptyScope aliases GlobalScope, so launch returns at once and the Job does not depend on the
    // caller's coroutine. The function returns before makeCall finishes.
    val job = EmptyScope.launch {
        try {
            handleSuccess(makeCall())
        } catch (e: Exception) {
            // CancellationException is an Exception, so cancellation is also reported here with
            // code 2.
            handleError(
                UniffiRustCallStatus.Companion.create(
                    UNIFFI_CALLBACK_UNEXPECTED_ERROR,
                    FfiConverterString.INSTANCE.lower(e.toString()),
                )
            )
        }
    }
    // The Job's map key becomes the future handle, and UniffiForeignFutureFreeImpl is passed
    // alongside it as the free callback.
    val handle = uniffiForeignFutureHandleMap.insert(job)
    return UniffiForeignFuture(handle, UniffiForeignFutureFreeImpl)
}

/**
 * A null size is lowered as an absent optional, and the lifted result is null when the native side
 * returns none.
 */
fun chatResolveArtifactSize(`sizeBytes`: kotlin.ULong?): ArtifactSize? {
    val status = UniffiRustCallStatus()
    val lib = UniffiLib.INSTANCE
    val value = lib.`uniffi_qw_ffi_fn_func_chat_resolve_artifact_size`(
        FfiConverterOptionalULong.INSTANCE.lower(`sizeBytes`),
        status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
    return NullableRecordConverter.INSTANCE.lift(value)
}

/** [chatResolveArtifactSize] under the name Java callers use, with the unsigned size held in a Long. */
fun formatArtifactSize(sizeBytes: Long?): ArtifactSize? = chatResolveArtifactSize(sizeBytes?.toULong())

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
            // The reified type check splits errors into two kinds. An E is lowered with lowerError
            // and reported with code 1; any other Exception is reported with code 2 and its
            // toString text.
            if (e is E) {
                handleError(UniffiRustCallStatus.Companion.create(UNIFFI_CALLBACK_ERROR, lowerError(e)))
            } else {
                handleError(
                    UniffiRustCallStatus.Companion.create(
                        UNIFFI_CALLBACK_UNEXPECTED_ERROR,
                        FfiConverterString.INSTANCE.lower(e.toString()),
                    )
                )
            }
        }
    }
    // Registered after launch, so the Job may already be running or finished when its handle is
    // created.
    val handle = uniffiForeignFutureHandleMap.insert(job)
    return UniffiForeignFuture(handle, UniffiForeignFutureFreeImpl)
}

/**
 * The candidates are lowered before the call, and the limit is passed as an Int. The lifted result
 * is cast to AttachmentCandidateResult.
 */
fun chatSelectAttachments(`candidates`: kotlin.collections.List<ChatAttachmentCandidate2>, `limit`: kotlin.Int): ChatAttachmentSelection {
    val status = UniffiRustCallStatus()
    val lib = UniffiLib.INSTANCE
    val value = ChatAttachmentCandidateListConverter.INSTANCE.lower(`candidates`)
    val result = lib.`uniffi_qw_ffi_fn_func_chat_select_attachments`(
        value, IntConverter.INSTANCE.lower(`limit`),
        status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
    return TypedValueConverter.INSTANCE.lift(result) as AttachmentCandidateResult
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
        writeReturn(makeCall())
    } catch (e: Exception) {
        // Same split as the async form: an E gets code 1 with a lowered buffer, and anything else
        // gets code 2 with a string.
        if (e is E) {
            callStatus.code = UNIFFI_CALLBACK_ERROR
            callStatus.error_buf = lowerError(e)
        } else {
            callStatus.code = UNIFFI_CALLBACK_UNEXPECTED_ERROR
            callStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString())
        }
    }
}

/**
 * The draft is lowered through FfiConverterTypeRemoteSession, and the result is lifted as a
 * ChatSubmissionDecision.
 */
fun chatSubmissionDecision(`draft`: ChatSubmissionDraft): ChatSubmissionDecision {
    val status = UniffiRustCallStatus()
    val lib = UniffiLib.INSTANCE
    val value = lib.`uniffi_qw_ffi_fn_func_chat_submission_decision`(
        FfiConverterTypeRemoteSession.INSTANCE.lower(`draft`),
        status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
    return ChatSubmissionDecisionConverter.INSTANCE.lift(value)
}

/**
 * Runs [block] with the receiver and destroys the receiver afterwards, ignoring errors from destroy.
 */
fun <T : Disposable?, R> T.use(block: (T) -> R): R =
    try {
        // The block's result or exception is what the caller receives. Destroy runs in finally
        // either way and is skipped when the receiver is null.
        block(this)
    } finally {
        try {
            // Catching Throwable stops a failure in destroy from hiding the block's own result or
            // exception.
            this?.destroy()
        } catch (e: Throwable) {
            // errors while destroying are ignored
        }
    }

/**
 * The icon and phase are lowered first. The result is lifted with the same icon converter, so the
 * return type matches the input.
 */
fun chatToolIconWithStatus(`icon`: ChatToolIcon, `phase`: ChatToolPhase, `isActive`: kotlin.Boolean): ChatToolIcon {
    val status = UniffiRustCallStatus()
    val lib = UniffiLib.INSTANCE
    val value = ChatToolIconConverter.INSTANCE.lower(`icon`)
    val value1 = FfiConverterChatToolPhase.INSTANCE.lower(`phase`)
    val result = lib.`uniffi_qw_ffi_fn_func_chat_tool_icon_with_status`(
        value, value1, BooleanConverter.INSTANCE.lower(`isActive`),
        status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
    return ChatToolIconConverter.INSTANCE.lift(result)
}

/**
 * Lowers the surface and lifts the result as a VoiceMemoDestination.
 */
fun voiceMemoDestination(`surface`: VoiceMemoSurface): VoiceMemoDestination {
    val status = UniffiRustCallStatus()
    val lib = UniffiLib.INSTANCE
    val value = lib.`uniffi_qw_ffi_fn_func_voice_memo_destination`(
        VoiceMemoSurfaceConverter.INSTANCE.lower(`surface`),
        status)
    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
    return FfiConverterTypeVoiceMemoDestination.INSTANCE.lift(value)
}
