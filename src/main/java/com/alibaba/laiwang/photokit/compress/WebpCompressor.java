/*
 * Compresses local image files and content URIs into WebP files under an image_compress folder in
 * the app cache, mostly through a bounded background queue. putFloat sends each request to
 * compressPath or compressUri. These check the shared BaseCompressor.resultCache, pick a
 * CompressType from file size, format and pixel bounds, and derive a target path. They then either
 * report completion at once or enqueue a QueueItem. A worker thread running compressTask drains
 * the queue in processQueue, calling doCompress, compressBitmapToFile, a decode method and
 * writeWebp, then stores the item in resultCache and posts an event on the main thread. The static
 * queue, settings, cache and the stopped/compressing flags are shared by every caller, and some
 * compound queue steps are guarded by queueLock.
 */
package com.alibaba.laiwang.photokit.compress;

import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.image.utils.BitmapUtil;
import com.alibaba.doraemon.image.utils.MediaStoreUtils;
import com.alibaba.doraemon.impl.request.InputStreamAdapter;
import com.alibaba.doraemon.impl.request.UriInputStreamAdapter;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.MemoryUtil;
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;
import com.alibaba.selrovel.photokit.compress.BaseCompressor;
import com.alibaba.selrovel.photokit.compress.CompressSettings;
import com.alibaba.laiwang.photokit.imageformat.ImageFormat;
import com.alibaba.selrovel.photokit.rules.ChatMsgImageCalculator;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.selrovel.photokit.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.CompressEvent;
import unnamed.ImageFormatDetector;
import unnamed.ImageItem2;
import unnamed.MainThreadHandler;
import unnamed.StringBuilderFactory2;

/**
 * Callers normally use the instance from getInstance; the constructor assigns the static
 * pendingQueue, settings and BaseCompressor.resultCache, so building another instance replaces the
 * state the first one was using.
 */
public class WebpCompressor extends BaseCompressor {

    public static final String TAG = "WebpCompressor";
    /**
     * UNDERSCORE and DOT are appended after the hashed key in buildCachePath and toLocalPath, so
     * every cache name ends in "_.webp".
     */
    public static final String UNDERSCORE = "_";
    public static final String DOT = ".";
    public static final String DASH = "-";

    public static final boolean ENABLE_DEBUG = false;

    /**
     * Read by getParams: the value "3g" selects the low-quality ratio and the max-width limit, and
     * any other value, null included, selects the high-quality ratio and the max-height limit.
     */
    public static String networkType2;

    /**
     * The instance is created during class initialization of this holder, which first happens when
     * get() is reached through getInstance.
     */
    public static class InstanceHolder {
        public static WebpCompressor instance = new WebpCompressor();

        public static WebpCompressor get() {
            return instance;
        }
    }

    /**
     * Carries the CompressType chosen at enqueue time, so the worker compresses with that decision
     * instead of resolving it again; being a non-static inner class, each one also holds its
     * enclosing WebpCompressor.
     */
    public class QueueItem {
        public ImageItem2 task;
        public CompressType type;
    }

    /**
     * getParams maps each value to limits: COMPRESS_NONE keeps or copies the source,
     * COMPRESS_QUALITY re-encodes with maxSize -1 (no downscale), COMPRESS_QUALITY_PIXEL bounds
     * both sides by the network-dependent max size, and COMPRESS_HD_QUALITY_PIXEL bounds them by
     * the thumbnail size.
     */
    public enum CompressType {
        COMPRESS_NONE,
        COMPRESS_QUALITY_PIXEL,
        COMPRESS_QUALITY,
        COMPRESS_HD_QUALITY_PIXEL,
    }

    /**
     * Capacity is 32, set in the constructor; when it is full, offer returns false and the caller
     * posts FAIL for that image.
     */
    public static LinkedBlockingQueue<QueueItem> pendingQueue;
    public static CompressSettings settings;
    public static final Object queueLock = new Object();
    /**
     * Set by stopInternal so processQueue exits after the item in progress; each compressPath or
     * compressUri call clears it again before deciding whether to start a worker.
     */
    public static boolean stopped = false;
    /**
     * True while processQueue runs; compressPath and compressUri start a new worker thread only
     * when this is false and the queue holds items.
     */
    public static boolean compressing = false;

    public WebpCompressor() {
        pendingQueue = new LinkedBlockingQueue<QueueItem>(32);
        settings = new CompressSettings();
        BaseCompressor.resultCache = new LinkedHashMap<String, ImageItem2>();
    }

    private CompressSettings createSettings() {
        return new CompressSettings();
    }

    public static WebpCompressor getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Both limits must be usable: maxSize above zero and ratio in (0, 1]. For example, the params
     * getParams builds for COMPRESS_QUALITY carry maxSize -1 and fail here.
     */
    public static boolean isValidParams(CompressParams params) {
        if (params == null) {
            return false;
        }
        boolean ratioValid = isValidRatio(params.ratio);
        return params.maxSize > 0 && ratioValid;
    }

    /**
     * Accepts (0, 1]; for example -1, which remove passes in, and 0 both fail, so callers
     * substitute 1 or a settings default.
     */
    private static boolean isValidRatio(float ratio) {
        return ratio > 0 && ratio <= 1;
    }

    /**
     * Excludes 1, so a ratio of 1 (quality 100) skips the second, lower-quality encode in
     * compressBitmapToFile.
     */
    private static boolean isReducingRatio(float ratio) {
        return ratio > 0 && ratio < 1;
    }

    /**
     * Runs on the main thread through MainThreadHandler and carries the item object itself, while
     * postResult builds a new ImageItem2 from two strings.
     */
    private void postEvent(final ImageItem2 item, final CompressEventType type) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                PKLog.traceInfo(TAG, "Post event type:" + type + " " +
                        PKLog.shortenForMediaSuffix(item.getKey()) + "->" + PKLog.shortenForMediaSuffix(item.getUrl()));
                new CompressEvent(item, type);
            }
        });
    }

    private void postResult(final String url, final String localUrl, final CompressEventType type) {
        // The failure report is made on the calling thread before the event is posted, so it
        // happens even if the posted runnable runs later.
        if (CompressEventType.FAIL == type) {
            reportCompressFailure(url, localUrl);
        }

        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                PKLog.traceInfo(TAG, "Post event type:" + type + " " +
                        PKLog.shortenForMediaSuffix(url) + "->" + PKLog.shortenForMediaSuffix(localUrl));
                ImageItem2 item = new ImageItem2(url, localUrl);
                new CompressEvent(item, type);
            }
        });
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Gives "<cache dir>/image_compress"; nothing here creates the folder, which is left to the
     * write step.
     */
    private String getCompressDir() {
        StringBuilder subDir = new StringBuilder();
        File environment = FileUtil.getCacheDirectory(Doraemon.getContext());
        subDir.append(environment.getAbsolutePath()).append(File.separator);
        subDir.append("image_compress");
        return subDir.toString();
    }

    /**
     * Handles a plain file path. A valid cached result completes at once; otherwise the type is
     * resolved, a target path is derived, an existing target completes at once, and anything else
     * is queued.
     */
    private void compressPath(String path, float ratio) {
        // An empty path skips all the work below but still falls through to the worker start,
        // which then runs only for items already queued.
        if (!TextUtils.isEmpty(path)) {
            String compressedUrl = null;
            // A cache entry whose output file no longer exists is logged and ignored, so the image
            // is compressed again below.
            if (BaseCompressor.resultCache.containsKey(path)) {
                ImageItem2 item = BaseCompressor.resultCache.get(path);
                if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                    if (isFileValid(new File(item.getUrl()))) {
                        postResult(path, item.getUrl(), CompressEventType.COMPLETED);
                        return;
                    } else {
                        PKLog.traceInfo(TAG, StringUtils.concat("Compress file no exist ", path));
                    }
                }
            }

            updateNetworkType();

            CompressType compressType = resolveFileCompressType(path);
            // With COMPRESS_NONE the target is the source path itself, so the existence check
            // below is made on the original file and no cache path is built.
            boolean needCompress = compressType != CompressType.COMPRESS_NONE;
            if (needCompress) {
                compressedUrl = buildCachePath(path);
            } else {
                compressedUrl = path;
            }
            if (TextUtils.isEmpty(compressedUrl)) {
                postResult(path, compressedUrl, CompressEventType.FAIL);
                return;
            }

            // A target left by an earlier run with the same path and modification time is reused
            // and recorded in resultCache without decoding.
            if (isFileValid(new File(compressedUrl))) {
                PKLog.traceInfo(TAG, "Compress file has exist:" + PKLog.shortenForMediaSuffix(compressedUrl));
                ImageItem2 item = new ImageItem2(path, compressedUrl, ratio, true);
                item.flagged = needCompress;
                BaseCompressor.resultCache.put(path, item);
                postResult(path, compressedUrl, CompressEventType.COMPLETED);
                return;
            }
            // Building the queue item, the duplicate check and the offer happen under queueLock,
            // which cancel and stopInternal also take before changing the queue.
            synchronized (queueLock) {
                QueueItem qi = new QueueItem();
                qi.task = new ImageItem2(path, compressedUrl, ratio, true);
                qi.task.flagged = needCompress;
                qi.type = compressType;
                if (pendingQueue.contains(qi)) {
                    PKLog.traceInfo(TAG, "The image is waiting compress:" + PKLog.shortenForMediaSuffix(path));
                    return;
                }
                // offer returns false once 32 items wait; the request is then reported as FAIL and
                // not retried.
                if (pendingQueue.offer(qi)) {
                    PKLog.traceInfo(TAG, "Add to queue:" + PKLog.shortenForMediaSuffix(path));
                } else {
                    postResult(path, compressedUrl, CompressEventType.FAIL);
                }
            }
        }
        // Cleared before the worker check so a worker started after stop() does not exit on the
        // first loop test.
        stopped = false;
        // A second worker is not started while one is running, because that worker keeps polling
        // until the queue is empty.
        if (!compressing && !pendingQueue.isEmpty()) {
            AndTools.newThread(TAG, 1, Priority.HIGH).start(compressTask);
        }
    }

    /**
     * The key is built from the path plus its modification time, so editing the file gives it a
     * new cache name. For example, "/sdcard/a.jpg" changed at time T maps to "<compress dir>/" +
     * toFileName("/sdcard/a.jpg" + T) + "_.webp".
     */
    private String buildCachePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String dir = getCompressDir();
        File bitmapFile = new File(path);
        String key = FileUtil.toFileName(StringBuilderFactory2.create(path).append(bitmapFile.lastModified()).toString());
        DDStringBuilder pathBuilder = DDStringBuilderProxy.getDDStringBuilder();
        pathBuilder.append(dir).append(File.separator).append(key).append(UNDERSCORE).append(DOT).append("webp");
        return pathBuilder.toString();
    }

    /**
     * Same flow as compressPath, keyed by the full URI string. The target comes from resolveUrl,
     * and a target that already exists is stored through cacheCompressedResult as well as
     * resultCache.
     */
    private void compressUri(Uri uri, float ratio) {
        // A null or empty URI does no work but still reaches the worker start at the end.
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
        } else {
            // Results are stored under the full URI string, so it is also the lookup key.
            String key = uri.toString();
            String compressedUrl = null;
            if (BaseCompressor.resultCache.containsKey(key)) {
                ImageItem2 item = BaseCompressor.resultCache.get(uri.toString());
                if (item != null && !TextUtils.isEmpty(item.getUrl())) {
                    if (isFileValid(new File(item.getUrl()))) {
                        postResult(uri.toString(), item.getUrl(), CompressEventType.COMPLETED);
                        return;
                    } else {
                        PKLog.traceInfo(TAG, StringUtils.concat("Compress file no exist ", uri.toString()));
                    }
                }
            }

            updateNetworkType();

            CompressType compressType = resolveUriCompressType(uri);
            boolean needCompress = compressType != CompressType.COMPRESS_NONE;
            compressedUrl = resolveUrl(uri, needCompress);
            if (TextUtils.isEmpty(compressedUrl)) {
                postResult(uri.toString(), compressedUrl, CompressEventType.FAIL);
                return;
            }

            if (isFileValid(new File(compressedUrl))) {
                PKLog.traceInfo(TAG, "Compress file has exist:" + PKLog.shortenForMediaSuffix(compressedUrl));
                ImageItem2 item = new ImageItem2(uri.toString(), compressedUrl, ratio, true);
                item.flagged = needCompress;
                BaseCompressor.resultCache.put(uri.toString(), item);
                cacheCompressedResult(uri.toString(), item);
                postResult(uri.toString(), compressedUrl, CompressEventType.COMPLETED);
                return;
            }
            synchronized (queueLock) {
                QueueItem qi = new QueueItem();
                qi.task = new ImageItem2(uri.toString(), compressedUrl, ratio, true);
                qi.task.flagged = needCompress;
                qi.type = compressType;
                if (pendingQueue.contains(qi)) {
                    PKLog.traceFormat(TAG, "The image is waiting compress:" + PKLog.shortenForMediaSuffix(uri.toString()),
                            " localUrl:");
                    return;
                }
                if (!pendingQueue.offer(qi)) {
                    postResult(uri.toString(), compressedUrl, CompressEventType.FAIL);
                    return;
                }
                PKLog.traceFormat(TAG, "Add to queue:" + PKLog.shortenForMediaSuffix(uri.toString()), " localUrl:");
            }
        }
        stopped = false;
        if (!compressing && !pendingQueue.isEmpty()) {
            AndTools.newThread(TAG, 1, Priority.HIGH).start(compressTask);
        }
    }

    /**
     * Gets a file for the URI from MediaStoreUtils.getCacheFileFromUriPath and names the cache
     * target after that file's absolute path, recording the URI-to-path mapping in urlCache. It
     * returns null for an empty URI, a null file or an IOException.
     */
    private String buildCachePathFromUri(Uri uri) {
        if (uri != null && !TextUtils.isEmpty(uri.toString())) {
            try {
                File file = MediaStoreUtils.getCacheFileFromUriPath(uri, null);
                if (file != null) {
                    String cacheFile = buildCachePath(file.getAbsolutePath());
                    if (!TextUtils.isEmpty(cacheFile)) {
                        BaseCompressor.urlCache.put(uri.toString(), file.getAbsolutePath());
                    }
                    PKLog.traceInfo(TAG, "uri:" + uri + " => CacheFileFromUriPath: => path:" + file.getAbsolutePath());

                    return cacheFile;
                }
            } catch (IOException e) {
                PKLog.traceInfo(TAG, "uri:" + uri + " => generateKeyOpt error:" + Log.getStackTraceString(e));
            }
        }
        return null;
    }

    /**
     * Decision order: size at or below the small threshold, or a gif type, gives NONE. Unreadable
     * bounds give NONE. A huge area or super-long shape gives HD_QUALITY_PIXEL. Size above the
     * medium threshold gives QUALITY_PIXEL, and otherwise QUALITY.
     */
    public final CompressType resolveUriCompressType(Uri uri) {
        long byteSize;
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            return CompressType.COMPRESS_NONE;
        } else {
            byteSize = MediaStoreUtils.getFileSize(uri);
            String imageType = MediaStoreUtils.getImageType(uri);
            if (byteSize <= settings.getSmallFileSize() || "gif".equals(imageType)) {
                return CompressType.COMPRESS_NONE;
            }
        }
        // 获取图片的大小
        BitmapsFactory.Options opt = new BitmapsFactory.Options();
        // Only the header is read here, to get width and height without allocating pixels.
        opt.inJustDecodeBounds = true;
        InputStreamAdapter is = null;
        try {
            is = new UriInputStreamAdapter(uri);
            BitmapsFactory.decodeStream(is.open(), opt);
        } catch (IOException e) {
            e.printStackTrace();
            PKLog.traceInfo(TAG, "Get img info err:" + e.getMessage());
        } finally {
            if (is != null) {
                is.close();
            }
        }

        // A -1 dimension means the header could not be read, and the image is passed through
        // uncompressed instead of failing.
        if (opt.outWidth == -1 || opt.outHeight == -1) {
            return CompressType.COMPRESS_NONE;
        }

        // 检查是否需要缩放或者超大图片
        ChatMsgImageCalculator.Size size = new ChatMsgImageCalculator.Size(opt.outWidth, opt.outHeight);
        // Shape is tested before byte size, so a small but very long screenshot still gets the
        // thumbnail-size limit.
        if (ImageUtils.isHugeArea(size.getWidth(), size.getHeight()) || ImageUtils.isSuperLongImage(size.getWidth(), size.getHeight())) {
            return CompressType.COMPRESS_HD_QUALITY_PIXEL;
        }

        if (byteSize > settings.getMediumFileSize()) {
            return CompressType.COMPRESS_QUALITY_PIXEL;
        } else {
            return CompressType.COMPRESS_QUALITY;
        }
    }

    /**
     * Same decision order as resolveUriCompressType, but the first filter reads the file on disk
     * and depends on the platform level.
     */
    public final CompressType resolveFileCompressType(String path) {
        if (TextUtils.isEmpty(path)) {
            return CompressType.COMPRESS_NONE;
        }

        long byteSize = FileUtil.getFileSize(new File(path));
        // From API 28 the format is detected from content, and a HEIF file is compressed even when
        // it is below the small size; only GIF is always passed through.
        if (GaeaSwitchUtils.isSdkVersionAtLeast28()) {

            ImageFormat imageFormat = ImageFormatDetector.detectFormatFromUri(path);

            if ((byteSize <= settings.getSmallFileSize() && imageFormat != ImageFormat.HEIF) || imageFormat == ImageFormat.GIF) {
                return CompressType.COMPRESS_NONE;
            }
        } else {

            // Below API 28 the check relies on the file extension, not the content.
            String imageType = FileUtil.getExtensionName(path);
            if (byteSize <= settings.getSmallFileSize() || "gif".equals(imageType)) {
                return CompressType.COMPRESS_NONE;
            }
        }

        // 获取图片的大小
        BitmapsFactory.Options opt = new BitmapsFactory.Options();
        opt.inJustDecodeBounds = true;
        try {
            BitmapsFactory.decodeFilePath(path, opt);
        } catch (IOException e) {
            e.printStackTrace();
            PKLog.traceInfo(TAG, "Get img info err:" + e.getMessage());
        }

        if (opt.outWidth == -1 || opt.outHeight == -1) {
            return CompressType.COMPRESS_NONE;
        }

        // 检查是否需要缩放或者超大图片
        ChatMsgImageCalculator.Size size = new ChatMsgImageCalculator.Size(opt.outWidth, opt.outHeight);
        if (ImageUtils.isHugeArea(size.getWidth(), size.getHeight()) || ImageUtils.isSuperLongImage(size.getWidth(), size.getHeight())) {
            return CompressType.COMPRESS_HD_QUALITY_PIXEL;
        }

        if (byteSize > settings.getMediumFileSize()) {
            return CompressType.COMPRESS_QUALITY_PIXEL;
        } else {
            return CompressType.COMPRESS_QUALITY;
        }

    }

    public final CompressParams getDefaultParams(float ratio) {
        // The default uses COMPRESS_QUALITY_PIXEL, so the result is bounded both by quality and by
        // pixel size.
        return getParams(ratio, CompressType.COMPRESS_QUALITY_PIXEL);
    }

    /**
     * Returns a new instance on each call, so callers on different threads never share one.
     */
    public final CompressParams getParams(float ratio, CompressType type) {
        // A ratio in (0, 1] is kept; any other value takes the low or high settings ratio chosen
        // by network type. For example, ratio -1 with networkType2 "wifi" and COMPRESS_QUALITY
        // gives the high-quality ratio and maxSize -1.
        CompressParams params = new CompressParams();
        if (type == CompressType.COMPRESS_NONE) {
            // Returned without being filled in, so both fields keep their zero defaults.
            return params;
        }
        if ("3g".equals(networkType2)) {
            if (isValidRatio(ratio)) {
                params.ratio = ratio;
            } else {
                params.ratio = settings.getLowQualityRatio();
            }
            params.maxSize = settings.getMaxWidth();
        } else {
            if (isValidRatio(ratio)) {
                params.ratio = ratio;
            } else {
                params.ratio = settings.getHighQualityRatio();
            }
            params.maxSize = settings.getMaxHeight();
        }
        // -1 makes the decoders skip downscaling, because they test maxSize > 0; HD_QUALITY_PIXEL
        // replaces the network limit with the thumbnail size.
        if (type == CompressType.COMPRESS_QUALITY) {
            params.maxSize = -1;
        } else if (type == CompressType.COMPRESS_HD_QUALITY_PIXEL) {
            params.maxSize = settings.getThumbnailSize();
        }
        return params;
    }

    /**
     * Keeps the file name but moves it into the app's internal cache folder. For example,
     * "/x/image_compress/k_.webp" becomes "<cacheDir>/k_.webp"; a path with no separator is
     * returned unchanged.
     */
    private String getFallbackPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        int pos = path.lastIndexOf(File.separator);
        if (pos >= 0) {
            String name = path.substring(pos + 1);
            return new File(Doraemon.getContext().getCacheDir(), name).getAbsolutePath();
        } else {
            return path;
        }
    }

    /**
     * The trim is posted to the UI thread with factor 0.5 and is not awaited, so the decode that
     * follows may start before memory is released.
     */
    private void clearMemoryIfNeeded() {
        long max = Runtime.getRuntime().maxMemory() >> 10;
        long dalvicLeft[] = MemoryUtil.getHeapDalvik();
        PKLog.warn(TAG, max + " " + (dalvicLeft[1] >> 10) + " " + (dalvicLeft[1] / max));
        // The quotient on the left uses whole-number long division of MemoryUtil's second heap
        // figure by the max heap in KB.
        if ((dalvicLeft[1] / max) > 0.70) {
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((ImageMagician) Doraemon.getArtifact("IMAGE")).clearMemoryCache(0.5f);
                }
            });
        }
    }

    /**
     * With maxSize above zero, the bounds are read first to tell whether the image is super long.
     * That result becomes decodeStream's crop argument, so super-long images scale by the larger
     * factor, while this method's crop argument becomes forceCrop.
     */
    private Bitmap decodeUri(Uri uri, int maxSize, boolean crop) {
        BitmapsFactory.Options op = null;
        Bitmap finaBitmap = null;
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            return finaBitmap;
        }

        InputStreamAdapter is = null;
        try {
            is = new UriInputStreamAdapter(uri);
            op = new BitmapsFactory.Options();
            if (maxSize > 0) {
                op.inJustDecodeBounds = true;
                BitmapsFactory.decodeStream(is.open(), op);
                // A header that cannot be read yields null, which compressBitmapToFile turns into
                // a failed compression.
                if (op.outWidth == -1 || op.outHeight == -1) {
                    return null;
                }
                is.open();
                boolean superLongImage = BitmapUtil.isSuperLongImage(op.outWidth, op.outHeight);

                finaBitmap = decodeStream(is.open(), maxSize, superLongImage, crop);
            } else {
                // With no size limit the full image is decoded, and neither scaling nor cropping
                // takes place.
                finaBitmap = decodeStream(is.open(), 0, false, crop);
            }
        } catch (IOException e) {
            PKLog.traceInfo(TAG, CommonUtils.getStackMsg(e));
        } finally {
            if (is != null) {
                is.close();
            }
        }
        return finaBitmap;
    }

    /**
     * maxSize at or below zero means no downscale in the decoders; ratio is the quality factor,
     * which writeWebp scales by 100.
     */
    public class CompressParams {
        public int maxSize;
        public float ratio;
    }

    /**
     * One shared runnable: each worker thread started by compressPath or compressUri runs it.
     */
    public Runnable compressTask = new Runnable() {
        @Override
        public void run() {
            processQueue();
        }
    };

    /**
     * Drains the queue on a worker thread. Each item posts START, is compressed, has its bitmap
     * released when the switch allows, and ends with COMPLETED through postEvent or FAIL through
     * postResult.
     */
    public void processQueue() {
        synchronized (queueLock) {
            compressing = true;
        }
        // stopped is checked before each item, so stopInternal ends the loop after the current
        // compression finishes.
        while (!stopped && !pendingQueue.isEmpty()) {
            QueueItem qi;
            ImageItem2 item;
            CompressType type;
            synchronized (queueLock) {
                // The queue is checked for emptiness outside the lock, so the poll may still find
                // it empty.
                qi = pendingQueue.poll();
                if (qi == null) {
                    break;
                }
                item = qi.task;
                type = qi.type;
            }
            postResult(item.getKey(), null, CompressEventType.START);
            File compressedFile = null;
            // Errors, OutOfMemoryError included, are caught per item, so one bad image leaves
            // compressedFile null and the loop goes on to the next.
            try {
                compressedFile = doCompress(item, type);
            } catch (OutOfMemoryError E) {
                E.printStackTrace();
                PKLog.traceError(TAG, "doCompress: OutOfMemoryError: url: " + item.getKey() + ", " + E.getMessage());
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                PKLog.traceError(TAG, "doCompress: url: " + item.getKey() + ", " + throwable.getMessage());
            } finally {
                // compressBitmapToFile leaves the decoded bitmap on the item; with this switch
                // off, the bitmap stays attached to the item stored in resultCache below.
                if (item.getImage() != null && GaeaSwitchUtils.isCompressorBitmapEnabled()) {
                    Bitmap bitmap = item.getImage();
                    item.setImage(null);
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
            }
            if (compressedFile != null) {
                // Only successful items are cached, under the source key, so a failed image is
                // attempted again on its next request.
                BaseCompressor.resultCache.put(item.getKey(), item);
                cacheCompressedResult(item.getKey(), item);
                postEvent(item, CompressEventType.COMPLETED);
            } else {
                postResult(item.getKey(), null, CompressEventType.FAIL);
            }
        }
        // The flag is cleared under the lock so an enqueuing thread sees a consistent value before
        // deciding to start a new worker.
        synchronized (queueLock) {
            compressing = false;
        }
    }

    /**
     * For COMPRESS_NONE and null, nothing is decoded: a content URI is copied to the item's url,
     * and a file path is returned as the source file. Other types check memory and then encode.
     */
    public final File doCompress(ImageItem2 image, CompressType compressType) {
        if (image == null || TextUtils.isEmpty(image.getKey())) {
            return null;
        }
        String path = image.getKey();
        File boxedFile = new File(path);
        if (compressType == null || compressType == CompressType.COMPRESS_NONE) {
            if (MediaStoreUtils.isContentUri(path)) {
                try {
                    return MediaStoreUtils.copyUriFile(Uri.parse(path), new File(image.getUrl()));
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            } else {
                return boxedFile;
            }
        }
        clearMemoryIfNeeded();

        // The item's aspect-ratio value is passed to getParams as the requested quality ratio, and
        // crop is false, so no 9:16 cut happens on this path.
        return compressBitmapToFile(image, getParams(image.getAspectRatio(), compressType), false);
    }

    public final File compressWithParams(ImageItem2 image, CompressParams param) {
        return compressBitmapToFile(image, param, false);
    }

    /**
     * Decodes the source with param.maxSize, encodes it as WebP, re-encodes once at a lower
     * quality if the result is too big, then writes it to the item's url. It returns the written
     * file or null, and leaves the bitmap on the item for the caller to recycle.
     */
    public final File compressBitmapToFile(ImageItem2 image, CompressParams param, boolean crop) {
        if (image == null || TextUtils.isEmpty(image.getKey()) || param == null) {
            return null;
        }

        String path = image.getKey();
        File boxedFile = new File(path);
        Bitmap bitmap = null;
        if (MediaStoreUtils.isContentUri(path)) {
            Uri uri = Uri.parse(path);
            String fileName = MediaStoreUtils.getFileName(uri);
            bitmap = decodeUri(uri, param.maxSize, crop);
        } else {
            String fileName = boxedFile.getName();
            bitmap = decodeFile(path, param.maxSize, crop);
        }
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream bos = null;
        try {
            bos = new ByteArrayOutputStream();
            writeWebp(bitmap, bos, param.ratio);
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            PKLog.traceInfo(TAG, StringUtils.concat("Normal First compress:", String.valueOf(w), "x", String.valueOf(h), ", size = ", String.valueOf(bos.size())));
            // An empty encode is reported to statistics and produces no file.
            if (bos.size() == 0) {
                HashMap<String, String> params = new HashMap<String, String>();
                params.put("originUrl", image.getKey());
                DoraemonUT.customEvent(null, "compress_write_file_error", params);
                image.setImage(bitmap);
                return null;
            }

            // Example with made-up settings of high 0.8, low 0.2 and max 1,000,000 bytes: an
            // output of 1,500,000 bytes gives calcQuality 0.8 - min(0.2, 0.1) = 0.7, so 0.7 × 0.8
            // = 0.56, and the bitmap is encoded again at quality 56.
            if (isReducingRatio(param.ratio) && bos.size() > settings.getMaxFileSize()) {
                float currentRatio;
                currentRatio = calcQuality(bos.size()) * param.ratio;
                // The buffer is cleared so the second encode replaces the first instead of being
                // appended to it.
                bos.reset();
                writeWebp(bitmap, bos, currentRatio);
                w = bitmap.getWidth();
                h = bitmap.getHeight();
                PKLog.traceInfo(TAG, StringUtils.concat("Normal Again compress:", String.valueOf(w), "x", String.valueOf(h), ", size = ", String.valueOf(bos.size())));
            }


            boolean ret;
            try {
                // If the first write throws, the item's url is switched to the fallback path, so
                // the returned File and the cached item both point at the fallback copy.
                ret = ImageUtils.writeStreamAtomically(image.getUrl(), bos);
            } catch (IOException e) {
                String fallbackPath = getFallbackPath(image.getUrl());
                image.setUrl(fallbackPath);
                ret = ImageUtils.writeStreamAtomically(fallbackPath, bos);
            }
            PKLog.traceInfo(TAG, "compressAndScale writeBitmap is ret=" + ret);
            // Set even when the write failed, so processQueue or the synchronous callers can
            // recycle the bitmap in every case that reaches here.
            image.setImage(bitmap);

            if (ret) {
                return new File(image.getUrl());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            PKLog.traceInfo("photokit", CommonUtils.getStackMsg(e));
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Quality is floor(ratio × 100); for example 0.85 gives 85 and 0.999 gives 99. From API 30 the
     * sharpness switch chooses lossless over lossy, and older levels use the legacy WEBP format.
     */
    public final void writeWebp(Bitmap bitmap, ByteArrayOutputStream os, float ratio) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (GaeaSwitchUtils.isCompressorSharpnessOptEnabled()) {
                bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSLESS, (int) Math.floor(ratio * 100), os);
            } else {
                bitmap.compress(Bitmap.CompressFormat.WEBP_LOSSY, (int) Math.floor(ratio * 100), os);
            }
        } else {
            bitmap.compress(Bitmap.CompressFormat.WEBP, (int) Math.floor(ratio * 100), os);
        }
    }

    /**
     * Starts from the high-quality ratio and subtracts a penalty that grows with the excess over
     * max file size, capped at the low-quality ratio. Example with high 0.8, low 0.2, max
     * 1,000,000 and size 3,000,000: the penalty is min(0.2, 0.4) = 0.2, giving 0.6.
     */
    public float calcQuality(long fileSize) {
        float base = settings.getHighQualityRatio();
        float changeRate = settings.getLowQualityRatio();
        int maxSize = settings.getMaxFileSize();

        return base - Math.min(changeRate, changeRate * (fileSize - maxSize) / maxSize);
    }

    public CompressSettings getSettings() {
        return settings;
    }

    public void stop() {
        stopInternal(true);
    }

    /**
     * stopped is set before the lock is taken, so a running worker ends after its current item;
     * the queued items are then dropped without posting events for them.
     */
    public void stopInternal(boolean retry) {
        stopped = true;
        synchronized (queueLock) {
            pendingQueue.clear();
        }
        if (GaeaSwitchUtils.isTryToStopFixEnabled()) {
            // With this switch on, the whole result cache is dropped at once.
            BaseCompressor.resultCache.clear();
            PKLog.traceInfo(TAG, "tryToStop->success with fixTryToStopCauseSendImgFail");
            if (BaseCompressor.resultCache.size() > 20 && GaeaSwitchUtils.isCompressedCacheOptEnabled()) {
                PKLog.traceInfo(TAG, "tryToStop->clear cache,mCompressResults size:" + BaseCompressor.resultCache.size());
                Iterator<Map.Entry<String, ImageItem2>> it = BaseCompressor.resultCache.entrySet().iterator();
                while (it.hasNext()) {
                    it.remove();
                    if (BaseCompressor.resultCache.size() <= 20) {
                        break;
                    }
                }
            }
        } else {
            // The constructor creates the cache as a LinkedHashMap, which iterates in insertion
            // order. With retry, every item is reset and the map is emptied; without it, the
            // oldest entries are reset and removed until nine remain, so twelve entries lose their
            // first three.
            Iterator<Map.Entry<String, ImageItem2>> it = BaseCompressor.resultCache.entrySet().iterator();
            try {
                if (retry) {
                    while (it.hasNext()) {
                        ImageItem2 item = it.next().getValue();
                        if (item != null) {
                            item.reset();
                        }
                    }
                    BaseCompressor.resultCache.clear();

                } else {
                    if (BaseCompressor.resultCache.size() > 9) {
                        while (it.hasNext()) {
                            ImageItem2 item = it.next().getValue();
                            if (item != null) {
                                item.reset();
                            }
                            it.remove();
                            if (BaseCompressor.resultCache.size() <= 9) {
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }



        PKLog.traceInfo(TAG, "tryToStop->success");
    }

    /**
     * Compresses on the calling thread without the queue or resultCache. It always uses
     * COMPRESS_QUALITY, so there is no downscale, and an invalid ratio becomes 1, giving a single
     * encode at quality 100.
     */
    public File compressSync(String filePath, float ratio) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        if (!isValidRatio(ratio)) {
            ratio = 1;
        }
        ImageItem2 image = new ImageItem2(filePath);
        try {
            image.url = buildCachePath(filePath);
            image.flagged = true;
            // doCompress reads this field back as the quality ratio through getAspectRatio.
            image.aspectRatio = ratio;
            return doCompress(image, CompressType.COMPRESS_QUALITY);
        } finally {
            // The decoded bitmap is recycled here because no caller receives the item.
            Bitmap bitmap = image.image;
            if (bitmap != null && !bitmap.isRecycled()) {
                image.image.recycle();
                image.image = null;
            }
        }
    }

    @Override
    public void putFloat(final String path, float ratio) {
        if (GaeaSwitchUtils.isImageCompressOptEnabled()) {
            final float fRatio = ratio;
            AndTools.newThread("Compressor", 3, Priority.IMMEDIATE).start(new Runnable() {
                public void run() {
                    if (MediaStoreUtils.isContentUri(path)) {
                        compressUri(Uri.parse(path), fRatio);
                    } else {
                        compressPath(path, fRatio);
                    }
                }
            });
        } else {
            if (MediaStoreUtils.isContentUri(path)) {
                compressUri(Uri.parse(path), ratio);
            } else {
                compressPath(path, ratio);
            }
        }

    }

    @Override
    public Map<String, ImageItem2> getAll() {
        // Returns the shared map itself, so changes made by the caller or by the worker are seen
        // on both sides.
        return BaseCompressor.resultCache;
    }

    @Override
    public void remove(String key) {
        // Passes -1, which fails isValidRatio, so a request reaching getParams falls back to a
        // settings ratio.
        putFloat(key, -1);
    }

    @Override
    public String toLocalPath(Uri uri) {
        // With the cache enabled, the name comes from the MediaStore cache file; otherwise it uses
        // the same key-plus-"_.webp" rule as buildCachePath, applied to the URI's local path.
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            return null;
        }
        if (cacheEnabled) {
            return buildCachePathFromUri(uri);
        } else {
            String dir = getCompressDir();
            String path = MediaStoreUtils.getLocalUrlFromUri(uri);
            File bitmapFile = new File(path);

            String key = FileUtil.toFileName(StringBuilderFactory2.create(path)
                    .append(bitmapFile.lastModified()).toString());
            DDStringBuilder pathBuilder = DDStringBuilderProxy.getDDStringBuilder();
            pathBuilder.append(dir).append(File.separator)
                    .append(key).append(UNDERSCORE)
                    .append(DOT).append("webp");
            return pathBuilder.toString();
        }

    }

    /**
     * Removes the first queued entry whose key matches and posts CANCEL for it. An item already
     * taken by the worker is not in the queue, so cancelling it returns false.
     */
    public boolean cancel(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        ImageItem2 item = new ImageItem2(url, null);
        synchronized (queueLock) {
            boolean result = false;
            Iterator<QueueItem> it = pendingQueue.iterator();
            while (it.hasNext()) {
                QueueItem qi = it.next();
                if (qi.task != null && url.equals(qi.task.getKey())) {
                    it.remove();
                    result = true;
                    break;
                }
            }
            if (result) {
                postEvent(item, CompressEventType.CANCEL);
            } else {
                return false;
            }
        }
        return true;
    }

    public File compressToMaxSize(ImageItem2 image, int maxSize) {
        return compressToSize(image, maxSize, false);
    }

    /**
     * An invalid aspect ratio becomes 1 and serves as the quality; scale2shortSide is passed on as
     * the crop flag of the decoders.
     */
    public File compressToSize(ImageItem2 image, int size, boolean scale2shortSide) {
        // 参数校验
        if (image == null || TextUtils.isEmpty(image.getKey()) || size <= 0) {
            return null;
        }
        float aspectRatio = image.getAspectRatio();
        if (!isValidRatio(aspectRatio)) {
            aspectRatio = 1;
        }
        CompressParams param = new CompressParams();
        param.maxSize = size;
        param.ratio = aspectRatio;

        return compressBitmapToFile(image, param, scale2shortSide);
    }

    /**
     * Like compressSync, but downscales so neither side exceeds size; the bitmap is recycled in
     * the finally block.
     */
    public File compressFileToSize(String filePath, int size, float aspectRatio) {
        // 参数校验
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        if (!isValidRatio(aspectRatio)) {
            aspectRatio = 1;
        }
        ImageItem2 image = new ImageItem2(filePath);
        try {
            image.url = buildCachePath(filePath);
            image.flagged = true;
            image.aspectRatio = aspectRatio;
            return compressToMaxSize(image, size);
        } finally {
            Bitmap bitmap = image.image;
            if (bitmap != null && !bitmap.isRecycled()) {
                image.image.recycle();
                image.image = null;
            }
        }
    }

    /**
     * Example: a 4000x3000 source with maxSize 1000 gives ratex 0.25 and ratey 0.333. Without crop
     * the smaller factor gives 1000x750; with crop the larger gives 1333x1000.
     */
    public Bitmap decodeStream(InputStream stream, int maxSize, boolean crop, boolean forceCrop) {
        if (stream == null) {
            return null;
        }
        Bitmap bitmap = null;
        int width;
        int height;
        BitmapsFactory.Options op = null;
        float ratio = 1;
        try {
            op = new BitmapsFactory.Options();
            if (maxSize > 0) {
                op.inJustDecodeBounds = true;
                BitmapsFactory.decodeStream(stream, op);
                if (op.outWidth == -1 || op.outHeight == -1) {
                    PKLog.traceError(TAG, "Option invalid");
                    return null;
                }
                float ratex = maxSize < op.outWidth ? (float) maxSize / op.outWidth : 1.0f;
                float ratey = maxSize < op.outHeight ? (float) maxSize / op.outHeight : 1.0f;
                ratio = crop ? Math.max(ratex, ratey) : Math.min(ratex, ratey);
                PKLog.traceInfo(TAG, StringUtils.concat("Src image：", String.valueOf(op.outWidth), "x", String.valueOf(op.outHeight),
                        ",", String.valueOf(op.format)));
                op.requestedWidth = (int) (op.outWidth * ratio);
                op.requestedHeight = (int) (op.outHeight * ratio);
            }
            op.inJustDecodeBounds = false;
            // The bounds pass consumed the stream, so it must support reset; otherwise the
            // IOException path returns null.
            stream.reset();
            bitmap = BitmapsFactory.decodeStream(stream, op);
            if (bitmap != null) {
                bitmap.setDensity(1);
            }

            // Cropping needs both crop and forceCrop; in any other case the scaled bitmap is
            // returned as is.
            if (!crop || !forceCrop || bitmap == null) {
                return bitmap;
            }
            width = bitmap.getWidth();
            // Keeps a 9:16 region from the top; for example width 1333 gives height 2369.
            height = width * 16 / 9;
            if (width <= 0 || height <= 0) {
                return bitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
            PKLog.traceInfo(TAG, CommonUtils.getStackMsg(e));
            return null;
        }

        // keep a 9:16 region from the top, then scale it down to maxSize
        try {
            // If the bitmap is shorter than the requested region, createBitmap throws, and the
            // catch below returns the uncropped bitmap.
            Bitmap cropped = Bitmap.createBitmap(bitmap, 0, 0, width, height);
            if (cropped != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            // The cut region is scaled so both sides fit maxSize; 1333x2369 with maxSize 1000 uses
            // about 0.422, giving roughly 562x1000.
            ratio = Math.min(maxSize < width ? (float) maxSize / width : 1.0f, maxSize < height ? (float) maxSize / height : 1.0f);
            Bitmap scaled = Bitmap.createScaledBitmap(cropped, (int) (width * ratio), (int) (height * ratio), true);

            if (scaled != cropped && !cropped.isRecycled()) {
                cropped.recycle();
            }
            return scaled;
        } catch (Exception e) {
            e.printStackTrace();
            if (bitmap.isRecycled()) {
                return null;
            }
            return bitmap;
        }
    }

    /**
     * Reads the bounds only to learn whether the image is super long, and passes that as useMax so
     * such images scale by the larger factor.
     */
    public Bitmap decodeFile(String path, int maxSize, boolean crop) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            BitmapsFactory.Options op = new BitmapsFactory.Options();
            if (maxSize > 0) {
                op.inJustDecodeBounds = true;
                BitmapsFactory.decodeFilePath(path, op);
                if (op.outWidth == -1 || op.outHeight == -1) {
                    return null;
                }
                Bitmap unitBitmap = decodeFileScaled(path, maxSize, BitmapUtil.isSuperLongImage(op.outWidth, op.outHeight), crop);
                return unitBitmap;
            } else {
                return decodeFileScaled(path, 0, false, crop);
            }
        } catch (IOException e) {
            PKLog.traceInfo(TAG, CommonUtils.getStackMsg(e));
            return null;
        }
    }

    /**
     * Same scaling and 9:16 crop as decodeStream, but it reopens the file for the full decode and
     * passes the EXIF orientation to the decoder.
     */
    public Bitmap decodeFileScaled(String path, int maxSize, boolean useMax, boolean crop) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = null;
        int width;
        int height;
        BitmapsFactory.Options op = null;
        float ratio = 1;
        try {
            op = new BitmapsFactory.Options();
            if (maxSize > 0) {
                op.inJustDecodeBounds = true;
                BitmapsFactory.decodeFilePath(path, op);
                if (op.outWidth == -1 || op.outHeight == -1) {
                    PKLog.traceError(TAG, "Option invalid");
                    return null;
                }
                float ratex = maxSize < op.outWidth ? (float) maxSize / op.outWidth : 1.0f;
                float ratey = maxSize < op.outHeight ? (float) maxSize / op.outHeight : 1.0f;
                ratio = useMax ? Math.max(ratex, ratey) : Math.min(ratex, ratey);
                PKLog.traceInfo(TAG, StringUtils.concat("Src image：", String.valueOf(op.outWidth), "x", String.valueOf(op.outHeight),
                        ",", String.valueOf(op.format)));
                int degree = 0;
                degree = ImageUtils.readExifOrientation(new File(path));
                op.orientation = degree;
                // If the EXIF orientation swaps width and height and useMax is false, a maxSize
                // square is requested instead of the scaled raw size; for example 4000x3000 at
                // 1000 asks for 1000x1000, not 1000x750.
                if (!useMax && (degree == ExifInterface.ORIENTATION_ROTATE_90
                        || degree == ExifInterface.ORIENTATION_ROTATE_270
                        || degree == ExifInterface.ORIENTATION_TRANSPOSE
                        || degree == ExifInterface.ORIENTATION_TRANSVERSE)) {
                    op.requestedWidth = maxSize;
                    op.requestedHeight = maxSize;
                } else {
                    op.requestedWidth = (int) (op.outWidth * ratio);
                    op.requestedHeight = (int) (op.outHeight * ratio);
                }
            }
            op.inJustDecodeBounds = false;
            bitmap = BitmapsFactory.decodeFilePath(path, op);
            if (bitmap != null) {
                bitmap.setDensity(1);
            }

            // Cropping happens only when useMax and crop are both true; in this class's calls
            // useMax is true only for super-long images.
            if (!useMax || !crop || bitmap == null) {
                return bitmap;
            }
            width = bitmap.getWidth();
            height = width * 16 / 9;
            if (width <= 0 || height <= 0) {
                return bitmap;
            }
        } catch (IOException e) {
            e.printStackTrace();
            PKLog.traceInfo(TAG, CommonUtils.getStackMsg(e));
            return null;
        }

        // keep a 9:16 region from the top, then scale it down to maxSize
        try {
            // A bitmap shorter than width × 16 / 9 makes createBitmap throw, and the catch then
            // returns the uncropped bitmap unless it was already recycled.
            Bitmap cropped = Bitmap.createBitmap(bitmap, 0, 0, width, height);
            if (cropped != bitmap && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            ratio = Math.min(maxSize < width ? (float) maxSize / width : 1.0f, maxSize < height ? (float) maxSize / height : 1.0f);
            Bitmap scaled = Bitmap.createScaledBitmap(cropped, (int) (width * ratio), (int) (height * ratio), true);

            if (scaled != cropped && !cropped.isRecycled()) {
                cropped.recycle();
            }
            return scaled;
        } catch (Exception e) {
            e.printStackTrace();
            if (bitmap.isRecycled()) {
                return null;
            }
            return bitmap;
        }
    }
}
