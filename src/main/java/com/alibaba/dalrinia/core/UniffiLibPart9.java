package com.alibaba.dalrinia.core;

import com.sun.jna.Library;
import com.sun.jna.Pointer;

import unnamed.NonNull3;

/**
 * JNA binds each method to the native symbol with exactly the same name, and it does so on first
 * call. Renaming a method fails at that call with UnsatisfiedLinkError, not at load. Parameter
 * types and their order must match the native signature. For example, turning a long into an int
 * shifts every later argument in the native call.
 */
public interface UniffiLibPart9 extends Library {
    /**
     * Cancelling does not release the future. The handle still has to be passed to the matching
     * free call exactly once.
     */
    void ffi_qw_ffi_rust_future_cancel_i8(
        long handle
    );

    void ffi_qw_ffi_rust_future_cancel_u8(
        long handle
    );

    /**
     * Call this only after a poll has reported the future ready. The result arrives as a signed
     * byte, so a native u8 of 200 reads as -56 here; masking with 0xFF restores 200.
     */
    byte ffi_qw_ffi_rust_future_complete_u8(
        long handle, @NonNull3 UniffiRustCallStatus status
    );

    /**
     * Frees the future handle. After this call the handle must not be polled, completed or
     * cancelled again.
     */
    void ffi_qw_ffi_rust_future_free_u8(
        long handle
    );

    /**
     * The callback may run on a native thread and receives callbackData back unchanged, which lets
     * one callback serve many pending futures. The callback object must stay reachable until it
     * has fired, because native code keeps only its address.
     */
    void ffi_qw_ffi_rust_future_poll_i8(
        long handle, @NonNull3 UniffiRustFutureContinuationCallback callback, long callbackData
    );

    void ffi_qw_ffi_rust_future_poll_u8(
        long handle, @NonNull3 UniffiRustFutureContinuationCallback callback, long callbackData
    );

    /**
     * The status out-parameter is how native failures are reported instead of exceptions. Check it
     * before using the returned buffer.
     */
    @NonNull3
    RustBuffer.ByValue ffi_qw_ffi_rustbuffer_alloc(
        long size, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    /**
     * Every RustBuffer returned by the functions below is owned by the caller and must be released
     * through here once. Freeing it twice, or freeing one already passed back as an argument,
     * corrupts native memory.
     */
    void ffi_qw_ffi_rustbuffer_free(
        @NonNull3 RustBuffer.ByValue buf, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue ffi_qw_ffi_rustbuffer_from_bytes(
        @NonNull3 ForeignBytes.ByValue bytes, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    /**
     * The returned buffer replaces the one passed in. Continue with the result and do not use or
     * free the argument afterwards.
     */
    @NonNull3
    RustBuffer.ByValue ffi_qw_ffi_rustbuffer_reserve(
        @NonNull3 RustBuffer.ByValue buf, long additional, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    /**
     * Each clone adds one reference to the native object, so each one must be balanced by exactly
     * one free call.
     */
    @NonNull3
    Pointer uniffi_qw_ffi_fn_clone_workspacedirectorysubscription(
        @NonNull3 Pointer ptr, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    void uniffi_qw_ffi_fn_free_workspacedirectorysubscription(
        @NonNull3 Pointer ptr, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_application_data_loading_policy(
        @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    void uniffi_qw_ffi_fn_func_apply_remote_configuration(
        @NonNull3 RustBuffer.ByValue namespace, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    /**
     * Boolean results come back as a byte, where 0 means false and any other value means true. The
     * deadline is in Unix epoch milliseconds, so 1,000 is one second after the epoch.
     */
    byte uniffi_qw_ffi_fn_func_chat_desktop_tool_is_skipped(
        @NonNull3 RustBuffer.ByValue tool, long pendingSkipDeadlineUnixMillis, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_group_desktop_timeline(
        @NonNull3 RustBuffer.ByValue source, @NonNull3 RustBuffer.ByValue members, long activeUserId, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_group_timeline(
        @NonNull3 RustBuffer.ByValue entries, @NonNull3 RustBuffer.ByValue members, long activeUserId, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    /**
     * Boolean arguments are passed as bytes: 1 for true, 0 for false.
     */
    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_listening_submission_rejection(
        byte recording, byte hasMessage, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    long uniffi_qw_ffi_fn_func_chat_maximum_attachment_bytes(
        @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    int uniffi_qw_ffi_fn_func_chat_maximum_attachments(
        @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_parse_barn_reference(
        @NonNull3 RustBuffer.ByValue value, @NonNull3 RustBuffer.ByValue activeWorkspaceId, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_present_tool_artifacts(
        @NonNull3 RustBuffer.ByValue payload, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_project_markdown(
        @NonNull3 RustBuffer.ByValue markdown, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    /**
     * The byte argument customPatternsOnly is a boolean, encoded 1 for true and 0 for false.
     */
    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_project_message_markdown(
        @NonNull3 RustBuffer.ByValue markdown, long selectedWorkspaceId, @NonNull3 RustBuffer.ByValue avatarMap, byte customPatternsOnly, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_project_user_text_links(
        @NonNull3 RustBuffer.ByValue text, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_prompt_file_open_action(
        @NonNull3 RustBuffer.ByValue payload, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    int uniffi_qw_ffi_fn_func_chat_queue_capacity(
        @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    int uniffi_qw_ffi_fn_func_chat_remaining_selectable_attachments(
        int selectedCount, @NonNull3 RustBuffer.ByValue editedAttachments, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    byte uniffi_qw_ffi_fn_func_chat_renders_mime_as_image(
        @NonNull3 RustBuffer.ByValue mime, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_resolve_artifact_size(
        @NonNull3 RustBuffer.ByValue payload, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_select_attachments(
        @NonNull3 RustBuffer.ByValue payloads, int maxFiles, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_submission_decision(
        @NonNull3 RustBuffer.ByValue state, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_tool_icon_with_status(
        @NonNull3 RustBuffer.ByValue tool, @NonNull3 RustBuffer.ByValue status, byte isSkipped, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    byte uniffi_qw_ffi_fn_func_chat_tool_is_skipped(
        @NonNull3 RustBuffer.ByValue tool, long pendingSkipDeadlineUnixMillis, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_tool_skip_deadline_ms(
        @NonNull3 RustBuffer.ByValue status, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    /**
     * Both values are passed as 64-bit longs. Narrowing either of them to int would change the
     * native call.
     */
    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_upload_name_seed(
        long milliseconds, long sequence, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_evaluate_qwen_note_web_cookie_payload(
        @NonNull3 RustBuffer.ByValue payloadJson, @NonNull3 RustBuffer.ByValue expectedWorkspaceId, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_feedback_description_edit(
        @NonNull3 RustBuffer.ByValue currentText, int replacementStart, int replacementEnd, @NonNull3 RustBuffer.ByValue replacement, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    byte uniffi_qw_ffi_fn_func_file_preview_download_allowed(
        @NonNull3 RustBuffer.ByValue kind, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_file_preview_html_document(
        @NonNull3 RustBuffer.ByValue html, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    long uniffi_qw_ffi_fn_func_file_preview_html_max_bytes(
        @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_file_preview_kind(
        @NonNull3 RustBuffer.ByValue extension, @NonNull3 RustBuffer.ByValue mime, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_generate_client_turn_id(
        @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_group_phone_3_4_4(
        @NonNull3 RustBuffer.ByValue phone, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_group_workspace_members(
        @NonNull3 RustBuffer.ByValue website, @NonNull3 RustBuffer.ByValue activeSettings, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    /**
     * The returned Pointer refers to a native object rather than a buffer, so it is never released
     * through ffi_qw_ffi_rustbuffer_free.
     */
    @NonNull3
    Pointer uniffi_qw_ffi_fn_func_initialize_logging(
        long maxLevel, @NonNull3 RustBuffer.ByValue logsDirectory, short retentionDays, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    Pointer uniffi_qw_ffi_fn_func_initialize_logging_with_diagnostics(
        long maxLevel, byte performanceDiagnosticsEnabled, @NonNull3 RustBuffer.ByValue logsDirectory, short retentionDays, @NonNull3 RustBuffer.ByValue environment, @NonNull3 RustBuffer.ByValue appVersion, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    /**
     * Callback-interface instances cross the boundary as long handles, not as Java objects.
     */
    long uniffi_qw_ffi_fn_func_install_analytics_account_reporter(
        long reporterHandle, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    void uniffi_qw_ffi_fn_func_install_performance_monitoring(
        long reporterHandle, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    byte uniffi_qw_ffi_fn_func_ios_video_engine_gray_enabled(
        @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    byte uniffi_qw_ffi_fn_func_is_submittable_phone(
        @NonNull3 RustBuffer.ByValue phone, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    byte uniffi_qw_ffi_fn_func_is_svg_preview_source(
        @NonNull3 RustBuffer.ByValue extension, @NonNull3 RustBuffer.ByValue mime, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_key_value_user_partition(
        @NonNull3 RustBuffer.ByValue userId, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_network_environment_base_url(
        @NonNull3 RustBuffer.ByValue environment, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_new_task_greeting(
        @NonNull3 RustBuffer.ByValue languageIdentifier, @NonNull3 RustBuffer.ByValue userName, byte isMorning, long randomNumber, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_normalize_phone_input(
        @NonNull3 RustBuffer.ByValue input, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_order_sidebar_sessions(
        @NonNull3 RustBuffer.ByValue sessions, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_qwen_note_web_cookie_clearance(
        @NonNull3 RustBuffer.ByValue options, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_qwen_note_web_cookie_request(
        @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    byte uniffi_qw_ffi_fn_func_qwen_note_web_uses_prerelease_host(
        @NonNull3 RustBuffer.ByValue environment, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_remote_configuration_namespaces(
        @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_reset_analytics_sdk(
        long reporterHandle, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_safe_download_file_name(
        @NonNull3 RustBuffer.ByValue fileName, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    void uniffi_qw_ffi_fn_func_shutdown_analytics_account_reporter(
        long reporterHandle, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_skill_use_merged_draft(
        @NonNull3 RustBuffer.ByValue text, @NonNull3 RustBuffer.ByValue skillName, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_submit_analytics_account(
        @NonNull3 RustBuffer.ByValue payloadJson, long reporterHandle, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_subscription_management_url(
        @NonNull3 RustBuffer.ByValue environment, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_voice_memo_destination(
        @NonNull3 RustBuffer.ByValue request, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_voice_memo_merged_draft(
        @NonNull3 RustBuffer.ByValue draft, @NonNull3 RustBuffer.ByValue transcript, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    byte uniffi_qw_ffi_fn_func_voice_memo_transcript_is_consumable(
        @NonNull3 RustBuffer.ByValue transcript, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_workspace_avatar(
        @NonNull3 RustBuffer.ByValue iconName, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    void uniffi_qw_ffi_fn_func_write_log(
        @NonNull3 RustBuffer.ByValue message, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    /**
     * JNA passes a Structure argument as a pointer to memory that the Java object owns. Native
     * code keeps that pointer for the later callbacks it makes, so this vtable instance must stay
     * strongly reachable after the call. If it is garbage-collected, the native side is left
     * calling through freed memory.
     */
    void uniffi_qw_ffi_fn_init_callback_vtable_accountprofilelistener(
        @NonNull3 UniffiVTableCallbackInterfaceAccountProfileListener vtable
    );

    /**
     * Register each vtable before native code can invoke the matching callback interface. Any
     * callback attempted before this has no function table to call through.
     */
    void uniffi_qw_ffi_fn_init_callback_vtable_analyticsaccountreporter(
        @NonNull3 UniffiVTableCallbackInterfaceAnalyticsAccountReporter vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_analyticsaccountsdksender(
        @NonNull3 UniffiVTableCallbackInterfaceAnalyticsAccountSdkSender vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_analyticssdkresetsender(
        @NonNull3 UniffiVTableCallbackInterfaceAnalyticsSdkResetSender vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_artifactloadinglistener(
        @NonNull3 UniffiVTableCallbackInterfaceArtifactLoadingListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_authorizationbrowser(
        @NonNull3 UniffiVTableCallbackInterfaceAuthorizationBrowser vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_authorizationlistener(
        @NonNull3 UniffiVTableCallbackInterfaceAuthorizationListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_chatcontentlistener(
        @NonNull3 UniffiVTableCallbackInterfaceChatContentListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_chatlistener(
        @NonNull3 UniffiVTableCallbackInterfaceChatListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_chatmodelloadinglistener(
        @NonNull3 UniffiVTableCallbackInterfaceChatModelLoadingListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_chatpromptqueuelistener(
        @NonNull3 UniffiVTableCallbackInterfaceChatPromptQueueListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_chatrefreshedtokenstore(
        @NonNull3 UniffiVTableCallbackInterfaceChatRefreshedTokenStore vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_chattokenprovider(
        @NonNull3 UniffiVTableCallbackInterfaceChatTokenProvider vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_connectorschangelistener(
        @NonNull3 UniffiVTableCallbackInterfaceConnectorsChangeListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_conversationdirectorylistener(
        @NonNull3 UniffiVTableCallbackInterfaceConversationDirectoryListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_desktopremoteartifactlistlistener(
        @NonNull3 UniffiVTableCallbackInterfaceDesktopRemoteArtifactListListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_desktopremotecataloglistener(
        @NonNull3 UniffiVTableCallbackInterfaceDesktopRemoteCatalogListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_desktopremotechatlistener(
        @NonNull3 UniffiVTableCallbackInterfaceDesktopRemoteChatListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_desktopremotedraftlistener(
        @NonNull3 UniffiVTableCallbackInterfaceDesktopRemoteDraftListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_desktopremotefiletransport(
        @NonNull3 UniffiVTableCallbackInterfaceDesktopRemoteFileTransport vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_desktopremotehistorylistener(
        @NonNull3 UniffiVTableCallbackInterfaceDesktopRemoteHistoryListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_desktopremotehomelistener(
        @NonNull3 UniffiVTableCallbackInterfaceDesktopRemoteHomeListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_desktopwebsitepermissionlistener(
        @NonNull3 UniffiVTableCallbackInterfaceDesktopWebsitePermissionListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_deviceidentifiersource(
        @NonNull3 UniffiVTableCallbackInterfaceDeviceIdentifierSource vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_devicerisksignalssource(
        @NonNull3 UniffiVTableCallbackInterfaceDeviceRiskSignalsSource vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_deviceschangelistener(
        @NonNull3 UniffiVTableCallbackInterfaceDevicesChangeListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_dingtalkauthorizationcapability(
        @NonNull3 UniffiVTableCallbackInterfaceDingTalkAuthorizationCapability vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_documentfiletransport(
        @NonNull3 UniffiVTableCallbackInterfaceDocumentFileTransport vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_embeddedauthorizationbrowser(
        @NonNull3 UniffiVTableCallbackInterfaceEmbeddedAuthorizationBrowser vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_expertsuitelistenerffi(
        @NonNull3 UniffiVTableCallbackInterfaceExpertSuiteListenerFfi vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_fileresourcelistener(
        @NonNull3 UniffiVTableCallbackInterfaceFileResourceListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_fileresourcetransport(
        @NonNull3 UniffiVTableCallbackInterfaceFileResourceTransport vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_homerecommendationslistener(
        @NonNull3 UniffiVTableCallbackInterfaceHomeRecommendationsListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_imconnectionslistener(
        @NonNull3 UniffiVTableCallbackInterfaceImConnectionsListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_languagelocalupdateobserver(
        @NonNull3 UniffiVTableCallbackInterfaceLanguageLocalUpdateObserver vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_languagestore(
        @NonNull3 UniffiVTableCallbackInterfaceLanguageStore vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_loginstartuplistener(
        @NonNull3 UniffiVTableCallbackInterfaceLoginStartupListener vtable
    );

    /**
     * Log records are delivered through this vtable. Register it before initialize_logging so that
     * early records have somewhere to go.
     */
    void uniffi_qw_ffi_fn_init_callback_vtable_logsink(
        @NonNull3 UniffiVTableCallbackInterfaceLogSink vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_markdownfiletransport(
        @NonNull3 UniffiVTableCallbackInterfaceMarkdownFileTransport vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_performancereporter(
        @NonNull3 UniffiVTableCallbackInterfacePerformanceReporter vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_privacyloadinglistener(
        @NonNull3 UniffiVTableCallbackInterfacePrivacyLoadingListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_recentworkspacestore(
        @NonNull3 UniffiVTableCallbackInterfaceRecentWorkspaceStore vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_scheduledsessionhistorylistener(
        @NonNull3 UniffiVTableCallbackInterfaceScheduledSessionHistoryListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_scheduledtaskworkspacelistener(
        @NonNull3 UniffiVTableCallbackInterfaceScheduledTaskWorkspaceListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_seatrechecklistener(
        @NonNull3 UniffiVTableCallbackInterfaceSeatRecheckListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_sessionstorage(
        @NonNull3 UniffiVTableCallbackInterfaceSessionStorage vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_sessiontitlelistener(
        @NonNull3 UniffiVTableCallbackInterfaceSessionTitleListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_skillmarketlistener(
        @NonNull3 UniffiVTableCallbackInterfaceSkillMarketListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_subscriptioncreditslistener(
        @NonNull3 UniffiVTableCallbackInterfaceSubscriptionCreditsListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_userbehaviorreporter(
        @NonNull3 UniffiVTableCallbackInterfaceUserBehaviorReporter vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_userbehaviorsdksender(
        @NonNull3 UniffiVTableCallbackInterfaceUserBehaviorSdkSender vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_workspacedirectorylistener(
        @NonNull3 UniffiVTableCallbackInterfaceWorkspaceDirectoryListener vtable
    );

    /**
     * This call is synchronous and reports failure through the status argument. The two calls
     * after it take no status, because each returns a future handle instead.
     */
    @NonNull3
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_workspacedirectorybridge_snapshot(
        @NonNull3 Pointer ptr, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

    /**
     * The returned long is a future handle. Drive it with poll until ready, read the result with
     * the complete function for its type, then free it once.
     */
    long uniffi_qw_ffi_fn_method_workspacedirectorybridge_workspace_administration_link(
        @NonNull3 Pointer ptr
    );

    /**
     * This returns a future handle with the same lifecycle as the call above: poll, then complete,
     * then free once.
     */
    long uniffi_qw_ffi_fn_method_workspacedirectorybridge_workspace_selection_snapshot(
        @NonNull3 Pointer ptr
    );

    /**
     * After shutdown, the subscription pointer still has to be released with the free call for
     * workspacedirectorysubscription.
     */
    void uniffi_qw_ffi_fn_method_workspacedirectorysubscription_shutdown(
        @NonNull3 Pointer ptr, @NonNull3 UniffiRustCallStatus uniffiStatus
    );

}
