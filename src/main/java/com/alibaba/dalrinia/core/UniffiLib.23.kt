package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Overrides that forward the desktop remote FFI calls (catalog subscription, chat bridge, chat and
// draft subscriptions, export lease, file preview source, file session and history bridge) to
// part3Delegate.
internal class UniffiLib(
    @JvmField val part3Delegate: UniffiLibPart3,
) : UniffiLibPart0, UniffiLibPart1, UniffiLibPart2, UniffiLibPart3, UniffiLibPart4, UniffiLibPart5, UniffiLibPart6, UniffiLibPart7, UniffiLibPart8, UniffiLibPart9, UniffiLibPart10, UniffiLibPart11, UniffiLibPart12, UniffiLibPart13, UniffiLibPart14, UniffiLibPart15, UniffiLibPart16, UniffiLibPart17, UniffiLibPart18 {
    /**
     * Every override in this class forwards to part3Delegate with the same arguments in the same
     * order. The only state is that field. The same UniffiRustCallStatus instance is passed on, so
     * the delegate's error code and error buffer land in the caller's object. This wrapper neither
     * frees nor copies any RustBuffer or Pointer, so ownership passes through unchanged.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotecatalogsubscription_shutdown(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): Unit = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotecatalogsubscription_shutdown(`ptr`,uniffi_out_err)
    /**
     * This call takes no uniffi_out_err and returns a Long. In UniFFI's Kotlin bindings that shape
     * is the handle of a Rust future, so errors come back when the future is completed, not from
     * this call. The two RustBuffer.ByValue arguments are not adjacent to each other by type, but
     * name and mimeType are, and swapping them would go unnoticed.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_add_attachment(`ptr`: Pointer,`name`: RustBuffer.ByValue,`mimeType`: RustBuffer.ByValue,`input`: Pointer,`selection`: Pointer): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_add_attachment(`ptr`,`name`,`mimeType`,`input`,`selection`)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_apply_question_intent(`ptr`: Pointer,`intentJson`: RustBuffer.ByValue): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_apply_question_intent(`ptr`,`intentJson`)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_artifact_list(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_artifact_list(`ptr`,uniffi_out_err)
    /**
     * artifact_list_preview and artifact_preview have identical signatures. A mix-up between them
     * compiles silently. rowLimit is a raw Long with no range check at this layer, so zero or
     * negative values reach the delegate unchanged.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_artifact_list_preview(`ptr`: Pointer,`query`: RustBuffer.ByValue,`rowLimit`: Long,uniffi_out_err: UniffiRustCallStatus): Pointer = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_artifact_list_preview(`ptr`,`query`,`rowLimit`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_artifact_preview(`ptr`: Pointer,`query`: RustBuffer.ByValue,`rowLimit`: Long,uniffi_out_err: UniffiRustCallStatus): Pointer = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_artifact_preview(`ptr`,`query`,`rowLimit`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_composer_snapshot(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_composer_snapshot(`ptr`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_confirm_widget_action(`ptr`: Pointer,`actionIntentJson`: RustBuffer.ByValue): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_confirm_widget_action(`ptr`,`actionIntentJson`)
    /**
     * The Byte return is UniFFI's lowered Boolean: zero is false and nonzero is true. It is
     * returned as is, so conversion is left to the caller.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_dismiss_widget_action(`ptr`: Pointer,`actionIntentJson`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus): Byte = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_dismiss_widget_action(`ptr`,`actionIntentJson`,uniffi_out_err)
    /**
     * editingDraftId is a plain Long with no null encoding at this layer. contentJson and
     * attachmentsJson are adjacent RustBuffers and must not be swapped.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_edit_draft(`ptr`: Pointer,`contentJson`: RustBuffer.ByValue,`attachmentsJson`: RustBuffer.ByValue,`editingDraftId`: Long,uniffi_out_err: UniffiRustCallStatus): Unit = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_edit_draft(`ptr`,`contentJson`,`attachmentsJson`,`editingDraftId`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_message_artifacts(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_message_artifacts(`ptr`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_open(`ptr`: Pointer,): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_open(`ptr`,)
    /**
     * The authorization link is synchronous with a status, while configuration_link takes the same
     * arguments and returns a future handle. They are not interchangeable.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_permission_authorization_link(`ptr`: Pointer,`input`: RustBuffer.ByValue,`trailingSlash`: Long,uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_permission_authorization_link(`ptr`,`input`,`trailingSlash`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_permission_configuration_link(`ptr`: Pointer,`input`: RustBuffer.ByValue,`trailingSlash`: Long,): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_permission_configuration_link(`ptr`,`input`,`trailingSlash`,)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_cancel(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): Pointer = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_cancel(`ptr`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_message_artifact(`ptr`: Pointer,`input`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus): Pointer = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_message_artifact(`ptr`,`input`,uniffi_out_err)
    /**
     * permissionId and decisionJson are both RustBuffer.ByValue. Their order is the only thing
     * that distinguishes them.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_permission(`ptr`: Pointer,`permissionId`: RustBuffer.ByValue,`decisionJson`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus): Pointer = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_permission(`ptr`,`permissionId`,`decisionJson`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_prompt(`ptr`: Pointer,`localKey`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus): Pointer = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_prompt(`ptr`,`localKey`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_question(`ptr`: Pointer,`localTaskKey`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus): Pointer = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_question(`ptr`,`localTaskKey`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_website_permission(`ptr`: Pointer,`input`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_website_permission(`ptr`,`input`,uniffi_out_err)
    /**
     * Here input is a Long while request and localTaskKey are RustBuffers, unlike the other
     * prepare_* methods, whose input is a RustBuffer. The request, input, localTaskKey order must
     * match UniffiLibPart3 exactly.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_widget_action(`ptr`: Pointer,`request`: RustBuffer.ByValue,`input`: Long,`localTaskKey`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_widget_action(`ptr`,`request`,`input`,`localTaskKey`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_recover(`ptr`: Pointer,): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_recover(`ptr`,)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_remove_attachment(`ptr`: Pointer,`localKey`: RustBuffer.ByValue,`attachmentKey`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus): Unit = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_remove_attachment(`ptr`,`localKey`,`attachmentKey`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_respond_to_permission_decision(`ptr`: Pointer,`decision`: RustBuffer.ByValue,): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_respond_to_permission_decision(`ptr`,`decision`,)
    /**
     * name and content are both Pointer, and localKey, previousAttachmentKey and input are all
     * RustBuffer.ByValue, so swapping two neighbours of the same type still compiles and forwards
     * the wrong values. The parameter order here also differs from add_attachment, where the
     * Pointers come last as input and selection.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_retry_attachment(`ptr`: Pointer,`localKey`: RustBuffer.ByValue,`previousAttachmentKey`: RustBuffer.ByValue,`input`: RustBuffer.ByValue,`name`: Pointer,`content`: Pointer): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_retry_attachment(`ptr`,`localKey`,`previousAttachmentKey`,`input`,`name`,`content`)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_retry_prompt(`ptr`: Pointer,`localKey`: RustBuffer.ByValue,): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_retry_prompt(`ptr`,`localKey`,)
    /**
     * send_prompt and send_prompt_http share a signature, so the method name is the only thing
     * that chooses the path. Both return a future handle rather than a result.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_send_prompt(`ptr`: Pointer,`input`: Pointer,): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_send_prompt(`ptr`,`input`,)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_send_prompt_http(`ptr`: Pointer,`input`: Pointer,): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_send_prompt_http(`ptr`,`input`,)
    /**
     * Unlike the subscription, preview source and file session shutdowns, which return Unit and
     * report through uniffi_out_err, the chat bridge shutdown is status-less and returns a Long
     * handle. Callers must complete it before treating the bridge as shut down.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_shutdown(`ptr`: Pointer,): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_shutdown(`ptr`,)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_snapshot(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_snapshot(`ptr`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_stop_from_composer(`ptr`: Pointer,): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_stop_from_composer(`ptr`,)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_submit_draft(`ptr`: Pointer,`input`: RustBuffer.ByValue,): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_submit_draft(`ptr`,`input`,)
    /**
     * localKey and eventId identify the follow-up. update_follow_up takes the same pair plus an
     * update buffer.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_submit_follow_up(`ptr`: Pointer,`localKey`: RustBuffer.ByValue,`eventId`: Long,): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_submit_follow_up(`ptr`,`localKey`,`eventId`,)
    /**
     * The observer is a Long handle, not an object. It is forwarded as is, and keeping the
     * referenced observer alive is not done here.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_subscribe(`ptr`: Pointer,`observer`: Long,): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_subscribe(`ptr`,`observer`,)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_subscribe_artifact_list(`ptr`: Pointer,`observer`: Long): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_subscribe_artifact_list(`ptr`,`observer`)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_suspend(`ptr`: Pointer,): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_suspend(`ptr`,)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_update_follow_up(`ptr`: Pointer,`localKey`: RustBuffer.ByValue,`eventId`: Long,`update`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatbridge_update_follow_up(`ptr`,`localKey`,`eventId`,`update`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatsubscription_shutdown(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): Unit = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotechatsubscription_shutdown(`ptr`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotedraftsubscription_shutdown(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): Unit = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotedraftsubscription_shutdown(`ptr`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremoteexportlease_finish(`ptr`: Pointer,`input`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus): Unit = part3Delegate.uniffi_qw_ffi_fn_method_desktopremoteexportlease_finish(`ptr`,`input`,uniffi_out_err)
    /**
     * leaseId is a Long and sink is a Pointer. Because the two types differ, an argument swap
     * fails to compile here.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremoteexportlease_prepare(`ptr`: Pointer,`leaseId`: Long,`sink`: Pointer): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremoteexportlease_prepare(`ptr`,`leaseId`,`sink`)
    override fun uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_begin_export(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_begin_export(`ptr`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_create_document_preview(`ptr`: Pointer,`input`: Long,uniffi_out_err: UniffiRustCallStatus): Pointer = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_create_document_preview(`ptr`,`input`,uniffi_out_err)
    /**
     * input is a Long and settings a Pointer, while create_media_preview takes only settings. Keep
     * the order matching the delegate.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_create_html_preview(`ptr`: Pointer,`input`: Long,`settings`: Pointer,uniffi_out_err: UniffiRustCallStatus): Pointer = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_create_html_preview(`ptr`,`input`,`settings`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_create_local_file_preview(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): Pointer = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_create_local_file_preview(`ptr`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_create_media_preview(`ptr`: Pointer,`settings`: Pointer,uniffi_out_err: UniffiRustCallStatus): Pointer = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_create_media_preview(`ptr`,`settings`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_metadata(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_metadata(`ptr`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_preview(`ptr`: Pointer,`input`: Pointer): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_preview(`ptr`,`input`)
    override fun uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_preview_local_office(`ptr`: Pointer,`input`: Pointer): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_preview_local_office(`ptr`,`input`)
    override fun uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_shutdown(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): Unit = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_shutdown(`ptr`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_wait_closed(`ptr`: Pointer,): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_wait_closed(`ptr`,)
    override fun uniffi_qw_ffi_fn_method_desktopremotefilesession_begin_export(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotefilesession_begin_export(`ptr`,uniffi_out_err)
    /**
     * path is passed as a Long, not a string buffer, alongside a settings Pointer.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotefilesession_preview(`ptr`: Pointer,`path`: Long,`settings`: Pointer): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotefilesession_preview(`ptr`,`path`,`settings`)
    override fun uniffi_qw_ffi_fn_method_desktopremotefilesession_shutdown(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): Unit = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotefilesession_shutdown(`ptr`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_load_more(`ptr`: Pointer,`localKey`: RustBuffer.ByValue,): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_load_more(`ptr`,`localKey`,)
    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_open(`ptr`: Pointer,): Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_open(`ptr`,)
}
