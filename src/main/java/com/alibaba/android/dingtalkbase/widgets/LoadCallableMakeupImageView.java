/*
 * A MakeupImageView that also implements ImageLoadCallable by holding one DrawableLoadCallback,
 * which image-loading code can set and read back through that interface. The view itself never
 * invokes the callback.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.alibaba.doraemon.image.ImageLoadCallable;
import com.alibaba.doraemon.image.ImageMagician;

/**
 * 可设置图片加载回调的{@link MakeupImageView}実装
 * 
 *
 */
public class LoadCallableMakeupImageView extends MakeupImageView implements ImageLoadCallable {

    /**
     * Null until setDrawableLoadCallback is called; getDrawableLoadCallback returns whatever was
     * last stored, including null.
     */
    public ImageMagician.DrawableLoadCallback drawableLoadCallback;

    /* (non-Javadoc)
     * @see com.alibaba.doraemon.image.ImageLoadCallable#getDrawableLoadCallback()
     */
    @Override
    public ImageMagician.DrawableLoadCallback getDrawableLoadCallback() {
        return drawableLoadCallback;
    }

    /* (non-Javadoc)
     * @see com.alibaba.doraemon.image.ImageLoadCallable#setDrawableLoadCallback(com.alibaba.doraemon.image.ImageMagician.DrawableLoadCallback)
     */
    @Override
    public void setDrawableLoadCallback(ImageMagician.DrawableLoadCallback drawableLoadCallback) {
        this.drawableLoadCallback = drawableLoadCallback;
    }

    public LoadCallableMakeupImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LoadCallableMakeupImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadCallableMakeupImageView(Context context) {
        super(context);
    }

}
