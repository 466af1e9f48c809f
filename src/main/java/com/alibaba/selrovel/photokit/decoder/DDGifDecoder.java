/*
 * Turns GIF streams into animated drawables by writing the bytes to a file and decoding that file
 * with the native GIF library. It falls back to the generic ImageDecoder when the native library
 * is unavailable or, in the cached path, when decoding fails. decodeGif chooses between the
 * temporary-file path and the fallback, while decodeWithCache keeps the bytes in a persistent
 * cache directory set up by the static initializer. Failures in either file path are logged and
 * counted through reportDecodeError, and the fallback decoder is one static field shared by all
 * paths.
 */
package com.alibaba.selrovel.photokit.decoder;

import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageInputStream;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.utils.IOUtils;
import com.alibaba.doraemon.utils.StorageUtils;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.selrovel.photokit.utils.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import pl.droidsonroids.gif.DDGifUtils;
import pl.droidsonroids.gif.GifDrawable;

import unnamed.GifDrawableWrapper;
import android.annotation.NonNull;
import unnamed.PhotoFeatureHolder;

public class DDGifDecoder {
    /**
     * Created on first need by decodeGif or decodeWithCache and reused afterwards.
     */
    public static ImageDecoder fallbackDecoder;

    public static File gifCacheDir = null;

    public static final int DECODER_VERSION = 2;

    static {
        gifCacheDir = new File(StorageUtils.getExternalCacheDir(Doraemon.getContext(), "image", "dt_gif"));
        // If something that is not a directory occupies the cache path, it is deleted so the
        // directory can be created.
        if (!gifCacheDir.exists()) {
            gifCacheDir.mkdirs();
        } else if (!gifCacheDir.isDirectory()) {
            gifCacheDir.delete();
            gifCacheDir.mkdirs();
        }
    }

    public static BitmapDrawable decodeGif(ImageInputStream stream, String cacheKey) {
        // The native library must load before any GIF drawable is built; otherwise the stream goes
        // to the generic decoder.
        if (DDGifUtils.ensureNativeLoaded()) {
            PhotoFeatureHolder.getInstance().ensureInitialized();
            return decodeViaTempFile(stream, cacheKey);
        } else {
            // 使用通用Decoder兜底
            ImageDecoder fallbackDecoder = DDGifDecoder.fallbackDecoder;
            if (fallbackDecoder == null) {
                fallbackDecoder = new ImageDecoder();
                DDGifDecoder.fallbackDecoder = fallbackDecoder;
            }

            return fallbackDecoder.decode(stream, cacheKey);
        }
    }


    public static BitmapDrawable decodeViaTempFile(ImageInputStream stream, String cacheKey) {
        if (stream == null) {
            return null;
        }

        GifDrawableWrapper drawable = null;
        FileOutputStream fileOutput = null;
        File outFile = null;
        try {
            // The bytes go to a fresh temporary file, which the finally block deletes whether or
            // not decoding succeeded; on any error the result is null.
            outFile = File.createTempFile("rimet_gif", "gif");
            fileOutput = new FileOutputStream(outFile);
            IOUtils.copy(stream, fileOutput);
            // A feature switch chooses a sampled decode over a full GifDrawable; both results are
            // wrapped the same way.
            drawable = GaeaSwitchUtils.isGifDecoderMemoryOptEnabled() ? new GifDrawableWrapper(DDGifUtils.decodeSampledFile(outFile.getAbsolutePath()))
                    : new GifDrawableWrapper(new GifDrawable(outFile));
        } catch (Throwable th) {
            th.printStackTrace();
            reportDecodeError("decodeByV1", th);
        } finally {
            if (fileOutput != null) {
                try {
                    fileOutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outFile != null) {
                outFile.delete();
            }
        }

        return drawable;
    }

    public static BitmapDrawable decodeWithCache(ImageInputStream stream, String cacheKey) {
        if (stream == null) {
            return null;
        }

        BitmapDrawable drawable = null;
        FileOutputStream fileOutput = null;
        boolean markSupported = false;
        // Marking with the full length as read limit lets reset return to the start after the
        // whole stream was copied, which the fallback in the catch block needs.
        if (markSupported = stream.markSupported()) {
            stream.mark(stream.length());
        }
        try {
            // The cache name is the MD5 hex of the key, so the same key always maps to the same
            // file and a hit skips the copy.
            String cacheName = StringUtils.md5Hex(cacheKey);
            File cacheFile = new File(gifCacheDir, "dt_gif" + cacheName);
            if (cacheFile.exists()) {
                // 缓存已存在
            } else {
                // 保存缓存文件
                File tmpFile = new File(gifCacheDir, cacheName + ".temp");
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }

                // Bytes go to a temp name first and are renamed only after the copy finishes, so
                // an interrupted write never leaves a partial file under the cache name.
                fileOutput = new FileOutputStream(tmpFile);
                IOUtils.copy(stream, fileOutput);
                tmpFile.renameTo(cacheFile);
            }

            if (GaeaSwitchUtils.isGifDecoderMemoryOptEnabled()) {
                drawable = new GifDrawableWrapper(DDGifUtils.decodeSampledFile(cacheFile.getAbsolutePath()));
            } else {
                drawable = new GifDrawableWrapper(new GifDrawable(cacheFile));
            }
        } catch (Throwable th) {
            th.printStackTrace();
            reportDecodeError("decodeByV2", th);
            // Only a markable stream can be rewound for the fallback; otherwise the error leaves
            // the result null.
            if (markSupported) {
                try {
                    stream.reset();
                    ImageDecoder fallbackDecoder = DDGifDecoder.fallbackDecoder;
                    if (fallbackDecoder == null) {
                        fallbackDecoder = new ImageDecoder();
                        DDGifDecoder.fallbackDecoder = fallbackDecoder;
                    }

                    drawable = fallbackDecoder.decode(stream, cacheKey);
                } catch (Throwable tt) {
                    tt.printStackTrace();
                }
            }
        } finally {
            if (fileOutput != null) {
                try {
                    fileOutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return drawable;
    }

    public static void reportDecodeError(@NonNull String tag, @NonNull Throwable th) {
        // Writes the full stack trace to the trace log and, when a statistics service is present,
        // counts one gif_decoder_error event under the tag.
        PKLog.traceError(tag, tag + " error:" + Log.getStackTraceString(th));
        Statistics stat = DoraemonTools.getStatistics();
        if (stat != null) {
            stat.commitCountEvent("Photokit", "gif_decoder_error", tag, 1);
        }
    }
}
