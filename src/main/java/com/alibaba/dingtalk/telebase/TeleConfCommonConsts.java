/*
 * Shared names and codes for conference and call screens: broadcast action strings, intent and
 * page keys, page routes, numeric codes, and the VoipStateType enum for calls that end without
 * connecting. Every field is a compile-time constant, so Java copies its value into each class
 * that uses it. Changing a value means rebuilding those users. Action strings come in two forms:
 * full dotted names under com.alibaba.dingtalk.telebase.action, and short bare names such as
 * tele-video-conf-ended. A sender and its receiver must use the same constant.
 */
package com.alibaba.dingtalk.telebase;

public class TeleConfCommonConsts {

    public enum VoipStateType {
        /**
         * 通话未接听 超时挂断
         */
        STATE_CALLING_TIMEOUT,
        /**
         * 对方忙线中
         */
        STATE_BUSY,
        /**
         * 对方拒接
         */
        STATE_REJECTED,
        /**
         * 邀请取消
         */
        STATE_CANCELED
    }

    /**
     * Each CODE_ constant is named after its own number, so the name and the value must be changed
     * together.
     */
    public static final int CODE_10000 = 10000;
    public static final int CODE_10001 = 10001;
    public static final int CODE_10002 = 10002;
    public static final int CODE_10004 = 10004;

    /**
     * 视频通话结束 Broadcast Action
     */
    public static final String VIDEO_CONF_ENDED_ACTION = "tele-video-conf-ended";

    public static final String CALL_TYPE_KEY = "call_type";

    public static final String INTENT_ACTION_FROM_TELE_CONF = "intent_action_from_tele_conf";

    public static final String CONF_ACTION_KEY = "k_conf_action";

    public static final String CONF_ACTION_SHARE = "conf_action_share";

    public static final String CONF_HOME_TAB_ID_KEY = "k_conf_home_tab_id";

    /**
     * 业务会议页面
     */
    public static final String BUSINESS_CONF_PAGE = "/page/businessConference";

    /**
     * TAB_ONE through TAB_FIVE run from 1 to 5. APPOINT_ID_KEY sits between them, but declaration
     * order has no effect on any value.
     */
    public static final String TAB_ID_KEY = "tabId";

    public static final int TAB_ONE = 1;

    public static final String APPOINT_ID_KEY = "appointId";

    public static final int TAB_TWO = 2;

    public static final int TAB_THREE = 3;

    public static final int TAB_FOUR = 4;

    public static final int TAB_FIVE = 5;

    /**
     * 视频会议页面
     */
    public static final String VIDEO_CONF_PAGE = "/page/videoConference";

    /**
     * Keys here and near the page routes are camelCase (tabId, appointId, isNew, conferenceId),
     * while others such as call_type are snake_case. Copy the exact string rather than guessing
     * from the style.
     */
    public static final String IS_NEW_KEY = "isNew";

    public static final String CONFERENCE_ID_KEY = "conferenceId";

    public static final int CODE_65200 = 65200;

    public static final int CODE_65400 = 65400;

    public static final int CODE_65404 = 65404;

    public static final int CODE_10100 = 10100;
    public static final int CODE_10101 = 10101;
    public static final int CODE_65405 = 65405;
    public static final int CODE_65409 = 65409;
    public static final int CODE_65487 = 65487;
    public static final int CODE_65488 = 65488;

    public static final int CODE_65489 = 65489;

    public static final int CODE_65500 = 65500;

    public static final int CODE_65600 = 65600;

    /**
     * Shares its last digits with CODE_65487 but is a separate value, so the two must not be
     * swapped.
     */
    public static final int CODE_15487 = 15487;

    /**
     * 会议结束-结束原因key
     */
    public static final String CONF_END_CODE_KEY = "confEndCode";

    /**
     * 会议结束 Broadcast Action
     */
    public static final String CONF_ENDING_ACTION = "com.alibaba.dingtalk.telebase.action.CONF_ENDING";

    public static final String TELE_CONF_TAG = "teleconf";

    public static final String DING_CARD_TAG = "dt_dingcard";

    /**
     * Short lowercase setting keys. Their string values differ from their constant names in
     * places, e.g. AUTO_LIFT_KEY is "autolift" while AUTO_PICK_KEY is "auto_pick".
     */
    public static final String AUTO_LIFT_KEY = "autolift";

    public static final String AUTO_PICK_KEY = "auto_pick";

    public static final String SO_SUPPORT_KEY = "sosupport";

    public static final String FAV_OPEN_KEY = "fav_open";

    public static final String NUM_EXP_KEY = "num_exp";

    public static final String DING_CARD_PERSONAL_KEY = "dingcard_personal";

    public static final String DING_CARD_GLOBAL_KEY = "dingcard_global";

    public static final String SHORTCUT_KEY = "shortcut";

    public static final String LOCAL_CONTACT_FILTER_KEY = "local_contact_filter";

    /**
     * A bare name, unlike the dotted action strings below it.
     */
    public static final String DING_CARD_SETTING_UPDATED_ACTION = "dingCardSettingUpdated";

    public static final String TARGET_UIDS_KEY = "targetUids";

    /**
     * These have the same values as TAB_ONE and TAB_TWO but are separate constants, so one must
     * not stand in for the other.
     */
    public static final int TYPE_ONE = 1;

    public static final int TYPE_TWO = 2;

    /**
     * CREATE_SYSCALL_ACTION and CANCEL_SYSCALL_ACTION differ only in their last word.
     */
    public static final String CREATE_SYSCALL_ACTION = "com.alibaba.dingtalk.telebase.action.CREATE_SYSCALL";

    public static final String CANCEL_SYSCALL_ACTION = "com.alibaba.dingtalk.telebase.action.CANCEL_SYSCALL";
    /**
     * 未读会议数发生改变
     */
    public static final String UNREAD_COUNT_CHANGED_ACTION = "com.alibaba.dingtalk.telebase.action.UNREAD_COUNT_CHANGED";

    /**
     * Named to go with UNREAD_COUNT_CHANGED_ACTION just above it.
     */
    public static final String UNREAD_COUNT_KEY = "unread_count";

    public static final String CONF_INCOMING_ACTION = "com.alibaba.dingtalk.telebase.action.CONF_INCOMING";
}
