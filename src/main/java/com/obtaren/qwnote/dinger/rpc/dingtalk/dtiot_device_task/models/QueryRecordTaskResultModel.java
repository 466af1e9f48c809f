/*
 * Wraps a single RecordTaskDTO as a query result; decode stores it for index 1 and ignores every
 * other index.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class QueryRecordTaskResultModel implements IntPayloadDecoder {
  @FieldIndex(value = 1)
  @FieldTarget
  public @Nullable RecordTaskDTO recordTask;

  @Override
  public void decode(int index, @Nullable Object value) {
    switch (index) {
      case 1: {
        // The value must already be a built RecordTaskDTO, since this cast does no conversion of
        // raw data.
        recordTask = (RecordTaskDTO)value; return;
      }
      default: return;
    }
  }
}
