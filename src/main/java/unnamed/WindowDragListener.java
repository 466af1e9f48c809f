/*
 * Moves the view it is attached to by updating its window layout params as the finger drags, after
 * first passing every event to an optional gesture detector.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * 窗体拖动监听
 * 按下时记录触点位置，移动时按偏移量更新悬浮窗的 LayoutParams。
 */

public class WindowDragListener implements View.OnTouchListener {

    public float lastRawX, lastRawY;
    public WindowManager windowManager;
    public GestureDetector gestureDetector;

    public WindowDragListener(GestureDetector gestureDetector) {
        this.windowManager = (WindowManager) ServiceLocator3.getInstance().getApplication()
                .getSystemService(Context.WINDOW_SERVICE);
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                try {
                    WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
                    // x moves opposite to the finger and y moves with it: a drag 10 pixels right
                    // and 5 down lowers x by 10 and raises y by 5.
                    params.x -= (int) (event.getRawX() - lastRawX);
                    params.y += (int) (event.getRawY() - lastRawY);
                    windowManager.updateViewLayout(view, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Updated even when the layout update fails, so the next move is measured from
                // this point.
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();
                break;
        }

        // Never consumes the event, so the view's own touch handling still runs.
        return false;
    }
}
