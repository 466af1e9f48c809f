/*
 * Holds the audio memo id returned by a create request; decode sets it for field 1 and ignores any
 * other id.
 */
package com.obtaren.qwnote.dinger.audiomemo.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CreateAudioMemoRspModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String audioMemoId;

    @Override
    public void decode(int fieldId, Object fieldValue) {
        if (fieldId != 1) {
            return;
        }
        this.audioMemoId = (String) fieldValue;
    }

}
