/*
 * Gathers the shared string keys, action strings, numeric codes and page addresses that other
 * classes look up by field name, along with a few small tables and nine nested enums. Nearly all
 * fields are compile-time constants. The static block fills the rest: a list of two host names,
 * several trace tag strings, a ten-entry extension-to-MIME table, three boxed Integers and an
 * array of weekday string resources. PLAY_STORE_URL is computed during class initialization from
 * the running application's package name via ServiceLocator3, so the class must not first
 * initialize before that lookup can succeed. Four enums turn stored ints back into constants
 * through fromValue, and NAME_SCHEME_SIMPLIFY.transform folds the deprecated NAME_SCHEME into
 * seven values.
 */
package com.alibaba.android.dingtalkbase.utils;

import com.alibaba.android.dingtalkbase.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import android.annotation.Nullable;
import unnamed.ServiceLocator3;

/**
 * Each static final primitive or String field here that is set from a literal is a constant
 * variable, so Java copies its value into every class that reads it. A changed value therefore
 * reaches a caller only once that caller is recompiled, and reading such a field never runs this
 * class's static initialization. Reading PLAY_STORE_URL, a boxed Long or Integer field,
 * MIME_TYPE_MAP, WEEKDAY_NAME_RES_IDS or any non-final static does run it. The nested enums are
 * separate classes and initialize on their own.
 */
public class DingtalkBaseConsts {
	/**
	 * Holds the same text as CORPID further down, so both names address one entry in any store
	 * keyed by strings; changing only one of the two literals would split that entry in two.
	 */
	public static final String CORPID_PARAM = "corpid";

	/**
	 * Same text as VIBRATE below, so either name finds the same string-keyed entry while their
	 * literals stay equal.
	 */
	public static final String VIBRATE_SETTING = "vibrate";

	public static final String DD = "DD";

	/**
	 * Same text as SOUND below; the two names are one key.
	 */
	public static final String SOUND_SETTING = "sound";

	/**
	 * These lifecycle keys are plain distinct strings and lookups match on exact text, so code
	 * should read and write them through these fields rather than retyping the literals.
	 */
	public static final String CHAT_ACTIVITY_ON_CREATE = "chat_activity_onCreate";

	public static final String MSG_UNREAD_ACTIVITY_ON_CREATE = "msg_unread_activity_onCreate";

	public static final String CHAT_ACTIVITY_ON_RESUME = "chat_activity_onResume";

	public static final String SESSION_FRAGMENT_ON_ACTIVITY_CREATED = "session_fragement_onActivityCreated";

	public static final String CONTACT_FRAGMENT_ON_CREATE_VIEW = "contact_fragment_onCreateView";

	public static final String CONTACT_FRAGMENT_ON_ACTIVITY_CREATED = "contact_fragment_onActivityCreated";

	/**
	 * The first two values are camelCase and the rest snake_case, so the key text cannot be
	 * inferred from the field name; go through the field.
	 */
	public static final String IS_FIRST_TIME_SESSION = "isFirstTimeSession";
	public static final String IS_FIRST_TIME_CONTACT_LOAD = "isFirstTimeContactLoad";
	public static final String FIRST_VOICE_TRANSLATE_TIME = "first_voice_translate_time";
	public static final String LAST_VOICE_TRANSLATE_TIME = "last_voice_translate_time";
	public static final String FIRST_GUIDE = "first_guide";
	public static final String UNREAD_MESSAGE = "unread_message";
	public static final String CONTACT_NAME = "contact_name";

	/**
	 * Both values repeat their own field names in capitals, and comparison against them is
	 * case-sensitive.
	 */
	public static final String CALL_STATE_IDLE = "CALL_STATE_IDLE";
	public static final String CALL_STATE_RINGING = "CALL_STATE_RINGING";
	public static final String BUILD_ENTERPRISE_GROUP = "build_enterprise_gropu";

	/**
	 * Android matches intent actions by exact string, so a sender and a receiver must share the
	 * identical value. Most action values in this class start with com.workapp., but not all of
	 * them do.
	 */
	public static final String MSG_AT_ACTION = "com.workapp.msg.at";
	public static final String MSG_SEND_ACTION = "com.workapp.msg.send";
	public static final String MSG_UPDATE_ACTION = "com.workapp.msg.update";

	public static final String TELECONF = "teleconf";
	/**
	 * LIVE_STATUS_ACTION and TELECONF_STATUS_ACTION use a different dotted prefix from the
	 * com.workapp. actions around them; nothing derives one from the other, so each must be copied
	 * exactly as written.
	 */
	public static final String LIVE_STATUS_ACTION = "com.alibaba.android.rimet.live.status";
	public static final String LIVE_STATUS = "live_status";
	public static final String TELECONF_PHONECALL_RINGING_ACTION = "com.workapp.teleonf.phonecall.ringing";
	public static final String TELECONF_STATUS_ACTION = "com.alibaba.android.rimet.teleconf.status";
	public static final String TELECONF_START_TIME_ACTION = "com.workapp.teleconf.start.time";
	public static final String TELECONF_RESERVATION_ACTION = "com.workapp.teleconf.control.reservation";

	public static final String FRAGMENT_KEY = "fragment_key";

	/**
	 * The three COUNT_LIMIT keys share a stem but are separate strings; a lookup under COUNT_LIMIT
	 * never returns what was stored under COUNT_LIMIT_TIPS or COUNT_LIMIT_STR.
	 */
	public static final String COUNT_LIMIT = "count_limit";
	public static final String COUNT_LIMIT_TIPS = "count_limit_tips";
	public static final String COUNT_LIMIT_STR = "count_limit_str";
	/**
	 * Each CODE_n field holds exactly the number n, so the name adds nothing beyond the value.
	 * This run covers 101, 300, 301, 400 and 500 to 506 without 505; CODE_6, CODE_7, CODE_42,
	 * CODE_201, CODE_600, CODE_700 and CODE_800 are declared further down. As int constants they
	 * are inlined into callers and can serve as switch case labels.
	 */
	public static final int CODE_101 = 101;
	public static final int CODE_300 = 300;
	public static final int CODE_301 = 301;
	public static final int CODE_400 = 400;
	public static final int CODE_500 = 500;
	public static final int CODE_501 = 501;
	public static final int CODE_502 = 502;
	public static final int CODE_503 = 503;
	public static final int CODE_504 = 504;
	public static final int CODE_506 = 506;

	/**
	 * ALBUM_SINGLE and ALBUM_SINGLE_GIF differ only by a suffix, but as keys they are unrelated
	 * strings: a value stored under one is not visible through the other.
	 */
	public static final String CHOOSE_USER_IDENTITIES = "choose_user_identities";
	public static final String ALBUM_SINGLE = "album_single";
	public static final String ALBUM_SINGLE_GIF = "album_single_gif";

	public static final String DING_CHOOSE_SEND_TIME = "ding_choose_send_time";
	public static final String DING_CHOOSE_REMIND_TYPE = "ding_choose_remind_type";
	public static final String DING_CHOOSE_SEND_TYPE = "ding_choose_send_type";
	/**
	 * The silence mode values are Strings, not ints, and must be compared with equals;
	 * SILENCE_MODE_1 equals the text "1" but never the int 1. SILENCE_MODE_0, declared far below,
	 * completes the set 0, 1 and 2.
	 */
	public static final String SILENCE_MODE_2 = "2";
	public static final String SILENCE_MODE_1 = "1";
	/**
	 * VOICE_USE_OPUS_OFF, MAIL_NOTIFICATION_OFF, SILENCE_MODE_0 and USER_RIGHTS_NO all hold "0",
	 * so equals cannot tell which of them a stored "0" came from; its meaning comes only from the
	 * key it was read under.
	 */
	public static final String VOICE_USE_OPUS_OFF = "0";
	public static final String MAIL_NOTIFICATION_OFF = "0";
	/**
	 * STATUS_00, STATUS_01 and STATUS_02 are two-character strings, so a number turned into text
	 * loses the leading zero: String.valueOf(1) gives "1", which does not equal STATUS_01.
	 */
	public static final String STATUS_00 = "00";

	//ding页面link
	public static final String TO_DING_PAGE = "to_ding_page";
	public static final String STATUS_01 = "01";

	public static final String FILE_PRIVATE_TAG = "file_private_tag";

	/**
	 * The com.workapp. prefix on these actions is repeated text in each literal, not something
	 * built by code, so changing the prefix means editing every value that carries it.
	 */
	public static final String ADD_SEARCH_HISTORY_ACTION = "com.workapp.add.search.history";
	public static final String ADD_NEW_EDITOR_FRAGMENT_ACTION = "com.workapp.add.new.editor.fragment";
	public static final String ADD_NEW_FRAGMENT_ACTION = "com.workapp.add.new.fragment";
	public static final String ADD_NEW_LOCAL_CONTACT_FRAGMENT_ACTION = "com.workapp.add.new.local_contact_fragment";
	public static final String ADD_NEW_SEARCH_FRAGMENT_ACTION = "com.workapp.add.new.search_fragment";
	public static final String COMMON_CONTACT_CHANGE_ACTION = "com.workapp.common_contact_change";
	public static final String SIMPLE_EDIT_ACTION = "com.workapp.simple_edit";
	public static final String CONVERSATION_MSG_ADD_ACTION = "com.workapp.conversation.msg.add";
	/**
	 * Capital and lowercase segments are mixed in these values (FORWARD, NAMECARD, CHANGED, MAIL);
	 * String equality is case-sensitive, so retyping one in another case yields a different
	 * action.
	 */
	public static final String CONVERSATION_FORWARD_ACTION = "com.workapp.conversation.FORWARD";
	public static final String CONVERSATION_FORWARD_NAMECARD_ACTION = "com.workapp.conversation.forward.NAMECARD";
	public static final String CONVERSATION_NOTICE_CHANGED_ACTION = "com.workapp.CONVERSATION_NOTICE_CHANGED";
	public static final String CONVERSATION_TITLE_CHANGED_ACTION = "com.workapp.conversation.title.CHANGED";
	public static final String CONVERSATION_MEMBER_CHANGED_ACTION = "com.workapp.conversation.member.CHANGED";
	public static final String CONVERSATION_MAIL_ACTION = "com.workapp.conversation.MAIL";
	public static final String CONVERSATION_ENTERPRISE_CHANGED_ACTION = "com.workapp.CONVERSATION_ENTERPRISE_CHANGED";
	public static final String SEARCH_DATA_LOAD_ACTION = "com.workapp.search_data_load";
	public static final String GLOBAL_SEARCH_RESULT_ACTION = "com.workapp.global.search.result";
	public static final String DING_CHOOSE_MYSELF_ACTION = "com.workapp.ding.choose.myself";
	public static final String CHANGE_MOBILE_SUCCESS_ACTION = "com.workapp.change_mobile_success";
	public static final String HIDE_MOBILE_SWITCH_ACTION = "com.workapp.hide.mobile.switch";
	public static final String FRIEND_FIRST_LOAD_ACTION = "com.workapp.friend_first_load";
	public static final String FRIEND_CHANGE_ACTION = "com.workapp.friend_change";
	public static final String FRIEND_REQUEST_CHANGE_ACTION = "com.workapp.friend_request_change";
	/**
	 * From here the constants are mostly short snake_case keys rather than actions; several, such
	 * as NODE, URL and MESSAGE, are plain words, and any two keys with equal text address the same
	 * entry.
	 */
	public static final String DISPLAY_LIST = "display_list";
	public static final String NODE = "node";
	public static final String SHOW_GROUP_CONVERSATION = "show_group_conversation";
	public static final String HIDE_MOBILE_SWITCH = "hide_mobile_switch";
	public static final String SELECT_DEPARMENT_FROM_ROOT = "select_deparment_from_root";
	public static final String UNCHECK_DEPARTMENT_LIST = "uncheck_department_list";
	public static final String SHOW_LABEL_CONTACT = "show_label_contact";
	public static final String SHOW_GROUP = "show_group";
	public static final String NOTIFICATION = "notification";
	public static final String DING_TYPE = "ding_type";
	public static final String CHOOSE_ENTERPRISE_OID = "choose_enterprise_oid";
	public static final String CURRENT_FRAGMENT = "current_fragment";
	public static final String SHOW_FRIENDS = "show_friends";
	public static final String FRIEND_NEW_REQUEST_IDS = "friend_new_request_ids";
	public static final String FRIEND_REQUEST_POSITION = "friend_request_position";
	public static final String SHOW_COMMON_FRIENDS = "show_common_friends";
	public static final String SHOW_SMART_DEVICE = "show_smart_device";
	public static final String TO_HOME_ACTIVITY = "to_home_activity";
	public static final String SHOW_CRM_CUSTOMER = "show_crm_customer";
	public static final String FROM_IM_CHAT = "from_im_chat";
	public static final String FROM_MAIL = "from_mail";
	/**
	 * An int among string keys; like the other CODE_n fields it holds only its own number.
	 */
	public static final int CODE_700 = 700;
	public static final String SHOW_LOCAL_CONTACT = "show_local_contact";
	public static final String QUERY_FRIEND = "query_friend";
	public static final String BURN_CHAT = "burnChat";
	public static final String MESSAGE = "message";
	/**
	 * LOCAL_CONTACT and LOCAL_CONTACT_TYPE further down both hold local_contact, so they are one
	 * key under two names.
	 */
	public static final String LOCAL_CONTACT = "local_contact";
	public static final String LOAD_COMMON_CONTACTS = "load_common_contacts";
	/**
	 * URL and URL_PARAM further down hold the same text and name one key.
	 */
	public static final String URL = "url";
	public static final String SELECED_MEMBERS = "seleced_members";
	public static final String SHOW_HEADER_EXISTED_GROUP = "show_header_existed_group";
	public static final String SHOW_HEADER_F2F_CREATE_GROUP = "show_header_f2f_create_group";
	public static final String SHOW_BOTTOM_BOTTON = "show_bottom_botton";
	public static final String HIDE_LIST_BUTTON = "hide_list_button";
	public static final String FILTER_MYSELF = "filter_myself";
	public static final String CHOOSE_ENTERPRISE_OID_LIST = "choose_enterprise_oid_list";
	/**
	 * The ORG_ actions from here to ORG_EXTERNAL_DELETE_ACTION mix dot-separated segments with
	 * underscore-separated ones such as org_employee_change; ORG_EMPLOYEE_UPDATE_ACTION, declared
	 * much later, joins the dotted org.employee values.
	 */
	public static final String ORG_DEPT_ADD_ACTION = "com.workapp.org.dept.add";
	public static final String ORG_DEPT_UPDATE_ACTION = "com.workapp.org.dept.update";
	public static final String ORG_DEPT_DELETE_ACTION = "com.workapp.org.dept.delete";
	public static final String ORG_EMPLOYEE_ADD_ACTION = "com.workapp.org.employee.add";
	public static final String ORG_EMPLOYEE_DELETE_ACTION = "com.workapp.org.employee.delete";
	public static final String ORG_USER_PROFILE_CHANGE_ACTION = "com.workapp.user_profile_change";
	public static final String ORG_APPLY_CHANGE_ACTION = "com.workapp.org_apply_change";
	public static final String ORG_APPLY_CLEAR_CHANGE_ACTION = "com.workapp.org_apply_clear_change";
	public static final String ORG_EMPLOYEE_REMOVE_LAST_BREAD_CRUMB = "com.workapp.org.employee.remove.last_bread_crumb";
	public static final String ORG_SYNC_ACTION = "com.workapp.org.sync";
	public static final String ORG_EMPLOYEE_CHANGE_ACTION = "com.workapp.org_employee_change";
	public static final String ORG_OTHER_EMPLOYEE_CHANGE_ACTION = "com.workapp.org_other_employee_change";
	public static final String ORG_EXTERNAL_ADDED_ACTION = "com.workapp.org.external.added";
	public static final String ORG_EXTERNAL_UPDATE_ACTION = "com.workapp.org.external.update";
	public static final String ORG_EXTERNAL_DELETE_ACTION = "com.workapp.org.external.delete";
	public static final String CHANNEL_SYNC_ACTION = "com.workapp.channel.sync";
	public static final String CHANNEL_SESSION_SYNC_ACTION = "com.workapp.channel.session.sync";
	public static final String SHOW_ORG_CONTACT = "show_org_contact";
	public static final String SHOW_HEADER_ORG_CONTACT = "show_header_org_contact";
	/**
	 * Both prefixes end in an underscore, so text appended directly follows it with no extra
	 * separator: MY_TEAM_PREFIX followed by 42 gives my_team_42.
	 */
	public static final String MY_MANAGER_PREFIX = "my_manager_";
	public static final String MY_TEAM_PREFIX = "my_team_";
	public static final String SHOW_ORG_RELATION_CONTACT = "show_org_relation_contact";
	public static final String TOKEN = "token";
	public static final String BREAD_NODE_NAME = "bread_node_name";
	/**
	 * The string "1", matched with equals; it holds the same text as SILENCE_MODE_1,
	 * MAIL_NOTIFICATION_ON and USER_RIGHTS_YES.
	 */
	public static final String ENABLE_TRANSMIT_ON = "1";
	public static final String TO_USER_LIST = "to_user_list";
	public static final String SHOW_SELECT_DIALOG_TIPS = "show_select_dialog_tips";
	public static final String SHARE_LINK_CURRENT_KEY_REQ_ID = "share_link_current_key_req_id";
	public static final String SHARE_LINK_CURRENT_RESULT = "share_link_current_result";
	public static final String SHARE_LINK_CURRENT_RESULT_IS_SUCCESS = "share_link_current_result_is_success";
	public static final String SHARE_LINK_TO_CURRENT = "share_link_to_current";
	/**
	 * These four keys are distinct from NOTIFICATION above, whose value is the single word
	 * notification; a lookup under one never sees a value stored under another.
	 */
	public static final String NOTIFICATION_ENABLED = "notification_enabled";
	public static final String NOTIFICATION_NORMAL = "notification_normal";
	public static final String NOTIFICATION_DPN = "notification_dpn";
	public static final String NOTIFICATION_SETTINGS = "notification_settings";

	/**
	 * CHOOSE_FILE_FROM_PICKER_ACTION's value is a prefix of both the limit and the cancel values,
	 * so only equals tells the three apart; a startsWith test on it would match all three.
	 */
	public static final String CHOOSE_FILE_FROM_PICKER_LIMIT_ACTION = "com.workapp.choose.file.from.picker.limit";
	public static final String CHOOSE_FILE_FROM_PICKER_ACTION = "com.workapp.choose.file.from.picker";
	public static final String CHOOSE_FILE_FROM_PICKER_CANCEL_ACTION = "com.workapp.choose.file.from.picker.cancel";
	public static final String CHOOSE_FILE_QRCODE_ACTION = "com.workapp.action.qrcode";
	public static final String CHOOSE_FILE_BARCODE_ACTION = "com.workapp.action.barcode";
	public static final String CHOOSE_FILE_POI_INFO_ACTION = "com.workapp.action.poi_info";
	public static final String CHOOSE_FILES_URIS = "choose_files_uris";
	public static final String CHOOSE_FILES_MAXSIZE = "choose_files_maxsize";
	public static final String ALBUM_SHOW_VIDEO = "album_show_video";
	public static final String CHOOSE_ORG_DEPARTMENT_ACTION = "com.workapp.choose.org.department";
	public static final String FILTER_LIST = "filter_list";
	public static final String UNCHECKED_DEPARTMENTS = "unchecked_departments";
	public static final String SELECED_DEPARTMENTS = "seleced_departments";
	public static final String SHOW_IMAGE_ALBUM = "show_image_album";
	/**
	 * The middle segment of these four values is spelled differently from the one in
	 * CHOOSE_PICTURE_FROM_ALBUM_CANCEL_ACTION; since matching is on exact text, always take each
	 * value from its own constant.
	 */
	public static final String CHOOSE_PICTURE_FROM_CROP_ACTION = "com.workapp.choose.pictire.from.crop";
	public static final String CHOOSE_PICTURE_FROM_PREVIEW_ACTION = "com.workapp.choose.pictire.from.preview";
	public static final String CHOOSE_PICTURE_ORIENTATION_ACTION = "com.workapp.choose.pictire.orientation";
	public static final String CHOOSE_PICTURE_FROM_ALBUM_ACTION = "com.workapp.choose.pictire.from.album";
	public static final String CHOOSE_PICTURE_FROM_ALBUM_CANCEL_ACTION = "com.workapp.choose.picture.from.album.cancel";
	public static final String CHOOSE_PEOPLE_FROM_CONTACT_ACTION = "com.workapp.choose.people.from.contact";
	public static final String CHOOSE_PEOPLE_FROM_NEW_CONTACT_ACTION = "com.workapp.choose.people.from.new.contact";
	public static final String CHOOSE_PEOPLE_FROM_GROUP_MEMBER_ACTION = "com.workapp.choose.people.from.group.member";
	/**
	 * CHOOSE_PEOPLE_FROM_CONTACT_LOGIC and CHOOSE_PEOPLE_ACTION hold underscore keys rather than
	 * dotted actions, even though the second name ends in _ACTION.
	 */
	public static final String CHOOSE_PEOPLE_FROM_CONTACT_LOGIC = "choose_people_from_contact_logic";
	public static final String CHOOSE_PEOPLE_FROM_DEPT_ACTION = "com.workapp.choose.people.from.dept";
	public static final String CHOOSE_PEOPLE_ACTION = "choose_people_action";
	public static final String CHOOSE_FROM_DING_MEMBER_ACTION = "com.workapp.choose.from.ding.member";
	public static final String COMPLETED_BACK_TO_TARGET_ACTION = "completed_back_to_target_action";
	public static final String SEARCH_MODE = "search_mode";
	public static final String SELECTOR_REGION = "selector_region";
	public static final String DEPT_NAME = "dept_name";
	public static final String FROM = "from";
	public static final String ALIAS_CHANGE_ACTION = "com.workapp.alias_change";
	public static final String UPDATE_TAG = "update_tag";

	public static final String ORG_START_TYPE = "org_start_type";
	public static final String ORG_CHANGE_REASON = "org_change_reason";

	/**
	 * This value has no com.workapp. prefix; VOIP_START_ACTION, KICKOUT_ACTION,
	 * ORG_KICKOUT_ACTION, SESSION_TOO_LARGE_ACTION and SEND_DING_ACTION also use their own
	 * namespaces and must be matched exactly as written.
	 */
	public static final String OAUTH_REFRESH_TOKEN_EXPIRE_ACTION = "oauth.refresh.token.expire";

	public static final String HANDLE_INTENT = "handle_intent";

	public static final String VOIP_START_ACTION = "com.alibaba.android.babylon.action.voipstart";

	public static final String SHOW_OPTIONS_MENU = "show_options_menu";

	public static final String SHOW_OPTIONS_MENU_FEEDBACK = "show_options_menu_feedback";

	public static final String PROFILE = "profile";

	/**
	 * AUTH_CODE holds a camelCase value while its neighbours are lowercase words; the style is
	 * part of each key's text.
	 */
	public static final String AUTH_CODE = "authCode";
	public static final String USER = "user";

	public static final String LOGIN = "login";
	public static final String KICKOUT_ACTION = "com.selrovel.protocol.KICKOUT";

	public static final String PASSWORD = "password";

	public static final String ATTENDANCE_DATA = "attendance_data";
	public static final String ATTENDANCE_TYPE = "attendance_type";

	public static final String EXPIRED_TIPS = "expired_tips";

	/**
	 * Repeats the text of CORPID_PARAM, so both give the same key.
	 */
	public static final String CORPID = "corpid";

	/**
	 * EVENT_ID and CALENDAR_ID use camelCase values, unlike MESSAGE_ID below; a snake_case
	 * spelling of either would be a different key.
	 */
	public static final String EVENT_ID = "eventId";

	public static final String CALENDAR_ID = "calendarId";

	public static final String MESSAGE_ID = "message_id";
	public static final String MESSAGE_FAVORITE_KEY = "message_favorite_key";


	public static final String BARCODE_KEY = "barcode_key";
	public static final String BAR_SCAN_CONTINUE_KEY = "bar_scan_continue_key";
	public static final String QRCODE_KEY = "qrcode_key";
	public static final String CUSTOM_LOCATION_KEY = "custom_location_key";
	public static final String CURRENT_LOCATION_KEY = "current_location_key";
	public static final String KEEP_SCAN_KEY = "keep_scan_key";
	public static final String MESSAGE_REMIND_TIME = "message_remind_time";
	public static final String MESSAGE_RECEIVERS = "message_receivers";

	public static final String WEB_VIEW_QR_SCAN_JSON_STRING = "web_view_qr_scan_json_string";

	public static final String WEB_VIEW_QR_SCAN_PUSH_EVENT = "web_view_qr_scan_push_event";
	public static final String PROCESS_RESUME = "ProcessResume";

	//VPN
	public static final String VPN_RESULT_ERROR_CODE = "vpn_result_error_code";
	public static final String VPN_RESULT_ACTION = "com.workapp.action.vpn.result";

	//FINISH_CHAT
	public static final String FINISH_CHAT = "finish_chat";

	//MANAGE_STAFF_MODE
	public static final String MANAGE_STAFF_MODE = "manage_staff_mode";

	public static final String FINISH_ACTIVITY = "finish_activity";

	// SWITCH
	public static final String SWITCH = "switch";

	public static final String MEMBER_CHANGE_CHOOSE_MODE_ACTION = "com.workapp.member.change.choose.mode";
	public static final String MEMBER_CLEAR_PROFILE_CACHE_ACTION = "com.workapp.member.clear.profile.cache";
	public static final String USERPROFILE_CLEAR = "userprofile_clear";

	public static final String SEARCH_STICKER_ENABLED = "search_sticker_enabled";
	public static final String NEED_CREATE_UID = "needCreateUid";
	public static final String GET_USER_PROFILE_LIST = "get_user_profile_list";

	/**
	 * These two use a different dotted namespace from KICKOUT_ACTION above and from the
	 * com.workapp. org actions, so each is its own action string.
	 */
	public static final String ORG_KICKOUT_ACTION = "com.alibaba.android.rimet.org.kickout";
	public static final String ORG_CHANGE_ACTION = "com.alibaba.android.rimet.org.change";
	public static final String ORG_APPLY = "org_apply";
	public static final String WORKTAB_RELOAD_ALL = "worktab_reloadall";
	/**
	 * The KEY_ORG_ keys keep their key_ prefix inside the value too: KEY_ORGS holds key_orgs, not
	 * orgs.
	 */
	public static final String KEY_ORG_ROLE = "key_org_role";
	public static final String KEY_ORGS = "key_orgs";
	public static final String KEY_ORG_AUTH_LEVEL = "key_org_auth_level";
	public static final String KEY_ORG_SELECTED_DEPTS = "key_org_selected_depts";
	public static final String KEY_ORG_SELECTED_SINGLE_DEPT = "key_org_selected_single_dept";
	public static final String KEY_ORG_DISSOLUTION = "key_org_dissolution";
	public static final String RESUME_SERVICE_COMMAND = "resume_service_command";

	public static final String ACTION_URL = "actionUrl";
	public static final String SCHEME = "scheme";

	// msg auth
	public static final String MSG_AUTH_TOKEN = "msgAuthToken";
	public static final String EMPLOYEE_INFO = "employee_info";
	/**
	 * The digit is part of the key text.
	 */
	public static final String IS_NAV_2_HOME = "is_nav_2_home";

	public static final String REGION_KEY = "region_key";

	public static final String KEY_FROM_CONCERN_LIST = "key_from_concern_list";

	//broadcast
	public static final String CONCERN_LIST_ITEM_DELETE_AND_UNCONCERN_ACTION = "com.workapp.concern.list.item.delete.and.unconcern";
	public static final String CONCERN_LIST_ITEM_DELETE_ACTION = "com.workapp.concern.list.item.delete";
	public static final String CONCERN_LIST_ITEM_ADD_ACTION = "com.workapp.concern.list.item.add";
	public static final String SCALE = "scale";
	public static final String GROUP_CONVERSATION = "group_conversation";
	public static final String DING_DELAY_TIME = "ding_delay_time";

	public static final String ACTIVITY_IDENTIFY = "activity_identify";
	/**
	 * FROM_DING holds fromding with no underscore, while FROM_DING_ID further down holds
	 * from_ding_id; neither is a prefix of the other.
	 */
	public static final String FROM_DING = "fromding";
	public static final String DID_SET_ACCOUNT_ID_ACTION = "com.workapp.did.set.dingtalk.id";
	/**
	 * ACCOUNT_ID's value does not match its field name, and the last segments of
	 * DID_SET_ACCOUNT_ID_ACTION likewise differ from its name, so look both up by field.
	 */
	public static final String ACCOUNT_ID = "dingtalk_id";
	public static final String DING_TEXT_CONTENT = "ding_text_content";
	public static final String AT_UIDS = "at_uids";
	public static final String DING_REMIND_TYPE = "ding_remind_type";
	public static final String DING_CONTENT_TYPE = "ding_content_type";
	public static final String TEMPLATE_ID = "template_id";
	public static final String CHECK_COMPLETE = "check_complete";
	public static final String DING_POST_STATUS = "ding_post_status";
	public static final String IS_DING_NEED_REMIND = "is_ding_need_remind";
	public static final String CHECK_OA_ITEM_INDEX = "check_oa_item_index";
	public static final String TEL_CONF_STATUS = "tele_conf_status";
	public static final String CONF_CHOOSE_START_TIME = "conf_choose_start_time";
	public static final String CONF_CHOOSE_START_TYPE = "conf_choose_start_type";
	/**
	 * These values repeat their own field names in capitals, while ACTIVITY_IDENTIFY above holds a
	 * lowercase word; the conference variants further down follow the same pattern.
	 */
	public static final String ACTIVITY_IDENTIFY_AT = "ACTIVITY_IDENTIFY_AT";
	public static final String ACTIVITY_IDENTIFY_GROUP_MEMBER = "ACTIVITY_IDENTIFY_GROUP_MEMBER";
	public static final String ACTIVITY_IDENTIFY_TRANSMIT = "ACTIVITY_IDENTIFY_TRANSMIT";
	public static final String ACTIVITY_IDENTIFY_NAME_CARD = "ACTIVITY_IDENTIFY_NAME_CARD";
	public static final String TARGET = "TARGET";
	public static final String NAME_CARD_FORWARD = "name_card_forward";
	public static final String CONVERSATION_TITLE = "conversation_title";
	public static final String FIRST_DING = "first_ding";
	public static final String ENABLE_TRANSMIT = "enable_transmit";
	public static final String NEED_SPACE_COPY = "need_space_copy";
	public static final String DING_ATTACHMENT = "ding_attachment";

	/**
	 * Every _pref_ value from here to PREF_NEW_NOTIFICATION_SETTING_FLAG begins with an underscore
	 * that is part of the key; PREF_VOICE_USE_OPUS far below has the same form.
	 */
	public static final String PREF_DING_SOUND = "_pref_ding_sound";
	public static final String PREF_DING_VIBRATE = "_pref_ding_vibrate";
	public static final String PREF_CHAT_SOUND = "_pref_chat_sound";
	public static final String PREF_CHAT_VIBRATE = "_pref_chat_vibrate";
	public static final String PREF_TEL_VIBRATE = "_pref_tel_vibrate";
	public static final String PREF_SOUND = "_pref_sound";
	public static final String PREF_VIBRATE = "_pref_vibrate";
	public static final String PREF_TEL_SOUND = "_pref_tel_sound";
	public static final String PREF_NOTIFICATION = "_pref_notification";
	public static final String PREF_NOTIFICATION_SHOW_DETAIL = "_pref_notification_show_detail";
	public static final String PREF_NEW_NOTIFICATION_SETTING_FLAG = "_pref_new_notification_setting_flag";
	public static final String HEALTH_SWITCH = "health_switch";
	public static final String IS_EXPIRED = "is_expired";
	/**
	 * The web addresses here and below are complete literals with fixed query strings; none is
	 * assembled from HTTPS_PREFIX or the host constants, so changing a host constant leaves them
	 * untouched.
	 */
	public static final String CREATE_TEAM_URL = "https://tms.app.example/markets/app/createteam";
	public static final String CSMOBILE_DETAIL_SOLUTION_URL = "https://csmobile.alipay.com/detailSolution.htm?knowledgeType=1&scene=dd_qygl&questionId=201602070166";
	/**
	 * This address ends with a parameter name and an equals sign, so text a caller appends becomes
	 * that parameter's value; used on its own, the parameter is present with no value.
	 */
	public static final String IDENTITY_GUIDE_URL = "https://tms.app.example/markets/app/identityguide?lwfrom=20150826143221820&level=";
	public static final String DT_GROUP_STRICT_SYNC = "dt_group_strict_sync";
	/**
	 * ACTIVITY_INTENT_AT_MAP and ACTIVITY_IDENTIFY_AT_MAP further down are different strings, so
	 * data stored under one is not found under the other.
	 */
	public static final String ACTIVITY_INTENT_AT_MAP = "ACTIVITY_INTENT_AT_MAP";
	public static final String DING_REC_LIST_TIME = "dingRecListTime";
	public static final String DING_SENT_TIME = "dingSentTime";
	/**
	 * Holds 800, like the other CODE_n fields holding their own numbers.
	 */
	public static final int CODE_800 = 800;
	/**
	 * WK_XPN and WK_XPN_SETTING further down hold the same text and name one key.
	 */
	public static final String WK_XPN = "wk_xpn";
	public static final String WK_PHONE = "wk_phone";
	/**
	 * PUB_ACCOUNT_MENU's text is a prefix of the version, time stamp and valid time keys below, so
	 * only equals keeps the four apart.
	 */
	public static final String PUB_ACCOUNT_MENU = "pubAccountMenu";
	public static final String PUB_ACCOUNT_MENU_VERSION = "pubAccountMenuVersion";
	public static final String PUB_ACCOUNT_MENU_TIME_STAMP = "pubAccountMenuTimeStamp";
	public static final String PUB_ACCOUNT_MENU_VALID_TIME = "pubAccountMenuValidTime";
	public static final String PUB_ACCOUNT_DEFAULT_HINT = "pubAccountDefaultHint";
	public static final String APP_MAIL = "dingding_mail";
	/**
	 * These three are primitive longs. Comparing one with == against a Long object first unboxes
	 * that object, which throws NullPointerException when it is null; against another long it
	 * compares numbers.
	 */
	public static final long LONG_FORBIDDEN = 237050L;
	public static final long LONG_SYSTEM_ID = 165511L;
	public static final long LONG_SYSTEM_K_ID = 4248001L;
	public static final String ANNOUNCE_UNREAD = "announceUnread";
	public static final String ANNOUNCE_UNREAD_CREATE_TIME = "announceUnreadCreateTime";
	public static final String DING_DETAIL_VOICE_PLAY = "ding_detail_voice_play";
	public static final String DING_LIST_VOICE_PLAY = "ding_list_voice_play";
	public static final String OA = "oa";
	public static final String DING_STATUS = "ding_status";
	public static final String CHAT2MAIL_CHAT_TITLE = "chat2mail_chat_title";
	public static final String DING_TAB_SEND = "ding_tab_send";
	public static final String DING_TAB_RECEIVE = "ding_tab_receive";
	public static final String CAN_CHOOSE_CURRENT_USER = "can_choose_current_user";

	public static final String SHOW_DETAIL = "show_detail";
	public static final String SESSION_LOAD = "session_load";
	public static final String CONTACT_LOAD = "contact_load";
	public static final String CHAT_LOAD = "chat_load";
	public static final String CID = "cid";
	public static final String PERSONAL_OTO_MESSAGE_READ_STATUS_SHOW = "personal_oto_message_read_status_show";
	public static final String INIT_SESSION_LOAD = "init_session_load";
	public static final String INIT_CONTACT_LOAD = "init_contact_load";
	public static final String DORAEMON = "doraemon";
	public static final String FROM_DING_ID = "from_ding_id";


	public static final String TO_MSG_UNREAD_ACTIVITY = "to_msg_unread_activity";
	public static final String DING_CONFIRM_CLICK = "ding_confirm_click";
	public static final String WRITE_MAIL_KEY = "write_mail_key";
	public static final String MAIL_TITLE = "mail_title";
	public static final String MAIL_DETAIL_URL = "mail_detail_url";
	public static final String MAIL_ID = "mail_id";
	public static final String DING_SOURCE = "ding_source";
	/**
	 * APP_LINK_URL reads as APP_SCHEME_PREFIX, APP_SCHEME_HOST, PAGE_LINK, QUESTION_MARK,
	 * URL_PARAM, EQUALS, HTTPS_PREFIX and WWW_HOST joined in that order, but it is spelled out as
	 * one literal, so editing any of those pieces does not update it.
	 */
	public static final String APP_SCHEME_PREFIX = "dingtalk://";
	public static final String APP_SCHEME_HOST = "dingtalkclient";
	public static final String APP_LINK_URL = "dingtalk://dingtalkclient/page/link?url=https://www.app.example";
	public static final String CHAT_DETAILS = "chat_details";

	public static final String AT = "at";
	public static final String UID_LIST = "uid_list";
	public static final String ALBUM_NEED_CROP = "album_need_crop";
	public static final String SEND_ORIGIN_PICTURE = "send_origin_picture";
	public static final String SEND_TEXT = "send_text";
	public static final String PULL_INITAL_DATA = "pull_inital_data";
	public static final String IM_RED_ENVELOP = "im_red_envelop";
	public static final String IS_FROM_MEMORY_FILE = "is_from_memory_file";
	public static final String FILE_TYPE = "file_type";
	public static final String MEMORY_FILE_SIZE = "memory_file_size";
	public static final String MEDIA_ID = "media_id";
	public static final String STAFF_ID = "staff_id";
	public static final String FILE_NAME = "file_name";
	public static final String MEMORY_FILE_DESCRIPTOR = "memory_file_descriptor";
	/**
	 * SOSUPPORT is all lowercase while DEVICE_SECURITY below is camelCase; each must be used
	 * exactly as written.
	 */
	public static final String SOSUPPORT = "sosupport";
	public static final String DEVICE_SECURITY = "deviceSecurity";
	/**
	 * HTTPS_PREFIX and HTTPS_SCHEME further down hold the same text; HTTPS_QR_HOST equals
	 * HTTPS_PREFIX followed by QR_HOST, although it too is written out as one literal.
	 */
	public static final String HTTPS_PREFIX = "https://";
	/**
	 * Computed once during class initialization by passing the fixed store prefix and the package
	 * name from ServiceLocator3.getInstance().getApplication() to StringUtils.concat. Field
	 * initializers and the static block run in textual order, so this runs before SPECIAL_DOMAINS
	 * and the tables are set. If any call in the chain throws, or returns null before the next
	 * dereference, initialization fails with ExceptionInInitializerError and later uses of the
	 * class fail with NoClassDefFoundError.
	 */
	public static final String PLAY_STORE_URL = StringUtils.concat("https://play.google.com/store/apps/details?id=",
			ServiceLocator3.getInstance().getApplication().getPackageName());
	public static final String SPACE_FILE_SIZE = "space_file_size";
	public static final String SPACE_FILE_TYPE = "space_file_type";
	public static final String IS_FROM_SERVICE = "isFromService";
	public static final String AUTHOR = "author";
	public static final String REPORT_ITEM_TYPE = "report_item_type";
	public static final String REPORT_ITEM_OWNER_ID = "report_item_owner_id";
	public static final String REPORT_ITEM_ID = "report_item_id";
	public static final String CUSTOM_PAGE_NAME = "custom_page_name";
	/**
	 * Same text as HTTPS_PREFIX; either can be used where the scheme is prepended.
	 */
	public static final String HTTPS_SCHEME = "https://";
	public static final String CHOOSE_TYPE = "choose_type";
	public static final String SECRETCHAT_URL = "https://pages.app.example/wow/app/16116/secretchat";
	/**
	 * QR_HOST and WWW_HOST are bare host names with no scheme; HTTPS_QR_HOST adds the scheme, and
	 * BASE_SELECT_URL, AUTO_SPEED_READING_SETTINGS_URL and DING_MEMBERS_URL begin with that same
	 * scheme and host.
	 */
	public static final String QR_HOST = "qr.app.example";
	public static final String WWW_HOST = "www.app.example";
	public static final String HTTPS_QR_HOST = "https://qr.app.example";
	/**
	 * Starts with a slash, so appending it straight after a host needs no separator in between.
	 */
	public static final String PAGE_LINK = "/page/link";
	public static final String PRIVACY_TYPE = "privacy_type";

	//ding settings
	public static final String DING_ID = "ding_id";
	/**
	 * DING_ID_PARAM holds dingId while DING_ID holds ding_id; the two are different keys.
	 */
	public static final String DING_ID_PARAM = "dingId";
	public static final String DING_SENDER_ID = "ding_sender_id";
	public static final String PREF_KEY_RECALLED = "pref_key_recalled";
	public static final String MINIAPP_DING_URL = "https://tms.app.example/markets/app/miniappding?lwfrom=20150826204224736&type=ding";

	public static final String PREF_KEY_CLOSE_NOTIFICATION_SETTING_CLICKED = "pref_key_close_notification_setting_clicked";

	// push options
	public static final String PUSH_OPTIONS = "push_options";
	public static final String AUTOLIFT = "autolift";

	public static final String SEARCH_CONSUME = "search_consume";

	public static final String GET_CONVERSATION = "get_conversation";

	//top
	public static final String MICROAPP_TOP_ACTION = "com.workapp.lightapp.microapp.TOP";
	/**
	 * The final segments differ in case (TOP, CANCEL, Cancel) and matching is case-sensitive, so
	 * each value must be copied as written.
	 */
	public static final String MICROAPP_TOP_CANCEL_ACTION = "com.workapp.lightapp.microapp.top.CANCEL";
	public static final String TELECONTROL_TOP_ACTION = "com.workapp.lightapp.telecontrol.TOP";
	public static final String TELECONTROL_CANCEL_ACTION = "com.workapp.lightapp.telecontrol.Cancel";

	// call_state
	public static final String CALILNG_OPERATION = "calling_operation";

	// process start
	public static final String PROCESS_START = "process_start";

	/**
	 * The key and the action below are paired only by their names; nothing here ties one to the
	 * other.
	 */
	public static final String INTENT_KEY_STEP_UPLOAD_INTERVAL = "intent_key_step_upload_interval";
	public static final String STEP_UPLOAD_INTERVAL_UPDATED_ACTION = "com.workapp.step.upload.interval.UPDATED";

	public static final String DING_OBJECT = "ding_object";

	public static final String SMART_DEVICE_CHOOSE_ORG_COMPLETE_ACTION = "com.workapp.lightapp.smart.device.choose.org.complete";

	public static final String DATE_TIME_MILLIS = "date_time_millis";

	public static final String FROM_NAME_CARD = "from_name_card";
	public static final String CMAIL = "CMail";
	public static final String MAIL_RELATED_COUNT = "mail_related_count";
	public static final String MAIL_HAVE_READ = "mail_have_read";
	public static final String MAIL_HAVE_ATTACHMENT = "mail_have_attachment";
	/**
	 * Named as an action but holding an underscore key with no dots, like
	 * ACTION_DECRYPT_LAST_MSG_OF_CONVERSATION further down.
	 */
	public static final String ACTION_DECRYPT_MSG_IN_CONVERSATION = "action_decrypt_msg_in_conversation";
	public static final String ALM_LOGIN = "ALMLogin";
	public static final String CHATLIST_DELETE_ONE_SESSION = "chatlist_delete_one_session";
	public static final String DENTRY_LIST = "dentry_list";
	public static final String FROM_SPACE = "from_space";

	public static final String AUTO_SPEED_READING_SETTINGS_URL = "https://qr.app.example/auto_speed_reading_settings.html";

	//org apply
	public static final String ORG_APPLY_STATUS = "org_apply_status";

	public static final String SCOPE_KEY = "scope_key";
	public static final String MINIAPP_CONTACTS_ORG_URL = "https://tms.app.example/markets/app/miniappcontactsorg?lwfrom=20150826204104607&type=contactsorg";

	// MSG_FORWARD
	public static final String MSG_FORWARD = "msg_forward";

	public static final String CONVERSATION_ID = "conversation_id";

	/**
	 * CHECK_IN_AHEAD_TIME and PREF_KEY_CHECK_IN_AHEAD_TIME further down are different strings, so
	 * a value stored under one is not found under the other.
	 */
	public static final String CHECK_IN_AHEAD_TIME = "check_in_ahead_time";

	public static final String ACTION_DECRYPT_LAST_MSG_OF_CONVERSATION = "action_decrypt_last_msg_of_conversation";

	public static final String FITER_NOTIFY_INDICATOR_CHANGE = "fiter_notify_indicator_change";

	public static final String FITER_UNCHECK = "fiter_uncheck";

	public static final String CONVS_LIST_TIME = "convsListTime";

	/**
	 * SOUND and VIBRATE repeat the values of SOUND_SETTING and VIBRATE_SETTING at the top.
	 */
	public static final String SOUND = "sound";
	public static final String VIBRATE = "vibrate";
	/**
	 * The value carries a ding_ prefix that the field name lacks.
	 */
	public static final String LONG_SOUND_SETTINGS = "ding_long_sound_settings";
	public static final String TEL_SETTINGS = "tel_settings";
	public static final String IM_SETTINGS = "im_settings";
	public static final String IM_AT_ME = "im_at_me";
	public static final String IM_SPECIAL_ATTENTATION = "im_special_attentation";
	public static final String DING_SETTINGS = "ding_settings";

	/**
	 * Repeats URL; the share keys below are separate strings.
	 */
	public static final String URL_PARAM = "url";
	public static final String SHARE_TITLE = "share_title";
	public static final String SHARE_TEXT = "share_text";
	public static final String SHARE_PIC_URL = "share_pic_url";
	public static final String SHARE_MESSAGE = "share_message";
	public static final String SHARE_URL = "share_url";

	/**
	 * Both area keys are camelCase, unlike most keys in this class.
	 */
	public static final String AREA_NAME = "areaName";
	public static final String AREA_CODE = "areaCode";


	public static final String EXIT_CHAT_ACTIVITY = "exit_chat_activity";
	public static final String EXIT_ACTIVITY_TIPS = "exit_activity_tips";

	public static final String MESSAGE_VOICE_DURATION_TIME = "message_voice_duration_time";
	public static final String NEED_SHOW_HEADER = "need_show_header";

	/**
	 * Holds 10; POSITION_0, POSITION_1, POSITION_2, POSITION_3 and POSITION_5 are declared
	 * elsewhere, each holding its own number.
	 */
	public static final int POSITION_10 = 10;

	public static final String FIRS_CHAT_DING_GUIDE = "firs_chat_ding_guide";
	public static final String FIRS_USER_PROFILE_ACTIVE_GUIDE = "firs_user_profile_active_guide";

	public static final String DING_SETTINGS_ACTION = "com.workapp.ding.settings";

	public static final String DISPLAY_ENTERPRISE_OID = "display_enterprise_oid";

	/**
	 * ANCHOR_TYPE and ANCHOR_MESSAGE_ID are camelCase while ANCHOR_ID and ANCHOR_KEYWORD are
	 * snake_case; keep each as written.
	 */
	public static final String ANCHOR_TYPE = "anchorType";
	public static final String ANCHOR_ID = "anchor_id";
	public static final String ANCHOR_KEYWORD = "anchor_keyword";
	public static final String ANCHOR_MESSAGE_ID = "anchorMessageId";

	// vcard
	public static final String VCARD_CAMERA_RECOGNIZED_ACTION = "com.workapp.vcard.camera.recognized";


	/**
	 * DING_LOAD is a prefix of the four values below it, which add _db, _save, _rpc and _cache;
	 * equals keeps them apart, while startsWith(DING_LOAD) matches all five.
	 */
	public static final String DING_LOAD = "ding_load";
	public static final String DING_LOAD_DB = "ding_load_db";
	public static final String DING_LOAD_SAVE = "ding_load_save";
	public static final String DING_LOAD_RPC = "ding_load_rpc";
	public static final String DING_LOAD_CACHE = "ding_load_cache";
	/**
	 * Holds 3; ORG_TYPE_1 and ORG_TYPE_2 further down hold 1 and 2.
	 */
	public static final int ORG_TYPE_3 = 3;

	public static final String TEAM = "team";

	public static final int POSITION_3 = 3;

	/**
	 * Ends in an underscore like the other prefix constants, so appended text follows it directly.
	 */
	public static final String MY_ORG_TOP_RELATION_PREFIX = "my_org_top_relation_";

	public static final String CHATTING_TIME_TV_PARENT = "chatting_time_tv_parent";


	// dd protocol
	public static final String DD_PARAMS = "dd_params";
	/**
	 * CORP_ID holds corp_id, which differs from CORPID's corpid by an underscore, so they are two
	 * different keys.
	 */
	public static final String DEPT_ID = "dept_id";
	public static final String CORP_ID = "corp_id";
	public static final String USER_ID = "user_id";

	// 选择联系人或部门的request
	public static final String INTENT_KEY_CONTACT_CHOOSE_REQUEST = "intent_key_contact_choose_request";
	public static final String INTENT_KEY_AT_SEED = "intent_key_at_seed";

	public static final String SELECT_AREA_ACTION = "com.workapp.select.area";
	public static final String REGION_DATA = "region_data";

	public static final String APN_NAV_URL = "apn_nav_url";
	public static final String USEPC_URL = "https://pages.app.example/wow/app/16120/usepc?lwfrom=20160506122818792";

	//获取用户权限
	public static final String USER_RIGHTS = "user_rights";
	public static final String IS_BOSS = "is_boss";

	public static final String MANAGEPC_URL = "https://h5.app.example/base/managepc.html";

	/**
	 * XPN holds xpn, while WK_XPN_SETTING repeats WK_XPN's text; only those last two share a key.
	 */
	public static final String XPN = "xpn";
	public static final String WK_XPN_SETTING = "wk_xpn";
	public static final String DT_USER = "dt_user";
	public static final String ORERATE_ORG = "orerate_org";
	public static final String RELOAD = "reload";

	public static final String CONFIRM_DING = "confirm_ding";

	/**
	 * 协议跳转：设备类型
	 */
	public static final String INTENT_KEY_DEVICE_TYPE = "intent_key_device_type";

	/**
	 * The separators of a URL query: path + QUESTION_MARK + "a" + EQUALS + "1" + AMPERSAND + "b" +
	 * EQUALS + "2" yields path?a=1&b=2. They add no escaping, so names and values placed between
	 * them must already be encoded.
	 */
	public static final String EQUALS = "=";
	public static final String AMPERSAND = "&";
	public static final String QUESTION_MARK = "?";

	/**
	 * LONG_THREE is a primitive 3L and THREE_LONG below is a boxed Long with the same number.
	 * LONG_THREE == THREE_LONG unboxes and is true, but THREE_LONG.equals(3) is false because 3
	 * boxes to an Integer.
	 */
	public static final long LONG_THREE = 3L;
	public static final String FROM_JSAPI = "from_jsapi";
	public static final String NEW_USER_ANDROID_URL = "https://h5.app.example/base/me/new_user_android.html";
	public static final String GRADE_URL = "https://h5.app.example/base/me/grade.html";
	public static final String BUSINESS_CALL_URL = "https://h5.app.example/base/me/business_call.html";
	/**
	 * APP_DOWNLOAD_URL and APP_DOWNLOAD_PAGE_URL further down hold the same address.
	 */
	public static final String APP_DOWNLOAD_URL = "https://h5.app.example/base/download.html";
	public static final String FROM_SHARE = "from_share";
	public static final String AVATAR_POS = "avatar_pos";
	public static final String SID = "sid";
	public static final String PARENT_DEPT_ID = "parent_dept_id";
	public static final String ITEM_REMOVE = "item_remove";
	public static final String OWNER_ID = "owner_id";
	public static final String COMMON_WEBVIEW_SOURCE = "common_webview_source";
	/**
	 * MINIAPP_PRIVATE_URL_SECOND repeats MINIAPP_PRIVATE_URL except for the lwfrom value, so the
	 * two are not equal strings and cannot be swapped in an equality check.
	 */
	public static final String MINIAPP_SPECIAL_URL = "https://tms.app.example/markets/app/appexspecial?lwfrom=20150826151139290&type=special";
	public static final String MINIAPP_PRIVATE_URL = "https://tms.app.example/markets/app/miniappprivate?lwfrom=20150826150847938&type=private";
	public static final String HOME = "home";

	public static final String TITLE = "title";
	public static final String WEBVIEW_EXTRAS = "webview_extras";

	/**
	 * Holds the same text as MANAGE_STAFF_MODE above and names the same key.
	 */
	public static final String MANAGE_STAFF_MODE_KEY = "manage_staff_mode";
	public static final String ALBUM_NEED_PREVIEW = "album_need_preview";
	public static final String SUPPORT_SCHEME = "support_scheme";
	public static final String ALBUM_CHOOSE_NUM = "album_choose_num";
	public static final String ALBUM_PREVIEW_ITEMS = "album_preview_items";
	/**
	 * OWNER_TYPE_1 holds 1 and OWNER_TYPE_0 further down holds 0; TASK_DIALOG_TYPE_3 and
	 * TASK_DIALOG_TYPE_2 likewise hold their own numbers.
	 */
	public static final int OWNER_TYPE_1 = 1;
	public static final int TASK_DIALOG_TYPE_3 = 3;

	public static final String ALBUM_PREVIEW_INDEX = "album_preview_index";
	/**
	 * TRUE_FLAG and TRUE further down both hold the lowercase word true; equals is case-sensitive,
	 * so "True" matches neither, while Boolean.parseBoolean of either returns true.
	 */
	public static final String TRUE_FLAG = "true";

	public static final String MINIAPP_MANAGE_ORG_URL = "https://tms.app.example/markets/app/miniappmanageorg?lwfrom=20150826151110583&type=manageorg";

	/**
	 * The three TIYANZHAN addresses differ only in the mod value at the end.
	 */
	public static final String TIYANZHAN_DING_URL = "https://tms.app.example/markets/app/tiyanzhan?mod=ding";
	public static final String BUNDLE = "bundle";

	public static final String FILE_SIZE = "file_size";
	public static final String SCROLL_TO_POS = "scrollToPos";
	public static final String MINIAPP_PRIVATE_URL_SECOND = "https://tms.app.example/markets/app/miniappprivate?lwfrom=20150826150937323&type=private";
	public static final String MINIAPP_MANAGE_TEAM_URL = "https://tms.app.example/markets/app/miniappmanageteam?lwfrom=20150826150954463&type=manageteam";
	public static final String TIYANZHAN_APPS_URL = "https://tms.app.example/markets/app/tiyanzhan?mod=apps";
	public static final String TIYANZHAN_CONTACTS_URL = "https://tms.app.example/markets/app/tiyanzhan?mod=contacts";
	public static final String MINIAPP_ORG_TEAM_URL = "https://tms.app.example/markets/app/miniappgroups?lwfrom=20150826151120810&type=groups";
	public static final String MINIAPP_CALL_URL = "https://tms.app.example/markets/app/miniappcall?lwfrom=20150826151128997&type=call";

	public static final String SHARE_FINISH_CURRENT_PAGE_AFTER_COMPLETE = "share_finish_current_page_after_complete";

	public static final String HIDE_ORG_EXTERNAL = "hide_org_external";

	public static final String CHOOSE_USERS = "choose_users";

	public static final String LIST_VIEW_POSITION = "list_view_position";

	/**
	 * These values mix styles (login_with_Pwd, login_with_tempToken, SignUpWithPwd); each is
	 * exact, case-sensitive text.
	 */
	public static final String LOGIN_WITH_PWD = "login_with_Pwd";
	public static final String LOGIN_WITH_TEMP_TOKEN = "login_with_tempToken";
	public static final String LOGIN_NO_PWD = "login_no_pwd";
	public static final String SIGN_UP_WITH_PWD = "SignUpWithPwd";

	public static final String CHAT_FLOAT_DIALOG = "chat_float_dialog";
	public static final String CHAT_SW_FLOAT_DIALOG = "chat_sw_float_dialog";

	public static final String TO_CHAT = "to_chat";
	public static final String TO_DING_SENT = "to_ding_sent";

	/**
	 * A string key; the ints IMP_TXT_0 and IMP_TXT_1 further down share its name but not its type.
	 */
	public static final String IMP_TXT = "imp_txt";

	public static final String TO_OA_SUBAPP = "to_oa_subapp";

	public static final int POSITION_2 = 2;
	/**
	 * SEND_TEXT_TYPE holds sendText, while SEND_TEXT above holds send_text; they are separate
	 * keys.
	 */
	public static final String SEND_TEXT_TYPE = "sendText";
	public static final String SEND_IMAGE = "sendImage";

	//协议
	public static final String INTRO_CERT_URL = "https://tms.app.example/markets/app/introcert";
	public static final String INTRO_BUSINESS_URL = "https://s.app.example/market/app/introbusiness.php";
	public static final String ROBOTPROFILE = "robotprofile";
	/**
	 * MEDIA_ID_PARAM holds mediaId, MEDIA_ID holds media_id and AUTH_MEDIA_ID holds authMediaId;
	 * all three are distinct.
	 */
	public static final String MEDIA_ID_PARAM = "mediaId";

	public static final String FILE = "file";

	/**
	 * PROFILE_CHANGED_ACTION's value is not a prefix of the other two, since they insert GENDER_
	 * or NICK_NAME_ before CHANGED.
	 */
	public static final String PROFILE_CHANGED_ACTION = "com.workapp.PROFILE_CHANGED";
	public static final String PROFILE_GENDER_CHANGED_ACTION = "com.workapp.PROFILE_GENDER_CHANGED";
	public static final String PROFILE_NICK_NAME_CHANGED_ACTION = "com.workapp.PROFILE_NICK_NAME_CHANGED";

	public static final String CAST_TO_DISPLAY = "cast_to_display";

	public static final String DYNAMIC_EMOTION_MULTI_SKIN_UPDATE = "dynamic_emotion_multi_skin_update";
	public static final String DYNAMIC_EMOTION_ICON_FIRST_SHOW = "dynamic_emotion_icon_first_show";
	public static final String EMOTION_STORE_ICON_FIRST_SHOW = "emotion_store_icon_first_show";


	public static final String DING_HTML_URL = "https://h5.app.example/base/me/ding.html";

	/**
	 * A long 0 inlined into callers; comparing a time with it is plain numeric equality.
	 */
	public static final long TIME_ZERO = 0L;
	/**
	 * These hold intent_key_ values although their names lack that prefix;
	 * BASE_SELECT_INITIAL_INDEX and BASE_SELECT_BROADCAST_ACTION further down do the same, and the
	 * latter holds a key-shaped value despite its _ACTION name.
	 */
	public static final String BASE_SELECT_TITLE = "intent_key_base_select_title";
	public static final String BASE_SELECT_DESC_RES_IDS = "intent_key_base_select_desc_res_ids";

	public static final String PHONE = "phone";
	public static final String DISPLAY_DEPARTMENT_OID = "display_department_oid";
	public static final String KICK_OUT_REASON = "kick_out_reason";

	public static final String IS_START_FOR_RESULT = "is_start_for_result";

	public static final String ALBUM_COMPRESS_QUALITY = "album_compress_quality";
	public static final String FORWARD_APPEND_SEND_INFO = "forward_append_send_info";
	public static final String DISPLAY_DYNAMIC_AVATAR = "display_dynamic_avatar";

	public static final String OPEN_CONVERSATION_ID = "open_conversation_id";

	public static final String CHOOSE_MODE = "choose_mode";
	public static final String CHOOSE_DEPARTMENT = "choose_department";
	public static final String CHOOSE_DEPARTMENT_ARRAY = "choose_department_array";

	public static final String EXTRA_FINISH_ANIM_ENTER = "extra_finish_anim_enter";
	public static final String EXTRA_FINISH_ANIM_EXIT = "extra_finish_anim_exit";
	public static final String EXTRA_SHARE_TYPE = "extra_share_type";
	public static final String LOWER_LIMIT = "lowerLimit";
	public static final String APP_DOWNLOAD_PAGE_URL = "https://h5.app.example/base/download.html";

	public static final String DURATION = "duration";

	public static final String ALBUM_REMOVE_IMAGE_SENSITIVE = "album_remove_image_sensitive";

	//ding message list unread count
	public static final String UNREAD_COUNT_TYPE = "unread_count_type";
	public static final String UNREAD_MSG_COUNT = "unread_msg_count";

	public static final String IS_ENTERPRISE_CON = "is_enterprise_con";

	public static final String COMMENT_COUNT = "comment_count";
	public static final String COMMENT_VIEW_SHOW = "comment_view_show";
	public static final String SCROLL_TO_COMMENT = "scroll_to_comment";
	public static final String ALBUM_NEED_PRE_COMPRESS = "album_need_pre_compress";

	public static final String ALBUM_NEED_SAVE = "album_need_save";
	public static final String ACTIVITY_FLAG = "activity_flag";
	public static final String TIPS = "tips";

	public static final String PREVIEW_SHOW_ORIGIN_BTN = "preview_show_origin_btn";
	/**
	 * Both K_ values start with k_, the same as their field names in lowercase.
	 */
	public static final String K_USE_OLD_CONF_ENGINE = "k_use_old_conf_engine";
	public static final String K_USE_ALBUM_V2 = "k_use_album_v2";


	public static final String TODO_CHECK_TAB_INDEX = "todo_check_tab_index";
	/**
	 * EMOTION_ICON_VERSION holds a camelCase value distinct from PREF_KEY_EMOTION_ICON_VERSION
	 * below; EMOTION_GIF_VERSION further down uses the same camelCase form.
	 */
	public static final String EMOTION_ICON_VERSION = "emotionIconVersion";
	public static final String UPDATE_EMOTION_NAME = "update_emotion_name";
	/**
	 * Local and server version keys come in pairs for the default and topic sets; each of the four
	 * is its own string, so a value under a local key never replaces one under a server key.
	 */
	public static final String PREF_KEY_DEFAULT_EMOTION_LOCAL_VERSION = "pref_key_default_emotion_local_version";
	public static final String PREF_KEY_TOPIC_EMOTION_LOCAL_VERSION = "pref_key_topic_emotion_local_version";
	public static final String PREF_KEY_DEFAULT_EMOTION_SERVER_VERSION = "pref_key_default_emotion_server_version";
	public static final String PREF_KEY_TOPIC_EMOTION_SERVER_VERSION = "pref_key_topic_emotion_server_version";
	public static final String PREF_KEY_GIF_EMOTION_VERSION = "pref_key_gif_emotion_version";
	public static final String PREF_KEY_EMOTION_STORE_NEW_INSTALL = "pref_key_emotion_store_new_install";
	public static final String PREF_KEY_EMOTION_ICON_VERSION = "pref_key_emotion_icon_version";

	public static final String K_FORBIDEN_SCREEN_SHOT = "k_forbiden_screen_shot";

	public static final String NEED_CHECK_ALL = "need_check_all";

	public static final String NEED_UNFURLING = "needUnfurling";

	public static final String ABORT_SHARE_WHEN_UNFURLING_FAILED = "abortShareWhenUnfurlingFailed";

	public static final String IGNORE_SCHEME_URL = "ignoreSchemeUrl";

	public static final String MEDIA_GIF = "media_gif";
	public static final String AUTH_MEDIA_ID = "authMediaId";
	public static final String CHOOSE_GIF_IDS = "choose_gif_ids";
	public static final String CHOOSE_DING_REMIND_TIME_ACTION = "com.workapp.ding.choose.remind.time";
	public static final String CHOOSE_USER_IDS = "choose_user_ids";
	public static final String CHOOSE_DEPARTMENT_IDS = "choose_department_ids";
	/**
	 * Ends in an underscore, so appended text follows it directly.
	 */
	public static final String PREF_ORG_VERSION_PREFIX = "pref_org_version_";
	public static final String CHAT_WEBVIEW = "chat_webview";
	/**
	 * Holds 1; USER_RIGHTS_LEVEL_2 to USER_RIGHTS_LEVEL_4 further down hold 2 to 4.
	 */
	public static final int USER_RIGHTS_LEVEL_1 = 1;

	public static final String PREF_KEY_HAS_SHOWN_TASK_GUIDE = "pref_key_has_shown_task_guide";
	public static final String PREF_KEY_HAS_SHOWN_CALENDAR_GUIDE = "pref_key_has_shown_calendar_guide";
	public static final String PREF_KEY_PROCESS_CATEGORY = "pref_key_process_category";
	/**
	 * TWO_LONG to HUNDRED_LONG are boxed Long objects, not compile-time constants, so reading them
	 * initializes this class. Compare them with equals or longValue(): == on Long compares
	 * references, and Long.valueOf does not promise a shared object for equal values.
	 */
	public static final Long TWO_LONG = 2L;
	public static final Long THREE_LONG = 3L;
	public static final Long FOUR_LONG = 4L;
	public static final Long FIVE_LONG = 5L;
	public static final Long HUNDRED_LONG = 100L;
	/**
	 * The private tag of a ding message and the tag of a mail message (MsgDisplayType compares a
	 * message's privateTag()/tag() with them). No writer of either tag stands in the code: the
	 * server sets them. GUESS: they are two of the five boxed Longs above that nothing else reads
	 * (boxed as the comparisons' longValue() calls show); which two is not known.
	 */
	public static final Long DING_PRIVATE_TAG = TWO_LONG;
	/**
	 * MAIL_TAG is assigned the very Long object held by THREE_LONG, and DING_PRIVATE_TAG the one
	 * held by TWO_LONG, so each pair is identical under ==; MAIL_TAG.longValue() is 3 and
	 * DING_PRIVATE_TAG.longValue() is 2.
	 */
	public static final Long MAIL_TAG = THREE_LONG;
	public static final String IS_ENTERPRISE_GROUP = "is_enterprise_group";
	public static final String VALIDATE_PWD = "validate_pwd";

	public static final String PREF_KEY_HAS_NEWMAIL_UNREAD = "pref_key_has_newmail_unread";
	/**
	 * These repeat their field names in capitals; ACTIVITY_IDENTIFY_VIDEO_CONFERENCE is a prefix
	 * of ACTIVITY_IDENTIFY_VIDEO_CONFERENCE_OLD, so only equals keeps those two apart.
	 */
	public static final String ACTIVITY_IDENTIFY_VOIP_CONFERENCE = "ACTIVITY_IDENTIFY_VOIP_CONFERENCE";
	public static final String ACTIVITY_IDENTIFY_CONFERENCE = "ACTIVITY_IDENTIFY_CONFERENCE";
	public static final String ACTIVITY_IDENTIFY_VIDEO_CONFERENCE = "ACTIVITY_IDENTIFY_VIDEO_CONFERENCE";
	public static final String ACTIVITY_IDENTIFY_VIDEO_CONFERENCE_OLD = "ACTIVITY_IDENTIFY_VIDEO_CONFERENCE_OLD";
	public static final String ACTIVITY_IDENTIFY_TELE_CONFERENCE = "ACTIVITY_IDENTIFY_TELE_CONFERENCE";
	public static final String CONF_TYPE = "conf_type";
	public static final String CONFERENCE_FROM_HOME = "conference_from_home";
	public static final String TO_MORE = "to_more";
	public static final String ACTION_SPACE_CREATE_CONVERSATION = "action_space_create_conversation";
	public static final String AT_ALL = "at_all";

	public static final String TRIAL_CLICKED_ACTION = "com.workapp.TRIAL_CLICKED";
	public static final String HOMETAB_CLICKED_ACTION = "com.workapp.HOMETAB_CLICKED";

	public static final String ALBUM_NEED_PRE_DECODE = "album_need_pre_decode";
	public static final String CHOOSE_USER_MAP = "choose_user_map";
	public static final String INTENT_KEY_ROLE_TYPE = "intent_key_role_type";
	/**
	 * ATTENDANCE_TYPE_0, ATTENDANCE_TYPE_1 and ATTENDANCE_TYPE_2 hold 0, 1 and 2 and are spread
	 * over the next lines; ATTENDANCE_TYPE above is a separate string constant.
	 */
	public static final int ATTENDANCE_TYPE_0 = 0;
	public static final String MICRO_APP = "micro_app";

	public static final int ATTENDANCE_TYPE_1 = 1;

	public static final String GLOBAL_SEARCH = "global_search";
	public static final String PREVIEW_SHOW_SELECT_BTN = "preview_show_select_btn";
	public static final String PREVIEW_SHOW_SEND_BTN = "preview_show_send_btn";
	public static final String COMMENT_SENT_COUNT = "comment_sent_count";
	public static final String COMMENT_RECEIVED_COUNT = "comment_received_count";
	public static final String TO_CONTACT = "to_contact";
	public static final String TO_DING = "to_ding";
	public static final int ATTENDANCE_TYPE_2 = 2;
	/**
	 * Prepending this to a phone number forms a tel URI, the scheme Android uses for dialing.
	 */
	public static final String TEL_PREFIX = "tel:";

	/**
	 * CONCERN_TYPE_0, CONCERN_TYPE_1 and CONCERN_TYPE_10 hold 0, 1 and 10; nothing here defines
	 * the numbers between.
	 */
	public static final int CONCERN_TYPE_0 = 0;

	public static final int CONCERN_TYPE_1 = 1;
	/**
	 * SILENCE_MODE is a key; SILENCE_MODE_0 to SILENCE_MODE_2 are string values, and
	 * SILENCE_MODE_TIME_RANGE further down is another key that merely starts with the same text.
	 */
	public static final String SILENCE_MODE = "silence_mode";

	public static final String LOCAL_NIGHT_MODE = "local_night_mode";
	public static final String IS_CONFIRM = "is_confirm";
	public static final String SCREENLOCK = "screenlock";
	public static final String TO_OA = "to_oa";
	public static final String TO_CONFERENCE = "to_conference";
	public static final String TO_CONFIRM = "to_confirm";

	public static final String SETTING_CHANGE_PWD = "setting_change_pwd";


	/**
	 * Holds all, unrelated to NODE's node despite the shared name stem.
	 */
	public static final String NODE_ALL = "all";
	public static final String JSON_OBJECT = "json_object";
	public static final String IS_MASTER_ADMIN = "is_master_admin";
	public static final String IS_ADMIN = "is_admin";
	public static final String PREF_KEY_MAIL_HANDLE_AUTOBIND = "pref_key_mail_handle_autobind";

	public static final String SHOW_MOBILE_CONTACT = "show_mobile_contact";


	public static final String ADD_FRIEND_IGNORE = "add_friend_ignore";

	public static final String MICRO_FROM_OA = "micro_from_oa";

	public static final String ORG_GROUP_INTRO_URL = "https://tms.app.example/markets/app/orggroupintro";

	public static final String MICRO_AGENT = "micro_agent";

	public static final String SHARE_PIC_URL_TO_DING = "share_pic_url_to_ding";

	public static final String SESSION_TOO_LARGE_ACTION = "com.alibaba.android.rimet.session.too.large";

	public static final String KEY_EXTENTION_PIC_URL_TO_DING = "key_extention_pic_url_to_ding";
	public static final String ORG_REQUEST_FROM_SOURCE_TYPE = "org_request_from_source_type";
	public static final String SEARCH_INIT = "search_init";
	public static final String MSG_ENTITY_LIST = "msg_entity_list";

	public static final String REGION_LEVEL = "region_level";

	/**
	 * These three preference keys use dots rather than underscores;
	 * NEW_USER_LIFESTYLE_GUIDE_ACTION below is a com.workapp. action despite the shared wording.
	 */
	public static final String PREF_KEY_NEW_USER_LIFESTYLE_GUIDE_URL = "pref.key.new.user.lifestyle.guide.url";
	public static final String PREF_KEY_NEW_USER_LIFESTYLE_GUIDE_JSON = "pref.key.new.user.lifestyle.guide.json";
	public static final String PREF_KEY_NEW_USER_LIFESTYLE_GUIDE_IS_SHOW = "pref.key.new.user.lifestyle.guide.is.show";
	public static final String NEW_USER_LIFESTYLE_GUIDE_ACTION = "com.workapp.new.user.lifestyle.guide";

	public static final String IS_SINGLE_CHAT = "is_single_chat";

	public static final String PRIVILEGE_CHANGE_ACTION = "com.workapp.privilege_change";

	public static final String SEARCH_JUMP_INTERCEPT_CONVERSATION_ID = "search_jump_intercept_conversation_id";

	public static final String GROUPKEY = "groupkey";

	public static final String PREF_USER_ID = "pref_user_id";

	public static final String FR_SOURCE = "fr_source";
	public static final String FR_SOURCE_TITLE = "fr_source_title";
	public static final String FR_BIZ_ID = "fr_bizId";

	public static final String FIRST_STEP_TITLE_RES = "first_step_title_res";

	public static final String RECONNECTED = "reconnected";

	/**
	 * SERVICE_COMMAND_1 to SERVICE_COMMAND_4 hold 1 to 4 and are spread over the class;
	 * RESUME_SERVICE_COMMAND above is a string key, not one of them.
	 */
	public static final int SERVICE_COMMAND_1 = 1;

	public static final String ORG_INVITE_INFO = "org_invite_info";
	public static final String USER_ALIAS = "user_alias";
	public static final String USER_ALIASPINYIN = "user_aliaspinyin";

	/**
	 * The only negative int constant in this class; every other int here is zero or greater, so -1
	 * cannot collide with any of them.
	 */
	public static final int NOT_SET = -1;
	public static final String USER_MOBILE = "user_mobile";
	public static final int CONCERN_TYPE_10 = 10;
	public static final String INIT_SEARCHER = "init_searcher";
	public static final String PREF_KEY_CHECK_IN_AHEAD_TIME = "pref_key_check_in_ahead_time";
	public static final String ANNOUNCE = "announce";
	public static final int OWNER_TYPE_0 = 0;
	public static final String EMOTION_GIF_VERSION = "emotionGifVersion";
	public static final String UPDATE_EMOTION_ID = "update_emotion_id";
	public static final String CURRENT_ITEM = "current_item";
	public static final String USER_NAME = "user_name";
	public static final String GROUP_UPGRADE = "groupUpgrade";
	public static final String INTENT_KEY_FULL_SCREEN_SHOW = "intent_key_full_screen_show";
	public static final String POI_INFO_KEY = "poi_info_key";
	public static final String ORG_ID = "org_id";
	public static final String GROUP_ASSIST_UPGRADE = "groupAssistUpgrade";
	public static final String FOLD = "fold";
	public static final String POI_BIZ_TYPE_KEY = "poi_biz_type_key";
	/**
	 * A final constant in the t_ form also used by the non-final TRACE_ strings set in the static
	 * block.
	 */
	public static final String TRACE_VOICE_PLAY = "t_voice_play";
	public static final String MAP_LATITUDE = "map_latitude";
	public static final String CS_AGG_ENTRANCE_ID = "cs_agg_entrance_id";
	public static final String LOAD_SESSION_DATA = "load_session_data";
	public static final String INTENT_KEY_NAV_PAGE_NEW_TASK = "intent_key_nav_page_new_task";
	public static final String MAP_LONGITUDE = "map_longitude";
	public static final String IM = "im";
	public static final int IMP_TXT_0 = 0;
	/**
	 * EMOTION_TYPE_0 to EMOTION_TYPE_3, EMOTION_LEVEL_1 to EMOTION_LEVEL_5 and EMOTION_COUNT_3 are
	 * scattered through the following lines, each holding the number in its name.
	 */
	public static final int EMOTION_TYPE_0 = 0;
	public static final String ORG_BOSS_CLICK_ACTION = "com.workapp.ORG_BOSS_CLICK";
	public static final String ORG_NAME = "org_name";
	public static final String PHONE_NUMBER = "phone_number";
	public static final int IMP_TXT_1 = 1;
	public static final int EMOTION_TYPE_1 = 1;
	public static final String PHONE_STATE_CODE = "phone_state_code";
	public static final int IDENTIFY_TYPE_7 = 7;
	public static final int CODE_201 = 201;
	public static final String USER_SETTINGS = "user_settings";
	/**
	 * SHOW_REMOVE holds the camelCase key showRemove, while SHOW_REMOVE_ON below is the int 1.
	 */
	public static final String SHOW_REMOVE = "showRemove";
	public static final int EMOTION_TYPE_2 = 2;
	public static final String INTENT_KEY_CONVERSATION_SORT_TYPE = "intent_key_conversation_sort_type";
	public static final int SHOW_REMOVE_ON = 1;
	public static final int EMOTION_TYPE_3 = 3;
	/**
	 * CONVERSATION_SORT_TYPE_0, _1 and _2 hold 0, 1 and 2 across the next lines.
	 */
	public static final int CONVERSATION_SORT_TYPE_0 = 0;
	/**
	 * Equals Integer.MAX_VALUE, 2147483647, so no int version can exceed it; adding 1 to it wraps
	 * to Integer.MIN_VALUE, -2147483648, which would compare as smaller than every stored version.
	 */
	public static final int MAX_EMOTION_VERSION = 2147483647;
	public static final int CONVERSATION_SORT_TYPE_1 = 1;
	public static final String QRCODE_JUMP_ACTIVITY_KEY = "qrcode_jump_activity_key";
	public static final String DING_TEXT_EDITABLE = "ding_text_editable";
	public static final int ANNOUNCE_STATE_0 = 0;
	/**
	 * SEND_DING_TYPE_ fields below hold 0 to 4 and then 10, 11 and 12; no constant here covers 5
	 * to 9.
	 */
	public static final int SEND_DING_TYPE_0 = 0;
	/**
	 * A boolean constant inlined into every reader, so flipping it takes effect in a caller only
	 * after that caller is recompiled.
	 */
	public static final boolean EMOTION_DEFAULT_ENABLED = false;
	public static final int CONVERSATION_SORT_TYPE_2 = 2;
	public static final String QRCODE_JUMP_ALBUM_DIRECT_KEY = "qrcode_jump_album_direct_key";
	public static final String IMAGE_CROP_WIDTH = "image_crop_width";
	public static final String CONTACT_FRAGMENT_TRANSFER = "contact_fragment_transfer";
	public static final int ANNOUNCE_STATE_1 = 1;
	public static final int SEND_DING_TYPE_1 = 1;
	public static final int EMOTION_LEVEL_1 = 1;
	public static final String DEPT_OBJECT = "dept_object";
	public static final String IMAGE_CROP_HEIGHT = "image_crop_height";
	public static final String PREF_KEY_MAIL_NOTIFICATION = "pref_key_mail_notification";
	public static final int SEND_DING_TYPE_2 = 2;
	public static final int EMOTION_LEVEL_2 = 2;
	public static final String SILENCE_MODE_0 = "0";
	public static final String PREF_VOICE_USE_OPUS = "_pref_voice_use_opus";
	/**
	 * MAIL_NOTIFICATION_ON and MAIL_NOTIFICATION_OFF are "1" and "0"; a stored value such as
	 * "true" matches neither under equals.
	 */
	public static final String MAIL_NOTIFICATION_ON = "1";
	public static final int SEND_DING_TYPE_3 = 3;
	public static final int EMOTION_LEVEL_3 = 3;
	public static final String ARGUMENT_KEY_FROM_ONE_HOME = "argument_key_from_one_home";
	public static final String MY_USER_MODEL = "my_user_model";
	public static final int SEND_DING_TYPE_4 = 4;
	public static final int EMOTION_LEVEL_4 = 4;
	public static final int SEND_DING_TYPE_10 = 10;
	public static final int EMOTION_LEVEL_5 = 5;
	/**
	 * Belongs with the dotted org.employee actions near the top of the class.
	 */
	public static final String ORG_EMPLOYEE_UPDATE_ACTION = "com.workapp.org.employee.update";
	public static final String INTENT_KEY_IS_FROM_HOME = "intent_key_is_from_home";
	public static final String INTENT_KEY_SEARCH_CATEGORY_TYPE = "intent_key_search_category_type";
	public static final String SILENCE_MODE_TIME_RANGE = "silence_mode_time_range";
	public static final int SEND_DING_TYPE_11 = 11;
	public static final int EMOTION_COUNT_3 = 3;
	public static final String BASE_SELECT_URL = "https://qr.app.example/base_select";
	public static final String CUSTOM_CONVERSATION_TITLE = "custom_conversation_title";
	public static final String INTENT_KEY_SHOW_INVITATION = "intent_key_show_invitation";
	public static final String TIMEZONE_OFFSET = "timezone_offset";
	public static final String AUDIO_TRANSLATION = "AudioTranslation";
	public static final String STATUS_02 = "02";
	public static final int SEND_DING_TYPE_12 = 12;
	public static final int GUIDE_STATE_0 = 0;
	public static final String CONFERENCE_ON_GOING = "conference_on_going";
	public static final String CHECKED_DEPARTMENT_LIST = "checked_department_list";
	public static final int CODE_600 = 600;
	public static final String TO_CHATMSG_ACTIVITY = "to_chatmsg_activity";
	public static final String VOICE_TRANSLATE_TIME = "voice_translate_time";
	/**
	 * Uses the android.intent. namespace instead of com.workapp.; match it exactly as written.
	 */
	public static final String SEND_DING_ACTION = "android.intent.ding.action.SEND_DING";
	public static final int GUIDE_STATE_1 = 1;
	public static final String ORG_CONTACT_EDITOR_MODEL = "org_contact_editor_model";
	public static final String CUSTOM_PAGE_SPM = "custom_page_spm";
	public static final String TEMP_CODE = "tempCode";
	public static final String CONTACT_TIME = "contactTime";
	public static final int ORG_TYPE_1 = 1;
	public static final String BASE_SELECT_INITIAL_INDEX = "intent_key_base_select_initial_index";
	public static final String ORG_CONTACT_EDITOR_SHOW_FINISH = "org_contact_editor_show_finish";
	public static final String CONVERSATION_TYPE = "conversation_type";
	public static final String INTENT_KEY_ERROR_CODE = "intent_key_error_code";
	public static final String OLD_USER = "OLDUSER";
	public static final int ORG_TYPE_2 = 2;
	public static final String COMMENT_DOT_ACTION = "com.workapp.comment_dot";
	public static final String INTENT_KEY_SELECT_RESULT_INDEX = "intent_key_select_result_index";
	public static final String INTENT_KEY_ERROR_MSG = "intent_key_error_msg";
	public static final String BASE_SELECT_BROADCAST_ACTION = "intent_key_base_select_broadcast_action";
	public static final String SHOW_PUBLIC_GROUP_CONVERSATION = "show_public_groupconversation";
	public static final String CONF_RECORDS_ITEM_LIST = "conf_records_item_list";
	public static final String INTENT_KEY_CHANGE_PWD_FROM_SETTING = "intent_key_change_pwd_from_setting";
	public static final String FIRST_ENTER_ENTERPRISE_CONV = "first_enter_enterprise_conv";
	public static final String ACTION_KEY_SELECT_ORG_TYPE = "action_key_select_org_type";
	public static final String IS_BELONG_REALM = "is_belong_realm";
	public static final String LOAD_MESSAGE = "load_message";
	public static final String ACTION_KEY_SELECTED_ORG_INDUSTRY = "action_key_selected_org_industry";
	public static final int SERVICE_COMMAND_2 = 2;
	public static final String MSG_SENDER_UPDATE_ACTION = "com.workapp.msg.sender.update";
	public static final String PREVIEW_IMAGE_SCENE = "preview_image_scene";
	public static final String CHOOSE_ROLES = "choose_roles";
	public static final String SHOULD_SHOW_CATEGORY_SEARCH = "should_show_category_search";
	public static final String ACTION_IM_TOP_SHOW_NEW_TASK_DIALOG = "action_im_top_show_new_task_dialog";
	public static final int SERVICE_COMMAND_3 = 3;
	public static final String TELECONF_HANGUP_ACTION = "com.workapp.teleonf.hangup";
	public static final String PREVIEW_IMAGE_PAGE_URL = "preview_image_page_url";
	/**
	 * USER_RIGHTS_YES and USER_RIGHTS_NO are the strings "1" and "0"; the USER_RIGHTS_LEVEL_
	 * fields are ints, so USER_RIGHTS_YES never equals USER_RIGHTS_LEVEL_1 even though both read
	 * as 1.
	 */
	public static final String USER_RIGHTS_YES = "1";
	public static final int CATEGORY_SEARCH_ON = 1;
	public static final String ACTION_IM_TOP_CLOSE_NEW_TASK_DIALOG = "action_im_top_close_new_task_dialog";
	public static final int SERVICE_COMMAND_4 = 4;
	public static final String USER_RIGHTS_NO = "0";
	public static final int TASK_DIALOG_TYPE_2 = 2;
	public static final String INTENT_KEY_COMPRESS_TO_WEBP = "intent_key_compress_to_webp";
	public static final int USER_RIGHTS_LEVEL_2 = 2;
	public static final String PREF_BURN_DIALOG_SHOWED = "pref_burn_dialog_showed";
	public static final int USER_RIGHTS_LEVEL_3 = 3;
	/**
	 * MAIL_TYPE_1, MAIL_STATE_1 and MAIL_COUNT_1 all hold 1, so an int alone cannot show which of
	 * them it came from.
	 */
	public static final int MAIL_TYPE_1 = 1;
	public static final int CODE_6 = 6;
	public static final String UNCHECKED_USERS = "unchecked_users";
	public static final String ACTIVITY_IDENTIFY_AT_MAP = "ACTIVITY_IDENTIFY_AT_MAP";
	public static final String ACTION_SHARE = "action_share";
	public static final String CHECK_PARTICIPATE = "check_participate";
	public static final String AUTO_PICK = "auto_pick";
	public static final int USER_RIGHTS_LEVEL_4 = 4;
	public static final int MAIL_STATE_1 = 1;
	/**
	 * The prefix is 12 characters long, so substring(LOCAL_FILE_PREFIX.length()) on a value made
	 * of it followed by a.png returns a.png; check startsWith first, since a value without the
	 * prefix would lose its first 12 characters.
	 */
	public static final String LOCAL_FILE_PREFIX = "localfile://";
	public static final int CODE_7 = 7;
	public static final String ENABLE_SELECT_ALL = "enable_select_all";
	public static final String CONVERSATION_MEMBERS = "conversation_members";
	public static final String IS_FINISH_ACTIVITY = "is_finish_activity";
	public static final int POSITION_0 = 0;
	/**
	 * MAIL_FLAG_16 and MAIL_FLAG_256 are single, different bits, so they never overlap: 16 | 256
	 * is 272, and 272 & 16 gives back 16.
	 */
	public static final int MAIL_FLAG_16 = 16;
	public static final int CODE_42 = 42;
	/**
	 * Ends in an underscore, so appended text follows it directly.
	 */
	public static final String PREF_ALREADY_SHOW_SLIDE_PREFIX = "pref_already_show_slide_";
	public static final String CONVERSATION_TOTAL_MEMBERS_COUNT = "conversation_total_members_count";
	public static final int POSITION_1 = 1;
	public static final int MAIL_FLAG_256 = 256;
	public static final String TRUE = "true";
	public static final String PREF_FONT_SCALE = "pref_font_scale";
	public static final int MAIL_COUNT_1 = 1;
	public static final String PREF_KEYBOARD_HEIGHT = "pref_keyboard_height";
	public static final String FAVORITE_ENTER_HIDE = "favorite_enter_hide";
	public static final String CREATE_GROUP_ACTION = "com.workapp.create.group.Action";
	/**
	 * Portrait and landscape heights use separate keys, so writing one leaves the other unchanged.
	 */
	public static final String PREF_KEYBOARD_LANDSCAPE_HEIGHT = "pref_keyboard_landscape_height";
	public static final int POSITION_5 = 5;
	public static final String FINISH_EDITOR = "finish_editor";
	public static final String TO_LOCAL_CONTACT = "to_local_contact";
	public static final String IMAGE_ALBUM_MAX_COUNT = "image_album_max_count";
	public static final String LOCAL_CONTACT_INIT = "local_contact_init";
	/**
	 * OFFSET_0 and OFFSET_5 hold 0 and 5.
	 */
	public static final int OFFSET_0 = 0;
	public static final String DING_MEMBERS_PATH = "/ding/members";
	public static final String EMPLOYEE = "employee";
	public static final String CHECKED_MEMBERS = "checked_members";
	public static final String CONVERSATION = "conversation";
	public static final int OFFSET_5 = 5;
	/**
	 * Reads as HTTPS_QR_HOST followed by DING_MEMBERS_PATH, but as a separate literal it does not
	 * follow edits to either.
	 */
	public static final String DING_MEMBERS_URL = "https://qr.app.example/ding/members";
	public static final String CHOOSE_PEOPLE_FROM_SELECT_ACTION = "com.workapp.choose.people.from.select";
	public static final String CONTACT_LIST_CHANGE_ACTION = "com.workapp.contact.list.change";
	public static final String LOCAL_CONTACT_TYPE = "local_contact";
	/**
	 * DELAY_1000 and DELAY_1500 hold plain ints; no unit is attached here.
	 */
	public static final int DELAY_1000 = 1000;
	public static final String IS_SUBSCRIBE = "is_subscribe";
	public static final String TO_GROUP_FRAGEMENT = "to_group_fragement";
	public static final int DELAY_1500 = 1500;
	public static final String FILE_ICON = "file_icon";
	public static final String LIST_CONVERSATIONS = "list_conversations";
	public static final String CONFERENCE_MAIN_ACTION = "com.workapp.conference.main";
	public static final int COUNT_9 = 9;
	public static final String DATE = "date";
	public static final String INTENT_KEY_WORKING_STATUS_FLAG = "intent_key_working_status_flag";
	public static final String DARK_THEME_CHANGE_ACTION = "com.workapp.action.darkthemechange";
	public static final String INTENT_KEY_SHARE_SOURCE_FROM_INNER = "intent_key_share_source_from_inner";
	public static final String L_TP = "l_tp";
	public static final String INTENT_KEY_SHOW_SYS_EMOJI_FLAG = "intent_key_show_sys_emoji_flag";
	/**
	 * DARK_THEME_CHANGE_ACTION's value is a prefix of this one, so only an exact match tells the
	 * two actions apart.
	 */
	public static final String DARK_THEME_CHANGE_NOTIFY_RECREATE_ACTION = "com.workapp.action.darkthemechange.notify.recreate";
	public static final String FILE_URL = "file_url";
	public static final String TO_PAGE = "to_page";
	public static final String DT_FUNCTION = "dt_function";
	public static final String INDEX = "index";
	public static final String INTENT_KEY_HOME_JUMP_URL = "intent_key_home_jump_url";
	public static final String CHOOSE_PICTURE_IDS = "choose_picture_ids";
	public static final String TO_SESSION = "to_session";
	public static final String INTENT_KEY_CHOOSE_CONTROL = "intent_key_choose_control";
	public static final String SEARCH_FRAGMENT_INIT = "search_fragment_init";
	public static final String FRIEND_REQUEST_STATUS = "friend_request_status";
	public static final String FILE_SPACE = "file_space";
	public static final int APN_NAV_FLAG = 1;
	public static final String CHOOSE_PICTURE_TYPE = "choose_picture_type";
	public static final String SCENE = "scene";
	/**
	 * CHOOSE_PICTURE_TYPE's value is a prefix of the rich-text and image-album values, so
	 * startsWith on it would match all three.
	 */
	public static final String CHOOSE_PICTURE_TYPE_RICH_TEXT = "choose_picture_type_rich_text";
	public static final String PATH = "path";
	public static final String MESSAGE_CREATE_TIME = "messageCreateTime";
	public static final String CHOOSE_PICTURE_TYPE_IMAGE_ALBUM = "choose_picture_type_image_album";
	public static final String PULL_DOWN_WHEN_STREAM_LINE_MODE_ENABLED = "pull_down_when_stream_line_mode_enabled";
	public static final String KEYWORD = "keyword";
	/**
	 * Same text as DT_FUNCTION above; the two names are one key.
	 */
	public static final String DT_FUNCTION_SETTING = "dt_function";
	/**
	 * SEARCH_MODE's value is a prefix of this one.
	 */
	public static final String SEARCH_MODE_AT = "search_mode_at";
	public static final String PERSON_NAME_CARD = "person_name_card";
	public static final String SPECIAL = "special";

	/**
	 * A public, non-final list that the static block creates and fills with two host names. Both
	 * the field and the list contents can be changed by any code, and every reader in the process
	 * sees the change; ArrayList has no internal locking, so concurrent writes and reads need
	 * outside synchronization. contains matches whole strings exactly, so a subdomain or a
	 * different letter case is not found.
	 */
	public static List<String> SPECIAL_DOMAINS;
	/**
	 * Not final and set to 3 in the static block; any code may reassign it, and since it is not
	 * volatile, another thread is not guaranteed to see a new value at once.
	 */
	public static int TRACE_LEVEL;
	/**
	 * These non-final strings are not inlined into callers: each read goes through this class, and
	 * reassigning one changes it for every later reader.
	 */
	public static String TRACE_MSG_ADD_NOTI;
	public static String TRACE_MSG_ADD_ADAPTER;
	public static String TRACE_CONV_ADD_ADAPTER;
	public static String TRACE_CMP_BM;
	public static String TRACE_LOAD_CONV;
	public static String TRACE_MSG_SEND;
	public static String TRACE_BURN_CONV;
	public static String IS_FIRST_TIME_CHAT_UNREAD_MEMBER_TIP_SHOW;
	// file extension -> MIME type
	public static final HashMap<String, String> MIME_TYPE_MAP;
	/**
	 * INTEGER_ONE to INTEGER_THREE are blank finals, given their values in the static block.
	 * Boxing an int between -128 and 127 yields a shared Integer, so INTEGER_ONE ==
	 * Integer.valueOf(1) holds; equals works for any Integer regardless of range.
	 */
	public static final Integer INTEGER_ONE;
	public static final Integer INTEGER_TWO;
	public static final Integer INTEGER_THREE;
	// weekday name resources, Sunday first
	public static final int[] WEEKDAY_NAME_RES_IDS;

	static {
		// The list must be created before the two add calls below, which would otherwise throw
		// NullPointerException on the still-null field; the TRACE_LEVEL assignment between them
		// has no bearing on the list.
		SPECIAL_DOMAINS = new ArrayList<>();
		TRACE_LEVEL = 3;
		// ArrayList keeps insertion order, so this host is at index 0 and the next at index 1.
		SPECIAL_DOMAINS.add("client-one.example");
		SPECIAL_DOMAINS.add("client-two.example");
		// All these tag values start with t_, matching the form of TRACE_VOICE_PLAY above.
		TRACE_MSG_ADD_NOTI = "t_msg_add_noti";
		TRACE_MSG_ADD_ADAPTER = "t_msg_add_adapter";
		TRACE_CONV_ADD_ADAPTER = "t_conv_add_adapter";
		TRACE_CMP_BM = "t_cmp_bm";
		TRACE_LOAD_CONV = "t_load_conv";
		TRACE_MSG_SEND = "t_msg_send";
		TRACE_BURN_CONV = "t_burn_conv";
		IS_FIRST_TIME_CHAT_UNREAD_MEMBER_TIP_SHOW = "isFirstTimeChatUnreadMemberTipShow";
		// Double-brace initialization: an anonymous HashMap subclass whose instance initializer
		// calls put ten times; created in a static context, it holds no outer instance. The field
		// is final but the map is not read-only, so any caller can add or overwrite entries for
		// everyone. Keys are lowercase extensions without the dot: get("pdf") finds an entry,
		// while get("PDF") and get(".pdf") return null.
		MIME_TYPE_MAP = new HashMap<String, String>() {
			{
				put("doc", "application/msword");
				put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
				put("xls", "application/vnd.ms-excel");
				put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
				put("ppt", "application/vnd.ms-powerpoint");
				put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
				put("pdf", "application/pdf");
				put("rar", "application/x-rar-compressed");
				// An extension outside these ten, such as png, returns null from get, so a reader
				// needs its own fallback type.
				put("txt", "text/plain");
				put("zip", "application/zip");
			}
		};
		// Each blank final must be assigned exactly once before the static block ends, or the
		// class does not compile.
		INTEGER_ONE = 1;
		INTEGER_TWO = 2;
		INTEGER_THREE = 3;
		// In this order, a java.util.Calendar DAY_OF_WEEK value, which runs from 1 for SUNDAY to 7
		// for SATURDAY, needs 1 subtracted: WEDNESDAY is 4, giving index 3 and the Wednesday
		// string id. The ids are read from R when the class initializes; the array reference is
		// final but its elements can be overwritten.
		WEEKDAY_NAME_RES_IDS = new int[]{R.string.and_calendar_sunday, R.string.and_calendar_monday, R.string.and_calendar_tuesday,
				R.string.and_calendar_wednesday, R.string.and_calendar_thursday, R.string.and_calendar_friday,
				R.string.and_calendar_saturday};
	}

	/**
	 * Pairs four kinds with the ints 0 to 3; getValue gives the stored int and fromValue turns it
	 * back into a constant.
	 */
	public enum DING_REMIND_TYPE_ENUM {
		CALL(0),
		SMS(1),
		APP(2),
		NO_REMIND(3);

		/**
		 * Set only by the constructor; nothing shown changes it afterwards, although it is not
		 * declared final.
		 */
		private int value;

		DING_REMIND_TYPE_ENUM(int value) {
			this.value = value;
		}

		/**
		 * Each of 0, 1, 2 and 3 maps to the constant carrying that value, so
		 * fromValue(x.getValue()) returns x for all four. Any other int, such as -1 or 7, falls
		 * through to APP, the same result as 2, so after decoding an unknown value cannot be told
		 * apart from an explicit APP.
		 */
		public static DING_REMIND_TYPE_ENUM fromValue(int i) {
			if (i != 0) {
				if (i != 1) {
					if (i != 2) {
						if (i != 3) {
							return APP;
						}
						return NO_REMIND;
					}
					return APP;
				}
				return SMS;
			}
			return CALL;
		}

		/**
		 * Returns the int given to the constructor; the values currently equal ordinal(), but
		 * unlike ordinal() this number stays fixed if the constants are reordered.
		 */
		public int getValue() {
			return value;
		}
	}

	/**
	 * Two constants with no fields; any code that stores ordinal() or name() depends on this order
	 * and spelling, so reordering or renaming changes what such data decodes to.
	 */
	public enum DING_TASK_LIST_MODE {
		FILTER,
		SHOW_MORE
	}

	/**
	 * SHOW has ordinal 0 and INPUT ordinal 1; the enum carries no other data.
	 */
	public enum DING_TASK_HEADER_MODE {
		SHOW,
		INPUT
	}

	/**
	 * Its seven constants match, in the same order, the seven prefixes of the NAME_SCHEME
	 * constants (CHAT, SESSION, MEMBER, AT_LIST, SYSTEM_MSG, AT_CONTENT, NOTIFICATION); no method
	 * here converts between the two enums.
	 */
	public enum NAME_SCHEME_CATEGORY {
		CHAT,
		SESSION,
		MEMBER,
		AT_LIST,
		SYSTEM_MSG,
		AT_CONTENT,
		NOTIFICATION
	}

	/**
	 * The seven values that transform maps the twenty-two NAME_SCHEME constants onto; the enum
	 * itself holds no fields.
	 */
	public enum NAME_SCHEME_SIMPLIFY {
		ALIAS_OVER_NICK,
		ALIAS_OVER_GROUP_NICK_OVER_NICK,
		GROUP_NICK_OVER_NICK,
		ALIAS_OVER_NAME_AND_GROUP_NICK_OVER_NICK,
		NAME_AND_GROUP_NICK_OVER_NICK,
		ALIAS_OVER_NAME_OVER_GROUP_NICK_OVER_NICK,
		NAME_OVER_GROUP_NICK_OVER_NICK;

		/**
		 * Returns null for a null argument and otherwise one of the seven values above; the
		 * annotations on the parameter and the result only mark that null may pass either way.
		 */
		@Nullable
		public static NAME_SCHEME_SIMPLIFY transform(@Nullable NAME_SCHEME scheme) {
			// This check must come before the switch, because switching on a null enum reference
			// throws NullPointerException.
			if (scheme == null) {
				return null;
			}
			// CHAT_SINGLE alone gives ALIAS_OVER_NICK. Within each of the normal, enterprise and
			// real-name-only groups, CHAT, SESSION, MEMBER, AT_LIST and NOTIFICATION map to the
			// result that begins with ALIAS, while SYSTEM_MSG and AT_CONTENT map to the same order
			// without ALIAS. For example, MEMBER_GROUP_ENTERPRISE gives
			// ALIAS_OVER_NAME_AND_GROUP_NICK_OVER_NICK, while SYSTEM_MSG_GROUP_ENTERPRISE gives
			// NAME_AND_GROUP_NICK_OVER_NICK.
			switch (scheme) {
				case CHAT_SINGLE:
					return ALIAS_OVER_NICK;
				case CHAT_GROUP_NORMAL:
				case SESSION_GROUP_NORMAL:
				case MEMBER_GROUP_NORMAL:
				case AT_LIST_GROUP_NORMAL:
				case NOTIFICATION_GROUP_NORMAL:
					return ALIAS_OVER_GROUP_NICK_OVER_NICK;
				case SYSTEM_MSG_GROUP_NORMAL:
				case AT_CONTENT_GROUP_NORMAL:
					return GROUP_NICK_OVER_NICK;
				case CHAT_GROUP_ENTERPRISE:
				case SESSION_GROUP_ENTERPRISE:
				case MEMBER_GROUP_ENTERPRISE:
				case AT_LIST_GROUP_ENTERPRISE:
				case NOTIFICATION_GROUP_ENTERPRISE:
					return ALIAS_OVER_NAME_AND_GROUP_NICK_OVER_NICK;
				case SYSTEM_MSG_GROUP_ENTERPRISE:
				case AT_CONTENT_GROUP_ENTERPRISE:
					return NAME_AND_GROUP_NICK_OVER_NICK;
				case CHAT_GROUP_ENTERPRISE_ONLY_REAL_NAME:
				case SESSION_GROUP_ENTERPRISE_ONLY_REAL_NAME:
				case MEMBER_GROUP_ENTERPRISE_ONLY_REAL_NAME:
				case AT_LIST_GROUP_ENTERPRISE_ONLY_REAL_NAME:
				case NOTIFICATION_GROUP_ENTERPRISE_ONLY_REAL_NAME:
					return ALIAS_OVER_NAME_OVER_GROUP_NICK_OVER_NICK;
				case SYSTEM_MSG_GROUP_ENTERPRISE_ONLY_REAL_NAME:
				case AT_CONTENT_GROUP_ENTERPRISE_ONLY_REAL_NAME:
					return NAME_OVER_GROUP_NICK_OVER_NICK;
				// All twenty-two NAME_SCHEME constants have a case above, so this branch is
				// reached only by a NAME_SCHEME constant without a case here; it then returns
				// null, the same as a null argument.
				default:
					return null;
			}
		}
	}

	/**
	 * Marked deprecated, yet transform still takes it as input. Its twenty-two constants come in
	 * blocks per category: CHAT has four, with CHAT_SINGLE first, and each other category has
	 * three, in the order NORMAL, ENTERPRISE, ENTERPRISE_ONLY_REAL_NAME.
	 */
	@Deprecated
	public enum NAME_SCHEME {
		CHAT_SINGLE,
		CHAT_GROUP_NORMAL,
		CHAT_GROUP_ENTERPRISE,
		CHAT_GROUP_ENTERPRISE_ONLY_REAL_NAME,
		SESSION_GROUP_NORMAL,
		SESSION_GROUP_ENTERPRISE,
		SESSION_GROUP_ENTERPRISE_ONLY_REAL_NAME,
		MEMBER_GROUP_NORMAL,
		MEMBER_GROUP_ENTERPRISE,
		MEMBER_GROUP_ENTERPRISE_ONLY_REAL_NAME,
		AT_LIST_GROUP_NORMAL,
		AT_LIST_GROUP_ENTERPRISE,
		AT_LIST_GROUP_ENTERPRISE_ONLY_REAL_NAME,
		SYSTEM_MSG_GROUP_NORMAL,
		SYSTEM_MSG_GROUP_ENTERPRISE,
		SYSTEM_MSG_GROUP_ENTERPRISE_ONLY_REAL_NAME,
		AT_CONTENT_GROUP_NORMAL,
		AT_CONTENT_GROUP_ENTERPRISE,
		AT_CONTENT_GROUP_ENTERPRISE_ONLY_REAL_NAME,
		NOTIFICATION_GROUP_NORMAL,
		NOTIFICATION_GROUP_ENTERPRISE,
		NOTIFICATION_GROUP_ENTERPRISE_ONLY_REAL_NAME
	}

	/**
	 * NONE carries 1 and DEFAULT 300; DING_SOUND_TYPE and CHAT_SOUND_TYPE below have the same
	 * shape with DEFAULT at 200 and 100.
	 */
	public enum TEL_SOUND_TYPE {
		NONE(1),
		DEFAULT(300);

		private int value;

		TEL_SOUND_TYPE(int value) {
			this.value = value;
		}

		/**
		 * Only 1 gives NONE; every other int gives DEFAULT, including 0, negatives and 300 itself,
		 * so fromValue(getValue()) round-trips both constants. A stored 200 also yields DEFAULT,
		 * whose getValue() is 300, so the original number is not kept.
		 */
		public static TEL_SOUND_TYPE fromValue(int i) {
			if (i != 1) {
				return DEFAULT;
			}
			return NONE;
		}

		public int getValue() {
			return value;
		}
	}

	public enum DING_SOUND_TYPE {
		NONE(1),
		DEFAULT(200);

		private int value;

		DING_SOUND_TYPE(int value) {
			this.value = value;
		}

		/**
		 * Same rule as TEL_SOUND_TYPE.fromValue: 1 gives NONE and anything else DEFAULT, so
		 * fromValue(300).getValue() is 200.
		 */
		public static DING_SOUND_TYPE fromValue(int i) {
			if (i != 1) {
				return DEFAULT;
			}
			return NONE;
		}

		public int getValue() {
			return value;
		}
	}

	public enum CHAT_SOUND_TYPE {
		NONE(1),
		DEFAULT(100);

		private int value;

		CHAT_SOUND_TYPE(int value) {
			this.value = value;
		}

		/**
		 * fromValue(0) gives DEFAULT, whose value is 100; only 1 maps to NONE. All three sound
		 * enums use 1 for NONE, so a stored 1 decodes to NONE whichever enum reads it, while the
		 * DEFAULT numbers differ per enum.
		 */
		public static CHAT_SOUND_TYPE fromValue(int i) {
			if (i != 1) {
				return DEFAULT;
			}
			return NONE;
		}

		public int getValue() {
			return value;
		}
	}
}
