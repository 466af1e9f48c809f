package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Holds the overrides that forward the FFI calls for chat model selection, prompt queue, chat open
// cancellation, chat upload concurrency, voice input, connector authorization and connectors to
// bridgeConnectPart.
class UniffiLib(@JvmField val bridgeConnectPart: UniffiLibPart1) :
    UniffiLibPart0, UniffiLibPart1, UniffiLibPart2, UniffiLibPart3, UniffiLibPart4, UniffiLibPart5, UniffiLibPart6,
    UniffiLibPart7, UniffiLibPart8, UniffiLibPart9, UniffiLibPart10, UniffiLibPart11, UniffiLibPart12,
    UniffiLibPart13, UniffiLibPart14, UniffiLibPart15, UniffiLibPart16, UniffiLibPart17, UniffiLibPart18 {
    /**
     * Every override hands its arguments to bridgeConnectPart in the same order and returns its
     * result untouched. The native entry points bind arguments by position, so reordering
     * parameters or adding work here changes what the native side receives. The same
     * uniffi_out_err object is passed on, so an error status written by the delegate is exactly
     * what the caller reads.
     */
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_open_panel(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_open_panel(`ptr`,
            uniffi_out_err)
    }

    /**
     * payload is passed by value and neither read nor freed in this layer. Whatever ownership rule
     * the caller follows for it holds unchanged past this call.
     */
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_reconcile(`ptr`: Pointer,
            `payload`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_reconcile(`ptr`, `payload`,
            uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_resolved_mode(`ptr`: Pointer,
            `conversationKey`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_resolved_mode(`ptr`,
            `conversationKey`, uniffi_out_err)
    }

    /**
     * conversationKey and intent share the RustBuffer type, so a swapped pair compiles and reaches
     * the native side unnoticed.
     */
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_select(`ptr`: Pointer,
            `conversationKey`: RustBuffer.ByValue, `intent`: RustBuffer.ByValue,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_select(`ptr`, `conversationKey`,
            `intent`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_selected_mode(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_selected_mode(`ptr`, uniffi_out_err)
    }

    /**
     * The flag comes back in its Byte form with no conversion, so the caller maps the byte to a
     * boolean.
     */
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_startup_storage_failed(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus): Byte {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_startup_storage_failed(`ptr`,
            uniffi_out_err)
    }

    /**
     * Calls that return nothing report failure only through uniffi_out_err. Nothing is thrown or
     * returned here.
     */
    override fun uniffi_qw_ffi_fn_method_chatopencancellation_cancel(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus) {
        bridgeConnectPart.uniffi_qw_ffi_fn_method_chatopencancellation_cancel(`ptr`, uniffi_out_err)
    }

    /**
     * The prompt queue calls take no status argument, so they cannot report an error through
     * uniffi_out_err. The Long they return is passed back without being inspected.
     */
    override fun uniffi_qw_ffi_fn_method_chatpromptqueuebridge_begin_edit(`ptr`: Pointer,
            `input`: RustBuffer.ByValue): Long {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_begin_edit(`ptr`, `input`)
    }

    override fun uniffi_qw_ffi_fn_method_chatpromptqueuebridge_cancel_edit(`ptr`: Pointer,
            `input`: RustBuffer.ByValue): Long {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_cancel_edit(`ptr`, `input`)
    }

    override fun uniffi_qw_ffi_fn_method_chatpromptqueuebridge_clear(`ptr`: Pointer, `input`: RustBuffer.ByValue):
            Long {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_clear(`ptr`, `input`)
    }

    override fun uniffi_qw_ffi_fn_method_chatpromptqueuebridge_dismiss_unknown(`ptr`: Pointer,
            `input`: RustBuffer.ByValue): Long {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_dismiss_unknown(`ptr`, `input`)
    }

    override fun uniffi_qw_ffi_fn_method_chatpromptqueuebridge_enqueue(`ptr`: Pointer,
            `input`: RustBuffer.ByValue, `request`: RustBuffer.ByValue): Long {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_enqueue(`ptr`, `input`, `request`)
    }

    override fun uniffi_qw_ffi_fn_method_chatpromptqueuebridge_refresh(`ptr`: Pointer, `input`: RustBuffer.ByValue):
            Long {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_refresh(`ptr`, `input`)
    }

    override fun uniffi_qw_ffi_fn_method_chatpromptqueuebridge_remove(`ptr`: Pointer, `input`: RustBuffer.ByValue,
            `promptId`: RustBuffer.ByValue): Long {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_remove(`ptr`, `input`, `promptId`)
    }

    override fun uniffi_qw_ffi_fn_method_chatpromptqueuebridge_save_edit(`ptr`: Pointer, `input`: RustBuffer.ByValue,
            `request`: RustBuffer.ByValue): Long {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_save_edit(`ptr`, `input`, `request`)
    }

    override fun uniffi_qw_ffi_fn_method_chatpromptqueuebridge_shutdown(`ptr`: Pointer): Long {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_shutdown(`ptr`)
    }

    override fun uniffi_qw_ffi_fn_method_chatpromptqueuebridge_snapshot(`ptr`: Pointer): Long {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_snapshot(`ptr`)
    }

    /**
     * callback crosses as a Long handle rather than an object. No reference to it is kept here, so
     * whoever created it manages its lifetime.
     */
    override fun uniffi_qw_ffi_fn_method_chatpromptqueuebridge_subscribe(`ptr`: Pointer,
            `callback`: Long): Long {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_subscribe(`ptr`, `callback`)
    }

    /**
     * input, promptId and text are all RustBuffers, so only their position distinguishes them.
     */
    override fun uniffi_qw_ffi_fn_method_chatpromptqueuebridge_update_edit(`ptr`: Pointer, `input`: RustBuffer.ByValue,
            `promptId`: RustBuffer.ByValue, `text`: RustBuffer.ByValue): Long {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_update_edit(`ptr`, `input`, `promptId`,
            `text`)
    }

    override fun uniffi_qw_ffi_fn_method_chatpromptqueuesubscription_shutdown(`ptr`: Pointer): Long {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatpromptqueuesubscription_shutdown(`ptr`)
    }

    override fun uniffi_qw_ffi_fn_method_chatsubscription_shutdown(`ptr`: Pointer): Long {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatsubscription_shutdown(`ptr`)
    }

    /**
     * The Int comes back as the native side reports it, with no range check here. Zero or negative
     * values reach the caller unchanged.
     */
    override fun uniffi_qw_ffi_fn_method_chatuploadconcurrencycapability_max_concurrent_uploads(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus): Int {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatuploadconcurrencycapability_max_concurrent_uploads(`ptr`,
            uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_begin(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_begin(`ptr`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_cancel(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_cancel(`ptr`, uniffi_out_err)
    }

    /**
     * generation is a single Byte here, so it holds at most 256 distinct values. It is forwarded
     * without widening.
     */
    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_capture_failed(`ptr`: Pointer,
            `generation`: Byte, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_capture_failed(`ptr`, `generation`,
            uniffi_out_err)
    }

    /**
     * connect takes a second Pointer alongside ptr. Both are forwarded as raw handles with no null
     * check in this layer.
     */
    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_connect(`ptr`: Pointer, `interop`: Pointer): Long {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_connect(`ptr`, `interop`)
    }

    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_finish(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_finish(`ptr`, uniffi_out_err)
    }

    /**
     * granted crosses as a Byte, so the caller must encode the flag before this call.
     */
    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_permission_result(`ptr`: Pointer, `granted`: Byte,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_permission_result(`ptr`, `granted`,
            uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_phase(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_phase(`ptr`, uniffi_out_err)
    }

    /**
     * cpcm is forwarded as one RustBuffer, with no chunking or size limit applied here.
     */
    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_push_pcm(`ptr`: Pointer, `cpcm`: RustBuffer.ByValue,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_push_pcm(`ptr`, `cpcm`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_shutdown(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus) {
        bridgeConnectPart.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_shutdown(`ptr`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_snapshot(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_snapshot(`ptr`, uniffi_out_err)
    }

    /**
     * conversationKey and text are both RustBuffers, and only their order tells them apart.
     * Swapping them still compiles, so callers must keep the declared order.
     */
    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_human_edit(`ptr`: Pointer,
            `conversationKey`: RustBuffer.ByValue, `text`: RustBuffer.ByValue, `startUtf16`: Int, `endUtf16`: Long,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_human_edit(`ptr`, `conversationKey`,
            `text`, `startUtf16`, `endUtf16`, uniffi_out_err)
    }

    /**
     * index is a Long, so a caller holding an Int index has to widen it first.
     */
    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_insertion(`ptr`: Pointer, `index`: Long,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_insertion(`ptr`, `index`,
            uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_visible(`ptr`: Pointer,
            `conversationKey`: RustBuffer.ByValue, `sequence`: Int, `text`: Long,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_visible(`ptr`, `conversationKey`,
            `sequence`, `text`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_visible_for_stop(`ptr`: Pointer,
            `conversationKey`: RustBuffer.ByValue, `freshness`: Int, `text`: Long,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_visible_for_stop(`ptr`,
            `conversationKey`, `freshness`, `text`, uniffi_out_err)
    }

    /**
     * attemptId is passed through unchecked, so an unknown or already abandoned id reaches the
     * native side as is.
     */
    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_abandon_attempt(`ptr`: Pointer,
            `attemptId`: Long, uniffi_out_err: UniffiRustCallStatus) {
        bridgeConnectPart.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_abandon_attempt(`ptr`, `attemptId`,
            uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_app_became_active(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus) {
        bridgeConnectPart.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_app_became_active(`ptr`,
            uniffi_out_err)
    }

    /**
     * url is handed over raw, and no parsing or validation happens in this layer.
     */
    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_browser_display_origin(`ptr`: Pointer,
            `authorizationAttemptId`: Long, `url`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_browser_display_origin(`ptr`,
            `authorizationAttemptId`, `url`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_can_present(`ptr`: Pointer,
            `attemptId`: Long, uniffi_out_err: UniffiRustCallStatus): Byte {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_can_present(`ptr`, `attemptId`,
            uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_cancel_attempt(`ptr`: Pointer,
            `attemptId`: Long, uniffi_out_err: UniffiRustCallStatus) {
        bridgeConnectPart.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_cancel_attempt(`ptr`, `attemptId`,
            uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_classify_browser_navigation(`ptr`: Pointer,
            `authorizationAttemptId`: Long, `urls`: RustBuffer.ByValue, `userIntent`: Byte,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_classify_browser_navigation(`ptr`,
            `authorizationAttemptId`, `urls`, `userIntent`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_close_owner(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus) {
        bridgeConnectPart.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_close_owner(`ptr`, uniffi_out_err)
    }

    /**
     * The sink goes in as a Long and a Pointer comes out. Neither is retained here, so the caller
     * holds the only reference to the returned handle.
     */
    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_listen(`ptr`: Pointer, `sink`: Long,
            uniffi_out_err: UniffiRustCallStatus): Pointer {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_listen(`ptr`, `sink`,
            uniffi_out_err)
    }

    /**
     * generation is a RustBuffer here, unlike the Byte generation of the voice-input
     * capture_failed call, so the two values are not interchangeable.
     */
    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_report_browser_close(`ptr`: Pointer,
            `authorizationAttemptId`: Long, `generation`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) {
        bridgeConnectPart.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_report_browser_close(`ptr`,
            `authorizationAttemptId`, `generation`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_report_browser_event(`ptr`: Pointer,
            `authorizationAttemptId`: Long, `event`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) {
        bridgeConnectPart.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_report_browser_event(`ptr`,
            `authorizationAttemptId`, `event`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_report_browser_observation(`ptr`: Pointer,
            `authorizationAttemptId`: Long, `observation`: RustBuffer.ByValue,
            uniffi_out_err: UniffiRustCallStatus) {
        bridgeConnectPart.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_report_browser_observation(`ptr`,
            `authorizationAttemptId`, `observation`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_report_presentation_removed(`ptr`: Pointer,
            `authorizationAttemptId`: Long, uniffi_out_err: UniffiRustCallStatus) {
        bridgeConnectPart.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_report_presentation_removed(`ptr`,
            `authorizationAttemptId`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_snapshot(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_snapshot(`ptr`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_start(`ptr`: Pointer,
            `request`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_start(`ptr`, `request`,
            uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorsbridge_activate(`ptr`: Pointer, `request`: RustBuffer.ByValue,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_connectorsbridge_activate(`ptr`, `request`, uniffi_out_err)
    }

    /**
     * Like the prompt queue calls, these connector calls return a Long and take no status
     * argument.
     */
    override fun uniffi_qw_ffi_fn_method_connectorsbridge_activate_from_list(`ptr`: Pointer,
            `input`: RustBuffer.ByValue): Long {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_connectorsbridge_activate_from_list(`ptr`, `input`)
    }

    override fun uniffi_qw_ffi_fn_method_connectorsbridge_begin_connect(`ptr`: Pointer, `input`: RustBuffer.ByValue):
            Long {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_connectorsbridge_begin_connect(`ptr`, `input`)
    }

    /**
     * Each query change is forwarded immediately with no debouncing, so every change costs one
     * native call.
     */
    override fun uniffi_qw_ffi_fn_method_connectorsbridge_change_query(`ptr`: Pointer, `query`: RustBuffer.ByValue,
            uniffi_out_err: UniffiRustCallStatus) {
        bridgeConnectPart.uniffi_qw_ffi_fn_method_connectorsbridge_change_query(`ptr`, `query`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorsbridge_close_detail(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus) {
        bridgeConnectPart.uniffi_qw_ffi_fn_method_connectorsbridge_close_detail(`ptr`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorsbridge_close_search(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus) {
        bridgeConnectPart.uniffi_qw_ffi_fn_method_connectorsbridge_close_search(`ptr`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorsbridge_connect(`ptr`: Pointer, `request`: RustBuffer.ByValue,
            uniffi_out_err: UniffiRustCallStatus) {
        bridgeConnectPart.uniffi_qw_ffi_fn_method_connectorsbridge_connect(`ptr`, `request`, uniffi_out_err)
    }
}
