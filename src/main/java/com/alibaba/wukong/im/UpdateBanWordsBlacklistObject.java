/*
 * Request to add or remove users on a conversation's ban-words blacklist, with a duration and an
 * optional message to send. toModel turns it into UpdateBanWordsBlacklistModel.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.idl.im.models.UpdateBanWordsBlacklistModel;
import com.alibaba.wukong.im.message.MessageConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UpdateBanWordsBlacklistObject implements Serializable {
    public String conversationId;
    public List<Long> openIds;
    public boolean add;// 是否添加黑名单
    public long banWordsTime;
    public Message sendMessage;

    public UpdateBanWordsBlacklistModel toModel() {
        UpdateBanWordsBlacklistModel model = new UpdateBanWordsBlacklistModel();
        model.conversationId = conversationId;
        // A null or empty openIds leaves model.openIds unset. Otherwise the model gets its own
        // copy, so later edits to this list do not reach it.
        if (openIds != null && openIds.size() > 0)
            model.openIds = new ArrayList<>(openIds);
        // The boolean becomes an int type: add true gives 1, false gives 0.
        model.type = add ? 1 : 0;
        model.banWordsTime = banWordsTime;
        if (sendMessage != null) {
            model.sendMessageModel = MessageConverter.toSendMessageModel(sendMessage, null);
            // This is written after conversion, so the send model always carries the request's
            // conversationId whatever toSendMessageModel put there.
            model.sendMessageModel.conversationId = conversationId;
        }
        return model;
    }
}
