/*
 * Tracks upload tasks per file identity in an insertion-ordered map guarded by a single lock, plus
 * a concurrent set of files whose last upload failed. taskQueued adds a PENDING snapshot,
 * uploadStarted and uploadProgress move it to UPLOADING, and taskFinished marks it SUCCEEDED or
 * FAILED, notifies, then drops it. Per-file observers hear Uploading when a file is queued and the
 * final state when it finishes. Task listeners receive a fresh copy of the whole list after each
 * change. Observer and listener callbacks run after the lock has been released.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerFileIdentity
import com.obtaren.qwnote.dinger.DingerFileUploadTaskSnapshot
import com.obtaren.qwnote.dinger.DingerFileUploadTaskState
import com.obtaren.qwnote.dinger.DingerFileUploadTaskStateListener
import com.obtaren.qwnote.dinger.FileUploadObserver
import com.obtaren.qwnote.dinger.FileUploadState
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

internal class FileUploadObservableState {

    private val lock = Any()
    private val taskSnapshots =
        linkedMapOf<DingerFileIdentity, DingerFileUploadTaskSnapshot>()
    private val failedFiles = ConcurrentHashMap.newKeySet<DingerFileIdentity>()
    private val observers = CopyOnWriteArraySet<FileUploadObserver>()
    private val taskStateListeners = CopyOnWriteArraySet<DingerFileUploadTaskStateListener>()

    /**
     * Returns Uploading while a non-terminal snapshot exists, otherwise null. Finished tasks are
     * removed, so the result is also null after completion.
     */
    fun activeState(file: DingerFileIdentity): FileUploadState? = synchronized(lock) {
        val snapshot = taskSnapshots[file]
        snapshot?.takeIf { !DingerFileServiceKt.isTerminal(it.state) }?.let { FileUploadState.Uploading }
    }

    fun addObserver(observer: FileUploadObserver) {
        observers.add(observer)
    }

    fun addTaskStateListener(listener: DingerFileUploadTaskStateListener) {
        taskStateListeners.add(listener)
    }

    fun clearPendingTasks() {
        // Only PENDING tasks are dropped and UPLOADING ones stay; listeners are notified once, and
        // only if something was removed.
        val removed = synchronized(lock) {
            val removed = taskSnapshots.values
                .filter { it.state == DingerFileUploadTaskState.PENDING }
                .map { it.file }
            removed.forEach(taskSnapshots::remove)
            removed
        }
        if (removed.isNotEmpty()) {
            notifyTaskStateChanged()
        }
    }

    fun isUploadFailed(file: DingerFileIdentity): Boolean {
        return file in failedFiles
    }

    fun removeObserver(observer: FileUploadObserver) {
        observers.remove(observer)
    }

    fun removeTaskStateListener(listener: DingerFileUploadTaskStateListener) {
        taskStateListeners.remove(listener)
    }

    fun taskFinished(
        file: DingerFileIdentity,
        state: FileUploadState,
        errorCode: String = "",
        errorMessage: String = "",
    ) {
        // Finish calls for unknown or already-removed files are ignored, so a duplicate finish
        // does not notify twice.
        if (!synchronized(lock) { taskSnapshots.containsKey(file) }) return
        // Any state other than UploadFailed counts as success.
        val terminalState = if (state == FileUploadState.UploadFailed) {
            failedFiles.add(file)
            DingerFileUploadTaskState.FAILED
        } else {
            failedFiles.remove(file)
            DingerFileUploadTaskState.SUCCEEDED
        }
        updateTask(file) {
            it.copy(
                state = terminalState,
                progressPercent = if (terminalState == DingerFileUploadTaskState.SUCCEEDED) {
                    100
                } else {
                    it.progressPercent
                },
                errorCode = errorCode,
                errorMessage = errorMessage,
            )
        }
        notifyStateChanged(file, state)
        // Finished tasks are dropped from the list once listeners have seen the terminal state.
        synchronized(lock) { taskSnapshots.remove(file) }
        notifyTaskStateChanged()
    }

    fun taskQueued(file: DingerFileIdentity) {
        // Re-queuing a file that is still tracked does nothing and sends no notifications.
        val added = synchronized(lock) {
            if (taskSnapshots.containsKey(file)) {
                false
            } else {
                taskSnapshots[file] = DingerFileUploadTaskSnapshot(
                    file = file,
                    state = DingerFileUploadTaskState.PENDING,
                )
                true
            }
        }
        if (added) {
            // Queuing a file afresh clears its earlier failure flag.
            failedFiles.remove(file)
            notifyStateChanged(file, FileUploadState.Uploading)
            notifyTaskStateChanged()
        }
    }

    fun tasks(): List<DingerFileUploadTaskSnapshot> = synchronized(lock) {
        taskSnapshots.values.toList()
    }

    fun uploadProgress(file: DingerFileIdentity, progress: Int) {
        // Progress is clamped, so 150 becomes 100 and -5 becomes 0.
        updateTask(file) {
            it.copy(
                state = DingerFileUploadTaskState.UPLOADING,
                progressPercent = progress.coerceIn(0, 100),
            )
        }
    }

    fun uploadStarted(file: DingerFileIdentity) {
        updateTask(file) { it.copy(state = DingerFileUploadTaskState.UPLOADING) }
    }

    private fun notifyStateChanged(file: DingerFileIdentity, state: FileUploadState) {
        observers.forEach { observer ->
            observer.onFileUploadStateChange(file, state)
        }
    }

    private fun notifyTaskStateChanged() {
        // The list is copied under the lock before any listener runs.
        val snapshots = tasks()
        taskStateListeners.forEach { listener ->
            listener.onFileUploadTasksChanged(snapshots)
        }
    }

    // Listeners are only notified when a known task actually changed.
    private fun updateTask(
        file: DingerFileIdentity,
        transform: (DingerFileUploadTaskSnapshot) -> DingerFileUploadTaskSnapshot,
    ) {
        val changed = synchronized(lock) {
            // Because synchronized is inline, this return leaves updateTask entirely.
            val snapshot = taskSnapshots[file] ?: return
            val updated = transform(snapshot)
            // Data-class equality means reporting the same progress twice yields an equal copy,
            // and the update stops here.
            if (updated == snapshot) return
            taskSnapshots[file] = updated
            true
        }
        if (changed) notifyTaskStateChanged()
    }

}
