/*
 * Wraps one native object, held as a JNA pointer, and exposes its operations as Kotlin methods
 * that take and return Kotlin types. Every method runs through callWithPointer, which raises
 * callCounter for the length of the native call so the object cannot be freed while that call is
 * using it. destroy or close drops the count held since construction, and whichever decrement
 * reaches zero runs UniffiCleanAction through the cleaner to free the native side. Synchronous
 * methods lower their arguments, pass a UniffiRustCallStatus, check it, and then lift the returned
 * buffer, handle or pointer. Suspending methods instead hand the started native future to
 * uniffiRustCallAsync along with its poll, complete, free and lift functions.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.DesktopRemoteApi
import unnamed.DesktopRemoteDraft
import unnamed.DesktopRemoteSessionRef
import unnamed.DesktopRemoteTarget
import unnamed.DesktopSession
import com.alibaba.dalrinia.core.FfiConverterTypeDesktopRemoteDraftListener as FfiConverterTypeReleasable2
import unnamed.NoPointer
import unnamed.PromptDraft
import unnamed.Releasable2
import unnamed.SessionList
import unnamed.SessionListQuery
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Implements DesktopRemoteApi over a single native handle, and is also Disposable and
 * AutoCloseable so callers can release that handle with destroy, close or use.
 */
open class DesktopRemoteBridge : Disposable, AutoCloseable, DesktopRemoteApi {
    /**
     * Makes destroy give up the construction-time reference at most once, however many times
     * destroy or close is called.
     */
    private val destroyed = AtomicBoolean(false)
    /**
     * Holds one count for the owner plus one for each call in flight. An idle object reads 1, and
     * two concurrent calls raise it to 3. After destroy runs during one call it reads 1, and that
     * call's finally block takes it to 0 and frees the object.
     */
    private val callCounter = AtomicLong(1)
    /**
     * Null only for instances built from NoPointer; any bridged method on such an instance fails
     * with NullPointerException inside uniffiClonePointer.
     */
    protected val pointer: Pointer?
    protected val cleaner: CleanerFacade.Cleanable

    /**
     * Takes the handle and registers a clean action that captures only the pointer, so the
     * registration does not keep this instance reachable.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    // Creates an instance that holds no native object.
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // The clean action is still registered, but with a null pointer its run does nothing.
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }

    /**
     * If no call is running, the native object is freed here at once; otherwise the last call to
     * finish frees it from its finally block.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.destroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }

    /**
     * Makes the object usable with use and try-with-resources; repeated close calls are harmless
     * because destroy acts only on the first.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Inline, so the native call written in each method's block runs in place while the count is
     * held. Any exception from the block still reaches the finally decrement, which keeps the
     * counter balanced.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means destroy has already run and no call was left to delay the free, so the
            // pointer must not be used.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block gets the result of uniffiClonePointer rather than the stored pointer, and
            // the clone is made only after the count has been raised.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        /**
         * Runs from cleaner.clean(), which destroy and callWithPointer reach only when the counter
         * falls to zero.
         */
        override fun run() {
            pointer?.let { ptr ->
                val _status = UniffiRustCallStatus()
                // Frees the native object through the library's free function for this type.
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_desktopremotebridge(ptr, _status)
                // A failure status from the free call surfaces as an exception out of clean(), and
                // so out of whichever destroy or call triggered it.
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, _status)
            }
        }
    }

    /**
     * Asks the native library for a clone of the handle and checks the status before returning it.
     * Only callWithPointer calls this, so the count is always raised at that point.
     */
    fun uniffiClonePointer(): Pointer {
        val _status = UniffiRustCallStatus()
        val clone = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_desktopremotebridge(pointer!!, _status)
        uniffiCheckCallStatus(ErrorHandler.INSTANCE, _status)
        return clone
    }

    /**
     * Suspending calls follow one pattern: callWithPointer covers only starting the native future,
     * so the count drops as soon as the future handle comes back, not when the result arrives.
     * uniffiRustCallAsync then polls and completes that future with the rust_buffer functions,
     * frees it, and lifts the buffer. Errors are mapped through DesktopRemoteFailure.ErrorHandler.
     */
    @Throws(DesktopRemoteFailure::class)
    override suspend fun listSessions(`target`: DesktopRemoteTarget, `query`: SessionListQuery): SessionList =
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotebridge_list_sessions(
                    it,
                    StringRecordConverter.INSTANCE.lowerToRustBuffer(`target`),
                    FfiConverterTypeArchiveEntry.INSTANCE.lowerToRustBuffer(`query`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { WindowConverter.INSTANCE.lift(it) },
            // Error FFI converter
            DesktopRemoteFailure.ErrorHandler,
        )

    /**
     * Follows the same suspending pattern as listSessions, sending the session handle as a lowered
     * buffer and lifting the reply with DesktopRemoteTaskConverter.
     */
    @Throws(DesktopRemoteFailure::class)
    override suspend fun getSession(`handle`: DesktopRemoteSessionRef): DesktopSession =
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotebridge_get_session(
                    it,
                    FfiConverterTypeTaskRecord.INSTANCE.lowerToRustBuffer(`handle`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { DesktopRemoteTaskConverter.INSTANCE.lift(it) },
            // Error FFI converter
            DesktopRemoteFailure.ErrorHandler,
        )

    /**
     * Synchronous calls follow one pattern: the status is filled in by the native function and
     * checked before the result is used. A failure therefore throws DesktopRemoteFailure without
     * ever lifting a value.
     */
    @Throws(DesktopRemoteFailure::class)
    override fun catalog(`target`: DesktopRemoteTarget): DesktopRemoteCatalog =
        callWithPointer {
            val _status = UniffiRustCallStatus()
            val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotebridge_catalog(
                it,
                StringRecordConverter.INSTANCE.lowerToRustBuffer(`target`),
                _status,
            )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, _status)
            result
        }.let {
            // Lifting runs after callWithPointer has returned, so the call count has already been
            // released while the buffer is being converted.
            FfiConverterTypeDesktopRemoteCatalog.INSTANCE.lift(it)
        }

    /**
     * A null opening is accepted and lowered by the optional converter. The returned pointer is
     * wrapped in a new DesktopRemoteChatBridge, a separate object with its own lifetime.
     */
    @Throws(DesktopRemoteFailure::class)
    override fun chat(`handle`: DesktopRemoteSessionRef, `opening`: PromptDraft?): DesktopRemoteChatBridge =
        callWithPointer {
            val _status = UniffiRustCallStatus()
            val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotebridge_chat(
                it,
                FfiConverterTypeTaskRecord.INSTANCE.lowerToRustBuffer(`handle`),
                FfiConverterOptionalValue2.INSTANCE.lowerToRustBuffer(`opening`),
                _status,
            )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, _status)
            result
        }.let {
            DesktopRemoteChatBridgeConverter.INSTANCE.liftPointer(it)
        }

    /**
     * Same as chat but sends no opening prompt; the result is again wrapped as a separate
     * DesktopRemoteChatBridge.
     */
    @Throws(DesktopRemoteFailure::class)
    override fun readOnlyChat(`handle`: DesktopRemoteSessionRef): DesktopRemoteChatBridge =
        callWithPointer {
            val _status = UniffiRustCallStatus()
            val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotebridge_read_only_chat(
                it,
                FfiConverterTypeTaskRecord.INSTANCE.lowerToRustBuffer(`handle`),
                _status,
            )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, _status)
            result
        }.let {
            DesktopRemoteChatBridgeConverter.INSTANCE.liftPointer(it)
        }

    /**
     * Lowers only the target and lifts the returned buffer into a DesktopRemoteDraft.
     */
    @Throws(DesktopRemoteFailure::class)
    override fun openDraft(`target`: DesktopRemoteTarget): DesktopRemoteDraft =
        callWithPointer {
            val _status = UniffiRustCallStatus()
            val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotebridge_open_draft(
                it,
                StringRecordConverter.INSTANCE.lowerToRustBuffer(`target`),
                _status,
            )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, _status)
            result
        }.let {
            DesktopRemoteDraftConverter.INSTANCE.lift(it)
        }

    /**
     * The draft id is lowered directly with FfiConverterString.lower rather than packed into a
     * RustBuffer like the target.
     */
    @Throws(DesktopRemoteFailure::class)
    override fun draftSnapshot(`target`: DesktopRemoteTarget, `draftId`: String): DesktopRemoteDraft =
        callWithPointer {
            val _status = UniffiRustCallStatus()
            val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotebridge_draft_snapshot(
                it,
                StringRecordConverter.INSTANCE.lowerToRustBuffer(`target`),
                FfiConverterString.INSTANCE.lower(`draftId`),
                _status,
            )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, _status)
            result
        }.let {
            DesktopRemoteDraftConverter.INSTANCE.lift(it)
        }

    /**
     * baseRevision is passed to the native function as a raw Long without any converter, while the
     * id and text are lowered as strings.
     */
    @Throws(DesktopRemoteFailure::class)
    override fun updateDraft(`target`: DesktopRemoteTarget, `draftId`: String, `baseRevision`: kotlin.Long, `text`: String): DesktopRemoteDraft =
        callWithPointer {
            val _status = UniffiRustCallStatus()
            val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotebridge_update_draft(
                it,
                StringRecordConverter.INSTANCE.lowerToRustBuffer(`target`),
                FfiConverterString.INSTANCE.lower(`draftId`),
                `baseRevision`,
                FfiConverterString.INSTANCE.lower(`text`),
                _status,
            )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, _status)
            result
        }.let {
            DesktopRemoteDraftConverter.INSTANCE.lift(it)
        }

    /**
     * Uses the same target and draft id arguments as draftSnapshot and returns the draft lifted
     * from the reply.
     */
    @Throws(DesktopRemoteFailure::class)
    override fun resetFailedDraft(`target`: DesktopRemoteTarget, `draftId`: String): DesktopRemoteDraft =
        callWithPointer {
            val _status = UniffiRustCallStatus()
            val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotebridge_reset_failed_draft(
                it,
                StringRecordConverter.INSTANCE.lowerToRustBuffer(`target`),
                FfiConverterString.INSTANCE.lower(`draftId`),
                _status,
            )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, _status)
            result
        }.let {
            DesktopRemoteDraftConverter.INSTANCE.lift(it)
        }

    /**
     * Suspending counterpart to the synchronous draft calls, using the rust_buffer future
     * functions and DesktopRemoteDraftConverter to lift the result.
     */
    @Throws(DesktopRemoteFailure::class)
    override suspend fun recoverDraft(`target`: DesktopRemoteTarget, `draftId`: String): DesktopRemoteDraft =
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotebridge_recover_draft(
                    it,
                    StringRecordConverter.INSTANCE.lowerToRustBuffer(`target`),
                    FfiConverterString.INSTANCE.lower(`draftId`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { DesktopRemoteDraftConverter.INSTANCE.lift(it) },
            // Error FFI converter
            DesktopRemoteFailure.ErrorHandler,
        )

    /**
     * Same argument lowering and future handling as recoverDraft; only the native function
     * differs.
     */
    @Throws(DesktopRemoteFailure::class)
    override suspend fun submitDraft(`target`: DesktopRemoteTarget, `draftId`: String): DesktopRemoteDraft =
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotebridge_submit_draft(
                    it,
                    StringRecordConverter.INSTANCE.lowerToRustBuffer(`target`),
                    FfiConverterString.INSTANCE.lower(`draftId`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { DesktopRemoteDraftConverter.INSTANCE.lift(it) },
            // Error FFI converter
            DesktopRemoteFailure.ErrorHandler,
        )

    /**
     * Synchronous call with the same arguments as resetFailedDraft, lifting the returned buffer
     * into a DesktopRemoteDraft.
     */
    @Throws(DesktopRemoteFailure::class)
    override fun acknowledgeDraft(`target`: DesktopRemoteTarget, `draftId`: String): DesktopRemoteDraft =
        callWithPointer {
            val _status = UniffiRustCallStatus()
            val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotebridge_acknowledge_draft(
                it,
                StringRecordConverter.INSTANCE.lowerToRustBuffer(`target`),
                FfiConverterString.INSTANCE.lower(`draftId`),
                _status,
            )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, _status)
            result
        }.let {
            DesktopRemoteDraftConverter.INSTANCE.lift(it)
        }

    /**
     * The result is lifted with liftHandle, unlike prepareArtifact, which lifts a pointer.
     */
    @Throws(DesktopRemoteFailure::class)
    override fun prepareRename(`handle`: DesktopRemoteSessionRef, `title`: String): DesktopRemoteOperation =
        callWithPointer {
            val _status = UniffiRustCallStatus()
            val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_rename(
                it,
                FfiConverterTypeTaskRecord.INSTANCE.lowerToRustBuffer(`handle`),
                FfiConverterString.INSTANCE.lower(`title`),
                _status,
            )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, _status)
            result
        }.let {
            DesktopRemoteOperationConverter.INSTANCE.liftHandle(it)
        }

    /**
     * The Boolean is sent as a single byte, 1 for true and 0 for false.
     */
    @Throws(DesktopRemoteFailure::class)
    override fun preparePin(`handle`: DesktopRemoteSessionRef, `pinned`: Boolean): DesktopRemoteOperation =
        callWithPointer {
            val _status = UniffiRustCallStatus()
            val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_pin(
                it,
                FfiConverterTypeTaskRecord.INSTANCE.lowerToRustBuffer(`handle`),
                if (`pinned`) 1.toByte() else 0.toByte(),
                _status,
            )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, _status)
            result
        }.let {
            DesktopRemoteOperationConverter.INSTANCE.liftHandle(it)
        }

    /**
     * Encodes archived as a byte in the same way as preparePin.
     */
    @Throws(DesktopRemoteFailure::class)
    override fun prepareArchive(`handle`: DesktopRemoteSessionRef, `archived`: Boolean): DesktopRemoteOperation =
        callWithPointer {
            val _status = UniffiRustCallStatus()
            val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_archive(
                it,
                FfiConverterTypeTaskRecord.INSTANCE.lowerToRustBuffer(`handle`),
                if (`archived`) 1.toByte() else 0.toByte(),
                _status,
            )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, _status)
            result
        }.let {
            DesktopRemoteOperationConverter.INSTANCE.liftHandle(it)
        }

    /**
     * The returned pointer becomes a DesktopRemoteArtifactOperation through liftPointer, so the
     * result is an object that wraps its own native handle.
     */
    @Throws(DesktopRemoteFailure::class)
    override fun prepareArtifact(`handle`: DesktopRemoteSessionRef, `artifactId`: String): DesktopRemoteArtifactOperation =
        callWithPointer {
            val _status = UniffiRustCallStatus()
            val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_artifact(
                it,
                FfiConverterTypeTaskRecord.INSTANCE.lowerToRustBuffer(`handle`),
                FfiConverterString.INSTANCE.lower(`artifactId`),
                _status,
            )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, _status)
            result
        }.let {
            DesktopRemoteArtifactOperationConverter.INSTANCE.liftPointer(it)
        }

    /**
     * cwd, title and model may each be null; each one is lowered separately through
     * StringConverter into its own buffer.
     */
    @Throws(DesktopRemoteFailure::class)
    override fun prepareCreate(`target`: DesktopRemoteTarget, `cwd`: String?, `title`: String?, `model`: String?): DesktopRemoteOperation =
        callWithPointer {
            val _status = UniffiRustCallStatus()
            val result = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotebridge_prepare_create(
                it,
                StringRecordConverter.INSTANCE.lowerToRustBuffer(`target`),
                StringConverter.INSTANCE.lowerToRustBuffer(`cwd`),
                StringConverter.INSTANCE.lowerToRustBuffer(`title`),
                StringConverter.INSTANCE.lowerToRustBuffer(`model`),
                _status,
            )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, _status)
            result
        }.let {
            DesktopRemoteOperationConverter.INSTANCE.liftHandle(it)
        }

    /**
     * Uses the void future functions and lifts to Unit. It does not call destroy, so this object's
     * handle stays held until destroy or close runs.
     */
    @Throws(DesktopRemoteFailure::class)
    override suspend fun shutdown() {
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotebridge_shutdown(
                    it,
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            DesktopRemoteFailure.ErrorHandler,
        )
    }

    /**
     * The listener is lowered through the FfiConverterTypeReleasable2 alias, and the future uses
     * the pointer variants. The returned pointer is passed straight to the
     * DesktopRemoteDraftSubscription constructor, which takes over that handle.
     */
    @Throws(DesktopRemoteFailure::class)
    override suspend fun subscribeDrafts(`listener`: DesktopRemoteDraftListener): DesktopRemoteDraftSubscription =
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotebridge_subscribe_drafts(
                    it,
                    FfiConverterTypeReleasable2.lower(`listener`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future) },
            // lift function
            { DesktopRemoteDraftSubscription(it) },
            // Error FFI converter
            DesktopRemoteFailure.ErrorHandler,
        )

    companion object
}
