/*
 * Describes one participant of a conference as 46 nullable fields, filled by decode one id at a
 * time. Scalars arrive boxed as Integer, Long or Boolean, so a field that was never sent stays
 * null, and callers must check for null before unboxing. Lists, maps and nested models are stored
 * as the same reference that decode receives. Ids outside 1 to 46 are ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziConfUserModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String userId;

    @FieldIndex(2)
    public String nick;

    @FieldIndex(3)
    public Integer role;

    @FieldIndex(4)
    public String extInfo;

    @FieldIndex(5)
    public Integer attendStatus;

    @FieldIndex(6)
    public Integer subStatus;

    @FieldIndex(7)
    public String rejectDescription;

    @FieldIndex(8)
    public Integer cameraStatus;

    @FieldIndex(9)
    public Integer micStatus;

    @FieldIndex(10)
    public String participantId;

    @FieldIndex(11)
    public String deviceId;

    /**
     * startTimestamp is a Long, so decode accepts only a boxed Long for id 12.
     */
    @FieldIndex(12)
    public Long startTimestamp;

    @FieldIndex(13)
    public String protocol;

    @FieldIndex(14)
    public String protocolVersion;

    @FieldIndex(15)
    public String uidDomain;

    @FieldIndex(16)
    public String deviceType;

    @FieldIndex(17)
    public String avatarMediaId;

    @FieldIndex(18)
    public Integer recordStatus;

    @FieldIndex(19)
    public Integer pdpCode;

    /**
     * decode's cast checks only that the value is a List; element types are not verified, so a
     * non-String element throws only when it is later read as a String.
     */
    @FieldIndex(20)
    public List<String> rangPlatforms;

    /**
     * The map's key and value types are not checked by the unchecked cast in decode; a wrong entry
     * type fails only when that entry is read as MoziPermissionInfoModel.
     */
    @FieldIndex(21)
    public Map<String, MoziPermissionInfoModel> userPermissionInfos;

    @FieldIndex(22)
    public Integer screenSharingStatus;

    @FieldIndex(23)
    public String outerAppUidDomain;

    @FieldIndex(24)
    public Long lastModifyTime;

    @FieldIndex(25)
    public Integer groupType;

    @FieldIndex(26)
    public String cameraStreamId;

    @FieldIndex(27)
    public String micStreamId;

    @FieldIndex(28)
    public String cameraStreamInfo;

    @FieldIndex(29)
    public Integer audioSharingStatus;

    /**
     * attributes is a Map<String, String>, and like the other collections only its Map type is
     * checked when decode assigns it.
     */
    @FieldIndex(30)
    public Map<String, String> attributes;

    @FieldIndex(31)
    public String originalNick;

    @FieldIndex(32)
    public String callerUserId;

    @FieldIndex(33)
    public String screenSharingStreamId;

    /**
     * Nested models such as this one, userAgent and meetingGroupMemberConfigModel arrive already
     * decoded; decode only casts and stores them.
     */
    @FieldIndex(34)
    public MoziWaitingRoomMemberConfigModel waitingRoomMemberConfigModel;

    @FieldIndex(35)
    public String nickPinyin;

    @FieldIndex(36)
    public String originalNickPinyin;

    @FieldIndex(37)
    public MoziMeetingGroupMemberConfigModel meetingGroupMemberConfigModel;

    @FieldIndex(38)
    public MoziUserAgentModel userAgent;

    @FieldIndex(39)
    public String pdpDesc;

    /**
     * A boxed Boolean, null when never set or set to null, so read it with Boolean.TRUE.equals
     * rather than by unboxing, which would throw on null.
     */
    @FieldIndex(40)
    public Boolean forbiddenRejoinAfterKicked;

    @FieldIndex(41)
    public List<MoziConfExtensionAppUserInfo> moziConfExtensionAppUserInfo;

    @FieldIndex(42)
    public MultiDeviceSessionInfo multiDeviceSessionInfo;

    @FieldIndex(43)
    public MoziUserDeviceMediaStatusDTO userDeviceMediaStatusDTO;

    @FieldIndex(44)
    public Integer pipStatus;

    @FieldIndex(45)
    public List<MoziConfOrgMultilingualNick> multilingualNick;

    @FieldIndex(46)
    public List<String> permissionInfo;


    /**
     * Each case assigns exactly one field. With a mismatched value type, for example a String for
     * id 3, the cast to Integer throws ClassCastException and role keeps its old value.
     */
    @Override
    public void decode(int fieldId, Object value) {
        // No default branch: ids such as 0 or 47 leave every field untouched.
        switch (fieldId) {
            case 1:
                this.userId = (String) value;
                break;
            case 2:
                this.nick = (String) value;
                break;
            case 3:
                this.role = (Integer) value;
                break;
            case 4:
                this.extInfo = (String) value;
                break;
            case 5:
                this.attendStatus = (Integer) value;
                break;
            case 6:
                this.subStatus = (Integer) value;
                break;
            case 7:
                this.rejectDescription = (String) value;
                break;
            case 8:
                this.cameraStatus = (Integer) value;
                break;
            case 9:
                this.micStatus = (Integer) value;
                break;
            case 10:
                this.participantId = (String) value;
                break;
            case 11:
                this.deviceId = (String) value;
                break;
            case 12:
                // Id 12 needs a Long. An Integer value fails the cast even when the number fits,
                // because a cast never converts one boxed type to another.
                this.startTimestamp = (Long) value;
                break;
            case 13:
                this.protocol = (String) value;
                break;
            case 14:
                this.protocolVersion = (String) value;
                break;
            case 15:
                this.uidDomain = (String) value;
                break;
            case 16:
                this.deviceType = (String) value;
                break;
            case 17:
                this.avatarMediaId = (String) value;
                break;
            case 18:
                this.recordStatus = (Integer) value;
                break;
            case 19:
                this.pdpCode = (Integer) value;
                break;
            case 20:
                this.rangPlatforms = (List<String>) value;
                break;
            case 21:
                this.userPermissionInfos = (Map<String, MoziPermissionInfoModel>) value;
                break;
            case 22:
                this.screenSharingStatus = (Integer) value;
                break;
            case 23:
                this.outerAppUidDomain = (String) value;
                break;
            case 24:
                // Same rule as id 12: lastModifyTime accepts only a boxed Long.
                this.lastModifyTime = (Long) value;
                break;
            case 25:
                this.groupType = (Integer) value;
                break;
            case 26:
                this.cameraStreamId = (String) value;
                break;
            case 27:
                this.micStreamId = (String) value;
                break;
            case 28:
                this.cameraStreamInfo = (String) value;
                break;
            case 29:
                this.audioSharingStatus = (Integer) value;
                break;
            case 30:
                this.attributes = (Map<String, String>) value;
                break;
            case 31:
                this.originalNick = (String) value;
                break;
            case 32:
                this.callerUserId = (String) value;
                break;
            case 33:
                this.screenSharingStreamId = (String) value;
                break;
            case 34:
                this.waitingRoomMemberConfigModel = (MoziWaitingRoomMemberConfigModel) value;
                break;
            case 35:
                this.nickPinyin = (String) value;
                break;
            case 36:
                this.originalNickPinyin = (String) value;
                break;
            case 37:
                this.meetingGroupMemberConfigModel = (MoziMeetingGroupMemberConfigModel) value;
                break;
            case 38:
                this.userAgent = (MoziUserAgentModel) value;
                break;
            case 39:
                this.pdpDesc = (String) value;
                break;
            case 40:
                this.forbiddenRejoinAfterKicked = (Boolean) value;
                break;
            case 41:
                this.moziConfExtensionAppUserInfo = (List<MoziConfExtensionAppUserInfo>) value;
                break;
            case 42:
                this.multiDeviceSessionInfo = (MultiDeviceSessionInfo) value;
                break;
            case 43:
                this.userDeviceMediaStatusDTO = (MoziUserDeviceMediaStatusDTO) value;
                break;
            case 44:
                this.pipStatus = (Integer) value;
                break;
            case 45:
                this.multilingualNick = (List<MoziConfOrgMultilingualNick>) value;
                break;
            case 46:
                this.permissionInfo = (List<String>) value;
                break;
        }
    }
}
