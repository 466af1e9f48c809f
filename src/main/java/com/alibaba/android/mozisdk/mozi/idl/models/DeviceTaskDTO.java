/*
 * Records a task's identifiers, type, state, timing and attributes across twelve fields, set by
 * decode from indices 1 to 12. The taskId here is a String, while deviceId, the three time fields
 * and cardInstanceId are Long objects, so each value must arrive already boxed as the matching
 * type.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class DeviceTaskDTO implements IntPayloadDecoder {
    @FieldIndex(2)
    public Integer accountType;

    @FieldIndex(3)
    public String accountId;

    @FieldIndex(12)
    public Map<String, String> attributes;

    @FieldIndex(11)
    public Long cardInstanceId;

    @FieldIndex(4)
    public Long deviceId;

    @FieldIndex(10)
    public Long endTime;

    @FieldIndex(8)
    public Long startTime;

    @FieldIndex(6)
    public Integer state;

    @FieldIndex(7)
    public Integer stateCode;

    @FieldIndex(5)
    public Integer taskType;

    @FieldIndex(1)
    public String taskId;

    @FieldIndex(9)
    public Long updateTime;

    /**
     * Each case assigns one field and returns at once, so a single call touches at most one field.
     * A null value clears that field, and an index outside 1 to 12 changes nothing.
     */
    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1:
                this.taskId = (String) obj;
                return;
            case 2:
                this.accountType = (Integer) obj;
                return;
            case 3:
                this.accountId = (String) obj;
                return;
            case 4:
                this.deviceId = (Long) obj;
                return;
            case 5:
                this.taskType = (Integer) obj;
                return;
            case 6:
                this.state = (Integer) obj;
                return;
            case 7:
                this.stateCode = (Integer) obj;
                return;
            case 8:
                this.startTime = (Long) obj;
                return;
            case 9:
                this.updateTime = (Long) obj;
                return;
            case 10:
                this.endTime = (Long) obj;
                return;
            case 11:
                this.cardInstanceId = (Long) obj;
                return;
            // Index 12 uses a raw Map cast, which leaves key and value types unchecked.
            case 12:
                this.attributes = (Map) obj;
                return;
            default:
                return;
        }
    }
}
