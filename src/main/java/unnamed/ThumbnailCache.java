/*
 * Process-wide cache from video keys of the form video:<path>:<id> to local JPEG thumbnail paths.
 * loadThumb filters keys, optionally rechecks that a cached file still exists, and for video keys
 * starts a background task. With DoraemonSwitch.isVideoThumbOpt on, loadThumbAsync resolves the
 * file through getVideoThumbPath. Otherwise an inline task asks MediaStore for a thumbnail by
 * video id and falls back to rendering one into the cache directory. Both paths put the result
 * into the shared ConcurrentHashMap that getCachedThumb reads, so a lookup returns null until the
 * task for that key has finished.
 */
package unnamed;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.image.utils.MediaStoreUtils;
import com.alibaba.doraemon.image.utils.VideoUriThumbHelper;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.selrovel.photokit.utils.StringUtils;

import java.io.File;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ThumbnailCache {
    /**
     * Published through double-checked locking in getInstance; volatile makes the fully built
     * instance visible to threads that skip the lock.
     */
    public static volatile ThumbnailCache instance;
    /**
     * Maps each key to an absolute thumbnail path; it is written from loader tasks and read by
     * callers, so it must be a concurrent map.
     */
    public Map<String, String> thumbCache = new ConcurrentHashMap<>();

    public static ThumbnailCache getInstance() {
        if (instance == null) {
            synchronized (ThumbnailCache.class) {
                if (instance == null) {
                    instance = new ThumbnailCache();
                }
            }
        }
        return instance;
    }

    /**
     * Non-blocking read; returns null for empty keys and for keys whose load has not finished or
     * has failed.
     */
    public String getCachedThumb(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return this.thumbCache.get(key);
    }

    public void loadThumb(final String key, final String filePath) {
        // Empty keys and http URLs are never loaded.
        if (TextUtils.isEmpty(key) || com.alibaba.android.dingtalkbase.utils.StringUtils.isHttpUrl(key)) {
            return;
        }
        // With the existence check off, any cached entry is trusted as is; with it on, an entry
        // whose file is gone is removed and counted, and the key is loaded again below.
        if (this.thumbCache.containsKey(key)) {
            if (!GaeaSwitchUtils.isVideoThumbExistCheckEnabled()) {
                return;
            }
            String cachedPath = this.thumbCache.get(key);
            if (cachedPath != null && FileUtils3.fileExists(cachedPath)) {
                return;
            }
            this.thumbCache.remove(key);
            Statistics statistics = DoraemonTools.getStatistics();
            if (statistics != null) {
                try {
                    statistics.commitCountEvent("photokit", "ThumbMapNotExist", 1.0d);
                } catch (Exception e) {
                    // statistics are best effort
                }
            }
        }
        // Only video keys are loaded; other keys stop here, even after a stale entry was removed.
        if (!key.startsWith("video:")) {
            return;
        }
        if (DoraemonSwitch.isVideoThumbOpt()) {
            loadThumbAsync(key, filePath);
        } else {
            AndTools.newTask("loadThumb", 1, Priority.IMMEDIATE).start(new Runnable() {
                @Override // java.lang.Runnable
                public void run() {
                    File videoFile;
                    long videoId;
                    String thumbPath;
                    // Parsing example: in video:/sdcard/a.mp4:42 the last colon is at 19, so
                    // videoPath is /sdcard/a.mp4 and videoId is 42; a bare video: gives index 5, a
                    // null path and id 0, and a non-numeric id also becomes 0.
                    int separatorIndex = key.lastIndexOf(":");
                    String videoPath = null;
                    if (separatorIndex > 5) {
                        videoPath = key.substring(6, separatorIndex);
                        try {
                            videoId = Long.parseLong(key.substring(separatorIndex + 1));
                        } catch (NumberFormatException e) {
                            videoId = 0;
                        }
                    } else {
                        videoId = 0;
                    }
                    String[] projection = {"_data"};
                    // Falls back to filePath when the path taken from the key is not a local file.
                    if (FileUtil.isLocalFile(videoPath)) {
                        videoFile = new File(videoPath);
                    } else {
                        videoFile = new File(filePath);
                    }
                    // Nothing is cached when the video file is missing, so the next loadThumb
                    // tries again.
                    if (!videoFile.exists()) {
                        return;
                    }
                    // At most two attempts; each one either caches a path and returns, or falls
                    // through to the next attempt.
                    int i = 0;
                    while (true) {
                        thumbPath = null;
                        if (i < 2) {
                            Cursor cursor = null;
                            try {
                                cursor = Doraemon.getContext().getContentResolver().query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection, "video_id=?", new String[]{String.valueOf(videoId)}, null);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                            if (cursor != null) {
                                try {
                                    if (cursor.moveToFirst()) {
                                        thumbPath = cursor.getString(0);
                                        // A MediaStore row that points at a deleted file counts as
                                        // no thumbnail, so the generation step below takes over.
                                        if (!TextUtils.isEmpty(thumbPath) && !new File(thumbPath).exists()) {
                                            thumbPath = null;
                                        }
                                    }
                                } finally {
                                    if (cursor != null) {
                                        cursor.close();
                                    }
                                }
                            }
                            if (TextUtils.isEmpty(thumbPath)) {
                                long lastModified = videoFile.lastModified();
                                // The name is the md5 of the absolute path plus lastModified, so
                                // an edited video gets a new file; without lastModified a random
                                // UUID makes the name unique, so later loads never reuse that
                                // file.
                                String thumbName = StringUtils.concat(lastModified > 0 ? StringUtils.md5Hex(videoFile.getAbsolutePath() + lastModified) : StringUtils.md5Hex(videoFile.getAbsolutePath() + UUID.randomUUID().toString()), ".jpg");
                                String generatedPath = StringUtils.concat(FileUtil.getCacheDirectory(Doraemon.getContext()).getAbsolutePath() + "/videoThumb", "/", thumbName);
                                // A thumbnail rendered by an earlier load is reused without asking
                                // MediaStore again.
                                if (FileUtils3.fileExists(generatedPath)) {
                                    ThumbnailCache.this.thumbCache.put(key, generatedPath);
                                    return;
                                }
                                // Uses the parsed videoId, including the 0 fallback.
                                Bitmap thumbnail = MediaStore.Video.Thumbnails.getThumbnail(Doraemon.getContext().getContentResolver(), videoId, 1, null);
                                if (!TextUtils.isEmpty(generatedPath)) {
                                    ImageUtils.saveBitmapJpeg(generatedPath, thumbnail);
                                }
                                if (thumbnail != null) {
                                    thumbnail.recycle();
                                }
                                // Success is judged by the file existing, which covers a null
                                // bitmap and a failed save.
                                if (FileUtils3.fileExists(generatedPath)) {
                                    ThumbnailCache.this.thumbCache.put(key, generatedPath);
                                    return;
                                }
                            } else {
                                ThumbnailCache.this.thumbCache.put(key, thumbPath);
                                return;
                            }
                            i++;
                        } else {
                            return;
                        }
                    }
                }
            });
        }
    }

    public final void loadThumbAsync(final String key, final String filePath) {
        // Only the path part of the key is parsed; getVideoThumbPath works from paths and URIs,
        // not ids.
        AndTools.newTask("loadThumb", 1, Priority.IMMEDIATE).start(() -> {
            String videoPath;
            int separatorIndex = key.lastIndexOf(":");
            if (separatorIndex > 5) {
                videoPath = key.substring(6, separatorIndex);
            } else {
                videoPath = null;
            }
            String videoThumbPath = getVideoThumbPath(videoPath, filePath);
            // On failure the key stays absent, so a later loadThumb tries again.
            if (!TextUtils.isEmpty(videoThumbPath)) {
                this.thumbCache.put(key, videoThumbPath);
            }
        });
    }

    /**
     * Picks the source file in this order: videoPath if it is a local file, else filePath if
     * non-empty, else the local path behind a content URI; any other case, or a missing file,
     * returns null.
     */
    public String getVideoThumbPath(String videoPath, String filePath) {
        String thumbName;
        File file;
        if (FileUtil.isLocalFile(videoPath)) {
            file = new File(videoPath);
        } else {
            if (!TextUtils.isEmpty(filePath)) {
                file = new File(filePath);
            } else {
                if (MediaStoreUtils.isContentUri(videoPath)) {
                    String localUrlFromUri = MediaStoreUtils.getLocalUrlFromUri(Uri.parse(videoPath));
                    if (!TextUtils.isEmpty(localUrlFromUri)) {
                        file = new File(localUrlFromUri);
                    } else {
                        file = null;
                    }
                } else {
                    file = null;
                }
            }
        }
        if (file != null && file.exists()) {
            long lastModified = file.lastModified();
            if (lastModified > 0) {
                // The cache version is part of the hashed name, so changing it makes earlier
                // thumbnails unreachable and forces them to be rendered again.
                thumbName = StringUtils.concat(StringUtils.md5Hex(file.getAbsolutePath() + lastModified + VideoUriThumbHelper.getInstance().getCacheVersion()), ".jpg");
            } else {
                thumbName = StringUtils.concat(StringUtils.md5Hex(file.getAbsolutePath() + UUID.randomUUID().toString() + VideoUriThumbHelper.getInstance().getCacheVersion()), ".jpg");
            }
            String thumbPath = StringUtils.concat(FileUtil.getCacheDirectory(Doraemon.getContext()).getAbsolutePath() + "/videoThumb", "/", thumbName);
            File thumbFile = new File(thumbPath);
            if (thumbFile.exists()) {
                return thumbFile.getAbsolutePath();
            }
            // The frame comes from the original videoPath, not the resolved file, with 512 passed
            // as the second argument.
            Bitmap videoWithUri = MediaStoreUtils.getVideoWithUri(videoPath, 512);
            if (!TextUtils.isEmpty(thumbPath)) {
                ImageUtils.saveBitmapJpeg(thumbPath, videoWithUri);
            }
            if (videoWithUri != null) {
                videoWithUri.recycle();
            }
            // Returns the path only if saving produced the file, which covers a null bitmap.
            if (thumbFile.exists()) {
                return thumbFile.getAbsolutePath();
            }
            return null;
        }
        return null;
    }
}
