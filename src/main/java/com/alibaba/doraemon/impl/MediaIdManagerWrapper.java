/*
 * Converts between media ids, their parsed MediaIdInfo objects and plain HTTP URLs by delegating
 * to MediaIdManager and caching the results in four static LRU maps of 128 entries each. Both id
 * and object mappings are filled together whenever either direction is resolved, so a later
 * reverse lookup hits the cache. URL helpers strip query and fragment before extracting an id, and
 * getOriginUrl reattaches the original query to the decoded URL. Only non-empty or non-null
 * results are cached, so failed conversions are retried on each call.
 */
package com.alibaba.doraemon.impl;

import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;
import com.selrovel.protocol.media.MediaType;

import unnamed.MediaIdInfo;
import android.annotation.Nullable;

/**
 * 包装MediaIdManager
 *
 */
public class MediaIdManagerWrapper {

    /**
     * LruCache存放的key , mediaId；value : MediaIdInfo
     */
    private static final LruCache<String, MediaIdInfo> mMediaIdToObjectCache = new LruCache<String, MediaIdInfo>(128);
    /**
     * LruCache存放的key , MediaIdInfo；value : mediaId
     */
    private static final LruCache<MediaIdInfo, String> mObjectToMediaIdCache = new LruCache<MediaIdInfo, String>(128);

    /**
     * LruCache存放的key ,url；value : mediaId
     */
    private static final LruCache<String, String> mUrlToMediaIdCache = new LruCache<String, String>(128);

    /**
     * LruCache存放的key ,mediaId；value : url
     */
    private static final LruCache<String, String> mMediaIdToUrlCache = new LruCache<String, String>(128);


    /**
     * Returns false, rather than throwing, for a null type or a string not in media id format;
     * parsing errors from transferToMediaIdObj still propagate.
     */
    public static boolean checkMediaType(String mediaId, MediaType type) throws MediaIdEncodingException {
        if(type == null || !isMediaIdUri(mediaId)){
            return false;
        }

        MediaIdInfo info = transferToMediaIdObj(mediaId);
        if(info != null && info.getMediaType().equals(type)){
            return true;
        }

        return false;
    }

    /**
     * A media id is decoded to its HTTP URL. Any other input is returned unchanged when it begins
     * with "http", and otherwise an exception is thrown.
     */
    public static String convertToUrl(String uri) throws MediaIdEncodingException {
        if(isMediaIdUri(uri)){
            return transferToHttpUrl(uri);
        }

        if(!uri.startsWith("http") && !uri.startsWith("https")) {
            throw new MediaIdEncodingException("input must be start with @/$/http/https");
        }else {
            return uri;
        }
    }

    /**
     * Query and fragment are removed before lookup, so "X?w=1#f" and "X" resolve to the same id. A
     * '?' or '#' at index 0 is not stripped because the checks require an index above zero.
     */
    public static String getMediaIdFromUrl(final String mediaIdOrUrl){
        if(TextUtils.isEmpty(mediaIdOrUrl)){
            return null;
        }
        String url = mediaIdOrUrl;
        int queryIndex = url.indexOf("?");
        if(queryIndex > 0){
            url = url.substring(0, queryIndex);
        }
        int fragmentIndex = url.indexOf("#");
        if(fragmentIndex > 0){
            url = url.substring(0, fragmentIndex);
        }
        return transferToMediaIdFromUrl(url);
    }

    /**
     * When the input resolves to a media id, the decoded URL plus the input's original query is
     * returned: for example, "ID?w=100" becomes the decoded URL followed by "?w=100". Otherwise,
     * or if any step throws, the input is kept. Spaces in every non-null result become "%20".
     */
    public static String getOriginUrl(String mediaIdOrUrl){
        if(!TextUtils.isEmpty(mediaIdOrUrl)) {
            String originUrl = null;
            try {
                int queryIndex = mediaIdOrUrl.indexOf("?");
                String mediaId = getMediaIdFromUrl(mediaIdOrUrl);

                if (mediaId != null && isMediaIdUri(mediaId)) {
                    originUrl = transferToHttpUrl(mediaId);
                    if (!TextUtils.isEmpty(originUrl) && queryIndex > 0) {
                        if (Uri.parse(mediaIdOrUrl) != null && queryIndex > 0) {
                            originUrl += "?" + mediaIdOrUrl.substring(queryIndex + 1);
                        }
                    }
                }
            }catch (Throwable e){
                e.printStackTrace();
            }
            if(!TextUtils.isEmpty(originUrl)) {
                mediaIdOrUrl = originUrl;
            }
        }
        return mediaIdOrUrl != null ? mediaIdOrUrl.replaceAll(" ", "%20") : mediaIdOrUrl;
    }

    public static boolean isMediaIdString(String mediaId) {
        return MediaIdManager.isMediaIdFormat(mediaId);
    }

    public static boolean isMediaIdUri(String uri) {
        return MediaIdManager.isMediaIdFormat(uri);
    }

    /**
     * Two inputs match only when both resolve to non-empty ids that are equal, so differing query
     * strings on the same id still count as the same.
     */
    public static boolean isSameMediaId(String mediaIdOrUrl1, String mediaIdOrUrl2){
        if(TextUtils.isEmpty(mediaIdOrUrl1) || TextUtils.isEmpty(mediaIdOrUrl2)){
            return false;
        }

        String mediaId1 = MediaIdManagerWrapper.getMediaIdFromUrl(mediaIdOrUrl1);
        String mediaId2 = MediaIdManagerWrapper.getMediaIdFromUrl(mediaIdOrUrl2);

        if(TextUtils.isEmpty(mediaId1) || TextUtils.isEmpty(mediaId2)){
            return false;
        }

        return TextUtils.equals(mediaId1, mediaId2);
    }

    /**
     * 把mediaId转化成Url
     */
    public static String transferToHttpUrl(String mediaId) throws MediaIdEncodingException {
        // The empty check also keeps null away from LruCache, which rejects null keys.
        if (TextUtils.isEmpty(mediaId)) {
            return null;
        }

        String httpUrl = mMediaIdToUrlCache.get(mediaId);    //先从缓存中找
        if (TextUtils.isEmpty(httpUrl)) {
            // An empty result is not cached, so an undecodable id is sent to MediaIdManager again
            // on every call.
            httpUrl = MediaIdManager.decodeWithOptions(mediaId, null, false);
            if (!TextUtils.isEmpty(httpUrl)) {
                mMediaIdToUrlCache.put(mediaId, httpUrl);
            }
        }

        return httpUrl;
    }

    /**
     * 把MediaIdInfo转成mediaId
     */
    public static String transferToMediaIdFrom(MediaIdInfo mediaIdInfo) throws MediaIdEncodingException {
        if (mediaIdInfo == null) {
            return null;
        }

        String mediaId = mObjectToMediaIdCache.get(mediaIdInfo);
        if (TextUtils.isEmpty(mediaId)) {
            // On a miss the id is built and stored in both directions, so transferToMediaIdObj on
            // that id later returns this same object from the cache.
            mediaId = MediaIdManager.buildMediaId(mediaIdInfo);

            if (!TextUtils.isEmpty(mediaId)) {
                mMediaIdToObjectCache.put(mediaId, mediaIdInfo);
                mObjectToMediaIdCache.put(mediaIdInfo, mediaId);
            }
        }

        return mediaId;
    }

    @Nullable
    public static String transferToMediaIdFromUrl(final String httpUrlOrResId){
        if(TextUtils.isEmpty(httpUrlOrResId)){
            return null;
        }

        // Strings already in media id format are returned as-is and never enter the URL cache.
        if(isMediaIdString(httpUrlOrResId)){
            return httpUrlOrResId;
        }

        String mediaId = mUrlToMediaIdCache.get(httpUrlOrResId);
        if (TextUtils.isEmpty(mediaId)) {
            mediaId = MediaIdManager.extractMediaId(httpUrlOrResId);

            if (!TextUtils.isEmpty(mediaId)) {
                mUrlToMediaIdCache.put(httpUrlOrResId, mediaId);
            }
        }

        return mediaId;
    }

    /**
     * 把mediaId转成MediaIdInfo
     */
    @Nullable
    public static MediaIdInfo transferToMediaIdObj(String mediaId) throws MediaIdEncodingException {
        if (TextUtils.isEmpty(mediaId)) {
            return null;
        }

        MediaIdInfo mediaIdInfo = mMediaIdToObjectCache.get(mediaId);
        if (mediaIdInfo == null) {
            // A parsed object is cached in both directions, mirroring transferToMediaIdFrom;
            // lookups keyed by MediaIdInfo depend on how that type defines equality.
            mediaIdInfo = MediaIdManager.parseMediaId(mediaId);
            if (mediaIdInfo != null) {
                mMediaIdToObjectCache.put(mediaId, mediaIdInfo);
                mObjectToMediaIdCache.put(mediaIdInfo, mediaId);
            }
        }

        return mediaIdInfo;
    }

}
