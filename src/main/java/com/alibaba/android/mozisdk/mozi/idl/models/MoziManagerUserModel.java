/*
 * Holds one participant in a management request: user id, nick, role, attendance status,
 * sub-status, default camera and mic states, participant id and protocol. It uses the same field
 * numbers 1 to 9 as MoziGroupTagUserModel. Unlike that class, attendStatus and subStatus here are
 * the enum types AttendStatusEnum and UserSubStatusEnum rather than Integer.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 管理请求参与者信息.
 */
public final class MoziManagerUserModel implements IntPayloadDecoder{

    /**
     * 必填 String - 用户id.
     */
    @FieldIndex(1) public String userId ;
    /**
     * 必填 String - 用户的nick.
     */
    @FieldIndex(2) public String nick ;
    /**
     * 用户角色.
     */
    @FieldIndex(3) public Integer role ;
    /**
     * 用户在会议中状态.
     */
    @FieldIndex(4) public AttendStatusEnum attendStatus ;
    /**
     * 用户子状态.
     */
    @FieldIndex(5) public UserSubStatusEnum subStatus ;
    /**
     * 用户默认摄像头状态.
     */
    @FieldIndex(6) public Integer cameraStatus ;
    /**
     * 用户默认麦克风状态.
     */
    @FieldIndex(7) public Integer micStatus ;
    /**
     * 与会主体id.
     */
    @FieldIndex(8) public String participantId ;
    /**
     * 与会主体类型.
     */
    @FieldIndex(9) public String protocol ;

    @Override
    public void decode(int fieldCode, Object value) {
        switch (fieldCode) {
            case 1:
                this.userId = (String) value;
                break;
            case 2:
                this.nick = (String) value;
                break;
            case 3:
                this.role = (Integer) value;
                break;
            // Codes 4 and 5 need an enum instance, and a null value clears the field. An Integer
            // status code passed here throws ClassCastException, so any conversion from a number
            // has to happen before decode is called.
            case 4:
                this.attendStatus = (AttendStatusEnum) value;
                break;
            case 5:
                this.subStatus = (UserSubStatusEnum) value;
                break;
            case 6:
                this.cameraStatus = (Integer) value;
                break;
            case 7:
                this.micStatus = (Integer) value;
                break;
            case 8:
                this.participantId = (String) value;
                break;
            case 9:
                this.protocol = (String) value;
                break;
        }
    }

}
