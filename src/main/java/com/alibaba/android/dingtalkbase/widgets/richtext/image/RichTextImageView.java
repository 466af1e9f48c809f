/*
 * Image view that paints an optional badge drawable near its top-right corner after the image, and
 * tells registered DrawableListeners when a different drawable is set. setBadge stores the badge
 * with its top and right insets and invalidates, so onDraw repaints it. A nonzero value given to
 * setPlaceHolderColorRes becomes the background until the next setImageDrawable call.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext.image;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.alibaba.android.dingtalkbase.widgets.MakeupImageView;

import java.util.ArrayList;

import android.annotation.Nullable;

public class RichTextImageView extends MakeupImageView {

    public String                  originalUrl;
    public Drawable                badge;
    public int                     badgeTop;
    public int                     badgeRight;
    public ArrayList<DrawableListener> drawableListeners = new ArrayList<DrawableListener>();

    public int                         placeHolderColorRes;

    public RichTextImageView(Context context) {
        this(context, null);
    }

    public RichTextImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addDrawableListener(DrawableListener listener) {
        // Duplicates are ignored, so each listener is called once per change.
        if (!drawableListeners.contains(listener)) {
            drawableListeners.add(listener);
        }
    }

    public final void drawBadge(Canvas canvas) {
        // Skipped until the view has a size. Only the width of the badge's existing bounds is
        // read, and the canvas is translated to place it, e.g. left = 200 - 24 - 8 = 168 for a 200
        // px view, a 24 px badge and badgeRight 8.
        if (badge != null && getWidth() != 0 && getHeight() != 0) {
            float left = getWidth() - badge.getBounds().width() - badgeRight;
            float top = badgeTop;
            canvas.translate(left, top);
            badge.draw(canvas);
            // Translating back restores the canvas for anything drawn after the badge.
            canvas.translate(-left, -top);
        }
    }

    public void removeDrawableListener(DrawableListener listener) {
        drawableListeners.remove(listener);
    }

    public void setBadge(Drawable badge, int marginTop, int marginRight) {
        this.badge = badge;
        this.badgeTop = marginTop;
        this.badgeRight = marginRight;
        invalidate();
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBadge(canvas);
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        if (placeHolderColorRes != 0) {
            setBackground(null);
        }

        // Read before super replaces it, so listeners fire only when the instance actually
        // changes.
        Drawable oldDrawable = getDrawable();
        super.setImageDrawable(drawable);
        if (drawableListeners.size() > 0 && drawable != oldDrawable) {
            // Listeners are called from a copy, so one may add or remove listeners during its
            // callback without breaking the iteration.
            ArrayList<DrawableListener> localDrawableListeners =
                    new ArrayList<DrawableListener>(drawableListeners);

            for (DrawableListener listener : localDrawableListeners) {
                listener.onDrawableChanged(drawable);
            }
        }
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public void setPlaceHolderColorRes(int placeHolderColorRes) {
        this.placeHolderColorRes = placeHolderColorRes;
        setBackgroundColor(placeHolderColorRes);
    }

    public static interface DrawableListener {

        void onDrawableChanged(Drawable drawable);
    }
}
