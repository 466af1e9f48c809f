/*
 * Holds requestId, taskId, translateLang and the enableBilingual flag at indices 1 to 4. Because
 * enableBilingual is a Boolean object, it stays null, which is distinct from false, when index 4
 * never arrives.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ChangeTranslateLangRequestModel implements IntPayloadDecoder {
    @FieldIndex(4)
    public Boolean enableBilingual;

    @FieldIndex(1)
    public String requestId;

    @FieldIndex(2)
    public Long taskId;

    @FieldIndex(3)
    public String translateLang;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.requestId = (String) obj;
        } else if (i == 2) {
            this.taskId = (Long) obj;
        } else if (i == 3) {
            this.translateLang = (String) obj;
        } else if (i == 4) {
            this.enableBilingual = (Boolean) obj;
        }
    }
}
