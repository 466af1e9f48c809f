/*
 * Shared string constants for cloud recording: setting and message keys, on/off flag values, stop
 * reasons and layout mode names. CloudRecordUtils uses the flag values when it builds and reads
 * status strings of the form "<flag>-<suffix>".
 */
package com.alibaba.android.mozisdk.conf.record;

public class CloudRecordConstants {
    /**
     * The enabled/disabled pair uses "1" and "2", while the on/off and one/zero flags below use
     * "1" and "0".
     */
    public static final String enabledValue = "1";
    public static final String disabledValue = "2";

    public static final String CLOUD_RECORD_STATUS_KEY = "cloudRecordStatus";
    public static final String ENABLED_FLAG = "1";
    public static final String DISABLED_FLAG = "2";

    public static final String RECORDER_NICK_KEY = "recorder_nick";
    public static final String RECORDER_ID_KEY = "recorder_id";
    public static final String OWNER_NICK_KEY = "owner_nick";
    public static final String OWNER_ID_KEY = "owner_id";
    public static final String RECORD_START_TYPE_KEY = "record_start_type";

    public static final String CLOUD_RECORD_STOP_REASON_KEY = "cloudRecordStopReason";
    public static final String RECORD_ABORT = "record_abort";
    public static final String USER_STOP = "user_stop";

    /**
     * Apart from p2p, these mode names match the mode strings of CloudRecordLayout, so
     * CloudRecordLayout.Companion.find resolves them; auto_follow has no constant here.
     */
    public static final String P2P_MODE = "p2p";
    public static final String SPEECH_MODE = "speech";
    public static final String AUTO_GRID_MODE = "auto_grid";
    public static final String FULL_SCREEN_MODE = "full_screen";
    public static final String FULL_SCREEN_AND_SPEAKER_MODE = "full_screen_and_speaker";
    public static final String FULL_SCREEN_AND_FOCUS_MODE = "full_screen_and_focus";

    public static final String MEETING_AUTO_START_KEY = "cloud_record_meeting_auto_start";
    public static final String TALK_AUTO_START_KEY = "cloud_record_talk_auto_start";
    public static final String LAYOUT_SETTING_KEY = "cloud_record_layout_setting";

    /**
     * Flag "0" with suffix "0", so CloudRecordUtils.isFlagEnabled reads it as off and getSuffix
     * returns "0".
     */
    public static final String DEFAULT_STATUS = "0-0";
    public static final String OFF_FLAG = "0";

    public static final String ON_FLAG = "1";

    public static final String ZERO_FLAG = "0";

    public static final String ONE_FLAG = "1";

    public static final String ZERO_VALUE = "0";
}
