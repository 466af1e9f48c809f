/*
 * Pairs one entry conversation (tag 1) with a list of further conversations (tag 2); decode sets
 * each when its tag arrives and ignores any other tag.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * ComplexConversation 复合类型会话
 */
public class ComplexConversationModel implements IntPayloadDecoder {

    /**
     * 默认的主会话
     */
    @FieldIndex(1)
    public EntryConversationModel entryConversationModel;
    /**
     * 扩展会话
     */
    @FieldIndex(2)
    public List<ConversationModel> conversationModelList;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1:
                entryConversationModel = (EntryConversationModel) value;
                break;
            case 2:
                // Raw cast: the element types of the list are not checked at this point.
                conversationModelList = (List) value;
                break;
        }
    }

}
