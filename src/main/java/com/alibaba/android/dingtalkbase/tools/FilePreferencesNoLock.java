/*
 * Stores small byte values encrypted on disk, one file per key, at the app files directory, then
 * file_pref2, then the owner id folder, then a file named after the pref key. saveEncryptedBytes
 * encrypts through the SecurityGuard static-data component and writes the result through a locked,
 * memory-mapped file. loadEncryptedBytes reads the file under a FileLock using readFileBytes and
 * decrypts it with the same mode and key id. An empty owner id maps to the folder "0" on both
 * paths, so both resolve the same file. Saving null or empty bytes deletes the stored value.
 */
package com.alibaba.android.dingtalkbase.tools;

import android.text.TextUtils;

import com.taobao.wireless.security.sdk.SecurityGuardManager;
import com.taobao.wireless.security.sdk.staticdataencrypt.IStaticDataEncryptComponent;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

import unnamed.ServiceLocator3;

public class FilePreferencesNoLock {

    public static final String PREF_DIR_NAME = "file_pref2";

    /**
     * Passed as the key id to both the encrypt call in saveEncryptedBytes and the decrypt call in
     * loadEncryptedBytes, so the two must stay the same for stored files to be read back.
     */
    public static final String ENCRYPT_KEY_ID = "20160219";

    /**
     * Returns null when the key is empty, the file does not exist, or the security manager or its
     * component is unavailable; otherwise returns what the decrypt call yields for the file bytes.
     */
    public static byte[] loadEncryptedBytes(String ownerId, String prefKey) {

        if (TextUtils.isEmpty(prefKey)) {
            return null;
        }

        if (TextUtils.isEmpty(ownerId)) {
            ownerId = "0";
        }

        final File preferencesPath = ServiceLocator3.getInstance().getApplication().getFilesDir();
        File prefsDirs = new File(preferencesPath, PREF_DIR_NAME);
        // The folders are created even on this read path, so a lookup for a missing value still
        // leaves them on disk.
        if (!prefsDirs.exists()) {
            prefsDirs.mkdirs();
        }

        File prefsDirs2 = new File(prefsDirs, ownerId);
        if (!prefsDirs2.exists()) {
            prefsDirs2.mkdirs();
        }

        File prefsFile = new File(prefsDirs2, prefKey);
        if (!prefsFile.exists()) {
            return null;
        }

        // 如果文件存在，调用安全组件来解密
        byte[] cipherBytes = readFileBytes(prefsFile);
        SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(ServiceLocator3.getInstance().getApplication().getApplicationContext());
        if (null == securityGuardManager) {
            return null;
        }
        IStaticDataEncryptComponent enc = securityGuardManager.getStaticDataEncryptComp();
        if (null == enc) {
            return null;
        }
        // Mode 16 and ENCRYPT_KEY_ID mirror the values saveEncryptedBytes encrypts with.
        return enc.staticBinarySafeDecrypt(16, ENCRYPT_KEY_ID, cipherBytes);
    }

    /**
     * 读取文件内容
     *
     * @param file 指定的文件
     * @return 文件的二进制内容
     */
    public static synchronized byte[] readFileBytes(File file) {
        RandomAccessFile raf = null;
        FileChannel fileChannel = null;
        FileLock fileLock = null;

        try {
            // Opened in "rw" mode because FileChannel.lock() takes an exclusive lock, which needs
            // a writable channel.
            raf = new RandomAccessFile(file, "rw");
            fileChannel = raf.getChannel();
            // Blocks until the exclusive file lock is granted. The synchronized modifier only
            // orders threads inside this process, and the file lock also covers other processes.
            fileLock = fileChannel.lock();
            // The whole file is read into one array sized from the channel, with the size cast to
            // int, in a single read call.
            byte[] cipherBytes = new byte[(int) fileChannel.size()];
            fileChannel.read(ByteBuffer.wrap(cipherBytes));
            return cipherBytes;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // The lock is released first, then the channel and the file are closed. Close errors
            // are ignored so each resource still gets its turn.
            if (null != fileLock) {
                try {
                    fileLock.release();
                } catch (IOException o) {
                }
            }

            if (null != fileChannel) {
                try {
                    fileChannel.close();
                } catch (IOException o) {
                }
            }

            if (null != raf) {
                try {
                    raf.close();
                } catch (IOException o) {
                }
            }
        }

        return null;
    }

    /**
     * Synchronized on the same class monitor as readFileBytes, so an in-process write and read of
     * a value cannot interleave.
     */
    public static synchronized void saveEncryptedBytes(String ownerId, String prefKey, byte[] decryptedBytes) {

        if (TextUtils.isEmpty(prefKey)) {
            return;
        }

        if (TextUtils.isEmpty(ownerId)) {
            ownerId = "0";
        }

        final File preferencesPath = ServiceLocator3.getInstance().getApplication().getFilesDir();
        File prefsDirs = new File(preferencesPath, PREF_DIR_NAME);
        if (!prefsDirs.exists()) {
            prefsDirs.mkdirs();
        }

        File prefsDirs2 = new File(prefsDirs, ownerId);
        if (!prefsDirs2.exists()) {
            prefsDirs2.mkdirs();
        }

        File prefsFile = new File(prefsDirs2, prefKey);
        // A null or zero-length value means delete: the file is removed if present, and nothing is
        // encrypted.
        if (null == decryptedBytes || 0 == decryptedBytes.length) {
            // 用户侧通过save(pref,null)来删除值
            if (prefsFile.exists()) {
                prefsFile.delete();
            }
            return;
        }

        // 如果有值则进行加密保存
        SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(ServiceLocator3.getInstance().getApplication().getApplicationContext());
        if (null == securityGuardManager) {
            return;
        }
        IStaticDataEncryptComponent enc = securityGuardManager.getStaticDataEncryptComp();
        if (null == enc) {
            return;
        }
        byte[] cipherBytes = enc.staticBinarySafeEncrypt(16, ENCRYPT_KEY_ID, decryptedBytes);

        // If createNewFile fails, the error is only printed. Opening with RandomAccessFile in "rw"
        // mode below also creates a missing file.
        if (!prefsFile.exists()) {
            try {
                prefsFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        RandomAccessFile raf = null;
        FileChannel fileChannel = null;
        FileLock fileLock = null;

        try {
            raf = new RandomAccessFile(prefsFile, "rw");
            fileChannel = raf.getChannel();
            fileLock = fileChannel.lock();
            // Sets the length to exactly the cipher length, so a longer old value leaves no
            // trailing bytes before the mapping is filled.
            raf.setLength(cipherBytes.length);
            MappedByteBuffer mappedByteBuffer = fileChannel.map(FileChannel.MapMode.READ_WRITE, 0, cipherBytes.length);
            mappedByteBuffer.put(cipherBytes);
            // Flushes the mapped pages to storage while the lock is still held, before the finally
            // block releases it.
            mappedByteBuffer.force();
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (null != fileLock) {
                try {
                    fileLock.release();
                } catch (IOException o) {
                }
            }

            if (null != fileChannel) {
                try {
                    fileChannel.close();
                } catch (IOException o) {
                }
            }

            if (null != raf) {
                try {
                    raf.close();
                } catch (IOException o) {
                }
            }
        }
    }
}
