/*
 * Shows an animated octopus mascot: a child view draws frames from a renderer and switches to a
 * static SVG once the renderer fails. syncMotion is the central gate. Lifecycle, visibility, focus
 * and property changes all lead to it, and it uses isMotionActive to decide whether to start a
 * FrameClock plus attitude sampling or to tear both down. Attitude samples are smoothed into
 * tiltX/tiltY and request frames. Each frame goes through renderFrame, which gets the interaction
 * frame, adds a sine float offset, pushes both to the render view and posts another frame while
 * the state asks for one. Identity checks against frameCallback make a stopped clock and its
 * sampling callback do nothing, and the failure flag stays set until the view is attached again.
 */
package cn.dalrinia.mobile.android.base.ui.mascot

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Choreographer
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import cn.dalrinia.mobile.android.base.capabilities.motion.QWDeviceAttitudeAdapter
import cn.dalrinia.mobile.android.base.designsystem.assets.QWDesignAsset
import cn.dalrinia.mobile.android.base.designsystem.assets.QWSvgDrawable
import cn.dalrinia.mobile.android.base.logging.Log

import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sin

import unnamed.AttitudeFilter
import unnamed.ExperimentalApi
import unnamed.OctopusFrame
import unnamed.ThemeRefreshable

/**
 * 章鱼吉祥物视图：通过 Choreographer 推进动画帧，并叠加设备姿态倾斜；
 * 渲染失败时回退为静态 SVG。
 */
@ExperimentalApi
class QWOctopusMascotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), ThemeRefreshable {

    /**
     * Hex identity hash put into every log entry, so entries from several mascot instances can be
     * told apart.
     */
    private val viewId = System.identityHashCode(this).toString(16)
    /**
     * Set in onAttachedToWindow and cleared in onDetachedFromWindow; it is the first condition of
     * isRenderReady, so no motion runs while off-window.
     */
    private var attached = false

    /** 构造完成前忽略所有状态同步。 */
    private var initialized = false

    /** 调用方级活跃标记。 */
    var hostActive: Boolean = false
        set(value) {
            field = value
            // Re-reads the preference when becoming active while attached, so a change made while
            // inactive is seen before syncMotion evaluates isMotionActive.
            if (value && attached) animationAllowed = animationPreference.refreshEnabled()
            syncMotion()
        }

    /** 宿主页面的可见性。 */
    var presentationVisible: Boolean = false
        set(value) {
            field = value
            syncMotion()
        }

    /** 为 true 时不要求窗口焦点即可运行动画。 */
    var windowOverlayContinuity: Boolean = false
        set(value) {
            field = value
            syncMotion()
        }

    private val animationPreference = QWOctopusAnimationPreference(context)
    /**
     * Cached preference result; it stays false until attach or a refresh, and is forced back to
     * false on detach.
     */
    private var animationAllowed = false
    /**
     * Set only by fallBackToStatic; only onAttachedToWindow clears it, so a failed renderer stays
     * on the SVG until the view is reattached.
     */
    private var renderingFailed = false
    private var hapticUnavailable = false
    /**
     * Starts as null, so the first updateActiveState call always logs whichever state it sees.
     */
    private var lastActive: Boolean? = null
    private var frameDelivered = false
    private var attitudeLogged = false

    /** 输入焦点状态；聚焦时不施加浮动偏移。 */
    var inputFocused: Boolean = false
        set(value) {
            // Assigning the same value returns here, so it neither logs nor resyncs.
            if (field == value) return
            field = value
            Log.info(
                message = "mascot input focus changed",
                target = "motion",
                fields = mapOf(
                    "view" to viewId,
                    "focused" to value,
                ),
            )
            syncMotion()
        }

    /**
     * Replaced on every onMeasure. isRenderReady and onDraw both require geometry.scale > 0, so
     * nothing animates or draws from this placeholder alone.
     */
    private var geometry: OctopusGeometry = OctopusGeometry.create(0, 0)

    private val interaction = QWOctopusInteractionState()
    private val attitude = QWDeviceAttitudeAdapter(context)
    /**
     * Non-null exactly while motion runs. applyAttitudeSample, scheduleFrame and doFrame compare
     * against it by identity, so a replaced or stopped clock does nothing.
     */
    private var frameCallback: FrameClock? = null
    private var tiltX = 0.0
    private var tiltY = 0.0
    /**
     * Timestamp of the last accepted attitude sample; null makes the next sample use a default dt
     * of 1/60.
     */
    private var lastSampleTime: Double? = null
    /**
     * High-water mark, so elapsedSeconds never goes backwards even though it mixes System.nanoTime
     * with Choreographer frame times.
     */
    private var lastTimeNanos: Long = 0L

    /**
     * Built during property initialisation, after interaction exists, which MascotRenderView reads
     * in its own initialiser.
     */
    private val renderView: MascotRenderView = MascotRenderView(context)

    init {
        clipChildren = false
        clipToPadding = false
        isClickable = true
        isFocusable = true
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        addView(renderView)
        // Set last, after addView, so any syncMotion call reached during construction returns
        // early.
        initialized = true
        logLifecycle("created")
    }

    private fun syncMotion() {
        // FrameLayout's constructor can call overridden callbacks such as onVisibilityChanged
        // before this class's fields exist; this guard stops syncMotion from touching interaction
        // or renderView then.
        if (!initialized) return
        val now = elapsedSeconds(System.nanoTime())
        val active = isMotionActive()
        interaction.setState(active, inputFocused, now)
        // A clock is created only on the transition into active; a running clock is kept as it is.
        if (active && frameCallback == null) {
            try {
                val scheduler = FrameClock(Choreographer.getInstance())
                frameCallback = scheduler
                // The listener captures this particular scheduler, so samples that arrive after a
                // stop or restart fail the identity check in applyAttitudeSample.
                attitude.startSampling { x, y, timestamp ->
                    applyAttitudeSample(scheduler, x, y, timestamp)
                }
            } catch (_: RuntimeException) {
                // Choreographer.getInstance throws on a thread without a Looper.
                // fallBackToStatic's stopMotion also clears a clock that was already assigned
                // above, so no half-started state remains.
                fallBackToStatic(cause = "frame_clock_start_exception")
                return
            }
        } else if (!active) {
            stopMotion()
        }
        // Runs when inactive too, so going inactive draws one frame with a zero float offset.
        renderFrame(now)
        updateActiveState(active)
    }

    private fun stopMotion() {
        val scheduler = frameCallback
        // Cleared before cancelling, so any callback already in flight fails its identity check
        // straight away.
        frameCallback = null
        scheduler?.cancelFrame()
        attitude.stopSampling()
        interaction.reset()
        tiltX = 0.0
        tiltY = 0.0
        lastSampleTime = null
    }

    private fun applyAttitudeSample(expected: FrameClock, x: Double, y: Double, timestamp: Double) {
        if (frameCallback !== expected || !isMotionActive() || !x.isFinite() || !y.isFinite() || !timestamp.isFinite()) return
        val previous = lastSampleTime
        // Repeated or older timestamps are dropped, which keeps dt strictly positive.
        if (previous != null && timestamp <= previous) return
        if (!attitudeLogged) {
            attitudeLogged = true
            Log.info(
                message = "mascot attitude sample received",
                target = "motion",
                fields = mapOf("view" to viewId),
            )
        }
        // For samples at 10.00 s and 10.02 s, dt is 0.02. The first sample after a stop uses 1/60,
        // about 0.0167.
        val dt = if (previous == null) 1.0 / 60.0 else timestamp - previous
        lastSampleTime = timestamp
        val nextTiltX = AttitudeFilter.smooth(tiltX, AttitudeFilter.tilt(x), dt)
        val nextTiltY = AttitudeFilter.smooth(tiltY, AttitudeFilter.tilt(y), dt)
        // Compared at Float precision, so drift too small to show does not schedule a frame.
        val changed = nextTiltX.toFloat() != tiltX.toFloat() || nextTiltY.toFloat() != tiltY.toFloat()
        tiltX = nextTiltX
        tiltY = nextTiltY
        if (changed) expected.scheduleFrame()
    }

    private fun isMotionActive(): Boolean = isRenderReady() && animationAllowed && !renderingFailed

    private fun elapsedSeconds(nanos: Long): Double {
        // Example: if nanoTime gives 5_000_000_100 and a later frame time is 5_000_000_000, both
        // calls return 5.0000001 seconds.
        lastTimeNanos = max(lastTimeNanos, nanos)
        return lastTimeNanos.toDouble() / 1_000_000_000.0
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val retry = renderingFailed
        if (renderingFailed) {
            // Reattaching gives the renderer another try; resetRenderCache makes the next draw
            // create a fresh renderer.
            renderingFailed = false
            renderView.resetRenderCache()
        }
        attached = true
        logLifecycle("attached", retryFromFailure = retry)
        // The observer updates the cached preference and resyncs, and so can start or stop motion
        // while attached.
        animationPreference.startObserving { allowed ->
            animationAllowed = allowed
            syncMotion()
        }
        syncMotion()
    }

    override fun onDetachedFromWindow() {
        logLifecycle("detached")
        // attached is cleared before syncMotion, so readiness fails and motion stops; only then is
        // observation ended and the preference flag dropped.
        attached = false
        syncMotion()
        animationPreference.stopObserving()
        animationAllowed = false
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: android.view.View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        syncMotion()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Gaining focus re-reads the preference, because a setting may have changed while the
        // window was in the background.
        if (attached && hasWindowFocus) {
            animationAllowed = animationPreference.refreshEnabled()
        }
        syncMotion()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // The initialized check stops animationPreference from being read before construction
        // finishes.
        if (initialized && attached && visibility == android.view.View.VISIBLE) {
            animationAllowed = animationPreference.refreshEnabled()
        }
        syncMotion()
    }

    override fun performClick(): Boolean {
        // A disabled view returns false without calling super, so click listeners do not run.
        if (!isEnabled) return false
        // Resyncs first, so isRenderReady reflects the current state before haptics and the tap
        // animation.
        syncMotion()
        if (isRenderReady()) {
            performHaptic(HapticFeedbackConstants.VIRTUAL_KEY)
            val now = elapsedSeconds(System.nanoTime())
            interaction.onTap(now)
            renderFrame(now)
        }
        // Click listeners run and true is returned even when nothing was animated.
        super.performClick()
        return true
    }

    /**
     * 执行触觉反馈；异常只记录一次，视觉反馈照常继续。
     */
    private fun performHaptic(feedbackConstant: Int) {
        try {
            performHapticFeedback(feedbackConstant)
        } catch (throwable: RuntimeException) {
            if (!hapticUnavailable) {
                hapticUnavailable = true
                Log.warn(
                    message = "mascot haptic unavailable",
                    target = "motion",
                    fields = mapOf(
                        "cause" to "haptic_exception",
                        "impact" to "no_haptic",
                        "recovery" to "continue_visual_feedback",
                    ),
                )
            }
        }
    }

    /**
     * Replaces the label of the click action; the action goes through performClick, so haptics and
     * the tap animation match a touch.
     */
    fun setMascotContentDescription(description: CharSequence, actionDescription: CharSequence) {
        contentDescription = description
        ViewCompat.replaceAccessibilityAction(
            this,
            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
            actionDescription,
        ) { _, _ -> performClick() }
    }

    /** 无障碍服务将吉祥物视为按钮。 */
    override fun getAccessibilityClassName(): CharSequence = "android.widget.Button"

    override fun refreshTheme() {
        // Drops the cached SVG so the next fallback draw loads it again; the renderer and
        // svgFailed are left as they are.
        renderView.clearDrawable()
        renderView.invalidate()
    }

    private fun updateActiveState(active: Boolean) {
        // Logs only transitions. The mode reports svg_fallback whenever the renderer has failed,
        // even if active were true.
        if (lastActive == active) return
        lastActive = active
        val mode = when {
            renderingFailed -> "svg_fallback"
            active -> "renderer_animated"
            else -> "renderer_static"
        }
        Log.info(
            message = "mascot motion state",
            target = "motion",
            fields = mapOf(
                "view" to viewId,
                "active" to active,
                "mode" to mode,
                "attached" to attached,
                "host_active" to hostActive,
                "presentation_visible" to presentationVisible,
                "animation_allowed" to animationAllowed,
                "rendering_failed" to renderingFailed,
                "input_focused" to inputFocused,
                "width" to width,
                "height" to height,
                "drawing_width" to renderView.width,
                "drawing_height" to renderView.height,
                "window_focused" to hasWindowFocus(),
                "shown" to isShown,
            ),
        )
    }

    /**
     * Every condition must hold; windowOverlayContinuity lifts only the window-focus requirement.
     */
    private fun isRenderReady(): Boolean =
        attached &&
            hostActive &&
            presentationVisible &&
            width > 0 &&
            height > 0 &&
            renderView.width > 0 &&
            renderView.height > 0 &&
            geometry.scale > 0.0 &&
            isShown &&
            windowVisibility == android.view.View.VISIBLE &&
            (windowOverlayContinuity || hasWindowFocus())

    /** 渲染器失败后停止动画，改为绘制静态 SVG。 */
    private fun fallBackToStatic(cause: String) {
        // Runs once per failure; the first cause is the one logged until reattach clears the flag.
        if (renderingFailed) return
        renderingFailed = true
        stopMotion()
        Log.warn(
            message = "mascot rendering stopped",
            target = "motion",
            fields = mapOf(
                "view" to viewId,
                "cause" to cause,
                "impact" to "static_mascot",
                "recovery" to "use_canonical_svg",
                "width" to width,
                "height" to height,
                "drawing_width" to renderView.width,
                "drawing_height" to renderView.height,
            ),
        )
        // Records the inactive state, so lastActive is false from here on.
        updateActiveState(false)
        // Redraws so onDraw takes the SVG branch.
        renderView.invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 72 dp default; at density 2.0 that is 144 px. resolveSize uses it as is for UNSPECIFIED,
        // caps it at the spec size for AT_MOST, and ignores it for EXACTLY.
        val defaultSize = (72f * resources.displayMetrics.density).roundToInt()
        setMeasuredDimension(
            resolveSize(defaultSize, widthMeasureSpec),
            resolveSize(defaultSize, heightMeasureSpec),
        )
        geometry = OctopusGeometry.create(measuredWidth, measuredHeight)
        // The child is measured as an exact square of geometry.width on both axes.
        val side = MeasureSpec.makeMeasureSpec(geometry.width, MeasureSpec.EXACTLY)
        renderView.measure(side, side)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Centres the child; a 200 px parent with a 144 px child gives an offset of 28.
        val childLeft = (width - renderView.measuredWidth) / 2
        val childTop = (height - renderView.measuredHeight) / 2
        renderView.layout(
            childLeft,
            childTop,
            childLeft + renderView.measuredWidth,
            childTop + renderView.measuredHeight,
        )
        // Readiness depends on the parent and child sizes, which are only final after layout.
        syncMotion()
    }

    /** 实际绘制吉祥物的子视图。 */
    private inner class MascotRenderView(context: Context) : View(context) {
        private var renderer: QWOctopusRenderer? = null
        private var rendererLoaded = false
        private var rendererReadyLogged = false
        private var svgDrawable: Drawable? = null
        private var svgLoaded = false
        private var svgFailed = false
        private var svgDrawn = false
        /**
         * Reads interaction while the outer class is still being built, so it relies on
         * interaction being declared before renderView.
         */
        private var frameState = interaction.frame(0.0)
        private var sampleX = 0.0
        private var sampleY = 0.0
        private var lastTiltX = 0.0
        private var lastTiltY = 0.0

        init {
            isClickable = false
            isFocusable = false
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        /**
         * Skips invalidate when the frame, the float offset and the outer tilt all match what was
         * last drawn.
         */
        fun updateFrameState(state: OctopusFrame, x: Double, y: Double) {
            if (
                frameState == state &&
                sampleX == x &&
                sampleY == y &&
                lastTiltX == tiltX &&
                lastTiltY == tiltY
            ) return
            frameState = state
            sampleX = x
            sampleY = y
            lastTiltX = tiltX
            lastTiltY = tiltY
            invalidate()
        }

        /**
         * Leaves svgFailed and svgDrawn set; only the renderer is recreated.
         */
        fun resetRenderCache() {
            renderer = null
            rendererLoaded = false
            rendererReadyLogged = false
            invalidate()
        }

        fun clearDrawable() {
            svgLoaded = false
            svgDrawable = null
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            if (width <= 0 || height <= 0 || geometry.scale <= 0.0) return
            if (renderingFailed) {
                drawCanonicalSvg(canvas)
                return
            }
            // Offscreen layer, so a CLEAR after a failure wipes only what the renderer drew in
            // this pass.
            val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
            var shouldLogReady = false
            try {
                if (!rendererLoaded) {
                    rendererLoaded = true
                    // Created lazily once per cache. A null renderer makes ready false, which goes
                    // down the invalid_geometry fallback.
                    renderer = QWOctopusRenderer.companion.createOctopus()
                }
                val ready = renderer?.draw(
                    canvas,
                    frameState,
                    lastTiltX,
                    lastTiltY,
                    sampleX,
                    sampleY,
                    geometry.scale,
                ) == true
                if (ready) {
                    if (!rendererReadyLogged) {
                        rendererReadyLogged = true
                        shouldLogReady = true
                    }
                } else {
                    // Any result other than true counts as failure: partial output is cleared,
                    // motion stops and the SVG is drawn within the same pass.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    fallBackToStatic(cause = "invalid_geometry")
                    drawCanonicalSvg(canvas)
                }
            } catch (_: RuntimeException) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                fallBackToStatic(cause = "canvas_draw_exception")
                drawCanonicalSvg(canvas)
            } finally {
                // Restores the layer on every path, including after an exception.
                canvas.restoreToCount(layer)
            }
            // Logged after the layer is restored, outside the try, so a logging failure cannot
            // trigger the fallback.
            if (shouldLogReady) {
                Log.info(
                    message = "mascot renderer ready",
                    target = "motion",
                    fields = mapOf(
                        "view" to viewId,
                        "mode" to if (isMotionActive()) "renderer_animated" else "renderer_static",
                        "width" to width,
                        "height" to height,
                    ),
                )
            }
        }

        private fun drawCanonicalSvg(canvas: Canvas) {
            // Once the SVG throws, this view never tries it again; nothing shown here resets
            // svgFailed.
            if (svgFailed) return
            val layer = canvas.save()
            var drawn = false
            try {
                if (!svgLoaded) {
                    svgLoaded = true
                    // Loaded once until clearDrawable; a null drawable draws nothing and is not
                    // treated as failure.
                    svgDrawable = QWSvgDrawable.create(context, QWDesignAsset.QZ_MASCOT)
                }
                svgDrawable?.setBounds(
                    /* left = */ geometry.inset,
                    /* top = */ geometry.inset,
                    /* right = */ geometry.size,
                    /* bottom = */ geometry.size,
                )
                svgDrawable?.draw(canvas)
                // True only on the first successful draw ever, so the fallback log appears once
                // per view.
                drawn = svgDrawable != null && !svgDrawn
                if (drawn) svgDrawn = true
            } catch (_: RuntimeException) {
                svgFailed = true
                Log.warn(
                    message = "canonical mascot unavailable",
                    target = "motion",
                    fields = mapOf(
                        "view" to viewId,
                        "cause" to "canonical_svg_exception",
                        "impact" to "mascot_image_unavailable",
                        "recovery" to "recreate_view_after_resource_repair",
                    ),
                )
            } finally {
                canvas.restoreToCount(layer)
            }
            if (drawn) {
                Log.info(
                    message = "mascot fallback rendered",
                    target = "motion",
                    fields = mapOf(
                        "view" to viewId,
                        "mode" to "svg_fallback",
                        "width" to width,
                        "height" to height,
                    ),
                )
            }
        }
    }

    /** 绑定 Choreographer 的帧回调；只有当前登记的实例会推进帧。 */
    private inner class FrameClock(
        private val choreographer: Choreographer,
    ) : Choreographer.FrameCallback {
        /**
         * Stops the same callback from being posted twice before it runs.
         */
        private var frameScheduled = false

        fun scheduleFrame() {
            // Only the current clock may post, and only while motion is active.
            if (frameScheduled || frameCallback !== this || !isMotionActive()) return
            frameScheduled = true
            choreographer.postFrameCallback(this)
        }

        fun cancelFrame() {
            choreographer.removeFrameCallback(this)
            frameScheduled = false
        }

        /**
         * 仅在回调仍有效且动画可运行时推进帧，否则重新同步状态。
         */
        override fun doFrame(frameTimeNanos: Long) {
            // A stale clock that fires after a replacement ignores the frame entirely.
            if (frameCallback !== this) return
            // Cleared before rendering, so renderFrame can post the next frame.
            frameScheduled = false
            if (!isMotionActive()) {
                // Conditions changed without a resync; syncMotion then stops motion and draws the
                // static frame.
                syncMotion()
                return
            }
            if (!frameDelivered) {
                frameDelivered = true
                Log.info(
                    message = "mascot frame delivered",
                    target = "motion",
                    fields = mapOf("view" to viewId),
                )
            }
            // Uses Choreographer's frame time, which elapsedSeconds merges with earlier nanoTime
            // readings.
            renderFrame(elapsedSeconds(frameTimeNanos))
        }
    }

    private fun renderFrame(now: Double) {
        val state = interaction.frame(now)
        renderView.updateFrameState(
            state = state,
            x = if (isMotionActive() && !inputFocused) sin(now * 1.6) * 1.3 else 0.0,
            y = if (isMotionActive() && !inputFocused) sin(now * 0.8 + 0.65) * 0.9 else 0.0,
        )
        // needsFrame keeps the loop going; scheduleFrame ignores the request when inactive or
        // already posted.
        if (state.needsFrame) {
            frameCallback?.scheduleFrame()
        }
    }

    /**
     * Same tap feedback as performClick, but it skips the enabled check and does not fire click
     * listeners.
     */
    fun pulse() {
        syncMotion()
        if (!isRenderReady()) return
        performHaptic(HapticFeedbackConstants.VIRTUAL_KEY)
        val now = elapsedSeconds(System.nanoTime())
        interaction.onTap(now)
        renderFrame(now)
    }

    /**
     * motion_active reports whether a clock exists at the moment of logging.
     */
    private fun logLifecycle(phase: String, retryFromFailure: Boolean = false) {
        Log.info(
            message = "mascot view lifecycle",
            target = "motion",
            fields = mapOf(
                "view" to viewId,
                "phase" to phase,
                "renderer_retry" to retryFromFailure,
                "rendering_failed" to renderingFailed,
                "motion_active" to (frameCallback != null),
            ),
        )
    }
}
