/*
 * Static entry points for image work: thumbnail URIs for stored images and videos, asynchronous
 * drawable loading, and placing local files, resources or URIs into ImageViews. Apart from
 * getAdapter, each method forwards to TPAdapterInstance.imageAdapter. getAdapter instead lazily
 * builds and caches its own adapter in a static field, which the other methods do not read.
 */
package com.taobao.taopai.embed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.taobao.ntaopai.DDImgAdapterImpl;
import com.taobao.ntaopai.SysImgAdapterImpl;
import com.taobao.taopai.business.image.adaptive.image.ImageOptions;
import com.taobao.taopai.common.TPAdapterInstance;

import io.reactivex.Single;

import java.io.File;

import android.annotation.NonNull;
import unnamed.ImageAdapter;
import android.annotation.Nullable;

public class ImageSupport {
    /**
     * Null until the first getAdapter call, then reused on later calls.
     */
    public static ImageAdapter adapter;

    @Nullable
    public static ImageAdapter getAdapter() {
        if (null == adapter) {
            // Any Throwable from building the preferred adapter, including class loading errors,
            // switches to the system adapter.
            try {
                adapter = new DDImgAdapterImpl();
            } catch (Throwable e) {
                adapter = new SysImgAdapterImpl();
            }
        }
        return adapter;
    }


    @NonNull
    public static Uri getImageUri(@NonNull Context context, long id) {
        // Requests the MINI_KIND thumbnail of the image with this media store id.
        return TPAdapterInstance.imageAdapter.getImageThumbnailUri(context, id, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    @NonNull
    public static Uri getImageUriOfType(@NonNull Context context, long id, int kind) {
        return TPAdapterInstance.imageAdapter.getImageThumbnailUri(context, id, kind);
    }

    public static boolean isLoaded(ImageView imageView) {
        // Calls the adapter's cancelLoad on the view and returns its result unchanged.
        return TPAdapterInstance.imageAdapter.cancelLoad(imageView);
    }

    /**
     * Configures an ImageView.
     *
     * @param imageView The ImageView.
     * @param options The image options.
     */
    public static void configureImage(ImageView imageView, ImageOptions options) {
        TPAdapterInstance.imageAdapter.setImageOptions(imageView,options);
    }

    @NonNull
    public static Uri getThumbnailUri(@NonNull Context context, long id) {
        // Video thumbnail lookup that passes the image thumbnail MINI_KIND constant as the kind.
        return TPAdapterInstance.imageAdapter.getVideoThumbnailUri(context, id, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    @NonNull
    public static Uri getThumbnailUriOfType(@NonNull Context context, long id, int kind) {
        return TPAdapterInstance.imageAdapter.getVideoThumbnailUri(context, id, kind);
    }

    public static Single<BitmapDrawable> loadImage(String fileName) {
        // Same as loadImageWithOptions with null options.
        return loadImageWithOptions(fileName, null);
    }

    public static Single<BitmapDrawable> loadImageWithOptions(String fileName, @Nullable ImageOptions options) {
        return TPAdapterInstance.imageAdapter.loadDrawable(fileName, options);
    }

    public static void setImageFile(ImageView imageView, File file) {
        // Passes the file's absolute path, so a relative File resolves against the process working
        // directory.
        setImagePath(imageView,file.getAbsolutePath());
    }

    public static void setImagePath(ImageView imageView, String path) {
        TPAdapterInstance.imageAdapter.setLocalImage(imageView,path);
    }

    public static void setImageResource(ImageView imageView, int resId) {
        TPAdapterInstance.imageAdapter.setImageResource(imageView,resId);
    }

    public static void setImageUri(ImageView imageView, @Nullable Uri uri) {
        // A null uri is passed on as a null string, and any other uri as its toString text, in
        // both cases with no options.
        displayImage(imageView,(null != uri) ? uri.toString() : null, null);
    }

    public static void setImageUrl(ImageView imageView, String uri) {
        displayImage(imageView,uri, null);
    }

    public static void displayImage(ImageView imageView, String uri, @Nullable ImageOptions options) {
        TPAdapterInstance.imageAdapter.setImageWithOptions(imageView,uri, options);
    }

}
