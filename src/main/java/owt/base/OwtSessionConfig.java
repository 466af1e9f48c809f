/*
 * Answers a session's feature switches by string key. Each GrayKey carries the remote key, the
 * platform it is read from and a typed default. The two getters share one map that holds both this
 * session's overrides and the provider's remembered answers. Once a key is stored, its value stays
 * fixed for the session, so a provider set or changed later is not asked about it. Keys read while
 * no provider was set were not stored, so they are asked again. The setters may be called at any
 * time, and a value of the matching type wins over any later provider answer.
 */
package owt.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import owt.base.utils.GrayField;

/**
 * Gray (remote) switches of one session. A value is looked up in this config's overrides and
 * remembered answers first, then asked of the gray provider (and remembered), else the key's
 * default. A boolean key is read with getProperty, a string key with getPropertyString.
 */
public class OwtSessionConfig {

    /**
     * Every constant reads from the same GrayField.Platform value. A boolean literal as the third
     * argument selects the boolean constructor and a string literal selects the string one; every
     * default here is false or the empty string. The key strings are both the names the provider
     * is queried with and the map keys, so two constants sharing a string would share one stored
     * value.
     */
    public enum GrayKey {
        ADAPT_P2P_FORWARD_RESOLUTION("adapt_p2p_forward_resolution", GrayField.Platform.Gaea, false),
        APPLY_CAMERA2_REFACTOR("apply_camera2_refactor", GrayField.Platform.Gaea, false),
        AUDIO_TRACK_PLAY_CALLBACK_EXCEPTION_RETRY_ENABLE("audio_track_play_callback_exception_retry_enable", GrayField.Platform.Gaea, false),
        CAMERA_FPS_LIMIT_CONFIG("camera_fps_limit_config", GrayField.Platform.Gaea, ""),
        CAMERA_RESOLUTION_CONFIG("camera_resolution_config", GrayField.Platform.Gaea, ""),
        CHECK_OWT_THREAD("check_owt_thread", GrayField.Platform.Gaea, false),
        ENABLE_CAMERA2("enable_camera2", GrayField.Platform.Gaea, false),
        ENABLE_VIDEO_FILTER_PERFORMANCE_RULE("enable_video_filter_performance_rule", GrayField.Platform.Gaea, false),
        FIX_GET_CAMERA_LIST_ANR("fix_get_camera_list_anr", GrayField.Platform.Gaea, false),
        DISABLE_CURSOR_DRAW_MODEL_251010("disable_cursor_draw_model_251010", GrayField.Platform.Gaea, ""),
        ENABLE_ANDROID_MULTIPLE_TERMINALS("enable_android_multiple_terminals", GrayField.Platform.Gaea, false),
        ENABLE_AUDIO_DEVICE_DIRECT_CONTROL("enable_audio_device_direct_control", GrayField.Platform.Gaea, false),
        ENABLE_AV1("enable_av1", GrayField.Platform.Gaea, false),
        ENABLE_CAMERA_VIDEO_FRAME_MONITOR("enable_camera_video_frame_monitor", GrayField.Platform.Gaea, false),
        ENABLE_GRAY_SWITCH_RESET_IN_LOCK("enable_gray_switch_reset_in_lock", GrayField.Platform.Gaea, false),
        ENABLE_HUAWEI_MODERN_KIT("enable_huawei_modern_kit", GrayField.Platform.Gaea, false),
        ENABLE_INMEETING_SI_CONFIG_260819("enable_inmeeting_si_config_260819", GrayField.Platform.Gaea, false),
        ENABLE_LARGE_CONF_INFO_CHECK("enable_large_conf_info_check", GrayField.Platform.Gaea, false),
        ENABLE_LOW_LATENCY_DECODE_FOR_AMLOGIC("enable_low_latency_decode_for_amlogic", GrayField.Platform.Gaea, false),
        ENABLE_LOW_LATENCY_DECODE_FOR_EXYNOS("enable_low_latency_decode_for_exynos", GrayField.Platform.Gaea, false),
        ENABLE_LOW_LATENCY_DECODE_FOR_HISI("enable_low_latency_decode_for_hisi", GrayField.Platform.Gaea, false),
        ENABLE_LOW_LATENCY_DECODE_FOR_QCOM("enable_low_latency_decode_for_qcom", GrayField.Platform.Gaea, false),
        ENABLE_LOW_LATENCY_DECODE_OFFICIALLY("enable_low_latency_decode_officially", GrayField.Platform.Gaea, false),
        ENABLE_MEDIACODEC_IMPROVE("enable_mediacodec_improve", GrayField.Platform.Gaea, false),
        ENABLE_MTK_VIDEO_ENCODER_MIN_OS_VERSION("enable_mtk_video_encoder_min_os_version", GrayField.Platform.Gaea, ""),
        ENABLE_P2P_PLAY_OUT_DELAY("enable_p2p_play_out_delay", GrayField.Platform.Gaea, false),
        ENABLE_P2P_RELEASE_AFTER_HANGUP("enable_p2p_release_after_hangup", GrayField.Platform.Gaea, false),
        ENABLE_QUALITY_MONITOR("enable_quality_monitor", GrayField.Platform.Gaea, false),
        ENABLE_SIGNAL_LOOP_POP_OLDEST_MSG_LOOP("enable_signal_loop_pop_oldest_msg_loop", GrayField.Platform.Gaea, false),
        ENABLE_SIGN_QUALITY_TRACKER("enable_sign_quality_tracker", GrayField.Platform.Gaea, false),
        ENABLE_SOFTWARE_3A_CONFIG("enable_software_3a_config", GrayField.Platform.Gaea, false),
        ENABLE_UNISOC_VIDEO_DECODER_MIN_OS_VERSION("enable_unisoc_video_decoder_min_os_version", GrayField.Platform.Gaea, ""),
        ENABLE_UNISOC_VIDEO_ENCODER_MIN_OS_VERSION("enable_unisoc_video_encoder_min_os_version", GrayField.Platform.Gaea, ""),
        ENABLE_VIDEO_DECODE_FALLBACK_SW_SUB_DEGRADE("enable_video_decode_fallback_sw_sub_degrade", GrayField.Platform.Gaea, false),
        ENABLE_VIDEO_DUMP_ANDROID("enable_video_dump_android", GrayField.Platform.Gaea, false),
        ENLARGE_ENCODER_ACTIVITY_CHECK_INTERVAL("enlarge_encoder_activity_check_interval", GrayField.Platform.Gaea, false),
        FIX_BIG_CONF_FULL_QUERY_ISSUE("fix_big_conf_full_query_issue", GrayField.Platform.Gaea, false),
        FIX_CAMERA_MIRROR("fix_camera_mirror", GrayField.Platform.Gaea, false),
        FIX_CURSOR_EMPTY_DRAW("fix_cursor_empty_draw", GrayField.Platform.Gaea, false),
        FIX_DATA_CHANNEL_LEAK("fix_data_channel_leak", GrayField.Platform.Gaea, false),
        FIX_LARGE_CONF_INFO_SYNC("fix_large_conf_info_sync", GrayField.Platform.Gaea, false),
        FIX_MC_DECODER_DEADLOCK("fix_mc_decoder_deadlock", GrayField.Platform.Gaea, false),
        FIX_ONEPC_FAILOVER_BITRATE_SETTING("fix_onepc_failover_bitrate_setting", GrayField.Platform.Gaea, false),
        FIX_ONEPC_SUB_SSRC_ISSUE("fix_onepc_sub_ssrc_issue", GrayField.Platform.Gaea, false),
        FIX_ONEPC_SUB_STREAM_THREAD_ISSUE("fix_onepc_sub_stream_thread_issue", GrayField.Platform.Gaea, false),
        FIX_P2P_PCC_RELEASE("fix_p2p_pcc_release", GrayField.Platform.Gaea, false),
        FIX_P2P_STREAM_EXECUTOR("fix_p2p_stream_executor", GrayField.Platform.Gaea, false),
        FIX_P2P_VIDEO_BITRATE("fix_p2p_video_bitrate", GrayField.Platform.Gaea, false),
        FIX_RENDER_TARGET_BINDER("fix_render_target_binder", GrayField.Platform.Gaea, false),
        FIX_SIGNALING_LOGOUT("fix_signaling_logout", GrayField.Platform.Gaea, false),
        FIX_SINK_DELEGATE_CONCURRENT("fix_sink_delegate_concurrent", GrayField.Platform.Gaea, false),
        FIX_SUBSCRIBE_UPDATE("fix_subscribe_update", GrayField.Platform.Gaea, false),
        IS_FIX_CAMERA_ERROR("is_fix_camera_error", GrayField.Platform.Gaea, false),
        IS_LARGE_CONF("is_large_conf", GrayField.Platform.Gaea, false),
        IS_MCS_SUPPORT_IPV6("is_mcs_support_ipv6", GrayField.Platform.Gaea, false),
        IS_PREFER_AUDIO_RECORD_OPTION_CLEAR("is_prefer_audio_record_option_clear", GrayField.Platform.Gaea, false),
        IS_VIDEO_FRAME_TRACK_ENABLE("is_video_frame_track_enable", GrayField.Platform.Gaea, false),
        KEY_AUDIO_DEVICE_CONFIG("key_audio_device_config", GrayField.Platform.Gaea, ""),
        MULTI_PROCESS_ALLOW_FRAME_CALLBACK("multi_process_allow_frame_callback", GrayField.Platform.Gaea, false),
        OPTIMIZE_LARGE_CONF_ADVANCED("optimize_large_conf_advanced", GrayField.Platform.Gaea, false),
        OPT_CURSOR_DRAW("opt_cursor_draw", GrayField.Platform.Gaea, false),
        OPT_CURSOR_PROCESSOR_DELIVER("opt_cursor_processor_deliver", GrayField.Platform.Gaea, false),
        OPT_CURSOR_YUV_RENDER("opt_cursor_yuv_render", GrayField.Platform.Gaea, false),
        OPT_DATA_CHANNEL_MESSAGE("opt_data_channel_message", GrayField.Platform.Gaea, false),
        OPT_FLASH_BLUETOOTH_ADAPT("opt_flash_bluetooth_adapt", GrayField.Platform.Gaea, false),
        OPT_LANGUAGE_AUTO_RECOGNIZE("opt_language_auto_recognize", GrayField.Platform.Gaea, false),
        OPT_LARGE_CONF_MUTE_SIGNAL("opt_large_conf_mute_signal", GrayField.Platform.Gaea, false),
        OPT_MIC_INTERRUPT_CHECK_RECOVER_250807("opt_mic_interrupt_check_recover_250807", GrayField.Platform.Gaea, false),
        OPT_MOUSE_CURSOR_DS("opt_mouse_cursor_ds", GrayField.Platform.Gaea, false),
        OPT_OPENGL_DETACH_CONTEXT_ISSUE("opt_opengl_detach_context_issue", GrayField.Platform.Gaea, false),
        OPT_P2P_AUDIO_DEVICE_START("opt_p2p_audio_device_start", GrayField.Platform.Gaea, false),
        OPT_SCREEN_CAPTURE_SIZE_CHANGE("opt_screen_capture_size_change", GrayField.Platform.Gaea, false),
        OPT_SCREEN_SMALL_WINDOW("opt_screen_small_window", GrayField.Platform.Gaea, false),
        OPT_SURFACE_DAMAGE_ISSUE("opt_surface_damage_issue", GrayField.Platform.Gaea, false),
        PREFER_EXTERNAL_STAT_INTERVAL("prefer_external_stat_interval", GrayField.Platform.Gaea, false),
        QUALITY_MONITOR_PROCESS("quality_monitor_process", GrayField.Platform.Gaea, false),
        REFINE_VAD_STATS("refine_vad_stats", GrayField.Platform.Gaea, false),
        REPORT_DECODER_TEXTURE_DELIVER_FAILED("report_decoder_texture_deliver_failed", GrayField.Platform.Gaea, false),
        REPORT_VIDEO_CODEC_ERROR_CODES("report_video_codec_error_codes", GrayField.Platform.Gaea, false),
        SIGNAL_ENCODER_ACTIVE_WITH_FIRST_FRAME("signal_encoder_active_with_first_frame", GrayField.Platform.Gaea, false),
        SIGNAL_TRANSPORT_DISCONNECT_CALLBACK("signal_transport_disconnect_callback", GrayField.Platform.Gaea, false),
        SIGNAL_TRANSPORT_NOT_USE_SENDING_LIST("signal_transport_not_use_sending_list", GrayField.Platform.Gaea, false),
        SIMPLIFY_CAPTURE_CODE("simplify_capture_code", GrayField.Platform.Gaea, false),
        SYNC_FRAME_COUNT_REF("sync_frame_count_ref", GrayField.Platform.Gaea, false),
        VB_PRINT_RUN_LOG_ANDROID("vb_print_run_log_android", GrayField.Platform.Gaea, false),
        VB_USE_NV12("vb_use_nv12", GrayField.Platform.Gaea, false),
        VIDEO_FRAME_DISPATCHER_INTERVAL("video_frame_dispatcher_interval", GrayField.Platform.Gaea, ""),
        VOICE_ACTIVE_HEART_BEAT_TIMEOUT("voice_active_heart_beat_timeout", GrayField.Platform.Gaea, ""),
        WEBSOCKET_TRANSPORT_ENABLE("websocket_transport_enable", GrayField.Platform.Gaea, false);

        /**
         * Remote name passed to the provider and used as the map key; the enum constant itself is
         * never stored.
         */
        public final String key;
        public final GrayField.Platform platform;
        /**
         * Only the field that matches the constructor used carries the key's default; the other
         * gets a neutral value. So reading a boolean key with getPropertyString, for instance,
         * yields the empty string when no provider is set.
         */
        public final boolean defaultValue;
        public final String defaultValueString;

        /**
         * Used by the boolean switches; the string default is filled with the empty string so it
         * is never null.
         */
        GrayKey(String key, GrayField.Platform platform, boolean defaultValue) {
            this.key = key;
            this.platform = platform;
            this.defaultValue = defaultValue;
            this.defaultValueString = "";
        }

        /**
         * Used by the string switches; defaultValue is forced to false, so getProperty on such a
         * key falls back to false.
         */
        GrayKey(String key, GrayField.Platform platform, String defaultValue) {
            this.key = key;
            this.platform = platform;
            this.defaultValue = false;
            this.defaultValueString = defaultValue;
        }
    }

    /**
     * Holds Boolean and String values side by side, keyed by GrayKey.key. ConcurrentHashMap
     * refuses null values, which is why the string paths check for null before storing.
     */
    private final Map<String, Object> cachedFields = new ConcurrentHashMap<>();
    /**
     * Unset until setGrayConfigProvider is called; while it is null, the getters fall back to the
     * key defaults without storing them.
     */
    private GrayConfigProvider grayConfigProvider;

    /**
     * Replacing the provider does not clear stored answers: keys already read through the old
     * provider keep its values.
     */
    public void setGrayConfigProvider(GrayConfigProvider grayConfigProvider) {
        this.grayConfigProvider = grayConfigProvider;
    }

    /**
     * Reads a boolean switch. A stored Boolean wins: after setProperty(IS_LARGE_CONF, true), this
     * returns true without asking the provider.
     */
    public boolean getProperty(GrayKey key) {
        Object value = cachedFields.get(key.key);
        // A stored String under the same key is not a match and falls through, so the provider's
        // Boolean then replaces it in the map.
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // The default is not stored, so a provider installed later is still asked for this key.
        if (grayConfigProvider == null) {
            return key.defaultValue;
        }
        // The key's own default is passed along with its name and platform in the provider call.
        boolean answer = grayConfigProvider.getBoolean(key.key, key.platform, key.defaultValue);
        // Stored unconditionally, so every later read of this key in the session returns this
        // answer even if the provider's value changes.
        cachedFields.put(key.key, answer);
        return answer;
    }

    /**
     * String counterpart of getProperty, with the same order of lookups and the same type check on
     * the stored value.
     */
    public String getPropertyString(GrayKey key) {
        Object value = cachedFields.get(key.key);
        if (value instanceof String) {
            return (String) value;
        }
        // With no provider, the key's string default is returned and not stored.
        if (grayConfigProvider == null) {
            return key.defaultValueString;
        }
        String answer = grayConfigProvider.getString(key.key, key.platform, key.defaultValueString);
        // A null answer is returned to the caller but not stored, since the map rejects nulls, and
        // the provider is asked again on the next read.
        if (answer != null) {
            cachedFields.put(key.key, answer);
        }
        return answer;
    }

    /** Overrides the switch for this session; the provider is no longer asked for it. */
    public void setProperty(GrayKey key, boolean value) {
        // Replaces whatever was stored, including an answer already remembered from the provider.
        cachedFields.put(key.key, value);
    }

    public void setProperty(GrayKey key, String value) {
        // A null value is ignored rather than stored, leaving any earlier value, or the provider
        // path, in place.
        if (value != null) {
            cachedFields.put(key.key, value);
        }
    }
}
