/*
 * Transparent overlay View that draws the start and end selection handles and lets one finger drag
 * them. Handle positions and visibility come from selectionController through refreshHandles,
 * which also updates the system gesture exclusion areas and triggers a redraw. ACTION_DOWN picks a
 * handle with findHandleAt, records the pointer, stops the parent from intercepting and calls
 * onDragStart. ACTION_MOVE hit-tests the touch point and asks the controller to move that handle.
 * Lifting the dragging finger, a cancel or detaching from the window goes through clearSelection,
 * which restores parent interception and calls onDragEnd. A non-null activeHandle marks a drag in
 * progress, and every path back to idle goes through clearSelection.
 */
package cn.dalrinia.mobile.android.biz.chat.textselection;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import cn.dalrinia.mobile.android.R;

import java.util.List;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import android.annotation.NonNull;
import kotlin.Unit;
import unnamed.TextSelectionHandler;
import android.annotation.Nullable;

public final class ChatTextSelectionHandleLayer extends View {

    /**
     * Half-width in dp of the square hit area and of the gesture exclusion area around each handle
     * centre.
     */
    public static final int TOUCH_SLOP_DP = 24;

    /**
     * Radius in dp of the drawn handle circle; the constructor converts the same value 7 to
     * pixels.
     */
    public static final int HANDLE_RADIUS_DP = 7;

    @NonNull
    public final TextSelectionHandler selectionController;

    @NonNull
    public final Function0<Unit> onDragStart;

    @NonNull
    public final Function0<Unit> onDragEnd;

    public final float handleRadius;

    @NonNull
    public final Paint handlePaint;

    @NonNull
    public final PointF startPosition;

    @NonNull
    public final PointF endPosition;

    /**
     * The handle being dragged; null whenever no drag is in progress.
     */
    @Nullable
    public ChatTextSelectionHandle activeHandle;

    /**
     * Pointer id of the dragging finger, or -1 when idle; moves follow this id, not pointer index
     * 0.
     */
    public int activePointerId;

    public boolean startVisible;

    public boolean endVisible;

    @NonNull
    public static final Companion COMPANION;

    static {
        COMPANION = new Companion();
    }

    public ChatTextSelectionHandleLayer(@NonNull Context context, @NonNull TextSelectionHandler selectionController, @NonNull Function0<Unit> onDragStart, @NonNull Function0<Unit> onDragEnd) {
        super(context);

        float f;
        Paint paint;

        this.selectionController = selectionController;
        this.onDragStart = onDragStart;
        this.onDragEnd = onDragEnd;

        // Example: at density 2.0 the 7 dp radius becomes 14 px; the handle centre sits one radius
        // away from the selection point on both axes.
        f = dpToPx(7);

        this.handleRadius = f;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(context.getColor(R.color.qw_chat_text_selection_handle));
        paint.setStyle(Paint.Style.FILL);
        this.handlePaint = paint;

        this.startPosition = new PointF();
        this.endPosition = new PointF();
        this.activePointerId = -1;

        // The layer is kept out of accessibility.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    /**
     * True only between a successful beginDrag and the following clearSelection.
     */
    public final boolean hasSelection() {

        return activeHandle != null;
    }

    public final boolean hitsAnyHandle(float x, float y) {

        return findHandleAt(x, y) != null;
    }

    /**
     * Returns false, with no callbacks, when no drag is in progress.
     */
    public final boolean cancelSelection() {

        return clearSelection();
    }

    @Override
    public void onDetachedFromWindow() {

        // Ending the drag first makes sure onDragEnd runs and the parent may intercept again even
        // if the view is removed mid-drag.
        clearSelection();

        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        if (startVisible) {
            drawStartHandle(canvas);
        }

        if (endVisible) {
            drawEndHandle(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {

        boolean result;
        int pointerId;
        int actionMasked;

        actionMasked = event.getActionMasked();

        // The return value tells the framework whether this layer consumes the event; false on
        // ACTION_DOWN means the rest of that gesture is not delivered here, so touches away from
        // the handles reach other views.
        switch (actionMasked) {

            case MotionEvent.ACTION_DOWN:
                result = beginDrag(event);
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                result = clearSelection();
                break;

            case MotionEvent.ACTION_MOVE:
                result = moveHandle(event);
                break;

            case MotionEvent.ACTION_POINTER_UP:
                pointerId = event.getPointerId(event.getActionIndex());

                // Only lifting the dragging finger ends the drag; lifting another finger keeps it,
                // and the event is consumed while a drag is active.
                result = pointerId == activePointerId
                        ? clearSelection()
                        : activeHandle != null;

                break;

            default:
                // Other actions, such as a second finger going down, are consumed only during a
                // drag.
                result = activeHandle != null;
        }

        return result;
    }

    public final boolean beginDrag(MotionEvent event) {

        int pointerIndex;
        float pointerX;
        float pointerY;
        ViewParent parent;

        pointerIndex = event.getActionIndex();

        pointerX = event.getX(pointerIndex);
        pointerY = event.getY(pointerIndex);

        // Assigned even when nothing is hit, which leaves activeHandle null and the layer idle.
        activeHandle = findHandleAt(pointerX, pointerY);

        if (activeHandle == null) {
            return false;
        }

        activePointerId = event.getPointerId(pointerIndex);

        parent = getParent();
        if (parent != null) {
            // Stops a scrolling parent from taking over the gesture while a handle is being
            // dragged.
            parent.requestDisallowInterceptTouchEvent(true);
        }

        Function0<Unit> dragStartCallback;

        dragStartCallback = onDragStart;
        dragStartCallback.invoke();

        return true;
    }

    public final boolean moveHandle(MotionEvent event) {

        ChatTextSelectionHandle handle;
        int pointerIndex;
        int currentIndex;
        int targetIndex;
        ChatTextSelectionHandle visibleHandle;

        handle = activeHandle;
        if (handle == null) {
            return false;
        }

        // findPointerIndex returns -1 when the recorded finger is not in this event, and that ends
        // the drag.
        pointerIndex = event.findPointerIndex(activePointerId);
        if (pointerIndex < 0) {
            return clearSelection();
        }

        currentIndex = selectionController.getSelectionIndex(handle);

        // The handle's current selection index goes to hitTest along with the touch point.
        targetIndex = selectionController.hitTest(
                event.getX(pointerIndex),
                event.getY(pointerIndex),
                currentIndex
        );

        // The layer keeps dragging whichever handle the controller returns, which need not be the
        // one that was grabbed.
        visibleHandle = selectionController.moveHandle(handle, targetIndex);
        activeHandle = visibleHandle;

        refreshHandles();

        return true;
    }

    public final boolean clearSelection() {

        // Idle calls return false and fire no callback, so repeated clears call onDragEnd at most
        // once per drag.
        if (activeHandle == null) {
            return false;
        }

        activeHandle = null;
        activePointerId = -1;

        ViewParent parent;

        parent = getParent();

        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }

        Function0<Unit> dragEndCallback;

        dragEndCallback = onDragEnd;
        dragEndCallback.invoke();

        return true;
    }

    public final ChatTextSelectionHandle findHandleAt(float x, float y) {

        boolean canHitStart;
        boolean canHitEnd;
        float startDistance;
        float endDistance;

        // Refreshing first means the hit test uses the controller's latest positions and
        // visibility.
        refreshHandles();

        canHitStart = false;

        if (startVisible) {
            // The start handle's centre lies one radius left of and below the start point, and the
            // end handle's centre one radius right of and below the end point, matching where they
            // are drawn.
            canHitStart = isInsideTouchRadius(
                    x,
                    y,
                    startPosition.x - handleRadius,
                    startPosition.y + handleRadius
            );
        }

        canHitEnd = false;

        if (endVisible) {
            canHitEnd = isInsideTouchRadius(
                    x,
                    y,
                    endPosition.x + handleRadius,
                    endPosition.y + handleRadius
            );
        }

        if (!canHitStart && !canHitEnd) {
            return null;
        }

        if (canHitStart && !canHitEnd) {
            return ChatTextSelectionHandle.START;
        }

        // At this point exactly one of the two flags is set, so the end handle is the one hit.
        if (!canHitStart) {
            return ChatTextSelectionHandle.END;
        }

        // When both are in range, the nearer centre wins and a tie goes to START. Example: centres
        // (100, 50) and (130, 50), touch at (112, 50) gives 144 against 324, so START.
        startDistance = distanceSquared(
                x,
                y,
                startPosition.x - handleRadius,
                startPosition.y + handleRadius
        );

        endDistance = distanceSquared(
                x,
                y,
                endPosition.x + handleRadius,
                endPosition.y + handleRadius
        );

        return startDistance <= endDistance
                ? ChatTextSelectionHandle.START
                : ChatTextSelectionHandle.END;
    }

    public final boolean isInsideTouchRadius(
        float x,
        float y,
        float handleCenterX,
        float handleCenterY
    ) {

        boolean isInsideLayer;
        float slop;

        // Touches outside the view's bounds never hit a handle, even within slop of a centre.
        isInsideLayer = x >= 0.0F
                && y >= 0.0F
                && x < getWidth()
                && y < getHeight();

        slop = dpToPx(TOUCH_SLOP_DP);

        // The hit area is a square: at density 2.0 the 24 dp slop is 48 px, so the touch must be
        // within 48 px of the centre on each axis.
        return isInsideLayer
                && Math.abs(x - handleCenterX) <= slop
                && Math.abs(y - handleCenterY) <= slop;
    }

    public final float distanceSquared(
        float leftX,
        float leftY,
        float rightX,
        float rightY
    ) {

        float deltaX;
        float deltaY;

        deltaX = leftX - rightX;
        deltaY = leftY - rightY;

        // Squared distance is enough to compare which centre is nearer, with no square root.
        return deltaX * deltaX + deltaY * deltaY;
    }

    public final void drawStartHandle(Canvas canvas) {

        // Circle plus a square whose top-right corner is the start point, forming a teardrop that
        // points up and right at the selection start.
        canvas.drawCircle(
                startPosition.x - handleRadius,
                startPosition.y + handleRadius,
                handleRadius,
                handlePaint
        );

        canvas.drawRect(
                startPosition.x - handleRadius,
                startPosition.y,
                startPosition.x,
                startPosition.y + handleRadius,
                handlePaint
        );
    }

    public final void drawEndHandle(Canvas canvas) {

        // Mirror of the start handle: the square's top-left corner is the end point, so the
        // teardrop points up and left.
        canvas.drawCircle(
                endPosition.x + handleRadius,
                endPosition.y + handleRadius,
                handleRadius,
                handlePaint
        );

        canvas.drawRect(
                endPosition.x,
                endPosition.y,
                endPosition.x + handleRadius,
                endPosition.y + handleRadius,
                handlePaint
        );
    }

    public final void refreshHandles() {

        // The controller's boolean result decides whether a handle is drawn and can be hit;
        // startPosition and endPosition are handed to it here and are otherwise only read in this
        // class.
        startVisible = selectionController.containsPoint(
                ChatTextSelectionHandle.START,
                startPosition
        );

        endVisible = selectionController.containsPoint(
                ChatTextSelectionHandle.END,
                endPosition
        );

        // The exclusion rectangles follow the visibility flags just set, and invalidate schedules
        // onDraw to repaint them.
        updateGestureExclusion();
        invalidate();
    }

    public final void updateGestureExclusion() {

        List<Rect> rectangles;
        Rect startRectangle;
        Rect endRectangle;

        // setSystemGestureExclusionRects exists from Android 10 (API 29), so older versions skip
        // it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }

        // Before layout the size is 0 and every clamped rectangle would be empty, so nothing is
        // set.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        rectangles = new ArrayList<>();

        if (startVisible) {
            startRectangle = exclusionRect(
                    startPosition.x - handleRadius,
                    startPosition.y + handleRadius
            );

            rectangles.add(startRectangle);
        }

        if (endVisible) {
            endRectangle = exclusionRect(
                    endPosition.x + handleRadius,
                    endPosition.y + handleRadius
            );

            rectangles.add(endRectangle);
        }

        // With neither handle visible the list is empty, which clears any exclusion set earlier.
        setSystemGestureExclusionRects(rectangles);
    }

    public final Rect exclusionRect(float handleCenterX, float handleCenterY) {

        int margin;

        margin = dpToPx(TOUCH_SLOP_DP);

        // Each edge is rounded and clamped to the view. Example: width 400 and centre x 10 with a
        // 48 px margin give left round(-38) clamped to 0 and right 58.
        return new Rect(
                kotlin.ranges.RangesKt.coerceIn(
                        kotlin.math.MathKt.roundToInt(handleCenterX - margin),
                        0,
                        getWidth()
                ),
                kotlin.ranges.RangesKt.coerceIn(
                        kotlin.math.MathKt.roundToInt(handleCenterY - margin),
                        0,
                        getHeight()
                ),
                kotlin.ranges.RangesKt.coerceIn(
                        kotlin.math.MathKt.roundToInt(handleCenterX + margin),
                        0,
                        getWidth()
                ),
                kotlin.ranges.RangesKt.coerceIn(
                        kotlin.math.MathKt.roundToInt(handleCenterY + margin),
                        0,
                        getHeight()
                )
        );
    }

    public final int dpToPx(int dp) {

        // The pixel value is rounded to the nearest integer, e.g. 7 dp at density 2.625 is 18.375
        // and becomes 18 px.
        return kotlin.math.MathKt.roundToInt(
                dp * getResources().getDisplayMetrics().density
        );
    }

    public static final class Companion {

    }
}
