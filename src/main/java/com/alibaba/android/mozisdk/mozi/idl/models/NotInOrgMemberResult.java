/*
 * Holds one list of MoziConfUserModel entries, which decode sets for index 1.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class NotInOrgMemberResult implements IntPayloadDecoder {
    // List<MoziConfUserModel>  OutsideMembers
    @FieldIndex(1)
    public List<MoziConfUserModel> outsideMembers;

    @Override
    public void decode(int nextIndex, Object payload) {
        switch (nextIndex) {
            case 1:
                // This cast is unchecked, so element types are not verified until the list is
                // read.
                outsideMembers = (List<MoziConfUserModel>) payload;
                return;
            default:
                return;
        }
    }
}
