/*
 * Request model for querying one user's media subscription. It holds ids and protocol as Strings,
 * a Long last-modified time and a Boolean flag for missing camera stream info. decode assigns
 * indexes 1 to 5 to these fields in that order.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 查询用户媒体订阅信息请求模型
 */
public final class MoziSubscriptionCheckUserModel implements IntPayloadDecoder {

    /**
     * 用户id
     */
    @FieldIndex(1)
    public String userId;

    /**
     * 流类型，screenSharing/ stream
     */
    @FieldIndex(2)
    public String participantId;

    /**
     * 码率档位 32k:< 100k < 300k
     */
    @FieldIndex(3)
    public String protocol;

    /**
     * 最后更新时间
     */
    @FieldIndex(4)
    public Long lastModifyTime;

    /**
     * rtcSdk 是否缺失摄像头流信息
     */
    @FieldIndex(5)
    public Boolean missCameraStreamInfo;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1: 
                userId = (String) payload;
                break;
            
            case 2: 
                participantId = (String) payload;
                break;
            
            case 3: 
                protocol = (String) payload;
                break;
            
            case 4: 
                // Needs a boxed Long; an Integer-typed time throws ClassCastException instead of
                // widening.
                lastModifyTime = (Long) payload;
                break;
            
            case 5: 
                // Null here means the flag was not set, which differs from false.
                missCameraStreamInfo = (Boolean) payload;
                break;
            
            default:
                break;
        }
    }
}
