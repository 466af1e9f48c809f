/*
 * Holds a url string (index 1) and a needDegrade Boolean (index 2); needDegrade stays null, not
 * false, if index 2 never arrives.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class DentryUrlVOV3 implements IntPayloadDecoder {
    @FieldIndex(2)
    public Boolean needDegrade;

    @FieldIndex(1)
    public String url;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.url = (String) obj;
        } else if (i == 2) {
            this.needDegrade = (Boolean) obj;
        }
    }
}
