/*
 * Holds the parameters of a paged file-list query as nullable boxed fields and fills them one at a
 * time through decode, which routes each field number to its field by a switch. The number in each
 * @FieldIndex equals the case that writes that field, so adding or renumbering a field means
 * changing both places. Calls may come in any order, and a repeated number simply overwrites the
 * earlier value.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class QueryFileListRequestModel implements IntPayloadDecoder {
    @FieldIndex(value = 1)
    @FieldTarget
    @Nullable
    public Integer accountType;
    @FieldIndex(value = 2)
    @FieldTarget
    @Nullable
    public String accountId;
    @FieldIndex(value = 3)
    @FieldTarget
    @Nullable
    public List<Long> fileGroupIds;
    @FieldIndex(value = 4)
    @FieldTarget
    @Nullable
    public String requestId;
    @FieldIndex(value = 5)
    @FieldTarget
    @Nullable
    public Integer pageSize;
    @FieldIndex(value = 6)
    @FieldTarget
    @Nullable
    public String cursor;
    @FieldIndex(value = 7)
    @FieldTarget
    @Nullable
    public Long deviceId;
    @FieldIndex(value = 8)
    @FieldTarget
    @Nullable
    public Integer state;
    @FieldIndex(value = 9)
    @FieldTarget
    @Nullable
    public Long startTime;
    @FieldIndex(value = 10)
    @FieldTarget
    @Nullable
    public Long endTime;
    @FieldIndex(value = 11)
    @FieldTarget
    @Nullable
    public String query;
    @FieldIndex(value = 12)
    @FieldTarget
    @Nullable
    public Integer direction;

    /**
     * Each case casts fieldValue to the field's exact boxed type: decode(5, 20) sets pageSize to
     * 20, while decode(5, 20L) throws ClassCastException because a Long is not an Integer. A null
     * value passes the cast and clears the field, and an index outside 1 to 12 falls through the
     * switch and changes nothing.
     */
    @Override
    public void decode(int fieldIndex, @Nullable Object fieldValue) {
        switch (fieldIndex) {
            case 1:
                this.accountType = (Integer) fieldValue;
                break;
            case 2:
                this.accountId = (String) fieldValue;
                break;
            case 3:
                this.fileGroupIds = (List<Long>) fieldValue;
                break;
            case 4:
                this.requestId = (String) fieldValue;
                break;
            case 5:
                this.pageSize = (Integer) fieldValue;
                break;
            case 6:
                this.cursor = (String) fieldValue;
                break;
            case 7:
                this.deviceId = (Long) fieldValue;
                break;
            case 8:
                this.state = (Integer) fieldValue;
                break;
            case 9:
                this.startTime = (Long) fieldValue;
                break;
            case 10:
                this.endTime = (Long) fieldValue;
                break;
            case 11:
                this.query = (String) fieldValue;
                break;
            case 12:
                this.direction = (Integer) fieldValue;
                break;
        }
    }
}
