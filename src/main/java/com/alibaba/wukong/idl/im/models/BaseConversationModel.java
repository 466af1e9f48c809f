/*
 * Holds one conversation record as 52 public fields and fills them one at a time from values that
 * arrive already decoded. A caller passes decode a field number and a value, and the switch writes
 * the value into the field whose @FieldIndex carries that number, after casting it to the field's
 * type. Any field no call writes keeps its null default, so an absent entry and one that arrived
 * as null look the same. Nested entries such as groupValidationInfo, iconOption, searchableModel,
 * permissions and customizedSingleChatModel are cast straight to their model types, so they must
 * already be built objects when passed in.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * There is no constructor here and every field is public, so an instance starts with all fields
 * null and changes only through decode or direct writes to the fields.
 */
public final class BaseConversationModel implements IntPayloadDecoder
{
    @FieldIndex(1)
    public String conversationId;
    @FieldIndex(2)
    public Integer type;
    @FieldIndex(3)
    public Integer memberCount;
    @FieldIndex(4)
    public String title;
    @FieldIndex(5)
    public String icon;
    /**
     * Map and List fields keep the exact object passed to decode, since assignment copies only the
     * reference. Later changes to that collection show through this field.
     */
    @FieldIndex(6)
    public Map<String, String> extension;
    /**
     * Timestamps, ids and versions here are Long objects, not primitive longs. They can be null,
     * and unboxing one that was never decoded throws NullPointerException.
     */
    @FieldIndex(7)
    public Long createAt;
    @FieldIndex(8)
    public Map<String, String> memberExtension;
    @FieldIndex(9)
    public Integer notificationOff;
    @FieldIndex(10)
    public Long tag;
    @FieldIndex(11)
    public Long sort;
    @FieldIndex(12)
    public Integer status;
    @FieldIndex(13)
    public String notificationSound;
    @FieldIndex(14)
    public Integer authority;
    @FieldIndex(15)
    public Long ownerId;
    @FieldIndex(16)
    public Integer memberLimit;
    @FieldIndex(17)
    public Integer superGroup;
    @FieldIndex(18)
    public Integer unreadPoint;
    @FieldIndex(19)
    public String parentId;
    @FieldIndex(20)
    public Integer nodeType;
    @FieldIndex(21)
    public Integer active;
    @FieldIndex(22)
    public Integer unique;
    /**
     * The cast in case 23 is unchecked: only the List type is tested at run time. A list holding
     * another element type is stored without error and fails only when an element is read as Long.
     */
    @FieldIndex(23)
    public List<Long> openIds;
    /**
     * Built by its own decoder before it reaches this class, because case 24 only casts the
     * incoming object.
     */
    @FieldIndex(24)
    public GroupValidationInfoModel groupValidationInfo;
    @FieldIndex(25)
    public Integer showHistoryType;
    @FieldIndex(26)
    public IconOptionModel iconOption;
    @FieldIndex(27)
    public Integer banWordsType;
    @FieldIndex(28)
    public Integer inBanWhite;
    @FieldIndex(29)
    public Integer inBanBlack;
    @FieldIndex(30)
    public Long banWordsTime;
    @FieldIndex(31)
    public SearchableModel searchableModel;
    @FieldIndex(32)
    public Integer atAllType;
    @FieldIndex(33)
    public Long lastMsgCreateAt;
    @FieldIndex(34)
    public Long categoryId;
    @FieldIndex(35)
    public Long entranceId;
    @FieldIndex(36)
    public List<PermissionModel> permissions;
    @FieldIndex(37)
    public Long convVersion;
    @FieldIndex(38)
    public Long memberVersion;
    @FieldIndex(39)
    public String originTitle;
    @FieldIndex(40)
    public String aliasTitle;
    @FieldIndex(41)
    public Long gmtModified;
    @FieldIndex(42)
    public Integer bizType;
    @FieldIndex(43)
    public Integer convStatus;
    @FieldIndex(44)
    public Long orgId;
    @FieldIndex(45)
    public String memberOrgIds;
    @FieldIndex(46)
    public String categoryIds;
    @FieldIndex(47)
    public Integer atMeRedPoint;
    @FieldIndex(48)
    public Integer redPacketRedPoint;
    @FieldIndex(49)
    public Integer focusRedPoint;
    @FieldIndex(50)
    public Integer processLaterRedPoint;
    @FieldIndex(51)
    public Integer subType;
    @FieldIndex(52)
    public CustomizedSingleChatModel customizedSingleChatModel;

    /**
     * Writes at most one field per call. A second call with the same seq replaces the earlier
     * value, so the last value for a number wins.
     */
    @Override
    public void decode(final int seq, final Object value)
    {
        // There is no default branch, so a seq outside 1 to 52 is dropped without error. A null
        // value passes every cast and sets that field to null. A value of another Java type throws
        // ClassCastException and leaves the field unchanged.
        switch (seq) {
            case 1:
                conversationId = (String)value;
                break;
            case 2:
                type = (Integer)value;
                break;
            case 3:
                memberCount = (Integer)value;
                break;
            case 4:
                title = (String)value;
                break;
            case 5:
                icon = (String)value;
                break;
            case 6:
                extension = (Map<String, String>)value;
                break;
            case 7:
                // A Long field needs a java.lang.Long value. An Integer such as 5 is not widened
                // here and throws ClassCastException.
                createAt = (Long)value;
                break;
            case 8:
                memberExtension = (Map<String, String>)value;
                break;
            case 9:
                notificationOff = (Integer)value;
                break;
            case 10:
                tag = (Long)value;
                break;
            case 11:
                sort = (Long)value;
                break;
            case 12:
                status = (Integer)value;
                break;
            case 13:
                notificationSound = (String)value;
                break;
            case 14:
                authority = (Integer)value;
                break;
            case 15:
                ownerId = (Long)value;
                break;
            case 16:
                memberLimit = (Integer)value;
                break;
            case 17:
                superGroup = (Integer)value;
                break;
            case 18:
                unreadPoint = (Integer)value;
                break;
            case 19:
                parentId = (String)value;
                break;
            case 20:
                nodeType = (Integer)value;
                break;
            case 21:
                active = (Integer)value;
                break;
            case 22:
                unique = (Integer)value;
                break;
            case 23:
                // The element types of the incoming list are not checked here.
                openIds = (List<Long>)value;
                break;
            case 24:
                groupValidationInfo = (GroupValidationInfoModel)value;
                break;
            case 25:
                showHistoryType = (Integer)value;
                break;
            case 26:
                iconOption = (IconOptionModel)value;
                break;
            case 27:
                banWordsType = (Integer)value;
                break;
            case 28:
                inBanWhite = (Integer)value;
                break;
            case 29:
                inBanBlack = (Integer)value;
                break;
            case 30:
                banWordsTime = (Long)value;
                break;
            case 31:
                searchableModel = (SearchableModel)value;
                break;
            case 32:
                atAllType = (Integer)value;
                break;
            case 33:
                lastMsgCreateAt = (Long)value;
                break;
            case 34:
                categoryId = (Long)value;
                break;
            case 35:
                entranceId = (Long)value;
                break;
            case 36:
                // As with openIds, only the outer List type is checked by this cast.
                permissions = (List<PermissionModel>)value;
                break;
            case 37:
                convVersion = (Long)value;
                break;
            case 38:
                memberVersion = (Long)value;
                break;
            case 39:
                originTitle = (String)value;
                break;
            case 40:
                aliasTitle = (String)value;
                break;
            case 41:
                gmtModified = (Long)value;
                break;
            case 42:
                bizType = (Integer)value;
                break;
            case 43:
                convStatus = (Integer)value;
                break;
            case 44:
                orgId = (Long)value;
                break;
            case 45:
                memberOrgIds = (String)value;
                break;
            case 46:
                categoryIds = (String)value;
                break;
            case 47:
                atMeRedPoint = (Integer)value;
                break;
            case 48:
                redPacketRedPoint = (Integer)value;
                break;
            case 49:
                focusRedPoint = (Integer)value;
                break;
            case 50:
                processLaterRedPoint = (Integer)value;
                break;
            case 51:
                subType = (Integer)value;
                break;
            case 52:
                // This is the highest number handled. A new field needs a new @FieldIndex and a
                // matching case here.
                customizedSingleChatModel = (CustomizedSingleChatModel)value;
                break;
        }
    }
}
