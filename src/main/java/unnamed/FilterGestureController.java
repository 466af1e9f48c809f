/*
 * Interprets touches on a camera preview container. A short tap shows an animated focus indicator
 * and asks the CameraController to focus there. A horizontal drag beyond 30% of the display width
 * sends one onSwipe to the panel listener, and a two-finger pinch drives the controller's auto
 * white balance setting. Gesture state sits in fields reset on ACTION_DOWN and ACTION_UP; focusing
 * stays set from showFocusAt until onFocusResult clears it, and no tap focuses in between.
 */
package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.taobao.taopai.business.R;
import com.taobao.taopai.logging.Log;

public class FilterGestureController implements View.OnTouchListener, CameraController.FocusCallback {

    public static final String TAG = "CameraOverlayBinding";

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    /**
     * Largest distance in pixels between down and up for the gesture to count as a tap.
     */
    public static final float MAX_TAP_DISTANCE = 50f;

    public final View container;
    public final CameraController cameraController;

    public final View focusView;
    public final Animation focusAnimation;

    public boolean focusing;// 是否正在对焦
    /**
     * When true, onTouch consumes every event with no gesture handling and no panel callback.
     */
    public boolean touchDisabled = false;
    /** Set from params.recordFilterOff: swipes then do not switch filters (no onSwipe). */
    public boolean filterOff = false;
    /**
     * Set when a second finger goes down and cleared on ACTION_UP; while it is set, moves are read
     * as a pinch and taps do not focus.
     */
    public boolean zooming = false;
    /**
     * Finger spacing at the previous pinch event, compared with the next one to tell spreading
     * from closing.
     */
    public float pinchDistance = 0f;

    public float moveSpeed;
    public float downX,lastX,downY;
    public boolean movingLeft = false;
    public boolean movingRight = false;
    /**
     * Limits each gesture to one onSwipe call; cleared on down and on up.
     */
    public boolean swipeTriggered = false;
    /**
     * Horizontal drag as a fraction of screen width, e.g. a 324 px drag on a 1080 px screen gives
     * 0.3.
     */
    public float progress;

    public FilterPanelListener panelListener;
    public VelocityTracker velocityTracker = VelocityTracker.obtain();
    public DisplayMetrics displayMetrics;

    public FilterGestureController(Activity activity, View container, CameraController controller) {
        this.cameraController = controller;
        this.container = container;
        //点击 对焦
        container.setOnTouchListener(this);
        //对焦
        focusView = container.findViewById(R.id.img_focus);
        focusAnimation = AnimationUtils.loadAnimation(container.getContext(), R.anim.taopai_recorder_autofocus);
        displayMetrics = new DisplayMetrics();
        // Real metrics include the system bars, so swipe progress is measured against the full
        // display width.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
    }

    @Override
    public void onFocusResult(boolean success, CameraController controller) {
        // Posted to the view so the indicator change runs on the UI thread; clearing focusing
        // there lets the next tap focus.
        focusView.post(new Runnable() {
            @Override
            public void run() {
                focusView.setVisibility(View.INVISIBLE);
                focusing = false;
            }
        });
    }

    public final float distance(float x1, float y1, float x2, float y2) {
        float distance = (float) Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
        Log.e(TAG,"distance = " +distance);
        return distance;
    }

    /**
     * Places the indicator centered on the point by direct layout and shifts it to stay inside the
     * container, e.g. a 100 px indicator at x=20 gets left 0 and right 100 instead of -30 to 70.
     */
    public void showFocusAt(int centerX, int centerY) {
        if (focusView == null) {
            return;
        }
        focusing = true;
        int areaWidth = container.getWidth();
        int areaHeight = container.getHeight();
        int width = focusView.getWidth();
        int height = focusView.getHeight();

        // keep the focus indicator inside the container
        int left = centerX - width / 2;
        int top = centerY - height / 2;
        int right = centerX + width / 2;
        int bottom = centerY + height / 2;
        if (left < 0) {
            left = 0;
            right = width;
        }
        if (right > areaWidth) {
            right = areaWidth;
            left = areaWidth - width;
        }
        if (top < 0) {
            top = 0;
            bottom = height;
        }
        if (bottom > areaHeight) {
            bottom = areaHeight;
            top = areaHeight - height;
        }

        focusView.layout(left, top, right, bottom);
        focusView.setVisibility(View.VISIBLE);
        focusView.startAnimation(focusAnimation);
    }

    public void focusAtCenter() {
        if (!cameraController.isOpened()) {
            return;
        }
        int x = container.getWidth() / 2;
        int y = container.getHeight() / 2;
        showFocusAt(x, y);
        focusAt(x, y);
    }

    /**
     * Converts container pixels to fractions of its size for the camera, e.g. x=540 in a 1080 px
     * wide view gives 0.5; this receives the onFocusResult callback.
     */
    public final void focusAt(float x, float y) {
        float viewX = x / container.getWidth();
        float viewY = y / container.getHeight();
        cameraController.focusAt(viewX, viewY, 1, this);
    }

    public void setTouchDisabled(boolean disallow) {
        touchDisabled = disallow;
    }

    public void setPanelListener(FilterPanelListener listener) {
        this.panelListener = listener;
    }

    public interface FilterPanelListener{
        void onTouch(MotionEvent event);
        void onSwipe(int direction);
    }

    /**
     * Spacing of the first two pointers; both callers run it only when at least two pointers are
     * down.
     */
    public final float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (touchDisabled) return true;
        // Masking removes the pointer index bits, so ACTION_POINTER_DOWN matches whichever finger
        // went down.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        velocityTracker.addMovement(event);
        if (panelListener != null) {
            panelListener.onTouch(event);
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:{
                movingLeft = false;
                movingRight = false;
                swipeTriggered = false;
                lastX = downX = event.getX();
                downY =event.getY();
                break;
            }
            case MotionEvent.ACTION_UP:{
                if (!zooming && !focusing) {// a tap without zoom or swipe focuses at the touch point
                    // A tap needs no swipe in this gesture and at most 50 px of travel, e.g. down
                    // at (100,100) and up at (130,140) is exactly 50 and still focuses.
                    if (!swipeTriggered && distance(downX, downY, event.getX(), event.getY()) <= MAX_TAP_DISTANCE)
                    {
                        showFocusAt((int) event.getX(), (int) event.getY());
                        focusAt(event.getX(), event.getY());
                    }
                }
                zooming = false;
                swipeTriggered = false;
                lastX = event.getX();
                Log.e(TAG,"mMoveSpeed = " +moveSpeed+" ,mLastX =" + lastX);
                break;
            }
            case MotionEvent.ACTION_MOVE:{
                if (zooming) {
                    if (event.getPointerCount() > 1) {
                        float pinchDistance = spacing(event);
                        // Spreading fingers call setAutoWhiteBalance(true) and closing them calls
                        // it with false; equal spacing changes nothing.
                        if (pinchDistance > this.pinchDistance) {
                            cameraController.setAutoWhiteBalance(true);
                        } else if (pinchDistance < this.pinchDistance) {
                            cameraController.setAutoWhiteBalance(false);
                        }
                        this.pinchDistance = pinchDistance;
                    }
                } else if (panelListener != null && !filterOff) {
                    velocityTracker.computeCurrentVelocity(1000);
                    moveSpeed =  velocityTracker.getXVelocity();
                    float distanceX =  event.getX() - downX;
                    float distanceXMini =  event.getX() - lastX;
                    Log.e(TAG,"distanceX = " + distanceX);
                    // Steps of 10 px or less since the last event are ignored, yet lastX still
                    // advances below, so a slow drag never updates direction or progress.
                    if (Math.abs(distanceXMini) > 10) {
                        // Direction comes from the total offset since down, not from the last
                        // step.
                        if (distanceX > 0) {
                            movingRight = true;
                            movingLeft = false;
                            progress = distanceX/ displayMetrics.widthPixels;
                            if (progress >0.3 && !swipeTriggered) {
                                panelListener.onSwipe(DIRECTION_RIGHT );
                                swipeTriggered = true;
                            }
                        } else{
                            movingLeft = true;
                            movingRight = false;
                            progress = -distanceX/ displayMetrics.widthPixels;
                            if (progress >0.3 && !swipeTriggered) {
                                panelListener.onSwipe(DIRECTION_LEFT );
                                swipeTriggered = true;
                            }
                        }
                    }
                }
                lastX = event.getX();
                break;
            }
            // A second finger starts pinch mode and records the starting spacing.
            case MotionEvent.ACTION_POINTER_DOWN:{
                zooming = true;
                pinchDistance = spacing(event);
                break;
            }
        }
        return true;// 返回值必须为true CameraOverlayBinding才能获取到 ACTION_MOVE 类型的事件
    }
}
