/*
 * Fades and slightly shrinks a target view while a touch is held on another view (or the same
 * one), and restores it on release. attachPressEffect keeps a per-view pressed flag and calls
 * animatePress only when that flag changes. animatePress either runs a short animator or, when
 * animations are off, sets alpha directly.
 */
package unnamed

import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.view.MotionEvent
import android.view.View

object PressFeedback {
    const val PRESSED_ALPHA = 0.7f
    const val PRESSED_SCALE = 0.98f
    const val PRESSED_DURATION = 80L
    const val RELEASE_DURATION = 120L

    fun attachPressEffect(view: View, target: View = view) {
        val context = view.context
        var pressed = false

        // Starts the target in the released state.
        animatePress(context, target, false)

        // Press on down, release on up/cancel or when the pointer leaves the view; touches are never consumed.
        view.setOnTouchListener { v, event ->
            val shouldPress = when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> true
                // Leaving the view releases the target, and moving back inside presses it again.
                MotionEvent.ACTION_MOVE -> isWithinBounds(v, event)
                MotionEvent.ACTION_CANCEL,
                MotionEvent.ACTION_UP -> false
                else -> pressed
            }
            if (shouldPress != pressed) {
                pressed = shouldPress
                animatePress(v.context, target, pressed)
            }
            // Returning false leaves the touch to the view's own click handling.
            false
        }
    }

    fun isWithinBounds(view: View, event: MotionEvent): Boolean {
        // The right and bottom edges are exclusive, so an x equal to width counts as outside.
        return event.x >= 0 && event.x < view.width && event.y >= 0 && event.y < view.height
    }

    fun animatePress(context: Context, view: View, pressed: Boolean) {
        // Cancels any running animation so that it cannot override the new state.
        view.animate().cancel()
        if (!isAnimationEnabled(context)) {
            // Scale is reset to 1 so no shrink appears without animation.
            view.alpha = if (pressed) PRESSED_ALPHA else 1f
            view.scaleX = 1f
            view.scaleY = 1f
            return
        }

        view.animate()
            .alpha(if (pressed) PRESSED_ALPHA else 1f)
            .scaleX(if (pressed) PRESSED_SCALE else 1f)
            .scaleY(if (pressed) PRESSED_SCALE else 1f)
            .setDuration(if (pressed) PRESSED_DURATION else RELEASE_DURATION)
            .start()
    }

    fun isAnimationEnabled(context: Context): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return ValueAnimator.areAnimatorsEnabled()
        }
        return try {
            Settings.Global.getFloat(
                context.contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1f
            ) != 0f
        } catch (ignored: RuntimeException) {
            // If the setting cannot be read, animations are assumed to be on.
            true
        }
    }
}
