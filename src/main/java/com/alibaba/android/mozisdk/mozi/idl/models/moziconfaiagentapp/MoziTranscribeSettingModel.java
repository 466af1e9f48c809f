/*
 * Holds transcription settings as an Integer at FieldIndex 1 and a String at FieldIndex 2. decode
 * fills them, and the object is nested inside the update-setting request.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfaiagentapp;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziTranscribeSettingModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer allowAllParticipantsStart;

    @FieldIndex(2)
    public String retainOriginalAudio;

    @Override
    public void decode(int fieldNumber, Object value) {
        // Field 1 needs an Integer and field 2 a String. Other types throw ClassCastException, and
        // other numbers fall to default.
        switch (fieldNumber) {
            case 1: {
                this.allowAllParticipantsStart = (Integer)value;
                break;
            }
            case 2: {
                this.retainOriginalAudio = (String)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
