/*
 * Holds one peer's identity fields and fills them one at a time through decode. decode maps each
 * numeric index to the field whose @FieldIndex carries the same number and casts the payload to
 * String.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 用户信息
 */
public final class MoziSignalingPeerInfoModel implements IntPayloadDecoder {

    /**
     * 用户的公司域信息
     */
    @FieldIndex(1)
    public String userDomain;

    /**
     * 用户id, uid
     */
    @FieldIndex(2)
    public String userId;

    /**
     * 设备id
     */
    @FieldIndex(3)
    public String deviceId;

    /**
     * ua
     */
    @FieldIndex(4)
    public String ua;

    /**
     * 用户昵称
     */
    @FieldIndex(5)
    public String nick;

    @Override
    public void decode(int index, Object payload) {
        // Indexes outside 1 to 5 fall to default and change nothing. A non-String payload for a
        // known index throws ClassCastException, while a null payload clears the field.
        switch (index) {
            case 1: 
                userDomain = (String) payload;
                break;
            
            case 2: 
                userId = (String) payload;
                break;
            
            case 3: 
                deviceId = (String) payload;
                break;
            
            case 4: 
                ua = (String) payload;
                break;
            
            case 5: 
                nick = (String) payload;
                break;
            
            default:
                break;
        }
    }
}
