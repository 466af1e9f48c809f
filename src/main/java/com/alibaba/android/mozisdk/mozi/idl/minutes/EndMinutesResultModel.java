/*
 * Result of ending minutes: decode sets code for index 1 and cause for index 2, and with no
 * default branch any other index is dropped.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class EndMinutesResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer code;
    @FieldIndex(2)
    public String cause;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1:
                code = (Integer) payload;
                break;
            case 2:
                cause = (String) payload;
                break;
        }
    }
}
