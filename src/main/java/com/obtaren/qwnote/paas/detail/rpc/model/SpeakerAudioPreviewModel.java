/*
 * Holds one audio preview clip: its URL and its start and end times, each set by decode from ids 1
 * to 3.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SpeakerAudioPreviewModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String url;

    @FieldIndex(2)
    public Long startTime;

    @FieldIndex(3)
    public Long endTime;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                url = (String) o;
                break;
            case 2:
                // Both times are cast to Long. decode does not check that startTime comes before
                // endTime.
                startTime = (Long) o;
                break;
            case 3:
                endTime = (Long) o;
                break;
            default:
                break;
        }
    }
}
