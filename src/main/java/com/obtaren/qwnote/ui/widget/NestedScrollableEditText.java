/*
 * Lets a multi-line edit text scroll its own content inside a scrolling parent by deciding, during
 * each gesture, whether the parent may intercept touches. dispatchTouchEvent records where the
 * finger went down and turns vertical movement past the touch slop into a direction.
 * updateParentInterception passes that direction to
 * QNTextInputLayoutKt.shouldDisallowInputParentIntercept, together with whether the text can still
 * scroll up or down. On release or cancel the parent is allowed to intercept again.
 */
package com.obtaren.qwnote.ui.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.NonNull;

final class NestedScrollableEditText extends AppCompatEditText {
    /**
     * Y position of the ACTION_DOWN; each move is measured from this point, not from the previous
     * move.
     */
    private float initialTouchY;
    private final int touchSlop;

    @NonNull
    private static final Companion Companion = new Companion(null);
    /**
     * The direction values follow canScrollVertically's sign convention: a negative value checks
     * upward scrolling and a positive value checks downward scrolling.
     */
    @Deprecated
    public static final int SCROLL_BACKWARD = -1;
    @Deprecated
    public static final int SCROLL_DIRECTION_UNSET = 0;
    @Deprecated
    public static final int SCROLL_FORWARD = 1;

    public NestedScrollableEditText(@NonNull Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private final void updateParentInterception(int direction) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(
                    QNTextInputLayoutKt.shouldDisallowInputParentIntercept(
                            direction,
                            canScrollVertically(SCROLL_BACKWARD),
                            canScrollVertically(SCROLL_FORWARD)
                    )
            );
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
        private Companion() {}
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialTouchY = event.getY();
                updateParentInterception(SCROLL_DIRECTION_UNSET);
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up gives a positive dy, which is read as forward. E.g. down at
                // 300 and a move to 280 gives dy 20; with a slop of 8, this selects
                // SCROLL_FORWARD.
                float dy = initialTouchY - event.getY();
                if (Math.abs(dy) > touchSlop) {
                    updateParentInterception(dy > 0f ? SCROLL_FORWARD : SCROLL_BACKWARD);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Releasing the request at the end of every gesture keeps a disallow from an
                // earlier gesture from carrying into the next one.
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }
}
