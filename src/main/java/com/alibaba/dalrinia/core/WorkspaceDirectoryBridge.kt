/*
 * Wraps a native handle to a Rust workspace directory object and exposes it through SeatService,
 * forwarding each method across JNA to functions on UniffiLib.INSTANCE. Every call passes through
 * callWithPointer, which raises callCounter, hands the native side a freshly cloned handle and
 * lowers the count afterward; the native object is freed through the registered cleanable once the
 * count reaches zero. The counter starts at 1 for the owner, and destroy or close gives up that
 * share exactly once, so freeing waits for any call already in flight. attach and getStore run
 * synchronously, while the suspend methods start a native future under callWithPointer and hand it
 * to uniffiRustCallAsync to poll, complete, free and decode. OptionalWorkspaceInfo encodes the
 * nullable workspaces that current and select return.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.AuthenticatedAccount
import unnamed.LoginEvent
import unnamed.NativeCallbackConverter
import unnamed.SeatCheckResult
import unnamed.SeatService
import unnamed.NoPointer
import unnamed.WorkspaceInfo
import unnamed.WorkspaceSnapshot

/**
 * Because it is AutoCloseable, a use block releases the owner's share of the count when the block
 * exits.
 */
open class WorkspaceDirectoryBridge : Disposable, AutoCloseable, SeatService {
        /**
         * Takes over a handle already created on the native side, and registers the cleanup action
         * at once so that cleanable always has something to run when the count reaches zero.
         */
        constructor(pointer: Pointer) {
            this.pointer = pointer
            this.cleanable = UniffiLib.CLEANER.register(this, HandleCleaner(pointer))
        }

        /**
         * @suppress
         */
        constructor(withHandleUnused: NoPointer) {
            // No native handle backs an instance built this way.
            this.pointer = null

            // A cleanup action is still registered so that cleanable is always initialised;
            // HandleCleaner skips the free call when its pointer is null.
            cleanable = UniffiLib.CLEANER.register(this, HandleCleaner(null))
        }

        /**
         * Protected so subclasses can reach the raw handle; it is null only for the NoPointer
         * constructor.
         */
        protected val pointer: Pointer?

        protected val cleanable: CleanerFacade.Cleanable

        /**
         * Set once by destroy, so the owner's share of callCounter is released at most once no
         * matter how often destroy or close is called.
         */
        private val destroyed = AtomicBoolean(false)
        /**
         * Number of live holders: 1 for the owner plus one for each call in progress. A value of 0
         * means the native object has been freed and no further call may start.
         */
        private val callCounter = AtomicLong(1)

        /**
         * Asks the native side for a new handle to the same object, so each call works on its own
         * handle rather than the stored one. A failure reported in status becomes an exception
         * before the clone is returned.
         */
        fun clonePointer(): Pointer {
            val status = UniffiRustCallStatus()
            // The !! throws when pointer is null, which is the state the NoPointer constructor
            // leaves.
            val clone = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_workspacedirectorybridge(pointer!!, status)
            uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
            return clone
        }

        // Keeps the object alive through the call count while the block uses a cloned pointer.
        internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
            // The increment is a compare-and-set inside a loop. If another thread changes the
            // count between get and compareAndSet, the loop reads the count again, so a call can
            // never start after the count has dropped to 0.
            do {
                val count = this.callCounter.get()
                // A count of 0 means the last holder has already run cleanable.clean(), so the
                // handle is gone.
                if (count == 0L) {
                    throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
                }
                // The call is refused rather than letting the count wrap around to a negative
                // value, which would defeat the zero check.
                if (count == Long.MAX_VALUE) {
                    throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
                }
            } while (!this.callCounter.compareAndSet(count, count + 1L))
            try {
                // The block receives the clone rather than pointer, and the count stays raised
                // until the block returns or throws.
                return block(this.clonePointer())
            } finally {
                // This runs even when the block throws. Example: the count is 1, a call starts
                // (2), destroy runs on another thread (1), the call finishes (0), and this call is
                // the one that frees the handle.
                if (this.callCounter.decrementAndGet() == 0L) {
                    cleanable.clean()
                }
            }
        }

        /**
         * Releases the owner's share. The native free happens here only when no call is in flight;
         * otherwise it happens in the finally of the last call to finish.
         */
        override fun destroy() {
            // Only allow a single call to this method.
            if (this.destroyed.compareAndSet(false, true)) {
                // This decrement always matches the initial count of 1 given at creation time.
                if (this.callCounter.decrementAndGet() == 0L) {
                    cleanable.clean()
                }
            }
        }

        /**
         * Has the same effect as destroy; the destroyed flag already makes any later call leave
         * the count unchanged.
         */
        @Synchronized
        override fun close() {
            this.destroy()
        }

        /**
         * Registers a login callback on the native object. The callback is converted to its native
         * form by NativeCallbackConverter inside the counted block, so the handle stays alive
         * during the conversion.
         */
        override fun attach(callback: LoginEvent) {
            callWithPointer { pointer ->
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_workspacedirectorybridge_install_analytics(
                    pointer,
                    NativeCallbackConverter.INSTANCE.lower(callback),
                    status,
                )
                // Turns an error reported by the native call into an exception, and that exception
                // still passes through the counter's finally.
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
            }
        }

        /**
         * This is a synchronous read. The native call returns a serialized buffer from inside the
         * counted block.
         */
        override fun getStore(): WorkspaceSnapshot =
            callWithPointer {
                    val status = UniffiRustCallStatus()
                    val buffer = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_workspacedirectorybridge_snapshot(
                        it,
                        status,
                    )
                    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
                    buffer
                }.let {
                    // Decoding needs no handle, so EntryConverter runs after callWithPointer has
                    // already lowered the count.
                    EntryConverter.INSTANCE.lift(it)
                }


        /**
         * Every suspend method below follows this pattern. callWithPointer only starts the native
         * future and returns its handle, so the count is raised while the future starts, not while
         * it runs. uniffiRustCallAsync then polls, completes and frees that future with the
         * rust_buffer functions, decodes the buffer with the lift lambda, and maps errors with
         * SettingsFailure.ErrorHandler.
         */
        @Throws(SettingsFailure::class)
        override suspend fun current(): WorkspaceInfo? =
            uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_workspacedirectorybridge_current(
                        it,
                    )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
                // lift function
                { OptionalWorkspaceInfo.liftFromRustBuffer(it) },
                // Error FFI converter
                SettingsFailure.ErrorHandler,
            )


        /**
         * The workspace is serialized with ChatSessionConverter2, the same codec
         * OptionalWorkspaceInfo uses to read the result, so the argument and the nullable result
         * share one record encoding.
         */
        @Throws(SettingsFailure::class)
        override suspend fun select(workspace: WorkspaceInfo): WorkspaceInfo? =
            uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_workspacedirectorybridge_select(
                        it,
                        ChatSessionConverter2.INSTANCE.lowerValue(workspace),
                    )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
                // lift function
                { OptionalWorkspaceInfo.liftFromRustBuffer(it) },
                // Error FFI converter
                SettingsFailure.ErrorHandler,
            )


        /**
         * The whole list arrives in a single buffer, which DirectoryListConverter decodes into the
         * returned List.
         */
        @Throws(SettingsFailure::class)
        override suspend fun list(): List<WorkspaceInfo> =
            uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_workspacedirectorybridge_list(
                        it,
                    )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
                // lift function
                { DirectoryListConverter.INSTANCE.liftFromRustBuffer(it) },
                // Error FFI converter
                SettingsFailure.ErrorHandler,
            )


        /**
         * Yields a nullable String, decoded by StringConverter.liftValue from the same rust_buffer
         * kind of future that the record-returning methods use.
         */
        @Throws(SettingsFailure::class)
        override suspend fun workspaceAdministrationLink(): String? =
            uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_workspacedirectorybridge_workspace_administration_link(
                        it,
                    )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
                // lift function
                { StringConverter.INSTANCE.liftValue(it) },
                // Error FFI converter
                SettingsFailure.ErrorHandler,
            )


        /**
         * Errors here go through ErrorHandler.INSTANCE, not SettingsFailure.ErrorHandler, so
         * no SettingsFailure is declared.
         */
        override suspend fun explainCreditRejection(): SeatBlockState =
            uniffiRustCallAsync(
                callWithPointer {
                    // The result is decoded with FfiConverterTypeSeatAccess.lift, as in
                    // seatAccess, so both methods produce the same SeatBlockState shape.
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_workspacedirectorybridge_explain_credit_rejection(
                        it,
                    )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterTypeSeatAccess.INSTANCE.lift(it) },
                // Error FFI converter
                ErrorHandler.INSTANCE,
            )


        /**
         * Yields an AuthenticatedAccount decoded by FfiConverterTypeKeyValuePair3; failures map to
         * SettingsFailure.
         */
        @Throws(SettingsFailure::class)
        override suspend fun currentAccountSummary(): AuthenticatedAccount =
            uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_workspacedirectorybridge_current_account_summary(
                        it,
                    )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterTypeKeyValuePair3.INSTANCE.liftFromRustBuffer(it) },
                // Error FFI converter
                SettingsFailure.ErrorHandler,
            )


        /**
         * This method, the four SeatCheckResult methods after requestSeat, and
         * chooseWorkspaceForSettings all decode their result with FfiConverterTypeDocumentInfo. A
         * change to that type therefore affects all of them.
         */
        @Throws(SettingsFailure::class)
        override suspend fun workspaceSelectionSnapshot(): SeatCheckResult =
            uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_workspacedirectorybridge_workspace_selection_snapshot(
                        it,
                    )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterTypeDocumentInfo.INSTANCE.liftFromRustBuffer(it) },
                // Error FFI converter
                SettingsFailure.ErrorHandler,
            )


        /**
         * Unlike its neighbours, this method yields a SeatRequestOutcome decoded by
         * SeatRequestConverter rather than a SeatCheckResult.
         */
        @Throws(SettingsFailure::class)
        override suspend fun requestSeat(): SeatRequestOutcome =
            uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_workspacedirectorybridge_request_seat(
                        it,
                    )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
                // lift function
                { SeatRequestConverter.INSTANCE.liftFromRustBuffer(it) },
                // Error FFI converter
                SettingsFailure.ErrorHandler,
            )


        /**
         * Takes no argument: the native side decides which seat is the target.
         */
        @Throws(SettingsFailure::class)
        override suspend fun requestTargetSeat(): SeatCheckResult =
            uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_workspacedirectorybridge_request_target_seat(
                        it,
                    )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterTypeDocumentInfo.INSTANCE.liftFromRustBuffer(it) },
                // Error FFI converter
                SettingsFailure.ErrorHandler,
            )


        @Throws(SettingsFailure::class)
        override suspend fun confirmWorkspaceSwitch(): SeatCheckResult =
            uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_workspacedirectorybridge_confirm_workspace_switch(
                        it,
                    )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterTypeDocumentInfo.INSTANCE.liftFromRustBuffer(it) },
                // Error FFI converter
                SettingsFailure.ErrorHandler,
            )


        @Throws(SettingsFailure::class)
        override suspend fun dismissWorkspaceSelection(): SeatCheckResult =
            uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_workspacedirectorybridge_dismiss_workspace_selection(
                        it,
                    )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterTypeDocumentInfo.INSTANCE.liftFromRustBuffer(it) },
                // Error FFI converter
                SettingsFailure.ErrorHandler,
            )


        /**
         * Has the same call shape as requestTargetSeat; only the native function that starts the
         * future differs.
         */
        @Throws(SettingsFailure::class)
        override suspend fun recheckTargetSeat(): SeatCheckResult =
            uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_workspacedirectorybridge_recheck_target_seat(
                        it,
                    )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterTypeDocumentInfo.INSTANCE.liftFromRustBuffer(it) },
                // Error FFI converter
                SettingsFailure.ErrorHandler,
            )


        /**
         * No value comes back, so the void poll, complete and free functions are used and the lift
         * lambda just yields Unit. Errors go through ErrorHandler.INSTANCE, and no SettingsFailure
         * is declared.
         */
        override suspend fun discardIdentityCachesAfterDeparture() {
            return uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_workspacedirectorybridge_discard_identity_caches_after_departure(
                        it,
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
         * The handler is converted by FfiConverterCallbackInterfaceEventStream so that native code
         * can call back into it. The result is a native object handle, so the pointer future
         * functions are used, and PointerObjectConverter3.fromPointer wraps that handle as a
         * WorkspaceDirectorySubscription.
         */
        @Throws(SettingsFailure::class)
        override suspend fun observe(handler: WorkspaceDirectoryListener): WorkspaceDirectorySubscription =
            uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_workspacedirectorybridge_observe(
                        it,
                        FfiConverterCallbackInterfaceEventStream.lower(handler),
                    )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future) },
                // lift function
                { PointerObjectConverter3.INSTANCE.fromPointer(it) },
                // Error FFI converter
                SettingsFailure.ErrorHandler,
            )


        /**
         * Uses the same decoding and error handler as explainCreditRejection, but starts a
         * different native function.
         */
        override suspend fun seatAccess(): SeatBlockState =
            uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_workspacedirectorybridge_seat_access(
                        it,
                    )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterTypeSeatAccess.INSTANCE.lift(it) },
                // Error FFI converter
                ErrorHandler.INSTANCE,
            )


        /**
         * workspaceId is lowered as a string. settings may be null, and
         * OptionalSettingsAnalyticsBridge lowers it into a buffer in either case.
         */
        @Throws(SettingsFailure::class)
        override suspend fun chooseWorkspaceForSettings(workspaceId: kotlin.String, settings: SettingsAnalyticsBridge?): SeatCheckResult =
            uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_workspacedirectorybridge_choose_workspace_for_settings(
                        it,
                        FfiConverterString.INSTANCE.lower(workspaceId),
                        OptionalSettingsAnalyticsBridge.lowerIntoRustBuffer(settings),
                    )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterTypeDocumentInfo.INSTANCE.liftFromRustBuffer(it) },
                // Error FFI converter
                SettingsFailure.ErrorHandler,
            )


        /**
         * Cleanup action for the native handle. As a nested class holding only the pointer, it
         * keeps no reference to the bridge, so it cannot keep the bridge reachable.
         */
        private class HandleCleaner(private val pointer: Pointer?) : Runnable {
            override fun run() {
                // A null pointer, from the NoPointer constructor, makes run do nothing.
                pointer?.let { ptr ->
                    val status = UniffiRustCallStatus()
                    // Frees the native object; a failure reported in status is raised as an
                    // exception from run.
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_workspacedirectorybridge(ptr, status)
                    uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
                }
            }
        }

        
        companion object
        
    
    // An optional workspace: a presence byte, then the record as ChatSessionConverter2 writes it.
    private object OptionalWorkspaceInfo : FfiConverterRustBuffer<WorkspaceInfo?> {
        /**
         * Any nonzero presence byte is read as present; only 0 yields null.
         */
        override fun read(buf: java.nio.ByteBuffer): WorkspaceInfo? =
            if (buf.get().toInt() == 0) null else ChatSessionConverter2.INSTANCE.read(buf)

        /**
         * Example: a record that ChatSessionConverter2 sizes at 40 bytes needs 41 bytes here, and
         * null needs exactly 1.
         */
        override fun allocationSize(value: WorkspaceInfo?): Long =
            if (value == null) 1L else 1L + ChatSessionConverter2.INSTANCE.allocationSize(value)

        /**
         * Writes 1 or 0 as the presence byte, matching the way read interprets that byte, so
         * values written here read back unchanged.
         */
        override fun write(value: WorkspaceInfo?, buf: java.nio.ByteBuffer) {
            if (value == null) {
                buf.put(0)
            } else {
                buf.put(1)
                ChatSessionConverter2.INSTANCE.write(value, buf)
            }
        }
    }
}
