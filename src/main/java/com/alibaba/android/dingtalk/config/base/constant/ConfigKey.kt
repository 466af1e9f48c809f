/*
 * Lists the remote configuration keys the app reads. Each constant pairs the string key held in
 * value with the Module it is filed under, plus an optional string default (defString) or boolean
 * default (defBoolean). Constants given only a key and a module leave both defaults null. A third
 * Boolean argument goes through the secondary constructor and fills defBoolean, while a third
 * String argument fills defString. Some constants carry the FieldMarker annotation; isConstant()
 * finds it by reflecting on the Java field of the same name and caches the answer per constant
 * after the first call.
 */
package com.alibaba.android.dingtalk.config.base.constant

import unnamed.FieldMarker

/**
 * 配置项key
 */
enum class ConfigKey(
    val value: String,
    val model: Module,
    val defString: String? = null,
    val defBoolean: Boolean? = null
) {
    /**
     * First declared entry, so its ordinal is 0. ordinal and the order of values() follow this
     * listing, so inserting an entry anywhere shifts the ordinal of every entry after it. Because
     * it is marked, isConstant() reports true for it.
     */
    @FieldMarker
    CONVERSATION_TOOLONG2("conversation_toolong2", Module.IM),

    /**
     * Two-argument entries like this one use the primary constructor with defString and defBoolean
     * left at their null defaults, so a caller reading either default here gets null.
     */
    @FieldMarker
    DRAG_ENABLED("drag_enabled", Module.IM),

    /**
     * isConstant() looks up the annotation on the Java field named exactly like this constant,
     * ACESSIBILITY_DOWNGRADE as spelled. The key string in value plays no part in that lookup.
     */
    @FieldMarker
    ACESSIBILITY_DOWNGRADE("accessibility_downgrade", Module.IM),

    /**
     * The constant name and the key string are independent. value holds the key string exactly as
     * written, prefix included, while name is the identifier that isConstant() reflects on.
     */
    @FieldMarker
    LINK_CARD_REMOVE_COMMENT("and_link_card_remove_comment", Module.IM),

    /**
     * This entry and the next use separate key strings, so they are read as two settings. Each
     * constant also keeps its own cached isConstant() result.
     */
    @FieldMarker
    WELCOME_NEW_MEMBERS_REPLY_ENABLE("welcome_new_members_reply", Module.IM),

    @FieldMarker
    WELCOME_NEW_MEMBERS_REPLY_FEATURE_OPEN("welcome_new_members_reply_feature_open", Module.IM),

    @FieldMarker
    REPLY_SUPPORT_TRANSLATE("and_reply_support_translate", Module.IM),

    /**
     * Filed under Module.HYBRID while its neighbours use Module.IM. model is whatever the
     * constructor receives, whatever the entry's position in the list.
     */
    @FieldMarker
    OA_SYNC_HANDLER("init_oa_syncdata_handler_v4", Module.HYBRID),

    @FieldMarker
    EMOTION_REPORT("emotion_report", Module.IM),

    /**
     * Unannotated, so the first isConstant() call does one reflective lookup and stores false, and
     * later calls return that cached false without reflecting again.
     */
    SHOW_ANCHOR_VIEW("show_anchor_view", Module.IM),

    NAVIGATION_BAR_HEIGHT_HUAWEI("navigation_bar_height_huawei", Module.IM),
    BATCH_SAVE_MEDIA("batch_save_media", Module.IM),

    /**
     * An unmarked two-argument entry: defString and defBoolean are null and isConstant() is false.
     */
    ROBOT_ASSIST_SETTING_ENTRANCE("robot_assist_setting_entrance", Module.IM),

    /**
     * This entry and the next have different key strings and are not linked by anything in this
     * enum. Each is read on its own through its value.
     */
    AT_ALL_2_GROUP_ANNOUNCEMENT("convert_at_all_msg_to_group_announcement", Module.IM),
    AT_ALL_2_DING("convert_at_all_msg_to_ding_android", Module.IM),

    CHAT_LISTVIEW_SCROLL_TO_BOTTOM_OPT("chat_listview_scroll_to_bottom_opt", Module.IM),

    /**
     * First entry filed under Module.DING. Entries for one module are spread through the list
     * rather than grouped, so filtering by model has to scan every constant.
     */
    MESSAGE_DING_NEW_CARD("message_ding_new_card_android", Module.DING),

    /**
     * The key strings work_status_v2 and work_status_v2_switch (next entry) differ, so the two
     * constants name separate settings even though their names share a suffix.
     */
    GRAY_SWITCH_WORK_STATUS_V2("work_status_v2", Module.IM),

    TECHNICAL_SWITCH_WORK_STATUS_V2("work_status_v2_switch", Module.IM),

    /**
     * Marked entries like this one and the next report true from isConstant(); the annotation is
     * their only difference from unmarked entries.
     */
    @FieldMarker
    TOAST_WINDOW_TOKEN("toast_window_token", Module.IM),

    @FieldMarker
    FILTER_SPECIAL_EMOJI("filter_special_emoji", Module.IM),
    /**
     * 输入框插件
     */
    CHAT_TOOLBAR_HIDE_ON_INPUT("chat_toolbar_hide_on_input", Module.IM),
    /**
     * This entry and CHAT_TOOLBAR_PLUGIN_NUMBER_ANDROID below map to different key strings.
     * Neither has a default, so both defaults stay null.
     */
    CHAT_TOOLBAR_PLUGIN_NUMBER("chat_plugin_number", Module.IM),
    CHAT_TOOLBAR_PLUGIN_NUMBER_ANDROID("chat_plugin_number_android", Module.IM),
    CHAT_TOOLBAR_BADGE_ANIMATION("chat_toolbar_badge_animation_android", Module.IM),
    CHAT_TOOLBAR_VERSION("chat_toolbar_version_android", Module.IM),

    /**
     * Marked, and the next entry is marked too. Each answer is cached in its own constant's
     * mIsConstant.
     */
    @FieldMarker
    IM_FIX_UA_ERROR_ENABLE("fix_ua_error_enable_android", Module.IM),
    @FieldMarker
    IM_SA_CLASSMATE_GROUP_ADD_MEMBER_V2("sa_classmate_group_add_member_v2_android", Module.IM),

    /**
     * Unmarked, between two groups of marked entries. Whether an entry is marked depends only on
     * the annotation on its own line.
     */
    PICTURE_CHOOSE_USE_ALUBM_V2("plus_pic_choose_use_album_v2", Module.IM),
    @FieldMarker
    SINGLE_CHAT_DB_WEAK_DEPEND("single_chat_db_weak_depend", Module.IM),
    MAKEUP_FOR_SINGLE_CHAT_DB_WEAK_DEPEND("makeup_for_single_chat_db_weak_depend", Module.IM),
    GROUP_ASSIST_GUIDE_RED_DOT_ENABLE("group_assist_guide_red_dot", Module.IM),
    /**
     * 富文本编辑器：发送的消息可以被再次编辑
     */
    RICHTEXT_REEDIT_ENABLE("richtext_reedit", Module.IM),

    /**
     * Filed under Module.CUSTOMIZE; its key string is task_modul exactly as written.
     */
    GROUP_TASK_ENABLE("task_modul", Module.CUSTOMIZE),
    /**
     * 语音转文字
     */
    IM_ADD_APP_VOICE_TO_TEXT_ENABLE("v2_voice_to_text", Module.IM),


    /**
     * Marked DING entry. It and DING_TAB_V2_SYNC_ENABLE further down use distinct key strings.
     */
    @FieldMarker
    DING_TAB_V3_ENABLE("show_ding_tab_v3_android", Module.DING),
    FILTER_OLD_EFFICIENT_CONVERSATION("filter_old_efficient_conversation", Module.IM),
    /**
     * AI翻译刷新，刷新原文
     */
    AI_TRANSLATE_REFRESH_ORIGIN_TEXT("ai_translate_refresh_origin_text", Module.IM),

    /**
     * Unmarked IM entry with no defaults.
     */
    GROUP_MEMBER_PRELOAD("group_member_preload_android_v2", Module.IM),

    CHECK_INPUT_PANEL_STATUS("check_input_panel_status", Module.IM),

    FORBID_GROUP_PRIVATE_CHAT("forbid_group_private_chat", Module.IM),

    /**
     * Unmarked two-argument entry: model is Module.IM and both defaults are null.
     */
    ONE_BOX_FINISH_NOT_DELETE("one_box_finish_not_delete", Module.IM),

    /**
     * This marked entry and FEATURE_WELCOME_COLLEAGUE below use separate key strings, and both are
     * marked.
     */
    @FieldMarker
    WELCOME_COLLEAGUE("welcome_colleague", Module.IM),

    @FieldMarker
    FEATURE_WELCOME_COLLEAGUE("feature_welcome_colleague", Module.IM),

    /**
     * This entry and its FEATURE_ counterpart below are both unmarked and map to different key
     * strings.
     */
    WEEX_CHAT_WELCOME_NEW("weex_chat_welcome_new", Module.IM),

    FEATURE_WEEX_CHAT_WELCOME_NEW("feature_weex_chat_welcome_new", Module.IM),

    MARKDOWN_BUBBLE_BTN("markdown_bubble_btn", Module.IM),

    FEATURE_MARKDOWN_BUBBLE_BTN("feature_markdown_bubble_btn", Module.IM),

    /**
     * Uses a key string separate from CHAT_TOOLBAR_HIDE_ON_INPUT above, so the two are independent
     * lookups.
     */
    CHAT_TOOLBAR_HIDE_ON_INPUT_V2("chat_toolbar_hide_on_input_v2", Module.IM),

    MARKDOWN_MUST_AVATAR("markdown_must_avatar", Module.IM),

    /*
 *  开启后,  Markdown 中必须要有头像
 * */
    MARKDOWN_MUST_AVATAR_V2("markdown_must_avatar_v2", Module.IM),

    /*
 * 开启后,  Markdown 中必须要有头像
 * */
    FEATURE_MARKDOWN_MUST_AVATAR("feature_markdown_must_avatar", Module.IM),


    /*
    *   日程悬浮窗开关
    * */
    DING_FLOAT_WINDOW_ENABLE("float_window_enable", Module.DING),

    /**
     * Unmarked DING entry whose key string carries an _android suffix.
     */
    MERGE_SAME_CALENDAR("merge_same_calendar_android", Module.DING),
    GROUP_PLUGIN_BLUE_TIPS("group_plugin_blue_tips", Module.IM),
    REMOVE_CORPORATE_HOMEPAGE_READDOT("remove_corporate_homepage_reddot", Module.IM),

    /**
     * This entry and the _ENABLE entry after it use separate key strings; neither is marked.
     */
    IM_SERVICE_GROUP_V2_FEATURE("service_group_v2", Module.IM),

    IM_SERVICE_GROUP_V2_ENABLE("service_group_v2_enable", Module.IM),

    /**
     * Marked IM entry with no defaults.
     */
    @FieldMarker
    IM_BIZ_TYPE_TAG_ENABLE("biz_type_tag_enable", Module.IM),

    /**
     * IM 交互式卡片升级v2
     */
    IM_INTERACTIVE_CARD_V2_ENABLE("interactive_card_v2", Module.IM),

    /*
   *   统一扫一扫自动缩放,
   * */
    SCAN_AUTO_SCALE_ENABLE("auto_scale_v2", Module.SCAN),

    /**
     * Like SCAN_AUTO_SCALE_ENABLE just above, filed under Module.SCAN.
     */
    SCAN_RETURN_BROADCAST("return_broadcast", Module.SCAN),


    /**
     * Unmarked IM entry with no defaults.
     */
    UNREAD_COUNT_SYNC("unread_count_sync", Module.IM),


    /**
     * Marked DING entry; its key string differs from DING_TAB_V3_ENABLE above.
     */
    @FieldMarker
    DING_TAB_V2_SYNC_ENABLE("new_ding_tab_v2_sync_android", Module.DING),

    /**
     * 新屏幕方向控制V2
     */
    LEMON_CONFIG_ORIENTATION_SWITCH_V2_ENABLE("orientation_switch_enable_v2", Module.CONTACT),

    /**
     * Filed under Module.CSPACE; an unmarked two-argument entry.
     */
    CSPACE_SUPPORT_SHOW_NEW_ENTRY("support_show_new_entry_v2_android", Module.CSPACE),


    /**
     * Filed under Module.IM despite the LEMON_CONFIG_ prefix it shares with entries filed under
     * other modules. The prefix has no effect on model.
     */
    LEMON_CONFIG_NOTIFICATION_VIBRATE_INTERVAL_ENABLE("notification_vibrate_interval", Module.IM),


    /**
     * 分享是否使用enhancedCallback回调接口
     */
    LEMON_CONFIG_SHARE_ENHANCED_CALLBACK(
        "share_enhacned_callback",
        Module.GENERAL
    ),

    /**
     * 是否打开photokit拍照宽接口
     */
    LEMON_CONFIG_PHOTOKIT_PICK_IMG_WIDE(
        "photokit_pick_img_wide",
        Module.GENERAL,
    ),

    /**
     * Unmarked IM entry; the key string is group_tag_cfg_upgrade as written.
     */
    GROUP_TAG_CONFIG_UPGRADE_ENABLE("group_tag_cfg_upgrade", Module.IM),

    /**
     * 会话标题是否支持头尾去空格
     */
    CONV_TITLE_TRIM_ENABLE("conv_title_trim_enable", Module.IM),

    /**
     * This entry and SINGLE_CHAT_TOOLBAR_DEFAULT_OPEN below use separate key strings and carry no
     * defaults.
     */
    SINGLE_CHAT_TOOLBAR_ENABLE("chat_toolbar_oto", Module.IM),

    SINGLE_CHAT_TOOLBAR_DEFAULT_OPEN("chat_toolbar_oto_default_open_android", Module.IM),

    /**
     * Unmarked IM entry with no defaults.
     */
    FIX_CHAT_LISTVIEW_AUTO_SCROLL_TO_BOTTOM("fix_chat_listview_auto_scroll_to_bottom", Module.IM),

    WEEX_INPUT_VIEW_UPGRADE("weex_inputview_upgrade", Module.IM),

    FEATURE_WEEX_INPUT_VIEW_UPGRADE("feature_weex_inputview_upgrade", Module.IM),

    /**
     * Unmarked IM entry whose defaults are both null.
     */
    GROUP_TAG_SUPPORT_AUTH_MEDIA_ID("group_tag_support_auth_media_id", Module.IM),

    SCREEN_SHOT_SHARE("screen_shot_share_android", Module.IM),

    FORBID_GROUP_PRIVATE_CHAT_ENABLE("forbid_group_private_chat_enable", Module.IM),
    /**
     * CLIENT_GROUP and CLIENT_GROUP_ENABLE use the key strings client_group and
     * client_group_enable. They are separate settings, neither marked.
     */
    CLIENT_GROUP("client_group", Module.IM),
    CLIENT_GROUP_ENABLE("client_group_enable", Module.IM),
    WEEX_INTERACTIVE_CARD_REQUEST_OBJECT("weex_interactive_card_request_object", Module.IM),
    CHAT_CREATE_SCENE_GROUP_ENABLE("chat_create_scene_group_android", Module.IM),
    CHAT_PICTURE_DETAIL_WITH_EMOTION_ENABLE("chat_picture_detail_with_emotion_v1_android", Module.IM),
    ME_CHAT_PLUGIN("enable_me_chat_plugin", Module.IM),
    SECRETARY_ROBOT("secretary_robot", Module.IM),

    /**
     * Filed under Module.DING among IM entries.
     */
    TAB_V3_FLOATING_MENU_CHANGE("tab_v3_floating_menu_change", Module.DING),

    EMOTION_DISPLAY_INCOMPLETELY("emotion_display_incompletely", Module.IM),

    IDENTIFY_TEXT_IN_PICTURE("identify_text_in_picture", Module.IM),

    /**
     * 交互式卡片框架灰度key
     */
    INTERACTIVE_CARD_DX("interactive_card_dx", Module.IM),
    /**
     * 交互式卡片框架灰度enable字段
     */
    INTERACTIVE_CARD_DX_ENABLE("interactive_card_dx_enable", Module.IM),
    /**
     * OPEN_CRYPTO_ENABLE and OPEN_CRYPTO_ENABLE_V2 use distinct key strings, and both are marked,
     * as is OPEN_CRYPTO_SEND_ENABLE below.
     */
    @FieldMarker
    OPEN_CRYPTO_ENABLE("open_crypto_enable", Module.IM),
    @FieldMarker
    OPEN_CRYPTO_ENABLE_V2("open_crypto_enablev2", Module.IM),
    /**
     * 发送消息加密
     */
    @FieldMarker
    OPEN_CRYPTO_SEND_ENABLE("open_crypto_encrypt_send_enable", Module.IM),
    /**
     * Unmarked DING entry.
     */
    DING_CALENDAR_SUPPORT_FILTER_REJECT_CANCEL("calendar_support_filter_reject_cancel_android", Module.DING),
    /**
     * 新屏幕方向控制V3
     */
    LEMON_CONFIG_ORIENTATION_SWITCH_V3_ENABLE("orientation_switch_enable_v3", Module.CONTACT),

    /**
     * Filed under Module.CONTACT, like the orientation entry just above it.
     */
    SCREEN_SHOT_FEEDBACK_UPGRADE("screen_shot_feedback_upgrade", Module.CONTACT),
    EMOTION_LOAD_BY_URL("emotion_load_by_url", Module.IM),

    /**
     * 隐藏日历搜索按钮
     */
    @FieldMarker
    HIDE_SEARCH_BUTTON("hide_search_button", Module.DING),

    /**
     * Filed under Module.IM.
     */
    LEMON_CONFIG_XPN_SMART_PUSH_ENABLE("xpn_smart_push_enable", Module.IM),

    /**
     * Filed under GENERAL, while the next entry is filed under CSPACE.
     */
    LEMON_CONFIG_PICK_IMG_STYLE2("pick_img_style2_v4", Module.GENERAL),
    LEMON_CONFIG_GROUP_SPACE_OPTIMIZE("group_space_optimize_enable_android", Module.CSPACE),

    /**
     * 搜索栏固定
     */
    @FieldMarker
    SESSION_SEARCH_BAR_STICK_TOP("session_search_bar_stick_top_android", Module.IM),

    /**
     * Marked IM entry.
     */
    @FieldMarker
    INTERACTIVE_CARD_TRANSACTION_ENABLE("interactive_card_transaction_enable", Module.IM),

    /**
     * First entry filed under Module.LIVE.
     */
    LEMON_LIVE_SHARE_UPGRADE_ENABLE("share_live_upgrade_enabled", Module.LIVE),

    /**
     * This entry and the _ENABLE entry below are IM. WORK_STATUS_V2_SECRETARY_ROBOT_URL after them
     * is filed under Module.CUSTOMIZE and has no string default.
     */
    WORK_STATUS_V2_SECRETARY_ROBOT("ownness_secretary_robot", Module.IM),

    WORK_STATUS_V2_SECRETARY_ROBOT_ENABLE("ownness_secretary_robot_enable", Module.IM),

    WORK_STATUS_V2_SECRETARY_ROBOT_URL("conversation_im_assistant", Module.CUSTOMIZE),

    /**
     * 日历 - 日历页是否默认打开「我的日程」文件夹
     */
    DING_CALENDAR_MY_SCHEDULE_FOLDER_DEFAULT_SELECTED("calendar_my_schedule_default_selected_android", Module.DING),

    /**
     * Marked, as are the SEARCH entries that follow down to UPGRADE_USER_PROFILE.
     */
    @FieldMarker
    INTERACTIVE_CARD_CONTROLLER_MULTI_INSTANCE("interactive_card_controller_multi_instance", Module.IM),
    /**
     * 图片预览-支持视频
     */
    @FieldMarker
    PIC_LIST_SUPPORT_VIDEO("pic_list_support_video", Module.IM),
    /**
     * 组织词典
     */
    @FieldMarker
    SHOW_ORGANIZATION_DICTIONARY("show_organization_dictionary", Module.SEARCH),
    /**
     * 组织词典URL
     */
    @FieldMarker
    ORGANIZATION_DICTIONARY_URL("organization_dictionary_url", Module.SEARCH),
    @FieldMarker
    UPGRADE_USER_PROFILE("upgrade_user_profile", Module.SEARCH),
    /**
     * Starts a run of unmarked SEARCH entries. MESSAGE_STYLE_UNION at the end of the run is also
     * filed under SEARCH.
     */
    USER_EXPERIENCE_REPORT("user_experience_report", Module.SEARCH),
    SVIP_ABNORMAL_SETTING("svip_abnormal_setting", Module.SEARCH),
    ADS_HOME_EXPLORE("ads_home_explore", Module.SEARCH),
    MESSAGE_STYLE_UNION("message_new_style_android", Module.SEARCH),
    /**
     * CHAT_TOP_INTERACTION_ENABLE, declared just below, has the key string
     * chat_top_interaction_enable, the same string as IM_CHAT_TOP_INTERACTION_ENABLE further down.
     * The two constants differ in name, ordinal and marking (only the later one is marked), so
     * value alone cannot tell them apart.
     */
    CHAT_TOP_INTERACTION("chat_top_interaction", Module.IM),
    /**
     * 灰度开关
     */
    CHAT_TOP_INTERACTION_ENABLE("chat_top_interaction_enable", Module.IM),
    /**
     * Marked IM entries continue through RECORD_AUDIO_INTERRUPT_RESEND, followed by marked DING
     * entries.
     */
    @FieldMarker
    SYNC_UNREAD_COUNT_WHEN_AT("sync_unread_count_when_at", Module.IM),
    @FieldMarker
    CLEAR_COMMON_RESPONSE_ATMAP("clear_common_response_atmap", Module.IM),
    @FieldMarker
    RECORD_AUDIO_INTERRUPT_RESEND("record_audio_interrupt_resend", Module.IM),
    @FieldMarker
    NEW_TASK_MODULE("new_task_module_android", Module.DING),
    /**
     * 客户端支持展示公共日历
     */
    @FieldMarker
    SUPPORT_PUBLIC_CALENDAR("support_public_calendar_android", Module.DING),
    /**
     * Unmarked DING entry, followed by the first entry filed under Module.I18N.
     */
    SUPPORT_LOCAL_PUSH("support_local_push_android", Module.DING),
    GROUP_AUTO_TRANSLATE_CORRECT("group_auto_translate_correct", Module.I18N),
    REMOVE_SOME_TASK_ENTRY("remove_some_task_entry", Module.IM),
    /**
     * Marked entry filed under Module.TELE_CONF.
     */
    @FieldMarker
    IGNORE_TELE_CONVERSATION_UNREAD("ignore_tele_conversation_unread", Module.TELE_CONF),
    @FieldMarker
    DORAEMON_THREAD_MONITOR("doraemon_thread_monitor", Module.GENERAL),

    /**
     * The key string carries a _v2 suffix that the constant name lacks; the next entry is filed
     * under Module.SWORK.
     */
    SHORTCUT_FILE("shortcut_file_v2", Module.IM),
    SWORK_BEACON_ENABLE_MIX_RAPID_CHECK_WAY("beacon_enable_mix_rapid_check_way", Module.SWORK),
    @FieldMarker
    LOAD_SUCCESS_INTERCEPT("load_success_intercept", Module.IM),
    /**
     * 场景群升级提示：true-展示 false-不显示
     */
    SETTINGS_UPGRADE_SCENE_GROUP_TIP_ENABLE("settings_upgrade_scene_group_tip_enable", Module.IM),
    /**
     * COMBINE_MESSAGE_V2_FEATURE is unmarked while COMBINE_MESSAGE_V2 below is marked, so
     * isConstant() returns false and true for them.
     */
    COMBINE_MESSAGE_V2_FEATURE("combine_message_v2_feature", Module.IM),
    @FieldMarker
    COMBINE_MESSAGE_V2("combine_message_v2", Module.IM),
    /**
     * 合并系统消息
     */
    @FieldMarker
    COMBINE_SYSTEM_MESSAGE_ENABLE("combine_system_message_android", Module.IM),
    /**
     * Filed under Module.GENERAL.
     */
    PHOTO_SELECT_OPT_ENABLE("photo_multi_select_opt", Module.GENERAL),

    /**
     * This marked entry and FEATURE_ME_CHAT_OWNER_FLAG below differ only in the _android suffix of
     * their key strings.
     */
    @FieldMarker
    ME_CHAT_OWNER_FLAG("enable_me_chat_owner_flag", Module.IM),

    @FieldMarker
    FEATURE_ME_CHAT_OWNER_FLAG("enable_me_chat_owner_flag_android", Module.IM),

    /**
     * Filed under Module.LIVE.
     */
    SHOW_STUDY_CENTER_ENABLE("show_study_center_enabled", Module.LIVE),

    @FieldMarker
    IM_INTERACTIVE_CARD_AUTO_UPDATE_DISABLE("interactive_card_auto_update_disable", Module.IM),

    /**
     * 陌生人加好友消息
     */
    @FieldMarker
    IM_STRANGE_ADD_FRIEND_MSG("strange_add_friend_msg_android", Module.IM),

    /**
     * 聊天视频拍摄图片最大拍摄像素级别
     */
    VIDEO_SHOOTING_PICTURE_PIXELS_TAKE_LEVEL("chat_video_shooting_pic_pixels_take_level", Module.GENERAL),

    /**
     * 聊天视频拍摄视频最大录制像素级别
     */
    VIDEO_SHOOTING_VIDEO_PIXELS_RECORD_LEVEL("chat_video_shooting_video_pixels_record_level", Module.GENERAL),

    /**
     * taopaisdk 拍摄和录制视频参数集配置
     */
    VIDEO_SHOOTING_VIDEO_CONFIG_OBJECT("chat_video_shooting_config_object_v2", Module.GENERAL),

    /**
     * Marked IM entry with no defaults.
     */
    @FieldMarker
    TOOLONG2_LOST_MSG_FIX("toolong2_lost_msg_fix", Module.IM),

    /**
     * Unmarked SEARCH entry.
     */
    CHOOSE_CONTACT_SUPPORT_RECOMMEND("choose_contact_support_recommend",Module.SEARCH),
    /**
     * FTS DB加密秘钥校验灰度
     */
    FTS_DB_PASSWORD_CHECK("fts_db_password_check_v2", Module.SEARCH),
    /**
     * Key string separate from FTS_DB_PASSWORD_CHECK above; both are unmarked.
     */
    FTS_DB_PASSWORD_CHECK_AND_RESET("fts_db_password_check_and_reset", Module.SEARCH),
    /**
     * 智能排序推荐理由
     */
    RECOMMEND_REASON("recommend_reason", Module.SEARCH),
    /**
     * Start of unmarked SEARCH entries; each has a null defString and defBoolean.
     */
    INPUT_HOT_TIP("input_hot_tip", Module.SEARCH),
    SHOT_DEPARTMENT("shot_department_android", Module.SEARCH),
    USER_SECTION_MERGE("user_section_merge_android", Module.SEARCH),
    DEPT_EXPAND("dept_expand", Module.SEARCH),
    /**
     * No numeric default is declared here; both defaults stay null.
     */
    SEARCH_MESSAGE_MAX_COUNT("message_max_count_android", Module.SEARCH),
    SEARCH_DOWNGRADE_SEARCH_MAIL("downgrade_search_mail", Module.SEARCH),
    CONTACT_VIEW_TYPE("contact_view_type", Module.SEARCH),
    CONTACT_FRIEND_SORT("contact_friend_sort", Module.SEARCH),
    @FieldMarker
    SEARCH_NEW_CELL("msg_new_cell_v2_android", Module.SEARCH),
    /**
     * These three SEARCH entries use distinct key strings and no defaults.
     */
    SEARCH_NEGATIVE_SAMPLE_ENABLE("negative_sample_enable", Module.SEARCH),
    SEARCH_NEGATIVE_DETAIL_UPLOAD_NEW("negative_detail_upload_new", Module.SEARCH),
    SEARCH_NEGATIVE_SAMPLE_RATE("negative_sample_rate", Module.SEARCH),
    /**
     * The three UNLIKE_ entries are marked and filed under SEARCH.
     */
    @FieldMarker
    UNLIKE_FEATURE_ENABLE("unlike_feat_enable_android", Module.SEARCH),
    @FieldMarker
    UNLIKE_DURATION("unlike_duration_android", Module.SEARCH),
    @FieldMarker
    UNLIKE_GUIDE("unlike_guide_android", Module.SEARCH),
    /**
     * 搜索引导
     */
    @FieldMarker
    SEARCH_USER_GUIDE("user_guide_android", Module.SEARCH),
    @FieldMarker
    CLICK_HISTORY_UPDATE_ENABLE("click_history_update_enable", Module.SEARCH),
    @FieldMarker
    FIX_LOW_CREDIBILITY_CONTACT("fix_low_credibility_contact", Module.SEARCH),
    /**
     * Unmarked SEARCH entries through SEARCH_CONTACT_NORMALIZE_DELAY.
     */
    SEARCH_CONTACT_NORMALIZE("contact_normalize_v2_android", Module.SEARCH),
    SEARCH_CONTACT_MOBILE_CATEGORY("contact_mobile_category_android", Module.SEARCH),
    SEARCH_RECOMMEND_FRIEND("recommend_friend_android", Module.SEARCH),
    SEARCH_CONTACT_NORMALIZE_DELAY("contact_normalize_delay_android", Module.SEARCH),
    /**
     * 联系人归一化加timeout开关
     */
    SEARCH_CONTACT_NORMALIZE_TIMEOUT("contact_normalize_timeout_android", Module.SEARCH),
    SEARCH_NEW_SEARCH_ITEM_LAYOUT_DOWNGRADE("new_search_item_layout_downgrade", Module.SEARCH),
    @FieldMarker
    SEARCH_HISTORY_DDCACHE_TO_FILE_PREFERENCES("history_ddcache_to_file_preferences_android", Module.SEARCH),

    /**
     *客户端是否开启过滤消息
     */
    FEATURE_SEARCH_MSG_FILTER("msg_filter_enable", Module.SEARCH),

    /**
     * Unmarked SEARCH entry, between marked neighbours.
     */
    FEATURE_SEARCH_ADS_PLACEHOLDER("ads_placeholder_enable_android", Module.SEARCH),
    /**
     * 客户端是否开启智能搜索
     */
    @FieldMarker
    SEARCH_RECOMMEND_PLUS_ENABLE("recommend_plus_enable_v4_android", Module.SEARCH),
    /**
     * 智能搜索timeout
     */
    @FieldMarker
    SEARCH_RECOMMEND_PLUS_TIME_OUT("recommend_plus_time_out_android", Module.SEARCH),
    @FieldMarker
    SEARCH_RECENT_FILE_ENABLE("recent_file_search_enable_v2_android", Module.SEARCH),

    /**
     * This entry and SEARCH_ENTRY_VERSION below are marked.
     */
    @FieldMarker
    SEARCH_ENTRY_CONFIG_ENABLE("category_enable_android_v2", Module.SEARCH),
    @FieldMarker
    SEARCH_ENTRY_VERSION("category_version_mobile", Module.SEARCH),

    /**
     * Unmarked IM entry among SEARCH and DING entries.
     */
    MARKDOWN_IMAGE_RATIO_OPTIMIZE("markdown_image_ratio_optimize", Module.IM),

    /**
     * Its key string differs from that of DEEP_LINK_NAVIGATOR_OPTIMIZE_ENABLE further down, so
     * both settings exist side by side.
     */
    DEEP_LINK_NAVIGATOR_OPTIMIZE_DISABLE("deep_link_navigator_optimize_disable", Module.GENERAL),

    CALENDAR_DIRTY_DATA_CLEAR_DB("calendar_dirty_data_clear_db", Module.DING),

    DING_POPUP_GO_DETAIL("popup_go_detail_android", Module.DING),

    CSPACE_CHANGE_TASK_PRIORITY("change_task_priority", Module.CSPACE),

    @FieldMarker
    IM_CONVERSATION_UNIFIED_JUMP_ENABLE("conversation_unified_jump_enable", Module.IM),

    /**
     * 云盘内是否出现新手引导的控制灰度
     */
    CSPACE_HOME_SHOW_GUIDE("home_show_guide", Module.CSPACE),

    /**
     * Its key string is manage_add_friends_enabled. MANAGE_ADD_FRIENDS_ENABLED further down uses
     * the same text with an _android suffix, so they are distinct keys.
     */
    MANAGE_ADD_FRIENDS_ENABLE("manage_add_friends_enabled", Module.IM),

    ANDROID_DISABLE_FORBID_PRIVATE_CHAT_FORWARD("android_disable_forbid_private_chat_forward", Module.IM),
    /**
     * Filed under Module.SWORK.
     */
    SWORK_FACE_POSE_ENABLE_USE_BLINKED_STATUS("face_pose_use_blinked_status_android", Module.SWORK),

    /**
     * Pairs by name with DEEP_LINK_NAVIGATOR_OPTIMIZE_DISABLE above but uses its own key string.
     */
    DEEP_LINK_NAVIGATOR_OPTIMIZE_ENABLE("deep_link_navigator_optimize_enable",Module.GENERAL),

    CARD_MENU_SHOW_PREVIEW_TOGGLE("card_menu_show_preview_toggle",Module.CSPACE),

    CALENDAR_NOTIFICATION_V2_ANDROID("calendar_notification_v2_android",Module.DING),

    /**
     * chat_context灰度key
     */
    IM_CHAT_CONTEXT("chat_context", Module.IM),

    /**
     * chat_context灰度enable字段
     */
    @FieldMarker
    IM_CHAT_CONTEXT_ENABLE("chat_context_enable", Module.IM),

    /**
     * Filed under GENERAL with no defaults.
     */
    TAOPAI_SDK_UPGRADE_FOR_SHOOTING_ENABLE("taopai_sdk_upgrade_for_shooting_v3_enable", Module.GENERAL),

    AUDIO_MAGICIAN_RESET_ENABLE("audio_magician_reset_support_enable", Module.GENERAL),
    /**
     * 群标签width支持设置 wrap_content
     */
    GROUP_TAG_WIDTH_WRAP_CONTENT_ENABLE("group_tag_width_wrap_content_enable",Module.IM),

    /**
     * Marked DING entry whose key string carries a v3 suffix.
     */
    @FieldMarker
    CALENDAR_NEW_TASK_UI_V3_ENABLE("new_task_module_android_v3",Module.DING),

    @FieldMarker
    BEEDB_PROCESS_MONITOR_ENABLE("beedb_process_monitor_enable", Module.GENERAL),

    /**
     * beedb开库监控
     */
    @FieldMarker
    BEEDB_OPEN_MONITOR_ENABLE("beedb_open_monitor_enable", Module.GENERAL),
    /**
     * Marked IM entry.
     */
    @FieldMarker
    TABLE_HASH_UPGRADE_CONFIG("table_hash_upgrade_config_android", Module.IM),

    NAV_PREVIEW_NO_MENUSEED_HIDE_TRANS("nav_preview_no_menuseed_hide_trans", Module.IM),
    /**
     * 解密失败的文本消息需要忽略状态
     */
    DECRYPT_TEXT_IGNORE_STATUS("op_decrypt_text_ignore_status", Module.IM),
    /**
     * true：隐藏群聊内显示的主组织名称
     */
    GROUP_CONVERSATION_HIDE_MAIN_ORGNAME("group_conversation_hide_main_orgname", Module.IM),
    /**
     * Filed under Module.CONTACT.
     */
    USER_PROFILE_CUSTOMER_TAB_ENABLE("user_profile_customer_tab", Module.CONTACT),
    INTERACTIVE_CARD_DX_V2("interactive_card_dx_v2", Module.IM),
    OPEN_APK_FILE_EXTERNAL_API_24("open_apk_file_external_api_24", Module.CSPACE),
    /**
     * 视频小流灰度
     */
    @FieldMarker
    ANDROID_VIDEO_SMALL_CHANNEL_GRAY("android_video_small_channel_gray", Module.GENERAL),
    /**
     * Filed under CONTACT; the next entry returns to IM.
     */
    EXTERNAL_CRM_UPGRADE_GUIDE_ENABLE("external_crm_upgrade_guide_android", Module.CONTACT),
    /**
     * Its key string chat_top_interaction_v2 differs from CHAT_TOP_INTERACTION above. The marked
     * IM_CHAT_TOP_INTERACTION_ENABLE just below shares its key string with the earlier
     * CHAT_TOP_INTERACTION_ENABLE.
     */
    IM_CHAT_TOP_INTERACTION("chat_top_interaction_v2", Module.IM),
    /**
     * 灰度开关
     */
    @FieldMarker
    IM_CHAT_TOP_INTERACTION_ENABLE("chat_top_interaction_enable", Module.IM),
    /**
     * Marked DING entry.
     */
    @FieldMarker
    DING_IM_CUSTOM_REPLY_NO_AT_PERSON("im_custom_reply_no_at_person", Module.DING),
    USE_NEW_FORWARD_COMBINE("use_new_forward_combine_android", Module.IM),
    DING_DIRECT_OPEN_CALENDAR_DETAIL("direct_open_calendar_detail_android", Module.DING),
    DING_ALL_DAY_EVENT_REMIND_OPT("all_day_event_remind_opt_android", Module.DING),
    /**
     * Filed under Module.GENERAL.
     */
    CHECK_LOGIN_WHEN_3RD_PARTY_AUTH("check_login_when_3rd_party_auth", Module.GENERAL),
    @FieldMarker
    CALENDAR_DRAWER_V2("calendar_drawer_v2_android", Module.DING),
    @FieldMarker
    CALENDAR_NEW_TASK_SETTING_ENABLE("new_task_setting_android_v2", Module.DING),
    /**
     * 日程|待办任务支持展示error页面
     */
    DING_TASK_E_ERROR_PAGE_ENABLE("task_e_error_page_android", Module.DING),

    /*
     * Conversation title opt enable
     */
    CONVERSATION_TITLE_OPT_ENABLED("conversation_title_opt_android", Module.IM),

    /**
     * Unmarked IM entries.
     */
    MSG_QUICKLY_REPLY_ENABLED("msg_quickly_reply_android", Module.IM),
    RECALL_NO_LOCAL_CONV_OPT_ENABLE("recall_msg_local_cov_null_opt", Module.IM),

    /**
     * TAB_DOC_ENABLE and DOC_TAB_ENABLE further down use different key strings and are both
     * marked.
     */
    @FieldMarker
    TAB_DOC_ENABLE("tab_doc_enable_android", Module.CSPACE),
    @FieldMarker
    DEEP_LINK_LAUNCH_NOTIFY_ENABLE("deep_link_launch_notify_opt", Module.GENERAL),
    @FieldMarker
    CONV_TOOLONG2_ENABLED("conv_toolong2_enabled_android", Module.IM),
    /**
     * Unmarked entry between marked ones.
     */
    CHAT_CONTEXT_ADD_MODEL_NATIVE_PLUGIN_ENABLE("chat_context_add_model_plugin", Module.IM),
    @FieldMarker
    LOGIN_DEVICE_STATUS_IN_SHORTCUT_ENABLE("login_device_status_in_shortcut", Module.IM),
    @FieldMarker
    DING_KIT_TAB_IN_SESSION_HEAD_ENABLE("ding_kit_tab_in_session_head", Module.IM),
    @FieldMarker
    SESSION_LIST_STICK_HEAD_ENABLE("session_list_stick_head", Module.IM),
    @FieldMarker
    EDU_GROUP_NATIVE("edu_group_native", Module.IM),
    @FieldMarker
    DING_NEW_TASK_CREATE_ENTRY_ENABLE("task_create_entry_android", Module.DING),
    @FieldMarker
    DING_NEW_TASK_CALENDAR_UI_ENTRY_ENABLE("task_calendar_ui_entry_android", Module.DING),
    /**
     * Unmarked DING entries.
     */
    DING_CONTACT_SUPPORT_INVERSE_SELECTED_ENABLE("contact_support_inverse_selected_android", Module.DING),
    DING_CONTACT_SUPPORT_QUOTA_ENABLE("contact_support_quota_android", Module.DING),
    @FieldMarker
    HOME_SESSION_GUIDE_ENABLE("home_session_guide_android", Module.GENERAL),
    /**
     * Unmarked IM entry.
     */
    ADD_ROBOT_WITH_CONVERSATION("add_robot_with_conversation", Module.IM),
    OLD_TASK_NOTIFY_ENABLE("old_task_notify_enable_android", Module.DING),
    @FieldMarker
    MESSAGE_TAB_BADGE_OPTIMIZED_ENABLE("message_tab_badge_optimized_android", Module.IM),
    WEEX_CONV_GET_LOCAL_MSG_TO_READ("weex_conv_get_local_msg_to_read", Module.IM),
    CREATE_GROUP_MINIAPP("creategroup_miniapp", Module.IM),
    /**
     * Marked; the key string starts with digits and is used as is.
     */
    @FieldMarker
    IM_500NEWDESIGN_ANDROID("500newdesign_android", Module.IM),
    TB_TASK_NOTIFICATION_ENABLE("tb_task_notification_enable_android", Module.DING),
    CREATE_GROUP_TAB("scenegroup_tab", Module.IM),
    OPEN_CONVERSATION_FROM_HOMEPAGE("open_conversation_from_homepage", Module.IM),
    LINK_MIC_AUTO_AGREE("link_mic_auto_agree", Module.LIVE),
    ENCRYPT_FILE_TRANS_SINGLE_CHAT_DECRYPT_OPT("encrypt_file_forward_single_opt", Module.IM),
    DELAY_RESEND_MSG_SETTING("delay_resend_msg_setting_android", Module.IM),
    /**
     * Marked IM entry.
     */
    @FieldMarker
    IM_ONE_BOX_MAX_HEIGHT_FIX_ENABLE("one_box_max_height_fix_enable", Module.IM),
    @FieldMarker
    IM_ONE_BOX_PULL_VIEW_FIX_ENABLE("one_box_pull_view_fix_enable", Module.IM),
    BURN_CHAT_COMPENSATE_FIX_ENABLE("burn_chat_compensate_fix_enable", Module.IM),
    @FieldMarker
    DOC_TAB_ENABLE("doc_tab_enable_android", Module.CSPACE),
    @FieldMarker
    TASK_RED_COUNT_ENABLE("tb_task_red_count_android", Module.DING),
    /**
     * Unmarked IM entries through SINGLE_CHAT_CREATE_GROUP_ENTRY.
     */
    CREATE_GROUP_TAB_DEFAULT_MAIN_ANDROID("create_group_tab_default_main_android", Module.IM),
    HTTP_REQUEST_APPEND_REQUEST_PARAM("http_request_append_request_param", Module.IM),
    SINGLE_CHAT_CREATE_GROUP_ENTRY("single_chat_create_group_entry", Module.IM),
    /**
     * Filed under Module.LIVE.
     */
    LINKMIC_SWITCH_ANDROID("linkmic_switch_android", Module.LIVE),
    @FieldMarker
    DING_IM_CALENDAR_ENTRY_OPTIMIZED_ENABLE("im_calendar_entry_optimized_android", Module.DING),
    AUDIO_TO_TEXT_AUTO("audio_to_text_auto", Module.IM),
    AUDIO_TO_TEXT_AUTO_DEPEND_ON_CLICK("audio_to_text_auto_depend_on_click", Module.IM),
    @FieldMarker
    SESSION_SEARCH_BAR_SECRETARY_ENTRANCE("session_search_bar_secretary_entrance_android", Module.IM),
    CHAT_PLUS_ADD_MIND_CARD("mind_card_enable_android", Module.IM),
    CALENDAR_WEEK_VIEW_OPT("calendar_week_view_opt_android", Module.DING),
    /**
     * Marked and distinct from MANAGE_ADD_FRIENDS_ENABLE above, which is unmarked.
     */
    @FieldMarker
    MANAGE_ADD_FRIENDS_ENABLED("manage_add_friends_enabled_android", Module.IM),
    @FieldMarker
    NORMAL_IMAGE_SENDING_WITH_FGRAPH("chat_normal_image_with_fgaph", Module.IM),
    @FieldMarker
    VIDEO_PLAY_TINY_WITH_PLAYER_V2("tiny_video_with_player_v2", Module.GENERAL),
    @FieldMarker
    VIDEO_PLAY_COMMON_VIDEO_OPT("common_video_play_opt", Module.GENERAL),
    @FieldMarker
    HOOK_GLOBAL_TOAST("hook_global_toast", Module.GENERAL),
    /**
     * Unmarked IM entry.
     */
    CREATE_GROUP_ROUTE_OPT("create_group_route_opt_android", Module.IM),
    @FieldMarker
    COMBINE_SYSTEM_MESSAGE_V2_ENABLE("combine_system_message_v2", Module.IM),
    @FieldMarker
    AUTO_LOAD_MORE_MESSAGE_ENABLE("auto_load_more_message", Module.IM),
    IM_RICH_TEXT_LONG_CLICK("rich_text_long_click", Module.IM),
    @FieldMarker
    IM_RICH_TEXT_LONG_CLICK_ENABLE("rich_text_long_click_enable", Module.IM),
    @FieldMarker
    PICTURE_SHOW_ADAPTE_FOR_DARK_MODE("pic_show_opt_v2_for_dark_mode", Module.GENERAL),
    @FieldMarker
    DING_TODO_RED_DOT_ENABLE("todo_red_dot_enable_android", Module.DING),
    @FieldMarker
    IM_NAV_TO_PROFILE_ENABLE("nav_to_profile", Module.IM),
    /**
     * Marked entry filed under Module.CONTACT.
     */
    @FieldMarker
    ENABLE_DEFAUT_FOLLOW_SYSTEM_ABOVE_Q("enable_default_follow_system_aboveQ", Module.CONTACT),
    /**
     * Unmarked IM entries follow, mixed with GENERAL entries.
     */
    MSG_NOTIFICATION_FILTER_OVERDUE_ENABLE("enable_filter_overdue_msg_notification_and", Module.IM),
    @FieldMarker
    LEGO_PLUGIN_ENABLE("lego_plugin_enable", Module.IM),
    EXCLUSIVE_TRAIL_TIP_ENABLE("exclusive_trail_tip_enable", Module.IM),
    LEGO_DEFAULT_PLUGIN_IMPL_ENABLE("lego_default_plugin_impl_enable", Module.IM),
    PHOTO_EDIT_SCALE_ENABLE("photo_edit_scale_enable_v3", Module.GENERAL),
    PHOTO_EDIT_PEN_SIZE_FIX_ENABLE("photo_edit_pen_size_fix_enable", Module.GENERAL),
    CREATE_COOPERATION_GROUP_ENABLE("create_cooperative_group_enable_android", Module.IM),
    ADD_MEMBER_OUTSIDE_FOR_COOPERATION_GROUP_ENABLE("add_member_outside_for_cooperative_group_enable_android", Module.IM),
    ADD_MEMBER_NO_LOCAL_CONTACT_FOR_COOPERATION_GROUP_ENABLE("add_member_no_local_contact_for_cooperative_group_enable_android", Module.IM),
    JSAPI_MEDIA_ID_TO_URL_ENABLE("jsapi_media_id_to_url_enable_android", Module.IM),
    @FieldMarker
    IM_TOPIC_EMOTION_CUSTOM_ENABLE("top_emotion_custom_enable", Module.IM),
    IM_EDU_CHAT_SETTING_REDDOT_CONF("chat_settings_reddot_cfg", Module.IM),
    /**
     * Marked entries filed under Module.HYBRID.
     */
    @FieldMarker
    ENABLE_CIRCLE_IMAGE_ELEVATION_OFFSET_FIX("enable_circle_image_elevation_offset_fix", Module.HYBRID),
    @FieldMarker
    OA_DISABLE_CSCONFIG_OA_USER_TOPIC("oa_disable_csconfig_oa_user_topic", Module.HYBRID),
    IM_CUSTOMER_ENTRANCE_ENABLED("customer_entrance_enabled", Module.IM),
    /**
     * Its key string differs from EDU_GROUP_NATIVE above; both are marked.
     */
    @FieldMarker
    IM_EDU_GROUP_NATIVE("native_edu_class_622_android", Module.IM),
    @FieldMarker
    IM_SEND_CUSTOM_EMOTION_WITH_MD5_ENABLE("send_custom_emotion_with_md5_enable", Module.IM),
    @FieldMarker
    CALENDAR_IM_EMAIL_LOGOUT_TIP_ENABLE("im_email_logout_tip_android", Module.DING),
    /**
     * Marked entry filed under I18N, like the next one.
     */
    @FieldMarker
    AUTO_TRANSLATE_SUPPORT_CHINESE_RUSSIAN_INTER_TRANSLATION("zh_ru_inter_translate", Module.I18N),
    @FieldMarker
    AUTO_TRANSLATE_SUPPORT_CHINESE_SPANISH_INTER_TRANSLATION("zh_es_inter_translate", Module.I18N),
    @FieldMarker
    COMBINE_TEMPLATE_MESSAGE_ENABLE_ANDROID("combine_template_message_android", Module.IM),
    @FieldMarker
    IM_EMOTION_MANAGER_V2_ENABLE("emotion_manager_v2_enable", Module.IM),

    @FieldMarker
    IM_EMOTION_RPC_LIMITING_ENABLE("emotion_rpc_limiting_enable", Module.IM),
    /**
     * 收藏表情过期不显示
     */
    @FieldMarker
    IM_EMOTION_FAVORITE_DISAPPEAR_ENABLE("emotion_favorite_disappear_enable", Module.IM),
    /**
     * 使用FileProvider传递文件参数
     */
    @FieldMarker
    IM_PHOTO_KIT_FILE_PROVIDER_ENABLE("photo_kit_file_provider_enable", Module.IM),
    @FieldMarker
    CREATE_GROUP_NEW_PAGE_ENABLE("create_group_new_page_android", Module.IM),
    @FieldMarker
    PROFILE_ONLY_SPECIFIC_ORG_ANDROID("profile_only_specific_org_android", Module.CONTACT),
    /**
     * This entry and the member-count entry below are separate I18N keys, both marked.
     */
    @FieldMarker
    GROUP_MUTUAL_TRANSLATE_ENABLE("group_mutual_translate_enable", Module.I18N),

    @FieldMarker
    GROUP_MUTUAL_TRANSLATE_ENABLE_MEMBER_COUNT_LIMIT("group_mutual_translate_enable_member_count_limit", Module.I18N),
    @FieldMarker
    VIDEO_SHOOTING_LANDSCAPE_ADAPT_ENABLE("chat_video_shooting_landscape_adapte", Module.GENERAL),
    /**
     * Unmarked IM entry.
     */
    SINGLE_CHAT_SETTING_FUNCS_ENABLE("single_chat_setting_funcs_enable_android", Module.IM),
    @FieldMarker
    IM_CHAT_RECOMMEND_V2_ENABLE("chat_recommend_v2_enable", Module.IM),
    @FieldMarker
    IM_FORWARD_MESSAGE_LOADING_ENABLE("forward_message_loading_enable", Module.IM),
    /**
     * 海外支持用户云文档开关
     */
    WIKI_INTERNATION_ACCESS("wiki_internation_access_android", Module.DOC),
    /**
     * Marked IM entry.
     */
    @FieldMarker
    GLOBAL_CREATE_CLASS_GROUP_ENABLE("global_create_class_group_enable", Module.IM),
    /**
     * Filed under Module.CSPACE.
     */
    DING_DRIVE_INTERNATION_ACCESS("dingdrive_internation_access_android", Module.CSPACE),
    /**
     * 全球版培训群
     */
    @FieldMarker
    GLOBAL_CREATE_TRAIN_GROUP_ENABLE("global_create_train_group_enable", Module.IM),
    @FieldMarker
    OA_DEFAULT_HOME_PAGE_URL_GLOBAL("ga_v506_lt_personal_oahomepage", Module.HYBRID),
    @FieldMarker
    CONV_NOTIFICATION_EVENT_TIME("conv_notification_event_time", Module.IM),
    /*
     * 写入消息缓存，检查是否有重复数据开关
     */
    @FieldMarker
    CHECK_DUP_MSG_WHEN_ADD_CACHE("check_dup_msg_when_add_cache", Module.IM),
    /**
     * The classmate-group key and its _ENABLE key are separate unmarked IM entries.
     */
    IM_CHAT_CLASSMATE_GROUP("chat_classmate_group_v2", Module.IM),
    /**
     * 灰度开关
     */
    IM_CHAT_CLASSMATE_GROUP_ENABLE("chat_classmate_group_enable", Module.IM),
    /**
     * Filed under Module.DOC.
     */
    DING_NEW_NOTE_HOST_ENABLE("memo_host_enable_android",Module.DOC),
    EXCLUSIVE_ENTRY_INTERNATIONALIZATION_ENABLE("exclusive_entry_internationalization_enable", Module.CONTACT),
    TRANSLATION_RATE_LINK_V2("translation_rate_link_v2", Module.IM),
    /**
     * FORWARD_BATCH_BATCHES and the _SIZE entry have separate key strings and no defaults.
     */
    FORWARD_BATCH_BATCHES("forward_batch_batches",Module.IM),
    FORWARD_BATCH_BATCHES_SIZE("forward_batch_batches_size",Module.IM),
    APP_FEATURE_CONFIG("app_feature_config",Module.GENERAL),
    CHAT_ADD_APP_V2("chat_add_app_v2", Module.IM),

    /**
     * Unmarked IM entry.
     */
    IM_REPLY_CLOSE_REFRESH_EMOTION("reply_close_refresh_emotion", Module.IM),
    IM_WEEX_ACTIVITY_MEMORY_LEAK("weex_activity_memory_leak",Module.IM),
    DING_JS_API_RETURN_RESULT("js_api_return_result_by_param", Module.DING),
    IM_CONV_SETTING_SEND_DING_ENABLE("conv_setting_send_ding_android_v2", Module.IM),


    /**
     * Unmarked IM entries.
     */
    COMBINE_LIKE_MESSAGE_ENABLE("combine_like_message_enable_android",Module.IM),
    DISCONTINUOUS_MESSAGE_COMBINE_ENABLE("discontinuous_message_combine_enable",Module.IM),
    /**
     * This entry and its _ENABLE counterpart below are marked and use distinct key strings.
     */
    @FieldMarker
    IM_CHAT_TOP_INTERACTION_2G_ANDROID("chat_top_interaction_4g_android",Module.IM),
    @FieldMarker
    IM_CHAT_TOP_INTERACTION_2G_ANDROID_ENABLE("chat_top_interaction_4g_android_enable",Module.IM),
    /**
     * 是否展示卡片头像及用户名，true不展示
     */
    @FieldMarker
    INTERACTIVE_CARD_NO_AVATAR_ENABLE("interactive_card_no_avatar_enable_android",Module.IM),
    /**
     * Filed under Module.SDEVICE.
     */
    CLOSE_VIDEOCAMERA_WHEN_SCAN_ENABLE("enable_scan_when_video_conf_android",Module.SDEVICE),
    NEW_SPACE_MSG_TYPE_WHEN_EXTENSION_CHANGED("new_space_msg_type_when_extension_changed",Module.CSPACE),
    ENABLE_DYNAMIC_LANGUAGE_CONFIG("dynamic_language_config_android",Module.I18N),
    RICH_TEXT_IMAGE_SPAN_FIX_ENABLE("rich_text_image_span_fix",Module.IM),
    BURN_CHAT_SESSION_TIME_FIX_ENABLE("burn_chat_session_time_fix",Module.IM),

    /**
     * Unmarked IM entries, followed by GENERAL ones.
     */
    ENCRYPT_GET_KEY_AUTO_RETRY_ENABLE("encrypt_key_fail_auto_retry",Module.IM),
    PROTECT_CARD_VIEW_WRONG_REUSE("protect_card_view_wrong_reuse", Module.IM),
    SPACE_BUBBLE_GIF_ENABLE("space_bubble_gif_enable", Module.IM),
    PICTURE_SAVE_ADAPT_ORIENTATION("pic_save_adapt_orientation",Module.GENERAL),
    PICTURE_LOCAL_PREVIEW_OPTION("pic_local_preview_opt_enable",Module.GENERAL),
    @FieldMarker
    IM_TOP_INTERACTION_RED_PACKET("top_interaction_red_packet", Module.IM),
    FIX_CHAT_VIDEO_AUDIO_PLAY_CONFLICT("fix_video_audio_play_conflict_android", Module.IM),
    /**
     * Filed under Module.TELE_CONF.
     */
    COMMAND_SCHEME_ANDROID("command_scheme_android", Module.TELE_CONF),
    @FieldMarker
    DOC_TAB_V2("doc_tab_v2_android", Module.CSPACE),

    ADD_APP_SPACE_V2("add_app_space_v2_android", Module.IM),

    DYNAMIC_EMOTION("dynamic_emotion_enable_android", Module.IM),

    EMOTION_REPLY_NOTIFY("emotion_reply_notify_enable_android", Module.IM),

    /**
     * Marked GENERAL entry; ENABLE_CUSTOM_HOME_HEADER_V2 further down uses a separate key string.
     */
    @FieldMarker
    ENABLE_CUSTOM_HOME_HEADER("enable_custom_home_header", Module.GENERAL),
    SP_ANR_OPT_ENABLED("sp_anr_opt_enabled_android", Module.GENERAL),
    /**
     * Unmarked IM entry. After it come the test and cloud-debugging GENERAL entries and the
     * TELE_CONF entry that passes a Boolean default.
     */
    INTERACTIVE_CARD_AGGREGATION("interactive_card_aggregation_enable_android",Module.IM),

    /*test config key -- start ---*/
    CONFIG_TEST_STRING_ANDROID("config_test_string_android", Module.GENERAL),
    /*test config key -- end ---*/

    /**
     * 手机端云端调试
     */
    @FieldMarker
    GAEA_CONFIG_ENABLE("gaea_config_enable_v3", Module.GENERAL),

    /*云端调试，string_1*/
    GAEA_CONFIG_LEMON1_STRING_1_ANDROID("gaea_config_lemon1_string_1_android", Module.GENERAL),

    /*云端调试，string_2*/
    GAEA_CONFIG_LEMON1_STRING_2_ANDROID("gaea_config_lemon1_string_2_android", Module.GENERAL),

    /*云端调试，boolean_1*/
    GAEA_CONFIG_LEMON1_BOOLEAN_1_ANDROID("gaea_config_lemon1_boolean_1_android", Module.GENERAL),

    /*云端调试，boolean_2*/
    GAEA_CONFIG_LEMON1_BOOLEAN_2_ANDROID("gaea_config_lemon1_boolean_2_android", Module.GENERAL),

    /*
     * 会中UI优化
     */
    @FieldMarker
    TELE_CONF_UI_NEW_STYLE("ui_new_style", Module.TELE_CONF, true),

    /* 开放SafeMode清理用户sp文件 */
    @FieldMarker
    ENABLE_SAFE_MODE_CLEAR_SP("enable_safe_mode_clear_sp_android", Module.GENERAL),
    /**
     * Marked IM entry.
     */
    @FieldMarker
    IM_INTERCONNECTION("interconnection_enable_android", Module.IM),
    /**
     * 会话锚点消息
     */
    @FieldMarker
    IM_TOP_ANCHOR_MESSAGE("top_anchor_message", Module.IM),
    /**
     * 表情文件地址变更优化
     */
    @FieldMarker
    IM_EMOTION_FILE_PATH_MODIFY("emotion_file_path_modify", Module.IM),
    /**
     * Unmarked entries, one IM and one TELE_CONF.
     */
    IM_EDU_SYNC_PROTOCOL("edu_sync_protocol_and", Module.IM),
    INTERNAL_CONF("internal_conf_and", Module.TELE_CONF),

    /**
     * 视频kit传递给淘宝播放器的播放内核类型
     */
    VIDEO_KIT_TAOBAO_PLAYER_TYPE("video_kit_taobao_player_type_android", Module.LIVE, "ijk"),

    /**
     * Like VIDEO_KIT_TAOBAO_PLAYER_TYPE above, it passes a String as the third argument. That
     * resolves to the primary constructor, so defString is "ijk" and defBoolean stays null.
     */
    VIDEO_KIT_TAOBAO_PLAYER_TYPE_V2("video_kit_taobao_player_type_v2_android", Module.LIVE, "ijk"),

    /**
     * Same shape as the two entries above: a String default ending up in defString.
     */
    VIDEO_KIT_TAOBAO_PLAYER_TYPE_V3("video_kit_taobao_player_type_v3_android", Module.LIVE, "ijk"),

    VIDEO_KIT_TAOBAO_LIVE_PLAYER_TYPE("video_kit_taobao_live_player_type_android", Module.LIVE, ""),
    VIDEO_KIT_TAOBAO_PLAYER_CONFIG("video_kit_taobao_player_config_android", Module.LIVE, ""),

    /**
     * Back to two-argument IM entries with null defaults.
     */
    ONEBOX_FLOAT_WINDOW_UPDATE("onebox_float_window_update", Module.IM),
    FORWARD_ADD_ENCRYPT_TYPE_ONLY_TEXT("forward_add_encrypt_type_only_text", Module.IM),
    CREATE_GROUP_DING_SERVICE_MENU_IN_CONTACT_CHOOSER("create_group_ding_service_menu_in_contact_chooser_android", Module.IM),
    @FieldMarker
    OA_FRAGMENT_INVISIBLE_NO_DISPATCH_RESUME("oa_fragment_invisible_no_dispatch_resume_android", Module.HYBRID),
    /**
     * Filed under Module.GENERAL.
     */
    DISABLE_REALM_GLOBAL_REQUEST("disable_realm_global_request", Module.GENERAL),
    @FieldMarker
    ENCRYPT_BOX_STATUS_ENABLE("encrypt_box_status_enable", Module.IM),
    TRANSACTION_TOO_LARGE_EXCEPTION_AVOID("transaction_too_large_exception_avoid", Module.IM),
    /**
     * Two GENERAL entries.
     */
    APP_TAB_NOT_EXIST_PROCESS_ENABLE("app_tab_not_exist_process_enable_android", Module.GENERAL),
    FIX_CALENDAR_DAYVIEW_ENABLE("fix_calendar_dayview_enable_android", Module.GENERAL),
    /**
     * Marked IM entries.
     */
    @FieldMarker
    IM_FIX_LIST_MESSAGE_EVENT_POST("fix_list_message_event_post", Module.IM),
    @FieldMarker
    IM_FIX_UPDATE_MESSAGE_LOCAL_EXTRA("fix_message_update_localExtra", Module.IM),
    @FieldMarker
    IM_FIX_BULK_MERGE_CURSOR("fix_bulk_merge_cursor", Module.IM),
    @FieldMarker
    DOC_TAB_V3("doc_tab_v3_android", Module.CSPACE),
    @FieldMarker
    IM_ADD_MEMBER_MESSAGE_OPTIMIZE("add_member_message_optimize_android", Module.IM),
    @FieldMarker
    DING_POPUP_NEW_STYLE("popup_new_style_android_v2", Module.DING),
    /**
     * Filed under TELE_CONF.
     */
    OS_VERSION_FOR_DYNAMIC_GRID_NINE("os_version_for_dynamic_grid_nine_android", Module.TELE_CONF),
    /**
     * Unmarked IM entries, followed by GENERAL.
     */
    IM_RPC_LIST_MSG_V2("rpc_list_msg_v2", Module.IM),
    SYS_FUNC_ACCOUNTS_COMMON("sys_func_accounts_common", Module.IM),
    SYS_FUNC_ACCOUNT_PUSH_CLOSE("sys_func_account_push_close_android", Module.IM),
    FAST_CONFIG_URL_TEMPLATE("fast_config_url_template",Module.GENERAL),
    EMOTION_MENU_DEFAULT_PLUGIN("emotion_menu_default_plugin_android",Module.IM),
    GROUP_SETTING_REPORT_ENABLE("group_setting_report_enable",Module.IM),

    /**
     * Filed under Module.TELE_CONF.
     */
    GROUP_CONF_PERMISSION("group_conf_permission_android", Module.TELE_CONF),

    /**
     * sendPresenter多实例
     */
    @FieldMarker
    IM_WEEX_SEND_PRESENTER_MULTI_INSTANCE("weex_send_presenter_multi_instance",Module.IM),
    /**
     * Marked GENERAL entry.
     */
    @FieldMarker
    ENABLE_CUSTOM_HOME_HEADER_V2("enable_custom_home_header_V2_android", Module.GENERAL),
    @FieldMarker
    IM_CONVERSATION_COMPENSATION("conversation_compensation_v2",Module.IM),
    @FieldMarker
    PHOTO_FIX_SAVE_IMAGE_PATH("photokit_fix_save_image_path_android", Module.GENERAL),
    @FieldMarker
    EXCLUSIVE_USE_LOCK_FILE_PREFERENCE("exclusive_use_lock_fp_android", Module.GENERAL),
    /**
     * Marked entry filed under CONTACT.
     */
    @FieldMarker
    EXCLUSIVE_CONTACT_OTHER_ORG_RULE("exclusive_contact_other_org_rule_android", Module.CONTACT),
    @FieldMarker
    SYNC_FAIL_OVER("sync_fail_over",Module.IM),
    /**
     * 清理照片编辑临时文件
     */
    @FieldMarker
    PHOTO_FIX_EDIT_DELETE_TEMP_FILE("photokit_fix_edit_delete_temp_file_android", Module.GENERAL),
    /**
     * Unmarked IM entry.
     */
    LIST_CONVERSATION_FAST("list_conversation_fast",Module.IM),
    /**
     * 使用 quic 上传
     */
    USE_QUIC_UPLOAD_ANDROID("use_quic_upload_android",Module.IM),
    /**
     * Unmarked, while the two EDU_MSG_ALL_SHOW_READ entries below are marked.
     */
    EDU_GROUP_FLOATING_BUTTON_ENABLE("edu_group_floating_button_android", Module.IM),
    @FieldMarker
    EDU_MSG_ALL_SHOW_READ("edu_msg_all_show_read_android", Module.IM),
    @FieldMarker
    EDU_MSG_ALL_SHOW_READ_V2("edu_msg_all_show_read_v2_android", Module.IM),
    EDU_VIEW_TEACHER_MESSAGE_FOR_622("622_edu_view_teacher_msgs_android",Module.IM),
    @FieldMarker
    GOOD_NEWS_SUPPORT("good_news_support_android", Module.IM),
    /**
     * Filed under GENERAL.
     */
    LOCATION_FIX_NOT_MAIN_LOOPER("location_fix_not_main_looper_android",Module.GENERAL),
    @FieldMarker
    VIDEO_PLAY_PAGE_SLIDE("video_play_page_slide", Module.IM),
    /**
     * Filed under SWORK, followed by two CONTACT entries.
     */
    CALENDAR_SMART_DEVICE_CHECK_IN("calendar_smart_device_check_in",Module.SWORK),
    EXCLUSIVE_DISCOVERY_ENTRY_ACTION_TITLE("exclusive_discovery_entry_action_title_android",Module.CONTACT),
    EXCLUSIVE_DISCOVERY_ENTRY_REDDOT("exclusive_discovery_entry_reddot_android",Module.CONTACT),
    /**
     * Marked IM entries.
     */
    @FieldMarker
    RECALL_NEW_API("recall_new_api",Module.IM),
    @FieldMarker
    IMAGE_DARK_MODE_OPT("image_dark_mode_opt",Module.IM),
    @FieldMarker
    CHAT_LISTVIEW_STACK_FROM_BOTTOM_OPT("chat_listview_stack_from_bottom_opt",Module.IM),
    /**
     * 删除消息，更新LastMsg
     */
    IM_DELETE_MSG_UPDATE_LASTMSG_FIX("delete_update_lastmsg_fix", Module.IM),
    /**
     * 展示水印
     */
    IM_BURN_SHOW_WATER_MARK("boss_safety_android", Module.IM),
    /**
     * Marked CSPACE entry.
     */
    @FieldMarker
    CSPACE_NEW_PREVIEW_0622("new_preview_0622_android", Module.CSPACE),
    @FieldMarker
    MESSAGE_SEND_STATISTIC("message_send_statistic", Module.IM),
    @FieldMarker
    IM_CHAT_TOP_INTERACTION_CLOSE("chat_top_interaction_close", Module.IM),
    /**
     * Unmarked IM entries.
     */
    IM_REPLY_AT_ALL_OK("reply_emotion_ok_when_at_all_android",Module.IM),
    IM_SINGLE_CAHT_REPORT("single_setting_report_enable_android",Module.IM),
    @FieldMarker
    PHOTO_FIX_EDIT_FIX_NPE_FINISH_PAGE("photo_fix_edit_npe_finish_page_android", Module.GENERAL),
    @FieldMarker
    AUDIO_MAGICIAN_USE_COMMON_OPT("audio_magician_use_common_enable", Module.GENERAL),
    @FieldMarker
    OA_HIDE_OA_HEADER_UNDO("oa_enable_hide_oa_header_undo_android", Module.HYBRID),
    @FieldMarker
    DING_NEW_USER_GUID("0713_new_user_guide_android",Module.DING),
    /**
     * 消息置顶灰度
     */
    @FieldMarker
    IM_CHAT_MESSAGE_TOP("chat_message_top_android",Module.IM),
    @FieldMarker
    IM_CHAT_SPACE_FILE_MESSAGE_TOP("chat_space_file_message_top_android",Module.IM),
    /**
     * Marked GENERAL entry.
     */
    @FieldMarker
    DINGUI_ENABLE_LOAD_DQINFOCUSTOM("dingui_enable_load_DQInfoCustom_android",Module.GENERAL),
    @FieldMarker
    DOC_TAB_V4("doc_tab_v4_android", Module.CSPACE),
    @FieldMarker
    CONV_VERSION_EQUAL_WRITE_ENABLE("conv_version_equal_write_enable",Module.IM),
    @FieldMarker
    MSG_CLICK_INTERACTION_CLICK_V3("msg_click_interaction_click_android_v3",Module.IM),
    @FieldMarker
    MSG_CLICK_INTERACTION_READ_V3("msg_click_interaction_read_android_v3",Module.IM),
    @FieldMarker
    SOGOU_SEND_EMOTION("sogou_send_emotion",Module.IM),
    /**
     * Marked GENERAL entry.
     */
    @FieldMarker
    HOLMES_ENABLE("holmes_enable", Module.GENERAL),
    @FieldMarker
    OA_PRESET_WORK_NEW("oa_preset_work_new_android", Module.HYBRID),
    @FieldMarker
    PARA_RECONNECT_CONV_ENABLE("para_reconnect_conv_enable", Module.IM),
    /**
     * Marked I18N entry.
     */
    @FieldMarker
    RATE_TRANSLATE_ENABLE("rate_translate_android",Module.I18N),
    /**
     * Unmarked entries.
     */
    PHOTO_FIX_CAMERA_ACTIVITY_ORIENTATION("photokit_fix_camera_activity_orientation_android", Module.GENERAL),
    GROUP_ROLE_FEATURE_ENABLE("group_role_enable_android", Module.IM),
    IM_CHAT_ADD_APP_SORT_709("chat_add_app_sort_709",Module.IM),
    @FieldMarker
    OA_ENABLE_HIDE_ORG_IN_WORK("oa_enable_hide_org_in_work_android",Module.HYBRID),
    @FieldMarker
    JOIN_GROUP_REQUEST_V2_ENABLE("join_group_request_v2_enable", Module.IM),
    /**
     * Unmarked IM entry.
     */
    FIX_TOOLONG2_RECALL_STATUS_ENABLE("fix_toolong2_recall_status", Module.IM),
    CALENDAR_SHARE_RISK_REMIND("calendar_share_risk_remind_android",Module.DING),
    GROUP_NOTE_ENABLE("group_note_enable_android", Module.IM),
    /**
     * 群笔记输入框
     */
    GROUP_NOTE_INPUT_ENABLE("group_note_input_enable_android", Module.IM),
    /**
     * 群笔记 文本 开关
     */
    GROUP_NOTE_TEXT_ENABLE("group_note_text_enable_android", Module.IM),
    /**
     * Filed under Module.IM.
     */
    JSAPI_APILAY_SWITCH_OPEN_AUTH("general_alipay_switch_open_auth", Module.IM),
    /**
     * 云文档excel在线编辑支持分享
     */
    ONLINE_EDIT_SUPPORT_SHARE("online_edit_support_share", Module.CSPACE),
    /**
     * Marked GENERAL entries.
     */
    @FieldMarker
    LIVE_ENABLE_USE_VIDEO_KIT_WIDGET("live_enable_use_video_kit_wiget_android",Module.GENERAL),
    @FieldMarker
    REALM_CONFIG_SYNC_ENABLE("realm_config_sync_enable_android", Module.GENERAL),
    @FieldMarker
    SHOW_MY_GROUP_NICK("show_my_group_nick_android", Module.IM),
    @FieldMarker
    SHOW_EDU_GROUP_CLASSROOM_VIA_IMAGE("show_edu_group_classroom_via_image",Module.IM),

    /**
     * Three unmarked IM entries with separate key strings.
     */
    EDU_GROUP_NOTE_ENABLE("edu_group_note_android", Module.IM),
    EDU_GROUP_NOTE_INPUT_ENABLE("edu_group_note_input_android", Module.IM),
    EDU_GROUP_NOTE_TEXT_ENABLE("edu_group_note_text_android", Module.IM),
    /**
     * 会话别名
     */
    @FieldMarker
    CONVERSATION_ALIAS("conversation_alias_android", Module.IM, false),
    /**
     * 静默消息更新会话最近一条消息的lastModify
     */
    SILENT_MESSAGE_UPDATE_LAST_MODIFY("silent_message_update_last_modify_android", Module.IM),
    /**
     * Marked IM entry.
     */
    @FieldMarker
    IM_810_STUDENT_ACCOUNT("810_student_account_android",Module.IM),
    @FieldMarker
    TAOPAI_SDK_CAMERA_API2_UPGRADE_ENABLE("taopai_camera_v2_upgrade_enable",Module.GENERAL),
    /**
     * Passing true as the third argument picks the secondary constructor, so this entry ends up
     * with defString null and defBoolean true.
     */
    @FieldMarker
    CLASSROOM_MODULE_ENABLED("classroom_module_enable_android", Module.TELE_CONF, true),
    @FieldMarker
    DORAEMON_FL_DELAYCLOSE_OPT("doraemon_fl_delayclose_opt_android", Module.GENERAL),
    /**
     * Marked LIVE entry.
     */
    @FieldMarker
    LIVE_ENABLE_SOUNDTOUCH_SETTING_BY_PLAYERTYPE("enable_soundtouch_setting_by_player_type_android", Module.LIVE),
    @FieldMarker
    IM_0824_ATTENDANCE_CARD_ENABLE("0824_attendance_card_enable_android", Module.IM),
    /**
     * 群会话是否展示待办
     */
    @FieldMarker
    IM_0824_CONVERATION_GROUP_TODO_ENABLE("0824_conversation_group_todo_android", Module.IM),
    /**
     * 端侧新建/编辑日程 使用新版sdk
     */
    @FieldMarker
    DING_0824_NEW_SCHEDULE_SDK_ENABLE("0824_new_schedule_sdk_android",Module.DING),
    /**
     * Unmarked IM entry.
     */
    EMOTION_REPLY_OPT("emotion_reply_opt_android", Module.IM),

    /**
     * Filed under CSPACE.
     */
    CSPACE_REALM_DISABLE_FILE_UPLOAD("cspace_realm_disable_file_android",Module.CSPACE),
    @FieldMarker
    TAOPAI_SDK_FULL_SCREEN_OPT("taopai_sdk_full_screen_opt",Module.GENERAL),
    @FieldMarker
    DING_NEW_SCHEDULE_SETTING_ENABLE("new_schedule_setting_enable",Module.DING),
    /**
     * Unmarked IM entries ending the list.
     */
    DEVICE_STATUS_NOTIFY_ENABLE("0910_device_status_notify_enable",Module.IM),
    DEVICE_STATUS_SYNC_ENABLE("0910_device_status_sync_enable",Module.IM),
    ANDROID_PAD_LOGIN_STATUS_ENABLE("0903_android_pad_login_status_enable",Module.IM),
    ANDROID_PAD_STATUS_BAR_DISABLE("0903_android_pad_status_bar_disable",Module.IM),
    /**
     * The semicolon closes the entry list; Kotlin needs it before the property, constructor and
     * function that follow.
     */
    ;

    /**
     * Per-constant cache for isConstant(): null means not yet computed, then true or false for the
     * rest of the process. Access is not synchronized, so two threads making the first call
     * together may both run the lookup, each storing the same result.
     */
    private var mIsConstant: Boolean? = null

    /**
     * Chosen when the third argument is a Boolean. It forwards null for defString and the given
     * value for defBoolean. Example: CONVERSATION_ALIAS(..., false) yields defString null and
     * defBoolean false, while TELE_CONF_UI_NEW_STYLE(..., true) yields defBoolean true.
     */
    constructor(value: String, model: Module, defBoolean: Boolean) : this(value, model, null, defBoolean)

    /**
     * 是否带有 [FieldMarker] 标记，结果缓存
     */
    fun isConstant(): Boolean {
        // Reads the mutable property once into a local. The null check and the return then use the
        // same value, and the local can be smart-cast.
        var isConstant = mIsConstant
        if (isConstant == null) {
            // Runs only on the first call for this constant; later calls skip the reflection.
            isConstant = try {
                // Looks up the Java field named after name and asks whether FieldMarker is present
                // on it. isAnnotationPresent sees only annotations retained at runtime.
                ConfigKey::class.java.getDeclaredField(name).isAnnotationPresent(FieldMarker::class.java)
            } catch (e: NoSuchFieldException) {
                // A missing field gives false, which is cached too, so the lookup is never
                // retried. Other exceptions are not caught; they propagate and leave the cache
                // null.
                false
            }
            // Stores the result so that every later call returns it directly.
            mIsConstant = isConstant
        }
        return isConstant
    }
}
