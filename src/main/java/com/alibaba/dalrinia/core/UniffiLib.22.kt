package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

/**
 * Every override forwards its arguments to a delegate in the same order. Many parameters share a
 * type (Pointer, Long or RustBuffer.ByValue), so swapping two of them still compiles and fails
 * only at runtime. Check the order against the delegate signature when editing.
 */
@Suppress(
    "CanBePrimaryConstructorProperty",
    "CI_JNA_INTERNALS",
    "CI_JNA_LIB_EXTENSIONS",
    "CI_JNA_UNNECESSARY_SYMBOL_INFO_FIELD",
    "NAME_SHADOWING",
    "NOTHING_TO_INLINE",
    "REDUNDANT_CALL_OF_CONVERSION_METHOD",
    "RedundantVisibilityModifier",
    "UNUSED_PARAMETER",
    "unused",
)
/**
 * Facade over the split `UniffiLibPartN` interfaces. The native bridge, listener, artifact,
 * cancellation and catalog calls below are forwarded to the delegate part that implements them.
 */
internal class UniffiLib(
    @JvmField val bridgeDelegate: UniffiLibPart2,
    @JvmField val part3Delegate: UniffiLibPart3,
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
     * Booleans cross this boundary as Byte, following UniFFI's lowering of 0 for false and 1 for
     * true. Any result check should treat only the returned Byte as the answer, after
     * uniffi_out_err reports success.
     */
    override fun uniffi_qw_ffi_fn_method_customerservicebridge_allows_browser_link(`ptr`: Pointer,`handle`: Long,`entryId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):Byte = bridgeDelegate.uniffi_qw_ffi_fn_method_customerservicebridge_allows_browser_link(`ptr`, `handle`, `entryId`, uniffi_out_err)
    
    /**
     * mainFrame is a Boolean lowered to Byte. Pass 1 for the main frame and 0 otherwise, not a
     * Kotlin Boolean.
     */
    override fun uniffi_qw_ffi_fn_method_customerservicebridge_allows_navigation(`ptr`: Pointer,`handle`: Long,`url`: RustBuffer.ByValue,`mainFrame`: Byte,
    uniffi_out_err: UniffiRustCallStatus
    ):Byte = bridgeDelegate.uniffi_qw_ffi_fn_method_customerservicebridge_allows_navigation(`ptr`, `handle`, `url`, `mainFrame`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_customerservicebridge_close_owner(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):Unit = bridgeDelegate.uniffi_qw_ffi_fn_method_customerservicebridge_close_owner(`ptr`, uniffi_out_err)
    
    /**
     * No UniffiRustCallStatus is taken here, so this call itself cannot report an error. The
     * returned Long is its only output. The same holds for every Long-returning override below
     * that lacks uniffi_out_err.
     */
    override fun uniffi_qw_ffi_fn_method_customerservicebridge_open(`ptr`: Pointer,`authUrl`: RustBuffer.ByValue
    ):Long = bridgeDelegate.uniffi_qw_ffi_fn_method_customerservicebridge_open(`ptr`, `authUrl`)
    
    override fun uniffi_qw_ffi_fn_method_customerservicebridge_report_web_event(`ptr`: Pointer,`kind`: Long,`entryId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):Unit = bridgeDelegate.uniffi_qw_ffi_fn_method_customerservicebridge_report_web_event(`ptr`, `kind`, `entryId`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_customerservicebridge_retry(`ptr`: Pointer,`authUrl`: RustBuffer.ByValue
    ):Long = bridgeDelegate.uniffi_qw_ffi_fn_method_customerservicebridge_retry(`ptr`, `authUrl`)
    
    override fun uniffi_qw_ffi_fn_method_customerservicebridge_snapshot(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):RustBuffer.ByValue = bridgeDelegate.uniffi_qw_ffi_fn_method_customerservicebridge_snapshot(`ptr`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_customerservicelistener_on_changed(`ptr`: Pointer,`snapshot`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):Unit = bridgeDelegate.uniffi_qw_ffi_fn_method_customerservicelistener_on_changed(`ptr`, `snapshot`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_customerservicelistener_on_load(`ptr`: Pointer,`event`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):Unit = bridgeDelegate.uniffi_qw_ffi_fn_method_customerservicelistener_on_load(`ptr`, `event`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifact_download(`ptr`: Pointer,`artifactId`: Long,`attachmentUploadObserver`: Pointer
    ):Long = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremoteartifact_download(`ptr`, `artifactId`, `attachmentUploadObserver`)
    
    /**
     * The returned Pointer is only usable when uniffi_out_err reports success. Read the status
     * first.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifact_file_session(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):Pointer = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremoteartifact_file_session(`ptr`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifact_metadata(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):RustBuffer.ByValue = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremoteartifact_metadata(`ptr`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifact_preview(`ptr`: Pointer,`artifactId`: Long,`attachmentUploadObserver`: Pointer
    ):Long = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremoteartifact_preview(`ptr`, `artifactId`, `attachmentUploadObserver`)
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifactlistsubscription_shutdown(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):Unit = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremoteartifactlistsubscription_shutdown(`ptr`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_attempt(`ptr`: Pointer,`attachmentUploadObserver`: Pointer
    ):Long = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_attempt(`ptr`, `attachmentUploadObserver`)
    
    /**
     * This returns a RustBuffer by value. Under UniFFI's convention, the receiver takes ownership
     * of that buffer and must release it.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_idempotency_key(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):RustBuffer.ByValue = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_idempotency_key(`ptr`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_refresh(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):Pointer = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_refresh(`ptr`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_run(`ptr`: Pointer,`attachmentUploadObserver`: Pointer
    ):Long = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_run(`ptr`, `attachmentUploadObserver`)
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_snapshot(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):RustBuffer.ByValue = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_snapshot(`ptr`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_transfer_snapshot(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):RustBuffer.ByValue = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_transfer_snapshot(`ptr`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifactpreviewrequest_prepare(`ptr`: Pointer,`artifactId`: Pointer
    ):Long = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremoteartifactpreviewrequest_prepare(`ptr`, `artifactId`)
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifactpreviewrequest_refresh(`ptr`: Pointer,`artifactId`: Pointer
    ):Long = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremoteartifactpreviewrequest_refresh(`ptr`, `artifactId`)
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifactpreviewrequest_shutdown(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):Unit = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremoteartifactpreviewrequest_shutdown(`ptr`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifactpreviewrequest_transfer_snapshot(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):RustBuffer.ByValue = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremoteartifactpreviewrequest_transfer_snapshot(`ptr`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteattachmentuploadobserver_on_upload_succeeded(`ptr`: Pointer,`draftStoreId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):Unit = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremoteattachmentuploadobserver_on_upload_succeeded(`ptr`, `draftStoreId`, uniffi_out_err)
    
    /**
     * sessionId and artifactId are both RustBuffer.ByValue. Reversing them here would compile and
     * silently address a different draft. The same pairing recurs in draft_snapshot,
     * reset_failed_draft and update_draft.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_acknowledge_draft(`ptr`: Pointer,`sessionId`: RustBuffer.ByValue,`artifactId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):RustBuffer.ByValue = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremotebridge_acknowledge_draft(`ptr`, `sessionId`, `artifactId`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_catalog(`ptr`: Pointer,`cursor`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):Pointer = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremotebridge_catalog(`ptr`, `cursor`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_chat(`ptr`: Pointer,`workspaceId`: RustBuffer.ByValue,`sessionId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):Pointer = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremotebridge_chat(`ptr`, `workspaceId`, `sessionId`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_draft_snapshot(`ptr`: Pointer,`sessionId`: RustBuffer.ByValue,`artifactId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):RustBuffer.ByValue = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremotebridge_draft_snapshot(`ptr`, `sessionId`, `artifactId`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_get_session(`ptr`: Pointer,`sessionId`: RustBuffer.ByValue
    ):Long = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremotebridge_get_session(`ptr`, `sessionId`)
    
    /**
     * workspaceId and cwd share a type, so their order is checked only by the delegate's
     * signature.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_list_sessions(`ptr`: Pointer,`workspaceId`: RustBuffer.ByValue,`cwd`: RustBuffer.ByValue
    ):Long = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremotebridge_list_sessions(`ptr`, `workspaceId`, `cwd`)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_open_draft(`ptr`: Pointer,`crashMarker`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):RustBuffer.ByValue = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremotebridge_open_draft(`ptr`, `crashMarker`, uniffi_out_err)
    
    /**
     * archived is a Boolean lowered to Byte, 1 or 0.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_archive(`ptr`: Pointer,`sessionId`: RustBuffer.ByValue,`archived`: Byte,
    uniffi_out_err: UniffiRustCallStatus
    ):Pointer = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_archive(`ptr`, `sessionId`, `archived`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_artifact(`ptr`: Pointer,`sessionId`: RustBuffer.ByValue,`scope`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):Pointer = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_artifact(`ptr`, `sessionId`, `scope`, uniffi_out_err)
    
    /**
     * Four RustBuffer.ByValue arguments follow ptr in the order cursor, workspaceId, cwd,
     * settings. Nothing in the types stops a reordering.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_create(`ptr`: Pointer,`cursor`: RustBuffer.ByValue,`workspaceId`: RustBuffer.ByValue,`cwd`: RustBuffer.ByValue,`settings`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):Pointer = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_create(`ptr`, `cursor`, `workspaceId`, `cwd`, `settings`,
        uniffi_out_err)
    
    /**
     * pinned is a Boolean lowered to Byte, 1 or 0.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_pin(`ptr`: Pointer,`sessionId`: RustBuffer.ByValue,`pinned`: Byte,
    uniffi_out_err: UniffiRustCallStatus
    ):Pointer = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_pin(`ptr`, `sessionId`, `pinned`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_rename(`ptr`: Pointer,`sessionId`: RustBuffer.ByValue,`title`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):Pointer = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_rename(`ptr`, `sessionId`, `title`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_read_only_chat(`ptr`: Pointer,`summary`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):Pointer = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremotebridge_read_only_chat(`ptr`, `summary`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_recover_draft(`ptr`: Pointer,`crashMarker`: RustBuffer.ByValue,`cwd`: RustBuffer.ByValue
    ):Long = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremotebridge_recover_draft(`ptr`, `crashMarker`, `cwd`)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_reset_failed_draft(`ptr`: Pointer,`sessionId`: RustBuffer.ByValue,`artifactId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):RustBuffer.ByValue = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremotebridge_reset_failed_draft(`ptr`, `sessionId`, `artifactId`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_shutdown(`ptr`: Pointer
    ):Long = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremotebridge_shutdown(`ptr`)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_submit_draft(`ptr`: Pointer,`crashMarker`: RustBuffer.ByValue,`command`: RustBuffer.ByValue
    ):Long = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremotebridge_submit_draft(`ptr`, `crashMarker`, `command`)
    
    /**
     * Unlike the other session calls, sessionId is passed here as a Long rather than a RustBuffer.
     * Do not convert between the two forms.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_subscribe_drafts(`ptr`: Pointer,`sessionId`: Long
    ):Long = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremotebridge_subscribe_drafts(`ptr`, `sessionId`)
    
    /**
     * expectedDraftRevision is forwarded unchanged between artifactId and content. Placing it
     * elsewhere would change which Long reaches the delegate.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_update_draft(`ptr`: Pointer,`sessionId`: RustBuffer.ByValue,`artifactId`: RustBuffer.ByValue,`expectedDraftRevision`: Long,`content`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):RustBuffer.ByValue = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremotebridge_update_draft(`ptr`, `sessionId`, `artifactId`, `expectedDraftRevision`, `content`,
        uniffi_out_err)
    
    /**
     * From here the cancellation and catalog calls go to part3Delegate rather than bridgeDelegate.
     * Which delegate receives a call is decided per method, not per object prefix.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotecancellation_cancel(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):Unit = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotecancellation_cancel(`ptr`, uniffi_out_err)
    
    /**
     * The answer is a Byte, 1 or 0, and is valid only when uniffi_out_err reports success.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotecancellation_is_cancelled(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):Byte = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotecancellation_is_cancelled(`ptr`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotecancellation_wait_cancelled(`ptr`: Pointer
    ):Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotecancellation_wait_cancelled(`ptr`)
    
    /**
     * On the same cancel-operation object, execute is routed to bridgeDelegate, while execute_http
     * and idempotency_key are routed to part3Delegate. Rewiring one delegate does not move the
     * others.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotecanceloperation_execute(`ptr`: Pointer
    ):Long = bridgeDelegate.uniffi_qw_ffi_fn_method_desktopremotecanceloperation_execute(`ptr`)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotecanceloperation_execute_http(`ptr`: Pointer
    ):Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotecanceloperation_execute_http(`ptr`)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotecanceloperation_idempotency_key(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):RustBuffer.ByValue = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotecanceloperation_idempotency_key(`ptr`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotecatalog_load_more(`ptr`: Pointer
    ):Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotecatalog_load_more(`ptr`)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotecatalog_refresh(`ptr`: Pointer
    ):Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotecatalog_refresh(`ptr`)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotecatalog_retry(`ptr`: Pointer
    ):Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotecatalog_retry(`ptr`)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotecatalog_set_query(`ptr`: Pointer,`query`: RustBuffer.ByValue
    ):Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotecatalog_set_query(`ptr`, `query`)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotecatalog_shutdown(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):Unit = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotecatalog_shutdown(`ptr`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotecatalog_snapshot(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):RustBuffer.ByValue = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotecatalog_snapshot(`ptr`, uniffi_out_err)
    
    /**
     * listener is passed as a Long handle, not a Pointer. The returned Long is again the only
     * output, since no status argument is taken.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotecatalog_subscribe(`ptr`: Pointer,`listener`: Long
    ):Long = part3Delegate.uniffi_qw_ffi_fn_method_desktopremotecatalog_subscribe(`ptr`, `listener`)
}
