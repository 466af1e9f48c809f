/*
 * Binds a native library generated with UniFFI through JNA, so that Java code can call exported
 * Rust functions directly. Most functions take primitives or by-value RustBuffer structs that
 * carry serialized data. They end with a UniffiRustCallStatus that the native side fills in to
 * report an error or panic, so callers check it after each call before they trust the result. The
 * rust_future functions drive an asynchronous result through a poll, complete and free sequence.
 * The rustbuffer functions manage buffer memory, the clone and free pairs manage object pointers,
 * and the init_callback_vtable functions register Java callback tables that Rust later calls into.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Library;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

/**
 * Because the interface extends Library, Native.load can build a proxy that sends each call to the
 * native symbol of the same name. JNA does not check these signatures against the library, so a
 * wrong parameter type, order or width silently corrupts values rather than failing cleanly.
 */
public interface UniffiLibPart9 extends Library {
    /**
     * Cancelling does not release the handle; the matching free call is still required afterwards,
     * and the cancelled future must not then be completed.
     */
    void ffi_qw_ffi_rust_future_cancel_i8(
        long handle
    );

    /**
     * The suffix must match the result type the future was created with, because each typed family
     * reads its own slot layout; calling the i8 variant on a u8 future mixes them.
     */
    void ffi_qw_ffi_rust_future_cancel_u8(
        long handle
    );

    /**
     * Call this only after a poll callback has reported the future ready. The native u8 arrives in
     * a signed Java byte, so 200 reads back as -56; mask with 0xFF to recover the 0 to 255 range
     * before using it as a number.
     */
    byte ffi_qw_ffi_rust_future_complete_u8(
        long handle, @NonNull UniffiRustCallStatus status
    );

    /**
     * The handle is invalid after this call. Free it exactly once, after complete or cancel, since
     * a second free or a later poll touches released native state.
     */
    void ffi_qw_ffi_rust_future_free_u8(
        long handle
    );

    /**
     * Rust invokes callback with callbackData handed back unchanged, which lets the Java side find
     * the waiting continuation; keep both the callback object and the data's target reachable
     * until that call arrives, or JNA may collect the callback first.
     */
    void ffi_qw_ffi_rust_future_poll_i8(
        long handle, @NonNull UniffiRustFutureContinuationCallback callback, long callbackData
    );

    /**
     * Poll again each time the callback signals that the future is not yet ready, and call the
     * complete function only once it reports ready.
     */
    void ffi_qw_ffi_rust_future_poll_u8(
        long handle, @NonNull UniffiRustFutureContinuationCallback callback, long callbackData
    );

    /**
     * size is a byte count. The returned buffer belongs to the caller and must eventually go to
     * rustbuffer_free or be handed to a native call that takes it over.
     */
    @NonNull
    RustBuffer.ByValue ffi_qw_ffi_rustbuffer_alloc(
        long size, @NonNull UniffiRustCallStatus uniffiStatus
    );

    /**
     * Free each buffer that Rust returned exactly once. A buffer that was passed into another
     * native call has been handed over and must not be freed here as well.
     */
    void ffi_qw_ffi_rustbuffer_free(
        @NonNull RustBuffer.ByValue buf, @NonNull UniffiRustCallStatus uniffiStatus
    );

    /**
     * The result is an ordinary RustBuffer, subject to the same single-free rule as the others.
     */
    @NonNull
    RustBuffer.ByValue ffi_qw_ffi_rustbuffer_from_bytes(
        @NonNull ForeignBytes.ByValue bytes, @NonNull UniffiRustCallStatus uniffiStatus
    );

    /**
     * The argument buffer is handed over and the returned one replaces it, so keep using only the
     * result; additional is the count of extra bytes requested on top of the current length.
     */
    @NonNull
    RustBuffer.ByValue ffi_qw_ffi_rustbuffer_reserve(
        @NonNull RustBuffer.ByValue buf, long additional, @NonNull UniffiRustCallStatus uniffiStatus
    );

    /**
     * The clone yields its own pointer that needs its own free call, so the original and the clone
     * can be released independently.
     */
    @NonNull
    Pointer uniffi_qw_ffi_fn_clone_workspacedirectorysubscription(
        @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus
    );

    /**
     * After this call the pointer must not reach any other function here, including clone or the
     * subscription methods.
     */
    void uniffi_qw_ffi_fn_free_workspacedirectorysubscription(
        @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus
    );

    /**
     * Like every buffer-returning call here, the serialized result has to be decoded on the Java
     * side and then freed.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_application_data_loading_policy(
        @NonNull UniffiRustCallStatus uniffiStatus
    );

    /**
     * With no return value, only the status shows whether the namespace was rejected.
     */
    void uniffi_qw_ffi_fn_func_apply_remote_configuration(
        @NonNull RustBuffer.ByValue namespace, @NonNull UniffiRustCallStatus uniffiStatus
    );

    /**
     * A byte carries a boolean across this boundary: pass and expect 0 for false and 1 for true.
     * The deadline is a Unix time in milliseconds, so one second after the epoch is 1000.
     */
    byte uniffi_qw_ffi_fn_func_chat_desktop_tool_is_skipped(
        @NonNull RustBuffer.ByValue tool, long pendingSkipDeadlineUnixMillis, @NonNull UniffiRustCallStatus uniffiStatus
    );

    /**
     * activeUserId travels as a raw long while source and members are serialized buffers; all
     * three must refer to the same data set for the result to be consistent.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_group_desktop_timeline(
        @NonNull RustBuffer.ByValue source, @NonNull RustBuffer.ByValue members, long activeUserId, @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_group_timeline(
        @NonNull RustBuffer.ByValue entries, @NonNull RustBuffer.ByValue members, long activeUserId, @NonNull UniffiRustCallStatus uniffiStatus
    );

    /**
     * Both flags use the 0 or 1 byte boolean encoding described above, and the answer comes back
     * serialized.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_listening_submission_rejection(
        byte recording, byte hasMessage, @NonNull UniffiRustCallStatus uniffiStatus
    );

    /**
     * The limit returns as a primitive, so no buffer needs freeing, but the status must still be
     * checked because a failure leaves the value meaningless.
     */
    long uniffi_qw_ffi_fn_func_chat_maximum_attachment_bytes(
        @NonNull UniffiRustCallStatus uniffiStatus
    );

    int uniffi_qw_ffi_fn_func_chat_maximum_attachments(
        @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_parse_barn_reference(
        @NonNull RustBuffer.ByValue value, @NonNull RustBuffer.ByValue activeWorkspaceId, @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_present_tool_artifacts(
        @NonNull RustBuffer.ByValue payload, @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_project_markdown(
        @NonNull RustBuffer.ByValue markdown, @NonNull UniffiRustCallStatus uniffiStatus
    );

    /**
     * This call mixes three buffers, a raw workspace id and a 0 or 1 flag; the argument order must
     * match the native symbol exactly, since JNA maps by position.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_project_message_markdown(
        @NonNull RustBuffer.ByValue markdown, long selectedWorkspaceId, @NonNull RustBuffer.ByValue avatarMap, byte customPatternsOnly, @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_project_user_text_links(
        @NonNull RustBuffer.ByValue text, @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_prompt_file_open_action(
        @NonNull RustBuffer.ByValue payload, @NonNull UniffiRustCallStatus uniffiStatus
    );

    int uniffi_qw_ffi_fn_func_chat_queue_capacity(
        @NonNull UniffiRustCallStatus uniffiStatus
    );

    /**
     * selectedCount is a signed int, and the result is a count of further attachments that can be
     * chosen, given the edited attachments serialized alongside it.
     */
    int uniffi_qw_ffi_fn_func_chat_remaining_selectable_attachments(
        int selectedCount, @NonNull RustBuffer.ByValue editedAttachments, @NonNull UniffiRustCallStatus uniffiStatus
    );

    /**
     * A nonzero byte means true; compare against 0 rather than 1 when reading it.
     */
    byte uniffi_qw_ffi_fn_func_chat_renders_mime_as_image(
        @NonNull RustBuffer.ByValue mime, @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_resolve_artifact_size(
        @NonNull RustBuffer.ByValue payload, @NonNull UniffiRustCallStatus uniffiStatus
    );

    /**
     * maxFiles caps the selection numerically, while the payload list itself arrives serialized.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_select_attachments(
        @NonNull RustBuffer.ByValue payloads, int maxFiles, @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_submission_decision(
        @NonNull RustBuffer.ByValue state, @NonNull UniffiRustCallStatus uniffiStatus
    );

    /**
     * isSkipped is a 0 or 1 byte that combines with the serialized tool and status to produce the
     * icon description.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_tool_icon_with_status(
        @NonNull RustBuffer.ByValue tool, @NonNull RustBuffer.ByValue status, byte isSkipped, @NonNull UniffiRustCallStatus uniffiStatus
    );

    byte uniffi_qw_ffi_fn_func_chat_tool_is_skipped(
        @NonNull RustBuffer.ByValue tool, long pendingSkipDeadlineUnixMillis, @NonNull UniffiRustCallStatus uniffiStatus
    );

    /**
     * The deadline comes back serialized in a buffer rather than as a long, so it must be decoded
     * before use.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_tool_skip_deadline_ms(
        @NonNull RustBuffer.ByValue status, @NonNull UniffiRustCallStatus uniffiStatus
    );

    /**
     * Both inputs are raw longs, milliseconds and a sequence counter, and only the produced seed
     * needs decoding and freeing.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_chat_upload_name_seed(
        long milliseconds, long sequence, @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_evaluate_qwen_note_web_cookie_payload(
        @NonNull RustBuffer.ByValue payloadJson, @NonNull RustBuffer.ByValue expectedWorkspaceId, @NonNull UniffiRustCallStatus uniffiStatus
    );

    /**
     * The start and end offsets are ints that index into currentText, and the status reports
     * failures such as offsets the native side rejects.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_feedback_description_edit(
        @NonNull RustBuffer.ByValue currentText, int replacementStart, int replacementEnd, @NonNull RustBuffer.ByValue replacement, @NonNull UniffiRustCallStatus uniffiStatus
    );

    byte uniffi_qw_ffi_fn_func_file_preview_download_allowed(
        @NonNull RustBuffer.ByValue kind, @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_file_preview_html_document(
        @NonNull RustBuffer.ByValue html, @NonNull UniffiRustCallStatus uniffiStatus
    );

    long uniffi_qw_ffi_fn_func_file_preview_html_max_bytes(
        @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_file_preview_kind(
        @NonNull RustBuffer.ByValue extension, @NonNull RustBuffer.ByValue mime, @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_generate_client_turn_id(
        @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_group_phone_3_4_4(
        @NonNull RustBuffer.ByValue phone, @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_group_workspace_members(
        @NonNull RustBuffer.ByValue website, @NonNull RustBuffer.ByValue activeSettings, @NonNull UniffiRustCallStatus uniffiStatus
    );

    /**
     * The result is a native object pointer rather than a buffer; retentionDays is a signed short,
     * so values above 32767 cannot be passed.
     */
    @NonNull
    Pointer uniffi_qw_ffi_fn_func_initialize_logging(
        long maxLevel, @NonNull RustBuffer.ByValue logsDirectory, short retentionDays, @NonNull UniffiRustCallStatus uniffiStatus
    );

    /**
     * This variant adds a 0 or 1 diagnostics flag and two serialized strings. The seven parameters
     * must keep this exact order and these widths, or the native side reads the wrong arguments.
     */
    @NonNull
    Pointer uniffi_qw_ffi_fn_func_initialize_logging_with_diagnostics(
        long maxLevel, byte performanceDiagnosticsEnabled, @NonNull RustBuffer.ByValue logsDirectory, short retentionDays, @NonNull RustBuffer.ByValue environment, @NonNull RustBuffer.ByValue appVersion, @NonNull UniffiRustCallStatus uniffiStatus
    );

    /**
     * Both the input and the output are long handles, which identify objects across the boundary
     * rather than carrying data.
     */
    long uniffi_qw_ffi_fn_func_install_analytics_account_reporter(
        long reporterHandle, @NonNull UniffiRustCallStatus uniffiStatus
    );

    /**
     * Failure shows only through the status, since nothing is returned.
     */
    void uniffi_qw_ffi_fn_func_install_performance_monitoring(
        long reporterHandle, @NonNull UniffiRustCallStatus uniffiStatus
    );

    byte uniffi_qw_ffi_fn_func_ios_video_engine_gray_enabled(
        @NonNull UniffiRustCallStatus uniffiStatus
    );

    byte uniffi_qw_ffi_fn_func_is_submittable_phone(
        @NonNull RustBuffer.ByValue phone, @NonNull UniffiRustCallStatus uniffiStatus
    );

    byte uniffi_qw_ffi_fn_func_is_svg_preview_source(
        @NonNull RustBuffer.ByValue extension, @NonNull RustBuffer.ByValue mime, @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_key_value_user_partition(
        @NonNull RustBuffer.ByValue userId, @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_network_environment_base_url(
        @NonNull RustBuffer.ByValue environment, @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_new_task_greeting(
        @NonNull RustBuffer.ByValue languageIdentifier, @NonNull RustBuffer.ByValue userName, byte isMorning, long randomNumber, @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_normalize_phone_input(
        @NonNull RustBuffer.ByValue input, @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_order_sidebar_sessions(
        @NonNull RustBuffer.ByValue sessions, @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_qwen_note_web_cookie_clearance(
        @NonNull RustBuffer.ByValue options, @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_qwen_note_web_cookie_request(
        @NonNull UniffiRustCallStatus uniffiStatus
    );

    byte uniffi_qw_ffi_fn_func_qwen_note_web_uses_prerelease_host(
        @NonNull RustBuffer.ByValue environment, @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_remote_configuration_namespaces(
        @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_reset_analytics_sdk(
        long reporterHandle, @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_safe_download_file_name(
        @NonNull RustBuffer.ByValue fileName, @NonNull UniffiRustCallStatus uniffiStatus
    );

    /**
     * The reporterHandle passed here is a long, like the handle given to the install call.
     */
    void uniffi_qw_ffi_fn_func_shutdown_analytics_account_reporter(
        long reporterHandle, @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_skill_use_merged_draft(
        @NonNull RustBuffer.ByValue text, @NonNull RustBuffer.ByValue skillName, @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_submit_analytics_account(
        @NonNull RustBuffer.ByValue payloadJson, long reporterHandle, @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_subscription_management_url(
        @NonNull RustBuffer.ByValue environment, @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_voice_memo_destination(
        @NonNull RustBuffer.ByValue request, @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_voice_memo_merged_draft(
        @NonNull RustBuffer.ByValue draft, @NonNull RustBuffer.ByValue transcript, @NonNull UniffiRustCallStatus uniffiStatus
    );

    byte uniffi_qw_ffi_fn_func_voice_memo_transcript_is_consumable(
        @NonNull RustBuffer.ByValue transcript, @NonNull UniffiRustCallStatus uniffiStatus
    );

    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_func_workspace_avatar(
        @NonNull RustBuffer.ByValue iconName, @NonNull UniffiRustCallStatus uniffiStatus
    );

    /**
     * The message buffer is handed over to Rust by this call, so the caller must not free it
     * afterwards.
     */
    void uniffi_qw_ffi_fn_func_write_log(
        @NonNull RustBuffer.ByValue message, @NonNull UniffiRustCallStatus uniffiStatus
    );

    /**
     * Rust keeps using the registered table after this returns. JNA releases a Structure's native
     * memory when the Java object is collected, so the vtable and its callback fields must stay
     * strongly referenced for as long as Rust may call them.
     */
    void uniffi_qw_ffi_fn_init_callback_vtable_accountprofilelistener(
        @NonNull UniffiVTableCallbackInterfaceAccountProfileListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_analyticsaccountreporter(
        @NonNull UniffiVTableCallbackInterfaceAnalyticsAccountReporter vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_analyticsaccountsdksender(
        @NonNull UniffiVTableCallbackInterfaceAnalyticsAccountSdkSender vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_analyticssdkresetsender(
        @NonNull UniffiVTableCallbackInterfaceAnalyticsSdkResetSender vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_artifactloadinglistener(
        @NonNull UniffiVTableCallbackInterfaceArtifactLoadingListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_authorizationbrowser(
        @NonNull UniffiVTableCallbackInterfaceAuthorizationBrowser vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_authorizationlistener(
        @NonNull UniffiVTableCallbackInterfaceAuthorizationListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_chatcontentlistener(
        @NonNull UniffiVTableCallbackInterfaceChatContentListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_chatlistener(
        @NonNull UniffiVTableCallbackInterfaceChatListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_chatmodelloadinglistener(
        @NonNull UniffiVTableCallbackInterfaceChatModelLoadingListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_chatpromptqueuelistener(
        @NonNull UniffiVTableCallbackInterfaceChatPromptQueueListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_chatrefreshedtokenstore(
        @NonNull UniffiVTableCallbackInterfaceChatRefreshedTokenStore vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_chattokenprovider(
        @NonNull UniffiVTableCallbackInterfaceChatTokenProvider vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_connectorschangelistener(
        @NonNull UniffiVTableCallbackInterfaceConnectorsChangeListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_conversationdirectorylistener(
        @NonNull UniffiVTableCallbackInterfaceConversationDirectoryListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_desktopremoteartifactlistlistener(
        @NonNull UniffiVTableCallbackInterfaceDesktopRemoteArtifactListListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_desktopremotecataloglistener(
        @NonNull UniffiVTableCallbackInterfaceDesktopRemoteCatalogListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_desktopremotechatlistener(
        @NonNull UniffiVTableCallbackInterfaceDesktopRemoteChatListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_desktopremotedraftlistener(
        @NonNull UniffiVTableCallbackInterfaceDesktopRemoteDraftListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_desktopremotefiletransport(
        @NonNull UniffiVTableCallbackInterfaceDesktopRemoteFileTransport vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_desktopremotehistorylistener(
        @NonNull UniffiVTableCallbackInterfaceDesktopRemoteHistoryListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_desktopremotehomelistener(
        @NonNull UniffiVTableCallbackInterfaceDesktopRemoteHomeListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_desktopwebsitepermissionlistener(
        @NonNull UniffiVTableCallbackInterfaceDesktopWebsitePermissionListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_deviceidentifiersource(
        @NonNull UniffiVTableCallbackInterfaceDeviceIdentifierSource vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_devicerisksignalssource(
        @NonNull UniffiVTableCallbackInterfaceDeviceRiskSignalsSource vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_deviceschangelistener(
        @NonNull UniffiVTableCallbackInterfaceDevicesChangeListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_dingtalkauthorizationcapability(
        @NonNull UniffiVTableCallbackInterfaceDingTalkAuthorizationCapability vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_documentfiletransport(
        @NonNull UniffiVTableCallbackInterfaceDocumentFileTransport vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_embeddedauthorizationbrowser(
        @NonNull UniffiVTableCallbackInterfaceEmbeddedAuthorizationBrowser vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_expertsuitelistenerffi(
        @NonNull UniffiVTableCallbackInterfaceExpertSuiteListenerFfi vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_fileresourcelistener(
        @NonNull UniffiVTableCallbackInterfaceFileResourceListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_fileresourcetransport(
        @NonNull UniffiVTableCallbackInterfaceFileResourceTransport vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_homerecommendationslistener(
        @NonNull UniffiVTableCallbackInterfaceHomeRecommendationsListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_imconnectionslistener(
        @NonNull UniffiVTableCallbackInterfaceImConnectionsListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_languagelocalupdateobserver(
        @NonNull UniffiVTableCallbackInterfaceLanguageLocalUpdateObserver vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_languagestore(
        @NonNull UniffiVTableCallbackInterfaceLanguageStore vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_loginstartuplistener(
        @NonNull UniffiVTableCallbackInterfaceLoginStartupListener vtable
    );

    /**
     * Register the table before any native call that may log through it, and keep the structure
     * reachable for the same reason as the other vtables.
     */
    void uniffi_qw_ffi_fn_init_callback_vtable_logsink(
        @NonNull UniffiVTableCallbackInterfaceLogSink vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_markdownfiletransport(
        @NonNull UniffiVTableCallbackInterfaceMarkdownFileTransport vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_performancereporter(
        @NonNull UniffiVTableCallbackInterfacePerformanceReporter vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_privacyloadinglistener(
        @NonNull UniffiVTableCallbackInterfacePrivacyLoadingListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_recentworkspacestore(
        @NonNull UniffiVTableCallbackInterfaceRecentWorkspaceStore vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_scheduledsessionhistorylistener(
        @NonNull UniffiVTableCallbackInterfaceScheduledSessionHistoryListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_scheduledtaskworkspacelistener(
        @NonNull UniffiVTableCallbackInterfaceScheduledTaskWorkspaceListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_seatrechecklistener(
        @NonNull UniffiVTableCallbackInterfaceSeatRecheckListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_sessionstorage(
        @NonNull UniffiVTableCallbackInterfaceSessionStorage vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_sessiontitlelistener(
        @NonNull UniffiVTableCallbackInterfaceSessionTitleListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_skillmarketlistener(
        @NonNull UniffiVTableCallbackInterfaceSkillMarketListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_subscriptioncreditslistener(
        @NonNull UniffiVTableCallbackInterfaceSubscriptionCreditsListener vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_userbehaviorreporter(
        @NonNull UniffiVTableCallbackInterfaceUserBehaviorReporter vtable
    );

    void uniffi_qw_ffi_fn_init_callback_vtable_userbehaviorsdksender(
        @NonNull UniffiVTableCallbackInterfaceUserBehaviorSdkSender vtable
    );

    /**
     * Like every registration above, this takes no status, so a mistake here shows up only later,
     * when Rust calls back through the table.
     */
    void uniffi_qw_ffi_fn_init_callback_vtable_workspacedirectorylistener(
        @NonNull UniffiVTableCallbackInterfaceWorkspaceDirectoryListener vtable
    );

    /**
     * The snapshot comes back serialized, and ptr must still be live, meaning not yet passed to
     * the free function.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_workspacedirectorybridge_snapshot(
        @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus
    );

    /**
     * This returns a long and takes no status, unlike the snapshot call; the long is a future
     * handle that must be driven through the rust_future poll, complete and free calls.
     */
    long uniffi_qw_ffi_fn_method_workspacedirectorybridge_workspace_administration_link(
        @NonNull Pointer ptr
    );

    /**
     * Handle this the same way as the administration link: the status is supplied later, at the
     * complete call rather than here.
     */
    long uniffi_qw_ffi_fn_method_workspacedirectorybridge_workspace_selection_snapshot(
        @NonNull Pointer ptr
    );

    /**
     * The status reports whether shutdown failed, and the pointer must not have been freed before
     * this call.
     */
    void uniffi_qw_ffi_fn_method_workspacedirectorysubscription_shutdown(
        @NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus
    );

}
