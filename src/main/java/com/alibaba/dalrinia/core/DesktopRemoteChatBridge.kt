/*
 * Wraps a native chat-bridge object reached through JNA, so Kotlin callers can run each bridge
 * operation as an ordinary or suspending method. Every method follows one path: lower its
 * arguments with a converter, borrow a cloned native pointer through callWithPointer, call the
 * matching native function, check the returned status, then lift the raw result into a Kotlin
 * type. Suspending methods get a native future back instead of a value and hand it to
 * uniffiRustCallAsync, which polls, completes and frees it. The shared callCounter, the
 * wasDestroyed flag and the registered cleanable decide when the native object is freed, so that
 * destroy never frees it in the middle of a call.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.BridgeConfig
import unnamed.BridgeNaming
import unnamed.ChatPermissionDecision
import unnamed.ChatQuestionIntent2
import unnamed.ChatQuestionResponse
import unnamed.ChatSnapshot
import unnamed.ComposerSnapshot
import com.alibaba.dalrinia.core.DesktopRemoteArtifactListListener as DesktopRemoteArtifactListObserver
import unnamed.RemoteFileTransport as DesktopRemoteArtifactPreviewObserver
import com.alibaba.dalrinia.core.DesktopRemoteChatListener as DesktopRemoteChatObserver
import unnamed.DesktopRemoteService
import unnamed.Failures
import com.alibaba.dalrinia.core.DesktopRemoteArtifactListListenerConverter as FfiConverterTypeDesktopRemoteArtifactListObserver
import com.alibaba.dalrinia.core.FfiConverterTypeDesktopRemoteFileTransport as FfiConverterTypeDesktopRemoteArtifactPreviewObserver
import com.alibaba.dalrinia.core.FfiConverterTypeDesktopRemoteChatListener as FfiConverterTypeDesktopRemoteChatObserver
import com.alibaba.dalrinia.core.ItemGroup
import unnamed.PreparedWidgetAction
import unnamed.SessionFilter
import unnamed.UploadOptions as SessionOptions
import unnamed.DesktopRemoteAttachmentInput as SessionQuery
import unnamed.SkippedAttachment
import unnamed.StringTriple2

/**
 * Implements DesktopRemoteService by forwarding each call to the native side. It is both
 * Disposable and AutoCloseable, so destroy, close and a Kotlin use block all release the same
 * native reference.
 */
public open class DesktopRemoteChatBridge :
    Disposable,
    AutoCloseable,
    DesktopRemoteService {
    /**
     * Native object pointer. It is null when the bridge is built from a BridgeConfig, and the
     * cleaner action is given the same value, so there is nothing to free in that case.
     */
    protected val handle: Pointer?
    protected val cleanable: CleanerFacade.Cleanable

    /**
     * Makes destroy one-shot: only the first caller flips it from false to true, so the reference
     * taken at creation is released once however many times destroy or close is called.
     */
    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Counts the creation reference (the initial 1) plus one for each callWithPointer still
     * running. The cleanable is run by whichever decrement brings it to 0, so the native object
     * outlives every call in progress.
     */
    private val callCounter = AtomicLong(1)

    // Creates a bridge without a native handle; nothing is freed when it is cleaned.
    constructor(config: BridgeConfig) {
        // The BridgeConfig argument is not read here; the bridge keeps no native pointer of its
        // own.
        handle = null
        // Registering with a null pointer means UniffiCleanAction.run skips the native free when
        // this bridge is cleaned.
        cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }

    /**
     * @suppress
     */
    public constructor(pointer: Pointer) {
        // The bridge takes over this pointer; from now on only the registered clean action frees
        // it.
        handle = pointer
        // Ties the native free to the cleaner, so it runs when clean is called from destroy or
        // callWithPointer.
        cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Example with no call in flight: the counter goes from 1 to 0 and the object is freed at
     * once. With one call in flight, the counter goes from 2 to 1, and the free is left to that
     * call's finally block.
     */
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Only reached when no callWithPointer holds a reference at this moment.
                cleanable.clean()
            }
        }
    }

    /**
     * Synchronized on the bridge instance and delegates to destroy, so a try-with-resources or use
     * block releases the creation reference.
     */
    @Synchronized
    override fun close() {
        // A second close only finds wasDestroyed already set and does nothing.
        destroy()
    }

    /**
     * Every native call goes through here. The counter is held only while block runs, and block
     * gets a fresh pointer from clonePointer rather than handle. For suspending methods, block
     * only creates the native future, so the guard is released before that future is polled.
     */
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // Reads the current count so the increment below can be made conditional on it not
            // having changed.
            val c = this.callCounter.get()
            if (c == 0L) {
                // A count of 0 means destroy has already released the last reference and the
                // cleanable has run. The failure is reported before any native call is made.
                Failures.fail(BridgeNaming.bridgeNameWith(this, " object has already been destroyed"))
            }
            // Guards the c + 1 below, which would otherwise wrap to a negative count.
            if (c == Long.MAX_VALUE) {
                Failures.fail(BridgeNaming.bridgeNameWith(this, " call counter would overflow"))
            }
        } while (!this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // Whatever block returns, a raw native value or a future handle, is handed back
            // unchanged; lifting happens in the caller after the counter is released.
            return block(this.clonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Example: the counter is 1, a call raises it to 2, destroy runs meanwhile and
                // lowers it to 1, and this decrement reaches 0, so the native object is freed here
                // instead of in destroy.
                cleanable.clean()
            }
        }
    }

    // Make a new Pointer to ensure that internal pointer doesn't get freed when the function
    // returns
    public fun clonePointer(): Pointer {
        // Gets its own status record, so a failure in cloning is reported separately from the
        // method call that follows.
        val status = UniffiRustCallStatus()
        // Dereferences handle with !!, so this call depends on the bridge having been built with
        // the Pointer constructor.
        val pointer = UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_desktopremotechatbridge(handle!!, status)
        // Uses the general ErrorHandler.INSTANCE rather than DesktopRemoteFailure.ErrorHandler, so
        // a clone failure is not surfaced as a DesktopRemoteFailure.
        uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
        // Returns the pointer only after the status check has passed.
        return pointer
    }

    /**
     * Awaits a native future with no result. The poll, complete and free trio must be the void
     * family to match what the native function returns, and the lift lambda yields Unit. Errors
     * reported through the future surface as DesktopRemoteFailure.
     */
    @Throws(DesktopRemoteFailure::class)
    public override suspend fun initialize() {
        // Starts the Rust future, then polls it until it completes
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_shutdown(thisPtr)
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            DesktopRemoteFailure.ErrorHandler,
        )
    }

    /**
     * Same void future pattern as initialize, with no arguments lowered; it returns once the
     * native future completes.
     */
    @Throws(DesktopRemoteFailure::class)
    public override suspend fun start() {
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_open(thisPtr)
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            DesktopRemoteFailure.ErrorHandler,
        )
    }

    /**
     * Same void future pattern as start: nothing is lowered and nothing is lifted.
     */
    @Throws(DesktopRemoteFailure::class)
    public override suspend fun stop() {
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_suspend(thisPtr)
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            DesktopRemoteFailure.ErrorHandler,
        )
    }

    /**
     * Runs synchronously and returns a DesktopRemoteQuestionOperation object built from the
     * pointer the native call hands back. The response record is lowered with
     * ChatRecordConverter2.
     */
    @Throws(DesktopRemoteFailure::class)
    public override fun getQuestionOperation(response: ChatQuestionResponse): DesktopRemoteQuestionOperation =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val result =
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_question(
                    it,
                    ChatRecordConverter2.INSTANCE.lower(response),
                    status,
                )
            // The status check runs inside callWithPointer before the raw result escapes, so the
            // lift below only sees results from calls that succeeded.
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, status)
            result
        }.let {
            // Runs after callWithPointer has released its counter; the lifted object wraps the
            // returned pointer.
            FfiConverterDesktopRemoteQuestionOperation.INSTANCE.liftPointer(it)
        }

    /**
     * The native future yields a Rust buffer, so the rust_buffer poll, complete and free trio is
     * used, and the result is decoded by DesktopRemoteCommandAckConverter into a RemoteChatResult.
     * The intent is lowered with FfiConverterTypeIndexedRecord.
     */
    @Throws(DesktopRemoteFailure::class)
    public override suspend fun submitPermission(intent: ChatQuestionIntent2): RemoteChatResult =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_apply_question_intent(
                    thisPtr,
                    FfiConverterTypeIndexedRecord.INSTANCE.lower(intent),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { DesktopRemoteCommandAckConverter.INSTANCE.liftFromRustBuffer(it) },
            DesktopRemoteFailure.ErrorHandler,
        )

    /**
     * Not an override of DesktopRemoteService. revision crosses as an unsigned 64-bit value
     * through ULongConverter, and the returned buffer is decoded by the same session-state
     * converter that getSession uses.
     */
    @Throws(DesktopRemoteFailure::class)
    public fun open(
        sessionId: String,
        revision: ULong,
        title: String,
    ): ChatSnapshot =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val result =
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_update_follow_up(
                    it,
                    FfiConverterString.INSTANCE.lower(sessionId),
                    ULongConverter.INSTANCE.lower(revision),
                    FfiConverterString.INSTANCE.lower(title),
                    status,
                )
            // A failed status raises through DesktopRemoteFailure.ErrorHandler before the buffer
            // at 203 is decoded.
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, status)
            result
        }.let {
            FfiConverterTypeDesktopRemoteSessionState.INSTANCE.liftFromRustBuffer(it)
        }

    /**
     * This overload takes a session id and is separate from the no-argument close() that releases
     * the bridge. The native result is turned into a Boolean by BooleanConverter.
     */
    @Throws(DesktopRemoteFailure::class)
    public override fun close(sessionId: String): Boolean =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val result =
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_dismiss_widget_action(
                    it,
                    FfiConverterString.INSTANCE.lower(sessionId),
                    status,
                )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, status)
            result
        }.let {
            BooleanConverter.INSTANCE.lift(it)
        }

    /**
     * Returns nothing. The only result is the status check, so a native failure is the caller's
     * only signal.
     */
    @Throws(DesktopRemoteFailure::class)
    public override fun move(
        sourceSessionId: String,
        targetSessionId: String,
    ) {
        // The two ids are lowered in source-then-target order and passed to the native function in
        // that order.
        callWithPointer {
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_remove_attachment(
                it,
                FfiConverterString.INSTANCE.lower(sourceSessionId),
                FfiConverterString.INSTANCE.lower(targetSessionId),
                status,
            )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, status)
        }
    }

    /**
     * The native future yields a Rust buffer that FfiConverterSequenceSkippedAttachment decodes
     * into a list. The four arguments are lowered in parameter order with their own converters,
     * thinking with ObjectHandleConverter4 and text with FfiConverterTypeObjectHandle.
     */
    @Throws(DesktopRemoteFailure::class)
    public override suspend fun queryArtifacts(
        key: String,
        request: SessionQuery,
        thinking: SessionOptions,
        text: SessionFilter,
    ): List<SkippedAttachment> =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_add_attachment(
                    thisPtr,
                    FfiConverterString.INSTANCE.lower(key),
                    FfiConverterSessionInfo.INSTANCE.lower(request),
                    ObjectHandleConverter4.INSTANCE.lower(thinking),
                    FfiConverterTypeObjectHandle.INSTANCE.lower(text),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterSequenceSkippedAttachment.INSTANCE.lift(it) },
            DesktopRemoteFailure.ErrorHandler,
        )

    /**
     * Lowers thinking and text with the same two converters as queryArtifacts, but awaits a void
     * future, so no result comes back.
     */
    @Throws(DesktopRemoteFailure::class)
    public override suspend fun updateMetadata(
        key: String,
        request: String,
        name: String,
        thinking: SessionOptions,
        text: SessionFilter,
    ) {
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_retry_attachment(
                    thisPtr,
                    FfiConverterString.INSTANCE.lower(key),
                    FfiConverterString.INSTANCE.lower(request),
                    FfiConverterString.INSTANCE.lower(name),
                    ObjectHandleConverter4.INSTANCE.lower(thinking),
                    FfiConverterTypeObjectHandle.INSTANCE.lower(text),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            DesktopRemoteFailure.ErrorHandler,
        )
    }

    /**
     * offset is lowered as a signed Long through FfiConverterLong, unlike the ULong parameters of
     * open and submitFollowUp.
     */
    @Throws(DesktopRemoteFailure::class)
    public override fun editDraft(
        key: String,
        value: String,
        offset: Long,
    ) {
        // Synchronous: the native call and its status check both finish before this method
        // returns.
        callWithPointer {
            val status = UniffiRustCallStatus()
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_edit_draft(
                it,
                FfiConverterString.INSTANCE.lower(key),
                FfiConverterString.INSTANCE.lower(value),
                FfiConverterLong.INSTANCE.lower(offset),
                status,
            )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, status)
        }
    }

    /**
     * The key is the only argument. The buffer result is decoded by
     * FfiConverterDesktopRemoteDelivery into a TurnEvent, the same decoding used by
     * retryPermission, submitFollowUp, loadMoreHistory and continueOutput.
     */
    @Throws(DesktopRemoteFailure::class)
    public override suspend fun authorizeWebsite(key: String): TurnEvent =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_submit_draft(
                    thisPtr,
                    FfiConverterString.INSTANCE.lower(key),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterDesktopRemoteDelivery.INSTANCE.lift(it) },
            DesktopRemoteFailure.ErrorHandler,
        )

    /**
     * Same shape as authorizeWebsite: one string in, a TurnEvent out, but a different native entry
     * point.
     */
    @Throws(DesktopRemoteFailure::class)
    public override suspend fun retryPermission(id: String): TurnEvent =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_retry_prompt(
                    thisPtr,
                    FfiConverterString.INSTANCE.lower(id),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterDesktopRemoteDelivery.INSTANCE.lift(it) },
            DesktopRemoteFailure.ErrorHandler,
        )

    /**
     * The decision is lowered with StringPairLongRecordConverter, as in switchRealmSafely. Here it
     * is awaited asynchronously, and the buffer is decoded into a RemoteChatResult.
     */
    @Throws(DesktopRemoteFailure::class)
    public override suspend fun updatePermission(decision: ChatPermissionDecision): RemoteChatResult =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_respond_to_permission_decision(
                    thisPtr,
                    StringPairLongRecordConverter.INSTANCE.lower(decision),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { DesktopRemoteCommandAckConverter.INSTANCE.liftFromRustBuffer(it) },
            DesktopRemoteFailure.ErrorHandler,
        )

    /**
     * Takes no arguments and synchronously decodes the returned buffer into a ChatSnapshot with
     * the session-state converter that open also uses.
     */
    @Throws(DesktopRemoteFailure::class)
    public override fun getSession(): ChatSnapshot =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val result =
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_snapshot(
                    it,
                    status,
                )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, status)
            result
        }.let {
            FfiConverterTypeDesktopRemoteSessionState.INSTANCE.liftFromRustBuffer(it)
        }

    /**
     * Decoded with ItemGroupConverter.liftDirect rather than the lift or liftFromRustBuffer calls
     * used elsewhere, so the raw value's form must match what that converter reads.
     */
    @Throws(DesktopRemoteFailure::class)
    public override fun listSessions(): ItemGroup =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val result =
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_artifact_list(
                    it,
                    status,
                )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, status)
            result
        }.let {
            ItemGroupConverter.INSTANCE.liftDirect(it)
        }

    /**
     * Asynchronous and returns a String. It shares the (String, Long) argument shape of buildPath
     * but calls a different native function through a future.
     */
    @Throws(DesktopRemoteFailure::class)
    public override suspend fun getResponse(
        name: String,
        offset: Long,
    ): String =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_permission_configuration_link(
                    thisPtr,
                    FfiConverterString.INSTANCE.lower(name),
                    FfiConverterLong.INSTANCE.lower(offset),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterString.INSTANCE.lift(it) },
            DesktopRemoteFailure.ErrorHandler,
        )

    /**
     * Synchronous. The key and signed offset are lowered in order, and the result is lifted by
     * FfiConverterString only after the status check passes.
     */
    @Throws(DesktopRemoteFailure::class)
    public override fun buildPath(
        key: String,
        offset: Long,
    ): String =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val result =
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_permission_authorization_link(
                    it,
                    FfiConverterString.INSTANCE.lower(key),
                    FfiConverterLong.INSTANCE.lower(offset),
                    status,
                )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, status)
            result
        }.let {
            FfiConverterString.INSTANCE.lift(it)
        }

    /**
     * Void future with no arguments; completion is the only result.
     */
    @Throws(DesktopRemoteFailure::class)
    public override suspend fun openAuthorization() {
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_recover(thisPtr)
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(future) },
            { Unit },
            DesktopRemoteFailure.ErrorHandler,
        )
    }

    /**
     * Asynchronous with no arguments. The buffer is decoded into a RemoteChatResult by
     * DesktopRemoteCommandAckConverter, as in submitPermission and updatePermission.
     */
    @Throws(DesktopRemoteFailure::class)
    public override suspend fun authorizeWeb(): RemoteChatResult =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_stop_from_composer(thisPtr)
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { DesktopRemoteCommandAckConverter.INSTANCE.liftFromRustBuffer(it) },
            DesktopRemoteFailure.ErrorHandler,
        )

    /**
     * Synchronous. The returned buffer is decoded into a list of StringTriple2 by
     * FfiConverterSequenceTypeDesktopRemoteMessageArtifact.
     */
    @Throws(DesktopRemoteFailure::class)
    public override fun resolveBlock(): List<StringTriple2> =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val result =
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_message_artifacts(
                    it,
                    status,
                )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, status)
            result
        }.let {
            FfiConverterSequenceTypeDesktopRemoteMessageArtifact.INSTANCE.lift(it)
        }

    /**
     * The observer is lowered through the converter imported under the
     * DesktopRemoteArtifactPreviewObserver alias. The returned pointer is wrapped by
     * PointerConverter.fromPointer into the request object.
     */
    @Throws(DesktopRemoteFailure::class)
    public override fun createReference(
        queryId: String,
        observer: DesktopRemoteArtifactPreviewObserver,
    ): DesktopRemoteArtifactPreviewRequest =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val result =
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_artifact_preview(
                    it,
                    FfiConverterString.INSTANCE.lower(queryId),
                    FfiConverterTypeDesktopRemoteArtifactPreviewObserver.lower(observer),
                    status,
                )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, status)
            result
        }.let {
            PointerConverter.INSTANCE.fromPointer(it)
        }

    /**
     * Same lowering and result wrapping as createReference; only the native function differs.
     */
    @Throws(DesktopRemoteFailure::class)
    public override fun artifactListPreview(
        key: String,
        observer: DesktopRemoteArtifactPreviewObserver,
    ): DesktopRemoteArtifactPreviewRequest =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val result =
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_artifact_list_preview(
                    it,
                    FfiConverterString.INSTANCE.lower(key),
                    FfiConverterTypeDesktopRemoteArtifactPreviewObserver.lower(observer),
                    status,
                )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, status)
            result
        }.let {
            PointerConverter.INSTANCE.fromPointer(it)
        }

    /**
     * The buffer from the future is decoded into a ClientAction by
     * FfiConverterTypeDesktopRemoteWidgetActionResult.liftFromRustBuffer.
     */
    @Throws(DesktopRemoteFailure::class)
    public override suspend fun patchSession(sessionId: String): ClientAction =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_confirm_widget_action(
                    thisPtr,
                    FfiConverterString.INSTANCE.lower(sessionId),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterTypeDesktopRemoteWidgetActionResult.INSTANCE.liftFromRustBuffer(it) },
            DesktopRemoteFailure.ErrorHandler,
        )

    /**
     * index crosses as an unsigned 64-bit value through ULongConverter.
     */
    @Throws(DesktopRemoteFailure::class)
    public suspend fun submitFollowUp(
        key: String,
        index: ULong,
    ): TurnEvent =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_submit_follow_up(
                    thisPtr,
                    FfiConverterString.INSTANCE.lower(key),
                    ULongConverter.INSTANCE.lower(index),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterDesktopRemoteDelivery.INSTANCE.lift(it) },
            DesktopRemoteFailure.ErrorHandler,
        )

    /**
     * The prompt is lowered with PointerObjectConverter. A value from assembleRequest
     * fits here as it is.
     */
    @Throws(DesktopRemoteFailure::class)
    public override suspend fun loadMoreHistory(prompt: DesktopRemotePrompt): TurnEvent =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_send_prompt(
                    thisPtr,
                    PointerObjectConverter.INSTANCE.lower(prompt),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterDesktopRemoteDelivery.INSTANCE.lift(it) },
            DesktopRemoteFailure.ErrorHandler,
        )

    /**
     * Lowers the prompt with PointerObjectConverter and decodes the TurnEvent exactly as
     * loadMoreHistory does; only the native entry point differs.
     */
    @Throws(DesktopRemoteFailure::class)
    public override suspend fun continueOutput(prompt: DesktopRemotePrompt): TurnEvent =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_send_prompt_http(
                    thisPtr,
                    PointerObjectConverter.INSTANCE.lower(prompt),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
            { FfiConverterDesktopRemoteDelivery.INSTANCE.lift(it) },
            DesktopRemoteFailure.ErrorHandler,
        )

    /**
     * The native future yields a pointer, so the pointer poll, complete and free trio is used.
     * PointerHandleConverter3 wraps that pointer into the subscription object that is returned.
     */
    @Throws(DesktopRemoteFailure::class)
    public override suspend fun subscribe(filter: DesktopRemoteArtifactListObserver): DesktopRemoteArtifactListSubscription =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_subscribe_artifact_list(
                    thisPtr,
                    FfiConverterTypeDesktopRemoteArtifactListObserver.lower(filter),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future) },
            { PointerHandleConverter3.INSTANCE.lift(it) },
            DesktopRemoteFailure.ErrorHandler,
        )

    /**
     * Also a pointer-yielding future. The listener is lowered through the chat observer converter,
     * and the result is wrapped by ConnectorHandleConverter.liftHandle.
     */
    @Throws(DesktopRemoteFailure::class)
    public override suspend fun subscribeList(statuses: DesktopRemoteChatObserver): DesktopRemoteChatSubscription =
        uniffiRustCallAsync(
            callWithPointer { thisPtr ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_subscribe(
                    thisPtr,
                    FfiConverterTypeDesktopRemoteChatObserver.lower(statuses),
                )
            },
            { future, callback, continuation ->
                UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_pointer(future, callback, continuation)
            },
            { future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_pointer(future, continuation) },
            { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_pointer(future) },
            { ConnectorHandleConverter.INSTANCE.liftHandle(it) },
            DesktopRemoteFailure.ErrorHandler,
        )

    /**
     * Synchronous. The two strings are lowered in id-then-draft order, and the returned pointer is
     * lifted into a DesktopRemotePermissionOperation.
     */
    @Throws(DesktopRemoteFailure::class)
    public override fun getOperation(
        id: String,
        draft: String,
    ): DesktopRemotePermissionOperation =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val result =
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_permission(
                    it,
                    FfiConverterString.INSTANCE.lower(id),
                    FfiConverterString.INSTANCE.lower(draft),
                    status,
                )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, status)
            result
        }.let {
            DesktopRemotePermissionOperationConverter.INSTANCE.liftPointer(it)
        }

    /**
     * Builds a DesktopRemotePrompt with PointerObjectConverter.lift. loadMoreHistory and
     * continueOutput lower their prompt with the same converter, so a value from here can be
     * passed to either.
     */
    @Throws(DesktopRemoteFailure::class)
    public override fun assembleRequest(id: String): DesktopRemotePrompt =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val result =
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_prompt(
                    it,
                    FfiConverterString.INSTANCE.lower(id),
                    status,
                )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, status)
            result
        }.let {
            PointerObjectConverter.INSTANCE.lift(it)
        }

    /**
     * Synchronous. One key is lowered, and the returned pointer is lifted into a
     * DesktopRemoteArtifactOperation.
     */
    @Throws(DesktopRemoteFailure::class)
    public override fun prepareMessageArtifact(key: String): DesktopRemoteArtifactOperation =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val result =
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_message_artifact(
                    it,
                    FfiConverterString.INSTANCE.lower(key),
                    status,
                )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, status)
            result
        }.let {
            DesktopRemoteArtifactOperationConverter.INSTANCE.liftPointer(it)
        }

    /**
     * Takes no arguments and lifts the returned pointer into a DesktopRemoteCancelOperation.
     */
    @Throws(DesktopRemoteFailure::class)
    public override fun refreshStatus(): DesktopRemoteCancelOperation =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val result =
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_cancel(
                    it,
                    status,
                )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, status)
            result
        }.let {
            FfiConverterDesktopRemoteCancelOperation.INSTANCE.liftPointer(it)
        }

    /**
     * The result is nullable: NullableDesktopPermissionBridgeConverter may yield null, so callers
     * must handle a missing bridge even when the status check passes.
     */
    @Throws(DesktopRemoteFailure::class)
    public override fun switchRealmSafely(decision: ChatPermissionDecision): DesktopRemoteWebsitePermissionBridge? =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val result =
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_website_permission(
                    it,
                    StringPairLongRecordConverter.INSTANCE.lower(decision),
                    status,
                )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, status)
            result
        }.let {
            NullableDesktopPermissionBridgeConverter.INSTANCE.lift(it)
        }

    /**
     * The key, signed offset and name are lowered in that order. The returned value is lifted into
     * a PreparedWidgetAction by PairConverter.
     */
    @Throws(DesktopRemoteFailure::class)
    public override fun createWatch(
        key: String,
        offset: Long,
        name: String,
    ): PreparedWidgetAction =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val result =
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_prepare_widget_action(
                    it,
                    FfiConverterString.INSTANCE.lower(key),
                    FfiConverterLong.INSTANCE.lower(offset),
                    FfiConverterString.INSTANCE.lower(name),
                    status,
                )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, status)
            result
        }.let {
            PairConverter.INSTANCE.lift(it)
        }

    /**
     * Synchronous with no arguments. The result is lifted through
     * FfiConverterTypeComposerSnapshot, which is used as an object rather than through an INSTANCE
     * field.
     */
    @Throws(DesktopRemoteFailure::class)
    public override fun composerSnapshot(): ComposerSnapshot =
        callWithPointer {
            val status = UniffiRustCallStatus()
            val result =
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotechatbridge_composer_snapshot(
                    it,
                    status,
                )
            uniffiCheckCallStatus(DesktopRemoteFailure.ErrorHandler, status)
            result
        }.let {
            FfiConverterTypeComposerSnapshot.lift(it)
        }

    // Frees the native object once the bridge is cleaned; does nothing without a handle.
    public class UniffiCleanAction(
        private val pointer: Pointer?,
    ) : Runnable {
        /**
         * Runs from clean. With a null pointer nothing is called; otherwise the native free
         * function gets the pointer, and its status is checked with the general
         * ErrorHandler.INSTANCE.
         */
        override fun run() {
            pointer?.let { ptr ->
                val status = UniffiRustCallStatus()
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_desktopremotechatbridge(ptr, status)
                uniffiCheckCallStatus(ErrorHandler.INSTANCE, status)
            }
        }
    }

    public companion object
}
