/*
 * Static helpers for files on Android: measuring and deleting directory trees recursively, copying
 * and reading through 5 KB buffers borrowed from ByteArrayPool, suffix and GIF checks on URLs,
 * gzip and ZIP compression, memory-mapped reading, password-based encryption and free-space
 * queries. The methods share no state except the two reflectively found handles used to unmap a
 * MappedByteBuffer, which are filled lazily under the class lock. cleanMappedByteBuffer resolves
 * the class before the method because the method lookup runs against that class. Many methods
 * report failure through their return value (false, null, an empty array or the unchanged input)
 * instead of throwing.
 */
package com.alibaba.doraemon.utils;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.alibaba.doraemon.DoraemonLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.SecureRandom;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

import unnamed.FileChecker;

/**
 * 文件的工具类
 * 大家对于大文件IO操作的时候使用buffer减少IO的次数
 */
public class FileUtils {
    /**
     * Used by encrypt both for the key factory and for the cipher, so decrypting needs the same
     * algorithm name.
     */
    private static final String ALGORITHM = "PBEWithMD5AndDES";
    /**
     * Prefix that isLocalFile removes before checking the path.
     */
    public static final String FILE_SCHEME = "file://";
    /**
     * Filled by initFileChannelImpClass; volatile so a thread that sees it non-null outside the
     * lock also sees the stored value.
     */
    private static volatile Class sFileChannelImplClass;
    /**
     * Filled by initUnmapMethod and made accessible once found, then shared by every call to
     * cleanMappedByteBuffer.
     */
    private static volatile Method sUnmapMethod;

    /**
     * get file size
     *
     * @param file
     *            : file direct or folder
     */
    public static long getFileSize(File file) {
        // A null or missing path counts as 0 rather than failing.
        if (file == null || !file.exists()) {
            return 0;
        }
        // Plain files report their length and directories sum their children recursively, so a
        // tree holding a.txt (10 bytes) and sub/b.txt (5 bytes) yields 15.
        if (file.isFile()) {
            return file.length();
        } else {
            long totalSize = 0;
            File[] files = file.listFiles();
            // listFiles gives null for an unreadable directory or an I/O error, and such a
            // directory adds 0.
            if (files != null && files.length > 0) {
                for (File inFile : files) {
                    totalSize += getFileSize(inFile);
                }
            }
            return totalSize;
        }
    }

    /**
     * get file name suffix
     *
     * @param fileUrl
     *            : file url
     * @return suffix
     */
    public static String getFileNameSuffix(String fileUrl) {
        String postFixString = "";
        if (!TextUtils.isEmpty(fileUrl)) {
            int position = fileUrl.lastIndexOf(".");
            // Only text after the last dot is kept; position > 0 means a name whose only dot is
            // its first character, such as ".nomedia", gets "", as does a name with no dot.
            // "photo.jpg" gives "jpg".
            if (position > 0) {
                postFixString = fileUrl.substring(position + 1);
            }
        }
        return postFixString;
    }

    /**
     * get file name suffix (opt for web picture)
     *
     * @param fileUrl
     *            : file url
     * @return suffix
     */
    public static String getFileNameSuffixOpt(String fileUrl) {
        String postFixString = "";
        if (!TextUtils.isEmpty(fileUrl)) {
            //?imageView2/1/w/200/h/200/interlace/1/scaleUp/0/format/jpg
            int urlPos = fileUrl.lastIndexOf("?");
            if (urlPos > 0) {
                fileUrl = fileUrl.substring(0, urlPos);
            }

            int position = fileUrl.lastIndexOf(".");
            if (position > 0) {
                postFixString = fileUrl.substring(position + 1);
            }

            //如果后缀比较长，可能工具使用不规则，返回默认
            if (postFixString.length() > 4) {
                postFixString = "unknown";
            }
        }
        return postFixString;
    }

    /**
     * is external store can use
     */
    public static boolean isCanUseSDCard() {
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * delete directory
     *
     * @param del
     *            the directory need delete
     * @return status, true or false
     */
    public static boolean deleteDir(File del) {
        // del must be non-null; deleteFile makes that check. Children are deleted depth-first, and
        // the first failure stops the walk and returns false, leaving whatever was already removed
        // gone.
        if (del.isDirectory()) {
            String[] children = del.list();
            // list returns null when the directory can't be read.
            if (children == null) {
                return false;
            }
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(del, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // The directory is now empty so delete it
        return del.delete();
    }

    /**
     * delete file or directory
     *
     * @param del
     *            the directory need delete
     * @return status, true or false
     */
    public static boolean deleteFile(File del) {
        if (del == null) {
            return false;
        }

        // Files are deleted directly; anything else, including a path that doesn't exist, goes to
        // deleteDir, where delete on a missing path returns false.
        if (del.isFile()) {
            return del.delete();
        }
        return deleteDir(del);
    }

    /**
     * copy file
     *
     * @param source
     *            source file
     * @param target
     *            target file
     * @return copy result, true or false
     */
    public static boolean copyFile(File source, File target) {
        // Overwrites the target rather than appending.
        return copyFile(source, target, false);
    }

    /**
     * copy file
     *
     * @param source
     *            source file
     * @param target
     *            target file
     * @param isAppend
     *            append to the target instead of overwriting it
     * @return copy result, true or false
     */
    public static boolean copyFile(File source, File target, boolean isAppend) {
        FileInputStream instream = null;
        FileOutputStream outstream = null;
        BufferedInputStream inStrem = null;
        BufferedOutputStream outSteam = null;
        byte[] buffer = null;

        try {
            instream = new FileInputStream(source);
            // With isAppend true the target's existing bytes are kept and the copy is written
            // after them.
            outstream = new FileOutputStream(target, isAppend);
            inStrem = new BufferedInputStream(instream);
            outSteam = new BufferedOutputStream(outstream);

            int byteCount = 0;
            int len = -1;
            // A 5 KB chunk buffer borrowed from the pool and handed back in finally.
            buffer = ByteArrayPool.getBuf(5 * 1024);
            while ((len = inStrem.read(buffer)) != -1) {
                outSteam.write(buffer, 0, len);
                // byteCount counts chunks read, not bytes, so output is flushed after every fifth
                // chunk, about 25 KB when chunks are full.
                byteCount++;
                if (byteCount % 5 == 0) {
                    outSteam.flush();
                }
            }
            outSteam.flush();
            return true;
        } catch (Exception e) {
            DoraemonLog.e("FileUtils", "Exception e::" + e.getMessage());
        } catch (Throwable e) {
            DoraemonLog.e("FileUtils", "copyFile ::" + e);
        } finally {
            // Runs even when buffer is still null because opening a stream failed.
            ByteArrayPool.returnBuf(buffer);

            // The buffered wrappers are closed before the raw streams they wrap, so closing the
            // output wrapper flushes into outstream while it is still open.
            if (inStrem != null) {
                try {
                    inStrem.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outSteam != null) {
                try {
                    outSteam.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outstream != null) {
                try {
                    outstream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (instream != null) {
                try {
                    instream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached only after an exception or error was caught and logged; a partly written target
        // is not removed.
        return false;
    }

    /**
     * read file
     *
     * @param file
     *            file which need read
     * @return file data
     */
    public static byte[] readFile(File file) {
        FileInputStream instream = null;
        ByteArrayOutputStream outbuf = null;
        BufferedInputStream inStream = null;
        byte[] buffer = null;
        try {
            // Any failure, including a missing file, makes the method return null.
            instream = new FileInputStream(file);
            outbuf = new ByteArrayOutputStream();
            inStream = new BufferedInputStream(instream);
            int n;
            buffer = ByteArrayPool.getBuf(5 * 1024);
            while ((n = inStream.read(buffer)) != -1) {
                outbuf.write(buffer, 0, n);
            }
            // The whole file is held in memory at once.
            return outbuf.toByteArray();
        } catch (Throwable e) {

        } finally {
            ByteArrayPool.returnBuf(buffer);

            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outbuf != null) {
                try {
                    outbuf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (instream != null) {
                try {
                    instream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * is local file
     *
     * @param filePath
     *            file path
     * @return result
     */
    public static boolean isLocalFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        if (filePath.startsWith(FILE_SCHEME)) {
            filePath = filePath.replace(FILE_SCHEME, "");
        }

        return isExist(filePath);
    }

    /**
     * 文件是否存在
     *
     * @param filePath
     */
    public static boolean isExist(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        // The existence check itself is delegated to FileChecker.exists.
        if (FileChecker.exists(filePath)) {
            return true;
        }
        return false;
    }

    /**
     * is picture a gif pic
     *
     * @param picUrl
     */
    public static boolean isGif(String picUrl){
        if (!TextUtils.isEmpty(picUrl)) {
            // Cuts at the first "?", unlike getFileNameSuffixOpt which uses the last; the match is
            // case-sensitive, so "a.GIF" returns false.
            int urlPos = picUrl.indexOf("?");
            if (urlPos > 0) {
                picUrl = picUrl.substring(0, urlPos);
            }

            return picUrl.endsWith(".gif");
        }
        return false;
    }

    /**
     * @param data
     *            input data
     */
    @Deprecated
    public static byte[] zip(byte[] data) {
        // On IOException the unchanged input array is returned.
        byte[] bret = data;
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Produces gzip format; closing the gzip stream writes its trailer before the bytes
            // are taken.
            OutputStream gzipStream = new GZIPOutputStream(stream);
            gzipStream.write(data);
            gzipStream.close();
            bret = stream.toByteArray();
        } catch (IOException e) {
        }
        return bret;
    }

    /**
     * 压缩文件，生成.gz文件
     *
     * @param inputFile
     */
    @Deprecated
    public static File zipFile(File inputFile) {
        File zipFlie = null;
        byte[] buff = null;
        FileOutputStream fileStream = null;
        ZipOutputStream outputStream = null;
        FileInputStream fileInputStream = null;
        BufferedInputStream buf = null;
        try {
            // The output is "<input path>.gz" beside the input, replacing any existing file, and
            // its content is a ZIP archive with one entry named after the input file.
            zipFlie = new File(inputFile.getAbsolutePath() + ".gz");
            if (zipFlie.exists()) {
                zipFlie.delete();
            }
            if (!zipFlie.createNewFile()) {
                // Returning the input itself signals failure, so callers detect it by comparing
                // the result with inputFile.
                return inputFile;
            }

            fileStream = new FileOutputStream(zipFlie);
            outputStream = new ZipOutputStream(new BufferedOutputStream(fileStream));
            fileInputStream = new FileInputStream(inputFile);
            buf = new BufferedInputStream(fileInputStream, 2048);
            ZipEntry entry = new ZipEntry(inputFile.getName());
            outputStream.putNextEntry(entry);
            int readLen = 0;
            buff = ByteArrayPool.getBuf(2 * 1024);
            while ((readLen = buf.read(buff, 0, 2 * 1024)) != -1) {
                outputStream.write(buff, 0, readLen);
            }
            buf.close();
            outputStream.close();
            fileStream.close();
        } catch (Exception exception) {
            // The partial archive is deleted and the input returned instead.
            if (zipFlie != null) {
                zipFlie.delete();
            }
            zipFlie = inputFile;
        } finally {
            // Repeats the closes so streams are also released when the try exited early.
            MemoryUtil.closeQuietly(outputStream);
            MemoryUtil.closeQuietly(fileStream);
            MemoryUtil.closeQuietly(buf);
            MemoryUtil.closeQuietly(fileInputStream);
            if (buff != null) {
                ByteArrayPool.returnBuf(buff);
            }
        }
        return zipFlie;
    }

    public static boolean cleanMappedByteBuffer(MappedByteBuffer mappedByteBuffer) {
        try {
            // Order matters: initUnmapMethod looks up "unmap" on sFileChannelImplClass, so that
            // class must be loaded first.
            initFileChannelImpClass();
            initUnmapMethod();
            // unmap is static, so the class object passed as receiver is ignored by invoke; any
            // failure, such as the class being absent on this runtime, yields false.
            sUnmapMethod.invoke(sFileChannelImplClass, mappedByteBuffer);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    private static void initFileChannelImpClass() throws ClassNotFoundException {
        // Double-checked locking: the outer test skips the lock once the class is cached, the
        // inner one stops two threads from both loading it.
        if (sFileChannelImplClass == null) {
            synchronized (FileUtils.class) {
                if (sFileChannelImplClass == null) {
                    sFileChannelImplClass = Class.forName("sun.nio.ch.FileChannelImpl");
                }
            }
        }
    }

    public static void initUnmapMethod()
            throws NoSuchMethodException, ClassNotFoundException, InvocationTargetException, IllegalAccessException {
        if (sUnmapMethod == null) {
            synchronized (FileUtils.class) {
                if (sUnmapMethod == null) {
                    Class[] methodArgTypes = new Class[] {String.class, Class[].class};
                    // getDeclaredMethod is itself called reflectively through Class.class with the
                    // cached class as receiver; if sFileChannelImplClass is still null this invoke
                    // throws, so initFileChannelImpClass must run first.
                    sUnmapMethod = (Method) Class.class.getDeclaredMethod("getDeclaredMethod", methodArgTypes)
                            .invoke(sFileChannelImplClass, "unmap", new Class[]{MappedByteBuffer.class});
                    if (sUnmapMethod != null) {
                        sUnmapMethod.setAccessible(true);
                    }
                }
            }
        }
    }

    /**
     * 内存映射读取文件
     * @param file
     */
    public static byte[] mappedReadFile(File file){
        // A null, missing or directory input returns an empty array, not null.
        if (file != null && file.exists() && file.isFile()) {
            MappedByteBuffer mappedByteBuffer = null;
            try (FileInputStream fis = new FileInputStream(file);
                 FileChannel channel = fis.getChannel();
            ) {
                // Maps the whole file read-only; a file larger than Integer.MAX_VALUE makes map
                // throw, which ends in the empty array.
                mappedByteBuffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
                byte[] bytes = new byte[mappedByteBuffer.remaining()];
                mappedByteBuffer.get(bytes);
                return bytes;
            } catch (Exception e) {
            }finally {
                // Unmapping runs after try-with-resources has closed the stream and channel; the
                // bytes were already copied out, so the result doesn't depend on the mapping.
                if (mappedByteBuffer != null) {
                    cleanMappedByteBuffer(mappedByteBuffer);
                }
            }
        }
        return new byte[0];
    }


    /**
     * 内存映射读取文件
     * @param filePath
     */
    public static byte[] mappedReadFile(String filePath){
        // filePath must be non-null, since new File(null) throws.
        return mappedReadFile(new File(filePath));
    }





    /**
     * content must be non-null because the input stream is built outside the try; other failures,
     * including a null password, return null.
     */
    public static byte[] encrypt(byte[] content, String password) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(content);
        try {
            PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray());
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM);
            SecretKey key = keyFactory.generateSecret(pbeKeySpec);
            // A fresh random 8-byte salt on each call, so the same content and password give
            // different output.
            byte[] salt = new byte[8];
            SecureRandom random = new SecureRandom();
            random.nextBytes(salt);
            // 100 iterations; decrypting needs this count and the stored salt.
            PBEParameterSpec pbeParameterSpec = new PBEParameterSpec(salt, 100);
            Cipher pbeCipher = Cipher.getInstance(ALGORITHM);
            pbeCipher.init(Cipher.ENCRYPT_MODE, key, pbeParameterSpec);
            // Output layout: the 8 salt bytes first, then the ciphertext.
            out.write(salt);
            byte[] input = new byte[64];
            int bytesRead;
            while ((bytesRead = in.read(input)) != -1) {
                byte[] output = pbeCipher.update(input, 0, bytesRead);
                // update can return null when no full cipher block is ready yet.
                if (output != null) {
                    out.write(output);
                }
            }
            // doFinal emits the padded last block.
            byte[] output = pbeCipher.doFinal();
            if (output != null) {
                out.write(output);
            }
            out.flush();
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                in.close();
                out.close();
            } catch (IOException e) {

            }
        }
    }

    public static long getUsableSpace(String sdcardDir) {
        StatFs stat = new StatFs(sdcardDir);
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();
        // For example 1000 available blocks of 4096 bytes give 4,096,000 bytes.
        return availableBlocks * blockSize;
    }
}
