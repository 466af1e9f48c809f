/*
 * Loads images into ImageView targets. General paths go to the ImageMagician artifact from
 * Doraemon; local files are decoded with BitmapFactory, down-sampled to the view size and rotated
 * by EXIF; loadDrawable decodes off the main thread into a Single. setImageOptions stores per-view
 * ImageOptions in the view tag R.id.image_options. setImage, setImageWithConfig and
 * setImageResource read them back, and so does setImageWithOptions when it gets none.
 * setLocalImage waits for layout if the view has no size yet.
 */
package com.taobao.ntaopai;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.selrovel.photokit.decoder.AvatarImageDecoder;
import com.taobao.taopai.business.R;
import com.taobao.taopai.business.image.adaptive.image.ImageOptions;
import unnamed.ResourceBitmapLoader;
import com.taobao.taopai.common.Options;
import com.taobao.taopai.logging.Log;

import io.reactivex.Single;

import unnamed.ImageAdapter;
import unnamed.MainThreadHandler;
import unnamed.UiSchedulers;
import com.taobao.tixel.reactivex.AsyncTaskSchedulers;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * ImageAdapter的实现，加载网络图片和本地图片
 */
public class DDImgAdapterImpl implements ImageAdapter {
    /**
     * Log tag for the messages written by loadScaled.
     */
    public static final String TAG = "ImageAdapter/DingTalk";

    @Override
    public void setImage(String path, ImageView view) {
        if (view == null) return;
        // Options come from the view's tag and are null if setImageOptions was never called for
        // this view.
        loadImage(view, path, (ImageOptions) view.getTag(R.id.image_options));
    }

    @Override
    public void setImageWithOptions(ImageView view, String path, @Nullable ImageOptions options) {
        if (view == null) return;
        // Explicit options win, and null falls back to the options stored on the view.
        loadImage(view, path, options != null ? options : (ImageOptions) view.getTag(R.id.image_options));
    }

    @Override
    public void setImageOptions(ImageView view, ImageOptions options) {
        // Null options are ignored, so a value stored earlier is kept rather than cleared.
        if (view == null || options == null) return;
        view.setTag(R.id.image_options, options);
    }

    @Override
    public void setImageResource(ImageView view, int resId) {
        if (view == null) return;
        Bitmap bitmap = AndTools.decodeResource(view.getResources(), resId);
        ImageOptions options = (ImageOptions) view.getTag(R.id.image_options);
        // With memoryCache set, the decoded bitmap goes through AvatarImageDecoder.transformBitmap
        // before display.
        if (options != null && options.memoryCache) {
            bitmap = new AvatarImageDecoder().transformBitmap(bitmap);
        }
        final BitmapDrawable drawable = new BitmapDrawable(bitmap);
        // The bitmap and drawable are built on the calling thread, and only setImageDrawable is
        // posted to the main thread.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                view.setImageDrawable(drawable);
            }
        });

    }

    @Override
    public void setImageWithConfig(String path, ImageView view, Options options) {
        if (view == null) return;
        // Loads as setImage does, using the view's stored ImageOptions.
        loadImage(view, path, (ImageOptions) view.getTag(R.id.image_options));
    }

    @Override
    public void setLocalImage(ImageView v, String imgPath) {
        if (v != null) {
            int width = v.getWidth();
            int height = v.getHeight();
            // A width or height of 0 means the view has not been laid out yet.
            if (width > 0 && height > 0) {
                loadScaled(v, imgPath, width, height);
            } else {
                // wait for the first layout to know the target size
                View.OnLayoutChangeListener onLayoutChangeListener = (v1, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    // The listener is fetched back from the tag so it can remove itself and load
                    // once with the laid-out size, e.g. left 0 and right 300 give a width of 300.
                    v.removeOnLayoutChangeListener((View.OnLayoutChangeListener) v.getTag(R.id.image_layout_listener));
                    loadScaled(v, imgPath, right - left, bottom - top);
                };
                // Stored in the tag before being added, so the lambda can find itself when it
                // fires.
                v.setTag(R.id.image_layout_listener, onLayoutChangeListener);
                v.addOnLayoutChangeListener(onLayoutChangeListener);
            }
        }
    }

    public final void loadScaled(ImageView imageView, String filePath, int width, int height) {
        // A null path is logged and nothing is shown.
        if (filePath == null) {
            Log.e(TAG, "null path ignored");
            return;
        }
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size into options and allocates no pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            // The sample size comes from the target width and height. A value of 2 would decode at
            // half width and half height.
            options.inSampleSize = ResourceBitmapLoader.calculateInSampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            final Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            if (bitmap != null) {
                int orientation = 0;
                try {
                    // Any failure while reading EXIF is swallowed and leaves orientation 0, so the
                    // bitmap shows unrotated. Normal, undefined and mirrored orientations also
                    // stay 0.
                    int exifOrientation = new ExifInterface(filePath).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                    switch (exifOrientation) {
                        case ExifInterface.ORIENTATION_ROTATE_180:
                            orientation = 180;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            orientation = 270;
                            break;
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            orientation = 90;
                            break;
                        default:
                            break;
                    }
                } catch (Exception ignored) {
                }
                if (orientation > 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(orientation);
                    // Rotating by 90 or 270 swaps the sides, so a 400x300 decode becomes 300x400.
                    Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    matrix.reset();
                    // Centres the rotated bitmap in the target box: width 300 with a 200-wide
                    // bitmap shifts it 50 pixels right, and a bitmap larger than the box gives a
                    // negative shift. The matrix only takes effect when the view's scale type is
                    // MATRIX.
                    matrix.postTranslate((width - bitmap2.getWidth()) / 2f, (height - bitmap2.getHeight()) / 2f);
                    imageView.setImageMatrix(matrix);
                    imageView.setImageBitmap(bitmap2);
                } else {
                    imageView.setImageBitmap(bitmap);
                }
            } else {
                // A null decode result, as for a missing or unreadable file, is logged with the
                // path, and the view keeps what it showed.
                Log.fe(TAG, "failed to decode image %s", new Object[]{filePath});
            }
        } catch (OutOfMemoryError e) {
            // Running out of memory while decoding or rotating only prints the stack trace, and
            // the view keeps its old image.
            e.printStackTrace();
        }
    }

    public final void loadImage(ImageView imageView, String path, @Nullable ImageOptions options) {
        // Paths starting with two slashes get an http: scheme prepended, while null and all other
        // paths pass through unchanged.
        String imgPath = (path != null && path.startsWith("//")) ? "http:" + path : path;
        // Type is 1 when memoryCache is requested and 0 otherwise. It is passed on with the
        // remaining arguments fixed at null or false.
        int type = (options != null && options.memoryCache) ? 1 : 0;

        ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(imageView, imgPath, null, type, false, false, null);
    }

    /**
     * Decodes a local picture off the main thread, at the options' size when they give one (full
     * size otherwise), and hands it over on the main thread; a file that can't be decoded fails.
     */
    @Override
    public Single<BitmapDrawable> loadDrawable(String path, ImageOptions options) {
        // Nothing runs until subscription, and fromCallable repeats the decode for each
        // subscriber.
        return Single.fromCallable(() -> {
            final BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, decode);
            // If either size is not positive, the decode stays at full size, e.g. width 0 with
            // height 500.
            if (options != null && options.width > 0 && options.height > 0) {
                decode.inSampleSize = ResourceBitmapLoader.calculateInSampleSize(decode, options.width, options.height);
            }
            decode.inJustDecodeBounds = false;
            // Mutable: the editor's export (EffectManager) draws the edits on the loaded picture.
            decode.inMutable = true;
            Bitmap bitmap = BitmapFactory.decodeFile(path, decode);
            // The thrown exception becomes the Single's error, which is delivered on the main
            // thread just like a result.
            if (bitmap == null) {
                throw new java.io.IOException("failed to decode image " + path);
            }
            return new BitmapDrawable(android.content.res.Resources.getSystem(), bitmap);
        }).subscribeOn(AsyncTaskSchedulers.threadPoolScheduler).observeOn(UiSchedulers.main());
    }

    @Override
    public boolean cancelLoad(ImageView v) {
        // Always false, since nothing here tracks loads to cancel.
        return false;
    }

    @Override
    public @NonNull
    Uri getImageThumbnailUri(@NonNull Context context, long imageId, int thumbRatio) {
        // No thumbnail URI is built, and both thumbnail getters return null.
        return null;
    }

    @Override
    public @NonNull
    Uri getVideoThumbnailUri(@NonNull Context context, long videoId, int kind) {
        return null;
    }
}
