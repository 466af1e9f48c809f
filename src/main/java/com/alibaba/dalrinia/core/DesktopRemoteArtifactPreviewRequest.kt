package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.DesktopRemoteArtifactTransferSnapshot
import unnamed.NoHandle
import unnamed.RemoteFilePreviewProvider

@Suppress("NAME_SHADOWING")
open class DesktopRemoteArtifactPreviewRequest: Disposable, AutoCloseable, RemoteFilePreviewProvider
{

    constructor(handle: Pointer) {
        this.handle = handle
        // Both destroy and the last finishing call release through this cleanable.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
    * This constructor can be used to instantiate a fake object. Any
    * attempt to actually use an object constructed this way will fail as there is no
    * connected Rust object.
    **/
    @Suppress("UNUSED_PARAMETER")
    constructor(noHandle: NoHandle) {
        this.handle = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }

    val handle: Pointer?
    val cleanable: CleanerFacade.Cleanable
    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    // Starts at 1 for the object's own reference. Destroy drops that one, and each call in
    // callWithPointer adds one while it runs, so clean only runs once both are gone.
    private val callCounter: AtomicLong = AtomicLong(1L)

    // Later calls do nothing. If a call is still running, the free waits until that call ends.
    override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of `1` given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Goes through destroy, so closing after destroy, or closing twice, releases nothing more.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means destroy has run and no call is still in flight, so the native object may
            // already be freed.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Stops the c + 1 below from wrapping the count to a negative value.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block gets a fresh clone of the handle from uniffiClonePointer rather than the
            // stored handle itself.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Releases the native object when the cleaner runs.
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            // A null pointer comes only from the NoHandle constructor and has no native object to
            // free.
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_desktopremoteartifactpreviewrequest(ptr, status)
                }
            }
        }
    }

    // Fails with a NullPointerException on an object built with NoHandle, because its handle is
    // null.
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_desktopremoteartifactpreviewrequest(handle!!, status)
        }
    }

    @Throws(DesktopRemoteFailure::class)
    override suspend fun loadPreview(cancellation: DesktopRemoteCancellation): DesktopRemoteFilePreviewSource {
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremoteartifactpreviewrequest_prepare(
                    it,
                    FfiConverterTypeDesktopRemoteCancellation.INSTANCE.lower(cancellation)
                )
                
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future) },
            // lift function
            { 
                
        DesktopRemoteFilePreviewSource(it)
    },
            // Error FFI converter
            DesktopRemoteFailure.ErrorHandler,
        )
    }
    
    @Throws(DesktopRemoteFailure::class)
    override fun getController(): DesktopRemoteArtifactTransferSnapshot? {
        return RemoteArtifactTransferConverter.INSTANCE.lift(
            callWithPointer {
                uniffiRustCallWithError(DesktopRemoteFailure.ErrorHandler) { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremoteartifactpreviewrequest_transfer_snapshot(it,status)}
            }
        )
    }
    

    
    override fun shutdown() {
        
        callWithPointer {
        uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremoteartifactpreviewrequest_shutdown(it, status)
        }
    }
    }
    
    @Throws(DesktopRemoteFailure::class)
    override suspend fun fetchPreview(cancellation: DesktopRemoteCancellation): DesktopRemoteFilePreviewSource {
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremoteartifactpreviewrequest_refresh(
                    it,
                    FfiConverterTypeDesktopRemoteCancellation.INSTANCE.lower(cancellation)
                )
                
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future) },
            // lift function
            { 
                
        DesktopRemoteFilePreviewSource(it)
    },
            // Error FFI converter
            DesktopRemoteFailure.ErrorHandler,
        )
    }
    
    

    
    companion object
    
}
