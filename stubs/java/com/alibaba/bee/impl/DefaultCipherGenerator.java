/*
 * Stand-in for the Bee database library's DefaultCipherGenerator (the maker's ORM over its encrypted SQLite,
 * not served): the password of an encrypted database, derived from facts of the device
 * (maker, model, primary ABI) and the app; hit() records the facts that opened the database, and
 * resetAbi() makes the next password use the ABI read afresh.
 */
package com.alibaba.bee.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.alibaba.bee.CipherGenerator;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DefaultCipherGenerator implements CipherGenerator {
    private static final String PREFS = "dt_bee_db_cipher";

    protected final SharedPreferences mSharedPrefs;
    private final String mPackageName;
    private String mAbi;
    private String mLastPhoneInfo;
    private boolean mHit;

    public DefaultCipherGenerator(Context context) {
        mSharedPrefs = context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        mPackageName = context == null ? "" : context.getPackageName();
    }

    /** Maker, model and primary ABI of the device. */
    public synchronized String getPhoneInfo() {
        if (mAbi == null) {
            String[] abis = Build.SUPPORTED_ABIS;
            mAbi = abis != null && abis.length > 0 ? abis[0] : "";
        }
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + mAbi;
    }

    @Override
    public String generate() {
        String phoneInfo = getPhoneInfo();
        synchronized (this) {
            mLastPhoneInfo = phoneInfo;
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((phoneInfo + "|" + mPackageName).getBytes(StandardCharsets.UTF_8));
            StringBuilder builder = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                builder.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized String getLastPhoneInfo() {
        return mLastPhoneInfo;
    }

    public synchronized void hit() {
        mHit = true;
    }

    public synchronized boolean hasHit() {
        return mHit;
    }

    public synchronized void resetAbi() {
        mAbi = null;
        mHit = false;
    }
}
