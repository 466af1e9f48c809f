package com.alibaba.dalrinia.core

import com.sun.jna.Native
import com.sun.jna.Pointer

// Combines the generated FFI interface parts and forwards each call to the part that declares it.
class UniffiLib(
    @JvmField val part0: UniffiLibPart0,
    @JvmField val part1: UniffiLibPart1,
    @JvmField val part2: UniffiLibPart2,
    @JvmField val part3: UniffiLibPart3,
    @JvmField val part4: UniffiLibPart4,
    @JvmField val part5: UniffiLibPart5,
    @JvmField val part6: UniffiLibPart6,
    @JvmField val part7: UniffiLibPart7,
    @JvmField val part8: UniffiLibPart8,
    @JvmField val part9: UniffiLibPart9,
    @JvmField val part10: UniffiLibPart10,
    @JvmField val part11: UniffiLibPart11,
    @JvmField val part12: UniffiLibPart12,
    @JvmField val part13: UniffiLibPart13,
    @JvmField val part14: UniffiLibPart14,
    @JvmField val part15: UniffiLibPart15,
    @JvmField val part16: UniffiLibPart16,
    @JvmField val part17: UniffiLibPart17,
    @JvmField val part18: UniffiLibPart18,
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
     * Nothing in the companion is built until first touched, so merely referencing UniffiLib does
     * not load the native library.
     */
    companion object {
        /**
         * A lazy block is synchronized by default, so concurrent first callers all get the same
         * instance. If any load throws, for example because the library can't be found, the
         * exception reaches that caller and the value stays unset, so the next access tries all
         * nineteen loads again.
         */
        val INSTANCE: UniffiLib by lazy(InstanceLazyInitializer)
        /**
         * Separate from INSTANCE, so creating the cleaner neither forces nor waits on the native
         * load.
         */
        val CLEANER: CleanerFacade by lazy(CleanerLazyInitializer)

        /**
         * What a pointer-returning forward hands back when the native call answered NULL: a failed
         * call returns NULL with its error in the call status, which the caller checks before it
         * uses the value, so this is never used; it only keeps Kotlin's non-null check from
         * throwing before the typed failure is raised.
         */
        private val NULL_HANDLE = Pointer(0)
    }

    /**
     * Forwarding targets are not uniform. Most future entry points live in part10, but the i8 and
     * u8 cancel and poll variants, free_u8 and complete_u8 live in part9, while complete_i8 and
     * free_i8 are in part10. Each target is typed, so a forward to a part that lacks the function
     * doesn't compile; if the parts are regenerated and functions move between them, these bodies
     * must move too.
     */
    override fun ffi_qw_ffi_rust_future_cancel_f32(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_cancel_f32(future)

    override fun ffi_qw_ffi_rust_future_cancel_f64(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_cancel_f64(future)

    override fun ffi_qw_ffi_rust_future_cancel_i16(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_cancel_i16(future)

    override fun ffi_qw_ffi_rust_future_cancel_i32(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_cancel_i32(future)

    override fun ffi_qw_ffi_rust_future_cancel_i64(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_cancel_i64(future)

    override fun ffi_qw_ffi_rust_future_cancel_i8(future: Long): Unit =
        part9.ffi_qw_ffi_rust_future_cancel_i8(future)

    override fun ffi_qw_ffi_rust_future_cancel_pointer(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_cancel_pointer(future)

    override fun ffi_qw_ffi_rust_future_cancel_rust_buffer(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_cancel_rust_buffer(future)

    override fun ffi_qw_ffi_rust_future_cancel_u16(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_cancel_u16(future)

    override fun ffi_qw_ffi_rust_future_cancel_u32(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_cancel_u32(future)

    override fun ffi_qw_ffi_rust_future_cancel_u64(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_cancel_u64(future)

    override fun ffi_qw_ffi_rust_future_cancel_u8(future: Long): Unit =
        part9.ffi_qw_ffi_rust_future_cancel_u8(future)

    override fun ffi_qw_ffi_rust_future_cancel_void(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_cancel_void(future)

    /**
     * Failure is reported through status_ rather than by throwing; the returned value means
     * something only when status_ reports success.
     */
    override fun ffi_qw_ffi_rust_future_complete_f32(future: Long,status_: UniffiRustCallStatus,): Float =
        part10.ffi_qw_ffi_rust_future_complete_f32(future,status_)

    override fun ffi_qw_ffi_rust_future_complete_f64(future: Long,status_: UniffiRustCallStatus,): Double =
        part10.ffi_qw_ffi_rust_future_complete_f64(future,status_)

    override fun ffi_qw_ffi_rust_future_complete_i16(future: Long,status_: UniffiRustCallStatus,): Short =
        part10.ffi_qw_ffi_rust_future_complete_i16(future,status_)

    override fun ffi_qw_ffi_rust_future_complete_i32(future: Long,status_: UniffiRustCallStatus,): Int =
        part10.ffi_qw_ffi_rust_future_complete_i32(future,status_)

    override fun ffi_qw_ffi_rust_future_complete_i64(future: Long,status_: UniffiRustCallStatus,): Long =
        part10.ffi_qw_ffi_rust_future_complete_i64(future,status_)

    override fun ffi_qw_ffi_rust_future_complete_i8(future: Long,status_: UniffiRustCallStatus,): Byte =
        part10.ffi_qw_ffi_rust_future_complete_i8(future,status_)

    override fun ffi_qw_ffi_rust_future_complete_pointer(future: Long,status_: UniffiRustCallStatus,): Pointer =
        part10.ffi_qw_ffi_rust_future_complete_pointer(future,status_) ?: NULL_HANDLE

    override fun ffi_qw_ffi_rust_future_complete_rust_buffer(future: Long,status_: UniffiRustCallStatus,): RustBuffer.ByValue =
        part10.ffi_qw_ffi_rust_future_complete_rust_buffer(future,status_)

    /**
     * Unsigned results arrive in the signed type of the same width: a u16 of 65535 comes back as
     * Short -1, and toUShort() recovers it.
     */
    override fun ffi_qw_ffi_rust_future_complete_u16(future: Long,status_: UniffiRustCallStatus,): Short =
        part10.ffi_qw_ffi_rust_future_complete_u16(future,status_)

    override fun ffi_qw_ffi_rust_future_complete_u32(future: Long,status_: UniffiRustCallStatus,): Int =
        part10.ffi_qw_ffi_rust_future_complete_u32(future,status_)

    /**
     * A u64 above Long.MAX_VALUE, such as 2^63, comes back negative; read it with toULong().
     */
    override fun ffi_qw_ffi_rust_future_complete_u64(future: Long,status_: UniffiRustCallStatus,): Long =
        part10.ffi_qw_ffi_rust_future_complete_u64(future,status_)

    override fun ffi_qw_ffi_rust_future_complete_u8(future: Long,status_: UniffiRustCallStatus,): Byte =
        part9.ffi_qw_ffi_rust_future_complete_u8(future,status_)

    override fun ffi_qw_ffi_rust_future_complete_void(future: Long,status_: UniffiRustCallStatus,): Unit =
        part10.ffi_qw_ffi_rust_future_complete_void(future,status_)

    /**
     * Under the UniFFI future protocol, free comes last, after complete or cancel, and the handle
     * must not be passed to any call afterwards.
     */
    override fun ffi_qw_ffi_rust_future_free_f32(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_free_f32(future)

    override fun ffi_qw_ffi_rust_future_free_f64(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_free_f64(future)

    override fun ffi_qw_ffi_rust_future_free_i16(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_free_i16(future)

    override fun ffi_qw_ffi_rust_future_free_i32(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_free_i32(future)

    override fun ffi_qw_ffi_rust_future_free_i64(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_free_i64(future)

    override fun ffi_qw_ffi_rust_future_free_i8(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_free_i8(future)

    override fun ffi_qw_ffi_rust_future_free_pointer(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_free_pointer(future)

    override fun ffi_qw_ffi_rust_future_free_rust_buffer(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_free_rust_buffer(future)

    override fun ffi_qw_ffi_rust_future_free_u16(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_free_u16(future)

    override fun ffi_qw_ffi_rust_future_free_u32(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_free_u32(future)

    override fun ffi_qw_ffi_rust_future_free_u64(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_free_u64(future)

    override fun ffi_qw_ffi_rust_future_free_u8(future: Long): Unit =
        part9.ffi_qw_ffi_rust_future_free_u8(future)

    override fun ffi_qw_ffi_rust_future_free_void(future: Long): Unit =
        part10.ffi_qw_ffi_rust_future_free_void(future)

    /**
     * callbackData goes to the native side and is handed back unchanged to callback, which lets
     * one callback tell pending futures apart. The callback object must stay reachable from Kotlin
     * for as long as the native side may still call it, since JNA callbacks that are
     * garbage-collected stop working.
     */
    override fun ffi_qw_ffi_rust_future_poll_f32(future: Long,callback: UniffiRustFutureContinuationCallback,callbackData: Long,): Unit =
        part10.ffi_qw_ffi_rust_future_poll_f32(future,callback,callbackData)

    override fun ffi_qw_ffi_rust_future_poll_f64(future: Long,callback: UniffiRustFutureContinuationCallback,callbackData: Long,): Unit =
        part10.ffi_qw_ffi_rust_future_poll_f64(future,callback,callbackData)

    override fun ffi_qw_ffi_rust_future_poll_i16(future: Long,callback: UniffiRustFutureContinuationCallback,callbackData: Long,): Unit =
        part10.ffi_qw_ffi_rust_future_poll_i16(future,callback,callbackData)

    override fun ffi_qw_ffi_rust_future_poll_i32(future: Long,callback: UniffiRustFutureContinuationCallback,callbackData: Long,): Unit =
        part10.ffi_qw_ffi_rust_future_poll_i32(future,callback,callbackData)

    override fun ffi_qw_ffi_rust_future_poll_i64(future: Long,callback: UniffiRustFutureContinuationCallback,callbackData: Long,): Unit =
        part10.ffi_qw_ffi_rust_future_poll_i64(future,callback,callbackData)

    override fun ffi_qw_ffi_rust_future_poll_i8(future: Long,callback: UniffiRustFutureContinuationCallback,callbackData: Long,): Unit =
        part9.ffi_qw_ffi_rust_future_poll_i8(future,callback,callbackData)

    override fun ffi_qw_ffi_rust_future_poll_pointer(future: Long,callback: UniffiRustFutureContinuationCallback,callbackData: Long,): Unit =
        part10.ffi_qw_ffi_rust_future_poll_pointer(future,callback,callbackData)

    override fun ffi_qw_ffi_rust_future_poll_rust_buffer(future: Long,callback: UniffiRustFutureContinuationCallback,callbackData: Long,): Unit =
        part10.ffi_qw_ffi_rust_future_poll_rust_buffer(future,callback,callbackData)

    override fun ffi_qw_ffi_rust_future_poll_u16(future: Long,callback: UniffiRustFutureContinuationCallback,callbackData: Long,): Unit =
        part10.ffi_qw_ffi_rust_future_poll_u16(future,callback,callbackData)

    override fun ffi_qw_ffi_rust_future_poll_u32(future: Long,callback: UniffiRustFutureContinuationCallback,callbackData: Long,): Unit =
        part10.ffi_qw_ffi_rust_future_poll_u32(future,callback,callbackData)

    override fun ffi_qw_ffi_rust_future_poll_u64(future: Long,callback: UniffiRustFutureContinuationCallback,callbackData: Long,): Unit =
        part10.ffi_qw_ffi_rust_future_poll_u64(future,callback,callbackData)

    override fun ffi_qw_ffi_rust_future_poll_u8(future: Long,callback: UniffiRustFutureContinuationCallback,callbackData: Long,): Unit =
        part9.ffi_qw_ffi_rust_future_poll_u8(future,callback,callbackData)

    override fun ffi_qw_ffi_rust_future_poll_void(future: Long,callback: UniffiRustFutureContinuationCallback,callbackData: Long,): Unit =
        part10.ffi_qw_ffi_rust_future_poll_void(future,callback,callbackData)

    override fun ffi_qw_ffi_rustbuffer_alloc(size: Long,status_: UniffiRustCallStatus,): RustBuffer.ByValue =
        part9.ffi_qw_ffi_rustbuffer_alloc(size,status_)

    /**
     * buf is passed by value; after this call its data refers to released memory, so the buffer
     * must not be read or freed again.
     */
    override fun ffi_qw_ffi_rustbuffer_free(buf: RustBuffer.ByValue,status_: UniffiRustCallStatus,): Unit =
        part9.ffi_qw_ffi_rustbuffer_free(buf,status_)

    override fun ffi_qw_ffi_rustbuffer_from_bytes(bytes: ForeignBytes.ByValue,status_: UniffiRustCallStatus,): RustBuffer.ByValue =
        part9.ffi_qw_ffi_rustbuffer_from_bytes(bytes,status_)

    /**
     * Reserve may move the data to make room, so the returned buffer replaces buf and only the
     * result should be used from here on.
     */
    override fun ffi_qw_ffi_rustbuffer_reserve(buf: RustBuffer.ByValue,additional: Long,status_: UniffiRustCallStatus,): RustBuffer.ByValue =
        part9.ffi_qw_ffi_rustbuffer_reserve(buf,additional,status_)

    /**
     * This is the only forward to part18; constructor checksum getters sit in part17 and
     * free-function ones in part10.
     */
    override fun ffi_qw_ffi_uniffi_contract_version(): Int =
        part18.ffi_qw_ffi_uniffi_contract_version()

    /**
     * Checksums come back as Short, so one above 32767 reads as negative: 40000 arrives as -25536.
     * Compare at the same signed width, or convert both sides with toUShort().
     */
    override fun uniffi_qw_ffi_checksum_constructor_aboutbridge_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_aboutbridge_new()

    override fun uniffi_qw_ffi_checksum_constructor_automaticdiagnosticsbridge_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_automaticdiagnosticsbridge_new()

    override fun uniffi_qw_ffi_checksum_constructor_chatanalyticsbridge_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_chatanalyticsbridge_new()

    override fun uniffi_qw_ffi_checksum_constructor_chatclientbridge_for_app_environment(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_chatclientbridge_for_app_environment()

    override fun uniffi_qw_ffi_checksum_constructor_chatcomposerbridge_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_chatcomposerbridge_new()

    override fun uniffi_qw_ffi_checksum_constructor_chatfileuploadcancellation_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_chatfileuploadcancellation_new()

    override fun uniffi_qw_ffi_checksum_constructor_chatmodelselectionbridge_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_chatmodelselectionbridge_new()

    override fun uniffi_qw_ffi_checksum_constructor_chatmodelselectionbridge_without_persistence(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_chatmodelselectionbridge_without_persistence()

    override fun uniffi_qw_ffi_checksum_constructor_chatopencancellation_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_chatopencancellation_new()

    override fun uniffi_qw_ffi_checksum_constructor_chatvoiceinputbridge_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_chatvoiceinputbridge_new()

    override fun uniffi_qw_ffi_checksum_constructor_customerservicebridge_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_customerservicebridge_new()

    override fun uniffi_qw_ffi_checksum_constructor_desktopremotecancellation_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_desktopremotecancellation_new()

    override fun uniffi_qw_ffi_checksum_constructor_featurepolicybridge_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_featurepolicybridge_new()

    override fun uniffi_qw_ffi_checksum_constructor_feedbackbridge_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_feedbackbridge_new()

    override fun uniffi_qw_ffi_checksum_constructor_feedbackbridge_with_diagnostics(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_feedbackbridge_with_diagnostics()

    override fun uniffi_qw_ffi_checksum_constructor_filepreviewrequestcancellation_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_filepreviewrequestcancellation_new()

    override fun uniffi_qw_ffi_checksum_constructor_fileresourcecancellation_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_fileresourcecancellation_new()

    override fun uniffi_qw_ffi_checksum_constructor_keyvaluestoragebridge_initialize(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_keyvaluestoragebridge_initialize()

    override fun uniffi_qw_ffi_checksum_constructor_session_for_startup_recovery(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_session_for_startup_recovery()

    override fun uniffi_qw_ffi_checksum_constructor_session_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_session_new()

    override fun uniffi_qw_ffi_checksum_constructor_session_with_local_data(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_session_with_local_data()

    override fun uniffi_qw_ffi_checksum_constructor_settingsanalyticsbridge_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_settingsanalyticsbridge_new()

    override fun uniffi_qw_ffi_checksum_constructor_startuprecoverybridge_new(): Short =
        part17.uniffi_qw_ffi_checksum_constructor_startuprecoverybridge_new()

    /**
     * Free-function checksum getters forward to part10, not to part17 like the constructor ones
     * above.
     */
    override fun uniffi_qw_ffi_checksum_func_application_data_loading_policy(): Short =
        part10.uniffi_qw_ffi_checksum_func_application_data_loading_policy()

    override fun uniffi_qw_ffi_checksum_func_apply_remote_configuration(): Short =
        part10.uniffi_qw_ffi_checksum_func_apply_remote_configuration()

    override fun uniffi_qw_ffi_checksum_func_chat_desktop_tool_is_skipped(): Short =
        part10.uniffi_qw_ffi_checksum_func_chat_desktop_tool_is_skipped()

    override fun uniffi_qw_ffi_checksum_func_chat_group_desktop_timeline(): Short =
        part10.uniffi_qw_ffi_checksum_func_chat_group_desktop_timeline()

    override fun uniffi_qw_ffi_checksum_func_chat_group_timeline(): Short =
        part10.uniffi_qw_ffi_checksum_func_chat_group_timeline()

    override fun uniffi_qw_ffi_checksum_func_chat_listening_submission_rejection(): Short =
        part10.uniffi_qw_ffi_checksum_func_chat_listening_submission_rejection()

    override fun uniffi_qw_ffi_checksum_func_chat_maximum_attachment_bytes(): Short =
        part10.uniffi_qw_ffi_checksum_func_chat_maximum_attachment_bytes()

    override fun uniffi_qw_ffi_checksum_func_chat_maximum_attachments(): Short =
        part10.uniffi_qw_ffi_checksum_func_chat_maximum_attachments()

    override fun uniffi_qw_ffi_checksum_func_chat_parse_barn_reference(): Short =
        part10.uniffi_qw_ffi_checksum_func_chat_parse_barn_reference()

    override fun uniffi_qw_ffi_checksum_func_chat_present_tool_artifacts(): Short =
        part10.uniffi_qw_ffi_checksum_func_chat_present_tool_artifacts()

    override fun uniffi_qw_ffi_checksum_func_chat_project_markdown(): Short =
        part10.uniffi_qw_ffi_checksum_func_chat_project_markdown()

    override fun uniffi_qw_ffi_checksum_func_chat_project_message_markdown(): Short =
        part10.uniffi_qw_ffi_checksum_func_chat_project_message_markdown()

    override fun uniffi_qw_ffi_checksum_func_chat_project_user_text_links(): Short =
        part10.uniffi_qw_ffi_checksum_func_chat_project_user_text_links()

    /**
     * Each override only forwards: the Short comes back from the chosen binding unchanged, with no
     * caching, so every call queries that binding again. Which of the four constructor values
     * receives a call depends on which one declares the checksum, not on its name prefix.
     */
    override fun uniffi_qw_ffi_checksum_func_chat_prompt_file_open_action(
): Short = part10.uniffi_qw_ffi_checksum_func_chat_prompt_file_open_action()
override fun uniffi_qw_ffi_checksum_func_chat_queue_capacity(
): Short = part10.uniffi_qw_ffi_checksum_func_chat_queue_capacity()
override fun uniffi_qw_ffi_checksum_func_chat_remaining_selectable_attachments(
): Short = part10.uniffi_qw_ffi_checksum_func_chat_remaining_selectable_attachments()
override fun uniffi_qw_ffi_checksum_func_chat_renders_mime_as_image(
): Short = part10.uniffi_qw_ffi_checksum_func_chat_renders_mime_as_image()
override fun uniffi_qw_ffi_checksum_func_chat_resolve_artifact_size(
): Short = part10.uniffi_qw_ffi_checksum_func_chat_resolve_artifact_size()
override fun uniffi_qw_ffi_checksum_func_chat_select_attachments(
): Short = part10.uniffi_qw_ffi_checksum_func_chat_select_attachments()
override fun uniffi_qw_ffi_checksum_func_chat_submission_decision(
): Short = part10.uniffi_qw_ffi_checksum_func_chat_submission_decision()
override fun uniffi_qw_ffi_checksum_func_chat_tool_icon_with_status(
): Short = part10.uniffi_qw_ffi_checksum_func_chat_tool_icon_with_status()
override fun uniffi_qw_ffi_checksum_func_chat_tool_is_skipped(
): Short = part10.uniffi_qw_ffi_checksum_func_chat_tool_is_skipped()
override fun uniffi_qw_ffi_checksum_func_chat_tool_skip_deadline_ms(
): Short = part10.uniffi_qw_ffi_checksum_func_chat_tool_skip_deadline_ms()
override fun uniffi_qw_ffi_checksum_func_chat_upload_name_seed(
): Short = part10.uniffi_qw_ffi_checksum_func_chat_upload_name_seed()
/**
 * Checksums for the note web cookie, covering the payload, clearance, request and prerelease host,
 * are all answered by part10. They are not grouped with the account or listener delegates.
 */
override fun uniffi_qw_ffi_checksum_func_evaluate_qwen_note_web_cookie_payload(
): Short = part10.uniffi_qw_ffi_checksum_func_evaluate_qwen_note_web_cookie_payload()
override fun uniffi_qw_ffi_checksum_func_feedback_description_edit(
): Short = part10.uniffi_qw_ffi_checksum_func_feedback_description_edit()
override fun uniffi_qw_ffi_checksum_func_file_preview_download_allowed(
): Short = part10.uniffi_qw_ffi_checksum_func_file_preview_download_allowed()
override fun uniffi_qw_ffi_checksum_func_file_preview_html_document(
): Short = part10.uniffi_qw_ffi_checksum_func_file_preview_html_document()
override fun uniffi_qw_ffi_checksum_func_file_preview_html_max_bytes(
): Short = part10.uniffi_qw_ffi_checksum_func_file_preview_html_max_bytes()
override fun uniffi_qw_ffi_checksum_func_file_preview_kind(
): Short = part10.uniffi_qw_ffi_checksum_func_file_preview_kind()
override fun uniffi_qw_ffi_checksum_func_generate_client_turn_id(
): Short = part10.uniffi_qw_ffi_checksum_func_generate_client_turn_id()
override fun uniffi_qw_ffi_checksum_func_group_phone_3_4_4(
): Short = part10.uniffi_qw_ffi_checksum_func_group_phone_3_4_4()
override fun uniffi_qw_ffi_checksum_func_group_workspace_members(
): Short = part10.uniffi_qw_ffi_checksum_func_group_workspace_members()
/**
 * Both logging initialisers and write_log further down forward to part10. A mismatch in any
 * one of them is reported through the same object.
 */
override fun uniffi_qw_ffi_checksum_func_initialize_logging(
): Short = part10.uniffi_qw_ffi_checksum_func_initialize_logging()
override fun uniffi_qw_ffi_checksum_func_initialize_logging_with_diagnostics(
): Short = part10.uniffi_qw_ffi_checksum_func_initialize_logging_with_diagnostics()
/**
 * The install and shutdown reporter functions are free functions, so they forward to part10.
 * The reporter's own update method is the one that goes to part17.
 */
override fun uniffi_qw_ffi_checksum_func_install_analytics_account_reporter(
): Short = part10.uniffi_qw_ffi_checksum_func_install_analytics_account_reporter()
override fun uniffi_qw_ffi_checksum_func_install_performance_monitoring(
): Short = part10.uniffi_qw_ffi_checksum_func_install_performance_monitoring()
override fun uniffi_qw_ffi_checksum_func_ios_video_engine_gray_enabled(
): Short = part10.uniffi_qw_ffi_checksum_func_ios_video_engine_gray_enabled()
override fun uniffi_qw_ffi_checksum_func_is_submittable_phone(
): Short = part10.uniffi_qw_ffi_checksum_func_is_submittable_phone()
override fun uniffi_qw_ffi_checksum_func_is_svg_preview_source(
): Short = part10.uniffi_qw_ffi_checksum_func_is_svg_preview_source()
override fun uniffi_qw_ffi_checksum_func_key_value_user_partition(
): Short = part10.uniffi_qw_ffi_checksum_func_key_value_user_partition()
override fun uniffi_qw_ffi_checksum_func_network_environment_base_url(
): Short = part10.uniffi_qw_ffi_checksum_func_network_environment_base_url()
override fun uniffi_qw_ffi_checksum_func_new_task_greeting(
): Short = part10.uniffi_qw_ffi_checksum_func_new_task_greeting()
override fun uniffi_qw_ffi_checksum_func_normalize_phone_input(
): Short = part10.uniffi_qw_ffi_checksum_func_normalize_phone_input()
override fun uniffi_qw_ffi_checksum_func_order_sidebar_sessions(
): Short = part10.uniffi_qw_ffi_checksum_func_order_sidebar_sessions()
override fun uniffi_qw_ffi_checksum_func_qwen_note_web_cookie_clearance(
): Short = part10.uniffi_qw_ffi_checksum_func_qwen_note_web_cookie_clearance()
override fun uniffi_qw_ffi_checksum_func_qwen_note_web_cookie_request(
): Short = part10.uniffi_qw_ffi_checksum_func_qwen_note_web_cookie_request()
override fun uniffi_qw_ffi_checksum_func_qwen_note_web_uses_prerelease_host(
): Short = part10.uniffi_qw_ffi_checksum_func_qwen_note_web_uses_prerelease_host()
override fun uniffi_qw_ffi_checksum_func_remote_configuration_namespaces(
): Short = part10.uniffi_qw_ffi_checksum_func_remote_configuration_namespaces()
override fun uniffi_qw_ffi_checksum_func_reset_analytics_sdk(
): Short = part10.uniffi_qw_ffi_checksum_func_reset_analytics_sdk()
override fun uniffi_qw_ffi_checksum_func_safe_download_file_name(
): Short = part10.uniffi_qw_ffi_checksum_func_safe_download_file_name()
override fun uniffi_qw_ffi_checksum_func_shutdown_analytics_account_reporter(
): Short = part10.uniffi_qw_ffi_checksum_func_shutdown_analytics_account_reporter()
override fun uniffi_qw_ffi_checksum_func_skill_use_merged_draft(
): Short = part10.uniffi_qw_ffi_checksum_func_skill_use_merged_draft()
override fun uniffi_qw_ffi_checksum_func_submit_analytics_account(
): Short = part10.uniffi_qw_ffi_checksum_func_submit_analytics_account()
override fun uniffi_qw_ffi_checksum_func_subscription_management_url(
): Short = part10.uniffi_qw_ffi_checksum_func_subscription_management_url()
override fun uniffi_qw_ffi_checksum_func_voice_memo_destination(
): Short = part10.uniffi_qw_ffi_checksum_func_voice_memo_destination()
override fun uniffi_qw_ffi_checksum_func_voice_memo_merged_draft(
): Short = part10.uniffi_qw_ffi_checksum_func_voice_memo_merged_draft()
override fun uniffi_qw_ffi_checksum_func_voice_memo_transcript_is_consumable(
): Short = part10.uniffi_qw_ffi_checksum_func_voice_memo_transcript_is_consumable()
override fun uniffi_qw_ffi_checksum_func_workspace_avatar(
): Short = part10.uniffi_qw_ffi_checksum_func_workspace_avatar()
override fun uniffi_qw_ffi_checksum_func_write_log(
): Short = part10.uniffi_qw_ffi_checksum_func_write_log()
/**
 * Methods on the about bridge forward to coreBindings in the same way as the free functions above.
 * Being a method checksum does not by itself move the call to a delegate.
 */
override fun uniffi_qw_ffi_checksum_method_aboutbridge_check_update(
): Short = part10.uniffi_qw_ffi_checksum_method_aboutbridge_check_update()
override fun uniffi_qw_ffi_checksum_method_aboutbridge_close_owner(
): Short = part10.uniffi_qw_ffi_checksum_method_aboutbridge_close_owner()
override fun uniffi_qw_ffi_checksum_method_aboutbridge_register_card_tap(
): Short = part10.uniffi_qw_ffi_checksum_method_aboutbridge_register_card_tap()
override fun uniffi_qw_ffi_checksum_method_aboutbridge_snapshot(
): Short = part10.uniffi_qw_ffi_checksum_method_aboutbridge_snapshot()
/**
 * The listener callback goes to checksumDelegate, but the matching subscription shutdown just
 * below stays on part10. The two halves of the same feature are answered by different
 * objects, so rerouting one leaves the other where it is.
 */
override fun uniffi_qw_ffi_checksum_method_accountprofilelistener_on_changed(
): Short = part17.uniffi_qw_ffi_checksum_method_accountprofilelistener_on_changed()
/**
 * This shutdown pairs with the listener above but is answered by part10.
 */
override fun uniffi_qw_ffi_checksum_method_accountprofilesubscription_shutdown(
): Short = part10.uniffi_qw_ffi_checksum_method_accountprofilesubscription_shutdown()
/**
 * The account reporter, the account SDK sender and the SDK reset sender are all answered by
 * part17. The analytics event source shutdown in between stays on coreBindings, so this
 * run of analytics names is not routed as one block.
 */
override fun uniffi_qw_ffi_checksum_method_analyticsaccountreporter_update(
): Short = part17.uniffi_qw_ffi_checksum_method_analyticsaccountreporter_update()
override fun uniffi_qw_ffi_checksum_method_analyticsaccountsdksender_send(
): Short = part17.uniffi_qw_ffi_checksum_method_analyticsaccountsdksender_send()
/**
 * This call goes through coreBindings, unlike the reporter and sender entries on either side of
 * it.
 */
override fun uniffi_qw_ffi_checksum_method_analyticseventsourcebridge_shutdown(
): Short = part10.uniffi_qw_ffi_checksum_method_analyticseventsourcebridge_shutdown()
override fun uniffi_qw_ffi_checksum_method_analyticssdkresetsender_reset(
): Short = part17.uniffi_qw_ffi_checksum_method_analyticssdkresetsender_reset()
/**
 * Artifact loading's listener is answered by listenerDelegate, not checksumDelegate, even though
 * it is the same kind of callback as the account profile listener above. The two delegates do not
 * divide the work by kind, so check each name against the declaring type before moving it.
 */
override fun uniffi_qw_ffi_checksum_method_artifactloadinglistener_on_changed(
): Short = part18.uniffi_qw_ffi_checksum_method_artifactloadinglistener_on_changed()
/**
 * The subscription half of artifact loading stays on coreBindings, while its listener above goes
 * to part18.
 */
override fun uniffi_qw_ffi_checksum_method_artifactloadingsubscription_shutdown(
): Short = part10.uniffi_qw_ffi_checksum_method_artifactloadingsubscription_shutdown()
/**
 * Both authorizationbrowser checksums and the authorization listener below go to listenerDelegate,
 * while close_subscription returns to part10. The browser, listener and subscription for one
 * flow therefore depend on two separate constructor values being supplied.
 */
override fun uniffi_qw_ffi_checksum_method_authorizationbrowser_close_authorization(
): Short = part18.uniffi_qw_ffi_checksum_method_authorizationbrowser_close_authorization()
override fun uniffi_qw_ffi_checksum_method_authorizationbrowser_open_authorization(
): Short = part18.uniffi_qw_ffi_checksum_method_authorizationbrowser_open_authorization()
override fun uniffi_qw_ffi_checksum_method_authorizationlistener_changed(
): Short = part18.uniffi_qw_ffi_checksum_method_authorizationlistener_changed()
/**
 * Closing the authorization subscription is answered by coreBindings, not by the listenerDelegate
 * that serves the browser and listener just above.
 */
override fun uniffi_qw_ffi_checksum_method_authorizationsubscription_close_subscription(
): Short = part10.uniffi_qw_ffi_checksum_method_authorizationsubscription_close_subscription()
/**
 * The three automatic diagnostics bridge entries, covering background, foreground and shutdown,
 * all forward to part10.
 */
override fun uniffi_qw_ffi_checksum_method_automaticdiagnosticsbridge_enter_background(
): Short = part10.uniffi_qw_ffi_checksum_method_automaticdiagnosticsbridge_enter_background()
override fun uniffi_qw_ffi_checksum_method_automaticdiagnosticsbridge_enter_foreground(
): Short = part10.uniffi_qw_ffi_checksum_method_automaticdiagnosticsbridge_enter_foreground()
override fun uniffi_qw_ffi_checksum_method_automaticdiagnosticsbridge_shutdown(
): Short = part10.uniffi_qw_ffi_checksum_method_automaticdiagnosticsbridge_shutdown()
/**
 * This is the first chatanalyticsbridge entry. The entries from here through
 * attachment_camera_clicked still go to coreBindings, and the switch to chatAnalyticsBindings
 * happens further down.
 */
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_action(
): Short = part10.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_action()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_all_entry_clicked(
): Short = part10.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_all_entry_clicked()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_card_closed(
): Short = part10.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_card_closed()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_card_hidden(
): Short = part10.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_card_hidden()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_card_visible(
): Short = part10.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_card_visible()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_closed(
): Short = part10.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_closed()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_list_page_destroyed(
): Short = part10.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_list_page_destroyed()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_list_page_visible(
): Short = part10.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_list_page_visible()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_view_clicked(
): Short = part10.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_view_clicked()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_album_clicked(
): Short = part10.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_album_clicked()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_camera_clicked(
): Short = part10.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_camera_clicked()
/**
 * The chatanalyticsbridge checksums are split across two bindings at this point. Everything up to
 * attachment_camera_clicked goes to coreBindings, and from attachment_entry_clicked on goes to
 * part11. A new method on this bridge must be routed to whichever of the two
 * declares it; copying the neighbour's receiver can send the call to the wrong object.
 */
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_entry_clicked(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_entry_clicked()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_local_clicked(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_local_clicked()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_panel_closed(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_panel_closed()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_pick_result(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_pick_result()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_removed(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_removed()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_chat_page_destroyed(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_chat_page_destroyed()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_chat_page_visible(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_chat_page_visible()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_copy_answer_clicked(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_copy_answer_clicked()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_model_panel_closed(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_model_panel_closed()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_model_panel_exposure_closed(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_model_panel_exposure_closed()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_model_panel_hidden(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_model_panel_hidden()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_model_panel_visible(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_model_panel_visible()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_model_selector_opened(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_model_selector_opened()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_more_menu_action_clicked(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_more_menu_action_clicked()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_more_menu_closed(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_more_menu_closed()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_more_menu_hidden(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_more_menu_hidden()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_more_menu_visible(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_more_menu_visible()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_new_conversation_clicked(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_new_conversation_clicked()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_note_draft_manually_edited(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_note_draft_manually_edited()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_observe_artifact_generation(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_observe_artifact_generation()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_permission_result(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_permission_result()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_answer_result(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_answer_result()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_attachment_upload_result(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_attachment_upload_result()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_chat_delete_result(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_chat_delete_result()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_first_token(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_first_token()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_send_clicked(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_send_clicked()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_send_result(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_send_result()
override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_stop_clicked(
): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_report_stop_clicked()


    /**
     * Every override here forwards to a constructor argument and keeps no value or cache of its
     * own, so each call returns whatever the chosen part returns at that moment. Which of the two
     * parts answers is fixed per method, not per bridge. Moving an entry to the other field
     * changes which implementation the UniFFI checksum check sees for that method.
     */
    override fun uniffi_qw_ffi_checksum_method_chatanalyticsbridge_shutdown(): Short = part11.uniffi_qw_ffi_checksum_method_chatanalyticsbridge_shutdown()

    /**
     * The artifact directory methods all go to chatAnalyticsBindings, even though the field name
     * points to the analytics bridge only. That field name does not limit which methods it serves.
     */
    override fun uniffi_qw_ffi_checksum_method_chatartifactdirectorybridge_directory(): Short = part11.uniffi_qw_ffi_checksum_method_chatartifactdirectorybridge_directory()

    override fun uniffi_qw_ffi_checksum_method_chatartifactdirectorybridge_loading_snapshot(): Short = part11.uniffi_qw_ffi_checksum_method_chatartifactdirectorybridge_loading_snapshot()

    override fun uniffi_qw_ffi_checksum_method_chatartifactdirectorybridge_observe_loading(): Short = part11.uniffi_qw_ffi_checksum_method_chatartifactdirectorybridge_observe_loading()

    override fun uniffi_qw_ffi_checksum_method_chatartifactdirectorybridge_root(): Short = part11.uniffi_qw_ffi_checksum_method_chatartifactdirectorybridge_root()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_apply_question_intent(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_apply_question_intent()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_cancel_turn(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_cancel_turn()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_content_older(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_content_older()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_content_parts(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_content_parts()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_content_window(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_content_window()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_create_chat(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_create_chat()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_dismiss_failure_card(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_dismiss_failure_card()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_leave_current(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_leave_current()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_load_content_near(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_load_content_near()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_load_content_older(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_load_content_older()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_load_content_parts(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_load_content_parts()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_open_chat(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_open_chat()

    /**
     * The plain and cancellable open-chat methods have separate checksums, so each one is
     * forwarded on its own. Pointing both at one member would report the same value for two
     * different native signatures.
     */
    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_open_chat_cancellable(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_open_chat_cancellable()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_prepare_connection(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_prepare_connection()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_present_user_message(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_present_user_message()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_prompt_queue(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_prompt_queue()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_recover_connection(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_recover_connection()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_respond_to_permission(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_respond_to_permission()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_respond_to_question(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_respond_to_question()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_restart_acp(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_restart_acp()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_retry_connection(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_retry_connection()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_retry_presentation_metadata(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_retry_presentation_metadata()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_retry_prompt(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_retry_prompt()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_send_prompt(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_send_prompt()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_set_lifecycle(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_set_lifecycle()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_set_skill_display_language(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_set_skill_display_language()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_shutdown(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_shutdown()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_snapshot(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_snapshot()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_subscribe(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_subscribe()

    override fun uniffi_qw_ffi_checksum_method_chatclientbridge_subscribe_content(): Short = part11.uniffi_qw_ffi_checksum_method_chatclientbridge_subscribe_content()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerattachmentupload_run(): Short = part11.uniffi_qw_ffi_checksum_method_chatcomposerattachmentupload_run()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_add_listening_attachments(): Short = part11.uniffi_qw_ffi_checksum_method_chatcomposerbridge_add_listening_attachments()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_append_transcript(): Short = part11.uniffi_qw_ffi_checksum_method_chatcomposerbridge_append_transcript()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_closecontext(): Short = part11.uniffi_qw_ffi_checksum_method_chatcomposerbridge_closecontext()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_consume_effect(): Short = part11.uniffi_qw_ffi_checksum_method_chatcomposerbridge_consume_effect()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_copy_draft(): Short = part11.uniffi_qw_ffi_checksum_method_chatcomposerbridge_copy_draft()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_edit_draft(): Short = part11.uniffi_qw_ffi_checksum_method_chatcomposerbridge_edit_draft()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_has_unsent_draft(): Short = part11.uniffi_qw_ffi_checksum_method_chatcomposerbridge_has_unsent_draft()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_insert_resource(): Short = part11.uniffi_qw_ffi_checksum_method_chatcomposerbridge_insert_resource()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_register_attachment(): Short = part11.uniffi_qw_ffi_checksum_method_chatcomposerbridge_register_attachment()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_remove_attachment(): Short = part11.uniffi_qw_ffi_checksum_method_chatcomposerbridge_remove_attachment()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_replace_draft(): Short = part11.uniffi_qw_ffi_checksum_method_chatcomposerbridge_replace_draft()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_retained_attachment_ids(): Short = part11.uniffi_qw_ffi_checksum_method_chatcomposerbridge_retained_attachment_ids()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_set_draft_text(): Short = part11.uniffi_qw_ffi_checksum_method_chatcomposerbridge_set_draft_text()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_shutdown(): Short = part11.uniffi_qw_ffi_checksum_method_chatcomposerbridge_shutdown()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_snapshot(): Short = part11.uniffi_qw_ffi_checksum_method_chatcomposerbridge_snapshot()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_stop(): Short = part11.uniffi_qw_ffi_checksum_method_chatcomposerbridge_stop()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_submit(): Short = part11.uniffi_qw_ffi_checksum_method_chatcomposerbridge_submit()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_update_execution_projection(): Short = part11.uniffi_qw_ffi_checksum_method_chatcomposerbridge_update_execution_projection()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerbridge_update_runtime_state(): Short = part11.uniffi_qw_ffi_checksum_method_chatcomposerbridge_update_runtime_state()

    override fun uniffi_qw_ffi_checksum_method_chatcomposerfilereader_read(): Short = part11.uniffi_qw_ffi_checksum_method_chatcomposerfilereader_read()

    /**
     * The composer listener is a callback, yet its checksum comes from chatAnalyticsBindings, not
     * part18. A rule like "listeners go to listenerDelegate" does not hold for this
     * entry, so check the routing per method before regrouping.
     */
    override fun uniffi_qw_ffi_checksum_method_chatcomposerlistener_on_snapshot(): Short = part11.uniffi_qw_ffi_checksum_method_chatcomposerlistener_on_snapshot()

    override fun uniffi_qw_ffi_checksum_method_chatcomposersubmissiondelegate_create_session(): Short = part11.uniffi_qw_ffi_checksum_method_chatcomposersubmissiondelegate_create_session()

    override fun uniffi_qw_ffi_checksum_method_chatcomposersubmissiondelegate_send_follow_up(): Short = part11.uniffi_qw_ffi_checksum_method_chatcomposersubmissiondelegate_send_follow_up()

    override fun uniffi_qw_ffi_checksum_method_chatcomposersubmissiondelegate_stop(): Short = part11.uniffi_qw_ffi_checksum_method_chatcomposersubmissiondelegate_stop()

    /**
     * This is the first entry routed to part18. The methods sent there are the content,
     * chat, model-loading and prompt-queue listener callbacks, plus the token provider and
     * refreshed token store. Everything else in this class goes to part11.
     */
    override fun uniffi_qw_ffi_checksum_method_chatcontentlistener_on_content(): Short = part18.uniffi_qw_ffi_checksum_method_chatcontentlistener_on_content()

    override fun uniffi_qw_ffi_checksum_method_chatcontentlistener_on_content_failure(): Short = part18.uniffi_qw_ffi_checksum_method_chatcontentlistener_on_content_failure()

    /**
     * Subscription shutdown stays on chatAnalyticsBindings, while the matching content listener
     * callbacks above go to part18. A subscription and its listener are answered by
     * different parts.
     */
    override fun uniffi_qw_ffi_checksum_method_chatcontentsubscription_shutdown(): Short = part11.uniffi_qw_ffi_checksum_method_chatcontentsubscription_shutdown()

    override fun uniffi_qw_ffi_checksum_method_chatfileuploadbridge_release_leaked_sessions(): Short = part11.uniffi_qw_ffi_checksum_method_chatfileuploadbridge_release_leaked_sessions()

    override fun uniffi_qw_ffi_checksum_method_chatfileuploadbridge_upload(): Short = part11.uniffi_qw_ffi_checksum_method_chatfileuploadbridge_upload()

    override fun uniffi_qw_ffi_checksum_method_chatfileuploadcancellation_cancel(): Short = part11.uniffi_qw_ffi_checksum_method_chatfileuploadcancellation_cancel()

    /**
     * The file upload listener callback goes to chatAnalyticsBindings, like the composer listener.
     * It does not follow the listenerDelegate routing used by the chat and content listeners.
     */
    override fun uniffi_qw_ffi_checksum_method_chatfileuploadlistener_on_event(): Short = part11.uniffi_qw_ffi_checksum_method_chatfileuploadlistener_on_event()

    override fun uniffi_qw_ffi_checksum_method_chatfileuploadreader_read(): Short = part11.uniffi_qw_ffi_checksum_method_chatfileuploadreader_read()

    /**
     * The three chat listener callbacks (delta, effect, snapshot) are all read from
     * part18. If one of them is sent to the other part, the three no longer come from
     * the same source.
     */
    override fun uniffi_qw_ffi_checksum_method_chatlistener_on_delta(): Short = part18.uniffi_qw_ffi_checksum_method_chatlistener_on_delta()

    override fun uniffi_qw_ffi_checksum_method_chatlistener_on_effect(): Short = part18.uniffi_qw_ffi_checksum_method_chatlistener_on_effect()

    override fun uniffi_qw_ffi_checksum_method_chatlistener_on_snapshot(): Short = part18.uniffi_qw_ffi_checksum_method_chatlistener_on_snapshot()

    override fun uniffi_qw_ffi_checksum_method_chatmodelcatalogbridge_fetch_options(): Short = part11.uniffi_qw_ffi_checksum_method_chatmodelcatalogbridge_fetch_options()

    override fun uniffi_qw_ffi_checksum_method_chatmodelcatalogbridge_invalidate_cache(): Short = part11.uniffi_qw_ffi_checksum_method_chatmodelcatalogbridge_invalidate_cache()

    override fun uniffi_qw_ffi_checksum_method_chatmodelcatalogbridge_loading_snapshot(): Short = part11.uniffi_qw_ffi_checksum_method_chatmodelcatalogbridge_loading_snapshot()

    override fun uniffi_qw_ffi_checksum_method_chatmodelcatalogbridge_observe_loading(): Short = part11.uniffi_qw_ffi_checksum_method_chatmodelcatalogbridge_observe_loading()

    /**
     * Only the model-loading listener callback goes to part18. The catalog bridge
     * methods and the loading subscription shutdown next to it stay on part11.
     */
    override fun uniffi_qw_ffi_checksum_method_chatmodelloadinglistener_on_changed(): Short = part18.uniffi_qw_ffi_checksum_method_chatmodelloadinglistener_on_changed()

    override fun uniffi_qw_ffi_checksum_method_chatmodelloadingsubscription_shutdown(): Short = part11.uniffi_qw_ffi_checksum_method_chatmodelloadingsubscription_shutdown()

    override fun uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_close_panel(): Short = part11.uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_close_panel()

    override fun uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_open_panel(): Short = part11.uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_open_panel()

    override fun uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_reconcile(): Short = part11.uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_reconcile()

    override fun uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_resolved_mode(): Short = part11.uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_resolved_mode()

    override fun uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_select(): Short = part11.uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_select()

    override fun uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_selected_mode(): Short = part11.uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_selected_mode()

    override fun uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_startup_storage_failed(): Short = part11.uniffi_qw_ffi_checksum_method_chatmodelselectionbridge_startup_storage_failed()

    override fun uniffi_qw_ffi_checksum_method_chatopencancellation_cancel(): Short = part11.uniffi_qw_ffi_checksum_method_chatopencancellation_cancel()

    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_begin_edit(): Short = part11.uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_begin_edit()

    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_cancel_edit(): Short = part11.uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_cancel_edit()

    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_clear(): Short = part11.uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_clear()

    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_dismiss_unknown(): Short = part11.uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_dismiss_unknown()

    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_enqueue(): Short = part11.uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_enqueue()

    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_refresh(): Short = part11.uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_refresh()

    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_remove(): Short = part11.uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_remove()

    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_save_edit(): Short = part11.uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_save_edit()

    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_shutdown(): Short = part11.uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_shutdown()

    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_snapshot(): Short = part11.uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_snapshot()

    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_subscribe(): Short = part11.uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_subscribe()

    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_update_edit(): Short = part11.uniffi_qw_ffi_checksum_method_chatpromptqueuebridge_update_edit()

    /**
     * The prompt queue listener callback is answered by part18. The queue bridge methods
     * above and the subscription shutdown below are answered by part11.
     */
    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuelistener_on_snapshot(): Short = part18.uniffi_qw_ffi_checksum_method_chatpromptqueuelistener_on_snapshot()

    override fun uniffi_qw_ffi_checksum_method_chatpromptqueuesubscription_shutdown(): Short = part11.uniffi_qw_ffi_checksum_method_chatpromptqueuesubscription_shutdown()

    /**
     * The refreshed token store save is not a listener by name, but it is routed to
     * listenerDelegate together with the token provider load below.
     */
    override fun uniffi_qw_ffi_checksum_method_chatrefreshedtokenstore_save(): Short = part18.uniffi_qw_ffi_checksum_method_chatrefreshedtokenstore_save()

    override fun uniffi_qw_ffi_checksum_method_chatsubscription_shutdown(): Short = part11.uniffi_qw_ffi_checksum_method_chatsubscription_shutdown()

    /**
     * The token provider load is answered by listenerDelegate, like the refreshed token store
     * save. Keep the two together when routing changes, so both token-related checksums come from
     * one part.
     */
    override fun uniffi_qw_ffi_checksum_method_chattokenprovider_load(): Short = part18.uniffi_qw_ffi_checksum_method_chattokenprovider_load()

    /**
     * The result is the Short checksum of the upload-concurrency method, not the concurrency limit
     * itself. The limit is only available through the capability method, which this class does not
     * forward.
     */
    override fun uniffi_qw_ffi_checksum_method_chatuploadconcurrencycapability_max_concurrent_uploads(): Short = part11.uniffi_qw_ffi_checksum_method_chatuploadconcurrencycapability_max_concurrent_uploads()

    /**
     * The last forwarded entry goes to chatAnalyticsBindings like most others. An entry added to
     * the interfaces must be routed to one of the two fields, because the class has no other state
     * to answer from.
     */
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_begin(): Short = part11.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_begin()



    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_cancel(): Short =
        part11.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_cancel()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_capture_failed(): Short =
        part11.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_capture_failed()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_connect(): Short =
        part11.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_connect()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_finish(): Short =
        part11.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_finish()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_permission_result(): Short =
        part11.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_permission_result()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_phase(): Short =
        part12.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_phase()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_push_pcm(): Short =
        part12.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_push_pcm()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_shutdown(): Short =
        part12.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_shutdown()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_snapshot(): Short =
        part12.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_snapshot()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_take_human_edit(): Short =
        part12.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_take_human_edit()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_take_insertion(): Short =
        part12.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_take_insertion()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_take_visible(): Short =
        part12.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_take_visible()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_take_visible_for_stop(): Short =
        part12.uniffi_qw_ffi_checksum_method_chatvoiceinputbridge_take_visible_for_stop()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_abandon_attempt(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_abandon_attempt()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_app_became_active(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_app_became_active()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_browser_display_origin(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_browser_display_origin()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_can_present(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_can_present()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_cancel_attempt(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_cancel_attempt()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_classify_browser_navigation(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_classify_browser_navigation()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_close_owner(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_close_owner()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_listen(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_listen()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_report_browser_close(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_report_browser_close()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_report_browser_event(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_report_browser_event()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_report_browser_observation(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_report_browser_observation()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_report_presentation_removed(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_report_presentation_removed()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_snapshot(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_snapshot()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_start(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorauthorizationbridge_start()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_activate(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_activate()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_activate_from_list(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_activate_from_list()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_begin_connect(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_begin_connect()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_change_query(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_change_query()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_close_detail(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_close_detail()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_close_search(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_close_search()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_connect(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_connect()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_connect_returned(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_connect_returned()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_disconnect(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_disconnect()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_install(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_install()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_load_configure(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_load_configure()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_load_more(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_load_more()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_observe_changes(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_observe_changes()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_open(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_open()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_open_detail(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_open_detail()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_open_installed(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_open_installed()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_open_installed_in_session(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_open_installed_in_session()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_open_search(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_open_search()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_refresh(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_refresh()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_reset(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_reset()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_retry_detail(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_retry_detail()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_retry_search(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_retry_search()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_save_configure(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_save_configure()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_save_configure_and_enable(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_save_configure_and_enable()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_select_category(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_select_category()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_select_tab(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_select_tab()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_set_enabled(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_set_enabled()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_shutdown(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_shutdown()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_snapshot(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_snapshot()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorsbridge_uninstall(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorsbridge_uninstall()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorschangelistener_on_change(): Short =
        part18.uniffi_qw_ffi_checksum_method_connectorschangelistener_on_change()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_connectorschangesubscription_shutdown(): Short =
        part12.uniffi_qw_ffi_checksum_method_connectorschangesubscription_shutdown()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_active_session_changed(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_active_session_changed()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_apply_presentation_status_update(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_apply_presentation_status_update()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_apply_title_update(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_apply_title_update()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_cancel_delete(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_cancel_delete()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_cancel_rename(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_cancel_rename()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_confirm_delete(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_confirm_delete()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_confirm_rename(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_confirm_rename()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_delete_confirm_closed(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_delete_confirm_closed()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_delete_confirm_hidden(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_delete_confirm_hidden()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_delete_confirm_visible(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_delete_confirm_visible()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_dismiss_delete_failure(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_dismiss_delete_failure()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_dismiss_pin_failure(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_dismiss_pin_failure()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_dismiss_rename_failure(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_dismiss_rename_failure()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_install_analytics(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_install_analytics()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_load_next_page(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_load_next_page()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_mark_schedule_group_read(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_mark_schedule_group_read()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_request_delete(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_request_delete()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_request_pin(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_request_pin()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_request_rename(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_request_rename()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_resume_and_refresh(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_resume_and_refresh()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_retry_initial(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_retry_initial()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_retry_next_page(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_retry_next_page()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_shutdown(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_shutdown()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_sidebar_entry_clicked(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_sidebar_entry_clicked()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_sidebar_panel_closed(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_sidebar_panel_closed()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_sidebar_panel_hidden(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_sidebar_panel_hidden()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_sidebar_panel_visible(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_sidebar_panel_visible()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_suspend(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_suspend()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_task_clicked(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_task_clicked()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_task_menu_action_clicked(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_task_menu_action_clicked()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_task_menu_closed(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_task_menu_closed()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_task_menu_hidden(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_task_menu_hidden()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_task_menu_opened(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_task_menu_opened()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_task_menu_visible(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_task_menu_visible()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorybridge_toggle_pinned_section_collapsed(): Short =
        part12.uniffi_qw_ffi_checksum_method_conversationdirectorybridge_toggle_pinned_section_collapsed()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_conversationdirectorylistener_directory_updated(): Short =
        part18.uniffi_qw_ffi_checksum_method_conversationdirectorylistener_directory_updated()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_customerservicebridge_allows_browser_link(): Short =
        part12.uniffi_qw_ffi_checksum_method_customerservicebridge_allows_browser_link()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_customerservicebridge_allows_navigation(): Short =
        part12.uniffi_qw_ffi_checksum_method_customerservicebridge_allows_navigation()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_customerservicebridge_close_owner(): Short =
        part12.uniffi_qw_ffi_checksum_method_customerservicebridge_close_owner()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_customerservicebridge_open(): Short =
        part12.uniffi_qw_ffi_checksum_method_customerservicebridge_open()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_customerservicebridge_report_web_event(): Short =
        part12.uniffi_qw_ffi_checksum_method_customerservicebridge_report_web_event()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_customerservicebridge_retry(): Short =
        part12.uniffi_qw_ffi_checksum_method_customerservicebridge_retry()

    // Integrity check. Returns the UniFFI contract checksum value.
    override fun uniffi_qw_ffi_checksum_method_customerservicebridge_snapshot(): Short =
        part12.uniffi_qw_ffi_checksum_method_customerservicebridge_snapshot()


    /**
     * The customerservicelistener methods go to artifactChecksums, not listenerDelegate, even
     * though their names read like listener callbacks. Moving one to listenerDelegate changes
     * which object must be initialized for it to succeed.
     */
    override fun uniffi_qw_ffi_checksum_method_customerservicelistener_on_changed(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_customerservicelistener_on_changed(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_customerservicelistener_on_load(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_customerservicelistener_on_load(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifact_download(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremoteartifact_download(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifact_file_session(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremoteartifact_file_session(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifact_metadata(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremoteartifact_metadata(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifact_preview(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremoteartifact_preview(
        )
    }

    /**
     * This is the first listener callback routed to part18. Its neighbours on both sides
     * go to artifactChecksums, so the routing cannot be inferred from a method's position in this
     * file.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifactlistlistener_on_snapshot(
    ): Short {
        return part18.uniffi_qw_ffi_checksum_method_desktopremoteartifactlistlistener_on_snapshot(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifactlistsubscription_shutdown(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremoteartifactlistsubscription_shutdown(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifactoperation_attempt(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremoteartifactoperation_attempt(
        )
    }

    /**
     * This idempotency_key checksum belongs to desktopremoteartifactoperation.
     * desktopremotecanceloperation_idempotency_key further down is a separate method with its own
     * value on chatChecksums, and the two must not be swapped.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifactoperation_idempotency_key(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremoteartifactoperation_idempotency_key(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifactoperation_refresh(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremoteartifactoperation_refresh(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifactoperation_run(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremoteartifactoperation_run(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifactoperation_snapshot(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremoteartifactoperation_snapshot(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifactoperation_transfer_snapshot(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremoteartifactoperation_transfer_snapshot(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifactpreviewrequest_prepare(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremoteartifactpreviewrequest_prepare(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifactpreviewrequest_refresh(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremoteartifactpreviewrequest_refresh(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifactpreviewrequest_shutdown(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremoteartifactpreviewrequest_shutdown(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteartifactpreviewrequest_transfer_snapshot(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremoteartifactpreviewrequest_transfer_snapshot(
        )
    }

    /**
     * This observer callback stays on artifactChecksums rather than part18. Only the
     * methods named *listener_on_* in the desktopremote group use part18.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremoteattachmentuploadobserver_on_upload_succeeded(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremoteattachmentuploadobserver_on_upload_succeeded(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_acknowledge_draft(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremotebridge_acknowledge_draft(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_catalog(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremotebridge_catalog(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_chat(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremotebridge_chat(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_draft_snapshot(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremotebridge_draft_snapshot(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_get_session(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremotebridge_get_session(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_list_sessions(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremotebridge_list_sessions(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_open_draft(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremotebridge_open_draft(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_prepare_archive(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremotebridge_prepare_archive(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_prepare_artifact(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremotebridge_prepare_artifact(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_prepare_create(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremotebridge_prepare_create(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_prepare_pin(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremotebridge_prepare_pin(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_prepare_rename(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremotebridge_prepare_rename(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_read_only_chat(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremotebridge_read_only_chat(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_recover_draft(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremotebridge_recover_draft(
        )
    }

    /**
     * This is the last method served by part12. Everything after it that is not a
     * listener callback goes to part13.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_reset_failed_draft(
    ): Short {
        return part12.uniffi_qw_ffi_checksum_method_desktopremotebridge_reset_failed_draft(
        )
    }

    /**
     * The switch to chatChecksums happens in the middle of the desktopremotebridge methods. So
     * desktopremotebridge_shutdown, submit_draft, subscribe_drafts and update_draft depend on
     * chatChecksums being set, while the other bridge methods above depend on part12.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_shutdown(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotebridge_shutdown(
        )
    }

    /**
     * desktopremotebridge_submit_draft and desktopremotechatbridge_submit_draft are distinct
     * binding methods. Each forwards to the delegate member of the same full name, so shortening
     * either name would make the two collide.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_submit_draft(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotebridge_submit_draft(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_subscribe_drafts(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotebridge_subscribe_drafts(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotebridge_update_draft(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotebridge_update_draft(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotecancellation_cancel(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotecancellation_cancel(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotecancellation_is_cancelled(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotecancellation_is_cancelled(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotecancellation_wait_cancelled(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotecancellation_wait_cancelled(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotecanceloperation_execute(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotecanceloperation_execute(
        )
    }

    /**
     * The _http variant is its own binding method with its own checksum, separate from execute.
     * The same holds for send_prompt and send_prompt_http.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotecanceloperation_execute_http(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotecanceloperation_execute_http(
        )
    }

    /**
     * This is the canceloperation counterpart of the artifactoperation idempotency_key above. It
     * is served by chatChecksums, not part12.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotecanceloperation_idempotency_key(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotecanceloperation_idempotency_key(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotecatalog_load_more(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotecatalog_load_more(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotecatalog_refresh(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotecatalog_refresh(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotecatalog_retry(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotecatalog_retry(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotecatalog_set_query(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotecatalog_set_query(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotecatalog_shutdown(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotecatalog_shutdown(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotecatalog_snapshot(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotecatalog_snapshot(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotecatalog_subscribe(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotecatalog_subscribe(
        )
    }

    /**
     * The catalog listener callback goes to listenerDelegate, unlike
     * desktopremotecatalogsubscription_shutdown just below, which goes to part13.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotecataloglistener_on_snapshot(
    ): Short {
        return part18.uniffi_qw_ffi_checksum_method_desktopremotecataloglistener_on_snapshot(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotecatalogsubscription_shutdown(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotecatalogsubscription_shutdown(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_add_attachment(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_add_attachment(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_apply_question_intent(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_apply_question_intent(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_artifact_list(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_artifact_list(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_artifact_list_preview(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_artifact_list_preview(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_artifact_preview(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_artifact_preview(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_composer_snapshot(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_composer_snapshot(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_confirm_widget_action(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_confirm_widget_action(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_dismiss_widget_action(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_dismiss_widget_action(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_edit_draft(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_edit_draft(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_message_artifacts(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_message_artifacts(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_open(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_open(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_permission_authorization_link(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_permission_authorization_link(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_permission_configuration_link(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_permission_configuration_link(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_cancel(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_cancel(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_message_artifact(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_message_artifact(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_permission(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_permission(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_prompt(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_prompt(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_question(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_question(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_website_permission(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_website_permission(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_widget_action(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_prepare_widget_action(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_recover(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_recover(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_remove_attachment(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_remove_attachment(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_respond_to_permission_decision(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_respond_to_permission_decision(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_retry_attachment(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_retry_attachment(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_retry_prompt(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_retry_prompt(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_send_prompt(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_send_prompt(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_send_prompt_http(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_send_prompt_http(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_shutdown(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_shutdown(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_snapshot(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_snapshot(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_stop_from_composer(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_stop_from_composer(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_submit_draft(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_submit_draft(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_submit_follow_up(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_submit_follow_up(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_subscribe(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_subscribe(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_subscribe_artifact_list(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_subscribe_artifact_list(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_suspend(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_suspend(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatbridge_update_follow_up(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatbridge_update_follow_up(
        )
    }

    /**
     * Subscription objects and listener callbacks are routed apart.
     * desktopremotechatlistener_on_snapshot uses listenerDelegate, while
     * desktopremotechatsubscription_shutdown uses part13.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotechatlistener_on_snapshot(
    ): Short {
        return part18.uniffi_qw_ffi_checksum_method_desktopremotechatlistener_on_snapshot(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotechatsubscription_shutdown(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotechatsubscription_shutdown(
        )
    }

    /**
     * The draft listener follows the same split: on_changed uses listenerDelegate and
     * desktopremotedraftsubscription_shutdown uses part13.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotedraftlistener_on_changed(
    ): Short {
        return part18.uniffi_qw_ffi_checksum_method_desktopremotedraftlistener_on_changed(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotedraftsubscription_shutdown(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotedraftsubscription_shutdown(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteexportlease_finish(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremoteexportlease_finish(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteexportlease_prepare(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremoteexportlease_prepare(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_begin_export(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_begin_export(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_create_document_preview(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_create_document_preview(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_create_html_preview(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_create_html_preview(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_create_local_file_preview(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_create_local_file_preview(
        )
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_create_media_preview(
    ): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_create_media_preview(
        )
    }

    /**
     * Each checksum is a Short and takes no arguments. In UniFFI bindings these values are
     * compared with ones fixed when the bindings were generated, so each override must return
     * exactly what the declaring part returns.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_metadata(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_metadata()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_preview(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_preview()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_preview_local_office(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_preview_local_office()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_shutdown(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_shutdown()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_wait_closed(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotefilepreviewsource_wait_closed()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotefilesession_begin_export(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotefilesession_begin_export()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotefilesession_preview(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotefilesession_preview()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotefilesession_shutdown(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotefilesession_shutdown()
    }

    /**
     * This goes to part18, not part13. In this file part18 serves the listener, source and
     * transport methods, such as this file transport, the history, home and website-permission
     * listeners, the two device sources and the devices change listener. The bridge, session and
     * subscription methods go to part13 or part14.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotefiletransport_download_file(): Short {
        return part18.uniffi_qw_ffi_checksum_method_desktopremotefiletransport_download_file()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_load_more(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_load_more()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_open(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_open()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_perform_task_action(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_perform_task_action()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_prepare_task_action(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_prepare_task_action()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_refresh(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_refresh()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_refresh_device(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_refresh_device()
    }

    /**
     * release_selection and retain_selection have their own checksums, even though they act as a
     * pair. Homebridge's release_detail and retain_detail follow the same pattern.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_release_selection(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_release_selection()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_retain_selection(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_retain_selection()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_retry(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_retry()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_retry_task_action(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_retry_task_action()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_select_session(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_select_session()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_set_displayed_session(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_set_displayed_session()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_set_expanded(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_set_expanded()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_set_foreground(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_set_foreground()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_set_reading_anchor(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_set_reading_anchor()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_set_visible(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_set_visible()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_shutdown(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_shutdown()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_snapshot(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_subscribe(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_subscribe()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_task_action_snapshot(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_task_action_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_task_actions(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorybridge_task_actions()
    }

    /**
     * The listener's on_snapshot goes to part18, but the matching subscription shutdown on the
     * next method goes to part13. A listener and its subscription are served by different parts.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorylistener_on_snapshot(): Short {
        return part18.uniffi_qw_ffi_checksum_method_desktopremotehistorylistener_on_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehistorysubscription_shutdown(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehistorysubscription_shutdown()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_add_attachment(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_add_attachment()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_begin_new_task(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_begin_new_task()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_can_open_tasks(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_can_open_tasks()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_close_search(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_close_search()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_complete_home_exit(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_complete_home_exit()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_complete_new_task_handoff(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_complete_new_task_handoff()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_create_target(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_create_target()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_edit_new_task(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_edit_new_task()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_execute_task_action(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_execute_task_action()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_list_display(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_list_display()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_load_more(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_load_more()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_new_task_snapshot(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_new_task_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_open(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_open()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_open_session(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_open_session()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_prepare_task_action(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_prepare_task_action()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_refresh(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_refresh()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_release_detail(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_release_detail()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_remove_attachment(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_remove_attachment()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_retain_detail(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_retain_detail()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_retry_attachment(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_retry_attachment()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_retry_search(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_retry_search()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_select_device(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_select_device()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_select_home_model(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_select_home_model()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_select_home_target(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_select_home_target()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_select_new_task_device(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_select_new_task_device()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_set_displayed_session(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_set_displayed_session()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_set_query(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_set_query()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_shutdown(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_shutdown()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_snapshot(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_submit_home_new_task(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_submit_home_new_task()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_submit_new_task(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_submit_new_task()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_subscribe_view(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_subscribe_view()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_task_action_snapshot(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_task_action_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_task_actions(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_task_actions()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_validate_home_submission(): Short {
        return part13.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_validate_home_submission()
    }

    /**
     * Unlike every other homebridge method above, view_snapshot is forwarded to part14, because
     * the split between part13 and part14 falls inside the homebridge methods. Check which part
     * declares a homebridge method before adding or moving one.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotehomebridge_view_snapshot(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotehomebridge_view_snapshot()
    }

    /**
     * This is the home listener, so it goes to part18, while the home subscription shutdown just
     * below goes to part14.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotehomelistener_on_snapshot(): Short {
        return part18.uniffi_qw_ffi_checksum_method_desktopremotehomelistener_on_snapshot()
    }

    /**
     * From the end of homebridge onward, every method that is not a listener or source goes to
     * part14. That covers the subscription, localfile, operation, prompt, website-permission and
     * devices methods.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotehomesubscription_shutdown(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotehomesubscription_shutdown()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotelocalfile_byte_len(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotelocalfile_byte_len()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotelocalfile_discard(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotelocalfile_discard()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotelocalfile_platform_token(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotelocalfile_platform_token()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotelocalfile_read_chunk(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotelocalfile_read_chunk()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteoperation_execute(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremoteoperation_execute()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteoperation_idempotency_key(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremoteoperation_idempotency_key()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotepermissionoperation_execute(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotepermissionoperation_execute()
    }

    /**
     * execute and execute_http have separate checksums. The question operation below follows the
     * same pattern, so both forwards are needed.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopremotepermissionoperation_execute_http(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotepermissionoperation_execute_http()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotepermissionoperation_idempotency_key(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotepermissionoperation_idempotency_key()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteprompt_idempotency_key(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremoteprompt_idempotency_key()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremoteprompt_turn_id(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremoteprompt_turn_id()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotequestionoperation_execute(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotequestionoperation_execute()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotequestionoperation_execute_http(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotequestionoperation_execute_http()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotequestionoperation_idempotency_key(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotequestionoperation_idempotency_key()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotewebsitepermissionbridge_apply_intent(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotewebsitepermissionbridge_apply_intent()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotewebsitepermissionbridge_dismiss(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotewebsitepermissionbridge_dismiss()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotewebsitepermissionbridge_snapshot(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotewebsitepermissionbridge_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopremotewebsitepermissionbridge_subscribe(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopremotewebsitepermissionbridge_subscribe()
    }

    /**
     * This is the website-permission listener, so it goes to part18. The website-permission
     * subscription shutdown below goes to part14.
     */
    override fun uniffi_qw_ffi_checksum_method_desktopwebsitepermissionlistener_on_snapshot(): Short {
        return part18.uniffi_qw_ffi_checksum_method_desktopwebsitepermissionlistener_on_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_desktopwebsitepermissionsubscription_shutdown(): Short {
        return part14.uniffi_qw_ffi_checksum_method_desktopwebsitepermissionsubscription_shutdown()
    }

    /**
     * Both the device identifier source and the device risk signals source go to part18, not
     * part14 like the devicesbridge methods that follow.
     */
    override fun uniffi_qw_ffi_checksum_method_deviceidentifiersource_identifier(): Short {
        return part18.uniffi_qw_ffi_checksum_method_deviceidentifiersource_identifier()
    }

    override fun uniffi_qw_ffi_checksum_method_devicerisksignalssource_collect(): Short {
        return part18.uniffi_qw_ffi_checksum_method_devicerisksignalssource_collect()
    }

    override fun uniffi_qw_ffi_checksum_method_devicesbridge_observe_changes(): Short {
        return part14.uniffi_qw_ffi_checksum_method_devicesbridge_observe_changes()
    }

    override fun uniffi_qw_ffi_checksum_method_devicesbridge_refresh(): Short {
        return part14.uniffi_qw_ffi_checksum_method_devicesbridge_refresh()
    }

    override fun uniffi_qw_ffi_checksum_method_devicesbridge_remote_snapshot(): Short {
        return part14.uniffi_qw_ffi_checksum_method_devicesbridge_remote_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_devicesbridge_request_connection(): Short {
        return part14.uniffi_qw_ffi_checksum_method_devicesbridge_request_connection()
    }

    override fun uniffi_qw_ffi_checksum_method_devicesbridge_set_foreground(): Short {
        return part14.uniffi_qw_ffi_checksum_method_devicesbridge_set_foreground()
    }

    override fun uniffi_qw_ffi_checksum_method_devicesbridge_snapshot(): Short {
        return part14.uniffi_qw_ffi_checksum_method_devicesbridge_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_devicesbridge_start(): Short {
        return part14.uniffi_qw_ffi_checksum_method_devicesbridge_start()
    }

    /**
     * The change listener goes to part18, while its subscription shutdown on the next method goes
     * to part14.
     */
    override fun uniffi_qw_ffi_checksum_method_deviceschangelistener_on_change(): Short {
        return part18.uniffi_qw_ffi_checksum_method_deviceschangelistener_on_change()
    }

    override fun uniffi_qw_ffi_checksum_method_deviceschangesubscription_shutdown(): Short {
        return part14.uniffi_qw_ffi_checksum_method_deviceschangesubscription_shutdown()
    }



    /**
     * Routing is fixed per method, not per interface name. These two authorization capability
     * checksums come from listenerDelegate, while most bridge checksums below come from
     * part14. Each override must call the delegate whose part declares the function
     * of the same name, so moving a line to the other delegate only compiles if that part declares
     * it too.
     */
    override fun uniffi_qw_ffi_checksum_method_dingtalkauthorizationcapability_authorize(): Short {
    return part18.uniffi_qw_ffi_checksum_method_dingtalkauthorizationcapability_authorize()
    }

    /**
     * Same delegate as authorize, so both checksums for this capability are answered by one
     * object.
     */
    override fun uniffi_qw_ffi_checksum_method_dingtalkauthorizationcapability_cancel(): Short {
    return part18.uniffi_qw_ffi_checksum_method_dingtalkauthorizationcapability_cancel()
    }

    /**
     * Every document preview bridge checksum is taken from part14. The Short is
     * returned exactly as the delegate gives it, with no caching, conversion or fallback, so each
     * call reaches the delegate again.
     */
    override fun uniffi_qw_ffi_checksum_method_documentfilepreviewbridge_next_snapshot(): Short {
    return part14.uniffi_qw_ffi_checksum_method_documentfilepreviewbridge_next_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_documentfilepreviewbridge_original_bytes(): Short {
    return part14.uniffi_qw_ffi_checksum_method_documentfilepreviewbridge_original_bytes()
    }

    override fun uniffi_qw_ffi_checksum_method_documentfilepreviewbridge_retry(): Short {
    return part14.uniffi_qw_ffi_checksum_method_documentfilepreviewbridge_retry()
    }

    override fun uniffi_qw_ffi_checksum_method_documentfilepreviewbridge_shutdown(): Short {
    return part14.uniffi_qw_ffi_checksum_method_documentfilepreviewbridge_shutdown()
    }

    override fun uniffi_qw_ffi_checksum_method_documentfilepreviewbridge_snapshot(): Short {
    return part14.uniffi_qw_ffi_checksum_method_documentfilepreviewbridge_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_documentfilepreviewbridge_start(): Short {
    return part14.uniffi_qw_ffi_checksum_method_documentfilepreviewbridge_start()
    }

    /**
     * The document preview cancellation checksums stay on imConnectionsDelegate along with the
     * bridge methods above.
     */
    override fun uniffi_qw_ffi_checksum_method_documentfilepreviewcancellation_is_cancelled(): Short {
    return part14.uniffi_qw_ffi_checksum_method_documentfilepreviewcancellation_is_cancelled()
    }

    override fun uniffi_qw_ffi_checksum_method_documentfilepreviewcancellation_wait_cancelled(): Short {
    return part14.uniffi_qw_ffi_checksum_method_documentfilepreviewcancellation_wait_cancelled()
    }

    /**
     * The document download transport checksum is read from listenerDelegate, unlike the document
     * preview methods just above, which use part14.
     */
    override fun uniffi_qw_ffi_checksum_method_documentfiletransport_download(): Short {
    return part18.uniffi_qw_ffi_checksum_method_documentfiletransport_download()
    }

    /**
     * Both embedded authorization browser checksums, open and close, are answered by
     * part18.
     */
    override fun uniffi_qw_ffi_checksum_method_embeddedauthorizationbrowser_close_embedded_authorization(): Short {
    return part18.uniffi_qw_ffi_checksum_method_embeddedauthorizationbrowser_close_embedded_authorization()
    }

    override fun uniffi_qw_ffi_checksum_method_embeddedauthorizationbrowser_open_embedded_authorization(): Short {
    return part18.uniffi_qw_ffi_checksum_method_embeddedauthorizationbrowser_open_embedded_authorization()
    }

    /**
     * The expert suite bridge block, from cancel_search through update_search, is served entirely
     * by part14.
     */
    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_cancel_search(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_cancel_search()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_cancel_uninstall(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_cancel_uninstall()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_cancel_use_prefill(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_cancel_use_prefill()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_close_detail(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_close_detail()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_commit_search(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_commit_search()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_confirm_uninstall(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_confirm_uninstall()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_consume_command_use(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_consume_command_use()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_consume_suite_use(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_consume_suite_use()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_consume_use(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_consume_use()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_disconnect_connector(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_disconnect_connector()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_install(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_install()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_load_next_page(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_load_next_page()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_notify_workspace_changed(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_notify_workspace_changed()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_open_detail(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_open_detail()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_prepare_command_use(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_prepare_command_use()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_prepare_suite_use(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_prepare_suite_use()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_prepare_use(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_prepare_use()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_refresh(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_refresh()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_refresh_connectors(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_refresh_connectors()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_request_uninstall(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_request_uninstall()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_resume_use_after_connection(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_resume_use_after_connection()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_retry_detail(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_retry_detail()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_retry_list(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_retry_list()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_select_category(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_select_category()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_set_connector_enabled(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_set_connector_enabled()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_set_enabled(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_set_enabled()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_set_tab(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_set_tab()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_shutdown(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_shutdown()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitebridge_update_search(): Short {
    return part14.uniffi_qw_ffi_checksum_method_expertsuitebridge_update_search()
    }

    /**
     * The expert suite listener checksums switch to listenerDelegate, although the bridge methods
     * for the same feature above use part14.
     */
    override fun uniffi_qw_ffi_checksum_method_expertsuitelistenerffi_detail_updated(): Short {
    return part18.uniffi_qw_ffi_checksum_method_expertsuitelistenerffi_detail_updated()
    }

    override fun uniffi_qw_ffi_checksum_method_expertsuitelistenerffi_home_updated(): Short {
    return part18.uniffi_qw_ffi_checksum_method_expertsuitelistenerffi_home_updated()
    }

    /**
     * The feature policy snapshot checksum is forwarded to part14.
     */
    override fun uniffi_qw_ffi_checksum_method_featurepolicybridge_snapshot(): Short {
    return part14.uniffi_qw_ffi_checksum_method_featurepolicybridge_snapshot()
    }

    /**
     * All feedback bridge checksums, from cancel through validate, come from
     * part14.
     */
    override fun uniffi_qw_ffi_checksum_method_feedbackbridge_cancel(): Short {
    return part14.uniffi_qw_ffi_checksum_method_feedbackbridge_cancel()
    }

    override fun uniffi_qw_ffi_checksum_method_feedbackbridge_close_owner(): Short {
    return part14.uniffi_qw_ffi_checksum_method_feedbackbridge_close_owner()
    }

    override fun uniffi_qw_ffi_checksum_method_feedbackbridge_install_analytics(): Short {
    return part14.uniffi_qw_ffi_checksum_method_feedbackbridge_install_analytics()
    }

    override fun uniffi_qw_ffi_checksum_method_feedbackbridge_page_visible(): Short {
    return part14.uniffi_qw_ffi_checksum_method_feedbackbridge_page_visible()
    }

    override fun uniffi_qw_ffi_checksum_method_feedbackbridge_retry(): Short {
    return part14.uniffi_qw_ffi_checksum_method_feedbackbridge_retry()
    }

    override fun uniffi_qw_ffi_checksum_method_feedbackbridge_screenshot_picker_opened(): Short {
    return part14.uniffi_qw_ffi_checksum_method_feedbackbridge_screenshot_picker_opened()
    }

    override fun uniffi_qw_ffi_checksum_method_feedbackbridge_snapshot(): Short {
    return part14.uniffi_qw_ffi_checksum_method_feedbackbridge_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_feedbackbridge_submit(): Short {
    return part14.uniffi_qw_ffi_checksum_method_feedbackbridge_submit()
    }

    override fun uniffi_qw_ffi_checksum_method_feedbackbridge_submit_diagnostics_only(): Short {
    return part14.uniffi_qw_ffi_checksum_method_feedbackbridge_submit_diagnostics_only()
    }

    override fun uniffi_qw_ffi_checksum_method_feedbackbridge_validate(): Short {
    return part14.uniffi_qw_ffi_checksum_method_feedbackbridge_validate()
    }

    /**
     * The image reader checksum for feedback is also taken from part14.
     */
    override fun uniffi_qw_ffi_checksum_method_feedbackimagereader_read(): Short {
    return part14.uniffi_qw_ffi_checksum_method_feedbackimagereader_read()
    }

    /**
     * Unlike the other listener checksums in this class, the feedback listener's on_snapshot is
     * taken from imConnectionsDelegate rather than part18. Grouping by the "listener"
     * suffix alone would move it.
     */
    override fun uniffi_qw_ffi_checksum_method_feedbacklistener_on_snapshot(): Short {
    return part14.uniffi_qw_ffi_checksum_method_feedbacklistener_on_snapshot()
    }

    /**
     * Diagnostics collection and its progress update both forward to part14.
     */
    override fun uniffi_qw_ffi_checksum_method_feedbackplatformdiagnostics_collect(): Short {
    return part14.uniffi_qw_ffi_checksum_method_feedbackplatformdiagnostics_collect()
    }

    override fun uniffi_qw_ffi_checksum_method_feedbackplatformdiagnosticsprogress_update(): Short {
    return part14.uniffi_qw_ffi_checksum_method_feedbackplatformdiagnosticsprogress_update()
    }

    /**
     * The file preview bridge methods, covering preview creation, URL, thumbnail, download and
     * office token calls, are all answered by part14.
     */
    override fun uniffi_qw_ffi_checksum_method_filepreviewbridge_create_html_preview(): Short {
    return part14.uniffi_qw_ffi_checksum_method_filepreviewbridge_create_html_preview()
    }

    override fun uniffi_qw_ffi_checksum_method_filepreviewbridge_create_media_preview(): Short {
    return part14.uniffi_qw_ffi_checksum_method_filepreviewbridge_create_media_preview()
    }

    override fun uniffi_qw_ffi_checksum_method_filepreviewbridge_fetch_download(): Short {
    return part14.uniffi_qw_ffi_checksum_method_filepreviewbridge_fetch_download()
    }

    override fun uniffi_qw_ffi_checksum_method_filepreviewbridge_fetch_preview_url(): Short {
    return part14.uniffi_qw_ffi_checksum_method_filepreviewbridge_fetch_preview_url()
    }

    override fun uniffi_qw_ffi_checksum_method_filepreviewbridge_fetch_read_only_office_token(): Short {
    return part14.uniffi_qw_ffi_checksum_method_filepreviewbridge_fetch_read_only_office_token()
    }

    override fun uniffi_qw_ffi_checksum_method_filepreviewbridge_fetch_thumbnail(): Short {
    return part14.uniffi_qw_ffi_checksum_method_filepreviewbridge_fetch_thumbnail()
    }

    override fun uniffi_qw_ffi_checksum_method_filepreviewbridge_refresh_office_token(): Short {
    return part14.uniffi_qw_ffi_checksum_method_filepreviewbridge_refresh_office_token()
    }

    /**
     * Request cancellation for file previews uses the same delegate as the preview bridge above.
     */
    override fun uniffi_qw_ffi_checksum_method_filepreviewrequestcancellation_cancel(): Short {
    return part14.uniffi_qw_ffi_checksum_method_filepreviewrequestcancellation_cancel()
    }

    /**
     * File resource bridge load and both cancellation checksums use part14.
     */
    override fun uniffi_qw_ffi_checksum_method_fileresourcebridge_load(): Short {
    return part14.uniffi_qw_ffi_checksum_method_fileresourcebridge_load()
    }

    override fun uniffi_qw_ffi_checksum_method_fileresourcecancellation_cancel(): Short {
    return part14.uniffi_qw_ffi_checksum_method_fileresourcecancellation_cancel()
    }

    override fun uniffi_qw_ffi_checksum_method_fileresourcecancellation_is_cancelled(): Short {
    return part14.uniffi_qw_ffi_checksum_method_fileresourcecancellation_is_cancelled()
    }

    /**
     * The five file resource listener callbacks, on_content, on_local_failure, on_local_finished,
     * on_save_failure and on_saved, are all answered by part18.
     */
    override fun uniffi_qw_ffi_checksum_method_fileresourcelistener_on_content(): Short {
    return part18.uniffi_qw_ffi_checksum_method_fileresourcelistener_on_content()
    }

    override fun uniffi_qw_ffi_checksum_method_fileresourcelistener_on_local_failure(): Short {
    return part18.uniffi_qw_ffi_checksum_method_fileresourcelistener_on_local_failure()
    }

    override fun uniffi_qw_ffi_checksum_method_fileresourcelistener_on_local_finished(): Short {
    return part18.uniffi_qw_ffi_checksum_method_fileresourcelistener_on_local_finished()
    }

    override fun uniffi_qw_ffi_checksum_method_fileresourcelistener_on_save_failure(): Short {
    return part18.uniffi_qw_ffi_checksum_method_fileresourcelistener_on_save_failure()
    }

    override fun uniffi_qw_ffi_checksum_method_fileresourcelistener_on_saved(): Short {
    return part18.uniffi_qw_ffi_checksum_method_fileresourcelistener_on_saved()
    }

    /**
     * The reader and temporary resource checksums, covering length, read, read_at, release and
     * shutdown, go back to part14.
     */
    override fun uniffi_qw_ffi_checksum_method_fileresourcereader_length(): Short {
    return part14.uniffi_qw_ffi_checksum_method_fileresourcereader_length()
    }

    override fun uniffi_qw_ffi_checksum_method_fileresourcereader_read(): Short {
    return part14.uniffi_qw_ffi_checksum_method_fileresourcereader_read()
    }

    override fun uniffi_qw_ffi_checksum_method_fileresourcereader_shutdown(): Short {
    return part14.uniffi_qw_ffi_checksum_method_fileresourcereader_shutdown()
    }

    override fun uniffi_qw_ffi_checksum_method_fileresourcetemporary_length(): Short {
    return part14.uniffi_qw_ffi_checksum_method_fileresourcetemporary_length()
    }

    override fun uniffi_qw_ffi_checksum_method_fileresourcetemporary_read_at(): Short {
    return part14.uniffi_qw_ffi_checksum_method_fileresourcetemporary_read_at()
    }

    override fun uniffi_qw_ffi_checksum_method_fileresourcetemporary_release(): Short {
    return part14.uniffi_qw_ffi_checksum_method_fileresourcetemporary_release()
    }

    /**
     * The file resource download transport is taken from listenerDelegate, like the document
     * download transport earlier.
     */
    override fun uniffi_qw_ffi_checksum_method_fileresourcetransport_download(): Short {
    return part18.uniffi_qw_ffi_checksum_method_fileresourcetransport_download()
    }

    /**
     * The home recommendations bridge methods, from collapse through view, use
     * part14.
     */
    override fun uniffi_qw_ffi_checksum_method_homerecommendationsbridge_collapse(): Short {
    return part14.uniffi_qw_ffi_checksum_method_homerecommendationsbridge_collapse()
    }

    override fun uniffi_qw_ffi_checksum_method_homerecommendationsbridge_expand_tag(): Short {
    return part14.uniffi_qw_ffi_checksum_method_homerecommendationsbridge_expand_tag()
    }

    override fun uniffi_qw_ffi_checksum_method_homerecommendationsbridge_prompt_hidden(): Short {
    return part14.uniffi_qw_ffi_checksum_method_homerecommendationsbridge_prompt_hidden()
    }

    override fun uniffi_qw_ffi_checksum_method_homerecommendationsbridge_prompt_visible(): Short {
    return part14.uniffi_qw_ffi_checksum_method_homerecommendationsbridge_prompt_visible()
    }

    override fun uniffi_qw_ffi_checksum_method_homerecommendationsbridge_select_prompt(): Short {
    return part14.uniffi_qw_ffi_checksum_method_homerecommendationsbridge_select_prompt()
    }

    override fun uniffi_qw_ffi_checksum_method_homerecommendationsbridge_set_visible(): Short {
    return part14.uniffi_qw_ffi_checksum_method_homerecommendationsbridge_set_visible()
    }

    override fun uniffi_qw_ffi_checksum_method_homerecommendationsbridge_subscribe(): Short {
    return part14.uniffi_qw_ffi_checksum_method_homerecommendationsbridge_subscribe()
    }

    override fun uniffi_qw_ffi_checksum_method_homerecommendationsbridge_tag_hidden(): Short {
    return part14.uniffi_qw_ffi_checksum_method_homerecommendationsbridge_tag_hidden()
    }

    override fun uniffi_qw_ffi_checksum_method_homerecommendationsbridge_tag_visible(): Short {
    return part14.uniffi_qw_ffi_checksum_method_homerecommendationsbridge_tag_visible()
    }

    override fun uniffi_qw_ffi_checksum_method_homerecommendationsbridge_view(): Short {
    return part14.uniffi_qw_ffi_checksum_method_homerecommendationsbridge_view()
    }

    /**
     * The home recommendations listener's changed checksum comes from part18. The
     * subscription shutdown that follows goes back to part14.
     */
    override fun uniffi_qw_ffi_checksum_method_homerecommendationslistener_changed(): Short {
    return part18.uniffi_qw_ffi_checksum_method_homerecommendationslistener_changed()
    }

    override fun uniffi_qw_ffi_checksum_method_homerecommendationssubscription_shutdown(): Short {
    return part14.uniffi_qw_ffi_checksum_method_homerecommendationssubscription_shutdown()
    }

    /**
     * HTML preview bridge checksums, including wait_for_change, are served by
     * part14.
     */
    override fun uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_original_bytes(): Short {
    return part14.uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_original_bytes()
    }

    override fun uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_report_rendering_failure(): Short {
    return part14.uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_report_rendering_failure()
    }

    override fun uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_retry(): Short {
    return part14.uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_retry()
    }

    override fun uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_shutdown(): Short {
    return part14.uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_shutdown()
    }

    override fun uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_snapshot(): Short {
    return part14.uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_snapshot()
    }

    override fun uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_start(): Short {
    return part14.uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_start()
    }

    override fun uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_wait_for_change(): Short {
    return part14.uniffi_qw_ffi_checksum_method_htmlfilepreviewbridge_wait_for_change()
    }

    /**
     * The HTML rendering checksums, prepare, prepare_document and release, stay on
     * imConnectionsDelegate with the preview bridge.
     */
    override fun uniffi_qw_ffi_checksum_method_htmlfilerendering_prepare(): Short {
    return part14.uniffi_qw_ffi_checksum_method_htmlfilerendering_prepare()
    }

    override fun uniffi_qw_ffi_checksum_method_htmlfilerendering_prepare_document(): Short {
    return part14.uniffi_qw_ffi_checksum_method_htmlfilerendering_prepare_document()
    }

    override fun uniffi_qw_ffi_checksum_method_htmlfilerendering_release(): Short {
    return part14.uniffi_qw_ffi_checksum_method_htmlfilerendering_release()
    }

    /**
     * close_owner for the IM connections bridge is forwarded to imConnectionsDelegate, the same
     * delegate the feedback bridge uses for its own close_owner.
     */
    override fun uniffi_qw_ffi_checksum_method_imconnectionsbridge_close_owner(): Short {
    return part14.uniffi_qw_ffi_checksum_method_imconnectionsbridge_close_owner()
    }



    /**
     * Every method here is a plain pass-through: the Short from the delegate is returned unchanged
     * and nothing is cached, so each call reaches the delegate again. In UniFFI bindings a method
     * checksum is compared with the value the Kotlin side expects, so a wrong routing here shows
     * up as a checksum mismatch rather than as a wrong call. Each override calls the delegate
     * method of the same name, so a rename has to touch the override, the delegate call and the
     * declaring interface together.
     */
    override fun uniffi_qw_ffi_checksum_method_imconnectionsbridge_load_more(
    ): Short = part14.uniffi_qw_ffi_checksum_method_imconnectionsbridge_load_more()
    override fun uniffi_qw_ffi_checksum_method_imconnectionsbridge_refresh(
    ): Short = part14.uniffi_qw_ffi_checksum_method_imconnectionsbridge_refresh()
    override fun uniffi_qw_ffi_checksum_method_imconnectionsbridge_select(
    ): Short = part14.uniffi_qw_ffi_checksum_method_imconnectionsbridge_select()
    override fun uniffi_qw_ffi_checksum_method_imconnectionsbridge_set_visible(
    ): Short = part14.uniffi_qw_ffi_checksum_method_imconnectionsbridge_set_visible()
    override fun uniffi_qw_ffi_checksum_method_imconnectionsbridge_snapshot(
    ): Short = part14.uniffi_qw_ffi_checksum_method_imconnectionsbridge_snapshot()
    override fun uniffi_qw_ffi_checksum_method_imconnectionsbridge_subscribe(
    ): Short = part14.uniffi_qw_ffi_checksum_method_imconnectionsbridge_subscribe()
    /**
     * Callback-side interfaces (listeners, observers and languagestore) are answered by
     * listenerDelegate, which is typed UniffiLibPart18, not by either bridge delegate.
     */
    override fun uniffi_qw_ffi_checksum_method_imconnectionslistener_changed(
    ): Short = part18.uniffi_qw_ffi_checksum_method_imconnectionslistener_changed()
    /**
     * This shutdown stays with imConnectionsDelegate along with the other imconnections methods.
     * The loginstartupsubscription shutdown at the end of the class is routed to bridgeDelegate2
     * instead, so subscription shutdowns do not share one delegate.
     */
    override fun uniffi_qw_ffi_checksum_method_imconnectionssubscription_shutdown(
    ): Short = part14.uniffi_qw_ffi_checksum_method_imconnectionssubscription_shutdown()
    /**
     * This is the only keyvaluestoragebridge method answered by part14. Because
     * that field is typed UniffiLibPart14, the method must be declared on UniffiLibPart14 (or a
     * supertype) for this call to compile. Moving it to bridgeDelegate2 requires UniffiLibPart15
     * to declare it.
     */
    override fun uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_contains(
    ): Short = part14.uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_contains()
    /**
     * The remaining keyvaluestoragebridge methods, get, put, remove and shutdown, are all routed
     * to part15.
     */
    override fun uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_get_bool(
    ): Short = part15.uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_get_bool()
    override fun uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_get_i64(
    ): Short = part15.uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_get_i64()
    override fun uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_get_string(
    ): Short = part15.uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_get_string()
    override fun uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_put_bool(
    ): Short = part15.uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_put_bool()
    override fun uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_put_i64(
    ): Short = part15.uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_put_i64()
    override fun uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_put_string(
    ): Short = part15.uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_put_string()
    override fun uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_remove(
    ): Short = part15.uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_remove()
    override fun uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_shutdown(
    ): Short = part15.uniffi_qw_ffi_checksum_method_keyvaluestoragebridge_shutdown()
    /**
     * The observer callback goes to listenerDelegate, while the languagepreferencesbridge methods
     * below that take a local update go to part15.
     */
    override fun uniffi_qw_ffi_checksum_method_languagelocalupdateobserver_on_local_update(
    ): Short = part18.uniffi_qw_ffi_checksum_method_languagelocalupdateobserver_on_local_update()
    /**
     * Every languagepreferencesbridge method goes to bridgeDelegate2, including the account,
     * login, logout and analytics ones.
     */
    override fun uniffi_qw_ffi_checksum_method_languagepreferencesbridge_current_language(
    ): Short = part15.uniffi_qw_ffi_checksum_method_languagepreferencesbridge_current_language()
    override fun uniffi_qw_ffi_checksum_method_languagepreferencesbridge_delete_account(
    ): Short = part15.uniffi_qw_ffi_checksum_method_languagepreferencesbridge_delete_account()
    override fun uniffi_qw_ffi_checksum_method_languagepreferencesbridge_install_analytics(
    ): Short = part15.uniffi_qw_ffi_checksum_method_languagepreferencesbridge_install_analytics()
    override fun uniffi_qw_ffi_checksum_method_languagepreferencesbridge_login(
    ): Short = part15.uniffi_qw_ffi_checksum_method_languagepreferencesbridge_login()
    override fun uniffi_qw_ffi_checksum_method_languagepreferencesbridge_login_with_local_update(
    ): Short = part15.uniffi_qw_ffi_checksum_method_languagepreferencesbridge_login_with_local_update()
    override fun uniffi_qw_ffi_checksum_method_languagepreferencesbridge_logout(
    ): Short = part15.uniffi_qw_ffi_checksum_method_languagepreferencesbridge_logout()
    override fun uniffi_qw_ffi_checksum_method_languagepreferencesbridge_restore_login(
    ): Short = part15.uniffi_qw_ffi_checksum_method_languagepreferencesbridge_restore_login()
    override fun uniffi_qw_ffi_checksum_method_languagepreferencesbridge_restore_login_with_local_update(
    ): Short = part15.uniffi_qw_ffi_checksum_method_languagepreferencesbridge_restore_login_with_local_update()
    override fun uniffi_qw_ffi_checksum_method_languagepreferencesbridge_restored(
    ): Short = part15.uniffi_qw_ffi_checksum_method_languagepreferencesbridge_restored()
    override fun uniffi_qw_ffi_checksum_method_languagepreferencesbridge_select(
    ): Short = part15.uniffi_qw_ffi_checksum_method_languagepreferencesbridge_select()
    /**
     * Although these are named as a store rather than a listener, all five languagestore methods
     * are answered by listenerDelegate, the same as the callback interfaces.
     */
    override fun uniffi_qw_ffi_checksum_method_languagestore_delete_account_language(
    ): Short = part18.uniffi_qw_ffi_checksum_method_languagestore_delete_account_language()
    override fun uniffi_qw_ffi_checksum_method_languagestore_load_account_language(
    ): Short = part18.uniffi_qw_ffi_checksum_method_languagestore_load_account_language()
    override fun uniffi_qw_ffi_checksum_method_languagestore_load_device_language(
    ): Short = part18.uniffi_qw_ffi_checksum_method_languagestore_load_device_language()
    override fun uniffi_qw_ffi_checksum_method_languagestore_save_account_language(
    ): Short = part18.uniffi_qw_ffi_checksum_method_languagestore_save_account_language()
    override fun uniffi_qw_ffi_checksum_method_languagestore_save_device_language(
    ): Short = part18.uniffi_qw_ffi_checksum_method_languagestore_save_device_language()
    /**
     * The export bridge and all localfilepreviewbridge methods below, through start, are routed to
     * part15.
     */
    override fun uniffi_qw_ffi_checksum_method_localfileexportbridge_finish(
    ): Short = part15.uniffi_qw_ffi_checksum_method_localfileexportbridge_finish()
    override fun uniffi_qw_ffi_checksum_method_localfileexportbridge_platform_token(
    ): Short = part15.uniffi_qw_ffi_checksum_method_localfileexportbridge_platform_token()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_create_document_preview(
    ): Short = part15.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_create_document_preview()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_create_html_preview(
    ): Short = part15.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_create_html_preview()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_create_media_preview(
    ): Short = part15.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_create_media_preview()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_export_file(
    ): Short = part15.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_export_file()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_next_office_snapshot(
    ): Short = part15.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_next_office_snapshot()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_next_page(
    ): Short = part15.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_next_page()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_next_snapshot(
    ): Short = part15.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_next_snapshot()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_office_snapshot(
    ): Short = part15.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_office_snapshot()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_office_token(
    ): Short = part15.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_office_token()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_previous_page(
    ): Short = part15.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_previous_page()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_refresh_office_token(
    ): Short = part15.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_refresh_office_token()
    /**
     * Only the expression-body layout differs from the neighbouring methods. The routing is the
     * same bridgeDelegate2 forwarding.
     */
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_render_svg(): Short =
        part15.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_render_svg()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_render_svg_sized(
    ): Short = part15.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_render_svg_sized()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_request_office(
    ): Short = part15.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_request_office()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_retry(
    ): Short = part15.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_retry()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_retry_office(
    ): Short = part15.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_retry_office()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_seek(): Short =
        part15.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_seek()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_shutdown(): Short =
        part15.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_shutdown()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_snapshot(): Short =
        part15.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_snapshot()
    override fun uniffi_qw_ffi_checksum_method_localfilepreviewbridge_start(): Short =
        part15.uniffi_qw_ffi_checksum_method_localfilepreviewbridge_start()
    /**
     * The logging shutdown checksum comes from bridgeDelegate2, like the file bridges around it.
     */
    override fun uniffi_qw_ffi_checksum_method_logging_shutdown(): Short =
        part15.uniffi_qw_ffi_checksum_method_logging_shutdown()
    /**
     * Every loginflowbridge method from here through workspace_page_visible is routed to
     * part15. None of them touches imConnectionsDelegate or part18.
     */
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_abandon_phone_binding(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_abandon_phone_binding()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_attach_diagnostics(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_attach_diagnostics()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_attach_user_behavior_analytics(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_attach_user_behavior_analytics()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_begin_apple_authorization(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_begin_apple_authorization()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_begin_workspace_selection(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_begin_workspace_selection()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_cancel_pending_identity(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_cancel_pending_identity()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_close_pending_identity(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_close_pending_identity()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_close_phone_verification(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_close_phone_verification()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_close_startup(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_close_startup()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_confirm_personal_account_creation(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_confirm_personal_account_creation()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_dismiss_personal_account_creation(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_dismiss_personal_account_creation()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_dismiss_workspace_seat(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_dismiss_workspace_seat()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_enter_phone_binding(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_enter_phone_binding()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_finish_apple_authorization(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_finish_apple_authorization()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_finish_apple_login(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_finish_apple_login()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_login_page_visible(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_login_page_visible()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_main_page_visible(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_main_page_visible()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_observe_startup(): Short =
        part15.uniffi_qw_ffi_checksum_method_loginflowbridge_observe_startup()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_recheck_workspace_seat(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_recheck_workspace_seat()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_refresh_binding_cooldown(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_refresh_binding_cooldown()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_refresh_phone_cooldown(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_refresh_phone_cooldown()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_request_personal_account_creation(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_request_personal_account_creation()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_request_workspace_seat(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_request_workspace_seat()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_resend_binding_code(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_resend_binding_code()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_resend_phone_code(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_resend_phone_code()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_reset_for_relogin(): Short =
        part15.uniffi_qw_ffi_checksum_method_loginflowbridge_reset_for_relogin()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_restart_login(): Short =
        part15.uniffi_qw_ffi_checksum_method_loginflowbridge_restart_login()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_restore(): Short =
        part15.uniffi_qw_ffi_checksum_method_loginflowbridge_restore()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_retry_pending_identity(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_retry_pending_identity()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_retry_workspace_selection(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_retry_workspace_selection()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_select_pending_identity(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_select_pending_identity()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_select_pending_member(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_select_pending_member()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_select_workspace(): Short =
        part15.uniffi_qw_ffi_checksum_method_loginflowbridge_select_workspace()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_send_binding_code(): Short =
        part15.uniffi_qw_ffi_checksum_method_loginflowbridge_send_binding_code()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_send_phone_code(): Short =
        part15.uniffi_qw_ffi_checksum_method_loginflowbridge_send_phone_code()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_snapshot(): Short =
        part15.uniffi_qw_ffi_checksum_method_loginflowbridge_snapshot()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_start_restore(): Short =
        part15.uniffi_qw_ffi_checksum_method_loginflowbridge_start_restore()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_startup_snapshot(): Short =
        part15.uniffi_qw_ffi_checksum_method_loginflowbridge_startup_snapshot()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_submit_pending_identity(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_submit_pending_identity()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_submit_workspace_selection(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_submit_workspace_selection()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_verify_binding_code(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_verify_binding_code()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_verify_current_binding_code(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_verify_current_binding_code()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_verify_current_phone_code(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_verify_current_phone_code()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_verify_phone_code(): Short =
        part15.uniffi_qw_ffi_checksum_method_loginflowbridge_verify_phone_code()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_workspace_administration_link(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_workspace_administration_link()
    override fun uniffi_qw_ffi_checksum_method_loginflowbridge_workspace_page_visible(
    ): Short = part15.uniffi_qw_ffi_checksum_method_loginflowbridge_workspace_page_visible()
    /**
     * The login startup listener callback goes to listenerDelegate, consistent with the other
     * listener and observer methods.
     */
    override fun uniffi_qw_ffi_checksum_method_loginstartuplistener_on_changed(): Short =
        part18.uniffi_qw_ffi_checksum_method_loginstartuplistener_on_changed()
    /**
     * This subscription shutdown is answered by bridgeDelegate2, while its listener above is
     * answered by part18. Checksums for this one subscription therefore depend on both
     * UniffiLibPart15 and UniffiLibPart18 declaring their half.
     */
    override fun uniffi_qw_ffi_checksum_method_loginstartupsubscription_shutdown(): Short =
        part15.uniffi_qw_ffi_checksum_method_loginstartupsubscription_shutdown()


    
    /**
     * These getters hold no state and cache nothing; each call asks the delegate again. UniffiLib
     * is itself a UniffiLibPart15, UniffiLibPart16 and UniffiLibPart18, so passing a UniffiLib as
     * bridgeDelegate2, part16Delegate or listenerDelegate would make every getter here call itself
     * until the stack overflows. The delegates must be separate implementations.
     */
    override fun uniffi_qw_ffi_checksum_method_logsink_write(
        ): Short {
            return part18.uniffi_qw_ffi_checksum_method_logsink_write(    
            )
    }
    /**
     * The markdown preview bridge and its cancellation getters use part15. The transport
     * download getter just below them uses listenerDelegate, so routing cannot be inferred from
     * the markdown prefix.
     */
    override fun uniffi_qw_ffi_checksum_method_markdownfilepreviewbridge_next_snapshot(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_markdownfilepreviewbridge_next_snapshot(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_markdownfilepreviewbridge_original_bytes(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_markdownfilepreviewbridge_original_bytes(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_markdownfilepreviewbridge_retry(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_markdownfilepreviewbridge_retry(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_markdownfilepreviewbridge_shutdown(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_markdownfilepreviewbridge_shutdown(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_markdownfilepreviewbridge_snapshot(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_markdownfilepreviewbridge_snapshot(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_markdownfilepreviewbridge_start(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_markdownfilepreviewbridge_start(    
            )
    }
    /**
     * Cancellation getters share bridgeDelegate2 with the markdown preview bridge, not a delegate
     * of their own.
     */
    override fun uniffi_qw_ffi_checksum_method_markdownfilepreviewcancellation_is_cancelled(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_markdownfilepreviewcancellation_is_cancelled(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_markdownfilepreviewcancellation_wait_cancelled(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_markdownfilepreviewcancellation_wait_cancelled(    
            )
    }
    /**
     * Transport download uses listenerDelegate, unlike the markdown preview entries around it.
     * Moving it to bridgeDelegate2 would return whatever that delegate reports for this name
     * instead.
     */
    override fun uniffi_qw_ffi_checksum_method_markdownfiletransport_download(
        ): Short {
            return part18.uniffi_qw_ffi_checksum_method_markdownfiletransport_download(    
            )
    }
    /**
     * Media playback and media preview bridge getters all use part15.
     */
    override fun uniffi_qw_ffi_checksum_method_mediafileplayback_prepare(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_mediafileplayback_prepare(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_mediafileplayback_prepare_local(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_mediafileplayback_prepare_local(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_mediafileplayback_release(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_mediafileplayback_release(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_mediafilepreviewbridge_report_playback_failure(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_mediafilepreviewbridge_report_playback_failure(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_mediafilepreviewbridge_retry(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_mediafilepreviewbridge_retry(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_mediafilepreviewbridge_shutdown(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_mediafilepreviewbridge_shutdown(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_mediafilepreviewbridge_snapshot(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_mediafilepreviewbridge_snapshot(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_mediafilepreviewbridge_start(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_mediafilepreviewbridge_start(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_mediafilepreviewbridge_wait_for_change(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_mediafilepreviewbridge_wait_for_change(    
            )
    }
    /**
     * Reporter and privacy loading listener use part18. The privacy loading subscription
     * and settings bridge after them go back to part15.
     */
    override fun uniffi_qw_ffi_checksum_method_performancereporter_report(
        ): Short {
            return part18.uniffi_qw_ffi_checksum_method_performancereporter_report(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_privacyloadinglistener_on_changed(
        ): Short {
            return part18.uniffi_qw_ffi_checksum_method_privacyloadinglistener_on_changed(    
            )
    }
    /**
     * The subscription uses bridgeDelegate2 even though the listener it pairs with by name uses
     * part18.
     */
    override fun uniffi_qw_ffi_checksum_method_privacyloadingsubscription_shutdown(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_privacyloadingsubscription_shutdown(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_privacysettingsbridge_cached_snapshot(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_privacysettingsbridge_cached_snapshot(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_privacysettingsbridge_install_analytics(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_privacysettingsbridge_install_analytics(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_privacysettingsbridge_invalidate_cache(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_privacysettingsbridge_invalidate_cache(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_privacysettingsbridge_loading_snapshot(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_privacysettingsbridge_loading_snapshot(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_privacysettingsbridge_observe_loading(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_privacysettingsbridge_observe_loading(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_privacysettingsbridge_refresh_if_stale(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_privacysettingsbridge_refresh_if_stale(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_privacysettingsbridge_update_personal(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_privacysettingsbridge_update_personal(    
            )
    }
    /**
     * Note token bridge credentials use bridgeDelegate2, like the privacy settings bridge before
     * it.
     */
    override fun uniffi_qw_ffi_checksum_method_qwennotetokenbridge_current_credentials(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_qwennotetokenbridge_current_credentials(    
            )
    }
    /**
     * Both recent workspace store getters use part18.
     */
    override fun uniffi_qw_ffi_checksum_method_recentworkspacestore_last_identity_id(
        ): Short {
            return part18.uniffi_qw_ffi_checksum_method_recentworkspacestore_last_identity_id(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_recentworkspacestore_save(
        ): Short {
            return part18.uniffi_qw_ffi_checksum_method_recentworkspacestore_save(    
            )
    }
    /**
     * The scheduled session history bridge uses part15. Its listener's on_snapshot uses
     * listenerDelegate, and its subscription's close_owner uses bridgeDelegate2 again.
     */
    override fun uniffi_qw_ffi_checksum_method_scheduledsessionhistorybridge_close_owner(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_scheduledsessionhistorybridge_close_owner(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledsessionhistorybridge_dispatch(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_scheduledsessionhistorybridge_dispatch(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledsessionhistorybridge_subscribe_view(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_scheduledsessionhistorybridge_subscribe_view(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledsessionhistorybridge_view_snapshot(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_scheduledsessionhistorybridge_view_snapshot(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledsessionhistorylistener_on_snapshot(
        ): Short {
            return part18.uniffi_qw_ffi_checksum_method_scheduledsessionhistorylistener_on_snapshot(    
            )
    }
    /**
     * This close_owner uses bridgeDelegate2, while the close_owner of the scheduled task workspace
     * subscription further down uses part16. Same-named methods on different objects do
     * not share a delegate.
     */
    override fun uniffi_qw_ffi_checksum_method_scheduledsessionhistorysubscription_close_owner(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_scheduledsessionhistorysubscription_close_owner(    
            )
    }
    /**
     * Every scheduled tasks bridge getter, from close_owner to update_task, uses part16Delegate,
     * not part15.
     */
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_close_owner(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_close_owner(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_create_task(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_create_task(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_delete_session_group(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_delete_session_group(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_delete_task(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_delete_task(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_get_task(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_get_task(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_list_executions(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_list_executions(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_list_group_sessions(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_list_group_sessions(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_list_session_groups(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_list_session_groups(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_list_tasks(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_list_tasks(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_list_templates(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_list_templates(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_pause_task(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_pause_task(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_rerun_execution(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_rerun_execution(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_resume_task(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_resume_task(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_run_task_once(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_run_task_once(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtasksbridge_update_task(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_scheduledtasksbridge_update_task(    
            )
    }
    /**
     * The scheduled task workspace bridge is split across two delegates.
     * begin_instruction_selection through set_connector_selected use part15.
     * set_instruction_selection_pending through view_snapshot use part16. Check both
     * delegates before assuming where a workspace bridge method is served.
     */
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_begin_instruction_selection(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_begin_instruction_selection(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_close_owner(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_close_owner(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_connector_picker_with_authorization(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_connector_picker_with_authorization(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_dispatch(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_dispatch(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_edit_instruction(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_edit_instruction(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_end_instruction_selection(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_end_instruction_selection(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_insert_instruction_resource(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_insert_instruction_resource(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_refresh_instruction_references(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_refresh_instruction_references(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_set_connector_selected(
        ): Short {
            return part15.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_set_connector_selected(    
            )
    }
    /**
     * From here to view_snapshot the workspace bridge getters switch to part16Delegate, although
     * the entries just above on the same bridge use part15.
     */
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_set_instruction_selection_pending(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_set_instruction_selection_pending(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_set_task_enabled(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_set_task_enabled(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_subscribe_view(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_subscribe_view(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_upload_file(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_upload_file(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_view_snapshot(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacebridge_view_snapshot(    
            )
    }
    /**
     * Workspace listener on_snapshot uses listenerDelegate, like the history listener's
     * on_snapshot.
     */
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacelistener_on_snapshot(
        ): Short {
            return part18.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacelistener_on_snapshot(    
            )
    }
    /**
     * The workspace subscription close_owner uses part16Delegate, matching the workspace bridge
     * entries just above it rather than the history subscription's part15.
     */
    override fun uniffi_qw_ffi_checksum_method_scheduledtaskworkspacesubscription_close_owner(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_scheduledtaskworkspacesubscription_close_owner(    
            )
    }
    /**
     * Seat recheck listener uses part18. It is the last entry shown routed there.
     */
    override fun uniffi_qw_ffi_checksum_method_seatrechecklistener_request_seat_recheck(
        ): Short {
            return part18.uniffi_qw_ffi_checksum_method_seatrechecklistener_request_seat_recheck(    
            )
    }
    /**
     * Every session getter from here to the end uses part16Delegate, including the login,
     * connector, desktop, preview and recommendation entries.
     */
    override fun uniffi_qw_ffi_checksum_method_session_account_cancellation_overview(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_account_cancellation_overview(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_account_context(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_account_context(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_account_profile(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_account_profile(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_account_profile_snapshot(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_account_profile_snapshot(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_analytics_event_source(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_analytics_event_source(    
            )
    }
    /**
     * The begin and complete login entries are separate methods with separate checksums, both
     * served by part16.
     */
    override fun uniffi_qw_ffi_checksum_method_session_begin_apple_login(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_begin_apple_login(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_bind_phone(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_bind_phone(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_chat_client(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_chat_client(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_chat_file_uploads(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_chat_file_uploads(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_chat_file_uploads_with_storage(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_chat_file_uploads_with_storage(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_chat_model_catalog(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_chat_model_catalog(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_chat_session_files(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_chat_session_files(    
            )
    }
    /**
     * clear_authentication and close_after_account_cancellation are distinct entries. Each has its
     * own checksum, and part16Delegate serves both.
     */
    override fun uniffi_qw_ffi_checksum_method_session_clear_authentication(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_clear_authentication(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_close_after_account_cancellation(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_close_after_account_cancellation(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_complete_apple_login(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_complete_apple_login(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_confirm_formal_login_account(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_confirm_formal_login_account(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_connector_authorization(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_connector_authorization(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_connectors(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_connectors(    
            )
    }
    /**
     * The connectors getters come in three variants, plain, with_authorization and
     * with_embedded_authorization, each with its own checksum. All three use part16.
     */
    override fun uniffi_qw_ffi_checksum_method_session_connectors_with_authorization(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_connectors_with_authorization(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_connectors_with_embedded_authorization(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_connectors_with_embedded_authorization(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_conversation_directory(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_conversation_directory(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_coordinated_chat_client(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_coordinated_chat_client(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_desktop_history(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_desktop_history(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_desktop_remote(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_desktop_remote(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_desktop_remote_home(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_desktop_remote_home(    
            )
    }
    /**
     * detach_login_attachments and discard_login_attachments are separate methods with separate
     * checksums, both on part16.
     */
    override fun uniffi_qw_ffi_checksum_method_session_detach_login_attachments(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_detach_login_attachments(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_device_identifier(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_device_identifier(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_devices(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_devices(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_discard_login_attachments(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_discard_login_attachments(    
            )
    }
    /**
     * document_file_preview and file_preview are separate entries with separate checksums, both
     * forwarded to part16.
     */
    override fun uniffi_qw_ffi_checksum_method_session_document_file_preview(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_document_file_preview(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_end_startup_session(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_end_startup_session(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_expert_suite(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_expert_suite(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_expert_suite_with_use(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_expert_suite_with_use(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_file_preview(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_file_preview(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_file_resources(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_file_resources(    
            )
    }
    override fun uniffi_qw_ffi_checksum_method_session_home_recommendations(
        ): Short {
            return part16.uniffi_qw_ffi_checksum_method_session_home_recommendations(    
            )
    }


    /**
     * Each override below returns the delegate's Short unchanged and stores nothing, so every call
     * reaches the delegate again. A method must be called through the property typed as the
     * interface that declares it, or the call does not compile: part16Delegate for
     * UniffiLibPart16, checksumDelegate for UniffiLibPart17 and listenerDelegate for
     * UniffiLibPart18. The constructor is private, so instances are only built inside this class,
     * and the three val delegates are never reassigned.
     */
    override fun uniffi_qw_ffi_checksum_method_session_im_connections(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_im_connections()
    /**
     * UniffiLib implements UniffiLibPart16 itself, so calling this method on this instead of on
     * part16Delegate would re-enter this override and recurse until the stack overflows. The same
     * holds for every other forwarded method.
     */
    override fun uniffi_qw_ffi_checksum_method_session_install_profile_analytics(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_install_profile_analytics()
    override fun uniffi_qw_ffi_checksum_method_session_language_preferences(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_language_preferences()
    override fun uniffi_qw_ffi_checksum_method_session_local_data_state(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_local_data_state()
    override fun uniffi_qw_ffi_checksum_method_session_local_file_preview(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_local_file_preview()
    override fun uniffi_qw_ffi_checksum_method_session_login_flow(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_login_flow()
    override fun uniffi_qw_ffi_checksum_method_session_login_with_dingtalk(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_login_with_dingtalk()
    override fun uniffi_qw_ffi_checksum_method_session_login_with_phone_code(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_login_with_phone_code()
    override fun uniffi_qw_ffi_checksum_method_session_logout(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_logout()
    override fun uniffi_qw_ffi_checksum_method_session_logout_formal_login(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_logout_formal_login()
    override fun uniffi_qw_ffi_checksum_method_session_markdown_file_preview(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_markdown_file_preview()
    override fun uniffi_qw_ffi_checksum_method_session_note_returned_to_foreground(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_note_returned_to_foreground()
    override fun uniffi_qw_ffi_checksum_method_session_observe_account_profile(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_observe_account_profile()
    override fun uniffi_qw_ffi_checksum_method_session_observe_subscription_credits(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_observe_subscription_credits()
    override fun uniffi_qw_ffi_checksum_method_session_phone_binding_code_cooldown(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_phone_binding_code_cooldown()
    override fun uniffi_qw_ffi_checksum_method_session_prepare_login_session(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_prepare_login_session()
    override fun uniffi_qw_ffi_checksum_method_session_privacy_settings(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_privacy_settings()
    override fun uniffi_qw_ffi_checksum_method_session_qwen_note_token_provider(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_qwen_note_token_provider()
    override fun uniffi_qw_ffi_checksum_method_session_recover_chat_client(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_recover_chat_client()
    override fun uniffi_qw_ffi_checksum_method_session_refresh_available_credits(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_refresh_available_credits()
    override fun uniffi_qw_ffi_checksum_method_session_restore_formal_login(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_restore_formal_login()
    override fun uniffi_qw_ffi_checksum_method_session_scheduled_session_history(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_scheduled_session_history()
    override fun uniffi_qw_ffi_checksum_method_session_scheduled_task_workspace(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_scheduled_task_workspace()
    override fun uniffi_qw_ffi_checksum_method_session_scheduled_tasks(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_scheduled_tasks()
    override fun uniffi_qw_ffi_checksum_method_session_send_account_cancellation_code(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_send_account_cancellation_code()
    override fun uniffi_qw_ffi_checksum_method_session_send_formal_phone_code(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_send_formal_phone_code()
    override fun uniffi_qw_ffi_checksum_method_session_send_phone_binding_code(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_send_phone_binding_code()
    override fun uniffi_qw_ffi_checksum_method_session_send_phone_code(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_send_phone_code()
    override fun uniffi_qw_ffi_checksum_method_session_set_conversation_foreground(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_set_conversation_foreground()
    override fun uniffi_qw_ffi_checksum_method_session_set_conversation_sidebar_visible(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_set_conversation_sidebar_visible()
    override fun uniffi_qw_ffi_checksum_method_session_set_conversation_storage(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_set_conversation_storage()
    override fun uniffi_qw_ffi_checksum_method_session_set_displayed_conversation(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_set_displayed_conversation()
    override fun uniffi_qw_ffi_checksum_method_session_set_seat_recheck_listener(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_set_seat_recheck_listener()
    override fun uniffi_qw_ffi_checksum_method_session_shared_conversation_directory(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_shared_conversation_directory()
    override fun uniffi_qw_ffi_checksum_method_session_skill_market(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_skill_market()
    override fun uniffi_qw_ffi_checksum_method_session_start_session_title_notifications(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_start_session_title_notifications()
    override fun uniffi_qw_ffi_checksum_method_session_stop_session_title_notifications(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_stop_session_title_notifications()
    override fun uniffi_qw_ffi_checksum_method_session_submit_account_cancellation(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_submit_account_cancellation()
    override fun uniffi_qw_ffi_checksum_method_session_subscription_credits(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_subscription_credits()
    override fun uniffi_qw_ffi_checksum_method_session_subscription_credits_snapshot(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_subscription_credits_snapshot()
    override fun uniffi_qw_ffi_checksum_method_session_update_nickname(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_update_nickname()
    override fun uniffi_qw_ffi_checksum_method_session_upload_avatar(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_upload_avatar()
    override fun uniffi_qw_ffi_checksum_method_session_validate_startup_recovery(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_validate_startup_recovery()
    override fun uniffi_qw_ffi_checksum_method_session_verify_formal_phone_code(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_verify_formal_phone_code()
    override fun uniffi_qw_ffi_checksum_method_session_website_preview(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_website_preview()
    override fun uniffi_qw_ffi_checksum_method_session_workspace_directory(): Short =
        part16.uniffi_qw_ffi_checksum_method_session_workspace_directory()
    /**
     * The sessionstorage methods go to listenerDelegate, not to part16Delegate like the session_
     * methods above. The two groups share only a name prefix and are declared on different
     * interfaces.
     */
    override fun uniffi_qw_ffi_checksum_method_sessionstorage_clear(): Short =
        part18.uniffi_qw_ffi_checksum_method_sessionstorage_clear()
    override fun uniffi_qw_ffi_checksum_method_sessionstorage_load(): Short =
        part18.uniffi_qw_ffi_checksum_method_sessionstorage_load()
    override fun uniffi_qw_ffi_checksum_method_sessionstorage_save(): Short =
        part18.uniffi_qw_ffi_checksum_method_sessionstorage_save()
    /**
     * The sessiontitlelistener methods are served by part18. The same applies to
     * skillmarketlistener, subscriptioncreditslistener, userbehaviorreporter and
     * userbehaviorsdksender further down.
     */
    override fun uniffi_qw_ffi_checksum_method_sessiontitlelistener_authentication_expired(): Short =
        part18.uniffi_qw_ffi_checksum_method_sessiontitlelistener_authentication_expired()
    override fun uniffi_qw_ffi_checksum_method_sessiontitlelistener_title_updated(): Short =
        part18.uniffi_qw_ffi_checksum_method_sessiontitlelistener_title_updated()
    /**
     * Every settingsanalyticsbridge method, including shutdown, goes to part16Delegate, like the
     * session_ methods before it.
     */
    override fun uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_about_clicked(): Short =
        part16.uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_about_clicked()
    override fun uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_appearance_switch_clicked(): Short =
        part16.uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_appearance_switch_clicked()
    override fun uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_logout_clicked(): Short =
        part16.uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_logout_clicked()
    override fun uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_permission_go_clicked(): Short =
        part16.uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_permission_go_clicked()
    override fun uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_privacy_page_closed(): Short =
        part16.uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_privacy_page_closed()
    override fun uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_privacy_page_visible(): Short =
        part16.uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_privacy_page_visible()
    override fun uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_profile_edit_clicked(): Short =
        part16.uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_profile_edit_clicked()
    override fun uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_profile_organization_clicked(): Short =
        part16.uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_profile_organization_clicked()
    override fun uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_profile_page_closed(): Short =
        part16.uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_profile_page_closed()
    override fun uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_profile_page_visible(): Short =
        part16.uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_profile_page_visible()
    override fun uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_shutdown(): Short =
        part16.uniffi_qw_ffi_checksum_method_settingsanalyticsbridge_shutdown()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_begin_search(): Short =
        part16.uniffi_qw_ffi_checksum_method_skillmarketbridge_begin_search()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_cancel_use(): Short =
        part16.uniffi_qw_ffi_checksum_method_skillmarketbridge_cancel_use()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_close_detail(): Short =
        part16.uniffi_qw_ffi_checksum_method_skillmarketbridge_close_detail()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_close_owner(): Short =
        part16.uniffi_qw_ffi_checksum_method_skillmarketbridge_close_owner()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_consume_use(): Short =
        part16.uniffi_qw_ffi_checksum_method_skillmarketbridge_consume_use()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_consume_use_request(): Short =
        part16.uniffi_qw_ffi_checksum_method_skillmarketbridge_consume_use_request()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_end_search(): Short =
        part16.uniffi_qw_ffi_checksum_method_skillmarketbridge_end_search()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_install(): Short =
        part16.uniffi_qw_ffi_checksum_method_skillmarketbridge_install()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_load_next_page(): Short =
        part16.uniffi_qw_ffi_checksum_method_skillmarketbridge_load_next_page()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_open(): Short =
        part16.uniffi_qw_ffi_checksum_method_skillmarketbridge_open()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_open_detail(): Short =
        part16.uniffi_qw_ffi_checksum_method_skillmarketbridge_open_detail()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_open_installed(): Short =
        part16.uniffi_qw_ffi_checksum_method_skillmarketbridge_open_installed()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_prepare_use(): Short =
        part16.uniffi_qw_ffi_checksum_method_skillmarketbridge_prepare_use()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_prepare_use_with_template(): Short =
        part16.uniffi_qw_ffi_checksum_method_skillmarketbridge_prepare_use_with_template()
    /**
     * The skillmarketbridge group is split. Methods up to prepare_use_with_template go to
     * part16Delegate, and methods from retry onward go to part17. The split follows the
     * declaring interface, not the group name, so a new skillmarketbridge method must go to
     * whichever of the two interfaces declares it.
     */
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_retry(): Short =
        part17.uniffi_qw_ffi_checksum_method_skillmarketbridge_retry()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_select_category(): Short =
        part17.uniffi_qw_ffi_checksum_method_skillmarketbridge_select_category()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_select_tab(): Short =
        part17.uniffi_qw_ffi_checksum_method_skillmarketbridge_select_tab()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_set_enabled(): Short =
        part17.uniffi_qw_ffi_checksum_method_skillmarketbridge_set_enabled()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_snapshot(): Short =
        part17.uniffi_qw_ffi_checksum_method_skillmarketbridge_snapshot()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_submit_search(): Short =
        part17.uniffi_qw_ffi_checksum_method_skillmarketbridge_submit_search()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_subscribe(): Short =
        part17.uniffi_qw_ffi_checksum_method_skillmarketbridge_subscribe()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_uninstall(): Short =
        part17.uniffi_qw_ffi_checksum_method_skillmarketbridge_uninstall()
    override fun uniffi_qw_ffi_checksum_method_skillmarketbridge_update_search(): Short =
        part17.uniffi_qw_ffi_checksum_method_skillmarketbridge_update_search()
    /**
     * skillmarketlistener_changed goes to listenerDelegate, while skillmarketsubscription_shutdown
     * just below goes to part17. They are separate groups on separate interfaces, so
     * moving one does not move the other.
     */
    override fun uniffi_qw_ffi_checksum_method_skillmarketlistener_changed(): Short =
        part18.uniffi_qw_ffi_checksum_method_skillmarketlistener_changed()
    override fun uniffi_qw_ffi_checksum_method_skillmarketsubscription_shutdown(): Short =
        part17.uniffi_qw_ffi_checksum_method_skillmarketsubscription_shutdown()
    /**
     * All five startuprecoverybridge methods go to part17.
     * session_validate_startup_recovery above belongs to the session group and goes to
     * part16.
     */
    override fun uniffi_qw_ffi_checksum_method_startuprecoverybridge_clear_without_session(): Short =
        part17.uniffi_qw_ffi_checksum_method_startuprecoverybridge_clear_without_session()
    override fun uniffi_qw_ffi_checksum_method_startuprecoverybridge_complete(): Short =
        part17.uniffi_qw_ffi_checksum_method_startuprecoverybridge_complete()
    override fun uniffi_qw_ffi_checksum_method_startuprecoverybridge_retry(): Short =
        part17.uniffi_qw_ffi_checksum_method_startuprecoverybridge_retry()
    override fun uniffi_qw_ffi_checksum_method_startuprecoverybridge_snapshot(): Short =
        part17.uniffi_qw_ffi_checksum_method_startuprecoverybridge_snapshot()
    override fun uniffi_qw_ffi_checksum_method_startuprecoverybridge_start(): Short =
        part17.uniffi_qw_ffi_checksum_method_startuprecoverybridge_start()
    /**
     * subscriptioncreditslistener_on_changed goes to listenerDelegate, but
     * subscriptioncreditssubscription_shutdown below goes to part17. The two must be
     * kept apart in the same way as the skill market listener and subscription.
     */
    override fun uniffi_qw_ffi_checksum_method_subscriptioncreditslistener_on_changed(): Short =
        part18.uniffi_qw_ffi_checksum_method_subscriptioncreditslistener_on_changed()
    override fun uniffi_qw_ffi_checksum_method_subscriptioncreditssubscription_shutdown(): Short =
        part17.uniffi_qw_ffi_checksum_method_subscriptioncreditssubscription_shutdown()
    /**
     * Both userbehaviordeliverybridge methods go to part17. The reporter and sdksender
     * methods that follow go to part18.
     */
    override fun uniffi_qw_ffi_checksum_method_userbehaviordeliverybridge_discard(): Short =
        part17.uniffi_qw_ffi_checksum_method_userbehaviordeliverybridge_discard()
    override fun uniffi_qw_ffi_checksum_method_userbehaviordeliverybridge_submit(): Short =
        part17.uniffi_qw_ffi_checksum_method_userbehaviordeliverybridge_submit()
    override fun uniffi_qw_ffi_checksum_method_userbehaviorreporter_report(): Short =
        part18.uniffi_qw_ffi_checksum_method_userbehaviorreporter_report()
    override fun uniffi_qw_ffi_checksum_method_userbehaviorsdksender_send(): Short =
        part18.uniffi_qw_ffi_checksum_method_userbehaviorsdksender_send()
    /**
     * From here to the end of the class, every websitepreviewbridge method goes to
     * part17. session_website_preview above belongs to the session group and goes to
     * part16.
     */
    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_access(): Short =
        part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_access()
    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_access_members(): Short =
        part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_access_members()
    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_deletion(): Short =
        part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_deletion()
    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_notice_observation(): Short =
        part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_notice_observation()
    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_password(): Short =
        part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_password()
    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_publication(): Short =
        part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_publication()
    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_publication_access(): Short =
        part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_publication_access()
    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_publication_members(): Short =
        part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_publication_members()
    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_rename(): Short =
        part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_begin_rename()
    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_cancel_access(): Short =
        part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_cancel_access()
    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_cancel_deletion(): Short =
        part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_cancel_deletion()
    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_cancel_password(): Short =
        part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_cancel_password()




    /**
     * Checksum getters take no arguments and no call status, and return a Short. UniFFI compares
     * each value with the one fixed in the Kotlin bindings when the library loads. A mismatch
     * means the bindings and the native library disagree on that method's signature, and loading
     * fails. Every checksum getter in this class forwards to checksumDelegate, except the listener
     * one.
     */
    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_cancel_publication(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_cancel_publication()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_cancel_rename(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_cancel_rename()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_classify_authorization_navigation(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_classify_authorization_navigation()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_classify_navigation(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_classify_navigation()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_close_preview(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_close_preview()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_confirm_deletion(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_confirm_deletion()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_dismiss_notice(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_dismiss_notice()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_edit_password(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_edit_password()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_edit_rename(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_edit_rename()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_end_notice_observation(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_end_notice_observation()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_finish_access_members(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_finish_access_members()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_finish_publication_access(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_finish_publication_access()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_finish_publication_members(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_finish_publication_members()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_finish_settings(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_finish_settings()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_is_closed(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_is_closed()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_load_more_access_members(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_load_more_access_members()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_load_more_publication_members(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_load_more_publication_members()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_open_preview(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_open_preview()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_public_link(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_public_link()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_recheck_deletion(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_recheck_deletion()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_recover_operation(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_recover_operation()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_refresh(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_refresh()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_report_rendering_result(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_report_rendering_result()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_access(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_access()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_access_members(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_access_members()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_authorization(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_authorization()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_password(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_password()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_publication(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_publication()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_publication_members(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_publication_members()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_publication_settings(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_retry_publication_settings()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_search_access_members(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_search_access_members()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_search_publication_members(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_search_publication_members()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_set_access_mode(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_set_access_mode()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_set_foreground(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_set_foreground()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_set_password_enabled(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_set_password_enabled()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_set_publication_access(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_set_publication_access()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_shutdown(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_shutdown()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_snapshot(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_snapshot()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_submit_access(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_submit_access()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_submit_password(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_submit_password()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_submit_publication(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_submit_publication()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_submit_rename(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_submit_rename()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_toggle_access_member(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_toggle_access_member()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_toggle_publication_member(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_toggle_publication_member()

    override fun uniffi_qw_ffi_checksum_method_websitepreviewbridge_wait_for_change(): Short = part17.uniffi_qw_ffi_checksum_method_websitepreviewbridge_wait_for_change()

    override fun uniffi_qw_ffi_checksum_method_websiterendering_authorize(): Short = part17.uniffi_qw_ffi_checksum_method_websiterendering_authorize()

    override fun uniffi_qw_ffi_checksum_method_websiterendering_cancel_authorization(): Short = part17.uniffi_qw_ffi_checksum_method_websiterendering_cancel_authorization()

    override fun uniffi_qw_ffi_checksum_method_websiterendering_prepare(): Short = part17.uniffi_qw_ffi_checksum_method_websiterendering_prepare()

    override fun uniffi_qw_ffi_checksum_method_websiterendering_release(): Short = part17.uniffi_qw_ffi_checksum_method_websiterendering_release()

    override fun uniffi_qw_ffi_checksum_method_websiterendering_reload(): Short = part17.uniffi_qw_ffi_checksum_method_websiterendering_reload()

    override fun uniffi_qw_ffi_checksum_method_websiterendering_supports_owner_preview(): Short = part17.uniffi_qw_ffi_checksum_method_websiterendering_supports_owner_preview()

    override fun uniffi_qw_ffi_checksum_method_websiterendering_supports_site_session(): Short = part17.uniffi_qw_ffi_checksum_method_websiterendering_supports_site_session()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_choose_workspace_for_settings(): Short = part17.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_choose_workspace_for_settings()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_confirm_workspace_switch(): Short = part17.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_confirm_workspace_switch()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_current(): Short = part17.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_current()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_current_account_summary(): Short = part17.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_current_account_summary()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_discard_identity_caches_after_departure(): Short = part17.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_discard_identity_caches_after_departure()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_dismiss_workspace_selection(): Short = part17.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_dismiss_workspace_selection()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_explain_credit_rejection(): Short = part17.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_explain_credit_rejection()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_install_analytics(): Short = part17.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_install_analytics()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_list(): Short = part17.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_list()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_observe(): Short = part17.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_observe()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_recheck_target_seat(): Short = part17.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_recheck_target_seat()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_request_seat(): Short = part17.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_request_seat()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_request_target_seat(): Short = part17.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_request_target_seat()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_seat_access(): Short = part17.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_seat_access()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_select(): Short = part17.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_select()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_snapshot(): Short = part17.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_snapshot()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_workspace_administration_link(): Short = part17.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_workspace_administration_link()

    override fun uniffi_qw_ffi_checksum_method_workspacedirectorybridge_workspace_selection_snapshot(): Short = part17.uniffi_qw_ffi_checksum_method_workspacedirectorybridge_workspace_selection_snapshot()

    /**
     * This is the one checksum routed to listenerDelegate instead of part17. It covers
     * the listener's on_changed method. Pointing it at a different part makes the load-time
     * comparison read that part's value for this symbol instead.
     */
    override fun uniffi_qw_ffi_checksum_method_workspacedirectorylistener_on_changed(): Short = part18.uniffi_qw_ffi_checksum_method_workspacedirectorylistener_on_changed()

    /**
     * The subscription's shutdown checksum goes back to checksumDelegate even though it comes
     * right after the listener entry. Entries here follow symbol order, not delegate, so the
     * delegate has to be checked line by line rather than inferred from neighbours.
     */
    override fun uniffi_qw_ffi_checksum_method_workspacedirectorysubscription_shutdown(): Short = part17.uniffi_qw_ffi_checksum_method_workspacedirectorysubscription_shutdown()

    /**
     * Clone functions take a handle to a native object and return another handle to the same
     * object. Under UniFFI this raises the object's shared reference count, so each returned
     * pointer needs its own matching free call or the native object is never released. The input
     * handle stays valid and still needs its own release. Failure is reported by the native side
     * through uniffi_out_err, and the returned pointer is meaningful only when that status reports
     * success. Clones from aboutbridge through chatcomposerbridge forward to part0.
     */
    override fun uniffi_qw_ffi_fn_clone_aboutbridge(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = part0.uniffi_qw_ffi_fn_clone_aboutbridge(`ptr`, uniffi_out_err) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_clone_accountprofilesubscription(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = part0.uniffi_qw_ffi_fn_clone_accountprofilesubscription(`ptr`, uniffi_out_err) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_clone_analyticseventsourcebridge(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = part0.uniffi_qw_ffi_fn_clone_analyticseventsourcebridge(`ptr`, uniffi_out_err) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_clone_artifactloadingsubscription(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = part0.uniffi_qw_ffi_fn_clone_artifactloadingsubscription(`ptr`, uniffi_out_err) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_clone_authorizationsubscription(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = part0.uniffi_qw_ffi_fn_clone_authorizationsubscription(`ptr`, uniffi_out_err) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_clone_automaticdiagnosticsbridge(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = part0.uniffi_qw_ffi_fn_clone_automaticdiagnosticsbridge(`ptr`, uniffi_out_err) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_clone_chatanalyticsbridge(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = part0.uniffi_qw_ffi_fn_clone_chatanalyticsbridge(`ptr`, uniffi_out_err) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_clone_chatartifactdirectorybridge(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = part0.uniffi_qw_ffi_fn_clone_chatartifactdirectorybridge(`ptr`, uniffi_out_err) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_clone_chatclientbridge(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = part0.uniffi_qw_ffi_fn_clone_chatclientbridge(`ptr`, uniffi_out_err) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_clone_chatcomposerattachmentupload(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = part0.uniffi_qw_ffi_fn_clone_chatcomposerattachmentupload(`ptr`, uniffi_out_err) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_clone_chatcomposerbridge(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = part0.uniffi_qw_ffi_fn_clone_chatcomposerbridge(`ptr`, uniffi_out_err) ?: NULL_HANDLE

    /**
     * From chatcomposerfilereader onward, clones forward to bridgeConnectPart instead of
     * part0. The boundary falls inside the alphabetical run of chat composer objects. A
     * clone inserted near it has to go to whichever part declares that symbol, not to its
     * neighbour's delegate.
     */
    override fun uniffi_qw_ffi_fn_clone_chatcomposerfilereader(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = part1.uniffi_qw_ffi_fn_clone_chatcomposerfilereader(`ptr`, uniffi_out_err) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_clone_chatcomposerlistener(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = part1.uniffi_qw_ffi_fn_clone_chatcomposerlistener(`ptr`, uniffi_out_err) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_clone_chatcomposersubmissiondelegate(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = part1.uniffi_qw_ffi_fn_clone_chatcomposersubmissiondelegate(`ptr`, uniffi_out_err) ?: NULL_HANDLE

    /**
     * A subscription handle is cloned like any bridge handle. Each copy holds its own reference,
     * so releasing one copy leaves the others usable until their own free calls.
     */
    override fun uniffi_qw_ffi_fn_clone_chatcontentsubscription(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = part1.uniffi_qw_ffi_fn_clone_chatcontentsubscription(`ptr`, uniffi_out_err) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_clone_chatfileuploadbridge(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = part1.uniffi_qw_ffi_fn_clone_chatfileuploadbridge(`ptr`, uniffi_out_err) ?: NULL_HANDLE

    /**
     * Cloning the cancellation gives a second handle to the same native object, so a cancel made
     * through either copy reaches the same object.
     */
    override fun uniffi_qw_ffi_fn_clone_chatfileuploadcancellation(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = part1.uniffi_qw_ffi_fn_clone_chatfileuploadcancellation(`ptr`, uniffi_out_err) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_clone_chatfileuploadlistener(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer = part1.uniffi_qw_ffi_fn_clone_chatfileuploadlistener(`ptr`, uniffi_out_err) ?: NULL_HANDLE


    /**
     * Every override here passes ptr and uniffiCallStatus through untouched and returns the
     * delegate's Pointer as is. Nothing is checked, wrapped or caught at this level. The first 12
     * calls, chatfileuploadreader through connectorsbridge, go to part1.
     */
    override fun uniffi_qw_ffi_fn_clone_chatfileuploadreader(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part1.uniffi_qw_ffi_fn_clone_chatfileuploadreader(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_chatmodelcatalogbridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part1.uniffi_qw_ffi_fn_clone_chatmodelcatalogbridge(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_chatmodelloadingsubscription(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part1.uniffi_qw_ffi_fn_clone_chatmodelloadingsubscription(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_chatmodelselectionbridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part1.uniffi_qw_ffi_fn_clone_chatmodelselectionbridge(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_chatopencancellation(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part1.uniffi_qw_ffi_fn_clone_chatopencancellation(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_chatpromptqueuebridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part1.uniffi_qw_ffi_fn_clone_chatpromptqueuebridge(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_chatpromptqueuesubscription(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part1.uniffi_qw_ffi_fn_clone_chatpromptqueuesubscription(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_chatsubscription(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part1.uniffi_qw_ffi_fn_clone_chatsubscription(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_chatuploadconcurrencycapability(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part1.uniffi_qw_ffi_fn_clone_chatuploadconcurrencycapability(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_chatvoiceinputbridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part1.uniffi_qw_ffi_fn_clone_chatvoiceinputbridge(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_connectorauthorizationbridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part1.uniffi_qw_ffi_fn_clone_connectorauthorizationbridge(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_connectorsbridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part1.uniffi_qw_ffi_fn_clone_connectorsbridge(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    /**
     * bridgeDelegate takes 11 calls, connectorschangesubscription through desktopremotebridge plus
     * desktopremotecanceloperation below. The split from bridgeConnectPart falls inside the
     * connector names: connectorsbridge stays on bridgeConnectPart, while
     * connectorschangesubscription moves here.
     */
    override fun uniffi_qw_ffi_fn_clone_connectorschangesubscription(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part2.uniffi_qw_ffi_fn_clone_connectorschangesubscription(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_conversationdirectorybridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part2.uniffi_qw_ffi_fn_clone_conversationdirectorybridge(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_customerservicebridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part2.uniffi_qw_ffi_fn_clone_customerservicebridge(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_customerservicelistener(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part2.uniffi_qw_ffi_fn_clone_customerservicelistener(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_desktopremoteartifact(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part2.uniffi_qw_ffi_fn_clone_desktopremoteartifact(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_desktopremoteartifactlistsubscription(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part2.uniffi_qw_ffi_fn_clone_desktopremoteartifactlistsubscription(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_desktopremoteartifactoperation(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part2.uniffi_qw_ffi_fn_clone_desktopremoteartifactoperation(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_desktopremoteartifactpreviewrequest(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part2.uniffi_qw_ffi_fn_clone_desktopremoteartifactpreviewrequest(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_desktopremoteattachmentuploadobserver(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part2.uniffi_qw_ffi_fn_clone_desktopremoteattachmentuploadobserver(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_desktopremotebridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part2.uniffi_qw_ffi_fn_clone_desktopremotebridge(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    /**
     * desktopremotecancellation goes to part3Delegate, but desktopremotecanceloperation on the
     * next line goes back to part2. The split between these two delegates is not a clean
     * alphabetical cut. Check each name against its delegate before moving a line or regrouping by
     * prefix.
     */
    override fun uniffi_qw_ffi_fn_clone_desktopremotecancellation(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part3.uniffi_qw_ffi_fn_clone_desktopremotecancellation(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    /**
     * This call stays on bridgeDelegate even though it sits between two part3Delegate calls.
     * Routing it to part3Delegate because of its neighbours would send it to a different delegate
     * than the one it uses now.
     */
    override fun uniffi_qw_ffi_fn_clone_desktopremotecanceloperation(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part2.uniffi_qw_ffi_fn_clone_desktopremotecanceloperation(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    /**
     * From here through desktopremotehomebridge every call goes to part3. Together with
     * desktopremotecancellation above, that is 12 calls routed to part3.
     */
    override fun uniffi_qw_ffi_fn_clone_desktopremotecatalog(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part3.uniffi_qw_ffi_fn_clone_desktopremotecatalog(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_desktopremotecatalogsubscription(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part3.uniffi_qw_ffi_fn_clone_desktopremotecatalogsubscription(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_desktopremotechatbridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part3.uniffi_qw_ffi_fn_clone_desktopremotechatbridge(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_desktopremotechatsubscription(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part3.uniffi_qw_ffi_fn_clone_desktopremotechatsubscription(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_desktopremotedraftsubscription(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part3.uniffi_qw_ffi_fn_clone_desktopremotedraftsubscription(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_desktopremoteexportlease(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part3.uniffi_qw_ffi_fn_clone_desktopremoteexportlease(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_desktopremotefilepreviewsource(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part3.uniffi_qw_ffi_fn_clone_desktopremotefilepreviewsource(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_desktopremotefilesession(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part3.uniffi_qw_ffi_fn_clone_desktopremotefilesession(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_desktopremotehistorybridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part3.uniffi_qw_ffi_fn_clone_desktopremotehistorybridge(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_desktopremotehistorysubscription(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part3.uniffi_qw_ffi_fn_clone_desktopremotehistorysubscription(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_desktopremotehomebridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part3.uniffi_qw_ffi_fn_clone_desktopremotehomebridge(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    /**
     * delegate takes the 15 calls from desktopremotehomesubscription through feedbackbridge. The
     * homebridge/homesubscription pair is split: the bridge goes to part3Delegate, while the
     * subscription comes here.
     */
    override fun uniffi_qw_ffi_fn_clone_desktopremotehomesubscription(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part4.uniffi_qw_ffi_fn_clone_desktopremotehomesubscription(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_desktopremotelocalfile(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part4.uniffi_qw_ffi_fn_clone_desktopremotelocalfile(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_desktopremoteoperation(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part4.uniffi_qw_ffi_fn_clone_desktopremoteoperation(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_desktopremotepermissionoperation(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part4.uniffi_qw_ffi_fn_clone_desktopremotepermissionoperation(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_desktopremoteprompt(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part4.uniffi_qw_ffi_fn_clone_desktopremoteprompt(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_desktopremotequestionoperation(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part4.uniffi_qw_ffi_fn_clone_desktopremotequestionoperation(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_desktopremotewebsitepermissionbridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part4.uniffi_qw_ffi_fn_clone_desktopremotewebsitepermissionbridge(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_desktopwebsitepermissionsubscription(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part4.uniffi_qw_ffi_fn_clone_desktopwebsitepermissionsubscription(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_devicesbridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part4.uniffi_qw_ffi_fn_clone_devicesbridge(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_deviceschangesubscription(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part4.uniffi_qw_ffi_fn_clone_deviceschangesubscription(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_documentfilepreviewbridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part4.uniffi_qw_ffi_fn_clone_documentfilepreviewbridge(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_documentfilepreviewcancellation(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part4.uniffi_qw_ffi_fn_clone_documentfilepreviewcancellation(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_expertsuitebridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part4.uniffi_qw_ffi_fn_clone_expertsuitebridge(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_featurepolicybridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part4.uniffi_qw_ffi_fn_clone_featurepolicybridge(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    /**
     * feedbackbridge is routed to delegate, not feedbackLib, despite the name. The feedbackLib
     * group starts with feedbackimagereader on the next line.
     */
    override fun uniffi_qw_ffi_fn_clone_feedbackbridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part4.uniffi_qw_ffi_fn_clone_feedbackbridge(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    /**
     * From here to the end of the class every call goes to feedbackLib, which is 12 calls. This
     * includes the file preview, file resource and home recommendation handles, so the property
     * name does not describe everything it serves.
     */
    override fun uniffi_qw_ffi_fn_clone_feedbackimagereader(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part5.uniffi_qw_ffi_fn_clone_feedbackimagereader(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_feedbacklistener(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part5.uniffi_qw_ffi_fn_clone_feedbacklistener(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_feedbackplatformdiagnostics(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part5.uniffi_qw_ffi_fn_clone_feedbackplatformdiagnostics(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_feedbackplatformdiagnosticsprogress(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part5.uniffi_qw_ffi_fn_clone_feedbackplatformdiagnosticsprogress(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_filepreviewbridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part5.uniffi_qw_ffi_fn_clone_filepreviewbridge(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_filepreviewrequestcancellation(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part5.uniffi_qw_ffi_fn_clone_filepreviewrequestcancellation(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_fileresourcebridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part5.uniffi_qw_ffi_fn_clone_fileresourcebridge(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_fileresourcecancellation(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part5.uniffi_qw_ffi_fn_clone_fileresourcecancellation(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_fileresourcereader(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part5.uniffi_qw_ffi_fn_clone_fileresourcereader(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_fileresourcetemporary(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part5.uniffi_qw_ffi_fn_clone_fileresourcetemporary(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_clone_homerecommendationsbridge(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part5.uniffi_qw_ffi_fn_clone_homerecommendationsbridge(`ptr`, uniffiCallStatus) ?: NULL_HANDLE
    /**
     * The five delegate groups hold 12, 11, 12, 15 and 12 calls, 62 in total. Adding or removing a
     * clone function means adding or removing its override here and pointing it at the delegate
     * whose interface declares it.
     */
    override fun uniffi_qw_ffi_fn_clone_homerecommendationssubscription(`ptr`: Pointer, uniffiCallStatus: UniffiRustCallStatus): Pointer = part5.uniffi_qw_ffi_fn_clone_homerecommendationssubscription(`ptr`, uniffiCallStatus) ?: NULL_HANDLE

    /**
     * The clone functions take a native object pointer and return another pointer to the same
     * object. Under the UniFFI convention the caller owns the returned pointer and must release it
     * through the matching free function. The status out-parameter is filled by the native side,
     * and callers read it after the call returns.
     */
    override fun uniffi_qw_ffi_fn_clone_htmlfilepreviewbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part5.uniffi_qw_ffi_fn_clone_htmlfilepreviewbridge(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_htmlfilerendering(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part5.uniffi_qw_ffi_fn_clone_htmlfilerendering(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_imconnectionsbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part5.uniffi_qw_ffi_fn_clone_imconnectionsbridge(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_imconnectionssubscription(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part5.uniffi_qw_ffi_fn_clone_imconnectionssubscription(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_keyvaluestoragebridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part5.uniffi_qw_ffi_fn_clone_keyvaluestoragebridge(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_languagepreferencesbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part5.uniffi_qw_ffi_fn_clone_languagepreferencesbridge(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_localfileexportbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part5.uniffi_qw_ffi_fn_clone_localfileexportbridge(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_localfilepreviewbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part5.uniffi_qw_ffi_fn_clone_localfilepreviewbridge(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_logging(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part6.uniffi_qw_ffi_fn_clone_logging(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_loginflowbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part6.uniffi_qw_ffi_fn_clone_loginflowbridge(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_loginstartupsubscription(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part6.uniffi_qw_ffi_fn_clone_loginstartupsubscription(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_markdownfilepreviewbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part6.uniffi_qw_ffi_fn_clone_markdownfilepreviewbridge(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_markdownfilepreviewcancellation(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part6.uniffi_qw_ffi_fn_clone_markdownfilepreviewcancellation(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_mediafileplayback(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part6.uniffi_qw_ffi_fn_clone_mediafileplayback(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_mediafilepreviewbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part6.uniffi_qw_ffi_fn_clone_mediafilepreviewbridge(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_privacyloadingsubscription(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part6.uniffi_qw_ffi_fn_clone_privacyloadingsubscription(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_privacysettingsbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part6.uniffi_qw_ffi_fn_clone_privacysettingsbridge(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_qwennotetokenbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part6.uniffi_qw_ffi_fn_clone_qwennotetokenbridge(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_scheduledsessionhistorybridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part6.uniffi_qw_ffi_fn_clone_scheduledsessionhistorybridge(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_scheduledsessionhistorysubscription(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part6.uniffi_qw_ffi_fn_clone_scheduledsessionhistorysubscription(ptr, status) ?: NULL_HANDLE
    }

    /**
     * This is forwarded to libPart7, not part6Delegate like the surrounding clone functions. Keep
     * it that way unless the delegate assignment changes too.
     */
    override fun uniffi_qw_ffi_fn_clone_scheduledtasksbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part7.uniffi_qw_ffi_fn_clone_scheduledtasksbridge(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_scheduledtaskworkspacebridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part6.uniffi_qw_ffi_fn_clone_scheduledtaskworkspacebridge(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_scheduledtaskworkspacesubscription(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part7.uniffi_qw_ffi_fn_clone_scheduledtaskworkspacesubscription(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_session(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part7.uniffi_qw_ffi_fn_clone_session(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_settingsanalyticsbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part7.uniffi_qw_ffi_fn_clone_settingsanalyticsbridge(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_skillmarketbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part7.uniffi_qw_ffi_fn_clone_skillmarketbridge(ptr, status) ?: NULL_HANDLE
    }

    /**
     * From here to websitepreviewbridge, the clone functions go through part8. Only the
     * workspacedirectorysubscription clone below uses part9.
     */
    override fun uniffi_qw_ffi_fn_clone_skillmarketsubscription(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part8.uniffi_qw_ffi_fn_clone_skillmarketsubscription(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_startuprecoverybridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part8.uniffi_qw_ffi_fn_clone_startuprecoverybridge(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_subscriptioncreditssubscription(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part8.uniffi_qw_ffi_fn_clone_subscriptioncreditssubscription(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_userbehaviordeliverybridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part8.uniffi_qw_ffi_fn_clone_userbehaviordeliverybridge(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_websitepreviewbridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part8.uniffi_qw_ffi_fn_clone_websitepreviewbridge(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_websiterendering(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part8.uniffi_qw_ffi_fn_clone_websiterendering(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_workspacedirectorybridge(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part8.uniffi_qw_ffi_fn_clone_workspacedirectorybridge(ptr, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_clone_workspacedirectorysubscription(`ptr`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part9.uniffi_qw_ffi_fn_clone_workspacedirectorysubscription(ptr, status) ?: NULL_HANDLE
    }

    /**
     * The RustBuffer.ByValue arguments are passed by value, and the native side takes them over. A
     * buffer handed in here should not be reused or freed again by the caller.
     */
    override fun uniffi_qw_ffi_fn_constructor_aboutbridge_new(`clientName`: RustBuffer.ByValue, `clientVersion`: RustBuffer.ByValue, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part0.uniffi_qw_ffi_fn_constructor_aboutbridge_new(clientName, clientVersion, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_constructor_automaticdiagnosticsbridge_new(`configuration`: Pointer, `submissionKind`: RustBuffer.ByValue, `feedbackId`: RustBuffer.ByValue, `logBundle`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part0.uniffi_qw_ffi_fn_constructor_automaticdiagnosticsbridge_new(configuration, submissionKind, feedbackId, logBundle, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_constructor_chatanalyticsbridge_new(`channel`: Pointer, `uploadConfiguration`: RustBuffer.ByValue, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part0.uniffi_qw_ffi_fn_constructor_chatanalyticsbridge_new(channel, uploadConfiguration, status) ?: NULL_HANDLE
    }

    /**
     * Both epochs are forwarded unchanged as 64-bit values. No range check or ordering between
     * authenticationEpoch and sessionEpoch is applied at this layer.
     */
    override fun uniffi_qw_ffi_fn_constructor_chatclientbridge_for_app_environment(`account`: RustBuffer.ByValue, `authenticationEpoch`: Long, `sessionEpoch`: Long, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part0.uniffi_qw_ffi_fn_constructor_chatclientbridge_for_app_environment(account, authenticationEpoch, sessionEpoch, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_constructor_chatcomposerbridge_new(`sessionEvents`: Pointer, `skillMarket`: Pointer, `sendPolicy`: RustBuffer.ByValue, `editDraftProjection`: RustBuffer.ByValue, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part0.uniffi_qw_ffi_fn_constructor_chatcomposerbridge_new(sessionEvents, skillMarket, sendPolicy, editDraftProjection, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_constructor_chatfileuploadcancellation_new(`status`: UniffiRustCallStatus,
    ): Pointer {
        return part1.uniffi_qw_ffi_fn_constructor_chatfileuploadcancellation_new(status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_constructor_chatmodelselectionbridge_new(`chatClient`: Pointer, `account`: RustBuffer.ByValue, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part1.uniffi_qw_ffi_fn_constructor_chatmodelselectionbridge_new(chatClient, account, status) ?: NULL_HANDLE
    }

    /**
     * This constructor takes no chat client or account, only the status. It is the variant to use
     * when selection state should not be stored.
     */
    override fun uniffi_qw_ffi_fn_constructor_chatmodelselectionbridge_without_persistence(`status`: UniffiRustCallStatus,
    ): Pointer {
        return part1.uniffi_qw_ffi_fn_constructor_chatmodelselectionbridge_without_persistence(status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_constructor_chatopencancellation_new(`status`: UniffiRustCallStatus,
    ): Pointer {
        return part1.uniffi_qw_ffi_fn_constructor_chatopencancellation_new(status) ?: NULL_HANDLE
    }

    /**
     * The sample rate is an Int and the channel count a Long. Both are passed through without
     * conversion, so a value like 16000 Hz with 1 channel reaches native code as given. No
     * validation happens at this layer.
     */
    override fun uniffi_qw_ffi_fn_constructor_chatvoiceinputbridge_new(`sessionEvents`: RustBuffer.ByValue, `recorder`: RustBuffer.ByValue, `sampleRateHertz`: Int, `channelCount`: Long, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part1.uniffi_qw_ffi_fn_constructor_chatvoiceinputbridge_new(sessionEvents, recorder, sampleRateHertz, channelCount, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_constructor_customerservicebridge_new(`sessionEvents`: Pointer, `website`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part2.uniffi_qw_ffi_fn_constructor_customerservicebridge_new(sessionEvents, website, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_constructor_desktopremotecancellation_new(`status`: UniffiRustCallStatus,
    ): Pointer {
        return part3.uniffi_qw_ffi_fn_constructor_desktopremotecancellation_new(status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_constructor_featurepolicybridge_new(`status`: UniffiRustCallStatus,
    ): Pointer {
        return part4.uniffi_qw_ffi_fn_constructor_featurepolicybridge_new(status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_constructor_feedbackbridge_new(`connection`: Pointer, `submitter`: Pointer, `logDirectory`: RustBuffer.ByValue, `chatSwitch`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part4.uniffi_qw_ffi_fn_constructor_feedbackbridge_new(connection, submitter, logDirectory, chatSwitch, status) ?: NULL_HANDLE
    }

    /**
     * This has the same arguments as feedbackbridge_new plus a diagnostics pointer. Both
     * constructors go through the same part4.
     */
    override fun uniffi_qw_ffi_fn_constructor_feedbackbridge_with_diagnostics(`connection`: Pointer, `submitter`: Pointer, `logDirectory`: RustBuffer.ByValue, `chatSwitch`: Pointer, `diagnostics`: Pointer, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part4.uniffi_qw_ffi_fn_constructor_feedbackbridge_with_diagnostics(connection, submitter, logDirectory, chatSwitch, diagnostics, status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_constructor_filepreviewrequestcancellation_new(`status`: UniffiRustCallStatus,
    ): Pointer {
        return part5.uniffi_qw_ffi_fn_constructor_filepreviewrequestcancellation_new(status) ?: NULL_HANDLE
    }

    override fun uniffi_qw_ffi_fn_constructor_fileresourcecancellation_new(`status`: UniffiRustCallStatus,
    ): Pointer {
        return part5.uniffi_qw_ffi_fn_constructor_fileresourcecancellation_new(status) ?: NULL_HANDLE
    }

    /**
     * The database path is handed over as a buffer. Whether an empty or unreachable path fails is
     * reported only through the status.
     */
    override fun uniffi_qw_ffi_fn_constructor_keyvaluestoragebridge_initialize(`databasePath`: RustBuffer.ByValue, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part5.uniffi_qw_ffi_fn_constructor_keyvaluestoragebridge_initialize(databasePath, status) ?: NULL_HANDLE
    }

    /**
     * Unlike the other constructors, this one takes no status parameter and returns a Long instead
     * of a Pointer. The result is a handle that must be resolved separately before a session
     * object exists. Do not treat it as an object pointer.
     */
    override fun uniffi_qw_ffi_fn_constructor_session_for_startup_recovery(`provider`: RustBuffer.ByValue, `durableState`: RustBuffer.ByValue, `featurePolicy`: Long, `workspaceRoot`: RustBuffer.ByValue, `model`: RustBuffer.ByValue, `currentDate`: RustBuffer.ByValue, `oauthConfiguration`: RustBuffer.ByValue, `modelTokenResolver`: RustBuffer.ByValue,
    ): Long {
        return part7.uniffi_qw_ffi_fn_constructor_session_for_startup_recovery(provider, durableState, featurePolicy, workspaceRoot, model, currentDate, oauthConfiguration, modelTokenResolver)
    }

    /**
     * This is the synchronous session constructor. It reports failure through status and returns
     * the object pointer directly, unlike the two Long-returning session constructors around it.
     */
    override fun uniffi_qw_ffi_fn_constructor_session_new(`provider`: RustBuffer.ByValue, `featurePolicy`: Long, `workspaceRoot`: RustBuffer.ByValue, `model`: RustBuffer.ByValue, `currentDate`: RustBuffer.ByValue, `oauthConfiguration`: RustBuffer.ByValue, `modelTokenResolver`: RustBuffer.ByValue, `status`: UniffiRustCallStatus,
    ): Pointer {
        return part7.uniffi_qw_ffi_fn_constructor_session_new(provider, featurePolicy, workspaceRoot, model, currentDate, oauthConfiguration, modelTokenResolver, status) ?: NULL_HANDLE
    }

    /**
     * This has the same shape as session_new plus databaseUrl, but like
     * session_for_startup_recovery it has no status parameter and returns a Long handle. Callers
     * must handle it the same way as that constructor, not like session_new.
     */
    override fun uniffi_qw_ffi_fn_constructor_session_with_local_data(`provider`: RustBuffer.ByValue, `featurePolicy`: Long, `workspaceRoot`: RustBuffer.ByValue, `model`: RustBuffer.ByValue, `currentDate`: RustBuffer.ByValue, `oauthConfiguration`: RustBuffer.ByValue, `modelTokenResolver`: RustBuffer.ByValue, `databaseUrl`: RustBuffer.ByValue,
    ): Long {
        return part7.uniffi_qw_ffi_fn_constructor_session_with_local_data(provider, featurePolicy, workspaceRoot, model, currentDate, oauthConfiguration, modelTokenResolver, databaseUrl)
    }




    /**
     * Each free function below is forwarded unchanged to aboutBridgeLib (the UniffiLibPart0
     * instance) through to the chatcomposerbridge entry. A call is routed by which part declares
     * the function, not by its name, so moving a declaration to another part means changing the
     * target field here too. The override has an expression body with no declared type, so its
     * return type is whatever the part declares.
     */
    override fun uniffi_qw_ffi_fn_free_aboutbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part0.uniffi_qw_ffi_fn_free_aboutbridge(ptr, uniffi_call_status)

    /**
     * The same call status object is passed straight through, so any outcome the part records in
     * it is what the caller sees; nothing here reads or resets it.
     */
    override fun uniffi_qw_ffi_fn_free_accountprofilesubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part0.uniffi_qw_ffi_fn_free_accountprofilesubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_analyticseventsourcebridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part0.uniffi_qw_ffi_fn_free_analyticseventsourcebridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_artifactloadingsubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part0.uniffi_qw_ffi_fn_free_artifactloadingsubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_authorizationsubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part0.uniffi_qw_ffi_fn_free_authorizationsubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_automaticdiagnosticsbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part0.uniffi_qw_ffi_fn_free_automaticdiagnosticsbridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatanalyticsbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part0.uniffi_qw_ffi_fn_free_chatanalyticsbridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatartifactdirectorybridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part0.uniffi_qw_ffi_fn_free_chatartifactdirectorybridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatclientbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part0.uniffi_qw_ffi_fn_free_chatclientbridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatcomposerattachmentupload(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part0.uniffi_qw_ffi_fn_free_chatcomposerattachmentupload(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatcomposerbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part0.uniffi_qw_ffi_fn_free_chatcomposerbridge(ptr, uniffi_call_status)

    /**
     * From here through connectorsbridge the target is bridgeConnectPart, the UniffiLibPart1
     * instance. The field names do not follow part numbers: bridgeConnectPart is Part1,
     * bridgeDelegate is Part2, part3Delegate is Part3 and delegate is Part4.
     */
    override fun uniffi_qw_ffi_fn_free_chatcomposerfilereader(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part1.uniffi_qw_ffi_fn_free_chatcomposerfilereader(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatcomposerlistener(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part1.uniffi_qw_ffi_fn_free_chatcomposerlistener(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatcomposersubmissiondelegate(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part1.uniffi_qw_ffi_fn_free_chatcomposersubmissiondelegate(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatcontentsubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part1.uniffi_qw_ffi_fn_free_chatcontentsubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatfileuploadbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part1.uniffi_qw_ffi_fn_free_chatfileuploadbridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatfileuploadcancellation(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part1.uniffi_qw_ffi_fn_free_chatfileuploadcancellation(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatfileuploadlistener(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part1.uniffi_qw_ffi_fn_free_chatfileuploadlistener(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatfileuploadreader(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part1.uniffi_qw_ffi_fn_free_chatfileuploadreader(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatmodelcatalogbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part1.uniffi_qw_ffi_fn_free_chatmodelcatalogbridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatmodelloadingsubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part1.uniffi_qw_ffi_fn_free_chatmodelloadingsubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatmodelselectionbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part1.uniffi_qw_ffi_fn_free_chatmodelselectionbridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatopencancellation(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part1.uniffi_qw_ffi_fn_free_chatopencancellation(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatpromptqueuebridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part1.uniffi_qw_ffi_fn_free_chatpromptqueuebridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatpromptqueuesubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part1.uniffi_qw_ffi_fn_free_chatpromptqueuesubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatsubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part1.uniffi_qw_ffi_fn_free_chatsubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatuploadconcurrencycapability(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part1.uniffi_qw_ffi_fn_free_chatuploadconcurrencycapability(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_chatvoiceinputbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part1.uniffi_qw_ffi_fn_free_chatvoiceinputbridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_connectorauthorizationbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part1.uniffi_qw_ffi_fn_free_connectorauthorizationbridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_connectorsbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part1.uniffi_qw_ffi_fn_free_connectorsbridge(ptr, uniffi_call_status)

    /**
     * From here the target is bridgeDelegate, the UniffiLibPart2 instance. It covers
     * connectorschangesubscription through desktopremotebridge and also
     * desktopremotecanceloperation further down.
     */
    override fun uniffi_qw_ffi_fn_free_connectorschangesubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part2.uniffi_qw_ffi_fn_free_connectorschangesubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_conversationdirectorybridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part2.uniffi_qw_ffi_fn_free_conversationdirectorybridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_customerservicebridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part2.uniffi_qw_ffi_fn_free_customerservicebridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_customerservicelistener(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part2.uniffi_qw_ffi_fn_free_customerservicelistener(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremoteartifact(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part2.uniffi_qw_ffi_fn_free_desktopremoteartifact(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremoteartifactlistsubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part2.uniffi_qw_ffi_fn_free_desktopremoteartifactlistsubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremoteartifactoperation(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part2.uniffi_qw_ffi_fn_free_desktopremoteartifactoperation(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremoteartifactpreviewrequest(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part2.uniffi_qw_ffi_fn_free_desktopremoteartifactpreviewrequest(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremoteattachmentuploadobserver(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part2.uniffi_qw_ffi_fn_free_desktopremoteattachmentuploadobserver(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotebridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part2.uniffi_qw_ffi_fn_free_desktopremotebridge(ptr, uniffi_call_status)

    /**
     * desktopremotecancellation goes to part3Delegate (Part3), while the next entry,
     * desktopremotecanceloperation, goes back to bridgeDelegate (Part2). The two names differ by
     * one letter, so check the target field carefully when editing either one.
     */
    override fun uniffi_qw_ffi_fn_free_desktopremotecancellation(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part3.uniffi_qw_ffi_fn_free_desktopremotecancellation(ptr, uniffi_call_status)

    /**
     * This entry targets bridgeDelegate (Part2), not part3Delegate like its neighbours, because
     * Part2 is the part that declares it.
     */
    override fun uniffi_qw_ffi_fn_free_desktopremotecanceloperation(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part2.uniffi_qw_ffi_fn_free_desktopremotecanceloperation(ptr, uniffi_call_status)

    /**
     * From desktopremotecatalog through desktopremotehomebridge the target is part3Delegate, the
     * UniffiLibPart3 instance.
     */
    override fun uniffi_qw_ffi_fn_free_desktopremotecatalog(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part3.uniffi_qw_ffi_fn_free_desktopremotecatalog(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotecatalogsubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part3.uniffi_qw_ffi_fn_free_desktopremotecatalogsubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotechatbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part3.uniffi_qw_ffi_fn_free_desktopremotechatbridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotechatsubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part3.uniffi_qw_ffi_fn_free_desktopremotechatsubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotedraftsubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part3.uniffi_qw_ffi_fn_free_desktopremotedraftsubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremoteexportlease(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part3.uniffi_qw_ffi_fn_free_desktopremoteexportlease(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotefilepreviewsource(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part3.uniffi_qw_ffi_fn_free_desktopremotefilepreviewsource(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotefilesession(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part3.uniffi_qw_ffi_fn_free_desktopremotefilesession(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotehistorybridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part3.uniffi_qw_ffi_fn_free_desktopremotehistorybridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotehistorysubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part3.uniffi_qw_ffi_fn_free_desktopremotehistorysubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotehomebridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part3.uniffi_qw_ffi_fn_free_desktopremotehomebridge(ptr, uniffi_call_status)

    /**
     * From here through documentfilepreviewcancellation the target is delegate, the UniffiLibPart4
     * instance.
     */
    override fun uniffi_qw_ffi_fn_free_desktopremotehomesubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part4.uniffi_qw_ffi_fn_free_desktopremotehomesubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotelocalfile(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part4.uniffi_qw_ffi_fn_free_desktopremotelocalfile(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremoteoperation(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part4.uniffi_qw_ffi_fn_free_desktopremoteoperation(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotepermissionoperation(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part4.uniffi_qw_ffi_fn_free_desktopremotepermissionoperation(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremoteprompt(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part4.uniffi_qw_ffi_fn_free_desktopremoteprompt(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotequestionoperation(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part4.uniffi_qw_ffi_fn_free_desktopremotequestionoperation(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopremotewebsitepermissionbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part4.uniffi_qw_ffi_fn_free_desktopremotewebsitepermissionbridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_desktopwebsitepermissionsubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part4.uniffi_qw_ffi_fn_free_desktopwebsitepermissionsubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_devicesbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part4.uniffi_qw_ffi_fn_free_devicesbridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_deviceschangesubscription(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part4.uniffi_qw_ffi_fn_free_deviceschangesubscription(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_documentfilepreviewbridge(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part4.uniffi_qw_ffi_fn_free_documentfilepreviewbridge(ptr, uniffi_call_status)

    override fun uniffi_qw_ffi_fn_free_documentfilepreviewcancellation(ptr: Pointer, uniffi_call_status: UniffiRustCallStatus
    ) =
        part4.uniffi_qw_ffi_fn_free_documentfilepreviewcancellation(ptr, uniffi_call_status)

    /**
     * This constructor is forwarded to libPart7 (Part7). Unlike the free functions above, it
     * declares Pointer as its return type, so the part's version must return a Pointer for this to
     * compile. builtInSettingConsent is a RustBuffer.ByValue, so it is passed as a struct value
     * rather than through a pointer. The error status parameter is named uniffi_out_err here, but
     * it is passed through the same way as uniffi_call_status.
     */
    override fun uniffi_qw_ffi_fn_constructor_settingsanalyticsbridge_new(ptr: Pointer, builtInSettingConsent: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus
    ): Pointer =
        part7.uniffi_qw_ffi_fn_constructor_settingsanalyticsbridge_new(ptr, builtInSettingConsent, uniffi_out_err
        ) ?: NULL_HANDLE

    /**
     * This constructor takes only the error status object and is forwarded to marketAndWebsite,
     * the UniffiLibPart8 instance. Its return type is also declared as Pointer.
     */
    override fun uniffi_qw_ffi_fn_constructor_startuprecoverybridge_new( uniffi_out_err: UniffiRustCallStatus
    ): Pointer =
        part8.uniffi_qw_ffi_fn_constructor_startuprecoverybridge_new( uniffi_out_err
        ) ?: NULL_HANDLE


    /**
     * Explicit overrides take precedence over the `by` forwarding in the class header, so the
     * property named in each body is the one actually called. Changing a body's receiver reroutes
     * the call even when another delegate also implements the member.
     */
    override fun uniffi_qw_ffi_fn_free_expertsuitebridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part4.uniffi_qw_ffi_fn_free_expertsuitebridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_featurepolicybridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part4.uniffi_qw_ffi_fn_free_featurepolicybridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_feedbackbridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part4.uniffi_qw_ffi_fn_free_feedbackbridge(ptr, uniffi_out_err)

    /**
     * From here the free functions go to feedbackLib rather than part4. Later groups move to
     * part6Delegate, libPart7, marketAndWebsite and bufferDelegate in name order.
     */
    override fun uniffi_qw_ffi_fn_free_feedbackimagereader(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part5.uniffi_qw_ffi_fn_free_feedbackimagereader(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_feedbacklistener(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part5.uniffi_qw_ffi_fn_free_feedbacklistener(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_feedbackplatformdiagnostics(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part5.uniffi_qw_ffi_fn_free_feedbackplatformdiagnostics(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_feedbackplatformdiagnosticsprogress(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part5.uniffi_qw_ffi_fn_free_feedbackplatformdiagnosticsprogress(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_filepreviewbridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part5.uniffi_qw_ffi_fn_free_filepreviewbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_filepreviewrequestcancellation(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part5.uniffi_qw_ffi_fn_free_filepreviewrequestcancellation(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_fileresourcebridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part5.uniffi_qw_ffi_fn_free_fileresourcebridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_fileresourcecancellation(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part5.uniffi_qw_ffi_fn_free_fileresourcecancellation(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_fileresourcereader(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part5.uniffi_qw_ffi_fn_free_fileresourcereader(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_fileresourcetemporary(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part5.uniffi_qw_ffi_fn_free_fileresourcetemporary(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_homerecommendationsbridge(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part5.uniffi_qw_ffi_fn_free_homerecommendationsbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_homerecommendationssubscription(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part5.uniffi_qw_ffi_fn_free_homerecommendationssubscription(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_htmlfilepreviewbridge(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part5.uniffi_qw_ffi_fn_free_htmlfilepreviewbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_htmlfilerendering(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part5.uniffi_qw_ffi_fn_free_htmlfilerendering(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_imconnectionsbridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part5.uniffi_qw_ffi_fn_free_imconnectionsbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_imconnectionssubscription(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part5.uniffi_qw_ffi_fn_free_imconnectionssubscription(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_keyvaluestoragebridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part5.uniffi_qw_ffi_fn_free_keyvaluestoragebridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_languagepreferencesbridge(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part5.uniffi_qw_ffi_fn_free_languagepreferencesbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_localfileexportbridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part5.uniffi_qw_ffi_fn_free_localfileexportbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_localfilepreviewbridge(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part5.uniffi_qw_ffi_fn_free_localfilepreviewbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_logging(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part6.uniffi_qw_ffi_fn_free_logging(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_loginflowbridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part6.uniffi_qw_ffi_fn_free_loginflowbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_loginstartupsubscription(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part6.uniffi_qw_ffi_fn_free_loginstartupsubscription(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_markdownfilepreviewbridge(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part6.uniffi_qw_ffi_fn_free_markdownfilepreviewbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_markdownfilepreviewcancellation(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part6.uniffi_qw_ffi_fn_free_markdownfilepreviewcancellation(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_mediafileplayback(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part6.uniffi_qw_ffi_fn_free_mediafileplayback(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_mediafilepreviewbridge(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part6.uniffi_qw_ffi_fn_free_mediafilepreviewbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_privacyloadingsubscription(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part6.uniffi_qw_ffi_fn_free_privacyloadingsubscription(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_privacysettingsbridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part6.uniffi_qw_ffi_fn_free_privacysettingsbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_qwennotetokenbridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part6.uniffi_qw_ffi_fn_free_qwennotetokenbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_scheduledsessionhistorybridge(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part6.uniffi_qw_ffi_fn_free_scheduledsessionhistorybridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_scheduledsessionhistorysubscription(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part6.uniffi_qw_ffi_fn_free_scheduledsessionhistorysubscription(ptr, uniffi_out_err)

    /**
     * This is the first call routed to libPart7, but the next free function goes back to
     * part6.
     */
    override fun uniffi_qw_ffi_fn_free_scheduledtasksbridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part7.uniffi_qw_ffi_fn_free_scheduledtasksbridge(ptr, uniffi_out_err)

    /**
     * This routes to part6Delegate, while the free functions around it use part7. Keep the
     * receiver as written unless the target delegate is meant to change.
     */
    override fun uniffi_qw_ffi_fn_free_scheduledtaskworkspacebridge(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part6.uniffi_qw_ffi_fn_free_scheduledtaskworkspacebridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_scheduledtaskworkspacesubscription(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part7.uniffi_qw_ffi_fn_free_scheduledtaskworkspacesubscription(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_session(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part7.uniffi_qw_ffi_fn_free_session(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_settingsanalyticsbridge(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part7.uniffi_qw_ffi_fn_free_settingsanalyticsbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_skillmarketbridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part8.uniffi_qw_ffi_fn_free_skillmarketbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_skillmarketsubscription(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part8.uniffi_qw_ffi_fn_free_skillmarketsubscription(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_startuprecoverybridge(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part8.uniffi_qw_ffi_fn_free_startuprecoverybridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_subscriptioncreditssubscription(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part8.uniffi_qw_ffi_fn_free_subscriptioncreditssubscription(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_userbehaviordeliverybridge(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part8.uniffi_qw_ffi_fn_free_userbehaviordeliverybridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_websitepreviewbridge(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part8.uniffi_qw_ffi_fn_free_websitepreviewbridge(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_websiterendering(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Unit =
        part8.uniffi_qw_ffi_fn_free_websiterendering(ptr, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_free_workspacedirectorybridge(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part8.uniffi_qw_ffi_fn_free_workspacedirectorybridge(ptr, uniffi_out_err)

    /**
     * This is the only free function sent to bufferDelegate; the other functions that follow in
     * this file also go to it.
     */
    override fun uniffi_qw_ffi_fn_free_workspacedirectorysubscription(
        ptr: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part9.uniffi_qw_ffi_fn_free_workspacedirectorysubscription(ptr, uniffi_out_err)

    /**
     * The native side fills uniffi_out_err when the call fails. The caller must check it before
     * trusting the returned buffer. A returned RustBuffer belongs to the caller, who reads it and
     * then frees it.
     */
    override fun uniffi_qw_ffi_fn_func_application_data_loading_policy(
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part9.uniffi_qw_ffi_fn_func_application_data_loading_policy(uniffi_out_err)

    /**
     * Under UniFFI's lowering, a RustBuffer passed as an argument is handed over to the native
     * side. The caller must not free or reuse json after this call.
     */
    override fun uniffi_qw_ffi_fn_func_apply_remote_configuration(
        `json`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part9.uniffi_qw_ffi_fn_func_apply_remote_configuration(json, uniffi_out_err)

    /**
     * The Byte result carries a boolean as 0 or 1, following UniFFI's lowering of bool.
     */
    override fun uniffi_qw_ffi_fn_func_chat_desktop_tool_is_skipped(
        `entryJson`: RustBuffer.ByValue,
        `index`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte = part9.uniffi_qw_ffi_fn_func_chat_desktop_tool_is_skipped(entryJson, index, uniffi_out_err)

    /**
     * JNA passes arguments by position. messagesJson and terminalTexts share a type, so swapping
     * them would still compile but send each buffer to the wrong native parameter.
     */
    override fun uniffi_qw_ffi_fn_func_chat_group_desktop_timeline(
        `messagesJson`: RustBuffer.ByValue,
        `terminalTexts`: RustBuffer.ByValue,
        `previousTailCount`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part9.uniffi_qw_ffi_fn_func_chat_group_desktop_timeline(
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
    ): RustBuffer.ByValue = part9.uniffi_qw_ffi_fn_func_chat_group_timeline(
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
    ): RustBuffer.ByValue = part9.uniffi_qw_ffi_fn_func_chat_listening_submission_rejection(
        sessionOwnedByCurrentConnection,
        hasVoiceSession,
        uniffi_out_err,
    )

    /**
     * This returns Long, while the attachment count call returns Int. Each return width has to
     * match the native signature, or JNA reads the wrong number of bytes.
     */
    override fun uniffi_qw_ffi_fn_func_chat_maximum_attachment_bytes(uniffi_out_err: UniffiRustCallStatus): Long =
        part9.uniffi_qw_ffi_fn_func_chat_maximum_attachment_bytes(uniffi_out_err)

    override fun uniffi_qw_ffi_fn_func_chat_maximum_attachments(uniffi_out_err: UniffiRustCallStatus): Int =
        part9.uniffi_qw_ffi_fn_func_chat_maximum_attachments(uniffi_out_err)

    /**
     * json and text are both RustBuffers handed over to the native side. Their order matters,
     * because swapping them would go unnoticed at compile time.
     */
    override fun uniffi_qw_ffi_fn_func_chat_parse_barn_reference(
        `json`: RustBuffer.ByValue,
        `text`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part9.uniffi_qw_ffi_fn_func_chat_parse_barn_reference(
        json,
        text,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_func_chat_present_tool_artifacts(
        `entriesJson`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part9.uniffi_qw_ffi_fn_func_chat_present_tool_artifacts(
        entriesJson,
        uniffi_out_err,
    )

    override fun uniffi_qw_ffi_fn_func_chat_project_markdown(
        `json`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part9.uniffi_qw_ffi_fn_func_chat_project_markdown(json, uniffi_out_err)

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
    ): RustBuffer.ByValue = part9.uniffi_qw_ffi_fn_func_chat_project_message_markdown(
        messagesJson, maximumContextBytes, transcriptSource, currentInput, uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_func_chat_project_user_text_links(
        `text`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part9.uniffi_qw_ffi_fn_func_chat_project_user_text_links(text, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_func_chat_prompt_file_open_action(
        `value`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part9.uniffi_qw_ffi_fn_func_chat_prompt_file_open_action(value, uniffi_out_err)

    /**
     * This is an Int result with no arguments besides the status, so a failure is visible only
     * through uniffi_out_err.
     */
    override fun uniffi_qw_ffi_fn_func_chat_queue_capacity(uniffi_out_err: UniffiRustCallStatus): Int =
        part9.uniffi_qw_ffi_fn_func_chat_queue_capacity(uniffi_out_err)

    /**
     * existingAttachmentCount is an Int and selectedUris is a RustBuffer handed to the native
     * side. The Int result is meaningful only when uniffi_out_err reports success.
     */
    override fun uniffi_qw_ffi_fn_func_chat_remaining_selectable_attachments(
        `existingAttachmentCount`: Int,
        `selectedUris`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Int = part9.uniffi_qw_ffi_fn_func_chat_remaining_selectable_attachments(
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
    ): Byte = part9.uniffi_qw_ffi_fn_func_chat_renders_mime_as_image(mimeType, uniffi_out_err)




  // Every forward passes the same uniffi_out_err object through untouched. The callee records any
  // failure in it, so the caller must check that status before trusting the returned buffer or
  // number. Nothing here catches, retries or translates errors.
  override fun uniffi_qw_ffi_fn_func_chat_resolve_artifact_size(`input`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_chat_resolve_artifact_size(`input`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_chat_select_attachments(`input`: RustBuffer.ByValue,`index`: Int,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_chat_select_attachments(`input`,`index`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_chat_submission_decision(`input`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_chat_submission_decision(`input`,uniffi_out_err)
  }
  // Boolean-like arguments and results cross the boundary as Byte, with isRunning as one example.
  // The caller converts them both ways; this layer does not map them to true or false.
  override fun uniffi_qw_ffi_fn_func_chat_tool_icon_with_status(`rawToolName`: RustBuffer.ByValue,`statusRaw`: RustBuffer.ByValue,`isRunning`: Byte,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_chat_tool_icon_with_status(`rawToolName`,`statusRaw`,`isRunning`,uniffi_out_err)
  }
  // The skip check returns a Byte, not a Boolean, so callers compare the value themselves.
  override fun uniffi_qw_ffi_fn_func_chat_tool_is_skipped(`id`: RustBuffer.ByValue,`userMessageTimestampMillis`: Long,
    uniffi_out_err: UniffiRustCallStatus): Byte {
    return part9.uniffi_qw_ffi_fn_func_chat_tool_is_skipped(`id`,`userMessageTimestampMillis`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_chat_tool_skip_deadline_ms(`id`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_chat_tool_skip_deadline_ms(`id`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_chat_upload_name_seed(`lastUpdatedMillis`: Long,`timestampMillis`: Long,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_chat_upload_name_seed(`lastUpdatedMillis`,`timestampMillis`,uniffi_out_err)
  }
  // Cookies and html are two buffers of the same type. Keep their order in line with the
  // delegate's signature.
  override fun uniffi_qw_ffi_fn_func_evaluate_qwen_note_web_cookie_payload(`cookies`: RustBuffer.ByValue,`html`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_evaluate_qwen_note_web_cookie_payload(`cookies`,`html`,uniffi_out_err)
  }
  // The selection bounds are plain Ints and are forwarded without range checks. Start greater than
  // end, or negative values, reach the delegate as given.
  override fun uniffi_qw_ffi_fn_func_feedback_description_edit(`input`: RustBuffer.ByValue,`selectionStart`: Int,`selectionEnd`: Int,`pastedText`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_feedback_description_edit(`input`,`selectionStart`,`selectionEnd`,`pastedText`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_file_preview_download_allowed(`safetyKind`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): Byte {
    return part9.uniffi_qw_ffi_fn_func_file_preview_download_allowed(`safetyKind`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_file_preview_html_document(`html`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_file_preview_html_document(`html`,uniffi_out_err)
  }
  // This takes no input, so the only way it can fail is through uniffi_out_err. Check the status
  // before using the Long limit.
  override fun uniffi_qw_ffi_fn_func_file_preview_html_max_bytes(uniffi_out_err: UniffiRustCallStatus): Long {
    return part9.uniffi_qw_ffi_fn_func_file_preview_html_max_bytes(uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_file_preview_kind(`fileName`: RustBuffer.ByValue,`fileType`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_file_preview_kind(`fileName`,`fileType`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_generate_client_turn_id(uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_generate_client_turn_id(uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_group_phone_3_4_4(`phone`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_group_phone_3_4_4(`phone`,uniffi_out_err)
  }
  // maxCount travels as a serialized buffer rather than an Int. It must be lowered the same way as
  // the other buffer arguments, not passed as a plain number.
  override fun uniffi_qw_ffi_fn_func_group_workspace_members(`raw`: RustBuffer.ByValue,`maxCount`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_group_workspace_members(`raw`,`maxCount`,uniffi_out_err)
  }
  // The returned Pointer is handed back exactly as received. This class neither stores nor
  // releases it, so ownership passes straight to the caller. maxFileSizeMb is a JVM Short, so only
  // values up to 32767 fit.
  override fun uniffi_qw_ffi_fn_func_initialize_logging(`handle`: Long,`directory`: RustBuffer.ByValue,`maxFileSizeMb`: Short,
    uniffi_out_err: UniffiRustCallStatus): Pointer {
    return part9.uniffi_qw_ffi_fn_func_initialize_logging(`handle`,`directory`,`maxFileSizeMb`,uniffi_out_err) ?: NULL_HANDLE
  }
  // This variant adds two raw buffers, a pending flag and a diagnostics input to the plain logging
  // setup. It forwards them in the same order the delegate declares. Swapping two buffer arguments
  // would still compile, because both have the same type.
  override fun uniffi_qw_ffi_fn_func_initialize_logging_with_diagnostics(`handle`: Long,`iosListenerPending`: Byte,`directory`: RustBuffer.ByValue,`maxFileSizeMb`: Short,`iosSettingsRaw`: RustBuffer.ByValue,`startupRaw`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): Pointer {
    return part9.uniffi_qw_ffi_fn_func_initialize_logging_with_diagnostics(`handle`,`iosListenerPending`,`directory`,`maxFileSizeMb`,`iosSettingsRaw`,`startupRaw`,uniffi_out_err) ?: NULL_HANDLE
  }
  // The listener goes in as a Long handle, and the Long that comes back is returned unchanged.
  // What that number means is decided by the delegate.
  override fun uniffi_qw_ffi_fn_func_install_analytics_account_reporter(`listener`: Long,
    uniffi_out_err: UniffiRustCallStatus): Long {
    return part9.uniffi_qw_ffi_fn_func_install_analytics_account_reporter(`listener`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_install_performance_monitoring(`listener`: Long,
    uniffi_out_err: UniffiRustCallStatus): Unit {
    return part9.uniffi_qw_ffi_fn_func_install_performance_monitoring(`listener`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_ios_video_engine_gray_enabled(uniffi_out_err: UniffiRustCallStatus): Byte {
    return part9.uniffi_qw_ffi_fn_func_ios_video_engine_gray_enabled(uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_is_submittable_phone(`phone`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): Byte {
    return part9.uniffi_qw_ffi_fn_func_is_submittable_phone(`phone`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_is_svg_preview_source(`previewUrl`: RustBuffer.ByValue,`localUri`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): Byte {
    return part9.uniffi_qw_ffi_fn_func_is_svg_preview_source(`previewUrl`,`localUri`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_key_value_user_partition(`input`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_key_value_user_partition(`input`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_network_environment_base_url(`id`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_network_environment_base_url(`id`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_new_task_greeting(`language`: RustBuffer.ByValue,`nickName`: RustBuffer.ByValue,`isNewSession`: Byte,`seedMillis`: Long,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_new_task_greeting(`language`,`nickName`,`isNewSession`,`seedMillis`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_normalize_phone_input(`raw`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_normalize_phone_input(`raw`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_order_sidebar_sessions(`metadataOnly`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_order_sidebar_sessions(`metadataOnly`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_qwen_note_web_cookie_clearance(`guide`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_qwen_note_web_cookie_clearance(`guide`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_qwen_note_web_cookie_request(uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_qwen_note_web_cookie_request(uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_qwen_note_web_uses_prerelease_host(`environment`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): Byte {
    return part9.uniffi_qw_ffi_fn_func_qwen_note_web_uses_prerelease_host(`environment`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_remote_configuration_namespaces(uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_remote_configuration_namespaces(uniffi_out_err)
  }
  // reset and submit pass the delegate as a Long handle alongside any buffers. The handle is
  // forwarded as a plain number, with no lookup or validation here.
  override fun uniffi_qw_ffi_fn_func_reset_analytics_sdk(`delegate`: Long,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_reset_analytics_sdk(`delegate`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_safe_download_file_name(`fileName`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_safe_download_file_name(`fileName`,uniffi_out_err)
  }
  // Shutdown takes a listener handle too. Pass the value the caller registered, because this class
  // keeps no record of installed reporters.
  override fun uniffi_qw_ffi_fn_func_shutdown_analytics_account_reporter(`listener`: Long,
    uniffi_out_err: UniffiRustCallStatus): Unit {
    return part9.uniffi_qw_ffi_fn_func_shutdown_analytics_account_reporter(`listener`,uniffi_out_err)
  }
  // startFromEmptyChat is a buffer here and in voice_memo_destination, not a Byte flag. The same
  // encoding must be used for both calls.
  override fun uniffi_qw_ffi_fn_func_skill_use_merged_draft(`existingText`: RustBuffer.ByValue,`startFromEmptyChat`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_skill_use_merged_draft(`existingText`,`startFromEmptyChat`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_submit_analytics_account(`accountRaw`: RustBuffer.ByValue,`delegate`: Long,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_submit_analytics_account(`accountRaw`,`delegate`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_subscription_management_url(`context`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_subscription_management_url(`context`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_voice_memo_destination(`startFromEmptyChat`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_voice_memo_destination(`startFromEmptyChat`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_voice_memo_merged_draft(`existingText`: RustBuffer.ByValue,`transcriptText`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_voice_memo_merged_draft(`existingText`,`transcriptText`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_voice_memo_transcript_is_consumable(`result`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): Byte {
    return part9.uniffi_qw_ffi_fn_func_voice_memo_transcript_is_consumable(`result`,uniffi_out_err)
  }
  override fun uniffi_qw_ffi_fn_func_workspace_avatar(`middleName`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
    return part9.uniffi_qw_ffi_fn_func_workspace_avatar(`middleName`,uniffi_out_err)
  }
  // Unit-returning calls still report failure only through uniffi_out_err, so a normal return
  // alone does not mean success.
  override fun uniffi_qw_ffi_fn_func_write_log(`payloadJson`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus): Unit {
    return part9.uniffi_qw_ffi_fn_func_write_log(`payloadJson`,uniffi_out_err)
  }
  // The vtable initialisers take no status argument, so a failure cannot be reported through one
  // here. The vtable is a JNA structure passed by reference. Its memory must stay reachable for as
  // long as native code may call through it, or those callbacks would read freed memory.
  override fun uniffi_qw_ffi_fn_init_callback_vtable_accountprofilelistener(`vtable`: UniffiVTableCallbackInterfaceAccountProfileListener): Unit {
    return part9.uniffi_qw_ffi_fn_init_callback_vtable_accountprofilelistener(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_analyticsaccountreporter(`vtable`: UniffiVTableCallbackInterfaceAnalyticsAccountReporter): Unit {
    return part9.uniffi_qw_ffi_fn_init_callback_vtable_analyticsaccountreporter(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_analyticsaccountsdksender(`vtable`: UniffiVTableCallbackInterfaceAnalyticsAccountSdkSender): Unit {
    return part9.uniffi_qw_ffi_fn_init_callback_vtable_analyticsaccountsdksender(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_analyticssdkresetsender(`vtable`: UniffiVTableCallbackInterfaceAnalyticsSdkResetSender): Unit {
    return part9.uniffi_qw_ffi_fn_init_callback_vtable_analyticssdkresetsender(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_artifactloadinglistener(`vtable`: UniffiVTableCallbackInterfaceArtifactLoadingListener): Unit {
    return part9.uniffi_qw_ffi_fn_init_callback_vtable_artifactloadinglistener(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_authorizationbrowser(`vtable`: UniffiVTableCallbackInterfaceAuthorizationBrowser): Unit {
    return part9.uniffi_qw_ffi_fn_init_callback_vtable_authorizationbrowser(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_authorizationlistener(`vtable`: UniffiVTableCallbackInterfaceAuthorizationListener): Unit {
    return part9.uniffi_qw_ffi_fn_init_callback_vtable_authorizationlistener(`vtable`)
  }
  // Unlike most calls here, this one goes to bridgeConnectPart, not part9. So do the
  // other chat composer, file upload and upload concurrency vtable setups. Moving one to the other
  // delegate registers that vtable through a different implementation, so keep each routing as it
  // is.
  override fun uniffi_qw_ffi_fn_init_callback_vtable_chatcomposerfilereader(`vtable`: UniffiVTableCallbackInterfaceChatComposerFileReader): Unit {
    return part1.uniffi_qw_ffi_fn_init_callback_vtable_chatcomposerfilereader(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_chatcomposerlistener(`vtable`: UniffiVTableCallbackInterfaceChatComposerListener): Unit {
    return part1.uniffi_qw_ffi_fn_init_callback_vtable_chatcomposerlistener(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_chatcomposersubmissiondelegate(`vtable`: UniffiVTableCallbackInterfaceChatComposerSubmissionDelegate): Unit {
    return part1.uniffi_qw_ffi_fn_init_callback_vtable_chatcomposersubmissiondelegate(`vtable`)
  }
  // This listener goes back to bufferDelegate, even though the composer and file-upload vtables
  // around it go to part1. Routing is decided per callback interface, not by name
  // prefix.
  override fun uniffi_qw_ffi_fn_init_callback_vtable_chatcontentlistener(`vtable`: UniffiVTableCallbackInterfaceChatContentListener): Unit {
    return part9.uniffi_qw_ffi_fn_init_callback_vtable_chatcontentlistener(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_chatfileuploadlistener(`vtable`: UniffiVTableCallbackInterfaceChatFileUploadListener): Unit {
    return part1.uniffi_qw_ffi_fn_init_callback_vtable_chatfileuploadlistener(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_chatfileuploadreader(`vtable`: UniffiVTableCallbackInterfaceChatFileUploadReader): Unit {
    return part1.uniffi_qw_ffi_fn_init_callback_vtable_chatfileuploadreader(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_chatlistener(`vtable`: UniffiVTableCallbackInterfaceChatListener): Unit {
    return part9.uniffi_qw_ffi_fn_init_callback_vtable_chatlistener(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_chatmodelloadinglistener(`vtable`: UniffiVTableCallbackInterfaceChatModelLoadingListener): Unit {
    return part9.uniffi_qw_ffi_fn_init_callback_vtable_chatmodelloadinglistener(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_chatpromptqueuelistener(`vtable`: UniffiVTableCallbackInterfaceChatPromptQueueListener): Unit {
    return part9.uniffi_qw_ffi_fn_init_callback_vtable_chatpromptqueuelistener(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_chatrefreshedtokenstore(`vtable`: UniffiVTableCallbackInterfaceChatRefreshedTokenStore): Unit {
    return part9.uniffi_qw_ffi_fn_init_callback_vtable_chatrefreshedtokenstore(`vtable`)
  }
  override fun uniffi_qw_ffi_fn_init_callback_vtable_chattokenprovider(`vtable`: UniffiVTableCallbackInterfaceChatTokenProvider): Unit {
    return part9.uniffi_qw_ffi_fn_init_callback_vtable_chattokenprovider(`vtable`)
  }
  // The upload concurrency capability is the last vtable routed to part1.
  override fun uniffi_qw_ffi_fn_init_callback_vtable_chatuploadconcurrencycapability(`vtable`: UniffiVTableCallbackInterfaceChatUploadConcurrencyCapability): Unit {
    return part1.uniffi_qw_ffi_fn_init_callback_vtable_chatuploadconcurrencycapability(`vtable`)
  }



    /**
     * Every init_callback_vtable override passes the vtable struct straight to the one part that
     * declares that entry point. Which part that is does not follow from the name, so keep each
     * target exactly as written when adding or moving a bridge. Pointing an override at a part
     * that lacks the entry does not compile.
     */
    override fun uniffi_qw_ffi_fn_init_callback_vtable_connectorschangelistener(`listener`: UniffiVTableCallbackInterfaceConnectorsChangeListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_connectorschangelistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_conversationdirectorylistener(`listener`: UniffiVTableCallbackInterfaceConversationDirectoryListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_conversationdirectorylistener(`listener`)

    /**
     * Customer service registration goes to part2, not part9 like most listeners. The attachment
     * upload observer below also goes to part2.
     */
    override fun uniffi_qw_ffi_fn_init_callback_vtable_customerservicelistener(`listener`: UniffiVTableCallbackInterfaceCustomerServiceListener): Unit =
        part2.uniffi_qw_ffi_fn_init_callback_vtable_customerservicelistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_desktopremoteartifactlistlistener(`listener`: UniffiVTableCallbackInterfaceDesktopRemoteArtifactListListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_desktopremoteartifactlistlistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_desktopremoteattachmentuploadobserver(`observer`: UniffiVTableCallbackInterfaceDesktopRemoteAttachmentUploadObserver): Unit =
        part2.uniffi_qw_ffi_fn_init_callback_vtable_desktopremoteattachmentuploadobserver(`observer`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_desktopremotecataloglistener(`listener`: UniffiVTableCallbackInterfaceDesktopRemoteCatalogListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotecataloglistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_desktopremotechatlistener(`listener`: UniffiVTableCallbackInterfaceDesktopRemoteChatListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotechatlistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_desktopremotedraftlistener(`listener`: UniffiVTableCallbackInterfaceDesktopRemoteDraftListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotedraftlistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_desktopremotefiletransport(`transport`: UniffiVTableCallbackInterfaceDesktopRemoteFileTransport): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotefiletransport(`transport`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_desktopremotehistorylistener(`listener`: UniffiVTableCallbackInterfaceDesktopRemoteHistoryListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotehistorylistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_desktopremotehomelistener(`listener`: UniffiVTableCallbackInterfaceDesktopRemoteHomeListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotehomelistener(`listener`)

    /**
     * The local file vtable goes to part4. It is the only override in this file routed there.
     */
    override fun uniffi_qw_ffi_fn_init_callback_vtable_desktopremotelocalfile(`file`: UniffiVTableCallbackInterfaceDesktopRemoteLocalFile): Unit =
        part4.uniffi_qw_ffi_fn_init_callback_vtable_desktopremotelocalfile(`file`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_desktopwebsitepermissionlistener(`listener`: UniffiVTableCallbackInterfaceDesktopWebsitePermissionListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_desktopwebsitepermissionlistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_deviceidentifiersource(`source`: UniffiVTableCallbackInterfaceDeviceIdentifierSource): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_deviceidentifiersource(`source`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_devicerisksignalssource(`source`: UniffiVTableCallbackInterfaceDeviceRiskSignalsSource): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_devicerisksignalssource(`source`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_deviceschangelistener(`listener`: UniffiVTableCallbackInterfaceDevicesChangeListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_deviceschangelistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_dingtalkauthorizationcapability(`capability`: UniffiVTableCallbackInterfaceDingTalkAuthorizationCapability): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_dingtalkauthorizationcapability(`capability`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_documentfiletransport(`transport`: UniffiVTableCallbackInterfaceDocumentFileTransport): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_documentfiletransport(`transport`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_embeddedauthorizationbrowser(`browser`: UniffiVTableCallbackInterfaceEmbeddedAuthorizationBrowser): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_embeddedauthorizationbrowser(`browser`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_expertsuitelistenerffi(`ffi`: UniffiVTableCallbackInterfaceExpertSuiteListenerFfi): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_expertsuitelistenerffi(`ffi`)

    /**
     * The three feedback vtables are routed to part5, along with the temporary file resource and
     * HTML rendering vtables.
     */
    override fun uniffi_qw_ffi_fn_init_callback_vtable_feedbackimagereader(`reader`: UniffiVTableCallbackInterfaceFeedbackImageReader): Unit =
        part5.uniffi_qw_ffi_fn_init_callback_vtable_feedbackimagereader(`reader`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_feedbacklistener(`listener`: UniffiVTableCallbackInterfaceFeedbackListener): Unit =
        part5.uniffi_qw_ffi_fn_init_callback_vtable_feedbacklistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_feedbackplatformdiagnostics(`diagnostics`: UniffiVTableCallbackInterfaceFeedbackPlatformDiagnostics): Unit =
        part5.uniffi_qw_ffi_fn_init_callback_vtable_feedbackplatformdiagnostics(`diagnostics`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_fileresourcelistener(`listener`: UniffiVTableCallbackInterfaceFileResourceListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_fileresourcelistener(`listener`)

    /**
     * This one goes to part5, while the matching listener and transport overrides just above and
     * below go to part9. Do not group these by name.
     */
    override fun uniffi_qw_ffi_fn_init_callback_vtable_fileresourcetemporary(`temporary`: UniffiVTableCallbackInterfaceFileResourceTemporary): Unit =
        part5.uniffi_qw_ffi_fn_init_callback_vtable_fileresourcetemporary(`temporary`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_fileresourcetransport(`transport`: UniffiVTableCallbackInterfaceFileResourceTransport): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_fileresourcetransport(`transport`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_homerecommendationslistener(`listener`: UniffiVTableCallbackInterfaceHomeRecommendationsListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_homerecommendationslistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_htmlfilerendering(`rendering`: UniffiVTableCallbackInterfaceHtmlFileRendering): Unit =
        part5.uniffi_qw_ffi_fn_init_callback_vtable_htmlfilerendering(`rendering`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_imconnectionslistener(`listener`: UniffiVTableCallbackInterfaceImConnectionsListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_imconnectionslistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_languagelocalupdateobserver(`observer`: UniffiVTableCallbackInterfaceLanguageLocalUpdateObserver): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_languagelocalupdateobserver(`observer`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_languagestore(`store`: UniffiVTableCallbackInterfaceLanguageStore): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_languagestore(`store`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_loginstartuplistener(`listener`: UniffiVTableCallbackInterfaceLoginStartupListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_loginstartuplistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_logsink(`sink`: UniffiVTableCallbackInterfaceLogSink): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_logsink(`sink`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_markdownfiletransport(`transport`: UniffiVTableCallbackInterfaceMarkdownFileTransport): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_markdownfiletransport(`transport`)

    /**
     * Media playback is the only override here routed to part6.
     */
    override fun uniffi_qw_ffi_fn_init_callback_vtable_mediafileplayback(`playback`: UniffiVTableCallbackInterfaceMediaFilePlayback): Unit =
        part6.uniffi_qw_ffi_fn_init_callback_vtable_mediafileplayback(`playback`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_performancereporter(`reporter`: UniffiVTableCallbackInterfacePerformanceReporter): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_performancereporter(`reporter`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_privacyloadinglistener(`listener`: UniffiVTableCallbackInterfacePrivacyLoadingListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_privacyloadinglistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_recentworkspacestore(`store`: UniffiVTableCallbackInterfaceRecentWorkspaceStore): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_recentworkspacestore(`store`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_scheduledsessionhistorylistener(`listener`: UniffiVTableCallbackInterfaceScheduledSessionHistoryListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_scheduledsessionhistorylistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_scheduledtaskworkspacelistener(`listener`: UniffiVTableCallbackInterfaceScheduledTaskWorkspaceListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_scheduledtaskworkspacelistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_seatrechecklistener(`listener`: UniffiVTableCallbackInterfaceSeatRecheckListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_seatrechecklistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_sessionstorage(`storage`: UniffiVTableCallbackInterfaceSessionStorage): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_sessionstorage(`storage`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_sessiontitlelistener(`listener`: UniffiVTableCallbackInterfaceSessionTitleListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_sessiontitlelistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_skillmarketlistener(`listener`: UniffiVTableCallbackInterfaceSkillMarketListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_skillmarketlistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_subscriptioncreditslistener(`listener`: UniffiVTableCallbackInterfaceSubscriptionCreditsListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_subscriptioncreditslistener(`listener`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_userbehaviorreporter(`reporter`: UniffiVTableCallbackInterfaceUserBehaviorReporter): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_userbehaviorreporter(`reporter`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_userbehaviorsdksender(`sender`: UniffiVTableCallbackInterfaceUserBehaviorSdkSender): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_userbehaviorsdksender(`sender`)

    /**
     * Website rendering goes to part8. The website permission listener above goes to part9, even
     * though the two names look related.
     */
    override fun uniffi_qw_ffi_fn_init_callback_vtable_websiterendering(`rendering`: UniffiVTableCallbackInterfaceWebsiteRendering): Unit =
        part8.uniffi_qw_ffi_fn_init_callback_vtable_websiterendering(`rendering`)

    override fun uniffi_qw_ffi_fn_init_callback_vtable_workspacedirectorylistener(`listener`: UniffiVTableCallbackInterfaceWorkspaceDirectoryListener): Unit =
        part9.uniffi_qw_ffi_fn_init_callback_vtable_workspacedirectorylistener(`listener`)

    /**
     * Every method_ override routes to part0. The ptr handle and uniffiCallStatus are passed
     * through untouched, so any error the native side records lands in the status object the
     * caller supplied. The caller must check that status before trusting the return value.
     */
    override fun uniffi_qw_ffi_fn_method_aboutbridge_check_update(`ptr`: Pointer,`uniffiCallStatus`: UniffiRustCallStatus): Unit =
        part0.uniffi_qw_ffi_fn_method_aboutbridge_check_update(`ptr`,uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_aboutbridge_close_owner(`ptr`: Pointer,`uniffiCallStatus`: UniffiRustCallStatus): Unit =
        part0.uniffi_qw_ffi_fn_method_aboutbridge_close_owner(`ptr`,uniffiCallStatus)

    /**
     * Under the UniFFI convention, a Boolean crosses the boundary as a Byte: 0 means false and any
     * nonzero value means true. The caller converts it, and this override returns the raw byte.
     */
    override fun uniffi_qw_ffi_fn_method_aboutbridge_register_card_tap(`ptr`: Pointer,`uniffiCallStatus`: UniffiRustCallStatus): Byte =
        part0.uniffi_qw_ffi_fn_method_aboutbridge_register_card_tap(`ptr`,uniffiCallStatus)

    /**
     * Under the UniFFI convention, the returned RustBuffer is owned by the caller. It must be read
     * and then freed exactly once. Freeing it twice or dropping it leaks or corrupts native
     * memory.
     */
    override fun uniffi_qw_ffi_fn_method_aboutbridge_snapshot(`ptr`: Pointer,`uniffiCallStatus`: UniffiRustCallStatus): RustBuffer.ByValue =
        part0.uniffi_qw_ffi_fn_method_aboutbridge_snapshot(`ptr`,uniffiCallStatus)

    /**
     * These shutdown and close overrides return nothing. Whether calling one twice is allowed is
     * decided by the native side, not by this forwarding.
     */
    override fun uniffi_qw_ffi_fn_method_accountprofilesubscription_shutdown(`ptr`: Pointer,`uniffiCallStatus`: UniffiRustCallStatus): Unit =
        part0.uniffi_qw_ffi_fn_method_accountprofilesubscription_shutdown(`ptr`,uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_analyticseventsourcebridge_shutdown(`ptr`: Pointer,`uniffiCallStatus`: UniffiRustCallStatus): Unit =
        part0.uniffi_qw_ffi_fn_method_analyticseventsourcebridge_shutdown(`ptr`,uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_artifactloadingsubscription_shutdown(`ptr`: Pointer,`uniffiCallStatus`: UniffiRustCallStatus): Unit =
        part0.uniffi_qw_ffi_fn_method_artifactloadingsubscription_shutdown(`ptr`,uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_authorizationsubscription_close_subscription(`ptr`: Pointer,`uniffiCallStatus`: UniffiRustCallStatus): Unit =
        part0.uniffi_qw_ffi_fn_method_authorizationsubscription_close_subscription(`ptr`,uniffiCallStatus)

    /**
     * enter_background and enter_foreground take only the handle and status. Any state they change
     * lives on the native side, and no value is returned here.
     */
    override fun uniffi_qw_ffi_fn_method_automaticdiagnosticsbridge_enter_background(`ptr`: Pointer,`uniffiCallStatus`: UniffiRustCallStatus): Unit =
        part0.uniffi_qw_ffi_fn_method_automaticdiagnosticsbridge_enter_background(`ptr`,uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_automaticdiagnosticsbridge_enter_foreground(`ptr`: Pointer,`uniffiCallStatus`: UniffiRustCallStatus): Unit =
        part0.uniffi_qw_ffi_fn_method_automaticdiagnosticsbridge_enter_foreground(`ptr`,uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_automaticdiagnosticsbridge_shutdown(`ptr`: Pointer,`uniffiCallStatus`: UniffiRustCallStatus): Unit =
        part0.uniffi_qw_ffi_fn_method_automaticdiagnosticsbridge_shutdown(`ptr`,uniffiCallStatus)

    /**
     * Four RustBuffer.ByValue arguments of the same type are forwarded by position: eventName,
     * attributesJson, conversationId, reason. Swapping any two still compiles but sends the wrong
     * field to the native side, so the order must match the part0 signature exactly.
     */
    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_action(`ptr`: Pointer,`eventName`: RustBuffer.ByValue,`attributesJson`: RustBuffer.ByValue,`conversationId`: RustBuffer.ByValue,`reason`: RustBuffer.ByValue,`uniffiCallStatus`: UniffiRustCallStatus): Unit =
        part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_action(`ptr`,`eventName`,`attributesJson`,`conversationId`,`reason`,uniffiCallStatus)

    /**
     * conversationId and source share a type, so the compiler cannot catch them being passed in
     * the wrong order. Keep them in the same order as the part0 declaration.
     */
    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_all_entry_clicked(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,`source`: RustBuffer.ByValue,`uniffiCallStatus`: UniffiRustCallStatus): Unit =
        part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_all_entry_clicked(`ptr`,`conversationId`,`source`,uniffiCallStatus)

    /**
     * Under the UniFFI convention, a buffer argument passed by value is handed to the native side.
     * The caller should not free or reuse it after this call.
     */
    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_card_closed(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,`uniffiCallStatus`: UniffiRustCallStatus): Unit =
        part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_card_closed(`ptr`,`conversationId`,uniffiCallStatus)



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
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_card_hidden(ptr, `id`, uniffiCallStatus)

    /**
     * The Byte result is UniFFI's Boolean encoding: 0 means false and any other value means true.
     * It is only meaningful when uniffiCallStatus reports success.
     */
    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_card_visible(
        `ptr`: Pointer,
        `id`: RustBuffer.ByValue,
        `artifactType`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ): Byte = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_card_visible(
        ptr,
        `id`,
        `artifactType`,
        uniffiCallStatus,
    )

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_closed(
        `ptr`: Pointer,
        `id`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_closed(ptr, `id`, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_list_page_destroyed(
        `ptr`: Pointer,
        `state`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_list_page_destroyed(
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
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_list_page_visible(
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
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_view_clicked(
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
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_album_clicked(ptr, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_camera_clicked(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_camera_clicked(ptr, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_entry_clicked(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_entry_clicked(ptr, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_local_clicked(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_local_clicked(ptr, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_panel_closed(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_panel_closed(ptr, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_pick_result(
        `ptr`: Pointer,
        `secondaryLabel`: RustBuffer.ByValue,
        `emptyAlbum`: RustBuffer.ByValue,
        `count`: Int,
        `draftId`: RustBuffer.ByValue,
        `ownerLifeId`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_pick_result(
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
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_removed(
        ptr,
        `draftId`,
        `kind`,
        uniffiCallStatus,
    )

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_chat_page_destroyed(
        `ptr`: Pointer,
        `state`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_chat_page_destroyed(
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
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_chat_page_visible(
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
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_copy_answer_clicked(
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
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_panel_closed(
        ptr,
        `hasQuestion`,
        `state`,
        uniffiCallStatus,
    )

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_panel_exposure_closed(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_panel_exposure_closed(ptr, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_panel_hidden(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_panel_hidden(ptr, uniffiCallStatus)

    /**
     * Returns an encoded Boolean Byte, like artifact_card_visible: 0 is false, nonzero is true.
     */
    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_panel_visible(
        `ptr`: Pointer,
        `mode`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ): Byte =
        part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_panel_visible(ptr, `mode`, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_selector_opened(
        `ptr`: Pointer,
        `selectedModel`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_selector_opened(
        ptr,
        `selectedModel`,
        uniffiCallStatus,
    )

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_more_menu_action_clicked(
        `ptr`: Pointer,
        `state`: RustBuffer.ByValue,
        `action`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_more_menu_action_clicked(
        ptr,
        `state`,
        `action`,
        uniffiCallStatus,
    )

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_more_menu_closed(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_more_menu_closed(ptr, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_more_menu_hidden(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_more_menu_hidden(ptr, uniffiCallStatus)

    /**
     * Returns an encoded Boolean Byte: 0 is false, nonzero is true.
     */
    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_more_menu_visible(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ): Byte = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_more_menu_visible(ptr, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_new_conversation_clicked(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_new_conversation_clicked(ptr, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_note_draft_manually_edited(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_note_draft_manually_edited(ptr, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_observe_artifact_generation(
        `ptr`: Pointer,
        `status`: RustBuffer.ByValue,
        `chatId`: RustBuffer.ByValue,
        `artifactId`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_observe_artifact_generation(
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
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_permission_result(
        ptr,
        `scene`,
        `grantState`,
        uniffiCallStatus,
    )

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_answer_result(
        `ptr`: Pointer,
        `secondaryLabel`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_answer_result(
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
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_attachment_upload_result(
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
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_chat_delete_result(
        ptr,
        `state`,
        `secondaryLabel`,
        uniffiCallStatus,
    )

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_first_token(
        `ptr`: Pointer,
        `state`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_first_token(ptr, `state`, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_send_clicked(
        `ptr`: Pointer,
        `state`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_send_clicked(ptr, `state`, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_send_result(
        `ptr`: Pointer,
        `state`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_send_result(ptr, `state`, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_stop_clicked(
        `ptr`: Pointer,
        `state`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_stop_clicked(ptr, `state`, uniffiCallStatus)

    /**
     * Once this returns, ptr still needs its own release; shutdown does not free the handle passed
     * here.
     */
    override fun uniffi_qw_ffi_fn_method_chatanalyticsbridge_shutdown(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ) = part0.uniffi_qw_ffi_fn_method_chatanalyticsbridge_shutdown(ptr, uniffiCallStatus)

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
        part0.uniffi_qw_ffi_fn_method_chatartifactdirectorybridge_directory(ptr, `listener`, `options`)

    /**
     * The returned RustBuffer belongs to the caller and must be lifted and then freed exactly
     * once, or it leaks. Its contents mean something only when uniffiCallStatus reports success.
     * The same holds for content_older, content_parts and content_window.
     */
    override fun uniffi_qw_ffi_fn_method_chatartifactdirectorybridge_loading_snapshot(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part0.uniffi_qw_ffi_fn_method_chatartifactdirectorybridge_loading_snapshot(ptr, uniffiCallStatus)

    /**
     * listener is a Long here, while directory takes its listener as a RustBuffer. The two are not
     * interchangeable, so each must be lowered the way its own signature expects.
     */
    override fun uniffi_qw_ffi_fn_method_chatartifactdirectorybridge_observe_loading(
        `ptr`: Pointer,
        `listener`: Long,
    ): Long =
        part0.uniffi_qw_ffi_fn_method_chatartifactdirectorybridge_observe_loading(ptr, `listener`)

    override fun uniffi_qw_ffi_fn_method_chatartifactdirectorybridge_root(
        `ptr`: Pointer,
        `filter`: RustBuffer.ByValue,
    ): Long =
        part0.uniffi_qw_ffi_fn_method_chatartifactdirectorybridge_root(ptr, `filter`)

    /**
     * This is the same async shape as the directory bridge calls. The Long is a future handle, and
     * errors surface only when that handle is completed.
     */
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_apply_question_intent(
        `ptr`: Pointer,
        `intent`: RustBuffer.ByValue,
    ): Long =
        part0.uniffi_qw_ffi_fn_method_chatclientbridge_apply_question_intent(ptr, `intent`)

    /**
     * This takes only the object handle and still returns a future handle, so cancellation has
     * finished only once that future completes, not when this returns.
     */
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_cancel_turn(`ptr`: Pointer): Long =
        part0.uniffi_qw_ffi_fn_method_chatclientbridge_cancel_turn(ptr)

    /**
     * limit is a serialized RustBuffer, not a count, so it must be built with the same converter
     * used for load_content_older.
     */
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_content_older(
        `ptr`: Pointer,
        `limit`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part0.uniffi_qw_ffi_fn_method_chatclientbridge_content_older(ptr, `limit`, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatclientbridge_content_parts(
        `ptr`: Pointer,
        `turnId`: RustBuffer.ByValue,
        uniffiCallStatus: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part0.uniffi_qw_ffi_fn_method_chatclientbridge_content_parts(ptr, `turnId`, uniffiCallStatus)

    override fun uniffi_qw_ffi_fn_method_chatclientbridge_content_window(
        `ptr`: Pointer,
        uniffiCallStatus: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part0.uniffi_qw_ffi_fn_method_chatclientbridge_content_window(ptr, uniffiCallStatus)

    /**
     * title is lowered into a RustBuffer that Rust takes over. The Long result is a future handle,
     * not a chat id.
     */
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_create_chat(
        `ptr`: Pointer,
        `title`: RustBuffer.ByValue,
    ): Long =
        part0.uniffi_qw_ffi_fn_method_chatclientbridge_create_chat(ptr, `title`)

    override fun uniffi_qw_ffi_fn_method_chatclientbridge_dismiss_failure_card(
        `ptr`: Pointer,
        `dismissGuid`: RustBuffer.ByValue,
    ): Long =
        part0.uniffi_qw_ffi_fn_method_chatclientbridge_dismiss_failure_card(ptr, `dismissGuid`)

    /**
     * This takes only the object handle and returns a future handle. Leaving has taken effect only
     * once that handle completes.
     */
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_leave_current(`ptr`: Pointer): Long =
        part0.uniffi_qw_ffi_fn_method_chatclientbridge_leave_current(ptr)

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
        part0.uniffi_qw_ffi_fn_method_chatclientbridge_load_content_near(ptr, `limit`, `turnId`)

    override fun uniffi_qw_ffi_fn_method_chatclientbridge_load_content_older(
        `ptr`: Pointer,
        `limit`: RustBuffer.ByValue,
    ): Long =
        part0.uniffi_qw_ffi_fn_method_chatclientbridge_load_content_older(ptr, `limit`)

    override fun uniffi_qw_ffi_fn_method_chatclientbridge_load_content_parts(
        `ptr`: Pointer,
        `turnId`: RustBuffer.ByValue,
    ): Long =
        part0.uniffi_qw_ffi_fn_method_chatclientbridge_load_content_parts(ptr, `turnId`)

    /**
     * chatId and focusTurnId are both handed over as RustBuffers, and focusTurnId is serialized
     * even when there is no turn to focus. The result is a future handle.
     */
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_open_chat(
        `ptr`: Pointer,
        `chatId`: RustBuffer.ByValue,
        `focusTurnId`: RustBuffer.ByValue,
    ): Long =
        part0.uniffi_qw_ffi_fn_method_chatclientbridge_open_chat(ptr, `chatId`, `focusTurnId`)

    /**
     * Calls with no UniffiRustCallStatus argument can't report an error through this call. The
     * returned Long is the only thing handed back, so failure has to be observed through whatever
     * that Long leads to.
     */
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_open_chat_cancellable(`ptr`: Pointer,`workspace`: RustBuffer.ByValue,`session`: RustBuffer.ByValue,`callback`: Pointer,): Long = part0.uniffi_qw_ffi_fn_method_chatclientbridge_open_chat_cancellable(`ptr`,`workspace`,`session`,`callback`,)
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_prepare_connection(`ptr`: Pointer,): Long = part0.uniffi_qw_ffi_fn_method_chatclientbridge_prepare_connection(`ptr`,)
    /**
     * The returned buffer only carries a value when uniffi_out_err reports success. Check the
     * status before reading the buffer.
     */
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_present_user_message(`ptr`: Pointer,`text`: RustBuffer.ByValue,`metadata_json`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue {
        return part0.uniffi_qw_ffi_fn_method_chatclientbridge_present_user_message(`ptr`,`text`,`metadata_json`,uniffi_out_err,)
    }
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_prompt_queue(`ptr`: Pointer,`conversation_id`: RustBuffer.ByValue,): Long = part0.uniffi_qw_ffi_fn_method_chatclientbridge_prompt_queue(`ptr`,`conversation_id`,)
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_recover_connection(`ptr`: Pointer,): Long = part0.uniffi_qw_ffi_fn_method_chatclientbridge_recover_connection(`ptr`,)
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_respond_to_permission(`ptr`: Pointer,`response`: RustBuffer.ByValue,): Long = part0.uniffi_qw_ffi_fn_method_chatclientbridge_respond_to_permission(`ptr`,`response`,)
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_respond_to_question(`ptr`: Pointer,`response`: RustBuffer.ByValue,): Long = part0.uniffi_qw_ffi_fn_method_chatclientbridge_respond_to_question(`ptr`,`response`,)
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_restart_acp(`ptr`: Pointer,): Long = part0.uniffi_qw_ffi_fn_method_chatclientbridge_restart_acp(`ptr`,)
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_retry_connection(`ptr`: Pointer,): Long = part0.uniffi_qw_ffi_fn_method_chatclientbridge_retry_connection(`ptr`,)
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_retry_presentation_metadata(`ptr`: Pointer,): Long = part0.uniffi_qw_ffi_fn_method_chatclientbridge_retry_presentation_metadata(`ptr`,)
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_retry_prompt(`ptr`: Pointer,`conversation_id`: RustBuffer.ByValue,): Long = part0.uniffi_qw_ffi_fn_method_chatclientbridge_retry_prompt(`ptr`,`conversation_id`,)
    /**
     * Arguments are passed by position. Several parameters share the type RustBuffer.ByValue, so
     * swapping two of them still compiles but hands the native side the wrong data.
     */
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_send_prompt(`ptr`: Pointer,`prompt`: RustBuffer.ByValue,): Long = part0.uniffi_qw_ffi_fn_method_chatclientbridge_send_prompt(`ptr`,`prompt`,)
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_set_lifecycle(`ptr`: Pointer,`lifecycle`: RustBuffer.ByValue,): Long = part0.uniffi_qw_ffi_fn_method_chatclientbridge_set_lifecycle(`ptr`,`lifecycle`,)
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_set_skill_display_language(`ptr`: Pointer,`lang`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Unit = part0.uniffi_qw_ffi_fn_method_chatclientbridge_set_skill_display_language(`ptr`,`lang`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_shutdown(`ptr`: Pointer,): Long = part0.uniffi_qw_ffi_fn_method_chatclientbridge_shutdown(`ptr`,)
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_snapshot(`ptr`: Pointer,): Long = part0.uniffi_qw_ffi_fn_method_chatclientbridge_snapshot(`ptr`,)
    /**
     * The listener arrives as a Long here, while register_attachment and upload take listeners as
     * Pointer. The two kinds are not interchangeable.
     */
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_subscribe(`ptr`: Pointer,`listener`: Long,): Long = part0.uniffi_qw_ffi_fn_method_chatclientbridge_subscribe(`ptr`,`listener`,)
    override fun uniffi_qw_ffi_fn_method_chatclientbridge_subscribe_content(`ptr`: Pointer,`listener`: Long,uniffi_out_err: UniffiRustCallStatus,): Pointer = part0.uniffi_qw_ffi_fn_method_chatclientbridge_subscribe_content(`ptr`,`listener`,uniffi_out_err,) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_method_chatcomposerattachmentupload_run(`ptr`: Pointer,): Long = part0.uniffi_qw_ffi_fn_method_chatcomposerattachmentupload_run(`ptr`,)
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_add_listening_attachments(`ptr`: Pointer,`revision`: RustBuffer.ByValue,`attachments`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue {
        return part0.uniffi_qw_ffi_fn_method_chatcomposerbridge_add_listening_attachments(`ptr`,`revision`,`attachments`,uniffi_out_err,)
    }
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_append_transcript(`ptr`: Pointer,`revision`: RustBuffer.ByValue,`text`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue {
        return part0.uniffi_qw_ffi_fn_method_chatcomposerbridge_append_transcript(`ptr`,`revision`,`text`,uniffi_out_err,)
    }
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_closecontext(`ptr`: Pointer,`revision`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Unit = part0.uniffi_qw_ffi_fn_method_chatcomposerbridge_closecontext(`ptr`,`revision`,uniffi_out_err,)
    /**
     * Byte results carry a boolean, since uniffi lowers Boolean to an 8-bit integer. The value
     * means nothing unless uniffi_out_err reports success.
     */
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_consume_effect(`ptr`: Pointer,`revision`: RustBuffer.ByValue,`effect_id`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Byte {
        return part0.uniffi_qw_ffi_fn_method_chatcomposerbridge_consume_effect(`ptr`,`revision`,`effect_id`,uniffi_out_err,)
    }
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_copy_draft(`ptr`: Pointer,`revision`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = part0.uniffi_qw_ffi_fn_method_chatcomposerbridge_copy_draft(`ptr`,`revision`,uniffi_out_err,)
    /**
     * Argument order here is revision, transaction, text. Revision and text are both
     * RustBuffer.ByValue, so reordering them compiles silently.
     */
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_edit_draft(`ptr`: Pointer,`revision`: RustBuffer.ByValue,`transaction`: Long,`text`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue {
        return part0.uniffi_qw_ffi_fn_method_chatcomposerbridge_edit_draft(`ptr`,`revision`,`transaction`,`text`,uniffi_out_err,)
    }
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_has_unsent_draft(`ptr`: Pointer,`revision`: RustBuffer.ByValue,`text`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Byte {
        return part0.uniffi_qw_ffi_fn_method_chatcomposerbridge_has_unsent_draft(`ptr`,`revision`,`text`,uniffi_out_err,)
    }
    /**
     * cursor_utf16 counts UTF-16 code units, the same unit as a Kotlin String index. For "a🙂b",
     * the position after the emoji is 3, not 2, because the emoji takes two units.
     */
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_insert_resource(`ptr`: Pointer,`revision`: RustBuffer.ByValue,`transaction`: Long,`text`: RustBuffer.ByValue,`cursor_utf16`: Int,`attachment`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = part0.uniffi_qw_ffi_fn_method_chatcomposerbridge_insert_resource(`ptr`,`revision`,`transaction`,`text`,`cursor_utf16`,`attachment`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_register_attachment(`ptr`: Pointer,`revision`: RustBuffer.ByValue,`listener`: Pointer,uniffi_out_err: UniffiRustCallStatus,): Pointer = part0.uniffi_qw_ffi_fn_method_chatcomposerbridge_register_attachment(`ptr`,`revision`,`listener`,uniffi_out_err,) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_remove_attachment(`ptr`: Pointer,`revision`: RustBuffer.ByValue,`attachment_id`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Byte {
        return part0.uniffi_qw_ffi_fn_method_chatcomposerbridge_remove_attachment(`ptr`,`revision`,`attachment_id`,uniffi_out_err,)
    }
    /**
     * draft and transaction are both RustBuffer.ByValue. Here transaction is a buffer, while
     * edit_draft and insert_resource take it as a Long.
     */
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_replace_draft(`ptr`: Pointer,`revision`: RustBuffer.ByValue,`draft`: RustBuffer.ByValue,`transaction`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = part0.uniffi_qw_ffi_fn_method_chatcomposerbridge_replace_draft(`ptr`,`revision`,`draft`,`transaction`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_retained_attachment_ids(`ptr`: Pointer,`revision`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = part0.uniffi_qw_ffi_fn_method_chatcomposerbridge_retained_attachment_ids(`ptr`,`revision`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_set_draft_text(`ptr`: Pointer,`revision`: RustBuffer.ByValue,`text`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Byte {
        return part0.uniffi_qw_ffi_fn_method_chatcomposerbridge_set_draft_text(`ptr`,`revision`,`text`,uniffi_out_err,)
    }
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_shutdown(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,): Unit = part0.uniffi_qw_ffi_fn_method_chatcomposerbridge_shutdown(`ptr`,uniffi_out_err,)
    /**
     * full is a Byte standing for a boolean, following the same lowering as the Byte return
     * values.
     */
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_snapshot(`ptr`: Pointer,`revision`: RustBuffer.ByValue,`full`: Byte,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = part0.uniffi_qw_ffi_fn_method_chatcomposerbridge_snapshot(`ptr`,`revision`,`full`,uniffi_out_err,)
    /**
     * From this method on, forwarding goes to bridgeConnectPart instead of part0. These
     * overrides bypass the `by` delegation, so changing the target here changes which
     * implementation runs.
     */
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_stop(`ptr`: Pointer,`revision`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Unit = part1.uniffi_qw_ffi_fn_method_chatcomposerbridge_stop(`ptr`,`revision`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_submit(`ptr`: Pointer,`descriptor`: RustBuffer.ByValue,): Long = part1.uniffi_qw_ffi_fn_method_chatcomposerbridge_submit(`ptr`,`descriptor`,)
    /**
     * execution is a Long, while the neighbouring revision is a RustBuffer.ByValue. Keep the order
     * ptr, revision, execution, text_projection.
     */
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_update_execution_projection(`ptr`: Pointer,`revision`: RustBuffer.ByValue,`execution`: Long,`text_projection`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Byte {
        return part1.uniffi_qw_ffi_fn_method_chatcomposerbridge_update_execution_projection(`ptr`,`revision`,`execution`,`text_projection`,uniffi_out_err,)
    }
    override fun uniffi_qw_ffi_fn_method_chatcomposerbridge_update_runtime_state(`ptr`: Pointer,`revision`: RustBuffer.ByValue,`runtime`: RustBuffer.ByValue,`delivery`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Byte = part1.uniffi_qw_ffi_fn_method_chatcomposerbridge_update_runtime_state(`ptr`,`revision`,`runtime`,`delivery`,uniffi_out_err,)
    /**
     * offset and max_bytes are both Long, so swapping them compiles. The read result is only valid
     * when uniffi_out_err reports success.
     */
    override fun uniffi_qw_ffi_fn_method_chatcomposerfilereader_read(`ptr`: Pointer,`offset`: Long,`max_bytes`: Long,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = part1.uniffi_qw_ffi_fn_method_chatcomposerfilereader_read(`ptr`,`offset`,`max_bytes`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatcomposerlistener_on_snapshot(`ptr`: Pointer,`snapshot`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Unit = part1.uniffi_qw_ffi_fn_method_chatcomposerlistener_on_snapshot(`ptr`,`snapshot`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatcomposersubmissiondelegate_create_session(`ptr`: Pointer,`request`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = part1.uniffi_qw_ffi_fn_method_chatcomposersubmissiondelegate_create_session(`ptr`,`request`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatcomposersubmissiondelegate_send_follow_up(`ptr`: Pointer,`request`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Unit = part1.uniffi_qw_ffi_fn_method_chatcomposersubmissiondelegate_send_follow_up(`ptr`,`request`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatcomposersubmissiondelegate_stop(`ptr`: Pointer,`reason`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Unit = part1.uniffi_qw_ffi_fn_method_chatcomposersubmissiondelegate_stop(`ptr`,`reason`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatcontentsubscription_shutdown(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,): Unit = part1.uniffi_qw_ffi_fn_method_chatcontentsubscription_shutdown(`ptr`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatfileuploadbridge_release_leaked_sessions(`ptr`: Pointer,): Long = part1.uniffi_qw_ffi_fn_method_chatfileuploadbridge_release_leaked_sessions(`ptr`,)
    /**
     * Besides the request buffer, four Pointer arguments in a row: ptr, reader, listener,
     * cancellation. Their order is the only thing telling them apart at the call.
     */
    override fun uniffi_qw_ffi_fn_method_chatfileuploadbridge_upload(`ptr`: Pointer,`request`: RustBuffer.ByValue,`reader`: Pointer,`listener`: Pointer,`cancellation`: Pointer,): Long = part1.uniffi_qw_ffi_fn_method_chatfileuploadbridge_upload(`ptr`,`request`,`reader`,`listener`,`cancellation`,)
    override fun uniffi_qw_ffi_fn_method_chatfileuploadcancellation_cancel(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,): Unit = part1.uniffi_qw_ffi_fn_method_chatfileuploadcancellation_cancel(`ptr`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatfileuploadlistener_on_event(`ptr`: Pointer,`event`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Unit = part1.uniffi_qw_ffi_fn_method_chatfileuploadlistener_on_event(`ptr`,`event`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatfileuploadreader_read(`ptr`: Pointer,`offset`: Long,`max_bytes`: Long,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = part1.uniffi_qw_ffi_fn_method_chatfileuploadreader_read(`ptr`,`offset`,`max_bytes`,uniffi_out_err,)
    /**
     * force_refresh is a Byte standing for a boolean. This call has no status argument and returns
     * a Long, like the other calls without uniffi_out_err.
     */
    override fun uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_fetch_options(`ptr`: Pointer,`selected_model`: RustBuffer.ByValue,`force_refresh`: Byte,): Long = part1.uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_fetch_options(`ptr`,`selected_model`,`force_refresh`,)
    override fun uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_invalidate_cache(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,): Unit = part1.uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_invalidate_cache(`ptr`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_loading_snapshot(`ptr`: Pointer,`selected_model`: RustBuffer.ByValue,`force_refresh`: Byte,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = part1.uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_loading_snapshot(`ptr`,`selected_model`,`force_refresh`,uniffi_out_err,)
    /**
     * callback_id is a Long passed alongside the same selected_model and force_refresh as
     * fetch_options. It sits last, after force_refresh.
     */
    override fun uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_observe_loading(`ptr`: Pointer,`selected_model`: RustBuffer.ByValue,`force_refresh`: Byte,`callback_id`: Long,): Long = part1.uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_observe_loading(`ptr`,`selected_model`,`force_refresh`,`callback_id`,)
    override fun uniffi_qw_ffi_fn_method_chatmodelloadingsubscription_shutdown(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,): Unit = part1.uniffi_qw_ffi_fn_method_chatmodelloadingsubscription_shutdown(`ptr`,uniffi_out_err,)
    /**
     * The panel calls from here through select_panel_option take revision as an Int. The
     * press_key_* queries and selected_model_can_add_grounding_resource take it as a
     * RustBuffer.ByValue instead.
     */
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_close_panel(`ptr`: Pointer,`revision`: Int,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = part1.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_close_panel(`ptr`,`revision`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_open_panel(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = part1.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_open_panel(`ptr`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_press_key(`ptr`: Pointer,`revision`: Int,`key`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = part1.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_press_key(`ptr`,`revision`,`key`,uniffi_out_err,)
    /**
     * Unlike press_key just above, revision here is a RustBuffer.ByValue, not an Int. Passing the
     * wrong form won't compile, so the two families can't be mixed by accident.
     */
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_press_key_non_navigation_available(`ptr`: Pointer,`revision`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Byte = part1.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_press_key_non_navigation_available(`ptr`,`revision`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_press_key_preserves_composer_input(`ptr`: Pointer,`revision`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Byte = part1.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_press_key_preserves_composer_input(`ptr`,`revision`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_press_key_reset_behavior(`ptr`: Pointer,`revision`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Byte = part1.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_press_key_reset_behavior(`ptr`,`revision`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_select_last(`ptr`: Pointer,`revision`: Int,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = part1.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_select_last(`ptr`,`revision`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_select_last_option(`ptr`: Pointer,`revision`: Int,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = part1.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_select_last_option(`ptr`,`revision`,uniffi_out_err,)
    /**
     * index is an Int here, but select_panel_option takes index as a RustBuffer.ByValue. The two
     * calls are not drop-in replacements for each other.
     */
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_select_option(`ptr`: Pointer,`revision`: Int,`index`: Int,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = part1.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_select_option(`ptr`,`revision`,`index`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_select_panel_option(`ptr`: Pointer,`revision`: Int,`index`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = part1.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_select_panel_option(`ptr`,`revision`,`index`,uniffi_out_err,)
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_selected_model_can_add_grounding_resource(`ptr`: Pointer,`revision`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): Byte = part1.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_selected_model_can_add_grounding_resource(`ptr`,`revision`,uniffi_out_err,)
    /**
     * Unlike the other selection calls, sync takes no revision argument, only the selected model.
     */
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_sync(`ptr`: Pointer,`selected_model`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,): RustBuffer.ByValue = part1.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_sync(`ptr`,`selected_model`,uniffi_out_err,)


    /**
     * payload is passed by value and neither read nor freed in this layer. Whatever ownership rule
     * the caller follows for it holds unchanged past this call.
     */
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_reconcile(`ptr`: Pointer,
            `payload`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return part1.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_reconcile(`ptr`, `payload`,
            uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_resolved_mode(`ptr`: Pointer,
            `conversationKey`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return part1.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_resolved_mode(`ptr`,
            `conversationKey`, uniffi_out_err)
    }

    /**
     * conversationKey and intent share the RustBuffer type, so a swapped pair compiles and reaches
     * the native side unnoticed.
     */
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_select(`ptr`: Pointer,
            `conversationKey`: RustBuffer.ByValue, `intent`: RustBuffer.ByValue,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return part1.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_select(`ptr`, `conversationKey`,
            `intent`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_selected_mode(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return part1.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_selected_mode(`ptr`, uniffi_out_err)
    }

    /**
     * The flag comes back in its Byte form with no conversion, so the caller maps the byte to a
     * boolean.
     */
    override fun uniffi_qw_ffi_fn_method_chatmodelselectionbridge_startup_storage_failed(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus): Byte {
        return part1.uniffi_qw_ffi_fn_method_chatmodelselectionbridge_startup_storage_failed(`ptr`,
            uniffi_out_err)
    }

    /**
     * Calls that return nothing report failure only through uniffi_out_err. Nothing is thrown or
     * returned here.
     */
    override fun uniffi_qw_ffi_fn_method_chatopencancellation_cancel(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus) {
        part1.uniffi_qw_ffi_fn_method_chatopencancellation_cancel(`ptr`, uniffi_out_err)
    }

    /**
     * The prompt queue calls take no status argument, so they cannot report an error through
     * uniffi_out_err. The Long they return is passed back without being inspected.
     */
    override fun uniffi_qw_ffi_fn_method_chatpromptqueuebridge_begin_edit(`ptr`: Pointer,
            `input`: RustBuffer.ByValue): Long {
        return part1.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_begin_edit(`ptr`, `input`)
    }

    override fun uniffi_qw_ffi_fn_method_chatpromptqueuebridge_cancel_edit(`ptr`: Pointer,
            `input`: RustBuffer.ByValue): Long {
        return part1.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_cancel_edit(`ptr`, `input`)
    }

    override fun uniffi_qw_ffi_fn_method_chatpromptqueuebridge_clear(`ptr`: Pointer, `input`: RustBuffer.ByValue):
            Long {
        return part1.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_clear(`ptr`, `input`)
    }

    override fun uniffi_qw_ffi_fn_method_chatpromptqueuebridge_dismiss_unknown(`ptr`: Pointer,
            `input`: RustBuffer.ByValue): Long {
        return part1.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_dismiss_unknown(`ptr`, `input`)
    }

    override fun uniffi_qw_ffi_fn_method_chatpromptqueuebridge_enqueue(`ptr`: Pointer,
            `input`: RustBuffer.ByValue, `request`: RustBuffer.ByValue): Long {
        return part1.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_enqueue(`ptr`, `input`, `request`)
    }

    override fun uniffi_qw_ffi_fn_method_chatpromptqueuebridge_refresh(`ptr`: Pointer, `input`: RustBuffer.ByValue):
            Long {
        return part1.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_refresh(`ptr`, `input`)
    }

    override fun uniffi_qw_ffi_fn_method_chatpromptqueuebridge_remove(`ptr`: Pointer, `input`: RustBuffer.ByValue,
            `promptId`: RustBuffer.ByValue): Long {
        return part1.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_remove(`ptr`, `input`, `promptId`)
    }

    override fun uniffi_qw_ffi_fn_method_chatpromptqueuebridge_save_edit(`ptr`: Pointer, `input`: RustBuffer.ByValue,
            `request`: RustBuffer.ByValue): Long {
        return part1.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_save_edit(`ptr`, `input`, `request`)
    }

    override fun uniffi_qw_ffi_fn_method_chatpromptqueuebridge_shutdown(`ptr`: Pointer): Long {
        return part1.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_shutdown(`ptr`)
    }

    override fun uniffi_qw_ffi_fn_method_chatpromptqueuebridge_snapshot(`ptr`: Pointer): Long {
        return part1.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_snapshot(`ptr`)
    }

    /**
     * callback crosses as a Long handle rather than an object. No reference to it is kept here, so
     * whoever created it manages its lifetime.
     */
    override fun uniffi_qw_ffi_fn_method_chatpromptqueuebridge_subscribe(`ptr`: Pointer,
            `callback`: Long): Long {
        return part1.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_subscribe(`ptr`, `callback`)
    }

    /**
     * input, promptId and text are all RustBuffers, so only their position distinguishes them.
     */
    override fun uniffi_qw_ffi_fn_method_chatpromptqueuebridge_update_edit(`ptr`: Pointer, `input`: RustBuffer.ByValue,
            `promptId`: RustBuffer.ByValue, `text`: RustBuffer.ByValue): Long {
        return part1.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_update_edit(`ptr`, `input`, `promptId`,
            `text`)
    }

    override fun uniffi_qw_ffi_fn_method_chatpromptqueuesubscription_shutdown(`ptr`: Pointer): Long {
        return part1.uniffi_qw_ffi_fn_method_chatpromptqueuesubscription_shutdown(`ptr`)
    }

    override fun uniffi_qw_ffi_fn_method_chatsubscription_shutdown(`ptr`: Pointer): Long {
        return part1.uniffi_qw_ffi_fn_method_chatsubscription_shutdown(`ptr`)
    }

    /**
     * The Int comes back as the native side reports it, with no range check here. Zero or negative
     * values reach the caller unchanged.
     */
    override fun uniffi_qw_ffi_fn_method_chatuploadconcurrencycapability_max_concurrent_uploads(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus): Int {
        return part1.uniffi_qw_ffi_fn_method_chatuploadconcurrencycapability_max_concurrent_uploads(`ptr`,
            uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_begin(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return part1.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_begin(`ptr`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_cancel(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return part1.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_cancel(`ptr`, uniffi_out_err)
    }

    /**
     * generation is a single Byte here, so it holds at most 256 distinct values. It is forwarded
     * without widening.
     */
    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_capture_failed(`ptr`: Pointer,
            `generation`: Byte, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return part1.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_capture_failed(`ptr`, `generation`,
            uniffi_out_err)
    }

    /**
     * connect takes a second Pointer alongside ptr. Both are forwarded as raw handles with no null
     * check in this layer.
     */
    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_connect(`ptr`: Pointer, `interop`: Pointer): Long {
        return part1.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_connect(`ptr`, `interop`)
    }

    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_finish(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return part1.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_finish(`ptr`, uniffi_out_err)
    }

    /**
     * granted crosses as a Byte, so the caller must encode the flag before this call.
     */
    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_permission_result(`ptr`: Pointer, `granted`: Byte,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return part1.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_permission_result(`ptr`, `granted`,
            uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_phase(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return part1.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_phase(`ptr`, uniffi_out_err)
    }

    /**
     * cpcm is forwarded as one RustBuffer, with no chunking or size limit applied here.
     */
    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_push_pcm(`ptr`: Pointer, `cpcm`: RustBuffer.ByValue,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return part1.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_push_pcm(`ptr`, `cpcm`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_shutdown(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus) {
        part1.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_shutdown(`ptr`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_snapshot(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return part1.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_snapshot(`ptr`, uniffi_out_err)
    }

    /**
     * conversationKey and text are both RustBuffers, and only their order tells them apart.
     * Swapping them still compiles, so callers must keep the declared order.
     */
    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_human_edit(`ptr`: Pointer,
            `conversationKey`: RustBuffer.ByValue, `text`: RustBuffer.ByValue, `startUtf16`: Int, `endUtf16`: Long,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return part1.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_human_edit(`ptr`, `conversationKey`,
            `text`, `startUtf16`, `endUtf16`, uniffi_out_err)
    }

    /**
     * index is a Long, so a caller holding an Int index has to widen it first.
     */
    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_insertion(`ptr`: Pointer, `index`: Long,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return part1.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_insertion(`ptr`, `index`,
            uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_visible(`ptr`: Pointer,
            `conversationKey`: RustBuffer.ByValue, `sequence`: Int, `text`: Long,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return part1.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_visible(`ptr`, `conversationKey`,
            `sequence`, `text`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_visible_for_stop(`ptr`: Pointer,
            `conversationKey`: RustBuffer.ByValue, `freshness`: Int, `text`: Long,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return part1.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_visible_for_stop(`ptr`,
            `conversationKey`, `freshness`, `text`, uniffi_out_err)
    }

    /**
     * attemptId is passed through unchecked, so an unknown or already abandoned id reaches the
     * native side as is.
     */
    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_abandon_attempt(`ptr`: Pointer,
            `attemptId`: Long, uniffi_out_err: UniffiRustCallStatus) {
        part1.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_abandon_attempt(`ptr`, `attemptId`,
            uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_app_became_active(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus) {
        part1.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_app_became_active(`ptr`,
            uniffi_out_err)
    }

    /**
     * url is handed over raw, and no parsing or validation happens in this layer.
     */
    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_browser_display_origin(`ptr`: Pointer,
            `authorizationAttemptId`: Long, `url`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return part1.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_browser_display_origin(`ptr`,
            `authorizationAttemptId`, `url`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_can_present(`ptr`: Pointer,
            `attemptId`: Long, uniffi_out_err: UniffiRustCallStatus): Byte {
        return part1.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_can_present(`ptr`, `attemptId`,
            uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_cancel_attempt(`ptr`: Pointer,
            `attemptId`: Long, uniffi_out_err: UniffiRustCallStatus) {
        part1.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_cancel_attempt(`ptr`, `attemptId`,
            uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_classify_browser_navigation(`ptr`: Pointer,
            `authorizationAttemptId`: Long, `urls`: RustBuffer.ByValue, `userIntent`: Byte,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return part1.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_classify_browser_navigation(`ptr`,
            `authorizationAttemptId`, `urls`, `userIntent`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_close_owner(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus) {
        part1.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_close_owner(`ptr`, uniffi_out_err)
    }

    /**
     * The sink goes in as a Long and a Pointer comes out. Neither is retained here, so the caller
     * holds the only reference to the returned handle.
     */
    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_listen(`ptr`: Pointer, `sink`: Long,
            uniffi_out_err: UniffiRustCallStatus): Pointer {
        return part1.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_listen(`ptr`, `sink`,
            uniffi_out_err) ?: NULL_HANDLE
    }

    /**
     * generation is a RustBuffer here, unlike the Byte generation of the voice-input
     * capture_failed call, so the two values are not interchangeable.
     */
    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_report_browser_close(`ptr`: Pointer,
            `authorizationAttemptId`: Long, `generation`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) {
        part1.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_report_browser_close(`ptr`,
            `authorizationAttemptId`, `generation`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_report_browser_event(`ptr`: Pointer,
            `authorizationAttemptId`: Long, `event`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus) {
        part1.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_report_browser_event(`ptr`,
            `authorizationAttemptId`, `event`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_report_browser_observation(`ptr`: Pointer,
            `authorizationAttemptId`: Long, `observation`: RustBuffer.ByValue,
            uniffi_out_err: UniffiRustCallStatus) {
        part1.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_report_browser_observation(`ptr`,
            `authorizationAttemptId`, `observation`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_report_presentation_removed(`ptr`: Pointer,
            `authorizationAttemptId`: Long, uniffi_out_err: UniffiRustCallStatus) {
        part1.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_report_presentation_removed(`ptr`,
            `authorizationAttemptId`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_snapshot(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return part1.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_snapshot(`ptr`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorauthorizationbridge_start(`ptr`: Pointer,
            `request`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Long {
        return part1.uniffi_qw_ffi_fn_method_connectorauthorizationbridge_start(`ptr`, `request`,
            uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorsbridge_activate(`ptr`: Pointer, `request`: RustBuffer.ByValue,
            uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue {
        return part1.uniffi_qw_ffi_fn_method_connectorsbridge_activate(`ptr`, `request`, uniffi_out_err)
    }

    /**
     * Like the prompt queue calls, these connector calls return a Long and take no status
     * argument.
     */
    override fun uniffi_qw_ffi_fn_method_connectorsbridge_activate_from_list(`ptr`: Pointer,
            `input`: RustBuffer.ByValue): Long {
        return part1.uniffi_qw_ffi_fn_method_connectorsbridge_activate_from_list(`ptr`, `input`)
    }

    override fun uniffi_qw_ffi_fn_method_connectorsbridge_begin_connect(`ptr`: Pointer, `input`: RustBuffer.ByValue):
            Long {
        return part1.uniffi_qw_ffi_fn_method_connectorsbridge_begin_connect(`ptr`, `input`)
    }

    /**
     * Each query change is forwarded immediately with no debouncing, so every change costs one
     * native call.
     */
    override fun uniffi_qw_ffi_fn_method_connectorsbridge_change_query(`ptr`: Pointer, `query`: RustBuffer.ByValue,
            uniffi_out_err: UniffiRustCallStatus) {
        part1.uniffi_qw_ffi_fn_method_connectorsbridge_change_query(`ptr`, `query`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorsbridge_close_detail(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus) {
        part1.uniffi_qw_ffi_fn_method_connectorsbridge_close_detail(`ptr`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorsbridge_close_search(`ptr`: Pointer,
            uniffi_out_err: UniffiRustCallStatus) {
        part1.uniffi_qw_ffi_fn_method_connectorsbridge_close_search(`ptr`, uniffi_out_err)
    }

    override fun uniffi_qw_ffi_fn_method_connectorsbridge_connect(`ptr`: Pointer, `request`: RustBuffer.ByValue,
            uniffi_out_err: UniffiRustCallStatus) {
        part1.uniffi_qw_ffi_fn_method_connectorsbridge_connect(`ptr`, `request`, uniffi_out_err)
    }




     /**
      * This is the only override routed to part1. Every other method in this class
      * goes to bridgeDelegate, so moving a function between the two parts means changing its
      * target here. The status object is passed through, not wrapped, so whatever the delegate
      * writes into it reaches the caller.
      */
     override fun uniffi_qw_ffi_fn_method_connectorsbridge_connect_returned(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         part1.uniffi_qw_ffi_fn_method_connectorsbridge_connect_returned(ptr, status)

     /**
      * RustBuffer.ByValue arguments are handed on without being read, copied or released here. Any
      * handling of their contents happens only in the delegate.
      */
     override fun uniffi_qw_ffi_fn_method_connectorsbridge_disconnect(`ptr`: Pointer,`id_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_connectorsbridge_disconnect(ptr, id_json, status)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_install(`ptr`: Pointer,`id_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_connectorsbridge_install(ptr, id_json, status)

     /**
      * This takes no UniffiRustCallStatus and returns a Long. It has no status through which a
      * failure could be reported when called, so the Long is all the caller gets back. The same
      * shape applies to save_configure, save_configure_and_enable and the directory calls that
      * return Long.
      */
     override fun uniffi_qw_ffi_fn_method_connectorsbridge_load_configure(`ptr`: Pointer,`connector_id_json`: RustBuffer.ByValue): Long =
         part2.uniffi_qw_ffi_fn_method_connectorsbridge_load_configure(ptr, connector_id_json)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_load_more(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_connectorsbridge_load_more(ptr, status)

     /**
      * subscription_id and the returned Pointer pass through untouched. This class keeps no
      * reference to the returned Pointer, so whatever receives it is responsible for it.
      */
     override fun uniffi_qw_ffi_fn_method_connectorsbridge_observe_changes(`ptr`: Pointer,`subscription_id`: Long,`status`: UniffiRustCallStatus): Pointer =
         part2.uniffi_qw_ffi_fn_method_connectorsbridge_observe_changes(ptr, subscription_id, status) ?: NULL_HANDLE

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_open(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_connectorsbridge_open(ptr, status)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_open_detail(`ptr`: Pointer,`id_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_connectorsbridge_open_detail(ptr, id_json, status)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_open_installed(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_connectorsbridge_open_installed(ptr, status)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_open_installed_in_session(`ptr`: Pointer,`session_id_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_connectorsbridge_open_installed_in_session(ptr, session_id_json, status)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_open_search(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_connectorsbridge_open_search(ptr, status)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_refresh(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_connectorsbridge_refresh(ptr, status)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_reset(`ptr`: Pointer,`connector_id_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_connectorsbridge_reset(ptr, connector_id_json, status)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_retry_detail(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_connectorsbridge_retry_detail(ptr, status)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_retry_search(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_connectorsbridge_retry_search(ptr, status)

     /**
      * connector_id_json, secret and setting_json are all RustBuffer.ByValue and must keep the
      * order the delegate declares. Swapping two of them still compiles, so a reorder would pass
      * the wrong buffer silently. The same applies to the next override, which has the same
      * signature.
      */
     override fun uniffi_qw_ffi_fn_method_connectorsbridge_save_configure(`ptr`: Pointer,`connector_id_json`: RustBuffer.ByValue,`secret`: RustBuffer.ByValue,`setting_json`: RustBuffer.ByValue): Long =
         part2.uniffi_qw_ffi_fn_method_connectorsbridge_save_configure(ptr, connector_id_json, secret, setting_json)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_save_configure_and_enable(`ptr`: Pointer,`connector_id_json`: RustBuffer.ByValue,`secret`: RustBuffer.ByValue,`setting_json`: RustBuffer.ByValue): Long =
         part2.uniffi_qw_ffi_fn_method_connectorsbridge_save_configure_and_enable(ptr, connector_id_json, secret, setting_json)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_select_category(`ptr`: Pointer,`category_id_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_connectorsbridge_select_category(ptr, category_id_json, status)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_select_tab(`ptr`: Pointer,`tab_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_connectorsbridge_select_tab(ptr, tab_json, status)

     /**
      * enabled arrives as a Byte, not a Boolean, and is forwarded without conversion. The caller
      * has to lower the flag to a Byte before calling.
      */
     override fun uniffi_qw_ffi_fn_method_connectorsbridge_set_enabled(`ptr`: Pointer,`connector_id_json`: RustBuffer.ByValue,`enabled`: Byte,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_connectorsbridge_set_enabled(ptr, connector_id_json, enabled, status)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_shutdown(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_connectorsbridge_shutdown(ptr, status)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_snapshot(`ptr`: Pointer,`status`: UniffiRustCallStatus): RustBuffer.ByValue =
         part2.uniffi_qw_ffi_fn_method_connectorsbridge_snapshot(ptr, status)

     override fun uniffi_qw_ffi_fn_method_connectorsbridge_uninstall(`ptr`: Pointer,`connector_id_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_connectorsbridge_uninstall(ptr, connector_id_json, status)

     override fun uniffi_qw_ffi_fn_method_connectorschangesubscription_shutdown(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_connectorschangesubscription_shutdown(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_active_session_changed(`ptr`: Pointer,`session_id_json`: RustBuffer.ByValue): Long =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_active_session_changed(ptr, session_id_json)

     /**
      * status_json is payload data, while status is the call status the delegate fills in. Both
      * are forwarded in declared order. Swapping them would not compile, since one is a RustBuffer
      * and the other a UniffiRustCallStatus.
      */
     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_apply_presentation_status_update(`ptr`: Pointer,`status_json`: RustBuffer.ByValue,`source_cursor_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_apply_presentation_status_update(ptr, status_json, source_cursor_json, status)

     /**
      * Like the presentation update above, this takes a source_cursor_json. Unlike it, this takes
      * no call status and returns a Long, so no failure can be written back through a status at
      * call time.
      */
     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_apply_title_update(`ptr`: Pointer,`title_json`: RustBuffer.ByValue,`source_cursor_json`: RustBuffer.ByValue): Long =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_apply_title_update(ptr, title_json, source_cursor_json)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_cancel_delete(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_cancel_delete(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_cancel_rename(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_cancel_rename(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_confirm_delete(`ptr`: Pointer): Long =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_confirm_delete(ptr)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_confirm_rename(`ptr`: Pointer,`title_json`: RustBuffer.ByValue): Long =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_confirm_rename(ptr, title_json)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_delete_confirm_closed(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_delete_confirm_closed(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_delete_confirm_hidden(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_delete_confirm_hidden(ptr, status)

     /**
      * The Byte result is returned exactly as the delegate produced it. It is not checked or
      * normalised to 0 or 1 here.
      */
     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_delete_confirm_visible(`ptr`: Pointer,`status`: UniffiRustCallStatus): Byte =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_delete_confirm_visible(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_dismiss_delete_failure(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_dismiss_delete_failure(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_dismiss_pin_failure(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_dismiss_pin_failure(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_dismiss_rename_failure(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_dismiss_rename_failure(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_install_analytics(`ptr`: Pointer,`analytics_id`: Long,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_install_analytics(ptr, analytics_id, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_load_next_page(`ptr`: Pointer): Long =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_load_next_page(ptr)

     /**
      * The list of session ids travels as one JSON buffer. An empty list is forwarded like any
      * other, with no check at this layer.
      */
     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_mark_schedule_group_read(`ptr`: Pointer,`session_ids_json`: RustBuffer.ByValue): Long =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_mark_schedule_group_read(ptr, session_ids_json)

     /**
      * request_delete reports through a status and a Byte result, while confirm_delete below takes
      * no status and returns a Long. The two steps of a delete therefore have different return
      * handling at the caller.
      */
     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_request_delete(`ptr`: Pointer,`session_id_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Byte =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_request_delete(ptr, session_id_json, status)

     /**
      * pinned is a Byte forwarded unchanged, and this call has no status argument. The Long result
      * is the only thing returned to the caller.
      */
     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_request_pin(`ptr`: Pointer,`session_id_json`: RustBuffer.ByValue,`pinned`: Byte): Long =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_request_pin(ptr, session_id_json, pinned)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_request_rename(`ptr`: Pointer,`session_id_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Byte =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_request_rename(ptr, session_id_json, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_resume_and_refresh(`ptr`: Pointer): Long =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_resume_and_refresh(ptr)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_retry_initial(`ptr`: Pointer): Long =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_retry_initial(ptr)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_retry_next_page(`ptr`: Pointer): Long =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_retry_next_page(ptr)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_shutdown(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_shutdown(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_sidebar_entry_clicked(`ptr`: Pointer,`key_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_sidebar_entry_clicked(ptr, key_json, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_sidebar_panel_closed(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_sidebar_panel_closed(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_sidebar_panel_hidden(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_sidebar_panel_hidden(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_sidebar_panel_visible(`ptr`: Pointer,`status`: UniffiRustCallStatus): Byte =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_sidebar_panel_visible(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_suspend(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_suspend(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_clicked(`ptr`: Pointer,`id_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Byte =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_clicked(ptr, id_json, status)

     /**
      * id_json and action_json are both RustBuffer.ByValue, so their order is not type-checked.
      * Swapping them compiles but sends the action where the id is expected.
      */
     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_action_clicked(`ptr`: Pointer,`id_json`: RustBuffer.ByValue,`action_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Byte =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_action_clicked(ptr, id_json, action_json, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_closed(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_closed(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_hidden(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_hidden(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_opened(`ptr`: Pointer,`id_json`: RustBuffer.ByValue,`status`: UniffiRustCallStatus): Byte =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_opened(ptr, id_json, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_visible(`ptr`: Pointer,`status`: UniffiRustCallStatus): Byte =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_visible(ptr, status)

     override fun uniffi_qw_ffi_fn_method_conversationdirectorybridge_toggle_pinned_section_collapsed(`ptr`: Pointer,`status`: UniffiRustCallStatus): Unit =
         part2.uniffi_qw_ffi_fn_method_conversationdirectorybridge_toggle_pinned_section_collapsed(ptr, status)





    /**
     * Booleans cross this boundary as Byte, following UniFFI's lowering of 0 for false and 1 for
     * true. Any result check should treat only the returned Byte as the answer, after
     * uniffi_out_err reports success.
     */
    override fun uniffi_qw_ffi_fn_method_customerservicebridge_allows_browser_link(`ptr`: Pointer,`handle`: Long,`entryId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):Byte = part2.uniffi_qw_ffi_fn_method_customerservicebridge_allows_browser_link(`ptr`, `handle`, `entryId`, uniffi_out_err)
    
    /**
     * mainFrame is a Boolean lowered to Byte. Pass 1 for the main frame and 0 otherwise, not a
     * Kotlin Boolean.
     */
    override fun uniffi_qw_ffi_fn_method_customerservicebridge_allows_navigation(`ptr`: Pointer,`handle`: Long,`url`: RustBuffer.ByValue,`mainFrame`: Byte,
    uniffi_out_err: UniffiRustCallStatus
    ):Byte = part2.uniffi_qw_ffi_fn_method_customerservicebridge_allows_navigation(`ptr`, `handle`, `url`, `mainFrame`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_customerservicebridge_close_owner(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):Unit = part2.uniffi_qw_ffi_fn_method_customerservicebridge_close_owner(`ptr`, uniffi_out_err)
    
    /**
     * No UniffiRustCallStatus is taken here, so this call itself cannot report an error. The
     * returned Long is its only output. The same holds for every Long-returning override below
     * that lacks uniffi_out_err.
     */
    override fun uniffi_qw_ffi_fn_method_customerservicebridge_open(`ptr`: Pointer,`authUrl`: RustBuffer.ByValue
    ):Long = part2.uniffi_qw_ffi_fn_method_customerservicebridge_open(`ptr`, `authUrl`)
    
    override fun uniffi_qw_ffi_fn_method_customerservicebridge_report_web_event(`ptr`: Pointer,`kind`: Long,`entryId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):Unit = part2.uniffi_qw_ffi_fn_method_customerservicebridge_report_web_event(`ptr`, `kind`, `entryId`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_customerservicebridge_retry(`ptr`: Pointer,`authUrl`: RustBuffer.ByValue
    ):Long = part2.uniffi_qw_ffi_fn_method_customerservicebridge_retry(`ptr`, `authUrl`)
    
    override fun uniffi_qw_ffi_fn_method_customerservicebridge_snapshot(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):RustBuffer.ByValue = part2.uniffi_qw_ffi_fn_method_customerservicebridge_snapshot(`ptr`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_customerservicelistener_on_changed(`ptr`: Pointer,`snapshot`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):Unit = part2.uniffi_qw_ffi_fn_method_customerservicelistener_on_changed(`ptr`, `snapshot`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_customerservicelistener_on_load(`ptr`: Pointer,`event`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):Unit = part2.uniffi_qw_ffi_fn_method_customerservicelistener_on_load(`ptr`, `event`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifact_download(`ptr`: Pointer,`artifactId`: Long,`attachmentUploadObserver`: Pointer
    ):Long = part2.uniffi_qw_ffi_fn_method_desktopremoteartifact_download(`ptr`, `artifactId`, `attachmentUploadObserver`)
    
    /**
     * The returned Pointer is only usable when uniffi_out_err reports success. Read the status
     * first.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifact_file_session(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):Pointer = part2.uniffi_qw_ffi_fn_method_desktopremoteartifact_file_session(`ptr`, uniffi_out_err) ?: NULL_HANDLE
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifact_metadata(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):RustBuffer.ByValue = part2.uniffi_qw_ffi_fn_method_desktopremoteartifact_metadata(`ptr`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifact_preview(`ptr`: Pointer,`artifactId`: Long,`attachmentUploadObserver`: Pointer
    ):Long = part2.uniffi_qw_ffi_fn_method_desktopremoteartifact_preview(`ptr`, `artifactId`, `attachmentUploadObserver`)
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifactlistsubscription_shutdown(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):Unit = part2.uniffi_qw_ffi_fn_method_desktopremoteartifactlistsubscription_shutdown(`ptr`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_attempt(`ptr`: Pointer,`attachmentUploadObserver`: Pointer
    ):Long = part2.uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_attempt(`ptr`, `attachmentUploadObserver`)
    
    /**
     * This returns a RustBuffer by value. Under UniFFI's convention, the receiver takes ownership
     * of that buffer and must release it.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_idempotency_key(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):RustBuffer.ByValue = part2.uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_idempotency_key(`ptr`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_refresh(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):Pointer = part2.uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_refresh(`ptr`, uniffi_out_err) ?: NULL_HANDLE
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_run(`ptr`: Pointer,`attachmentUploadObserver`: Pointer
    ):Long = part2.uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_run(`ptr`, `attachmentUploadObserver`)
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_snapshot(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):RustBuffer.ByValue = part2.uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_snapshot(`ptr`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_transfer_snapshot(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):RustBuffer.ByValue = part2.uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_transfer_snapshot(`ptr`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifactpreviewrequest_prepare(`ptr`: Pointer,`artifactId`: Pointer
    ):Long = part2.uniffi_qw_ffi_fn_method_desktopremoteartifactpreviewrequest_prepare(`ptr`, `artifactId`)
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifactpreviewrequest_refresh(`ptr`: Pointer,`artifactId`: Pointer
    ):Long = part2.uniffi_qw_ffi_fn_method_desktopremoteartifactpreviewrequest_refresh(`ptr`, `artifactId`)
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifactpreviewrequest_shutdown(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):Unit = part2.uniffi_qw_ffi_fn_method_desktopremoteartifactpreviewrequest_shutdown(`ptr`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteartifactpreviewrequest_transfer_snapshot(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):RustBuffer.ByValue = part2.uniffi_qw_ffi_fn_method_desktopremoteartifactpreviewrequest_transfer_snapshot(`ptr`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremoteattachmentuploadobserver_on_upload_succeeded(`ptr`: Pointer,`draftStoreId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):Unit = part2.uniffi_qw_ffi_fn_method_desktopremoteattachmentuploadobserver_on_upload_succeeded(`ptr`, `draftStoreId`, uniffi_out_err)
    
    /**
     * sessionId and artifactId are both RustBuffer.ByValue. Reversing them here would compile and
     * silently address a different draft. The same pairing recurs in draft_snapshot,
     * reset_failed_draft and update_draft.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_acknowledge_draft(`ptr`: Pointer,`sessionId`: RustBuffer.ByValue,`artifactId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):RustBuffer.ByValue = part2.uniffi_qw_ffi_fn_method_desktopremotebridge_acknowledge_draft(`ptr`, `sessionId`, `artifactId`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_catalog(`ptr`: Pointer,`cursor`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):Pointer = part2.uniffi_qw_ffi_fn_method_desktopremotebridge_catalog(`ptr`, `cursor`, uniffi_out_err) ?: NULL_HANDLE
    
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_chat(`ptr`: Pointer,`workspaceId`: RustBuffer.ByValue,`sessionId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):Pointer = part2.uniffi_qw_ffi_fn_method_desktopremotebridge_chat(`ptr`, `workspaceId`, `sessionId`, uniffi_out_err) ?: NULL_HANDLE
    
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_draft_snapshot(`ptr`: Pointer,`sessionId`: RustBuffer.ByValue,`artifactId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):RustBuffer.ByValue = part2.uniffi_qw_ffi_fn_method_desktopremotebridge_draft_snapshot(`ptr`, `sessionId`, `artifactId`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_get_session(`ptr`: Pointer,`sessionId`: RustBuffer.ByValue
    ):Long = part2.uniffi_qw_ffi_fn_method_desktopremotebridge_get_session(`ptr`, `sessionId`)
    
    /**
     * workspaceId and cwd share a type, so their order is checked only by the delegate's
     * signature.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_list_sessions(`ptr`: Pointer,`workspaceId`: RustBuffer.ByValue,`cwd`: RustBuffer.ByValue
    ):Long = part2.uniffi_qw_ffi_fn_method_desktopremotebridge_list_sessions(`ptr`, `workspaceId`, `cwd`)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_open_draft(`ptr`: Pointer,`crashMarker`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):RustBuffer.ByValue = part2.uniffi_qw_ffi_fn_method_desktopremotebridge_open_draft(`ptr`, `crashMarker`, uniffi_out_err)
    
    /**
     * archived is a Boolean lowered to Byte, 1 or 0.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_archive(`ptr`: Pointer,`sessionId`: RustBuffer.ByValue,`archived`: Byte,
    uniffi_out_err: UniffiRustCallStatus
    ):Pointer = part2.uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_archive(`ptr`, `sessionId`, `archived`, uniffi_out_err) ?: NULL_HANDLE
    
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_artifact(`ptr`: Pointer,`sessionId`: RustBuffer.ByValue,`scope`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):Pointer = part2.uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_artifact(`ptr`, `sessionId`, `scope`, uniffi_out_err) ?: NULL_HANDLE
    
    /**
     * Four RustBuffer.ByValue arguments follow ptr in the order cursor, workspaceId, cwd,
     * settings. Nothing in the types stops a reordering.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_create(`ptr`: Pointer,`cursor`: RustBuffer.ByValue,`workspaceId`: RustBuffer.ByValue,`cwd`: RustBuffer.ByValue,`settings`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):Pointer = part2.uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_create(`ptr`, `cursor`, `workspaceId`, `cwd`, `settings`,
        uniffi_out_err) ?: NULL_HANDLE
    
    /**
     * pinned is a Boolean lowered to Byte, 1 or 0.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_pin(`ptr`: Pointer,`sessionId`: RustBuffer.ByValue,`pinned`: Byte,
    uniffi_out_err: UniffiRustCallStatus
    ):Pointer = part2.uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_pin(`ptr`, `sessionId`, `pinned`, uniffi_out_err) ?: NULL_HANDLE
    
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_rename(`ptr`: Pointer,`sessionId`: RustBuffer.ByValue,`title`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):Pointer = part2.uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_rename(`ptr`, `sessionId`, `title`, uniffi_out_err) ?: NULL_HANDLE
    
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_read_only_chat(`ptr`: Pointer,`summary`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):Pointer = part2.uniffi_qw_ffi_fn_method_desktopremotebridge_read_only_chat(`ptr`, `summary`, uniffi_out_err) ?: NULL_HANDLE
    
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_recover_draft(`ptr`: Pointer,`crashMarker`: RustBuffer.ByValue,`cwd`: RustBuffer.ByValue
    ):Long = part2.uniffi_qw_ffi_fn_method_desktopremotebridge_recover_draft(`ptr`, `crashMarker`, `cwd`)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_reset_failed_draft(`ptr`: Pointer,`sessionId`: RustBuffer.ByValue,`artifactId`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):RustBuffer.ByValue = part2.uniffi_qw_ffi_fn_method_desktopremotebridge_reset_failed_draft(`ptr`, `sessionId`, `artifactId`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_shutdown(`ptr`: Pointer
    ):Long = part2.uniffi_qw_ffi_fn_method_desktopremotebridge_shutdown(`ptr`)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_submit_draft(`ptr`: Pointer,`crashMarker`: RustBuffer.ByValue,`command`: RustBuffer.ByValue
    ):Long = part2.uniffi_qw_ffi_fn_method_desktopremotebridge_submit_draft(`ptr`, `crashMarker`, `command`)
    
    /**
     * Unlike the other session calls, sessionId is passed here as a Long rather than a RustBuffer.
     * Do not convert between the two forms.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_subscribe_drafts(`ptr`: Pointer,`sessionId`: Long
    ):Long = part2.uniffi_qw_ffi_fn_method_desktopremotebridge_subscribe_drafts(`ptr`, `sessionId`)
    
    /**
     * expectedDraftRevision is forwarded unchanged between artifactId and content. Placing it
     * elsewhere would change which Long reaches the delegate.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotebridge_update_draft(`ptr`: Pointer,`sessionId`: RustBuffer.ByValue,`artifactId`: RustBuffer.ByValue,`expectedDraftRevision`: Long,`content`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus
    ):RustBuffer.ByValue = part2.uniffi_qw_ffi_fn_method_desktopremotebridge_update_draft(`ptr`, `sessionId`, `artifactId`, `expectedDraftRevision`, `content`,
        uniffi_out_err)
    
    /**
     * From here the cancellation and catalog calls go to part3Delegate rather than part2.
     * Which delegate receives a call is decided per method, not per object prefix.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotecancellation_cancel(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):Unit = part3.uniffi_qw_ffi_fn_method_desktopremotecancellation_cancel(`ptr`, uniffi_out_err)
    
    /**
     * The answer is a Byte, 1 or 0, and is valid only when uniffi_out_err reports success.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotecancellation_is_cancelled(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):Byte = part3.uniffi_qw_ffi_fn_method_desktopremotecancellation_is_cancelled(`ptr`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotecancellation_wait_cancelled(`ptr`: Pointer
    ):Long = part3.uniffi_qw_ffi_fn_method_desktopremotecancellation_wait_cancelled(`ptr`)
    
    /**
     * On the same cancel-operation object, execute is routed to bridgeDelegate, while execute_http
     * and idempotency_key are routed to part3. Rewiring one delegate does not move the
     * others.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotecanceloperation_execute(`ptr`: Pointer
    ):Long = part2.uniffi_qw_ffi_fn_method_desktopremotecanceloperation_execute(`ptr`)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotecanceloperation_execute_http(`ptr`: Pointer
    ):Long = part3.uniffi_qw_ffi_fn_method_desktopremotecanceloperation_execute_http(`ptr`)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotecanceloperation_idempotency_key(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):RustBuffer.ByValue = part3.uniffi_qw_ffi_fn_method_desktopremotecanceloperation_idempotency_key(`ptr`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotecatalog_load_more(`ptr`: Pointer
    ):Long = part3.uniffi_qw_ffi_fn_method_desktopremotecatalog_load_more(`ptr`)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotecatalog_refresh(`ptr`: Pointer
    ):Long = part3.uniffi_qw_ffi_fn_method_desktopremotecatalog_refresh(`ptr`)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotecatalog_retry(`ptr`: Pointer
    ):Long = part3.uniffi_qw_ffi_fn_method_desktopremotecatalog_retry(`ptr`)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotecatalog_set_query(`ptr`: Pointer,`query`: RustBuffer.ByValue
    ):Long = part3.uniffi_qw_ffi_fn_method_desktopremotecatalog_set_query(`ptr`, `query`)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotecatalog_shutdown(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):Unit = part3.uniffi_qw_ffi_fn_method_desktopremotecatalog_shutdown(`ptr`, uniffi_out_err)
    
    override fun uniffi_qw_ffi_fn_method_desktopremotecatalog_snapshot(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus
    ):RustBuffer.ByValue = part3.uniffi_qw_ffi_fn_method_desktopremotecatalog_snapshot(`ptr`, uniffi_out_err)
    
    /**
     * listener is passed as a Long handle, not a Pointer. The returned Long is again the only
     * output, since no status argument is taken.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotecatalog_subscribe(`ptr`: Pointer,`listener`: Long
    ):Long = part3.uniffi_qw_ffi_fn_method_desktopremotecatalog_subscribe(`ptr`, `listener`)


    /**
     * Every override in this class forwards to part3Delegate with the same arguments in the same
     * order. The only state is that field. The same UniffiRustCallStatus instance is passed on, so
     * the delegate's error code and error buffer land in the caller's object. This wrapper neither
     * frees nor copies any RustBuffer or Pointer, so ownership passes through unchanged.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotecatalogsubscription_shutdown(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): Unit = part3.uniffi_qw_ffi_fn_method_desktopremotecatalogsubscription_shutdown(`ptr`,uniffi_out_err)
    /**
     * This call takes no uniffi_out_err and returns a Long. In UniFFI's Kotlin bindings that shape
     * is the handle of a Rust future, so errors come back when the future is completed, not from
     * this call. The two RustBuffer.ByValue arguments are not adjacent to each other by type, but
     * name and mimeType are, and swapping them would go unnoticed.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_add_attachment(`ptr`: Pointer,`name`: RustBuffer.ByValue,`mimeType`: RustBuffer.ByValue,`input`: Pointer,`selection`: Pointer): Long = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_add_attachment(`ptr`,`name`,`mimeType`,`input`,`selection`)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_apply_question_intent(`ptr`: Pointer,`intentJson`: RustBuffer.ByValue): Long = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_apply_question_intent(`ptr`,`intentJson`)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_artifact_list(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_artifact_list(`ptr`,uniffi_out_err)
    /**
     * artifact_list_preview and artifact_preview have identical signatures. A mix-up between them
     * compiles silently. rowLimit is a raw Long with no range check at this layer, so zero or
     * negative values reach the delegate unchanged.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_artifact_list_preview(`ptr`: Pointer,`query`: RustBuffer.ByValue,`rowLimit`: Long,uniffi_out_err: UniffiRustCallStatus): Pointer = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_artifact_list_preview(`ptr`,`query`,`rowLimit`,uniffi_out_err) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_artifact_preview(`ptr`: Pointer,`query`: RustBuffer.ByValue,`rowLimit`: Long,uniffi_out_err: UniffiRustCallStatus): Pointer = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_artifact_preview(`ptr`,`query`,`rowLimit`,uniffi_out_err) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_composer_snapshot(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_composer_snapshot(`ptr`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_confirm_widget_action(`ptr`: Pointer,`actionIntentJson`: RustBuffer.ByValue): Long = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_confirm_widget_action(`ptr`,`actionIntentJson`)
    /**
     * The Byte return is UniFFI's lowered Boolean: zero is false and nonzero is true. It is
     * returned as is, so conversion is left to the caller.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_dismiss_widget_action(`ptr`: Pointer,`actionIntentJson`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus): Byte = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_dismiss_widget_action(`ptr`,`actionIntentJson`,uniffi_out_err)
    /**
     * editingDraftId is a plain Long with no null encoding at this layer. contentJson and
     * attachmentsJson are adjacent RustBuffers and must not be swapped.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_edit_draft(`ptr`: Pointer,`contentJson`: RustBuffer.ByValue,`attachmentsJson`: RustBuffer.ByValue,`editingDraftId`: Long,uniffi_out_err: UniffiRustCallStatus): Unit = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_edit_draft(`ptr`,`contentJson`,`attachmentsJson`,`editingDraftId`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_message_artifacts(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_message_artifacts(`ptr`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_open(`ptr`: Pointer,): Long = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_open(`ptr`,)
    /**
     * The authorization link is synchronous with a status, while configuration_link takes the same
     * arguments and returns a future handle. They are not interchangeable.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_permission_authorization_link(`ptr`: Pointer,`input`: RustBuffer.ByValue,`trailingSlash`: Long,uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_permission_authorization_link(`ptr`,`input`,`trailingSlash`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_permission_configuration_link(`ptr`: Pointer,`input`: RustBuffer.ByValue,`trailingSlash`: Long,): Long = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_permission_configuration_link(`ptr`,`input`,`trailingSlash`,)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_cancel(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): Pointer = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_cancel(`ptr`,uniffi_out_err) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_message_artifact(`ptr`: Pointer,`input`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus): Pointer = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_message_artifact(`ptr`,`input`,uniffi_out_err) ?: NULL_HANDLE
    /**
     * permissionId and decisionJson are both RustBuffer.ByValue. Their order is the only thing
     * that distinguishes them.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_permission(`ptr`: Pointer,`permissionId`: RustBuffer.ByValue,`decisionJson`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus): Pointer = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_permission(`ptr`,`permissionId`,`decisionJson`,uniffi_out_err) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_prompt(`ptr`: Pointer,`localKey`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus): Pointer = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_prompt(`ptr`,`localKey`,uniffi_out_err) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_question(`ptr`: Pointer,`localTaskKey`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus): Pointer = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_question(`ptr`,`localTaskKey`,uniffi_out_err) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_website_permission(`ptr`: Pointer,`input`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_website_permission(`ptr`,`input`,uniffi_out_err)
    /**
     * Here input is a Long while request and localTaskKey are RustBuffers, unlike the other
     * prepare_* methods, whose input is a RustBuffer. The request, input, localTaskKey order must
     * match UniffiLibPart3 exactly.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_widget_action(`ptr`: Pointer,`request`: RustBuffer.ByValue,`input`: Long,`localTaskKey`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_widget_action(`ptr`,`request`,`input`,`localTaskKey`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_recover(`ptr`: Pointer,): Long = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_recover(`ptr`,)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_remove_attachment(`ptr`: Pointer,`localKey`: RustBuffer.ByValue,`attachmentKey`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus): Unit = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_remove_attachment(`ptr`,`localKey`,`attachmentKey`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_respond_to_permission_decision(`ptr`: Pointer,`decision`: RustBuffer.ByValue,): Long = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_respond_to_permission_decision(`ptr`,`decision`,)
    /**
     * name and content are both Pointer, and localKey, previousAttachmentKey and input are all
     * RustBuffer.ByValue, so swapping two neighbours of the same type still compiles and forwards
     * the wrong values. The parameter order here also differs from add_attachment, where the
     * Pointers come last as input and selection.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_retry_attachment(`ptr`: Pointer,`localKey`: RustBuffer.ByValue,`previousAttachmentKey`: RustBuffer.ByValue,`input`: RustBuffer.ByValue,`name`: Pointer,`content`: Pointer): Long = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_retry_attachment(`ptr`,`localKey`,`previousAttachmentKey`,`input`,`name`,`content`)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_retry_prompt(`ptr`: Pointer,`localKey`: RustBuffer.ByValue,): Long = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_retry_prompt(`ptr`,`localKey`,)
    /**
     * send_prompt and send_prompt_http share a signature, so the method name is the only thing
     * that chooses the path. Both return a future handle rather than a result.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_send_prompt(`ptr`: Pointer,`input`: Pointer,): Long = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_send_prompt(`ptr`,`input`,)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_send_prompt_http(`ptr`: Pointer,`input`: Pointer,): Long = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_send_prompt_http(`ptr`,`input`,)
    /**
     * Unlike the subscription, preview source and file session shutdowns, which return Unit and
     * report through uniffi_out_err, the chat bridge shutdown is status-less and returns a Long
     * handle. Callers must complete it before treating the bridge as shut down.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_shutdown(`ptr`: Pointer,): Long = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_shutdown(`ptr`,)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_snapshot(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_snapshot(`ptr`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_stop_from_composer(`ptr`: Pointer,): Long = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_stop_from_composer(`ptr`,)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_submit_draft(`ptr`: Pointer,`input`: RustBuffer.ByValue,): Long = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_submit_draft(`ptr`,`input`,)
    /**
     * localKey and eventId identify the follow-up. update_follow_up takes the same pair plus an
     * update buffer.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_submit_follow_up(`ptr`: Pointer,`localKey`: RustBuffer.ByValue,`eventId`: Long,): Long = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_submit_follow_up(`ptr`,`localKey`,`eventId`,)
    /**
     * The observer is a Long handle, not an object. It is forwarded as is, and keeping the
     * referenced observer alive is not done here.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_subscribe(`ptr`: Pointer,`observer`: Long,): Long = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_subscribe(`ptr`,`observer`,)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_subscribe_artifact_list(`ptr`: Pointer,`observer`: Long): Long = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_subscribe_artifact_list(`ptr`,`observer`)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_suspend(`ptr`: Pointer,): Long = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_suspend(`ptr`,)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatbridge_update_follow_up(`ptr`: Pointer,`localKey`: RustBuffer.ByValue,`eventId`: Long,`update`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue = part3.uniffi_qw_ffi_fn_method_desktopremotechatbridge_update_follow_up(`ptr`,`localKey`,`eventId`,`update`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotechatsubscription_shutdown(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): Unit = part3.uniffi_qw_ffi_fn_method_desktopremotechatsubscription_shutdown(`ptr`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotedraftsubscription_shutdown(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): Unit = part3.uniffi_qw_ffi_fn_method_desktopremotedraftsubscription_shutdown(`ptr`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremoteexportlease_finish(`ptr`: Pointer,`input`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus): Unit = part3.uniffi_qw_ffi_fn_method_desktopremoteexportlease_finish(`ptr`,`input`,uniffi_out_err)
    /**
     * leaseId is a Long and sink is a Pointer. Because the two types differ, an argument swap
     * fails to compile here.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremoteexportlease_prepare(`ptr`: Pointer,`leaseId`: Long,`sink`: Pointer): Long = part3.uniffi_qw_ffi_fn_method_desktopremoteexportlease_prepare(`ptr`,`leaseId`,`sink`)
    override fun uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_begin_export(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue = part3.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_begin_export(`ptr`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_create_document_preview(`ptr`: Pointer,`input`: Long,uniffi_out_err: UniffiRustCallStatus): Pointer = part3.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_create_document_preview(`ptr`,`input`,uniffi_out_err) ?: NULL_HANDLE
    /**
     * input is a Long and settings a Pointer, while create_media_preview takes only settings. Keep
     * the order matching the delegate.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_create_html_preview(`ptr`: Pointer,`input`: Long,`settings`: Pointer,uniffi_out_err: UniffiRustCallStatus): Pointer = part3.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_create_html_preview(`ptr`,`input`,`settings`,uniffi_out_err) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_create_local_file_preview(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): Pointer = part3.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_create_local_file_preview(`ptr`,uniffi_out_err) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_create_media_preview(`ptr`: Pointer,`settings`: Pointer,uniffi_out_err: UniffiRustCallStatus): Pointer = part3.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_create_media_preview(`ptr`,`settings`,uniffi_out_err) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_metadata(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue = part3.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_metadata(`ptr`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_preview(`ptr`: Pointer,`input`: Pointer): Long = part3.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_preview(`ptr`,`input`)
    override fun uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_preview_local_office(`ptr`: Pointer,`input`: Pointer): Long = part3.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_preview_local_office(`ptr`,`input`)
    override fun uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_shutdown(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): Unit = part3.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_shutdown(`ptr`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_wait_closed(`ptr`: Pointer,): Long = part3.uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_wait_closed(`ptr`,)
    override fun uniffi_qw_ffi_fn_method_desktopremotefilesession_begin_export(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue = part3.uniffi_qw_ffi_fn_method_desktopremotefilesession_begin_export(`ptr`,uniffi_out_err)
    /**
     * path is passed as a Long, not a string buffer, alongside a settings Pointer.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotefilesession_preview(`ptr`: Pointer,`path`: Long,`settings`: Pointer): Long = part3.uniffi_qw_ffi_fn_method_desktopremotefilesession_preview(`ptr`,`path`,`settings`)
    override fun uniffi_qw_ffi_fn_method_desktopremotefilesession_shutdown(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus): Unit = part3.uniffi_qw_ffi_fn_method_desktopremotefilesession_shutdown(`ptr`,uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_load_more(`ptr`: Pointer,`localKey`: RustBuffer.ByValue,): Long = part3.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_load_more(`ptr`,`localKey`,)
    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_open(`ptr`: Pointer,): Long = part3.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_open(`ptr`,)



    /**
     * No UniffiRustCallStatus is taken, so this call has no status object to report an error
     * through. The Long from part3Delegate is returned unchanged. The same holds for every
     * Long-returning method below that lacks uniffi_out_err.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_perform_task_action(arg0: Pointer,

    ): Long = part3.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_perform_task_action(
        arg0
    )

    /**
     * The caller's uniffi_out_err object is handed on as is, so any status the delegate writes
     * lands in the caller's object. The caller has to read it after this returns. This applies to
     * every method here that takes uniffi_out_err.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_prepare_task_action(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
         part3.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_prepare_task_action(
        arg0,
        arg1,
        arg2,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_refresh(arg0: Pointer,

    ): Long = part3.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_refresh(
        arg0
    )

    /**
     * The RustBuffer arg1 is passed straight through and is neither read nor freed by this
     * wrapper. The same is true for every buffer argument in this class.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_refresh_device(arg0: Pointer,
        arg1: RustBuffer.ByValue,
    ): Long = part3.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_refresh_device(
        arg0,
        arg1
    )

    /**
     * Release and retain are independent forwards. This class keeps no count of them, so pairing
     * each retain with a release is up to the caller.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_release_selection(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
        part3.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_release_selection(
        arg0,
        arg1,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_retain_selection(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
       part3.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_retain_selection(
        arg0,
        arg1,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_retry(arg0: Pointer,
        arg1: RustBuffer.ByValue,
    ): Long = part3.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_retry(
        arg0,
        arg1
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_retry_task_action(arg0: Pointer,

    ): Long = part3.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_retry_task_action(
        arg0
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_select_session(arg0: Pointer,
        arg1: RustBuffer.ByValue,
    ): Long = part3.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_select_session(
        arg0,
        arg1
    )

    /**
     * The Byte flag arg2 and the Byte result pass through untouched. This class does no conversion
     * to or from Boolean, so that is left to the caller.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_displayed_session(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: Byte,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte =
        part3.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_displayed_session(
        arg0,
        arg1,
        arg2,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_expanded(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: Byte,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
       part3.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_expanded(
        arg0,
        arg1,
        arg2,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_foreground(arg0: Pointer,
        arg1: Byte,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit    = part3.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_foreground(
        arg0,
        arg1,
        uniffi_out_err
    ) 

    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_reading_anchor(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
      part3.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_reading_anchor(
        arg0,
        arg1,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_visible(arg0: Pointer,
        arg1: Byte,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
         part3.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_visible(
        arg0,
        arg1,
        uniffi_out_err
    ) 

    /**
     * This only forwards the shutdown. The delegate fields are never cleared, so later calls on
     * this object still reach part3Delegate with whatever arg0 holds.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_shutdown(arg0: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
     part3.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_shutdown(
        arg0,
        uniffi_out_err
    ) 
    /**
     * The returned RustBuffer is passed back without being read or freed here. Whatever releases
     * it must happen on the caller's side.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_snapshot(arg0: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part3.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_snapshot(
        arg0,
        uniffi_out_err
    )

    /**
     * The Pointer from part3Delegate is returned as is. This class keeps no reference to it and
     * never frees it, so its lifetime is entirely the caller's to manage.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_subscribe(arg0: Pointer,
        arg1: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = part3.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_subscribe(
        arg0,
        arg1,
        uniffi_out_err
    ) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_task_action_snapshot(arg0: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part3.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_task_action_snapshot(
        arg0,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehistorybridge_task_actions(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part3.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_task_actions(
        arg0,
        arg1,
        uniffi_out_err
    )

    /**
     * This takes a subscription pointer, not a bridge pointer, and still routes through
     * part3.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehistorysubscription_shutdown(arg0: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
     part3.uniffi_qw_ffi_fn_method_desktopremotehistorysubscription_shutdown(
        arg0,
        uniffi_out_err
    ) 
    /**
     * The three RustBuffers share one type, and so do the two trailing Pointers. Only their
     * position tells them apart, so the order here must match the delegate's parameter order
     * exactly.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_add_attachment(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: RustBuffer.ByValue,
        arg3: RustBuffer.ByValue,
        arg4: Pointer,
        arg5: Pointer,
    ): Long = part3.uniffi_qw_ffi_fn_method_desktopremotehomebridge_add_attachment(
        arg0,
        arg1,
        arg2,
        arg3,
        arg4,
        arg5
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_begin_new_task(arg0: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part3.uniffi_qw_ffi_fn_method_desktopremotehomebridge_begin_new_task(
        arg0,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_can_open_tasks(arg0: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte = part3.uniffi_qw_ffi_fn_method_desktopremotehomebridge_can_open_tasks(
        arg0,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_close_search(arg0: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
     part3.uniffi_qw_ffi_fn_method_desktopremotehomebridge_close_search(
        arg0,
        uniffi_out_err
    ) 
    /**
     * The Byte result comes back raw, with no conversion to Boolean in this class.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_complete_home_exit(arg0: Pointer,
        arg1: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte = part3.uniffi_qw_ffi_fn_method_desktopremotehomebridge_complete_home_exit(
        arg0,
        arg1,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_complete_new_task_handoff(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
         part3.uniffi_qw_ffi_fn_method_desktopremotehomebridge_complete_new_task_handoff(
        arg0,
        arg1,
        arg2,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_create_target(arg0: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part3.uniffi_qw_ffi_fn_method_desktopremotehomebridge_create_target(
        arg0,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_edit_new_task(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: RustBuffer.ByValue,
        arg3: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
         part3.uniffi_qw_ffi_fn_method_desktopremotehomebridge_edit_new_task(
        arg0,
        arg1,
        arg2,
        arg3,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_execute_task_action(arg0: Pointer,

    ): Long = part3.uniffi_qw_ffi_fn_method_desktopremotehomebridge_execute_task_action(
        arg0
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_list_display(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part3.uniffi_qw_ffi_fn_method_desktopremotehomebridge_list_display(
        arg0,
        arg1,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_load_more(arg0: Pointer,

    ): Long = part3.uniffi_qw_ffi_fn_method_desktopremotehomebridge_load_more(
        arg0
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_new_task_snapshot(arg0: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part3.uniffi_qw_ffi_fn_method_desktopremotehomebridge_new_task_snapshot(
        arg0,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_open(arg0: Pointer,

    ): Long = part3.uniffi_qw_ffi_fn_method_desktopremotehomebridge_open(
        arg0
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_open_session(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part3.uniffi_qw_ffi_fn_method_desktopremotehomebridge_open_session(
        arg0,
        arg1,
        uniffi_out_err
    )

    /**
     * This is the last home bridge method routed through part3. The refresh method below
     * switches to part4.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_prepare_task_action(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
         part3.uniffi_qw_ffi_fn_method_desktopremotehomebridge_prepare_task_action(
        arg0,
        arg1,
        arg2,
        uniffi_out_err
    )

    /**
     * From here to the end, home bridge calls go to delegate, the UniffiLibPart4 instance, not
     * part3. Every method above this one uses part3. Moving a method across this
     * boundary means changing which field it calls through.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_refresh(arg0: Pointer,

    ): Long = part4.uniffi_qw_ffi_fn_method_desktopremotehomebridge_refresh(
        arg0
    )

    /**
     * Like the selection calls, retain_detail and release_detail are forwarded separately with no
     * bookkeeping here. Balancing them is the caller's job.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_release_detail(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
       part4.uniffi_qw_ffi_fn_method_desktopremotehomebridge_release_detail(
        arg0,
        arg1,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_remove_attachment(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: RustBuffer.ByValue,
        arg3: RustBuffer.ByValue,
    ): Long = part4.uniffi_qw_ffi_fn_method_desktopremotehomebridge_remove_attachment(
        arg0,
        arg1,
        arg2,
        arg3
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_retain_detail(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit =
       part4.uniffi_qw_ffi_fn_method_desktopremotehomebridge_retain_detail(
        arg0,
        arg1,
        uniffi_out_err
    )

    /**
     * All seven arguments are forwarded in the order received: the bridge pointer, four
     * RustBuffers, then two Pointers. The four buffers share one type, so a swapped pair would
     * still compile and pass the wrong data.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_retry_attachment(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: RustBuffer.ByValue,
        arg3: RustBuffer.ByValue,
        arg4: RustBuffer.ByValue,
        arg5: Pointer,
        arg6: Pointer,
    ): Long = part4.uniffi_qw_ffi_fn_method_desktopremotehomebridge_retry_attachment(
        arg0,
        arg1,
        arg2,
        arg3,
        arg4,
        arg5,
        arg6
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_retry_search(arg0: Pointer,

    ): Long = part4.uniffi_qw_ffi_fn_method_desktopremotehomebridge_retry_search(
        arg0
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_select_device(arg0: Pointer,
        arg1: RustBuffer.ByValue,
    ): Long = part4.uniffi_qw_ffi_fn_method_desktopremotehomebridge_select_device(
        arg0,
        arg1
    )

    /**
     * arg3 and arg4 are both Long and are forwarded in order. Swapping them would compile
     * silently.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_select_home_model(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: RustBuffer.ByValue,
        arg3: Long,
        arg4: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
     part4.uniffi_qw_ffi_fn_method_desktopremotehomebridge_select_home_model(
        arg0,
        arg1,
        arg2,
        arg3,
        arg4,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_select_home_target(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: Long,
    ): Long = part4.uniffi_qw_ffi_fn_method_desktopremotehomebridge_select_home_target(
        arg0,
        arg1,
        arg2
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_select_new_task_device(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: RustBuffer.ByValue,
    ): Long =
      part4.uniffi_qw_ffi_fn_method_desktopremotehomebridge_select_new_task_device(
        arg0,
        arg1,
        arg2
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_set_displayed_session(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: Byte,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte =
        part4.uniffi_qw_ffi_fn_method_desktopremotehomebridge_set_displayed_session(
        arg0,
        arg1,
        arg2,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_set_query(arg0: Pointer,
        arg1: RustBuffer.ByValue,
    ): Long = part4.uniffi_qw_ffi_fn_method_desktopremotehomebridge_set_query(
        arg0,
        arg1
    )

    /**
     * As with the history bridge, shutdown is forwarded once, and delegate stays set afterwards.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_shutdown(arg0: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part4.uniffi_qw_ffi_fn_method_desktopremotehomebridge_shutdown(
        arg0,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_snapshot(arg0: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part4.uniffi_qw_ffi_fn_method_desktopremotehomebridge_snapshot(
        arg0,
        uniffi_out_err
    )

    /**
     * arg2 and arg3 are both Long. As with every call here, only argument position keeps them
     * apart.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_submit_home_new_task(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        arg2: Long,
        arg3: Long,
    ): Long = part4.uniffi_qw_ffi_fn_method_desktopremotehomebridge_submit_home_new_task(
        arg0,
        arg1,
        arg2,
        arg3
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_submit_new_task(arg0: Pointer,
        arg1: RustBuffer.ByValue,
    ): Long = part4.uniffi_qw_ffi_fn_method_desktopremotehomebridge_submit_new_task(
        arg0,
        arg1
    )

    /**
     * As with the history bridge subscribe, the returned Pointer is neither stored nor freed here,
     * and the caller owns its lifetime.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_subscribe_view(arg0: Pointer,
        arg1: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = part4.uniffi_qw_ffi_fn_method_desktopremotehomebridge_subscribe_view(
        arg0,
        arg1,
        uniffi_out_err
    ) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_task_action_snapshot(arg0: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part4.uniffi_qw_ffi_fn_method_desktopremotehomebridge_task_action_snapshot(
        arg0,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_task_actions(arg0: Pointer,
        arg1: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_desktopremotehomebridge_task_actions(
        arg0,
        arg1,
        uniffi_out_err
    )

    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_validate_home_submission(arg0: Pointer,
        arg1: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part4.uniffi_qw_ffi_fn_method_desktopremotehomebridge_validate_home_submission(
        arg0,
        arg1,
        uniffi_out_err
    )

    /**
     * The returned RustBuffer holds serialized data owned by the caller. It must be lifted and
     * then freed exactly once, or its memory leaks.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehomebridge_view_snapshot(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_desktopremotehomebridge_view_snapshot(`ptr`, `uniffiOutStatus`)

    /**
     * Shutdown and the other Unit-returning calls give no return value to inspect. A failure is
     * visible only in uniffiOutStatus, so it must be checked after the call.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotehomesubscription_shutdown(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Unit =
        part4.uniffi_qw_ffi_fn_method_desktopremotehomesubscription_shutdown(`ptr`, `uniffiOutStatus`)

    /**
     * The byte length comes back as a Long, which allows sizes above the Int range. Failure is
     * reported through uniffiOutStatus, not by a special return value.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotelocalfile_byte_len(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_desktopremotelocalfile_byte_len(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_desktopremotelocalfile_discard(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Unit =
        part4.uniffi_qw_ffi_fn_method_desktopremotelocalfile_discard(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_desktopremotelocalfile_platform_token(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_desktopremotelocalfile_platform_token(`ptr`, `uniffiOutStatus`)

    /**
     * offset is a Long, matching the Long returned by byte_len, so positions beyond the Int range
     * can be addressed. maxBytes stays an Int.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotelocalfile_read_chunk(
        `ptr`: Pointer,
        `offset`: Long,
        `maxBytes`: Int,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_desktopremotelocalfile_read_chunk(`ptr`, `offset`, `maxBytes`, `uniffiOutStatus`)

    /**
     * Calls that return Long and take no uniffiOutStatus are async. The Long is a UniFFI future
     * handle that must be polled and completed through the future functions, and errors are
     * reported at completion rather than here. Keep this split when adding calls: a call that
     * takes a status is synchronous.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremoteoperation_execute(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_desktopremoteoperation_execute(`ptr`)

    override fun uniffi_qw_ffi_fn_method_desktopremoteoperation_idempotency_key(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_desktopremoteoperation_idempotency_key(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_desktopremotepermissionoperation_execute(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_desktopremotepermissionoperation_execute(`ptr`)

    override fun uniffi_qw_ffi_fn_method_desktopremotepermissionoperation_execute_http(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_desktopremotepermissionoperation_execute_http(`ptr`)

    override fun uniffi_qw_ffi_fn_method_desktopremotepermissionoperation_idempotency_key(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_desktopremotepermissionoperation_idempotency_key(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_desktopremoteprompt_idempotency_key(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_desktopremoteprompt_idempotency_key(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_desktopremoteprompt_turn_id(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_desktopremoteprompt_turn_id(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_desktopremotequestionoperation_execute(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_desktopremotequestionoperation_execute(`ptr`)

    override fun uniffi_qw_ffi_fn_method_desktopremotequestionoperation_execute_http(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_desktopremotequestionoperation_execute_http(`ptr`)

    override fun uniffi_qw_ffi_fn_method_desktopremotequestionoperation_idempotency_key(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_desktopremotequestionoperation_idempotency_key(`ptr`, `uniffiOutStatus`)

    /**
     * RustBuffer arguments are lowered values whose ownership passes to Rust on the call. The
     * caller must not free or reuse a buffer after passing it here or to any other ByValue
     * parameter in this class.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotewebsitepermissionbridge_apply_intent(
        `ptr`: Pointer,
        `intent`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_desktopremotewebsitepermissionbridge_apply_intent(`ptr`, `intent`)

    override fun uniffi_qw_ffi_fn_method_desktopremotewebsitepermissionbridge_dismiss(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Unit =
        part4.uniffi_qw_ffi_fn_method_desktopremotewebsitepermissionbridge_dismiss(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_desktopremotewebsitepermissionbridge_snapshot(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_desktopremotewebsitepermissionbridge_snapshot(`ptr`, `uniffiOutStatus`)

    /**
     * Both the callback argument and the result are Long. The callback crosses as a handle, and
     * the result is a future handle, so the subscription exists only once that future is driven to
     * completion.
     */
    override fun uniffi_qw_ffi_fn_method_desktopremotewebsitepermissionbridge_subscribe(
        `ptr`: Pointer,
        `callback`: Long,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_desktopremotewebsitepermissionbridge_subscribe(`ptr`, `callback`)

    override fun uniffi_qw_ffi_fn_method_desktopwebsitepermissionsubscription_shutdown(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Unit =
        part4.uniffi_qw_ffi_fn_method_desktopwebsitepermissionsubscription_shutdown(`ptr`, `uniffiOutStatus`)

    /**
     * Unlike the website permission subscribe, this registration is synchronous. It returns a
     * Pointer to a new object at once and reports failure through uniffiOutStatus. The returned
     * pointer is a separate handle from ptr and needs its own release.
     */
    override fun uniffi_qw_ffi_fn_method_devicesbridge_observe_changes(
        `ptr`: Pointer,
        `callback`: Long,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Pointer =
        part4.uniffi_qw_ffi_fn_method_devicesbridge_observe_changes(`ptr`, `callback`, `uniffiOutStatus`) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_method_devicesbridge_refresh(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_devicesbridge_refresh(`ptr`)

    override fun uniffi_qw_ffi_fn_method_devicesbridge_remote_snapshot(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_devicesbridge_remote_snapshot(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_devicesbridge_request_connection(
        `ptr`: Pointer,
        `kind`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_devicesbridge_request_connection(`ptr`, `kind`)

    /**
     * Kotlin booleans cross this boundary as Byte. Pass 0 for false and 1 for true, because values
     * are checked when the Rust side lifts them.
     */
    override fun uniffi_qw_ffi_fn_method_devicesbridge_set_foreground(
        `ptr`: Pointer,
        `foreground`: Byte,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Unit =
        part4.uniffi_qw_ffi_fn_method_devicesbridge_set_foreground(`ptr`, `foreground`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_devicesbridge_snapshot(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_devicesbridge_snapshot(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_devicesbridge_start(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Unit =
        part4.uniffi_qw_ffi_fn_method_devicesbridge_start(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_deviceschangesubscription_shutdown(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Unit =
        part4.uniffi_qw_ffi_fn_method_deviceschangesubscription_shutdown(`ptr`, `uniffiOutStatus`)

    /**
     * afterVersion passes through unchanged. Like the other status-free calls, this returns a
     * future handle, not a snapshot buffer.
     */
    override fun uniffi_qw_ffi_fn_method_documentfilepreviewbridge_next_snapshot(
        `ptr`: Pointer,
        `afterVersion`: Long,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_documentfilepreviewbridge_next_snapshot(`ptr`, `afterVersion`)

    override fun uniffi_qw_ffi_fn_method_documentfilepreviewbridge_original_bytes(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_documentfilepreviewbridge_original_bytes(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_documentfilepreviewbridge_retry(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_documentfilepreviewbridge_retry(`ptr`)

    override fun uniffi_qw_ffi_fn_method_documentfilepreviewbridge_shutdown(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Unit =
        part4.uniffi_qw_ffi_fn_method_documentfilepreviewbridge_shutdown(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_documentfilepreviewbridge_snapshot(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_documentfilepreviewbridge_snapshot(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_documentfilepreviewbridge_start(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_documentfilepreviewbridge_start(`ptr`)

    /**
     * The result is a Byte-encoded boolean, 0 or 1, and must be lifted as such rather than used as
     * a number.
     */
    override fun uniffi_qw_ffi_fn_method_documentfilepreviewcancellation_is_cancelled(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Byte =
        part4.uniffi_qw_ffi_fn_method_documentfilepreviewcancellation_is_cancelled(`ptr`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_documentfilepreviewcancellation_wait_cancelled(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_documentfilepreviewcancellation_wait_cancelled(`ptr`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_cancel_search(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_cancel_search(`ptr`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_cancel_uninstall(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_cancel_uninstall(`ptr`)

    /**
     * useId is a plain Long, the same type consume_use takes. This call is synchronous and reports
     * failure through uniffiOutStatus, unlike the async prepare calls.
     */
    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_cancel_use_prefill(
        `ptr`: Pointer,
        `useId`: Long,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Unit =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_cancel_use_prefill(`ptr`, `useId`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_close_detail(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_close_detail(`ptr`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_commit_search(
        `ptr`: Pointer,
        `query`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_commit_search(`ptr`, `query`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_confirm_uninstall(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_confirm_uninstall(`ptr`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_consume_command_use(
        `ptr`: Pointer,
        `context`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_consume_command_use(`ptr`, `context`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_consume_suite_use(
        `ptr`: Pointer,
        `context`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_consume_suite_use(`ptr`, `context`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_consume_use(
        `ptr`: Pointer,
        `useId`: Long,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Unit =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_consume_use(`ptr`, `useId`, `uniffiOutStatus`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_disconnect_connector(
        `ptr`: Pointer,
        `id`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_disconnect_connector(`ptr`, `id`)

    /**
     * archivePath and displayName are both RustBuffer.ByValue, so swapping them still compiles but
     * passes each value into the other's slot. Keep the order identical to the part4 declaration.
     */
    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_install(
        `ptr`: Pointer,
        `archivePath`: RustBuffer.ByValue,
        `displayName`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_install(`ptr`, `archivePath`, `displayName`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_load_next_page(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_load_next_page(`ptr`)

    /**
     * generation passes through as a Long. clearExpansionHint is a Byte-encoded boolean, 0 or 1.
     */
    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_notify_workspace_changed(
        `ptr`: Pointer,
        `generation`: Long,
        `clearExpansionHint`: Byte,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_notify_workspace_changed(`ptr`, `generation`, `clearExpansionHint`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_open_detail(
        `ptr`: Pointer,
        `scope`: RustBuffer.ByValue,
        `remoteId`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_open_detail(`ptr`, `scope`, `remoteId`)

    /**
     * plugin, method and name share one type. A reordering between this override and part4 would
     * not be caught by the compiler, so match the names one by one.
     */
    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_prepare_command_use(
        `ptr`: Pointer,
        `plugin`: RustBuffer.ByValue,
        `method`: RustBuffer.ByValue,
        `name`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_prepare_command_use(`ptr`, `plugin`, `method`, `name`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_prepare_suite_use(
        `ptr`: Pointer,
        `context`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_prepare_suite_use(`ptr`, `context`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_prepare_use(
        `ptr`: Pointer,
        `context`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_prepare_use(`ptr`, `context`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_refresh(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_refresh(`ptr`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_refresh_connectors(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_refresh_connectors(`ptr`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_request_uninstall(
        `ptr`: Pointer,
        `remoteId`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_request_uninstall(`ptr`, `remoteId`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_resume_use_after_connection(
        `ptr`: Pointer,
        `candidate`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_resume_use_after_connection(`ptr`, `candidate`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_retry_detail(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_retry_detail(`ptr`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_retry_list(
        `ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_retry_list(`ptr`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_select_category(
        `ptr`: Pointer,
        `category`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_select_category(`ptr`, `category`)

    /**
     * enabled is a Byte-encoded boolean, and id is a lowered buffer consumed by the call.
     */
    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_set_connector_enabled(
        `ptr`: Pointer,
        `id`: RustBuffer.ByValue,
        `enabled`: Byte,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_set_connector_enabled(`ptr`, `id`, `enabled`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_set_enabled(
        `ptr`: Pointer,
        `item`: RustBuffer.ByValue,
        `enabled`: Byte,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_set_enabled(`ptr`, `item`, `enabled`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_set_tab(
        `ptr`: Pointer,
        `tab`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_set_tab(`ptr`, `tab`)

    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_shutdown(
        `ptr`: Pointer,
        `uniffiOutStatus`: UniffiRustCallStatus,
    ): Unit =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_shutdown(`ptr`, `uniffiOutStatus`)



    /**
     * Explicit overrides take precedence over the `by delegate` and `by feedbackLib` clauses, so
     * each method below decides its own receiver. The clauses only serve members not listed here.
     * This call has no uniffi_out_err and returns a Long, which is the UniFFI shape for an async
     * call: it returns a future handle that is polled later, not a result.
     */
    override fun uniffi_qw_ffi_fn_method_expertsuitebridge_update_search(`ptr`: Pointer,
        `query`: RustBuffer.ByValue,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_expertsuitebridge_update_search(`ptr`, `query`)

    /**
     * The call status is passed straight through and never read here. The caller must check it
     * before using the returned buffer, and freeing that buffer is also left to the caller.
     */
    override fun uniffi_qw_ffi_fn_method_featurepolicybridge_snapshot(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_featurepolicybridge_snapshot(`ptr`, uniffi_out_err)

    /**
     * The feedbackbridge methods are split between two receivers. The methods from cancel through
     * snapshot go to delegate, and submit, submit_diagnostics_only and validate go to part5.
     * Moving a method to another part without changing its receiver here changes which part serves
     * it.
     */
    override fun uniffi_qw_ffi_fn_method_feedbackbridge_cancel(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        part4.uniffi_qw_ffi_fn_method_feedbackbridge_cancel(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_feedbackbridge_close_owner(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        part4.uniffi_qw_ffi_fn_method_feedbackbridge_close_owner(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_feedbackbridge_install_analytics(`ptr`: Pointer,
        `handle`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        part4.uniffi_qw_ffi_fn_method_feedbackbridge_install_analytics(`ptr`, `handle`, uniffi_out_err)

    /**
     * UniFFI carries a Boolean as a Byte, 0 for false and 1 for true. This forwarder returns the
     * raw byte without converting it.
     */
    override fun uniffi_qw_ffi_fn_method_feedbackbridge_page_visible(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte =
        part4.uniffi_qw_ffi_fn_method_feedbackbridge_page_visible(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_feedbackbridge_retry(`ptr`: Pointer,
    ): Long =
        part4.uniffi_qw_ffi_fn_method_feedbackbridge_retry(`ptr`)

    override fun uniffi_qw_ffi_fn_method_feedbackbridge_screenshot_picker_opened(`ptr`: Pointer,
        `isDesktop`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte =
        part4.uniffi_qw_ffi_fn_method_feedbackbridge_screenshot_picker_opened(`ptr`, `isDesktop`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_feedbackbridge_snapshot(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part4.uniffi_qw_ffi_fn_method_feedbackbridge_snapshot(`ptr`, uniffi_out_err)

    /**
     * Routed to feedbackLib, unlike the feedbackbridge calls above, which go to part4. It
     * returns a future handle. Here ownerId is passed as a Pointer, while
     * homerecommendationsbridge_subscribe takes its ownerId as a Long.
     */
    override fun uniffi_qw_ffi_fn_method_feedbackbridge_submit(`ptr`: Pointer,
        `payload`: RustBuffer.ByValue,
        `client`: RustBuffer.ByValue,
        `screenshots`: RustBuffer.ByValue,
        `ownerId`: Pointer,
    ): Long =
        part5.uniffi_qw_ffi_fn_method_feedbackbridge_submit(`ptr`, `payload`, `client`, `screenshots`, `ownerId`)

    override fun uniffi_qw_ffi_fn_method_feedbackbridge_submit_diagnostics_only(`ptr`: Pointer,
        `payload`: RustBuffer.ByValue,
        `client`: RustBuffer.ByValue,
    ): Long {
        // This block body behaves the same as the expression bodies around it.
        return part5.uniffi_qw_ffi_fn_method_feedbackbridge_submit_diagnostics_only(`ptr`, `payload`, `client`)
    }

    override fun uniffi_qw_ffi_fn_method_feedbackbridge_validate(`ptr`: Pointer,
        `payload`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        part5.uniffi_qw_ffi_fn_method_feedbackbridge_validate(`ptr`, `payload`, uniffi_out_err)

    /**
     * offset is a Long, so positions past 2 GiB (2^31 bytes) can be reached. maxLength is an Int,
     * so one read returns at most Int.MAX_VALUE (2,147,483,647) bytes, and a larger span takes
     * several calls.
     */
    override fun uniffi_qw_ffi_fn_method_feedbackimagereader_read(`ptr`: Pointer,
        `uri`: RustBuffer.ByValue,
        `offset`: Long,
        `maxLength`: Int,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part5.uniffi_qw_ffi_fn_method_feedbackimagereader_read(`ptr`, `uri`, `offset`, `maxLength`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_feedbacklistener_on_snapshot(`ptr`: Pointer,
        `payload`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        part5.uniffi_qw_ffi_fn_method_feedbacklistener_on_snapshot(`ptr`, `payload`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_feedbackplatformdiagnostics_collect(`ptr`: Pointer,
        `progressRef`: Pointer,
    ): Long =
        part5.uniffi_qw_ffi_fn_method_feedbackplatformdiagnostics_collect(`ptr`, `progressRef`)

    override fun uniffi_qw_ffi_fn_method_feedbackplatformdiagnosticsprogress_update(`ptr`: Pointer,
        `payload`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        part5.uniffi_qw_ffi_fn_method_feedbackplatformdiagnosticsprogress_update(`ptr`, `payload`, uniffi_out_err)

    /**
     * Returns a Pointer to a new native object, and the caller owns that handle. fileSize is a
     * Long, so file sizes above 2 GiB fit.
     */
    override fun uniffi_qw_ffi_fn_method_filepreviewbridge_create_html_preview(`ptr`: Pointer,
        `descriptor`: RustBuffer.ByValue,
        `currentRequest`: RustBuffer.ByValue,
        `resource`: RustBuffer.ByValue,
        `fileSize`: Long,
        `refreshCallback`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Pointer =
        part5.uniffi_qw_ffi_fn_method_filepreviewbridge_create_html_preview(`ptr`, `descriptor`, `currentRequest`, `resource`, `fileSize`, `refreshCallback`, uniffi_out_err) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_method_filepreviewbridge_create_media_preview(`ptr`: Pointer,
        `descriptor`: RustBuffer.ByValue,
        `currentRequest`: RustBuffer.ByValue,
        `resource`: RustBuffer.ByValue,
        `refreshCallback`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Pointer =
        part5.uniffi_qw_ffi_fn_method_filepreviewbridge_create_media_preview(`ptr`, `descriptor`, `currentRequest`, `resource`, `refreshCallback`, uniffi_out_err) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_download(`ptr`: Pointer,
        `request`: RustBuffer.ByValue,
        `callback`: Pointer,
    ): Long =
        part5.uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_download(`ptr`, `request`, `callback`)

    override fun uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_preview_url(`ptr`: Pointer,
        `request`: RustBuffer.ByValue,
        `callback`: Pointer,
    ): Long =
        part5.uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_preview_url(`ptr`, `request`, `callback`)

    override fun uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_read_only_office_token(`ptr`: Pointer,
        `request`: RustBuffer.ByValue,
        `callback`: Pointer,
    ): Long =
        part5.uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_read_only_office_token(`ptr`, `request`, `callback`)

    override fun uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_thumbnail(`ptr`: Pointer,
        `request`: RustBuffer.ByValue,
        `callback`: Pointer,
    ): Long =
        part5.uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_thumbnail(`ptr`, `request`, `callback`)

    override fun uniffi_qw_ffi_fn_method_filepreviewbridge_refresh_office_token(`ptr`: Pointer,
        `fileId`: RustBuffer.ByValue,
        `authToken`: RustBuffer.ByValue,
        `callback`: Pointer,
    ): Long =
        part5.uniffi_qw_ffi_fn_method_filepreviewbridge_refresh_office_token(`ptr`, `fileId`, `authToken`, `callback`)

    override fun uniffi_qw_ffi_fn_method_filepreviewrequestcancellation_cancel(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        part5.uniffi_qw_ffi_fn_method_filepreviewrequestcancellation_cancel(`ptr`, uniffi_out_err)

    /**
     * maxMemoryBytes and refreshFingerprint are forwarded without any check. Any limit or
     * comparison they take part in is applied beyond this class.
     */
    override fun uniffi_qw_ffi_fn_method_fileresourcebridge_load(`ptr`: Pointer,
        `file`: RustBuffer.ByValue,
        `maxMemoryBytes`: Long,
        `callback`: Pointer,
        `refreshFingerprint`: Long,
    ): Long =
        part5.uniffi_qw_ffi_fn_method_fileresourcebridge_load(`ptr`, `file`, `maxMemoryBytes`, `callback`, `refreshFingerprint`)

    override fun uniffi_qw_ffi_fn_method_fileresourcecancellation_cancel(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        part5.uniffi_qw_ffi_fn_method_fileresourcecancellation_cancel(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_fileresourcecancellation_is_cancelled(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Byte =
        part5.uniffi_qw_ffi_fn_method_fileresourcecancellation_is_cancelled(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_fileresourcereader_length(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long =
        part5.uniffi_qw_ffi_fn_method_fileresourcereader_length(`ptr`, uniffi_out_err)

    /**
     * There is no call status, so a read failure is not reported on return; the Long is a future
     * handle, and errors arrive when it completes. length is an Int, which caps a single read at
     * Int.MAX_VALUE bytes.
     */
    override fun uniffi_qw_ffi_fn_method_fileresourcereader_read(`ptr`: Pointer,
        `offset`: Long,
        `length`: Int,
    ): Long =
        part5.uniffi_qw_ffi_fn_method_fileresourcereader_read(`ptr`, `offset`, `length`)

    override fun uniffi_qw_ffi_fn_method_fileresourcereader_shutdown(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        part5.uniffi_qw_ffi_fn_method_fileresourcereader_shutdown(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_fileresourcetemporary_length(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): Long =
        part5.uniffi_qw_ffi_fn_method_fileresourcetemporary_length(`ptr`, uniffi_out_err)

    /**
     * The same Int cap applies here: a span of 3 GiB starting at offset 0 needs at least two
     * calls.
     */
    override fun uniffi_qw_ffi_fn_method_fileresourcetemporary_read_at(`ptr`: Pointer,
        `offset`: Long,
        `maxLength`: Int,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part5.uniffi_qw_ffi_fn_method_fileresourcetemporary_read_at(`ptr`, `offset`, `maxLength`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_fileresourcetemporary_release(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        part5.uniffi_qw_ffi_fn_method_fileresourcetemporary_release(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_homerecommendationsbridge_collapse(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        part5.uniffi_qw_ffi_fn_method_homerecommendationsbridge_collapse(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_homerecommendationsbridge_expand_tag(`ptr`: Pointer,
        `tagId`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        part5.uniffi_qw_ffi_fn_method_homerecommendationsbridge_expand_tag(`ptr`, `tagId`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_homerecommendationsbridge_prompt_hidden(`ptr`: Pointer,
        `promptId`: RustBuffer.ByValue,
        `href`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        part5.uniffi_qw_ffi_fn_method_homerecommendationsbridge_prompt_hidden(`ptr`, `promptId`, `href`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_homerecommendationsbridge_prompt_visible(`ptr`: Pointer,
        `promptId`: RustBuffer.ByValue,
        `href`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        part5.uniffi_qw_ffi_fn_method_homerecommendationsbridge_prompt_visible(`ptr`, `promptId`, `href`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_homerecommendationsbridge_select_prompt(`ptr`: Pointer,
        `promptId`: RustBuffer.ByValue,
        `href`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        part5.uniffi_qw_ffi_fn_method_homerecommendationsbridge_select_prompt(`ptr`, `promptId`, `href`, uniffi_out_err)

    /**
     * visible uses the same Byte encoding for a Boolean, where 0 is false and 1 is true.
     */
    override fun uniffi_qw_ffi_fn_method_homerecommendationsbridge_set_visible(`ptr`: Pointer,
        `visible`: Byte,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        part5.uniffi_qw_ffi_fn_method_homerecommendationsbridge_set_visible(`ptr`, `visible`, uniffi_out_err)

    /**
     * Unlike most calls here, this one returns a Pointer, which is a new native handle owned by
     * the caller.
     */
    override fun uniffi_qw_ffi_fn_method_homerecommendationsbridge_subscribe(`ptr`: Pointer,
        `ownerId`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ): Pointer =
        part5.uniffi_qw_ffi_fn_method_homerecommendationsbridge_subscribe(`ptr`, `ownerId`, uniffi_out_err) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_method_homerecommendationsbridge_tag_hidden(`ptr`: Pointer,
        `tagId`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        part5.uniffi_qw_ffi_fn_method_homerecommendationsbridge_tag_hidden(`ptr`, `tagId`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_homerecommendationsbridge_tag_visible(`ptr`: Pointer,
        `tagId`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        part5.uniffi_qw_ffi_fn_method_homerecommendationsbridge_tag_visible(`ptr`, `tagId`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_homerecommendationsbridge_view(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part5.uniffi_qw_ffi_fn_method_homerecommendationsbridge_view(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_homerecommendationssubscription_shutdown(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        part5.uniffi_qw_ffi_fn_method_homerecommendationssubscription_shutdown(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_original_bytes(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part5.uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_original_bytes(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_report_rendering_failure(`ptr`: Pointer,
        `id`: Long,
        `reason`: RustBuffer.ByValue,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        part5.uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_report_rendering_failure(`ptr`, `id`, `reason`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_retry(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        part5.uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_retry(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_shutdown(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        part5.uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_shutdown(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_snapshot(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue =
        part5.uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_snapshot(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_start(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        part5.uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_start(`ptr`, uniffi_out_err)

    /**
     * Returns a future handle rather than a value. observedVersion is forwarded as given.
     */
    override fun uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_wait_for_change(`ptr`: Pointer,
        `observedVersion`: Long,
    ): Long =
        part5.uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_wait_for_change(`ptr`, `observedVersion`)

    /**
     * options is passed as a Long, not as a RustBuffer. Like the other calls here that return a
     * Long and take no status argument, it returns a future handle.
     */
    override fun uniffi_qw_ffi_fn_method_htmlfilerendering_prepare(`ptr`: Pointer,
        `input`: RustBuffer.ByValue,
        `options`: Long,
    ): Long =
        part5.uniffi_qw_ffi_fn_method_htmlfilerendering_prepare(`ptr`, `input`, `options`)

    override fun uniffi_qw_ffi_fn_method_htmlfilerendering_prepare_document(`ptr`: Pointer,
        `input`: RustBuffer.ByValue,
        `options`: Long,
    ): Long =
        part5.uniffi_qw_ffi_fn_method_htmlfilerendering_prepare_document(`ptr`, `input`, `options`)

    override fun uniffi_qw_ffi_fn_method_htmlfilerendering_release(`ptr`: Pointer,
        `id`: Long,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        part5.uniffi_qw_ffi_fn_method_htmlfilerendering_release(`ptr`, `id`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_imconnectionsbridge_close_owner(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        part5.uniffi_qw_ffi_fn_method_imconnectionsbridge_close_owner(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_imconnectionsbridge_load_more(`ptr`: Pointer,
        uniffi_out_err: UniffiRustCallStatus,
    ) =
        part5.uniffi_qw_ffi_fn_method_imconnectionsbridge_load_more(`ptr`, uniffi_out_err)



    /**
     * Every override passes its arguments through unchanged and in the same order. The callee
     * fills uniffi_out_err, so callers must check that status before using any result.
     */
    override fun uniffi_qw_ffi_fn_method_imconnectionsbridge_refresh(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part5.uniffi_qw_ffi_fn_method_imconnectionsbridge_refresh(`ptr`, uniffi_out_err)
    /**
     * A RustBuffer passed by value is taken over by the Rust side under UniFFI's rules. The Kotlin
     * side must not free or reuse it after this call.
     */
    override fun uniffi_qw_ffi_fn_method_imconnectionsbridge_select(`ptr`: Pointer,`id`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part5.uniffi_qw_ffi_fn_method_imconnectionsbridge_select(`ptr`, `id`, uniffi_out_err)
    /**
     * visible is a UniFFI-lowered boolean, where 0 means false and 1 means true. Any other byte
     * fails to lift on the Rust side and is reported through uniffi_out_err.
     */
    override fun uniffi_qw_ffi_fn_method_imconnectionsbridge_set_visible(`ptr`: Pointer,`visible`: Byte,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part5.uniffi_qw_ffi_fn_method_imconnectionsbridge_set_visible(`ptr`, `visible`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_imconnectionsbridge_snapshot(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part5.uniffi_qw_ffi_fn_method_imconnectionsbridge_snapshot(`ptr`, uniffi_out_err)
    /**
     * listener is a Long callback handle, not an object pointer. The returned Pointer is a new
     * object that the caller owns.
     */
    override fun uniffi_qw_ffi_fn_method_imconnectionsbridge_subscribe(`ptr`: Pointer,`listener`: Long,uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = part5.uniffi_qw_ffi_fn_method_imconnectionsbridge_subscribe(`ptr`, `listener`, uniffi_out_err) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_method_imconnectionssubscription_shutdown(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part5.uniffi_qw_ffi_fn_method_imconnectionssubscription_shutdown(`ptr`, uniffi_out_err)
    /**
     * The answer comes back as a lowered boolean Byte, 1 for present and 0 for absent, not as a
     * buffer.
     */
    override fun uniffi_qw_ffi_fn_method_keyvaluestoragebridge_contains(`ptr`: Pointer,`namespace`: RustBuffer.ByValue,`key`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,
    ): Byte = part5.uniffi_qw_ffi_fn_method_keyvaluestoragebridge_contains(`ptr`, `namespace`, `key`, uniffi_out_err)
    /**
     * Unlike contains, the value comes back serialized in a RustBuffer rather than as a Byte. The
     * caller owns that buffer and must free it after reading.
     */
    override fun uniffi_qw_ffi_fn_method_keyvaluestoragebridge_get_bool(`ptr`: Pointer,`namespace`: RustBuffer.ByValue,`key`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part5.uniffi_qw_ffi_fn_method_keyvaluestoragebridge_get_bool(`ptr`, `namespace`, `key`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_keyvaluestoragebridge_get_i64(`ptr`: Pointer,`namespace`: RustBuffer.ByValue,`key`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part5.uniffi_qw_ffi_fn_method_keyvaluestoragebridge_get_i64(`ptr`, `namespace`, `key`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_keyvaluestoragebridge_get_string(`ptr`: Pointer,`namespace`: RustBuffer.ByValue,`key`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part5.uniffi_qw_ffi_fn_method_keyvaluestoragebridge_get_string(`ptr`, `namespace`, `key`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_keyvaluestoragebridge_put_bool(`ptr`: Pointer,`namespace`: RustBuffer.ByValue,`key`: RustBuffer.ByValue,`value`: Byte,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part5.uniffi_qw_ffi_fn_method_keyvaluestoragebridge_put_bool(`ptr`, `namespace`, `key`, `value`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_keyvaluestoragebridge_put_i64(`ptr`: Pointer,`namespace`: RustBuffer.ByValue,`key`: RustBuffer.ByValue,`value`: Long,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part5.uniffi_qw_ffi_fn_method_keyvaluestoragebridge_put_i64(`ptr`, `namespace`, `key`, `value`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_keyvaluestoragebridge_put_string(`ptr`: Pointer,`namespace`: RustBuffer.ByValue,`key`: RustBuffer.ByValue,`value`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part5.uniffi_qw_ffi_fn_method_keyvaluestoragebridge_put_string(`ptr`, `namespace`, `key`, `value`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_keyvaluestoragebridge_remove(`ptr`: Pointer,`namespace`: RustBuffer.ByValue,`key`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part5.uniffi_qw_ffi_fn_method_keyvaluestoragebridge_remove(`ptr`, `namespace`, `key`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_keyvaluestoragebridge_shutdown(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part5.uniffi_qw_ffi_fn_method_keyvaluestoragebridge_shutdown(`ptr`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_languagepreferencesbridge_current_language(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part5.uniffi_qw_ffi_fn_method_languagepreferencesbridge_current_language(`ptr`, uniffi_out_err)
    /**
     * There is no status argument here. In UniFFI's scheme, a method without uniffi_out_err that
     * returns a Long hands back a future handle, and any failure surfaces when that future
     * completes. The same holds for every other Long-returning method here that takes no status.
     */
    override fun uniffi_qw_ffi_fn_method_languagepreferencesbridge_delete_account(`ptr`: Pointer,`waiter`: RustBuffer.ByValue,
    ): Long = part5.uniffi_qw_ffi_fn_method_languagepreferencesbridge_delete_account(`ptr`, `waiter`)
    override fun uniffi_qw_ffi_fn_method_languagepreferencesbridge_install_analytics(`ptr`: Pointer,`listener`: Long,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part5.uniffi_qw_ffi_fn_method_languagepreferencesbridge_install_analytics(`ptr`, `listener`, uniffi_out_err)
    /**
     * credentials and waiter are both consumed by the Rust side once this call is made. A retry
     * needs freshly lowered buffers.
     */
    override fun uniffi_qw_ffi_fn_method_languagepreferencesbridge_login(`ptr`: Pointer,`credentials`: RustBuffer.ByValue,`waiter`: RustBuffer.ByValue,
    ): Long = part5.uniffi_qw_ffi_fn_method_languagepreferencesbridge_login(`ptr`, `credentials`, `waiter`)
    /**
     * This is the same call as login, plus a Long listener handle passed last.
     */
    override fun uniffi_qw_ffi_fn_method_languagepreferencesbridge_login_with_local_update(`ptr`: Pointer,`credentials`: RustBuffer.ByValue,`waiter`: RustBuffer.ByValue,`listener`: Long,
    ): Long = part5.uniffi_qw_ffi_fn_method_languagepreferencesbridge_login_with_local_update(`ptr`, `credentials`, `waiter`, `listener`)
    override fun uniffi_qw_ffi_fn_method_languagepreferencesbridge_logout(`ptr`: Pointer,
    ): Long = part5.uniffi_qw_ffi_fn_method_languagepreferencesbridge_logout(`ptr`)
    override fun uniffi_qw_ffi_fn_method_languagepreferencesbridge_restore_login(`ptr`: Pointer,`waiter`: RustBuffer.ByValue,`profile`: RustBuffer.ByValue,
    ): Long = part5.uniffi_qw_ffi_fn_method_languagepreferencesbridge_restore_login(`ptr`, `waiter`, `profile`)
    override fun uniffi_qw_ffi_fn_method_languagepreferencesbridge_restore_login_with_local_update(`ptr`: Pointer,`waiter`: RustBuffer.ByValue,`profile`: RustBuffer.ByValue,`listener`: Long,
    ): Long = part5.uniffi_qw_ffi_fn_method_languagepreferencesbridge_restore_login_with_local_update(`ptr`, `waiter`,
        `profile`, `listener`)
    override fun uniffi_qw_ffi_fn_method_languagepreferencesbridge_restored(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part5.uniffi_qw_ffi_fn_method_languagepreferencesbridge_restored(`ptr`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_languagepreferencesbridge_select(`ptr`: Pointer,`language`: RustBuffer.ByValue,`waiter`: RustBuffer.ByValue,
    ): Long = part5.uniffi_qw_ffi_fn_method_languagepreferencesbridge_select(`ptr`, `language`, `waiter`)
    override fun uniffi_qw_ffi_fn_method_localfileexportbridge_finish(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part5.uniffi_qw_ffi_fn_method_localfileexportbridge_finish(`ptr`, uniffi_out_err)
    /**
     * There is no status argument, so errors cannot be reported synchronously here. The Long must
     * be driven as a future.
     */
    override fun uniffi_qw_ffi_fn_method_localfileexportbridge_platform_token(`ptr`: Pointer,
    ): Long = part5.uniffi_qw_ffi_fn_method_localfileexportbridge_platform_token(`ptr`)
    /**
     * Each create_*_preview call returns a fresh object pointer owned by the caller. source is a
     * Long here but a Pointer in the html and media variants, so the argument types are not
     * interchangeable.
     */
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_create_document_preview(`ptr`: Pointer,`source`: Long,uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = part5.uniffi_qw_ffi_fn_method_localfilepreviewbridge_create_document_preview(`ptr`, `source`, uniffi_out_err) ?: NULL_HANDLE
    /**
     * session is a Long and source is a Pointer. Swapping their order would still compile only if
     * the types matched, so the order here must follow the declaration exactly.
     */
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_create_html_preview(`ptr`: Pointer,`session`: Long,`source`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = part5.uniffi_qw_ffi_fn_method_localfilepreviewbridge_create_html_preview(`ptr`, `session`, `source`, uniffi_out_err) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_create_media_preview(`ptr`: Pointer,`source`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = part5.uniffi_qw_ffi_fn_method_localfilepreviewbridge_create_media_preview(`ptr`, `source`, uniffi_out_err) ?: NULL_HANDLE
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_export_file(`ptr`: Pointer,
    ): Long = part5.uniffi_qw_ffi_fn_method_localfilepreviewbridge_export_file(`ptr`)
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_next_office_snapshot(`ptr`: Pointer,`listener`: Long,
    ): Long = part5.uniffi_qw_ffi_fn_method_localfilepreviewbridge_next_office_snapshot(`ptr`, `listener`)
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_next_page(`ptr`: Pointer,
    ): Long = part5.uniffi_qw_ffi_fn_method_localfilepreviewbridge_next_page(`ptr`)
    /**
     * From here on the calls go to part6Delegate instead of part5. Each override names its
     * own target, so moving a method across this boundary changes which implementation runs.
     */
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_next_snapshot(`ptr`: Pointer,`listener`: Long,
    ): Long = part6.uniffi_qw_ffi_fn_method_localfilepreviewbridge_next_snapshot(`ptr`, `listener`)
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_office_snapshot(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part6.uniffi_qw_ffi_fn_method_localfilepreviewbridge_office_snapshot(`ptr`, uniffi_out_err)
    /**
     * listener is an object Pointer in this call, while most other methods take a Long handle. The
     * two are not interchangeable.
     */
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_office_token(`ptr`: Pointer,`listener`: Pointer,
    ): Long = part6.uniffi_qw_ffi_fn_method_localfilepreviewbridge_office_token(`ptr`, `listener`)
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_previous_page(`ptr`: Pointer,
    ): Long = part6.uniffi_qw_ffi_fn_method_localfilepreviewbridge_previous_page(`ptr`)
    /**
     * Both interval arguments arrive as RustBuffers rather than plain numbers, so each must be
     * lowered with its matching converter. waiter is a Pointer here, unlike the RustBuffer waiter
     * taken by the login and language calls.
     */
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_refresh_office_token(`ptr`: Pointer,`intervalSeconds`: RustBuffer.ByValue,`validBeforeSeconds`: RustBuffer.ByValue,`waiter`: Pointer,
    ): Long = part6.uniffi_qw_ffi_fn_method_localfilepreviewbridge_refresh_office_token(`ptr`, `intervalSeconds`,
        `validBeforeSeconds`, `waiter`)
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_render_svg(`ptr`: Pointer,`listener`: RustBuffer.ByValue,
    ): Long = part6.uniffi_qw_ffi_fn_method_localfilepreviewbridge_render_svg(`ptr`, `listener`)
    /**
     * widthPx is passed straight through as a 32-bit Int, and no range check happens on this side.
     */
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_render_svg_sized(`ptr`: Pointer,`listener`: RustBuffer.ByValue,`widthPx`: Int,
    ): Long = part6.uniffi_qw_ffi_fn_method_localfilepreviewbridge_render_svg_sized(`ptr`, `listener`, `widthPx`)
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_request_office(`ptr`: Pointer,
    ): Long = part6.uniffi_qw_ffi_fn_method_localfilepreviewbridge_request_office(`ptr`)
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_retry(`ptr`: Pointer,
    ): Long = part6.uniffi_qw_ffi_fn_method_localfilepreviewbridge_retry(`ptr`)
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_retry_office(`ptr`: Pointer,
    ): Long = part6.uniffi_qw_ffi_fn_method_localfilepreviewbridge_retry_office(`ptr`)
    /**
     * listener is a 16-bit Short here. A wider value must be narrowed before this call, and a
     * Kotlin Int above 32767 would wrap when converted.
     */
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_seek(`ptr`: Pointer,`listener`: Short,
    ): Long = part6.uniffi_qw_ffi_fn_method_localfilepreviewbridge_seek(`ptr`, `listener`)
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_shutdown(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part6.uniffi_qw_ffi_fn_method_localfilepreviewbridge_shutdown(`ptr`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_snapshot(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part6.uniffi_qw_ffi_fn_method_localfilepreviewbridge_snapshot(`ptr`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_localfilepreviewbridge_start(`ptr`: Pointer,
    ): Long = part6.uniffi_qw_ffi_fn_method_localfilepreviewbridge_start(`ptr`)
    /**
     * This call is routed through part6Delegate like the rest of this block, although its name
     * falls outside the localfilepreview group.
     */
    override fun uniffi_qw_ffi_fn_method_logging_shutdown(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part6.uniffi_qw_ffi_fn_method_logging_shutdown(`ptr`, uniffi_out_err)
    /**
     * The caller owns the returned RustBuffer and must free it after reading, whether or not it is
     * empty.
     */
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_abandon_phone_binding(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part6.uniffi_qw_ffi_fn_method_loginflowbridge_abandon_phone_binding(`ptr`, uniffi_out_err)
    /**
     * The Byte result is a lowered boolean, and it is only meaningful when uniffi_out_err reports
     * success.
     */
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_attach_diagnostics(`ptr`: Pointer,`analytics`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Byte = part6.uniffi_qw_ffi_fn_method_loginflowbridge_attach_diagnostics(`ptr`, `analytics`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_attach_user_behavior_analytics(`ptr`: Pointer,`listener`: Long,uniffi_out_err: UniffiRustCallStatus,
    ): Byte = part6.uniffi_qw_ffi_fn_method_loginflowbridge_attach_user_behavior_analytics(`ptr`, `listener`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_begin_apple_authorization(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part6.uniffi_qw_ffi_fn_method_loginflowbridge_begin_apple_authorization(`ptr`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_begin_workspace_selection(`ptr`: Pointer,`workspace`: RustBuffer.ByValue,`confirmation`: RustBuffer.ByValue,
    ): Long = part6.uniffi_qw_ffi_fn_method_loginflowbridge_begin_workspace_selection(`ptr`, `workspace`, `confirmation`)
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_cancel_pending_identity(`ptr`: Pointer,
    ): Long = part6.uniffi_qw_ffi_fn_method_loginflowbridge_cancel_pending_identity(`ptr`)
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_close_pending_identity(`ptr`: Pointer,
    ): Long = part6.uniffi_qw_ffi_fn_method_loginflowbridge_close_pending_identity(`ptr`)
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_close_phone_verification(`ptr`: Pointer,
    ): Long = part6.uniffi_qw_ffi_fn_method_loginflowbridge_close_phone_verification(`ptr`)
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_close_startup(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part6.uniffi_qw_ffi_fn_method_loginflowbridge_close_startup(`ptr`, uniffi_out_err)
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_confirm_personal_account_creation(`ptr`: Pointer,
    ): Long = part6.uniffi_qw_ffi_fn_method_loginflowbridge_confirm_personal_account_creation(`ptr`)
    /**
     * This call returns a RustBuffer and takes a status, while confirm_personal_account_creation
     * above returns a future handle. The two must be handled differently by callers.
     */
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_dismiss_personal_account_creation(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part6.uniffi_qw_ffi_fn_method_loginflowbridge_dismiss_personal_account_creation(`ptr`, uniffi_out_err)



    /**
     * Methods with no UniffiRustCallStatus parameter that return Long follow the UniFFI async
     * convention. The Long is a future handle that is polled, completed and freed through the
     * rust_future functions, and errors are reported at completion rather than here.
     */
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_dismiss_workspace_seat(`ptr`: Pointer): Long =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_dismiss_workspace_seat(`ptr`)

    /**
     * suffix and callback are both RustBuffer.ByValue, so swapping them still compiles. Keep this
     * order identical to the delegate's signature.
     */
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_enter_phone_binding(`ptr`: Pointer, `suffix`: RustBuffer.ByValue, `callback`: RustBuffer.ByValue): Long =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_enter_phone_binding(`ptr`, `suffix`, `callback`)

    /**
     * Rust writes the call's outcome into err. The caller must check it after this returns,
     * because a failure does not surface as a Kotlin exception from this forwarding line.
     */
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_finish_apple_authorization(`ptr`: Pointer, `secret`: Long, `answer`: RustBuffer.ByValue, `err`: UniffiRustCallStatus) =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_finish_apple_authorization(`ptr`, `secret`, `answer`, `err`)

    /**
     * remember is a Byte because UniFFI lowers Kotlin Boolean to an i8, with 0 for false and 1 for
     * true.
     */
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_finish_apple_login(`ptr`: Pointer, `secret`: Long, `answer`: RustBuffer.ByValue, `remember`: Byte, `err`: UniffiRustCallStatus) =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_finish_apple_login(`ptr`, `secret`, `answer`, `remember`, `err`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_login_page_visible(`ptr`: Pointer, `seed`: Long, `request`: RustBuffer.ByValue, `err`: UniffiRustCallStatus) =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_login_page_visible(`ptr`, `seed`, `request`, `err`)

    /**
     * With no declared return type, the expression body takes its type from the delegate. A change
     * to the delegate's return type changes this override's type as well, and the compiler checks
     * that against the interface.
     */
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_main_page_visible(`ptr`: Pointer, `err`: UniffiRustCallStatus) = part6.uniffi_qw_ffi_fn_method_loginflowbridge_main_page_visible(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_observe_startup(`ptr`: Pointer, `callback`: Long): Long =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_observe_startup(`ptr`, `callback`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_recheck_workspace_seat(`ptr`: Pointer): Long =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_recheck_workspace_seat(`ptr`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_refresh_binding_cooldown(`ptr`: Pointer): Long =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_refresh_binding_cooldown(`ptr`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_refresh_phone_cooldown(`ptr`: Pointer): Long =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_refresh_phone_cooldown(`ptr`)

    /**
     * The returned RustBuffer holds memory allocated on the Rust side. Whoever lifts it must
     * release it through the UniFFI rustbuffer free call exactly once.
     */
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_request_personal_account_creation(`ptr`: Pointer, `err`: UniffiRustCallStatus): RustBuffer.ByValue =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_request_personal_account_creation(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_request_workspace_seat(`ptr`: Pointer): Long =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_request_workspace_seat(`ptr`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_resend_binding_code(`ptr`: Pointer): Long =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_resend_binding_code(`ptr`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_resend_phone_code(`ptr`: Pointer): Long =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_resend_phone_code(`ptr`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_reset_for_relogin(`ptr`: Pointer, `err`: UniffiRustCallStatus): RustBuffer.ByValue =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_reset_for_relogin(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_restart_login(`ptr`: Pointer): Long =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_restart_login(`ptr`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_restore(`ptr`: Pointer): Long =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_restore(`ptr`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_retry_pending_identity(`ptr`: Pointer): Long =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_retry_pending_identity(`ptr`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_retry_workspace_selection(`ptr`: Pointer): Long =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_retry_workspace_selection(`ptr`)

    /**
     * A RustBuffer.ByValue passed as an argument is handed over to Rust for the call under
     * UniFFI's lowering rules. The Kotlin side should not free or reuse it afterwards.
     */
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_select_pending_identity(`ptr`: Pointer, `account`: RustBuffer.ByValue, `err`: UniffiRustCallStatus): RustBuffer.ByValue =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_select_pending_identity(`ptr`, `account`, `err`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_select_pending_member(`ptr`: Pointer, `member`: RustBuffer.ByValue, `err`: UniffiRustCallStatus): RustBuffer.ByValue =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_select_pending_member(`ptr`, `member`, `err`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_select_workspace(`ptr`: Pointer, `account`: RustBuffer.ByValue, `err`: UniffiRustCallStatus): RustBuffer.ByValue =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_select_workspace(`ptr`, `account`, `err`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_send_binding_code(`ptr`: Pointer, `request`: RustBuffer.ByValue): Long =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_send_binding_code(`ptr`, `request`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_send_phone_code(`ptr`: Pointer, `phone`: RustBuffer.ByValue): Long =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_send_phone_code(`ptr`, `phone`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_snapshot(`ptr`: Pointer, `err`: UniffiRustCallStatus): RustBuffer.ByValue =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_snapshot(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_start_restore(`ptr`: Pointer): Long =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_start_restore(`ptr`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_startup_snapshot(`ptr`: Pointer, `err`: UniffiRustCallStatus): RustBuffer.ByValue =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_startup_snapshot(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_submit_pending_identity(`ptr`: Pointer): Long =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_submit_pending_identity(`ptr`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_submit_workspace_selection(`ptr`: Pointer): Long =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_submit_workspace_selection(`ptr`)

    /**
     * suffix and code share the same type, so an argument swap here would type-check. The order
     * must match the delegate.
     */
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_verify_binding_code(`ptr`: Pointer, `suffix`: RustBuffer.ByValue, `code`: RustBuffer.ByValue): Long =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_verify_binding_code(`ptr`, `suffix`, `code`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_verify_current_binding_code(`ptr`: Pointer, `code`: RustBuffer.ByValue): Long =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_verify_current_binding_code(`ptr`, `code`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_verify_current_phone_code(`ptr`: Pointer, `code`: RustBuffer.ByValue): Long =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_verify_current_phone_code(`ptr`, `code`)

    /**
     * phone comes before code. Both are RustBuffer.ByValue, so only the order tells them apart.
     */
    override fun uniffi_qw_ffi_fn_method_loginflowbridge_verify_phone_code(`ptr`: Pointer, `phone`: RustBuffer.ByValue, `code`: RustBuffer.ByValue): Long =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_verify_phone_code(`ptr`, `phone`, `code`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_workspace_administration_link(`ptr`: Pointer): Long =
        part6.uniffi_qw_ffi_fn_method_loginflowbridge_workspace_administration_link(`ptr`)

    override fun uniffi_qw_ffi_fn_method_loginflowbridge_workspace_page_visible(`ptr`: Pointer, `seed`: Long, `err`: UniffiRustCallStatus) = part6.uniffi_qw_ffi_fn_method_loginflowbridge_workspace_page_visible(`ptr`, `seed`, `err`)

    override fun uniffi_qw_ffi_fn_method_loginstartupsubscription_shutdown(`ptr`: Pointer, `err`: UniffiRustCallStatus) = part6.uniffi_qw_ffi_fn_method_loginstartupsubscription_shutdown(`ptr`, `err`)

    /**
     * callback is a Long, not an object. In UniFFI it is a handle into a Kotlin-side handle map,
     * so the registered callback must stay in that map until Rust is done with it.
     */
    override fun uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_next_snapshot(`ptr`: Pointer, `callback`: Long): Long =
        part6.uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_next_snapshot(`ptr`, `callback`)

    override fun uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_original_bytes(`ptr`: Pointer, `err`: UniffiRustCallStatus): RustBuffer.ByValue =
        part6.uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_original_bytes(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_retry(`ptr`: Pointer): Long =
        part6.uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_retry(`ptr`)

    override fun uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_shutdown(`ptr`: Pointer, `err`: UniffiRustCallStatus) = part6.uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_shutdown(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_snapshot(`ptr`: Pointer, `err`: UniffiRustCallStatus): RustBuffer.ByValue =
        part6.uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_snapshot(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_start(`ptr`: Pointer): Long =
        part6.uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_start(`ptr`)

    /**
     * The Byte result is a lowered Boolean, with 0 for false and 1 for true. It is only meaningful
     * after err has been checked.
     */
    override fun uniffi_qw_ffi_fn_method_markdownfilepreviewcancellation_is_cancelled(`ptr`: Pointer, `err`: UniffiRustCallStatus): Byte =
        part6.uniffi_qw_ffi_fn_method_markdownfilepreviewcancellation_is_cancelled(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_markdownfilepreviewcancellation_wait_cancelled(`ptr`: Pointer): Long =
        part6.uniffi_qw_ffi_fn_method_markdownfilepreviewcancellation_wait_cancelled(`ptr`)

    /**
     * request and callback differ in type here, unlike the RustBuffer pairs above, so a swap would
     * fail to compile.
     */
    override fun uniffi_qw_ffi_fn_method_mediafileplayback_prepare(`ptr`: Pointer, `request`: RustBuffer.ByValue, `callback`: Long): Long =
        part6.uniffi_qw_ffi_fn_method_mediafileplayback_prepare(`ptr`, `request`, `callback`)

    override fun uniffi_qw_ffi_fn_method_mediafileplayback_prepare_local(`ptr`: Pointer, `request`: RustBuffer.ByValue, `callback`: Long): Long =
        part6.uniffi_qw_ffi_fn_method_mediafileplayback_prepare_local(`ptr`, `request`, `callback`)

    override fun uniffi_qw_ffi_fn_method_mediafileplayback_release(`ptr`: Pointer, `preparation`: Long, `err`: UniffiRustCallStatus) = part6.uniffi_qw_ffi_fn_method_mediafileplayback_release(`ptr`, `preparation`, `err`)

    override fun uniffi_qw_ffi_fn_method_mediafilepreviewbridge_report_playback_failure(`ptr`: Pointer, `scope`: Long, `message`: RustBuffer.ByValue, `err`: UniffiRustCallStatus) =
        part6.uniffi_qw_ffi_fn_method_mediafilepreviewbridge_report_playback_failure(`ptr`, `scope`, `message`, `err`)

    override fun uniffi_qw_ffi_fn_method_mediafilepreviewbridge_retry(`ptr`: Pointer, `err`: UniffiRustCallStatus) = part6.uniffi_qw_ffi_fn_method_mediafilepreviewbridge_retry(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_mediafilepreviewbridge_shutdown(`ptr`: Pointer, `err`: UniffiRustCallStatus) = part6.uniffi_qw_ffi_fn_method_mediafilepreviewbridge_shutdown(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_mediafilepreviewbridge_snapshot(`ptr`: Pointer, `err`: UniffiRustCallStatus): RustBuffer.ByValue =
        part6.uniffi_qw_ffi_fn_method_mediafilepreviewbridge_snapshot(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_mediafilepreviewbridge_start(`ptr`: Pointer, `err`: UniffiRustCallStatus) = part6.uniffi_qw_ffi_fn_method_mediafilepreviewbridge_start(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_mediafilepreviewbridge_wait_for_change(`ptr`: Pointer, `callback`: Long): Long =
        part6.uniffi_qw_ffi_fn_method_mediafilepreviewbridge_wait_for_change(`ptr`, `callback`)

    override fun uniffi_qw_ffi_fn_method_privacyloadingsubscription_shutdown(`ptr`: Pointer, `err`: UniffiRustCallStatus) = part6.uniffi_qw_ffi_fn_method_privacyloadingsubscription_shutdown(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_privacysettingsbridge_cached_snapshot(`ptr`: Pointer, `err`: UniffiRustCallStatus): RustBuffer.ByValue =
        part6.uniffi_qw_ffi_fn_method_privacysettingsbridge_cached_snapshot(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_privacysettingsbridge_install_analytics(`ptr`: Pointer, `analytics`: Long, `err`: UniffiRustCallStatus) = part6.uniffi_qw_ffi_fn_method_privacysettingsbridge_install_analytics(`ptr`, `analytics`, `err`)

    override fun uniffi_qw_ffi_fn_method_privacysettingsbridge_invalidate_cache(`ptr`: Pointer, `err`: UniffiRustCallStatus) = part6.uniffi_qw_ffi_fn_method_privacysettingsbridge_invalidate_cache(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_privacysettingsbridge_loading_snapshot(`ptr`: Pointer, `err`: UniffiRustCallStatus): RustBuffer.ByValue =
        part6.uniffi_qw_ffi_fn_method_privacysettingsbridge_loading_snapshot(`ptr`, `err`)

    override fun uniffi_qw_ffi_fn_method_privacysettingsbridge_observe_loading(`ptr`: Pointer, `callback`: Long): Long =
        part6.uniffi_qw_ffi_fn_method_privacysettingsbridge_observe_loading(`ptr`, `callback`)

    override fun uniffi_qw_ffi_fn_method_privacysettingsbridge_refresh_if_stale(`ptr`: Pointer): Long =
        part6.uniffi_qw_ffi_fn_method_privacysettingsbridge_refresh_if_stale(`ptr`)

    /**
     * update and callback are both RustBuffer.ByValue. Passing them in the wrong order would
     * compile and reach Rust with the values exchanged.
     */
    override fun uniffi_qw_ffi_fn_method_privacysettingsbridge_update_personal(`ptr`: Pointer, `update`: RustBuffer.ByValue, `callback`: RustBuffer.ByValue): Long =
        part6.uniffi_qw_ffi_fn_method_privacysettingsbridge_update_personal(`ptr`, `update`, `callback`)

    override fun uniffi_qw_ffi_fn_method_qwennotetokenbridge_current_credentials(`ptr`: Pointer): Long =
        part6.uniffi_qw_ffi_fn_method_qwennotetokenbridge_current_credentials(`ptr`)

    override fun uniffi_qw_ffi_fn_method_scheduledsessionhistorybridge_close_owner(`ptr`: Pointer, `err`: UniffiRustCallStatus) = part6.uniffi_qw_ffi_fn_method_scheduledsessionhistorybridge_close_owner(`ptr`, `err`)


    /**
     * Methods that return Long and take no UniffiRustCallStatus have no status out-parameter, so
     * this call reports no error of its own. The Long is its only result.
     */
    override fun uniffi_qw_ffi_fn_method_scheduledsessionhistorybridge_dispatch(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        ): Long = part6.uniffi_qw_ffi_fn_method_scheduledsessionhistorybridge_dispatch(`ptr`, `requestJson`)

    /**
     * The status object is passed through unchanged, so whatever the native call records lands in
     * the caller's instance. The caller must check it before using the returned buffer.
     */
    override fun uniffi_qw_ffi_fn_method_scheduledsessionhistorybridge_subscribe_view(`ptr`: Pointer,
        `callback`: Long,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part6.uniffi_qw_ffi_fn_method_scheduledsessionhistorybridge_subscribe_view(`ptr`, `callback`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_scheduledsessionhistorybridge_view_snapshot(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part6.uniffi_qw_ffi_fn_method_scheduledsessionhistorybridge_view_snapshot(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_scheduledsessionhistorysubscription_close_owner(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part6.uniffi_qw_ffi_fn_method_scheduledsessionhistorysubscription_close_owner(`ptr`, uniffi_out_err)

    /**
     * close_owner returns Unit, so uniffi_out_err is the only way it reports an outcome.
     */
    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_close_owner(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_close_owner(`ptr`, uniffi_out_err)

    /**
     * RustBuffer.ByValue passes the struct itself to the native call rather than a reference to
     * it.
     */
    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_create_task(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_create_task(`ptr`, `requestJson`)

    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_delete_session_group(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_delete_session_group(`ptr`, `requestJson`)

    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_delete_task(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_delete_task(`ptr`, `requestJson`)

    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_get_task(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_get_task(`ptr`, `requestJson`)

    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_executions(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_executions(`ptr`, `requestJson`)

    /**
     * requestJson and headersJson share a type, so the compiler cannot catch them being forwarded
     * in the wrong order. The same holds for update_task.
     */
    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_group_sessions(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        `headersJson`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_group_sessions(`ptr`, `requestJson`, `headersJson`)

    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_session_groups(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_session_groups(`ptr`, `requestJson`)

    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_tasks(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_tasks(`ptr`, `requestJson`)

    /**
     * list_templates takes no request argument, unlike the other scheduledtasksbridge calls.
     */
    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_templates(`ptr`: Pointer,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_templates(`ptr`)

    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_pause_task(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_pause_task(`ptr`, `requestJson`)

    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_rerun_execution(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_rerun_execution(`ptr`, `requestJson`)

    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_resume_task(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_resume_task(`ptr`, `requestJson`)

    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_run_task_once(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_run_task_once(`ptr`, `requestJson`)

    override fun uniffi_qw_ffi_fn_method_scheduledtasksbridge_update_task(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        `headersJson`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtasksbridge_update_task(`ptr`, `requestJson`, `headersJson`)

    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_begin_instruction_selection(`ptr`: Pointer,
        `requestId`: Long,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part6.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_begin_instruction_selection(`ptr`, `requestId`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_close_owner(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part6.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_close_owner(`ptr`, uniffi_out_err)

    /**
     * minimumInterval and authorization are both Long and are forwarded by position, so swapping
     * them still compiles but hands the native side the wrong values.
     */
    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_connector_picker_with_authorization(`ptr`: Pointer,
        `minimumInterval`: Long,
        `sessionConnectors`: RustBuffer.ByValue,
        `authorization`: Long,
        ): Long = part6.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_connector_picker_with_authorization(`ptr`, `minimumInterval`,
            `sessionConnectors`, `authorization`)

    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_dispatch(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        ): Long = part6.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_dispatch(`ptr`, `requestJson`)

    /**
     * requestId and entryId are both Long and must stay in this order.
     */
    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_edit_instruction(`ptr`: Pointer,
        `requestId`: Long,
        `entryId`: Long,
        `instructionJson`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part6.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_edit_instruction(`ptr`, `requestId`, `entryId`,
        `instructionJson`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_end_instruction_selection(`ptr`: Pointer,
        `requestId`: Long,
        `finishedTimeMs`: Long,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part6.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_end_instruction_selection(`ptr`, `requestId`,
        `finishedTimeMs`, uniffi_out_err)

    /**
     * requestId, entryId and referenceId are all Long, so only argument order tells them apart.
     * createdTimeMs travels as a buffer rather than a Long, unlike finishedTimeMs in
     * end_instruction_selection, so the two are not interchangeable.
     */
    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_insert_instruction_resource(`ptr`: Pointer,
        `requestId`: Long,
        `entryId`: Long,
        `referenceId`: Long,
        `part`: RustBuffer.ByValue,
        `reference`: Int,
        `createdTimeMs`: RustBuffer.ByValue,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part6.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_insert_instruction_resource(`ptr`, `requestId`,
        `entryId`, `referenceId`, `part`, `reference`, `createdTimeMs`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_refresh_instruction_references(`ptr`: Pointer,
        `requestId`: Long,
        ): Long = part6.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_refresh_instruction_references(`ptr`, `requestId`)

    /**
     * Booleans cross the boundary as Byte, 1 for true and 0 for false. The same applies to
     * selected here and to pending and enabled in the next two methods.
     */
    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_set_connector_selected(`ptr`: Pointer,
        `requestId`: Long,
        `connectorId`: RustBuffer.ByValue,
        `selected`: Byte,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part7.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_set_connector_selected(`ptr`, `requestId`,
        `connectorId`, `selected`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_set_instruction_selection_pending(`ptr`: Pointer,
        `requestId`: Long,
        `entryId`: Long,
        `pending`: Byte,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part7.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_set_instruction_selection_pending(`ptr`, `requestId`,
        `entryId`, `pending`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_set_task_enabled(`ptr`: Pointer,
        `requestJson`: RustBuffer.ByValue,
        `enabled`: Byte,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_set_task_enabled(`ptr`, `requestJson`, `enabled`)

    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_subscribe_view(`ptr`: Pointer,
        `callback`: Long,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part7.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_subscribe_view(`ptr`, `callback`, uniffi_out_err)

    /**
     * uniffiCallbackData is forwarded untouched alongside callback. This wrapper neither reads nor
     * releases it.
     */
    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_upload_file(`ptr`: Pointer,
        `callback`: Long,
        `request`: RustBuffer.ByValue,
        `handlerContext`: RustBuffer.ByValue,
        `uniffiCallbackData`: Pointer,
        ): Long = part7.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_upload_file(`ptr`, `callback`, `request`,
            `handlerContext`, `uniffiCallbackData`)

    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_view_snapshot(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part7.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_view_snapshot(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_scheduledtaskworkspacesubscription_close_owner(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Unit = part7.uniffi_qw_ffi_fn_method_scheduledtaskworkspacesubscription_close_owner(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_session_account_cancellation_overview(`ptr`: Pointer,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_account_cancellation_overview(`ptr`)

    override fun uniffi_qw_ffi_fn_method_session_account_context(`ptr`: Pointer,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_account_context(`ptr`)

    override fun uniffi_qw_ffi_fn_method_session_account_profile(`ptr`: Pointer,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_account_profile(`ptr`)

    override fun uniffi_qw_ffi_fn_method_session_account_profile_snapshot(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part7.uniffi_qw_ffi_fn_method_session_account_profile_snapshot(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_session_analytics_event_source(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue = part7.uniffi_qw_ffi_fn_method_session_analytics_event_source(`ptr`, uniffi_out_err)

    override fun uniffi_qw_ffi_fn_method_session_begin_apple_login(`ptr`: Pointer,
        `callback`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_begin_apple_login(`ptr`, `callback`)

    override fun uniffi_qw_ffi_fn_method_session_bind_phone(`ptr`: Pointer,
        `request`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_bind_phone(`ptr`, `request`)

    /**
     * The returned Pointer is only meaningful once the caller has seen success in uniffi_out_err.
     * The same goes for the other Pointer-returning session methods.
     */
    override fun uniffi_qw_ffi_fn_method_session_chat_client(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = part7.uniffi_qw_ffi_fn_method_session_chat_client(`ptr`, uniffi_out_err) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_method_session_chat_file_uploads(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = part7.uniffi_qw_ffi_fn_method_session_chat_file_uploads(`ptr`, uniffi_out_err) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_method_session_chat_file_uploads_with_storage(`ptr`: Pointer,
        `persistedUploadStorage`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = part7.uniffi_qw_ffi_fn_method_session_chat_file_uploads_with_storage(`ptr`, `persistedUploadStorage`, uniffi_out_err) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_method_session_chat_model_catalog(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = part7.uniffi_qw_ffi_fn_method_session_chat_model_catalog(`ptr`, uniffi_out_err) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_method_session_chat_session_files(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = part7.uniffi_qw_ffi_fn_method_session_chat_session_files(`ptr`, uniffi_out_err) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_method_session_clear_authentication(`ptr`: Pointer,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_clear_authentication(`ptr`)

    override fun uniffi_qw_ffi_fn_method_session_close_after_account_cancellation(`ptr`: Pointer,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_close_after_account_cancellation(`ptr`)

    override fun uniffi_qw_ffi_fn_method_session_complete_apple_login(`ptr`: Pointer,
        `request`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_complete_apple_login(`ptr`, `request`)

    override fun uniffi_qw_ffi_fn_method_session_confirm_formal_login_account(`ptr`: Pointer,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_confirm_formal_login_account(`ptr`)

    /**
     * Here configuration is a Long, whereas session_connectors and its variants take configuration
     * as a RustBuffer.
     */
    override fun uniffi_qw_ffi_fn_method_session_connector_authorization(`ptr`: Pointer,
        `configuration`: Long,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_connector_authorization(`ptr`, `configuration`)

    override fun uniffi_qw_ffi_fn_method_session_connectors(`ptr`: Pointer,
        `configuration`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_connectors(`ptr`, `configuration`)

    override fun uniffi_qw_ffi_fn_method_session_connectors_with_authorization(`ptr`: Pointer,
        `configuration`: RustBuffer.ByValue,
        `authorization`: Long,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_connectors_with_authorization(`ptr`, `configuration`, `authorization`)

    /**
     * serviceId is a Long where connectors_with_authorization takes authorization. Both are
     * forwarded by position after configuration.
     */
    override fun uniffi_qw_ffi_fn_method_session_connectors_with_embedded_authorization(`ptr`: Pointer,
        `configuration`: RustBuffer.ByValue,
        `serviceId`: Long,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_connectors_with_embedded_authorization(`ptr`, `configuration`, `serviceId`)

    /**
     * currentConversationId is passed as a Pointer, not as a plain id value, and it sits between
     * two arguments of other types.
     */
    override fun uniffi_qw_ffi_fn_method_session_conversation_directory(`ptr`: Pointer,
        `sessionId`: Long,
        `currentConversationId`: Pointer,
        `pathPrefix`: RustBuffer.ByValue,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_conversation_directory(`ptr`, `sessionId`, `currentConversationId`, `pathPrefix`)

    override fun uniffi_qw_ffi_fn_method_session_coordinated_chat_client(`ptr`: Pointer,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_coordinated_chat_client(`ptr`)

    /**
     * coordinator is a second Pointer next to ptr, so the two must not be swapped.
     * desktop_remote_home takes the same pair.
     */
    override fun uniffi_qw_ffi_fn_method_session_desktop_history(`ptr`: Pointer,
        `coordinator`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = part7.uniffi_qw_ffi_fn_method_session_desktop_history(`ptr`, `coordinator`, uniffi_out_err) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_method_session_desktop_remote(`ptr`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = part7.uniffi_qw_ffi_fn_method_session_desktop_remote(`ptr`, uniffi_out_err) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_method_session_desktop_remote_home(`ptr`: Pointer,
        `coordinator`: Pointer,uniffi_out_err: UniffiRustCallStatus,
    ): Pointer = part7.uniffi_qw_ffi_fn_method_session_desktop_remote_home(`ptr`, `coordinator`, uniffi_out_err) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_method_session_detach_login_attachments(`ptr`: Pointer,
        ): Long = part7.uniffi_qw_ffi_fn_method_session_detach_login_attachments(`ptr`)




    /**
     * The native side writes any error into uniffiStatus. The caller must pass the status object
     * it checks after the call, and read the result only if that status reports success.
     */
    override fun uniffi_qw_ffi_fn_method_session_device_identifier(`ptr`: Pointer,`uniffiStatus`: UniffiRustCallStatus): RustBuffer.ByValue
        = part7.uniffi_qw_ffi_fn_method_session_device_identifier(`ptr`,`uniffiStatus`)
    /**
     * No return type is written, so it is inferred from the delegate. The delegate is typed as the
     * same interface this method overrides, so the two signatures always match.
     */
    override fun uniffi_qw_ffi_fn_method_session_devices(`ptr`: Pointer,`patch`: RustBuffer.ByValue,`uniffiStatus`: UniffiRustCallStatus) = 
        part7.uniffi_qw_ffi_fn_method_session_devices(`ptr`,`patch`,`uniffiStatus`)
    
    /**
     * There is no uniffiStatus parameter here. The Long is a handle to a native future that must
     * be polled, completed and freed through the library's future calls. Errors show up when the
     * future completes, not when this call returns.
     */
    override fun uniffi_qw_ffi_fn_method_session_discard_login_attachments(`ptr`: Pointer,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_discard_login_attachments(`ptr`,
    )
    /**
     * size is forwarded without any range check. Zero or negative values reach the native call
     * unchanged.
     */
    override fun uniffi_qw_ffi_fn_method_session_document_file_preview(`ptr`: Pointer,`path`: RustBuffer.ByValue,`name`: RustBuffer.ByValue,`refId`: RustBuffer.ByValue,`size`: Long,`uniffiStatus`: UniffiRustCallStatus) = 
        part7.uniffi_qw_ffi_fn_method_session_document_file_preview(`ptr`,`path`,`name`,`refId`,`size`,`uniffiStatus`)
    override fun uniffi_qw_ffi_fn_method_session_end_startup_session(`ptr`: Pointer,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_end_startup_session(`ptr`,
    )
    override fun uniffi_qw_ffi_fn_method_session_expert_suite(`ptr`: Pointer,`tools`: Long,`uniffiStatus`: UniffiRustCallStatus) = 
        part7.uniffi_qw_ffi_fn_method_session_expert_suite(`ptr`,`tools`,`uniffiStatus`)
    
    override fun uniffi_qw_ffi_fn_method_session_expert_suite_with_use(`ptr`: Pointer,`tools`: Long,`expertUse`: RustBuffer.ByValue,`uniffiStatus`: UniffiRustCallStatus) = 
        part7.uniffi_qw_ffi_fn_method_session_expert_suite_with_use(`ptr`,`tools`,`expertUse`,`uniffiStatus`)
    
    override fun uniffi_qw_ffi_fn_method_session_file_preview(`ptr`: Pointer,`uniffiStatus`: UniffiRustCallStatus) = 
        part7.uniffi_qw_ffi_fn_method_session_file_preview(`ptr`,`uniffiStatus`)
    
    override fun uniffi_qw_ffi_fn_method_session_file_resources(`ptr`: Pointer,`uniffiStatus`: UniffiRustCallStatus) = 
        part7.uniffi_qw_ffi_fn_method_session_file_resources(`ptr`,`uniffiStatus`)
    
    override fun uniffi_qw_ffi_fn_method_session_home_recommendations(`ptr`: Pointer,`account`: Pointer,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_home_recommendations(`ptr`,`account`,
    )
    override fun uniffi_qw_ffi_fn_method_session_im_connections(`ptr`: Pointer,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_im_connections(`ptr`,
    )
    /**
     * trackerHandle is forwarded as a raw Long. This layer does not look it up or validate it, so
     * an unknown handle is detected, if at all, by the native side.
     */
    override fun uniffi_qw_ffi_fn_method_session_install_profile_analytics(`ptr`: Pointer,`trackerHandle`: Long,`uniffiStatus`: UniffiRustCallStatus): Unit
        = part7.uniffi_qw_ffi_fn_method_session_install_profile_analytics(`ptr`,`trackerHandle`,`uniffiStatus`)
    /**
     * Three buffers and a Long handle are forwarded in this exact order. The native side consumes
     * all three buffers, whatever status it reports.
     */
    override fun uniffi_qw_ffi_fn_method_session_language_preferences(`ptr`: Pointer,`trackerHandle`: Long,`requestJson`: RustBuffer.ByValue,`browserLocalesJson`: RustBuffer.ByValue,`clientRuntimeVersion`: RustBuffer.ByValue,`uniffiStatus`: UniffiRustCallStatus) = 
        part7.uniffi_qw_ffi_fn_method_session_language_preferences(`ptr`,`trackerHandle`,`requestJson`,`browserLocalesJson`,`clientRuntimeVersion`,`uniffiStatus`)
    
    override fun uniffi_qw_ffi_fn_method_session_local_data_state(`ptr`: Pointer,`uniffiStatus`: UniffiRustCallStatus) = 
        part7.uniffi_qw_ffi_fn_method_session_local_data_state(`ptr`,`uniffiStatus`)
    
    /**
     * size is forwarded unchanged, as in document_file_preview. Any check on path, name or size
     * happens on the native side.
     */
    override fun uniffi_qw_ffi_fn_method_session_local_file_preview(`ptr`: Pointer,`path`: RustBuffer.ByValue,`name`: RustBuffer.ByValue,`refId`: RustBuffer.ByValue,`size`: Long,`uniffiStatus`: UniffiRustCallStatus) = 
        part7.uniffi_qw_ffi_fn_method_session_local_file_preview(`ptr`,`path`,`name`,`refId`,`size`,`uniffiStatus`)
    
    override fun uniffi_qw_ffi_fn_method_session_login_flow(`ptr`: Pointer,`observer`: Long,`uniffiStatus`: UniffiRustCallStatus) = 
        part7.uniffi_qw_ffi_fn_method_session_login_flow(`ptr`,`observer`,`uniffiStatus`)
    
    override fun uniffi_qw_ffi_fn_method_session_login_with_dingtalk(`ptr`: Pointer,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_login_with_dingtalk(`ptr`,
    )
    override fun uniffi_qw_ffi_fn_method_session_login_with_phone_code(`ptr`: Pointer,`patch`: RustBuffer.ByValue,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_login_with_phone_code(`ptr`,`patch`,
    )
    override fun uniffi_qw_ffi_fn_method_session_logout(`ptr`: Pointer,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_logout(`ptr`,
    )
    override fun uniffi_qw_ffi_fn_method_session_logout_formal_login(`ptr`: Pointer,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_logout_formal_login(`ptr`,
    )
    /**
     * The markdown preview takes only a path and size. Unlike the other file previews, it has no
     * name or refId.
     */
    override fun uniffi_qw_ffi_fn_method_session_markdown_file_preview(`ptr`: Pointer,`path`: RustBuffer.ByValue,`size`: Long,`uniffiStatus`: UniffiRustCallStatus) = 
        part7.uniffi_qw_ffi_fn_method_session_markdown_file_preview(`ptr`,`path`,`size`,`uniffiStatus`)
    
    override fun uniffi_qw_ffi_fn_method_session_note_returned_to_foreground(`ptr`: Pointer,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_note_returned_to_foreground(`ptr`,
    )
    override fun uniffi_qw_ffi_fn_method_session_observe_account_profile(`ptr`: Pointer,`observer`: Long,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_observe_account_profile(`ptr`,`observer`,
    )
    override fun uniffi_qw_ffi_fn_method_session_observe_subscription_credits(`ptr`: Pointer,`observer`: Long,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_observe_subscription_credits(`ptr`,`observer`,
    )
    override fun uniffi_qw_ffi_fn_method_session_phone_binding_code_cooldown(`ptr`: Pointer,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_phone_binding_code_cooldown(`ptr`,
    )
    override fun uniffi_qw_ffi_fn_method_session_prepare_login_session(`ptr`: Pointer,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_prepare_login_session(`ptr`,
    )
    override fun uniffi_qw_ffi_fn_method_session_privacy_settings(`ptr`: Pointer,`uniffiStatus`: UniffiRustCallStatus) = 
        part7.uniffi_qw_ffi_fn_method_session_privacy_settings(`ptr`,`uniffiStatus`)
    
    override fun uniffi_qw_ffi_fn_method_session_qwen_note_token_provider(`ptr`: Pointer,`uniffiStatus`: UniffiRustCallStatus) = 
        part7.uniffi_qw_ffi_fn_method_session_qwen_note_token_provider(`ptr`,`uniffiStatus`)
    
    override fun uniffi_qw_ffi_fn_method_session_recover_chat_client(`ptr`: Pointer,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_recover_chat_client(`ptr`,
    )
    override fun uniffi_qw_ffi_fn_method_session_refresh_available_credits(`ptr`: Pointer,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_refresh_available_credits(`ptr`,
    )
    override fun uniffi_qw_ffi_fn_method_session_restore_formal_login(`ptr`: Pointer,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_restore_formal_login(`ptr`,
    )
    override fun uniffi_qw_ffi_fn_method_session_scheduled_session_history(`ptr`: Pointer,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_scheduled_session_history(`ptr`,
    )
    /**
     * The sessions pointer must refer to a live native object for the whole call. This layer only
     * forwards the address.
     */
    override fun uniffi_qw_ffi_fn_method_session_scheduled_task_workspace(`ptr`: Pointer,`payloadJson`: RustBuffer.ByValue,`sessions`: Pointer,`uniffiStatus`: UniffiRustCallStatus) = 
        part7.uniffi_qw_ffi_fn_method_session_scheduled_task_workspace(`ptr`,`payloadJson`,`sessions`,`uniffiStatus`)
    
    /**
     * callbackJson is forwarded as a RustBuffer into an async call. The buffer belongs to the
     * native side from the moment of the call, before the returned future finishes.
     */
    override fun uniffi_qw_ffi_fn_method_session_scheduled_tasks(`ptr`: Pointer,`callbackJson`: RustBuffer.ByValue,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_scheduled_tasks(`ptr`,`callbackJson`,
    )
    override fun uniffi_qw_ffi_fn_method_session_send_account_cancellation_code(`ptr`: Pointer,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_send_account_cancellation_code(`ptr`,
    )
    override fun uniffi_qw_ffi_fn_method_session_send_formal_phone_code(`ptr`: Pointer,`patch`: RustBuffer.ByValue,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_send_formal_phone_code(`ptr`,`patch`,
    )
    override fun uniffi_qw_ffi_fn_method_session_send_phone_binding_code(`ptr`: Pointer,`patch`: RustBuffer.ByValue,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_send_phone_binding_code(`ptr`,`patch`,
    )
    override fun uniffi_qw_ffi_fn_method_session_send_phone_code(`ptr`: Pointer,`patch`: RustBuffer.ByValue,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_send_phone_code(`ptr`,`patch`,
    )
    /**
     * The flag is passed as a single Byte, not a RustBuffer, so nothing is handed over for the
     * native side to free. Every value is forwarded unchanged, with no check that it is 0 or 1.
     */
    override fun uniffi_qw_ffi_fn_method_session_set_conversation_foreground(`ptr`: Pointer,`callbackJson`: Byte,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_set_conversation_foreground(`ptr`,`callbackJson`,
    )
    override fun uniffi_qw_ffi_fn_method_session_set_conversation_sidebar_visible(`ptr`: Pointer,`callbackJson`: Byte,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_set_conversation_sidebar_visible(`ptr`,`callbackJson`,
    )
    /**
     * The method returns Unit, so uniffiStatus is the only way to learn that setting the storage
     * failed.
     */
    override fun uniffi_qw_ffi_fn_method_session_set_conversation_storage(`ptr`: Pointer,`manager`: Pointer,`uniffiStatus`: UniffiRustCallStatus): Unit
        = part7.uniffi_qw_ffi_fn_method_session_set_conversation_storage(`ptr`,`manager`,`uniffiStatus`)
    override fun uniffi_qw_ffi_fn_method_session_set_displayed_conversation(`ptr`: Pointer,`conversationId`: RustBuffer.ByValue,`callbackJson`: Byte,`uniffiStatus`: UniffiRustCallStatus) = 
        part7.uniffi_qw_ffi_fn_method_session_set_displayed_conversation(`ptr`,`conversationId`,`callbackJson`,`uniffiStatus`)
    
    /**
     * listenerHandle is forwarded as a plain Long and is not retained here.
     */
    override fun uniffi_qw_ffi_fn_method_session_set_seat_recheck_listener(`ptr`: Pointer,`listenerHandle`: Long,`uniffiStatus`: UniffiRustCallStatus): Unit
        = part7.uniffi_qw_ffi_fn_method_session_set_seat_recheck_listener(`ptr`,`listenerHandle`,`uniffiStatus`)
    /**
     * The argument named callbackJson here is a Long, and tools is a Pointer. Both are forwarded
     * in the declared order, so swapping them changes what the native side receives.
     */
    override fun uniffi_qw_ffi_fn_method_session_shared_conversation_directory(`ptr`: Pointer,`callbackJson`: Long,`tools`: Pointer,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_shared_conversation_directory(`ptr`,`callbackJson`,`tools`,
    )
    override fun uniffi_qw_ffi_fn_method_session_skill_market(`ptr`: Pointer,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_skill_market(`ptr`,
    )
    override fun uniffi_qw_ffi_fn_method_session_start_session_title_notifications(`ptr`: Pointer,`observer`: Long,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_start_session_title_notifications(`ptr`,`observer`,
    )
    override fun uniffi_qw_ffi_fn_method_session_stop_session_title_notifications(`ptr`: Pointer,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_stop_session_title_notifications(`ptr`,
    )
    /**
     * Each RustBuffer.ByValue argument is consumed by the native side once the call is made. None
     * of these buffers may be reused or freed by the caller afterwards.
     */
    override fun uniffi_qw_ffi_fn_method_session_submit_account_cancellation(`ptr`: Pointer,`patch`: RustBuffer.ByValue,`password`: RustBuffer.ByValue,`code`: RustBuffer.ByValue,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_submit_account_cancellation(`ptr`,`patch`,`password`,`code`,
    )
    override fun uniffi_qw_ffi_fn_method_session_subscription_credits(`ptr`: Pointer,`callbackJson`: RustBuffer.ByValue,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_subscription_credits(`ptr`,`callbackJson`,
    )
    override fun uniffi_qw_ffi_fn_method_session_subscription_credits_snapshot(`ptr`: Pointer,`uniffiStatus`: UniffiRustCallStatus) = 
        part7.uniffi_qw_ffi_fn_method_session_subscription_credits_snapshot(`ptr`,`uniffiStatus`)
    
    override fun uniffi_qw_ffi_fn_method_session_update_nickname(`ptr`: Pointer,`patch`: RustBuffer.ByValue,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_update_nickname(`ptr`,`patch`,
    )
    override fun uniffi_qw_ffi_fn_method_session_upload_avatar(`ptr`: Pointer,`callbackJson`: RustBuffer.ByValue,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_upload_avatar(`ptr`,`callbackJson`,
    )
    /**
     * This is synchronous, unlike most session calls here. Its outcome must be read from
     * uniffiStatus before the result is used.
     */
    override fun uniffi_qw_ffi_fn_method_session_validate_startup_recovery(`ptr`: Pointer,`uniffiStatus`: UniffiRustCallStatus) = 
        part7.uniffi_qw_ffi_fn_method_session_validate_startup_recovery(`ptr`,`uniffiStatus`)
    
    override fun uniffi_qw_ffi_fn_method_session_verify_formal_phone_code(`ptr`: Pointer,`patch`: RustBuffer.ByValue,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_verify_formal_phone_code(`ptr`,`patch`,
    )
    override fun uniffi_qw_ffi_fn_method_session_website_preview(`ptr`: Pointer,
    ): Long
        = part7.uniffi_qw_ffi_fn_method_session_website_preview(`ptr`,
    )
    override fun uniffi_qw_ffi_fn_method_session_workspace_directory(`ptr`: Pointer,`observer`: Long,`uniffiStatus`: UniffiRustCallStatus) = 
        part7.uniffi_qw_ffi_fn_method_session_workspace_directory(`ptr`,`observer`,`uniffiStatus`)
    
    /**
     * Each settings analytics call forwards to libPart7 with its arguments unchanged. Calls
     * returning Unit report failure only through uniffiStatus.
     */
    override fun uniffi_qw_ffi_fn_method_settingsanalyticsbridge_about_clicked(`ptr`: Pointer,`uniffiStatus`: UniffiRustCallStatus): Unit
        = part7.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_about_clicked(`ptr`,`uniffiStatus`)
    /**
     * The Byte result is meaningful only when uniffiStatus reports success. On error, its value
     * must be ignored.
     */
    override fun uniffi_qw_ffi_fn_method_settingsanalyticsbridge_appearance_switch_clicked(`ptr`: Pointer,`theme`: RustBuffer.ByValue,`source`: RustBuffer.ByValue,`uniffiStatus`: UniffiRustCallStatus): Byte 
        = 
        
        part7.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_appearance_switch_clicked(`ptr`,`theme`,`source`,`uniffiStatus`)
        
    

    /**
     * confirmed is forwarded as a raw Byte with no normalisation. The Byte result must be read
     * only after uniffiStatus reports success.
     */
    override fun uniffi_qw_ffi_fn_method_settingsanalyticsbridge_logout_clicked(`ptr`: Pointer,`confirmed`: Byte,`uniffiStatus`: UniffiRustCallStatus): Byte 
        = 
        
        part7.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_logout_clicked(`ptr`,`confirmed`,`uniffiStatus`)
        
    

    /**
     * Two buffers and a Byte are forwarded in order. The buffers are consumed by the native side,
     * and the result follows the same status rule as the other Byte returns.
     */
    override fun uniffi_qw_ffi_fn_method_settingsanalyticsbridge_permission_go_clicked(`ptr`: Pointer,`permissionKey`: RustBuffer.ByValue,`platform`: RustBuffer.ByValue,`granted`: Byte,`uniffiStatus`: UniffiRustCallStatus): Byte 
        = 
        
        part7.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_permission_go_clicked(`ptr`,`permissionKey`,`platform`,`granted`,`uniffiStatus`)
        
    

    override fun uniffi_qw_ffi_fn_method_settingsanalyticsbridge_privacy_page_closed(`ptr`: Pointer,`uniffiStatus`: UniffiRustCallStatus): Unit
        = part7.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_privacy_page_closed(`ptr`,`uniffiStatus`)
    /**
     * alertCodes is consumed by the native call. Read the Byte result only after checking
     * uniffiStatus.
     */
    override fun uniffi_qw_ffi_fn_method_settingsanalyticsbridge_privacy_page_visible(`ptr`: Pointer,`alertCodes`: RustBuffer.ByValue,`uniffiStatus`: UniffiRustCallStatus): Byte 
        = 
        
        part7.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_privacy_page_visible(`ptr`,`alertCodes`,`uniffiStatus`)
        
    

    override fun uniffi_qw_ffi_fn_method_settingsanalyticsbridge_profile_edit_clicked(`ptr`: Pointer,`uniffiStatus`: UniffiRustCallStatus): Unit
        = part7.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_profile_edit_clicked(`ptr`,`uniffiStatus`)
    /**
     * organization is a RustBuffer handed to the native side. The caller must not free it after
     * this call.
     */
    override fun uniffi_qw_ffi_fn_method_settingsanalyticsbridge_profile_organization_clicked(`ptr`: Pointer,`organization`: RustBuffer.ByValue,`uniffiStatus`: UniffiRustCallStatus): Unit
        = part7.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_profile_organization_clicked(`ptr`,`organization`,`uniffiStatus`)
    override fun uniffi_qw_ffi_fn_method_settingsanalyticsbridge_profile_page_closed(`ptr`: Pointer,`uniffiStatus`: UniffiRustCallStatus): Unit
        = part7.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_profile_page_closed(`ptr`,`uniffiStatus`)

    /**
     * The Byte result is returned raw and is not converted to Boolean in this layer. The status
     * object is passed through unchanged. Native errors are written into it rather than thrown, so
     * the caller must inspect it after the call returns.
     */
    override fun uniffi_qw_ffi_fn_method_settingsanalyticsbridge_profile_page_visible(
        pointer: Pointer, value: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Byte = part7.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_profile_page_visible(pointer, value, status)

    override fun uniffi_qw_ffi_fn_method_settingsanalyticsbridge_shutdown(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part7.uniffi_qw_ffi_fn_method_settingsanalyticsbridge_shutdown(pointer, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_begin_search(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_begin_search(pointer, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_cancel_use(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_cancel_use(pointer, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_close_detail(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_close_detail(pointer, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_close_owner(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_close_owner(pointer, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_consume_use(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_consume_use(pointer, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_consume_use_request(
        pointer: Pointer, value: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Byte = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_consume_use_request(pointer, value, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_end_search(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_end_search(pointer, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_install(
        pointer: Pointer, value: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_install(pointer, value, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_load_next_page(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_load_next_page(pointer, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_open(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_open(pointer, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_open_detail(
        pointer: Pointer, value: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_open_detail(pointer, value, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_open_installed(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_open_installed(pointer, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_prepare_use(
        pointer: Pointer, value: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_prepare_use(pointer, value, status)

    /**
     * value and secondValue are both RustBuffer.ByValue, so swapping them still compiles. JNA
     * binds arguments by position, so the order must stay exactly as the native signature declares
     * it.
     */
    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_prepare_use_with_template(
        pointer: Pointer, value: RustBuffer.ByValue, secondValue: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_prepare_use_with_template(
        pointer, value, secondValue, status
    )

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_retry(
        pointer: Pointer, value: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_retry(pointer, value, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_select_category(
        pointer: Pointer, value: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_select_category(pointer, value, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_select_tab(
        pointer: Pointer, value: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_select_tab(pointer, value, status)

    /**
     * flag is forwarded as a raw Byte. Any mapping from a Kotlin Boolean has to happen before this
     * call.
     */
    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_set_enabled(
        pointer: Pointer, value: RustBuffer.ByValue, flag: Byte, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_set_enabled(pointer, value, flag, status)

    /**
     * The snapshot comes back as a RustBuffer passed by value. This layer neither reads nor frees
     * it, so releasing it is the receiver's job.
     */
    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_snapshot(
        pointer: Pointer, status: UniffiRustCallStatus
    ): RustBuffer.ByValue = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_snapshot(pointer, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_submit_search(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_submit_search(pointer, status)

    /**
     * This returns a Pointer to a native object rather than a buffer. The Long handle is passed
     * through as-is and is not checked here.
     */
    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_subscribe(
        pointer: Pointer, handle: Long, status: UniffiRustCallStatus
    ): Pointer = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_subscribe(pointer, handle, status) ?: NULL_HANDLE

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_uninstall(
        pointer: Pointer, value: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_uninstall(pointer, value, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketbridge_update_search(
        pointer: Pointer, value: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketbridge_update_search(pointer, value, status)

    override fun uniffi_qw_ffi_fn_method_skillmarketsubscription_shutdown(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_skillmarketsubscription_shutdown(pointer, status)

    /**
     * This is the only forwarder here with no UniffiRustCallStatus argument, so no status is
     * written for this call. The returned Long is the whole outcome the caller gets back.
     */
    override fun uniffi_qw_ffi_fn_method_startuprecoverybridge_clear_without_session(
        pointer: Pointer, value: RustBuffer.ByValue, secondValue: RustBuffer.ByValue, handle: Long
    ): Long = part8.uniffi_qw_ffi_fn_method_startuprecoverybridge_clear_without_session(
        pointer, value, secondValue, handle
    )

    /**
     * Two buffers go in and one buffer comes back. The returned buffer is not released here, the
     * same as every other RustBuffer result in this class.
     */
    override fun uniffi_qw_ffi_fn_method_startuprecoverybridge_complete(
        pointer: Pointer, value: RustBuffer.ByValue, secondValue: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): RustBuffer.ByValue = part8.uniffi_qw_ffi_fn_method_startuprecoverybridge_complete(
        pointer, value, secondValue, status
    )

    override fun uniffi_qw_ffi_fn_method_startuprecoverybridge_retry(
        pointer: Pointer, status: UniffiRustCallStatus
    ): RustBuffer.ByValue = part8.uniffi_qw_ffi_fn_method_startuprecoverybridge_retry(pointer, status)

    override fun uniffi_qw_ffi_fn_method_startuprecoverybridge_snapshot(
        pointer: Pointer, status: UniffiRustCallStatus
    ): RustBuffer.ByValue = part8.uniffi_qw_ffi_fn_method_startuprecoverybridge_snapshot(pointer, status)

    override fun uniffi_qw_ffi_fn_method_startuprecoverybridge_start(
        pointer: Pointer, status: UniffiRustCallStatus
    ): RustBuffer.ByValue = part8.uniffi_qw_ffi_fn_method_startuprecoverybridge_start(pointer, status)

    override fun uniffi_qw_ffi_fn_method_subscriptioncreditssubscription_shutdown(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_subscriptioncreditssubscription_shutdown(pointer, status)

    override fun uniffi_qw_ffi_fn_method_userbehaviordeliverybridge_discard(
        pointer: Pointer, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_userbehaviordeliverybridge_discard(pointer, status)

    override fun uniffi_qw_ffi_fn_method_userbehaviordeliverybridge_submit(
        pointer: Pointer, handle: Long, status: UniffiRustCallStatus
    ): RustBuffer.ByValue = part8.uniffi_qw_ffi_fn_method_userbehaviordeliverybridge_submit(pointer, handle, status)

    /**
     * handle and otherHandle are both Long, so a swapped pair compiles and silently passes each
     * value in the other's slot. Keep the order identical to the part8 declaration. The same holds
     * for the other begin_* methods that take two handles.
     */
    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_access(
        pointer: Pointer, handle: Long, otherHandle: Long, status: UniffiRustCallStatus
    ): Long = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_access(pointer, handle, otherHandle, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_access_members(
        pointer: Pointer, handle: Long, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_access_members(pointer, handle, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_deletion(
        pointer: Pointer, handle: Long, otherHandle: Long, status: UniffiRustCallStatus
    ): Long = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_deletion(pointer, handle, otherHandle, status)

    /**
     * Here the buffer comes before the handle, unlike the neighbouring websitepreviewbridge
     * methods. Do not align it with them.
     */
    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_notice_observation(
        pointer: Pointer, value: RustBuffer.ByValue, handle: Long, status: UniffiRustCallStatus
    ): Long = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_notice_observation(
        pointer, value, handle, status
    )

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_password(
        pointer: Pointer, handle: Long, otherHandle: Long, status: UniffiRustCallStatus
    ): Long = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_password(pointer, handle, otherHandle, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_publication(
        pointer: Pointer, handle: Long, otherHandle: Long, status: UniffiRustCallStatus
    ): Long = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_publication(
        pointer, handle, otherHandle, status
    )

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_publication_access(
        pointer: Pointer, handle: Long, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_publication_access(pointer, handle, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_publication_members(
        pointer: Pointer, handle: Long, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_publication_members(pointer, handle, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_rename(
        pointer: Pointer, handle: Long, otherHandle: Long, status: UniffiRustCallStatus
    ): Long = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_begin_rename(pointer, handle, otherHandle, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_access(
        pointer: Pointer, handle: Long, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_access(pointer, handle, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_deletion(
        pointer: Pointer, handle: Long, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_deletion(pointer, handle, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_password(
        pointer: Pointer, handle: Long, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_password(pointer, handle, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_publication(
        pointer: Pointer, handle: Long, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_publication(pointer, handle, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_rename(
        pointer: Pointer, handle: Long, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_cancel_rename(pointer, handle, status)

    /**
     * This takes two Longs, a buffer and a flag in a fixed positional order. A reordering that
     * keeps the types lined up would still compile, so check it against the part8 declaration.
     */
    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_classify_authorization_navigation(
        pointer: Pointer, handle: Long, otherHandle: Long, value: RustBuffer.ByValue, flag: Byte,
        status: UniffiRustCallStatus
    ): RustBuffer.ByValue = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_classify_authorization_navigation(
        pointer, handle, otherHandle, value, flag, status
    )

    /**
     * Both buffers and the result travel by value. The two RustBuffer arguments share a type, so
     * their order is checked only by position.
     */
    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_classify_navigation(
        pointer: Pointer, handle: Long, value: RustBuffer.ByValue, secondValue: RustBuffer.ByValue,
        status: UniffiRustCallStatus
    ): RustBuffer.ByValue = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_classify_navigation(
        pointer, handle, value, secondValue, status
    )

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_close_preview(
        pointer: Pointer, handle: Long, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_close_preview(pointer, handle, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_confirm_deletion(
        pointer: Pointer, handle: Long, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_confirm_deletion(pointer, handle, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_dismiss_notice(
        pointer: Pointer, handle: Long, value: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_dismiss_notice(pointer, handle, value, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_edit_password(
        pointer: Pointer, handle: Long, value: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_edit_password(pointer, handle, value, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_edit_rename(
        pointer: Pointer, handle: Long, value: RustBuffer.ByValue, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_edit_rename(pointer, handle, value, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_end_notice_observation(
        pointer: Pointer, handle: Long, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_end_notice_observation(pointer, handle, status)

    /**
     * flag is a raw Byte. Both finish_* methods forward it unchanged together with the handle of
     * the operation being finished.
     */
    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_access_members(
        pointer: Pointer, handle: Long, flag: Byte, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_access_members(pointer, handle, flag, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_publication_access(
        pointer: Pointer, handle: Long, flag: Byte, status: UniffiRustCallStatus
    ): Unit = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_publication_access(
        pointer, handle, flag, status
    )



    // Every override in this excerpt forwards its arguments unchanged to one part object and adds
    // no logic. flag is a Byte because a Boolean crosses the UniFFI boundary as a single byte, 0
    // for false and 1 for true. status is an out-parameter written by the native side; this layer
    // only passes it through and never reads it.
    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_publication_members(
        ptr: Pointer,
        handle: Long,
        flag: Byte,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_publication_members(
        ptr,
        handle,
        flag,
        status)

    // Here the buffer comes before the handle, unlike most methods in this family. JNA binds
    // native arguments by position, not by name, so the parameter order has to match the native
    // declaration exactly.
    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_settings(
        ptr: Pointer,
        buffer: RustBuffer.ByValue,
        handle: Long,
        status: UniffiRustCallStatus
    ): RustBuffer.ByValue = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_finish_settings(
        ptr,
        buffer,
        handle,
        status)

    // The Byte result is a lowered Boolean and is left unconverted here. Turning it back into a
    // Boolean happens above this layer.
    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_is_closed(
        ptr: Pointer,
        status: UniffiRustCallStatus
    ): Byte = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_is_closed(ptr, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_load_more_access_members(
        ptr: Pointer,
        handle: Long,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_load_more_access_members(
        ptr,
        handle,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_load_more_publication_members(
        ptr: Pointer,
        handle: Long,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_load_more_publication_members(
        ptr,
        handle,
        status)

    // target is a second native pointer passed alongside the receiver ptr. Both are forwarded
    // as-is, and the Long result is returned without inspection.
    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_open_preview(
        ptr: Pointer,
        handle: Long,
        target: Pointer,
        status: UniffiRustCallStatus
    ): Long = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_open_preview(
        ptr,
        handle,
        target,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_public_link(
        ptr: Pointer,
        handle: Long,
        flowId: Long,
        status: UniffiRustCallStatus
    ): RustBuffer.ByValue = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_public_link(
        ptr,
        handle,
        flowId,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_recheck_deletion(
        ptr: Pointer,
        buffer: RustBuffer.ByValue,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_recheck_deletion(
        ptr,
        buffer,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_recover_operation(
        ptr: Pointer,
        handle: Long,
        buffer: RustBuffer.ByValue,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_recover_operation(
        ptr,
        handle,
        buffer,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_refresh(
        ptr: Pointer,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_refresh(ptr, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_report_rendering_result(
        ptr: Pointer,
        handle: Long,
        buffer: RustBuffer.ByValue,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_report_rendering_result(
        ptr,
        handle,
        buffer,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_access(
        ptr: Pointer,
        handle: Long,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_access(
        ptr,
        handle,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_access_members(
        ptr: Pointer,
        handle: Long,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_access_members(
        ptr,
        handle,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_authorization(
        ptr: Pointer,
        handle: Long,
        flowId: Long,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_authorization(
        ptr,
        handle,
        flowId,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_password(
        ptr: Pointer,
        handle: Long,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_password(
        ptr,
        handle,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_publication(
        ptr: Pointer,
        handle: Long,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_publication(
        ptr,
        handle,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_publication_members(
        ptr: Pointer,
        handle: Long,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_publication_members(
        ptr,
        handle,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_publication_settings(
        ptr: Pointer,
        buffer: RustBuffer.ByValue,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_retry_publication_settings(
        ptr,
        buffer,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_search_access_members(
        ptr: Pointer,
        handle: Long,
        query: RustBuffer.ByValue,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_search_access_members(
        ptr,
        handle,
        query,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_search_publication_members(
        ptr: Pointer,
        handle: Long,
        query: RustBuffer.ByValue,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_search_publication_members(
        ptr,
        handle,
        query,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_set_access_mode(
        ptr: Pointer,
        handle: Long,
        mode: RustBuffer.ByValue,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_set_access_mode(
        ptr,
        handle,
        mode,
        status)

    // This call takes no handle, only the bridge pointer and a Boolean encoded as a Byte (0 or 1).
    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_set_foreground(
        ptr: Pointer,
        value: Byte,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_set_foreground(
        ptr,
        value,
        status)

    // enabled is a Boolean lowered to a Byte. Any value other than 0 or 1 reaches the native side
    // unchanged, because no check is made here.
    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_set_password_enabled(
        ptr: Pointer,
        handle: Long,
        enabled: Byte,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_set_password_enabled(
        ptr,
        handle,
        enabled,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_set_publication_access(
        ptr: Pointer,
        handle: Long,
        access: RustBuffer.ByValue,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_set_publication_access(
        ptr,
        handle,
        access,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_shutdown(
        ptr: Pointer,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_shutdown(ptr, status)

    // The RustBuffer comes back by value as a JNA struct. This layer neither reads nor frees it,
    // so releasing it is left to the caller.
    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_snapshot(
        ptr: Pointer,
        status: UniffiRustCallStatus
    ): RustBuffer.ByValue = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_snapshot(ptr, status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_access(
        ptr: Pointer,
        handle: Long,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_access(
        ptr,
        handle,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_password(
        ptr: Pointer,
        handle: Long,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_password(
        ptr,
        handle,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_publication(
        ptr: Pointer,
        handle: Long,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_publication(
        ptr,
        handle,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_rename(
        ptr: Pointer,
        handle: Long,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_submit_rename(
        ptr,
        handle,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_toggle_access_member(
        ptr: Pointer,
        handle: Long,
        member: RustBuffer.ByValue,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_toggle_access_member(
        ptr,
        handle,
        member,
        status)

    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_toggle_publication_member(
        ptr: Pointer,
        handle: Long,
        member: RustBuffer.ByValue,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_toggle_publication_member(
        ptr,
        handle,
        member,
        status)

    // No UniffiRustCallStatus is passed, so this call has no out-parameter through which an error
    // could come back. The returned Long is its only output. The same shape holds for authorize,
    // prepare and reload below, and for the workspace directory methods that take only ptr and
    // buffers.
    override fun uniffi_qw_ffi_fn_method_websitepreviewbridge_wait_for_change(
        ptr: Pointer,
        cursor: Long
    ): Long = part8.uniffi_qw_ffi_fn_method_websitepreviewbridge_wait_for_change(
        ptr,
        cursor)

    // buffer is the only input besides ptr. Whatever it must contain is decided by the
    // serialization above this layer, not here.
    override fun uniffi_qw_ffi_fn_method_websiterendering_authorize(
        ptr: Pointer,
        buffer: RustBuffer.ByValue
    ): Long = part8.uniffi_qw_ffi_fn_method_websiterendering_authorize(
        ptr,
        buffer)

    override fun uniffi_qw_ffi_fn_method_websiterendering_cancel_authorization(
        ptr: Pointer,
        handle: Long,
        flowId: Long,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websiterendering_cancel_authorization(
        ptr,
        handle,
        flowId,
        status)

    override fun uniffi_qw_ffi_fn_method_websiterendering_prepare(
        ptr: Pointer,
        buffer: RustBuffer.ByValue
    ): Long = part8.uniffi_qw_ffi_fn_method_websiterendering_prepare(
        ptr,
        buffer)

    override fun uniffi_qw_ffi_fn_method_websiterendering_release(
        ptr: Pointer,
        handle: Long,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_websiterendering_release(
        ptr,
        handle,
        status)

    override fun uniffi_qw_ffi_fn_method_websiterendering_reload(
        ptr: Pointer,
        handle: Long,
        flowId: Long
    ): Long = part8.uniffi_qw_ffi_fn_method_websiterendering_reload(
        ptr,
        handle,
        flowId)

    override fun uniffi_qw_ffi_fn_method_websiterendering_supports_owner_preview(
        ptr: Pointer,
        status: UniffiRustCallStatus
    ): Byte = part8.uniffi_qw_ffi_fn_method_websiterendering_supports_owner_preview(
        ptr,
        status)

    override fun uniffi_qw_ffi_fn_method_websiterendering_supports_site_session(
        ptr: Pointer,
        status: UniffiRustCallStatus
    ): Byte = part8.uniffi_qw_ffi_fn_method_websiterendering_supports_site_session(
        ptr,
        status)

    // workspace and accountId are both RustBuffers passed by value in this order. Swapping them
    // would still compile, since both have the same type, but the native side would receive them
    // the wrong way round.
    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_choose_workspace_for_settings(
        ptr: Pointer,
        workspace: RustBuffer.ByValue,
        accountId: RustBuffer.ByValue
    ): Long = part8.uniffi_qw_ffi_fn_method_workspacedirectorybridge_choose_workspace_for_settings(
        ptr,
        workspace,
        accountId)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_confirm_workspace_switch(
        ptr: Pointer
    ): Long = part8.uniffi_qw_ffi_fn_method_workspacedirectorybridge_confirm_workspace_switch(ptr)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_current(
        ptr: Pointer
    ): Long = part8.uniffi_qw_ffi_fn_method_workspacedirectorybridge_current(ptr)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_current_account_summary(
        ptr: Pointer
    ): Long = part8.uniffi_qw_ffi_fn_method_workspacedirectorybridge_current_account_summary(ptr)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_discard_identity_caches_after_departure(
        ptr: Pointer
    ): Long = part8.uniffi_qw_ffi_fn_method_workspacedirectorybridge_discard_identity_caches_after_departure(ptr)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_dismiss_workspace_selection(
        ptr: Pointer
    ): Long = part8.uniffi_qw_ffi_fn_method_workspacedirectorybridge_dismiss_workspace_selection(ptr)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_explain_credit_rejection(
        ptr: Pointer
    ): Long = part8.uniffi_qw_ffi_fn_method_workspacedirectorybridge_explain_credit_rejection(ptr)

    // analytics crosses as a Long handle in the same way. Unlike observe, this call takes a
    // status, so a failure to install is reported through it.
    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_install_analytics(
        ptr: Pointer,
        analytics: Long,
        status: UniffiRustCallStatus
    ) = part8.uniffi_qw_ffi_fn_method_workspacedirectorybridge_install_analytics(
        ptr,
        analytics,
        status)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_list(
        ptr: Pointer
    ): Long = part8.uniffi_qw_ffi_fn_method_workspacedirectorybridge_list(ptr)

    // callback is passed as a Long handle, not as an object, which is the form UniFFI uses for
    // callback interfaces. Nothing here keeps the referenced callback alive or releases it.
    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_observe(
        ptr: Pointer,
        callback: Long
    ): Long = part8.uniffi_qw_ffi_fn_method_workspacedirectorybridge_observe(
        ptr,
        callback)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_recheck_target_seat(
        ptr: Pointer
    ): Long = part8.uniffi_qw_ffi_fn_method_workspacedirectorybridge_recheck_target_seat(ptr)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_request_seat(
        ptr: Pointer
    ): Long = part8.uniffi_qw_ffi_fn_method_workspacedirectorybridge_request_seat(ptr)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_request_target_seat(
        ptr: Pointer
    ): Long = part8.uniffi_qw_ffi_fn_method_workspacedirectorybridge_request_target_seat(ptr)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_seat_access(
        ptr: Pointer
    ): Long = part8.uniffi_qw_ffi_fn_method_workspacedirectorybridge_seat_access(ptr)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_select(
        ptr: Pointer,
        buffer: RustBuffer.ByValue
    ): Long = part8.uniffi_qw_ffi_fn_method_workspacedirectorybridge_select(
        ptr,
        buffer)

    // This and the next three overrides route workspace directory calls to bufferDelegate, not to
    // marketAndWebsite like the rest of this family. The explicit body fixes which part handles
    // the call, and it compiles only while UniffiLibPart9 declares the member with this exact
    // signature.
    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_snapshot(
        ptr: Pointer,
        status: UniffiRustCallStatus
    ): RustBuffer.ByValue = part9.uniffi_qw_ffi_fn_method_workspacedirectorybridge_snapshot(
        ptr,
        status)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_workspace_administration_link(
        ptr: Pointer
    ): Long = part9.uniffi_qw_ffi_fn_method_workspacedirectorybridge_workspace_administration_link(ptr)

    override fun uniffi_qw_ffi_fn_method_workspacedirectorybridge_workspace_selection_snapshot(
        ptr: Pointer
    ): Long = part9.uniffi_qw_ffi_fn_method_workspacedirectorybridge_workspace_selection_snapshot(ptr)

    // This symbol belongs to workspacedirectorysubscription, a different native type from the
    // bridge methods above. The ptr given here therefore has to be a subscription pointer, not a
    // bridge pointer.
    override fun uniffi_qw_ffi_fn_method_workspacedirectorysubscription_shutdown(
        ptr: Pointer,
        status: UniffiRustCallStatus
    ) = part9.uniffi_qw_ffi_fn_method_workspacedirectorysubscription_shutdown(
        ptr,
        status)
}
