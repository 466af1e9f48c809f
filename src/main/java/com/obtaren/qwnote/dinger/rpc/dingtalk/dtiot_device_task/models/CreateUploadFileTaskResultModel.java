/*
 * Wraps the created upload task. decode stores order 1 as an UploadFileTaskDTO and skips every
 * other order, so uploadFileTask stays null when nothing is sent for it.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class CreateUploadFileTaskResultModel implements IntPayloadDecoder {
  @FieldIndex(
      1
  )
  @FieldTarget
  @Nullable
  public UploadFileTaskDTO uploadFileTask;

  public CreateUploadFileTaskResultModel() {
  }

  @Override
  public void decode(int order, @Nullable Object value) {
    switch (order) {
      case 1: this.uploadFileTask = (UploadFileTaskDTO) value; break;
    }
  }
}
