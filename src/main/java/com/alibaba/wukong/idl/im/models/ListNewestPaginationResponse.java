package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * A page of newest conversations as both plain and complex lists, plus hasMore, the next high
 * cursor and a back-off model. decode fills these from positions 1 to 5.
 */
public final class ListNewestPaginationResponse implements IntPayloadDecoder{
    public ListNewestPaginationResponse(){}

    @FieldIndex(1)
    public List<ConversationModel> conversations;
    @FieldIndex(2)
    public List<ComplexConversationModel> complexConversations;
    @FieldIndex(3)
    public Boolean hasMore;
    /**
     * This cursor is an Integer, unlike the Long cursors in ListNewestPaginationRequest, so decode
     * throws ClassCastException if position 4 carries a Long.
     */
    @FieldIndex(4)
    public Integer nextListHighCursor;
    @FieldIndex(5)
    public BackOffModel backOffModel;

    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1:conversations = (List<ConversationModel>) value;break;
            case 2:complexConversations = (List<ComplexConversationModel>)value;break;
            case 3:hasMore = (Boolean) value; break;
            case 4:nextListHighCursor = (Integer) value; break;
            case 5:backOffModel = (BackOffModel) value;break;
            default:
        }
    }
}
