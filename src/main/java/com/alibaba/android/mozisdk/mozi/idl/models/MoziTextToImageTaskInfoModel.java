/*
 * Describes one image task in a conference. It holds ids, a business type, a task id, an Integer
 * status, a list of MoziImageInfoModel, a Long version, remind and failure texts, a remind card
 * and a String attribute map. decode fills the eleven fields from indexes 1 to 11, one case per
 * index, and drops any other index. A repeated index overwrites the earlier value.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 图像任务Model
 */
public final class MoziTextToImageTaskInfoModel implements IntPayloadDecoder {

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
     * 业务类型
     */
    @FieldIndex(3)
    public String bizType;

    /**
     * 任务id
     */
    @FieldIndex(4)
    public String taskId;

    /**
     * 任务状态
     */
    @FieldIndex(5)
    public Integer status;

    /**
     * 图片列表
     */
    @FieldIndex(6)
    public List<MoziImageInfoModel> imageList;

    /**
     * 版本
     */
    @FieldIndex(7)
    public Long version;

    /**
     * 提醒信息
     */
    @FieldIndex(8)
    public String remindMsg;

    /**
     * 失败原因
     */
    @FieldIndex(9)
    public String failReason;

    /**
     * 提醒卡片
     */
    @FieldIndex(10)
    public String remindCard;

    /**
     * 属性信息
     */
    @FieldIndex(11)
    public Map<String, String> attributes;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1: 
                conferenceId = (String) payload;
                break;
            
            case 2: 
                uid = (String) payload;
                break;
            
            case 3: 
                bizType = (String) payload;
                break;
            
            case 4: 
                taskId = (String) payload;
                break;
            
            case 5: 
                // status is an Integer and version a Long, so feeding the other type at index 5 or
                // 7 throws ClassCastException.
                status = (Integer) payload;
                break;
            
            case 6: 
                // The raw List and Map casts at indexes 6 and 11 do not check element types, so a
                // wrong element surfaces only when it is read.
                imageList = (List) payload;
                break;
            
            case 7: 
                version = (Long) payload;
                break;
            
            case 8: 
                remindMsg = (String) payload;
                break;
            
            case 9: 
                failReason = (String) payload;
                break;
            
            case 10: 
                // remindCard is kept as a plain String; decode does not parse it.
                remindCard = (String) payload;
                break;
            
            case 11: 
                attributes = (Map) payload;
                break;
            
            default:
                break;
        }
    }
}
