/*
 * Image view that loads pictures through the ImageMagician artifact obtained from Doraemon and
 * draws an optional mask drawable stretched over the finished image. The two mask drawables are
 * static, loaded once from application resources and shared by every instance. A load call shows a
 * placeholder resource, hands the path or URL to ImageMagician with the parent list view, and then
 * picks the mask by type.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.ListView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.selrovel.photokit.rules.TFSImageStrategy;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.util.Map;

public class ExtendedImageView extends ImageView {
    
    public static final int MASK_NONE = 0;
    public static final int MASK_NORMAL = 1;
    public static final int MASK_UNCONFIRMED = 2;

    public static final int DEFAULT_THUMB_SIZE = 120;

    /**
     * Fetched in every constructor; the load helpers other than loadImage use it without a null
     * check.
     */
    public ImageMagician imageMagician = null;

    /**
     * Static and filled only when still null, so the first instance's load is reused by later
     * ones.
     */
    public static Drawable maskNormalDrawable = null;
    public static Drawable maskUnconfirmedDrawable = null;

    public Drawable currentMask = null;

    public ListView parentListView = null;

    public void setParentListView(ListView listView) {
        this.parentListView = listView;
    }

    public ExtendedImageView(Context context) {
        super(context);
        initDrawables(context);
    }

    public ExtendedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawables(context);
    }

    public ExtendedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initDrawables(context);
    }

    public final void initDrawables(Context context) {
        imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
        if (null == maskNormalDrawable) {
            maskNormalDrawable = context.getApplicationContext().getResources()
                    .getDrawable(R.drawable.ding_image_mask_normal);
        }
        if (null == maskUnconfirmedDrawable) {
            maskUnconfirmedDrawable = context.getApplicationContext().getResources()
                    .getDrawable(R.drawable.ding_image_mask_normal_unconfirmed);
        }
    }

    public void resetImage() {
        // Passes a null source to clear the image through the same loader.
        imageMagician.setImageDrawable(this, null, parentListView, 3, true, false, null);
    }
    
    public final void loadImage(ImageMagician imageMagician, String path, Map<String, String> options, Map<String, String> modifications) {
        
        if (null == imageMagician || TextUtils.isEmpty(path)) {
            return;
        }
        
        try {
            // Media-id paths are decoded and turned into a URL by TFSImageStrategy with the fixed
            // arguments shown; other paths are passed unchanged.
            if (MediaIdManager.isMediaIdFormat(path)) {
                String tag = MediaIdManager.decodeWithOptions(path, (String) null, false);
                imageMagician.setImageDrawable(this, TFSImageStrategy.getInstance().adaptUrl(tag, 450, 10000, true),
                        parentListView, options, modifications);
            } else {
                imageMagician.setImageDrawable(this, path, parentListView, options, modifications);
            }
        } catch (MediaIdEncodingException e) {
            // A decoding failure is printed and nothing is loaded, leaving whatever image was
            // shown.
            e.printStackTrace();
        }
    }
    
    public void setImageAndMask(int imageSrc, int maskType) {
        setImageResource(imageSrc);
        setCurrentDrawable(maskType);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (null != currentMask) {
            canvas.save();
            // The mask is drawn after the image and sized to the whole view on every draw, so it
            // follows size changes.
            currentMask.setBounds(0, 0, getWidth(), getHeight());
            currentMask.draw(canvas);
            canvas.restore();
        }
    }

    public void setImageWithMask(String path, int maskType) {
        loadImageWithMask(path, maskType, null, null);
    }

    public void loadImageWithMask(String path, int maskType, Map<String, String> options, Map<String, String> modifications) {
        if (!TextUtils.isEmpty(path)) {
            // Shows the placeholder before the possibly slow load; an empty path leaves the
            // current image and mask untouched.
            setImageResource(R.drawable.ding_attachment_image_defalt);
            loadImage(imageMagician, path, options, modifications);
            setCurrentDrawable(maskType);
        }
    }

    /**
     * An unknown type leaves the previous mask in place; the change appears at the next draw.
     */
    public void setCurrentDrawable(int maskType) {
        switch (maskType) {
        case MASK_NONE:
            currentMask = null;
            break;
        case MASK_NORMAL:
            currentMask = maskNormalDrawable;
            break;
        case MASK_UNCONFIRMED:
            currentMask = maskUnconfirmedDrawable;
            break;
        default:
            // do nothing;
            break;
        }
    }

    public void setImageUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            setImageResource(R.drawable.ding_attachment_image_defalt);
            // Unlike loadImage, this path skips media-id decoding and goes straight to the loader.
            imageMagician.setImageDrawable(this, url, parentListView, 3, true, false, null);
        }
    }

}
