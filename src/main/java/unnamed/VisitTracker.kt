package unnamed

/**
 * One visit of the scheduled-task workspace screen (RustScheduledTaskWorkspaceAdapter.visits): open until
 * close(); numbers the visit, hands out the notice tokens of its failures (each consumed once) and keeps the
 * newest state version it accepted, so older or repeated versions are dropped.
 */
class VisitTracker {
    private var open = true
    private var visit = 1L
    private var nextToken = 0L
    private val tokens = HashSet<Long>()
    private var latestVersion: Long? = null

    fun isOpen(): Boolean = open

    fun currentVisit(): Long = visit

    fun close() {
        open = false
        visit += 1
        tokens.clear()
    }

    /** 0 once the visit is closed or another visit is current. */
    fun noticeToken(visit: Long): Long {
        if (!open || visit != this.visit) return 0L
        nextToken += 1
        tokens += nextToken
        return nextToken
    }

    fun consumeNoticeToken(token: Long): Boolean = tokens.remove(token)

    fun accept(version: Long): Boolean {
        val latest = latestVersion
        if (!open || (latest != null && version <= latest)) return false
        latestVersion = version
        return true
    }

    fun isLatest(version: Long): Boolean = latestVersion == version
}
