/*
 * Groups the data for one conversation: base data, recent messages, a user-conversation model, a
 * mock flag and a user thread model. decode assigns tags 1 to 5 by direct cast and ignores any
 * other tag.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ConversationModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public BaseConversationModel baseConversation;

    @FieldIndex(2)
    public List<MessageModel> lastMessages;

    @FieldIndex(3)
    public UserConversationModel userConversation;

    /**
     * isMock is boxed, so null means tag 4 was not received, which is distinct from false.
     */
    @FieldIndex(4)
    public Boolean isMock;

    /**
     * 消息链
     */
    @FieldIndex(5)
    public UserConvThreadModel userConvThread;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1:
                baseConversation = (BaseConversationModel) value;
                break;

            case 2:
                lastMessages = (List) value;
                break;

            case 3:
                userConversation = (UserConversationModel) value;
                break;

            case 4:
                isMock = (Boolean)value;
                break;

            case 5:
                userConvThread = (UserConvThreadModel) value;
                break;


        }
    }

}
