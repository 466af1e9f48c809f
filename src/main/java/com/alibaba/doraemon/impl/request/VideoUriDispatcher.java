/*
 * Serves a video thumbnail for a request whose URL holds the video path and a numeric media id
 * after its last colon. A cached entry is used when VideoUriThumbHelper judges it valid; an
 * invalid one is removed from the cache client and closed. Otherwise the thumbnail comes from the
 * MediaStore thumbnail file, a frame extracted from the video file, or MediaStore's mini or micro
 * thumbnail, in that order. With the video-thumb switch on, the helper also generates and caches a
 * thumbnail after the response is posted. With it off, a generated bitmap is cached as soon as it
 * is produced.
 */
package com.alibaba.doraemon.impl.request;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.image.utils.MediaStoreUtils;
import com.alibaba.doraemon.image.utils.VideoUriThumbHelper;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.track.StatModelHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;

public class VideoUriDispatcher implements Runnable {

    private final VolleyRequest<RequestInputStream> mRequest;
    private final ResponseDelivery mDelivery;
    private StatModel mStatModel;

    /**
     * Stamps the dispatch time and fixed stat codes; protocol is 7 here, where the image
     * dispatcher uses 6.
     */
    public VideoUriDispatcher(
            VolleyRequest<RequestInputStream> request, ResponseDelivery delivery) {
        mRequest = request;
        mDelivery = delivery;
        mStatModel = StatModelHelper.getStatModelFromRequest(mRequest);
        if (mStatModel != null) {
            mStatModel.dispatcherTimeStamp = System.currentTimeMillis();
            mStatModel.hitFrom = 4;
            mStatModel.protocol = 7;
        }
    }

    @Override
    public void run() {
        try {
            String url = mRequest.getUrl();
            // Same URL split as the image dispatcher: the path runs from index 6 to the last colon
            // and the id follows it, with mid 0 when the id is absent or non-numeric.
            int i = url.lastIndexOf(":");
            String id = null;
            String path = null;
            if (i > 5) {
                path = url.substring(6, i);
                id = url.substring(i + 1);
            }
            long mid = 0;
            if (!TextUtils.isEmpty(id)) {
                try {
                    mid = Long.parseLong(id);
                } catch (NumberFormatException e) {
                    // not a numeric id, keep 0
                }
            }

            Response volleyResponse = null;
            CacheClient cacheClient = mRequest.getCacheClient();
            if (cacheClient == null) {
                mDelivery.postError(mRequest, new VolleyError(url + " cacheClient is null"));
                return;
            }

            if (cacheClient != null) {
                volleyResponse = cacheClient.onReadData(mRequest.getRequest());
                // An invalid cached entry is evicted and its body closed before the local lookup,
                // so a stale thumbnail is not served again.
                if (volleyResponse != null &&
                        !VideoUriThumbHelper.getInstance().isValidCache(mid, volleyResponse)) {
                    cacheClient.onRemoveData(mRequest.getRequest());
                    volleyResponse.getResponseBody().close();
                    volleyResponse = null;
                }
            }

            HashMap<String, String> headers = new HashMap<String, String>();
            // Cache hit: the cached body goes out as a 200 response with the save header set to
            // false.
            if (volleyResponse != null) {
                headers.put(ThumbUriDispatcher.TAG_SAVE_BITMAP_TO_CACHE, Boolean.FALSE.toString());
                if (mStatModel != null) {
                    mStatModel.tag = "s";
                }
                mDelivery.postResponse(mRequest, VolleyResponse.success(
                        HttpURLConnection.HTTP_OK,
                        volleyResponse.getResponseBody(),
                        volleyResponse.dataLength(), headers));
                return;
            }
            if (DoraemonSwitch.isVideoThumbOpt()) {
                headers.put(ThumbUriDispatcher.TAG_SAVE_BITMAP_TO_CACHE, Boolean.FALSE.toString());
            } else {
                headers.put(ThumbUriDispatcher.TAG_SAVE_BITMAP_TO_CACHE, Boolean.FALSE.toString());
            }

            if (mStatModel != null) {
                mStatModel.tag = "f";
            }

            // May return null when no source yields a thumbnail; the response then carries a null
            // stream with length 0.
            InputStream is = getThumbInputStream(path, mid, cacheClient, mRequest.getRequest());

            long length = 0;
            if (is != null) {
                length = is.available();
            }
            mDelivery.postResponse(mRequest,
                    VolleyResponse.success(HttpURLConnection.HTTP_OK, is, length, headers));
            // This runs after the response is posted, so generating and caching the thumbnail does
            // not delay the caller.
            if (DoraemonSwitch.isVideoThumbOpt()) {
                VideoUriThumbHelper.getInstance().generateThumbAndSaveToCache(
                        cacheClient, mRequest.getRequest(), mid);
            }
        } catch (Throwable e) {
            // Catching Throwable also routes errors such as OutOfMemoryError while building
            // bitmaps to an error response.
            mDelivery.postError(mRequest, new VolleyError("VideoUriDispatcher throwable", e));
        }
    }

    /**
     * Builds a thumbnail stream from the first source that works. A failure of the MediaStore
     * query is not caught here; it reaches run, which posts an error.
     */
    private InputStream getThumbInputStream(String path, long id, CacheClient cacheClient, Request request) {
        InputStream is = null;
        Bitmap thumb = null;

        String[] projection = {
                MediaStore.Video.Thumbnails.DATA
        };
        Cursor cursor = Doraemon.getContext().getContentResolver().query(
                MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Video.Thumbnails.VIDEO_ID + "=?",
                new String[]{String.valueOf(id)}, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // A thumbnail row whose file no longer exists falls through to the generated
                    // sources.
                    String data = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Thumbnails.DATA));
                    File temp = new File(data);
                    if (temp.exists()) {
                        is = OutInputStream.fromLocalFile(temp);
                    }
                }
            } finally {
                cursor.close();
            }
        }

        // Frame extraction needs a file path, so it is skipped for content URIs.
        if (is == null && !MediaStoreUtils.isContentUri(path)) {
            thumb = ThumbnailUtils.createVideoThumbnail(path,
                    MediaStore.Video.Thumbnails.MINI_KIND);
        }

        // MediaStore's own thumbnail is tried at mini size first, then at micro size.
        if (is == null && thumb == null) {
            thumb = MediaStore.Video.Thumbnails.getThumbnail(
                    Doraemon.getContext().getContentResolver(), id,
                    MediaStore.Video.Thumbnails.MINI_KIND, null);

            if (thumb == null) {
                thumb = MediaStore.Video.Thumbnails.getThumbnail(
                        Doraemon.getContext().getContentResolver(), id,
                        MediaStore.Video.Thumbnails.MICRO_KIND, null);
            }
        }

        if (thumb != null) {
            ByteArrayOutputStream bao = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 0 has no effect. The bytes feed both the
            // returned stream and the cache write.
            thumb.compress(Bitmap.CompressFormat.PNG, 0, bao);
            byte[] result = bao.toByteArray();
            ByteArrayInputStream bai = new ByteArrayInputStream(result);
            is = new OutInputStream(bai, bai.available());

            // 如果走生成压缩，就不再缓存bitmap，否则缓存统一在VideoUriThumbHelper里做
            if (!DoraemonSwitch.isVideoThumbOpt()) {
                VideoUriThumbHelper.getInstance().saveToCacheClient(cacheClient, request, result, true, id);
            }
        }

        return is;
    }
}
