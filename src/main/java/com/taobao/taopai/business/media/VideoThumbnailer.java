package com.taobao.taopai.business.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import com.taobao.tixel.android.media.MediaMetadataSupport;
import com.taobao.tixel.api.android.ThumbnailRequest;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import unnamed.ThumbnailSource2;

/**
 * Thumbnails of a video file (SessionFactory.createVideoThumbnailer: the source is the path of
 * the project's snapshot video track). A request that names its own path is decoded from that
 * file instead. The frame is decoded off the main thread and handed back on it, where its
 * subscribers (the editor's and the live preview's thumbnail rows) set it on their views.
 */
public class VideoThumbnailer implements ThumbnailSource2 {

    public Single<String> source;

    @Override
    public Single<Bitmap> createThumbnail(ThumbnailRequest request) {
        final Single<String> path = null != request.path ? Single.just(request.path) : source;
        // Scaled so the larger requested side fits; 0 by 0 keeps the frame's own size.
        final int size = Math.max(request.width, request.height);
        return path
            .map(p -> decodeFrame(p, request.positionUs / 1000, size > 0 ? size : -1))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from(new Handler(Looper.getMainLooper())::post));
    }

    public static Bitmap decodeFrame(String path, long timeMs, int size) throws Exception {
        Bitmap bitmap = MediaMetadataSupport.getFrameAtTime(path, timeMs, size,
            MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        if (null == bitmap) {
            throw new IllegalStateException("no frame at " + timeMs + "ms in " + path);
        }
        return bitmap;
    }
}
