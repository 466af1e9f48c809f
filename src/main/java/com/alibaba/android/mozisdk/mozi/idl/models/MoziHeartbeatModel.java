/*
 * Holds a heartbeat request's fields, which decode populates one at a time using the number in
 * each field's FieldIndex annotation. Alongside the conference and device identity, it carries
 * several Long counters: statusSeqNum, groupStatusSeqNum and the mic and camera status versions.
 * decode assigns these as they arrive, without comparing them to earlier values. Calling decode
 * again with the same code overwrites the previous value, so the last one received wins.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 心跳请求.
 */
public final class MoziHeartbeatModel implements IntPayloadDecoder{

    /**
     * 必填 String - 会议id.
     */
    @FieldIndex(1) public String conferenceId ;
    /**
     * 必填 Long - 客户端当前的状态序列号.
     */
    @FieldIndex(2) public Long statusSeqNum ;
    /**
     * 是否强制更新.
     */
    @FieldIndex(3) public Boolean forceUpdate ;
    /**
     * 必填 String - 主端id.
     */
    @FieldIndex(4) public String uid ;
    /**
     * 必填 String - 设备id.
     */
    @FieldIndex(5) public String deviceId ;
    /**
     * 必填 String - 与会主体id.
     */
    @FieldIndex(6) public String participantId ;
    /**
     * 最新的更新时间.
     */
    @FieldIndex(7) public Long lastUpdateTime ;
    /**
     * groupId
     */
    @FieldIndex(8) public String groupId ;
    /**
     * groupStatusSeqNum
     */
    @FieldIndex(9) public Long groupStatusSeqNum ;
    /**
     * 麦克风状态版本号
     */
    @FieldIndex(10) public Long micStatusVersion ;
    /**
     * 摄像头状态版本号
     */
    @FieldIndex(11) public Long cameraStatusVersion ;

    @Override
    public void decode(int fieldCode, Object value) {
        // Codes 2, 7, 9, 10 and 11 need a boxed Long. A boxed Integer with the same number still
        // fails the cast with ClassCastException, since a cast to a wrapper type never widens.
        // Unknown codes fall through with no effect.
        switch (fieldCode) {
            case 1:
                this.conferenceId = (String) value;
                break;
            case 2:
                this.statusSeqNum = (Long) value;
                break;
            case 3:
                this.forceUpdate = (Boolean) value;
                break;
            case 4:
                this.uid = (String) value;
                break;
            case 5:
                this.deviceId = (String) value;
                break;
            case 6:
                this.participantId = (String) value;
                break;
            case 7:
                this.lastUpdateTime = (Long) value;
                break;
            case 8:
                this.groupId = (String) value;
                break;
            case 9:
                this.groupStatusSeqNum = (Long) value;
                break;
            case 10:
                this.micStatusVersion = (Long) value;
                break;
            case 11:
                this.cameraStatusVersion = (Long) value;
                break;
        }
    }

}
