/*
 * Lays out every adapter item at once as a vertical card stack driven by one continuous scroll
 * offset, where each travel distance of scrolling moves the front card forward by one position.
 * onLayoutChildren attaches and measures all items, picks the offset from a pending anchor, the
 * previous offset, or the bottom on first layout, and caches heights and pitches.
 * scrollVerticallyBy only clamps the offset and repositions the already attached views from those
 * caches. Card tops are computed for the two positions around the offset and interpolated between
 * them.
 */
package com.obtaren.qwnote.saas.audiomemo

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

internal class AudioMemoCardStackLayoutManager(
    private val density: Float
) : RecyclerView.LayoutManager() {

    /**
     * The offset it stands for is (position + fraction) * travelPx, so position is the card at or
     * before the offset and fraction is the progress toward the next one.
     */
    data class ScrollAnchor(val position: Int, val fraction: Float)

    private val pitchPx = PITCH_DP * density
    private val travelPx = TRAVEL_DP * density
    private val topPx = TOP_DP * density
    private val cardGapPx = CARD_GAP_DP * density

    /**
     * Kept between 0 and (itemCount - 1) * travelPx by both layout and scrolling.
     */
    private var scrollOffsetPx = 0f
    private var pendingScrollAnchor: ScrollAnchor? = null
    private var laidOutItemCount = 0
    private var laidOutHeights = IntArray(0)
    private var laidOutPitches = FloatArray(0)

    fun distanceToNearestCard(): Int {
        if (itemCount < 2) return 0
        // Example: travelPx 600 and offset 1000 give step 2, so the result is 200, a signed
        // distance to scroll.
        val nearestStep = (scrollOffsetPx / travelPx).roundToInt()
        return (nearestStep * travelPx - scrollOffsetPx).roundToInt()
    }

    fun distanceToCard(position: Int): Int {
        if (position !in 0 until itemCount) return 0
        return (position * travelPx - scrollOffsetPx).roundToInt()
    }

    fun captureScrollAnchor(): ScrollAnchor? {
        // An anchor not yet applied by a layout is returned as is, so capturing again before
        // layout does not lose it.
        pendingScrollAnchor?.let { return it }
        if (laidOutItemCount == 0 || itemCount == 0) return null

        val progress = scrollOffsetPx / travelPx
        // Example: offset 1500 with travelPx 600 gives progress 2.5, so position 2 and fraction
        // 0.5.
        val position = floor(progress).toInt().coerceIn(0, itemCount - 1)
        val fraction = (progress - position).coerceIn(0f, 1f)
        return ScrollAnchor(position, fraction)
    }

    fun restoreScrollAnchor(position: Int, fraction: Float) {
        // The position is not checked against itemCount here; the offset it yields is clamped to
        // the maximum at the next layout.
        if (position < 0) return
        pendingScrollAnchor = ScrollAnchor(position, fraction.coerceIn(0f, 1f))
    }

    fun clearPendingScrollAnchor() {
        pendingScrollAnchor = null
    }

    override fun canScrollVertically(): Boolean = itemCount > 1

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // Resetting laidOutItemCount makes the next non-empty layout count as a first layout,
        // which starts at the last card.
        if (state.itemCount == 0) {
            removeAndRecycleAllViews(recycler)
            scrollOffsetPx = 0f
            laidOutItemCount = 0
            laidOutHeights = IntArray(0)
            laidOutPitches = FloatArray(0)
            pendingScrollAnchor = null
            return
        }

        detachAndScrapAttachedViews(recycler)

        // Every item is created, attached and measured on each layout, which layoutAttachedStack
        // relies on when it looks up all positions.
        val views = ArrayList<View>(state.itemCount)
        val heights = IntArray(state.itemCount)
        val pitches = FloatArray(state.itemCount)
        repeat(state.itemCount) { position ->
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            views.add(view)
            heights[position] = getDecoratedMeasuredHeight(view)
            pitches[position] = pitchPx
        }

        val maxOffset = maximumScrollOffset(state.itemCount)
        // The order is: a pending anchor, then the last card on a first layout, then the previous
        // offset clamped to the new item count.
        scrollOffsetPx = pendingScrollAnchor?.let { anchor ->
            ((anchor.position + anchor.fraction) * travelPx).coerceIn(0f, maxOffset)
        } ?: if (laidOutItemCount == 0) {
            maxOffset
        } else {
            scrollOffsetPx.coerceIn(0f, maxOffset)
        }
        // The anchor is applied only once.
        pendingScrollAnchor = null
        laidOutItemCount = state.itemCount
        laidOutHeights = heights
        laidOutPitches = pitches

        layoutStacked(views, heights, pitches)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        if (!canScrollVertically() || childCount == 0) return 0

        val maxOffset = maximumScrollOffset(state.itemCount)
        val oldOffset = scrollOffsetPx
        scrollOffsetPx = (scrollOffsetPx + dy).coerceIn(0f, maxOffset)
        // Returning the clamped change rather than dy lets RecyclerView stop a fling at either
        // end.
        val consumed = (scrollOffsetPx - oldOffset).roundToInt()
        if (consumed != 0) layoutAttachedStack()
        return consumed
    }

    private fun maximumScrollOffset(itemCount: Int): Float = max(0, itemCount - 1) * travelPx

    private fun layoutAttachedStack() {
        // Cached arrays from another item count are not reused; the stack stays as is until the
        // next onLayoutChildren.
        if (
            laidOutHeights.size != itemCount ||
            laidOutPitches.size != itemCount
        ) return

        val views = ArrayList<View>(itemCount)
        for (position in 0 until itemCount) {
            val child = findViewByPosition(position) ?: return
            views.add(child)
        }
        layoutStacked(views, laidOutHeights, laidOutPitches)
    }

    private fun layoutStacked(
        views: List<View>,
        heights: IntArray,
        pitches: FloatArray
    ) {
        val progress = scrollOffsetPx / travelPx
        val lowerPosition = floor(progress).toInt().coerceIn(0, views.lastIndex)
        val upperPosition = min(views.lastIndex, lowerPosition + 1)
        // The offset never exceeds lastIndex * travelPx, so at the last position upper equals
        // lower and the fraction has no effect.
        val fraction = progress - lowerPosition

        val lowerTops = calculateCardTops(lowerPosition, heights, pitches)
        val upperTops = calculateCardTops(upperPosition, heights, pitches)
        val tops = FloatArray(views.size) { position ->
            lerp(lowerTops[position], upperTops[position], fraction)
        }

        views.forEachIndexed { position, view ->
            val top = paddingTop + tops[position].roundToInt()
            layoutDecoratedWithMargins(
                view,
                paddingLeft,
                top,
                width - paddingRight,
                top + heights[position],
            )

            // The last card has no card above it and is never hidden.
            val overlap = if (position < views.lastIndex) {
                tops[position + 1] - tops[position]
            } else {
                Float.POSITIVE_INFINITY
            }
            // Steps behind the front card, capped at 3; for example, 2 steps back gives alpha 1 -
            // 0.24 = 0.76.
            val background = (progress - position).coerceIn(0f, MAX_PEEK_COUNT.toFloat())
            // Cards whose head is mostly covered by the next card are hidden.
            view.alpha = if (overlap < MIN_VISIBLE_CARD_HEAD_DP * density) {
                0f
            } else {
                1f - background * PEEK_ALPHA_STEP
            }
            // Later positions are drawn above earlier ones.
            view.translationZ = position.toFloat()
        }
    }

    private fun calculateCardTops(
        topPosition: Int,
        heights: IntArray,
        pitches: FloatArray
    ): FloatArray {
        val tops = FloatArray(heights.size)
        // When cards follow the front card, one fewer card behind it is stacked.
        val visibleBackgroundCount =
            MAX_PEEK_COUNT - if (topPosition < heights.lastIndex) 1 else 0
        val bottomLimit = height - paddingBottom

        // Keeps the front card's bottom inside the padded height, but never moves it above topPx.
        val maxTopY = max(topPx, bottomLimit - heights[topPosition].toFloat())
        var topY = topPx
        val maxVisibleBackgroundCount = min(topPosition, visibleBackgroundCount)
        // Push the top card down by the pitches of the cards behind it while it still fits.
        var stackedCount = 0
        while (stackedCount < maxVisibleBackgroundCount) {
            // Example at density 2: topPx 40, pitch 236 and maxTopY 600 let two cards stack,
            // putting the front card at 512.
            val candidate = topY + pitches[topPosition - stackedCount - 1]
            if (candidate > maxTopY) break
            stackedCount++
            topY = candidate
        }

        tops[topPosition] = topY
        var backgroundY = topY
        for (position in topPosition - 1 downTo 0) {
            val depth = topPosition - position
            // Stacked cards step upward by their pitches; deeper cards sit at topPx, where the
            // overlap check hides them.
            if (depth <= stackedCount) {
                backgroundY -= pitches[position]
                tops[position] = backgroundY
            } else {
                tops[position] = topPx
            }
        }

        // Cards after the front one follow below it with a gap and may extend past the bottom
        // edge.
        var headY = topY + heights[topPosition] + cardGapPx
        for (position in topPosition + 1 until heights.size) {
            tops[position] = headY
            headY += heights[position] + cardGapPx
        }
        return tops
    }

    private fun lerp(start: Float, end: Float, fraction: Float): Float =
        (end - start) * fraction + start

    /**
     * Sizes are in dp and are multiplied by density in the fields above.
     */
    private companion object {
        const val PITCH_DP = 118f
        const val TRAVEL_DP = 300f
        const val TOP_DP = 20f
        const val CARD_GAP_DP = 12f
        const val MAX_PEEK_COUNT = 3
        const val PEEK_ALPHA_STEP = 0.12f
        const val MIN_VISIBLE_CARD_HEAD_DP = 24f
    }
}
