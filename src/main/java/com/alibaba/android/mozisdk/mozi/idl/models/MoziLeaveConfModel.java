/*
 * Holds a request to leave a conference. It names the conference, user, device and participant,
 * and carries a leave sub-status, a request id, and options to hang up the phone, name an assigned
 * host and mark a multi-device leave. decode assigns each value to the field whose FieldIndex
 * matches the code, from 1 to 9.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 退会请求.
 */
public final class MoziLeaveConfModel implements IntPayloadDecoder{

    /**
     * 必填 String - 会议id.
     */
    @FieldIndex(1) public String conferenceId ;
    /**
     * 主端id.
     */
    @FieldIndex(2) public String uid ;
    /**
     * 设备id.
     */
    @FieldIndex(3) public String deviceId ;
    /**
     * 与会主体id.
     */
    @FieldIndex(4) public String participantId ;
    /**
     * 退会子状态.
     */
    @FieldIndex(5) public Integer subStatus ;
    /**
     * RequestId
     */
    @FieldIndex(6) public String requestId ;
    /**
     * 是否挂断电话
     */
    @FieldIndex(7) public Boolean hangUpPhone ;
    /**
     * 指定的主持人
     */
    @FieldIndex(8) public UserDeviceDTO assignedHost ;
    /**
     * 是否是多设备退会
     */
    @FieldIndex(9) public Boolean multiDeviceLeave ;

    @Override
    public void decode(int fieldCode, Object value) {
        switch (fieldCode) {
            case 1:
                this.conferenceId = (String) value;
                break;
            case 2:
                this.uid = (String) value;
                break;
            case 3:
                this.deviceId = (String) value;
                break;
            case 4:
                this.participantId = (String) value;
                break;
            // subStatus stays a raw Integer code.
            case 5:
                this.subStatus = (Integer) value;
                break;
            case 6:
                this.requestId = (String) value;
                break;
            case 7:
                this.hangUpPhone = (Boolean) value;
                break;
            // assignedHost takes an already-built UserDeviceDTO by reference. A null value leaves
            // it null, and any other type throws ClassCastException.
            case 8:
                this.assignedHost = (UserDeviceDTO) value;
                break;
            case 9:
                this.multiDeviceLeave = (Boolean) value;
                break;
        }
    }

}
