package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.taobao.taopai.business.image.adaptive.image.ImageOptions;
import com.taobao.taopai.common.Options;

import io.reactivex.Single;

/**
 * The host's image loading, as the media editor uses it: showing images in views, loading a
 * drawable, and the thumbnail URIs of gallery images and videos. {@code loadImage} is the name
 * callers use for {@link #setImage} and {@link #loadDrawable}.
 */
public interface ImageAdapter {

    void setImage(String path, ImageView view);

    void setImageWithOptions(ImageView view, String path, ImageOptions options);

    void setImageOptions(ImageView view, ImageOptions options);

    void setImageResource(ImageView view, int resId);

    void setImageWithConfig(String path, ImageView view, Options options);

    void setLocalImage(ImageView view, String imgPath);

    Single<BitmapDrawable> loadDrawable(String path, ImageOptions options);

    boolean cancelLoad(ImageView view);

    Uri getImageThumbnailUri(Context context, long imageId, int thumbRatio);

    Uri getVideoThumbnailUri(Context context, long videoId, int kind);

    default void loadImage(String path, ImageView view) {
        setImage(path, view);
    }

    default Single<BitmapDrawable> loadImage(String path, ImageOptions options) {
        return loadDrawable(path, options);
    }
}
