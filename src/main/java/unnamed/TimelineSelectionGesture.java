/*
 * Item touch listener that turns a long press on a RecyclerView into a selection mode while taps
 * and scrolls pass through. On ACTION_DOWN it clears any earlier gesture, calls onTouchDown and
 * records the pointer id, down time and raw position. Intercept events feed a GestureDetector
 * whose long-press handler sets selecting when canStartSelection allows it, and that flag is the
 * intercept result. A lost pointer, an up or cancel, or a disallow request ends the gesture
 * through cancelGesture.
 */
package unnamed;

import android.annotation.NonNull;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.SourceDebugExtension;

/**
 * 处理时间线列表中的长按选择手势。
 */
@SourceDebugExtension("SMAP\nChatTimelineSelectionGesture.kt\nKotlin\n*S Kotlin\n*F\n+ 1 ChatTimelineSelectionGesture.kt\ncn/dalrinia/mobile/android/biz/chat/textselection/ChatTimelineSelectionGesture\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,134:1\n1#2:135\n*E\n")
public final class TimelineSelectionGesture extends RecyclerView.SimpleOnItemTouchListener {

    @NonNull //检查当前触摸点是否允许进入选择状态。
    public final Function1<MotionEvent, Boolean> canStartSelection;

    @NonNull
    public final Function0<Unit> onTap;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Function0<Unit> onTouchDown;

    @NonNull //识别单击或长按
    public final GestureDetector gestureDetector;

    @NonNull
    public final Rect visibleRect; //用来判断按下位置是否落在指定 View 的可视范围内。

    /**
     * Set only by an allowed long press and returned from onInterceptTouchEvent; resetState clears
     * it.
     */
    public boolean selecting;
    public float downY;
    public float downX;
    /**
     * 0 means unset; sendCancelEvent then uses the current time.
     */
    public long downTime;
    public int activePointerId = -1; //当前跟踪的手指，避免多指混乱。


    public TimelineSelectionGesture(
            @NonNull RecyclerView recyclerView,
            @NonNull Function1<? super MotionEvent, Boolean> canStartSelection,
            @NonNull Function0<Unit> onTap,
            @NonNull Function0<Unit> onTouchDown
    ) {
        this.recyclerView = recyclerView;
        // The cast is unchecked, but a function accepting any supertype of MotionEvent also
        // accepts MotionEvent.
        this.canStartSelection = (Function1<MotionEvent, Boolean>) canStartSelection;
        this.onTap = onTap;
        this.onTouchDown = onTouchDown;
        this.visibleRect = new Rect();
        GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(@NonNull MotionEvent ev) {
                return true;
            }

            @Override
            public void onLongPress(@NonNull MotionEvent ev) {

                //没有触点，或者触点已经丢失，直接放弃进入选区模式
                if (!TimelineSelectionGesture.this.hasActivePointer(ev)) {
                    return;
                }
                //长按时如果条件允许，设为 selecting = true，并停止 RecyclerView 滚动。
                if (TimelineSelectionGesture.this.canStartSelection.invoke(ev).booleanValue()) {
                    TimelineSelectionGesture.this.selecting = true;
                    TimelineSelectionGesture.this.recyclerView.stopScroll();
                }
            }

            @Override
            public boolean onSingleTapUp(@NonNull MotionEvent ev) {
                //单击事件只负责“消费”。
                TimelineSelectionGesture.this.onTap.invoke();
                // The detector does not report a tap-up for a press that became a long press, so
                // onTap runs only for short taps.
                return false;
            }
        };

        this.gestureDetector = new GestureDetector(recyclerView.getContext(), listener);


        recyclerView.addOnItemTouchListener(this);//拦截点击事件和手势冲突
    }

    //某根手指抬起了，或者当前已找不到这根手指了。
    public final boolean isPointerLost(MotionEvent event) {
        int pointerId = this.activePointerId;
        // With no tracked pointer nothing counts as lost, so events after resetState never cancel
        // here.
        if (pointerId == -1) {
            return false;
        }
        //事件类型是多指中某个抬起，并且是当前这个 activePointerId 对应的那根手指
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getPointerId(event.getActionIndex()) == pointerId) {
            return true;
        }
        //非取消事件中找不到 activePointerId 的触摸点，表示这根手指已丢失
        return event.getActionMasked() != MotionEvent.ACTION_CANCEL && event.findPointerIndex(pointerId) < 0;
    }

    public final void cancelGesture() {
        sendCancelEvent();
        resetState();
    }

    //合成一个“取消事件”，然后丢给手势识别器（gestureDetector）消化掉，
    //让它认为“这个手势被中断了”，从而清理内部状态，防止误判。
    public final void sendCancelEvent() {
        long uptimeMillis = SystemClock.uptimeMillis();
        Long recordedDownTime = this.downTime;
        if (recordedDownTime.longValue() <= 0) {
            recordedDownTime = null;
        }
        long eventDownTime = uptimeMillis;
        //若 downTime 为 0，就使用当前时间作为 down 时间，确保事件时间戳都是合法的。
        if (recordedDownTime != null) {
            eventDownTime = recordedDownTime.longValue();
        }
        float zero = 0.0f;
        int metaState = 0;

        //创建一个 ACTION_CANCEL 类型的事件，用于通知手势识别器“当前操作被取消”
        MotionEvent cancelEvent = MotionEvent.obtain(eventDownTime, uptimeMillis, 3, zero, zero, metaState);
        try {
            gestureDetector.onTouchEvent(cancelEvent);
        } finally {
            // recycle sits in finally so the pooled event is returned even if the detector throws.
            cancelEvent.recycle();
        }
    }

    //按下位置落在 view 的可视区域内时，取消当前手势
    public final boolean cancelIfOutside(@NonNull View view) {
        // Cancels only while a pointer is tracked, the view is at least partly visible and the
        // recorded down point lies in its visible rectangle; e.g. a down at (120, 40) inside
        // (0,0)-(200,100) cancels and returns true.
        if (this.activePointerId != -1 &&
                view.getGlobalVisibleRect(this.visibleRect) &&
                this.visibleRect.contains((int) this.downX, (int) this.downY)
        ) {
            cancelGesture();
            return true;
        }
        return false;
    }

    //当前跟踪的手指是否仍在本次事件中
    public final boolean hasActivePointer(MotionEvent motionEvent) {
        int pointerId = this.activePointerId;
        return pointerId != -1 &&
                motionEvent.findPointerIndex(pointerId) >= 0;
        // findPointerIndex(pointerId) ：根据 pointerId 在本次 MotionEvent 中查找对应的数组索引
    }

    public final void resetState() {
        this.selecting = false;
        this.activePointerId = -1;
        this.downTime = 0L;
        this.downX = 0f;
        this.downY = 0f;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        //如果返回 true，后续事件交给 onTouchEvent() 处理。
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            cancelGesture();
            //这句就是为了“防止上一轮手势的残留状态影响下一轮操作”
            this.onTouchDown.invoke();
            this.activePointerId = e.getPointerId(e.getActionIndex());
            //将当前这根手指的 pointerId 暂存在 activePointerId 中，后续通过它继续追踪。
            this.downTime = e.getDownTime();
            this.downX = e.getRawX();
            this.downY = e.getRawY();
        } else if (isPointerLost(e)) {
            // The flag is captured before cancelGesture clears it, so losing the pointer
            // mid-selection still intercepts this event.
            boolean wasSelecting = selecting;
            cancelGesture();
            return wasSelecting;
            //跟踪的手指丢失时终止整个逻辑，cancelGesture() = 取消当前手势，重置所有相关状态
        }

        //判断是“点击”还是“选择”，是靠 GestureDetector 完成的
        this.gestureDetector.onTouchEvent(e);
        // selecting is read before the up/cancel reset, so the up that ends a selection is still
        // intercepted.
        boolean value = this.selecting;

        //抬起或取消时重置状态
        if (e.getActionMasked() == MotionEvent.ACTION_UP|| e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            resetState();
        }
        return value;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // A disallow request ends any pending long press or selection.
        if (disallowIntercept) {
            cancelGesture();
        }
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

        //当手指抬起、取消或指针丢失时，需要调用 cancelGesture() 清理所有状态，避免残留。
        if (!isPointerLost(e) && e.getActionMasked() != MotionEvent.ACTION_UP && e.getActionMasked() != MotionEvent.ACTION_CANCEL) {
            return;
        }
        cancelGesture();
    }
}
