/*
 * Holds a remaining amount as a Long and a free account flag, set by decode for index 1 and 2
 * while other indices return without change. The class is not final, so subclasses may extend it.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class MoziTranscribeLicenseInfo implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long remain;
    @FieldIndex(2)
    public Boolean freeAccount;

    @Override
    public void decode(int i, Object obj) {
        switch (i) {
            case 1:
                remain = (Long) obj;
                return;
            case 2:
                freeAccount = (Boolean) obj;
                return;
            default:
                return;
        }
    }

}
