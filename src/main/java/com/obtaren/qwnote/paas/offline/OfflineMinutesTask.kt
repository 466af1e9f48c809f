/*
 * Immutable snapshot of one offline minutes task, carrying its request together with state, stage,
 * progress, file and server IDs, retry count and error details. updatedAt defaults to createdAt,
 * so a new snapshot starts with both timestamps equal.
 */
package com.obtaren.qwnote.paas.offline

/**
 * 离线会议纪要任务的状态快照。
 */
data class OfflineMinutesTask(
    val taskId: String,
    val request: OfflineMinutesRequest,
    val state: OfflineMinutesState,
    val stage: OfflineMinutesStage = OfflineMinutesStage.NONE,
    /** 任务进度。 */
    val progress: Int = 0,
    val checksum: String = "",
    val actualSizeBytes: Long = 0L,
    val fileId: String = "",
    val serverTaskId: String = "",
    val minutesId: String = "",
    val resultUrl: String = "",
    val retryCount: Int = 0,
    val errorCode: String = "",
    val errorMessage: String = "",
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = createdAt
) {
    /**
     * True only for COMPLETED, FAILED and CANCELED, and false for any other state.
     */
    val terminal: Boolean
        get() = state == OfflineMinutesState.COMPLETED ||
            state == OfflineMinutesState.FAILED ||
            state == OfflineMinutesState.CANCELED

    fun resultOrNull(): OfflineMinutesResult? {
        // A COMPLETED task with an empty minutesId still yields null, so a result is built only
        // when both hold.
        if (state != OfflineMinutesState.COMPLETED || minutesId.isEmpty()) return null
        return OfflineMinutesResult(minutesId = minutesId, resultUrl = resultUrl)
    }
}
