/*
 * Carries the shared attributes of one conversation, filled field by field through decode. Each
 * incoming tag from 1 to 13 is matched to the field with the same @FieldIndex, and the value is
 * cast to that field's boxed type. Because the numbers are boxed Integer and Long, a field whose
 * tag never arrives stays null rather than 0.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CommonConversationModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String conversationId;

    @FieldIndex(2)
    public Integer type;

    @FieldIndex(3)
    public Integer memberCount;

    @FieldIndex(4)
    public String title;

    @FieldIndex(5)
    public String icon;

    @FieldIndex(6)
    public Long tag;

    @FieldIndex(7)
    public Map<String, String> extension;

    @FieldIndex(8)
    public Integer authority;

    @FieldIndex(9)
    public Long ownerId;

    @FieldIndex(10)
    public Integer memberLimit;

    @FieldIndex(11)
    public Integer superGroup;

    @FieldIndex(12)
    public Long createdAt;

    @FieldIndex(13)
    public Integer active;

    @Override
    public void decode(int fieldNumber, Object value) {
        // A value of the wrong type is not converted; the cast throws ClassCastException. Tags 2,
        // 3, 8, 10, 11 and 13 need an Integer, and tags 6, 9 and 12 need a Long, so for example a
        // Long under tag 2 throws.
        switch (fieldNumber) {

            case 1:
                conversationId = (String) value;
                break;
            case 2:
                type = (Integer) value;
                break;
            case 3:
                memberCount = (Integer) value;
                break;
            case 4:
                title = (String) value;
                break;
            case 5:
                icon = (String) value;
                break;
            case 6:
                tag = (Long) value;
                break;
            case 7:
                extension = (Map) value;
                break;
            case 8:
                authority = (Integer) value;
                break;
            case 9:
                ownerId = (Long) value;
                break;
            case 10:
                memberLimit = (Integer) value;
                break;
            case 11:
                superGroup = (Integer) value;
                break;
            case 12:
                createdAt = (Long) value;
                break;
            case 13:
                active = (Integer) value;
                break;
        }
    }

}
