/*
 * Keeps a selection as two values in the strip's own scale: toValue() maps a pixel x to x / width
 * * getRange(), and toX() maps a value back. A touch down picks the nearer thumb through
 * findThumb(), moves feed that thumb's clamped setter, and up or cancel ends the drag. Each step
 * can reach the listener through notifyListener(). onDraw() renders the shade, frame, thumbs and
 * optional length label from the two selected values.
 */
package com.taobao.taopai.business.module.seekLine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.Locale;

/**
 * The selection over SeekLineLayout's frame strip: two thumbs bounding the kept range, dragged by
 * the user. Values are milliseconds from the strip's start (0 at the left edge, the absolute range's
 * length at the right); a thumb's pixel position maps to a value linearly. The two thumbs never
 * come closer than the minimum cut time. The listener hears down, (while dragging) move and up.
 */
public class RangeSeekBar extends View {

    public enum Thumb {MIN, MAX}

    public interface OnRangeSeekBarChangeListener {
        /** inner: values relative to the layout's base offset rather than its scroll (never, here). */
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, long minValue, long maxValue, int action,
                                         boolean fromUser, Thumb pressedThumb, boolean inner);

        void onValueChanged(long minValue);
    }

    public long absoluteMinValue;
    public long absoluteMaxValue;
    public long selectedMinValue;
    public long selectedMaxValue;
    public long minCutTime;
    /**
     * When false, moves update the thumbs silently and the listener hears only down and up.
     */
    public boolean notifyWhileDragging;
    public boolean showTime;
    public boolean touchEnabled = true;
    public OnRangeSeekBarChangeListener listener;
    public Thumb pressedThumb;

    public final float thumbWidth;
    public final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint shadePaint = new Paint();
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context, long absoluteMinValue, long absoluteMaxValue) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        this.absoluteMaxValue = absoluteMaxValue;
        // The selection starts as the full span, 0 to getRange(); the absolute values only set
        // that span's length.
        this.selectedMinValue = 0;
        this.selectedMaxValue = getRange();
        float density = context.getResources().getDisplayMetrics().density;
        // Thumb bars are 12 dp wide, converted to pixels with the display density.
        thumbWidth = 12 * density;
        thumbPaint.setColor(Color.WHITE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        shadePaint.setColor(0x99000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setShadowLayer(2, 0, 0, Color.BLACK);
    }

    public long getRange() {
        // At least 1, so toX() and toValue() never scale by zero; for example, 2000 to 12000 gives
        // 10000.
        return Math.max(1, absoluteMaxValue - absoluteMinValue);
    }

    public void setAbsoluteMinValuePrim(long value) {
        // Only the field changes: the selected values are not re-clamped, so their pixel positions
        // shift as getRange() changes.
        absoluteMinValue = value;
        invalidate();
    }

    public void setAbsoluteMaxValuePrim(long value) {
        absoluteMaxValue = value;
        invalidate();
    }

    /** The value is clamped into the range and kept the minimum cut time below the max thumb. */
    public void setSelectedMinValue(long value) {
        // For example, with max 5000 and a minimum cut of 1000, asking for 4500 gives 4000, and
        // asking for -300 gives 0.
        selectedMinValue = Math.max(0, Math.min(value, selectedMaxValue - minCutTime));
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        // Mirrors the min setter: with min 2000 and cut 1000, asking for 2500 gives 3000, and any
        // value past getRange() stops there.
        selectedMaxValue = Math.min(getRange(), Math.max(value, selectedMinValue + minCutTime));
        invalidate();
    }

    public long getSelectedMinValue() {
        return selectedMinValue;
    }

    public long getSelectedMaxValue() {
        return selectedMaxValue;
    }

    public void setMin_cut_time(long minCutTime) {
        this.minCutTime = minCutTime;
    }

    public void setNotifyWhileDragging(boolean notify) {
        this.notifyWhileDragging = notify;
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
        invalidate();
    }

    public void setTouchEnable(boolean enable) {
        this.touchEnabled = enable;
    }

    /** Places both thumbs by pixel (from the left edge) and tells the listener the new min. */
    public void setThumbPositions(float minX, float maxX) {
        // The min is capped against the whole range first, then the max is pushed at least the cut
        // above it. With width 1000, range 10000 and cut 1000, x values 950 and 980 give min 9000
        // and max 10000.
        selectedMinValue = Math.max(0, Math.min(toValue(minX), getRange() - minCutTime));
        selectedMaxValue = Math.min(getRange(), Math.max(toValue(maxX), selectedMinValue + minCutTime));
        invalidate();
        if (listener != null) {
            listener.onValueChanged(selectedMinValue);
        }
    }

    public long toValue(float x) {
        int width = getWidth();
        if (width <= 0) {
            // Before layout the width is 0, so the layout params' width, or else the screen width,
            // is used instead, keeping values computable during setup.
            width = getLayoutParams() != null && getLayoutParams().width > 0
                    ? getLayoutParams().width : getResources().getDisplayMetrics().widthPixels;
        }
        // For example, width 1000, range 10000 and x 250 give 2500.
        return (long) (x / width * getRange());
    }

    public float toX(long value) {
        return (float) value / getRange() * getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = toX(selectedMinValue);
        float right = toX(selectedMaxValue);
        int height = getHeight();
        // Shade covers the area outside the selection, the stroked frame spans the selection, and
        // the thumb bars sit just inside its two edges.
        canvas.drawRect(0, 0, left, height, shadePaint);
        canvas.drawRect(right, 0, getWidth(), height, shadePaint);
        canvas.drawRect(left, 0, right, height, framePaint);
        canvas.drawRect(left, 0, left + thumbWidth, height, thumbPaint);
        canvas.drawRect(right - thumbWidth, 0, right, height, thumbPaint);
        if (showTime) {
            // Shows the selected length in seconds; for example, 2500 to 7500 gives "5.0s".
            // Locale.US keeps the decimal point a dot.
            String text = String.format(Locale.US, "%.1fs", (selectedMaxValue - selectedMinValue) / 1000f);
            canvas.drawText(text, left + thumbWidth * 1.5f, textPaint.getTextSize() * 1.2f, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || !isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        float x = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A down that hits no thumb leaves pressedThumb null, so the moves that follow
                // change nothing, yet the gesture is still consumed.
                pressedThumb = findThumb(x);
                // Stops the parent from taking the gesture, so the drag keeps receiving its move
                // events.
                getParent().requestDisallowInterceptTouchEvent(true);
                notifyListener(action);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb == Thumb.MIN) {
                    setSelectedMinValue(toValue(x));
                } else if (pressedThumb == Thumb.MAX) {
                    setSelectedMaxValue(toValue(x));
                }
                if (notifyWhileDragging) {
                    notifyListener(action);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancel is reported as ACTION_UP, so listeners see a single end action, and they
                // still get the pressed thumb before it is cleared.
                notifyListener(MotionEvent.ACTION_UP);
                pressedThumb = null;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** The thumb within two thumb widths of x, the nearer one; null inside the range. */
    public Thumb findThumb(float x) {
        float minDistance = Math.abs(x - toX(selectedMinValue));
        float maxDistance = Math.abs(x - toX(selectedMaxValue));
        float reach = thumbWidth * 2;
        if (minDistance > reach && maxDistance > reach) {
            return null;
        }
        // Ties go to MIN, which decides the case where both thumbs sit at the same pixel.
        return minDistance <= maxDistance ? Thumb.MIN : Thumb.MAX;
    }

    public void notifyListener(int action) {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, selectedMinValue, selectedMaxValue, action, true,
                    pressedThumb, false);
        }
    }
}
