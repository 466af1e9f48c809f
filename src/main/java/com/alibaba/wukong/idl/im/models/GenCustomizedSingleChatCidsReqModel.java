/*
 * Wraps a batch of GenCustomizedSingleChatCidModel pairs in one request list, which decode sets
 * from position 1.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class GenCustomizedSingleChatCidsReqModel implements IntPayloadDecoder{

    public GenCustomizedSingleChatCidsReqModel() {
    }
    @FieldIndex(1)
    public List<GenCustomizedSingleChatCidModel> models;

    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            // The cast to a generic List is unchecked: element types are not verified here, only
            // when an element is later read.
            case 1:models = (List<GenCustomizedSingleChatCidModel>)value;break;
            default:
        }
    }
}
