package com.alibaba.doraemon.impl.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.doraemon.impl.image.debug.MediaIdDebugUtil;

import java.lang.ref.WeakReference;

/**
 * What the image loader binds to a view: it shows the loaded image (the real drawable, until then
 * the view's previous drawable) and tracks the memory cache's hire of that image. When its view
 * is hidden (flushImg2Cache) the hire goes back to the cache, which may then trim the bitmap; the
 * next draw hires it again. recycle gives the hire back and lets go of the image.
 */
public class MagicianDrawable extends Drawable implements Drawable.Callback {
    Drawable mRealDrawable;
    private Drawable mOldDrawable;
    private final String mImageUrl;
    private final String mUrlKey;
    private final ImageMagicianImpl mMagician;
    private final WeakReference<View> mView;
    private final int mDisplayMode;
    /** True while the real drawable is a bitmap hired from the memory cache and not yet handed back. */
    private boolean mHired;

    private MagicianDrawable(Drawable realDrawable, String imageUrl, String urlKey, ImageMagicianImpl magician,
                             Drawable oldDrawable, View view, int displayMode) {
        mImageUrl = imageUrl;
        mUrlKey = urlKey;
        mMagician = magician;
        mView = new WeakReference<View>(view);
        mDisplayMode = displayMode;
        mOldDrawable = oldDrawable;
        setRealDrawable(realDrawable);
    }

    public static MagicianDrawable obtain(Drawable realDrawable, String imageUrl, String urlKey, ImageMagicianImpl magician,
                                          Drawable oldDrawable, View view, int displayMode) {
        return new MagicianDrawable(realDrawable, imageUrl, urlKey, magician, oldDrawable, view, displayMode);
    }

    private void setRealDrawable(Drawable realDrawable) {
        if (mRealDrawable != null) {
            mRealDrawable.setCallback(null);
        }
        mRealDrawable = realDrawable;
        mHired = realDrawable instanceof BitmapDrawable;
        if (realDrawable != null) {
            realDrawable.setCallback(this);
            realDrawable.setBounds(getBounds());
            if (mOldDrawable != null) {
                mOldDrawable.setCallback(null);
                mOldDrawable = null;
            }
        } else if (mOldDrawable != null) {
            mOldDrawable.setCallback(this);
            mOldDrawable.setBounds(getBounds());
        }
        invalidateSelf();
    }

    /** The url key of the image this drawable shows. */
    public String getBindedUrl() {
        return mUrlKey;
    }

    /**
     * Hands the hired bitmap back to the memory cache while keeping it shown; the next draw hires
     * it again.
     */
    public void flushImg2Cache() {
        if (mHired && mRealDrawable instanceof BitmapDrawable && mMagician != null) {
            mHired = false;
            mMagician.releaseDrawable(mUrlKey, mDisplayMode, (BitmapDrawable) mRealDrawable);
        }
    }

    /**
     * Hands the hire back and drops the image; the drawable shows nothing afterwards.
     */
    public void recycle() {
        flushImg2Cache();
        if (mRealDrawable != null) {
            mRealDrawable.setCallback(null);
            mRealDrawable = null;
        }
        if (mOldDrawable != null) {
            mOldDrawable.setCallback(null);
            mOldDrawable = null;
        }
        mHired = false;
    }

    @Override
    public Drawable getCurrent() {
        if (mRealDrawable != null) {
            return mRealDrawable;
        }
        return mOldDrawable != null ? mOldDrawable : this;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!mHired && mRealDrawable instanceof BitmapDrawable && mMagician != null) {
            // Handed back earlier: hire the cached bitmap again (it may be a new one if the cache
            // trimmed the old); a bitmap gone from the cache and recycled is not drawn.
            BitmapDrawable again = mMagician.getDrawableInMem(mUrlKey, mDisplayMode);
            if (again != null) {
                setRealDrawable(again);
            } else {
                Bitmap bitmap = ((BitmapDrawable) mRealDrawable).getBitmap();
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
            }
        }
        Drawable current = getCurrent();
        if (current != this) {
            current.draw(canvas);
        }
        MediaIdDebugUtil.drawDebugInfo(this, mView.get(), mImageUrl, null, canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (mRealDrawable != null) {
            mRealDrawable.setBounds(bounds);
        }
        if (mOldDrawable != null) {
            mOldDrawable.setBounds(bounds);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        Drawable current = getCurrent();
        return current != this ? current.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        Drawable current = getCurrent();
        return current != this ? current.getIntrinsicHeight() : -1;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        Drawable current = getCurrent();
        if (current != this) {
            current.setVisible(visible, restart);
        }
        return super.setVisible(visible, restart);
    }

    @Override
    public boolean isStateful() {
        Drawable current = getCurrent();
        return current != this && current.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        Drawable current = getCurrent();
        return current != this && current.setState(state);
    }

    @Override
    public void setAlpha(int alpha) {
        Drawable current = getCurrent();
        if (current != this) {
            current.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        Drawable current = getCurrent();
        if (current != this) {
            current.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        Drawable current = getCurrent();
        return current != this ? current.getOpacity() : PixelFormat.TRANSPARENT;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
