/*
 * Describes one alarm: a Long local date, a module name, a string map of reasons, and an Integer
 * subtype with its text. decode sets these by field numbers 1 to 5 and ignores any other number.
 */
package com.alibaba.wukong.idl.log.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class AlarmModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long localDate;

    @FieldIndex(2)
    public String moduleName;

    @FieldIndex(3)
    public Map<String, String> reason;

    @FieldIndex(4)
    public Integer subtype;

    @FieldIndex(5)
    public String subtypeDesc;

    @Override
    public void decode(int fieldIndex, Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                localDate = (Long) fieldValue;
                break;
            case 2:
                moduleName = (String) fieldValue;
                break;
            case 3:
                // Only the Map type is checked at run time, so entries of other types are stored
                // unchanged and surface later, when read.
                reason = (Map<String, String>) fieldValue;
                break;
            case 4:
                subtype = (Integer) fieldValue;
                break;
            case 5:
                subtypeDesc = (String) fieldValue;
                break;
        }
    }
}
