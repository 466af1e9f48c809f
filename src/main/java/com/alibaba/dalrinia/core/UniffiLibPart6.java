/*
 * Declares the native entry points of a Rust library that JNA binds by exact symbol name, using
 * UniFFI's calling conventions. Each object crosses as a Pointer handle: a clone call yields a
 * second handle to the same object, and each handle is later given once to the matching free call.
 * Calls that report errors synchronously take a UniffiRustCallStatus that native code fills in,
 * and the caller must check it before trusting the return value. Calls that return long and take
 * no status instead return a future handle, under UniFFI's async convention. Structured arguments
 * and results cross as RustBuffer.ByValue holding serialized bytes.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Library;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

/**
 * Extending Library lets JNA build a proxy whose methods forward to the native functions with the
 * same names. JNA resolves a symbol when its method is first invoked, so a renamed or misspelled
 * method fails at that call rather than at load time.
 */
public interface UniffiLibPart6 extends Library {
    /**
     * Under UniFFI's handle convention this returns a second handle to the same native object and
     * leaves the input handle valid. The input handle and the result must each reach the matching
     * free call exactly once.
     */
    @NonNull Pointer uniffi_qw_ffi_fn_clone_logging(
        @NonNull Pointer handle,
        @NonNull UniffiRustCallStatus status
    );

    @NonNull Pointer uniffi_qw_ffi_fn_clone_loginflowbridge(
        @NonNull Pointer handle,
        @NonNull UniffiRustCallStatus status
    );

    @NonNull Pointer uniffi_qw_ffi_fn_clone_loginstartupsubscription(
        @NonNull Pointer handle,
        @NonNull UniffiRustCallStatus status
    );

    @NonNull Pointer uniffi_qw_ffi_fn_clone_markdownfilepreviewbridge(
        @NonNull Pointer handle,
        @NonNull UniffiRustCallStatus status
    );

    @NonNull Pointer uniffi_qw_ffi_fn_clone_markdownfilepreviewcancellation(
        @NonNull Pointer handle,
        @NonNull UniffiRustCallStatus status
    );

    @NonNull Pointer uniffi_qw_ffi_fn_clone_mediafileplayback(
        @NonNull Pointer handle,
        @NonNull UniffiRustCallStatus status
    );

    @NonNull Pointer uniffi_qw_ffi_fn_clone_mediafilepreviewbridge(
        @NonNull Pointer handle,
        @NonNull UniffiRustCallStatus status
    );

    @NonNull Pointer uniffi_qw_ffi_fn_clone_privacyloadingsubscription(
        @NonNull Pointer handle,
        @NonNull UniffiRustCallStatus status
    );

    @NonNull Pointer uniffi_qw_ffi_fn_clone_privacysettingsbridge(
        @NonNull Pointer handle,
        @NonNull UniffiRustCallStatus status
    );

    @NonNull Pointer uniffi_qw_ffi_fn_clone_qwennotetokenbridge(
        @NonNull Pointer handle,
        @NonNull UniffiRustCallStatus status
    );

    @NonNull Pointer uniffi_qw_ffi_fn_clone_scheduledsessionhistorybridge(
        @NonNull Pointer handle,
        @NonNull UniffiRustCallStatus status
    );

    @NonNull Pointer uniffi_qw_ffi_fn_clone_scheduledsessionhistorysubscription(
        @NonNull Pointer handle,
        @NonNull UniffiRustCallStatus status
    );

    @NonNull Pointer uniffi_qw_ffi_fn_clone_scheduledtaskworkspacebridge(
        @NonNull Pointer handle,
        @NonNull UniffiRustCallStatus status
    );

    /**
     * Gives back one handle obtained from a clone or a constructor. Afterwards that handle must
     * not be passed to any call again, including a second free, because the native object may
     * already have been dropped.
     */
    void uniffi_qw_ffi_fn_free_logging(
        @NonNull Pointer handle,
        @NonNull UniffiRustCallStatus status
    );

    void uniffi_qw_ffi_fn_free_loginflowbridge(
        @NonNull Pointer handle,
        @NonNull UniffiRustCallStatus status
    );

    void uniffi_qw_ffi_fn_free_loginstartupsubscription(
        @NonNull Pointer handle,
        @NonNull UniffiRustCallStatus status
    );

    void uniffi_qw_ffi_fn_free_markdownfilepreviewbridge(
        @NonNull Pointer handle,
        @NonNull UniffiRustCallStatus status
    );

    void uniffi_qw_ffi_fn_free_markdownfilepreviewcancellation(
        @NonNull Pointer handle,
        @NonNull UniffiRustCallStatus status
    );

    void uniffi_qw_ffi_fn_free_mediafileplayback(
        @NonNull Pointer handle,
        @NonNull UniffiRustCallStatus status
    );

    void uniffi_qw_ffi_fn_free_mediafilepreviewbridge(
        @NonNull Pointer handle,
        @NonNull UniffiRustCallStatus status
    );

    void uniffi_qw_ffi_fn_free_privacyloadingsubscription(
        @NonNull Pointer handle,
        @NonNull UniffiRustCallStatus status
    );

    void uniffi_qw_ffi_fn_free_privacysettingsbridge(
        @NonNull Pointer handle,
        @NonNull UniffiRustCallStatus status
    );

    void uniffi_qw_ffi_fn_free_qwennotetokenbridge(
        @NonNull Pointer handle,
        @NonNull UniffiRustCallStatus status
    );

    void uniffi_qw_ffi_fn_free_scheduledsessionhistorybridge(
        @NonNull Pointer handle,
        @NonNull UniffiRustCallStatus status
    );

    void uniffi_qw_ffi_fn_free_scheduledsessionhistorysubscription(
        @NonNull Pointer handle,
        @NonNull UniffiRustCallStatus status
    );

    void uniffi_qw_ffi_fn_free_scheduledtaskworkspacebridge(
        @NonNull Pointer handle,
        @NonNull UniffiRustCallStatus status
    );

    /**
     * Registers the table of Java callbacks that native code calls to reach the foreign
     * implementation of the media playback interface. Native code keeps only a pointer to the
     * structure's memory. The caller must therefore keep vtable strongly reachable for as long as
     * native code may call through it, or JNA can release that memory.
     */
    void uniffi_qw_ffi_fn_init_callback_vtable_mediafileplayback(
        @NonNull UniffiVTableCallbackInterfaceMediaFilePlayback vtable
    );

    /**
     * There is no status parameter, so under the async convention the long is a future handle. The
     * snapshot, or any error, is obtained when that future completes, not from this value.
     * timeoutMillis passes through as a 64-bit value.
     */
    long uniffi_qw_ffi_fn_method_localfilepreviewbridge_next_snapshot(
        @NonNull Pointer ptr,
        long timeoutMillis
    );

    /**
     * This call is synchronous, and the result comes back as serialized bytes in a buffer that the
     * caller now owns and must lift and then free. If status reports an error, the buffer holds no
     * valid result.
     */
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_localfilepreviewbridge_office_snapshot(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    long uniffi_qw_ffi_fn_method_localfilepreviewbridge_office_token(
        @NonNull Pointer ptr,
        @NonNull Pointer callback
    );

    long uniffi_qw_ffi_fn_method_localfilepreviewbridge_previous_page(
        @NonNull Pointer ptr
    );

    /**
     * RustBuffer arguments passed by value transfer ownership to native code under UniFFI. After
     * the call the caller must neither free nor reuse documentId or request.
     */
    long uniffi_qw_ffi_fn_method_localfilepreviewbridge_refresh_office_token(
        @NonNull Pointer ptr,
        @NonNull RustBuffer.ByValue documentId,
        @NonNull RustBuffer.ByValue request,
        @NonNull Pointer callback
    );

    long uniffi_qw_ffi_fn_method_localfilepreviewbridge_render_svg(
        @NonNull Pointer ptr,
        @NonNull RustBuffer.ByValue svgText
    );

    /**
     * Compared with render_svg, this adds widthPx as a 32-bit int after the text buffer. JNA
     * matches parameters by position, not by name, so the order here must follow the native
     * signature exactly.
     */
    long uniffi_qw_ffi_fn_method_localfilepreviewbridge_render_svg_sized(
        @NonNull Pointer ptr,
        @NonNull RustBuffer.ByValue svgText,
        int widthPx
    );

    long uniffi_qw_ffi_fn_method_localfilepreviewbridge_request_office(
        @NonNull Pointer ptr
    );

    long uniffi_qw_ffi_fn_method_localfilepreviewbridge_retry(
        @NonNull Pointer ptr
    );

    long uniffi_qw_ffi_fn_method_localfilepreviewbridge_retry_office(
        @NonNull Pointer ptr
    );

    /**
     * index is a 16-bit signed short on the Java side. A value above 32767 has to be passed as its
     * bit pattern: for example, (short) 40000 equals -25536, and native code then sees the
     * original 16 bits.
     */
    long uniffi_qw_ffi_fn_method_localfilepreviewbridge_seek(
        @NonNull Pointer ptr,
        short index
    );

    /**
     * The return type is void, so status is the only place where success or failure of the
     * shutdown is reported.
     */
    void uniffi_qw_ffi_fn_method_localfilepreviewbridge_shutdown(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_localfilepreviewbridge_snapshot(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    long uniffi_qw_ffi_fn_method_localfilepreviewbridge_start(
        @NonNull Pointer ptr
    );

    void uniffi_qw_ffi_fn_method_logging_shutdown(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_loginflowbridge_abandon_phone_binding(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    /**
     * UniFFI lowers booleans to a byte, so read the result as true when it is non-zero. service is
     * an object Pointer handle, like ptr, not serialized data.
     */
    byte uniffi_qw_ffi_fn_method_loginflowbridge_attach_diagnostics(
        @NonNull Pointer ptr,
        @NonNull Pointer service,
        @NonNull UniffiRustCallStatus status
    );

    /**
     * controller is a long rather than a Pointer. Under UniFFI, a long in this position identifies
     * a foreign-implemented callback object by handle, not a native object address.
     */
    byte uniffi_qw_ffi_fn_method_loginflowbridge_attach_user_behavior_analytics(
        @NonNull Pointer ptr,
        long controller,
        @NonNull UniffiRustCallStatus status
    );

    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_loginflowbridge_begin_apple_authorization(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    /**
     * Both buffers are consumed by the call, and the outcome arrives only through the returned
     * future handle. The order is callback first, then workspaceAdministrationUrl, and swapping
     * two arguments of the same type would not be caught by the compiler.
     */
    long uniffi_qw_ffi_fn_method_loginflowbridge_begin_workspace_selection(
        @NonNull Pointer ptr,
        @NonNull RustBuffer.ByValue callback,
        @NonNull RustBuffer.ByValue workspaceAdministrationUrl
    );

    long uniffi_qw_ffi_fn_method_loginflowbridge_cancel_pending_identity(
        @NonNull Pointer ptr
    );

    long uniffi_qw_ffi_fn_method_loginflowbridge_close_pending_identity(
        @NonNull Pointer ptr
    );

    long uniffi_qw_ffi_fn_method_loginflowbridge_close_phone_verification(
        @NonNull Pointer ptr
    );

    void uniffi_qw_ffi_fn_method_loginflowbridge_close_startup(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    long uniffi_qw_ffi_fn_method_loginflowbridge_confirm_personal_account_creation(
        @NonNull Pointer ptr
    );

    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_loginflowbridge_dismiss_personal_account_creation(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    long uniffi_qw_ffi_fn_method_loginflowbridge_dismiss_workspace_seat(
        @NonNull Pointer ptr
    );

    long uniffi_qw_ffi_fn_method_loginflowbridge_enter_phone_binding(
        @NonNull Pointer ptr,
        @NonNull RustBuffer.ByValue callback,
        @NonNull RustBuffer.ByValue workspaceAdministrationUrl
    );

    void uniffi_qw_ffi_fn_method_loginflowbridge_finish_apple_authorization(
        @NonNull Pointer ptr,
        long handle,
        @NonNull RustBuffer.ByValue finalMessage,
        @NonNull UniffiRustCallStatus status
    );

    /**
     * success is a boolean lowered to a byte, with 1 meaning true and 0 meaning false. The handle
     * and the buffer come before it in the native signature.
     */
    void uniffi_qw_ffi_fn_method_loginflowbridge_finish_apple_login(
        @NonNull Pointer ptr,
        long handle,
        @NonNull RustBuffer.ByValue callback,
        byte success,
        @NonNull UniffiRustCallStatus status
    );

    void uniffi_qw_ffi_fn_method_loginflowbridge_login_page_visible(
        @NonNull Pointer ptr,
        long handle,
        @NonNull RustBuffer.ByValue message,
        @NonNull UniffiRustCallStatus status
    );

    void uniffi_qw_ffi_fn_method_loginflowbridge_main_page_visible(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    /**
     * callback is a foreign callback handle that native code keeps in order to report startup
     * changes. The returned long is a future handle, so the observation is set up only once that
     * future completes.
     */
    long uniffi_qw_ffi_fn_method_loginflowbridge_observe_startup(
        @NonNull Pointer ptr,
        long callback
    );

    long uniffi_qw_ffi_fn_method_loginflowbridge_recheck_workspace_seat(
        @NonNull Pointer ptr
    );

    long uniffi_qw_ffi_fn_method_loginflowbridge_refresh_binding_cooldown(
        @NonNull Pointer ptr
    );

    long uniffi_qw_ffi_fn_method_loginflowbridge_refresh_phone_cooldown(
        @NonNull Pointer ptr
    );

    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_loginflowbridge_request_personal_account_creation(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    long uniffi_qw_ffi_fn_method_loginflowbridge_request_workspace_seat(
        @NonNull Pointer ptr
    );

    long uniffi_qw_ffi_fn_method_loginflowbridge_resend_binding_code(
        @NonNull Pointer ptr
    );

    long uniffi_qw_ffi_fn_method_loginflowbridge_resend_phone_code(
        @NonNull Pointer ptr
    );

    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_loginflowbridge_reset_for_relogin(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    long uniffi_qw_ffi_fn_method_loginflowbridge_restart_login(
        @NonNull Pointer ptr
    );

    long uniffi_qw_ffi_fn_method_loginflowbridge_restore(
        @NonNull Pointer ptr
    );

    long uniffi_qw_ffi_fn_method_loginflowbridge_retry_pending_identity(
        @NonNull Pointer ptr
    );

    long uniffi_qw_ffi_fn_method_loginflowbridge_retry_workspace_selection(
        @NonNull Pointer ptr
    );

    /**
     * action is serialized input that the call consumes. The returned buffer carries the
     * serialized outcome, is meaningful only when status reports success, and belongs to the
     * caller, who must free it.
     */
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_loginflowbridge_select_pending_identity(
        @NonNull Pointer ptr,
        @NonNull RustBuffer.ByValue action,
        @NonNull UniffiRustCallStatus status
    );

    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_loginflowbridge_select_pending_member(
        @NonNull Pointer ptr,
        @NonNull RustBuffer.ByValue action,
        @NonNull UniffiRustCallStatus status
    );

    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_loginflowbridge_select_workspace(
        @NonNull Pointer ptr,
        @NonNull RustBuffer.ByValue action,
        @NonNull UniffiRustCallStatus status
    );

    long uniffi_qw_ffi_fn_method_loginflowbridge_send_binding_code(
        @NonNull Pointer ptr,
        @NonNull RustBuffer.ByValue input
    );

    long uniffi_qw_ffi_fn_method_loginflowbridge_send_phone_code(
        @NonNull Pointer ptr,
        @NonNull RustBuffer.ByValue input
    );

    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_loginflowbridge_snapshot(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    long uniffi_qw_ffi_fn_method_loginflowbridge_start_restore(
        @NonNull Pointer ptr
    );

    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_loginflowbridge_startup_snapshot(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    long uniffi_qw_ffi_fn_method_loginflowbridge_submit_pending_identity(
        @NonNull Pointer ptr
    );

    long uniffi_qw_ffi_fn_method_loginflowbridge_submit_workspace_selection(
        @NonNull Pointer ptr
    );

    /**
     * This variant takes an explicit challengeId ahead of input, while verify_current_binding_code
     * takes only input. Both are RustBuffer.ByValue, so swapping them would compile and would send
     * the code where the challenge id is expected.
     */
    long uniffi_qw_ffi_fn_method_loginflowbridge_verify_binding_code(
        @NonNull Pointer ptr,
        @NonNull RustBuffer.ByValue challengeId,
        @NonNull RustBuffer.ByValue input
    );

    long uniffi_qw_ffi_fn_method_loginflowbridge_verify_current_binding_code(
        @NonNull Pointer ptr,
        @NonNull RustBuffer.ByValue input
    );

    long uniffi_qw_ffi_fn_method_loginflowbridge_verify_current_phone_code(
        @NonNull Pointer ptr,
        @NonNull RustBuffer.ByValue input
    );

    long uniffi_qw_ffi_fn_method_loginflowbridge_verify_phone_code(
        @NonNull Pointer ptr,
        @NonNull RustBuffer.ByValue challengeId,
        @NonNull RustBuffer.ByValue input
    );

    long uniffi_qw_ffi_fn_method_loginflowbridge_workspace_administration_link(
        @NonNull Pointer ptr
    );

    void uniffi_qw_ffi_fn_method_loginflowbridge_workspace_page_visible(
        @NonNull Pointer ptr,
        long handle,
        @NonNull UniffiRustCallStatus status
    );

    void uniffi_qw_ffi_fn_method_loginstartupsubscription_shutdown(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    /**
     * observerHandle is a long passed straight through. The snapshot arrives when the returned
     * future completes, not in this return value.
     */
    long uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_next_snapshot(
        @NonNull Pointer ptr,
        long observerHandle
    );

    /**
     * The returned buffer lives in native memory. Its bytes must be copied out before the buffer
     * is freed, and it is only valid when status reports success.
     */
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_original_bytes(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    long uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_retry(
        @NonNull Pointer ptr
    );

    void uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_shutdown(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_snapshot(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    long uniffi_qw_ffi_fn_method_markdownfilepreviewbridge_start(
        @NonNull Pointer ptr
    );

    /**
     * A non-zero byte means cancelled. Read the byte only after status reports success, because on
     * error UniFFI returns a default value that carries no meaning.
     */
    byte uniffi_qw_ffi_fn_method_markdownfilepreviewcancellation_is_cancelled(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    /**
     * This is the async counterpart of is_cancelled. The returned future handle completes once
     * cancellation is observed, and the caller drives it rather than blocking this thread.
     */
    long uniffi_qw_ffi_fn_method_markdownfilepreviewcancellation_wait_cancelled(
        @NonNull Pointer ptr
    );

    /**
     * playback is a foreign callback handle, and callback is a serialized buffer consumed by the
     * call. Native code learns the preparation outcome asynchronously through the returned future
     * handle.
     */
    long uniffi_qw_ffi_fn_method_mediafileplayback_prepare(
        @NonNull Pointer ptr,
        @NonNull RustBuffer.ByValue callback,
        long playback
    );

    long uniffi_qw_ffi_fn_method_mediafileplayback_prepare_local(
        @NonNull Pointer ptr,
        @NonNull RustBuffer.ByValue localFile,
        long playback
    );

    /**
     * handle is the long identifier of a foreign object, not a Pointer. Releasing it is
     * synchronous, and any error appears only in status.
     */
    void uniffi_qw_ffi_fn_method_mediafileplayback_release(
        @NonNull Pointer ptr,
        long handle,
        @NonNull UniffiRustCallStatus status
    );

    /**
     * attemptId and failure are passed by position. failure is consumed by native code, so the
     * caller must not reuse that buffer after the call.
     */
    void uniffi_qw_ffi_fn_method_mediafilepreviewbridge_report_playback_failure(
        @NonNull Pointer ptr,
        long attemptId,
        @NonNull RustBuffer.ByValue failure,
        @NonNull UniffiRustCallStatus status
    );

    void uniffi_qw_ffi_fn_method_mediafilepreviewbridge_retry(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    void uniffi_qw_ffi_fn_method_mediafilepreviewbridge_shutdown(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_mediafilepreviewbridge_snapshot(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    void uniffi_qw_ffi_fn_method_mediafilepreviewbridge_start(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    /**
     * This works like next_snapshot on the preview bridge: the 64-bit timeoutMillis is forwarded
     * as given, and any change is reported through the returned future handle.
     */
    long uniffi_qw_ffi_fn_method_mediafilepreviewbridge_wait_for_change(
        @NonNull Pointer ptr,
        long timeoutMillis
    );

    void uniffi_qw_ffi_fn_method_privacyloadingsubscription_shutdown(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_privacysettingsbridge_cached_snapshot(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    /**
     * analytics is a foreign callback handle stored on the native side. The call itself is
     * synchronous, and status is its only error report.
     */
    void uniffi_qw_ffi_fn_method_privacysettingsbridge_install_analytics(
        @NonNull Pointer ptr,
        long analytics,
        @NonNull UniffiRustCallStatus status
    );

    void uniffi_qw_ffi_fn_method_privacysettingsbridge_invalidate_cache(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_privacysettingsbridge_loading_snapshot(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    long uniffi_qw_ffi_fn_method_privacysettingsbridge_observe_loading(
        @NonNull Pointer ptr,
        long callback
    );

    long uniffi_qw_ffi_fn_method_privacysettingsbridge_refresh_if_stale(
        @NonNull Pointer ptr
    );

    /**
     * request is passed before callback, and both serialized buffers are consumed. The update's
     * result arrives through the returned future handle.
     */
    long uniffi_qw_ffi_fn_method_privacysettingsbridge_update_personal(
        @NonNull Pointer ptr,
        @NonNull RustBuffer.ByValue request,
        @NonNull RustBuffer.ByValue callback
    );

    long uniffi_qw_ffi_fn_method_qwennotetokenbridge_current_credentials(
        @NonNull Pointer ptr
    );

    void uniffi_qw_ffi_fn_method_scheduledsessionhistorybridge_close_owner(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    long uniffi_qw_ffi_fn_method_scheduledsessionhistorybridge_dispatch(
        @NonNull Pointer ptr,
        @NonNull RustBuffer.ByValue request
    );

    /**
     * Unlike observe_loading, this subscription is synchronous. The foreign callback handle goes
     * in, and a serialized initial view comes back in a buffer that is valid only when status
     * reports success.
     */
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_scheduledsessionhistorybridge_subscribe_view(
        @NonNull Pointer ptr,
        long callback,
        @NonNull UniffiRustCallStatus status
    );

    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_scheduledsessionhistorybridge_view_snapshot(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    void uniffi_qw_ffi_fn_method_scheduledsessionhistorysubscription_close_owner(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_begin_instruction_selection(
        @NonNull Pointer ptr,
        long selectionId,
        @NonNull UniffiRustCallStatus status
    );

    void uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_close_owner(
        @NonNull Pointer ptr,
        @NonNull UniffiRustCallStatus status
    );

    /**
     * attemptId and authorization are both 64-bit longs, with itemId as a buffer between them.
     * Because the first and last arguments share a type, keeping them in order is the caller's
     * responsibility.
     */
    long uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_connector_picker_with_authorization(
        @NonNull Pointer ptr,
        long attemptId,
        @NonNull RustBuffer.ByValue itemId,
        long authorization
    );

    long uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_dispatch(
        @NonNull Pointer ptr,
        @NonNull RustBuffer.ByValue request
    );

    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_edit_instruction(
        @NonNull Pointer ptr,
        long instructionEditId,
        long instructionId,
        @NonNull RustBuffer.ByValue instructionMarkdown,
        @NonNull UniffiRustCallStatus status
    );

    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_end_instruction_selection(
        @NonNull Pointer ptr,
        long selectionId,
        long instructionId,
        @NonNull UniffiRustCallStatus status
    );

    /**
     * start is a 32-bit int, while end arrives as a serialized buffer, so the two bounds are
     * lowered with different converters. JNA matches all eight parameters, ptr and status
     * included, by position.
     */
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_insert_instruction_resource(
        @NonNull Pointer ptr,
        long instructionEditId,
        long selectionId,
        long instructionId,
        @NonNull RustBuffer.ByValue resourceId,
        int start,
        @NonNull RustBuffer.ByValue end,
        @NonNull UniffiRustCallStatus status
    );

    /**
     * requestId is forwarded as a 64-bit value. The refresh outcome is reported only when the
     * returned future handle completes.
     */
    long uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_refresh_instruction_references(
        @NonNull Pointer ptr,
        long requestId
    );
}
