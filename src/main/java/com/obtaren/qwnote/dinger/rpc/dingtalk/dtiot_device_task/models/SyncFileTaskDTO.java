/*
 * Describes a file sync task as a shared DeviceTaskDTO plus a keep-alive period, set through
 * decode by FieldIndex number; other numbers are ignored.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class SyncFileTaskDTO implements IntPayloadDecoder {
  @FieldIndex(value = 1)
  @FieldTarget
  public @Nullable DeviceTaskDTO deviceTask;

  @FieldIndex(value = 2)
  @FieldTarget
  public @Nullable Long keepAlivePeriodSecond;

  @Override
  public void decode(int index, @Nullable Object value) {
    // Index 2 needs a boxed Long; an Integer there makes the cast throw ClassCastException.
    switch (index) {
      case 1: {
        deviceTask = (DeviceTaskDTO)value; return;
      }
      case 2: {
        keepAlivePeriodSecond = (Long)value; return;
      }
      default: return;
    }
  }
}
