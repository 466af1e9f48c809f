/*
 * Hosts a menu view as a sheet that can be dragged downward and reports how far it has moved.
 * onMeasure caps the inner NestedScrollView so the whole content fits the window. The touch
 * overrides start a drag only when the scroll view is at its top, then move the content by the
 * finger delta. On release ComposerMenuFactory.shouldDismiss picks between onDismiss and a spring
 * back. Every movement goes through setTranslation, which feeds translationListener, and a
 * generation counter makes callbacks from any cancelled animation do nothing. Phase gates input:
 * CLOSING and DISPOSED swallow all touches.
 */
package cn.dalrinia.mobile.android.biz.chat.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import unnamed.ComposerMenuFactory
import unnamed.PressFeedback
import kotlin.math.abs

/**
 * snapFraction is handed to ComposerMenuFactory.progressFor and also seeds lastTranslation, so a
 * first report equal to it is suppressed.
 */
internal class ChatComposerPlusMenuDragLayout(
    context: Context,
    private val content: View,
    private val scrollView: NestedScrollView,
    private val translationListener: (Float) -> Unit,
    private val onDismiss: () -> Unit,
    private val snapFraction: Float = 0.1f
) : FrameLayout(context) {
    init {
        clipChildren = false
        clipToPadding = false
        // Stays invisible until animateEntrance or restoreOpenState shows it, so it does not flash
        // at rest before the entrance starts.
        content.visibility = View.INVISIBLE
        addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        ViewCompat.setOnApplyWindowInsetsListener(this) { _, insets ->
            val nav = maxOf(dpToPx(34), insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            if (content.paddingBottom != nav) content.setPadding(content.paddingLeft, content.paddingTop, content.paddingRight, nav)
            requestLayout()
            insets
        }
    }

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Raw screen coordinates of the touch-down or hand-over point; drag deltas are measured
     * against the screen.
     */
    private var downRawX = 0f

    private var downRawY = 0f

    /**
     * Non-negative downward drag in pixels, kept even when the content is not moved, and passed to
     * shouldDismiss.
     */
    private var dragOffset = 0f

    /**
     * cancelAnimations bumps this; each animation captures it and ignores its own callbacks once
     * it differs.
     */
    private var generation = 0

    private var animator: ValueAnimator? = null

    private var pendingFrame: Runnable? = null

    private var velocityTracker: VelocityTracker? = null

    /**
     * Set by animateDismiss and cleared before it runs, so it fires at most once; dispose drops
     * it.
     */
    private var pendingDismissCallback: (() -> Unit)? = null

    private var lastTranslation = snapFraction

    /**
     * While true, setTranslation moves the content without notifying translationListener.
     */
    private var entranceActive = false

    private var phase: Phase = Phase.OPEN

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Skips the first sizing, where the old size is zero. Running animations target the old
        // height, so they are cancelled. A dismissal jumps to its callback; otherwise the content
        // snaps open unless disposed.
        if (oldw != 0 && oldh != 0 && (w != oldw || h != oldh)) {
            val restoreDismissal = phase == Phase.CLOSING
            cancelAnimations()
            recycleVelocityTracker()
            if (restoreDismissal) finishDismissal() else if (phase != Phase.DISPOSED) restoreOpenState()
        }
    }

    override fun onDetachedFromWindow() {
        dispose()
        super.onDetachedFromWindow()
    }

    /**
     * A child may block interception only while the scroll view can still scroll up; at the top,
     * this layout can still take a downward drag.
     */
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) = super.requestDisallowInterceptTouchEvent(disallowIntercept && scrollView.canScrollVertically(-1))

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val margins = content.layoutParams as? MarginLayoutParams
        val widthInset = (margins?.leftMargin ?: 0) + (margins?.rightMargin ?: 0)
        val heightInset = (margins?.topMargin ?: 0) + (margins?.bottomMargin ?: 0)
        val innerWidth = (MeasureSpec.getSize(widthMeasureSpec) - widthInset).coerceAtLeast(0)
        // Uses the offered height, reduced to the root view's height once the root has been laid
        // out.
        val adaptiveMax = MeasureSpec.getSize(heightMeasureSpec).coerceAtMost(rootView.height.takeIf { it > 0 } ?: MeasureSpec.getSize(heightMeasureSpec))
        val bottomInset = ViewCompat.getRootWindowInsets(this)?.getInsets(WindowInsetsCompat.Type.systemBars())?.top ?: 0
        val availableHeight = (adaptiveMax - bottomInset).coerceAtLeast(0)
        // Resets the cap from the last pass so content is measured at its natural height.
        scrollView.layoutParams.height = LayoutParams.WRAP_CONTENT
        scrollView.forceLayout()
        content.forceLayout()
        content.measure(
            MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        // Height of everything except the scroll view. Example: available 1000, content 1200,
        // scroll view 900, no margins gives chrome 300, so the scroll view is capped at 700.
        val chromeHeight = content.measuredHeight - scrollView.measuredHeight + heightInset
        if (content.measuredHeight + heightInset > availableHeight) {
            scrollView.layoutParams.height = (availableHeight - chromeHeight).coerceAtLeast(0)
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.AT_MOST))
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // During closing or after dispose, every event is consumed and nothing reaches the
        // children.
        if (phase == Phase.CLOSING || phase == Phase.DISPOSED) return true
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            recycleVelocityTracker()
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker?.addMovement(ev)
        // Read before dispatch so a move that scrolls the list up to its top can be detected.
        val mightHandOverFromContent = scrollView.canScrollVertically(-1)
        val handled = super.dispatchTouchEvent(ev)
        // Hand-over: when a scroll reaches the top mid-gesture, interception is re-enabled and the
        // start point and velocity are reset. The same finger can then keep going as a sheet drag.
        if (ev.actionMasked == MotionEvent.ACTION_MOVE && phase == Phase.OPEN && mightHandOverFromContent && !scrollView.canScrollVertically(-1)) {
            super.requestDisallowInterceptTouchEvent(false)
            downRawX = ev.rawX
            downRawY = ev.rawY
            velocityTracker?.clear()
            velocityTracker?.addMovement(ev)
        }
        if (ev.actionMasked == MotionEvent.ACTION_UP || ev.actionMasked == MotionEvent.ACTION_CANCEL) recycleVelocityTracker()
        return handled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = ev.rawX
                downRawY = ev.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.rawY - downRawY
                // With a touchSlop of 16, dy 20 and dx 5 count as a drag; dy 20 with dx 30 does
                // not.
                val verticalDrag = dy > touchSlop && dy > abs(ev.rawX - downRawX)
                if (verticalDrag && !scrollView.canScrollVertically(-1)) {
                    cancelAnimations()
                    // Clears any entrance state and offset before the phase switches to DRAGGING.
                    restoreOpenState()
                    phase = Phase.DRAGGING
                    updateDrag(dy)
                    // Keep ancestors from taking over the drag.
                    parent?.requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
        }
        // Once dragging, every later event is routed to onTouchEvent.
        return phase == Phase.DRAGGING
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Consumes even when not dragging, so touches on this layout do not pass through to views
        // behind it.
        if (phase != Phase.DRAGGING) return true
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> updateDrag(ev.rawY - downRawY)
            MotionEvent.ACTION_UP -> {
                updateDrag(ev.rawY - downRawY)
                velocityTracker?.computeCurrentVelocity(1_000)
                // Converts px per second to dp per second for shouldDismiss.
                val velocityDpPerSecond = (velocityTracker?.yVelocity ?: 0f) / resources.displayMetrics.density
                if (ComposerMenuFactory.shouldDismiss(dragOffset, content.height, velocityDpPerSecond)) {
                    onDismiss()
                } else animateOpen()
            }
            // A second finger aborts the drag and springs back.
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_DOWN -> animateOpen()
        }
        return true
    }

    /**
     * Needs content laid out, since the slide starts one content height down. With animations off,
     * the content fades in over 120 ms in place instead.
     */
    fun animateEntrance() {
        if (phase == Phase.DISPOSED || phase == Phase.CLOSING) return
        entranceActive = true
        if (PressFeedback.isAnimationEnabled(context)) {
            setTranslation(content.height.toFloat())
            content.alpha = 1f
            content.visibility = View.VISIBLE
            animateOpen()
        } else {
            setTranslation(0f)
            content.alpha = 0f
            content.visibility = View.VISIBLE
            animateWithFrames(0f, 1f, { content.alpha = it }, ::restoreOpenState)
        }
    }

    fun animateOpen() {
        phase = Phase.OPEN
        if (!PressFeedback.isAnimationEnabled(context)) return restoreOpenState()
        // Eases from wherever the content is to 0 over 320 ms; restoreOpenState then settles all
        // state.
        animateWithValueAnimator(content.translationY, 0f, 320L, Interpolator { ComposerMenuFactory.easeOut(it) }, ::setTranslation, ::restoreOpenState)
    }

    fun animateDismiss(onDismissed: () -> Unit) {
        if (phase == Phase.CLOSING || phase == Phase.DISPOSED) return
        phase = Phase.CLOSING
        pendingDismissCallback = onDismissed
        recycleVelocityTracker()
        entranceActive = false
        // entranceActive is cleared first so this report, and those from the slide, reach the
        // listener.
        notifyTranslation(ComposerMenuFactory.progressFor(content.translationY, content.height, snapFraction))
        if (PressFeedback.isAnimationEnabled(context)) {
            animateWithValueAnimator(
                content.translationY,
                content.height.toFloat() + dpToPx(8),
                220L,
                DecelerateInterpolator(),
                ::setTranslation,
                ::finishDismissal
            )
        } else {
            // Without animations the sheet fades in place; progress reported is snapFraction times
            // alpha, so alpha 0.5 with 0.1 gives 0.05.
            content.translationY = 0f
            animateWithFrames(content.alpha, 0f, { alpha -> content.alpha = alpha; notifyTranslation(snapFraction * alpha) }, ::finishDismissal)
        }
    }

    private fun updateDrag(rawDy: Float) {
        dragOffset = rawDy.coerceAtLeast(0f)
        // With animations off the content stays put, but dragOffset still decides dismissal.
        setTranslation(if (PressFeedback.isAnimationEnabled(context)) dragOffset else 0f)
    }

    private fun animateWithValueAnimator(from: Float, to: Float, durationMs: Long, interpolator: Interpolator, onUpdate: (Float) -> Unit, onComplete: () -> Unit) {
        cancelAnimations()
        val token = generation
        animator = ValueAnimator.ofFloat(from, to).apply {
            duration = durationMs
            this.interpolator = interpolator
            addUpdateListener {
                // Falls back to the target value if animatedValue is not a Float.
                if (token == generation) onUpdate(it.animatedValue as? Float ?: to)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (token == generation && phase != Phase.DISPOSED) {
                        this@ChatComposerPlusMenuDragLayout.animator = null
                        onComplete()
                    }
                }
            })
            start()
        }
    }

    /** Steps a 120 ms decelerating animation through posted frames. */
    private fun animateWithFrames(from: Float, to: Float, onUpdate: (Float) -> Unit, onComplete: () -> Unit) {
        cancelAnimations()
        val token = generation
        val start = SystemClock.uptimeMillis()
        val interpolator = DecelerateInterpolator()
        // lateinit lets the runnable repost itself.
        lateinit var frame: Runnable
        frame = Runnable {
            if (token != generation || phase == Phase.DISPOSED) return@Runnable
            val elapsed = SystemClock.uptimeMillis() - start
            val progress = (elapsed / 120f).coerceIn(0f, 1f)
            onUpdate(from + (to - from) * interpolator.getInterpolation(progress))
            // The last delay is the remaining time when under 16 ms; at 110 ms elapsed the next
            // frame waits 10 ms, so the run ends near 120 ms.
            if (progress < 1f) postDelayed(frame, minOf(16L, 120L - elapsed)) else {
                pendingFrame = null
                onComplete()
            }
        }
        pendingFrame = frame
        // Applies the start value at once rather than after the first 16 ms delay.
        onUpdate(from)
        postDelayed(frame, 16L)
    }

    /**
     * The callback is cleared before it is invoked, so a re-entrant call cannot run it twice.
     */
    private fun finishDismissal() { val callback = pendingDismissCallback ?: return; pendingDismissCallback = null; callback() }

    private fun restoreOpenState() { phase = Phase.OPEN; entranceActive = false; dragOffset = 0f; content.alpha = 1f; content.visibility = View.VISIBLE; setTranslation(0f) }

    /**
     * Listeners are removed before cancel, because cancel still delivers onAnimationEnd.
     */
    private fun cancelAnimations() { generation++; animator?.removeAllListeners(); animator?.cancel(); animator = null; pendingFrame?.let(::removeCallbacks); pendingFrame = null }

    /**
     * Can only run once; it resets the content to rest and reports 0.
     */
    fun dispose() { if (phase == Phase.DISPOSED) return; phase = Phase.DISPOSED; pendingDismissCallback = null; cancelAnimations(); recycleVelocityTracker(); content.translationY = 0f; content.alpha = 1f; notifyTranslation(0f) }

    private fun setTranslation(value: Float) {
        val clamped = value.coerceAtLeast(0f)
        content.translationY = clamped
        // Only changed values reach the listener, because notifyTranslation drops repeats.
        if (!entranceActive) notifyTranslation(ComposerMenuFactory.progressFor(clamped, content.height, snapFraction))
    }

    private fun notifyTranslation(value: Float) { if (value != lastTranslation) { lastTranslation = value; translationListener(value) } }

    private fun recycleVelocityTracker() { velocityTracker?.recycle(); velocityTracker = null }

    /**
     * Truncates toward zero.
     */
    private fun dpToPx(dp: Int) = (dp * resources.displayMetrics.density).toInt()

    private enum class Phase { OPEN, DRAGGING, CLOSING, DISPOSED }
}
