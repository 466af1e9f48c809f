/*
 * Shows a floating frame-rate overlay for the app's main process. startMonitor creates the overlay
 * window, starts a Choreographer frame callback with this class as its listener, hooks activity
 * lifecycle events and saves the switch as on. stopMonitor undoes each of these and saves the
 * switch as off. The screenState field holds the lowest rate seen since the last activity resume,
 * and a main-thread handler shows or hides the overlay as activities resume or pause.
 */
package com.alibaba.android.dingtalkbase.fps;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Choreographer;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.dingtalkbase.floatwindow.FloatWindowUtil;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompatAdapter;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

import unnamed.FpsFrameCallback;
import unnamed.FrameTimingConfig;
import unnamed.FpsListener;
import unnamed.WindowDragListener;
import unnamed.ServiceLocator;

/**
 * 全局 FPS 值监控。
 */
public class FpsMonitor implements FpsListener {

    /**
     * 用户是否打开了监控的参数 Key。
     */
    public static final String KEY_FPS_SWITCH_ON = "key_fps_switch_on";

    public static final int MSG_SHOW_FRAME = 1;
    public static final int MSG_HIDE_FRAME = 2;
    public static volatile FpsMonitor instance;

    public FpsFrameCallback frameCallback;
    public FpsFrameView frameView;
    public WindowManager windowManager;
    public LifecycleMonitor lifecycleMonitor;

    /**
     * Lowest fps since the last resume; 0 means none recorded yet.
     */
    public int screenState;

    public Handler handler;
    public ActivityLifecycleCallbacksCompatAdapter lifecycleCallbacks;

    public FpsMonitor() {
        FrameTimingConfig.initFrameTiming();

        frameCallback = new FpsFrameCallback();
        windowManager = (WindowManager) ServiceLocator.getInstance().getApplication().getSystemService(Context.WINDOW_SERVICE);
        lifecycleMonitor = (LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE");

        // Bound to the main looper, so visibility changes run on the UI thread whatever thread
        // posts them.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_SHOW_FRAME:
                        if (null != frameView) {
                            frameView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case MSG_HIDE_FRAME:
                        if (null != frameView) {
                            frameView.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        };

        lifecycleCallbacks = new ActivityLifecycleCallbacksCompatAdapter() {

            @Override
            public void onActivityResumed(Activity activity) {
                // Resetting starts a fresh minimum for each resumed activity.
                screenState = 0;
                // Cancelling a pending hide keeps the overlay visible when one activity pauses and
                // another resumes within the 800 ms delay.
                handler.removeMessages(MSG_HIDE_FRAME);
                handler.sendEmptyMessage(MSG_SHOW_FRAME);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                handler.removeMessages(MSG_HIDE_FRAME);
                handler.sendEmptyMessageDelayed(MSG_HIDE_FRAME, 800);
            }

        };
    }

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to other
     * threads.
     */
    public static FpsMonitor getInstance() {
        if (instance == null) {
            synchronized (FpsMonitor.class) {
                if (instance == null) {
                    instance = new FpsMonitor();
                }
            }
        }

        return instance;
    }

    @Override
    public void onFpsUpdate(int fps) {
        // With readings 58, 45 and 60 after a resume, screenState becomes 58, then 45, and stays
        // at 45.
        if (screenState == 0 || fps < screenState) {
            screenState = fps;
        }
        frameView.updateFps(fps, screenState);
    }

    public final void addFrameView() {
        // Not focusable, so key input still reaches the app's windows. Gravity TOP|RIGHT makes x
        // and y offsets from the top-right corner.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                FloatWindowUtil.getWindowType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
        layoutParams.x = FrameTimingConfig.MARGIN_X;
        layoutParams.y = FrameTimingConfig.MARGIN_Y;
        try {
            windowManager.addView(frameView, layoutParams);

            // 双击关掉 FPS 统计视图
            GestureDetector detector = new GestureDetector(ServiceLocator.getInstance().getApplication(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // A double tap on the overlay turns monitoring off and stores the switch as
                    // off.
                    stopMonitor();
                    return false;
                }
            });
            frameView.setOnTouchListener(new WindowDragListener(detector));

        } catch (Exception e) {
            e.printStackTrace();
            // A null frameView tells startMonitor the window could not be added, so it returns
            // before starting the callback.
            frameView = null;
        }
    }

    /**
     * 停止 FPS 性能的数据统计。
     */
    public void stopMonitor() {
        // The view is removed before its reference is dropped, since removeView needs the same
        // object.
        removeFrameView();
        frameView = null;
        frameCallback.setRunning(false);
        frameCallback.removeListener(this);
        lifecycleMonitor.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);

        saveSwitchState(false);
    }

    /**
     * 启动 FPS 性能的数据统计。
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void startMonitor() {
        // Runs only when Doraemon's running mode is 1 and in the main process; anywhere else the
        // call does nothing.
        if (Doraemon.getRunningMode() != 1 || !ServiceLocator.getInstance().getDDContext().isMainProcess()) {
            return;
        }

        // A non-null frameView means monitoring is already running, so repeated calls add nothing.
        if (frameView == null) {
            frameView = new FpsFrameView(ServiceLocator.getInstance().getApplication());
            addFrameView();
            if (frameView == null) {
                return;
            }
            frameCallback.setRunning(true);
            frameCallback.addListener(this);
            Choreographer.getInstance().postFrameCallback(frameCallback);
            lifecycleMonitor.registerActivityLifecycleCallbacks(lifecycleCallbacks);

            saveSwitchState(true);
        }
    }

    /**
     * 是否开启了 FPS 监控开关。
     *
     * @return true 表示用户用户开启了监控，否则是关闭状态
     */
    public boolean isSwitchOn() {
        // Reads the flag written by saveSwitchState; false when it was never saved.
        return PreferenceManager.getDefaultSharedPreferences(ServiceLocator.getInstance().getApplication()).getBoolean(KEY_FPS_SWITCH_ON, false);
    }

    public final void removeFrameView() {
        try {
            // Failures, such as the view not being attached, are printed and ignored.
            windowManager.removeView(frameView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存监控状态。
     */
    public final void saveSwitchState(boolean isOn) {
        // apply writes to disk asynchronously, so the call returns without waiting.
        PreferenceManager.getDefaultSharedPreferences(ServiceLocator.getInstance().getApplication()).edit().putBoolean(KEY_FPS_SWITCH_ON, isOn).apply();
    }

}
