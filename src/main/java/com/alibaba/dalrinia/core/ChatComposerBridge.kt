/*
 * Wraps a native chat-composer object held through a JNA Pointer and exposes it as
 * ChatComposerService2. Every method lowers its arguments with converters, calls one native
 * function inside uniffiRustCall (or uniffiRustCallWithError when a failure can come back), and
 * lifts the result. The calls run through callWithPointer, which counts in-flight calls in
 * callCounter and passes a freshly cloned handle. destroy or close drops the object's own count,
 * and whichever of destroy or the last running call brings the counter to zero runs the registered
 * UniffiCleanAction, which frees the native handle. Two nested converters serialize the attachment
 * outcome and the optional upload bridge to byte buffers.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.AttachmentOutcome
import unnamed.BridgeLogTags
import unnamed.ChatComposerAttachmentInput
import unnamed.ChatComposerDraftContent
import unnamed.ChatComposerDraftInsertionOutcome
import unnamed.ChatComposerOptions
import unnamed.ChatComposerService2
import unnamed.ChatComposerSnapshot
import unnamed.ChatComposerStopCommand
import unnamed.ChatComposerSubmit
import unnamed.ChatListeningAttachmentCandidate
import unnamed.EventSink3
import unnamed.Failures
import unnamed.NoPointer
import unnamed.ResourceManager
import unnamed.TurnRequest
import unnamed.UploadOptions

/**
 * Implementing AutoCloseable lets callers release the object with use, which reaches destroy
 * through close.
 */
open class ChatComposerBridge : Disposable, AutoCloseable, ChatComposerService2 {

    companion object {}

    /**
     * Null only when the object is built with the NoPointer constructor; native calls never
     * receive it directly, only clones made by clonePointer.
     */
    private val handle: Pointer?
    protected val cleanable: CleanerFacade.Cleanable

    protected val pointer: Pointer?
        get() = handle

    /**
     * Makes destroy drop the object's own reference once, so a second destroy or close leaves
     * callCounter untouched.
     */
    private val destroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the object's own reference and gains one per call in flight; reaching zero
     * is the one point where the native handle is freed.
     */
    private val callCounter = AtomicLong(1)

    /**
     * Takes ownership of an existing handle and registers a clean action that frees it once the
     * call count reaches zero.
     */
    constructor(handle: Pointer) {
        this.handle = handle
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
    }

    /**
     * Creates a bridge with no native object; its clean action holds null, so running it frees
     * nothing.
     */
    constructor(noPointer: NoPointer) {
        this.handle = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }

    /**
     * Builds a new native composer: the delegate and listener are lowered to handles wrapped in
     * Pointers, while the upload bridge and options are lowered as optional values, and the
     * returned pointer goes to the primary constructor.
     */
    constructor(delegate: ResourceManager, listener: EventSink3, bridge: ChatFileUploadBridge?, options: ChatComposerOptions?) : this(
        uniffiRustCall { _status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_constructor_chatcomposerbridge_new(
                Pointer(FfiConverterTypeChatComposerDelegate.INSTANCE.lower(delegate)),
                Pointer(FfiConverterCallbackInterfaceChatComposerListener.INSTANCE.lower(listener)),
                OptionalChatFileUploadBridge.lower(bridge),
                FfiConverterOptionalTypeChatComposerOptions.lower(options),
                _status
            )
        })

    /**
     * Calls the native add_listening_attachments and lifts the returned buffer with
     * AttachmentOutcomeConverter, giving the added ids and the skipped candidates.
     */
    override fun prepareAttachments(context: ChatEvent2, candidates: List<ChatListeningAttachmentCandidate>): AttachmentOutcome {
        return AttachmentOutcomeConverter.lift(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatcomposerbridge_add_listening_attachments(
                        it,
                        ChatComposerContextConverter.INSTANCE.lower(context),
                        FfiConverterSequenceCandidateAttachment.INSTANCE.lower(candidates),
                        _status
                    )
                }
            })
    }

    /**
     * Forwards the context to the native closecontext function; nothing is lifted back.
     */
    override fun cancelUpload(context: ChatEvent2) {
        return callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatcomposerbridge_closecontext(
                    it,
                    ChatComposerContextConverter.INSTANCE.lower(context),
                    _status
                )
            }
        }
    }

    override fun consumeEffect(context: ChatEvent2, effectId: String): Boolean {
        return BooleanConverter.INSTANCE.lift(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatcomposerbridge_consume_effect(
                        it,
                        ChatComposerContextConverter.INSTANCE.lower(context),
                        FfiConverterString.INSTANCE.lower(effectId),
                        _status
                    )
                }
            })
    }

    /**
     * Reads the draft through the native copy_draft function and lifts it as a String.
     */
    override fun getDraftText(context: ChatEvent2): String {
        return FfiConverterString.INSTANCE.lift(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatcomposerbridge_copy_draft(
                        it,
                        ChatComposerContextConverter.INSTANCE.lower(context),
                        _status
                    )
                }
            })
    }

    /**
     * compareAndSet lets only the first caller past, so repeated destroy calls cannot decrement
     * the counter twice.
     */
    override fun destroy() {
        if (this.destroyed.compareAndSet(false, true)) {
            // With no call in flight the counter goes from 1 to 0 and the handle is freed here; if
            // one call is running it goes from 2 to 1, and that call's finally block frees it.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable.clean()
            }
        }
    }

    /**
     * Sends the revision and the list of parts to the native edit_draft function and lifts a
     * ChatComposerDraftResult from the returned buffer.
     */
    override fun saveDraftAttachments(context: ChatEvent2, revision: Long, list: List<MessagePart>): ChatComposerDraftResult {
        return ChatComposerDraftResultConverter.INSTANCE.liftFromRustBuffer(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatcomposerbridge_edit_draft(
                        it,
                        ChatComposerContextConverter.INSTANCE.lower(context),
                        FfiConverterLong.INSTANCE.lower(revision),
                        ChatComposerDraftEditSegmentListConverter.INSTANCE.lower(list),
                        _status
                    )
                }
            })
    }

    /**
     * Calls the native insert_resource function with the revision, text, caret offset and content,
     * all lowered in that order.
     */
    override fun createMessage(context: ChatEvent2, revision: Long, text: String, caretOffset: Int, content: ChatComposerDraftContent): ChatComposerDraftInsertionOutcome {
        return FfiConverterTypePageSummary.INSTANCE.lift(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatcomposerbridge_insert_resource(
                        it,
                        ChatComposerContextConverter.INSTANCE.lower(context),
                        FfiConverterLong.INSTANCE.lower(revision),
                        FfiConverterString.INSTANCE.lower(text),
                        IntConverter.INSTANCE.lower(caretOffset),
                        ChatArtifactListConverter.INSTANCE.lower(content),
                        _status
                    )
                }
            })
    }

    override fun removeAttachment(context: ChatEvent2, attachmentId: String): Boolean {
        return BooleanConverter.INSTANCE.lift(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatcomposerbridge_remove_attachment(
                        it,
                        ChatComposerContextConverter.INSTANCE.lower(context),
                        FfiConverterString.INSTANCE.lower(attachmentId),
                        _status
                    )
                }
            })
    }

    /**
     * Takes no context; a native error is turned into ChatComposerFailure by its ErrorHandler
     * instead of being returned as a list.
     */
    @Throws(ChatComposerFailure::class)
    override fun normalizeIds(ids: List<String>): List<String> {
        return FfiConverterSequenceString.INSTANCE.lift(
            callWithPointer {
                uniffiRustCallWithError(ChatComposerFailure.ErrorHandler) { _status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatcomposerbridge_retained_attachment_ids(
                        it,
                        FfiConverterSequenceString.INSTANCE.lower(ids),
                        _status
                    )
                }
            })
    }

    /**
     * callWithPointer wraps only the native submit call, which returns a future handle, so the
     * call count is released before polling starts. The poll, complete and free lambdas then drive
     * the void future, and the empty lambda lifts Unit.
     */
    @Throws(ChatComposerFailure::class)
    override suspend fun fetchTurnResult(submit: ChatComposerSubmit) {
        uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatcomposerbridge_submit(it, RangeConverter.INSTANCE.lower(submit))
            },
            { future, callback, data -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, data) },
            { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, status) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            {},
            ChatComposerFailure.ErrorHandler
        )
    }

    /**
     * Asks the native has_unsent_draft function about the given text and lifts its boolean.
     */
    override fun hasDraft(context: ChatEvent2, text: String): Boolean {
        return BooleanConverter.INSTANCE.lift(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatcomposerbridge_has_unsent_draft(
                        it,
                        ChatComposerContextConverter.INSTANCE.lower(context),
                        FfiConverterString.INSTANCE.lower(text),
                        _status
                    )
                }
            })
    }

    override fun setDraftText(context: ChatEvent2, text: String): Boolean {
        return BooleanConverter.INSTANCE.lift(
            callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatcomposerbridge_set_draft_text(
                        it,
                        ChatComposerContextConverter.INSTANCE.lower(context),
                        FfiConverterString.INSTANCE.lower(text),
                        _status
                    )
                }
            })
    }

    // Holds a call reference so the native object is not freed while the callback runs.
    internal inline fun <R> callWithPointer(callback: (Pointer) -> R): R {
        // Compare-and-set loop: it retries if another thread changed the counter between the read
        // and the increment.
        do {
            val c = this.callCounter.get()
            // Zero means destroy has run and no call holds a reference, so the handle may already
            // be freed.
            if (c == 0L) {
                Failures.fail(BridgeLogTags.tagOf(this, " object has already been destroyed"))
            }
            // Refuses to increment past Long.MAX_VALUE, where c + 1 would wrap to a negative
            // count.
            if (c == Long.MAX_VALUE) {
                Failures.fail(BridgeLogTags.tagOf(this, " call counter would overflow"))
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        try {
            // The callback receives a clone of the handle, so the native side gets its own
            // reference for the length of the call.
            return callback(this.clonePointer())
        } finally {
            // Runs even when the callback throws; if destroy ran during the call, this last
            // decrement reaches zero and frees the handle.
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleanable.clean()
            }
        }
    }

    /**
     * Asks the native side for a new pointer to the same object; the non-null assertion fails on a
     * bridge built with NoPointer.
     */
    fun clonePointer(): Pointer {
        return uniffiRustCall { _status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_chatcomposerbridge(this.pointer!!, _status)
        }
    }

    /**
     * Takes a snapshot through the native snapshot function, passing includeEffects as a lowered
     * boolean.
     */
    override fun openDraftSession(context: ChatEvent2, includeEffects: Boolean): ChatComposerSnapshot {
        return FfiConverterTypeChatComposerSnapshot.INSTANCE.lift(
            callWithPointer {
                uniffiRustCall { _status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatcomposerbridge_snapshot(it, ChatComposerContextConverter.INSTANCE.lower(context), BooleanConverter.INSTANCE.lower(includeEffects), _status) }
            })
    }

    /**
     * Appends the transcript through the native append_transcript function and lifts a
     * ChatComposerDraftResult.
     */
    override fun loadDraft(context: ChatEvent2, transcript: String): ChatComposerDraftResult {
        return ChatComposerDraftResultConverter.INSTANCE.liftFromRustBuffer(
            callWithPointer {
                uniffiRustCall { _status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatcomposerbridge_append_transcript(it, ChatComposerContextConverter.INSTANCE.lower(context), FfiConverterString.INSTANCE.lower(transcript), _status) }
            })
    }

    /**
     * Replaces the draft text and content through the native replace_draft function.
     */
    override fun updateDraft(context: ChatEvent2, text: String, content: ChatComposerDraftContent): ChatComposerDraftResult {
        return ChatComposerDraftResultConverter.INSTANCE.liftFromRustBuffer(
            callWithPointer {
                uniffiRustCall { _status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatcomposerbridge_replace_draft(it, ChatComposerContextConverter.INSTANCE.lower(context), FfiConverterString.INSTANCE.lower(text), ChatArtifactListConverter.INSTANCE.lower(content), _status) }
            })
    }

    /**
     * Lowers the attachment and upload options and calls register_attachment; a native failure is
     * raised as ChatComposerFailure.
     */
    @Throws(ChatComposerFailure::class)
    override fun uploadAttachment(attachment: ChatComposerAttachmentInput, options: UploadOptions): ChatComposerAttachmentUpload {
        return ChatComposerAttachmentUploadConverter.INSTANCE.lift(
            this.callWithPointer {
                uniffiRustCallWithError(ChatComposerFailure.ErrorHandler) { _status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatcomposerbridge_register_attachment(it, RecordConverter11.INSTANCE.lower(attachment), ObjectHandleConverter4.INSTANCE.lower(options), _status) }
            })
    }

    /**
     * Calls the native shutdown only; destroyed and callCounter are unchanged, so the handle stays
     * alive until destroy or close.
     */
    override fun shutdown() {
        callWithPointer {
            uniffiRustCall { _status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatcomposerbridge_shutdown(it, _status) }
        }
    }

    /**
     * Sends the lowered command to the native stop function, raising ChatComposerFailure on a
     * native error.
     */
    @Throws(ChatComposerFailure::class)
    override fun submitCommand(command: ChatComposerStopCommand) {
        callWithPointer {
            uniffiRustCallWithError(ChatComposerFailure.ErrorHandler) { _status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatcomposerbridge_stop(it, CommandConverter.INSTANCE.lower(command), _status) }
        }
    }

    /**
     * Passes the projection id and request to the native update_execution_projection function and
     * returns its boolean.
     */
    override fun sendTurn(context: ChatEvent2, projectionId: Long, request: TurnRequest): Boolean {
        return BooleanConverter.INSTANCE.lift(
            callWithPointer {
                uniffiRustCall { _status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatcomposerbridge_update_execution_projection(it, ChatComposerContextConverter.INSTANCE.lower(context), FfiConverterLong.INSTANCE.lower(projectionId), TurnRequestConverter.INSTANCE.lower(request), _status) }
            })
    }

    /**
     * Lowers both the realtime and turn states and calls the native update_runtime_state function.
     */
    override fun transitionState(context: ChatEvent2, realtime: ChatComposerRealtimeState, turnState: ChatComposerTurnState): Boolean {
        return BooleanConverter.INSTANCE.lift(
            callWithPointer {
                uniffiRustCall { _status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatcomposerbridge_update_runtime_state(it, ChatComposerContextConverter.INSTANCE.lower(context), ChatComposerStateConverter.INSTANCE.lower(realtime), ChatComposerTurnStateConverter.INSTANCE.lower(turnState), _status) }
            })
    }

    /**
     * Synchronized only around destroy, whose flag already makes repeated closes do nothing.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    /**
     * Holds just the raw pointer rather than the bridge, so the registered action does not keep
     * the bridge object reachable.
     */
    class UniffiCleanAction(val pointer: Pointer?) : Runnable {
        override fun run() {
            // A null pointer, from the NoPointer constructor, skips the native free call.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_chatcomposerbridge(ptr, status)
                }
            }
        }
    }

    // The outcome of adding listening attachments: the ids added, then the candidates skipped.
    private object AttachmentOutcomeConverter : FfiConverterRustBuffer<AttachmentOutcome> {
        /**
         * Reads the added ids first, then the skipped candidates; the order must match write.
         */
        override fun read(buf: java.nio.ByteBuffer): AttachmentOutcome = AttachmentOutcome(
            FfiConverterSequenceString.INSTANCE.read(buf),
            FfiConverterSequenceTypeChatSkippedListeningAttachment.INSTANCE.read(buf),
        )

        /**
         * Size is the sum of both sequences, since write puts them back to back with nothing
         * between them.
         */
        override fun allocationSize(value: AttachmentOutcome): Long =
            FfiConverterSequenceString.INSTANCE.allocationSize(value.added) +
                FfiConverterSequenceTypeChatSkippedListeningAttachment.INSTANCE.allocationSize(value.skipped)

        override fun write(value: AttachmentOutcome, buf: java.nio.ByteBuffer) {
            FfiConverterSequenceString.INSTANCE.write(value.added, buf)
            FfiConverterSequenceTypeChatSkippedListeningAttachment.INSTANCE.writeValue(value.skipped, buf)
        }
    }

    // An optional upload bridge: a presence byte, then a clone of its handle.
    private object OptionalChatFileUploadBridge : FfiConverterRustBuffer<ChatFileUploadBridge?> {
        /**
         * A zero presence byte means null; any other value is followed by an 8-byte handle.
         */
        override fun read(buf: java.nio.ByteBuffer): ChatFileUploadBridge? =
            if (buf.get().toInt() == 0) null else ChatFileUploadBridge(Pointer(buf.getLong()))

        /**
         * One presence byte, plus an 8-byte long when present: 1 for null, 1 + 8 = 9 otherwise.
         */
        override fun allocationSize(value: ChatFileUploadBridge?): Long = if (value == null) 1L else 9L

        override fun write(value: ChatFileUploadBridge?, buf: java.nio.ByteBuffer) {
            if (value == null) {
                buf.put(0)
            } else {
                buf.put(1)
                // Writes a cloned handle, so the native side receives its own reference while the
                // Kotlin bridge keeps the original.
                buf.putLong(Pointer.nativeValue(value.uniffiClonePointer()))
            }
        }
    }
}
