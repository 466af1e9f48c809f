/*
 * Wraps a native website-permission bridge object, reached through JNA, as a Kotlin
 * WebsitePermissionSource. Every native method goes through withPointer. It raises a shared call
 * counter, clones the native handle and runs the FFI call. Then it lowers the counter again.
 * destroy or close drops the object's own share of that counter, so the cleaner frees the native
 * object only after the last call in flight returns. applyIntent and subscribe pass the native
 * future to uniffiRustCallAsync with matching poll, complete and free functions, while snapshot
 * and dismiss check a call status in place.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.BridgeConfig
import unnamed.ChangeListener2
import com.alibaba.dalrinia.core.DesktopWebsitePermissionListenerConverter as FfiConverterTypeChangeListener2
import unnamed.WebsitePermission as WebsitePermissionSnapshotRecord
import unnamed.WebsitePermissionSource
import unnamed.Failures.fail as reportException

open class DesktopRemoteWebsitePermissionBridge : Disposable, AutoCloseable, WebsitePermissionSource {

    constructor(handle: Pointer) {
        this.handle = handle
        // The cleaner holds the handle inside UniffiPointer, and cleaning it runs the native free
        // function on that handle.
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiPointer(handle))
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(config: BridgeConfig) {
        this.handle = null
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiPointer(null))
    }

    private val handle: Pointer?

    private val cleaner: CleanerFacade.Cleanable

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1, which is the object's own reference. Each call in flight adds one, and reaching
     * 0 triggers cleaner.clean().
     */
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        // compareAndSet lets only the first destroy give up the initial reference. If a call is
        // running, for example at counter 2, destroy lowers it to 1. That call's finally block
        // then reaches 0 and does the cleaning.
        if (wasDestroyed.compareAndSet(false, true) && callCounter.decrementAndGet() == 0L) {
            cleaner.clean()
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Frees the native object when the cleaner runs.
    class UniffiPointer(private val pointer: Pointer?) : Runnable {
        override fun run() {
            // A null pointer makes cleaning do nothing.
            pointer?.let { ptr ->
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_desktopremotewebsitepermissionbridge(
                    ptr,
                    status
                )
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
            }
        }
    }

    fun getCleaner(): CleanerFacade.Cleanable = cleaner
    fun getHandle(): Pointer? = handle

    /**
     * The loop retries when another thread changes the counter between get and compareAndSet.
     */
    internal inline fun <R> withPointer(block: (Pointer) -> R): R {
        // Check and increment call counter
        while (true) {
            val counter = callCounter.get()
            // If counter is already 0, object has been destroyed
            if (counter == 0L) {
                reportException(javaClass.simpleName + " object has already been destroyed")
            }
            // If counter is `Long.MAX_VALUE`, we're going to overflow:
            if (counter == Long.MAX_VALUE) {
                reportException(javaClass.simpleName + " call counter would overflow")
            }
            // Otherwise, try to increment the counter atomically.
            if (callCounter.compareAndSet(counter, counter + 1L)) {
                break
            }
        }

        try {
            // The handle is cloned only after the counter has been raised, so a concurrent destroy
            // cannot free the native object during the clone or the call.
            return block(this.uniffiClonePointer())
        } finally {
            // Check and decrement call counter
            if (callCounter.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        val status = UniffiRustCallStatus()
        val pointer = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_desktopremotewebsitepermissionbridge(
            handle!!,
            status
        )
        uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        return pointer
    }

    @Throws(DesktopRemoteFailure::class)
    override suspend fun applyIntent(intent: MemberAction) {
        // withPointer runs at once to create the native future. The counter is released as soon as
        // the future exists, not when it completes.
        return uniffiRustCallAsync(
            withPointer { pointer ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotewebsitepermissionbridge_apply_intent(
                    pointer, DesktopWebsitePermissionIntentConverter.INSTANCE.lowerIntentToBuffer(
                        intent
                    )
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { it },
            DesktopRemoteFailure.ErrorHandler
        )
    }

    @Throws(DesktopRemoteFailure::class)
    override fun snapshot(): WebsitePermissionSnapshotRecord {
        // The buffer returned by the native call is converted into a record only after withPointer
        // has released its reference.
        return WebsitePermissionConverter.INSTANCE.lift(
            withPointer { pointer ->
                val status = UniffiRustCallStatus()
                val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotewebsitepermissionbridge_snapshot(
                    pointer,
                    status
                )
                // Errors from snapshot are mapped through DesktopRemoteFailure's handler, while
                // dismiss and the free and clone calls use the general ErrorHandler.
                uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, status)
                value
            }
        )
    }

    @Throws(DesktopRemoteFailure::class)
    override suspend fun subscribe(observer: ChangeListener2): WebsitePermissionSubscription {
        return uniffiRustCallAsync(
            withPointer { pointer ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotewebsitepermissionbridge_subscribe(
                    pointer,
                    FfiConverterTypeChangeListener2.lower(observer)
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future) },
            // lift function
            { ptr -> WebsitePermissionSubscription(ptr) },
            DesktopRemoteFailure.ErrorHandler
        )
    }

    override fun dismiss() {
        // The method blocks until the native call returns and its status is checked.
        return withPointer { pointer ->
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotewebsitepermissionbridge_dismiss(
                pointer,
                status
            )
            uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        }
    }


    companion object
}
