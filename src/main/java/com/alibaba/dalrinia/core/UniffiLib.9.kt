package com.alibaba.dalrinia.core

// Each checksum getter forwards to the delegate part that implements it.
class UniffiLib(
    val bridgeDelegate2: UniffiLibPart15,
    val part16Delegate: UniffiLibPart16,
    val listenerDelegate: UniffiLibPart18,
) : UniffiLibPart0, UniffiLibPart1, UniffiLibPart2, UniffiLibPart3, UniffiLibPart4, UniffiLibPart5, UniffiLibPart6,
    UniffiLibPart7, UniffiLibPart8, UniffiLibPart9, UniffiLibPart10, UniffiLibPart11, UniffiLibPart12, UniffiLibPart13,
    UniffiLibPart14, UniffiLibPart15, UniffiLibPart16, UniffiLibPart17, UniffiLibPart18 {
    
    /**
     * These getters hold no state and cache nothing; each call asks the delegate again. UniffiLib
     * is itself a UniffiLibPart15, UniffiLibPart16 and UniffiLibPart18, so passing a UniffiLib as
     * bridgeDelegate2, part16Delegate or listenerDelegate would make every getter here call itself
     * until the stack overflows. The delegates must be separate implementations.
     */
    override fun uniffi_qw_ffi_checksum_method_logsink_write(
        ): Short {
            return listenerDelegate.uniffi_qw_ffi_checksum_method_logsink_write(    
            )
    }
    /**
     * The markdown preview bridge and its cancellation getters use bridgeDelegate2. The transport
     * download getter just below them uses listenerDelegate, so routing cannot be inferred from
     * the markdown prefix.
     */
    override fun uniffi_qw_ffi_checksum_method_markdownfilepreviewbridge_next_snapshot(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_markdownfilepreviewbridge_next_snapshot(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_markdownfilepreviewbridge_original_bytes(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_markdownfilepreviewbridge_original_bytes(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_markdownfilepreviewbridge_retry(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_markdownfilepreviewbridge_retry(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_markdownfilepreviewbridge_shutdown(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_markdownfilepreviewbridge_shutdown(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_markdownfilepreviewbridge_snapshot(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_markdownfilepreviewbridge_snapshot(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_markdownfilepreviewbridge_start(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_markdownfilepreviewbridge_start(    
            )
    }
    /**
     * Cancellation getters share bridgeDelegate2 with the markdown preview bridge, not a delegate
     * of their own.
     */
    override fun uniffi_qw_ffi_checksum_method_markdownfilepreviewcancellation_is_cancelled(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_markdownfilepreviewcancellation_is_cancelled(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_markdownfilepreviewcancellation_wait_cancelled(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_markdownfilepreviewcancellation_wait_cancelled(    
            )
    }
    /**
     * Transport download uses listenerDelegate, unlike the markdown preview entries around it.
     * Moving it to bridgeDelegate2 would return whatever that delegate reports for this name
     * instead.
     */
    override fun uniffi_qw_ffi_checksum_method_markdownfiletransport_download(
        ): Short {
            return listenerDelegate.uniffi_qw_ffi_checksum_method_markdownfiletransport_download(    
            )
    }
    /**
     * Media playback and media preview bridge getters all use bridgeDelegate2.
     */
    override fun uniffi_qw_ffi_checksum_method_mediafileplayback_prepare(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_mediafileplayback_prepare(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_mediafileplayback_prepare_local(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_mediafileplayback_prepare_local(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_mediafileplayback_release(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_mediafileplayback_release(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_mediafilepreviewbridge_report_playback_failure(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_mediafilepreviewbridge_report_playback_failure(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_mediafilepreviewbridge_retry(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_mediafilepreviewbridge_retry(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_mediafilepreviewbridge_shutdown(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_mediafilepreviewbridge_shutdown(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_mediafilepreviewbridge_snapshot(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_mediafilepreviewbridge_snapshot(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_mediafilepreviewbridge_start(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_mediafilepreviewbridge_start(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_mediafilepreviewbridge_wait_for_change(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_mediafilepreviewbridge_wait_for_change(    
            )
    }
    /**
     * Reporter and privacy loading listener use listenerDelegate. The privacy loading subscription
     * and settings bridge after them go back to bridgeDelegate2.
     */
    override fun uniffi_qw_ffi_checksum_method_performancereporter_report(
        ): Short {
            return listenerDelegate.uniffi_qw_ffi_checksum_method_performancereporter_report(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_privacyloadinglistener_on_changed(
        ): Short {
            return listenerDelegate.uniffi_qw_ffi_checksum_method_privacyloadinglistener_on_changed(    
            )
    }
    /**
     * The subscription uses bridgeDelegate2 even though the listener it pairs with by name uses
     * listenerDelegate.
     */
    override fun uniffi_qw_ffi_checksum_method_privacyloadingsubscription_shutdown(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_privacyloadingsubscription_shutdown(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_privacysettingsbridge_cached_snapshot(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_privacysettingsbridge_cached_snapshot(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_privacysettingsbridge_install_analytics(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_privacysettingsbridge_install_analytics(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_privacysettingsbridge_invalidate_cache(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_privacysettingsbridge_invalidate_cache(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_privacysettingsbridge_loading_snapshot(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_privacysettingsbridge_loading_snapshot(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_privacysettingsbridge_observe_loading(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_privacysettingsbridge_observe_loading(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_privacysettingsbridge_refresh_if_stale(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_privacysettingsbridge_refresh_if_stale(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_privacysettingsbridge_update_personal(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_privacysettingsbridge_update_personal(    
            )
    }
    /**
     * Note token bridge credentials use bridgeDelegate2, like the privacy settings bridge before
     * it.
     */
    override fun uniffi_qw_ffi_checksum_method_qwennotetokenbridge_current_credentials(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_qwennotetokenbridge_current_credentials(    
            )
    }
    /**
     * Both recent workspace store getters use listenerDelegate.
     */
    override fun uniffi_qw_ffi_checksum_method_recentworkspacestore_last_identity_id(
        ): Short {
            return listenerDelegate.uniffi_qw_ffi_checksum_method_recentworkspacestore_last_identity_id(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_recentworkspacestore_save(
        ): Short {
            return listenerDelegate.uniffi_qw_ffi_checksum_method_recentworkspacestore_save(    
            )
    }
    /**
     * The scheduled session history bridge uses bridgeDelegate2. Its listener's on_snapshot uses
     * listenerDelegate, and its subscription's close_owner uses bridgeDelegate2 again.
     */
    override fun uniffi_qw_ffi_checksum_method_scheduledsessionhistorybridge_close_owner(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_scheduledsessionhistorybridge_close_owner(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledsessionhistorybridge_dispatch(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_scheduledsessionhistorybridge_dispatch(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledsessionhistorybridge_subscribe_view(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_scheduledsessionhistorybridge_subscribe_view(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledsessionhistorybridge_view_snapshot(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_scheduledsessionhistorybridge_view_snapshot(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledsessionhistorylistener_on_snapshot(
        ): Short {
            return listenerDelegate.uniffi_qw_ffi_checksum_method_scheduledsessionhistorylistener_on_snapshot(    
            )
    }
    /**
     * This close_owner uses bridgeDelegate2, while the close_owner of the scheduled task workspace
     * subscription further down uses part16Delegate. Same-named methods on different objects do
     * not share a delegate.
     */
    override fun uniffi_qw_ffi_checksum_method_scheduledsessionhistorysubscription_close_owner(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_scheduledsessionhistorysubscription_close_owner(    
            )
    }
    /**
     * Every scheduled tasks bridge getter, from close_owner to update_task, uses part16Delegate,
     * not bridgeDelegate2.
     */
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_close_owner(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_close_owner(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_create_task(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_create_task(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_delete_session_group(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_delete_session_group(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_delete_task(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_delete_task(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_get_task(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_get_task(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_list_executions(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_list_executions(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_list_group_sessions(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_list_group_sessions(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_list_session_groups(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_list_session_groups(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_list_tasks(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_list_tasks(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_list_templates(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_list_templates(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_pause_task(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_pause_task(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_rerun_execution(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_rerun_execution(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_resume_task(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_resume_task(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_run_task_once(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_run_task_once(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_update_task(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_update_task(    
            )
    }
    /**
     * The scheduled task workspace bridge is split across two delegates.
     * begin_instruction_selection through set_connector_selected use bridgeDelegate2.
     * set_instruction_selection_pending through view_snapshot use part16Delegate. Check both
     * delegates before assuming where a workspace bridge method is served.
     */
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_begin_instruction_selection(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_begin_instruction_selection(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_close_owner(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_close_owner(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_connector_picker_with_authorization(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_connector_picker_with_authorization(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_dispatch(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_dispatch(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_edit_instruction(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_edit_instruction(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_end_instruction_selection(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_end_instruction_selection(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_insert_instruction_resource(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_insert_instruction_resource(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_refresh_instruction_references(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_refresh_instruction_references(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_set_connector_selected(
        ): Short {
            return bridgeDelegate2.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_set_connector_selected(    
            )
    }
    /**
     * From here to view_snapshot the workspace bridge getters switch to part16Delegate, although
     * the entries just above on the same bridge use bridgeDelegate2.
     */
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_set_instruction_selection_pending(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_set_instruction_selection_pending(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_set_task_enabled(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_set_task_enabled(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_subscribe_view(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_subscribe_view(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_upload_file(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_upload_file(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_view_snapshot(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_view_snapshot(    
            )
    }
    /**
     * Workspace listener on_snapshot uses listenerDelegate, like the history listener's
     * on_snapshot.
     */
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacelistener_on_snapshot(
        ): Short {
            return listenerDelegate.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacelistener_on_snapshot(    
            )
    }
    /**
     * The workspace subscription close_owner uses part16Delegate, matching the workspace bridge
     * entries just above it rather than the history subscription's bridgeDelegate2.
     */
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacesubscription_close_owner(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacesubscription_close_owner(    
            )
    }
    /**
     * Seat recheck listener uses listenerDelegate. It is the last entry shown routed there.
     */
    override fun uniffi_qw_ffi_checksum_method_seatrechecklistener_request_seat_recheck(
        ): Short {
            return listenerDelegate.uniffi_qw_ffi_checksum_method_seatrechecklistener_request_seat_recheck(    
            )
    }
    /**
     * Every session getter from here to the end uses part16Delegate, including the login,
     * connector, desktop, preview and recommendation entries.
     */
    override fun uniffi_qw_ffi_checksum_method_session_account_cancellation_overview(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_account_cancellation_overview(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_account_context(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_account_context(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_account_profile(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_account_profile(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_account_profile_snapshot(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_account_profile_snapshot(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_analytics_event_source(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_analytics_event_source(    
            )
    }
    /**
     * The begin and complete login entries are separate methods with separate checksums, both
     * served by part16Delegate.
     */
    override fun uniffi_qw_ffi_checksum_method_session_begin_apple_login(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_begin_apple_login(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_bind_phone(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_bind_phone(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_chat_client(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_chat_client(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_chat_file_uploads(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_chat_file_uploads(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_chat_file_uploads_with_storage(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_chat_file_uploads_with_storage(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_chat_model_catalog(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_chat_model_catalog(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_chat_session_files(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_chat_session_files(    
            )
    }
    /**
     * clear_authentication and close_after_account_cancellation are distinct entries. Each has its
     * own checksum, and part16Delegate serves both.
     */
    override fun uniffi_qw_ffi_checksum_method_session_clear_authentication(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_clear_authentication(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_close_after_account_cancellation(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_close_after_account_cancellation(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_complete_apple_login(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_complete_apple_login(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_confirm_formal_login_account(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_confirm_formal_login_account(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_connector_authorization(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_connector_authorization(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_connectors(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_connectors(    
            )
    }
    /**
     * The connectors getters come in three variants, plain, with_authorization and
     * with_embedded_authorization, each with its own checksum. All three use part16Delegate.
     */
    override fun uniffi_qw_ffi_checksum_method_session_connectors_with_authorization(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_connectors_with_authorization(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_connectors_with_embedded_authorization(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_connectors_with_embedded_authorization(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_conversation_directory(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_conversation_directory(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_coordinated_chat_client(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_coordinated_chat_client(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_desktop_history(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_desktop_history(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_desktop_remote(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_desktop_remote(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_desktop_remote_home(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_desktop_remote_home(    
            )
    }
    /**
     * detach_login_attachments and discard_login_attachments are separate methods with separate
     * checksums, both on part16Delegate.
     */
    override fun uniffi_qw_ffi_checksum_method_session_detach_login_attachments(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_detach_login_attachments(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_device_identifier(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_device_identifier(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_devices(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_devices(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_discard_login_attachments(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_discard_login_attachments(    
            )
    }
    /**
     * document_file_preview and file_preview are separate entries with separate checksums, both
     * forwarded to part16Delegate.
     */
    override fun uniffi_qw_ffi_checksum_method_session_document_file_preview(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_document_file_preview(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_end_startup_session(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_end_startup_session(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_expert_suite(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_expert_suite(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_expert_suite_with_use(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_expert_suite_with_use(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_file_preview(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_file_preview(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_file_resources(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_file_resources(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_home_recommendations(
        ): Short {
            return part16Delegate.uniffi_qw_ffi_checksum_method_session_home_recommendations(    
            )
    }
}
