/*
 * Makes sure the segmentation model file is present in app storage, downloading it when missing or
 * failing validation, and offers helpers that copy bundled assets into files. ensureSegmentModel
 * picks a directory under getFilesDir by isShowBg and checks segyy.nn there with isFileValid. If
 * that check fails, it wipes the directory, downloads into temp.nn through FileDownloaderTask,
 * moves the result onto segyy.nn and validates again before calling back. The asset helpers share
 * copyStream and copyStreamToFile for byte copying.
 */
package com.alibaba.android.mozisdk.conf.virtualbg.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.doraemon.utils.FileUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.ApiError;
import unnamed.DebugLog;
import unnamed.FileUtil2;
import unnamed.ResultCallback6;

public class ModelFileProvider {
    public static final String TAG = "ModelFileProvider";

    public static final String MODELS_DIR = "models";
    public static final String MODELS64_DIR = "models64";
    public static final String MODEL_FILE_NAME = "segyy.nn";
    public static final String TEMP_FILE_NAME = "temp.nn";
    public static final String EMPTY="";
    public static String MODEL_URL = "https://files.example/conf/virtualbackground/segyy/ad670c905cbd96e6de35cf3eaec74eca.nn";

    public static boolean isModelValid(File file) {
        return isFileValid(file);
    }

    /**
     * Null, missing paths and directories return false without reading; only an existing regular
     * file is hashed through MD5Utils.md5OfFile and the digest compared with EMPTY.
     */
    public static boolean isFileValid(File file) {
        if(file == null||!file.exists()||!file.isFile()){
            return false;
        }
        String md5 = MD5Utils.md5OfFile(file);
        return EMPTY.equals(md5);
    }

    /**
     * The callback fires at most once per call: with onSuccess right away when the file already
     * passes, or later from the download listener with onSuccess or onFail. callback may be null.
     */
    public static void ensureSegmentModel(Context context,boolean isShowBg,final ResultCallback6<File> callback){
        final File parentFile;
        final File file;
        // isShowBg chooses the models64 directory, otherwise models; the file name is the same in
        // both.
        if (isShowBg) {
            parentFile = new File(context.getFilesDir().getAbsolutePath(), MODELS64_DIR);
            file = new File(parentFile.getAbsolutePath(), MODEL_FILE_NAME);
        } else {
            parentFile = new File(context.getFilesDir().getAbsolutePath(), MODELS_DIR);
            file = new File(parentFile.getAbsolutePath(), MODEL_FILE_NAME);
        }
        DDLog.info(TAG, "checkSegmentModeFile file:" + file.getAbsolutePath());
        if(isFileValid(file)) {
            if(callback!=null){
                callback.onSuccess(file);
            }
        }else{
            // Clears the whole directory, including a stale temp.nn or a failing model, then
            // recreates it for the download.
            FileUtils.deleteDir(parentFile);
            parentFile.mkdirs();
            // Downloading into temp.nn and moving it afterwards keeps a partly written file away
            // from the model path that the next call checks.
            final File temp = new File(parentFile, TEMP_FILE_NAME);
            new FileDownloaderTask(new FileDownloaderTask.DownloadListener2() {
                @Override
                public void onBegin(long totalSize, String md5) {
                    DebugLog.appendAndLog(new StringBuilder("download onDownloadBegin:"), MODEL_FILE_NAME, TAG);
                }

                @Override
                public void onProgress(int progress, long downloadedSize) {
                }

                @Override
                public void onError(FileDownloaderTask.DownloaderError error) {
                    DebugLog.appendAndLog(new StringBuilder("download onDownloadError:"), MODEL_FILE_NAME, TAG);
                    try {
                        // Removes a partly written temp file so it doesn't linger until the next
                        // wipe.
                        FileUtil2.deleteFile(temp.getPath());
                    } catch (Exception e) {
                        DDLog.info(TAG, "download onDownloadError delete fail!" + e.getMessage());
                    }
                    ApiError e = ApiError.Companion.fromUnknown("onDownloadError");
                    if (callback != null) {
                        callback.onFail(e);
                    }
                }

                @Override
                public void onFinished(String filePath, String fileName) {
                    DebugLog.appendAndLog(new StringBuilder("download onDownloadFinished:"), MODEL_FILE_NAME, TAG);
                    try {
                        // The moved file is checked again, so a download that completed but fails
                        // isFileValid still ends in onFail.
                        FileUtil2.moveFilePath(temp.getAbsolutePath(), file.getPath());
                        if (isFileValid(file)) {
                            if (callback != null) {
                                callback.onSuccess(file);
                            }
                        } else {
                            DDLog.info(TAG, "download onDownloadFinished checkFileValid fail!");
                            ApiError e = ApiError.Companion.fromUnknown("download onDownloadFinished checkFileValid fail!");
                            if (callback != null) {
                                callback.onFail(e);
                            }
                        }
                    } catch (Exception e) {
                        DDLog.info(TAG, "download onDownloadFinished move fail!" + e.getMessage());
                        ApiError e2 = ApiError.Companion.fromUnknown("onDownloadFinished move fail");
                        if (callback != null) {
                            callback.onFail(e2);
                        }
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onStart() {
                    DebugLog.appendAndLog(new StringBuilder("download onTaskStart:"), MODEL_FILE_NAME, TAG);
                }
            }).download(MODEL_URL, temp.getParent(), temp.getName(), null, null);
        }
    }

    /**
     * True only when a non-null closeable closed without IOException; null and failures both give
     * false.
     */
    public static boolean closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return false;
    }

    /**
     * False if the asset can't be opened or the copy throws IOException; dest is created or
     * truncated.
     */
    public static boolean copyAsset(Context ctx, String assetName, File dest) {
        AssetManager assetManager = ctx.getAssets();
        try {
            copyStreamToFile(dest, assetManager.open(assetName));
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * Copies each entry listed under assetDir into destDir, writing it only if absent or when
     * overwrite is set. A single IOException is logged and ends the loop for all remaining
     * entries.
     */
    public static void copyAssetsDir(Context context, File destDir, String assetDir, boolean overwrite) {
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        AssetManager assetManager = context.getAssets();
        try {
            String[] files = assetManager.list(assetDir);
            if (files == null) {
                return;
            }
            for (String fileName : files) {
                OutputStream myOutput;
                InputStream myInput = assetManager.open(assetDir + File.separator + fileName);
                File destFile = new File(destDir, fileName);
                if (!destFile.exists()) {
                    myOutput = new FileOutputStream(destFile.getAbsoluteFile());
                    copyStream(myInput, myOutput);
                    myOutput.flush();
                    myOutput.close();
                } else if (overwrite) {
                    myOutput = new FileOutputStream(destFile.getAbsoluteFile());
                    copyStream(myInput, myOutput);
                    myOutput.flush();
                    myOutput.close();
                }
            }
        } catch (IOException e) {
            DDLog.errorMulti(TAG,"copyAssetsFile: ", e.toString());
        }
    }

    /**
     * On a complete copy both streams are closed, so source is consumed by this call.
     */
    public static void copyStreamToFile(File dest, InputStream source) throws IOException {
        //写到本地
        FileOutputStream config_file = new FileOutputStream(dest);
        byte[] config_data = new byte[1024];
        int n = 0;
        // Stops on any non-positive count, which for a non-empty buffer means end of stream.
        while ((n = source.read(config_data)) > 0) {
            config_file.write(config_data, 0, n);
        }
        config_file.close();
        source.close();
    }

    /**
     * Leaves both streams open; callers own closing them.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[1024];
        int count;
        while ((count = in.read(buf)) != -1) {
            out.write(buf, 0, count);
        }
    }

    public static String getModelFileName() {
        return MODEL_FILE_NAME;
    }

    /**
     * fileName names both a subdirectory of filesDir and the asset folder. E.g. filesDir
     * /data/files, fileName models, assetName segyy.nn copies asset models/segyy.nn to
     * /data/files/models/segyy.nn. An existing file counts as success unless ifOverride asks for a
     * fresh copy; any exception yields false.
     */
    public static boolean copyAssetIfNeeded(Context context, String filesDir, String fileName, String assetName, boolean ifOverride) {
        File modelDir = new File(filesDir, fileName);
        if(!modelDir.exists()){
            modelDir.mkdirs();
        }
        try {
            File modelFile = new File(modelDir, assetName);
            if (modelFile.exists()) {
                if (ifOverride) {
                    modelFile.delete();
                    return copyAsset(context, fileName + File.separator + assetName ,modelFile);
                } else {
                    return true;
                }
            } else {
                return copyAsset(context, fileName + File.separator + assetName  ,modelFile);
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * A null path throws inside the try and is reported as false.
     */
    public static boolean fileExists(String filePath){
        try {
            return new File(filePath).exists();
        }catch (Exception e){
            return false;
        }
    }

}
