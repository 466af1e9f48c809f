/*
 * Request to create a minutes summary for a conference: a request id, the conference id and a
 * summary type, all of them Strings that decode sets from indices 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

final public class MoziCreateMinutesSummaryRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String requestId;

    @FieldIndex(2)
    public String conferenceId;

    @FieldIndex(3)
    public String summaryType;

    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1:
                requestId = (String) payload;
                break;
            case 2:
                conferenceId = (String) payload;
                break;
            case 3:
                summaryType = (String) payload;
                break;
            default:
                break;
        }
    }

}
