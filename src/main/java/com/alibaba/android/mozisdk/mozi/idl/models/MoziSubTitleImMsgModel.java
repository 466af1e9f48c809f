/*
 * Groups the subtitle messages pushed for one conference with their push time and task id. decode
 * maps indexes 1 to 4 onto these fields, taking the list at index 3 whole from the payload.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziSubTitleImMsgModel implements IntPayloadDecoder {

    /**
     * 会议id
     */
    @FieldIndex(1)
    public String conferenceId;

    /**
     * 发送时间
     */
    @FieldIndex(2)
    public Long pushTime;

    /**
     * 字幕信息
     */
    @FieldIndex(3)
    public List<MoziSubtitleMessageModel> subtitleMessageModels;

    /**
     * 任务id
     */
    @FieldIndex(4)
    public String taskId;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1: 
                conferenceId = (String) payload;
                break;
            
            case 2: 
                pushTime = (Long) payload;
                break;
            
            case 3: 
                // This raw List cast does not check the elements; each is expected to be a
                // MoziSubtitleMessageModel when read.
                subtitleMessageModels = (List) payload;
                break;
            
            case 4: 
                taskId = (String) payload;
                break;
            
            default:
                break;
        }
    }
}
