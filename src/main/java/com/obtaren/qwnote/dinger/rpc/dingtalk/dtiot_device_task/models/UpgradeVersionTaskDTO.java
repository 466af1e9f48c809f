package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import unnamed.Nullable2;

public final class UpgradeVersionTaskDTO implements IntPayloadDecoder {
  @FieldIndex(value = 1)
  @FieldTarget
  public @Nullable2 DeviceTaskDTO deviceTask;

  @FieldIndex(value = 2)
  @FieldTarget
  public @Nullable2 String packageDownloadUrl;

  @Override
  public void decode(int index, @Nullable2 Object value) {
    switch (index) {
      case 1: {
        deviceTask = (DeviceTaskDTO)value; return;
      }
      case 2: {
        // The URL is stored as received with no format check. Null and an empty string are kept
        // unchanged.
        packageDownloadUrl = (String)value; return;
      }
      default: return;
    }
  }
}
