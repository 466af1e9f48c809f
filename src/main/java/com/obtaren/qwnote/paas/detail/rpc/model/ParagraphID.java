/*
 * Identifies a paragraph by two Long values set through decode at indices 1 and 2; any other index
 * is ignored, and a null value clears the field.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ParagraphID implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long paragraphId;
    @FieldIndex(2)
    public Long startTime;

    public ParagraphID() {
    }


    @Override
    public void decode(int i, Object o) {
        switch (i){
            case 1:
                paragraphId = (Long) o;
                break;

            case 2:
                startTime = (Long) o;
                break;

        }
    }
}
