/*
 * Shared constants for light-app runtime code: keys, action, event and channel names, preference
 * keys, request codes, state and error values, and sentinels. The class has no state and no
 * methods. A sender and a receiver agree on a key or action only when both use the same constant,
 * because each value is matched as an exact, case-sensitive string or an exact number.
 */
package com.alibaba.dingtalk.runtimebase;

public class LightAppRuntimeConsts {
    public static final String CONFERENCE_LOCATION_CHANGED_KEY = "internal_ding_conference_location_changed";
    public static final String DX_KEY = "dx";
    public static final String POI_INFO_V2_ACTION = "com.workapp.action.poi_info_v2";
    public static final String CRM_CLIENT_REFRESH_ACTION = "action_crm_client_refresh";
    public static final String LIGHT_APP_IM_ROBOT_CHANGE_ACTION = "light_app_im_robot_change";
    public static final String CLOSE_ALL_WEBVIEW_DIALOG_ACTION = "close_all_webview_dialog";
    public static final String SHORTCUT_ADD_ACTION = "shortcut_add";
    public static final String RUNTIME_PAGE_ERROR_WARN_TYPE_KEY = "runtime_page_error_warn_type_key";
    public static final String STICK_PAGE_UNIT_KEY = "stick_page_unit";
    public static final String DATA_KEY = "data";
    /**
     * Together with STATE_ACTIVE further down, these are the only two state values defined here: 0
     * and 1.
     */
    public static final int STATE_NONE = 0;

    public static final String LIGHTAPP_TAG = "lightapp";
    /**
     * Distinct ints so each code can be told apart by comparison; a new code must not reuse 1001
     * or 1005 to 1008.
     */
    public static final int REQUEST_CODE_1001 = 1001;
    public static final int REQUEST_CODE_1005 = 1005;
    public static final int REQUEST_CODE_1006 = 1006;
    public static final int REQUEST_CODE_1007 = 1007;
    public static final int REQUEST_CODE_1008 = 1008;

    public static final String CARD_WORK_MOBILE_STATE_CODE_KEY = "ding_card_work_mobile_state_code";

    public static final String RENDER_MODE_KEY = "renderMode";

    public static final String D0_KEY = "d0";

    @Deprecated
    public static final String CHECKIN_REMIND_CORP_ARRAY_KEY = "extra_checkin_remind_corp_array";
    @Deprecated
    public static final String CHECKIN_REMIND_CORPID_ARRAY_KEY = "extra_checkin_remind_corpid_array";

    /**
     * Each key shares the pref_key_ prefix; changing a value means a setting saved under the old
     * string is no longer found.
     */
    public static final String PREF_KEY_WEBVIEW_DEBUG = "pref_key_settings_webview_debug";
    public static final String PREF_KEY_SMARTAPP_CACHE_DEV_OPTION = "pref_key_settings_developer_options_smartapp_cache";
    public static final String PREF_KEY_AUTO_ATTENDANCE_RESULT = "pref_key_auto_attendance_result";

    public static final String CARD_WORK_MOBILE_KEY = "ding_card_work_mobile";

    public static final String HRM_LEAVE_JOB_KEY = "hrm_leaveJob";
    public static final String IMMERSE_OPEN_AUTH_PAGE_ACTION = "immerse_open_auth_page";

    public static final String INTERNAL_CHANNEL_AUTH_RESULT_KEY = "internal_channel_auth_result";
    public static final String PREF_KEY_BLE_CHECK_BEGINNER_GUIDE_V2 = "pref_key_ble_check_beginner_guide_v2";
    /**
     * These four actions carry the full package name as a prefix, unlike the short action strings
     * elsewhere in this class, so a receiver must match the whole string.
     */
    public static final String AUTO_ATTENDANCE_UPLOADING_ACTION = "com.alibaba.dingtalk.runtimebase.AUTO_ATTENDANCE_UPLOADING";
    public static final String AUTO_ATTENDANCE_SUCCESS_ACTION = "com.alibaba.dingtalk.runtimebase.AUTO_ATTENDANCE_SUCCESS";
    public static final String AUTO_ATTENDANCE_FAILED_ACTION = "com.alibaba.dingtalk.runtimebase.AUTO_ATTENDANCE_FAILED";
    public static final String WORK_MOBILE_UPDATE_ACTION = "com.alibaba.dingtalk.runtimebase.WORK_MOBILE_UPDATE";



    public static final String WEB_URL_KEY = "webUrl";
    public static final String INTENT_KEY_LOCATION_FROM = "intent_key_location_from";
    public static final String SOURCE_FROM_LIGHT_APP_JS = "ding_source_from_light_app_js";
    public static final String INTENT_KEY_SEED = "intent_key_seed";
    public static final String INTENT_KEY_ENV_FOR_PANEL = "intent_key_env_for_panel";
    public static final String MINI_APP_LAUNCH_SCENE_KEY = "mini_app_launch_scene";

    public static final String IM_ROBOT_CHANGE_KEY = "im_robot_change";
    public static final String CUSTOM_SHORTCUT_ID_KEY = "customShortcutId";

    public static final String CRM_CLIENT_REFRESH_KEY = "crm_client_refresh";

    /**
     * These values carry an action_ prefix while others such as SHORTCUT_ADD_ACTION do not; the
     * prefix is part of the value and must match exactly.
     */
    public static final String DECORATE_MEDAL_CHANGE_ACTION = "action_decorate_medal_change";
    public static final String BACKGROUND_AUDIO_HIDE_ACTION = "action_background_audio_hide";
    public static final String BACKGROUND_AUDIO_STOP_ACTION = "action_background_audio_stop";
    public static final String BACKGROUND_AUDIO_TOP_ACTION = "action_background_audio_top";

    /**
     * LONGITUDE_EXTRA and LATITUDE_EXTRA are upper case while the location_ keys beside them are
     * lower case; lookups are case-sensitive, so the two forms are separate keys.
     */
    public static final String LOCATION_IMAGE_KEY = "location_image";
    public static final String RETURN_LOCATION_IMAGE_KEY = "return_location_image";
    public static final String LOCATION_TEXT_KEY = "location_text";
    public static final String LOCATION_LONGITUDE_KEY = "location_longitude";
    public static final String LOCATION_LATITUDE_KEY = "location_latitude";
    public static final String LONGITUDE_EXTRA = "EXTRA_LONGITUDE";
    public static final String LATITUDE_EXTRA = "EXTRA_LATITUDE";
    public static final String LOCATION_SELECT_MARKER_KEY = "location_select_marker";
    public static final String LOCATION_CURRENT_MARKER_KEY = "location_current_marker";
    public static final String LOCATION_CENTER_MARKER_KEY = "location_center_marker";
    public static final String INTENT_KEY_WEBVIEW_DIALOG_TYPE = "intent_key_webview_dialog_type";
    public static final String CUSTOM_WEB_VIEW_DIALOG_LOGIC_KEY = "custom_web_view_dialog_logic";
    public static final String WEBVIEW_DIALOG_MANUAL_CLOSE_ACTION = "webview_dialog_manual_close";

    public static final String PRIVACY_AGREEMENT_ACTION = "internal_action_privacy_agreement";

    /**
     * CSPACE_UPLOAD_FILE_CHANNEL extends CSPACE_CHANNEL with a dotted suffix: an exact match
     * treats them as two channels, while a prefix match on channel.cspace catches both.
     */
    public static final String CHANNEL_IM = "channel.im";
    public static final String DID_PROGRESS_CHANGE_EVENT = "didProgressChange";

    public static final String IDENTITY_FROM_JSAPI_ADD_USER_FORM = "identity_from_jsapi_contact_add_user_form";
    public static final String CSPACE_CHANNEL = "channel.cspace";
    public static final String CHOOSE_DENTRY_EVENT = "chooseDentry";
    public static final String UPLOAD_ITEM_INFO_CHANGED_EVENT = "uploadItemInfoChanged";
    public static final String CSPACE_UPLOAD_FILE_CHANNEL = "channel.cspace.uploadFile";
    public static final String CONFERENCE_DATE_CHANGED_KEY = "internal_ding_conference_date_changed";
    public static final String CHECKIN_PRIVACY_DIALOG_SHOWED_ACTION = "action_checkin_privacy_dialog_showed";
    public static final String SELECT_GROUP_TYPE_EVENT = "selectGroupType";
    public static final String GROUP_TYPE_CHANGE_EVENT = "groupTypeChange";
    public static final String LOCATION_FROM_ATTENDANCE = "location_from_attendance";
    public static final String LOCATION_FROM_DING_MEETING = "location_from_ding_meeting";


    public static final String NAV_WEBVIEW_FROM_MODEL_KEY = "nav_webview_from_model";
    public static final int NAV_WEBVIEW_FROM_MODEL_FLAG = 1;

    /**
     * Marks an absent long; it is unambiguous only where real values can never be -1.
     */
    public static final long NO_VALUE_LONG = -1L;
    /**
     * -1000.0 lies outside longitude's -180 to 180 and latitude's -90 to 90, so it can never be a
     * real coordinate; test for equality with these constants, not for 0.0, which is a real point
     * on the map.
     */
    public static final double NO_LOCATION_LONGITUDE = -1000.0D;
    public static final double NO_LOCATION_LATITUDE = -1000.0D;
    public static final String BEACON_MANUAL_CHECK_IN_LATER_ACTION = "action_beacon_manual_check_in_later";
    public static final String BEACON_UPDATE_ALARM_STATE_ACTION = "action_beacon_update_alarm_state";
    public static final String BEACON_CHECKIN_IS_OPEN_KEY = "beacon_checkin_is_open";

    @Deprecated
    public static final String CHECKIN_REMIND_ACTION = "action_checkin_remind";
    /**
     * ERROR_TYPE_NONE and STATE_NONE are both 0, so only the constant's group, not its value, says
     * which meaning applies.
     */
    public static final int ERROR_TYPE_NONE = 0;
    public static final int ERROR_TYPE_WARN = 1;
    public static final String CREATE_CUSTOMER_SUCCESS_ACTION = "create_customer_success";
    public static final String LOCATION_HIDE_RIGHT_MENU = "location_hide_right_menu";
    public static final String SHORTCUT_CLICK_ACTION = "shortcut_click";
    public static final int STATE_ACTIVE = 1;
    /**
     * 12000 ms is 12 seconds; an API that takes seconds needs 12000 / 1000 = 12.
     */
    public static final int TIMEOUT_MS = 12000;
    public static final String PAGE_SHORTCUT_KEY = "Page_Shortcut";

    public static final String GA_SMART_HTTP_ANDROID_KEY = "ga_7635x_smart_http_android";
}
