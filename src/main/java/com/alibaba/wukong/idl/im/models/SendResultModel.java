/*
 * Holds the result of a send: the assigned messageId, createdAt, a sender status model, the echoed
 * uuid and an extension map. decode sets them by index 1 to 5, and an unknown index leaves the
 * object unchanged.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SendResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long messageId;
    @FieldIndex(2)
    public Long createdAt;
    @FieldIndex(3)
    public SenderMessageStatusModel model;
    @FieldIndex(4)
    public String uuid;
    @FieldIndex(5)
    public Map<String, String> extension;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                messageId = (Long) fieldValue;
                break;
            case 2:
                createdAt = (Long) fieldValue;
                break;
            case 3:
                model = (SenderMessageStatusModel) fieldValue;
                break;
            case 4:
                uuid = (String) fieldValue;
                break;
            case 5:
                // The generic types of the map are unchecked at this cast.
                extension = (java.util.Map<String, String>) fieldValue;
                break;
        }
    }
}
