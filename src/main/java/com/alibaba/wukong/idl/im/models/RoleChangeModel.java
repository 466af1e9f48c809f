/*
 * Holds a role change for a list of open ids in one conversation. decode routes indices 1 to 3 to
 * the matching field and ignores any other index.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class RoleChangeModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String conversationId;
    @FieldIndex(2)
    public List<Long> openIds;
    @FieldIndex(3)
    public Integer role;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                conversationId = (String) fieldValue;
                break;
            case 2:
                // Only the List type is checked at this cast, so non-Long elements fail later,
                // when they are read.
                openIds = (java.util.List<Long>) fieldValue;
                break;
            case 3:
                role = (Integer) fieldValue;
                break;
        }
    }
}
