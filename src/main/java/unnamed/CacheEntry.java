package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.alibaba.dingtalk.magicmedia.image.glide.load.model.CacheRequestParamModel;

/**
 * An image handed to the image cache under a key (its url): as a bitmap, encoded bytes, a file or
 * content url to read, or a ready drawable. As a CacheRequestParamModel it equals a cache request
 * of the same key, so a later load of that key finds what this entry put in the cache.
 */
public class CacheEntry extends CacheRequestParamModel {
    public Bitmap bitmap;
    public byte[] bytes;
    public String url;
    public Drawable drawable;

    public CacheEntry(String key, Bitmap bitmap) {
        super(key);
        this.bitmap = bitmap;
    }

    public CacheEntry(String key, byte[] bytes) {
        super(key);
        this.bytes = bytes;
    }

    public CacheEntry(String key, String url) {
        super(key);
        this.url = url;
    }

    public CacheEntry(String key, Drawable drawable) {
        super(key);
        this.drawable = drawable;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public String getUrl() {
        return url;
    }

    public Drawable getDrawable() {
        return drawable;
    }
}
