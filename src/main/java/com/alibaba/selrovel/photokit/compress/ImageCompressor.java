/*
 * Compresses images from file paths, Files, content Uris or custom stream providers into cached
 * output files, either one at a time on the caller's thread or with one worker thread per image.
 * The builder collects the providers and settings; the compressor then derives a cache file name
 * for each source, reuses it if it already exists, and otherwise runs CompressEngine when Checker
 * says compression is needed. Worker results, waits, errors and cancellations are posted as
 * messages to a main-looper Handler, which forwards them to the listener. The provider list is
 * drained as images are dispatched, and pendingTasks tracks running workers so cancelAll can stop
 * them.
 */
package com.alibaba.selrovel.photokit.compress;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.impl.request.InputStreamAdapter;
import com.alibaba.doraemon.impl.request.InputStreamProvider;
import com.alibaba.doraemon.threadpool.Thread;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.selrovel.photokit.utils.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppLogger;
import unnamed.CompressEngine;
import unnamed.ImageItem2;
import unnamed.Preconditions2;

public class ImageCompressor implements Handler.Callback {

    public static final String TAG = "ImageCompressor";

    /**
     * Message codes carried in Message.what; handleMessage maps SUCCESS to logEvent with an
     * ImageItem2, START to logInfo, WAIT to logDebug and CANCEL to logWarn, each with the source
     * path, and ERROR to logError with an ErrorInfo.
     */
    public static final int MSG_SUCCESS = 0;
    public static final int MSG_START = 1;
    public static final int MSG_WAIT = 2;
    public static final int MSG_ERROR = 3;
    public static final int MSG_CANCEL = 4;

    /**
     * Bound to the main looper, so every listener call made through handleMessage runs on the main
     * thread, whichever worker posted it.
     */
    public Handler handler;
    /**
     * Maps each worker started by start() to its provider; it is concurrent because workers remove
     * themselves while cancelAll may be iterating it.
     */
    public Map<Thread, InputStreamProvider> pendingTasks = new ConcurrentHashMap<>();
    /**
     * Written by cancelAll and read by worker threads, hence volatile.
     */
    public volatile boolean cancelled;
    /**
     * Filled lazily with the default directory by buildOutputFile when left empty.
     */
    public String targetDir;
    public CompressConfig config;
    public List<InputStreamProvider> providers;
    public AppLogger listener;
    public String tag;
    /**
     * Passed to Checker.needCompress; the builder's default is 100.
     */
    public int quality;

    /**
     * The providers list is the builder's own list object, so draining it here through compressAll
     * or start also empties the builder's list.
     */
    public ImageCompressor(Builder builder) {
        this.targetDir = builder.targetDir;
        this.providers = builder.providers;
        this.listener = builder.listener;
        this.quality = builder.quality;
        this.config = builder.config;
        this.tag = builder.tag;

        // A non-null config is needed because buildOutputFile hashes it and CompressEngine
        // receives it.
        if (this.config == null) {
            this.config = new CompressConfig();
        }
        this.handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * The flag is set first so a worker that finishes after this point sees it and sends no
     * success message; each tracked worker is cancelled, reported as a cancel with its path, and
     * has its provider closed.
     */
    public void cancelAll() {
        this.cancelled = true;
        for (Map.Entry<Thread, InputStreamProvider> entry : pendingTasks.entrySet()) {
            entry.getKey().cancel(true);
            handler.sendMessage(handler.obtainMessage(MSG_CANCEL, entry.getValue().getPath()));
            entry.getValue().close();
        }
        pendingTasks.clear();
    }


    @Override
    public boolean handleMessage(Message msg) {
        // Without a listener every message is dropped; returning false in all cases leaves no
        // other handling to the Handler.
        if (listener == null) {
            return false;
        }
        switch (msg.what) {
            case MSG_SUCCESS:
                listener.logEvent((ImageItem2) msg.obj);
                break;
            case MSG_START:
                listener.logInfo((String) msg.obj);
                break;
            case MSG_WAIT:
                listener.logDebug((String) msg.obj);
                break;
            case MSG_ERROR:
                ErrorInfo info = (ErrorInfo) msg.obj;
                listener.logError(info.path, info.error);
                break;
            case MSG_CANCEL:
                listener.logWarn((String) msg.obj);
        }

        return false;
    }

    /**
     * Pairs the failing path with its throwable, since a Message carries only one object.
     */
    public static final class ErrorInfo {
        public String path;
        public Throwable error;
    }

    // ==================
    // COMPRESS
    // ==================
    public final File compressAndClose(Context context, InputStreamProvider provider)
            throws IOException {
        // The provider is closed in the finally block whether the result is a cached file, a new
        // file, the source itself or an exception.
        try {
            return compressIfNeeded(context, provider);
        } finally {
            provider.close();
        }
    }

    /**
     * Checks for a cached output before opening the provider at all; if compression is not needed,
     * the source path itself is returned as a File, with no copy made.
     */
    public final File compressIfNeeded(Context context, InputStreamProvider provider)
            throws IOException {
        File outFile = buildOutputFile(context, provider.getPath(),
                Checker.SINGLE.extSuffix(provider));
        if (outFile.exists()) {
            return outFile;
        }
        handler.sendMessage(handler.obtainMessage(MSG_WAIT, provider.getPath()));
        if (Checker.SINGLE.needCompress(quality, provider.getPath())) {
            return new CompressEngine(provider, outFile, config).compress();
        } else {
            return new File(provider.getPath());
        }
    }

    /**
     * Skips both the cache lookup and the Checker test, so the engine always runs for this
     * provider.
     */
    public final File compressNoCheck(InputStreamProvider provider, Context context)
            throws IOException {
        try {
            return new CompressEngine(provider,
                    buildOutputFile(context, provider.getPath(),
                            Checker.SINGLE.extSuffix(provider)), config).compress();
        } finally {
            provider.close();
        }
    }

    /**
     * Runs sequentially on the calling thread. A provider leaves the list only after its file is
     * added, so if one throws, the exception propagates, the partial result is discarded, and that
     * provider and all later ones stay queued.
     */
    public final List<File> compressAll(Context context) throws IOException {
        List<File> result = new ArrayList<>();
        Iterator<InputStreamProvider> iterator = providers.iterator();
        while (iterator.hasNext()) {
            result.add(compressAndClose(context, iterator.next()));
            iterator.remove();
        }
        return result;
    }

    /**
     * This is the same image_compress folder that SatelliteCompressor uses for its cache.
     */
    public final File getDefaultDir() {
        return new File(FileUtil.getStorageDir(Doraemon.getContext())
                .getAbsolutePath(), "image_compress");
    }

    /**
     * The output name depends on the path, the source's modification time and the config, so a
     * changed source or different settings gives a new file. For example, path "/s/a.jpg" with
     * lastModified 1000 and config hash 7 gives key "/s/a.jpg10007", which is turned into a file
     * name and placed as "<targetDir>/<name>.jpg".
     */
    public final File buildOutputFile(Context context, String path, String ext) {
        if (TextUtils.isEmpty(targetDir)) {
            targetDir = getDefaultDir()
                    .getAbsolutePath();
        }

        // Any extension other than ".png", including null, becomes ".jpg".
        if (".png".equals(ext)) {
            ext = ".png";
        } else {
            ext = ".jpg";
        }
        File oldFile = new File(path);
        String cacheName = path + oldFile.lastModified() + config.hashCode();
        String cacheFileName = FileUtil.toCacheFileName(cacheName);
        return new File(targetDir + "/" + cacheFileName + ext);
    }

    /**
     * Work is asynchronous: one thread per provider, with results arriving only through the
     * handler.
     */
    public void start(final Context context) {
        // With an empty list and a listener set, logError is called directly on the calling thread
        // rather than through the handler.
        if (providers == null || providers.size() == 0 && listener != null) {
            listener.logError(null, new NullPointerException("image file cannot be null"));
        }

        Iterator<InputStreamProvider> iterator = providers.iterator();

        while (iterator.hasNext()) {
            final InputStreamProvider provider = iterator.next();
            // Each worker is registered in pendingTasks before it starts, so cancelAll can reach
            // it even before its Runnable runs.
            final Thread thread = AndTools.createThread("ImageCompressor", 1,
                Priority.HIGH);
            pendingTasks.put(thread, provider);

            thread.start("image_compress", new Runnable() {
                @Override
                public void run() {
                    try {
                        handler.sendMessage(handler.obtainMessage(MSG_START, provider.getPath()));
                        File outFile = compressAndClose(context,provider);

                        ImageItem2 item = new ImageItem2(provider.getPath());
                        item.flagged = true;
                        item.url = outFile.getAbsolutePath();
                        // After a cancel, the compressed file stays on disk but no success message
                        // is sent.
                        if (cancelled) {
                            pendingTasks.remove(thread);
                            return;
                        }
                        handler.sendMessage(handler.obtainMessage(MSG_SUCCESS, item));
                    } catch (Throwable e) {
                        ErrorInfo info = new ErrorInfo();
                        info.path = provider.getPath();
                        info.error = e;
                        handler.sendMessage(handler.obtainMessage(MSG_ERROR, info));
                        PKLog.traceError(TAG, StringUtils.concat("compress failed: url",provider.getPath()," targetDir:",targetDir, " msg:", Log.getStackTraceString(e)));
                    } finally {
                        // The entry is removed on every exit path; removal is harmless if
                        // cancelAll has already cleared the map.
                        pendingTasks.remove(thread);
                    }
                }
            });
            // Once dispatched, a provider leaves the list, so a later start or compressAll does
            // not process it again.
            iterator.remove();
        }
    }

    // ==================
    // BUILDER
    // ==================

    public static class Builder {
        public Context context;
        public String tag;
        public String targetDir;
        public int quality = 100;
        public CompressConfig config;
        public AppLogger listener;
        public List<InputStreamProvider> providers;

        public Builder(Context context) {
            this.context = context;
            this.providers = new ArrayList<>();
        }

        public static Builder create(Context context) {
            return new Builder(context);
        }

        /**
         * Builds a fresh compressor from the current settings and compresses one path
         * synchronously, without adding it to providers and without the cache or Checker test.
         */
        public File compressToFile(final String path) throws IOException {
            return build().compressNoCheck(new InputStreamAdapter() {
                @Override
                public InputStream openInternal() throws IOException {
                    return new FileInputStream(path);
                }

                @Override
                public String getPath() {
                    return path;
                }
            }, context);
        }

        public List<File> compressAll() throws IOException {
            return build().compressAll(context);
        }

        public Builder setQuality(int quality) {
            this.quality = quality;
            return this;
        }

        public void start() {
            build().start(context);
        }

        /**
         * The stream is opened only when the provider is read; getPath returns the Uri's path
         * component, which then feeds the cache name and the Checker test.
         */
        public Builder addUri(final Uri uri) {
            providers.add(new InputStreamAdapter() {
                @Override
                public InputStream openInternal() throws IOException {
                    return context.getContentResolver()
                            .openInputStream(uri);
                }

                @Override
                public String getPath() {
                    return uri != null ? uri.getPath() : null;
                }
            });
            return this;
        }

        public Builder addProvider(InputStreamProvider provider) {
            providers.add(provider);
            return this;
        }

        public Builder addFile(final File file) {
            providers.add(new InputStreamAdapter() {
                @Override
                public InputStream openInternal() throws IOException {
                    return new FileInputStream(file);
                }

                @Override
                public String getPath() {
                    return file != null ? file.getAbsolutePath() : null;
                }
            });
            return this;
        }

        public Builder addPath(final String path) {
            providers.add(new InputStreamAdapter() {
                @Override
                public InputStream openInternal() throws IOException {
                    return new FileInputStream(path);
                }

                @Override
                public String getPath() {
                    return path;
                }
            });
            return this;
        }

        /**
         * An element of any other type triggers Preconditions2.fail and makes the method return
         * null instead of the builder; elements before it stay added.
         */
        public <T> Builder addAll(List<T> list) {
            for (T src : list) {
                if (src instanceof String) {
                    addPath((String) src);
                } else if (src instanceof File) {
                    addFile((File) src);
                } else if (src instanceof Uri) {
                    addUri((Uri) src);
                } else {
                    Preconditions2.fail("Incoming data type exception, " +
                            "it must be String, File, Uri or Bitmap");
                    return null;
                }
            }
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Each call creates a new compressor, and every one of them shares this builder's
         * providers list.
         */
        public ImageCompressor build() {
            return new ImageCompressor(this);
        }

        public Builder setConfig(CompressConfig config) {
            this.config = config;
            return this;
        }


        public Builder setListener(AppLogger listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }
    }
}
