/*
 * Holds a requestId (index 1), a Long taskId (index 2) and a lang string (index 3); decode assigns
 * each by index and ignores any other number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ChangeSourceLangRequestModel implements IntPayloadDecoder {
    @FieldIndex(3)
    public String lang;

    @FieldIndex(1)
    public String requestId;

    @FieldIndex(2)
    public Long taskId;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.requestId = (String) obj;
        } else if (i == 2) {
            this.taskId = (Long) obj;
        } else if (i == 3) {
            this.lang = (String) obj;
        }
    }
}
