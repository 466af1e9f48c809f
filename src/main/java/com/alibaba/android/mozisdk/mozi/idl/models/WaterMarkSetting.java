/*
 * Carries a single string value that decode sets for field index 1 and leaves untouched for every
 * other index.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class WaterMarkSetting implements IntPayloadDecoder {
    @FieldIndex(1)
    public String value;

    @Override
    public void decode(int index, Object obj) {
        switch (index) {
            case 1: {
                value = (String) obj;
                break;
            }
        }
    }
}
