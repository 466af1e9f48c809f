/*
 * Static helpers for local file work: copying, deleting, reading and writing text files, and
 * packing a directory tree into a tar archive. copyFolder and tarFolderOnce share one file filter:
 * a file whose name (or, for tar, whose path) contains excludeFilePrefix is skipped. When both
 * dates are given, a file is kept only if parseFileDate reads a yyyyMMdd date from its name that
 * lies inside the range, bounds included. tarFolder runs its checks, then calls tarFolderOnce up
 * to five times until it returns an empty string. Streams are always released through closeQuietly
 * in finally blocks or by try-with-resources.
 */
package com.alibaba.android.holmes.utils;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.dingtalk.holmes.utils.HolmesGrayUtils;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.utils.StringUtils;
import com.alipay.mobile.common.patch.dir.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Stack;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;
import org.kamranzafar.jtar.TarEntry;
import org.kamranzafar.jtar.TarOutputStream;

import android.annotation.NonNull;

public class FileUtils {
    /**
     * Swallows any IOException so it can run in finally blocks without hiding the method's real
     * result; a null argument is ignored.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Returns true only after every byte was written and flushed; any exception, including a
     * missing source, is swallowed and gives false.
     */
    public static boolean copyFile(File src, File dst) {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(src);
            bis = new BufferedInputStream(fis);
            fos = new FileOutputStream(dst);
            bos = new BufferedOutputStream(fos);
            // Copies in 5120-byte chunks; flushing every fifth chunk pushes about 25600 bytes at a
            // time instead of holding data until the end.
            byte[] buffer = new byte[5120];
            int len;
            int checkop = 0;
            while ((len = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
                checkop++;
                if (checkop % 5 == 0) {
                    bos.flush();
                }
            }
            bos.flush();
            return true;
        } catch (Exception ignore) {
        } finally {
            // The buffered wrappers are closed first so their buffers reach the file; closing the
            // raw streams again afterwards has no effect on already closed file streams.
            closeQuietly(bis);
            closeQuietly(bos);
            closeQuietly(fis);
            closeQuietly(fos);
        }
        return false;
    }

    /**
     * Mirrors oldPath into newPath recursively. Filters apply only to files, so every subdirectory
     * is still recursed and created in the target even if none of its files pass.
     */
    public static void copyFolder(Date startMs, Date endMs, String oldPath, String newPath, String excludeFilePrefix) {
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);

        if (!oldFile.exists() || !oldFile.isDirectory()) {
            return;
        }
        // mkdir creates only the last level, so newPath's parent must already exist; if creation
        // fails, the isDirectory check below stops the copy.
        if (!newFile.exists()) {
            newFile.mkdir();
        }
        if (!newFile.isDirectory()) {
            return;
        }

        File[] list = oldFile.listFiles();
        if (list == null || list.length == 0) {
            return;
        }

        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

        for (File childFile : list) {
            String childName = childFile.getName();
            String targetPath = newPath + File.separator + childName;
            if (childFile.isDirectory()) {
                copyFolder(startMs, endMs, childFile.getAbsolutePath(), targetPath, excludeFilePrefix);
            } else {
                // The exclude test is a substring match anywhere in the name, not only at its
                // start: "tmp" also skips "a_tmp.log".
                if (!TextUtils.isEmpty(excludeFilePrefix) && childName.contains(excludeFilePrefix)) {
                    continue;
                }

                // A missing bound on either side turns date filtering off, and every non-excluded
                // file is copied.
                if (startMs == null || endMs == null) {
                    copyFile(childFile, new File(targetPath));
                    continue;
                }

                // A name made of eight date digits plus ".log" parses to midnight of that day and
                // is copied when startMs <= that instant <= endMs; names that don't parse are
                // skipped.
                Date date = parseFileDate(format, childName);
                if (date == null || date.before(startMs) || date.after(endMs)) {
                    continue;
                }

                copyFile(childFile, new File(targetPath));
            }
        }
    }

    /**
     * An absent file counts as success. A directory's children are removed first, subdirectories
     * through deletePath, which leads back here, because File.delete fails on a non-empty
     * directory. The children's results are ignored, so the final delete alone decides the result.
     */
    public static boolean deleteFile(File file) {
        if (!file.exists()) {
            return true; // 本来就不存在，就算是成功了.
        }
        if (file.isFile()) {
            return file.delete();
        } else if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File f : files) {
                if (f.isFile()) {
                    f.delete();
                } else if (f.isDirectory()) {
                    deletePath(f.getAbsolutePath());
                }
            }
            return file.delete();
        }
        return false;
    }

    /**
     * Blank paths count as success without touching the file system.
     */
    public static boolean deletePath(String filepath) {
        if (StringUtils.isBlank(filepath)) {
            return true; // 本来就不存在，就算是成功了.
        }
        return deleteFile(new File(filepath));
    }

    /**
     * 从本地快速读取文件.
     */
    public static String fastReadFile(String filepath) {
        // A missing path or a directory gives "", the same as an empty file or a read error, so
        // callers can't tell these cases apart.
        File file = new File(filepath);
        if (!file.exists() || !file.isFile()) {
            return "";
        }

        Source source = null;
        BufferedSource ioBuffer = null;
        try {
            source = Okio.source(file);
            ioBuffer = Okio.buffer(source);
            // Loads the whole file into memory at once, decoded as UTF-8.
            return ioBuffer.readString(Charset.forName("UTF-8"));
        } catch (IOException e) {
            DoraemonLog.outLogError("fastReadFile, IOException occurred. ", Log.getStackTraceString(e));
        } finally {
            closeQuietly(ioBuffer);
            closeQuietly(source);
        }
        return "";
    }

    /**
     * 快速写文件到本地
     */
    public static boolean fastWriteFile(String filepath, String content) {
        // Null or empty content returns false and leaves any existing file untouched.
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        Sink sink = null;
        BufferedSink ioBuffer = null;
        try {
            // The result of parent creation is ignored; a missing parent shows up as an
            // IOException from createNewFile and gives false.
            createParentDirs(filepath);
            File file = new File(filepath);
            if (!file.exists() && !file.createNewFile()) {
                return false;
            }
            // Okio.sink on a File opens it without append, so earlier content is replaced.
            sink = Okio.sink(file);
            ioBuffer = Okio.buffer(sink);
            ioBuffer.writeString(content, Charset.forName("UTF-8"));
            ioBuffer.flush();
            return true;
        } catch (IOException e) {
            DoraemonLog.outLogError("fastWriteFile IOException occurred. ", Log.getStackTraceString(e));
        } finally {
            closeQuietly(ioBuffer);
            closeQuietly(sink);
        }
        return false;
    }

    /**
     * Cuts at the last platform separator: "a/b/c.txt" gives "a/b", while a bare name and "/x"
     * both give "". Null or empty input is returned unchanged.
     */
    public static String getParentPath(String filepath) {
        if (TextUtils.isEmpty(filepath)) {
            return filepath;
        }
        int index = filepath.lastIndexOf(File.separator);
        if (index == -1) {
            return "";
        }

        return filepath.substring(0, index);
    }

    /**
     * Returns false when the path has no parent part (a bare name, or a name directly under the
     * root); otherwise true if the parent directory exists or mkdirs creates it.
     */
    public static boolean createParentDirs(String path) {
        String parentPath = getParentPath(path);
        if (TextUtils.isEmpty(parentPath)) {
            return false;
        }
        File file = new File(parentPath);
        return (file.exists() && file.isDirectory()) || file.mkdirs();
    }

    /**
     * Drops everything from the first dot and parses the rest with the caller's format, so one
     * instance serves a whole directory walk; empty names or any parse error give null.
     */
    public static Date parseFileDate(SimpleDateFormat format, String filename) {
        if (TextUtils.isEmpty(filename)) {
            return null;
        }
        try {
            int index = filename.indexOf(".");
            if (index != -1) {
                filename = filename.substring(0, index);
            }
            return format.parse(filename);
        } catch (Exception ignore) {
        }
        return null;
    }

    /**
     * 读取文本文件的全部内容
     */
    public static String readFile(String filePath, String charset) {
        // Unlike fastReadFile, this uses the caller's charset and rewrites line endings.
        File file = new File(filePath);
        StringBuilder sb = new StringBuilder("");
        if (!file.isFile()) {
            return "";
        }

        BufferedReader reader = null;
        try {
            InputStreamReader is = new InputStreamReader(new FileInputStream(file), charset);
            reader = new BufferedReader(is);
            String content = "";
            boolean firstLine = true;
            // readLine strips \n, \r or \r\n, and lines are rejoined with \r\n and no trailing
            // one, so a file holding "a\nb\n" returns "a\r\nb".
            while ((content = reader.readLine()) != null) {
                if (!firstLine) {
                    sb.append("\r\n");
                }
                firstLine = false;
                sb.append(content);
            }
        } catch (IOException e) {
            // I/O errors are rethrown unchecked instead of being turned into "".
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            closeQuietly(reader);
        }
        return sb.toString();
    }

    /**
     * Returns "" on success, otherwise a message. Each of the three FileUtil checks that fails is
     * logged and returned at once, with no retry.
     */
    public static String tarFolder(Date startMs, Date endMs, String oldPath, String newPath, String excludeFilePrefix) {
        if (!FileUtil.g(newPath, false)) {
            String errMsg = "create tar file failed";
            DoraemonLog.outLogError("tarFolder", errMsg);
            return errMsg;
        }

        if (!FileUtil.y(oldPath)) {
            String errMsg = "tar folder not exists!";
            DoraemonLog.outLogError("tarFolder", errMsg);
            return errMsg;
        }

        if (FileUtil.b(newPath, oldPath)) {
            String errMsg = "can't create tar file under folder!";
            DoraemonLog.outLogError("tarFolder", errMsg);
            return errMsg;
        }

        String errMsg = "";

        // Up to five attempts; each failure, the last included, is followed by a one-second sleep,
        // and the last attempt's message is returned.
        for (int i = 0; i < 5; i++) {
            errMsg = tarFolderOnce(startMs, endMs, oldPath, newPath, excludeFilePrefix);
            if (TextUtils.isEmpty(errMsg)) {
                break;
            }
            SystemClock.sleep(1 * 1000);
        }
        return errMsg;
    }

    /**
     * Builds one archive with an explicit stack, so the tree is walked depth-first. Each entry is
     * named relative to the parent of oldPath, which puts oldPath's own directory name at the
     * archive's top level. Returns "" once at least one file was written, a "no logs in range"
     * message when no file passed the filters, or the stack trace of any exception. The writer is
     * closed on every return by try-with-resources.
     */
    @NonNull
    public static String tarFolderOnce(Date startMs, Date endMs, String oldPath, String newPath, String excludeFilePrefix) {
        try (final TarOutputStream tarWriter = new TarOutputStream(new File(newPath))) {
            boolean addFile = false;
            String prefix;
            Stack<String> stack = new Stack<>();
            stack.push(oldPath);
            // 条目名为相对于源目录父目录的路径
            prefix = new File(oldPath).getParent() + "/";

            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());

            while (!stack.isEmpty()) {
                String filePath = stack.pop();
                File oldFile = new File(filePath);
                // When the FileUtil.y test holds for a path, its children are pushed instead; only
                // the other paths become entries, so empty directories leave nothing in the
                // archive.
                if (FileUtil.y(filePath)) {
                    for (File oldF : oldFile.listFiles()) {
                        if (!oldFile.equals(oldF)) {
                            stack.push(oldF.getAbsolutePath());
                        }
                    }
                } else {
                    // Here the exclude test runs on the full path, so a matching directory name
                    // excludes every file beneath it.
                    if (!TextUtils.isEmpty(excludeFilePrefix) && filePath.contains(excludeFilePrefix)) {
                        continue;
                    }

                    if (startMs != null && endMs != null) {
                        Date date = parseFileDate(format, oldFile.getName());
                        if (date == null || date.before(startMs) || date.after(endMs)) {
                            continue;
                        }
                    }

                    addFile = true;

                    // Example: oldPath "/data/logs" gives prefix "/data/", and the file
                    // "/data/logs/x.log" becomes entry "logs/x.log".
                    String fileSimpleName = filePath.replace(prefix, "");
                    tarWriter.putNextEntry(new TarEntry(oldFile, fileSimpleName));
                    try (BufferedInputStream bis = new BufferedInputStream(new FileInputStream(oldFile))) {
                        byte[] buffer = new byte[2 * 1024];
                        int count;
                        while ((count = bis.read(buffer)) != -1) {
                            tarWriter.write(buffer, 0, count);
                        }
                        // Flushes after each entry's content so that entry is complete before the
                        // next header.
                        tarWriter.flush();
                    }
                }
            }

            if (!addFile) {
                // When no file matched and the flag from isEnableLocalTimeTips is on, both bounds
                // and the current local time are formatted into the message; otherwise the bounds
                // appear in Date's toString form.
                if (HolmesGrayUtils.Companion.isEnableLocalTimeTips()) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    String nowTime = sdf.format(new Date());
                    return "找不到对应时间区间内的Holmes日志, 开始时间=" + (startMs != null ? sdf.format(startMs) : "null")
                            + ", 结束时间=" + (endMs != null ? sdf.format(endMs) : "null") + ", 当前本地时间="
                            + nowTime + "。常见情况为用户修改了本地时间导致";
                }
                return "找不到对应时间区间内的Holmes日志, 开始时间=" + startMs + ", 结束时间=" + endMs + "。常见情况为用户修改了本地时间导致";
            }
        } catch (Exception ex) {
            // The stack trace string becomes the error text, which is non-empty and makes
            // tarFolder try again.
            String errMsg = Log.getStackTraceString(ex);
            DoraemonLog.outLogError("tarFolder", errMsg);
            return errMsg;
        }
        return "";
    }

    /**
     * Writes with FileWriter in the default charset, appending or overwriting according to append.
     * Empty data returns false, and I/O failures throw RuntimeException rather than returning
     * false.
     */
    public static boolean writeFile(String path, String data, boolean append) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        FileWriter fileWriter = null;
        try {
            createParentDirs(path);
            fileWriter = new FileWriter(path, append);
            fileWriter.write(data);
            return true;
        } catch (IOException e) {
            throw new RuntimeException("IOException occurred. ", e);
        } finally {
            closeQuietly(fileWriter);
        }
    }
}
