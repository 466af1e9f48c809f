/*
 * Describes a language change request by requestId (index 1), taskId (index 2) and subscriber
 * settings, which decode accepts either as one FaceToFaceTranslateSubscriberModel at index 3 or as
 * a list of them at index 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ChangeFaceToFaceTranslateLangRequestModel implements IntPayloadDecoder {
    @FieldIndex(3)
    public FaceToFaceTranslateSubscriberModel subscriberModel;

    @FieldIndex(4)
    public List<FaceToFaceTranslateSubscriberModel> subscriberModels;

    @FieldIndex(2)
    public Long taskId;

    @FieldIndex(1)
    public String requestId;

    /**
     * Setting one subscriber field never clears the other, so both can hold values after decoding.
     */
    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.requestId = (String) obj;
        } else if (i == 2) {
            this.taskId = (Long) obj;
        } else if (i == 3) {
            this.subscriberModel = (FaceToFaceTranslateSubscriberModel) obj;
        } else if (i == 4) {
            this.subscriberModels = (List) obj;
        }
    }
}
