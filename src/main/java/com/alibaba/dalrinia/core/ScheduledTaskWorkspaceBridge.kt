/*
 * Connects a scheduled-task workspace to a native object reached through JNA, and a Session
 * extension opens such a workspace. Every method borrows the native pointer through
 * callWithPointer, converts its arguments into native form, calls the matching native function and
 * converts the result back. Synchronous methods convert the result after the pointer is released.
 * Async methods create a native future and hand it to uniffiRustCallAsync to poll, complete and
 * free. An atomic counter and a closed flag control lifetime: the owner and each running call hold
 * one count, and whichever release reaches zero runs the cleaner that frees the native object.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import unnamed.AuthorizationCallback
import unnamed.AuthorizationCallbackConverter
import unnamed.BridgeNameUtil
import unnamed.Destroyable
import unnamed.ScheduledTaskCommandResult
import unnamed.FfiContext
import unnamed.ScheduledTaskWorkspaceListenerHandles as FfiConverterTypeViewListener
import unnamed.BlobReader
import unnamed.ScheduledInstructionInsertionResult
import unnamed.StreamMeta
import unnamed.Failures
import com.alibaba.dalrinia.core.ScheduledConnectorPickerResult as ConnectorPickerResult
import unnamed.ChatComposerDraftContent
import unnamed.SetTaskEnabledResult
import unnamed.StreamUpdate
import unnamed.ContentFileInfo
import unnamed.WorkspaceStateListener as ViewListener
import unnamed.ViewSnapshot
import unnamed.ViewSubscription
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class ScheduledTaskWorkspaceBridge :
    Disposable,
    AutoCloseable,
    Destroyable {
    /**
     * Set once by destroy, so the owner's count is dropped at most one time, even when close or
     * destroy is called repeatedly.
     */
    private val closed = AtomicBoolean(false)
    /**
     * Starts at 1 for the owner's reference, and each running call adds one. For an idle object,
     * destroy moves the count from 1 to 0 and frees it at once.
     */
    private val callCounter = AtomicLong(1)
    /**
     * Null only for instances built with the FfiContext constructor; their clean action then has
     * nothing to free.
     */
    private val handle: Pointer?
    private val cleaner: CleanerFacade.Cleanable

    // Creates an instance without a native handle.
    constructor(context: FfiContext) {
        handle = null
        cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(null))
    }

    /**
     * Takes a pointer the native side already produced, and registers a clean action so that
     * pointer is freed when the cleaner runs.
     */
    constructor(pointer: Pointer) {
        handle = pointer
        cleaner = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    fun getPointer(): Pointer? = handle

    /**
     * Asks the native library for a cloned handle to the same object; callWithPointer passes this
     * clone to each native method, not the stored handle.
     */
    fun cloneHandle(): Pointer = uniffiRustCall { status ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_scheduledtaskworkspacebridge(handle!!, status)
    }

    fun getCleanable(): CleanerFacade.Cleanable = cleaner

    /**
     * Only close is synchronized; destroy relies on the atomic flag and counter to stay correct
     * under concurrent calls.
     */
    @Synchronized
    override fun close() {
        destroy()
    }

    override fun destroy() {
        // compareAndSet lets only the first call drop the owner's count. If one call is running,
        // the count is 2, so destroy leaves 1, and the running call's finally step brings it to 0
        // and cleans.
        if (this.closed.compareAndSet(false, true) && this.callCounter.decrementAndGet() == 0L) this.cleaner.clean()
    }

    // Keeps the native object alive during the call; the last release frees it.
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Increments only while the count is above zero, and retries if another thread changed the
        // count between get and compareAndSet, so no call can start after the last release.
        do {
            val count = this.callCounter.get()
            if (count == 0L) {
                Failures.fail(BridgeNameUtil.simpleNameWithSuffix(this, " object has already been destroyed"))
            }
            // Refuses the call at Long.MAX_VALUE, because the increment would wrap the counter to
            // a negative value.
            if (count == Long.MAX_VALUE) {
                Failures.fail(BridgeNameUtil.simpleNameWithSuffix(this, " call counter would overflow"))
            }
        } while (!this.callCounter.compareAndSet(count, count + 1L))
        try {
            // The release in finally runs whether block returns or throws, so the object is still
            // freed when destroy happened during a failing call.
            return block(this.cloneHandle())
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                this.cleaner.clean()
            }
        }
    }

    /**
     * Lifting into a ViewSnapshot happens in let, after callWithPointer has already released its
     * count.
     */
    override fun viewSnapshot(): ViewSnapshot = callWithPointer {
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_view_snapshot(
                it,status)
        }
    }.let {
        FfiConverterTypeViewSnapshot.lift(it)
    }
    
    /**
     * The listener is converted into a form the native side can call back into, and the returned
     * value is lifted into a ViewSubscription.
     */
    override fun subscribeView(listener: ViewListener): ViewSubscription = callWithPointer {
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_subscribe_view(
                it,
                FfiConverterTypeViewListener.lower(listener),status)
        }
    }.let {
        FfiConverterTypeViewSubscription.lift(it)
    }
    
    /**
     * Forwards close_owner to the native object; unlike close, it leaves the counter, the closed
     * flag and the cleaner unchanged here.
     */
    override fun closeOwner(): Unit = callWithPointer {
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_close_owner(
                it,status)
        }
    }

    /**
     * callWithPointer covers only the creation of the native future, so its count is released
     * before the future completes. The three lambdas poll, complete and free a future that yields
     * a RustBuffer; the value is lifted into the result, and errors go through ErrorHandler.
     */
    override suspend fun dispatch(action: ChatAction): ScheduledTaskCommandResult = uniffiRustCallAsync(
        callWithPointer {
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_dispatch(
                it,
                
                FfiConverterTypeScheduledTaskCommand.INSTANCE.lowerIntoRustBufferValue(action)
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
        
        { ValueWrapperConverter.INSTANCE.lift(it) },
        ErrorHandler.INSTANCE
    )

    
    /**
     * Follows the same async path as dispatch; id is converted with ULongConverter before the
     * future is created.
     */
    override suspend fun refreshInstructionReferences(id: Long): ScheduledTaskCommandResult = uniffiRustCallAsync(
        callWithPointer {
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_refresh_instruction_references(
                it,
                
                ULongConverter.INSTANCE.lower(id)
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
        
        { ValueWrapperConverter.INSTANCE.lift(it) },
        ErrorHandler.INSTANCE
    )

    
    /**
     * Synchronous call: id is passed to the native begin-selection function, and its result is
     * lifted into StreamMeta.
     */
    override fun beginInstructionSelection(id: Long): StreamMeta = callWithPointer {
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_begin_instruction_selection(
                it,
                
                ULongConverter.INSTANCE.lower(id),status)
        }
    }.let {
        FfiConverterTypeStreamMeta.INSTANCE.lift(it)
    }
    
    /**
     * id and selectionId are passed in that order. The result is lifted with the same
     * ValueWrapperConverter that the async command methods use.
     */
    override fun endInstructionSelection(id: Long, selectionId: Long): ScheduledTaskCommandResult = callWithPointer {
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_end_instruction_selection(
                it,
                
                ULongConverter.INSTANCE.lower(id),
                
                ULongConverter.INSTANCE.lower(selectionId),status)
        }
    }.let {
        ValueWrapperConverter.INSTANCE.lift(it)
    }
    
    /**
     * Arguments are converted in parameter order: id, selectionId and offset through
     * ULongConverter, text as a string, index as an Int, and content into a buffer. The native
     * result is lifted as a pair record.
     */
    override fun insertInstructionResource(id: Long, selectionId: Long, offset: Long, text: String, index: Int, content: ChatComposerDraftContent): ScheduledInstructionInsertionResult = callWithPointer {
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_insert_instruction_resource(
                it,
                
                ULongConverter.INSTANCE.lower(id),
                
                ULongConverter.INSTANCE.lower(selectionId),
                
                ULongConverter.INSTANCE.lower(offset),
                
                FfiConverterString.INSTANCE.lower(text),
                
                IntConverter.INSTANCE.lower(index),
                
                ChatArtifactListConverter.INSTANCE.lowerToRustBuffer(content),status)
        }
    }.let {
        FfiConverterPairRecord2.INSTANCE.lift(it)
    }
    
    /**
     * A null path is allowed and is converted into a buffer. The reader is converted through
     * HandleMapConverter, so the native side can call back into it while the future runs.
     */
    override suspend fun uploadFile(id: Long, path: String?, file: ContentFileInfo, reader: BlobReader): ScheduledTaskCommandResult = uniffiRustCallAsync(
        callWithPointer {
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_upload_file(
                it,
                
                ULongConverter.INSTANCE.lower(id),
                
                StringConverter.INSTANCE.lowerToRustBuffer(path),
                
                FfiConverterSessionInfoRecord.INSTANCE.lowerIntoRustBuffer(file),
                
                HandleMapConverter.INSTANCE.lower(reader)
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
        
        { ValueWrapperConverter.INSTANCE.lift(it) },
        ErrorHandler.INSTANCE
    )

    
    /**
     * Same async polling as the other command methods, but the RustBuffer is lifted with
     * FfiConverterPairMixed into SetTaskEnabledResult.
     */
    override suspend fun setTaskEnabled(taskId: String, enabled: Boolean): SetTaskEnabledResult = uniffiRustCallAsync(
        callWithPointer {
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_set_task_enabled(
                it,
                
                FfiConverterString.INSTANCE.lower(taskId),
                
                BooleanConverter.INSTANCE.lower(enabled)
            )
        },
        { future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
        { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
        
        { FfiConverterPairMixed.INSTANCE.lift(it) },
        ErrorHandler.INSTANCE
    )

    
    /**
     * The authorization callback is converted so the native side can call it during the async
     * call. The poll lambda names its own parameter continuationCallback, so it does not shadow
     * the callback argument.
     */
    override suspend fun connectorPickerWithAuthorization(id: Long, language: ConnectorsLanguage, callback: AuthorizationCallback): ConnectorPickerResult = uniffiRustCallAsync(
        callWithPointer {
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_connector_picker_with_authorization(
                it,
                
                ULongConverter.INSTANCE.lower(id),
                
                ConnectorsLanguageConverter.INSTANCE.lowerToRustBuffer(language),
                
                AuthorizationCallbackConverter.lower(callback)
            )
        },
        { future, continuationCallback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, continuationCallback, continuation) },
        { future, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, status) },
        { future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
        
        { PairConverter10.INSTANCE.lift(it) },
        ErrorHandler.INSTANCE
    )

    
    /**
     * Synchronous call; the pending flag is converted with BooleanConverter after id and
     * selectionId.
     */
    override fun setInstructionSelectionPending(id: Long, selectionId: Long, pending: Boolean): ScheduledTaskCommandResult = callWithPointer {
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_set_instruction_selection_pending(
                it,
                
                ULongConverter.INSTANCE.lower(id),
                
                ULongConverter.INSTANCE.lower(selectionId),
                
                BooleanConverter.INSTANCE.lower(pending),status)
        }
    }.let {
        ValueWrapperConverter.INSTANCE.lift(it)
    }
    
    /**
     * connectorId is passed as a string between id and the selected flag, and the result is lifted
     * as a command result.
     */
    override fun setConnectorSelected(id: Long, connectorId: String, selected: Boolean): ScheduledTaskCommandResult = callWithPointer {
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_set_connector_selected(
                it,
                
                ULongConverter.INSTANCE.lower(id),
                
                FfiConverterString.INSTANCE.lower(connectorId),
                
                BooleanConverter.INSTANCE.lower(selected),status)
        }
    }.let {
        ValueWrapperConverter.INSTANCE.lift(it)
    }
    
    /**
     * The parts list is converted as one buffer, and the result is lifted into StreamUpdate.
     */
    override fun editInstruction(id: Long, selectionId: Long, parts: List<MessagePart>): StreamUpdate = callWithPointer {
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtaskworkspacebridge_edit_instruction(
                it,
                
                ULongConverter.INSTANCE.lower(id),
                
                ULongConverter.INSTANCE.lower(selectionId),
                
                ChatComposerDraftEditSegmentListConverter.INSTANCE.lowerToRustBuffer(parts),status)
        }
    }.let {
        FfiConverterTwoFieldRecordB.INSTANCE.lift(it)
    }

    /**
     * This is the action that clean() runs. A null handle makes it do nothing; otherwise it calls
     * the native free function once for the stored pointer.
     */
    class UniffiCleanAction(val handle: Pointer?) : java.lang.Runnable {
        override fun run() {
            handle?.let { uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_scheduledtaskworkspacebridge(it, status) } }
        }
    }

    companion object
    
}

/**
 * Opens the session's scheduled task workspace for a time zone (its id, e.g. "Asia/Shanghai"), with the chat
 * model selection its task drafts use; the result holds the workspace bridge or why it could not open.
 */
fun Session.openScheduledTaskWorkspace(timeZoneId: String, chatModels: ChatModelSelectionBridge): ScheduledTaskWorkspaceCreateResult =
    FfiConverterTypeRecordPair.INSTANCE.lift(
        callWithHandle { ptr ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_scheduled_task_workspace(
                    ptr,
                    FfiConverterString.INSTANCE.lower(timeZoneId),
                    chatModels.clonePointer(),
                    status,
                )
            }
        },
    )
