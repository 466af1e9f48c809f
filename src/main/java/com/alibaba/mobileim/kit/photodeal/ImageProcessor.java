package com.alibaba.mobileim.kit.photodeal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

/**
 * Loads the picture the photo editor works on into its image view: decodes the file off the main
 * thread, sampled down by powers of two to about the view's size (the screen's while the view is
 * not laid out), sets it on the view on the main thread, then tells the callback (onFinish, also
 * when the file can't be decoded, so the page goes on without it).
 */
public class ImageProcessor {

    public interface ProcessCallback {
        void onStart();

        void onFinish();
    }

    private static final ImageProcessor INSTANCE = new ImageProcessor();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static ImageProcessor getInstance() {
        return INSTANCE;
    }

    public void display(final String path, final ImageView view, final ProcessCallback callback) {
        if (callback != null) {
            callback.onStart();
        }
        new Thread("photo-deal-load") {
            @Override
            public void run() {
                final Bitmap bitmap = decode(path, view);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            view.setImageBitmap(bitmap);
                        }
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                });
            }
        }.start();
    }

    static Bitmap decode(String path, ImageView view) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        int targetWidth = view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
        int targetHeight = view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= targetWidth
                && options.outHeight / (sampleSize * 2) >= targetHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inMutable = true;
        return BitmapFactory.decodeFile(path, options);
    }
}
