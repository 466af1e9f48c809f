/*
 * String keys for conference settings and for the broadcasts about in-progress setting changes.
 * The capitalised keys from CAMERA_KEY to ONLY_HOST_SEND_MESSAGE_KEY name meeting toggles such as
 * camera, microphone and host-only permissions. The lowercase snake_case strings name actions and
 * extras. All are compile-time constants that get inlined into the classes using them.
 */
package com.alibaba.dingtalk.telebase;

public class TeleConstants {

    /**
     * Has the same value, "chat_room", as CreateConfParams.CHAT_ROOM_TYPE.
     */
    public static final String CHAT_ROOM_KEY = "chat_room";

    public static final String SYNC_CALENDAR_KEY = "SyncCalendar";

    public static final String CAMERA_KEY = "Camera";
    public static final String MICRO_KEY = "Micro";
    public static final String SPEAKER_KEY = "Speaker";
    public static final String BEAUTY_KEY = "Beauty";
    public static final String VIRTUAL_BG_KEY = "VirtualBg";
    public static final String VOICE_ENCOURAGE_KEY = "VoiceEncourage";
    public static final String NO_VIDEO_PARTNER_KEY = "NoVideoPartner";
    public static final String BARRAGE_KEY = "Barrage";
    public static final String VIDEO_MIRROR_KEY = "VideoMirror";
    public static final String NOISE_REDUCE_KEY = "NoiseReduce";
    public static final String MUSIC_MODE_KEY = "MusicMode";
    public static final String ONLY_HOST_INVITE_KEY = "OnlyHostInvite";
    public static final String ONLY_HOST_SHARE_KEY = "OnlyHostShare";
    public static final String ONLY_ORG_MEMBER_KEY = "OnlyOrgMember";
    public static final String MEMBER_SELF_FREE_MUTE_KEY = "MemberSelfFreeMute";
    public static final String ONLY_HOST_SEND_MESSAGE_KEY = "OnlyHostSendMessage";

    /**
     * 会议
     */
    public static final String CONFERENCE_TYPE = "conference";

    /**
     * The three in-progress actions share one prefix and differ only by init, change and
     * change_finish.
     */
    public static final String INPROGRESS_SETTING_INIT_ACTION = "inprogress_conf_setting_init";

    public static final String INPROGRESS_SETTING_CHANGE_FINISH_ACTION = "inprogress_conf_setting_change_finish";

    public static final String INPROGRESS_SETTING_CHANGE_ACTION = "inprogress_conf_setting_change";

    public static final String COLLABORATIVE_OPEN_LINK_KEY = "collaborative_open_link";


    /**
     * 会议群会话id
     */
    public static final String CHAT_CONVERSATION_ID_KEY = "chat_conversation_id";
}
