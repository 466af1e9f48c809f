package unnamed;

import android.graphics.Bitmap;

import com.alibaba.android.dingtalkbase.widgets.richedit.api.media.RTImage;

/**
 * The span ImageEffect puts on an image's placeholder character: the image (scaled bitmap) with
 * its upload state as the effect last set it. Beside VideoThumbnailSpan for videos.
 */
public class ImageSpanEntry extends MediaImageSpan implements EffectContent<RTImage> {
    public final RTImage image;
    public boolean saved;
    public boolean uploadFail;
    public long uploadProgress;
    public Integer dlpStatus;
    public boolean sendOrigin;

    public ImageSpanEntry(RTImage image, Bitmap bitmap, boolean saved) {
        super(image, saved, bitmap);
        this.image = image;
        this.saved = saved;
    }

    @Override
    public RTImage getValue() {
        return image;
    }

    public RTImage getImage() {
        return image;
    }

    /**
     * A blank placeholder (applyBlankImage, before the image is loaded) has no local file yet.
     */
    public boolean isImage() {
        return image.exists();
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public void setUploadFail(boolean uploadFail) {
        this.uploadFail = uploadFail;
    }

    public void setUploadProgress(long uploadProgress) {
        this.uploadProgress = uploadProgress;
    }

    public void setDlpStatus(Integer dlpStatus) {
        this.dlpStatus = dlpStatus;
    }

    public void setSendOrigin(boolean sendOrigin) {
        this.sendOrigin = sendOrigin;
    }
}
