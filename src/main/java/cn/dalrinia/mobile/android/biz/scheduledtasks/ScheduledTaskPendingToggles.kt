/*
 * Tracks optimistic enable/disable requests per task id until snapshots of task state settle them.
 * addPending stores the newest request for a task and returns its order number. reconcile,
 * clearSettled and clearAll drop entries against facts or wholesale. removeMatching drops one
 * entry only if its order number still matches.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks
import unnamed.ScheduledTaskToggleFact

/**
 * 按 taskId 记录待定的开关操作：每项带递增 id 与期望启用态，
 * 由快照对账或清理方法解除。
 */
internal class ScheduledTaskPendingToggles {

    /**
     * @property id 由 [addPending] 分配的递增序号。
     * @property desired 乐观期望的启用态。
     * @property observedBusy 是否曾在快照中观测到该任务 busy。
     */
    internal data class Entry(
        val id: Long,
        val desired: Boolean,
        var observedBusy: Boolean = false
    )

    /**
     * One entry per task id, so a later addPending for the same task overwrites the earlier one.
     */
    private val entries = mutableMapOf<String, Entry>()
    private var lastId = 0L

    /**
     * Numbers rise across all tasks and are never reused: toggling A, then B, then A gives 1, 2,
     * 3, and A's entry now holds 3.
     */
    fun addPending(id: String, desired: Boolean): Long {
        lastId++
        entries[id] = Entry(lastId, desired)
        return lastId
    }

    fun getDesiredFor(id: String): Boolean? = entries[id]?.desired

    /** 按快照逐项对账（按 taskId），返回是否有待定项被移除。 */
    fun reconcile(facts: List<ScheduledTaskToggleFact>): Boolean {
        if (entries.isEmpty()) return false
        var changed = false
        // If several facts share a taskId, associateBy keeps the last one.
        val factsById = facts.associateBy { it.taskId }
        val iterator = entries.iterator()
        while (iterator.hasNext()) {
            val (id, entry) = iterator.next()
            val snap = factsById[id]
            when {
                snap == null -> { // 任务已消失：移除
                    iterator.remove()
                    changed = true
                }

                snap.busy -> { // busy：保留，并记下曾观测到 busy
                    entry.observedBusy = true
                }

                // Reached only for a non-busy fact, so an entry once seen busy is dropped even
                // while enabled still differs from desired.
                entry.observedBusy || snap.enabled == entry.desired -> { // 曾 busy 或已与期望一致：移除
                    iterator.remove()
                    changed = true
                }
                // 否则保留
            }
        }
        return changed
    }

    /** 清空所有待定项；返回是否有变化。 */
    fun clearAll(): Boolean {
        if (entries.isEmpty()) return false
        entries.clear()
        return true
    }

    /** 移除 `facts` 中不处于 busy 的任务的待定项；返回是否有变化。 */
    fun clearSettled(facts: List<ScheduledTaskToggleFact>): Boolean {
        if (entries.isEmpty()) return false
        // Entries whose task is missing from facts are removed as well.
        val busyTaskIds = facts.asSequence().filter { it.busy }.map { it.taskId }.toSet()
        val iterator = entries.keys.iterator()
        var changed = false
        while (iterator.hasNext()) {
            if (iterator.next() !in busyTaskIds) {
                iterator.remove()
                changed = true
            }
        }
        return changed
    }

    fun removeMatching(id: String, orderId: Long): Boolean {
        val entry = entries[id]
        // An older order id, from a request since replaced, leaves the newer entry in place.
        if (entry == null || entry.id != orderId) return false
        entries.remove(id)
        return true
    }

    fun desiredStates(): Map<String, Boolean> = entries.mapValues { (_, e) -> e.desired }
}
