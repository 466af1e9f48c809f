/*
 * Moves media between Android content URIs and files. It checks whether a URI or path exists,
 * reads MediaStore columns, sniffs an image format from its header bytes, grabs a scaled first
 * frame of a video, and on API 29+ publishes images and videos into DCIM/Camera. The caching path
 * runs copyUriToAlbumCache to resolve the real path, then getCacheFile to derive an MD5-keyed
 * location under the album cache, then copyUriFile to fill it through a temporary file that is
 * renamed at the end. All members are static and share no mutable state. The two insert methods
 * both rely on constructFinalFileName and copyStream.
 */
package com.alibaba.doraemon.image.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.impl.request.InputStreamAdapter;
import com.alibaba.doraemon.impl.request.UriInputStreamAdapter;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.performance.DDStringBuilderProxy;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.FileUtils;
import com.alibaba.doraemon.utils.MD5Util;
import com.alibaba.doraemon.utils.StorageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.UUID;

import unnamed.ErrorReporter;
import unnamed.ExceptionHelper;
import android.annotation.Nullable;

/**
 * android系统多媒体存储库文件工具类，提供拷贝及其他帮助方法
 */
public class MediaStoreUtils {
    public static final String TAG = "MediaStoreUtils";

    /**
     * android 系统多媒体存储库uri前缀
     */
    public static final String CONTENT_PATH = "content://";
    /**
     * Format names; getImageType returns PNG_TYPE and JPG_GIF for those headers, but the literal
     * jpg rather than JPG_TYPE for JPEG headers.
     */
    public static final String JPG_TYPE = "jpeg";
    public static final String PNG_TYPE = "png";
    public static final String JPG_GIF = "gif";
    public static final String MP4_TYPE = "mp4";

    /**
     * android 系统图片Mime前缀
     */
    public static final String MIME_IMG_PREFIX = "image/";

    /**
     * android 系统视频Mime前缀
     */
    public static final String MIME_VIDEO_PREFIX = "video/";
    /**
     * android 系统视频存储库uri
     */
    public static final String URI_VIDEO_MEDIA = CONTENT_PATH + "media/external/video/media";
    /**
     * 视频uri前缀
     */
    private static final String VIDEO_URI_PREFIX = "video:";

    public static final int VIDEO_THUMB_DEFAULT_SIZE = 512;

    /**
     * Same as the two-argument form with no known path, so the local path is looked up through the
     * MediaStore DATA column.
     */
    public static File copyUriToAlbumCache(Uri uri){
        return copyUriToAlbumCache(uri,null);
    }

    /*** 检查该uri是否真实存在
     * **/
    public static boolean isExist(Uri uri) {
        // Reports true only when the resolver hands back a descriptor for reading. A missing file,
        // a refused permission or any other throw falls through to false, and a descriptor that
        // was opened is closed in finally either way.
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = Doraemon.getContext().getContentResolver().openFileDescriptor(uri, "r");
            if (parcelFileDescriptor == null) {
                return false;
            } else {
                // Only touches the open descriptor; the size itself is not used.
                parcelFileDescriptor.getStatSize();
                return true;
            }

        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * True only on API 30 or later and when CommonUtils reports the target-30 feature as enabled
     * for the app context.
     */
    public static boolean isNeedCompatTarget30(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && CommonUtils.isTarget30FeatureEnable(Doraemon.getContext())){
            return true;
        }else{
            return false;
        }
    }

    /**
     * A null file counts as absent.
     */
    public static boolean isExist(File file) {
        if (file == null) {
            return false;
        }
        if (file.exists()) {
            return true;
        }
        return false;
    }

    public static boolean isExist(String localUrl) {
        if (TextUtils.isEmpty(localUrl)) {
            return false;
        }
        if (isContentUri(localUrl)) {
            return isExist(Uri.parse(localUrl));
        } else {
            return isExist(new File(localUrl));
        }
    }

    /**
     * 拷贝uri附带的文件
     *
     * @param uri
     * @param toFile
     * @return
     * @throws IOException
     */
    public static File copyUriFile(Uri uri, File toFile) throws IOException {
        //开关打开时优先使用FileChannel方式拷贝
        if (DoraemonSwitch.isFeatureOpen("general","copy_file_with_nio_v2_android",Doraemon.getRunningMode()!= 4)){
            // When the NIO switch is on, that path is tried first and its result, including null
            // for null arguments or a non-private target, is returned as is. An IOException falls
            // back to the stream copy below only if the retry switch is also on; otherwise it is
            // rethrown.
            try {
                return copyUriFileWithNio(uri,toFile);
            }catch (IOException e){
                if (DoraemonSwitch.isFeatureOpen("general","retry_when_nio_failed_android",Doraemon.getRunningMode()!=4)){
                    DoraemonLog.outLogError(TAG, "copyUriFile with nio failed,down to retry");
                }else{
                    throw e;
                }
            }
        }
        InputStreamAdapter adapter = null;
        File tempFile = null;
        FileOutputStream output = null;
        // Null arguments give null instead of an exception; this check comes after the NIO
        // attempt, which does its own.
        if (uri == null || toFile == null) {
            return null;
        }
        // Writes are allowed only into the app's private storage; any other target is reported
        // through ErrorReporter and yields null.
        if (StorageUtils.isPrivateStoragePath(toFile.getPath())){
            try {
                //先写临时文件，在完全写完后再重命名为最终文件名
                adapter = new UriInputStreamAdapter(uri);
                // The copy goes to toFile's path plus _temp and is renamed only after copyStream
                // finishes, so an exception mid-copy leaves the final name untouched. A leftover
                // temp file is deleted first; otherwise missing parent directories are created.
                tempFile = new File(toFile.getAbsolutePath() + "_temp");
                if (tempFile.exists()) {
                    tempFile.delete();
                } else if (!tempFile.getParentFile().exists()) {
                    tempFile.getParentFile().mkdirs();
                }
                tempFile.createNewFile();
                output = new FileOutputStream(tempFile);
                copyStream(adapter.open(), output);
                tempFile.renameTo(toFile);
            } catch (IOException ex) {
                DoraemonLog.outLogError(TAG, "compressImage with url : url: " + uri.getPath() + ", " + ex.getMessage());
                throw ex;
            } finally {
                // The adapter and the output stream are closed even when the copy throws; a close
                // failure on the output is only printed.
                if (adapter != null) {
                    adapter.close();
                }
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            ErrorReporter.fail("is not private storage,can't write ");
          return null;
        }
        return toFile;
    }

    /**
     * Copies through file descriptors and FileChannel.transferTo, with the same private-storage
     * rule and _temp-then-rename order as the stream path. Any Exception is logged with its stack
     * trace and rethrown, so copyUriFile can decide whether to fall back.
     */
    private static File copyUriFileWithNio(Uri uri,File toFile)throws IOException{
        if (uri == null || toFile == null) {
            return null;
        }
        if (StorageUtils.isPrivateStoragePath(toFile.getPath())){
            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            ParcelFileDescriptor srcInputPFD = null;
            ParcelFileDescriptor toOutputPFD = null;
            try {
                DoraemonLog.outLogError(TAG, "copyUriFileWithNio with url : url: " + uri.getPath());
                srcInputPFD = Doraemon.getContext().getContentResolver().openFileDescriptor(uri,"r");
                File tempFile = new File(toFile.getAbsolutePath() + "_temp");
                StringBuilder sb = new StringBuilder("file://");
                sb.append(tempFile.getParentFile().getAbsolutePath()).append(File.separator).append(Uri.encode(tempFile.getName()));
                Uri outputUri = Uri.parse(sb.toString());
               if (tempFile.exists()) {
                   tempFile.delete();
               } else if (!tempFile.getParentFile().exists()) {
                   tempFile.getParentFile().mkdirs();
               }
                tempFile.createNewFile();
                toOutputPFD = Doraemon.getContext().getContentResolver().openFileDescriptor(outputUri,"w");
                if (srcInputPFD != null && toOutputPFD != null){
                    inputStream = new FileInputStream(srcInputPFD.getFileDescriptor());
                    FileChannel inChannel = inputStream.getChannel();
                    outputStream = new FileOutputStream(toOutputPFD.getFileDescriptor());
                    FileChannel outChannel = outputStream.getChannel();
                    // Transfers repeat from offset 0 until the full source size has been moved.
                    long size = inChannel.size();
                    long position = 0;
                    // transferTo may move fewer bytes than asked, so position advances by each
                    // result. Example: a 10 MB source that moves 8 MB on the first call asks for
                    // the last 2 MB from offset 8 MB next. A call that moves nothing throws, which
                    // keeps the loop from spinning.
                    while (position < size) {
                        long moved = inChannel.transferTo(position, size - position, outChannel);
                        if (moved <= 0) {
                            throw new IOException("copyUriFileWithNio transfer incomplete");
                        }
                        position += moved;
                    }
                    try{
                        inChannel.close();
                    }catch (IOException e1){
                        DoraemonLog.outLogError(TAG, "copyUriFileWithNio inputChannel close error with url : url: " + uri.getPath()+", "+ Log.getStackTraceString(e1));
                    }
                    try{
                        outChannel.close();
                    }catch (IOException e1){
                        DoraemonLog.outLogError(TAG, "copyUriFileWithNio outputChannel close error with url : url: " + uri.getPath()+", "+ Log.getStackTraceString(e1));
                    }
                }
                // Descriptors are closed here, before the length check, so the written bytes are
                // in the file when it is measured; the finally block covers paths that throw
                // before this point.
                try{
                    srcInputPFD.close();
                }catch (IOException e1){
                    DoraemonLog.outLogError(TAG, "copyUriFileWithNio inputPFD close error with url : url: " + uri.getPath()+", "+ Log.getStackTraceString(e1));
                }
                try{
                    toOutputPFD.close();
                }catch (IOException e1){
                    DoraemonLog.outLogError(TAG, "copyUriFileWithNio outputPFD close error with url : url: " + uri.getPath()+", "+ Log.getStackTraceString(e1));
                }
                // The temp file replaces toFile only when something was written; an empty result
                // leaves toFile as it was, though toFile is still returned.
                if (tempFile.length() > 0){
                    tempFile.renameTo(toFile);
                }
            }catch (Exception ex1){
                DoraemonLog.outLogError(TAG, "copyUriFileWithNio with url : url: " + uri.getPath()+", "+ Log.getStackTraceString(ex1));
                throw ex1;
            } finally {
                if (srcInputPFD != null) {
                    try {
                        srcInputPFD.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (toOutputPFD !=null){
                    try {
                        toOutputPFD.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }else{
            ErrorReporter.fail("is not private storage,can't write ");
            return null;
        }
        return toFile;
    }

    /**
     * 拷贝uri附带的文件到album缓存文件夹
     *
     * @param uri
     * @return
     */
    public static File copyUriToAlbumCache(Uri uri, String uriOrignalFormPath) {
        // Returns null for a null URI or one with no path, when no local path can be found, or
        // when the source file is missing. With the NIO switch on, a zero-length source also
        // counts as missing.
        if (uri == null ||  TextUtils.isEmpty(uri.getPath())) {
            return null;
        }

        File result = null;

        String picName = uri.getLastPathSegment();
        String originalLocalUrl = null;

        if (TextUtils.isEmpty(uriOrignalFormPath)){
            originalLocalUrl = MediaStoreUtils.getLocalUrlFromUri(uri);
        } else {
            originalLocalUrl = uriOrignalFormPath;
        }
        if (TextUtils.isEmpty(originalLocalUrl)) {
            return null;
        }
        File source = new File(originalLocalUrl);
        boolean condition = false;
        if (DoraemonSwitch.isFeatureOpen("general","copy_file_with_nio_v2_android",Doraemon.getRunningMode()!= 4)) {
            condition = source.exists() && source.length() > 0;
        }else{
            condition = source.exists();
        }
        if (condition) {
            // The copy runs only when the keyed cache file is absent, so a second call for an
            // unchanged source reuses it. A failed copy is only printed and the File is still
            // returned, so it may not exist on disk.
            result = MediaStoreUtils.getCacheFile(picName, source, StorageUtils.FileType.MULTIMEDIA);
            boolean file_exists = result.exists();
            if (!file_exists) {
                try {
                    copyUriFile(uri, result);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * 通过src的路径，得到MD5编码到地址md5目录下
     *
     * @param picName
     * @param source
     * @param fileType 保存的数据目录
     * @return
     */
    private static File getCacheFile(String picName, File source, StorageUtils.FileType fileType) {
        // The key mixes the source's directory, the URI's last segment, its byte length and its
        // modification time, so a source with a new size or timestamp gets a new directory and a
        // fresh copy. The file sits at <album cache>/<md5>/<name>, with the name cut down by
        // getCacheFileName when the long-name switch is on.
        String md5 = MD5Util.md5(source.getParentFile().getAbsolutePath() + picName + source.length() + source.lastModified());
        String md5Path = MediaStoreUtils.getAlbumCacheFold(fileType);
        if (DoraemonSwitch.copyTooLongFileNameOpt()){
            //cache file name too long optimize ，check file name length to cut some chars.
            return new File(new File(md5Path, md5), MediaStoreUtils.getCacheFileName(source));
        } else {
            return new File(new File(md5Path, md5), source.getName());
        }
    }

    /**
     * 缓存文件夹地址
     *
     * @return
     */
    public static String getAlbumCacheFold(StorageUtils.FileType fileType) {
        // Resolved by StorageUtils under the album/cache subpath for the given file type;
        // getCacheFile, and so copyUriToAlbumCache, place their copies below it.
        return StorageUtils.getExternalFilesDir(Doraemon.getContext(), "album", "cache",fileType);
    }

    /**
     * 图片的下载缓存目录，使用外部cache目录
     * @param context
     * @return
     */
    public static String getDownLoadCacheDir(Context context) {

        // Uses the external cache under img/down and creates the directory when absent. The result
        // ends with a separator so callers can append a file name.
        String downLoadCacheDir = null;
        downLoadCacheDir = StorageUtils.getExternalCacheDir(Doraemon.getContext(), "img", "down", StorageUtils.FileType.IMAGES);
        File file = new File(downLoadCacheDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        return file.getAbsolutePath() + File.separator;
    }

    /**
     * Reads DISPLAY_NAME from the first row of the query. No row gives null, and any failure,
     * including a null cursor, is logged and also gives null.
     */
    public static String getFileName(Uri uri) {
        if (uri == null) {
            return null;
        }

        Cursor cursor = null;
        String fileName = null;

        try {
            cursor = Doraemon.getContext().getContentResolver().query(uri, null, null, null, null);
            int nameIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME);
            if (cursor.moveToFirst()) {
                fileName = cursor.getString(nameIndex);
            }
        } catch (Throwable e) {
            DoraemonLog.outLogError(TAG, "getFileName with uri : uri: " + uri.toString() + ", " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return fileName;
    }

    /**
     * 获取uri对应文件的大小
     *
     * @param uri
     * @return
     */
    public static long getFileSize(Uri uri) {
        // Same query pattern as getFileName but reads the SIZE column as a long; a null URI, no
        // row or any failure gives 0.
        if (uri == null) {
            return 0;
        }

        Cursor cursor = null;
        long fileSize = 0;

        try {
            cursor = Doraemon.getContext().getContentResolver().query(uri, null, null, null, null);
            int sizeIndex = cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE);
            if (cursor.moveToFirst()) {
                fileSize = cursor.getLong(sizeIndex);
            }
        } catch (Throwable e) {
            DoraemonLog.outLogError(TAG, "getFileSize with uri : uri: " + uri.toString() + ", " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return fileSize;
    }

    /**
     * 得到图片的格式byte[]转换为hex串，以便判断图片的格式
     *
     * @param b
     * @return
     */
    private static String bytesToHexString(byte[] b) {
        // Each byte is masked to 0..255 and written as two upper-case hex digits, padding single
        // digits with 0: bytes 0x0A and 0xFF become 0AFF. Null or empty input gives null.
        DDStringBuilder stringBuilder = DDStringBuilderProxy.getDDStringBuilder();
        if (b == null || b.length <= 0) {
            return null;
        }
        for (int i = 0; i < b.length; i++) {
            int v = b[i] & 0xFF;
            String hv = Integer.toHexString(v).toUpperCase();
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * 根据文件流判断图片类型--支持jpg、png、gif、tif、bmp，只根据文件头部字节判断，无法识别时返回jpg
     *
     * @param url
     * @return fileType
     */
    public static String getImageType(Uri url) {
        // Only the first four bytes are read; a short read leaves zero bytes in the rest of the
        // buffer. Checks run in the order JPG, PNG, GIF, TIFF, BMP, and the first signature found
        // anywhere in the hex string wins. An unreadable stream or no match gives jpg.
        if (url == null || TextUtils.isEmpty(url.getPath())) {
            return null;
        }
        final String imgePNG = "89504E47";
        final String imgeGIF = "47494638";
        final String imgeJPG = "FFD8FF";
        final String imgeTIFF = "49492A00";
        final String imgeBMP = "424D";

        InputStream in = null;
        String fileType = null;

        try {
            in = Doraemon.getContext().getContentResolver().openInputStream(url);
            byte[] b = new byte[4];
            in.read(b, 0, b.length);
            String value = bytesToHexString(b);
            value = value.toUpperCase();
            if (value.contains(imgeJPG)) {
                fileType = "jpg";
            } else if (value.contains(imgePNG)) {
                fileType = PNG_TYPE;
            }else if (value.contains(imgeGIF)) {
                fileType = JPG_GIF;
            } else if (value.contains(imgeTIFF)) {
                fileType = "tif";
            } else if (value.contains(imgeBMP)) {
                fileType = "bmp";
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (fileType == null) {
            fileType = "jpg";
        }
        return fileType;
    }

    /**
     * 通过cursor根据uri得到文件本地路径
     *
     * @param uri
     * @return
     */
    public static String getLocalUrlFromUri(Uri uri) {
        // Takes the DATA column of the first row, the file path MediaStore keeps for the item; no
        // row or a failed query (logged) gives null.
        Cursor cursor = null;
        String localUrl = null;

        try {
            cursor = Doraemon.getContext().getContentResolver().query(uri, null, null, null, null);
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (cursor.moveToFirst()) {
                localUrl = cursor.getString(columnIndex);
            }
        } catch (Throwable e) {
            DoraemonLog.outLogError(TAG, "getLocalUrlFromUri with uri : uri: " + uri.toString() + ", " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return localUrl;
    }


    /**
     * A case-sensitive prefix test; null or empty strings are false.
     */
    public static boolean isContentUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith(CONTENT_PATH);
    }

    /**
     * 从视频ID获取视频的缩略图
     *
     * @param videoId
     * @return
     */
    public static Bitmap getVideoThumbId(int videoId, int preferHeight) {
        return getVideoWithUri(URI_VIDEO_MEDIA + "/" + videoId, preferHeight);
    }

    /**
     * 从视频开头uri得到视频缩略图
     *
     * @param thumbUri
     * @param preferHeight
     * @return
     */
    public static Bitmap getVideoThumbUri(String thumbUri, int preferHeight) {
        if (thumbUri == null) {
            return null;
        }
        int pos;

        //视频uri start with video
        if (!thumbUri.startsWith(VIDEO_URI_PREFIX)) {
            // A missing prefix is only logged unless the running mode is 1, where
            // ExceptionHelper.fail is called; null is returned in both cases.
            if(Doraemon.getRunningMode()!=1){
                DoraemonLog.outLogError(TAG, thumbUri + " is not start with video:");
            }else {
                ExceptionHelper.fail("thumbUri is not start with video:");
            }
            return null;
        } else {
            pos = thumbUri.lastIndexOf(":");
        }
        if (pos >= VIDEO_URI_PREFIX.length()) {
            thumbUri = thumbUri.substring(VIDEO_URI_PREFIX.length(), pos);
        } else {
            thumbUri = null;
        }
        return getVideoWithUri(thumbUri, preferHeight);
    }

    /**
     * 从uri得到视频缩略图
     *
     * @param thumbUri
     * @param preferHeight
     * @return
     */
    public static Bitmap getVideoWithUri(String thumbUri, int preferHeight) {

        // Any Exception, from a bad URI to a missing frame, is logged and leaves null; the
        // retriever is released in finally on every path.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            retriever.setDataSource(Doraemon.getContext(), Uri.parse(thumbUri));
            String rotationValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            String widthValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String heightValue = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);

            Log.e("VideoUri","meta Info cache width:"+widthValue+" height:"+heightValue+" rotationValue:"+rotationValue);

            // Rotation is only logged; width and height decide the scaling. Missing values stay 0,
            // which for a positive preferHeight means no scaling.
            int width = 0;
            int height = 0;
            if (widthValue != null) {
                width = Integer.parseInt(widthValue);
            }
            if (heightValue != null) {
                height = Integer.parseInt(heightValue);
            }
            int maxOfHeightAndWidth = Math.max(width, height);
            // Scaling applies when the longer side exceeds preferHeight, fitting the frame inside
            // a preferHeight square while keeping its aspect ratio. On API 27 and above the
            // retriever scales while decoding; older releases decode the full frame at time 0 and
            // scale it below.
            boolean needScale = maxOfHeightAndWidth > preferHeight ? true : false;

            if (needScale && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && maxOfHeightAndWidth > preferHeight) {
                bitmap = retriever.getScaledFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC, preferHeight, preferHeight);
            } else {
                bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            }
            //系统低于8.1版本
            if (needScale && bitmap != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1) {
                // Example: a 1920x1080 frame with preferHeight 512 gives scale 512/1920 ≈ 0.267
                // and a 512x288 bitmap. The full-size frame is recycled once the scaled copy
                // exists.
                float scale = (float) preferHeight * 1.0f / maxOfHeightAndWidth;
                //按照给定的缩放比来创建Matrix对象
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                Bitmap newBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap.recycle();
                bitmap = newBm;
            }

        } catch (Exception e) {
            DoraemonLog.outLogError(TAG, thumbUri + " localUrl:" + (thumbUri == null ? null : getLocalUrlFromUri(Uri.parse(thumbUri))) + " getVideoWithUri failed:" + Log.getStackTraceString(e));
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                DoraemonLog.outLogError(TAG, thumbUri + " retriever.release() failed:" + Log.getStackTraceString(e));
            }
        }
        return bitmap;
    }

    /**
     * 存储文件到公共目录(图片) API 29+
     * @param fileName  指定的文件名，可以为null,为null时使用uuid随机名称
     * @param mimeTypeWithPrefix 文件的mime类型，必须指定，如 image/jpeg
     * @param inputStream  输入缓存文件流
     * @return 文件的uri
     */
    public static Uri insertImageFileIntoMediaStore(String fileName,String mimeTypeWithPrefix, InputStream inputStream) throws IOException {
        // Must run off the main thread. Returns null below API 29, without a stream or MIME type,
        // or when the insert yields no URI. The row is created with IS_PENDING 1, which hides it
        // from other apps while bytes are written, then set to 0. The input stream is read to its
        // end but not closed here; the caller keeps it.
        CommonUtils.throwExceptionIfInMainThread();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            if (inputStream == null || TextUtils.isEmpty(mimeTypeWithPrefix)){
                ErrorReporter.fail("inputStream\u3001mimeType can't be null ");
                return null;
            }
            final ContentResolver resolver = Doraemon.getContext().getContentResolver();
            ContentValues values = new ContentValues();
            // The MIME subtype becomes the file suffix: image/jpeg yields jpeg, and a bare png is
            // stored as MIME image/png with suffix png.
            final String finalFileName = constructFinalFileName(fileName,mimeTypeWithPrefix.replace(MIME_IMG_PREFIX,""));
            values.put(MediaStore.Images.Media.DISPLAY_NAME,finalFileName);
            values.put(MediaStore.Images.Media.DESCRIPTION, finalFileName);
            if (mimeTypeWithPrefix.startsWith(MIME_IMG_PREFIX)){
                values.put(MediaStore.Images.Media.MIME_TYPE, mimeTypeWithPrefix);
            }else{
                values.put(MediaStore.Images.Media.MIME_TYPE, MIME_IMG_PREFIX+mimeTypeWithPrefix);
            }
            values.put(MediaStore.Images.Media.RELATIVE_PATH,Environment.DIRECTORY_DCIM + File.separator + "Camera");
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null){
                OutputStream _outputStream = null;
                try{
                    // If the copy throws, the output stream is still closed and the IOException
                    // propagates before the IS_PENDING 0 update.
                    _outputStream = resolver.openOutputStream(uri);
                    MediaStoreUtils.copyStream(inputStream,_outputStream);
                    values.clear();
                    values.put(MediaStore.Images.Media.IS_PENDING, 0);
                    resolver.update(uri, values, null, null);
                }finally {
                    if (_outputStream != null){
                        try{
                            _outputStream.close();
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                    }
                }
                return uri;
            }else{
                return null;
            }
        }else{
            return null;
        }

    }

    /**
     * 存储文件到公共目录(视频) API 29+
     * @param fileName  指定的文件名，可以为null,为null时使用uuid随机名称
     * @param mimeTypeWithPrefix 文件的mime类型，必须指定，如 video/mp4
     * @param inputStream  输入缓存文件流
     * @param width    视频文件宽度 按需传入
     * @param height   视频文件高度 按需传入
     * @param duration 视频时长 按需传入
     * @return 文件的uri
     */
    public static Uri insertVideoFileIntoMediaStore(String fileName,String mimeTypeWithPrefix, InputStream inputStream,int width,int height,long duration) throws IOException{
        // Follows the same pending-then-publish order and rules as insertImageFileIntoMediaStore,
        // using the video collection and the video/ prefix.
        CommonUtils.throwExceptionIfInMainThread();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            if (inputStream == null || TextUtils.isEmpty(mimeTypeWithPrefix)){
                ErrorReporter.fail("inputStream\u3001mimeType can't be null ");
                return null;
            }
            final ContentResolver resolver = Doraemon.getContext().getContentResolver();
            ContentValues values = new ContentValues();
            final String finalFileName = constructFinalFileName(fileName,mimeTypeWithPrefix.replace(MIME_VIDEO_PREFIX,""));
            values.put(MediaStore.Video.Media.DISPLAY_NAME,finalFileName);
            values.put(MediaStore.Video.Media.DESCRIPTION, finalFileName);
            if (mimeTypeWithPrefix.startsWith(MIME_VIDEO_PREFIX)){
                values.put(MediaStore.Video.Media.MIME_TYPE, mimeTypeWithPrefix);
            }else{
                values.put(MediaStore.Video.Media.MIME_TYPE, MIME_VIDEO_PREFIX+mimeTypeWithPrefix);
            }
            values.put(MediaStore.Video.Media.RELATIVE_PATH,Environment.DIRECTORY_DCIM + File.separator + "Camera");
            values.put(MediaStore.Video.Media.IS_PENDING, 1);
            Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null){
                OutputStream _outputStream = null;
                try{
                    _outputStream = resolver.openOutputStream(uri);
                    MediaStoreUtils.copyStream(inputStream,_outputStream);
                    values.clear();
                    values.put(MediaStore.Video.Media.IS_PENDING, 0);
                    // Duration is stored only when positive, and width and height only when their
                    // product is positive, so a zero in either skips both.
                    if (duration > 0){
                        values.put(MediaStore.Video.Media.DURATION,duration);
                    }
                    if ((width * height) > 0){
                        values.put(MediaStore.Video.Media.WIDTH,width);
                        values.put(MediaStore.Video.Media.HEIGHT,height);
                    }
                    resolver.update(uri, values, null, null);
                }finally {
                    if (_outputStream != null){
                        try{
                            _outputStream.close();
                        }catch (IOException e){
                            e.printStackTrace();
                        }
                    }
                }
                return uri;
            }else{
                return null;
            }
        }else{
            return null;
        }
    }

    /**
     * Builds the DISPLAY_NAME and checks for clashes in the public DCIM/Camera directory. An empty
     * name becomes a UUID plus suffix with every dash removed. Otherwise the text from the last
     * dot on is dropped and suffix appended, and a clash adds (1), (2) and so on to the base from
     * generateFileName. Example: photo.png with suffix jpeg, where photo.jpeg exists, gives
     * photo(1).jpeg.
     */
    private static String constructFinalFileName(String fileName,String suffix) {
        String absoluteDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + File.separator + "Camera/").getAbsolutePath();
        String finalFileName = fileName;
        if (TextUtils.isEmpty(finalFileName)){
            finalFileName = UUID.randomUUID().toString() + "." + suffix;
            finalFileName = finalFileName.replaceAll("-", "");
        }else{
            int suffixIndex = finalFileName.lastIndexOf('.');
            if (suffixIndex >= 0){
                finalFileName = finalFileName.substring(0,suffixIndex);
            }
            // A name that was only an extension, such as .jpg, leaves nothing, so a UUID with its
            // dashes kept takes its place.
            if (TextUtils.isEmpty(finalFileName)){
                finalFileName = UUID.randomUUID().toString();
            }
            // 文件已存在时，使用缩短后的名称加序号
            final String srcFinalFileName = generateFileName(finalFileName);
            int forTime = 0;
            // The first test uses the name before shortening; only the numbered retries use the
            // shortened base, so a long name that is free keeps its full form.
            while (new File(absoluteDir,finalFileName + "." + suffix).exists()) {
                forTime ++;
                finalFileName = srcFinalFileName + "(" + forTime + ")" ;
            }
            finalFileName = finalFileName + "." + suffix;
        }
        return finalFileName;
    }

    /**
     * Names under 50 characters pass through. Longer ones become dd followed by the decimal
     * hashCode of the first half and then of the second half; a 60-character name splits 30/30,
     * and either hash may be negative and add a minus sign.
     */
    private static String generateFileName(String name) {
        if (TextUtils.isEmpty(name) || name.length() < 50) {
            return name;
        }
        String left = name.substring(0, name.length() / 2);
        String right = name.substring(name.length() / 2);

        return ("dd" + left.hashCode()) + String.valueOf(right.hashCode());
    }

    /**
     * Copies in BUFFER_SIZE chunks until read returns -1, then flushes the output. Neither stream
     * is closed; the caller owns both.
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException {
        final int buffer_size = BUFFER_SIZE;
        byte[] bytes = new byte[buffer_size];
        for (; ; ) {
            int count = is.read(bytes, 0, buffer_size);
            if (count == -1)
                break;
            os.write(bytes, 0, count);
        }
        os.flush();
    }

    /**
     * Chunk size of 8192 bytes for copyStream; as a compile-time constant it can be used there
     * even though it is declared later in the class.
     */
    private static final int BUFFER_SIZE = 8 * 1024;

    public static File getCacheFileFromUriPath(Uri thumbUri, @Nullable String filePath) throws IOException {
        if (thumbUri == null || !MediaStoreUtils.isContentUri(thumbUri.toString())) {
            ErrorReporter.fail("uri is not valid content Uri");
            return null;
        }
        File result;
        String picName = thumbUri.getLastPathSegment();
        String originalLocalUrl;
        if (TextUtils.isEmpty(filePath)) {
            originalLocalUrl = MediaStoreUtils.getLocalUrlFromUri(thumbUri);
        } else {
            originalLocalUrl = filePath;
        }
        if (TextUtils.isEmpty(originalLocalUrl)) {
            return null;
        }
        File source = new File(originalLocalUrl);
        result = MediaStoreUtils.getCacheFile(picName, source, StorageUtils.FileType.MULTIMEDIA);
        return result;
    }

    /**
     * Keeps long names at 50 characters with their extension. A name is cut only when it is longer
     * than 54 characters and still longer than 50 without its dot and suffix; the head is then
     * trimmed to 50 minus the dotted suffix length. Example: a 70-character name with suffix jpg
     * keeps its first 46 characters plus .jpg. Shorter names come back unchanged, and a null
     * source gives null.
     */
    public static String getCacheFileName(File source) {
        String cacheFileName = null;
        final int masNameLen=50;
        if (source != null && source.getName().length() > (masNameLen+4)) {
            String cacheFileTempName = "." + FileUtils.getFileNameSuffixOpt(source.getName());
            if (source.getName().length() - cacheFileTempName.length() > masNameLen) {
                cacheFileName = source.getName().substring(0, masNameLen-cacheFileTempName.length()).concat(cacheFileTempName);
            }
        }
        if (cacheFileName == null && source != null) {
            cacheFileName = source.getName();
        }
        return cacheFileName;
    }

}
