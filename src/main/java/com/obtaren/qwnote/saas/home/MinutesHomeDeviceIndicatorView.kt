package com.obtaren.qwnote.saas.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.obtaren.qwnote.dinger.BoundDevice

/**
 * The home title bar's device entry (and each row of its device popup): a ring whose colour tells
 * the connection state; while connected the ring's arc shows the battery level, red up to
 * RED_BATTERY_MAX_PERCENT, orange up to ORANGE_BATTERY_MAX_PERCENT, green above (blue while
 * charging).
 */
class MinutesHomeDeviceIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private var state: HomeDeviceIndicatorState = HomeDeviceIndicatorState.Disconnected
    private val density = resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = STROKE_DP * density
        color = TRACK_COLOR
    }
    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = STROKE_DP * density
        strokeCap = Paint.Cap.ROUND
    }
    private val bounds = RectF()

    fun render(state: HomeDeviceIndicatorState) {
        this.state = state
        invalidate()
    }

    fun render(device: BoundDevice, state: HomeDeviceIndicatorState) {
        contentDescription = device.alias.takeIf { it.isNotBlank() } ?: device.sn
        render(state)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val size = (SIZE_DP * density).toInt()
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val inset = trackPaint.strokeWidth / 2
        bounds.set(inset, inset, width - inset, height - inset)
        canvas.drawOval(bounds, trackPaint)
        when (val current = state) {
            is HomeDeviceIndicatorState.Connected -> {
                arcPaint.color = when {
                    current.charging -> CHARGING_COLOR
                    current.batteryPercent <= HomeDeviceIndicatorState.RED_BATTERY_MAX_PERCENT -> RED_COLOR
                    current.batteryPercent <= HomeDeviceIndicatorState.ORANGE_BATTERY_MAX_PERCENT -> ORANGE_COLOR
                    else -> GREEN_COLOR
                }
                canvas.drawArc(bounds, -90f, 360f * current.batteryPercent.coerceIn(0, 100) / 100f, false, arcPaint)
            }

            HomeDeviceIndicatorState.Connecting -> {
                arcPaint.color = CHARGING_COLOR
                canvas.drawArc(bounds, -90f, 90f, false, arcPaint)
            }

            HomeDeviceIndicatorState.Disconnected -> Unit
        }
    }

    private companion object {
        const val SIZE_DP = 28
        const val STROKE_DP = 3f
        val TRACK_COLOR = Color.parseColor("#FFD0D3D6")
        val RED_COLOR = Color.parseColor("#FFF54A45")
        val ORANGE_COLOR = Color.parseColor("#FFFF8800")
        val GREEN_COLOR = Color.parseColor("#FF34C724")
        val CHARGING_COLOR = Color.parseColor("#FF3370FF")
    }
}
