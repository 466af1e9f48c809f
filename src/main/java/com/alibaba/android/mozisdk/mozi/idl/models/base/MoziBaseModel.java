/*
 * Carries an update time and a version, both as boxed Long values from indexes 1 and 2; either
 * stays null if its index never reaches decode.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.base;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziBaseModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long updateTime;
    @FieldIndex(2)
    public Long version;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                updateTime = (Long) obj;
                break;
            }
            case 2: {
                version = (Long) obj;
                break;
            }
        }
    }
}
