/*
 * Holds a single conferenceId. decode assigns it for index 1 and ignores every other index, so the
 * field stays null until index 1 is decoded.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziCreateConfChatGroupModel implements IntPayloadDecoder {

    @FieldIndex(value=1)
    public String conferenceId;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1: {
                this.conferenceId = (String)value;
                break;
            }
            default: {
                break;
            }
        }
    }
}
