/*
 * Holds a code, a cause, an Integer index and a list of unsupported uids. decode sets these for
 * indexes 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziGetEngineIndexResultModel implements IntPayloadDecoder {

    @FieldIndex(value=1)
    public Integer code;

    @FieldIndex(value=2)
    public String cause;

    @FieldIndex(value=3)
    public Integer index;

    @FieldIndex(value=4)
    public List<String> notSupportedUidList;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                this.code = (Integer)value;
                break;
            }
            case 2: {
                this.cause = (String)value;
                break;
            }
            case 3: {
                // The decode parameter named index shadows this field. Only the this. prefix makes
                // this line write the field instead of the parameter.
                this.index = (Integer)value;
                break;
            }
            case 4: {
                this.notSupportedUidList = (List<String>)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
