/*
 * Keeps a chat-style RecyclerView's reading position stable across row updates, size changes and
 * gestures, and runs a "landing" that scrolls one chosen row to a target offset above an appended
 * spacer row. Callers pass each list through withReserve, which can start a landing and append a
 * LandingReserveRow as tall as the viewport, and then hand the result to setRows. setRows either
 * posts landOn for an unfinished landing or installs a pre-draw listener that scrolls toward a
 * saved ReadingPosition frame by frame until it is consumed. Snapshots come from prepareReading,
 * captureRowPosition, the scroll and touch callbacks and size changes, while the generation
 * counters and pendingPosition identity make stale restores give up. notifyState reports to
 * onStateChanged whether the last content row has reached the viewport bottom, and close
 * unregisters the four listeners added in init.
 */
package cn.dalrinia.mobile.android.biz.remotetask.detail

import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.OrientationHelper
import cn.dalrinia.mobile.android.biz.chat.message.state.ChatRow
import cn.dalrinia.mobile.android.biz.chat.ui.ChatTimelineLayoutManager
import unnamed.LandingTargetOffsets
import unnamed.LandingTargets
import unnamed.PreDrawHandle
import unnamed.ViewportBottom

/**
 * 远程详情列表视口控制：打开后贴底、发送后落点、历史分页保持阅读位置。
 */
class RemoteDetailViewport(
    private val recyclerView: RecyclerView,
    private val layoutManager: LinearLayoutManager,
    private val onStateChanged: (Boolean) -> Unit = {},
    private val artifactLoader: () -> Unit = {},
) : AutoCloseable {
    // Vertical helper whose decorated starts and ends, padding bounds and totalSpace are the units
    // that every offset and delta in this class uses.
    private val orientationHelper: OrientationHelper =
        OrientationHelper.createVerticalHelper(layoutManager)

    // Snapshot of where the reader was: the row ids at capture time, the anchored row's index in
    // them, and its pixel offset from the start padding. It also keeps the drag generation and
    // viewport height from that moment, so a restore can tell whether a gesture came after it and
    // can absorb a change in height.
    private data class ReadingPosition(
        val ids: List<String>,
        val index: Int,
        val offset: Int,
        val followsBottom: Boolean,
        val dragGeneration: Long,
        val viewportHeight: Int,
        val wasAtNaturalBottom: Boolean,
    )

    // Progress of one landing on rowId: scrolling is true while a landing scroll is in flight,
    // adjusted is true once the single corrective smooth scroll has been used, and done is true
    // after finishLanding or a user drag ends it.
    private class LandingState(
        rowId: String,
    ) {
        val rowId = rowId
        var done = false
        var scrolling = false
        var adjusted = false
    }

    // Position waiting to be restored by the pre-draw listener from setRows; while it is non-null,
    // notifyState reports false.
    private var pendingPosition: ReadingPosition? = null
    // Bumped by cancelPreDraw and by setRows; a pre-draw listener whose captured generation no
    // longer matches does nothing and lets the frame draw.
    private var contentGeneration = 0L
    // Incremented on every new touch, drag or restoreFromBottom, so that a ReadingPosition
    // captured earlier is dropped by the pre-draw listener.
    private var dragGeneration = 0L
    private var released = false
    private var enabled = false
    private var userScrolling = false
    // Starts true and is only ever set to false, on a drag or when a new landing starts;
    // prepareReading follows the bottom only while it holds.
    private var followBottom = true
    private var landing: LandingState? = null
    // Pixel height of the spacer row that withReserve appends; 0 means no spacer is added.
    private var reserveRows = 0
    private var bottomCheckScheduled = false
    private var touching = false
    // Most recent snapshot taken while the size matched lastWidth and lastHeight; the layout
    // listener reuses it to restore the position after a resize.
    private var bottomPosition: ReadingPosition? = null
    private var lastWidth = 0
    private var lastHeight = 0
    private var preDrawObserver: ViewTreeObserver? = null
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    private var preDrawHandle: PreDrawHandle? = null
    private var rows: List<ChatRow> = emptyList()
    // On a drag, any unfinished landing is marked done and the pending restore is dropped. When
    // the list comes to rest after a landing scroll, finishLanding is posted.
    private val scrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                rv: RecyclerView,
                newState: Int,
            ) {
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        userScrolling = true
                        followBottom = false
                        // A user drag ends an unfinished landing for good; landOn and
                        // finishLanding return early once done is set.
                        landing?.takeIf { !it.done }?.let {
                            it.scrolling = false
                            it.done = true
                        }
                        dragGeneration++
                        pendingPosition = null
                        cancelPreDraw()
                        captureBottomPosition()
                    }

                    RecyclerView.SCROLL_STATE_IDLE -> {
                        // Posted, so finishLanding runs after this scroll callback returns rather
                        // than inside it.
                        landing?.takeIf(LandingState::scrolling)?.let { landing ->
                            recyclerView.post {
                                finishLanding(landing)
                            }
                        }
                    }
                }
                notifyState()
            }

            override fun onScrolled(
                rv: RecyclerView,
                dx: Int,
                dy: Int,
            ) {
                // The snapshot is refreshed only when no restore is pending and the size is
                // unchanged, so the snapshot taken before a resize survives for the layout
                // listener.
                if (
                    pendingPosition == null &&
                    recyclerView.width == lastWidth &&
                    recyclerView.height == lastHeight
                ) {
                    captureBottomPosition()
                }
                notifyState()
            }
        }
    private val attachListener =
        object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(view: View) {
                // While a restore listener is held, the observer of the newly attached window is
                // recorded so that cancelPreDraw targets it.
                preDrawListener?.let {
                    preDrawObserver = recyclerView.viewTreeObserver
                }
                watchLayout()
            }

            // Detaching drops the pending restore, any restore listener and the queued notify
            // callback, and reports that the bottom is not reached.
            override fun onViewDetachedFromWindow(view: View) {
                pendingPosition = null
                touching = false
                cancelPreDraw()
                preDrawHandle?.remove()
                preDrawHandle = null
                onStateChanged(false)
            }
        }

    private val touchListener =
        object : RecyclerView.SimpleOnItemTouchListener() {
            // Watches gestures without consuming them; it always returns false, so the
            // RecyclerView still handles every event.
            override fun onInterceptTouchEvent(
                rv: RecyclerView,
                event: MotionEvent,
            ): Boolean {
                when (event.actionMasked) {
                    MotionEvent.ACTION_DOWN -> {
                        // A new touch cancels any pending restore and takes a fresh snapshot,
                        // since the finger now owns the position.
                        touching = true
                        userScrolling = true
                        dragGeneration++
                        pendingPosition = null
                        cancelPreDraw()
                        captureBottomPosition()
                        notifyState()
                    }

                    MotionEvent.ACTION_UP,
                    MotionEvent.ACTION_CANCEL,
                    -> {
                        touching = false
                        // A landing that a touch held back (landOn returns early while touching)
                        // is resumed after release; one that a drag already ended is left alone.
                        landing?.takeIf { !it.done && !it.scrolling }?.let {
                            recyclerView.post { landOn(true) }
                        }
                        recyclerView.invalidate()
                    }
                }
                return false
            }

            // A child that claims the gesture is treated like the end of this view's touch: the
            // pending restore is cancelled and a fresh snapshot is taken.
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                if (!disallowIntercept) return
                touching = false
                dragGeneration++
                pendingPosition = null
                cancelPreDraw()
                captureBottomPosition()
                notifyState()
                recyclerView.invalidate()
            }
        }
    // Reacts only to changes in width or height. With no restore pending and no landing running
    // (none, or done), the snapshot taken before the resize becomes the pending position, and
    // setRows reapplies it.
    private val layoutListener =
        View.OnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (released) return@OnLayoutChangeListener
            if (right - left == oldRight - oldLeft && bottom - top == oldBottom - oldTop) {
                return@OnLayoutChangeListener
            }
            if (pendingPosition == null && (landing?.done != false)) pendingPosition = bottomPosition
            setRows(rows)
        }

    init {
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.addOnAttachStateChangeListener(attachListener)
        recyclerView.addOnItemTouchListener(touchListener)
        recyclerView.addOnLayoutChangeListener(layoutListener)
    }

    // Maps a saved position onto new row ids: the saved row first, then the nearest later saved
    // row that still exists, then the nearest earlier one. Example: ids [a,b,c,d] with index 1 and
    // new rows [a,c,d] give 1 (row c); with new rows [a] it gives 0. An index outside ids, such as
    // -1 from an empty layout, gives null.
    private fun reprojectPosition(
        position: ReadingPosition,
        rowIds: List<String>,
    ): Int? {
        val ids = position.ids
        val index = position.index
        if (index !in ids.indices) return null
        val idToIndex = rowIds.withIndex().associate { (i, id) -> id to i }
        idToIndex[ids[index]]?.let { return it }
        ids.drop(index + 1).firstNotNullOfOrNull { idToIndex[it] }?.let { return it }
        return ids.take(index).asReversed().firstNotNullOfOrNull { idToIndex[it] }
    }

    // Step of the restore loop: jump to an off-screen target and report not done, or scrollBy the
    // remaining delta and report done once it is 0 or the list cannot move further in that
    // direction.
    private fun tryScrollTo(
        index: Int,
        position: ReadingPosition,
    ): Boolean {
        // Returns true when there is nothing left to do. An empty list or a non-positive
        // orientationHelper.totalSpace counts as done, so the pre-draw loop cannot spin forever.
        if (recyclerView.childCount == 0 || orientationHelper.totalSpace <= 0) return true
        // Returning false here makes the pre-draw listener skip this frame and try again once the
        // jump has been laid out.
        if (layoutManager.findViewByPosition(index) == null) {
            layoutManager.scrollToPosition(index)
            return false
        }
        val delta = scrollDelta(index, position)
        if (delta == 0) return true
        recyclerView.scrollBy(0, delta)
        val remaining = scrollDelta(index, position)
        val canStillScroll =
            when {
                // A positive remainder means more downward scrolling is needed; with a
                // ChatTimelineLayoutManager its isAtAnchorEdge result decides, with
                // canScrollVertically(1) passed in.
                remaining > 0 -> timelineManager()?.isAtAnchorEdge(recyclerView.canScrollVertically(1))
                    ?: recyclerView.canScrollVertically(1)
                else -> recyclerView.canScrollVertically(-1)
            }
        // Also done when the content is too short to place the row at the saved offset, so the
        // loop does not retry forever.
        return remaining == 0 || !canStillScroll
    }

    // Pixels to scroll so the target row sits where the position wants it. Following the bottom
    // aligns the row's decorated end with endAfterPadding; otherwise a row starting at 300 with
    // offset 100 and startAfterPadding 0 gives 200, and scrollBy(0, 200) moves it up to 100.
    private fun scrollDelta(
        index: Int,
        position: ReadingPosition,
    ): Int {
        val target = layoutManager.findViewByPosition(index)
        if (target != null) {
            return when {
                // When the target is not laid out, step one orientationHelper.totalSpace toward it,
                // picking the direction by comparing with layoutManager.findFirstVisibleItemPosition().
                position.followsBottom -> orientationHelper.getDecoratedEnd(target) - orientationHelper.endAfterPadding
                else ->
                    orientationHelper.getDecoratedStart(target) - orientationHelper.startAfterPadding -
                        position.offset -
                        if (position.wasAtNaturalBottom) {
                            // After a height change from the natural bottom, the delta also
                            // absorbs the height difference: saved viewportHeight 1000 with
                            // orientationHelper.totalSpace now 800 adds 200 to the delta.
                            orientationHelper.totalSpace - position.viewportHeight
                        } else {
                            0
                        }
            }
        }
        // After scrollBy the target can leave the layout, and the second call in tryScrollTo then
        // takes this branch; NO_POSITION (-1) is below every index, so the step goes downward.
        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        return when {
            index < firstVisible -> -orientationHelper.totalSpace
            else -> orientationHelper.totalSpace
        }
    }

    // Saves the on-screen offset of the row with this id as the pending position, so the next
    // setRows keeps it in place. It does nothing while released, disabled or scrolling, or when
    // the row is not laid out, and an unknown id gives index -1.
    fun captureRowPosition(id: String) {
        if (released || !enabled || recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        val index = rows.indexOfFirst { it.id == id }
        val view = layoutManager.findViewByPosition(index) ?: return
        cancelPreDraw()
        userScrolling = true
        val ids = rows.map(ChatRow::id)
        pendingPosition =
            ReadingPosition(
                ids = ids,
                index = index,
                offset = orientationHelper.getDecoratedStart(view) - orientationHelper.startAfterPadding,
                followsBottom = false,
                dragGeneration = dragGeneration,
                viewportHeight = orientationHelper.totalSpace,
                wasAtNaturalBottom = false,
            )
    }

    // At the bottom, anchor on the last non-spacer row if it is laid out; otherwise on
    // layoutManager.findFirstVisibleItemPosition(). A row that is not laid out gives offset 0.
    private fun readingPosition(followsBottom: Boolean): ReadingPosition {
        val atBottom = isAtBottom()
        val index =
            rows.indexOfLast { it !is ChatRow.LandingReserveRow }
                .takeIf { atBottom && it >= 0 && layoutManager.findViewByPosition(it) != null }
                ?: layoutManager.findFirstVisibleItemPosition()
        val ids = rows.map(ChatRow::id)
        val view = layoutManager.findViewByPosition(index)
        val start = view?.let(orientationHelper::getDecoratedStart) ?: orientationHelper.startAfterPadding
        return ReadingPosition(
            ids = ids,
            index = index,
            offset = start - orientationHelper.startAfterPadding,
            followsBottom = followsBottom,
            dragGeneration = dragGeneration,
            viewportHeight = orientationHelper.totalSpace,
            wasAtNaturalBottom = atBottom,
        )
    }

    // Snapshots the current position as pending before the caller changes rows. It follows the
    // bottom only if followBottom holds and the user either has not scrolled yet or is at the
    // bottom again, and it does nothing during an unfinished landing or while a restore is already
    // pending.
    fun prepareReading() {
        if (released || pendingPosition != null || recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            return
        }
        val shouldFollowBottom = followBottom && (!userScrolling || isAtBottom())
        landing?.takeIf { !it.done }?.let { return }
        pendingPosition = readingPosition(shouldFollowBottom)
        userScrolling = true
    }

    // Keeps at most one notify callback queued; the callback clears the handle before calling
    // notifyState, so notifyState can queue another.
    private fun watchLayout() {
        if (released || preDrawHandle != null) return
        preDrawHandle =
            PreDrawHandle.add(recyclerView) {
                preDrawHandle = null
                notifyState()
            }
    }

    // onStateChanged(false) is reported while disabled, detached, restoring or scrolling a
    // landing. If layout is still in flux, the report waits for the watchLayout callback, and
    // otherwise ViewportBottom.isReached decides with an 8 dp slop (density 2.75 gives 22 px after
    // toInt).
    private fun notifyState() {
        if (released) return
        if (!enabled || !recyclerView.isAttachedToWindow || pendingPosition != null) {
            onStateChanged(false)
            return
        }
        val landing = landing
        if (landing?.scrolling == true) {
            onStateChanged(false)
            return
        }
        if (recyclerView.isComputingLayout || recyclerView.hasPendingAdapterUpdates() || recyclerView.isLayoutRequested) {
            watchLayout()
            return
        }
        val bottomRow = rows.indexOfLast { it !is ChatRow.LandingReserveRow }
        val bottomView =
            bottomRow
                .takeIf { it >= 0 }
                ?.let(layoutManager::findViewByPosition)
        val complete =
            ViewportBottom.isReached(
                bottomRow,
                layoutManager.findFirstVisibleItemPosition(),
                bottomView?.let(orientationHelper::getDecoratedEnd),
                orientationHelper.endAfterPadding,
                (8 * recyclerView.resources.displayMetrics.density).toInt(),
            )
        onStateChanged(complete)
    }

    // Bumping contentGeneration turns an installed listener into a no-op even when its observer is
    // no longer alive and the removal is skipped.
    private fun cancelPreDraw() {
        contentGeneration++
        preDrawListener?.let { listener ->
            val target = preDrawObserver?.takeIf { it.isAlive }
            target?.removeOnPreDrawListener(listener)
        }
        preDrawListener = null
        preDrawObserver = null
    }

    // Row top in the same terms as LandingTargets offsets: decorated top minus top margin minus
    // paddingTop. For example, decorated top 140, margin 8 and padding 12 give 120.
    private fun topOf(view: View): Int {
        val margin = (view.layoutParams as? RecyclerView.LayoutParams)?.topMargin ?: 0
        return layoutManager.getDecoratedTop(view) - margin - recyclerView.paddingTop
    }

    // Records the size along with the snapshot, so onScrolled can tell whether a resize has
    // happened since.
    private fun captureBottomPosition() {
        bottomPosition = readingPosition(isAtBottom())
        lastWidth = recyclerView.width
        lastHeight = recyclerView.height
    }

    // Never at the bottom during a landing or with no content rows. Otherwise the last content row
    // may overflow the end padding by up to 8 dp as a float, so overflow 12 with density 1.5
    // counts.
    private fun isAtBottom(): Boolean {
        if (landing != null || rows.isEmpty()) return false
        val lastContent = rows.indexOfLast { it !is ChatRow.LandingReserveRow }.takeIf { it >= 0 } ?: return false
        val view = layoutManager.findViewByPosition(lastContent)
        if (view == null) {
            // A last content row that is not laid out is at the bottom only when it lies before
            // layoutManager.findFirstVisibleItemPosition().
            return lastContent < layoutManager.findFirstVisibleItemPosition()
        }
        val overflow = orientationHelper.getDecoratedEnd(view) - orientationHelper.endAfterPadding
        val threshold = 8 * recyclerView.resources.displayMetrics.density
        return overflow <= threshold
    }

    // The larger of the list height and the root view height, with displayMetrics.heightPixels
    // when both are 0. For example, a list of 1800 in a root of 2400 gives 2400, which becomes the
    // spacer height.
    private fun viewportHeight(): Int {
        val visible = recyclerView.height
        val rootView =
            recyclerView.rootView
                ?.height
                ?.takeIf { it > 0 }
        val measured = visible.coerceAtLeast(rootView ?: 0)
        if (measured > 0) return measured
        return recyclerView.resources.displayMetrics.heightPixels
    }

    // Moves the landing row toward its LandingTargets offset. It runs only when a landing is
    // active, unfinished and not already scrolling, and only while enabled, attached and
    // untouched; it waits a frame while layout is in flux. The landing is finished when the row is
    // within 1 px, and a landing scroll starts otherwise.
    private fun landOn(retry: Boolean) {
        val landing = landing
        if (landing == null || released || landing.done || landing.scrolling || !enabled || !recyclerView.isAttachedToWindow || touching) return
        if (recyclerView.isComputingLayout || recyclerView.hasPendingAdapterUpdates() || recyclerView.isLayoutRequested) {
            recyclerView.postOnAnimation {
                landOn(retry)
            }
            return
        }
        val index = rows.indexOfFirst { it.id == landing.rowId }
        // A landing only proceeds while the spacer is still the last row, since the spacer gives
        // the target row room to rise.
        if (index < 0 || rows.lastOrNull() !is ChatRow.LandingReserveRow) return
        if (orientationHelper.totalSpace <= 0) return
        val view = layoutManager.findViewByPosition(index)
        if (view == null) {
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            // A target more than 3 positions past layoutManager.findLastVisibleItemPosition() is first jumped to, one row
            // early, then landed once more with retry off, so a smooth scroll never crosses a long
            // distance.
            if (retry && lastVisible != RecyclerView.NO_POSITION && index - lastVisible > 3) {
                layoutManager.scrollToPosition(index - 1)
                recyclerView.post {
                    landOn(false)
                }
                return
            }
            // Targets at most 3 positions past the last visible one, or landOn calls with retry
            // off, scroll straight to the row.
            startLandingScroll(index, landing)
            return
        }
        // If LandingTargets gives no offset for the laid-out row, one posted retry is allowed,
        // then the attempt is abandoned.
        val offset = LandingTargets.forView(view, orientationHelper.totalSpace) ?: run {
            if (retry) {
                recyclerView.post {
                    landOn(false)
                }
            }
            return
        }
        val delta = topOf(view) - offset.top
        if (kotlin.math.abs(delta) <= 1) {
            finishLanding(landing)
        } else {
            startLandingScroll(index, landing)
        }
    }

    // Settles a landing after its scroll. A landing that has been replaced, or one already done
    // and not scrolling, is ignored. Once done, it enables the anchor again, takes a new snapshot,
    // reports state and starts watching for the spacer to leave the viewport.
    private fun finishLanding(landing: LandingState) {
        if (released || this.landing !== landing || (landing.done && !landing.scrolling)) return
        landing.scrolling = false
        val index = rows.indexOfFirst { it.id == landing.rowId }
        val view = index.takeIf { it >= 0 }?.let(layoutManager::findViewByPosition)
        val offset =
            view?.let {
                LandingTargets.forView(it, orientationHelper.totalSpace)
            }
        if (view != null && offset != null) {
            val delta = topOf(view) - offset.top
            if (kotlin.math.abs(delta) > 1) {
                // One corrective smooth scroll is allowed; after that the row is snapped with scrollToPositionWithOffset.
                if (!landing.adjusted) {
                    landing.adjusted = true
                    startLandingScroll(index, landing)
                    return
                }
                // Second miss: snap the row to its offset instead of scrolling smoothly again.
                layoutManager.scrollToPositionWithOffset(index, offset.top)
            }
        }
        landing.done = true
        timelineManager()?.enableAnchor()
        captureBottomPosition()
        notifyState()
        scheduleBottomCheck()
    }

    // Runs after a landing is done; once the user has scrolled the spacer fully below the
    // viewport, the landing is cleared, the position is snapshotted through prepareReading and
    // artifactLoader is invoked.
    private fun checkBottom() {
        val landing = landing ?: return
        if (released || !landing.done || landing.scrolling) return
        if (recyclerView.isComputingLayout || recyclerView.hasPendingAdapterUpdates() || recyclerView.isLayoutRequested) {
            scheduleBottomCheck()
            return
        }
        // The landing is kept while the spacer is laid out with its decorated top above
        // orientationHelper.endAfterPadding, or, when it is not laid out, while layoutManager.findLastVisibleItemPosition() is
        // NO_POSITION or at or past it.
        val currentIndex =
            rows.indexOfLast { it is ChatRow.LandingReserveRow }
                .takeIf { it >= 0 }
                ?: return
        val currentView = layoutManager.findViewByPosition(currentIndex)
        if (currentView != null) {
            if (
                layoutManager.getDecoratedTop(currentView) <
                orientationHelper.endAfterPadding
            ) {
                return
            }
        } else if (
            layoutManager.findLastVisibleItemPosition().let { lastVisible ->
                lastVisible == RecyclerView.NO_POSITION || lastVisible >= currentIndex
            }
        ) {
            return
        }
        clearLanding()
        // clearLanding has set landing to null, so prepareReading is no longer blocked by its
        // landing check and can record the current position.
        prepareReading()
        artifactLoader()
    }

    // bottomCheckScheduled keeps a single check queued; the flag is cleared on the posted run just
    // before checkBottom.
    private fun scheduleBottomCheck() {
        if (released || bottomCheckScheduled) return
        bottomCheckScheduled = true
        PreDrawHandle.add(recyclerView) {
            recyclerView.post {
                bottomCheckScheduled = false
                checkBottom()
            }
        }
    }

    // Entry point for each new row list; rows is stored even after close. It cancels any previous
    // restore, resumes an unfinished landing, or schedules the spacer check for a finished one.
    // Then, if a position is pending, it installs a pre-draw listener that scrolls toward it each
    // frame and clears it once it is reached.
    fun setRows(newRows: List<ChatRow>) {
        rows = newRows
        if (released) return
        watchLayout()
        cancelPreDraw()
        val landing = landing
        if (landing != null && !landing.done) {
            pendingPosition = null
            recyclerView.post { landOn(true) }
            return
        }
        if (landing != null) {
            scheduleBottomCheck()
        }
        val current = pendingPosition ?: return
        // Following the bottom with only spacer rows, or none, has no target yet, so the position
        // stays pending for a later list.
        if (current.followsBottom && newRows.all { it is ChatRow.LandingReserveRow }) return
        val rowIds = newRows.map(ChatRow::id)
        // Captured by this listener; any later cancelPreDraw or setRows bumps the counter and
        // retires it.
        val generation = ++contentGeneration
        val listener =
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    if (generation != contentGeneration) return true
                    // The listener removes itself when the restore it serves was replaced, a
                    // gesture came after the snapshot, or the view was released, disabled or
                    // detached.
                    if (released || !enabled || !recyclerView.isAttachedToWindow || pendingPosition !== current || current.dragGeneration != dragGeneration) {
                        cancelPreDraw()
                        return true
                    }
                    if (
                        touching ||
                        recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE ||
                        recyclerView.isComputingLayout ||
                        recyclerView.hasPendingAdapterUpdates() ||
                        recyclerView.isLayoutRequested
                    ) {
                        // Busy frames are drawn normally and the listener stays installed for the
                        // next pre-draw.
                        return true
                    }
                    val targetIndex =
                        if (current.followsBottom) {
                            newRows
                                .indexOfLast { it !is ChatRow.LandingReserveRow }
                                .takeIf { it >= 0 }
                        } else {
                            reprojectPosition(current, rowIds)
                        }
                    val consumed =
                        targetIndex == null || tryScrollTo(targetIndex, current)
                    // The scroll inside tryScrollTo can run callbacks that cancel this restore; if
                    // so, the frame is skipped and nothing else is touched.
                    if (generation != contentGeneration) return false
                    if (consumed) {
                        cancelPreDraw()
                        pendingPosition = null
                        captureBottomPosition()
                        notifyState()
                        return true
                    }
                    // Returning false cancels this draw, and postInvalidateOnAnimation asks for
                    // another frame so the listener runs again after the scroll's layout.
                    recyclerView.postInvalidateOnAnimation()
                    return false
                }
            }
        preDrawListener = listener
        val observer = recyclerView.viewTreeObserver
        observer.addOnPreDrawListener(listener)
        preDrawObserver = observer
        // Forces a draw pass so that the listener fires even when nothing else is invalidated.
        recyclerView.invalidate()
    }

    // Starts the landing scroll. scrolling is set first so that notifyState and landOn treat the
    // landing as busy. With a ChatTimelineLayoutManager the anchor is disabled, a smooth scroll to
    // the offsets from LandingTargets and LandingTargetOffsets is requested, and a delayed check
    // settles it.
    private fun startLandingScroll(
        index: Int,
        state: LandingState,
    ) {
        state.scrolling = true
        val manager = timelineManager()
        // Without ChatTimelineLayoutManager there is no smooth landing: snap with scrollToPositionWithOffset and finish on
        // the next post.
        if (manager == null) {
            val view = layoutManager.findViewByPosition(index)
            val offset =
                view
                    ?.let { LandingTargets.forView(it, orientationHelper.totalSpace) }
                    ?.top
                    ?: 0
            layoutManager.scrollToPositionWithOffset(index, offset)
            recyclerView.post { finishLanding(state) }
            return
        }
        manager.disableAnchor()
        manager.smoothScrollToPositionWithOffset(
            recyclerView,
            index,
            { view ->
                LandingTargets.forView(view, orientationHelper.totalSpace)?.top ?: 0
            },
            { position ->
                LandingTargetOffsets.forPosition(position, orientationHelper.totalSpace)
            },
        )
        // Fallback for a smooth scroll that never reports the change to idle: after
        // LANDING_DELAY_MS, a landing still scrolling while the list is idle is finished here.
        recyclerView.postDelayed(
            {
                if (landing === state && state.scrolling && recyclerView.scrollState == RecyclerView.SCROLL_STATE_IDLE) finishLanding(state)
            },
            LANDING_DELAY_MS,
        )
        notifyState()
    }

    // Cancels any gesture state and scroll, then either restarts the current landing from scratch
    // or restores a bottom-following position through setRows; lists that are empty or hold only
    // spacers are ignored.
    fun restoreFromBottom() {
        if (released || !enabled || !recyclerView.isAttachedToWindow || rows.all { it is ChatRow.LandingReserveRow }) return
        userScrolling = true
        dragGeneration++
        pendingPosition = null
        cancelPreDraw()
        recyclerView.stopScroll()
        landing?.let {
            it.done = false
            it.scrolling = false
            it.adjusted = false
            landOn(true)
            notifyState()
            return
        }
        pendingPosition = readingPosition(true)
        setRows(rows)
        notifyState()
    }

    // Disabling stops an in-flight landing scroll and, when no landing is running, keeps the
    // current position pending so that the next setRows restores it; enabling only reports state
    // again.
    fun updateEnabled(value: Boolean) {
        enabled = value
        if (!value) {
            landing?.takeIf(LandingState::scrolling)?.let {
                it.scrolling = false
                recyclerView.stopScroll()
            }
            if (pendingPosition == null && rows.isNotEmpty() && (landing?.done != false)) {
                pendingPosition = readingPosition(isAtBottom())
            }
            touching = false
            cancelPreDraw()
        }
        notifyState()
    }

    // Returns the list to show, starting a landing when rowId names a row in list. That resets the
    // saved positions, turns off bottom following and reserves one viewport height. The result has
    // a spacer of that height appended while a landing exists, and a landing whose row is no
    // longer in the list is cleared.
    fun withReserve(
        list: List<ChatRow>,
        rowId: String?,
    ): List<ChatRow> {
        if (released) return list
        if (rowId != null && list.any { it.id == rowId }) {
            clearLanding()
            followBottom = false
            userScrolling = true
            pendingPosition = null
            bottomPosition = null
            cancelPreDraw()
            landing =
                LandingState(rowId = rowId).also {
                    // Runs inside also, so the spacer height is the viewport height at the moment
                    // the landing starts and is reused for the later lists of this landing.
                    reserveRows = viewportHeight()
                }
        }
        val activeLanding = landing
        if (activeLanding != null && list.none { it.id == activeLanding.rowId }) clearLanding()
        if (landing == null || reserveRows <= 0) return list
        return list + ChatRow.LandingReserveRow(LANDING_RESERVE_ID, reserveRows)
    }

    // Drops the landing and its spacer height, disables the anchor on a ChatTimelineLayoutManager,
    // and stops a landing scroll still in flight.
    private fun clearLanding() {
        val active = landing
        landing = null
        reserveRows = 0
        timelineManager()?.disableAnchor()
        if (active?.scrolling == true) {
            active.scrolling = false
            recyclerView.stopScroll()
        }
    }

    private fun timelineManager(): ChatTimelineLayoutManager? = layoutManager as? ChatTimelineLayoutManager

    // released is set first, so posted and delayed callbacks that run later return early; a second
    // close does nothing.
    override fun close() {
        if (released) return
        released = true
        onStateChanged(false)
        preDrawHandle?.remove()
        preDrawHandle = null
        pendingPosition = null
        clearLanding()
        cancelPreDraw()
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.removeOnAttachStateChangeListener(attachListener)
        recyclerView.removeOnItemTouchListener(touchListener)
        recyclerView.removeOnLayoutChangeListener(layoutListener)
    }

    // LANDING_RESERVE_ID is the row id of the appended spacer, and LANDING_DELAY_MS is the delay
    // before the fallback check of a landing scroll.
    private companion object {
        private const val LANDING_RESERVE_ID = "remote:landing-reserve"
        private const val LANDING_DELAY_MS = 600L
    }
}
