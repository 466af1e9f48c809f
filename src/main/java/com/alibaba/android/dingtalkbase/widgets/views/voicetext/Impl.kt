/*
 * Collects timing, size and text-change metrics for one voice-to-text session and, when the
 * session ends, writes a formatted report to both IMTraceUtils and logcat. Each ValueWriter
 * override only queues a coroutine on the single-lane scope, so SessionData and the two
 * speech-time fields are changed by one coroutine at a time, in call order. writeNull must run
 * first, because it creates the session; until then, and again after writeEmptyArray clears it,
 * the handlers that need a session do nothing. writeFloat is the exception and tracks speech
 * timing with or without a session. Every handler catches any Throwable and logs its message
 * instead of letting it propagate.
 */
package com.alibaba.android.dingtalkbase.widgets.views.voicetext

import android.util.Log
import com.alibaba.android.dingtalkim.base.util.IMTraceUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.UUID
import kotlin.math.pow
import kotlin.math.sqrt
import unnamed.ValueWriter

internal class Impl : ValueWriter {
    /**
     * Start and end stamps in milliseconds for one audio fragment. writeLong stores the start with
     * an end of -1, which marks a fragment whose end has not arrived, and writeBytes later
     * overwrites the end; the report keeps only entries whose end is no longer -1.
     */
    data class Duration(
        var start: Long? = null,
        var end: Long? = null
    )

    /**
     * All state for one session, created by writeNull and dropped by writeEmptyArray. Time fields
     * set to -1 mean that event was not seen, and the report prints them unchanged. Each nullable
     * last* stamp holds the time of the previous event, so the first event of a kind adds no
     * interval and each later event adds one gap to the matching list.
     */
    data class SessionData(
        val sessionId: String,
        var transactionId: String? = null,

        val sessionStartTime: Long,
        var sessionStartDoneTime: Long = -1,
        var sessionCloseTime: Long = -1,
        var sessionCloseDoneTime: Long = -1,

        var fragSendBytes: Int = 0,
        val fragDataLengths: MutableList<Int> = mutableListOf(),
        val fragDataIntervals: MutableList<Long> = mutableListOf(),
        var lastFragSentTime: Long? = null,
        val fragDataCost: MutableMap<Int, Duration> = mutableMapOf(),

        val pushDataLength: MutableList<Int> = mutableListOf(),
        val pushIntervals: MutableList<Long> = mutableListOf(),
        var lastReceivePushTime: Long? = null,

        var firstWordTime: Long = -1,
        var firstWordElapsed: Long = -1,
        var firstWordLatency: Long = -1,
        var endToEndLatency: Long = -1,

        var lastText: String = "",
        var finalText: String = "",
        var finalTextLength: Int = 0,
        var updateCount: Int = 0,
        var deletionCount: Int = 0,
        var jumpCount: Int = 0,
        val updateLatencies: MutableList<Long> = mutableListOf(),
        var lastUpdateTime: Long? = null,

        var lastUpdateElapsed: Long = -1
    )

    /**
     * Null outside a session. Handlers read it at the time they run, not when they were called, so
     * a call queued after writeEmptyArray finds no session.
     */
    private var session: SessionData? = null
    /**
     * Every handler runs as its own coroutine on Dispatchers.Default limited to one at a time, so
     * calls run in the order they are made. The SupervisorJob keeps one failed handler from cancelling
     * the others.
     */
    private val scope = CoroutineScope(Dispatchers.Default.limitedParallelism(1) + SupervisorJob())

    /**
     * Kept outside SessionData so that writeFloat can set it before any session exists; writeNull
     * and writeEmptyArray reset both stamps to null.
     */
    private var speechStartTime: Long? = null
    private var speechEndTime: Long? = null

    /**
     * Compared with a strict greater-than, so a level exactly equal to 0.3 does not count as
     * speech.
     */
    private val soundThreshold = 0.3f

    /**
     * Records only the first call in a session, since the -1 check blocks later calls.
     * firstWordLatency is measured from the first loud sound level and stays -1 if no level passed
     * the threshold. For example, with a session start of 1000, a speech start of 1200 and a first
     * word at 1700, the elapsed time is 700 and the latency is 500.
     */
    private fun launchFirstWordAppeared() = scope.launch {
        try {
            val curSession = session ?: return@launch
            if (curSession.firstWordTime == -1L) {
                val currentTime = System.currentTimeMillis()
                val relativeTime = currentTime - curSession.sessionStartTime
                curSession.firstWordTime = currentTime
                curSession.firstWordElapsed = relativeTime
                speechStartTime?.let { startTime ->
                    val firstWordLatency = currentTime - startTime
                    curSession.firstWordLatency = firstWordLatency
                }
                IMTraceUtils.trace("VoiceToTextPerformance", "First word appeared at ${relativeTime}ms, latency: ${curSession.firstWordLatency}ms")
                Log.d("VoiceToTextPerformance", "First word appeared at ${relativeTime}ms, latency: ${curSession.firstWordLatency}ms")
            }
        } catch (error: Throwable) {
            IMTraceUtils.trace("VoiceToTextPerformance", "onFirstWordAppeared error: ${error.message}")
            Log.d("VoiceToTextPerformance", "onFirstWordAppeared error: ${error.message}")
        }
    }

    /**
     * Closes the fragment that writeLong opened under the same sequence number. The length is
     * added to the list and the byte total before the map lookup, so if no entry exists for the
     * sequence, the !! throws and the catch logs it. The lengths still count, but no interval is
     * recorded and lastFragSentTime is not moved. A null array counts as zero bytes.
     */
    override fun writeBytes(sequence: Int, data: ByteArray?) = scope.launch {
        try {
            val curSession = session ?: return@launch
            val currentTime = System.currentTimeMillis()
            val dataSize = data?.size ?: 0
            curSession.fragDataLengths.add(dataSize)
            curSession.fragSendBytes += dataSize
            curSession.fragDataCost[sequence]!!.end = currentTime
            curSession.lastFragSentTime?.let { lastTime ->
                val interval = currentTime - lastTime
                curSession.fragDataIntervals.add(interval)
            }
            curSession.lastFragSentTime = currentTime
        } catch (error: Throwable) {
            IMTraceUtils.trace("VoiceToTextPerformance", "onAudioFragmentSent error: ${error.message}")
            Log.d("VoiceToTextPerformance", "onAudioFragmentSent error: ${error.message}")
        }
    }

    /**
     * Stores the transaction id and the time the start completed. The report's pre time is this
     * stamp minus sessionStartTime. The log line is written even when there is no session.
     */
    override fun writeString(transactionId: String?) = scope.launch {
        try {
            session?.let { curSession ->
                curSession.transactionId = transactionId
                curSession.sessionStartDoneTime = System.currentTimeMillis()
            }
            IMTraceUtils.trace("VoiceToTextPerformance", "Session started, transactionId: $transactionId")
            Log.d("VoiceToTextPerformance", "Session started, transactionId: $transactionId")
        } catch (error: Throwable) {
            IMTraceUtils.trace("VoiceToTextPerformance", "startSession error: ${error.message}")
            Log.d("VoiceToTextPerformance", "startSession error: ${error.message}")
        }
    }

    /**
     * Creates a new session with a fresh random id and clears the speech stamps. Any session still
     * open is replaced without a report.
     */
    override fun writeNull() = scope.launch {
        try {
            IMTraceUtils.trace("VoiceToTextPerformance", "startSession start")
            Log.d("VoiceToTextPerformance", "startSession start")
            speechStartTime = null
            speechEndTime = null
            session = SessionData(
                sessionId = UUID.randomUUID().toString(),
                sessionStartTime = System.currentTimeMillis()
            )
        } catch (error: Throwable) {
            IMTraceUtils.trace("VoiceToTextPerformance", "startSession error: ${error.message}")
            Log.d("VoiceToTextPerformance", "startSession error: ${error.message}")
        }
    }

    /**
     * Only the length is used, not the data itself. The gaps between consecutive calls go into
     * pushIntervals, so N calls give N-1 intervals.
     */
    override fun writeInt(dataLength: Int) = scope.launch {
        try {
            val curSession = session ?: return@launch
            val currentTime = System.currentTimeMillis()
            curSession.pushDataLength.add(dataLength)
            curSession.lastReceivePushTime?.let { lastTime ->
                val interval = currentTime - lastTime
                curSession.pushIntervals.add(interval)
            }
            curSession.lastReceivePushTime = currentTime
        } catch (error: Throwable) {
            IMTraceUtils.trace("VoiceToTextPerformance", "onPartialDataReceived error: ${error.message}")
            Log.d("VoiceToTextPerformance", "onPartialDataReceived error: ${error.message}")
        }
    }

    /**
     * Sets lastUpdateTime, so a later writeSymbol measures its gap from the final text.
     * endToEndLatency runs from the last loud sound level to this moment: with speechEndTime at
     * 5000 and the final text at 5600, it is 600. An empty string is still recorded, but a null
     * one is ignored.
     */
    override fun writeKey(finalText: String?) = scope.launch {
        try {
            finalText ?: return@launch
            val curSession = session ?: return@launch

            val currentTime = System.currentTimeMillis()
            val relativeTime = currentTime - curSession.sessionStartTime
            curSession.finalText = finalText
            curSession.finalTextLength = finalText.length
            curSession.lastUpdateTime = currentTime
            curSession.lastUpdateElapsed = relativeTime
            speechEndTime?.let { endTime ->
                val endToEndLatency = currentTime - endTime
                curSession.endToEndLatency = endToEndLatency
            }

            IMTraceUtils.trace("VoiceToTextPerformance", "Final text received at ${relativeTime}ms, length: ${finalText.length}")
            Log.d("VoiceToTextPerformance", "Final text received at ${relativeTime}ms, length: ${finalText.length}")
        } catch (error: Throwable) {
            IMTraceUtils.trace("VoiceToTextPerformance", "onFinalTextResult error: ${error.message}")
            Log.d("VoiceToTextPerformance", "onFinalTextResult error: ${error.message}")
        }
    }

    /**
     * Runs even without a session, so levels received before writeNull are discarded only because
     * writeNull clears the stamps.
     */
    override fun writeFloat(soundLevel: Float) = scope.launch {
        try {
            Log.d("VoiceToTextPerformance", "onSoundLevelUpdate: $soundLevel")
            val currentTime = System.currentTimeMillis()
            // Levels above the threshold count as speech; the first one marks its start, the latest its end
            if (soundLevel > soundThreshold) {
                speechEndTime = currentTime
                if (speechStartTime == null) {
                    speechStartTime = currentTime
                }
            }
        } catch (error: Throwable) {
            IMTraceUtils.trace("VoiceToTextPerformance", "onSoundLevelUpdate error: ${error.message}")
            Log.d("VoiceToTextPerformance", "onSoundLevelUpdate error: ${error.message}")
        }
    }

    /**
     * The first-word coroutine is queued on the same single-lane scope, so it runs only after this
     * handler and any calls already queued. Its stamp is therefore not earlier than this update.
     * It is queued even when there is no session and then returns at once.
     */
    override fun writeSymbol(newText: String?) = scope.launch {
        try {
            newText ?: return@launch
            if (newText.isNotEmpty()) {
                launchFirstWordAppeared()
            }

            val curSession = session ?: return@launch
            val currentTime = System.currentTimeMillis()

            val prevText = curSession.lastText
            curSession.updateCount++

            if (prevText.isNotEmpty()) {
                if (newText.length < prevText.length) {
                    curSession.deletionCount++
                } else if (!newText.startsWith(prevText)) {
                    curSession.jumpCount++
                }
            }

            // The gap since the previous partial or final text; the report derives the average,
            // the maximum, the stability and the smoothness score from these gaps.
            curSession.lastUpdateTime?.let { lastTime ->
                val latency = currentTime - lastTime
                curSession.updateLatencies.add(latency)
            }

            curSession.lastUpdateTime = currentTime
            curSession.lastText = newText
        } catch (error: Throwable) {
            IMTraceUtils.trace("VoiceToTextPerformance", "onPartialTextUpdate error: ${error.message}")
            Log.d("VoiceToTextPerformance", "onPartialTextUpdate error: ${error.message}")
        }
    }

    /**
     * The commit time in the report is this stamp minus the one from writeBoolean, and both
     * default to -1.
     */
    override fun writeEmptyObject() = scope.launch {
        try {
            session?.sessionCloseDoneTime = System.currentTimeMillis()
        } catch (error: Throwable) {
            IMTraceUtils.trace("VoiceToTextPerformance", "commitDone error: ${error.message}")
            Log.d("VoiceToTextPerformance", "commitDone error: ${error.message}")
        }
    }

    /**
     * Builds the report before clearing the session, so the session-wide speech stamps are still
     * present when the time section is formatted.
     */
    override fun writeEmptyArray() = scope.launch {
        try {
            val curSession = session ?: return@launch
            val report = generateReport(curSession)
            IMTraceUtils.trace("VoiceToTextPerformance", "Session ended: ${curSession.sessionId}\n$report")
            Log.d("VoiceToTextPerformance", "Session ended: ${curSession.sessionId}\n$report")
            this@Impl.session = null
            speechStartTime = null
            speechEndTime = null
        } catch (error: Throwable) {
            IMTraceUtils.trace("VoiceToTextPerformance", "endSession error: ${error.message}")
            Log.d("VoiceToTextPerformance", "endSession error: ${error.message}")
        }
    }

    /**
     * Marks the start of the commit phase whose end writeEmptyObject records.
     */
    override fun writeBoolean() = scope.launch {
        try {
            session?.sessionCloseTime = System.currentTimeMillis()
        } catch (error: Throwable) {
            IMTraceUtils.trace("VoiceToTextPerformance", "startCommit error: ${error.message}")
            Log.d("VoiceToTextPerformance", "startCommit error: ${error.message}")
        }
    }

    /**
     * Opens the fragment entry that writeBytes closes. Reusing a sequence number replaces the
     * earlier entry.
     */
    override fun writeLong(sequence: Int) = scope.launch {
        try {
            val curSession = session ?: return@launch
            val currentTime = System.currentTimeMillis()
            curSession.fragDataCost[sequence] = Duration(start = currentTime, end = -1L)
        } catch (error: Throwable) {
            IMTraceUtils.trace("VoiceToTextPerformance", "startFrag error: ${error.message}")
            Log.d("VoiceToTextPerformance", "startFrag error: ${error.message}")
        }
    }

    /**
     * The session duration is measured up to the moment the report is built, not up to any close
     * stamp. The labels in the report are in Chinese, and the numbers that follow them come from
     * the statistics computed here.
     */
    private fun generateReport(curSession: SessionData): String {
        val sessionDuration = curSession.sessionStartTime.let { startTime ->
            val duration = System.currentTimeMillis() - startTime
            duration / 1000.0
        }

        // average() of an empty list is NaN, which formats as "NaN". maxOrNull falls back to 0.
        val avgPushDataLength = curSession.pushDataLength.average()
        val maxPushDataLength = curSession.pushDataLength.maxOrNull() ?: 0
        val avgPushInterval = curSession.pushIntervals.average()
        val maxPushInterval = curSession.pushIntervals.maxOrNull() ?: 0L
        val avgFragDataLength = curSession.fragDataLengths.average()
        val maxFragDataLength = curSession.fragDataLengths.maxOrNull() ?: 0
        val avgFragDataInterval = curSession.fragDataIntervals.average()
        val maxFragDataInterval = curSession.fragDataIntervals.maxOrNull() ?: 0L
        // toLong() turns the NaN of an empty list into 0 and drops any fraction, so a mean of
        // 149.7 becomes 149.
        val avgUpdateLatency = curSession.updateLatencies.average().toLong()
        val maxUpdateLatency = curSession.updateLatencies.maxOrNull() ?: 0L
        val latencyStdDev = calculateStandardDeviation(curSession.updateLatencies)
        // The standard deviation goes in as the first argument and the truncated mean as the
        // second, matching the parameter order of calculateSmoothness.
        val smoothnessScore = calculateSmoothness(latencyStdDev, avgUpdateLatency)

        val sb = StringBuilder()
        sb.append("========== 语音转写性能报告 ==========\n")
        sb.append("会话ID: ${curSession.sessionId}\n")
        sb.append("transactionId: ${curSession.transactionId}\n")
        sb.append("平均推送文字长度: ${String.format("%.2f", avgPushDataLength)}, " +
                "最大推送文字长度: ${maxPushDataLength}\n")
        sb.append("总计发送 frag size: ${curSession.fragSendBytes}\n")
        sb.append("平均 frag size: ${String.format("%.2f", avgFragDataLength)} Byte, " +
                "最大 frag size: ${maxFragDataLength} Byte\n")
        sb.append("平均 frag 间隔: ${String.format("%.2f", avgFragDataInterval)} ms, " +
                "最大 frag 间隔: $maxFragDataInterval ms\n")
        sb.append("会话时长: ${String.format("%.2f", sessionDuration)} 秒\n\n")

        sb.append("【RT 指标】\n")
        sb.append("pre 耗时: ${(curSession.sessionStartDoneTime - curSession.sessionStartTime)} ms\n")
        // Only closed fragments count, and cost is end minus start. With no closed fragments, the
        // average is NaN and the maximum falls back to -1.
        sb.append("平均 frag 耗时: ${String.format("%.2f", curSession.fragDataCost.values.filter { it.end != -1L }.map { it.end!! - it.start!!}.average())} ms, 最大 frag 耗时: ${curSession.fragDataCost.values.filter { it.end != -1L }.maxOfOrNull { it.end!! - it.start!! } ?: -1L} ms\n")
        sb.append("commit 耗时: ${(curSession.sessionCloseDoneTime - curSession.sessionCloseTime)} ms\n\n")


        sb.append("【核心性能指标】\n")
        sb.append("首字延迟: ${curSession.firstWordLatency} ms ${latencyLevel(curSession.firstWordLatency)}\n")
        sb.append("端到端延迟: ${curSession.endToEndLatency} ms ${latencyLevel(curSession.endToEndLatency)}\n")
        sb.append("平均推送间隔: ${String.format("%.2f", avgPushInterval)} ms, 最大推送间隔: $maxPushInterval ms\n，推送间隔稳定性: ${stabilityLevel(calculateStandardDeviation(curSession.pushIntervals))}\n")
        sb.append("平均更新延迟: ${avgUpdateLatency} ms，最大更新延迟：$maxUpdateLatency ms\n，更新延迟稳定性: ${stabilityLevel(latencyStdDev)}\n")
        sb.append("流式平滑度: ${String.format("%.2f", smoothnessScore)} 分 ${scoreLevel(smoothnessScore)}\n\n")

        sb.append("【文本变化统计】\n")
        sb.append("更新次数: ${curSession.updateCount} 次\n")
        sb.append("回删次数: ${curSession.deletionCount} 次\n")
        sb.append("跳变次数: ${curSession.jumpCount} 次\n")
        sb.append("最终文本长度: ${curSession.finalTextLength} 字符\n\n")

        sb.append("【时间节点】\n")
        // Each stamp is shown in seconds relative to the session start. A missing stamp gives -1
        // ms, which is printed as -0.001.
        sb.append("说话开始: ${String.format("%.3f", ((speechStartTime?.minus(curSession.sessionStartTime) ?: -1L) / 1000.0))} 秒\n")
        sb.append("首字出现: ${String.format("%.3f", curSession.firstWordElapsed / 1000.0)} 秒\n")
        sb.append("说话结束: ${String.format("%.3f", ((speechEndTime?.minus(curSession.sessionStartTime) ?: -1L) / 1000.0))} 秒\n")
        sb.append("最后更新: ${String.format("%.3f", curSession.lastUpdateElapsed / 1000.0)} 秒\n")
        sb.append("=====================================\n")

        return sb.toString()
    }

    /**
     * Population standard deviation, dividing by n. For example, [100, 300] has a mean of 200 and
     * a variance of 10000, which gives 100. An empty list returns 0.0 instead of NaN.
     */
    private fun calculateStandardDeviation(values: List<Long>): Double {
        if (values.isEmpty()) return 0.0

        val mean = values.average()
        val variance = values.map { (it - mean).pow(2) }.average()

        return sqrt(variance)
    }

    // Base score from the latency, scaled down by its relative variation
    private fun calculateSmoothness(avgLatency: Double, stdDev: Long): Double {
        // Returns 0 when the second argument is 0, which is the case when generateReport's
        // truncated mean is below 1 ms or the latency list is empty.
        if (stdDev == 0L) return 0.0

        // The first argument divided by the second. With the values from generateReport, a
        // deviation of 50 and a mean of 100 give 0.5. The base score of 100 then takes the 0.7
        // factor, because 0.5 is not below 0.5, and the score is 70.
        val coefficientOfVariation = avgLatency / stdDev

        val baseScore = when {
            stdDev < 200 -> 100.0
            stdDev < 400 -> 80.0
            stdDev < 600 -> 60.0
            else -> 40.0
        }

        val cvPenalty = when {
            coefficientOfVariation < 0.3 -> 1.0
            coefficientOfVariation < 0.5 -> 0.85
            coefficientOfVariation < 0.8 -> 0.7
            else -> 0.5
        }

        return baseScore * cvPenalty
    }

    /**
     * Each bound is exclusive: 300 falls in the second bucket and 1000 in the last.
     */
    private fun latencyLevel(latency: Long): String {
        return when {
            latency < 300 -> "(优秀)"
            latency < 500 -> "(良好)"
            latency < 1000 -> "(一般)"
            else -> "(需优化)"
        }
    }

    /**
     * Each bound is inclusive, so a score of exactly 80, 60 or 40 gets the higher label.
     */
    private fun scoreLevel(score: Double): String {
        return when {
            score >= 80 -> "(优秀)"
            score >= 60 -> "(良好)"
            score >= 40 -> "(需优化)"
            else -> "(较差)"
        }
    }

    /**
     * Bands of 100 ms of standard deviation, each upper bound exclusive. It is used for both the
     * push intervals and the update latencies.
     */
    private fun stabilityLevel(stdDev: Double): String {
        return when {
            stdDev < 100 -> "(稳定)"
            stdDev < 200 -> "(较稳定)"
            stdDev < 300 -> "(不稳定)"
            else -> "(很不稳定)"
        }
    }
}
