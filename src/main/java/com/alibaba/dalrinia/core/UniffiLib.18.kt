package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

// Forwards each FFI call to the wrapped native library binding.
class UniffiLib(@JvmField val aboutBridgeLib: UniffiLibPart0) :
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
     * The parameter list must match the native symbol exactly, because JNA passes arguments by
     * position. ptr must point to a live native object for the whole call. Each RustBuffer.ByValue
     * argument is handed to Rust, which takes ownership under UniFFI, so the caller must not free
     * or reuse it afterwards. Rust writes the outcome into uniffiCallStatus; check it before
     * relying on anything the call did.
     */
    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_card_hidden(
        `ptr`: Pointer,
        `id`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_card_hidden(ptr, `id`, uniffiCallStatus)

    /**
     * The Byte result is UniFFI's Boolean encoding: 0 means false and any other value means true.
     * It is only meaningful when uniffiCallStatus reports success.
     */
    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_card_visible(
        `ptr`: Pointer,
        `id`: RustBuffer.ByValue,
        `artifactType`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ): Byte = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_card_visible(
        ptr,
        `id`,
        `artifactType`,
        uniffiCallStatus,
    )

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_closed(
        `ptr`: Pointer,
        `id`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_closed(ptr, `id`, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_list_page_destroyed(
        `ptr`: Pointer,
        `state`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_list_page_destroyed(
        ptr,
        `state`,
        uniffiCallStatus,
    )

    /**
     * offset is a 32-bit Int and state a serialized buffer. Argument order must stay offset then
     * state to match the native export.
     */
    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_list_page_visible(
        `ptr`: Pointer,
        `offset`: Int,
        `state`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_list_page_visible(
        ptr,
        `offset`,
        `state`,
        uniffiCallStatus,
    )

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_view_clicked(
        `ptr`: Pointer,
        `state`: RustBuffer.ByValue,
        `chatId`: RustBuffer.ByValue,
        `artifactId`: RustBuffer.ByValue,
        `artifactType`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_view_clicked(
        ptr,
        `state`,
        `chatId`,
        `artifactId`,
        `artifactType`,
        uniffiCallStatus,
    )

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_album_clicked(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_album_clicked(ptr, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_camera_clicked(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_camera_clicked(ptr, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_entry_clicked(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_entry_clicked(ptr, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_local_clicked(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_local_clicked(ptr, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_panel_closed(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_panel_closed(ptr, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_pick_result(
        `ptr`: Pointer,
        `secondaryLabel`: RustBuffer.ByValue,
        `emptyAlbum`: RustBuffer.ByValue,
        `count`: Int,
        `draftId`: RustBuffer.ByValue,
        `ownerLifeId`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_pick_result(
        ptr,
        `secondaryLabel`,
        `emptyAlbum`,
        `count`,
        `draftId`,
        `ownerLifeId`,
        uniffiCallStatus,
    )

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_removed(
        `ptr`: Pointer,
        `draftId`: RustBuffer.ByValue,
        `kind`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_removed(
        ptr,
        `draftId`,
        `kind`,
        uniffiCallStatus,
    )

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_chat_page_destroyed(
        `ptr`: Pointer,
        `state`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_chat_page_destroyed(
        ptr,
        `state`,
        uniffiCallStatus,
    )

    /**
     * hasHistory is a Boolean lowered to a Byte, 1 for true and 0 for false. Passing another
     * nonzero value still reads as true on the Rust side.
     */
    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_chat_page_visible(
        `ptr`: Pointer,
        `state`: RustBuffer.ByValue,
        `hasHistory`: Byte,
        `themeMode`: RustBuffer.ByValue,
        `draftId`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_chat_page_visible(
        ptr,
        `state`,
        `hasHistory`,
        `themeMode`,
        `draftId`,
        uniffiCallStatus,
    )

    /**
     * contentLength is a 32-bit Int. Anything larger than 2_147_483_647 must be clamped by the
     * caller before lowering, or it wraps.
     */
    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_copy_answer_clicked(
        `ptr`: Pointer,
        `target`: RustBuffer.ByValue,
        `contentLength`: Int,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_copy_answer_clicked(
        ptr,
        `target`,
        `contentLength`,
        uniffiCallStatus,
    )

    /**
     * hasQuestion is a Boolean lowered to a Byte, with the same 0/1 encoding as hasHistory.
     */
    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_panel_closed(
        `ptr`: Pointer,
        `hasQuestion`: Byte,
        `state`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_panel_closed(
        ptr,
        `hasQuestion`,
        `state`,
        uniffiCallStatus,
    )

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_panel_exposure_closed(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_panel_exposure_closed(ptr, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_panel_hidden(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_panel_hidden(ptr, uniffiCallStatus)

    /**
     * Returns an encoded Boolean Byte, like artifact_card_visible: 0 is false, nonzero is true.
     */
    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_panel_visible(
        `ptr`: Pointer,
        `mode`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ): Byte =
        aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_panel_visible(ptr, `mode`, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_selector_opened(
        `ptr`: Pointer,
        `selectedModel`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_selector_opened(
        ptr,
        `selectedModel`,
        uniffiCallStatus,
    )

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_more_menu_action_clicked(
        `ptr`: Pointer,
        `state`: RustBuffer.ByValue,
        `action`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_more_menu_action_clicked(
        ptr,
        `state`,
        `action`,
        uniffiCallStatus,
    )

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_more_menu_closed(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_more_menu_closed(ptr, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_more_menu_hidden(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_more_menu_hidden(ptr, uniffiCallStatus)

    /**
     * Returns an encoded Boolean Byte: 0 is false, nonzero is true.
     */
    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_more_menu_visible(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ): Byte = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_more_menu_visible(ptr, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_new_conversation_clicked(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_new_conversation_clicked(ptr, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_note_draft_manually_edited(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_note_draft_manually_edited(ptr, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_observe_artifact_generation(
        `ptr`: Pointer,
        `status`: RustBuffer.ByValue,
        `chatId`: RustBuffer.ByValue,
        `artifactId`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_observe_artifact_generation(
        ptr,
        `status`,
        `chatId`,
        `artifactId`,
        uniffiCallStatus,
    )

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_permission_result(
        `ptr`: Pointer,
        `scene`: RustBuffer.ByValue,
        `grantState`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_permission_result(
        ptr,
        `scene`,
        `grantState`,
        uniffiCallStatus,
    )

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_answer_result(
        `ptr`: Pointer,
        `secondaryLabel`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_answer_result(
        ptr,
        `secondaryLabel`,
        uniffiCallStatus,
    )

    /**
     * fileSize is a 64-bit Long, so sizes past Int range pass without truncation. For example, a 3
     * GiB file is 3_221_225_472 bytes, which would overflow a 32-bit Int.
     */
    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_attachment_upload_result(
        `ptr`: Pointer,
        `draftId`: RustBuffer.ByValue,
        `kind`: RustBuffer.ByValue,
        `status`: RustBuffer.ByValue,
        `payloadType`: RustBuffer.ByValue,
        `fileSize`: Long,
        `secondaryLabel`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_attachment_upload_result(
        ptr,
        `draftId`,
        `kind`,
        `status`,
        `payloadType`,
        `fileSize`,
        `secondaryLabel`,
        uniffiCallStatus,
    )

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_chat_delete_result(
        `ptr`: Pointer,
        `state`: RustBuffer.ByValue,
        `secondaryLabel`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_chat_delete_result(
        ptr,
        `state`,
        `secondaryLabel`,
        uniffiCallStatus,
    )

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_first_token(
        `ptr`: Pointer,
        `state`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_first_token(ptr, `state`, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_send_clicked(
        `ptr`: Pointer,
        `state`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_send_clicked(ptr, `state`, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_send_result(
        `ptr`: Pointer,
        `state`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_send_result(ptr, `state`, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_stop_clicked(
        `ptr`: Pointer,
        `state`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_stop_clicked(ptr, `state`, uniffiCallStatus)

    /**
     * Once this returns, ptr still needs its own release; shutdown does not free the handle passed
     * here.
     */
    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_shutdown(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = aboutBridgeLib.uniffi_qw_ffi_fn_method_chatanalyticsbridge_shutdown(ptr, uniffiCallStatus)

    /**
     * This call and the other Long-returning calls below that take no uniffiCallStatus follow
     * UniFFI's async shape. The Long is a future handle, and success or failure is read when that
     * handle completes, not from this call. Adding or dropping an argument here without changing
     * the native export would shift every argument JNA pushes.
     */
    override fun uniffi_qw_ffi_fn_method_chatartifactdirectorybridge_directory(
        `ptr`: Pointer,
        `listener`: RustBuffer.ByValue,
        `options`: RustBuffer.ByValue,
    ): Long =
        aboutBridgeLib.uniffi_qw_ffi_fn_method_chatartifactdirectorybridge_directory(ptr, `listener`, `options`)

    /**
     * The returned RustBuffer belongs to the caller and must be lifted and then freed exactly
     * once, or it leaks. Its contents mean something only when uniffiCallStatus reports success.
     * The same holds for content_older, content_parts and content_window.
     */
    override fun uniffi_qw_ffi_fn_method_chatartifactdirectorybridge_loading_snapshot(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        aboutBridgeLib.uniffi_qw_ffi_fn_method_chatartifactdirectorybridge_loading_snapshot(ptr, uniffiCallStatus)

    /**
     * listener is a Long here, while directory takes its listener as a RustBuffer. The two are not
     * interchangeable, so each must be lowered the way its own signature expects.
     */
    override fun uniffi_qw_ffi_fn_method_chatartifactdirectorybridge_observe_loading(
        `ptr`: Pointer,
        `listener`: Long,
    ): Long =
        aboutBridgeLib.uniffi_qw_ffi_fn_method_chatartifactdirectorybridge_observe_loading(ptr, `listener`)

    override fun uniffi_qw_ffi_fn_method_chatartifactdirectorybridge_root(
        `ptr`: Pointer,
        `filter`: RustBuffer.ByValue,
    ): Long =
        aboutBridgeLib.uniffi_qw_ffi_fn_method_chatartifactdirectorybridge_root(ptr, `filter`)

    /**
     * This is the same async shape as the directory bridge calls. The Long is a future handle, and
     * errors surface only when that handle is completed.
     */
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_apply_question_intent(
        `ptr`: Pointer,
        `intent`: RustBuffer.ByValue,
    ): Long =
        aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_apply_question_intent(ptr, `intent`)

    /**
     * This takes only the object handle and still returns a future handle, so cancellation has
     * finished only once that future completes, not when this returns.
     */
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_cancel_turn(`ptr`: Pointer): Long =
        aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_cancel_turn(ptr)

    /**
     * limit is a serialized RustBuffer, not a count, so it must be built with the same converter
     * used for load_content_older.
     */
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_content_older(
        `ptr`: Pointer,
        `limit`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_content_older(ptr, `limit`, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatclientbridge_content_parts(
        `ptr`: Pointer,
        `turnId`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_content_parts(ptr, `turnId`, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatclientbridge_content_window(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_content_window(ptr, uniffiCallStatus)

    /**
     * title is lowered into a RustBuffer that Rust takes over. The Long result is a future handle,
     * not a chat id.
     */
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_create_chat(
        `ptr`: Pointer,
        `title`: RustBuffer.ByValue,
    ): Long =
        aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_create_chat(ptr, `title`)

    override fun uniffi_qw_ffi_fn_method_chatclientbridge_dismiss_failure_card(
        `ptr`: Pointer,
        `dismissGuid`: RustBuffer.ByValue,
    ): Long =
        aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_dismiss_failure_card(ptr, `dismissGuid`)

    /**
     * This takes only the object handle and returns a future handle. Leaving has taken effect only
     * once that handle completes.
     */
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_leave_current(`ptr`: Pointer): Long =
        aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_leave_current(ptr)

    /**
     * limit is a plain Long here but a RustBuffer in load_content_older and content_older. Those
     * two take a serialized value built by its converter, and a raw number would not fit their
     * buffer layout.
     */
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_load_content_near(
        `ptr`: Pointer,
        `limit`: Long,
        `turnId`: RustBuffer.ByValue,
    ): Long =
        aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_load_content_near(ptr, `limit`, `turnId`)

    override fun uniffi_qw_ffi_fn_method_chatclientbridge_load_content_older(
        `ptr`: Pointer,
        `limit`: RustBuffer.ByValue,
    ): Long =
        aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_load_content_older(ptr, `limit`)

    override fun uniffi_qw_ffi_fn_method_chatclientbridge_load_content_parts(
        `ptr`: Pointer,
        `turnId`: RustBuffer.ByValue,
    ): Long =
        aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_load_content_parts(ptr, `turnId`)

    /**
     * chatId and focusTurnId are both handed over as RustBuffers, and focusTurnId is serialized
     * even when there is no turn to focus. The result is a future handle.
     */
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_open_chat(
        `ptr`: Pointer,
        `chatId`: RustBuffer.ByValue,
        `focusTurnId`: RustBuffer.ByValue,
    ): Long =
        aboutBridgeLib.uniffi_qw_ffi_fn_method_chatclientbridge_open_chat(ptr, `chatId`, `focusTurnId`)
}
