/*
 * Static helpers for local files and images: parsing path strings, listing directories, copying,
 * moving, deleting, writing streams and text, and telling image types apart by their leading
 * bytes. getImageExtension takes a name suffix when the path contains a dot. Otherwise it reads
 * the first HEADER_SIZE bytes through readFileHeaderFromPath and passes them to
 * getImageTypeFromBytes, which tries the signature checks in a fixed order. moveFile tries a
 * rename first and otherwise uses copyFile, which feeds a FileInputStream through
 * writeStreamToPath into writeStreamToFileWithMode, and then calls deleteFile. checkImageFile runs
 * on its own thread, downsamples images larger than a limit into a file made by getTempFilePath
 * and createCacheFile, and reports either a path or one of the public static error codes to a
 * callback.
 */
package unnamed;

import android.annotation.NonNull;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.laiwang.photokit.bitmaps.BitmapsFactory;
import com.alibaba.selrovel.photokit.utils.ImageUtils;
import com.alibaba.wukong.upload.UploadParams;
import com.alibaba.wukong.upload.UploadResponse;
import com.selrovel.protocol.android.log.TraceLogger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.regex.Pattern;

/**
 * 文件处理工具类
 */
public class FileHelper {

    /**
     * Used as the tag for traces and as the name given to AndTools.newThread in checkImageFile.
     */
    public static final String TAG = "FileUtil";
    /**
     * Not final, so other code can reassign it; checkImageFile and getFailedCode read its current
     * value each time a decode or write failure is reported.
     */
    public static String FAILED_CODE = "0";
    /**
     * Not final either; checkImageFile passes its current value when the file does not exist.
     */
    public static String NOT_FOUND_CODE = "1";
    /**
     * Twelve bytes is the longest prefix any signature check here reads: isWebp needs indexes 0
     * through 11 and the others need fewer, so one header read serves getImageTypeFromBytes for
     * every format.
     */
    public static final int HEADER_SIZE = 12;

    /**
     * 判断文件名是否是gif文件
     *
     * @param fileName 文件名
     */
    public static boolean isGifFileName(String fileName) {
        // Case-sensitive suffix test on the name only: "a.gif" is true, while "a.GIF" is false;
        // the file contents are never read.
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }
        return fileName.endsWith(".gif");
    }

    /**
     * 判断文件是否是jpeg格式
     *
     * @param data 文件的二进制值
     * @return 是否为jpeg格式
     */
    public static boolean isJpeg(byte[] data) {
        // Requires at least four bytes but compares only the first two against fixed marker
        // values.
        return (data != null && data.length >= 4
                && data[0] == (byte) 0xFF && data[1] == (byte) 0xD8);
    }

    /**
     * 判断是否为本地文件路径
     *
     * @param path 文件路径
     * @return true 是本地路径 ，false 不是本地路径
     */
    public static boolean isLocalPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            String s = path.toLowerCase();
            return s.startsWith("file:") || s.startsWith("/");
        } else
            return false;
    }

    /**
     * 判断文件是否是Png图片格式
     *
     * @param data 文件二进制值
     * @return 是否为Png图片格式
     */
    public static boolean isPng(byte[] data) {
        // Needs at least ten bytes and compares the first eight against fixed values; bytes 8 and
        // 9 are not inspected.
        return (data != null && data.length >= 10
                && data[0] == (byte) 0x89 && data[1] == (byte) 'P'
                && data[2] == (byte) 'N' && data[3] == (byte) 'G'
                && data[4] == (byte) 0x0D && data[5] == (byte) 0x0A
                && data[6] == (byte) 0x1A && data[7] == (byte) 0x0A);
    }

    /**
     * 检查路径的正确性
     *
     * @param path 文件目录
     */
    public static boolean isSafePath(String path) {
        if (TextUtils.isEmpty(path)) return false;
        // Splits on "/" and rejects the path only if a whole segment equals "..": "a/../b" fails,
        // while "a/..b" and "a/b.." pass.
        String[] dirs = path.split("/");
        if (dirs != null) {
            for (String s : dirs) {
                if ("..".equals(s)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 判断文件是否是WebP图片格式
     *
     * @param data 文件二进制值
     * @return 是否为WebP图片格式
     */
    public static boolean isWebp(byte[] data) {
        // Compares bytes 0 to 2 and 8 to 11 against fixed values, so whatever sits in bytes 3
        // through 7 does not affect the result.
        return (data != null && data.length >= 12
                && data[0] == (byte) 0x52 && data[1] == (byte) 0x49
                && data[2] == (byte) 0x46
                && data[8] == (byte) 0x57 && data[9] == (byte) 0x45
                && data[10] == (byte) 0x42 && data[11] == (byte) 0x50);
    }

    /**
     * 列出指定目录下的所有文件
     *
     * @param dirPath 目录路径，绝对路径
     * @return (dirPath)目录下所有子文件组成的数组, null 所给路径不是目录 或 发生IO异常
     */
    public static File[] listAllFiles(String dirPath) {
        // An empty filter makes listFilesMatching call listFiles without a filter, so every entry,
        // subdirectories included, is returned.
        return listFilesMatching(dirPath, "");
    }

    /**
     * 列出某个目录下名字与能给定的正则表达式相匹配的所有文件。
     *
     * @param dirPath 指定的目录（绝对路径，不为null）
     * @param filter  用于过滤文件的正则表达式，为空时列出所有文件
     * @return 所有名字与filter相匹配的文件们组成的File[]，null 所给路径不是目录 或 发生IO异常
     */
    public static File[] listFilesMatching(String dirPath, @NonNull String filter) {
        // Null comes back for an empty path, for a path that is not an existing directory, and
        // whenever listFiles itself returns null.
        if (StringUtils.isNullOrEmpty(dirPath)) {
            return null;
        }
        File dir = new File(dirPath);
        if (dir.isDirectory()) {
            // A non-empty filter is compiled into a PatternFilter that must match the whole file
            // name.
            return StringUtils.isNullOrEmpty(filter) ? dir.listFiles() : dir.listFiles(new PatternFilter(filter));
        } else return null;
    }

    /**
     * 列出某个目录下名字与能给定的正则表达式相匹配的所有文件。
     *
     * @param dirPath 指定的目录（绝对路径，不为null）
     * @param filter  用于过滤文件，为null时列出所有文件
     * @return 所有名字与filter相匹配的文件们组成的File[]，null 所给路径不是目录 或 发生IO异常
     */
    public static File[] listFilesMatchingPattern(String dirPath, @NonNull Pattern filter) {
        if (StringUtils.isNullOrEmpty(dirPath)) {
            return null;
        }
        File dir = new File(dirPath);
        if (dir.isDirectory()) {
            // Same rules as listFilesMatching, but with a compiled Pattern; a null Pattern lists
            // every entry.
            return filter == null ? dir.listFiles() : dir.listFiles(new PatternFilter(filter));
        } else return null;

    }

    /**
     * 保证某个文件的父目录存在，如果不存在的话，创建它。
     *
     * @param path 文件的路径
     * @return 父目录存在：true，否则：false
     */
    public static boolean ensureDirectory(String path) {
        // The parent is the text before the last separator, so a bare name such as "a.txt" or a
        // root-level file such as "/a.txt" gives an empty parent and returns false without
        // touching the disk.
        String parent = getParentPath(path);
        if (TextUtils.isEmpty(parent)) {
            return false;
        }
        File f = new File(parent);
        boolean mkdir = false;
        // A parent that exists as a regular file also reaches mkdirs, which then fails and returns
        // false; an existing directory returns true without any call.
        if (!f.exists() || !f.isDirectory()) {
            mkdir = f.mkdirs();
        } else {
            mkdir = true;
        }
        return mkdir;
    }

    /**
     * 移动文件
     */
    public static void moveFile(File from, File to) {
        // Only when renameTo returns false does the method copy the content and then delete the
        // source path.
        if (!from.renameTo(to)) {
            copyFile(from.getAbsolutePath(), to.getAbsolutePath());
            deleteFile(from.getAbsolutePath());
        }
    }

    /**
     * 根据文件路径移动文件。
     *
     * @param sourceFilePath 源文件绝对路径。（不能为空）
     * @param destFilePath   目标文件绝对路径。（不能为空）
     */
    public static void moveFileByPath(String sourceFilePath, String destFilePath) {
        // On an empty path ExceptionHelper3.fail is called, and if that call returns, the method
        // returns without moving anything.
        if (TextUtils.isEmpty(sourceFilePath) || TextUtils.isEmpty(destFilePath)) {
            ExceptionHelper3.fail("Both sourceFilePath and destFilePath cannot be null.");
            return;
        }
        moveFile(new File(sourceFilePath), new File(destFilePath));
    }

    /**
     * 读取文本文件中的内容
     *
     * @param strFilePath 文件路径
     * @param encoding    文件编码格式
     * @return 返回文本文件的内容
     */
    public static StringBuilder readTextFile(String strFilePath, String encoding) {
        // Null is returned when the path is not a regular file, but an existing empty file gives
        // an empty builder.
        File file = new File(strFilePath);
        StringBuilder content = new StringBuilder("");
        //判断文件是否存在
        if (!file.isFile()) {
            return null;
        }
        //按行读取
        BufferedReader reader = null;
        try {
            // An unsupported encoding name surfaces as an IOException from the reader constructor,
            // so it is rethrown wrapped in RuntimeException like any read error.
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), encoding));
            String line = "";
            boolean firstLine = true;
            // Lines are rejoined with "\r\n" whatever the file used, with no trailing separator.
            while ((line = reader.readLine()) != null) {
                //文件当中的换行符，windows、linux、mac分别为\r\n、\n、\r
                if (!firstLine) {
                    content.append("\r\n");
                }
                firstLine = false;
                content.append(line);
            }
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            // The reader, and with it the underlying file stream, is closed whether reading
            // finished or threw.
            FileHelper.closeQuietly(reader);
        }
        return content;
    }

    /**
     * 上传文件
     *
     * @param filePath 文件路径
     * @param listener 上传结果的监听器
     */
    public static void uploadFile(String filePath, ResultListener3<UploadResponse> listener) {
        // An empty path returns before any upload starts, so the listener is not called in that
        // case.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        UploadParams params = new UploadParams();
        params.bucket = null;
        // The local file path itself goes into bizId; bucket stays null.
        params.bizId = filePath;
        // authType is only set when the ONLY_LOGIN_AUTH constant is non-null; otherwise the
        // UploadParams default remains.
        if (UploadParams.AuthType.ONLY_LOGIN_AUTH != null) {
            params.authType = UploadParams.AuthType.ONLY_LOGIN_AUTH;
        }
        params.setV2Enabled(true);
        // The request and the listener are handed together to the UploadDelegate singleton.
        UploadDelegate.getInstance().upload(params, listener);
    }

    /**
     * 通过uri得到path
     *
     * @param context 上下文
     * @param uri     媒体文件uri
     * @return 媒体文件path
     */
    public static String getPathFromUri(Context context, Uri uri) {
        //得到uri对应的path
        if (uri == null || uri.getScheme() == null) {
            return null;
        }
        if (context == null) {
            return null;
        }
        if (uri.getScheme().equals("file")) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.ImageColumns.DATA};
            // Only the DATA column is requested, with no selection and the default order.
            cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor == null) {
                return null;
            }
            // A missing column makes getColumnIndexOrThrow throw IllegalArgumentException, and an
            // empty result makes getString throw once moveToFirst has returned false; both are
            // RuntimeExceptions, caught below so the method returns null.
            int column_index = cursor.getColumnIndexOrThrow
                    (MediaStore.Images.ImageColumns.DATA);
            cursor.moveToFirst();
            String path = cursor.getString(column_index);
            return path;
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed on every path, including the early null return and the caught
            // exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns the text after the last "/". String.split drops trailing empty pieces, so "a/b/"
     * gives "b" (getFileNameFromPath gives "" there), and "/" alone splits to an empty array and
     * yields "".
     */
    public static String getFileName(Context context, String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        String[] splits = filePath.split("/");
        if (splits.length > 0) {
            return splits[splits.length - 1];
        }
        return "";
    }

    /**
     * 将 流写入文件
     */
    public static boolean writeStreamToFile(File desFile, InputStream sourceIS) {
        // Overwrites desFile rather than appending.
        return writeStreamToFileWithMode(desFile, sourceIS, false);
    }

    /**
     * 将 流写入文件 append
     */
    public static boolean writeStreamToFileWithMode(File desFile, InputStream sourceIS, boolean append) {
        OutputStream os = null;
        try {
            // Missing parent directories are created first. The return value is ignored, so a
            // directory that cannot be made surfaces as FileNotFoundException from the
            // FileOutputStream constructor and is rethrown below as RuntimeException.
            ensureDirectory(desFile.getAbsolutePath());
            os = new FileOutputStream(desFile, append);
            //设置输出到文件中的每次写入的字节数
            byte[] buffer = new byte[1024];
            int length;
            //从源文件中读取内容到设置的buffer中
            while ((length = sourceIS.read(buffer)) != -1) {
                //设置写入方式，写入从0~length(已经读取的长度)
                os.write(buffer, 0, length);
            }
            os.flush();
        } catch (FileNotFoundException e) {
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            // Both streams are closed here, including sourceIS, which the caller passed in, so it
            // cannot be read again afterwards.
            FileHelper.closeQuietly(os);
            FileHelper.closeQuietly(sourceIS);
        }
        // Every failure leaves through a RuntimeException, so a normal return is always true.
        return true;
    }

    /**
     * 将 流写入文件
     */
    public static boolean writeStreamToPath(String desFilePath, InputStream sourceIS) {
        // Overwrite mode.
        return writeStreamToPathMode(desFilePath, sourceIS, false);
    }

    /**
     * 将 流写入文件 append
     */
    public static boolean writeStreamToPathMode(String desFilePath, InputStream sourceIS, boolean append) {
        return writeStreamToFileWithMode(desFilePath != null ? new File(desFilePath) : null, sourceIS, append);
    }

    public static boolean writeText(String desFilePath, String text, boolean append) {
        // Empty or null text returns false and neither creates nor truncates the file, even when
        // append is false.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        FileWriter fw = null;
        try {
            // Parent creation is attempted first; if it fails, FileWriter throws an IOException,
            // which becomes a RuntimeException. FileWriter encodes with the platform default
            // charset.
            ensureDirectory(desFilePath);
            fw = new FileWriter(desFilePath, append);
            fw.write(text);
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            closeQuietly(fw);
        }
        return true;
    }

    /**
     * Returns the current value of the mutable NOT_FOUND_CODE field.
     */
    public static String getNotFoundCode() {
        return NOT_FOUND_CODE;
    }

    /**
     * Returns the current value of the mutable FAILED_CODE field.
     */
    public static String getFailedCode() {
        return FAILED_CODE;
    }

    /**
     * 压缩图片，把bitmap写入到输出流中。
     */
    public static void compressBitmap(Bitmap bitmap, ByteArrayOutputStream fileOS, boolean isPNG, float compressQuality) {
        // Delegates unchanged to compressBitmapToStream.
        compressBitmapToStream(bitmap, fileOS, isPNG, compressQuality);

    }

    /**
     * 将字节数组转化为16进制显示
     *
     * @param b 待转化的字节数组
     * @return 16进制的字符串
     */
    public static String bytesToHex(byte[] b) {
        DDStringBuilder sb = new DDStringBuilder();
        // A null or empty array yields null, not an empty string.
        if (b != null && b.length > 0) {
            String stmp = "";
            int ib = 0;
            for (int n = 0; n < b.length; n++) {
                // Masking with 0xff maps a negative byte to 0–255 before formatting, so (byte)
                // 0xFF prints as FF rather than the sign-extended FFFFFFFF.
                ib = b[n] & 0xff;
                stmp = Integer.toHexString(ib).toUpperCase();
                // Single-digit values get a leading 0 to keep two characters per byte: {0x0A,
                // 0xFF} becomes "0AFF".
                if (stmp.length() < 2) {
                    sb.append(0);
                }
                sb.append(stmp);
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * 安静地关闭{@link Closeable}
     *
     * @param closeable 可以关闭的资源，比如文件流
     */
    public static void closeQuietly(Closeable closeable) {
        // A null argument does nothing, and only an IOException from close is swallowed.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // ignore
        }
    }

    public static void compressBitmapToStream(Bitmap bitmap, ByteArrayOutputStream fileOS, boolean isPNG, float compressQuality) {
        if (isPNG) {
            // The float quality is scaled and floored to the 0–100 integer Bitmap.compress
            // expects, so 0.8 gives 80. For PNG the quality has no effect because that format is
            // lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, (int) Math.floor(compressQuality * 100), fileOS);
        } else {
            // Every non-PNG request is encoded as JPEG, whatever the source format was.
            bitmap.compress(Bitmap.CompressFormat.JPEG, (int) Math.floor(compressQuality * 100), fileOS);
        }
    }

    public static void checkImageFile(final String fullPath, final int maxLimit,
                                      final ResultCallback15<String> callback) {
        // A missing path or callback returns at once, with no thread and no callback. Otherwise
        // all the work, including every callback, runs on a newly started thread, so the callback
        // is invoked off the caller's thread.
        if (TextUtils.isEmpty(fullPath) || callback == null) {
            return;
        }

        AndTools.newThread(TAG, 1).start(new Runnable() {

            @Override
            public void run() {
                // A missing file reports NOT_FOUND_CODE; every other failure below reports
                // FAILED_CODE.
                if (!new File(fullPath).exists()) {
                    callback.onException(NOT_FOUND_CODE, null);
                } else {
                    // GIFs are never resized or re-encoded: if the bounds-only decode does not
                    // throw, success is reported with the original path regardless of the image's
                    // dimensions.
                    if ("gif".equals(getImageExtension(fullPath))) {
                        try {
                            BitmapsFactory.Options options = new BitmapsFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapsFactory.decodeFilePath(fullPath, options);
                            callback.onSuccess(fullPath);
                        } catch (Exception e) {
                            TraceUtils.trace("dingtalkbase", TAG,
                                    StringUtils.concat2("checkImageFile gif finally onException e = ", e.getMessage()));
                            callback.onException(FAILED_CODE, null);
                        }
                    } else {
                        Bitmap bitmap = null;
                        ByteArrayOutputStream fileOS = null;
                        try {
                            BitmapsFactory.Options options = new BitmapsFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapsFactory.decodeFilePath(fullPath, options);
                            int bitmapWidth = options.outWidth;
                            int bitmapHeight = options.outHeight;
                            // Images no larger than maxLimit on both sides succeed with the
                            // original path and are not re-encoded.
                            if (bitmapWidth <= maxLimit && bitmapHeight <= maxLimit) {
                                callback.onSuccess(fullPath);
                                return;
                            }
                            // The scale is the larger per-side ratio rounded up to a power of two.
                            // For 3000x2000 with maxLimit 1080, the ratios are ceil(2.78)=3 and
                            // ceil(1.85)=2, so the maximum is 3. Then ceil(log2 3)=2 gives
                            // inSampleSize 4 and a requested size of 750x500.
                            int horScaleRatio = (int) Math.ceil((double) bitmapWidth / maxLimit);
                            int verScaleRatio = (int) Math.ceil((double) bitmapHeight / maxLimit);
                            int maxScaleRatio = Math.max(horScaleRatio, verScaleRatio);
                            int inSampleSize = 1 << (int) Math.ceil(Math.log((double) maxScaleRatio) / Math.log(2));
                            int surgedWidth = options.outWidth / inSampleSize;
                            int surgedHeight = options.outHeight / inSampleSize;
                            options.requestedWidth = surgedWidth;
                            options.requestedHeight = surgedHeight;

                            // The second decode reuses the same options with bounds-only mode
                            // turned off, so pixels are actually produced.
                            options.inJustDecodeBounds = false;
                            bitmap = BitmapsFactory.decodeFilePath(fullPath, options);
                            // 解码结果仍超过maxLimit时，把请求的宽高减半后再解码一次。
                            if (bitmap.getWidth() > maxLimit || bitmap.getHeight() > maxLimit) {
                                options.requestedWidth /= 2;
                                options.requestedHeight /= 2;
                                // The first bitmap is recycled before the smaller re-decode unless
                                // the DoraemonSwitch forbids recycling.
                                if (!DoraemonSwitch.isBitmapRecycleForbidden()) {
                                    bitmap.recycle();
                                }
                                bitmap = BitmapsFactory.decodeFilePath(fullPath, options);
                            }
                            // A null bitmap skips setDensity; compressBitmapToStream then throws
                            // on it, and the inner catch reports FAILED_CODE.
                            if (bitmap != null) {
                                bitmap.setDensity(1);
                            }
                            String type = getImageExtension(fullPath);
                            // PNG output is chosen only for an exact lowercase "png" extension;
                            // everything else, "PNG" included, is encoded as JPEG at quality 80.
                            boolean isPNG = "png".equals(type);
                            // getTempFilePath creates an empty file in the cache's temp
                            // subdirectory, named file plus the current milliseconds plus the
                            // source extension, and may return null.
                            String tempFilePath = getTempFilePath(fullPath);
                            boolean isCompressSuccess;
                            try {
                                // 压缩结果先写入内存中的输出流。
                                fileOS = new ByteArrayOutputStream();
                                // 把bitmap压缩写入到输出流中。
                                compressBitmapToStream(bitmap, fileOS, isPNG, 0.8f);
                                // 把压缩结果写到缓存文件。
                                isCompressSuccess = ImageUtils.writeStreamAtomically(tempFilePath, fileOS);

                                if (isCompressSuccess) {
                                    // On success the callback receives the temp file path rather
                                    // than fullPath; the original file is not modified.
                                    callback.onSuccess(tempFilePath);
                                } else {
                                    callback.onException(FAILED_CODE, null);
                                    return;
                                }

                            } catch (Exception e) {
                                TraceUtils.trace("dingtalkbase", TAG,
                                        StringUtils.concat2("checkImageFile catch onException e = ", e.getMessage()));
                                callback.onException(FAILED_CODE, null);
                            } finally {
                                // The bitmap and buffer are released only after the callback has
                                // run, so the callback gets a path, never the bitmap.
                                if (bitmap != null && !DoraemonSwitch.isBitmapRecycleForbidden()) {
                                    bitmap.recycle();
                                }

                                if (fileOS != null) {
                                    try {
                                        fileOS.close();
                                    } catch (IOException e) {
                                        TraceUtils.trace("dingtalkbase", TAG,
                                                StringUtils.concat2("checkImageFile finally onException e = ", e.getMessage()));
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            // Catching Throwable also turns errors such as OutOfMemoryError from
                            // decoding, and a null bitmap hit in the size check, into FAILED_CODE.
                            TraceUtils.trace("dingtalkbase", TAG,
                                    StringUtils.concat2("checkImageFile not gif catch onException e = ", e.getMessage()));
                            callback.onException(FAILED_CODE, null);
                        }
                    }
                }
            }
        });
    }

    public static boolean copyFile(String fromPath, String toPath) {
        java.io.InputStream is;
        try {
            is = new FileInputStream(fromPath);
        } catch (FileNotFoundException e) {
            // A missing source goes to ExceptionUtils2.throwAsRuntime, and false is returned only
            // if that call returns.
            ExceptionUtils2.throwAsRuntime("FileNotFoundException occurred. ", e);
            return false;
        }
        // 将输入流复制到指定目标文件。
        FileHelper.writeStreamToPath(toPath, is);
        // writeStreamToPath either completes or throws, and it closes the input stream, so
        // reaching this line means the copy finished.
        return true;
    }

    public static File createCacheFile(Context context, String cacheDirName, String namePrefix, String ext) {
        // Null is returned for a null context or when the cache subdirectory cannot be created.
        if (context == null) {
            return null;
        }
        // A null directory name becomes "", which places the file directly in the cache directory.
        if (cacheDirName == null) {
            cacheDirName = "";
        }
        String path = context.getCacheDir().getAbsolutePath();
        File cacheDir = null;
        if (!TextUtils.isEmpty(path)) {
            cacheDir = new File(path, cacheDirName);
            if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
                cacheDir = null;
            }
        }
        if (cacheDir == null || !cacheDir.exists()) {
            return null;
        }
        // The name is namePrefix plus the current time in milliseconds, with "." and ext added
        // when ext is non-empty: prefix "file" and ext "jpg" give file<millis>.jpg. Two calls in
        // the same millisecond with the same arguments resolve to the same file.
        String fileName = TextUtils.isEmpty(ext) ? StringUtils.concat2(namePrefix, String.valueOf(System.currentTimeMillis())) :
                StringUtils.concat2(namePrefix, String.valueOf(System.currentTimeMillis()), ".", ext);
        File file = new File(cacheDir, fileName);
        // An existing file is returned as it is, without being emptied. A failed createNewFile is
        // only traced and the File is still returned, possibly not existing, so callers check
        // exists() as getTempFilePath does.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                TraceUtils.trace("dingtalkbase", TAG,
                        StringUtils.concat2("createFile IOException e = ", e.getMessage()));
            }
        }
        return file;
    }

    /**
     * 获取临时文件的路径，文件位于缓存目录的temp子目录下，名为 file+时间戳.原文件后缀
     *
     * @param originalPathFile 文件路径
     * @return 临时文件的路径
     */
    public static String getTempFilePath(String originalPathFile) {
        if (TextUtils.isEmpty(originalPathFile)) {
            return null;
        }
        // Despite its name this variable holds the file name, and getExtension takes its suffix:
        // "/a/b.jpg" leads to a temp file ending in ".jpg", and a name without a dot gives a temp
        // file with no extension.
        String ext = getFileNameFromPath(originalPathFile);
        // The application context comes from ServiceLocator3; files go into the "temp"
        // subdirectory of the app cache with the prefix "file".
        File cachedFile = createCacheFile(ServiceLocator3.getInstance().getApplication(), "temp", "file", getExtension(ext));
        String path = null;
        if (cachedFile != null && cachedFile.exists()) {
            path = cachedFile.getAbsolutePath();
        }
        return path;
    }

    /**
     * 删除指定路径的文件，目录会被递归删除。
     *
     * @param path 指定的文件路径。
     * @return 删除成功：true，否则：false
     */
    public static boolean deleteFile(String path) {
        // Empty paths and paths that do not exist count as already deleted and return true.
        if (StringUtils.isNullOrEmpty(path)) {
            return true;
        }

        File file = new File(path);
        if (!file.exists()) {
            return true;
        }

        if (file.isFile()) {
            return file.delete();
        }

        // Something that exists but is neither a regular file nor a directory is left alone and
        // reported as false.
        if (!file.isDirectory()) {
            return false;
        }

        File[] children = file.listFiles();
        if (children == null) {
            return false;
        }
        // Child results are not checked; if any child survives, the final delete of the non-empty
        // directory fails and the method returns false. Subdirectories are emptied depth-first by
        // the recursive call.
        for (File f : children) {
            if (f.isFile()) {
                f.delete();
            } else if (f.isDirectory()) {
                deleteFile(f.getAbsolutePath());
            }
        }
        return file.delete();
    }

    public static void fastCopy(String srcFilePath, String dstFilePath) throws IOException {
        if (TextUtils.isEmpty(srcFilePath) || TextUtils.isEmpty(dstFilePath)) {
            // Outside running mode 1, an empty path is only traced and the method returns
            // normally; tryFastCopy checks for it itself. In mode 1, Preconditions2.fail is called.
            if (Doraemon.getRunningMode() != 1) {
                TraceUtils.trace(TAG, "fastCopy", "src or dst File path is invalid");
                return;
            }
            Preconditions2.fail("srcFilePath or dstFilePath is invalid");
            return;
        }

        FileChannel srcChannel = null;
        FileChannel dstChannel = null;
        try {
            // The destination is opened in "rw" mode, which creates the file if missing, but its
            // parent directory must already exist or a FileNotFoundException is thrown.
            RandomAccessFile file = new RandomAccessFile(srcFilePath, "r");
            srcChannel = file.getChannel();
            RandomAccessFile file1 = new RandomAccessFile(dstFilePath, "rw");
            dstChannel = file1.getChannel();
            // transferFrom writes the source's length starting at position 0 of the destination;
            // setLength then cuts off any bytes a previously longer destination had beyond that
            // length.
            dstChannel.transferFrom(srcChannel, 0, file.length());
            file1.setLength(file.length());
        } catch (IOException e) {
            // The failure is traced with its stack trace and rethrown unchanged, while finally
            // still closes both channels.
            TraceUtils.trace(TAG, "fastCopy", Log.getStackTraceString(e));
            throw e;
        } finally {
            closeQuietly(srcChannel);
            closeQuietly(dstChannel);
        }
    }

    public static boolean tryFastCopy(String srcFilePath, String dstFilePath) {
        // Checking empty paths here keeps fastCopy's mode-dependent handling out of the way, so
        // empty input always gives false.
        if (TextUtils.isEmpty(srcFilePath) || TextUtils.isEmpty(dstFilePath)) {
            return false;
        }
        try {
            fastCopy(srcFilePath, dstFilePath);
        } catch (IllegalArgumentException | IOException e) {
            // IllegalArgumentException and every IOException become false; other runtime
            // exceptions still propagate.
            return false;
        }
        return true;
    }

    public static long getFileCount(String dir) {
        // -1 separates an empty, unlistable or non-directory path from an empty directory, which
        // gives 0; subdirectories count as entries and are not descended into.
        File[] files = listFilesMatching(dir, "");
        if (files == null) {
            return -1;
        }
        return files.length;
    }

    public static byte[] readFileHeader(InputStream is) {
        byte[] headerByte = null;
        if (is != null) {
            headerByte = new byte[HEADER_SIZE];
            try {
                // One read call may fill fewer than HEADER_SIZE bytes, leaving the other slots
                // zero, and after an exception the array is still returned rather than null.
                is.read(headerByte, 0, HEADER_SIZE);
            } catch (FileNotFoundException e) {
                TraceLogger.errorWithThrowable("FileUtils getFileHeader FileNotFoundException", e);
            } catch (Exception e) {
                TraceLogger.errorWithThrowable("FileUtils getFileHeader Exception", e);
            } finally {
                // The stream is closed even though the caller passed it in, so
                // getImageTypeFromStream also closes its argument.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {

                    }
                }
            }
        }
        return headerByte;
    }

    /**
     * 根据全路径文件读取文件头
     *
     * @param path 文件全路径
     * @return 文件头的字节，path为空时返回null
     */
    public static byte[] readFileHeaderFromPath(String path) {
        byte[] headerByte = null;
        // Only an empty path gives null; a missing or unreadable file is logged and still yields a
        // 12-byte array.
        if (!TextUtils.isEmpty(path)) {
            headerByte = new byte[HEADER_SIZE];
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(path);
                fis.read(headerByte, 0, HEADER_SIZE);
            } catch (FileNotFoundException e) {
                TraceLogger.errorWithThrowable("FileUtils getFileHeader FileNotFoundException", e);
            } catch (Exception e) {
                TraceLogger.errorWithThrowable("FileUtils getFileHeader Exception", e);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {

                    }
                }
            }
        }

        return headerByte;
    }

    /**
     * 获取文件名
     */
    public static String getFileNameFromPath(String fullPath) {
        // Empty input is returned as it is, and a path with no separator is treated as a name
        // already. "a/b.jpg" gives "b.jpg", and "a/b/" gives "".
        if (TextUtils.isEmpty(fullPath)) {
            return fullPath;
        }
        int index = fullPath.lastIndexOf(File.separator);
        if (index == -1) {
            return fullPath;
        }
        return fullPath.substring(index + 1);
    }

    /**
     * 提取文件名
     *
     * @param fileFullPath 完整文件路径
     * @return 文件名, null 如果给定的参数无效 ; "" 如果给定的参数中不包含"/"
     */
    public static String extractFileName(String fileFullPath) {
        if (TextUtils.isEmpty(fileFullPath)) {
            return null;
        }
        int index = fileFullPath.lastIndexOf(File.separator);
        // A name with no separator, such as "photo.jpg", gives "" here, whereas
        // getFileNameFromPath returns it unchanged; a trailing separator also gives "".
        if (index < 0 || index + 1 >= fileFullPath.length()) {
            return "";
        } else {
            return fileFullPath.substring(index + 1);
        }
    }

    public static String getImageTypeFromStream(InputStream stream) {
        if (stream == null) {
            return null;
        }
        // readFileHeader closes the stream after reading its first bytes.
        return getImageTypeFromBytes(readFileHeader(stream));
    }

    public static String getImageExtension(String path) {
        if (path == null) {
            return null;
        }
        // 以 . 作为识别标志，则直接通过文件名拿后缀，如果不包含.，则通过读取文件头判断
        if (path.contains(".")) {
            // The dot test looks at the whole path, so "/x.dir/photo" takes this branch, gets null
            // from getExtension for "photo", and never reads the file header.
            return getExtension(getFileNameFromPath(path));
        } else {
            // Only paths without any dot reach the header read; a header that matches no signature
            // gives null.
            return getImageTypeFromBytes(readFileHeaderFromPath(path));
        }
    }

    /**
     * 获取父目录
     */
    public static String getParentPath(String fullPath) {
        if (TextUtils.isEmpty(fullPath)) {
            return fullPath;
        }

        // Everything before the last separator: "/a/b.txt" gives "/a", "/b.txt" gives "", and a
        // path with no separator also gives "".
        int index = fullPath.lastIndexOf(File.separator);
        if (index == -1) {
            return "";
        }
        return fullPath.substring(0, index);
    }

    /**
     * 去除后缀
     */
    public static String removeExtension(String fullPath) {
        String extension = fullPath;
        if (!TextUtils.isEmpty(extension)) {
            // The last dot anywhere in the string is used, so "a.b.jpg" becomes "a.b" and
            // "/dir.v2/file" becomes "/dir", while a trailing dot as in "name." leaves the input
            // unchanged.
            int index = extension.lastIndexOf(".");
            if (index >= 0 && index + 1 < extension.length()) {
                extension = extension.substring(0, index);
            }
        }

        return extension;
    }

    /**
     * 获取某一个文件名的后缀，如：1.jpg，返回的是jpg
     *
     * @param fileName 完整的文件名
     * @return 后缀, null 如果给定的参数 不含有 "."或者无效
     */
    public static String getExtension(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            // The last dot wins, so "archive.tar.gz" gives "gz" and "name." gives null. Case is
            // kept, so "A.PNG" gives "PNG".
            int index = fileName.lastIndexOf(".");
            if (index >= 0 && index + 1 < fileName.length()) {
                return fileName.substring(index + 1);
            }
        }
        return null;
    }

    /**
     * 从文件字节流判断文件类型
     */
    public static String getImageTypeFromBytes(byte[] typeBytes) {
        // The checks run in this order and the first match wins; a null array or no match gives
        // null. HEADER_SIZE bytes are enough for every check.
        if (typeBytes != null) {
            if (isJpeg(typeBytes)) {
                return "jpg";
            } else if (isWebp(typeBytes)) {
                return "webp";
            } else if (isGif(typeBytes)) {
                return "gif";
            } else if (isBmp(typeBytes)) {
                return "bmp";
            } else if (isPng(typeBytes)) {
                return "png";
            }
        }
        return null;
    }

    public static boolean isBmp(byte[] data) {
        // Only two leading bytes and a length of two are required.
        return (data != null && data.length >= 2
                && data[0] == (byte) 0x42 // B
                && data[1] == (byte) 0x4D); // M
    }

    /**
     * 判断Gif图片格式
     *
     * @param data 图片的二进制值
     */
    public static boolean isGif(byte[] data) {
        // Requires six bytes; the fifth may take either of two values, and the others must match
        // exactly.
        return (data != null && data.length >= 6
                && data[0] == (byte) 0x47 && data[1] == (byte) 0x49
                && data[2] == (byte) 0x46 && data[3] == (byte) 0x38
                && (data[4] == (byte) 0x37 || data[4] == (byte) 0x39)
                && data[5] == (byte) 0x61);
    }

    /**
     * FilenameFilter whose pattern must match the entire file name; a null pattern accepts every
     * file.
     */
    public static class PatternFilter implements FilenameFilter {

        /**
         * Public and mutable; it stays null after a failed compile.
         */
        public Pattern pattern;

        public PatternFilter(String regEx) {
            try {
                // A syntax error is printed and traced rather than thrown, which leaves pattern
                // null so the filter then accepts every name.
                pattern = Pattern.compile(regEx);
            } catch (Exception ex) {
                ex.printStackTrace();
                TraceUtils.trace("dingtalkbase", "FileUtil", Log.getStackTraceString(ex));
            }
        }

        public PatternFilter(Pattern pattern) {
            this.pattern = pattern;
        }

        @Override
        public boolean accept(File dir, String filename) {
            // Uses matches(), not find(), so the expression must cover the whole name: ".*\\.png"
            // accepts "a.png", but "png" on its own does not.
            return pattern != null ? pattern.matcher(filename).matches() : true;
        }
    }

}
