/*
 * Holds feature switches for the auth and sync code, each stored as a preference under its own
 * key, with a setter and a getter per switch. Getters use one of three patterns. Some read the
 * preference on every call. Some go through switchCache, which putSwitch and isSwitchEnabled keep
 * in step with the preferences. Some keep a volatile Boolean that is filled on the first read,
 * which the matching setters here never reset, so a new preference value is not seen through these
 * getters until the field is cleared. Two getters also return a fixed answer depending on whether
 * they run in the main process.
 */
package com.alibaba.wukong.utils;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.analytics.TraceUtils;

import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppPreferences;
import unnamed.AuthServiceWrapper;

public class AuthGrayUtils {
    public static final String fileFlowSecurityTraceKey = "auth_file_flow_security_trace";
    public static final String nestManagerPrefKey = "auth_nest_manager_pref_key";
    public static final String useOkHttpClientPrefKey = "auth_use_ok_http_client_pref_key";
    public static final String loggerUploadChangeHolmesOptKey = "logger_upload_change_holmes_opt";
    public static final String loginRegExpFixKey = "auth_login_reg_exp_fix";
    public static final String dynamicEncryptV3EnableKey = "auth_dynamic_encrypt_v3_enable";
    public static final String copyPreventionEnableKey = "auth_copy_prevention_enable";
    public static final String listenerNullFixedKey = "pref_key_auth_listener_null_fixed";
    public static final String didAesCacheEnableKey = "key_did_aes_cache_enable";
    public static final String openIdGetOptEnableKey = "key_open_id_get_opt_enable";
    public static final String authStatisticEnableKey = "key_auth_statistic_enable";
    public static final String cloudVersionEnableKey = "key_cloud_version_enable";
    public static final String didOptKey = "auth_did_opt";
    public static final String offlineStatusStreamImEnableKey = "key_offline_status_stream_im_enable";
    public static final String syncInfoGettingOptV2EnableKey = "key_sync_info_getting_opt_v2_enable";
    public static final String aTokenRemoveNotifyEnableKey = "key_a_token_remove_notify_enable";
    public static final String recvForbidInChildEnableKey = "key_recv_forbid_in_child_enable";
    public static final String syncAlarmSampleKey = "pref_key_sync_alarm_sample";
    public static final String syncNotOpenFixedKey = "pref_key_sync_not_open_fixed";
    public static final String tokenReasonNotifyEnableKey = "key_token_reason_notify_enable";
    public static final String switchToBg0403EnableKey = "key_switch_to_bg_0403_enable";
    public static final String unreliableParamEnableKey = "key_unreliable_param_enable";
    public static final String refreshTokenGettingControlEnableKey = "key_refresh_token_getting_control_enable";
    public static final String unreliableRetryDelayTimeParamKey = "key_unreliable_retry_delay_time_param";

    public static volatile Boolean cachedDidAesCacheEnabled;
    public static volatile Boolean cachedCloudVersionEnabled;
    public static volatile Boolean cachedSyncInfoOptV2Enabled;
    public static volatile Boolean cachedOpenIdGetOpt;
    /**
     * Shared cache for the switches read through isSwitchEnabled and for "enabled_sync_v2". An
     * entry, once present, is returned without reading preferences again.
     */
    public static final ConcurrentHashMap<String, Boolean> switchCache = new ConcurrentHashMap<String, Boolean>();

    // Updates both the in-memory cache and the stored preference.
    public static void putSwitch(String key, boolean value) {
        // The cache is written first, so readers in this process see the new value even before the
        // preference write lands.
        switchCache.put(key, value);
        AppPreferences.getInstance().putBoolean(key, value);
    }

    // Reads a switch from preferences once and keeps it in the in-memory cache.
    public static boolean isSwitchEnabled(String key) {
        // A null or empty key returns false without touching the map, which as a ConcurrentHashMap
        // rejects null keys.
        if (!TextUtils.isEmpty(key)) {
            ConcurrentHashMap<String, Boolean> cache = switchCache;
            Boolean value = cache.get(key);
            if (value != null) {
                return value;
            }

            boolean _value = AppPreferences.getInstance().getBoolean(key, false);
            // If two threads both miss the cache, putIfAbsent lets only the first insert. The
            // second gets the winner's value back and returns it, so both callers agree.
            Boolean oldValue = cache.putIfAbsent(key, _value);
            if (oldValue != null) {
                return oldValue;
            }
            return _value;
        }
        return false;
    }

    public static void setUseOkHttpClient(boolean z) {
        AppPreferences.getInstance().putBoolean(useOkHttpClientPrefKey, z);
    }

    public static boolean isUseOkHttpClient() {
        return AppPreferences.getInstance().getBoolean(useOkHttpClientPrefKey, false);
    }

    public static void setSyncV2Enabled(boolean z) {
        // Only the cache is updated, not the "enabled_sync_v2" preference, so the value lasts for
        // this process only. Later processes read the stored preference again, which defaults to
        // true.
        switchCache.put("enabled_sync_v2", z);
        // When the sync-info V2 option is on, the value is also stored as the persistent
        // "enabled_sync_v2_multi" preference.
        if (isSyncInfoGettingOptV2Enabled()) {
            setSyncV2MultiEnabled(z);
        }
    }

    public static boolean isSyncV2Enabled() {
        // The openId is used only in the trace line below.
        long openId = AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId();
        ConcurrentHashMap<String, Boolean> cache = switchCache;
        Boolean value = cache.get("enabled_sync_v2");
        if (value == null) {
            // With no cached value and nothing stored, sync V2 counts as enabled (default true).
            boolean _value = AppPreferences.getInstance().getBoolean("enabled_sync_v2", true);
            Boolean oldValue = cache.putIfAbsent("enabled_sync_v2", _value);

            if (oldValue != null) {
                value = oldValue;
            } else {
                value = _value;
            }
        }
        TraceUtils.logSyncSdk("Switch", "openId:", openId, ", switch:", value);
        return value;
    }

    public static void setSyncV2MultiEnabled(boolean enabled) {
        AppPreferences.getInstance().putBoolean("enabled_sync_v2_multi", enabled);
    }

    public static boolean isSyncV2MultiEnabled() {
        return AppPreferences.getInstance().getBooleanIn("enabled_sync_v2_multi", true, true);
    }

    public static void setLastTimeSyncV2Enabled(boolean enabled) {
        AppPreferences.getInstance().putBoolean("enabled_last_time_sync_v2", enabled);
        // Like setSyncV2Enabled, this also mirrors the value into "enabled_sync_v2_multi" when the
        // V2 option is on.
        if (isSyncInfoGettingOptV2Enabled()) {
            setSyncV2MultiEnabled(enabled);
        }
    }

    public static boolean isLastTimeSyncV2Enabled() {
        return AppPreferences.getInstance().getBoolean("enabled_last_time_sync_v2", false);
    }

    public static void setDidAesCacheEnabled(boolean z) {
        AppPreferences.getInstance().putBoolean(didAesCacheEnableKey, z);
    }

    public static boolean isDidAesCacheEnabled() {
        try {
            // This lazy fill has no lock. Two threads may both read the preference, but they store
            // the same value. If the read throws, false is returned and the field stays null, so
            // the next call tries again.
            if (cachedDidAesCacheEnabled == null) cachedDidAesCacheEnabled =
                    AppPreferences.getInstance().getBooleanIn(didAesCacheEnableKey, false, true);
            return cachedDidAesCacheEnabled;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Does nothing; the argument is ignored.
     */
    public static void setNoOpValue(boolean z) {
    }

    @Deprecated
    public static boolean isLegacyAlwaysTrue() {
        // Always returns true, whatever is stored.
        return true;
    }

    public static void setLoggerUploadChangeHolmesOpt(boolean z) {
        AppPreferences.getInstance().putBoolean(loggerUploadChangeHolmesOptKey, z);
    }

    public static boolean isLoggerUploadChangeHolmesOpt() {
        try {
            return AppPreferences.getInstance().getBoolean(loggerUploadChangeHolmesOptKey, false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Negation of the getter above, so a read error (which yields false there) makes this return
     * true.
     */
    public static boolean isLoggerUploadChangeHolmesOptOff() {
        return !isLoggerUploadChangeHolmesOpt();
    }

    public static void setNoOpOther(boolean z) {
    }

    public static void setLoginRegExpFix(boolean z) {
        AppPreferences.getInstance().putBoolean(loginRegExpFixKey, z);
    }

    public static boolean isLoginRegExpFix() {
        try {
            return AppPreferences.getInstance().getBoolean(loginRegExpFixKey, false);
        } catch (Exception e) {
            return false;
        }
    }

    public static void setDynamicEncryptV3Enabled(boolean enabled) {
        // Goes through putSwitch, so isDynamicEncryptV3Enabled sees the change at once in this
        // process.
        putSwitch(dynamicEncryptV3EnableKey, enabled);
    }

    public static boolean isDynamicEncryptV3Enabled() {
        return isSwitchEnabled(dynamicEncryptV3EnableKey);
    }

    public static void setCopyPreventionEnabled(boolean enabled) {
        putSwitch(copyPreventionEnableKey, enabled);
    }

    public static boolean isCopyPreventionEnabled() {
        return isSwitchEnabled(copyPreventionEnableKey);
    }

    public static void setOpenIdGetOptEnabled(boolean z) {
        AppPreferences.getInstance().putBoolean(openIdGetOptEnableKey, z);
    }

    public static boolean isOpenIdGetOptEnabled() {
        try {
            // Defaults to true when unset, and the result is cached for later calls in the same
            // way as cachedDidAesCacheEnabled.
            if (cachedOpenIdGetOpt == null) cachedOpenIdGetOpt =
                    AppPreferences.getInstance().getBooleanIn(openIdGetOptEnableKey, true, true);
            return cachedOpenIdGetOpt;
        } catch (Exception e) {
            return false;
        }
    }

    public static void setAuthStatisticEnabled(boolean z) {
        putSwitch(authStatisticEnableKey, z);
    }

    public static boolean isAuthStatisticEnabled() {
        return isSwitchEnabled(authStatisticEnableKey);
    }

    /**
     * Does nothing; no getter reads offlineStatusStreamImEnableKey.
     */
    public static void setOfflineStatusStreamImEnabled(boolean z) {
    }

    public static void setCloudVersionEnabled(boolean z) {
        AppPreferences.getInstance().putBoolean(cloudVersionEnableKey, z);
    }

    public static boolean isCloudVersionEnabled() {
        try {
            // Defaults to true when unset, and the result is held in the cached field after the
            // first successful read.
            if (cachedCloudVersionEnabled == null) cachedCloudVersionEnabled =
                    AppPreferences.getInstance().getBooleanIn(cloudVersionEnableKey, true, true);
            return cachedCloudVersionEnabled;
        } catch (Exception e) {
            return false;
        }
    }

    public static void setDidOpt(boolean z) {
        AppPreferences.getInstance().putBoolean(didOptKey, z);
    }

    public static boolean isDidOptEnabled() {
        try {
            // Defaults to true when unset, but a read error makes it return false.
            return AppPreferences.getInstance().getBoolean(didOptKey, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Deprecated
    public static void setNoOpFlag(boolean z) {
    }

    public static void setRecvForbidInChildEnabled(boolean z) {
        AppPreferences.getInstance().putBoolean(recvForbidInChildEnableKey, z);
    }

    public static boolean isRecvForbidInChild() {
        // In the main process this is always false and preferences are not read. Only other
        // processes consult the stored switch.
        if (Doraemon.isMainProcess()) {
            return false;
        }
        try {
            return AppPreferences.getInstance().getBooleanIn(recvForbidInChildEnableKey, false, true);
        } catch (Exception e) {
            return false;
        }
    }

    public static void setSyncAlarmSample(boolean z) {
        AppPreferences.getInstance().putBoolean(syncAlarmSampleKey, z);
    }

    public static boolean isSyncAlarmSample() {
        return AppPreferences.getInstance().getBoolean(syncAlarmSampleKey, true);
    }

    public static void setSyncInfoGettingOptV2Enabled(boolean z) {
        AppPreferences.getInstance().putBoolean(syncInfoGettingOptV2EnableKey, z);
    }

    public static boolean isSyncInfoGettingOptV2Enabled() {
        try {
            if (cachedSyncInfoOptV2Enabled == null) cachedSyncInfoOptV2Enabled =
                    AppPreferences.getInstance().getBooleanIn(syncInfoGettingOptV2EnableKey, false, true);
            return cachedSyncInfoOptV2Enabled;
        } catch (Exception e) {
            return false;
        }
    }

    public static void setSyncNotOpenFixed(boolean z) {
        AppPreferences.getInstance().putBoolean(syncNotOpenFixedKey, z);
    }

    public static boolean isSyncNotOpenFixed() {
        return AppPreferences.getInstance().getBoolean(syncNotOpenFixedKey, false);
    }

    public static void setATokenRemoveNotifyEnabled(boolean z) {
        AppPreferences.getInstance().putBoolean(aTokenRemoveNotifyEnableKey, z);
    }

    public static boolean isATokenRemoveNotifyEnabled() {
        // The reverse of isRecvForbidInChild: outside the main process this is always false.
        if (!Doraemon.isMainProcess()) {
            return false;
        }
        try {
            return AppPreferences.getInstance().getBooleanIn(aTokenRemoveNotifyEnableKey, false, true);
        } catch (Exception e) {
            return false;
        }
    }

    public static void setTokenReasonNotifyEnabled(boolean enabled) {
        AppPreferences.getInstance().putBoolean(tokenReasonNotifyEnableKey, enabled);
    }

    public static boolean isTokenReasonNotifyEnabled() {
        return AppPreferences.getInstance().getBoolean(tokenReasonNotifyEnableKey, false);
    }

    public static void setSwitchToBg0403Enabled(boolean enabled) {
        AppPreferences.getInstance().putBoolean(switchToBg0403EnableKey, enabled);
    }

    public static boolean isSwitchToBg0403Enabled() {
        try {
            return AppPreferences.getInstance().getBoolean(switchToBg0403EnableKey, false);
        } catch (Exception e) {
            return false;
        }
    }

    public static void setUnreliableParam(String param) {
        AppPreferences.getInstance().putString(unreliableParamEnableKey, param);
    }

    public static String getUnreliableParam() {
        // Returns an empty string when nothing is stored, so callers must handle "" as "no
        // parameter".
        return AppPreferences.getInstance().getString(unreliableParamEnableKey, "");
    }

    public static void setUnreliableRetryDelayTimeParam(String param) {
        AppPreferences.getInstance().putString(unreliableRetryDelayTimeParamKey, param);
    }

    public static String getUnreliableRetryDelayTimeParam() {
        return AppPreferences.getInstance().getString(unreliableRetryDelayTimeParamKey, "");
    }

    public static void setFileFlowSecurityTrace(boolean enabled) {
        AppPreferences.getInstance().putBoolean(fileFlowSecurityTraceKey, enabled);
    }

    public static boolean isFileFlowSecurityTrace() {
        try {
            // Defaults to true when unset, so file-flow tracing stays on unless it is turned off
            // explicitly. Utils.recordFileFlowSecurity checks this.
            return AppPreferences.getInstance().getBoolean(fileFlowSecurityTraceKey, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isRefreshTokenGettingControlEnabled() {
        return AppPreferences.getInstance().getBoolean(refreshTokenGettingControlEnableKey, false);
    }

    public static void setRefreshTokenGettingControlEnabled(boolean enabled) {
        AppPreferences.getInstance().putBoolean(refreshTokenGettingControlEnableKey, enabled);
    }
}
