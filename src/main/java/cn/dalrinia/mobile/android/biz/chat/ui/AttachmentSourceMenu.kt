package cn.dalrinia.mobile.android.biz.chat.ui

import android.content.Context
import android.view.MotionEvent
import android.view.View
import unnamed.PressFeedback

internal fun isHapticsEnabled(context: Context): Boolean =
    PressFeedback.isAnimationEnabled(context)

internal fun Context.isAnimationEnabled(): Boolean =
    PressFeedback.isAnimationEnabled(this)

internal fun installAttachmentPressFeedback(
    view: View,
    feedbackView: View,
    hasTouchTarget: (View, MotionEvent) -> Boolean = ::isWithinTouchTarget,
    onCancelled: (() -> Unit)? = null,
    onAccepted: () -> Unit
) {
    var isPressed = false
    view.setOnClickListener { onAccepted() }
    // Every event is consumed, so a click only arrives through performClick below; the click
    // listener also handles accessibility clicks.
    view.setOnTouchListener { targetView, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A press that starts outside the target gets no feedback and can never click.
                isPressed = hasTouchTarget(targetView, event)
                if (isPressed) {
                    PressFeedback.animatePress(targetView.context, feedbackView, pressed = true)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // Once the finger leaves the target, the press is not restored when it comes back.
                if (isPressed && !hasTouchTarget(targetView, event)) {
                    isPressed = false
                    PressFeedback.animatePress(targetView.context, feedbackView, pressed = false)
                }
            }
            MotionEvent.ACTION_UP -> {
                val performsClick = isPressed && hasTouchTarget(targetView, event)
                val withinTouchTarget = isWithinTouchTarget(targetView, event)
                isPressed = false
                PressFeedback.animatePress(targetView.context, feedbackView, pressed = false)
                if (performsClick) {
                    targetView.performClick()
                } else if (withinTouchTarget) {
                    onCancelled?.invoke()
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                isPressed = false
                PressFeedback.animatePress(targetView.context, feedbackView, pressed = false)
            }
        }
        true
    }
}

internal fun isWithinRadius(view: View, event: MotionEvent, radius: Float): Boolean {
    val centerX = view.width / 2f
    val centerY = view.height / 2f
    // Squared distances from the view centre avoid a square root.
    return (event.x - centerX) * (event.x - centerX) + (event.y - centerY) * (event.y - centerY) <= radius * radius
}

internal fun isWithinTouchTarget(view: View, event: MotionEvent): Boolean =
    event.x >= 0f && event.x < view.width && event.y >= 0f && event.y < view.height
