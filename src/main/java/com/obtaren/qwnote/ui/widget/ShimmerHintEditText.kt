package com.obtaren.qwnote.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * An edit text whose hint can pulse (its alpha fades in and out) while content is on its way, for
 * example "analyzing..." while an AI note is generated; hiding the shimmer restores the hint as it
 * was.
 */
class ShimmerHintEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle,
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var savedHint: CharSequence? = null
    private var savedHintColors: android.content.res.ColorStateList? = null
    private var shimmerAnimator: ValueAnimator? = null

    fun showShimmerHint(text: CharSequence) {
        if (shimmerAnimator == null) {
            savedHint = hint
            savedHintColors = hintTextColors
        }
        hint = text
        shimmerAnimator?.cancel()
        val baseColor = currentHintTextColor
        shimmerAnimator = ValueAnimator.ofInt(MIN_ALPHA, MAX_ALPHA).apply {
            duration = SHIMMER_DURATION_MS
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { animator ->
                val alpha = animator.animatedValue as Int
                setHintTextColor((baseColor and 0x00FFFFFF) or (alpha shl 24))
            }
            start()
        }
    }

    fun hideShimmerHint() {
        val animator = shimmerAnimator ?: return
        shimmerAnimator = null
        animator.cancel()
        setHintTextColor(savedHintColors)
        hint = savedHint
    }

    override fun onDetachedFromWindow() {
        shimmerAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val MIN_ALPHA = 0x40
        const val MAX_ALPHA = 0xFF
        const val SHIMMER_DURATION_MS = 800L
    }
}
