/*
 * An ImageView whose setImageDrawable never shows the drawable; it only hands the drawable to a
 * DrawableListener.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import android.annotation.Nullable;

public class ImageViewDelegate extends AppCompatImageView {
    public DrawableListener imageListener;

    public ImageViewDelegate(Context context) {
        super(context);
    }

    public ImageViewDelegate(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewDelegate(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageListener(DrawableListener listener) {
        this.imageListener = listener;
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        // super is not called, so the view itself draws nothing. Without a listener the drawable
        // is simply dropped.
        if (this.imageListener != null) {
            this.imageListener.onDrawableSet(drawable);
        }
    }

    public interface DrawableListener {
        void onDrawableSet(Drawable drawable);
    }
}
