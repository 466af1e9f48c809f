/*
 * Static helpers for local files and paths: making parent directories, moving, copying and
 * deleting files, reading and writing text and streams, taking paths and extensions apart, telling
 * image formats from their leading bytes, and listing a directory through a regex filter. Most
 * writes go through writeStreamAppend, which calls createParentDirs first and closes both streams
 * at the end. copyFile reuses it, and moveFile falls back to copy-then-delete when a rename fails.
 * Format detection reads a HEADER_LENGTH-byte header from a stream or a file and hands it to
 * detectImageExtension, which tries each format check in a fixed order. I/O failures in the read
 * and write helpers mostly surface as RuntimeException, while the header readers only log them.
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

import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.doraemon.utils.StringUtils;
import com.alibaba.wukong.upload.UploadParams;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtil2 {

    public static final String TAG = "FileUtil";
    public static String FLAG_OFF = "0";
    public static String FLAG_ON = "1";

    /**
     * Twelve bytes covers the longest signature checked here, since isWebp looks at indexes up to
     * 11.
     */
    public static final int HEADER_LENGTH = 12;

    /**
     * Accepts a name only when the whole name matches the pattern, because matches() is used
     * rather than find(): "a.*" takes "abc" but not "xabc". A regex that fails to compile is
     * logged and leaves pattern null, and a null pattern accepts every name.
     */
    public static class RegexFilenameFilter implements FilenameFilter {
        public Pattern pattern;

        public RegexFilenameFilter(String regex) {
            try {
                this.pattern = Pattern.compile(regex);
            } catch (Exception e) {
                DDLog.logThrowable(TAG, e);
                DDLog.error(TAG, e.getStackTrace().toString());
            }
        }

        public RegexFilenameFilter(Pattern pattern) {
            this.pattern = pattern;
        }

        @Override
        public boolean accept(File dir, String name) {
            if (pattern != null) {
                Matcher m = pattern.matcher(name);
                return m.matches();
            }
            return true;
        }
    }

    // =================== create / move ======================

    /**
     * 创建一个文件的父目录
     *
     * @param fullFilePathWithFileName 带文件名的全路径
     * @return 父目录是否创建成功
     */
    public static boolean createParentDirs(String fullFilePathWithFileName) {
        // getParentDir gives "" for a bare name with no separator, so such a path returns false
        // without touching the disk. For example, "/sdcard/a/b.txt" gives "/sdcard/a".
        String parentDirStr = getParentDir(fullFilePathWithFileName);
        if (TextUtils.isEmpty(parentDirStr)) {
            return false;
        }
        File parent = new File(parentDirStr);
        // An existing directory counts as success here, because mkdirs returns false when nothing
        // new had to be created.
        if (parent.exists() && parent.isDirectory()) {
            return true;
        }

        return parent.mkdirs();
    }

    public static void moveFile(File srcFile, File dstFile) {
        // When renameTo fails, the file is copied and the source deleted. If copyFile throws,
        // deleteFile is never reached, so the source stays in place.
        boolean result = srcFile.renameTo(dstFile);

        if (!result) {
            copyFile(srcFile.getAbsolutePath(), dstFile.getAbsolutePath());
            deleteFile(srcFile.getAbsolutePath());
        }
    }

    /**
     * 移动文件
     *
     * @param srcFilePath 源文件路径
     * @param dstFilePath 目标路径
     */
    public static void moveFilePath(String srcFilePath, String dstFilePath) {
        // Empty or null paths are handed to Preconditions2.fail and never reach moveFile.
        if (TextUtils.isEmpty(srcFilePath) || TextUtils.isEmpty(dstFilePath)) {
            Preconditions2.fail("Both sourceFilePath and destFilePath cannot be null.");
            return;
        }

        File srcFile = new File(srcFilePath);
        File dstFile = new File(dstFilePath);

        moveFile(srcFile, dstFile);
    }

    // =================== read / write ======================

    public static StringBuilder readTextFile(String filePath, String charset) {
        File textFile = new File(filePath);
        StringBuilder sb = new StringBuilder("");
        // Returns null for a path that is not an existing regular file, directories included. An
        // existing empty file gives an empty builder, not null.
        if (!textFile.isFile()) {
            return null;
        }

        BufferedReader reader = null;

        try {
            // An unknown charset name raises UnsupportedEncodingException, which is an
            // IOException, so it also surfaces as the RuntimeException below.
            reader = new BufferedReader(new InputStreamReader(
                    new FileInputStream(textFile), charset));

            String line = null;
            boolean firstLine = true;
            while ((line = reader.readLine()) != null) {
                // A separator goes before every line but the first, and no trailing newline is
                // kept. For example, "\nA\nB\n" reads back as "\r\nA\r\nB".
                if (!firstLine) {
                    sb.append("\r\n");
                }
                firstLine = false;
                sb.append(line);
            }
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            closeQuietly(reader);
        }

        return sb;
    }

    /**
     * The path becomes bizId and the remote name is fixed to "conf". The outcome comes back only
     * through the listener passed to UploadDelegate, never as a return value. An empty path
     * returns before any parameters are built.
     */
    public static void uploadConfigFile(String filePath, ResultListener3 uploadLogListener) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        UploadParams uploadParams = new UploadParams();
        uploadParams.bucket = null;
        uploadParams.bizId = filePath;

        if (UploadParams.AuthType.ONLY_LOGIN_AUTH != null) {
            uploadParams.authType = UploadParams.AuthType.ONLY_LOGIN_AUTH;
        }
        uploadParams.setV2Enabled(true);

        uploadParams.remoteName = "conf";

        UploadDelegate.getInstance().upload(uploadParams, uploadLogListener);
    }

    /**
     * 根据URI返回文件的绝对路径
     *
     * @param uri     文件资源标示符
     * @return Null表示不存在指定文件或在不支持的文件URI格式
     */
    public static String getPathFromUri(Context context, final Uri uri) {
        if (null == uri || uri.getScheme() == null || context == null) {
            return null;
        }

        // Only the "file" scheme is answered directly from the URI's path. Every other scheme is
        // queried through the content resolver for the media DATA column.
        if (uri.getScheme().equals("file")) {
            return uri.getPath();
        } else {
            Cursor cursor = null;

            try {
                String[] proj = {MediaStore.Images.Media.DATA};
                cursor = context.getContentResolver()
                        .query(uri, proj, null, null, null);
                if (null == cursor) {
                    return null;
                }

                int column_index = cursor
                        .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // If the cursor has no rows, getString throws CursorIndexOutOfBoundsException, a
                // RuntimeException, which the catch below turns into a null result.
                cursor.moveToFirst();

                return cursor.getString(column_index);
            } catch (RuntimeException e) {
                // A missing DATA column from getColumnIndexOrThrow, or a query that throws, also
                // lands here. After logging, the method falls through to return null, and finally
                // still closes the cursor.
                DDLog.logThrowable(TAG, e);
            } finally {
                if (null != cursor) {
                    cursor.close();
                }
            }

            return null;
        }
    }

    public static String getFileNameFromUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        String[] seg = url.split("/");
        int segLength = seg.length;
        return segLength > 0 ? seg[segLength - 1] : "";
    }


    /**
     * 将流存储到目标路径
     *
     * @param dstFile   目标文件
     * @param fromInput 输入流
     */
    public static boolean writeStream(File dstFile, InputStream fromInput) {
        return writeStreamAppend(dstFile, fromInput, false);
    }

    /**
     * Copies in 1 KB chunks until read returns -1 and flushes once at the end. Both streams are
     * closed in finally, so callers must not reuse fromInput afterwards. The method returns true
     * or throws and never returns false. A null dstFile throws NullPointerException inside the
     * try, so fromInput is still closed.
     */
    public static boolean writeStreamAppend(File dstFile, InputStream fromInput, boolean append) {
        OutputStream out = null;
        try {
            // A parent that could not be created shows up as FileNotFoundException from the
            // FileOutputStream constructor on the next line.
            createParentDirs(dstFile.getAbsolutePath());
            out = new FileOutputStream(dstFile, append);
            byte[] buffer = new byte[1024];
            int length = 0;
            while ((length = fromInput.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            out.flush();
            return true;
        } catch (FileNotFoundException e) {
            throw new RuntimeException("FileNotFoundException occurred. ", e);
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            closeQuietly(out);
            closeQuietly(fromInput);
        }
    }

    /**
     * 将流存储到目标路径
     *
     * @param dstFilePath 目标路径
     * @param fromInput   输入流
     */
    public static boolean writeStreamToPath(String dstFilePath, InputStream fromInput) {
        return writeStreamToPathAppend(dstFilePath, fromInput, false);
    }

    public static boolean writeStreamToPathAppend(String dstFilePath, InputStream fromInput, boolean append) {
        File dstFile = null;
        // A null path is passed on as a null File, which writeStreamAppend meets at
        // dstFile.getAbsolutePath().
        if (dstFilePath != null) {
            dstFile = new File(dstFilePath);
        }

        return writeStreamAppend(dstFile, fromInput, append);
    }

    /**
     * 写Text文件
     *
     * @param text     写入的内容
     * @param fullPath 写入文件的位置，相对于文件路径
     * @param append   是否在原文件后面添加
     */
    public static boolean writeText(String fullPath, final String text,
                                    final boolean append) {
        // Null or empty text returns false before any file is opened. No empty file is created,
        // and an existing file is not truncated even when append is false.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        FileWriter writer = null;
        try {
            createParentDirs(fullPath);
            // FileWriter encodes with the platform default charset. Unlike readTextFile, no
            // charset can be chosen here.
            writer = new FileWriter(fullPath, append);
            writer.write(text);
            return true;
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            closeQuietly(writer);
        }
    }

    /**
     * 把二进制数据转化成16进制
     */
    public static String bytesToHex(byte[] data) {
        // Each byte is masked to 0..255 before formatting, so negative bytes do not sign-extend,
        // and a single hex digit gets a leading zero. For example, {0x0A, (byte) 0xFF} gives
        // "0AFF". Null or empty input returns null, not "".
        final DDStringBuilder builder = new DDStringBuilder();

        if (null == data || data.length <= 0) {
            return null;
        }

        for (int i = 0; i < data.length; i++) {
            String h = Integer.toHexString(0xFF & data[i]).toUpperCase();
            if (h.length() < 2) {
                builder.append(0);
            }
            builder.append(h);
        }

        return builder.toString();
    }

    /**
     * 安静关闭
     *
     * @param closeable 可关闭的流
     */
    public static void closeQuietly(Closeable closeable) {
        // Only IOException is swallowed. A RuntimeException thrown by close still propagates.
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            // ignore
        }
    }

    /**
     * 将Bitmap按照指定的质量压缩到byte数组中
     *
     * @param bmp     源Bitmap
     * @param baos    按照指定的质量压缩到byte数组中
     * @param isPng   是否采用png格式
     * @param quality 照指定的质量压缩 （0〜1）
     */
    public static void compressBitmap(Bitmap bmp, ByteArrayOutputStream baos, boolean isPng,
                                      float quality) {
        if (isPng) {
            // quality is scaled to 0..100 and floored, so 0.75 becomes 75. PNG compression is
            // lossless, and Android ignores the quality value for it.
            bmp.compress(Bitmap.CompressFormat.PNG, (int) Math.floor(quality * 100), baos);
        } else {
            bmp.compress(Bitmap.CompressFormat.JPEG, (int) Math.floor(quality * 100),
                    baos);
        }
    }

    /**
     * 复制文件
     *
     * @param srcFileName 源文件地址
     * @param dstFileName 目标文件地址
     */
    public static boolean copyFile(String srcFileName, String dstFileName) {
        InputStream srcInput = null;
        try {
            // writeStreamToPath closes srcInput whether the copy succeeds or throws. A missing
            // source is handed to ExceptionUtils2.throwAsRuntime before any destination is opened.
            srcInput = new FileInputStream(srcFileName);
        } catch (FileNotFoundException e) {
            ExceptionUtils2.throwAsRuntime("FileNotFoundException occurred. ", e);
            return false;
        }
        return writeStreamToPath(dstFileName, srcInput);
    }

    /**
     * 删除文件
     *
     * @param filePath 要删除的文件路径
     */
    public static boolean deleteFile(String filePath) {
        // Blank and nonexistent paths both report true, so "already gone" counts as deleted.
        if (StringUtils.isBlank(filePath)) {
            return true;
        }
        File entry = new File(filePath);
        if (!entry.exists()) {
            return true;
        }

        if (entry.isFile()) {
            return entry.delete();
        } else if (entry.isDirectory()) {
            // A directory is emptied depth-first: files are deleted directly, subdirectories by
            // recursion, and then the directory itself. The result comes only from that final
            // delete, which fails if anything is left inside. A null from listFiles, such as on an
            // I/O error, is treated as an empty directory.
            File[] files = entry.listFiles();
            for (File file : files != null ? files : new File[0]) {
                if (file.isFile()) {
                    file.delete();
                } else if (file.isDirectory()) {
                    deleteFile(file.getAbsolutePath());
                }
            }
            return entry.delete();
        }
        // Reached only when the entry exists but is neither a regular file nor a directory.
        return false;
    }

    /**
     * IOException, 底层面文件操作不一致的时候抛出
     */
    public static void fastCopy(final String srcFilePath, final String dstFilePath) throws IOException {
        if (TextUtils.isEmpty(srcFilePath) || TextUtils.isEmpty(dstFilePath)) {
            // With an empty path, running mode 1 goes to DevAssert.fail and any other mode logs an
            // error. In both branches the method returns without opening any file.
            if (com.alibaba.doraemon.Doraemon.getRunningMode() == 1) {
                DevAssert.fail("srcFilePath or dstFilePath is invalid");
                return;
            } else {
                DDLog.error("fastCopy", "src or dst File path is invalid");
                return;
            }

        }
        RandomAccessFile srcRaf = null;
        FileChannel inChannel = null;
        RandomAccessFile dstRaf = null;
        FileChannel outChannel = null;
        try {
            srcRaf = new RandomAccessFile(srcFilePath, "r");
            dstRaf = new RandomAccessFile(dstFilePath, "rw");
            inChannel = srcRaf.getChannel();
            outChannel = dstRaf.getChannel();
            // Writes starting at offset 0, up to the source length. Opening with "rw" creates a
            // missing destination, and an existing one is then cut to the source length, so no
            // bytes past it stay in place.
            outChannel.transferFrom(inChannel, 0, srcRaf.length());
            dstRaf.setLength(srcRaf.length());
        } catch (IOException e) {
            // The IOException is logged and rethrown unchanged, so callers see the original
            // exception type and cause.
            DDLog.error("fastCopy", Log.getStackTraceString(e));
            throw e;
        } finally {
            closeQuietly(inChannel);
            closeQuietly(outChannel);
            closeQuietly(srcRaf);
            closeQuietly(dstRaf);
        }
    }

    /**
     * Turns fastCopy's failures into false. Empty paths return false here, before fastCopy's own
     * empty-path branch can run. Exceptions other than the two caught types still propagate.
     */
    public static boolean tryFastCopy(final String src, final String dst) {
        if (TextUtils.isEmpty(src) || TextUtils.isEmpty(dst)) {
            return false;
        }
        try {
            fastCopy(src, dst);
        } catch (IllegalArgumentException | IOException e) {
            return false;
        }
        return true;
    }

    public static long getFileCount(String path) {
        // An empty regex disables filtering, so every direct child is counted, files and
        // subdirectories alike, with no recursion. -1 means the path is blank, is not a directory,
        // or could not be listed, so an empty directory gives 0.
        File[] files = listFilesMatching(path, "");
        if (files == null) {
            return -1;
        }

        return files.length;
    }

    public static byte[] readStreamHeader(InputStream is) {
        // Makes a single read call for up to twelve bytes, which may fill fewer. Unfilled bytes
        // keep their initial zero, and errors are only logged. A non-null stream always yields a
        // twelve-byte array, and the stream is always closed afterwards.
        if (is != null) {
            byte[] header = new byte[HEADER_LENGTH];
            try {
                is.read(header, 0, HEADER_LENGTH);
            } catch (FileNotFoundException fne) {
                TraceLogger.errorWithThrowable("FileUtils getFileHeader FileNotFoundException", fne);
            } catch (Exception ex) {
                TraceLogger.errorWithThrowable("FileUtils getFileHeader Exception", ex);
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        // ignore
                    }
                }
            }
            return header;
        } else {
            return null;
        }
    }

    /**
     * 读取文件中的头部分
     */
    public static byte[] readFileHeader(String filePath) {
        // Same contract as readStreamHeader, except that the method opens the file itself. A
        // missing file is logged and still yields a twelve-byte array. Only null or empty paths
        // return null.
        if (!TextUtils.isEmpty(filePath)) {
            byte[] header = new byte[HEADER_LENGTH];
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(filePath);
                fis.read(header, 0, HEADER_LENGTH);
            } catch (FileNotFoundException fne) {
                TraceLogger.errorWithThrowable("FileUtils getFileHeader FileNotFoundException", fne);
            } catch (Exception ex) {
                TraceLogger.errorWithThrowable("FileUtils getFileHeader Exception", ex);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        //ignore
                    }
                }
            }
            return header;
        } else {
            return null;
        }
    }

    /**
     * 返回文件路径后半段
     */
    public static String getLastPathSegment(String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        // Splits on the platform separator, which is '/' on Android. "/sdcard/a.jpg" gives
        // "a.jpg", a trailing separator gives "", and a path without one comes back whole.
        int index = path.lastIndexOf(File.separator);
        if (index == -1) {
            return path;
        }
        return path.substring(index + 1);
    }

    /**
     * 获取文件名，没有文件名时会返回空字符串，也可能返回null
     */
    public static String getBaseName(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Unlike getLastPathSegment, a name with no separator gives "" here, so "a.jpg" gives "".
        // Empty input returns null.
        int index = path.lastIndexOf(File.separator);
        if (index < 0 || index + 1 >= path.length()) {
            return "";
        }
        return path.substring(index + 1);
    }

    /**
     * 根据输入流鉴别文件格式，此方法会破坏输入流，注意使用InputStream
     */
    public static String getImageExtensionFromStream(InputStream is) {
        if (is == null) {
            return null;
        }
        return detectImageExtension(readStreamHeader(is));
    }

    /**
     * 获取文件实际的扩展名
     *
     * @param path 全路径或者文件名
     */
    public static String getImageExtensionFromPath(String path) {
        if (path == null) {
            return null;
        }
        // A dot anywhere in the path selects the name-based route, even a dot in a directory name.
        // "/a.b/photo" takes the last segment "photo", which has no dot, so null comes back
        // without the file being read. Only a path with no dot at all is opened and sniffed.
        if (path.contains(".")) { // path
            return getExtension(FileUtil2.getLastPathSegment(path));
        } else {
            return detectImageExtension(readFileHeader(path));
        }
    }

    /**
     * 返回文件路径的父路径
     * <p/>
     * 例如： /sdcard/a.jpg 返回：/sdcard
     */
    public static String getParentDir(String fullPath) {
        if (TextUtils.isEmpty(fullPath)) {
            return fullPath;
        }
        // A root-level "/a.jpg" has index 0 and gives "", the same as a bare name. As a result,
        // createParentDirs returns false for it.
        int index = fullPath.lastIndexOf(File.separator);
        // 没有File.separator，说明是相对路径，直接返回父路径为空字符串，
        if (index == -1) {
            return "";
        }
        return fullPath.substring(0, index);
    }

    /**
     * 返回去扩展名的文件路径
     */
    public static String removeExtension(String fullPath) {
        String file = fullPath;
        if (!TextUtils.isEmpty(fullPath)) {
            // The last dot is searched across the whole path, and a trailing dot is kept. "a."
            // stays "a.", while "dir.v2/file" becomes "dir".
            int index = fullPath.lastIndexOf(".");
            if (index >= 0 && index + 1 < fullPath.length()) {
                file = fullPath.substring(0, index);
            }
        }
        return file;
    }

    /**
     * 获取文件扩展名，没有时返回null
     *
     * @param filePathOrName 文件路径或文件名都可以
     */
    public static String getExtension(String filePathOrName) {
        if (!TextUtils.isEmpty(filePathOrName)) {
            // Returns the text after the last dot, without the dot and with its case kept.
            // "a.tar.gz" gives "gz", while "a." and "." give null.
            int index = filePathOrName.lastIndexOf(".");
            if (index >= 0 && index + 1 < filePathOrName.length()) {
                return filePathOrName.substring(index + 1);
            }
        }
        return null;
    }

    /**
     * 识别图片的格式
     */
    public static String detectImageExtension(byte[] header) {
        // The first match wins, tried in the order JPEG, WebP, GIF, BMP, PNG. Each check tests a
        // different first byte, so at most one can match any header.
        if (header != null) {
            if (isJpeg(header)) {
                return "jpg";
            } else if (isWebp(header)) {
                return "webp";
            } else if (FileUtil2.isGif(header)) {
                return "gif";
            } else if (isBmp(header)) {
                return "bmp";
            } else if (isPng(header)) {
                return "png";
            }
        }
        return null;
    }

    public static boolean isBmp(byte[] header) {
        if (header != null
                && header.length >= 2
                && (header[0] == 'B')
                && (header[1] == 'M')) {
            return true;
        }
        return false;
    }

    /**
     * Byte 4 may be either '7' or '9', so both GIF version markers are accepted.
     */
    public static boolean isGif(byte[] header) {
        if (header != null
                && header.length >= 6
                && (header[0] == 'G')
                && (header[1] == 'I')
                && (header[2] == 'F')
                && (header[3] == '8')
                && ((header[4] == '7') || header[4] == '9')
                && (header[5] == 'a')) {
            return true;
        }
        return false;
    }

    public static boolean isJpeg(byte[] header) {
        // At least four bytes are required, although only the first two are compared, so a
        // two-byte array returns false.
        if (header != null
                && header.length >= 4
                && (header[0] == (byte) 0xFF)
                && (header[1] == (byte) 0xD8)) {
            return true;
        }

        return false;
    }

    public static boolean isLocalPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            String lowerUri = path.toLowerCase();
            if (lowerUri.startsWith("file:") || lowerUri.startsWith("/")) {
                return true;
            }
        }

        return false;
    }

    public static boolean isPng(byte[] header) {
        // Eight signature bytes are compared, but the length test asks for ten. The twelve-byte
        // headers read in this class pass that test.
        if (header != null && header.length >= 10) {
            if ((header[0] == (byte) 0x89) && (header[1] == 'P') && (header[2] == 'N')
                    && (header[3] == 'G') && (header[4] == (byte) 0x0D) && (header[5] == (byte) 0x0A)
                    && (header[6] == (byte) 0x1A) && (header[7] == (byte) 0x0A)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Check whether the path contains "..".
     *
     * @param path the path to be checked.
     */
    public static boolean isSafePath(String path) {
        // Splits on '/' and rejects only a segment that is exactly "..". "a/../b" fails, while
        // "a/..b" and "a/b.." pass. Empty or null input is rejected as well.
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        String[] seg = path.split("/");
        if (seg != null) {
            for (String s : seg) {
                if ("..".equals(s)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean isWebp(byte[] header) {
        //  RIFF[0-3]""RIFF"" [8-11] "WEBP"
        if (header != null && header.length >= 12) {
            if ((header[0] == 'R') && (header[1] == 'I') && (header[2] == 'F')
                    && (header[8] == 'W') && (header[9] == 'E') && (header[10] == 'B') && (header[11] == 'P')) {
                return true;
            }
        }
        return false;
    }

    /**
     * An empty regex disables filtering, so every direct child is returned, subdirectories
     * included.
     */
    public static File[] listAllFiles(String path) {
        return listFilesMatching(path, "");
    }

    /**
     * 访问文件目录，仅能单层扫描
     *
     * @param pathStr   指定的文件目录
     * @param regex 作为文件过滤
     */
    public static File[] listFilesMatching(String pathStr, @NonNull String regex) {
        // Null means a blank path, a path that is not a directory, or a listing that failed, while
        // an empty array means nothing matched. A non-blank regex is compiled again on every call.
        // One that fails to compile leaves the filter accepting every name.
        if (StringUtils.isBlank(pathStr)) {
            return null;
        }

        File path = new File(pathStr);
        if (path.isDirectory()) {

            if (StringUtils.isBlank(regex)) {
                return path.listFiles();
            }

            RegexFilenameFilter filter = new RegexFilenameFilter(regex);
            return path.listFiles(filter);
        }
        return null;
    }
}
