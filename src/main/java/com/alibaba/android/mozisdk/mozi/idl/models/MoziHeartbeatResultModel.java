/*
 * Holds the result of a heartbeat: a result code and cause, the server's status sequence number
 * and update time, the heartbeat period in milliseconds, and data for a target group
 * (targetGroupId, groupStatusSeqNum, group). decode maps each FieldIndex number to its field.
 * Codes 4, 9 and 10 take already-built nested objects (MoziConfInfoModel, MoziMeetingGroupModel,
 * MoziUserDeviceMediaStatusDTO) and store only the reference.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 心跳结果.
 */
public final class MoziHeartbeatResultModel implements IntPayloadDecoder{

    /**
     * 必填 Integer - 结果code.
     */
    @FieldIndex(1) public Integer code ;
    /**
     * 结果描述.
     */
    @FieldIndex(2) public String cause ;
    /**
     * 状态序列号
     */
    @FieldIndex(3) public Long statusSeqNum ;
    /**
     * 必填 MoziConfInfoModel - 会议信息.
     */
    @FieldIndex(4) public MoziConfInfoModel confInfo ;
    /**
     * 心跳频率（单位ms）
     */
    @FieldIndex(5) public Long heartBeatPeriodMillis ;
    /**
     * 服务端更新的最新时间
     */
    @FieldIndex(6) public Long updateTime ;
    /**
     * 插队 插队的分组id
     */
    @FieldIndex(7) public String targetGroupId ;
    /**
     * 插队 插队的分组version
     */
    @FieldIndex(8) public Long groupStatusSeqNum ;
    /**
     * 插队 插队的组信息
     */
    @FieldIndex(9) public MoziMeetingGroupModel group ;
    /**
     * 主客端麦克风摄像头状态
     */
    @FieldIndex(10) public MoziUserDeviceMediaStatusDTO userDeviceMediaStatus ;

    @Override
    public void decode(int fieldCode, Object value) {
        // heartBeatPeriodMillis is taken as sent, so a null or zero period is stored without a
        // check. Any code outside 1 to 10 leaves the object unchanged.
        switch (fieldCode) {
            case 1:
                this.code = (Integer) value;
                break;
            case 2:
                this.cause = (String) value;
                break;
            case 3:
                this.statusSeqNum = (Long) value;
                break;
            case 4:
                this.confInfo = (MoziConfInfoModel) value;
                break;
            case 5:
                this.heartBeatPeriodMillis = (Long) value;
                break;
            case 6:
                this.updateTime = (Long) value;
                break;
            case 7:
                this.targetGroupId = (String) value;
                break;
            case 8:
                this.groupStatusSeqNum = (Long) value;
                break;
            case 9:
                this.group = (MoziMeetingGroupModel) value;
                break;
            case 10:
                this.userDeviceMediaStatus = (MoziUserDeviceMediaStatusDTO) value;
                break;
        }
    }

}
