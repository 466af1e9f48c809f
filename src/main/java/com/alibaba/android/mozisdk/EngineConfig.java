/*
 * Holds the engine's tunables as public fields with defaults, and resolves remote gray switches
 * through an optional GrayProvider. A switch is looked up first in a per-instance
 * ConcurrentHashMap cache, then from the provider, and otherwise falls back to the default stored
 * on its GrayKey constant. Values written with setProperty go straight into that cache and
 * override the provider from then on. The boolean and string getters share one cache keyed by the
 * switch's key string, so each getter accepts only a cached value of its own type.
 */
package com.alibaba.android.mozisdk;

import com.alibaba.android.mozisdk.conf.config.VideoResolution;
import com.alibaba.android.mozisdk.utils.DDLog;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import owt.base.utils.GrayField;
import owt.conference.api.BeautifyStrategy;

public class EngineConfig implements Serializable {
    private static final String TAG = "EngineConfig";
    /**
     * 支持修改fd size的最小OS版本
     */
    public int minOsVersionModifyFDSize = 23;
    /**
     * 支持修改fd size的最大OS版本
     */
    public int maxOsVersionModifyFDSize = 27;
    public int maxChannelCount = 0;
    public BeautifyStrategy beautifyStrategy = BeautifyStrategy.PreferV2P1;
    /**
     * opensles黑名单
     */
    public String[] openslesBlacklist = new String[]{"vivo Y75A", "vivo Y75", "vivo Y69A", "Redmi K30"};
    /**
     * 优先软解白名单
     */
    public String[] preferSoftDecodeWhitelist = new String[]{"NX529J", "Mi-4c",
            "MI 4S", "MI NOTE Pro", "Hisense A1",
            "K3DX-V5G", "SM801", "SM-N9100", "ONE A2001", "ZTE C2016"};

    public int[] sfuTimeouts = new int[]{5000, 5000};//SFU超时时间配置
    public int[] mcuTimeouts = new int[]{5000, 10000, 20000};//mcu超时时间配置

    /**
     * 入会时强制接收屏幕共享
     */
    public boolean isScreenForceDeliverEnabled = true;

    public boolean isReleaseRenderAwait = false;

    public boolean isUseGetAccessInfo = false;

    /**
     * No initializer, so it starts false.
     */
    public boolean isBeautifyDefault;

    public boolean isAudioDeviceDetectScoped = true;
    public String audioDeviceDefaultConfig = "";

    public boolean sendByeSignalingWhenMakeCallFailed = true;

    public boolean optSelfPstnStatus = true;

    public boolean isUserStatusChangeRequestIdEnabled = true;

    public boolean isRpcFastRetryEnabled = true;
    // 检测音频受打扰
    public boolean isDetectAudioInterruptedEnabled = true;

    /**
     * 是否启用远端媒体超时处理，默认开启。
     */
    public boolean isRemoteMediaTimeoutEnabled = true;

    /**
     * Starts null unless a caller assigns it.
     */
    public VideoResolution minCaptureResolution;

    /**
     * 录音权限检测开关，默认开启。
     */
    public boolean isCheckAudioRecordPermission = true;

    /**
     * 是否启用音量监听，默认开启。
     */
    public boolean isAudioVolumeMonitorEnabled = true;

    /**
     * 是否使用纹理模式，默认开启。
     */
    public boolean useTextureMode = true;

    /**
     * 是否启用 Incoming callback
     */
    public boolean enableIncomingCall = true;

    /**
     * getProperty and getPropertyString pass the key's default, so the provider can return it when
     * it has no value of its own.
     */
    public interface GrayProvider {

        boolean getGrayBoolean(String key, GrayField.Platform platform, boolean defaultValue);

        String getGrayString(String key, GrayField.Platform platform, String defaultValue);
    }
    /**
     * With no provider, every getter returns the GrayKey default unless setProperty has cached a
     * value first.
     */
    public EngineConfig() {}

    public EngineConfig(GrayProvider grayProvider) {
        mGrayProvider = grayProvider;
    }

    /**
     * Every listed constant uses the three-argument boolean constructor, so each has useCache true
     * and an empty defaultValueString.
     */
    public enum GrayKey {
        HOOK_FD_CHECK("hook_fd_check_v2", GrayField.Platform.Gaea, true),
        USE_BLUETOOTH_DETECTOR_V3("use_bluetooth_detector_android_v3", GrayField.Platform.Gaea, false),
        VOICE_DING_SWITCH_TO_MCS("voice_ding_switch_mcs_android", GrayField.Platform.Gaea, true),
        CONF_INFO_PASS_ALLOW_CHANGE_NICK_FLAG("conf_info_pass_allow_change_nick_flag_0805_android", GrayField.Platform.Gaea, true),
        STATISTIC_ITEM_REPORT_ENABLED("mozi_statistics_item_enable_v2_android", GrayField.Platform.Gaea, true),
        ROTATE_CAMERA_WITH_SENSOR("mozi_rotate_camera_enabled_gaea", GrayField.Platform.Gaea, true),
        EXTERNAL_USER_ENABLED("external_user_enabled_android_gaea", GrayField.Platform.Gaea, true),
        CLIENT_SUPPORT_MEETING_GROUP("client_support_meeting_group_android", GrayField.Platform.Gaea, true),
        MEETING_GROUP_USER_TRACK("meeting_group_user_track_android", GrayField.Platform.Gaea, true),
        ENABLE_VIDEO_TALK_TO_CONF("enable_video_talk_to_conf", GrayField.Platform.Gaea, false),
        ENABLE_P2P_INCOMING_CALL_POSTER_V5("enable_p2p_incoming_call_poster_v5", GrayField.Platform.Gaea, true),
        ENABLE_PSTN_JOIN_CONF("enable_pstn_join_conf_0919_android", GrayField.Platform.Gaea, false),
        ENABLE_P2P_MULTI_CAST("enable_p2p_multi_cast", GrayField.Platform.Gaea, false),
        SUPPORT_REMOTE_CONTROL("support_remote_control_v4_android", GrayField.Platform.Gaea, false),
        DISABLE_REMOTE_CONTROL_API_SWITCH("disable_remote_control_api_switch_android", GrayField.Platform.Gaea, false),
        ENABLE_ROOMS_CONF_SUPPORT_ONEPC("enable_rooms_conf_support_onepc", GrayField.Platform.Gaea, false),
        FIX_ROOMS_TYPE_250626("fix_rooms_type_250626", GrayField.Platform.Gaea, false),
        OPT_BLUETOOTH_BUGFIX_250828("opt_bluetooth_bugfix_250828", GrayField.Platform.Gaea, false),
        OPT_BLUETOOTH_BUGFIX_260115("opt_bluetooth_bugfix_260115", GrayField.Platform.Gaea, false),
        ENABLE_MULTI_RPC_CHANNEL("enable_multi_rpc_channel_260420", GrayField.Platform.Gaea, false),
        ENABLE_ADVANCED_CONTROL_PUSH("enable_advanced_control_push_260728", GrayField.Platform.Gaea, false),
        ENABLE_ROOM_ID_EXTRA("enable_room_id_extra", GrayField.Platform.Gaea, false),
        ENABLE_RING_ATTACHMENT("enable_ring_attachment", GrayField.Platform.Gaea, false),
        ENABLE_EXTRA_ATTACHMENT("enable_extra_attachment", GrayField.Platform.Gaea, false),
        USE_REMOTE_CONTROL_KEYS("use_remote_control_keys", GrayField.Platform.Gaea, false),;

        /**
         * Delegates with caching turned on.
         */
        GrayKey(String k, GrayField.Platform p, boolean defaultValue) {
            this(k, p, defaultValue, true);
        }

        /**
         * Sets defaultValue to false, so a string key read through getProperty yields false when
         * there is no provider.
         */
        GrayKey(String k, GrayField.Platform p, String defaultValueString, boolean shouldUseCache) {
            key = k;
            platform = p;
            this.defaultValue = false;
            this.defaultValueString = defaultValueString;
            useCache = shouldUseCache;
        }

        GrayKey(String k, GrayField.Platform p, boolean defaultValue, boolean shouldUseCache) {
            key = k;
            platform = p;
            this.defaultValue = defaultValue;
            this.defaultValueString = "";
            useCache = shouldUseCache;
        }

        /**
         * Package-private and not final, so code in this package can change a constant's settings
         * at runtime.
         */
        String key;
        boolean useCache;
        GrayField.Platform platform;
        boolean defaultValue;
        String defaultValueString;
    }

    /**
     * A cache hit counts only if the stored value is a Boolean; a String cached under the same key
     * is ignored, the provider is asked, and with useCache the Boolean result replaces it. For
     * example, with HOOK_FD_CHECK uncached and a provider returning false, the first call caches
     * false and later calls return false without asking the provider again.
     */
    public boolean getProperty(GrayKey key) {
        Object value = mCachedField.get(key.key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (mGrayProvider != null) {
            boolean r = mGrayProvider.getGrayBoolean(key.key, key.platform, key.defaultValue);
            if (key.useCache) {
                // Once cached, a value stays for this instance's lifetime; later provider changes
                // are not read back.
                mCachedField.put(key.key, r);
                DDLog.info(TAG, key.key + " : " + r);
            }
            return r;
        }
        // Without a provider the default is returned but not cached, so a provider set later is
        // still consulted.
        return key.defaultValue;
    }

    public String getPropertyString(GrayKey key) {
        Object value = mCachedField.get(key.key);
        if (value instanceof String) {
            return (String) value;
        }
        if (mGrayProvider != null) {
            // When caching, the provider must not return null here, because ConcurrentHashMap
            // rejects null values with a NullPointerException.
            String r = mGrayProvider.getGrayString(key.key, key.platform, key.defaultValueString);
            if (key.useCache) {
                mCachedField.put(key.key, r);
                DDLog.info(TAG, key.key + " : " + r);
            }
            return r;
        }
        return key.defaultValueString;
    }

    /**
     * Writes the cache whatever useCache says; the String overload has the same effect, and a null
     * String there throws NullPointerException.
     */
    public void setProperty(GrayKey key, boolean value) {
        mCachedField.put(key.key, value);
    }

    public void setProperty(GrayKey key, String value) {
        mCachedField.put(key.key, value);
    }

    Map<String, Object> mCachedField = new ConcurrentHashMap<>();

    GrayProvider mGrayProvider;

    @Override
    public String toString() {
        // Covers only some of the fields; the device lists, timeouts and gray cache are left out.
        return "minOsVersionModifyFDSize: " + minOsVersionModifyFDSize +
                "; maxOsVersionModifyFDSize: " + maxOsVersionModifyFDSize +
                "; isBeautifyDefault:" + isBeautifyDefault +
                "; beautifyStrategy:" + beautifyStrategy +
                "; isScreenForceDeliverEnabled:" + isScreenForceDeliverEnabled +
                "; isAudioDeviceDetectScoped " + isAudioDeviceDetectScoped +
                ";isDetectAudioInterruptedEnabled="
                + isDetectAudioInterruptedEnabled
                + ",audioDeviceDefaultConfig="
                + audioDeviceDefaultConfig
                + ",isUserStatusChangeRequestIdEnabled="
                + isUserStatusChangeRequestIdEnabled;
    }
}
