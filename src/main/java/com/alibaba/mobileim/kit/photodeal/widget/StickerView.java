package com.alibaba.mobileim.kit.photodeal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.alibaba.mobileim.kit.photodeal.dealaction.TextAction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import unnamed.BoundsProvider;
import unnamed.EventListener8;
import unnamed.FloatPairListener;
import unnamed.PhotoActionListener;
import unnamed.RectFListener;
import unnamed.StopAddTextListener;
import unnamed.TextActionListener;
import unnamed.TextActionQuery;
import unnamed.TextStickerOverlay;

/**
 * The text layer of the photo editor (PhotoDealActivity, PhotoDealActivityV2), shown while the
 * text tool is on. Each text is a TextStickerOverlay holding the TextAction that the image view
 * draws: a tap on empty space starts a new text, a tap on the picked text edits it again (through
 * the text input, beginAddTextListener), a drag moves it, the rotate handle turns and scales it,
 * the delete handle drops it. Leaving the text tool (commitTexts) hands the new texts to the image
 * view's action list, so each is one undoable action; while a text is held here
 * (isCacheable) the image view leaves it to this layer in text mode. Turning the picture
 * (onPanChanged / onZoomChanged) turns and scales the texts with it about the view centre.
 */
public class StickerView extends View implements TextActionListener, RectFListener, TextActionQuery,
        FloatPairListener, ColorPickBox.OnColorChangeListener, StopAddTextListener {

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ROTATE = 2;

    public final ArrayList<TextStickerOverlay> stickers = new ArrayList<>();
    /** Texts already in the image view's action list. */
    public final Set<TextAction> committed = new HashSet<>();
    /** Texts taken back by undo: kept, but neither drawn nor held until a redo. */
    public final Set<TextAction> undone = new HashSet<>();

    public PhotoActionListener textsControlListener;
    public EventListener8 beginAddTextListener;
    public BoundsProvider rotateRectQuery;

    public TextStickerOverlay current;
    public boolean editing;
    public int textColor = Color.WHITE;

    public int mode = MODE_NONE;
    public float lastX;
    public float lastY;
    public float downX;
    public float downY;
    public final int touchSlop;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setmTextsControlListener(PhotoActionListener listener) {
        this.textsControlListener = listener;
    }

    public void setmBeginAddTextListener(EventListener8 listener) {
        this.beginAddTextListener = listener;
    }

    public void setmCurrentRotateRectQuery(BoundsProvider query) {
        this.rotateRectQuery = query;
    }

    /**
     * Leaving the text tool: new texts join the target's action list, texts never typed into are
     * dropped, and nothing stays picked.
     */
    public void commitTexts(PhotoActionListener target) {
        select(null);
        editing = false;
        for (TextStickerOverlay sticker : new ArrayList<>(stickers)) {
            TextAction action = sticker.getTextAction();
            if (TextUtils.isEmpty(sticker.getText())) {
                // Still the placeholder: never typed into.
                removeSticker(sticker);
            } else if (!committed.contains(action)) {
                committed.add(action);
                if (target != null) {
                    target.onActionEnded(action);
                }
            }
        }
        invalidate();
    }

    @Override
    public boolean isCacheable(TextAction textAction) {
        return findSticker(textAction) != null && !undone.contains(textAction);
    }

    /** Undo took the text back: it is no longer shown. */
    @Override
    public void onReject(TextAction action) {
        undone.add(action);
        postInvalidate();
    }

    /** Redo brought the text back. */
    @Override
    public void onAccept(TextAction action) {
        undone.remove(action);
        postInvalidate();
    }

    @Override
    public void setBounds(RectF rect) {
    }

    @Override
    public void setOffset(float dx, float dy) {
    }

    @Override
    public void onPanChanged(float degree, float scaleFactor) {
        transformAll(degree, scaleFactor);
    }

    @Override
    public void onZoomChanged(float degree, float scaleFactor) {
        transformAll(degree, scaleFactor);
    }

    /**
     * Turns and scales every text with the picture about the view centre: its centre moves
     * there, then its rotate handle is dragged by the turn and scale about that new centre.
     */
    public final void transformAll(float degree, float scaleFactor) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        Matrix matrix = new Matrix();
        for (TextStickerOverlay sticker : stickers) {
            if (sticker.boundingRect == null) {
                continue;
            }
            float[] center = {sticker.boundingRect.centerX(), sticker.boundingRect.centerY()};
            float[] moved = new float[2];
            matrix.reset();
            matrix.postRotate(degree, cx, cy);
            matrix.postScale(scaleFactor, scaleFactor, cx, cy);
            matrix.mapPoints(moved, center);
            sticker.translate(moved[0] - center[0], moved[1] - center[1]);

            float[] handle = {sticker.rotateHitRect.centerX(), sticker.rotateHitRect.centerY()};
            float[] handleMoved = new float[2];
            matrix.reset();
            matrix.postRotate(degree, moved[0], moved[1]);
            matrix.postScale(scaleFactor, scaleFactor, moved[0], moved[1]);
            matrix.mapPoints(handleMoved, handle);
            sticker.scaleAndRotate(0, 0, handleMoved[0] - handle[0], handleMoved[1] - handle[1]);
        }
        invalidate();
    }

    @Override
    public void onColorChanged(int color) {
        textColor = color;
        if (current != null) {
            current.getTextAction().textColor = color;
            invalidate();
        }
    }

    /**
     * The text input closed: the text being edited takes its words and colour; an empty text
     * that was never given words is dropped.
     */
    @Override
    public void onStopAddText(String text, int color) {
        if (!editing || current == null) {
            return;
        }
        editing = false;
        if (TextUtils.isEmpty(text)) {
            if (TextUtils.isEmpty(current.getText())) {
                removeSticker(current);
            }
        } else {
            current.setTexts(Arrays.asList(text.split("\n")));
            current.getTextAction().textColor = color;
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (TextStickerOverlay sticker : stickers) {
            if (!undone.contains(sticker.getTextAction())) {
                sticker.onDraw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (editing) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = lastX = x;
                downY = lastY = y;
                if (current != null && current.isDeleteHit(x, y)) {
                    removeSticker(current);
                    mode = MODE_NONE;
                    invalidate();
                    return true;
                }
                if (current != null && current.isRotateHit(x, y)) {
                    mode = MODE_ROTATE;
                    return true;
                }
                TextStickerOverlay hit = null;
                for (int i = stickers.size() - 1; i >= 0; i--) {
                    TextStickerOverlay sticker = stickers.get(i);
                    if (!undone.contains(sticker.getTextAction()) && sticker.isInside(x, y)) {
                        hit = sticker;
                        break;
                    }
                }
                if (hit != null) {
                    select(hit);
                    mode = MODE_DRAG;
                } else if (current != null) {
                    select(null);
                    mode = MODE_NONE;
                } else {
                    addSticker();
                    mode = MODE_NONE;
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (current != null && mode == MODE_DRAG) {
                    current.translate(x - lastX, y - lastY);
                } else if (current != null && mode == MODE_ROTATE) {
                    current.scaleAndRotate(0, 0, x - lastX, y - lastY);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A tap (no move past the slop) on the picked text edits it again.
                if (current != null && mode == MODE_DRAG
                        && Math.abs(x - downX) < touchSlop && Math.abs(y - downY) < touchSlop) {
                    startEditing();
                }
                mode = MODE_NONE;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** A new text in the middle of the view, in the picked colour, opened for typing. */
    public final void addSticker() {
        TextAction action = new TextAction();
        action.textColor = textColor;
        TextStickerOverlay sticker = new TextStickerOverlay(getContext(), action);
        sticker.init(null, this);
        stickers.add(sticker);
        select(sticker);
        startEditing();
    }

    public final void startEditing() {
        if (current == null || beginAddTextListener == null) {
            return;
        }
        editing = true;
        beginAddTextListener.onError(current.getText());
    }

    public final void select(TextStickerOverlay sticker) {
        if (current != null) {
            current.visible = false;
            current.selected = false;
        }
        current = sticker;
        if (sticker != null) {
            sticker.visible = true;
            sticker.selected = true;
        }
    }

    /** Drops a text; one already in the image view's action list leaves it too. */
    public final void removeSticker(TextStickerOverlay sticker) {
        stickers.remove(sticker);
        if (sticker == current) {
            current = null;
        }
        TextAction action = sticker.getTextAction();
        if (committed.remove(action) && textsControlListener != null) {
            textsControlListener.onActionStarted(action);
        }
        undone.remove(action);
    }

    public final TextStickerOverlay findSticker(TextAction action) {
        for (TextStickerOverlay sticker : stickers) {
            if (sticker.getTextAction() == action) {
                return sticker;
            }
        }
        return null;
    }
}
