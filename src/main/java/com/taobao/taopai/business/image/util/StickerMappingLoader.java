/*
 * Loads the sticker mapping, a JSON list of id, desc and url entries, and delivers the parsed
 * result on the main thread. The data comes from a cached downloaded file or from a fresh
 * download. The cache is trusted for six hours from the time stored under the timestamp key in
 * default shared preferences, and a missing file or an older timestamp triggers a new download.
 * Reading happens off the main thread, while parseAndDeliver posts both parsing and the callback
 * to the main looper and keeps the last parsed result in mapping.
 */
package com.taobao.taopai.business.image.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.image.adaptive.download.Options;
import com.taobao.taopai.business.util.OrangeUtil;

import java.io.File;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.List;

import unnamed.AdaptiveImageDownloader;
import unnamed.ImageConfigManager;
import unnamed.LogSink;

public class StickerMappingLoader {

    public static class Mapping implements Serializable{
        @Override
        public String toString() {
            return "Mapping{" +
                "mapping=" + mapping +
                '}';
        }

        public List<MappingItem> mapping;
    }

    public static class MappingItem implements Serializable{

        @Override
        public String toString() {
            return "MappingItem{" +
                "id='" + id + '\'' +
                ", desc='" + desc + '\'' +
                ", url='" + url + '\'' +
                '}';
        }

        public String id;
        public String desc;
        public String url;
    }

    public interface MappingCallback {
        void onMappingLoaded(Mapping mapping);
        void onMappingError(String error);
    }

    /**
     * Six hours: 6 * 60 * 60 * 1000 = 21,600,000 ms.
     */
    public static final long CACHE_VALID_MILLIS = 6 * 60 * 60 * 1000;
    public static final String KEY_TIMESTAMP = "timestamp";

    public Context context;
    public AdaptiveImageDownloader downloader;
    public SharedPreferences preferences;
    public Handler handler = new Handler(Looper.getMainLooper());
    public Mapping mapping;

    public StickerMappingLoader(Context context) {
        this.context = context;
        this.downloader = ImageConfigManager.getAdapter();
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * With no stored timestamp, the default 0 makes the age far exceed the window, so the first
     * load always downloads. A timestamp 5 hours old with the file present reads the cache
     * instead.
     */
    public void loadMapping(final MappingCallback callback) {
        Options options = new Options();
        options.id = OrangeUtil.getStickerMappingId();
        options.context = context;
        long timestamp = preferences.getLong(KEY_TIMESTAMP, 0L);
        boolean cacheValid = (System.currentTimeMillis() - timestamp) <= CACHE_VALID_MILLIS;
        final File cacheFile = downloader.getFile(options);
        if(!cacheFile.exists() || !cacheValid) {
            // Removes any stale file before downloading the mapping again.
            FileUtils.deleteRecursively(cacheFile);
            downloader.download(options, new LogSink(){
                @Override
                public void info(String url, final String filePath) {
                    // The timestamp is saved before the content is read or parsed; a later parse
                    // failure removes it again in parseAndDeliver.
                    preferences.edit().putLong(KEY_TIMESTAMP, System.currentTimeMillis()).commit();
                    String content = FileUtils.readText(new File(filePath), StandardCharsets.UTF_8);
                    parseAndDeliver(content, callback);
                }
                @Override
                public void error(String s, final String filePath) {
                    // The error callback receives the file path rather than an error message, and
                    // runs on the main thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onMappingError(filePath);
                        }
                    });
                }
            });
        } else {
            // Cached reads run on the serial background executor, keeping file I/O off the
            // caller's thread.
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String content = FileUtils.readText(cacheFile, StandardCharsets.UTF_8);
                        parseAndDeliver(content, callback);
                    } catch (Exception e) {
                        // A failed read deletes the cache file without calling the callback, so
                        // the next load downloads again.
                        FileUtils.deleteRecursively(cacheFile);
                    }
                }
            });
        }
    }

    /**
     * Parses on the main thread and stores the result in mapping before handing it to callback.
     */
    public final void parseAndDeliver(final String content, final MappingCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mapping = JSON.parseObject(content, Mapping.class);
                } catch (Exception e) {
                    // Clearing the timestamp makes the next load delete the file and download again.
                    preferences.edit().remove(KEY_TIMESTAMP).commit();
                    callback.onMappingError(e.toString());
                    return;
                }
                callback.onMappingLoaded(mapping);
            }
        });
    }
}
