/*
 * Draws a movable, resizable crop frame over a dimmed view and keeps the frame inside the bounds
 * it was last given. New bounds arrive through setBounds, onRectChanged or applyRatioRect, which
 * set both imageBounds (the limit) and cropRect (the frame). Touch events then pick a corner
 * handle or the interior and call resizeCrop or moveCrop, which snapshot the old frame in
 * previousCropRect so an invalid change can be undone. Handle touch areas are recomputed only in
 * draw, so hit-testing uses the positions from the last frame drawn. A static background handler,
 * shared and counted across attached instances, hides the size label 500 ms after the finger
 * lifts.
 */
package com.alibaba.mobileim.kit.photodeal.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.mobileim.kit.photodeal.util.PaintUtil;
import com.alibaba.wukong.photokit.R;

import unnamed.RectFListener;
import unnamed.RectLayer;

public class CropImageView extends View implements RectLayer.RectListener, RectFListener {

    /**
     * Touch states: MODE_MOVE drags the whole frame, MODE_RESIZE drags one corner, and MODE_IDLE
     * means no drag is active, which lets the delayed hide message clear the size label.
     */
    public static int MODE_IDLE = 1;
    public static int MODE_MOVE = 2;
    public static int MODE_RESIZE = 3;

    /**
     * Side length in pixels of each corner handle, and also the smallest width and height a resize
     * may leave the frame with.
     */
    public static final int MIN_SIZE = 66;
    /**
     * Extra pixels added on each side of a handle to make its touch target, so a 66-pixel handle
     * gets a 106-pixel square target.
     */
    public static final int HANDLE_PADDING = 20;

    /**
     * The four strips painted around the frame; top and bottom span the full width while left and
     * right cover only the frame's height, so the strips never overlap.
     */
    public RectF dimTop = new RectF(), dimLeft = new RectF(), dimRight = new RectF(), dimBottom = new RectF();
    public RectF cropRect = new RectF();
    public Paint dimPaint, gridPaint, clearPaint;
    public RectF topLeftHandle, topRightHandle, bottomLeftHandle, bottomRightHandle;
    public RectF topLeftTouchArea, topRightTouchArea, bottomLeftTouchArea, bottomRightTouchArea;
    public Bitmap rotateIcon;
    public Rect rotateIconBounds = new Rect();

    public Context context;

    public float lastX, lastY;

    /**
     * Corner chosen on ACTION_DOWN, numbered as findHandle returns them: 1 top-left, 2 top-right,
     * 3 bottom-left, 4 bottom-right.
     */
    public int activeHandle;

    public int mode = MODE_IDLE;

    /**
     * Limit the frame must stay inside while moving or resizing; it is set together with cropRect
     * whenever new bounds arrive.
     */
    public RectF imageBounds = new RectF();

    /**
     * Snapshot taken at the start of each move or resize so that clampCrop and resizeCrop can roll
     * back a change that breaks the size or bounds rules.
     */
    public RectF previousCropRect = new RectF();

    /**
     * Width divided by height that the frame keeps while resizing; any negative value means free
     * resizing.
     */
    public float ratio = -1;

    /**
     * Static, so every instance shares one background thread. The first init creates it, and
     * detaching the last attached instance quits it and sets it to null. That is why every use
     * below checks for null.
     */
    public static Handler backgroundHandler;
    /**
     * Number of attached instances; onDetachedFromWindow quits the shared thread when it drops to
     * zero.
     */
    private static int attachedViews = 0;
    public final int hideDelayMs = 500;
    /**
     * Written on the background handler thread and read in drawGrid on the UI thread, hence
     * volatile.
     */
    public volatile boolean showSize = false;

    public Paint textPaint;
    /**
     * Defaults only; init overwrites textSize and textOffset with 13 dp and 18 dp converted to
     * pixels.
     */
    public float textSize = 10;
    public float textOffset = 50;

    public CropActiveListener cropActiveListener;

    /**
     * Set by the first drag so the active listener fires once; unlockCrop re-arms it.
     */
    public boolean cropLocked = false;

    /**
     * Used as the what code of the hide message, both when it is sent and when it is removed.
     */
    public final int defaultValue = 0;

    /**
     * Scratch matrix reused by setBounds and reset before each use.
     */
    public Matrix matrix = new Matrix();

    public void setmCropActiveListener(CropActiveListener cropActiveListener) {
        this.cropActiveListener = cropActiveListener;
    }

    public interface CropActiveListener {
        void onCropActive();
    }

    public CropImageView(Context context) {
        super(context);
        init(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Starts or reuses the shared handler, converts the text sizes from dp, and makes all eight
     * handle and touch rects a 66-pixel square at the origin; draw later moves them to the frame's
     * corners, so before the first draw findHandle only matches near the view's top-left.
     */
    private void init(Context context) {
        initHandler();
        this.context = context;
        this.textSize = AndTools.dp2px(context, 13f);
        this.textOffset = AndTools.dp2px(context, 18f);
        dimPaint = PaintUtil.newDimPaint(context);
        // The same icon is scaled into each corner handle in draw, so its own size only sets the
        // source rect.
        rotateIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.aliwx_photo_deal_crop_rotate);
        rotateIconBounds.set(0, 0, rotateIcon.getWidth(), rotateIcon.getHeight());
        topLeftHandle = new RectF(0, 0, MIN_SIZE, MIN_SIZE);
        topRightHandle = new RectF(topLeftHandle);
        bottomLeftHandle = new RectF(topLeftHandle);
        bottomRightHandle = new RectF(topLeftHandle);
        topLeftTouchArea = new RectF(topLeftHandle);
        topRightTouchArea = new RectF(topLeftHandle);
        bottomLeftTouchArea = new RectF(topLeftHandle);
        bottomRightTouchArea = new RectF(topLeftHandle);

        gridPaint = new Paint();
        gridPaint.setColor(Color.WHITE);
        gridPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);

        clearPaint = new Paint();
        clearPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        clearPaint.setColor(Color.TRANSPARENT);
    }

    /**
     * Shrinks the incoming rect in place about its center, so a 1000-pixel width becomes about
     * 900.7, then makes it both the limit and the frame; passing -1 also drops any fixed ratio.
     */
    @Override
    public void setBounds(RectF rect) {
        // shrink the rect slightly around its center before using it as crop area
        matrix.reset();
        matrix.postScale(0.90071994f, 0.90071994f, rect.centerX(), rect.centerY());
        matrix.mapRect(rect);
        applyRatioRect(rect, -1);
    }

    /**
     * Creates the thread only when no handler exists, so the first instance, or the first to
     * attach after the last one detached, starts it.
     */
    public final void initHandler() {
        if (backgroundHandler == null) {
            HandlerThread handlerThread = new HandlerThread("CropImageView");
            handlerThread.start();
            backgroundHandler = createHandler(handlerThread.getLooper());
        }
    }

    /**
     * Static, so the handler holds no reference to a view; the target view travels in msg.obj.
     */
    private static Handler createHandler(Looper looper) {
        return new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                CropImageView view = (CropImageView) msg.obj;
                // hide the size label once the user stopped touching
                if (msg.what == view.defaultValue && view.mode == MODE_IDLE) {
                    view.showSize = false;
                    // Runs on the background thread, so the redraw must be requested with
                    // postInvalidate rather than invalidate; the mode check keeps the label if a
                    // new press began during the delay.
                    view.postInvalidate();
                }
            }
        };
    }

    /**
     * Only stores the ratio; the frame is reshaped by it on the next resize, unlike
     * applyRatioRect, which refits the frame at once.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public float getRatio() {
        return this.ratio;
    }

    @Override
    public void setOffset(float x, float y) {

    }

    /**
     * Passes -1, so bounds from the listener switch back to free resizing and a frame covering the
     * full rect.
     */
    @Override
    public void onRectChanged(RectF rect) {
        applyRatioRect(rect, -1);
    }

    /**
     * A negative ratio makes the frame fill the rect. Otherwise the frame is centered and fitted:
     * for an 800x600 rect at ratio 1.5, the wider side gives h = 300 and w = 450, the scale
     * factors are 0.5625 and 0.5, and scaleRect pulls the sides in to a 450x300 frame. A taller
     * rect starts from half its width instead, so 600x800 at 0.75 gives 300x400.
     */
    public void applyRatioRect(RectF rect, float ratio) {
        this.ratio = ratio;

        if (ratio < 0) {
            setCropRect(rect);
            return;
        }

        imageBounds.set(rect);
        cropRect.set(rect);
        float w, h;
        if (cropRect.width() >= cropRect.height()) {
            h = cropRect.height() / 2;
            w = ratio * h;
        } else {
            w = rect.width() / 2;
            h = w / ratio;
        }

        float dx = w / cropRect.width();
        float dy = h / cropRect.height();

        scaleRect(cropRect, dx, dy);

        invalidate();
    }

    /**
     * Makes rect both the limit and the frame, so the frame starts out covering the full bounds.
     */
    public void setCropRect(RectF rect) {
        imageBounds.set(rect);
        cropRect.set(rect);

        scaleRect(cropRect, 1F, 1F);

        invalidate();
    }

    /**
     * Returns a copy, so callers cannot move the frame without going through this view.
     */
    public RectF getCropRect() {
        return new RectF(cropRect);
    }

    public void lockCrop() {
        cropLocked = true;
    }

    public void unlockCrop() {
        cropLocked = false;
    }

    public boolean isCropLocked() {
        return cropLocked;
    }

    /**
     * Skips drawing until the view has a size. Handles are 66-pixel squares centered on each
     * corner (MIN_SIZE / 2 is the integer 33), and their touch areas are refreshed here, which is
     * why findHandle depends on the previous draw.
     */
    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        int w = getWidth();
        int h = getHeight();

        if (w <= 0 || h <= 0) {
            return;
        }

        dimTop.set(0, 0, w, cropRect.top);
        dimLeft.set(0, cropRect.top, cropRect.left, cropRect.bottom);
        dimRight.set(cropRect.right, cropRect.top, w, cropRect.bottom);
        dimBottom.set(0, cropRect.bottom, w, h);

        canvas.drawRect(dimTop, dimPaint);

        canvas.drawRect(dimLeft, dimPaint);

        canvas.drawRect(dimRight, dimPaint);

        canvas.drawRect(dimBottom, dimPaint);

        topLeftHandle.set(cropRect.left - MIN_SIZE / 2, cropRect.top - MIN_SIZE / 2, cropRect.left
                + MIN_SIZE / 2, cropRect.top + MIN_SIZE / 2);
        topRightHandle.set(cropRect.right - MIN_SIZE / 2, cropRect.top - MIN_SIZE / 2, cropRect.right
                + MIN_SIZE / 2, cropRect.top + MIN_SIZE / 2);
        bottomLeftHandle.set(cropRect.left - MIN_SIZE / 2, cropRect.bottom - MIN_SIZE / 2, cropRect.left
                + MIN_SIZE / 2, cropRect.bottom + MIN_SIZE / 2);
        bottomRightHandle.set(cropRect.right - MIN_SIZE / 2, cropRect.bottom - MIN_SIZE / 2, cropRect.right
                + MIN_SIZE / 2, cropRect.bottom + MIN_SIZE / 2);

        computeTouchArea(topLeftTouchArea, topLeftHandle);
        computeTouchArea(topRightTouchArea, topRightHandle);
        computeTouchArea(bottomLeftTouchArea, bottomLeftHandle);
        computeTouchArea(bottomRightTouchArea, bottomRightHandle);

        drawGrid(canvas);

        canvas.drawBitmap(rotateIcon, rotateIconBounds, topLeftHandle, null);

        canvas.drawBitmap(rotateIcon, rotateIconBounds, topRightHandle, null);

        canvas.drawBitmap(rotateIcon, rotateIconBounds, bottomLeftHandle, null);

        canvas.drawBitmap(rotateIcon, rotateIconBounds, bottomRightHandle, null);
    }

    /**
     * Draws the frame outline plus two horizontal and two vertical lines at thirds; while showSize
     * is set it also prints the rounded size, such as "450x300", centered textOffset below the
     * bottom edge.
     */
    public final void drawGrid(Canvas canvas) {
        gridPaint.setStyle(Paint.Style.STROKE);

        float h = cropRect.height() / 3;

        canvas.drawLine(cropRect.left, cropRect.top, cropRect.right, cropRect.top, gridPaint);

        canvas.drawLine(cropRect.left, cropRect.top + h, cropRect.right, cropRect.top + h, gridPaint);

        canvas.drawLine(cropRect.left, cropRect.top + h * 2, cropRect.right, cropRect.top + h * 2, gridPaint);

        canvas.drawLine(cropRect.left, cropRect.bottom, cropRect.right, cropRect.bottom, gridPaint);

        float w = cropRect.width() / 3;

        canvas.drawLine(cropRect.left, cropRect.top, cropRect.left, cropRect.bottom, gridPaint);

        canvas.drawLine(cropRect.left + w, cropRect.top, cropRect.left + w, cropRect.bottom, gridPaint);

        canvas.drawLine(cropRect.left + w * 2, cropRect.top, cropRect.left + w * 2, cropRect.bottom, gridPaint);

        canvas.drawLine(cropRect.right, cropRect.top, cropRect.right, cropRect.bottom, gridPaint);

        if (showSize) {
            String text = Math.round(cropRect.width()) + "x" + Math.round(cropRect.height());

            canvas.drawText(text, cropRect.centerX(), cropRect.bottom + textOffset, textPaint);
        }
    }

    /**
     * Translates the rect in place without changing its size.
     */
    public static final void offsetRect(RectF rect, float dx, float dy) {
        rect.left += dx;
        rect.right += dx;
        rect.top += dy;
        rect.bottom += dy;
    }

    /**
     * Scales in place about the rect's center by separate horizontal and vertical factors: a
     * 100-pixel width with factor 2 gives mw = 50, so each side moves out 50 to make 200, while
     * factors below 1 pull the sides in.
     */
    public static void scaleRect(RectF rect, float dx, float dy) {
        float w = rect.width();
        float h = rect.height();
        float mw = (w * dx - w) / 2;
        float mh = (h * dy - h) / 2;

        rect.left -= mw;
        rect.top -= mh;
        rect.right += mw;
        rect.bottom += mh;
    }

    public static void scale(RectF rect, float factor) {
        scaleRect(rect, factor, factor);
    }

    /**
     * Only the first call while unlocked has any effect: it locks, cancels this view's pending
     * hide so the size label stays, and notifies the listener once.
     */
    public final void startCropping() {
        if (!cropLocked) {
            cropLocked = true;

            if (backgroundHandler != null) {
                backgroundHandler.removeMessages(defaultValue, this);
            }

            if (cropActiveListener != null) {
                cropActiveListener.onCropActive();
            }
        }
    }

    public static int getIdleMode() {
        return MODE_IDLE;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Returns true on ACTION_DOWN only when the press hits a handle or the frame, which claims the
     * gesture; otherwise the superclass result stands and later events of the gesture may not
     * arrive.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = super.onTouchEvent(event);

        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                showSize = true;
                // Handles are tested before the interior, so a press near a corner resizes even
                // when it also lies inside the frame.
                int handle = findHandle(x, y);

                if (handle > 0) {
                    activeHandle = handle;
                    mode = MODE_RESIZE;
                    startCropping();
                    ret = true;
                } else if (cropRect.contains(x, y)) {
                    mode = MODE_MOVE;
                    startCropping();
                    ret = true;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // Resizing follows the absolute finger position rather than a delta, and the
                // branch saves that position before returning early.
                if (mode == MODE_RESIZE) {
                    resizeCrop(x, y);
                    lastX = x;
                    lastY = y;
                    return ret;
                } else if (mode == MODE_MOVE) {
                    // Moving uses the distance since the previous event, so lastX and lastY must
                    // be updated on every event.
                    moveCrop(x - lastX, y - lastY);
                    startCropping();
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Going idle lets the delayed message hide the label; if a new press comes first,
                // the handler's mode check keeps the label shown.
                mode = MODE_IDLE;

                if (backgroundHandler != null) {
                    backgroundHandler.sendMessageDelayed(backgroundHandler.obtainMessage(defaultValue, this), hideDelayMs);
                }
                break;
            default:
                break;
        }

        lastX = x;
        lastY = y;

        return ret;
    }

    /**
     * Translates the frame, then pushes it back inside imageBounds one side at a time; with a
     * bounds left of 0 and a frame left of -10, the frame shifts by +10. When the frame is larger
     * than the bounds, the right and bottom corrections run last and win.
     */
    public final void moveCrop(float tx, float ty) {
        previousCropRect.set(cropRect);
        offsetRect(cropRect, tx, ty);

        float dx = imageBounds.left - cropRect.left;
        if (dx > 0) {
            offsetRect(cropRect, dx, 0);
        }

        dx = imageBounds.right - cropRect.right;
        if (dx < 0) {
            offsetRect(cropRect, dx, 0);
        }

        float dy = imageBounds.top - cropRect.top;
        if (dy > 0) {
            offsetRect(cropRect, 0, dy);
        }

        dy = imageBounds.bottom - cropRect.bottom;
        if (dy < 0) {
            offsetRect(cropRect, 0, dy);
        }

        invalidate();
    }

    /**
     * First restores any axis that fell under MIN_SIZE from previousCropRect, then clips each edge
     * to imageBounds; resizeCrop calls it for free resizing.
     */
    public final void clampCrop() {
        if (cropRect.width() < MIN_SIZE) {
            cropRect.left = previousCropRect.left;
            cropRect.right = previousCropRect.right;
        }

        if (cropRect.height() < MIN_SIZE) {
            cropRect.top = previousCropRect.top;
            cropRect.bottom = previousCropRect.bottom;
        }

        if (cropRect.left < imageBounds.left) {
            cropRect.left = imageBounds.left;
        }

        if (cropRect.right > imageBounds.right) {
            cropRect.right = imageBounds.right;
        }

        if (cropRect.top < imageBounds.top) {
            cropRect.top = imageBounds.top;
        }

        if (cropRect.bottom > imageBounds.bottom) {
            cropRect.bottom = imageBounds.bottom;
        }
    }

    public final void computeTouchArea(RectF outRect, RectF bounds) {
        outRect.set(bounds.left - HANDLE_PADDING, bounds.top - HANDLE_PADDING, bounds.right + HANDLE_PADDING, bounds.bottom + HANDLE_PADDING);
    }

    /**
     * Moves the dragged corner to the finger. With a fixed ratio, the edge opposite the dragged
     * one is recomputed from the width, so a 450-pixel width at ratio 1.5 gives a height of 300;
     * top handles move the bottom edge and bottom handles the top edge. A ratio-bound result
     * outside imageBounds or under MIN_SIZE is rolled back whole, while free resizing is corrected
     * edge by edge in clampCrop.
     */
    public final void resizeCrop(float x, float y) {
        previousCropRect.set(cropRect);

        // resize current crop
        switch (activeHandle) {
            case 1:
                cropRect.left = x;
                cropRect.top = y;
                break;

            case 2:
                cropRect.right = x;
                cropRect.top = y;
                break;

            case 3:
                cropRect.left = x;
                cropRect.bottom = y;
                break;

            case 4:
                cropRect.right = x;
                cropRect.bottom = y;
                break;
        }

        if (ratio >= 0) {
            // alter the crop rect to match the ratio
            switch (activeHandle) {
                case 1:
                case 2:
                    cropRect.bottom = cropRect.top + (cropRect.right - cropRect.left) / ratio;
                    break;

                case 3:
                case 4:
                    cropRect.top = cropRect.bottom - (cropRect.right - cropRect.left) / ratio;
                    break;
            }
        } else {
            clampCrop();
            invalidate();
            return;
        }

        // check for potential out of bounds
        if (cropRect.left < imageBounds.left || cropRect.right > imageBounds.right || cropRect.top < imageBounds.top
                || cropRect.bottom > imageBounds.bottom || cropRect.width() < MIN_SIZE || cropRect.height() < MIN_SIZE) {
            cropRect.set(previousCropRect);
        }

        invalidate();
    }

    /**
     * Tests the touch areas in a fixed order, so where they overlap on a small frame the earlier
     * corner wins; -1 means no handle, which onTouchEvent treats as a miss by testing for a value
     * above zero.
     */
    public final int findHandle(float x, float y) {
        if (topLeftTouchArea.contains(x, y)) {
            return 1;
        } else if (topRightTouchArea.contains(x, y)) {
            return 2;
        } else if (bottomLeftTouchArea.contains(x, y)) {
            return 3;
        } else if (bottomRightTouchArea.contains(x, y)) {
            return 4;
        }

        return -1;
    }

    /**
     * Counts this instance and restarts the shared thread if the last detach stopped it.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attachedViews++;
        initHandler();
    }

    @Override
    public void onDetachedFromWindow() {
        // Stops the shared thread once no instance is attached. A view attached later starts a
        // new one in initHandler.
        attachedViews--;
        if (backgroundHandler != null) {
            // Removes only hide messages whose obj is this view, leaving other instances' pending
            // messages in place.
            backgroundHandler.removeMessages(defaultValue, this);
            if (attachedViews <= 0) {
                backgroundHandler.getLooper().quit();
                backgroundHandler = null;
            }
        }

        super.onDetachedFromWindow();
    }

}
