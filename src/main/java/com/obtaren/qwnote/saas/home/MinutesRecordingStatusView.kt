/*
 * Shows a rounded capsule whose content follows a nullable recording status: it is hidden for
 * null, shows a waveform and a live elapsed timer while recording, and shows a rotating
 * quarter-arc spinner with a completed label afterwards. render is the entry point. For a
 * Recording it stores the snapshot and anchors the reported duration to the elapsed-realtime
 * clock. A runnable on the main looper then works out the current time, redraws the timer and
 * posts itself again until the recording is paused, the status changes or the view is detached.
 * Attach and detach restart and cancel that runnable, and the nested spinner starts and stops its
 * own rotation the same way.
 */
package com.obtaren.qwnote.saas.home

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import com.obtaren.qwnote.saas.home.MinutesRecordingStatus.Completed
import com.obtaren.qwnote.saas.home.MinutesRecordingStatus.Recording
import com.obtaren.qwnote.saas.recordui.RealtimeElapsedTimeFormatterKt.formatRealtimeTimerElapsedTime
import com.obtaren.qwnote.saas.recordui.RealtimeElapsedTimeFormatterKt.realtimeElapsedTimeRefreshDelayMs
import com.obtaren.qwnote.saas.widget.MinutesRealtimeWaveformView
import com.obtaren.qwnote.ui.R
import com.obtaren.qwnote.saas.R as SaasR
import androidx.core.graphics.ColorUtils
import unnamed.ShapeDrawables

/**
 * SaaS 首页录音胶囊：按录音状态切换录制/完成样式，无状态时隐藏。
 */
class MinutesRecordingStatusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Ticks posted here run on the main thread, so they may update child views directly.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val accentColor = context.getColor(R.color.qwennote_theme_green_green_100)
    private val waveformView: MinutesRealtimeWaveformView
    private val completedSpinner: QuarterSpinnerView
    private val statusView: TextView
    private val durationView: TextView

    /**
     * Holds the last Recording passed to render. Null means no timer should run, and the tick
     * stops itself when it finds null.
     */
    private var recordingSnapshot: Recording? = null
    private var onClickListener: (() -> Unit)? = null
    /**
     * Holds the duration the status reported when render received it, paired with the clock
     * reading below. The shown time is the anchor plus clock time since then: an anchor of 61000
     * ms read 2500 ms later gives 63500 ms.
     */
    private var durationAnchorMs: Long = 0L
    private var durationAnchorElapsedRealtimeMs: Long = 0L

    /**
     * Redraws the timer, then posts itself again with a delay chosen from the current elapsed
     * value. It stops once the snapshot is cleared or paused.
     */
    private val durationTick = object : Runnable {
        override fun run() {
            val recording = recordingSnapshot ?: return
            val elapsedMs = currentRecordingDurationMs()
            durationView.text = formatRealtimeTimerElapsedTime(resources, elapsedMs)
            if (!recording.paused) {
                // Reposts the same runnable instance, so removeCallbacks in stopDurationTick
                // cancels whichever post is pending.
                mainHandler.postDelayed(this, realtimeElapsedTimeRefreshDelayMs(elapsedMs))
            }
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        clipToPadding = false
        clipChildren = false
        setPadding(dp(12), dp(6), dp(12), dp(6))
        background = createCapsuleBackground(context.getColor(R.color.qwennote_common_green3_color))

        waveformView = MinutesRealtimeWaveformView(context).apply {
            layoutParams = LayoutParams(dp(18), dp(16)).apply {
                marginStart = dp(2)
            }
            setAnimation(WAVEFORM_LOTTIE_ASSET)
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        addView(waveformView)

        completedSpinner = QuarterSpinnerView(context).apply {
            layoutParams = LayoutParams(dp(20), dp(20))
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            color(accentColor)
            // Starts hidden because only renderCompleted shows the spinner.
            visibility = View.GONE
        }
        addView(completedSpinner)

        statusView = createTextView().apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            ).apply {
                marginStart = dp(8)
            }
        }
        addView(statusView)

        durationView = createTextView().apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT,
            ).apply {
                marginStart = dp(8)
            }
        }
        addView(durationView)

        isClickable = true
        isFocusable = true
        // Forwards the click to the listener from the latest render call. With a null listener the
        // view stays clickable but does nothing.
        setOnClickListener { onClickListener?.invoke() }
    }

    /**
     * Replaces the click listener on every call, including with null. A null status stops the
     * timer, clears the snapshot, hides the view and sets the waveform to not animating.
     */
    fun render(status: MinutesRecordingStatus?, onClickListener: (() -> Unit)? = null) {
        this.onClickListener = onClickListener
        if (status == null) {
            stopDurationTick()
            recordingSnapshot = null
            visibility = View.GONE
            waveformView.render(context.getColor(R.color.qwennote_brand_primary1_color), false)
            return
        }
        visibility = View.VISIBLE
        when (status) {
            is Recording -> {
                recordingSnapshot = status
                durationAnchorMs = status.durationMs
                // The anchor is taken again on every Recording render, so each new status from the
                // caller replaces the locally extrapolated time.
                durationAnchorElapsedRealtimeMs = SystemClock.elapsedRealtime()
                renderRecording(status)
                // Runs after renderRecording, so the timer already shows status.durationMs before
                // the first delayed tick.
                scheduleDurationTick(status.paused)
            }
            is Completed -> {
                stopDurationTick()
                recordingSnapshot = null
                renderCompleted()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        recordingSnapshot?.let { snapshot ->
            if (durationView.text.isEmpty()) {
                durationView.text = formatRealtimeTimerElapsedTime(resources, currentRecordingDurationMs())
            }
            scheduleDurationTick(snapshot.paused)
        }
    }

    override fun onDetachedFromWindow() {
        // Cancels the tick before detaching, so no pending tick redraws a view that has left the
        // window.
        stopDurationTick()
        super.onDetachedFromWindow()
    }

    private fun renderRecording(status: Recording) {
        val dotColor = context.getColor(
            if (status.paused) {
                R.color.qwennote_common_level3_base_color
            } else {
                R.color.qwennote_brand_primary1_color
            },
        )
        background = createCapsuleBackground(context.getColor(R.color.qwennote_common_green3_color))
        completedSpinner.visibility = View.GONE
        waveformView.visibility = View.VISIBLE
        waveformView.render(dotColor, !status.paused)

        statusView.text = context.getString(SaasR.string.qwennote_recording_status_recording)
        statusView.setTextColor(accentColor)

        durationView.visibility = View.VISIBLE
        durationView.text = formatRealtimeTimerElapsedTime(resources, status.durationMs)
        durationView.setTextColor(ColorUtils.setAlphaComponent(accentColor, DIMMED_TEXT_ALPHA))

        contentDescription = context.getString(
            SaasR.string.qwennote_recording_status_accessibility_recording,
            status.deviceName.ifBlank { context.getString(SaasR.string.qwennote_device_info_name_fallback) },
            formatRealtimeTimerElapsedTime(resources, status.durationMs),
        )
    }

    private fun renderCompleted() {
        background = createCapsuleBackground(context.getColor(R.color.qwennote_common_green3_color))
        waveformView.visibility = View.GONE
        durationView.visibility = View.GONE
        completedSpinner.visibility = View.VISIBLE
        completedSpinner.color(accentColor)

        statusView.text = context.getString(SaasR.string.qwennote_recording_status_completed)
        statusView.setTextColor(accentColor)
        contentDescription = context.getString(SaasR.string.qwennote_recording_status_accessibility_completed)
    }

    private fun createCapsuleBackground(color: Int): GradientDrawable =
        ShapeDrawables.createShape(GradientDrawable.RECTANGLE).apply {
            // GradientDrawable limits the corner radius to half the shorter side, so 99 dp gives
            // fully rounded ends at this capsule's height.
            cornerRadius = dp(CAPSULE_CORNER_RADIUS_DP).toFloat()
            setColor(color)
        }

    private fun createTextView(): TextView = TextView(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT,
        )
        // Removing font padding and extra line spacing keeps the text box tight, so it centers
        // against the 16 to 20 dp icons.
        setIncludeFontPadding(false)
        textSize = CAPSULE_TEXT_SIZE_SP
        setLineSpacing(0f, 1f)
    }

    /**
     * Returns the anchor unchanged when paused or when there is no snapshot. Otherwise it adds the
     * clock time since the anchor.
     */
    private fun currentRecordingDurationMs(): Long {
        val snapshot = recordingSnapshot ?: return durationAnchorMs
        if (snapshot.paused) return durationAnchorMs
        return durationAnchorMs + (SystemClock.elapsedRealtime() - durationAnchorElapsedRealtimeMs)
    }

    /**
     * Always clears a pending tick first, so repeated render or attach calls never leave two tick
     * chains running.
     */
    private fun scheduleDurationTick(paused: Boolean) {
        stopDurationTick()
        if (paused) return
        mainHandler.postDelayed(durationTick, realtimeElapsedTimeRefreshDelayMs(currentRecordingDurationMs()))
    }

    private fun stopDurationTick() {
        mainHandler.removeCallbacks(durationTick)
    }

    class QuarterSpinnerView(context: Context) : View(context) {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }

        private var rotationAnimator: ObjectAnimator? = null

        fun color(value: Int) {
            paint.color = value
            invalidate()
        }

        override fun onAttachedToWindow() {
            super.onAttachedToWindow()
            startRotation()
        }

        override fun onDetachedFromWindow() {
            stopRotation()
            super.onDetachedFromWindow()
        }

        private fun startRotation() {
            // Returns early if an animator already exists, so a second attach does not start a
            // second animation.
            if (rotationAnimator != null) return
            // Rotates the whole view from 0 to 360 degrees every 900 ms without end. The linear
            // interpolator keeps the speed even across each loop.
            rotationAnimator = ObjectAnimator.ofFloat(this, ROTATION, 0f, FULL_ROTATION_DEG).apply {
                duration = ROTATION_DURATION_MS
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
                start()
            }
        }

        private fun stopRotation() {
            rotationAnimator?.cancel()
            rotationAnimator = null
        }

        override fun onDraw(canvas: Canvas) {
            val density = resources.displayMetrics.density
            // Sets the stroke width from density on each draw, so 2 dp at density 3 gives 6 px.
            paint.strokeWidth = STROKE_WIDTH_DP * density
            // Insets the arc by half the stroke so the stroke is not clipped at the view edges. A
            // 6 px stroke on a 60 px view gives an arc rect from 3 to 57.
            val inset = paint.strokeWidth / 2f
            // Draws one quarter arc that starts at the top (-90 degrees) and sweeps 90 degrees
            // clockwise. The view rotation is what makes it spin.
            canvas.drawArc(
                RectF(inset, inset, width - inset, height - inset),
                START_ANGLE_DEG,
                SWEEP_ANGLE_DEG,
                false,
                paint,
            )
        }
    }

    /**
     * Truncates toward zero, so 12 dp at density 2.75 gives 33 px.
     */
    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    private companion object {
        private const val WAVEFORM_LOTTIE_ASSET = "minutes_realtime_waveform.json"
        private const val CAPSULE_CORNER_RADIUS_DP = 99
        private const val CAPSULE_TEXT_SIZE_SP = 15f
        // 0x99 is 153 of 255, about 60% opacity, applied to the timer text color.
        private const val DIMMED_TEXT_ALPHA = 0x99
        private const val STROKE_WIDTH_DP = 2f
        private const val START_ANGLE_DEG = -90f
        private const val SWEEP_ANGLE_DEG = 90f
        private const val ROTATION_DURATION_MS = 900L
        private const val FULL_ROTATION_DEG = 360f
    }
}
