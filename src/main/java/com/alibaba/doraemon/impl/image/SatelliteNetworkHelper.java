/*
 * Rewrites image URLs and cache keys when the device is on a satellite network and the feature
 * switches allow downloads there. A URL is turned into a media id string, memoized per URL, and
 * back into an HTTP URL. getCacheKey adds a satellite marker to that URL, getTransformRequestUrl
 * asks the switch provider for an adapted request URL, and setAlternateKeys adds the original URL
 * as an extra key. hasImageCache needs set() to have supplied the ImageMagicianImpl first. Off
 * satellite or on failure, the methods return the original URL or false.
 */
package com.alibaba.doraemon.impl.image;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.impl.MediaIdManagerWrapper;
import com.alibaba.doraemon.request.AlternateKeyRequestSupport;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.RequestNetworkService;
import com.alibaba.doraemon.utils.LruCache;
import com.alibaba.doraemon.utils.StringUtils;
import com.selrovel.protocol.media.MediaIdEncodingException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SatelliteNetworkHelper {
    private static final String TAG = "SatelliteNetworkHelper";
    private static final String SATELLITE_PARAMETER = "?cache_type=satellite";
    /**
     * Null until the first isSatelliteNetwork call; the two switches are read only once per
     * process, while the network check runs on every call.
     */
    private static Boolean sIsSatelliteNetworkEnable;
    private static ImageMagicianImpl sImageMagicianImpl;
    private static LruCache<String, String> sMediaIdStringCache = new LruCache<String, String>(100);

    public static boolean isSatelliteNetwork() {
        if (sIsSatelliteNetworkEnable == null) {
            sIsSatelliteNetworkEnable = DoraemonSwitch.satelliteNetworkOptEnable()
                    && DoraemonSwitch.isDownloadEnableWhenSatelliteNetwork();
        }

        return sIsSatelliteNetworkEnable && RequestNetworkService.getInstance().isSatelliteNetworkV2();
    }

    public static void set(ImageMagicianImpl imageMagicianImpl) {
        sImageMagicianImpl = imageMagicianImpl;
    }

    public static boolean hasImageCache(String originUrl) {
        if (isSatelliteNetwork() && sImageMagicianImpl != null) {
            // The lookup uses the satellite key, which equals originUrl whenever no media id can
            // be derived.
            String cacheKey = getCacheKey(originUrl);
            ArrayList<String> cacheKeys = new ArrayList<>();
            cacheKeys.add(cacheKey);
            return sImageMagicianImpl.hasImageCache(originUrl, cacheKeys);
        }

        return false;
    }

    public static void setAlternateKeys(Request request, String url) {
        if (isSatelliteNetwork() && !TextUtils.isEmpty(url) && request instanceof AlternateKeyRequestSupport) {

            String satelliteUrl = getCacheKey(url);
            // When the satellite key differs from the URL, the original URL is appended as an
            // alternate key; the list is created on first use, and repeated calls append the URL
            // again.
            if (!TextUtils.equals(satelliteUrl, url)) {
                AlternateKeyRequestSupport support = (AlternateKeyRequestSupport) request;

                if (support.getAlternateKeys() == null) {
                    support.setAlternateKeys(new ArrayList<String>());
                }

                support.getAlternateKeys().add(url);
            }
        }
    }

    public static String getCacheKey(String originUrl) {
        if (isSatelliteNetwork() && !TextUtils.isEmpty(originUrl)) {

            try {
                String mediaIdString = getMediaIdStringFromUrl(originUrl);
                if (!TextUtils.isEmpty(mediaIdString)) {
                    String transformUrl = MediaIdManagerWrapper.transferToHttpUrl(mediaIdString);

                    // The suffix keeps entries fetched on satellite apart from those stored under
                    // the plain URL, because the resolved URL gains ?cache_type=satellite.
                    return transformUrl + SATELLITE_PARAMETER;
                }
            } catch (Exception e) {
                String info = StringUtils.getAppendString("getSatelliteNetworkCacheKey,", originUrl, ", error ", Log.getStackTraceString(e));
                DoraemonLog.outLogError(TAG, info);
            }
        }

        return originUrl;
    }

    public static String getTransformRequestUrl(String originUrl) {
        if (isSatelliteNetwork() && !TextUtils.isEmpty(originUrl)) {

            try {
                String mediaIdString = getMediaIdStringFromUrl(originUrl);
                if (!TextUtils.isEmpty(mediaIdString)) {
                    String requestUrl = MediaIdManagerWrapper.transferToHttpUrl(mediaIdString);

                    // The provider adapts the resolved URL with width and height arguments of 50;
                    // an empty result falls back to the original URL.
                    String transformedUrl = DoraemonSwitch.getDoraemonSwitchProvider().adapter2PhoneFromWidthPixel(requestUrl, 50, 50);
                    if (!TextUtils.isEmpty(transformedUrl)) {
                        return transformedUrl;
                    }
                }
            } catch (Exception e) {
                String info = StringUtils.getAppendString("getRequestUrl,", originUrl, ", error ", Log.getStackTraceString(e));
                DoraemonLog.outLogError(TAG, info);
            }
        }

        return originUrl;
    }

    private static String getMediaIdStringFromUrl(String originUrl) throws MediaIdEncodingException {
        String mediaIdString = sMediaIdStringCache.get(originUrl);
        // Only successful lookups are cached, so a URL that yields no media id is parsed again on
        // every call.
        if (TextUtils.isEmpty(mediaIdString)) {
            // 目前仅支持http并且是可直接解析成mediaId的地址获取mediaId
            Uri uri = Uri.parse(originUrl);
            // The scheme check ignores case, so HTTPS is accepted; any other or missing scheme
            // returns null without caching.
            if ((uri == null || TextUtils.isEmpty(uri.getScheme()))
                    || (!TextUtils.equals(uri.getScheme().toLowerCase(), "http") && !TextUtils.equals(uri.getScheme().toLowerCase(), "https"))) {
                return null;
            }

            mediaIdString = MediaIdManagerWrapper.transferToMediaIdFromUrl(uri.toString());
            // A media id string is kept only if it also converts back into a media id object;
            // conversion exceptions reach the callers, which log them and return the original URL.
            if (!TextUtils.isEmpty(mediaIdString) && MediaIdManagerWrapper.transferToMediaIdObj(mediaIdString) != null) {
                sMediaIdStringCache.put(originUrl, mediaIdString);
            } else {
                mediaIdString = null;
            }
        }
        return mediaIdString;
    }

    public static void setBizEntity(Request request, Map<String, String> requestExtras) {

        // The flag must equal the string "true" exactly, as String.valueOf(true) yields; "TRUE" or
        // a missing key leaves the request without this biz entity.
        if (isSatelliteNetwork() && request != null && requestExtras != null && requestExtras.containsKey("force_satellite_down")
                && TextUtils.equals(requestExtras.get("force_satellite_down"), String.valueOf(true))) {
            HashMap<String, String> bizMap = new HashMap<String, String>();
            bizMap.put("action", "im_manual_click_in_satcom");
            request.setBizEntity(bizMap);
        }
    }

}
