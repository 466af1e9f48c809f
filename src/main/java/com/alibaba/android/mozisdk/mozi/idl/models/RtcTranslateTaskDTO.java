/*
 * Groups a nested DeviceTaskDTO, a MoziConfCreateResultDTO, a task id and a keep-alive period,
 * which decode sets from tags 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class RtcTranslateTaskDTO implements IntPayloadDecoder {
    @FieldIndex(1)
    public DeviceTaskDTO deviceTask;
    @FieldIndex(2)
    public MoziConfCreateResultDTO moziConfCreateResultDTO;
    @FieldIndex(3)
    public Long rtcTranslateTaskId;
    @FieldIndex(4)
    public Long keepAlivePeriodSecond;

    @Override
    public void decode(int tag, Object value) {
        switch (tag) {
            // For a nested field the value is an object the caller has already built; decode only
            // casts it and stores the reference.
            case 1:
                deviceTask = (DeviceTaskDTO) value;
                break;

            case 2:
                moziConfCreateResultDTO = (MoziConfCreateResultDTO) value;
                break;

            case 3:
                rtcTranslateTaskId = (Long) value;
                break;

            case 4:
                // The period is stored as given, with no range check.
                keepAlivePeriodSecond = (Long) value;
                break;

            default:
                break;
        }
    }
}
