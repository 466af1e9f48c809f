/*
 * Describes one flash-minutes task with its numeric and uuid identifiers, business type, creator,
 * organisation, title, start time and recording type; it reaches CreateFlashMinutesResultModel as
 * the payload for index 5 there.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public class FlashMinutesInfoModel implements IntPayloadDecoder {
    @FieldIndex(1)
    public Long taskId;
    @FieldIndex(2)
    public String taskUuid;
    @FieldIndex(3)
    public Integer bizType;
    @FieldIndex(4)
    public String creator;
    @FieldIndex(5)
    public Long orgId;
    @FieldIndex(6)
    public String title;
    @FieldIndex(7)
    public Long startTime;
    @FieldIndex(8)
    public Integer recordType;

    /**
     * Each case casts to the declared box type, so taskId, orgId and startTime at 1, 5 and 7 need
     * a Long, while bizType and recordType at 3 and 8 need an Integer; a mismatch throws
     * ClassCastException.
     */
    @Override
    public void decode(int index, Object payload) {
        switch (index) {
            case 1:
                taskId = (Long) payload;
                break;
            case 2:
                taskUuid = (String) payload;
                break;
            case 3:
                bizType = (Integer) payload;
                break;
            case 4:
                creator = (String) payload;
                break;
            case 5:
                orgId = (Long) payload;
                break;
            case 6:
                title = (String) payload;
                break;
            case 7:
                startTime = (Long) payload;
                break;
            case 8:
                recordType = (Integer) payload;
                break;
            default:
                break;
        }
    }
}
