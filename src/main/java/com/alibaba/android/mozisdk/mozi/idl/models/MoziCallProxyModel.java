/*
 * Holds one string, callProxyIp, which decode stores for field number 1; its format is not checked
 * here.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziCallProxyModel implements IntPayloadDecoder {
    
    @FieldIndex(1)
    public String callProxyIp;

    @Override
    public void decode(int fieldId, Object value) {
        switch(fieldId){
            case 1:
                callProxyIp = (String) value;
                break;
        }
    }
}
