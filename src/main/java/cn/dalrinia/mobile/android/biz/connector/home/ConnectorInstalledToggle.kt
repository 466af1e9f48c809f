/*
 * Draws a custom on/off switch for one connector row and turns taps into install-status requests.
 * render builds the spoken description and hands the row's installed and busy flags to applyState,
 * which stores the state, dims the view when disabled, wraps the callback and asks for a redraw.
 * onDraw paints a rounded track with the knob at the left or right end, and performClick passes
 * the flipped value to the stored callback. A click never changes checked by itself; the view only
 * moves once applyState is called again.
 */
package cn.dalrinia.mobile.android.biz.connector.home

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import cn.dalrinia.mobile.android.R

import unnamed.ConnectorRow
import unnamed.ConnectorView

internal class ConnectorInstalledToggle(context: Context) : View(context) {
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val knobPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // Stroke is half a dp, so the knob outline stays hairline-thin at any density.
        strokeWidth = resources.displayMetrics.density * 0.5f
    }
    private val trackRect = RectF()
    private var onToggle: ((Boolean) -> Unit)? = null
    private var checked = false

    init {
        isClickable = true
        isFocusable = true
        minimumWidth = dpToPx(MIN_WIDTH)
        minimumHeight = dpToPx(MIN_HEIGHT)
    }

    fun render(row: ConnectorRow, actions: ConnectorView) {
        val description = context.getString(R.string.connector_action_installed_toggle, row.name)
        applyState(
            checked = row.installed,
            enabled = !row.busy,
            description = description,
        ) { nextChecked ->
            if (nextChecked != row.installed) {
                // Only forwards a request when it differs from the row's current installed flag.
                actions.updateStatus(row.id, nextChecked)
            }
        }
    }

    fun applyState(
        checked: Boolean,
        enabled: Boolean,
        description: CharSequence,
        onToggle: (Boolean) -> Unit,
    ) {
        this.checked = checked
        isEnabled = enabled
        alpha = if (enabled) 1f else 0.4f
        contentDescription = description
        // The wrapper captures enabled and checked from this call, so a disabled state or an
        // unchanged value drops the request.
        this.onToggle = { nextChecked ->
            if (enabled && nextChecked != checked) {
                onToggle(nextChecked)
            }
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Track is 48 dp by 28 dp, shrunk to the view if smaller, then centered; at density 2 that
        // is 96 by 56 px.
        val trackWidth = dpToPx(MIN_WIDTH).toFloat().coerceAtMost(width.toFloat())
        val trackHeight = dpToPx(TRACK_HEIGHT).toFloat().coerceAtMost(height.toFloat())
        val left = (width - trackWidth) / 2f
        val right = left + trackWidth
        val top = height / 2f - trackHeight / 2f
        val bottom = height / 2f + trackHeight / 2f
        trackRect.set(left, top, right, bottom)
        val cornerRadius = trackHeight / 2f
        trackPaint.color = context.getColor(
            if (checked) R.color.qw_control_switch_on else R.color.qwdt_color_controls_switch_track_normal,
        )
        canvas.drawRoundRect(trackRect, cornerRadius, cornerRadius, trackPaint)

        val inset = dpToPx(TRACK_INSET).toFloat()
        // At density 2, the inset is 4 px and the corner radius is 28, so the knob radius is 24
        // and the knob leaves 4 px of track on each side.
        val knobRadius = cornerRadius - inset
        val knobCenterX = if (checked) {
            right - inset - knobRadius
        } else {
            left + inset + knobRadius
        }
        val knobCenterY = height / 2f
        knobPaint.color = context.getColor(R.color.qwdt_color_controls_switch_knob)
        borderPaint.color = context.getColor(R.color.qw_border_light)
        canvas.drawCircle(knobCenterX, knobCenterY, knobRadius, knobPaint)
        canvas.drawCircle(knobCenterX, knobCenterY, knobRadius, borderPaint)
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(info)
        // Reporting a Switch class plus the checkable flags lets screen readers announce on or
        // off.
        info.className = "android.widget.Switch"
        AccessibilityNodeInfoCompat.wrap(info).apply {
            isCheckable = true
            isChecked = checked
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // resolveSize keeps the dp minimum unless the parent gives an exact size or a smaller cap.
        setMeasuredDimension(
            resolveSize(dpToPx(MIN_WIDTH), widthMeasureSpec),
            resolveSize(dpToPx(MIN_HEIGHT), heightMeasureSpec),
        )
    }

    override fun performClick(): Boolean {
        if (!isEnabled) return false
        super.performClick()
        // Requests the opposite state without flipping checked here.
        onToggle?.invoke(!checked)
        return true
    }

    private fun Float.coerceAtMost(maximum: Float): Float {
        return if (this > maximum) maximum else this
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, e.g. 2 dp at density 1.5 gives 3.
     */
    private fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density + 0.5f).toInt()

    companion object {
        private const val MIN_WIDTH = 48
        private const val MIN_HEIGHT = 44
        private const val TRACK_HEIGHT = 28
        private const val TRACK_INSET = 2
    }
}
