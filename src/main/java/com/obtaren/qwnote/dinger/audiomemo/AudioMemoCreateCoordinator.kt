/*
 * Turns audio memo create requests into persisted tasks and runs them one at a time through the
 * processor, retrying transient failures with backoff. create stores a task through putIfAbsent,
 * then scheduleTask either queues it now or sets a scheduler timer until its nextAttemptAtMs.
 * enqueueForExecution feeds a deduplicated FIFO that processNext drains, with a single in-flight
 * slot cleared by finishTask. Processor results are posted back onto the scheduler, where
 * handleSuccess and handleFailure persist the outcome, free the slot and answer the inserting
 * caller's callback at most once. Retryable failures get a later nextAttemptAtMs; other failures
 * mark the task terminal.
 */
package com.obtaren.qwnote.dinger.audiomemo

import com.obtaren.qwnote.dinger.utils.DingerDigest
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import java.io.File
import java.util.ArrayDeque
import java.util.Locale

internal class AudioMemoCreateCoordinator(
    private val store: AudioMemoUploadTaskStore,
    private val processor: AudioMemoCreateTaskProcessor,
    private val scheduler: AudioMemoTaskScheduler = DefaultAudioMemoTaskScheduler.INSTANCE,
    private val clock: () -> Long = { System.currentTimeMillis() },
    private val retryDelayMs: (Int) -> Long = Companion::defaultRetryDelayMs,
    private val isRetryableFailure: (String) -> Boolean = Companion::defaultIsRetryableFailure,
    private val onTaskCompleted: () -> Unit = {}
) {
    // Guards the queue, the id sets, the callback map and inFlightTaskId; every read-modify-write
    // of them happens inside synchronized(lock).
    private val lock = Any()
    // FIFO of task ids waiting to run; queuedTaskIds mirrors it so an id sits in the queue at most
    // once.
    private val taskQueue = ArrayDeque<String>()
    private val queuedTaskIds = HashSet<String>()
    // Ids with a pending scheduler timer, so repeated scheduling of one id never stacks a second
    // timer.
    private val delayedTaskIds = HashSet<String>()

    // Tasks queued on network recovery; they run without waiting for nextAttemptAtMs.
    private val readyRetryTaskIds = HashSet<String>()
    // Callback of the create call that inserted the task; takeInitialCallback removes it, so only
    // the first outcome after insertion reaches it.
    private val initialCallbacks = HashMap<String, AudioMemoCreateCallback>()
    // Non-null while a task is being processed; processNext refuses to start another until
    // finishTask clears it.
    private var inFlightTaskId: String? = null

    // Volatile so checks made outside the lock, as in create and scheduleTask, see close()
    // promptly.
    @Volatile
    private var closed = false

    init {
        // Picks up tasks left incomplete in the store; the work is posted to the scheduler, not
        // run inline.
        recoverPending()
    }

    fun create(request: AudioMemoCreateRequest, callback: AudioMemoCreateCallback) {
        if (closed) {
            callback.onFailure(ERROR_SERVICE_CLOSED, MESSAGE_SERVICE_CLOSED)
            return
        }
        if (request.audioPath.isBlank()) {
            callback.onFailure(ERROR_INVALID_AUDIO, MESSAGE_INVALID_AUDIO)
            return
        }
        // A null scope means no current account, so no task is created or stored.
        val scope = store.currentScope()
        if (scope == null) {
            callback.onFailure(ERROR_ACCOUNT_UNAVAILABLE, MESSAGE_ACCOUNT_UNAVAILABLE)
            return
        }

        // putIfAbsent returns the stored task when the id already exists, so repeating a request
        // for the same path and scope reuses that task; a null result means the store failed.
        val candidate = createTask(scope, request)
        val result = store.putIfAbsent(candidate)
        if (result == null) {
            callback.onFailure(ERROR_TASK_STORE, MESSAGE_TASK_STORE)
            return
        }

        val task = result.task
        DingerTraceUtils.i(
            TAG,
            "[create] taskId=${task.taskId} inserted=${result.inserted} completed=${task.completed} terminal=${task.terminalFailure} mediaUploaded=${!task.mediaId.isBlank()}"
        )
        // A finished task is answered from stored data without running the processor again.
        if (task.completed) {
            deliverCompletedTask(task, callback)
            return
        }
        if (task.terminalFailure) {
            callback.onFailure(
                task.lastErrorCode.ifBlank { ERROR_CREATE_TERMINAL },
                task.lastErrorMessage.ifBlank { MESSAGE_CREATE_TERMINAL }
            )
            return
        }

        // Only the inserting caller is kept for the final result; scheduleTask runs after the
        // callback is registered so a fast completion cannot miss it.
        if (result.inserted) {
            synchronized(lock) {
                initialCallbacks[task.taskId] = callback
            }
            scheduleTask(task)
            return
        }

        // An existing pending task is nudged (enqueue dedup keeps one entry) and this caller is
        // told at once that creation is pending; it gets no later result.
        scheduleTask(task)
        callback.onFailure(ERROR_CREATE_PENDING, MESSAGE_CREATE_PENDING)
    }

    fun recoverPendingOnNetworkReady() {
        recoverPending(networkReady = true)
    }

    fun recoverPending() {
        recoverPending(networkReady = false)
    }

    // Clears queued work and waiting callbacks. Timers already handed to the scheduler still fire,
    // but enqueueForExecution drops them once closed is set.
    fun close() {
        synchronized(lock) {
            closed = true
            taskQueue.clear()
            queuedTaskIds.clear()
            delayedTaskIds.clear()
            readyRetryTaskIds.clear()
            initialCallbacks.clear()
        }
    }

    // The task id is the MD5 of "scope|absolutePath", so a relative path and its absolute form
    // give the same id under one scope.
    private fun createTask(scope: String, request: AudioMemoCreateRequest): AudioMemoCreateTask {
        val audioPath = File(request.audioPath).absolutePath
        // 1 for realtime recordings, 0 for offline recordings
        val sourceType: Int
        val contentType: String
        when (request) {
            is RealtimeAudioMemoCreateRequest -> {
                sourceType = 1
                contentType = request.contentType
            }

            is OfflineAudioMemoCreateRequest -> {
                sourceType = 0
                contentType = request.contentType
            }

            else -> throw NoWhenBranchMatchedException()
        }
        return AudioMemoCreateTask(
            scope,
            DingerDigest.INSTANCE.md5Utf8("$scope|$audioPath"),
            sourceType,
            request.content,
            contentType,
            audioPath,
            request.durationMs,
            request.createdAtMs,
            updatedAtMs = clock()
        )
    }

    // Claims the queue head only when nothing is in flight, marking it in flight inside the same
    // lock so two drains cannot start two tasks.
    private fun processNext() {
        val taskId: String
        val dispatchedReadyRetry: Boolean
        synchronized(lock) {
            if (closed || inFlightTaskId != null) {
                return
            }
            taskId = taskQueue.pollFirst() ?: return
            queuedTaskIds.remove(taskId)
            dispatchedReadyRetry = readyRetryTaskIds.remove(taskId)
            inFlightTaskId = taskId
        }

        // Re-reads the task under the current scope. If it is gone, finished, terminal or stored
        // under another scope, it is dropped and any waiting caller gets ERROR_ACCOUNT_CHANGED.
        val scope = store.currentScope()
        val task = scope?.let { store.find(it, taskId) }
        if (task == null || task.completed || task.terminalFailure || task.scope != scope) {
            val callback = takeInitialCallback(taskId)
            finishTask(taskId)
            callback?.onFailure(ERROR_ACCOUNT_CHANGED, MESSAGE_ACCOUNT_CHANGED)
            return
        }

        val startedAtMs = clock()
        // Network-ready retries skip the wait; otherwise a task queued before its time gives up
        // the slot and is put back on a timer, e.g. nextAttemptAtMs ten seconds ahead yields
        // scheduleTaskId with 10000.
        if (!dispatchedReadyRetry && task.nextAttemptAtMs > startedAtMs) {
            finishTask(taskId)
            scheduleTask(task)
            return
        }

        // The attempt is counted and saved before the processor runs, so an attempt interrupted
        // mid-way still raises attemptCount and the next backoff.
        val startedTask = task.copy(
            attemptCount = task.attemptCount + 1,
            nextAttemptAtMs = 0L,
            updatedAtMs = startedAtMs
        )
        // Unsaved start state is treated as a store failure and retried later by id.
        if (!store.save(startedTask)) {
            handleTaskStoreFailure(taskId, startedTask.attemptCount)
            return
        }
        DingerTraceUtils.i(
            TAG,
            "[process] taskId=$taskId attempt=${startedTask.attemptCount} resumeMedia=${!startedTask.mediaId.isBlank()}"
        )

        // The media id lambda lets the processor checkpoint an uploaded file, so a later attempt
        // starts with mediaId set. Both outcomes are posted to the scheduler before the task is
        // finished.
        processor.process(
            startedTask,
            { mediaId -> persistMediaId(startedTask, mediaId) },
            object : AudioMemoCreateCallback {
                override fun onSuccess(item: AudioMemoItem) {
                    scheduler.execute { handleSuccess(startedTask.scope, taskId, item) }
                }

                override fun onFailure(code: String, message: String) {
                    scheduler.execute { handleFailure(startedTask.scope, taskId, code, message) }
                }
            }
        )
    }

    // Reads the latest stored task rather than the started copy, so a media id checkpointed during
    // processing is kept. When the completed state cannot be saved, the caller gets
    // ERROR_TASK_STORE and onTaskCompleted is not called.
    private fun handleSuccess(scope: String, taskId: String, item: AudioMemoItem) {
        val current = store.find(scope, taskId)
        val saved = current != null && store.save(
            current.copy(
                audioMemoId = item.audioMemoId,
                nextAttemptAtMs = 0L,
                lastErrorCode = "",
                lastErrorMessage = "",
                completed = true,
                terminalFailure = false,
                updatedAtMs = clock()
            )
        )
        DingerTraceUtils.i(TAG, "[complete] taskId=$taskId saved=$saved audioMemoId=${item.audioMemoId}")
        val callback = takeInitialCallback(taskId)
        finishTask(taskId)
        if (saved) {
            callback?.onSuccess(item)
            onTaskCompleted()
        } else {
            callback?.onFailure(ERROR_TASK_STORE, MESSAGE_TASK_STORE)
        }
    }

    // A task missing from the store is finished and the failure passed through unchanged.
    private fun handleFailure(scope: String, taskId: String, code: String, message: String) {
        val current = store.find(scope, taskId)
        val callback = takeInitialCallback(taskId)
        if (current == null) {
            finishTask(taskId)
            callback?.onFailure(code, message)
            return
        }

        if (isRetryableFailure(code)) {
            // Example with the default delay: attemptCount 3 gives 30000 * 4 = 120000 ms. The
            // lower bounds cover a zero count and a negative delay from a custom function.
            val delayMs = retryDelayMs(current.attemptCount.coerceAtLeast(1)).coerceAtLeast(0L)
            val updated = current.copy(
                nextAttemptAtMs = clock() + delayMs,
                lastErrorCode = code,
                lastErrorMessage = message,
                updatedAtMs = clock()
            )
            val saved = store.save(updated)
            DingerTraceUtils.i(
                TAG,
                "[retry] taskId=$taskId saved=$saved attempt=${current.attemptCount} delayMs=$delayMs code=$code"
            )
            finishTask(taskId)
            callback?.onFailure(code, message)
            // If the retry state was not saved, the timer uses the computed delay by id; the
            // stored nextAttemptAtMs is still 0 from processNext, so the task runs when the timer
            // fires.
            if (saved) {
                scheduleTask(updated)
            } else {
                scheduleTaskId(taskId, delayMs)
            }
            return
        }

        // A non-retryable code marks the task terminal; scheduleTask and processNext both skip
        // terminal tasks afterwards.
        val terminalSaved = store.save(
            current.copy(
                nextAttemptAtMs = 0L,
                lastErrorCode = code,
                lastErrorMessage = message,
                terminalFailure = true,
                updatedAtMs = clock()
            )
        )
        DingerTraceUtils.i(TAG, "[terminal] taskId=$taskId saved=$terminalSaved code=$code")
        finishTask(taskId)
        callback?.onFailure(code, message)
    }

    // The store failure is reported to the waiting caller, and the same id is retried after
    // backoff based on the attempt count.
    private fun handleTaskStoreFailure(taskId: String, attemptCount: Int) {
        val delayMs = retryDelayMs(attemptCount.coerceAtLeast(1)).coerceAtLeast(0L)
        val callback = takeInitialCallback(taskId)
        DingerTraceUtils.i(TAG, "[storeFailure] taskId=$taskId delayMs=$delayMs")
        finishTask(taskId)
        callback?.onFailure(ERROR_TASK_STORE, MESSAGE_TASK_STORE)
        scheduleTaskId(taskId, delayMs)
    }

    // Returns false for a blank id or a missing task; otherwise merges the media id into the
    // latest stored copy and clears the last error.
    private fun persistMediaId(task: AudioMemoCreateTask, mediaId: String): Boolean {
        if (mediaId.isBlank()) {
            return false
        }
        val current = store.find(task.scope, task.taskId) ?: return false
        return store.save(
            current.copy(
                mediaId = mediaId,
                lastErrorCode = "",
                lastErrorMessage = "",
                updatedAtMs = clock()
            )
        )
    }

    // Runs on the scheduler. The network path queues every incomplete task as a ready retry so
    // backoff waits are skipped; the regular path keeps each task's nextAttemptAtMs.
    private fun recoverPending(networkReady: Boolean) {
        if (closed) {
            return
        }
        scheduler.execute {
            val pendingTasks = store.listIncomplete()
            DingerTraceUtils.i(
                TAG,
                "[recoverPending] trigger=${if (networkReady) "networkReady" else "regular"} count=${pendingTasks.size}"
            )
            pendingTasks.forEach { task ->
                if (networkReady) {
                    enqueueForExecution(task.taskId, readyRetry = true)
                } else {
                    scheduleTask(task)
                }
            }
        }
    }

    // Example: nextAttemptAtMs 5000 ms ahead gives a timer of 5000; a past or zero time gives
    // delay 0 and queues immediately.
    private fun scheduleTask(task: AudioMemoCreateTask) {
        if (closed || task.completed || task.terminalFailure) {
            return
        }
        val delayMs = (task.nextAttemptAtMs - clock()).coerceAtLeast(0L)
        if (delayMs == 0L) {
            enqueueForExecution(task.taskId)
        } else {
            scheduleTaskId(task.taskId, delayMs)
        }
    }

    private fun scheduleTaskId(taskId: String, delayMs: Long) {
        val shouldSchedule = synchronized(lock) {
            // add returns false when a timer is already pending, so the earlier timer wins even if
            // this delay is shorter.
            !closed && delayedTaskIds.add(taskId)
        }
        if (!shouldSchedule) {
            return
        }
        scheduler.schedule(delayMs) {
            synchronized(lock) {
                delayedTaskIds.remove(taskId)
            }
            enqueueForExecution(taskId)
        }
    }

    private fun enqueueForExecution(taskId: String, readyRetry: Boolean = false) {
        val shouldDrain = synchronized(lock) {
            // The in-flight id is not queued again; its own finishTask or reschedule handles the
            // next run.
            if (closed || inFlightTaskId == taskId) {
                return@synchronized false
            }
            // The ready flag is set even when the id is already queued, so a queued task still
            // skips its wait when dispatched.
            if (readyRetry) {
                readyRetryTaskIds.add(taskId)
            }
            if (queuedTaskIds.add(taskId)) {
                taskQueue.addLast(taskId)
                true
            } else {
                false
            }
        }
        if (shouldDrain) {
            // The drain is posted, and processNext returns at once if another task is in flight.
            scheduler.execute { processNext() }
        }
    }

    private fun finishTask(taskId: String) {
        val shouldDrain = synchronized(lock) {
            // Only the matching id clears the slot, so a stale finish cannot release another
            // task's slot.
            if (inFlightTaskId == taskId) {
                inFlightTaskId = null
            }
            !closed && taskQueue.isNotEmpty()
        }
        if (shouldDrain) {
            scheduler.execute { processNext() }
        }
    }

    // A completed task whose toCompletedItem returns null is reported with
    // ERROR_COMPLETED_TASK_INVALID.
    private fun deliverCompletedTask(task: AudioMemoCreateTask, callback: AudioMemoCreateCallback) {
        val item = task.toCompletedItem()
        if (item == null) {
            callback.onFailure(ERROR_COMPLETED_TASK_INVALID, MESSAGE_COMPLETED_TASK_INVALID)
            return
        }
        callback.onSuccess(item)
    }

    private fun takeInitialCallback(taskId: String): AudioMemoCreateCallback? =
        synchronized(lock) {
            initialCallbacks.remove(taskId)
        }

    companion object {
        const val TAG = "AudioMemoCreate"
        const val ERROR_SERVICE_CLOSED = "audio_memo_service_closed"
        const val ERROR_INVALID_AUDIO = "audio_memo_invalid_audio"
        const val ERROR_ACCOUNT_UNAVAILABLE = "audio_memo_account_unavailable"
        const val ERROR_TASK_STORE = "audio_memo_task_store_failed"
        const val ERROR_CREATE_PENDING = "audio_memo_create_pending"
        const val ERROR_ACCOUNT_CHANGED = "audio_memo_account_changed"
        const val ERROR_COMPLETED_TASK_INVALID = "audio_memo_completed_task_invalid"
        const val ERROR_CREATE_TERMINAL = "audio_memo_create_terminal"
        const val MESSAGE_SERVICE_CLOSED = "audio memo service is closed"
        const val MESSAGE_INVALID_AUDIO = "audio memo path must not be empty"
        const val MESSAGE_ACCOUNT_UNAVAILABLE = "audio memo account is unavailable"
        const val MESSAGE_TASK_STORE = "audio memo create task cannot be persisted"
        const val MESSAGE_CREATE_PENDING = "audio memo creation is already pending"
        const val MESSAGE_ACCOUNT_CHANGED = "audio memo account changed before creation started"
        const val MESSAGE_COMPLETED_TASK_INVALID = "completed audio memo task has no audio memo id"
        const val MESSAGE_CREATE_TERMINAL = "audio memo creation has already failed permanently"
        /**
         * Backoff starts at 30 seconds and is capped at 30 minutes.
         */
        const val INITIAL_RETRY_DELAY_MS = 30_000L
        const val MAX_RETRY_DELAY_MS = 30 * 60_000L

        val TRANSIENT_CODES: Set<String> = setOf(
            "audio_memo_upload_failed",
            "audio_memo_create_failed",
            "audio_memo_checkpoint_failed",
            "qwennote_file_request_upload_failed",
            "qwennote_file_invalid_upload_info",
            "qwennote_file_commit_failed",
            "qwennote_file_invalid_commit_result",
            "qwennote_file_oss_client_failed",
            "qwennote_file_oss_service_failed",
            "audio_memo_task_store_failed"
        )

        val TRANSIENT_KEYWORDS: Set<String> = setOf(
            "network",
            "timeout",
            "timed out",
            "disconnect",
            "connection",
            "unavailable",
            "temporary",
            "offline",
            "socket",
            "dns"
        )

        // Known transient codes, negative, 408, 429 or 5xx numeric codes and network-like wording are retried.
        fun defaultIsRetryableFailure(code: String): Boolean {
            // Examples: " 503 " trims to 503, a 5xx, so true; "E_TIMEOUT" lowercases to contain
            // "timeout", so true; "404" is numeric, so keywords are not checked and it is false.
            val normalized = code.trim().lowercase(Locale.US)
            if (TRANSIENT_CODES.contains(normalized)) {
                return true
            }
            val numericCode = normalized.toIntOrNull()
            if (numericCode != null) {
                return numericCode < 0 || numericCode == 408 || numericCode == 429 || numericCode in 500..599
            }
            return TRANSIENT_KEYWORDS.any { normalized.contains(it) }
        }

        fun defaultRetryDelayMs(attemptCount: Int): Long {
            // Attempt 1 gives 30 s, 2 gives 60 s, 7 gives 30000 * 64 = 1920000, capped at 1800000.
            // Clamping the exponent at 20 keeps the product within Long range.
            val exponent = (attemptCount - 1).coerceIn(0, 20)
            return minOf(MAX_RETRY_DELAY_MS, INITIAL_RETRY_DELAY_MS * (1L shl exponent))
        }
    }
}
