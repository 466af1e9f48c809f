/*
 * A vertical LinearLayout that passes each touch event's action, y position and dragThreshold to
 * SheetDragGesture.resolve, and hands any non-null result to stateListener.
 */
package cn.dalrinia.mobile.android.biz.scheduledtasks;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import kotlin.jvm.functions.Function1;

import unnamed.SheetDragGesture;
import kotlin.Unit;
final class PickerSheetContent extends LinearLayout {

    public Function1<? super Boolean, Unit> stateListener;
    /**
     * Passed to resolve unchanged, and 0 until setDragThreshold is called.
     */
    public int dragThreshold;

    public PickerSheetContent(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The check runs before normal dispatch and does not consume the event, so children still
        // receive every event; a null result is not reported, and nothing happens while
        // stateListener is null.
        Boolean dragState = SheetDragGesture.INSTANCE.resolve(ev.getActionMasked(), ev.getY(), this.dragThreshold);
        if (dragState != null) {
            Function1<? super Boolean, Unit> function1 = this.stateListener;
            if (function1 != null) {
                function1.invoke(dragState);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public final int getDragThreshold() {
        return this.dragThreshold;
    }

    @SuppressWarnings("unchecked")
    public final Function1<Boolean, Unit> getStateListener() {
        return (Function1<Boolean, Unit>) this.stateListener;
    }

    public final void setDragThreshold(int dragThreshold) {
        this.dragThreshold = dragThreshold;
    }

    public final void setStateListener(Function1<? super Boolean, Unit> function1) {
        this.stateListener = function1;
    }
}
