/*
 * Declares the JNA bindings for a native UniFFI library. JNA links each method name to an exported
 * C symbol and passes the Java arguments by position. Native objects are reached through Pointer
 * handles, and each instance method takes that handle as its first argument. For most object types
 * a clone call returns another reference and a free call releases one. Synchronous calls report
 * errors through a trailing UniffiRustCallStatus out-parameter, while calls that return a bare
 * long without one follow UniFFI's async convention and return a future handle. The vtable
 * initializers at the end register Java implementations that native code calls back into.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Library;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

/**
 * Extending Library only declares the mapping, and an instance comes from loading the native
 * library through JNA. Each call crosses into native code on the calling thread, so a synchronous
 * method holds that thread until it returns.
 */
public interface UniffiLibPart5 extends Library {
    /**
     * Starts an async submission: the long that comes back is a future handle, not a result. The
     * work advances only as UniFFI's future functions poll that handle, and the outcome, including
     * any error, is read when it completes. Under UniFFI's convention the native side takes
     * ownership of each by-value RustBuffer argument, so the caller must not free or reuse those
     * buffers afterwards. The callback pointer passes a native object handle along with the
     * request.
     */
    long uniffi_qw_ffi_fn_method_feedbackbridge_submit(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue form,
        @NonNull  RustBuffer.ByValue attachments,
        @NonNull  RustBuffer.ByValue context,
        @NonNull  Pointer callback
    );
    /**
     * Takes only the form and context, with no attachments or callback pointer, and also returns a
     * future handle. The submission runs only while that future is polled to completion.
     */
    long uniffi_qw_ffi_fn_method_feedbackbridge_submit_diagnostics_only(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue form,
        @NonNull  RustBuffer.ByValue context
    );
    /**
     * Returns nothing, so a rejected form can be reported only through the status out-parameter,
     * and the caller must inspect that status after the call returns.
     */
    void uniffi_qw_ffi_fn_method_feedbackbridge_validate(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue form,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * Drops one reference to the image reader. After this call the pointer must not reach any
     * other function here, and each clone needs exactly one matching free.
     */
    void uniffi_qw_ffi_fn_free_feedbackimagereader(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * Takes an extra reference to the same native object, so the original pointer and the returned
     * one can each be freed on their own.
     */
    @NonNull Pointer uniffi_qw_ffi_fn_clone_feedbackimagereader(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * Reads a window of bytes: offset is a 64-bit position and size is a Java int, so one request
     * cannot exceed 2147483647 bytes. Reading 4096 bytes from position 8192 passes offset=8192 and
     * size=4096. The returned buffer belongs to the caller, which frees it through UniFFI's
     * buffer-free function after decoding it.
     */
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_feedbackimagereader_read(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue request,long offset,int size,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_free_feedbacklistener(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    @NonNull Pointer uniffi_qw_ffi_fn_clone_feedbacklistener(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * Hands a serialized snapshot to the listener object synchronously. The buffer passes into
     * native ownership, as with the other by-value RustBuffer arguments.
     */
    void uniffi_qw_ffi_fn_method_feedbacklistener_on_snapshot(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue snapshot,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_free_feedbackplatformdiagnostics(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    @NonNull Pointer uniffi_qw_ffi_fn_clone_feedbackplatformdiagnostics(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * Async, with no status out-parameter, so errors show up when the returned future completes
     * rather than from this call.
     */
    long uniffi_qw_ffi_fn_method_feedbackplatformdiagnostics_collect(@NonNull Pointer ptr,
        @NonNull  Pointer callback
    );
    void uniffi_qw_ffi_fn_free_feedbackplatformdiagnosticsprogress(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    @NonNull Pointer uniffi_qw_ffi_fn_clone_feedbackplatformdiagnosticsprogress(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * Pushes one progress update synchronously. Each update is a separate native crossing, and its
     * serialized buffer is handed over to native ownership.
     */
    void uniffi_qw_ffi_fn_method_feedbackplatformdiagnosticsprogress_update(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue update,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_free_filepreviewbridge(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    @NonNull Pointer uniffi_qw_ffi_fn_clone_filepreviewbridge(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * The four fetch calls and refresh_office_token below share one async shape: a serialized
     * request, a callback object pointer, and a future handle as the result. refresh_office_token
     * also sends the current token as a second buffer after the request.
     */
    long uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_download(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue request,
        @NonNull  Pointer callback
    );
    long uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_preview_url(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue request,
        @NonNull  Pointer callback
    );
    long uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_read_only_office_token(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue request,
        @NonNull  Pointer callback
    );
    long uniffi_qw_ffi_fn_method_filepreviewbridge_fetch_thumbnail(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue request,
        @NonNull  Pointer callback
    );
    long uniffi_qw_ffi_fn_method_filepreviewbridge_refresh_office_token(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue request,
        @NonNull  RustBuffer.ByValue currentToken,
        @NonNull  Pointer callback
    );
    /**
     * Unlike the fetch calls, this one is synchronous and returns an object pointer straight away.
     * The caller owns one reference to that object and must release it with the free call for its
     * type. ttlMs goes across as a raw 64-bit value.
     */
    @NonNull Pointer uniffi_qw_ffi_fn_method_filepreviewbridge_create_html_preview(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue request,
        @NonNull  RustBuffer.ByValue targetUrl,
        @NonNull  RustBuffer.ByValue businessScope,
        long ttlMs,
        @NonNull  Pointer callback,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * Takes the request, business scope and initial capability buffers in that order. All three
     * are RustBuffer.ByValue, so JNA cannot catch a swap between them, and a swapped pair would
     * reach native code in the wrong slots.
     */
    @NonNull Pointer uniffi_qw_ffi_fn_method_filepreviewbridge_create_media_preview(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue request,
        @NonNull  RustBuffer.ByValue businessScope,
        @NonNull  RustBuffer.ByValue initialCapability,
        @NonNull  Pointer callback,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_free_filepreviewrequestcancellation(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    @NonNull Pointer uniffi_qw_ffi_fn_clone_filepreviewrequestcancellation(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * Creates a cancellation object without arguments. The caller owns the returned reference and
     * can cancel and free it independently.
     */
    @NonNull Pointer uniffi_qw_ffi_fn_constructor_filepreviewrequestcancellation_new(
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_method_filepreviewrequestcancellation_cancel(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_free_fileresourcebridge(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    @NonNull Pointer uniffi_qw_ffi_fn_clone_fileresourcebridge(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * The argument order is offset, callback, then length, not offset followed by length. JNA
     * passes arguments by position, so reordering these Java parameters would put the callback
     * pointer and the length into the wrong native slots without raising any error.
     */
    long uniffi_qw_ffi_fn_method_fileresourcebridge_load(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue request,long offset,
        @NonNull  Pointer callback,long length
    );
    void uniffi_qw_ffi_fn_free_fileresourcecancellation(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    @NonNull Pointer uniffi_qw_ffi_fn_clone_fileresourcecancellation(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * Constructor with no inputs. As with every constructor here, a failure is reported only
     * through the status, so the caller must check it before using the returned pointer.
     */
    @NonNull Pointer uniffi_qw_ffi_fn_constructor_fileresourcecancellation_new(
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_method_fileresourcecancellation_cancel(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * Returns a byte because UniFFI lowers bool to an 8-bit integer: 0 reads as false and 1 as
     * true.
     */
    byte uniffi_qw_ffi_fn_method_fileresourcecancellation_is_cancelled(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_free_fileresourcereader(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    @NonNull Pointer uniffi_qw_ffi_fn_clone_fileresourcereader(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * Async read of length bytes at offset. Only a future handle comes back, and the bytes arrive
     * when that future completes.
     */
    long uniffi_qw_ffi_fn_method_fileresourcereader_read(@NonNull Pointer ptr,
        long offset,int length
    );
    long uniffi_qw_ffi_fn_method_fileresourcereader_length(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_method_fileresourcereader_shutdown(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_free_fileresourcetemporary(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    @NonNull Pointer uniffi_qw_ffi_fn_clone_fileresourcetemporary(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    long uniffi_qw_ffi_fn_method_fileresourcetemporary_length(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * Synchronous counterpart of the reader's read: the bytes come back directly in a buffer the
     * caller must free. For example, offset 0 with size 1024 asks for the first 1024 bytes.
     */
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_fileresourcetemporary_read_at(@NonNull Pointer ptr,
        long offset,int size,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_method_fileresourcetemporary_release(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_free_homerecommendationsbridge(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    @NonNull Pointer uniffi_qw_ffi_fn_clone_homerecommendationsbridge(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * Returns the current view as a serialized buffer that the caller decodes and then frees.
     */
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_homerecommendationsbridge_view(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_method_homerecommendationsbridge_expand_tag(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue tagId,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_method_homerecommendationsbridge_collapse(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * The prompt id comes before the tag id here and in the prompt visibility calls below. Both
     * are RustBuffer.ByValue, so JNA cannot detect the two being swapped.
     */
    void uniffi_qw_ffi_fn_method_homerecommendationsbridge_select_prompt(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue promptId,@NonNull  RustBuffer.ByValue tagId,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_method_homerecommendationsbridge_tag_visible(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue tagId,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_method_homerecommendationsbridge_tag_hidden(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue tagId,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_method_homerecommendationsbridge_prompt_visible(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue promptId,@NonNull  RustBuffer.ByValue tagId,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_method_homerecommendationsbridge_prompt_hidden(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue promptId,@NonNull  RustBuffer.ByValue tagId,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * visible is a UniFFI bool: pass 1 for true and 0 for false.
     */
    void uniffi_qw_ffi_fn_method_homerecommendationsbridge_set_visible(@NonNull Pointer ptr,
        byte visible,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * Registers a foreign callback by its numeric id and returns a subscription object. That
     * subscription is ended through its own shutdown and free calls, so the returned pointer must
     * be kept.
     */
    @NonNull Pointer uniffi_qw_ffi_fn_method_homerecommendationsbridge_subscribe(@NonNull Pointer ptr,
        long callbackId,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_free_homerecommendationssubscription(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    @NonNull Pointer uniffi_qw_ffi_fn_clone_homerecommendationssubscription(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * Shutdown does not release the handle: the reference it holds still needs its own free call.
     */
    void uniffi_qw_ffi_fn_method_homerecommendationssubscription_shutdown(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_free_htmlfilepreviewbridge(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    @NonNull Pointer uniffi_qw_ffi_fn_clone_htmlfilepreviewbridge(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_snapshot(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_start(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_retry(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * token goes across as a plain 64-bit value, and the message buffer passes into native
     * ownership.
     */
    void uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_report_rendering_failure(@NonNull Pointer ptr,
        long token,@NonNull  RustBuffer.ByValue message,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_shutdown(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * Returns the bytes in a caller-owned buffer, so each call needs a matching buffer free.
     */
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_original_bytes(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * Async: the caller passes the version it last observed and receives a future handle, not the
     * new version itself.
     */
    long uniffi_qw_ffi_fn_method_htmlfilepreviewbridge_wait_for_change(@NonNull Pointer ptr,
        long observedVersion
    );
    void uniffi_qw_ffi_fn_free_htmlfilerendering(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    @NonNull Pointer uniffi_qw_ffi_fn_clone_htmlfilerendering(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * prepare and prepare_document take their input bytes by value plus a 64-bit budget, and both
     * return future handles. release, by contrast, is synchronous and takes a separate long handle
     * in addition to the object pointer.
     */
    long uniffi_qw_ffi_fn_method_htmlfilerendering_prepare(@NonNull Pointer ptr,
            @NonNull  RustBuffer.ByValue originalFile,
        long budgetMs
    );
    long uniffi_qw_ffi_fn_method_htmlfilerendering_prepare_document(@NonNull Pointer ptr,
            @NonNull  RustBuffer.ByValue markdownOriginalBytes,
        long budgetMs
    );
    void uniffi_qw_ffi_fn_method_htmlfilerendering_release(@NonNull Pointer ptr,
        long handle,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_free_imconnectionsbridge(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    @NonNull Pointer uniffi_qw_ffi_fn_clone_imconnectionsbridge(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_imconnectionsbridge_snapshot(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * The user id arrives serialized and is consumed by the native side, while the snapshot call
     * returns a buffer the caller must free.
     */
    void uniffi_qw_ffi_fn_method_imconnectionsbridge_select(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue userOpenId,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_method_imconnectionsbridge_set_visible(@NonNull Pointer ptr,
        byte visible,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_method_imconnectionsbridge_load_more(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_method_imconnectionsbridge_refresh(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_method_imconnectionsbridge_close_owner(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * Same subscription pattern as the recommendations bridge: the callback is identified by a
     * long id, and the returned object must later be shut down and freed.
     */
    @NonNull Pointer uniffi_qw_ffi_fn_method_imconnectionsbridge_subscribe(@NonNull Pointer ptr,
        long callbackId,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_free_imconnectionssubscription(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    @NonNull Pointer uniffi_qw_ffi_fn_clone_imconnectionssubscription(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_method_imconnectionssubscription_shutdown(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_free_keyvaluestoragebridge(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    @NonNull Pointer uniffi_qw_ffi_fn_clone_keyvaluestoragebridge(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * Every getter in this storage bridge returns a serialized buffer, while the setters pass
     * their value as a plain long, a byte, or a buffer. The scope buffer always comes before the
     * key buffer.
     */
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_keyvaluestoragebridge_get_string(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue scope,
        @NonNull  RustBuffer.ByValue key,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_method_keyvaluestoragebridge_put_string(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue scope,@NonNull  RustBuffer.ByValue key,
        @NonNull  RustBuffer.ByValue value,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * Unlike put_i64, which passes a plain long, the read comes back as a serialized buffer. The
     * caller must decode it with UniFFI's lifting rules rather than read a primitive, which is the
     * form UniFFI uses for optional and other non-primitive return values.
     */
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_keyvaluestoragebridge_get_i64(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue scope,
        @NonNull  RustBuffer.ByValue key,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_method_keyvaluestoragebridge_put_i64(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue scope,@NonNull  RustBuffer.ByValue key,
        long value,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_keyvaluestoragebridge_get_bool(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue scope,
        @NonNull  RustBuffer.ByValue key,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * value is a UniFFI bool byte: 1 stores true and 0 stores false.
     */
    void uniffi_qw_ffi_fn_method_keyvaluestoragebridge_put_bool(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue scope,@NonNull  RustBuffer.ByValue key,
        byte value,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * Returns a UniFFI bool byte. This separate presence check lets a caller test for a key
     * without decoding a getter's buffer.
     */
    byte uniffi_qw_ffi_fn_method_keyvaluestoragebridge_contains(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue scope,
        @NonNull  RustBuffer.ByValue key,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_method_keyvaluestoragebridge_remove(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue scope,
        @NonNull  RustBuffer.ByValue key,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * Shutdown leaves the handle's reference in place, so free must still follow.
     */
    void uniffi_qw_ffi_fn_method_keyvaluestoragebridge_shutdown(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * Constructor that takes the storage path as a serialized string and returns the first
     * reference to the new bridge. Failures come back only through the status out-parameter, so
     * the caller must check that status before using the pointer.
     */
    @NonNull Pointer uniffi_qw_ffi_fn_constructor_keyvaluestoragebridge_initialize(
        @NonNull  RustBuffer.ByValue path,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_free_languagepreferencesbridge(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    @NonNull Pointer uniffi_qw_ffi_fn_clone_languagepreferencesbridge(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_languagepreferencesbridge_current_language(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * Installs a foreign analytics callback by numeric id, synchronously.
     */
    void uniffi_qw_ffi_fn_method_languagepreferencesbridge_install_analytics(@NonNull Pointer ptr,
        long callbackId,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * select, logout, the login and restore variants, and delete_account are all async. Each
     * returns a future handle, and errors surface only when that future completes.
     */
    long uniffi_qw_ffi_fn_method_languagepreferencesbridge_select(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue locale,@NonNull  RustBuffer.ByValue origin
    );
    long uniffi_qw_ffi_fn_method_languagepreferencesbridge_logout(@NonNull Pointer ptr
    );
    @NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_languagepreferencesbridge_restored(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    long uniffi_qw_ffi_fn_method_languagepreferencesbridge_restore_login(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue login,@NonNull  RustBuffer.ByValue preferredLanguage
    );
    long uniffi_qw_ffi_fn_method_languagepreferencesbridge_login(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue login,
        @NonNull  RustBuffer.ByValue localPreferredLanguage
    );
    /**
     * keyValueSchemaVersion goes across as a raw 64-bit value, so an int passed from Java widens
     * without loss.
     */
    long uniffi_qw_ffi_fn_method_languagepreferencesbridge_restore_login_with_local_update(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue login,
        @NonNull  RustBuffer.ByValue localPreferredLanguage,
        long keyValueSchemaVersion
    );
    long uniffi_qw_ffi_fn_method_languagepreferencesbridge_login_with_local_update(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue login,
        @NonNull  RustBuffer.ByValue localPreferredLanguage,
        long keyValueSchemaVersion
    );
    long uniffi_qw_ffi_fn_method_languagepreferencesbridge_delete_account(@NonNull Pointer ptr,
        @NonNull  RustBuffer.ByValue origin
    );
    void uniffi_qw_ffi_fn_free_localfileexportbridge(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    @NonNull Pointer uniffi_qw_ffi_fn_clone_localfileexportbridge(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    void uniffi_qw_ffi_fn_method_localfileexportbridge_finish(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * Async, and takes nothing but the object pointer.
     */
    long uniffi_qw_ffi_fn_method_localfileexportbridge_platform_token(@NonNull Pointer ptr
    );
    void uniffi_qw_ffi_fn_free_localfilepreviewbridge(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    @NonNull Pointer uniffi_qw_ffi_fn_clone_localfilepreviewbridge(@NonNull Pointer ptr,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * Async step driven by a 64-bit cursor that the caller supplies on each call.
     */
    long uniffi_qw_ffi_fn_method_localfilepreviewbridge_next_office_snapshot(@NonNull Pointer ptr,long cursor
    );
    /**
     * scope is a Pointer to another native object, not serialized data, so the caller must hold a
     * live reference to that object for the whole call.
     */
    @NonNull Pointer uniffi_qw_ffi_fn_method_localfilepreviewbridge_create_html_preview(@NonNull Pointer ptr,
        long tempHandle,
        @NonNull  Pointer scope,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    @NonNull Pointer uniffi_qw_ffi_fn_method_localfilepreviewbridge_create_media_preview(@NonNull Pointer ptr,
        @NonNull  Pointer scope,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    /**
     * Synchronous: it takes a 64-bit temporary handle and returns an object pointer that the
     * caller owns.
     */
    @NonNull Pointer uniffi_qw_ffi_fn_method_localfilepreviewbridge_create_document_preview(@NonNull Pointer ptr,
        long tempHandle,
            @NonNull  UniffiRustCallStatus _uniffi_out_err
    );
    long uniffi_qw_ffi_fn_method_localfilepreviewbridge_next_page(@NonNull Pointer ptr
    );
    long uniffi_qw_ffi_fn_method_localfilepreviewbridge_export_file(@NonNull Pointer ptr
    );
    /**
     * Each of these registers the table of Java function pointers that native code calls for one
     * callback interface. The native side keeps the pointer it receives, so the vtable structure
     * must stay strongly reachable for as long as the library may call back. If JNA's memory for
     * it were garbage collected, a later callback would read freed memory. Registration must
     * happen before native code first calls through the interface.
     */
    void uniffi_qw_ffi_fn_init_callback_vtable_feedbackimagereader(@NonNull UniffiVTableCallbackInterfaceFeedbackImageReader vtable);
    void uniffi_qw_ffi_fn_init_callback_vtable_feedbacklistener(@NonNull UniffiVTableCallbackInterfaceFeedbackListener vtable);
    void uniffi_qw_ffi_fn_init_callback_vtable_feedbackplatformdiagnostics(@NonNull UniffiVTableCallbackInterfaceFeedbackPlatformDiagnostics vtable);
    void uniffi_qw_ffi_fn_init_callback_vtable_fileresourcetemporary(@NonNull UniffiVTableCallbackInterfaceFileResourceTemporary vtable);
    void uniffi_qw_ffi_fn_init_callback_vtable_htmlfilerendering(@NonNull UniffiVTableCallbackInterfaceHtmlFileRendering vtable);
}
