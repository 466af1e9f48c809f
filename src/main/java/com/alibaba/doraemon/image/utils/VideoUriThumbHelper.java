/*
 * Generates video thumbnails on a background thread, stores them in a cache client with a small
 * JSON metadata blob, and later decides whether a cached entry can still be used.
 * generateThumbAndSaveToCache skips URLs already in progress, decodes a bitmap through
 * MediaStoreUtils, encodes it as PNG and passes the bytes to saveToCacheClient, which writes
 * either inline or on the same thread group. The metadata holds a version picked from a switch
 * read once at construction, plus a date value from ThumbUrlCache when the cache-validity switch
 * is on. isValidCache compares those values with the response headers. The in-flight URL map and
 * the optional removal callback are shared by all calls.
 */
package com.alibaba.doraemon.image.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.impl.request.ThumbUriUtil;
import com.alibaba.doraemon.impl.request.ThumbUrlCache;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.threadpool.Thread;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoUriThumbHelper {
    /**
     * Eagerly created shared instance, so the switch in the constructor is read when the class
     * loads.
     */
    private static VideoUriThumbHelper sInstance = new VideoUriThumbHelper();

    private static final String VERSION_KEY = "version";

    private static final String VERSION_1 = "1";
    private static final String VERSION_2 = "2";
    /**
     * Serialized as {"version":"2"} and {"version":"1"}; these bytes become the entry's metadata,
     * and isValidCache later reads the "version" header back from it.
     */
    private static final byte[] VERSION_2_BYTE = ("{\"" + VERSION_KEY + "\":\"" + VERSION_2 + "\"}").getBytes();
    private static final byte[] VERSION_1_BYTE = ("{\"" + VERSION_KEY + "\":\"" + VERSION_1 + "\"}").getBytes();

    /**
     * Header holding the date value written by doSaveToCacheClient and checked by isValidCache.
     */
    private static final String LAST_MODIFY_DATE_KEY = "ld";

    private static final String TAG = "VideoUriThumbHelper";

    private OnRemoveMemoryCallback mOnRemoveMemoryCallback;

    public interface OnRemoveMemoryCallback {
        void onRemoveMemory(String url);
    }

    /**
     * URLs whose thumbnail generation is in progress; the values are unused placeholders, and only
     * key presence matters.
     */
    private Map<String, String> sExectuedMap = new ConcurrentHashMap<String, String>();

    /**
     * Snapshot of the switch; a later change to the switch does not affect this instance.
     */
    private boolean mIsVideoThumbOpt = false;

    public VideoUriThumbHelper() {
        mIsVideoThumbOpt = DoraemonSwitch.isVideoThumbOpt();
    }

    /**
     * All thumbnail work runs in one named group limited to two concurrent tasks, so many requests
     * queue rather than decode in parallel.
     */
    private Thread getVideoThumbRequestThread(Priority priority){
        Thread thread = (Thread)Doraemon.getArtifact("THREAD");
        thread.setPriority(priority);
        thread.addThread2Group("request_video_thumb_group");
        thread.setGroupConcurrents(2);
        return thread;
    }

    /**
     * Returns immediately; the thumbnail is produced and saved on a worker thread, and nothing
     * happens for a null client, null request or empty URL.
     */
    public void generateThumbAndSaveToCache(final CacheClient cacheClient, final Request request, final long thumbId) {
        if (cacheClient == null || request == null || TextUtils.isEmpty(request.getRequestUrl())) {
            return;
        }

        // A URL already in the map is being generated, so a second call for it is dropped rather
        // than queued.
        if (sExectuedMap.containsKey(request.getRequestUrl())) {
            return;
        }

        sExectuedMap.put(request.getRequestUrl(), "");

        getVideoThumbRequestThread(Priority.NORMAL).start(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                ByteArrayOutputStream baos = null;

                try {
                    // The argument 512 is passed to MediaStoreUtils unchanged; its meaning is
                    // defined there.
                    bitmap = MediaStoreUtils.getVideoThumbUri(request.getRequestUrl(), 512);
                    if (bitmap != null) {
                        baos = new ByteArrayOutputStream();
                        // PNG is lossless, so Android ignores the quality argument of 0 here.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
                        final byte[] bytes = baos.toByteArray();
                        // Already on the worker thread, so the save runs synchronously instead of
                        // spawning another task.
                        saveToCacheClient(cacheClient, request, bytes, false, thumbId);
                    }
                } catch (Exception e) {
                    DoraemonLog.outLogError(TAG, request.getRequestUrl() + " generateThumbAndSaveToCache failed:" + Log.getStackTraceString(e));
                } finally {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }

                    if (baos != null) {
                        try {
                            baos.close();
                        } catch (IOException e2) {
                        }
                    }

                    // Removal runs in finally, so a failed or empty decode also frees the URL for
                    // a later retry.
                    sExectuedMap.remove(request.getRequestUrl());

                    // Fires after every attempt, successful or not, so listeners can drop any
                    // in-memory state for this URL.
                    if(mOnRemoveMemoryCallback != null){
                        mOnRemoveMemoryCallback.onRemoveMemory(request.getRequestUrl());
                    }
                }
            }
        });
    }

    public static VideoUriThumbHelper getInstance() {
        return sInstance;
    }

    /**
     * Must stay in step with the bytes chosen in doSaveToCacheClient, since isValidCache compares
     * this value to the stored header.
     */
    public String getCacheVersion() {
        if (mIsVideoThumbOpt) {
            return VERSION_2;
        }

        return VERSION_1;
    }

    /**
     * Without the date switch only the version must match. With it, for example, headers version
     * "2" and ld "1000" with current version "2" are valid when ThumbUrlCache reports 1000 or 0,
     * and invalid for 999. A missing header, a null response, a thumbId of 0 or less, or a parse
     * error all give false.
     */
    public boolean isValidCache(long thumbId, Response response) {
        if (response != null && thumbId > 0) {
            String cacheVersion = response.getResponseHeader(VERSION_KEY);
            String curVersion = getCacheVersion();
            if (DoraemonSwitch.isThumbUriCacheValidOpt()) {
                try {
                    String cacheDate = response.getResponseHeader(LAST_MODIFY_DATE_KEY);
                    if (TextUtils.isEmpty(cacheDate)) {
                        DoraemonLog.outLogError("ThumbUri", thumbId + "response is null");
                        return false;
                    }
                    long cacheDateInfo = Long.parseLong(cacheDate);
                    if (cacheDateInfo > 0) {
                        long thumbUriDateInfo = ThumbUrlCache.getInstance().getThumbUriDateInfo(thumbId);
                        if (TextUtils.equals(curVersion, cacheVersion)) {
                            if (thumbUriDateInfo == cacheDateInfo || thumbUriDateInfo == 0) {
                                return true;
                            }
                        }
                    } else {
                        // A stored date of zero or less never validates; the id is handed to
                        // ThumbUriUtil and the method falls through to false.
                        ThumbUriUtil.registerOrCommit(thumbId);
                    }
                } catch (Exception e) {
                    DoraemonLog.outLogError(TAG, thumbId + " isValidCache failed:" + Log.getStackTraceString(e));
                }
            } else {
                if (TextUtils.equals(curVersion, cacheVersion)) {
                    return true;
                }
            }
        }

        return false;
    }

    private void doSaveToCacheClient(CacheClient cacheClient, Request request, byte[] byteArray, long thumbId) {
        ByteArrayInputStream bais = null;
        try {
            bais = new ByteArrayInputStream(byteArray);
            // The JSON metadata starts as the bare version object and may be extended below.
            byte[] jsonBytes = mIsVideoThumbOpt ? VERSION_2_BYTE : VERSION_1_BYTE;

            if (DoraemonSwitch.isThumbUriCacheValidOpt()) {
                // Adds the current date value for this thumbId, which isValidCache later compares
                // with the "ld" header.
                final String json = ThumbUriUtil.addParametersToJson(jsonBytes, ThumbUrlCache.getInstance().getThumbUriDateInfo(thumbId));
                jsonBytes = json.getBytes();
            }

            // For a ByteArrayInputStream, available() is the full array length, so it serves as
            // the content size.
            cacheClient.onSaveData(request, bais, bais.available(), jsonBytes);
        } catch (Exception e) {
            DoraemonLog.outLogError(TAG, request.getRequestUrl() + " doSaveToCacheClient failed:" + Log.getStackTraceString(e));
        } finally {
            if (bais != null) {
                try {
                    bais.close();
                } catch (Exception e) {
                }
            }
        }

    }

    /**
     * With isAsync true, the write runs on the thumbnail thread group and this call returns at
     * once; otherwise the caller's thread blocks until onSaveData finishes.
     */
    public void saveToCacheClient(final CacheClient cacheClient,
                                  final Request request,
                                  final byte[] byteArray, boolean isAsync, final long thumbId) {
        if (isAsync) {
            getVideoThumbRequestThread(Priority.NORMAL).start(new Runnable() {
                @Override
                public void run() {
                    doSaveToCacheClient(cacheClient, request, byteArray, thumbId);
                }
            });
        } else {
            doSaveToCacheClient(cacheClient, request, byteArray, thumbId);
        }

    }

    public void setOnRemoveMemoryCallback(OnRemoveMemoryCallback callback) {
        this.mOnRemoveMemoryCallback = callback;
    }
}
