/*
 * Request to change a conversation's ban-words type, with an optional message to send. toModel
 * turns it into UpdateBanWordsTypeModel.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.idl.im.models.UpdateBanWordsTypeModel;
import com.alibaba.wukong.im.message.MessageConverter;

import java.io.Serializable;

public class UpdateBanWordsTypeObject implements Serializable {
    public String conversationId;
    public int banWordsType;
    public Message sendMessage;

    public UpdateBanWordsTypeModel toModel() {
        UpdateBanWordsTypeModel model = new UpdateBanWordsTypeModel();
        model.conversationId = conversationId;
        model.banWordsType = banWordsType;
        if (sendMessage != null) {
            model.sendMessageModel = MessageConverter.toSendMessageModel(sendMessage, null);
            // Set after conversion, so the optional message is tied to this request's conversation
            // whatever the converter produced.
            model.sendMessageModel.conversationId = conversationId;
        }
        return model;
    }
}
