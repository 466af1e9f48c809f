package com.obtaren.qwnote.iot.bluetooth

import com.obtaren.qwnote.iot.callback.Callback
import com.obtaren.qwnote.iot.util.DingerTraceUtils

/**
 * 蓝牙扫描器（多会话版）
 *
 * 内部按 sessionId 维护独立的 ScanSession，多个调用方可同时工作：
 * - 按 sessionId 独立启动/停止扫描
 * - 各会话的结果通过各自的 callback 返回
 *
 * 扫描模式（ScanMode）：
 * - Incremental：边扫边回调
 * - Targeted：扫描指定设备
 * - Periodic：定期批量回调
 */
object BleScanner {
    private const val TAG = "BleScanner"

    /** 所有活跃的扫描会话，key = sessionId */
    private val sessions = LinkedHashMap<String, ScanSession>()

    /**
     * 判断指定会话是否正在扫描
     */
    @Synchronized
    fun isScanning(sessionId: String): Boolean {
        // Synchronized with the writers. It is true while an entry exists, and entries leave the map only
        // through stopScan or stopAll.
        return sessions.containsKey(sessionId)
    }

    // ========== 新 API（显式参数） ==========

    /**
     * 为特定设备扫描
     *
     * @param sessionId     调用方唯一标识
     * @param id            目标设备 id
     * @param timeoutMs     扫描超时（默认 30s）
     * @param callback      扫描回调
     * @param onComplete    扫描完成或超时回调
     */
    @Synchronized
    fun scanForDevice(
        sessionId: String,
        id: String,
        timeoutMs: Long = 30_000L,
        callback: ScanCallback,
        onComplete: (() -> Unit)? = null
    ) {
        val targetedMode = ScanMode.Targeted(id, callback)
        val session = ScanSession(
            sessionId = sessionId,
            sessionType = ScanType.TEMPORARY,
            mode = targetedMode,
            timeoutMs = timeoutMs
        )
        // Replaces any session already stored under this id; the replaced session is stopped
        // here.
        sessions.remove(sessionId)?.stopScan("replaced:$sessionId")
        sessions[sessionId] = session
        session.startScan(reason = "scanForDevice:$id", scanStartedListener = onComplete)
    }

    /**
     *  增量扫描：边扫边回调新设备
     *
     * @param sessionId     调用方唯一标识
     * @param timeoutMs     扫描超时（默认 30s）
     * @param callback      发现设备时触发
     * @param onComplete    超时回调
     */
    @Synchronized
    fun scanIncremental(
        sessionId: String,
        timeoutMs: Long = 30_000L,
        callback: ScanCallback,
        onComplete: (() -> Unit)? = null
    ) {
        val incrementalMode = ScanMode.Incremental(callback)
        val session = ScanSession(
            sessionId = sessionId,
            sessionType = ScanType.TEMPORARY,
            mode = incrementalMode,
            timeoutMs = timeoutMs
        )
        sessions.remove(sessionId)?.stopScan("replaced:$sessionId")
        sessions[sessionId] = session
        session.startScan(reason = "scanIncremental", scanStartedListener = onComplete)
    }

    /**
     * 周期扫描 + 批量回调：定期收集设备并统一回调
     *
     * @param sessionId     调用方唯一标识
     * @param intervalMs    回调触发间隔（默认 3s）
     * @param timeoutMs     扫描超时（默认 30s）
     * @param callback      批量回调
     * @param onComplete    超时回调
     */
    @Synchronized
    fun scanPeriodic(
        sessionId: String,
        intervalMs: Long = 3_000L,
        timeoutMs: Long = 30_000L,
        callback: BatchScanCallback,
        onComplete: (() -> Unit)? = null
    ) {
        val periodicMode = ScanMode.Periodic(intervalMs, callback)
        // Periodic is the only new-API mode registered as LONG_RUNNING; the targeted and
        // incremental scans use TEMPORARY.
        val session = ScanSession(
            sessionId = sessionId,
            sessionType = ScanType.LONG_RUNNING,
            mode = periodicMode,
            timeoutMs = timeoutMs
        )
        sessions.remove(sessionId)?.stopScan("replaced:$sessionId")
        sessions[sessionId] = session
        session.startScan(reason = "scanPeriodic", scanStartedListener = onComplete)
    }

    // ========== 旧 API（向后兼容） ==========

    /**
     * 开始扫描（按 sessionId 独立，会话不存在时创建）
     *
     * @param sessionId     调用方唯一标识
     * @param scanType      扫描类型
     * @param reason        本次调用的触发原因
     * @param callback      结果回调
     * @param onComplete    扫描超时或停止回调
     *
     * @deprecated 使用 [scanForDevice]、[scanIncremental]、[scanPeriodic] 替代
     */
    @Deprecated("Use scanForDevice / scanIncremental / scanPeriodic instead")
    @Synchronized
    fun startScan(
        sessionId: String,
        scanType: ScanType,
        reason: String,
        callback: Callback<Map<String, String>>,
        onComplete: (() -> Unit)? = null
    ) {
        // Reuses an existing session, so a repeat call with the same id keeps the original
        // scanType and skips the creation log.
        val session = sessions.getOrPut(sessionId) {
            DingerTraceUtils.i(TAG, "[startScan] create session=$sessionId type=$scanType reason=$reason")
            ScanSession(sessionId, scanType)
        }
        session.startScanLegacy(reason, callback, onComplete)
    }

    /**
     * 停止所有扫描会话
     *
     * @param reason 停止原因
     */
    @Synchronized
    fun stopAll(reason: String) {
        // The map is copied and cleared first, so stop work that re-enters this object cannot
        // change the map during the loop.
        val snapshot = sessions.values.toList()
        sessions.clear()
        for (session in snapshot) {
            session.stopScan(reason)
        }
    }

    /**
     * 停止指定会话的扫描
     *
     * @param sessionId 调用方唯一标识
     * @param reason    停止原因
     */
    @Synchronized
    fun stopScan(sessionId: String, reason: String) {
        // An unknown id returns without logging. The entry is removed before stopping, so
        // isScanning already reports false.
        val session = sessions.remove(sessionId) ?: return
        DingerTraceUtils.i(TAG, "[stopScan] remove session=$sessionId reason=$reason remaining=${sessions.size}")
        session.stopScan(reason)
    }
}
