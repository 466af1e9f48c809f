/*
 * Draws an image inline in a TextView's text, centred on the text's vertical middle, as a
 * ReplacementSpan. The constructor checks its inputs, prepares a placeholder and a target side
 * length, then calls load. load works out display width and height from the media id's stored
 * dimensions, builds a sized URL and asks the ImageMagician to deliver a drawable to the delegate.
 * The delegate's listener then swaps the drawable in through releaseDrawable and applyDrawable.
 * getSize and draw use whichever drawable or bounds are current, and setView must be called for
 * loads and callbacks to redraw the TextView.
 */
package com.alibaba.android.dingtalkbase.widgets.richtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.MediaIdUtils;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.impl.MediaIdManagerWrapper;
import com.alibaba.selrovel.photokit.rules.TFSImageStrategy;

import unnamed.ServiceLocator3;
import unnamed.FailureReporter;
import android.annotation.Nullable;
import unnamed.MediaIdInfo;
import android.annotation.NonNull;

public class ImageSpanAdapter extends ReplacementSpan {
    public Drawable drawable;
    public Drawable placeholder;
    public String url;
    public TextView view;
    public ImageViewDelegate delegate;
    public ImageMagician imageMagician;
    public float density;
    /**
     * Display size in pixels of the loaded image, set by load; both stay zero until load computes
     * them.
     */
    public int width;
    public int height;
    /**
     * Target side length in pixels; setImageSize stores its argument here unchanged.
     */
    public int size;
    /**
     * Set by load so later non-forced calls return early and the image is requested once.
     */
    public boolean requested;
    /**
     * Pixel offset added to the target side length in load.
     */
    public final int padding;

    public ImageSpanAdapter(Context ctx, ImageMagician magician, String url, float ratio, int width) {
        if (ctx == null || TextUtils.isEmpty(url) || magician == null) {
            FailureReporter.fail("ImageSpanAdapter params cannot be null");
            throw null;
        }
        this.padding = ctx.getResources().getDimensionPixelOffset(R.dimen.im_md_inner_img_diff);
        this.delegate = new ImageViewDelegate(ctx);
        this.imageMagician = magician;
        this.url = url;
        this.placeholder = ResourcesCompat.getDrawable(ctx.getResources(), R.drawable.chatting_default_image, null);
        int wid = AndTools.dp2px(ServiceLocator3.getInstance().getApplication(), 14.0f);
        this.placeholder.setBounds(0, 0, wid, wid);
        this.density = ctx.getResources().getDisplayMetrics().density;
        // ratio times width is treated as a dp value and converted, so the constructor's width is
        // a dp figure.
        this.size = AndTools.dp2px(ctx, ratio * width);
        // requested is still false here, so this first load always starts a request when isReady
        // holds.
        this.load(false);
    }

    /**
     * Clearing the callback stops the old drawable from invalidating the view once it is replaced.
     */
    public final void releaseDrawable() {
        if (this.drawable != null) {
            this.drawable.setCallback(null);
            this.drawable = null;
        }
    }

    /**
     * A null drawable is ignored, so after releaseDrawable the placeholder keeps showing; bounds
     * use the width and height load computed.
     */
    public final void applyDrawable(Drawable drawable) {
        if (drawable != null) {
            this.drawable = drawable;
            this.drawable.setBounds(0, 0, this.width, this.height);
            this.drawable.setCallback(drawableCallback);
            if (this.view != null) {
                this.view.invalidate();
            }
        }
    }

    public void setView(TextView view) {
        this.view = view;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = this.getDrawable();
        canvas.save();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Baseline plus descent minus half the text height gives the text's middle, and half the
        // drawable height is then subtracted. With y 100, ascent -30, descent 10 and a 40px-tall
        // drawable: 100 + 10 - 20 - 20 = 70.
        int tranY = y + fm.descent - (fm.descent - fm.ascent) / 2 - (b.getBounds().bottom - b.getBounds().top) / 2;
        canvas.translate(x, tranY);
        b.draw(canvas);
        canvas.restore();

    }

    public final Rect getDrawableBounds() {
        Drawable b = this.drawable;
        if (b != null) {
            return b.getBounds();
        }
        // Before the image arrives, load's computed size is used, so layout already reserves the
        // final space.
        if (width != 0 && height != 0) {
            return new Rect(0, 0, width, height);
        }
        return placeholder.getBounds();
    }

    public final Drawable getDrawable() {
        if (this.drawable != null) {
            return this.drawable;
        }
        return this.placeholder;
    }

    /**
     * load does nothing unless this holds.
     */
    public final boolean isReady() {
        return this.delegate != null && this.imageMagician != null && !TextUtils.isEmpty(this.url);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        Rect rect = getDrawableBounds();
        if (fm != null) {
            Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
            int top = pfm.ascent + ((pfm.descent - pfm.ascent) / 2);
            int above = (rect.bottom - rect.top) / 2;

            fm.ascent = top - above;
            fm.top = fm.ascent;
            fm.descent = top + above;
            fm.bottom = fm.descent;
        }
        return rect.right;
    }

    /**
     * Only invalidation is passed on to the view; the scheduling methods do nothing.
     */
    public final Drawable.Callback drawableCallback = new Drawable.Callback() {
        @Override
        public void invalidateDrawable(@NonNull Drawable who) {
            if (view != null) {
                view.invalidate();
            }
        }

        @Override
        public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {

        }

        @Override
        public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {

        }
    };

    public final void load(boolean force) {
        if (!this.isReady()) {
            return;
        }

        // force skips the requested guard, which is how setImageSize reloads.
        if (!force) {
            if (requested) {
                return;
            }
        }
        requested = true;

        int size = (int) (this.size + 0.5F) + padding;

        // The placeholder becomes a square of the target size, so layout matches the expected
        // image before it loads.
        this.placeholder.setBounds(0, 0, size, size);
        // Each drawable the delegate delivers replaces the previous one.
        this.delegate.setImageListener(new ImageViewDelegate.DrawableListener() {
            @Override
            public void onDrawableSet(Drawable drawable) {
                releaseDrawable();
                applyDrawable(drawable);
            }
        });

        String url = this.url;
        String showUrl = null;
        if (MediaIdUtils.isMediaIdOrUrl(url)) {
            final String mediaId = MediaIdManagerWrapper.transferToMediaIdFromUrl(url);
            try {
                MediaIdInfo mediaIdInfo = MediaIdManagerWrapper.transferToMediaIdObj(mediaId);
                if (mediaIdInfo != null && mediaIdInfo.getWidth() > 0 && mediaIdInfo.getHeight() > 0) {
                    // The longer side is set to size and the other is scaled by the same ratio and
                    // rounded, whether the image is shrunk or enlarged. Example: 800x400 with size
                    // 100 gives outRate 8, width 100, height 50.
                    if (mediaIdInfo.getWidth() >= mediaIdInfo.getHeight()) {
                        if (mediaIdInfo.getWidth() >= size) {
                            float outRate = mediaIdInfo.getWidth() * 1.0f / (size);
                            width = size;
                            height = (int) (1.0f * mediaIdInfo.getHeight() / outRate + 0.5f);
                        } else {
                            float outRate = size * 1.0f / mediaIdInfo.getWidth();
                            width = size;
                            height = (int) (mediaIdInfo.getHeight() * outRate + 0.5f);
                        }
                    } else {
                        if (mediaIdInfo.getHeight() >= size) {
                            float outRate = mediaIdInfo.getHeight() * 1.0f / size;
                            height = size;
                            width = (int) (1.0F * mediaIdInfo.getWidth() / outRate + 0.5f);
                        } else {
                            float outRate = size * 1.0f / mediaIdInfo.getHeight();
                            height = size;
                            width = (int) (mediaIdInfo.getWidth() * outRate + 0.5f);
                        }
                    }
                    //如果算出的宽高有可能是0,那么就等于目标大小
                    int mHeight = this.height;
                    int mWidth = this.width;
                    if (mHeight <= 0 || mWidth <= 0) {
                        mHeight = this.height = size;
                        mWidth = this.width = size;
                    }
                    //计算dp
                    int dpHeight = (int) (mHeight / density + 0.5F);
                    int dpWidth = (int) (mWidth / density + 0.5F);
                    //换算后为0时仍用像素值
                    if (dpHeight > 0 && dpWidth > 0) {
                        mWidth = dpWidth;
                        mHeight = dpHeight;
                    }
                    String ossMediaId = MediaIdUtils.resolveMediaId(mediaId);
                    // The sized URL is requested in dp units when they are non-zero, otherwise in
                    // pixels.
                    showUrl = TFSImageStrategy.getInstance().adaptToPhone(ossMediaId, mWidth, mHeight);
                }
            } catch (Exception ignored) {
            }
        }
        //如果获取不到泛化的url，宽高也会相等
        if (TextUtils.isEmpty(showUrl) || height <= 0 || width <= 0) {
            // Also covers plain URLs that are not media ids: a square of size and the original
            // URL.
            height = size;
            width = size;
            showUrl = url;
        }
        this.imageMagician.setImageDrawable(this.delegate, showUrl, null, 29, false, false, null);
    }

    /**
     * Forces a reload with the new size even after a request was made.
     */
    public void setImageSize(int size) {
        this.size = size;
        this.load(true);
    }
}
