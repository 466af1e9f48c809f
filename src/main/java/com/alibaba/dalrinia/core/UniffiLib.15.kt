package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Forwards the native free functions and function calls to the delegate objects that implement them.
class UniffiLib(
    val delegate: UniffiLibPart4,
    val feedbackLib: UniffiLibPart5,
    val part6Delegate: UniffiLibPart6,
    val libPart7: UniffiLibPart7,
    val marketAndWebsite: UniffiLibPart8,
    val bufferDelegate: UniffiLibPart9,
) : UniffiLibPart0,
    UniffiLibPart1,
    UniffiLibPart2,
    UniffiLibPart3,
    UniffiLibPart4 by delegate,
    UniffiLibPart5 by feedbackLib,
    UniffiLibPart6 by part6Delegate,
    UniffiLibPart7 by libPart7,
    UniffiLibPart8 by marketAndWebsite,
    UniffiLibPart9 by bufferDelegate,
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
     * Explicit overrides take precedence over the `by` forwarding in the class header, so the
     * property named in each body is the one actually called. Changing a body's receiver reroutes
     * the call even when another delegate also implements the member.
     */
    override fun uniffi_qw_ffi_fn_free_expertsuitebridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        delegate.uniffi_qw_ffi_fn_free_expertsuitebridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_featurepolicybridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        delegate.uniffi_qw_ffi_fn_free_featurepolicybridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_feedbackbridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        delegate.uniffi_qw_ffi_fn_free_feedbackbridge(ptr, uniffi_out_err)

    /**
     * From here the free functions go to feedbackLib rather than delegate. Later groups move to
     * part6Delegate, libPart7, marketAndWebsite and bufferDelegate in name order.
     */
    override fun uniffi_qw_ffi_fn_free_feedbackimagereader(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        feedbackLib.uniffi_qw_ffi_fn_free_feedbackimagereader(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_feedbacklistener(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        feedbackLib.uniffi_qw_ffi_fn_free_feedbacklistener(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_feedbackplatformdiagnostics(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit = feedbackLib.uniffi_qw_ffi_fn_free_feedbackplatformdiagnostics(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_feedbackplatformdiagnosticsprogress(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        feedbackLib.uniffi_qw_ffi_fn_free_feedbackplatformdiagnosticsprogress(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_filepreviewbridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        feedbackLib.uniffi_qw_ffi_fn_free_filepreviewbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_filepreviewrequestcancellation(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        feedbackLib.uniffi_qw_ffi_fn_free_filepreviewrequestcancellation(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_fileresourcebridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        feedbackLib.uniffi_qw_ffi_fn_free_fileresourcebridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_fileresourcecancellation(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        feedbackLib.uniffi_qw_ffi_fn_free_fileresourcecancellation(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_fileresourcereader(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        feedbackLib.uniffi_qw_ffi_fn_free_fileresourcereader(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_fileresourcetemporary(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        feedbackLib.uniffi_qw_ffi_fn_free_fileresourcetemporary(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_homerecommendationsbridge(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        feedbackLib.uniffi_qw_ffi_fn_free_homerecommendationsbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_homerecommendationssubscription(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        feedbackLib.uniffi_qw_ffi_fn_free_homerecommendationssubscription(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_htmlfilepreviewbridge(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        feedbackLib.uniffi_qw_ffi_fn_free_htmlfilepreviewbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_htmlfilerendering(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        feedbackLib.uniffi_qw_ffi_fn_free_htmlfilerendering(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_imconnectionsbridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        feedbackLib.uniffi_qw_ffi_fn_free_imconnectionsbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_imconnectionssubscription(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        feedbackLib.uniffi_qw_ffi_fn_free_imconnectionssubscription(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_keyvaluestoragebridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        feedbackLib.uniffi_qw_ffi_fn_free_keyvaluestoragebridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_languagepreferencesbridge(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        feedbackLib.uniffi_qw_ffi_fn_free_languagepreferencesbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_localfileexportbridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        feedbackLib.uniffi_qw_ffi_fn_free_localfileexportbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_localfilepreviewbridge(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        feedbackLib.uniffi_qw_ffi_fn_free_localfilepreviewbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_logging(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part6Delegate.uniffi_qw_ffi_fn_free_logging(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_loginflowbridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part6Delegate.uniffi_qw_ffi_fn_free_loginflowbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_loginstartupsubscription(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part6Delegate.uniffi_qw_ffi_fn_free_loginstartupsubscription(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_markdownfilepreviewbridge(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part6Delegate.uniffi_qw_ffi_fn_free_markdownfilepreviewbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_markdownfilepreviewcancellation(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part6Delegate.uniffi_qw_ffi_fn_free_markdownfilepreviewcancellation(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_mediafileplayback(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part6Delegate.uniffi_qw_ffi_fn_free_mediafileplayback(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_mediafilepreviewbridge(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part6Delegate.uniffi_qw_ffi_fn_free_mediafilepreviewbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_privacyloadingsubscription(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part6Delegate.uniffi_qw_ffi_fn_free_privacyloadingsubscription(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_privacysettingsbridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part6Delegate.uniffi_qw_ffi_fn_free_privacysettingsbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_qwennotetokenbridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part6Delegate.uniffi_qw_ffi_fn_free_qwennotetokenbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_scheduledsessionhistorybridge(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part6Delegate.uniffi_qw_ffi_fn_free_scheduledsessionhistorybridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_scheduledsessionhistorysubscription(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part6Delegate.uniffi_qw_ffi_fn_free_scheduledsessionhistorysubscription(ptr, uniffi_out_err)

    /**
     * This is the first call routed to libPart7, but the next free function goes back to
     * part6Delegate.
     */
    override fun uniffi_qw_ffi_fn_free_scheduledtasksbridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        libPart7.uniffi_qw_ffi_fn_free_scheduledtasksbridge(ptr, uniffi_out_err)

    /**
     * This routes to part6Delegate, while the free functions around it use libPart7. Keep the
     * receiver as written unless the target delegate is meant to change.
     */
    override fun uniffi_qw_ffi_fn_free_scheduledtaskworkspacebridge(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part6Delegate.uniffi_qw_ffi_fn_free_scheduledtaskworkspacebridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_scheduledtaskworkspacesubscription(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        libPart7.uniffi_qw_ffi_fn_free_scheduledtaskworkspacesubscription(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_session(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        libPart7.uniffi_qw_ffi_fn_free_session(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_settingsanalyticsbridge(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        libPart7.uniffi_qw_ffi_fn_free_settingsanalyticsbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_skillmarketbridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        marketAndWebsite.uniffi_qw_ffi_fn_free_skillmarketbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_skillmarketsubscription(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        marketAndWebsite.uniffi_qw_ffi_fn_free_skillmarketsubscription(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_startuprecoverybridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        marketAndWebsite.uniffi_qw_ffi_fn_free_startuprecoverybridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_subscriptioncreditssubscription(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        marketAndWebsite.uniffi_qw_ffi_fn_free_subscriptioncreditssubscription(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_userbehaviordeliverybridge(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        marketAndWebsite.uniffi_qw_ffi_fn_free_userbehaviordeliverybridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_websitepreviewbridge(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        marketAndWebsite.uniffi_qw_ffi_fn_free_websitepreviewbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_websiterendering(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        marketAndWebsite.uniffi_qw_ffi_fn_free_websiterendering(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_workspacedirectorybridge(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        marketAndWebsite.uniffi_qw_ffi_fn_free_workspacedirectorybridge(ptr, uniffi_out_err)

    /**
     * This is the only free function sent to bufferDelegate; the other functions that follow in
     * this file also go to it.
     */
    override fun uniffi_qw_ffi_fn_free_workspacedirectorysubscription(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        bufferDelegate.uniffi_qw_ffi_fn_free_workspacedirectorysubscription(ptr, uniffi_out_err)

    /**
     * The native side fills uniffi_out_err when the call fails. The caller must check it before
     * trusting the returned buffer. A returned RustBuffer belongs to the caller, who reads it and
     * then frees it.
     */
    override fun uniffi_qw_ffi_fn_func_application_data_loading_policy(
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = bufferDelegate.uniffi_qw_ffi_fn_func_application_data_loading_policy(uniffi_out_err)

    /**
     * Under UniFFI's lowering, a RustBuffer passed as an argument is handed over to the native
     * side. The caller must not free or reuse json after this call.
     */
    override fun uniffi_qw_ffi_fn_func_apply_remote_configuration(
        `json`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit = bufferDelegate.uniffi_qw_ffi_fn_func_apply_remote_configuration(json, uniffi_out_err)

    /**
     * The Byte result carries a boolean as 0 or 1, following UniFFI's lowering of bool.
     */
    override fun uniffi_qw_ffi_fn_func_chat_desktop_tool_is_skipped(
        `entryJson`: RustBuffer.ByValue,
        `index`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte = bufferDelegate.uniffi_qw_ffi_fn_func_chat_desktop_tool_is_skipped(entryJson, index, uniffi_out_err)

    /**
     * JNA passes arguments by position. messagesJson and terminalTexts share a type, so swapping
     * them would still compile but send each buffer to the wrong native parameter.
     */
    override fun uniffi_qw_ffi_fn_func_chat_group_desktop_timeline(
        `messagesJson`: RustBuffer.ByValue,
        `terminalTexts`: RustBuffer.ByValue,
        `previousTailCount`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = bufferDelegate.uniffi_qw_ffi_fn_func_chat_group_desktop_timeline(
        messagesJson,
        terminalTexts,
        previousTailCount,
        uniffi_out_err,
    )

    /**
     * This has the same argument order and ownership rules as the desktop timeline call, with a
     * different native entry point.
     */
    override fun uniffi_qw_ffi_fn_func_chat_group_timeline(
        `messagesJson`: RustBuffer.ByValue,
        `terminalTexts`: RustBuffer.ByValue,
        `previousTailCount`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = bufferDelegate.uniffi_qw_ffi_fn_func_chat_group_timeline(
        messagesJson,
        terminalTexts,
        previousTailCount,
        uniffi_out_err,
    )

    /**
     * Both flags are Bytes holding booleans as 0 or 1. Their order must match the native
     * parameters, because the compiler cannot tell the two apart.
     */
    override fun uniffi_qw_ffi_fn_func_chat_listening_submission_rejection(
        `sessionOwnedByCurrentConnection`: Byte,
        `hasVoiceSession`: Byte,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = bufferDelegate.uniffi_qw_ffi_fn_func_chat_listening_submission_rejection(
        sessionOwnedByCurrentConnection,
        hasVoiceSession,
        uniffi_out_err,
    )

    /**
     * This returns Long, while the attachment count call returns Int. Each return width has to
     * match the native signature, or JNA reads the wrong number of bytes.
     */
    override fun uniffi_qw_ffi_fn_func_chat_maximum_attachment_bytes(uniffi_out_err: UniffiRustCallStatus): Long =
        bufferDelegate.uniffi_qw_ffi_fn_func_chat_maximum_attachment_bytes(uniffi_out_err)

    override fun uniffi_qw_ffi_fn_func_chat_maximum_attachments(uniffi_out_err: UniffiRustCallStatus): Int =
        bufferDelegate.uniffi_qw_ffi_fn_func_chat_maximum_attachments(uniffi_out_err)

    /**
     * json and text are both RustBuffers handed over to the native side. Their order matters,
     * because swapping them would go unnoticed at compile time.
     */
    override fun uniffi_qw_ffi_fn_func_chat_parse_barn_reference(
        `json`: RustBuffer.ByValue,
        `text`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = bufferDelegate.uniffi_qw_ffi_fn_func_chat_parse_barn_reference(
        json,
        text,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_func_chat_present_tool_artifacts(
        `entriesJson`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = bufferDelegate.uniffi_qw_ffi_fn_func_chat_present_tool_artifacts(
        entriesJson,
        uniffi_out_err,
    )

    override fun uniffi_qw_ffi_fn_func_chat_project_markdown(
        `json`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = bufferDelegate.uniffi_qw_ffi_fn_func_chat_project_markdown(json, uniffi_out_err)

    /**
     * The five arguments are forwarded in declaration order. maximumContextBytes is a Long and
     * currentInput is a Byte flag. The three buffers are all consumed by the native call.
     */
    override fun uniffi_qw_ffi_fn_func_chat_project_message_markdown(
        `messagesJson`: RustBuffer.ByValue,
        `maximumContextBytes`: Long,
        `transcriptSource`: RustBuffer.ByValue,
        `currentInput`: Byte,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = bufferDelegate.uniffi_qw_ffi_fn_func_chat_project_message_markdown(
        messagesJson, maximumContextBytes, transcriptSource, currentInput, uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_func_chat_project_user_text_links(
        `text`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = bufferDelegate.uniffi_qw_ffi_fn_func_chat_project_user_text_links(text, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_func_chat_prompt_file_open_action(
        `value`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = bufferDelegate.uniffi_qw_ffi_fn_func_chat_prompt_file_open_action(value, uniffi_out_err)

    /**
     * This is an Int result with no arguments besides the status, so a failure is visible only
     * through uniffi_out_err.
     */
    override fun uniffi_qw_ffi_fn_func_chat_queue_capacity(uniffi_out_err: UniffiRustCallStatus): Int =
        bufferDelegate.uniffi_qw_ffi_fn_func_chat_queue_capacity(uniffi_out_err)

    /**
     * existingAttachmentCount is an Int and selectedUris is a RustBuffer handed to the native
     * side. The Int result is meaningful only when uniffi_out_err reports success.
     */
    override fun uniffi_qw_ffi_fn_func_chat_remaining_selectable_attachments(
        `existingAttachmentCount`: Int,
        `selectedUris`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Int = bufferDelegate.uniffi_qw_ffi_fn_func_chat_remaining_selectable_attachments(
        existingAttachmentCount,
        selectedUris,
        uniffi_out_err
    )

    /**
     * mimeType is consumed by the native call, and the Byte result is a 0-or-1 boolean.
     */
    override fun uniffi_qw_ffi_fn_func_chat_renders_mime_as_image(
        `mimeType`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte = bufferDelegate.uniffi_qw_ffi_fn_func_chat_renders_mime_as_image(mimeType, uniffi_out_err)

}
