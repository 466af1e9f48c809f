/*
 * Wraps the created record task. decode copies order 1 into recordTask as a RecordTaskDTO and
 * skips every other order, so the field stays null when nothing arrives.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class CreateRecordTaskResultModel implements IntPayloadDecoder {
  @FieldIndex(
      1
  )
  @FieldTarget
  @Nullable
  public RecordTaskDTO recordTask;

  public CreateRecordTaskResultModel() {
  }

  @Override
  public void decode(int order, @Nullable Object value) {
    switch (order) {
      case 1: this.recordTask = (RecordTaskDTO) value; break;
    }
  }
}
