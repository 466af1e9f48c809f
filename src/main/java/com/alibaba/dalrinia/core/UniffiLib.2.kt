package com.alibaba.dalrinia.core

// Forwards each checksum query to the binding part that declares it.
class UniffiLib(
    val coreBindings: UniffiLibPart10,
    val chatAnalyticsBindings: UniffiLibPart11,
    val checksumDelegate: UniffiLibPart17,
    val listenerDelegate: UniffiLibPart18,
) : UniffiLibPart0, UniffiLibPart1, UniffiLibPart2, UniffiLibPart3, UniffiLibPart4, UniffiLibPart5, UniffiLibPart6, UniffiLibPart7, UniffiLibPart8, UniffiLibPart9, UniffiLibPart10, UniffiLibPart11, UniffiLibPart12, UniffiLibPart13, UniffiLibPart14, UniffiLibPart15, UniffiLibPart16, UniffiLibPart17, UniffiLibPart18 {

    /**
     * Each override only forwards: the Short comes back from the chosen binding unchanged, with no
     * caching, so every call queries that binding again. Which of the four constructor values
     * receives a call depends on which one declares the checksum, not on its name prefix.
     */
    override fun uniffi_qw_ffi_checksum_func_chat_prompt_file_open_action(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_chat_prompt_file_open_action()
override fun uniffi_qw_ffi_checksum_func_chat_queue_capacity(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_chat_queue_capacity()
override fun uniffi_qw_ffi_checksum_func_chat_remaining_selectable_attachments(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_chat_remaining_selectable_attachments()
override fun uniffi_qw_ffi_checksum_func_chat_renders_mime_as_image(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_chat_renders_mime_as_image()
override fun uniffi_qw_ffi_checksum_func_chat_resolve_artifact_size(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_chat_resolve_artifact_size()
override fun uniffi_qw_ffi_checksum_func_chat_select_attachments(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_chat_select_attachments()
override fun uniffi_qw_ffi_checksum_func_chat_submission_decision(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_chat_submission_decision()
override fun uniffi_qw_ffi_checksum_func_chat_tool_icon_with_status(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_chat_tool_icon_with_status()
override fun uniffi_qw_ffi_checksum_func_chat_tool_is_skipped(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_chat_tool_is_skipped()
override fun uniffi_qw_ffi_checksum_func_chat_tool_skip_deadline_ms(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_chat_tool_skip_deadline_ms()
override fun uniffi_qw_ffi_checksum_func_chat_upload_name_seed(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_chat_upload_name_seed()
/**
 * Checksums for the note web cookie, covering the payload, clearance, request and prerelease host,
 * are all answered by coreBindings. They are not grouped with the account or listener delegates.
 */
override fun uniffi_qw_ffi_checksum_func_evaluate_qwen_note_web_cookie_payload(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_evaluate_qwen_note_web_cookie_payload()
override fun uniffi_qw_ffi_checksum_func_feedback_description_edit(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_feedback_description_edit()
override fun uniffi_qw_ffi_checksum_func_file_preview_download_allowed(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_file_preview_download_allowed()
override fun uniffi_qw_ffi_checksum_func_file_preview_html_document(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_file_preview_html_document()
override fun uniffi_qw_ffi_checksum_func_file_preview_html_max_bytes(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_file_preview_html_max_bytes()
override fun uniffi_qw_ffi_checksum_func_file_preview_kind(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_file_preview_kind()
override fun uniffi_qw_ffi_checksum_func_generate_client_turn_id(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_generate_client_turn_id()
override fun uniffi_qw_ffi_checksum_func_group_phone_3_4_4(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_group_phone_3_4_4()
override fun uniffi_qw_ffi_checksum_func_group_workspace_members(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_group_workspace_members()
/**
 * Both logging initialisers and write_log further down forward to coreBindings. A mismatch in any
 * one of them is reported through the same object.
 */
override fun uniffi_qw_ffi_checksum_func_initialize_logging(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_initialize_logging()
override fun uniffi_qw_ffi_checksum_func_initialize_logging_with_diagnostics(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_initialize_logging_with_diagnostics()
/**
 * The install and shutdown reporter functions are free functions, so they forward to coreBindings.
 * The reporter's own update method is the one that goes to checksumDelegate.
 */
override fun uniffi_qw_ffi_checksum_func_install_analytics_account_reporter(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_install_analytics_account_reporter()
override fun uniffi_qw_ffi_checksum_func_install_performance_monitoring(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_install_performance_monitoring()
override fun uniffi_qw_ffi_checksum_func_ios_video_engine_gray_enabled(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_ios_video_engine_gray_enabled()
override fun uniffi_qw_ffi_checksum_func_is_submittable_phone(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_is_submittable_phone()
override fun uniffi_qw_ffi_checksum_func_is_svg_preview_source(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_is_svg_preview_source()
override fun uniffi_qw_ffi_checksum_func_key_value_user_partition(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_key_value_user_partition()
override fun uniffi_qw_ffi_checksum_func_network_environment_base_url(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_network_environment_base_url()
override fun uniffi_qw_ffi_checksum_func_new_task_greeting(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_new_task_greeting()
override fun uniffi_qw_ffi_checksum_func_normalize_phone_input(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_normalize_phone_input()
override fun uniffi_qw_ffi_checksum_func_order_sidebar_sessions(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_order_sidebar_sessions()
override fun uniffi_qw_ffi_checksum_func_qwen_note_web_cookie_clearance(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_qwen_note_web_cookie_clearance()
override fun uniffi_qw_ffi_checksum_func_qwen_note_web_cookie_request(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_qwen_note_web_cookie_request()
override fun uniffi_qw_ffi_checksum_func_qwen_note_web_uses_prerelease_host(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_qwen_note_web_uses_prerelease_host()
override fun uniffi_qw_ffi_checksum_func_remote_configuration_namespaces(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_remote_configuration_namespaces()
override fun uniffi_qw_ffi_checksum_func_reset_analytics_sdk(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_reset_analytics_sdk()
override fun uniffi_qw_ffi_checksum_func_safe_download_file_name(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_safe_download_file_name()
override fun uniffi_qw_ffi_checksum_func_shutdown_analytics_account_reporter(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_shutdown_analytics_account_reporter()
override fun uniffi_qw_ffi_checksum_func_skill_use_merged_draft(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_skill_use_merged_draft()
override fun uniffi_qw_ffi_checksum_func_submit_analytics_account(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_submit_analytics_account()
override fun uniffi_qw_ffi_checksum_func_subscription_management_url(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_subscription_management_url()
override fun uniffi_qw_ffi_checksum_func_voice_memo_destination(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_voice_memo_destination()
override fun uniffi_qw_ffi_checksum_func_voice_memo_merged_draft(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_voice_memo_merged_draft()
override fun uniffi_qw_ffi_checksum_func_voice_memo_transcript_is_consumable(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_voice_memo_transcript_is_consumable()
override fun uniffi_qw_ffi_checksum_func_workspace_avatar(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_workspace_avatar()
override fun uniffi_qw_ffi_checksum_func_write_log(
): Short = coreBindings.uniffi_qw_ffi_checksum_func_write_log()
/**
 * Methods on the about bridge forward to coreBindings in the same way as the free functions above.
 * Being a method checksum does not by itself move the call to a delegate.
 */
override fun uniffi_qw_ffi_checksum_method_aboutbridge_check_update(
): Short = coreBindings.uniffi_qw_ffi_checksum_method_aboutbridge_check_update()
override fun uniffi_qw_ffi_checksum_method_aboutbridge_close_owner(
): Short = coreBindings.uniffi_qw_ffi_checksum_method_aboutbridge_close_owner()
override fun uniffi_qw_ffi_checksum_method_aboutbridge_register_card_tap(
): Short = coreBindings.uniffi_qw_ffi_checksum_method_aboutbridge_register_card_tap()
override fun uniffi_qw_ffi_checksum_method_aboutbridge_snapshot(
): Short = coreBindings.uniffi_qw_ffi_checksum_method_aboutbridge_snapshot()
/**
 * The listener callback goes to checksumDelegate, but the matching subscription shutdown just
 * below stays on coreBindings. The two halves of the same feature are answered by different
 * objects, so rerouting one leaves the other where it is.
 */
override fun uniffi_qw_ffi_checksum_method_accountprofilelistener_on_changed(
): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_accountprofilelistener_on_changed()
/**
 * This shutdown pairs with the listener above but is answered by coreBindings.
 */
override fun uniffi_qw_ffi_checksum_method_accountprofilesubscription_shutdown(
): Short = coreBindings.uniffi_qw_ffi_checksum_method_accountprofilesubscription_shutdown()
/**
 * The account reporter, the account SDK sender and the SDK reset sender are all answered by
 * checksumDelegate. The analytics event source shutdown in between stays on coreBindings, so this
 * run of analytics names is not routed as one block.
 */
override fun uniffi_qw_ffi_checksum_method_analyticsaccountreporter_update(
): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_analyticsaccountreporter_update()
override fun uniffi_qw_ffi_checksum_method_analyticsaccountsdksender_send(
): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_analyticsaccountsdksender_send()
/**
 * This call goes through coreBindings, unlike the reporter and sender entries on either side of
 * it.
 */
override fun uniffi_qw_ffi_checksum_method_analyticseventsourcebridge_shutdown(
): Short = coreBindings.uniffi_qw_ffi_checksum_method_analyticseventsourcebridge_shutdown()
override fun uniffi_qw_ffi_checksum_method_analyticssdkresetsender_reset(
): Short = checksumDelegate.uniffi_qw_ffi_checksum_method_analyticssdkresetsender_reset()
/**
 * Artifact loading's listener is answered by listenerDelegate, not checksumDelegate, even though
 * it is the same kind of callback as the account profile listener above. The two delegates do not
 * divide the work by kind, so check each name against the declaring type before moving it.
 */
override fun uniffi_qw_ffi_checksum_method_artifactloadinglistener_on_changed(
): Short = listenerDelegate.uniffi_qw_ffi_checksum_method_artifactloadinglistener_on_changed()
/**
 * The subscription half of artifact loading stays on coreBindings, while its listener above goes
 * to listenerDelegate.
 */
override fun uniffi_qw_ffi_checksum_method_artifactloadingsubscription_shutdown(
): Short = coreBindings.uniffi_qw_ffi_checksum_method_artifactloadingsubscription_shutdown()
/**
 * Both authorizationbrowser checksums and the authorization listener below go to listenerDelegate,
 * while close_subscription returns to coreBindings. The browser, listener and subscription for one
 * flow therefore depend on two separate constructor values being supplied.
 */
override fun uniffi_qw_ffi_checksum_method_authorizationbrowser_close_authorization(
): Short = listenerDelegate.uniffi_qw_ffi_checksum_method_authorizationbrowser_close_authorization()
override fun uniffi_qw_ffi_checksum_method_authorizationbrowser_open_authorization(
): Short = listenerDelegate.uniffi_qw_ffi_checksum_method_authorizationbrowser_open_authorization()
override fun uniffi_qw_ffi_checksum_method_authorizationlistener_changed(
): Short = listenerDelegate.uniffi_qw_ffi_checksum_method_authorizationlistener_changed()
/**
 * Closing the authorization subscription is answered by coreBindings, not by the listenerDelegate
 * that serves the browser and listener just above.
 */
override fun uniffi_qw_ffi_checksum_method_authorizationsubscription_close_subscription(
): Short = coreBindings.uniffi_qw_ffi_checksum_method_authorizationsubscription_close_subscription()
/**
 * The three automatic diagnostics bridge entries, covering background, foreground and shutdown,
 * all forward to coreBindings.
 */
override fun uniffi_qw_ffi_checksum_method_automaticdiagnosticsbridge_enter_background(
): Short = coreBindings.uniffi_qw_ffi_checksum_method_automaticdiagnosticsbridge_enter_background()
override fun uniffi_qw_ffi_checksum_method_automaticdiagnosticsbridge_enter_foreground(
): Short = coreBindings.uniffi_qw_ffi_checksum_method_automaticdiagnosticsbridge_enter_foreground()
override fun uniffi_qw_ffi_checksum_method_automaticdiagnosticsbridge_shutdown(
): Short = coreBindings.uniffi_qw_ffi_checksum_method_automaticdiagnosticsbridge_shutdown()
/**
 * This is the first chatanalyticsbridge entry. The entries from here through
 * attachment_camera_clicked still go to coreBindings, and the switch to chatAnalyticsBindings
 * happens further down.
 */
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_action(
): Short = coreBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_action()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_all_entry_clicked(
): Short = coreBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_all_entry_clicked()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_card_closed(
): Short = coreBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_card_closed()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_card_hidden(
): Short = coreBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_card_hidden()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_card_visible(
): Short = coreBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_card_visible()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_closed(
): Short = coreBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_closed()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_list_page_destroyed(
): Short = coreBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_list_page_destroyed()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_list_page_visible(
): Short = coreBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_list_page_visible()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_view_clicked(
): Short = coreBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_view_clicked()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_album_clicked(
): Short = coreBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_album_clicked()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_camera_clicked(
): Short = coreBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_camera_clicked()
/**
 * The chatanalyticsbridge checksums are split across two bindings at this point. Everything up to
 * attachment_camera_clicked goes to coreBindings, and from attachment_entry_clicked on goes to
 * chatAnalyticsBindings. A new method on this bridge must be routed to whichever of the two
 * declares it; copying the neighbour's receiver can send the call to the wrong object.
 */
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_entry_clicked(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_entry_clicked()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_local_clicked(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_local_clicked()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_panel_closed(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_panel_closed()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_pick_result(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_pick_result()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_removed(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_removed()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_chat_page_destroyed(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_chat_page_destroyed()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_chat_page_visible(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_chat_page_visible()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_copy_answer_clicked(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_copy_answer_clicked()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_model_panel_closed(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_model_panel_closed()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_model_panel_exposure_closed(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_model_panel_exposure_closed()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_model_panel_hidden(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_model_panel_hidden()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_model_panel_visible(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_model_panel_visible()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_model_selector_opened(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_model_selector_opened()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_more_menu_action_clicked(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_more_menu_action_clicked()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_more_menu_closed(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_more_menu_closed()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_more_menu_hidden(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_more_menu_hidden()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_more_menu_visible(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_more_menu_visible()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_new_conversation_clicked(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_new_conversation_clicked()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_note_draft_manually_edited(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_note_draft_manually_edited()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_observe_artifact_generation(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_observe_artifact_generation()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_permission_result(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_permission_result()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_answer_result(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_answer_result()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_attachment_upload_result(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_attachment_upload_result()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_chat_delete_result(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_chat_delete_result()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_first_token(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_first_token()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_send_clicked(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_send_clicked()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_send_result(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_send_result()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_stop_clicked(
): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_stop_clicked()
}
