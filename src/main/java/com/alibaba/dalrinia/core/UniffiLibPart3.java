/*
 * Declares JNA bindings to a UniFFI-generated Rust library. There is one Java method per exported
 * C symbol, covering clone, free, constructor and method entry points for a set of native object
 * types. Objects cross as opaque Pointers: a constructor or a Pointer-returning method yields one,
 * clone adds a reference, methods take it as their first argument, and free drops it. Calls that
 * take a UniffiRustCallStatus run synchronously and report failure through it. Every call without
 * a status returns a long that stands for asynchronous native work. Structured data travels as
 * serialized RustBuffer values, and byte values carry booleans.
 */
package com.alibaba.dalrinia.core;

import com.sun.jna.Library;
import com.sun.jna.Pointer;

import android.annotation.NonNull;

/**
 * JNA implements this interface at load time straight from these declarations, binding each method
 * to the native symbol with the same name. Nothing compares the Java signatures with the native
 * ones. A renamed method fails only when it is first called. A wrong parameter count, order or
 * width hands garbage to native code or crashes the process instead of raising a Java exception,
 * so every edit here must mirror the native export exactly.
 */
public interface UniffiLibPart3 extends Library {

/**
 * Returns a Pointer to the same native object and raises its reference count by one, so each clone
 * has to be matched by exactly one call to the same type's free function. For example, after the
 * constructor the count is 1, one clone makes it 2, and the object is released only after two
 * frees. If the status reports an error, the returned Pointer must not be used or freed.
 */
@NonNull Pointer uniffi_qw_ffi_fn_clone_desktopremotecancellation(@NonNull Pointer ptr,
                                                             @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * Like every function here that takes a UniffiRustCallStatus, this expects a status whose code
 * starts at zero and is checked right after the call. A nonzero code means the native side failed
 * or panicked, and the return value then carries nothing usable.
 */
@NonNull Pointer uniffi_qw_ffi_fn_clone_desktopremotecatalog(@NonNull Pointer ptr,
                                                        @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * The returned Pointer is a reference the caller owns separately from the argument: freeing either
 * one leaves the other usable while the native count stays above zero.
 */
@NonNull Pointer uniffi_qw_ffi_fn_clone_desktopremotecatalogsubscription(@NonNull Pointer ptr,
                                                                    @NonNull UniffiRustCallStatus rustCallStatus
        );
@NonNull Pointer uniffi_qw_ffi_fn_clone_desktopremotechatbridge(@NonNull Pointer ptr,
                                                           @NonNull UniffiRustCallStatus rustCallStatus
        );
@NonNull Pointer uniffi_qw_ffi_fn_clone_desktopremotechatsubscription(@NonNull Pointer ptr,
                                                                 @NonNull UniffiRustCallStatus rustCallStatus
        );
@NonNull Pointer uniffi_qw_ffi_fn_clone_desktopremotedraftsubscription(@NonNull Pointer ptr,
                                                                  @NonNull UniffiRustCallStatus rustCallStatus
        );
@NonNull Pointer uniffi_qw_ffi_fn_clone_desktopremoteexportlease(@NonNull Pointer ptr,
                                                            @NonNull UniffiRustCallStatus rustCallStatus
        );
@NonNull Pointer uniffi_qw_ffi_fn_clone_desktopremotefilepreviewsource(@NonNull Pointer ptr,
                                                                  @NonNull UniffiRustCallStatus rustCallStatus
        );
@NonNull Pointer uniffi_qw_ffi_fn_clone_desktopremotefilesession(@NonNull Pointer ptr,
                                                            @NonNull UniffiRustCallStatus rustCallStatus
        );
@NonNull Pointer uniffi_qw_ffi_fn_clone_desktopremotehistorybridge(@NonNull Pointer ptr,
                                                              @NonNull UniffiRustCallStatus rustCallStatus
        );
@NonNull Pointer uniffi_qw_ffi_fn_clone_desktopremotehistorysubscription(@NonNull Pointer ptr,
                                                                    @NonNull UniffiRustCallStatus rustCallStatus
        );
@NonNull Pointer uniffi_qw_ffi_fn_clone_desktopremotehomebridge(@NonNull Pointer ptr,
                                                           @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * Creates a native object and returns the caller's only reference, with the count at 1. The
 * Pointer has to reach the matching free function exactly once, plus one more free for each clone
 * made from it.
 */
@NonNull Pointer uniffi_qw_ffi_fn_constructor_desktopremotecancellation_new(@NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * Drops one reference; the Pointer passed in must not be used afterwards. Freeing the same
 * reference twice is undefined behaviour on the native side, not a Java error. Native memory is
 * reclaimed only when the last reference is dropped.
 */
void uniffi_qw_ffi_fn_free_desktopremotecancellation(@NonNull Pointer ptr,
                                                     @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * The free functions have interchangeable Java signatures, so handing a Pointer to another type's
 * free compiles and links without complaint. Neither Java nor JNA catches the mismatch; it is
 * caught by nothing before native code runs.
 */
void uniffi_qw_ffi_fn_free_desktopremotecatalog(@NonNull Pointer ptr,
                                                @NonNull UniffiRustCallStatus rustCallStatus
        );
void uniffi_qw_ffi_fn_free_desktopremotecatalogsubscription(@NonNull Pointer ptr,
                                                            @NonNull UniffiRustCallStatus rustCallStatus
        );
void uniffi_qw_ffi_fn_free_desktopremotechatbridge(@NonNull Pointer ptr,
                                                   @NonNull UniffiRustCallStatus rustCallStatus
        );
void uniffi_qw_ffi_fn_free_desktopremotechatsubscription(@NonNull Pointer ptr,
                                                         @NonNull UniffiRustCallStatus rustCallStatus
        );
void uniffi_qw_ffi_fn_free_desktopremotedraftsubscription(@NonNull Pointer ptr,
                                                          @NonNull UniffiRustCallStatus rustCallStatus
        );
void uniffi_qw_ffi_fn_free_desktopremoteexportlease(@NonNull Pointer ptr,
                                                    @NonNull UniffiRustCallStatus rustCallStatus
        );
void uniffi_qw_ffi_fn_free_desktopremotefilepreviewsource(@NonNull Pointer ptr,
                                                          @NonNull UniffiRustCallStatus rustCallStatus
        );
void uniffi_qw_ffi_fn_free_desktopremotefilesession(@NonNull Pointer ptr,
                                                    @NonNull UniffiRustCallStatus rustCallStatus
        );
void uniffi_qw_ffi_fn_free_desktopremotehistorybridge(@NonNull Pointer ptr,
                                                      @NonNull UniffiRustCallStatus rustCallStatus
        );
void uniffi_qw_ffi_fn_free_desktopremotehistorysubscription(@NonNull Pointer ptr,
                                                            @NonNull UniffiRustCallStatus rustCallStatus
        );
void uniffi_qw_ffi_fn_free_desktopremotehomebridge(@NonNull Pointer ptr,
                                                   @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * Takes no data beyond the object, so its only outcome visible to Java is success or a failure
 * code in the status.
 */
void uniffi_qw_ffi_fn_method_desktopremotecancellation_cancel(@NonNull Pointer ptr,
                                                              @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * UniFFI encodes booleans as a single byte, so a result of 1 reads as true and 0 as false. The
 * value means anything only when the status code is zero.
 */
byte uniffi_qw_ffi_fn_method_desktopremotecancellation_is_cancelled(@NonNull Pointer ptr,
                                                                    @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * Returns at once with a 64-bit handle to pending native work instead of a result. With no status
 * parameter, any error surfaces only when that work is completed through the handle. Each such
 * handle has to be driven to completion and released through UniFFI's future functions, or the
 * native task it names stays allocated.
 */
long uniffi_qw_ffi_fn_method_desktopremotecancellation_wait_cancelled(@NonNull Pointer ptr
        );
/**
 * As with every status-less method here, the long only identifies started work; it must not be
 * read as a count, an ID or a result.
 */
long uniffi_qw_ffi_fn_method_desktopremotecanceloperation_execute_http(@NonNull Pointer ptr
        );
/**
 * The returned RustBuffer belongs to the caller. Its bytes have to be read out and the buffer
 * freed through UniFFI's buffer-free function, or its native memory leaks. When the status is
 * nonzero it holds no valid data.
 */
@NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotecanceloperation_idempotency_key(@NonNull Pointer ptr,
                                                                                                 @NonNull UniffiRustCallStatus rustCallStatus
        );
long uniffi_qw_ffi_fn_method_desktopremotecatalog_load_more(@NonNull Pointer ptr
        );
long uniffi_qw_ffi_fn_method_desktopremotecatalog_refresh(@NonNull Pointer ptr
        );
long uniffi_qw_ffi_fn_method_desktopremotecatalog_retry(@NonNull Pointer ptr
        );
/**
 * Passing a RustBuffer hands its memory to the native side, which frees it. The Java side must not
 * free or reuse that buffer after the call, even if the started work later fails.
 */
long uniffi_qw_ffi_fn_method_desktopremotecatalog_set_query(@NonNull Pointer ptr,
                                                            @NonNull RustBuffer.ByValue query
        );
/**
 * This shutdown is synchronous and takes a status, whereas several other shutdown methods here
 * return a long future handle, so each has to be called with its own convention. Like any method,
 * it borrows the Pointer and does not release it; free is still needed afterwards.
 */
void uniffi_qw_ffi_fn_method_desktopremotecatalog_shutdown(@NonNull Pointer ptr,
                                                           @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * The serialized state comes back synchronously and follows the same caller-frees rule as other
 * returned buffers.
 */
@NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotecatalog_snapshot(@NonNull Pointer ptr,
                                                                                  @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * The subscriber crosses as a plain 64-bit value rather than a Pointer, so JNA ties it to no Java
 * object's lifetime. If it stands for a Java-side callback, that object has to be kept reachable
 * by other means while native code may still use the value.
 */
long uniffi_qw_ffi_fn_method_desktopremotecatalog_subscribe(@NonNull Pointer ptr,
                                                            long subscriber
        );
/**
 * Shutdown borrows the Pointer like any method, so the subscription still needs its own free call
 * afterwards.
 */
void uniffi_qw_ffi_fn_method_desktopremotecatalogsubscription_shutdown(@NonNull Pointer ptr,
                                                                       @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * An async call taking two serialized arguments and two object Pointers in fixed order. In UniFFI,
 * passing an object hands the native side a reference of its own. A caller that keeps using an
 * object it passes has to clone it first and give away the clone.
 */
long uniffi_qw_ffi_fn_method_desktopremotechatbridge_add_attachment(@NonNull Pointer ptr,
                                                                    @NonNull RustBuffer.ByValue localDraftId,
                                                                    @NonNull RustBuffer.ByValue file,
                                                                    @NonNull Pointer progress,
                                                                    @NonNull Pointer cancellation
        );
long uniffi_qw_ffi_fn_method_desktopremotechatbridge_apply_question_intent(@NonNull Pointer ptr,
                                                                           @NonNull RustBuffer.ByValue intent
        );
@NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotechatbridge_artifact_list(@NonNull Pointer ptr,
                                                                                          @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * Returns a new object synchronously. The Pointer is a caller-owned reference that must be
 * released through the free function of the returned object's type, which this declaration does
 * not name. The wrapper that lifts the Pointer decides which free applies.
 */
@NonNull Pointer uniffi_qw_ffi_fn_method_desktopremotechatbridge_artifact_list_preview(@NonNull Pointer ptr,
                                                                                       @NonNull RustBuffer.ByValue artifactId,
                                                                                       long subscriber,
                                                                                       @NonNull UniffiRustCallStatus rustCallStatus
        );
@NonNull Pointer uniffi_qw_ffi_fn_method_desktopremotechatbridge_artifact_preview(@NonNull Pointer ptr,
                                                                                  @NonNull RustBuffer.ByValue artifactKey,
                                                                                  long subscriber,
                                                                                  @NonNull UniffiRustCallStatus rustCallStatus
        );
@NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotechatbridge_composer_snapshot(@NonNull Pointer ptr,
                                                                                              @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * Starts asynchronous work, although the dismiss call below takes the same kind of request and
 * answers synchronously. The two cannot share calling code.
 */
long uniffi_qw_ffi_fn_method_desktopremotechatbridge_confirm_widget_action(@NonNull Pointer ptr,
                                                                           @NonNull RustBuffer.ByValue request
        );
/**
 * Answers with a boolean byte (1 true, 0 false) once the status code is zero. The request buffer
 * is consumed whichever answer comes back.
 */
byte uniffi_qw_ffi_fn_method_desktopremotechatbridge_dismiss_widget_action(@NonNull Pointer ptr,
                                                                           @NonNull RustBuffer.ByValue request,
                                                                           @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * Two buffers and a long go in, and the void return means any rejection shows up only as a nonzero
 * status code. JNA passes the long as its raw 64 bits with no conversion.
 */
void uniffi_qw_ffi_fn_method_desktopremotechatbridge_edit_draft(@NonNull Pointer ptr,
                                                                @NonNull RustBuffer.ByValue localDraftId,
                                                                @NonNull RustBuffer.ByValue text,
                                                                long expectedRevision,
                                                                @NonNull UniffiRustCallStatus rustCallStatus
        );
@NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotechatbridge_message_artifacts(@NonNull Pointer ptr,
                                                                                              @NonNull UniffiRustCallStatus rustCallStatus
        );
long uniffi_qw_ffi_fn_method_desktopremotechatbridge_open(@NonNull Pointer ptr
        );
/**
 * Returns a serialized result synchronously, even though the configuration-link call just below
 * takes the same kinds of arguments and runs asynchronously.
 */
@NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotechatbridge_permission_authorization_link(@NonNull Pointer ptr,
                                                                                                          @NonNull RustBuffer.ByValue desktopProviderId,
                                                                                                          long authorizationProviderVersion,
                                                                                                          @NonNull UniffiRustCallStatus rustCallStatus
        );
long uniffi_qw_ffi_fn_method_desktopremotechatbridge_permission_configuration_link(@NonNull Pointer ptr,
                                                                                   @NonNull RustBuffer.ByValue desktopProviderId,
                                                                                   long settingsProviderVersion
        );
/**
 * Each Pointer-returning prepare call hands back a new object reference owned by the caller. If
 * the status is nonzero, that Pointer is not valid and must not be freed.
 */
@NonNull Pointer uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_cancel(@NonNull Pointer ptr,
                                                                                @NonNull UniffiRustCallStatus rustCallStatus
        );
@NonNull Pointer uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_message_artifact(@NonNull Pointer ptr,
                                                                                          @NonNull RustBuffer.ByValue artifactId,
                                                                                          @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * Both requestId and decision are RustBuffer.ByValue, so swapping them compiles and links yet
 * delivers each value to the other native parameter. JNA matches arguments only by position.
 */
@NonNull Pointer uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_permission(@NonNull Pointer ptr,
                                                                                    @NonNull RustBuffer.ByValue requestId,
                                                                                    @NonNull RustBuffer.ByValue decision,
                                                                                    @NonNull UniffiRustCallStatus rustCallStatus
        );
@NonNull Pointer uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_prompt(@NonNull Pointer ptr,
                                                                                @NonNull RustBuffer.ByValue localDraftId,
                                                                                @NonNull UniffiRustCallStatus rustCallStatus
        );
@NonNull Pointer uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_question(@NonNull Pointer ptr,
                                                                                  @NonNull RustBuffer.ByValue envelope,
                                                                                  @NonNull UniffiRustCallStatus rustCallStatus
        );
@NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_website_permission(@NonNull Pointer ptr,
                                                                                                        @NonNull RustBuffer.ByValue request,
                                                                                                        @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * The long sits between two RustBuffers. Because arguments are positional, it must stay exactly
 * where the native export expects it; the returned buffer is caller-owned.
 */
@NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_widget_action(@NonNull Pointer ptr,
                                                                                                  @NonNull RustBuffer.ByValue request,
                                                                                                  long subscriber,
                                                                                                  @NonNull RustBuffer.ByValue actionId,
                                                                                                  @NonNull UniffiRustCallStatus rustCallStatus
        );
long uniffi_qw_ffi_fn_method_desktopremotechatbridge_recover(@NonNull Pointer ptr
        );
/**
 * The void return means a failed removal is visible only through the status code. Both ID buffers
 * are consumed either way.
 */
void uniffi_qw_ffi_fn_method_desktopremotechatbridge_remove_attachment(@NonNull Pointer ptr,
                                                                       @NonNull RustBuffer.ByValue localDraftId,
                                                                       @NonNull RustBuffer.ByValue localAttachmentId,
                                                                       @NonNull UniffiRustCallStatus rustCallStatus
        );
long uniffi_qw_ffi_fn_method_desktopremotechatbridge_respond_to_permission_decision(@NonNull Pointer ptr,
                                                                                    @NonNull RustBuffer.ByValue request
        );
/**
 * Takes three buffers, two IDs and a file, followed by two object Pointers. Both Pointer arguments
 * follow the rule that each passed object hands over one reference.
 */
long uniffi_qw_ffi_fn_method_desktopremotechatbridge_retry_attachment(@NonNull Pointer ptr,
                                                                      @NonNull RustBuffer.ByValue localDraftId,
                                                                      @NonNull RustBuffer.ByValue localAttachmentId,
                                                                      @NonNull RustBuffer.ByValue file,
                                                                      @NonNull Pointer progress,
                                                                      @NonNull Pointer cancellation
        );
long uniffi_qw_ffi_fn_method_desktopremotechatbridge_retry_prompt(@NonNull Pointer ptr,
                                                                  @NonNull RustBuffer.ByValue messageId
        );
/**
 * This and send_prompt_http have identical Java signatures, so only the symbol name decides which
 * native entry runs. Calling one in place of the other compiles without complaint.
 */
long uniffi_qw_ffi_fn_method_desktopremotechatbridge_send_prompt(@NonNull Pointer ptr,
                                                                 @NonNull Pointer progress
        );
long uniffi_qw_ffi_fn_method_desktopremotechatbridge_send_prompt_http(@NonNull Pointer ptr,
                                                                      @NonNull Pointer progress
        );
/**
 * This shutdown is asynchronous, unlike the status-taking shutdown methods of the catalog and
 * subscriptions. The caller's reference stays valid until freed, however long the future takes to
 * finish.
 */
long uniffi_qw_ffi_fn_method_desktopremotechatbridge_shutdown(@NonNull Pointer ptr
        );
/**
 * A synchronous read whose result buffer the caller must free after decoding.
 */
@NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotechatbridge_snapshot(@NonNull Pointer ptr,
                                                                                     @NonNull UniffiRustCallStatus rustCallStatus
        );
long uniffi_qw_ffi_fn_method_desktopremotechatbridge_stop_from_composer(@NonNull Pointer ptr
        );
long uniffi_qw_ffi_fn_method_desktopremotechatbridge_submit_draft(@NonNull Pointer ptr,
                                                                  @NonNull RustBuffer.ByValue localDraftId
        );
/**
 * The submissionHandle is passed as a plain 64-bit value after the buffer. JNA applies no
 * conversion, so it arrives exactly as the Java long's bits.
 */
long uniffi_qw_ffi_fn_method_desktopremotechatbridge_submit_follow_up(@NonNull Pointer ptr,
                                                                      @NonNull RustBuffer.ByValue localDraftId,
                                                                      long submissionHandle
        );
long uniffi_qw_ffi_fn_method_desktopremotechatbridge_subscribe(@NonNull Pointer ptr,
                                                               long subscriber
        );
long uniffi_qw_ffi_fn_method_desktopremotechatbridge_subscribe_artifact_list(@NonNull Pointer ptr,
                                                                             long subscriber
        );
long uniffi_qw_ffi_fn_method_desktopremotechatbridge_suspend(@NonNull Pointer ptr
        );
/**
 * Synchronous, unlike the asynchronous submit_follow_up above. A long sits between two buffers,
 * and the returned buffer is caller-owned.
 */
@NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotechatbridge_update_follow_up(@NonNull Pointer ptr,
                                                                                             @NonNull RustBuffer.ByValue localDraftId,
                                                                                             long subscriber,
                                                                                             @NonNull RustBuffer.ByValue request,
                                                                                             @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * Like the other subscription shutdowns, it borrows the Pointer and leaves the free to the caller.
 */
void uniffi_qw_ffi_fn_method_desktopremotechatsubscription_shutdown(@NonNull Pointer ptr,
                                                                    @NonNull UniffiRustCallStatus rustCallStatus
        );
void uniffi_qw_ffi_fn_method_desktopremotedraftsubscription_shutdown(@NonNull Pointer ptr,
                                                                     @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * The result buffer is consumed by the native side. The void return means failure shows up only in
 * the status.
 */
void uniffi_qw_ffi_fn_method_desktopremoteexportlease_finish(@NonNull Pointer ptr,
                                                             @NonNull RustBuffer.ByValue result,
                                                             @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * The callbackHandle and listener reach the native side by two routes with different lifetime
 * rules. The Pointer carries an object reference of its own, while the long carries none.
 */
long uniffi_qw_ffi_fn_method_desktopremoteexportlease_prepare(@NonNull Pointer ptr,
                                                              long callbackHandle,
                                                              @NonNull Pointer listener
        );
/**
 * The returned buffer is caller-owned, and on a nonzero status it holds no valid data.
 */
@NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_begin_export(@NonNull Pointer ptr,
                                                                                                @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * The documentByteLimit is a signed Java long passed bit for bit. A negative Java value reaches
 * native code as whatever the native type makes of those bits; for example, -1 becomes the largest
 * value if that type is unsigned.
 */
@NonNull Pointer uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_create_document_preview(@NonNull Pointer ptr,
                                                                                                long documentByteLimit,
                                                                                                @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * Adds a contentResolver object Pointer after the limit. Like other object arguments, it hands one
 * reference to native code.
 */
@NonNull Pointer uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_create_html_preview(@NonNull Pointer ptr,
                                                                                            long htmlByteLimit,
                                                                                            @NonNull Pointer contentResolver,
                                                                                            @NonNull UniffiRustCallStatus rustCallStatus
        );
@NonNull Pointer uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_create_local_file_preview(@NonNull Pointer ptr,
                                                                                                   @NonNull UniffiRustCallStatus rustCallStatus
        );
@NonNull Pointer uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_create_media_preview(@NonNull Pointer ptr,
                                                                                             @NonNull Pointer contentResolver,
                                                                                             @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * Returns serialized data synchronously; the caller frees the buffer after reading it.
 */
@NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_metadata(@NonNull Pointer ptr,
                                                                                             @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * Starts async work and hands the sink object to native code. Any error arrives through the future
 * handle, not through a status here.
 */
long uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_preview(@NonNull Pointer ptr,
                                                                    @NonNull Pointer sink
        );
/**
 * Same shape as preview above, so only the symbol name separates the two native paths.
 */
long uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_preview_local_office(@NonNull Pointer ptr,
                                                                                 @NonNull Pointer sink
        );
void uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_shutdown(@NonNull Pointer ptr,
                                                                     @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * Returns a future handle immediately, so the call itself does not block the Java thread; waiting
 * happens only when the future is driven.
 */
long uniffi_qw_ffi_fn_method_desktopremotefilepreviewsource_wait_closed(@NonNull Pointer ptr
        );
@NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotefilesession_begin_export(@NonNull Pointer ptr,
                                                                                          @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * The fileId is a raw 64-bit value and the listener an object Pointer. The async result is reached
 * only through the returned handle.
 */
long uniffi_qw_ffi_fn_method_desktopremotefilesession_preview(@NonNull Pointer ptr,
                                                              long fileId,
                                                              @NonNull Pointer listener
        );
void uniffi_qw_ffi_fn_method_desktopremotefilesession_shutdown(@NonNull Pointer ptr,
                                                               @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * The request buffer is consumed when the call starts, before the async work completes.
 */
long uniffi_qw_ffi_fn_method_desktopremotehistorybridge_load_more(@NonNull Pointer ptr,
                                                                  @NonNull RustBuffer.ByValue request
        );
long uniffi_qw_ffi_fn_method_desktopremotehistorybridge_open(@NonNull Pointer ptr
        );
long uniffi_qw_ffi_fn_method_desktopremotehistorybridge_perform_task_action(@NonNull Pointer ptr
        );
/**
 * Synchronous, with a status and a void return. The perform and retry task-action calls take only
 * the object Pointer and run asynchronously.
 */
void uniffi_qw_ffi_fn_method_desktopremotehistorybridge_prepare_task_action(@NonNull Pointer ptr,
                                                                            @NonNull RustBuffer.ByValue taskId,
                                                                            @NonNull RustBuffer.ByValue actionId,
                                                                            @NonNull UniffiRustCallStatus rustCallStatus
        );
long uniffi_qw_ffi_fn_method_desktopremotehistorybridge_refresh(@NonNull Pointer ptr
        );
long uniffi_qw_ffi_fn_method_desktopremotehistorybridge_refresh_device(@NonNull Pointer ptr,
                                                                       @NonNull RustBuffer.ByValue deviceId
        );
/**
 * Shares its exact signature with retain_selection below, so only the symbol decides which one
 * runs.
 */
void uniffi_qw_ffi_fn_method_desktopremotehistorybridge_release_selection(@NonNull Pointer ptr,
                                                                          @NonNull RustBuffer.ByValue sessionId,
                                                                          @NonNull UniffiRustCallStatus rustCallStatus
        );
void uniffi_qw_ffi_fn_method_desktopremotehistorybridge_retain_selection(@NonNull Pointer ptr,
                                                                         @NonNull RustBuffer.ByValue sessionId,
                                                                         @NonNull UniffiRustCallStatus rustCallStatus
        );
long uniffi_qw_ffi_fn_method_desktopremotehistorybridge_retry(@NonNull Pointer ptr,
                                                              @NonNull RustBuffer.ByValue request
        );
long uniffi_qw_ffi_fn_method_desktopremotehistorybridge_retry_task_action(@NonNull Pointer ptr
        );
long uniffi_qw_ffi_fn_method_desktopremotehistorybridge_select_session(@NonNull Pointer ptr,
                                                                       @NonNull RustBuffer.ByValue sessionId
        );
/**
 * Both directions use a byte for a boolean. Pass 1 for true and 0 for false, and read the result
 * the same way once the status is zero.
 */
byte uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_displayed_session(@NonNull Pointer ptr,
                                                                              @NonNull RustBuffer.ByValue sessionId,
                                                                              byte displayed,
                                                                              @NonNull UniffiRustCallStatus rustCallStatus
        );
void uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_expanded(@NonNull Pointer ptr,
                                                                     @NonNull RustBuffer.ByValue sessionId,
                                                                     byte expanded,
                                                                     @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * A boolean byte with a void return: failure appears only in the status code.
 */
void uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_foreground(@NonNull Pointer ptr,
                                                                       byte foreground,
                                                                       @NonNull UniffiRustCallStatus rustCallStatus
        );
void uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_reading_anchor(@NonNull Pointer ptr,
                                                                           @NonNull RustBuffer.ByValue anchor,
                                                                           @NonNull UniffiRustCallStatus rustCallStatus
        );
void uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_visible(@NonNull Pointer ptr,
                                                                    byte visible,
                                                                    @NonNull UniffiRustCallStatus rustCallStatus
        );
void uniffi_qw_ffi_fn_method_desktopremotehistorybridge_shutdown(@NonNull Pointer ptr,
                                                                 @NonNull UniffiRustCallStatus rustCallStatus
        );
@NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotehistorybridge_snapshot(@NonNull Pointer ptr,
                                                                                        @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * This subscribe returns a Pointer synchronously, unlike the catalog and chat subscribe methods,
 * which return a long future handle. The returned Pointer is a caller-owned reference that needs
 * its own free.
 */
@NonNull Pointer uniffi_qw_ffi_fn_method_desktopremotehistorybridge_subscribe(@NonNull Pointer ptr,
                                                                              long subscriber,
                                                                              @NonNull UniffiRustCallStatus rustCallStatus
        );
@NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotehistorybridge_task_action_snapshot(@NonNull Pointer ptr,
                                                                                                    @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * The taskId buffer is consumed, and the returned buffer is owned by the caller.
 */
@NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotehistorybridge_task_actions(@NonNull Pointer ptr,
                                                                                            @NonNull RustBuffer.ByValue taskId,
                                                                                            @NonNull UniffiRustCallStatus rustCallStatus
        );
void uniffi_qw_ffi_fn_method_desktopremotehistorysubscription_shutdown(@NonNull Pointer ptr,
                                                                       @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * Differs from the chat bridge's add_attachment by an extra request buffer placed between file and
 * progress. Porting a call from one to the other needs that slot added in order.
 */
long uniffi_qw_ffi_fn_method_desktopremotehomebridge_add_attachment(@NonNull Pointer ptr,
                                                                    @NonNull RustBuffer.ByValue localDraftId,
                                                                    @NonNull RustBuffer.ByValue file,
                                                                    @NonNull RustBuffer.ByValue request,
                                                                    @NonNull Pointer progress,
                                                                    @NonNull Pointer cancellation
        );
@NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotehomebridge_begin_new_task(@NonNull Pointer ptr,
                                                                                           @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * A boolean byte result; 1 reads as true and 0 as false.
 */
byte uniffi_qw_ffi_fn_method_desktopremotehomebridge_can_open_tasks(@NonNull Pointer ptr,
                                                                    @NonNull UniffiRustCallStatus rustCallStatus
        );
void uniffi_qw_ffi_fn_method_desktopremotehomebridge_close_search(@NonNull Pointer ptr,
                                                                  @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * The continuation crosses as a plain 64-bit value carrying no object reference. The boolean byte
 * result is meaningful only when the status is zero.
 */
byte uniffi_qw_ffi_fn_method_desktopremotehomebridge_complete_home_exit(@NonNull Pointer ptr,
                                                                        long continuation,
                                                                        @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * Two buffers are consumed and nothing is returned, so the outcome is visible only through the
 * status.
 */
void uniffi_qw_ffi_fn_method_desktopremotehomebridge_complete_new_task_handoff(@NonNull Pointer ptr,
                                                                               @NonNull RustBuffer.ByValue localDraftId,
                                                                               @NonNull RustBuffer.ByValue result,
                                                                               @NonNull UniffiRustCallStatus rustCallStatus
        );
@NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotehomebridge_create_target(@NonNull Pointer ptr,
                                                                                          @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * Same argument shape as the chat bridge's edit_draft: two buffers and a raw 64-bit revision, with
 * errors reported only in the status.
 */
void uniffi_qw_ffi_fn_method_desktopremotehomebridge_edit_new_task(@NonNull Pointer ptr,
                                                                   @NonNull RustBuffer.ByValue localDraftId,
                                                                   @NonNull RustBuffer.ByValue text,
                                                                   long expectedRevision,
                                                                   @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * Takes only the object Pointer and returns a future handle; its outcome surfaces when that future
 * completes.
 */
long uniffi_qw_ffi_fn_method_desktopremotehomebridge_execute_task_action(@NonNull Pointer ptr
        );
/**
 * The query buffer is consumed, and the returned buffer is caller-owned.
 */
@NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotehomebridge_list_display(@NonNull Pointer ptr,
                                                                                         @NonNull RustBuffer.ByValue query,
                                                                                         @NonNull UniffiRustCallStatus rustCallStatus
        );
long uniffi_qw_ffi_fn_method_desktopremotehomebridge_load_more(@NonNull Pointer ptr
        );
@NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotehomebridge_new_task_snapshot(@NonNull Pointer ptr,
                                                                                              @NonNull UniffiRustCallStatus rustCallStatus
        );
long uniffi_qw_ffi_fn_method_desktopremotehomebridge_open(@NonNull Pointer ptr
        );
/**
 * Returns a serialized result synchronously, whereas open above starts asynchronous work.
 */
@NonNull RustBuffer.ByValue uniffi_qw_ffi_fn_method_desktopremotehomebridge_open_session(@NonNull Pointer ptr,
                                                                                         @NonNull RustBuffer.ByValue sessionId,
                                                                                         @NonNull UniffiRustCallStatus rustCallStatus
        );
/**
 * Same argument shape as the history bridge's prepare_task_action. Each is a separate symbol bound
 * to a different native object type.
 */
void uniffi_qw_ffi_fn_method_desktopremotehomebridge_prepare_task_action(@NonNull Pointer ptr,
                                                                         @NonNull RustBuffer.ByValue taskId,
                                                                         @NonNull RustBuffer.ByValue actionId,
                                                                         @NonNull UniffiRustCallStatus rustCallStatus
        );
}
