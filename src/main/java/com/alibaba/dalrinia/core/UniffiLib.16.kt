package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Forwards each FFI call for chat, file preview, logging, analytics and callback vtable
// initialisation on to one of the two delegates below.
class UniffiLib internal constructor(
  val bufferDelegate: UniffiLibPart9,
  val bridgeConnectPart: UniffiLibPart1,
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
    UniffiLibPart18
{

  // Every forward passes the same uniffi_out_err object through untouched. The callee records any
  // failure in it, so the caller must check that status before trusting the returned buffer or
  // number. Nothing here catches, retries or translates errors.
  override fun uniffi_qw_ffi_fn_func_chat_resolve_artifact_size(`input`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_chat_resolve_artifact_size(`input`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_chat_select_attachments(`input`: RustBuffer.ByValue,`index`: Int,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_chat_select_attachments(`input`,`index`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_chat_submission_decision(`input`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_chat_submission_decision(`input`,uniffi_out_err)
  }
  // Boolean-like arguments and results cross the boundary as Byte, with isRunning as one example.
  // The caller converts them both ways; this layer does not map them to true or false.
  override fun uniffi_qw_ffi_fn_func_chat_tool_icon_with_status(`rawToolName`: RustBuffer.ByValue,`statusRaw`: RustBuffer.ByValue,`isRunning`: Byte,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_chat_tool_icon_with_status(`rawToolName`,`statusRaw`,`isRunning`,uniffi_out_err)
  }
  // The skip check returns a Byte, not a Boolean, so callers compare the value themselves.
  override fun uniffi_qw_ffi_fn_func_chat_tool_is_skipped(`id`: RustBuffer.ByValue,`userMessageTimestampMillis`: Long,
    uniffi_out_err: UniffiRustCallStatus): Byte {
    return bufferDelegate.uniffi_qw_ffi_fn_func_chat_tool_is_skipped(`id`,`userMessageTimestampMillis`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_chat_tool_skip_deadline_ms(`id`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_chat_tool_skip_deadline_ms(`id`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_chat_upload_name_seed(`lastUpdatedMillis`: Long,`timestampMillis`: Long,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_chat_upload_name_seed(`lastUpdatedMillis`,`timestampMillis`,uniffi_out_err)
  }
  // Cookies and html are two buffers of the same type. Keep their order in line with the
  // delegate's signature.
  override fun uniffi_qw_ffi_fn_func_evaluate_qwen_note_web_cookie_payload(`cookies`: RustBuffer.ByValue,`html`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_evaluate_qwen_note_web_cookie_payload(`cookies`,`html`,uniffi_out_err)
  }
  // The selection bounds are plain Ints and are forwarded without range checks. Start greater than
  // end, or negative values, reach the delegate as given.
  override fun uniffi_qw_ffi_fn_func_feedback_description_edit(`input`: RustBuffer.ByValue,`selectionStart`: Int,`selectionEnd`: Int,`pastedText`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_feedback_description_edit(`input`,`selectionStart`,`selectionEnd`,`pastedText`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_file_preview_download_allowed(`safetyKind`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): Byte {
    return bufferDelegate.uniffi_qw_ffi_fn_func_file_preview_download_allowed(`safetyKind`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_file_preview_html_document(`html`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_file_preview_html_document(`html`,uniffi_out_err)
  }
  // This takes no input, so the only way it can fail is through uniffi_out_err. Check the status
  // before using the Long limit.
  override fun uniffi_qw_ffi_fn_func_file_preview_html_max_bytes(uniffi_out_err: UniffiRustCallStatus): Long {
    return bufferDelegate.uniffi_qw_ffi_fn_func_file_preview_html_max_bytes(uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_file_preview_kind(`fileName`: RustBuffer.ByValue,`fileType`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_file_preview_kind(`fileName`,`fileType`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_generate_client_turn_id(uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_generate_client_turn_id(uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_group_phone_3_4_4(`phone`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_group_phone_3_4_4(`phone`,uniffi_out_err)
  }
  // maxCount travels as a serialized buffer rather than an Int. It must be lowered the same way as
  // the other buffer arguments, not passed as a plain number.
  override fun uniffi_qw_ffi_fn_func_group_workspace_members(`raw`: RustBuffer.ByValue,`maxCount`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_group_workspace_members(`raw`,`maxCount`,uniffi_out_err)
  }
  // The returned Pointer is handed back exactly as received. This class neither stores nor
  // releases it, so ownership passes straight to the caller. maxFileSizeMb is a JVM Short, so only
  // values up to 32767 fit.
  override fun uniffi_qw_ffi_fn_func_initialize_logging(`handle`: Long,`directory`: RustBuffer.ByValue,`maxFileSizeMb`: Short,
    uniffi_out_err: UniffiRustCallStatus): Pointer {
    return bufferDelegate.uniffi_qw_ffi_fn_func_initialize_logging(`handle`,`directory`,`maxFileSizeMb`,uniffi_out_err)
  }
  // This variant adds two raw buffers, a pending flag and a diagnostics input to the plain logging
  // setup. It forwards them in the same order the delegate declares. Swapping two buffer arguments
  // would still compile, because both have the same type.
  override fun uniffi_qw_ffi_fn_func_initialize_logging_with_diagnostics(`handle`: Long,`iosListenerPending`: Byte,`directory`: RustBuffer.ByValue,`maxFileSizeMb`: Short,`iosSettingsRaw`: RustBuffer.ByValue,`startupRaw`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): Pointer {
    return bufferDelegate.uniffi_qw_ffi_fn_func_initialize_logging_with_diagnostics(`handle`,`iosListenerPending`,`directory`,`maxFileSizeMb`,`iosSettingsRaw`,`startupRaw`,uniffi_out_err)
  }
  // The listener goes in as a Long handle, and the Long that comes back is returned unchanged.
  // What that number means is decided by the delegate.
  override fun uniffi_qw_ffi_fn_func_install_analytics_account_reporter(`listener`: Long,
    uniffi_out_err: UniffiRustCallStatus): Long {
    return bufferDelegate.uniffi_qw_ffi_fn_func_install_analytics_account_reporter(`listener`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_install_performance_monitoring(`listener`: Long,
    uniffi_out_err: UniffiRustCallStatus): Unit {
    return bufferDelegate.uniffi_qw_ffi_fn_func_install_performance_monitoring(`listener`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_ios_video_engine_gray_enabled(uniffi_out_err: UniffiRustCallStatus): Byte {
    return bufferDelegate.uniffi_qw_ffi_fn_func_ios_video_engine_gray_enabled(uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_is_submittable_phone(`phone`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): Byte {
    return bufferDelegate.uniffi_qw_ffi_fn_func_is_submittable_phone(`phone`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_is_svg_preview_source(`previewUrl`: RustBuffer.ByValue,`localUri`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): Byte {
    return bufferDelegate.uniffi_qw_ffi_fn_func_is_svg_preview_source(`previewUrl`,`localUri`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_key_value_user_partition(`input`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_key_value_user_partition(`input`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_network_environment_base_url(`id`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_network_environment_base_url(`id`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_new_task_greeting(`language`: RustBuffer.ByValue,`nickName`: RustBuffer.ByValue,`isNewSession`: Byte,`seedMillis`: Long,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_new_task_greeting(`language`,`nickName`,`isNewSession`,`seedMillis`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_normalize_phone_input(`raw`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_normalize_phone_input(`raw`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_order_sidebar_sessions(`metadataOnly`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_order_sidebar_sessions(`metadataOnly`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_qwen_note_web_cookie_clearance(`guide`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_qwen_note_web_cookie_clearance(`guide`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_qwen_note_web_cookie_request(uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_qwen_note_web_cookie_request(uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_qwen_note_web_uses_prerelease_host(`environment`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): Byte {
    return bufferDelegate.uniffi_qw_ffi_fn_func_qwen_note_web_uses_prerelease_host(`environment`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_remote_configuration_namespaces(uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_remote_configuration_namespaces(uniffi_out_err)
  }
  // reset and submit pass the delegate as a Long handle alongside any buffers. The handle is
  // forwarded as a plain number, with no lookup or validation here.
  override fun uniffi_qw_ffi_fn_func_reset_analytics_sdk(`delegate`: Long,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_reset_analytics_sdk(`delegate`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_safe_download_file_name(`fileName`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_safe_download_file_name(`fileName`,uniffi_out_err)
  }
  // Shutdown takes a listener handle too. Pass the value the caller registered, because this class
  // keeps no record of installed reporters.
  override fun uniffi_qw_ffi_fn_func_shutdown_analytics_account_reporter(`listener`: Long,
    uniffi_out_err: UniffiRustCallStatus): Unit {
    return bufferDelegate.uniffi_qw_ffi_fn_func_shutdown_analytics_account_reporter(`listener`,uniffi_out_err)
  }
  // startFromEmptyChat is a buffer here and in voice_memo_destination, not a Byte flag. The same
  // encoding must be used for both calls.
  override fun uniffi_qw_ffi_fn_func_skill_use_merged_draft(`existingText`: RustBuffer.ByValue,`startFromEmptyChat`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_skill_use_merged_draft(`existingText`,`startFromEmptyChat`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_submit_analytics_account(`accountRaw`: RustBuffer.ByValue,`delegate`: Long,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_submit_analytics_account(`accountRaw`,`delegate`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_subscription_management_url(`context`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_subscription_management_url(`context`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_voice_memo_destination(`startFromEmptyChat`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_voice_memo_destination(`startFromEmptyChat`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_voice_memo_merged_draft(`existingText`: RustBuffer.ByValue,`transcriptText`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_voice_memo_merged_draft(`existingText`,`transcriptText`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_voice_memo_transcript_is_consumable(`result`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): Byte {
    return bufferDelegate.uniffi_qw_ffi_fn_func_voice_memo_transcript_is_consumable(`result`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_workspace_avatar(`middleName`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return bufferDelegate.uniffi_qw_ffi_fn_func_workspace_avatar(`middleName`,uniffi_out_err)
  }
  // Unit-returning calls still report failure only through uniffi_out_err, so a normal return
  // alone does not mean success.
  override fun uniffi_qw_ffi_fn_func_write_log(`payloadJson`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): Unit {
    return bufferDelegate.uniffi_qw_ffi_fn_func_write_log(`payloadJson`,uniffi_out_err)
  }
  // The vtable initialisers take no status argument, so a failure cannot be reported through one
  // here. The vtable is a JNA structure passed by reference. Its memory must stay reachable for as
  // long as native code may call through it, or those callbacks would read freed memory.
  override fun uniffi_qw_ffi_fn_init_callback_vtable_accountprofilelistener(`vtable`: UniffiVTableCallbackInterfaceAccountProfileListener): Unit {
    return bufferDelegate.uniffi_qw_ffi_fn_init_callback_vtable_accountprofilelistener(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_analyticsaccountreporter(`vtable`: UniffiVTableCallbackInterfaceAnalyticsAccountReporter): Unit {
    return bufferDelegate.uniffi_qw_ffi_fn_init_callback_vtable_analyticsaccountreporter(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_analyticsaccountsdksender(`vtable`: UniffiVTableCallbackInterfaceAnalyticsAccountSdkSender): Unit {
    return bufferDelegate.uniffi_qw_ffi_fn_init_callback_vtable_analyticsaccountsdksender(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_analyticssdkresetsender(`vtable`: UniffiVTableCallbackInterfaceAnalyticsSdkResetSender): Unit {
    return bufferDelegate.uniffi_qw_ffi_fn_init_callback_vtable_analyticssdkresetsender(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_artifactloadinglistener(`vtable`: UniffiVTableCallbackInterfaceArtifactLoadingListener): Unit {
    return bufferDelegate.uniffi_qw_ffi_fn_init_callback_vtable_artifactloadinglistener(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_authorizationbrowser(`vtable`: UniffiVTableCallbackInterfaceAuthorizationBrowser): Unit {
    return bufferDelegate.uniffi_qw_ffi_fn_init_callback_vtable_authorizationbrowser(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_authorizationlistener(`vtable`: UniffiVTableCallbackInterfaceAuthorizationListener): Unit {
    return bufferDelegate.uniffi_qw_ffi_fn_init_callback_vtable_authorizationlistener(`vtable`)
  }
  // Unlike most calls here, this one goes to bridgeConnectPart, not bufferDelegate. So do the
  // other chat composer, file upload and upload concurrency vtable setups. Moving one to the other
  // delegate registers that vtable through a different implementation, so keep each routing as it
  // is.
  override fun uniffi_qw_ffi_fn_init_callback_vtable_chatcomposerfilereader(`vtable`: UniffiVTableCallbackInterfaceChatComposerFileReader): Unit {
    return bridgeConnectPart.uniffi_qw_ffi_fn_init_callback_vtable_chatcomposerfilereader(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_chatcomposerlistener(`vtable`: UniffiVTableCallbackInterfaceChatComposerListener): Unit {
    return bridgeConnectPart.uniffi_qw_ffi_fn_init_callback_vtable_chatcomposerlistener(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_chatcomposersubmissiondelegate(`vtable`: UniffiVTableCallbackInterfaceChatComposerSubmissionDelegate): Unit {
    return bridgeConnectPart.uniffi_qw_ffi_fn_init_callback_vtable_chatcomposersubmissiondelegate(`vtable`)
  }
  // This listener goes back to bufferDelegate, even though the composer and file-upload vtables
  // around it go to bridgeConnectPart. Routing is decided per callback interface, not by name
  // prefix.
  override fun uniffi_qw_ffi_fn_init_callback_vtable_chatcontentlistener(`vtable`: UniffiVTableCallbackInterfaceChatContentListener): Unit {
    return bufferDelegate.uniffi_qw_ffi_fn_init_callback_vtable_chatcontentlistener(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_chatfileuploadlistener(`vtable`: UniffiVTableCallbackInterfaceChatFileUploadListener): Unit {
    return bridgeConnectPart.uniffi_qw_ffi_fn_init_callback_vtable_chatfileuploadlistener(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_chatfileuploadreader(`vtable`: UniffiVTableCallbackInterfaceChatFileUploadReader): Unit {
    return bridgeConnectPart.uniffi_qw_ffi_fn_init_callback_vtable_chatfileuploadreader(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_chatlistener(`vtable`: UniffiVTableCallbackInterfaceChatListener): Unit {
    return bufferDelegate.uniffi_qw_ffi_fn_init_callback_vtable_chatlistener(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_chatmodelloadinglistener(`vtable`: UniffiVTableCallbackInterfaceChatModelLoadingListener): Unit {
    return bufferDelegate.uniffi_qw_ffi_fn_init_callback_vtable_chatmodelloadinglistener(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_chatpromptqueuelistener(`vtable`: UniffiVTableCallbackInterfaceChatPromptQueueListener): Unit {
    return bufferDelegate.uniffi_qw_ffi_fn_init_callback_vtable_chatpromptqueuelistener(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_chatrefreshedtokenstore(`vtable`: UniffiVTableCallbackInterfaceChatRefreshedTokenStore): Unit {
    return bufferDelegate.uniffi_qw_ffi_fn_init_callback_vtable_chatrefreshedtokenstore(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_chattokenprovider(`vtable`: UniffiVTableCallbackInterfaceChatTokenProvider): Unit {
    return bufferDelegate.uniffi_qw_ffi_fn_init_callback_vtable_chattokenprovider(`vtable`)
  }
  // The upload concurrency capability is the last vtable routed to bridgeConnectPart.
  override fun uniffi_qw_ffi_fn_init_callback_vtable_chatuploadconcurrencycapability(`vtable`: UniffiVTableCallbackInterfaceChatUploadConcurrencyCapability): Unit {
    return bridgeConnectPart.uniffi_qw_ffi_fn_init_callback_vtable_chatuploadconcurrencycapability(`vtable`)
  }

}
