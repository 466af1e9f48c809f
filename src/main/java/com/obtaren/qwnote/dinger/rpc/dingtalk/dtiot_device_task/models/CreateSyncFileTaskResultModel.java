/*
 * Wraps the created sync file task. decode stores order 1 as a SyncFileTaskDTO and does nothing
 * for any other order, so syncFileTask stays null if that value is absent.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class CreateSyncFileTaskResultModel implements IntPayloadDecoder {
  @FieldIndex(
      1
  )
  @FieldTarget
  @Nullable
  public SyncFileTaskDTO syncFileTask;

  public CreateSyncFileTaskResultModel() {
  }

  @Override
  public void decode(int order, @Nullable Object value) {
    switch (order) {
      case 1: this.syncFileTask = (SyncFileTaskDTO) value; break;
    }
  }
}
