/*
 * Describes one page request for the mission list: a cursor, a page size, a direction and an
 * exclude-empty flag.
 */
package com.obtaren.qwnote.dinger.audiomemo.rpc.model;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GetMissionListReqModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public String cursor;
    @FieldIndex(2)
    public Integer pageSize;
    @FieldIndex(3)
    public Integer direction;
    @FieldIndex(6)
    public Boolean excludeEmptyItems;

    /**
     * The field ids are 1, 2, 3 and 6, so ids 4 and 5, like any other unlisted id, return without
     * setting anything; each call sets at most one field, and a value of the wrong type throws
     * ClassCastException.
     */
    @Override
    public void decode(int fieldId, Object fieldValue) {
        if (fieldId != 1) {
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 6) {
                        return;
                    }
                    this.excludeEmptyItems = (Boolean) fieldValue;
                    return;
                }
                this.direction = (Integer) fieldValue;
                return;
            }
            this.pageSize = (Integer) fieldValue;
            return;
        }
        this.cursor = (String) fieldValue;
    }

}
