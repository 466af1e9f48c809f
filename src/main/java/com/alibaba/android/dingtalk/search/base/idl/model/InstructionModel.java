/*
 * Holds a single url, set by decode for index 1; any other index is ignored.
 */
package com.alibaba.android.dingtalk.search.base.idl.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class InstructionModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String url;

    @Override
    public void decode(int i, Object o) {
        switch (i) {
            case 1:
                // A null payload clears url.
                url = (String) o;
                break;
            default:
                break;
        }
    }
}
