/*
 * Turns location metadata into a city name through CityGeoSDK, from either image EXIF GPS tags or
 * a video's location string. EXIF tags hold degrees, minutes and seconds as rationals plus a
 * hemisphere letter, and these are converted to signed decimal degrees. A video location is a
 * sign-delimited latitude-longitude string that is split at its second sign. Both paths call
 * getCity with longitude first and latitude second.
 */
package com.alibaba.selrovel.photokit.ai.util;

import android.content.ContentUris;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.exifinterface.media.ExifInterface;

import com.alibaba.android.dingtalk.common.base.geo.City;
import com.alibaba.android.dingtalk.common.base.geo.CityGeoSDK;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.utils.CommonUtils;

import java.io.File;
import java.io.IOException;

import unnamed.Closeables3;

/**
 * 检测GEO组件并读取GEO信息
 */
public class GeoLocationUtil {

    public static final String TAG = "GeoLocationUtil";

    public static final String NORTH_REF = "N";
    public static final String EAST_REF = "E";

    public static final String COMMA = ",";
    public static final String SLASH = "/";

    /**
     * 解析纬度
     */
    public static Double parseLatitude(String gpsLatFmt, String gpsRef) {
        if (TextUtils.isEmpty(gpsLatFmt)) {
            return null;
        }

        Double latitude = parseDmsCoordinate(gpsLatFmt);
        if (latitude == null) {
            return null;
        }

        // Only "N" keeps the value positive; any other reference, including null or "S", makes it
        // negative.
        return NORTH_REF.equals(gpsRef) ? latitude : -latitude;
    }

    /**
     * 解析经度
     */
    public static Double parseLongitude(String gpsLngFmt, String gpsRef) {
        if (TextUtils.isEmpty(gpsLngFmt)) {
            return null;
        }

        Double longitude = parseDmsCoordinate(gpsLngFmt);
        if (longitude == null) {
            return null;
        }

        // Only "E" keeps the value positive; "W", null or anything else makes it negative.
        return EAST_REF.equals(gpsRef) ? longitude : -longitude;
    }

    /**
     * 将exif数据中的GPS信息转换成对应的经度或纬度
     * eg: 116/1,23/1,24/1 -> 116.3900000
     */
    public static Double parseDmsCoordinate(String valueDms) {
        if (TextUtils.isEmpty(valueDms)) {
            return null;
        }

        // Expects exactly three "numerator/denominator" parts. The limit of 3 leaves any further
        // commas inside the third part.
        String[] splits = valueDms.split(COMMA, 3);

        String[] secondSplits = splits[0].split(SLASH, 2);
        Double d = Double.valueOf(secondSplits[0]) / Double.valueOf(secondSplits[1]);

        secondSplits = splits[1].split(SLASH, 2);
        Double m = Double.valueOf(secondSplits[0]) / Double.valueOf(secondSplits[1]);

        secondSplits = splits[2].split(SLASH, 2);
        Double s = Double.valueOf(secondSplits[0]) / Double.valueOf(secondSplits[1]);

        // Example: "116/1,23/1,24/1" gives d=116, m=23 and s=24. Then 24/3600 ≈ 0.00667, plus
        // 23/60 ≈ 0.38333, plus 116, comes to about 116.39.
        return (s / 3600) + ((m / 60) + d);
    }

    /**
     * 获取对应城市
     */
    public static String getCityFromExif(ExifInterface exif, CityGeoSDK citiesSDK) {
        if (exif == null) {
            return null;
        }
        String latValue = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
        String latStr = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
        String lngValue = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
        String lngStr = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);

        Double lat = GeoLocationUtil.parseLatitude(latValue, latStr);
        Double lng = GeoLocationUtil.parseLongitude(lngValue, lngStr);

        // Both coordinates must be present. If either tag is absent, no lookup happens and null is
        // returned.
        if (lat != null && lng != null) {
            City city = citiesSDK.getCity(lng, lat);
            if (city != null) {
                return city.getName();
            }
        }

        return null;
    }

    /**
     * 从媒体文件中读取地理信息
     */
    public static String getCityFromVideo(Context context, String mediaPath, long mediaId, CityGeoSDK citiesSDK) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String location = "";
        try {
            Uri uri;
            // Uses the media-store video URI with original data only on Q and later, with scoped
            // storage enabled and non-legacy storage. In every other case it uses a file URI built
            // from the path.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && AndTools.isScopedStorageEnabled()) {
                // 在androidQ以上，非传统存储模式时使用媒体库uri
                if (!Environment.isExternalStorageLegacy()) {
                    uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaId);
                    uri = MediaStore.setRequireOriginal(uri);
                } else {
                    // 按传统的方式获取
                    uri = Uri.fromFile(new File(mediaPath));
                }
            } else {
                uri = Uri.fromFile(new File(mediaPath));
            }
            retriever.setDataSource(context, uri);
            location = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_LOCATION);
        } catch (Exception exception) {
            AlbumTraceUtils.traceTruncated(TAG, "extractMetadata exception:", CommonUtils.getStackMsg(exception));
        } finally {
            // On Q and later the retriever is closed through Closeables3, and on earlier versions
            // through release(). An IOException here is ignored, so the result is still returned.
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    Closeables3.closeRetriever(retriever);
                } else {
                    retriever.release();
                }
            } catch (IOException ignore) {
                // ignore
            }
        }
        // A failed extraction or missing metadata leaves the location null or empty, and the
        // method then returns "" rather than null.
        if (TextUtils.isEmpty(location)) {
            return "";
        }
        location = location.trim();
        // Removing slashes keeps a trailing "/" out of the longitude text.
        location = location.replaceAll(SLASH, "");

        String lat = null;
        String lng = null;
        char[] chars = location.toCharArray();
        // Splits at the first '+' or '-' after position 0. Example: "+34.0000-118.4543" splits at
        // index 8 into lat "+34.0000" and lng "-118.4543".
        for (int i = 0; i < chars.length; i++) {
            char finC = chars[i];
            if (finC == '+' || finC == '-') {
                if (i > 0) {
                    // 第一个是符号，不作为分隔点
                    // "+34.0000-118.4543"
                    lat = location.substring(0, i);
                    lng = location.substring(i, chars.length);
                    break;
                }
            }
        }

        // If no sign appears after the first character, the string cannot be split and no lookup
        // is made.
        if (lat == null) {
            return "";
        }

        City city = null;
        try {
            // parseDouble accepts the leading '+'. Malformed numbers are logged, and the method
            // returns "".
            city = citiesSDK.getCity(Double.parseDouble(lng), Double.parseDouble(lat));
        } catch (NumberFormatException e) {
            AlbumTraceUtils.traceTruncated(TAG, "getCity exception:", CommonUtils.getStackMsg(e));
        }

        return city != null ? city.getName() : "";
    }

}
