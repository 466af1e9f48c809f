/*
 * Lists recordings stored on a Dinger device and copies them to local storage over BLE or Wi-Fi.
 * The service tracks each copy as a task and publishes progress to listeners. A sync runs as
 * startSync, then runWhenDeviceIdle (OTA, connection and device status checks), then
 * startSyncWhenIdle, which resumes the persisted pending fids or selects files after lastSyncFid.
 * Next come syncFiles, which checks idle again, and syncFilesWhenIdle, which registers one
 * DingerFileSyncTask per fid. BLE transfers one file at a time, and the success and failure
 * handlers chain the next file; Wi-Fi hands every fid to one WifiTransfer. The task list, guarded
 * by fileSyncTaskLock, and the volatile fileSyncState snapshot rebuilt by updateFileSyncState are
 * the shared state. The top-level functions build list requests, parse list pages and select
 * pending files.
 */
package com.obtaren.qwnote.dinger.file

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.obtaren.qwnote.dinger.BatchSyncListener
import com.obtaren.qwnote.dinger.DingerDeviceFile
import com.obtaren.qwnote.dinger.DingerDeviceFilePage
import com.obtaren.qwnote.dinger.DingerFileSyncAllCompletedEvent
import com.obtaren.qwnote.dinger.DingerFileSyncCompletedEvent
import com.obtaren.qwnote.dinger.DingerFileSyncEventListener
import com.obtaren.qwnote.dinger.DingerFileSyncSnapshot
import com.obtaren.qwnote.dinger.DingerFileSyncSource
import com.obtaren.qwnote.dinger.DingerFileSyncState
import com.obtaren.qwnote.dinger.DingerFileSyncStateListener
import com.obtaren.qwnote.dinger.DingerFileSyncTaskState
import com.obtaren.qwnote.dinger.DingerFileTransferMode
import com.obtaren.qwnote.dinger.DingerLocalMinutesFile
import com.obtaren.qwnote.dinger.DingerSession
import com.obtaren.qwnote.dinger.DingerSyncedFile
import com.obtaren.qwnote.dinger.DtIotDingerCmd
import com.obtaren.qwnote.dinger.WifiTransferListener
import com.obtaren.qwnote.dinger.audiomemo.DingerAudioMemoFileStore
import com.obtaren.qwnote.dinger.wifi.WifiTransfer
import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.connection.ConnectionEnv
import com.obtaren.qwnote.iot.util.DingerTraceUtils
import java.util.concurrent.CopyOnWriteArraySet
import org.json.JSONException
import org.json.JSONObject
import unnamed.FidRange
import com.obtaren.qwnote.iot.connection.DingerAccountService
import com.obtaren.qwnote.dinger.DingerDeviceStatus

/**
 * Coordinates Dinger device file list queries and full/pending file synchronization over BLE or
 * Wi-Fi, publishing sync state and events and persisting synced files.
 */
internal class DingerDeviceFileService(
  private val context: Context,
  internal val session: DingerSession,
  private val fileService: DingerFileServiceImpl,
  private val onLocalFileReady: (DingerSyncedFile) -> Unit,
  private val isOtaActive: () -> Boolean = { false }
) {
  private companion object {
    const val OFFLINE_AUDIO_MEMO_FID = 0L

    /** 每页请求设备文件列表的最大条数 */
    const val FILE_LIST_PAGE_SIZE = 300

    /** 最多拉取页数 */
    const val FILE_LIST_MAX_PAGES = 20

    /**
     * 设备文件列表为空时的返回 code。
     */
    const val CODE_FILE_LIST_EMPTY = 201

    /** 文件列表查询和删除命令接受的成功状态码。 */
    val SUCCESS_CODES = listOf(200, 100, 202, 653, 654)

    /**
     * Error codes passed to Callback.onException or listener.onError, each paired with the MSG_
     * text below it.
     */
    const val ERROR_NOT_CONNECTED = "3"
    const val ERROR_DEVICE_RECORDING = "409"
    const val ERROR_OTA_UPGRADING = "1103"
    const val ERROR_SYNC_BUSY = "4"
    const val ERROR_INVALID_FILE_RANGE = "dinger_invalid_file_range"
    const val MSG_NOT_CONNECTED = "session not connected"
    const val MSG_DEVICE_RECORDING = "device is recording"
    const val MSG_OTA_UPGRADING = "OTA mode, don't execute ble"
    const val MSG_SYNC_BUSY = "file sync busy"

    const val DEVICE_STATUS_IDLE = "idle"

    /**
     * String codes this class creates itself when it cancels, skips or fails a task, rather than
     * codes returned by the device.
     */
    const val ERROR_SYNC_CANCELLED = "dinger_file_sync_cancelled"
    const val MSG_SYNC_CANCELLED = "file sync cancelled"
    const val ERROR_SYNC_SAVE_FAILED = "dinger_file_sync_save_failed"
    const val MSG_SYNC_SAVE_FAILED = "file sync record cannot be saved"
    const val ERROR_SYNC_SKIPPED = "dinger_file_sync_skipped"
    const val MSG_SYNC_SKIPPED = "file sync skipped"

    /**
     * Delay in cancelSync(fid) between a successful BLE cancel and recording the file as skipped,
     * which moves the batch on to the next file.
     */
    const val SKIP_NEXT_DELAY_MS = 300L

    const val TAG = "DingerDeviceFileService"
  }

  // Every path that stops the transfer also sets this to null, so handleWifiConvertResult returns
  // false when no Wi-Fi transfer is running.
  @Volatile
  internal var wifiTransfer: WifiTransfer? = null

  // Set by startWifiTransferWhenIdle and handed to WifiTransfer when syncFilesWhenIdle starts a
  // Wi-Fi batch; cleared by interruptForRecording.
  private var wifiTransferListener: WifiTransferListener? = null
  // Listener of the running batch. It is cleared when the batch completes, is cancelled or is
  // interrupted, so a finished batch gets no further callbacks.
  internal var batchSyncListener: BatchSyncListener? = null

  private val bleTransfer = BleTransfer(session)

  // Published snapshot. Only updateFileSyncState (under fileSyncStateLock) and close write it, and
  // it supplies the transfer mode and source that later calls fall back to.
  @Volatile
  private var fileSyncState: DingerFileSyncState = DingerFileSyncState.Companion.EMPTY
  private val fileSyncStateLock = Any()
  private val fileSyncStateListeners = CopyOnWriteArraySet<DingerFileSyncStateListener>()
  private val fileSyncEventListeners = CopyOnWriteArraySet<DingerFileSyncEventListener>()
  private val fileSyncTaskLock = Any()
  // One task per distinct fid, sorted by ascending fid; a task's position here is the index
  // reported to BatchSyncListener.
  private val fileSyncTasks = mutableListOf<DingerFileSyncTask>()
  // Posts the delayed skip in cancelSync(fid) onto the main thread.
  private val mainHandler = Handler(Looper.getMainLooper())

  // 读取文件列表
  internal fun fetchFileListPage(
    sFid: Long, page: Int,
    merged: LinkedHashMap<Long, DingerDeviceFile>,
    localFiles: Map<Long, DingerLocalMinutesFile>,
    callback: Callback<List<DingerDeviceFile>>
  ){
    // request files after the given fid
    val from = sFid + 1
    // Asks for up to FILE_LIST_PAGE_SIZE files starting after the cursor, with e_fid "0"; for
    // example, sFid 0 gives s_fid "1".
    val payload = JSONObject().put("s_fid", from.toString()).put("e_fid", "0")
        .put("recently", FILE_LIST_PAGE_SIZE)
    val cmd = DtIotDingerCmd.GET_FILE_LIST.cmd
    // The callback receives the cursor, the page index, the accumulated map and the local files,
    // so the paging state travels with the request. The empty-list code is added to the accepted
    // codes.
    session.sendCommand(
      cmd, payload,
      FetchFileListPageCallback(sFid, merged, localFiles, page, this, callback)
      , SUCCESS_CODES + CODE_FILE_LIST_EMPTY
    )
  }

  // Tasks in these three states no longer count as syncing; PENDING and any other state keep the
  // batch active.
  private fun isTerminal(state: DingerFileSyncTaskState): Boolean =
    state == DingerFileSyncTaskState.SUCCEEDED ||
      state == DingerFileSyncTaskState.FAILED ||
      state == DingerFileSyncTaskState.CANCELLED

  fun fetchFileList(fidRange: FidRange, callback: Callback<List<DingerDeviceFile>>) {
    // The range is validated before the OTA and connection checks, so a bad range is reported as
    // ERROR_INVALID_FILE_RANGE even while disconnected.
    if (fidRange.isEmpty() || fidRange.start <= 0) {
      callback.onException(
        ERROR_INVALID_FILE_RANGE,
        "file range is invalid"
      )
      return
    }
    if (isOtaActive.invoke()) {
      callback.onException(ERROR_OTA_UPGRADING, MSG_OTA_UPGRADING)
      return
    }
    if (!session.protocolConnected) {
      callback.onException(ERROR_NOT_CONNECTED, MSG_NOT_CONNECTED)
      return
    }
    val payload = buildDingerDeviceFileRangeRequest(fidRange)
    // The local store is read before the command is sent, so the hasSynced, incognito and encrypt
    // flags reflect local files as they were at request time.
    val localFiles = localFilesByFid()
    DingerTraceUtils.i(TAG,
      "[fetchFileList] sn=${session.sn} " + "range=${fidRange.start}..${fidRange.end}")
    session.sendCommand(DtIotDingerCmd.GET_FILE_LIST.cmd, payload, FetchFileListCallback(callback,
      localFiles), SUCCESS_CODES + CODE_FILE_LIST_EMPTY)
  }

  // Whole-list variant; loadFullSyncFiles, loadPendingSyncFiles and resolveDeviceFiles all go
  // through this overload.
  fun fetchFileList(callback: Callback<List<DingerDeviceFile>>) {
    if (isOtaActive.invoke()) {
      callback.onException(ERROR_OTA_UPGRADING, MSG_OTA_UPGRADING)
      return
    }
    if (!session.protocolConnected) {
      callback.onException(ERROR_NOT_CONNECTED, MSG_NOT_CONNECTED)
      return
    }
    DingerTraceUtils.i(TAG, "[fetchFileList] start sn=${session.sn}")
    // 从首页开始分页拉取全量列表
    fetchFileListPage(0L, 0, LinkedHashMap(), localFilesByFid(), callback)
  }

  /**
   * 按单页 cursor 请求设备文件列表。
   */
  @Throws(JSONException::class)
  fun fetchFilePage(cursor: Long, pageSize: Int, callback: Callback<DingerDeviceFilePage>) {
    if (isOtaActive.invoke()) {
      callback.onException(ERROR_OTA_UPGRADING, MSG_OTA_UPGRADING)
      return
    }
    if (!session.protocolConnected) {
      callback.onException(ERROR_NOT_CONNECTED, MSG_NOT_CONNECTED)
      return
    }
    // A cursor of 0 or less falls back to the current time in epoch seconds as the end fid, so the
    // first page ends at now.
    val payload = buildDingerDeviceFilePageRequest(
      fid = cursor,
      size = pageSize,
      fallbackEndFidExclusive = System.currentTimeMillis() / 1000L
    )
    val localFiles = localFilesByFid()
    DingerTraceUtils.i(TAG,
      "[fetchFilePage] sn=${session.sn} " + "cursor=$cursor pageSize=${payload.optInt("recently")}")
    session.sendCommand(
      DtIotDingerCmd.GET_FILE_LIST.cmd,
      payload,
      FetchFilePageCallback(callback, localFiles),
      SUCCESS_CODES + CODE_FILE_LIST_EMPTY
    )
  }

  // Returns the last published snapshot without taking the state lock; the volatile field makes
  // the latest write visible.
  fun fileSyncState(): DingerFileSyncState = fileSyncState

  fun deleteFile(fid: Long, callback: Callback<Unit>) {
    DingerTraceUtils.i(TAG, "[deleteFile] fid=$fid sn=${session.sn}")
    if (isOtaActive.invoke()) {
      callback.onException(ERROR_OTA_UPGRADING, MSG_OTA_UPGRADING)
      return
    }
    if (!session.protocolConnected) {
      callback.onException(ERROR_NOT_CONNECTED, MSG_NOT_CONNECTED)
      return
    }
    val payload = JSONObject().put("fid", fid.toString())
    // Unlike list queries, the empty-list code is not among the accepted codes for delete.
    session.sendCommand(
      DtIotDingerCmd.FILE_DELETE.cmd, payload,
      DeleteFileCallback(callback), SUCCESS_CODES
    )
  }

  // Looks up the task under the task lock; returns null when no task has this fid.
  private fun fileSyncTask(fid: Long): DingerFileSyncTask? =
    synchronized(fileSyncTaskLock) { fileSyncTasks.firstOrNull { it.fid == fid } }

  // Returns a copy taken under the lock, so callers can iterate while other code changes the live
  // list.
  private fun fileSyncTasks(): List<DingerFileSyncTask> =
    synchronized(fileSyncTaskLock) { fileSyncTasks.toList() }

  /**
   * 拉取设备文件列表，按上次同步位置筛选出待同步文件后回调。
   */
  private fun loadFullSyncFiles(callback: Callback<List<DingerDeviceFile>>) {
    // Fetches the whole device list, then keeps only the files that buildPendingFiles selects
    // relative to the persisted lastSyncFid.
    fetchFileList(object : Callback<List<DingerDeviceFile>> {
      override fun onSuccess(files: List<DingerDeviceFile>) {
        val pending = buildPendingFiles(files)
        DingerTraceUtils.i(
          TAG, "[loadFullSyncFiles] " +
            "lastSyncFid=${fileService.lastSyncFid(session.deviceId)} " +
            "pending=${pending.size} total=${files.size}"
        )
        callback.onSuccess(pending)
      }

      override fun onException(code: String, msg: String) {
        callback.onException(code, msg)
      }
    })
  }

  /**
   * 根据已保存的待同步 fid 列表查询设备文件详情。
   */
  private fun loadPendingSyncFiles(
    fids: List<Long>, callback: Callback<List<DingerDeviceFile>>
  ) {
    DingerTraceUtils.i(TAG, "[loadPendingSyncFiles] pending=${fids.size}")
    // The callback matches the fetched device files against the saved fids; the full list is
    // fetched because this path has no per-fid query.
    fetchFileList(LoadPendingSyncFilesCallback(fids, callback))
  }

  private fun buildPendingFiles(files: List<DingerDeviceFile>): List<DingerDeviceFile> {
    val lastSyncFid = fileService.lastSyncFid(session.deviceId)
    // Files already marked synced, or with fid at or below the stored lastSyncFid, are dropped.
    return selectPendingSyncFiles(files, lastSyncFid)
  }

  private fun createFileSyncState(
    transferMode: DingerFileTransferMode?,
    tasks: List<DingerFileSyncSnapshot>,
    source: DingerFileSyncSource?
  ): DingerFileSyncState {
    // A state is syncing while any task is non-terminal; an empty task list therefore gives
    // syncing = false.
    val syncing = tasks.any { !isTerminal(it.state) }
    return DingerFileSyncState(syncing, transferMode, tasks, source)
  }

  /**
   * 同步设备文件；刷新详情请使用 fetchFileList。
   */
  fun syncFile(
    file: DingerDeviceFile, mode: DingerFileTransferMode,
    listener: BatchSyncListener?, source: DingerFileSyncSource = DingerFileSyncSource.MANUAL
  ) = syncFiles(listOf(file), mode, listener, source)

  /**
   * 按 fid 查询设备文件详情后同步该文件。
   */
  fun syncFile(fid: Long, mode: DingerFileTransferMode, listener: BatchSyncListener?) {
    // The fid is resolved to full device details first. Only the first resolved file is synced,
    // with the default MANUAL source.
    resolveDeviceFiles(listOf(fid), object : Callback<List<DingerDeviceFile>> {
      override fun onSuccess(result: List<DingerDeviceFile>) =
        syncFile(result.first(), mode, listener)

      override fun onException(code: String, msg: String) {
        DingerTraceUtils.i(
          TAG,
          "[fileSync] failed sn=${session.sn} " + "mode=$mode fid=$fid " + "code=$code msg=$msg"
        )
        listener?.onError(code, msg)
      }
    })
  }

  /**
   * 同步设备上指定 FID 列表的文件；先查询设备文件详情再开始同步。
   */
  fun syncFilesByFids(
    fids: List<Long>,
    mode: DingerFileTransferMode,
    listener: BatchSyncListener?,
    source: DingerFileSyncSource = DingerFileSyncSource.MANUAL
  ) {
    // An empty fid list completes at once with 0 of 0 and sends no device command.
    if (fids.isEmpty()) {
      DingerTraceUtils.i(
        TAG,
        "[fileSync] completed sn=${session.sn} mode=$mode success=0 total=0"
      )
      listener?.onAllComplete(0, 0)
      return
    }

    // resolveDeviceFiles removes duplicate fids before the list is fetched; a failed lookup
    // reaches the listener as onError without starting any task.
    resolveDeviceFiles(fids, object : Callback<List<DingerDeviceFile>> {
      override fun onSuccess(files: List<DingerDeviceFile>) =
        syncFiles(files, mode, listener, source)

      override fun onException(code: String, msg: String) {
        DingerTraceUtils.i(
          TAG, "[fileSync] failed sn=${session.sn} " +
            "mode=$mode code=$code msg=$msg"
        )
        listener?.onError(code, msg)
      }
    })
  }

  /**
   * 通过 BLE 接收离线语音备忘录文件。
   */
  fun syncOfflineAudioMemos(callback: Callback<Unit>) {
    DingerTraceUtils.i(TAG, "[offlineAudioMemoSync] request sn=${session.sn}")
    if (isOtaActive.invoke()) {
      DingerTraceUtils.i(
        TAG,
        "[offlineAudioMemoSync] failed sn=${session.sn} " + "code=$ERROR_OTA_UPGRADING"
      )
      callback.onException(ERROR_OTA_UPGRADING, MSG_OTA_UPGRADING)
      return
    }
    if (!session.protocolConnected) {
      DingerTraceUtils.i(TAG, "[offlineAudioMemoSync] failed sn=${session.sn} " + "code=$ERROR_NOT_CONNECTED")
      callback.onException(ERROR_NOT_CONNECTED, MSG_NOT_CONNECTED)
      return
    }
    // Offline memos bypass the task list and fileSyncState; each received file goes straight to
    // the local-file hook.
    bleTransfer.startOfflineAudioMemos(object : Callback<List<DingerSyncedFile>> {
      override fun onSuccess(files: List<DingerSyncedFile>) {
        // The memo store is created only when ConnectionEnv has a context. Without one, files are
        // still passed to onLocalFileReady but are not marked.
        val store = ConnectionEnv.context()?.let { DingerAudioMemoFileStore(it, DingerAccountService.accountId()) }
        files.forEach { file ->
          store?.mark(session.deviceId, file.fid, file.audioPath)
          onLocalFileReady(file)
        }
        DingerTraceUtils.i(
          TAG,
          "[offlineAudioMemoSync] succeeded sn=${session.sn} " + "count=${files.size}"
        )
        callback.onSuccess(Unit)
      }

      override fun onException(code: String, msg: String) {
        DingerTraceUtils.i(
          TAG, "[offlineAudioMemoSync] failed sn=${session.sn} " +
            "code=$code msg=$msg"
        )
        callback.onException(code, msg)
      }
    })
  }

  /**
   * 将 [fid] 移出待同步列表；若它正在通过 BLE 接收则取消，并在短暂延迟后记为跳过。
   */
  fun cancelSync(fid: Long) {
    DingerTraceUtils.i(TAG, "[cancelSync] fid=$fid sn=${session.sn}")
    // The fid leaves the persisted pending list in every case; when it is not the active BLE file,
    // nothing else changes.
    removeFidFromSyncList(fid)
    if (bleTransfer.activeFileFid() == fid) {
      bleTransfer.cancel(object : Callback<Unit> {
        override fun onSuccess(value: Unit) {
          // After the cancel succeeds, the file is failed with the skipped code and wifi = false,
          // so onFileSyncFailed starts the next pending BLE task.
          mainHandler.postDelayed({
            onFileSyncFailed(
              fid,
              ERROR_SYNC_SKIPPED, MSG_SYNC_SKIPPED, false
            )
          }, SKIP_NEXT_DELAY_MS)
        }

        override fun onException(code: String, msg: String) {
          // If the cancel itself fails, the device's code is recorded against the file at once and
          // the batch still advances.
          onFileSyncFailed(fid, code, msg, false)
        }
      })
    }
  }

  /**
   * 取消整批同步任务并清空待同步列表；BLE 传输停止后回调 [callback]。
   */
  fun cancelSync(callback: Callback<Unit>? = null) {
    // Every unfinished task is marked cancelled, and state is published before the list is
    // cleared, so listeners see the CANCELLED snapshots.
    val pending = fileSyncTasks().filterNot { isTerminal(it.snapshot().state) }
    pending.forEach { it.cancel(ERROR_SYNC_CANCELLED, MSG_SYNC_CANCELLED) }
    if (pending.isNotEmpty()) updateFileSyncState()
    // The batch listener is dropped first, so no onAllComplete follows a cancel.
    batchSyncListener = null
    wifiTransfer?.stop()
    wifiTransfer = null
    // With tasks cleared, any late BLE error finds no task, and onFileSyncFailed returns after
    // logging.
    clearSyncTasks()
    // Emptying the persisted list makes the next startSync select files from lastSyncFid instead
    // of resuming this batch.
    fileService.updatePendingSyncFids(session.deviceId, emptyList())
    // The callback fires immediately when BLE is idle; otherwise it fires when bleTransfer.cancel
    // reports back.
    stopBleTransfer(callback)
  }

  fun prepareForUnbind() {
    DingerTraceUtils.i(TAG, "[prepareForUnbind] sn=${session.sn}")
    // stopSync stops both transports without restarting BLE, and the pending list is then emptied
    // for this device.
    stopSync()
    fileService.updatePendingSyncFids(session.deviceId, emptyList())
  }

  fun skipCurrentFile() {
    // Does nothing when no BLE file is being transferred; a Wi-Fi batch cannot be skipped this
    // way.
    bleTransfer.activeFileFid()?.let { fid ->
      DingerTraceUtils.i(TAG, "[skipCurrentFile] fid=$fid sn=${session.sn}")
      cancelSync(fid)
    }
  }

  fun close() {
    wifiTransfer?.stop()
    wifiTransfer = null
    bleTransfer.close()
    clearSyncTasks()
    // The state is reset and the listeners are removed without a final notification.
    fileSyncState = DingerFileSyncState.Companion.EMPTY
    fileSyncStateListeners.clear()
    fileSyncEventListeners.clear()
  }

  fun interruptForRecording() {
    val pending = fileSyncTasks().filterNot {
      isTerminal(it.snapshot().state)
    }
    // The listener is captured before it is cleared, so the recording error can still be delivered
    // after teardown.
    val batchListener = batchSyncListener

    DingerTraceUtils.i(TAG, "[interruptForRecording] sn=${session.sn} pending=${pending.size}")
    bleTransfer.interrupt()
    wifiTransfer?.stop()
    wifiTransfer = null
    batchSyncListener = null
    wifiTransferListener = null
    // Unfinished tasks are cancelled with the recording code 409, and the persisted pending list
    // is left intact for a later resume.
    pending.forEach { it.cancel(ERROR_DEVICE_RECORDING, MSG_DEVICE_RECORDING) }
    if (pending.isNotEmpty()) updateFileSyncState()
    clearSyncTasks()
    // The batch listener hears about the interruption only if some task was still unfinished.
    if (pending.isNotEmpty()) batchListener?.onError(ERROR_DEVICE_RECORDING, MSG_DEVICE_RECORDING)
  }

  fun handleFileSyncResponse(payload: String?) {
    bleTransfer.handleFileSyncResponse(payload)
  }

  fun handleFileProgress(payload: String?) {
    bleTransfer.handleFileProgress(payload)
  }

  fun handleRecordFile(decoded: DingerSyncedFile, legacyEncoding: Boolean): Boolean {
    // Returns true when the active BLE transfer consumed the file. Otherwise the file is saved and
    // completed here as a BLE arrival, and false is returned.
    if (bleTransfer.handleRecordFile(decoded)) return true
    onFileSyncSuccess(decoded, legacyEncoding, false)
    return false
  }

  /**
   * 开始 Wi-Fi 录音传输。
   *
   * 设备繁忙、OTA 或未连接时向 listener 报错。
   */
  fun startWifiTransfer(listener: WifiTransferListener) {
    DingerTraceUtils.i(TAG, "[startWifiTransfer] request sn=${session.sn}")
    // The device must pass the OTA, connection and idle checks before any running sync is replaced
    // by Wi-Fi.
    runWhenDeviceIdle(
      { startWifiTransferWhenIdle(listener) },
      { code, msg ->
        DingerTraceUtils.i(TAG, "[wifiFileSync] failed sn=${session.sn} " + "code=$code msg=$msg")
        listener.onError(code, msg)
      }
    )
  }

  /**
   * 开始同步设备文件：有待同步列表时从中恢复，否则按同步起点整表同步。
   * 使用 [listener] 接收进度回调，用 [mode] 选择 BLE 或 WIFI 传输。
   */
  fun startSync(
    mode: DingerFileTransferMode = DingerFileTransferMode.BLE,
    listener: BatchSyncListener?,
    source: DingerFileSyncSource = DingerFileSyncSource.AUTOMATIC
  ) {
    DingerTraceUtils.i(
      TAG, "[fileSync] request sn=${session.sn} deviceId=${session.deviceId} " +
        "mode=$mode source=$source"
    )
    // This idle check is the first of two; syncFiles checks again once the file list has been
    // fetched.
    runWhenDeviceIdle(
      { startSyncWhenIdle(mode, listener, source) },
      { code, msg ->
        DingerTraceUtils.i(TAG, "[fileSync] failed sn=${session.sn} mode=$mode code=$code msg=$msg")
        listener?.onError(code, msg)
      }
    )
  }

  /**
   * 确认设备未在升级、已连接且空闲后执行 action，否则回调 onError。
   */
  private fun runWhenDeviceIdle(
    action: () -> Unit,
    onError: (String, String) -> Unit
  ) {
    // 设备升级状态优先
    if (isOtaActive.invoke()) {
      onError(ERROR_OTA_UPGRADING, MSG_OTA_UPGRADING)
      return
    }
    // 连接状态其次，如果没有连接也不需要走下一步
    if (!session.protocolConnected) {
      onError(ERROR_NOT_CONNECTED, MSG_NOT_CONNECTED)
      return
    }
    // 最后查询设备状态是否空闲
    // Only the exact audio status "idle" lets the action run; any other is reported as recording
    // (409).
    session.queryDeviceStatus(RunWhenDeviceIdleCallback(action, onError))
  }

  // Failures at this stage reach the listener as onError, and no tasks are registered.
  private fun startSyncWhenIdle(
    mode: DingerFileTransferMode,
    listener: BatchSyncListener?,
    source: DingerFileSyncSource
  ) {
    val pendingFids = fileService.pendingSyncFids(session.deviceId)
    // A non-empty persisted list takes priority. For example, a batch stopped after fid 12 resumes
    // with the remaining saved fids, not a new selection.
    if (pendingFids.isNotEmpty()) {
      // 从待同步列表恢复传输
      loadPendingSyncFiles(
        pendingFids, object : Callback<List<DingerDeviceFile>> {
          override fun onSuccess(files: List<DingerDeviceFile>) =
            syncFiles(files, mode, listener, source)

          override fun onException(code: String, msg: String) {
            DingerTraceUtils.i(
              TAG, "[fileSync] failed sn=${session.sn} " +
                "mode=$mode code=$code msg=$msg"
            )
            listener?.onError(code, msg)
          }
        })
      return
    }
    // Full selection example: with lastSyncFid 100 and unsynced device fids 98, 101 and 105, the
    // batch is 101 and 105.
    loadFullSyncFiles(object : Callback<List<DingerDeviceFile>> {
      override fun onSuccess(result: List<DingerDeviceFile>) =
        syncFiles(result, mode, listener, source)

      override fun onException(code: String, msg: String) {
        DingerTraceUtils.i(
          TAG,
          "[fileSync] failed sn=${session.sn} mode=$mode " + "code=$code msg=$msg"
        )
        listener?.onError(code, msg)
      }
    })
  }

  /**
   * 启动前重新确认设备空闲。
   */
  private fun syncFiles(
    files: List<DingerDeviceFile>,
    mode: DingerFileTransferMode,
    listener: BatchSyncListener?,
    source: DingerFileSyncSource
  ) {
    DingerTraceUtils.i(
      TAG, "[fileSync] request sn=${session.sn} deviceId=${session.deviceId} " +
        "count=${files.size} fids=${files.map { it.fid }} mode=$mode source=$source"
    )
    // The status is queried again after the asynchronous list fetch, so a device that began
    // recording meanwhile is reported as 409 instead of starting.
    runWhenDeviceIdle(
      {
        syncFilesWhenIdle(files, mode, listener, source)
      },
      { code, msg ->
        DingerTraceUtils.i(
          TAG, "[fileSync] syncFiles failed sn=${session.sn} " +
            "mode=$mode code=$code msg=$msg"
        )
        listener?.onError(code, msg)
      }
    )
  }

  /**
   * 校验通过后再登记任务并选择底层传输通道。
   */
  private fun syncFilesWhenIdle(
    files: List<DingerDeviceFile>,
    transferMode: DingerFileTransferMode,
    batchSyncListener: BatchSyncListener?,
    source: DingerFileSyncSource
  ) {
    DingerTraceUtils.i(TAG, "[fileSync] syncFilesWhenIdle sn=${session.sn} mode=$transferMode")
    if (files.isEmpty()) {
      DingerTraceUtils.i(
        TAG, "[fileSync] syncFilesWhenIdle completed sn=${session.sn} " +
          "mode=$transferMode success=0 total=0"
      )
      batchSyncListener?.onAllComplete(0, 0)
      return
    }
    // The batch is rejected as busy while any task remains registered, including finished tasks
    // that have not been cleared yet.
    if (fileSyncTasks.isNotEmpty()) {
      DingerTraceUtils.i(
        TAG,
        "[fileSync] syncFilesWhenIdle failed sn=${session.sn} mode=$transferMode code=$ERROR_SYNC_BUSY"
      )
      batchSyncListener?.onError(
        ERROR_SYNC_BUSY, MSG_SYNC_BUSY
      )
      return
    }

    // The listener is stored on the service because the completion handlers, not this method,
    // report progress and the final totals.
    this.batchSyncListener = batchSyncListener
    submitSyncTasks(files, transferMode, source)

    DingerTraceUtils.i(
      TAG, "[fileSync] start sn=${session.sn} deviceId=${session.deviceId} " +
        "count=${files.size} fids=${files.map { it.fid }} mode=$transferMode source=$source"
    )
    // Wi-Fi receives every fid at once, plus the listener set by startWifiTransfer. BLE starts
    // only the first pending task, and the completion handlers chain the rest.
    if (transferMode == DingerFileTransferMode.WIFI) {
      startWifiTransferInternal(
        context,
        fileSyncTasks().map { it.fid },
        wifiTransferListener
      )
    } else peekPendingSyncTask()?.let { consumePendingBleSyncTasks(it) }
  }

  // Holds the task lock for the whole teardown. It passes false so stopping Wi-Fi does not start a
  // BLE sync, then publishes the emptied state.
  internal fun stopSync() = synchronized(fileSyncTaskLock) {
    stopBleTransfer(null); stopWifiTransfer(false)
    clearSyncTasks(); updateFileSyncState()
  }

  /** 停止 Wi-Fi 传输。
   *
   * @param restartBle 是否随后以 BLE 重新开始同步，默认 true。
   */
  fun stopWifiTransfer(restartBle: Boolean = true) {
    DingerTraceUtils.i(
      TAG,
      "[stopWifiTransfer] sn=${session.sn}, restartBle: $restartBle"
    )
    wifiTransfer?.stop()
    wifiTransfer = null
    // Tasks are cleared before the restart, so syncFilesWhenIdle does not reject the new BLE batch
    // as busy.
    clearSyncTasks()
    updateFileSyncState()
    // The restart uses startSync's default AUTOMATIC source, and it resumes from the persisted
    // pending fids that earlier successes have not removed.
    if (restartBle) startSync(DingerFileTransferMode.BLE, batchSyncListener)
  }

  /** 交给当前 Wi-Fi 传输处理转换结果响应。 */
  fun handleWifiConvertResult(payload: String?): Boolean =
    wifiTransfer?.handleConvertResult(payload) == true

  fun addFileSyncStateListener(listener: DingerFileSyncStateListener) {
    // The listener sets ignore duplicates, and iteration works on a copy, so listeners may
    // unregister during a callback.
    fileSyncStateListeners += listener
  }

  fun removeFileSyncStateListener(listener: DingerFileSyncStateListener) {
    fileSyncStateListeners -= listener
  }

  fun addFileSyncEventListener(listener: DingerFileSyncEventListener) {
    fileSyncEventListeners += listener
  }

  fun removeFileSyncEventListener(listener: DingerFileSyncEventListener) {
    fileSyncEventListeners -= listener
  }

  private fun removeFidFromSyncList(fid: Long) {
    fileService.removePendingSyncFid(session.deviceId, fid)
  }

  private fun consumePendingBleSyncTasks(task: DingerFileSyncTask) {
    // The index is the task's place in the ascending-fid list; start receives it 1-based, so the
    // third of five tasks is sent as 3 of 5.
    val index = fileSyncTasks.indexOf(task)
    val count = fileSyncTasks.size
    DingerTraceUtils.i(TAG, "[fileSync] bleTransfer start index=$index, count = $count, fid = ${task.fid}")
    bleTransfer.start(
      task.fid, index + 1, count,
      object : BleFileTransferListener {
        override fun onFileComplete(
          index: Int, count: Int, file: DingerSyncedFile
        ) = onFileSyncSuccess(file, false, false)

        override fun onFileError(
          fid: Long, index: Int, count: Int, code: String, message: String
        ) = onFileSyncFailed(fid, code, message, false)

        override fun onFileProgress(
          fid: Long, index: Int, count: Int, fileChunk: Int, speedBytesPerSecond: Long
        ) = onFileSyncProgress(fid, fileChunk, speedBytesPerSecond)
      }
    )
  }

  private fun replaceSyncFileList(fids: List<Long>) {
    // The persisted list lets a later startSync resume this batch; successful files are removed
    // from it one at a time.
    fileService.updatePendingSyncFids(session.deviceId, fids)
  }

  private fun clearSyncTasks() =
    synchronized(fileSyncTaskLock) { fileSyncTasks.clear() }

  private fun submitSyncTasks(
    files: List<DingerDeviceFile>, mode: DingerFileTransferMode, source: DingerFileSyncSource
  ) {
    // Example: files with fids 7, 3, 7 give tasks 3 and 7. The persisted list receives the fids as
    // given.
    val unique = files.distinctBy { it.fid }.sortedBy { it.fid }
    replaceSyncFileList(files.map { it.fid })
    unique.forEach { fileSyncTasks += DingerFileSyncTask(it) }
    // Records the mode and source of the batch; later updates without arguments keep them.
    updateFileSyncState(mode, source)
  }

  // The lowest-fid task still in PENDING is the next one BLE should transfer.
  private fun peekPendingSyncTask(): DingerFileSyncTask? =
    fileSyncTasks.firstOrNull { it.snapshot().state == DingerFileSyncTaskState.PENDING }

  internal fun onFileSyncProgress(fid: Long, chunk: Int, speed: Long) {
    // Progress for a fid without a registered task is ignored.
    fileSyncTask(fid)?.takeIf { fileSyncTasks.indexOf(it) >= 0 }?.let {
      it.onProgress(fid, chunk, speed)
      // The index here is 0-based, unlike the 1-based index given to bleTransfer.start.
      batchSyncListener?.onFileProgress(fid, fileSyncTasks.indexOf(it), fileSyncTasks.size, chunk)
      updateFileSyncState()
    }
  }

  internal fun onFileSyncSuccess(file: DingerSyncedFile, legacy: Boolean, wifi: Boolean) {
    val fid = file.fid
    // The file is saved before anything else; a null record turns the arrival into a failure with
    // the save-failed code.
    val record = fileService.saveSyncedFile(session.deviceId, file, legacy)
    DingerTraceUtils.i(TAG, "[fileSync] onFileSyncSuccess sn=${session.sn} fid=$fid saved=${record != null}")
    if (record == null) {
      onFileSyncFailed(
        fid,
        ERROR_SYNC_SAVE_FAILED, MSG_SYNC_SAVE_FAILED, wifi
      ); return
    }
    // onLocalFileReady fires only after the record has been saved.
    onLocalFileReady(file); completeFileSyncSuccess(fid, file, wifi)
  }

  private fun completeFileSyncSuccess(fid: Long, file: DingerSyncedFile, wifi: Boolean) {
    val task = fileSyncTask(fid)
    val mode = if (wifi) DingerFileTransferMode.WIFI else DingerFileTransferMode.BLE
    // A file without a task, such as one delivered outside a batch, is reported with the AUTOMATIC
    // source.
    val source = if (task == null) DingerFileSyncSource.AUTOMATIC else fileSyncState.source
    fileService.completeSyncRecord(session.deviceId, fid)
    removeFidFromSyncList(fid); publishFileSyncCompleted(fid, mode, source)
    // An untracked file gets a single-fid all-completed event and does not touch the batch's
    // listener or progress.
    if (task == null) {
      publishFileSyncAllCompleted(listOf(fid), mode, source)
      DingerTraceUtils.i(
        TAG,
        "[fileSync] success sn=${session.sn} deviceId=${session.deviceId} fid=$fid " + "mode=${fileSyncState.transferMode} source=${fileSyncState.source}"
      )
      return
    }
    val index = fileSyncTasks.indexOf(task)
    // Progress is set to 100 while keeping the last measured speed, so the final snapshot shows a
    // full file.
    task.onProgress(fid, 100, task.snapshot().speedBytesPerSec)
    task.onSuccess(file)
    DingerTraceUtils.i(
      TAG,
      "[fileSync] success sn=${session.sn} deviceId=${session.deviceId} fid=$fid " + "mode=${fileSyncState.transferMode} source=${fileSyncState.source}"
    )
    batchSyncListener?.onFileComplete(index, fileSyncTasks.size, file); updateFileSyncState()
    val next = peekPendingSyncTask()
    // Over Wi-Fi the transfer itself delivers the remaining fids; over BLE the next pending task
    // is started here.
    if (next == null) onFileSyncAllCompleted(); else if (!wifi) consumePendingBleSyncTasks(next)
  }

  private fun onFileSyncFailed(fid: Long, code: String, msg: String, wifi: Boolean) {
    val task = fileSyncTask(fid)
    DingerTraceUtils.i(
      TAG, "[fileSync] failed sn=${session.sn} " +
        "deviceId=${session.deviceId} fid=$fid mode=${fileSyncState.transferMode} " +
        "source=${fileSyncState.source} code=$code msg=$msg"
    )
    // A failure for a fid without a task is only logged, and no listener is told.
    val task1 = task ?: return
    val index = fileSyncTasks.indexOf(task1)
    if (index < 0) return
    task1.fail(code, msg)
    batchSyncListener?.onFileError(task1.fid, index, fileSyncTasks.size, code, msg)
    updateFileSyncState()
    val next = peekPendingSyncTask()
    // Same chaining as on success, so one failed file does not stop the rest of a BLE batch.
    if (next == null) onFileSyncAllCompleted(); else if (!wifi) consumePendingBleSyncTasks(next)
  }

  private fun onFileSyncAllCompleted() {
    val tasks = fileSyncTasks()
    val successFids = tasks.filter {
      it.snapshot().state == DingerFileSyncTaskState.SUCCEEDED
    }.map { it.fid }
    val failed = tasks.count { it.snapshot().state == DingerFileSyncTaskState.FAILED }
    // Throws IllegalStateException when no transfer mode was ever recorded; submitSyncTasks
    // normally sets it when a batch starts.
    val transferMode = fileSyncState.transferMode ?: error(
      "file sync transfer mode is missing when the batch completes"
    )
    val source = fileSyncState.source

    DingerTraceUtils.i(
      TAG, "[fileSync] onFileSyncAllCompleted sn=${session.sn} " +
        "success=${successFids.size} failed=$failed total=${tasks.size}"
    )
    // The total counts every task, so 5 tasks with 3 succeeded and 2 failed give onAllComplete(3,
    // 5).
    batchSyncListener?.onAllComplete(successFids.size, tasks.size)
    batchSyncListener = null
    // The event carries only the succeeded fids, and clearing the tasks afterwards lets the next
    // batch pass the busy check.
    publishFileSyncAllCompleted(successFids, transferMode, source)
    clearSyncTasks()
  }

  private fun startWifiTransferInternal(
    context: Context,
    fids: List<Long>,
    listener: WifiTransferListener?
  ) {
    // The source is read once for the error log, with AUTOMATIC when no batch source has been
    // recorded.
    val source = fileSyncState.source ?: DingerFileSyncSource.AUTOMATIC
    // Any earlier Wi-Fi transfer is stopped before a new one replaces it.
    wifiTransfer?.stop()
    val transfer = WifiTransfer(
      context,
      session,
      DingerLocalFileRepository.recordAudioDir(context),
      object : WifiTransferListener {
        override fun onConnected() {
          listener?.onConnected()
        }

        // Returns false when no outer listener was given.
        override fun onManualConnectionRequired(ssid: String, password: String): Boolean =
          listener?.onManualConnectionRequired(ssid, password) ?: false

        override fun onAllComplete() {
          listener?.onAllComplete()
        }

        override fun onFileProgress(fid: Long, progress: Int, speedBps: Long) {
          listener?.onFileProgress(fid, progress, speedBps)
        }

        override fun onFileComplete(dinger: DingerSyncedFile) {
          // The file is saved and its task advanced before the outer listener hears of it.
          onFileSyncSuccess(dinger, false, true)
          listener?.onFileComplete(dinger)
        }

        override fun onError(code: String, message: String) {
          DingerTraceUtils.i(TAG, "[wifiTransfer] onError sn=${session.sn}")
          DingerTraceUtils.i(TAG, "[fileSync] failed sn=${session.sn} mode=WIFI source=$source code=$code msg=$message")
          // The error is recorded against the first task, the lowest fid. With no tasks, the
          // handler returns before notifying the outer listener.
          onFileSyncFailed(fileSyncTasks().firstOrNull()?.fid ?: return, code, message, true)
          listener?.onError(code, message)

          val tasks = fileSyncTasks()
          val pending = tasks.any { !isTerminal(it.snapshot().state) }
          // When every task is terminal, the batch has already completed through onFileSyncFailed
          // and nothing more is done.
          if (!pending) return
          // Otherwise Wi-Fi is stopped and the remaining persisted fids restart over BLE.
          stopWifiTransfer(true)
        }
      }
    )
    // Assigned before start, so handleWifiConvertResult can reach the transfer from the moment it
    // begins.
    wifiTransfer = transfer
    transfer.start(fids)
  }

  private fun stopBleTransfer(callback: Callback<Unit>?) {
    DingerTraceUtils.i(TAG, "[stopBleTransfer] sn=${session.sn} pending=${fileSyncTasks().size}")
    // With BLE idle, the callback succeeds at once instead of waiting for a cancel.
    if (!bleTransfer.isActive()) {
      callback?.onSuccess(Unit)
      return
    }
    bleTransfer.cancel(callback)
  }

  private fun startWifiTransferWhenIdle(listener: WifiTransferListener) {
    // The current source is captured before stopSync tears the batch down.
    val source = fileSyncState.source ?: DingerFileSyncSource.AUTOMATIC
    // stopSync halts any BLE batch and clears tasks but keeps the persisted pending fids, so an
    // interrupted BLE batch resumes over Wi-Fi.
    stopSync()
    wifiTransferListener = listener
    startSync(DingerFileTransferMode.WIFI, batchSyncListener, source)
  }

  private fun resolveDeviceFiles(
    fids: List<Long>, callback: Callback<List<DingerDeviceFile>>
  ) {
    // Duplicate fids are removed before the lookup, so each file is matched once.
    val normalizedFids = fids.distinct()
    fetchFileList(ResolveDeviceFilesCallback(normalizedFids, callback))
  }

  private fun localFilesByFid(): Map<Long, DingerLocalMinutesFile> =
    fileService.localFiles(session.deviceId).associateBy { it.fid }

  // The default source is read from the state at call time, not when the batch began.
  private fun publishFileSyncCompleted(fid: Long, mode: DingerFileTransferMode, source: DingerFileSyncSource? = fileSyncState.source) {
    val event = DingerFileSyncCompletedEvent(session.deviceId, fid, mode, source)
    fileSyncEventListeners.forEach { it.onFileSyncCompleted(event) }
  }

  private fun publishFileSyncAllCompleted(
    fids: List<Long>, mode: DingerFileTransferMode, source: DingerFileSyncSource? = fileSyncState.source
  ) {
    val event = DingerFileSyncAllCompletedEvent(session.deviceId, fids, mode, source)
    fileSyncEventListeners.forEach { it.onFileSyncAllCompleted(event) }
  }

  private fun updateFileSyncState(
    mode: DingerFileTransferMode? = null, source: DingerFileSyncSource? = null
  ) {
    val tasks = fileSyncTasks()
    // Null arguments keep the previous mode and source, so progress updates do not erase the batch
    // settings.
    val next = createFileSyncState(mode ?: fileSyncState.transferMode, tasks.map {
      it.snapshot() }, source ?: fileSyncState.source
    )
    synchronized(fileSyncStateLock) { fileSyncState = next }
    // Listeners are called outside the lock, on whichever thread caused the change.
    fileSyncStateListeners.forEach { it.onFileSyncStateChanged(next) }
  }
}

/**
 * Bounds applied to the page size in page requests.
 */
const val DINGER_DEVICE_FILE_MIN_PAGE_SIZE = 1
const val DINGER_DEVICE_FILE_MAX_PAGE_SIZE = 300

fun buildDingerDeviceFilePageRequest(
    fid: Long,
    size: Int,
    fallbackEndFidExclusive: Long
): JSONObject {
    // A cursor of 0 or less is replaced by the fallback; the request always starts at s_fid "1"
    // and ends at this fid.
    val endFid = fid.takeIf { it > 0L } ?: fallbackEndFidExclusive
    return JSONObject()
        .put("s_fid", "1")
        .put("e_fid", endFid.toString())
        .put("recently", size.coerceIn(DINGER_DEVICE_FILE_MIN_PAGE_SIZE, DINGER_DEVICE_FILE_MAX_PAGE_SIZE))
}

fun buildDingerDeviceFileRangeRequest(range: FidRange): JSONObject {
    // Number of fids covered by the range, counting both ends, capped at the max page size.
    val span = range.endExclusive - range.startInclusive
    // Example: start 10 and end 20 give span 10 and recently 11; a span of 299 or more is capped
    // at 300.
    val recently = if (span >= DINGER_DEVICE_FILE_MAX_PAGE_SIZE - 1L) {
        DINGER_DEVICE_FILE_MAX_PAGE_SIZE
    } else {
        (span + 1L).toInt()
    }
    return JSONObject()
        .put("s_fid", range.startInclusive.toString())
        .put("e_fid", range.endExclusive.toString())
        .put("recently", recently)
}

fun parseDingerDeviceFilePage(
    json: JSONObject?,
    localFilesByFid: Map<Long, DingerLocalMinutesFile>
): DingerDeviceFilePage {
    val filesByFid = linkedMapOf<Long, DingerDeviceFile>()
    val fileList = json?.optJSONArray("fileList")
    if (fileList != null) {
        for (index in 0 until fileList.length()) {
            // Entries that are not JSON objects are skipped.
            val item = fileList.optJSONObject(index) ?: continue
            val fid = item.optLong("fid")
            val duration = item.optLong("duration")
            // Entries with a non-positive fid or duration are dropped, and missing keys read as 0.
            if (fid <= 0L || duration <= 0L) {
                continue
            }
            val localFile = localFilesByFid[fid]
            // A repeated fid overwrites the earlier entry. A file counts as synced if the device
            // says so or a local copy exists.
            filesByFid[fid] = DingerDeviceFile(
                fid = fid,
                durationSec = duration,
                hasSynced = item.optBoolean("hasSynced") || localFile != null,
                isIncognitoMode = localFile?.isIncognitoMode == true,
                isEncrypt = localFile?.isEncrypted == true
            )
        }
    }
    // Example: fids 50, 42 and 47 give the order 50, 47, 42 and cursor 42; an empty page gives
    // cursor 0 and hasMore only when haveMore is true.
    val files = filesByFid.values.sortedByDescending { it.fid }
    return DingerDeviceFilePage(
        files = files,
        cursor = files.lastOrNull()?.fid ?: 0L,
        hasMore = json?.optBoolean("haveMore") == true
    )
}

fun selectPendingSyncFiles(
    files: List<DingerDeviceFile>,
    lastSyncFid: Long
): List<DingerDeviceFile> {
    // Example: lastSyncFid 100 and unsynced fids 105, 101, 105 and 99 give 101 and 105,
    // deduplicated and in ascending order.
    return files
        .asSequence()
        .filter { !it.hasSynced }
        .filter { it.fid > lastSyncFid }
        .distinctBy(DingerDeviceFile::fid)
        .sortedBy { it.fid }
        .toList()
}
