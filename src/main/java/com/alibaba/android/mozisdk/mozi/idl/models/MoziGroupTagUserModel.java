/*
 * Holds one user's entry under a group tag, filled field by field through decode. Each public
 * field carries a FieldIndex number, and decode's switch uses the same numbers, so field code 1
 * lands in userId and code 9 in protocol. Role and the attend, sub, camera and mic statuses stay
 * as raw Integer codes here, with no range check.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 分组标签下的用户信息
 */
public final class MoziGroupTagUserModel implements IntPayloadDecoder{

    /**
     * 必填 String - 用户id.
     */
    @FieldIndex(1) public String userId ;
    /**
     * 必填 String - 用户昵称.
     */
    @FieldIndex(2) public String nick ;
    /**
     * 用户角色.
     */
    @FieldIndex(3) public Integer role ;
    /**
     * 参会状态
     */
    @FieldIndex(4) public Integer attendStatus;
    /**
     * 子状态
     */
    @FieldIndex(5) public Integer subStatus;
    /**
     * 摄像头状态
     */
    @FieldIndex(6) public Integer cameraStatus;
    /**
     * 麦克风状态
     */
    @FieldIndex(7) public Integer micStatus;
    /**
     * 与会主体id
     */
    @FieldIndex(8) public String participantId;
    /**
     * 与会主体类型
     */
    @FieldIndex(9) public String protocol;

    @Override
    public void decode(int fieldCode, Object value) {
        // Field codes outside 1 to 9 match no case and are ignored, leaving every field unchanged.
        // A value whose runtime type differs from the field's type throws ClassCastException at
        // the cast.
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
            case 4:
                this.attendStatus = (Integer) value;
                break;
            case 5:
                this.subStatus = (Integer) value;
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
