package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.BridgeConfig
import com.alibaba.dalrinia.core.Disposable
import unnamed.ExportTarget
import unnamed.ExportTargetConverter
import unnamed.Failures

open class DesktopRemoteFileSession :
    Disposable,
    AutoCloseable,
    DesktopRemoteExporter {
    private val destroyed = AtomicBoolean(false)

    /**
     * Starts at 1 because that count stands for the object itself, dropped once by destroy(). The
     * pointer is freed only when this count and every in-flight call's count are gone.
     */
    @PublishedApi
    internal val callCounter = AtomicLong(1)

    val handle: Pointer?
    val cleanable: CleanerFacade.Cleanable

    /**
     * Creates an object without a connected Rust object. Any attempt to actually use an
     * object constructed this way will fail as there is no connected Rust object.
     */
    constructor(bridgeConfig: BridgeConfig) {
        this.handle = null
        // With a null pointer the cleaner frees nothing, so cleaning this object has no native
        // effect.
        this.cleanable =
            UniffiLib.CLEANER.register(
                this,
                PointerCleaner(
                    null,
                ),
            )
    }

    constructor(pointer: Pointer) {
        this.handle = pointer
        this.cleanable =
            UniffiLib.CLEANER.register(
                this,
                PointerCleaner(
                    pointer,
                ),
            )
    }

    @Throws(DesktopRemoteFailure::class)
    override suspend fun `preview`(target: ExportTarget, cancellation: DesktopRemoteCancellation): FilePreview? =
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotefilesession_preview(
                    it,
                    ExportTargetConverter.lower(target),
                    FfiConverterTypeDesktopRemoteCancellation.INSTANCE.lower(cancellation),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterTypeDesktopRemoteFilePreview.INSTANCE.lift(it) },
            // Error handler
            DesktopRemoteFailure.ErrorHandler,
        )

    @Synchronized
    override fun close() {
        this.`destroy`()
    }

    override fun destroy() {
        // Only the first destroy() or close() drops the object's own count. Later calls do
        // nothing, so that count is never taken twice.
        if (this.destroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means destroy() has run and no call is in flight, so the pointer may already be
            // freed.
            if (c == 0L) {
                Failures.fail("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Fails rather than let the count wrap to a negative value.
            if (c == Long.MAX_VALUE) {
                Failures.fail("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block gets a fresh clone from clonePointer(), not handle itself.
            return block(this.clonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    fun clonePointer(): Pointer {
        val status = UniffiRustCallStatus()
        // handle!! throws for an object built with the BridgeConfig constructor, whose handle is
        // null.
        val pointer = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_desktopremotefilesession(handle!!, status)
        uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        return pointer
    }

    @Throws(DesktopRemoteFailure::class)
    override fun `lease`(): DesktopRemoteExportLease? =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val value = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotefilesession_begin_export(
                it,
                status,
            )
            // The status is checked before the value is lifted, so a failure throws instead of
            // lifting an unset result.
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, status)
            value
        }.let {
            OptionalLeaseConverter.INSTANCE.liftValue(it)
        }

    override fun `shutdown`() {
        callWithPointer {
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotefilesession_shutdown(
                it,
                status,
            )
            uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        }
    }

    // Frees the Rust object once the session is cleaned up.
    class PointerCleaner(private val pointer: Pointer?) : Runnable {
        override fun run() {
            // A null pointer means there is no Rust object to free.
            pointer?.let { ptr ->
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_desktopremotefilesession(ptr, status)
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
            }
        }
    }

    companion object
}
