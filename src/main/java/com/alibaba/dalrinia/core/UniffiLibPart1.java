/*
 * Declares the C entry points of a UniFFI-generated Rust library so that JNA can bind them by
 * name. The entry points cover chat composition, file upload, the model catalog and model
 * selection, the prompt queue, voice input and connectors. Each Rust object is an opaque Pointer:
 * constructor entries create one, clone entries add a reference, method entries take it as their
 * first argument, and free entries drop a reference. Structured data travels as serialized
 * RustBuffer values. Synchronous calls report failure through a UniffiRustCallStatus that the
 * caller passes in and checks afterwards. Callback interfaces run the other way: a registered
 * vtable lets Rust call Java implementations.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Library;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

/**
 * JNA resolves each method against the loaded library by its exact name, so a renamed or
 * misspelled method fails with a link error when first called, not when the library loads. A plain
 * Structure parameter such as UniffiRustCallStatus is passed by reference, which lets Rust write
 * the outcome into it. RustBuffer.ByValue is copied into the call as a struct.
 */
public interface UniffiLibPart1 extends Library {
    /**
     * Under UniFFI's scheme, each clone entry returns a pointer to the same Rust object with its
     * reference count raised. The caller owns every returned pointer and must pass it exactly once
     * to the matching free entry, or the object is never dropped.
     */
    @NonNull
    Pointer uniffi_qw_ffi_fn_clone_chatcomposerfilereader(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    Pointer uniffi_qw_ffi_fn_clone_chatcomposerlistener(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    Pointer uniffi_qw_ffi_fn_clone_chatcomposersubmissiondelegate(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    Pointer uniffi_qw_ffi_fn_clone_chatcontentsubscription(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    Pointer uniffi_qw_ffi_fn_clone_chatfileuploadbridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    Pointer uniffi_qw_ffi_fn_clone_chatfileuploadcancellation(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    Pointer uniffi_qw_ffi_fn_clone_chatfileuploadlistener(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    Pointer uniffi_qw_ffi_fn_clone_chatfileuploadreader(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    Pointer uniffi_qw_ffi_fn_clone_chatmodelcatalogbridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    Pointer uniffi_qw_ffi_fn_clone_chatmodelloadingsubscription(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    Pointer uniffi_qw_ffi_fn_clone_chatmodelselectionbridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    Pointer uniffi_qw_ffi_fn_clone_chatopencancellation(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    Pointer uniffi_qw_ffi_fn_clone_chatpromptqueuebridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    Pointer uniffi_qw_ffi_fn_clone_chatpromptqueuesubscription(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    Pointer uniffi_qw_ffi_fn_clone_chatsubscription(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    Pointer uniffi_qw_ffi_fn_clone_chatuploadconcurrencycapability(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    Pointer uniffi_qw_ffi_fn_clone_chatvoiceinputbridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    Pointer uniffi_qw_ffi_fn_clone_connectorauthorizationbridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    Pointer uniffi_qw_ffi_fn_clone_connectorsbridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * Constructor entries return a new pointer that the caller owns. Because this entry and
     * chatopencancellation_new take no input, any failure can only be seen through the out status.
     */
    @NonNull
    Pointer uniffi_qw_ffi_fn_constructor_chatfileuploadcancellation_new(@NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * storage is a pointer to another Rust object and follows the same ownership rules as the
     * receiver pointer. options_buf is a serialized value. The without_persistence variant below
     * builds the same kind of object from nothing but the status argument.
     */
    @NonNull
    Pointer uniffi_qw_ffi_fn_constructor_chatmodelselectionbridge_new(@NonNull Pointer storage, @NonNull RustBuffer.ByValue options_buf, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    Pointer uniffi_qw_ffi_fn_constructor_chatmodelselectionbridge_without_persistence(@NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    Pointer uniffi_qw_ffi_fn_constructor_chatopencancellation_new(@NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * JNA maps Java int and long to 32-bit and 64-bit signed C integers, so max_units and sequence
     * are limited to those ranges. config_buf and context_buf are serialized values that the
     * callee takes over.
     */
    @NonNull
    Pointer uniffi_qw_ffi_fn_constructor_chatvoiceinputbridge_new(@NonNull RustBuffer.ByValue config_buf, @NonNull RustBuffer.ByValue context_buf, int max_units, long sequence, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * Each free entry drops the reference held by one pointer, so that pointer must not be used
     * after the call. Freeing a pointer twice, or freeing one that was never obtained from a
     * constructor, clone or object-returning method, breaks Rust's reference counting.
     */
    void uniffi_qw_ffi_fn_free_chatcomposerfilereader(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_free_chatcomposerlistener(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_free_chatcomposersubmissiondelegate(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_free_chatcontentsubscription(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_free_chatfileuploadbridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_free_chatfileuploadcancellation(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_free_chatfileuploadlistener(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_free_chatfileuploadreader(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_free_chatmodelcatalogbridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_free_chatmodelloadingsubscription(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_free_chatmodelselectionbridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_free_chatopencancellation(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_free_chatpromptqueuebridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_free_chatpromptqueuesubscription(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_free_chatsubscription(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_free_chatuploadconcurrencycapability(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_free_chatvoiceinputbridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_free_connectorauthorizationbridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_free_connectorsbridge(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * Each vtable is a JNA Structure of function pointers that Rust calls to reach the Java
     * implementation of one callback interface. It must be registered before Rust invokes any
     * method of that interface. The Structure and its callbacks must also stay strongly reachable
     * from Java afterwards, because JNA releases the native memory and callback stubs of objects
     * that are garbage-collected.
     */
    void uniffi_qw_ffi_fn_init_callback_vtable_chatcomposerfilereader(@NonNull UniffiVTableCallbackInterfaceChatComposerFileReader vtable);
    void uniffi_qw_ffi_fn_init_callback_vtable_chatcomposerlistener(@NonNull UniffiVTableCallbackInterfaceChatComposerListener vtable);
    void uniffi_qw_ffi_fn_init_callback_vtable_chatcomposersubmissiondelegate(@NonNull UniffiVTableCallbackInterfaceChatComposerSubmissionDelegate vtable);
    void uniffi_qw_ffi_fn_init_callback_vtable_chatfileuploadlistener(@NonNull UniffiVTableCallbackInterfaceChatFileUploadListener vtable);
    void uniffi_qw_ffi_fn_init_callback_vtable_chatfileuploadreader(@NonNull UniffiVTableCallbackInterfaceChatFileUploadReader vtable);
    void uniffi_qw_ffi_fn_init_callback_vtable_chatuploadconcurrencycapability(@NonNull UniffiVTableCallbackInterfaceChatUploadConcurrencyCapability vtable);
    /**
     * In UniFFI's convention the callee takes ownership of an argument RustBuffer and frees it.
     * The Java side therefore must not free or reuse request_buf after handing it over, even if
     * the status reports an error.
     */
    void uniffi_qw_ffi_fn_method_chatcomposerbridge_stop(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * Entries that return long and take no out status follow UniFFI's async form. The long is a
     * future handle that is polled, completed and freed through UniFFI's future functions, and
     * errors arrive at completion rather than here.
     */
    long uniffi_qw_ffi_fn_method_chatcomposerbridge_submit(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf);
    /**
     * A byte result carries a Rust bool encoded as 0 for false and 1 for true.
     * local_observation_revision is a signed 64-bit Java long passed through unchanged.
     */
    byte uniffi_qw_ffi_fn_method_chatcomposerbridge_update_execution_projection(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue execution_buf, long local_observation_revision, @NonNull RustBuffer.ByValue projection_buf, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * Three separate serialized buffers are passed in one call, so the Rust side receives them
     * together. Each buffer must have been produced by the converter for its own parameter type.
     */
    byte uniffi_qw_ffi_fn_method_chatcomposerbridge_update_runtime_state(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue context_hash_buf, @NonNull RustBuffer.ByValue state_buf, @NonNull RustBuffer.ByValue decision_buf, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * A returned RustBuffer belongs to the caller. Its bytes must be read with the converter for
     * the result type and the buffer then released through UniFFI's buffer-free function, or the
     * native allocation leaks. offset and max_bytes are signed 64-bit values.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatcomposerfilereader_read(@NonNull Pointer ptr, long offset, long max_bytes, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * Calls the listener object from the Java side, which goes through the Rust object and not
     * through a registered vtable. snapshot_buf is consumed by the callee.
     */
    void uniffi_qw_ffi_fn_method_chatcomposerlistener_on_snapshot(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue snapshot_buf, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * Returns a serialized result and takes a serialized request. The caller decodes the result
     * only after the status shows success.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatcomposersubmissiondelegate_create_session(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_method_chatcomposersubmissiondelegate_send_follow_up(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_method_chatcomposersubmissiondelegate_stop(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_method_chatcontentsubscription_shutdown(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * Takes only the receiver, so its work and its errors surface when the returned future
     * completes.
     */
    long uniffi_qw_ffi_fn_method_chatfileuploadbridge_release_leaked_sessions(@NonNull Pointer ptr);
    /**
     * listener, reader and cancellation are object pointers passed alongside the request and
     * follow the same ownership rules as the receiver. The listener and reader types share their
     * names with the upload callback interfaces whose vtables are registered above.
     */
    long uniffi_qw_ffi_fn_method_chatfileuploadbridge_upload(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf, @NonNull Pointer listener, @NonNull Pointer reader, @NonNull Pointer cancellation);
    void uniffi_qw_ffi_fn_method_chatfileuploadcancellation_cancel(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_method_chatfileuploadlistener_on_event(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue event_buf, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatfileuploadreader_read(@NonNull Pointer ptr, long offset, long max_bytes, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * force_refresh is a bool encoded as a byte, 0 or 1. The long result is a future handle, as
     * with the other entries that have no status parameter.
     */
    long uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_fetch_options(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf, byte force_refresh);
    void uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_invalidate_cache(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * This snapshot call is synchronous and reports failure through the status, while
     * observe_loading below is asynchronous. active is a bool byte in both.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_loading_snapshot(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf, byte active, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * callback_handle is a long rather than a Pointer, which is UniFFI's form for a foreign
     * callback object. It is a key that Rust later passes back to the Java vtable methods so they
     * can find the Java object.
     */
    long uniffi_qw_ffi_fn_method_chatmodelcatalogbridge_observe_loading(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf, byte active, long callback_handle);
    void uniffi_qw_ffi_fn_method_chatmodelloadingsubscription_shutdown(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * panel_id is a plain 32-bit int passed by value. The result is a serialized buffer that the
     * caller decodes and frees.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatmodelselectionbridge_close_panel(@NonNull Pointer ptr, int panel_id, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatmodelselectionbridge_open_panel(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatmodelselectionbridge_reconcile(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatmodelselectionbridge_resolved_mode(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatmodelselectionbridge_select(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue mode_buf, @NonNull RustBuffer.ByValue context_buf, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatmodelselectionbridge_selected_mode(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * Returns a bool encoded as a byte. The result is only meaningful once the status shows
     * success.
     */
    byte uniffi_qw_ffi_fn_method_chatmodelselectionbridge_startup_storage_failed(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * revision here is a plain int, while key is a serialized value that the callee consumes.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatmodelselectionbridge_press_key(@NonNull Pointer ptr, int revision, @NonNull RustBuffer.ByValue key, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * These three queries take revision as a RustBuffer, not as an int. The value must be
     * serialized with the converter for its declared Rust type before the call.
     */
    byte uniffi_qw_ffi_fn_method_chatmodelselectionbridge_press_key_non_navigation_available(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue revision, @NonNull UniffiRustCallStatus uniffi_out_err);
    byte uniffi_qw_ffi_fn_method_chatmodelselectionbridge_press_key_preserves_composer_input(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue revision, @NonNull UniffiRustCallStatus uniffi_out_err);
    byte uniffi_qw_ffi_fn_method_chatmodelselectionbridge_press_key_reset_behavior(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue revision, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatmodelselectionbridge_select_last(@NonNull Pointer ptr, int revision, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatmodelselectionbridge_select_last_option(@NonNull Pointer ptr, int revision, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatmodelselectionbridge_select_option(@NonNull Pointer ptr, int revision, int index, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * index is a RustBuffer here, not the int used by select_option. It must be serialized with
     * the converter for its Rust type, and the callee consumes the buffer.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatmodelselectionbridge_select_panel_option(@NonNull Pointer ptr, int revision, @NonNull RustBuffer.ByValue index, @NonNull UniffiRustCallStatus uniffi_out_err);
    byte uniffi_qw_ffi_fn_method_chatmodelselectionbridge_selected_model_can_add_grounding_resource(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue revision, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatmodelselectionbridge_sync(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue selected_model, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_method_chatopencancellation_cancel(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * Every prompt-queue call from here on returns a future handle and takes no out status.
     * Argument buffers are handed over at the call, and outcomes and errors are read when the
     * future completes.
     */
    long uniffi_qw_ffi_fn_method_chatpromptqueuebridge_begin_edit(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf);
    long uniffi_qw_ffi_fn_method_chatpromptqueuebridge_cancel_edit(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf);
    long uniffi_qw_ffi_fn_method_chatpromptqueuebridge_clear(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf);
    long uniffi_qw_ffi_fn_method_chatpromptqueuebridge_dismiss_unknown(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf);
    long uniffi_qw_ffi_fn_method_chatpromptqueuebridge_enqueue(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf, @NonNull RustBuffer.ByValue item_buf);
    long uniffi_qw_ffi_fn_method_chatpromptqueuebridge_refresh(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf);
    long uniffi_qw_ffi_fn_method_chatpromptqueuebridge_remove(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf, @NonNull RustBuffer.ByValue item_buf);
    long uniffi_qw_ffi_fn_method_chatpromptqueuebridge_save_edit(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf, @NonNull RustBuffer.ByValue edit_buf);
    /**
     * shutdown and snapshot take only the receiver pointer, so any state they act on lives on the
     * Rust object.
     */
    long uniffi_qw_ffi_fn_method_chatpromptqueuebridge_shutdown(@NonNull Pointer ptr);
    long uniffi_qw_ffi_fn_method_chatpromptqueuebridge_snapshot(@NonNull Pointer ptr);
    /**
     * callback_handle identifies a Java-side callback object by key, as in observe_loading. The
     * subscription result comes back through the future.
     */
    long uniffi_qw_ffi_fn_method_chatpromptqueuebridge_subscribe(@NonNull Pointer ptr, long callback_handle);
    long uniffi_qw_ffi_fn_method_chatpromptqueuebridge_update_edit(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf, @NonNull RustBuffer.ByValue item_buf, @NonNull RustBuffer.ByValue edit_buf);
    long uniffi_qw_ffi_fn_method_chatpromptqueuesubscription_shutdown(@NonNull Pointer ptr);
    long uniffi_qw_ffi_fn_method_chatsubscription_shutdown(@NonNull Pointer ptr);
    /**
     * Returns a 32-bit int directly. The caller checks the status before trusting the value.
     */
    int uniffi_qw_ffi_fn_method_chatuploadconcurrencycapability_max_concurrent_uploads(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatvoiceinputbridge_begin(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatvoiceinputbridge_cancel(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatvoiceinputbridge_capture_failed(@NonNull Pointer ptr, byte error, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * callback is an object pointer rather than a handle. The returned long is a future handle, as
     * with other entries that lack a status parameter.
     */
    long uniffi_qw_ffi_fn_method_chatvoiceinputbridge_connect(@NonNull Pointer ptr, @NonNull Pointer callback);
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatvoiceinputbridge_finish(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * granted is a bool encoded as a byte, 0 or 1. The serialized result is decoded after the
     * status is checked.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatvoiceinputbridge_permission_result(@NonNull Pointer ptr, byte granted, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatvoiceinputbridge_phase(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * pcm_buf is handed to Rust and freed by it, so the Java side must not reuse that buffer for
     * the next chunk.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatvoiceinputbridge_push_pcm(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue pcm_buf, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_method_chatvoiceinputbridge_shutdown(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatvoiceinputbridge_snapshot(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * Mixes serialized buffers with plain integers. max_units is a 32-bit int and
     * voice_input_sequence a 64-bit long, and both arrive unchanged.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_human_edit(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf, @NonNull RustBuffer.ByValue current_draft_buf, int max_units, long voice_input_sequence, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_insertion(@NonNull Pointer ptr, long voice_input_sequence, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * This and take_visible_for_stop share one parameter list of a request buffer, a 32-bit
     * max_committed_units and a 64-bit voice_input_sequence. The two differ only in the entry
     * called.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_visible(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf, int max_committed_units, long voice_input_sequence, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_visible_for_stop(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf, int max_committed_units, long voice_input_sequence, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * attempt_id is a signed 64-bit long that selects which authorization attempt the call applies
     * to. The same id is passed to the attempt-scoped calls that follow.
     */
    void uniffi_qw_ffi_fn_method_connectorauthorizationbridge_abandon_attempt(@NonNull Pointer ptr, long attempt_id, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_method_connectorauthorizationbridge_app_became_active(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * url_buf is a serialized string consumed by the callee. The result is a serialized value
     * owned and freed by the caller.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_connectorauthorizationbridge_browser_display_origin(@NonNull Pointer ptr, long attempt_id, @NonNull RustBuffer.ByValue url_buf, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * Returns a bool byte for the given attempt. It is read only after the status reports success.
     */
    byte uniffi_qw_ffi_fn_method_connectorauthorizationbridge_can_present(@NonNull Pointer ptr, long attempt_id, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_method_connectorauthorizationbridge_cancel_attempt(@NonNull Pointer ptr, long attempt_id, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_connectorauthorizationbridge_classify_browser_navigation(@NonNull Pointer ptr, long attempt_id, @NonNull RustBuffer.ByValue url_buf, byte redirect, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_method_connectorauthorizationbridge_close_owner(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * Returns a new object pointer owned by the caller. It must eventually be passed to the free
     * entry for its type.
     */
    @NonNull
    Pointer uniffi_qw_ffi_fn_method_connectorauthorizationbridge_listen(@NonNull Pointer ptr, long attempt_id, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_method_connectorauthorizationbridge_report_browser_close(@NonNull Pointer ptr, long attempt_id, @NonNull RustBuffer.ByValue evidence_buf, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_method_connectorauthorizationbridge_report_browser_event(@NonNull Pointer ptr, long attempt_id, @NonNull RustBuffer.ByValue event_buf, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_method_connectorauthorizationbridge_report_browser_observation(@NonNull Pointer ptr, long attempt_id, @NonNull RustBuffer.ByValue observation_buf, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_method_connectorauthorizationbridge_report_presentation_removed(@NonNull Pointer ptr, long attempt_id, @NonNull UniffiRustCallStatus uniffi_out_err);
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_connectorauthorizationbridge_snapshot(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * Unlike the async entries, start takes an out status. Its long is therefore an ordinary
     * return value, read after the status is checked, and not a future handle.
     */
    long uniffi_qw_ffi_fn_method_connectorauthorizationbridge_start(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * activate is synchronous with a serialized result, while activate_from_list and begin_connect
     * below are asynchronous and return future handles.
     */
    @NonNull
    RustBuffer.ByValue uniffi_qw_ffi_fn_method_connectorsbridge_activate(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf, @NonNull UniffiRustCallStatus uniffi_out_err);
    long uniffi_qw_ffi_fn_method_connectorsbridge_activate_from_list(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf);
    long uniffi_qw_ffi_fn_method_connectorsbridge_begin_connect(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf);
    /**
     * query_buf is serialized and consumed by the callee. Errors come back through the status.
     */
    void uniffi_qw_ffi_fn_method_connectorsbridge_change_query(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue query_buf, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_method_connectorsbridge_close_detail(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_method_connectorsbridge_close_search(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
    void uniffi_qw_ffi_fn_method_connectorsbridge_connect(@NonNull Pointer ptr, @NonNull RustBuffer.ByValue request_buf, @NonNull UniffiRustCallStatus uniffi_out_err);
    /**
     * Takes only the receiver and the status. Any effect depends on state already held by the Rust
     * object.
     */
    void uniffi_qw_ffi_fn_method_connectorsbridge_connect_returned(@NonNull Pointer ptr, @NonNull UniffiRustCallStatus uniffi_out_err);
}
