package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.BridgeConfig
import com.alibaba.dalrinia.core.Disposable

open class DesktopRemoteQuestionOperation : Disposable, AutoCloseable, CoreSession {
    constructor(config: BridgeConfig) {
        this.handle = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }

    constructor(handle: Pointer) {
        // From here on the wrapper owns this pointer and frees it through the clean action.
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    protected val wasDestroyed: AtomicBoolean = AtomicBoolean(false)

    /**
     * Starts at 1 for the wrapper's own reference, and each running call adds one. The native
     * object is freed only when this drops to 0.
     */
    protected val callCounter: AtomicLong = AtomicLong(1.toLong())

    val handle: Pointer?

    protected val cleanable: CleanerFacade.Cleanable

    public override fun getId(): String {
        return FfiConverterString.INSTANCE.lift(
            callWithHandle {
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotequestionoperation_idempotency_key(it, status)
                }
            }
        )
    }

    @Throws(DesktopRemoteFailure::class)
    override suspend fun load(): RemoteChatResult {
        // The counter is held only while the future is created. Poll, complete and free run after
        // callWithHandle has returned.
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotequestionoperation_execute(it,)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation)  },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { DesktopRemoteCommandAckConverter.INSTANCE.liftFromRustBuffer(it) },
            DesktopRemoteFailure.ErrorHandler,
        )
    }

    @Throws(DesktopRemoteFailure::class)
    override suspend fun reload(): RemoteChatResult {
        return uniffiRustCallAsync(
            callWithHandle {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotequestionoperation_execute_http(it,)
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation)  },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { DesktopRemoteCommandAckConverter.INSTANCE.liftFromRustBuffer(it) },
            DesktopRemoteFailure.ErrorHandler,
        )
    }

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of `1`.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If calls are still running, the last one to finish does the clean in
                // callWithHandle instead.
                cleanable.clean()
            }
        }
    }

    override fun close() {
        synchronized(this) { this.destroy() }
    }

    internal inline fun <R> callWithHandle(block: (handle: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means destroy() has run and no call is left, so the native object may already
            // be freed.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refuse here so the counter never wraps past Long.MAX_VALUE into negative values,
            // which would skip the zero check.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the handle being freed concurrently.
        try {
            // The call gets a fresh clone, so `handle` itself stays owned by this wrapper.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // A nested (static) class, so the clean action holds no reference to `this`.
    class UniffiCleanAction(
        private val pointer: Pointer?
    ) : Runnable {
        override fun run() {
            // A null pointer has nothing native behind it, so there is nothing to free.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_desktopremotequestionoperation(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_desktopremotequestionoperation(handle!!, status)
        }
    }

    companion object
}
