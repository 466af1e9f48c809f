/*
 * Serves a local image request by trying, in order, the cache client, a MediaStore thumbnail file,
 * and then the source path or content URI named in the request URL, and posts the result or an
 * error through the delivery. The request URL holds both the source path and a numeric media id
 * after its last colon. The id keys the MediaStore lookup and the dates kept in ThumbUrlCache.
 * When the cache-validation switch is on, a cached entry counts only if its "ld" header agrees
 * with the date recorded for the id. Response headers say whether the result came from the cache,
 * carry the recorded date, and flag interlaced PNGs with a size class.
 */
package com.alibaba.doraemon.impl.request;

import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.laiwang.photokit.imageformat.ImageFormat;
import com.alibaba.doraemon.image.utils.ImageFormatChecker;
import unnamed.ImageFormatDetector;
import com.alibaba.doraemon.image.utils.MediaStoreUtils;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;
import com.alibaba.doraemon.track.StatModel;
import com.alibaba.doraemon.track.StatModelHelper;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.HashMap;

public class ThumbUriDispatcher implements Runnable {
    /**
     * Response header set to "false" when the body comes from the cache client and "true" when it
     * is read from local storage; the video dispatcher reuses it.
     */
    public static final String TAG_SAVE_BITMAP_TO_CACHE = "save-bitmap-to-cache";
    /**
     * Header holding the recorded modify date for the id, built by
     * ThumbUriUtil.addParametersToJson; it is added only on a cache miss with the validation
     * switch on.
     */
    public static final String TAG_LAST_MODIFY_DATE = "lastModifyDate";

    private final VolleyRequest<RequestInputStream> mRequest;
    private final ResponseDelivery mDelivery;
    /**
     * Null when the request carries no stat model; every use below checks for that.
     */
    private StatModel mStatModel;

    /**
     * Stamps the dispatch time and fixed hitFrom/protocol codes at construction, so the timestamp
     * marks when the dispatcher was built, not when run starts.
     */
    public ThumbUriDispatcher(VolleyRequest<RequestInputStream> request, ResponseDelivery delivery) {
        mRequest = request;
        mDelivery = delivery;
        mStatModel = StatModelHelper.getStatModelFromRequest(mRequest);
        if (mStatModel != null) {
            mStatModel.dispatcherTimeStamp = System.currentTimeMillis();
            mStatModel.hitFrom = 4;
            mStatModel.protocol = 6;
        }
    }

    /**
     * Resolves a media id to its MediaStore image thumbnail path, memoised in ThumbUrlCache. A
     * failed query is printed and treated like an empty result. Returns null or "" when there is
     * no thumbnail, and the caller treats both as absent.
     */
    private String getThumbUrl(long id) {
        String result = ThumbUrlCache.getInstance().get(id);
        if (result == null) {
            Cursor cursor = null;
            try {
                String[] projection = {
                        MediaStore.Images.Thumbnails.DATA
                };
                cursor = Doraemon.getContext().getContentResolver().query(
                        MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection,
                        MediaStore.Images.Thumbnails.IMAGE_ID + "=?",
                        new String[]{String.valueOf(id)}, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(0);
                }
            } finally {
                // Misses are stored as "" because put ignores null; the next call for the same id
                // then gets "" from the cache and skips the query.
                ThumbUrlCache.getInstance().put(id, result == null ? "" : result);
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return result;
    }

    /**
     * Decides whether a cached entry is still current for mid. Returns false for a null response,
     * a non-positive id, a missing or empty "ld" header, or an unparsable one, whose exception is
     * logged.
     */
    private boolean isValidCache(long mid, Response volleyResponse) {
        if (volleyResponse == null) {
            return false;
        }

        if (mid <= 0) {
            return false;
        }

        boolean validCache = false;

        try {
            String responseDate = volleyResponse.getResponseHeader("ld");

            if (TextUtils.isEmpty(responseDate)) {
                DoraemonLog.outLogError("ThumbUri", mid + "response is null");
                return false;
            }

            long oldDate = Long.parseLong(responseDate);
            if (oldDate > 0) {
                long cachedModifyDate = ThumbUrlCache.getInstance().getThumbUriDateInfo(mid);
                // A recorded date of 0 means nothing is recorded for the id, so the entry is
                // accepted. For example, header "1700" is valid when the recorded date is 1700 or
                // absent, and invalid when it is 1800.
                if (cachedModifyDate == oldDate || cachedModifyDate == 0) {
                    validCache = true;
                }
            } else {
                // A non-positive header date leaves validCache false and hands the id to
                // ThumbUriUtil.
                ThumbUriUtil.registerOrCommit(mid);
            }
        } catch (Exception e) {
            DoraemonLog.outLogError("ThumbUri", mid + " isValidCache failed:" + Log.getStackTraceString(e));
        }

        return validCache;
    }

    @Override
    public void run() {
        InputStream is = null;
        try {
            // The URL is split at its last colon: characters from index 6 up to the colon form the
            // source path, and the rest is the id. For a URL ending in ":42" the id is "42". With
            // no colon past index 5, both stay null and mid stays 0.
            String url = mRequest.getUrl();
            int i = url.lastIndexOf(":");
            String id = null;
            String path = null;
            if (i > 5) {
                path = url.substring(6, i);
                id = url.substring(i + 1);
            }

            // mid stays 0 for a missing or non-numeric id; isValidCache and ThumbUrlCache treat 0
            // as no id.
            long mid = 0;
            if (!TextUtils.isEmpty(id)) {
                try {
                    mid = Long.parseLong(id);
                } catch (NumberFormatException e) {
                    // not a numeric id, keep 0
                }
            }

            CacheClient cacheClient = mRequest.getCacheClient();
            // Without a cache client the request fails at once, before any local read.
            if (cacheClient == null) {
                mDelivery.postError(mRequest, new VolleyError(url + " cacheClient is null"));
                return;
            }

            HashMap<String, String> headers = new HashMap<String, String>();
            Response volleyResponse = null;
            if (cacheClient != null) {
                volleyResponse = cacheClient.onReadData(mRequest.getRequest());
            }
            // A cached entry is usable only if its body is non-empty. With the switch on, it must
            // also pass isValidCache.
            boolean validCache = (volleyResponse != null && volleyResponse.getResponseBody() != null && volleyResponse.getResponseBody().length() > 0);
            if (DoraemonSwitch.isThumbUriCacheValidOpt()) {
                validCache = (validCache && isValidCache(mid, volleyResponse));
            }

            // Cache hit: the cached stream is posted as a 200 response and marked so it is not
            // saved to the cache again.
            if (validCache) {
                headers.put(TAG_SAVE_BITMAP_TO_CACHE, Boolean.FALSE.toString());

                if (mStatModel != null) {
                    mStatModel.tag = "s";
                }
                mDelivery.postResponse(mRequest, VolleyResponse.success(
                        HttpURLConnection.HTTP_OK,
                        volleyResponse.getResponseBody(),
                        volleyResponse.dataLength(), headers));
                return;
            }

            // From here on the image is read locally, and the header asks for it to be saved to
            // the cache.
            headers.put(TAG_SAVE_BITMAP_TO_CACHE, Boolean.TRUE.toString());
            if (DoraemonSwitch.isThumbUriCacheValidOpt()) {
                long thumbDateInfo = ThumbUrlCache.getInstance().getThumbUriDateInfo(mid);
                if (thumbDateInfo > 0) {
                    headers.put(TAG_LAST_MODIFY_DATE, ThumbUriUtil.addParametersToJson(null, thumbDateInfo));
                }
            }

            if (mStatModel != null) {
                mStatModel.tag = "f";
            }

            // A MediaStore thumbnail file, when present, is sent as is and skips format detection
            // and the PNG checks below.
            String localUrl = getThumbUrl(mid);

            File file = null;
            is = null;
            if (!TextUtils.isEmpty(localUrl)) {
                file = new File(localUrl);
            }

            boolean isContentUrl = MediaStoreUtils.isContentUri(path);

            if (file == null || !file.exists()) {
                // Content URIs are opened as a stream; any other path is read as a file.
                if (isContentUrl) {
                    is = (new UriInputStreamAdapter(Uri.parse(path))).open();
                } else {
                    file = new File(path);
                }

                ImageFormat imageFormat = null;
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Format detection and the bounds-only decode both consume the stream. It is reset
                // after each when marks are supported, so the full image is left for the response.
                if (is != null) {
                    imageFormat = ImageFormatDetector.detectFormatFromStream(is);
                    if (is.markSupported()) {
                        is.reset();
                    }
                    // inJustDecodeBounds fills outWidth and outHeight without allocating a bitmap.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(is, null, options);
                    if (is.markSupported()) {
                        is.reset();
                    }
                } else {
                    imageFormat = ImageFormatDetector.detectFormatFromUri(path);
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(path, options);
                }

                if (mStatModel != null) {
                    if (imageFormat != null) {
                        mStatModel.imgFormat = imageFormat.name();
                    } else {
                        mStatModel.imgFormat = ImageFormat.UNKNOWN.name();
                    }

                    mStatModel.imgHeight = options.outHeight;
                    mStatModel.imgWidth = options.outWidth;
                }

                // Adam7 png judge.
                if (imageFormat == ImageFormat.PNG) {
                    // isADAM7Png is given the path string, for streams and files alike.
                    boolean isAdam7PngResult = ImageFormatChecker.isADAM7Png(path);

                    if (isAdam7PngResult) {
                        if (mStatModel != null) {
                            mStatModel.imgFormat = "ADAM7Png";
                        }

                        headers.put("is_adam7_png", String.valueOf(true));

                        // The size class estimates the decoded size at 4 bytes per pixel, in long
                        // to avoid int overflow. An 8000 x 8000 image gives 256,000,000 bytes.
                        // That is under the 262,144,000 of 250 MiB and over the 104,857,600 of 100
                        // MiB, so it is marked local_size_big. Below 100 MiB no size header is
                        // added.
                        long pixelCount = (long) options.outWidth * options.outHeight;
                        if (pixelCount * 4 > 250 * 1024 * 1024) {
                            headers.put("local_img_size_type", "local_size_super_big");
                        } else if (pixelCount * 4 > 100 * 1024 * 1024) {
                            headers.put("local_img_size_type", "local_size_big");
                        }
                    } else {
                        headers.put("is_adam7_png", String.valueOf(false));
                    }
                }
            }

            // A stream is posted with its available() count as length. Otherwise the file is
            // wrapped, with length 0 when there is no file.
            if (is != null) {
                mDelivery.postResponse(mRequest, VolleyResponse.success(HttpURLConnection.HTTP_OK, OutInputStream.fromInputStream(is, is.available()), is.available(), headers));
            } else {
                mDelivery.postResponse(mRequest, VolleyResponse.success(HttpURLConnection.HTTP_OK, OutInputStream.fromLocalFile(file), file != null ? file.length() : 0, headers));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The stream is closed only on failure; on success it is handed over with the
            // response.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                    // nothing more to do
                }
            }
            mDelivery.postError(mRequest, new VolleyError("ThumbUriDispatcher exception", e));
        }
    }
}
