/*
 * Declares the Java side of a native library's C interface; JNA turns it into callable methods by
 * matching each method name to an exported symbol and each parameter, by position, to a C
 * argument. The functions follow UniFFI's usual groups. Clone and free manage references to native
 * objects held as opaque Pointers, and constructors create those objects from serialized
 * RustBuffer arguments. Method functions take the object pointer first and then its arguments. For
 * any object the order is constructor, then any number of method or clone calls, then one free for
 * each reference obtained. Synchronous functions report errors through a trailing
 * UniffiRustCallStatus, while those that return long and take no status start asynchronous work
 * and hand back a future handle.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Library;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

/**
 * JNA bindings for the first part of the native qw_ffi scaffolding functions.
 */
public interface UniffiLibPart0 extends Library {
    /**
     * Returns a pointer holding an extra reference to the same native object that ptr refers to.
     * Each reference obtained this way needs its own matching free call, so a clone without a free
     * keeps the object alive. JNA resolves the method by its exact name, so renaming it breaks the
     * binding when it is first called.
     */
    @NonNull Pointer uniffi_qw_ffi_fn_clone_aboutbridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    @NonNull Pointer uniffi_qw_ffi_fn_clone_accountprofilesubscription(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    @NonNull Pointer uniffi_qw_ffi_fn_clone_analyticseventsourcebridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    @NonNull Pointer uniffi_qw_ffi_fn_clone_artifactloadingsubscription(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    @NonNull Pointer uniffi_qw_ffi_fn_clone_authorizationsubscription(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    @NonNull Pointer uniffi_qw_ffi_fn_clone_automaticdiagnosticsbridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    @NonNull Pointer uniffi_qw_ffi_fn_clone_chatanalyticsbridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    @NonNull Pointer uniffi_qw_ffi_fn_clone_chatartifactdirectorybridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    @NonNull Pointer uniffi_qw_ffi_fn_clone_chatclientbridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    @NonNull Pointer uniffi_qw_ffi_fn_clone_chatcomposerattachmentupload(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    @NonNull Pointer uniffi_qw_ffi_fn_clone_chatcomposerbridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * Both arguments arrive as serialized buffers, and under UniFFI's rules the Rust side takes
     * ownership of them. The caller must not free or reuse those bytes after the call. The
     * returned pointer is only usable if the status reports success.
     */
    @NonNull Pointer uniffi_qw_ffi_fn_constructor_aboutbridge_new(@NonNull RustBuffer.ByValue config, @NonNull RustBuffer.ByValue locale, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * The two Pointer arguments are handles to other native objects created through this same
     * interface. They are passed as plain addresses in the same positions as the C signature, so
     * swapping analytics and subscriptions would still compile but would hand the native side the
     * wrong object.
     */
    @NonNull Pointer uniffi_qw_ffi_fn_constructor_automaticdiagnosticsbridge_new(@NonNull Pointer analytics, @NonNull RustBuffer.ByValue config, @NonNull RustBuffer.ByValue shell, @NonNull Pointer subscriptions, @NonNull UniffiRustCallStatus uniffiStatus);

    @NonNull Pointer uniffi_qw_ffi_fn_constructor_chatanalyticsbridge_new(@NonNull Pointer analytics, @NonNull RustBuffer.ByValue context, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * owner and context are raw 64-bit values passed straight through, not serialized buffers, so
     * they need no RustBuffer handling.
     */
    @NonNull Pointer uniffi_qw_ffi_fn_constructor_chatclientbridge_for_app_environment(@NonNull RustBuffer.ByValue environment, long owner, long context, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * Takes two object handles followed by two serialized buffers. Argument order must match the
     * native signature exactly, because JNA binds purely by position and type.
     */
    @NonNull Pointer uniffi_qw_ffi_fn_constructor_chatcomposerbridge_new(@NonNull Pointer runtime, @NonNull Pointer registry, @NonNull RustBuffer.ByValue context, @NonNull RustBuffer.ByValue timeouts, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * Releases one reference held by ptr. After this call ptr must never be passed to any function
     * again; the native object itself goes away only when every reference from the constructor and
     * from clones has been freed.
     */
    void uniffi_qw_ffi_fn_free_aboutbridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_free_accountprofilesubscription(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_free_analyticseventsourcebridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_free_artifactloadingsubscription(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_free_authorizationsubscription(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_free_automaticdiagnosticsbridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_free_chatanalyticsbridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_free_chatartifactdirectorybridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_free_chatclientbridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_free_chatcomposerattachmentupload(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_free_chatcomposerbridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * Returns nothing, so the only way to learn that the native call failed is to inspect
     * uniffiStatus afterwards. JNA passes the structure by reference and reads its fields back
     * once the call returns.
     */
    void uniffi_qw_ffi_fn_method_aboutbridge_check_update(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_aboutbridge_close_owner(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * UniFFI carries a boolean result as a byte. Any nonzero value means true, so callers should
     * test against 0 rather than against 1.
     */
    byte uniffi_qw_ffi_fn_method_aboutbridge_register_card_tap(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * The returned buffer belongs to the caller. It must be read and then released with the
     * library's rustbuffer free function, or its memory is never reclaimed.
     */
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_aboutbridge_snapshot(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * Being an ordinary method, shutdown does not release the handle. The matching free function
     * is still the only call that drops this reference.
     */
    void uniffi_qw_ffi_fn_method_accountprofilesubscription_shutdown(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_analyticseventsourcebridge_shutdown(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_artifactloadingsubscription_shutdown(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_authorizationsubscription_close_subscription(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_automaticdiagnosticsbridge_enter_background(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_automaticdiagnosticsbridge_enter_foreground(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_automaticdiagnosticsbridge_shutdown(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * Four serialized arguments of the same Java type follow ptr. The compiler cannot catch a
     * swapped artifactId and sessionId, and such a swap silently sends the wrong values.
     */
    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_action(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue action, @NonNull RustBuffer.ByValue artifactId, @NonNull RustBuffer.ByValue sessionId, @NonNull RustBuffer.ByValue source, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_all_entry_clicked(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue sessionId, @NonNull RustBuffer.ByValue source, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_card_closed(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue artifactId, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_card_hidden(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue artifactId, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * Returns a byte-encoded boolean, where 0 is false and nonzero is true. The result only counts
     * if uniffiStatus reports success.
     */
    byte uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_card_visible(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue artifactId, @NonNull RustBuffer.ByValue sessionId, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_closed(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue artifactId, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_list_page_destroyed(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue instanceId, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * artifactCount is a plain int placed before instanceId. Java has no unsigned int, so a count
     * above Integer.MAX_VALUE cannot be expressed here.
     */
    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_list_page_visible(@NonNull Pointer ptr, int artifactCount, @NonNull RustBuffer.ByValue instanceId, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_artifact_view_clicked(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue artifactId, @NonNull RustBuffer.ByValue sessionId, @NonNull RustBuffer.ByValue type, @NonNull RustBuffer.ByValue source, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_album_clicked(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_camera_clicked(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_entry_clicked(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_local_clicked(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_panel_closed(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * The int count sits between serialized arguments. Its position must stay third after ptr to
     * match the native parameter list.
     */
    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_pick_result(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue sessionId, @NonNull RustBuffer.ByValue status, int count, @NonNull RustBuffer.ByValue source, @NonNull RustBuffer.ByValue type, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_attachment_removed(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue attachmentId, @NonNull RustBuffer.ByValue type, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_chat_page_destroyed(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue sessionId, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * isEmpty is a boolean lowered to a byte: pass 1 for true and 0 for false. It sits between
     * source and sessionId, so its position is easy to misplace when editing.
     */
    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_chat_page_visible(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue source, byte isEmpty, @NonNull RustBuffer.ByValue sessionId, @NonNull RustBuffer.ByValue instanceId, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_copy_answer_clicked(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue sessionId, int charCount, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * changed is a byte-encoded boolean, where 1 means true and 0 means false, and it comes before
     * the serialized source argument.
     */
    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_panel_closed(@NonNull Pointer ptr, byte changed, @NonNull RustBuffer.ByValue source, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_panel_exposure_closed(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_panel_hidden(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * Takes its input as a serialized buffer and returns a byte-encoded boolean. The byte has to
     * be tested against 0 when it is lifted back into a Java boolean.
     */
    byte uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_panel_visible(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue captureExposure, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_model_selector_opened(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue source, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_more_menu_action_clicked(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue action, @NonNull RustBuffer.ByValue sessionId, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_more_menu_closed(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_more_menu_hidden(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * Byte-encoded boolean result, valid only when the call status reports success.
     */
    byte uniffi_qw_ffi_fn_method_chatanalyticsbridge_more_menu_visible(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_new_conversation_clicked(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_note_draft_manually_edited(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_observe_artifact_generation(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue artifactId, @NonNull RustBuffer.ByValue source, @NonNull RustBuffer.ByValue type, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_permission_result(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue record, @NonNull RustBuffer.ByValue name, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_answer_result(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue anchorMissing, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * Seven arguments follow ptr, and sizeBytes is the only primitive among them. It is a signed
     * 64-bit long, so sizes up to 2^63-1 pass through unchanged, while every other argument is
     * serialized into its own buffer.
     */
    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_attachment_upload_result(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue sessionId, @NonNull RustBuffer.ByValue type, @NonNull RustBuffer.ByValue status, @NonNull RustBuffer.ByValue attachmentId, long sizeBytes, @NonNull RustBuffer.ByValue errorReason, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_chat_delete_result(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue sessionId, @NonNull RustBuffer.ByValue failurePhase, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_first_token(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue sessionId, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_send_clicked(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue source, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_send_result(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue outcome, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_report_stop_clicked(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue source, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatanalyticsbridge_shutdown(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * There is no status parameter: the long returned is a UniFFI future handle. Errors surface
     * only when that future completes, and the future must be driven with the library's
     * rust-future poll, complete and free functions.
     */
    long uniffi_qw_ffi_fn_method_chatartifactdirectorybridge_directory(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue location, @NonNull RustBuffer.ByValue options);

    /**
     * The only synchronous directory method here. It returns a serialized snapshot that the caller
     * owns and must free after reading.
     */
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatartifactdirectorybridge_loading_snapshot(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * callbackId is passed through as a raw 64-bit value. The returned long is a future handle,
     * not a result value, so it must be completed before any outcome is known.
     */
    long uniffi_qw_ffi_fn_method_chatartifactdirectorybridge_observe_loading(@NonNull Pointer ptr, long callbackId);

    long uniffi_qw_ffi_fn_method_chatartifactdirectorybridge_root(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue location);

    /**
     * Asynchronous: the returned long identifies a pending native future. Reading it as a success
     * code or an object pointer would be wrong.
     */
    long uniffi_qw_ffi_fn_method_chatclientbridge_apply_question_intent(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue intent);

    /**
     * Takes only the object pointer, yet it still returns a future handle that must be completed
     * and freed like the others.
     */
    long uniffi_qw_ffi_fn_method_chatclientbridge_cancel_turn(@NonNull Pointer ptr);

    /**
     * The synchronous counterpart of load_content_older, which takes the same fileOrLocalId
     * argument. This variant returns its result directly in a caller-owned buffer and reports
     * errors through uniffiStatus.
     */
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatclientbridge_content_older(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue fileOrLocalId, @NonNull UniffiRustCallStatus uniffiStatus);

    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatclientbridge_content_parts(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue fileOrLocalId, @NonNull UniffiRustCallStatus uniffiStatus);

    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatclientbridge_content_window(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    long uniffi_qw_ffi_fn_method_chatclientbridge_create_chat(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue options);

    long uniffi_qw_ffi_fn_method_chatclientbridge_dismiss_failure_card(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue cardId);

    long uniffi_qw_ffi_fn_method_chatclientbridge_leave_current(@NonNull Pointer ptr);

    /**
     * timelineEntryId is a raw long rather than a serialized buffer, while direction is
     * serialized. The pair must stay in this order.
     */
    long uniffi_qw_ffi_fn_method_chatclientbridge_load_content_near(@NonNull Pointer ptr, long timelineEntryId, @NonNull RustBuffer.ByValue direction);

    long uniffi_qw_ffi_fn_method_chatclientbridge_load_content_older(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue fileOrLocalId);

    long uniffi_qw_ffi_fn_method_chatclientbridge_load_content_parts(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue fileOrLocalId);

    long uniffi_qw_ffi_fn_method_chatclientbridge_open_chat(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue chatId, @NonNull RustBuffer.ByValue options);

    /**
     * Differs from open_chat only by the trailing cancellation handle, a native object pointer
     * passed as a plain address. Its reference accounting follows the UniFFI rules for object
     * arguments.
     */
    long uniffi_qw_ffi_fn_method_chatclientbridge_open_chat_cancellable(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue chatId, @NonNull RustBuffer.ByValue options, @NonNull Pointer cancellation);

    long uniffi_qw_ffi_fn_method_chatclientbridge_prepare_connection(@NonNull Pointer ptr);

    /**
     * One of the few chat client methods that runs synchronously. It returns a serialized result
     * buffer that the caller must free, and its errors come back through uniffiStatus instead of a
     * future.
     */
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatclientbridge_present_user_message(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue model, @NonNull RustBuffer.ByValue viewId, @NonNull UniffiRustCallStatus uniffiStatus);

    long uniffi_qw_ffi_fn_method_chatclientbridge_prompt_queue(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue action);

    long uniffi_qw_ffi_fn_method_chatclientbridge_recover_connection(@NonNull Pointer ptr);

    long uniffi_qw_ffi_fn_method_chatclientbridge_respond_to_permission(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue response);

    long uniffi_qw_ffi_fn_method_chatclientbridge_respond_to_question(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue response);

    long uniffi_qw_ffi_fn_method_chatclientbridge_restart_acp(@NonNull Pointer ptr);

    long uniffi_qw_ffi_fn_method_chatclientbridge_retry_connection(@NonNull Pointer ptr);

    long uniffi_qw_ffi_fn_method_chatclientbridge_retry_presentation_metadata(@NonNull Pointer ptr);

    long uniffi_qw_ffi_fn_method_chatclientbridge_retry_prompt(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue action);

    long uniffi_qw_ffi_fn_method_chatclientbridge_send_prompt(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue action);

    long uniffi_qw_ffi_fn_method_chatclientbridge_set_lifecycle(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue lifecycle);

    /**
     * Synchronous and returns nothing, so any failure to apply the given buffer is visible only
     * through uniffiStatus.
     */
    void uniffi_qw_ffi_fn_method_chatclientbridge_set_skill_display_language(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue localeJson, @NonNull UniffiRustCallStatus uniffiStatus);

    long uniffi_qw_ffi_fn_method_chatclientbridge_shutdown(@NonNull Pointer ptr);

    long uniffi_qw_ffi_fn_method_chatclientbridge_snapshot(@NonNull Pointer ptr);

    /**
     * Registers interest using a raw 64-bit callbackId. The return value is a future handle to
     * complete, not a subscription object.
     */
    long uniffi_qw_ffi_fn_method_chatclientbridge_subscribe(@NonNull Pointer ptr, long callbackId);

    /**
     * Unlike subscribe, this call is synchronous and returns a new native object pointer. That
     * pointer carries a reference the caller owns and must eventually release with the free
     * function for its type.
     */
    @NonNull Pointer uniffi_qw_ffi_fn_method_chatclientbridge_subscribe_content(@NonNull Pointer ptr, long callbackId, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * Takes only the object pointer and returns a future handle. The upload's outcome is known
     * only after that future completes.
     */
    long uniffi_qw_ffi_fn_method_chatcomposerattachmentupload_run(@NonNull Pointer ptr);

    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatcomposerbridge_add_listening_attachments(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue sessionId, @NonNull RustBuffer.ByValue attachmentIdsJson, @NonNull UniffiRustCallStatus uniffiStatus);

    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatcomposerbridge_append_transcript(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue sessionId, @NonNull RustBuffer.ByValue text, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatcomposerbridge_closecontext(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue sessionId, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * Returns a byte-encoded boolean, where nonzero means true. Both identifiers arrive as
     * serialized buffers owned by the Rust side after the call.
     */
    byte uniffi_qw_ffi_fn_method_chatcomposerbridge_consume_effect(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue sessionId, @NonNull RustBuffer.ByValue effectId, @NonNull UniffiRustCallStatus uniffiStatus);

    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatcomposerbridge_copy_draft(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue sessionId, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * currentDraftId is a plain long here, while replace_draft and remove_attachment take draftId
     * as a serialized buffer. Callers must serialize it for those functions but pass the raw value
     * here.
     */
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatcomposerbridge_edit_draft(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue sessionId, long currentDraftId, @NonNull RustBuffer.ByValue operation, @NonNull UniffiRustCallStatus uniffiStatus);

    byte uniffi_qw_ffi_fn_method_chatcomposerbridge_has_unsent_draft(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue sessionId, @NonNull RustBuffer.ByValue identifier, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * Mixes argument forms. draftId is a raw long, insertionIndex is a serialized buffer and not
     * an int, and attachmentCount is a plain int. Each must keep its position for JNA's positional
     * binding.
     */
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatcomposerbridge_insert_resource(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue sessionId, long draftId, @NonNull RustBuffer.ByValue insertionIndex, int attachmentCount, @NonNull RustBuffer.ByValue kind, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * runner is an object handle passed in. The pointer returned is a new native object that the
     * caller owns and must free once it is no longer needed.
     */
    @NonNull Pointer uniffi_qw_ffi_fn_method_chatcomposerbridge_register_attachment(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue sessionId, @NonNull Pointer runner, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * Returns a byte-encoded boolean. Unlike most composer methods it takes no sessionId; its two
     * arguments are identifier and draftId, both serialized.
     */
    byte uniffi_qw_ffi_fn_method_chatcomposerbridge_remove_attachment(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue identifier, @NonNull RustBuffer.ByValue draftId, @NonNull UniffiRustCallStatus uniffiStatus);

    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatcomposerbridge_replace_draft(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue sessionId, @NonNull RustBuffer.ByValue text, @NonNull RustBuffer.ByValue draftId, @NonNull UniffiRustCallStatus uniffiStatus);

    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatcomposerbridge_retained_attachment_ids(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue sessionId, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * Byte-encoded boolean result, where 0 is false and nonzero is true. It is only meaningful
     * when uniffiStatus reports success.
     */
    byte uniffi_qw_ffi_fn_method_chatcomposerbridge_set_draft_text(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue sessionId, @NonNull RustBuffer.ByValue text, @NonNull UniffiRustCallStatus uniffiStatus);

    void uniffi_qw_ffi_fn_method_chatcomposerbridge_shutdown(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffiStatus);

    /**
     * setupReady is a boolean passed as a byte, 1 for true and 0 for false. The snapshot buffer
     * returned belongs to the caller and must be freed after it is read.
     */
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatcomposerbridge_snapshot(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue sessionId, byte setupReady, @NonNull UniffiRustCallStatus uniffiStatus);
}
