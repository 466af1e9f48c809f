package com.alibaba.android.dingtalkbase.utils;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.widgets.views.Emotion.DingmojiSubTitleModel;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The base module's gray (staged-release) switches and settings, read through
 * {@link DoraemonSwitch} under the "general" biz type. Each answers its default while no switch
 * provider is set or the key is not configured: fixes default on, features default off.
 */
public final class BaseGrayUtil {

    private static final String BIZ = "general";

    private BaseGrayUtil() {
    }

    private static boolean gray(String key, boolean defaultValue) {
        return DoraemonSwitch.isFeatureOpen(BIZ, key, defaultValue);
    }

    private static String config(String key, String defaultValue) {
        return DoraemonSwitch.getAbKeyString(BIZ, key, defaultValue);
    }

    private static long configLong(String key, long defaultValue) {
        String value = config(key, null);
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A comma-separated list setting; empty when not configured. */
    private static List<String> configList(String key) {
        String value = config(key, null);
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(value)) {
            for (String item : Arrays.asList(value.split(","))) {
                if (!TextUtils.isEmpty(item.trim())) {
                    list.add(item.trim());
                }
            }
        }
        return list;
    }

    /**
     * Whether this device's Build.BRAND (any case) stands in the comma-separated brand list setting
     * {@code key}; false while the list is not configured.
     */
    public static boolean isBrandInList(String key) {
        String brand = Build.BRAND;
        if (TextUtils.isEmpty(brand)) {
            return false;
        }
        for (String item : configList(key)) {
            if (item.equalsIgnoreCase(brand)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDevelopmentMode() {
        return Doraemon.getDebugMode();
    }

    public static boolean isAndroidTenOrLower() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q;
    }

    /** Implicit intents get an explicit package on Android 14 and later while the switch is on. */
    public static boolean isStartActivityTargetSdk34Enabled(Intent intent) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && gray("start_activity_target_sdk34_android", true);
    }

    public static boolean isSendBroadcastTargetSdk34Enabled(Intent intent) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && gray("send_broadcast_target_sdk34_android", true);
    }

    public static int getConfigInt(String key) {
        return (int) configLong(key, 0);
    }

    public static int getEmotionVersion(String key) {
        return getConfigInt(key);
    }

    public static long getVoiceLockTipDelay(long defaultDelay) {
        return configLong("voice_lock_tip_delay_android", defaultDelay);
    }

    public static long getRichInputPanelCloseDelay(long defaultDelay) {
        return configLong("rich_input_panel_close_delay_android", defaultDelay);
    }

    public static float getAudioPlaySpeed(float defaultSpeed) {
        String value = config("audio_play_speed_android", null);
        if (TextUtils.isEmpty(value)) {
            return defaultSpeed;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return defaultSpeed;
        }
    }

    public static String getEfficiencyIslandAutoExpandDelay() {
        return config("efficiency_island_auto_expand_delay_android", null);
    }

    public static DingmojiSubTitleModel getDingmojiSubTitleModel() {
        String json = config("dingmoji_sub_title_android", null);
        DingmojiSubTitleModel model = TextUtils.isEmpty(json) ? null : DingmojiSubTitleModel.fromJson(json);
        return model != null ? model : DingmojiSubTitleModel.obtainDefault();
    }

    public static List<String> getReservedUrlParamNames() {
        return configList("reserved_url_param_names_android");
    }

    public static List<String> getEmbeddingBrandBlackList() {
        return configList("embedding_brand_black_list_android");
    }

    public static int getJavaHeapLevelPercent() {
        return (int) configLong("java_heap_level_percent_android", 80);
    }

    public static int getNativeHeapLevelPercent() {
        return (int) configLong("native_heap_level_percent_android", 80);
    }

    public static String getMultiTaskWidgetBlackListConfig() {
        return config("multi_task_widget_black_list_android", "");
    }

    public static String getFake64BitDevices() {
        return config("fake_64bit_devices_android", "");
    }

    public static String getEudemonBackgroundGrayStrategy() {
        return config("eudemon_background_gray_strategy_android", "");
    }

    public static String getEudemonBackgroundGrayStrategyV2() {
        return config("eudemon_background_gray_strategy_v2_android", "");
    }

    public static int getDynamicAvatarLoopCount() {
        return (int) configLong("dynamic_avatar_loop_count_android", 1);
    }

    public static long getBackgroundProcessOptDelay() {
        return configLong("background_process_opt_delay_android", 60000L);
    }

    public static int getAvatarBorderMatchThreshold() {
        return (int) configLong("avatar_border_match_threshold_android", 3);
    }

    public static boolean isRichEditNumberListEnabled() {
        return gray("rich_edit_number_list_android", false);
    }
    public static boolean isVoicePanelCounterOptEnabled() {
        return gray("voice_panel_counter_opt_android", false);
    }
    public static boolean isVoiceTranscribeIconOptEnabled() {
        return gray("voice_transcribe_icon_opt_android", false);
    }
    public static boolean isRichEditFontFamilyEnabled() {
        return gray("rich_edit_font_family_android", false);
    }
    public static boolean isVoicePanelCheckVisibilityEnabled() {
        return gray("voice_panel_check_visibility_android", false);
    }
    public static boolean isVoicePanelAiEnabled() {
        return gray("voice_panel_ai_android", false);
    }
    public static boolean isVoicePanelBottomTextEnabled() {
        return gray("voice_panel_bottom_text_android", false);
    }
    public static boolean disableDefaultEmbeddingPad() {
        return gray("disable_default_embedding_pad_android", false);
    }
    public static boolean disableGrayEmbeddingRom() {
        return gray("disable_gray_embedding_rom_android", false);
    }
    public static boolean disableOptionalEmbeddingRom() {
        return gray("disable_optional_embedding_rom_android", false);
    }
    public static boolean disableSdkEmbedding() {
        return gray("disable_sdk_embedding_android", false);
    }
    public static boolean isVoiceTranscribeAllLocalesEnabled() {
        return gray("voice_transcribe_all_locales_android", false);
    }
    public static boolean enableGenericEmbedding() {
        return gray("enable_generic_embedding_android", false);
    }
    public static boolean enableLargeScreenDevice() {
        return gray("enable_large_screen_device_android", false);
    }
    public static boolean enableLegacySdkEmbedding() {
        return gray("enable_legacy_sdk_embedding_android", false);
    }
    public static boolean enableNativeEmbeddingDevice() {
        return gray("enable_native_embedding_device_android", false);
    }
    public static boolean enableSystemEmbeddingDevice() {
        return gray("enable_system_embedding_device_android", false);
    }
    public static boolean isAIReplyEnabled() {
        return gray("ai_reply_android", false);
    }
    public static boolean isAddDefaultSkinEnabled() {
        return gray("add_default_skin_android", false);
    }
    public static boolean isAiGraffitiEmotionEnabled() {
        return gray("ai_graffiti_emotion_android", false);
    }
    public static boolean isAiSmartEmojiEnabled() {
        return gray("ai_smart_emoji_android", false);
    }
    public static boolean isAiTranslateEnabled() {
        return gray("ai_translate_android", false);
    }
    public static boolean isAudioPlay2xEnabled() {
        return gray("audio_play2x_android", false);
    }
    public static boolean isAudioPlaySwitchOptEnabled() {
        return gray("audio_play_switch_opt_android", false);
    }
    public static boolean isAutoCleanEnabled() {
        return gray("auto_clean_android", false);
    }
    public static boolean isAutoPlayVoiceOnStopTracingEnabled() {
        return gray("auto_play_voice_on_stop_tracing_android", false);
    }
    public static boolean isAutoUnbindViewEnabled() {
        return gray("auto_unbind_view_android", false);
    }
    public static boolean isAvatarAltEnabled() {
        return gray("avatar_alt_android", false);
    }
    public static boolean isAvatarBitmapAltScaleEnabled() {
        return gray("avatar_bitmap_alt_scale_android", false);
    }
    public static boolean isAvatarCustomBorderEnabled() {
        return gray("avatar_custom_border_android", false);
    }
    public static boolean isAvatarDarkModeTextColorEnabled() {
        return gray("avatar_dark_mode_text_color_android", false);
    }
    public static boolean isAvatarSmallDrawableUpscaleEnabled() {
        return gray("avatar_small_drawable_upscale_android", false);
    }
    public static boolean isAvatarV8Enabled() {
        return gray("avatar_v8_android", false);
    }
    public static boolean isAvatarV8OptEnabled() {
        return gray("avatar_v8_opt_android", false);
    }
    public static boolean isBackPressInterceptEnabled() {
        return gray("back_press_intercept_android", false);
    }
    public static boolean isBackgroundProcessOptEnabled() {
        return gray("background_process_opt_android", false);
    }
    public static boolean isBackgroundProcessOptV4Enabled() {
        return gray("background_process_opt_v4_android", false);
    }
    public static boolean isBackgroundProcessSelfKillFixEnabled() {
        return gray("background_process_self_kill_fix_android", true);
    }
    public static boolean isBindServiceAnrV30FixEnabled() {
        return gray("bind_service_anr_v30_fix_android", true);
    }
    public static boolean isBlankReplaceSpanEnabled() {
        return gray("blank_replace_span_android", false);
    }
    public static boolean isCachedFlagEnabled() {
        return gray("cached_flag_android", false);
    }
    public static boolean isCalendarFoldScreenModeEnabled() {
        return gray("calendar_fold_screen_mode_android", false);
    }
    public static boolean isCircleClipBorderEnabled() {
        return gray("circle_clip_border_android", false);
    }
    public static boolean isCleanUpOnPopEnabled() {
        return gray("clean_up_on_pop_android", false);
    }
    public static boolean isClearAllPopWindowsEnabled() {
        return gray("clear_all_pop_windows_android", false);
    }
    public static boolean isCollapseByBroadcastEnabled() {
        return gray("collapse_by_broadcast_android", false);
    }
    public static boolean isColorWithoutPrefixEnabled() {
        return gray("color_without_prefix_android", false);
    }
    public static boolean isCommentInputDynamicEmotionEnabled() {
        return gray("comment_input_dynamic_emotion_android", false);
    }
    public static boolean isCommonGuideDismissFixEnabled() {
        return gray("common_guide_dismiss_fix_android", true);
    }
    public static boolean isCompatPadInputPanelEnabled() {
        return gray("compat_pad_input_panel_android", false);
    }
    public static boolean isContentEffectEnabled() {
        return gray("content_effect_android", false);
    }
    public static boolean isCornerEffectEnabled() {
        return gray("corner_effect_android", false);
    }
    public static boolean isCustomThemeSearchBarFixEnabled() {
        return gray("custom_theme_search_bar_fix_android", true);
    }
    public static boolean isDeviceMarketNameBrandEnabled() {
        return gray("device_market_name_brand_android", false);
    }
    public static boolean isDialogDismissBarrierFixEnabled() {
        return gray("dialog_dismiss_barrier_fix_android", true);
    }
    public static boolean isDingOneIconDowngradeEnabled() {
        return gray("ding_one_icon_downgrade_android", false);
    }
    public static boolean isDingOneSearchIconDowngrade1211Enabled() {
        return gray("ding_one_search_icon_downgrade1211_android", false);
    }
    public static boolean isDingVipGrayEnabled() {
        return gray("ding_vip_gray_android", false);
    }
    public static boolean isDingerNotAvailable() {
        return gray("dinger_not_available_android", false);
    }
    public static boolean isDinggerRecordingNotificationEnabled() {
        return gray("dingger_recording_notification_android", false);
    }
    public static boolean isDingmojiBoardBlankFixEnabled() {
        return gray("dingmoji_board_blank_fix_android", true);
    }
    public static boolean isDingmojiBoardNewStyleEnabled() {
        return gray("dingmoji_board_new_style_android", false);
    }
    public static boolean isDingmojiHeaderAlignFixEnabled() {
        return gray("dingmoji_header_align_fix_android", true);
    }
    public static boolean isDisableAiSearchIconSupported() {
        return gray("disable_ai_search_icon_supported_android", false);
    }
    public static boolean isDismissDialogIllegalStateFixEnabled() {
        return gray("dismiss_dialog_illegal_state_fix_android", true);
    }
    public static boolean isDynamicAddHeaderActionEnabled() {
        return gray("dynamic_add_header_action_android", false);
    }
    public static boolean isDynamicAvatarExposeStatisticsEnabled() {
        return gray("dynamic_avatar_expose_statistics_android", false);
    }
    public static boolean isDynamicAvatarGrayOn2() {
        return gray("dynamic_avatar_gray_on2_android", false);
    }
    public static boolean isDynamicAvatarResetFixEnabled() {
        return gray("dynamic_avatar_reset_fix_android", true);
    }
    public static boolean isEfficiencyIslandAutoExpandEnabled() {
        return gray("efficiency_island_auto_expand_android", false);
    }
    public static boolean isEfficiencyIslandCollapseCompatEnabled() {
        return gray("efficiency_island_collapse_compat_android", false);
    }
    public static boolean isEfficiencyIslandCollapseExpandNotifyFixEnabled() {
        return gray("efficiency_island_collapse_expand_notify_fix_android", true);
    }
    public static boolean isEfficiencyIslandMarqueeEffectFixEnabled() {
        return gray("efficiency_island_marquee_effect_fix_android", true);
    }
    public static boolean isEfficiencyIslandMarqueeEnabled() {
        return gray("efficiency_island_marquee_android", false);
    }
    public static boolean isEfficiencyIslandSmartSwitchEnabled() {
        return gray("efficiency_island_smart_switch_android", false);
    }
    public static boolean isEfficiencyIslandSplitAnimationEnabled() {
        return gray("efficiency_island_split_animation_android", false);
    }
    public static boolean isEfficiencyIslandSwitchAnimationOldEnabled() {
        return gray("efficiency_island_switch_animation_old_android", false);
    }
    public static boolean isEmbeddingDisabled() {
        return gray("embedding_disabled_android", false);
    }
    public static boolean isEmoGenerationEntranceEnabled() {
        return gray("emo_generation_entrance_android", false);
    }
    public static boolean isEmotionBoardAntiTouchEnabled() {
        return gray("emotion_board_anti_touch_android", false);
    }
    public static boolean isEmotionExcludeSysEmojiEnabled() {
        return gray("emotion_exclude_sys_emoji_android", false);
    }
    public static boolean isEmotionKeepLastEnabled() {
        return gray("emotion_keep_last_android", false);
    }
    public static boolean isEmotionMainThreadCheckEnabled() {
        return gray("emotion_main_thread_check_android", false);
    }
    public static boolean isEmotionMultiSkinEnabled() {
        return gray("emotion_multi_skin_android", false);
    }
    public static boolean isEmotionSendButtonEnabled() {
        return gray("emotion_send_button_android", false);
    }
    public static boolean isEmotionSyncRpcFixEnabled() {
        return gray("emotion_sync_rpc_fix_android", true);
    }
    public static boolean isEnVoicePanelBottomTextEnabled() {
        return gray("en_voice_panel_bottom_text_android", false);
    }
    public static boolean isEndRecordOnTouchOutsideEnabled() {
        return gray("end_record_on_touch_outside_android", false);
    }
    public static boolean isEudemonBackgroundSampleEnabled() {
        return gray("eudemon_background_sample_android", false);
    }
    public static boolean isExclusiveFoldableOrientationEnabled() {
        return gray("exclusive_foldable_orientation_android", false);
    }
    public static boolean isExtensionEnabled() {
        return gray("extension_android", false);
    }
    public static boolean isFernVersionEnabled() {
        return gray("fern_version_android", false);
    }
    public static boolean isFloatWindowStatisticsEnabled() {
        return gray("float_window_statistics_android", false);
    }
    public static boolean isFlowCombineCrashFixNeeded() {
        return gray("flow_combine_crash_fix_needed_android", true);
    }
    public static boolean isFoldWindowLeakFixEnabled() {
        return gray("fold_window_leak_fix_android", true);
    }
    public static boolean isFoldableRecentPageOptEnabled() {
        return gray("foldable_recent_page_opt_android", false);
    }
    public static boolean isForceShowSendEnabled() {
        return gray("force_show_send_android", false);
    }
    public static boolean isForceShowSendGrayEnabled() {
        return gray("force_show_send_gray_android", false);
    }
    public static boolean isFragmentManagerStateFixEnabled() {
        return gray("fragment_manager_state_fix_android", true);
    }
    public static boolean isGetButtonReferenceFixEnabled() {
        return gray("get_button_reference_fix_android", true);
    }
    public static boolean isGlobalVoiceInputEnabled() {
        return gray("global_voice_input_android", false);
    }
    public static boolean isGlobalVoiceInputPositionRemembered() {
        return gray("global_voice_input_position_remembered_android", false);
    }
    public static boolean isGrayRebootInfoV2Enabled() {
        return gray("gray_reboot_info_v2_android", false);
    }
    public static boolean isGuideDialogStepButtonOptEnabled() {
        return gray("guide_dialog_step_button_opt_android", false);
    }
    public static boolean isHeaderAvatarLeakFixEnabled() {
        return gray("header_avatar_leak_fix_android", true);
    }
    public static boolean isHintV2Enabled() {
        return gray("hint_v2_android", false);
    }
    public static boolean isHonorEmuiChanged() {
        return gray("honor_emui_changed_android", false);
    }
    public static boolean isHonorTabletJudgeEnabled() {
        return gray("honor_tablet_judge_android", false);
    }
    public static boolean isIflytekPadCheckEnabled() {
        return gray("iflytek_pad_check_android", false);
    }
    public static boolean isImHeaderAiAssistantEnabled() {
        return gray("im_header_ai_assistant_android", false);
    }
    public static boolean isImageButtonDelegated() {
        return gray("image_button_delegated_android", false);
    }
    public static boolean isImageChooserWebpEnabled() {
        return gray("image_chooser_webp_android", false);
    }
    public static boolean isImmerseDrawableFixEnabled() {
        return gray("immerse_drawable_fix_android", true);
    }
    public static boolean isInputPanelV8Enabled() {
        return gray("input_panel_v8_android", false);
    }
    public static boolean isInvalidEmotionCodeOptEnabled() {
        return gray("invalid_emotion_code_opt_android", false);
    }
    public static boolean isKeepFooterWithKeyboardEnabled() {
        return gray("keep_footer_with_keyboard_android", false);
    }
    public static boolean isLargeScreenEnabled() {
        return gray("large_screen_android", false);
    }
    public static boolean isLauncherBadgerAlarmEnabled() {
        return gray("launcher_badger_alarm_android", false);
    }
    public static boolean isLauncherBadgerEnabled() {
        return gray("launcher_badger_android", false);
    }
    public static boolean isLauncherBadgerMonitorEnabled() {
        return gray("launcher_badger_monitor_android", false);
    }
    public static boolean isMarkdownLineInfoStatisticEnabled() {
        return gray("markdown_line_info_statistic_android", false);
    }
    public static boolean isMarqueeEnabled() {
        return gray("marquee_android", false);
    }
    public static boolean isMaxFourDynamicButtonSupported() {
        return gray("max_four_dynamic_button_supported_android", false);
    }
    public static boolean isMediaInputGrayEnabled() {
        return gray("media_input_gray_android", false);
    }
    public static boolean isMiFoldSmallestWidthFixEnabled() {
        return gray("mi_fold_smallest_width_fix_android", true);
    }
    public static boolean isMonitorInputPanelEnabled() {
        return gray("monitor_input_panel_android", false);
    }
    public static boolean isMultiTaskDataSaveFixEnabled() {
        return gray("multi_task_data_save_fix_android", true);
    }
    public static boolean isMultiTaskEnabled() {
        return gray("multi_task_android", false);
    }
    public static boolean isMultiTaskGrayEnabled() {
        return gray("multi_task_gray_android", false);
    }
    public static boolean isMultiTaskRollingEnabled() {
        return gray("multi_task_rolling_android", false);
    }
    public static boolean isMultiTaskTripleCardsEnabled() {
        return gray("multi_task_triple_cards_android", false);
    }
    public static boolean isNestHolmesTraceEnabled() {
        return gray("nest_holmes_trace_android", false);
    }
    public static boolean isNuwaAiCopilotV2Enabled() {
        return gray("nuwa_ai_copilot_v2_android", false);
    }
    public static boolean isNvwaMonitorEnabled() {
        return gray("nvwa_monitor_android", false);
    }
    public static boolean isNvwaSkinV2Enabled() {
        return gray("nvwa_skin_v2_android", false);
    }
    public static boolean isOppoSplitInfiniteSwitchEnabled() {
        return gray("oppo_split_infinite_switch_android", false);
    }
    public static boolean isOppoSplitMemoryLeakFixEnabled() {
        return gray("oppo_split_memory_leak_fix_android", true);
    }
    public static boolean isOrangeHighlightEnabled() {
        return gray("orange_highlight_android", false);
    }
    public static boolean isOverrideConfChangeFixEnabled() {
        return gray("override_conf_change_fix_android", true);
    }
    public static boolean isParseLinkForSendEnabled() {
        return gray("parse_link_for_send_android", false);
    }
    public static boolean isParseLinkPortFixEnabled() {
        return gray("parse_link_port_fix_android", true);
    }
    public static boolean isProMobNvwaSkinEnabled() {
        return gray("pro_mob_nvwa_skin_android", false);
    }
    public static boolean isProcessKillAnrFixEnabled() {
        return gray("process_kill_anr_fix_android", true);
    }
    public static boolean isPwdCheckNoFocusRollEnabled() {
        return gray("pwd_check_no_focus_roll_android", false);
    }
    public static boolean isRapidRefreshDetectEnabled() {
        return gray("rapid_refresh_detect_android", false);
    }
    public static boolean isReInitBeforeHomeEnabled() {
        return gray("re_init_before_home_android", false);
    }
    public static boolean isRealmMobSkinSaveEnabled() {
        return gray("realm_mob_skin_save_android", false);
    }
    public static boolean isRealmSkinEffectiveNextEnabled() {
        return gray("realm_skin_effective_next_android", false);
    }
    public static boolean isRealmSkinSyncPending() {
        return gray("realm_skin_sync_pending_android", false);
    }
    public static boolean isRealmSyncPending() {
        return gray("realm_sync_pending_android", false);
    }
    public static boolean isRebootActivityClearTaskEnabled() {
        return gray("reboot_activity_clear_task_android", false);
    }
    public static boolean isRebootFromActivityOptEnabled() {
        return gray("reboot_from_activity_opt_android", false);
    }
    public static boolean isRebootLaunchActivityFlagEnabled() {
        return gray("reboot_launch_activity_flag_android", false);
    }
    public static boolean isRecentEmotionMaxOptEnabled() {
        return gray("recent_emotion_max_opt_android", false);
    }
    public static boolean isRecyclerViewMaxLimitEnabled() {
        return gray("recycler_view_max_limit_android", false);
    }
    public static boolean isRedDotTextPaddingLiftEnabled() {
        return gray("red_dot_text_padding_lift_android", false);
    }
    public static boolean isRenderImageAlbumEnabled() {
        return gray("render_image_album_android", false);
    }
    public static boolean isReplyPartOfTextEnabled() {
        return gray("reply_part_of_text_android", false);
    }
    public static boolean isResetDynamicEmotionEnabled() {
        return gray("reset_dynamic_emotion_android", false);
    }
    public static boolean isRichEditFontFamilyFixEnabled() {
        return gray("rich_edit_font_family_fix_android", true);
    }
    public static boolean isRichInputDefaultInitEnabled() {
        return gray("rich_input_default_init_android", false);
    }
    public static boolean isRichInputFocusOptEnabled() {
        return gray("rich_input_focus_opt_android", false);
    }
    public static boolean isRichInputLongClickDefaultEnabled() {
        return gray("rich_input_long_click_default_android", false);
    }
    public static boolean isRichInputMarginBottomOptEnabled() {
        return gray("rich_input_margin_bottom_opt_android", false);
    }
    public static boolean isRichInputPanelCloseOptEnabled() {
        return gray("rich_input_panel_close_opt_android", false);
    }
    public static boolean isRichInputSelectionSyncOptEnabled() {
        return gray("rich_input_selection_sync_opt_android", false);
    }
    public static boolean isRichInputTranslateDuplicateFixEnabled() {
        return gray("rich_input_translate_duplicate_fix_android", true);
    }
    public static boolean isRichOrderLineEnabled() {
        return gray("rich_order_line_android", false);
    }
    public static boolean isRichTextAtRoleSpanFixEnabled() {
        return gray("rich_text_at_role_span_fix_android", true);
    }
    public static boolean isRichTextCardZoomEnabled() {
        return gray("rich_text_card_zoom_android", false);
    }
    public static boolean isRichTextImageAuthOptEnabled() {
        return gray("rich_text_image_auth_opt_android", false);
    }
    public static boolean isRichTextListAtOptEnabled() {
        return gray("rich_text_list_at_opt_android", false);
    }
    public static boolean isRichTextMultiLevelListCopyEnabled() {
        return gray("rich_text_multi_level_list_copy_android", false);
    }
    public static boolean isRichTextMultiLevelListEnabled() {
        return gray("rich_text_multi_level_list_android", false);
    }
    public static boolean isRichTextSubItemFixEnabled() {
        return gray("rich_text_sub_item_fix_android", true);
    }
    public static boolean isRichTextToDoListEnabled() {
        return gray("rich_text_to_do_list_android", false);
    }
    public static boolean isRichTextTodoListEnabled() {
        return gray("rich_text_todo_list_android", false);
    }
    public static boolean isRichTextVideoRenderEnabled() {
        return gray("rich_text_video_render_android", false);
    }
    public static boolean isRichTextVideoSendEnabled() {
        return gray("rich_text_video_send_android", false);
    }
    public static boolean isRichtextPoolTableCache0922Enabled() {
        return gray("richtext_pool_table_cache0922_android", false);
    }
    public static boolean isRichtextPoolTableCacheEnabled() {
        return gray("richtext_pool_table_cache_android", false);
    }
    public static boolean isSamsungFoldAnimDisabled() {
        return gray("samsung_fold_anim_disabled_android", false);
    }
    public static boolean isSaveImageToCacheEnabled() {
        return gray("save_image_to_cache_android", false);
    }
    public static boolean isSaveInstanceTooLargeMonitorEnabled() {
        return gray("save_instance_too_large_monitor_android", false);
    }
    public static boolean isScreenShotFileCheckEnabled() {
        return gray("screen_shot_file_check_android", false);
    }
    public static boolean isSearchBackgroundFixEnabled() {
        return gray("search_background_fix_android", true);
    }
    public static boolean isSelectedSkinSyncPending() {
        return gray("selected_skin_sync_pending_android", false);
    }
    public static boolean isSendWithoutMediaCheckEnabled() {
        return gray("send_without_media_check_android", false);
    }
    public static boolean isServiceTargetSdk34Enabled() {
        return gray("service_target_sdk34_android", false);
    }
    public static boolean isSetEditTextComposingEnabled() {
        return gray("set_edit_text_composing_android", false);
    }
    public static boolean isShowFloatWindowAuthGuideEnabled() {
        return gray("show_float_window_auth_guide_android", false);
    }
    public static boolean isShowSendWithoutAddAppEnabled() {
        return gray("show_send_without_add_app_android", false);
    }
    public static boolean isSingleLineHintEnabled() {
        return gray("single_line_hint_android", false);
    }
    public static boolean isSlideTransitionDisabled() {
        return gray("slide_transition_disabled_android", false);
    }
    public static boolean isSmallSendButtonEnabled() {
        return gray("small_send_button_android", false);
    }
    public static boolean isSuperEmotionEnabled() {
        return gray("super_emotion_android", false);
    }
    public static boolean isSwitchAnimationEnabled() {
        return gray("switch_animation_android", false);
    }
    public static boolean isSystemExitOnLogoutEnabled() {
        return gray("system_exit_on_logout_android", false);
    }
    public static boolean isThirdAppKnobV2Enabled() {
        return gray("third_app_knob_v2_android", false);
    }
    public static boolean isThrowOnErrorEnabled() {
        return gray("throw_on_error_android", false);
    }
    public static boolean isTransactionDetailAnalysisEnabled() {
        return gray("transaction_detail_analysis_android", false);
    }
    public static boolean isTransactionRobotAlarmEnabled() {
        return gray("transaction_robot_alarm_android", false);
    }
    public static boolean isTransactionSizeMonitorEnabled() {
        return gray("transaction_size_monitor_android", false);
    }
    public static boolean isTranscribeCursorFixEnabled() {
        return gray("transcribe_cursor_fix_android", true);
    }
    public static boolean isTranslucentOnlyWithTasks() {
        return gray("translucent_only_with_tasks_android", false);
    }
    public static boolean isUiV8BubbleEnabled() {
        return gray("ui_v8_bubble_android", false);
    }
    public static boolean isUnifyFloatWindowLeakFixEnabled() {
        return gray("unify_float_window_leak_fix_android", true);
    }
    public static boolean isUnifyRedViewEnabled() {
        return gray("unify_red_view_android", false);
    }
    public static boolean isUpdateConfigFixEnabled() {
        return gray("update_config_fix_android", true);
    }
    public static boolean isUpdateSaveQrCodeTipsEnabled() {
        return gray("update_save_qr_code_tips_android", false);
    }
    public static boolean isV8ActionMenuEnabled() {
        return gray("v8_action_menu_android", false);
    }
    public static boolean isVersion8TokenEnabled() {
        return gray("version8_token_android", false);
    }
    public static boolean isVideoCompressionEnabled() {
        return gray("video_compression_android", false);
    }
    public static boolean isVoiceButtonDelegated() {
        return gray("voice_button_delegated_android", false);
    }
    public static boolean isVoiceInputOptEnabled() {
        return gray("voice_input_opt_android", false);
    }
    public static boolean isVoiceMergeTranscribeAltEnabled() {
        return gray("voice_merge_transcribe_alt_android", false);
    }
    public static boolean isVoiceMergeTranscribeEnabled() {
        return gray("voice_merge_transcribe_android", false);
    }
    public static boolean isVoiceMixInputEnabled() {
        return gray("voice_mix_input_android", false);
    }
    public static boolean isVoiceMixV2Enabled() {
        return gray("voice_mix_v2_android", false);
    }
    public static boolean isVoicePanelBtnClickOptEnabled() {
        return gray("voice_panel_btn_click_opt_android", false);
    }
    public static boolean isVoicePanelOccupyMsgFixEnabled() {
        return gray("voice_panel_occupy_msg_fix_android", true);
    }
    public static boolean isVoiceTranscribeUiOptEnabled() {
        return gray("voice_transcribe_ui_opt_android", false);
    }
    public static boolean isWikiSpanSpaceFixEnabled() {
        return gray("wiki_span_space_fix_android", true);
    }
    public static boolean isAudioRecordStopOptEnabled() {
        return gray("audio_record_stop_opt_android", false);
    }
    public static boolean shouldSetGestureExclusionRects() {
        return gray("set_gesture_exclusion_rects_android", false);
    }
    public static boolean isLanguagePickerEvenWheelsEnabled() {
        return gray("language_picker_even_wheels_android", false);
    }
}
