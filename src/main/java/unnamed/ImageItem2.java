/*
 * Holds one image entry: a key, a source URL, loaded and placeholder bitmaps, an aspect ratio, and
 * pinned and flagged markers. Equality and hash code depend on the key alone, so two entries with
 * the same key match in sets and maps whatever their other fields hold.
 */
package unnamed;

import android.graphics.Bitmap;

/**
 * 图片对象
 *
 */
public class ImageItem2 {


    public ImageItem2(String key) {
        this.key = key;
    }

    public ImageItem2(String key, String url) {
        this.key = key;
        this.url = url;
    }

    public ImageItem2(String key, String url, float aspectRatio) {
        this.key = key;
        this.url = url;
        this.aspectRatio = aspectRatio;
    }

    public ImageItem2(String key, String url, float aspectRatio, boolean pinned) {
        this.key = key;
        this.url = url;
        this.aspectRatio = aspectRatio;
        this.pinned = pinned;
    }

    public String key;
    public String url;
    public Bitmap image;
    public Bitmap placeholder;
    public boolean pinned;
    public boolean flagged;
    public final boolean accepts(String mime) {
        return true;
    }
    public String label;
    /**
     * Stays -1 unless a constructor or setter supplies a ratio.
     */
    public float aspectRatio = -1f;

    /**
     * Copies url, aspectRatio, pinned and label under the new key and marks the copy flagged; the
     * bitmaps are not carried over, so the copy starts without image or placeholder.
     */
    public ImageItem2 withKey(String key) {
        ImageItem2 image = new ImageItem2(key, this.url, this.aspectRatio, this.pinned);
        image.flagged = true;
        image.label = this.label;
        return image;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getKey() {
        return key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ImageItem2 imageItem2 = (ImageItem2) o;

        return key != null ? key.equals(imageItem2.key) : imageItem2.key == null;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public Bitmap getPlaceholder() {
        return placeholder;
    }

    public boolean isPinned() {
        return pinned;
    }

    @Override
    public int hashCode() {
        return key != null ? key.hashCode() : 0;
    }

    public boolean isFlagged() {
        return flagged;
    }

    /**
     * Clearing the key changes equals and hashCode, so an entry held in a hash-based collection
     * should be removed before reset.
     */
    public void reset() {
        key = null;
        url = null;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }
}
