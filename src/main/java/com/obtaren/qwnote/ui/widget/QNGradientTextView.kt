package com.obtaren.qwnote.ui.widget

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.annotation.Px
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

/**
 * Text view that can paint its text with a linear gradient across its width ([setGradient]) and
 * back in its plain text colour ([clearGradient]); reused list rows clear it before each bind.
 */
class QNGradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var gradientColors: IntArray? = null
    private var gradientPositions: FloatArray? = null

    /**
     * Paints the text from left to right through [colors]; [positions] (each in 0..1, not
     * decreasing, one per colour) place them, or null spaces them evenly. Invalid positions are
     * ignored, as are fewer than two colours.
     */
    fun setGradient(colors: IntArray, positions: FloatArray? = null) {
        if (colors.size < 2) {
            clearGradient()
            return
        }
        gradientColors = colors
        gradientPositions = positions?.takeIf { it.size == colors.size && QNGradientTextViewKt.isValidGradientPositions(it) }
        applyGradient()
    }

    fun clearGradient() {
        gradientColors = null
        gradientPositions = null
        paint.shader = null
        invalidate()
    }

    /** Sets the distance between baselines in pixels. */
    fun setLineHeightPx(@Px lineHeight: Int) {
        TextViewCompat.setLineHeight(this, lineHeight)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyGradient()
    }

    private fun applyGradient() {
        val colors = gradientColors ?: return
        if (width <= 0) return
        paint.shader = LinearGradient(0f, 0f, width.toFloat(), 0f, colors, gradientPositions, Shader.TileMode.CLAMP)
        invalidate()
    }
}
