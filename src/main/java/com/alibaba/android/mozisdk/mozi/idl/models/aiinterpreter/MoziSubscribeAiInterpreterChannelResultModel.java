/*
 * Outcome of an interpreter channel subscription: a status code at index 1 and a cause string at
 * index 2. decode ignores any other index, so both fields can remain null.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.aiinterpreter;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziSubscribeAiInterpreterChannelResultModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Integer code;
    @FieldIndex(2)
    public String cause;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                code = (Integer) obj;
                break;
            }
            case 2: {
                cause = (String) obj;
                break;
            }
        }
    }
}
