package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Forwards uniffi FFI calls to the split library interfaces
class UniffiLib(
    val aboutBridgeLib: UniffiLibPart0,
    val bridgeConnectPart: UniffiLibPart1,
    private val chatAnalyticsPart: UniffiLibPart2,
    private val chatAuthPart: UniffiLibPart3,
    private val chatCancellationPart: UniffiLibPart4,
) : UniffiLibPart0 by aboutBridgeLib,
    UniffiLibPart1 by bridgeConnectPart,
    UniffiLibPart2 by chatAnalyticsPart,
    UniffiLibPart3 by chatAuthPart,
    UniffiLibPart4 by chatCancellationPart,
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
     * The pointer returned by clone is a separate handle that needs its own free call. The
     * original handle still has to be freed too.
     */
    override fun uniffi_qw_ffi_fn_clone_chatclientbridge(`handle`: Pointer): Pointer = aboutBridgeLib.uniffi_qw_ffi_fn_clone_chatclientbridge(`handle`,)
    /**
     * After this call the handle must not be passed to any other method here, including clone or
     * free again.
     */
    override fun uniffi_qw_ffi_fn_free_chatclientbridge(`handle`: Pointer,): Unit = aboutBridgeLib.uniffi_qw_ffi_fn_free_chatclientbridge(`handle`,)
    /**
     * Calls with no UniffiRustCallStatus argument can't report an error through this call. The
     * returned Long is the only thing handed back, so failure has to be observed through whatever
     * that Long leads to.
     */
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_open_chat_cancellable(`ptr`: Pointer,`workspace`: RustBuffer.ByValue,`session`: RustBuffer.ByValue,`callback`: Pointer,): Long = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_open_chat_cancellable(`ptr`,`workspace`,`session`,`callback`,)
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_prepare_connection(`ptr`: Pointer,): Long = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_prepare_connection(`ptr`,)
    /**
     * The returned buffer only carries a value when uniffi_out_err reports success. Check the
     * status before reading the buffer.
     */
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_present_user_message(`ptr`: Pointer,`text`: RustBuffer.ByValue,`metadata_json`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue {
        return aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_present_user_message(`ptr`,`text`,`metadata_json`,uniffi_out_err,)
    }
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_prompt_queue(`ptr`: Pointer,`conversation_id`: RustBuffer.ByValue,): Long = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_prompt_queue(`ptr`,`conversation_id`,)
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_recover_connection(`ptr`: Pointer,): Long = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_recover_connection(`ptr`,)
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_respond_to_permission(`ptr`: Pointer,`response`: RustBuffer.ByValue,): Long = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_respond_to_permission(`ptr`,`response`,)
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_respond_to_question(`ptr`: Pointer,`response`: RustBuffer.ByValue,): Long = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_respond_to_question(`ptr`,`response`,)
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_restart_acp(`ptr`: Pointer,): Long = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_restart_acp(`ptr`,)
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_retry_connection(`ptr`: Pointer,): Long = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_retry_connection(`ptr`,)
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_retry_presentation_metadata(`ptr`: Pointer,): Long = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_retry_presentation_metadata(`ptr`,)
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_retry_prompt(`ptr`: Pointer,`conversation_id`: RustBuffer.ByValue,): Long = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_retry_prompt(`ptr`,`conversation_id`,)
    /**
     * Arguments are passed by position. Several parameters share the type RustBuffer.ByValue, so
     * swapping two of them still compiles but hands the native side the wrong data.
     */
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_send_prompt(`ptr`: Pointer,`prompt`: RustBuffer.ByValue,): Long = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_send_prompt(`ptr`,`prompt`,)
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_set_lifecycle(`ptr`: Pointer,`lifecycle`: RustBuffer.ByValue,): Long = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_set_lifecycle(`ptr`,`lifecycle`,)
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_set_skill_display_language(`ptr`: Pointer,`lang`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Unit = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_set_skill_display_language(`ptr`,`lang`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_shutdown(`ptr`: Pointer,): Long = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_shutdown(`ptr`,)
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_snapshot(`ptr`: Pointer,): Long = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_snapshot(`ptr`,)
    /**
     * The listener arrives as a Long here, while register_attachment and upload take listeners as
     * Pointer. The two kinds are not interchangeable.
     */
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_subscribe(`ptr`: Pointer,`listener`: Long,): Long = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_subscribe(`ptr`,`listener`,)
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_subscribe_content(`ptr`: Pointer,`listener`: Long,uniffi_out_err: UniffiRustCallStatus,): Pointer = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_subscribe_content(`ptr`,`listener`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatcomposerattachmentupload_run(`ptr`: Pointer,): Long = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatcomposerattachmentupload_run(`ptr`,)
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_add_listening_attachments(`ptr`: Pointer,`revision`: RustBuffer.ByValue,`attachments`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue {
        return aboutBridgeLib.uniffi_qw_ffi_fn_method_chatcomposerbridge_add_listening_attachments(`ptr`,`revision`,`attachments`,uniffi_out_err,)
    }
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_append_transcript(`ptr`: Pointer,`revision`: RustBuffer.ByValue,`text`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue {
        return aboutBridgeLib.uniffi_qw_ffi_fn_method_chatcomposerbridge_append_transcript(`ptr`,`revision`,`text`,uniffi_out_err,)
    }
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_closecontext(`ptr`: Pointer,`revision`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Unit = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatcomposerbridge_closecontext(`ptr`,`revision`,uniffi_out_err,)
    /**
     * Byte results carry a boolean, since uniffi lowers Boolean to an 8-bit integer. The value
     * means nothing unless uniffi_out_err reports success.
     */
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_consume_effect(`ptr`: Pointer,`revision`: RustBuffer.ByValue,`effect_id`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Byte {
        return aboutBridgeLib.uniffi_qw_ffi_fn_method_chatcomposerbridge_consume_effect(`ptr`,`revision`,`effect_id`,uniffi_out_err,)
    }
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_copy_draft(`ptr`: Pointer,`revision`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatcomposerbridge_copy_draft(`ptr`,`revision`,uniffi_out_err,)
    /**
     * Argument order here is revision, transaction, text. Revision and text are both
     * RustBuffer.ByValue, so reordering them compiles silently.
     */
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_edit_draft(`ptr`: Pointer,`revision`: RustBuffer.ByValue,`transaction`: Long,`text`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue {
        return aboutBridgeLib.uniffi_qw_ffi_fn_method_chatcomposerbridge_edit_draft(`ptr`,`revision`,`transaction`,`text`,uniffi_out_err,)
    }
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_has_unsent_draft(`ptr`: Pointer,`revision`: RustBuffer.ByValue,`text`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Byte {
        return aboutBridgeLib.uniffi_qw_ffi_fn_method_chatcomposerbridge_has_unsent_draft(`ptr`,`revision`,`text`,uniffi_out_err,)
    }
    /**
     * cursor_utf16 counts UTF-16 code units, the same unit as a Kotlin String index. For "a🙂b",
     * the position after the emoji is 3, not 2, because the emoji takes two units.
     */
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_insert_resource(`ptr`: Pointer,`revision`: RustBuffer.ByValue,`transaction`: Long,`text`: RustBuffer.ByValue,`cursor_utf16`: Int,`attachment`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatcomposerbridge_insert_resource(`ptr`,`revision`,`transaction`,`text`,`cursor_utf16`,`attachment`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_register_attachment(`ptr`: Pointer,`revision`: RustBuffer.ByValue,`listener`: Pointer,uniffi_out_err: UniffiRustCallStatus,): Pointer = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatcomposerbridge_register_attachment(`ptr`,`revision`,`listener`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_remove_attachment(`ptr`: Pointer,`revision`: RustBuffer.ByValue,`attachment_id`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Byte {
        return aboutBridgeLib.uniffi_qw_ffi_fn_method_chatcomposerbridge_remove_attachment(`ptr`,`revision`,`attachment_id`,uniffi_out_err,)
    }
    /**
     * draft and transaction are both RustBuffer.ByValue. Here transaction is a buffer, while
     * edit_draft and insert_resource take it as a Long.
     */
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_replace_draft(`ptr`: Pointer,`revision`: RustBuffer.ByValue,`draft`: RustBuffer.ByValue,`transaction`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatcomposerbridge_replace_draft(`ptr`,`revision`,`draft`,`transaction`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_retained_attachment_ids(`ptr`: Pointer,`revision`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatcomposerbridge_retained_attachment_ids(`ptr`,`revision`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_set_draft_text(`ptr`: Pointer,`revision`: RustBuffer.ByValue,`text`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Byte {
        return aboutBridgeLib.uniffi_qw_ffi_fn_method_chatcomposerbridge_set_draft_text(`ptr`,`revision`,`text`,uniffi_out_err,)
    }
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_shutdown(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,): Unit = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatcomposerbridge_shutdown(`ptr`,uniffi_out_err,)
    /**
     * full is a Byte standing for a boolean, following the same lowering as the Byte return
     * values.
     */
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_snapshot(`ptr`: Pointer,`revision`: RustBuffer.ByValue,`full`: Byte,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatcomposerbridge_snapshot(`ptr`,`revision`,`full`,uniffi_out_err,)
    /**
     * From this method on, forwarding goes to bridgeConnectPart instead of aboutBridgeLib. These
     * overrides bypass the `by` delegation, so changing the target here changes which
     * implementation runs.
     */
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_stop(`ptr`: Pointer,`revision`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Unit = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatcomposerbridge_stop(`ptr`,`revision`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_submit(`ptr`: Pointer,`descriptor`: RustBuffer.ByValue,): Long = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatcomposerbridge_submit(`ptr`,`descriptor`,)
    /**
     * execution is a Long, while the neighbouring revision is a RustBuffer.ByValue. Keep the order
     * ptr, revision, execution, text_projection.
     */
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_update_execution_projection(`ptr`: Pointer,`revision`: RustBuffer.ByValue,`execution`: Long,`text_projection`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Byte {
        return bridgeConnectPart.uniffi_qw_ffi_fn_method_chatcomposerbridge_update_execution_projection(`ptr`,`revision`,`execution`,`text_projection`,uniffi_out_err,)
    }
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_update_runtime_state(`ptr`: Pointer,`revision`: RustBuffer.ByValue,`runtime`: RustBuffer.ByValue,`delivery`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Byte = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatcomposerbridge_update_runtime_state(`ptr`,`revision`,`runtime`,`delivery`,uniffi_out_err,)
    /**
     * offset and max_bytes are both Long, so swapping them compiles. The read result is only valid
     * when uniffi_out_err reports success.
     */
    override fun uniffi_qw_ffi_fn_method_chatcomposerfilereader_read(`ptr`: Pointer,`offset`: Long,`max_bytes`: Long,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatcomposerfilereader_read(`ptr`,`offset`,`max_bytes`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatcomposerlistener_on_snapshot(`ptr`: Pointer,`snapshot`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Unit = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatcomposerlistener_on_snapshot(`ptr`,`snapshot`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatcomposersubmissiondelegate_create_session(`ptr`: Pointer,`request`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatcomposersubmissiondelegate_create_session(`ptr`,`request`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatcomposersubmissiondelegate_send_follow_up(`ptr`: Pointer,`request`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Unit = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatcomposersubmissiondelegate_send_follow_up(`ptr`,`request`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatcomposersubmissiondelegate_stop(`ptr`: Pointer,`reason`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Unit = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatcomposersubmissiondelegate_stop(`ptr`,`reason`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatcontentsubscription_shutdown(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,): Unit = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatcontentsubscription_shutdown(`ptr`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatfileuploadbridge_release_leaked_sessions(`ptr`: Pointer,): Long = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatfileuploadbridge_release_leaked_sessions(`ptr`,)
    /**
     * Besides the request buffer, four Pointer arguments in a row: ptr, reader, listener,
     * cancellation. Their order is the only thing telling them apart at the call.
     */
    override fun uniffi_qw_ffi_fn_method_chatfileuploadbridge_upload(`ptr`: Pointer,`request`: RustBuffer.ByValue,`reader`: Pointer,`listener`: Pointer,`cancellation`: Pointer,): Long = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatfileuploadbridge_upload(`ptr`,`request`,`reader`,`listener`,`cancellation`,)
    override fun uniffi_qw_ffi_fn_method_chatfileuploadcancellation_cancel(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,): Unit = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatfileuploadcancellation_cancel(`ptr`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatfileuploadlistener_on_event(`ptr`: Pointer,`event`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Unit = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatfileuploadlistener_on_event(`ptr`,`event`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatfileuploadreader_read(`ptr`: Pointer,`offset`: Long,`max_bytes`: Long,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatfileuploadreader_read(`ptr`,`offset`,`max_bytes`,uniffi_out_err,)
    /**
     * force_refresh is a Byte standing for a boolean. This call has no status argument and returns
     * a Long, like the other calls without uniffi_out_err.
     */
    override fun uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_fetch_options(`ptr`: Pointer,`selected_model`: RustBuffer.ByValue,`force_refresh`: Byte,): Long = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_fetch_options(`ptr`,`selected_model`,`force_refresh`,)
    override fun uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_invalidate_cache(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,): Unit = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_invalidate_cache(`ptr`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_loading_snapshot(`ptr`: Pointer,`selected_model`: RustBuffer.ByValue,`force_refresh`: Byte,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_loading_snapshot(`ptr`,`selected_model`,`force_refresh`,uniffi_out_err,)
    /**
     * callback_id is a Long passed alongside the same selected_model and force_refresh as
     * fetch_options. It sits last, after force_refresh.
     */
    override fun uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_observe_loading(`ptr`: Pointer,`selected_model`: RustBuffer.ByValue,`force_refresh`: Byte,`callback_id`: Long,): Long = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_observe_loading(`ptr`,`selected_model`,`force_refresh`,`callback_id`,)
    override fun uniffi_qw_ffi_fn_method_chatmodelloadingsubscription_shutdown(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,): Unit = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatmodelloadingsubscription_shutdown(`ptr`,uniffi_out_err,)
    /**
     * The panel calls from here through select_panel_option take revision as an Int. The
     * press_key_* queries and selected_model_can_add_grounding_resource take it as a
     * RustBuffer.ByValue instead.
     */
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_close_panel(`ptr`: Pointer,`revision`: Int,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_close_panel(`ptr`,`revision`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_open_panel(`ptr`: Pointer,`selected_model`: RustBuffer.ByValue,`revision`: Int,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_open_panel(`ptr`,`selected_model`,`revision`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_press_key(`ptr`: Pointer,`revision`: Int,`key`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_press_key(`ptr`,`revision`,`key`,uniffi_out_err,)
    /**
     * Unlike press_key just above, revision here is a RustBuffer.ByValue, not an Int. Passing the
     * wrong form won't compile, so the two families can't be mixed by accident.
     */
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_press_key_non_navigation_available(`ptr`: Pointer,`revision`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Byte = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_press_key_non_navigation_available(`ptr`,`revision`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_press_key_preserves_composer_input(`ptr`: Pointer,`revision`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Byte = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_press_key_preserves_composer_input(`ptr`,`revision`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_press_key_reset_behavior(`ptr`: Pointer,`revision`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Byte = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_press_key_reset_behavior(`ptr`,`revision`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_select_last(`ptr`: Pointer,`revision`: Int,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_select_last(`ptr`,`revision`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_select_last_option(`ptr`: Pointer,`revision`: Int,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_select_last_option(`ptr`,`revision`,uniffi_out_err,)
    /**
     * index is an Int here, but select_panel_option takes index as a RustBuffer.ByValue. The two
     * calls are not drop-in replacements for each other.
     */
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_select_option(`ptr`: Pointer,`revision`: Int,`index`: Int,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_select_option(`ptr`,`revision`,`index`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_select_panel_option(`ptr`: Pointer,`revision`: Int,`index`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_select_panel_option(`ptr`,`revision`,`index`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_selected_model_can_add_grounding_resource(`ptr`: Pointer,`revision`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Byte = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_selected_model_can_add_grounding_resource(`ptr`,`revision`,uniffi_out_err,)
    /**
     * Unlike the other selection calls, sync takes no revision argument, only the selected model.
     */
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_sync(`ptr`: Pointer,`selected_model`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = bridgeConnectPart.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_sync(`ptr`,`selected_model`,uniffi_out_err,)

}
