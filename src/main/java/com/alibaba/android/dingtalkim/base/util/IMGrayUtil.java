/*
 * Answers feature switches for the IM module. Most methods read a boolean from GaeaConfigInterface
 * through isGrayEnabled, which fixes the namespace to "im" and passes a key, a default and a
 * second flag. A few read the "ding" or "general" namespace directly, and several return constants
 * without reading config. Some defaults are themselves computed from isDebugRunningMode,
 * IMUtils.isDevMode or IMUtils.isNonProductionMode. Two switches keep their first result in public
 * static fields, so only their first call reads config.
 */
package com.alibaba.android.dingtalkim.base.util;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.GaeaConfigKey;
import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.im.base.IMUtils;

public class IMGrayUtil {
    /**
     * Null until isCovDurboNoticeEnabled first runs; afterwards that method returns this value and
     * no longer reads config. Setting it back to null makes the next call read again.
     */
    public static Boolean cachedCovDurboNotice;
    /**
     * Same lazy cache, used by isImageAlbumDownloadEnabled.
     */
    public static Boolean cachedImageAlbumDownload;

    public static boolean isCovDurboNoticeEnabled() {
        Boolean isEnabled = cachedCovDurboNotice;
        if (isEnabled == null) {
            // Namespace "im", default false, second flag true; the result is boxed into the cache.
            isEnabled = GaeaConfigInterface.Companion.getInstance().readBooleanValue(
                "im",
                "cov_durbo_notice_0515_android",
                false,
                true
            );
            cachedCovDurboNotice = isEnabled;
        }
        return isEnabled;
    }

    @Deprecated
    public static boolean isLegacyMessageEnabled() {
        // Returns true without reading config; isEnabledByDefault, isObsoleteSwitchEnabled and
        // isObsoleteToggleEnabled do the same.
        return true;
    }

    public static boolean isEnterChatFromNotificationOptEnabled() {
        // The default is true only when the running mode is 1.
        return isGrayEnabled(
            "enter_chat_from_notification_opt_android",
            isDebugRunningMode(),
            true
        );
    }

    public static boolean isForwardCombineMsgDingEnabled() {
        // Reads the "ding" namespace directly, not through isGrayEnabled;
        // isRichTextToDingWithMessageIdEnabled does the same with its own key.
        return GaeaConfigInterface.Companion.getInstance().readBooleanValue(
            "ding",
            "forward_combine_msg_ding_android",
            isDebugRunningMode(),
            true
        );
    }

    public static boolean isSessionThirdDropDownInteractEnabled() {
        return isGrayEnabled(
            "opt_session_third_drop_down_interact_android",
            isDebugRunningMode(),
            true
        );
    }

    public static boolean isPicSaveYunpanEnabled() {
        return isGrayEnabled(
            "pic_save_yunpan_0223_android",
            false,
            true
        );
    }

    public static boolean isRichTextInputEnabled() {
        // The keys are checked in order. The v5 key is read only when the v7 key gives false, and
        // either one being true turns the feature on.
        return isGrayEnabled(
            "rich_text_input_v7_android",
            false,
            false
        ) || isGrayEnabled(
            "rich_text_input_v5_android",
            false,
            false
        );
    }

    public static boolean isRichTextToDingWithMessageIdEnabled() {
        return GaeaConfigInterface.Companion.getInstance().readBooleanValue(
            "ding",
            "rich_text_to_ding_with_message_id_android",
            isDebugRunningMode(),
            true
        );
    }

    public static boolean isEnabledByDefault() {
        return true;
    }

    public static boolean isVideoConfChatGroupDarkEnabled() {
        // Uses getBooleanDefault with a GaeaConfigKey constant and true, a different read path
        // from the namespace-and-key reads elsewhere here.
        return GaeaConfigInterface.Companion.getInstance().getBooleanDefault(
            GaeaConfigKey.VIDEO_CONF_CHAT_GROUP_DARK_ENABLE,
            true
        );
    }

    public static boolean isOptionalWorkStatusIconEnabled() {
        return isGrayEnabled(
            "optional_work_status_icon_1017_android",
            false,
            false
        );
    }

    public static boolean isConsecutiveMsgOptEnabled() {
        return isGrayEnabled(
            "opt_consecutive_msg_android_1120_android",
            false,
            true
        );
    }

    public static boolean isInteractiveCardHideAvatarEnabled() {
        // Default true; InteractiveCardUtils reads this only for messages outside single chats.
        return isGrayEnabled(
            "interactive_card_hide_avatar_0105_android",
            true,
            true
        );
    }

    /**
     * 更换创建群聊链接开关
     */
    public static boolean isChangeEduGroupChatUrlEnabled() {
        return isGrayEnabled(
            "change_create_edu_group_chat_url_android",
            false,
            true
        );
    }

    public static boolean isUnsupportedFeature() {
        // only resolves the IM interface; the feature is always off
        IMInterface.getInstance();
        return false;
    }

    /**
     * 自定义人群开关
     */
    public static boolean isCustomizeGroupEnabled() {
        return isGrayEnabled(
            "enable_customize_group_0909_v3_android",
            false,
            true
        );
    }

    /**
     * 教育人群自定义人群
     */
    public static boolean isEducationCustomizeGroupEnabled() {
        return isGrayEnabled(
            "enable_education_customize_group_android",
            false,
            true
        );
    }

    public static boolean isImEventCenterEnabled() {
        return isGrayEnabled(
            "en_im_event_center_android",
            true,
            true
        );
    }

    public static boolean isMultiSelectCallbackEnabled() {
        // The default follows the running mode while the second flag is false, unlike most
        // switches here.
        return isGrayEnabled(
            "enable_im_multi_select_callback_1020_android",
            isDebugRunningMode(),
            false
        );
    }

    public static boolean isListConversationForRspkEnabled() {
        // Reads "im" directly with default false and second flag false, the same call
        // isGrayEnabled(key, false, false) would make; isEditGroupNameEnabled does likewise.
        return GaeaConfigInterface.Companion.getInstance().readBooleanValue(
            "im",
            "enable_list_conversation_for_rspk_android",
            false,
            false
        );
    }

    /**
     * 切换到 ChatActivityV2 开关
     */
    public static boolean isChatActivityV2Enabled() {
        // The default comes from IMUtils.isDevMode rather than from the running mode check.
        return isGrayEnabled(
            "enable_chat_activity_v2_0403_android",
            IMUtils.isDevMode(),
            false
        );
    }

    /**
     * 创群名称可以编辑开关
     */
    public static boolean isEditGroupNameEnabled() {
        return GaeaConfigInterface.Companion.getInstance().readBooleanValue(
            "im",
            "enable_edit_group_name_android",
            false,
            false
        );
    }

    public static boolean isPicAlbumVideoEnabled() {
        return isGrayEnabled(
            "pic_album_video_0525_android",
            true,
            true
        );
    }

    public static boolean isConsecutiveMsgDefaultEnabled() {
        return isGrayEnabled(
            "is_consecutive_msg_default_enabled_android_0403_android",
            false,
            true
        );
    }

    public static boolean isGetMembersJsapiEnabled() {
        return isGrayEnabled(
            "enable_get_members_jsapi_1219_android",
            false,
            false
        );
    }

    /**
     * 创建群聊升级
     */
    public static boolean isCreateGroupUpgradeEnabled() {
        return isGrayEnabled(
            "create_group_upgrade_android",
            false,
            false
        );
    }

    /**
     * 是否展示教育角标
     */
    public static boolean isEducationBadgeSupported() {
        return isGrayEnabled(
            "is_education_badge_support_android",
            false,
            true
        );
    }

    /**
     * 图片存相册优化
     */
    public static boolean isImageAlbumDownloadEnabled() {
        // The first call reads with default true and stores the result; later calls skip the
        // config read.
        Boolean localBoolean = cachedImageAlbumDownload;
        if (localBoolean == null) {
            localBoolean = isGrayEnabled(
                "enable_image_album_download_android",
                true,
                true
            );
            cachedImageAlbumDownload = localBoolean;
        }
        return localBoolean;
    }

    public static boolean isMsgRecipientsNewUiV2Enabled() {
        return isGrayEnabled(
            "enable_msg_recipients_new_ui_v2_android",
            false,
            true
        );
    }

    /**
     * 开启open_message_notification任务
     */
    public static boolean isOpenMessageNotificationTaskEnabled() {
        return isGrayEnabled(
            "enable_open_message_notification_task_android",
            false,
            true
        );
    }

    public static boolean isStatisticsCreateGroupEnabled() {
        // Namespace "general"; the default is IMUtils.isNonProductionMode().
        return GaeaConfigInterface.Companion.getInstance().readBooleanValue(
            "general",
            "enable_statistics_create_group_android",
            IMUtils.isNonProductionMode(),
            false
        );
    }

    /**
     * enable native im feed.
     */
    public static boolean isNativeImFeedEnabled() {
        return isGrayEnabled("enable_native_im_feed_0828_android", true, true);
    }

    public static boolean isRecommendTopicTemplateEnabled() {
        return isGrayEnabled("enable_recommend_topic_template_android", false, true);
    }

    public static boolean isDebugRunningMode() {
        // True only when Doraemon reports running mode 1; any other mode gives false.
        return Doraemon.getRunningMode() == 1;
    }

    /**
     * Shared read for most switches here: namespace "im", grayKey as the key, def as the default
     * argument, and advanced passed unchanged as the last argument.
     */
    public static boolean isGrayEnabled(String grayKey, boolean def, boolean advanced) {
        return GaeaConfigInterface.Companion.getInstance().readBooleanValue(
            "im",
            grayKey,
            def,
            advanced
        );
    }

    /**
     * 是否显示教育人群可能认识的人
     */
    public static boolean isEduStrongRelatedUsersEnabled(){
        // This key lacks the "_android" suffix most other keys carry; it is read from "im" with
        // both flags false.
        return isGrayEnabled(
                "edu_strong_related_users_for_group_creation",
                false,
                false
        );
    }

    @Deprecated
    public static boolean isObsoleteSwitchEnabled() {
        return true;
    }

    @Deprecated
    public static boolean isObsoleteToggleEnabled() {
        return true;
    }
}
