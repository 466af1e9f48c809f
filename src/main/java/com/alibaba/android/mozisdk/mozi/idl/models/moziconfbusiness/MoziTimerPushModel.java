/*
 * Mirrors a pushed timer event as eight fields set through decode, one index/value pair per call,
 * with indices following the @FieldIndex annotations. It shares the timer fields of
 * MoziTimerStateModel but places version and operatorUid at different indices and adds an action
 * field.
 */
package com.alibaba.android.mozisdk.mozi.idl.models.moziconfbusiness;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziTimerPushModel implements IntPayloadDecoder {
    @FieldIndex(1) public String timerId;
    @FieldIndex(2) public Integer status;
    @FieldIndex(3) public Integer totalDuration;
    @FieldIndex(4) public Long startTimestamp;
    @FieldIndex(5) public Integer elapsedAtPause;
    @FieldIndex(6) public Integer version;
    @FieldIndex(7) public String action;
    @FieldIndex(8) public String operatorUid;

    @Override
    public void decode(int index, Object decodedValue) {
        switch (index) {
            case 1:
                this.timerId = (String) decodedValue;
                break;
            case 2:
                this.status = (Integer) decodedValue;
                break;
            case 3:
                this.totalDuration = (Integer) decodedValue;
                break;
            case 4:
                // Index 4 must arrive as a Long; a boxed Integer here throws ClassCastException
                // because the cast does not widen.
                this.startTimestamp = (Long) decodedValue;
                break;
            case 5:
                this.elapsedAtPause = (Integer) decodedValue;
                break;
            case 6:
                this.version = (Integer) decodedValue;
                break;
            case 7:
                this.action = (String) decodedValue;
                break;
            case 8:
                this.operatorUid = (String) decodedValue;
                break;
            default:
                break;
        }
    }
}
