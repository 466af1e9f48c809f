/*
 * Holds one string value, set only through decode when the index is 1.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class OnlyHostInMeetingChatSetting implements IntPayloadDecoder {
    // String  Value
    @FieldIndex(1)
    public String value;

    @Override
    public void decode(int nextIndex, Object payload) {
        switch (nextIndex) {
            case 1:
                // A later call with index 1 overwrites the stored value.
                value = (String) payload;
                return;
            default:
                return;
        }
    }
}
