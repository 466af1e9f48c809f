/*
 * Packs and unpacks files and folders as gzip, zip and tar, with optional password encryption of
 * zip entry contents and SHA-256 checks that extracted files match a tar. The folder-to-archive
 * routines walk the tree with an explicit stack of paths and name each entry relative to the
 * folder's parent. They report failure as a returned message, where an empty string means success,
 * and their public wrappers run three checks and then retry the worker up to five times, one
 * second apart. Encrypted zip entries hold an 8-byte random salt followed by PBE ciphertext, and
 * unzip reads that salt back before decrypting. Tar extraction rejects entries whose canonical
 * path leaves the destination, and verifyTar rehashes each extracted file against the archive.
 */
package com.alibaba.doraemon.utils;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alipay.mobile.common.patch.dir.FileUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import android.annotation.Nullable;
import android.annotation.NonNull;
import unnamed.StringUtils4;
import org.kamranzafar.jtar.TarEntry;
import org.kamranzafar.jtar.TarInputStream;
import org.kamranzafar.jtar.TarOutputStream;

public class ZipUtil
{
    /**
     * Shared by the encrypting zip and the decrypting unzip, so archives written with one value
     * can only be decrypted with that same value.
     */
    private static final String ALGORITHM = "PBEWithMD5AndDES";
    private static final int BUFFER_SIZE = 1024;
    public static final String TAG = "ZipUtil";

    /**
     * Gzips the file at path into the file paramString2, copying in 1024-byte reads until read
     * returns -1; the result is one gzip stream, not a zip archive.
     */
    public static void compress(String path, String paramString2) throws IOException
    {
    	FileInputStream localFileInputStream = new FileInputStream(path);
        FileOutputStream localFileOutputStream = null;
        GZIPOutputStream localGZIPOutputStream;
        try
        {
            localFileOutputStream = new FileOutputStream(paramString2);
            localGZIPOutputStream = new GZIPOutputStream(localFileOutputStream);
        }
        catch (IOException e)
        {
            // The finally below is not reached when setup fails, so any stream already opened is
            // closed here before the exception is rethrown.
            localFileInputStream.close();
            if (localFileOutputStream != null)
                localFileOutputStream.close();
            throw e;
        }
        byte[] arrayOfByte = null;
        try
        {
            arrayOfByte = ByteArrayPool.getBuf(1024);
            while (true)
            {
                int i = localFileInputStream.read(arrayOfByte, 0, 1024);
                if (i == -1)
                    break;
                localGZIPOutputStream.write(arrayOfByte, 0, i);
            }
        }
        finally
        {
            ByteArrayPool.returnBuf(arrayOfByte);
            // The gzip stream is finished before the file stream because closing it writes the
            // gzip trailer through the file stream; this block runs whether or not the copy threw.
            localGZIPOutputStream.flush();
            localGZIPOutputStream.close();
            localFileInputStream.close();
            localFileOutputStream.flush();
            localFileOutputStream.close();
        }
    }

    /**
     * Writes one tar of parentDir to tarPath. It returns an empty string on success, a no-match
     * message when no file passed shouldExclude, or the stack trace of any exception. The walk is
     * depth-first over a stack of paths: a path for which FileUtil.y holds is replaced by its
     * children, and any other path becomes an entry. Entry names drop the parent prefix, so for
     * parentDir /data/logs the file /data/logs/a/b.txt is stored as logs/a/b.txt.
     */
    @NonNull
    private static String doTarFolder(String parentDir, String tarPath, List<String> excludeList)
    {
        Exception localException;
        boolean mHasEntry = false;
        try
        {
            File localFile1 = new File(tarPath);
            // The old archive is removed first so each retry from tarFolder starts from an empty
            // file.
            if (localFile1.exists())
                FileUtils.deleteFile(localFile1);

            try (TarOutputStream tarOutputStream = new TarOutputStream(localFile1))
            {
                Stack localStack = new Stack();
                localStack.push(parentDir);
                String pathPrefix = new File(parentDir).getParent() + "/";
                while (true)
                {
                    if (localStack.isEmpty())
                    {
                        // Finishes the archive before returning; try-with-resources closes it
                        // again on the way out.
                        tarOutputStream.close();
                        if (!mHasEntry)
                            return "no match files, includeNameList=" + excludeList;
                        else
                            return "";
                    }
                    String str1 = (String)localStack.pop();
                    File localFile2 = new File(str1);
                    if (FileUtil.y(str1))
                    {
                        File[] arrayOfFile = localFile2.listFiles();
                        if (arrayOfFile == null)
                            continue;
                        for (File childFile : arrayOfFile)
                        {
                            // Keeps the folder itself from being pushed back onto the stack, which
                            // would make the walk loop forever.
                            if (!localFile2.equals(childFile))
                                localStack.push(childFile.getAbsolutePath());
                        }
                        continue;
                    }
                    // Only files go through the name filter; folders are always expanded.
                    if (!shouldExclude(excludeList, localFile2.getName()))
                    {
                        String str2 = str1.replace(pathPrefix, "");
                        // The entry header must be written before its bytes, under the shortened
                        // name str2.
                        tarOutputStream.putNextEntry(new TarEntry(localFile2, str2));
                        try (FileInputStream inputStream = new FileInputStream(localFile2);
                             BufferedInputStream localBufferedInputStream = new BufferedInputStream(inputStream))
                        {
                            byte[] b = new byte[2048];
                            int remain;
                            while ((remain = localBufferedInputStream.read(b)) != -1)
                            {
                                tarOutputStream.write(b, 0, remain);
                            }
                            tarOutputStream.flush();
                        }
                        // Set only after a file was fully copied, so a tree whose files are all
                        // filtered out yields the no-match message.
                        mHasEntry = true;
                    }
                }
            }
        } catch (Exception e) {
            localException = e;
        }
        // Reached only through the catch, since every path out of the try returns.
        String errStr = Log.getStackTraceString(localException);
        DoraemonLog.outLogError("tarFolder", errStr);
        return errStr;
    }

    /**
     * Same walk, entry naming and return contract as doTarFolder, but writes a zip archive.
     */
    @NonNull
    private static String doZipFolder(String parentDir, String zipPath, List<String> excludeList)
    {
        Exception localException;
        boolean mHasEntry = false;
        try
        {
            // 准备文件
            File localFile1 = new File(zipPath);
            if (localFile1.exists())
                FileUtils.deleteFile(localFile1);

            try (ZipOutputStream zipOutputStream = new ZipOutputStream(new FileOutputStream(localFile1))) {
                Stack<String> localStack = new Stack<String>();
                localStack.push(parentDir);
                String str3 = new File(parentDir).getParent() + "/";
                while (true) {
                    if (localStack.isEmpty()) {
                        zipOutputStream.close();
                        if (!mHasEntry)
                            return "no match files, includeNameList=" + excludeList;
                        else
                            return "";
                    }
                    String srcPath = localStack.pop();
                    File srcFile = new File(srcPath);
                    if (FileUtil.y(srcPath)) {
                        // 如果是目录，找到目录下的所有文件，忽略当前文件
                        File[] childrenFiles = srcFile.listFiles();
                        if (childrenFiles == null)
                            continue;
                        for (File childFile : childrenFiles)
                            if (!srcFile.equals(childFile))
                                localStack.push(childFile.getAbsolutePath());
                        continue;
                    }
                    if (!shouldExclude(excludeList, srcFile.getName())) {
                        // 过滤需要忽略的文件
                        String str2 = srcPath.replace(str3, "");
                        // Each putNextEntry also ends the previous entry, so no closeEntry is
                        // needed between files.
                        zipOutputStream.putNextEntry(new ZipEntry(str2));
                        try (FileInputStream fileInputStream = new FileInputStream(srcFile);
                            BufferedInputStream localBufferedInputStream = new BufferedInputStream(fileInputStream)) {
                            byte[] b = new byte[2048];
                            int remain;
                            while ((remain = localBufferedInputStream.read(b)) != -1) {
                                zipOutputStream.write(b, 0, remain);
                            }
                            zipOutputStream.flush();
                        }
                        mHasEntry = true;
                    }
                }
            }
        } catch (Exception e) {
            localException = e;
        }
        String str1 = Log.getStackTraceString(localException);
        DoraemonLog.outLogError("zipFolder", str1);
        return str1;
    }

    /**
     * Maps each non-directory entry name to the SHA-256 of its bytes, reading each entry until the
     * tar stream reports its end, with a fresh digest per entry so hashes stay separate. A
     * repeated name keeps the later entry's hash. Any read or digest failure returns null rather
     * than a partial map, so verifyTar can tell an unreadable archive from an empty one.
     */
    @Nullable
    private static Map<String, byte[]> getTarHashes(File tarFile) {
        Map<String, byte[]> hash = new HashMap<>();
        try(TarInputStream tar = new TarInputStream(new FileInputStream(tarFile))) {
            TarEntry entry;
            while ((entry = tar.getNextEntry()) != null) {
                if (!entry.isDirectory()) {
                    MessageDigest md = MessageDigest.getInstance("SHA-256");
                    byte[] tarBuffer = new byte[8192];
                    int read;
                    while ((read = tar.read(tarBuffer)) != -1) {
                        md.update(tarBuffer, 0, read);
                    }
                    hash.put(entry.getName(), md.digest());
                }
            }
        } catch (Exception e) {
            return null;
        }
        return hash;
    }

    /**
     * Returns true when a name must be skipped. An empty list skips nothing; otherwise a name is
     * kept only if it contains at least one listed string. With the list [".log"], "app.log" gives
     * false and is kept, while "a.txt" gives true and is skipped.
     */
    private static boolean shouldExclude(List<String> paramList, String paramString)
    {
        if (paramList.isEmpty())
            return false;
        for (String str : paramList)
            if (paramString.contains(str))
                return false;
        return true;
    }

    /**
     * Runs three FileUtil checks on the archive path and source folder; the first that fails is
     * logged and its message returned. Then doTarFolder runs. Any non-empty result, the no-match
     * message included, is retried after a one-second sleep, up to five attempts, and the last
     * result is returned, so an empty string means success.
     */
    public static String tarFolder(String sourceDir, String zipPath, List<String> excludeList) {
        String Tag = "tarFolder";
        if (!FileUtil.g(zipPath, false)) {
            String message = "create tar file failed";
            DoraemonLog.outLogError(Tag, message);
            return message;
        }

        if (!FileUtil.y(sourceDir)) {
            String message = "tar folder not exists!";
            DoraemonLog.outLogError(Tag, message);
            return message;
        }

        if (FileUtil.b(zipPath, sourceDir)) {
            String message = "can't create tar file under folder!";
            DoraemonLog.outLogError(Tag, message);
            return message;
        }
        String str = "";
        for (int i = 0; i < 5; i++) {
            str = doTarFolder(sourceDir, zipPath, excludeList);
            if (TextUtils.isEmpty(str))
                return str;
            SystemClock.sleep(1000L);
        }
        return str;
    }

    /**
     * Extracts every entry of the stream under unzipPath. Without a password each entry is copied
     * as is. With one, the first 8 bytes of each entry are read as the salt and the rest is
     * decrypted with PBE at 100 iterations, the layout that zip writes.
     */
    public static void unzip(ZipInputStream paramZipInputStream, String unzipPath, String password) throws Exception {
        FileOutputStream localFileOutputStream = null;
        byte[] b = null;
        try {
            // 准备 缓冲区
            b = ByteArrayPool.getBuf(1024);

            while(true) {
                // 获取zip 包中的一个文件
                ZipEntry localZipEntry = paramZipInputStream.getNextEntry();
                if (localZipEntry == null)
                    break;

                if (localZipEntry.isDirectory()) {
                    // 创建文件目录
                    String tempFileName = localZipEntry.getName();
                    // Drops the last character of a directory name, its trailing separator, so
                    // "res/" becomes "res".
                    String fileName = tempFileName.substring(0, tempFileName.length() - 1);
                    // Names containing ../ are refused unless the running mode equals 4; the
                    // RuntimeException passes through the RuntimeException catch unchanged.
                    if (fileName.contains("../") && 4 != Doraemon.getRunningMode()) {
                        throw new RuntimeException(
                                "zipEntry getName contain ../ file name =" + fileName + " outputDirectory=" + unzipPath);
                    } else {
                        File dir = new File(unzipPath + File.separator + fileName);
                        // mkdir makes only the last path level, so the parent folder must already
                        // exist, as it does when entries are listed parent first.
                        dir.mkdir();
                    }
                    continue;
                }

                // 解压到这个文件里面
                String fileName = localZipEntry.getName();
                if (fileName.contains("../") && 4 != Doraemon.getRunningMode()) {
                    throw new RuntimeException(
                            "zipEntry getName contain ../ file name =" + fileName + " outputDirectory=" + unzipPath);
                } else {
                    File unzipFile = new File(unzipPath + File.separator +fileName);
                    // The entry's folder must already exist; otherwise createNewFile throws
                    // IOException and extraction ends with the read-failure message.
                    unzipFile.createNewFile();
                    localFileOutputStream = new FileOutputStream(unzipFile);
                    int t;
                    if (password == null || password.trim().equals("")) {
                        // ZipInputStream returns -1 at the end of the current entry, so this
                        // copies only that entry.
                        while ((t = paramZipInputStream.read(b)) > 0)
                            localFileOutputStream.write(b, 0, t);
                        localFileOutputStream.flush();
                        localFileOutputStream.close();
                        continue;
                    } else {
                        // 解密密码
                        PBEKeySpec localPBEKeySpec = new PBEKeySpec(password.toCharArray());
                        SecretKeyFactory localSecretKeyFactory = SecretKeyFactory.getInstance(ALGORITHM);
                        SecretKey localSecretKey = localSecretKeyFactory.generateSecret(localPBEKeySpec);
                        byte[] bb = new byte[8];
                        // The salt is the 8 bytes zip wrote at the start of the entry; it and the
                        // 100 iterations must match the encrypting side.
                        paramZipInputStream.read(bb);
                        PBEParameterSpec localPBEParameterSpec = new PBEParameterSpec(bb, 100);
                        Cipher localCipher = Cipher.getInstance(ALGORITHM);
                        // Mode 2 is Cipher.DECRYPT_MODE.
                        localCipher.init(2, localSecretKey, localPBEParameterSpec);
                        // '@' is char 64, so ciphertext is fed to the cipher 64 bytes at a time.
                        byte[] arrayOfByte2 = new byte['@'];
                        byte[] pass;
                        while ((t = paramZipInputStream.read(arrayOfByte2)) != -1) {
                            // update returns null when the input is too short to complete a new
                            // block, hence the null checks.
                            pass = localCipher.update(arrayOfByte2, 0, t);
                            if (pass != null)
                                localFileOutputStream.write(pass);
                        }
                        // doFinal emits the last block; exceptions from it or from key setup are
                        // not IOExceptions, so they reach the last catch and are reported with the
                        // wrong-password message.
                        pass = localCipher.doFinal();
                        if (pass != null)
                            localFileOutputStream.write(pass);
                        localFileOutputStream.flush();
                        localFileOutputStream.close();
                    }
                }
            }
            paramZipInputStream.close();
        } catch (IOException e) {
            DoraemonLog.outLogError("ZipUtil", "exception:" + e.getMessage());
            // I/O failures are rethrown as a plain Exception with a fixed read-failure message.
            throw new Exception("解压读取文件失败");
        } catch (RuntimeException e) {
            DoraemonLog.outLogError("ZipUtil", "exception:" + e.getMessage());
            throw e;
        } catch (Exception e) {
            DoraemonLog.outLogError("ZipUtil", "exception:" + e.getMessage());
            throw new Exception("解压文件密码不正确", e);
        } finally {
            // Runs on every outcome: the stream is closed again, the last output file is closed if
            // one was opened, and the pooled buffer goes back to ByteArrayPool.
            paramZipInputStream.close();
            // 压缩包内可能没有文件，此时输出流未创建
            if (localFileOutputStream != null) {
                localFileOutputStream.flush();
                localFileOutputStream.close();
            }
            if (b != null) {
                ByteArrayPool.returnBuf(b);
            }
        }
    }

    /**
     * Extracts a tar into unzipPath and returns an empty string once the archive is exhausted, or
     * an error message or stack trace otherwise. Each entry's canonical path must equal the
     * destination or start with the destination plus a separator. For unzipPath /sdcard/out, the
     * entry ../x resolves to /sdcard/x and is rejected with an IOException, which the catch turns
     * into the returned stack trace.
     */
    public static String unzipTar(File paramFile, String unzipPath) {
        if (!FileUtil.A(unzipPath, true)) {
            String errMsg = "create tar destDir failed";
            DoraemonLog.outLogError("unzipTar", errMsg);
            return errMsg;
        }
        try (FileInputStream fileInputStream = new FileInputStream(paramFile);
             TarInputStream localTarInputStream = new TarInputStream(fileInputStream)) {
            // Canonical form resolves .. and symbolic links, so both sides of the prefix test are
            // compared in the same form.
            String basePath = new File(unzipPath, "").getCanonicalPath();
            // The trailing separator stops a sibling such as /sdcard/out2 from passing the prefix
            // test for /sdcard/out.
            String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            while (true) {
                TarEntry localTarEntry = localTarInputStream.getNextEntry();
                if (localTarEntry == null)
                    return "";
                File localFile = new File(unzipPath, localTarEntry.getName());
                String destPath = localFile.getCanonicalPath();
                if (!destPath.equals(basePath) && !destPath.startsWith(basePrefix)) {
                    throw new IOException("tar entry is outside of the target dir: " + localTarEntry.getName());
                }
                if (localTarEntry.isDirectory()) {
                    FileUtil.A(localFile.getAbsolutePath(), false);
                } else {
                    // Parents are created on demand because a file entry may come before, or
                    // without, its folder's entry.
                    File parentFile = localFile.getParentFile();
                    if (parentFile != null) {
                        if (!parentFile.exists())
                            FileUtil.A(parentFile.getAbsolutePath(), false);
                    }
                    try (FileOutputStream outputStream = new FileOutputStream(localFile)) {
                        // The tar stream yields only the current entry's bytes, so only this entry
                        // reaches the file.
                        IOUtils.copy(localTarInputStream, outputStream);
                        outputStream.flush();
                    }
                }
            }
        } catch (Exception localException) {
            String str = Log.getStackTraceString(localException);
            DoraemonLog.outLogError("tarFolder", str);
            return str;
        }
    }

    /**
     * Hashes the file with SHA-256 by memory-mapping it in chunks of at most Integer.MAX_VALUE
     * bytes, the size limit of one mapping, then compares with MessageDigest.isEqual. A
     * 5,000,000,000-byte file maps as 2,147,483,647 + 2,147,483,647 + 705,032,706 bytes. Any
     * exception, a missing file included, gives false.
     */
    private static boolean verifyFileNIO(File file, byte[] expectedDigest) {
        try (FileInputStream fis = new FileInputStream(file);
             FileChannel channel = fis.getChannel()) {

            MessageDigest md = MessageDigest.getInstance("SHA-256");
            long fileSize = channel.size();
            long position = 0;
            long chunkSize = Integer.MAX_VALUE; // 2GB limit for MappedByteBuffer

            while (position < fileSize) {
                long size = Math.min(fileSize - position, chunkSize);
                MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, position, size);
                md.update(buffer);
                position += size;
                FileUtils.cleanMappedByteBuffer(buffer);
            }

            byte[] actualDigest = md.digest();
            return MessageDigest.isEqual(actualDigest, expectedDigest);

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns true only when both arguments are present, targetDir is a folder, the tar can be
     * hashed, and every non-directory entry exists under targetDir with the same SHA-256. Files
     * under targetDir that the tar lacks are not checked, and a tar with no file entries passes.
     */
    public static boolean verifyTar(File tarFile, File targetDir) {
        if (tarFile == null || targetDir == null || !tarFile.exists() || !targetDir.exists() || !targetDir.isDirectory()) {
            return false;
        }

        Map<String, byte[]> tarHash = getTarHashes(tarFile);
        if (tarHash == null) {
            return false;
        }

        for (Map.Entry<String, byte[]> entry : tarHash.entrySet()) {
            // Entry names are resolved against targetDir as stored, so the tar must have been
            // extracted directly into targetDir.
            File targetFile = new File(targetDir, entry.getKey());

            if (!targetFile.exists()) {
                return false;
            }

            boolean fileHash = verifyFileNIO(targetFile, entry.getValue());
            if (!fileHash) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes paramFile into the open zip under the entry name paramString1, recursing into
     * folders. A folder first gets its own entry, named through StringUtils4.withSuffix with "/".
     * Each child is then added under the folder name plus "/", or under its bare name when
     * paramString1 is empty. So a child x.txt is stored as x.txt from a root call with "", and as
     * logs/x.txt from a call with "logs".
     */
    public static void zip(ZipOutputStream paramZipOutputStream, File paramFile, String paramString1, String password)
            throws Exception {
        String str = "";

        if (!paramFile.isDirectory()) {
            paramZipOutputStream.putNextEntry(new ZipEntry(paramString1));
            FileInputStream localFileInputStream = new FileInputStream(paramFile);
            try {
            if (password == null || password.trim().equals("")) {
                int i;
                // Without a password the file is copied one byte per read into the entry.
                while ((i = localFileInputStream.read()) != -1)
                    paramZipOutputStream.write(i);
                paramZipOutputStream.flush();
                localFileInputStream.close();
            } else {
                PBEKeySpec localPBEKeySpec = new PBEKeySpec(password.toCharArray());
                SecretKeyFactory localSecretKeyFactory = SecretKeyFactory.getInstance(ALGORITHM);
                SecretKey localSecretKey = localSecretKeyFactory.generateSecret(localPBEKeySpec);
                byte[] bb = new byte[8];
                // A fresh random 8-byte salt per file is written in clear at the start of the
                // entry, before the ciphertext, which is where unzip reads it back.
                new SecureRandom().nextBytes(bb);
                PBEParameterSpec localPBEParameterSpec = new PBEParameterSpec(bb, 100);
                Cipher localCipher = Cipher.getInstance(ALGORITHM);
                // Mode 1 is Cipher.ENCRYPT_MODE; the 100 iterations must match unzip.
                localCipher.init(1, localSecretKey, localPBEParameterSpec);
                paramZipOutputStream.write(bb);
                byte[] arrayOfByte2 = new byte['@'];
                byte[] arrayOfByte1;
                int i;
                while ((i = localFileInputStream.read(arrayOfByte2)) != -1) {
                    arrayOfByte1 = localCipher.update(arrayOfByte2, 0, i);
                    if (arrayOfByte1 != null)
                        paramZipOutputStream.write(arrayOfByte1);
                }
                arrayOfByte1 = localCipher.doFinal();
                if (arrayOfByte1 != null)
                    paramZipOutputStream.write(arrayOfByte1);
                localFileInputStream.close();
                paramZipOutputStream.flush();
                paramZipOutputStream.closeEntry();
            }
            } finally {
                // Closes the input even when reading or encryption throws; closing an already
                // closed FileInputStream has no effect.
                localFileInputStream.close();
            }
        } else {
            File[] childrenFile = paramFile.listFiles();
            paramZipOutputStream.putNextEntry(new ZipEntry(StringUtils4.withSuffix(paramString1, "/")));
            if (paramString1.length() != 0)
                str = paramString1.concat("/");
            String childPath=null;
            for (int i = 0; i < childrenFile.length; i++) {
                 childPath = str + childrenFile[i].getName();
                 zip(paramZipOutputStream, childrenFile[i], childPath, password);
            }
        }
    }

    /**
     * Same recursive layout as zip but never encrypts, and file bytes go through
     * paramBufferedOutputStream, which wraps the zip stream. Folder entries are named paramString
     * plus "/", so the root call with "" adds an entry named "/". An exception is logged and ends
     * only the current file or folder, because each recursive call catches its own, so the
     * parent's loop continues.
     */
    private static void zipBuffer(ZipOutputStream paramZipOutputStream, BufferedOutputStream paramBufferedOutputStream,
                                  File paramFile, String paramString) {
        String str = "";
        FileInputStream localFileInputStream = null;
        BufferedInputStream localBufferedInputStream = null;
        if (paramFile.isDirectory())
            try {
                File[] arrFile = paramFile.listFiles();
                paramZipOutputStream.putNextEntry(new ZipEntry(paramString + "/"));
                if (paramString.length() != 0)
                    str = paramString.concat("/");
                String childPath = null;
                for (int i = 0; i < arrFile.length; i++) {
                    childPath = str + arrFile[i].getName();
                    zipBuffer(paramZipOutputStream, paramBufferedOutputStream, arrFile[i], childPath);
                }
            } catch (Exception e1) {
                DoraemonLog.e("ZipUtil", e1.getLocalizedMessage(), e1);
            }
        else
            try {
                paramZipOutputStream.putNextEntry(new ZipEntry(paramString));
                localFileInputStream = new FileInputStream(paramFile);
                localBufferedInputStream = new BufferedInputStream(localFileInputStream);
                int i;
                while ((i = localBufferedInputStream.read()) != -1)
                    paramBufferedOutputStream.write(i);
                // Must flush before the next putNextEntry, or bytes still in the buffer would land
                // in the next entry.
                paramBufferedOutputStream.flush();
            } catch (Exception e1) {
                DoraemonLog.e("ZipUtil", e1.getLocalizedMessage(), e1);
            } finally {
                if (localBufferedInputStream != null) {
                    try {
                        localBufferedInputStream.close();
                    } catch (Exception e2) {
                    }
                }
                if (localFileInputStream != null) {
                    try {
                        localFileInputStream.close();
                    } catch (IOException e2) {
                    }
                }
            }
    }

    /**
     * Packs one file into a single-entry zip written next to it as name.gz, replacing any old one,
     * and returns the new file. If the output cannot be created or any step throws, it returns
     * paramFile, so a result equal to paramFile means no archive was made.
     */
    public static File zipFile(File paramFile) {
        byte[] arrayOfByte = null;
        File localFile;
        FileOutputStream localFileOutputStream = null;
        FileInputStream localFileInputStream = null;
        try {
            // The .gz name holds zip-format data, since the writer below is a ZipOutputStream.
            localFile = new File(paramFile.getAbsolutePath() + ".gz");
            if (localFile.exists())
                localFile.delete();
            if (!localFile.createNewFile())
                return paramFile;
            localFileOutputStream = new FileOutputStream(localFile);
            ZipOutputStream localZipOutputStream = new ZipOutputStream(new BufferedOutputStream(localFileOutputStream));
            arrayOfByte = ByteArrayPool.getBuf(2048);
            localFileInputStream = new FileInputStream(paramFile);
            BufferedInputStream localBufferedInputStream = new BufferedInputStream(localFileInputStream, 2048);
            ZipEntry localZipEntry = new ZipEntry(paramFile.getName());
            localZipOutputStream.putNextEntry(localZipEntry);
            int i;
            while ((i = localBufferedInputStream.read(arrayOfByte, 0, 2048)) != -1)
                localZipOutputStream.write(arrayOfByte, 0, i);
            localBufferedInputStream.close();
            localZipOutputStream.flush();
            // Closing the zip stream writes the central directory, which a reader needs to open
            // the archive.
            localZipOutputStream.close();
            localFileOutputStream.close();
        } catch (Exception localException) {
            return paramFile;
        } finally {
            ByteArrayPool.returnBuf(arrayOfByte);
            MemoryUtil.closeQuietly(localFileInputStream);
            MemoryUtil.closeQuietly(localFileOutputStream);
        }

        return localFile;
    }

    /**
     * Same checks and retry loop as tarFolder with doZipFolder as the worker: up to five attempts
     * one second apart, stopping at the first empty result, which means success.
     */
    public static String zipFolder(String paramString1, String paramString2, List<String> paramList) {
        String str = "zipFolder";
        if (!FileUtil.g(paramString2, false)) {
            String message = "create zip file failed";
            DoraemonLog.outLogError(str, message);
            return message;
        }
        if (!FileUtil.y(paramString1)) {
            String message = "zip folder not exists!";
            DoraemonLog.outLogError(str, message);
            return message;
        }
        if (FileUtil.b(paramString2, paramString1)) {
            String message = "can't create zip file under folder!";
            DoraemonLog.outLogError(str, message);
            return message;
        }
        String message = "";
        for (int i = 0; i < 5; i++) {
            message = doZipFolder(paramString1, paramString2, paramList);
            if (TextUtils.isEmpty(message))
                break;
            SystemClock.sleep(1000L);
        }
        return message;
    }

    /**
     * Writes paramFile, or the tree under it, into a new zip at zipPath through the buffered
     * recursive zipBuffer, starting with an empty entry name. Failures are logged and not thrown,
     * so the caller gets no sign of an error.
     */
    public static void zipBuffer(String zipPath, File paramFile) {
        ZipOutputStream zipOutputStream = null;

        BufferedOutputStream bufferedOutputStream = null;

        try {

            OutputStream outputStream = new FileOutputStream(zipPath);

            zipOutputStream = new ZipOutputStream(outputStream);

            bufferedOutputStream= new BufferedOutputStream(zipOutputStream);

            zipBuffer(zipOutputStream, bufferedOutputStream, paramFile, "");

            zipOutputStream.flush();
        } catch (Exception e) {
            DoraemonLog.e("ZipUtil", e.getLocalizedMessage(), e);
        } finally {
               // The zip stream is closed first, writing the central directory; closing the
               // buffered wrapper afterwards reaches the same stream again.
               if (zipOutputStream != null) {
                   try {
                       zipOutputStream.close();
                   } catch (IOException e) {
                   }
               }

               if (bufferedOutputStream != null) {
                   try {
                       bufferedOutputStream.close();
                   } catch (IOException e) {
                   }
               }
        }
    }

    /**
     * First argument is the archive to create, second the file or folder to pack, third the
     * password, or null for no encryption.
     */
    public static void zip(String zipPath, String fileName, String passward)
            throws Exception {
        File targetFile = new File(fileName);
        zip(zipPath, targetFile, passward);
    }

    /**
     * Writes the file or folder at targetPath, unencrypted, into a new zip at fileName.
     */
    public static void zip(String fileName, String targetPath) throws Exception {
        File targetFile = new File(targetPath);
        zip(fileName, targetFile, null);
    }

    /**
     * Starts the recursion with an empty entry name, so top-level items are stored without a
     * folder prefix, then closes the zip to finish it.
     */
    public static void zip(String fileName, File targetFile, String passward) throws Exception {
        OutputStream os = new FileOutputStream(fileName);
        ZipOutputStream zipOut = new ZipOutputStream(os);

        zip(zipOut, targetFile, "", passward);
        zipOut.close();
    }

    /**
     * Gzips the bytes in memory; on IOException it returns the input unchanged, so the result is
     * not always compressed.
     */
    public static byte[] zip(byte[] str) {
        byte[] comp = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip;
        try {
            gzip = new GZIPOutputStream(out);
            gzip.write(str);
            gzip.flush();
            gzip.close();
            comp = out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            comp = str;
        }
        return comp;
    }

    /**
     * Opens the named zip file and extracts it; unzip closes the stream.
     */
    public static void unzip(String zipFileName, String unzipPath, String password)
            throws Exception {
        ZipInputStream Zin = new ZipInputStream(new FileInputStream(zipFileName));// 输入源zip路径
        unzip(Zin, unzipPath, password);

    }

    /**
     * Same as the String overload, but takes the archive as a File.
     */
    public static void unzip(File zipFile, String unzipPath, String password)
            throws Exception {
        ZipInputStream Zin = new ZipInputStream(new FileInputStream(zipFile));// 输入源zip路径
        unzip(Zin, unzipPath, password);

    }

    /**
     * Passes no password, so entries are copied without decryption.
     */
    public static void unzip(String zipFileName, String unzipPath)
            throws Exception {
        ZipInputStream Zin = new ZipInputStream(new FileInputStream(zipFileName));// 输入源zip路径
        unzip(Zin, unzipPath, null);

    }
}
