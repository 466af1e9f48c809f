package unnamed;

import android.graphics.Bitmap;
import android.text.style.ImageSpan;

import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTMedia;
import com.alibaba.android.dingtalkui.utils.AndUtils;

/**
 * Image span that keeps the media it shows and an editable flag. Both constructors use the
 * application context from ServiceLocator3. The first loads the image from the media's file path
 * through AndUtils.loadBitmap; the second takes a ready bitmap.
 */
public abstract class MediaImageSpan extends ImageSpan {
    public final RTMedia media;
    public final boolean editable;

    public MediaImageSpan(RTMedia media, boolean editable) {
        super(ServiceLocator3.getInstance().getApplication(), AndUtils.loadBitmap(media.getFilePath()));
        this.media = media;
        this.editable = editable;
    }

    public MediaImageSpan(RTMedia media, boolean editable, Bitmap bitmap) {
        super(ServiceLocator3.getInstance().getApplication(), bitmap);
        this.media = media;
        this.editable = editable;
    }

    public RTMedia getMedia() {
        return media;
    }

    public boolean isEditable() {
        return editable;
    }
}
