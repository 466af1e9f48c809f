package com.alibaba.dalrinia.core

// Checksum methods that forward to the generated delegate parts, one per binding method.
class UniffiLib : UniffiLibPart0, UniffiLibPart1, UniffiLibPart2, UniffiLibPart3, UniffiLibPart4, UniffiLibPart5, UniffiLibPart6, UniffiLibPart7, UniffiLibPart8, UniffiLibPart9, UniffiLibPart10, UniffiLibPart11, UniffiLibPart12, UniffiLibPart13, UniffiLibPart14, UniffiLibPart15, UniffiLibPart16, UniffiLibPart17, UniffiLibPart18 {

    /**
     * Backs most checksum methods whose names sort up to and including
     * desktopremotebridge_reset_failed_draft, plus the two customerservicelistener methods and
     * desktopremoteattachmentuploadobserver_on_upload_succeeded. It must be assigned before any of
     * those is called. Otherwise Kotlin throws UninitializedPropertyAccessException rather than
     * returning a checksum.
     */
    lateinit var artifactChecksums: UniffiLibPart12
    /**
     * Backs every non-listener checksum method from desktopremotebridge_shutdown onward. It has
     * the same rule as artifactChecksums: calling a routed method before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var chatChecksums: UniffiLibPart13
    /**
     * Backs only the on_snapshot and on_changed callbacks of the desktopremote listener
     * interfaces. Those are the artifact list, catalog, chat and draft listeners. Because all
     * three delegates are separate lateinit fields, one can be set and another still missing, so a
     * working call on one method does not show that every method is ready.
     */
    lateinit var listenerDelegate: UniffiLibPart18

    /**
     * The customerservicelistener methods go to artifactChecksums, not listenerDelegate, even
     * though their names read like listener callbacks. Moving one to listenerDelegate changes
     * which object must be initialized for it to succeed.
     */
    override fun uniffi_qw_ffi_checksum_method_customerservicelistener_on_changed(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_customerservicelistener_on_changed(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_customerservicelistener_on_load(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_customerservicelistener_on_load(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifact_download(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremoteartifact_download(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifact_file_session(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremoteartifact_file_session(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifact_metadata(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremoteartifact_metadata(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifact_preview(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremoteartifact_preview(
        )
    }

    /**
     * This is the first listener callback routed to listenerDelegate. Its neighbours on both sides
     * go to artifactChecksums, so the routing cannot be inferred from a method's position in this
     * file.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifactlistlistener_on_snapshot(
    ): Short {
        return listenerDelegate.uniffi_qw_ffi_checksum_method_desktopremoteartifactlistlistener_on_snapshot(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifactlistsubscription_shutdown(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremoteartifactlistsubscription_shutdown(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifactoperation_attempt(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremoteartifactoperation_attempt(
        )
    }

    /**
     * This idempotency_key checksum belongs to desktopremoteartifactoperation.
     * desktopremotecanceloperation_idempotency_key further down is a separate method with its own
     * value on chatChecksums, and the two must not be swapped.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifactoperation_idempotency_key(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremoteartifactoperation_idempotency_key(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifactoperation_refresh(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremoteartifactoperation_refresh(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifactoperation_run(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremoteartifactoperation_run(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifactoperation_snapshot(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremoteartifactoperation_snapshot(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifactoperation_transfer_snapshot(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremoteartifactoperation_transfer_snapshot(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifactpreviewrequest_prepare(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremoteartifactpreviewrequest_prepare(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifactpreviewrequest_refresh(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremoteartifactpreviewrequest_refresh(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifactpreviewrequest_shutdown(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremoteartifactpreviewrequest_shutdown(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifactpreviewrequest_transfer_snapshot(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremoteartifactpreviewrequest_transfer_snapshot(
        )
    }

    /**
     * This observer callback stays on artifactChecksums rather than listenerDelegate. Only the
     * methods named *listener_on_* in the desktopremote group use listenerDelegate.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremoteattachmentuploadobserver_on_upload_succeeded(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremoteattachmentuploadobserver_on_upload_succeeded(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_acknowledge_draft(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremotebridge_acknowledge_draft(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_catalog(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremotebridge_catalog(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_chat(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremotebridge_chat(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_draft_snapshot(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremotebridge_draft_snapshot(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_get_session(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremotebridge_get_session(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_list_sessions(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremotebridge_list_sessions(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_open_draft(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremotebridge_open_draft(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_prepare_archive(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremotebridge_prepare_archive(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_prepare_artifact(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremotebridge_prepare_artifact(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_prepare_create(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremotebridge_prepare_create(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_prepare_pin(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremotebridge_prepare_pin(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_prepare_rename(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremotebridge_prepare_rename(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_read_only_chat(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremotebridge_read_only_chat(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_recover_draft(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremotebridge_recover_draft(
        )
    }

    /**
     * This is the last method served by artifactChecksums. Everything after it that is not a
     * listener callback goes to chatChecksums.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_reset_failed_draft(
    ): Short {
        return artifactChecksums.uniffi_qw_ffi_checksum_method_desktopremotebridge_reset_failed_draft(
        )
    }

    /**
     * The switch to chatChecksums happens in the middle of the desktopremotebridge methods. So
     * desktopremotebridge_shutdown, submit_draft, subscribe_drafts and update_draft depend on
     * chatChecksums being set, while the other bridge methods above depend on artifactChecksums.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_shutdown(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotebridge_shutdown(
        )
    }

    /**
     * desktopremotebridge_submit_draft and desktopremotechatbridge_submit_draft are distinct
     * binding methods. Each forwards to the delegate member of the same full name, so shortening
     * either name would make the two collide.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_submit_draft(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotebridge_submit_draft(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_subscribe_drafts(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotebridge_subscribe_drafts(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_update_draft(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotebridge_update_draft(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotecancellation_cancel(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotecancellation_cancel(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotecancellation_is_cancelled(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotecancellation_is_cancelled(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotecancellation_wait_cancelled(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotecancellation_wait_cancelled(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotecanceloperation_execute(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotecanceloperation_execute(
        )
    }

    /**
     * The _http variant is its own binding method with its own checksum, separate from execute.
     * The same holds for send_prompt and send_prompt_http.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotecanceloperation_execute_http(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotecanceloperation_execute_http(
        )
    }

    /**
     * This is the canceloperation counterpart of the artifactoperation idempotency_key above. It
     * is served by chatChecksums, not artifactChecksums.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotecanceloperation_idempotency_key(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotecanceloperation_idempotency_key(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotecatalog_load_more(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotecatalog_load_more(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotecatalog_refresh(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotecatalog_refresh(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotecatalog_retry(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotecatalog_retry(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotecatalog_set_query(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotecatalog_set_query(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotecatalog_shutdown(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotecatalog_shutdown(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotecatalog_snapshot(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotecatalog_snapshot(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotecatalog_subscribe(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotecatalog_subscribe(
        )
    }

    /**
     * The catalog listener callback goes to listenerDelegate, unlike
     * desktopremotecatalogsubscription_shutdown just below, which goes to chatChecksums.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotecataloglistener_on_snapshot(
    ): Short {
        return listenerDelegate.uniffi_qw_ffi_checksum_method_desktopremotecataloglistener_on_snapshot(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotecatalogsubscription_shutdown(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotecatalogsubscription_shutdown(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_add_attachment(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_add_attachment(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_apply_question_intent(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_apply_question_intent(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_artifact_list(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_artifact_list(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_artifact_list_preview(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_artifact_list_preview(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_artifact_preview(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_artifact_preview(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_composer_snapshot(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_composer_snapshot(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_confirm_widget_action(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_confirm_widget_action(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_dismiss_widget_action(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_dismiss_widget_action(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_edit_draft(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_edit_draft(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_message_artifacts(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_message_artifacts(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_open(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_open(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_permission_authorization_link(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_permission_authorization_link(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_permission_configuration_link(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_permission_configuration_link(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_cancel(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_cancel(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_message_artifact(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_message_artifact(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_permission(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_permission(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_prompt(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_prompt(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_question(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_question(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_website_permission(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_website_permission(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_widget_action(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_widget_action(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_recover(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_recover(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_remove_attachment(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_remove_attachment(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_respond_to_permission_decision(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_respond_to_permission_decision(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_retry_attachment(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_retry_attachment(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_retry_prompt(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_retry_prompt(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_send_prompt(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_send_prompt(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_send_prompt_http(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_send_prompt_http(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_shutdown(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_shutdown(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_snapshot(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_snapshot(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_stop_from_composer(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_stop_from_composer(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_submit_draft(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_submit_draft(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_submit_follow_up(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_submit_follow_up(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_subscribe(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_subscribe(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_subscribe_artifact_list(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_subscribe_artifact_list(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_suspend(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_suspend(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_update_follow_up(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_update_follow_up(
        )
    }

    /**
     * Subscription objects and listener callbacks are routed apart.
     * desktopremotechatlistener_on_snapshot uses listenerDelegate, while
     * desktopremotechatsubscription_shutdown uses chatChecksums.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotechatlistener_on_snapshot(
    ): Short {
        return listenerDelegate.uniffi_qw_ffi_checksum_method_desktopremotechatlistener_on_snapshot(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatsubscription_shutdown(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotechatsubscription_shutdown(
        )
    }

    /**
     * The draft listener follows the same split: on_changed uses listenerDelegate and
     * desktopremotedraftsubscription_shutdown uses chatChecksums.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotedraftlistener_on_changed(
    ): Short {
        return listenerDelegate.uniffi_qw_ffi_checksum_method_desktopremotedraftlistener_on_changed(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotedraftsubscription_shutdown(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotedraftsubscription_shutdown(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteexportlease_finish(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremoteexportlease_finish(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteexportlease_prepare(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremoteexportlease_prepare(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_begin_export(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_begin_export(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_create_document_preview(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_create_document_preview(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_create_html_preview(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_create_html_preview(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_create_local_file_preview(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_create_local_file_preview(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_create_media_preview(
    ): Short {
        return chatChecksums.uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_create_media_preview(
        )
    }
}
