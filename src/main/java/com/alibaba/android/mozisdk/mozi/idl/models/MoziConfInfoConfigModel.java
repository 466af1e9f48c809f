/*
 * Holds two Long settings, a check period in milliseconds and a config version, set by decode for
 * fields 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziConfInfoConfigModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    public Long incSubscriptionCheckPeriodMillis;
    @FieldIndex(value = 2)
    public Long aiInterpreterConfigVersion;

    @Override
    public void decode(int fieldNumber, Object cargo) {
        // Both cases cast to Long, so an Integer value such as 3000 throws ClassCastException
        // instead of widening.
        switch (fieldNumber) {
            case 1:
                incSubscriptionCheckPeriodMillis = (Long) cargo;
                break;
            case 2:
                aiInterpreterConfigVersion = (Long) cargo;
                break;
            default:
                break;
        }
    }
}
