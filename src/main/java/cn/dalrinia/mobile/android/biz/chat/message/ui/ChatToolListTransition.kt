/*
 * Animates a container's height together with a fade-and-slide of its child rows, both when its
 * content changes and when it is shown or hidden. A caller takes captureSnapshot before changing
 * the children and passes it to applySnapshot afterwards. That pins the old height, and on the
 * next frame the container is measured at its new natural size and the height is animated between
 * the two. The shared state is one ValueAnimator, a posted runnable, the list of animated views
 * and an end action, and cancelAnimations clears the animator and the posted runnable.
 */
package cn.dalrinia.mobile.android.biz.chat.message.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator

class ChatToolListTransition(private val container: ViewGroup) {
    companion object {
        const val TOGGLE_DURATION = 200L
        const val DEFAULT_DURATION = 180L
        const val SLIDE_DISTANCE_DP = 6
    }

    /**
     * Height in pixels plus each row's alpha and translation at capture time, so a new animation
     * resumes from mid-flight values.
     */
    class LayoutSnapshot(val height: Int, val rows: List<RowState>)

    data class RowState(
        val view: View,
        val startAlpha: Float,
        val startTranslationY: Float,
    )

    private var animator: ValueAnimator? = null
    /**
     * Views that resetViews restores to alpha 1 and translation 0 when an animation ends or is
     * skipped.
     */
    private var animatedViews: List<View> = emptyList()
    /**
     * Set only by animateToggle when hiding; it makes the container GONE after the collapse.
     */
    private var endAction: (() -> Unit)? = null
    /**
     * Kept so cancelAnimations can remove the runnable before it fires.
     */
    private var pendingRunnable: Runnable? = null

    fun getChildViews(): List<View> = (0 until container.childCount).map { container.getChildAt(it) }

    fun applySnapshot(snapshot: LayoutSnapshot, views: List<View>) {
        cancelAnimations()
        // Drops rows whose views were removed from the container after the snapshot was taken; the
        // check is by identity.
        val rows = snapshot.rows.filter { it.view.parent === container }
        val rowViews = rows.mapTo(LinkedHashSet()) { it.view }
        // Views not present in the snapshot fade in from slightly below.
        val newViews = views.filterNot { view -> rowViews.contains(view) }
            .map { view -> RowState(view, startAlpha = 0f, startTranslationY = dpToPx(SLIDE_DISTANCE_DP).toFloat()) }
        val allRows = rows + newViews
        animatedViews = allRows.map { it.view }
        allRows.forEach { row ->
            row.view.alpha = row.startAlpha
            row.view.translationY = row.startTranslationY
        }
        // Pins the old height right away so the container does not jump to its new size before the
        // posted animation starts.
        container.layoutParams?.let { layoutParams ->
            layoutParams.height = snapshot.height
            container.layoutParams = layoutParams
        }
        val runnable = Runnable {
            startHeightAnimation(snapshot.height, allRows, startHeightOverride = null, duration = DEFAULT_DURATION)
        }
        pendingRunnable = runnable
        // Posting defers the measurement to a later frame, when the container has a width.
        container.post(runnable)
    }

    fun animateToggle(snapshot: LayoutSnapshot, visible: Boolean) {
        cancelAnimations()
        endAction = if (visible) null else {
            { container.visibility = View.GONE }
        }
        // Set even when hiding so the collapse is visible; GONE comes only from the end action.
        container.visibility = View.VISIBLE
        if (visible) {
            val childViews = getChildViews().map { view ->
                RowState(view, startAlpha = 0f, startTranslationY = dpToPx(SLIDE_DISTANCE_DP).toFloat())
            }
            animatedViews = childViews.map { it.view }
            childViews.forEach { row ->
                row.view.alpha = row.startAlpha
                row.view.translationY = row.startTranslationY
            }
            container.layoutParams?.let { layoutParams ->
                layoutParams.height = snapshot.height
                container.layoutParams = layoutParams
            }
            val runnable = Runnable {
                startHeightAnimation(snapshot.height, childViews, startHeightOverride = null, duration = TOGGLE_DURATION)
            }
            pendingRunnable = runnable
            container.post(runnable)
            return
        }
        val childViews = getChildViews().map { view ->
            RowState(view, startAlpha = 1f, startTranslationY = 0f)
        }
        animatedViews = childViews.map { it.view }
        // Hiding starts at once with the start height forced to 0, so the height shrinks from the
        // snapshot height to 0. The rows stay at alpha 1 and translation 0.
        startHeightAnimation(snapshot.height, childViews, startHeightOverride = 0, duration = TOGGLE_DURATION)
    }

    fun cancelAnimations() {
        pendingRunnable?.let(container::removeCallbacks)
        pendingRunnable = null
        // Listeners are removed before cancel so onAnimationEnd cannot fire. Views therefore keep
        // their mid-animation values for captureSnapshot, and the end action does not run.
        animator?.removeAllListeners()
        animator?.removeAllUpdateListeners()
        animator?.cancel()
        animator = null
    }

    fun captureSnapshot(): LayoutSnapshot {
        val params = container.layoutParams
        // A pinned non-negative height (such as a mid-animation value) wins; WRAP_CONTENT and
        // MATCH_PARENT are negative and fall through to the laid-out or measured height.
        val height = when {
            params != null && params.height >= 0 -> params.height
            container.height > 0 -> container.height
            else -> container.measuredHeight
        }
        val rows = animatedViews.map { view ->
            RowState(view, startAlpha = view.alpha, startTranslationY = view.translationY)
        }
        // Cancelled only after the rows are read, so the snapshot holds the in-flight alpha and
        // translation.
        cancelAnimations()
        animatedViews = emptyList()
        return LayoutSnapshot(height = if (height < 0) 0 else height, rows = rows)
    }

    /**
     * Rounds to the nearest pixel, e.g. 6 dp at density 2.75 gives 16.5 + 0.5 = 17.
     */
    fun dpToPx(dp: Int): Int = (dp * container.resources.displayMetrics.density + 0.5f).toInt()

    private fun startHeightAnimation(
        targetHeight: Int,
        rows: List<RowState>,
        startHeightOverride: Int?,
        duration: Long,
    ) {
        pendingRunnable = null
        // With no width the content cannot be measured, so the views jump straight to their final
        // state.
        if (container.width <= 0) {
            finishImmediately()
            return
        }
        val widthSpec = View.MeasureSpec.makeMeasureSpec(container.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        resetLayoutHeight()
        // Measured at the exact current width with unbounded height to get the content's natural
        // height.
        container.measure(widthSpec, heightSpec)
        val startHeight = startHeightOverride ?: container.measuredHeight
        val layoutParams = container.layoutParams ?: run {
            finishImmediately()
            return
        }
        layoutParams.height = targetHeight
        container.layoutParams = layoutParams
        container.requestLayout()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            interpolator = DecelerateInterpolator()
            addUpdateListener { valueAnimator ->
                val progress = valueAnimator.animatedFraction
                val updatedParams = container.layoutParams ?: return@addUpdateListener
                // Height moves from targetHeight towards startHeight while rows fade and slide into place.
                updatedParams.height = targetHeight + ((startHeight - targetHeight) * progress).toInt()
                container.layoutParams = updatedParams
                rows.forEach { row ->
                    row.view.alpha = row.startAlpha + ((1f - row.startAlpha) * progress)
                    row.view.translationY = row.startTranslationY * (1f - progress)
                }
                container.requestLayout()
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    animator = null
                    // Restores the rows and WRAP_CONTENT so later content changes size normally,
                    // then runs the end action.
                    resetViews()
                    resetLayoutHeight()
                    runEndAction()
                }
            })
            start()
        }
    }

    private fun finishImmediately() {
        cancelAnimations()
        resetViews()
        resetLayoutHeight()
        runEndAction()
    }

    private fun resetViews() {
        animatedViews.forEach {
            it.alpha = 1f
            it.translationY = 0f
        }
        animatedViews = emptyList()
    }

    private fun resetLayoutHeight() {
        val layoutParams = container.layoutParams ?: return
        // Skips a redundant layout pass when the height is already WRAP_CONTENT.
        if (layoutParams.height == ViewGroup.LayoutParams.WRAP_CONTENT) return
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        container.layoutParams = layoutParams
        container.requestLayout()
    }

    private fun runEndAction() {
        endAction?.invoke()
        // Cleared after invoking so the action runs only once.
        endAction = null
    }
}
