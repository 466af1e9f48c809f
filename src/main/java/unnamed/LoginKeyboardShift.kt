/*
 * Moves a content view up while the soft keyboard is shown, by animating translationY on API 30
 * and above. install creates shared state and registers inset, global-layout and focus-change
 * listeners on the root, all of which call updateShift. That state is the last shift, the last
 * secondary view, one reusable Rect and one ValueAnimator. updateShift measures the keyboard,
 * picks what to keep visible, computes the shift and retargets the animator only when something
 * changed. Detaching the content view cancels the animation and removes the listeners.
 */
package unnamed

import android.animation.ValueAnimator
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import kotlin.jvm.internal.Ref
import kotlin.math.max

object LoginKeyboardShift {
    private const val DURATION_MS = 240L

    private fun updateShift(
        rootView: View,
        contentView: View,
        secondaryViewRef: Ref.ObjectRef<View?>,
        tempRect: Rect,
        lastShift: Ref.IntRef,
        lastSecondaryView: Ref.ObjectRef<View?>,
        animator: ValueAnimator,
    ) {
        val insets = ViewCompat.getRootWindowInsets(rootView) ?: return
        // Keyboard height is measured above the system bars: an IME inset of 900 with bars of 120
        // gives 780, and a negative difference with no keyboard is clamped to 0.
        val keyboardHidden =
            insets.getInsets(WindowInsetsCompat.Type.ime()).bottom -
                    insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        val imeHeight = max(0, keyboardHidden)

        val containerViewGroup = contentView as? ViewGroup
        val shiftTarget = containerViewGroup?.let {
            findShiftTarget(it)
        }
        val primaryShiftView = shiftTarget?.primaryView
        secondaryViewRef.element = shiftTarget?.secondaryView
        
        // Content that is not a ViewGroup shifts by half the keyboard. With a LayoutAware child
        // the focused view decides, with no minimum. Otherwise a DualViewProvider's primary view
        // decides, and failing that the focused view, with half the keyboard as the minimum.
        val shift = if (containerViewGroup == null) {
            imeHeight / 2
        } else if (!isWithoutMarkerChild(containerViewGroup)) {
            computeShift(containerViewGroup, tempRect, imeHeight, 0)
        } else if (primaryShiftView != null) {
            computeShift(containerViewGroup, tempRect, imeHeight, 0, primaryShiftView)
        } else {
            computeShift(containerViewGroup, tempRect, imeHeight, imeHeight / 2)
        }
        // Layout and focus callbacks fire often, and an unchanged state would otherwise rewind a
        // running animation.
        if (shift == lastShift.element && secondaryViewRef.element == lastSecondaryView.element) {
            return
        }

        lastShift.element = shift
        if (lastSecondaryView.element != secondaryViewRef.element) {
            // The old secondary view is no longer moved by the update listener, so it is returned
            // to its resting position.
            lastSecondaryView.element?.translationY = 0f
        }
        lastSecondaryView.element = secondaryViewRef.element
        // Starting from the current animated value lets a retarget continue smoothly instead of
        // jumping.
        val startValue =
            if (animator.isStarted) {
                animator.animatedValue as Float 
            } else {
                contentView.translationY
            }
        
        animator.setFloatValues(startValue, -shift.toFloat())
        // Rewinding restarts the timing for the new range, and start is called only when the
        // animator is not already running.
        animator.currentPlayTime = 0L
        if (!animator.isStarted) {
            animator.start()
        }
    }
    
    fun install(rootView: View, contentView: View) {
        // Below API 30 nothing is registered and the content never moves.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) return

        val lastShift = Ref.IntRef()
        val tempRect = Rect()
        val secondaryViewRef: Ref.ObjectRef<View?> = Ref.ObjectRef()
        val lastSecondaryView: Ref.ObjectRef<View?> = Ref.ObjectRef()
        
        val animator = ValueAnimator().apply {
            interpolator = DecelerateInterpolator()
            duration = DURATION_MS
            addUpdateListener { 
                val value = it.animatedValue as Float
                contentView.translationY = value
                // The secondary view moves against the content by half the distance.
                secondaryViewRef.element?.translationY = -value / 2f
            }
        }

        ViewCompat.setOnApplyWindowInsetsListener(rootView) { v, insets ->
            updateShift(rootView, contentView, secondaryViewRef, tempRect, lastShift, lastSecondaryView, animator)
            insets
        }

        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            updateShift(rootView, contentView, secondaryViewRef, tempRect, lastShift, lastSecondaryView, animator)
        }
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

        val focusListener = ViewTreeObserver.OnGlobalFocusChangeListener { _, _ ->
            updateShift(rootView, contentView, secondaryViewRef, tempRect, lastShift, lastSecondaryView, animator)
        }
        rootView.viewTreeObserver.addOnGlobalFocusChangeListener(focusListener)

        contentView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
            }

            // Removes everything install registered, since those listeners hold the views and the
            // animator.
            override fun onViewDetachedFromWindow(v: View) {
                animator.cancel()
                secondaryViewRef.element?.translationY = 0f
                secondaryViewRef.element = null
                lastSecondaryView.element = null
                ViewCompat.setOnApplyWindowInsetsListener(rootView, null)
                rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                rootView.viewTreeObserver.removeOnGlobalFocusChangeListener(focusListener)
            }
        })
        // Forces an inset pass so the initial shift is computed at once instead of waiting for the
        // next change.
        ViewCompat.requestApplyInsets(rootView)
    }

    /**
     * Only direct children are checked, and the first DualViewProvider found wins.
     */
    private fun findShiftTarget(containerView: ViewGroup): DualViewProvider? {
        for (i in 0..<containerView.childCount) {
            val child = containerView.getChildAt(i)
            if (child is DualViewProvider) return child
        }
        return null
    }

    private fun isWithoutMarkerChild(containerView: ViewGroup): Boolean {
        for (i in 0..<containerView.childCount) {
            val child = containerView.getChildAt(i)
            if (child is LayoutAware) return false
        }
        return true
    }

    // How far the target's bottom reaches below the top of the IME, clamped to [fallbackShift, imeHeight].
    private fun computeShift(
        containerView: ViewGroup,
        tempRect: Rect,
        imeHeight: Int,
        fallbackShift: Int,
        primaryTargetView: View? = null,
    ): Int {
        // With no keyboard the shift is 0, ignoring fallbackShift.
        if (imeHeight == 0) return 0

        val target = primaryTargetView ?: containerView.findFocus() ?: return fallbackShift

        // The target's bounds start in its own coordinates and are converted to the container's,
        // so nested targets work.
        tempRect.set(0, 0, target.width, target.height)
        containerView.offsetDescendantRectToMyCoords(target, tempRect)

        // Example: container height 2000 with IME 800 leaves a visible bottom of 1200. A target
        // ending at 1350 gives 150, while one ending at 1000 gives -200, which is raised to
        // fallbackShift.
        val containerBottom = containerView.height - imeHeight
        val overlap = tempRect.bottom - containerBottom
        
        return overlap.coerceIn(fallbackShift, imeHeight)
   }
}
