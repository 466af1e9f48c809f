package com.alibaba.dalrinia.core

// Checksum methods, each of which forwards to one of three delegates.
class UniffiLib(
    val imConnectionsDelegate: UniffiLibPart14,
    val bridgeDelegate2: UniffiLibPart15,
    val listenerDelegate: UniffiLibPart18,
) : UniffiLibPart0,
    UniffiLibPart1,
    UniffiLibPart2,
    UniffiLibPart3,
    UniffiLibPart4,
    UniffiLibPart5,
    UniffiLibPart6,
    UniffiLibPart7,
    UniffiLibPart8,
    UniffiLibPart9,
    UniffiLibPart10,
    UniffiLibPart11,
    UniffiLibPart12,
    UniffiLibPart13,
    UniffiLibPart14,
    UniffiLibPart15,
    UniffiLibPart16,
    UniffiLibPart17,
    UniffiLibPart18 {
    /**
     * Every method here is a plain pass-through: the Short from the delegate is returned unchanged
     * and nothing is cached, so each call reaches the delegate again. In UniFFI bindings a method
     * checksum is compared with the value the Kotlin side expects, so a wrong routing here shows
     * up as a checksum mismatch rather than as a wrong call. Each override calls the delegate
     * method of the same name, so a rename has to touch the override, the delegate call and the
     * declaring interface together.
     */
    override fun uniffi_qw_ffi_checksum_method_imconnectionsbridge_load_more(
    ): Short = imConnectionsDelegate.uniffi_qw_ffi_checksum_method_imconnectionsbridge_load_more()
    override fun uniffi_qw_ffi_checksum_method_imconnectionsbridge_refresh(
    ): Short = imConnectionsDelegate.uniffi_qw_ffi_checksum_method_imconnectionsbridge_refresh()
    override fun uniffi_qw_ffi_checksum_method_imconnectionsbridge_select(
    ): Short = imConnectionsDelegate.uniffi_qw_ffi_checksum_method_imconnectionsbridge_select()
    override fun uniffi_qw_ffi_checksum_method_imconnectionsbridge_set_visible(
    ): Short = imConnectionsDelegate.uniffi_qw_ffi_checksum_method_imconnectionsbridge_set_visible()
    override fun uniffi_qw_ffi_checksum_method_imconnectionsbridge_snapshot(
    ): Short = imConnectionsDelegate.uniffi_qw_ffi_checksum_method_imconnectionsbridge_snapshot()
    override fun uniffi_qw_ffi_checksum_method_imconnectionsbridge_subscribe(
    ): Short = imConnectionsDelegate.uniffi_qw_ffi_checksum_method_imconnectionsbridge_subscribe()
    /**
     * Callback-side interfaces (listeners, observers and languagestore) are answered by
     * listenerDelegate, which is typed UniffiLibPart18, not by either bridge delegate.
     */
    override fun uniffi_qw_ffi_checksum_method_imconnectionslistener_changed(
    ): Short = listenerDelegate.uniffi_qw_ffi_checksum_method_imconnectionslistener_changed()
    /**
     * This shutdown stays with imConnectionsDelegate along with the other imconnections methods.
     * The loginstartupsubscription shutdown at the end of the class is routed to bridgeDelegate2
     * instead, so subscription shutdowns do not share one delegate.
     */
    override fun uniffi_qw_ffi_checksum_method_imconnectionssubscription_shutdown(
    ): Short = imConnectionsDelegate.uniffi_qw_ffi_checksum_method_imconnectionssubscription_shutdown()
    /**
     * This is the only keyvaluestoragebridge method answered by imConnectionsDelegate. Because
     * that field is typed UniffiLibPart14, the method must be declared on UniffiLibPart14 (or a
     * supertype) for this call to compile. Moving it to bridgeDelegate2 requires UniffiLibPart15
     * to declare it.
     */
    override fun uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_contains(
    ): Short = imConnectionsDelegate.uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_contains()
    /**
     * The remaining keyvaluestoragebridge methods, get, put, remove and shutdown, are all routed
     * to bridgeDelegate2.
     */
    override fun uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_get_bool(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_get_bool()
    override fun uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_get_i64(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_get_i64()
    override fun uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_get_string(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_get_string()
    override fun uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_put_bool(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_put_bool()
    override fun uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_put_i64(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_put_i64()
    override fun uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_put_string(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_put_string()
    override fun uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_remove(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_remove()
    override fun uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_shutdown(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_shutdown()
    /**
     * The observer callback goes to listenerDelegate, while the languagepreferencesbridge methods
     * below that take a local update go to bridgeDelegate2.
     */
    override fun uniffi_qw_ffi_checksum_method_languagelocalupdateobserver_on_local_update(
    ): Short = listenerDelegate.uniffi_qw_ffi_checksum_method_languagelocalupdateobserver_on_local_update()
    /**
     * Every languagepreferencesbridge method goes to bridgeDelegate2, including the account,
     * login, logout and analytics ones.
     */
    override fun uniffi_qw_ffi_checksum_method_languagepreferencesbridge_current_language(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_languagepreferencesbridge_current_language()
    override fun uniffi_qw_ffi_checksum_method_languagepreferencesbridge_delete_account(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_languagepreferencesbridge_delete_account()
    override fun uniffi_qw_ffi_checksum_method_languagepreferencesbridge_install_analytics(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_languagepreferencesbridge_install_analytics()
    override fun uniffi_qw_ffi_checksum_method_languagepreferencesbridge_login(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_languagepreferencesbridge_login()
    override fun uniffi_qw_ffi_checksum_method_languagepreferencesbridge_login_with_local_update(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_languagepreferencesbridge_login_with_local_update()
    override fun uniffi_qw_ffi_checksum_method_languagepreferencesbridge_logout(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_languagepreferencesbridge_logout()
    override fun uniffi_qw_ffi_checksum_method_languagepreferencesbridge_restore_login(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_languagepreferencesbridge_restore_login()
    override fun uniffi_qw_ffi_checksum_method_languagepreferencesbridge_restore_login_with_local_update(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_languagepreferencesbridge_restore_login_with_local_update()
    override fun uniffi_qw_ffi_checksum_method_languagepreferencesbridge_restored(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_languagepreferencesbridge_restored()
    override fun uniffi_qw_ffi_checksum_method_languagepreferencesbridge_select(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_languagepreferencesbridge_select()
    /**
     * Although these are named as a store rather than a listener, all five languagestore methods
     * are answered by listenerDelegate, the same as the callback interfaces.
     */
    override fun uniffi_qw_ffi_checksum_method_languagestore_delete_account_language(
    ): Short = listenerDelegate.uniffi_qw_ffi_checksum_method_languagestore_delete_account_language()
    override fun uniffi_qw_ffi_checksum_method_languagestore_load_account_language(
    ): Short = listenerDelegate.uniffi_qw_ffi_checksum_method_languagestore_load_account_language()
    override fun uniffi_qw_ffi_checksum_method_languagestore_load_device_language(
    ): Short = listenerDelegate.uniffi_qw_ffi_checksum_method_languagestore_load_device_language()
    override fun uniffi_qw_ffi_checksum_method_languagestore_save_account_language(
    ): Short = listenerDelegate.uniffi_qw_ffi_checksum_method_languagestore_save_account_language()
    override fun uniffi_qw_ffi_checksum_method_languagestore_save_device_language(
    ): Short = listenerDelegate.uniffi_qw_ffi_checksum_method_languagestore_save_device_language()
    /**
     * The export bridge and all localfilepreviewbridge methods below, through start, are routed to
     * bridgeDelegate2.
     */
    override fun uniffi_qw_ffi_checksum_method_localfileexportbridge_finish(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_localfileexportbridge_finish()
    override fun uniffi_qw_ffi_checksum_method_localfileexportbridge_platform_token(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_localfileexportbridge_platform_token()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_create_document_preview(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_create_document_preview()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_create_html_preview(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_create_html_preview()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_create_media_preview(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_create_media_preview()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_export_file(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_export_file()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_next_office_snapshot(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_next_office_snapshot()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_next_page(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_next_page()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_next_snapshot(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_next_snapshot()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_office_snapshot(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_office_snapshot()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_office_token(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_office_token()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_previous_page(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_previous_page()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_refresh_office_token(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_refresh_office_token()
    /**
     * Only the expression-body layout differs from the neighbouring methods. The routing is the
     * same bridgeDelegate2 forwarding.
     */
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_render_svg(): Short =
        bridgeDelegate2.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_render_svg()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_render_svg_sized(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_render_svg_sized()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_request_office(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_request_office()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_retry(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_retry()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_retry_office(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_retry_office()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_seek(): Short =
        bridgeDelegate2.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_seek()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_shutdown(): Short =
        bridgeDelegate2.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_shutdown()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_snapshot(): Short =
        bridgeDelegate2.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_snapshot()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_start(): Short =
        bridgeDelegate2.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_start()
    /**
     * The logging shutdown checksum comes from bridgeDelegate2, like the file bridges around it.
     */
    override fun uniffi_qw_ffi_checksum_method_logging_shutdown(): Short =
        bridgeDelegate2.uniffi_qw_ffi_checksum_method_logging_shutdown()
    /**
     * Every loginflowbridge method from here through workspace_page_visible is routed to
     * bridgeDelegate2. None of them touches imConnectionsDelegate or listenerDelegate.
     */
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_abandon_phone_binding(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_abandon_phone_binding()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_attach_diagnostics(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_attach_diagnostics()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_attach_user_behavior_analytics(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_attach_user_behavior_analytics()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_begin_apple_authorization(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_begin_apple_authorization()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_begin_workspace_selection(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_begin_workspace_selection()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_cancel_pending_identity(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_cancel_pending_identity()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_close_pending_identity(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_close_pending_identity()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_close_phone_verification(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_close_phone_verification()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_close_startup(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_close_startup()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_confirm_personal_account_creation(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_confirm_personal_account_creation()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_dismiss_personal_account_creation(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_dismiss_personal_account_creation()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_dismiss_workspace_seat(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_dismiss_workspace_seat()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_enter_phone_binding(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_enter_phone_binding()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_finish_apple_authorization(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_finish_apple_authorization()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_finish_apple_login(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_finish_apple_login()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_login_page_visible(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_login_page_visible()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_main_page_visible(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_main_page_visible()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_observe_startup(): Short =
        bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_observe_startup()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_recheck_workspace_seat(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_recheck_workspace_seat()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_refresh_binding_cooldown(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_refresh_binding_cooldown()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_refresh_phone_cooldown(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_refresh_phone_cooldown()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_request_personal_account_creation(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_request_personal_account_creation()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_request_workspace_seat(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_request_workspace_seat()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_resend_binding_code(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_resend_binding_code()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_resend_phone_code(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_resend_phone_code()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_reset_for_relogin(): Short =
        bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_reset_for_relogin()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_restart_login(): Short =
        bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_restart_login()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_restore(): Short =
        bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_restore()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_retry_pending_identity(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_retry_pending_identity()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_retry_workspace_selection(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_retry_workspace_selection()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_select_pending_identity(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_select_pending_identity()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_select_pending_member(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_select_pending_member()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_select_workspace(): Short =
        bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_select_workspace()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_send_binding_code(): Short =
        bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_send_binding_code()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_send_phone_code(): Short =
        bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_send_phone_code()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_snapshot(): Short =
        bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_snapshot()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_start_restore(): Short =
        bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_start_restore()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_startup_snapshot(): Short =
        bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_startup_snapshot()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_submit_pending_identity(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_submit_pending_identity()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_submit_workspace_selection(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_submit_workspace_selection()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_verify_binding_code(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_verify_binding_code()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_verify_current_binding_code(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_verify_current_binding_code()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_verify_current_phone_code(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_verify_current_phone_code()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_verify_phone_code(): Short =
        bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_verify_phone_code()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_workspace_administration_link(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_workspace_administration_link()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_workspace_page_visible(
    ): Short = bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginflowbridge_workspace_page_visible()
    /**
     * The login startup listener callback goes to listenerDelegate, consistent with the other
     * listener and observer methods.
     */
    override fun uniffi_qw_ffi_checksum_method_loginstartuplistener_on_changed(): Short =
        listenerDelegate.uniffi_qw_ffi_checksum_method_loginstartuplistener_on_changed()
    /**
     * This subscription shutdown is answered by bridgeDelegate2, while its listener above is
     * answered by listenerDelegate. Checksums for this one subscription therefore depend on both
     * UniffiLibPart15 and UniffiLibPart18 declaring their half.
     */
    override fun uniffi_qw_ffi_checksum_method_loginstartupsubscription_shutdown(): Short =
        bridgeDelegate2.uniffi_qw_ffi_checksum_method_loginstartupsubscription_shutdown()
}
