/*
 * Holds the parameters for querying a record task, set through decode, where each case number
 * mirrors a field's FieldIndex value; other numbers are dropped.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class QueryRecordTaskRequestModel implements IntPayloadDecoder {
  @FieldIndex(value = 1)
  @FieldTarget
  public @Nullable Integer accountType;

  @FieldIndex(value = 2)
  @FieldTarget
  public @Nullable String accountId;

  @FieldIndex(value = 3)
  @FieldTarget
  public @Nullable Long fid;

  @FieldIndex(value = 4)
  @FieldTarget
  public @Nullable Long deviceId;

  @FieldIndex(value = 5)
  @FieldTarget
  public @Nullable String requestId;

  @Override
  public void decode(int index, @Nullable Object value) {
    // Indexes 3 and 4 expect a boxed Long and index 1 an Integer. A cast never widens boxed
    // numbers, so passing an Integer where a Long is expected throws ClassCastException.
    switch (index) {
      case 1: {
        accountType = (Integer)value; return;
      }
      case 2: {
        accountId = (String)value; return;
      }
      case 3: {
        fid = (Long)value; return;
      }
      case 4: {
        deviceId = (Long)value; return;
      }
      case 5: {
        requestId = (String)value; return;
      }
      default: return;
    }
  }
}
