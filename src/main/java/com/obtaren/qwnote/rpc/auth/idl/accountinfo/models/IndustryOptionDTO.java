/*
 * Describes one industry choice as a code and a label, filled by decode from indexes 1 and 2.
 * Other indexes are ignored.
 */
package com.obtaren.qwnote.rpc.auth.idl.accountinfo.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class IndustryOptionDTO implements IntPayloadDecoder {

    @FieldIndex(1)
    public String code;

    @FieldIndex(2)
    public String label;

    @Override
    public void decode(int i, Object o) {
        switch (i){
            case 1:
                code = (String) o;
                break;
            case 2:
                label = (String) o;
                break;
        }
    }
}
