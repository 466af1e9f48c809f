package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.DesktopRemoteCatalogFilter
import unnamed.DesktopRemoteCatalogSnapshot
import unnamed.EventHandler
import unnamed.EventHandlerConverter
import unnamed.NoPointer
import unnamed.RemoteConnector

open class DesktopRemoteCatalog :
    Disposable,
    AutoCloseable,
    RemoteConnector {
    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The clean action captures only the pointer, not this, so registering it does not keep
        // the catalog reachable.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // The pointer is already null here, so the registered clean action has nothing to free.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    protected val pointer: Pointer?
    protected val cleanable: CleanerFacade.Cleanable

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the object's own reference, and each call in flight adds 1. For example, one
     * running call makes it 2, destroy() drops it to 1, and that call's finally drops it to 0. The
     * native object is then freed after the call, not during it.
     */
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Repeated close() calls decrement the counter only once, because wasDestroyed lets destroy()
     * act a single time.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * The count is released as soon as block returns. For the suspend methods that happens once
     * the future handle exists, not when the future completes.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means destroy() has run and every call has finished, so the pointer may already
            // be freed. The count must never rise again from zero.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Stopping at Long.MAX_VALUE keeps c + 1 from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        return try {
            // Each call hands the native side a cloned pointer from the FFI, not the stored one.
            block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Frees the native object when the cleaner runs; holds no reference to the catalog.
    private class UniffiCleanAction(
        private val pointer: Pointer?,
    ) : Runnable {
        override fun run() {
            // The pointer is null only for objects built with NoPointer, and then nothing is
            // freed.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_desktopremotecatalog(ptr, status)
                }
            }
        }
    }

    /**
     * Throws NullPointerException on an object built with NoPointer, so every method on such an
     * object fails.
     */
    fun uniffiClonePointer(): Pointer =
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_desktopremotecatalog(pointer!!, status)
        }

    @Throws(DesktopRemoteFailure::class)
    override fun getStatus(): DesktopRemoteCatalogSnapshot {
        return SessionConfigConverter.INSTANCE.lift(
            callWithPointer {
                uniffiRustCallWithError(DesktopRemoteFailure.ErrorHandler) { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotecatalog_snapshot(
                        it,
                        status,
                    )
                }
            },
        )
    }

    @Throws(DesktopRemoteFailure::class)
    override suspend fun `start`() =
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotecatalog_retry(
                    it,
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { /* Unit */ },
            DesktopRemoteFailure.ErrorHandler,
        )

    @Throws(DesktopRemoteFailure::class)
    override suspend fun `handle`(`filter`: DesktopRemoteCatalogFilter) =
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotecatalog_set_query(
                    it,
                    FfiConverterTypeArchiveEntry.INSTANCE.lowerToRustBuffer(`filter`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { /* Unit */ },
            DesktopRemoteFailure.ErrorHandler,
        )

    /**
     * Runs synchronously, unlike the suspend methods. It passes no DesktopRemoteFailure handler to
     * the call.
     */
    override fun `shutdown`() =
        callWithPointer {
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotecatalog_shutdown(
                    it,
                    status,
                )
            }
        }

    /**
     * The native pointer from the completed future is wrapped in a new
     * DesktopRemoteCatalogSubscription, which has its own lifetime separate from this catalog.
     */
    @Throws(DesktopRemoteFailure::class)
    override suspend fun `send`(`handler`: EventHandler): DesktopRemoteCatalogSubscription =
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotecatalog_subscribe(
                    it,
                    EventHandlerConverter.lower(`handler`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future) },
            // lift function
            { DesktopRemoteCatalogSubscription(it) },
            // Error FFI converter
            DesktopRemoteFailure.ErrorHandler,
        )

    @Throws(DesktopRemoteFailure::class)
    override suspend fun `stop`() =
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotecatalog_load_more(
                    it,
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { /* Unit */ },
            DesktopRemoteFailure.ErrorHandler,
        )

    @Throws(DesktopRemoteFailure::class)
    override suspend fun `flush`() =
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotecatalog_refresh(
                    it,
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { /* Unit */ },
            DesktopRemoteFailure.ErrorHandler,
        )

    companion object
}
