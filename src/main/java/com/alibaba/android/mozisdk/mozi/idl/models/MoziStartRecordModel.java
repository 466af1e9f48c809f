/*
 * Request body for starting cloud recording: identifiers and source as Strings, a nested
 * controller model, a layout model and an auto-start flag. decode fills these from indexes 1 to 7,
 * matching each field's @FieldIndex. A field whose index never arrives is left untouched and stays
 * null.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import com.alibaba.android.mozisdk.mozi.idl.models.biz.DeviceControllerInfoModel;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 云端录制请求体
 */
public final class MoziStartRecordModel implements IntPayloadDecoder {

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

    /**
     * 主持人用户
     */
    @FieldIndex(5)
    public String ownerId;

    /**
     * 录制布局
     */
    @FieldIndex(6)
    public MoziConfRecordLayoutSettingModel layout;

    /**
     * 是否自动录制
     */
    @FieldIndex(7)
    public Boolean recordAutoStart;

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
                // Nested models arrive already decoded. This line only casts, so the payload must
                // be a DeviceControllerInfoModel instance or null.
                deviceControllerInfo = (DeviceControllerInfoModel) payload;
                break;
            
            case 5: 
                ownerId = (String) payload;
                break;
            
            case 6: 
                layout = (MoziConfRecordLayoutSettingModel) payload;
                break;
            
            case 7: 
                // The flag is a boxed Boolean, so null can mean it was never decoded, and callers
                // must tell that apart from false.
                recordAutoStart = (Boolean) payload;
                break;
            
            default:
                break;
        }
    }
}
