package com.obtaren.qwnote.dinger.realtime;

import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.DeviceTaskDTO;

import unnamed.ConstantAnnotation;
import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class RtcTranslateTaskDTO implements IntPayloadDecoder {
    @ConstantAnnotation
    @FieldIndex(1)
    @Nullable
    public DeviceTaskDTO deviceTask;
    @ConstantAnnotation
    @FieldIndex(4)
    @Nullable
    public Long keepAlivePeriodSecond;
    @ConstantAnnotation
    @FieldIndex(2)
    @Nullable
    public MoziConfCreateResultDTO moziConfCreateResultDTO;
    @ConstantAnnotation
    @FieldIndex(3)
    @Nullable
    public Long rtcTranslateTaskId;

    public RtcTranslateTaskDTO() {
    }

    /**
     * Every index and value is ignored, so this method sets no field.
     */
    @Override
    public void decode(int i, @Nullable Object obj) {
    }
}
