/*
 * Wraps a native settings object, held as a JNA pointer, and carries out the DataSharingService
 * operations by calling native FFI functions on it. The object's lifetime hangs on a call counter
 * that starts at 1. Each service method goes through callWithPointer, which raises the counter,
 * passes a cloned pointer to the native call and lowers the counter again. destroy or close drops
 * the initial count once, and whichever decrement reaches zero runs the cleaner, which frees the
 * native object. Suspend methods hand the future returned by native code to uniffiRustCallAsync
 * along with its poll, complete, free and lift functions.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.DataSharingService
import unnamed.NativeCallbackConverter.INSTANCE as FfiConverterCallbackInterfaceNativeCallback
import unnamed.EventListener10
import unnamed.Event2
import unnamed.LoginEvent
import unnamed.NoPointer
import unnamed.PrivacySettingsSnapshot

public open class PrivacySettingsBridge : Disposable, AutoCloseable, DataSharingService {
    /**
     * Starts at 1 for the bridge's own reference, and callWithPointer adds one per call in
     * progress. For example, with one call running the counter is 2, destroy lowers it to 1, and
     * the call's finally block lowers it to 0 and cleans.
     */
    private val callCounter: AtomicLong = AtomicLong(1L)

    /**
     * Makes sure destroy gives up the initial reference only once, even if it is called several
     * times.
     */
    private val closed: AtomicBoolean = AtomicBoolean(false)

    /**
     * Null only when the instance was built from NoPointer.
     */
    public val pointer: Pointer?

    public val cleaner: CleanerFacade.Cleanable

    public constructor(pointer: Pointer) {
        this.pointer = pointer
        // The clean action captures only the pointer, not this bridge, so registering it does not
        // keep the bridge reachable.
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    // Creates an instance that has no native object behind it.
    @Suppress("UNUSED_PARAMETER")
    public constructor(noPointer: NoPointer) {
        this.pointer = null
        // A clean action with a null pointer does nothing when it runs.
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }

    /**
     * The listener is lowered through the callback-interface converter, and the result goes to the
     * native install_analytics function.
     */
    override fun attach(listener: LoginEvent): Unit =
        callWithPointer { it ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_privacysettingsbridge_install_analytics(
                    it,
                    FfiConverterCallbackInterfaceNativeCallback.lower(listener),
                    status,
                )
            }
        }

    /**
     * Disconnect internal resources associated with the bridge.
     *
     * This function is idempotent and can be safely called multiple times.
     */
    @Synchronized
    override fun close() {
        // @Synchronized makes concurrent close calls on this instance run one at a time. The
        // closed flag in destroy already makes repeat calls do nothing.
        this.destroy()
    }

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.closed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // While a call is in flight the counter stays above zero, so freeing is left to
                // that call's finally block.
                cleaner.clean()
            }
        }
    }

    override fun release() {
        // Calls the native invalidate_cache function and discards any result.
        callWithPointer { it ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_privacysettingsbridge_invalidate_cache(
                    it,
                    status,
                )
            }
        }
    }

    @Throws(SettingsFailure::class)
    override fun getState(): Event2 =
            FfiConverterRecordWithNineFields.INSTANCE.lift(
                callWithPointer {
                    // An error status is turned into a thrown SettingsFailure by its ErrorHandler.
                    // Otherwise the raw result is lifted into Event2 by the nine-field record
                    // converter.
                    uniffiRustCallWithError(SettingsFailure.ErrorHandler) { status ->
                        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_privacysettingsbridge_loading_snapshot(
                            it,
                            status,
                        )
                    }
                },
            )

    @Throws(SettingsFailure::class)
    override suspend fun observeLoading(listener: EventListener10): PrivacyLoadingSubscription =
        uniffiRustCallAsync(
            callWithPointer {
                // callWithPointer covers only the creation of the future. The counter drops as
                // soon as this returns, before the future is polled. The pointer-typed future
                // functions are used, and the lift wraps the resulting pointer in a
                // PrivacyLoadingSubscription.
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_privacysettingsbridge_observe_loading(
                    it,
                    FfiConverterCallbackInterfaceEventListener.lower(listener),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, continuation) },
            { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, status) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future) },
            // lift function
            { PrivacyLoadingSubscription(it) },
            // Error FFI converter
            SettingsFailure.ErrorHandler,
        )

    @Throws(SettingsFailure::class)
    override fun cached(): PrivacySettingsSnapshot? =
            FfiConverterOptionalSecondary.INSTANCE.lift(
                callWithPointer {
                    // Lifted through an optional converter, so the caller can receive null.
                    uniffiRustCallWithError(SettingsFailure.ErrorHandler) { status ->
                        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_privacysettingsbridge_cached_snapshot(
                            it,
                            status,
                        )
                    }
                },
            )

    @Throws(SettingsFailure::class)
    override suspend fun shareData(
        request: DataSharingPreference,
        guardian: SettingsAnalyticsBridge?,
    ): PrivacySettingsSnapshot =
        uniffiRustCallAsync(
            callWithPointer {
                // A null guardian is serialized as a single zero byte. Otherwise it becomes a
                // presence byte followed by a cloned handle. Rust-buffer future functions are
                // used, and ThreeFieldRecordConverter2 lifts the result.
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_privacysettingsbridge_update_personal(
                    it,
                    FfiConverterTypeDataSharingPreference.INSTANCE.lower(request),OptionalSettingsAnalyticsBridge.lowerIntoRustBuffer(guardian),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { ThreeFieldRecordConverter2.INSTANCE.liftFromRustBuffer(it) },
            // Error FFI converter
            SettingsFailure.ErrorHandler,
        )

    @Throws(SettingsFailure::class)
    override suspend fun refreshIfStale(): PrivacySettingsSnapshot =
        uniffiRustCallAsync(
            callWithPointer {
                // Uses the same future machinery and lift as shareData, without arguments.
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_privacysettingsbridge_refresh_if_stale(
                    it,
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { ThreeFieldRecordConverter2.INSTANCE.liftFromRustBuffer(it) },
            // Error FFI converter
            SettingsFailure.ErrorHandler,
        )

    /**
     * Asks native code for a new handle to the same object; callWithPointer calls this once per
     * call.
     */
    public fun clonePointer(): Pointer =
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_privacysettingsbridge(
                pointer!!,
                status,
            )
        }

    public fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                // Zero means destroy has run and no calls remain, so the native object may already
                // be freed.
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                // Refuses the increment rather than letting the counter wrap around to negative
                // values.
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block gets the clone, never the stored pointer itself.
            return block(this.clonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If destroy ran while this call was in progress, this decrement reaches zero and
                // frees the object.
                cleaner.clean()
            }
        }
    }

    public companion object

    // Frees the native object once the bridge is no longer in use.
    private class UniffiCleanAction(
        private val pointer: Pointer?,
    ) : Runnable {
        override fun run() {
            // The native free function is skipped for instances built without a pointer.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_privacysettingsbridge(
                        ptr,
                        status,
                    )
                }
            }
        }
    }

}

// An optional settings analytics bridge: a presence byte, then a clone of its handle.
internal object OptionalSettingsAnalyticsBridge : FfiConverterRustBuffer<SettingsAnalyticsBridge?> {
    /**
     * A zero presence byte means null. Any other value is followed by an 8-byte address.
     */
    override fun read(buf: java.nio.ByteBuffer): SettingsAnalyticsBridge? =
        if (buf.get().toInt() == 0) null else SettingsAnalyticsBridge(Pointer(buf.getLong()))

    /**
     * One presence byte, plus eight more for the address when a value is present: 1 + 8 = 9.
     */
    override fun allocationSize(value: SettingsAnalyticsBridge?): Long = if (value == null) 1L else 9L

    override fun write(value: SettingsAnalyticsBridge?, buf: java.nio.ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            // Writes a cloned handle's address, so the receiving side gets its own handle rather
            // than the caller's.
            buf.putLong(Pointer.nativeValue(value.cloneHandle()))
        }
    }
}
