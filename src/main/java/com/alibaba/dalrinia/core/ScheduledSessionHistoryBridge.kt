package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.NoPointer
import unnamed.ScheduledSessionHistoryApi
import unnamed.ScheduledSessionHistoryCommandResult
import unnamed.ScheduledSessionHistorySubscriber
import unnamed.ScheduledSessionHistoryViewResult
import unnamed.SubscriberConverter

open class ScheduledSessionHistoryBridge : Disposable, AutoCloseable, ScheduledSessionHistoryApi {

    constructor(handle: Pointer) {
        this.handle = handle
        // Registering with the cleaner frees the native object once this wrapper becomes
        // unreachable, even if destroy is never called.
        this.cleaner = UniffiLib.CLEANER.register(this, NativeFreer(handle))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any attempt to actually use an
     * object constructed this way will fail as there is no connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.handle = null
        // A null pointer gives a freer that does nothing, so cleaning a fake object is harmless.
        this.cleaner = UniffiLib.CLEANER.register(this, NativeFreer(null))
    }

    override fun snapshot(): ScheduledSessionHistoryViewResult =
        callWithPointer {
    uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledsessionhistorybridge_view_snapshot(
    it,
    status,
    )
}
}.let {
            FfiConverterTwoFieldRecordC.INSTANCE.lift(
        it
    )
}

    @Synchronized
    override fun close() {
        // Close and destroy share one path; repeat calls do nothing because destroy only acts on
        // its first call.
        this.destroy()
    }

    override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement a single reference - when the reference count is 0,
            // the object will be cleaned.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleaner.clean()
            }
        }
    }

    override fun subscribe(`subscriber`: ScheduledSessionHistorySubscriber): ScheduledSessionHistorySubscriptionResult =
        callWithPointer {
    uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledsessionhistorybridge_subscribe_view(
    it, SubscriberConverter.lower(`subscriber`), status)
}
}.let {
            FfiConverterTypeScheduledSessionHistorySubscriptionResult.INSTANCE.lift(
        it
    )
}



    override suspend fun dispatch(`command`: ScheduledSessionHistoryCommand): ScheduledSessionHistoryCommandResult {
        // Suspend the function and call the scaffolding function, passing it one of the callbacks
        // and a handle
        
    return uniffiRustCallAsync(
        callWithPointer { thisPtr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledsessionhistorybridge_dispatch(
                thisPtr,
                FfiConverterTypeScheduledSessionHistoryCommand.INSTANCE.lower(`command`),
            )
        },
        { future, callback, continuation ->
            UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(
                future,
                callback,
                continuation,
            )
        },
        { future, continuation ->
            UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(
                future,
                continuation,
            )
        },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future)  },
    
        // lift function
        { FfiConverterScheduledSessionHistoryRecord.INSTANCE.lift(it) },
        
        // Error handler
        
    ErrorHandler.INSTANCE,
    
    )
    }



    override fun closeOwner() =
        callWithPointer {
    uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledsessionhistorybridge_close_owner(
    it, status)
}
}

fun uniffiClonePointer(): Pointer {
    // On a NoPointer instance, handle is null and `!!` throws, so every method call fails there.
    return uniffiRustCall { status ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_scheduledsessionhistorybridge(handle!!, status)
    }
}

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the owner's own reference; each in-flight call adds one, and whichever
     * decrement reaches 0 (destroy or the last running call) frees the native object.
     */
    private val callCounter = AtomicLong(1)
    val handle: Pointer?
    val cleaner: CleanerFacade.Cleanable

    class NativeFreer(private val pointer: Pointer?): Runnable {
        override fun run() {
            // Skips the native free when there is no pointer.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_scheduledsessionhistorybridge(ptr, status)
                }
            }
        }
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        var c: Long
        // Retry until the increment lands on an unchanged count, so a call never starts after
        // destroy has dropped the count to 0.
        do {
            c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Incrementing past Long.MAX_VALUE would wrap negative and break the zero check, so
            // refuse instead.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being cleaned up concurrently.
        try {
            // The block receives a cloned pointer rather than handle itself.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleaner.clean()
            }
        }
    }

    companion object {
        
    

    }
}
