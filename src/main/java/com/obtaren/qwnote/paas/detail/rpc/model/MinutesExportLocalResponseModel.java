/*
 * Response holding an export URL, which decode sets from index 1; the URL stays null if that index
 * never arrives.
 */
package com.obtaren.qwnote.paas.detail.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MinutesExportLocalResponseModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String exportUrl;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                this.exportUrl = (String) value;
                break;
        }
    }
}
