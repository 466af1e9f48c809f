package com.alibaba.dalrinia.core

import com.sun.jna.Library
import com.sun.jna.Native
import unnamed.ChatBarnReference
import unnamed.ChatToolInfo
import unnamed.ContinuationHandleType
import unnamed.CookieClearance
import unnamed.CookieRequest
import unnamed.ForeignFutureJob
import unnamed.NewTaskGreetingResult
import unnamed.NewTaskGreetingSelection
import unnamed.RemoteConfigurationUpdate
import unnamed.Resettable
import unnamed.ResettableCallbackConverter
import unnamed.SdkCallHandler
import unnamed.SdkCallHandlerConverter
import unnamed.SidebarSessionOrder
import unnamed.SidebarSessionOrderItem
import unnamed.SkillUseMergedDraft
import unnamed.SpanRecord

internal const val BYTE_ZERO = 0.toByte()

internal const val BYTE_ONE = 1.toByte()

internal const val BYTE_TWO = 2.toByte()

/**
 * These codes are compared against bytes that native code sends, so their values must match the
 * native side exactly.
 */
internal const val UNIFFI_RUST_TASK_CALLBACK_SUCCESS = 0.toByte()

internal const val UNIFFI_RUST_TASK_CALLBACK_CANCELLED = 1.toByte()

/**
 * This shares the value 0 with CALLBACK_SUCCESS. Context tells the two apart, not the number.
 */
internal const val CALLBACK_FREE_INDEX = 0

/**
 * These status codes go back to native code after a callback runs: 0 for success, 1 for an
 * expected error, 2 for anything else. Changing a value breaks that agreement.
 */
internal const val CALLBACK_SUCCESS = 0

internal const val CALLBACK_ERROR = 1

internal const val CALLBACK_UNEXPECTED_ERROR = 2

/**
 * Continuations are kept here under a numeric handle, because only that number crosses to native
 * code. An entry must stay until native code has resumed it, or the continuation is lost.
 */
internal val continuationHandleMap = UniffiHandleMap<ContinuationHandleType<Byte>>()

/**
 * Jobs handed to native code are held the same way, by handle, for as long as native code may
 * still refer to them.
 */
internal val jobHandleMap = UniffiHandleMap<ForeignFutureJob>()

internal fun keyValueUserPartition(key: String): String {
    // Each call gets a fresh status so that one call's error code is never read as another's.
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_key_value_user_partition(FfiConverterString.lower(key), status)
    // The native call writes its outcome into status. Checking it before lifting means a failed
    // call throws instead of decoding whatever came back in value.
    uniffiCheckCallStatus(ErrorHandler, status)
    return FfiConverterString.lift(value)
}

// Loads a JNA library of the reified type from the resolved library name.
inline fun <reified Lib : Library> loadIndirect(componentName: String): Lib {
    // JNA throws UnsatisfiedLinkError here when no library matching the resolved name can be
    // loaded.
    return Native.load<Lib>(findLibraryName(componentName), Lib::class.java)
}

internal fun networkEnvironmentBaseUrl(environment: NetworkEnvironment): String {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_network_environment_base_url(
        FfiConverterTypeNetworkEnvironment.lower(environment),
        status)
    uniffiCheckCallStatus(ErrorHandler, status)
    return FfiConverterString.lift(value)
}

@Throws(NewTaskGreetingFailure::class)
fun createNewTaskGreeting(selection: NewTaskGreetingSelection?, trigger: NewTaskGreetingTrigger, flag: kotlin.Byte, value: kotlin.ULong): NewTaskGreetingResult {
    val status = UniffiRustCallStatus()
    val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_new_task_greeting(
        FfiConverterOptionalTypeNewTaskGreetingSelection.lower(selection),
        FfiConverterTypeNewTaskGreetingTrigger.lower(trigger),
        FfiConverterByte.lower(flag),
        FfiConverterULong.lower(value),
        status)
    // This uses NewTaskGreetingFailure's own handler rather than the shared ErrorHandler, so a
    // native error surfaces as the NewTaskGreetingFailure declared in @Throws.
    uniffiCheckCallStatus(NewTaskGreetingFailure.ErrorHandler, status)
    return FfiConverterTypeNewTaskGreetingResult.lift(result)
}

fun normalizePhoneInput(input: String): String {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_normalize_phone_input(FfiConverterString.lower(input), status)
    uniffiCheckCallStatus(ErrorHandler, status)
    return FfiConverterString.lift(value)
}

fun orderSidebarSessions(input: List<SidebarSessionOrderItem>): SidebarSessionOrder {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_order_sidebar_sessions(
        FfiConverterSequenceTypeSidebarSessionOrderItem.lower(input),
        status)
    uniffiCheckCallStatus(ErrorHandler, status)
    return FfiConverterTypeSidebarSessionOrder.lift(value)
}

fun qwenNoteWebCookieClearance(environment: NetworkEnvironment): CookieClearance {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_qwen_note_web_cookie_clearance(
        FfiConverterTypeNetworkEnvironment.lower(environment),
        status)
    uniffiCheckCallStatus(ErrorHandler, status)
    return FfiConverterTypeCookieClearance.lift(value)
}

fun qwenNoteWebCookieRequest(): CookieRequest {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_qwen_note_web_cookie_request(status)
    uniffiCheckCallStatus(ErrorHandler, status)
    return FfiConverterTypeCookieRequest.lift(value)
}

fun applicationDataLoadingPolicy(): DataLoadingPolicy {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_application_data_loading_policy(status)
    uniffiCheckCallStatus(ErrorHandler, status)
    return FfiConverterTypeDataLoadingPolicy.lift(value)
}

fun qwenNoteWebUsesPrereleaseHost(environment: NetworkEnvironment): kotlin.Boolean {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_qwen_note_web_uses_prerelease_host(
        FfiConverterTypeNetworkEnvironment.lower(environment),
        status)
    uniffiCheckCallStatus(ErrorHandler, status)
    return FfiConverterBoolean.lift(value)
}

/**
 * Nothing is returned, so a failure is only visible as the exception thrown by the status check.
 */
fun applyRemoteConfiguration(update: RemoteConfigurationUpdate) {
    val status = UniffiRustCallStatus()
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_apply_remote_configuration(
        FfiConverterTypeRemoteConfigurationUpdate.lower(update),
        status)
    uniffiCheckCallStatus(ErrorHandler, status)
}

fun remoteConfigurationNamespaces(): List<String> {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_remote_configuration_namespaces(status)
    uniffiCheckCallStatus(ErrorHandler, status)
    return FfiConverterSequenceString.lift(value)
}

fun chatDesktopToolIsSkipped(tool: ChatToolInfo, index: kotlin.ULong): kotlin.Boolean {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_desktop_tool_is_skipped(
        FfiConverterTypeChatToolInfo.lower(tool),
        FfiConverterULong.lower(index),
        status)
    uniffiCheckCallStatus(ErrorHandler, status)
    return FfiConverterBoolean.lift(value)
}

/**
 * The argument is lowered as a callback interface, so native code may call back into this object
 * while the call runs.
 */
fun resetAnalyticsSdk(systemGeneratedId: Resettable): AnalyticsSubmissionResult {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_reset_analytics_sdk(
        ResettableCallbackConverter.lower(systemGeneratedId),
        status)
    uniffiCheckCallStatus(ErrorHandler, status)
    return FfiConverterTypeAnalyticsSubmissionResult.lift(value)
}

/**
 * This has the same parameters and conversions as loadGroupTimeline. Only the native function
 * differs, so changes to one usually apply to both.
 */
fun loadDesktopTimeline(items: List<TurnItem>, turnState: ChatToolTurnState, variantIndex: kotlin.ULong): List<ChatTimelineEntry> {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_group_desktop_timeline(
        FfiConverterSequenceTypeChatTimelineInputItem.lower(items),
        FfiConverterTypeChatToolTurnState.lower(turnState),
        FfiConverterULong.lower(variantIndex),
        status)
    uniffiCheckCallStatus(ErrorHandler, status)
    return FfiConverterSequenceTypeChatTimelineEntry.lift(value)
}

/**
 * Null is a normal result when native code yields no name, not an error.
 */
fun safeDownloadFileName(displayName: String): String? {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_safe_download_file_name(FfiConverterString.lower(displayName), status)
    uniffiCheckCallStatus(ErrorHandler, status)
    return FfiConverterOptionalString.lift(value)
}

/**
 * This differs from loadDesktopTimeline only in the native function it calls.
 */
fun loadGroupTimeline(items: List<TurnItem>, turnState: ChatToolTurnState, variantIndex: kotlin.ULong): List<ChatTimelineEntry> {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_group_timeline(
        FfiConverterSequenceTypeChatTimelineInputItem.lower(items),
        FfiConverterTypeChatToolTurnState.lower(turnState),
        FfiConverterULong.lower(variantIndex),
        status)
    uniffiCheckCallStatus(ErrorHandler, status)
    return FfiConverterSequenceTypeChatTimelineEntry.lift(value)
}

/**
 * The reporter is named by a native handle value, not by an object.
 */
fun shutdownAnalyticsReporter(reporterHandle: kotlin.ULong) {
    val status = UniffiRustCallStatus()
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_shutdown_analytics_account_reporter(
        FfiConverterULong.lower(reporterHandle),
        status)
    uniffiCheckCallStatus(ErrorHandler, status)
}

fun getListeningSubmissionRejection(currentListeningAttachmentPresent: kotlin.Boolean, currentSelectedModelSupportsListening: kotlin.Boolean): ChatListeningAttachmentSkipReason? {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_listening_submission_rejection(
        FfiConverterBoolean.lower(currentListeningAttachmentPresent),
        FfiConverterBoolean.lower(currentSelectedModelSupportsListening),
        status)
    uniffiCheckCallStatus(ErrorHandler, status)
    return FfiConverterOptionalTypeSkipReason.lift(value)
}

fun mergeSkillDraft(existingDraft: String, selectedPrompt: String): SkillUseMergedDraft {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_skill_use_merged_draft(
        FfiConverterString.lower(existingDraft),
        FfiConverterString.lower(selectedPrompt),
        status)
    uniffiCheckCallStatus(ErrorHandler, status)
    return FfiConverterTypeSkillUseMergedDraft.lift(value)
}

fun getMaximumAttachmentBytes(): kotlin.ULong {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_maximum_attachment_bytes(status)
    uniffiCheckCallStatus(ErrorHandler, status)
    return FfiConverterULong.lift(value)
}

/**
 * The continuation is lowered as a callback, and native code may invoke it as part of this call.
 */
fun submitAnalyticsAccount(envelope: SpanRecord, continuation: SdkCallHandler): AnalyticsSubmissionResult {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_submit_analytics_account(
        FfiConverterTypeSpanRecord.lower(envelope),
        SdkCallHandlerConverter.lower(continuation),
        status)
    uniffiCheckCallStatus(ErrorHandler, status)
    return FfiConverterTypeAnalyticsSubmissionResult.lift(value)
}

fun getMaximumAttachments(): kotlin.UInt {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_maximum_attachments(status)
    uniffiCheckCallStatus(ErrorHandler, status)
    return FfiConverterUInt.lift(value)
}

fun getSubscriptionManagementUrl(destination: SubscriptionManagementDestination): kotlin.String {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_subscription_management_url(
        FfiConverterTypeSubscriptionManagementDestination.lower(destination),
        status)
    uniffiCheckCallStatus(ErrorHandler, status)
    return FfiConverterString.lift(value)
}

/**
 * A null baseUrl is passed through as an empty optional. A null result is lifted from the native
 * optional and is not an error.
 */
fun parseBarnReference(input: String, baseUrl: String?): ChatBarnReference? {
    val status = UniffiRustCallStatus()
    val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_func_chat_parse_barn_reference(
        FfiConverterString.lower(input),
        FfiConverterOptionalString.lower(baseUrl),
        status)
    uniffiCheckCallStatus(ErrorHandler, status)
    return FfiConverterOptionalTypeBarnReference.lift(value)
}
