package com.alibaba.dalrinia.core

// Each checksum override forwards the call to the delegate part that declares it.
class UniffiLib : UniffiLibPart0, UniffiLibPart1, UniffiLibPart2, UniffiLibPart3, UniffiLibPart4,
    UniffiLibPart5, UniffiLibPart6, UniffiLibPart7, UniffiLibPart8, UniffiLibPart9, UniffiLibPart10,
    UniffiLibPart11, UniffiLibPart12, UniffiLibPart13, UniffiLibPart14, UniffiLibPart15, UniffiLibPart16,
    UniffiLibPart17, UniffiLibPart18 {
    /**
     * part13 serves the file preview source, file session, history bridge, history subscription
     * and all homebridge methods except view_snapshot.
     */
    val part13: UniffiLibPart13
    /**
     * part14 serves homebridge view_snapshot, the home subscription, localfile, operation,
     * permission and question operations, prompt, website-permission bridge and subscription, and
     * all devicesbridge methods.
     */
    val part14: UniffiLibPart14
    /**
     * part18 serves only the listener, source and transport methods in this class.
     */
    val part18: UniffiLibPart18

    /**
     * Each checksum is a Short and takes no arguments. In UniFFI bindings these values are
     * compared with ones fixed when the bindings were generated, so each override must return
     * exactly what the declaring part returns.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_metadata(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_metadata()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_preview(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_preview()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_preview_local_office(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_preview_local_office()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_shutdown(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_shutdown()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_wait_closed(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_wait_closed()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotefilesession_begin_export(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotefilesession_begin_export()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotefilesession_preview(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotefilesession_preview()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotefilesession_shutdown(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotefilesession_shutdown()
    }

    /**
     * This goes to part18, not part13. In this file part18 serves the listener, source and
     * transport methods, such as this file transport, the history, home and website-permission
     * listeners, the two device sources and the devices change listener. The bridge, session and
     * subscription methods go to part13 or part14.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotefiletransport_download_file(): Short {
        return part18.uniffi_qw_ffi_checksum_method_desktopremotefiletransport_download_file()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_load_more(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_load_more()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_open(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_open()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_perform_task_action(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_perform_task_action()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_prepare_task_action(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_prepare_task_action()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_refresh(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_refresh()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_refresh_device(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_refresh_device()
    }

    /**
     * release_selection and retain_selection have their own checksums, even though they act as a
     * pair. Homebridge's release_detail and retain_detail follow the same pattern.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_release_selection(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_release_selection()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_retain_selection(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_retain_selection()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_retry(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_retry()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_retry_task_action(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_retry_task_action()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_select_session(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_select_session()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_set_displayed_session(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_set_displayed_session()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_set_expanded(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_set_expanded()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_set_foreground(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_set_foreground()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_set_reading_anchor(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_set_reading_anchor()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_set_visible(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_set_visible()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_shutdown(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_shutdown()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_snapshot(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_subscribe(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_subscribe()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_task_action_snapshot(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_task_action_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_task_actions(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_task_actions()
    }

    /**
     * The listener's on_snapshot goes to part18, but the matching subscription shutdown on the
     * next method goes to part13. A listener and its subscription are served by different parts.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorylistener_on_snapshot(): Short {
        return part18.uniffi_qw_ffi_checksum_method_desktopremotehistorylistener_on_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorysubscription_shutdown(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorysubscription_shutdown()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_add_attachment(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_add_attachment()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_begin_new_task(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_begin_new_task()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_can_open_tasks(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_can_open_tasks()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_close_search(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_close_search()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_complete_home_exit(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_complete_home_exit()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_complete_new_task_handoff(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_complete_new_task_handoff()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_create_target(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_create_target()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_edit_new_task(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_edit_new_task()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_execute_task_action(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_execute_task_action()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_list_display(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_list_display()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_load_more(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_load_more()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_new_task_snapshot(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_new_task_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_open(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_open()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_open_session(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_open_session()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_prepare_task_action(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_prepare_task_action()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_refresh(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_refresh()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_release_detail(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_release_detail()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_remove_attachment(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_remove_attachment()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_retain_detail(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_retain_detail()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_retry_attachment(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_retry_attachment()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_retry_search(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_retry_search()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_select_device(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_select_device()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_select_home_model(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_select_home_model()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_select_home_target(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_select_home_target()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_select_new_task_device(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_select_new_task_device()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_set_displayed_session(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_set_displayed_session()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_set_query(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_set_query()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_shutdown(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_shutdown()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_snapshot(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_submit_home_new_task(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_submit_home_new_task()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_submit_new_task(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_submit_new_task()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_subscribe_view(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_subscribe_view()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_task_action_snapshot(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_task_action_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_task_actions(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_task_actions()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_validate_home_submission(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_validate_home_submission()
    }

    /**
     * Unlike every other homebridge method above, view_snapshot is forwarded to part14, because
     * the split between part13 and part14 falls inside the homebridge methods. Check which part
     * declares a homebridge method before adding or moving one.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_view_snapshot(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_view_snapshot()
    }

    /**
     * This is the home listener, so it goes to part18, while the home subscription shutdown just
     * below goes to part14.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotehomelistener_on_snapshot(): Short {
        return part18.uniffi_qw_ffi_checksum_method_desktopremotehomelistener_on_snapshot()
    }

    /**
     * From the end of homebridge onward, every method that is not a listener or source goes to
     * part14. That covers the subscription, localfile, operation, prompt, website-permission and
     * devices methods.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotehomesubscription_shutdown(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotehomesubscription_shutdown()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotelocalfile_byte_len(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotelocalfile_byte_len()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotelocalfile_discard(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotelocalfile_discard()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotelocalfile_platform_token(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotelocalfile_platform_token()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotelocalfile_read_chunk(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotelocalfile_read_chunk()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteoperation_execute(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremoteoperation_execute()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteoperation_idempotency_key(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremoteoperation_idempotency_key()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotepermissionoperation_execute(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotepermissionoperation_execute()
    }

    /**
     * execute and execute_http have separate checksums. The question operation below follows the
     * same pattern, so both forwards are needed.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotepermissionoperation_execute_http(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotepermissionoperation_execute_http()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotepermissionoperation_idempotency_key(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotepermissionoperation_idempotency_key()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteprompt_idempotency_key(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremoteprompt_idempotency_key()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteprompt_turn_id(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremoteprompt_turn_id()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotequestionoperation_execute(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotequestionoperation_execute()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotequestionoperation_execute_http(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotequestionoperation_execute_http()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotequestionoperation_idempotency_key(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotequestionoperation_idempotency_key()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotewebsitepermissionbridge_apply_intent(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotewebsitepermissionbridge_apply_intent()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotewebsitepermissionbridge_dismiss(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotewebsitepermissionbridge_dismiss()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotewebsitepermissionbridge_snapshot(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotewebsitepermissionbridge_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotewebsitepermissionbridge_subscribe(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotewebsitepermissionbridge_subscribe()
    }

    /**
     * This is the website-permission listener, so it goes to part18. The website-permission
     * subscription shutdown below goes to part14.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopwebsitepermissionlistener_on_snapshot(): Short {
        return part18.uniffi_qw_ffi_checksum_method_desktopwebsitepermissionlistener_on_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopwebsitepermissionsubscription_shutdown(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopwebsitepermissionsubscription_shutdown()
    }

    /**
     * Both the device identifier source and the device risk signals source go to part18, not
     * part14 like the devicesbridge methods that follow.
     */
    override fun uniffi_qw_ffi_checksum_method_deviceidentifiersource_identifier(): Short {
        return part18.uniffi_qw_ffi_checksum_method_deviceidentifiersource_identifier()
    }

    override fun uniffi_qw_ffi_checksum_method_devicerisksignalssource_collect(): Short {
        return part18.uniffi_qw_ffi_checksum_method_devicerisksignalssource_collect()
    }

    override fun uniffi_qw_ffi_checksum_method_devicesbridge_observe_changes(): Short {
        return part14.uniffi_qw_ffi_checksum_method_devicesbridge_observe_changes()
    }

    override fun uniffi_qw_ffi_checksum_method_devicesbridge_refresh(): Short {
        return part14.uniffi_qw_ffi_checksum_method_devicesbridge_refresh()
    }

    override fun uniffi_qw_ffi_checksum_method_devicesbridge_remote_snapshot(): Short {
        return part14.uniffi_qw_ffi_checksum_method_devicesbridge_remote_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_devicesbridge_request_connection(): Short {
        return part14.uniffi_qw_ffi_checksum_method_devicesbridge_request_connection()
    }

    override fun uniffi_qw_ffi_checksum_method_devicesbridge_set_foreground(): Short {
        return part14.uniffi_qw_ffi_checksum_method_devicesbridge_set_foreground()
    }

    override fun uniffi_qw_ffi_checksum_method_devicesbridge_snapshot(): Short {
        return part14.uniffi_qw_ffi_checksum_method_devicesbridge_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_devicesbridge_start(): Short {
        return part14.uniffi_qw_ffi_checksum_method_devicesbridge_start()
    }

    /**
     * The change listener goes to part18, while its subscription shutdown on the next method goes
     * to part14.
     */
    override fun uniffi_qw_ffi_checksum_method_deviceschangelistener_on_change(): Short {
        return part18.uniffi_qw_ffi_checksum_method_deviceschangelistener_on_change()
    }

    override fun uniffi_qw_ffi_checksum_method_deviceschangesubscription_shutdown(): Short {
        return part14.uniffi_qw_ffi_checksum_method_deviceschangesubscription_shutdown()
    }
}
