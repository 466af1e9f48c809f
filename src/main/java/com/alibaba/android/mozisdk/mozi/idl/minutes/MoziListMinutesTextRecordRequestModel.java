/*
 * Carries the parameters of a paged request for minutes text records: identifiers, a start time, a
 * direction, a page size and a continuation token. decode assigns each incoming value to the field
 * whose FieldIndex matches the given index.
 */
package com.alibaba.android.mozisdk.mozi.idl.minutes;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziListMinutesTextRecordRequestModel implements IntPayloadDecoder {

    @FieldIndex(1)
    public String requestId;

    @FieldIndex(2)
    public String conferenceId;

    @FieldIndex(3)
    public Long uuid;

    @FieldIndex(4)
    public Long startTime;

    @FieldIndex(5)
    public Integer direction;

    @FieldIndex(6)
    public Integer pageSize;

    @FieldIndex(7)
    public Long nextToken;

    @Override
    public void decode(int i, Object obj) {
        // Each case casts obj to the field's declared type, so a value of another type throws
        // ClassCastException, a null obj just clears that field, and indices outside 1 to 7 are
        // ignored.
        switch (i) {
            case 1:
                this.requestId = (String) obj;
                return;
            case 2:
                this.conferenceId = (String) obj;
                return;
            case 3:
                this.uuid = (Long) obj;
                return;
            case 4:
                this.startTime = (Long) obj;
                return;
            case 5:
                this.direction = (Integer) obj;
                return;
            case 6:
                this.pageSize = (Integer) obj;
                return;
            case 7:
                this.nextToken = (Long) obj;
                return;
            default:
        }
    }
}
