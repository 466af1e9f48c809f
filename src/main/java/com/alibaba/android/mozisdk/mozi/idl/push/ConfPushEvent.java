/*
 * Defines the event objects that push handlers post on the conference event bus. The base class
 * carries an integer type plus label, timestamp and extra, and there is one subclass per push kind
 * whose no-argument constructor fixes that type. Handlers create a subclass, fill its public
 * fields from the decoded push model and post it, and receivers tell events apart by type or by
 * class. GenericPushEvent covers kinds without a subclass by carrying an arbitrary payload. All
 * fields are public and mutable, and nothing here validates them.
 */
package com.alibaba.android.mozisdk.mozi.idl.push;

import com.alibaba.android.mozisdk.EngineType;
import com.alibaba.android.mozisdk.conf.msg.SystemMessage;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziConfUserModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziHeartbeatSubscriptionCheckResultAsyncModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziPermissionInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziQueryRoomInfoModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSignalingModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziSubTitleImMsgModel;
import com.alibaba.android.mozisdk.mozi.idl.models.MoziWaitingRoomMemberInfo;
import com.alibaba.android.mozisdk.mozi.idl.models.OperatorInfo;
import com.alibaba.android.mozisdk.mozi.idl.models.extension.MoziExtensionAppMessageModel;
import com.alibaba.android.mozisdk.mozi.idl.models.moziconfbusiness.MoziTimerPushModel;

import java.util.List;

public class ConfPushEvent {
    /**
     * These are the type codes used by the subclasses below. The numbering skips 7 and mixes small
     * values with large ones, so receivers should compare against these constants rather than
     * assume ranges.
     */
    public static final int TYPE_INVITE = 1;
    public static final int TYPE_MEMBER = 2;
    public static final int TYPE_STATUS = 3;
    public static final int TYPE_STOP_RING = 4;
    public static final int TYPE_SYSTEM_MSG = 5;
    public static final int TYPE_QUERY_ROOM = 6;
    public static final int TYPE_HEARTBEAT_SUB = 8;
    public static final int TYPE_MIGRATE_ROOM = 9;
    public static final int TYPE_PERMISSION = 10;
    public static final int TYPE_WAITING_ROOM = 11;
    /**
     * No subclass here uses 12 or 13, so only GenericPushEvent or the base constructor can produce
     * events with these types.
     */
    public static final int TYPE_RESERVED_12 = 12;
    public static final int TYPE_RESERVED_13 = 13;
    public static final int TYPE_SUBTITLE = 61000;
    public static final int TYPE_LIVE = 89000;
    public static final int TYPE_TIMER = 101013;
    public static final int TYPE_P2P_OFFLINE = 1001;
    public static final int TYPE_P2P_ONLINE = 1002;

    /**
     * label: where the push came from (the handler's push name or channel); timestamp: its push or
     * expiry time; extra: its message id (GUESS for the p2p signal's, which becomes the incoming
     * request's payload).
     */
    public String label;

    public long timestamp;

    public String extra;

    /**
     * Set by the constructor, and every subclass passes a fixed value, so a receiver can switch on
     * it instead of using instanceof. Being public, it can still be reassigned after construction.
     */
    public int type;

    /**
     * Public, so a base event of any type can be built directly without a subclass.
     */
    public ConfPushEvent(int type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Returns this for chaining, but typed as ConfPushEvent, so subclass fields must be set before
     * the call or after a cast.
     */
    public ConfPushEvent setLabel(String label) {
        this.label = label;
        return this;
    }

    /************************ Specialized Event BEGIN ******************************/

    public static class ConfInvitePushEvent extends ConfPushEvent {
        public ConfInvitePushEvent() {
            super(TYPE_INVITE);
        }

        public String conferenceId;
        public MoziConfInfoModel confInfo;
        public int inviteType;
        public boolean video;
        /**
         * Defaults to EngineType.Mcs unless the poster assigns another engine.
         */
        public EngineType engineType = EngineType.Mcs;
    }

    public static class ConfMemberPushEvent extends ConfPushEvent {
        public ConfMemberPushEvent() {
            super(TYPE_MEMBER);
        }

        public String conferenceId;
        public String sourceId;
        public List<MoziConfUserModel> members;
        public OperatorInfo operator;
    }

    public static class ConfStatusPushEvent extends ConfPushEvent {
        public ConfStatusPushEvent() {
            super(TYPE_STATUS);
        }

        public String conferenceId;
        public int status;
        public int statusCode;
        public int statusSubCode;
        public String closeConfReason;
        public MoziConfInfoModel confInfo;
    }

    public static class ConfStopRingPushEvent extends ConfPushEvent {
        public ConfStopRingPushEvent() {
            super(TYPE_STOP_RING);
        }

        public String conferenceId;
        public int stopCode;
        public String stopReason;
    }

    public static class ConfSystemMsgPushEvent extends ConfPushEvent {
        public ConfSystemMsgPushEvent() {
            super(TYPE_SYSTEM_MSG);
        }

        public String conferenceId;
        public SystemMessage systemMessage;
    }

    public static class ConfQueryRoomPushEvent extends ConfPushEvent {
        public ConfQueryRoomPushEvent() {
            super(TYPE_QUERY_ROOM);
        }

        /**
         * Holds the query sub-type; ConfQueryRoomPushHandler posts this event only for sub-type 0.
         */
        public int queryType;

        public MoziQueryRoomInfoModel roomInfo;

    }

    public static class HeartbeatSubPushEvent extends ConfPushEvent {
        public HeartbeatSubPushEvent() {
            super(TYPE_HEARTBEAT_SUB);
        }

        public MoziHeartbeatSubscriptionCheckResultAsyncModel heartbeatResult;

    }

    public static class ConfMigrateRoomPushEvent extends ConfPushEvent {
        public ConfMigrateRoomPushEvent() {
            super(TYPE_MIGRATE_ROOM);
        }

        public String conferenceId;
        public long migrateTime;
        public String newRoomId;
    }

    public static class ConfSubtitlePushEvent extends ConfPushEvent {
        public ConfSubtitlePushEvent() {
            super(TYPE_SUBTITLE);
        }

        public String conferenceId;
        public MoziSubTitleImMsgModel subtitleMessage;
    }

    public static class ConfLivePushEvent extends ConfPushEvent {
        public ConfLivePushEvent() {
            super(TYPE_LIVE);
        }

        public String conferenceId;
        /**
         * Boxed, so null can mark a value the poster did not set, unlike the primitive int and
         * long fields of the other events.
         */
        public Integer liveStatus;
        public Long liveTime;
    }

    public static class ConfWaitingRoomPushEvent extends ConfPushEvent {
        public ConfWaitingRoomPushEvent() {
            super(TYPE_WAITING_ROOM);
        }

        public String conferenceId;
        public String roomId;
        public String changeScene;
        public List<MoziWaitingRoomMemberInfo> waitingMembers;
    }

    public static class ConfThirdPartyEvent extends ConfPushEvent {
        public ConfThirdPartyEvent() {
            // Uses the literal 640000 instead of a named constant; it is the same number
            // ConfThirdPartyDispatchHandler passes to its sync base class.
            super(640000);
        }

        public String conferenceId;
        public MoziExtensionAppMessageModel appMessage;
    }

    public static class P2pOnlineSignalPushEvent extends ConfPushEvent {
        public P2pOnlineSignalPushEvent() {
            super(TYPE_P2P_ONLINE);
        }

        public MoziSignalingModel signal;
    }

    public static class P2pOfflineSignalPushEvent extends ConfPushEvent {
        public P2pOfflineSignalPushEvent() {
            super(TYPE_P2P_OFFLINE);
        }

        public MoziSignalingModel signal;
        public long offlineTime;
        public String peerId;
    }

    public static class ConfTimerPushEvent extends ConfPushEvent {
        public ConfTimerPushEvent() {
            super(TYPE_TIMER);
        }

        public MoziTimerPushModel timerPush;
        public String conferenceId;
    }

    public static class ConfPermissionPushEvent extends ConfPushEvent {
        public ConfPermissionPushEvent() {
            super(TYPE_PERMISSION);
        }

        /**
         * Here roomId, not a conferenceId, identifies the target; it is copied from the permission
         * push model.
         */
        public String roomId;
        public List<MoziPermissionInfoModel> permissionInfoList;
    }

    /************************ Specialized Event END ******************************/

    public static class GenericPushEvent<T> extends ConfPushEvent {
        /**
         * Used for types with no subclass. Posters build it raw, so receivers cast it to the
         * payload type its event type carries.
         */
        public GenericPushEvent(int type, T obj) {
            super(type);
            // Stored as given, so it may be null and is the same object the poster holds.
            payload = obj;
        }

        public T payload;
    }

}
