/*
 * Request model for subscribing to a group's tagged users. It holds conference, caller and device
 * ids, a stream participant id, a protocol, a list of MoziUserIdModel and a request id. decode
 * routes indexes 1 to 7 to these fields. A payload of the wrong type throws ClassCastException,
 * and an unknown index is ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 链接用户分组订阅请求模型
 */
public final class MoziSubscriptionGroupTagUsersModel implements IntPayloadDecoder {

    /**
     * 会议id
     */
    @FieldIndex(1)
    public String conferenceId;

    /**
     * 用户id
     */
    @FieldIndex(2)
    public String uid;

    /**
     * 设备id
     */
    @FieldIndex(3)
    public String deviceId;

    /**
     * 流类型，screenSharing/ stream
     */
    @FieldIndex(4)
    public String participantId;

    /**
     * 码率档位 32k:< 100k < 300k
     */
    @FieldIndex(5)
    public String protocol;

    /**
     * Users to subscribe to, filled by decode from index 6 through an unchecked raw List cast.
     */
    @FieldIndex(6)
    public List<MoziUserIdModel> userIdList;

    /**
     * 请求id
     */
    @FieldIndex(7)
    public String requestId;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1: 
                conferenceId = (String) payload;
                break;
            
            case 2: 
                uid = (String) payload;
                break;
            
            case 3: 
                deviceId = (String) payload;
                break;
            
            case 4: 
                participantId = (String) payload;
                break;
            
            case 5: 
                protocol = (String) payload;
                break;
            
            case 6: 
                // The list object is stored as passed in, so changes made through the payload list
                // also show up here.
                userIdList = (List) payload;
                break;
            
            case 7: 
                requestId = (String) payload;
                break;
            
            default:
                break;
        }
    }
}
