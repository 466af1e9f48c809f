/*
 * Resolves photos stored in a cloud space into full PhotoObject details. fetchForPhotoObject and
 * fetchForPager both read the space and file ids from the photo's extension and call
 * fetchImagePhotoObject. That method answers from a static five-entry LRU cache keyed by photo id,
 * or else requests the single item from SpaceInterface. The returned photo then takes the caller's
 * id, data, url and extension. Results go to pairCallback, or through the ContextFactory to
 * pagerCallback. The cache is shared by every instance.
 */
package com.alibaba.selrovel.photokit.browser;

import android.util.LruCache;
import android.util.Pair;

import com.alibaba.android.dingtalkbase.models.dos.space.SpaceDo;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.dingtalk.cspacebase.model.DentryIdentifier;
import com.alibaba.dingtalk.cspacebase.model.FetchImagePhotoObjectsParam;
import com.alibaba.dingtalk.cspacebase.model.FetchImagePhotoObjectsResult;
import com.alibaba.dingtalk.cspacebase.model.FetchImagePhotoObjectsResultItem;
import com.alibaba.dingtalk.cspacebase.space.SpaceInterface;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.selrovel.photokit.utils.TraceUtil;
import com.alibaba.wukong.CallbackUtils;

import java.util.ArrayList;
import java.util.HashMap;

import android.annotation.NonNull;
import unnamed.ResultCallback;

public class SpacePhotoObjectHelper {
    public static final String TAG = "SpacePhotoObjectHelper";

    /**
     * These keys are read from the incoming photo's extension to locate the space item, and they
     * are removed from the result's extension.
     */
    public static final String SPACE_ID_KEY = "s_id";
    public static final String FILE_ID_KEY = "f_id";
    /**
     * fetchForPager writes these keys into the result's extension from the SpaceDo, but only when
     * the isFixCloudPrintNoSpaceEnabled switch is on.
     */
    public static final String SPACE_ID_EXTENSION_KEY = "spaceId";
    public static final String FILE_ID_EXTENSION_KEY = "fileId";

    public final ContextFactory contextFactory;
    /**
     * Receives pager items from fetchForPager, and also receives its errors.
     */
    public ResultCallback<PhotoBrowserFragment.PhotoPageItem> pagerCallback;
    /**
     * Receives merged photo and SpaceDo pairs from fetchForPhotoObject. Fetch errors are never
     * passed to it.
     */
    public ResultCallback<Pair<PhotoObject, SpaceDo>> pairCallback;

    /**
     * The cache is static, so it is shared across instances. LruCache counts entries here, so it
     * holds at most five items and evicts the least recently used. It is keyed by the caller's
     * photo id, not by space or file id.
     */
    public static LruCache<Long, FetchImagePhotoObjectsResultItem> cache = new LruCache<Long, FetchImagePhotoObjectsResultItem>(5);

    /**
     * Turns a merged photo and its SpaceDo into a pager item. Without a factory, fetchForPager
     * reports error 502.
     */
    public interface ContextFactory {
        PhotoBrowserFragment.PhotoPageItem createPagerContext(PhotoObject photo, Object spaceDo);

    }

    /**
     * With this constructor contextFactory is null, so every successful fetchForPager still ends
     * in error 502.
     */
    public SpacePhotoObjectHelper() {
        this.contextFactory = null;
    }

    public SpacePhotoObjectHelper(@NonNull ContextFactory contextFactory) {
        this.contextFactory = contextFactory;
    }

    public void setPagerCallback(ResultCallback<PhotoBrowserFragment.PhotoPageItem> pagerCallback) {
        this.pagerCallback = pagerCallback;
    }

    public void setPairCallback(ResultCallback<Pair<PhotoObject, SpaceDo>> pairCallback) {
        this.pairCallback = pairCallback;
    }

    public void fetchForPhotoObject(@NonNull final PhotoObject photo) {
        // photo.extension must not be null. A missing s_id or f_id key passes null, which
        // fetchImagePhotoObject rejects with code 400.
        fetchImagePhotoObject(photo.id, photo.extension.get(SPACE_ID_KEY), photo.extension.get(FILE_ID_KEY),
                new ResultCallback<FetchImagePhotoObjectsResultItem>() {
                    @Override
                    public void onException(String code, String reason) {
                        //ignore
                    }

                    @Override
                    public void onProgress(FetchImagePhotoObjectsResultItem spaceDoPair, int progress) {
                        //ignore
                    }

                    @Override
                    public void onSuccess(final FetchImagePhotoObjectsResultItem item) {
                        //cache
                        cache.put(photo.id, item);
                        //transform
                        final PhotoObject photoObject = item.getPhotoObject();
                        // item.getPhotoObject() is the same instance that was just put in the
                        // cache, so these edits also change what later cache hits return. The
                        // caller's url becomes smallUrl.
                        photoObject.id = photo.id;
                        photoObject.data = photo.data;
                        photoObject.smallUrl = photo.url;
                        if (photoObject.extension == null) {
                            photoObject.extension = new HashMap<String, String>();
                        }
                        // The caller's entries overwrite equal keys, and then the lookup keys are
                        // dropped. For example, a caller with {s_id:A, f_id:B, k:v} merged into an
                        // empty map gives {k:v}.
                        photoObject.extension.putAll(photo.extension);
                        photoObject.extension.remove(SPACE_ID_KEY);
                        photoObject.extension.remove(FILE_ID_KEY);

                        //callback
                        CallbackUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // pairCallback is read when the runnable runs, not when the fetch
                                // started.
                                if (pairCallback != null) {
                                    pairCallback.onSuccess(new Pair<PhotoObject, SpaceDo>(photoObject, item.getSpaceDo()));
                                }

                            }
                        });
                    }
                });
    }

    public void fetchForPager(final PhotoBrowserFragment.PhotoPageItem photoPageItem) {
        // Same preconditions as fetchForPhotoObject. Errors from the fetch are forwarded unchanged
        // to pagerCallback.
        fetchImagePhotoObject(photoPageItem.photo.id, photoPageItem.photo.extension.get(SPACE_ID_KEY), photoPageItem.photo.extension.get(FILE_ID_KEY),
                new ResultCallback<FetchImagePhotoObjectsResultItem>() {
                    @Override
                    public void onException(String code, String reason) {
                        if (pagerCallback != null) {
                            pagerCallback.onException(code, reason);
                        }
                    }

                    @Override
                    public void onProgress(FetchImagePhotoObjectsResultItem fetchImagePhotoObjectsResultItem, int i) {

                    }

                    @Override
                    public void onSuccess(FetchImagePhotoObjectsResultItem item) {
                        //cache
                        cache.put(photoPageItem.photo.id, item);
                        //transform
                        final PhotoObject photoObject = item.getPhotoObject();
                        // Same merge as in fetchForPhotoObject, including mutating the cached
                        // instance.
                        photoObject.id = photoPageItem.photo.id;
                        photoObject.data = photoPageItem.photo.data;
                        photoObject.smallUrl = photoPageItem.photo.url;
                        if (photoObject.extension == null) {
                            photoObject.extension = new HashMap<String, String>();
                        }
                        photoObject.extension.putAll(photoPageItem.photo.extension);
                        photoObject.extension.remove(SPACE_ID_KEY);
                        photoObject.extension.remove(FILE_ID_KEY);

                        // Copies the SpaceDo ids under the longer key names, so the result keeps
                        // its space location after s_id and f_id were removed above.
                        if (PhotoGrayUtils.isFixCloudPrintNoSpaceEnabled()) {
                            if (item.getSpaceDo() != null) {
                                photoObject.extension.put(SPACE_ID_EXTENSION_KEY, item.getSpaceDo().spaceId);
                                photoObject.extension.put(FILE_ID_EXTENSION_KEY, item.getSpaceDo().fileId);
                            }
                        }
                        //transform
                        if (contextFactory != null) {
                            // createPagerContext runs on the thread that delivered the fetch
                            // result, before the hand-off to the main thread.
                            final PhotoBrowserFragment.PhotoPageItem pagerItem
                                    = contextFactory.createPagerContext(photoObject, item.getSpaceDo());

                            CallbackUtils.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (pagerCallback != null) {
                                        pagerCallback.onSuccess(pagerItem);
                                    }
                                }
                            });
                        } else {
                            // Reported as code 502 when no factory is set.
                            CallbackUtils.notifyException(pagerCallback, "502", "ICreateBasePhotoPagerContext is null");
                        }


                    }
                });
    }

    /**
     * On success the callback receives an item with a non-null photo object. Failures carry code
     * 400, 500, 501, or the server's own code.
     */
    public void fetchImagePhotoObject(final long id, final String spaceId, final String fileId,
                                        final ResultCallback<FetchImagePhotoObjectsResultItem> callback) {
        // If either id is missing the method fails at once with 400, without reading the cache or
        // calling the network.
        if (spaceId == null || fileId == null) {
            CallbackUtils.notifyException(callback, "400", "params null");
            return;
        }

        // The lookup uses the id only and ignores spaceId and fileId, so a hit returns whatever
        // was stored under that id.
        FetchImagePhotoObjectsResultItem cached = cache.get(id);
        if (cached != null) {
            final FetchImagePhotoObjectsResultItem item = cached;
            // Hits are delivered through runOnMainThread. The null check covers a missing
            // callback.
            CallbackUtils.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (callback != null) {
                        callback.onSuccess(item);
                    }
                }
            });
            return;
        }


        // Exactly one identifier is requested, so only the first result item is used.
        FetchImagePhotoObjectsParam param = new FetchImagePhotoObjectsParam();
        ArrayList<DentryIdentifier> identifiers = new ArrayList<DentryIdentifier>();
        identifiers.add(new DentryIdentifier(spaceId, fileId));
        param.setImageIdentifiers(identifiers);


        SpaceInterface.getInterfaceImpl().fetchImagePhotoObjects(param, new ApiEventListener<FetchImagePhotoObjectsResult>() {

            @Override
            public void onProgress(Object data, int progress) {
                // ignore
            }

            @Override
            public void onSuccess(FetchImagePhotoObjectsResult fetchImagePhotoObjectsResult) {

                // A null result, a null item list or an empty item list all fail with code 500.
                if (fetchImagePhotoObjectsResult == null ||
                        fetchImagePhotoObjectsResult.getItems() == null || fetchImagePhotoObjectsResult.getItems().size() <= 0) {
                    CallbackUtils.notifyException(callback, "500", "SpaceInterface fetchImagePhotoObjects get null");
                    return;
                }

                FetchImagePhotoObjectsResultItem item
                        = fetchImagePhotoObjectsResult.getItems().get(0);
                // An item lacking its photo object or its SpaceDo fails with code 501. Items from
                // the network therefore always carry both, and the callers dereference the photo
                // object without checks.
                if (item == null || item.getPhotoObject() == null
                        || item.getSpaceDo() == null) {
                    CallbackUtils.notifyException(callback, "501", "SpaceInterface fetchImagePhotoObjects get invalid resultItem");
                    return;
                }

                CallbackUtils.notifySuccess(callback, item);
            }


            @Override
            public void onException(String errCode, String reason) {
                // The error is traced and then forwarded with the server's code and reason
                // unchanged.
                TraceUtil.beginTrace(TAG, "fetchImagePhotoObjects exception, code="
                        + errCode + ",reason=" + reason);
                CallbackUtils.notifyException(callback, errCode, reason);
            }

        });
    }

    /**
     * Returns the shared static cache with a raw type, so changes made through it affect every
     * helper.
     */
    public static LruCache getCache() {
        return cache;
    }

    /**
     * A callback that does nothing except trace exceptions. It can serve as pagerCallback when
     * results are ignored.
     */
    public static class SimpleCallback implements ResultCallback<PhotoBrowserFragment.PhotoPageItem> {
        @Override
        public void onSuccess(PhotoBrowserFragment.PhotoPageItem photoPageItem) {

        }

        @Override
        public void onException(String s, String s1) {
            TraceUtil.beginTrace(TAG, "fetchImagePhotoObjects exception, code="
                    + s + ",reason=" + s1);
        }

        @Override
        public void onProgress(PhotoBrowserFragment.PhotoPageItem simpleCallback, int i) {

        }
    }
}
