/*
 * Exposes a native chat client, reached through JNA pointers, as Kotlin calls. Most operations are
 * suspend functions that start a native future, then poll it, complete it, lift its result and
 * free it, while a few content and presentation reads block the caller and return at once. Every
 * call, suspending or blocking, first passes through callWithPointer, which raises a shared call
 * counter, hands a fresh clone of the native pointer to the native method and lowers the count
 * again afterwards. The counter starts at one for the bridge itself, destroy or close removes that
 * share once, and whichever step brings the count to zero runs the cleaner, whose action frees the
 * native object. Results and errors are translated by the converter or error handler named beside
 * each call.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.ChatClientCallbacks
import unnamed.ChatClientDelegate
import unnamed.ChatContentListener
import unnamed.ChatContentPage
import unnamed.ChatContentWindow
import unnamed.ChatCreateRequest
import unnamed.ChatCreated
import unnamed.SubscribeRequest3 as ChatInboundSubscriber
import unnamed.ChatPermissionDecision
import unnamed.ChatQuestionIntent2
import unnamed.ChatQuestionResponse
import unnamed.ChatSnapshot2
import unnamed.ChatUserMessagePresentation
import com.alibaba.dalrinia.core.Disposable
import unnamed.CallbackConverter3.INSTANCE as FfiConverterCallbackInterfaceChatContentListener
import unnamed.CallbackInterfaceConverter10.INSTANCE as FfiConverterCallbackInterfaceSubscribe
import unnamed.NoPointer
import unnamed.PromptRequest

/**
 * Implements ChatBridgeSpec over one native handle; close and destroy both end in the same
 * once-only release logic.
 */
open class ChatClientBridge :
    ChatBridgeSpec,
    AutoCloseable,
    Disposable {
    /**
     * Set by the first destroy only, so later destroy or close calls cannot take the owner's share
     * away from callCounter a second time.
     */
    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Number of current holders of the native object: 1 for the bridge itself plus one for each
     * call currently inside callWithPointer. Reaching 0 triggers the cleaner, and callWithPointer
     * refuses to start at 0. Example: two concurrent calls raise it to 3, destroy drops it to 2,
     * and the last call to finish takes it from 1 to 0 and cleans.
     */
    private val callCounter = AtomicLong(1L)
    /**
     * Null only for a bridge built from NoPointer; it is never passed to native methods directly,
     * only cloned in clonePointer.
     */
    val pointer: Pointer?
    val cleaner: CleanerFacade.Cleanable

    /**
     * Builds a bridge with no native object behind it. Its cleaner action has a null pointer and
     * does nothing, and any method call fails in clonePointer.
     */
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // Registering even with a null pointer keeps cleaner non-null, so destroy and
        // callWithPointer can call clean() the same way for both constructors.
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }

    /**
     * Takes the given pointer as the bridge's own reference; UniffiCleanAction releases it once
     * the call counter drops to zero.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The clean action captures only the pointer value, not the bridge, so running it needs
        // nothing from this object.
        this.cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    @Synchronized
    override fun close() {
        // Delegating keeps a single release path, so a close after destroy, or a second close,
        // changes nothing beyond the first call.
        this.destroy()
    }

    /**
     * Shows the pattern the void suspend methods here follow. callWithPointer starts the native
     * call and returns a future handle, then the poll, complete and free functions of the void
     * family drive it, the lift yields Unit, and a native error is rethrown through
     * ChatClientFailure.ErrorHandler. The call counter is raised only while the future is being
     * started, not for the whole await.
     */
    @Throws(ChatClientFailure::class)
    override suspend fun prepareConnection() {
        // Suspend the function and call the exported Rust function
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_prepare_connection(
                    it,
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ChatClientFailure.ErrorHandler,
        )
    }

    /**
     * Same void-future path as prepareConnection; only the starting native method differs, so this
     * returns once the cancel's own future completes and failures surface as ChatClientFailure.
     */
    @Throws(ChatClientFailure::class)
    override suspend fun cancelTurn() {
        // Suspend the function and call the exported Rust function
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_cancel_turn(
                    it,
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ChatClientFailure.ErrorHandler,
        )
    }

    /**
     * Another void-future call on the ChatClientFailure handler; it differs from prepareConnection
     * and retryConnection only in the native entry point it starts.
     */
    @Throws(ChatClientFailure::class)
    override suspend fun recoverConnection() {
        // Suspend the function and call the exported Rust function
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_recover_connection(
                    it,
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ChatClientFailure.ErrorHandler,
        )
    }

    /**
     * modelId is lowered to its native string form inside the counted block, so if lowering
     * throws, callWithPointer's finally still releases the count.
     */
    @Throws(ChatClientFailure::class)
    override suspend fun retryPrompt(modelId: String) {
        // Suspend the function and call the exported Rust function
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_retry_prompt(
                    it,
                    FfiConverterString.INSTANCE.lower(modelId),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ChatClientFailure.ErrorHandler,
        )
    }

    /**
     * Passes no arguments besides the handle; this method only starts the native restart and waits
     * for its void future.
     */
    @Throws(ChatClientFailure::class)
    override suspend fun restartAcp() {
        // Suspend the function and call the exported Rust function
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_restart_acp(
                    it,
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ChatClientFailure.ErrorHandler,
        )
    }

    /**
     * The PromptRequest, named updates here, is lowered by FfiConverterTypeCompositeRecord; the
     * call returns only after the native future completes, with errors as ChatClientFailure.
     */
    @Throws(ChatClientFailure::class)
    override suspend fun sendPrompt(updates: PromptRequest) {
        // Suspend the function and call the exported Rust function
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_send_prompt(
                    it,
                    FfiConverterTypeCompositeRecord.INSTANCE.lower(updates),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ChatClientFailure.ErrorHandler,
        )
    }

    /**
     * A record result arrives as a rust_buffer future, and FfiConverterTypeChatSessionSnapshot lifts it
     * only after completion succeeds.
     */
    @Throws(ChatClientFailure::class)
    override suspend fun snapshot(): ChatSnapshot2 {
        // Suspend the function and call the exported Rust function
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_snapshot(
                    it,
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { FfiConverterTypeChatSessionSnapshot.INSTANCE.lift(it) },
            // Error FFI converter
            ChatClientFailure.ErrorHandler,
        )
    }

    /**
     * Unlike the void methods, this one uses the rust_buffer family of poll, complete and free
     * functions, because the ChatCreated result comes back as a buffer that RecordConverter lifts;
     * the request travels the other way through FfiConverterFourFieldRecord.
     */
    @Throws(ChatClientFailure::class)
    override suspend fun createChat(request: ChatCreateRequest): ChatCreated {
        // Suspend the function and call the exported Rust function
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_create_chat(
                    it,
                    FfiConverterFourFieldRecord.INSTANCE.lower(request),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { RecordConverter.INSTANCE.liftFromRustBuffer(it) },
            // Error FFI converter
            ChatClientFailure.ErrorHandler,
        )
    }

    /**
     * The question intent is lowered by FfiConverterTypeIndexedRecord; a void future means success
     * carries no data back.
     */
    @Throws(ChatClientFailure::class)
    override suspend fun applyQuestionIntent(question: ChatQuestionIntent2) {
        // Suspend the function and call the exported Rust function
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_apply_question_intent(
                    it,
                    FfiConverterTypeIndexedRecord.INSTANCE.lower(question),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ChatClientFailure.ErrorHandler,
        )
    }

    /**
     * Void-future call with no arguments beyond the handle; errors surface as ChatClientFailure.
     */
    @Throws(ChatClientFailure::class)
    override suspend fun retryPresentationMetadata() {
        // Suspend the function and call the exported Rust function
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_retry_presentation_metadata(
                    it,
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ChatClientFailure.ErrorHandler,
        )
    }

    /**
     * A separate native entry point from recoverConnection and prepareConnection, though all three
     * share the same void-future handling here.
     */
    @Throws(ChatClientFailure::class)
    override suspend fun retryConnection() {
        // Suspend the function and call the exported Rust function
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_retry_connection(
                    it,
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ChatClientFailure.ErrorHandler,
        )
    }

    /**
     * requestId is lowered with FfiConverterString, like the other id arguments, before the future
     * starts.
     */
    @Throws(ChatClientFailure::class)
    override suspend fun dismissFailureCard(requestId: String) {
        // Suspend the function and call the exported Rust function
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_dismiss_failure_card(
                    it,
                    FfiConverterString.INSTANCE.lower(requestId),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ChatClientFailure.ErrorHandler,
        )
    }

    /**
     * The response record is lowered by ChatRecordConverter2 before the future starts; nothing is
     * returned on success.
     */
    @Throws(ChatClientFailure::class)
    override suspend fun respondToQuestion(response: ChatQuestionResponse) {
        // Suspend the function and call the exported Rust function
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_respond_to_question(
                    it,
                    ChatRecordConverter2.INSTANCE.lower(response),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ChatClientFailure.ErrorHandler,
        )
    }

    /**
     * The decision is lowered with StringPairLongRecordConverter.lowerValue and sent as a void
     * future.
     */
    @Throws(ChatClientFailure::class)
    override suspend fun respondToPermission(decision: ChatPermissionDecision) {
        // Suspend the function and call the exported Rust function
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_respond_to_permission(
                    it,
                    StringPairLongRecordConverter.INSTANCE.lowerValue(decision),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ChatClientFailure.ErrorHandler,
        )
    }

    /**
     * The AppLifecycle value is lowered by FfiConverterAppLifecycle and delivered as a void
     * future, so the caller suspends until the native side has finished with it.
     */
    @Throws(ChatClientFailure::class)
    override suspend fun setLifecycle(lifecycle: AppLifecycle) {
        // Suspend the function and call the exported Rust function
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_set_lifecycle(
                    it,
                    FfiConverterAppLifecycle.INSTANCE.lower(lifecycle),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ChatClientFailure.ErrorHandler,
        )
    }

    /**
     * The only setter here that does not suspend: the native call runs on the calling thread, and
     * its status is checked before the counter is released, so a failure throws ChatClientFailure
     * from inside callWithPointer.
     */
    @Throws(ChatClientFailure::class)
    override fun setSkillDisplayLanguage(language: AppLanguage) =
        callWithPointer {
            // A fresh status for each call; the native method fills it in, and
            // uniffiCheckCallStatus turns an error status into an exception through the given
            // handler.
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_set_skill_display_language(it, AppLanguageConverter.INSTANCE.lower(language), status)
            uniffiCheckCallStatus(ChatClientFailure.ErrorHandler, status)
        }

    /**
     * Void-future call with no arguments beyond the handle; errors surface as ChatClientFailure.
     */
    @Throws(ChatClientFailure::class)
    override suspend fun leaveCurrent() {
        // Suspend the function and call the exported Rust function
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_leave_current(
                    it,
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ChatClientFailure.ErrorHandler,
        )
    }

    /**
     * Runs the native object's own shutdown method; it does not call destroy, so the bridge keeps
     * its share of the handle until destroy or close runs.
     */
    @Throws(ChatClientFailure::class)
    override suspend fun shutdown() {
        // Suspend the function and call the exported Rust function
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_shutdown(
                    it,
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ChatClientFailure.ErrorHandler,
        )
    }

    /**
     * The inbound subscriber is lowered into a native callback handle, and the result arrives
     * through the pointer future family; FfiConverterChatSubscription.liftFfi wraps that pointer
     * into the ChatSubscription returned to the caller.
     */
    @Throws(ChatClientFailure::class)
    override suspend fun subscribe(inbound: ChatInboundSubscriber): ChatSubscription {
        // Suspend the function and call the exported Rust function
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_subscribe(
                    it,
                    FfiConverterCallbackInterfaceSubscribe.lower(inbound),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future) },
            // lift function
            { FfiConverterChatSubscription.INSTANCE.liftFfi(it) },
            // Error FFI converter
            ChatClientFailure.ErrorHandler,
        )
    }

    /**
     * Content reads report errors through ChatContentReadFailure.ErrorHandler, so callers catch
     * ChatContentReadFailure here rather than ChatClientFailure. The page arrives as a buffer that
     * RecordConverter7 lifts.
     */
    @Throws(ChatContentReadFailure::class)
    override suspend fun loadContentParts(sessionUlid: String): ChatContentPage {
        // Suspend the function and call the exported Rust function
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_load_content_parts(
                    it,
                    FfiConverterString.INSTANCE.lower(sessionUlid),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { RecordConverter7.INSTANCE.liftFromRustBuffer(it) },
            // Error FFI converter
            ChatContentReadFailure.ErrorHandler,
        )
    }

    /**
     * This call blocks the calling thread. The status is checked inside callWithPointer, so a
     * failed call throws before RecordConverter7 lifts anything. The lift runs after the
     * counter has been released, since it needs only the returned buffer.
     */
    @Throws(ChatContentReadFailure::class)
    override fun contentParts(sessionUlid: String): ChatContentPage =
        RecordConverter7.INSTANCE.liftFromRustBuffer(
            callWithPointer {
                val status = UniffiRustCallStatus()
                val buffer = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_content_parts(it, FfiConverterString.INSTANCE.lower(sessionUlid), status)
                uniffiCheckCallStatus(ChatContentReadFailure.ErrorHandler, status)
                buffer
            },
        )

    /**
     * Suspending twin of contentOlder: it starts a different native method, but both lift their
     * buffer with ConversationSnapshotConverter into a ChatContentWindow.
     */
    @Throws(ChatContentReadFailure::class)
    override suspend fun loadContentOlder(sessionUlid: String): ChatContentWindow {
        // Suspend the function and call the exported Rust function
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_load_content_older(
                    it,
                    FfiConverterString.INSTANCE.lower(sessionUlid),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { ConversationSnapshotConverter.INSTANCE.liftFromRustBuffer(it) },
            // Error FFI converter
            ChatContentReadFailure.ErrorHandler,
        )
    }

    /**
     * Blocking twin of loadContentOlder; the buffer leaves callWithPointer only after its status
     * check passes, and lifting happens after the counter is released.
     */
    @Throws(ChatContentReadFailure::class)
    override fun contentOlder(sessionUlid: String): ChatContentWindow =
        ConversationSnapshotConverter.INSTANCE.liftFromRustBuffer(
            callWithPointer {
                val status = UniffiRustCallStatus()
                val buffer = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_content_older(it, FfiConverterString.INSTANCE.lower(sessionUlid), status)
                uniffiCheckCallStatus(ChatContentReadFailure.ErrorHandler, status)
                buffer
            },
        )

    /**
     * Arguments reach the native method in the order pageSizeLimit, then sessionUlid. No range
     * check happens on this side, so a zero or negative limit is passed through as given.
     */
    @Throws(ChatContentReadFailure::class)
    override suspend fun loadContentNear(
        pageSizeLimit: Long,
        sessionUlid: String,
    ): ChatContentWindow {
        // Suspend the function and call the exported Rust function
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_load_content_near(
                    it,
                    FfiConverterLong.INSTANCE.lower(pageSizeLimit),
                    FfiConverterString.INSTANCE.lower(sessionUlid),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            // lift function
            { ConversationSnapshotConverter.INSTANCE.liftFromRustBuffer(it) },
            // Error FFI converter
            ChatContentReadFailure.ErrorHandler,
        )
    }

    /**
     * Takes no session id, unlike the other content reads; it blocks the caller and lifts the
     * window the same way contentOlder does.
     */
    @Throws(ChatContentReadFailure::class)
    override fun contentWindow(): ChatContentWindow =
        ConversationSnapshotConverter.INSTANCE.liftFromRustBuffer(
            callWithPointer {
                val status = UniffiRustCallStatus()
                val buffer = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_content_window(it, status)
                uniffiCheckCallStatus(ChatContentReadFailure.ErrorHandler, status)
                buffer
            },
        )

    /**
     * Blocking, and fails with ChatClientFailure. text is lowered with FfiConverterString while
     * the nullable clientMessageId goes through StringConverter, and the returned buffer is lifted
     * by FfiConverterTypeDesktopConfig into a ChatUserMessagePresentation.
     */
    @Throws(ChatClientFailure::class)
    override fun presentUserMessage(
        text: String,
        clientMessageId: String?,
    ): ChatUserMessagePresentation =
        FfiConverterTypeDesktopConfig.INSTANCE.lift(
            callWithPointer {
                val status = UniffiRustCallStatus()
                val buffer = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_present_user_message(it, FfiConverterString.INSTANCE.lower(text), StringConverter.INSTANCE.lower(clientMessageId), status)
                uniffiCheckCallStatus(ChatClientFailure.ErrorHandler, status)
                buffer
            },
        )

    /**
     * Blocking counterpart to subscribe, for content: the listener is lowered into a native
     * callback handle, the native method returns a pointer, and
     * PointerWrapperConverter.fromPointer wraps it as a ChatContentSubscription only after the
     * status check has passed.
     */
    @Throws(ChatContentReadFailure::class)
    override fun subscribeContent(listener: ChatContentListener): ChatContentSubscription =
        PointerWrapperConverter.INSTANCE.fromPointer(
            callWithPointer {
                val status = UniffiRustCallStatus()
                val subscription = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_subscribe_content(it, FfiConverterCallbackInterfaceChatContentListener.lower(listener), status)
                uniffiCheckCallStatus(ChatContentReadFailure.ErrorHandler, status)
                subscription
            },
        )

    /**
     * Returns another native-backed bridge: the pointer future is lifted by
     * ChatPromptQueueBridgeConverter, and errors go through ChatPromptQueueFailure.ErrorHandler
     * instead of the chat client's handler.
     */
    @Throws(ChatPromptQueueFailure::class)
    override suspend fun promptQueue(requestId: String): ChatPromptQueueBridge {
        // Suspend the function and call the exported Rust function
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_prompt_queue(
                    it,
                    FfiConverterString.INSTANCE.lower(requestId),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future) },
            // lift function
            { ChatPromptQueueBridgeConverter.INSTANCE.liftFromPointer(it) },
            // Error FFI converter
            ChatPromptQueueFailure.ErrorHandler,
        )
    }

    /**
     * The Boolean result crosses the boundary as an i8 future and is turned back into a Boolean by
     * BooleanConverter. Changing the return type means swapping all three i8 functions
     * together.
     */
    @Throws(ChatClientFailure::class)
    override suspend fun openChatCancellable(
        requestId: String,
        mode: ChatOpenMode,
        cancellation: ChatOpenCancellation,
    ): Boolean {
        // Suspend the function and call the exported Rust function
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_open_chat_cancellable(
                    it,
                    FfiConverterString.INSTANCE.lower(requestId),
                    ChatOpenModeConverter.INSTANCE.lower(mode),
                    ChatOpenCancellationConverter.INSTANCE.lower(cancellation),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_i8(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_i8(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_i8(future) },
            // lift function
            { BooleanConverter.INSTANCE.lift(it) },
            // Error FFI converter
            ChatClientFailure.ErrorHandler,
        )
    }

    /**
     * Takes the same request id and mode as openChatCancellable, but no cancellation argument and
     * no result, so it uses the void futures rather than the i8 ones.
     */
    @Throws(ChatClientFailure::class)
    override suspend fun openChat(
        requestId: String,
        mode: ChatOpenMode,
    ) {
        // Suspend the function and call the exported Rust function
        return uniffiRustCallAsync(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_chatclientbridge_open_chat(
                    it,
                    FfiConverterString.INSTANCE.lower(requestId),
                    ChatOpenModeConverter.INSTANCE.lower(mode),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            // lift function
            { Unit },
            // Error FFI converter
            ChatClientFailure.ErrorHandler,
        )
    }

    /**
     * Releases the bridge's own share of callCounter. Example: with no calls running, the counter
     * goes from 1 to 0 and the cleaner runs here; with one call running, it goes from 2 to 1, and
     * that call's finally block runs the cleaner when it ends.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleaner.clean()
            }
        }
    }

    /**
     * Wraps every native call. It raises callCounter before touching the pointer and lowers it in
     * finally, so the native object cannot be freed while block runs, and whichever decrement
     * reaches 0 runs the cleaner. When the bridge is already destroyed, it throws
     * IllegalStateException instead of calling block.
     */
    internal inline fun <R> callWithPointer(block: (Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // 0 means destroy has already run and no call holds the object, so the pointer may
            // already have been freed.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Stops c + 1 from wrapping around to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // clonePointer runs inside try, so if cloning throws, as it does for a NoPointer
            // bridge, the increment above is still undone.
            return block(this.clonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reaches 0 here only after destroy has removed the owner's share, so the last
                // call to finish is the one that frees the object.
                cleaner.clean()
            }
        }
    }

    // Frees the native object, if there is one, when the bridge is cleaned.
    class UniffiCleanAction(
        val pointer: Pointer?,
    ) : Runnable {
        /**
         * Called through cleaner.clean(); it frees the native object behind the stored pointer and
         * checks the free call's status with the generic ErrorHandler, so a failing free is
         * reported as an exception.
         */
        override fun run() {
            // A null pointer, which comes from the NoPointer constructor, makes run do nothing.
            pointer?.let { ptr ->
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_chatclientbridge(ptr, status)
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
            }
        }
    }

    /**
     * Asks the native side for a new pointer to the same object. That clone, not pointer itself,
     * is what callWithPointer passes to each native method, and the status check runs before
     * returning, so a failed clone never reaches block.
     */
    fun clonePointer(): Pointer {
        val status = UniffiRustCallStatus()
        val clone = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_chatclientbridge(pointer!!, status)
        uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        return clone
    }

    companion object {
        /**
         * Creates a bridge for an app environment: the environment and both callback objects are
         * lowered, and the native constructor returns a pointer. The status is checked before
         * ChatClientBridgeConverter lifts that pointer, so a failed construction throws
         * ChatClientFailure and no bridge is made. Closing or destroying the returned bridge
         * releases its share of the native object.
         */
        @Throws(ChatClientFailure::class)
        fun forAppEnvironment(
            environment: NetworkEnvironment,
            callbacks: ChatClientCallbacks,
            delegate: ChatClientDelegate,
        ): ChatClientBridge {
            val status = UniffiRustCallStatus()
            val pointer = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_constructor_chatclientbridge_for_app_environment(
                NetworkEnvironmentConverter.INSTANCE.lower(environment),
                FfiConverterCallbackInterfaceChatClientCallbacks.lower(callbacks),
                FfiConverterCallbackInterfaceChatClientDelegate.lower(delegate),
                status,
            )
            uniffiCheckCallStatus(ChatClientFailure.ErrorHandler, status)
            return ChatClientBridgeConverter.INSTANCE.liftPointer(pointer)
        }
    }
}
