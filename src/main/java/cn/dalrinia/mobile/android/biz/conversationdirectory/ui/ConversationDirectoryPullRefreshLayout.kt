/*
 * Turns a downward drag at the top of a RecyclerView into a refresh request and drives a loading
 * view that shows how far the user has pulled. onInterceptTouchEvent decides when to take over a
 * gesture, and onTouchEvent turns finger travel into a damped, capped pullDistance. finishPull
 * then either calls the refresh action or just resets. Each of those state changes ends in
 * updateLoadingView, which sets the loader's visibility, alpha and vertical offset from the shared
 * flags. The owner reports refresh progress back through updateRefreshState, and a refresh started
 * by a pull stays on screen until that call clears refreshing.
 */
package cn.dalrinia.mobile.android.biz.conversationdirectory.ui

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import cn.dalrinia.mobile.android.R
import cn.dalrinia.mobile.android.base.logging.Log
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

@SuppressLint("ClickableViewAccessibility")
internal class ConversationDirectoryPullRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    /**
     * These are dp values turned into pixels once, at construction. The loader appears at
     * showDistance, a release at or past triggerDistance starts a refresh, and pullDistance is
     * capped at maxDragDistance.
     */
    private val triggerDistance = 64.dp.toFloat()
    private val showDistance = 40.dp.toFloat()
    private val maxDragDistance = 96.dp.toFloat()

    private var recyclerView: RecyclerView? = null
    private var loadingView: ConversationDirectoryLoadingView? = null

    private var startX = 0f
    private var startY = 0f
    private var pullDistance = 0f
    private var isPulling = false
    private var isHapticFired = false
    private var isRefreshing = false
    /**
     * Marks a refresh that this view started. The loader stays up only while a refresh is both
     * running and started here.
     */
    private var isRefreshTriggered = false
    private var isAnimationDisabled = false
    private var refreshAction: () -> Unit = {}
    // The action last set; a detach drops refreshAction and the next attach puts this back.
    private var boundRefreshAction: () -> Unit = {}
    /**
     * The loader follows the list's scroll offset only while it is visible.
     */
    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (loadingView?.isVisible == true) {
                updateLoadingTranslation()
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        recyclerView = findViewById(R.id.home_workbar_directory_list)
        loadingView = findViewById(R.id.home_workbar_refresh_loading)
        if (recyclerView == null || loadingView == null) {
            Log.warn(
                "conversation directory pull refresh layout is missing a required child view",
                "conversation_directory",
            )
        }
        recyclerView?.addOnScrollListener(scrollListener)
        updateLoadingView()
    }

    fun setOnRefreshAction(action: () -> Unit) {
        boundRefreshAction = action
        refreshAction = action
    }

    /**
     * Mirrors state held by the owner. Turning refreshing off clears isRefreshTriggered, so the
     * loader hides, and disabling during a pull ends the gesture without refreshing.
     */
    fun updateRefreshState(refreshing: Boolean, enabled: Boolean, animationDisabled: Boolean) {
        isEnabled = enabled
        isAnimationDisabled = animationDisabled
        if (isRefreshing != refreshing) {
            isRefreshing = refreshing
            if (!refreshing) {
                isRefreshTriggered = false
            }
        }
        if (!enabled && isPulling) {
            finishPull(triggerRefresh = false)
        }
        updateLoadingView()
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // While disabled or refreshing, no gesture is claimed, so the list scrolls as usual.
        if (!isEnabled || isRefreshing) return false
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                startX = event.x
                startY = event.y
                isPulling = false
                isHapticFired = false
                false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - startX
                val dy = event.y - startY
                // Only take over a mostly vertical downward drag while the list is at its top.
                if (dy > touchSlop && dy > abs(dx) && recyclerView?.canScrollVertically(-1) == false) {
                    isPulling = true
                    // Stops ancestors from taking the drag once this view owns it; resetTouchState
                    // releases this again.
                    parent?.requestDisallowInterceptTouchEvent(true)
                    true
                } else {
                    false
                }
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                resetTouchState()
                false
            }
            else -> false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only gestures claimed in onInterceptTouchEvent are handled here.
        if (!isPulling) return false
        return when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // For example, with a touchSlop of 16px and the finger 176px below its start,
                // rawDistance is 160 and is damped to 80. The result is then capped at
                // maxDragDistance.
                val rawDistance = max(0f, event.y - startY - touchSlop)
                pullDistance = min(maxDragDistance, rawDistance * DRAG_FACTOR)
                // Dragging back to zero re-arms the haptic, so crossing the trigger again gives
                // another buzz.
                if (pullDistance == 0f) isHapticFired = false
                if (pullDistance >= triggerDistance && !isHapticFired) {
                    isHapticFired = true
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                }
                updateLoadingView()
                true
            }
            MotionEvent.ACTION_UP -> {
                // Only a release at or past triggerDistance starts a refresh; a shorter pull just
                // resets.
                finishPull(triggerRefresh = pullDistance >= triggerDistance)
                true
            }
            MotionEvent.ACTION_CANCEL -> {
                finishPull(triggerRefresh = false)
                true
            }
            else -> true
        }
    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-register after a detach; removing first keeps a single registration.
        recyclerView?.removeOnScrollListener(scrollListener)
        recyclerView?.addOnScrollListener(scrollListener)
        refreshAction = boundRefreshAction
    }

    override fun onDetachedFromWindow() {
        // Detaching clears all gesture and refresh state, so a reattached view starts idle until
        // updateRefreshState is called again.
        isHapticFired = false
        isPulling = false
        pullDistance = 0f
        isRefreshing = false
        isRefreshTriggered = false
        isAnimationDisabled = false
        recyclerView?.removeOnScrollListener(scrollListener)
        // Drop the callback so a detached view never triggers a refresh (attach restores it).
        // updateLoadingView then hides the loader.
        refreshAction = {}
        updateLoadingView()
        super.onDetachedFromWindow()
    }

    private fun finishPull(triggerRefresh: Boolean) {
        resetTouchState()
        pullDistance = 0f
        if (triggerRefresh) {
            // The flags are set before the action runs, so the loader stays visible at full alpha
            // until updateRefreshState(false, …) clears them.
            isRefreshTriggered = true
            isRefreshing = true
            refreshAction()
        }
        updateLoadingView()
    }

    private fun resetTouchState() {
        isPulling = false
        isHapticFired = false
        parent?.requestDisallowInterceptTouchEvent(false)
    }

    private fun updateLoadingView() {
        val loading = loadingView ?: return
        // The loader is visible while pulling past showDistance, or while a refresh started here
        // is running.
        val draggedEnough = (isPulling && pullDistance >= showDistance) ||
            (isRefreshTriggered && isRefreshing)
        loading.isVisible = draggedEnough
        if (draggedEnough) {
            updateLoadingTranslation()
            loading.alpha = when {
                isPulling && !isRefreshing -> {
                    ((pullDistance - showDistance) / (triggerDistance - showDistance)).coerceIn(0f, 1f)
                }
                else -> 1f
            }
        }
        loading.setAnimationPermitted(isAnimationDisabled && draggedEnough)
    }

    // Keeps the loading view aligned with the list's current scroll position.
    private fun updateLoadingTranslation() {
        val loading = loadingView ?: return
        // Shifts the loader up by the list's scroll offset so it moves with the content; at the
        // top the offset is 0 and the loader stays in place.
        val offscreen = -(recyclerView?.computeVerticalScrollOffset() ?: 0).toFloat()
        loading.translationY = offscreen
    }

    private val Int.dp: Int
        get() = (this * resources.displayMetrics.density).toInt()

    companion object {
        // Halves the finger's travel so the pull feels resistant.
        const val DRAG_FACTOR = 0.5f
    }
}
