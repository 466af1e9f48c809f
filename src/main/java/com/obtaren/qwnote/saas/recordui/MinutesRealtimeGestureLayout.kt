/*
 * Lets a tap anywhere on the layout reveal navigation without taking touches from its children. At
 * each ACTION_DOWN the shouldRevealNavigationOnTap predicate decides whether that gesture is
 * watched. Watched gestures go to a GestureDetector before normal dispatch, and a single tap up
 * sets tapDetected. performClick then calls onRevealNavigationTap if the predicate still holds.
 * Both flags are cleared at ACTION_UP or ACTION_CANCEL, so each gesture starts fresh.
 */
package com.obtaren.qwnote.saas.recordui

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.FrameLayout

class MinutesRealtimeGestureLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    var shouldRevealNavigationOnTap: () -> Boolean = { false }
    var onRevealNavigationTap: () -> Unit = {}

    private var observingTap = false
    private var tapDetected = false
    private val tapDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(event: MotionEvent): Boolean = true

        override fun onSingleTapUp(event: MotionEvent): Boolean {
            if (!observingTap || !shouldRevealNavigationOnTap()) {
                return false
            }
            tapDetected = true
            return true
        }
    })

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            observingTap = shouldRevealNavigationOnTap()
            tapDetected = false
        }
        if (observingTap) {
            // The detector sees each event before the children do, so tapDetected is already set
            // when the same UP reaches onTouchEvent below.
            tapDetector.onTouchEvent(event)
        }
        val handled = super.dispatchTouchEvent(event)
        if (tapDetected) {
            performClick()
        }
        if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
            observingTap = false
            tapDetected = false
        }
        return handled
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // While observing, returning true claims the gesture when no child takes ACTION_DOWN, so
        // the later UP arrives here.
        if (!observingTap) {
            return super.onTouchEvent(event)
        }
        if (event.actionMasked == MotionEvent.ACTION_UP && tapDetected) {
            performClick()
        }
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        // Clearing the flag here keeps dispatchTouchEvent from clicking a second time when
        // onTouchEvent already clicked on the same UP.
        tapDetected = false
        if (observingTap && shouldRevealNavigationOnTap()) {
            onRevealNavigationTap()
        }
        return true
    }
}
