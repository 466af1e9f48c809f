/*
 * Push telling the client to stop ringing for a conference, with a status code and a reason.
 * decode fills the three fields from indexes 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 停止响铃push结构
 */
public final class MoziStopRingingPushModel implements IntPayloadDecoder {

    /**
     * 会议id
     */
    @FieldIndex(1)
    public String conferenceId;

    /**
     * 响铃取消状态码
     */
    @FieldIndex(2)
    public Integer stopCode;

    /**
     * 关闭原因
     */
    @FieldIndex(3)
    public String stopReason;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1: 
                conferenceId = (String) payload;
                break;
            
            case 2: 
                // stopCode stays null until index 2 is decoded, so unboxing it before then throws
                // NullPointerException.
                stopCode = (Integer) payload;
                break;
            
            case 3: 
                stopReason = (String) payload;
                break;
            
            default:
                break;
        }
    }
}
