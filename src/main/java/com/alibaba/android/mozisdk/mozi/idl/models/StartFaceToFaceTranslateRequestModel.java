/*
 * Carries a requestId, a taskId and a list of FaceToFaceTranslateSubscriberModel entries, which
 * decode sets from tags 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class StartFaceToFaceTranslateRequestModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String requestId;
    @FieldIndex(2)
    public Long taskId;
    @FieldIndex(3)
    public List<FaceToFaceTranslateSubscriberModel> subscriberModels;

    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            case 1:
                requestId = (String) value;
                break;

            case 2:
                taskId = (Long) value;
                break;

            // The cast is unchecked, so wrongly typed elements are not caught here; they fail only
            // when an element is read as a subscriber model.
            case 3:
                subscriberModels = (List<FaceToFaceTranslateSubscriberModel>) value;
                break;

            default:
                break;
        }
    }
}
