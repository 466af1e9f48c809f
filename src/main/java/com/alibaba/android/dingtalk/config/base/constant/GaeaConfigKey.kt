/*
 * Defines the set of configuration keys as enum entries. Each entry pairs a literal string value
 * with a Module and has two optional defaults, one String and one Boolean. Every entry is built
 * through one of four constructors, and each of them ends in the four-argument one, which assigns
 * all four stored properties exactly once. Entries annotated with FieldMarker are detected at run
 * time: isConstant looks up the enum's own static field by the constant's name and checks that
 * field for the annotation. The answer is stored in a per-entry nullable field, so later calls on
 * the same entry return the stored value without reflection.
 */
package com.alibaba.android.dingtalk.config.base.constant

import com.alibaba.android.dingtalk.config.base.constant.Module.*
import unnamed.FieldMarker

/**
 * Gaea config key definitions.
 *
 * Keys marked with [FieldMarker] are reported as constant by [isConstant].
 */
enum class GaeaConfigKey {
    /**
     * Marked entry built with the two-argument constructor, so defString and defBoolean stay null
     * and model is GENERAL. The first isConstant call looks up the field TEST_GRAPEFRUIT_STR2,
     * finds the annotation and returns true, and caches that true for later calls.
     */
    @FieldMarker TEST_GRAPEFRUIT_STR2("test_grapefruit_str2_android", GENERAL),
    @FieldMarker TEST_GRAPEFRUIT_R("test_grapefruit_r_android", GENERAL),

    /**
     * These four entries carry no FieldMarker, so isConstant returns false for each of them. The
     * value literal is stored exactly as written. The enum never derives it from the constant name
     * or adds a suffix, so the name and the value must be edited separately.
     */
    GAEA_CONFIG_LEMON2_STRING_1_ANDROID("gaea_config_lemon2_string_1_android", GENERAL),
    GAEA_CONFIG_LEMON2_STRING_2_ANDROID("gaea_config_lemon2_string_2_android", GENERAL),
    GAEA_CONFIG_LEMON2_BOOLEAN_1_ANDROID("gaea_config_lemon2_boolean_1_android", GENERAL),
    GAEA_CONFIG_LEMON2_BOOLEAN_2_ANDROID("gaea_config_lemon2_boolean_2_android", GENERAL),

    // holmes
    HOLMES_REPORT_ROBOT_MCS_ANDROID(
        value = "report_robot_mcs_android", model = HOLMES
    ),
    /**
     * The named arguments value and model select the same two-argument constructor that positional
     * arguments would. The "holmes" group comment is not stored anywhere; only model HOLMES
     * records the grouping.
     */
    HOLMES_REPORT_BIZTYPE_MCS_ANDROID(
        value = "report_biztype_mcs_android", model = HOLMES
    ),

    // group role
    @FieldMarker GROUP_ROLE_FEATURE_ENABLE(value = "group_role_enable_v3_android", model = IM),
    /**
     * A FieldMarker placed before an entry written with named arguments still lands on that
     * entry's enum field. Reflection in isConstant therefore sees it exactly as it sees the
     * annotation on positional entries.
     */
    @FieldMarker GROUP_ROLE2_WITH_ORG_FEATURE_ENABLE(value = "group_role2_with_org_enable_android", model = IM),
    @FieldMarker GROUP_ROLE2_NO_ORG_FEATURE_ENABLE(value = "group_role2_no_org_enable_android", model = IM),
    @FieldMarker GROUP_ROLE2_EDU_FEATURE_ENABLE(value = "group_role2_edu_enable_android", model = IM),

    // interactive card lwp decenter
    @FieldMarker INTERACTIVE_CARD_LWP_DECENTER_TABLE_COMMON(
        value = "interactive_card_lwp_decenter_table_common", model = GENERAL
    ),

    /**
     * A positional call split over several lines is still the two-argument form. The marker makes
     * isConstant true, and the Module is CONTACT.
     */
    @FieldMarker GEO_INVITE_SETTING_ENABLED_ANDROID(
        "geo_invite_setting_enabled_android", CONTACT
    ),

    // invite red pack
    @FieldMarker ORG_INVITE_INACTIVE_RED_PACK_NEW_ANDROID(
        value = "org_invite_inactive_red_pack_new_android",
        model = CONTACT
    ),

    // 开启好友验证 -> 是否支持强制开启好友验证设置
    @FieldMarker ADD_FRIEND_PRIVACY_SETTING_V2_ANDROID(
        value = "add_friend_privacy_setting_v2_android",
        model = CONTACT
    ),

    // 群组模板
    @FieldMarker CREATE_SCENE_GROUP_903_ENABLE(value = "create_scene_group_903_v2_common", model = IM),

    // 0824_popup_window_android
    @FieldMarker DING_0824_POPUP_WINDOW_ENABLE(
        value = "0824_popup_window_android",
        model = DING
    ),

    // 老师自定义班级消息气泡
    @FieldMarker EDU_GROUP_TEACHER_MSG_BG_CUSTOMIZE(
        value = "edu_group_teacher_msg_bg_customize_android",
        model = IM
    ),

    // 图文混排已读消息
    @FieldMarker IM_MIX_TEXT_LINK_CARD_READ(
        value = "mix_text_link_card_read_android",
        model = IM
    ),
    // 图文混排
    @FieldMarker IM_MIX_TEXT_LINK_CARD(
        value = "mix_text_link_card_android",
        model = IM
    ),

    // interactive_card_lwp_decenter_enable
    @FieldMarker INTERACTIVE_CARD_LWP_DECENTER_ENABLE(
        value = "interactive_card_lwp_decenter_enable",
        model = IM
    ),

    /**
     * Unmarked, so the first isConstant call finds the field DINGTALK_MANUAL_ANDROID without the
     * annotation, stores false, and returns false. Every later call returns that stored false.
     */
    DINGTALK_MANUAL_ANDROID(
        value = "dingtalk_manual_android",
        model = CONTACT
    ),

    /**
     * Unmarked, with no default stored. Neither a missing configuration value nor any other absent
     * data has a fallback inside this enum, because both default fields are null here.
     */
    FIX_IS_LOCATION_SERVER_ENABLED(
        "fix_is_location_server_enabled_android", GENERAL
    ),

    // beacon rssi 配置
    BEACON_SUPPORT_RSSI_CONFIG_KEY_MAP(
        "beacon_support_rssi_config_key_map_v2_android", SDEVICE
    ),

    /**
     * The value here ends in _android. CMAIL_WATERMARK_ENABLE further down uses the literal
     * "watermark_enable" with model CMAIL. They are separate entries with different value strings,
     * even though the names look alike.
     */
    @FieldMarker WATERMARK_ENABLE_ANDROID("watermark_enable_android", GENERAL),
    @FieldMarker WATERMARK_FULLSCREEN_OPT_ENABLE_ANDROID("watermark_fullscreen_opt_enable_android", GENERAL),

    //IM模块
    @FieldMarker IM_RPC_FETCH_MSG_SIZE_OPT_ANDROID("rpc_fetch_msg_size_opt_android", IM),
    /**
     * Marked IM entry. The literal is kept character for character; nothing here normalises or
     * checks spelling against the constant name.
     */
    @FieldMarker IM_ENABLE_ALIPAY_TRANSFER_APP("enable_aplipay_transfer_app_android", IM),

    /**
     * A Kotlin identifier cannot begin with a digit, so a value such as "0831_..." can start with
     * digits while the constant name must put them elsewhere. isConstant looks up
     * DING_LONG_SOUND_NOTIFICATION_ANDROID, not the digit-led literal.
     */
    @FieldMarker DING_LONG_SOUND_NOTIFICATION_ANDROID("0831_long_sound_notification_android", DING),

    /**
     * Marked entry with model SWORK. The module comes only from this argument, never from where
     * the entry sits in the list.
     */
    @FieldMarker FACE_BOX_RECOGNITION_ERROR_V2("facebox_recognition_error_v2_android", SWORK),

    /**
     * Unmarked GENERAL entry. The missing space after the comma has no effect on which constructor
     * is chosen.
     */
    GET_USER_FACE_SUPPORT_ARIVER("get_user_face_support_ariver_android",GENERAL),

    /**
     * 闪屏下载开关
     */
    SPLASH_BACKGROUND_DOWNLOAD_DISABLE("splash_background_download_disable_android", CONTACT),

    /**
     * 是否显示水印文字位置设置
     */
    WATERMARK_SETTING_POSITION_ENABLED("watermark_setting_position_enabled_android", GENERAL),

    /**
     * 控制是否允许陌生人设置昵称和备注
     */
    ENABLE_STRANGER_SET_LABEL_AND_ALIAS("enable_stranger_set_label_and_alias_android", CONTACT),

    /**
     * 是否拦截支付宝链接
     */
    ENABLE_INTERCEPT_ALIPAY_URL("enable_intercept_alipay_url_android", HYBRID),

    // 云盘预览界面文件IM消息按钮是否显示
    FILE_MSG_PREVIEW_BTN_ENABLE("file_msg_preview_btn_enable_android", CSPACE),

    // 在google 框架下是否开启内置定位功能
    IS_GOOGLE_START_LOCATION_V2_ENABLED("is_google_start_location_v2_enabled_android", GENERAL),

    // enable_video_player_cache
    ENABLE_VIDEO_PLAYER_CACHE_KEY("enable_video_player_cache_android", LIVE),

    /**
     * 控制是否允许用户下载云盘文件
     */
    CSPACE_FILE_DOWNLOAD_AUTH_ENABLE("file_download_auth_enable_android", CSPACE),

    /**
     * Marked GENERAL entry. Its value lacks the word "center" that appears in the constant name,
     * which is allowed because the two are independent.
     */
    @FieldMarker EXCLUSIVE_STRATEGY_CENTER_ENABLE("exclusive_strategy_enable_android", GENERAL),

    // IM顶部互动收拢
    @FieldMarker IM_CHAT_TOP_INTERACTION_FOLD("chat_top_interaction_fold_android", IM),

    /**
     * The constant name has no version, while the value ends in v2_android. Code that reads value
     * gets the versioned literal; isConstant uses the unversioned name.
     */
    @FieldMarker IM_DISABLE_CUSTOM_UNREAD_COUNT("disable_custom_unread_count_v2_android", IM),

    /**
     * Marked IM entry whose value omits the "im_" prefix and "enable" found in the constant name.
     */
    @FieldMarker IM_GLOBAL_TAG_ENABLE("global_tag_android", IM),
    // 文件互联
    @FieldMarker IM_FILE_INTERCONNECT_ENABLE("file_interconnect_android", IM),
    // 公众号和系统通知禁推
    SYS_FUNC_ACCOUNT_PUSH_CLOSE("sys_func_account_push_close_v2_android", IM),
    //日历应用逻辑文件夹
    CALENDAR_FOLDER_SETTING_ENABLE("200907_calendar_folder_setting_enable_android", DING),

    /**
     * Unmarked DING entry. Its value begins with digits, which only the string can do, as the
     * constant name cannot start with a digit.
     */
    SCHEDULE_SETTING_SYNC_ENABLE("200907_schedule_setting_sync_enable_android", DING),

    /**
     * Unmarked TELE_CONF entry. MOBAN_FRAMEWORK_ENABLE_V3 further down has the same module but a
     * different literal, so the two are distinct constants with distinct values and ordinals.
     */
    MOBAN_FRAMEWORK_ENABLE("moban_framework_enable_v2_android", TELE_CONF),

    // 升级visitUrl
    @FieldMarker NAV_TO_URL("upgrade_nav_to_url_android", SEARCH),
    // 群搜索优化
    @FieldMarker GROUP_SEARCH_IMPROVE("group_search_improve_v2_android", SEARCH),
    // 主页流式rpc
    @FieldMarker SEARCH_HOME_STREAMING_RPC("home_streaming_rpc_v3_android", SEARCH),
    /**
     * SEARCH_HOME_STREAMING_RPC, this V4 entry and the CANCEL entry are three separate marked
     * constants. Each caches its own isConstant result in its own mIsConstant.
     */
    @FieldMarker SEARCH_HOME_STREAMING_RPC_V4("home_streaming_rpc_v4_android", SEARCH),
    /**
     * Marked SEARCH entry; its value carries no version suffix, unlike the two streaming entries
     * above it.
     */
    @FieldMarker SEARCH_HOME_STREAMING_RPC_CANCEL("home_streaming_rpc_cancel_android", SEARCH),

    // 更改功能结果页
    @FieldMarker SEARCH_CHANGE_FUNCTION_PAGE("is_change_function_page_android", SEARCH),
    // 是否启用 DXVideoView 来播放视频
    @FieldMarker HYBRID_ENABLE_DX_VIDEO_VIEW("enable_dx_video_view_android", HYBRID),
    // 更改功能结果页 v2
    @FieldMarker SEARCH_CHANGE_FUNCTION_PAGE_V2("is_change_function_page_v2_android", SEARCH),
    // 联系人搜索支持陌生人
    @FieldMarker SEARCH_CONTACT_SUPPORT_STRANGER("contact_support_stranger_android", SEARCH),
    // 搜索菜单数据版本控制
    @FieldMarker SEARCH_ENTRY_VERSION("category_version_mobile", SEARCH),
    // 推荐结果数据统一
    @FieldMarker SEARCH_RECOMMEND_PLUS_PHASE3_ENABLE("recommend_plus_phase3_enable_v2_android", SEARCH),
    // 账号退出后重启
    @FieldMarker REBOOT_WHEN_LOGOUT("reboot_when_logout_android", GENERAL),
    // 消息撤回样式升级
    @FieldMarker SEARCH_UPGRADE_MSG_RECALL_TYPE("upgrade_msg_recall_type_android", SEARCH),
    // 消息展开
    @FieldMarker MSG_EXPAND("msg_expand_v3_android", SEARCH),
    // 导航栏
    @FieldMarker SEARCH_GUIDE_SECTION("guide_section_android", SEARCH),
    // 搜索打点迁移开关
    @FieldMarker SEARCH_STATISTIC_UPGRADE_ENABLE("statistic_upgrade_enable_android", SEARCH),
    // 消息合并
    @FieldMarker SEARCH_ENABLE_MSG_MERGE("enable_msg_merge_android", SEARCH),
    // 是否开启意图识别
    @FieldMarker SEARCH_ENABLE_INTENT_RECOGNIZE("enable_intent_recognize_android", SEARCH),
    /**
     * The base, V2 and V3 intent-recognition entries and the authorize-dialog entry are four
     * separate marked constants. Each value is a distinct literal, so they do not share a key.
     */
    @FieldMarker SEARCH_ENABLE_INTENT_RECOGNIZE_V2("enable_intent_recognize_v2_android", SEARCH),
    /**
     * Marked V3 variant. The "v3" appears in both the name and the value here, but the class never
     * enforces such agreement.
     */
    @FieldMarker SEARCH_ENABLE_INTENT_RECOGNIZE_V3("enable_intent_recognize_v3_android", SEARCH),
    /**
     * Marked SEARCH entry with a long literal. No length limit applies to value.
     */
    @FieldMarker SEARCH_ENABLE_INTENT_RECOGNIZE_AUTHORIZE_DIALOG("enable_intent_recognize_authorize_dialog_android", SEARCH),
    // 是否展示消息的专业提示
    @FieldMarker SEARCH_ENABLE_MSG_PROFESSIONAL_TIPS("enable_msg_professional_tips_android", SEARCH),
    // 是否允许意图识别页面展示
    @FieldMarker SEARCH_ENABLE_INTENT_RECOGNIZE_PAGE("enable_intent_recognize_page_android", SEARCH),
    // 是否允许轻量化的全局搜索页
    @FieldMarker SEARCH_ENABLE_LIGHT_GLOBAL_SEARCH("enable_light_global_search_android", SEARCH),
    // 点赞失败提醒
    @FieldMarker IM_EMOTION_REPLY_FAIL_NOTICE("emotion_reply_fail_notice_android", IM),
    // 关闭全部搜索结果页面的本地搜索结果
    @FieldMarker SHUTDOWN_ALL_TAB_LOCAL_MSG("shutdown_all_tab_local_msg_android", SEARCH),
    // 升级搜索卡片样式
    MESSAGE_STYLE_UNION("message_new_style_v2_android", SEARCH),
    /**
     * Unmarked SEARCH entry, so isConstant is false. Its value carries v2 while the name carries
     * no version.
     */
    UPGRADE_CONVERSATION_MSG_FILTER("upgrade_conversation_msg_filter_v2_android", SEARCH),
    // 搜索主页升级
    HOME_PAGE_UPGRADE_ENABLE("home_page_upgrade_enable_v2_android", SEARCH),
    // 升级
    UNLIKE_V2_FEATURE_ENABLE("unlike_v2_feat_enable_android", SEARCH),
    // 向hot过渡消息输入
    MSG_TO_HOT("msg_to_hot_android", SEARCH),
    // 向hot过渡消息输入
    MSG_TO_HOT_V2("msg_to_hot_v2_android", SEARCH),
    // 推荐接口降级
    SEARCH_RECOMMEND_API_DOWNGRADE("recommend_api_downgrade_android", SEARCH),
    /**
     * Unmarked SEARCH entry, despite sitting among IM-related neighbours in the list.
     */
    MSG_MIGRATING_TIPS_DOWNGRADE("msg_migrating_tips_downgrade_android", SEARCH),

    /**
     * Model IM, while the entries before and after it use SEARCH. Module assignment is per entry
     * and does not follow position or any nearby comment.
     */
    PRE_TRANSFER_RESULT_TIPS_DOWNGRADE("pre_transfer_result_tips_downgrade_android", IM),

    /**
     * Unmarked IM entry with both defaults null.
     */
    GIF_SEARCH_REPLACE("gif_search_replace_android", IM),

    /**
     * Unmarked SEARCH entry. No numeric default is stored here: defString and defBoolean are both
     * null, so any fallback count has to come from outside this enum.
     */
    MSG_MIGRATING_TIPS_COUNT("msg_migrating_tips_count_android", SEARCH),
    /**
     * The marked timeout and recent-time entries hold no default duration. The enum stores only
     * the value string and model for them.
     */
    @FieldMarker GROUP_TIMEOUT_SHORT("group_timeout_short_android", SEARCH),
    @FieldMarker GROUP_TIMEOUT_LONG("group_timeout_long_android", SEARCH),
    @FieldMarker GROUP_RECENT_TIME("group_recent_time_android", SEARCH),

    // 路由跟踪，支持同步
    @FieldMarker TRACK_SYNC_ENABLE("track_sync_enable_android", SEARCH),
    // tab标签
    @FieldMarker SEARCH_TAB_LABEL_ENABLE("tab_label_android", SEARCH),

    /**
     * Marked SEARCH entry; its value omits the "search_" prefix found in the constant name.
     */
    @FieldMarker SEARCH_CATEGORY_AREA("category_area_android", SEARCH),
    // 文件监控
    @FieldMarker FILE_MONITOR("file_monitor_android", GENERAL),
    // 文件监控告警
    @FieldMarker FILE_MONITOR_ALARM("file_monitor_alarm_v3_android", GENERAL),
    // 文件监听使用FileObserver
    @FieldMarker DB_FILE_OBSERVER("file_monitor_db_file_observer_android", GENERAL),
    // 监控数据库性能
    @FieldMarker DB_PERFORMANCE_MONITOR("db_performance_monitor_android", GENERAL),

    /**
     * The three ONE_KEY_TURBO entries are marked GENERAL constants with different literals.
     * Renaming one constant changes the field name isConstant looks up, but the annotation moves
     * with it.
     */
    @FieldMarker ONE_KEY_TURBO("one_key_turbo_android", GENERAL),
    @FieldMarker ONE_KEY_TURBO_CONFIG("one_key_turbo_config_android", GENERAL),
    @FieldMarker ONE_KEY_TURBO_PATCH("one_key_turbo_patch_android", GENERAL),

    //播放器V3
    IM_ENABLE_VIDEO_MSG_OPEN_PLAYER_V3("enable_open_video_player_v3_android",IM),

    /**
     * The enabled and interval entries are both unmarked, so isConstant returns false for each.
     * Neither stores a default interval.
     */
    WATERMARK_CHECK_TEMPLATE_LWP_ENABLED("watermark_check_template_lwp_enabled_android", GENERAL),
    WATERMARK_CHECK_TEMPLATE_LWP_INTERVAL("watermark_check_template_lwp_interval_android", GENERAL),

    // 录音文件创建优化
    AUDIO_RECORD_FILE_CREATE_OPT("audio_recorder_file_create_opt_android", GENERAL),

    /**
     * The constant name and the value share only the word "recruitment". isConstant relies on the
     * name, while value holds the campus_... literal.
     */
    DISCOVERY_RECRUITMENT_NEW_ENABLE("campus_recruitment_enabled_android", CONTACT),

    /**
     * This literal has no _android suffix. Nothing in the class appends one, so the stored value
     * is exactly new_pdf_preview_comment.
     */
    NEW_PDF_PREVIEW_COMMENT("new_pdf_preview_comment", CSPACE),
    // 请求资源文件版本
    QUIC_FILE_VERSION("quic_file_version_android", GENERAL),

    /**
     * table hash upgrade config
     */
    @FieldMarker TABLE_HASH_UPGRADE_CONFIG_V2("table_hash_upgrade_config_v2_android", IM),

    /**
     * separate db hash upgrade config
     */
    @FieldMarker SEPARATE_DB_HASH_UPGRADE_CONFIG("separate_db_hash_upgrade_config_android", IM),
    /**
     * The unversioned SEPARATE_DB_HASH_UPGRADE_CONFIG plus V2 through V7 make seven marked IM
     * entries. Each has its own field and its own cached isConstant result.
     */
    @FieldMarker SEPARATE_DB_HASH_UPGRADE_CONFIG_V2("separate_db_hash_upgrade_config_v2_android", IM),
    /**
     * Marked V3 variant; the value ends in v3_android, matching the suffix of the constant name.
     */
    @FieldMarker SEPARATE_DB_HASH_UPGRADE_CONFIG_V3("separate_db_hash_upgrade_config_v3_android", IM),
    @FieldMarker SEPARATE_DB_HASH_UPGRADE_CONFIG_V4("separate_db_hash_upgrade_config_v4_android", IM),
    @FieldMarker SEPARATE_DB_HASH_UPGRADE_CONFIG_V5("separate_db_hash_upgrade_config_v5_android", IM),
    @FieldMarker SEPARATE_DB_HASH_UPGRADE_CONFIG_V6("separate_db_hash_upgrade_config_v6_android", IM),
    /**
     * The last of the seven separate-db hash entries. Adding a V8 after it would shift the ordinal
     * of every following entry by one.
     */
    @FieldMarker SEPARATE_DB_HASH_UPGRADE_CONFIG_V7("separate_db_hash_upgrade_config_v7_android", IM),

    /**
     * Marked IM entry with model IM, while its value has no "im" prefix.
     */
    @FieldMarker TRACK_WEB_RULES("track_web_rules_android", IM),

    /**
     * Unmarked GENERAL entry; isConstant returns false for it.
     */
    DISABLE_MINI_APP_JUMP_REDIRECT_BY_HOME("disable_mini_app_jump_redirect_by_home_android", GENERAL),

    //红包主题
    @FieldMarker RED_PACKET_THEME_ENTRY_ENABLE("red_packet_theme_entry_android", GENERAL),
    /**
     * Marked IM entry, while the entry above it in the same red-packet pair uses GENERAL.
     */
    @FieldMarker RED_PACKET_THEME_MSG_SHOW_ENABLE("msg_red_packet_theme_android", IM),

    //入口优化
    IM_RICH_TEXT_ENTRANCE_OPT_ENABLE("rich_text_entrance_opt_924", IM),

    // 单位信息同步
    @FieldMarker IM_SYNC_UNIT_ENABLE("sync_unit_924_android", IM),

    // 长文消息转文档
    @FieldMarker LONG_TEXT_TRANSFER_TO_DOC("long_text_transfer_to_doc_android", IM),

    // 横向列表样式
    @FieldMarker RECOMMEND_HORIZONTAL("recommend_horizontal_style_enable_android", SEARCH),
    // 输入框提示是否开启
    @FieldMarker SEARCH_HINT_ENABLE("hint_enable_android", SEARCH),
    /**
     * Marked SEARCH entry; its value feed_delete_android drops the "enable" in the constant name.
     */
    @FieldMarker SEARCH_FEED_DELETE_ENABLE("feed_delete_android", SEARCH),
    // 推荐群成员
    @FieldMarker SEARCH_RECOMMEND_GROUP_MEMBER("recommend_group_member_android", SEARCH),
    /**
     * The V2, V3 and timeout entries each hold a separate literal. They share only the model
     * SEARCH and the marker.
     */
    @FieldMarker SEARCH_RECOMMEND_GROUP_MEMBER_V2("recommend_group_member_v2_android", SEARCH),
    @FieldMarker SEARCH_RECOMMEND_GROUP_MEMBER_V3("recommend_group_member_v3_android", SEARCH),
    /**
     * The timeout entry stores no default number, since both defaults are null after the
     * two-argument constructor.
     */
    @FieldMarker SEARCH_RECOMMEND_GROUP_MEMBER_TIMEOUT("recommend_group_member_timeout_android", SEARCH),

    // 搜索打开互动卡片
    @FieldMarker SEARCH_ENABLE_INTERACTIVE_CARD("enable_interactive_card_android", SEARCH),
    /**
     * Marked V2 and V3 interactive-card variants, each with its own literal.
     */
    @FieldMarker SEARCH_ENABLE_INTERACTIVE_CARD_V2("enable_interactive_card_v2_android", SEARCH),
    @FieldMarker SEARCH_ENABLE_INTERACTIVE_CARD_V3("enable_interactive_card_v3_android", SEARCH),
    // 最近查看的历史记录
    @FieldMarker TRACK_RECENT_SECTION("track_recent_section_v3_android", SEARCH),
    // 开启首页入口tab
    @FieldMarker SEARCH_ENABLE_HOME_ENTRY_TAB("enable_home_entry_tab_android", SEARCH),
    // 常用服务卡片支持标签
    @FieldMarker SEARCH_IS_COMMON_VIEW_SUPPORT_TAG("is_common_view_support_tag_android", SEARCH),
    // 消息过滤免打扰
    @FieldMarker SEARCH_ENABLE_MSG_FILTER_DISTURB("enable_msg_filter_disturb_v2_android", SEARCH),
    // 接口升级
    @FieldMarker SEARCH_UPGRADE_PROFILE_URL("upgrade_profile_url_android", SEARCH),
    // 路由跟踪
    @FieldMarker TRACK_PORTAL_ENABLE("track_portal_enable_android",SEARCH),
    /**
     * TRACK_PORTAL_ENABLE and V2 through V5 make five marked SEARCH entries. Each isConstant call
     * looks up its own field name.
     */
    @FieldMarker TRACK_PORTAL_ENABLE_V2("track_portal_enable_v2_android",SEARCH),
    @FieldMarker TRACK_PORTAL_ENABLE_V3("track_portal_enable_v3_android",SEARCH),
    @FieldMarker TRACK_PORTAL_ENABLE_V4("track_portal_enable_v4_android",SEARCH),
    @FieldMarker TRACK_PORTAL_ENABLE_V5("track_portal_enable_v5_android",SEARCH),
    // 文件识别
    @FieldMarker FILE_RECOGNIZE("file_recognize_v2_android", GENERAL),
    /**
     * Marked GENERAL entry; its literal lacks the v2 found in FILE_RECOGNIZE's value.
     */
    @FieldMarker FILE_RECOGNIZE_PATCH("file_recognize_patch_android",GENERAL),
    // 搜索页卡片下反馈
    @FieldMarker SEARCH_CARD_FEEDBACK("card_feedback_android", SEARCH),
    // 视频搜索修复
    @FieldMarker SEARCH_IS_FIX_VIDEO_SEARCH("is_fix_video_search_android", SEARCH),
    // AI 接入
    @FieldMarker SEARCH_IS_ENABLE_AI_SEARCH("is_enable_ai_search_0614_android", SEARCH),
    // 是否展示AI搜索引导
    @FieldMarker SEARCH_ENABLE_AI_SEARCH_SHOW_GUIDE("enable_ai_search_show_guide_v1_0614_android", SEARCH),

    //水印相机
    @FieldMarker WATER_MARK_1116("enable_water_mark_camera_1116_v2_android", GENERAL),
    // 群邀请替换为新短链
    REPLACE_GROUP_INVITE_URL_COMMON("replace_group_invite_url_v2_common", IM),

    // 修复token错乱的问题
    @FieldMarker CSPACE_FIX_TOKEN_MESSY("fix_token_messy_android", CSPACE),

    /**
     * The value ends in _common instead of _android. The suffix is part of the literal, and this
     * class treats all suffixes the same.
     */
    EMEND_ENTRANCE_CONVERSATION("emend_entrance_conversation_v2_common", IM),

    /**
     * Unmarked CONTACT entry.
     */
    ENTERPRISE_GROUP_EXTRA_INVITE_ENABLE("enterprise_group_extra_invite_enable_android", CONTACT),

    //常用联系人远端同步开关
    RECENT_CONTACT_REMOTE_ENABLE("common_contact_remote_enable_android", CONTACT),

    // 通讯录搜索升级
    USER_CONTACT_SEARCH_V2("user_contact_search_v2_update_android", CONTACT),
    /**
     * Its literal has no platform suffix, unlike USER_CONTACT_SEARCH_V2 directly above it.
     */
    USER_CONTACT_SEARCH_V2_SCROLL_TO_CONTACT("user_contact_search_v2_scroll_to_contact", CONTACT),

    /**
     * Unmarked CONTACT entry whose value ends in _common.
     */
    MANAGE_STAFF_DELETE_OA_TIPS_COMMON("manage_staff_delete_oa_tips_common", CONTACT),
    // 支持跳转到水印页面
    WATERMARK_NAV_TO_VALUE_PAGE("watermark_nav_to_value_page_android",GENERAL),

    /**
     * Marked GENERAL entry; its value adds "camera" that the constant name lacks.
     */
    @FieldMarker TAOPAI_COMPOSITOR_DOWNGRADE("taopai_camera_compositor_downgrade_android",GENERAL),

    // 修复token错乱的问题
    @FieldMarker CSPACE_FIX_TOKEN_MESSY_V1("fix_token_messy_v1_android",CSPACE),
    /**
     * Marked IM entry; the value carries v2 and the name does not.
     */
    @FieldMarker UNIFY_GROUP_TAG("unify_group_tag_v2_android", IM),
    // 通讯录发现页聚合
    @FieldMarker MINE_DRAWER_DISCOVERY_COMBINE_ANDROID("mine_drawer_discovery_combine_android", CONTACT),
    /**
     * Marked CONTACT entries written without a space after the comma. The layout does not change
     * constructor selection.
     */
    @FieldMarker LOCAL_CONTACT_V2_ANDROID("local_contact_v2_android", CONTACT),
    @FieldMarker CONTACT_HOME_MY_FRIEND_ENTRY_CHANGE("home_my_friend_entry_change_android", CONTACT),
    @FieldMarker LOCAL_CONTACT_PHONE_CN_VALIDATE("local_contact_phone_cn_validate_android",CONTACT),

    // 待办升级
    @FieldMarker IM_ENABLE_TODO_UPGRADE_ADDITIONAL_ANDROID("1014_enable_todo_upgrade_additional_android",IM),
    // 统一圆角
    @FieldMarker USE_ROUND_RECT_AVATAR_ANDROID("use_round_rect_avatar_android",GENERAL),

    // 转发选择群按创建排序
    @FieldMarker FORWARD_SELECT_GROUP_ORDER_BY_CREATE("forward_select_group_order_create_android",IM),

    // 转发附言支持@
    @FieldMarker FORWARD_APPEND_SUPPORT_AT("forward_append_support_at_android", IM),

    // 照片编辑异步任务优化
    @FieldMarker ASYNC_TASK_EXECUTE_FOR_PHOTO_EDIT("async_task_execute_opt_for_photo_edit_android",GENERAL),
    // 相册加载校验优化
    @FieldMarker ALBUM_LOAD_CHECK_OPT("album_loading_valid_checking_opt_android",GENERAL),

    /**
     * Passing the Boolean literal false makes overload resolution pick the (value, model,
     * defBoolean: Boolean) constructor, which forwards null for defString. The result is
     * defBoolean = false and defString = null. In this list it is the only entry given a third
     * argument.
     */
    @FieldMarker CONVERSATION_ALIAS("conversation_alias_v3_android", IM, false),
    /**
     * Marked IM entry using the two-argument form again, so its defBoolean is null, unlike
     * CONVERSATION_ALIAS just above.
     */
    @FieldMarker LIST_CONVERSATION_HASMORE("list_conversation_hasmore_v2_android",IM),
    /**
     * The name says "combine" while the value says "merge"; only the literal is stored in value.
     */
    @FieldMarker JOIN_GROUP_SYSTEM_MSG_COMBINE("join_group_message_merge_android",IM),
    // 子管理员设置迁移到小程序
    @FieldMarker SUB_MANAGER_SETTING_MINI_APP("sub_manager_setting_mini_app_android",CONTACT),

    /**
     * Marked IM entry; its value ends in v4_android.
     */
    @FieldMarker MOBAN_PLUGIN_ENABLE_ANDROID("moban_plugin_enable_v4_android",IM),

    /**
     * Marked IM entry; the next line switches back to GENERAL.
     */
    @FieldMarker RED_PACKET_COMMENT_OPT("red_packet_comment_opt_android", IM),
    @FieldMarker ENABLE_PATRONS("enable_patrons_android",GENERAL),

    // 删除消息更新lastmsg修复
    @FieldMarker IM_DELETE_MSG_UPDATE_LASTMSG_FIX_V2("delete_update_lastmsg_fix_v2_android",IM),
    /**
     * The name contains 1102 and the value begins with 1112. The two are unrelated as far as this
     * class is concerned.
     */
    @FieldMarker IM_1102_CONVERATION_GROUP_TODO_ENABLE("1112_conversation_group_todo_android",IM),

    @FieldMarker DING_X_TASK_RED_COUNT_ENABLE("todo_dingtalk_x_red_point_android",DING),

    /**
     * Unmarked GENERAL entry, so isConstant returns false.
     */
    EXCLUSIVE_HUAWEI_XPN_NOTIFICATION_TIPS_ENABLE("exclusive_xpn_notification_tips_enable_android",GENERAL),

    /**
     * Marked GENERAL entry.
     */
    @FieldMarker ENABLE_DARK_MODE_SELECTOR_OPT("enable_dark_mode_selector_opt_android", GENERAL),
    // 禁用相关部门
    @FieldMarker CONTACT_PICKER_DEPT_DISABLE_RELATED_DEPARTMENT("picker_dept_disable_related_department_android",CONTACT),
    /**
     * Marked CONTACT entry.
     */
    @FieldMarker CONTACT_ADD_EDIT_STAFF_ADD_LEADER_ENABLE("add_edit_staff_add_leader_android",CONTACT),
    // 群昵称
    IM_1109_USER_PROFILE_GROUP_NICKNAME_ENABLE("1109_user_profile_group_nickname_enable_android", IM),
    // 接入AI翻译平台
    AI_TRANSLATE_UPGRADE("ali_translate_v2_android", IM),
    /**
     * Unmarked CMAIL entry whose literal has no platform suffix.
     */
    CMAIL_IMAP_MAIL_SERVER_CONFIG_DISABLE("imap_mail_server_config_disable", CMAIL),

    /**
     * Marked GENERAL entry.
     */
    @FieldMarker PHOTO_FIX_PICEDIT_ACTIVITY_DECODE_FILE("photo_fix_picedit_activity_decode_file_android", GENERAL),
    /**
     * Marked IM entry whose value has no suffix at all.
     */
    @FieldMarker IM_CARD_UPDATE_NOT_EXIST_ENABLE("card_update_not_exist",IM),
    /**
     * The value abbreviates "duplicate" to "dup"; the stored string is the literal.
     */
    @FieldMarker IM_DUPLICATE_TEXT_COMBINE_ENABLE("dup_text_msg_combine_android",IM),
    // 超级管理员改版
    @FieldMarker MANAGE_STAFF_SUPER_USER_SETTING_ENABLE("manage_staff_super_user_setting_new_android",CONTACT),
    // 聊天消息长按菜单布局方式调整开关
    @FieldMarker IM_CHAT_LONG_CLICK_MENU_OPTIMIZE("chat_long_click_menu_optimize_android", IM),

    /**
     * Marked GENERAL entry.
     */
    @FieldMarker IS_FIX_GOOGLE_LOCATION_ENABLED("is_fix_google_location_enabled_android", GENERAL),

    /**
     * Marked GENERAL entry.
     */
    @FieldMarker SCREEN_SHOT_DETECTOR_FILE_CHECK_ENABLE("screen_shot_detector_file_check_enable_android", GENERAL),
    // 日历数据聚合开关
    @FieldMarker CALENDAR_DATA_MERGE_EMAIL_ENABLE("20_1202_calendar_data_merge_email_android",DING),
    //IM判断是否为DingTalk X的开关
    @FieldMarker IM_DING_TALK_X_ENABLE("dingtalk_x_im_android",IM),
    //红包消息合并
    @FieldMarker IM_RED_PACKET_MSG_COMBINE_ENABLE("red_packet_msg_combine_enable_v2_android",IM),
    //进入群消息合并
    @FieldMarker IM_ENTER_GROUP_MSG_COMBINE_ENABLE("enter_group_msg_combine_enable_android",IM),
    // 图片编辑模块编辑后图片移动到cache目录
    @FieldMarker PHOTO_MOVE_EDITING_IMG_TO_CACHE_DIR("photo_move_editing_img_to_cache_dir_android",GENERAL),
    // 图片编辑模块编辑后图片保存到cache目录
    @FieldMarker PHOTO_SAVE_EDITING_IMG_TO_CACHE_DIR("photo_save_editing_img_to_cache_dir_android",GENERAL),
    // 安全工作群
    @FieldMarker IM_ENTER_GROUP_SECURITY("enter_group_security_v2_android",IM),
    /**
     * Unmarked IM entry amid marked neighbours, so isConstant gives false here and true for the
     * entries on either side.
     */
    IM_CHAT_REPORT_UPGRADE_ENABLE("chat_report_upgrade_v2_android",IM),
    //alert 和 notification 通道解耦
    @FieldMarker GENERAL_ALERT_NOTIFICATION_UPGRADE("alert_notification_upgrade_v2_android",GENERAL),
    //消息推送实现分通道控制的开关
    GENERAL_MSG_NOTIFY_CATEGORY_ENABLE("msg_notify_category_enable_android",GENERAL),
    /**
     * Unmarked GENERAL entry.
     */
    GENERAL_FIX_XPN_DUPLICATE_REGISTER("fix_xpn_duplicate_register_android",GENERAL),
    /**
     * Unmarked IM entry.
     */
    IM_SYSTEM_SHARE_TO_DINGTALK_OPT("system_share_to_dingtalk_opt_android",IM),
    // 位置共享
    @FieldMarker IM_LOCATION_SHARE_ENABLE("location_share_v2_android",IM),
    /**
     * Marked DING entry.
     */
    @FieldMarker CALENDAR_LIST_ALL_FOLDER_ENABLE("calendar_list_all_folder_android",DING),
    /**
     * Marked DING entry whose value begins with digits.
     */
    @FieldMarker DING_1202_NEW_SCHEDULE_SDK_ENABLE("1202_new_schedule_sdk_android",DING),
    /**
     * These six marked CONTACT home-tab entries each look up their own field. Their values share
     * the "home_tab_" prefix, but the constant names mostly begin with CONTACT_HOME_.
     */
    @FieldMarker CONTACT_HOME_DINGTALKX_ENABLE("home_tab_dingtalkx_enable_android",CONTACT),
    @FieldMarker CONTACT_HOME_ENTRY_MYGROUP_ENABLE("home_tab_entry_mygroup_enable_android",CONTACT),
    @FieldMarker CONTACT_HOME_ENTRY_MYHOME_ENABLE("home_tab_entry_myhome_enable_android",CONTACT),
    @FieldMarker CONTACT_HOME_ENTRY_CREATEORG_ENABLE("home_tab_entry_createorg_enable_android",CONTACT),
    @FieldMarker CONTACT_HOME_ENTRY_ORGREQUEST_ENABLE("home_tab_entry_orgrequest_enable_android",CONTACT),
    /**
     * The name says PROJECT while the literal says projectorg. The value field returns the
     * literal.
     */
    @FieldMarker CONTACT_HOME_ENTRY_PROJECT_ENABLE("home_tab_entry_projectorg_enable_android",CONTACT),
    //是否打开外部转发入口检查空串过滤逻辑
    @FieldMarker SHARE_ENTRY_EMPTY_FILTER_ENABLE("shareentry_empty_filter_enable_android", GENERAL),
    //聊天页消息模版兼容性开关
    @FieldMarker IM_CHAT_TEMPLATE_ENABLE("chat_template_config_android", IM),
    // 加载会话时提前初始化缓存
    @FieldMarker IM_LOAD_CONVERSATION_CACHE_OPT("load_conv_cache_opt_v2_android",IM),
    // 延迟初始化会话扩展数据
    @FieldMarker IM_LAZY_INIT_CONVERSATION_EXT("lazy_init_conv_ext_android", IM),
    // 相册刷新优化
    @FieldMarker ALBUM_ONE_TIME_REFRESH_OPT("album_one_time_refresh_opt_v3_android", GENERAL),
    /**
     * Marked IM entry.
     */
    @FieldMarker IM_AUTH_GET_DIFF_FIX_DISABLE("im_get_diff_fix_disable_android",IM),
    /**
     * Marked IM entry.
     */
    @FieldMarker IM_EFFICIENT_WORK("efficient_work_android", IM),
    /**
     * These three CMAIL entries are unmarked. Only the first value ends in _android.
     */
    CMAIL_EXCHANGE_ENABLE("exchange_enable_android", CMAIL),
    CMAIL_WATERMARK_ENABLE("watermark_enable", CMAIL),
    /**
     * Unmarked CMAIL entry; its literal is stored exactly as spelled.
     */
    CMAIL_THRID_MAIL_IM_THROUGH_ENABLE("third_mail_im_through_enble", CMAIL),
    /**
     * Marked CONTACT entries start again here.
     */
    @FieldMarker CONTACT_CHOOSE_PAGE_LARGE_DATA_NEW("choose_page_large_data_new_android", CONTACT),
    @FieldMarker CONTACT_ECOLOGICAL_RELATION_ENABLE("ecological_relation_enable_android",CONTACT),
    // 通讯录筛选生态关系组织
    @FieldMarker CONTACT_SCREEN_ECOLOGICAL_ORG_ENABLE("screen_ecological_org_enable_android",CONTACT),
    // 通讯录建群筛选生态关系组织
    @FieldMarker CONTACT_ECOLOGICAL_SCREEN_CREATE_GROUP_RELATION_ENABLE("ecological_org_screen_create_group_enable_android",CONTACT),
    /**
     * The three OA entries in this run use HYBRID. IM_COMBINE_MSG_REAL_TIME and the IM entries
     * after it use IM.
     */
    @FieldMarker OA_ENABLE_FILTER_FRESH_EVENT("oa_enable_filter_fresh_event_android",HYBRID),
    @FieldMarker OA_ENABLE_CHECK_ORG_COUNT("oa_enable_check_org_count_android",HYBRID),
    @FieldMarker IM_COMBINE_MSG_REAL_TIME("combine_msg_real_time_android",IM),
    @FieldMarker IM_EFFICIENT_MODE_V2("efficient_mode_v2_android",IM),
    @FieldMarker IM_CHAT_ADD_APP_YIDA("chat_add_app_yida_android",IM),
    // 进群选择联系人的限制优化
    @FieldMarker IM_ENTER_GROUP_SELECT_LIMIT("enter_group_select_limit_android",IM),
    // 群分组支持tab
    @FieldMarker IM_GROUP_CATEGORY_SUPPORT_TABS("group_category_support_tabs_android",IM),
    // 领域配置开关
    @FieldMarker REALM_SETTING_CONFIG_SIMPLIFY("realm_setting_config_simplify_android",GENERAL),
    // IM互动卡片延迟更新
    @FieldMarker IM_INTERACTIVE_CARD_DELAY_UPDATE("interactive_card_delay_update_android",IM),
    /**
     * Marked IM entry; the value carries v2 and the name does not.
     */
    @FieldMarker IM_DINGTALK_X_UI_UPGRADE("dingtalk_x_ui_upgrade_v2_android", IM),
    /**
     * Marked GENERAL entry.
     */
    @FieldMarker LIGHT_APP_OVERRIDE_INTERCEPT_ENABLE("light_app_override_intercept_enable_android",GENERAL),
    /**
     * Marked IM entry.
     */
    @FieldMarker IM_DINGTALK_X_INTERACTIVE_CARD_STROKE_UPDATE_ENABLE("interactive_card_stroke_update_android",IM),
    /**
     * Marked CSPACE entry.
     */
    @FieldMarker CSPACE_NEW_CSPACE_TERM_ANDROID("new_cspace_term_android",CSPACE),
    /**
     * Marked IM entry.
     */
    @FieldMarker IM_SESSION_OPTIMIZE("session_optimize_android",IM),
    /**
     * The plain and _API variants are separate marked CONTACT constants with separate literals.
     */
    @FieldMarker REALM_ENABLE_FORBID_EXIT_ORG("realm_enable_forbid_exit_org_android",CONTACT),
    @FieldMarker REALM_ENABLE_FORBID_EXIT_ORG_API("realm_enable_forbid_exit_org_api_android",CONTACT),

    /**
     * Marked IM entry.
     */
    @FieldMarker IM_CARD_ANIM_ENABLE("card_anim_enable_android",IM),
    /**
     * Marked CONTACT entry.
     */
    @FieldMarker REALM_ENTRY_SETTING_SYNC_ENABLE("realm_entry_setting_sync_android",CONTACT),
    // 邮箱签名开关
    @FieldMarker CMAIL_RPC_SIGN_ENABLED("rpc_sign_enabled_android",CMAIL),
    /**
     * Marked CMAIL entry.
     */
    @FieldMarker CMAIL_NEW_RELATION_DOMAIN_ENABLED("new_relation_domain_enabled_android",CMAIL),
    /**
     * The value abbreviates "to" as "2"; no translation between name and value takes place.
     */
    @FieldMarker CMAIL_NAV_TO_LOGIN_PAGE_WHEN_NOT_LOGIN("nav2_login_page_when_not_login_android",CMAIL),
    /**
     * Marked CSPACE entry.
     */
    @FieldMarker CSPACE_PREVIEW_ACTIONS_FILTER("preview_actions_filter_android",CSPACE),
    // 优化 Picker 页面选择图片时的加载方式
    @FieldMarker PICKER_LOAD_ALBUM_OPT("picker_load_album_opt_v2",GENERAL),
    // 会话时间展示样式优化
    @FieldMarker SESSION_ITEM_TIME_DISPLAY_V2("session_time_display_v2_android",IM),
    /**
     * Marked IM entry.
     */
    @FieldMarker LIST_CONV_WITH_QUEUE("list_conv_with_queue_v2_android",IM),
    // 精准转发范围
    @FieldMarker REALM_FORWARD_ACCURATE_RANGE("realm_forward_accurate_range_android",IM),
    // 语音助手
    @FieldMarker REALM_VOICE_ASSISTANT_ENABLE("realm_voice_assistant_android",IM),
    /**
     * Marked IM entry.
     */
    @FieldMarker TAG_TO_FAVORITE("tag_to_favorite_android",IM),
    /**
     * Marked IM entry.
     */
    @FieldMarker IM_CHAT_BG_CONFIG_ENABLE("chat_bg_config_enable_android", IM),
    // 阅后即焚删除安全
    @FieldMarker IM_BURN_CHAT_DELETE_SAFETY("burn_chat_delete_safety_android", IM),
    // 模块解耦
    @FieldMarker DOC_REFACTOR_DECOUPLE("refactor_decouple_v2_android",DOC),
    /**
     * Marked GENERAL entries; the OA entry on the fifth line of this run uses HYBRID.
     */
    @FieldMarker HOME_TAB_LOAD_TIME_MODIFY("home_tab_load_time_modify_android",GENERAL),
    @FieldMarker RESUME_REQUEST_ASYNC_ENABLE("resume_request_async_enable_android",GENERAL),
    @FieldMarker ENABLE_CLOSE_CACHED_INPUT_STREAM("enable_close_cached_input_stream_android",GENERAL),
    @FieldMarker ENABLE_RECEIVE_TAKE_PHOTO_BROADCAST("photo_enable_receive_take_photo_broadcast_android",GENERAL),
    @FieldMarker OA_ENABLE_FILTER_PAUSE_LIFECYCLE_EVENT("oa_enable_filter_pause_lifecycle_event_android",HYBRID),
    /**
     * Marked GENERAL entry.
     */
    @FieldMarker LAUNCHER_STARTUP_OPT("launcher_startup_opt_android", GENERAL),
    @FieldMarker EAPP_FRAGMENT_SWITCH_TRIGGER_LIFECYCLE("eapp_fragment_switch_trigger_lifecycle_android",GENERAL),
    /**
     * Marked IM entry.
     */
    @FieldMarker IM_NOT_SHOW_LAST_MSG_FIX_ENABLE("not_show_last_msg_fix_android", IM),
    // 视频红包
    @FieldMarker IM_VIDEO_RED_PACKET("video_red_packet_v2_android",IM),
    /**
     * Marked IM entry whose literal begins with six digits.
     */
    @FieldMarker IM_0204_CONVERSATION_MESSAGE_TODO_ENABLE("210204_conversation_message_todo_android",IM),
    /**
     * Unmarked TELE_CONF entry, distinct from MOBAN_FRAMEWORK_ENABLE. MOBAN_GRAY_ENABLE below is
     * also TELE_CONF but is marked.
     */
    MOBAN_FRAMEWORK_ENABLE_V3("moban_framework_enable_v3_android", TELE_CONF),
    //打卡事件体验优化
    @FieldMarker PUNCH_EVENT_EXPERIENCE_OPTIMIZATION("punch_event_experience_optimization_android",SWORK),
    /**
     * Marked GENERAL entry.
     */
    @FieldMarker REALM_EXCLUSIVE_TO_DINGTALKX("realm_exclusive_to_dingtalkx_android",GENERAL),
    @FieldMarker ONE_IMAGE_UNIFIED_GUIDE("one_image_unified_guide_android", IM),
    @FieldMarker EAPP_FRAGMENT_LIFECYCLE_FIX("eapp_fragment_lifecycle_fix_android",GENERAL),
    @FieldMarker OA_ENABLE_REFRESH_BY_SERVER("oa_enable_refresh_by_server_android",HYBRID),
    /**
     * Marked entry that uses model CONTACT.
     */
    @FieldMarker STUDY_EAPP_CHANGE_URL("study_app_change_url_android",CONTACT),
    @FieldMarker IM_CHAT_NOTIFICATION_GUIDE("0308_chat_notification_guide_android", IM),
    @FieldMarker IM_MESSAGE_NOTIFICATION_ASYNC("msg_notification_async_android", IM),
    /**
     * Marked TELE_CONF entry.
     */
    @FieldMarker MOBAN_GRAY_ENABLE("moban_gray_enable_v5_android", TELE_CONF),
    @FieldMarker COOPERATE_TAB_RED_DOT_TYPE("cooperate_tab_red_dot_type_android", GENERAL),

    /**
     * Marked DING entry whose value begins with digits.
     */
    @FieldMarker FORECAST_WEATHER_ENABLE("0225_forecast_weather_android", DING),
    // 小程序徽标
    @FieldMarker ENABLE_USE_COMMON_MINI_APP_BADGE("enable_use_common_mini_app_badge_android", GENERAL),
    @FieldMarker ENABLE_SMART_INTENT_RECOGNITION("enable_smart_intent_recognition_android", GENERAL),
    /**
     * The name says V2 while the value says sync_v5. Whatever reads value sees v5, and isConstant
     * uses IM_SYNC_V2_ENABLE.
     */
    @FieldMarker IM_SYNC_V2_ENABLE("sync_v5_enable_android",IM),
    @FieldMarker IM_MESSAGE_AUDIT_ENABLE("message_audit_android",IM),
    /**
     * Its literal has no platform suffix.
     */
    @FieldMarker MESSAGE_PLUS_ONE_CONFIG("message_plus_one_cfg", IM),
    @FieldMarker MESSAGE_PLUS_ONE_KEYWORD_ENABLE("message_plus_one_keyword_enable_android", IM),
    // 绑定支付宝支持单点登录
    BIND_ALIPAY_SUPPORT_SSO_MOBILE("bind_alipay_support_sso_mobile_android", GENERAL),
    // 聊天页面祝福卡片合并
    @FieldMarker BLESSING_CARD_COMBINE("blessing_card_combine_android",IM),
    /**
     * Unmarked IM entry.
     */
    ATTENDANCE_WEEX_TO_NATIVE("attendance_weex_to_native_android",IM),

    @FieldMarker IM_CHAT_PRELOAD("chat_preload_android", IM),
    /**
     * Marked IM entry whose literal has no suffix.
     */
    @FieldMarker LINK_URL_MATCH_FIX("link_card_info_url_match_fix",IM),
    // teach tab guide
    @FieldMarker TEACH_TAB_GUIDE("teach_tab_guide_enable_v2_android",GENERAL),
    @FieldMarker REALM_IM_HEADER_ORGNAME_ENABLE("realm_im_header_orgname_enable_android",GENERAL),

    /**
     * The V2, V3 and guide-message entries are three separate marked IM constants.
     */
    @FieldMarker IM_PERSON_STATUS_V2("person_status_v2_android", IM),
    @FieldMarker IM_PERSON_STATUS_V3("person_status_v3_android", IM),
    @FieldMarker IM_PERSON_STATUS_GUIDE_MESSAGE("person_status_guide_message_v2_android", IM),
    @FieldMarker FUNCTION_NUMBER_V2("function_number_v2_android", IM),

    /**
     * Marked GENERAL entry.
     */
    @FieldMarker PUSH_CHANNEL_WHEN_SWITCH_TAB("push_channel_when_switch_tab_android", GENERAL),
    @FieldMarker LAUNCH_ICON_INDUSTRY_ORIENTED_ENABLE("launch_icon_industry_oriented_enable_android", GENERAL),
    // 系统消息昵称高亮
    @FieldMarker SYSTEM_MSG_NICK_HIGHLIGHT("system_msg_nick_highlight_android",IM),
    /**
     * Marked IM entry.
     */
    @FieldMarker IM_TRANSLATE_VIEW_OPT("translate_view_opt_android",IM),
    @FieldMarker NOTIFY_MANAGE_ENTRANCE("notify_manage_entrance_android",IM),
    @FieldMarker DRAG_VIEW_MASK_FIX("drag_view_mask_fix_android", GENERAL),
    /**
     * The V3 variant is marked and separate from LIST_CONVERSATION_HASMORE.
     * LIST_NEWEST_HAS_MORE_FIX below is another separate IM entry.
     */
    @FieldMarker LIST_CONVERSATION_HASMORE_V3("list_conversation_hasmore_v3_android",IM),
    // 210325_forecast_weather_three_day_month_android
    @FieldMarker FORECAST_WEATHER_THREE_DAY_AND_MONTH_ENABLE("210325_forecast_weather_three_day_month_android", DING),
    // 首页布局预加载
    @FieldMarker HOME_XML_PR_INFLATE("home_xml_pre_inflate_v2_android", GENERAL),
    /**
     * Marked IM entry.
     */
    @FieldMarker COMBINE_CONSECUTIVE_CLICK("combine_consecutive_click_android",IM),
    @FieldMarker COMBINE_SAME_SENDER_MERGE("combine_same_sender_merge_android",IM),
    @FieldMarker COMBINE_CHAT_SCENE("combine_chat_scene_android",IM),
    @FieldMarker CHAT_SCENE_BIRTHDAY_ANIMATOR("chat_scene_birthday_animator_android",IM),
    /**
     * Marked IM entry; its value ends in v3_android.
     */
    @FieldMarker VOICE_TRANSLATE_OPT("voice_translate_opt_v3_android",IM),
    // 关闭系统消息推送
    @FieldMarker CLOSE_PUSH_SYS_MSG_UIDS("close_push_sys_msg_uids_common", IM),
    /**
     * The UIDS, TEXT and RULE entries are three marked IM constants whose values all end in
     * _common.
     */
    @FieldMarker CLOSE_PUSH_SYS_MSG_TEXT("close_push_sys_msg_text_common", IM),
    @FieldMarker CLOSE_PUSH_SYS_MSG_RULE("close_push_sys_msg_rule_common", IM),
    /**
     * The name ends in V2, while the value contains an uppercase V3. The literal is stored with
     * its case unchanged.
     */
    @FieldMarker LAUNCH_ICON_INDUSTRY_ORIENTED_ENABLE_V2("launch_icon_industry_oriented_enable_V3_android", GENERAL),
    /**
     * Unmarked GENERAL entry, so isConstant returns false.
     */
    PHOTO_FIX_CAMERA_ACTIVITY_ORIENTATION("photokit_fix_camera_orientation_gaea_android", GENERAL),
    @FieldMarker HOME_ATTENDANCE_VIEW_MODIFY("home_attendance_view_modify_android",GENERAL),
    @FieldMarker FUNC_ACCOUNT_CLOSE_PUSH_SYS_MSG("func_account_close_push_sys_msg_android", IM),
    @FieldMarker FIX_DUPLICATE_BADGE_NUM("fix_duplicate_badge_num_android", GENERAL),
    @FieldMarker COMMON_GUIDE_VIEW_LOCATION_FIX("common_guide_view_location_fix_android",GENERAL),
    @FieldMarker REALM_ENABLE_OA_COMPENSATE("realm_enable_oa_compensate_android",GENERAL),
    /**
     * The name says V2 and the value says v3; the two are independent.
     */
    @FieldMarker IM_NOTIFICATION_SETTING_V2("notification_setting_v3_android",IM),
    // 字幕设置
    @FieldMarker ENABLE_SUBTITLE_SETTING("enable_subtitle_setting_android",HYBRID),
    /**
     * Unmarked DING entry.
     */
    NLU_SUPPORT_DYNAMIC_CONFIG_ANDROID("nlu_support_dynamic_config_android",DING),
    @FieldMarker EXCLUSIVE_XPN_GUIDE_ENABLE_V2("exclusive_xpn_guide_enable_v2_android",GENERAL),
    @FieldMarker NEW_MESSAGE_FAVORITE_SUPPORT_0422("new_message_favorite_support_0422_android",IM),
    @FieldMarker GROUP_ROLE_SYS_MSG_COMBINE("group_role_sys_msg_combine_android",IM),
    @FieldMarker GROUP_ROLE_OPT_419("group_role_opt_419_android",IM),
    /**
     * Marked SWORK entry.
     */
    @FieldMarker IGNORE_PLUGIN_PERMISSION_REQUEST("ignore_plugin_permission_request_android",SWORK),
    @FieldMarker ENABLE_INIT_FLUTTER_SERVICE("enable_init_flutter_service_android",GENERAL),
    @FieldMarker ENABLE_SPLASH_STATISTICIAN("enable_splash_statistician_android",GENERAL),
    @FieldMarker SPLASH_DB_FALLBACK_ASYNC_ENABLE("splash_db_fallback_async_enable_android",GENERAL),
    @FieldMarker FIX_FROM_REPLY_MSG_NO_REPLY_VIEW("fix_from_reply_msg_no_reply_view_android",GENERAL),
    @FieldMarker IM_COOPERATION_ADD_MEMBER("cooperation_add_member_android",IM),
    /**
     * Marked entry with model CONTACT, although its name begins with SEARCH.
     */
    @FieldMarker SEARCH_RESULT_SUPPORT_EXCLUSIVE("search_result_support_exclusive_android",CONTACT),
    // 外部常用人支持搜索部门
    @FieldMarker CMAIL_CONTACT_SEARCH_DEPARMENT("search_contact_department_android",CMAIL),
    /**
     * Marked GENERAL entry.
     */
    @FieldMarker WALLET_0422_FEATURE_ENABLE("wallet_0422_feature_enable_android",GENERAL),
    // 收款码
    @FieldMarker PAY_CODE_V2_ENABLE("paycode_v2_android",GENERAL),
    /**
     * Marked GENERAL entry.
     */
    @FieldMarker GENERAL_SHORTCUT_ENABLE("shortcut_enable_android",GENERAL),
    // 图片和视频发送限制优化
    @FieldMarker IM_IMAGE_AND_VIDEO_SEND_LIMIT_OPT_ENABLE("image_and_video_send_limit_opt_android",IM),
    // 相册发送限制优化
    @FieldMarker IM_ALBUM_SEND_LIMIT_OPT_ENABLE("album_send_limit_opt_android", IM),
    /**
     * Marked DING entry.
     */
    @FieldMarker CALENDAR_UI_HIERARCHICAL_OPT_ANDROID("calendar_ui_hierarchical_opt_android",DING),
    @FieldMarker OA_ORG_NAME_SUPPORT_I18N("oa_org_name_support_i18n_android", GENERAL),
    @FieldMarker MSG_NOTIFY_OPT_SENDER_TYPE_LIST("msg_notify_opt_sender_type_list_android",IM),
    @FieldMarker OA_ENABLE_ORG_LOGO("oa_enable_org_logo_android", GENERAL),
    @FieldMarker OA_GET_TAB_ICON_FROM_CONTACT("oa_get_tab_icon_from_contact_android", GENERAL),
    @FieldMarker REALM_DOUBLE_LAYER_WATERMARK_ENABLE("realm_double_layer_watermark_android", GENERAL),
    /**
     * Marked GENERAL entry.
     */
    @FieldMarker APM_PAGE_CALCULATE_THRESHOLD_CONFIG("apm_page_calculate_threshold_config_android",GENERAL),
    @FieldMarker DING_MESSAGE_SUPPORT_FORWARD("ding_message_support_forward_android",IM),

    /**
     * Marked GENERAL entry.
     */
    @FieldMarker FIX_CACHE_NOT_INITIALIZED_ANR("fix_cache_not_initialized_anr_android", GENERAL),
    @FieldMarker FACE_POSE_ENABLE_USE_BLINKED_STATUS("face_pose_use_blinked_status_gaea_v2_android",SWORK),
    @FieldMarker AUDIO_REPORT_PCM_AMPLITUDE_ENABLE("audio_report_pcm_amplitude_enable_android",GENERAL),
    @FieldMarker AUDIO_REPORT_PCM_AMPLITUDE_CONFIG("audio_report_pcm_amplitude_config_android",GENERAL),
    /**
     * Unmarked GENERAL entry with no stored default, so any version-code fallback has to come from
     * outside this enum.
     */
    EXCLUSIVE_DEBUG_DISABLE_VERSION_CODE("exclusive_debug_disable_version_code_android", GENERAL),
    @FieldMarker REQUEST_RESUME_FIXED_ENABLE("request_resume_fixed_enable_android", GENERAL),
    @FieldMarker SYSTEM_UNREAD_COUNT_FIX("system_unread_count_fix_android",IM),
    /**
     * Marked IM entry.
     */
    @FieldMarker DEAL_WITH_MSG_SYNC_DATA_BY_SORT("deal_with_msg_sync_data_by_sort_android", IM),
    @FieldMarker OA_HIDE_SPECIFIED_ORG_APP_CENTER("oa_hide_specified_org_app_center_android", GENERAL),
    @FieldMarker GROUP_ICON_UPGRADE("group_icon_upgrade_android",IM),
    @FieldMarker CHAT_DETAIL_SUPPORT_RICH_TEXT("chat_detail_support_rich_text_android",IM),
    // 红包消息支持加入屏蔽列表
    @FieldMarker RED_PACKET_MSG_CAN_SHIELD("red_packet_msg_can_shield_android",IM),
    @FieldMarker LEARN_TAB_ALL_OPEN("learn_tab_all_open_android",GENERAL),
    /**
     * Marked IM entry.
     */
    @FieldMarker FIX_LOAD_MEMORY_LOCK_RELEASE("fix_load_memory_lock_release_android",IM),
    @FieldMarker TEACH_TAB_RED_DOT("teach_tab_red_dot_android",GENERAL),
    // 音频魔术师整合
    @FieldMarker AUDIO_MAGICIAN_USE_COMMON_OPT("audio_magician_use_common_enable_v2",GENERAL),
    // 录音音源配置
    @FieldMarker OPUS_RECORD_AUDIO_SOURCE_CONFIG("opus_record_audio_source_config_android",GENERAL),
    /**
     * Marked GENERAL entry.
     */
    @FieldMarker OPUS_MAKE_REQUEST_AUDIO_FOCUS_EARLIER("opus_make_request_audio_focus_earlier_android",GENERAL),
    HONOR_BUILD_VERSION_EMUI_CHANGED("honor_build_version_emui_changed_android",GENERAL),
    @FieldMarker AUTH_APP_ALIVE_STATUS_TRACK("auth_app_alive_status_track_android",GENERAL),
    @FieldMarker SAMSUNG_HEARTBEAT_OPT("samsung_heartbeat_opt_android",GENERAL),
    /**
     * The name says VIDEO while the value says media. Only the literal is kept in value.
     */
    @FieldMarker IM_CHAT_DETAIL_VIDEO("chat_detail_media_android",IM),
    /**
     * The three FUNC_ACCOUNT_V3 entries are separate marked IM constants.
     */
    @FieldMarker FUNC_ACCOUNT_V3_OFFLINE_WORK("func_account_v3_offline_work_android",IM),
    @FieldMarker FUNC_ACCOUNT_V3_NOTICE("func_account_v3_notice_android",IM),
    @FieldMarker FUNC_ACCOUNT_V3_ORG("func_account_v3_org_android",IM),
    @FieldMarker GIF_VISIBLE_OPT_ENABLE("gif_visible_opt_enable_android",GENERAL),
    @FieldMarker FACE_RESULT_RESTRUCTURE("face_result_restructure_android",SWORK),
    @FieldMarker REPLACE_WITH_GET_PACKAGE_INFO_API("replace_with_get_package_info_api_android",GENERAL),
    // 黑暗模式适配
    @FieldMarker IM_CHAT_ENABLE_CHECK_DARK_THEME("enable_check_dark_theme_android",IM),
    /**
     * Marked IM entry.
     */
    @FieldMarker IM_CHAT_ENABLE_FIX_DARK_THEME("enable_fix_dark_theme_android",IM),
    // 红包回复消息合并
    @FieldMarker RED_PACKET_REPLY_COMBINE_CARD_V2("redpacket_reply_combine_card_v2_android",IM),
    @FieldMarker UNIT_SYNC_INFO_FIX_ENABLE("unit_sync_info_fix_android",IM),
    @FieldMarker OPPO_FIX_CAMERA_SET_PARAMETERS_ERROR("oppo_fix_camera_set_parameters_error_android",GENERAL),
    /**
     * Marked IM entry.
     */
    @FieldMarker IM_SYNC_A_V2_ENABLE("sync_a_v2_enable_android",IM),
    /**
     * Unmarked IM entry whose value ends in _common.
     */
    SYS_FUNC_ACCOUNTS_COMMON("sys_func_accounts_v1_common",IM),

    // 日历状态支持暂定
    @FieldMarker CALENDAR_RESPONSE_SUPPORT_TENTATIVE_STATUS("calendar_support_tentative_status_android",DING),

    /**
     * Unmarked IM entry.
     */
    EMOTION_STORE_OPT("emotion_store_opt_android",IM),
    @FieldMarker PHOTO_FIX_CAMERA_DETECT_ORIENTATION("photo_fix_camera_detect_orientation_android",GENERAL),
    /**
     * Marked IM entry; the Chinese comment that follows it on the same line does not affect the
     * annotation.
     */
    @FieldMarker CHAT_SUBTILE_USECASE_ENABLE("chat_subtile_usecase_enable_android",IM),// 聊天输入 subtitle_usecase 开关
    /**
     * Unmarked, unlike the entry above, so isConstant returns false.
     */
    CHAT_INPUT_APP_MODEL_USECASE_ENABLE("chat_input_app_model_usecase_enable_android",IM),// 聊天输入 app_model_usecase 开关
    MSG_REPLY_CFG_ENABLE("msg_reply_cfg_android",IM),
    TEXT_EMOTION_ENABLE("text_emotion_enable_android",IM),
    RICH_TEXT_AT_ENABLE("rich_text_at_enable_android",IM),
    VIDEO_CONF_CHAT_GROUP_DARK_ENABLE("video_conf_chat_group_dark_v2_enable_android", IM),
    /**
     * Unmarked SEARCH entry, while its video-conference sibling on the previous line uses IM.
     */
    VIDEO_CONF_CHAT_GROUP_SEARCH_ENABLE("video_conf_chat_group_search_v2_enable_android", SEARCH),

    CHAT_GROUP_SETTING_V3_ENABLE("chat_group_setting_v3_enable_android",IM),
    CHAT_GROUP_MANAGE_BAIKE_ENABLE("chat_group_manage_baike_enable_android",IM),

    EMOTION_ENTRY_ANIMATION_ENABLE("emotion_entry_animation_enable_android",IM),
    EMOTION_MENU_NEW_STYLE_ENABLE("emotion_menu_new_style_enable_android",IM),
    CHAT_SCENE_ANIMATOR_ENABLE("chat_scene_animator_enable_android",IM),
    /**
     * Unmarked HYBRID entry.
     */
    DX_DT_SELECT_AND_TIME_ENABLE("dx_dt_select_and_time_enable_android",HYBRID),
    // 聊天设置支持服务端下发
    @FieldMarker CHAT_GROUP_SETTINGS_ACT_V2("chat_group_settings_act_v2_android",IM),
    // 本地缓存群机器人用于聊天设置
    @FieldMarker CHAT_GROUP_SETTINGS_BOTS_CACHE_ENABLE("chat_group_settings_bots_cache_enable_android",IM),

    /**
     * Marked IM entry.
     */
    @FieldMarker ENABLE_MANAGE_GROUP_CALENDAR("enable_manage_group_calendar_android", IM),
    @FieldMarker ENABLE_MANAGE_GROUP_MAIL("enable_manage_group_mail_android", IM),
    @FieldMarker HOME_HEADER_DISABLE_EFFICIENT("home_header_disable_efficient_android",IM),
    /**
     * Marked DOC entry.
     */
    @FieldMarker DOC_EXCEL_TOGGLE_KEYBOARD_ENABLE("excel_toggle_keyboard_enable_android", DOC),
    // 启动页全屏
    @FieldMarker SPLASH_TYPE_FULLSCREEN_ENABLE("splash_type_fullscreen_enable_android",GENERAL),
    /**
     * Marked DING entry.
     */
    @FieldMarker MESSAGE_MIND_NLU_CHANGE_STYLE_ENABLE("message_mind_nlu_change_style_android", DING),
    @FieldMarker USER_NICK_AND_TAG_MOBAN_PLUGIN_ENABLE("user_nick_and_tag_moban_plugin_enable_android",IM),
    @FieldMarker SESSION_MENU_MOBAN_PLUGIN_ENABLE("session_menu_moban_plugin_enable_android",IM),

    /**
     * Marked GENERAL entry.
     */
    @FieldMarker TAOPAI_ENABLE_PREVIEW_OPT("taopai_enable_preview_opt_android",GENERAL),

    /**
     * Marked SWORK entry.
     */
    @FieldMarker HOME_PUNCH_EVENT_CLOCK_OPTIMIZED("home_punch_event_clock_optimized_android",SWORK),

    // 转发后跳转到目标会话
    @FieldMarker IM_FORWARD_NAV_TO_TARGE_CONV("forward_nav_to_target_conv_android",IM),

    // 大群已读状态
    @FieldMarker IM_LARGE_GROUP_READ_STATUS("large_group_read_status_v2_android",IM),

    /**
     * Marked GENERAL entry.
     */
    @FieldMarker HANDLE_INTENT_WHEN_HOME_TAB_INIT("handle_intent_when_home_tab_init_android",GENERAL),
    @FieldMarker COMMERCIAL_MESSAGE_STORAGE_ENABLE("commercial_message_storage_enable_android",IM),

    /**
     * Marked GENERAL entry; its value carries v4.
     */
    @FieldMarker PIC_VIEW_OPT_ENABLE("pic_view_opt_v4_enable_android",GENERAL),

    @FieldMarker PIC_VIEW_TILE_BG_OPT_ENABLE("pic_view_tile_bg_opt_enable_android",GENERAL),

    @FieldMarker WATERMARK_BUGFIX_35347095("watermark_bugfix_35347095_android",GENERAL),
    /**
     * This is a separate constant from both LIST_CONVERSATION_HASMORE entries, with its own
     * literal.
     */
    @FieldMarker LIST_NEWEST_HAS_MORE_FIX("list_conv_hasmore_fix_android", IM),

    // 会话同步监控
    @FieldMarker SYNC_MONITOR("sync_monitor_android",IM),
    // 未读数修复
    @FieldMarker IM_UNREAD_COUNT_FIX("unread_count_fix_android",IM),

    /**
     * Marked GENERAL entry.
     */
    @FieldMarker HOME_TAB_OBSERVER_REALM_DATA_CHANGE("home_tab_observer_realm_data_change_android", GENERAL),
    @FieldMarker FLUTTER_STATISTIC_ENABLED("flutter_statistic_enabled_android", GENERAL),

    /**
     * Marked IM entry; the two blank lines after it have no effect on ordinals.
     */
    @FieldMarker IM_ENTER_CHAT_PAGE_HEIGHT_CHANGE_FIX("enter_chat_page_height_change_fix_android",IM),


    /**
     * Marked IM entry whose value contains 927.
     */
    @FieldMarker IM_HOME_MINI_APP("home_mini_app_927_android",IM),

    // 日程冲突面板开关
    @FieldMarker CALENDAR_EVENT_CONFLICT_ENABLE("calendar_event_conflict_android", DING),
    // DingKit BarPlugin开关
    @FieldMarker DING_KIT_BAR_PLUGIN_ENABLE("ding_kit_bar_plugin_enable_v2_android",IM),

    /**
     * Marked SWORK entry.
     */
    @FieldMarker LBS_WUA_GET_FIXED("lbs_wua_get_fixed_android", SWORK),

    @FieldMarker SPLASH_FULL_SCREEN_IMMERSIVE_ENABLE("splash_full_screen_immersive_enable_android",GENERAL),

    // 查看用户忙闲状态
    @FieldMarker CALENDAR_SUPPORT_VIEW_FREE_BUSY_ENABLE("calendar_support_view_free_busy_android",DING),

    /**
     * Marked IM entry.
     */
    @FieldMarker CHANGE_TEXT_TODO_TO_TASK("change_text_todo_to_task_android",IM),

    // 最近使用的小程序展示推荐信息
    @FieldMarker RECENT_TINYAPP_HOME_RECOMMEND_INFO("recent_tinyapp_home_recommend_info_830_android",IM),

    /**
     * Marked IM entry; its value carries v2.
     */
    @FieldMarker IM_ALIPAY_GROUP_SETTING_ENABLE("alipay_group_setting_v2_android",IM),

    /**
     * Marked IM entry.
     */
    @FieldMarker IM_RPC_HANDLER_THREAD_ENABLE("rpc_handler_thread_android",IM),
    // 工作台菜单扩展
    @FieldMarker HOME_MENUS_EXTENSION_ANDROID("home_menu_extension_enable_v1_android",GENERAL),
    // 会话置顶
    @FieldMarker IM_CONVERSATION_PIN_ENABLE("conversation_pin_enable_android",IM),
    // 文件的占位符配置
    @FieldMarker IM_FILE_PLACEHOLDER_ENABLE("file_placeholder_android",IM),

    /**
     * Marked IM entry.
     */
    @FieldMarker HOME_AUTOLAUNCH_GUIDE_SESSION_HEADER_ENABLE("autolaunch_guide_session_header_enable_android",IM),
    @FieldMarker WATERMARK_ROTATE_VIEW_NPE_FIX("watermark_rotate_view_npe_fix_android",GENERAL),
    //IMAP支持设置昵称
    @FieldMarker IMAP_USER_NAME_ENABLED("imap_user_name_enable_v2_android", CMAIL),
    /**
     * Marked SWORK entry.
     */
    @FieldMarker HOME_ATTENDANCE_ENTRY("home_attendance_entry_android", SWORK),

    //日历用户权限与分享功能开关
    @FieldMarker CALENDAR_USER_PRIVILEGE_SETTINGS("calendar_user_privilege_settings_android", DING),

    /**
     * Marked IM entry.
     */
    @FieldMarker ENCRYPT_MSG_LEAVE_ORG_OPT("encrypt_msg_leave_org_opt_android", IM),

    @FieldMarker EDU_MSG_ALL_SHOW_READ_DISABLE("edu_msg_all_show_read_disable_android", IM),
    // 并行解析会话
    @FieldMarker PARSE_CONV_PARALLEL("parse_conv_parallel_android", IM),

    /**
     * Marked IM entry with no stored default number: both default fields are null.
     */
    @FieldMarker CONV_PARALLEL_PARSER_NUM_CONFIG("conv_parallel_parser_num_android", IM),

    /**
     * Marked IM entry.
     */
    @FieldMarker SESSION_ITEM_AVATAR_PRELOAD("session_item_avatar_preload_android",IM),

    /**
     * Marked GENERAL entry.
     */
    @FieldMarker GENERAL_BASIC_SPLASH_ENABLE("basic_splash_enable_android",GENERAL),
    // 是否能看到运营闪屏开关
    @FieldMarker GENERAL_OPERATE_SPLASH_FOR_ALI_STAFF_ENABLE("operate_splash_for_ali_staff_enable_android",GENERAL),
    // 是否预加载会话布局文件
    @FieldMarker SESSION_XML_PRELOAD("session_xml_preload_android",IM),
    // 卡片圆角优化
    @FieldMarker DING_CARD_TOPIC_CORNER_FIX("ding_card_topic_corner_fix_android",IM),

    /**
     * The chat-theme and geo-post entries are unmarked IM entries, so isConstant returns false for
     * both.
     */
    CHAT_THEME_UPLOAD_CDN_ENABLE("chat_theme_upload_cdn_enable_android", IM),

    CHAT_GEO_POST_UPLOAD_MEDIAID_V2_ENABLE("chat_geo_post_upload_mediaid_v2_android", IM),

    /**
     * Marked SWORK entry.
     */
    @FieldMarker AMAP_REQUEST_USE_HTTP_PROTOCOL("amap_request_user_http_protocol_android", SWORK),
    @FieldMarker REALM_CONFIG_CSCONFIG_DEPRECATE_ENABLE("realm_config_csconfig_deprecate_enable_android", GENERAL),
    @FieldMarker RICH_TEXT_MESSAGE_TAIL_ENABLE("rich_text_message_tail_enable_android", IM),
    /**
     * Unmarked DING entry whose literal has no _android suffix. The V3, V4, V5 and V7 variants
     * below follow the same pattern.
     */
    CALENDAR_OFFLINE_V2_ENABLE("eapp_calendar_offline_v2_frontend", DING),

    /**
     * Marked IM entry.
     */
    @FieldMarker IM_USE_VIDEO_PLAYER_V3_ENABLE("use_video_player_v3_enable_android", IM),
    @FieldMarker IM_AT_PAGE_OPTIMIZE("at_page_optimize_android", IM),
    @FieldMarker IM_SINGLE_CHAT_SETTING_V2_ENABLE("single_chat_setting_v2_enable_android", IM),
    /**
     * Marked HYBRID entry.
     */
    @FieldMarker OA_SHOW_RED_DOT_ABOVE_ORG_LIST_ENABLE("oa_show_red_dot_above_org_list_android", HYBRID),

    /**
     * Marked IM entry.
     */
    @FieldMarker RICH_TEXT_MSG_SUPPORT_DING_ENABLE("rich_text_msg_support_ding_enable_android", IM),

    // 云端草稿
    @FieldMarker IM_CHAT_CLOUD_DRAFT_ENABLE("chat_cloud_draft_enable_v2_android", IM),

    /**
     * Marked IM entry.
     */
    @FieldMarker CHAT_MSG_HISTORY_RECOVERY("chat_msg_history_recovery_android", IM),
    // 离开组织后保留聊天记录
    @FieldMarker LEAVE_ENCRYPT_ORG_KEEP_CHAT_HISTORY("leave_encrypt_org_keep_chat_history", IM),
    // 转发列表增加【最近转发】支持
    @FieldMarker FORWARD_PAGE_ADD_RECENT_FORWARD("forward_page_add_recent_forward_v3_android", IM),
    /**
     * Marked GENERAL entry.
     */
    @FieldMarker DORAEMON_LIFECYCLE_OPT("doraemon_lifecycle_opt_android",GENERAL),
    @FieldMarker ENABLE_NEW_STREAM_RPC_BATCH_PROFILE("enable_new_stream_rpc_batch_profile_android",GENERAL),
    @FieldMarker IM_EDU_GROUP_NICK_OPT("edu_group_nick_opt_android",IM),
    /**
     * Unmarked GENERAL entry among marked neighbours.
     */
    REALM_FORBID_SCREENSHOT("realm_forbid_screenshot_android",GENERAL),
    /**
     * Marked IM entry.
     */
    @FieldMarker FILE_EXPIRED("file_expired_android", IM),
    // 支持多肤色表情
    @FieldMarker EMOTION_MULTI_SKIN_SELECT("emotion_multi_skin_select_gray_android", IM),
    // 动态表情能力支持
    @FieldMarker COMMENT_INPUT_SUPPORT_DYNAMIC_EMOTION("comment_input_support_dynamic_emotion_gray_android", IM),
    /**
     * Marked DING entry, while the comment-input variant just above uses IM.
     */
    @FieldMarker DING_INPUT_SUPPORT_DYNAMIC_EMOTION("input_support_dynamic_emotion_android", DING),
    /**
     * The enable entry and the FORMATS entry are separate marked GENERAL constants. Neither stores
     * a default list.
     */
    @FieldMarker FREE_ENCODE_WHITE_FORMAT_ENABLE("free_encode_white_format_enable_android", GENERAL),
    @FieldMarker FREE_ENCODE_WHITE_FORMATS("free_encode_white_formats_android", GENERAL),
    @FieldMarker IM_INTERACTIVE_CARD_RPC_OPT("interactive_card_rpc_opt_android", IM),
    @FieldMarker EFFICIENCY_SUITE_PAGE_TO_H5("efficiency_suite_page_to_h5_android", IM),
    /**
     * Marked IM entry.
     */
    @FieldMarker FORWARD_PAGE_QUERY_DATA_OPT("forward_page_query_data_opt_android", IM),
    // 部门解散时是否发送部门变更广播
    @FieldMarker ORG_CHANGE_BROADCAST_PROBLEM_FIX("org_change_broadcast_problem_fix",IM),

    // 群折叠
    @FieldMarker FOLD_GROUP_CHAT("fold_group_chat_android", IM),
    /**
     * Marked IM entry.
     */
    @FieldMarker IM_EFFICIENT_MINI_APP_ENABLE("efficient_mini_app_android",IM),
    // 企业空间入口开关
    @FieldMarker OA_PERSONAL_SPACE_ENABLE("oa_personal_space_v2_enable_android", HYBRID),
    /**
     * Marked GENERAL entry.
     */
    @FieldMarker DORAEMON_HEALTH_ENABLE_MONITOR_UT("health_enable_monitor_ut_android",GENERAL),
    @FieldMarker ENABLE_INIT_WATCH_SERVICE("enable_init_watch_service_android_common", GENERAL),
    @FieldMarker OA_TAB_RED_DOT_ENABLE("oa_tab_red_dot_enable_android", HYBRID),
    @FieldMarker CALENDAR_SUPPORT_CHECKOUT_ENABLE("calendar_support_checkout_android", DING),
    /**
     * The name says FLUTTER_V2 while the value says v3.
     */
    @FieldMarker CALENDAR_SENDER_CHECKIN_ENABLE_FLUTTER_V2("calendar_sender_checkin_enable_flutter_v3_android", DING),

    /**
     * Marked GENERAL entry.
     */
    @FieldMarker DORAEMON_HEALTH_UT_MONITOR_CONFIG("health_ut_monitor_config_android",GENERAL),
    // 领域内支持导航tab
    @FieldMarker REALM_SUPPORT_INNER_TAB("realm_support_inner_tab_android",GENERAL),

    // 主题色
    @FieldMarker EXCLUSIVE_THEME_COLOR_ENABLE("exclusive_theme_color_enable_android",GENERAL),
    // 领域全局水印IM盖顶
    @FieldMarker REALM_GLOBAL_WATERMARK_IM_ONTOP_ENABLE("realm_global_watermark_im_ontop_enable_android",GENERAL),
    /**
     * Marked GENERAL entry.
     */
    @FieldMarker EXCLUSIVE_PACKAGE_DT_UPGRADE_ENABLE("exclusive_package_dt_upgrade_enable_android",GENERAL),
    @FieldMarker CALENDAR_USER_PRIVILEGE_SETTINGS_V2("calendar_user_privilege_settings_v2_android", DING),
    @FieldMarker ENABLE_LOW_POWER_MODE("enable_low_power_mode_v2_android", GENERAL),
    /**
     * Marked GENERAL entry with no stored default interval.
     */
    @FieldMarker LOW_POWER_MODE_INTERVAL_SETTING("low_power_mode_setting_android", GENERAL),

    @FieldMarker PHOTO_FIX_CAMERA_IMAGING_ARAE_ENABLED("photo_fix_camera_imaging_area_enabled_android",GENERAL),
    @FieldMarker DING_ATTACHMENT_NAV_TO_SPACE_OPT("attachment_nav_to_space_opt_android",DING),
    @FieldMarker OA_ADD_EXT_URL_PARAM_ENABLED("oa_add_ext_url_param_enabled_android",HYBRID),
    /**
     * Unmarked DING entry, third in the offline-frontend series.
     */
    CALENDAR_OFFLINE_V3_ENABLE("eapp_calendar_offline_v3_frontend", DING),

    // 无感水印
    REALM_IMPERCEPTIBLE_WATERMARK_ENABLE("realm_i11e_watermark_enable_android",GENERAL),

    // 变量扩展
    @FieldMarker REALM_VARIANT_EXTENSION_ENABLE("realm_variant_extension_enable_android",GENERAL),
    /**
     * Marked IM entry.
     */
    @FieldMarker CLEAN_NOTIFICATION_WHEN_HOME_CREATE_ENABLE("clean_notification_home_create_enable_android",IM),
    // IM弱网优化
    ENABLE_IM_WEAK_NETWORK_OPT_ANDROID("enable_im_weak_network_opt_android",IM),
    /**
     * The entries from here through ENABLE_SLASH_COMMAND_FEATURE_ANDROID are unmarked. Only
     * ENABLE_NEST_BASE_FEATURE_ANDROID among them uses GENERAL.
     */
    ENABLE_PC_STATE_FEATURE_ANDROID("enable_pc_state_feature_android", IM),
    ENABLE_RICH_TEXT_IMAGE_PREVIEW_V2_ANDROID("enable_rich_text_image_preview_v2_0505_android", IM),
    ENABLE_RICH_TEXT_PAYLOAD_V2_ANDROID("enable_rich_text_payload_v2_0505_android", IM),
    ENABLE_NEST_BASE_FEATURE_ANDROID("enable_nest_base_feature_android", GENERAL),
    ENABLE_SLASH_COMMAND_FEATURE_ANDROID("enable_slash_command_android", IM),
    /**
     * Marked GENERAL entry.
     */
    @FieldMarker ENABLE_LOW_POWER_MERGE_NOTIFICATION("enable_low_power_merge_notification_android", GENERAL),
    @FieldMarker EXCLUSIVE_CUSTOM_PROTOCOL_ENABLE("exclusive_custom_protocol_enable_android",CONTACT),
    // 崩溃兜底
    CRASH_BANDAGE_ENABLE("crash_bandage_enable_android", GENERAL),
    /**
     * The three CRASH_BANDAGE entries are unmarked GENERAL entries. None of them stores a default
     * setting.
     */
    CRASH_BANDAGE_SETTING("crash_bandage_setting_android", GENERAL),
    CRASH_BANDAGE_PRE_SAFE_MODE_ENABLE("crash_bandage_pre_safe_mode_enable_android", GENERAL),
    /**
     * Marked GENERAL entry.
     */
    @FieldMarker REALM_TAB_APPEND_COMMON_DATA_ENABLE("realm_tab_append_common_data_enable_android",GENERAL),
    // 展示农历
    @FieldMarker CALENDAR_SHOW_LUNAR_CALENDAR_ENABLE("0106_show_lunar_calendar_android",DING),
    //进日历页弹窗是否展示修改历史提示
    @FieldMarker CALENDAR_POPUP_SHOW_MODIFY_INFO_ENABLE("0106_popup_show_modify_info_android",DING),
    //其他账号登录管理
    @FieldMarker CALENDAR_OTHER_ACCOUNT_LOGIN_MANAGE_ENABLE("0106_other_account_login_manage_android",DING),
    //三日视图日程合并
    @FieldMarker CALENDAR_THREE_DAY_VIEW_MERGE_DATA_ENABLE("three_day_view_merge_data_android",DING),
    //页面提示区展示问卷
    @FieldMarker CALENDAR_USER_QUESTIONNAIRE_ENABLE("0107_user_questionnaire_android",DING),

    /**
     * Marked GENERAL entry.
     */
    @FieldMarker PAD_MULTILOGIN_BY_CONFIG_ENABLE("pad_multilogin_by_config_enable_android",GENERAL),
    /**
     * Unmarked DING entry.
     */
    CALENDAR_OFFLINE_V4_ENABLE("eapp_calendar_offline_v4_frontend", DING),
    // 图片评论和点赞入口
    @FieldMarker IMAGE_PREVIEW_COMMENT_AND_LIKE_ENTER_CONFIG_ENABLE("image_preview_comment_like_enable_android",GENERAL),
    /**
     * 图片预览长按菜单支持
     */
    @FieldMarker PREVIEW_SUPPORT_MENU_ENTER_CONFIG_ENABLE("preview_longclick_menu_config_enable_android",HYBRID),
    /**
     * The two CSPACE JSAPI entries are marked but use model HYBRID; the next entry uses CSPACE.
     */
    @FieldMarker CSPACE_READ_FILE_JSAPI_ENABLE("cspace_read_file_enable_android",HYBRID),
    @FieldMarker CSPACE_OPEN_FILE_WITH_THIRD_APP_JSAPI_ENABLE("cspace_open_file_with_third_app_enable_android",HYBRID),
    @FieldMarker CSPACE_MODIFY_DING_DRIVER_PREVIEW_ENABLE("modify_ding_driver_preview_android",CSPACE),
    /**
     * Marked GENERAL entry whose constant name begins with KEY_.
     */
    @FieldMarker KEY_ENABLE_ORG_WIKI_SWITCH("enable_org_wiki_switch_android",GENERAL),

    /**
     * Marked IM entry.
     */
    @FieldMarker HOMEPAGE_SETTING_ENABLE("home_page_setting_enable_android", IM),

    /**
     * Unmarked DING entry.
     */
    CALENDAR_OFFLINE_V5_ENABLE("eapp_calendar_offline_v5_frontend", DING),

    /**
     * Marked GENERAL entry.
     */
    @FieldMarker HOME_TAB_APP_CUSTOM_ENABLE("home_tab_app_custom_enable_v2_android",GENERAL),
    /**
     * Unmarked DING entry. No V6 constant exists in this list, so the offline-frontend entries
     * jump from V5 to V7.
     */
    CALENDAR_OFFLINE_V7_ENABLE("eapp_calendar_offline_v7_frontend", DING),

    //自定义开始时间
    CALENDAR_TASK_START_TIME_ENABLE("calendar_task_start_time_android", DING),
    //动态字体
    CALENDAR_FONT_ADAPTER_ENABLE("calendar_font_adapter_android", DING),
    //三日视图支持拖拽
    CALENDAR_THREE_DAY_SUPPORT_DRAG_ENABLE("calendar_three_day_support_drag_android", DING),
    // 贪睡提醒
    CALENDAR_SNOOZE_REMIND_LATER_ENABLE("calendar_snooze_remind_later_android", DING),
    /**
     * The value literal ends in _common and holds no minutes itself. defString and defBoolean are
     * null, so the enum offers no fallback count.
     */
    CALENDAR_SNOOZE_REMIND_LATER_CONFIG("cal_snooze_minutes_common", DING),
    /**
     * Unmarked DING entry.
     */
    CALENDAR_CREATE_FLASH_MEETING_ENABLE("cal_create_flash_meeting_enable_android", DING),
    /**
     * Unmarked DING entry.
     */
    CALENDAR_CREATE_MENU_BLUR_ENABLE("cal_create_menu_blur_enable_android", DING),
    /**
     * Marked IM entry.
     */
    @FieldMarker RICH_TEXT_PIC_SUPPORT_FORWARD("rich_text_pic_support_forward_v2_android",IM),
    @FieldMarker NOTIFICATION_DES_SUPPORT_MORE_MSG("notification_des_support_more_msg_android",IM),

    /**
     * Marked IM entry.
     */
    @FieldMarker ONLINE_CLASSROOM_OFFLINE("online_classroom_offline_android",IM),
    /**
     * Marked GENERAL entry.
     */
    @FieldMarker ENABLE_SETTING_V3_LAYOUT("enable_setting_v3_layout_android",GENERAL),
    // 聊天内容部分文字引用
    @FieldMarker REPLY_PART_OF_TEXT("reply_part_of_text_v2_android",IM),

    /**
     * Marked DING entry.
     */
    @FieldMarker CALENDAR_SUPPORT_HOLMES_ENABLE("cal_holmes_trace_enable_android",DING),
    /**
     * Model is HOLMES, while the two neighbouring calendar entries use DING; the module is chosen
     * per entry.
     */
    @FieldMarker CALENDAR_REPORT_HOLMES_ENABLE("report_biztype_dingtalk_client_android",HOLMES),
    /**
     * Marked DING entry.
     */
    @FieldMarker CALENDAR_SUPPORT_HOLMES_VIP_ENABLE("cal_holmes_trace_vip_enable_android",DING),

    // 多端登录
    @FieldMarker MULTI_DEVICE_LOGIN_ENABLE("multi_device_login_enable_android",IM),
    /**
     * Marked GENERAL entry.
     */
    @FieldMarker PHOTO_OBJECT_EQUALS_OPT("photo_object_equals_opt_android",GENERAL),
    @FieldMarker HEADER_DOC_BADGE("header_doc_badge_android", IM),
    @FieldMarker MSG_VOA_ENABLE("msg_voa_enable_android", IM),
    @FieldMarker MSG_3_COLOR_ENABLE("msg_3_color_enable_android", IM),
    /**
     * The plain and DOWNGRADE entries are separate marked DING constants, each with its own
     * literal.
     */
    @FieldMarker DISABLE_PHONE_SMS_DING("disable_phone_msg_ding_android", DING),
    @FieldMarker DOWNGRADE_DISABLE_PHONE_SMS_DING("downgrade_disable_phone_msg_ding_android",DING),
    /**
     * Marked IM entry.
     */
    @FieldMarker NEW_CREATE_GROUP_AND_COOL_APP("new_create_group_and_cool_app_v2_android",IM),
    @FieldMarker NEW_SELF_BUILD_GROUP_OPT("new_self_build_group_opt_android",IM),
    @FieldMarker IS_RECALL_MSG_REPLY_MSG_OPT("is_recall_msg_reply_msg_opt_android",IM),
    @FieldMarker IM_ADD_APP_DYNAMIC_ENABLE("add_app_dynamic_android",IM),
    /**
     * Marked GENERAL entry.
     */
    @FieldMarker REMOVE_IMAGE_SENSITIVE_INFO("remove_image_sensitive_info_android",GENERAL),

    /**
     * Marked DOC entry.
     */
    @FieldMarker DOC_MOVE_DOMAIN_ADDRESS("move_domain_address_android",DOC),
    /**
     * Marked GENERAL entry.
     */
    @FieldMarker GENERAL_USE_UNIQUE_INSTANCE_OK_HTTP_CLIENT("use_unique_instance_ok_http_client_android",GENERAL),

    // 弹窗统一
    @FieldMarker GENERAL_NEW_UNIFY_POPUP_WINDOW("enable_new_unify_popup_window_v3_android",GENERAL),
    /**
     * Marked GENERAL entry.
     */
    @FieldMarker NEW_UI_COOPERATE_POPUP_WINDOW("enable_new_ui_cooperate_popup_window_android",GENERAL),
    /**
     * Marked IM entry.
     */
    @FieldMarker SUPPORT_MORE_MSG_TOPIC("support_more_msg_topic_android", IM),

    /**
     * Marked GENERAL entry.
     */
    @FieldMarker GENERAL_UNIFY_POPUP_WINDOW_UI("enable_new_popup_window_ui_android",GENERAL),

    // 列表圆角样式
    @FieldMarker GENERAL_ENABLE_DINGUI_LIST_CORNER_FEATURE_8_0("enable_dtlist_corner_8_0_feature_android",GENERAL),
    /**
     * The last entry. Any entry added after it takes the next ordinal and appears last in
     * values().
     */
    @FieldMarker GENERAL_ENABLE_DINGUI_LIST_UI_FEATURE_8_0("enable_dtlist_ui_8_0_feature_android",GENERAL),
    /**
     * The semicolon ends the entry list. Kotlin requires it because the enum body declares members
     * after the entries, and the trailing comma before it is allowed.
     */
    ;

    /**
     * Non-null only when an entry is built through the String? overload or the four-argument
     * constructor with a string. No entry in this list does that, so it is null for all of them.
     */
    val defString: String?

    val defBoolean: Boolean?

    constructor(value: String, model: Module, defString: String?) : this(value, model, defString, null)

    /**
     * The parameter is a non-null Boolean, so a literal null third argument cannot resolve here
     * and goes to the String? overload instead. Both overloads delegate to the four-argument
     * constructor with the other default set to null.
     */
    constructor(value: String, model: Module, defBoolean: Boolean) : this(value, model, null, defBoolean)

    /**
     * This is the only constructor that delegates to no other. Because the enum has no primary
     * constructor, each val must be definitely assigned in this body, and every other constructor
     * reaches it through this(...).
     */
    constructor(
        value: String,
        model: Module,
        defString: String?,
        defBoolean: Boolean?
    ) {
        // The four assignments run in any order without effect on the result. Each property is
        // written exactly once per entry, at class initialisation when the entry is created.
        this.value = value
        this.model = model
        this.defString = defString
        this.defBoolean = defBoolean
    }

    /**
     * Used by every entry except CONVERSATION_ALIAS. It forwards null for both defaults.
     */
    constructor(value: String, model: Module) : this(value, model, null, null)

    /**
     * Holds the literal given in the entry, with no trimming, suffixing or uniqueness check in
     * this class.
     */
    val value: String

    /**
     * The Module given as the second argument; the wildcard import lets entries write GENERAL, IM
     * and so on unqualified.
     */
    val model: Module

    /**
     * null means not yet computed. Each entry is its own instance, so each caches its own answer.
     * Nothing resets the field, so the first computed result holds for the life of the entry.
     */
    private var mIsConstant: Boolean? = null

    // A key is constant when its enum field carries the FieldMarker annotation; the result is cached.
    fun isConstant(): Boolean {
        // The elvis operator returns the cached value when it is set. Otherwise the try/catch
        // expression runs, and .also stores whichever Boolean it produced. For example, the first
        // call on GROUP_ROLE_FEATURE_ENABLE computes and stores true, and the second call returns
        // true without reflection.
        return mIsConstant ?: try {
            // Enum entries are static fields of the enum class named after the constant, so this
            // looks up name, not value. CONVERSATION_ALIAS searches for "CONVERSATION_ALIAS", not
            // "conversation_alias_v3_android", and an annotation written on an entry is found on
            // that field.
            val declaredField = GaeaConfigKey::class.java.getDeclaredField(name)
            // isAnnotationPresent only reports annotations kept at run time, so the result depends
            // on how FieldMarker is retained as well as on whether the entry is annotated.
            declaredField.isAnnotationPresent(FieldMarker::class.java)
        } catch (e: NoSuchFieldException) {
            // A missing field yields false. The trailing .also caches this false as well, so later
            // calls do not repeat the failed lookup.
            false
        }.also { mIsConstant = it }
    }
}
