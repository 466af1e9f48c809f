/*
 * Shows a home-screen bar for a recording that is in progress or finished, and render() drives all
 * of its state. A Recording status stores a snapshot and an anchor pair: the reported duration and
 * the elapsed-realtime moment it arrived. A self-reposting runnable on the main handler
 * extrapolates from that pair to refresh the duration text while recording is not paused.
 * Completed or null clears the snapshot and cancels the runnable. Attaching to a window restarts
 * ticking from the stored snapshot, and detaching cancels it, so ticks stop once the view leaves
 * its window.
 */
package com.obtaren.qwnote.saas.home

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.obtaren.qwnote.saas.R
import com.obtaren.qwnote.saas.recordui.RealtimeElapsedTimeFormatterKt.formatRealtimeTimerElapsedTime
import com.obtaren.qwnote.saas.recordui.RealtimeElapsedTimeFormatterKt.realtimeElapsedTimeRefreshDelayMs
import com.obtaren.qwnote.saas.widget.MinutesRealtimeWaveformView

internal class MinutesHomeRecordingStatusBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Posting through the main looper keeps every tick on the UI thread, where durationView may be
     * changed.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val waveformView: MinutesRealtimeWaveformView
    private val checkView: View
    private val titleView: TextView
    private val durationView: TextView

    private var onClickListener: (() -> Unit)? = null
    /**
     * Non-null only while the Recording state is shown, and both the tick and the extrapolation
     * stop when it is null.
     */
    private var recordingSnapshot: MinutesRecordingStatus.Recording? = null
    /**
     * Duration reported by the latest Recording status, paired with the clock reading stored in
     * the next field.
     */
    private var durationAnchorMs = 0L
    private var durationAnchorElapsedRealtimeMs = 0L

    init {
        LayoutInflater.from(context).inflate(R.layout.item_minutes_home_recording_status, this, true)

        waveformView = findViewById(R.id.minutes_home_recording_status_waveform)
        checkView = findViewById(R.id.minutes_home_recording_status_check)
        titleView = findViewById(R.id.minutes_home_recording_status_title)
        durationView = findViewById(R.id.minutes_home_recording_status_duration)

        // The click reads the listener field at click time, so render can swap listeners without
        // registering a new click handler.
        findViewById<View>(R.id.minutes_home_recording_status).setOnClickListener {
            onClickListener?.invoke()
        }
    }

    /**
     * Reposts itself with a delay computed from the current elapsed value, and a null snapshot or
     * paused state ends the chain.
     */
    private val durationTick = object : Runnable {
        override fun run() {
            val status = recordingSnapshot ?: return
            val elapsedMs = currentRecordingDurationMs()
            durationView.text = formatRealtimeTimerElapsedTime(resources, elapsedMs)
            if (!status.paused) {
                mainHandler.postDelayed(this, realtimeElapsedTimeRefreshDelayMs(elapsedMs))
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reattaching resumes ticking from the stored anchors without waiting for a new render
        // call.
        recordingSnapshot?.let { status ->
            if (durationView.text.isEmpty()) {
                durationView.text = formatRealtimeTimerElapsedTime(
                    resources,
                    currentRecordingDurationMs(),
                )
            }
            scheduleDurationTick(status.paused)
        }
    }

    override fun onDetachedFromWindow() {
        // Cancels pending ticks before detaching so the handler stops reposting for a view no
        // longer in a window.
        stopDurationTick()
        super.onDetachedFromWindow()
    }

    fun render(status: MinutesRecordingStatus?, onClickListener: (() -> Unit)? = null) {
        // Replaced on every call, so a call without a listener clears the previous one.
        this.onClickListener = onClickListener
        when (status) {
            null -> {
                stopDurationTick()
                recordingSnapshot = null
                isVisible = false
            }
            is MinutesRecordingStatus.Recording -> {
                isVisible = true
                recordingSnapshot = status
                durationAnchorMs = status.durationMs
                // For example, durationMs 60000 rendered at elapsedRealtime 5000 extrapolates to
                // 63000 when the clock reads 8000.
                durationAnchorElapsedRealtimeMs = SystemClock.elapsedRealtime()
                renderRecording(status)
                // scheduleDurationTick removes any pending tick first, so repeated renders do not
                // stack runnables.
                scheduleDurationTick(status.paused)
            }
            is MinutesRecordingStatus.Completed -> {
                isVisible = true
                // Completed hides the duration, so no tick is needed.
                stopDurationTick()
                recordingSnapshot = null
                renderCompleted()
            }
        }
    }

    private fun renderRecording(status: MinutesRecordingStatus.Recording) {
        // A paused recording uses a neutral color and an active one uses the brand color, and the
        // waveform's animate flag follows the same paused state.
        val activeColor = context.getColor(
            if (status.paused) {
                com.obtaren.qwnote.ui.R.color.qwennote_common_level3_base_color
            } else {
                com.obtaren.qwnote.ui.R.color.qwennote_brand_primary1_color
            },
        )
        checkView.isVisible = false
        waveformView.isVisible = true
        waveformView.render(activeColor, !status.paused)

        val statusText = context.getString(R.string.qwennote_recording_status_recording)
        // A null or blank device name falls back to a generic name string.
        val deviceName = status.deviceName?.takeIf { it.isNotBlank() }
            ?: context.getString(R.string.qwennote_device_info_name_fallback)
        titleView.text = "$deviceName $statusText"
        durationView.isVisible = true
        // Shows the reported duration at once, and later ticks replace it with extrapolated
        // values.
        durationView.text = formatRealtimeTimerElapsedTime(resources, status.durationMs)
        // Built from the same device name and reported duration, and ticks do not update it.
        contentDescription = context.getString(
            R.string.qwennote_recording_status_accessibility_recording,
            status.deviceName?.takeIf { it.isNotBlank() }
                ?: context.getString(R.string.qwennote_device_info_name_fallback),
            formatRealtimeTimerElapsedTime(resources, status.durationMs),
        )
    }

    private fun renderCompleted() {
        waveformView.isVisible = false
        checkView.isVisible = true
        titleView.text = context.getString(R.string.qwennote_recording_status_completed)
        durationView.isVisible = false
        contentDescription = context.getString(R.string.qwennote_recording_status_accessibility_completed)
    }

    private fun scheduleDurationTick(paused: Boolean) {
        // Removing first keeps at most one pending tick.
        stopDurationTick()
        if (paused) {
            return
        }
        mainHandler.postDelayed(
            durationTick,
            realtimeElapsedTimeRefreshDelayMs(currentRecordingDurationMs()),
        )
    }

    private fun stopDurationTick() {
        mainHandler.removeCallbacks(durationTick)
    }

    private fun currentRecordingDurationMs(): Long {
        // With no snapshot it returns the last anchor unchanged.
        val status = recordingSnapshot ?: return durationAnchorMs
        if (status.paused) {
            // The displayed duration is frozen while paused because the clock is not applied.
            return durationAnchorMs
        }
        // Extrapolate from the last reported duration using the monotonic clock.
        return SystemClock.elapsedRealtime() - durationAnchorElapsedRealtimeMs + durationAnchorMs
    }
}
