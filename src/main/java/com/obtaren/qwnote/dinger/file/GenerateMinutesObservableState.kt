/*
 * Tracks minutes-generation tasks per file and notifies registered listeners when they change.
 * start opens a task in PREPARING, update and restore change its state, and finish records the
 * outcome, publishes it and then removes the task. Both maps share one lock, but listeners are
 * called outside it.
 */
package com.obtaren.qwnote.dinger.file

import com.obtaren.qwnote.dinger.DingerFileIdentity
import com.obtaren.qwnote.dinger.DingerGenerateMinutesTaskSnapshot
import com.obtaren.qwnote.dinger.DingerGenerateMinutesTaskState
import com.obtaren.qwnote.dinger.DingerGenerateMinutesTaskStateListener
import java.util.concurrent.CopyOnWriteArraySet

internal class GenerateMinutesObservableState {
    private val lock = Any()
    private val taskSnapshots = LinkedHashMap<DingerFileIdentity, DingerGenerateMinutesTaskSnapshot>()
    /**
     * This set is kept apart from taskSnapshots, so isGenerationFailed stays true after finish
     * removes the task, until start or restore clears it.
     */
    private val failedFiles = HashSet<DingerFileIdentity>()
    private val listeners = CopyOnWriteArraySet<DingerGenerateMinutesTaskStateListener>()

    /**
     * The list is copied under the lock and listeners run without it, so a listener can call back
     * into this class without blocking on the lock.
     */
    private fun notifyChanged() {
        val tasks = tasks()
        listeners.forEach { it.onGenerateMinutesTasksChanged(tasks) }
    }

    fun addListener(listener: DingerGenerateMinutesTaskStateListener) {
        listeners.add(listener)
    }

    /**
     * For example, start(A) then finish(A, FAILED) sends three lists in turn: one with A in
     * PREPARING, one with A in FAILED, then an empty one.
     */
    fun finish(
        identity: DingerFileIdentity,
        state: DingerGenerateMinutesTaskState,
        message: String = "",
        detail: String = ""
    ) {
        val changed = synchronized(lock) {
            // If the identity is not tracked, finish returns here, with no change and no
            // notification.
            val current = taskSnapshots[identity] ?: return
            if (state == DingerGenerateMinutesTaskState.FAILED) {
                failedFiles.add(identity)
            } else {
                failedFiles.remove(identity)
            }
            // message is stored as errorCode and detail as errorMessage.
            taskSnapshots[identity] = current.copy(state = state, errorCode = message, errorMessage = detail)
            true
        }
        if (!changed) {
            return
        }
        // Publish the final state once, then drop the finished task and publish again.
        notifyChanged()
        synchronized(lock) {
            taskSnapshots.remove(identity)
        }
        notifyChanged()
    }

    fun isGenerating(identity: DingerFileIdentity): Boolean = synchronized(lock) {
        taskSnapshots.containsKey(identity)
    }

    fun isGenerationFailed(identity: DingerFileIdentity): Boolean = synchronized(lock) {
        failedFiles.contains(identity)
    }

    fun removeListener(listener: DingerGenerateMinutesTaskStateListener) {
        listeners.remove(listener)
    }

    fun restore(identity: DingerFileIdentity, state: DingerGenerateMinutesTaskState) {
        val changed = synchronized(lock) {
            // A repeated state changes nothing. Otherwise a new snapshot replaces the old one,
            // which clears its error fields.
            if (taskSnapshots[identity]?.state == state) {
                false
            } else {
                failedFiles.remove(identity)
                taskSnapshots[identity] = DingerGenerateMinutesTaskSnapshot(identity, state)
                true
            }
        }
        if (changed) {
            notifyChanged()
        }
    }

    fun start(identity: DingerFileIdentity): Boolean {
        val started = synchronized(lock) {
            // A second start for a file that is already tracked returns false and sends nothing.
            if (taskSnapshots.containsKey(identity)) {
                false
            } else {
                failedFiles.remove(identity)
                taskSnapshots[identity] = DingerGenerateMinutesTaskSnapshot(
                    file = identity,
                    state = DingerGenerateMinutesTaskState.PREPARING
                )
                true
            }
        }
        if (started) {
            notifyChanged()
        }
        return started
    }

    fun tasks(): List<DingerGenerateMinutesTaskSnapshot> = synchronized(lock) {
        taskSnapshots.values.toList()
    }

    fun update(identity: DingerFileIdentity, state: DingerGenerateMinutesTaskState) {
        val changed = synchronized(lock) {
            // Unknown identities and unchanged states are ignored, so listeners hear only real
            // transitions.
            val current = taskSnapshots[identity] ?: return@synchronized false
            if (current.state == state) {
                false
            } else {
                taskSnapshots[identity] = current.copy(state = state)
                true
            }
        }
        if (changed) {
            notifyChanged()
        }
    }
}
