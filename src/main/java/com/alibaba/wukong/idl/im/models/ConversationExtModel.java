/*
 * Holds one page of a conversation list result: plain and complex conversations, two category
 * lists, entrance conversations, a hasMore flag, and separate pagination times for plain and
 * complex conversations. decode fills tags 1 to 8 from already decoded values and ignores any
 * other tag.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ConversationExtModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public List<ConversationModel> conversations;

    @FieldIndex(2)
    public List<CategoryModel> categories;

    /**
     * hasMore is boxed, so it is null, not false, when tag 3 is absent.
     */
    @FieldIndex(3)
    public Boolean hasMore;

    @FieldIndex(4)
    public List<ComplexConversationModel> complexConversationModelList;

    @FieldIndex(5)
    public List<CategoryModel> newModeCategories;

    @FieldIndex(6)
    public ConversationPaginationTimeModel convPaginationTime;

    /**
     * Tags 6 and 7 share the ConversationPaginationTimeModel type, so swapping their case labels
     * would exchange the two pagination times without any cast failure.
     */
    @FieldIndex(7)
    public ConversationPaginationTimeModel complexConvPaginationTime;

    @FieldIndex(8)
    public List<EntranceConversationModel> entranceConversations;

    @Override
    public void decode(int fieldNumber, Object value) {
        switch (fieldNumber) {

            case 1:
                conversations = (List) value;
                break;
            case 2:
                categories = (List) value;
                break;
            case 3:
                hasMore = (Boolean) value;
                break;
            case 4:
                complexConversationModelList = (List) value;
                break;
            case 5:
                newModeCategories = (List) value;
                break;
            case 6:
                convPaginationTime = (ConversationPaginationTimeModel) value;
                break;
            case 7:
                complexConvPaginationTime = (ConversationPaginationTimeModel) value;
                break;
            case 8:
                entranceConversations = (List) value;
                break;
        }
    }

}
