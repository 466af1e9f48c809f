package com.obtaren.qwnote.dinger.realtime;

import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.DeviceTaskDTO;

import unnamed.ConstantAnnotation;
import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.Nullable2;

public final class RtcTranslateTaskDTO implements IntPayloadDecoder {
    @ConstantAnnotation
    @FieldIndex(1)
    @Nullable2
    public DeviceTaskDTO deviceTask;
    @ConstantAnnotation
    @FieldIndex(4)
    @Nullable2
    public Long keepAlivePeriodSecond;
    @ConstantAnnotation
    @FieldIndex(2)
    @Nullable2
    public MoziConfCreateResultDTO moziConfCreateResultDTO;
    @ConstantAnnotation
    @FieldIndex(3)
    @Nullable2
    public Long rtcTranslateTaskId;

    public RtcTranslateTaskDTO() {
    }

    /**
     * Every index and value is ignored, so this method sets no field.
     */
    @Override
    public void decode(int i, @Nullable2 Object obj) {
    }
}
