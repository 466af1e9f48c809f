/*
 * Pushed system notice for a conference, with an Integer type, the message text and a
 * String-to-String extra map. decode fills indexes 1 to 4 and ignores others.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziSystemMsgPushModel implements IntPayloadDecoder {

    /**
     * 会议id
     */
    @FieldIndex(1)
    public String conferenceId;

    /**
     * 系统通知类型
     */
    @FieldIndex(2)
    public Integer type;

    /**
     * 系统通知
     */
    @FieldIndex(3)
    public String msg;

    /**
     * 额外信息
     */
    @FieldIndex(4)
    public Map<String, String> extInfo;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1: 
                conferenceId = (String) payload;
                break;
            
            case 2: 
                type = (Integer) payload;
                break;
            
            case 3: 
                msg = (String) payload;
                break;
            
            case 4: 
                // Raw Map cast: keys and values are not checked as Strings until read, and a
                // mismatch then throws ClassCastException.
                extInfo = (Map) payload;
                break;
            
            default:
                break;
        }
    }
}
