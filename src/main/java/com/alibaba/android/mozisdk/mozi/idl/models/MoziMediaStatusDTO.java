/*
 * Keeps a status, a version and a source as boxed values set through decode by field number, so
 * each stays null until its number arrives.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

/**
 * The class is not final; a subclass that adds numbered fields must override decode, since this
 * switch only knows numbers 1 to 3.
 */
public class MoziMediaStatusDTO implements IntPayloadDecoder {

    @FieldIndex(1)
    public Integer status;

    @FieldIndex(2)
    public Long version;

    @FieldIndex(3)
    public Integer source;

    @Override
    public void decode(int number, Object value) {
        switch(number) {
        case 3:
            source = (Integer)value;
            break;
        case 2:
            // Field 2 must arrive as a Long; an Integer here throws ClassCastException rather than
            // widening.
            version = (Long)value;
            break;
        case 1:
            status = (Integer)value;
            break;
        }
    }
}
