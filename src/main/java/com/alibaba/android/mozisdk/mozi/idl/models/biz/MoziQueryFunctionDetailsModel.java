/*
 * Request for details of chosen functions: requestId, conferenceId, a list of function ids and a
 * map of request attributes, set by decode from indexes 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.biz;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziQueryFunctionDetailsModel implements IntPayloadDecoder {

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
     * function_ids
     */
    @FieldIndex(3)
    public List<String> functionIds;

    @FieldIndex(4)
    public Map<String, String> reqAttributes;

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
                // Both collection casts are unchecked and keep the passed reference, so later
                // changes the caller makes to that list or map show here.
                functionIds = (List<String>) fieldValue;
                break;
            case 4:
                reqAttributes = (Map<String, String>) fieldValue;
                break;
        }
    }
}
