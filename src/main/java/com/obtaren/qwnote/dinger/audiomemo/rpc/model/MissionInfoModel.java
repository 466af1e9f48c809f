/*
 * Describes one mission entry with twelve fields, covering ids, timing, text, audio and status
 * data, mapped to field ids 1 to 12 in declaration order.
 */
package com.obtaren.qwnote.dinger.audiomemo.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MissionInfoModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String missionId;
    @FieldIndex(2)
    public Integer type;
    @FieldIndex(3)
    public String scene;
    @FieldIndex(4)
    public String input;
    @FieldIndex(5)
    public Long createTime;
    @FieldIndex(6)
    public String output;
    /**
     * status is a Long, unlike type and audioType, so decode expects a Long for field 7, and an
     * Integer value would throw ClassCastException.
     */
    @FieldIndex(7)
    public Long status;
    @FieldIndex(8)
    public String content;
    @FieldIndex(9)
    public Long durationMs;
    @FieldIndex(10)
    public String audioUrl;
    @FieldIndex(11)
    public Integer audioType;
    @FieldIndex(12)
    public String dataExtension;

    /**
     * decode switches on the id and assigns exactly one field per call; an id outside 1 to 12
     * reaches the empty default and changes nothing, while a null value clears the matching field.
     */
    @Override
    public void decode(int fieldId, Object fieldValue) {
        switch (fieldId) {
            case 1:
                this.missionId = (String) fieldValue;
                return;
            case 2:
                this.type = (Integer) fieldValue;
                return;
            case 3:
                this.scene = (String) fieldValue;
                return;
            case 4:
                this.input = (String) fieldValue;
                return;
            case 5:
                this.createTime = (Long) fieldValue;
                return;
            case 6:
                this.output = (String) fieldValue;
                return;
            case 7:
                this.status = (Long) fieldValue;
                return;
            case 8:
                this.content = (String) fieldValue;
                return;
            case 9:
                this.durationMs = (Long) fieldValue;
                return;
            case 10:
                this.audioUrl = (String) fieldValue;
                return;
            case 11:
                this.audioType = (Integer) fieldValue;
                return;
            case 12:
                this.dataExtension = (String) fieldValue;
                return;
            default:
        }
    }

}
