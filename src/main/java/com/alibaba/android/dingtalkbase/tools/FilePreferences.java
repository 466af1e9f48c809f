/*
 * Stores small encrypted blobs under filesDir/file_pref2/<bizType>/<fileName>, with an empty
 * bizType mapped to "0". writeBytes encrypts with the SecurityGuard static-data component and
 * writes through a memory-mapped file. readBytes loads the raw bytes with readFileBytes and
 * decrypts them with the same key id and mode. Both public entry points are synchronized on the
 * class, and each file access holds an exclusive FileLock, so threads here and other processes
 * that lock the same file are serialized.
 */
package com.alibaba.android.dingtalkbase.tools;

import android.text.TextUtils;

import com.alibaba.doraemon.utils.ByteArrayPool;
import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import unnamed.ServiceLocator3;

/**
 * @ClassName: FilePreferences
 * @Description: 基于文件的存储封装，格式为 file_pref2/bizType/fileName，可以通过指定bizType和fileName来进行统一存取
 */
public class FilePreferences {

    public static final String CACHE_DIR_NAME = "file_pref2";

    /**
     * The same key id, together with the mode argument 16, is passed to both encrypt and decrypt,
     * so readBytes and writeBytes must stay in step.
     */
    public static final String SECURITY_KEY_ID = "20160219";

    /**
     * 读取优化。文件大于4k （4 * 1024） 的时候分块读取，否则直接一次性读到内存中
     */
    public static boolean useBufferedRead = true;
    /**
     * This is the size above which readFileBytes takes the chunked path, and the size it requests
     * from ByteArrayPool for that path.
     */
    public static final int BUFFER_SIZE = 4096;

    public static synchronized byte[] readBytes(String bizType, String fileName){
        //bizType可以为空
        if (TextUtils.isEmpty(fileName)){
            return null;
        }

        if (TextUtils.isEmpty(bizType)){
           bizType = "0";
        }

        File rootDir = ServiceLocator3.getInstance().getApplication().getFilesDir();
        File pluginDir = new File(rootDir, CACHE_DIR_NAME);
        // Directories are created even on a read, so a lookup alone leaves file_pref2/<bizType>
        // behind.
        if (!pluginDir.exists()){
            pluginDir.mkdirs();
        }
        File bizDir = new File (pluginDir, bizType);
        if (!bizDir.exists()){
            bizDir.mkdirs();
        }
        File file = new File(bizDir, fileName);
        if (!file.exists()){
            return null;
        }

        byte[] encrypted = readFileBytes(file);


        //存储敏感内容只使用静态加密
        SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(ServiceLocator3.getInstance().getApplication().getApplicationContext());
        // Without the security component no plaintext is returned, even if the file exists.
        if (securityGuardManager == null) {
            return null;
        }
        IStaticDataEncryptComponent staticDataEnc = securityGuardManager.getStaticDataEncryptComp();
        if (staticDataEnc == null) {
            return null;
        }
        byte[] decrypted = staticDataEnc.staticBinarySafeDecrypt(
                16, SECURITY_KEY_ID, encrypted);

        return decrypted;
    }

    /**
     * Reads the whole file under an exclusive lock and returns null if anything throws. With
     * useBufferedRead on, a 10,000-byte file goes through the chunked path, while a 3,000-byte
     * file is read into one 3,000-byte array.
     */
    public static byte[] readFileBytes(File file) {
        RandomAccessFile raf = null;
        byte[] result = null;
        byte[] buf = null;
        FileChannel fc = null;
        FileLock locker = null;

        try {
            // read mode: r 读取模式 当如果试图修改得到的Buffer，只会并出ReadOnlyBufferException
            // read write mode: rw 可读写模式
            // read write sync mode: rws 可读写模式，file的内容和metadata当被修改的时候都会同步写入到文件系统的磁盘上
            raf = new RandomAccessFile(file, "rw");
            fc = raf.getChannel();
            locker = fc.lock();
            // The size is cast to int, so the file must stay below 2 GB for the array sizes used
            // below.
            int bufsize = (int)fc.size();
            if (useBufferedRead && bufsize > BUFFER_SIZE) {
                // 先从pool中获取缓存，段内存不做碎片化管理
                buf = ByteArrayPool.getBuf(BUFFER_SIZE);
                // wrapper的缓存并无和buf生命同期，每次看起来都是new，但实际底层用的都是buf字节数组
                ByteBuffer bb = ByteBuffer.wrap(buf);
                ByteArrayOutputStream bos = new ByteArrayOutputStream(bufsize);
                // Reads repeat until the channel returns -1 at end of file; each pass appends only
                // the bytes just read, then the buffer is reset.
                while (fc.read(bb)!= -1) {
                    bos.write(bb.array(), 0, bb.position());        // position所对应的位置，也就是实际上读到的字节数
                    // java.nio.buffer 需要clear
                    ((Buffer) bb).clear();
                }
                result = bos.toByteArray();
            } else {
                result = new byte[bufsize];
                fc.read(ByteBuffer.wrap(result));
            }
        } catch (Throwable e) {
            // Any failure, including lock or channel errors, discards partial data and yields
            // null.
            result = null;
            e.printStackTrace();
        } finally {
            // Resources are released in the order lock, channel, file; close errors are swallowed,
            // so the result is still returned.
            if (locker != null) {
                // 释放文件锁
                try {
                    locker.release();
                } catch (IOException e) {
                }
            }
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                }
            }
            if (buf != null) {
                ByteArrayPool.returnBuf(buf);
            }
        }
        return result;
    }

    public static synchronized void writeBytes(String bizType, String fileName, byte[] data){
        //bizType可以为空
        if (TextUtils.isEmpty(fileName)){
            return;
        }

        if (TextUtils.isEmpty(bizType)){
            bizType = "0";
        }

        File rootDir = ServiceLocator3.getInstance().getApplication().getFilesDir();
        File pluginDir = new File(rootDir, CACHE_DIR_NAME);
        if (!pluginDir.exists()){
            pluginDir.mkdirs();
        }
        File bizDir = new File (pluginDir, bizType);
        if (!bizDir.exists()){
            bizDir.mkdirs();
        }
        File file = new File(bizDir, fileName);

        // Null or empty data deletes the stored file instead of writing an empty one, so a later
        // readBytes returns null.
        if (data == null || data.length == 0) {
            if (file.exists()){
                file.delete();
            }
            return;
        }

        //存储敏感内容只使用静态加密
        SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(ServiceLocator3.getInstance().getApplication().getApplicationContext());
        // Without the security component the call returns silently, and any existing file keeps
        // its old content.
        if (securityGuardManager == null) {
            return ;
        }
        IStaticDataEncryptComponent staticDataEnc = securityGuardManager.getStaticDataEncryptComp();
        if (staticDataEnc == null) {
            return ;
        }
        byte[] encrypted = staticDataEnc.staticBinarySafeEncrypt(
                16, SECURITY_KEY_ID, data);

        RandomAccessFile raf = null;
        FileLock locker = null;
        FileChannel fc = null;

        // 判断文件是否存在，如果不存在的话，创建一个新文件
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            raf = new RandomAccessFile(file, "rw");
            fc = raf.getChannel();
            // The lock is held across truncation, mapping and flush. setLength shrinks the file to
            // the encrypted size, so bytes from an older, longer value never remain.
            locker = fc.lock();
            // 将文件的大小设置为加密后数据的大小
            raf.setLength(encrypted.length);
            // 映射到内存 读可读写
            MappedByteBuffer mbb = fc.map(FileChannel.MapMode.READ_WRITE, 0, encrypted.length);
            // 向内存映射文件写入encrypted数组中的数据
            mbb.put(encrypted);
            // force() flushes the mapped bytes to storage before the lock is released in finally.
            mbb.force();
        } catch (Throwable e) {
            e.printStackTrace();
            // On any failure the file is deleted instead of being left partly written, so readers
            // get no value rather than a damaged one.
            file.delete();
        } finally {
            if (locker != null) {
                // 释放文件锁
                try {
                    locker.release();
                } catch (IOException e) {
                }
            }
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                }
            }
            if (raf != null) {
                try {
                    raf.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
