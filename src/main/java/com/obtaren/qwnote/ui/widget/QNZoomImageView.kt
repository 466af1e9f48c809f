/*
 * A zoomable, pannable image view. The base matrix fits the drawable, centred, into the padded
 * viewport. The supplemental matrix holds the user's zoom and pan in view coordinates, and the two
 * are composed, base first, into the matrix the ImageView draws with. Touch events go through a
 * scale detector, a gesture detector and the view's own drag tracking. Drags translate the
 * supplemental matrix, pinches and animated double taps scale it about a focus point, and flings
 * are stepped by an OverScroller in computeScroll. After every change, constrainAndDisplayMatrix
 * shifts the image back so it is centred or covers the viewport. While the image is zoomed or
 * several fingers are down, the parent is asked not to intercept touches.
 */
package com.obtaren.qwnote.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.VelocityTracker
import android.view.ViewConfiguration
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.OverScroller
import kotlin.jvm.internal.Ref
import kotlin.math.hypot
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * Zoom levels here are relative to the fitted image, so a supplemental scale of 1 shows the whole
 * image fitted and centred.
 */
class QNZoomImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : QNImageView(context, attrs, defStyleAttr) {

    /**
     * The fit-centre mapping from drawable pixels to the padded viewport; it is rebuilt only by
     * updateBaseMatrix.
     */
    private val baseMatrix = Matrix()
    /**
     * The user's zoom and pan, applied after baseMatrix. Its scale is what currentScale reports,
     * and it is kept in the range 1 to maximumSupplementalScale.
     */
    private val supplementalMatrix = Matrix()
    /**
     * A reused holder for base followed by supplemental; it is assigned to imageMatrix and also
     * used to map displayRect.
     */
    private val drawMatrix = Matrix()
    /**
     * Scratch array for Matrix.getValues in matrixScale.
     */
    private val matrixValues = FloatArray(MATRIX_VALUE_COUNT)
    /**
     * The drawable's bounds mapped through drawMatrix, in view coordinates; refreshed by
     * updateDisplayRect.
     */
    private val displayRect = RectF()

    private val flingScroller = OverScroller(context)
    private val scaleDetector = ScaleGestureDetector(context, ScaleListener())
    private val gestureDetector = GestureDetector(context, GestureListener())

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop.toFloat()
    private val minimumFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
    private val maximumFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity

    private var velocityTracker: VelocityTracker? = null
    private var scaleAnimator: ValueAnimator? = null

    /**
     * The pointer whose movement drives panning; INVALID_POINTER_ID while no touch is in progress.
     */
    private var activePointerId = INVALID_POINTER_ID
    private var lastTouchX = 0f
    private var lastTouchY = 0f
    /**
     * Where the slop distance is measured from; it is reset whenever the anchor pointer changes or
     * a pinch moves the fingers.
     */
    private var dragStartX = 0f
    private var dragStartY = 0f
    /**
     * The pinch focus seen by the previous onScale call, so that moving both fingers also pans the
     * image.
     */
    private var lastScaleFocusX = 0f
    private var lastScaleFocusY = 0f
    private var isDragging = false
    private var isScalingGesture = false

    private var maximumSupplementalScale = DEFAULT_MAX_SCALE
    private var doubleTapSupplementalScale = DEFAULT_DOUBLE_TAP_SCALE
    /**
     * If the superclass constructor sets an image, the overrides below run before this class's
     * fields are initialised. The flag is still false then, so updateBaseMatrix is skipped.
     */
    private var isZoomInitialized = false

    /**
     * Scroller positions already applied to the matrix; fling coordinates count how far the image
     * is scrolled past its left and top edges.
     */
    private var lastFlingX = 0
    private var lastFlingY = 0
    private var maxFlingScrollX = 0
    private var maxFlingScrollY = 0

    /**
     * MATRIX scale type makes the view draw with imageMatrix. The view has no size yet, so
     * updateBaseMatrix takes its reset path.
     */
    init {
        scaleType = ImageView.ScaleType.MATRIX
        isZoomInitialized = true
        updateBaseMatrix()
    }

    override fun remoteImageTargetSizeMultiplier(): Float = FULL_SCREEN_IMAGE_SIZE_MULTIPLIER

    /**
     * A new image rebuilds the fit and discards any zoom and pan.
     */
    override fun setImageBitmap(bitmap: Bitmap?) {
        super.setImageBitmap(bitmap)
        if (isZoomInitialized) {
            updateBaseMatrix()
        }
    }

    override fun setImageDrawable(drawable: Drawable?) {
        super.setImageDrawable(drawable)
        if (isZoomInitialized) {
            updateBaseMatrix()
        }
    }

    /**
     * Reports the click as handled whether or not a listener consumed it.
     */
    override fun performClick(): Boolean {
        super.performClick()
        return true
    }

    override fun onDetachedFromWindow() {
        stopMotion()
        recycleVelocityTracker()
        super.onDetachedFromWindow()
    }

    /**
     * Only a real size change refits the image, which resets the zoom; an unchanged size keeps it.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w == oldw && h == oldh) {
            return
        }
        updateBaseMatrix()
    }

    /**
     * The scroller offset grows as the image moves left or up, so the image is shifted by last
     * minus current. For example, last 100 and current 130 shift the image 30 px left. The
     * baseline is clamped to the scroll range, and frames are requested until the scroller
     * finishes.
     */
    override fun computeScroll() {
        super.computeScroll()
        if (!flingScroller.computeScrollOffset()) {
            return
        }
        val currentX = flingScroller.currX
        val currentY = flingScroller.currY
        supplementalMatrix.postTranslate(
            (lastFlingX - currentX).toFloat(),
            (lastFlingY - currentY).toFloat(),
        )
        lastFlingX = calculateFlingBaseline(currentX, maxFlingScrollX)
        lastFlingY = calculateFlingBaseline(currentY, maxFlingScrollY)
        constrainAndDisplayMatrix()
        if (!flingScroller.isFinished) {
            postInvalidateOnAnimation()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled || !hasDisplayableDrawable()) {
            return super.onTouchEvent(event)
        }
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                beginTouch(event)
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                isDragging = false
                reanchorTouch(event)
            }
        }
        velocityTracker?.addMovement(event)
        scaleDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)

        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> handleMove(event)
            MotionEvent.ACTION_POINTER_UP -> handlePointerUp(event)
            MotionEvent.ACTION_UP -> finishTouch(cancelled = false)
            MotionEvent.ACTION_CANCEL -> finishTouch(cancelled = true)
        }

        updateParentInterception(event)
        return true
    }

    /**
     * Stops any fling or zoom animation so a touch catches the image where it is, and starts a
     * fresh velocity tracker for this gesture.
     */
    private fun beginTouch(event: MotionEvent) {
        stopMotion()
        activePointerId = event.getPointerId(0)
        lastTouchX = event.x
        lastTouchY = event.y
        dragStartX = event.x
        dragStartY = event.y
        isDragging = false
        recycleVelocityTracker()
        velocityTracker = VelocityTracker.obtain()
    }

    /**
     * While several fingers are down or a pinch is running, the anchors follow the finger so that
     * returning to one finger causes no jump. At the fitted scale there is nothing to pan. With a
     * slop of 8, going from (100,100) to (105,106) (distance 7.8) does not start a drag, but
     * (106,107) (distance 9.2) does. Only the step since the last touch is applied.
     */
    private fun handleMove(event: MotionEvent) {
        val pointerIndex = event.findPointerIndex(activePointerId).takeIf { it >= 0 } ?: return
        val x = event.getX(pointerIndex)
        val y = event.getY(pointerIndex)
        if (event.pointerCount != 1 || isScalingGesture || scaleDetector.isInProgress) {
            lastTouchX = x
            lastTouchY = y
            dragStartX = x
            dragStartY = y
            return
        }
        if (currentScale() <= MIN_SCALE + SCALE_EPSILON) {
            lastTouchX = x
            lastTouchY = y
            return
        }
        if (!isDragging && hypot(x - dragStartX, y - dragStartY) >= touchSlop) {
            cancelScaleAnimation()
            isDragging = true
        }
        if (isDragging) {
            supplementalMatrix.postTranslate(x - lastTouchX, y - lastTouchY)
            constrainAndDisplayMatrix()
        }
        lastTouchX = x
        lastTouchY = y
    }

    /**
     * If the lifted pointer was the anchor, index 1 or 0 takes over. The velocity tracker is
     * cleared so that a later fling reflects only the remaining finger's movement.
     */
    private fun handlePointerUp(event: MotionEvent) {
        val removedIndex = event.actionIndex
        if (event.getPointerId(removedIndex) == activePointerId) {
            val replacementIndex = if (removedIndex == 0) 1 else 0
            if (replacementIndex < event.pointerCount) {
                activePointerId = event.getPointerId(replacementIndex)
            }
        }
        isDragging = false
        reanchorTouch(event, excludedIndex = removedIndex)
        velocityTracker?.clear()
        velocityTracker?.addMovement(event)
    }

    /**
     * A fling starts only when a drag ends normally while zoomed. Velocity is in pixels per
     * second, capped at the system maximum, and an axis below the system minimum becomes 0. All
     * touch state is then cleared and the parent may intercept again.
     */
    private fun finishTouch(cancelled: Boolean) {
        if (!cancelled && isDragging && currentScale() > MIN_SCALE + SCALE_EPSILON) {
            velocityTracker?.computeCurrentVelocity(FLING_VELOCITY_UNITS, maximumFlingVelocity.toFloat())
            val velocityX = velocityTracker?.getXVelocity(activePointerId).orZero()
            val velocityY = velocityTracker?.getYVelocity(activePointerId).orZero()
            startFling(
                velocityX = velocityX.takeIf { kotlin.math.abs(it) >= minimumFlingVelocity }.orZero(),
                velocityY = velocityY.takeIf { kotlin.math.abs(it) >= minimumFlingVelocity }.orZero(),
            )
        }
        recycleVelocityTracker()
        activePointerId = INVALID_POINTER_ID
        isDragging = false
        isScalingGesture = false
        parent?.requestDisallowInterceptTouchEvent(false)
    }

    /**
     * The parent may take the touch stream only at the fitted scale with one pointer, or once the
     * gesture has ended.
     */
    private fun updateParentInterception(event: MotionEvent) {
        val shouldDisallow = when {
            event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL -> false
            event.pointerCount > 1 -> true
            currentScale() > MIN_SCALE + SCALE_EPSILON -> true
            else -> false
        }
        parent?.requestDisallowInterceptTouchEvent(shouldDisallow)
    }

    inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        /**
         * Returning false without a usable drawable makes the detector ignore the pinch. Otherwise
         * any running motion stops and the parent is blocked from the start.
         */
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            if (!hasDisplayableDrawable()) {
                return false
            }
            stopMotion()
            isDragging = false
            isScalingGesture = true
            lastScaleFocusX = detector.focusX
            lastScaleFocusY = detector.focusY
            parent?.requestDisallowInterceptTouchEvent(true)
            return true
        }

        /**
         * The focus shift is applied first so the image follows the fingers, then the scale is
         * applied about the new focus. For example, current 2 with factor 3 gives a target clamped
         * to 4 when the maximum is 4, so the relative scale is 2.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val currentScale = currentScale()
            val targetScale = (currentScale * detector.scaleFactor).coerceIn(
                MIN_SCALE,
                maximumSupplementalScale,
            )
            supplementalMatrix.postTranslate(
                detector.focusX - lastScaleFocusX,
                detector.focusY - lastScaleFocusY,
            )
            val relativeScale = targetScale / currentScale
            supplementalMatrix.postScale(
                relativeScale,
                relativeScale,
                detector.focusX,
                detector.focusY,
            )
            lastScaleFocusX = detector.focusX
            lastScaleFocusY = detector.focusY
            constrainAndDisplayMatrix()
            return true
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            isScalingGesture = false
        }
    }

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(event: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
            performClick()
            return true
        }

        /**
         * Toggles between fitted and double-tap zoom. With a double-tap scale of 2.5, a tap at 1
         * or 1.8 animates to 2.5, and a tap at 2.5 or more returns to 1.
         */
        override fun onDoubleTap(event: MotionEvent): Boolean {
            val targetScale = if (currentScale() < doubleTapSupplementalScale - SCALE_EPSILON) {
                doubleTapSupplementalScale
            } else {
                MIN_SCALE
            }
            animateScale(targetScale, event.x, event.y)
            return true
        }
    }

    /**
     * Nothing happens if the bounded target already matches the current scale. appliedScale is
     * shared with the update listener so that each frame applies only the ratio to the previous
     * frame, about the fixed tap point. The end listener clears scaleAnimator only when this
     * animator is still the current one, so a cancelled older animator cannot clear a newer one.
     */
    private fun animateScale(targetScale: Float, focusX: Float, focusY: Float) {
        val currentScale = currentScale()
        val boundedTargetScale = targetScale.coerceIn(MIN_SCALE, maximumSupplementalScale)
        if (kotlin.math.abs(currentScale - boundedTargetScale) <= SCALE_EPSILON) {
            return
        }
        stopFling()
        cancelScaleAnimation()
        val appliedScale = Ref.FloatRef().apply { element = currentScale }
        val animator = ValueAnimator.ofFloat(currentScale, boundedTargetScale).apply {
            duration = DOUBLE_TAP_DURATION_MS
            interpolator = DecelerateInterpolator()
            addUpdateListener { animator ->
                applyScaleAnimation(appliedScale, focusX, focusY, animator)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    if (scaleAnimator == animation) {
                        scaleAnimator = null
                    }
                }
            })
        }
        scaleAnimator = animator
        animator.start()
    }

    /**
     * For example, with 1 already applied and an animated value of 1.5, the matrix is scaled by
     * 1.5. On the next frame, at 2.0, it is scaled by 2.0 / 1.5 ≈ 1.333.
     */
    private fun applyScaleAnimation(
        appliedScale: Ref.FloatRef,
        focusX: Float,
        focusY: Float,
        animator: ValueAnimator,
    ) {
        val animatedScale = animator.animatedValue as Float
        val relativeScale = animatedScale / appliedScale.element
        supplementalMatrix.postScale(relativeScale, relativeScale, focusX, focusY)
        appliedScale.element = animatedScale
        constrainAndDisplayMatrix()
    }

    /**
     * A drawable without a positive intrinsic size cannot be fitted, so touch handling and zoom
     * are skipped for it.
     */
    private fun hasDisplayableDrawable(): Boolean {
        val currentDrawable = drawable ?: return false
        return currentDrawable.intrinsicWidth > 0 && currentDrawable.intrinsicHeight > 0
    }

    private fun currentScale(): Float = matrixScale(supplementalMatrix)

    /**
     * If the drawable or the padded viewport has no size, both matrices become identity and the
     * limits return to their defaults. Otherwise the limits are derived from the fit. For example,
     * a 4000 px image in a 1000 px viewport fits at 0.25, giving a maximum of 4, while an 8000 px
     * image fits at 0.125, giving a maximum of 8. The zoom is reset either way.
     */
    private fun updateBaseMatrix() {
        stopMotion()
        val currentDrawable = drawable
        val drawableWidth = currentDrawable?.intrinsicWidth ?: 0
        val drawableHeight = currentDrawable?.intrinsicHeight ?: 0
        val viewWidth = width - paddingLeft - paddingRight
        val viewHeight = height - paddingTop - paddingBottom
        if (drawableWidth <= 0 || drawableHeight <= 0 || viewWidth <= 0 || viewHeight <= 0) {
            baseMatrix.reset()
            supplementalMatrix.reset()
            maximumSupplementalScale = DEFAULT_MAX_SCALE
            doubleTapSupplementalScale = DEFAULT_DOUBLE_TAP_SCALE
            displayCurrentMatrix()
            return
        }
        baseMatrix.setRectToRect(
            RectF(0f, 0f, drawableWidth.toFloat(), drawableHeight.toFloat()),
            RectF(
                paddingLeft.toFloat(),
                paddingTop.toFloat(),
                (width - paddingRight).toFloat(),
                (height - paddingBottom).toFloat(),
            ),
            Matrix.ScaleToFit.CENTER,
        )
        val fitScale = matrixScale(baseMatrix)
        maximumSupplementalScale = calculateMaximumSupplementalScale(fitScale, DEFAULT_MAX_SCALE)
        doubleTapSupplementalScale = calculateDoubleTapSupplementalScale(
            fitScale = fitScale,
            preferredScale = DEFAULT_DOUBLE_TAP_SCALE,
            maximumScale = maximumSupplementalScale,
        )
        supplementalMatrix.reset()
        displayCurrentMatrix()
    }

    private fun displayCurrentMatrix() {
        composeDrawMatrix()
        imageMatrix = drawMatrix
    }

    /**
     * Concatenating supplemental after base lets zoom and pan work in view pixels regardless of
     * the image's own size.
     */
    private fun composeDrawMatrix() {
        drawMatrix.set(baseMatrix)
        drawMatrix.postConcat(supplementalMatrix)
    }

    /**
     * Corrects both axes after every change. Without a usable drawable, the matrix is shown
     * unchanged.
     */
    private fun constrainAndDisplayMatrix() {
        if (updateDisplayRect()) {
            val horizontalDelta = calculateAxisBoundsCorrection(
                start = displayRect.left,
                end = displayRect.right,
                viewportStart = paddingLeft.toFloat(),
                viewportEnd = (width - paddingRight).toFloat(),
            )
            val verticalDelta = calculateAxisBoundsCorrection(
                start = displayRect.top,
                end = displayRect.bottom,
                viewportStart = paddingTop.toFloat(),
                viewportEnd = (height - paddingBottom).toFloat(),
            )
            supplementalMatrix.postTranslate(horizontalDelta, verticalDelta)
        }
        displayCurrentMatrix()
    }

    /**
     * Recomposes drawMatrix first so the rectangle reflects the latest supplemental change.
     * Returns false when there is no usable drawable.
     */
    private fun updateDisplayRect(): Boolean {
        val currentDrawable = drawable ?: return false
        val width = currentDrawable.intrinsicWidth
        val height = currentDrawable.intrinsicHeight
        if (width <= 0 || height <= 0) {
            return false
        }
        composeDrawMatrix()
        displayRect.set(0f, 0f, width.toFloat(), height.toFloat())
        drawMatrix.mapRect(displayRect)
        return true
    }

    /**
     * Scroll position 0 puts the image's left or top edge at the viewport edge, and the maximum is
     * the overflow. For example, a 3000 px wide image in a 1000 px viewport gives maxScrollX 2000,
     * and a left edge at -500 with no padding starts at 500. Velocities are negated because a
     * rightward swipe must lower the offset. With no overflow on either axis, there is no fling.
     */
    private fun startFling(velocityX: Float, velocityY: Float) {
        if (velocityX == 0f && velocityY == 0f || !updateDisplayRect()) {
            return
        }
        val viewportWidth = width - paddingLeft - paddingRight
        val viewportHeight = height - paddingTop - paddingBottom
        val maxScrollX = (displayRect.width() - viewportWidth).coerceAtLeast(0f).roundToInt()
        val maxScrollY = (displayRect.height() - viewportHeight).coerceAtLeast(0f).roundToInt()
        if (maxScrollX == 0 && maxScrollY == 0) {
            return
        }
        lastFlingX = (paddingLeft - displayRect.left).roundToInt().coerceIn(0, maxScrollX)
        lastFlingY = (paddingTop - displayRect.top).roundToInt().coerceIn(0, maxScrollY)
        maxFlingScrollX = maxScrollX
        maxFlingScrollY = maxScrollY
        flingScroller.fling(
            lastFlingX,
            lastFlingY,
            (-velocityX).roundToInt(),
            (-velocityY).roundToInt(),
            0,
            maxFlingScrollX,
            0,
            maxFlingScrollY,
        )
        postInvalidateOnAnimation()
    }

    private fun stopMotion() {
        stopFling()
        cancelScaleAnimation()
    }

    /**
     * Forcing the scroller finished also ends the computeScroll loop.
     */
    private fun stopFling() {
        if (!flingScroller.isFinished) {
            flingScroller.forceFinished(true)
        }
    }

    private fun cancelScaleAnimation() {
        scaleAnimator?.cancel()
        scaleAnimator = null
    }

    // Picks a still-present pointer (other than excludedIndex) as the new drag anchor.
    private fun reanchorTouch(event: MotionEvent, excludedIndex: Int = -1) {
        // Keeps the current anchor if it is still down and not excluded; otherwise adopts the
        // first other pointer's id. With no pointer left, the anchors stay as they were.
        val pointerIndex = event.findPointerIndex(activePointerId)
            .takeIf { it >= 0 && it != excludedIndex }
            ?: (0 until event.pointerCount).firstOrNull { it != excludedIndex }?.also {
                activePointerId = event.getPointerId(it)
            }
            ?: return
        lastTouchX = event.getX(pointerIndex)
        lastTouchY = event.getY(pointerIndex)
        dragStartX = lastTouchX
        dragStartY = lastTouchY
    }

    /**
     * Length of the matrix's x-axis column, which equals MSCALE_X when there is no rotation; for
     * example, a scale of 2 gives sqrt(4 + 0) = 2.
     */
    private fun matrixScale(matrix: Matrix): Float {
        matrix.getValues(matrixValues)
        val scaleX = matrixValues[Matrix.MSCALE_X]
        val skewY = matrixValues[Matrix.MSKEW_Y]
        return sqrt(scaleX * scaleX + skewY * skewY)
    }

    /**
     * Treats a missing velocity tracker as zero velocity.
     */
    private fun Float?.orZero(): Float = this ?: 0f

    private fun recycleVelocityTracker() {
        velocityTracker?.recycle()
        velocityTracker = null
    }

    /**
     * Scale constants are relative to the fitted image, and MIN_SCALE is the fitted state itself.
     */
    private companion object {
        const val MIN_SCALE = 1f
        const val DEFAULT_MAX_SCALE = 4f
        const val DEFAULT_DOUBLE_TAP_SCALE = 2.5f
        const val FULL_SCREEN_IMAGE_SIZE_MULTIPLIER = 2f
        const val SCALE_EPSILON = 0.001f
        const val DOUBLE_TAP_DURATION_MS = 220L
        const val FLING_VELOCITY_UNITS = 1_000
        const val INVALID_POINTER_ID = -1
        const val MATRIX_VALUE_COUNT = 9
    }
}

/**
 * The scroller position the next fling step measures from, kept inside the scroll range.
 */
internal fun calculateFlingBaseline(current: Int, maxScroll: Int): Int = current.coerceIn(0, maxOf(0, maxScroll))

/**
 * Zoom allowed on top of the fitted scale: the default, or more when the fit shrinks the image so
 * that one image pixel per screen pixel stays reachable.
 */
internal fun calculateMaximumSupplementalScale(fitScale: Float, defaultMaxScale: Float): Float =
    if (fitScale > 0f && fitScale < 1f) maxOf(defaultMaxScale, 1f / fitScale) else defaultMaxScale

/**
 * The zoom a double tap goes to: the preferred one, never past the maximum.
 */
internal fun calculateDoubleTapSupplementalScale(fitScale: Float, preferredScale: Float, maximumScale: Float): Float =
    if (fitScale > 0f) preferredScale.coerceAtMost(maximumScale) else preferredScale

/**
 * The shift that keeps content [start, end] on one axis in the viewport: content smaller than the
 * viewport is centred, larger content may not leave a gap at either edge.
 */
internal fun calculateAxisBoundsCorrection(start: Float, end: Float, viewportStart: Float, viewportEnd: Float): Float =
    when {
        // For a viewport of 0 to 1000, content at 100 to 700 is 600 wide and fits, so it shifts by
        // 500 - 400 = +100 to become 200 to 800.
        end - start <= viewportEnd - viewportStart -> (viewportStart + viewportEnd) / 2f - (start + end) / 2f
        // Larger content at 200 to 1500 leaves a gap at the start, so it shifts by -200.
        start > viewportStart -> viewportStart - start
        // Larger content at -800 to 600 leaves a gap at the end, so it shifts by +400.
        end < viewportEnd -> viewportEnd - end
        else -> 0f
    }
