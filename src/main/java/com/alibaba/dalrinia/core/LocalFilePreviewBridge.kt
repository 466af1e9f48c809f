/*
 * Wraps a native object reached over JNA and forwards each preview operation (paging, seeking, SVG
 * rendering, office tokens, snapshots, child previews) to an exported function. Every method goes
 * through callWithPointer, which raises a shared atomic call counter, gets a pointer from
 * toPointer, runs the native call and then lowers the counter again. destroy or close removes the
 * initial count, and whichever step brings the counter to zero runs the registered clean action,
 * which frees the native object. Suspend methods start a native future inside callWithPointer and
 * pass it to uniffiRustCallAsync with poll, complete, free and lift functions and an error
 * handler. Synchronous methods lift the returned buffer or pointer directly.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.BridgeConfig
import unnamed.DocumentFilePreviewer
import unnamed.CallbackInterfaceConverter7.INSTANCE as FfiConverterCallbackTypeDocumentFilePreviewer
import unnamed.FilePreviewContent
import unnamed.HtmlFileRendering
import unnamed.LocalFileOfficeSnapshot
import unnamed.LocalFilePreviewApi
import unnamed.MediaFilePlaybackHandle
import unnamed.Snapshot2
import unnamed.SvgPreviewBitmap

/**
 * Implements LocalFilePreviewApi by forwarding calls over the native boundary. The Disposable and
 * AutoCloseable paths both end in destroy, so a use block or an explicit destroy releases the
 * object the same way.
 */
open class LocalFilePreviewBridge : Disposable, AutoCloseable, LocalFilePreviewApi {

    constructor(pointer: Pointer) {
        this.handle = pointer
        // Registers the clean action with the shared cleaner. cleaner.clean() runs it once the
        // call counter reaches zero, whether destroy or the end of an in-flight call gets it
        // there.
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Creates an object with no connected Rust object. Any attempt to actually use an
     * object constructed this way will fail.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: BridgeConfig) {
        // No pointer is held, so the clean action frees nothing. Any method call fails in
        // toPointer when handle!! meets null.
        this.handle = null
        // The cleaner is still registered so that destroy works as usual. With a count of 1,
        // destroy drops it to 0 and clean runs, and the action skips the free because its pointer
        // is null.
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }

    /**
     * Starts at 1 for the owner's reference, which destroy gives up. Each in-flight
     * callWithPointer adds one more, and the native free runs only when the value reaches 0.
     */
    private val refCount = AtomicLong(1)
    /**
     * This is the pointer the object was built with. It is not passed to native methods itself;
     * toPointer clones it for each call.
     */
    val handle: Pointer?
    val cleaner: CleanerFacade.Cleanable
    /**
     * Guards destroy so that the owner's single count is removed at most once, even when destroy
     * and close are called several times or from several threads.
     */
    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Worked example: a call is in flight, so the count is 2. destroy brings it to 1 without
     * freeing anything, and when the call's finally block lowers it to 0, the object is cleaned
     * there instead.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.refCount.decrementAndGet() == 0L) {
                // Reached only when no call is in flight, so the native object is freed
                // immediately.
                cleaner.clean()
            }
        }
    }

    /**
     * close is synchronized on this object, but destroy is not. The compareAndSet in destroy is
     * what keeps a close and a direct destroy from both lowering the count.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Every FFI method in this class runs its native work through this block. The block gets a
     * pointer from toPointer while the counter is raised, so the clean action cannot run during
     * the native call. The function is inline, so a block that suspends or returns early still
     * passes through the finally.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // The read and the compareAndSet below form a retry loop. If another thread changes
            // the count in between, compareAndSet fails and the checks run again on the new value.
            val c = this.refCount.get()
            // A count of 0 means the clean action has already run or is about to run, so the
            // pointer must not be used again.
            if (c == 0.toLong()) {
                throw IllegalStateException("${this::class.simpleName}${" object has already been destroyed"}")
            }
            // Refuses to increment past Long.MAX_VALUE, so the counter cannot wrap to a negative
            // value.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName}${" call counter would overflow"}")
            }
        } while (!this.refCount.compareAndSet(c, c + 1))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The pointer passed to the block comes from the native clone function, not from
            // handle itself.
            return block(this.toPointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.refCount.decrementAndGet() == 0L){
                // This can free the object when destroy ran while this call was in flight. In that
                // case the caller that finishes last does the cleanup.
                cleaner.clean()
            }
        }
    }

    // Frees the Rust object when the cleaner runs.
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        /**
         * Runs at most once per registration through the cleaner. A null pointer from the
         * no-handle constructor makes this a no-op.
         */
        override fun run() {
            // The action is a nested class rather than an inner one, so it holds only the pointer
            // and no reference to the bridge.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_localfilepreviewbridge(ptr, status)
                }
            }
        }
    }

    /**
     * Calls the native clone function on handle for each use. handle!! throws NullPointerException
     * for an object built without a handle.
     */
    fun toPointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_localfilepreviewbridge(handle!!, status)
        }
    }

    /**
     * The counter is raised only while the native future is created. After callWithPointer returns
     * the future handle, the counter is lowered again before uniffiRustCallAsync polls and
     * completes it. The void poll, complete and free functions match a future with no return
     * value, and the lift function just returns Unit.
     */
    override suspend fun start(): Unit {
        // Suspend functions should call `callWithPointer` on the operations used in them.
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_localfilepreviewbridge_start(
                    thisPtr,
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            
            // Error FFI converter
            ErrorHandler.INSTANCE,
        )
    }
    
    /**
     * This is synchronous. uniffiRustCall supplies the status argument, and the lambda's `it` is
     * the pointer from callWithPointer.
     */
    override fun shutdown(): Unit =
        callWithPointer {
            uniffiRustCall() { `status` ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_localfilepreviewbridge_shutdown(it, `status`)
}
        }
        
    
    /**
     * The native method returns a buffer that LocalFilePreviewStateConverter lifts into Snapshot2
     * after callWithPointer has already lowered the counter.
     */
    override fun snapshot(): Snapshot2 =
        LocalFilePreviewStateConverter.INSTANCE.liftFromRustBuffer(
            callWithPointer {
    uniffiRustCall() { `status` ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_localfilepreviewbridge_snapshot(it, `status`)
}
            }
    )
        
    
    /**
     * Same pattern as snapshot, but OfficeSnapshotConverter.lift decodes the returned value into
     * LocalFileOfficeSnapshot.
     */
    override fun officeSnapshot(): LocalFileOfficeSnapshot =
        OfficeSnapshotConverter.INSTANCE.lift(
            callWithPointer {
    uniffiRustCall() { `status` ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_localfilepreviewbridge_office_snapshot(it, `status`)
}
            }
    )
        
    /**
     * Uses the same void-future pattern as start, with no arguments besides the object pointer.
     */
    override suspend fun nextPage(): Unit {
        // Suspend functions should call `callWithPointer` on the operations used in them.
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_localfilepreviewbridge_next_page(
                    thisPtr,
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            
            // Error FFI converter
            ErrorHandler.INSTANCE,
        )
    }
    
    /**
     * Mirrors nextPage, calling the native previous_page method with the same future handling and
     * error handler.
     */
    override suspend fun previousPage(): Unit {
        // Suspend functions should call `callWithPointer` on the operations used in them.
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_localfilepreviewbridge_previous_page(
                    thisPtr,
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            
            // Error FFI converter
            ErrorHandler.INSTANCE,
        )
    }
    
    /**
     * targetPage is a UShort, so only values 0 to 65535 can be passed. UShortConverter lowers it
     * for the native call.
     */
    override suspend fun seek(`targetPage`: UShort): Unit {
        // Suspend functions should call `callWithPointer` on the operations used in them.
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_localfilepreviewbridge_seek(
                    thisPtr,
                    UShortConverter.INSTANCE.lower(`targetPage`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            
            // Error FFI converter
            ErrorHandler.INSTANCE,
        )
    }
    
    /**
     * Same void-future pattern with the general ErrorHandler; this method takes no arguments.
     */
    override suspend fun retry(): Unit {
        // Suspend functions should call `callWithPointer` on the operations used in them.
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_localfilepreviewbridge_retry(
                    thisPtr,
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            
            // Error FFI converter
            ErrorHandler.INSTANCE,
        )
    }
    
    /**
     * Unlike the page methods, this one passes LocalFileOfficeFailure.ErrorHandler, so native
     * errors are raised as LocalFileOfficeFailure.
     */
    @Throws(LocalFileOfficeFailure::class)
    override suspend fun requestOffice(): Unit {
        // Suspend functions should call `callWithPointer` on the operations used in them.
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_localfilepreviewbridge_request_office(
                    thisPtr,
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            
            // Error FFI converter
            LocalFileOfficeFailure.ErrorHandler,
        )
    }
    
    /**
     * Same shape and error handler as requestOffice, but calls the native retry_office method.
     */
    @Throws(LocalFileOfficeFailure::class)
    override suspend fun retryOffice(): Unit {
        // Suspend functions should call `callWithPointer` on the operations used in them.
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_localfilepreviewbridge_retry_office(
                    thisPtr,
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            
            // Error FFI converter
            LocalFileOfficeFailure.ErrorHandler,
        )
    }
    
    /**
     * The future yields a buffer, so the rust_buffer variants of poll, complete and free are used.
     * FfiConverterOptionalTypeSvgPreviewBitmap turns that buffer into a bitmap or null.
     */
    @Throws(SvgRenderFailure::class)
    override suspend fun renderSvg(`purpose`: SvgPreviewPurpose): SvgPreviewBitmap? {
        // Suspend functions should call `callWithPointer` on the operations used in them.
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_localfilepreviewbridge_render_svg(
                    thisPtr,
                    SvgPreviewPurposeConverter.INSTANCE.lower(`purpose`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterOptionalTypeSvgPreviewBitmap.lift(it) },
            // Error FFI converter
            SvgRenderFailure.ErrorHandler,
        )
    }
    
    /**
     * Like renderSvg, but also lowers maxPixels as a UInt, which limits it to 0 to 4294967295. The
     * optional bitmap is lifted the same way.
     */
    @Throws(SvgRenderFailure::class)
    override suspend fun renderSvgSized(`purpose`: SvgPreviewPurpose, `maxPixels`: UInt): SvgPreviewBitmap? {
        // Suspend functions should call `callWithPointer` on the operations used in them.
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_localfilepreviewbridge_render_svg_sized(
                    thisPtr,
                    SvgPreviewPurposeConverter.INSTANCE.lower(`purpose`),
                    UIntConverter.INSTANCE.lower(`maxPixels`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterOptionalTypeSvgPreviewBitmap.lift(it) },
            // Error FFI converter
            SvgRenderFailure.ErrorHandler,
        )
    }
    
    /**
     * The future resolves to a pointer, so the pointer variants are used, and
     * FfiConverterTypeLocalFileExportBridge.INSTANCE.lift wraps that pointer in a new
     * LocalFileExportBridge.
     */
    @Throws(LocalFilePreviewFailure::class)
    override suspend fun exportFile(): LocalFileExportBridge {
        // Suspend functions should call `callWithPointer` on the operations used in them.
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_localfilepreviewbridge_export_file(
                    thisPtr,
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future) },
            // lift function
            { FfiConverterTypeLocalFileExportBridge.INSTANCE.lift(it) },
            // Error FFI converter
            LocalFilePreviewFailure.ErrorHandler,
        )
    }
    
    /**
     * Synchronous. uniffiRustCallWithError applies LocalFilePreviewFailure.ErrorHandler to the
     * call status. The resource is lowered through the callback-interface converter, and the
     * returned pointer is lifted into an HtmlFilePreviewBridge.
     */
    @Throws(LocalFilePreviewFailure::class)
    override fun createHtmlPreview(`resource`: DocumentFilePreviewer, `rendering`: HtmlFileRendering): HtmlFilePreviewBridge {
        return HtmlFilePreviewBridgeConverter.INSTANCE.lift(
            callWithPointer { thisPtr ->
                uniffiRustCallWithError(LocalFilePreviewFailure.ErrorHandler) { uniffiRustCallStatus: UniffiRustCallStatus ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_localfilepreviewbridge_create_html_preview(
                        thisPtr,
                        FfiConverterCallbackTypeDocumentFilePreviewer.lower(`resource`),
                        HtmlFileRenderingConverter.INSTANCE.lower(`rendering`),
                        uniffiRustCallStatus,
                    )
                }
            }
        )
    }
    
    /**
     * Lowers the playback handle with its converter and turns the returned pointer into a
     * MediaFilePreviewBridge using liftPointer.
     */
    @Throws(LocalFilePreviewFailure::class)
    override fun createMediaPreview(`playback`: MediaFilePlaybackHandle): MediaFilePreviewBridge {
        return MediaFilePreviewConverter.INSTANCE.liftPointer(
            callWithPointer { thisPtr ->
                uniffiRustCallWithError(LocalFilePreviewFailure.ErrorHandler) { uniffiRustCallStatus: UniffiRustCallStatus ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_localfilepreviewbridge_create_media_preview(
                        thisPtr,
                        MediaFilePlaybackHandleConverter.INSTANCE.lower(`playback`),
                        uniffiRustCallStatus,
                    )
                }
            }
        )
    }
    
    /**
     * Expression-bodied version of the same pattern. Inside callWithPointer, `it` is the cloned
     * pointer, and the result comes from liftBridgePointer.
     */
    @Throws(LocalFilePreviewFailure::class)
    override fun createDocumentPreview(`resource`: DocumentFilePreviewer): DocumentFilePreviewBridge =
        DocumentFilePreviewBridgeConverter.INSTANCE.liftBridgePointer(
            callWithPointer {
                uniffiRustCallWithError(LocalFilePreviewFailure.ErrorHandler) { uniffiRustCallStatus: UniffiRustCallStatus ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_localfilepreviewbridge_create_document_preview(
                        it,
                        FfiConverterCallbackTypeDocumentFilePreviewer.lower(`resource`),
                        uniffiRustCallStatus,
                    )
                }
            }
        )
        
    /**
     * The cancellation object is lowered through
     * FfiConverterFilePreviewRequestCancellation.Instance. The buffer result is lifted into
     * FilePreviewContent or null, and failures surface as LocalFileOfficeFailure.
     */
    @Throws(LocalFileOfficeFailure::class)
    override suspend fun officeToken(`cancellation`: FilePreviewRequestCancellation): FilePreviewContent? {
        // Suspend functions should call `callWithPointer` on the operations used in them.
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_localfilepreviewbridge_office_token(
                    thisPtr,
                    FfiConverterFilePreviewRequestCancellation.Instance.lower(`cancellation`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterOptionalTypeFilePreviewContent.lift(it) },
            // Error FFI converter
            LocalFileOfficeFailure.ErrorHandler,
        )
    }
    
    /**
     * Both strings are lowered with FfiConverterString before the native call, in the order access
     * token, refresh token, cancellation. The result is handled as in officeToken.
     */
    @Throws(LocalFileOfficeFailure::class)
    override suspend fun refreshOfficeToken(
        `accessToken`: kotlin.String,
        `refreshToken`: kotlin.String,
        `cancellation`: FilePreviewRequestCancellation
    ): FilePreviewContent? {
        // Suspend functions should call `callWithPointer` on the operations used in them.
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_localfilepreviewbridge_refresh_office_token(
                    thisPtr,
                    FfiConverterString.INSTANCE.lower(`accessToken`),
                    FfiConverterString.INSTANCE.lower(`refreshToken`),
                    FfiConverterFilePreviewRequestCancellation.Instance.lower(`cancellation`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterOptionalTypeFilePreviewContent.lift(it) },
            // Error FFI converter
            LocalFileOfficeFailure.ErrorHandler,
        )
    }
    
    /**
     * after is lowered as a ULong, and the result buffer is lifted with
     * FfiConverterOptionalTypeSnapshot2, so this method can return null.
     */
    override suspend fun nextSnapshot(`after`: ULong): Snapshot2? {
        // Suspend functions should call `callWithPointer` on the operations used in them.
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_localfilepreviewbridge_next_snapshot(
                    thisPtr,
                    ULongConverter.INSTANCE.lower(`after`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterOptionalTypeSnapshot2.lift(it) },
            // Error FFI converter
            ErrorHandler.INSTANCE,
        )
    }
    
    /**
     * Same pattern as nextSnapshot, but the optional result is lifted as a
     * LocalFileOfficeSnapshot.
     */
    override suspend fun nextOfficeSnapshot(`after`: ULong): LocalFileOfficeSnapshot? {
        // Suspend functions should call `callWithPointer` on the operations used in them.
        return uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_localfilepreviewbridge_next_office_snapshot(
                    thisPtr,
                    ULongConverter.INSTANCE.lower(`after`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterOptionalTypeLocalFileOfficeSnapshot.lift(it) },
            // Error FFI converter
            ErrorHandler.INSTANCE,
        )
    }

    /**
     * An empty companion, so LocalFilePreviewBridge.Companion exists as an object that other code
     * can refer to.
     */
    companion object
}
