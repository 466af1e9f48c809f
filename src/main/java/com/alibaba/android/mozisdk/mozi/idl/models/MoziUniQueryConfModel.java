/*
 * Request to query conferences for a user and device, with a record count and a start-to-end time
 * window. decode assigns indexes 1 to 5 to these fields.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 查询会议请求
 */
public final class MoziUniQueryConfModel implements IntPayloadDecoder {

    /**
     * 用户编号
     */
    @FieldIndex(1)
    public String uid;

    /**
     * 查询设备
     */
    @FieldIndex(2)
    public String deviceId;

    /**
     * 查询的会议记录数量
     */
    @FieldIndex(3)
    public Integer queryNum;

    /**
     * 查找的会议开始日期
     */
    @FieldIndex(4)
    public Long queryStartTime;

    /**
     * 查找的会议结束日期
     */
    @FieldIndex(5)
    public Long queryEndTime;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1: 
                uid = (String) payload;
                break;
            
            case 2: 
                deviceId = (String) payload;
                break;
            
            case 3: 
                // queryNum must arrive as an Integer and the two times as Longs; a mismatched
                // boxed type throws ClassCastException.
                queryNum = (Integer) payload;
                break;
            
            case 4: 
                queryStartTime = (Long) payload;
                break;
            
            case 5: 
                // decode does not check that queryEndTime follows queryStartTime.
                queryEndTime = (Long) payload;
                break;
            
            default:
                break;
        }
    }
}
