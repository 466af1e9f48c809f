/*
 * Combines a shared DeviceTaskDTO with settings for recording, each set through decode by its
 * FieldIndex number; numbers without a case are ignored.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class RecordTaskDTO implements IntPayloadDecoder {
  @FieldIndex(value = 1)
  @FieldTarget
  public @Nullable DeviceTaskDTO deviceTask;

  @FieldIndex(value = 2)
  @FieldTarget
  public @Nullable Long keepAlivePeriodSecond;

  @FieldIndex(value = 3)
  @FieldTarget
  public @Nullable Boolean realTimeAsr;

  @FieldIndex(value = 4)
  @FieldTarget
  public @Nullable LocationDTO location;

  @Override
  public void decode(int index, @Nullable Object value) {
    // Indexes 1 and 4 are cast to DeviceTaskDTO and LocationDTO, so the caller has to build those
    // nested models before passing them here; anything else throws ClassCastException.
    switch (index) {
      case 1: {
        deviceTask = (DeviceTaskDTO)value; return;
      }
      case 2: {
        keepAlivePeriodSecond = (Long)value; return;
      }
      case 3: {
        realTimeAsr = (Boolean)value; return;
      }
      case 4: {
        location = (LocationDTO)value; return;
      }
      default: return;
    }
  }
}
