/*
 * Keeps per-user timestamps in preferences to tell whether a keyed interval, given in
 * milliseconds, has passed since the last renewal.
 */
package com.alibaba.android.dingtalkbase.tools;

import com.alibaba.android.dingtalkbase.utils.PreferenceUtils;

public class DDExpirationManager {

    /**
     * Returns true and restamps the key to now once more than expirationTime ms have passed, e.g.
     * 3600000 against a stamp two hours old; otherwise the stamp is left as it is.
     */
    public static boolean checkAndRenewExpiry(String key, long expirationTime) {
        long pastTime = PreferenceUtils.getUserLong(key);
        if (System.currentTimeMillis() - pastTime > expirationTime) {
            PreferenceUtils.setUserLong(key, System.currentTimeMillis());
            return true;
        }
        return false;
    }

    public static boolean isExpired(String key, long expirationTime) {
        long pastTime = PreferenceUtils.getUserLong(key);
        return System.currentTimeMillis() - pastTime > expirationTime;
    }
    
    public static void renewTimestamp(String key) {
        PreferenceUtils.setUserLong(key, System.currentTimeMillis());
    }
}
