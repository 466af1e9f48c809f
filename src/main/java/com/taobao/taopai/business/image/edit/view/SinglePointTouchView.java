/*
 * Keeps the sticker as a bitmap plus centre position, scale and degree, and rebuilds one view
 * matrix from them whenever it draws, hit-tests or reports bounds. onTouchEvent picks a mode on
 * ACTION_DOWN from where the finger lands, changes position, scale or degree on each ACTION_MOVE
 * in that mode, and clears the mode on up or cancel. getLeftTopCoordinate and getImageMatrix give
 * the same placement split into an offset and a matrix relative to it. The view fills its parent,
 * so it must decline touches that miss the sticker.
 */
package com.taobao.taopai.business.image.edit.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A sticker on the picture, moved with one finger: dragging its body moves it, dragging the
 * bottom-right handle scales and turns it about its centre, and the top-left handle deletes it.
 * While editable it shows its frame and handles. A touch on the sticker tells the region listener
 * it was entered, a touch elsewhere that it was left; touches elsewhere go on to the views below.
 */
public class SinglePointTouchView extends View {

    /**
     * setScale clamps to these bounds, so dragging the handle past them stops the sticker at 0.2x
     * or 5x.
     */
    public static final float MIN_SCALE = 0.2f;
    public static final float MAX_SCALE = 5f;

    public interface OnRegionDetectListener {
        void onRegionEntered();

        void onRegionExited();
    }

    public interface OnDeleteListener {
        void onDelete(View v);
    }

    public Bitmap bitmap;
    /** The sticker's centre in this view. */
    public Point position = new Point();
    public float scale = 1f;
    /** The turn in degrees, clockwise. */
    public float degree;
    public boolean editable;
    public OnRegionDetectListener regionDetectListener;
    public OnDeleteListener deleteListener;

    /**
     * Handle radius in pixels, 12 dp: 36 px on a density-3 screen. Touches count as hitting a
     * handle within 1.5 times this radius.
     */
    public final float handleRadius;
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public static final int TOUCH_NONE = 0;
    public static final int TOUCH_MOVE = 1;
    public static final int TOUCH_SCALE_ROTATE = 2;
    /**
     * Chosen on ACTION_DOWN and kept until up or cancel.
     */
    public int touchMode = TOUCH_NONE;
    public float lastX;
    public float lastY;

    public SinglePointTouchView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(density);
        handlePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.rgb(0xFF, 0x3B, 0x30));
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setImage(Bitmap bitmap, Point center) {
        this.bitmap = bitmap;
        // Copies center, so later moves change this view's own Point and not the caller's.
        this.position = new Point(center);
        invalidate();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        invalidate();
    }

    public boolean getEditable() {
        return editable;
    }

    public void setScale(float scale) {
        this.scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
        invalidate();
    }

    public void setDegree(float degree) {
        this.degree = degree;
        invalidate();
    }

    public void setOnRegionDetectListener(OnRegionDetectListener listener) {
        this.regionDetectListener = listener;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    /** The bitmap mapped into this view: scaled and turned about its centre at position. */
    public Matrix getViewMatrix() {
        Matrix matrix = new Matrix();
        if (null == bitmap) {
            return matrix;
        }
        // The order matters. Centring the bitmap on the origin first makes scale and rotate act
        // about its centre, and the last translate puts that centre at position. Example: a 100x50
        // bitmap at scale 2, degree 0 and position (300,200) spans x 200..400 and y 150..250.
        matrix.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        matrix.postScale(scale, scale);
        matrix.postRotate(degree);
        matrix.postTranslate(position.x, position.y);
        return matrix;
    }

    /** The top-left corner of the sticker's bounds in this view. */
    public Point getLeftTopCoordinate() {
        // These are the axis-aligned bounds of the turned bitmap, so for turns that are not
        // multiples of 90 they are larger than the bitmap.
        RectF bounds = getStickerBounds();
        return new Point(Math.round(bounds.left), Math.round(bounds.top));
    }

    /** The sticker's matrix relative to getLeftTopCoordinate, as the exporter draws it. */
    public Matrix getImageMatrix() {
        Matrix matrix = getViewMatrix();
        Point leftTop = getLeftTopCoordinate();
        // Shifting by the rounded corner maps the bitmap into a space whose origin is that corner.
        matrix.postTranslate(-leftTop.x, -leftTop.y);
        return matrix;
    }

    public RectF getStickerBounds() {
        RectF bounds = new RectF(0, 0, null == bitmap ? 0 : bitmap.getWidth(), null == bitmap ? 0 : bitmap.getHeight());
        getViewMatrix().mapRect(bounds);
        return bounds;
    }

    /** The corners of the turned bitmap in this view: top-left, top-right, bottom-right, bottom-left. */
    public float[] getCorners() {
        float w = null == bitmap ? 0 : bitmap.getWidth();
        float h = null == bitmap ? 0 : bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        getViewMatrix().mapPoints(points);
        return points;
    }

    /** True when (x, y) lies on the turned bitmap. */
    public boolean isOnSticker(float x, float y) {
        if (null == bitmap) {
            return false;
        }
        Matrix inverse = new Matrix();
        // Mapping the touch back through the inverse matrix tests the turned rectangle exactly,
        // where the axis-aligned bounds would also accept its empty corners.
        if (!getViewMatrix().invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (null == bitmap || bitmap.isRecycled()) {
            return;
        }
        canvas.drawBitmap(bitmap, getViewMatrix(), bitmapPaint);
        if (editable) {
            // Each edge joins corner i to i+1, with index 3 wrapping to 0. The delete circle sits
            // on the top-left corner (c[0], c[1]) and the scale handle on the bottom-right corner
            // (c[4], c[5]).
            float[] c = getCorners();
            for (int i = 0; i < 4; i++) {
                int j = (i + 1) % 4;
                canvas.drawLine(c[i * 2], c[i * 2 + 1], c[j * 2], c[j * 2 + 1], framePaint);
            }
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] c = getCorners();
                // The delete handle is tested first, so where it overlaps the body a tap deletes
                // rather than drags. Handles respond only while the sticker is editable.
                if (editable && Math.hypot(x - c[0], y - c[1]) <= handleRadius * 1.5f) {
                    delete();
                    return true;
                }
                if (editable && Math.hypot(x - c[4], y - c[5]) <= handleRadius * 1.5f) {
                    touchMode = TOUCH_SCALE_ROTATE;
                } else if (isOnSticker(x, y)) {
                    touchMode = TOUCH_MOVE;
                } else {
                    touchMode = TOUCH_NONE;
                    if (null != regionDetectListener) {
                        regionDetectListener.onRegionExited();
                    }
                    // Returning false on ACTION_DOWN lets the framework give this gesture to other
                    // views, so touches off the sticker reach the views beneath.
                    return false;
                }
                if (null != regionDetectListener) {
                    regionDetectListener.onRegionEntered();
                }
                if (null != getParent()) {
                    // Keeps the parent from taking over a gesture that started on the sticker.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastX = x;
                lastY = y;
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (touchMode == TOUCH_MOVE) {
                    // position holds integers, so the step is rounded and lastX/lastY advance by
                    // the same rounded amount; the leftover fraction stays in the next delta
                    // instead of being lost.
                    int dx = Math.round(x - lastX);
                    int dy = Math.round(y - lastY);
                    position.offset(dx, dy);
                    x = lastX + dx;
                    y = lastY + dy;
                } else if (touchMode == TOUCH_SCALE_ROTATE) {
                    PointF from = new PointF(lastX - position.x, lastY - position.y);
                    PointF to = new PointF(x - position.x, y - position.y);
                    if (from.length() > 0) {
                        // Scale follows the ratio of finger distances from the centre: moving the
                        // handle from 100 px to 150 px away multiplies scale by 1.5, which
                        // setScale then clamps.
                        setScale(scale * to.length() / from.length());
                    }
                    // The turn is the change in the finger's angle around the centre. Crossing the
                    // negative x axis can make the difference jump by about 360, which gives the
                    // same picture.
                    degree += (float) Math.toDegrees(Math.atan2(to.y, to.x) - Math.atan2(from.y, from.x));
                }
                lastX = x;
                lastY = y;
                invalidate();
                return touchMode != TOUCH_NONE;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean handled = touchMode != TOUCH_NONE;
                touchMode = TOUCH_NONE;
                return handled;
            default:
                return touchMode != TOUCH_NONE;
        }
    }

    /** Takes the sticker off its parent and tells the delete listener. */
    public void delete() {
        // The listener is told before removal, so it still sees the view attached to its parent.
        if (null != deleteListener) {
            deleteListener.onDelete(this);
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
