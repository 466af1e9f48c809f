/*
 * Wraps a list of ConversationModel entries as field 1. decode stores the list for seq 1 and drops
 * every other seq.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class BatchSubscribeConvThreadResponseModel implements IntPayloadDecoder
{
    @FieldIndex(1)
    public List<ConversationModel> conversations;

    @Override
    public void decode(int seq, Object value) {
        switch (seq) {
            case 1:
                // This unchecked cast tests only the List type, not the elements.
                conversations = (List<ConversationModel>)value;
                break;
        }
    }
}
