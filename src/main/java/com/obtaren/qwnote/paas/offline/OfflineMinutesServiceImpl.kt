/*
 * Runs offline audio files through a pipeline of steps: local validation, upload authorization,
 * storage upload, minutes creation, and optional polling of an asynchronous server task until a
 * minutes id arrives. Each task is an immutable snapshot kept in a concurrent map under an id
 * derived from the request. Every change goes through update, which stamps the time, saves the
 * snapshot to the store and notifies listeners. Work is driven by advance, which picks the next
 * step from the ids a task already holds, so restored or retried tasks resume where they stopped.
 * Gateway and upload callbacks post back onto the executor before touching state, and retries and
 * polls are scheduled on that same executor.
 */
package com.obtaren.qwnote.paas.offline

import com.obtaren.qwnote.paas.upload.MinutesUploadCallback
import com.obtaren.qwnote.paas.upload.MinutesUploadFile
import com.obtaren.qwnote.paas.upload.MinutesUploadResult
import com.obtaren.qwnote.paas.upload.MinutesUploadService

import java.io.File
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * With the defaults, a failing step is retried up to 3 times with growing delays starting at 1000
 * ms, and an asynchronous server task is polled every 2000 ms.
 */
class OfflineMinutesServiceImpl(
  private val store: OfflineMinutesTaskStore,
  private val gateway: OfflineMinutesGateway,
  private val uploadService: MinutesUploadService,
  private val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor(),
  private val maxRetryTimes: Int = DEFAULT_MAX_RETRY_TIMES,
  private val retryDelayMs: Long = DEFAULT_RETRY_DELAY_MS,
  private val queryIntervalMs: Long = DEFAULT_QUERY_INTERVAL_MS
) : OfflineMinutesService {

  /**
   * Holds the latest snapshot per task id; entries are replaced with copies rather than mutated.
   */
  private val tasks = ConcurrentHashMap<String, OfflineMinutesTask>()
  /**
   * Copy-on-write lists let listeners be added or removed while a notification loop is running.
   */
  private val stateListeners = CopyOnWriteArrayList<OfflineMinutesStateListener>()
  private val progressListeners = CopyOnWriteArrayList<OfflineMinutesProgressListener>()

  init {
    // Runs in the constructor, so stored tasks are queued on the executor before any submit call
    // can reach it.
    restorePendingTasks()
  }

  override fun submit(request: OfflineMinutesRequest): OfflineMinutesTask {
    require(request.audioPath.isNotEmpty()) { "audioPath is empty"
    }
    // The && binds tighter than the ||, so a request passes with a non-empty requestId, or with
    // both a non-empty deviceId and a positive fid.
    require(request.requestId.isNotEmpty() || request.deviceId.isNotEmpty() && request.fid > 0L) {
      "requestId or deviceId+fid is required"
    }
    val taskId = taskIdOf(request)
    // Submitting the same request identity again returns the existing task in whatever state it is
    // in, without restarting it.
    tasks[taskId]?.let { return it }
    val task = OfflineMinutesTask(taskId = taskId, request = request, state = OfflineMinutesState.PENDING)
    // putIfAbsent settles the case where two callers both pass the lookup above; only the winner
    // saves the task and schedules it.
    val existing = tasks.putIfAbsent(taskId, task)
    if (existing != null) {
      return existing
    }
    // With no previous snapshot, state listeners see PENDING but progress listeners are not
    // called.
    persistAndNotify(task, null)
    executor.execute {
      advance(taskId)
    }
    return task
  }

  override fun submitAll(requests: List<OfflineMinutesRequest>): OfflineMinutesBatchResult {
    // Requests are submitted one by one, so a request that fails its require check throws and
    // stops the batch, while earlier ones stay submitted.
    return OfflineMinutesBatchResult(requests.map { submit(it) })
  }

  override fun task(taskId: String): OfflineMinutesTask? = tasks[taskId]

  override fun tasks(): List<OfflineMinutesTask> {
    // Returns a new list with the most recently updated tasks first.
    return tasks.values.sortedByDescending { it.updatedAt }
  }

  override fun retry(taskId: String): Boolean {
    val task = tasks[taskId] ?: return false
    if (task.state != OfflineMinutesState.FAILED) {
      return false
    }
    // Restarts from the furthest step already reached; for example, a task holding a fileId but no
    // serverTaskId resumes at minutes creation instead of uploading again. Resetting retryCount
    // gives it a fresh retry budget.
    update(
      task.copy(
        state = when {
          task.minutesId.isNotEmpty() -> OfflineMinutesState.COMPLETED
          task.serverTaskId.isNotEmpty() -> OfflineMinutesState.PROCESSING
          task.fileId.isNotEmpty() -> OfflineMinutesState.CREATING_MINUTES
          else -> OfflineMinutesState.PENDING
        },
        retryCount = 0,
        errorCode = "",
        errorMessage = ""
      )
    )
    executor.execute {
      advance(taskId)
    }
    return true
  }

  /**
   * Shares the instance monitor with update, so the terminal check and the cancel write cannot
   * interleave with another update. Requests already in flight keep running, but update rejects
   * any later snapshot that would move the task out of CANCELED.
   */
  @Synchronized
  override fun cancel(taskId: String): Boolean {
    val task = tasks[taskId] ?: return false
    if (task.terminal) {
      return false
    }
    update(task.copy(state = OfflineMinutesState.CANCELED, errorCode = "", errorMessage = ""))
    return true
  }

  override fun addStateListener(listener: OfflineMinutesStateListener) {
    // addIfAbsent means a listener registered twice is still notified once per event.
    stateListeners.addIfAbsent(listener)
  }

  override fun removeStateListener(listener: OfflineMinutesStateListener) {
    stateListeners.remove(listener)
  }

  override fun addProgressListener(listener: OfflineMinutesProgressListener) {
    progressListeners.addIfAbsent(listener)
  }

  override fun removeProgressListener(listener: OfflineMinutesProgressListener) {
    progressListeners.remove(listener)
  }

  override fun close() {
    // shutdownNow drops queued steps, scheduled retries and polls. Stored snapshots stay as last
    // saved, so a new instance restores and resumes non-terminal tasks.
    executor.shutdownNow()
  }

  private fun restorePendingTasks() {
    store.loadAll().forEach { task ->
      tasks[task.taskId] = task
    }
    // Terminal tasks are loaded for lookup but not scheduled again.
    tasks.values
      .filter { !it.terminal }
      .forEach { task ->
        executor.execute {
          advance(task.taskId)
        }
      }
  }

  private fun advance(taskId: String) {
    val task = tasks[taskId] ?: return
    if (task.terminal) {
      return
    }
    when {
      // Checks run from the furthest step backwards: a minutesId means done, a serverTaskId means
      // polling, a fileId means the upload finished, and otherwise the task starts from
      // validation.
      task.minutesId.isNotEmpty() -> complete(task)
      task.serverTaskId.isNotEmpty() -> queryMinutes(task)
      task.fileId.isNotEmpty() -> createMinutes(task)
      else -> validateFile(task)
    }
  }

  /**
   * Each validation problem goes straight to FAILED through fail rather than the retry path, since
   * retrying would read the same local file again.
   */
  private fun validateFile(task: OfflineMinutesTask) {
    val validating = transition(
      task = task,
      state = OfflineMinutesState.VALIDATING_FILE,
      stage = OfflineMinutesStage.FILE_VALIDATION
    )
    val file = File(validating.request.audioPath)
    if (!file.isFile) {
      fail(validating, ERROR_FILE_MISSING, "audio file missing")
      return
    }
    val size = file.length()
    if (size <= 0L) {
      fail(validating, ERROR_FILE_EMPTY, "audio file is empty")
      return
    }
    val expectedSize = validating.request.expectedSizeBytes
    // A non-positive expected size skips the comparison.
    if (expectedSize > 0L && expectedSize != size) {
      fail(validating, ERROR_FILE_SIZE, "audio file size mismatch")
      return
    }
    // Reads the whole file to compute the digest; a read error surfaces as null.
    val checksum = calculateMd5(file)
    if (checksum == null) {
      fail(validating, ERROR_FILE_CHECKSUM, "audio checksum failed")
      return
    }
    val expectedChecksum = validating.request.expectedChecksum
    // The comparison ignores case because the computed digest is lowercase hex while the expected
    // value may not be.
    if (expectedChecksum.isNotEmpty() && !expectedChecksum.equals(checksum, ignoreCase = true)) {
      fail(validating, ERROR_FILE_CHECKSUM, "audio checksum mismatch")
      return
    }
    val validated = validating.copy(
      checksum = checksum,
      actualSizeBytes = size,
      errorCode = "",
      errorMessage = ""
    )
    // Saves the checksum and size before authorization, because the gateway call below receives
    // the checksum.
    update(validated)
    createUpload(validated)
  }

  private fun createUpload(task: OfflineMinutesTask) {
    // Stops here if the task was canceled while validation was running.
    if (isCanceled(task.taskId)) {
      return
    }
    // Negative progress is raised to 0 before upload authorization starts.
    val authorizing = transition(
      task = task,
      state = OfflineMinutesState.CREATING_UPLOAD,
      stage = OfflineMinutesStage.UPLOAD_AUTHORIZATION,
      progress = task.progress.coerceAtLeast(0)
    )
    gateway.createUpload(
      authorizing.request,
      authorizing.taskId,
      authorizing.checksum,
      object : OfflineGatewayCallback<OfflineUploadAuthorization> {
        override fun onSuccess(result: OfflineUploadAuthorization) {
          // Callbacks may arrive on any thread; posting back keeps every state change on the
          // executor.
          executor.execute {
            uploadFile(authorizing.taskId, result)
          }
        }

        override fun onFailure(errorCode: String, errorMessage: String) {
          executor.execute {
            // An authorization failure uses the retry budget; since no fileId is stored yet, the
            // retried advance starts again at validation.
            handleFailureIfActive(authorizing.taskId, errorCode, errorMessage)
          }
        }
      }
    )
  }

  private fun uploadFile(taskId: String, authorization: OfflineUploadAuthorization) {
    // Re-reads the map because the task may have been canceled or changed while authorization was
    // outstanding.
    val currentTask = tasks[taskId]
    if (currentTask == null || currentTask.terminal) {
      return
    }
    // An authorization without a fileId is treated as a retryable failure, not a permanent one.
    if (authorization.fileId.isEmpty()) {
      handleRecoverableFailure(
        currentTask,
        ERROR_UPLOAD_RESPONSE,
        "upload authorization fileId is empty"
      )
      return
    }
    val uploading = transition(
      task = currentTask,
      state = OfflineMinutesState.UPLOADING_FILE,
      stage = OfflineMinutesStage.UPLOAD
    )
    uploadService.uploadOss(
      MinutesUploadFile(uploading.request.audioPath, File(uploading.request.audioPath).name),
      authorization.target,
      object : MinutesUploadCallback {
        override fun onProgress(progress: Int) {
          executor.execute {
            val latest = tasks[uploading.taskId]
            if (latest == null || latest.terminal) {
              return@execute
            }
            // Out-of-range values are clamped, so 130 becomes 100. Progress listeners fire only
            // when the stored value actually changes.
            update(latest.copy(progress = progress.coerceIn(0, 100)))
          }
        }

        override fun onSuccess(result: MinutesUploadResult) {
          executor.execute {
            val latest = tasks[uploading.taskId]
            if (latest == null || latest.terminal) {
              return@execute
            }
            if (result.remoteFileId.isEmpty()) {
              handleRecoverableFailure(
                latest,
                ERROR_UPLOAD_RESPONSE,
                "uploaded remoteFileId is empty"
              )
              return@execute
            }
            // The fileId stored comes from the authorization; the upload result's remoteFileId is
            // only checked for being non-empty. The retry budget is reset before the next step.
            val uploaded = latest.copy(
              state = OfflineMinutesState.COMPLETING_UPLOAD,
              stage = OfflineMinutesStage.UPLOAD,
              progress = 100,
              fileId = authorization.fileId,
              retryCount = 0,
              errorCode = "",
              errorMessage = ""
            )
            update(uploaded)
            createMinutes(uploaded)
          }
        }

        override fun onFailure(errorCode: String, errorMessage: String) {
          executor.execute {
            handleFailureIfActive(uploading.taskId, errorCode, errorMessage)
          }
        }
      }
    )
  }

  private fun createMinutes(task: OfflineMinutesTask) {
    if (isCanceled(task.taskId)) {
      return
    }
    val creating = transition(
      task = task,
      state = OfflineMinutesState.CREATING_MINUTES,
      stage = OfflineMinutesStage.MINUTES_CREATION
    )
    gateway.createMinutes(
      creating.fileId,
      creating.request,
      creating.taskId,
      object : OfflineGatewayCallback<OfflineMinutesReceipt> {
        override fun onSuccess(result: OfflineMinutesReceipt) {
          executor.execute {
            val latest = tasks[creating.taskId]
            if (latest == null || latest.terminal) {
              return@execute
            }
            when {
              // A receipt carrying a minutesId completes the task at once, whatever its async flag
              // says.
              result.minutesId.isNotEmpty() -> complete(
                latest.copy(
                  serverTaskId = result.serverTaskId,
                  minutesId = result.minutesId,
                  resultUrl = result.resultUrl,
                  retryCount = 0
                )
              )
              // An asynchronous receipt needs a serverTaskId; polling then starts after
              // queryIntervalMs.
              result.async && result.serverTaskId.isNotEmpty() -> {
                val processing = latest.copy(
                  state = OfflineMinutesState.PROCESSING,
                  stage = OfflineMinutesStage.MINUTES_QUERY,
                  serverTaskId = result.serverTaskId,
                  retryCount = 0,
                  errorCode = "",
                  errorMessage = ""
                )
                update(processing)
                scheduleQuery(processing.taskId)
              }
              else -> handleRecoverableFailure(
                latest,
                ERROR_MINUTES_RESPONSE,
                "minutes response has no result or async task"
              )
            }
          }
        }

        override fun onFailure(errorCode: String, errorMessage: String) {
          executor.execute {
            handleFailureIfActive(creating.taskId, errorCode, errorMessage)
          }
        }
      }
    )
  }

  private fun queryMinutes(task: OfflineMinutesTask) {
    if (isCanceled(task.taskId)) {
      return
    }
    val processing = transition(
      task = task,
      state = OfflineMinutesState.PROCESSING,
      stage = OfflineMinutesStage.MINUTES_QUERY
    )
    // Runs once per poll; each answer either completes the task, schedules another poll or fails
    // it.
    gateway.queryMinutes(processing.serverTaskId, object : OfflineGatewayCallback<OfflineMinutesQueryResult> {
      override fun onSuccess(result: OfflineMinutesQueryResult) {
        executor.execute {
          val latest = tasks[processing.taskId]
          if (latest == null || latest.terminal) {
            return@execute
          }
          when {
            // A server answer that is neither done nor processing goes straight to FAILED with no
            // retry, using the server's code and message or the defaults when they are empty.
            result.minutesId.isNotEmpty() -> complete(
              latest.copy(
                minutesId = result.minutesId,
                resultUrl = result.resultUrl,
                retryCount = 0
              )
            )
            // retryCount is reset on every processing answer, so polling continues with no limit
            // while the server keeps reporting work in progress.
            result.processing -> {
              val queued = latest.copy(retryCount = 0, errorCode = "", errorMessage = "")
              update(queued)
              scheduleQuery(queued.taskId)
            }
            else -> fail(
              latest,
              result.errorCode.ifEmpty { ERROR_MINUTES_FAILED },
              result.errorMessage.ifEmpty { "minutes generation failed" }
            )
          }
        }
      }

      // A transport failure during polling is retried; because serverTaskId is kept, advance polls
      // again rather than recreating the minutes.
      override fun onFailure(errorCode: String, errorMessage: String) {
        executor.execute {
          val latest = tasks[processing.taskId]
          if (latest == null || latest.terminal) {
            return@execute
          }
          handleRecoverableFailure(latest, errorCode, errorMessage)
        }
      }
    })
  }

  /**
   * Guards callers that reach completion without a minutesId by failing the task instead.
   */
  private fun complete(task: OfflineMinutesTask) {
    if (task.minutesId.isEmpty()) {
      fail(task, ERROR_MINUTES_RESPONSE, "minutesId is empty")
      return
    }
    update(
      task.copy(
        state = OfflineMinutesState.COMPLETED,
        stage = OfflineMinutesStage.NONE,
        progress = 100,
        retryCount = 0,
        errorCode = "",
        errorMessage = ""
      )
    )
  }

  private fun scheduleQuery(taskId: String) {
    // The delayed advance re-reads the task, so a poll scheduled before a cancel finds it canceled
    // and does nothing more.
    executor.schedule({ advance(taskId) }, queryIntervalMs, TimeUnit.MILLISECONDS)
  }

  private fun handleFailureIfActive(taskId: String, errorCode: String, errorMessage: String) {
    val task = tasks[taskId] ?: return
    if (task.terminal) {
      return
    }
    handleRecoverableFailure(task, errorCode, errorMessage)
  }

  private fun handleRecoverableFailure(task: OfflineMinutesTask, errorCode: String, errorMessage: String) {
    // With maxRetryTimes 3 and retryDelayMs 1000, failures one to three are retried after 1000,
    // 2000 and 3000 ms. The fourth gives nextRetry 4, which exceeds 3, so the task fails with
    // retryCount left at 3.
    val nextRetry = task.retryCount + 1
    if (nextRetry > maxRetryTimes) {
      fail(task.copy(retryCount = task.retryCount), errorCode, errorMessage)
      return
    }
    update(
      task.copy(
        retryCount = nextRetry,
        errorCode = errorCode,
        errorMessage = errorMessage
      )
    )
    // Linear backoff: the delay grows with each retry attempt.
    executor.schedule({ advance(task.taskId) }, retryDelayMs * nextRetry, TimeUnit.MILLISECONDS)
  }

  /**
   * Keeps the stage and progress, so observers can see which step the task failed in.
   */
  private fun fail(task: OfflineMinutesTask, errorCode: String, errorMessage: String) {
    update(
      task.copy(
        state = OfflineMinutesState.FAILED,
        errorCode = errorCode,
        errorMessage = errorMessage
      )
    )
  }

  private fun isCanceled(taskId: String): Boolean {
    // An unknown task id counts as not canceled.
    return tasks[taskId]?.state == OfflineMinutesState.CANCELED
  }

  private fun transition(
    task: OfflineMinutesTask,
    state: OfflineMinutesState,
    stage: OfflineMinutesStage,
    progress: Int = task.progress
  ): OfflineMinutesTask {
    // Clears any earlier error on entering the new step and saves it at once, so listeners see
    // each step begin.
    return task.copy(
      state = state,
      stage = stage,
      progress = progress,
      errorCode = "",
      errorMessage = ""
    ).also { update(it) }
  }

  /**
   * Synchronized so the read of the previous snapshot, the map write and the listener calls happen
   * as one unit; listeners therefore run while the lock is held.
   */
  @Synchronized
  private fun update(task: OfflineMinutesTask) {
    val before = tasks[task.taskId]
    // A canceled task only accepts further updates that keep it canceled.
    if (before?.state == OfflineMinutesState.CANCELED && task.state != OfflineMinutesState.CANCELED) {
      return
    }
    // Every accepted snapshot gets a fresh timestamp, which is the sort key used by tasks().
    val updated = task.copy(updatedAt = System.currentTimeMillis())
    tasks[updated.taskId] = updated
    persistAndNotify(updated, before)
  }

  private fun persistAndNotify(task: OfflineMinutesTask, before: OfflineMinutesTask?) {
    store.save(task)
    // State listeners fire on each state change, including a task's first save. Progress listeners
    // need a previous snapshot whose progress differs.
    if (before?.state != task.state) {
      stateListeners.forEach { it.onStateEntered(task, task.state) }
    }
    if (before != null && before.progress != task.progress) {
      progressListeners.forEach { it.onProgressChanged(task, task.progress) }
    }
  }

  // Derives a stable task id from the request id, or from device id and fid when no request id is given.
  private fun taskIdOf(request: OfflineMinutesRequest): String {
    // For example, an empty requestId with deviceId "d1" and fid 42 gives the key "d1:42".
    // nameUUIDFromBytes is deterministic, so the same key maps to the same task id across
    // restarts.
    val key = request.requestId.ifEmpty { "${request.deviceId}:${request.fid}" }
    return "offline-${UUID.nameUUIDFromBytes(key.toByteArray(Charsets.UTF_8))}"
  }

  private fun calculateMd5(file: File): String? {
    return try {
      // MD5 is a required JDK algorithm; the catch below only maps errors to null.
      val digest = MessageDigest.getInstance("MD5")
      file.inputStream().use { input ->
        val buffer = ByteArray(BUFFER_SIZE)
        while (true) {
          val read = input.read(buffer)
          if (read < 0) {
            break
          }
          if (read > 0) {
            digest.update(buffer, 0, read)
          }
        }
      }
      // Each byte is formatted as two lowercase hex digits, with negative bytes shown unsigned,
      // giving a 32-character string.
      digest.digest().joinToString(separator = "") { byte -> "%02x".format(byte) }
    } catch (_: IOException) {
      null
    } catch (_: NoSuchAlgorithmException) {
      null
    }
  }

  private companion object {
    /**
     * Files are read in 64 KiB chunks, so memory use does not grow with file size.
     */
    const val BUFFER_SIZE = 64 * 1024
    const val DEFAULT_MAX_RETRY_TIMES = 3
    const val DEFAULT_RETRY_DELAY_MS = 1_000L
    const val DEFAULT_QUERY_INTERVAL_MS = 2_000L
    /**
     * These codes are stored in errorCode when the service itself detects the failure; gateway and
     * upload failures keep the codes those callbacks pass in.
     */
    const val ERROR_FILE_MISSING = "offline_file_missing"
    const val ERROR_FILE_EMPTY = "offline_file_empty"
    const val ERROR_FILE_SIZE = "offline_file_size_mismatch"
    const val ERROR_FILE_CHECKSUM = "offline_file_checksum"
    const val ERROR_UPLOAD_RESPONSE = "offline_upload_response"
    const val ERROR_MINUTES_RESPONSE = "offline_minutes_response"
    const val ERROR_MINUTES_FAILED = "offline_minutes_failed"
  }
}
