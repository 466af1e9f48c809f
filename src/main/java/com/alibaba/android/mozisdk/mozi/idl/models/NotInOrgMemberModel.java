/*
 * Holds a conference id string and an org id Long, set by decode through indexes 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class NotInOrgMemberModel implements IntPayloadDecoder {
    // String  ConfId
    @FieldIndex(1)
    public String confId;

    // long  OrgId
    @FieldIndex(2)
    public Long orgId;

    @Override
    public void decode(int nextIndex, Object payload) {
        switch (nextIndex) {
            case 1:
                confId = (String) payload;
                return;
            case 2:
                // The org id must arrive boxed as a Long. An Integer payload fails this cast.
                orgId = (Long) payload;
                return;
            default:
                return;
        }
    }
}
