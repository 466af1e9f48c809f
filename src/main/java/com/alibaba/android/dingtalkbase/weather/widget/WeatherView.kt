/*
 * WeatherView draws a weather card from three stacked layers: a gradient background, an optional
 * static image in the middle, and up to two Lottie animations on top. While attached to a window
 * it registers with WeatherHelper as a listener. Each WeatherObject passed to accept picks the
 * dark-mode or light-mode background, and applyBackground rebuilds all layers only when that
 * background differs from the last one. Fixed-interval animations are replayed by a Runnable that
 * reposts itself on MainHandler. That Runnable is kept in animationRunnable so that reset, detach
 * and reattach can cancel or restart it.
 */
package com.alibaba.android.dingtalkbase.weather.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.TransitionDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.alibaba.android.dingtalkbase.R
import com.alibaba.android.dingtalkbase.utils.MediaIdUtils
import com.alibaba.android.dingtalkbase.weather.DefaultBgResource
import com.alibaba.android.dingtalkbase.weather.WeatherHelper
import com.alibaba.android.dingtalkbase.weather.model.WeatherAnimObject
import com.alibaba.android.dingtalkbase.weather.model.WeatherBgObject
import com.alibaba.android.dingtalkbase.weather.model.WeatherObject
import com.alibaba.android.dingtalkbase.weather.utils.WeatherUtils
import com.alibaba.android.dingtalkui.dark.ThemeHelper
import com.alibaba.android.dingtalkui.utils.ContextUtils
import com.alibaba.android.dingtalkui.widget.common.RoundedImageView
import com.alibaba.doraemon.Doraemon
import com.alibaba.doraemon.image.ImageMagician
import unnamed.MainHandler
import unnamed.ValueConsumer
import kotlin.math.max

class WeatherView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), ValueConsumer<WeatherObject?> {

    /**
     * Last applied background, compared in accept so an unchanged value does not restart the
     * cross-fade or the animations; null means the default gradient is showing.
     */
    private var currentBg: WeatherBgObject? = null
    /**
     * The self-reposting replay task that is currently scheduled, if any; resetAnimations and
     * onDetachedFromWindow remove it from MainHandler, and onAttachedToWindow runs it again.
     */
    private var animationRunnable: Runnable? = null
    private val backgroundView: RoundedImageView //背景
    private val middleView: RoundedImageView //中间的静态图
    private val foregroundView: LottieAnimationView //前景动画-底层
    private val additionView: LottieAnimationView //前景动画-高层

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_weather_view_v2, this)
        backgroundView = findViewById(R.id.iv_weather_bg)
        middleView = findViewById(R.id.iv_weather_middle)
        foregroundView = findViewById(R.id.lv_weather_foreground)
        additionView = findViewById(R.id.lv_weather_foreground_addition)

        // If a Lottie composition fails to load, stop that layer and hide it so the layers beneath
        // stay visible.
        foregroundView.setFailureListener {
            foregroundView.cancelAnimation()
            foregroundView.visibility = View.GONE
        }
        additionView.setFailureListener {
            additionView.cancelAnimation()
            additionView.visibility = View.GONE
        }

        // Start on the time-of-day gradient so the view is not blank before any weather value
        // arrives.
        showDefaultBackground()
    }

    /**
     * Built anew on each read: a top-left to bottom-right gradient of the two colors
     * DefaultBgResource picks for the current WeatherUtils.timePoint.
     */
    private val defaultBg: Drawable
        get() {
            val dc = DefaultBgResource.Companion().getColorsForTime(WeatherUtils.timePoint)
            val colors = intArrayOf(ContextUtils.getColorLegacy(dc.first), ContextUtils.getColorLegacy(dc.second))
            return GradientDrawable(GradientDrawable.Orientation.TL_BR, colors)
        }

    override fun accept(value: WeatherObject?) {
        if (WeatherUtils.checkWeatherDisabled()) { //总开关关闭
            return
        }

        // Clearing currentBg here makes the next non-null value always pass the != check below and
        // be applied in full.
        if (value == null) { //天气缺失
            currentBg = null
            showDefaultBackground()
            return
        }

        val bg = if (ThemeHelper.isDarkTheme()) value.darkModeBackground else value.lightModeBackground
        // != uses WeatherBgObject's equals, so a value equal to the current one is ignored even if
        // it is a new instance.
        if (bg != currentBg) {
            currentBg = bg
            applyBackground(bg)
        }
    }

    /**
     * Rebuilds every layer from bg: it cross-fades the gradient, loads or hides the middle image,
     * then cancels all current animations and starts the first one or two entries of the animation
     * list.
     */
    fun applyBackground(bg: WeatherBgObject) {
        val old = backgroundView.drawable
        val colors = bg.getColorList()
        // An empty color list falls back to the time-of-day default gradient rather than an empty
        // GradientDrawable.
        val newBg = if (colors.isNotEmpty()) GradientDrawable(WeatherUtils.getOrientation(bg.getDirectValue()), colors.toIntArray())
        else defaultBg
        if (old == null) {
            backgroundView.setImageDrawable(newBg)
        } else {
            // If a fade is already showing, only its last layer (the newest target) is used as the
            // start, so TransitionDrawables never nest inside each other.
            val from = if (old is TransitionDrawable) old.getDrawable(old.numberOfLayers - 1) else old
            val td = TransitionDrawable(arrayOf(from, newBg))
            backgroundView.setImageDrawable(td)
            // Cross-fade lets the old layer fade out while the new one fades in over 500 ms,
            // instead of drawing the new one over a fully opaque old one.
            td.isCrossFadeEnabled = true
            td.startTransition(500)
        }

        val media = bg.getMediaIdValue()
        // Any exception while resolving or loading the media id only hides the middle image; the
        // background and animations still get applied.
        try {
            if (media.isEmpty()) {
                middleView.visibility = View.GONE
            } else {
                val url = MediaIdUtils.resolveMediaId(media)
                if (url == null || url.isEmpty()) {
                    middleView.visibility = View.GONE
                } else {
                    middleView.visibility = View.VISIBLE
                    (Doraemon.getArtifact("IMAGE") as ImageMagician).setImageDrawable(middleView, url, null)
                }
            }
        } catch (ignored: Exception) {
            middleView.visibility = View.GONE
        }

        // Stops and hides both Lottie layers and unschedules any old replay task before new
        // animations are set up.
        resetAnimations()
        val animationList = bg.getAnimationList()
        if (animationList.isNotEmpty()) {
            if (animationList.size == 1) { //只有一个动画
                val animation1 = animationList[0]
                foregroundView.visibility = View.VISIBLE
                foregroundView.setAnimationFromUrl(animation1.url, animation1.key)
                // Fixed-interval mode plays the composition once per cycle; any other playMode
                // value, including MODE_LOOP, loops forever.
                if (MODE_FIXED_INTERVAL == animation1.playMode) {
                    foregroundView.repeatCount = 0
                    animationRunnable = object : Runnable {
                        override fun run() {
                            if (!foregroundView.isAnimating) {
                                foregroundView.playAnimation()
                            }
                            // Reposts after the animation length plus the pause, e.g. duration
                            // 2000 ms and interval 3000 give one play every 5000 ms.
                            MainHandler.handler().postDelayed(this, foregroundView.duration + animation1.interval.toLong())
                        }
                    }
                    // The first run starts playback at once instead of waiting a full cycle.
                    animationRunnable!!.run()
                } else {
                    foregroundView.repeatCount = LottieDrawable.INFINITE
                    if (!foregroundView.isAnimating) {
                        foregroundView.playAnimation()
                    }
                }
            } else { //两个动画叠加
                val animation1 = animationList[0]
                val animation2 = animationList[1]
                foregroundView.visibility = View.VISIBLE

                additionView.visibility = View.VISIBLE
                foregroundView.setAnimationFromUrl(animation1.url, animation1.key)
                additionView.setAnimationFromUrl(animation2.url, animation2.key)

                if (MODE_FIXED_INTERVAL == animation1.playMode && MODE_FIXED_INTERVAL == animation2.playMode) { //两者均交替播放
                    foregroundView.repeatCount = 0
                    additionView.repeatCount = 0
                    animationRunnable = object : Runnable {
                        override fun run() {
                            if (!foregroundView.isAnimating) {
                                foregroundView.playAnimation()
                            }
                            if (!additionView.isAnimating) {
                                additionView.playAnimation()
                            }
                            // Both layers share one cycle sized to the longer animation plus only
                            // animation1's interval, e.g. max(2000, 1500) + 1000 = 3000 ms.
                            val interval = max(foregroundView.duration, additionView.duration) + animation1.interval
                            MainHandler.handler().postDelayed(this, interval.toLong())
                        }
                    }
                    animationRunnable!!.run()
                } else if (MODE_FIXED_INTERVAL == animation1.playMode) { //animation1固定播放,animation2循环播放
                    playFixedInterval(foregroundView, animation1.interval)
                    playLooping(additionView)
                } else if (MODE_FIXED_INTERVAL == animation2.playMode) { //animation1循环播放,animation2固定播放
                    playLooping(foregroundView)
                    playFixedInterval(additionView, animation2.interval)
                } else { //均循环播放
                    playLooping(foregroundView)
                    playLooping(additionView)
                }
            }
        }
    }

    /**
     * Also called from showDefaultBackground; safe to call when nothing is running, since the null
     * check skips the unscheduling step.
     */
    fun resetAnimations() {
        foregroundView.cancelAnimation()
        foregroundView.clearAnimation()
        foregroundView.visibility = View.GONE

        if (animationRunnable != null) {
            MainHandler.handler().removeCallbacks(animationRunnable!!)
            animationRunnable = null
        }

        additionView.cancelAnimation()
        additionView.clearAnimation()
        additionView.visibility = View.GONE
    }

    /**
     * Replaces animationRunnable with a RepeatingAnimationTask and runs it once right away; that
     * task then reschedules itself.
     */
    fun playFixedInterval(animation: LottieAnimationView, interval: Int) {
        animation.repeatCount = 0
        animationRunnable = RepeatingAnimationTask(animation, interval)
        animationRunnable!!.run()
    }

    fun playLooping(animation: LottieAnimationView) {
        animation.repeatCount = LottieDrawable.INFINITE
        if (!animation.isAnimating) {
            animation.playAnimation()
        }
    }

    /**
     * Only the background and the middle image receive the radii; the two Lottie views are left
     * unchanged.
     */
    fun setCornerRadii(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) {
        backgroundView.setRadii(topLeft, topRight, bottomRight, bottomLeft)
        middleView.setRadii(topLeft, topRight, bottomRight, bottomLeft)
    }

    fun setCornerRadius(radius: Float) {
        backgroundView.setRadii(radius, radius, radius, radius)
        middleView.setRadii(radius, radius, radius, radius)
    }

    /**
     * Used at start-up and when the weather is missing: it shows only the time-of-day gradient,
     * set directly with no cross-fade.
     */
    fun showDefaultBackground() {
        backgroundView.visibility = View.VISIBLE
        backgroundView.setImageDrawable(defaultBg)

        middleView.visibility = View.GONE
        resetAnimations()
    }

    /**
     * Removing before running avoids queueing a second copy if the task was still pending; running
     * restarts playback and its repost cycle.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        WeatherHelper.getLazyInstance().addListener(this)
        animationRunnable?.let {
            MainHandler.handler().removeCallbacks(it)
            it.run()
        }
    }

    /**
     * Pending replays are unscheduled but animationRunnable is kept, so a later attach can resume
     * the same cycle.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        WeatherHelper.getLazyInstance().removeListener(this)
        animationRunnable?.let { MainHandler.handler().removeCallbacks(it) }
    }

    /**
     * Replays one animation view once per cycle of its duration plus interval milliseconds; it
     * never stops on its own and must be removed from MainHandler to end.
     */
    class RepeatingAnimationTask(private val animation: LottieAnimationView, private val interval: Int) : Runnable {

        override fun run() {
            if (!animation.isAnimating) {
                animation.playAnimation()
            }
            MainHandler.handler().postDelayed(this, animation.duration + interval.toLong())
        }
    }

    /**
     * playMode values are compared as plain strings against MODE_FIXED_INTERVAL.
     */
    companion object {
        const val MODE_LOOP = "LOOP"
        const val MODE_FIXED_INTERVAL = "FIXED_INTERVAL"
    }
}
