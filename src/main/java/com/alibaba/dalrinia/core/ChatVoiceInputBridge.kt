/*
 * Wraps a native voice-input object behind a Kotlin session class. Each method lowers its
 * arguments with converter objects, calls one generated native function on a cloned pointer, and
 * lifts the result back into Kotlin types. All native calls go through callWithPointer. It counts
 * in-flight calls in callCounter alongside the bridge's own reference, so the native object is
 * freed only after destroy or close has run and the last running call has finished. Freeing
 * happens through the registered UniffiCleanAction.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.ChatVoiceInputSnapshot as ChatVoiceInputState
import com.alibaba.dalrinia.core.ChatEvent2 as ChatEventSource2
import unnamed.NoPointer
import unnamed.VoiceInputSession
import unnamed.VoiceInputTask

/**
 * UniFFI bridge for the native voice input.
 */
public open class ChatVoiceInputBridge : Disposable, AutoCloseable, VoiceInputSession {
    public companion object {}

    /**
     * Null only for instances built with the NoPointer constructor; clonePointer applies !! to it,
     * so any method call on such an instance throws a NullPointerException.
     */
    protected val pointer: Pointer?
    protected val cleanable: CleanerFacade.Cleanable

    /**
     * Makes destroy drop the bridge's own reference at most once, however many times close or
     * destroy are called.
     */
    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the bridge's own reference, and each in-flight call adds one. For example,
     * with one call running the count is 2; destroy lowers it to 1, and the call's finally lowers
     * it to 0 and cleans.
     */
    private val callCounter = AtomicLong(1L)

    /**
     * Registers a clean action holding this pointer, so running cleanable.clean() frees the native
     * object.
     */
    internal constructor(pointer: Pointer) : super() {
        this.pointer = pointer
        cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Registers a clean action with a null pointer, whose run does nothing.
     */
    @Suppress("UNUSED_PARAMETER")
    internal constructor(noPointer: NoPointer) : super() {
        pointer = null
        cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }

    /** Creates a native voice input bridge. */
    public constructor(config: ChatEventSource2, wsUrl: String, sampleRate: Int, enableVad: Long) : this(
        uniffiRustCall { _status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_constructor_chatvoiceinputbridge_new(ChatComposerContextConverter.INSTANCE.lowerIntoRustBuffer(config), FfiConverterString.INSTANCE.lower(wsUrl), IntConverter.INSTANCE.lower(sampleRate), FfiConverterLong.INSTANCE.lower(enableVad), _status)
        }
    )

    /**
     * Makes a synchronous call to the native phase function and lifts the returned value into
     * ChatVoiceInputPhase.
     */
    override fun getInputPhase(): ChatVoiceInputPhase =
            ChatVoiceInputPhaseConverter.INSTANCE.liftValue(
                callWithPointer {
                    uniffiRustCall { _status ->
                        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_phase(it, _status)
                    }
                }
            )

    /**
     * callWithPointer wraps only the start of the native future, so the call reference is released
     * once the future handle is returned, not when the future completes. The poll, complete and
     * free functions are the rust-buffer variants; the result is lifted by
     * VoiceInputStateConverter, and errors go through ErrorHandler.
     */
    override suspend fun connect(session: Session): ChatVoiceInputState {
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_connect(
                    it,
                    SessionConverter.INSTANCE.lower(session),
                )
            },
            { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { VoiceInputStateConverter.INSTANCE.liftTyped(it) },
            // Error handler
            ErrorHandler.INSTANCE,
        )
    }

    /**
     * Passes featureId to the native take_insertion function; the lifted result may be null.
     */
    override fun createTask(featureId: Long): VoiceInputTask? {
        return FfiConverterTypeVoiceInputRequest.lift(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_insertion(it, FfiConverterLong.INSTANCE.lower(featureId), _status)
                }
            }
        )
    }

    /**
     * Calls the native take_visible function with the text, submitIfActive flag and generation id.
     */
    override fun createRequest(text: String, submitIfActive: Int, ownedGenerationId: Long): VoiceInputTask? {
        return FfiConverterTypeVoiceInputRequest.lift(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_visible(it, FfiConverterString.INSTANCE.lower(text), IntConverter.INSTANCE.lower(submitIfActive), FfiConverterLong.INSTANCE.lower(ownedGenerationId), _status)
                }
            }
        )
    }

    /**
     * Calls the native take_human_edit function, passing imgInfo before visible.
     */
    override fun createRequestWithArgs(imgInfo: String, visible: String, submitIfActive: Int, ownedGenerationId: Long): VoiceInputTask? {
        return FfiConverterTypeVoiceInputRequest.lift(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_human_edit(it, FfiConverterString.INSTANCE.lower(imgInfo), FfiConverterString.INSTANCE.lower(visible), IntConverter.INSTANCE.lower(submitIfActive), FfiConverterLong.INSTANCE.lower(ownedGenerationId), _status)
                }
            }
        )
    }

    /**
     * Calls the native cancel function and returns the lifted state.
     */
    override fun cancel(): ChatVoiceInputState {
        return VoiceInputStateConverter.INSTANCE.liftTyped(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_cancel(it, _status)
                }
            }
        )
    }

    /**
     * Only close is synchronized; destroy relies on compareAndSet to run its body once.
     */
    @Synchronized
    override fun close() {
        destroy()
    }

    /** Releases the native object once no calls are in flight. */
    override fun destroy() {
        if (wasDestroyed.compareAndSet(false, true)) {
            // Drops the bridge's own reference. If a call is still running, the count stays above
            // zero and that call's finally block performs the clean.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    override fun finish(): ChatVoiceInputState {
        return VoiceInputStateConverter.INSTANCE.liftTyped(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_finish(it, _status)
                }
            }
        )
    }

    /**
     * Sends the chunk to the native push_pcm function; an empty optional buffer lifts to null,
     * otherwise to a ChatVoiceError.
     */
    override fun sendAudio(chunk: ByteArray): ChatVoiceError? {
        return FfiConverterOptionalDescriptor.INSTANCE.liftFromRustBuffer(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_push_pcm(it, FfiConverterByteArray.INSTANCE.lower(chunk), _status)
                }
            }
        )
    }

    /**
     * Forwards granted to the native permission_result function.
     */
    override fun setMuted(granted: Boolean): ChatVoiceInputState {
        return VoiceInputStateConverter.INSTANCE.liftTyped(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_permission_result(it, BooleanConverter.INSTANCE.lower(granted), _status)
                }
            }
        )
    }

    /**
     * Forwards failed to the native capture_failed function.
     */
    override fun setEnabled(failed: Boolean): ChatVoiceInputState {
        return VoiceInputStateConverter.INSTANCE.liftTyped(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_capture_failed(it, BooleanConverter.INSTANCE.lower(failed), _status)
                }
            }
        )
    }

    /**
     * Calls the native snapshot function and returns the lifted state.
     */
    override fun pause(): ChatVoiceInputState {
        return VoiceInputStateConverter.INSTANCE.liftTyped(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_snapshot(it, _status)
                }
            }
        )
    }

    /**
     * Calls the native begin function and returns the lifted state.
     */
    override fun resume(): ChatVoiceInputState {
        return VoiceInputStateConverter.INSTANCE.liftTyped(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_begin(it, _status)
                }
            }
        )
    }

    /**
     * Calls the native shutdown function and discards its result.
     */
    override fun shutdown() {
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_shutdown(it, _status)
            }
        }
    }

    /**
     * Runs [block] with a cloned native pointer while holding a call reference,
     * so the native object is not freed during the call.
     */
    protected fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Retries until the increment succeeds against an unchanged count, so concurrent callers
        // and destroy never lose an update.
        do {
            val count = callCounter.get()
            // A count of zero means the bridge reference is gone and the native object has already
            // been cleaned.
            if (count == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refuses a call rather than wrapping the counter past Long.MAX_VALUE.
            if (count == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!callCounter.compareAndSet(count, count + 1L))
        try {
            // The clone is itself a native call and runs only after the reference has been taken,
            // so the object cannot be freed underneath it.
            return block(clonePointer())
        } finally {
            // Whoever lowers the count to zero, whether a call or destroy, is the one that cleans.
            if (callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /** @suppress */
    public fun clonePointer(): Pointer {
        // Takes no call reference of its own, so outside callWithPointer it can run on an object
        // that has already been freed.
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_chatvoiceinputbridge(pointer!!, status)
        }
    }

    /**
     * Calls the native take_visible_for_stop function with the same arguments as createRequest.
     */
    override fun createBatch(text: String, submitIfActive: Int, ownedGenerationId: Long): VoiceInputTask? {
        return FfiConverterTypeVoiceInputRequest.lift(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatvoiceinputbridge_take_visible_for_stop(it, FfiConverterString.INSTANCE.lower(text), IntConverter.INSTANCE.lower(submitIfActive), FfiConverterLong.INSTANCE.lower(ownedGenerationId), _status)
                }
            }
        )
    }

    /** Frees the native object when the bridge is cleaned up. */
    class UniffiCleanAction(val pointer: Pointer?) : Runnable {
        /**
         * Frees the native object through the native free function when the pointer is non-null,
         * and does nothing otherwise.
         */
        override fun run() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_chatvoiceinputbridge(ptr, status)
                }
            }
        }
    }
}
