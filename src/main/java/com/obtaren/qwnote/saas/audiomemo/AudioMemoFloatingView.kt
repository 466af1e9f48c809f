package com.obtaren.qwnote.saas.audiomemo

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.obtaren.qwnote.saas.R

/**
 * The floating window's content while an audio memo records (AudioMemoSaaSService): the live
 * transcript on one line and a stop control that asks the service to stop the memo.
 */
internal class AudioMemoFloatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {
    private val density = resources.displayMetrics.density
    private val transcriptView = TextView(context).apply {
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.START
        setTextColor(Color.WHITE)
    }
    private val stopView = TextView(context).apply {
        setText(R.string.qwennote_voiceprint_stop)
        setTextColor(Color.WHITE)
        val padding = (8 * density).toInt()
        setPadding(padding, 0, 0, 0)
    }
    private var onStopRequested: (() -> Unit)? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val padding = (12 * density).toInt()
        setPadding(padding, padding / 2, padding, padding / 2)
        background = GradientDrawable().apply {
            cornerRadius = 20 * density
            setColor(0xCC1F2329.toInt())
        }
        addView(transcriptView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(stopView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        stopView.setOnClickListener { onStopRequested?.invoke() }
    }

    fun setOnStopRequestedListener(listener: () -> Unit) {
        onStopRequested = listener
    }

    /** Shows the latest transcript; the start is cut when it does not fit. */
    fun render(transcript: String) {
        transcriptView.text = transcript
    }
}

/**
 * Whether the system runs animations (the audio memo's waveform and edge glow stand still when
 * not): before API 26 the global animator duration scale, where 0 means off.
 */
fun areSystemAnimationsEnabled(context: Context): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        ValueAnimator.areAnimatorsEnabled()
    } else {
        Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f
    }
