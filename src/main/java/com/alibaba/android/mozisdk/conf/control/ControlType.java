package com.alibaba.android.mozisdk.conf.control;

/**
 * The conference controls a host sets (ControlSettingHelper builds each one's setting from the
 * meeting info and the user settings; ConfInfo tells listeners of changes).
 */
public enum ControlType {
    LockConf,
    WaitingRoom,
    LockScreenShare,
    LockAnnotation,
    LockMic,
    LockCamera,
    LockChat,
    LockNick,
    LockViewProfile,
    LockModifyMuteOnJoin,
    LockScreenSecurity,
    LockCloudRecord,
    EnableCloudRecord,
    InnerConf,
    InnerMemberTag,
    SharingQueue,
    WaterMark
}
