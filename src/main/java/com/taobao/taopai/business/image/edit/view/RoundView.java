/*
 * Draws a circle: filled when checked, a ring otherwise, with colors, radius and stroke read from
 * XML attributes or defaults. It measures itself as a square just large enough for the circle,
 * stroke and padding. setRadius animates the radius over 250 ms, makes the view visible, and
 * queues a hide one second after the animation ends. The setVisibility override fades the view out
 * before it becomes GONE.
 */
package com.taobao.taopai.business.image.edit.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.taobao.taopai.business.R;

public class RoundView extends View implements Checkable {

    public static final long HIDE_DELAY_MILLIS = 1000L;

    public Paint paint;
    /**
     * Radius in pixels of the drawn circle, not counting the stroke.
     */
    public int radius;
    public int strokeWidth = 2;
    public int fillColor;
    public int ringColor;
    public boolean checked;

    /**
     * Bound to the main looper, so hideRunnable always runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public RoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundView);
        fillColor = array.getColor(R.styleable.RoundView_round_fill_color, Color.parseColor("#FF5000"));
        ringColor = array.getColor(R.styleable.RoundView_round_ring_color, Color.parseColor("#505050"));
        // The default is 7.5 dp, truncated: at density 1.5 that is 11.25, which becomes 11 px.
        radius = array.getDimensionPixelOffset(R.styleable.RoundView_round_radius, (int) (density * 7.5));
        // The field's initial 2 is treated as dp here; at density 3 it becomes 6 px.
        strokeWidth = array.getDimensionPixelOffset(R.styleable.RoundView_round_stroke, (int) (strokeWidth * density));
        array.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ringColor);
        paint.setStrokeWidth(strokeWidth);
    }

    public RoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundView(Context context) {
        this(context, null);
    }

    /**
     * Only EXACTLY replaces the wanted size. AT_MOST and UNSPECIFIED keep it, even when it is
     * larger than the AT_MOST limit.
     */
    public static int getDefaultSize(int size, int measureSpec) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize =  MeasureSpec.getSize(measureSpec);

        switch (specMode) {
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            default:
               break;
        }
        return result;
    }

    /**
     * Skips the fade handling in setVisibility.
     */
    public void setVisibilityDirect(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Returns the same value as getFillColor.
     */
    public int getColor() {
        return fillColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    @Override
    public void setVisibility(final int visibility) {
        // Only VISIBLE and GONE do anything here; INVISIBLE and repeated values are ignored.
        if (visibility != getVisibility()) {
            if (visibility == View.VISIBLE) {
                // A zero-length animation sets alpha back to 1, undoing a previous fade-out.
                ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 0, 1);
                animator.setDuration(0);
                animator.start();
                setVisibilityDirect(visibility);
            } else if (visibility == View.GONE) {
                // The view fades out over 250 ms and only becomes GONE in onAnimationEnd. Until
                // then, getVisibility still reports the old value.
                ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 1, 0);
                animator.setDuration(250);
                animator.start();
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        setVisibilityDirect(visibility);
                    }
                });
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With radius 15, stroke 4 and no padding, this is (15 + 4) * 2 = 38.
        int wantedWidth = (radius + strokeWidth) * 2 + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (radius + strokeWidth) * 2 + getPaddingTop() + getPaddingBottom();
        // The larger dimension is used for both sides to keep the view square. An EXACTLY width of
        // 50 with a wrapped height of 38 gives 50 x 50.
        wantedWidth = Math.max(getDefaultSize(wantedWidth, widthMeasureSpec), getDefaultSize(wantedHeight, heightMeasureSpec));
        setMeasuredDimension(wantedWidth, wantedWidth);
    }

    /**
     * Includes the stroke; MosaicSizeView sizes its highlight circle from this value.
     */
    public int getRadius() {
        return radius + strokeWidth;
    }

    public void setRadius(final int radius) {
        if (this.radius != radius) {
            // Cancels any pending hide, so the view stays visible during the new animation and the
            // one-second delay starts again.
            handler.removeCallbacks(hideRunnable);
            setVisibility(View.VISIBLE);
            ValueAnimator animator = ValueAnimator.ofInt(this.radius, radius);
            animator.setDuration(250);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    RoundView.this.radius = (int) animation.getAnimatedValue();
                    // Only a redraw is requested, so the circle changes size within the bounds it
                    // was already measured with.
                    postInvalidate();
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    handler.postDelayed(hideRunnable, HIDE_DELAY_MILLIS);
                }
            });
            animator.start();
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Redraws only when the state actually changes.
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The single paint is reconfigured on every draw to match the checked state.
        if (checked) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fillColor);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(ringColor);
        }
        // Centered in the view and drawn at radius. In ring mode, half the stroke falls outside
        // that radius: radius 15 with stroke 4 reaches 17.
        canvas.drawCircle(getWidth() * 1f / 2, getHeight() * 1f / 2, radius, paint);
    }
}
