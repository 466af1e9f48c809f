/*
 * Carries only a conference id at index 1. decode leaves it null until that index arrives with a
 * String.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziRequestScreenSharingModel implements IntPayloadDecoder {
    @FieldIndex(1) public String conferenceId;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: conferenceId = (String)value; break;
        }
    }
}
