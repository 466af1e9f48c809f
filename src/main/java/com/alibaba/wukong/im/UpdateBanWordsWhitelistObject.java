/*
 * Request to add or remove users on a conversation's ban-words whitelist, with an optional message
 * to send. toModel turns it into UpdateBanWordsWhitelistModel.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.idl.im.models.UpdateBanWordsWhitelistModel;
import com.alibaba.wukong.im.message.MessageConverter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UpdateBanWordsWhitelistObject implements Serializable {
    public String conversationId;
    public List<Long> openIds;
    public boolean add;// 是否添加白名单
    public Message sendMessage;

    public UpdateBanWordsWhitelistModel toModel() {
        UpdateBanWordsWhitelistModel model = new UpdateBanWordsWhitelistModel();
        model.conversationId = conversationId;
        // Empty or null openIds leave model.openIds unset. Otherwise the model gets a separate
        // copy of the list.
        if (openIds != null && openIds.size() > 0)
            model.openIds = new ArrayList<>(openIds);
        // add true maps to type 1 and false to type 0, the same encoding the blacklist request
        // uses.
        model.type = add ? 1 : 0;
        if (sendMessage != null) {
            model.sendMessageModel = MessageConverter.toSendMessageModel(sendMessage, null);
            model.sendMessageModel.conversationId = conversationId;
        }
        return model;
    }
}
