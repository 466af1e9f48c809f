/*
 * Carries the fields for updating one mission (its id, input, content, duration and extension)
 * under field ids 1 to 5.
 */
package com.obtaren.qwnote.dinger.audiomemo.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class UpdateMissionReqModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String missionId;
    @FieldIndex(2)
    public String input;
    @FieldIndex(3)
    public String content;
    @FieldIndex(4)
    public Long durationMs;
    @FieldIndex(5)
    public String extension;

    /**
     * decode tests ids 1 to 5 in turn, so each call sets at most one field; durationMs needs a
     * Long value and the others need a String, and any other id returns without a change.
     */
    @Override
    public void decode(int fieldId, Object fieldValue) {
        if (fieldId != 1) {
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        if (fieldId != 5) {
                            return;
                        }
                        this.extension = (String) fieldValue;
                        return;
                    }
                    this.durationMs = (Long) fieldValue;
                    return;
                }
                this.content = (String) fieldValue;
                return;
            }
            this.input = (String) fieldValue;
            return;
        }
        this.missionId = (String) fieldValue;
    }

}
