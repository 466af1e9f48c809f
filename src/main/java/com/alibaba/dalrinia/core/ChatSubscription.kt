package com.alibaba.dalrinia.core

import com.sun.jna.Pointer

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

import unnamed.BridgeConfig
import unnamed.Failures
import unnamed.SuspendAction

open class ChatSubscription : Disposable, AutoCloseable, SuspendAction {

    constructor(config: BridgeConfig) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    internal constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    protected val pointer: Pointer?
    protected val cleanable: CleanerFacade.Cleanable

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at 1 for the reference this instance owns, and each in-flight call adds 1. The native
     * object is freed when the count reaches 0. For example, entering withPointer moves it from 1
     * to 2, a destroy during the call drops it to 1, and that call's finally drops it to 0 and
     * frees.
     */
    private val callCounter: AtomicLong = AtomicLong(1L)

    override fun destroy() {
        // The flag makes repeated destroy or close calls release the owned reference only once.
        if (wasDestroyed.compareAndSet(false, true) && callCounter.decrementAndGet() == 0L) {
            cleanable.clean()
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Refuses to start once the counter is 0, so a freed object is never reused. It also refuses
     * at Long.MAX_VALUE. In both cases it returns null after reporting, without running block.
     */
    internal inline fun <R> withPointer(block: (Pointer) -> R): R? {
        do {
            val current = callCounter.get()
            if (current == 0L) {
                Failures.fail("${javaClass.simpleName} object has already been destroyed")
                return null
            }
            if (current == Long.MAX_VALUE) {
                Failures.fail("${javaClass.simpleName} call counter would overflow")
                return null
            }
            // Now try to increment with a CAS, if this fails, the call counter has changed (or
            // even worse, been in the process of changing) between reading and this CAS.
        } while (!callCounter.compareAndSet(current, current + 1L))
        try {
            // block receives a fresh clone, not the stored pointer.
            return block(this.clonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Frees the native object; holds only the pointer, not the owning instance.
    internal class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            pointer?.let { ptr ->
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_chatsubscription(ptr, status)
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
            }
        }
    }

    /**
     * Requires a non-null pointer. The clone status is checked before the handle is returned.
     */
    fun clonePointer(): Pointer {
        val status = UniffiRustCallStatus()
        val cloned = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_chatsubscription(pointer!!, status)
        uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        return cloned
    }

    @Throws(ChatClientFailure::class)
    override suspend fun execute() {
        do {
            var current = callCounter.get()
            if (current == 0L) {
                Failures.fail("${javaClass.simpleName} object has already been destroyed")
                return
            }
            if (current == Long.MAX_VALUE) {
                Failures.fail("${javaClass.simpleName} call counter would overflow")
                return
            }
            // Now try to increment with a CAS, if this fails, the call counter has changed (or
            // even worse, been in the process of changing) between reading and this CAS.
        } while (!callCounter.compareAndSet(current, current + 1L))
        // The counter is held only while the future is created and is released before awaiting it,
        // so the count can reach 0 during the await.
        val future = try {
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatsubscription_shutdown(
            clonePointer(),
            )
        } finally {
            if (callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
        // Polls, completes and frees the native future. Errors go to
        // ChatClientFailure.ErrorHandler, matching the declared throw.
        uniffiRustCallAsync(
            future,
            { handle, callback, data -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(handle, callback, data) },
            { handle, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(handle, status) },
            { handle -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(handle) },
            { },
            ChatClientFailure.ErrorHandler,
        )
    }

    companion object
}
