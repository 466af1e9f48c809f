/*
 * Downloads an item straight into a local file or a content Uri chosen at construction. The
 * directory constructors resolve a target directory once, from a feature flag, the given directory
 * or app storage, while the Uri constructor keeps the Uri and leaves the directory null. download
 * checks the item and target, then creates a uniquely named file or opens the Uri for writing. It
 * wraps that in a FileSegmentWriter and hands it to an LwpFileDownloader along with the caller's
 * listener, and each failing step is reported through the listener.
 */
package com.selrovel.protocol.file.download;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.utils.CommonUtils;
import com.alibaba.doraemon.utils.StorageUtils;
import com.selrovel.protocol.android.log.TraceLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import unnamed.FileSegmentWriter;
import unnamed.ImageFileUtils;
import unnamed.LwpFileDownloader;
import unnamed.StringConcat4;

/**
 * 下载内容直接输出到本地文件或者Uri
 */
public class WriteToFileDownloader extends Downloader {

    /**
     * Set only by the Uri constructor; download itself chooses by which of targetDir and targetUri
     * is non-null.
     */
    public volatile boolean useUri = false;

    /**
     * Null when no usable directory could be resolved or when built with a Uri; download then uses
     * targetUri or fails with FILE_HANDLE_ERROR.
     */
    public File targetDir;
    public Uri targetUri = null;

    public WriteToFileDownloader(Context context) {
        // A null directory makes chooseDirectory use app storage whichever way the feature flag is
        // set.
        this(context, (File) null);
    }

    public WriteToFileDownloader(Context context, File dir) {
        super(context);
        targetDir = chooseDirectory(dir);
    }

    public WriteToFileDownloader(Context context, Uri uri) {
        super(context);
        this.targetUri = uri;
        this.useUri = true;
    }

    @Override
    public void download(FileItem item, DownloadListener2 listener) {
        if (item == null || TextUtils.isEmpty(item.getUri())) {
            TraceLogger.info("[down] down param err");
            if (listener != null) {
                Constants.ErrorCode errorCode = Constants.ErrorCode.PARAMETER_ERROR;
                listener.onException(String.valueOf(errorCode.code()), errorCode.reason());
            }
            return;
        }
        // Neither target is usable, e.g. storage could not be resolved or a null Uri was given, so
        // the listener gets FILE_HANDLE_ERROR.
        if (targetDir == null && targetUri == null) {
            TraceLogger.info("[down] init down dir err");
            if (listener != null) {
                Constants.ErrorCode errorCode = Constants.ErrorCode.FILE_HANDLE_ERROR;
                listener.onException(String.valueOf(errorCode.code()), errorCode.reason());
            }
            return;
        }

        FileSegmentWriter consumer = null;
        if (targetDir != null) {
            // The name is "down" plus the current millis, with the extension taken from the item's
            // URI.
            File file = createUniqueFile(targetDir, "down" + System.currentTimeMillis(), ImageFileUtils.getImageExtension(item.getUri()), 0);
            if (file == null) {
                TraceLogger.info("[down] create down file err");
                if (listener != null) {
                    Constants.ErrorCode errorCode = Constants.ErrorCode.FILE_HANDLE_ERROR;
                    listener.onException(errorCode.code() + "", errorCode.reason());
                }
                return;
            }
            try {
                // A writer that cannot open the file leaves consumer null, and this is reported
                // below as FILE_HANDLE_ERROR.
                consumer = new FileSegmentWriter(item, file);
            } catch (IOException e) {
                TraceLogger.error("[down] down file unaccessible");
            }
        } else if (targetUri != null) {
            try {
                // Opens the Uri in write mode through the content resolver and gives the
                // descriptor to the writer together with the Uri.
                ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(targetUri, "w");
                consumer = new FileSegmentWriter(item, pfd, targetUri);
            } catch (FileNotFoundException e) {
                TraceLogger.error("[down] down uri unaccessible");
            }
        }

        if (consumer != null) {
            // A new downloader is created for each call and gets the listener before
            // startDownload.
            LwpFileDownloader downloader = new LwpFileDownloader(context, consumer);
            downloader.setListener(listener);
            downloader.startDownload(item);
        } else {
            if (listener != null) {
                Constants.ErrorCode errorCode = Constants.ErrorCode.FILE_HANDLE_ERROR;
                listener.onException(errorCode.code() + "", errorCode.reason());
            }
        }
    }

    @Override
    public void downloadUrl(String url, DownloadListener2 listener) {
        if (TextUtils.isEmpty(url)) {
            TraceLogger.info("[down] down url is empty");
            if (listener != null) {
                Constants.ErrorCode errorCode = Constants.ErrorCode.PARAMETER_ERROR;
                listener.onException(String.valueOf(errorCode.code()), errorCode.reason());
            }
            return;
        }
        // Wraps the URL in a FileItem so it goes through download's checks.
        download(new FileItem(url), listener);
    }

    /**
     * Tries name.ext first, then name-1.ext, name-2.ext and so on by recursion until a name is
     * free, e.g. down100.jpg already existing gives down100-1.jpg. Returns null if createNewFile
     * throws or returns false.
     */
    public final File createUniqueFile(File dir, String filename, String extension, int id) {
        String name;
        if (id > 0) {
            name = filename + "-" + id + "." + extension;
        } else {
            name = StringConcat4.concat(filename, ".", extension);
        }
        File file = new File(dir, name);
        if (file.exists()) {
            return createUniqueFile(dir, filename, extension, id + 1);
        } else {
            try {
                if (file.createNewFile()) {
                    return file;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Prefers the downloads/file directory under external storage when it is mounted and the
     * directory exists or can be made. Any exception on that path falls through to the internal
     * equivalent, and null means neither could be used.
     */
    public final File getStorageDirectory() {

        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String path = StorageUtils.getExternalFilesDir(context, "downloads", "file", null);
                File dir = new File(path);
                if (dir.isDirectory() || dir.mkdirs()) {
                    return dir;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String path = StorageUtils.getInternalFilesDir(context, "downloads", "file", null);
        File dir = new File(path);
        if (dir.isDirectory() || dir.mkdirs()) {
            return dir;
        } else {
            return null;
        }
    }

    /**
     * With the target-30 feature enabled the preferred directory is ignored and app storage is
     * used; otherwise the preferred directory is used when given, else app storage.
     */
    public final File chooseDirectory(File preferredAppDir) {
        if (CommonUtils.isTarget30FeatureEnable(Doraemon.getContext())) {
            return getDefaultDirectory();
        } else {
            return ensureDirectory(preferredAppDir);
        }
    }

    /**
     * A given directory is created if it is missing; null is returned when the result is not a
     * directory, e.g. a path that names an existing file.
     */
    public final File ensureDirectory(File preferredAppDir) {
        File appDir = preferredAppDir;
        if (appDir == null) {
            appDir = getStorageDirectory();
        } else if (!appDir.exists()) {
            appDir.mkdirs(); // result checked below via isDirectory()
        }
        return appDir == null || !appDir.isDirectory() ? null : appDir;
    }

    public final File getDefaultDirectory() {
        File appDir = getStorageDirectory();
        return appDir == null || !appDir.isDirectory() ? null : appDir;
    }
}
