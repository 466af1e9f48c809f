/*
 * Pairs a categoryId with a String-to-String map named clientMinVersion. decode sets them from seq
 * 1 and 2.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CategoryMinVersionModel implements IntPayloadDecoder
{
    @FieldIndex(1)
    public Long categoryId;
    @FieldIndex(2)
    public Map<String, String> clientMinVersion;

    @Override
    public void decode(final int seq, final Object value)
    {
        switch (seq) {
            case 1:
                categoryId = (Long)value;
                break;
            case 2:
                // This unchecked cast checks only that the value is a Map.
                clientMinVersion = (Map<String, String>)value;
                break;
        }
    }
}
