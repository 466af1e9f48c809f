/*
 * Request naming one function to query trial info for, with requestId, conferenceId and
 * functionId, each set by decode from indexes 1 to 3; other indexes are ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryFunctionTrialInfoRequestModel implements IntPayloadDecoder {

    /**
     * request_id
     */
    @FieldIndex(1)
    public String requestId;

    /**
     * conference_id
     */
    @FieldIndex(2)
    public String conferenceId;

    /**
     * function_id
     */
    @FieldIndex(3)
    public String functionId;

    @Override
    public void decode(int index, Object fieldValue) {
        switch (index) {
            case 1:
                requestId = (String) fieldValue;
                break;
            case 2:
                conferenceId = (String) fieldValue;
                break;
            case 3:
                functionId = (String) fieldValue;
                break;
        }
    }
}
