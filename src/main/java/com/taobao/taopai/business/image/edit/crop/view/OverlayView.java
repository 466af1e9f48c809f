/*
 * Keeps the crop frame, cropViewRect, in view coordinates and reports every settled change as a
 * copy through notifyCropRect. setupCropBounds rebuilds the frame whenever the view's size or the
 * target ratio changes. In freestyle mode a touch-down near a corner picks that corner, moves drag
 * it, and release makes the dragged shape the new target ratio and reports the frame. onDraw reads
 * only cropViewRect, so nothing is drawn until a size and a positive ratio are both known.
 */
package com.taobao.taopai.business.image.edit.crop.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.OverlayViewChangeListener;

/**
 * The crop frame over the picture: the largest frame of the target ratio that fits the view,
 * centered, with the outside dimmed and a thirds grid inside. In freestyle mode (1) its corners
 * can be dragged; every change of the frame goes to the OverlayViewChangeListener.
 */
public class OverlayView extends View {

    /**
     * Values of freestyleCropMode. Only ENABLE lets onTouchEvent take touches; any other value
     * passes every touch on.
     */
    public static final int FREESTYLE_CROP_MODE_DISABLE = 0;
    public static final int FREESTYLE_CROP_MODE_ENABLE = 1;

    public final RectF cropViewRect = new RectF();
    public float targetAspectRatio;
    public int freestyleCropMode = FREESTYLE_CROP_MODE_DISABLE;
    public GestureCropImageView imageView;
    public OverlayViewChangeListener overlayViewChangeListener;
    public final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Corner being dragged, numbered as findCorner returns them, or -1 between drags.
     */
    public int touchedCorner = -1;
    public final float touchArea;
    public final float minFrameSize;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The touch radius of 24dp and the minimum frame side of 48dp are turned into pixels; at
        // density 3 they are 72px and 144px.
        touchArea = 24 * density;
        minFrameSize = 48 * density;
        dimPaint.setColor(Color.argb(0x99, 0, 0, 0));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * density);
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setColor(Color.argb(0x80, 0xFF, 0xFF, 0xFF));
        gridPaint.setStrokeWidth(density);
    }

    /** The view takes no styled attributes of its own; the call keeps the crop view's order. */
    public void processStyledAttributes(TypedArray a) {
    }

    public void setImageView(GestureCropImageView imageView) {
        this.imageView = imageView;
    }

    public void setFreestyleCropMode(int mode) {
        this.freestyleCropMode = mode;
    }

    public void setOverlayViewChangeListener(OverlayViewChangeListener listener) {
        this.overlayViewChangeListener = listener;
    }

    public float getTargetAspectRatio() {
        return targetAspectRatio;
    }

    public void setTargetAspectRatio(float ratio) {
        this.targetAspectRatio = ratio;
        // A new ratio rebuilds the frame at once and replaces any frame left by a freestyle drag.
        setupCropBounds();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout also lands here, so a ratio set before the view had a size takes effect
        // at that point.
        setupCropBounds();
    }

    /** Puts the frame of the target ratio in the middle of the view, as large as fits. */
    public void setupCropBounds() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Before layout, or with no ratio yet, the frame is left as it was, which may be empty.
        if (width <= 0 || height <= 0 || targetAspectRatio <= 0) {
            return;
        }
        // Starts at full width and falls back to full height. In a 1080x1600 content area, ratio 1
        // gives a 1080x1080 frame at top 260. Ratio 0.5 gives height 2160, which is more than
        // 1600, so the frame becomes 800x1600 at left 140.
        float frameWidth = width;
        float frameHeight = width / targetAspectRatio;
        if (frameHeight > height) {
            frameHeight = height;
            frameWidth = height * targetAspectRatio;
        }
        float left = getPaddingLeft() + (width - frameWidth) / 2;
        float top = getPaddingTop() + (height - frameHeight) / 2;
        cropViewRect.set(left, top, left + frameWidth, top + frameHeight);
        notifyCropRect();
        invalidate();
    }

    public void notifyCropRect() {
        if (null != overlayViewChangeListener) {
            // A copy is sent so the listener cannot change this view's frame through the
            // reference.
            overlayViewChangeListener.onCropRectUpdated(new RectF(cropViewRect));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cropViewRect.isEmpty()) {
            return;
        }
        Path outside = new Path();
        // With EVEN_ODD the area covered by both rectangles, the frame, becomes a hole, so only
        // the part outside the frame is dimmed.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(cropViewRect, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint);
        float thirdW = cropViewRect.width() / 3;
        float thirdH = cropViewRect.height() / 3;
        // i = 1 and 2 give two vertical and two horizontal lines at the thirds of the frame.
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(cropViewRect.left + thirdW * i, cropViewRect.top,
                    cropViewRect.left + thirdW * i, cropViewRect.bottom, gridPaint);
            canvas.drawLine(cropViewRect.left, cropViewRect.top + thirdH * i,
                    cropViewRect.right, cropViewRect.top + thirdH * i, gridPaint);
        }
        // The border is drawn last so it lies over the dimming and the grid.
        canvas.drawRect(cropViewRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture unconsumed, so this view is sent none of its later
        // events.
        if (freestyleCropMode != FREESTYLE_CROP_MODE_ENABLE || cropViewRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedCorner = findCorner(x, y);
                // The gesture is claimed only when the touch-down is near a corner. Touches
                // elsewhere are not taken, and the rest of that gesture does not come here.
                return touchedCorner >= 0;
            case MotionEvent.ACTION_MOVE:
                if (touchedCorner < 0) {
                    return false;
                }
                moveCorner(touchedCorner, x, y);
                // While dragging, the view only redraws. The listener is told once, on release.
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchedCorner >= 0) {
                    touchedCorner = -1;
                    // The dragged shape becomes the target ratio, so a later setupCropBounds, for
                    // example on a size change, keeps this shape while centering and refitting it.
                    targetAspectRatio = cropViewRect.width() / cropViewRect.height();
                    notifyCropRect();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /** 0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left, or -1 when no corner is near. */
    public int findCorner(float x, float y) {
        float[][] corners = {
                {cropViewRect.left, cropViewRect.top}, {cropViewRect.right, cropViewRect.top},
                {cropViewRect.right, cropViewRect.bottom}, {cropViewRect.left, cropViewRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            // Corners are tried in order, so when a touch is within touchArea of two corners of a
            // small frame, the lower index wins.
            if (Math.hypot(x - corners[i][0], y - corners[i][1]) <= touchArea) {
                return i;
            }
        }
        return -1;
    }

    public void moveCorner(int corner, float x, float y) {
        // The finger position is first clamped to the padded content area, so no edge can be
        // dragged outside it.
        x = Math.max(getPaddingLeft(), Math.min(getWidth() - getPaddingRight(), x));
        y = Math.max(getPaddingTop(), Math.min(getHeight() - getPaddingBottom(), y));
        // Corners 0 and 3 move the left edge and 1 and 2 the right. The opposite edge stays put
        // and the side keeps at least minFrameSize: with right at 900 and 144px minimum, left
        // stops at 756.
        if (corner == 0 || corner == 3) {
            cropViewRect.left = Math.min(x, cropViewRect.right - minFrameSize);
        } else {
            cropViewRect.right = Math.max(x, cropViewRect.left + minFrameSize);
        }
        // Corners 0 and 1 move the top edge and 2 and 3 the bottom, with the same minimum height
        // kept against the opposite edge.
        if (corner == 0 || corner == 1) {
            cropViewRect.top = Math.min(y, cropViewRect.bottom - minFrameSize);
        } else {
            cropViewRect.bottom = Math.max(y, cropViewRect.top + minFrameSize);
        }
    }
}
