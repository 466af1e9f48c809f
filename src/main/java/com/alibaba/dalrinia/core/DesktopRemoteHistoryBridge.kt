/*
 * Wraps a native history object, reached through a JNA Pointer, as a DesktopRemoteSessionStore,
 * with each Kotlin method making one native call. Converter objects lower the arguments, the
 * native function runs inside callWithPointer, and a matching converter lifts the result back.
 * Suspend methods instead create a native future and hand it to uniffiRustCallAsync, along with
 * the poll, complete and free functions for its result kind. callCounter is shared state: it
 * starts at 1 for the owner, each in-flight call adds 1, and whichever decrement reaches 0 runs
 * the cleaner that frees the native object. Once the counter is 0, every call throws
 * IllegalStateException.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.ActiveItem
import unnamed.DesktopRemoteHistorySelection
import unnamed.DesktopRemoteHistorySnapshot
import unnamed.DesktopRemoteSessionRef
import unnamed.DesktopRemoteSessionStore
import unnamed.DesktopRemoteTaskActions
import com.alibaba.dalrinia.core.FfiConverterTypeDesktopRemoteHistoryListener as FfiConverterTypeDesktopRemoteDeviceProjection
import unnamed.NoPointer
import com.alibaba.dalrinia.core.DesktopRemoteHistoryListener as RequestSpec
import com.alibaba.dalrinia.core.FileAction as RemoteTaskAction

/**
 * Implements both Disposable and AutoCloseable, so it can be released by destroy or by close in a
 * use-block; both paths end in the same single decrement of callCounter.
 */
open class DesktopRemoteHistoryBridge : Disposable, AutoCloseable, DesktopRemoteSessionStore {
    /**
     * Null only for instances built from NoPointer; any method that reaches uniffiClonePointer
     * needs it non-null.
     */
    protected val pointer: Pointer?
    protected val cleaner: CleanerFacade.Cleanable

    /**
     * Makes sure the owner's share of callCounter is dropped at most once, however many times
     * destroy or close are called.
     */
    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the owner. For example, with two calls in flight it reads 3; after destroy
     * and both calls finish it reaches 0, and the native object is freed.
     */
    private val callCounter = AtomicLong(1)

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The clean action captures only the pointer, so cleaner.clean() can free the native
        // object without holding a reference to this wrapper.
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    // Creates an instance without a native object behind it.
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // With a null pointer the registered action does nothing, so cleaning such an instance
        // frees nothing.
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }

    override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached only when no call is in flight. If a call is running, the counter stays
                // above 0, and that call's finally block does the clean instead.
                cleaner.clean()
            }
        }
    }

    /**
     * Synchronized on this instance. Repeated close calls still drop the count only once, because
     * destroy checks the atomic flag.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Pins the native object for the length of block. For example, the counter goes from 1 to 2
     * during the call and back to 1 afterwards. A concurrent destroy (2 to 1) therefore cannot
     * free the pointer until block finishes (1 to 0).
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // A count of 0 means the owner's share was dropped and the cleaner may already have
            // run, so the pointer must not be used.
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            // Rejects the increment rather than letting c + 1 wrap around to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a handle cloned through uniffiClonePointer, not the stored
            // pointer itself.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Runs only when destroy happened while this call was in flight, which makes this
                // call the last holder.
                cleaner.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        /**
         * Frees through a native call whose status is checked by uniffiRustCall; does nothing when
         * the pointer is null.
         */
        override fun run() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_desktopremotehistorybridge(ptr, status)
                }
            }
        }
    }

    /**
     * Throws NullPointerException for an instance built from NoPointer, because pointer is read
     * with !!.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_desktopremotehistorybridge(pointer!!, status)
        }
    }

    /**
     * The native method returns a future for this call. uniffiRustCallAsync drives it with the
     * rust_buffer poll, complete and free functions, then lifts the buffer through
     * HistorySelectionConverter. An error status goes to DesktopRemoteHomeFailure.ErrorHandler.
     */
    @Throws(DesktopRemoteHomeFailure::class)
    override suspend fun selectSession(session: DesktopRemoteSessionRef): DesktopRemoteHistorySelection = uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_select_session(
                        it, FfiConverterTypeTaskRecord.INSTANCE.lowerTyped(session))
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
                // lift function
                { HistorySelectionConverter.INSTANCE.lift(it) },
                DesktopRemoteHomeFailure.ErrorHandler,
            )

    /**
     * Like the other synchronous methods here, lowers the argument and calls the native function
     * with a status out-parameter. DesktopRemoteHomeFailure.ErrorHandler then handles an error
     * status.
     */
    @Throws(DesktopRemoteHomeFailure::class)
    override fun setVisible(visible: Boolean) {
        return callWithPointer {
            uniffiRustCallWithError(DesktopRemoteHomeFailure.ErrorHandler) { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_visible(it, BooleanConverter.INSTANCE.lower(visible), status)
            }
        }
    }

    /**
     * TripleFlagConverter lifts the native result only after callWithPointer has released its
     * count.
     */
    @Throws(DesktopRemoteHomeFailure::class)
    override fun taskActions(session: DesktopRemoteSessionRef): DesktopRemoteTaskActions {
        return TripleFlagConverter.INSTANCE.lift(
                callWithPointer {
                    uniffiRustCallWithError(DesktopRemoteHomeFailure.ErrorHandler) { status ->
                        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_task_actions(it, FfiConverterTypeTaskRecord.INSTANCE.lowerTyped(session), status)
                    }
                }
        )
    }

    /**
     * Before the native call, session is lowered through FfiConverterTypeTaskRecord, and action is
     * lowered to a buffer by RemoteTaskActionConverter.
     */
    @Throws(DesktopRemoteHomeFailure::class)
    override fun prepareTaskAction(session: DesktopRemoteSessionRef, action: RemoteTaskAction) {
        return callWithPointer {
            uniffiRustCallWithError(DesktopRemoteHomeFailure.ErrorHandler) { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_prepare_task_action(it, FfiConverterTypeTaskRecord.INSTANCE.lowerTyped(session), RemoteTaskActionConverter.INSTANCE.lowerToRustBuffer(action), status)
            }
        }
    }

    /**
     * name is lowered by FfiConverterString and enabled by BooleanConverter, in the order the
     * native function takes them.
     */
    @Throws(DesktopRemoteHomeFailure::class)
    override fun setExpanded(name: String, enabled: Boolean) {
        return callWithPointer {
            uniffiRustCallWithError(DesktopRemoteHomeFailure.ErrorHandler) { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_expanded(it, FfiConverterString.INSTANCE.lower(name), BooleanConverter.INSTANCE.lower(enabled), status)
            }
        }
    }

    /**
     * Same shape as setVisible: one Boolean lowered by BooleanConverter, with no return value.
     */
    @Throws(DesktopRemoteHomeFailure::class)
    override fun setForeground(foreground: Boolean) {
        return callWithPointer {
            uniffiRustCallWithError(DesktopRemoteHomeFailure.ErrorHandler) { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_foreground(it, BooleanConverter.INSTANCE.lower(foreground), status)
            }
        }
    }

    /**
     * Uses uniffiRustCall without an error handler, so it declares no DesktopRemoteHomeFailure.
     * BooleanConverter lifts the returned flag.
     */
    override fun setDisplayedSession(sessionId: String, displayed: Boolean): Boolean {
        return BooleanConverter.INSTANCE.lift(
                callWithPointer {
                    uniffiRustCall { status ->
                        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_displayed_session(it, FfiConverterString.INSTANCE.lower(sessionId), BooleanConverter.INSTANCE.lower(displayed), status)
                    }
                }
        )
    }

    /**
     * A null session is accepted; OptionalDesktopRemoteSessionRefConverter encodes its absence for
     * the native side.
     */
    @Throws(DesktopRemoteHomeFailure::class)
    override fun setReadingAnchor(session: DesktopRemoteSessionRef?) {
        return callWithPointer {
            uniffiRustCallWithError(DesktopRemoteHomeFailure.ErrorHandler) { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_set_reading_anchor(it, OptionalDesktopRemoteSessionRefConverter.INSTANCE.lowerValue(session), status)
            }
        }
    }

    /**
     * Takes no arguments; DeviceStateConverter lifts the native result into a
     * DesktopRemoteHistorySnapshot.
     */
    @Throws(DesktopRemoteHomeFailure::class)
    override fun snapshot(): DesktopRemoteHistorySnapshot {
        return DeviceStateConverter.INSTANCE.lift(
                callWithPointer {
                    uniffiRustCallWithError(DesktopRemoteHomeFailure.ErrorHandler) { status ->
                        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_snapshot(it, status)
                    }
                }
        )
    }

    /**
     * Returns null when OptionalActiveItemConverter decodes an absent value from the native
     * result.
     */
    @Throws(DesktopRemoteHomeFailure::class)
    override fun taskActionSnapshot(): ActiveItem? {
        return OptionalActiveItemConverter.INSTANCE.liftValue(
                callWithPointer {
                    uniffiRustCallWithError(DesktopRemoteHomeFailure.ErrorHandler) { status ->
                        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_task_action_snapshot(it, status)
                    }
                }
        )
    }

    /**
     * session is lowered with FfiConverterTypeTaskRecord, as in releaseSelection below; nothing is
     * returned.
     */
    @Throws(DesktopRemoteHomeFailure::class)
    override fun retainSelection(session: DesktopRemoteSessionRef) {
        return callWithPointer {
            uniffiRustCallWithError(DesktopRemoteHomeFailure.ErrorHandler) { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_retain_selection(it, FfiConverterTypeTaskRecord.INSTANCE.lowerTyped(session), status)
            }
        }
    }

    /**
     * Mirrors retainSelection in argument lowering and error handling, but calls the release
     * native function.
     */
    @Throws(DesktopRemoteHomeFailure::class)
    override fun releaseSelection(session: DesktopRemoteSessionRef) {
        return callWithPointer {
            uniffiRustCallWithError(DesktopRemoteHomeFailure.ErrorHandler) { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_release_selection(it, FfiConverterTypeTaskRecord.INSTANCE.lowerTyped(session), status)
            }
        }
    }

    /**
     * Lowers spec through FfiConverterTypeDesktopRemoteDeviceProjection. NativeHandleConverter3
     * then lifts the returned native handle into a DesktopRemoteHistorySubscription.
     */
    @Throws(DesktopRemoteHomeFailure::class)
    override fun subscribe(spec: RequestSpec): DesktopRemoteHistorySubscription {
        return NativeHandleConverter3.INSTANCE.liftPointer(
                callWithPointer {
                    uniffiRustCallWithError(DesktopRemoteHomeFailure.ErrorHandler) { status ->
                        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_subscribe(it, FfiConverterTypeDesktopRemoteDeviceProjection.lower(spec), status)
                    }
                }
        )
    }

    /**
     * Runs without an error handler and declares no exception. It does not touch wasDestroyed or
     * callCounter, so the wrapper still needs destroy or close to be freed.
     */
    override fun shutdown() {
        return callWithPointer {
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_shutdown(it, status)
            }
        }
    }

    companion object

    /**
     * Unlike selectSession, uses the void poll, complete and free functions and lifts the result
     * to Unit. cursor is lowered by FfiConverterString.
     */
    @Throws(DesktopRemoteHomeFailure::class)
    override suspend fun loadMore(cursor: String) = uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_load_more(
                        it, FfiConverterString.INSTANCE.lower(cursor))
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
                // lift function
                { Unit },
                DesktopRemoteHomeFailure.ErrorHandler,
            )

    /**
     * Passes only the handle to the native function; otherwise it follows the same void future
     * pattern as loadMore.
     */
    @Throws(DesktopRemoteHomeFailure::class)
    override suspend fun open() = uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_open(
                        it, )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
                // lift function
                { Unit },
                DesktopRemoteHomeFailure.ErrorHandler,
            )

    /**
     * Takes no arguments beyond the handle, like open, and lifts the completed void future to
     * Unit.
     */
    @Throws(DesktopRemoteHomeFailure::class)
    override suspend fun refresh() = uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_refresh(
                        it, )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
                // lift function
                { Unit },
                DesktopRemoteHomeFailure.ErrorHandler,
            )

    /**
     * Acts on no explicit argument, only the handle; failures surface through
     * DesktopRemoteHomeFailure.ErrorHandler.
     */
    @Throws(DesktopRemoteHomeFailure::class)
    override suspend fun performTaskAction() = uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_perform_task_action(
                        it, )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
                // lift function
                { Unit },
                DesktopRemoteHomeFailure.ErrorHandler,
            )

    /**
     * Same void future pattern as performTaskAction, with no argument beyond the handle.
     */
    @Throws(DesktopRemoteHomeFailure::class)
    override suspend fun retryTaskAction() = uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_retry_task_action(
                        it, )
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
                // lift function
                { Unit },
                DesktopRemoteHomeFailure.ErrorHandler,
            )

    /**
     * key is lowered by FfiConverterString before the future is created inside callWithPointer.
     */
    @Throws(DesktopRemoteHomeFailure::class)
    override suspend fun retry(key: String) = uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_retry(
                        it, FfiConverterString.INSTANCE.lower(key))
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
                // lift function
                { Unit },
                DesktopRemoteHomeFailure.ErrorHandler,
            )

    /**
     * deviceId is lowered by FfiConverterString; the completed void future is lifted to Unit.
     */
    @Throws(DesktopRemoteHomeFailure::class)
    override suspend fun refreshDevice(deviceId: String) = uniffiRustCallAsync(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehistorybridge_refresh_device(
                        it, FfiConverterString.INSTANCE.lower(deviceId))
                },
                { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
                { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
                { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
                // lift function
                { Unit },
                DesktopRemoteHomeFailure.ErrorHandler,
            )

}
