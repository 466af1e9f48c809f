/*
 * Pairs an open id with a role and a string extension map. decode assigns by index and leaves
 * unmatched indices unset.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class RoleModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long openId;
    @FieldIndex(2)
    public Integer role;
    @FieldIndex(3)
    public Map<String, String> extension;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                openId = (Long) fieldValue;
                break;
            case 2:
                role = (Integer) fieldValue;
                break;
            case 3:
                // The cast cannot check the generic types, so a map holding non-String entries is
                // accepted here.
                extension = (java.util.Map<String, String>) fieldValue;
                break;
        }
    }
}
