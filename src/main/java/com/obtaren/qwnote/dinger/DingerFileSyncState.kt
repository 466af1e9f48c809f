/*
 * Condenses a list of file sync task snapshots into a total, a done count, the task now syncing, a
 * one-based position and the fids still waiting, all computed once at construction.
 */
package com.obtaren.qwnote.dinger

data class DingerFileSyncState(
    val isSyncing: Boolean,
    val transferMode: DingerFileTransferMode?,
    val tasks: List<DingerFileSyncSnapshot>,
    val source: DingerFileSyncSource? = null
) {
    val totalCount: Int = tasks.size
    val completedCount: Int = tasks.count { isTerminal(it.state) }
    /**
     * An empty task list is never finished, even though both counts are zero.
     */
    val isFinished: Boolean = tasks.isNotEmpty() && completedCount == totalCount
    val activeTask: DingerFileSyncSnapshot? = tasks.firstOrNull { it.state == DingerFileSyncTaskState.SYNCING }
    /**
     * With three tasks where two are done and the third is syncing, this gives 3; once all three
     * are done it gives 4, one past the last task.
     */
    val fileIndex: Int = when {
        activeTask != null -> tasks.indexOf(activeTask) + 1
        isFinished -> completedCount + 1
        completedCount >= 1 -> completedCount
        else -> 1
    }
    val pendingFids: List<Long> = tasks
        .filter { !isTerminal(it.state) }
        .map { it.fid }

    companion object {
        val EMPTY = DingerFileSyncState(
            isSyncing = false,
            transferMode = null,
            tasks = emptyList(),
            source = null
        )

        // PENDING and SYNCING are unfinished; a task that succeeded, failed or was cancelled is done.
        private fun isTerminal(state: DingerFileSyncTaskState): Boolean =
            state == DingerFileSyncTaskState.SUCCEEDED ||
                state == DingerFileSyncTaskState.FAILED ||
                state == DingerFileSyncTaskState.CANCELLED
    }
}
