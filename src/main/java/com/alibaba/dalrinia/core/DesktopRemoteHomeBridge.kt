/*
 * Bridges the SessionService interface onto a native desktop remote home object held by pointer.
 * Synchronous members run through call, which borrows the pointer and maps native errors with
 * DesktopRemoteHomeFailure.ErrorHandler. Suspending members start a native future inside
 * callWithPointer and then await it with awaitVoid or awaitBuffer, so the pointer is borrowed only
 * while the future is being started. Lifetime is a counter that starts at 1 for the owner, rises
 * by one for each call in flight and falls on destroy; the cleaner runs the native free when it
 * reaches zero. Session.getDesktopHome at the end builds the bridge from a session and a devices
 * bridge.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.ActiveItem
import unnamed.CatalogCommand
import unnamed.CommandSink
import unnamed.UploadOptions
import unnamed.DesktopRemoteAttachmentInput
import unnamed.DesktopRemoteHomeListDisplay
import unnamed.DesktopRemoteHomeSnapshot
import unnamed.DesktopRemoteHomeTaskTargetSnapshot
import unnamed.DesktopRemoteSessionRef
import unnamed.DesktopRemoteTarget
import unnamed.DesktopRemoteTaskActions
import unnamed.DesktopSession
import unnamed.RemoteTaskSnapshot2
import unnamed.SessionArgs
import unnamed.SessionFilter
import unnamed.SessionService
import unnamed.SkippedAttachment

/**
 * Wraps one native desktop remote home (Session.getDesktopHome): the remote task list, its search, the
 * new-task composer and its attachments, task actions and the home's subscription. The remote task screens
 * use it as unnamed.SessionService; each of its members is one native method. Like the other bridges, every
 * call borrows the native pointer through callWithPointer, so the object is freed only after destroy() and
 * when no call is in flight. Failures surface as DesktopRemoteHomeFailure.
 */
open class DesktopRemoteHomeBridge(private val pointer: Pointer) : Disposable, AutoCloseable, SessionService {
    /**
     * Registers UniffiCleanAction with UniffiLib.CLEANER; the action holds only the pointer, so it
     * never keeps the bridge itself reachable.
     */
    private val cleaner: CleanerFacade.Cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    /**
     * Guards destroy so a second destroy or close cannot decrement the counter again.
     */
    private val wasDestroyed = AtomicBoolean(false)
    /**
     * Starts at 1 for the owner, and callWithPointer adds 1 for each call in flight. E.g. an idle
     * bridge is at 1 and a running call makes it 2. A destroy during that call leaves 1, and the
     * call's finally then reaches 0 and cleans.
     */
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        // With no call in flight the count falls from 1 to 0 and the native object is freed at
        // once; otherwise the last call to finish frees it.
        if (wasDestroyed.compareAndSet(false, true) && callCounter.decrementAndGet() == 0L) {
            cleaner.clean()
        }
    }

    @Synchronized
    override fun close() {
        // Only forwards to destroy, so use blocks and try-with-resources release the bridge the
        // same way.
        destroy()
    }

    /** A fresh owned handle, as DesktopRemoteHomeBridgeConverter lowers the bridge. */
    fun clonePointer(): Pointer = uniffiRustCall { status ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_desktopremotehomebridge(pointer, status)
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Raises the count by compare-and-set in a loop, retrying on contention, so it can never
        // climb back from 0 once destroy and the last call have released it.
        do {
            val c = callCounter.get()
            if (c == 0L) throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            // Refuses the call rather than let the count wrap past Long.MAX_VALUE into a negative
            // value.
            if (c == Long.MAX_VALUE) throw IllegalStateException("${this::class.simpleName} call counter would overflow")
        } while (!callCounter.compareAndSet(c, c + 1L))
        try {
            // The block gets a fresh pointer from clonePointer rather than the stored one, and the
            // count stays raised until the block returns or throws.
            return block(clonePointer())
        } finally {
            // Drops this call's share; if destroy already ran and no other call remains, the free
            // happens here.
            if (callCounter.decrementAndGet() == 0L) cleaner.clean()
        }
    }

    /**
     * Nested rather than inner, so the cleaner action captures no reference to the bridge.
     */
    private class UniffiCleanAction(private val pointer: Pointer) : Runnable {
        override fun run() {
            // Hands the stored pointer to the native free function; the cleaner runs this action.
            uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_desktopremotehomebridge(pointer, status) }
        }
    }

    /**
     * Synchronous path: borrows the pointer and runs the native call under
     * DesktopRemoteHomeFailure.ErrorHandler, so an error status comes back as that exception.
     */
    private inline fun <U> call(crossinline block: (ptr: Pointer, status: UniffiRustCallStatus) -> U): U =
        callWithPointer { ptr -> uniffiRustCallWithError(DesktopRemoteHomeFailure.ErrorHandler) { status -> block(ptr, status) } }

    /**
     * Drives a native future that has no result through the void poll, complete and free
     * functions; the lift discards the Unit.
     */
    private suspend fun awaitVoid(future: Long) = uniffiRustCallAsync(
        future,
        { f, callback, data -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_void(f, callback, data) },
        { f, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_void(f, status) },
        { f -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_void(f) },
        { _: Unit -> },
        DesktopRemoteHomeFailure.ErrorHandler,
    )

    /**
     * Same as awaitVoid, but the completed future yields a RustBuffer that lift turns into T.
     */
    private suspend fun <T> awaitBuffer(future: Long, lift: (RustBuffer.ByValue) -> T): T = uniffiRustCallAsync(
        future,
        { f, callback, data -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(f, callback, data) },
        { f, status -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(f, status) },
        { f -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(f) },
        lift,
        DesktopRemoteHomeFailure.ErrorHandler,
    )


    /**
     * Both overloads share the name lower, so methods can convert a target or a session ref with
     * one call.
     */
    private fun lower(target: DesktopRemoteTarget) = StringRecordConverter.INSTANCE.lowerValue(target)

    private fun lower(ref: DesktopRemoteSessionRef) = FfiConverterTypeTaskRecord.INSTANCE.lowerTyped(ref)

    // validate_home_submission: the task target a new task would go to at this snapshot revision.
    override fun createSubscription(id: Long): ComputerTarget = FfiConverterTypeDesktopRemoteHomeTaskTarget.INSTANCE.lift(
        call { ptr, status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_validate_home_submission(ptr, id, status) },
    )

    // subscribe_view: the sink gets the whole home snapshot on every change the DesktopRemoteHomeListener
    // vtable reports (the first commit's vtable lifted the whole snapshot itself; until it does again, the
    // snapshot is read when the change arrives).
    override fun createHandler(sink: CommandSink): DesktopRemoteHomeSubscription {
        // Ignores the snapshot argument and hands the sink the CatalogCommand that getConfig
        // returns. Each delivery therefore makes a fresh synchronous call on this bridge, and that
        // call throws IllegalStateException once the bridge has been destroyed.
        val listener = object : DesktopRemoteHomeListener {
            override fun onSnapshot(snapshot: DesktopRemoteHomeSnapshot) = sink.handle(getConfig())
        }
        // The listener is lowered to a handle that the DesktopRemoteHomeListener vtable looks up;
        // the returned native handle is wrapped as a DesktopRemoteHomeSubscription.
        return DesktopRemoteHomeSubscription(
            call { ptr, status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_subscribe_view(ptr, DesktopRemoteHomeListenerConverter.lower(listener), status)
            },
        )
    }

    // set_displayed_session
    override fun setFlag(key: String, value: Boolean): Boolean = BooleanConverter.INSTANCE.lift(
        callWithPointer { ptr ->
            uniffiRustCall { status ->
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_set_displayed_session(
                    ptr, FfiConverterString.INSTANCE.lower(key), BooleanConverter.INSTANCE.lower(value), status)
            }
        },
    )

    // close_search
    override fun clear() = call { ptr, status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_close_search(ptr, status) }

    // can_open_tasks
    override fun isRunning(): Boolean = BooleanConverter.INSTANCE.lift(
        call { ptr, status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_can_open_tasks(ptr, status) },
    )

    /**
     * Like setFlag, uses plain uniffiRustCall instead of call, so
     * DesktopRemoteHomeFailure.ErrorHandler is not applied to its status.
     */
    override fun shutdown() = callWithPointer { ptr ->
        uniffiRustCall { status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_shutdown(ptr, status) }
    }

    // retry_search
    override suspend fun pauseAll(): Unit = run {
        // The native method only starts the future and takes no status argument; its errors are
        // raised when awaitVoid completes it, after the pointer has been released.
        awaitVoid(callWithPointer { UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_retry_search(it) })
    }

    // complete_home_exit
    override fun hasSpace(size: Long): Boolean = BooleanConverter.INSTANCE.lift(
        call { ptr, status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_complete_home_exit(ptr, size, status) },
    )

    // retry_attachment(task, attachment, idempotency key, source path, local file, cancellation)
    override suspend fun startSession(
        id: String, target: DesktopRemoteTarget, first: String, second: String, options: UploadOptions, filter: SessionFilter): Unit = run {
        // The future is started inside callWithPointer but awaited outside it, so the count is not
        // held for the whole wait.
        awaitVoid(
            callWithPointer {
                // Native order: id, target, first and second as strings, then options and filter
                // lowered as object handles.
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_retry_attachment(
                    it, FfiConverterString.INSTANCE.lower(id), lower(target), FfiConverterString.INSTANCE.lower(first),
                    FfiConverterString.INSTANCE.lower(second), ObjectHandleConverter4.INSTANCE.lower(options),
                    FfiConverterTypeObjectHandle.INSTANCE.lower(filter))
            },
        )
    }

    // execute_task_action (the action prepared by setCallback)
    override suspend fun resumeAll(): Unit = run {
        // Takes no task or action, so it depends on state that the native side kept from the last
        // setCallback.
        awaitVoid(callWithPointer { UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_execute_task_action(it) })
    }

    // snapshot: the whole home snapshot
    override fun getConfig(): CatalogCommand = FfiConverterTypeSessionSnapshot.INSTANCE.lift(
        call { ptr, status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_snapshot(ptr, status) },
    )

    // list_display: the task list and search results for the date buckets
    override fun createTask(args: SessionArgs): DesktopRemoteHomeListDisplay = TripleRangeConverter.INSTANCE.lift(
        call { ptr, status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_list_display(ptr, FileRecordConverter.INSTANCE.lowerValue(args), status)
        },
    )

    // task_action_snapshot
    override fun getSnapshot(): ActiveItem? = OptionalActiveItemConverter.INSTANCE.liftValue(
        call { ptr, status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_task_action_snapshot(ptr, status) },
    )

    // add_attachment(draft, target, input, progress, cancellation): what was skipped
    override suspend fun queryEntries(
        id: String, target: DesktopRemoteTarget, input: DesktopRemoteAttachmentInput, options: UploadOptions, filter: SessionFilter): List<SkippedAttachment> = run {
        // The buffer result is lifted as a sequence of SkippedAttachment.
        awaitBuffer(
            callWithPointer {
                // Same arguments as startSession, except that input, lowered by value, takes the
                // place of the two strings.
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_add_attachment(
                    it, FfiConverterString.INSTANCE.lower(id), lower(target), FfiConverterSessionInfo.INSTANCE.lowerValue(input),
                    ObjectHandleConverter4.INSTANCE.lower(options), FfiConverterTypeObjectHandle.INSTANCE.lower(filter))
            },
        ) { FfiConverterSequenceSkippedAttachment.INSTANCE.lift(it) }
    }

    // edit_new_task(draft, text, expected revision)
    override fun updateProgress(id: String, key: String, value: Long) = call { ptr, status ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_edit_new_task(
            ptr, FfiConverterString.INSTANCE.lower(id), FfiConverterString.INSTANCE.lower(key), value, status)
    }

    // open
    override suspend fun sync(): Unit = run {
        // Errors from the native open arrive only when awaitVoid completes the future, as
        // DesktopRemoteHomeFailure.
        awaitVoid(callWithPointer { UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_open(it) })
    }

    // task_actions
    override fun createSession(ref: DesktopRemoteSessionRef): DesktopRemoteTaskActions = TripleFlagConverter.INSTANCE.lift(
        call { ptr, status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_task_actions(ptr, lower(ref), status) },
    )

    // remove_attachment(draft, target, attachment)
    override suspend fun saveState(id: String, target: DesktopRemoteTarget, state: String): Unit = run {
            // id, the lowered target and state go in that order as the three native arguments.
            awaitVoid(
                callWithPointer {
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_remove_attachment(
                        it, FfiConverterString.INSTANCE.lower(id), lower(target), FfiConverterString.INSTANCE.lower(state))
                },
            )
        }

    // select_home_target(target, expected revision)
    override suspend fun loadMessages(device: DeviceInfo, time: Long): DesktopRemoteHomeTaskTargetSnapshot = run {
            // The lift is the named DesktopRemoteHomeBridgeSelectHomeTargetLiftSnapshot, passed in
            // place of an inline lambda.
            awaitBuffer(
                callWithPointer {
                    // device goes through the task-target request converter; time passes
                    // unconverted as a Long.
                    UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_select_home_target(
                        it, FfiConverterTypeDesktopRemoteHomeTaskTargetRequest.INSTANCE.lowerTyped(device), time)
                },
                DesktopRemoteHomeBridgeSelectHomeTargetLiftSnapshot,
            )
        }

    // set_query
    override suspend fun loadFile(path: String): Unit = run {
        // The query arrives as path and is lowered as a string.
        awaitVoid(callWithPointer { UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_set_query(it, FfiConverterString.INSTANCE.lower(path)) })
    }

    // submit_home_new_task(command, snapshot revision, home revision)
    override suspend fun cleanupRange(id: String, start: Long, end: Long): Unit = run {
        // start and end pass unconverted as the two revisions the native call takes.
        awaitVoid(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_submit_home_new_task(it, FfiConverterString.INSTANCE.lower(id), start, end)
            },
        )
    }

    // select_device
    override suspend fun readText(id: String): Unit = run {
        // id is lowered as a string and sent as the device to select.
        awaitVoid(callWithPointer { UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_select_device(it, FfiConverterString.INSTANCE.lower(id)) })
    }

    // open_session: the task the reference names
    override fun createStream(ref: DesktopRemoteSessionRef): DesktopSession = DesktopRemoteTaskConverter.INSTANCE.lift(
        call { ptr, status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_open_session(ptr, lower(ref), status) },
    )

    // select_home_model(target, model, revision, home revision)
    override fun createRecord(id: String, name: String, start: Long, end: Long): RemoteTaskSnapshot2 = FfiConverterMetadata.INSTANCE.liftValue(
        call { ptr, status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_select_home_model(
                ptr, FfiConverterString.INSTANCE.lower(id), FfiConverterString.INSTANCE.lower(name), start, end, status)
        },
    )

    // load_more
    override suspend fun reload(): Unit = run {
        // Returns nothing; completion or a DesktopRemoteHomeFailure is the only result.
        awaitVoid(callWithPointer { UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_load_more(it) })
    }

    // retain_detail: held while a task's detail is open
    override fun remove(ref: DesktopRemoteSessionRef) = call { ptr, status ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_retain_detail(ptr, lower(ref), status)
    }

    // prepare_task_action(task, action); resumeAll runs it
    override fun setCallback(ref: DesktopRemoteSessionRef, action: FileAction) = call { ptr, status ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_prepare_task_action(
            ptr, lower(ref), RemoteTaskActionConverter.INSTANCE.lowerValue(action), status)
    }

    // release_detail
    override fun release(ref: DesktopRemoteSessionRef) = call { ptr, status ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_release_detail(ptr, lower(ref), status)
    }

    // new_task_snapshot: the composer's draft, if one is open
    override fun getActiveRecord(): RemoteTaskSnapshot2? = FfiConverterOptionalMetadata.INSTANCE.liftFromBuffer(
        call { ptr, status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_new_task_snapshot(ptr, status) },
    )

    // view_snapshot
    override fun getSettings(): DesktopRemoteHomeSnapshot = FfiConverterTaskDetails.INSTANCE.lift(
        call { ptr, status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_view_snapshot(ptr, status) },
    )

    // complete_new_task_handoff(draft, the task it became)
    override fun registerSession(id: String, ref: DesktopRemoteSessionRef) = call { ptr, status ->
        UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_complete_new_task_handoff(
            ptr, FfiConverterString.INSTANCE.lower(id), lower(ref), status)
    }

    // create_target
    override fun getState(): DesktopRemoteTarget = StringRecordConverter.INSTANCE.lift(
        call { ptr, status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_create_target(ptr, status) },
    )

    // select_new_task_device(model, target)
    override suspend fun findRecord(id: String, key: String): RemoteTaskSnapshot2 = run {
        // Lifted by DesktopRemoteHomeBridgeSelectNewTaskDeviceLiftRemoteTask into
        // RemoteTaskSnapshot2, the type that getRecord and createRecord also return.
        awaitBuffer(
            callWithPointer {
                UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_select_new_task_device(
                    it, FfiConverterString.INSTANCE.lower(id), FfiConverterString.INSTANCE.lower(key))
            },
            DesktopRemoteHomeBridgeSelectNewTaskDeviceLiftRemoteTask,
        )
    }

    // refresh
    override suspend fun flush(): Unit = run {
        // Same void-future path as load_more; only the native method differs.
        awaitVoid(callWithPointer { UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_refresh(it) })
    }

    // submit_new_task(the draft)
    override suspend fun deleteById(id: String): Unit = run {
        // Sends only the draft id; unlike cleanupRange, no revisions go along.
        awaitVoid(callWithPointer { UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_submit_new_task(it, FfiConverterString.INSTANCE.lower(id)) })
    }

    // begin_new_task: opens the composer's draft
    override fun getRecord(): RemoteTaskSnapshot2 = FfiConverterMetadata.INSTANCE.liftValue(
        call { ptr, status -> UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_desktopremotehomebridge_begin_new_task(ptr, status) },
    )

    /**
     * Empty, but gives the class a Companion that extension functions can be declared on.
     */
    companion object
}

/** The session's desktop remote home (remote task list, search, new-task composer) over its devices bridge. */
fun Session.getDesktopHome(devices: DevicesBridge): DesktopRemoteHomeBridge = DesktopRemoteHomeBridge(
    callWithHandle { ptr ->
        uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_session_desktop_remote_home(ptr, devices.clonePointer(), status)
        }
    },
)
