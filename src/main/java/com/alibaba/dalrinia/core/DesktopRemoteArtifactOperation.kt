/*
 * Wraps a native remote artifact operation behind generated JNA bindings. Each method runs inside
 * withPointer, which clones the native pointer, calls the matching native function, checks its
 * call status and converts the returned buffer or pointer into a Kotlin value. run and attempt
 * instead hand a native future to uniffiRustCallAsync. A call counter starting at 1 keeps the
 * native object alive while calls are in flight. destroy or close drops the object's own count,
 * and whichever decrement reaches zero runs the cleaner.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.DesktopRemoteArtifactTransferSnapshot
import unnamed.Failures
import unnamed.NoPointer
import unnamed.RemoteArtifactOperation

public open class DesktopRemoteArtifactOperation : Disposable, AutoCloseable, RemoteArtifactOperation {

    /**
     * Makes destroy drop the initial count at most once, so repeated destroy or close calls do
     * nothing.
     */
    private val isDestroyed = AtomicBoolean(false)

    // Counts in-flight calls plus the reference held by this object itself.
    private val callCounter = AtomicLong(1)

    /**
     * Null only when built from NoPointer; clonePointer dereferences it with !!.
     */
    protected val handle: Pointer?

    protected val cleaner: CleanerFacade.Cleanable

    public constructor(handle: Pointer) {
        this.handle = handle
        // The clean action captures only the pointer, not this instance, so registration does not
        // keep the owner reachable through its own cleanup.
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * Creates an instance that owns no native object.
     */
    public constructor(noPointer: NoPointer) {
        this.handle = null
        // With a null pointer the clean action skips the native free.
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }

    /**
     * Check if the object is still alive, and increment the call counter so it stays alive
     * while [block] runs with a cloned pointer.
     *
     * @return The result of [block].
     */
    internal inline fun <R> withPointer(block: (Pointer) -> R): R {
        // Retries when another thread changed the counter between get and compareAndSet. For
        // example, an idle object at 1 goes to 2 during a call and back to 1 afterwards.
        while (true) {
            val counter = callCounter.get()
            // A counter of zero means the object has been destroyed.
            if (counter == 0L) {
                // Zero is reached only after destroy and all in-flight calls have decremented, so
                // the loop falls through to the error below.
                break
            }

            // Checked before the +1 so the increment cannot wrap to a negative value.
            if (counter == Long.MAX_VALUE) {
                Failures.fail("${javaClass.simpleName} call counter would overflow")
            }

            // Increment the call counter, so it stays alive.
            if (callCounter.compareAndSet(counter, counter + 1L)) {
                // Call remote function with the pointer.
                try {
                    // block gets a fresh clone from clonePointer, not handle itself.
                    return block(clonePointer())
                } finally {
                    // This will decrement the call counter.
                    if (callCounter.decrementAndGet() == 0L) {
                        // If destroy ran during the call (2 drops to 1), this decrement reaches 0
                        // and the last caller runs the cleaner.
                        cleaner.clean()
                    }
                }
            }
        }
        error("${javaClass.simpleName} object has already been destroyed")
    }

    /**
     * Called only inside withPointer, after the counter was raised. Status errors here go through
     * ErrorHandler.INSTANCE, not DesktopRemoteFailure.ErrorHandler.
     */
    fun clonePointer(): Pointer {
        val status = UniffiRustCallStatus()
        val pointer = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_desktopremoteartifactoperation(handle!!, status)
        uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        return pointer
    }

    /**
     * The first call drops the count from 1 to 0 when idle and cleans at once. With calls in
     * flight, cleanup is left to the last one to finish.
     */
    override fun destroy() {
            // Only allow a single call to this method.
            if (this.isDestroyed.compareAndSet(false, true)) {
                // This decrement always matches the initial count of 1 given at creation time.
                if (this.callCounter.decrementAndGet() == 0L) {
                    cleaner.clean()
                }
            }
    }

    /**
    * Clean up the resources owned by the object.
    */
    @Synchronized
    override fun close() {
        // @Synchronized only serializes close callers; destroy already guards itself with
        // compareAndSet.
        this.destroy()
    }

    /**
     * withPointer spans only creating the native future, so the counter is released before the
     * future is polled. The three lambdas poll, complete and free a buffer-returning future, and
     * failures are mapped through DesktopRemoteFailure.ErrorHandler.
     */
    @Throws(DesktopRemoteFailure::class)
    public override suspend fun run(cancellation: DesktopRemoteCancellation) : RemoteArtifactState = uniffiRustCallAsync(
        withPointer { thisPtr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_run(
                thisPtr,
                FfiConverterTypeDesktopRemoteCancellation.INSTANCE.lower(cancellation),
            )
        }
        ,
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
        // lift function
        { FfiConverter.DefaultImpls.liftFromRustBuffer(DesktopRemoteArtifactStateConverter.INSTANCE, it) },
        // Error FFI converter
        
    DesktopRemoteFailure.ErrorHandler
    ,
    )

    /**
     * Same flow as run, differing only in the native method that creates the future.
     */
    @Throws(DesktopRemoteFailure::class)
    public override suspend fun attempt(cancellation: DesktopRemoteCancellation) : RemoteArtifactState = uniffiRustCallAsync(
        withPointer { thisPtr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_attempt(
                thisPtr,
                FfiConverterTypeDesktopRemoteCancellation.INSTANCE.lower(cancellation),
            )
        }
        ,
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
        // lift function
        { FfiConverter.DefaultImpls.liftFromRustBuffer(DesktopRemoteArtifactStateConverter.INSTANCE, it) },
        // Error FFI converter
        
    DesktopRemoteFailure.ErrorHandler
    ,
    )

    public override fun idempotencyKey() : String {
        return FfiConverterString.INSTANCE.decodeAndFree(
    withPointer { thisPtr ->
        val status = UniffiRustCallStatus()
        val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_idempotency_key(
        thisPtr,
        
        status,
    )
        uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        value
    }
    ,
        )
    }

    /**
     * NullableStructConverter turns the returned buffer into either null or a snapshot.
     */
    @Throws(DesktopRemoteFailure::class)
    public override fun transferSnapshot() : DesktopRemoteArtifactTransferSnapshot? {
        return  FfiConverter.DefaultImpls.liftFromRustBuffer(NullableStructConverter.INSTANCE,
    withPointer { thisPtr ->
        val status = UniffiRustCallStatus()
        val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_transfer_snapshot(
        thisPtr,
        
        status,
    )
        uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, status)
        value
    }
    ,
        )
    }

    /**
     * Synchronous counterpart of run that lifts the same state type.
     */
    @Throws(DesktopRemoteFailure::class)
    public override fun snapshot() : RemoteArtifactState {
        return  FfiConverter.DefaultImpls.liftFromRustBuffer(DesktopRemoteArtifactStateConverter.INSTANCE,
    withPointer { thisPtr ->
        val status = UniffiRustCallStatus()
        val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_snapshot(
        thisPtr,
        
        status,
    )
        uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, status)
        value
    }
    ,
        )
    }

    /**
     * The returned pointer becomes a new wrapper with its own counter and cleaner, independent of
     * this one.
     */
    @Throws(DesktopRemoteFailure::class)
    public override fun refresh() : DesktopRemoteArtifactOperation {
        return DesktopRemoteArtifactOperationConverter.INSTANCE.liftPointer(
    withPointer { thisPtr ->
        val status = UniffiRustCallStatus()
        val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremoteartifactoperation_refresh(
        thisPtr,
        
        status,
    )
        uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, status)
        value
    }
    ,
        )
    }

    /**
     * Frees the native object, if any, when the owner is cleaned up.
     */
    class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        /**
         * Runs through the registered cleanable when the count reaches zero, and frees nothing for
         * a NoPointer instance.
         */
        override fun run() {
            if (pointer != null) {
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_desktopremoteartifactoperation(pointer, status)
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
            }
        }
    }

    public companion object
    
}
