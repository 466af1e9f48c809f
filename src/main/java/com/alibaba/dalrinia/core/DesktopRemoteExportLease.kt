package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.DesktopRemoteExporter
import unnamed.RemoteFileTransport
import unnamed.NoPointer

@Suppress("NAME_SHADOWING")
open class DesktopRemoteExportLease : Disposable, AutoCloseable, DesktopRemoteExporter {

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, CleanAction(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, CleanAction(null))
    }

    protected val pointer: Pointer?
    protected val cleanable: CleanerFacade.Cleanable
    override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }
    
    override fun close() {
        // destroy is already single-shot through wasDestroyed.
        synchronized(this) { destroy() }
    }

    /**
     * Holds only the pointer, not the lease, so the cleaner can still run once the lease becomes
     * unreachable.
     */
    private class CleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            // The pointer is null for a NoPointer instance, so nothing is freed.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_desktopremoteexportlease(ptr, status)
                }
            }
        }
    }

    @Throws(DesktopRemoteFailure::class)
    override suspend fun `exportTarget`(`target`: RemoteFileTransport, `cancellation`: DesktopRemoteCancellation) : String = 
        // Suspend the function and call the scaffolding function, passing it one of the callbacks
        // TODO catch errors and report them to the CallStatus object.
        uniffiRustCallAsync(
            callWithPointer {
                // The poll, complete and free functions below use the rust_buffer variants,
                // matching the String lifted from the result.
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremoteexportlease_prepare(
                    it,
                    
    FfiConverterTypeDesktopRemoteFileTransport.lower(`target`),
    FfiConverterTypeDesktopRemoteCancellation.INSTANCE.lower(`cancellation`),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterString.INSTANCE.lift(it) },
            // Error handler
            DesktopRemoteFailure.ErrorHandler,
            
    )
        
    
    override fun `onOutcome`(`outcome`: DesktopRemoteExportOutcome)
        = 
            callWithPointer {
    uniffiRustCall { status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremoteexportlease_finish(
        it,
        FfiConverterTypeDesktopRemoteExportOutcome.INSTANCE.lowerToRustBuffer(`outcome`), status)
    }
    }
    

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the lease's own reference, and each call in flight adds one. The Rust object
     * is freed only when the count reaches 0.
     */
    private val callCounter = AtomicLong(1L)

    internal inline fun <T> callWithPointer(block: (ptr: Pointer) -> T): T {
        do {
            // A count of 0 means destroy has already released the last reference, so the pointer
            // may be freed.
            val c = callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            return block(this.uniffiClonePointer())
        } finally {
            // If destroy ran while this call was in flight, this decrement drops the last count,
            // so the Rust object is freed here instead of under the caller.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Each call passes Rust a fresh clone rather than the stored pointer; pointer!! throws for a
     * NoPointer instance.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_desktopremoteexportlease(pointer!!, status)
        }
    }

    companion object {
        
    }


}
