/*
 * Draws rings that grow outward from a fixed center and are replaced as they spread. start() seeds
 * one ring and posts a WaveRefreshTask on the main-thread handler, which invalidates the view and
 * reposts itself every REFRESH_INTERVAL_MS. Each onDraw() then draws, steps and recycles the rings
 * in drawCircles(). stop() and onDetachedFromWindow() take that task off the handler, and stop()
 * also posts a clear of the rings. start(), stop() and the posted clear share the running flag and
 * the ring list under the view's lock.
 */
package com.alibaba.android.dingtalkbase.widgets.views.wave;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.FadingStroke;
import unnamed.MainThreadHandler;
import unnamed.MathUtils;

public class WaveView extends View {
    public static final String TAG = "WaveView";

    public static final int MAX_RING_COUNT = 3;
    public static final int REFRESH_INTERVAL_MS = 50;
    public static final int MAX_ALPHA = 255;

    public List<FadingStroke> circles = null;
    public float centerX = 0f;
    public float stepX;
    public float spawnThreshold;
    public int stepY;

    public int circleColor;
    public float innerRadius;


    public boolean running;
    public Runnable refreshTask;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Starts from the wave_color resource and a 30 dp inner radius, then lets the wvCircleColor
     * and wvCircleInnerRadius XML attributes override them.
     */
    public WaveView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        circles = new ArrayList<>();
        circleColor = getResources().getColor(R.color.wave_color);
        innerRadius = AndTools.dp2px(getContext(), 30f);
        running = false;
        refreshTask = new WaveRefreshTask(this);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.WaveView);
        if (a != null) {
            circleColor = a.getColor(R.styleable.WaveView_wvCircleColor, circleColor);
            innerRadius = a.getDimension(R.styleable.WaveView_wvCircleInnerRadius, innerRadius);
            a.recycle();
        }
    }

    public static List getCircles(WaveView view) {
        return view.circles;
    }

    /**
     * A call while running does nothing. The task is rebuilt here because onDetachedFromWindow()
     * sets it to null, and the list is emptied so a restart begins from one ring.
     */
    public synchronized void start() {
        if (running) {
            return;
        }

        if (null == refreshTask) {
            refreshTask = new WaveRefreshTask(this);
        }
        circles.clear();
        // add one out of ring, will grow, only do this on start
        FadingStroke initialCircle = new FadingStroke(circleColor, innerRadius, 0xff);
        circles.add(initialCircle);

        MainThreadHandler.getInstance().post(refreshTask);
        running = true;
    }

    public synchronized void stop() {
        if (!running) {
            return;
        }

        MainThreadHandler.getInstance().removeCallbacks(refreshTask);

        // The clear runs later on the main thread and checks running under the same lock, so a
        // start() made in between keeps its fresh ring.
        MainThreadHandler.Holder.instance.post(new Runnable() {
            @Override
            public void run() {
                synchronized (WaveView.this) {
                    if (running) {
                        return;
                    }
                    circles.clear();
                }
                invalidate();
            }
        });

        running = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (null != refreshTask) {
            MainThreadHandler.getInstance().removeCallbacks(refreshTask);
            refreshTask = null;
            running = false;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // calculate drawing parameters on the first draw
        if (0 == centerX) {
            // getWidth() / 2 is integer division, so a 401 px width gives 200. With innerRadius 60
            // this gives ringWidth 0.1 * 140 = 14, stepX about 4.67 and stepY (int) (140 / 3) =
            // 46. Widths under 2 leave centerX at 0, so this block runs again on the next draw.
            centerX = getWidth() / 2;
            double ringWidth = 0.1 * (centerX - innerRadius);

            stepX = (float) (ringWidth / MAX_RING_COUNT);
            stepY = (int) ((centerX - innerRadius) / MAX_RING_COUNT);

            spawnThreshold = MathUtils.centerOffset(centerX, innerRadius, MAX_RING_COUNT, innerRadius);
        }

        drawCircles(canvas);
    }

    public final void drawCircles(Canvas canvas) {
        for (FadingStroke circle : circles) {
            // The vertical center is also centerX, and the ring's velocity field is the radius;
            // advance() and fade() run after drawing, so each frame shows the state from before
            // the step.
            canvas.drawCircle(centerX, centerX, circle.velocity, circle.paint);

            // animate next frame
            circle.advance(stepX);
            circle.fade(stepY);
        }

        // check if need to generate one new circle
        int actualCircleCount = circles.size();
        if (actualCircleCount < 1) {
            return;
        }

        // Only the newest ring is tested, so a new ring appears once the previous one passes
        // spawnThreshold. The removal test uses the count taken before this add, so with
        // MAX_RING_COUNT 3 the oldest ring goes once four were present, or sooner when its alpha
        // is exactly 10 or its radius exceeds centerX.
        FadingStroke lastCircle = circles.get(actualCircleCount - 1);
        if (lastCircle.velocity > spawnThreshold) {
            FadingStroke newCircle = new FadingStroke(circleColor, innerRadius, MAX_ALPHA);
            circles.add(newCircle);
        }

        // appended one circle at most, so it's enough to remove only one circle
        if (actualCircleCount > MAX_RING_COUNT
                || circles.get(0).alpha == 10
                || circles.get(0).velocity > centerX) {
            circles.remove(0);
        }
    }

    /**
     * Holds the view weakly so the queued task does not keep it alive. It reposts itself on every
     * run, so the loop ends only when removeCallbacks() takes it off the handler.
     */
    public static class WaveRefreshTask implements Runnable {
        public WeakReference<WaveView> viewRef;

        public WaveRefreshTask(WaveView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void run() {
            if (viewRef != null) {
                WaveView view = viewRef.get();
                if (view != null) {
                    view.invalidate();
                }
            }

            MainThreadHandler.getInstance().postDelayed(this, REFRESH_INTERVAL_MS);
        }
    }
}
