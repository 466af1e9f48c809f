/*
 * Describes a version upgrade task as a shared DeviceTaskDTO plus a package download URL string,
 * set through decode by FieldIndex number; other numbers are ignored.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class UpgradeVersionTaskDTO implements IntPayloadDecoder {
  @FieldIndex(value = 1)
  @FieldTarget
  public @Nullable DeviceTaskDTO deviceTask;

  @FieldIndex(value = 2)
  @FieldTarget
  public @Nullable String packageDownloadUrl;

  @Override
  public void decode(int index, @Nullable Object value) {
    // Index 1 has to be a built DeviceTaskDTO and index 2 a String; any other type throws
    // ClassCastException.
    switch (index) {
      case 1: {
        deviceTask = (DeviceTaskDTO)value; return;
      }
      case 2: {
        packageDownloadUrl = (String)value; return;
      }
      default: return;
    }
  }
}
