/*
 * Fetches a text file by URL through the shared downloader and delivers the decoded content to a
 * callback on the main thread, reusing the downloader's local file when it already exists. Cached
 * files are read on the serial background executor, and fresh ones in the downloader's completion
 * callback. Both paths end in notifySuccess, and failures go through notifyFailure.
 */
package com.taobao.taopai.business.image.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.taobao.taopai.business.image.adaptive.download.Options;

import java.io.File;
import java.nio.charset.Charset;

import unnamed.AdaptiveImageDownloader;
import unnamed.ImageConfigManager;
import unnamed.LogSink;

public class TextDownloader {
    public interface TextDownloadCallback {
        void onSuccess(String url, String content);
        void onFailure(String filePath);
    }

    public Context context;
    public AdaptiveImageDownloader downloader;
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public TextDownloader(Context context) {
        this.context = context;
        this.downloader = ImageConfigManager.getAdapter();
    }

    public void download(String url, TextDownloadCallback callback) {
        download(url, Charset.defaultCharset(), callback);
    }

    /**
     * A file that exists locally is always reused, with no age check. On the cached path the
     * callback receives the requested url; on the download path it receives the url the downloader
     * reports, and OrderedTextCollector matches that value against its keys.
     */
    public void download(final String url, final Charset charset, final TextDownloadCallback callback) {
        Options options = new Options(url, context);
        final File file = downloader.getFile(options);
        if(file.exists()) {
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    String content = FileUtils.readText(file, charset);
                    notifySuccess(url, content, callback);
                }
            });
        } else {
            downloader.download(options, new LogSink() {
                @Override
                public void info(String url, String filePath) {
                    // A failed read yields null content, which still goes to onSuccess.
                    String content = FileUtils.readText(new File(filePath), charset);
                    notifySuccess(url, content, callback);
                }
                @Override
                public void error(String url, String filePath) {
                    // Failures report the file path, not the url.
                    notifyFailure(filePath, callback);
                }
            });
        }
    }

    /**
     * Posting to the main looper lets callbacks touch UI state and keeps them all on one thread.
     */
    public final void notifySuccess(final String url, final String content, final TextDownloadCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(url, content);
            }
        });
    }

    public final void notifyFailure(final String filePath, final TextDownloadCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(filePath);
            }
        });
    }
}
