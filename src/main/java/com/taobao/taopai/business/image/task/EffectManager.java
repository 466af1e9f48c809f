/*
 * Renders the edits of a batch of images into new bitmaps and returns them as one sorted Image
 * list. processImages queues each selected item as an EffectTask on AsyncTask's serial executor
 * and counts unselected ones as finished. Each task loads a display-sized bitmap, may save the
 * source, runs an ImageExporter filter when one is set, then draws mosaic, graffiti and stickers
 * on a mutable copy. EffectBitmapCallback collects the outputs under mLock, and the batch is
 * delivered through mHandler.
 */
package com.taobao.taopai.business.image.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.taobao.taopai.business.image.adaptive.image.ImageOptions;
import com.taobao.taopai.business.image.edit.fragment.ImageMultipleEditFragment;
import com.taobao.taopai.business.image.edit.tag.LabelGroup;
import com.taobao.taopai.business.image.edit.view.FeatureGPUImageView;
import com.taobao.taopai.business.image.edit.view.SinglePointTouchView;
import com.taobao.taopai.business.image.edit.view.feature.impl.GraffitiFeature;
import com.taobao.taopai.business.image.edit.view.feature.impl.MosaicFeature;
import com.taobao.taopai.business.image.external.BitmapSize;
import com.taobao.taopai.business.image.external.Constants;
import com.taobao.taopai.business.image.external.Image;
import com.taobao.taopai.business.image.util.BitmapSizeUtil;
import com.taobao.taopai.business.image.util.disk.DiskLruCacheHelper;
import com.taobao.taopai.common.TPAdapterInstance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EffectManager {

    public Object mLock = new Object();
    public Context mContext;
    /**
     * Created with no Looper argument, so it posts to the thread that constructed this manager.
     */
    public Handler mHandler = new Handler();
    public boolean mSaveToDisk;
    /**
     * Counts items of the current batch that were skipped or failed. It is reset to 0 at the start
     * of each processImages call and is added to the results size to detect completion.
     */
    public volatile int mFinishedCount;

    public EffectManager(Context context) {
        mSaveToDisk = false;
        mFinishedCount = 0;
        mContext = context;
    }

    // 同批图片跳过或处理失败的次数
    public synchronized void incrementFinished() {
        mFinishedCount++;
    }

    // 获取同批图片跳过或处理失败的次数
    public synchronized int getFinishedCount() {
        return mFinishedCount;
    }

    public void processImages(List<ImageMultipleEditFragment.ImageItem2> items, final ImagesCallback callback) {
        final List<Image> results = new ArrayList<>();
        mFinishedCount = 0;
        for (int i = 0; i < items.size(); i++) {
            final ImageMultipleEditFragment.ImageItem2 item = items.get(i);
            if (item.selected) {
                final int index = i;
                final Image image = new Image();
                // The list index becomes the sequence, so each result carries its original
                // position.
                image.setSequence(index);
                AsyncTask.SERIAL_EXECUTOR.execute(new EffectTask(this, item, index, image, results, items, callback));
            } else {
                // Unselected items also check for completion here, so a batch whose last items are
                // unselected still finishes. With 2 items both unselected, the second pass sees 2
                // + 0 = 2 and posts an empty list. An empty items list posts nothing.
                incrementFinished();
                synchronized (mLock) {
                    if (results.size() == items.size() || getFinishedCount() + results.size() == items.size()) {
                        Collections.sort(results);

                        postResults(results, callback);
                    }
                }
            }
        }
    }

    public final void postResults(final List<Image> results, final ImagesCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on mHandler's thread, whichever thread finished the last item.
                callback.onImagesReady(results);
            }
        });
    }

    public void loadAndApplyEffect(final ImageMultipleEditFragment.ImageItem2 item, final int index, final BitmapCallback callback) {
        String path = item.media.getDisplayPath();
        BitmapSize size = BitmapSizeUtil.getDisplaySize(mContext);
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.height = size.height;
        builder.width = size.width;
        ImageOptions options = new ImageOptions(builder);

        // Load errors report a null bitmap to the BitmapCallback for that item.
        TPAdapterInstance.imageAdapter.loadImage(path, options)
                        .subscribe(drawable -> onEffectBitmapLoaded(index, item, callback, drawable),
                                throwable -> callback.onBitmapReady(null));
    }

    public final void onEffectBitmapLoaded(int index, final ImageMultipleEditFragment.ImageItem2 item, final BitmapCallback callback, BitmapDrawable drawable) throws Exception {
        Bitmap srcBmp = drawable.getBitmap();
        // A null bitmap is reported to the callback as null.
        if (srcBmp == null) { callback.onBitmapReady(null); return; }

        // With saving on, the unfiltered source is cached and its path is kept in item.text, which
        // EffectBitmapCallback records as the Image's original path.
        if (mSaveToDisk) {
            String name = String.valueOf(System.currentTimeMillis() + index + this.hashCode());
            String path = DiskLruCacheHelper.saveBitmap(mContext, srcBmp, name);
            item.text = path;
        }

        // The filter runs only when both the resource and its dir are present. The exporter's
        // output is a new bitmap, so renderEffects may recycle it. The exporter is released either
        // way, and a null output is reported to the callback as null.
        if (item.media.getFilter() != null && item.media.getFilter().dir != null) {
            ImageExporter.Builder builder = new ImageExporter.Builder();
            builder.effectId = item.media.getFilter();
            builder.bitmap = srcBmp;
            final ImageExporter exporter = builder.buildWithContext(mContext);
            exporter.callback = new ImageExporter.Listener() {
                @Override
                public void onImageReady(Bitmap bitmap) {
                    if (bitmap == null) {
                        exporter.release();
                        callback.onBitmapReady(null);
                    } else {
                        renderEffects(item, callback, bitmap, true);
                        // The release comes after renderEffects returns, by which point the
                        // exporter's output has already been copied and recycled.
                        exporter.release();
                    }
                }
            };

            exporter.exportBitmap();
        } else {
            renderEffects(item, callback, srcBmp, false);
        }
    }

    public final void renderEffects(ImageMultipleEditFragment.ImageItem2 item, final BitmapCallback callback, Bitmap srcBmp, boolean needToRecycleSrcBmp) {
        try {
            LabelGroup labelGroup = item.getLabelGroup();
            FeatureGPUImageView imageView = item.getImageView();
            // Canvas needs a mutable bitmap, so the overlays are drawn on an ARGB_8888 copy.
            Bitmap dstBmp = srcBmp.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(dstBmp);

            // Overlays are in view coordinates, so the canvas is scaled by bitmap size over view
            // size. A 2000-pixel-wide bitmap in a 1000-pixel-wide view gives scaleX 2, so a stroke
            // at x 100 lands at pixel 200.
            float scaleX = ((float) srcBmp.getWidth()) / (float) imageView.getWidth();
            float scaleY = ((float) srcBmp.getHeight()) / (float) imageView.getHeight();
            canvas.scale(scaleX, scaleY);
            // The source is recycled here only when it is the exporter's output; a bitmap from the
            // image loader is not recycled by this method.
            if (needToRecycleSrcBmp) {
                srcBmp.recycle();
            }

            // 渲染马赛克和涂鸦
            MosaicFeature mosaicFeature = imageView.getMosaicFeature();
            if (mosaicFeature != null) {
                Bitmap mosaicBitmap = mosaicFeature.getResultBitmap();
                if (mosaicBitmap != null) {
                    canvas.drawBitmap(mosaicBitmap, 0, 0, null);
                }
            }
            GraffitiFeature graffitiFeature = imageView.getGraffitiFeature();
            if (graffitiFeature != null) {
                List<GraffitiFeature.Stroke> strokes = graffitiFeature.getStrokes();
                if (!com.taobao.taopai.business.image.util.Collections.isEmpty(strokes)) {
                    for (GraffitiFeature.Stroke stroke : strokes) {
                        canvas.drawPath(stroke.getPath(), stroke.getPaint());
                    }
                    // These static flags are set when graffiti or stickers are drawn; nothing here
                    // resets them.
                    Constants.Statictis.hasGraffiti = true;
                }
            }

            // 渲染贴纸
            List<StickerEntity> stickers = collectStickers(labelGroup);
            // With no stickers, the copy is delivered at once. Both success paths clear the view's
            // bitmap listener.
            if (stickers.isEmpty()) {
                callback.onBitmapReady(dstBmp);
                imageView.setBitmapListener(null);
                return;
            }

            Constants.Statictis.hasSticker = true;
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            for (StickerEntity entity : stickers) {
                // save and restore stop each sticker's translation from adding to the next one's.
                canvas.save();
                canvas.translate(entity.position.x, entity.position.y);
                canvas.drawBitmap(entity.bitmap, entity.matrix, paint);
                canvas.restore();
            }

            callback.onBitmapReady(dstBmp);
            imageView.setBitmapListener(null);

        } catch (Exception e) {
            // A failure after the copy reports the source if it is still usable, or null if it was
            // already recycled. Out-of-memory always reports null.
            e.printStackTrace();
            callback.onBitmapReady(srcBmp.isRecycled() ? null : srcBmp);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            callback.onBitmapReady(null);
        }
    }

    /**
     * Snapshots every SinglePointTouchView child of the label group in child order, taking its
     * matrix, bitmap and top-left point. Other child views are ignored.
     */
    public static List<StickerEntity> collectStickers(LabelGroup labelGroup) {
        List<StickerEntity> result = new ArrayList<>();
        for (int k = 0, labelCount = labelGroup.getChildCount(); k < labelCount; k++) {
            View view = labelGroup.getChildAt(k);
            if (view instanceof SinglePointTouchView) {
                SinglePointTouchView stickerView = (SinglePointTouchView) view;
                StickerEntity entity = new StickerEntity();
                entity.matrix = stickerView.getImageMatrix();
                entity.bitmap = stickerView.getImageBitmap();
                entity.position = stickerView.getLeftTopCoordinate();
                result.add(entity);
            }
        }
        return result;
    }

    /**
     * Read per item when that item's bitmap loads, so a change mid-batch affects only items not
     * yet loaded.
     */
    public void setSaveToDisk(boolean saveToDisk) {
        mSaveToDisk = saveToDisk;
    }

    public static class StickerEntity {
        public Matrix matrix;
        public Bitmap bitmap;
        public Point position;
    }

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    public interface ImagesCallback {
        void onImagesReady(List<Image> images);
    }
}
