/*
 * Declares the native entry points of a Rust library built with UniFFI, bound through JNA so that
 * each Java method calls the exported C symbol with exactly the same name. Native objects are held
 * as opaque Pointers. A constructor or clone call yields one reference, methods take that
 * reference as their first argument, and the matching free call releases it. Strings and
 * structured values travel as serialized RustBuffers and booleans travel as bytes. Every method
 * returning long takes no call status and, under UniFFI's scheme, starts async work and returns a
 * future handle, while the other calls (except vtable registration) report failure through a
 * caller-supplied UniffiRustCallStatus.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Library;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

/**
 * JNA builds a proxy for this interface when it is loaded, and checks neither names nor signatures
 * against the library. Each method name must equal an exported symbol exactly, and parameter order
 * and Java types must match the native signature; parameter names do not matter. A missing symbol
 * surfaces as UnsatisfiedLinkError only when that method is first invoked, so a rename here still
 * compiles but fails at run time.
 */
public interface UniffiLibPart2 extends Library {
    /**
     * Adds one reference to the native object behind endpoint and returns a pointer carrying it.
     * Every pointer from a clone or constructor must later go to the free function of the same
     * type exactly once, and endpoint must still hold a live reference when it is cloned.
     */
    @NonNull Pointer uniffi_qw_ffi_fn_clone_connectorschangesubscription(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    @NonNull Pointer uniffi_qw_ffi_fn_clone_conversationdirectorybridge(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    @NonNull Pointer uniffi_qw_ffi_fn_clone_customerservicebridge(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    @NonNull Pointer uniffi_qw_ffi_fn_clone_customerservicelistener(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    @NonNull Pointer uniffi_qw_ffi_fn_clone_desktopremoteartifact(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    @NonNull Pointer uniffi_qw_ffi_fn_clone_desktopremoteartifactlistsubscription(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    @NonNull Pointer uniffi_qw_ffi_fn_clone_desktopremoteartifactoperation(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    @NonNull Pointer uniffi_qw_ffi_fn_clone_desktopremoteartifactpreviewrequest(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    @NonNull Pointer uniffi_qw_ffi_fn_clone_desktopremoteattachmentuploadobserver(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    @NonNull Pointer uniffi_qw_ffi_fn_clone_desktopremotebridge(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    @NonNull Pointer uniffi_qw_ffi_fn_clone_desktopremotecanceloperation(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    /**
     * Builds a new native object from two object pointers and returns its first reference. The
     * caller owns it and releases it with uniffi_qw_ffi_fn_free_customerservicebridge. If outError
     * reports failure, the returned pointer must not be used.
     */
    @NonNull Pointer uniffi_qw_ffi_fn_constructor_customerservicebridge_new(@NonNull Pointer analytics, @NonNull Pointer listener, @NonNull UniffiRustCallStatus outError);
    /**
     * Drops one reference, so the pointer passed in must not be used afterwards. Freeing the same
     * reference twice, or passing a pointer of one type to another type's free, is undefined
     * behaviour on the native side.
     */
    void uniffi_qw_ffi_fn_free_connectorschangesubscription(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_free_conversationdirectorybridge(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_free_customerservicebridge(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_free_customerservicelistener(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_free_desktopremoteartifact(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_free_desktopremoteartifactlistsubscription(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_free_desktopremoteartifactoperation(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_free_desktopremoteartifactpreviewrequest(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_free_desktopremoteattachmentuploadobserver(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_free_desktopremotebridge(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_free_desktopremotecanceloperation(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    /**
     * Registers the table of Java callbacks that native code invokes for this listener type. It
     * must run before any Java listener is handed to native code, and the vtable structure must
     * stay strongly reachable from Java because native code keeps its address rather than a copy.
     * It takes no call status, so a failure here cannot be reported back.
     */
    void uniffi_qw_ffi_fn_init_callback_vtable_customerservicelistener(@NonNull UniffiVTableCallbackInterfaceCustomerServiceListener vtable);
    void uniffi_qw_ffi_fn_init_callback_vtable_desktopremoteattachmentuploadobserver(@NonNull UniffiVTableCallbackInterfaceDesktopRemoteAttachmentUploadObserver vtable);
    /**
     * A RustBuffer.ByValue argument is passed as a struct by value. Under UniFFI's rules the
     * buffer's ownership moves to the native side with the call, so Java must not free or reuse it
     * afterwards, even when outError reports an error.
     */
    void uniffi_qw_ffi_fn_method_connectorsbridge_disconnect(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue requestId, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_connectorsbridge_install(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue appId, @NonNull UniffiRustCallStatus outError);
    /**
     * Returns a future handle rather than a result and takes no call status. The outcome and any
     * error are read when that future completes, through UniFFI's rust_future poll, complete and
     * free calls for the matching return type, and the handle must be freed once.
     */
    long uniffi_qw_ffi_fn_method_connectorsbridge_load_configure(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue appId);
    void uniffi_qw_ffi_fn_method_connectorsbridge_load_more(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    /**
     * The long listener is a callback-interface handle passed by number, not a pointer. The
     * returned pointer is a new subscription object that the caller owns and releases with
     * uniffi_qw_ffi_fn_free_connectorschangesubscription.
     */
    @NonNull Pointer uniffi_qw_ffi_fn_method_connectorsbridge_observe_changes(@NonNull Pointer endpoint, long listener, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_connectorsbridge_open(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_connectorsbridge_open_detail(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue appId, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_connectorsbridge_open_installed(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_connectorsbridge_open_installed_in_session(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue sessionId, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_connectorsbridge_open_search(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_connectorsbridge_refresh(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_connectorsbridge_reset(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue sessionId, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_connectorsbridge_retry_detail(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_connectorsbridge_retry_search(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    /**
     * appId, values and keepExistingSecrets arrive as three separately serialized buffers. Each
     * must be written with the converter for its own native type, because native code decodes each
     * buffer independently and a mismatched encoding fails on decoding.
     */
    long uniffi_qw_ffi_fn_method_connectorsbridge_save_configure(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue appId, @NonNull RustBuffer.ByValue values, @NonNull RustBuffer.ByValue keepExistingSecrets);
    long uniffi_qw_ffi_fn_method_connectorsbridge_save_configure_and_enable(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue appId, @NonNull RustBuffer.ByValue values, @NonNull RustBuffer.ByValue keepExistingSecrets);
    void uniffi_qw_ffi_fn_method_connectorsbridge_select_category(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue category, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_connectorsbridge_select_tab(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue tab, @NonNull UniffiRustCallStatus outError);
    /**
     * enabled is a boolean lowered to a byte, with 1 for true and 0 for false, as UniFFI encodes
     * booleans. The same encoding applies to pinned, isMainFrame and force further down.
     */
    void uniffi_qw_ffi_fn_method_connectorsbridge_set_enabled(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue appId, byte enabled, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_connectorsbridge_shutdown(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    /**
     * The returned buffer holds a serialized snapshot and belongs to the caller, who must lift it
     * into Java values and then free it. When outError reports failure, its contents are not a
     * valid snapshot.
     */
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_connectorsbridge_snapshot(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_connectorsbridge_uninstall(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue appId, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_connectorschangesubscription_shutdown(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    /**
     * Like the other long-returning calls, this hands the serialized request to async native code
     * and returns at once. Errors from decoding or handling the request come back through the
     * future, not through a status argument.
     */
    long uniffi_qw_ffi_fn_method_conversationdirectorybridge_active_session_changed(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue request);
    void uniffi_qw_ffi_fn_method_conversationdirectorybridge_apply_presentation_status_update(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue presentation, @NonNull RustBuffer.ByValue updates, @NonNull UniffiRustCallStatus outError);
    long uniffi_qw_ffi_fn_method_conversationdirectorybridge_apply_title_update(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue sessionId, @NonNull RustBuffer.ByValue title);
    void uniffi_qw_ffi_fn_method_conversationdirectorybridge_cancel_delete(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_conversationdirectorybridge_cancel_rename(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    long uniffi_qw_ffi_fn_method_conversationdirectorybridge_confirm_delete(@NonNull Pointer endpoint);
    long uniffi_qw_ffi_fn_method_conversationdirectorybridge_confirm_rename(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue title);
    void uniffi_qw_ffi_fn_method_conversationdirectorybridge_delete_confirm_closed(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_conversationdirectorybridge_delete_confirm_hidden(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    /**
     * byte results are booleans, where any nonzero value means true. They are meaningful only when
     * outError reports success.
     */
    byte uniffi_qw_ffi_fn_method_conversationdirectorybridge_delete_confirm_visible(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_conversationdirectorybridge_dismiss_delete_failure(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_conversationdirectorybridge_dismiss_pin_failure(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_conversationdirectorybridge_dismiss_rename_failure(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    /**
     * value is a callback handle passed by number. Unlike the async calls, this one returns
     * nothing and reports failure only through outError.
     */
    void uniffi_qw_ffi_fn_method_conversationdirectorybridge_install_analytics(@NonNull Pointer endpoint, long value, @NonNull UniffiRustCallStatus outError);
    /**
     * No argument beyond the endpoint, so which page to load next is decided from native state.
     * The returned future handle is the only way to learn when that page has arrived or failed.
     */
    long uniffi_qw_ffi_fn_method_conversationdirectorybridge_load_next_page(@NonNull Pointer endpoint);
    long uniffi_qw_ffi_fn_method_conversationdirectorybridge_mark_schedule_group_read(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue revisionMarker);
    byte uniffi_qw_ffi_fn_method_conversationdirectorybridge_request_delete(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue sessionId, @NonNull UniffiRustCallStatus outError);
    long uniffi_qw_ffi_fn_method_conversationdirectorybridge_request_pin(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue sessionId, byte pinned);
    byte uniffi_qw_ffi_fn_method_conversationdirectorybridge_request_rename(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue sessionId, @NonNull UniffiRustCallStatus outError);
    long uniffi_qw_ffi_fn_method_conversationdirectorybridge_resume_and_refresh(@NonNull Pointer endpoint);
    long uniffi_qw_ffi_fn_method_conversationdirectorybridge_retry_initial(@NonNull Pointer endpoint);
    long uniffi_qw_ffi_fn_method_conversationdirectorybridge_retry_next_page(@NonNull Pointer endpoint);
    void uniffi_qw_ffi_fn_method_conversationdirectorybridge_shutdown(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_conversationdirectorybridge_sidebar_entry_clicked(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue destination, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_conversationdirectorybridge_sidebar_panel_closed(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_conversationdirectorybridge_sidebar_panel_hidden(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    byte uniffi_qw_ffi_fn_method_conversationdirectorybridge_sidebar_panel_visible(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_conversationdirectorybridge_suspend(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    /**
     * recordKey is serialized into a buffer whose ownership moves to native code. The byte result
     * is a boolean, read only when outError reports success.
     */
    byte uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_clicked(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue recordKey, @NonNull UniffiRustCallStatus outError);
    byte uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_action_clicked(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue recordKey, @NonNull RustBuffer.ByValue action, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_closed(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_hidden(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    byte uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_opened(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue recordKey, @NonNull UniffiRustCallStatus outError);
    byte uniffi_qw_ffi_fn_method_conversationdirectorybridge_task_menu_visible(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_conversationdirectorybridge_toggle_pinned_section_collapsed(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    /**
     * webpageId is a raw 64-bit value and requestUrl a serialized string. The byte answer is a
     * boolean decided natively, and it is valid only if outError reports success.
     */
    byte uniffi_qw_ffi_fn_method_customerservicebridge_allows_browser_link(@NonNull Pointer endpoint, long webpageId, @NonNull RustBuffer.ByValue requestUrl, @NonNull UniffiRustCallStatus outError);
    /**
     * Same shape as the browser-link check, with one extra boolean byte, isMainFrame, placed
     * between the URL buffer and the status. JNA passes arguments by position, so this order must
     * match the native signature.
     */
    byte uniffi_qw_ffi_fn_method_customerservicebridge_allows_navigation(@NonNull Pointer endpoint, long webpageId, @NonNull RustBuffer.ByValue requestUrl, byte isMainFrame, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_customerservicebridge_close_owner(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    long uniffi_qw_ffi_fn_method_customerservicebridge_open(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue appId);
    void uniffi_qw_ffi_fn_method_customerservicebridge_report_web_event(@NonNull Pointer endpoint, long webpageId, @NonNull RustBuffer.ByValue event, @NonNull UniffiRustCallStatus outError);
    long uniffi_qw_ffi_fn_method_customerservicebridge_retry(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue appId);
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_customerservicebridge_snapshot(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    /**
     * Calls the native implementation of a listener object through its pointer. A listener
     * implemented in Java is reached instead through the vtable registered by
     * uniffi_qw_ffi_fn_init_callback_vtable_customerservicelistener.
     */
    void uniffi_qw_ffi_fn_method_customerservicelistener_on_changed(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue event, @NonNull UniffiRustCallStatus outError);
    void uniffi_qw_ffi_fn_method_customerservicelistener_on_load(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue result, @NonNull UniffiRustCallStatus outError);
    /**
     * Async, like every long-returning call. request is passed as a plain 64-bit value and
     * observer as an object pointer, so neither needs buffer encoding, and observer must still
     * hold a live reference when the call is made.
     */
    long uniffi_qw_ffi_fn_method_desktopremoteartifact_download(@NonNull Pointer endpoint, long request, @NonNull Pointer observer);
    /**
     * Returns a new object reference owned by the caller. It is separate from endpoint, so each of
     * the two pointers is released on its own.
     */
    @NonNull Pointer uniffi_qw_ffi_fn_method_desktopremoteartifact_file_session(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremoteartifact_metadata(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    long uniffi_qw_ffi_fn_method_desktopremoteartifact_preview(@NonNull Pointer endpoint, long request, @NonNull Pointer observer);
    void uniffi_qw_ffi_fn_method_desktopremoteartifactlistsubscription_shutdown(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    /**
     * attempt and run share the same signature: an endpoint and an observer pointer, returning a
     * future handle. The work they start is reported through that handle and the observer, not
     * through a call status.
     */
    long uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_attempt(@NonNull Pointer endpoint, @NonNull Pointer observer);
    /**
     * The key comes back as a caller-owned serialized buffer. It must be lifted and then freed
     * like any other returned RustBuffer.
     */
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_idempotency_key(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    /**
     * Returns a pointer rather than a buffer, so the result is another native object whose
     * reference the caller owns and must free with the free function of its type.
     */
    @NonNull Pointer uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_refresh(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    long uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_run(@NonNull Pointer endpoint, @NonNull Pointer observer);
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_snapshot(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_transfer_snapshot(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    /**
     * prepare and refresh both take an observer pointer and return future handles. Progress is
     * observed through those handles, while transfer_snapshot reads the current state
     * synchronously.
     */
    long uniffi_qw_ffi_fn_method_desktopremoteartifactpreviewrequest_prepare(@NonNull Pointer endpoint, @NonNull Pointer observer);
    long uniffi_qw_ffi_fn_method_desktopremoteartifactpreviewrequest_refresh(@NonNull Pointer endpoint, @NonNull Pointer observer);
    void uniffi_qw_ffi_fn_method_desktopremoteartifactpreviewrequest_shutdown(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremoteartifactpreviewrequest_transfer_snapshot(@NonNull Pointer endpoint, @NonNull UniffiRustCallStatus outError);
    /**
     * Delivers a serialized staged attachment to a native observer object. Ownership of the buffer
     * passes to native code with the call.
     */
    void uniffi_qw_ffi_fn_method_desktopremoteattachmentuploadobserver_on_upload_succeeded(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue stagedAttachment, @NonNull UniffiRustCallStatus outError);
    /**
     * Takes two serialized identifiers and returns a serialized result synchronously. Both
     * argument buffers are consumed by native code, and the returned buffer must be freed by the
     * caller after it is lifted.
     */
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotebridge_acknowledge_draft(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue requestId, @NonNull RustBuffer.ByValue draftId, @NonNull UniffiRustCallStatus outError);
    /**
     * Returns a new native object reference owned by the caller. Pointer results from the prepare_
     * and chat calls below follow the same ownership rule.
     */
    @NonNull Pointer uniffi_qw_ffi_fn_method_desktopremotebridge_catalog(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue directoryId, @NonNull UniffiRustCallStatus outError);
    @NonNull Pointer uniffi_qw_ffi_fn_method_desktopremotebridge_chat(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue requestId, @NonNull RustBuffer.ByValue sessionId, @NonNull UniffiRustCallStatus outError);
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotebridge_draft_snapshot(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue requestId, @NonNull RustBuffer.ByValue draftId, @NonNull UniffiRustCallStatus outError);
    long uniffi_qw_ffi_fn_method_desktopremotebridge_get_session(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue sessionId);
    long uniffi_qw_ffi_fn_method_desktopremotebridge_list_sessions(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue directoryId, @NonNull RustBuffer.ByValue after);
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotebridge_open_draft(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue config, @NonNull UniffiRustCallStatus outError);
    /**
     * Returns a new object reference owned by the caller, who must release it with the free
     * function of the returned type once done. force is a boolean byte.
     */
    @NonNull Pointer uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_archive(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue sessionId, byte force, @NonNull UniffiRustCallStatus outError);
    @NonNull Pointer uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_artifact(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue requestId, @NonNull RustBuffer.ByValue sessionId, @NonNull UniffiRustCallStatus outError);
    /**
     * Takes four serialized buffers, all of which must be lowered in declared order. A pointer
     * result is valid only when outError reports success.
     */
    @NonNull Pointer uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_create(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue agentId, @NonNull RustBuffer.ByValue directoryId, @NonNull RustBuffer.ByValue sessionOverride, @NonNull RustBuffer.ByValue metadata, @NonNull UniffiRustCallStatus outError);
    @NonNull Pointer uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_pin(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue sessionId, byte pinned, @NonNull UniffiRustCallStatus outError);
    @NonNull Pointer uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_rename(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue requestId, @NonNull RustBuffer.ByValue sessionId, @NonNull UniffiRustCallStatus outError);
    @NonNull Pointer uniffi_qw_ffi_fn_method_desktopremotebridge_read_only_chat(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue sessionId, @NonNull UniffiRustCallStatus outError);
    long uniffi_qw_ffi_fn_method_desktopremotebridge_recover_draft(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue requestId, @NonNull RustBuffer.ByValue draftId);
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotebridge_reset_failed_draft(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue requestId, @NonNull RustBuffer.ByValue draftId, @NonNull UniffiRustCallStatus outError);
    /**
     * Shutdown here is async and returns a future handle. Completion is known only after that
     * future resolves, so the bridge pointer should not be freed before then.
     */
    long uniffi_qw_ffi_fn_method_desktopremotebridge_shutdown(@NonNull Pointer endpoint);
    long uniffi_qw_ffi_fn_method_desktopremotebridge_submit_draft(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue requestId, @NonNull RustBuffer.ByValue draftId);
    /**
     * listener is a callback handle passed by number. The subscription is set up asynchronously,
     * and its outcome is delivered through the returned future handle.
     */
    long uniffi_qw_ffi_fn_method_desktopremotebridge_subscribe_drafts(@NonNull Pointer endpoint, long listener);
    /**
     * expectedRevision travels as a raw 64-bit integer beside the serialized patch, so it needs no
     * lowering. The returned buffer belongs to the caller and is valid only when outError reports
     * success.
     */
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotebridge_update_draft(@NonNull Pointer endpoint, @NonNull RustBuffer.ByValue requestId, @NonNull RustBuffer.ByValue draftId, long expectedRevision, @NonNull RustBuffer.ByValue patch, @NonNull UniffiRustCallStatus outError);
    /**
     * Takes only the endpoint and returns a future handle. The cancellation runs in native async
     * code, and its completion is observed through that handle, not when this call returns.
     */
    long uniffi_qw_ffi_fn_method_desktopremotecanceloperation_execute(@NonNull Pointer endpoint);
}
