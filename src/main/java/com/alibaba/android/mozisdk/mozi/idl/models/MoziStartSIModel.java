/*
 * Request body for starting the in-meeting SI service, carrying the conference id and the SI order
 * number. decode writes indexes 1 and 2 into them as Strings and ignores other indexes.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 启动会中同传服务请求体
 */
public final class MoziStartSIModel implements IntPayloadDecoder {

    /**
     * 会议id
     */
    @FieldIndex(1)
    public String conferenceId;

    /**
     * 同传订单编号
     */
    @FieldIndex(2)
    public String siOrderNo;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1: 
                conferenceId = (String) payload;
                break;
            
            case 2: 
                siOrderNo = (String) payload;
                break;
            
            default:
                break;
        }
    }
}
