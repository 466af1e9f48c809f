/*
 * Carries the result list of CustomizedSingleChatWithCidModel items from position 1. The generic
 * cast checks only that the value is a List; its elements are not checked until they are read.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class GenCustomizedSingleChatCidsResponseModel implements IntPayloadDecoder{

    public GenCustomizedSingleChatCidsResponseModel() {
    }
    @FieldIndex(1)
        public List<CustomizedSingleChatWithCidModel> models;

    @Override
    public void decode(int pos, Object value) {
        switch (pos){
            case 1:models = (List<CustomizedSingleChatWithCidModel>)(value);break;
            default:
        }
    }
}
