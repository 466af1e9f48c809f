/*
 * A round lock button for the voice panel that draws a lock glyph from an icon font. show() grows
 * it from zero to its default size, lock() enlarges it to the active size and reports the growth
 * to a listener, and unlock, release or reset shrink it back. The locked flag makes lock and
 * unlock do nothing when called twice in a row. The show animator and the lock animator are
 * separate, and each cancels only its own earlier run.
 */
package com.alibaba.android.dingtalkbase.widgets.views.voicepanel

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.alibaba.android.dingtalkbase.R
import com.alibaba.android.dingtalkui.icon.DtIconFontTextView
import com.alibaba.android.dingtalkui.utils.ContextUtils

/**
 * 语音面板锁定view
 * 支持show lock reset三种动画
 */
class VoiceLockView : DtIconFontTextView {

    companion object {
        const val ANIMATION_DURATION_MS = 300
    }

    private var currentWidth: Int = 0
    private var showAnimator: ValueAnimator? = null
    private var lockAnimator: ValueAnimator? = null
    /**
     * Last scale set by the show or lock animator. It starts at 0; the lock animation starts from
     * scaleX instead, so a view inflated visible grows from its normal size.
     */
    private var scale = 0f
    /**
     * Guards lock and unlock so that each one runs its color and animation change only once per
     * state change.
     */
    private var locked = false
    var voiceLockViewListener: VoiceLockViewListener? = null

    /**
     * The property initializers such as defaultSize run before this constructor body, so initView
     * already sees the resolved sizes.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the grow-in animation is cancelled here; a running lock animation is not.
        cancelShowAnimation()
    }

    private val defaultSize =
        ContextUtils.getDimensionOffset(context, R.dimen.dt_voice_panel_arc_lock_btn_default_size)

    private val activeSize =
        ContextUtils.getDimensionOffset(context, R.dimen.dt_voice_panel_arc_lock_btn_active_size)

    /**
     * If defaultSize were 40 px and activeSize 48 px, activeScale would be 1.2.
     */
    private val activeScale = activeSize.toFloat() / defaultSize

    private val normalColor =
        ContextUtils.getColor5(context, R.color.ui_common_level2_base_color)

    private val activeColor =
        ContextUtils.getColor5(context, R.color.ui_common_level1_base_color)

    private fun initView() {
        currentWidth = defaultSize
        width = currentWidth
        height = defaultSize
        gravity = Gravity.CENTER
        setText(R.string.ding_icons_Lock_L_filled)
        background = ContextUtils.getDrawable2(context, R.drawable.dt_bg_voice_panel_btn_lock)
    }

    fun lock() {
        if (locked) {
            return
        }
        locked = true
        isSelected = true
        setTextColor(activeColor)
        animateScale(true)
    }


    /**
     * The animation starts from the current scaleX, so a call made mid-animation continues from
     * where the view is instead of jumping.
     */
    fun animateScale(toLarge: Boolean) {
        lockAnimator?.cancel()
        val from = scaleX
        val end = if (toLarge) activeScale else 1f
        lockAnimator = ValueAnimator.ofFloat(from, end).apply {
            duration = ANIMATION_DURATION_MS.toLong()
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                scale = it.animatedValue as Float
                scaleX = scale
                scaleY = scale
                // Reports the extra size in pixels over the default. With the example sizes of 40
                // px and scale 1.2, the offset goes from 0 to 8.
                voiceLockViewListener?.onProgress(scale * defaultSize - defaultSize)
            }
            start()
        }
    }

    fun cancelShowAnimation() {
        if (showAnimator?.isRunning == true) {
            showAnimator?.cancel()
        }
    }

    fun release() {
        unlock(true)
    }

    /**
     * When the flag is false, the color change takes effect without animation and the current
     * scale is left as it is.
     */
    fun unlock(lock: Boolean) {
        if (!locked) {
            return
        }
        locked = false
        isSelected = false
        setTextColor(normalColor)
        if (lock) {
            animateScale(false)
        } else {
            currentWidth = defaultSize
            requestLayout()
        }
    }

    /**
     * Same effect as release: unlock with the shrink animation.
     */
    fun reset() {
        unlock(true)
    }

    @SuppressLint("UseKtx")
    fun show() {
        // Only runs from a non-visible state, so repeated calls while the view is shown do not
        // restart the animation.
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
            // The view starts at zero size so that the first frame matches a scale of 0.
            width = 0
            height = 0

            cancelShowAnimation()
            showAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = ANIMATION_DURATION_MS.toLong()
                interpolator = LinearInterpolator()
                addUpdateListener {
                    scale = it.animatedValue as Float
                    scaleX = scale
                    scaleY = scale
                    // The layout size follows the scale on every frame, so that the surrounding
                    // views move with the button as it grows.
                    width = (scale * defaultSize).toInt()
                    height = (scale * defaultSize).toInt()
                }
                start()
            }
        }
    }

    interface VoiceLockViewListener {
        fun onProgress(offset: Float)
    }

}
