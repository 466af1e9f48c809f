/*
 * Holds nullable public fields for a realtime translation task: its device task, keep-alive period
 * in seconds, conference creation result and task id. Each field is tagged with a @FieldIndex
 * number that differs from its declaration order, and the decode method is empty.
 */
package com.obtaren.qwnote.dinger.realtime;

import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models.DeviceTaskDTO;

import kotlin.jvm.JvmField;
import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class RtcTranslateTaskDTO implements IntPayloadDecoder {
    @JvmField
    @FieldIndex(1)
    @Nullable
    public DeviceTaskDTO deviceTask;
    @JvmField
    @FieldIndex(4)
    @Nullable
    public Long keepAlivePeriodSecond;
    @JvmField
    @FieldIndex(2)
    @Nullable
    public MoziConfCreateResultDTO moziConfCreateResultDTO;
    @JvmField
    @FieldIndex(3)
    @Nullable
    public Long rtcTranslateTaskId;

    public RtcTranslateTaskDTO() {
    }

    @Override
    public void decode(int i, @Nullable Object obj) {
    }
}
