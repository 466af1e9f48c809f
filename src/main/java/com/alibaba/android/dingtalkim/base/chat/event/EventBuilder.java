/*
 * Static factory for chat events. Each create method builds one event subclass, may attach a
 * message or message list, then calls initEvent to stamp the context, the matching ModuleType, the
 * type enum and the params. Two dispatchers choose a factory from a number: buildEventByItemId
 * reads an "itemId" entry from a parameter map, and createEventByCode maps an action code. Both
 * return null for numbers they do not handle, so callers must check the result before use.
 */
package com.alibaba.android.dingtalkim.base.chat.event;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.dingtalkbase.utils.ConvertVoUtil;
import com.alibaba.wukong.im.Message;

import java.util.List;
import java.util.Map;

import unnamed.ChatEvent2;

public class EventBuilder {

    /**
     * These ten constants equal their numeric suffix; the dispatch methods below switch on literal
     * numbers rather than referencing these names.
     */
    public static final int ITEM_TYPE_1 = 1;

    public static final int ITEM_TYPE_2 = 2;

    public static final int ITEM_TYPE_3 = 3;

    public static final int ITEM_TYPE_4 = 4;

    public static final int ITEM_TYPE_5 = 5;

    public static final int ITEM_TYPE_6 = 6;

    public static final int ITEM_TYPE_7 = 7;

    public static final int ITEM_TYPE_8 = 8;

    public static final int ITEM_TYPE_9 = 9;

    public static final int ITEM_TYPE_10 = 10;


    /**
     * Turns a parameter map into a send-style or start-style event for one of 14 item ids, passing
     * the activity on as the event's context. The same map becomes the event's params, so the
     * "itemId" entry travels with the event.
     */
    public static ChatEvent2 buildEventByItemId(Activity activity, Map<String, String> map) {
        // A null map yields null instead of a lookup failure.
        if (map == null) {
            return null;
        }
        // The item id is parsed from its string form with 0 as the fallback argument; 0 and any id
        // not listed below fall through to the default and return null. Example: {"itemId": "26"}
        // parses to 26 and produces a RedPacketsEvent of type SEND_GROUP_BILL under
        // ModuleType.REDPACKETS.
        switch (ConvertVoUtil.toInt(map.get("itemId"), 0)) {
            case 3:
                return createPhoneEvent(activity, PhoneEvent.PhoneEventType.VIDEO_CALL, map);
            case 4:
                // Ids 4 and 26 both build a RedPacketsEvent and differ only in the type:
                // SEND_REDPACKET here, SEND_GROUP_BILL for 26.
                return createRedPacketsEvent(activity, RedPacketsEvent.RedPaperPacketsType.SEND_REDPACKET, map);
            case 5:
                return createDingEvent(activity, DingEvent.DingEventType.SEND_DING, map);
            case 6:
                return createTaskEvent(activity, TaskEvent.TaskEventType.SEND_TASK, map);
            case 7:
                return createMeetingEvent(activity, MeetingEvent.MeetingEventType.SEND_MEETING, map);
            case 9:
                return createCmailParamsEvent(activity, CmailEvent.CmailEventType.SEND_CMAIL, map);
            case 10:
                return createNameCardEvent(activity, NameCardEvent.NameCardEventType.SEND_NAME_CARD, map);
            case 11:
                return createFavoriteEvent(activity, FavoriteEvent.FavoriteEventType.SEND_FAVORITE, map);
            case 12:
                return createGeoEvent(activity, GeoEvent.GeoEventType.SEND_GEO, map);
            case 13:
                return createFileEvent(activity, FileEvent.FileEventType.SEND_FILE, map);
            case 17:
                return createMicroAppEvent(activity, MicroAppEvent.MicroAppEventType.OPEN_MICRO_APP, map);
            case 23:
                return createActivityEvent(activity, ActivityEvent.ActivityEventType.SEND_ACTIVITY, map);
            case 25:
                return createLiveEvent(activity, LiveEvent.LiveEventType.START_LIVE, map);
            case 26:
                return createRedPacketsEvent(activity, RedPacketsEvent.RedPaperPacketsType.SEND_GROUP_BILL, map);
            // Unlisted ids such as 1, 2, 8, 14 to 16, 18 to 22 and 24 also end up here.
            default:
                return null;
        }
    }

    /**
     * Maps an action code to an event without params or message. Codes 1 to 4 and 7 give a
     * MessageActionEvent (PRAISE, COMMENT, SET_PERMISSION, ONLINE_EDIT, OPEN_DIRECTORY), and 8 to
     * 10 give a CmailEvent of a reply type; for example 9 yields CMAIL_REPLY_ALL. Callers attach
     * any message afterwards through the event's setters.
     */
    public static ChatEvent2 createEventByCode(Context context, int i) {
        switch (i) {
            case 1:
                return createMessageActionEvent(context, MessageActionEvent.MessageActionEventType.PRAISE);
            case 2:
                return createMessageActionEvent(context, MessageActionEvent.MessageActionEventType.COMMENT);
            case 3:
                return createMessageActionEvent(context, MessageActionEvent.MessageActionEventType.SET_PERMISSION);
            case 4:
                return createMessageActionEvent(context, MessageActionEvent.MessageActionEventType.ONLINE_EDIT);
            // Codes 5 and 6 share the default branch, so they return null like every other
            // unhandled code; case order inside a switch does not affect matching.
            case 5:
            case 6:
            default:
                return null;
            case 7:
                return createMessageActionEvent(context, MessageActionEvent.MessageActionEventType.OPEN_DIRECTORY);
            case 8:
                return createCmailEvent(context, CmailEvent.CmailEventType.CMAIL_REPLY);
            case 9:
                return createCmailEvent(context, CmailEvent.CmailEventType.CMAIL_REPLY_ALL);
            case 10:
                return createCmailEvent(context, CmailEvent.CmailEventType.CMAIL_REPLY_TRANSMIT);
        }
    }

    /**
     * ChatEvent2 is used as a raw type here, so setEventType accepts any Object; each factory
     * keeps things consistent by passing its own event class together with that class's enum. Only
     * context, module type, event type and params are written, so a message or message list set
     * before this call is kept, which is why the factories attach messages first.
     */
    public static void initEvent(ChatEvent2 chatEvent, Context context, ModuleType moduleType, Object obj, Map<String, String> map) {
        chatEvent.setContext(context);
        chatEvent.setModuleType(moduleType);
        chatEvent.setEventType(obj);
        chatEvent.setParams(map);
    }

    /**
     * Like the other map-based factories, the map is stored as params without a copy or a null
     * check.
     */
    public static ActivityEvent createActivityEvent(Context context, ActivityEvent.ActivityEventType activityEventType, Map<String, String> map) {
        ActivityEvent activityEvent = new ActivityEvent();
        initEvent(activityEvent, context, ModuleType.ACTIVITY, activityEventType, map);
        return activityEvent;
    }

    public static AudioEvent createAudioEvent(Context context, AudioEvent.AudioEventType audioEventType, Map<String, String> map) {
        AudioEvent audioEvent = new AudioEvent();
        initEvent(audioEvent, context, ModuleType.AUDIO, audioEventType, map);
        return audioEvent;
    }

    /**
     * The explicit setEventType stores the same value that initEvent then writes again, so the
     * result matches createCmailParamsEvent with null params.
     */
    public static CmailEvent createCmailEvent(Context context, CmailEvent.CmailEventType cmailEventType) {
        CmailEvent cmailEvent = new CmailEvent();
        cmailEvent.setEventType(cmailEventType);
        initEvent(cmailEvent, context, ModuleType.CMAIL, cmailEventType, null);
        return cmailEvent;
    }

    /**
     * Message-based factories set the message first and pass null params; initEvent leaves the
     * message untouched.
     */
    public static CmailEvent createCmailMessageEvent(Context context, CmailEvent.CmailEventType cmailEventType, Message message) {
        CmailEvent cmailEvent = new CmailEvent();
        cmailEvent.setMessage(message);
        initEvent(cmailEvent, context, ModuleType.CMAIL, cmailEventType, null);
        return cmailEvent;
    }

    public static CmailEvent createCmailParamsEvent(Context context, CmailEvent.CmailEventType cmailEventType, Map<String, String> map) {
        CmailEvent cmailEvent = new CmailEvent();
        initEvent(cmailEvent, context, ModuleType.CMAIL, cmailEventType, map);
        return cmailEvent;
    }

    /**
     * Builds the event without a conversation; callers set it through setConversation.
     */
    public static CommonEvent createCommonEvent(Context context, CommonEvent.CommonEventType commonEventType) {
        CommonEvent commonEvent = new CommonEvent();
        initEvent(commonEvent, context, ModuleType.COMMON, commonEventType, null);
        return commonEvent;
    }

    public static ConversationEvent createConversationEvent(Context context, ConversationEvent.ConversationEventType conversationEventType, Map<String, String> map) {
        ConversationEvent conversationEvent = new ConversationEvent();
        initEvent(conversationEvent, context, ModuleType.CONVERSATION, conversationEventType, map);
        return conversationEvent;
    }

    public static DingEvent createDingEvent(Context context, DingEvent.DingEventType dingEventType, Map<String, String> map) {
        DingEvent dingEvent = new DingEvent();
        initEvent(dingEvent, context, ModuleType.DING, dingEventType, map);
        return dingEvent;
    }

    public static FavoriteEvent createFavoriteEvent(Context context, FavoriteEvent.FavoriteEventType favoriteEventType, Map<String, String> map) {
        FavoriteEvent favoriteEvent = new FavoriteEvent();
        initEvent(favoriteEvent, context, ModuleType.FAVORITE, favoriteEventType, map);
        return favoriteEvent;
    }

    public static FileEvent createFileEvent(Context context, FileEvent.FileEventType fileEventType, Map<String, String> map) {
        FileEvent fileEvent = new FileEvent();
        initEvent(fileEvent, context, ModuleType.FILE, fileEventType, map);
        return fileEvent;
    }

    /**
     * Geo has two factories: this one carries a message and no params, and createGeoEvent carries
     * params and no message.
     */
    public static GeoEvent createGeoMessageEvent(Context context, GeoEvent.GeoEventType geoEventType, Message message) {
        GeoEvent geoEvent = new GeoEvent();
        geoEvent.setMessage(message);
        initEvent(geoEvent, context, ModuleType.GEO, geoEventType, null);
        return geoEvent;
    }

    public static GeoEvent createGeoEvent(Context context, GeoEvent.GeoEventType geoEventType, Map<String, String> map) {
        GeoEvent geoEvent = new GeoEvent();
        initEvent(geoEvent, context, ModuleType.GEO, geoEventType, map);
        return geoEvent;
    }

    /**
     * Image events are created with neither params nor a message.
     */
    public static ImageEvent createImageEvent(Context context, ImageEvent.ImageEventType imageEventType) {
        ImageEvent imageEvent = new ImageEvent();
        initEvent(imageEvent, context, ModuleType.IMAGE, imageEventType, null);
        return imageEvent;
    }

    /**
     * Live events likewise come in a message form here and a params form below.
     */
    public static LiveEvent createLiveMessageEvent(Context context, LiveEvent.LiveEventType liveEventType, Message message) {
        LiveEvent liveEvent = new LiveEvent();
        liveEvent.setMessage(message);
        initEvent(liveEvent, context, ModuleType.LIVE, liveEventType, null);
        return liveEvent;
    }

    public static LiveEvent createLiveEvent(Context context, LiveEvent.LiveEventType liveEventType, Map<String, String> map) {
        LiveEvent liveEvent = new LiveEvent();
        initEvent(liveEvent, context, ModuleType.LIVE, liveEventType, map);
        return liveEvent;
    }

    public static MeetingEvent createMeetingEvent(Context context, MeetingEvent.MeetingEventType meetingEventType, Map<String, String> map) {
        MeetingEvent meetingEvent = new MeetingEvent();
        initEvent(meetingEvent, context, ModuleType.MEETING, meetingEventType, map);
        return meetingEvent;
    }

    /**
     * Member ids, source id and conversation are not set here and stay null until their setters
     * are called.
     */
    public static MemberEvent createMemberEvent(Context context, MemberEvent.MemberEventType memberEventType) {
        MemberEvent memberEvent = new MemberEvent();
        initEvent(memberEvent, context, ModuleType.MEMBER, memberEventType, null);
        return memberEvent;
    }

    /**
     * Used by createEventByCode; the event carries only its type, with no message, list or params.
     */
    public static MessageActionEvent createMessageActionEvent(Context context, MessageActionEvent.MessageActionEventType messageActionEventType) {
        MessageActionEvent messageActionEvent = new MessageActionEvent();
        initEvent(messageActionEvent, context, ModuleType.MESSAGE_ACTION, messageActionEventType, null);
        return messageActionEvent;
    }

    /**
     * Single-message form of a message action event.
     */
    public static MessageActionEvent createMessageActionMessageEvent(Context context, MessageActionEvent.MessageActionEventType messageActionEventType, Message message) {
        MessageActionEvent messageActionEvent = new MessageActionEvent();
        messageActionEvent.setMessage(message);
        initEvent(messageActionEvent, context, ModuleType.MESSAGE_ACTION, messageActionEventType, null);
        return messageActionEvent;
    }

    /**
     * List form: the messages field is filled instead of the single message, so getMessage returns
     * null on this event.
     */
    public static MessageActionEvent createMessageActionListEvent(Context context, MessageActionEvent.MessageActionEventType messageActionEventType, List<Message> list) {
        MessageActionEvent messageActionEvent = new MessageActionEvent();
        messageActionEvent.setMessages(list);
        initEvent(messageActionEvent, context, ModuleType.MESSAGE_ACTION, messageActionEventType, null);
        return messageActionEvent;
    }

    public static MicroAppEvent createMicroAppEvent(Context context, MicroAppEvent.MicroAppEventType microAppEventType, Map<String, String> map) {
        MicroAppEvent microAppEvent = new MicroAppEvent();
        initEvent(microAppEvent, context, ModuleType.MICRO_APP, microAppEventType, map);
        return microAppEvent;
    }

    /**
     * Mini app events exist only in the message form and use ModuleType.MINIAPP.
     */
    public static MiniAppEvent createMiniAppEvent(Context context, MiniAppEvent.MiniAppEventType miniAppEventType, Message message) {
        MiniAppEvent miniAppEvent = new MiniAppEvent();
        miniAppEvent.setMessage(message);
        initEvent(miniAppEvent, context, ModuleType.MINIAPP, miniAppEventType, null);
        return miniAppEvent;
    }

    public static NameCardEvent createNameCardMessageEvent(Context context, NameCardEvent.NameCardEventType nameCardEventType, Message message) {
        NameCardEvent nameCardEvent = new NameCardEvent();
        nameCardEvent.setMessage(message);
        initEvent(nameCardEvent, context, ModuleType.NAMECARD, nameCardEventType, null);
        return nameCardEvent;
    }

    public static NameCardEvent createNameCardEvent(Context context, NameCardEvent.NameCardEventType nameCardEventType, Map<String, String> map) {
        NameCardEvent nameCardEvent = new NameCardEvent();
        initEvent(nameCardEvent, context, ModuleType.NAMECARD, nameCardEventType, map);
        return nameCardEvent;
    }

    /**
     * OA events take a message and never params.
     */
    public static OAEvent createOAEvent(Context context, OAEvent.OAEventType oaEventType, Message message) {
        OAEvent oaEvent = new OAEvent();
        oaEvent.setMessage(message);
        initEvent(oaEvent, context, ModuleType.OA, oaEventType, null);
        return oaEvent;
    }

    public static PhoneEvent createPhoneEvent(Context context, PhoneEvent.PhoneEventType phoneEventType, Map<String, String> map) {
        PhoneEvent phoneEvent = new PhoneEvent();
        initEvent(phoneEvent, context, ModuleType.PHONE, phoneEventType, map);
        return phoneEvent;
    }

    /**
     * Message form of the red packet event; the params form is the one reached from item ids 4 and
     * 26.
     */
    public static RedPacketsEvent createRedPacketsMessageEvent(Context context, RedPacketsEvent.RedPaperPacketsType redPaperPacketsType, Message message) {
        RedPacketsEvent redPacketsEvent = new RedPacketsEvent();
        redPacketsEvent.setMessage(message);
        initEvent(redPacketsEvent, context, ModuleType.REDPACKETS, redPaperPacketsType, null);
        return redPacketsEvent;
    }

    public static RedPacketsEvent createRedPacketsEvent(Context context, RedPacketsEvent.RedPaperPacketsType redPaperPacketsType, Map<String, String> map) {
        RedPacketsEvent redPacketsEvent = new RedPacketsEvent();
        initEvent(redPacketsEvent, context, ModuleType.REDPACKETS, redPaperPacketsType, map);
        return redPacketsEvent;
    }

    /**
     * Robot events are only created with a parameter map.
     */
    public static RobotEvent createRobotEvent(Context context, RobotEvent.RobotEventType robotEventType, Map<String, String> map) {
        RobotEvent robotEvent = new RobotEvent();
        initEvent(robotEvent, context, ModuleType.ROBOT, robotEventType, map);
        return robotEvent;
    }

    /**
     * Search events are only created with a parameter map.
     */
    public static SearchEvent createSearchEvent(Context context, SearchEvent.SearchEventType searchEventType, Map<String, String> map) {
        SearchEvent searchEvent = new SearchEvent();
        initEvent(searchEvent, context, ModuleType.SEARCH, searchEventType, map);
        return searchEvent;
    }

    /**
     * Space events exist only in the message form.
     */
    public static SpaceEvent createSpaceMessageEvent(Context context, SpaceEvent.SpaceEventType spaceEventType, Message message) {
        SpaceEvent spaceEvent = new SpaceEvent();
        spaceEvent.setMessage(message);
        initEvent(spaceEvent, context, ModuleType.SPACE, spaceEventType, null);
        return spaceEvent;
    }

    public static TaskEvent createTaskEvent(Context context, TaskEvent.TaskEventType taskEventType, Map<String, String> map) {
        TaskEvent taskEvent = new TaskEvent();
        initEvent(taskEvent, context, ModuleType.TASK, taskEventType, map);
        return taskEvent;
    }

    /**
     * Video events carry only their type and context, with no message or params.
     */
    public static VideoEvent createVideoEvent(Context context, VideoEvent.VideoEventType videoEventType) {
        VideoEvent videoEvent = new VideoEvent();
        initEvent(videoEvent, context, ModuleType.VIDEO, videoEventType, null);
        return videoEvent;
    }

}
