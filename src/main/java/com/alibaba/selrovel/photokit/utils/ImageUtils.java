/*
 * Static image helpers for picking, browsing and saving photos. They cover size and format checks
 * on PhotoObject extensions, local files and media ids; reading, applying and stripping EXIF
 * orientation and tags; copying images into the camera folder or MediaStore; rewriting CDN
 * thumbnail URLs; working out display sizes; and writing files. Most methods catch their own
 * failures and return null, false or the input unchanged instead of throwing. Size checks share
 * one path: decodeSizeFromPath measures local files with decodeSize and anything else through
 * MediaIdManagerWrapper, and feeds isSuperLongImagePath and both calculateTarget methods. The
 * write helpers are layered: writeBitmap, writeByteStream and writePooledStream do the raw write,
 * and the ToDir and Atomically variants send an existing target through a ".tmp" sibling that is
 * then renamed over it.
 */
package com.alibaba.selrovel.photokit.utils;



import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.laiwang.photokit.utils.ImageFormatUtil;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageView;

import androidx.exifinterface.media.ExifInterface;

import com.alibaba.android.dingtalk.permission.compat.avoid.PermissionCallbackAdapter;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.image.memory.PoolFactory;
import com.alibaba.doraemon.image.memory.PooledByteBuffer;
import com.alibaba.doraemon.image.memory.PooledByteBufferOutputStream;
import com.alibaba.doraemon.image.memory.references.CloseableReference;
import com.alibaba.doraemon.image.utils.BitmapUtil;
import com.alibaba.doraemon.image.utils.MediaStoreUtils;
import com.alibaba.doraemon.impl.MediaIdManagerWrapper;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.ByteArrayPool;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;
import com.alibaba.selrovel.photokit.browser.PhotoObject;
import com.alibaba.selrovel.photokit.rules.ChatMsgImageCalculator;
import com.alibaba.selrovel.photokit.rules.TFSImageStrategy;
import com.alibaba.wukong.photokit.R;
import com.selrovel.protocol.media.MediaType;
import com.selrovel.protocol.util.IOUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

import org.jetbrains.annotations.Blocking;
import unnamed.KeyBuilder;
import android.annotation.NonNull;
import unnamed.LogBuilder;
import unnamed.PermissionCompat;
import unnamed.InstanceGuard;
import unnamed.FileUtils3;
import unnamed.StringUtils4;
import unnamed.MediaIdInfo;

/**
 * 图片相关的工具方法。
 */
public class ImageUtils {


    /**
     * Lower-case extensions with no leading dot. hasImageExtension matches path endings against
     * jpg, jpeg, png, gif and webp, and compressAndScale compares against EXT_PNG to pick PNG over
     * JPEG output.
     */
    public static final String EXT_JPG = "jpg";
    public static final String EXT_JPEG = "jpeg";
    public static final String EXT_PNG = "png";
    public static final String EXT_GIF = "gif";
    public static final String EXT_WEBP = "webp";
    public static final String EXT_BMP = "bmp";
    public static final String EXT_DNG = "dng";

    public static final double DEFAULT_RATIO = 0.875;

    /**
     * Marker that toDetailUrl, parseOriginalPicInfo and parseImageInfo split on. A path that
     * contains it is read as an underscore-separated name whose last two fields are dimensions.
     * This field and the other non-final String fields below can be reassigned at runtime, and
     * every method that reads them sees the new value.
     */
    public static String THUMB_SUFFIX = ".200x200.jpg";
    public static String DOT = ".";
    public static final String UNDERSCORE = "_";
    public static final int MAX_WIDTH = 800;
    public static final int MAX_HEIGHT = 1280;
    public static final int SCALE_ONE = 1;
    public static final int SCALE_TWO = 2;

    /**
     * buildThumbnailUrl rewrites a URL only when it starts with this exact prefix; any other host
     * is returned unchanged.
     */
    public static final String CDN_HOST = "http://images.cdn.example/";
    /**
     * stripThumbnailSuffix replaces SMALL_SUFFIX and AVATAR_SUFFIX with a single dot, so
     * "a.50x50.jpg" becomes "a.jpg". toDetailUrl appends DETAIL_SUFFIX after the first four
     * underscore fields.
     */
    public static String SMALL_SUFFIX = ".50x50.";
    public static String AVATAR_SUFFIX = ".60x60.";
    public static String DETAIL_SUFFIX = ".560x370x75x2.jpg";
    /**
     * In buildThumbnailUrl, SIZE_SEPARATOR joins width and height, CROP_MARK follows the size for
     * images at least twice as tall as wide, and the TFS_PATH substring switches on suffix-aware
     * base-name extraction.
     */
    public static final String CROP_MARK = "xz";
    public static final String SIZE_SEPARATOR = "x";
    public static final String TFS_PATH = "/tfs/";
    /**
     * Regular expression for an existing size suffix such as ".200x200.jpg" or ".336x112xz.jpg".
     * buildThumbnailUrl splits a TFS file name on it so the old size is dropped before the new one
     * is appended.
     */
    public static final String SIZE_SUFFIX_PATTERN = "\\.\\d+x\\d+(xz)?\\.(jpg|gif)";

    /**
     * Maps only the three pure-rotation EXIF orientation codes: 6 gives 90, 3 gives 180 and 8
     * gives 270. Every other value gives 0, including the mirrored codes 2, 4, 5 and 7 and the
     * normal code 1. rotateBitmap is the method that handles the mirrored codes.
     */
    public static float exifOrientationToDegrees(int exifOrientation) {
        float f = 0.0F;
        if (exifOrientation == 6)
            f = 90.0F;
        else
        if (exifOrientation == 3)
            f = 180.0F;
        else if (exifOrientation == 8)
            f = 270.0F;
        return f;
    }

    /**
     * For content URIs it queries the "mini_thumb_magic" column, reads the string as seconds and
     * multiplies by 1000 to build the Date. For file URIs it parses the EXIF DateTime tag with the
     * "yyyy:MM:dd HH:mm:ss" layout. Any other scheme, an empty cursor, or an EXIF read or parse
     * failure gives null.
     */
    public static Date readImageDate(Context context, Uri uri)
    {
        if (uri.getScheme().equals("content"))
        {
            String[] columns = { "mini_thumb_magic" };
            Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null);
            try {
                if (cursor.moveToFirst())
                {
                    Log.i("ImageUtil", String.format("%s", new Object[] { cursor.getString(0) }));
                    // A non-numeric column value makes Long.valueOf throw out of this method. The
                    // finally block still closes the cursor first.
                    return new Date(1000L * Long.valueOf(cursor.getString(0)).longValue());
                }
            } finally {
                cursor.close();
            }
        }
        else if (uri.getScheme().equals("file"))
            try
            {
                android.media.ExifInterface exif = new android.media.ExifInterface(uri.getPath());
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
                // When the DateTime tag is absent, getAttribute returns null and parse throws. The
                // catch below logs that and returns null.
                Date date = dateFormat.parse(exif.getAttribute("DateTime"));
                return date;
            }
            catch (Exception e)
            {
                Log.e("ImageUtil", "Error checking exif dateTime", e);
                return null;
            }
        return null;
    }


    /**
     * 插入系统相册，只供兼容使用，请尽快使用addToMediaStore
     */
    @Deprecated
    public static boolean insertMediaStore(Context context, String filePath, String mimeType) {
        // Registers an already written file by putting its path in the DATA column, instead of
        // streaming bytes through MediaStore. The method returns true whenever no Throwable
        // escapes, including when insert returns a null Uri. It returns false only when something
        // throws.
        try{
            // A null or empty mime type falls back to JPEG, so callers may pass whatever extension
            // lookup produced.
            if (TextUtils.isEmpty(mimeType)) {
                mimeType = "image/jpeg";
            }
            ContentValues contentvalues = new ContentValues();
            contentvalues.put(MediaStore.Images.ImageColumns.DATA, filePath);

            contentvalues.put(MediaStore.Images.ImageColumns.DESCRIPTION, "save image ---");
            contentvalues.put(MediaStore.Images.ImageColumns.MIME_TYPE, mimeType);
            contentvalues.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());

            ContentResolver contentResolver = null;
            contentResolver = context.getContentResolver();
            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentvalues);
            if (uri != null){
                // From Android 11 (R) the row is updated with IS_PENDING set to 0. The same
                // ContentValues is cleared first so the update writes only that column and does
                // not rewrite the path or dates.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    contentvalues.clear();
                    contentvalues.put(MediaStore.Images.Media.IS_PENDING, 0);
                    contentResolver.update(uri, contentvalues, null, null);
                }
            }
            return true;
        }catch (Throwable t){
            return false;
        }
    }

    /**
     * 是否是 cspace 来源的图片
     */
    public static boolean isCSpaceImage(PhotoObject photo) {
        // The source is read from the "ext_from" extension key and must equal "cspace" exactly. A
        // null photo or a null extension map counts as false.
        if (photo != null && photo.extension != null) {
            return TextUtils.equals(photo.extension.get("ext_from"), "cspace");
        }
        return false;
    }

    /**
     * 是否同时带有 s_id 和 f_id
     */
    public static boolean hasSpaceFileId(PhotoObject photo) {
        // Both keys must map to non-null values. An empty string still counts as present.
        if (photo != null && photo.extension != null
                && photo.extension.get("s_id") != null && photo.extension.get("f_id") != null) {
            return true;
        }
        return false;
    }

    /**
     * Whether saving this photo is reported (the browser's save report): a plain picture, not an
     * open crypto one. GUESS from browser2's view model, its one caller.
     */
    public static boolean isReportable(PhotoObject photo) {
        // A null photo is never reportable. An open crypto flag vetoes reporting even for a
        // TYPE_PIC photo, because of the isOpenCrypto check that follows.
        return photo != null && photo.type == PhotoObject.TYPE_PIC && !isOpenCrypto(photo);
    }

    /**
     * Whether the photo is marked as open crypto.
     */
    public static boolean isOpenCrypto(PhotoObject photo){
        // Only the exact string "1" counts. Values such as "true", " 1" or a missing key all give
        // false.
        if(photo != null && photo.extension != null){
            return TextUtils.equals(photo.extension.get("open_crypto"), "1");
        }
        return false;
    }

    /**
     * A local path is measured by decoding only its bounds through decodeSize. If that file cannot
     * be decoded, BitmapFactory reports -1 and the result is a Size of -1 by -1, not null. Any
     * other path is treated as a media id URI or as a URL that converts to one, and the width and
     * height stored in the media id are returned. An empty path, a null media id or a thrown error
     * (logged) gives null.
     */
    public static ChatMsgImageCalculator.Size decodeSizeFromPath(String path){
        if(!TextUtils.isEmpty(path)){
            if(FileUtil.isLocalFile(path)){
                File f = new File(path);
                return decodeSize(f);
            }else{
                try {
                    MediaIdInfo mediaIdObj;
                    if(MediaIdManagerWrapper.isMediaIdUri(path)){
                        mediaIdObj = MediaIdManagerWrapper.transferToMediaIdObj(path);
                    }else{
                        // Unlike getMediaIdObject, this branch does not strip a query string
                        // before converting the URL.
                        path = MediaIdManagerWrapper.transferToMediaIdFromUrl(path);
                        mediaIdObj = MediaIdManagerWrapper.transferToMediaIdObj(path);
                    }
                    if(mediaIdObj != null){
                        return new ChatMsgImageCalculator.Size(mediaIdObj.getWidth(), mediaIdObj.getHeight());
                    }
                }catch (Throwable t){
                    PKLog.traceError("CheckImage", StringUtils.concat("check media id fail ", t.getMessage()));
                }
            }
        }
        return null;
    }

    // 是否是动图
    public static boolean isGif(@NonNull PhotoObject photoObject, @NonNull String filePath) {
        // For cspace images the extension is not in the path, so the "format" query parameter is
        // compared with ".gif", leading dot included. Other photos go through ImageFormatUtil on
        // the path itself.
        if (isCSpaceImage(photoObject)) { // cspace 图片通过 URL 的 format 参数判断
            Uri uri = Uri.parse(filePath);
            if (uri != null) {
                return ".gif".equals(uri.getQueryParameter("format"));
            }
            return false;
        }
        return ".gif".equals(ImageFormatUtil.getExtensionFromPath(filePath));
    }

    /**
     * cspace 图片并且大小超过20M
     */
    public static boolean isOversizedCSpaceImage(PhotoObject photoObject) {
        // 20971520 is 20 × 1024 × 1024 bytes. This check uses strictly greater than, while
        // isOverLimit and isSizeOverLimit use >= on the same number, so a file of exactly 20 MiB
        // is over limit there but not here.
        return isCSpaceImage(photoObject) && photoObject.picSize > 20971520L;
    }

    /**
     * Too large to show or to decode at the normal size cap: a file above 20 MB (the line
     * isOversizedCSpaceImage draws) or a huge pixel area. A fileSize of 0 (unknown) checks the area
     * only. GUESS: the thresholds.
     */
    public static boolean isOversized(long fileSize, int width, int height) {
        // A zero or negative width or height gives a non-positive area, so in that case only the
        // file size can make this true.
        return fileSize > 20971520L || isHugeArea(width, height);
    }

    /**
     * More pixels than 4096 x 4096 (the area limit TFSImageStrategy.shouldUseAvif draws). GUESS.
     */
    public static boolean isHugeArea(int width, int height) {
        // Casting to long before multiplying keeps large areas from overflowing int: 50000 × 50000
        // is 2.5 billion, well past the int range. With the 4096 × 4096 = 16,777,216-pixel limit,
        // 4097 × 4096 is huge and 4096 × 4096 is not.
        return (long) width * height > 4096L * 4096L;
    }

    /**
     * 判断媒体ID是否为支持的图片格式
     */
    public static boolean isSupportedImageType(MediaIdInfo mediaIdInfo) {
        // Only BMP, GIF, JPG, PNG and WEBP media types pass. Any other type, including a null one
        // from getMediaType, gives false.
        if (mediaIdInfo == null) {
            return false;
        }
        MediaType mediaType = mediaIdInfo.getMediaType();
        if (mediaType == MediaType.IMAGE_BMP ||
                mediaType == MediaType.IMAGE_GIF ||
                mediaType == MediaType.IMAGE_JPG ||
                mediaType == MediaType.IMAGE_PNG ||
                mediaType == MediaType.IMAGE_WEBP) {
            return true;
        }
        return false;
    }


    /**
     * Guards against a null context and an empty path before calling addToMediaStore, which checks
     * neither itself.
     */
    public static void addToMediaStoreSafely(Context context, String path) {
        if(context == null || TextUtils.isEmpty(path)){
            return ;
        }
        addToMediaStore(context, path);
    }

    /**
     * Each endsWith runs on a lower-cased copy, so "A.JPG" matches. No dot is required, so any
     * path ending in these letters counts. A trailing query such as "a.jpg?x=1" gives false.
     */
    public static boolean hasImageExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return (path.toLowerCase().endsWith(EXT_JPG) || path.toLowerCase().endsWith(EXT_JPEG)
                || path.toLowerCase().endsWith(EXT_PNG) || path.toLowerCase().endsWith(EXT_GIF)
                || path.toLowerCase().endsWith(EXT_WEBP));
    }

    /**
     * 判断是否是乐享的或者本地的图片(URI格式判断)
     */
    public static boolean isLocalOrBabylonPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return (path.contains("com.alibaba.android.babylon") || path.startsWith("file://"));
    }


    /**
     * 获取图片 moImageIdentifier
     */
    public static MediaIdInfo getMediaIdObject(String moImageIdentifier) {
        // For anything that is not already a media id URI, everything from the first "?" is
        // dropped before the URL is converted. The drop happens only when index > 0, so a string
        // starting with "?" is converted whole. Conversion errors are logged and give null rather
        // than propagating.
        if (TextUtils.isEmpty(moImageIdentifier)) {
            return null;
        }
        MediaIdInfo mediaIdInfo = null;
        try {
            if (MediaIdManagerWrapper.isMediaIdUri(moImageIdentifier)) {
                mediaIdInfo = MediaIdManagerWrapper.transferToMediaIdObj(moImageIdentifier);
            } else {
                int index = moImageIdentifier.indexOf("?");
                if (index > 0) {
                    moImageIdentifier = moImageIdentifier.substring(0, index);
                }

                moImageIdentifier = MediaIdManagerWrapper.transferToMediaIdFromUrl(moImageIdentifier);
                mediaIdInfo = MediaIdManagerWrapper.transferToMediaIdObj(moImageIdentifier);
            }
        } catch (Throwable throwable) {
            PKLog.traceError("CheckImage", StringUtils.concat("check media id fail ", throwable.getMessage()));
        }
       return mediaIdInfo;
    }

    /**
     * 判断是否超过了最大图片大小或者超过尺寸
     */
    public static boolean isOverLimit(long size, int width, int height) {
        // Three independent checks joined by OR: the file is at least 20 MiB, the decoded ARGB
        // size is above 1 GiB, or either side is above 30000 px. Example: 20000 × 15000 passes the
        // side check, but 20000 × 4 × 15000 = 1.2e9 bytes is above 1,073,741,824, so the result is
        // true.
        boolean maxPicSize = size >= 20971520L;
        boolean upperSize = isMemoryOverLimit(width, height);
        boolean normalSize = isSideOverLimit(width, height);
        return maxPicSize || upperSize || normalSize;
    }


    /**
     * 判断是否超过了最大图片大小或者超过尺寸
     */
    public static boolean isSizeOverLimit(long sizeByte, ChatMsgImageCalculator.Size picSize) {
        // Same rule as isOverLimit, but a null size checks only the byte count. Passing 0 bytes
        // checks only the dimensions, which is how isImageOverLimit handles media ids whose file
        // length is unknown.
        boolean maxPicSize = sizeByte >= 20971520L;
        boolean upperSize = false;
        boolean normalSize = false;
        if (picSize != null) {
            upperSize = isSizeMemoryOverLimit(picSize);
            normalSize = isSizeSideOverLimit(picSize);
        }
        return maxPicSize || upperSize || normalSize;
    }

    /**
     * For local files it combines file.length() with the decoded bounds. A missing file has length
     * 0 and decodes to -1 by -1, so the result is false. Remote paths are checked on media id
     * dimensions alone, with the byte count passed as 0. A conversion failure is logged and gives
     * false.
     */
    public static boolean isImageOverLimit(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            if (FileUtil.isLocalFile(filePath)) {
                File file = new File(filePath);
                ChatMsgImageCalculator.Size picSize = decodeSize(file);
                return isSizeOverLimit(file.length(), picSize);
            } else {
                try {
                    MediaIdInfo mediaIdObject;
                    if (MediaIdManagerWrapper.isMediaIdUri(filePath)) {
                        mediaIdObject = MediaIdManagerWrapper.transferToMediaIdObj(filePath);
                    } else {
                        mediaIdObject = MediaIdManagerWrapper.transferToMediaIdObj(
                                MediaIdManagerWrapper.transferToMediaIdFromUrl(filePath));
                    }
                    if (mediaIdObject != null) {
                        return isSizeOverLimit(0L, new ChatMsgImageCalculator.Size(mediaIdObject.getWidth(), mediaIdObject.getHeight()));
                    }
                } catch (Throwable t) {
                    PKLog.traceError("CheckImage", StringUtils.concat("check media id fail ", t.getMessage()));
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 图片是否写入过大的异常
     * <p>
     * result = true 超过
     * result = false 没有超过
     */
    public static boolean isMemoryOverLimit(int picWidth, int picHeight) {
        // Assumes 4 bytes per pixel, the ARGB_8888 size. Because pixBytes is a long, picWidth *
        // pixBytes is already a long before it is multiplied by height, so 40000 × 40000 gives
        // 6.4e9 instead of wrapping. The 1024 × 1024 × 1024 limit (1,073,741,824) still fits in
        // int.
        long pixBytes = 4;
        long bitmapSize = picWidth * pixBytes * picHeight;
        return bitmapSize > 1024 * 1024 * 1024;
    }

    /**
     * 图片是否写入过大的异常
     * <p>
     * result = true 超过
     * result = false 没有超过
     */
    public static boolean isSizeMemoryOverLimit(ChatMsgImageCalculator.Size picSize) {
        if(picSize == null){
            return false;
        }

        return isMemoryOverLimit(picSize.getWidth(), picSize.getHeight());
    }

    /**
     * 图片宽高判断是否写入异常
     * <p>
     * result = true 超过
     * result = false 没有超过
     */
    public static boolean isSideOverLimit(int width, int height) {
        // Each side is tested alone: 30000 × 30000 passes and 30001 × 1 fails. The area is left to
        // isMemoryOverLimit.
        int limit = 30000;
        return (width > limit || height > limit);
    }


    /**
     * 图片宽高判断是否写入异常
     * <p>
     * result = true 超过
     * result = false 没有超过
     */
    public static boolean isSizeSideOverLimit(ChatMsgImageCalculator.Size picSize) {
        if(picSize == null){
            return false;
        }
        return isSideOverLimit(picSize.getWidth(), picSize.getHeight());
    }

    public static boolean isSuperLongImage(int width, int height) {
        return BitmapUtil.isSuperLongImage(width, height);
    }

    /**
     * decodeSizeFromPath can return -1 by -1 for an undecodable local file. Those values are
     * passed straight to BitmapUtil; only a null size gives false here.
     */
    public static boolean isSuperLongImagePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        ChatMsgImageCalculator.Size picSize = decodeSizeFromPath(path);
        if (picSize != null) {
            return BitmapUtil.isSuperLongImage(picSize.getWidth(), picSize.getHeight());
        }
        return false;
    }

    public static boolean isSuperWidthImage(int width, int height) {
        return BitmapUtil.isSuperWidthImage(width, height);
    }

    /**
     * A plain substring test, so "/tfs/" anywhere in the string counts, including inside a query.
     * A null URL gives false.
     */
    public static boolean isTfsUrl(String url) {
        if (url == null) {
            return false;
        }
        return url.contains(TFS_PATH);
    }

    /**
     * 屏幕支持广色域时开启广色域模式
     */
    public static void enableWideColorGamut(Activity activity) {
        // All four conditions must hold: a non-null activity, API level 26 (O) or higher where
        // isScreenWideColorGamut and setColorMode exist, the Doraemon display-P3 switch turned on,
        // and a screen that reports a wide color gamut. Otherwise the window's color mode is left
        // as it is.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && DoraemonSwitch.activityDisplayP3SupportOpt()
                && activity.getResources().getConfiguration().isScreenWideColorGamut()) {
            activity.getWindow().setColorMode(1);
        }
    }

    /**
     * 移除图片的EXIF信息，type 第1位为位置信息，第2位为时间信息
     */
    @Blocking
    public static void removeExifInfo(String path, int type) {
        // type is a bitmask. Bit 1 clears the GPS coordinate and GPS time tags, bit 2 clears the
        // three DateTime tags, and 3 clears both. Zero or negative values do nothing. Setting a
        // tag to null removes it, and saveAttributes rewrites the file only when some bit was
        // applied, so type 4 opens the file but writes nothing. Failures, including formats
        // ExifInterface cannot save, are recorded through TraceUtil and not thrown.
        if (type > 0) {
            try {
                ExifInterface exif = new ExifInterface(path);
                boolean changed = false;
                if ((type & 1) > 0) {
                    exif.setAttribute("GPSLongitude", null);
                    exif.setAttribute("GPSLongitudeRef", null);
                    exif.setAttribute("GPSDestLongitude", null);
                    exif.setAttribute("GPSLatitude", null);
                    exif.setAttribute("GPSLatitudeRef", null);
                    exif.setAttribute("GPSDestLatitude", null);
                    exif.setAttribute("GPSTimeStamp", null);
                    exif.setAttribute("GPSDateStamp", null);
                    changed = true;
                }
                if ((type & 2) > 0) {
                    exif.setAttribute("DateTime", null);
                    exif.setAttribute("DateTimeDigitized", null);
                    exif.setAttribute("DateTimeOriginal", null);
                    changed = true;
                }
                if (changed) {
                    exif.saveAttributes();
                }
            } catch (Throwable e) {
                TraceUtil.recordTrace(null,
                        LogBuilder.of("removeImageExifInfo path=", path, "type=", type, ", exception=")
                                .append(e.getMessage()).toString());
            }
        }
    }

    @Blocking
    public static void removeAllExifInfo(String path) {
        // 3 sets both bits, so location and time tags are cleared in one save.
        removeExifInfo(path, 3);
    }

    public static void applyDarkTheme(Context context, ImageView imageView) {
        // Nothing happens unless both arguments are non-null and the current theme is dark.
        if (imageView != null && context != null && ThemeHelper.isDarkTheme()) {
            InstanceGuard.ensureInitialized();
        }
    }

    /**
     * 根据EXIF方向校正本地图片并覆盖保存
     */
    public static String correctOrientation(String path) {
        // Orientation 0 (undefined) and 1 (normal) leave the file untouched. Any other code makes
        // it decode the file through BitmapsFactory and overwrite it as quality-100 JPEG through
        // saveBitmapJpeg, which goes through a ".tmp" sibling because the file already exists. The
        // input path is returned in every case except empty input, which gives null. A null bitmap
        // or a decode exception leaves the original file as it was.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (file.exists()) {
            int orientation = readExifOrientation(file);
            if (orientation != 0 && orientation != 1) {
                try {
                    Bitmap bitmap = BitmapsFactory.decodeFile(file, new BitmapsFactory.Options());
                    if (bitmap != null) {
                        saveBitmapJpeg(path, bitmap);
                        return path;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return path;
    }

    /**
     * 按屏幕尺寸计算采样率
     */
    public static int calculateSampleSize(Context context, int width, int height, float ratio) {
        // Uses the screen's orientation to choose which image side to compare. A landscape screen
        // compares image width with screenWidth × ratio; a portrait screen compares image height
        // with screenHeight × ratio. Example: a portrait 1080×2340 screen with ratio 0.5 gives a
        // target of 1170, and an image height of 4000 gives round(3.42) = 3. Images that already
        // fit, and invalid sizes or ratios, give 1. Math.round can give values that are not powers
        // of two.
        if (width > 0 && height > 0 && ratio > 0.0F) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;
            if (screenWidth >= screenHeight) {
                int targetWidth = (int) (screenWidth * ratio);
                if (targetWidth >= width) {
                    return 1;
                }
                return Math.round((float) width / targetWidth);
            }
            int targetHeight = (int) (screenHeight * ratio);
            if (targetHeight >= height) {
                return 1;
            }
            return Math.round((float) height / targetHeight);
        }
        return 1;
    }


    /**
     * 将GIF文件复制到相机目录
     */
    @Deprecated
    public static String saveGifToGallery(String camFilePath, Context context, boolean needAddToMediaStore) {
        // Copies into "dcim/Camera" under the external storage root with a random UUID name. The
        // target path is returned even when the source is missing, because copyFile then does
        // nothing silently. Registration, when asked for, uses "image/gif".
        if (camFilePath != null) {
            String newFileName = UUID.randomUUID().toString() + ".gif";
            String pathName = Environment.getExternalStorageDirectory().toString() + "/dcim/Camera/" + newFileName;
            copyFile(camFilePath, pathName);
            if(needAddToMediaStore){
                insertMediaStore(context, pathName, "image/gif");
            }
            return pathName;
        }
        return null;
    }

    /**
     * 此方法会将照片复制到相机目录
     */
    @Deprecated
    public static String copyToCameraDir(String camFilePath, Context context, boolean needAddToMediaStore) {
        // The source extension is reused both for the random target name and for the "image/<ext>"
        // mime type. Creating the file throws IOException when the Camera directory does not
        // exist, and any IOException makes the method return null without registering anything.
        // Both streams are closed in finally.
        if (camFilePath != null) {
            String extension = FileUtil.getExtension(camFilePath);
            String newFileName = UUID.randomUUID().toString() + "." + extension;
            String pathName = Environment.getExternalStorageDirectory().toString() + "/dcim/Camera/" + newFileName;
            File newFile = new File(pathName);
            FileInputStream inputStream = null;
            FileOutputStream fos = null;
            try {
                if (!newFile.exists()) {
                    newFile.createNewFile();
                }
                fos = new FileOutputStream(newFile);
                inputStream = new FileInputStream(camFilePath);
                FileUtil.copyStream(inputStream, fos);
                if(needAddToMediaStore){
                    insertMediaStore(context, pathName, "image/" + extension);
                }
                return pathName;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }


    /**
     * 复制文件，src不存在时不做处理
     */
    public static void copyFile(String src, String dst) {
        // Copies through a 1 KB buffer borrowed from ByteArrayPool. The buffer is returned in
        // finally even if reading fails. FileOutputStream creates or truncates dst. IOExceptions
        // are only printed, so callers cannot tell a partial copy from a full one. A missing src
        // skips everything, including creating dst.
        if (FileUtils3.fileExists(src)) {
            InputStream in = null;
            OutputStream out = null;
            byte[] buf = null;
            try {
                in = new FileInputStream(src);
                out = new FileOutputStream(dst);

                buf = ByteArrayPool.getBuf(1024);
                int len;
                // Only len bytes are written from each read, so the loop is correct for whatever
                // buffer length the pool hands back.
                while ((len = in.read(buf)) != -1) {
                    out.write(buf, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                IOUtils.closeInputStream(in);
                IOUtils.closeOutputStream(out);
                if (buf != null) {
                    ByteArrayPool.returnBuf(buf);
                }
            }
        }

    }


    /**
     * 插入系统相册
     *
     * @param path: 本地图片地址
     */
    public static void addToMediaStore(Context context, String path) {
        // When isNeedCompatTarget30 is false it takes the legacy route: a copy into the camera
        // folder plus a DATA-path insert. Otherwise the bytes are streamed into MediaStore by
        // copyIntoMediaStore. The result of either route is discarded.
        if (!MediaStoreUtils.isNeedCompatTarget30()) {
            copyToCameraDir(path, context, true);
        } else {
            //针对Android10的分区存储，不暴露物理路径
            copyIntoMediaStore(path);
        }
    }

    /**
     * 针对Android10(Target 29)的分区存储，不暴露物理路径
     */
    public static String copyIntoMediaStore(String sourcePath) {
        // The new MediaStore entry gets a random UUID name that keeps the source extension, and
        // "image/<ext>" as its mime type. It returns the local URL MediaStoreUtils derives from
        // the inserted Uri, or null when the insert gives no Uri or anything throws, such as a
        // missing source file. The input stream is closed in finally.
        InputStream imageInputStream = null;
        String imageLocalUrl = null;
        String extension = FileUtil.getExtension(sourcePath);
        String newFileName = UUID.randomUUID().toString() + "." + extension;
        try {
            imageInputStream = new FileInputStream(new File(sourcePath));
            Uri mediaStoreUri = MediaStoreUtils.insertImageFileIntoMediaStore(newFileName, "image/" + extension, imageInputStream);
            if (mediaStoreUri != null) {
                imageLocalUrl = MediaStoreUtils.getLocalUrlFromUri(mediaStoreUri);
            }
            return imageLocalUrl;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (imageInputStream != null) {
                try {
                    imageInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 将buffer数据写入相机目录下的新文件
     */
    @Deprecated
    public static String writeToCameraDir(String data, Context context, boolean needAddToMediaStore, byte[] buffer) {
        // data supplies only the extension; the file content comes entirely from buffer. Unlike
        // copyToCameraDir, an IOException here does not change the outcome: the path is still
        // returned and MediaStore registration is still attempted.
        if (data != null) {
            String extension = FileUtil.getExtension(data);
            String newFileName = UUID.randomUUID().toString() + "." + extension;
            String pathName = Environment.getExternalStorageDirectory().toString() + "/dcim/Camera/" + newFileName;
            File targetFile = new File(pathName);
            FileOutputStream fos = null;
            FileChannel channel = null;
            try {
                if (!targetFile.exists()) {
                    targetFile.createNewFile();
                }
                fos = new FileOutputStream(targetFile);
                channel = fos.getChannel();
                channel.truncate(0);
                ByteBuffer bb = ByteBuffer.wrap(buffer);
                channel.write(bb);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing the FileOutputStream also closes its channel, so the later
                // channel.close() has nothing left to close.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if(channel != null){
                    try {
                        channel.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if(needAddToMediaStore){
                insertMediaStore(context, pathName, "image/" + extension);
            }
            return pathName;
        }
        return null;
    }


    /**
     * 按照Uri中记录的方向旋转位图
     *
     * @param context
     * @param fileUri
     * @param bmp
     * @return
     */
    public static Bitmap rotateBitmapByUri(Context context, Uri fileUri, Bitmap bmp) {
        // The angle comes from readExifRotation: the ORIENTATION column in degrees for content
        // URIs, or EXIF mapped by exifOrientationToDegrees for file URIs, so mirrored EXIF codes
        // apply no rotation. The input bitmap is not recycled. The caller owns both it and the
        // returned one.
        Matrix matrix = new Matrix();

        float imageRotation = readExifRotation(context, fileUri);
        if (imageRotation != 0.0F) {
            matrix.preRotate(imageRotation);
        }
        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
        return bmp;
    }

    /**
     * 插入系统相册，只供兼容使用，请尽快使用addToMediaStore
     */
    @Deprecated
    public static String saveBitmapToGallery(Bitmap bitmap, Context context, Bitmap.CompressFormat format,
                            boolean addToMediaStore, boolean isGif) {
        // The file name gets ".gif" or ".jpg" from isGif, and the format argument drives the
        // actual compression. The path passed to insertMediaStore is rebuilt from the same
        // external-storage folder and name, so it matches the file saveBitmapToDcim writes.
        if (bitmap != null) {
            String newFileName = UUID.randomUUID().toString() + (isGif ? ".gif" : ".jpg");
            String filepath = saveBitmapToDcim(bitmap, "dcim/Camera/", newFileName, format);
            if(addToMediaStore) {
                insertMediaStore(context, Environment.getExternalStorageDirectory().toString() +
                                "/dcim/Camera/" + newFileName,
                        "image/jpeg");

            }
            return filepath;
        }
        return null;
    }

    /**
     * 插入系统相册
     */
    public static String saveJpegToGallery(Bitmap photo, Context context, boolean isGif) {
        // Always JPEG, always registered with MediaStore; isGif only changes the file name
        // extension.
        return saveBitmapToGallery(photo, context, Bitmap.CompressFormat.JPEG, true, isGif);
    }

    /**
     * Only local files are supported; any other input gives null, while a missing local file
     * throws FileNotFoundException. The returned stream is built so that readers such as
     * readStreamOrientation and decoders can rewind it even after reading past their mark.
     */
    public static InputStream openImageStream(String uri) throws FileNotFoundException {
        // only support local file for now
        if (!TextUtils.isEmpty(uri) && FileUtil.isLocalFile(uri)) {
            final FileInputStream fis = new FileInputStream(new File(uri));

            return new BufferedInputStream(fis) {

                // Clamping readlimit to the current buffer length means a mark never makes the
                // buffer grow. Once reading moves past the buffer, BufferedInputStream drops the
                // mark by setting markpos to -1, and the reset below then reopens the file.
                @Override
                public synchronized void mark(int readlimit) {
                    // mark的范围不超过缓冲区大小
                    super.mark(readlimit > buf.length ? buf.length : readlimit);
                }

                @Override
                public synchronized void reset() throws IOException {
                    // markpos is -1 when no mark was set or the mark was dropped. Clearing pos and
                    // count discards the buffered bytes, and a fresh FileInputStream restarts at
                    // byte 0. The result equals returning to the mark only when the mark was at
                    // the start of the stream, as in readStreamOrientation on a fresh stream.
                    if (markpos == -1) {
                        // 如果当前流没有mark过，尝试reset的时候直接close并重新读取文件初始化input文件流
                        pos = 0;
                        count = 0;
                        marklimit = 0;
                        // Setting markpos to 0 with marklimit 0 lets an immediate second reset
                        // also land at the start, until the next buffer refill drops it again.
                        markpos = 0;
                        in.close();
                        in = new FileInputStream(new File(uri));
                    } else {
                        super.reset();
                    }
                }
            };
        }
        return null;
    }

    /**
     * 读取文件Orientation信息
     */
    public static int readExifOrientation(File file) {
        // Returns the raw EXIF orientation code, 1 to 8. A null file, an unreadable file or a
        // missing tag gives 1 (normal). correctOrientation treats 0 and 1 alike as needing no
        // change.
        int r = android.media.ExifInterface.ORIENTATION_NORMAL;
        if (file != null) {
            try {
                android.media.ExifInterface ef =
                        new android.media.ExifInterface(file.getAbsolutePath());
                r = ef.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION,
                        android.media.ExifInterface.ORIENTATION_NORMAL);
            } catch (Exception ignore) {
                // ignore exception
            }
        }
        return r;
    }

    /**
     * 读取输入流里面的exif信息
     *
     * @param is
     * @return
     */
    public static int readStreamOrientation(InputStream is) {
        // With mark support it marks the current position, with available() as the limit, parses
        // EXIF and then resets in finally, so the caller can still decode the same stream. A
        // stream without mark support is consumed by parsing. is must be non-null. An undefined
        // result (0) is reported as normal (1), so callers only ever see 1 to 8.
        int r = android.media.ExifInterface.ORIENTATION_NORMAL;
        if (is.markSupported()) {
            // 支持重置则优先使用
            try {
                is.mark(is.available());
                ExifInterface ift = new ExifInterface(is);
                r = ift.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION,
                        android.media.ExifInterface.ORIENTATION_NORMAL);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                /**
                 * 重置流游标位置
                 */
                try {
                    is.reset();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        } else {
            try {
                ExifInterface ift = new ExifInterface(is);
                r = ift.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION,
                        android.media.ExifInterface.ORIENTATION_NORMAL);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return r != android.media.ExifInterface.ORIENTATION_UNDEFINED ? r
                : android.media.ExifInterface.ORIENTATION_NORMAL;
    }

    /**
     * 如果传入的URI是content://开头，使用MediaStore.Images.ImageColumns.ORIENTATION获取，URI[file://...]使用ExifInterface
     */
    public static float readExifRotation(Context context, Uri mChosenImageUri) {
        // content URIs return the MediaStore ORIENTATION column, already in degrees, or 0 when the
        // query has no row. file URIs return EXIF mapped by exifOrientationToDegrees. Any other
        // scheme, or an IOException while reading EXIF (logged), gives 0.
        if (mChosenImageUri.getScheme().equals("content")) {
            String[] orientationColumn = {
                    MediaStore.Images.ImageColumns.ORIENTATION};
            Cursor cur = context.getContentResolver().query(mChosenImageUri,
                    orientationColumn, null, null, null);
            try {
                if (!cur.moveToFirst()) {
                    return 0.0F;
                }
                int orientation = cur.getInt(0);
                return orientation;
            } finally {
                cur.close();
            }
        } else if (mChosenImageUri.getScheme().equals("file")) {
            try {
                android.media.ExifInterface exif = new android.media.ExifInterface(mChosenImageUri.getPath());
                // The degrees are cast to int and back to float; the values are always whole
                // multiples of 90, so nothing is lost.
                int rotation = (int) exifOrientationToDegrees(exif.getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION,
                        android.media.ExifInterface.ORIENTATION_NORMAL));
                return rotation;
            } catch (IOException e) {
                Log.e("ImageRotate", "Error checking exif", e);
            }
        }
        return 0.0F;
    }

    /**
     * 将位图按指定格式写入目录
     *
     * @param bitmap 位图
     */
    public static String saveBitmap(Bitmap bitmap, String bitmapPath, String filename, Bitmap.CompressFormat format) {
        // The full name is plain concatenation, so bitmapPath must end with a separator:
        // "/sdcard/dcim/Camera/" plus "a.jpg". Missing folders are created first. Compression
        // always asks for quality 100, which PNG ignores. It returns the full path once compress
        // and flush complete, or null when opening or writing throws.
        try {
            String bitmapName = bitmapPath + filename;
            File file = new File(bitmapPath);
            // 判断文件夹是否存在,如果不存在则创建文件夹
            if (!file.exists()) {
                file.mkdirs();
            }

            File f = new File(bitmapName);
            BufferedOutputStream fOut = null;
            try {
                fOut = new BufferedOutputStream(new FileOutputStream(f));
                bitmap.compress(format, 100, fOut);
                fOut.flush();
                return bitmapName;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将位图写入外部存储下的指定目录
     */
    @Deprecated
    public static String saveBitmapToDcim(Bitmap bitmap, String bitmapPath, String filename, Bitmap.CompressFormat format) {
        // bitmapPath is relative to the external storage root and should end with "/", e.g.
        // "dcim/Camera/", because saveBitmap joins it to filename with no separator.
        return saveBitmap(bitmap, Environment.getExternalStorageDirectory().toString() + "/" + bitmapPath, filename, format);
    }


    /**
     * Keeps only the first four underscore fields before the thumbnail marker and appends
     * DETAIL_SUFFIX. Example: "x/a_b_c_d_e.200x200.jpg" splits to "x/a_b_c_d_e", then to five
     * fields, and becomes "x/a_b_c_d.560x370x75x2.jpg". String.split treats THUMB_SUFFIX as a
     * regular expression, so its dots match any character. Paths with three or fewer underscores,
     * or without the marker, are returned unchanged.
     */
    public static String toDetailUrl(String path) {
        try {
            if (!TextUtils.isEmpty(path) && path.contains(THUMB_SUFFIX)) {
                String[] temp = path.split(THUMB_SUFFIX);
                String dir = temp[0];
                String[] split = dir.split(UNDERSCORE);
                if (split.length > 3) {
                    String p = split[0] + UNDERSCORE
                            + split[1] + UNDERSCORE
                            + split[2] + UNDERSCORE
                            + split[3]
                            + DETAIL_SUFFIX;
                    return p;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }


    /**
     * 生成560x370的缩略图地址
     *
     * @param url
     * @return
     */
    public static String toThumbnailUrl(String url){
        // Fixed 560 × 370 size; it follows the same CDN-only and long-image rules as
        // buildThumbnailUrl.
        return buildThumbnailUrl(url, 560, 370);
    }

    /**
     * 将CDN图片地址替换为 {width}x{height} 尺寸的地址
     * 认为大于2：1的图片（长条）都按长图处理
     *
     * @param url
     * @return
     */
    public static String buildThumbnailUrl(String url, int width, int height) {
        // A null URL gives "". A URL with no '/' or not on CDN_HOST is returned unchanged. dir is
        // the last segment including its leading '/'. Example: ".../tfs/a_b_300_900.jpg" has no
        // size suffix, so s is "/a_b_300_900" and the last two fields, 300 and 900, are read as e
        // and g. Because 900 / 300 = 3 ≥ 2, the size, CROP_MARK and ".jpg" are appended through
        // KeyBuilder. For "a_b_600_400", 400 / 600 = 0, giving "/a_b_600_400.560x370.jpg".
        if (url == null) {
            return "";
        }
        int i = url.lastIndexOf('/');
        if (i < 0) {
            return url;
        }
        if (!url.startsWith(CDN_HOST)) {
            return url;
        }
        String dir = url.substring(i);
        if (TextUtils.isEmpty(dir)) {
            return null;
        }
        int j = dir.indexOf(DOT);
        if (j < 0) {
            return url;
        }
        String s = null;
        if (url.contains(TFS_PATH)) {
            // For a name that already carries a size, "/x_1_2.200x200.jpg" splits to "/x_1_2",
            // which differs from dir, so the old size is dropped. When nothing matches, the else
            // branch cuts at the last dot instead, so TFS names with extra dots keep everything
            // before the extension.
            String[] baseUrl = dir.split(SIZE_SUFFIX_PATTERN);
            if (baseUrl != null && baseUrl.length > 0 && !dir.equals(baseUrl[0])) {
                s = baseUrl[0];
            } else { // 解决TFS带.的问题
                int endIndex = dir.lastIndexOf(DOT);
                if (endIndex > 0) {
                    s = dir.substring(0, endIndex);
                }
            }
        }
        // The extension always comes from the last dot. For non-TFS names, s is cut at the first
        // dot, so "/a.b.jpg" becomes "/a" plus the new size plus ".jpg".
        String extension = dir.substring(dir.lastIndexOf(DOT));
        String div = DOT + width + SIZE_SEPARATOR + height + extension;
        if (s == null) {
            s = dir.substring(0, j);
        }
        String f = null;
        String[] split = s.split(UNDERSCORE);
        if (split.length >= 3) { //按照seq_from_id_id_timestamp命名规则定
            try {
                int e = Integer.parseInt(split[split.length - 2]);
                int g = Integer.parseInt(split[split.length - 1]);
                // Integer division, so the image counts as tall only when the last field is at
                // least twice the second-to-last: 300 by 599 gives 1 and is treated as normal. A
                // zero second-to-last field throws ArithmeticException, and that, like non-numeric
                // fields, falls back to the plain size suffix.
                if (g / e >= 2) { //长条
                    StringBuilder longBuilder = new StringBuilder(s);
                    f = KeyBuilder.appendAndBuild(longBuilder.append(DOT).append(width).append(SIZE_SEPARATOR).append(height), CROP_MARK, extension);
                } else { //不是长条
                    f = s + div;
                }
            } catch (NumberFormatException | ArithmeticException e) {
                f = s + div;
            }
        } else {
            f = s + div;
        }
        return url.substring(0, i) + f;
    }

    /**
     * 去除小图尺寸后缀
     */
    public static String stripThumbnailSuffix(String path) {
        // String.replace is literal, not a regular expression. Both suffixes are replaced wherever
        // they appear: "a.60x60.jpg" becomes "a.jpg".
        if (!TextUtils.isEmpty(path)) {
            if (path.contains(SMALL_SUFFIX)) {
                path = path.replace(SMALL_SUFFIX, DOT);
            }
            if (path.contains(AVATAR_SUFFIX)) {
                path = path.replace(AVATAR_SUFFIX, DOT);
            }
        }
        return path;
    }

    /**
     * Gives "" only when the photo or its extension map is null. Otherwise the stored
     * "file_extension" value is joined after a dot.
     */
    public static String getFileExtension(PhotoObject photo) {
        if (photo != null && photo.extension != null) {
            return StringUtils.concat(".", photo.extension.get("file_extension"));
        }
        return "";
    }

    /**
     * 根据地址获取原始宽高对应的PicInfo
     *
     * @param path
     * @param plot 图片元素类型
     * @return
     */
    public static PicInfo parseOriginalPicInfo(String path, ImagePlot plot) {
        // A path with the thumbnail marker has its last two underscore fields parsed as original
        // width and height, and the name is rebuilt and given the plot's suffix. Example:
        // "p_a_300_1000.200x200.jpg" with Post gives 1000/300 = 3.33 > 3, so the path becomes
        // "p_a_300_1000.112x336xz.jpg", with width 300 and height 1000. A local or Babylon path
        // with Post decodes its bounds and keeps its path. Anything else gives 0×0. Any exception,
        // such as non-numeric fields or a null plot on the suffix branch, gives null.
        try {
            PicInfo picInfo = new PicInfo();
            int width = 0;
            int height = 0;
            String s = path;

            if (!TextUtils.isEmpty(path) && path.contains(THUMB_SUFFIX)) {
                String[] split = path.split(THUMB_SUFFIX)[0].split(UNDERSCORE);
                int size = split.length;
                if (size >= 3) {
                    width = Integer.valueOf(split[size - 2]);
                    height = Integer.valueOf(split[size - 1]);
                    DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
                    for (int i = 0; i < size; i++) {
                        builder.append(split[i]);
                        if (i != size - 1) {
                            builder.append(UNDERSCORE);
                        }
                    }
                    // Float division means a zero width gives Infinity and picks longHeight rather
                    // than throwing. Ratios of exactly 3 fall through to normal.
                    if (height / (float) width > 3.0F) {
                        builder.append(plot.longHeight);
                    } else if (width / (float) height > 3.0F) {
                        builder.append(plot.longWidth);
                    } else {
                        builder.append(plot.normal);
                    }
                    s = builder.toString();
                }
            } else if (isLocalOrBabylonPath(path) && plot == ImagePlot.Post) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                width = options.outWidth;
                height = options.outHeight;
            }
            picInfo.width = width;
            picInfo.height = height;
            picInfo.path = s;
            return picInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 根据image来获取对应的PicInfo
     *
     * @param path
     * @param plot 图片元素类型
     * @return
     */
    public static PicInfo parseImageInfo(String path, ImagePlot plot) {
        // Applies the same suffix rewrite as parseOriginalPicInfo, but sizes go through
        // calculateDisplaySize, with the second-to-last field as width and the last as height. A
        // marked path with fewer than three fields gets 120×120. Local or Babylon paths decode
        // their bounds for Post and get a fixed 240×320 otherwise. All other paths get 120×120 and
        // keep their input path. Any exception gives null.
        try {
            PicInfo picInfo = new PicInfo();
            String s = path;

            if (!TextUtils.isEmpty(path) && path.contains(THUMB_SUFFIX)) {
                String[] temp = path.split(THUMB_SUFFIX);
                String dir = temp[0];
                String[] split = dir.split(UNDERSCORE);
                int size = split.length;
                if (size >= 3) {
                    int minorS = Integer.valueOf(split[size - 2]);
                    int maxS = Integer.valueOf(split[size - 1]);
                    DDStringBuilder builder = DDStringBuilderProxy.getDDStringBuilder();
                    for (int i = 0; i < size; i++) {
                        builder.append(split[i]);
                        if (i != size - 1) {
                            builder.append(UNDERSCORE);
                        }
                    }
                    if (maxS / (float) minorS > 3.0F) {
                        builder.append(plot.longHeight);
                    } else if (minorS / (float) maxS > 3.0F) {
                        builder.append(plot.longWidth);
                    } else {
                        builder.append(plot.normal);
                    }
                    s = builder.toString();
                    calculateDisplaySize(picInfo, minorS, maxS, plot);
                } else {
                    picInfo.width = 120;
                    picInfo.height = 120;
                }
            } else { // 判断是否是乐享头图或者本地的图片
                if (isLocalOrBabylonPath(path)) {
                    if (plot == ImagePlot.Post) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeFile(path, options);
                        // A failed bounds decode reports -1 for both sides, so
                        // calculateDisplaySize returns at once and picInfo keeps its 0×0 defaults.
                        calculateDisplaySize(picInfo, options.outWidth, options.outHeight, plot);
                    } else {
                        picInfo.width = 240;
                        picInfo.height = 320;
                    }
                } else {
                    picInfo.width = 120;
                    picInfo.height = 120;
                }
            }
            picInfo.path = s;
            return picInfo;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Default plot: ".320x320.jpg" for ordinary images and ".160x240xz.jpg" for long ones.
     */
    public static PicInfo parseDefaultPicInfo(String path) {
        return parseImageInfo(path, ImagePlot.Default);
    }

    /**
     * Returns without touching info only when both sides are ≤ 0; one positive side is enough to
     * continue. Post fixes long images at 112×336 or 336×112 and otherwise scales the longer side
     * to 336, truncating the other. Example: 1000×600 gives a ratioW of 0.336, so the height is
     * 600 × 0.336 = 201.6, truncated to 201, and the result is 336×201. Other plots give 240×320
     * for portrait or square images and 320×240 for landscape.
     */
    public static void calculateDisplaySize(PicInfo info, int originWidth, int originHeight, ImagePlot plot) {
         /*
            1.图片宽或高异常时不处理
            2.Post 类型按336为基准计算
            3.其它元素宽度统一
            4.根据比例限制长图的宽高
         */
        if (originWidth <= 0 && originHeight <= 0) {
            return;
        }

        int outputWidth = 120;
        int outputHeight = 120;
        if (plot == ImagePlot.Post) {
            int imageDefaultSize = 336;
            int imageLongSize = 112;
            // A zero width makes d Infinity, so the image is treated as tall. A zero height makes
            // the width ratio Infinity, so it is treated as wide. Neither divides by zero.
            float d = originHeight / (float) originWidth;
            if (d > 3) { //高图
                outputWidth = imageLongSize;
                outputHeight = imageDefaultSize;
            } else if (originWidth / (float) originHeight > 3) { //长条
                outputWidth = imageDefaultSize;
                outputHeight = imageLongSize;
            } else {
                if (originHeight == 0 || originWidth == 0) {
                    outputHeight = 120;
                } else {
                    float ratioH = (float) imageDefaultSize / (float) originHeight;
                    float ratioW = (float) imageDefaultSize / (float) originWidth;
                    if (originHeight >= originWidth) {
                        outputWidth = Float.valueOf(originWidth * ratioH).intValue();
                        outputHeight = imageDefaultSize;
                    } else if (originWidth > originHeight) {
                        outputHeight = Float.valueOf(originHeight * ratioW).intValue();
                        outputWidth = imageDefaultSize;
                    }
                }
            }
        } else {
            if (originHeight >= originWidth) {
                outputWidth = 240;
                outputHeight = 320;
            } else if (originWidth > originHeight) { //
                outputWidth = 320;
                outputHeight = 240;
            } else {
                outputWidth = 120;
                outputHeight = 120;
            }
        }

        info.width = outputWidth;
        info.height = outputHeight;
    }

    /**
     * 查询Uri对应的文件路径并通知媒体库扫描
     */
    public static void scanUri(Context context, Uri uri) {
        // Resolves the file path from the DATA column and forwards it to scanFile. A null cursor
        // or a query with no rows does nothing, and the cursor is always closed.
        if (context == null || uri == null) {
            return;
        }
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    scanFile(context, cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * 通知媒体库扫描指定文件
     */
    public static void scanFile(Context context, String filepath) {
        // Broadcasts ACTION_MEDIA_SCANNER_SCAN_FILE with a file Uri built from the path. Any
        // exception while building or sending it is logged, not thrown.
        if(context == null || TextUtils.isEmpty(filepath)){
            return;
        }
        try {
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scannerIntent.setData(Uri.fromFile(new File(filepath)));
            context.sendBroadcast(scannerIntent);
        } catch (Exception e) {
            PKLog.traceError("scanFile", StringUtils.concat("scanFile failed, error=", e.getMessage()));
        }
    }

    /**
     * 获取zoom的ratio系数
     */
    public static float getCutRatio() {
        return BitmapUtil.getCutRatio();
    }

    /**
     * Builds a timestamp-named ".jpg" under the camera directory, creates missing parent folders,
     * and passes the file Uri as EXTRA_OUTPUT. The capture activity is started from the permission
     * callback's onStop, not directly, so the Uri is returned before the camera runs and the
     * caller keeps it to find the photo later. An IllegalStateException while resolving storage
     * shows the storage-unavailable toast. Any failure gives null.
     */
    public static Uri openCamera(final Activity host, final int requestCode) {
        if (host == null) {
            return null;
        }

        try {
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(FileUtil.getCameraDirectory(host), fileName);
        	File parentFile = file.getParentFile();
        	if(parentFile != null && !parentFile.exists()) {
        		parentFile.mkdirs();
        	}
            final Uri uri = Uri.fromFile(file);
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            PermissionCompat.requestPermissions(host, 1, new String[]{"android.permission.CAMERA"}, new PermissionCallbackAdapter() {
                @Override
                public void onStop() {
                    AndTools.startCameraActivity(host, intent, requestCode);
                }
            });
            return uri;
        } catch (IllegalStateException ex){
            ex.printStackTrace();
            AndTools.showToast(R.string.sdcard_unavailable);
            PKLog.traceError("Pick", "sdcard unavailable");
        }catch (Exception e){
            e.printStackTrace();
            PKLog.traceError("openCamera", StringUtils.concat("start camera:", e.getMessage()));
        }

        return null;
    }

    /**
     * Works on a Doraemon pool thread at IMMEDIATE priority and reports nothing back to the
     * caller. It decodes the file at uri.getPath(), inserts an empty JPEG row, and compresses the
     * bitmap into it at quality 80. If decoding gave null, or writing throws, the new row is
     * deleted so no blank entry stays in the gallery. The decoded bitmap is recycled afterwards.
     */
    public static void insertBitmapIntoGallery(final Activity activity, final Uri uri) {
        if (activity == null || uri == null || TextUtils.isEmpty(uri.getPath())) {
            return;
        }

        com.alibaba.doraemon.threadpool.Thread insertThread =
                (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        insertThread.setPriority(Priority.IMMEDIATE);
        insertThread.start(new Runnable() {
            @Override
            public void run() {
                try {
                    ContentResolver cr = activity.getContentResolver();
                    Bitmap source = BitmapsFactory.decodeFilePath(uri.getPath(), null);

                    ContentValues values = new ContentValues();
                    values.put(MediaStore.Images.ImageColumns.TITLE, "");
                    values.put(MediaStore.Images.ImageColumns.DESCRIPTION, "");
                    values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                    values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis());

                    Uri imageUri = null;
                    try {
                        imageUri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                        if (source == null) {
                            cr.delete(imageUri, null, null);
                        } else {
                            OutputStream os = cr.openOutputStream(imageUri);
                            try {
                                source.compress(Bitmap.CompressFormat.JPEG, 80, os);
                            } finally {
                                os.close();
                            }
                        }
                    } catch (Exception e) {
                        if (imageUri != null) {
                            cr.delete(imageUri, null, null);
                        }
                        PKLog.traceError("insertImage", StringUtils.concat("insert1:", e.getMessage()));
                    }
                    BitmapsFactory.recycleBitmap(source);
                } catch (Throwable e) {
                    PKLog.traceError("insertImage", StringUtils.concat("insert2:", e.getMessage()));
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Works in two passes. A bounds-only decode finds the size, and the scale is the smaller of
     * the width and height fit ratios, never above 1, so images are never enlarged. Example:
     * 4000×3000 with a limit of 800×1280 gives min(0.2, 0.4267) = 0.2, a request for 800×600.
     * quality is a 0 to 1 fraction, floored to percent: 0.855 gives 85. The output is PNG when the
     * extension is "png", otherwise JPEG, and it is written through writeStreamAtomically.
     */
    public static File compressAndScale(String filePath, String outputPath, int maxWidth, int maxHeight, float quality) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }

        try {
            BitmapsFactory.Options options = new BitmapsFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapsFactory.decodeFilePath(filePath, options);

            // An outWidth or outHeight of -1 is treated as an undecodable file and stops the
            // method before the full decode.
            if (options.outWidth == -1 || options.outHeight == -1) {
                return null;
            }

            float maxRatio = Math.min(maxWidth < options.outWidth ? maxWidth / (float)options.outWidth : 1.0f,
                    maxHeight < options.outHeight ? maxHeight / (float)options.outHeight : 1.0f);

            options.requestedWidth = (int)(options.outWidth * maxRatio);
            options.requestedHeight = (int)(options.outHeight * maxRatio);
            options.inJustDecodeBounds = false;

            Bitmap decodeImage = BitmapsFactory.decodeFilePath(filePath, options);

            if (decodeImage == null) {
                return null;
            }

            decodeImage.setDensity(1);

            ByteArrayOutputStream baos = null;

            boolean isPng = EXT_PNG.equals(FileUtil.getExtensionName(filePath));

            try {
                baos = new ByteArrayOutputStream();

                if (isPng) {
                    decodeImage.compress(Bitmap.CompressFormat.PNG, (int)Math.floor(quality * 100), baos);
                } else {
                    decodeImage.compress(Bitmap.CompressFormat.JPEG, (int)Math.floor(quality * 100), baos);
                }

                if (writeStreamAtomically(outputPath, baos)) {
                    return new File(outputPath);
                }

                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                if (baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each constant holds the size suffixes the parse methods append: normal for ordinary images,
     * longWidth for images more than three times wider than tall, longHeight for images more than
     * three times taller than wide. calculateDisplaySize gives only Post its own sizing; Default
     * and Grid share the 240×320 rule.
     */
    public enum ImagePlot {
        Post(".336x336.jpg", ".336x112xz.jpg", ".112x336xz.jpg"),
        Default(".320x320.jpg", ".160x240xz.jpg", ".160x240xz.jpg"),
        Grid(".180x180.jpg", ".160x240xz.jpg", ".160x240xz.jpg");

        public String normal; //常规
        public String longWidth; //宽图
        public String longHeight;//高图

        ImagePlot(String normal, String longWidth, String longHeight) {
            this.normal = normal;
            this.longWidth = longWidth;
            this.longHeight = longHeight;
        }
    }

    /**
     * Mutable result of the parse methods. path is the possibly rewritten address, and width and
     * height stay 0 when no size could be worked out.
     */
    public static class PicInfo {
        public String path;
        public int width = 0;
        public int height = 0;
    }

    /**
     * 根据EXIF方向旋转或翻转图片
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // Despite its name, degree is matched as an EXIF orientation code. 2 mirrors horizontally,
        // 3 rotates 180, 4 rotates 180 and then mirrors (a vertical flip), 5 rotates 90 and then
        // mirrors, 6 rotates 90, 7 rotates -90 and then mirrors, and 8 rotates -90. Any other
        // value returns the input untouched. After a successful transform the input is recycled
        // whenever a new bitmap was made, so callers must use only the result. OutOfMemoryError
        // gives null without recycling; other exceptions return the input.
        Bitmap returnBm = null;

        // 根据旋转角度，生成旋转矩阵
        Matrix matrix = new Matrix();
        try {
            switch (degree) {
                case 2:
                    matrix.setScale(-1, 1);
                    break;
                case 3:
                    matrix.setRotate(180);
                    break;
                case 4:
                    matrix.setRotate(180);
                    matrix.postScale(-1, 1);
                    break;
                case 5:
                    matrix.setRotate(90);
                    matrix.postScale(-1, 1);
                    break;
                case 6:
                    matrix.setRotate(90);
                    break;
                case 7:
                    matrix.setRotate(-90);
                    matrix.postScale(-1, 1);
                    break;
                case 8:
                    matrix.setRotate(-90);
                    break;
                default:
                    returnBm = bitmap;
                    return returnBm;
            }
            // 将原始图片按照旋转矩阵进行旋转，并得到新的图片
            returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (returnBm != bitmap) {
                bitmap.recycle();
            }
        } catch (OutOfMemoryError e) {
            PKLog.traceError("img", StringUtils.concat("rotateBitmap OutOfMemory error = ",
                    e.getMessage() != null ? e.getMessage() : "", Log.getStackTraceString(e)));
            e.printStackTrace();
        } catch (Exception x){
            PKLog.traceError("img", StringUtils.concat("rotateBitmap inner exception =  ",
                    x.getMessage() != null ? x.getMessage() : "", Log.getStackTraceString(x)));
            x.printStackTrace();
            returnBm = bitmap;
        }
        return returnBm;
    }

    /**
     * 将池化字节流写入文件
     */
    public static boolean writePooledStream(File file, PooledByteBufferOutputStream stream) {
        // Creates a missing parent folder first. It returns true as soon as copyPooledStream
        // returns, and that method handles its own errors, so true means the output file was
        // opened, not that every byte was copied. Exceptions while opening give false. The file
        // stream is closed in finally.
        if (file == null || stream == null) { // 空流
            return false;
        }

        if (!file.exists() && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);

            copyPooledStream(stream, outputStream);

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Borrows a byte array from the shared pool sized to the buffer, reads the pooled bytes into
     * it and writes it out. Both the array reference and the pooled buffer are closed in finally,
     * which gives them back to their pools even on failure. Errors are printed, not thrown.
     */
    public static void copyPooledStream(PooledByteBufferOutputStream stream, FileOutputStream outputStream) {
        if (stream == null || outputStream == null) {
            return;
        }

        PooledByteBuffer buffer = null;
        CloseableReference<byte[]> arrayRef = null;

        try {
            buffer = stream.toByteBuffer();
            if (buffer == null) {
                return;
            }

            final int size = buffer.size();
            arrayRef = PoolFactory.getInstance().getSharedByteArray().get(size);
            if (arrayRef == null) { // 空单元不处理
                return;
            }

            byte[] array = arrayRef.get();
            buffer.read(0, array, 0, size);
            outputStream.write(array);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (arrayRef != null) {
                arrayRef.close();
            }
            if (buffer != null) {
                buffer.close();
            }
        }
    }

    /**
     * On failure the stack trace is logged and sent as a "writeBitmapError1" custom event, and the
     * method returns false. A failed close is only logged and does not change a true result.
     */
    public static boolean writeByteStream(File file, ByteArrayOutputStream stream) {
        if (file == null || stream == null) {
            return false;
        }

        if (!file.exists() && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            stream.writeTo(outputStream);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            String stackTrace = Log.getStackTraceString(e);
            PKLog.traceError("photokit", StringUtils.concat(" writeBitmap Exception ", stackTrace));
            HashMap<String, String> args = new HashMap<>();
            args.put("error", stackTrace);
            DoraemonUT.customEvent(null, "writeBitmapError1", args);
            return false;
        } catch (Throwable t) {
            t.printStackTrace();
            String stackTrace = Log.getStackTraceString(t);
            PKLog.traceError("photokit", StringUtils.concat(" writeBitmap Throwable ", stackTrace));
            HashMap<String, String> args = new HashMap<>();
            args.put("error", stackTrace);
            DoraemonUT.customEvent(null, "writeBitmapError1", args);
            return false;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    PKLog.traceError("photokit", StringUtils.concat(" writeBitmap IOException ", Log.getStackTraceString(e)));
                }
            }
        }
    }

    /**
     * 只解码文件头获取图片宽高
     */
    public static ChatMsgImageCalculator.Size decodeSize(File srcFile) {
        // Decodes only the header. BitmapFactory reports -1 for both sides when it cannot decode,
        // so a missing or non-image file gives Size(-1, -1) rather than null. Null comes only from
        // a null argument or a thrown exception.
        if(srcFile == null){
            return null;
        }
        
        try {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(srcFile.getAbsolutePath(), options);
            return new ChatMsgImageCalculator.Size(options.outWidth, options.outHeight);
        } catch (Exception e) {
            PKLog.traceError("CheckImage", StringUtils.concat("decode file fail ", e.getMessage()));
        }
        return null;
    }

    /**
     * 根据图片实际宽高计算目标尺寸，media id 取其宽高，本地图片decode宽高
     * @param path
     * @param destWidth
     * @param destHeight
     * @return
     */
    public static ChatMsgImageCalculator.Size calculateTargetWidthSize(String path, int destWidth, int destHeight) {
        // A destination side above 10000 is clamped to 10000, and that value then marks the side
        // as unbounded. For unbounded height the width is picked (nearestDisplaySize for ordinary
        // images, min of destination and picture width for long ones) and the implied height must
        // stay within 16384 px and 16,777,216 px². Example: a 1000×3000 picture with destinations
        // 800 and 20000 gives 800 × 3 = 2400, which fits, so the result is (800, 10000). A
        // rejected case returns MIN_VALUE for both sides.
        ChatMsgImageCalculator.Size targetSize = new ChatMsgImageCalculator.Size(destWidth, destHeight);
        if(!TextUtils.isEmpty(path)){
            ChatMsgImageCalculator.Size picSize = decodeSizeFromPath(path);
            if(picSize != null) {
                int scaleSize = Math.max(picSize.getHeight(), picSize.getWidth());
                int minScale = Math.min(picSize.getHeight(), picSize.getWidth());
                // An image counts as long when its longer side is at least twice its shorter one.
                // The positive-area test keeps zero-sized pictures from counting.
                boolean isLongImage = (picSize.getHeight() * picSize.getWidth() > 0) && scaleSize * 1.0f / minScale >= 2.0f;

                if(destHeight > 10000) {
                    destHeight = 10000;
                }
                if(destWidth > 10000){
                    destWidth = 10000;
                }

                int outputSide = Integer.MIN_VALUE;
                if(destHeight == 10000){
                    int widthSize;
                    if(!isLongImage){
                        widthSize = TFSImageStrategy.getInstance().nearestDisplaySize(destWidth, true);
                    }else {
                        widthSize = Math.min(destWidth, picSize.getWidth());
                    }
                    float ratioH = ((float) picSize.getHeight()) / picSize.getWidth();
                    int imgHeight = (int) (widthSize * ratioH);

                    if(imgHeight <= 16384 && imgHeight * widthSize <= 16777216L){
                        outputSide = widthSize;
                    }else{
                        destHeight = Integer.MIN_VALUE;
                    }
                    return new ChatMsgImageCalculator.Size(outputSide, destHeight);
                }
                if(destWidth == 10000){
                    int heightSize;
                    if(!isLongImage){
                        heightSize = TFSImageStrategy.getInstance().nearestDisplaySize(destHeight, true);
                    }else {
                        heightSize = Math.min(destHeight, picSize.getHeight());
                    }
                    float ratioW = ((float) picSize.getWidth()) / picSize.getHeight();
                    int imgWidth = (int) (heightSize * ratioW);

                    if(imgWidth <= 16384 && imgWidth * heightSize <= 16777216L){
                        outputSide = heightSize;
                    }else{
                        destWidth = Integer.MIN_VALUE;
                    }
                    return new ChatMsgImageCalculator.Size(destWidth, outputSide);
                }
                // When neither side was clamped, the destination itself must fit the same
                // 16384-side and 16,777,216-area bitmap limits, or both sides come back as
                // MIN_VALUE.
                if(destWidth > 16384 || destWidth * destHeight > 16777216L || destHeight > 16384){
                    destWidth = Integer.MIN_VALUE;
                    destHeight = Integer.MIN_VALUE;
                }
                return new ChatMsgImageCalculator.Size(destWidth, destHeight);
            }
        }
        return targetSize;
    }

    /**
     * Acts only when destHeight is at least 10000, which is clamped to 10000 and means unbounded.
     * Starting from nearestDisplaySize(destWidth, true), the width drops by 10 and is snapped
     * through nearestDisplaySize(w, false) until the implied height is within 16384 and the area
     * within 16,777,216. The loop also stops at smallestDisplaySize or after 50 tries, and the
     * last width is returned even if it still breaks the limits. Other heights, an empty path or
     * an unknown size return the destination unchanged.
     */
    public static ChatMsgImageCalculator.Size calculateTargetHeightSize(String path, int destWidth, int destHeight) {
        ChatMsgImageCalculator.Size targetSize = new ChatMsgImageCalculator.Size(destWidth, destHeight);
        if(!TextUtils.isEmpty(path)){
            ChatMsgImageCalculator.Size picSize = decodeSizeFromPath(path);
            if(picSize != null){
                if(destHeight > 10000){
                    destHeight = 10000;
                }
                if(destHeight == 10000) {
                    int widthSize = TFSImageStrategy.getInstance().nearestDisplaySize(destWidth, true);
                    float ratioH = ((float) picSize.getHeight()) / picSize.getWidth();
                    int imgHeight = (int) (widthSize * ratioH);
                    int min = TFSImageStrategy.getInstance().smallestDisplaySize();
                    int count = 0;
                    // 逐步缩小宽度直到不超过位图限制，最多尝试50次
                    while (imgHeight > 16384 || imgHeight * widthSize > 16777216L){
                        widthSize -= 10;
                        widthSize = TFSImageStrategy.getInstance().nearestDisplaySize(widthSize, false);
                        imgHeight = (int) (widthSize * ratioH);
                        count++;

                        if (widthSize <= min || count >= 50) {
                            break;
                        }
                    }

                    targetSize = new ChatMsgImageCalculator.Size(widthSize, destHeight);
                    return targetSize;
                }
            }
        }
        return targetSize;
    }


    /**
     * A null format falls back to writeBitmap at quality 100, which picks PNG or JPEG from the
     * file name. Otherwise a new target is written in place. An existing target is written to
     * "<name>.tmp", and a stale temp copy that cannot be deleted makes the method fail early. The
     * temp file is then renamed over the target and the rename result is returned. Note that
     * shouldRename is true for a new file, which needs no rename; the rename runs when it is
     * false.
     */
    public static boolean writeBitmapWithFormat(String path, String fileName, Bitmap bitmap, Bitmap.CompressFormat compressFormat) {
        if (bitmap == null || TextUtils.isEmpty(path) || TextUtils.isEmpty(fileName)) {
            return false;
        }

        if (compressFormat == null) {
            return writeBitmap(path, fileName, bitmap, 100);
        }

        File dir = new File(path);
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                PKLog.traceInfo("photokit", StringUtils.concat("compressAndScale writeBitmap2 and make dir failed"));
                return false;
            }
        }
        File initFile = new File(path, fileName);
        boolean shouldRename = false;

        if (initFile.exists()) {
            initFile = new File(path, StringUtils4.concat(fileName, ".tmp"));
            if(initFile.exists() && !initFile.delete()){
                PKLog.traceInfo("photokit", StringUtils.concat("compressAndScale writeBitmap2 and delete existed file failed"));
                return false;
            }
        } else {
            shouldRename = true;
        }

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(initFile);
            bitmap.compress(compressFormat, 100, outputStream);
        } catch (Exception e) {
            PKLog.traceInfo("photokit", StringUtils.concat("compressAndScale writeBitmap2 ", CommonUtils.getStackMsg(e)));
            if(outputStream != null){
                try {
                    outputStream.close();
                } catch (IOException ioe) {
                    PKLog.traceInfo("photokit", StringUtils.concat("compressAndScale writeBitmap2 ", CommonUtils.getStackMsg(ioe)));
                }
            }
            return false;
        } catch (Throwable t) {
            PKLog.traceInfo("photokit", StringUtils.concat("compressAndScale writeBitmap2 ", CommonUtils.getStackMsg(t)));
            if(outputStream != null){
                try {
                    outputStream.close();
                } catch (IOException ioe) {
                    PKLog.traceInfo("photokit", StringUtils.concat("compressAndScale writeBitmap2 ", CommonUtils.getStackMsg(ioe)));
                }
            }
            return false;
        }

        try {
            outputStream.close();
        } catch (IOException e) {
            PKLog.traceInfo("photokit", StringUtils.concat("compressAndScale writeBitmap2 ", CommonUtils.getStackMsg(e)));
            return true;
        }

        if (!shouldRename) {
            // 说明这不是新文件，需要将新文件替换旧文件
            return initFile.renameTo(new File(path, fileName));
        }

        return true;
    }

    /**
     * Directory creation is not checked here. If it fails, opening the file throws inside
     * writePooledStream, which then returns false. The rename in finally runs only after a write
     * that returned true.
     */
    public static boolean writePooledStreamToDir(String path, String fileName, PooledByteBufferOutputStream stream) {
        if (stream == null || TextUtils.isEmpty(path) || TextUtils.isEmpty(fileName)) {
            return false;
        }

        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        // A new target is written in place. For an existing target the data goes to "<name>.tmp",
        // with any stale copy deleted first, and once written the temp file is renamed over the target.
        File initFile = new File(path, fileName);
        boolean shouldRename = false;
        if (initFile.exists()) {
            initFile = new File(path, StringUtils4.concat(fileName, ".tmp"));
            initFile.delete();
        } else {
            shouldRename = true;
        }

        boolean written = false;
        try {
            written = writePooledStream(initFile, stream);
            return written;
        } finally {
            if (!shouldRename && written) {
                // 说明这不是新文件，需要将新文件替换旧文件
                initFile.renameTo(new File(path, fileName));
            }
        }
    }

    /**
     * Same temp-then-rename scheme as writePooledStreamToDir, with writeByteStream doing the
     * write. Its failures report a "writeBitmapError1" event.
     */
    public static boolean writeByteStreamToDir(String path, String fileName, ByteArrayOutputStream stream) {
        if (stream == null || TextUtils.isEmpty(path) || TextUtils.isEmpty(fileName)) {
            return false;
        }

        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File initFile = new File(path, fileName);
        boolean shouldRename = false;

        if (initFile.exists()) {
            initFile = new File(path, StringUtils4.concat(fileName, ".tmp"));
            initFile.delete();
        } else {
            shouldRename = true;
        }

        boolean written = false;
        try {
            written = writeByteStream(initFile, stream);
            return written;
        } finally {
            if (!shouldRename && written) {
                // 说明这不是新文件，需要将新文件替换旧文件
                initFile.renameTo(new File(path, fileName));
            }
        }
    }

    /**
     * The format comes from a case-sensitive ".png" name ending: "a.PNG" is written as JPEG.
     * quality is passed straight to compress, which expects 0 to 100. Existing targets go through
     * "<name>.tmp" and a rename. Errors while opening or compressing report a "writeBitmapError2"
     * event and give false. The result of the final close and rename does not change the true that
     * is returned.
     */
    public static boolean writeBitmap(String path, String fileName, Bitmap photo, int quality) {
        if (photo == null || TextUtils.isEmpty(path) || TextUtils.isEmpty(fileName)) {
            return false;
        }

        boolean isPNG = fileName.endsWith(".png");

        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File initFile = new File(path, fileName);
        boolean shouldRename = false;

        if (initFile.exists()) {
            initFile = new File(path, fileName + ".tmp");
            initFile.delete();
        } else {
            shouldRename = true;
        }

        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(initFile);
            if (isPNG) {
                photo.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
            } else {
                photo.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            }
        } catch (Exception e) {
            String stackTrace = Log.getStackTraceString(e);
            PKLog.traceInfo("photokit", StringUtils.concat("compressAndScale writeBitmap2 ", stackTrace));
            HashMap<String, String> args = new HashMap<>();
            args.put("error", stackTrace);
            DoraemonUT.customEvent(null, "writeBitmapError2", args);
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignore) {
                }
            }
            return false;
        } catch (Throwable t) {
            String stackTrace = Log.getStackTraceString(t);
            PKLog.traceInfo("photokit", StringUtils.concat("compressAndScale writeBitmap2 ", stackTrace));
            HashMap<String, String> args = new HashMap<>();
            args.put("error", stackTrace);
            DoraemonUT.customEvent(null, "writeBitmapError2", args);
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException ignore) {
                }
            }
            return false;
        }

        try {
            outputStream.close();
            if (!shouldRename) {
                // 说明这不是新文件，需要将新文件替换旧文件
                initFile.renameTo(new File(path, fileName));
            }
        } catch (IOException ignore) {
        }
        return true;
    }

    /**
     * Full-path version of writePooledStreamToDir. An existing file is replaced through a
     * "<path>.tmp" sibling, and a missing parent folder is created by writePooledStream, not here.
     */
    public static boolean writePooledStreamAtomically(String fullPath, PooledByteBufferOutputStream stream) {
        if (stream == null || TextUtils.isEmpty(fullPath)) {
            return false;
        }

        File fileName = new File(fullPath);
        boolean shouldRename = false;

        if (fileName.exists()) {
            fileName = new File(StringUtils4.concat(fullPath, ".tmp"));
            fileName.delete();
        } else {
            shouldRename = true;
        }

        boolean written = false;
        try {
            written = writePooledStream(fileName, stream);
            return written;
        } finally {
            if (!shouldRename && written) {
                // 说明这不是新文件，需要将新文件替换旧文件
                fileName.renameTo(new File(fullPath));
            }
        }
    }

    /**
     * The log line is written before validation, so a null stream still shows up in the trace.
     * Apart from that it matches writePooledStreamAtomically but uses writeByteStream;
     * compressAndScale depends on it.
     */
    public static boolean writeStreamAtomically(String fullPath, ByteArrayOutputStream stream) throws IOException {
        // Only the part of the path around its media suffix is logged.
        PKLog.traceInfoJoined("photokit",
                StringUtils.concat("compressAndScale writeBitmap fullPath=", PKLog.shortenForMediaSuffix(fullPath)),
                "stream is:", stream == null ? "null" : "not null");
        if (stream == null || TextUtils.isEmpty(fullPath)) {
            return false;
        }

        File fileName = new File(fullPath);
        boolean shouldRename = false;

        if (fileName.exists()) {
            fileName = new File(StringUtils4.concat(fullPath, ".tmp"));
            fileName.delete();
        } else {
            shouldRename = true;
        }

        boolean written = false;
        try {
            written = writeByteStream(fileName, stream);
            return written;
        } finally {
            if (!shouldRename && written) {
                // 说明这不是新文件，需要将新文件替换旧文件
                fileName.renameTo(new File(fullPath));
            }
        }
    }

    /**
     * Splits the path into folder and name for writeBitmap at quality 100, so a name ending ".png"
     * is still written as PNG. A bare name with no parent gives a null folder, which writeBitmap's
     * empty check turns into false.
     */
    public static boolean saveBitmapJpeg(String fullPath, Bitmap photo) {
        if (TextUtils.isEmpty(fullPath) || photo == null) {
            return false;
        }

        File file = new File(fullPath);
        return writeBitmap(file.getParent(), file.getName(), photo, 100);
    }
}
