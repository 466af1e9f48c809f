/*
 * Drives a horizontal page swipe over a RecyclerView. When a drag starts, it captures a bitmap of
 * the list region below anchorView and lays it over the container. The snapshot, which shows the
 * page being left, moves with the finger. Meanwhile the live rows from pageStartPosition onward
 * are switched to the neighbouring page through onSwipeTarget and slide in beside it. handleTouch
 * feeds drags into a SwipeSession and finishSwipe settles it. finishIfCurrent or reset then tears
 * everything down. A generation counter makes sure posted callbacks and animator callbacks from an
 * older session do nothing.
 */
package cn.dalrinia.mobile.android.biz.extensions.shared

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import cn.dalrinia.mobile.android.base.logging.Log
import com.alibaba.dalrinia.core.SkillTab
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt
import unnamed.CategoryOption
import unnamed.ExtensionSwipePage
import unnamed.SkillTabItem

/**
 * The caller must route every touch event through handleTouch and call syncChildren after each
 * list refresh; the child-attach listener is registered in init and never removed here.
 */
class ExtensionCatalogSwipeHost(
    private val container: FrameLayout,
    private val recyclerView: RecyclerView,
    private val anchorView: View,
    private val pageStartPosition: () -> Int,
    private val onSwipeTarget: (ExtensionSwipePage) -> Unit,
    private val onSessionEnd: () -> Unit,
    private val onProgress: (SkillTab?, SkillTab?, Float) -> Unit
) {
    /**
     * Holds one swipe: held lists are the page state frozen at drag start, offsetX is the shared
     * translation applied to snapshot and rows, and the flag fields track commit, revert and
     * settle phases.
     */
    private data class SwipeSession(
        val generation: Int,
        val heldTabs: List<SkillTabItem>,
        val heldCategories: List<CategoryOption>,
        val heldRowIds: List<String>,
        val targetTab: SkillTab?,
        /** 1 表示向左滑，-1 表示向右滑，0 表示没有目标页、仅回弹 */
        val step: Int,
        val pageWidth: Float,
        var active: Boolean = true,
        var displaysHeldPage: Boolean = false,
        var offsetX: Float = 0f,
        var reverting: Boolean = false,
        var revertAnimationDone: Boolean = false,
        var revertConfirmed: Boolean = false,
        var settling: Boolean = false,
    )

    /**
     * Fast start and slow finish, for example input 0.5 gives t = 0.5 and 1 - 0.125 = 0.875.
     */
    private object EaseOutCubic : TimeInterpolator {
        override fun getInterpolation(input: Float): Float {
            val t = 1f - input
            return 1f - t * t * t
        }
    }

    private val density = container.resources.displayMetrics.density
    private var velocityTracker: VelocityTracker? = null
    private var downX = 0f
    private var downY = 0f
    private var isTracking = false
    /**
     * Bumped on every begin, finish and reset so callbacks captured with an older value are
     * ignored.
     */
    private var generation = 0
    private var session: SwipeSession? = null
    private var snapshotContainer: FrameLayout? = null
    private var snapshotView: ImageView? = null
    private var snapshotBitmap: Bitmap? = null
    private var animator: ValueAnimator? = null
    /**
     * Remembers the last non-empty category list seen for each selected tab, used to label
     * neighbour pages that are not currently shown.
     */
    private val categoriesByTab = mutableMapOf<SkillTab, List<CategoryOption>>()
    private var pages: List<SkillTabItem> = emptyList()
    private var categories: List<CategoryOption> = emptyList()
    private var rowIds: List<String> = emptyList()

    /**
     * Rows recycled or bound while a swipe runs would otherwise keep stale translation or alpha,
     * so each attach or detach resets the row and reapplies the current session.
     */
    private val attachListener = object : RecyclerView.OnChildAttachStateChangeListener {
        override fun onChildViewDetachedFromWindow(view: View) {
            resetChildTransform(view)
        }

        override fun onChildViewAttachedToWindow(view: View) {
            resetChildTransform(view)
            session?.let { applyChildTransform(view, it) }
        }
    }

    init {
        recyclerView.addOnChildAttachStateChangeListener(attachListener)
    }

    /**
     * During a swipe the pages frozen at drag start are reported, and an empty list when idle.
     */
    fun visiblePages(): List<SkillTabItem> = session?.heldTabs ?: emptyList()

    fun visibleCategories(): List<CategoryOption> = session?.heldCategories ?: emptyList()

    /**
     * Only the selected tab's categories are cached, and an empty list never overwrites a cached
     * one.
     */
    fun setItems(pages: List<SkillTabItem>, categories: List<CategoryOption>, rowIds: List<String>) {
        this.pages = pages
        this.categories = categories
        this.rowIds = rowIds
        pages.firstOrNull { it.selected }?.tab?.let { tab ->
            if (categories.isNotEmpty()) {
                categoriesByTab[tab] = categories
            }
        }
    }

    /**
     * A running session that swipes rightwards (step -1) always allows swiping back; otherwise the
     * decision is left to extensionSwipeYieldsSidebar.
     */
    fun canSwipeBack(): Boolean {
        session?.let { s ->
            if (s.step < 0) return true
        }
        return extensionSwipeYieldsSidebar(pages, categories) { tab ->
            categoriesByTab[tab].orEmpty().firstItemLabel()
        }
    }

    fun isDisplayingHeldPage(): Boolean =
        session?.displaysHeldPage == true

    /**
     * Returns true when the event was consumed by the swipe; otherwise the result of superDispatch
     * for the normal view handling.
     */
    fun handleTouch(ev: MotionEvent, superDispatch: (MotionEvent) -> Boolean): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new touch during the settle animation ends that session at once instead of
                // letting it animate on.
                session?.let { if (it.settling) finishIfCurrent(it.generation) }
                recycleVelocityTracker()
                velocityTracker = VelocityTracker.obtain().also { it.addMovement(ev) }
                downX = ev.x
                downY = ev.y
                // 触点位于 snapshot 区域顶部之上时不追踪横向滑动
                val topY = computeSnapshotRect()?.top
                // Tracking is off when no snapshot rect can be computed, so touches over the
                // anchor area or a zero-sized layout never start a swipe.
                isTracking = topY != null && ev.y >= topY
                return superDispatch(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                velocityTracker?.addMovement(ev)
                // Once a session exists, moves only translate it and are not passed on to the
                // children.
                session?.let { s ->
                    if (s.active && !s.settling) {
                        applyDragOffset(s, ev.x - downX)
                        return true
                    }
                }
                if (!isTracking) return superDispatch(ev)
                val dx = ev.x - downX
                val dy = ev.y - downY
                val touchSlop = 10f * density
                // With density 3 the slop is 30 px; until either axis passes it the gesture is
                // undecided.
                if (abs(dx) < touchSlop && abs(dy) < touchSlop) return superDispatch(ev)
                // A mostly vertical or diagonal-equal move gives up horizontal tracking for the
                // rest of this gesture.
                if (abs(dx) <= abs(dy)) {
                    isTracking = false
                    recycleVelocityTracker()
                    return superDispatch(ev)
                }
                // Children that already saw DOWN get a CANCEL so they drop pressed states and
                // clicks before the swipe takes over.
                val cancel = MotionEvent.obtain(ev).apply { action = MotionEvent.ACTION_CANCEL }
                superDispatch(cancel)
                cancel.recycle()
                // Stops ancestors such as a scrolling parent from stealing the remaining events.
                container.parent?.requestDisallowInterceptTouchEvent(true)
                beginSwipe(dx)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                velocityTracker?.addMovement(ev)
                session?.let { s ->
                    if (s.active && !s.settling) {
                        velocityTracker?.computeCurrentVelocity(1000)
                        val dx = ev.x - downX
                        val dy = ev.y - downY
                        val velocityX = velocityTracker?.xVelocity ?: 0f
                        finishSwipe(s, dx, dy, velocityX, ev.actionMasked == MotionEvent.ACTION_CANCEL)
                        recycleVelocityTracker()
                        isTracking = false
                        container.parent?.requestDisallowInterceptTouchEvent(false)
                        return true
                    }
                }
                recycleVelocityTracker()
                isTracking = false
                return superDispatch(ev)
            }
            else -> return superDispatch(ev)
        }
    }

    private fun beginSwipe(dx: Float) {
        // Incremented even if the rect or snapshot fails below, which leaves no session and lets
        // later moves fall through.
        generation++
        val rect = computeSnapshotRect() ?: return
        val snapshot = captureSnapshot(rect) ?: run {
            Log.instance.debug("skill catalog swipe snapshot unavailable", "skills")
            return
        }
        // Dragging left (negative dx) asks for the next page, step 1; dragging right asks for step
        // -1.
        val step = if (dx < 0) 1 else -1
        val target = extensionSwipeNeighborPage(pages, categories, step) { tab ->
            categoriesByTab[tab].orEmpty().firstItemLabel()
        }
        val newSession = SwipeSession(
            generation = generation,
            heldTabs = pages,
            heldCategories = categories,
            heldRowIds = rowIds,
            targetTab = target?.tab,
            step = if (target != null) step else 0,
            pageWidth = rect.width().toFloat()
        )
        session = newSession
        showSnapshot(rect, snapshot)
        if (target != null) {
            newSession.displaysHeldPage = true
            // Switching the page is posted so it happens after this touch dispatch, and is skipped
            // if the session was replaced, ended or began settling meanwhile.
            container.post {
                val current = session ?: return@post
                if (current.generation == newSession.generation && current.active && !current.settling) {
                    onSwipeTarget(target)
                }
            }
        }
        applyDragOffset(newSession, dx)
    }

    /**
     * Cancelled gestures never commit; the commit decision comes from shouldCommitSwipe with drag
     * distance, vertical drift, velocity in px per second, width and step.
     */
    private fun finishSwipe(session: SwipeSession, dx: Float, dy: Float, velocity: Float, canceled: Boolean) {
        session.settling = true
        val commit = !canceled && shouldCommitSwipe(dx, dy, velocity, session.pageWidth, session.step, density)
        // With no target there is nothing to commit, so the snapshot just animates back to 0.
        if (session.step == 0) {
            animateOffset(session, 0f) {
                finishIfCurrent(session.generation)
            }
            return
        }
        if (commit) {
            session.displaysHeldPage = false
            // Step 1 with width 360 ends at -360, moving the snapshot off to the left and the live
            // rows to 1 * 360 - 360 = 0.
            val targetOffset = -session.step * session.pageWidth
            animateOffset(session, targetOffset) {
                finishIfCurrent(session.generation)
            }
        } else {
            // Reverting must wait for two things: the animation back to 0 and syncChildren seeing
            // the list restored to the held rows and tab; whichever arrives second ends the
            // session.
            session.reverting = true
            // The page chosen by findSelectedTarget from the held tabs and categories is sent back
            // through onSwipeTarget so the live list leaves the neighbour page.
            findSelectedTarget(session.heldTabs, session.heldCategories)?.let(onSwipeTarget)
            val expected = session
            animateOffset(session, 0f) {
                expected.revertAnimationDone = true
                if (expected.revertConfirmed) finishIfCurrent(expected.generation)
            }
            // Fallback so a list that never reports back still ends the revert after 800 ms.
            container.postDelayed({ finishIfCurrent(expected.generation) }, 800)
        }
    }

    private fun animateOffset(session: SwipeSession, target: Float, onEnd: () -> Unit) {
        animator?.cancel()
        val start = session.offsetX
        animator = ValueAnimator.ofFloat(start, target).apply {
            duration = 240L
            interpolator = EaseOutCubic
            // Set by cancel because Android still calls onAnimationEnd after onAnimationCancel,
            // and onEnd must not run then.
            var canceled = false
            addUpdateListener { anim ->
                val current = this@ExtensionCatalogSwipeHost.session ?: return@addUpdateListener
                // Frames from an animator of an older session must not move the current one.
                if (current.generation != session.generation) return@addUpdateListener
                current.offsetX = anim.animatedValue as? Float ?: current.offsetX
                applySession(current)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationCancel(animation: Animator) {
                    canceled = true
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (canceled) return
                    val current = this@ExtensionCatalogSwipeHost.session ?: return
                    if (current.generation != session.generation) return
                    onEnd()
                }
            })
        }
        animator?.start()
    }

    /**
     * Public so callers can end a session, but only the session with this exact generation; any
     * other value does nothing.
     */
    fun finishIfCurrent(expectedGeneration: Int) {
        val current = session ?: return
        if (current.generation != expectedGeneration) return
        // Invalidates any pending post, delay or animator callback belonging to the finished
        // session.
        generation++
        animator?.cancel()
        animator = null
        removeSnapshot()
        session = null
        onSessionEnd()
        onProgress(null, null, 0f)
    }

    /**
     * Called after the list changes; during a revert it confirms when the live row ids and
     * selected tab match the held ones, otherwise it reapplies the session so new rows take the
     * current offset.
     */
    fun syncChildren() {
        session?.let { s ->
            if (s.reverting && rowIds == s.heldRowIds) {
                val liveTab = pages.firstOrNull { it.selected }?.tab
                val heldTab = s.heldTabs.firstOrNull { it.selected }?.tab
                if (liveTab == heldTab) {
                    s.revertConfirmed = true
                    if (s.revertAnimationDone) finishIfCurrent(s.generation)
                    return
                }
            }
            applySession(s)
            return
        }
        // With no session every visible row is restored to its resting state.
        for (i in 0 until recyclerView.childCount) {
            resetChildTransform(recyclerView.getChildAt(i))
        }
    }

    /**
     * Unlike finishIfCurrent this ends any session unconditionally and does not call onSessionEnd.
     */
    fun reset() {
        generation++
        animator?.cancel()
        animator = null
        recycleVelocityTracker()
        removeSnapshot()
        session = null
        onProgress(null, null, 0f)
    }

    private fun applySession(session: SwipeSession) {
        snapshotView?.translationX = session.offsetX
        val fromTab = session.heldTabs.firstOrNull { it.selected }?.tab
        val toTab = session.targetTab ?: fromTab
        // Width 360 with offsetX -180 gives 0.5; a bounce-only session always reports 0.
        val progress = if (session.pageWidth <= 0f || session.step == 0) {
            0f
        } else {
            (abs(session.offsetX) / session.pageWidth).coerceIn(0f, 1f)
        }
        onProgress(fromTab, toTab, progress)
        for (i in 0 until recyclerView.childCount) {
            applyChildTransform(recyclerView.getChildAt(i), session)
        }
    }

    /**
     * Header rows before pageStartPosition and rows without an adapter position never move.
     */
    private fun applyChildTransform(view: View, session: SwipeSession) {
        val position = recyclerView.getChildAdapterPosition(view)
        if (position < pageStartPosition() || position == RecyclerView.NO_POSITION) {
            resetChildTransform(view)
            return
        }
        // Rows sit one page away on the side the drag reveals, for example step 1, width 360,
        // offsetX -90 gives 270.
        val x = when {
            session.step == 0 -> 0f
            else -> session.step * session.pageWidth + session.offsetX
        }
        view.translationX = x
        // With no target the live rows stay invisible so only the snapshot is seen while it
        // bounces.
        view.alpha = if (session.step == 0) 0f else 1f
    }

    private fun showSnapshot(rect: Rect, bitmap: Bitmap) {
        removeSnapshot()
        // The holder answers horizontal scroll queries so that only leftward scrolling is claimed,
        // and only when swiping back is allowed.
        val holder = object : FrameLayout(container.context) {
            // 仅在允许向回滑动时报告可向左滚动
            override fun canScrollHorizontally(direction: Int): Boolean =
                direction < 0 && this@ExtensionCatalogSwipeHost.canSwipeBack()
        }.apply {
            isClickable = false
        }
        val image = ImageView(container.context).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            setImageBitmap(bitmap)
            isClickable = false
        }
        holder.addView(image, FrameLayout.LayoutParams(rect.width(), rect.height()))
        val params = FrameLayout.LayoutParams(rect.width(), rect.height()).apply {
            leftMargin = rect.left
            topMargin = rect.top
        }
        container.addView(holder, params)
        // Keeps the anchor view drawn above the newly added snapshot holder.
        anchorView.bringToFront()
        snapshotContainer = holder
        snapshotView = image
        snapshotBitmap = bitmap
    }

    /**
     * Returns null when the bitmap cannot be allocated, which makes beginSwipe give up.
     */
    private fun captureSnapshot(rect: Rect): Bitmap? = try {
        val bitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Shifts the canvas so the RecyclerView draws into bitmap coordinates that start at rect's
        // top-left corner.
        canvas.translate(
            (recyclerView.x - rect.left),
            (recyclerView.y - rect.top)
        )
        recyclerView.draw(canvas)
        bitmap
    } catch (_: IllegalArgumentException) {
        null
    } catch (_: OutOfMemoryError) {
        null
    }

    private fun removeSnapshot() {
        snapshotView?.setImageDrawable(null)
        snapshotContainer?.let(container::removeView)
        // Recycled only after the ImageView drops it and the holder is removed, so no view draws a
        // recycled bitmap.
        snapshotBitmap?.recycle()
        for (i in 0 until recyclerView.childCount) {
            resetChildTransform(recyclerView.getChildAt(i))
        }
        snapshotContainer = null
        snapshotView = null
        snapshotBitmap = null
    }

    private fun computeSnapshotRect(): Rect? {
        if (container.width <= 0 || container.height <= 0 || recyclerView.height <= 0) return null
        // For example anchor y 0 and height 120 gives 120; a first page row at top 200 then makes
        // the snapshot start at 200.
        val containerTop = (anchorView.y + anchorView.height).roundToInt()
        // 首个页面条目的顶部（在容器坐标中）；该条目不在屏幕上时退回 anchorView 底部
        val holder = recyclerView.findViewHolderForAdapterPosition(pageStartPosition())
        val itemTop = holder?.itemView?.let { (it.y + recyclerView.y).roundToInt() } ?: containerTop
        // 取 anchorView 底部与首个页面条目顶部的较大值作为 snapshot 顶部
        val top = max(containerTop, itemTop)
            .coerceIn(0, container.height)
        val bottom = (recyclerView.y + recyclerView.height)
            .roundToInt()
            .coerceAtMost(container.height)
        // A list fully covered by the anchor area yields no rect and so no swipe.
        if (bottom <= top) return null
        return Rect(0, top, container.width, bottom)
    }

    private fun resetChildTransform(view: View) {
        view.translationX = 0f
        view.alpha = 1f
    }

    private fun recycleVelocityTracker() {
        velocityTracker?.recycle()
        velocityTracker = null
    }

    /**
     * The raw finger distance is passed through shrinkTowardZero and then clampSwipeOffset with
     * the step and width before it is applied.
     */
    private fun applyDragOffset(session: SwipeSession, rawDx: Float) {
        session.offsetX = clampSwipeOffset(shrinkTowardZero(rawDx, density), session.step, session.pageWidth)
        applySession(session)
    }

}
