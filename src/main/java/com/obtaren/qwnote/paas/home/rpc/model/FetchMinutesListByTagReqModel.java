/*
 * Carries a paged query for minutes filtered by one tag id, with the same page size, cursor and
 * source-condition list as FetchMinutesDataListReqModel. decode maps each field index to its
 * field, and toString prints all four fields.
 */
package com.obtaren.qwnote.paas.home.rpc.model;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FetchMinutesListByTagReqModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public Integer pageSize; // 数量

    @FieldIndex(2)
    public String offset; // 游标

    @FieldIndex(3)
    public String tagId; // 标签 id

    @FieldIndex(4)
    public List<String> sourceConditionIdList;

    @Override
    public void decode(int i, Object inst) {
        // Indexes outside 1–4 leave every field unchanged. A mismatched value type throws
        // ClassCastException at the cast.
        if (i == 1) {
            pageSize = (Integer) inst;
        } else if (i == 2) {
            offset = (String) inst;
        } else if (i == 3) {
            tagId = (String) inst;
        } else if (i == 4) {
            // The cast is unchecked, so elements are not verified as strings at this point.
            sourceConditionIdList = (List<String>) inst;
        }
    }

    @Override
    public String toString() {

        return "FetchMinutesListByTagReqModel{" +
                "pageSize=" + pageSize +
                ", offset='" + offset + '\'' +
                ", tagId='" + tagId + '\'' +
                ", sourceConditionIdList=" + sourceConditionIdList +
                '}';
    }
}
