/*
 * Provides small file helpers: it checks a file's MD5 or SHA-256 against an expected hex string
 * through DigestUtils, and it copies an input stream into a destination file using a pooled 8 KB
 * buffer.
 */
package com.alibaba.android.dingtalkbase.tools;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.DigestUtils;
import com.alibaba.doraemon.utils.ByteArrayPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileTools {

    public static final int BUFFER_SIZE = 8192;

    /**
     * Returns true only when the computed digest is non-empty and equals md5 exactly, with
     * case-sensitive matching, so the expected string must use the same format DigestUtils
     * produces. A null md5, an unreadable file or any exception gives false.
     */
    public static boolean verifyMd5(File file, String md5) {
        boolean verify = false;
        try {
            FileInputStream is = new FileInputStream(file);
            String fileMd5;
            try {
                fileMd5 = DigestUtils.digestStream(is, "MD5");
            } finally {
                // Closes the stream even when digesting throws.
                is.close();
            }
            if (!TextUtils.isEmpty(fileMd5) && fileMd5.equals(md5)) {
                verify = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verify;
    }

    /**
     * Same flow as verifyMd5, but with the SHA-256 algorithm.
     */
    public static boolean verifySha256(File file, String sha256) {
        boolean verify = false;
        try {
            FileInputStream is = new FileInputStream(file);
            String fileSha256;
            try {
                fileSha256 = DigestUtils.digestStream(is, "SHA-256");
            } finally {
                is.close();
            }
            if (!TextUtils.isEmpty(fileSha256) && fileSha256.equals(sha256)) {
                verify = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verify;
    }

    /**
     * Returns silently if either argument is null. An existing destination is deleted and
     * recreated, so its content is replaced rather than appended to.
     */
    public static void copyStreamToFile(InputStream is, File dstFile) throws IOException {
        if (null == is || null == dstFile) {
            return;
        }

        if (!dstFile.exists()) {
            if (!dstFile.getParentFile().exists()) {
                dstFile.getParentFile().mkdirs();
            }
            dstFile.createNewFile();
        } else {
            dstFile.delete();
            dstFile.createNewFile();
        }

        if (!dstFile.exists()) {
            return;
        }

        FileOutputStream fos = null;
        byte[] buffer = null;

        fos = new FileOutputStream(dstFile);
        try {
            // The buffer comes from ByteArrayPool and is handed back in finally. Both streams are
            // closed there too, so the caller's input stream is consumed and closed by this call.
            buffer = ByteArrayPool.getBuf(BUFFER_SIZE);
            int curLen = 0;

            while ((curLen = is.read(buffer)) != -1) {
                fos.write(buffer, 0, curLen);
            }

            fos.flush();
        } finally {
            if (null != buffer) {
                ByteArrayPool.returnBuf(buffer);
            }
            fos.close();
            is.close();
        }
    }
}
