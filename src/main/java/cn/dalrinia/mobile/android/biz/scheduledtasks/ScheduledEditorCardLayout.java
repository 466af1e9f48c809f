/*
 * A vertical LinearLayout that keeps its height within the space below the top system bar and
 * reports drag states for one target view. For each touch event, dispatch asks
 * SheetDragGesture.resolveInBounds about the event's y position against the target's top and
 * bottom, and whether the target can still scroll toward its top. Any non-null answer goes to
 * scrollListener, and children receive the event afterwards.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.functions.Function1;

import androidx.core.graphics.Insets;
import unnamed.SheetDragGesture;
import kotlin.Unit;
final class ScheduledEditorCardLayout extends LinearLayout {

    public Function1<? super Boolean, Unit> scrollListener;

    public View scrollTarget;

    public ScheduledEditorCardLayout(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Boolean dragState;
        View view = this.scrollTarget;
        // Nothing is evaluated while scrollTarget is null; scrollListener may also be null, in
        // which case a result is dropped.
        if (view != null && (dragState = SheetDragGesture.INSTANCE.resolveInBounds(ev.getActionMasked(), ev.getY(), view.getTop(), view.getBottom(), view.canScrollVertically(-1))) != null) {
            Function1<? super Boolean, Unit> function1 = this.scrollListener;
            if (function1 != null) {
                function1.invoke(dragState);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int insetTop;
        int size;
        // When the parent sets no height limit, the layout measures normally without subtracting
        // any inset.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int availableHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        // Before the view is attached there are no root insets, so the inset counts as 0.
        WindowInsetsCompat rootInsets = ViewCompat.getRootWindowInsets(this);
        Insets insets;
        if (rootInsets != null && (insets = rootInsets.getInsets(WindowInsetsCompat.Type.systemBars())) != null) {
            insetTop = insets.top;
        } else {
            insetTop = 0;
        }
        // The top inset is subtracted and the result is floored at 0: a 2000 px limit with an 80
        // px inset measures against at most 1920 px.
        int remaining = availableHeight - insetTop;
        if (remaining >= 0) {
            size = remaining;
        } else {
            size = 0;
        }
        // AT_MOST, so the content can end up shorter than the limit.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST));
    }

    public final void setScrollListener(Function1<? super Boolean, Unit> function1) {
        this.scrollListener = function1;
    }

    public final void setScrollTarget(View view) {
        this.scrollTarget = view;
    }

    @SuppressWarnings("unchecked")
    public final Function1<Boolean, Unit> getScrollListener() {
        return (Function1<Boolean, Unit>) this.scrollListener;
    }

    public final View getScrollTarget() {
        return this.scrollTarget;
    }
}
