/*
 * Holds a list of callee ids. decode stores it for index 1 using an unchecked List cast, so
 * element types are not verified until the elements are read.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziGetEngineIndexModel implements IntPayloadDecoder {

    @FieldIndex(value=1)
    public List<String> calleeList;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                this.calleeList = (List<String>)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
