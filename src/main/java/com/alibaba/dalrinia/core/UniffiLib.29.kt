package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Each FFI entry point is forwarded to the library part that declares it.
internal class UniffiLib : UniffiLibPart0, UniffiLibPart1, UniffiLibPart2, UniffiLibPart3, UniffiLibPart4,
    UniffiLibPart5, UniffiLibPart6, UniffiLibPart7, UniffiLibPart8, UniffiLibPart9, UniffiLibPart10,
    UniffiLibPart11, UniffiLibPart12, UniffiLibPart13, UniffiLibPart14, UniffiLibPart15, UniffiLibPart16,
    UniffiLibPart17, UniffiLibPart18 {

    /**
     * Each method forwards through the field typed as the part interface that declares it. That is
     * why the scheduledtaskworkspacebridge methods are split between part6 and part7, and why a
     * forward cannot be moved to the other field without its method existing there.
     */
    val part6: UniffiLibPart6
    val part7: UniffiLibPart7

    /**
     * Methods that return Long and take no UniffiRustCallStatus have no status out-parameter, so
     * this call reports no error of its own. The Long is its only result.
     */
    override fun uniffi_qw_ffi_fn_method_scheduledsessionhistorybridge_dispatch(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        ): Long = part6.uniffi_qw_ffi_fn_method_scheduledsessionhistorybridge_dispatch(`ptr`, `requestJson`)

    /**
     * The status object is passed through unchanged, so whatever the native call records lands in
     * the caller's instance. The caller must check it before using the returned buffer.
     */
    override fun uniffi_qw_ffi_fn_method_scheduledsessionhistorybridge_subscribe_view(`ptr`: Pointer,
        `callback`: Long,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part6.uniffi_qw_ffi_fn_method_scheduledsessionhistorybridge_subscribe_view(`ptr`, `callback`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_scheduledsessionhistorybridge_view_snapshot(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part6.uniffi_qw_ffi_fn_method_scheduledsessionhistorybridge_view_snapshot(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_scheduledsessionhistorysubscription_close_owner(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part6.uniffi_qw_ffi_fn_method_scheduledsessionhistorysubscription_close_owner(`ptr`, uniffi_out_err)

    /**
     * close_owner returns Unit, so uniffi_out_err is the only way it reports an outcome.
     */
    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_close_owner(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_close_owner(`ptr`, uniffi_out_err)

    /**
     * RustBuffer.ByValue passes the struct itself to the native call rather than a reference to
     * it.
     */
    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_create_task(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_create_task(`ptr`, `requestJson`)

    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_delete_session_group(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_delete_session_group(`ptr`, `requestJson`)

    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_delete_task(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_delete_task(`ptr`, `requestJson`)

    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_get_task(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_get_task(`ptr`, `requestJson`)

    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_executions(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_executions(`ptr`, `requestJson`)

    /**
     * requestJson and headersJson share a type, so the compiler cannot catch them being forwarded
     * in the wrong order. The same holds for update_task.
     */
    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_group_sessions(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        `headersJson`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_group_sessions(`ptr`, `requestJson`, `headersJson`)

    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_session_groups(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_session_groups(`ptr`, `requestJson`)

    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_tasks(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_tasks(`ptr`, `requestJson`)

    /**
     * list_templates takes no request argument, unlike the other scheduledtasksbridge calls.
     */
    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_templates(`ptr`: Pointer,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_templates(`ptr`)

    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_pause_task(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_pause_task(`ptr`, `requestJson`)

    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_rerun_execution(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_rerun_execution(`ptr`, `requestJson`)

    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_resume_task(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_resume_task(`ptr`, `requestJson`)

    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_run_task_once(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_run_task_once(`ptr`, `requestJson`)

    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_update_task(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        `headersJson`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_update_task(`ptr`, `requestJson`, `headersJson`)

    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_begin_instruction_selection(`ptr`: Pointer,
        `requestId`: Long,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part6.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_begin_instruction_selection(`ptr`, `requestId`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_close_owner(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part6.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_close_owner(`ptr`, uniffi_out_err)

    /**
     * minimumInterval and authorization are both Long and are forwarded by position, so swapping
     * them still compiles but hands the native side the wrong values.
     */
    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_connector_picker_with_authorization(`ptr`: Pointer,
        `minimumInterval`: Long,
        `sessionConnectors`: RustBuffer.ByValue,
        `authorization`: Long,
        ): Long = part6.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_connector_picker_with_authorization(`ptr`, `minimumInterval`,
            `sessionConnectors`, `authorization`)

    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_dispatch(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        ): Long = part6.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_dispatch(`ptr`, `requestJson`)

    /**
     * requestId and entryId are both Long and must stay in this order.
     */
    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_edit_instruction(`ptr`: Pointer,
        `requestId`: Long,
        `entryId`: Long,
        `instructionJson`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part6.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_edit_instruction(`ptr`, `requestId`, `entryId`,
        `instructionJson`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_end_instruction_selection(`ptr`: Pointer,
        `requestId`: Long,
        `finishedTimeMs`: Long,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part6.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_end_instruction_selection(`ptr`, `requestId`,
        `finishedTimeMs`, uniffi_out_err)

    /**
     * requestId, entryId and referenceId are all Long, so only argument order tells them apart.
     * createdTimeMs travels as a buffer rather than a Long, unlike finishedTimeMs in
     * end_instruction_selection, so the two are not interchangeable.
     */
    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_insert_instruction_resource(`ptr`: Pointer,
        `requestId`: Long,
        `entryId`: Long,
        `referenceId`: Long,
        `part`: RustBuffer.ByValue,
        `reference`: Int,
        `createdTimeMs`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part6.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_insert_instruction_resource(`ptr`, `requestId`,
        `entryId`, `referenceId`, `part`, `reference`, `createdTimeMs`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_refresh_instruction_references(`ptr`: Pointer,
        `requestId`: Long,
        ): Long = part6.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_refresh_instruction_references(`ptr`, `requestId`)

    /**
     * Booleans cross the boundary as Byte, 1 for true and 0 for false. The same applies to
     * selected here and to pending and enabled in the next two methods.
     */
    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_set_connector_selected(`ptr`: Pointer,
        `requestId`: Long,
        `connectorId`: RustBuffer.ByValue,
        `selected`: Byte,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part7.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_set_connector_selected(`ptr`, `requestId`,
        `connectorId`, `selected`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_set_instruction_selection_pending(`ptr`: Pointer,
        `requestId`: Long,
        `entryId`: Long,
        `pending`: Byte,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part7.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_set_instruction_selection_pending(`ptr`, `requestId`,
        `entryId`, `pending`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_set_task_enabled(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        `enabled`: Byte,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_set_task_enabled(`ptr`, `requestJson`, `enabled`)

    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_subscribe_view(`ptr`: Pointer,
        `callback`: Long,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part7.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_subscribe_view(`ptr`, `callback`, uniffi_out_err)

    /**
     * uniffiCallbackData is forwarded untouched alongside callback. This wrapper neither reads nor
     * releases it.
     */
    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_upload_file(`ptr`: Pointer,
        `callback`: Long,
        `request`: RustBuffer.ByValue,
        `handlerContext`: RustBuffer.ByValue,
        `uniffiCallbackData`: Pointer,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_upload_file(`ptr`, `callback`, `request`,
            `handlerContext`, `uniffiCallbackData`)

    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_view_snapshot(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part7.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_view_snapshot(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacesubscription_close_owner(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part7.uniffi_qw_ffi_fn_method_scheduledtaskworkspacesubscription_close_owner(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_session_account_cancellation_overview(`ptr`: Pointer,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_account_cancellation_overview(`ptr`)

    override fun uniffi_qw_ffi_fn_method_session_account_context(`ptr`: Pointer,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_account_context(`ptr`)

    override fun uniffi_qw_ffi_fn_method_session_account_profile(`ptr`: Pointer,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_account_profile(`ptr`)

    override fun uniffi_qw_ffi_fn_method_session_account_profile_snapshot(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part7.uniffi_qw_ffi_fn_method_session_account_profile_snapshot(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_session_analytics_event_source(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part7.uniffi_qw_ffi_fn_method_session_analytics_event_source(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_session_begin_apple_login(`ptr`: Pointer,
        `callback`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_begin_apple_login(`ptr`, `callback`)

    override fun uniffi_qw_ffi_fn_method_session_bind_phone(`ptr`: Pointer,
        `request`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_bind_phone(`ptr`, `request`)

    /**
     * The returned Pointer is only meaningful once the caller has seen success in uniffi_out_err.
     * The same goes for the other Pointer-returning session methods.
     */
    override fun uniffi_qw_ffi_fn_method_session_chat_client(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = part7.uniffi_qw_ffi_fn_method_session_chat_client(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_session_chat_file_uploads(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = part7.uniffi_qw_ffi_fn_method_session_chat_file_uploads(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_session_chat_file_uploads_with_storage(`ptr`: Pointer,
        `persistedUploadStorage`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = part7.uniffi_qw_ffi_fn_method_session_chat_file_uploads_with_storage(`ptr`, `persistedUploadStorage`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_session_chat_model_catalog(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = part7.uniffi_qw_ffi_fn_method_session_chat_model_catalog(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_session_chat_session_files(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = part7.uniffi_qw_ffi_fn_method_session_chat_session_files(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_session_clear_authentication(`ptr`: Pointer,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_clear_authentication(`ptr`)

    override fun uniffi_qw_ffi_fn_method_session_close_after_account_cancellation(`ptr`: Pointer,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_close_after_account_cancellation(`ptr`)

    override fun uniffi_qw_ffi_fn_method_session_complete_apple_login(`ptr`: Pointer,
        `request`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_complete_apple_login(`ptr`, `request`)

    override fun uniffi_qw_ffi_fn_method_session_confirm_formal_login_account(`ptr`: Pointer,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_confirm_formal_login_account(`ptr`)

    /**
     * Here configuration is a Long, whereas session_connectors and its variants take configuration
     * as a RustBuffer.
     */
    override fun uniffi_qw_ffi_fn_method_session_connector_authorization(`ptr`: Pointer,
        `configuration`: Long,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_connector_authorization(`ptr`, `configuration`)

    override fun uniffi_qw_ffi_fn_method_session_connectors(`ptr`: Pointer,
        `configuration`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_connectors(`ptr`, `configuration`)

    override fun uniffi_qw_ffi_fn_method_session_connectors_with_authorization(`ptr`: Pointer,
        `configuration`: RustBuffer.ByValue,
        `authorization`: Long,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_connectors_with_authorization(`ptr`, `configuration`, `authorization`)

    /**
     * serviceId is a Long where connectors_with_authorization takes authorization. Both are
     * forwarded by position after configuration.
     */
    override fun uniffi_qw_ffi_fn_method_session_connectors_with_embedded_authorization(`ptr`: Pointer,
        `configuration`: RustBuffer.ByValue,
        `serviceId`: Long,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_connectors_with_embedded_authorization(`ptr`, `configuration`, `serviceId`)

    /**
     * currentConversationId is passed as a Pointer, not as a plain id value, and it sits between
     * two arguments of other types.
     */
    override fun uniffi_qw_ffi_fn_method_session_conversation_directory(`ptr`: Pointer,
        `sessionId`: Long,
        `currentConversationId`: Pointer,
        `pathPrefix`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_conversation_directory(`ptr`, `sessionId`, `currentConversationId`, `pathPrefix`)

    override fun uniffi_qw_ffi_fn_method_session_coordinated_chat_client(`ptr`: Pointer,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_coordinated_chat_client(`ptr`)

    /**
     * coordinator is a second Pointer next to ptr, so the two must not be swapped.
     * desktop_remote_home takes the same pair.
     */
    override fun uniffi_qw_ffi_fn_method_session_desktop_history(`ptr`: Pointer,
        `coordinator`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = part7.uniffi_qw_ffi_fn_method_session_desktop_history(`ptr`, `coordinator`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_session_desktop_remote(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = part7.uniffi_qw_ffi_fn_method_session_desktop_remote(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_session_desktop_remote_home(`ptr`: Pointer,
        `coordinator`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = part7.uniffi_qw_ffi_fn_method_session_desktop_remote_home(`ptr`, `coordinator`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_session_detach_login_attachments(`ptr`: Pointer,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_detach_login_attachments(`ptr`)

}
