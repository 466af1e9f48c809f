/*
 * Request model for linking to the host's video streams, with the same seven fields, indexes and
 * types as MoziSubscriptionGroupTagUsersModel. decode routes indexes 1 to 7 to them by switch and
 * casts each payload; unknown indexes are dropped.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 链接主持人视频流模型
 */
public final class MoziSubscriptionManagerUsersModel implements IntPayloadDecoder {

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
     * Users whose streams to link, set from index 6 through an unchecked raw List cast.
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
        // Each call sets at most one field, so the decoder must call this once per index present.
        // A repeated index keeps only the last payload.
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
