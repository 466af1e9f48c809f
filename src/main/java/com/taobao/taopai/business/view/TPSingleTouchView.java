/*
 * The picture's geometry comes from three fields: bitmap, imageScale and centerPoint. Every setter
 * that changes them calls updateBounds, which rewrites the parent's margin layout params so the
 * view stays centred on centerPoint. onMeasure and onDraw derive the size and the picture
 * rectangle from the same values. onTouchEvent uses raw screen coordinates for moving and view
 * coordinates for hitting the handles. Positioning takes effect only when the parent gives
 * MarginLayoutParams.
 */
package com.taobao.taopai.business.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A label picture the user moves with one finger, centred on a point in its parent (a
 * FrameLayout-style container). While editable it shows a frame, a delete handle at the top left
 * and a scale handle at the bottom right; the view's bounds are the picture plus half a handle on
 * each side.
 */
public class TPSingleTouchView extends View {

    public interface OnDeleteListener {
        void onDelete();
    }

    /**
     * This is the lower bound for imageScale, enforced in setImageScale, so dragging the scale
     * handle toward the centre cannot shrink the picture to nothing.
     */
    public static final float MIN_SCALE = 0.1f;

    public Bitmap bitmap;
    public float imageScale = 1f;
    public final PointF centerPoint = new PointF();
    public boolean editable = true;
    public OnDeleteListener onDeleteListener;
    /**
     * The handle diameter in pixels (24 dp); the view is this much larger than the picture in each
     * dimension.
     */
    public final int controlSize;

    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF imageRect = new RectF();

    public static final int TOUCH_NONE = 0;
    public static final int TOUCH_MOVE = 1;
    public static final int TOUCH_SCALE = 2;
    public static final int TOUCH_DELETE = 3;
    /**
     * Chosen on ACTION_DOWN from where the finger lands; UP or CANCEL resets it to TOUCH_NONE.
     */
    public int touchMode = TOUCH_NONE;
    /**
     * The raw screen point of the down event, used only for the slop test; lastX and lastY hold
     * the previous event's raw point, so each move applies just its own delta.
     */
    public float downX;
    public float downY;
    public float lastX;
    public float lastY;
    /**
     * These are the scale and the finger's distance from the centre when a scale drag starts; the
     * new scale is downScale times the current distance over this one.
     */
    public float downScale;
    public float downDistance;
    /**
     * Set once the finger passes touchSlop and cleared only on the next down; it gates both moving
     * and scaling, and decides whether UP counts as a click.
     */
    public boolean moved;
    public final int touchSlop;

    public TPSingleTouchView(Context context) {
        super(context);
        controlSize = Math.round(24 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.rgb(0xE0, 0x3C, 0x31));
        scalePaint.setColor(Color.rgb(0x1F, 0x7A, 0xE0));
    }

    public int getControlWidth() {
        return controlSize;
    }

    public int getControlHeight() {
        return controlSize;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        updateBounds();
    }

    public void setImageScale(float scale) {
        // The value is clamped only from below: 0.05 becomes 0.1, and large values pass unchanged.
        this.imageScale = Math.max(MIN_SCALE, scale);
        updateBounds();
    }

    /** The picture's centre, in the parent's coordinates. */
    public void setCenterPoint(PointF point) {
        centerPoint.set(point);
        updateBounds();
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        invalidate();
    }

    public boolean isEditable() {
        return editable;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.onDeleteListener = listener;
    }

    public int getContentWidth() {
        // The picture size is rounded; for example, a 200 px wide bitmap at scale 1.5 gives 300.
        // Without a bitmap it is 0, so the view is just one handle square.
        return bitmap == null ? 0 : Math.round(bitmap.getWidth() * imageScale);
    }

    public int getContentHeight() {
        return bitmap == null ? 0 : Math.round(bitmap.getHeight() * imageScale);
    }

    /** Sizes the view to the picture plus the handles and places it around the centre point. */
    public final void updateBounds() {
        int width = getContentWidth() + controlSize;
        int height = getContentHeight() + controlSize;
        ViewGroup.LayoutParams params = getLayoutParams();
        // With any other kind of params, the size and position are not applied, but layout is
        // still requested.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.width = width;
            margins.height = height;
            // Example: centre x 500 and width 324 give a left margin of round(500 - 162) = 338.
            margins.leftMargin = Math.round(centerPoint.x - width / 2f);
            margins.topMargin = Math.round(centerPoint.y - height / 2f);
            // The setLayoutParams override compares against these same values, so this call does
            // not recurse into updateBounds.
            setLayoutParams(margins);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Params set from outside, such as by addView, are checked here; if they disagree with the
        // size and position derived from centerPoint and the scale, updateBounds overwrites them.
        super.setLayoutParams(params);
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            int width = getContentWidth() + controlSize;
            int height = getContentHeight() + controlSize;
            int left = Math.round(centerPoint.x - width / 2f);
            int top = Math.round(centerPoint.y - height / 2f);
            if (margins.width != width || margins.height != height || margins.leftMargin != left
                    || margins.topMargin != top) {
                updateBounds();
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored; the size always matches what updateBounds writes.
        setMeasuredDimension(getContentWidth() + controlSize, getContentHeight() + controlSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = controlSize / 2f;
        // The picture is inset by half a handle, so the handle circles centred on its corners fit
        // inside the view.
        imageRect.set(half, half, half + getContentWidth(), half + getContentHeight());
        // A missing or recycled bitmap is skipped, but the frame and handles still draw while
        // editable.
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        }
        if (editable) {
            canvas.drawRect(imageRect, framePaint);
            canvas.drawCircle(imageRect.left, imageRect.top, half, deletePaint);
            canvas.drawCircle(imageRect.right, imageRect.bottom, half, scalePaint);
        }
    }

    public final boolean inDeleteHandle(float x, float y) {
        float half = controlSize / 2f;
        // Hits a handle-sized square at the view's top-left, centred where the delete circle is
        // drawn; it is false whenever the view is not editable.
        return editable && Math.abs(x - half) <= half && Math.abs(y - half) <= half;
    }

    public final boolean inScaleHandle(float x, float y) {
        float half = controlSize / 2f;
        // The same test at the bottom-right, using the laid-out size from getWidth and getHeight.
        return editable && Math.abs(x - (getWidth() - half)) <= half && Math.abs(y - (getHeight() - half)) <= half;
    }

    /**
     * Down on the delete handle deletes the label; on the scale handle, dragging scales it by the
     * finger's distance from the centre; elsewhere it moves the label. A touch that does not move
     * past the slop is a click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are used for move deltas because moving the view shifts its own origin,
        // which would skew view-relative coordinates between events.
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                downX = lastX = rawX;
                downY = lastY = rawY;
                // Delete is tested first, so where a small picture makes the two squares overlap,
                // delete wins.
                if (inDeleteHandle(event.getX(), event.getY())) {
                    touchMode = TOUCH_DELETE;
                } else if (inScaleHandle(event.getX(), event.getY())) {
                    touchMode = TOUCH_SCALE;
                    downScale = imageScale;
                    downDistance = distanceToCenter(event.getX(), event.getY());
                } else {
                    touchMode = TOUCH_MOVE;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Example: with a slop of 8, a move of (6, 6), about 8.5 px from the down point,
                // starts the drag.
                if (!moved && Math.hypot(rawX - downX, rawY - downY) > touchSlop) {
                    moved = true;
                }
                if (moved && touchMode == TOUCH_MOVE) {
                    centerPoint.offset(rawX - lastX, rawY - lastY);
                    updateBounds();
                } else if (moved && touchMode == TOUCH_SCALE && downDistance > 0) {
                    // Example: starting at scale 1, 100 px from the centre, then dragging to 150
                    // px gives scale 1.5.
                    setImageScale(downScale * distanceToCenter(event.getX(), event.getY()) / downDistance);
                }
                lastX = rawX;
                lastY = rawY;
                return true;
            case MotionEvent.ACTION_UP:
                // Delete fires only when the finger lifts still inside the delete handle, so
                // sliding off cancels it.
                if (touchMode == TOUCH_DELETE && inDeleteHandle(event.getX(), event.getY())) {
                    if (onDeleteListener != null) {
                        onDeleteListener.onDelete();
                    }
                } else if (!moved) {
                    performClick();
                }
                touchMode = TOUCH_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel ends the gesture with neither a delete nor a click.
                touchMode = TOUCH_NONE;
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        // This only calls super; onTouchEvent calls it for a tap that stayed within the slop.
        return super.performClick();
    }

    /** The distance of a point of this view from the picture's centre, in the parent's pixels. */
    public final float distanceToCenter(float x, float y) {
        // Adding getLeft and getTop turns the view-relative point into parent coordinates, to
        // match centerPoint.
        return (float) Math.hypot(getLeft() + x - centerPoint.x, getTop() + y - centerPoint.y);
    }
}
