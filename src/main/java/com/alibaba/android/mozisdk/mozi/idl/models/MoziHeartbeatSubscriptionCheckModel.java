/*
 * Holds a subscription check request. It carries the caller's conference, uid, device, participant
 * and protocol, a list of users to check, the global config version, the last update time and a
 * request id. decode fills one field per FieldIndex number from 1 to 9 and ignores other codes; a
 * repeated code overwrites the earlier value.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 订阅校验请求.
 */
public final class MoziHeartbeatSubscriptionCheckModel implements IntPayloadDecoder{

    /**
     * 必填 String - 会议id.
     */
    @FieldIndex(1) public String conferenceId ;
    /**
     * 必填 String - 主端id.
     */
    @FieldIndex(2) public String uid ;
    /**
     * 必填 String - 设备id.
     */
    @FieldIndex(3) public String deviceId ;
    /**
     * 必填 String - 与会主体id.
     */
    @FieldIndex(4) public String participantId ;
    /**
     * 必填 String - 与会主体类型.
     */
    @FieldIndex(5) public String protocol ;
    /**
     * 用户列表.
     */
    @FieldIndex(6) public List<MoziSubscriptionCheckUserModel> userList ;
    /**
     * globalConfigVersion 全局配置版本号
     */
    @FieldIndex(7) public String globalConfigVersion ;
    /**
     * 最新更新时间
     */
    @FieldIndex(8) public Long lastUpdateTime ;
    /**
     * 请求id
     */
    @FieldIndex(9) public String requestId ;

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
            case 5:
                this.protocol = (String) value;
                break;
            // The cast to List<MoziSubscriptionCheckUserModel> is unchecked: only the List type is
            // verified here. A list holding other element types is stored anyway and fails later
            // with ClassCastException when an element is read as that model.
            case 6:
                this.userList = (List<MoziSubscriptionCheckUserModel>) value;
                break;
            case 7:
                this.globalConfigVersion = (String) value;
                break;
            case 8:
                this.lastUpdateTime = (Long) value;
                break;
            case 9:
                this.requestId = (String) value;
                break;
        }
    }

}
