/*
 * Declares native functions that JNA binds by name in the loaded Rust library. Four families that
 * take a future handle drive UniFFI async calls, one function per result type: poll makes
 * progress, complete reads the result, cancel stops the future and free releases it. Each checksum
 * function returns a 16-bit value for one exported function or method, which UniFFI bindings
 * compare with expected values when loading the library. Nothing is stored here, and each call
 * goes straight to native code.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Library;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

/**
 * Extending Library lets JNA build a proxy whose methods call native symbols with exactly these
 * names, so renaming a method breaks its binding.
 */
public interface UniffiLibPart10 extends Library {

    /**
     * Under UniFFI's async protocol, cancelling does not free the future, so free is still needed
     * for the same handle.
     */
    void ffi_qw_ffi_rust_future_cancel_f32(long handle);

    void ffi_qw_ffi_rust_future_cancel_f64(long handle);

    void ffi_qw_ffi_rust_future_cancel_i16(long handle);

    void ffi_qw_ffi_rust_future_cancel_i32(long handle);

    void ffi_qw_ffi_rust_future_cancel_i64(long handle);

    void ffi_qw_ffi_rust_future_cancel_pointer(long handle);

    void ffi_qw_ffi_rust_future_cancel_rust_buffer(long handle);

    void ffi_qw_ffi_rust_future_cancel_u16(long handle);

    void ffi_qw_ffi_rust_future_cancel_u32(long handle);

    void ffi_qw_ffi_rust_future_cancel_u64(long handle);

    void ffi_qw_ffi_rust_future_cancel_void(long handle);

    /**
     * Call this once poll reports the future ready. It returns the result and records any error or
     * panic in callStatus, which JNA passes by address because UniffiRustCallStatus is a plain
     * Structure.
     */
    float ffi_qw_ffi_rust_future_complete_f32(long handle, @NonNull UniffiRustCallStatus callStatus);

    /**
     * f32 and f64 map directly to Java float and double, so no sign reinterpretation applies to
     * them.
     */
    double ffi_qw_ffi_rust_future_complete_f64(long handle, @NonNull UniffiRustCallStatus callStatus);

    short ffi_qw_ffi_rust_future_complete_i16(long handle, @NonNull UniffiRustCallStatus callStatus);

    int ffi_qw_ffi_rust_future_complete_i32(long handle, @NonNull UniffiRustCallStatus callStatus);

    long ffi_qw_ffi_rust_future_complete_i64(long handle, @NonNull UniffiRustCallStatus callStatus);

    byte ffi_qw_ffi_rust_future_complete_i8(long handle, @NonNull UniffiRustCallStatus callStatus);

    /**
     * JNA's Pointer only wraps the returned native address and frees nothing when it is collected.
     */
    @NonNull
    Pointer ffi_qw_ffi_rust_future_complete_pointer(long handle, @NonNull UniffiRustCallStatus callStatus);

    /**
     * The ByValue type tells JNA that the native function returns the struct itself rather than a
     * pointer to it.
     */
    @NonNull
    RustBuffer.ByValue ffi_qw_ffi_rust_future_complete_rust_buffer(long handle, @NonNull UniffiRustCallStatus callStatus);

    /**
     * Unsigned results use the signed Java type of the same width, so a u16 of 65535 arrives as
     * short -1, and Short.toUnsignedInt reads it as 65535.
     */
    short ffi_qw_ffi_rust_future_complete_u16(long handle, @NonNull UniffiRustCallStatus callStatus);

    int ffi_qw_ffi_rust_future_complete_u32(long handle, @NonNull UniffiRustCallStatus callStatus);

    /**
     * i64 and u64 both return long, and only the function name tells the caller to read the bits
     * as unsigned.
     */
    long ffi_qw_ffi_rust_future_complete_u64(long handle, @NonNull UniffiRustCallStatus callStatus);

    /**
     * This gives no value but still matters, because an error raised by the future surfaces here
     * in callStatus.
     */
    void ffi_qw_ffi_rust_future_complete_void(long handle, @NonNull UniffiRustCallStatus callStatus);

    /**
     * Releases the Rust future behind the handle; after this, the handle must not be polled,
     * completed or cancelled.
     */
    void ffi_qw_ffi_rust_future_free_f32(long handle);

    void ffi_qw_ffi_rust_future_free_f64(long handle);

    void ffi_qw_ffi_rust_future_free_i16(long handle);

    void ffi_qw_ffi_rust_future_free_i32(long handle);

    void ffi_qw_ffi_rust_future_free_i64(long handle);

    void ffi_qw_ffi_rust_future_free_i8(long handle);

    void ffi_qw_ffi_rust_future_free_pointer(long handle);

    void ffi_qw_ffi_rust_future_free_rust_buffer(long handle);

    void ffi_qw_ffi_rust_future_free_u16(long handle);

    void ffi_qw_ffi_rust_future_free_u32(long handle);

    void ffi_qw_ffi_rust_future_free_u64(long handle);

    void ffi_qw_ffi_rust_future_free_void(long handle);

    /**
     * This does not block: Rust later invokes callback with callbackData and a code saying whether
     * the future is ready or must be polled again.
     */
    void ffi_qw_ffi_rust_future_poll_f32(long handle, @NonNull UniffiRustFutureContinuationCallback callback, long callbackData);

    void ffi_qw_ffi_rust_future_poll_f64(long handle, @NonNull UniffiRustFutureContinuationCallback callback, long callbackData);

    void ffi_qw_ffi_rust_future_poll_i16(long handle, @NonNull UniffiRustFutureContinuationCallback callback, long callbackData);

    void ffi_qw_ffi_rust_future_poll_i32(long handle, @NonNull UniffiRustFutureContinuationCallback callback, long callbackData);

    void ffi_qw_ffi_rust_future_poll_i64(long handle, @NonNull UniffiRustFutureContinuationCallback callback, long callbackData);

    /**
     * The callback object must stay reachable in Java until Rust invokes it, because JNA ties the
     * native callback stub to that object.
     */
    void ffi_qw_ffi_rust_future_poll_pointer(long handle, @NonNull UniffiRustFutureContinuationCallback callback, long callbackData);

    void ffi_qw_ffi_rust_future_poll_rust_buffer(long handle, @NonNull UniffiRustFutureContinuationCallback callback, long callbackData);

    void ffi_qw_ffi_rust_future_poll_u16(long handle, @NonNull UniffiRustFutureContinuationCallback callback, long callbackData);

    void ffi_qw_ffi_rust_future_poll_u32(long handle, @NonNull UniffiRustFutureContinuationCallback callback, long callbackData);

    void ffi_qw_ffi_rust_future_poll_u64(long handle, @NonNull UniffiRustFutureContinuationCallback callback, long callbackData);

    /**
     * A future with no result goes through the same poll and callback cycle before complete_void
     * is called.
     */
    void ffi_qw_ffi_rust_future_poll_void(long handle, @NonNull UniffiRustFutureContinuationCallback callback, long callbackData);

    /**
     * Each checksum is derived on the Rust side from the named item's signature. A value other
     * than the one the bindings expect means the library and these declarations come from
     * different definitions.
     */
    short uniffi_qw_ffi_checksum_func_application_data_loading_policy();

    /**
     * The short return is signed, so a checksum of 50000 reads as -15536 and must be compared
     * under the same convention.
     */
    short uniffi_qw_ffi_checksum_func_apply_remote_configuration();

    short uniffi_qw_ffi_checksum_func_chat_desktop_tool_is_skipped();

    short uniffi_qw_ffi_checksum_func_chat_group_desktop_timeline();

    short uniffi_qw_ffi_checksum_func_chat_group_timeline();

    short uniffi_qw_ffi_checksum_func_chat_listening_submission_rejection();

    short uniffi_qw_ffi_checksum_func_chat_maximum_attachment_bytes();

    short uniffi_qw_ffi_checksum_func_chat_maximum_attachments();

    short uniffi_qw_ffi_checksum_func_chat_parse_barn_reference();

    short uniffi_qw_ffi_checksum_func_chat_present_tool_artifacts();

    short uniffi_qw_ffi_checksum_func_chat_project_markdown();

    short uniffi_qw_ffi_checksum_func_chat_project_message_markdown();

    short uniffi_qw_ffi_checksum_func_chat_project_user_text_links();

    short uniffi_qw_ffi_checksum_func_chat_prompt_file_open_action();

    short uniffi_qw_ffi_checksum_func_chat_queue_capacity();

    short uniffi_qw_ffi_checksum_func_chat_remaining_selectable_attachments();

    short uniffi_qw_ffi_checksum_func_chat_renders_mime_as_image();

    short uniffi_qw_ffi_checksum_func_chat_resolve_artifact_size();

    short uniffi_qw_ffi_checksum_func_chat_select_attachments();

    short uniffi_qw_ffi_checksum_func_chat_submission_decision();

    short uniffi_qw_ffi_checksum_func_chat_tool_icon_with_status();

    short uniffi_qw_ffi_checksum_func_chat_tool_is_skipped();

    short uniffi_qw_ffi_checksum_func_chat_tool_skip_deadline_ms();

    short uniffi_qw_ffi_checksum_func_chat_upload_name_seed();

    short uniffi_qw_ffi_checksum_func_evaluate_qwen_note_web_cookie_payload();

    short uniffi_qw_ffi_checksum_func_feedback_description_edit();

    short uniffi_qw_ffi_checksum_func_file_preview_download_allowed();

    short uniffi_qw_ffi_checksum_func_file_preview_html_document();

    short uniffi_qw_ffi_checksum_func_file_preview_html_max_bytes();

    short uniffi_qw_ffi_checksum_func_file_preview_kind();

    short uniffi_qw_ffi_checksum_func_generate_client_turn_id();

    short uniffi_qw_ffi_checksum_func_group_phone_3_4_4();

    short uniffi_qw_ffi_checksum_func_group_workspace_members();

    short uniffi_qw_ffi_checksum_func_initialize_logging();

    short uniffi_qw_ffi_checksum_func_initialize_logging_with_diagnostics();

    short uniffi_qw_ffi_checksum_func_install_analytics_account_reporter();

    short uniffi_qw_ffi_checksum_func_install_performance_monitoring();

    short uniffi_qw_ffi_checksum_func_ios_video_engine_gray_enabled();

    short uniffi_qw_ffi_checksum_func_is_submittable_phone();

    short uniffi_qw_ffi_checksum_func_is_svg_preview_source();

    short uniffi_qw_ffi_checksum_func_key_value_user_partition();

    short uniffi_qw_ffi_checksum_func_network_environment_base_url();

    short uniffi_qw_ffi_checksum_func_new_task_greeting();

    short uniffi_qw_ffi_checksum_func_normalize_phone_input();

    short uniffi_qw_ffi_checksum_func_order_sidebar_sessions();

    short uniffi_qw_ffi_checksum_func_qwen_note_web_cookie_clearance();

    short uniffi_qw_ffi_checksum_func_qwen_note_web_cookie_request();

    short uniffi_qw_ffi_checksum_func_qwen_note_web_uses_prerelease_host();

    short uniffi_qw_ffi_checksum_func_remote_configuration_namespaces();

    short uniffi_qw_ffi_checksum_func_reset_analytics_sdk();

    short uniffi_qw_ffi_checksum_func_safe_download_file_name();

    short uniffi_qw_ffi_checksum_func_shutdown_analytics_account_reporter();

    short uniffi_qw_ffi_checksum_func_skill_use_merged_draft();

    short uniffi_qw_ffi_checksum_func_submit_analytics_account();

    short uniffi_qw_ffi_checksum_func_subscription_management_url();

    short uniffi_qw_ffi_checksum_func_voice_memo_destination();

    short uniffi_qw_ffi_checksum_func_voice_memo_merged_draft();

    short uniffi_qw_ffi_checksum_func_voice_memo_transcript_is_consumable();

    short uniffi_qw_ffi_checksum_func_workspace_avatar();

    short uniffi_qw_ffi_checksum_func_write_log();

    /**
     * Method checksums are named after the exported object, written as one lowercase word,
     * followed by the method name.
     */
    short uniffi_qw_ffi_checksum_method_aboutbridge_check_update();

    short uniffi_qw_ffi_checksum_method_aboutbridge_close_owner();

    short uniffi_qw_ffi_checksum_method_aboutbridge_register_card_tap();

    short uniffi_qw_ffi_checksum_method_aboutbridge_snapshot();

    short uniffi_qw_ffi_checksum_method_accountprofilesubscription_shutdown();

    short uniffi_qw_ffi_checksum_method_analyticseventsourcebridge_shutdown();

    short uniffi_qw_ffi_checksum_method_artifactloadingsubscription_shutdown();

    short uniffi_qw_ffi_checksum_method_authorizationsubscription_close_subscription();

    short uniffi_qw_ffi_checksum_method_automaticdiagnosticsbridge_enter_background();

    short uniffi_qw_ffi_checksum_method_automaticdiagnosticsbridge_enter_foreground();

    short uniffi_qw_ffi_checksum_method_automaticdiagnosticsbridge_shutdown();

    /**
     * Each chatanalyticsbridge method has its own checksum symbol, so every method is checked
     * separately.
     */
    short uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_action();

    short uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_all_entry_clicked();

    short uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_card_closed();

    short uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_card_hidden();

    short uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_card_visible();

    short uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_closed();

    short uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_list_page_destroyed();

    short uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_list_page_visible();

    short uniffi_qw_ffi_checksum_method_chatanalyticsbridge_artifact_view_clicked();

    short uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_album_clicked();

    /**
     * Like every checksum here, this takes no arguments and no call status, so it reports nothing
     * beyond its return value.
     */
    short uniffi_qw_ffi_checksum_method_chatanalyticsbridge_attachment_camera_clicked();
}
