/*
 * Helpers for image handling on Android: converting dp to pixels, choosing cache file locations,
 * reading image dimensions and mapping transform codes. getImageSize reads dimensions either from
 * a local file's header through decodeImageSize or from the width and height carried in a media
 * id, using isLocalFilePath to pick the route. isExtremeAspectRatio flags wide images using
 * MAX_ASPECT_RATIO and LONG_EDGE_THRESHOLD.
 */
package com.alibaba.dingtalk.magicmedia.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.dingtalk.magicmedia.image.data.ImageProperty;
import com.alibaba.doraemon.utils.StringUtils;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.io.File;

import unnamed.MediaIdInfo;

public class ImageTools {
    //长宽比阀值
    public static final float MAX_ASPECT_RATIO = 3f;
    //处理长宽比的图片的 长边阀值
    public static final int LONG_EDGE_THRESHOLD = 720;

    /**
     * Rounds to the nearest pixel: 10dp at density 2.75 gives (int)(27.5 + 0.5) = 28. Without
     * usable display metrics the dp value is truncated and returned unscaled.
     */
    public static int dipToPx(Context context, float dpValue) {
        if (context == null || context.getResources() == null
                || context.getResources().getDisplayMetrics() == null) {
            return (int) dpValue;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Falls back to the external storage root when the app's external cache dir is null or the
     * lookup throws, including for a null context. The named file is returned only if that
     * directory is writable and fileName is non-null; otherwise the directory itself comes back.
     */
    public static File getExternalCacheFile(Context context, String fileName) {
        String cacheDir = null;
        File externalDir = null;
        try {
            externalDir = context.getExternalCacheDir();
        } catch (Throwable e) {
            MagicMediaLog.logError("ImageTools", "EXP " + e.getMessage());
        }
        if (externalDir == null) {
            cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            externalDir = new File(cacheDir);
        }
        final File cacheFilePath;
        if (externalDir.canWrite() && null != fileName) {
            cacheFilePath = new File(externalDir, fileName);
        } else {
            cacheFilePath = externalDir;
        }
        return cacheFilePath;
    }

    public static ImageProperty.ImageSize decodeImageSize(final File filePath) {
        if (filePath == null) {
            return null;
        } else {
            try {
                final BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the header is read, so no pixel memory is allocated; when the file cannot
                // be decoded the size is still built from outWidth and outHeight, which Android
                // sets to -1.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath.getAbsolutePath(), options);
                return new ImageProperty.ImageSize(options.outWidth, options.outHeight);
            } catch (Exception e) {
                MagicMediaLog.logError("ImageTools", StringUtils.getAppendString("decode file fail ", e.getMessage()));
                return null;
            }
        }
    }

    public static ImageProperty.ImageSize getImageSize(final String mediaId) {
        if (TextUtils.isEmpty(mediaId)) {
            return null;
        }
        if (ImageTools.isLocalFilePath(mediaId)) {
            // A "file:" URI is reduced to its path; if it has none, the raw mediaId is used as the
            // path.
            final String path = mediaId.toLowerCase().startsWith("file:") ? Uri.parse(mediaId).getPath() : mediaId;
            return decodeImageSize(new File(path == null ? mediaId : path));
        }
        try {
            final MediaIdInfo mediaIdInfo;
            // Strings not already in media id format have the id extracted first; a parse failure
            // logs and returns null, as does a null parse result.
            if (MediaIdManager.isMediaIdFormat(mediaId)) {
                mediaIdInfo = MediaIdManager.parseMediaId(mediaId);
            }else{
                mediaIdInfo = MediaIdManager.parseMediaId(MediaIdManager.extractMediaId(mediaId));
            }
            if (mediaIdInfo != null) {
                return new ImageProperty.ImageSize(mediaIdInfo.getWidth(), mediaIdInfo.getHeight());
            }
        } catch (MediaIdEncodingException e) {
            MagicMediaLog.logError("ImageTools", StringUtils.getAppendString("check media id fail ", e.getMessage()));
            return null;
        }
        return null;
    }

    /**
     * Returns null when the context has no cache directory, the directory when fileName is null,
     * and the child file otherwise; unlike the external variant no writability check is made.
     */
    public static File getInternalCacheFile(Context context, String fileName) {
        final File cacheDir = context.getCacheDir();
        if(cacheDir == null) {
            return null;
        }
        final File cacheFilePath;
        if (null != fileName) {
            cacheFilePath = new File(cacheDir, fileName);
        } else {
            cacheFilePath = cacheDir;
        }
        return cacheFilePath;
    }


    public static ImageProperty.TransformType getTransformType(final int type) {
        // Negative codes mean unset; codes 1, 2, 9 and 49 select their named shapes and every
        // other non-negative code falls to RECT.
        if (type < 0) {
            return ImageProperty.TransformType.UN_SET;
        }

        switch (type) {
            case 1:
                return ImageProperty.TransformType.CIRCLE;
            case 2:
                return ImageProperty.TransformType.GIF;
            case 9:
                return ImageProperty.TransformType.ROUND_RECT;
            case 49:
                return ImageProperty.TransformType.BAZIER;
            default:
                return ImageProperty.TransformType.RECT;
        }
    }

    public static boolean isLocalFilePath(final String mediaId) {
        // Matches case-insensitive "file:" prefixes and absolute paths starting with '/'.
        return !TextUtils.isEmpty(mediaId) && (mediaId.toLowerCase().startsWith("file:") || mediaId.toLowerCase().startsWith("/"));
    }

    /**
     * 是否是 极端长宽比的图片
     *
     * @param w 宽
     * @param h 高
     * @return 是、否
     */
    public static boolean isExtremeAspectRatio(int w,int h){
        // True only when height is positive, width is at least 720 and width over height exceeds
        // 3: 2400x700 gives about 3.43 and passes, 720x240 gives exactly 3 and fails. Images that
        // are not wider than tall keep ratio 0 and return false.
        if (h > 0) {
            if (w >= LONG_EDGE_THRESHOLD) {
                float aspectRatio = 0;
                if (h < w) {
                    aspectRatio = w * 1.0f / h;
                }//不考虑 高>宽
                return aspectRatio > MAX_ASPECT_RATIO;
            }
        }
        return false;
    }
}
