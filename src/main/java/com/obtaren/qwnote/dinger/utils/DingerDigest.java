/*
 * Wraps QNDigest to give MD5 hex strings of a file or of a string's UTF-8 bytes. md5 lets
 * exceptions propagate, while md5OrEmpty turns an IOException or NoSuchAlgorithmException into an
 * empty string.
 */
package com.obtaren.qwnote.dinger.utils;

import com.obtaren.qwnote.base.utils.QNDigest;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

import android.annotation.NonNull;

public final class DingerDigest {
    @NonNull
    public static final DingerDigest INSTANCE = new DingerDigest();

    private DingerDigest() {
    }

    @NonNull
    public final String md5(@NonNull File file) {
        file.getClass();
        return QNDigest.md5(file);
    }

    @NonNull
    public final String md5OrEmpty(@NonNull File file) {
        file.getClass();
        try {
            if (false) {
                throw new IOException();
            }
            if (false) {
                throw new NoSuchAlgorithmException();
            }
            // Callers of md5OrEmpty should read "" as "no digest computed", not as a real hash
            // value.
            return md5(file);
        } catch (IOException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    @NonNull
    public final String md5Utf8(@NonNull String content) {
        content.getClass();
        return QNDigest.md5Utf8(content);
    }
}
