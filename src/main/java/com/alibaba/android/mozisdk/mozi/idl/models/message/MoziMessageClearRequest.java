/*
 * A request to clear messages in a channel, made of a channel request, a clear type, a message
 * type and a list of base messages. decode sets each of these from the tag that matches its
 * FieldIndex.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.message;

import com.alibaba.android.mozisdk.mozi.idl.models.channel.MoziChannelRequest;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * 清除消息请求
 */
public final class MoziMessageClearRequest implements IntPayloadDecoder {

    /**
     * 频道请求体
     */
    @FieldIndex(1)
    public MoziChannelRequest request;

    /**
     * 清除类型
     */
    @FieldIndex(2)
    public String clearType;

    /**
     * 消息类型
     */
    @FieldIndex(3)
    public String messageType;

    /**
     * 信息列表
     */
    @FieldIndex(4)
    public List<MoziBaseMessageModel> messages;

    @Override
    public void decode(int tag, Object value) {
        // A second decode with the same tag overwrites the earlier value. Unknown tags are
        // dropped.
        switch (tag) {
            case 1:
                request = (MoziChannelRequest) value;
                break;
            case 2:
                clearType = (String) value;
                break;
            case 3:
                messageType = (String) value;
                break;
            // The cast to List is unchecked, so a list that holds other element types passes here
            // and fails only when an element is read as MoziBaseMessageModel.
            case 4:
                messages = (List<MoziBaseMessageModel>) value;
                break;
            default:
                break;
        }
    }
}
