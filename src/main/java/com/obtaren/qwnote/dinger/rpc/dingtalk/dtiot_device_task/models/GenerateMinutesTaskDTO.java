/*
 * Groups a device task with the minutes produced for it and an async flag, and is the object that
 * CreateGenerateMinutesTaskResultModel carries. decode fills deviceTask, minutes and async from
 * orders 1, 2 and 3. The list cast is unchecked, so element types are not verified until the
 * MinutesDTO entries are read.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models;

import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.MinutesDTO;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class GenerateMinutesTaskDTO implements IntPayloadDecoder {
  @FieldIndex(
      3
  )
  @FieldTarget
  @Nullable
  public Boolean async;

  @FieldIndex(
      1
  )
  @FieldTarget
  @Nullable
  public DeviceTaskDTO deviceTask;

  @FieldIndex(
      2
  )
  @FieldTarget
  @Nullable
  public List<MinutesDTO> minutes;

  public GenerateMinutesTaskDTO() {
  }

  @Override
  public void decode(int order, @Nullable Object value) {
    switch (order) {
      case 1: this.deviceTask = (DeviceTaskDTO) value; break;
      case 2: this.minutes = (List<MinutesDTO>) value; break;
      case 3: this.async = (Boolean) value; break;
    }
  }
}
