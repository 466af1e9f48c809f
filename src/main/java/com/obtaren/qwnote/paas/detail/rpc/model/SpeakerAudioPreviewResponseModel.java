/*
 * Wraps the list of per-speaker audio preview items, set by decode from id 1.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SpeakerAudioPreviewResponseModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public List<SpeakerAudioPreviewItemModel> speakerList;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                // The cast is unchecked, so an element is only checked as a
                // SpeakerAudioPreviewItemModel when it is read.
                speakerList = (List<SpeakerAudioPreviewItemModel>) o;
                break;
            default:
                break;
        }
    }
}
