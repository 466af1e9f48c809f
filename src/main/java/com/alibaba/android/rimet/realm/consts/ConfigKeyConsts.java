/*
 * Collects the string keys that name configuration items, grouped loosely by feature, plus two
 * small sets of int mode constants; the class holds only constants and has no behaviour. Every
 * member is a public static final compile-time constant, so callers in other classes embed the
 * literal value when they are compiled, and changing a value here needs those callers rebuilt to
 * see it.
 */
package com.alibaba.android.rimet.realm.consts;

/**
 * 配置项关键字
 */
public class ConfigKeyConsts {
    /**
     * Most values are lowercase snake_case text equal to the constant name in lower case, e.g.
     * DISABLE_BUSINESS_CARD holds disable_business_card; the two values that break this pattern
     * are noted where they occur.
     */
    public static final String DISABLE_BUSINESS_CARD = "disable_business_card";
    public static final String ENTERPRISE_GLOBAL_WATER_MARK = "enterprise_global_water_mark";
    /**
     * This is a separate key from the enterprise one above; the two literals differ, so each names
     * its own item.
     */
    public static final String CUSTOM_GLOBAL_WATER_MARK = "custom_global_water_mark";
    public static final String PERSONAL_EDITION = "personal_edition";

    /**
     *  视频会议相关
     */
    // 视频会议录屏提醒
    public static final String VIDEO_MEETING_RECORDING_REMIND = "video_meeting_recording_remind";
    // 视频会议未接来电提醒
    public static final String VIDEO_MISS_CALL_REMIND = "video_miss_call_remind";
    /**
     * The literal, spelling included, is the key itself; editing its text yields a different key
     * even if the constant name stays the same.
     */
    public static final String VIDEO_METTING_END_PAGE = "video_metting_end_page";

    // 禁止点钉发送手机短信
    public static final String DISABLE_PHONE_SMS_DING = "disable_phone_sms_ding";

    // 高级鉴权
    public static final String ADVANCE_AUTH = "advance_auth";
    // 钱包
    public static final String WALLET = "wallet";
    /**
     * DISABLE_WALLET and WALLET are distinct literals, so they name two separate items and neither
     * is derived from the other.
     */
    public static final String DISABLE_WALLET = "disable_wallet";

    // 密聊
    public static final String SECRET_CHAT = "secret_chat";

    // video_customer_service：视频客服；partner_space：合作空间
    public static final String VIDEO_CUSTOMER_SERVICE = "video_customer_service";
    public static final String PARTNER_SPACE = "partner_space";

    public static final String MOBILE_ACCOUNT_SWITCH = "mobile_account_switch";

    // 默认显示工作台
    public static final String DEFAULT_SHOW_WORK_TAB = "default_show_work_tab";

    // 允许在收藏中下载
    public static final String DOWNLOAD_IN_FAVORITES = "download_in_favorites";
    public static final String FAVORITE_TRANSFER = "favorite_transfer";

    public static final String INNER_IMG_COPY = "inner_img_copy";

    public static final String DATA_PASTE_EXTERNAL_MOBILE = "data_paste_external_mobile";

    // 允许【聊天文件】的【转发】
    public static final String FILE_TRANSFER = "file_transfer";
    public static final String MESSAGE_FORWARD = "message_forward";

    // 允许创建文档
    public static final String CREATE_ONLINE_DOC = "create_online_doc";

    // 首页小程序
    public static final String HOME_MINIAPP = "home_miniapp";
    // 小程序推荐
    public static final String RECOMEND_MINIAPP = "recomend_miniapp";

    public static final String M_CONTENT_COPY = "m_content_copy";

    /**
     * SCREEN_AUDIT_A and SCREEN_A are two independent keys; nothing in this class relates their
     * values.
     */
    public static final String SCREEN_AUDIT_A = "screen_audit_a";
    public static final String SCREEN_A = "screen_a";

    // 允许【用户头像】的【放大】
    public static final String ENLARGE_AVATAR = "enlarge_avatar";

    public static final String MY_SERVICE = "my_service";

    public static final String INVITATION = "invitation";

    // 保存文件到钉盘
    public static final String SAVE_FILE_DING_PAN = "save_file_ding_pan";

    public static final String STUDY_CENTER = "study_center";

    public static final String MEDAL = "medal";

    public static final String E_APP = "e_app";

    // 招聘
    public static final String RECRUITMENT = "recruitment";

    // 目标
    public static final String GOAL = "goal";

    // 行为上报
    public static final String BEHAVIOR_REPORT = "behavior_report";

    // 通讯录操作上报
    public static final String CONTACT_OPERATION_REPORT = "contact_operation_report";

    public static final String MOBILE_CARD = "mobile_card";

    // 圈子
    public static final String QUAN_ZI = "quan_zi";

    // 加密文件传输
    public static final String ENCRYPTION_FILE_TRANSFER = "encryption_file_transfer";

    /**
     * Kept apart from QUAN_ZI above: both keys exist side by side with different literals.
     */
    public static final String REAL_QUAN_ZI = "real_quan_zi";

    public static final String ORG_DICTIONARY = "org_dictionary";

    public static final String SHOW_ORG_HOME_PAGE = "show_org_home_page";

    public static final String SHOW_MOBILE_CONTACT = "show_mobile_contact";

    public static final String DISCOVERY_MARKET = "discovery_market";

    public static final String FILE_SHARE = "file_share";

    public static final String LIVE_STUDY_CENTER = "live_study_center";

    public static final String HEART_TO_HEART = "heart_to_heart";

    public static final String WORK_OA_CENTER = "work_oa_center";

    // 推荐好友
    public static final String RECOMMOND_FRIEND = "recommond_friend";

    public static final String DISCOVERY_PRIVATE_FILE = "discovery_private_file";

    public static final String WORK_CONVERSATION = "work_conversation";

    // im消息撤回时时间限制
    public static final String IM_RECALL_EXPIRE_LIMIT = "im_recall_expire_limit";

    //聊天内容粘贴控制
    public static final String CHAT_PASTE = "chat_paste";

    public static final String KAN_KAN = "kan_kan";

    /**
     * These watermark keys, the two dark_water_mark keys below and the global watermark keys at
     * the top are all separate entries; nothing here groups or links them.
     */
    public static final String SHOW_ENTERPRISE_CHAT_WATER_MARK = "show_enterprise_chat_water_mark";
    public static final String SHOW_NORMAL_CHAT_WATER_MARK = "show_normal_chat_water_mark";
    public static final String SHOW_SINGLE_CHAT_WATER_MARK = "show_single_chat_water_mark";
    public static final String CONTACT_WATER_MARK = "contact_water_mark";
    public static final String FILE_WATER_MARK = "file_water_mark";

    public static final String DARK_WATER_MARK = "dark_water_mark";
    public static final String DARK_WATER_MARK_DYNAMIC = "dark_water_mark_dynamic";
    //外部联系人
    public static final String EXTERNAL_CONTACTS = "external_contacts";
    public static final String ENABLE_VOICE_MSG_CHECK = "enable_voice_msg_check";

    /**
     * Unlike nearly every other value here, this key is camelCase, so it does not equal the
     * lowercased constant name; refer to it through the constant rather than retyping a snake_case
     * form.
     */
    public static final String CUSTOM_SEARCH = "customSearch";

    public static final String TODO_URL_M = "todo_url_m";

    public static final String DONG_TAI = "dong_tai";

    // 服务窗
    public static final String SERVICE_WINDOW = "service_window";

    public static final String DISCOVER_M = "discover_m";

    public static final String EXCLUSIVE_CUSTOM_PROTOCOL_URL = "exclusive_custom_protocol_url";

    //允许文件下载
    public static final String FILE_DOWNLOAD = "file_download";

    // 运动
    public static final String SPORT = "sport";
    // 红包
    public static final String RED_PACKET = "red_packet";

    public static final String TRANSFER = "transfer";

    public static final String CALL_MANAGE = "call_manage";

    public static final String CALENDAR_SYNC_MAIL = "calendar_sync_mail";

    public static final String MAIL_AT_DOWN_M = "mail_at_down_m";
    // 允许【保存图片】到本地相册
    public static final String SAVE_IMAGE_TO_ABLUM = "save_image_to_ablum";

    // 禁用钉邮
    public static final String DING_MAIL_DISABLE = "ding_mail_disable";

    // 多语言开关
    public static final String REALM_DESIGN_ENABLE_MULTI_LANGUAGE = "realm_design_enable_multi_language";

    public static final String SKIP_FILE_OUTBOUND_REMIND = "skip_file_outbound_remind";

    public static final String IMG_CTRL_SCENES = "img_ctrl_scenes";

    public static final String MOBILE_IMAGE_DEGRADE = "mobile_image_degrade";

    public static final String HOME_SQUARE = "home_square";

    public static final String COMMUNITY = "community";

    public static final String DISABLE_SESSIONS = "disable_sessions";

    public static final String TEEN_MODE = "teen_mode";

    public static final String RECOGNIZE_TEXT = "recognize_text";

    /**
     * Also camelCase, the second exception to the snake_case pattern in this class.
     */
    public static final String VOICE_ASSISTANT_URL = "voiceAssistantUrl";

    public static final String SMART_DEVICE = "smart_device";

    public static final String PROMOTION = "promotion";

    public static final String PROFILE_CONTENT_URL = "profile_content_url";

    public static final String DISABLE_STATUS_HINT = "disable_status_hint";

    public static final String GLOBAL_JOURNAL = "global_journal";

    public static final String REALM_MOB_ENABLE_NEW_TABBAR = "realm_mob_enable_new_tabbar";

    public static final String DING_INDEX = "ding_index";

    /**
     * The MODE constants are plain ints 0 to 3 with no enum behind them, so any int can stand
     * where one is expected and nothing in this class checks the range.
     */
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_THREE = 3;

    /**
     * The _B set repeats the values 0 to 2 of MODE_ZERO to MODE_TWO, so an int comparison cannot
     * tell MODE_ONE_B from MODE_ONE; which set is meant depends on the caller, not on the value.
     */
    public static final int MODE_ZERO_B = 0;
    public static final int MODE_ONE_B = 1;
    public static final int MODE_TWO_B = 2;

}
