/*
 * Wraps a native scheduled-tasks object, held as a JNA Pointer, behind the RemoteApi interface so
 * Kotlin code can create, list, change, run and delete scheduled tasks and session groups. Each
 * method reaches the handle through callWithPointer, which raises an atomic call counter before
 * the native call and lowers it afterwards. destroy drops the counter's starting 1, and whichever
 * decrement reaches 0 runs the registered cleaner action that frees the native object. Suspend
 * methods lower their arguments, start a native future with a cloned handle, and hand
 * uniffiRustCallAsync the functions to poll, complete and free that future and to lift its buffer
 * into the Kotlin result, with errors going to ErrorHandler.
 */
package com.alibaba.dalrinia.core

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import unnamed.AuthResponse
import unnamed.ConfigResponse
import unnamed.FetchResponse
import unnamed.Failures
import unnamed.KeyResponse
import unnamed.NoHandle
import unnamed.OffsetPage
import unnamed.RemoteApi
import unnamed.ScheduleExecutionPageResult
import unnamed.ScheduleExecutionQuery
import unnamed.ScheduleLocator
import unnamed.ScheduleSessionGroupPageResult
import unnamed.ScheduleTaskCreate
import unnamed.ScheduleTaskPageResult
import unnamed.ScheduleTaskPatch
import unnamed.ScheduleTaskResult
import unnamed.ScheduleTemplatePageResult
import unnamed.SendRequest
import unnamed.StatusResponse
import unnamed.VersionResponse

open class ScheduledTasksBridge : Disposable, AutoCloseable, RemoteApi {
	/**
	 * Guards destroy so that only its first call gives up the object's own count.
	 */
	private val destroyed = AtomicBoolean(false)
	/**
	 * Starts at 1, the count the object holds for itself until destroy; each running
	 * callWithPointer adds one more, and 0 means the native object has been cleaned.
	 */
	private val callCounter = AtomicLong(1)
	/**
	 * Null only when built through the NoHandle constructor.
	 */
	val handle: Pointer?
	val cleanable: CleanerFacade.Cleanable

	constructor(pointer: Pointer) {
		handle = pointer
		// Registers the free action for this handle, so it runs either through an explicit clean
		// once the counter reaches 0 or through the cleaner.
		cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
	}

	/**
	 * Any attempt to actually use an object constructed this way will fail as there is no
	 * connected Rust object.
	 */
	@Suppress("UNUSED_PARAMETER")
	constructor(noHandle: NoHandle) {
		handle = null
		// The action gets a null pointer here, so its run does nothing; clonePointer's handle!!
		// throws NullPointerException for such an object.
		cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(handle))
	}

	/**
	 * Asks the native side for a clone of the handle; callWithPointer passes this clone to each
	 * call rather than handle itself.
	 */
	fun clonePointer(): Pointer {
		return uniffiRustCall { status ->
			UniffiLib.INSTANCE.uniffi_qw_ffi_fn_clone_scheduledtasksbridge(handle!!, status)
		}
	}

	/**
	 * Lets the bridge be used with use {} or try-with-resources; it only delegates to destroy.
	 */
	@Synchronized
	override fun close() {
		this.destroy()
	}

	/**
	 * Worked case: the counter is 1, two calls are in flight so it is 3, destroy brings it to 2,
	 * and the second call to finish takes it from 1 to 0 and cleans. A second destroy changes
	 * nothing.
	 */
	override fun destroy() {
		// Only allow a single call to this method.
		if (this.destroyed.compareAndSet(false, true)) {
			// This decrement always matches the initial count of 1 given at creation time.
			if (this.callCounter.decrementAndGet() == 0L) {
				// Reached only when no call is in flight, since each running call still holds its
				// own count.
				cleanable.clean()
			}
		}
	}

	/**
	 * Throws no error of its own around block; the finally releases the count even if the clone or
	 * block fails, so a failed call cannot keep the object alive.
	 */
	internal inline fun <R> callWithPointer(block: (Pointer) -> R): R {
		// Check and increment the call counter, to keep the object alive.
		// This needs a compare-and-set retry loop in case of concurrent updates.
		do {
			// c is declared inside the do block yet still readable in the while condition, which
			// retries when another thread changed the counter between get and compareAndSet.
			val c = this.callCounter.get()
			// A count of 0 means destroy and every earlier call have finished and the handle may
			// already be freed.
			if (c == 0L) {
				Failures.fail("${this.javaClass.simpleName} object has already been destroyed")
			}
			// Adding one to Long.MAX_VALUE would wrap to a negative count, so this is reported
			// instead of incremented.
			if (c == Long.MAX_VALUE) {
				Failures.fail("${this.javaClass.simpleName} call counter would overflow")
			}
		} while (! this.callCounter.compareAndSet(c, c + 1L))
		// Now we can safely do the method call without the pointer being freed concurrently.
		try {
			// For the async methods, block only starts the native future, so this count is
			// released once the future handle is returned, not when the future completes.
			return block(this.clonePointer())
		} finally {
			// This decrement always matches the increment we performed above.
			if (this.callCounter.decrementAndGet() == 0L) {
				// If destroy ran while this call was active, this decrement is the one that
				// reaches 0 and frees the native object.
				cleanable.clean()
			}
		}
	}


	/**
	 * Nested rather than inner, so the registered action holds only the pointer and no reference
	 * to the bridge.
	 */
	class UniffiCleanAction(
		private val pointer: Pointer?,
	) : Runnable {
		override fun run() {
			// Does nothing when the pointer is null, as for objects made with NoHandle.
			pointer?.let { ptr ->
				uniffiRustCall { status ->
					UniffiLib.INSTANCE.uniffi_qw_ffi_fn_free_scheduledtasksbridge(ptr, status)
				}
			}
		}
	}

	/**
	 * Unlike the other RemoteApi methods, this one is not suspend and waits for the native call to
	 * return.
	 */
	override fun closeOwner() {
		callWithPointer {
			// Runs inside callWithPointer, so the handle stays counted until the call returns.
			uniffiRustCall { status ->
				UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtasksbridge_close_owner(it, status)
			}
		}
	}

	/**
	 * Lowers task with FfiConverterTypeSevenFieldRecord and lifts with
	 * FfiConverterTwoFieldRecordA, the same lift used by pauseTask, resumeTask and updateTask,
	 * which also return ScheduleTaskResult.
	 */
	override suspend fun createTask(task: ScheduleTaskCreate): ScheduleTaskResult {
		// The first argument starts the native future; the three rust_buffer lambdas poll it, read
		// its result and free it, and the lift lambda converts the returned buffer.
		return uniffiRustCallAsync(
			callWithPointer {
				UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtasksbridge_create_task(
					it,
					FfiConverterTypeSevenFieldRecord.INSTANCE.lowerIntoBuffer(task))
			},
			{ future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
			{ future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
			{ future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
			// lift function
			{ FfiConverterTwoFieldRecordA.INSTANCE.lift(it) },
			ErrorHandler.INSTANCE
		)
	}

	/**
	 * The group id goes across as a lowered String; the reply is lifted with FfiConverterTypePair3
	 * into a KeyResponse.
	 */
	override suspend fun deleteSessionGroup(groupId: String): KeyResponse {
		return uniffiRustCallAsync(
			callWithPointer {
				UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtasksbridge_delete_session_group(
					it,
					FfiConverterString.INSTANCE.lower(groupId))
			},
			{ future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
			{ future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
			{ future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
			// lift function
			{ FfiConverterTypePair3.INSTANCE.lift(it) },
			ErrorHandler.INSTANCE
		)
	}

	/**
	 * Lifts the reply with FfiConverterTypeKeyValuePair into a VersionResponse.
	 */
	override suspend fun deleteTask(taskId: String): VersionResponse {
		return uniffiRustCallAsync(
			callWithPointer {
				UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtasksbridge_delete_task(
					it,
					FfiConverterString.INSTANCE.lower(taskId))
			},
			{ future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
			{ future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
			{ future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
			// lift function
			{ FfiConverterTypeKeyValuePair.INSTANCE.lift(it) },
			ErrorHandler.INSTANCE
		)
	}

	/**
	 * Lifts with FfiConverterTwoFieldRecord, which differs from the FfiConverterTwoFieldRecordA
	 * used by the task-changing methods.
	 */
	override suspend fun getTask(taskId: String): ConfigResponse {
		return uniffiRustCallAsync(
			callWithPointer {
				UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtasksbridge_get_task(
					it,
					FfiConverterString.INSTANCE.lower(taskId))
			},
			{ future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
			{ future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
			{ future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
			// lift function
			{ FfiConverterTwoFieldRecord.INSTANCE.lift(it) },
			ErrorHandler.INSTANCE
		)
	}

	/**
	 * The whole query record is lowered into one buffer by ScheduleExecutionQueryConverter.
	 */
	override suspend fun listExecutions(query: ScheduleExecutionQuery): ScheduleExecutionPageResult {
		return uniffiRustCallAsync(
			callWithPointer {
				UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_executions(
					it,
					ScheduleExecutionQueryConverter.INSTANCE.lowerIntoBuffer(query))
			},
			{ future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
			{ future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
			{ future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
			// lift function
			{ FfiConverterTypePairRecord.INSTANCE.lift(it) },
			ErrorHandler.INSTANCE
		)
	}

	/**
	 * Lowers two arguments in the order the native function takes them: the group id string, then
	 * the page as a buffer from FfiConverterIntPair.
	 */
	override suspend fun listGroupSessions(groupId: String, page: OffsetPage): AuthResponse {
		return uniffiRustCallAsync(
			callWithPointer {
				UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_group_sessions(
					it,
					FfiConverterString.INSTANCE.lower(groupId),
					FfiConverterIntPair.INSTANCE.lowerIntoBuffer(page))
			},
			{ future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
			{ future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
			{ future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
			// lift function
			{ PairRecordConverter5.INSTANCE.lift(it) },
			ErrorHandler.INSTANCE
		)
	}

	/**
	 * Uses the same FfiConverterIntPair lowering of OffsetPage as listGroupSessions, but lifts
	 * with FfiConverterTypePairAlt.
	 */
	override suspend fun listSessionGroups(page: OffsetPage): ScheduleSessionGroupPageResult {
		return uniffiRustCallAsync(
			callWithPointer {
				UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_session_groups(
					it,
					FfiConverterIntPair.INSTANCE.lowerIntoBuffer(page))
			},
			{ future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
			{ future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
			{ future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
			// lift function
			{ FfiConverterTypePairAlt.INSTANCE.lift(it) },
			ErrorHandler.INSTANCE
		)
	}

	/**
	 * The SendRequest is lowered by FfiConverterTypeSendRequest and the page lifted by
	 * FfiConverterScheduleTaskPageResult.
	 */
	override suspend fun listTasks(request: SendRequest): ScheduleTaskPageResult {
		return uniffiRustCallAsync(
			callWithPointer {
				UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_tasks(
					it,
					FfiConverterTypeSendRequest.INSTANCE.lowerIntoBuffer(request))
			},
			{ future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
			{ future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
			{ future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
			// lift function
			{ FfiConverterScheduleTaskPageResult.INSTANCE.lift(it) },
			ErrorHandler.INSTANCE
		)
	}

	/**
	 * Passes only the cloned handle, since this call takes no arguments.
	 */
	override suspend fun listTemplates(): ScheduleTemplatePageResult {
		return uniffiRustCallAsync(
			callWithPointer {
				UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtasksbridge_list_templates(
					it)
			},
			{ future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
			{ future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
			{ future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
			// lift function
			{ FfiConverterTwoFieldRecord3.INSTANCE.lift(it) },
			ErrorHandler.INSTANCE
		)
	}

	/**
	 * Only the task id string is sent; the changed task comes back through
	 * FfiConverterTwoFieldRecordA.
	 */
	override suspend fun pauseTask(taskId: String): ScheduleTaskResult {
		return uniffiRustCallAsync(
			callWithPointer {
				UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtasksbridge_pause_task(
					it,
					FfiConverterString.INSTANCE.lower(taskId))
			},
			{ future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
			{ future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
			{ future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
			// lift function
			{ FfiConverterTwoFieldRecordA.INSTANCE.lift(it) },
			ErrorHandler.INSTANCE
		)
	}

	/**
	 * The locator is lowered with FfiConverterPairRecord and the reply lifted with
	 * FfiConverterStructPair.
	 */
	override suspend fun rerunExecution(locator: ScheduleLocator): FetchResponse {
		return uniffiRustCallAsync(
			callWithPointer {
				UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtasksbridge_rerun_execution(
					it,
					FfiConverterPairRecord.INSTANCE.lowerIntoBuffer(locator))
			},
			{ future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
			{ future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
			{ future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
			// lift function
			{ FfiConverterStructPair.INSTANCE.lift(it) },
			ErrorHandler.INSTANCE
		)
	}

	/**
	 * Same argument and lift as pauseTask; only the native function differs.
	 */
	override suspend fun resumeTask(taskId: String): ScheduleTaskResult {
		return uniffiRustCallAsync(
			callWithPointer {
				UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtasksbridge_resume_task(
					it,
					FfiConverterString.INSTANCE.lower(taskId))
			},
			{ future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
			{ future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
			{ future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
			// lift function
			{ FfiConverterTwoFieldRecordA.INSTANCE.lift(it) },
			ErrorHandler.INSTANCE
		)
	}

	/**
	 * Lifts with FfiConverterTypeStatusResponse, unlike the other taskId methods.
	 */
	override suspend fun runTaskOnce(taskId: String): StatusResponse {
		return uniffiRustCallAsync(
			callWithPointer {
				UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtasksbridge_run_task_once(
					it,
					FfiConverterString.INSTANCE.lower(taskId))
			},
			{ future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
			{ future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
			{ future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
			// lift function
			{ FfiConverterTypeStatusResponse.INSTANCE.lift(it) },
			ErrorHandler.INSTANCE
		)
	}

	/**
	 * Lowers the id and the patch separately, the patch into a buffer by
	 * FfiConverterStructSixFields, and lifts the updated task as pauseTask does.
	 */
	override suspend fun updateTask(taskId: String, patch: ScheduleTaskPatch): ScheduleTaskResult {
		return uniffiRustCallAsync(
			callWithPointer {
				UniffiLib.INSTANCE.uniffi_qw_ffi_fn_method_scheduledtasksbridge_update_task(
					it,
					FfiConverterString.INSTANCE.lower(taskId),
					FfiConverterStructSixFields.INSTANCE.lowerIntoBuffer(patch))
			},
			{ future, callback, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_poll_rust_buffer(future, callback, continuation) },
			{ future, continuation -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_complete_rust_buffer(future, continuation) },
			{ future -> UniffiLib.INSTANCE.ffi_qw_ffi_rust_future_free_rust_buffer(future) },
			// lift function
			{ FfiConverterTwoFieldRecordA.INSTANCE.lift(it) },
			ErrorHandler.INSTANCE
		)
	}

	/**
	 * Empty, but lets extension functions be declared on ScheduledTasksBridge.Companion.
	 */
	companion object
}
