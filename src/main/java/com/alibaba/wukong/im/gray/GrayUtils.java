/*
 * Answers feature-switch and limit questions for the IM module from remote config values,
 * running-mode checks and per-user preferences. Most checks read config on every call, passing a
 * key, a default used when the key is absent, and a fourth flag straight through. Some checks
 * store their first answer in public static cache fields; null there means not yet read, and a
 * stored value is returned until the field is cleared. Several switches depend on
 * isTopicGroupEnabled, which neither reads nor caches before a user id is available, so the order
 * of login and first call shapes later answers. The preference setters write through
 * AppPreferences and never touch the caches.
 */
package com.alibaba.wukong.im.gray;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.fastjson.JSON;
import com.alibaba.wukong.im.IMEngine;
import com.alibaba.wukong.im.base.IMUtils;

import java.util.List;

import unnamed.AuthServiceWrapper;
import unnamed.AppPreferences;
import unnamed.TopicGroupTracker;

/**
 * IM 灰度开关读取工具
 */
public class GrayUtils {

    /**
     * Suffixes appended to the current user id, so user 42 stores its aggregation flag under
     * "42_pref_key_msg_aggregation_enable"; the session category suffix works the same way.
     */
    public static final String MSG_AGGREGATION_ENABLE_KEY_SUFFIX = "_pref_key_msg_aggregation_enable";
    public static final String SESSION_CATEGORY_V2_ENABLE_KEY_SUFFIX = "_pref_session_category_v2_enable";
    public static final String PRETRANSFER_COVER_SAFE_MODEL_KEY = "is_pretransfer_cover_safe_model";

    public static final String LAST_MSG_ENABLE_KEY       = "pref_key_last_msg_enable";
    /**
     * These keys are global rather than per user, because their setters store them without a user
     * id prefix.
     */
    public static final String CLEAR_RECOVER_MSG_ENABLE_KEY = "pref_key_clear_recover_msg_enable";
    public static final String REPLY_RICH_TEXT_ENABLE_KEY      = "pref_key_reply_richText_enable";
    public static final String EDIT_MSG_ENABLE_KEY        = "pref_key_edit_msg_enable";

    /**
     * Each nullable cache below holds a switch's first computed answer. Null means not yet read,
     * and assigning null makes the next getter call read again.
     */
    public static Boolean aggregationEnabledCache;

    /**
     * Filled by getLargeGroupThreshold, where 1000 serves as both the config default and the
     * conversion fallback.
     */
    public static Integer largeGroupThresholdCache;
    public static Boolean sessionCategoryTopicCache;
    public static Boolean sessionCategoryV2Cache;

    public static Boolean conversationCategoryCache;
    public static Boolean conversationAliasCache;
    public static Boolean conversationCategoryVersionCache;
    public static Boolean conversationThreadAggregationCache;

    public static Boolean clearRecoverMsgCache;
    public static Boolean supportImgEmoReplyCache;
    public static Boolean pendingCache;
    public static Boolean reservedCache;

    /**
     * Volatile so a value cached on one thread is visible to others; only the two topic group
     * getters use these fields.
     */
    public static volatile Boolean topicGroupCache;
    public static volatile Boolean topicGroupV3Cache;

    public static boolean isFixLastMsgGapEnabled() {
        // Read from the feature-switch store on every call, defaulting to off.
        return DoraemonSwitch.isFeatureOpen("im", "fix_last_msg_gap_0213_android", false);
    }

    public static boolean isFixedOnSwitchEnabled() {
        return true;
    }

    /**
     * Writes the preference only. If aggregationEnabledCache already holds a value, call
     * resetAggregationEnabledCache so that isMsgAggregationEnabled sees the change.
     */
    public static void setMsgAggregationEnabled(boolean enabled) {
        AppPreferences.getInstance().putBoolean(IMEngine.getCurrentUserId() + MSG_AGGREGATION_ENABLE_KEY_SUFFIX, enabled);
    }

    public static boolean isMsgAggregationEnabled() {
        // The cache is not keyed by user, so after the current user id changes it keeps the
        // earlier user's answer until it is reset. The first read builds the key from the current
        // id and defaults to false.
        Boolean isEnabled = GrayUtils.aggregationEnabledCache;
        if (isEnabled == null) {
            isEnabled = AppPreferences.getInstance().getBoolean(IMEngine.getCurrentUserId() + MSG_AGGREGATION_ENABLE_KEY_SUFFIX, false);
            GrayUtils.aggregationEnabledCache = isEnabled;
        }
        return isEnabled;
    }

    public static void resetAggregationEnabledCache() {
        GrayUtils.aggregationEnabledCache = null;
    }


    public static boolean isSameTimeMsgListFixEnabled() {
        return isImSwitchOn("fix_list_same_time_msg_android", false, true);
    }

    public static boolean isUnreadResetEnabled() {
        return isImSwitchOn("reset_unread_deprecated_0727_android", false, true);
    }

    public static boolean isRichTextPicForwardSupported() {
        return GaeaConfigInterface.Companion.getInstance().getBooleanDefault(GaeaConfigKey.RICH_TEXT_PIC_SUPPORT_FORWARD, true);
    }

    public static long getThreadDetailRpcCheckInterval() {
        // Not cached; the config default is the empty string and the conversion fallback is -1.
        String intervalStr = GaeaConfigInterface.Companion.getInstance().readStringValue(
                "im",
                "thread_detail_rpc_check_internal_0717_android",
                "",
                true
        );
        return ConvertVoUtil.toLong(intervalStr, -1);
    }

    public static boolean isLongTextTransferToDocEnabled() {
        // Both the config key and the IM long-text switch must be on; the second lookup is skipped
        // when the first is false.
        return GaeaConfigInterface.Companion.getInstance().getBooleanDefault(GaeaConfigKey.LONG_TEXT_TRANSFER_TO_DOC, false)
                && isImSwitchEnabled(SwitchConstants.SEND_LONG_TEXT_ENABLE_KEY);
    }

    public static boolean isImSwitchEnabled(String switchKey) {
        // Calls getBooleanValue with true as its last argument, unlike isImSwitchOn, which takes a
        // caller's default and a pass-through flag.
        return GaeaConfigInterface.Companion.getInstance().getBooleanValue(
                com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(),
                switchKey,
                true
        );
    }

    public static boolean isMessageReplyFlagV2Enabled() {
        return GaeaConfigInterface.Companion.getInstance().readBooleanValue(
                "im",
                "message_reply_flag_v2_android",
                true,
                true
        );
    }

    public static int getConvSegLoadLimit() {
        String limitStr = GaeaConfigInterface.Companion.getInstance().readStringValue(
                "im",
                "conv_seg_load_limit_0403_android",
                "",
                true
        );
        // A converted value of 500 is returned unchanged, while 0 or less, including the 0
        // fallback, becomes Integer.MAX_VALUE.
        int limit = ConvertVoUtil.toInt(limitStr, 0);
        if (limit <= 0) {
            limit = Integer.MAX_VALUE;
        }
        return limit;
    }

    public static boolean isHardcodedSwitchEnabled() {
        return true;
    }

    public static boolean isAudioTranslateBizEnabled() {
        return GaeaConfigInterface.Companion.getInstance().readBooleanValue(
                "im",
                "audio_translate_biz_enabled_android",
                true,
                true
        );
    }

    public static boolean isAuthNameServiceNullFixEnabled() {
        return isImSwitchOn("is_auth_name_service_null_fix_0915_android", false, true);
    }

    public static boolean isBanWordFilterOptEnabled() {
        // Both the default and couldConfigBefore are false here.
        return isImSwitchOn("ban_word_filter_opt_0202", false, false);
    }

    public static boolean isBatchUpdateToViewEnabled() {
        return isImSwitchOn("is_batch_update_to_view_android", true, true);
    }

    public static boolean isBurnChatDeleteSafetyEnabled() {
        return GaeaConfigInterface.Companion.getInstance().getBooleanDefault(GaeaConfigKey.IM_BURN_CHAT_DELETE_SAFETY, false);
    }

    public static boolean isCacheDeleteLockFixEnabled() {
        // Uses readPreLoginBoolean rather than readBooleanValue and defaults to on in test and
        // sandbox modes.
        return GaeaConfigInterface.Companion.getInstance().readPreLoginBoolean(
                "im",
                "enable_cache_delete_lock_fix_login_android",
                GrayUtils.isNonProductionMode(),
                true
        );
    }

    public static boolean isCombineForwardBugFixEnabled() {
        return isImSwitchOn("combine_forward_v2_bug_fix_android", true, true);
    }

    public static boolean isConvThreadMockFixEnabled() {
        return isImSwitchOn("is_conv_thread_mock_fix_0922_android", true, true);
    }

    public static boolean isEditMsgOptEnabled() {
        // Topic group mode turns this on without reading the edit key; that key's own default is
        // on only in test mode.
        return isTopicGroupEnabled() ||
                isImSwitchOn("is_edit_msg_opt_0717_android", GrayUtils.isTestRunningMode(), true);
    }

    public static boolean isDefaultOnSwitchEnabled() {
        return true;
    }

    public static boolean isEmbraceFileStorageSendCtxEnabled() {
        return isImSwitchOn("is_embrace_file_storage_send_msg_ctx_android", false, true);
    }

    public static boolean isConversationCategoryEnabled() {
        Boolean isEnabled = GrayUtils.conversationCategoryCache;
        if (isEnabled == null) {
            // Three keys are ORed, and each defaults to true unless the running mode is 4; the
            // first true one stops the lookup. The combined answer is cached for later calls.
            isEnabled = isImSwitchOn("opt_conversation_category_0626_android", Doraemon.getRunningMode() != 4, true)
                    || isImSwitchOn("opt_conversation_category_0717_android", Doraemon.getRunningMode() != 4, true)
                    || isImSwitchOn("opt_conversation_category_0807_android", Doraemon.getRunningMode() != 4, true);
            GrayUtils.conversationCategoryCache = isEnabled;
        }
        return isEnabled;
    }

    public static boolean isDocLinkCardV2Enabled() {
        return isImSwitchOn("opt_doc_link_card_v2_0626_android", false, true);
    }

    public static boolean isRichTextExtensionEnabled() {
        return isImSwitchOn("opt_rich_text_extension_1209_android", false, false);
    }

    public static boolean isSearchEmbeddedLinkCardOptEnabled() {
        // Reads the feature-switch store rather than the config reader, defaults to on in test
        // mode, and is not cached.
        return DoraemonSwitch.isFeatureOpen("im", "opt_search_embedded_link_card_0605_android", isTestRunningMode());
    }

    @Deprecated
    public static boolean isDeprecatedSwitchEnabled() {
        return true;
    }

    public static boolean isWkRpcMonitorEnabled() {
        return isImSwitchOn("wk_rpc_monitor_1219_android", false, true);
    }

    public static boolean isActionCardMarkdownToRichTextEnabled() {
        // The first key is read first and returns true at once; only when it is false does the
        // second key decide.
        boolean actionCardMarkdownToRichText = GaeaConfigInterface.Companion.getInstance().readBooleanValue(
                com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(),
                "enable_action_card_markdown_to_rich_text_0915_android",
                isTestRunningMode(),
                true
        );

        if (actionCardMarkdownToRichText) {
            return true;
        }

        return GaeaConfigInterface.Companion.getInstance().readBooleanValue(
                com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(),
                "enable_action_card_markdown_to_rich_text_0626_android",
                isTestRunningMode(),
                true
        );
    }

    public static boolean isFuncAccountV3NoticeEnabled() {
        return GaeaConfigInterface.Companion.getInstance().getBooleanDefault(GaeaConfigKey.FUNC_ACCOUNT_V3_NOTICE, false);
    }

    public static boolean isFuncAccountV3OrgEnabled() {
        return GaeaConfigInterface.Companion.getInstance().getBooleanDefault(GaeaConfigKey.FUNC_ACCOUNT_V3_ORG, false);
    }

    public static boolean isGapOptEnabled() {
        return isImSwitchOn("is_gap_opt_0717_android", isTestRunningMode(), true);
    }

    public static boolean isImGroupGuideEnabled() {
        // Either key turns the guide on. The second key's default is also on in sandbox mode,
        // while the first key's default is on only in test mode.
        return GaeaConfigInterface.Companion.getInstance().readBooleanValue(
                "im",
                "im_Group_Guide_android",
                isTestRunningMode(),
                true
        ) || GaeaConfigInterface.Companion.getInstance().readBooleanValue(
                "im",
                "im_Group_Guide_v2_android",
                isTestRunningMode() || isSandboxRunningMode(),
                true
        );
    }

    public static boolean isImageAlbumShowOriginEnabled() {
        // Defaults to on in test and sandbox modes and is read on every call.
        return GaeaConfigInterface.Companion.getInstance().readBooleanValue(
                "im",
                "enable_image_album_show_origin_android",
                isNonProductionMode(),
                true
        );
    }

    public static int getConvAsyncLoadMax() {
        // Test mode always gets 3000. Otherwise a converted value below 1000, such as 999 or the 0
        // fallback, becomes Integer.MAX_VALUE - 1, and 1000 or more is returned unchanged.
        if (isTestRunningMode()) {
            return 3000;
        }
        String limitStr = GaeaConfigInterface.Companion.getInstance().readStringValue(
                "im",
                "conv_async_load_max_0422_android",
                "",
                true
        );
        int limit = ConvertVoUtil.toInt(limitStr, 0);
        return limit < 1000 ? Integer.MAX_VALUE - 1 : limit;
    }

    public static boolean isInputTranslateEnabled() {
        return isImSwitchOn("input_translate_android", true, true);
    }

    public static boolean isInsertLastMsgGapV2Enabled() {
        // Defaults to on only in test mode and passes false as couldConfigBefore.
        return isImSwitchOn("insert_last_msg_gap_v2_0213_android", isTestRunningMode(), false);
    }

    public static boolean isJiRongPreCheckEnabled() {
        // The IM switch is read only when DoraemonSwitch.isJiRongEnable() is true.
        return DoraemonSwitch.isJiRongEnable() &&
                isImSwitchOn("is_ji_rong_pre_check_android", isTestRunningMode(), true);
    }

    public static boolean isLaunchEntranceCheckEnabled() {
        // Read from the feature-switch store on every call, defaulting to off.
        return DoraemonSwitch.isFeatureOpen("im", "enable_launch_entrance_check_android", false);
    }

    public static boolean isLoadMemoryOptSubdomainEnabled() {
        return isImSwitchOn("load_memory_opt_subdomain_android", false, true);
    }

    public static boolean isMarkdownToRichTextEnabled() {
        // Uses the same two-key order as the action card check, but both keys default to false.
        boolean markdownToRichText = GaeaConfigInterface.Companion.getInstance().readBooleanValue(
                com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(),
                "is_enable_markdown_to_rich_text_0915_android",
                false,
                true
        );

        if (markdownToRichText) {
            return true;
        }

        return GaeaConfigInterface.Companion.getInstance().readBooleanValue(
                com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(),
                "is_enable_markdown_to_rich_text_0626_android",
                false,
                true
        );
    }

    public static boolean isMoveConversationInSingleChatEnabled() {
        // Uses readPreLoginBoolean, with on as the default in test and sandbox modes.
        return GaeaConfigInterface.Companion.getInstance().readPreLoginBoolean(
                "im",
                "move_zzd_conversation_in_single_chat_android",
                isNonProductionMode(),
                true
        );
    }

    public static boolean isMsgBackupRequestOptV2Enabled() {
        return GrayUtils.isImSwitchOn("msg_backup_request_opt_v2_android", false, true);
    }

    public static boolean isConvHideWhiteListEnabled() {
        return GrayUtils.isImSwitchOn("enable_conv_hide_white_list_android", false, true);
    }

    public static boolean isMsgSendBackupRequestOptEnabled() {
        return GrayUtils.isImSwitchOn("msg_send_backup_request_opt_android", false, true);
    }

    public static boolean isMsgForwardToThreadEnabled() {
        // Requires topic group V3 first; the key is read only when that is on.
        return isTopicGroupV3Enabled() && isImSwitchOn("is_msg_forward_to_thread_android", isNonProductionMode(), true);
    }

    public static boolean isMsgLocalTimeEnabled() {
        return isImSwitchOn("msg_local_time_0403_android", false, false);
    }

    public static boolean isMsgPriExtVersionEnabled() {
        return isImSwitchOn("msg_pri_ext_version_android", false, true);
    }

    public static boolean isMsgRecvStatsEnabled() {
        return DoraemonSwitch.isFeatureOpen("im", "enable_msg_recv_stats_0403_android", false);
    }

    public static boolean isMsgUpdaterPerfAlarmEnabled() {
        return GaeaConfigInterface.Companion.getInstance().readBooleanValue(
                "im",
                "msg_updater_performance_alarm_android",
                false,
                true
        );
    }

    /**
     * Whether the photo browser v2 reports a saved picture (BrowserViewModel's save report).
     */
    public static boolean isSaveReportEnabled() {
        return GaeaConfigInterface.Companion.getInstance().readBooleanValue(
                "im",
                "enable_pic_browser_save_report_android",
                isNonProductionMode(),
                true
        );
    }

    public static boolean isOriginVideoSendDataReportV2Enabled() {
        return GaeaConfigInterface.Companion.getInstance().readBooleanValue(
                "im",
                "enable_origin_video_send_data_report_v2_android",
                isNonProductionMode(),
                true
        );
    }

    public static boolean isOssOriginVideoEnabled() {
        return GaeaConfigInterface.Companion.getInstance().readBooleanValue(
                "im",
                "enable_oss_origin_video_android",
                isNonProductionMode(),
                true
        );
    }

    public static boolean isPreTransferCoverSafeModelEnabled() {
        // Reads the key held in PRETRANSFER_COVER_SAFE_MODEL_KEY through getBooleanValue, with
        // true as the last argument.
        return GaeaConfigInterface.Companion.getInstance().getBooleanValue(
                com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(),
                GrayUtils.PRETRANSFER_COVER_SAFE_MODEL_KEY, // "is_pretransfer_cover_safe_model"
                true
        );
    }

    public static boolean isPushGapFixEnabled() {
        return isImSwitchOn("push_gap_fix_0829_android", GrayUtils.isNonProductionMode(), true);
    }

    @Deprecated
    public static boolean isLegacySwitchEnabled() {
        return true;
    }

    public static boolean isQuitSilentOptEnabled() {
        return isImSwitchOn("quit_silent_opt_0727_android", false, true);
    }

    public static boolean isReplyPartOfTextEnabled() {
        return GaeaConfigInterface.Companion.getInstance().getBooleanDefault(GaeaConfigKey.REPLY_PART_OF_TEXT, false);
    }

    public static boolean isClearRecoverMsgEnabled() {
        // Cached on first read with false as the default. The key has no user id prefix, so every
        // user on the device shares it.
        Boolean isEnabled = GrayUtils.clearRecoverMsgCache;
        if (isEnabled == null) {
            AppPreferences preferences = AppPreferences.getInstance();
            isEnabled = preferences.getBoolean(
                    CLEAR_RECOVER_MSG_ENABLE_KEY, false);
            GrayUtils.clearRecoverMsgCache = isEnabled;
        }
        return isEnabled;
    }

    public static void setClearRecoverMsgEnabled(boolean enabled) {
        AppPreferences preferences = AppPreferences.getInstance();
        // Writes the preference without refreshing clearRecoverMsgCache, so
        // isClearRecoverMsgEnabled keeps its cached answer until that field is set back to null.
        preferences.putBoolean(
                CLEAR_RECOVER_MSG_ENABLE_KEY, enabled);
    }


    public static boolean isConversationInstanceConsistencyEnabled() {
        // Defaults to on in test and sandbox modes, with couldConfigBefore false.
        return isImSwitchOn("fix_conversation_instance_consistency_android", GrayUtils.isNonProductionMode(), false);
    }


    public static boolean isGroupOwnerQuitRefreshEnabled() {
        return isImSwitchOn("fix_group_owner_quit_refresh_member_role", false, false);
    }

    public static void setReplyRichTextEnabled(boolean enabled) {
        AppPreferences preferences = AppPreferences.getInstance();
        preferences.putBoolean(
                REPLY_RICH_TEXT_ENABLE_KEY, enabled);
    }

    public static boolean isRealmPictureReduceEnabled() {
        // Reads from the general module rather than im, with on as the default in test and sandbox
        // modes.
        return GaeaConfigInterface.Companion.getInstance().readBooleanValue("general", "realm_and_enable_picture_reduce", GrayUtils.isNonProductionMode(), false);
    }

    public static boolean isSystemSingleChatExistEnabled() {
        return isImSwitchOn("system_single_chat_exist_0829_android", GrayUtils.isNonProductionMode(), true);
    }

    public static boolean isSmallCacheHugeSpacePhotoV2Enabled() {
        return GaeaConfigInterface.Companion.getInstance().readBooleanValue(
                "im",
                "enable_small_cache_for_huge_space_photo_v2_android",
                false,
                true
        );
    }

    public static boolean isTl2LoadConvOptEnabled() {
        return isImSwitchOn("tl2_load_conv_opt_0403", GrayUtils.isTestRunningMode(), true);
    }

    public static boolean isTraceMsgInsertEnabled() {
        return GaeaConfigInterface.Companion.getInstance().readBooleanValue(
                "im",
                "trace_msg_insert_android",
                false,
                true
        );
    }

    public static boolean isSplitTopicGroupCreateEntranceEnabled() {
        // Off whenever topic group is off; the split key is read only otherwise.
        if (!isTopicGroupEnabled()) {
            return false;
        }
        return GaeaConfigInterface.Companion.getInstance().readBooleanValue(
                "im",
                "split_topic_group_create_entrance_android",
                GrayUtils.isTestRunningMode(),
                true);
    }

    public static boolean isSupportImgEmoReplyEnabled() {
        // Returns the cached answer when present; otherwise it reads the key once, defaulting to
        // false, and caches the result.
        Boolean enabled = GrayUtils.supportImgEmoReplyCache;
        if (enabled != null) {
            return enabled;
        }

        enabled = GaeaConfigInterface.Companion.getInstance().readBooleanValue(
                "im",
                "support_img_emo_reply_android",
                false,
                true
        );
        GrayUtils.supportImgEmoReplyCache = enabled;
        return enabled;
    }


    public static boolean isSessionCategoryFriendEnabled() {
        return isImSwitchOn("session_category_friend_0817_android", false, true);
    }

    public static boolean isSessionCategoryTopicEnabled() {
        Boolean isEnabled = GrayUtils.sessionCategoryTopicCache;
        if (isEnabled == null) {
            // Topic group mode short-circuits to true; otherwise the feature switch decides,
            // defaulting to on in test mode. Either result is cached, including a false computed
            // before login.
            isEnabled = isTopicGroupEnabled() || DoraemonSwitch.isFeatureOpen("im", "session_category_topic_0807_android", isTestRunningMode());
            GrayUtils.sessionCategoryTopicCache = isEnabled;
        }
        return isEnabled;
    }

    public static boolean isChatGeoPostUploadMediaIdV2Enabled() {
        return GaeaConfigInterface.Companion.getInstance().getBooleanDefault(GaeaConfigKey.CHAT_GEO_POST_UPLOAD_MEDIAID_V2_ENABLE, true);
    }

    public static boolean isImgMsgUrlCheckEnabled() {
        return GaeaConfigInterface.Companion.getInstance().getBooleanValue(
                com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(),
                "img_msg_url_check_android",
                true
        );
    }

    public static boolean isLargeGroupThreadRpcEnabled() {
        // Defaults to on only in test mode, with couldConfigBefore false.
        return isImSwitchOn(
                "is_large_group_thread_rpc_android",
                GrayUtils.isTestRunningMode(),
                false
        );
    }

    public static boolean isListConvByPageEnabled() {
        // Read from the feature-switch store on every call, defaulting to off.
        return DoraemonSwitch.isFeatureOpen("im", "enable_list_conv_by_page_android", false);
    }

    public static boolean isListConvOptEnabled() {
        return isImSwitchOn("list_conv_opt_0614_android", GrayUtils.isNonProductionMode(), true);
    }

    public static boolean isListMessageOrderFixEnabled() {
        return isImSwitchOn("list_message_order_fix_android", true, true);
    }

    public static boolean isListMsgServerAvailableEnabled() {
        return isImSwitchOn("list_msg_server_available_1107_android", GrayUtils.isTestRunningMode(), true);
    }

    public static boolean isListMsgV2Enabled() {
        return isImSwitchOn("is_list_msg_v2_0717_android", false, true);
    }

    public static boolean isAggrConvUnreadCountFixEnabled() {
        return GrayUtils.isImSwitchOn("fix_aggr_conv_unread_count_0109_android", false, false);
    }

    public static boolean isAliDingPackage() {
        Context context = IMEngine.getContext();
        // A null context gives false; otherwise the application package name must equal the fixed
        // package id exactly.
        return context != null && TextUtils.equals(
                context.getApplicationContext().getPackageName(),
                "com.alibaba.android.rimet.aliding"
        );
    }

    public static int getLargeGroupThreshold() {
        Integer threshold = GrayUtils.largeGroupThresholdCache;
        if (threshold == null) {
            // Cached on first read. With no config value the default string "1000" is read, and
            // 1000 is also the conversion fallback.
            String thresholdStr = GaeaConfigInterface.Companion.getInstance().readStringValue(
                    "im",
                    "conv_thread_large_group_threshold",
                    "1000",
                    true
            );
            threshold = ConvertVoUtil.toInt(thresholdStr, 1000);
            GrayUtils.largeGroupThresholdCache = threshold;
        }
        return threshold;
    }

    public static int getMaxDisMsgCountOfTopic() {
        // Not cached: each call reads the key, with "2" as the default and 2 as the conversion
        // fallback.
        String countStr = GaeaConfigInterface.Companion.getInstance().readStringValue(
                "im",
                "max_dis_msg_count_of_topic_0717_android",
                "2",
                true
        );
        return ConvertVoUtil.toInt(countStr, 2);
    }

    public static boolean isConvCategoryRpcLogEnabled() {
        return isImSwitchOn("enable_conv_category_rpc_log_1010_android", GrayUtils.isNonProductionMode(), false);
    }

    public static boolean isDegradeCacheCompensateEnabled() {
        return isImSwitchOn("degrade_cache_compensate_flag_android", false, false);
    }

    public static boolean isFilterThreadConfEnabled() {
        // False whenever topic group is on, without reading the filter key; otherwise the key
        // defaults to on.
        return !isTopicGroupEnabled() && isImSwitchOn("filter_thread_conf_0717_android", true, true);
    }

    public static void setSessionCategoryV2Enabled(boolean enabled) {
        AppPreferences preferences = AppPreferences.getInstance();
        // Stored under the current user id plus SESSION_CATEGORY_V2_ENABLE_KEY_SUFFIX, so each
        // user keeps a separate value.
        preferences.putBoolean(IMEngine.getCurrentUserId() + SESSION_CATEGORY_V2_ENABLE_KEY_SUFFIX, enabled);
    }

    public static boolean isImSwitchOn(String switchKey, boolean defaultIfNotFound, boolean couldConfigBefore) {
        // A null or empty key returns false before any config read, even when defaultIfNotFound is
        // true.
        if (TextUtils.isEmpty(switchKey)) {
            return false;
        }
        // Passes the IM module name, the key, the default and couldConfigBefore through unchanged.
        return GaeaConfigInterface.Companion.getInstance().readBooleanValue(
                com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(),
                switchKey,
                defaultIfNotFound,
                couldConfigBefore
        );
    }

    public static List<Integer> getPassModeCorrectedMsgTypes() {
        // Any exception while reading the string or parsing it as a JSON integer array yields
        // null, so callers must handle null.
        try {
            String str = GaeaConfigInterface.Companion.getInstance().readStringValue(
                    com.alibaba.android.dingtalk.config.base.constant.Module.IM.getValue(),
                    "pass_mode_corrected_msg_types_android",
                    "",
                    false);
            return JSON.parseArray(str, Integer.class);
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isImSwitchEnabledByDefault(String switchKey) {
        // default enabled.
        return isImSwitchOn(switchKey, true, true);
    }

    /**
     * Same as isImSwitchOn, with couldConfigBefore fixed at true.
     */
    public static boolean isImSwitchEnabledWithDefault(String switchKey, boolean defaultIfNotFound) {
        return isImSwitchOn(switchKey, defaultIfNotFound, true);
    }

    public static boolean isVisitorSubscribeEnabled() {
        // Off whenever topic group V3 is off, which in turn needs topic group to be on.
        if (!isTopicGroupV3Enabled()) {
            return false;
        }
        return GaeaConfigInterface.Companion.getInstance().readBooleanValue(
                "im",
                "enable_visitor_subscribe_android",
                GrayUtils.isTestRunningMode(),
                true
        );
    }

    public static boolean isNonProductionMode() {
        // True for running mode 1 or 2, the modes that isTestRunningMode and isSandboxRunningMode
        // check.
        return isTestRunningMode() || isSandboxRunningMode();
    }

    public static boolean isTestRunningMode() {
        return Doraemon.getRunningMode() == 1;
    }

    public static boolean isSandboxRunningMode() {
        return Doraemon.getRunningMode() == 2;
    }

    public static boolean isConversationCategoryVersionCheckEnabled() {
        Boolean isEnabled = GrayUtils.conversationCategoryVersionCache;
        if (isEnabled == null) {
            // Cached on first read; the key defaults to on only in test mode.
            isEnabled = isImSwitchOn("enable_conversation_category_version_check_0807_android", isTestRunningMode(), true);
            GrayUtils.conversationCategoryVersionCache = isEnabled;
        }

        return isEnabled;
    }

    /**
     * 会话别名特性打开
     */
    public static boolean isConversationAliasEnabled() {
        Boolean isEnabled = GrayUtils.conversationAliasCache;
        if (isEnabled == null) {
            // Cached on first read, defaulting to off.
            isEnabled = isImSwitchOn("enable_conversation_alias_0109_android", false, true);
            GrayUtils.conversationAliasCache = isEnabled;
        }

        return isEnabled;
    }

    /**
     * 是否开启话题群 V3
     */
    public static boolean isTopicGroupV3Enabled() {
        // The base topic group check runs on every call before the cache is consulted, so a false
        // base answer overrides a cached true.
        if (!isTopicGroupEnabled()) {
            return false;
        }

        Boolean isEnabled = GrayUtils.topicGroupV3Cache;
        if (isEnabled == null) {
            // Defaults to on in test and sandbox modes, with couldConfigBefore false.
            isEnabled = isImSwitchOn("is_topic_group_v3_android", isNonProductionMode(), false);
            GrayUtils.topicGroupV3Cache = isEnabled;
        }

        return isEnabled;
    }

    public static boolean isTopicGroupEnabled() {
        // 未登录时不读取也不缓存开关
        Boolean isEnabled = GrayUtils.topicGroupCache;
        if (isEnabled == null) {
            // An id of 0 returns false without caching, so the switch is read on the first call
            // after an id becomes available.
            long uid = AuthServiceWrapper.SingletonHolder.INSTANCE.getOpenId();
            if (uid == 0) {
                return false;
            }
            // Defaults to true when the key is absent.
            isEnabled = isImSwitchOn("is_topic_group_0807_android", true, false);
            GrayUtils.topicGroupCache = isEnabled;

            // Runs only on the call that fills the cache: the tracker gets the adjusted time when
            // the switch is on and 0 otherwise.
            TopicGroupTracker.instance.update(isEnabled ? IMUtils.getAdjustedTime() : 0);
        }

        return isEnabled;
    }

    public static boolean isTopicGroupActive() {
        // Gives the same answer as isTopicGroupEnabled, including its login and caching rules.
        return isTopicGroupEnabled();
    }

    public static boolean isTopicGroupIdlChangeEnabled() {
        return isImSwitchOn("is_topic_group_idl_change_android", true, true);
    }

    /**
     * 话题群 V3 开启且会话聚合开关打开
     */
    public static boolean isConvThreadAggregationEnabled() {
        Boolean isEnabled = GrayUtils.conversationThreadAggregationCache;
        if (isEnabled != null) {
            return isEnabled;
        }

        // Requires topic group V3 and the aggregation feature switch. The result is cached even
        // when false, so a first call made before a user id exists keeps false until the field is
        // cleared.
        isEnabled = isTopicGroupV3Enabled()
                && DoraemonSwitch.isFeatureOpen("im", "conv_thread_aggregation_1010_android", isTestRunningMode());
        GrayUtils.conversationThreadAggregationCache = isEnabled;
        return isEnabled;
    }

    public static boolean isUserMarkUnreadRefreshEnabled() {
        // Both the default and couldConfigBefore are false.
        return isImSwitchOn("fix_user_mark_unread_refresh_in_attention_0515_android", false, false);
    }

    public static boolean isUserMarkRedPointFixEnabled() {
        return isImSwitchOn("is_user_mark_red_point_fix_0827_android", true, true);
    }

    public static boolean isWithCidInterfaceReplaceEnabled() {
        return GrayUtils.isImSwitchOn("with_cid_interface_replace_enable_android", true, true);
    }
}
