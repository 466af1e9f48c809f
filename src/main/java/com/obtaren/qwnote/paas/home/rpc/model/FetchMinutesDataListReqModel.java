/*
 * Carries a paged minutes-list query: a page size, a cursor string, a belonging condition id and a
 * list of source condition ids. decode stores each incoming value in the field whose FieldIndex
 * equals the index, and toString renders all four fields on one line.
 */
package com.obtaren.qwnote.paas.home.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FetchMinutesDataListReqModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Integer pageSize; // 数量

    @FieldIndex(2)
    public String offset; // 游标

    @FieldIndex(3)
    public String belongingConditionId;

    @FieldIndex(4)
    public List<String> sourceConditionIdList;

    @Override
    public void decode(int i, Object inst) {
        // Each branch mirrors a FieldIndex annotation, and unknown indexes change nothing. A value
        // of the wrong type throws ClassCastException at the cast.
        if (i == 1) {
            pageSize = (Integer) inst;
        } else if (i == 2) {
            offset = (String) inst;
        } else if (i == 3) {
            belongingConditionId = (String) inst;
        } else if (i == 4) {
            // The cast is unchecked, so element types are not verified here; a wrong element type
            // fails only when an element is read.
            sourceConditionIdList = (List<String>) inst;
        }
    }

    @Override
    public String toString() {

        return "FetchMinutesDataListReqModel{" +
                "pageSize=" + pageSize +
                ", offset='" + offset + '\'' +
                ", belongingConditionId='" + belongingConditionId + '\'' +
                ", sourceConditionIdList=" + sourceConditionIdList +
                '}';
    }
}
