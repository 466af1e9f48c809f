/*
 * Describes one group with ids, a title, members, timestamps, screen sharing and media details,
 * attributes and a sort index. decode fills one field per call from its @FieldIndex number, 1 to
 * 15, and ignores any other number. The list and the map are assigned as passed in, with no copy,
 * so later changes to them by the caller show up here.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziMeetingGroupModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String groupId;

    @FieldIndex(2)
    public String title;

    @FieldIndex(3)
    public List<MoziMeetingGroupMemberModel> members;

    @FieldIndex(4)
    public String chatConversationId;

    @FieldIndex(5)
    public Long updateTime;

    @FieldIndex(6)
    public Long createTime;

    /**
     * memberCount is set separately from members, so nothing in this code makes it equal to
     * members.size().
     */
    @FieldIndex(7)
    public Integer memberCount;

    @FieldIndex(8)
    public String screenSharingUid;

    @FieldIndex(9)
    public Long screenSharingTime;

    @FieldIndex(10)
    public Integer mediaStatus;

    @FieldIndex(11)
    public String channelId;

    @FieldIndex(12)
    public Map<String,String> attributes;

    @FieldIndex(13)
    public Long mediaStatusLastModifyTime;

    @FieldIndex(14)
    public Long sortIndex;

    @FieldIndex(15)
    public Integer pipStatus;

    @Override
    public void decode(int number, Object value) {
        switch(number) {
        case 15:
            pipStatus = (Integer)value;
            break;
        case 14:
            sortIndex = (Long)value;
            break;
        case 13:
            // mediaStatus and its modify time come in as separate fields 10 and 13, so either one
            // may be set without the other.
            mediaStatusLastModifyTime = (Long)value;
            break;
        case 12:
            // The raw Map cast checks only the container type, not that keys and values are
            // strings.
            attributes = (Map)value;
            break;
        case 11:
            channelId = (String)value;
            break;
        case 10:
            mediaStatus = (Integer)value;
            break;
        case 9:
            screenSharingTime = (Long)value;
            break;
        case 8:
            screenSharingUid = (String)value;
            break;
        case 7:
            memberCount = (Integer)value;
            break;
        case 6:
            createTime = (Long)value;
            break;
        case 5:
            updateTime = (Long)value;
            break;
        case 4:
            chatConversationId = (String)value;
            break;
        case 3:
            members = (List)value;
            break;
        case 2:
            title = (String)value;
            break;
        case 1:
            groupId = (String)value;
            break;
        }
    }
}
