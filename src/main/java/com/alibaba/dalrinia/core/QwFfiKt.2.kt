package com.alibaba.dalrinia.core

import unnamed.AccountReporter
import unnamed.ActionHandler
import unnamed.CallbackConverter7
import unnamed.ChatToolState
import unnamed.ContinuationHandleType
import unnamed.EventListener4
import unnamed.ExtraDiagnosticSource
import unnamed.FeedbackDescriptionEditResult
import unnamed.FfiConverterCallbackInterface12
import unnamed.FfiConverterTypeAccountReporter
import unnamed.GroupMember
import unnamed.Job2
import unnamed.LogEntry
import unnamed.QwenNoteWebCookieEvaluation
import unnamed.VoiceMemoDraft
import unnamed.WorkspaceAvatar
import unnamed.WorkspaceOrganizationGroup

internal const val BYTE_ZERO: Byte = 0

internal const val BYTE_ONE: Byte = 1

internal const val BYTE_TWO: Byte = 2

/**
 * Booleans cross the native boundary as a single byte, 0 for false and 1 for true.
 */
internal const val BOOL_FALSE: Byte = 0

internal const val BOOL_TRUE: Byte = 1

internal const val DEFAULT_FLAG: kotlin.Int = 0

internal const val INDEX_ZERO: kotlin.Int = 0

internal const val INDEX_ONE: kotlin.Int = 1

internal const val INDEX_TWO: kotlin.Int = 2

// Handle maps shared with the native side.
val byteFutureHandles = UniffiHandleMap<ContinuationHandleType<Byte>>()

/**
 * The map keeps each stored object strongly reachable until its handle is removed, so the native
 * side can refer to it by number alone.
 */
val callbackHandles = UniffiHandleMap<Job2>()

fun isChatToolSkipped(state: ChatToolState, nowMs: ULong): Boolean {
    // Each call gets its own status object, so concurrent calls never share or overwrite each
    // other's error state.
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_tool_is_skipped(
        FfiConverterTypeChatToolState.lowerToRustBuffer(state),
        FfiConverterULong.lower(nowMs),
        uniffiRustCallStatus
    )
    // The status must be checked before the result is lifted: if the native side reported an error
    // or panic, the returned byte is meaningless, and this call throws instead.
    checkCallStatus(ErrorHandler, uniffiRustCallStatus)
    // The result crosses as one byte, where zero means false.
    return BooleanConverter.liftByte(result)
}

fun voiceMemoMergedDraft(currentDraft: String, partial: String): VoiceMemoDraft {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_voice_memo_merged_draft(
        FfiConverterString.lower(currentDraft),
        FfiConverterString.lower(partial),
        uniffiRustCallStatus
    )
    checkCallStatus(ErrorHandler, uniffiRustCallStatus)
    return FfiConverterVoiceMemoDraftConverter.lift(result)
}

fun chatToolSkipDeadlineMs(state: ChatToolState): ULong? {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_tool_skip_deadline_ms(
        FfiConverterTypeChatToolState.lowerToRustBuffer(state),
        uniffiRustCallStatus
    )
    checkCallStatus(ErrorHandler, uniffiRustCallStatus)
    // The result is an optional buffer, so a null return means the native side reported no value,
    // not an error.
    return FfiConverterOptionalULong.lift(result)
}

fun isVoiceMemoTranscriptConsumable(partial: String): Boolean {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_voice_memo_transcript_is_consumable(
        FfiConverterString.lower(partial),
        uniffiRustCallStatus
    )
    checkCallStatus(ErrorHandler, uniffiRustCallStatus)
    return BooleanConverter.liftByte(result)
}

fun chatUploadName(sequence: ULong, nowMs: ULong): String {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    // The ULong arguments are passed as 64-bit values, so a value above Long.MAX_VALUE still
    // crosses with its bit pattern intact.
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_upload_name_seed(
        FfiConverterULong.lower(sequence),
        FfiConverterULong.lower(nowMs),
        uniffiRustCallStatus,
    )
    checkCallStatus(ErrorHandler, uniffiRustCallStatus)
    return FfiConverterString.lift(result)
}

@Throws(SettingsFailure::class)
fun workspaceAvatar(v: AccountType): WorkspaceAvatar {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_workspace_avatar(
        FfiConverterTypeAccountType.lowerToRustBuffer(v),
        uniffiRustCallStatus
    )
    // Failures here are mapped through the SettingsFailure handler, so callers see a
    // SettingsFailure rather than the generic exception raised by functions that declare no error
    // type.
    checkCallStatus(SettingsFailure.ErrorHandler, uniffiRustCallStatus)
    return FfiConverterTypeWorkspaceAvatar.lift(result)
}

/**
 * Uses java.lang.ref.Cleaner when the runtime provides it, otherwise the JNA-based cleaner.
 */
public fun createCleaner(b: CleanerFacade.Companion): CleanerFacade = try {
    // Only probes whether the class exists; a ClassNotFoundException means the runtime lacks it,
    // and the JNA-based cleaner is used instead.
    Class.forName("java.lang.ref.Cleaner")
    JavaLangRefCleaner()
} catch (e: ClassNotFoundException) {
    UniffiJnaCleaner()
}

fun writeLog(kw: LogEntry) {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_write_log(
        FfiConverterLogEntry.lowerToRustBuffer(kw),
        uniffiRustCallStatus,
    )
    // There is no result, but the status is still checked, so a native failure while writing the
    // log entry surfaces as an exception.
    checkCallStatus(ErrorHandler, uniffiRustCallStatus)
}

@Throws(QwenNoteWebCookieFailure::class)
fun evaluateQwenNoteWebCookiePayload(
    cookieJson: String,
    env: NetworkEnvironment,
): QwenNoteWebCookieEvaluation {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_evaluate_qwen_note_web_cookie_payload(
        FfiConverterString.lower(cookieJson),
        FfiConverterTypeNetworkEnvironment.lowerToRustBuffer(env),
        uniffiRustCallStatus,
    )
    // The error type comes from the handler passed here; it must match the @Throws declaration, or
    // callers would be told to expect the wrong exception.
    checkCallStatus(QwenNoteWebCookieFailure.ErrorHandler, uniffiRustCallStatus)
    return FfiConverterTypeQwenNoteWebCookieEvaluation.lift(result)
}

@Throws(FeedbackDescriptionEditException::class)
fun feedbackDescriptionEdit(
    currentText: String,
    maxUtf16Length: Int,
    rawCollapsedSelectionUtf16: Int,
    nativeAutocorrectFingerprint: String,
): FeedbackDescriptionEditResult {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    // Both limits are in UTF-16 code units, the same unit as Kotlin String.length. For example,
    // "a😀" has a length of 3, because the emoji takes two units.
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_feedback_description_edit(
        FfiConverterString.lower(currentText),
        FfiConverterInt.lower(maxUtf16Length),
        FfiConverterInt.lower(rawCollapsedSelectionUtf16),
        FfiConverterString.lower(nativeAutocorrectFingerprint),
        uniffiRustCallStatus,
    )
    checkCallStatus(FeedbackDescriptionEditException.ErrorHandler, uniffiRustCallStatus)
    return FfiConverterTypeFeedbackDescriptionEditResult.lift(result)
}

fun isFilePreviewDownloadAllowed(kind: FilePreviewKind): Boolean {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_file_preview_download_allowed(
        FfiConverterTypeFilePreviewKind.lowerToRustBuffer(kind),
        uniffiRustCallStatus,
    )
    checkCallStatus(ErrorHandler, uniffiRustCallStatus)
    return BooleanConverter.liftByte(result)
}

@Throws(FilePreviewHtmlFailure::class)
fun filePreviewHtmlDocument(bytes: ByteArray): String {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    // The whole byte array is lowered into a single buffer before the call, so its full size is
    // handed to the native side at once.
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_file_preview_html_document(
        FfiConverterByteArray.lowerToRustBuffer(bytes),
        uniffiRustCallStatus,
    )
    checkCallStatus(FilePreviewHtmlFailure.ErrorHandler, uniffiRustCallStatus)
    return FfiConverterString.lift(result)
}

fun filePreviewHtmlMaxBytes(): ULong {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_file_preview_html_max_bytes(
        uniffiRustCallStatus,
    )
    checkCallStatus(ErrorHandler, uniffiRustCallStatus)
    return FfiConverterULong.lift(result)
}

fun filePreviewKind(filename: String, mimeType: String): FilePreviewKind {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_file_preview_kind(
        FfiConverterString.lower(filename),
        FfiConverterString.lower(mimeType),
        uniffiRustCallStatus,
    )
    checkCallStatus(ErrorHandler, uniffiRustCallStatus)
    return FfiConverterTypeFilePreviewKind.lift(result)
}

// A system property may override the native library name of a component.
@Synchronized
internal fun findLibraryName(componentName: String): String {
    // For example, a component named "foo" reads the property
    // "uniffi.component.foo.libraryOverride". If that property is set, its value replaces "qw_ffi"
    // as the library name.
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
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_generate_client_turn_id(
        uniffiRustCallStatus,
    )
    checkCallStatus(ErrorHandler, uniffiRustCallStatus)
    return FfiConverterString.lift(result)
}

/**
 * Format group3-4-4 phone
 */
fun formatGroupPhone(value: String): String {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_group_phone_3_4_4(
        FfiConverterString.lower(value),
        uniffiRustCallStatus
    )
    checkCallStatus(ErrorHandler, uniffiRustCallStatus)
    return FfiConverterString.lift(result)
}

@Throws(SettingsFailure::class)
fun groupWorkspaceMembers(
    rawMembers: List<GroupMember>,
    preferredName: String?,
): List<WorkspaceOrganizationGroup> {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    // A null preferredName is lowered as an empty optional, so it is a valid input and not an
    // error.
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_group_workspace_members(
        GroupingItemListConverter.lowerToRustBuffer(rawMembers),
        StringConverter.lowerToRustBuffer(preferredName),
        uniffiRustCallStatus,
    )
    checkCallStatus(SettingsFailure.ErrorHandler, uniffiRustCallStatus)
    return FfiConverterSequenceTypeWorkspaceOrganizationGroup.lift(result)
}

@Throws(LoggingInitializationFailure::class)
fun initializeLogging(callback: ActionHandler, minimumLevel: LogLevel, flushThresholdKb: Short): Logging2 {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    // The callback is lowered into a handle that the native side keeps, so it can be invoked after
    // this function returns.
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_initialize_logging(
        FfiConverterCallbackInterface12.lower(callback),
        EnumConverter.lowerToRustBuffer(minimumLevel),
        ShortConverter.lowerShort(flushThresholdKb),
        uniffiRustCallStatus,
    )
    checkCallStatus(LoggingInitializationFailure.ErrorHandler, uniffiRustCallStatus)
    // The result is a native pointer wrapped as Logging2; the Kotlin object is what keeps that
    // native state reachable.
    return FfiConverterPointerHandle2.lift(result)
}

@Throws(LoggingInitializationFailure::class)
fun initializeLoggingWithDiagnostics(callback: ActionHandler, debug: Boolean, minimumLevel: LogLevel, flushThresholdKb: Short, deviceId: String, diagnosticSources: List<ExtraDiagnosticSource>): Logging2 {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_initialize_logging_with_diagnostics(
        FfiConverterCallbackInterface12.lower(callback),
        BooleanConverter.lower(debug),
        EnumConverter.lowerToRustBuffer(minimumLevel),
        ShortConverter.lowerShort(flushThresholdKb),
        FfiConverterString.lower(deviceId),
        FfiConverterSequenceExtraDiagnosticSource.lowerToRustBuffer(diagnosticSources),
        uniffiRustCallStatus,
    )
    checkCallStatus(LoggingInitializationFailure.ErrorHandler, uniffiRustCallStatus)
    return FfiConverterPointerHandle2.lift(result)
}

fun installAnalyticsAccountReporter(reporter: AccountReporter): ULong {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_install_analytics_account_reporter(
        FfiConverterTypeAccountReporter.lower(reporter),
        uniffiRustCallStatus
    )
    checkCallStatus(ErrorHandler, uniffiRustCallStatus)
    return FfiConverterULong.lift(result)
}

fun installPerformanceMonitoring(monitoring: EventListener4) {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_install_performance_monitoring(
        CallbackConverter7.lower(monitoring),
        uniffiRustCallStatus
    )
    checkCallStatus(ErrorHandler, uniffiRustCallStatus)
}

fun isIosVideoEngineGrayEnabled(): Boolean {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_ios_video_engine_gray_enabled(
        uniffiRustCallStatus
    )
    checkCallStatus(ErrorHandler, uniffiRustCallStatus)
    return BooleanConverter.liftByte(result)
}

fun isSubmittablePhone(v: String): Boolean {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_is_submittable_phone(
        FfiConverterString.lower(v),
        uniffiRustCallStatus,
    )
    checkCallStatus(ErrorHandler, uniffiRustCallStatus)
    return BooleanConverter.liftByte(result)
}

fun isSvgPreviewSource(name: String, mime: String): Boolean {
    val uniffiRustCallStatus = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_is_svg_preview_source(
        FfiConverterString.lower(name),
        FfiConverterString.lower(mime),
        uniffiRustCallStatus,
    )
    checkCallStatus(ErrorHandler, uniffiRustCallStatus)
    return BooleanConverter.liftByte(result)
}
