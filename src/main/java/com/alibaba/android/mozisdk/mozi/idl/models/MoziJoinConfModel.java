/*
 * Holds a request to join a conference, with 22 fields that decode fills by their FieldIndex
 * numbers. It combines the joining identity (conference, uid, device, participant and protocol)
 * with display data (nick, original nick, avatar media id, organization name). It also holds the
 * default camera and mic states with their stream ids, and options such as a user limit, pushing
 * to the assistant, multi-device join and free-form attributes. Only the codes actually decoded
 * are set, so a required field that never arrives stays null.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 入会请求.
 */
public final class MoziJoinConfModel implements IntPayloadDecoder{

    /**
     * 必填 String - 会议号.
     */
    @FieldIndex(1) public String conferenceId ;
    /**
     * 必填 String - 主端id.
     */
    @FieldIndex(2) public String uid ;
    /**
     * 必填 String - 设备id
     */
    @FieldIndex(3) public String deviceId ;
    /**
     * 必填 String - 与会主体id.
     */
    @FieldIndex(4) public String participantId ;
    /**
     * String - 必填 与会主体类型.
     */
    @FieldIndex(5) public String protocol ;
    /**
     * 协议版本号
     */
    @FieldIndex(6) public String protocolVersion ;
    /**
     * 是否转发给小助手
     */
    @FieldIndex(7) public Boolean pushToAssistant ;
    /**
     * 昵称
     */
    @FieldIndex(8) public String nick ;
    /**
     * 头像id
     */
    @FieldIndex(9) public String avatarMediaId ;
    /**
     * 摄像头默认开关状态
     */
    @FieldIndex(10) public Integer cameraStatus ;
    /**
     * 麦克风默认开关状态
     */
    @FieldIndex(11) public Integer micStatus ;
    /**
     * 入会人数限制
     */
    @FieldIndex(12) public Integer limitJoinUserNum ;
    /**
     * 会议协议版本号
     */
    @FieldIndex(13) public Integer confProtocolVersion ;
    /**
     * 摄像头流ID
     */
    @FieldIndex(14) public String cameraStreamId ;
    /**
     * 麦克风流ID
     */
    @FieldIndex(15) public String micStreamId ;
    /**
     * 当前视频流信息
     */
    @FieldIndex(16) public String cameraStreamInfo ;
    /**
     * 请求id
     */
    @FieldIndex(17) public String requestId ;
    /**
     * WebUa
     */
    @FieldIndex(18) public String webUa ;
    /**
     * 入会外部属性
     */
    @FieldIndex(19) public Map<String, String> attributes ;
    /**
     * 是否是多设备入会
     */
    @FieldIndex(20) public Boolean multiDeviceJoin ;
    /**
     * 原始用户名
     */
    @FieldIndex(21) public String originalNick ;
    /**
     * 外部组织名
     */
    @FieldIndex(22) public String orgName ;

    @Override
    public void decode(int fieldCode, Object value) {
        // Codes 1 to 22 each map to exactly one field. A code below 1 or above 22 is ignored
        // rather than rejected, so values under unknown codes are dropped without error.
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
            case 5:
                this.protocol = (String) value;
                break;
            // protocolVersion at code 6 is a String, while confProtocolVersion at code 13 is an
            // Integer, so passing a number for code 6 throws ClassCastException.
            case 6:
                this.protocolVersion = (String) value;
                break;
            case 7:
                this.pushToAssistant = (Boolean) value;
                break;
            case 8:
                this.nick = (String) value;
                break;
            case 9:
                this.avatarMediaId = (String) value;
                break;
            // cameraStatus and micStatus are raw Integer codes for the default states, and no
            // range is enforced.
            case 10:
                this.cameraStatus = (Integer) value;
                break;
            case 11:
                this.micStatus = (Integer) value;
                break;
            case 12:
                this.limitJoinUserNum = (Integer) value;
                break;
            case 13:
                this.confProtocolVersion = (Integer) value;
                break;
            case 14:
                this.cameraStreamId = (String) value;
                break;
            case 15:
                this.micStreamId = (String) value;
                break;
            case 16:
                this.cameraStreamInfo = (String) value;
                break;
            case 17:
                this.requestId = (String) value;
                break;
            case 18:
                this.webUa = (String) value;
                break;
            // The Map cast is unchecked, so keys and values are not verified to be Strings until
            // they are read; a map with non-String entries is stored as is.
            case 19:
                this.attributes = (Map<String, String>) value;
                break;
            case 20:
                this.multiDeviceJoin = (Boolean) value;
                break;
            case 21:
                this.originalNick = (String) value;
                break;
            case 22:
                this.orgName = (String) value;
                break;
        }
    }

}
