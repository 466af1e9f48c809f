/*
 * Runs text recognition through the OcrSDK obtained from CommonAIInterface for images identified
 * by a URL key, delivering every outcome on the UI thread. detectText works on a new background
 * thread: it initialises the SDK once if needed, answers from a shared recently-used result cache,
 * otherwise reads the image from the caller's ImageCacheProvider and re-encodes it into a file
 * under the app cache directory, as WebP or PNG depending on PhotoGrayUtils. The SDK then reads
 * that file's Uri, and the result is cached, timed and reported. initOcrSdk is synchronized and
 * guarded by initStarted, so init is attempted at most once per instance, and destroy only reaches
 * the SDK after an attempt.
 */
package com.alibaba.selrovel.photokit.ai.ocr;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.common.base.CommonAIInterface;
import com.alibaba.android.dingtalk.common.base.ocr.OcrSDK;
import com.alibaba.android.dingtalk.common.base.ocr.Text;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.usability.ZeroUsability;
import com.alibaba.doraemon.utils.CallbackUtils;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.selrovel.photokit.ai.util.ConvertUtil;
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;
import com.alibaba.android.dingtalkbase.tools.AndTools;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import android.annotation.NonNull;
import unnamed.ResultCallback;

public class ImageOcrSDKProxy {
    public static final String LOG_TAG = "ImageOcrSDKProxy";
    public static final String CACHE_DIR_NAME = "image_ocr_proxy";
    public static final String CACHE_FILE_NAME = "ocr_cache.png";

    /**
     * Upper bound for the raw input on the PNG path and for the written cache file on both paths;
     * the WebP path also uses it as the target when scaling down.
     */
    public static final int MAX_INPUT_SIZE = 10 * 1024 * 1024;
    /**
     * Inputs above this size are decoded at reduced dimensions on the WebP path.
     */
    public static final int MAX_ORIGINAL_SIZE = 16 * 1024 * 1024;
    public static final int MAX_CACHE_SIZE = 10;

    /**
     * The third constructor argument true makes the map access-ordered, so get moves an entry to
     * the end and removeEldestEntry drops the least recently used entry once there are more than
     * 10. The map is static and shared by all instances, and every access is wrapped in
     * synchronized(textCache), since in access order even get changes the map.
     */
    public static HashMap<String, Text> textCache = new LinkedHashMap<String, Text>(10, 0.8f, true) {
        @Override
        public boolean removeEldestEntry(Map.Entry<String, Text> eldest) {
            return size() > MAX_CACHE_SIZE;
        }
    };

    /**
     * initStarted is set before the init attempt and stays true even if init throws, so a failed
     * init is never retried and initSucceeded stays false; both are volatile because separate
     * background threads read them.
     */
    public volatile boolean initStarted;
    public volatile boolean initSucceeded;
    @NonNull
    public final Context context;
    @NonNull
    public final OcrSDK ocrSDK;

    /**
     * Supplies the image bytes for a URL key; a null stream ends detection with error "-2", and
     * the returned stream is closed by this class.
     */
    public interface ImageCacheProvider {
        InputStream getImageCache(String key);
    }

    public ImageOcrSDKProxy(@NonNull Context context) {
        this.context = context;
        ocrSDK = CommonAIInterface.getInterfaceImpl().getOcrSDK();
    }

    /**
     * Starts init early on a background thread so that a later detectText can skip it.
     */
    public void initAsync() {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                initOcrSdk();
            }
        });
    }

    public void destroy() {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                // destroy is attempted whenever init was started, including after a failed init.
                AlbumTraceUtils.traceLog(LOG_TAG, true, "OcrSDK destroy:", initStarted);
                if (initStarted) {
                    ocrSDK.destroy();
                }
            }
        });
    }

    /**
     * Converts the recognised Text to a plain string with ConvertUtil.extractText; a null callback
     * is tolerated here and the result is then dropped.
     */
    public void detectTextAsString(String url, @NonNull ImageCacheProvider imageCacheProvider, final ResultCallback<String> callback) {
        detectText(url, imageCacheProvider, new ResultCallback<Text>() {
            @Override
            public void onSuccess(Text data) {
                if (callback != null) {
                    callback.onSuccess(ConvertUtil.extractText(data));
                }
            }

            @Override
            public void onException(String error, String reason) {
                if (callback != null) {
                    callback.onException(error, reason);
                }
            }
        });
    }

    /**
     * With a null callback nothing runs at all. Outcomes: failed init or empty url give
     * onSuccess(null); a missing stream, oversize input or file, or a failed encode give
     * onException("-2", ...); an SDK exception gives "-3"; any other exception gives "-1".
     */
    public void detectText(final String url, @NonNull final ImageCacheProvider imageCacheProvider, final ResultCallback<Text> callback) {
        if (callback == null) {
            return;
        }
        final long beginTime = System.currentTimeMillis();
        runInBackground(new Runnable() {
            @Override
            public void run() {
                // The second check is needed because initOcrSdk does nothing once an attempt has
                // started, whether or not it succeeded.
                if (!initSucceeded) {
                    initOcrSdk();
                }
                if (!initSucceeded) {
                    AlbumTraceUtils.traceLog(LOG_TAG, true, "OcrSDK init fail");
                    notifySuccessOnUi(null, callback);
                    return;
                }
                if (TextUtils.isEmpty(url)) {
                    AlbumTraceUtils.traceLog(LOG_TAG, true, "OcrSDK detectTextInImage:url is empty");
                    notifySuccessOnUi(null, callback);
                    return;
                }
                synchronized (textCache) {
                // containsKey rather than a null test is used because a null recognition result is
                // also stored and is returned as a cache hit.
                if (textCache.containsKey(url)) {
                    Text text = textCache.get(url);
                    AlbumTraceUtils.traceLog(LOG_TAG, true, "OcrSDK detectTextInImage:get detect text from cache,curCacheSize=",
                        textCache.size(), ",url=", url, ",text=", ConvertUtil.extractText(text));
                    notifySuccessOnUi(text, callback);
                    return;
                }
                }
                AlbumTraceUtils.traceLog(LOG_TAG, true, "OcrSDK detectTextInImage:start detect:", url);
                // The stream is fetched before taking the class lock, so provider work for
                // different URLs can overlap.
                InputStream inputStream = imageCacheProvider.getImageCache(url);
                if (inputStream == null) {
                    AlbumTraceUtils.traceLog(LOG_TAG, true, "OcrSDK detectTextInImage:url=%s,input error", url);
                    notifyErrorOnUi("-2", "get inputStream fail", callback);
                    return;
                }
                // The class-level lock serialises encoding and recognition across all instances,
                // since in the default mode every call writes the same file name.
                synchronized (ImageOcrSDKProxy.class) {
                File outputFile = null;
                try {
                    File cacheDir = new File(context.getCacheDir(), CACHE_DIR_NAME);
                    if (!cacheDir.exists()) {
                        cacheDir.mkdirs();
                    }
                    // Running mode 1 gets a timestamp-prefixed file name; every other mode
                    // overwrites one fixed file.
                    int type = Doraemon.getRunningMode();
                    if (type == 1) {
                        outputFile = new File(cacheDir, System.currentTimeMillis() + "-" + CACHE_FILE_NAME);
                    } else {
                        outputFile = new File(cacheDir, CACHE_FILE_NAME);
                    }

                    // available() only estimates the bytes readable without blocking; this value
                    // is used for logging only.
                    long inputLength = inputStream.available();
                    boolean saveToCacheSuccess;
                    // When enabled, WebP encoding with downscaling is used; otherwise inputs over
                    // MAX_INPUT_SIZE are refused before being encoded losslessly to PNG.
                    if (PhotoGrayUtils.isOcrCacheUpgradeEnabled()) {
                        saveToCacheSuccess = compressToWebp(inputStream, outputFile);
                    } else {
                        if (inputStream.available() > MAX_INPUT_SIZE) {
                            AlbumTraceUtils.traceLog(LOG_TAG, true,
                                    "OcrSDK detectTextInImage:inputStream too large:" + inputStream.available());
                            notifyErrorOnUi("-2", "inputStream too large", callback);
                            return;
                        }
                        saveToCacheSuccess = compressToPng(inputStream, outputFile);
                    }
                    if (!saveToCacheSuccess) {
                        AlbumTraceUtils.traceLog(LOG_TAG, true, "OcrSDK detectTextInImage:saveToCache fail");
                        notifyErrorOnUi("-2", "saveToCache fail", callback);
                        return;
                    }
                    // The encoded file is checked against the same 10 MiB limit whichever encoder
                    // wrote it.
                    if (outputFile.length() > MAX_INPUT_SIZE) {
                        AlbumTraceUtils.traceLog(LOG_TAG, true,
                                "OcrSDK detectTextInImage:cache file too large:" + outputFile.length());
                        notifyErrorOnUi("-2", "cache file too large", callback);
                        return;
                    }
                    // Measured from the detectText call, so it includes thread start, any init,
                    // provider access and encoding, but not recognition.
                    final long cacheCost = System.currentTimeMillis() - beginTime;
                    Text text = null;
                    try {
                        text = ocrSDK.detectTextInImage(context, Uri.fromFile(outputFile));
                    } catch (Exception e) {
                        notifyErrorOnUi("-3", e.getMessage(), callback);
                        return;
                    }
                    synchronized (textCache) {
                        // Stored even when the SDK returned null, so the same URL is not
                        // recognised again while the entry stays cached.
                        textCache.put(url, text);
                    }
                    final long finalCacheCost = cacheCost;
                    final long finalCost = System.currentTimeMillis() - beginTime;
                    // Both timings are reported in milliseconds as doubles.
                    ZeroUsability.reportMultipleMeasure("General", "pic_browser_ocr_talkback_cost", new HashMap<String, Double>() {
                        {
                            put("cache_cost", (double)finalCacheCost);
                            put("total_cost", (double)finalCost);
                        }
                    });

                    AlbumTraceUtils.traceLog(LOG_TAG, true, String.format("OcrSDK detectTextInImage:cost=%s,url=%s,inputLength=%s,path=%s,fileSize=%s,text=%s",
                            finalCost, url, inputLength,
                            outputFile.getPath(), outputFile.length(), ConvertUtil.extractText(text)));
                    notifySuccessOnUi(text, callback);
                } catch (Exception e) {
                    AlbumTraceUtils.traceLog(LOG_TAG, true, "OcrSDK detectTextInImage fail:", CommonUtils.getStackMsg(e));
                    notifyExceptionOnUi(e, callback);
                } finally {
                    try {
                        // Closing here also covers the early returns that happen before an encoder
                        // has closed the stream.
                        inputStream.close();
                    } catch (IOException e) {
                    }
                    // The intermediate file is deleted only in running mode 4; otherwise it stays
                    // in the cache directory.
                    if (null != outputFile && outputFile.exists() && Doraemon.getRunningMode() == 4) {
                        outputFile.delete();
                    }
                }
                }
            }
        });
    }

    public final void runInBackground(@NonNull Runnable runnable) {
        // Each call starts a new thread, so separate tasks run with no ordering between them.
        AndTools.newThread(LOG_TAG, 1, Priority.NORMAL).start(runnable);
    }

    /**
     * Synchronized on the instance so that concurrent callers wait here until the first attempt
     * has finished.
     */
    public final synchronized void initOcrSdk() {
        if (initStarted) {
            return;
        }
        initStarted = true;
        try {
            long begin = System.currentTimeMillis();
            ocrSDK.init(context);
            AlbumTraceUtils.traceLog(LOG_TAG, true, String.format("OcrSDK init:cost=%s", (System.currentTimeMillis() - begin)));
            initSucceeded = true;
        } catch (Exception e) {
            AlbumTraceUtils.traceLog(LOG_TAG, true, "OcrSDK init exception:", CommonUtils.getStackMsg(e));
        }
    }

    /**
     * These helpers post to the UI thread and dereference the callback, so callers must pass a
     * non-null one.
     */
    public static void notifySuccessOnUi(final Text data, final ResultCallback<Text> callback) {
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    public static void notifyExceptionOnUi(final Exception e, final ResultCallback<Text> callback) {
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any unexpected exception is reported under code "-1" with its message as the
                // reason.
                callback.onException("-1", e.getMessage());
            }
        });
    }

    public static void notifyErrorOnUi(final String error, final String reason, final ResultCallback<Text> callback) {
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.onException(error, reason);
            }
        });
    }

    /**
     * 压缩缓存图片为webp，原图超过16M时按比例缩小解码
     */
    public static boolean compressToWebp(InputStream inputStream, File outputFile) throws IOException {
        // Both branches decode to a Bitmap and write it as WebP; both streams are closed in
        // finally whatever the outcome.
        FileOutputStream fos = null;
        try {
            long inputLength = inputStream.available();
            Bitmap bitmap;
            if (inputLength > MAX_ORIGINAL_SIZE) {
                BitmapsFactory.Options options = new BitmapsFactory.Options();
                options.inJustDecodeBounds = true;

                BufferedInputStream bufferedStream = new BufferedInputStream(inputStream);
                // Marking with Integer.MAX_VALUE lets the buffer grow to hold everything read, so
                // reset can rewind to the start after the bounds-only pass.
                bufferedStream.mark(Integer.MAX_VALUE);
                BitmapsFactory.decodeStream(bufferedStream, options);
                bufferedStream.reset();
                int originWidth = options.outWidth;
                int originHeight = options.outHeight;

                // Example: a 20 MiB input gives a ratio of 0.5, so a 4000x3000 image is requested
                // at 2000x1500; the ratio applies to each side, so the pixel count falls by the
                // ratio squared.
                float ratio = MAX_INPUT_SIZE / (float) inputLength;
                options.requestedWidth = (int)(originWidth * ratio);
                options.requestedHeight = (int)(originHeight * ratio);

                options.inJustDecodeBounds = false;
                bitmap = BitmapsFactory.decodeStream(bufferedStream, options);
                AlbumTraceUtils.traceLog(LOG_TAG, true, "saveToCache2.decodeStream:originWidth=",
                        originWidth, ",originHeight=", originHeight,
                        ",inTargetWidth=", options.requestedWidth,
                        ",inTargetHeight=", options.requestedHeight, ",ratio=", ratio);
            } else {
                bitmap = BitmapsFactory.decodeStream(inputStream, new BitmapsFactory.Options());
                AlbumTraceUtils.traceLog(LOG_TAG, true, "saveToCache2.decodeStream:inputLength=", inputLength);
            }
            // A null bitmap means the stream could not be decoded and becomes a saveToCache
            // failure in detectText.
            if (bitmap == null) {
                return false;
            }
            fos = new FileOutputStream(outputFile);
            // Lossy WebP at quality 80 keeps the file small.
            return bitmap.compress(Bitmap.CompressFormat.WEBP, 80, fos);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static boolean compressToPng(InputStream inputStream, File outputFile) throws IOException {
        FileOutputStream fos = null;
        try {
            // The output file is opened before decoding, so a failed decode still leaves an empty
            // file behind.
            fos = new FileOutputStream(outputFile);
            Bitmap bitmap = BitmapsFactory.decodeStream(inputStream, new BitmapsFactory.Options());
            if (bitmap == null) {
                return false;
            }
            // PNG is lossless, so Android ignores the quality value here.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
