/*
 * Saves an image named by a URL or local path either as a file in a directory or, when
 * MediaStoreUtils asks for the target-30 path, straight into the MediaStore, and reports the saved
 * path or a numeric error code through a ResultCallback15. Both routes open the bytes through
 * openImageStream and sniff the real format. They then reopen file streams so the save starts at
 * the first byte, and either copy the bytes unchanged or decode and re-encode WebP, HEIF and AVIF
 * images into jpg or png files. Work runs on a thread from createSaveThread, and the directory
 * route gets one retry in a backup directory, signalled by SaveImageFailException. Error codes
 * used: 100001 empty url, 100002 no directory, 100003 no file type, 100004 no stream, 100000 any
 * write or transcode failure.
 */
package com.alibaba.laiwang.photokit.impl;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.doraemon.image.utils.MediaStoreUtils;
import com.alibaba.doraemon.impl.request.FileInputStreamAdapter;
import com.alibaba.doraemon.utils.ByteArrayPool;
import com.alibaba.doraemon.utils.StorageUtils;
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;
import com.alibaba.laiwang.photokit.imageformat.ImageFormat;
import com.alibaba.laiwang.photokit.track.SavePhotoTrack;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.selrovel.photokit.utils.GaeaSwitchUtils;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.alibaba.wukong.CallbackUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import unnamed.Errors;
import unnamed.ImageFormatDetector;
import unnamed.InstanceGuard;
import unnamed.ResultCallback15;
import unnamed.ShowerView;

public class MessageShowerImpl implements ShowerView {

    /**
     * Number of tries in dispatchSaveImage. Every try but the last runs with isRethrowError set,
     * so with 2 the first failure moves to the backup directory and only the second failure
     * reaches the callback.
     */
    public static final int MAX_SAVE_ATTEMPTS = 2;
    /**
     * Used to resolve the default, backup and cache directories, and for the ContentResolver used
     * by MediaStore inserts.
     */
    public Context context;
    /**
     * Source of cached image bytes, consulted first by openImageStream.
     */
    public ImageMagician imageMagician;

    public MessageShowerImpl(Context context) {
        this.context = context;
        // Fetched once here. Every save route reads through openImageStream, which calls this
        // artifact on each call, so it must be present before any save starts.
        imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");
    }

    @Override
    public void onRectChanged(Rect rect) {
        //ignore
    }

    /**
     * 保存原始图片到本地文件
     */
    @Override
    public void showPopup(final String url, final String path, final String name, final ResultCallback15<String> callback) {
        // A null or empty path counts as public storage, so such saves ask for gallery
        // registration.
        boolean isInPrivateStorage = TextUtils.isEmpty(path) ? false : StorageUtils.isPrivateStoragePath(path);
        // Gallery registration is requested only for paths outside private storage. The reporting
        // below runs as soon as dispatchSaveImage returns, usually before the threaded save
        // completes, so it records the destination kind rather than the result.
        dispatchSaveImage(url, path, name, callback, !isInPrivateStorage);
        // Three cases: a non-empty public path logs a stack trace and reports that path, a private
        // path reports with a null path, and an empty path reports nothing.
        if (!isInPrivateStorage && !TextUtils.isEmpty(path)){
            String upMsg = "saveOriginImage2File to pubic dir:"+path+" trace:"+Log.getStackTraceString(new Exception("saveOriginImage2File to pubic dir"));
            PKLog.traceError("saveOriginImage2File",upMsg);
            SavePhotoTrack.reportSavePhoto(false,path);
        }else if (isInPrivateStorage){
            SavePhotoTrack.reportSavePhoto(false,null);
        }

    }

    /**
     * 处理文件名相同时，的重复问题
     * @param path 保存目录
     * @param name 文件名
     * @param type 扩展名
     * @return 带扩展名的不重复文件名
     */
    public final String dealWithSameName(String path, String name, String type) {
        // Without a name the result is a hyphen-free random UUID plus the extension, and no
        // existence check is made for it.
        if (TextUtils.isEmpty(name)) {
            return uuidName(type);
        }
        boolean isImproveFileNameProcess = GaeaSwitchUtils.isImproveFileNameProcessEnabled();
        String tempName = name;
        if(isImproveFileNameProcess) {
            // With the switch on, any directory part is dropped before the extension is cut, so
            // "a/b/photo.png" becomes "photo". With the switch off the same name becomes
            // "a/b/photo".
            int index = tempName.lastIndexOf('/', tempName.length());
            if (index >= 0) {
                tempName = tempName.substring(index + 1);
            }
            //去掉扩展文件名
            index = tempName.lastIndexOf('.', tempName.length());
            if (index >= 0) {
                tempName = tempName.substring(0, index);
            }
        }else {
            int index = tempName.lastIndexOf('.', tempName.length());
            if (index >= 0) {
                tempName = tempName.substring(0, index);
            }
        }
        // A name that is only an extension, such as ".png", trims to empty and is replaced by a
        // random UUID, with its hyphens kept.
        if (TextUtils.isEmpty(tempName)) {
            tempName = UUID.randomUUID().toString();
        }
        // Only the numbered candidates use the sanitized name; the first candidate keeps tempName
        // as it is.
        String baseName = FileUtil.sanitizeFileName(tempName);
        int count = 0;
        String newName = tempName;

        // path is joined with no separator, so it must end with one for the check to look inside
        // the directory. Example: if "photo.jpg" and "photo(1).jpg" exist, count reaches 2 and the
        // result is "photo(2).jpg".
        while (new File(path + newName + "." + type).exists()) {
            count++;
            newName = baseName + "(" + count + ")";
        }

        return newName + "." + type;
    }

    /**
     * The extension is appended before hyphens are stripped, so a hyphen in type would be removed
     * too. For type "jpg" the result is a 32-hex-character name plus ".jpg".
     */
    private String uuidName(String type) {
        String newName;
        newName = UUID.randomUUID().toString();
        newName = newName + "." + type;
        newName = newName.replaceAll("-", "");
        return newName;
    }

    /**
     * Each call fetches a new thread artifact, puts it in the group named after ShowerView with
     * group concurrency set to 1 and immediate priority, and leaves it to the caller to start with
     * a task.
     */
    public final com.alibaba.doraemon.threadpool.Thread createSaveThread() {
        com.alibaba.doraemon.threadpool.Thread thread = (com.alibaba.doraemon.threadpool.Thread) Doraemon.getArtifact("THREAD");
        thread.addThread2Group(ShowerView.class.getSimpleName());
        thread.setGroupConcurrents(1);
        thread.setPriority(Priority.IMMEDIATE);

        return thread;
    }

    /**
     * Runs on the save thread for the directory route. It opens the stream, sniffs the format and
     * hands the stream to one writer. isRethrowError decides whether a failure inside that writer
     * throws SaveImageFailException or goes to the callback. A null stream is always reported
     * through the callback.
     */
    public final void doSaveImage(String path, String url, final ResultCallback15<String> callback, String saveFileName, boolean addToGalleryMedia, boolean isRethrowError) {
        // Each call opens its own stream, so a retry from dispatchSaveImage reads the source again
        // from the start.
        InputStream inputStream = openImageStream(url);
        if (inputStream == null) {
            PKLog.traceError("saveImage", "save fail cause cache inputStream is null");
            CallbackUtils.notifyException(callback, "100004", "");
            return;
        }
        try {
            // Format detection reads from the stream. A FileInputStream is then closed and
            // reopened below so the writer starts from the first byte; other streams are passed on
            // as they are.
            ImageFormat imageFormat = ImageFormatDetector.detectFormatOrThrow(inputStream);
            if (inputStream instanceof FileInputStream) {
                inputStream.close();
                inputStream = openImageStream(url);
                if (inputStream == null) {
                    PKLog.traceError("saveImage", "save fail cause cache inputStream is null");
                    CallbackUtils.notifyException(callback, "100004", "");
                    return;
                }
            }
            if (ImageFormat.isWebp(imageFormat)) {
                transcodeAndSaveWebp(inputStream, imageFormat, path, saveFileName, callback, addToGalleryMedia, isRethrowError);
                return;
            }
            // AVIF is transcoded here only when the AVIF switch is on. Otherwise it falls through
            // to saveImageByFormat, which has no extension for it and reports 100003.
            if (imageFormat == ImageFormat.HEIF || (DoraemonSwitch.isSupportAvif() && imageFormat == ImageFormat.AVIF)) {
                transcodeAndSaveHeif(inputStream, imageFormat, path, saveFileName, callback, addToGalleryMedia, isRethrowError);
                return;
            }

             saveImageByFormat(inputStream, imageFormat, path, saveFileName, callback, addToGalleryMedia, isRethrowError);
        } catch (IOException ex) {
            // When the format cannot be detected, the url's extension decides the file type
            // instead.
            saveImageWithFileNameExtension(inputStream, url, path, saveFileName, callback, addToGalleryMedia, isRethrowError);
        }
    }

    /**
     * Returns the cached stream when imageMagician has one. Otherwise only a url that is not
     * http(s) is tried as a local file path. Any failure is logged and yields null, which callers
     * report as 100004.
     */
    public final InputStream openImageStream(String imageUrl) {
        InputStream inputStream = imageMagician.getImageCache(imageUrl);
        if (inputStream == null && imageUrl != null
                && !imageUrl.startsWith("http://")
                && !imageUrl.startsWith("https://")) {
            String filePath = imageUrl;
            try {
                if (imageUrl.startsWith("file://")) {
                    filePath = imageUrl.replace("file://", "");
                }
                // The switch picks which stream implementation opens the path. Only a plain
                // FileInputStream gets the reopen step in doSaveImage and saveImageTarget30Async.
                if (GaeaSwitchUtils.isSaveSpaceImageToSystemOptEnabled()) {
                    inputStream = new FileInputStreamAdapter(filePath).open();
                } else {
                    inputStream = new FileInputStream(filePath);
                }
            } catch (Exception ex) {
                PKLog.traceError("getImageCache", "getImageCache url:" + filePath + "error, trace:" + Log.getStackTraceString(ex));
            }
        }

        return inputStream;
    }

    /**
     * Maps a detected format to the extension of the saved file. Formats not listed, such as HEIF
     * or AVIF, give null and end in error 100003 in saveStreamToFile.
     */
    public final void saveImageByFormat(InputStream inputStream, ImageFormat imageFormat, String dirPath, String saveFileName, ResultCallback15<String> callback, boolean addToGalleryMedia, boolean isRethrowError) {
        String fileType;
        switch (imageFormat) {
            case JPEG:
                fileType = "jpg";
                break;
            case PNG:
                fileType = "png";
                break;
            case GIF:
                fileType = "gif";
                break;
            case DNG:
                fileType = "dng";
                break;
            case BMP:
                fileType = "bmp";
                break;
            case WEBP_SIMPLE:
            case WEBP_LOSSLESS:
            case WEBP_EXTENDED:
            case WEBP_EXTENDED_WITH_ALPHA:
            case WEBP_ANIMATED:
                fileType = "webp";
                break;
            default:
                fileType = null;
                break;
        }

        saveStreamToFile(inputStream, fileType, dirPath, saveFileName, callback, addToGalleryMedia, isRethrowError);
    }

    /**
     * Fallback for undetected formats: the type comes from the url's extension, so a url whose
     * extension comes back empty ends in error 100003.
     */
    public final void saveImageWithFileNameExtension(InputStream inputStream, String url, String dirPath, String saveFileName, ResultCallback15<String> callback, boolean addToGalleryMedia, boolean isRethrowError) {
        String fileType = FileUtil.getExtension(url);
        saveStreamToFile(inputStream, fileType, dirPath, saveFileName, callback, addToGalleryMedia, isRethrowError);
    }

    /**
     * Copies the stream unchanged into a new uniquely named file under dirPath, optionally
     * registers it in the MediaStore, and reports the full path. Once past the type check, the
     * stream is closed and the pooled buffer returned in finally on every outcome, including a
     * rethrow.
     */
    public final void saveStreamToFile(InputStream inputStream, String fileType, String dirPath, String saveFileName, ResultCallback15<String> callback, boolean addToGalleryMedia, boolean isRethrowError) {
        if (TextUtils.isEmpty(fileType)) {
            PKLog.traceError("saveImage", "save fail cause empty fileType");
            CallbackUtils.notifyException(callback, "100003", "");
            return;
        }

        if (inputStream != null) {
            InstanceGuard.ensureInitialized();
        }
        String storeName = dealWithSameName(dirPath, saveFileName, fileType);
        byte[] buffer = null;
        try {
            String imgPath = dirPath + storeName;
            File file = new File(imgPath);
            // Borrows a 307200-byte buffer (300 × 1024) from ByteArrayPool. It must go back
            // through returnBuf, which finally does.
            buffer = ByteArrayPool.getBuf(300 * 1024);
            boolean writeSuccess = false;
            int size = -1;
            // Each chunk is appended to the file, and a failed append stops the loop. A stream
            // that yields no bytes leaves writeSuccess false, so an empty image counts as a
            // failure.
            while ((size = inputStream.read(buffer)) != -1) {
                writeSuccess = FileUtil.writeToFile(buffer, 0, size, file, true);
                if (!writeSuccess) {
                    break;
                }
            }

            // Success is judged by the last append only, since any failed append breaks out at
            // once.
            if (writeSuccess) {
                PKLog.traceInfo("saveImage", "save 2-> " + PKLog.shortenForMediaSuffix(imgPath));
                if (addToGalleryMedia) {
                    addImageToMediaStore(context, imgPath, fileType);
                }
                CallbackUtils.notifySuccess(callback, imgPath);
            } else {
                PKLog.traceInfo("saveImage", "save fail -> " + PKLog.shortenForMediaSuffix(imgPath));
                // Carries no message or cause. dispatchSaveImage catches it and moves to the
                // backup directory.
                if (isRethrowError) {
                    throw new SaveImageFailException();
                } else {
                    CallbackUtils.notifyException(callback, "100000", "");
                }
            }
        } catch (Exception e) {
            // The SaveImageFailException thrown above is a RuntimeException, so it is caught here
            // as well and thrown again as a new one, because isRethrowError is unchanged. I/O
            // errors follow the same rethrow-or-callback rule, and the printStackTrace below is
            // skipped when rethrowing.
            PKLog.traceError("saveImage", "save fail exp:" + e.getMessage());
            if (isRethrowError) {
                throw new SaveImageFailException();
            } else {
                CallbackUtils.notifyException(callback, "100000", "");
            }

            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (buffer != null) {
                ByteArrayPool.returnBuf(buffer);
            }
        }
    }

    /**
     * MediaStore counterpart of saveStreamToFile. The bytes go through
     * MediaStoreUtils.insertImageFileIntoMediaStore, and success means the returned Uri resolves
     * to a non-empty local path. There is no rethrow mode: any Throwable becomes 100000.
     */
    public final void saveStreamToMediaStore(InputStream inputStream, String fileType, String saveFileName, ResultCallback15<String> callback) {
        if (TextUtils.isEmpty(fileType)) {
            PKLog.traceError("saveImageTarget30", "save fail cause empty fileType");
            CallbackUtils.notifyException(callback, "100003", "");
            return;
        }

        if (inputStream != null) {
            InstanceGuard.ensureInitialized();
        }
        try {
            // A null Uri leaves localPath null, which is reported below as 100000 rather than
            // thrown.
            Uri outUri = MediaStoreUtils.insertImageFileIntoMediaStore(saveFileName, fileType, inputStream);
            String localPath = null;
            if (outUri != null) {
                localPath = MediaStoreUtils.getLocalUrlFromUri(outUri);
            }

            if (TextUtils.isEmpty(localPath)) {
                PKLog.traceInfo("saveImageTarget30", "save fail -> " + PKLog.shortenForMediaSuffix(localPath));
                CallbackUtils.notifyException(callback, "100000", "");
            } else {
                PKLog.traceInfo("saveImageTarget30", "save 2-> " + PKLog.shortenForMediaSuffix(localPath));
                CallbackUtils.notifySuccess(callback, localPath);
            }
        } catch (Throwable e) {
            PKLog.traceError("saveImageTarget30", "save fail exp:" + e.getMessage());
            CallbackUtils.notifyException(callback, "100000", "");
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same format-to-extension table as saveImageByFormat, feeding the MediaStore writer instead
     * of a directory.
     */
    public final void saveStreamToMediaStoreByFormat(InputStream inputStream, ImageFormat imageFormat, String fileName, ResultCallback15<String> callback) {
        String fileType;
        switch (imageFormat) {
            case JPEG:
                fileType = "jpg";
                break;
            case PNG:
                fileType = "png";
                break;
            case GIF:
                fileType = "gif";
                break;
            case BMP:
                fileType = "bmp";
                break;
            case DNG:
                fileType = "dng";
                break;
            case WEBP_SIMPLE:
            case WEBP_LOSSLESS:
            case WEBP_EXTENDED:
            case WEBP_EXTENDED_WITH_ALPHA:
            case WEBP_ANIMATED:
                fileType = "webp";
                break;
            default:
                fileType = null;
                break;
        }

        saveStreamToMediaStore(inputStream, fileType, fileName, callback);
    }

    /**
     * Routes a save. With target-30 compatibility and gallery registration wanted, it takes the
     * MediaStore route, where path is only logged. Otherwise the url is checked on the caller's
     * thread and the file save runs on a save thread.
     */
    public final void dispatchSaveImage(final String url, final String path, final String fileName, final ResultCallback15<String> callback, final boolean addToGalleryMedia) {
        if (MediaStoreUtils.isNeedCompatTarget30() && addToGalleryMedia) {
            saveImageTarget30Async(url, path, fileName, callback);
            return;
        }
        PKLog.traceInfo("saveImage", "start save image path:" + PKLog.shortenForMediaSuffix(path));
        if (TextUtils.isEmpty(url)) {
            PKLog.traceError("saveImage", "save fail cause empty url");
            CallbackUtils.notifyException(callback, "100001", "");
            return;
        }

        // A 100001 error has already reached the callback before this point. Directory resolution
        // and all file work happen on the save thread.
        createSaveThread().start(new Runnable() {
            @Override
            public void run() {
                String imageDir = path;
                // A missing path, or one that is itself an http(s) url, is replaced by the default
                // save directory.
                if (TextUtils.isEmpty(imageDir) || path.startsWith("http://") || path.startsWith("https://")) {
                    imageDir = FileUtil.getDefaultSaveDir(context);
                    PKLog.traceInfo("saveImage", "use default path:" + PKLog.shortenForMediaSuffix(imageDir));
                }

                // 100002 is reported when neither the given path nor the default directory yields
                // a directory.
                if (TextUtils.isEmpty(imageDir)) {
                    CallbackUtils.notifyException(callback, "100002", "");
                    return;
                }
                // Trace: i=1 passes isRethrowError true, so a failing write throws, the catch
                // switches imageDir to the backup directory, and the loop goes on. i=2 passes
                // false, so its failure goes to the callback. Only SaveImageFailException causes a
                // retry; errors doSaveImage reports itself, such as 100004, end the loop on the
                // first try.
                for (int i = 1; i <= MAX_SAVE_ATTEMPTS; i++) {
                    try {
                        doSaveImage(imageDir, url, callback, fileName, addToGalleryMedia, i < MAX_SAVE_ATTEMPTS);
                        break;
                    } catch (SaveImageFailException e) {
                        imageDir = FileUtil.getBackupSaveDir(context);
                        PKLog.traceInfo("saveImage", "saveImage fail with SaveImageFailException");
                    }
                }
            }
        });
    }

    /**
     * Variant without format detection or name handling. The file type comes only from the url's
     * extension, the name is a random UUID, and the file is always registered in the gallery. On
     * target-30 it delegates with a null file name.
     */
    public void saveImageFromUrl(String url, String path, ResultCallback15<String> callback) {
        if (MediaStoreUtils.isNeedCompatTarget30()) {
            saveImageTarget30Async(url, path, null, callback);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            CallbackUtils.notifyException(callback, "100001", "");
            return;
        }

        createSaveThread().start(new Runnable() {
            @Override
            public void run() {
                String realPath = path;
                if (TextUtils.isEmpty(realPath) || realPath.startsWith("http://")|| realPath.startsWith("https://")) {
                    realPath = FileUtil.getDefaultSaveDir(context);
                }
                if (TextUtils.isEmpty(realPath)) {
                    CallbackUtils.notifyException(callback, "100002", "");
                    return;
                }
                String fileType = FileUtil.getExtension(url);
                if (TextUtils.isEmpty(fileType)) {
                    CallbackUtils.notifyException(callback, "100003", "");
                    return;
                }
                // Same naming as uuidName: a UUID plus the extension with hyphens stripped, and no
                // existence check is done.
                String storeName = UUID.randomUUID().toString();
                storeName = storeName + "." + fileType;
                storeName = storeName.replaceAll("-", "");

                InputStream inputStream = openImageStream(url);
                if (inputStream == null) {
                    CallbackUtils.notifyException(callback, "100004", "");
                    return;
                }
                String path = null;
                byte[] buffer = null;
                try {
                    path = realPath + storeName;
                    File file = new File(path);
                    buffer = ByteArrayPool.getBuf(300 * 1024);
                    int size = -1;
                    while ((size = inputStream.read(buffer)) != -1) {
                        // A failed append is turned into an IOException so it takes the single
                        // catch path and reports 100000. The finally still closes the stream and
                        // returns the buffer.
                        if (!FileUtil.writeToFile(buffer, 0, size, file, true)) {
                            throw new IOException("write to file fail");
                        }
                    }
                    // The registration result is ignored, so success is reported even if
                    // addImageToMediaStore returns false.
                    addImageToMediaStore(context, path, fileType);
                    CallbackUtils.notifySuccess(callback, path);
                } catch (Exception e) {
                    CallbackUtils.notifyException(callback, "100000", "");
                    e.printStackTrace();
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (buffer != null) {
                        ByteArrayPool.returnBuf(buffer);
                    }
                }
            }
        });
    }

    /**
     * MediaStore route for target-30 compatibility; path is only logged. It mirrors doSaveImage's
     * detect-and-reopen step but never retries and never rethrows.
     */
    public void saveImageTarget30Async(final String url, final String path, final String fileName, final ResultCallback15<String> callback) {
        PKLog.traceInfo("saveImageTarget30", "start save image path:" + PKLog.shortenForMediaSuffix(path));
        if (TextUtils.isEmpty(url)) {
            PKLog.traceError("saveImageTarget30", "save fail cause empty url");
            CallbackUtils.notifyException(callback, "100001", "");
            return;
        }
        createSaveThread().start(new Runnable() {
            @Override
            public void run() {
                InputStream inputStream = openImageStream(url);
                if (inputStream == null) {
                    PKLog.traceError("saveImageTarget30", "save fail cause cache inputStream is null");
                    CallbackUtils.notifyException(callback, "100004", "");
                    return;
                }
                try {
                    ImageFormat imageFormat = ImageFormatDetector.detectFormatOrThrow(inputStream);

                    // Same reopen rule as doSaveImage: only a FileInputStream is reopened after
                    // detection.
                    if (inputStream instanceof FileInputStream) {
                        inputStream.close();
                        inputStream = openImageStream(url);
                        if (inputStream == null) {
                            PKLog.traceError("saveImageTarget30", "save fail cause cache inputStream is null");
                            CallbackUtils.notifyException(callback, "100004", "");
                            return;
                        }
                    }

                    if (ImageFormat.isWebp(imageFormat)) {
                        saveWebpToMediaStore(inputStream, imageFormat, fileName, callback);
                        return;
                    }
                    // Unlike the directory route, HEIF and AVIF are transcoded here only when
                    // isSaveHeifSupported is also on. Otherwise they reach
                    // saveStreamToMediaStoreByFormat, which has no extension for them and reports
                    // 100003.
                    if ((imageFormat == ImageFormat.HEIF || (DoraemonSwitch.isSupportAvif() && imageFormat == ImageFormat.AVIF)) && GaeaSwitchUtils.isSaveHeifSupported()) {
                        transcodeAndSaveHeifTarget30(inputStream, imageFormat, fileName, callback);
                        return;
                    }
                    saveStreamToMediaStoreByFormat(inputStream, imageFormat, fileName, callback);
                    return;
                } catch (IOException ex) {
                    // Undetectable formats fall back to the url's extension, as in the directory
                    // route.
                    final String fileType = FileUtil.getExtension(url);
                    saveStreamToMediaStore(inputStream, fileType, fileName, callback);
                }
            }
        });
    }

    /**
     * Decodes a HEIF or AVIF stream to a bitmap and writes it as JPEG at quality 100 to a
     * temporary file, named by the current time, in the download cache directory. It then reads
     * that file back into the MediaStore. The temporary file is deleted in finally whether or not
     * the insert succeeded.
     */
    public final void transcodeAndSaveHeifTarget30(final InputStream inputStream, final ImageFormat imageFormat, String fileName, final ResultCallback15<String> callback) {
        OutputStream out = null;
        InputStream cacheInput = null;
        Bitmap bitmap = null;
        String filePath = null;
        try {
            String storeName = System.currentTimeMillis() + "." + "jpg";
            String path = MediaStoreUtils.getDownLoadCacheDir(context);
            filePath = new File(path, storeName).getAbsolutePath();

            bitmap = BitmapsFactory.decodeStream(inputStream, new BitmapsFactory.Options());
            if (bitmap == null) {
                // A null decode is turned into an IOException so it is reported through the catch
                // as 100000.
                throw new IOException("transcodeAndSaveWithSpecialTypeTarget30 error");
            }

            out = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // Flushed before the file is reopened for reading below; out itself stays open until
            // finally.
            out.flush();
            PKLog.traceInfo("saveImageTarget30","transcodeAndSaveWithSpecialTypeTarget30 Heif save 2->" + PKLog.shortenForMediaSuffix(filePath));

            cacheInput = new FileInputStream(filePath);
            // fileName can be null here when the save started from saveImageFromUrl.
            Uri resultUri = MediaStoreUtils.insertImageFileIntoMediaStore(fileName, "jpg", cacheInput);
            String localPath = null;
            if (resultUri != null) {
                localPath = MediaStoreUtils.getLocalUrlFromUri(resultUri);
            }
            if (TextUtils.isEmpty(localPath)) {
                PKLog.traceInfo("saveImageTarget30", "transcodeAndSaveWithSpecialTypeTarget30 save fail -> " + PKLog.shortenForMediaSuffix(localPath));
                CallbackUtils.notifyException(callback, "100000", "");
            } else {
                PKLog.traceInfo("saveImageTarget30", "transcodeAndSaveWithSpecialTypeTarget30 save 2-> " + PKLog.shortenForMediaSuffix(localPath));
                CallbackUtils.notifySuccess(callback, localPath);
            }
        } catch (IOException ex) {
            PKLog.traceError("saveImageTarget30", "transcodeAndSaveWithSpecialTypeTarget30 save fail cause transcode and save Heif exception error; imageFormat:" + imageFormat + "; message:" + ex.getMessage());
            CallbackUtils.notifyException(callback, "100000", "");
            ex.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
            // filePath is set before decoding, so the delete also runs after a failed decode, when
            // no file may exist.
            if (filePath != null) {
                new File(filePath).delete();
            }
            if (cacheInput != null) {
                try {
                    cacheInput.close();
                } catch (IOException ex) {
                    // a failed close of the cache file ends here without recycling the bitmap
                    Errors.report(ex);
                    return;
                }
            }
            BitmapsFactory.recycleBitmap(bitmap);
        }
    }

    /**
     * Re-encodes a WebP stream into a new uniquely named file under path. The extension is jpg for
     * simple and extended WebP and png for lossless or alpha WebP, and the bytes come from
     * writePngWithQuality or writePng. Errors follow the same rethrow-or-callback rule as
     * saveStreamToFile.
     */
    public final void transcodeAndSaveWebp(InputStream inputStream, ImageFormat imageFormat, String path, String name, ResultCallback15<String> callback, boolean addToGalleryMedia, boolean isRethrowError) {
        String fileType = "";
        switch (imageFormat) {
            case WEBP_SIMPLE:
            case WEBP_EXTENDED:
                fileType = "jpg";
                break;
            case WEBP_LOSSLESS:
            case WEBP_EXTENDED_WITH_ALPHA:
                fileType = "png";
                break;
            default:
                break;
        }

        // The unique name is chosen from fileType before any decoding starts.
        String storeName = dealWithSameName(path, name, fileType);
        OutputStream out = null;
        String imgPath = "";
        try {
            switch (imageFormat) {
                case WEBP_SIMPLE:
                case WEBP_EXTENDED:
                    imgPath = path + storeName;
                    out = new FileOutputStream(new File(imgPath));
                    writePngWithQuality(inputStream, out, 100);
                    break;
                case WEBP_LOSSLESS:
                case WEBP_EXTENDED_WITH_ALPHA:
                    imgPath = path + storeName;
                    out = new FileOutputStream(new File(imgPath));
                    writePng(inputStream, out);
                    break;
                default:
                    break;
            }
            PKLog.traceInfo("saveImage", "Webp save 2->" + PKLog.shortenForMediaSuffix(imgPath));
            if (addToGalleryMedia) {
                addImageToMediaStore(context, imgPath, fileType);
            }
            CallbackUtils.notifySuccess(callback, imgPath);
        } catch (Exception e) {
            if (isRethrowError) {
                throw new SaveImageFailException();
            } else {
                PKLog.traceError("saveImage", "save fail cause transcode and save webp exception error; imageFormat:" + imageFormat + "; message:" + e.getMessage());
                CallbackUtils.notifyException(callback, "100000", "");
            }
            e.printStackTrace();
        } finally {
            // The input stream is closed before out is flushed and closed. An exception from
            // either is only printed.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * MediaStore counterpart of transcodeAndSaveWebp. The re-encoded image goes to a temporary
     * file, named by the current time, in the download cache directory; it is read back into the
     * MediaStore under fileName, and the temporary file is deleted in finally. Failures map to
     * 100000, and nothing is rethrown.
     */
    public final void saveWebpToMediaStore(InputStream inputStream, ImageFormat imageFormat, String fileName, ResultCallback15<String> callback) {
        String fileType = "";
        switch (imageFormat) {
            case WEBP_SIMPLE:
            case WEBP_EXTENDED:
                fileType = "jpg";
                break;
            case WEBP_LOSSLESS:
            case WEBP_EXTENDED_WITH_ALPHA:
                fileType = "png";
                break;
            default:
                break;
        }

        FileOutputStream out = null;
        InputStream newInputStream = null;
        String imgPath = "";
        try {
            switch (imageFormat) {
                case WEBP_SIMPLE:
                case WEBP_EXTENDED:
                    // The temporary name uses a jpg suffix here, matching fileType for this case.
                    String storeName = System.currentTimeMillis() + "." + "jpg";
                    imgPath = new File(MediaStoreUtils.getDownLoadCacheDir(context), storeName).getAbsolutePath();
                    out = new FileOutputStream(imgPath);
                    writePngWithQuality(inputStream, out, 100);
                    out.flush();
                    break;
                case WEBP_LOSSLESS:
                case WEBP_EXTENDED_WITH_ALPHA:
                    String webpStoreName = System.currentTimeMillis() + "." + fileType;
                    imgPath = new File(MediaStoreUtils.getDownLoadCacheDir(context), webpStoreName).getAbsolutePath();
                    out = new FileOutputStream(imgPath);
                    writePng(inputStream, out);
                    out.flush();
                    break;
                default:
                    break;
            }
            PKLog.traceInfo("saveImageTarget30", "Webp save 2->" + PKLog.shortenForMediaSuffix(imgPath));
            // Reads back the temporary file just written, so the MediaStore copy comes from disk
            // rather than from the consumed source stream.
            newInputStream = new FileInputStream(imgPath);
            Uri resultUri = MediaStoreUtils.insertImageFileIntoMediaStore(fileName, fileType, newInputStream);
            String localPath = null;
            if (resultUri != null) {
                localPath = MediaStoreUtils.getLocalUrlFromUri(resultUri);
            }
            if (TextUtils.isEmpty(localPath)) {
                PKLog.traceInfo("saveImageTarget30", "save fail -> " + PKLog.shortenForMediaSuffix(localPath));
                CallbackUtils.notifyException(callback, "100000", "");
            } else {
                PKLog.traceInfo("saveImageTarget30", "save 2-> " + PKLog.shortenForMediaSuffix(localPath));
                CallbackUtils.notifySuccess(callback, localPath);
            }
        } catch (Exception e) {
            PKLog.traceError("saveImage", "save fail cause transcode and save webp exception error; imageFormat:" + imageFormat + "; message:" + e.getMessage());
            CallbackUtils.notifyException(callback, "100000", "");
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (newInputStream != null) {
                try {
                    newInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // imgPath stays empty until a case assigns it, so the delete is skipped when no
            // temporary file was named.
            if (!TextUtils.isEmpty(imgPath)) {
                new File(imgPath).delete();
            }

        }
    }

    /**
     * Decodes HEIF or AVIF to a bitmap and writes it as JPEG at quality 100 into a uniquely named
     * .jpg file under path, registering it in the gallery if asked. Decode and open failures
     * surface as IOException. On the first try of dispatchSaveImage they become
     * SaveImageFailException and trigger the backup-directory retry.
     */
    public final void transcodeAndSaveHeif(InputStream inputStream, ImageFormat imageFormat, String path, String name, ResultCallback15<String> callback, boolean addToGalleryMedia, boolean isRethrowError) {
        String fileType = "jpg";
        String storeName = dealWithSameName(path, name, fileType);
        OutputStream out = null;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapsFactory.decodeStream(inputStream, new BitmapsFactory.Options());
            if (bitmap == null) {
                throw new IOException("transcodeAndSaveHeif eroor");
            }
            String imgPath = path + storeName;
            out = new FileOutputStream(imgPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            PKLog.traceInfo("saveImage", "Heif save 2->" + PKLog.shortenForMediaSuffix(imgPath));
            if (addToGalleryMedia) {
                addImageToMediaStore(context, imgPath, fileType);
            }
            CallbackUtils.notifySuccess(callback, imgPath);
        } catch (IOException ex) {
            PKLog.traceError("saveImage", "save fail cause transcode and save Heif exception error; imageFormat:" + imageFormat + "; message:" + ex.getMessage());
            if (isRethrowError) {
                throw new SaveImageFailException();
            } else {
                CallbackUtils.notifyException(callback, "100000", "");
            }
            ex.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
            // The bitmap is recycled on every exit that reaches finally, including a null decode.
            BitmapsFactory.recycleBitmap(bitmap);
        }
    }

    /**
     * Decodes the whole stream with BitmapsFactory and compresses the bitmap as PNG into out with
     * the given quality. If either stream is null, nothing is written and no error is raised. The
     * caller closes both streams.
     */
    public final void writePngWithQuality(InputStream inputStream, OutputStream out, int quality) throws IOException {
        if (inputStream != null && out != null) {
            BitmapsFactory.decodeStream(inputStream, new BitmapsFactory.Options()).compress(Bitmap.CompressFormat.PNG, quality, out);
        }
    }

    /**
     * Same as writePngWithQuality with the quality fixed at 100.
     */
    public final void writePng(InputStream inputStream, OutputStream out) throws IOException {
        if (inputStream != null && out != null) {
            BitmapsFactory.decodeStream(inputStream, new BitmapsFactory.Options()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Registers a file already written to disk with the MediaStore by its path, choosing the MIME
     * type from the extension: gif, png and dng map to their own types, and any other type falls
     * back to image/jpeg. It returns true whenever no Throwable is raised, even if insert gives
     * back a null Uri.
     */
    public static boolean addImageToMediaStore(Context context, String filePath, String type) {
        try {
            String mimeType = "image/jpeg";
            if ("gif".equals(type)) {
                mimeType = "image/gif";
            } else if ("png".equals(type)) {
                mimeType = "image/png";
            } else if ("dng".equals(type)) {
                mimeType = "image/dng";
            }

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA,filePath);
            values.put(MediaStore.Images.Media.DESCRIPTION, "save image ---");
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());

            ContentResolver resolver = context.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // On Android 11 (R) and later, IS_PENDING on the inserted row is set to 0 so the entry
            // is no longer marked pending.
            if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                values.clear();
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                resolver.update(uri,values,null,null);
            }
            return true;
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Unchecked signal from the file writers that dispatchSaveImage catches to retry in the backup
     * directory. It carries no message or cause.
     */
    public static class SaveImageFailException extends RuntimeException {
        /**
         * Private constructor, so instances are created only inside MessageShowerImpl.
         */
        private SaveImageFailException() {
        }
    }
}
