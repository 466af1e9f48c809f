/*
 * Hands image files to the device's satellite manager, either to compress JPEG data or, in decode,
 * to run superviseData, and returns the produced output as a byte array. Source and destination
 * are exposed as FileProvider content Uris, and read or write access to them is granted to two
 * phone packages. The destination is created empty in the cache folder, filled by the manager,
 * read back into memory and then deleted. decodeStream first writes a stream to a temporary file,
 * and getManager lazily creates the manager on the main thread. Failures are traced, and the
 * result is then null.
 */
package com.alibaba.selrovel.photokit.compress;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.selrovel.photokit.ai.util.UUIDUtil;
import com.alibaba.selrovel.photokit.utils.FileUtil;
import com.alibaba.laiwang.photokit.utils.PKLog;
import com.xiaomi.satellite.MiuiSatelliteManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.KeyBuilder;
import unnamed.MainThreadHandler;

public class SatelliteCompressor {

    /**
     * Appended to compress output names and to the temporary file names made by saveToFile.
     */
    public static final String SUFFIX = "_Satellite";
    public static String cacheDir;
    /**
     * Created on the main thread but read from any caller thread, hence volatile.
     */
    public static volatile MiuiSatelliteManager satelliteManager;

    /**
     * Returns null when the source is missing, the destination cannot be created, no manager is
     * available, the manager leaves no non-empty output, or any throwable occurs.
     */
    public static byte[] compress(String src) {
        File srcFile = new File(src);
        if (!srcFile.exists()) {
            PKLog.traceError("SatelliteCompressor", "compress src:" + src + " not exists ");
            return null;
        }
        Uri srcUri = FileProvider.getUriForFile(Doraemon.getContext(),
                FileUtil.getFileProviderAuthority(Doraemon.getContext()), srcFile);
        PKLog.traceError("SatelliteCompressor", "srcUri uri:" + srcUri.toString());
        // For example, "/s/a.jpg" last modified at 1000 gives "/s/a.jpg1000_Satellite" before
        // toFileName turns it into a file name inside the cache folder.
        String dstName = src + srcFile.lastModified() + SUFFIX;
        dstName = FileUtil.toFileName(dstName);
        String dstPath = KeyBuilder.joinPath(new StringBuilder().append(getCacheDir()), File.separator,
                dstName);
        // The manager's work runs under these packages, so they need read access to the source Uri
        // before the call.
        Doraemon.getContext().grantUriPermission("com.android.phone", srcUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Doraemon.getContext().grantUriPermission("com.miui.phone", srcUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // 同一个文件会进行多次压缩，这里加个同步
        synchronized (src.intern()) {
            File dstFile = new File(dstPath);
            // 有可能之前已经压过了
            if (dstFile.exists()) {
                dstFile.delete();
            }
            // The destination is created empty before its Uri is built and granted, so the manager
            // receives a Uri to an existing file it may write.
            if (!dstFile.getParentFile().exists()) {
                dstFile.getParentFile().mkdirs();
            }
            try {
                dstFile.createNewFile();
                PKLog.traceError("SatelliteCompressor", "dstFile uri:" + dstFile.getAbsolutePath() + " exist:" + dstFile.exists());
            } catch (IOException e) {
                PKLog.traceError("SatelliteCompressor", "createNewFile dstFile fail:" + dstFile.getAbsolutePath() + Log.getStackTraceString(e));
                return null;
            }
            Uri dstUri = FileProvider.getUriForFile(Doraemon.getContext(),
                    FileUtil.getFileProviderAuthority(Doraemon.getContext()), dstFile);
            PKLog.traceError("SatelliteCompressor", "dst uri:" + dstUri.toString());
            // The manager writes its output here, so the destination needs both read and write
            // grants.
            Doraemon.getContext().grantUriPermission("com.android.phone", dstUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Doraemon.getContext().grantUriPermission("com.miui.phone", dstUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Doraemon.getContext().grantUriPermission("com.android.phone", dstUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Doraemon.getContext().grantUriPermission("com.miui.phone", dstUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            MiuiSatelliteManager manager = getManager();
            if (manager != null) {
                InputStream inputStream = null;
                try {
                    // The returned code is only traced; success is judged by whether a non-empty
                    // destination file appeared.
                    int code = manager.compressJpgData(srcUri.toString(), dstUri.toString());
                    if (dstFile.exists() && dstFile.length() > 0) {
                        inputStream = new FileInputStream(dstFile);
                        // The buffer is sized by available() on a freshly opened file stream.
                        byte[] data = new byte[inputStream.available()];
                        inputStream.read(data, 0, inputStream.available());
                        PKLog.traceError("SatelliteCompressor", "compress src:" + src + " success,dstFile length:" + dstFile.length() + " ,code:" + code);
                        return data;
                    } else {
                        PKLog.traceError("SatelliteCompressor", "compress src:" + src + " fail not generate dstFile ,code:" + code);
                    }
                } catch (Throwable e) {
                    PKLog.traceError("SatelliteCompressor", "compress src:" + src + " error:" + Log.getStackTraceString(e));
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    // The output is deleted on every path, so nothing stays in the cache after the
                    // bytes are returned.
                    if (dstFile.exists()) {
                        dstFile.delete();
                    }
                }
            }
        }
        return null;
    }
    /**
     * Same flow as compress, but calls superviseData and names the output after the file name
     * alone, with no directory or time. For example, "/x/a.jpg" and "/y/a.jpg" both map to
     * "<cache>/a.jpg_decode".
     */
    public static byte[] decode(String src) {
        File srcFile = new File(src);
        if (!srcFile.exists()) {
            PKLog.traceError("SatelliteCompressor", "decode src:" + src + " not exists ");
            return null;
        }
        Uri srcUri = FileProvider.getUriForFile(Doraemon.getContext(),
                FileUtil.getFileProviderAuthority(Doraemon.getContext()), srcFile);
        PKLog.traceError("SatelliteCompressor", "decode src uri:" + srcUri.toString());
        String dstName = srcFile.getName() + "_decode";
        String dstPath = KeyBuilder.joinPath(new StringBuilder().append(getCacheDir()), File.separator,
                dstName);
        Doraemon.getContext().grantUriPermission("com.android.phone", srcUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Doraemon.getContext().grantUriPermission("com.miui.phone", srcUri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // 同一个文件会进行多次压缩，这里加个同步
        synchronized (dstPath.intern()) {
            File dstFile = new File(dstPath);
            // 有可能之前已经压过了
            if (dstFile.exists()) {
                dstFile.delete();
            }
            if (!dstFile.getParentFile().exists()) {
                dstFile.getParentFile().mkdirs();
            }
            try {
                dstFile.createNewFile();
                PKLog.traceError("SatelliteCompressor", "decode dstFile uri:" + dstFile.getAbsolutePath() + " exist:" + dstFile.exists());
            } catch (IOException e) {
                PKLog.traceError("SatelliteCompressor", "decode createNewFile dstFile fail:" + dstFile.getAbsolutePath() + Log.getStackTraceString(e));
                return null;
            }
            Uri dstUri = FileProvider.getUriForFile(Doraemon.getContext(),
                    FileUtil.getFileProviderAuthority(Doraemon.getContext()), dstFile);
            PKLog.traceError("SatelliteCompressor", "dst uri:" + dstUri.toString());
            Doraemon.getContext().grantUriPermission("com.android.phone", dstUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Doraemon.getContext().grantUriPermission("com.miui.phone", dstUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Doraemon.getContext().grantUriPermission("com.android.phone", dstUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            Doraemon.getContext().grantUriPermission("com.miui.phone", dstUri,
                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            MiuiSatelliteManager manager = getManager();
            if (manager != null) {
                InputStream inputStream = null;
                try {
                    // Same contract as compressJpgData in compress: the code is only logged, and
                    // the output file decides success.
                    int code = manager.superviseData(srcUri.toString(), dstUri.toString());
                    if (dstFile.exists() && dstFile.length() > 0) {
                        inputStream = new FileInputStream(dstFile);
                        byte[] data = new byte[inputStream.available()];
                        inputStream.read(data, 0, inputStream.available());
                        PKLog.traceError("SatelliteCompressor", "decode src:" + src + " success,dstFile length:" + dstFile.length() + " ,code:" + code);
                        return data;
                    } else {
                        PKLog.traceError("SatelliteCompressor", "decode src:" + src + " fail not generate dstFile ,code:" + code);
                    }
                } catch (Throwable e) {
                    PKLog.traceError("SatelliteCompressor", "decode src:" + src + " error:" + Log.getStackTraceString(e));
                } finally {
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (IOException e) {
                        }
                    }
                    if (dstFile.exists()) {
                        dstFile.delete();
                    }
                }
            }
        }
        return null;
    }
    /**
     * The stream is spilled to a temporary file because decode works on file paths; the temporary
     * file is deleted afterwards whether or not decoding produced data.
     */
    public static byte[] decodeStream(InputStream inputStream) {
        File file = saveToFile(inputStream);
        try {
            if (file != null && file.exists() && file.length() > 0) {
                return decode(file.getAbsolutePath());
            }
        } finally {
            if (file != null && file.exists()) {
                file.delete();
            }
        }
        return null;
    }
    /**
     * Copies the stream in 4096-byte chunks to a new randomly named file in the cache folder. It
     * returns that file, or null for a null stream or an IOException.
     */
    public static File saveToFile(InputStream inputStream) {
        if (inputStream != null) {
            String dstName = FileUtil.toFileName(UUIDUtil.generateUUID() + SUFFIX);
            String dst = KeyBuilder.joinPath(new StringBuilder().append(getCacheDir()), File.separator, dstName);
            File dstFile = new File(dst);
            if (!dstFile.getParentFile().exists()) {
                dstFile.getParentFile().mkdirs();
            }
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(dst);

                byte[] buffer = new byte[4096];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
                return dstFile;
            } catch (IOException e) {
                PKLog.traceError("SatelliteCompressor", "saveToFile:" + dst + " error:" + Log.getStackTraceString(e));
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException ignore) {
                    }
                }
            }
        } else {
            PKLog.traceError("SatelliteCompressor", "saveToFile inputStream  is null");
        }
        return null;
    }
    public static MiuiSatelliteManager getManager() {
        if (satelliteManager == null) {
            // On the main thread the manager is created directly; posting to the main thread and
            // then blocking on it would only wait out the timeout.
            if (isMainThread()) {
                satelliteManager = new MiuiSatelliteManager(Doraemon.getContext());
            } else {
                // the manager is created on the main thread; wait for it at most 5 seconds
                final CountDownLatch latch = new CountDownLatch(1);
                MainThreadHandler.getInstance().post(
                        () -> {
                            try {
                                // Several worker threads may each post a creation before the first
                                // one runs; this check under the class lock ensures only one
                                // manager is made.
                                synchronized (SatelliteCompressor.class) {
                                    if (satelliteManager == null) {
                                        satelliteManager = new MiuiSatelliteManager(Doraemon.getContext());
                                    }
                                }
                            } catch (Exception e) {
                                PKLog.traceError("SatelliteCompressor", "init MiuiSatelliteManager error:" + Log.getStackTraceString(e));
                            } finally {
                                latch.countDown();
                            }
                        }
                );
                try {
                    // If creation fails or takes longer than the wait, the method returns null,
                    // and compress or decode then skip the manager call.
                    latch.await(5000, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                }
            }
        }
        return satelliteManager;
    }
    /**
     * Computed once and then cached in a static field; it is the same image_compress folder that
     * ImageCompressor uses as its default target.
     */
    public static String getCacheDir() {
        if (cacheDir == null) {
            cacheDir = KeyBuilder.joinPath(new StringBuilder().append(FileUtil.getStorageDir(Doraemon.getContext())
                    .getAbsolutePath()), File.separator, "image_compress");
        }
        return cacheDir;
    }

    public static boolean isMainThread() {
        // Compares the current thread's id with the main looper's thread id.
        return Thread.currentThread().getId() == Looper.getMainLooper().getThread().getId();
    }
}
