/*
 * Request for a conference's minutes URL, holding a request id and a conference id that decode
 * sets from indices 1 and 2; any other index is ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

final public class MoziGetMinutesUrlRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String requestId;

    @FieldIndex(2)
    public String conferenceId;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1:
                requestId = (String) payload;
                break;
            case 2:
                conferenceId = (String) payload;
                break;
            default:
                break;
        }
    }

}
