package com.obtaren.qwnote.saas.home

import kotlin.math.abs

/**
 * Decides whether a gesture on the home audio memo gallery is a swipe past its load-more item,
 * which opens the full audio memo list. A gesture counts when it began with a load-more item
 * fully visible and moved leftwards (towards more content) by more than the touch slop, more
 * horizontally than vertically.
 */
class AudioMemoLoadMoreSwipeTrigger(private val touchSlop: Int) {
    private var armed = false
    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f

    fun onDown(hasLoadMoreItem: Boolean, loadMoreFullyVisible: Boolean, x: Float, y: Float) {
        armed = hasLoadMoreItem && loadMoreFullyVisible
        downX = x
        downY = y
        lastX = x
        lastY = y
    }

    fun onMove(x: Float, y: Float) {
        lastX = x
        lastY = y
    }

    /** True when the finished gesture should open the list. */
    fun onUp(hasLoadMoreItem: Boolean, x: Float, y: Float): Boolean = finish(hasLoadMoreItem, x, y)

    /** A cancelled gesture (the list took over the touches) is judged the same way as an up. */
    fun onCancel(hasLoadMoreItem: Boolean, x: Float, y: Float): Boolean = finish(hasLoadMoreItem, x, y)

    private fun finish(hasLoadMoreItem: Boolean, x: Float, y: Float): Boolean {
        val wasArmed = armed
        armed = false
        if (!wasArmed || !hasLoadMoreItem) return false
        val dx = x - downX
        val dy = y - downY
        return -dx > touchSlop && abs(dx) > abs(dy)
    }
}
