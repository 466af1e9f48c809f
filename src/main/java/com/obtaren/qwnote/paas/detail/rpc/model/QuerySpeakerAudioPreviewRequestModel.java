/*
 * Requests speaker audio previews for the record with the given uuid. uuid is the only field
 * decode sets, and every other id is ignored.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class QuerySpeakerAudioPreviewRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String uuid;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                uuid = (String) o;
                break;
            default:
                break;
        }
    }
}
