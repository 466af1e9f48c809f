/*
 * Compresses local images and content-Uri images into a cache directory, and also returns encoded
 * bytes or scaled bitmaps for callers that use them directly. Asynchronous requests come through
 * putFloat, which routes to enqueueFile or enqueueUri. Those answer from resultCache or from a
 * cache file already on disk when they can; otherwise they add a QueueItem to the bounded static
 * pendingQueue and start a background task that runs processQueue. processQueue polls items under
 * LOCK, calls compressByType, caches each successful task and posts START, COMPLETED or FAIL
 * events to the main thread. The synchronous paths share one pipeline: a bounds-only decode picks
 * a scale, a second decode produces the bitmap, and the bitmap is encoded once, then again at
 * lower quality when the output exceeds the configured maximum file size.
 */
package com.alibaba.laiwang.photokit.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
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
import com.alibaba.selrovel.photokit.impl.MessageSenderImpl;
import com.alibaba.selrovel.photokit.picker.PhotoPickResult;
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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.CompressEvent;
import unnamed.ImageFormatDetector;
import unnamed.ImageItem2;
import unnamed.InstanceGuard;
import unnamed.KeyBuilder;
import unnamed.MainThreadHandler;
import unnamed.StringUtils4;

/**
 * The overridden putFloat, remove, getAll and toLocalPath are the entry points of the supertype.
 * Settings, the queue and the stop and busy flags are static, so every instance shares them.
 */
public class Compressor extends BaseCompressor {
    public static final String TAG = "Compressor";

    public class CompressResult{
        public boolean valid;
        public String sourceUrl;
        public String targetPath;
        public String tag;
        public String key;
    }

    /**
     * Pairs a longest-side limit in pixels with an encoder quality in (0, 1]. isValidParams
     * accepts only a maxPixel above zero, while getParams may set it to -1 for quality-only
     * compression, which the decode path treats as no scaling.
     */
    public class CompressParams{
        public int maxPixel;
        public float quality;
    }

    /**
     * Chosen by getCompressTypeForPath or getCompressTypeForUri. NONE passes the source through.
     * QUALITY re-encodes at full size. QUALITY_PIXEL also limits the longest side to the
     * network-dependent maximum. HD_QUALITY_PIXEL limits it to the settings thumbnail size.
     */
    public enum CompressType {
        COMPRESS_NONE,
        COMPRESS_QUALITY_PIXEL,
        COMPRESS_QUALITY,
        COMPRESS_HD_QUALITY_PIXEL,
    }

    /**
     * Holds an instance created when the holder class is first loaded, and getCompressor returns
     * it. The Compressor constructor writes static fields, so creating any other Compressor
     * replaces the queue and settings this instance uses as well.
     */
    public static class InstanceHolder {
        public static Compressor instance = new Compressor();
        public static Compressor getInstance(){
            return instance;
        }
    }

    /**
     * One pending request. The task carries the source key, target path and quality, and
     * compressType is fixed at enqueue time, so processQueue does not classify the file again.
     */
    public class QueueItem {
        public ImageItem2 task;
        public CompressType compressType;
    }

    public static final boolean DEBUG = false;
    /**
     * Static and reassigned by every constructor call. It supplies the file-size thresholds,
     * quality ratios and pixel limits read throughout the class.
     */
    public static CompressSettings settings;
    /**
     * Bounded to 32 items by the constructor. When it is full, offer returns false and the enqueue
     * methods post a FAIL event instead of blocking.
     */
    public static LinkedBlockingQueue<QueueItem> pendingQueue;

    /**
     * Set by tryToStop so that processQueue leaves its loop before the next poll, and cleared
     * again by every enqueue call.
     */
    public static boolean isStopped;
    /**
     * True while processQueue runs. The enqueue methods start a new background task only when it
     * is false and the queue holds work. It is written under LOCK.
     */
    public static boolean isCompressing;

    // Android 8.1 版本号
    public static final int ANDROID_O_MR1_SDK = 27;

    /** 是否需要检测图片格式 */
    public boolean needsFormatCheck;

    public static final String DOT = ".";
    public static final String DASH = "-";
    /**
     * Guards pendingQueue inspection, offer, poll, removal and clearing, and the writes to
     * isCompressing.
     */
    public static final Object LOCK = new Object();
    public static final String UNDERSCORE = "_";

    /**
     * Writes the static queue and settings as well as the cache map. The holder's eager instance
     * therefore sets them up before getCompressor first returns. Format sniffing in
     * compressInternal starts disabled.
     */
    public Compressor() {
        pendingQueue = new LinkedBlockingQueue<QueueItem>(32);
        settings = new CompressSettings();
        resultCache = new LinkedHashMap<String, ImageItem2>();
        InstanceGuard.ensureInitialized();
        this.needsFormatCheck = false;
    }

    /**
     * Runs a bounds-only decode and returns the format it records in the options. An empty path, a
     * null format and an IOException all yield null.
     */
    public static ImageFormat getImageFormat(String sourcePath) {
        if (TextUtils.isEmpty(sourcePath)) {
            return null;
        }
        BitmapsFactory.Options opts = new BitmapsFactory.Options();
        opts.inJustDecodeBounds = true;
        try {
            BitmapsFactory.decodeFilePath(sourcePath, opts);
            ImageFormat fileFormat = opts.format;
            if (null != fileFormat) {
                return fileFormat;
            }
        } catch (IOException e) {
            PKLog.traceInfo(TAG, "getImageFormat fail:" + CommonUtils.getStackMsg(e));
        }
        return null;
    }

    public static Compressor getCompressor() {
        return InstanceHolder.getInstance();
    }

    /**
     * Requires quality in (0, 1] and a positive maxPixel. Params from getParams with
     * COMPRESS_QUALITY (maxPixel -1) or COMPRESS_NONE (all zeros) fail this check.
     */
    public static boolean isValidParams(CompressParams params){
        if(null == params) {
            return false;
        } else {
            return isValidRatio(params.quality) && ((params.maxPixel > 0));
        }
    }

    /**
     * Accepts (0, 1]: 1.0 passes, while 0 and -1 do not. Callers use it to fall back to 1.0 or to
     * a settings ratio.
     */
    public static boolean isValidRatio(float ratio){
        return ratio > 0 && ratio <= 1;
    }

    /**
     * Like isValidRatio but excludes 1.0, so compressInternal skips its second, smaller encode
     * when full quality was requested.
     */
    public static boolean isPartialRatio(float ratio){
        return ratio > 0 && ratio < 1.0f;
    }

    public static String getTag(){
        return TAG;
    }

    /**
     * Synchronous path that writes a WEBP encode to the cache path derived from the source name.
     * It returns null on an empty path, invalid params, a failed decode or a failed write.
     */
    public File compressToFile(String path, int maxLen, float quality){
        if(TextUtils.isEmpty(path)){
            return null;
        }

        final String url = buildCachePath(path);
        if(TextUtils.isEmpty(url)){
            return null;
        }

        final CompressParams params = new CompressParams();
        params.maxPixel = maxLen;
        params.quality = quality;

        final ImageItem2 task = new ImageItem2(path, url, quality);
        final File ret;
        try {
            ret = compressAndWrite(task, params);
        } finally {
            // compressAndWrite hands the decoded bitmap to the task rather than recycling it. This
            // block releases it even when compressAndWrite throws.
            if(null != task.image && !task.image.isRecycled()){
                task.image.recycle();
                task.image = null;
            }
        }

        return ret;
    }

    /**
     * Encodes to WEBP bytes and always recycles raw, so the caller must not use the bitmap
     * afterwards. Quality 0.8 becomes 80. If that output exceeds settings.getMaxFileSize(), the
     * bitmap is encoded again at floor(calcCompressRatio(size) * 0.8 * 100). Any exception returns
     * null.
     */
    public final byte[] encodeBitmap(CompressParams params, Bitmap raw){
        // 质量即压缩比
        if (!isValidRatio(params.quality)){
            // Writes back into the caller's params, so an invalid quality stays replaced by 1.0
            // after the call returns.
            params.quality = 1.0f;
        }

        int quality = (int) Math.floor(params.quality * 100);
        int newQuality;
        ByteArrayOutputStream ostream = null;
        try {
            ostream = new ByteArrayOutputStream();
            raw.compress(Bitmap.CompressFormat.WEBP, quality, ostream);
            int min = raw.getWidth();
            int max = raw.getHeight();
            PKLog.traceInfo(TAG, StringUtils.concat("First compress:", String.valueOf(min), "x", String.valueOf(max), ", size = ", String.valueOf(ostream.size())));
            // Only one retry is made; the second result is returned even if it is still above the
            // limit.
            if (ostream.size() > settings.getMaxFileSize()){
                newQuality = (int)Math.floor(calcCompressRatio(ostream.size()) * params.quality * 100);
                ostream.reset();
                raw.compress(Bitmap.CompressFormat.WEBP, newQuality, ostream);
                min = raw.getWidth();
                max = raw.getHeight();
                PKLog.traceInfo(TAG, StringUtils.concat("Again compress:", String.valueOf(min), "x", String.valueOf(max), ", size = ", String.valueOf(ostream.size())));
            }

            return ostream.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (ostream != null){
                    ostream.close();
                }
                if (!raw.isRecycled()){
                    raw.recycle();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Chooses PNG only when isPng is set, otherwise JPEG; compress 0.75 maps to quality 75. PNG is
     * lossless, so the quality value does not change its size.
     */
    public final void compressBitmap(Bitmap bitmap, ByteArrayOutputStream bos, boolean isPng, float compress){
        if(isPng){
            bitmap.compress(Bitmap.CompressFormat.PNG, (int) Math.floor(compress * 100), bos);
        } else {
            bitmap.compress(Bitmap.CompressFormat.JPEG, (int) Math.floor(compress * 100), bos);
        }
    }

    /**
     * Forces COMPRESS_QUALITY_PIXEL whatever the file size, so the longest side is limited by the
     * network-dependent maximum from getParams.
     */
    public File compressWithDefaults(ImageItem2 task){
        return compressByType(task, CompressType.COMPRESS_QUALITY_PIXEL);
    }

    /**
     * Returns null for a null task or an empty key. For a NONE or null type no encoding happens:
     * content Uris are copied to the task's url, and plain paths return the source file itself.
     * Other types trim memory first, then compress with params from getParams, using the task's
     * aspect ratio as the quality candidate.
     */
    public final File compressByType(ImageItem2 task, CompressType type){
        if(null == task || TextUtils.isEmpty(task.getKey())){
            return null;
        }

        String key = task.getKey();
        File result = null;

        File srcFile = new File(key);
        if((null == type) || (type == CompressType.COMPRESS_NONE)){
            if(MediaStoreUtils.isContentUri(key)){
                try {
                    // A failed copy leaves result null, which processQueue reports as FAIL.
                    result = MediaStoreUtils.copyUriFile(Uri.parse(key), new File(task.getUrl()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else{
                result = srcFile;
            }
        }else {
            // May post a cache trim to the UI thread; the compression below does not wait for it.
            trimMemoryIfNeeded();
            result = compressInternal(task, getParams(task.getAspectRatio(), type), false);
        }

        return result;
    }

    /**
     * Synchronous, cache-aware counterpart of the queue path for a local file. Missing files yield
     * null, an already valid cache file is reused, and only otherwise is the image compressed with
     * its classified type.
     */
    public File compressPath(String key){
        if(TextUtils.isEmpty(key) || !FileUtil.isFileExist(key)){
            return null;
        }

        updateNetworkType();

        CompressType type = getCompressTypeForPath(key);
        // For NONE the target is the source path itself, so either the validity check or
        // compressByType returns the source file.
        String path = type != CompressType.COMPRESS_NONE ? buildCachePath(key) : key;
        // buildCachePath yields null only for empty input, which the earlier check already
        // excludes; falling back to the source avoids a null result here.
        if(TextUtils.isEmpty(path)){
            return new File(key);
        }

        File ret = new File(path);
        if(isFileValid(ret)){
            return ret;
        }

        final ImageItem2 task = new ImageItem2(key, path, -1.0f);
        try {
            ret = compressByType(task, type);
        } finally {
            if(null != task.image && !task.image.isRecycled()){
                task.image.recycle();
                task.image = null;
            }
        }

        return ret;
    }

    /**
     * Scales by a factor rather than by a side limit: scale 0.5 on a 4000x3000 file requests
     * 2000x1500 with inSampleSize 2. The result is JPEG, or PNG when the path ends with the
     * lowercase .png suffix, and is written to buildCachePath(path). Each failure returns the
     * input path unchanged.
     */
    public String compressForH5(String path, float scale, float compress){
        if(TextUtils.isEmpty(path)){
            return path;
        }

        updateNetworkType();

        ByteArrayOutputStream bos = null;
        Bitmap bitMap = null;

        try {
            BitmapsFactory.Options options = new BitmapsFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapsFactory.decodeFilePath(path, options);
            int w = options.outWidth;
            int h = options.outHeight;

            if (w == -1 || h == -1) {
                return path;
            }

            options.requestedWidth = (int) (w * scale);
            options.requestedHeight = (int) (h * scale);
            // The cast truncates: scale 0.3 gives (int)(3.33) = 3.
            options.inSampleSize = (int) (1 / scale);
            options.inJustDecodeBounds = false;
            bitMap = BitmapsFactory.decodeFilePath(path, options);
            if (bitMap != null) {
                bitMap.setDensity(1);
            }

            boolean isPng = path.endsWith(".png");
            try {
                bos = new ByteArrayOutputStream();
                compressBitmap(bitMap, bos, isPng, compress);
                String outputUrl = buildCachePath(path);
                boolean ret;

                // A write failure in the cache directory is retried once under the same file name
                // in the app's cache dir. An IOException from the retry goes to the Throwable
                // handler below, and the input path is returned.
                try{
                    ret = ImageUtils.writeStreamAtomically(outputUrl, bos);
                } catch (IOException e){
                    outputUrl = getFallbackPath(outputUrl);
                    ret = ImageUtils.writeStreamAtomically(outputUrl, bos);
                }
                PKLog.traceInfo("photokit", StringUtils.concat("compressImageForH5 writeBitmap is ret=", String.valueOf(ret)));

                if (ret) {
                    return outputUrl;
                }
            } catch (Throwable e){
                PKLog.traceInfo("photokit", CommonUtils.getStackMsg(e));
                e.printStackTrace();
            } finally {
                try {
                    if (bos != null){
                        bos.close();
                    }
                } catch (IOException e){
                    e.printStackTrace();
                }
            }

            return path;

        } catch (IOException e){
            PKLog.traceInfo("photokit", CommonUtils.getStackMsg(e));
        } finally {
            // Runs after the inner finally, releasing the decoded bitmap on every exit, including
            // the successful return of outputUrl.
            if(null != bitMap) {
                BitmapsFactory.recycleBitmap(bitMap);
            }
        }

        return path;
    }

    /**
     * 按压缩等级压缩，压缩结果写入cache
     * @param url 原始图片地址
     * @param cLevel 压缩等级 0~4，0为超小 1为小 2为中 3为大 4为原图
     * @return 如果压缩失败，返回null
     */
    public String compressByLevel(String url, int cLevel) {
        if (TextUtils.isEmpty(url)){
            return null;
        }

        // Stays at Integer.MAX_VALUE for level 3 images over the limit and for negative levels.
        // Every scale factor then becomes 1.0, so such images are decoded at full size and only
        // re-encoded.
        int len = Integer.MAX_VALUE;
        if (cLevel == 0){
            len = 120;
        } else if (cLevel == 1){
            len = 240;
        } else if (cLevel == 2){
            len = 1280;
        } else if (cLevel >= 4){
            // 原图按默认参数的最长边进行压缩
            CompressParams params = getParams(1.0f, CompressType.COMPRESS_QUALITY_PIXEL);
            if (params != null){
                len = params.maxPixel;
            }
        } else if (cLevel == 3 && !ImageUtils.isImageOverLimit(url)) {
            // 非超大图，直接将url return回去
            return url;
        }

        String cacheKey = buildCachePath(url);
        // compressWithRatio reads the task's aspect ratio as the encode quality. 1.0 keeps full
        // quality and rules out the second, smaller encode.
        ImageItem2 task = new ImageItem2(url);
        task.url = cacheKey;
        task.flagged = true;
        task.aspectRatio = 1.0f;
        try {
            File out = compressToMaxSize(task, len);
            if (out == null)
                return null;
            else
                return out.getAbsolutePath();
        } finally {
            // The decoded bitmap stays on the task after compressInternal, so it is released here
            // whether compression succeeded or not.
            if (task.image != null) {
                BitmapsFactory.recycleBitmap(task.image);
            }
        }
    }

    /**
     * Re-encodes at the given quality without changing size. COMPRESS_QUALITY makes getParams set
     * maxPixel to -1, which decodeSampledFile treats as no limit. An invalid quality becomes 1.0.
     * Unlike compressPath, an existing cache file is not checked first.
     */
    public File compressByQuality(final String url, float quality) {
        if(TextUtils.isEmpty(url)){
            return null;
        }

        if(!isValidRatio(quality)){
            quality = 1.0f;
        }

        ImageItem2 task = new ImageItem2(url);
        try {
            task.url = buildCachePath(url);
            task.flagged = true;
            task.aspectRatio = quality;

            return compressByType(task, CompressType.COMPRESS_QUALITY);
        } finally {
            if(null != task.image && !task.image.isRecycled()){
                task.image.recycle();
                task.image = null;
            }
        }
    }

    /**
     * 对原单边长如果超过limit的，进行压缩
     * 若否，按原比率进行压缩
     * @param stream 待压缩流
     * @param lenMax 单边最大限制长度
     * @param isSuperLong 是否超长图
     * @param isCenterCrop 是否crop再resize
     * @return 压缩后的bitmap，支持isCenterCrop等于true
     */
    public Bitmap decodeScaledStream(final InputStream stream, final int lenMax, boolean isSuperLong, boolean isCenterCrop){
        if (stream == null){
            return null;
        }

        Bitmap ret = null;

        try {
            Bitmap raw = null;
            BitmapsFactory.Options options = new BitmapsFactory.Options();
            float scale = 1.0f;

            // The bounds pass runs only with a positive limit; with lenMax 0 the stream is decoded
            // once at full size.
            if (lenMax > 0) {
                options.inJustDecodeBounds = true;
                BitmapsFactory.decodeStream(stream, options);
                int w = options.outWidth;
                if (w == -1) {
                    PKLog.traceError(TAG, "Option invalid");
                    return null;
                }

                int h = options.outHeight;
                if (h == -1) {
                    PKLog.traceError(TAG, "Option invalid");
                    return null;
                }

                // Each axis gets its own factor, capped at 1 so images are never enlarged. For
                // example, 4000x3000 with lenMax 1280 gives 0.32 and about 0.427.
                float wScale = lenMax >= w ? 1.0f : (float)lenMax / w;
                float hScale = lenMax >= h ? 1.0f : (float)lenMax / h;

                // A super-long image keeps the larger factor: 1000x8000 with lenMax 1280 gives
                // max(1.0, 0.16) = 1.0 and stays full size. Other images take the smaller factor
                // so both sides fit, so 4000x3000 becomes 1280x960.
                if (isSuperLong) {
                    scale = Math.max(wScale, hScale);
                } else {
                    scale = Math.min(wScale, hScale);
                }

                PKLog.traceInfo(TAG, StringUtils.concat("Src image：", String.valueOf(options.outWidth), "x",
                        String.valueOf(options.outHeight), ",", String.valueOf(options.format)));

                options.requestedWidth = (int) (options.outWidth * scale);
                options.requestedHeight = (int) (options.outHeight * scale);
            }

            options.inJustDecodeBounds = false;
            // The bounds pass consumed the stream, so it must support reset to its start. If it
            // does not, the IOException is caught below and null is returned.
            stream.reset();
            raw = BitmapsFactory.decodeStream(stream, options);
            if (raw != null) {
                raw.setDensity(1);
            }

            // Keeps the top region, starting at y 0, with height width * 16 / 9, then scales it to
            // fit lenMax. A 1000-wide bitmap gives a 1000x1777 region, which min(1.0, 1280/1777)
            // scales to about 720x1279.
            if (raw != null && isSuperLong && isCenterCrop){
                int w = raw.getWidth();
                int h = w * 16 / 9;
                // Returns the decoded bitmap unchanged when the computed region has no area.
                if (w <= 0 || h <= 0){
                    return  raw;
                }

                Bitmap temp = raw;
                try {
                    ret = Bitmap.createBitmap(raw, 0, 0, w, h);
                    // createBitmap may return the same object, so raw is recycled only when a new
                    // bitmap was made.
                    if (ret != raw && !raw.isRecycled()){
                        raw.recycle();
                    }

                    float wScale = lenMax >= w ? 1.0f : (float)lenMax / w;
                    float hScale = lenMax >= h ? 1.0f : (float)lenMax / h;
                    scale = Math.min(wScale, hScale);

                    raw = ret;
                    ret = Bitmap.createScaledBitmap(raw, (int)(w * scale), (int)(h * scale), true);
                    if (ret != raw && !raw.isRecycled()){
                        raw.recycle();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    ret = temp.isRecycled() ? null : temp;
                }
            } else {
                ret = raw;
            }

        } catch (IOException e){
            e.printStackTrace();
            PKLog.traceInfo(TAG, CommonUtils.getStackMsg(e));
            return null;
        }

        return ret;
    }


    /**
     * 解析图片文件，如超过长边，按最长边压缩到lenMax长度
     * 否则，原尺寸解析
     * @param filePath  文件路径
     * @param lenMax  压缩后最大边长
     * @return  返回解析的bitmap
     */
    public Bitmap decodeFile(final String filePath, final int lenMax){
        return decodeSampledFile(filePath, lenMax, false);
    }

    /**
     * 解析图片文件，如超过长边，按最长边压缩到lenMax长度
     * 否则，原尺寸解析
     * @param isCenterCrop 是否crop再resize
     */
    public Bitmap decodeSampledFile(final String filePath, final int lenMax, boolean isCenterCrop){
        if (TextUtils.isEmpty(filePath)){
            return null;
        }

        try {
            Bitmap ret = null;
            BitmapsFactory.Options options = new BitmapsFactory.Options();

            // Reads the bounds here only to classify the image as super long; decodeScaledFile
            // reads them again. A non-positive lenMax skips both reads and decodes at full size.
            if (lenMax > 0) {
                options.inJustDecodeBounds = true;
                BitmapsFactory.decodeFilePath(filePath, options);
                int w = options.outWidth;
                if (w == -1) {
                    return null;
                } else {
                    int h = options.outHeight;
                    if (h == -1) {
                        return null;
                    } else {
                        return decodeScaledFile(filePath, lenMax, BitmapUtil.isSuperLongImage(w, h), isCenterCrop);
                    }
                }
            } else {
                ret = decodeScaledFile(filePath, 0, false, isCenterCrop);
            }

            return ret;
        } catch (IOException e){
            PKLog.traceInfo(TAG, CommonUtils.getStackMsg(e));
        }

        return null;
    }

    /**
     * 解析图片文件，如超过长边，按最长边压缩到lenMax长度
     * 否则，原尺寸解析
     * @param filePath  文件路径
     * @param lenMax  压缩后最大边长
     * @param isSuperLong 是否超长图
     * @param isCenterCrop 是否crop再resize
     * @return  返回解析的bitmap
     */
    public Bitmap decodeScaledFile(final String filePath, final int lenMax, boolean isSuperLong, boolean isCenterCrop){
        if (TextUtils.isEmpty(filePath))
            return null;

        Bitmap ret = null;

        try {
            Bitmap raw = null;
            BitmapsFactory.Options options = new BitmapsFactory.Options();
            float scale = 1.0f;
            if (lenMax > 0) {
                options.inJustDecodeBounds = true;
                BitmapsFactory.decodeFilePath(filePath, options);
                int w = options.outWidth;
                if (w == -1) {
                    PKLog.traceError(TAG, "Option invalid");
                    return null;
                }

                int h = options.outHeight;
                if (h == -1) {
                    PKLog.traceError(TAG, "Option invalid");
                    return null;
                }

                float wScale = lenMax >= w ? 1.0f : (float)lenMax / w;
                float hScale = lenMax >= h ? 1.0f : (float)lenMax / h;

                if (isSuperLong) {
                    scale = Math.max(wScale, hScale);
                } else {
                    scale = Math.min(wScale, hScale);
                }

                PKLog.traceInfo(TAG, StringUtils.concat("Src image：", String.valueOf(options.outWidth), "x",
                        String.valueOf(options.outHeight), ",", String.valueOf(options.format)));

                // The EXIF orientation is stored on the options for the decode call below.
                int orientation = ImageUtils.readExifOrientation(new File(filePath));
                options.orientation = orientation;

                // Width and height swap for these orientations, so both requested sides are set to
                // lenMax rather than to the unrotated scaled size. Super-long images keep the
                // scaled size.
                if((orientation == ExifInterface.ORIENTATION_ROTATE_270 || orientation == ExifInterface.ORIENTATION_ROTATE_90
                || orientation == ExifInterface.ORIENTATION_TRANSPOSE || orientation == ExifInterface.ORIENTATION_TRANSVERSE) && !isSuperLong){
                    options.requestedWidth = lenMax;
                    options.requestedHeight = lenMax;
                } else {
                    options.requestedWidth = (int) (options.outWidth * scale);
                    options.requestedHeight = (int) (options.outHeight * scale);
                }
            }

            options.inJustDecodeBounds = false;
            raw = BitmapsFactory.decodeFilePath(filePath, options);
            if (raw != null) {
                raw.setDensity(1);
            }

            // Same top-region crop and rescale as decodeScaledStream; the worked example there
            // applies here too.
            if (raw != null && isSuperLong && isCenterCrop){
                int w = raw.getWidth();
                int h = w * 16 / 9;
                if (w <= 0 || h <= 0){
                    return  raw;
                }

                Bitmap temp = raw;
                try {
                    ret = Bitmap.createBitmap(raw, 0, 0, w, h);
                    if (ret != raw && !raw.isRecycled()){
                        raw.recycle();
                    }

                    float wScale = lenMax >= w ? 1.0f : (float)lenMax / w;
                    float hScale = lenMax >= h ? 1.0f : (float)lenMax / h;
                    scale = Math.min(wScale, hScale);

                    raw = ret;
                    ret = Bitmap.createScaledBitmap(raw, (int)(w * scale), (int)(h * scale), true);
                    if (ret != raw && !raw.isRecycled()){
                        raw.recycle();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                    ret = temp.isRecycled() ? null : temp;
                }
            } else {
                ret = raw;
            }

        } catch (IOException e){
            e.printStackTrace();
            PKLog.traceInfo(TAG, CommonUtils.getStackMsg(e));
            return null;
        }

        return ret;
    }

    /** 按照目标最大长度和质量进行压缩 **/
    public File compressFileScaled(final String url, int maxLen, float quality){
        if(TextUtils.isEmpty(url)){
            return null;
        }

        if(!isValidRatio(quality)){
            quality = 1.0f;
        }

        // Quality travels on the task's aspect ratio field. compressWithRatio reads it back, uses
        // maxLen as the longest-side limit, and returns null for maxLen <= 0.
        ImageItem2 task = new ImageItem2(url);
        try {
            task.url = buildCachePath(url);
            task.flagged = true;
            task.aspectRatio = quality;

            return compressToMaxSize(task, maxLen);
        } finally {
            if(null != task.image && !task.image.isRecycled()){
                task.image.recycle();
                task.image = null;
            }
        }
    }

    /**
     * 从uri读取图片，按maxLen缩放解析为bitmap
     * @param uri 需要读取压缩的uri
     * @param maxLen 最大边长
     * @param isCenterCrop 是否crop再resize
     */
    public final Bitmap decodeUri(final Uri uri, final int maxLen, boolean isCenterCrop){
        if (uri == null || TextUtils.isEmpty(uri.toString())){
            return null;
        }

        InputStreamAdapter inStream = null;
        Bitmap ret = null;
        try {
            inStream = new UriInputStreamAdapter(uri);
            BitmapsFactory.Options options = new BitmapsFactory.Options();

            // Bounds are read from one opened stream only to detect a super-long image.
            // decodeScaledStream then runs its own bounds pass on the stream returned by another
            // open call.
            if (maxLen > 0) {
                options.inJustDecodeBounds = true;
                BitmapsFactory.decodeStream(inStream.open(), options);
                int w = options.outWidth;
                if (w == -1){
                    return null;
                }
                int h = options.outHeight;
                if (h == -1){
                    return null;
                }

                inStream.open();
                ret = decodeScaledStream(inStream.open(), maxLen, BitmapUtil.isSuperLongImage(w, h), isCenterCrop);
            } else {
                ret = decodeScaledStream(inStream.open(), 0, false, isCenterCrop);
            }
        } catch (IOException e){
            PKLog.traceInfo(TAG, CommonUtils.getStackMsg(e));
        } finally {
            // The adapter is closed on every exit, including the early null returns inside the
            // try.
            if (inStream != null){
                inStream.close();
            }
        }

        return ret;
    }

    /** 决定是否尝试入队 **/
    public final void enqueueFile(final String url, float quality){
        // An empty url skips straight to the wake-up step below, which can still restart
        // processing for items already queued.
        if (!TextUtils.isEmpty(url)) {
            // Be processed, just return
            if (resultCache.containsKey(url)) {
                ImageItem2 task = resultCache.get(url);
                if (task != null && !TextUtils.isEmpty(task.getUrl())) {
                    // Check whether the file exist
                    if (isFileValid(new File(task.getUrl()))) {
                        // 直接返回
                        postResultEvent(url, task.getUrl(), CompressEventType.COMPLETED);
                        return;
                    } else {
                        PKLog.traceInfo(TAG, StringUtils.concat("Compress file no exist ", url));
                    }
                }
            }

            // The network type is refreshed first because it becomes part of the cache file name
            // built next.
            updateNetworkType();
            CompressType type = getCompressTypeForPath(url);
            boolean isNeedCompress = type != CompressType.COMPRESS_NONE;
            String targetPath = isNeedCompress? buildCachePath(url) : url;
            if(TextUtils.isEmpty(targetPath)){
                postResultEvent(url, targetPath, CompressEventType.FAIL);
                return;
            }

            // File now in cache, then return as result instead of compress one.
            if(isFileValid(new File(targetPath))) {
                PKLog.traceInfo(TAG, "Compress file has exist:".concat(PKLog.shortenForMediaSuffix(targetPath)));
                ImageItem2 task = new ImageItem2(url, targetPath, quality);
                task.flagged = isNeedCompress;
                // Cache the map and report the result
                resultCache.put(url, task);
                postResultEvent(url, targetPath, CompressEventType.COMPLETED);
                return;
            }


            // Classification and file checks run outside the lock. Only the queue check and offer
            // are serialized with processQueue's poll and with cancel.
            synchronized (LOCK) {
                // Not the ready one, put it to CompressQueue
                QueueItem item = new QueueItem();
                item.task = new ImageItem2(url, targetPath, quality);
                item.task.flagged = isNeedCompress;
                item.compressType = type;
                if (pendingQueue.contains(item)) {
                    PKLog.traceInfo(TAG, "The image is waiting compress:".concat(PKLog.shortenForMediaSuffix(url)));
                    return;
                }
                if (!pendingQueue.offer(item)) {
                    postResultEvent(url, targetPath, CompressEventType.FAIL);
                    return;
                }
                PKLog.traceInfo(TAG, "Add to queue:".concat(PKLog.shortenForMediaSuffix(url)));
            }
        }

        // Notify the compress process to run
        isStopped = false;
        if (!isCompressing && !pendingQueue.isEmpty()) {
            AndTools.createTask(TAG, 1, Priority.HIGH).start(compressRunnable);
        }
    }

    /**
     * One shared runnable serves every start from both enqueue paths.
     */
    public Runnable compressRunnable = new Runnable() {
        @Override
        public void run() {
            processQueue();
        }
    };

    /** 决定是否尝试入队 **/
    public final void enqueueUri(final Uri uri, float quality){
        if(null != uri && !TextUtils.isEmpty(uri.toString())){
            if (resultCache.containsKey(uri.toString())) {
                ImageItem2 task = resultCache.get(uri.toString());
                if (task != null && !TextUtils.isEmpty(task.getUrl())) {
                    // Check whether the file exist
                    if (isFileValid(new File(task.getUrl()))) {
                        // 直接返回
                        postResultEvent(uri.toString(), task.getUrl(), CompressEventType.COMPLETED);
                        return;
                    } else {
                        PKLog.traceInfo(TAG, StringUtils.concat("Compress file no exist ", uri.toString()));
                    }
                }
            }

            updateNetworkType();
            // Classification reads size and type through MediaStoreUtils instead of using the file
            // length and extension.
            CompressType type = getCompressTypeForUri(uri);
            boolean isNeedCompress = type != CompressType.COMPRESS_NONE;
            String targetPath = resolveUrl(uri, isNeedCompress);
            if(TextUtils.isEmpty(targetPath)){
                postResultEvent(uri.toString(), targetPath, CompressEventType.FAIL);
                return;
            }

            // File now in cache, then return as result instead of compress one.
            if(isFileValid(new File(targetPath))) {
                PKLog.traceInfo(TAG, "Compress file has exist:".concat(PKLog.shortenForMediaSuffix(targetPath)));
                ImageItem2 task = new ImageItem2(uri.toString(), targetPath, quality);
                task.flagged = isNeedCompress;
                // Cache the map and report the result
                resultCache.put(uri.toString(), task);
                cacheCompressedResult(uri.toString(), task);
                postResultEvent(uri.toString(), targetPath, CompressEventType.COMPLETED);
                return;
            }

            synchronized (LOCK) {
                // Not the ready one, put it to CompressQueue
                QueueItem item = new QueueItem();
                item.task = new ImageItem2(uri.toString(), targetPath, quality);
                item.task.flagged = isNeedCompress;
                item.compressType = type;
                if (pendingQueue.contains(item)) {
                    PKLog.traceFormat(TAG, "The image is waiting compress:".concat(PKLog.shortenForMediaSuffix(uri.toString())), " localUrl:");
                    return;
                }
                if (!pendingQueue.offer(item)) {
                    postResultEvent(uri.toString(), targetPath, CompressEventType.FAIL);
                    return;
                }
                PKLog.traceFormat(TAG, "Add to queue:".concat(PKLog.shortenForMediaSuffix(uri.toString())), " localUrl:");
            }
        }

        // Notify the compress process to run
        isStopped = false;
        if (!isCompressing && !pendingQueue.isEmpty()) {
            AndTools.createTask(TAG, 1, Priority.HIGH).start(compressRunnable);
        }
    }

    @Deprecated
    public File compressWithContext(Context context, String url, int maxLen, float compress) {
        Bitmap bitMap = decodeFile(url, maxLen);

        if(null == bitMap) {
            return null;
        }

        ByteArrayOutputStream bos = null;

        String targetPath = getCacheDirectory();
        try {
            bos = new ByteArrayOutputStream();
            // compress 0.7 gives 70.0, floored to 70 for both encodes.
            double quality = 100.0f * compress;
            // compress for the first time to WEBP
            bitMap.compress(Bitmap.CompressFormat.WEBP, (int)Math.floor(quality), bos);
            MessageSenderImpl.timer.addSplit("compress 1 "+compress+" "+bos.size());

            FileUtil.writeToFile(bos.toByteArray(), new File(targetPath, ""), false);
            File targetFile = new File(targetPath, "");
            MessageSenderImpl.timer.addSplit("writeBitmap " + targetFile.length() + "bitmap " + bitMap.getWidth() + "x" + bitMap.getHeight());
            PKLog.debug("photokit", "大小：" + bitMap.getWidth() + "x" + bitMap.getHeight() + " size=" + bos.size());

            BitmapsFactory.Options options = new BitmapsFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapsFactory.decodeFilePath(targetFile.getAbsolutePath(),options);
            PKLog.debug(TAG, options.outWidth+"x"+options.outHeight+" "+options.format);

            // then compress to JPEG
            bos.reset();
            bitMap.compress(Bitmap.CompressFormat.JPEG, (int) Math.floor(quality), bos);
            MessageSenderImpl.timer.addSplit("compress 1 "+compress+" "+bos.size());

            boolean isOk = FileUtil.writeToFile(bos.toByteArray(), new File(targetPath, ""), false);
            File jpegFile = new File(targetPath, "");
            MessageSenderImpl.timer.addSplit("writeBitmap " + jpegFile.length() + "bitmap " + bitMap.getWidth() + "x" + bitMap.getHeight());
            PKLog.debug("photokit", "大小：" + bitMap.getWidth() + "x" + bitMap.getHeight() + " size=" + bos.size());

            BitmapsFactory.decodeFilePath(jpegFile.getAbsolutePath(),options);
            PKLog.debug(TAG, options.outWidth+"x"+options.outHeight+" "+options.format);

            return isOk ? targetFile : null;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                BitmapsFactory.recycleBitmap(bitMap);
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    public void processQueue() {
        synchronized (LOCK) {
            isCompressing = true;
        }

        // isStopped is checked before each item, so tryToStop ends the loop after the current
        // compression finishes.
        while (!isStopped && !pendingQueue.isEmpty()) {
            ImageItem2 task = null;
            CompressType type = CompressType.COMPRESS_NONE;

            // Get next item
            synchronized (LOCK) {
                // The emptiness test above is outside LOCK, so a concurrent cancel or tryToStop
                // can empty the queue first; a null poll then ends the loop.
                QueueItem item = pendingQueue.poll();
                if (item == null) {
                    break;
                }
                task = item.task;
                type = item.compressType;
            }

            postResultEvent(task.getKey(), null, CompressEventType.START);

            // Compress the file
            File result = null;
            // OutOfMemoryError and every other Throwable are caught, so one bad image fails on its
            // own and the loop continues.
            try {
                result = compressByType(task, type);
            } catch (OutOfMemoryError e){
                e.printStackTrace();
                PKLog.traceError(TAG, "doCompress: OutOfMemoryError: url: " + task.getKey() + ", " + e.getMessage());
            } catch (Throwable t){
                t.printStackTrace();
                PKLog.traceError(TAG, "doCompress: url: " + task.getKey() + ", " + t.getMessage());
            } finally {
                // Releasing the task's bitmap depends on a runtime switch. When it is off, the
                // bitmap stays on the task, which is then stored in resultCache on success.
                if ((task.getImage() != null) && GaeaSwitchUtils.isRecycleBitmapEnabled()){
                    Bitmap tmp = task.getImage();
                    task.setImage(null);
                    if (tmp != null && !tmp.isRecycled()){
                        tmp.recycle();
                    }
                }
            }

            // Get the result, then return
            if(null != result) {
                // The task may carry the fallback url if the cache directory write failed, so the
                // cache and the event hold the path actually written.
                resultCache.put(task.getKey(), task);
                cacheCompressedResult(task.getKey(), task);
                postCompressEvent(task, CompressEventType.COMPLETED);
            }
            else {
                postResultEvent(task.getKey(), null, CompressEventType.FAIL);
            }
        }

        synchronized (LOCK) {
            isCompressing = false;
        }
    }

    /**
     * Maps a source path to a file in the compress cache directory: the name without extension, an
     * underscore, the Base64 of networkType, then the original extension. .heic and .heif become
     * .jpeg, since compressInternal writes JPEG unless the source is PNG. For example,
     * /x/IMG_1.HEIC becomes <cache>/<toFileName(IMG_1)>_<base64>.jpeg. The same source compressed
     * under different network types therefore gets different files.
     */
    public final String buildCachePath(String originPath){
        if (TextUtils.isEmpty(originPath)){
            return null;
        }

        int index = originPath.lastIndexOf(File.separator);
        String cacheDir = getCacheDirectory();
        String suffix = "";
        String fileName = "";
        // A path without any separator keeps an empty name and suffix, so only the underscore and
        // network part remain in the file name.
        if (index >= 0){
            fileName = originPath.substring(index + 1);
            index = fileName.lastIndexOf(DOT);
            if (index >= 0){
                suffix = fileName.substring(index);
                fileName = fileName.substring(0, index);
            }
        }

        String temp = suffix.toLowerCase();
        if(".heic".equals(temp) || ".heif".equals(temp)){
            suffix = ".jpeg";
        }

        // networkType must be set before its bytes are taken; an empty value triggers a refresh.
        if (TextUtils.isEmpty(networkType)){
            updateNetworkType();
        }

        String name = FileUtil.toFileName(fileName);

        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        sb.append(cacheDir).append(File.separator).append(name).append(UNDERSCORE).append(Base64.encode(networkType.getBytes(), Base64.DEFAULT)).append(suffix);
        return sb.toString();
    }


    /**
     * Resolves the Uri to a local cache file through MediaStoreUtils and derives the compress path
     * from that file. It records the Uri-to-file mapping in urlCache when a path was produced. An
     * IOException or an unresolved file gives null.
     */
    public final String resolveUriCachePath(Uri uri) {
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            return null;
        }

        try {
            File file = MediaStoreUtils.getCacheFileFromUriPath(uri, null);
            if (file != null) {
                String resultPath = buildCachePath(file.getAbsolutePath());
                if (!TextUtils.isEmpty(resultPath)) {
                    urlCache.put(uri.toString(), file.getAbsolutePath());
                }
                PKLog.traceInfo(TAG, "uri:" + uri + " => CacheFileFromUriPath: => path:" + file.getAbsolutePath());
                return resultPath;
            }

        } catch (IOException e) {
            PKLog.traceInfo(TAG, "uri:" + uri + " => generateKeyOpt error:" + Log.getStackTraceString(e));
            return null;
        }

        return null;
    }

    /**
     * Joins the app storage directory with an image_compress subfolder, recomputed on each call.
     */
    public final String getCacheDirectory(){
        return KeyBuilder.join(new StringBuilder().append(FileUtil.getStorageDir(Doraemon.getContext()).getAbsolutePath()), File.separator, "image_compress");
    }

    /**
     * Files at or below the small size, or typed gif, pass through. Otherwise a bounds decode
     * decides: huge-area or super-long images get HD, files above the medium size get
     * QUALITY_PIXEL, and the rest get QUALITY. Unreadable bounds leave NONE, so such images are
     * passed through rather than failing.
     */
    public final CompressType getCompressTypeForUri(Uri source) {

        if ((source == null) || TextUtils.isEmpty(source.toString())){
            return CompressType.COMPRESS_NONE;
        }

        CompressType result = CompressType.COMPRESS_NONE;
        long fileSize = MediaStoreUtils.getFileSize(source);
        String fileType = MediaStoreUtils.getImageType(source);

        if (fileSize <= settings.getSmallFileSize() || "gif".equals(fileType)) {
            return CompressType.COMPRESS_NONE;
        } else {
            BitmapsFactory.Options options = new BitmapsFactory.Options();
            options.inJustDecodeBounds = true;
            InputStreamAdapter in = null;

            try {
                in = new UriInputStreamAdapter(source);
                BitmapsFactory.decodeStream(in.open(), options);
            } catch (IOException e) {
                e.printStackTrace();
                PKLog.traceInfo(TAG, "Get img info err:" + e.getMessage());
            } finally {
                if (in != null){
                    in.close();
                }
            }

            if(-1 != options.outWidth && -1 != options.outHeight ) {
                ChatMsgImageCalculator.Size imgSize = new ChatMsgImageCalculator.Size(options.outWidth, options.outHeight);
                // 极值和超大类型采用HD
                if(ImageUtils.isHugeArea(imgSize.getWidth(), imgSize.getHeight()) || ImageUtils.isSuperLongImage(imgSize.getWidth(), imgSize.getHeight())) {
                    result = CompressType.COMPRESS_HD_QUALITY_PIXEL;
                }else{
                    if (fileSize > settings.getMediumFileSize()) {
                        result = CompressType.COMPRESS_QUALITY_PIXEL;
                    } else {
                        result = CompressType.COMPRESS_QUALITY;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Same decision as getCompressTypeForUri, with one difference. When the format detector switch
     * is on, a HEIF file is never skipped for being small, so small HEIF files are still
     * re-encoded. When the switch is off, the extension decides.
     */
    public final CompressType getCompressTypeForPath(String url){
        if (TextUtils.isEmpty(url)){
            return CompressType.COMPRESS_NONE;
        }

        // File.length() is 0 for a missing file, which falls under the small-size pass-through.
        long fileSize = new File(url).length();
        if(GaeaSwitchUtils.isImageFormatDetectEnabled()){
            ImageFormat format = ImageFormatDetector.detectFormatFromUri(url);
            if((fileSize <= settings.getSmallFileSize() && format != ImageFormat.HEIF) || format == ImageFormat.GIF){
                return CompressType.COMPRESS_NONE;
            }
        }else{
            String fileType = FileUtil.getExtensionName(url);
            if (fileSize <= settings.getSmallFileSize() || "gif".equals(fileType)) {
                return CompressType.COMPRESS_NONE;
            }
        }

        BitmapsFactory.Options options = new BitmapsFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            BitmapsFactory.decodeFilePath(url, options);
        } catch (IOException e) {
            e.printStackTrace();
            PKLog.traceInfo(TAG, "Get img info err:" + e.getMessage());
        }

        CompressType result = CompressType.COMPRESS_NONE;
        if(-1 != options.outWidth && -1 != options.outHeight ) {
            ChatMsgImageCalculator.Size imgSize = new ChatMsgImageCalculator.Size(options.outWidth, options.outHeight);
            // 极值和超大类型采用HD
            if(ImageUtils.isHugeArea(imgSize.getWidth(), imgSize.getHeight()) || ImageUtils.isSuperLongImage(imgSize.getWidth(), imgSize.getHeight())) {
                result = CompressType.COMPRESS_HD_QUALITY_PIXEL;
            }else{
                if (fileSize > settings.getMediumFileSize()) {
                    result = CompressType.COMPRESS_QUALITY_PIXEL;
                } else {
                    result = CompressType.COMPRESS_QUALITY;
                }
            }
        }

        return result;
    }

    /**
     * Builds one result per resultCache entry in insertion order, each holding the output url, the
     * original key and whether compression was applied.
     */
    public ArrayList<PhotoPickResult> getPickResults(List<String> paths){
        ArrayList<PhotoPickResult> results = new ArrayList<PhotoPickResult>();
        if (!resultCache.isEmpty()) {
            Iterator<Map.Entry<String, ImageItem2>> iter = resultCache.entrySet().iterator();
            Map.Entry<String, ImageItem2> entry;
            while (iter.hasNext()) {
                PhotoPickResult result = new PhotoPickResult();
                entry = iter.next();
                result.url = entry.getValue().getUrl();
                result.originUrl = entry.getValue().getKey();
                result.isCompressed = entry.getValue().isFlagged();
                results.add(result);
            }
        }
        return results;
    }

    /**
     * Returns output paths only for entries whose original key is in paths and whose output url is
     * non-empty. The order follows resultCache, not paths.
     */
    public ArrayList<String> getCompressedPaths(List<String> paths){
        ArrayList<String> results = new ArrayList<String>();
        if (!resultCache.isEmpty()) {
            ImageItem2 item;
            for (Map.Entry<String, ImageItem2> entry : resultCache.entrySet()) {
                item = entry.getValue();
                if (null == item) {
                    continue;
                }

                String compressed = item.getUrl();
                String path = item.getKey();
                boolean isValid = !TextUtils.isEmpty(compressed) && paths.contains(path);
                if (isValid) {
                    results.add(compressed);
                }
            }
        }
        return results;
    }

    /**
     * Content Uris and file paths go to separate enqueue methods. With the async switch on, even
     * the cache checks and classification run on a background task at immediate priority, and the
     * caller returns at once.
     */
    @Override
    public void putFloat(final String url, final float quality) {

        if (GaeaSwitchUtils.isAsyncEnqueueEnabled()) {
            AndTools.createTask(TAG, 3, Priority.IMMEDIATE).start(new Runnable() {
                @Override
                public void run() {
                    if (MediaStoreUtils.isContentUri(url)) {
                        enqueueUri(Uri.parse(url), quality);
                    } else {
                        enqueueFile(url, quality);
                    }
                }
            });
        } else {
            if (MediaStoreUtils.isContentUri(url)) {
                enqueueUri(Uri.parse(url), quality);
            } else {
                enqueueFile(url, quality);
            }
        }
    }

    public final CompressParams getDefaultParams(float ratio){
        return getParams(ratio, CompressType.COMPRESS_QUALITY_PIXEL);
    }

    /**
     * Returns the live cache map, so changes made by the caller affect later cache hits.
     */
    @Override
    public Map<String, ImageItem2> getAll() {
        return resultCache;
    }

    /**
     * Returns a new CompressParams on each call, so callers on different threads never share
     * one. A ratio in (0, 1] becomes the quality. Otherwise "3g" uses the low ratio and the max
     * width, and any other network type uses the high ratio and the max height.
     */
    public final CompressParams getParams(float ratio, CompressType type){
        CompressParams params = new CompressParams();

        // COMPRESS_NONE returns the params unfilled, holding zeros.
        if((type == CompressType.COMPRESS_NONE)){
            return params;
        }

        if ("3g".equals(networkType)) {
            if(isValidRatio(ratio)) {
                params.quality = ratio;
            }
            else{
                params.quality = settings.getLowQualityRatio();
            }
            params.maxPixel = settings.getMaxWidth();
        } else {
            if(isValidRatio(ratio)) {
                params.quality = ratio;
            }
            else{
                params.quality = settings.getHighQualityRatio();
            }
            params.maxPixel = settings.getMaxHeight();
        }

        // The type adjusts only the side limit. QUALITY sets -1, which decodeSampledFile treats as
        // no scaling and isValidParams would reject. HD replaces the limit with the thumbnail
        // size.
        if(type == CompressType.COMPRESS_QUALITY){
            params.maxPixel = -1;
        } else if(type == CompressType.COMPRESS_HD_QUALITY_PIXEL) {
            params.maxPixel = settings.getThumbnailSize();
        }

        return params;
    }

    /**
     * Routes through putFloat with quality -1, outside the valid ratio range, so any compression
     * it triggers falls back to the settings ratios. A cached valid result is simply reposted as
     * COMPLETED.
     */
    @Override
    public void remove(String url) {
        putFloat(url, -1);
    }

    public final CompressSettings createSettings(){
        return  new CompressSettings();
    }

    /**
     * 通过封装的uri获取key
     */
    @Override
    public String toLocalPath(Uri uri) {
        // With cacheEnabled, the Uri is resolved to a real file first; otherwise the name comes
        // from MediaStoreUtils.getFileName.
        if (uri == null || TextUtils.isEmpty(uri.toString())) {
            return null;
        }

        if(cacheEnabled){
            return resolveUriCachePath(uri);
        }

        String cacheDir = getCacheDirectory();
        int index;
        String fileName = MediaStoreUtils.getFileName(uri);
        String suffix = "";
        // Unlike buildCachePath, fileName is not trimmed here. The full name, extension included,
        // goes to toFileName, and the extension is appended again after the network part.
        if (!TextUtils.isEmpty(fileName)) {
            index = fileName.lastIndexOf(DOT);
            if (index >= 0) {
                suffix = fileName.substring(index);
            }
        }

        String temp = suffix.toLowerCase();
        if(".heic".equals(temp) || ".heif".equals(temp)){
            suffix = ".jpeg";
        }

        if (TextUtils.isEmpty(networkType)) {
            updateNetworkType();
        }

        String name = FileUtil.toFileName(fileName);
        DDStringBuilder sb = DDStringBuilderProxy.getDDStringBuilder();
        sb.append(cacheDir).append(File.separator).append(name).append(UNDERSCORE).append(Base64.encode(networkType.getBytes(), Base64.DEFAULT)).append(suffix);
        return sb.toString();
    }

    /**
     * Lowers the high ratio by an amount that grows with how far size exceeds the maximum, capped
     * at the low ratio. With high 0.9, low 0.5, max 200000 and size 300000, the amount is 100000 *
     * 0.5 / 200000 = 0.25, giving 0.65. From size 400000 upward the cap holds the result at 0.4.
     */
    public float calcCompressRatio(long size) {
        final float start = settings.getHighQualityRatio();
        final float end = settings.getLowQualityRatio();
        final int range = settings.getMaxFileSize();
        return start - Math.min(end, (size - range) * end / range );
    }

    public CompressSettings getSettings() {
        return settings;
    }


    /**
     * Creates the CompressEvent on the main thread with the task itself, so it carries the task's
     * final url and flag; the event object is not stored here.
     */
    public final void postCompressEvent(final ImageItem2 task, final CompressEventType eventType){
        MainThreadHandler.getInstance().post(new Runnable(){
            @Override
            public void run() {
                PKLog.traceInfo(TAG, "Post event type:" + eventType + " " + PKLog.shortenForMediaSuffix(task.getKey()) + "->" + PKLog.shortenForMediaSuffix(task.getUrl()));
                new CompressEvent(task, eventType);
            }
        });
    }

    /**
     * FAIL is reported on the caller's thread before the event is posted. The posted event carries
     * a new item holding only key and url, and processQueue passes a null url for START and FAIL.
     */
    public final void postResultEvent(final String key, final String url, final CompressEventType type){
        if(CompressEventType.FAIL == type) {
            reportCompressFailure(key, url);
        }

        MainThreadHandler.getInstance().post(new Runnable(){
            @Override
            public void run() {
                PKLog.traceInfo(getTag(), "Post event type:" + String.valueOf(type) + " " + PKLog.shortenForMediaSuffix(key) + "->" + PKLog.shortenForMediaSuffix(url));

                ImageItem2 item = new ImageItem2(key, url);
                new CompressEvent(item, type);
            }
        });

    }

    /**
     * Removes the first queued item whose key equals url and posts CANCEL. It returns false for an
     * empty url, for an item already polled by processQueue, and for one never queued. A
     * compression already running is not interrupted.
     */
    public boolean cancel(String url){
        if(TextUtils.isEmpty(url)){
            return false;
        }

        // The request item has a null url, so the CANCEL event carries only the key.
        ImageItem2 request = new ImageItem2(url, null);

        synchronized (LOCK) {
            QueueItem found = null;
            for (QueueItem item : pendingQueue) {
                if (item != null && item.task != null && url.equals(item.task.getKey())) {
                    found = item;
                    break;
                }
            }
            if(found == null || !pendingQueue.remove(found)){
                return false;
            }

            postCompressEvent(request, CompressEventType.CANCEL);
        }

        return true;
    }

    /**
     * 判断是否需要进行压缩
     *
     * @param path   Local file url
     */
    public final boolean isOversizedImage(String path) {
        File file = new File(path);
        String fileType = FileUtil.getExtensionName(path);
        long fileSize = file.length();
        if (fileSize <= 0) {
            return false;
        }

        if ("gif".equals(fileType)) {
            return false;
        }

        boolean ret = false;
        if (fileSize > settings.getSmallFileSize()) {
            BitmapsFactory.Options options = new BitmapsFactory.Options();
            options.inJustDecodeBounds = true;
            try {
                BitmapsFactory.decodeFilePath(path, options);
            } catch (IOException e) {
                e.printStackTrace();
                PKLog.traceInfo(TAG, "Get img info err:" + e.getMessage());
            }

            if (options.outWidth != -1 && options.outHeight != -1) {
                PKLog.traceFormat(TAG, StringUtils4.concat(path," size %d %d:"),options.outWidth,options.outHeight);
                boolean isScaled = options.outHeight <= options.outWidth * 2
                        && options.outWidth <= options.outHeight * 2;
                if (!isScaled) {
                    ChatMsgImageCalculator.Size s = new ChatMsgImageCalculator.Size(options.outWidth, options.outHeight);
                    ret = ImageUtils.isSizeOverLimit(fileSize, s);
                } else {
                    ret = true;
                }
            }
        }

        return ret;
    }

    /**
     * Compares the second value from MemoryUtil.getHeapDalvik against the maximum heap shifted
     * into kilobytes. Above 0.7, it posts a request to the UI thread to drop half of the image
     * memory cache, and the posted work is not awaited.
     */
    public final void trimMemoryIfNeeded(){
        long total = Runtime.getRuntime().maxMemory() >> 10;
        long[] datas = MemoryUtil.getHeapDalvik();
        PKLog.warn(TAG, total + " " + (datas[1] >> 10) + " "+ (datas[1] / total));
        if((double) datas[1] / total > 0.7){
            // clear 50% of the image memory cache
            CallbackUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ImageMagician magician = (ImageMagician)Doraemon.getArtifact("IMAGE");
                    magician.clearMemoryCache(0.5f);
                }
            });
        }
    }

    /**
     * Keeps the file name and moves it into the app's internal cache dir, so
     * /x/image_compress/a_b.jpg becomes <cacheDir>/a_b.jpg. A path without a separator is returned
     * unchanged.
     */
    public final String getFallbackPath(String primary){
        if(TextUtils.isEmpty(primary)){
            return null;
        }

        String ret = primary;
        int index = primary.lastIndexOf(File.separator);
        if (index >= 0){
            String name = primary.substring(index + 1);
            ret = new File(Doraemon.getContext().getCacheDir(), name).getAbsolutePath();
        }

        return ret;
    }

    public File compressToMaxSize(final ImageItem2 task, final int len) {
        return compressWithRatio(task, len, false);
    }

    /**
     * Same as tryToStop(true); with the cache switch off, this also resets every cached item.
     */
    public void stop() {
        tryToStop(true);
    }

    /**
     * Rejects a null task, an empty key and len <= 0 before any decoding. It uses the task's
     * aspect ratio as quality, replacing an invalid one with 1.0.
     */
    public File compressWithRatio(final ImageItem2 task, final int len, boolean isCenterCrop) {
        if (task == null || TextUtils.isEmpty(task.getKey()) || len <= 0) {
            return null;
        }

        float quality = task.getAspectRatio();
        if (!isValidRatio(quality)) {
            quality = 1f;
        }

        CompressParams params = new CompressParams();
        params.maxPixel = len;
        params.quality = quality;

        return compressInternal(task, params, isCenterCrop);
    }

    /**
     * 停止压缩
     */
    public void tryToStop(boolean clear){
        isStopped = true;
        synchronized (LOCK){
            pendingQueue.clear();
        }
        if(GaeaSwitchUtils.isTryToStopFixEnabled()){
            //fix try to stop cause send img fail
            resultCache.clear();
            PKLog.traceInfo(TAG, "tryToStop->success with fixTryToStopCauseSendImgFail");
            if (resultCache.size() > 20 && GaeaSwitchUtils.isClearCacheEnabled()){
                PKLog.traceInfo(TAG, "tryToStop->clear cache,mCompressResults size:" + resultCache.size());
                Iterator<Map.Entry<String, ImageItem2>> iter = resultCache.entrySet().iterator();
                while(iter.hasNext()){
                    iter.remove();
                    if (resultCache.size() <= 20){
                        break;
                    }
                }
            }
        } else {
            // With clear set, every entry is reset and then removed. Without it, resultCache is
            // trimmed to 9 entries from the oldest, since it is a LinkedHashMap in insertion
            // order, and each removed item is reset.
            ImageItem2 result = null;
            Iterator<Map.Entry<String, ImageItem2>> iter = resultCache.entrySet().iterator();
            try {
                if(clear){
                    // clear all
                    while(iter.hasNext()){
                        result = iter.next().getValue();
                        if(result != null){
                            result.reset();
                        }
                    }
                    resultCache.clear();
                } else {
                    if (resultCache.size() > 9) {
                        while(iter.hasNext()){
                            result = iter.next().getValue();
                            if(result != null){
                                result.reset();
                            }
                            iter.remove();
                            if (resultCache.size() <= 9) {
                                break;
                            }
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }


        PKLog.traceInfo(TAG, "tryToStop->success");
    }

    public final File compressWithParams(final ImageItem2 input, CompressParams param) {
        return compressInternal(input, param, false);
    }

    /**
     * Central file-writing routine for compressByType and compressWithRatio. It decodes scaled to
     * param.maxPixel, encodes JPEG or PNG, retries once at lower quality when needed, and writes
     * atomically to the task url. The decoded bitmap is handed to the task with setImage after a
     * write attempt and on an empty encode, and callers release it.
     */
    public final File compressInternal(final ImageItem2 input, CompressParams param, boolean isCenterCrop) {
        if (input == null
                || TextUtils.isEmpty(input.getKey())
                || param == null) {
            return null;
        }

        File file = null;
        String orig = input.getKey();
        Bitmap raw = null;
        boolean isSUri = MediaStoreUtils.isContentUri(orig);
        String name = null;
        if (isSUri) {
            Uri uri = Uri.parse(orig);
            name = MediaStoreUtils.getFileName(uri);
            raw = decodeUri(uri, param.maxPixel, isCenterCrop);
        } else {
            name = new File(orig).getName();
            raw = decodeSampledFile(orig, param.maxPixel, isCenterCrop);
        }

        if (raw == null) {
            return null;
        }

        // PNG is chosen from the lowercase .png suffix of the file name.
        boolean isPng = name.endsWith(".png");

        // On API 27, and only when needsFormatCheck is set, the real format from a bounds decode
        // overrides the name for local files; a null format keeps the name-based choice.
        if(!isSUri && needsFormatCheck && Build.VERSION.SDK_INT == ANDROID_O_MR1_SDK){
            ImageFormat format = getImageFormat(orig);
            if(null != format){
                isPng = format == ImageFormat.PNG;
            }
        }

        ByteArrayOutputStream bos = null;
        boolean isOk = false;

        try {
            bos = new ByteArrayOutputStream();
            compressBitmap(raw, bos, isPng, param.quality);
            int w = raw.getWidth();
            int h = raw.getHeight();
            PKLog.traceInfo(TAG, StringUtils.concat("Normal First compress:", String.valueOf(w), "x", String.valueOf(h), ", size = ", String.valueOf(bos.size())));

            // An empty encode result is reported to analytics and produces no file.
            if(0 == bos.size()){
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("originUrl", input.getKey());
                DoraemonUT.customEvent(null, "compress_write_file_error", map);
                input.setImage(raw);
                return null;
            }

            // The second pass needs a quality below 1.0; at exactly 1.0 a large output is written
            // as it is. For example, quality 0.8 with calcCompressRatio giving 0.65 re-encodes at
            // 0.52.
            if (isPartialRatio(param.quality) && bos.size() > settings.getMaxFileSize()) {
                float newQuality = calcCompressRatio(bos.size()) * param.quality;
                bos.reset();
                compressBitmap(raw, bos, isPng, newQuality);
                w = raw.getWidth();
                h = raw.getHeight();
                PKLog.traceInfo(TAG, StringUtils.concat("Normal Again compress:", String.valueOf(w), "x", String.valueOf(h), ", size = ", String.valueOf(bos.size())));

            }

            // On IOException the task's url is switched to the fallback before the retry, so later
            // cache entries and events use the path actually written. A failing retry throws to
            // the handler below.
            try {
                isOk = ImageUtils.writeStreamAtomically(input.getUrl(), bos);
            } catch (IOException e) {
                String fallback = getFallbackPath(input.getUrl());
                input.setUrl(fallback);
                isOk = ImageUtils.writeStreamAtomically(fallback, bos);
            }

            PKLog.traceInfo(TAG, "compressAndScale writeBitmap is ret=" + isOk);

            input.setImage(raw);
            file = isOk ? new File(input.getUrl()) : null;
        } catch (Throwable e) {
            e.printStackTrace();
            PKLog.traceInfo("photokit", CommonUtils.getStackMsg(e));
            file = null;
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return file;
    }

    /**
     * WEBP counterpart of compressInternal for plain file paths; it needs valid params, so
     * maxPixel must be positive. Unlike compressInternal, it retries whenever the first output is
     * too large, even at quality 1.0.
     */
    public final File compressAndWrite(final ImageItem2 task, CompressParams param) {
        if (task == null || param == null || !isValidParams(param)) {
            return null;
        }

        Bitmap raw = decodeFile(task.getKey(), param.maxPixel);
        if (raw == null) {
            return null;
        }

        int quality = (int) Math.floor(param.quality * 100);
        int newQuality;
        ByteArrayOutputStream bos = null;
        File file = null;
        boolean isOk = false;
        try {
            bos = new ByteArrayOutputStream();
            raw.compress(Bitmap.CompressFormat.WEBP, quality, bos);
            PKLog.debug("photokit", "1次压缩：" + raw.getWidth() + "x" + raw.getHeight() + " size=" + bos.size());

            if (bos.size() > settings.getMaxFileSize()) {
                newQuality = (int) Math.floor(calcCompressRatio(bos.size()) * param.quality * 100);
                bos.reset();
                raw.compress(Bitmap.CompressFormat.WEBP, newQuality, bos);
                PKLog.debug("photokit", "2次压缩：" + raw.getWidth() + "x" + raw.getHeight() + " size=" + bos.size());
            }

            try {
                isOk = ImageUtils.writeStreamAtomically(task.getUrl(), bos);
            } catch (IOException e) {
                String fallback = getFallbackPath(task.getUrl());
                task.setUrl(fallback);
                isOk = ImageUtils.writeStreamAtomically(fallback, bos);
            }
            task.setImage(raw);
            file = isOk? new File(task.getUrl()) : null;
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            try {
                if (bos != null) {
                    bos.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

        return file;
    }

    /**
     * Wraps compressStreamInternal without super-long handling or cropping.
     */
    public byte[] compressStream(final InputStream stream, int len, float quality){
        if(null == stream){
            return null;
        }

        CompressParams params = new CompressParams();
        params.maxPixel = len;
        params.quality = quality;
        return compressStreamInternal(stream, params, false, false);
    }

    /**
     * 支持超长图上传规则的压缩方案
     * @param isSuperLong 是否超长图
     * @param isCenterCrop 是否需要截断
     * @return 支持超长图上传规则的压缩方案，做了crop resize后再压缩
     */
    public byte[] compressStreamWithFlags(final InputStream stream, int len, float quality, boolean isSuperLong, boolean isCenterCrop){
        if (null == stream){
            return null;
        }

        CompressParams params = new CompressParams();
        params.maxPixel = len;
        params.quality = quality;
        return compressStreamInternal(stream, params, isSuperLong, isCenterCrop);
    }

    /**
     * 按默认规则压缩，可选择isSuperLong和isCenterCrop
     */
    public byte[] compressStreamDefault(final InputStream stream, int len, boolean isSuperLong, boolean isCenterCrop){
        if (null == stream){
            return null;
        }

        CompressParams params = new CompressParams();
        params.maxPixel = len;
        params.quality = 1.0f;
        return compressStreamInternal(stream, params, isSuperLong, isCenterCrop);
    }

    /**
     * Rejects invalid params before reading the stream, so len must be positive and quality within
     * (0, 1]. encodeBitmap recycles the decoded bitmap.
     */
    public final byte[] compressStreamInternal(final InputStream stream, CompressParams param, boolean isSuperLong, boolean isCenterCrop) {
        if (null == stream || !isValidParams(param)) {
            return null;
        }

        Bitmap raw = decodeScaledStream(stream, param.maxPixel, isSuperLong, isCenterCrop);
        return raw == null ? null : encodeBitmap(param, raw);
    }

    /**
     * 将文件按照长边最大值和质量进行压缩
     * @param filePath  压缩的文件
     * @param lenMax  最大边长
     * @param quality  输出质量
     * @return  返回图片转byte[]
     */
    public byte[] compressPathToBytes(final String filePath, int lenMax, float quality){
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        return compressPathToBytesWithFlags(filePath, lenMax, quality, false, false);
    }

    /**
     * 将文件按照长边最大值和质量进行压缩
     * 支持超长图标志位isSuperLong和crop切块标志位isCenterCrop
     * @param filePath  压缩的文件
     * @param lenMax  最大边长
     * @param quality  输出质量
     * @param isSuperLong  是否超长图切块
     * @param isCenterCrop  是否需要按中间切块输出image
     * @return 返回图片转byte[]
     */
    public byte[] compressPathToBytesWithFlags(final String filePath, int lenMax, float quality, boolean isSuperLong, boolean isCenterCrop){
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        CompressParams params = new CompressParams();
        params.maxPixel = lenMax;
        params.quality = quality;
        return compressPathInternal(filePath, params, isSuperLong, isCenterCrop);
    }

    /**
     * File-path twin of compressStreamInternal. decodeScaledFile additionally reads the EXIF
     * orientation into the decode options.
     */
    public final byte[] compressPathInternal(final String filePath, CompressParams param, boolean isSuperLong, boolean isCenterCrop) {
        if (TextUtils.isEmpty(filePath) || !isValidParams(param)) {
            return null;
        }

        Bitmap raw = decodeScaledFile(filePath, param.maxPixel, isSuperLong, isCenterCrop);
        return raw == null ? null : encodeBitmap(param, raw);
    }
}
