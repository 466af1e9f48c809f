/*
 * Holds an org id string and an Integer platform, set by decode through indexes 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class RecentDocGetParam implements IntPayloadDecoder {
    // String  OrgId
    @FieldIndex(1)
    public String orgId;

    // int  Platform
    @FieldIndex(2)
    public Integer platform;

    @Override
    public void decode(int nextIndex, Object payload) {
        switch (nextIndex) {
            case 1:
                orgId = (String) payload;
                return;
            case 2:
                // The platform must arrive as an Integer. A Long payload throws
                // ClassCastException.
                platform = (Integer) payload;
                return;
            default:
                return;
        }
    }
}
