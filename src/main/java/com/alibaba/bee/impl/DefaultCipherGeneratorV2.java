/*
 * Adds a per-database SharedPreferences cache of the phone info used by DefaultCipherGenerator:
 * getPhoneInfo prefers the cached value, hit stores the last phone info after the superclass
 * records a hit, and resetAbi removes the entry. Both cache hits and misses are traced through the
 * statistic interface.
 */
package com.alibaba.bee.impl;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.bee.DBManager;

public class DefaultCipherGeneratorV2 extends DefaultCipherGenerator {

    public final static String KEY_DB_PHONE_INFO = "dt_bee_db_phone_";
    private final String mPhoneInfoKey;

    public DefaultCipherGeneratorV2(Context ctx, String dbName) {
        super(ctx);
        // Example: dbName "chat.db" gives the key "dt_bee_db_phone_chat.db", so each database
        // keeps its own entry.
        mPhoneInfoKey = KEY_DB_PHONE_INFO + dbName;
    }

    public String getCachePhoneInfo() {
        SharedPreferences sharedPrefs = mSharedPrefs;
        if (sharedPrefs == null) {
            return null;
        }
        return sharedPrefs.getString(mPhoneInfoKey, null);
    }

    @Override
    public synchronized String getPhoneInfo() {
        String phoneInfo = getCachePhoneInfo();
        // An empty cached string counts as a miss and falls back to the superclass.
        if (!TextUtils.isEmpty(phoneInfo)) {
            // 获取DB命中phoneInfo监测
            DBManager.getInstance().getDBStatisticInterface()
                    .trace("BeeDb", "", String.format("DefaultCipherGeneratorV2.getPhoneInfo1:key=%s", mPhoneInfoKey));
            return phoneInfo;
        }
        // 获取PhoneInfo没命中
        phoneInfo = super.getPhoneInfo();
        DBManager.getInstance().getDBStatisticInterface()
                .trace("BeeDb", "", String.format("DefaultCipherGeneratorV2.getPhoneInfo2:key=%s", mPhoneInfoKey));
        return phoneInfo;
    }

    @Override
    public void hit() {
        super.hit();
        String lastPhoneInfo = getLastPhoneInfo();
        if (mSharedPrefs != null && !TextUtils.isEmpty(lastPhoneInfo)) {
            // apply writes asynchronously; nothing is stored when preferences are unavailable or
            // the last phone info is empty.
            mSharedPrefs.edit().putString(mPhoneInfoKey, lastPhoneInfo).apply();
        }
    }

    @Override
    public void resetAbi() {
        super.resetAbi();
        SharedPreferences sharedPrefs = mSharedPrefs;
        if (sharedPrefs != null) {
            sharedPrefs.edit().remove(mPhoneInfoKey).apply();
        }
    }

}
