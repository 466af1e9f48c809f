/*
 * Routes log records to a native writer and moves writing to a background queue once a write has
 * been seen to be slow. logThrottled writes on the caller's thread and times the call. A write of
 * 500 ms or more sets the V2 flag and stores a timestamp in the PreferenceForAppStart preferences.
 * After that, throttleLog hands each record to a one-thread executor, and while that executor's
 * backlog is large it drops records, with warning records marking the pause and the resume. The
 * flags live in companion fields, so every caller in the process shares them.
 */
package com.alibaba.dingtalk.holmes.compat

import android.content.Context
import android.os.SystemClock
import com.alibaba.dingtalk.holmes.jni.HolmesJni.INSTANCE as HolmesJni
import com.alibaba.dingtalk.holmesinterface.HolmesLevel
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.androidutils.HandlerUtils
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * 日志写入 ANR 治理兼容层：写入过慢时开启修复标志，之后改由单线程池异步写入。
 */
class HolmesLogANRCompat {

    companion object {

        private const val TAG = "HolmesLogANRCompat"
        private const val LOG_FIX_KEY = "HolmesLogANRFix"
        private const val LOG_FIX_V2_KEY = "HolmesLogANRFixV2"
        private const val SLOW_LOG_MS = 500
        private const val QUEUE_PAUSE_SIZE = 5000
        private const val QUEUE_RESUME_SIZE = 2000
        /**
         * Seven days in milliseconds (7 × 24 × 60 × 60 × 1000 = 604,800,000), small enough that
         * the Int product does not overflow before toLong. A stored V2 timestamp older than this
         * no longer turns the async path on.
         */
        private val MAX_FIX_AGE_MS = (7 * 24 * 60 * 60 * 1000).toLong()

        private val mainThreadFlag = ThreadLocal<Boolean>()
        /**
         * Null until read from preferences or set by enableLogFix; it acts as a cache, so the
         * stored value is read at most once per process.
         */
        private var fixEnabled: Boolean? = null
        /**
         * Same as fixEnabled, but for the V2 preference.
         */
        private var fixV2Active: Boolean? = null
        /**
         * Set once the backlog reaches QUEUE_PAUSE_SIZE and cleared once it is back down to
         * QUEUE_RESUME_SIZE; read and written only inside the synchronized throttleLog.
         */
        private var logPaused = false

        private val threadPoolLazy = lazy {
            // One core and one maximum thread over an unbounded queue, so posted writes run one at
            // a time in the order they were posted; the lazy holder creates the executor only on
            // the first async write or queue-size check.
            ThreadPoolExecutor(1, 1, 0, TimeUnit.MILLISECONDS,
                LinkedBlockingQueue<Runnable>(), ThreadFactory { runnable -> Thread(runnable, TAG) })
        }

        private fun writeLog(time: Long, tagName: String, threadName: String, level: HolmesLevel,
                             tag: String, threadId: Int, threadType: String, message: String) =
            HolmesJni.holmesLog(time, tagName, threadName, level.value, tag, threadId, threadType, message)

        /** 写入耗时超过阈值时开启修复标志。 */
        fun markSlowLog(start: Long, end: Long) {
            // The comparison is inclusive, so exactly 500 ms counts as slow: start 1000 and end
            // 1500 turn the fix on.
            if (end - start >= SLOW_LOG_MS) enableLogFix()
        }

        fun markSlowLogV2(start: Long, end: Long) {
            if (end - start >= SLOW_LOG_MS) enableLogFixV2()
        }

        private fun getLogThread(): com.alibaba.doraemon.threadpool.Thread =
            (Doraemon.getArtifact("THREAD") as com.alibaba.doraemon.threadpool.Thread).also { it.addThread2Group(TAG) }

        private fun getThreadPoolExecutor(): ThreadPoolExecutor {
            return threadPoolLazy.value
        }

        fun logThrottled(
            time: Long, tagName: String, threadName: String, level: HolmesLevel,
            tag: String, threadId: Int, threadType: String, message: String,
        ) {
            // When the V2 window is active, every record goes through the throttled async path;
            // otherwise the write runs on the caller's thread and is timed with uptimeMillis,
            // which wall-clock changes do not affect.
            if (loadFixV2Active()) {
                throttleLog(time, tagName, threadName, level, tag, threadId, threadType, message)
            } else {
                val start = SystemClock.uptimeMillis()
                writeLog(time, tagName, threadName, level, tag, threadId, threadType, message)
                // A slow write sets fixV2Active at once, so later calls in this process already
                // take the async branch.
                markSlowLogV2(start, SystemClock.uptimeMillis())
            }
        }

        /** 队列积压过多时暂停日志，回落后恢复。 */
        @Synchronized
        fun throttleLog(
            time: Long, tagName: String, threadName: String, level: HolmesLevel,
            tag: String, threadId: Int, threadType: String, message: String,
        ) {
            val thread = Thread.currentThread()
            // The size counts only records still waiting, not the one being written.
            val queueSize = getThreadPoolExecutor().queue.size
            if (queueSize < QUEUE_PAUSE_SIZE) {
                if (logPaused) {
                    // Hysteresis: after a pause, records are dropped, not queued, until the
                    // backlog is at or below 2000; for example, a size of 3000 still returns here,
                    // and a size of 2000 resumes.
                    if (queueSize > QUEUE_RESUME_SIZE) return
                    logPaused = false
                    // The resume warning is posted ahead of the record that triggered it, so it is
                    // written first.
                    postLog(time, "holmes", "holmes", HolmesLevel.HolmesLevelWarning, "",
                        0, "", "[T:${thread.id}] resume main thread log, queueSize=$queueSize")
                }
                postLog(time, tagName, threadName, level, tag, threadId, threadType, message)
            } else {
                // Only the first record over the limit posts the pause warning; that record and
                // every later one are discarded while paused.
                if (!logPaused) {
                    logPaused = true
                    postLog(time, "holmes", "holmes", HolmesLevel.HolmesLevelWarning, "",
                        0, "", "[T:${thread.id}] pause main thread log, queueSize=$queueSize")
                }
            }
        }

        private fun postLog(time: Long, tagName: String, threadName: String, level: HolmesLevel,
                            tag: String, threadId: Int, threadType: String, message: String) =
            getThreadPoolExecutor().execute {
                writeLog(time, tagName, threadName, level, tag, threadId, threadType, message)
            }

        /** 将日志线程组的并发数限制为 1。 */
        fun configureLogThread() {
            val logThread = Doraemon.getArtifact("THREAD") as com.alibaba.doraemon.threadpool.Thread
            logThread.addThread2Group(TAG)
            logThread.setGroupConcurrents(1)
        }

        private fun loadFixEnabled(): Boolean {
            if (fixEnabled == null) {
                val context = Doraemon.sContext
                if (context != null) {
                    fixEnabled = context.getSharedPreferences("PreferenceForAppStart", Context.MODE_PRIVATE)
                        .getBoolean(LOG_FIX_KEY, false)
                }
            }
            return fixEnabled ?: false
        }

        private fun loadFixV2Active(): Boolean {
            if (fixV2Active == null) {
                val context = Doraemon.sContext
                if (context != null) {
                    val sp = context.getSharedPreferences("PreferenceForAppStart", Context.MODE_PRIVATE)
                    // A missing key reads as 0, which is far from the current time and so yields
                    // false. Because of abs, a stored time up to seven days in the future also
                    // counts as active. The result is cached, so expiry is not checked again until
                    // the process restarts.
                    fixV2Active = abs(System.currentTimeMillis() - sp.getLong(LOG_FIX_V2_KEY, 0)) < MAX_FIX_AGE_MS
                }
            }
            // If no context is available yet, false is returned without caching, and the
            // preference is read again on a later call.
            return fixV2Active ?: false
        }

        private fun isMainThread(): Boolean {
            if (mainThreadFlag.get() == null) mainThreadFlag.set(HandlerUtils.isMainThread())
            return mainThreadFlag.get() ?: false
        }

        private fun enableLogFix() {
            if (fixEnabled != true) {
                fixEnabled = true
                Doraemon.sContext?.getSharedPreferences("PreferenceForAppStart", Context.MODE_PRIVATE)
                    ?.edit()?.putBoolean(LOG_FIX_KEY, true)?.apply()
            }
        }

        private fun enableLogFixV2() {
            // The timestamp is written only when the flag is not already true, so a window loaded
            // as active from preferences is not extended by further slow writes.
            if (fixV2Active != true) {
                fixV2Active = true
                Doraemon.sContext?.getSharedPreferences("PreferenceForAppStart", Context.MODE_PRIVATE)
                    ?.edit()?.putLong(LOG_FIX_V2_KEY, System.currentTimeMillis())?.apply()
            }
        }
    }
}
