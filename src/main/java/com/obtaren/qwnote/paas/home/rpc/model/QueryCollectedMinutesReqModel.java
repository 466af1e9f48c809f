/*
 * Carries a paged query for collected minutes: a page size, a cursor and source condition ids,
 * with no tag or belonging filter. decode stores values by field index, and toString prints the
 * three fields.
 */
package com.obtaren.qwnote.paas.home.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class QueryCollectedMinutesReqModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Integer pageSize;

    @FieldIndex(2)
    public String offset;

    @FieldIndex(3)
    public List<String> sourceConditionIdList;

    @Override
    public void decode(int i, Object inst) {
        // Any index other than 1, 2 or 3 is skipped without error. Each cast throws
        // ClassCastException if the value has another type.
        if (i == 1) {
            pageSize = (Integer) inst;
        } else if (i == 2) {
            offset = (String) inst;
        } else if (i == 3) {
            sourceConditionIdList = (List<String>) inst;
        }
    }

    @Override
    public String toString() {
        return "QueryCollectedMinutesReqModel{" +
                "pageSize=" + pageSize +
                ", offset='" + offset + '\'' +
                ", sourceConditionIdList=" + sourceConditionIdList +
                '}';
    }
}
