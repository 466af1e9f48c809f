/*
 * Keeps a set of stickers keyed by id, draws them, and turns touch gestures into sticker actions:
 * a tap selects, a drag translates, a touch on the rotate handle rotates and scales, a touch on
 * the delete handle deletes, and a quick second tap starts text editing. Each finished gesture is
 * reported as a StickerAction to the action listener, and undo and redo replay those actions on
 * the sticker found by action id. The fields currentSticker, selectedSticker, mode, lastTouch and
 * anchorPoint carry gesture state from ACTION_DOWN through ACTION_MOVE to ACTION_UP. A text edit
 * takes two steps: the double tap builds editAction and asks textListener for input, and
 * onTextAdded later completes it, or creates a new text sticker when nothing is current.
 */
package com.alibaba.mobileim.kit.photodeal.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.alibaba.mobileim.kit.photodeal.ActionImageViewV3;
import com.alibaba.mobileim.kit.photodeal.dealaction.StickerAction;

import java.util.LinkedHashMap;

import unnamed.AddTextCallback;
import unnamed.EventListener8;
import unnamed.FloatPairListener;
import unnamed.Message2;
import unnamed.RectFListener;
import unnamed.StickerActionListener;
import unnamed.UndoRedoHandler;

public class StickerViewV2 extends View implements UndoRedoHandler, ActionImageViewV3.StickerDrawListener, FloatPairListener, RectFListener, AddTextCallback {

    public final static String TAG = "StickerViewV2";

    public Context context;


    public StickerItemV2 currentSticker = null;
    public StickerItemV2 selectedSticker = null;
    /**
     * Static, so it is shared by every instance; init overwrites it with the system's scaled touch
     * slop, so 10 holds only until the first view is built. ACTION_UP uses it to tell a tap from a
     * drag.
     */
    public static int TOUCH_SLOP = 10;//设定的lop是系统计算的lop
    /**
     * Longest gap in milliseconds between two taps that still counts as a double tap; e.g. taps at
     * 1000 and 1250 ms give 250 < 300, which starts an edit.
     */
    public final static int TOUCH_TAP_TIMEOUT = 300;

    //mode
    public static int none = 0;
    public static int drog = 1;
    public static int cornering = 2;
    /**
     * Holds none, drog or cornering: cornering is set on ACTION_DOWN on the rotate handle, drog on
     * the first move otherwise, and each finished gesture resets it to none.
     */
    public int mode;//<drog or <cornering

    /**
     * Pointer position at the previous event; each move takes its delta from here and then updates
     * it, so the deltas passed to the sticker are step by step, not totals.
     */
    public PointF lastTouch = new PointF(0, 0);
    /**
     * Sticker position at ACTION_DOWN; ACTION_UP compares the final position with it to tell a tap
     * from a drag and to build the total translate.
     */
    public PointF anchorPoint = new PointF(0, 0);

    //rotate action
    public StickerAction rotateAction = null;
    /**
     * rotateAction gets its start matrix and position on ACTION_DOWN and its end state on
     * ACTION_UP, so one action holds both for undo and redo. editAction is made on a double tap
     * with the content before the edit in stickerBounds, and onTextAdded stores the new content in
     * originalBounds.
     */
    public StickerAction editAction = null;
    //item set
    public LinkedHashMap<Long, StickerItemV2> stickerMap = new LinkedHashMap<Long, StickerItemV2>();

    public StickerActionListener actionListener;

    public StickerEditListener editListener;

    public EventListener8 textListener;

    /**
     * While true, onTouchEvent takes every event and does nothing; onTextAdded and clearSelection
     * set it back to false.
     */
    public boolean editing = false;

    /**
     * Time of the last single tap, which is the base for the double-tap check.
     */
    public long lastTapTime;

    public StickerViewV2(Context context) {
        super(context);
        init(context);
    }

    public StickerViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickerViewV2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        mode = none;
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        TOUCH_SLOP = configuration.getScaledTouchSlop();
    }

    @Override
    public void undo(StickerAction action) {
        // Actions whose id is not in the map are ignored.
        final StickerItemV2 sticker = stickerMap.get(action.actionId);
        if (sticker != null) {
            currentSticker = sticker;
            switch (action.actionType) {
                case STICKER_ACTION_TYPE_ADD:
                    currentSticker.deleted = true;
                    invalidate();
                    break;
                case STICKER_ACTION_TYPE_DELETE:
                    currentSticker.deleted = false;
                    invalidate();
                    break;
                case STICKER_ACTION_TYPE_TRANSLATE: {
                    final StickerAction subAction = new StickerAction(currentSticker.getStickerId(), StickerAction.StickerActionType.STICKER_ACTION_TYPE_TRANSLATE);
                    // Undoes a drag by applying the recorded total delta negated; e.g. a recorded
                    // (30, -12) is applied as (-30, 12).
                    subAction.lastPoint.x = -action.lastPoint.x;
                    subAction.lastPoint.y = -action.lastPoint.y;
                    currentSticker.handleAction(subAction);
                    break;
                }
                case STICKER_ACTION_TYPE_ROTATE_AND_SCALE:
                    // Restores the matrix and position captured when the rotate gesture began.
                    currentSticker.applyMatrix(action.baseMatrix, action.startPoint);
                    break;
                case STICKER_ACTION_TYPE_EDIT:
                    // Restores the content captured before the edit (stickerBounds).
                    currentSticker.updateContent(action.stickerBounds.bitmap, action.stickerBounds.message);
                    currentSticker.handleAction(action);
                    break;
            }
        }
    }

    @Override
    public void onZoomChanged(float xDegree, float scaleFactor) {
        for (StickerItemV2 sticker : stickerMap.values()) {
            transformSticker(xDegree, sticker, scaleFactor);
        }
        invalidate();
    }

    @Override
    public void onNameChanged(String oldName, int id) {

    }

    @Override
    public void drawWithoutSelection(Canvas canvas) {
        // The current and selected stickers' selected flags are cleared, and they are not set
        // again after drawing.
        if (currentSticker != null) {
            currentSticker.selected = false;
        }
        if (selectedSticker != null) {
            selectedSticker.selected = false;
        }
        // Draws onto the supplied canvas instead of the view's own.
        draw(canvas);
    }

    @Override
    public void redo(StickerAction action) {
        // Redo mirrors undo: add and delete flip the flag back, translate reapplies the recorded
        // delta as is, rotate applies the end matrix and centre, and edit applies the content
        // after the edit (originalBounds).
        final StickerItemV2 sticker = stickerMap.get(action.actionId);
        if (sticker != null) {
            currentSticker = sticker;
            switch (action.actionType) {
                case STICKER_ACTION_TYPE_ADD:
                    currentSticker.deleted = false;
                    invalidate();
                    break;
                case STICKER_ACTION_TYPE_DELETE:
                    currentSticker.deleted = true;
                    invalidate();
                    break;
                case STICKER_ACTION_TYPE_TRANSLATE:
                    currentSticker.handleAction(action);
                    break;
                case STICKER_ACTION_TYPE_ROTATE_AND_SCALE:
                    currentSticker.applyMatrix(action.currentMatrix, action.centerPoint);
                    break;
                case STICKER_ACTION_TYPE_EDIT:
                    currentSticker.updateContent(action.originalBounds.bitmap, action.originalBounds.message);
                    currentSticker.handleAction(action);
                    break;
            }
        }
    }

    @Override
    public void onTextAdded(Bitmap textBitmap, Message2 message2) {
        // Text arriving with a null bitmap or message cancels the edit by clearing selection.
        if (textBitmap != null && message2 != null) {
            if (currentSticker != null) {
                // An edit counts only when the new message differs from the current one; the same
                // message, or a missing listener or message, just ends editing without recording
                // an action.
                if (currentSticker.listener != null
                        && currentSticker.listener.message != null
                        && !currentSticker.listener.message.equals(message2)) {
                    currentSticker.updateContent(textBitmap, message2);
                    // The before-state was stored at the double tap; here the after-state and
                    // position complete the action, which is applied and reported.
                    editAction.originalBounds = new StickerState(currentSticker.listener);
                    editAction.downPoint = currentSticker.getPosition();
                    currentSticker.handleAction(editAction);
                    if (actionListener != null) {
                        actionListener.onStickerAction(editAction);
                    }
                } else {
                    mode = none;
                    editing = false;
                    return;
                }

            } else {//create
                // No current sticker means a new text sticker, which is registered under its id
                // and recorded as an add action.
                final StickerState text = new StickerState(StickerItemV2.StickerType.STICKER_TYPE_TEXT, textBitmap, message2);
                currentSticker = new StickerItemV2(context, text, this);
                stickerMap.put(currentSticker.stickerId, currentSticker);
                final StickerAction action = new StickerAction(currentSticker.getStickerId(), StickerAction.StickerActionType.STICKER_ACTION_TYPE_ADD);
                // Top-left that centres the bitmap; e.g. a 1080x1920 view and a 400x200 bitmap
                // give (340, 860).
                action.downPoint = new PointF((getWidth() - textBitmap.getWidth()) / 2.0f, (getHeight() - textBitmap.getHeight()) / 2.0f);
                currentSticker.handleAction(action);
                if (actionListener != null) {
                    actionListener.onStickerAction(action);
                }
            }
            // Either way the sticker ends up selected but not current, and touch input is enabled
            // again.
            mode = none;
            selectedSticker = currentSticker;
            currentSticker = null;
            editing = false;
        } else {
            clearSelection();
        }
    }

    /**
     * First maps the sticker's bounds centre through rotate-then-scale about the view centre and
     * translates the sticker by the difference; e.g. degree 0, scale 2, centre (500, 500) and
     * sticker centre (600, 500) map to (700, 500), a move of (100, 0). Then it rotates the scale
     * handle's centre about the new sticker centre, scales it about that centre, and passes the
     * handle's displacement to rotateAndScale so the sticker turns and grows by the same amounts.
     * Pivots use integer halves of the measured size, so a width of 1081 gives 540.
     */
    public final void transformSticker(float degree, StickerItemV2 sticker, float scaleFactro) {
        Matrix matrix = new Matrix();
        final float[] dstPoints = new float[2];
        matrix.postRotate(degree, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        matrix.postScale(scaleFactro, scaleFactro, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        final float[] originalCenter = new float[]{sticker.bounds.centerX(), sticker.bounds.centerY()};
        matrix.mapPoints(dstPoints, originalCenter);
        sticker.translate((dstPoints[0] - originalCenter[0]), (dstPoints[1] - originalCenter[1]));

        matrix.reset();
        matrix.postRotate(degree, dstPoints[0], dstPoints[1]);
        float[] originalHandlePoint = new float[]{sticker.scaleHandle.centerX(), sticker.scaleHandle.centerY()};
        float[] dstHandlePoint = new float[2];
        matrix.mapPoints(dstHandlePoint, originalHandlePoint);

        matrix.reset();
        matrix.postScale(scaleFactro, scaleFactro, dstPoints[0], dstPoints[1]);
        matrix.mapPoints(dstHandlePoint);

        sticker.rotateAndScale(dstHandlePoint[0] - originalHandlePoint[0], dstHandlePoint[1] - originalHandlePoint[1]);
    }

    @Override
    public void setBounds(RectF bounds) {
    }

    @Override
    public void onPanChanged(float degree, float scaleFactor) {
        for (StickerItemV2 sticker : stickerMap.values()) {
            transformSticker(degree, sticker, scaleFactor);
        }
        invalidate();
    }

    @Override
    public void setOffset(float dx, float dy) {
    }

    /**
     * Resets all gesture and editing state and redraws; the stickers themselves keep their
     * transforms.
     */
    public void clearSelection() {
        if (selectedSticker != null) {
            selectedSticker.selected = false;
        }
        if (currentSticker != null) {
            currentSticker.selected = false;
        }
        editing = false;
        mode = none;
        currentSticker = null;
        selectedSticker = null;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (StickerItemV2 item : stickerMap.values()) {
            if (item.isDeleted()) {
                continue;
            }
            if (currentSticker != null && item.getStickerId().equals(currentSticker.getStickerId())) {
                continue;
            }
            item.draw(canvas);
        }
        if (currentSticker != null && !currentSticker.isDeleted()) {
            currentSticker.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Blocks all gestures while text is being edited.
        if (editing) {
            return true;
        }
        boolean selected = selectedSticker != null;
        int action = event.getAction();
        float touchX = event.getX();
        float touchY = event.getY();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // The selected sticker's handle checks sit inside the loop and run at the first
                // non-deleted sticker, so they are tried before any body hit test; after that, the
                // first sticker in insertion order whose hitTest passes is taken.
                for (final Long stickerId : stickerMap.keySet()) {
                    final StickerItemV2 sticker = stickerMap.get(stickerId);
                    if (sticker.isDeleted()) {
                        continue;
                    }
                    if (selected && selectedSticker.isNearDeleteHandle(touchX, touchY)) {
                        // The delete goes through handleAction and is reported as an action, so it
                        // can be undone.
                        final StickerAction deleteAction = new StickerAction(selectedSticker.getStickerId(), StickerAction.StickerActionType.STICKER_ACTION_TYPE_DELETE);
                        selectedSticker.handleAction(deleteAction);
                        if (actionListener != null) {
                            actionListener.onStickerAction(deleteAction);
                        }
                        clearSelection();
                        return true;
                    }
                    if (selected && selectedSticker.hitRotateHandle(touchX, touchY)) {//点击旋转按钮
                        currentSticker = selectedSticker;
                        mode = cornering;
                        lastTouch.x = touchX;
                        lastTouch.y = touchY;
                        anchorPoint = currentSticker.getPosition();
                        // Stores the start matrix and position now; ACTION_UP adds the end state.
                        rotateAction = new StickerAction(currentSticker.getStickerId(), StickerAction.StickerActionType.STICKER_ACTION_TYPE_ROTATE_AND_SCALE);
                        rotateAction.baseMatrix = new Matrix(currentSticker.matrix);
                        rotateAction.startPoint = currentSticker.getPosition();
                        return true;
                    } else {
                        if (sticker.hitTest(touchX, touchY)) {//点击内部（选中或移动current）
                            if (selected) {
                                selectedSticker.selected = false;
                            }
                            currentSticker = sticker;
                            selectedSticker = sticker;
                            currentSticker.selected = true;
                            invalidate();
                            anchorPoint = currentSticker.getPosition();
                            if (editListener != null) {
                                editListener.onStickerSelected();
                            }
                            lastTouch.x = touchX;
                            lastTouch.y = touchY;
                            return true;
                        }
                    }
                }
                // A touch off every sticker and handle clears selection and returns false, leaving
                // the event unconsumed.
                mode = none;
                clearSelection();
                invalidate();
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // Moves act only on a sticker made current by ACTION_DOWN.
                if (currentSticker != null) {
                    final float deltaX = touchX - lastTouch.x;
                    final float deltaY = touchY - lastTouch.y;
                    if (mode == cornering) {
                        // Each rotate step gets only the pointer's change since the last event.
                        final StickerAction moveAction = new StickerAction(currentSticker.getStickerId(), StickerAction.StickerActionType.STICKER_ACTION_TYPE_ROTATE_AND_SCALE);
                        moveAction.lastPoint = new PointF(deltaX, deltaY);
                        currentSticker.handleAction(moveAction);
                        lastTouch.x = touchX;
                        lastTouch.y = touchY;
                        return true;
                    } else {
                        // Any move outside a rotate gesture is a drag; each step moves the sticker
                        // at once, but only one translate action for the whole drag is reported,
                        // at ACTION_UP.
                        mode = drog;//拖动
                        final StickerAction moveAction = new StickerAction(currentSticker.getStickerId(), StickerAction.StickerActionType.STICKER_ACTION_TYPE_TRANSLATE);
                        moveAction.lastPoint = new PointF(deltaX, deltaY);
                        currentSticker.handleAction(moveAction);
                        lastTouch.x = touchX;
                        lastTouch.y = touchY;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (currentSticker != null) {
                    if (mode == cornering) {
                        if (rotateAction != null) {
                            // Completes rotateAction with the end matrix and centre and reports it
                            // once per gesture.
                            rotateAction.currentMatrix = new Matrix(currentSticker.matrix);
                            rotateAction.centerPoint = currentSticker.getPosition();
                            if (actionListener != null) {
                                actionListener.onStickerAction(rotateAction);
                            }
                            mode = none;
                            return true;
                        }
                    }
                    PointF position = currentSticker.getPosition();
                    // Moving less than TOUCH_SLOP on both axes counts as a tap; e.g. with a slop
                    // of 16, a move of (5, 3) is a tap.
                    if ((Math.abs(anchorPoint.x - position.x) < TOUCH_SLOP) && (Math.abs(anchorPoint.y - position.y) < TOUCH_SLOP)) {//无位移
                        final long now = System.currentTimeMillis();
                        // A tap within TOUCH_TAP_TIMEOUT of the stored tap starts an edit; any
                        // other tap just stores its time.
                        if (now - lastTapTime < TOUCH_TAP_TIMEOUT) {
                            if (editListener != null) {
                                editListener.onStickerEdit();
                            }
                            // Captures the content before the edit, then hands the sticker's text
                            // info to textListener; the reply comes back through onTextAdded.
                            editAction = new StickerAction(currentSticker.getStickerId(),
                                    StickerAction.StickerActionType.STICKER_ACTION_TYPE_EDIT);
                            editAction.stickerBounds = new StickerState(currentSticker.listener);
                            textListener.onEvent(currentSticker.getTextInfo());
                        } else {
                            lastTapTime = now;
                        }
                        mode = none;
                        return true;
                    } else {//拖动
                        final StickerAction moveAction = new StickerAction(currentSticker.getStickerId(), StickerAction.StickerActionType.STICKER_ACTION_TYPE_TRANSLATE);
                        // Total move from ACTION_DOWN to ACTION_UP; e.g. an anchor at (100, 100)
                        // and a final position of (160, 90) give (60, -10), which undo applies
                        // negated.
                        moveAction.lastPoint = new PointF(position.x - anchorPoint.x, position.y - anchorPoint.y);
                        if (actionListener != null) {
                            actionListener.onStickerAction(moveAction);
                        }
                        mode = none;
                        return true;
                    }
                }
                break;
        }
        // Events not handled above, such as a move with no current sticker, are not consumed.
        return false;
    }

    public void setEditStickerListener(StickerEditListener listener) {
        editListener = listener;
    }

    public void setIsEditing(boolean isEditing) {
        editing = isEditing;
    }

    public void setStickerActionListener(StickerActionListener listener) {
        this.actionListener = listener;
    }

    public void setmBeginAddTextListener(EventListener8 textListener) {
        this.textListener = textListener;
    }

    /**
     * onStickerSelected fires when ACTION_DOWN lands on a sticker body; onStickerEdit fires on a
     * double tap, before the text listener is called.
     */
    public static interface StickerEditListener {
        public void onStickerSelected();

        public void onStickerEdit();
    }
}
