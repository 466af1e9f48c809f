/*
 * Holds a string extension map and a Long tag. decode sets extension for index 1 and tag for index
 * 2.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SingleChatPropertyModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Map<String, String> extension;
    @FieldIndex(2)
    public Long tag;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                extension = (java.util.Map<String, String>) fieldValue;
                break;
            case 2:
                tag = (Long) fieldValue;
                break;
        }
    }
}
