/*
 * Answers Gaea configuration queries for flags and strings from LWPSwitch.provider. In processes
 * other than the main one, it copies provider answers into stored preferences, so a later miss can
 * fall back to the last stored value. The hit variants set StorageHit.hit to whether the provider
 * answer differed from the caller's default. buildKey forms the storage key for the lookups and
 * for both listener classes. Those listeners pass change notifications to a callback and, in the
 * main process, save the new value to cache.
 */
package com.selrovel.protocol.gaea;

import android.text.TextUtils;

import com.dingtalk.aladdin.jni.NotifyCallbackOpen;
import com.dingtalk.aladdin.jni.NotifyModelOpen;
import com.dingtalk.gaea.GaeaLwp;
import com.dingtalk.gaea.jni.GaeaNotifyCallback;
import com.dingtalk.gaea.jni.GaeaNotifyModel;
import com.dingtalk.gaea.jni.StorageHit;
import com.selrovel.protocol.BaseLWPSwitchProvider;
import com.selrovel.protocol.LWPSwitch;
import com.selrovel.protocol.util.AndroidUtils;
import com.selrovel.protocol.util.StringUtils;

import unnamed.AladdinNativeApi;
import unnamed.IpcService;

public class GaeaConfigSwitchService extends GaeaLwp.GaeaConfigInterfaceAdapter implements AladdinNativeApi, IpcService {
    /**
     * Created on the first getLogTag call and reused after that.
     */
    public LogTag grayLogger;

    @Override
    public boolean getFlag(String category, String key, boolean defaultValue) {
        // Category and key go through as given, without the _android suffix the general lookups
        // add.
        return LWPSwitch.provider.getFlag(category, key, defaultValue);
    }

    @Override
    public String getGeneralString(String key, String defaultValue) {
        // Reads the general category with the suffix _android, so getGeneralString("mode", d)
        // looks up general/mode_android. A null or empty key returns an empty string, not
        // defaultValue.
        if (key != null && !key.isEmpty()) {
            return LWPSwitch.provider.getStringOrDefault("general", key + "_android", defaultValue);
        } else {
            return "";
        }
    }

    @Override
    public boolean getGeneralFlag(String key, boolean defaultValue) {
        // Uses the same key scheme as getGeneralString. A null or empty key gives false whatever
        // defaultValue is.
        if (key != null && !key.isEmpty()) {
            return LWPSwitch.provider.getFlag("general",
                    key + "_android", defaultValue);
        } else {
            return false;
        }
    }

    @Override
    public String invoke(final String category, final String key, final String defaultValue, final long timeout) {
        // The fresh StorageHit is dropped, so invoke and check return only the value and never the
        // hit flag.
        return getStringWithHit(category, key, defaultValue, timeout, new StorageHit());
    }

    @Override
    public boolean check(final String category, final String key, final boolean defaultValue, final long timeout) {
        return checkWithHit(category, key, defaultValue, timeout, new StorageHit());
    }

    @Override
    public long open(String category, String key, NotifyCallbackOpen callback, boolean lastTimeOut) {
        if (LWPSwitch.provider != null) {
            LWPSwitch.provider.getClass();
        }
        return -1;
    }

    @Override
    public long subscribe(String category, String key, GaeaNotifyCallback callback, boolean lastTimeOut) {
        if (LWPSwitch.provider != null) {
            LWPSwitch.provider.getClass();
        }
        return -1;
    }

    @Override
    public boolean checkWithHit(String category, String key, boolean defaultValue, long timeout, StorageHit outside) {
        try {
            // Reset first so a reused StorageHit never carries a hit from an earlier call. A null
            // outside throws here, and the outer catch then returns defaultValue.
            outside.hit = false;
            if(LWPSwitch.provider == null){
                return defaultValue;
            }
            boolean value = LWPSwitch.provider.getFlagWithTimeout(category, key, defaultValue, timeout);
            // A hit means the provider returned something other than the default. A true answer
            // with a true default counts as a miss.
            outside.hit = value != defaultValue;
            // Outside the main process: store a hit, or fall back to the stored value on a miss
            try {
                // Example in a non-main process: the default is false and the provider gives
                // false, so it is a miss; if "1" is stored under category_key, true is returned.
                // If the provider gives true, it is a hit and "1" is stored for later misses.
                if (!AndroidUtils.isMainProcess()) {
                    if (!outside.hit) {
                        String v = AndroidUtils.getStringFromPrefs(buildKey(category, key), "", true);
                        if (!TextUtils.isEmpty(v)) {
                            // Only "true" or "1" count as true; any other non-empty stored text
                            // gives false.
                            return v.equals("true") || v.equals("1");
                        }
                    } else {
                        AndroidUtils.putStoredString(buildKey(category, key), value ? "1" : "0", true);
                    }
                }
            } catch (Exception e) {
            }
            return value;
        } catch (Exception e) {
        }
        // Reached only when a step outside the inner storage block throws. Storage errors are
        // caught separately and still return value.
        return defaultValue;
    }

    @Override
    public String getStringWithHit(String category, String key, String defaultValue, long timeout, StorageHit outside) {
        try {
            outside.hit = false;
            // A missing provider yields null here, where checkWithHit returns defaultValue.
            if(LWPSwitch.provider == null){
                return null;
            }
            String value = LWPSwitch.provider.getStringWithTimeout(category, key, defaultValue, timeout);
            // Both a null answer and one equal to defaultValue are misses, so either can be
            // replaced by a non-empty stored string in a non-main process.
            outside.hit = value != null && !value.equals(defaultValue);
            try {
                if (!AndroidUtils.isMainProcess()) {
                    if (!outside.hit) {
                        String v = AndroidUtils.getStringFromPrefs(buildKey(category, key), "", true);
                        if (!TextUtils.isEmpty(v)) {
                            return v;
                        }
                    } else {
                        AndroidUtils.putStoredString(buildKey(category, key), value, true);
                    }
                }
            } catch (Exception e) {
            }
            return value;
        } catch (Exception e) {
        }
        // Any exception outside the storage block gives null, not defaultValue.
        return null;
    }

    @Override
    public void release(long key) {
        if (LWPSwitch.provider != null) {
            LWPSwitch.provider.getClass();
        }
    }


    /**
     * Built from category, an underscore and key, so category general with key x gives general_x.
     * The fallback reads, the hit writes and the listeners' cache writes all use it.
     */
    public final String buildKey(String category, String key) {
        return StringUtils.concat(category, "_", key);
    }

    /**
     * Adapts a provider SwitchCallback to a GaeaNotifyCallback by wrapping each result in a
     * GaeaNotifyModel. The service is kept only for its buildKey.
     */
    private static class GaeaNotifyListener implements BaseLWPSwitchProvider.SwitchCallback {

        private final GaeaConfigSwitchService service;
        private final GaeaNotifyCallback callback;

        public GaeaNotifyListener(GaeaConfigSwitchService service, GaeaNotifyCallback callback) {
            this.service = service;
            this.callback = callback;
        }

        @Override
        public void onResult(String category, String key, String value, long lastModified) {
            if (callback != null) {
                callback.onNotify(new GaeaNotifyModel(category, key, value, lastModified));
            }
            try {
                // Only the main process writes the cache. Cache errors are swallowed, so they
                // cannot affect the notification already sent.
                if (AndroidUtils.isMainProcess()) {
                    AndroidUtils.saveStringToCache(service.buildKey(category, key), value);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Follows the same steps as GaeaNotifyListener, but with NotifyCallbackOpen and
     * NotifyModelOpen.
     */
    private static class OpenNotifyListener implements BaseLWPSwitchProvider.SwitchCallback {

        private final GaeaConfigSwitchService service;
        private final NotifyCallbackOpen callback;

        public OpenNotifyListener(GaeaConfigSwitchService service, NotifyCallbackOpen callback) {
            this.service = service;
            this.callback = callback;
        }

        @Override
        public void onResult(String category, String key, String value, long lastModified) {
            if (callback != null) {
                callback.onNotify(new NotifyModelOpen(category, key, value, lastModified));
            }
            try {
                if (AndroidUtils.isMainProcess()) {
                    AndroidUtils.saveStringToCache(service.buildKey(category, key), value);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public LogTag getLogTag() {
        if (grayLogger == null) {
            grayLogger = new LogTag("[GAEA-GRAY] ");
        }
        return grayLogger;
    }
}
