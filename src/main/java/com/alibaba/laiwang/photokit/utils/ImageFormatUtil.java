/*
 * Maps file paths and decoded ImageFormat values to extension strings, and decides from a path
 * whether its image should be decoded. isDecodable calls getExtensionFromPath. That method first
 * tries getExtension on the raw string and, failing that, on the path part of the string parsed as
 * a Uri.
 */
package com.alibaba.laiwang.photokit.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.laiwang.photokit.imageformat.ImageFormat;

public class ImageFormatUtil {
    public static final String EXT_PNG = ".png";

    public static final String EXT_JPG = ".jpg";

    public static final String EXT_JPEG = ".jpeg";

    public static final String EXT_WEBP = ".webp";

    public static final String EXT_GIF = ".gif";

    public static final String EXT_HEIC = ".heic";

    public static final String EXT_HEIF = ".heif";

    public static final String EXT_AVIF = ".avif";

    public static final String EXT_BMP = ".bmp";

    public static final String EXT_TIF = ".tif";

    public static final String EXT_TIFF = ".tiff";

    public static final String EXT_FILE = ".file";

    public static final String EXT_UNKNOWN = ".unknown";

    public static String getExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Matching is case-insensitive and by suffix. .jpeg is reported as .jpg and .tiff as .tif,
        // so "IMG.JPEG" gives ".jpg". Any other ending, including .heic, gives null.
        path = path.toLowerCase();
        if (path.endsWith(EXT_PNG)) {
            return EXT_PNG;
        }
        if (path.endsWith(EXT_JPG) || path.endsWith(EXT_JPEG)) {
            return EXT_JPG;
        }
        if (path.endsWith(EXT_WEBP)) {
            return EXT_WEBP;
        }
        if (path.endsWith(EXT_GIF)) {
            return EXT_GIF;
        }
        if (path.endsWith(EXT_BMP)) {
            return EXT_BMP;
        }
        if (path.endsWith(EXT_TIF) || path.endsWith(EXT_TIFF)) {
            return EXT_TIF;
        }
        if (path.endsWith(EXT_FILE)) {
            return EXT_FILE;
        }
        if (path.endsWith(EXT_UNKNOWN)) {
            return EXT_UNKNOWN;
        }

        return null;
    }

    public static String formatToString(ImageFormat format) {
        // Names carry no leading dot. Every WebP variant maps to "webp", and null or an unlisted
        // format gives "".
        if (format == null) {
            return "";
        }
        switch (format) {
            case GIF:
                return "gif";
            case BMP:
                return "bmp";
            case PNG:
                return "png";
            case WEBP_SIMPLE:
            case WEBP_EXTENDED:
            case WEBP_LOSSLESS:
            case WEBP_EXTENDED_WITH_ALPHA:
                return "webp";
            case JPEG:
                return "jpg";
            default:
                break;
        }
        return "";
    }

    public static String getExtensionFromPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        String extension = getExtension(path);
        if (!TextUtils.isEmpty(extension)) {
            return extension;
        }

        Uri aliasUri = null;
        try {
            aliasUri = Uri.parse(path);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (aliasUri == null) {
            return null;
        }

        return getExtension(aliasUri.getPath());
    }

    // 检查，是否支持图片解码
    public static boolean isDecodable(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String extension = ImageFormatUtil.getExtensionFromPath(path);
        // An unrecognized extension counts as decodable. .tif and .tiff never do, and .bmp only
        // while DoraemonSwitch.isBmpImageOpt() is true, so "a.tiff" gives false and "a.gif" gives
        // true.
        return TextUtils.isEmpty(extension) || (!EXT_TIF.equals(extension) && (!EXT_BMP.equals(extension) || DoraemonSwitch.isBmpImageOpt()));
    }
}
