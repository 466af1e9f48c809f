/*
 * Runs download requests on a fixed-size thread pool and collapses identical pending requests onto
 * one task id. enqueue derives a key from the URL and destination label, reuses the id if that key
 * is already pending, and otherwise stores a QUEUED record before handing the work to the pool. A
 * shared lock guards the key-to-id map and the active-id set, which both enqueue's worker and
 * markActive/isActive use. A separate atomic counter tracks queued-or-running jobs so that
 * awaitIdle can poll for completion. shutdown waits for the pool on the caller's thread, while
 * shutdownInBackground waits on its own thread and then runs a callback.
 */
package cn.dalrinia.mobile.android.base.download

import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import unnamed.DownloadRequest2
import unnamed.DownloadTaskRecord
import unnamed.DownloadTaskRecords

internal class DownloadScheduler(
    poolSize: Int,
    private val taskDao: DownloadTaskRecords,
    private val downloader: (DownloadRequest2, String) -> Unit,
) {
    private val lock = Any()
    /**
     * Holds one entry per pending key; the worker's finally block removes it, so the same request
     * made after completion gets a new id.
     */
    private val idByKey = HashMap<String, String>()
    private val activeIds = HashSet<String>()
    private val pendingCount = AtomicInteger(0)
    /**
     * Core and max sizes are equal and the queue is unbounded, so the pool never grows past
     * poolSize and extra jobs wait in the queue.
     */
    private val executor = ThreadPoolExecutor(
        poolSize,
        poolSize,
        0L,
        TimeUnit.MILLISECONDS,
        LinkedBlockingQueue(),
        DownloadThreadFactory,
    )

    internal val keyCount: Int
        get() = synchronized(lock) { idByKey.size }

    /**
     * Polls every 5 ms. For example, a 1-second timeout sets the deadline 1000 ms ahead, and the
     * method returns false if jobs are still counted at that point.
     */
    internal fun awaitIdle(timeout: Long, unit: TimeUnit): Boolean {
        val deadline = System.currentTimeMillis() + unit.toMillis(timeout)
        while (pendingCount.get() > 0) {
            if (System.currentTimeMillis() >= deadline) {
                return false
            }
            Thread.sleep(POLL_INTERVAL_MILLIS)
        }
        return true
    }

    internal fun markActive(id: String) {
        synchronized(lock) {
            activeIds.add(id)
        }
    }

    /**
     * The NUL separator keeps pairs apart, so url "a" with label "bc" gives a different key from
     * url "ab" with label "c".
     */
    internal fun keyOf(request: DownloadRequest2): String = request.url + '\u0000' + DestinationLabelKt.toLabel(request.destination)

    internal fun isActive(id: String): Boolean = synchronized(lock) { id in activeIds }

    internal fun buildTask(request: DownloadRequest2, id: String): DownloadTaskRecord {
        return DownloadTaskRecord(
            id = id,
            url = request.url,
            fileName = request.fileName.orEmpty(),
            mimeType = request.mimeType,
            destination = DestinationLabelKt.toLabel(request.destination),
            downloadedBytes = 0L,
            totalBytes = -1L,
            status = DownloadStatus.QUEUED,
            createdAt = System.currentTimeMillis(),
        )
    }

    internal fun shutdown() {
        executor.shutdown()
        executor.awaitTermination(AWAIT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
    }

    internal fun shutdownInBackground(callback: () -> Unit = {}) {
        executor.shutdown()
        Thread({
            // Each wait lasts at most 10 s, and the loop repeats until the executor terminates, so
            // the callback runs only after every queued job has finished.
            while (!executor.awaitTermination(AWAIT_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
                // Keep waiting until the executor has fully terminated.
            }
            callback()
        }, "qw-download-close").start()
    }

    internal fun enqueue(request: DownloadRequest2): String {
        val key = keyOf(request)
        val id = synchronized(lock) {
            // An identical request that is still pending keeps its id and is not queued again.
            idByKey[key]?.let { return it }
            UUID.randomUUID().toString().also { idByKey[key] = it }
        }
        taskDao.put(buildTask(request, id))
        // The count is raised before execute so that awaitIdle cannot see zero while this job is
        // still only queued.
        pendingCount.incrementAndGet()
        executor.execute {
            try {
                // An id marked through markActive before the job runs causes the downloader call
                // to be skipped, but cleanup still happens.
                if (!isActive(id)) {
                    downloader(request, id)
                }
            } finally {
                synchronized(lock) {
                    idByKey.remove(key)
                    activeIds.remove(id)
                }
                pendingCount.decrementAndGet()
            }
        }
        return id
    }

    private object DownloadThreadFactory : ThreadFactory {
        override fun newThread(runnable: Runnable): Thread {
            return Thread(runnable, "qw-download")
        }
    }

    private companion object {
        const val POLL_INTERVAL_MILLIS = 5L
        const val AWAIT_TIMEOUT_SECONDS = 10L
    }
}
