/*
 * Long-press speed-up for video playback. Touches in the left or right fifth of the container,
 * above bottomOffset, are fed to a GestureDetector. A long press plays the video kit at 2x, marks
 * speed-up with looping, vibrates and shows a hint. Lifting, cancelling, moving past
 * MOVE_THRESHOLD or touching outside the edge zones ends speed-up and restores the stored
 * playRate. A separate guide animation highlights the edge zones and runs only while a feature
 * switch is on and a per-user preference is still true.
 */
package unnamed;

import android.annotation.NonNull;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.videokit.base.IVideoKit;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.wukong.photokit.R;

public class VideoSpeedUpController {

    /**
     * Movement limit in touch coordinates, measured from the ACTION_DOWN point on either axis.
     */
    public static final float MOVE_THRESHOLD = 20;
    /**
     * The guide is shown while this user preference is true (default true); showGuideAnimation
     * sets it false.
     */
    public static final String SPEED_UP_GUIDE_KEY = "key_video_long_press_speed_up_guide";


    public final Activity activity;
    public final View rootView;
    public final ViewGroup container;
    public LinearLayout toastLayout;
    public ImageView speedIcon;
    public View leftArea;
    public View rightArea;
    public TextView guideText;

    /**
     * Height cut from the bottom of the edge zones, used both for hit testing and for guide
     * sizing.
     */
    public int bottomOffset = 0;
    /**
     * True while a speed-up is active; applyPlayRate also passes it to the video kit's looping.
     */
    public boolean looping = false;
    /**
     * Set once the finger moves past the threshold; while true a long press does nothing. Cleared
     * on up or cancel.
     */
    public boolean isSpeedingUp = false;
    public float downY;
    public float downX;
    /**
     * Normal rate restored when speed-up ends; only setPlayRate stores a new value.
     */
    public float playRate;
    public IVideoKit videoKit;
    public SpeedUpListener listener;
    public GestureDetector gestureDetector;
    
    public VideoSpeedUpController(Activity activity, @NonNull View rootView, @NonNull ViewGroup mainContainer) {
        this.activity = activity;
        this.rootView = rootView;
        this.container = mainContainer;
        toastLayout = rootView.findViewById(R.id.ll_speed_up_toast);
        speedIcon = rootView.findViewById(R.id.iv_speed_up_icon);
        leftArea = rootView.findViewById(R.id.bg_speed_area_left);
        rightArea = rootView.findViewById(R.id.bg_speed_area_right);

        // Edge areas start transparent; only the guide animation makes them visible.
        leftArea.setAlpha(0);
        rightArea.setAlpha(0);
        guideText = rootView.findViewById(R.id.tv_speed_guide_toast);
        setupGestureDetector();
        playRate = 1.0f;
    }

    public void hideSpeedAreas() {
        if (leftArea == null || rightArea == null) {
            return;
        }

        leftArea.clearAnimation();
        rightArea.clearAnimation();
        leftArea.setVisibility(View.GONE);
        rightArea.setVisibility(View.GONE);
    }

    /**
     * Changes the kit's rate without storing it in playRate, then gives the kit the current
     * looping flag.
     */
    public final void applyPlayRate(float rate) {
        applyPlayRateToKit(rate);
        setLooping(looping);
    }

    public final void setupGestureDetector() {
        this.gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener(){
            @Override
            public void onLongPress(MotionEvent e) {
                if (!isSpeedingUp && videoKit != null) {
                    int speedRate = 2;
                    // Set before applyPlayRate so the kit is also told to loop during speed-up.
                    looping = true;
                    applyPlayRate(speedRate);

                    if (listener != null) {
                        listener.onSpeedUpStarted();

                        // If playback was paused, the listener is also told it resumed; the
                        // controller does not start playback itself.
                        if (videoKit != null && !videoKit.isPlaying()) {
                            listener.onPlayResumed();
                        }
                    }
                    vibrateShort();
                    showSpeedUpHint();
                }
            }
        });
    }

    /**
     * With a 1000x2000 container and bottomOffset 200: x below 200 or above 800, and y below 1800.
     * Integer division drops remainders.
     */
    public final boolean isEdgeTouch(MotionEvent e) {
        return e.getY() < container.getHeight() - bottomOffset &&
                (e.getX() < container.getWidth() / 5 ||
                        e.getX() > container.getWidth() * 4 / 5);
    }

    public boolean onTouch(MotionEvent event) {
        // Leaving the edge zones ends any active speed-up, and the event is not consumed. A down
        // outside the zones never reaches the detector.
        if (!isEdgeTouch(event)) {
            if (looping) {
                stopSpeedUp();
                looping = false;
            }

            return false;
        }

        // Fed before the switch so the detector's long-press timing sees every in-zone event,
        // including the down.
        gestureDetector.onTouchEvent(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the movement flag so the next press can speed up again; the lift that
                // ends a speed-up is consumed.
                isSpeedingUp = false;
                if (looping) {
                    stopSpeedUp();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Down at (100,500) and move to (100,530) gives dy 30, past the threshold of 20.
                final float dy = event.getY() - downY;
                final float dx = event.getX() - downX;

                if (Math.abs(dy) > MOVE_THRESHOLD || Math.abs(dx) > MOVE_THRESHOLD) {
                    isSpeedingUp = true;
                    // Ends an active speed-up, if any. Falls through to default, which only breaks.
                    if (looping) {
                        stopSpeedUp();
                    }
                }
            default:
                break;
        }
        // Events are consumed only while a speed-up is active.
        return looping;
    }

    /**
     * Unlike stopSpeedUp, this also stores 1.0 as the normal rate, and it does not pass looping to
     * the kit.
     */
    public void resetSpeed() {
        setPlayRate(1.0f);
        looping = false;

        if (listener != null) {
            listener.onSpeedUpStopped();
        }

        hideSpeedUpHint();
    }

    public void stopSpeedUp() {
        // Cleared first so applyPlayRate passes looping false to the kit while restoring the
        // stored rate.
        looping = false;
        applyPlayRate(getPlayRate());

        if (listener != null) {
            listener.onSpeedUpStopped();
        }

        hideSpeedUpHint();
    }

    public final void vibrateShort() {
        AndTools.vibrate(activity.getApplicationContext(),60);
    }

    public void setBottomOffset(int offset) {
        this.bottomOffset = offset;
    }

    public void setLooping(boolean looping) {
        if (videoKit != null) {
            videoKit.setLooping(looping);
        }
    }

    public void setVideoKit(IVideoKit videokit) {
        this.videoKit = videokit;
    }

    /**
     * Stores the rate as the one restored after speed-up and applies it to the kit now.
     */
    public void setPlayRate(float rate) {
        this.playRate = rate;
        if (videoKit != null) {
            videoKit.setPlayRate(rate);
        }
    }


    /**
     * Applies the rate without storing it, so the stored rate survives a temporary speed-up.
     */
    public void applyPlayRateToKit(float rate) {
        if (videoKit != null) {
            videoKit.setPlayRate(rate);
        }
    }

    public float getPlayRate () {
        return playRate;
    }

    public void setListener(SpeedUpListener listener) {
        this.listener = listener;
    }

    public interface SpeedUpListener {
        void onSpeedUpStarted();

        void onSpeedUpStopped();

        void onPlayResumed();
    }

    public final void showSpeedUpHint() {
        if (toastLayout == null || speedIcon == null) {
            return;
        }

        // Places the hint one ninth of the screen height from the top; a 1800-pixel screen gives
        // 200.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) toastLayout.getLayoutParams();
        TextView textView = rootView.findViewById(R.id.tv_hint_speed_up);
        int speedRate = 2;
        textView.setText(String.format(ContextUtils.getString(activity,R.string.dt_im_video_speed_playing), speedRate));
        params.setMargins(0, AndTools.getScreenHeight(activity) / 9, 0, 0);
        toastLayout.setLayoutParams(params);
        toastLayout.setVisibility(View.VISIBLE);

        // The icon's drawable must be an AnimationDrawable; it is started only if not already
        // running.
        final AnimationDrawable animationDrawable = (AnimationDrawable) speedIcon.getDrawable();
        if (!animationDrawable.isRunning()) {
            animationDrawable.start();
        }
    }


    public final void hideSpeedUpHint() {
        if (toastLayout == null || speedIcon == null) {
            return;
        }

        toastLayout.setVisibility(View.GONE);

        // Same cast as in showSpeedUpHint, so the icon's drawable must be an AnimationDrawable
        // here too.
        final AnimationDrawable animationDrawable = (AnimationDrawable) speedIcon.getDrawable();
        animationDrawable.stop();
    }


    public void showGuideAnimation() {
        if (!PhotoGrayUtils.isVideoPlayerSetSpeedAndZoomEnabled() || !PreferenceUtils.getUserBoolean(SPEED_UP_GUIDE_KEY, true)) {
            return;
        }

        if (leftArea == null || rightArea == null) {
            return;
        }
        // Cleared before animating, so the guide runs at most once per user even if it is
        // interrupted.
        PreferenceUtils.setUserBoolean(SPEED_UP_GUIDE_KEY, false);

        FrameLayout.LayoutParams paramsLeft = (FrameLayout.LayoutParams) leftArea.getLayoutParams();
        // Sized to the container's width fifths and height minus bottomOffset, matching the zones
        // isEdgeTouch accepts; this needs the container to be laid out already.
        paramsLeft.width = container.getWidth() / 5;
        FrameLayout.LayoutParams paramsRight = (FrameLayout.LayoutParams) rightArea.getLayoutParams();
        paramsRight.width = container.getWidth() / 5;

        paramsLeft.height = container.getHeight() - bottomOffset;
        paramsRight.height = container.getHeight() - bottomOffset;


        leftArea.setLayoutParams(paramsLeft);
        rightArea.setLayoutParams(paramsRight);

        final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_photo_browser_video_speed);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                guideText.setVisibility(View.VISIBLE);
                leftArea.setAlpha(1);
                rightArea.setAlpha(1);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                guideText.setVisibility(View.GONE);
                leftArea.setAlpha(0);
                rightArea.setAlpha(0);
                // After the guide ends, the areas stay hidden.
                leftArea.setVisibility(View.GONE);
                rightArea.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        leftArea.startAnimation(animation);
        rightArea.startAnimation(animation);
    }
}
