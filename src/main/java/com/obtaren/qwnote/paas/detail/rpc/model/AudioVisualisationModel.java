/*
 * Carries a visualisation result that is filled in one field at a time. decode maps index 1 to
 * extractStatus, 2 to the speaker-angle list and 3 to doaFileUrl, matching each field's
 * @FieldIndex.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class AudioVisualisationModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer extractStatus;

    @FieldIndex(2)
    public List<MinutesSpeakerModel> firstFrameSpeakerAngles;

    @FieldIndex(3)
    public String doaFileUrl;

    @Override
    public void decode(int index, Object value) {
        // An index outside 1 to 3 is ignored, and a value of the wrong type throws
        // ClassCastException.
        switch (index) {
            case 1:
                this.extractStatus = (Integer) value;
                break;
            case 2:
                this.firstFrameSpeakerAngles = (List<MinutesSpeakerModel>) value;
                break;
            case 3:
                this.doaFileUrl = (String) value;
                break;
        }
    }
}
