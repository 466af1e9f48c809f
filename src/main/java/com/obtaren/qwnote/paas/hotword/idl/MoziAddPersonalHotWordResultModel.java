/*
 * Reply to the hot-word request, holding a numeric code and a cause text. decode sets code for id
 * 1 and cause for id 2, matching @FieldIndex, and ignores other ids.
 */
package com.obtaren.qwnote.paas.hotword.idl;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziAddPersonalHotWordResultModel implements IntPayloadDecoder {
    @FieldIndex(2)
    public String cause;
    @FieldIndex(1)
    public Integer code;

    @Override // unnamed.IntPayloadDecoder
    public void decode(int codeId, Object value) {
        if (codeId != 1) {
            if (codeId == 2) {
                this.cause = (String) value;
                return;
            }
            return;
        }
        this.code = (Integer) value;
    }
}
