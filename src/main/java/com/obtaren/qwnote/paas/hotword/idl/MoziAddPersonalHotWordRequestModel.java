/*
 * Request payload for adding personal hot words: a request id and a list of words. decode fills a
 * field by its numeric id, matching the @FieldIndex values, and ignores unknown ids.
 */
package com.obtaren.qwnote.paas.hotword.idl;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziAddPersonalHotWordRequestModel implements IntPayloadDecoder {
    @FieldIndex(2)
    public List<String> hotWordList;
    @FieldIndex(1)
    public String requestId;

    @Override // unnamed.IntPayloadDecoder
    public void decode(int codeId, Object value) {
        // Id 1 sets requestId and id 2 sets hotWordList; any other id is dropped. A value of the
        // wrong type throws ClassCastException.
        if (codeId != 1) {
            if (codeId == 2) {
                this.hotWordList = (List) value;
                return;
            }
            return;
        }
        this.requestId = (String) value;
    }
}
