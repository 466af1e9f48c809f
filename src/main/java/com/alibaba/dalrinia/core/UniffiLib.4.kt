package com.alibaba.dalrinia.core

// Forwards the checksum queries of the generated bindings to the underlying binding parts.
class UniffiLib private constructor(
    val chatAnalyticsBindings: UniffiLibPart11,
    val artifactChecksums: UniffiLibPart12,
    val listenerDelegate: UniffiLibPart18,
) : UniffiLibPart0, UniffiLibPart1, UniffiLibPart2, UniffiLibPart3, UniffiLibPart4, UniffiLibPart5,
    UniffiLibPart6, UniffiLibPart7, UniffiLibPart8, UniffiLibPart9, UniffiLibPart10, UniffiLibPart11,
    UniffiLibPart12, UniffiLibPart13, UniffiLibPart14, UniffiLibPart15, UniffiLibPart16, UniffiLibPart17,
    UniffiLibPart18 {

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_cancel(): Short =
        chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_cancel()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_capture_failed(): Short =
        chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_capture_failed()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_connect(): Short =
        chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_connect()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_finish(): Short =
        chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_finish()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_permission_result(): Short =
        chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_permission_result()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_phase(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_phase()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_push_pcm(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_push_pcm()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_shutdown(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_shutdown()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_snapshot(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_snapshot()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_take_human_edit(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_take_human_edit()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_take_insertion(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_take_insertion()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_take_visible(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_take_visible()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_take_visible_for_stop(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_take_visible_for_stop()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_abandon_attempt(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_abandon_attempt()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_app_became_active(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_app_became_active()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_browser_display_origin(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_browser_display_origin()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_can_present(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_can_present()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_cancel_attempt(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_cancel_attempt()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_classify_browser_navigation(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_classify_browser_navigation()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_close_owner(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_close_owner()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_listen(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_listen()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_report_browser_close(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_report_browser_close()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_report_browser_event(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_report_browser_event()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_report_browser_observation(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_report_browser_observation()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_report_presentation_removed(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_report_presentation_removed()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_snapshot(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_snapshot()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_start(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_start()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_activate(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_activate()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_activate_from_list(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_activate_from_list()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_begin_connect(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_begin_connect()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_change_query(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_change_query()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_close_detail(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_close_detail()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_close_search(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_close_search()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_connect(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_connect()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_connect_returned(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_connect_returned()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_disconnect(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_disconnect()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_install(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_install()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_load_configure(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_load_configure()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_load_more(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_load_more()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_observe_changes(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_observe_changes()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_open(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_open()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_open_detail(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_open_detail()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_open_installed(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_open_installed()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_open_installed_in_session(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_open_installed_in_session()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_open_search(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_open_search()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_refresh(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_refresh()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_reset(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_reset()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_retry_detail(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_retry_detail()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_retry_search(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_retry_search()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_save_configure(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_save_configure()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_save_configure_and_enable(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_save_configure_and_enable()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_select_category(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_select_category()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_select_tab(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_select_tab()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_set_enabled(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_set_enabled()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_shutdown(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_shutdown()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_snapshot(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_snapshot()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_uninstall(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorsbridge_uninstall()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorschangelistener_on_change(): Short =
        listenerDelegate.uniffi_qw_ffi_checksum_method_connectorschangelistener_on_change()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorschangesubscription_shutdown(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_connectorschangesubscription_shutdown()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_active_session_changed(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_active_session_changed()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_apply_presentation_status_update(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_apply_presentation_status_update()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_apply_title_update(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_apply_title_update()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_cancel_delete(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_cancel_delete()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_cancel_rename(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_cancel_rename()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_confirm_delete(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_confirm_delete()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_confirm_rename(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_confirm_rename()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_delete_confirm_closed(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_delete_confirm_closed()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_delete_confirm_hidden(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_delete_confirm_hidden()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_delete_confirm_visible(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_delete_confirm_visible()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_dismiss_delete_failure(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_dismiss_delete_failure()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_dismiss_pin_failure(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_dismiss_pin_failure()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_dismiss_rename_failure(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_dismiss_rename_failure()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_install_analytics(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_install_analytics()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_load_next_page(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_load_next_page()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_mark_schedule_group_read(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_mark_schedule_group_read()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_request_delete(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_request_delete()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_request_pin(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_request_pin()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_request_rename(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_request_rename()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_resume_and_refresh(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_resume_and_refresh()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_retry_initial(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_retry_initial()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_retry_next_page(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_retry_next_page()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_shutdown(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_shutdown()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_sidebar_entry_clicked(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_sidebar_entry_clicked()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_sidebar_panel_closed(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_sidebar_panel_closed()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_sidebar_panel_hidden(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_sidebar_panel_hidden()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_sidebar_panel_visible(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_sidebar_panel_visible()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_suspend(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_suspend()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_task_clicked(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_task_clicked()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_task_menu_action_clicked(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_task_menu_action_clicked()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_task_menu_closed(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_task_menu_closed()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_task_menu_hidden(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_task_menu_hidden()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_task_menu_opened(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_task_menu_opened()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_task_menu_visible(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_task_menu_visible()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_toggle_pinned_section_collapsed(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_toggle_pinned_section_collapsed()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorylistener_directory_updated(): Short =
        listenerDelegate.uniffi_qw_ffi_checksum_method_conversationdirectorylistener_directory_updated()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_customerservicebridge_allows_browser_link(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_customerservicebridge_allows_browser_link()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_customerservicebridge_allows_navigation(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_customerservicebridge_allows_navigation()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_customerservicebridge_close_owner(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_customerservicebridge_close_owner()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_customerservicebridge_open(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_customerservicebridge_open()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_customerservicebridge_report_web_event(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_customerservicebridge_report_web_event()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_customerservicebridge_retry(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_customerservicebridge_retry()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_customerservicebridge_snapshot(): Short =
        artifactChecksums.uniffi_qw_ffi_checksum_method_customerservicebridge_snapshot()

}
