/*
 * Pairs a subscriber string (index 1) with a translateLang string (index 2); the face-to-face
 * change request holds instances of this type either singly or in a list.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FaceToFaceTranslateSubscriberModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String subscriber;

    @FieldIndex(2)
    public String translateLang;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.subscriber = (String) obj;
        } else if (i == 2) {
            this.translateLang = (String) obj;
        }
    }
}
