package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Forwards the desktop remote, device, document file preview and expert suite
// bridge functions to the fourth library part.
class UniffiLib : UniffiLibPart0, UniffiLibPart1, UniffiLibPart2, UniffiLibPart3, UniffiLibPart4,
    UniffiLibPart5, UniffiLibPart6, UniffiLibPart7, UniffiLibPart8, UniffiLibPart9, UniffiLibPart10,
    UniffiLibPart11, UniffiLibPart12, UniffiLibPart13, UniffiLibPart14, UniffiLibPart15, UniffiLibPart16,
    UniffiLibPart17, UniffiLibPart18 {
    @JvmField
    val part4: UniffiLibPart4

    /**
     * The returned RustBuffer holds serialized data owned by the caller. It must be lifted and
     * then freed exactly once, or its memory leaks.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_view_snapshot(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_desktopremotehomebridge_view_snapshot(`ptr`, `uniffiOutStatus`)

    /**
     * Shutdown and the other Unit-returning calls give no return value to inspect. A failure is
     * visible only in uniffiOutStatus, so it must be checked after the call.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehomesubscription_shutdown(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Unit =
        part4.uniffi_qw_ffi_fn_method_desktopremotehomesubscription_shutdown(`ptr`, `uniffiOutStatus`)

    /**
     * The byte length comes back as a Long, which allows sizes above the Int range. Failure is
     * reported through uniffiOutStatus, not by a special return value.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotelocalfile_byte_len(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_desktopremotelocalfile_byte_len(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_desktopremotelocalfile_discard(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Unit =
        part4.uniffi_qw_ffi_fn_method_desktopremotelocalfile_discard(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_desktopremotelocalfile_platform_token(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_desktopremotelocalfile_platform_token(`ptr`, `uniffiOutStatus`)

    /**
     * offset is a Long, matching the Long returned by byte_len, so positions beyond the Int range
     * can be addressed. maxBytes stays an Int.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotelocalfile_read_chunk(
        `ptr`: Pointer,
        `offset`: Long,
        `maxBytes`: Int,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_desktopremotelocalfile_read_chunk(`ptr`, `offset`, `maxBytes`, `uniffiOutStatus`)

    /**
     * Calls that return Long and take no uniffiOutStatus are async. The Long is a UniFFI future
     * handle that must be polled and completed through the future functions, and errors are
     * reported at completion rather than here. Keep this split when adding calls: a call that
     * takes a status is synchronous.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremoteoperation_execute(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_desktopremoteoperation_execute(`ptr`)

    override fun uniffi_qw_ffi_fn_method_desktopremoteoperation_idempotency_key(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_desktopremoteoperation_idempotency_key(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_desktopremotepermissionoperation_execute(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_desktopremotepermissionoperation_execute(`ptr`)

    override fun uniffi_qw_ffi_fn_method_desktopremotepermissionoperation_execute_http(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_desktopremotepermissionoperation_execute_http(`ptr`)

    override fun uniffi_qw_ffi_fn_method_desktopremotepermissionoperation_idempotency_key(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_desktopremotepermissionoperation_idempotency_key(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_desktopremoteprompt_idempotency_key(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_desktopremoteprompt_idempotency_key(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_desktopremoteprompt_turn_id(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_desktopremoteprompt_turn_id(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_desktopremotequestionoperation_execute(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_desktopremotequestionoperation_execute(`ptr`)

    override fun uniffi_qw_ffi_fn_method_desktopremotequestionoperation_execute_http(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_desktopremotequestionoperation_execute_http(`ptr`)

    override fun uniffi_qw_ffi_fn_method_desktopremotequestionoperation_idempotency_key(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_desktopremotequestionoperation_idempotency_key(`ptr`, `uniffiOutStatus`)

    /**
     * RustBuffer arguments are lowered values whose ownership passes to Rust on the call. The
     * caller must not free or reuse a buffer after passing it here or to any other ByValue
     * parameter in this class.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotewebsitepermissionbridge_apply_intent(
        `ptr`: Pointer,
        `intent`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_desktopremotewebsitepermissionbridge_apply_intent(`ptr`, `intent`)

    override fun uniffi_qw_ffi_fn_method_desktopremotewebsitepermissionbridge_dismiss(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Unit =
        part4.uniffi_qw_ffi_fn_method_desktopremotewebsitepermissionbridge_dismiss(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_desktopremotewebsitepermissionbridge_snapshot(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_desktopremotewebsitepermissionbridge_snapshot(`ptr`, `uniffiOutStatus`)

    /**
     * Both the callback argument and the result are Long. The callback crosses as a handle, and
     * the result is a future handle, so the subscription exists only once that future is driven to
     * completion.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotewebsitepermissionbridge_subscribe(
        `ptr`: Pointer,
        `callback`: Long,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_desktopremotewebsitepermissionbridge_subscribe(`ptr`, `callback`)

    override fun uniffi_qw_ffi_fn_method_desktopwebsitepermissionsubscription_shutdown(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Unit =
        part4.uniffi_qw_ffi_fn_method_desktopwebsitepermissionsubscription_shutdown(`ptr`, `uniffiOutStatus`)

    /**
     * Unlike the website permission subscribe, this registration is synchronous. It returns a
     * Pointer to a new object at once and reports failure through uniffiOutStatus. The returned
     * pointer is a separate handle from ptr and needs its own release.
     */
    override fun uniffi_qw_ffi_fn_method_devicesbridge_observe_changes(
        `ptr`: Pointer,
        `callback`: Long,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Pointer =
        part4.uniffi_qw_ffi_fn_method_devicesbridge_observe_changes(`ptr`, `callback`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_devicesbridge_refresh(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_devicesbridge_refresh(`ptr`)

    override fun uniffi_qw_ffi_fn_method_devicesbridge_remote_snapshot(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_devicesbridge_remote_snapshot(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_devicesbridge_request_connection(
        `ptr`: Pointer,
        `kind`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_devicesbridge_request_connection(`ptr`, `kind`)

    /**
     * Kotlin booleans cross this boundary as Byte. Pass 0 for false and 1 for true, because values
     * are checked when the Rust side lifts them.
     */
    override fun uniffi_qw_ffi_fn_method_devicesbridge_set_foreground(
        `ptr`: Pointer,
        `foreground`: Byte,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Unit =
        part4.uniffi_qw_ffi_fn_method_devicesbridge_set_foreground(`ptr`, `foreground`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_devicesbridge_snapshot(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_devicesbridge_snapshot(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_devicesbridge_start(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Unit =
        part4.uniffi_qw_ffi_fn_method_devicesbridge_start(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_deviceschangesubscription_shutdown(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Unit =
        part4.uniffi_qw_ffi_fn_method_deviceschangesubscription_shutdown(`ptr`, `uniffiOutStatus`)

    /**
     * afterVersion passes through unchanged. Like the other status-free calls, this returns a
     * future handle, not a snapshot buffer.
     */
    override fun uniffi_qw_ffi_fn_method_documentfilepreviewbridge_next_snapshot(
        `ptr`: Pointer,
        `afterVersion`: Long,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_documentfilepreviewbridge_next_snapshot(`ptr`, `afterVersion`)

    override fun uniffi_qw_ffi_fn_method_documentfilepreviewbridge_original_bytes(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_documentfilepreviewbridge_original_bytes(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_documentfilepreviewbridge_retry(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_documentfilepreviewbridge_retry(`ptr`)

    override fun uniffi_qw_ffi_fn_method_documentfilepreviewbridge_shutdown(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Unit =
        part4.uniffi_qw_ffi_fn_method_documentfilepreviewbridge_shutdown(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_documentfilepreviewbridge_snapshot(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_documentfilepreviewbridge_snapshot(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_documentfilepreviewbridge_start(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_documentfilepreviewbridge_start(`ptr`)

    /**
     * The result is a Byte-encoded boolean, 0 or 1, and must be lifted as such rather than used as
     * a number.
     */
    override fun uniffi_qw_ffi_fn_method_documentfilepreviewcancellation_is_cancelled(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Byte =
        part4.uniffi_qw_ffi_fn_method_documentfilepreviewcancellation_is_cancelled(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_documentfilepreviewcancellation_wait_cancelled(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_documentfilepreviewcancellation_wait_cancelled(`ptr`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_cancel_search(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_cancel_search(`ptr`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_cancel_uninstall(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_cancel_uninstall(`ptr`)

    /**
     * useId is a plain Long, the same type consume_use takes. This call is synchronous and reports
     * failure through uniffiOutStatus, unlike the async prepare calls.
     */
    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_cancel_use_prefill(
        `ptr`: Pointer,
        `useId`: Long,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Unit =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_cancel_use_prefill(`ptr`, `useId`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_close_detail(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_close_detail(`ptr`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_commit_search(
        `ptr`: Pointer,
        `query`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_commit_search(`ptr`, `query`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_confirm_uninstall(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_confirm_uninstall(`ptr`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_consume_command_use(
        `ptr`: Pointer,
        `context`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_consume_command_use(`ptr`, `context`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_consume_suite_use(
        `ptr`: Pointer,
        `context`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_consume_suite_use(`ptr`, `context`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_consume_use(
        `ptr`: Pointer,
        `useId`: Long,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Unit =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_consume_use(`ptr`, `useId`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_disconnect_connector(
        `ptr`: Pointer,
        `id`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_disconnect_connector(`ptr`, `id`)

    /**
     * archivePath and displayName are both RustBuffer.ByValue, so swapping them still compiles but
     * passes each value into the other's slot. Keep the order identical to the part4 declaration.
     */
    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_install(
        `ptr`: Pointer,
        `archivePath`: RustBuffer.ByValue,
        `displayName`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_install(`ptr`, `archivePath`, `displayName`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_load_next_page(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_load_next_page(`ptr`)

    /**
     * generation passes through as a Long. clearExpansionHint is a Byte-encoded boolean, 0 or 1.
     */
    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_notify_workspace_changed(
        `ptr`: Pointer,
        `generation`: Long,
        `clearExpansionHint`: Byte,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_notify_workspace_changed(`ptr`, `generation`, `clearExpansionHint`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_open_detail(
        `ptr`: Pointer,
        `scope`: RustBuffer.ByValue,
        `remoteId`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_open_detail(`ptr`, `scope`, `remoteId`)

    /**
     * plugin, method and name share one type. A reordering between this override and part4 would
     * not be caught by the compiler, so match the names one by one.
     */
    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_prepare_command_use(
        `ptr`: Pointer,
        `plugin`: RustBuffer.ByValue,
        `method`: RustBuffer.ByValue,
        `name`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_prepare_command_use(`ptr`, `plugin`, `method`, `name`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_prepare_suite_use(
        `ptr`: Pointer,
        `context`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_prepare_suite_use(`ptr`, `context`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_prepare_use(
        `ptr`: Pointer,
        `context`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_prepare_use(`ptr`, `context`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_refresh(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_refresh(`ptr`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_refresh_connectors(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_refresh_connectors(`ptr`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_request_uninstall(
        `ptr`: Pointer,
        `remoteId`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_request_uninstall(`ptr`, `remoteId`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_resume_use_after_connection(
        `ptr`: Pointer,
        `candidate`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_resume_use_after_connection(`ptr`, `candidate`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_retry_detail(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_retry_detail(`ptr`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_retry_list(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_retry_list(`ptr`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_select_category(
        `ptr`: Pointer,
        `category`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_select_category(`ptr`, `category`)

    /**
     * enabled is a Byte-encoded boolean, and id is a lowered buffer consumed by the call.
     */
    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_set_connector_enabled(
        `ptr`: Pointer,
        `id`: RustBuffer.ByValue,
        `enabled`: Byte,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_set_connector_enabled(`ptr`, `id`, `enabled`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_set_enabled(
        `ptr`: Pointer,
        `item`: RustBuffer.ByValue,
        `enabled`: Byte,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_set_enabled(`ptr`, `item`, `enabled`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_set_tab(
        `ptr`: Pointer,
        `tab`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_set_tab(`ptr`, `tab`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_shutdown(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Unit =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_shutdown(`ptr`, `uniffiOutStatus`)

}
