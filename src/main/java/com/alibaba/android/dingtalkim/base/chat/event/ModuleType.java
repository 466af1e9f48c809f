package com.alibaba.android.dingtalkim.base.chat.event;

/**
 * The message module a chat event belongs to (EventBuilder sets it with the event's own type).
 */
public enum ModuleType {
    ACTIVITY,
    AUDIO,
    CMAIL,
    COMMON,
    CONVERSATION,
    DING,
    FAVORITE,
    FILE,
    GEO,
    IMAGE,
    LIVE,
    MEETING,
    MEMBER,
    MESSAGE_ACTION,
    MICRO_APP,
    MINIAPP,
    NAMECARD,
    OA,
    PHONE,
    REDPACKETS,
    ROBOT,
    SEARCH,
    SPACE,
    TASK,
    VIDEO
}
