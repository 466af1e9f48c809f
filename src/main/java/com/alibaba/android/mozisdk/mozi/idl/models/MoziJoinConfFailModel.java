/*
 * Reports a failed attempt to join a conference, naming the conference, user, device and
 * participant along with the resulting user sub-status. decode fills conferenceId, subStatus, uid,
 * deviceId and participantId for codes 1 to 5 in that order.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 入会失败信息.
 */
public final class MoziJoinConfFailModel implements IntPayloadDecoder{

    /**
     * 必填 String - 会议id.
     */
    @FieldIndex(1) public String conferenceId ;
    /**
     * 必填 Integer - 用户子状态.
     */
    @FieldIndex(2) public Integer subStatus ;
    /**
     * 必填 String - 主端id.
     */
    @FieldIndex(3) public String uid ;
    /**
     * 设备id.
     */
    @FieldIndex(4) public String deviceId ;
    /**
     * 与会主体id.
     */
    @FieldIndex(5) public String participantId ;

    @Override
    public void decode(int fieldCode, Object value) {
        switch (fieldCode) {
            case 1:
                this.conferenceId = (String) value;
                break;
            case 2:
                // subStatus is kept as a raw Integer; nothing here maps it to an enum such as
                // UserSubStatusEnum.
                this.subStatus = (Integer) value;
                break;
            case 3:
                this.uid = (String) value;
                break;
            case 4:
                this.deviceId = (String) value;
                break;
            case 5:
                this.participantId = (String) value;
                break;
        }
    }

}
