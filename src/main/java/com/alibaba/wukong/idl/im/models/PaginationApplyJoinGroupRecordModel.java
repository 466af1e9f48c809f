/*
 * One page of ApplyJoinGroupRecordModel entries plus a hasMore flag and a nextCursor value. Decode
 * fills each from field 1, 2 or 3 and ignores other numbers.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class PaginationApplyJoinGroupRecordModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public List<ApplyJoinGroupRecordModel> applyJoinGroupModels;

    @FieldIndex(2)
    public Boolean hasMore;

    @FieldIndex(3)
    public Long nextCursor;

    @Override
    public void decode(int fieldNum, Object fieldValue) {
        switch (fieldNum) {
            case 1:
                // Unchecked cast, so entry types are checked only when read.
                applyJoinGroupModels = (List<ApplyJoinGroupRecordModel>) fieldValue;
                break;
            case 2:
                hasMore = (Boolean) fieldValue;
                break;
            case 3:
                nextCursor = (Long) fieldValue;
                break;
            default:
                break;
        }
    }
}
