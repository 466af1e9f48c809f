/*
 * Holds the industry options returned by listIndustries.
 */
package com.obtaren.qwnote.rpc.auth.idl.accountinfo.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class IndustryListDTO implements IntPayloadDecoder {

    @FieldIndex(1)
    public List<IndustryOptionDTO>industries;

    @Override
    public void decode(int i, Object o) {
        switch (i){
            case 1:
                // The cast checks only that the value is a List. Element types are not checked
                // until the elements are read.
                industries = (List<IndustryOptionDTO>) o;
                break;
        }
    }
}
