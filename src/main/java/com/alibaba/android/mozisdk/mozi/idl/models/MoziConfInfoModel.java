/*
 * Holds a conference snapshot decoded from up to 41 numbered fields: identifiers, title and times,
 * status codes, screen-sharing state, and nested models for members, live info, control info,
 * waiting room, meeting group, main host, extension apps and settings. A decoder calls decode once
 * per field; each case casts the cargo to the field's type and overwrites the previous value, so a
 * field sent twice keeps the last one. Every field is boxed or a reference, so absent fields stay
 * null and readers must check before unboxing.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziConfInfoModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String conferenceId;
    /**
     * Set by an unchecked cast in decode, so only the List type is verified; elements that are not
     * MoziConfUserModel fail later where they are read.
     */
    @FieldIndex(2)
    public List<MoziConfUserModel> userList;
    @FieldIndex(3)
    public String title;
    /**
     * startTime and confDuration are Long, so decode(4, 0) with an int literal fails the cast; the
     * value must be boxed as Long.
     */
    @FieldIndex(4)
    public Long startTime;
    @FieldIndex(5)
    public Long confDuration;
    @FieldIndex(6)
    public String confType;
    @FieldIndex(7)
    public String bizType;
    @FieldIndex(8)
    public String extInfo;
    /**
     * status, mediaStatus and lockStatus are Integer codes whose meanings this class does not
     * define; a missing one is null, not 0.
     */
    @FieldIndex(9)
    public Integer status;
    @FieldIndex(10)
    public String groupAvatarId;
    @FieldIndex(11)
    public Integer mediaStatus;

    @FieldIndex(12)
    public Long acceptTime;

    /**
     * 会议结束时间
     */
    @FieldIndex(13)
    public Long endTime;

    @FieldIndex(14)
    public Integer lockStatus;

    @FieldIndex(15)
    public String roomCode;

    @FieldIndex(16)
    public String pstnNum;

    @FieldIndex(17)
    public String conversationId;

    /**
     * licenseMap and sysMsgMap arrive and stay as plain Strings; decode does no parsing of them.
     */
    @FieldIndex(18)
    public String licenseMap;

    @FieldIndex(19)
    public String sysMsgMap;

    /**
     * An Integer, like field 5 of MoziConfCreateResultDTO; a Long value for field 20 throws
     * ClassCastException.
     */
    @FieldIndex(20)
    public Integer confProtocolVersion;

    /**
     * 全局配置版本号
     */
    @FieldIndex(21)
    public String globalConfigVersion;

    /**
     * 最后更新时间
     */
    @FieldIndex(22)
    public Long lastModifyTime;

    /**
     * 媒体状态最后更新时间
     */
    @FieldIndex(23)
    public Long mediaStatusLastModifyTime;

    /**
     * 直播信息
     */
    @FieldIndex(24)
    public MoziConfLiveInfoModel liveInfo;


    /**
     * 会议控制相关信息
     */
    @FieldIndex(25)
    public MoziConfControlInfoModel controlInfo;


    /**
     * 当前屏幕共享者ID
     */
    @FieldIndex(value = 26)
    public String onScreenSharingStatusUid;

    /**
     * 当前屏幕共享参与者ID
     */
    @FieldIndex(value = 27)
    public String onScreenSharingParticipantId;

    /**
     * 组织ID
     */
    @FieldIndex(value = 28)
    public Long orgId;

    /**
     * 成员昵称锁定状态
     */
    @FieldIndex(value = 29)
    public Integer nickLockStatus;

    /**
     * 屏幕共享开始时间
     */
    @FieldIndex(value = 30)
    public Long onScreenSharingStartTime;

    /**
     * Boolean rather than boolean, so an absent flag is null and distinct from false; unboxing it
     * without a check throws NullPointerException.
     */
    @FieldIndex(value = 31)
    public Boolean enableFunctionDetail;

    /**
     * 等候室配置信息
     */
    @FieldIndex(value = 32)
    public MoziWaitingRoomConfigModel waitingRoomConfigModel;

    @FieldIndex(value = 33)
    public Boolean cameraOpenNumUpperLimited;

    /**
     * 会议群配置信息
     */
    @FieldIndex(value = 34)
    public MoziMeetingGroupConfigModel meetingGroupConfigModel;

    /**
     * 当前会议主持人信息
     */
    @FieldIndex(value = 35)
    public MoziConfUserModel mainHost;

    /**
     * 创建者
     */
    @FieldIndex(value = 36)
    public String creator;

    /**
     * 会议三方app设置
     */
    @FieldIndex(value = 37)
    public List<MoziConfExtensionAppSetting> moziConfExtensionAppSetting;

    /**
     * 会议创建者昵称
     */
    @FieldIndex(value = 38)
    public String creatorNick;

    /**
     * 摄像头锁控制状态
     */
    @FieldIndex(value = 39)
    public Integer lockCameraStatus;
    /**
     * 会议设置信息
     */
    @FieldIndex(value = 40)
    public MoziConfSettingModel confSettingModel;

    /**
     * 画中画状态
     */
    @FieldIndex(value = 41)
    public Integer pipStatus;

    @Override
    public void decode(int fieldNumber, Object cargo) {
        // Case labels mirror the FieldIndex values one to one from 1 to 41, so a new field needs
        // both an annotation and a case with the same number, or decode drops its value through
        // default.
        switch (fieldNumber) {
            case 1:
                conferenceId = (String) cargo;
                break;
            case 2:
                userList = (List<MoziConfUserModel>) cargo;
                break;
            case 3:
                title = (String) cargo;
                break;
            case 4:
                startTime = (Long) cargo;
                break;
            case 5:
                confDuration = (Long) cargo;
                break;
            case 6:
                confType = (String) cargo;
                break;
            case 7:
                bizType = (String) cargo;
                break;
            case 8:
                extInfo = (String) cargo;
                break;
            case 9:
                status = (Integer) cargo;
                break;
            case 10:
                groupAvatarId = (String) cargo;
                break;
            case 11:
                mediaStatus = (Integer) cargo;
                break;
            case 12:
                acceptTime = (Long) cargo;
                break;
            case 13:
                endTime = (Long) cargo;
                break;
            case 14:
                lockStatus = (Integer) cargo;
                break;
            case 15:
                roomCode = (String) cargo;
                break;
            case 16:
                pstnNum = (String) cargo;
                break;
            case 17:
                conversationId = (String) cargo;
                break;
            case 18:
                licenseMap = (String) cargo;
                break;
            case 19:
                sysMsgMap = (String) cargo;
                break;
            case 20:
                confProtocolVersion = (Integer) cargo;
                break;
            case 21:
                globalConfigVersion = (String) cargo;
                break;
            case 22:
                lastModifyTime = (Long) cargo;
                break;
            case 23:
                mediaStatusLastModifyTime = (Long) cargo;
                break;
            case 24:
                // Nested models such as liveInfo, controlInfo, waitingRoomConfigModel and mainHost
                // arrive as already decoded objects and decode only stores the reference, so
                // decode(24, someControlInfo) throws ClassCastException.
                liveInfo = (MoziConfLiveInfoModel) cargo;
                break;
            case 25:
                controlInfo = (MoziConfControlInfoModel) cargo;
                break;
            case 26:
                onScreenSharingStatusUid = (String) cargo;
                break;
            case 27:
                onScreenSharingParticipantId = (String) cargo;
                break;
            case 28:
                orgId = (Long) cargo;
                break;
            case 29:
                nickLockStatus = (Integer) cargo;
                break;
            case 30:
                onScreenSharingStartTime = (Long) cargo;
                break;
            case 31:
                enableFunctionDetail = (Boolean) cargo;
                break;
            case 32:
                waitingRoomConfigModel = (MoziWaitingRoomConfigModel) cargo;
                break;
            case 33:
                cameraOpenNumUpperLimited = (Boolean) cargo;
                break;
            case 34:
                meetingGroupConfigModel = (MoziMeetingGroupConfigModel) cargo;
                break;
            case 35:
                mainHost = (MoziConfUserModel) cargo;
                break;
            case 36:
                creator = (String) cargo;
                break;
            case 37:
                // Another unchecked list cast; a list of the wrong element type is stored without
                // complaint here.
                moziConfExtensionAppSetting = (List<MoziConfExtensionAppSetting>) cargo;
                break;
            case 38:
                creatorNick = (String) cargo;
                break;
            case 39:
                lockCameraStatus = (Integer) cargo;
                break;
            case 40:
                confSettingModel = (MoziConfSettingModel) cargo;
                break;
            case 41:
                pipStatus = (Integer) cargo;
                break;
            // Numbers outside 1 to 41, such as 42, land here and change nothing, so unknown fields
            // are skipped without error.
            default:
                break;
        }
    }
}
