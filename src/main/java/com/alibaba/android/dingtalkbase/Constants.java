/*
 * Gathers shared string keys and numeric codes for the module: module tags, broadcast action and
 * permission names, bundle and intent extra keys, mode names, separators and small integer codes.
 * Every member is static, and all but CODE_FIFTY_SIX are final compile-time constants, so their
 * values are inlined into callers and a changed value needs every user rebuilt. Several names hold
 * the same value, so code comparing values cannot tell those names apart. UT_MAP_KEY names the
 * intent extra that DingtalkBaseFragment.trackPageLeave copies into its page-leave properties when
 * the extra is a Map.
 */
package com.alibaba.android.dingtalkbase;

public class Constants {

	/**
	 * 模块名称
	 */
	public static final String MODULE_NAME = "dingtalkbase";
	/**
	 * Module names used as tags; MODULE_NAME above is the module tag DingtalkBaseTraceUtils passes
	 * to every trace call.
	 */
	public static final String MODULE_MVP = "mvp";
    public static final String MODULE_MONITOR = "monitor";
    public static final String MODULE_SCREENSHOT = "screenshot";
	public static final String MODULE_TRANSLATE = "translate";
	public static final String MODULE_IM = "im";
	/**
	 * Kept as a string, so it is compared and sent as text rather than as a number.
	 */
	public static final String BIZ_CODE = "12019";
	/**
	 * 配置发生变化的广播action
	 */
	public static final String ACTION_CONFIG_CHANGED = "intent_action_broadcast_configuration_changed";
	
	/**
	 * 进程重启广播
	 */
	public static final String ACTION_PROCESS_REBOOT = "com.alibaba.android.rimet.reboot.PROCESS_REBOOT";

    /**
     * 进程退出广播
     */
    public static final String ACTION_PROCESS_EXIT = "com.alibaba.android.rimet.reboot.PROCESS_EXIT";
    /**
     * 进程重启的权限
     */
    public static final String REBOOT_PERMISSION = "com.alibaba.android.rimet.reboot.permission";

    /**
     * 快捷入口进入聊天窗口的Action
     */
    public static final String SHORTCUT_CHAT_ACTION = "com.alibaba.android.rimet.ShortCutChat";

    /**
     * 快捷入口进入阅后即焚聊天窗口的Action
     */
    public static final String SHORTCUT_BURN_CHAT_ACTION = "com.alibaba.android.rimet.ShortCutBurnChat";

    /**
     * 进程重启权限的后缀
     */
    public static final String REBOOT_PERMISSION_SUFFIX = ".reboot.permission";

    /**
     * 服务端域名后缀
     */
    public static final String DINGTALK_DOMAIN_SUFFIX = ".dingtalk.com";


	/**
	 * Holds the same value as CODE_ONE, STATE_ONE and the other names ending in ONE.
	 */
	public static final int ONE = 1;
	
	public static final String DD_EMOTION_KEY = "dd_emotion";

	/**
	 * Keys for extras carried with a reboot request; sender and receiver must use the same
	 * constants for the values to be found.
	 */
	public static final String REBOOT_FROM_KEY = "reboot-from";
	public static final String REBOOT_FORCE_KEY = "reboot-force";
    public static final String REBOOT_BG_KEY = "reboot-bg";
	public final static String AUTO_ADD_SWITCH_KEY = "autoAddSwitch";

	/**
	 * Three distinct keys, one per common-contact action, so each action can be stored and looked
	 * up separately.
	 */
	public static final String COMMON_CONTACT_CHAT = "common_contact_chat";
	public static final String COMMON_CONTACT_DING = "common_contact_ding";
	public static final String COMMON_CONTACT_TELE = "common_contact_tele";

	public static final String APP_UID_KEY = "app-uid";

	/**
	 * 联系人自动匹配开关
	 */
	public static final String KEY_MATCH_CONTACT_SWITCH = "key_match_contact_switch";
	public static final String REBOOT_OPT_LAUNCH_FLAG_KEY = "reboot-opt-launch-flag";

	/**
	 * UT统计
	 */
	public static final String UT_MAP_KEY = "ut-map";

	/**
	 * CODE_ONE_B and CODE_TWO_B repeat the values of CODE_ONE and CODE_TWO.
	 */
	public static final int CODE_ONE_B = 1;
	public static final int CODE_TWO_B = 2;


	public static final String IS_FIRST_TIME_KEY = "isFirstTime";

	public static final String APP_ID_KEY = "appId";
	public static final String CORP_ID_KEY = "corpid";


	public static final String ID_KEY = "id";
	public static final String INDEX_KEY = "index";

	public static final String DEVICE_ID_KEY = "deviceId";
	public static final String ACCESS_TOKEN_KEY = "accessToken";
	public static final String APP_KEY_KEY = "appKey";
	public static final String MTOP_TAG = "mtop";
	public static final String ANR_TYPE_KEY = "anr_type";
	public static final String ANR_OCCUR_EVENT = "anr_occur_event";

	public static final String ITEM_TYPE_KEY = "itemType";

	public static final String SUB_APP_ID_KEY = "subAppId";
	
	public static final String BIZ_SEND_FROM_NOTE = "biz_send_from_note";
	
	public static final String SHARED_NOTE_ID_KEY = "sharedNoteId";

	/**
	 * 组织名称
	 */
	public static final String ORG_NAME_KEY = "orgName";

	/**
	 * 组织ID
	 */
	public static final String ORG_ID_KEY = "orgId";
	/**
	 * Snake-case form of the organization ID key; it differs from "orgId", so a reader must use
	 * the same form the writer used.
	 */
	public static final String ORG_ID_SNAKE_KEY = "org_id";

	/**
	 * Holds the same string as ORG_ID_KEY, so either name reads and writes the same entry;
	 * DEPT_ID_KEY_ALT likewise matches DEPT_ID_KEY.
	 */
	public static final String ORG_ID_KEY_ALT = "orgId";

	/**
	 * 部门ID
	 */
	public static final String DEPT_ID_KEY = "deptId";
	public static final String DEPT_ID_KEY_ALT = "deptId";

	/**
	 * 部门名称
	 */
	public static final String DEPT_NAME_KEY = "deptName";
	
    public static final String LIGHTAPP_MODE = "lightapp";

    /**
     * 离线模式
     */
    public static final String OFFLINE_MODE = "offline";

    public static final String ACTION_OFFLINE_TASK = "action_offline_task";

    public static final String INTENT_KEY_OFFLINE_TASK_RESULT = "intent_key_offline_task_result";

    /**
     * pad模式
     */
    public static final String PAD_MODE = "pad";

    /**
     * 分号分隔
     */
    public static final String SEMICOLON_SEPARATOR = ";";

    /**
     * 等号分隔
     */
    public static final String EQUALS_SEPARATOR = "=";


    /**
     * 自动登录参数
     */
    public static final String SHOULD_AUTO_LOGIN_KEY = "should_auto_login";

	public static final String TITLE_KEY = "title";

	public static final String ERR_PARAMETER = "err_parameter";
	/**
	 * 存放fromBizType的KEY
	 */
	public static final String INTENT_KEY_FROM_BIZ_TYPE = "intent_key_from_biz_type";

	public final static String DATE_KEY = "date";

	/**
	 * STATE_ONE, STATE_ONE_C and STATE_ONE_B all equal 1, and STATE_TWO and STATE_TWO_B both equal
	 * 2, so a switch on these values cannot separate the names.
	 */
	public final static int STATE_ONE = 1;

    public final static int STATE_ONE_C = 1;

	public final static int STATE_ONE_B = 1;

	public final static int STATE_TWO = 2;

    public final static int STATE_TWO_B = 2;
	public final static int CODE_TEN = 10;

	/**
	 * The only negative state code; its -1 also matches CODE_MINUS_ONE and CODE_MINUS_ONE_B.
	 */
	public final static int STATE_NONE = -1;

	public final static String YEAR_2016 = "2016";

	public final static int CODE_13 = 13;

	public final static int CODE_12 = 12;

	public final static int CODE_SIXTEEN = 16;

	public static final String INTENT_KEY_START_SERVICE_SOURCE = "intent_key_start_service_source";

	public final static String ACTION_WAKEUP_MAIN = "intent_action_wakeup_main";
	
	/**
	 * 唤醒拉起应用组件
	 */
	public final static String WAKEUP_MAIN_PROCESS = "wakeup_main_process";
	
	public final static int CODE_THIRTY = 30;
	
	public final static String SECURE_KEY = "secure";

	public final static String DT_FUNCTION_KEY = "dt_function";


    public final static int CODE_MINUS_ONE_B = -1;

	public final static int CODE_MINUS_ONE = -1;

	/**
	 * CODE_ZERO_B through CODE_ZERO_G and CODE_ZERO all hold 0, which is also the default of an
	 * unset int field.
	 */
	public final static int CODE_ZERO_B = 0;

    public final static int CODE_ZERO_C = 0;

    public final static int CODE_ZERO_D = 0;

    public final static int CODE_ZERO_E = 0;

    public final static int CODE_ZERO_F = 0;

    public final static int CODE_ZERO_G = 0;

	/**
	 * CODE_ZERO through CODE_NINE each hold the digit they spell; the variants with _B to _F
	 * suffixes nearby repeat these same digits.
	 */
	public final static int CODE_ZERO = 0;
	public final static int CODE_ONE = 1;
	public final static int CODE_TWO = 2;
	public final static int CODE_THREE = 3;
	public final static int CODE_FOUR = 4;
	public static final int CODE_FIVE = 5;
	public final static int CODE_SIX = 6;
	public final static int CODE_SEVEN = 7;
	public final static int CODE_EIGHT = 8;
	public final static int CODE_NINE = 9;
	public final static int CODE_1001 = 1001;

    public final static int CODE_ONE_C = 1;

    public final static int CODE_TWO_C = 2;

    public final static int CODE_TWO_D = 2;

	public final static int CODE_1002 = 1002;
	
	/**
	 * Not final, unlike its neighbours: the compiler does not inline it and any code can reassign
	 * it at runtime, so readers always see the current value.
	 */
	public static int CODE_FIFTY_SIX = 56;
	
	public final static int CODE_FIVE_B = 5;
	
	public final static int CODE_SIX_B = 6;
	
	public final static int CODE_SEVEN_B = 7;
	
	public final static int CODE_EIGHT_B = 8;
	
	public final static int CODE_NINE_B = 9;
	
	public final static int CODE_ONE_D = 1;
	
	public final static int CODE_ONE_F = 1;
	
	public final static int CODE_ONE_E = 1;
	
	public final static int CODE_FOUR_B = 4;
	
	public final static int CODE_ELEVEN = 11;
	
	public final static int CODE_100 = 100;
	
	/**
	 * Stored as a string, so the leading zero stays part of the value; as a Java int literal, a
	 * leading zero would make it octal.
	 */
	public final static String CODE_031003 = "031003";
	
	public final static String INTENT_KEY_OPEN_WITH_PANEL = "intent_key_open_with_panel";

	public static final String PREF_KEY_EMOJI_COMPAT = "pref_key_emoji_compat";
	
    public static final String ENABLE_COOKIE_SECURE_KEY = "enable_cookie_secure";

	public static final String BASE_SUB_DOMAIN_KEY = "baseSubDomain";
    
    public static final String MODULE_AETHER_IMSDK = "aether_imsdk";
    
    /**
     * Built from a fully qualified class name plus a suffix, so it cannot clash with the short
     * keys above.
     */
    public static final String FIRST_CREATE_TEAM_TIP_SHOWING = "com.alibaba.android.oa.view.FirstCreateTeamTipDialog.isShowing";

    public static final String MOZI_CONF_INCOMING_KEY = "mozi_conf_incoming";

    public static final String ACTION_MOZI_CONF_OCCUR = "com.alibaba.android.rimet.conf.MOZI_CONF_OCCUR";
	
}
