/*
 * Holds one decoded push trace record, whose fields are filled one at a time by decode. The
 * IntPayloadDecoder contract calls decode with a numeric field index and a value that already has
 * the right Java type. The FieldIndex number on each field matches the decode case that sets it,
 * so adding or renumbering a field means changing both places together.
 */
package com.alibaba.wukong.idl.trace.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class PushTraceModel implements IntPayloadDecoder {
    @FieldIndex(4)
    public String bizType;
    @FieldIndex(10)
    public Map<String, String> callbackParams;
    @FieldIndex(7)
    public String cmd;
    @FieldIndex(1)
    public String day;
    @FieldIndex(6)
    public Long endTime;
    @FieldIndex(9)
    public Long expireTime;
    @FieldIndex(2)
    public Integer level;
    @FieldIndex(8)
    public String parameter;
    @FieldIndex(5)
    public Long startTime;
    @FieldIndex(3)
    public Integer type;

    @Override // unnamed.IntPayloadDecoder
    public void decode(int fieldIndex, Object value) {
        // Each case casts value to its field's type, so a Long sent for index 1 throws
        // ClassCastException. Indices outside 1 to 10 reach default and leave the record
        // unchanged.
        switch (fieldIndex) {
            case 1:
                this.day = (String) value;
                return;
            case 2:
                this.level = (Integer) value;
                return;
            case 3:
                this.type = (Integer) value;
                return;
            case 4:
                this.bizType = (String) value;
                return;
            case 5:
                this.startTime = (Long) value;
                return;
            case 6:
                this.endTime = (Long) value;
                return;
            case 7:
                this.cmd = (String) value;
                return;
            case 8:
                this.parameter = (String) value;
                return;
            case 9:
                this.expireTime = (Long) value;
                return;
            case 10:
                this.callbackParams = (Map) value;
                return;
            default:
                return;
        }
    }
}
