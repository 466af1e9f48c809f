/*
 * Carries one group change notification. It covers identity and display data, membership and exit
 * flags, limits and ownership, and validation, icon, ban-word, search and mention settings. It
 * also covers member change details and permissions, a member version, and organisation data.
 * decode matches each incoming tag to the field with the same @FieldIndex and casts the value to
 * that field's type; tags 1 to 26 and 28 to 29 have cases. A field whose tag does not arrive keeps
 * its previous value, which is null on a fresh object.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

// 群变更通知
public final class ConversationNotificationModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String conversationId;

    @FieldIndex(2)
    public Integer memberCount;

    /**
     * 群名称
     */
    @FieldIndex(3)
    public String title;

    /**
     * 群头像
     */
    @FieldIndex(4)
    public String icon;

    /**
     * isKicked, isQuit and isDisband are three separate boxed flags under tags 5, 8 and 9. decode
     * sets them independently, and nothing here prevents more than one of them being true.
     */
    @FieldIndex(5)
    public Boolean isKicked;

    @FieldIndex(6)
    public Long tag;

    @FieldIndex(7)
    public Map<String, String> extension;

    @FieldIndex(8)
    public Boolean isQuit;

    @FieldIndex(9)
    public Boolean isDisband;

    @FieldIndex(10)
    public Integer authority;

    @FieldIndex(11)
    public Integer memberLimit;

    @FieldIndex(12)
    public Integer superGroup;

    @FieldIndex(13)
    public Long ownerId;

    @FieldIndex(14)
    public GroupValidationInfoModel groupValidationInfo;

    @FieldIndex(15)
    public Integer showHistoryType;

    @FieldIndex(16)
    public IconOptionModel iconOption;

    @FieldIndex(17)
    public Integer banWordsType;

    @FieldIndex(18)
    public SearchableModel searchableModel;

    @FieldIndex(19)
    public Integer atAllType;

    @FieldIndex(20)
    public Integer quitReasonType;

    /**
     * convMemberChangeModel nests the change type and member role list for a membership change
     * carried by this notification.
     */
    @FieldIndex(21)
    public ConversationMemberChangeModel convMemberChangeModel;

    @FieldIndex(22)
    public Long eventTime;

    @FieldIndex(23)
    public List<PermissionModel> memberPermissions;

    @FieldIndex(24)
    public Long memberVersion;

    /**
     * 群原始名称
     */
    @Deprecated
    @FieldIndex(25)
    public String originTitle;

    /**
     * 群别名
     */
    @Deprecated
    @FieldIndex(26)
    public String aliasTitle;


    /**
     * 组织ID
     */
    @FieldIndex(28)
    public Long orgId;

    /**
     * 成员可见组织ID列表
     */
    @FieldIndex(29)
    public String memberOrgIds;

    @Override
    public void decode(int fieldNumber, Object value) {
        // Each cast checks its value: for example, a Long under tag 2 or an Integer under tag 13
        // throws ClassCastException.
        switch (fieldNumber) {

            case 1:
                conversationId = (String)value;
                break;
            case 2:
                memberCount = (Integer)value;
                break;
            case 3:
                title = (String)value;
                break;
            case 4:
                icon = (String)value;
                break;
            case 5:
                isKicked = (Boolean)value;
                break;
            case 6:
                tag = (Long)value;
                break;
            case 7:
                extension = (Map)value;
                break;
            case 8:
                isQuit = (Boolean)value;
                break;
            case 9:
                isDisband = (Boolean)value;
                break;
            case 10:
                authority = (Integer)value;
                break;
            case 11:
                memberLimit = (Integer)value;
                break;
            case 12:
                superGroup = (Integer)value;
                break;
            case 13:
                ownerId = (Long)value;
                break;
            case 14:
                groupValidationInfo = (GroupValidationInfoModel)value;
                break;
            case 15:
                showHistoryType = (Integer)value;
                break;
            case 16:
                iconOption = (IconOptionModel)value;
                break;
            case 17:
                banWordsType = (Integer)value;
                break;
            case 18:
                searchableModel = (SearchableModel)value;
                break;
            case 19:
                atAllType = (Integer)value;
                break;
            case 20:
                quitReasonType = (Integer)value;
                break;
            case 21:
                convMemberChangeModel = (ConversationMemberChangeModel)value;
                break;
            case 22:
                eventTime = (Long)value;
                break;
            case 23:
                memberPermissions = (List)value;
                break;
            case 24:
                memberVersion = (Long)value;
                break;
            // Tags 25 and 26 are still decoded even though their fields are marked @Deprecated, so
            // payloads carrying them still fill originTitle and aliasTitle.
            case 25:
                originTitle = (String)value;
                break;
            case 26:
                aliasTitle = (String)value;
                break;
            // No case exists for tag 27, and no field carries @FieldIndex(27), so a value under
            // that number is dropped.
            case 28:
                orgId = (Long)value;
                break;
            case 29:
                // memberOrgIds arrives as one String, not a list, and is stored unparsed.
                memberOrgIds = (String)value;
                break;
        }
    }

}
