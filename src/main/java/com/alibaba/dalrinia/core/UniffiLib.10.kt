package com.alibaba.dalrinia.core

// Implements the binding interfaces. It forwards checksum queries for session, session storage,
// settings analytics, skill market, startup recovery, user behaviour and website preview calls
// to the delegate that owns each group.
public class UniffiLib private constructor(
    public val part16Delegate: UniffiLibPart16,
    public val checksumDelegate: UniffiLibPart17,
    public val listenerDelegate: UniffiLibPart18,
) :
    UniffiLibPart0,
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
     * Each override below returns the delegate's Short unchanged and stores nothing, so every call
     * reaches the delegate again. A method must be called through the property typed as the
     * interface that declares it, or the call does not compile: part16Delegate for
     * UniffiLibPart16, checksumDelegate for UniffiLibPart17 and listenerDelegate for
     * UniffiLibPart18. The constructor is private, so instances are only built inside this class,
     * and the three val delegates are never reassigned.
     */
    override fun uniffi_qw_ffi_checksum_method_session_im_connections(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_im_connections()
    /**
     * UniffiLib implements UniffiLibPart16 itself, so calling this method on this instead of on
     * part16Delegate would re-enter this override and recurse until the stack overflows. The same
     * holds for every other forwarded method.
     */
    override fun uniffi_qw_ffi_checksum_method_session_install_profile_analytics(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_install_profile_analytics()
    override fun uniffi_qw_ffi_checksum_method_session_language_preferences(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_language_preferences()
    override fun uniffi_qw_ffi_checksum_method_session_local_data_state(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_local_data_state()
    override fun uniffi_qw_ffi_checksum_method_session_local_file_preview(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_local_file_preview()
    override fun uniffi_qw_ffi_checksum_method_session_login_flow(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_login_flow()
    override fun uniffi_qw_ffi_checksum_method_session_login_with_dingtalk(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_login_with_dingtalk()
    override fun uniffi_qw_ffi_checksum_method_session_login_with_phone_code(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_login_with_phone_code()
    override fun uniffi_qw_ffi_checksum_method_session_logout(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_logout()
    override fun uniffi_qw_ffi_checksum_method_session_logout_formal_login(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_logout_formal_login()
    override fun uniffi_qw_ffi_checksum_method_session_markdown_file_preview(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_markdown_file_preview()
    override fun uniffi_qw_ffi_checksum_method_session_note_returned_to_foreground(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_note_returned_to_foreground()
    override fun uniffi_qw_ffi_checksum_method_session_observe_account_profile(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_observe_account_profile()
    override fun uniffi_qw_ffi_checksum_method_session_observe_subscription_credits(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_observe_subscription_credits()
    override fun uniffi_qw_ffi_checksum_method_session_phone_binding_code_cooldown(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_phone_binding_code_cooldown()
    override fun uniffi_qw_ffi_checksum_method_session_prepare_login_session(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_prepare_login_session()
    override fun uniffi_qw_ffi_checksum_method_session_privacy_settings(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_privacy_settings()
    override fun uniffi_qw_ffi_checksum_method_session_qwen_note_token_provider(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_qwen_note_token_provider()
    override fun uniffi_qw_ffi_checksum_method_session_recover_chat_client(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_recover_chat_client()
    override fun uniffi_qw_ffi_checksum_method_session_refresh_available_credits(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_refresh_available_credits()
    override fun uniffi_qw_ffi_checksum_method_session_restore_formal_login(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_restore_formal_login()
    override fun uniffi_qw_ffi_checksum_method_session_scheduled_session_history(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_scheduled_session_history()
    override fun uniffi_qw_ffi_checksum_method_session_scheduled_task_workspace(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_scheduled_task_workspace()
    override fun uniffi_qw_ffi_checksum_method_session_scheduled_tasks(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_scheduled_tasks()
    override fun uniffi_qw_ffi_checksum_method_session_send_account_cancellation_code(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_send_account_cancellation_code()
    override fun uniffi_qw_ffi_checksum_method_session_send_formal_phone_code(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_send_formal_phone_code()
    override fun uniffi_qw_ffi_checksum_method_session_send_phone_binding_code(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_send_phone_binding_code()
    override fun uniffi_qw_ffi_checksum_method_session_send_phone_code(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_send_phone_code()
    override fun uniffi_qw_ffi_checksum_method_session_set_conversation_foreground(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_set_conversation_foreground()
    override fun uniffi_qw_ffi_checksum_method_session_set_conversation_sidebar_visible(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_set_conversation_sidebar_visible()
    override fun uniffi_qw_ffi_checksum_method_session_set_conversation_storage(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_set_conversation_storage()
    override fun uniffi_qw_ffi_checksum_method_session_set_displayed_conversation(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_set_displayed_conversation()
    override fun uniffi_qw_ffi_checksum_method_session_set_seat_recheck_listener(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_set_seat_recheck_listener()
    override fun uniffi_qw_ffi_checksum_method_session_shared_conversation_directory(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_shared_conversation_directory()
    override fun uniffi_qw_ffi_checksum_method_session_skill_market(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_skill_market()
    override fun uniffi_qw_ffi_checksum_method_session_start_session_title_notifications(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_start_session_title_notifications()
    override fun uniffi_qw_ffi_checksum_method_session_stop_session_title_notifications(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_stop_session_title_notifications()
    override fun uniffi_qw_ffi_checksum_method_session_submit_account_cancellation(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_submit_account_cancellation()
    override fun uniffi_qw_ffi_checksum_method_session_subscription_credits(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_subscription_credits()
    override fun uniffi_qw_ffi_checksum_method_session_subscription_credits_snapshot(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_subscription_credits_snapshot()
    override fun uniffi_qw_ffi_checksum_method_session_update_nickname(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_update_nickname()
    override fun uniffi_qw_ffi_checksum_method_session_upload_avatar(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_upload_avatar()
    override fun uniffi_qw_ffi_checksum_method_session_validate_startup_recovery(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_validate_startup_recovery()
    override fun uniffi_qw_ffi_checksum_method_session_verify_formal_phone_code(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_verify_formal_phone_code()
    override fun uniffi_qw_ffi_checksum_method_session_website_preview(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_website_preview()
    override fun uniffi_qw_ffi_checksum_method_session_workspace_directory(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_session_workspace_directory()
    /**
     * The sessionstorage methods go to listenerDelegate, not to part16Delegate like the session_
     * methods above. The two groups share only a name prefix and are declared on different
     * interfaces.
     */
    override fun uniffi_qw_ffi_checksum_method_sessionstorage_clear(): Short =
        listenerDelegate.uniffi_qw_ffi_checksum_method_sessionstorage_clear()
    override fun uniffi_qw_ffi_checksum_method_sessionstorage_load(): Short =
        listenerDelegate.uniffi_qw_ffi_checksum_method_sessionstorage_load()
    override fun uniffi_qw_ffi_checksum_method_sessionstorage_save(): Short =
        listenerDelegate.uniffi_qw_ffi_checksum_method_sessionstorage_save()
    /**
     * The sessiontitlelistener methods are served by listenerDelegate. The same applies to
     * skillmarketlistener, subscriptioncreditslistener, userbehaviorreporter and
     * userbehaviorsdksender further down.
     */
    override fun uniffi_qw_ffi_checksum_method_sessiontitlelistener_authentication_expired(): Short =
        listenerDelegate.uniffi_qw_ffi_checksum_method_sessiontitlelistener_authentication_expired()
    override fun uniffi_qw_ffi_checksum_method_sessiontitlelistener_title_updated(): Short =
        listenerDelegate.uniffi_qw_ffi_checksum_method_sessiontitlelistener_title_updated()
    /**
     * Every settingsanalyticsbridge method, including shutdown, goes to part16Delegate, like the
     * session_ methods before it.
     */
    override fun uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_about_clicked(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_about_clicked()
    override fun uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_appearance_switch_clicked(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_appearance_switch_clicked()
    override fun uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_logout_clicked(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_logout_clicked()
    override fun uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_permission_go_clicked(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_permission_go_clicked()
    override fun uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_privacy_page_closed(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_privacy_page_closed()
    override fun uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_privacy_page_visible(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_privacy_page_visible()
    override fun uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_profile_edit_clicked(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_profile_edit_clicked()
    override fun uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_profile_organization_clicked(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_profile_organization_clicked()
    override fun uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_profile_page_closed(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_profile_page_closed()
    override fun uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_profile_page_visible(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_profile_page_visible()
    override fun uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_shutdown(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_shutdown()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_begin_search(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_skillmarketbridge_begin_search()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_cancel_use(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_skillmarketbridge_cancel_use()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_close_detail(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_skillmarketbridge_close_detail()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_close_owner(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_skillmarketbridge_close_owner()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_consume_use(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_skillmarketbridge_consume_use()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_consume_use_request(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_skillmarketbridge_consume_use_request()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_end_search(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_skillmarketbridge_end_search()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_install(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_skillmarketbridge_install()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_load_next_page(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_skillmarketbridge_load_next_page()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_open(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_skillmarketbridge_open()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_open_detail(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_skillmarketbridge_open_detail()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_open_installed(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_skillmarketbridge_open_installed()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_prepare_use(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_skillmarketbridge_prepare_use()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_prepare_use_with_template(): Short =
        part16Delegate.uniffi_qw_ffi_checksum_method_skillmarketbridge_prepare_use_with_template()
    /**
     * The skillmarketbridge group is split. Methods up to prepare_use_with_template go to
     * part16Delegate, and methods from retry onward go to checksumDelegate. The split follows the
     * declaring interface, not the group name, so a new skillmarketbridge method must go to
     * whichever of the two interfaces declares it.
     */
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_retry(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_skillmarketbridge_retry()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_select_category(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_skillmarketbridge_select_category()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_select_tab(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_skillmarketbridge_select_tab()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_set_enabled(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_skillmarketbridge_set_enabled()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_snapshot(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_skillmarketbridge_snapshot()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_submit_search(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_skillmarketbridge_submit_search()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_subscribe(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_skillmarketbridge_subscribe()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_uninstall(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_skillmarketbridge_uninstall()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_update_search(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_skillmarketbridge_update_search()
    /**
     * skillmarketlistener_changed goes to listenerDelegate, while skillmarketsubscription_shutdown
     * just below goes to checksumDelegate. They are separate groups on separate interfaces, so
     * moving one does not move the other.
     */
    override fun uniffi_qw_ffi_checksum_method_skillmarketlistener_changed(): Short =
        listenerDelegate.uniffi_qw_ffi_checksum_method_skillmarketlistener_changed()
    override fun uniffi_qw_ffi_checksum_method_skillmarketsubscription_shutdown(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_skillmarketsubscription_shutdown()
    /**
     * All five startuprecoverybridge methods go to checksumDelegate.
     * session_validate_startup_recovery above belongs to the session group and goes to
     * part16Delegate.
     */
    override fun uniffi_qw_ffi_checksum_method_startuprecoverybridge_clear_without_session(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_startuprecoverybridge_clear_without_session()
    override fun uniffi_qw_ffi_checksum_method_startuprecoverybridge_complete(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_startuprecoverybridge_complete()
    override fun uniffi_qw_ffi_checksum_method_startuprecoverybridge_retry(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_startuprecoverybridge_retry()
    override fun uniffi_qw_ffi_checksum_method_startuprecoverybridge_snapshot(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_startuprecoverybridge_snapshot()
    override fun uniffi_qw_ffi_checksum_method_startuprecoverybridge_start(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_startuprecoverybridge_start()
    /**
     * subscriptioncreditslistener_on_changed goes to listenerDelegate, but
     * subscriptioncreditssubscription_shutdown below goes to checksumDelegate. The two must be
     * kept apart in the same way as the skill market listener and subscription.
     */
    override fun uniffi_qw_ffi_checksum_method_subscriptioncreditslistener_on_changed(): Short =
        listenerDelegate.uniffi_qw_ffi_checksum_method_subscriptioncreditslistener_on_changed()
    override fun uniffi_qw_ffi_checksum_method_subscriptioncreditssubscription_shutdown(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_subscriptioncreditssubscription_shutdown()
    /**
     * Both userbehaviordeliverybridge methods go to checksumDelegate. The reporter and sdksender
     * methods that follow go to listenerDelegate.
     */
    override fun uniffi_qw_ffi_checksum_method_userbehaviordeliverybridge_discard(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_userbehaviordeliverybridge_discard()
    override fun uniffi_qw_ffi_checksum_method_userbehaviordeliverybridge_submit(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_userbehaviordeliverybridge_submit()
    override fun uniffi_qw_ffi_checksum_method_userbehaviorreporter_report(): Short =
        listenerDelegate.uniffi_qw_ffi_checksum_method_userbehaviorreporter_report()
    override fun uniffi_qw_ffi_checksum_method_userbehaviorsdksender_send(): Short =
        listenerDelegate.uniffi_qw_ffi_checksum_method_userbehaviorsdksender_send()
    /**
     * From here to the end of the class, every websitepreviewbridge method goes to
     * checksumDelegate. session_website_preview above belongs to the session group and goes to
     * part16Delegate.
     */
    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_access(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_access()
    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_access_members(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_access_members()
    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_deletion(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_deletion()
    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_notice_observation(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_notice_observation()
    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_password(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_password()
    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_publication(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_publication()
    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_publication_access(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_publication_access()
    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_publication_members(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_publication_members()
    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_rename(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_rename()
    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_cancel_access(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_cancel_access()
    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_cancel_deletion(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_cancel_deletion()
    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_cancel_password(): Short =
        checksumDelegate.uniffi_qw_ffi_checksum_method_websitepreviewbridge_cancel_password()

}
