/*
 * Request body for stopping cloud recording. It shares indexes 1 to 4 and their types with
 * MoziStartRecordModel but has no owner, layout or auto-start fields. decode assigns by index and
 * leaves unknown indexes alone.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import com.alibaba.android.mozisdk.mozi.idl.models.biz.DeviceControllerInfoModel;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 停止云端录制请求体
 */
public final class MoziStopRecordModel implements IntPayloadDecoder {

    /**
     * 会议id
     */
    @FieldIndex(1)
    public String conferenceId;

    /**
     * 请求id
     */
    @FieldIndex(2)
    public String requestId;

    /**
     * 客户端标识
     */
    @FieldIndex(3)
    public String source;

    /**
     * 控制者信息
     */
    @FieldIndex(4)
    public DeviceControllerInfoModel deviceControllerInfo;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1: 
                conferenceId = (String) payload;
                break;
            
            case 2: 
                requestId = (String) payload;
                break;
            
            case 3: 
                source = (String) payload;
                break;
            
            case 4: 
                // This is only a cast, so the caller must have decoded the nested controller model
                // before passing it in.
                deviceControllerInfo = (DeviceControllerInfoModel) payload;
                break;
            
            default:
                break;
        }
    }
}
