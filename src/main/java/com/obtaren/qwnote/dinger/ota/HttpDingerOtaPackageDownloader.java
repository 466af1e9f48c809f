/*
 * Queues each download on a single-thread executor, so requests run one at a time in call order.
 * download numbers each request from an atomic counter. cancel records the highest number issued
 * so far, and each task, when it starts, sets the shared cancelled flag by comparing its number
 * with that mark. The copy loop checks the flag between chunks, reports whole-percent progress
 * when the length is known, and each path ends in a listener call on the executor thread.
 */
package com.obtaren.qwnote.dinger.ota;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.DownloadThreadFactory;
import android.annotation.NonNull;

/**
 * Downloads a firmware package over HTTP(S) into the target file on one background thread. A
 * cancelled or failed download leaves no partial file behind.
 */
public final class HttpDingerOtaPackageDownloader implements DingerOtaPackageDownloader {
    private static final int TIMEOUT_MS = 30_000;
    private static final int BUFFER_SIZE = 8 * 1024;

    private final ExecutorService executor = Executors.newSingleThreadExecutor(new DownloadThreadFactory());
    private volatile boolean cancelled;
    /**
     * requested counts every download call, and cancelledThrough holds its value at the last
     * cancel. Both cancel and the task start hold the instance lock, so a cancel cannot fall
     * between reading the mark and setting the flag.
     */
    private final AtomicLong requested = new AtomicLong();
    private long cancelledThrough;

    public HttpDingerOtaPackageDownloader() {
    }

    /**
     * Threads of the download executor: named, and daemon so a pending download never keeps the
     * process alive.
     */
    public static Thread createThread(Runnable target) {
        Thread thread = new Thread(target, "dinger-ota-download");
        thread.setDaemon(true);
        return thread;
    }

    @Override
    public void download(@NonNull String url, @NonNull File targetFile, @NonNull DingerOtaDownloadListener listener) {
        // Example: calls 1 and 2 are queued, cancel sets the mark to 2, then call 3 arrives; tasks
        // 1 and 2 start cancelled, and task 3 starts with the flag cleared.
        long id = requested.incrementAndGet();
        executor.execute(() -> {
            synchronized (this) {
                cancelled = id <= cancelledThrough;
            }
            run(url, targetFile, listener);
        });
    }

    @Override
    public void cancel() {
        synchronized (this) {
            cancelledThrough = requested.get();
            // The flag is also set directly, so a download that is already copying stops at its
            // next chunk.
            cancelled = true;
        }
    }

    private void run(String url, File targetFile, DingerOtaDownloadListener listener) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                listener.onFailure("http status " + code);
                return;
            }
            long total = connection.getContentLengthLong();
            File parent = targetFile.getParentFile();
            // Missing parent directories are created; if that fails, the target file is never
            // opened.
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                listener.onFailure("cannot create " + parent);
                return;
            }
            long read = 0;
            int lastPercent = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(targetFile)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    // The chunk just read is dropped, so a cancelled file is never complete; it is
                    // deleted below.
                    if (cancelled) {
                        break;
                    }
                    out.write(buffer, 0, n);
                    read += n;
                    // A length of 0 or -1 (unknown) gives no progress and skips the completeness
                    // check. Example: 4096 of 8192 bytes gives 50, and progress is sent only when
                    // that whole percent changes.
                    if (total > 0) {
                        int percent = (int) (read * 100 / total);
                        if (percent != lastPercent) {
                            lastPercent = percent;
                            listener.onProgress(percent);
                        }
                    }
                }
            }
            if (cancelled) {
                targetFile.delete();
                listener.onFailure("download cancelled");
            } else if (total > 0 && read != total) {
                targetFile.delete();
                listener.onFailure("incomplete download: " + read + "/" + total);
            } else {
                listener.onSuccess(targetFile);
            }
        } catch (IOException | RuntimeException e) {
            targetFile.delete();
            // Some exceptions carry no message, so their toString is reported instead.
            listener.onFailure(e.getMessage() == null ? e.toString() : e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
