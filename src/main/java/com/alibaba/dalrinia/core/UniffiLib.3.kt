package com.alibaba.dalrinia.core

// Checksum methods forward to one of the two part implementations held by this class.
class UniffiLib(
    val chatAnalyticsBindings: UniffiLibPart11,
    val listenerDelegate: UniffiLibPart18,
) : UniffiLibPart0, UniffiLibPart1, UniffiLibPart2, UniffiLibPart3, UniffiLibPart4, UniffiLibPart5,
    UniffiLibPart6, UniffiLibPart7, UniffiLibPart8, UniffiLibPart9, UniffiLibPart10,
    UniffiLibPart11, UniffiLibPart12, UniffiLibPart13, UniffiLibPart14, UniffiLibPart15,
    UniffiLibPart16, UniffiLibPart17, UniffiLibPart18 {
    /**
     * Every override here forwards to a constructor argument and keeps no value or cache of its
     * own, so each call returns whatever the chosen part returns at that moment. Which of the two
     * parts answers is fixed per method, not per bridge. Moving an entry to the other field
     * changes which implementation the UniFFI checksum check sees for that method.
     */
    override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_shutdown(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_shutdown()

    /**
     * The artifact directory methods all go to chatAnalyticsBindings, even though the field name
     * points to the analytics bridge only. That field name does not limit which methods it serves.
     */
    override fun uniffi_qw_ffi_checksum_method_chatartifactdirectorybridge_directory(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatartifactdirectorybridge_directory()

    override fun uniffi_qw_ffi_checksum_method_chatartifactdirectorybridge_loading_snapshot(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatartifactdirectorybridge_loading_snapshot()

    override fun uniffi_qw_ffi_checksum_method_chatartifactdirectorybridge_observe_loading(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatartifactdirectorybridge_observe_loading()

    override fun uniffi_qw_ffi_checksum_method_chatartifactdirectorybridge_root(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatartifactdirectorybridge_root()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_apply_question_intent(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_apply_question_intent()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_cancel_turn(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_cancel_turn()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_content_older(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_content_older()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_content_parts(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_content_parts()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_content_window(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_content_window()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_create_chat(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_create_chat()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_dismiss_failure_card(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_dismiss_failure_card()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_leave_current(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_leave_current()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_load_content_near(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_load_content_near()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_load_content_older(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_load_content_older()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_load_content_parts(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_load_content_parts()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_open_chat(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_open_chat()

    /**
     * The plain and cancellable open-chat methods have separate checksums, so each one is
     * forwarded on its own. Pointing both at one member would report the same value for two
     * different native signatures.
     */
    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_open_chat_cancellable(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_open_chat_cancellable()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_prepare_connection(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_prepare_connection()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_present_user_message(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_present_user_message()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_prompt_queue(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_prompt_queue()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_recover_connection(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_recover_connection()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_respond_to_permission(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_respond_to_permission()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_respond_to_question(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_respond_to_question()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_restart_acp(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_restart_acp()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_retry_connection(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_retry_connection()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_retry_presentation_metadata(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_retry_presentation_metadata()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_retry_prompt(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_retry_prompt()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_send_prompt(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_send_prompt()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_set_lifecycle(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_set_lifecycle()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_set_skill_display_language(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_set_skill_display_language()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_shutdown(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_shutdown()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_snapshot(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_snapshot()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_subscribe(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_subscribe()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_subscribe_content(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatclientbridge_subscribe_content()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerattachmentupload_run(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatcomposerattachmentupload_run()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_add_listening_attachments(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatcomposerbridge_add_listening_attachments()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_append_transcript(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatcomposerbridge_append_transcript()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_closecontext(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatcomposerbridge_closecontext()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_consume_effect(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatcomposerbridge_consume_effect()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_copy_draft(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatcomposerbridge_copy_draft()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_edit_draft(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatcomposerbridge_edit_draft()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_has_unsent_draft(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatcomposerbridge_has_unsent_draft()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_insert_resource(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatcomposerbridge_insert_resource()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_register_attachment(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatcomposerbridge_register_attachment()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_remove_attachment(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatcomposerbridge_remove_attachment()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_replace_draft(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatcomposerbridge_replace_draft()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_retained_attachment_ids(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatcomposerbridge_retained_attachment_ids()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_set_draft_text(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatcomposerbridge_set_draft_text()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_shutdown(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatcomposerbridge_shutdown()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_snapshot(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatcomposerbridge_snapshot()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_stop(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatcomposerbridge_stop()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_submit(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatcomposerbridge_submit()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_update_execution_projection(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatcomposerbridge_update_execution_projection()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_update_runtime_state(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatcomposerbridge_update_runtime_state()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerfilereader_read(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatcomposerfilereader_read()

    /**
     * The composer listener is a callback, yet its checksum comes from chatAnalyticsBindings, not
     * listenerDelegate. A rule like "listeners go to listenerDelegate" does not hold for this
     * entry, so check the routing per method before regrouping.
     */
    override fun uniffi_qw_ffi_checksum_method_chatcomposerlistener_on_snapshot(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatcomposerlistener_on_snapshot()

    override fun uniffi_qw_ffi_checksum_method_chatcomposersubmissiondelegate_create_session(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatcomposersubmissiondelegate_create_session()

    override fun uniffi_qw_ffi_checksum_method_chatcomposersubmissiondelegate_send_follow_up(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatcomposersubmissiondelegate_send_follow_up()

    override fun uniffi_qw_ffi_checksum_method_chatcomposersubmissiondelegate_stop(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatcomposersubmissiondelegate_stop()

    /**
     * This is the first entry routed to listenerDelegate. The methods sent there are the content,
     * chat, model-loading and prompt-queue listener callbacks, plus the token provider and
     * refreshed token store. Everything else in this class goes to chatAnalyticsBindings.
     */
    override fun uniffi_qw_ffi_checksum_method_chatcontentlistener_on_content(): Short = listenerDelegate.uniffi_qw_ffi_checksum_method_chatcontentlistener_on_content()

    override fun uniffi_qw_ffi_checksum_method_chatcontentlistener_on_content_failure(): Short = listenerDelegate.uniffi_qw_ffi_checksum_method_chatcontentlistener_on_content_failure()

    /**
     * Subscription shutdown stays on chatAnalyticsBindings, while the matching content listener
     * callbacks above go to listenerDelegate. A subscription and its listener are answered by
     * different parts.
     */
    override fun uniffi_qw_ffi_checksum_method_chatcontentsubscription_shutdown(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatcontentsubscription_shutdown()

    override fun uniffi_qw_ffi_checksum_method_chatfileuploadbridge_release_leaked_sessions(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatfileuploadbridge_release_leaked_sessions()

    override fun uniffi_qw_ffi_checksum_method_chatfileuploadbridge_upload(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatfileuploadbridge_upload()

    override fun uniffi_qw_ffi_checksum_method_chatfileuploadcancellation_cancel(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatfileuploadcancellation_cancel()

    /**
     * The file upload listener callback goes to chatAnalyticsBindings, like the composer listener.
     * It does not follow the listenerDelegate routing used by the chat and content listeners.
     */
    override fun uniffi_qw_ffi_checksum_method_chatfileuploadlistener_on_event(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatfileuploadlistener_on_event()

    override fun uniffi_qw_ffi_checksum_method_chatfileuploadreader_read(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatfileuploadreader_read()

    /**
     * The three chat listener callbacks (delta, effect, snapshot) are all read from
     * listenerDelegate. If one of them is sent to the other part, the three no longer come from
     * the same source.
     */
    override fun uniffi_qw_ffi_checksum_method_chatlistener_on_delta(): Short = listenerDelegate.uniffi_qw_ffi_checksum_method_chatlistener_on_delta()

    override fun uniffi_qw_ffi_checksum_method_chatlistener_on_effect(): Short = listenerDelegate.uniffi_qw_ffi_checksum_method_chatlistener_on_effect()

    override fun uniffi_qw_ffi_checksum_method_chatlistener_on_snapshot(): Short = listenerDelegate.uniffi_qw_ffi_checksum_method_chatlistener_on_snapshot()

    override fun uniffi_qw_ffi_checksum_method_chatmodelcatalogbridge_fetch_options(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatmodelcatalogbridge_fetch_options()

    override fun uniffi_qw_ffi_checksum_method_chatmodelcatalogbridge_invalidate_cache(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatmodelcatalogbridge_invalidate_cache()

    override fun uniffi_qw_ffi_checksum_method_chatmodelcatalogbridge_loading_snapshot(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatmodelcatalogbridge_loading_snapshot()

    override fun uniffi_qw_ffi_checksum_method_chatmodelcatalogbridge_observe_loading(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatmodelcatalogbridge_observe_loading()

    /**
     * Only the model-loading listener callback goes to listenerDelegate. The catalog bridge
     * methods and the loading subscription shutdown next to it stay on chatAnalyticsBindings.
     */
    override fun uniffi_qw_ffi_checksum_method_chatmodelloadinglistener_on_changed(): Short = listenerDelegate.uniffi_qw_ffi_checksum_method_chatmodelloadinglistener_on_changed()

    override fun uniffi_qw_ffi_checksum_method_chatmodelloadingsubscription_shutdown(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatmodelloadingsubscription_shutdown()

    override fun uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_close_panel(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_close_panel()

    override fun uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_open_panel(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_open_panel()

    override fun uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_reconcile(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_reconcile()

    override fun uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_resolved_mode(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_resolved_mode()

    override fun uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_select(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_select()

    override fun uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_selected_mode(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_selected_mode()

    override fun uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_startup_storage_failed(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_startup_storage_failed()

    override fun uniffi_qw_ffi_checksum_method_chatopencancellation_cancel(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatopencancellation_cancel()

    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_begin_edit(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_begin_edit()

    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_cancel_edit(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_cancel_edit()

    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_clear(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_clear()

    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_dismiss_unknown(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_dismiss_unknown()

    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_enqueue(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_enqueue()

    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_refresh(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_refresh()

    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_remove(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_remove()

    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_save_edit(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_save_edit()

    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_shutdown(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_shutdown()

    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_snapshot(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_snapshot()

    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_subscribe(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_subscribe()

    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_update_edit(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_update_edit()

    /**
     * The prompt queue listener callback is answered by listenerDelegate. The queue bridge methods
     * above and the subscription shutdown below are answered by chatAnalyticsBindings.
     */
    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuelistener_on_snapshot(): Short = listenerDelegate.uniffi_qw_ffi_checksum_method_chatpromptqueuelistener_on_snapshot()

    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuesubscription_shutdown(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatpromptqueuesubscription_shutdown()

    /**
     * The refreshed token store save is not a listener by name, but it is routed to
     * listenerDelegate together with the token provider load below.
     */
    override fun uniffi_qw_ffi_checksum_method_chatrefreshedtokenstore_save(): Short = listenerDelegate.uniffi_qw_ffi_checksum_method_chatrefreshedtokenstore_save()

    override fun uniffi_qw_ffi_checksum_method_chatsubscription_shutdown(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatsubscription_shutdown()

    /**
     * The token provider load is answered by listenerDelegate, like the refreshed token store
     * save. Keep the two together when routing changes, so both token-related checksums come from
     * one part.
     */
    override fun uniffi_qw_ffi_checksum_method_chattokenprovider_load(): Short = listenerDelegate.uniffi_qw_ffi_checksum_method_chattokenprovider_load()

    /**
     * The result is the Short checksum of the upload-concurrency method, not the concurrency limit
     * itself. The limit is only available through the capability method, which this class does not
     * forward.
     */
    override fun uniffi_qw_ffi_checksum_method_chatuploadconcurrencycapability_max_concurrent_uploads(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatuploadconcurrencycapability_max_concurrent_uploads()

    /**
     * The last forwarded entry goes to chatAnalyticsBindings like most others. An entry added to
     * the interfaces must be routed to one of the two fields, because the class has no other state
     * to answer from.
     */
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_begin(): Short = chatAnalyticsBindings.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_begin()
}
