package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.BridgeConfig
import unnamed.DeviceConnection
import unnamed.DevicesSnapshot
import unnamed.DevicesApi
import unnamed.Failures
import unnamed.TimeListener
import unnamed.TimeListenerConverter

open class DevicesBridge : Disposable, AutoCloseable, DevicesApi {
    constructor(el: BridgeConfig) {
        // With no pointer, the cleaner action frees nothing and every method call fails in
        // clonePointer.
        pointer = null;
        cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        // destroy is already single-shot through wasDestroyed, so repeated close calls are no-ops.
        destroy()
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means destroy has dropped the last reference and the cleaner has already run or
            // is running.
            if (c == 0L) {
                Failures.fail(javaClass.simpleName + " object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                Failures.fail(javaClass.simpleName + " call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a cloned handle, so the native side holds its own reference for
            // the duration of the call.
            return block(this.clonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            // A null pointer means nothing native was allocated, so there is nothing to free.
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_devicesbridge(ptr, status)
                }
            }
        }
    }

    fun getPointer(): Pointer? = pointer

    fun getCleaner(): CleanerFacade.Cleanable = cleaner

    // Clones the native handle; fails with a NullPointerException when there is no pointer.
    fun clonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_devicesbridge(pointer!!, status)
        }
    }

    private val pointer: Pointer?

    private val cleaner: CleanerFacade.Cleanable

    private val wasDestroyed = AtomicBoolean(false)

    /**
     * Starts at 1 for the object's own reference; destroy drops it, and each in-flight call adds
     * one, so the native handle is freed only after the last of these reaches zero.
     */
    private val callCounter = AtomicLong(1L)

    @Throws(DevicesException::class)
    override fun observeChanges(handler: TimeListener) =
        callWithPointer {
                // The returned value is lifted into a handle by HandleConverter after the counter
                // is released.
                uniffiRustCallWithError(DevicesException.ErrorHandler) { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_devicesbridge_observe_changes(
                            it, TimeListenerConverter.lower(handler),status)
                }
        }.let { HandleConverter.INSTANCE.lift(it) }

    @Throws(DevicesException::class)
    override fun start()  = 
    callWithPointer {
        uniffiRustCallWithError(DevicesException.ErrorHandler) { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_devicesbridge_start(it,  status)
        }
    }
    


    /**
     * Toggle foreground / background mode.
     */override fun setForeground(foreground: Boolean)  = 
    callWithPointer {
        // Uses uniffiRustCall without an error handler, so this method declares no
        // DevicesException.
        uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_devicesbridge_set_foreground(
                it,  BooleanConverter.INSTANCE.lower(foreground),status)
        }
    }
    


    /**
     * Synchronously return a snapshot of the local state.
     */override fun snapshot(): DevicesSnapshot  = 
    callWithPointer {
        uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_devicesbridge_snapshot(
                            it, status)
        }
    }.let {
            FfiConverterRecord.instance.lift(it)
    }
    


    /**
     * Synchronously return a snapshot of the remote state.
     */override fun remoteSnapshot(): DevicesSnapshot  = 
    callWithPointer {
        uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_devicesbridge_remote_snapshot(
                            it, status)
        }
    }.let {
            FfiConverterRecord.instance.lift(it)
    }
    

@Throws(DevicesException::class)
@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
override suspend fun refresh() {
        // callWithPointer wraps only the creation of the native future, so the call counter is
        // released before the future is polled; destroying the bridge while refresh is pending is
        // not blocked by this counter.
        return uniffiRustCallAsync(
        callWithPointer { thisPtr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_devicesbridge_refresh(
                thisPtr,
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
        // lift function
        { Unit },
        // Error FFI converter
        DevicesException.ErrorHandler,
    )
    }
    

    /**
     * Issue a one-shot connection request for [id]. Fails with
     * [DevicesException] on error.
     */@Throws(DevicesException::class)
@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
override suspend fun requestConnection(id: kotlin.String): DeviceConnection? {
        // As in refresh, the counter covers only creating the future, not awaiting it; the result
        // is lifted as a nullable connection.
        return uniffiRustCallAsync(
        callWithPointer { thisPtr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_devicesbridge_request_connection(
                thisPtr,
                FfiConverterString.INSTANCE.lower(id),
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
        // lift function
        {
            OptionalDeviceConnection.liftFromRustBuffer(it)
        },
        // Error FFI converter
        DevicesException.ErrorHandler,
    )
    }
    
    companion object


    // An optional DeviceConnection: a presence byte, then the connection as DeviceInfoConverter writes it.
    private object OptionalDeviceConnection : FfiConverterRustBuffer<DeviceConnection?> {
        override fun read(buf: java.nio.ByteBuffer): DeviceConnection? =
            if (buf.get().toInt() == 0) null else DeviceInfoConverter.INSTANCE.read(buf)

        override fun allocationSize(value: DeviceConnection?): Long =
            if (value == null) 1L else 1L + DeviceInfoConverter.INSTANCE.computeSize(value)

        override fun write(value: DeviceConnection?, buf: java.nio.ByteBuffer) {
            if (value == null) {
                buf.put(0)
            } else {
                buf.put(1)
                DeviceInfoConverter.INSTANCE.writeTo(value, buf)
            }
        }
    }
}
