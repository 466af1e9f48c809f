/*
 * Resolves per-session gray switches, each named by a GrayKey constant, to boolean or string
 * values in three steps: an entry in the shared map mCachedField, then the injected
 * GrayConfigProvider, then the constant's own default. The getters and setters all go through that
 * one map, keyed by the constant's key string. So a setProperty call made before a read wins over
 * the provider, and the first provider answer is stored and reused for later reads. The provider
 * must be set through setGrayConfigProvider before the first read if its values are wanted. Reads
 * made without it return the default and store nothing.
 */
package com.alibaba.android.mozisdk;

import com.alibaba.android.mozisdk.utils.DDLog;

import java.io.Serializable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import owt.base.GrayConfigProvider;
import owt.base.utils.GrayField;

/**
 * 会议会话配置
 * <p>
 * 支持通过 {@link #setProperty(GrayKey, boolean)} 和 {@link #getProperty(GrayKey)}
 * 进行灰度配置的读取和覆盖。
 * </p>
 */
public class SessionConfig implements Serializable {

    private static final String TAG = "SessionConfig";

    public static final String KEY_STATUS_REPORT_RETRY_TIMES = "status_report_retry_times";

    /**
     * Retry count for status reports, kept as the text "5" rather than an int, so any numeric use
     * needs a parse.
     */
    public String statusReportRetryTimes = "5";

    /**
     * 灰度配置 Key 枚举
     * <p>
     * 每个 Key 对应一个 Gaea 平台的灰度开关。
     * </p>
     */
    public enum GrayKey {
        /**
         * The third argument picks the constructor: a true or false literal selects the boolean
         * one, which sets defaultValueString to the empty string. Every constant here reads from
         * the Gaea platform. Lookups use the quoted key string, not the constant name, so renaming
         * a constant changes no lookup, while editing the string points it at another switch and
         * another cache entry.
         */
        OPT_FLASH_SIMULTANEOUS_TRANSLATE_AUDIO("opt_flash_simultaneous_translate_audio", GrayField.Platform.Gaea, false),
        ENABLE_INMEETING_SI_CONFIG_260819("enable_inmeeting_si_config_260819", GrayField.Platform.Gaea, false),
        FIX_WINDOW_CONTEXT_LEAK_260821("fix_window_context_leak_260821_android", GrayField.Platform.Gaea, false),
        FIX_VB_BLEND_ALIGN16_260902("fix_vb_blend_align16_260902", GrayField.Platform.Gaea, false),
        ENABLE_A1_AUDIO_PLAY_DEFAULT_CLOSE("enable_a1_audio_play_default_close", GrayField.Platform.Gaea, true),
        ENABLE_A1_AUDIO_MODE_SET_FOCUS("enable_a1_audio_mode_set_focus_android", GrayField.Platform.Gaea, true),
        IS_VOICE_ACTIVE_DETECT_ENABLE_ANDROIDL_TO_ANDROIDN("voice_active_detect_enable_compat_l_to_n_v2", GrayField.Platform.Gaea, false),
        IS_VOICE_ACTIVE_DETECT_ENABLE_BELOW_ANDROIDL("voice_active_detect_enable_on_legacy_device_v2", GrayField.Platform.Gaea, false),
        RUNTIME_CHECK_STRICT("runtime_check_strict", GrayField.Platform.Gaea, false),
        IS_JOIN_ALERT_DIALOG_V2("join_alert_dialog_v2", GrayField.Platform.Gaea, true),
        FIX_FLASH_RPC_PARAMS("fix_common_bug_0528", GrayField.Platform.Gaea, false),
        IS_VIRTUAL_BACKGROUND_ENABLED("virtual_background_enabled_v4", GrayField.Platform.Gaea, true),
        IS_DUMP_OPEN_MEDIA_STACK("dump_open_media_stack", GrayField.Platform.Gaea, false),
        OPT_FLASH_RECORD_0508("opt_flash_record_0508", GrayField.Platform.Gaea, false),
        OPT_FLASH_RECORD_TTS_CACHE("opt_flash_record_tts_cache_0508", GrayField.Platform.Gaea, false),
        IS_UPDATE_RENDER_WHEN_P2P_WINDOW_VISIBILITY_CHANGE("is_update_render_when_p2p_window_visibility_change", GrayField.Platform.Gaea, true),
        IS_PAUSE_RENDER_WHEN_P2P_SMALL_WINDOW_GONE("is_pause_render_when_p2p_small_window_gone", GrayField.Platform.Gaea, true),
        SWITCH_AUDIO_RECORD_BY_REC_LEVEL("switch_audio_record_by_rec_level", GrayField.Platform.Gaea, false),
        FIX_AUDIO_SHARE_MUTE("fix_audio_share_mute", GrayField.Platform.Gaea, true),
        LOG_RECORD_OPT_ENABLE("log_record_opt_enable_v2_android", GrayField.Platform.Gaea, true),
        OPT_GROUP_NICKNAME_INVITE_0316_ENABLE("opt_group_nickname_invite_0316_enable", GrayField.Platform.Gaea, false),
        OPT_GROUP_NICKNAME_UPDATE_0316_ENABLE("opt_group_nickname_update_0316_enable", GrayField.Platform.Gaea, true),
        OPT_NICKNAME_SEARCH_0316_ENABLE("opt_nickname_search_0316_enable", GrayField.Platform.Gaea, true),
        FIX_PUSH_CONFID_NOT_EQUAL_0202_ERROR("fix_push_confid_not_equal_current_0202_error", GrayField.Platform.Gaea, true),
        /**
         * The empty string literal is a String, so this constant takes the String constructor: its
         * defaultValue is false, and getPropertyString is the getter that returns its default.
         */
        NETWORK_DIAGNOSIS_YUNSU_INTERVAL_MS("network_diagnosis_yunsu_interval_ms", GrayField.Platform.Gaea, ""),
        OPT_AUDIO_DEV_SWITCH_AEC("opt_audio_dev_switch_aec", GrayField.Platform.Gaea, true),
        OPT_AUDIO_DEV_SWITCH_AEC_HUAWEI("opt_audio_dev_switch_aec_huawei", GrayField.Platform.Gaea, false),
        OPT_AUDIO_DEV_SWITCH_AEC_HONOR("opt_audio_dev_switch_aec_honor", GrayField.Platform.Gaea, false),
        OPT_AUDIO_DEV_SWITCH_AEC_XIAOMI("opt_audio_dev_switch_aec_xiaomi", GrayField.Platform.Gaea, false),
        OPT_AUDIO_DEV_SWITCH_AEC_OPPO("opt_audio_dev_switch_aec_oppo", GrayField.Platform.Gaea, false),
        OPT_AUDIO_DEV_SWITCH_AEC_VIVO("opt_audio_dev_switch_aec_vivo", GrayField.Platform.Gaea, false),
        APPLAY_SPEAKER_ENABLE("apply_speaker_enable_0202_android", GrayField.Platform.Gaea, true),
        FIX_MEMBER_NODE_GET_OUT_OF_BOUNDS("fix_member_node_get_out_of_bounds_android", GrayField.Platform.Gaea, true),
        VB_USE_NV12("vb_use_nv12_android", GrayField.Platform.Gaea, false),
        VB_PRINT_RUN_LOG_ANDROID("vb_print_run_log_android", GrayField.Platform.Gaea, false),
        FORBID_VIRTUAL_BG("forbid_virtual_bg", GrayField.Platform.Gaea, false),
        FIX_LEAVE_KICKED("fix_leave_kicked", GrayField.Platform.Gaea, true),
        FIX_CAMERA_ERROR_STATE("fix_camra_error_state", GrayField.Platform.Gaea, true),
        FIX_P2P_MODE_SCREENCAST_SCALE("fix_p2p_mode_screencast_scale", GrayField.Platform.Gaea, true),
        SUPPORT_MULTI_PROCESS_BIZ("support_multi_process_biz_v2", GrayField.Platform.Gaea, ""),
        USE_RACE_BEAUTIFY_FACE_DETECT_FEATURE("use_race_beautify_face_detect_feature", GrayField.Platform.Gaea, false),
        USE_RACE_BEAUTIFY_FOR_CLASSROOM("use_race_beautify_for_classroom_v2", GrayField.Platform.Gaea, false),
        DEVICE_MAGIC_WINDOW_FLAGS("device_magic_window_flags_v2", GrayField.Platform.Gaea, ""),
        OPT_JOINING_CONF_UI("opt_joining_conf_ui", GrayField.Platform.Gaea, true),
        UNIFY_FOCUSED_NODE("unify_focused_node", GrayField.Platform.Gaea, false),
        FIX_MEMORY_LEAK_22_0728("fix_memory_leak_22_0728", GrayField.Platform.Gaea, true),
        FIX_ALL_SEE_HIM_EXTENSION("fix_all_see_him_extension", GrayField.Platform.Gaea, false),
        ENABLE_ADVANCED_CONTROL_FEATURE("enable_advanced_control_feature", GrayField.Platform.Gaea, false),
        FIX_ROOMS_SUB_ALL_PAGE("fix_rooms_sub_all_page", GrayField.Platform.Gaea, true),
        FIX_SELF_STREAM("fix_self_stream_0615_android", GrayField.Platform.Gaea, false),
        FIX_SELF_STREAM_V2("fix_self_stream_android_v2", GrayField.Platform.Gaea, false),
        OPT_READ_SHARE_STATE("opt_read_share_state", GrayField.Platform.Gaea, true),
        USE_ENABLE_SELF_UNMUTE_FLAG("use_enable_self_unmute_flag", GrayField.Platform.Gaea, true),
        OPT_MIC_STATE_ALIRTC_1103("opt_mic_state_alirtc_1213", GrayField.Platform.Gaea, true),
        ENABLE_AUTO_ROTATE_RENDER_ORIENTATION("enable_auto_rotate_render_orientation", GrayField.Platform.Gaea, true),
        LOW_DEVICE_VB_BEAUTY_ALERT("low_device_vb_beauty_alert", GrayField.Platform.Gaea, false),
        OPT_MEMBER_NODE_REMOVE("opt_member_node_remove_1030_android", GrayField.Platform.Gaea, false),
        UNMUTE_WHEN_SCREENCAST("unmute_when_screen_cast_android", GrayField.Platform.Gaea, false),
        DISABLE_AUDIO_STREAM_MEMBER_NODE("disable_audio_stream_member_node", GrayField.Platform.Gaea, true),
        JOIN_CONF_ATTRIBUTE_ENABLE("join_conf_attribute_enable_android", GrayField.Platform.Gaea, true),
        FIX_VAD_SELECT("fix_vad_select", GrayField.Platform.Gaea, false),
        ENABLE_CHANGE_NICK_PRE_CONF("enable_change_nick_pre_conf_0805_android", GrayField.Platform.Gaea, true),
        FIX_SIP_PHONE_ICON_STATE("fix_sip_phone_icon_state_0805_android", GrayField.Platform.Gaea, true),
        OPT_CLOUD_RECORD_OWNER_NICK("opt_cloud_record_owner_nick_0223_android", GrayField.Platform.Gaea, true),
        KEY_ENABLE_CALL_ALL_RESTRICTION("enable_call_all_restriction_0223_android", GrayField.Platform.Gaea, true),
        MEMBERS_THREAD_CHECKER_ENABLE("members_thread_checker_enable", GrayField.Platform.Gaea, false),
        MEMBERS_READ_ONLY_ENABLE("members_read_only_enable", GrayField.Platform.Gaea, false),
        ENABLE_BUNDLE_LIST_RENDER("enable_bundle_list_render_0525_v3", GrayField.Platform.Gaea, false),
        ENABLE_VSYNC_FRAME_DISPATCHER("enable_vsync_frame_dispatcher_v2", GrayField.Platform.Gaea, false),
        ENABLE_ANNOTATION("enable_annotation_0708_android", GrayField.Platform.Gaea, false),
        ENABLE_CONF_RUNNING_AD("enable_conf_running_ad", GrayField.Platform.Gaea, false),
        FIX_PUBLISH_STATE_NOTIFY("fix_publish_state_notify_0907_android", GrayField.Platform.Gaea, false),
        KEY_FIX_VAD_CONSUMER("fix_vad_consumer_0417_android", GrayField.Platform.Gaea, false),
        FIX_VAD_INIT("fix_vad_init_0821_android", GrayField.Platform.Gaea, false),
        FIX_PAGEFRAGMENT_MEM_LEAK("fix_pagefragment_mem_leak", GrayField.Platform.Gaea, true),
        ENABLE_CALLED_VIDEO_TALK_TO_CONF("enable_called_video_talk_to_conf", GrayField.Platform.Gaea, true),
        FIX_GROUP_MUTE_ALL_MODIFYTIME("fix_group_mute_all_modifytime", GrayField.Platform.Gaea, true),
        FIX_GROUP_BROADCAST_LOSS("fix_group_broadcast_loss", GrayField.Platform.Gaea, true),
        REFACTOR_BUNDLER_RENDER_CODE("refactor_bundler_render_code_v3", GrayField.Platform.Gaea, false),
        OPT_LARGE_CONF_QUERY_UID("opt_large_conf_query_uid", GrayField.Platform.Gaea, true),
        OPT_CREATE_MEMBER_FOR_MJ("opt_create_member_for_mj", GrayField.Platform.Gaea, false),
        FIX_BIZ_VERSION_MODEL("fix_biz_version_model", GrayField.Platform.Gaea, false),
        FIX_SELF_VAD_ACTIVE_PROVIDE("fix_self_vad_active_provide", GrayField.Platform.Gaea, false),
        MCS_JOIN_SUPPORT_TIMEOUT("mcs_join_support_timeout", GrayField.Platform.Gaea, false),
        OPT_SELF_STREAM_GET("opt_self_stream_get", GrayField.Platform.Gaea, false),
        ENABLE_PROJECTION_TO_CONF("enable_projection_to_conf", GrayField.Platform.Gaea, false),
        FIX_MEMBER_SORT_IF_ADJUST_SINGLE_ANDROID("fix_member_sort_if_adjust_single_android_V2", GrayField.Platform.Gaea, true),
        READJUST_MEMBER_SORT_IF_ADJUST_SINGLE_ANDROID("fix_member_sort_if_adjust_single_android_V3", GrayField.Platform.Gaea, true),
        FIX_CONF_STATE_CHANGE_REPORT_TIMELINE("fix_conf_state_change_report_timeline", GrayField.Platform.Gaea, false),
        OFFLINE_AI_MINUTES_DIRECT("offline_ai_minutes_direct_250605", GrayField.Platform.Gaea, true),
        OPT_SIGNAL_LEVEL_250109("opt_signal_level_250109", GrayField.Platform.Gaea, true),
        FIX_CAMERA_PUBLISH_250220("fix_camera_publish_250220", GrayField.Platform.Gaea, false),
        FIX_SPEAKER_LEAVE("fix_speaker_leave_250220", GrayField.Platform.Gaea, false),
        ROOMS_AUTO_MUTE_CHANGE("rooms_auto_mute_change", GrayField.Platform.Gaea, false),
        OPT_PUBLISH_CHANNEL_CLOSE("opt_publish_channel_close_250220", GrayField.Platform.Gaea, false),
        FIX_SELF_USER_PROFILE("file_self_user_profile", GrayField.Platform.Gaea, true),
        START_ASR_IN_SUBTITLE("start_asr_in_subtitle_250403", GrayField.Platform.Gaea, false),
        OPT_CLOUD_RECORD_250515("opt_cloud_record_250515", GrayField.Platform.Gaea, true),
        MOZI_CONF_APP_SERVICE_WEAK_NET_V2("opt_mozi_conf_app_service_weak_net_v2", GrayField.Platform.Gaea, true),
        OPT_FLOAT_MEMBER_PRIORITY("opt_float_member_priority_250626", GrayField.Platform.Gaea, true),
        ENABLE_REMIND_SUBTITLE("enable_remind_subtitle_250626", GrayField.Platform.Gaea, true),
        FIX_PTSN_USER_RE_INVITE_BUG_250626("fix_ptsn_user_re_invite_bug_250626", GrayField.Platform.Gaea, false),
        CHECK_SCREEN_CAST_STREAM("check_screen_cast_stream_250717", GrayField.Platform.Gaea, false),
        FIX_PREVIEW_TEXTURE_FLINK("fix_preview_texture_flink", GrayField.Platform.Gaea, false),
        ENABLE_VOIP_MINUTES("enable_voip_minutes_251120", GrayField.Platform.Gaea, false),
        ENABLE_CONF_TIMER_260508("enable_conf_timer_260508", GrayField.Platform.Gaea, false),
        COMPAT_ONE_RTC_260829("compat_one_rtc_260829", GrayField.Platform.Gaea, false),
        FIX_PSTN_RUNTIME_DETECT_260827("fix_pstn_runtime_detect_260827", GrayField.Platform.Gaea, false),
        ENABLE_REQUEST_ID("enable_request_id", GrayField.Platform.Gaea, false),
        ENABLE_CALLEE_INFO("enable_callee_info", GrayField.Platform.Gaea, false);

        /**
         * Sent to the provider and used as the map key. Boolean and string entries share the one
         * map under these strings, so two constants with the same string would share one entry.
         */
        public final String key;

        public final GrayField.Platform platform;

        /**
         * Fallback for getProperty; always false for constants built with the String constructor.
         */
        public final boolean defaultValue;

        /**
         * Fallback for getPropertyString; always the empty string for constants built with the
         * boolean constructor.
         */
        public final String defaultValueString;

        GrayKey(String key, GrayField.Platform platform, boolean defaultValue) {
            this.key = key;
            this.platform = platform;
            this.defaultValue = defaultValue;
            this.defaultValueString = "";
        }

        /**
         * For switches whose value is text. The boolean default is fixed at false, so getProperty
         * on such a key, with no cached entry and no provider, returns false.
         */
        GrayKey(String key, GrayField.Platform platform, String defaultValue) {
            this.key = key;
            this.platform = platform;
            this.defaultValue = false;
            this.defaultValueString = defaultValue;
        }
    }

    /**
     * Null until setGrayConfigProvider runs. While null, reads fall through to the GrayKey
     * defaults and nothing is cached. Replacing it later does not refresh keys already cached from
     * the old provider.
     */
    private GrayConfigProvider mGrayConfigProvider;
    /**
     * Holds both setProperty overrides and remembered provider answers, as Boolean or String.
     * ConcurrentHashMap allows reads and writes from several threads but rejects null values with
     * a NullPointerException, so storing a null string, whether from a setter or from a provider
     * answer, throws.
     */
    Map<String, Object> mCachedField = new ConcurrentHashMap<>();

    /**
     * 获取布尔类型的灰度配置值
     * <p>
     * 获取优先级：
     * 1. 本地缓存（setProperty 设置的值）
     * 2. GrayConfigProvider（通过 setGrayConfigProvider 注入）
     * 3. GrayKey 中的默认值
     * </p>
     *
     * @param key 灰度配置 Key 枚举
     * @return 配置值
     */
    public boolean getProperty(GrayKey key) {
        // A String stored under the same key is not a hit here: the provider is asked if one is
        // set, and its Boolean then replaces that String in the map.
        Object cached = mCachedField.get(key.key);
        if (cached instanceof Boolean) {
            return (boolean) cached;
        }

        if (mGrayConfigProvider != null) {
            boolean result;
            // The constant's default is passed as the provider's fallback argument.
            result = mGrayConfigProvider.getBoolean(key.key, key.platform, key.defaultValue);
            // Later reads return this value without asking the provider again. For example, a
            // first read of RUNTIME_CHECK_STRICT that gets true keeps returning true until
            // setProperty stores another value.
            mCachedField.put(key.key, result);
            // Logged at error level, so each provider fetch that fills the cache is recorded with
            // its key and result.
            DDLog.error(TAG, key.key + " : " + result);
            return result;
        }
        // Without a provider the default is returned but not stored, so a provider set later is
        // still asked for this key.
        return key.defaultValue;
    }

    /**
     * 获取字符串类型的灰度配置值
     * <p>
     * 获取优先级：
     * 1. 本地缓存（setProperty 设置的值）
     * 2. GrayConfigProvider（通过 setGrayConfigProvider 注入）
     * 3. GrayKey 中的默认值
     * </p>
     *
     * @param key 灰度配置 Key 枚举
     * @return 配置值（字符串类型）
     */
    public String getPropertyString(GrayKey key) {
        // Same as getProperty with the types swapped: a Boolean under this key is skipped, and the
        // provider's String answer overwrites it.
        Object cached = mCachedField.get(key.key);
        if (cached instanceof String) {
            return (String) cached;
        }

        if (mGrayConfigProvider != null) {
            String result;
            result = mGrayConfigProvider.getString(key.key, key.platform, key.defaultValueString);
            // Once stored, later string reads return this value directly. For example,
            // DEVICE_MAGIC_WINDOW_FLAGS, once fetched, is not read from the provider again.
            mCachedField.put(key.key, result);
            DDLog.error(TAG, key.key + " : " + result);
            return result;
        }
        return key.defaultValueString;
    }

    /**
     * 设置灰度配置提供者
     * 
     * @param grayConfigProvider 灰度配置提供者
     */
    public void setGrayConfigProvider(GrayConfigProvider grayConfigProvider) {
        // Affects only keys not yet in the map. Passing null sends uncached reads back to the
        // GrayKey defaults.
        this.mGrayConfigProvider = grayConfigProvider;
    }

    /**
     * 设置布尔类型的灰度配置值
     * <p>
     * 用于运行时覆盖灰度配置，设置的值优先于 GrayConfigProvider
     * </p>
     *
     * @param key   灰度配置 Key 枚举
     * @param value 配置值
     */
    public void setProperty(GrayKey key, boolean value) {
        // Replaces any earlier entry for this key, including one cached from the provider. If that
        // entry was a String, getPropertyString on this key now skips the Boolean and asks the
        // provider again.
        mCachedField.put(key.key, value);
    }

    /**
     * 设置字符串类型的灰度配置值
     * <p>
     * 用于运行时覆盖灰度配置，设置的值优先于 GrayConfigProvider
     * </p>
     *
     * @param key   灰度配置 Key 枚举
     * @param value 配置值
     */
    public void setProperty(GrayKey key, String value) {
        // Writes to the same map as the boolean setter. Storing a String makes getProperty on this
        // key skip it and fall back to the provider or the default.
        mCachedField.put(key.key, value);
    }
}
