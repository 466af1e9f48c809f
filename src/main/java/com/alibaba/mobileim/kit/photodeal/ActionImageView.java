/*
 * Abstract ImageView base for the photo editor. It fixes the int mode codes and the undo/redo,
 * crop, text and transform calls that a concrete editor must implement. It also takes on the
 * listener interfaces of the colour pickers and the mosaic size picker, whose callbacks are left
 * to subclasses. The shared helpers are recycleBitmap and the ActionImageViewSlot holder, and
 * rotation and the last touch point are public fields open to any caller.
 */
package com.alibaba.mobileim.kit.photodeal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alibaba.mobileim.kit.photodeal.dealaction.TextAction;
import com.alibaba.mobileim.kit.photodeal.widget.ColorPickBox;
import com.alibaba.mobileim.kit.photodeal.widget.ColorPickBoxV2;
import com.alibaba.mobileim.kit.photodeal.widget.MasicSizePickBox;

import java.util.Set;

import unnamed.ImageAction;
import unnamed.TextActionQuery;
import unnamed.RectFListener;
import unnamed.RectLayer;
import unnamed.FloatPairListener;
import unnamed.BoundsProvider;
import unnamed.PhotoActionListener;
import unnamed.TextActionListener;

/**基本的涂鸦控件类封装*/
@SuppressLint("AppCompatCustomView")
public abstract class ActionImageView extends ImageView implements PhotoActionListener, BoundsProvider,
        ColorPickBox.OnColorChangeListener,
        ColorPickBoxV2.OnColorChangeListener,
        MasicSizePickBox.PositionListener {
    /**
     * Mode codes run from 0 to 5: none, one per tool, and extra. They are plain ints, so nothing
     * here rejects a value outside this range.
     */
    public static final int MODE_NONE = 0;

    public static final int MODE_TEXT = 1;

    public static final int MODE_CROP = 2;

    public static final int MODE_MOSAIC = 3;

    public static final int MODE_DOODLE = 4;

    public static final int MODE_EXTRA = 5;

    public static final float SCALE_LIMIT = 0.90071994f;

    /**
     * Starts at 0.0, and no method in this class reads or writes it.
     */
    public float rotation  = 0.0f;

    /**
     * Last touch coordinates, which default to 0; nothing in this class updates them.
     */
    public float touchX;

    public float touchY;

    public ActionImageView(Context context, AttributeSet attributeSet,
                           int i) {
        super(context, attributeSet, i);
    }

    public ActionImageView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ActionImageView(Context context) {
        this(context, null);
    }

    public abstract boolean canRedo();

    public abstract boolean canUndo();

    /**
     * Holds at most one crop action (the one being edited), and only while enabled.
     */
    public static class ActionImageViewSlot {

        public ImageAction action;

        /**
         * Slots start enabled. Turning this off takes effect only at the next setAction, which
         * then clears the stored action instead of keeping it.
         */
        public boolean enabled = true;

        /**
         * A disabled slot clears any stored action instead of keeping the new one.
         */
        public void setAction(ImageAction imageAction) {
            if (enabled) {
                action = imageAction;
                return;
            } else {
                action = null;
                return;
            }
        }
    }

    public abstract RectF getRealCurrentRotateRectF();

    public abstract int getActionsCount();

    public abstract int getMode();

    public abstract int getRecoveryActionsCount();

    /**
     * Null and already-recycled bitmaps are skipped, so calling this twice on the same bitmap
     * recycles it once. An exception from recycle is printed and swallowed, never thrown to the
     * caller.
     */
    public void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled())
            try {
                bitmap.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    public abstract boolean setEditable(boolean flag);

    public abstract void setmTextActionCacheQuery(TextActionQuery textactioncachequery);

    public abstract void setLinkedListOperateListner(NotifyLinkedList.LinkedListOperateListener linkedlistoperatelistener);

    public abstract void setMode(int i);

    public abstract void setmCropActionListener(RectFListener rectflistener);

    public abstract void setmBackTextActionListener(TextActionListener textactionlistener);

     /**
      * The watcher is a FinishWatcher, whose waitForFinish blocks for at most five seconds until
      * signalFinish is called.
      */
     public abstract void setFinishWatcher(FinishWatcher finishwatcher);

    public abstract void undo();

    /** Lets go of the working bitmaps (the page is destroyed). */
    public abstract void release();

    public abstract boolean isCropping();

    public abstract void setCropRect(RectF rectf);

    public abstract void setCropIng(boolean flag);

    public abstract void setText(String s);

    public abstract String getText();

    public abstract void setTextActions(Set<TextAction> set);

    public abstract void setComplete(boolean flag);

    public abstract void applyTransform(float f, RectLayer.RectListener rectlistener, FloatPairListener floatpairlistener);

    public abstract void startAction();

    public abstract RectF mapRect(RectF rectf);
}
