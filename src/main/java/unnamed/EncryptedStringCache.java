/*
 * Memoizes encryptAndBase64 results per input string in a 1000-entry LruCache, so repeated values
 * skip re-encryption.
 */
package unnamed;

import android.annotation.Nullable;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.doraemon.utils.EncyptSmallSecretUtil;

public class EncryptedStringCache {

    public static final LruCache<String, String> CACHE = new LruCache<String, String>(1000);

    public static void clearCache() {
        synchronized (CACHE) {
            CACHE.evictAll();
        }
    }

    @Nullable
    public static String encrypt(String value) {
        // Null and empty input are returned as they are, without touching the cache.
        if (TextUtils.isEmpty(value)) {
            return value;
        }

        String ret;

        // Lookup, encryption and insert all run under one lock, so two threads asking for the same
        // value encrypt it only once.
        synchronized (CACHE) {
            ret = CACHE.get(value);
            // A null or empty result is returned but not cached, so the next call for that value
            // tries again.
            if (ret == null) {
                ret = EncyptSmallSecretUtil.encryptAndBase64(value);

                if (!TextUtils.isEmpty(ret)) {
                    CACHE.put(value, ret);
                }
            }
        }

        return ret;
    }
}
