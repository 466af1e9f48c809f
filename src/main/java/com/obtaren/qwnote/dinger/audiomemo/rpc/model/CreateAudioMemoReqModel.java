/*
 * Carries the fields of a create-audio-memo request, each tagged with a numeric field index;
 * decode assigns a value to the field whose index matches fieldId.
 */
package com.obtaren.qwnote.dinger.audiomemo.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CreateAudioMemoReqModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String audioUrl;
    @FieldIndex(2)
    public String asrText;
    @FieldIndex(3)
    public Long durationMs;
    @FieldIndex(4)
    public Integer audioType;

    /**
     * Ids other than 1 to 4 are ignored and leave every field unchanged; a value of the wrong type
     * for its id makes the cast throw ClassCastException, and a null value sets the field to null.
     */
    @Override
    public void decode(int fieldId, Object fieldValue) {
        if (fieldId != 1) {
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        return;
                    }
                    this.audioType = (Integer) fieldValue;
                    return;
                }
                this.durationMs = (Long) fieldValue;
                return;
            }
            this.asrText = (String) fieldValue;
            return;
        }
        this.audioUrl = (String) fieldValue;
    }

}
