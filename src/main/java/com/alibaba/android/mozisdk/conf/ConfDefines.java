/*
 * Holds shared constants and nothing else: int codes, string keys and values, and two fixed lists,
 * with no methods or instance state, so callers compare against or look up these values instead of
 * repeating literals. Every int and String field is a compile-time constant, so the compiler
 * copies its value into each class that reads it, and a changed value reaches a caller only once
 * that caller is recompiled. Several constants share one value under different names, so a value
 * alone cannot show which name produced it. The two lists are the only members built when the
 * class loads.
 */
package com.alibaba.android.mozisdk.conf;

import java.util.Arrays;
import java.util.List;

/**
 * Declares no constructor, so Java supplies a public no-argument one, though no instance is needed
 * because every member is static.
 */
public class ConfDefines {

    /**
     * Self extension keys any member may set without host rights: its own uplink network quality
     * (NetworkQualityService) and giving back its granted mic (MicControlServiceImpl).
     */
    public static final List<String> NO_AUTH_EXTENSION_KEYS = Arrays.asList("network_up_quality", "mic_granted");

    /**
     * TYPE_1 to TYPE_4 hold the same ints as BIZ_TYPE_1 to BIZ_TYPE_4, while the TYPE_VALUE_
     * constants are strings, so an int and a string with matching digits never compare equal.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    /**
     * The six ERROR_CODE_40403x values run consecutively from 404030 to 404035 and are ints,
     * unlike the SUB_CODE_ constants, which are strings.
     */
    public static final int ERROR_CODE_404030 = 404030;
    public static final int ERROR_CODE_404031 = 404031;
    public static final int ERROR_CODE_404032 = 404032;
    public static final int ERROR_CODE_404033 = 404033;
    public static final int ERROR_CODE_404034 = 404034;
    public static final int ERROR_CODE_404035 = 404035;

    public static final int ERROR_CODE_50413 = 50413;
    public static final int ERROR_CODE_50428 = 50428;
    public static final int ERROR_CODE_50501 = 50501;

    /**
     * These values are not in ascending order, and SERVICE_5, SERVICE_8, SERVICE_9 and SERVICE_25
     * equal ABILITY_5, ABILITY_8, ABILITY_9 and FEATURE_25, so one stored int does not show which
     * group it came from.
     */
    public static final int SERVICE_5 = 5;
    public static final int SERVICE_8 = 8;
    public static final int SERVICE_9 = 9;
    public static final int SERVICE_10 = 10;
    public static final int SERVICE_25 = 25;
    public static final int SERVICE_0 = 0;
    public static final int SERVICE_21 = 21;
    public static final int SERVICE_40 = 40;

    /**
     * These use the modifier order final static and the rest use static final; Java treats both
     * orders the same.
     */
    public final static int FEATURE_22 = 22;
    public final static int FEATURE_23 = 23;
    public final static int FEATURE_24 = 24;
    public final static int FEATURE_25 = 25;
    public final static int FEATURE_26 = 26;
    public final static int FEATURE_27 = 27;

    public static final int FEATURE_28 = 28;
    public static final int FEATURE_31 = 31;
    public static final int FEATURE_7 = 7;
    public static final int FEATURE_36 = 36;
    public static final int FEATURE_33 = 33;
    public static final int FEATURE_34 = 34;
    public static final int FEATURE_35 = 35;

    public static final int FEATURE_38 = 38;
    public static final int FEATURE_39 = 39;

    /**
     * ABILITY_23 is declared further down, after PLATFORM_2, not with the rest of this group.
     */
    public static final int ABILITY_5 = 5;
    public static final int ABILITY_6 = 6;
    public static final int ABILITY_8 = 8;
    public static final int ABILITY_9 = 9;
    public static final int ABILITY_18 = 18;
    public static final int ABILITY_22 = 22;
    public static final int ABILITY_29 = 29;
    /**
     * SWITCH_OFF/SWITCH_ON, FLAG_FALSE/FLAG_TRUE and DISABLED/ENABLED all map to 0 and 1, so
     * wherever only the int is stored, any pair reads the same as another.
     */
    public static final int SWITCH_OFF = 0;
    public static final int SWITCH_ON = 1;
    public static final int FLAG_FALSE = 0;
    public static final int FLAG_TRUE = 1;
    public static final int DISABLED = 0;
    public static final int ENABLED = 1;
    public static final int BIZ_TYPE_1 = 1;
    public static final int BIZ_TYPE_2 = 2;
    public static final int BIZ_TYPE_3 = 3;

    public static final int BIZ_TYPE_4 = 4;
    public static final int BIZ_TYPE_5 = 5;
    public static final int PLATFORM_1 = 1;
    public static final int PLATFORM_2 = 2;
    public static final int ABILITY_23 = 23;
    /**
     * EVENT_ codes cover 10001 to 10011 and 10014 to 10018, and EXT_EVENT_10011 shares 10011 with
     * EVENT_10011, so one switch cannot use both as case labels. 10012 and 10013 exist only as
     * EXT_EVENT_10012 and EXT_EVENT_10013.
     */
    public static final int EVENT_10001 = 10001;
    public static final int EXT_EVENT_10011 = 10011;
    public static final int EXT_EVENT_10012 = 10012;
    public static final int EXT_EVENT_10013 = 10013;
    public static final int EVENT_10002 = 10002;
    public static final int EVENT_10003 = 10003;
    public static final int EVENT_10004 = 10004;
    public static final int EVENT_10005 = 10005;
    public static final int EVENT_10006 = 10006;
    public static final int EVENT_10007 = 10007;
    public static final int EVENT_10008 = 10008;
    public static final int EVENT_10009 = 10009;
    public static final int EVENT_10010 = 10010;
    public static final int EVENT_10011 = 10011;

    public static final int EVENT_10014 = 10014;
    public static final int EVENT_10015 = 10015;
    public static final int EVENT_10016 = 10016;
    public static final int EVENT_10017 = 10017;
    public static final int EVENT_10018 = 10018;
    public final static int SETTING_15480 = 15480;
    public final static int SETTING_15481 = 15481;
    public final static int SETTING_15485 = 15485;
    public final static int SETTING_15486 = 15486;
    public final static int SETTING_15487 = 15487;
    public final static int SETTING_15488 = 15488;
    public final static int SETTING_15489 = 15489;
    public static final int SETTING_16000 = 16000;
    public static final int SETTING_16001 = 16001;
    public static final int SETTING_16002 = 16002;

    public static final int SETTING_17449 = 17449;

    public static final int SETTING_50416 = 50416;

    public static final int SETTING_50443 = 50443;
    public static final int SETTING_50444 = 50444;
    /**
     * CODE_20000 to CODE_20003 are four consecutive ints.
     */
    public static final int CODE_20000 = 20000;
    public static final int CODE_20001 = 20001;
    public static final int CODE_20002 = 20002;
    public static final int CODE_20003 = 20003;
    public static final int SETTING_65200 = 65200;
    /**
     * A string key placed among the int SETTING_ constants; it holds the same text as
     * EXT_USER_ARRIVE_MAX_DURATION.
     */
    public static final String KEY_USER_ARRIVE_MAX_DURATION = "user_arrive_max_duration";
    public static final int SETTING_65404 = 65404;
    public static final int SETTING_65488 = 65488;

    public static final int SETTING_65480 = 65480;
    public static final int SETTING_65485 = 65485;
    public static final int SETTING_65486 = 65486;
    /**
     * SETTING_6548601, SETTING_6548001 and SETTING_6560499 are separate seven-digit ints and equal
     * none of the five-digit SETTING_ values they resemble.
     */
    public static final int SETTING_6548601 = 6548601;
    public static final int SETTING_65489 = 65489;
    public static final int SETTING_65487 = 65487;
    public static final int SETTING_6548001 = 6548001;
    public static final int SETTING_65601 = 65601;
    public static final int SETTING_65602 = 65602;
    public static final int SETTING_65604 = 65604;
    public static final int SETTING_6560499 = 6560499;
    public static final int SETTING_65610 = 65610;
    public static final int SETTING_65611 = 65611;
    public static final int SETTING_65612 = 65612;
    public static final int SETTING_65613 = 65613;
    public static final int SETTING_65620 = 65620;
    public static final int SETTING_65621 = 65621;
    public static final int SETTING_65622 = 65622;
    public static final int SETTING_65630 = 65630;
    public static final int SETTING_65631 = 65631;
    public static final int SETTING_70000 = 70000;
    /** Bit masks */
    public static final int MASK_0 = 0;
    /**
     * MASK_1 to MASK_8 are distinct single bits, so they combine with | and test with &: for flags
     * = MASK_1 | MASK_4 = 5, flags & MASK_4 gives 4 (set) and flags & MASK_2 gives 0 (clear).
     * MASK_0 has no bit, so flags & MASK_0 is always 0.
     */
    public static final int MASK_1 = 1;
    public static final int MASK_2 = 2;
    public static final int MASK_4 = 4;
    public static final int MASK_8 = 8;
    /**
     * BIT_1 to BIT_8 repeat the values of MASK_1 to MASK_8, so the two groups can be mixed in the
     * same bit test.
     */
    public static final int BIT_1 = 1;
    public static final int BIT_2 = 2;
    public static final int BIT_4 = 4;
    public static final int BIT_8 = 8;
    /**
     * Typed long, so shifts and sums with it are done in long: LONG_VALUE_1 << 40 gives
     * 1099511627776, while the int expression 1 << 40 keeps only the low five bits of the shift
     * distance and gives 256.
     */
    public static final long LONG_VALUE_1 = 1;
    /**
     * STATUS_1 to STATUS_8 are the consecutive ints 1 to 8.
     */
    public static final int STATUS_1 = 1;
    public static final int STATUS_2 = 2;
    public static final int STATUS_3 = 3;
    public static final int STATUS_4 = 4;
    public static final int STATUS_5 = 5;
    public static final int STATUS_6 = 6;
    public static final int STATUS_7 = 7;
    public static final int STATUS_8 = 8;
    public static final int KIND_1 = 1;
    /**
     * These permission keys differ in text from KEY_SPEAKER, so a lookup with one never finds a
     * value stored under another.
     */
    public static final String KEY_SPEAKER_PERMISSION = "speaker_permission";
    public static final String KEY_DINGTALK_SPEAKER_PERMISSION = "dingtalk_speaker_permission";
    public static final String KEY_MEETING_GROUP_PERMISSION = "meeting_group_permission";
    /** 组ID */
    public static final String KEY_GROUP_ID = "groupId";
    public static final String KEY_ENABLE_MEETING_GROUP = "enable_meeting_group";
    public static final String KEY_CLOUD_RECORD_PERMISSION = "cloud_record_permission";
    public static final String KEY_AI_AGENT_SUMMARY_PERMISSION = "ai_agent_summary_permission";
    /**
     * Keys are matched by exact text, and this file mixes camelCase keys such as this one with
     * snake_case keys, so a key cannot be rebuilt from its constant name.
     */
    public static final String KEY_NO_INVITE_PERMISSION = "noInvitePermission";
    public static final String KEY_AI_AGENT_SUMMARY_PERSONAL = "ai_agent_summary_personal";
    /**
     * Every SCENE_ value is a distinct string; SCENE_CLOUD_CALL, SCENE_VIDEO_CONF,
     * SCENE_ROOMS_CONF and SCENE_VIDEO_TALK belong to the same set but are declared further down.
     */
    public static final String SCENE_AUDIO_CONF = "audio_conf";
    public static final String SCENE_SINGLE_TALK = "single_talk";
    public static final String SCENE_AUDIO_TALK = "audio_talk";
    public static final String SCENE_VOICE_DING = "voice_ding";
    public static final String SCENE_FLASH_MEETING = "flash_meeting";
    public static final String SCENE_FLASH_MINUTES = "flash_minutes";
    public static final String SCENE_AI_FIRE_EYE = "ai_fire_eye";
    public static final String SCENE_A1_TRANSCRIBE = "a1_transcribe";
    public static final String TYPE_VALUE_2 = "2";
    public static final String TYPE_VALUE_3 = "3";
    public static final String TYPE_VALUE_5 = "5";
    public static final String KEY_STICKY_TIME = "sticky_time";
    /**
     * Holds the same text as an entry of NO_AUTH_EXTENSION_KEYS, but that list uses its own
     * literal, so changing this value alone leaves the list unchanged.
     */
    public static final String KEY_MIC_GRANTED = "mic_granted";
    public static final String SCENE_CLOUD_CALL = "cloud_call";
    public static final String SCENE_VIDEO_CONF = "video_conf";
    public static final String SCENE_ROOMS_CONF = "rooms_conf";
    /**
     * DEFAULT_VALUE_0, VALUE_OFF, PENDING_NO, UNIFY_UI_NO, SUB_CODE_0 and SOURCE_0 are all "0".
     * Strings read at runtime should be compared with equals, because == matches only the same
     * object.
     */
    public static final String DEFAULT_VALUE_0 = "0";
    public static final String KEY_SPEAKER = "speaker";
    public static final String KEY_SPEAKER_START_TIME = "speaker_start_time";
    public static final String KEY_SCREEN_SHARE_WATERMARK = "screen_share_watermark";
    public static final String KEY_ENABLE_SHOW_PROFILE = "enable_show_profile";
    public static final String VALUE_OFF = "0";
    public static final String VALUE_ON = "1";
    /**
     * Same text as CONFIG_ENABLE_MULTI_DEVICE_JOIN, so either name reaches the same entry.
     */
    public static final String KEY_ENABLE_MULTI_DEVICE_JOIN = "enable_multi_device_join";
    /**
     * Arrays.asList gives a fixed-size list, so add or remove on it throws
     * UnsupportedOperationException. It holds KEY_SPEAKER, KEY_SCREEN_SHARE_WATERMARK and
     * KEY_ENABLE_SHOW_PROFILE in that order, and because those are compile-time constants, their
     * text is already set when the list is built.
     */
    public static final List<String> KEY_LIST = Arrays.asList(KEY_SPEAKER, KEY_SCREEN_SHARE_WATERMARK, KEY_ENABLE_SHOW_PROFILE);
    public static final String KEY_ENABLE_CHAT = "enable_chat";
    public static final String KEY_CHAT_CONVERSATION_ID = "chat_conversation_id";
    public static final String KEY_BROADCAST_CONVERSATION_ID = "broadcast_conversation_id";
    public static final String KEY_DOWNGRADE = "downgrade";
    public static final String KEY_SCREEN_SHARE_FORBIDDEN = "screen_share_forbidden";
    public static final String KEY_ENTERPRISE_CLOUD_RECORD_SETTING = "enterprise_cloud_record_setting";
    public static final String KEY_ENABLE_MUTE_TRANSLATOR = "enableMuteTranslator";
    public static final String KEY_HAS_MEETING_PASSWORD = "hasMeetingPassword";
    public static final String KEY_MULTI_LANGUAGE = "multi_language";
    public static final String KEY_AI_INTERPRETER_STATUS = "ai_interpreter_status";
    public static final String KEY_FACE_TO_FACE_TRANSLATE_STATUS = "faceToFaceTranslateStatus";
    public static final String KEY_FLASH_FACE_TRANSLATE_MODE = "flash_face_translate_mode";
    public static final String KEY_LICENSE = "license";
    public static final String KEY_LICENSE_MAP = "license_map";
    public static final String KEY_FROM_PENDING = "from_pending";
    /**
     * PENDING_YES shares "1" with VALUE_ON, UNIFY_UI_YES and SOURCE_1.
     */
    public static final String PENDING_YES = "1";
    public static final String PENDING_NO = "0";
    /**
     * These camelCase whiteboard keys differ in text from KEY_WHITEBOARD ("whiteboard"), so each
     * names its own entry.
     */
    public static final String KEY_WHITE_BOARD_URL = "whiteBoardUrl";
    public static final String KEY_WHITE_BOARD_ENABLE = "whiteBoardEnable";
    public static final String KEY_ORG_ID = "orgId";
    public static final String UNIFY_UI_NO = "0";
    public static final String KEY_USE_UNIFY_UI = "useUnifyUI";
    public static final String UNIFY_UI_YES = "1";
    /**
     * The stored text starts with "k_", like KEY_PRE_SUB_CODE, KEY_SCREEN_SHARE_STATS and
     * KEY_CAMERA_STATS, so it differs from what the constant name suggests.
     */
    public static final String KEY_JOIN_TIME = "k_join_time";
    /**
     * Sub codes are strings, so an int code must be turned into a string before it is compared
     * with them.
     */
    public static final String SUB_CODE_55001 = "55001";
    public static final String SUB_CODE_55003 = "55003";
    public static final String SUB_CODE_0 = "0";
    public static final String SUB_CODE_66001 = "66001";
    public static final String SUB_CODE_10000 = "10000";
    /**
     * CHECK_MODE_0 to CHECK_MODE_2 are the consecutive ints 0 to 2.
     */
    public static final int CHECK_MODE_0 = 0;
    public static final int CHECK_MODE_1 = 1;
    public static final int CHECK_MODE_2 = 2;
    public static final String KEY_CLASSROOM_FLAG = "classroom_flag";
    public static final String KEY_WHITEBOARD = "whiteboard";
    public static final int SETTING_50401 = 50401;
    public static final String KEY_PRE_SUB_CODE = "k_pre_sub_code";
    /**
     * An int, whereas RESULT_CODE_200 is the string "200"; the two groups compare only after one
     * side is converted.
     */
    public static final int ERROR_CODE_408 = 408;
    public static final String KEY_SCREEN_SHARE_STATS = "k_screen_share_stats";
    public static final int STATS_TYPE_1 = 1;
    public static final int STATS_TYPE_2 = 2;
    public static final String KEY_CAMERA_STATS = "k_camera_stats";
    /**
     * These error keys share the prefix "k_local_ext_" with the other EXT_ keys, except
     * EXT_USER_ARRIVE_MAX_DURATION and EXT_GROUP_ID, which have no prefix.
     */
    public static final String EXT_ERROR_CODE = "k_local_ext_error_code";
    public static final String EXT_ERROR_MESSAGE = "k_local_ext_error_message";
    public static final String EXT_ERROR_TIPS = "k_local_ext_error_tips";
    public static final String RESULT_CODE_200 = "200";
    /**
     * Four distinct host-role action strings; the two transfer values differ only in their suffix,
     * so they must be matched exactly, not by prefix.
     */
    public static final String ACTION_COHOST_ADD = "cohost_add";
    public static final String ACTION_COHOST_REMOVE = "cohost_remove";
    public static final String ACTION_HOST_TRANSFER = "host_transfer";
    public static final String ACTION_HOST_TRANSFER_BY_HOST_LEAVE = "host_transfer_by_host_leave";
    /** 信号等级 */
    public static final int VERSION_1000 = 1000;
    /**
     * SIGNAL_LEVEL_0 to SIGNAL_LEVEL_3 are the consecutive ints 0 to 3; VERSION_1000 is a separate
     * value.
     */
    public static final int SIGNAL_LEVEL_0 = 0;
    public static final int SIGNAL_LEVEL_1 = 1;
    public static final int SIGNAL_LEVEL_2 = 2;
    public static final int SIGNAL_LEVEL_3 = 3;
    public static final String KEY_CONF_DIAL_FLASH_GUIDE_TIPS = "conf_dial_flash_guide_tips";
    public static final String EXT_DIAL_FLASH_SETTING = "k_local_ext_dial_flash_setting";
    /**
     * DIAL_FLASH_ENABLE, DIAL_FLASH_FORCE_ENABLE and DIAL_FLASH_DISABLE are three distinct
     * strings, and "enable" is a prefix of "force_enable" only at the end, so a contains check on
     * "enable" matches both.
     */
    public static final String DIAL_FLASH_ENABLE = "enable";
    public static final String DIAL_FLASH_FORCE_ENABLE = "force_enable";
    public static final String DIAL_FLASH_DISABLE = "disable";
    public static final String STATE_BUSY = "state_busy";
    public static final String STATE_TALK = "talk";
    public static final String STATE_CONF = "conf";
    public static final String KEY_DETECTED_LANG = "detected_lang";
    public static final String KEY_HAS_TRANSCRIBE_LICENSE = "has_transcribe_license";
    /**
     * Same text as ACTION_MULTI_DEVICE_JOIN, so a type value and an action value cannot be told
     * apart by content.
     */
    public static final String TYPE_MULTI_DEVICE_JOIN = "multi_device_join";
    public static final String TYPE_MULTI_DEVICE_LEAVE = "multi_device_leave";
    public static final String CONFIG_ENABLE_MULTI_DEVICE_JOIN = "enable_multi_device_join";
    public static final String TYPE_USER_JOIN = "user_join";
    public static final String EXT_MEETING_GROUP_MULTI_CLIENT_JOIN = "k_local_ext_meeting_group_multi_client_join";
    public static final String EXT_MULTI_CLIENT_JOINED_DISABLE_AUDIO = "k_local_ext_multi_client_joined_disable_audio";
    public static final String ACTION_MULTI_DEVICE_JOIN = "multi_device_join";
    public static final String KEY_REJECT_REASON = "reject_reason";
    public static final String ACTION_LOCK_ALL_USER_ACTION = "lock_all_user_action";
    public static final String KEY_USER_NETWORK_SIGNAL_LEVEL = "user_network_signal_level";
    public static final String KEY_MEETING_SCENE = "meeting_scene";
    public static final String KEY_PUSH_IM_RECORD = "push_im_record";
    public static final String SCENE_VIDEO_TALK = "video_talk";
    public static final String EXT_JOIN_ALERT_MESSAGE = "k_local_ext_join_alert_message";
    public static final String EXT_PUSH_CHANNEL_NAME = "k_local_ext_push_channel_name";
    public static final String EXT_OPEN_CAMERA_RESTRICT_MESSAGE = "k_local_ext_open_camera_restrict_message";
    public static final String EXT_SESSION_NEW_USER_GUIDER = "k_local_ext_session_new_user_guider";
    /**
     * Distinct text from KEY_MUTE_ON_JOIN_LOCAL, so the two keys are stored and read separately.
     */
    public static final String KEY_MUTE_ON_JOIN = "mute_on_join";
    public static final String KEY_MUTE_ON_JOIN_LOCAL = "mute_on_join_local";
    public static final String KEY_OPEN_MIC_FAIL_SERVER = "open_mic_fail_server";
    public static final String KEY_LIMIT_ON_JOIN = "limit_on_join";
    public static final String KEY_SOURCE = "source";
    public static final String SOURCE_0 = "0";
    public static final String SOURCE_1 = "1";
    public static final String SOURCE_2 = "2";
    /**
     * Starts with "key_", unlike the "k_" prefix used elsewhere.
     */
    public static final String KEY_NICKNAME_MAP_INFO = "key_nickname_map_info";
    public static final String KEY_NICK_CHANGED_PRE_CONF = "nick_changed_pre_conf";
    public static final String EXT_USER_ARRIVE_MAX_DURATION = "user_arrive_max_duration";
    /**
     * Spelled "group_id", unlike KEY_GROUP_ID ("groupId"), so the two constants address different
     * entries.
     */
    public static final String EXT_GROUP_ID = "group_id";
    /** 会议id*/
    public static final String KEY_ROOM_ID = "room_id";
    /**
     * All four selector keys end with "_attribute_selector".
     */
    public static final String SELECTOR_DEVICE_MODEL_FULL_ATTRIBUTE = "device_model_full_attribute_selector";
    public static final String SELECTOR_CPU_BRAND_SERIES_ATTRIBUTE = "cpu_brand_series_attribute_selector";
    public static final String SELECTOR_APP_ABI_SERIES_ATTRIBUTE = "app_abi_series_attribute_selector";
    public static final String SELECTOR_OWT_VERSION_ATTRIBUTE = "owt_version_attribute_selector";

    /**
     * Each ACTION_ value here is a distinct string.
     */
    public static final String ACTION_RECLAIM_HOST ="reclaim_host" ;
    public static final String ACTION_MUTE ="mute" ;
    public static final String ACTION_MUTE_ALL ="mute_all" ;
    public static final String ACTION_CLOSE_CAMERA = "close_camera";
    /**
     * Equals Integer.MAX_VALUE, so MAX_LIMIT + 1 in int arithmetic wraps to -2147483648; sums
     * against it need long arithmetic.
     */
    public static final int MAX_LIMIT = 2147483647;
    public static final int MIN_LIMIT = 0;

}
