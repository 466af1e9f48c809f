/*
 * Holds light and dark variants of a cover style URL, set by decode from indices 1 and 2.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CoverStyleUrlModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String lightUrl;

    @FieldIndex(2)
    public String darkUrl;

    @Override
    public void decode(int index, Object value) {
        // Any other index leaves both URLs unchanged.
        switch (index) {
            case 1:
                this.lightUrl = (String) value;
                break;

            case 2:
                this.darkUrl = (String) value;
                break;
        }
    }

}
