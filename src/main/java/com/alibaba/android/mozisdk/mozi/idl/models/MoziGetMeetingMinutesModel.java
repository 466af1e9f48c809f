/*
 * Holds just a conference id. decode assigns it for index 1 and skips all other indexes.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziGetMeetingMinutesModel implements IntPayloadDecoder {

    @FieldIndex(value=1)
    public String conferenceId;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                // A non-String value throws ClassCastException here.
                this.conferenceId = (String)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
