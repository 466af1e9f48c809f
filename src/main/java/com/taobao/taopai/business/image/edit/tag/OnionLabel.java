/*
 * Draws a draggable tag label as a view: a rounded text bubble, a short line, and a dot on the
 * bubble's right side (left direction) or left side (right direction). initPaints creates the
 * paints and Anchor objects, layoutForDirection fills them with coordinates on each layout pass,
 * and onDraw paints them shifted by padding. onTouchEvent uses the touch slop to tell taps from
 * drags. A drag moves the view through moveBy and, on release, stores its position through
 * updateLabelPos as fractions of outerWidth and outerHeight. A tap near the dot flips the side,
 * and an optional DragCallback clamps moves and receives position, capture and log events.
 */
package com.taobao.taopai.business.image.edit.tag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.taobao.taopai.utils.TPViewUtil;

import unnamed.DragCallback;

public class OnionLabel extends View {

    /**
     * direction holds one of these two values; getDirection and setLabelDirection map them to the
     * strings "left" and "right".
     */
    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;
    /**
     * Geometry constants in raw pixels, not scaled by density: the bubble is 2*HALF_SIZE tall with
     * end radius HALF_SIZE, ARROW_WIDTH is the line between bubble and dot, and the dots use
     * DOT_RADIUS and SMALL_DOT_RADIUS.
     */
    public static final float HALF_SIZE = 24;
    public static final float ARROW_WIDTH = 31;
    public static final float DOT_RADIUS = 16;
    public static final float SMALL_DOT_RADIUS = 6;
    public final String logTag = OnionLabel.class.getSimpleName();
    /**
     * Shared by all instances; -1 turns off truncation in setLabelText.
     */
    public static int maxTextLength = -1;
    public Paint textPaint;
    public Paint fillPaint;
    public Paint strokePaint;
    public Paint dotPaint;
    public float textWidth;
    public String labelText = "";
    public float textSize;
    public int direction;
    public int activePointerId;
    public float labelPosX;
    public float labelPosY;
    public int index;
    public RectF strokeRect;
    public RectF bubbleRect;
    public boolean isGuideLabel;
    public DragCallback listener;
    public Anchor textAnchor;
    /**
     * Applied only in onDraw, around the view's centre; measuring, layout and hit tests use the
     * unscaled anchor coordinates.
     */
    public float scale;
    public int touchDownX;
    public int touchDownY;
    public int touchSlop;
    /**
     * Margin around the drawing: anchors are laid out from zero and onDraw adds padding, while
     * bubbleRect and strokeRect already include it.
     */
    public float padding = 24f;
    public Anchor mainDot;
    public Anchor tailDot;
    /**
     * Uses x,y as the line's start and radius,secondary as the line's end.
     */
    public Anchor tailLine;
    public Rect hitBounds;
    /**
     * The area that label positions are normalised against; updateLabelPos and the getAdjusted
     * methods divide by these.
     */
    public int outerWidth = 800;
    public int outerHeight = 1066;

    public OnionLabel(Context context, int textSize, int outerWidth, int outerHeight) {
        super(context);
        this.labelText = "";
        // textSize arrives in dp and is converted to pixels here; initPaints falls back to the
        // paint's default size if this is zero.
        this.textSize = TPViewUtil.dpToPx(getContext(), textSize);
        this.outerWidth = outerWidth;
        this.outerHeight = outerHeight;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Must run before any layout or draw, because it creates the anchor and rect objects that
        // layoutForDirection writes into.
        initPaints();
    }

    public final void toggleDirection() {
        if (direction == DIRECTION_LEFT) {
            direction = DIRECTION_RIGHT;
        } else {
            direction = DIRECTION_LEFT;
        }
        // Re-lays the anchors at once instead of waiting for a layout pass, so the next draw
        // already uses the new side.
        layoutForDirection(direction);
    }

    public final void flipSide() {
        int left = getLeft();
        int width = getWidth();
        // Read before toggleDirection, so the shift uses the old side's dot; e.g. left direction
        // with textWidth 100 puts mainDot.x at 179, and with the wrap_content width 259 the shift
        // is 179*2-259 = 99 px.
        int dLeft = getLeftLength();

        int x = left + dLeft;
        if (null != listener) {
            // Lets the callback keep the new left edge within its bounds.
            x = listener.clampViewPositionHorizontal(this, x);
        }

        toggleDirection();
        // Moves the view by setting its edges directly, keeping its width.
        setLeft(x);
        setRight(x + width);
    }

    public final void moveBy(int dx, int dy) {
        int left = getLeft();
        int top = getTop();
        int width = getWidth();
        int height = getHeight();

        // The listener may clamp each axis separately; width and height are kept by deriving right
        // and bottom from the clamped left and top.
        int x = left + dx;
        int y = top + dy;
        if (null != listener) {
            x = listener.clampViewPositionHorizontal(this, x);
            y = listener.clampViewPositionVertical(this, y);
        }

        setLeft(x);
        setRight(x + width);
        setTop(y);
        setBottom(y + height);
    }

    public boolean isNearDot(float x, float y) {
        float dotX = mainDot.x;

        // Only the horizontal distance is checked, within 64 px either side of mainDot.x; the y
        // argument is ignored.
        return (x >= dotX - 64f) && (x <= dotX + 64f);
    }

    public final void initPaints() {
        // text
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        // A zero size keeps the paint's default text size and records it back into textSize.
        if (0 == textSize) {
            textSize = textPaint.getTextSize();
        } else {
            textPaint.setTextSize(textSize);
        }

        // textWidth drives both measuring and layout; onMeasure measures it again because the text
        // can change after construction.
        if (!labelText.isEmpty()) {
            textWidth = textPaint.measureText(labelText);
        } else {
            textWidth = 0;
        }

        // bubble
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(0x4D666666);
        fillPaint.setStyle(Paint.Style.FILL);

        // anchor dots
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(Color.WHITE);
        dotPaint.setStyle(Paint.Style.FILL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2f);

        bubbleRect = new RectF(0, 0, 0, 0);

        strokeRect = new RectF(0, 0, 0, 0);


        mainDot = new Anchor();

        tailDot = new Anchor();

        tailLine = new Anchor();

        textAnchor = new Anchor();

        // Calling this again resets the side to left and the scale to 1.
        direction = DIRECTION_LEFT;
        scale = 1.0f;
    }

    public final void layoutForDirection(int direction) {
        // position main dot, arrow (tail dot/line), bubble, text
        if (direction == DIRECTION_LEFT) {
            // Left direction: the bubble starts at x = 0 and the dot sits ARROW_WIDTH past its
            // right edge; with textWidth 100 the bubble is 148 wide and the dot centre is at 179.
            float right = textWidth + HALF_SIZE * 2f + ARROW_WIDTH;
            mainDot.x = right;
            mainDot.y = HALF_SIZE;
            mainDot.radius = DOT_RADIUS;

            tailDot.x = right;
            tailDot.y = HALF_SIZE;
            tailDot.radius = SMALL_DOT_RADIUS;

            // The line runs from the bubble's right edge (right - ARROW_WIDTH) to the dot centre.
            tailLine.x = right - ARROW_WIDTH;
            tailLine.y = HALF_SIZE;
            tailLine.radius = right;
            tailLine.secondary = HALF_SIZE;

            // bubble
            bubbleRect.set(0 + padding, 0 + padding, textWidth + HALF_SIZE * 2f + padding, padding + HALF_SIZE * 2f);
            // Inset by one pixel on each side so the 2 px outline sits just inside the filled
            // bubble.
            strokeRect.set(1 + padding, 1 + padding, textWidth + HALF_SIZE * 2f - 1 + padding, padding + HALF_SIZE * 2f - 1);

            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // fm.top is negative, so subtracting half of top plus bottom puts the text's vertical
            // centre on HALF_SIZE, the bubble's middle; the result is truncated to an int.
            int centerY = (int) (HALF_SIZE - fm.top / 2 - fm.bottom / 2);
            // text offset is at the left most bottom of the text
            textAnchor.x = HALF_SIZE;
            textAnchor.y = centerY;
        } else {
            // Right direction: the dot is at DOT_RADIUS, the line runs ARROW_WIDTH to its right,
            // and bubble and text start after DOT_RADIUS + ARROW_WIDTH, i.e. at 47 before padding.
            mainDot.x = DOT_RADIUS;
            mainDot.y = HALF_SIZE;
            mainDot.radius = DOT_RADIUS;

            tailDot.x = DOT_RADIUS;
            tailDot.y = HALF_SIZE;
            tailDot.radius = SMALL_DOT_RADIUS;

            tailLine.x = DOT_RADIUS;
            tailLine.y = HALF_SIZE;
            tailLine.radius = DOT_RADIUS + ARROW_WIDTH;
            tailLine.secondary = HALF_SIZE;

            // bubble
            bubbleRect.set(DOT_RADIUS + ARROW_WIDTH + padding, 0 + padding, textWidth + DOT_RADIUS + ARROW_WIDTH + HALF_SIZE * 2f + padding, padding + HALF_SIZE * 2f);
            strokeRect.set(DOT_RADIUS + ARROW_WIDTH + 1 + padding, 1 + padding, textWidth + DOT_RADIUS + ARROW_WIDTH + HALF_SIZE * 2f - 1 + padding, padding + HALF_SIZE * 2f - 1);

            Paint.FontMetrics fm = textPaint.getFontMetrics();
            int centerY = (int) (HALF_SIZE - fm.top / 2 - fm.bottom / 2);

            textAnchor.x = DOT_RADIUS + ARROW_WIDTH + HALF_SIZE;
            textAnchor.y = centerY;
        }
    }

    public void setHitBounds(Rect rect) {
        this.hitBounds = rect;
    }

    public float getAdjustedPosX() {
        // Adds twice the dot's x plus DOT_RADIUS in normalised units; e.g. mainDot.x 179 and
        // outerWidth 800 add (358+16)/800 = 0.4675.
        return labelPosX + (mainDot.x * 2f + DOT_RADIUS) / outerWidth;
    }

    public float getAdjustedPosY() {
        return labelPosY + (mainDot.y * 2f + DOT_RADIUS) / outerHeight;
    }

    public String getDirection() {
        if (direction == DIRECTION_RIGHT) {
            return "right";
        } else {
            return "left";
        }
    }

    public int getIndex() {
        return index;
    }

    public float getLabelPosX() {
        return labelPosX;
    }

    public float getLabelPosY() {
        return labelPosY;
    }

    public String getLabelText() {
        return labelText;
    }

    public int getLeftLength() {
        // The cast applies to mainDot.x before doubling; right direction with width 259 gives
        // 16*2-259 = -227.
        return (int) mainDot.x * 2 - getWidth();
    }

    public int getLeftX() {
        return (int) mainDot.x;
    }

    public int getLeftY() {
        return (int) mainDot.y;
    }

    public final void updateLabelPos() {
        int left = getLeft();
        int top = getTop();

        // Stores the view's left minus the dot's x as a fraction of the outer size; e.g. left 400,
        // mainDot.x 179 and outerWidth 800 give 221/800 = 0.27625.
        float x = left - mainDot.x;
        float y = top - mainDot.y;
        setLabelPosX(x / outerWidth);
        setLabelPosY(y / outerHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Shapes are offset by padding here, except the bubble rects which already hold it; the
        // main dot uses the bubble's fill paint and the small white dot is drawn over it.
        canvas.save();
        // Scales about the view centre so the label grows or shrinks in place.
        canvas.scale(scale, scale, getWidth() / 2, getHeight() / 2);

        // draw main dot
        canvas.drawCircle(mainDot.x + padding, mainDot.y + padding, mainDot.radius, fillPaint);

        // draw tail dot
        canvas.drawCircle(tailDot.x + padding, tailDot.y + padding, tailDot.radius, dotPaint);

        // draw tail line
        canvas.drawLine(tailLine.x + padding, tailLine.y + padding, tailLine.radius + padding, tailLine.secondary + padding, strokePaint);

        // draw rounded edge rect for label
        canvas.drawRoundRect(bubbleRect, HALF_SIZE, HALF_SIZE, fillPaint);
        // Drawn after the fill so the outline stays on top of it.
        canvas.drawRoundRect(strokeRect, HALF_SIZE, HALF_SIZE, strokePaint);
        // draw label text
        canvas.drawText(labelText, textAnchor.x + padding, textAnchor.y + padding, textPaint);

        // Restores the canvas so the scale does not carry over into later drawing on it.
        canvas.restore();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputes every anchor on each layout pass, so text or direction changes followed by
        // requestLayout take effect here.
        layoutForDirection(direction);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = widthSpecSize;
        int height = heightSpecSize;
        // calculate text width
        if (!labelText.isEmpty()) {
            // Measured again here because setLabelText only requests layout.
            textWidth = textPaint.measureText(labelText);
        } else {
            textWidth = 0;
        }

        // wrap_content is bubble fill with text measured width
        if (widthSpecMode == MeasureSpec.AT_MOST && heightSpecMode == MeasureSpec.AT_MOST) {
            // For wrap_content the width adds padding on both sides, the bubble ends, the line,
            // the dot diameter and the text: with textWidth 100 that is 48+48+31+32+100 = 259, and
            // the height is 4*24+24 = 120. In AT_MOST mode the spec size is not used as a cap.
            width = (int) (padding * 2 + HALF_SIZE * 2 + ARROW_WIDTH + DOT_RADIUS * 2 + textWidth);
            height = (int) (padding * 4 + HALF_SIZE);
        } else if (widthSpecMode == MeasureSpec.AT_MOST) {
            width = (int) (padding * 2 + HALF_SIZE * 2 + ARROW_WIDTH + DOT_RADIUS * 2 + textWidth);
        } else if (heightSpecMode == MeasureSpec.AT_MOST) {
            height = (int) (padding * 4 + HALF_SIZE);
        }
        // Exact and unspecified dimensions keep the spec size unchanged.
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (getParent() != null) {
                    // Stops the parent from intercepting, so this view receives the rest of the
                    // drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                activePointerId = event.getPointerId(0);
                // View-relative coordinates, kept as the origin for the slop check and the move
                // deltas.
                touchDownX = (int) event.getX(0);
                touchDownY = (int) event.getY(0);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final int x = (int) event.getX(0);
                final int y = (int) event.getY(0);

                // While the pointer is still marked active, moves within touchSlop of the down
                // point are swallowed.
                if (activePointerId != MotionEvent.INVALID_POINTER_ID) {
                    final double distance = Math.sqrt(Math.pow(x - touchDownX, 2)
                            + Math.pow(y - touchDownY, 2));
                    if (distance <= touchSlop) {
                        // Touchslop check
                        return true;
                    }
                }
                // Clearing the id marks the gesture as a drag: later moves skip the slop check,
                // and ACTION_UP takes the drag-end branch.
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (null != this.listener) {
                    this.listener.onViewPositionChanged(this, x, y);
                }
                // Moves by the offset from the down point; x and y are relative to the view, so
                // the offset is measured against its current position.
                moveBy(x - touchDownX, y - touchDownY);
                break;
            }

            case MotionEvent.ACTION_UP: {
                // A pointer that is still active never passed the slop, so the gesture is treated
                // as a tap.
                if (MotionEvent.INVALID_POINTER_ID != activePointerId) {
                    final int pointerId = activePointerId;
                    final int index = event.findPointerIndex(pointerId);

                    // A tap near the dot flips the side and saves the new position; any other tap
                    // is only reported, with empty text for guide labels.
                    if (isNearDot(event.getX(index), event.getY(index))) {
                        flipSide();
                        // save the new pos
                        updateLabelPos();
                    } else {
                        if (null != listener) {
                            listener.onLogEvent(getIndex(), isGuideLabel ? "" : getLabelText());
                        }
                    }

                } else {
                    // update x/y only when drag ended
                    updateLabelPos();
                    // The position is saved before the callback, so the listener sees the new
                    // fractions.
                    if (null != this.listener) {
                        this.listener.onViewCaptured(this);
                    }
                }

                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                // Marks the gesture inactive, the same state a drag leaves behind.
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            }
        }
        // Every event is consumed, so the view keeps receiving the gesture after ACTION_DOWN.
        return true;
    }

    public void setGuideLabel(boolean isGuideLabel) {
        this.isGuideLabel = isGuideLabel;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLabelDirection(String direction) {
        // Any string other than "right" selects the left side; the new side is applied on the next
        // layout pass.
        if (direction.equals("right")) {
            this.direction = DIRECTION_RIGHT;
        } else {
            this.direction = DIRECTION_LEFT;
        }
        requestLayout();
    }

    public void setLabelPosX(float labelPosX) {
        this.labelPosX = labelPosX;
    }

    public void setLabelPosY(float labelPosY) {
        this.labelPosY = labelPosY;
    }

    public void setLabelText(String labelText) {
        // E.g. maxTextLength 5 turns "abcdefgh" into "abcde..."; null becomes an empty string.
        if (maxTextLength != -1 && labelText != null && labelText.length() > maxTextLength) {
            this.labelText = labelText.substring(0, maxTextLength).concat("...");
        } else {
            this.labelText = labelText != null ? labelText : "";
        }

        // Triggers onMeasure and onLayout, which measure the text again and re-lay the anchors.
        requestLayout();
    }

    public void setListener(DragCallback listener) {
        this.listener = listener;
    }

    public void setOuterHeight(int outerHeight) {
        this.outerHeight = outerHeight;
    }

    public void setOuterWidth(int outerWidth) {
        this.outerWidth = outerWidth;
    }

    public void setScale(float scale) {
        this.scale = scale;
        // Only redraws; size and layout stay the same.
        invalidate();
    }

    /**
     * Mutable point written by layoutForDirection and read by onDraw; for the line, radius and
     * secondary hold the end point.
     */
    public class Anchor {
        public float x = 0;
        public float y = 0;
        public float radius = 0;
        public float secondary = 0;
    }
}
