package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.NoPointer as UniffiWithHandle
import unnamed.WebsiteAuthorizationRequest
import unnamed.WebsiteRenderRequest
import unnamed.WebsiteRenderingInterface

open class WebsiteRenderingImpl: Disposable, AutoCloseable, WebsiteRenderingInterface
{

    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(withPointer: UniffiWithHandle) {
        this.pointer = null
        // `pointer` is already null here, so the registered clean action does nothing. It is
        // registered only so destroy() and callWithPointer always have a cleaner to call.
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    protected val pointer: Pointer?
    protected val cleaner: CleanerFacade.Cleanable

    private val wasDestroyed = AtomicBoolean(false)
    // The count starts at 1 to stand for the owner's reference. destroy() drops that one, and each
    // call in flight holds one more, so the native object is freed only when the last of these is
    // released.
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // The count reaches zero here only when no call is in flight. Otherwise the last
                // call to finish does the freeing.
                cleaner.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        // close() shares destroy()'s one-shot guard, so closing twice, or after destroy(), does
        // nothing.
        this.destroy()
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means destroy() has dropped the last reference and the native object is freed
            // or being freed.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refusing at Long.MAX_VALUE keeps c + 1 from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // Each call passes a fresh clone of the handle, not the stored pointer, which stays
            // owned by the cleaner.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // If destroy() ran during this call, this decrement is the last one and frees the
                // native object.
                cleaner.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            // A null pointer means there is no native object to free.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_websiterendering(ptr, status)
                }
            }
        }
    }

    // This throws NullPointerException on an object built with the UniffiWithHandle constructor,
    // since pointer is null there.
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_websiterendering(pointer!!, status)
        }
    }

    override fun supportsSiteSession(): kotlin.Boolean =
        callWithPointer {
    uniffiRustCall { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websiterendering_supports_site_session(
        it, _status)
}
        }.let {
            BooleanConverter.INSTANCE.lift(it)
        }
    

    override fun supportsOwnerPreview(): kotlin.Boolean =
        callWithPointer {
    uniffiRustCall { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websiterendering_supports_owner_preview(
        it, _status)
}
        }.let {
            BooleanConverter.INSTANCE.lift(it)
        }
    

    @Throws(WebsiteRenderingFailure::class)
    
    override suspend fun prepare(request: WebsiteRenderRequest) {
        // callWithPointer only covers starting the future. The counter is released once the future
        // handle is returned, before the future is polled to completion.
        return uniffiRustCallAsync(
        callWithPointer {
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websiterendering_prepare(
        it,
        WebsiteRenderConfigConverter.INSTANCE.lowerToBuffer(request)
    )
},
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
        // lift function
        { Unit },
        
        // Error FFI converter
        WebsiteRenderingFailure.ErrorHandler,
    )
    }
    

    
    override suspend fun authorize(request: WebsiteAuthorizationRequest): ChatCallbackAction {
        return uniffiRustCallAsync(
        callWithPointer {
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websiterendering_authorize(
        it,
        FfiConverterTypeWebsiteAuthorizationRequest.lowerReturn(request)
    )
},
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
        // lift function
        { WebsiteAuthorizationResultConverter.INSTANCE.liftFromRustBuffer(it) },
        
        // Error FFI converter
        ErrorHandler.INSTANCE,
    )
    }
    

    override fun release(`sessionId`: kotlin.Long) =
        callWithPointer {
    uniffiRustCall { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websiterendering_release(
        it,
        ULongConverter.INSTANCE.lower(`sessionId`),_status)
}
        }
    
    
    @Throws(WebsiteRenderingFailure::class)
    
    override suspend fun reload(`sessionId`: kotlin.Long, `consumerId`: kotlin.Long) {
        return uniffiRustCallAsync(
        callWithPointer {
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websiterendering_reload(
        it,
        ULongConverter.INSTANCE.lower(`sessionId`),ULongConverter.INSTANCE.lower(`consumerId`)
    )
},
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
        // lift function
        { Unit },
        
        // Error FFI converter
        WebsiteRenderingFailure.ErrorHandler,
    )
    }
    

    override fun cancelAuthorization(`requestId`: kotlin.Long, `sessionId`: kotlin.Long) =
        callWithPointer {
    uniffiRustCall { _status ->
    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_websiterendering_cancel_authorization(
        it,
        ULongConverter.INSTANCE.lower(`requestId`),ULongConverter.INSTANCE.lower(`sessionId`),_status)
}
        }
    
    

    companion object
}
