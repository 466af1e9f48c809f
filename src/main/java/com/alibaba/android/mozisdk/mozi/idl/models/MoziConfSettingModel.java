/*
 * Groups the per-conference setting objects, one field for each id from 1 to 18, each filled by
 * decode from a nested value that has already been decoded. decode sets only the field whose id it
 * receives, so a setting missing from a payload stays null and takes no default. The fields do not
 * depend on each other: decode needs no order, and calling it twice with the same id replaces the
 * earlier value.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziConfSettingModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public LockRoomSetting lockRoomSetting;

    @FieldIndex(2)
    public WaitingRoomSetting waitingRoomSetting;

    @FieldIndex(3)
    public InnerOrgSetting innerOrgSetting;

    @FieldIndex(4)
    public WaterMarkSetting waterMarkSetting;

    @FieldIndex(5)
    public OnlyHostScreenShareSetting onlyHostScreenShareSetting;

    @FieldIndex(6)
    public OnlyHostAnnotationSetting onlyHostAnnotationSetting;

    @FieldIndex(7)
    public LockMicSetting lockMicSetting;

    @FieldIndex(8)
    public LockCameraSetting lockCameraSetting;

    @FieldIndex(9)
    public LockNickSetting lockNickSetting;

    @FieldIndex(10)
    public OnlyHostInMeetingChatSetting onlyHostInMeetingChatSetting;

    @FieldIndex(11)
    public NotAllowApplyCloudRecordSetting notAllowApplyCloudRecordSetting;

    @FieldIndex(12)
    public NotAllowShowProfileSetting notAllowShowProfileSetting;

    @FieldIndex(13)
    public CloudCallMinutesSettingDTO cloudCallMinutesSetting;

    @FieldIndex(14)
    public ScreenPrivacySettingDTO screenPrivacySetting;

    @FieldIndex(15)
    public LockModifyMuteOnJoinDTO lockModifyMuteOnJoinSetting;

    @FieldIndex(16)
    public AiAgentSummarySettingDTO aiAgentSummarySetting;

    @FieldIndex(17)
    public VirtualBackGroundSettingDTO virtualBackGroundSetting;

    @FieldIndex(18)
    public SharingQueueSettingDTO sharingQueueSetting;


    /**
     * Each case casts value to its field's declared type, so a value of the wrong class throws
     * ClassCastException before the field changes; fields set by earlier calls are kept.
     */
    @Override
    public void decode(int fieldId, Object value) {
    // There is no default branch, so an id outside 1 to 18, such as 0 or 19, is dropped without
    // error.
    switch (fieldId) {
        case 1:
            this.lockRoomSetting = (LockRoomSetting) value;
            break;
        case 2:
            this.waitingRoomSetting = (WaitingRoomSetting) value;
            break;
        case 3:
            this.innerOrgSetting = (InnerOrgSetting) value;
            break;
        case 4:
            this.waterMarkSetting = (WaterMarkSetting) value;
            break;
        case 5:
            this.onlyHostScreenShareSetting = (OnlyHostScreenShareSetting) value;
            break;
        case 6:
            this.onlyHostAnnotationSetting = (OnlyHostAnnotationSetting) value;
            break;
        case 7:
            this.lockMicSetting = (LockMicSetting) value;
            break;
        case 8:
            this.lockCameraSetting = (LockCameraSetting) value;
            break;
        case 9:
            this.lockNickSetting = (LockNickSetting) value;
            break;
        case 10:
            this.onlyHostInMeetingChatSetting = (OnlyHostInMeetingChatSetting) value;
            break;
        case 11:
            this.notAllowApplyCloudRecordSetting = (NotAllowApplyCloudRecordSetting) value;
            break;
        case 12:
            this.notAllowShowProfileSetting = (NotAllowShowProfileSetting) value;
            break;
        case 13:
            this.cloudCallMinutesSetting = (CloudCallMinutesSettingDTO) value;
            break;
        case 14:
            this.screenPrivacySetting = (ScreenPrivacySettingDTO) value;
            break;
        case 15:
            this.lockModifyMuteOnJoinSetting = (LockModifyMuteOnJoinDTO) value;
            break;
        case 16:
            this.aiAgentSummarySetting = (AiAgentSummarySettingDTO) value;
            break;
        case 17:
            this.virtualBackGroundSetting = (VirtualBackGroundSettingDTO) value;
            break;
        case 18:
            this.sharingQueueSetting = (SharingQueueSettingDTO) value;
            break;
    }
}
}
