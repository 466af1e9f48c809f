/*
 * Carries a request id, a conference id and a list of business type strings for a URL info query;
 * decode fills them for index 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryConfMinutesUrlInfoRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String requestId;

    @FieldIndex(2)
    public String conferenceId;

    @FieldIndex(3)
    public List<String> bizTypes;

    @Override
    public void decode(int i, Object obj) {
        if (i == 1) {
            this.requestId = (String) obj;
        } else if (i == 2) {
            this.conferenceId = (String) obj;
        } else if (i != 3) {
        } else {
            // The list is stored as received without checking that its elements are strings.
            this.bizTypes = (List) obj;
        }
    }
}
