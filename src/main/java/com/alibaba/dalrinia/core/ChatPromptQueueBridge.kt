/*
 * Wraps a native chat prompt queue object, reached through JNA, so that Kotlin coroutines can call
 * its asynchronous operations on sessions, edits and subscriptions. Each suspend method lowers its
 * arguments with FFI converters and starts the native method inside callWithPointer. It then hands
 * uniffiRustCallAsync the poll, complete and free functions for its result kind (void, rust_buffer
 * or pointer), plus a lift and the ChatPromptQueueFailure error handler. An atomic call counter,
 * shared by destroy and callWithPointer, decides when the native object is freed: it starts at 1
 * for the owner, rises by one for each call in progress, and the cleaner runs when it reaches 0.
 * Calls must come before destroy or close, because afterwards they fail.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.ChatSessionService
import unnamed.Failures
import unnamed.NoPointer
import unnamed.PromptRequest
import unnamed.SessionInfo
import unnamed.SessionState

/**
 * Open so that subclasses can reach the protected pointer and cleanable. It implements
 * ChatSessionService by forwarding every override to a native method, and it implements both
 * Disposable and AutoCloseable so it can be released explicitly or in a use block.
 */
open class ChatPromptQueueBridge : Disposable, AutoCloseable, ChatSessionService {
    /**
     * Creates an instance without a native object behind it; calls that need the pointer fail.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // this.pointer was set to null on the line above, so the registered clean action holds
        // null and its run does nothing for this instance.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Takes ownership of a native handle; the clean action registered here frees that same handle
     * when the counter reaches 0 or when the cleaner fires for this instance.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Null only for instances built from NoPointer; clonePointer dereferences it with !!.
     */
    protected val pointer: Pointer?
    protected val cleanable: CleanerFacade.Cleanable

    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 to stand for the owner's reference, so the native object stays alive until
     * destroy removes that 1 and no call is still running.
     */
    private val callCounter = AtomicLong(1)

    /**
     * Works out the free timing from the counter. Example: the counter is 1, one call in flight
     * raises it to 2, destroy lowers it to 1, and when that call finishes it falls to 0 and the
     * clean runs then rather than inside destroy.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached only when no call holds the counter, so nothing can still be using the
                // pointer when the native free runs.
                cleanable.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        // Delegates to destroy, whose compare-and-set already makes repeated close calls harmless.
        this.destroy()
    }

    /**
     * Every native method call goes through here; the block receives a handle from clonePointer,
     * not the stored pointer itself. The counter is held only while the block runs, which for the
     * suspend methods means while the native method is started, not while its future is awaited.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // A count of 0 means destroy has run and the last decrement has already triggered the
            // free, so the pointer must not be used.
            if (c == 0L) {
                Failures.fail(javaClass.simpleName + " object has already been destroyed")
            }
            // Without this check, c + 1 would wrap to Long.MIN_VALUE and the counter would never
            // again reach 0 on the normal path.
            if (c == Long.MAX_VALUE) {
                Failures.fail(javaClass.simpleName + " call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // On an instance built from NoPointer, clonePointer throws after the counter was
            // incremented; the finally block still undoes that increment.
            return block(this.clonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Covers the case where destroy ran while this call was in flight: destroy's own
                // decrement left the count at 1, and this decrement performs the free.
                cleanable.clean()
            }
        }
    }

    // Frees the native object when the cleaner runs.
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            // A null pointer, as from the NoPointer constructor, skips the native free entirely.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_chatpromptqueuebridge(ptr, status)
                }
            }
        }
    }

    /**
     * Each call asks the native side for a new handle to the same object; uniffiRustCall passes a
     * status to the native function and uses it to surface native failures.
     */
    fun clonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_chatpromptqueuebridge(pointer!!, status)
        }
    }

    
    /**
     * The request record is lowered into a RustBuffer by FfiConverterTypeCompositeRecord and the
     * session id as a string; the void future's lift returns Unit, so only failures carry
     * information.
     */
    @Throws(ChatPromptQueueFailure::class)
    override suspend fun `enqueue`(`sessionId`: kotlin.String, `request`: PromptRequest)
        = 
    uniffiRustCallAsync(
        callWithPointer { thisPtr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_enqueue(
                thisPtr,
                FfiConverterString.INSTANCE.lower(`sessionId`),FfiConverterTypeCompositeRecord.INSTANCE.lowerToRustBuffer(`request`),
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
        // lift function
        { Unit },
        
        // Error FFI converter
        ChatPromptQueueFailure.ErrorHandler,
    )

/**
 * The rust_buffer result is decoded into SessionInfo by FfiConverterStats.INSTANCE.lift.
 */
@Throws(ChatPromptQueueFailure::class)
override suspend fun `beginEdit`(`sessionId`: kotlin.String): SessionInfo = 
    uniffiRustCallAsync(
        callWithPointer { thisPtr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_begin_edit(
                thisPtr,
                FfiConverterString.INSTANCE.lower(`sessionId`),
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
        // lift function
        { FfiConverterStats.INSTANCE.lift(it) },
        // Error FFI converter
        ChatPromptQueueFailure.ErrorHandler,
    )


    
    /**
     * Void future keyed only by session id; a failed native call surfaces through
     * ChatPromptQueueFailure.ErrorHandler rather than as a return value.
     */
    @Throws(ChatPromptQueueFailure::class)
    override suspend fun `refresh`(`sessionId`: kotlin.String)
        = 
    uniffiRustCallAsync(
        callWithPointer { thisPtr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_refresh(
                thisPtr,
                FfiConverterString.INSTANCE.lower(`sessionId`),
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
        // lift function
        { Unit },
        
        // Error FFI converter
        ChatPromptQueueFailure.ErrorHandler,
    )

/**
 * The arguments are lowered in the order sessionId then itemId, and the native method receives
 * them in that positional order.
 */
@Throws(ChatPromptQueueFailure::class)
override suspend fun `remove`(`sessionId`: kotlin.String, `itemId`: kotlin.String)
        = 
    uniffiRustCallAsync(
        callWithPointer { thisPtr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_remove(
                thisPtr,
                FfiConverterString.INSTANCE.lower(`sessionId`),FfiConverterString.INSTANCE.lower(`itemId`),
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
        // lift function
        { Unit },
        
        // Error FFI converter
        ChatPromptQueueFailure.ErrorHandler,
    )

/**
 * Here request is a plain string lowered by FfiConverterString, unlike enqueue, which takes a
 * PromptRequest record.
 */
@Throws(ChatPromptQueueFailure::class)
override suspend fun `saveEdit`(`sessionId`: kotlin.String, `request`: kotlin.String)
        = 
    uniffiRustCallAsync(
        callWithPointer { thisPtr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_save_edit(
                thisPtr,
                FfiConverterString.INSTANCE.lower(`sessionId`),FfiConverterString.INSTANCE.lower(`request`),
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
        // lift function
        { Unit },
        
        // Error FFI converter
        ChatPromptQueueFailure.ErrorHandler,
    )

/**
 * Passes only the object pointer. This call does not touch wasDestroyed or the counter, so it does
 * not release the Kotlin wrapper; destroy or close is still needed for that.
 */
@Throws(ChatPromptQueueFailure::class)
override suspend fun `shutdown`()
        = 
    uniffiRustCallAsync(
        callWithPointer { thisPtr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_shutdown(
                thisPtr,
                
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
        // lift function
        { Unit },
        
        // Error FFI converter
        ChatPromptQueueFailure.ErrorHandler,
    )

/**
 * Takes no arguments beyond the object pointer; the rust_buffer result is decoded by
 * FfiConverterTypeSessionState.
 */
@Throws(ChatPromptQueueFailure::class)
override suspend fun `snapshot`(): SessionState = 
    uniffiRustCallAsync(
        callWithPointer { thisPtr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_snapshot(
                thisPtr,
                
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
        // lift function
        { FfiConverterTypeSessionState.INSTANCE.lift(it) },
        // Error FFI converter
        ChatPromptQueueFailure.ErrorHandler,
    )


    
    /**
     * Uses the pointer variant of the future functions; the returned native pointer is lifted into
     * a new ChatPromptQueueSubscription, which the caller then owns, while the listener is lowered
     * by ChatPromptQueueListenerConverter before the call.
     */
    @Throws(ChatPromptQueueFailure::class)
    override suspend fun `subscribe`(`listener`: ChatPromptQueueListener): ChatPromptQueueSubscription
        = 
    uniffiRustCallAsync(
        callWithPointer { thisPtr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_subscribe(
                thisPtr,
                ChatPromptQueueListenerConverter.lower(`listener`),
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future) },
        // lift function
        { ChatPromptQueueSubscription(it) },
        
        // Error FFI converter
        ChatPromptQueueFailure.ErrorHandler,
    )


    
    /**
     * Sends two strings and a list lowered to a RustBuffer, and decodes the rust_buffer result
     * with the same FfiConverterStats lift that beginEdit uses, giving a SessionInfo.
     */
    @Throws(ChatPromptQueueFailure::class)
    override suspend fun `updateEdit`(`sessionId`: kotlin.String, `patch`: kotlin.String, `edits`: List<ChatMessage>): SessionInfo
        = 
    uniffiRustCallAsync(
        callWithPointer { thisPtr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_update_edit(
                thisPtr,
                FfiConverterString.INSTANCE.lower(`sessionId`),FfiConverterString.INSTANCE.lower(`patch`),FfiConverterSequenceTypeChatPromptQueueEdit.INSTANCE.lowerToRustBuffer(`edits`),
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
        // lift function
        { FfiConverterStats.INSTANCE.lift(it) },
        // Error FFI converter
        ChatPromptQueueFailure.ErrorHandler,
    )

/**
 * Void future with only the session id as argument, following the same poll, complete and free
 * sequence as refresh.
 */
@Throws(ChatPromptQueueFailure::class)
override suspend fun `cancelEdit`(`sessionId`: kotlin.String)
        = 
    uniffiRustCallAsync(
        callWithPointer { thisPtr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_cancel_edit(
                thisPtr,
                FfiConverterString.INSTANCE.lower(`sessionId`),
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
        // lift function
        { Unit },
        
        // Error FFI converter
        ChatPromptQueueFailure.ErrorHandler,
    )

/**
 * Same shape as cancelEdit: the session id is lowered as a string and the void result lifts to
 * Unit.
 */
@Throws(ChatPromptQueueFailure::class)
override suspend fun `clear`(`sessionId`: kotlin.String)
        = 
    uniffiRustCallAsync(
        callWithPointer { thisPtr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_clear(
                thisPtr,
                FfiConverterString.INSTANCE.lower(`sessionId`),
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
        // lift function
        { Unit },
        
        // Error FFI converter
        ChatPromptQueueFailure.ErrorHandler,
    )

/**
 * Another void call keyed by session id; errors are mapped by the shared
 * ChatPromptQueueFailure.ErrorHandler.
 */
@Throws(ChatPromptQueueFailure::class)
override suspend fun `dismissUnknown`(`sessionId`: kotlin.String)
        = 
    uniffiRustCallAsync(
        callWithPointer { thisPtr ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatpromptqueuebridge_dismiss_unknown(
                thisPtr,
                FfiConverterString.INSTANCE.lower(`sessionId`),
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation) },
        { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
        // lift function
        { Unit },
        
        // Error FFI converter
        ChatPromptQueueFailure.ErrorHandler,
    )

    /**
     * Declared empty, so ChatPromptQueueBridge.Companion exists as a receiver without adding
     * members.
     */
    companion object
    
    
}
