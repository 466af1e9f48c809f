/*
 * Wraps a native startup-recovery object reached through UniffiLib and exposes it as
 * StartupRecovery. Every method runs inside callWithPointer, which raises a shared call counter,
 * passes a cloned pointer to one UniffiLib function inside uniffiRustCall, and lowers the counter
 * afterwards. Results come back as RustBuffers that converter objects lift into Kotlin values. The
 * counter starts at 1 for the owner, and whichever of destroy or the last call still running
 * brings it to 0 runs the cleaner that frees the native object.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.CallbackData
import unnamed.CallbackInterfaceConverter.INSTANCE as FfiConverterCallbackInterfaceCallbackData
import unnamed.NoPointer
import unnamed.StartupRecoveryOperation
import unnamed.StartupRecovery

public open class StartupRecoveryBridge: Disposable, AutoCloseable, StartupRecovery {

    /**
     * Takes ownership of an existing native handle and registers the action that frees it.
     */
    internal constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Creates an object without a connected Rust object. Any attempt to actually
     * use an object constructed this way will fail.
     */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(noPointer: NoPointer) {
        // With a null pointer the registered clean action does nothing, and any call that clones
        // the pointer fails on the non-null assertion.
        this.pointer = null
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Asks the native side for a new object, and the handle returned by uniffiRustCall goes to the
     * pointer constructor.
     */
    public constructor() :
        this(
    uniffiRustCall() { uniffiRustCallStatus ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_constructor_startuprecoverybridge_new(uniffiRustCallStatus)
    })

    internal val pointer: Pointer?

    protected val cleaner: CleanerFacade.Cleanable

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at 1 to stand for the owner's reference, which destroy releases once, and each call
     * in progress adds one more.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached only when no call is in progress; otherwise the last call to finish in
                // callWithPointer does the cleanup.
                cleaner.clean()
            }
        }
    }

    /**
     * Lets the object be used with use or try-with-resources, and repeated closes do nothing more
     * because destroy acts only on the first.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Keeps the object alive by raising the call counter while the block runs on a cloned pointer.
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // The compare-and-set succeeds only if no other thread changed the counter between the
        // read and the increment; otherwise the loop reads it again.
        do {
            val count = this.callCounter.get()
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refuses to wrap to a negative count, which would break the zero test that triggers
            // freeing.
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(count, count + 1L))
        try {
            // Example: the counter is 1, a call enters and makes it 2, destroy during the call
            // lowers it to 1, and the finally block here takes it to 0, freeing the native object
            // only after the call has returned.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }

    /**
     * Holds only the pointer, so the action does not refer back to the wrapper it cleans up for.
     */
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_startuprecoverybridge(ptr, status)
                }
            }
        }
    }

    /**
     * Each native method gets its own clone from the native clone function, so the stored pointer
     * itself is never handed to those methods.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_startuprecoverybridge(pointer!!, status)
        }
    }

    /**
     * Lowers both arguments into native form, calls the native complete function, and lifts an
     * optional record from the returned buffer.
     */
    override fun `applyStrategy`(`options`: StartupRecoveryOperation, `result`: StartupRecoveryState): StartupRecoveryOperation? =
        callWithPointer {
    uniffiRustCall() { status ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_startuprecoverybridge_complete(it,
            StartupRecoveryRecordConverter.INSTANCE.lowerIntoRustBuffer(`options`),
            StartupRecoveryResultConverter.INSTANCE.lower(`result`),status)
            }
    }
        .let {
            // Null means no operation was returned.
            FfiConverterOptionalStartupRecoveryRecord.INSTANCE.liftFromRustBuffer(it)
        }
    
    
    /**
     * The counter is held only while the native future is created, so polling, completing and
     * freeing that future in uniffiRustCallAsync happen after callWithPointer has already lowered
     * it again.
     */
    override suspend fun `recover`(`options`: StartupRecoveryOperation, `environment`: Environment, `callbackData`: CallbackData): StartupRecoveryFailure? {
        return uniffiRustCallAsync(
    callWithPointer {
        // Start the future; the returned handle is passed to the poll/complete/free
        // functions below.
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_startuprecoverybridge_clear_without_session(
        it,
        StartupRecoveryRecordConverter.INSTANCE.lowerIntoRustBuffer(`options`),
        EnvironmentConverter.INSTANCE.lower(`environment`),
        FfiConverterCallbackInterfaceCallbackData.lower(`callbackData`),)
    },
    { future, callback, continuation -> 
    UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
    
     },
    { future, status -> 
    UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status)
    
     },{ future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
    // lift function
    {
    // Lifts an optional failure, so a null result reaches the caller unchanged.
    FfiConverterOptionalStartupRecoveryFailure.INSTANCE.liftFromRustBuffer(it)
    },
    // Error FFI converter
    ErrorHandler.INSTANCE,

    )}
    
    

    
    /**
     * Lifts a state from the native snapshot function, and unlike the other methods its result is
     * not optional.
     */
    override fun `getOptions`(): StartupRecoveryState2 =
        callWithPointer {
    uniffiRustCall() { status ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_startuprecoverybridge_snapshot(it,status)
            }
    }
        .let {
            FfiConverterTypeStartupRecoveryState.INSTANCE.liftFromRustBuffer(it)
        }
    
    
    /**
     * Like start, this lifts an optional record from the buffer returned by a native call that
     * takes no arguments.
     */
    override fun `retry`(): StartupRecoveryOperation? =
        callWithPointer {
    uniffiRustCall() { status ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_startuprecoverybridge_retry(it,status)
            }
    }
        .let {
            FfiConverterOptionalStartupRecoveryRecord.INSTANCE.liftFromRustBuffer(it)
        }
    
    
    override fun `start`(): StartupRecoveryOperation? =
        callWithPointer {
    uniffiRustCall() { status ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_startuprecoverybridge_start(it,status)
            }
    }
        .let {
            FfiConverterOptionalStartupRecoveryRecord.INSTANCE.liftFromRustBuffer(it)
        }
    
    
    public companion object CompanionObject
}
