/*
 * Has no fields, and decode accepts any tag and value and ignores them.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.IntPayloadDecoder;

public final class ReservedConfCalendarRequestModel implements IntPayloadDecoder {
    @Override
    public void decode(int tag, Object value) {
    }
}
