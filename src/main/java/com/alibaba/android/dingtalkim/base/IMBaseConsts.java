/*
 * String keys, URL templates and integer codes that other parts of the IM module refer to by
 * value; the class keeps no state and has no methods of its own. Every field is public static
 * final, so each String and int here is a compile-time constant that Java copies into the class
 * files of its users, and a changed value reaches a caller only after that caller is recompiled.
 * The nested enum is the only member whose values are objects, and it tags each of its entries
 * with a fixed string.
 */
package com.alibaba.android.dingtalkim.base;

public class IMBaseConsts {
  public static final String IM_MODULE = "im";

  public static final String KEY_UUID = "uuid";

  public static final String ATTACH_WINDOW_ACTION = "attach_window_action";

  public static final String CONVERSATION_KEY_DRAFT = "conversation_key_draft";

  public static final String CONVERSATION_IDS = "conversation_ids";

  public static final String CONVERSATION_FILTER = "conversation_filter";

  public static final String CONFIRM_FETCHER = "confirm_fetcher";

  public static final String SEARCH_MODE_ENABLED = "search_mode_enabled";

  public static final String IS_HOME_SESSION = "is_home_session";

  /**
   * Codes 900 to 908 run consecutively. Every CODE_ constant in the class has a distinct value, so
   * any of them can appear together as case labels in one switch; Java rejects a switch whose
   * labels repeat a value.
   */
  public static final int CODE_900 = 900;

  public static final int CODE_901 = 901;

  public static final int CODE_902 = 902;

  public static final int CODE_903 = 903;

  public static final int CODE_904 = 904;

  public static final int CODE_905 = 905;

  public static final int CODE_906 = 906;

  public static final int CODE_907 = 907;

  public static final int CODE_908 = 908;

  public static final int CODE_1000 = 1000;

  public static final int CODE_1101 = 1101;

  public static final int CODE_1300 = 1300;

  public static final String ACTION_MSG_LIST_SCROLL_TO = "action_msg_list_scroll_to";

  public static final String KEY_IS_TO_BOTTOM = "key_is_to_bottom";

  /**
   * CODE_ values are not declared in numeric order (1203 comes after 1101 and 1300), so check the
   * whole class before choosing a value for a new code.
   */
  public static final int CODE_1203 = 1203;

  public static final int CODE_1212 = 1212;

  public static final int CODE_1213 = 1213;

  public static final int CODE_1500 = 1500;

  public static final int CODE_1600 = 1600;

  public static final int CODE_1602 = 1602;

  public static final int CODE_1700 = 1700;

  public static final int CODE_1800 = 1800;

  public static final int CODE_1801 = 1801;

  public static final int CODE_1900 = 1900;

  public static final int CODE_2000 = 2000;

  public static final int CODE_2001 = 2001;

  public static final int CODE_2002 = 2002;

  public static final int CODE_2003 = 2003;

  public static final int CODE_2400 = 2400;

  public static final int CODE_2500 = 2500;

  public static final int CODE_2501 = 2501;

  public static final int CODE_2502 = 2502;

  /**
   * The thirteen codes 2600 to 2612 are consecutive, as are 2700 to 2703 and 6000 to 6005, while
   * 2800 and 2806 leave a gap between them.
   */
  public static final int CODE_2600 = 2600;

  public static final int CODE_2601 = 2601;

  public static final int CODE_2602 = 2602;

  public static final int CODE_2603 = 2603;

  public static final int CODE_2604 = 2604;

  public static final int CODE_2605 = 2605;

  public static final int CODE_2606 = 2606;

  public static final int CODE_2607 = 2607;

  public static final int CODE_2608 = 2608;

  public static final int CODE_2609 = 2609;

  public static final int CODE_2610 = 2610;

  public static final int CODE_2611 = 2611;

  public static final int CODE_2612 = 2612;

  public static final int CODE_2700 = 2700;

  public static final int CODE_2701 = 2701;

  public static final int CODE_2702 = 2702;

  public static final int CODE_2703 = 2703;

  public static final int CODE_2800 = 2800;

  public static final int CODE_2806 = 2806;

  public static final int CODE_6000 = 6000;

  public static final int CODE_6001 = 6001;

  public static final int CODE_6002 = 6002;

  public static final int CODE_6003 = 6003;

  public static final int CODE_6004 = 6004;

  public static final int CODE_6005 = 6005;

  /**
   * These keys mix short lower-case words with camelCase values such as "miniAppId"; string
   * lookups are case-sensitive, so "miniappid" would be a different key.
   */
  public static final String KEY_DESC = "desc";

  public static final String KEY_PAYLOAD = "payload";

  public static final String KEY_MINI_APP_ID = "miniAppId";

  public static final String KEY_WIDGET_NAME = "widgetName";

  public static final String KEY_ESTIMATE_AREAS = "estimateAreas";

  public static final String SILENCE_MSG = "silence_msg";

  /**
   * CODE_5 and CODE_6 have the same values as FORWARD_MODE_5, FORWARD_MODE_6, ITEM_ID_5 and
   * ITEM_ID_6, so one switch may use constants from only one of these groups; mixing them gives
   * duplicate case labels.
   */
  public static final int CODE_5 = 5;

  public static final int CODE_6 = 6;

  public static final String GROUP_BILL_PAY_LIST = "group_bill_pay_list";

  public static final String PREF_KEY_GROUP_BILL_FIRST_ENTRY = "pref_key_group_bill_first_entry";

  public static final String REDPACKETS = "redpackets";

  public static final String ENTERPRISE_REDPACKETS_LIST = "enterprise_redpackests_list";

  public static final String ENTERPRISE_B2C_REDPACKETS_LIST = "enterprise_b2c_redpackets_list";

  public static final String SMART_SORT = "smart_sort";

  public static final String FULL_SCREEN_VOICE = "full_screen_voice";

  public static final String EFFICIENT_MODE = "efficient_mode";

  public static final String WK_XPN = "wk_xpn";

  public static final String KEY_SWITCH = "switch";

  public static final String FCM_ZH_OPEN = "fcm_zh_open";

  public static final String IM_INPUT_ONE_LINE_MODE = "im_input_one_line_mode";

  public static final String IM_AUTO_AUDIO_TO_TEXT_MODE = "im_auto_audio_to_text_mode";

  public static final String IM_COMBINE_MSG_AVATAR = "im_combine_msg_avatar";

  public static final String IM_ENABLE_NEW_MSG_PAGE = "im_enable_new_msg_page";

  public static final String INTENT_KEY_MENU_SEED = "intent_key_menu_seed";

  public static final String IS_SCROLL_TO_ENTERPRISE_SETTING = "is_scroll_to_enterprise_setting";

  public static final String INTENT_IS_BURN_CHAT = "intent_is_burn_chat";

  public static final String INTENT_CONVERSATION_GROUP_ID = "intent_conversation_group_id";

  public static final String INTENT_ON_CONVERSATION_CREATE = "intent_on_conversation_create";

  public static final String INTENT_CONVERSATION_JUMP_INPUT = "intent_conversation_jump_input";

  public static final String SHARE_PREF_IM_ROBOT_GUIDE = "share_pref_im_robot_guide";

  /**
   * The only boolean constant in the class; like the strings and ints it is a compile-time
   * constant and is inlined at each use.
   */
  public static final boolean DEFAULT_SWITCH_ON = true;

  /**
   * A complete URL that already carries a query string, so any further parameter has to be joined
   * with '&' rather than '?'.
   */
  public static final String ROBOT_MARKET_URL = "https://tms.dingtalk.com/markets/dingtalk/drobot?dd_nav_bgcolor=ff2E313D";

  public static final String INTENT_KEY_GROUP_SELECTION_SHOW_SEARCH_ACTION_BAR = "intent_key_group_selection_show_search_action_bar";

  public static final String ACTION_GROUP_SEARCH_RESULT_SELECTED = "action_group_search_result_selected";

  public static final String INTENT_KEY_GROUP_SELECTION_DO_LOGIC = "intent_key_group_selection_do_logic";

  /**
   * Held as a String, not an int, so a numeric code must be converted before comparing:
   * "300002".equals(String.valueOf(300002)) is true, but the String never equals an Integer.
   */
  public static final String BIZ_CODE_300002 = "300002";

  /**
   * CODE_9 has the same value as ITEM_ID_9 and FORWARD_BIZ_TYPE_9, so the duplicate-label rule
   * noted at CODE_5 applies here too.
   */
  public static final int CODE_9 = 9;

  public static final String ACTION_MESSAGE_FORWARD_RECIPIENT_UPDATED = "action_message_forward_recipient_updated";

  public static final String INTENT_KEY_ENABLE_FORWARD_MULTIPLE = "intent_key_enable_forward_multiple";

  public static final String INTENT_KEY_FORWARD_COUNT = "intent_key_forward_count";

  /**
   * Each of the ten keys from here to PRINT_ENTER_HIDE names a separate flag; ALL_ENTERS_HIDE is
   * just another key, and nothing in this class links it to the others.
   */
  public static final String FORWARD_ENTER_HIDE = "forward_enter_hide";

  public static final String CIRCLE_FORWARD_ENTER_HIDE = "circle_forward_enter_hide";

  public static final String SAVE_SPACE_ENTER_HIDE = "save_space_enter_hide";

  public static final String SAVE_TO_PHONE_ENTER_HIDE = "save_to_phone_enter_hide";

  public static final String SEND_AS_TASK_HIDE = "send_as_task_hide";

  public static final String SEND_AS_EMAIL_HIDE = "send_as_email_hide";

  public static final String SEND_PRINT_HIDE = "send_print_hide";

  public static final String SEND_EXTRACT_HIDE = "send_extract_hide";

  public static final String ALL_ENTERS_HIDE = "all_enters_hide";

  public static final String PRINT_ENTER_HIDE = "print_enter_hide";

  public static final String SHOW_WATER_MARK = "show_water_mark";

  public static final String CUSTOM_TITLE = "custom_title";

  public static final String INTENT_KEY_FIND_IN_CHAT = "intent_key_find_in_chat";

  public static final String INTENT_KEY_HIDE_TITLE_BAR_RIGHT_BUTTON = "intent_key_hide_title_bar_right_button";

  public static final String INTENT_KEY_HIDE_INPUT_PANEL = "intent_key_hide_input_panel";

  public static final String INTENT_KEY_ADD_GROUP_BIZ_OBJECT = "intent_key_add_group_biz_object";

  public static final String HIDE_AVATAR = "hide_avatar";

  /**
   * The value paired with HIDE_AVATAR is the one-character String "1". Because it is a String, a
   * match needs equals, and an Integer 1 or a Boolean true stored under that key would not equal
   * it.
   */
  public static final String HIDE_AVATAR_VALUE = "1";

  public static final String INTENT_KEY_CONTAINS_ROBOT = "intent_key_contains_robot";

  public static final String INTENT_KEY_ROBOT_TEXT = "intent_key_robot_text";

  public static final String INTENT_KEY_SHOW_MENU_CREATE = "intent_key_show_menu_create";

  public static final String INTENT_KEY_SHOW_MENU_GUIDE = "intent_key_show_menu_guide";

  public static final String INTENT_KEY_SHOW_ITEM_CREATE = "intent_key_show_item_create";

  public static final String INTENT_KEY_ITEM_TEXT = "intent_key_item_text";

  public static final String INTENT_KEY_ITEM_ACTION_URL = "intent_key_item_action_url";

  public static final String INTENT_KEY_COMPARATOR = "intent_key_comparator";

  public static final String INTENT_KEY_LIST_TIPS = "intent_key_list_tips";

  public static final String INTENT_KEY_CLICK_LIVE = "intent_key_click_live";

  public static final String DT_IM = "dt_im";

  public static final String OPEN_HAPPY_BIRTHDAY = "open_happy_birthday";

  /**
   * The off and on values are the Strings "0" and "1", not ints or booleans, so they have to be
   * compared with equals against a String read from the same key.
   */
  public static final String HAPPY_BIRTHDAY_OFF = "0";

  public static final String HAPPY_BIRTHDAY_ON = "1";

  public static final String IM_CHAT_INTERACTION = "im_chat_interaction";

  public static final String IM_AT_ID_LIST = "im_at_id_list";

  public static final String IM_SHARE_CALLBACK_ID = "im_share_callback_id";

  public static final String IM_SHARE_CALLBACK_RESULT_CODE = "im_share_callback_result_code";

  public static final String ACTION_IM_SHARE_CALLBACK = "action_im_share_callback";

  public static final String IM_CALLBACK_ID = "im_callback_id";

  public static final String IM_CALLBACK_RESULT_CODE = "im_callback_result_code";

  /**
   * The result codes are 1, 2 and -1. No constant is 0, so an int field that was never set, which
   * Java initialises to 0, matches none of them.
   */
  public static final int CALLBACK_RESULT_CODE_1 = 1;

  public static final int CALLBACK_RESULT_CODE_2 = 2;

  public static final int CALLBACK_RESULT_CODE_MINUS_1 = -1;

  /**
   * Of the six deployment-recording actions declared from here, START, IS, STOP and TRY_UPLOAD
   * each have a matching _RESULT action further down; SHOW and DISMISS have none.
   */
  public static final String ACTION_SHOW_DEPLOYMENT_RECORDING = "action_show_deployment_recording";

  public static final String ACTION_DISMISS_DEPLOYMENT_RECORDING = "action_dismiss_deployment_recording";

  public static final String ACTION_START_DEPLOYMENT_RECORD = "action_start_deployment_record";

  public static final String ACTION_IS_DEPLOYMENT_RECORDING = "action_is_deployment_recording";

  public static final String ACTION_STOP_DEPLOYMENT_RECORD = "action_stop_deployment_record";

  public static final String ACTION_TRY_UPLOAD_DEPLOYMENT_RECORDS = "action_try_upload_deployment_records";

  public static final String ACTION_START_DEPLOYMENT_RECORD_RESULT = "action_start_deployment_record_result";

  public static final String ACTION_IS_DEPLOYMENT_RECORDING_RESULT = "action_is_deployment_recording_result";

  public static final String ACTION_STOP_DEPLOYMENT_RECORD_RESULT = "action_stop_deployment_record_result";

  public static final String ACTION_TRY_UPLOAD_DEPLOYMENT_RECORDS_RESULT = "action_try_upload_deployment_records_result";

  public static final String KEY_ORDER_ID = "orderId";

  public static final String KEY_FORCE = "force";

  /**
   * CODE_MINUS_1, CALLBACK_RESULT_CODE_MINUS_1 and SHARE_BIZ_TYPE_MINUS_1 all equal -1. CODE_2
   * equals CALLBACK_RESULT_CODE_2 and SHARE_BIZ_TYPE_2, and CODE_12 equals ITEM_ID_12, so
   * constants from these groups cannot share one switch.
   */
  public static final int CODE_MINUS_1 = -1;

  public static final int CODE_2 = 2;

  public static final int CODE_12 = 12;

  /**
   * KEY_CID ("cid") is a plain key and differs from PLACEHOLDER_CID ("{cid}") further down, which
   * is a token inside a URL template; KEY_MSG_ID ("msgId") and KEY_MID ("mid") are likewise two
   * separate keys.
   */
  public static final String KEY_CID = "cid";

  public static final String KEY_MSG_ID = "msgId";

  public static final String KEY_TIME = "time";

  public static final String KEY_MID = "mid";

  public static final String KEY_URL = "url";

  public static final String AUTH_BIZ_ENTITY = "auth_bizEntity";

  public static final String IM_SHARE_BIZ_TYPE = "im_share_biz_type";

  /**
   * The share types run from -1 to 3. Because SHARE_BIZ_TYPE_0 is 0, an int left at Java's default
   * of 0 cannot be told apart from an explicit type 0.
   */
  public static final int SHARE_BIZ_TYPE_0 = 0;

  public static final int SHARE_BIZ_TYPE_1 = 1;

  public static final int SHARE_BIZ_TYPE_2 = 2;

  public static final int SHARE_BIZ_TYPE_3 = 3;

  public static final int SHARE_BIZ_TYPE_MINUS_1 = -1;

  /**
   * The only value in the class written entirely in upper case; matching is case-sensitive, so
   * "custom_emotion" would not equal it.
   */
  public static final String CUSTOM_EMOTION = "CUSTOM_EMOTION";

  public static final String ACTION_EFFICIENT_MODE_CHANGE = "action_efficient_mode_change";

  public static final String INTENT_KEY_EFFICIENT_KEY_OPEN = "intent_key_efficient_key_open";

  public static final String ACTION_EFFICIENT_EXIT = "action_efficient_exit";

  public static final String ACTION_CLOSE_PUSH_TASK_BANNER = "action_close_push_task_banner";

  public static final String KEY_IS_MRG_GROUP = "isMrgGroup";

  /**
   * The value paired with KEY_IS_MRG_GROUP is the String "1", the same text as HIDE_AVATAR_VALUE
   * and HAPPY_BIRTHDAY_ON. The three are separate constants, so changing one leaves the others as
   * they are.
   */
  public static final String IS_MRG_GROUP_TRUE = "1";

  public static final String INTENT_KEY_INVERSE_CHOOSE_CONVERSATION = "intent_key_inverse_choose_conversation";

  public static final String INTENT_KEY_CHOOSE_CONV_EXCEED_LIMIT_CALLBACK = "intent_key_choose_conv_exceed_limit_callback";

  /**
   * The edit modes 0 to 2 are consecutive, so a value v is one of them exactly when 0 <= v && v <=
   * 2; 0 is also what an unset int holds.
   */
  public static final int FORWARD_EDIT_MODE_0 = 0;

  public static final int FORWARD_EDIT_MODE_1 = 1;

  public static final int FORWARD_EDIT_MODE_2 = 2;

  public static final String INTENT_KEY_IM_FORWARD_EDIT_MODE = "intent_key_im_forward_edit_mode";

  /**
   * The forward modes 0 to 6 are consecutive and overlap in value with FORWARD_EDIT_MODE_0 to _2,
   * so a field must not be compared against constants from both groups.
   */
  public static final int FORWARD_MODE_0 = 0;

  public static final int FORWARD_MODE_1 = 1;

  public static final int FORWARD_MODE_2 = 2;

  public static final int FORWARD_MODE_3 = 3;

  public static final int FORWARD_MODE_4 = 4;

  public static final int FORWARD_MODE_5 = 5;

  public static final int FORWARD_MODE_6 = 6;

  public static final String INTENT_KEY_IM_FORWARD_MODE = "intent_key_im_forward_mode";

  public static final String INTENT_KEY_FORWARD_FILTER_MUTE_CONV = "intent_key_forward_filter_mute_conv";

  public static final String INTENT_KEY_FORWARD_PICK_CONV_DATA_TYPE_CIDS = "intent_key_forward_pick_conv_data_type_cids";

  public static final String INTENT_KEY_FORWARD_PICK_DATA_UPDATE_RECORD = "intent_key_forward_pick_data_update_record";

  public static final String INTENT_KEY_FORWARD_PICK_DATA_CIDS = "intent_key_forward_pick_data_cids";

  public static final String INTENT_ACTION_FORWARD_PICK_DATA = "intent_action_forward_pick_data";

  public static final String INTENT_KEY_FORWARD_PICK_DATA = "intent_key_forward_pick_data";

  public static final String INTENT_KEY_PICK_ORG_CONTACT = "intent_key_pick_org_contact";

  public static final String INTENT_KEY_FOR_MINIAPP_MSG = "intent_key_for_miniapp_msg";

  public static final String INTENT_KEY_FORWARD_MINIAPP = "intent_key_forward_miniapp";

  public static final String INTENT_KEY_PICK_CONV_CHOOSE_MODE = "intent_key_pick_conv_choose_mode";

  public static final String INTENT_KEY_IM_FORWARD_HIDE_EDITTEXT = "intent_key_im_forward_hide_edittext";

  public static final String INTENT_KEY_IM_FORWARD_HIDE_NEW_CHAT = "intent_key_im_forward_hide_new_chat";

  public static final String INTENT_KEY_IM_FORWARD_HIDE_SUCCESS_TOAST = "intent_key_im_forward_hide_success_toast";

  public static final String RICH_TEXT_PIC = "rich_text_pic";

  public static final String RICH_TEXT_VIDEO = "rich_text_video";

  public static final String FORWARD_BIZ_TYPE = "forward_biz_type";

  public static final String FORWARD_BIZ_DATA = "forward_biz_data";

  /**
   * The business types are not consecutive (0, 1, 2, 8, 9, 13, 14), so a range test such as v <=
   * 14 would also accept undefined values like 3 or 10; test against each constant instead.
   */
  public static final int FORWARD_BIZ_TYPE_0 = 0;

  public static final int FORWARD_BIZ_TYPE_1 = 1;

  public static final int FORWARD_BIZ_TYPE_2 = 2;

  public static final int FORWARD_BIZ_TYPE_8 = 8;

  public static final int FORWARD_BIZ_TYPE_9 = 9;

  public static final int FORWARD_BIZ_TYPE_13 = 13;

  public static final int FORWARD_BIZ_TYPE_14 = 14;

  public static final String USER_SETTINGS = "user_settings";

  public static final String STREAMLINE_MODE_QUICK_MENU_ENABLED = "streamline_mode_quick_menu_enabled";

  public static final String STREAMLINE_MODE_ENABLED = "streamline_mode_enabled";

  /**
   * A key separate from STREAMLINE_MODE_ENABLED: a value stored under one is not read back under
   * the other.
   */
  public static final String STREAMLINE_MODE_ENABLED_V2 = "streamline_mode_enabled_v2";

  public static final String IM_EFFECTIVE_MODE_REFRESH_MINUTES = "im_effective_mode_refresh_minutes";

  public static final String IM_NOT_DISTURB_ONLY_AT_MSGS = "im_not_disturb_only_at_msgs";

  /**
   * These two action values carry a dotted package-style prefix, unlike the bare snake_case
   * actions elsewhere, so senders and receivers must use the whole string exactly.
   */
  public static final String ACTION_DD_AUTH_RESULT = "com.alibaba.android.dingtalk.im.action_dd_auth_result";

  public static final String ACTION_DD_AUTH_DATA = "com.alibaba.android.dingtalk.im.action_dd_auth_data";

  public static final String QUICK_PRAISE_DEFAULT_URL = "quick_praise_default_url";

  public static final String SVC_GRP_HAS_ANSWER = "svc_grp_has_answer";

  public static final String SVC_GRP_PROBLEM_FEEDBACK = "svc_grp_problem_feedback";

  public static final String SVC_GRP_PROBLEM_FEEDBACK_DISABLE = "svc_grp_problem_feedback_disable";

  /**
   * The last four service-group keys use camelCase values, while the three above use snake_case;
   * each must be matched exactly as written.
   */
  public static final String SVC_GRP_SHOW_TICKET_BTN = "svcGrpShowTicketBtn";

  public static final String SVC_GRP_TICKET_URL = "svcGrpTicketUrl";

  public static final String SVC_GRP_RECOMMEND_ANSWER_URL = "svcGrpRecommendAnswerUrl";

  public static final String SVC_GRP_RECOMMEND_ANSWER_BTN = "svcGrpRecommendAnswerBtn";

  /**
   * CODE_19 to CODE_24 skip 22 and 23, and CODE_19 to CODE_21 have the same values as ITEM_ID_19
   * to ITEM_ID_21.
   */
  public static final int CODE_19 = 19;

  public static final int CODE_20 = 20;

  public static final int CODE_21 = 21;

  public static final int CODE_24 = 24;

  public static final String DING_DRAW_TEXT_MSG_CARD = "ding_draw_text_msg_card";

  public static final String SENDER_IDENTITY = "senderIdentity";

  public static final String DING_BIZ_TYPE = "dingBizType";

  public static final String NEW_PAGE = "newPage";

  public static final String KEY_SCENE = "scene";

  public static final String DINGTALK_ONE = "dingtalk_one";

  public static final String IM_INTENT_KEY_IS_NEW_TASK = "im_intent_key_is_new_task";

  public static final String IM_ACTION_MOVE_TASK_TO_BACK = "im_action_move_task_to_back";

  /**
   * Both the scenes (0 to 2) and the statuses (0 to 3) include 0, so an int never assigned reads
   * as SCENE_0 or STATUS_0.
   */
  public static final int SCENE_0 = 0;

  public static final int SCENE_1 = 1;

  public static final int SCENE_2 = 2;

  public static final int STATUS_0 = 0;

  public static final int STATUS_1 = 1;

  public static final int STATUS_2 = 2;

  public static final int STATUS_3 = 3;

  /**
   * A template whose query parameter is itself percent-encoded, with %3D for '=' and %26 for '&'.
   * It holds the tokens spelled by PLACEHOLDER_CID and PLACEHOLDER_REQ_MONEY_ID; replacing {cid}
   * with c1 turns cid%3D{cid} into cid%3Dc1, so the substituted text sits inside that encoded
   * parameter.
   */
  public static final String GROUP_PAY_REQ_MONEY_URL = "dingtalk://dingtalkclient/action/open_mini_app?miniAppId=YOUR_GROUP_PAY_MINI_APP_ID&query=cid%3D{cid}%26reqMoneyId%3D{reqMoneyId}&ddMode=push&source=trial&version=35431";

  /**
   * Laid out like the request template above but with the tokens {groupPayId} and {creatorUid};
   * its page parameter is encoded too, with %2F for '/'.
   */
  public static final String GROUP_PAY_DETAIL_URL = "dingtalk://dingtalkclient/action/open_mini_app?miniAppId=YOUR_GROUP_PAY_MINI_APP_ID&query=groupPayId%3D{groupPayId}%26creatorUid%3D{creatorUid}&page=pages%2Fdetail%2Fhome&ddMode=push&source=trial&version=35431";

  /**
   * Has no placeholder. It ends with "cid=", so a cid value is appended as its last characters.
   */
  public static final String GRAY_PAY_INTRODUCE_URL = "https://tms.dingtalk.com/markets/dingtalk/graypayintroduce?wh_ttid=phone&cid=";

  /**
   * Each token, braces included, appears exactly once in one of the two group-pay templates;
   * replacing only the bare name would leave the braces in the URL.
   */
  public static final String PLACEHOLDER_CID = "{cid}";

  public static final String PLACEHOLDER_REQ_MONEY_ID = "{reqMoneyId}";

  public static final String PLACEHOLDER_GROUP_PAY_ID = "{groupPayId}";

  public static final String PLACEHOLDER_CREATOR_UID = "{creatorUid}";

  public static final String PREF_KEY_LAST_WEEX_NEED_FALLBACK_VERSION = "pref_key_last_weex_need_fallback_version";

  public static final String KEY_ITEM_ID = "itemId";

  /**
   * The item ids run from 1 to 26, but 14 and 24 are not defined, so a loop or range check over
   * 1..26 meets two values with no constant.
   */
  public static final int ITEM_ID_1 = 1;

  public static final int ITEM_ID_2 = 2;

  public static final int ITEM_ID_3 = 3;

  public static final int ITEM_ID_4 = 4;

  public static final int ITEM_ID_5 = 5;

  public static final int ITEM_ID_6 = 6;

  public static final int ITEM_ID_7 = 7;

  public static final int ITEM_ID_8 = 8;

  public static final int ITEM_ID_9 = 9;

  public static final int ITEM_ID_10 = 10;

  public static final int ITEM_ID_11 = 11;

  public static final int ITEM_ID_12 = 12;

  public static final int ITEM_ID_13 = 13;

  public static final int ITEM_ID_15 = 15;

  public static final int ITEM_ID_16 = 16;

  public static final int ITEM_ID_17 = 17;

  public static final int ITEM_ID_18 = 18;

  public static final int ITEM_ID_19 = 19;

  public static final int ITEM_ID_20 = 20;

  public static final int ITEM_ID_21 = 21;

  public static final int ITEM_ID_22 = 22;

  public static final int ITEM_ID_23 = 23;

  public static final int ITEM_ID_25 = 25;

  public static final int ITEM_ID_26 = 26;

  public static final String INTENT_KEY_INPUT_CONTENT = "intent_key_input_content";

  public static final String CARD_VERSION = "cardVersion";

  public static final int CARD_VERSION_1 = 1;

  public static final String BIZ_CUSTOM_TITLE = "biz_custom_title";

  public static final String BIZ_CUSTOM_ACTION_URL = "biz_custom_action_url";

  public static final int BIZ_CUSTOM_TYPE_0 = 0;

  public static final String IM_ACTION_QUICK_REPLY_MARKDOWN = "im_action_quick_reply_markdown";

  public static final String INTENT_KEY_SHARE_SINGLE_IMAGE_USE_URI = "intent_key_share_single_image_use_uri";

  public static final int SHARE_SINGLE_IMAGE_TYPE_1 = 1;

  public static final String CHAT_PIC = "chat_pic";

  public static final String CHAT_LINK = "chat_link";

  public static final String CHAT_FILE = "chat_file";

  public static final String CHAT_FILE_V2 = "chat_file_v2";

  public static final String CHAT_ONLY_PIC = "chat_only_pic";

  public static final String CHAT_SEARCH = "chat_search";

  public static final String CUSTOMIZE_GROUP_VIEW = "customize_group_view";

  public static final String INTENT_KEY_SELECTED_CANCEL = "intent_key_selected_cancel";

  public static final String IM_ACTION_VIDEO_MESSAGE_CLICK = "im_action_video_message_click";

  public static final String LOADING_STATE = "loading_state";

  /**
   * The loading states start at 1, so an int left at its default 0 matches neither state.
   */
  public static final int LOADING_STATE_1 = 1;

  public static final int LOADING_STATE_2 = 2;

  public static final String OWNER_FLAG = "owner_flag";

  /**
   * The three values carry a "k_" prefix that the constant names lack, so the stored key is
   * "k_show_contact", not "show_contact".
   */
  public static final String KEY_SHOW_CONTACT = "k_show_contact";

  public static final String KEY_SHOW_MY_GROUPS = "k_show_my_groups";

  public static final String KEY_SHOW_SEARCH = "k_show_search";

  public static final String INTENT_ACTION_DYNAMIC_DEFAULT_EMOTION_READY = "intent_action_dynamic_default_emotion_ready";

  public static final String SP_MEDIA_AUTH_URL = "sp_mediaAuthUrl";

  public static final String SP_PIC_STATUS = "sp_picStatus";

  public static final String ALL_MEMBERS_CAN_CREATE_MCS_CONF = "allMembersCanCreateMcsConf";

  public static final String INTENT_ACTION_IM_SAVE_EDIT_GROUP_ICON = "intent_action_im_save_edit_group_icon";

  public static final String INTENT_KEY_CUSTOM_GROUP_ICON = "intent_key_custom_group_icon";

  public static final String INTENT_ACTION_IM_REFRESH_GROUP_ICON = "intent_action_im_refresh_group_icon";

  public static final String INTENT_KEY_CUSTOMIZE_GROUP = "intent_key_customize_group";

  public static final String INTENT_KEY_BIZ_TAG = "intent_key_biz_tag";

  public static final String INTENT_KEY_GROUP_NICK = "intent_key_group_nick";

  public static final String INTENT_KEY_CHAT_PAGE_READ_ONLY = "intent_key_chat_page_read_only";

  public static final String ERROR_CODE_NO_COOP_ADD_MEMBER = "error_code_no_coop_add_member";

  public static final String INTENT_ACTION_EFFICIENT_MODE_FORCE_CHANGED = "intent_action_efficient_mode_force_changed";

  public static final String INTENT_ACTION_EFFICIENT_MODE_FORCE_OPEN = "intent_action_efficient_mode_force_open";

  public static final String MEDIA_ID = "media_id";

  public static final String INTENT_KEY_NO_SELECT = "intent_key_no_select";

  public static final String NO_SELECT = "no_select";

  public static final String CREATE_GROUP_H5 = "create_group_h5";

  public static final String INTENT_KEY_OPEN_WITH_PANEL = "intent_key_open_with_panel";

  public static final String INTENT_KEY_OPEN_COMBINE_PAGE_EXTENSION = "intent_key_open_combine_page_extension";

  public static final String INTENT_KEY_PREVIOUS_CONVERSATION_ID = "intent_key_previous_conversation_id";

  /**
   * INTENT_KEY_TYPE ("intent_key_type") and KEY_TYPE ("type") are different keys and are not
   * interchangeable.
   */
  public static final String INTENT_KEY_TYPE = "intent_key_type";

  public static final String KEY_TYPE = "type";

  public static final String INTENT_KEY_IM_GROUP_CONVERSATION_SHOW_MEMBER = "intent_key_im_group_conversation_show_member";

  public static final String INTENT_KEY_IM_GROUP_CONVERSATION_SHOW_SEARCH = "intent_key_im_group_conversation_show_search";

  public static final String INTENT_KEY_IMMERSE_SHOW_DELAY_TIME = "intent_key_immerse_show_delay_time";

  /**
   * Written in PascalCase, unlike the snake_case strings around it; the exact spelling is what has
   * to match.
   */
  public static final String IMMERSE_CONTAINER = "ImmerseContainer";

  public static final String INTENT_KEY_IM_GROUP_TYPE_MODELS = "intent_key_im_group_type_models";

  public static final String INTENT_KEY_IM_SELECTED_TYPE = "intent_key_im_selected_type";

  public static final String INTENT_KEY_IM_SELECTED_PURPOSE = "intent_key_im_selected_purpose";

  public static final String INTENT_KEY_IM_ORG_LIST = "intent_key_im_org_list";

  public static final String INTENT_KEY_IM_SELECTED_ORG = "intent_key_im_selected_org";

  public static final String INTENT_KEY_GROUP_NAME = "intent_key_group_name";

  public static final String IM_MAIL_DECOUPLE_OPT_ANDROID = "im_mail_decouple_opt_android";

  public static final String INTENT_ACTION_SEND_MESSAGE = "intent_action_send_message";

  public static final String SHOW_MENU_FIRST = "showMenuFirst";

  /**
   * Uses a dotted value rather than the snake_case form of most actions here.
   */
  public static final String ACTION_DING_KIT_MENU_REMIND_UPDATE = "intent.action.dingKitMenuRemind.update";

  public static final String INTENT_KEY_DISABLE_RECENT_FORWARD = "intent_key_disable_recent_forward";

  public static final String INTENT_KEY_DISABLE_SELECT_ALL = "intent_key_disable_select_all";

  public static final String INTENT_KEY_CONV_FILTER_TYPE = "intent_key_conv_filter_type";

  public static final String INTENT_KEY_CONV_BIZ_FILTER_KEY = "intent_key_conv_biz_filter_key";

  public static final String INTENT_KEY_CONV_EFFECT_ORG_FILTER = "intent_key_conv_effect_org_filter";

  public static final String TODO_USE_MINIAPP = "todo_use_miniapp";

  public static final String TODO_MINIAPP_DEFAULT_URL = "dingtalk://dingtalkclient/action/open_mini_app?bundle_page_render=weex&ddEnableWX=1&ddCombined=1&miniAppId=YOUR_TODO_MINI_APP_ID&keepAlive=false&ddMode=push&&page=pages%2findex%2findex%3fcorpId%3d";

  public static final String TODO_MINIAPP_URL = "todo_miniapp_url";

  public static final String INTENT_ACTION_CHOOSE_OUR_CONVERSATION = "intent_action_choose_our_conversation";

  public static final String INTENT_KEY_SELECT_CONVERSATION_DATA_TYPE = "intent_key_select_conversation_data_type";

  public static final String INTENT_ACTION_OPEN_DINGKIT_EDIT_PANEL = "intent_action_open_dingkit_edit_panel";

  public static final String INTENT_KEY_DISABLE_SAVE_VIDEO = "intent_key_disable_save_video";

  public static final String INTENT_KEY_AUTO_DELETE_IMAGE = "intent_key_auto_delete_image";

  public static final String INTENT_KEY_SHOW_VIP_STATUS_WHEN_PICK_GROUP_MEMBER = "intent_key_show_vip_status_when_pick_group_member";

  public static final String INTENT_ACTION_START_NOTIFICATION_INSPECT = "intent_action_start_notification_inspect";

  public static final String IM_CREATE_GROUP_MODE = "im_create_group_mode";

  public static final String IM_SHARE_GROUP_PAGE_TITLE = "im_share_group_page_title";

  public static final String IM_RECOMMEND_TOPIC_TEMPLATE = "im_recommend_topic_template";

  public static final String GROUP_CATEGORY_CHANNEL = "group_category_channel";

  public static final String GROUP_CATEGORY_CHANNEL_TEMPLATE_EVENT = "group_category_channel_template_event";

  public static final String GROUP_CATEGORY_CHANNEL_CLOSE_EVENT = "group_category_channel_close_event";

  public static final String AI_EMOTION_REPLY_CHANNEL = "ai_emotion_reply_channel";

  public static final String AI_EMOTION_REPLY_CHANNEL_CLOSE_EVENT = "ai_emotion_reply_channel_close_event";

  /**
   * The two education-group URLs are the same apart from lwfrom and showCreateNormalGroupEntry
   * (true here, false in the next). Both end in the fragment "#/", so parameters appended at the
   * end would land in the fragment, not in the query.
   */
  public static final String CREATE_EDU_GROUP_URL_WITH_NORMAL_ENTRY = "https://n.dingtalk.com/dingding/edu-im-group-setting/select-create-group-type/index.html?dd_nav_bgcolor=FFF9FAFA&dd_progress=false&showmenu=false&dd_func_wk=true&dd_progress=false&dd_darkmode=true&dd_mini_app_id=YOUR_EDU_GROUP_MINI_APP_ID&dd_progress=false&dd_darkmode=true&lwfrom=mobile-create-chat-yan&showCreateNormalGroupEntry=true#/";

  public static final String CREATE_EDU_GROUP_URL_WITHOUT_NORMAL_ENTRY = "https://n.dingtalk.com/dingding/edu-im-group-setting/select-create-group-type/index.html?dd_nav_bgcolor=FFF9FAFA&dd_progress=false&showmenu=false&dd_func_wk=true&dd_progress=false&dd_darkmode=true&dd_mini_app_id=YOUR_EDU_GROUP_MINI_APP_ID&dd_progress=false&dd_darkmode=true&lwfrom=mobile-create-chat-kuan&showCreateNormalGroupEntry=false#/";

  /**
   * Each entry carries a fixed string in from. Code that needs that string must read from, because
   * name() returns the Java identifier: SESSION_PAGE_PULL_DOWN.name() is "SESSION_PAGE_PULL_DOWN",
   * while its from is "homepage_pull_down".
   */
  public enum IntelligentSecretaryFrom {
    WORK_STATUS_DETAIL_BOTTOM("state_detail_bottom"),
    SESSION_PAGE_PULL_DOWN("homepage_pull_down"),
    SESSION_PAGE_SEARCH_AREA("search_box_area");

    /**
     * Set once in the constructor and final, so the string of each entry cannot change at run
     * time.
     */
    public final String from;

    IntelligentSecretaryFrom(String from) {
      this.from = from;
    }
  }
}
