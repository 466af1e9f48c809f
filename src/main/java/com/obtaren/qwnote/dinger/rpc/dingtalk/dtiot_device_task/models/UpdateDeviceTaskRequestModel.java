/*
 * Holds the request for updating a device task identified by task id, carrying new state values,
 * two string maps, a request id and a timestamp, all set through decode by FieldIndex number;
 * unmatched numbers are ignored.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class UpdateDeviceTaskRequestModel implements IntPayloadDecoder {
  @FieldIndex(value = 1)
  @FieldTarget
  public @Nullable String taskId;

  @FieldIndex(value = 2)
  @FieldTarget
  public @Nullable Integer accountType;

  @FieldIndex(value = 3)
  @FieldTarget
  public @Nullable String accountId;

  @FieldIndex(value = 4)
  @FieldTarget
  public @Nullable Integer state;

  @FieldIndex(value = 5)
  @FieldTarget
  public @Nullable Integer stateCode;

  /**
   * updateParams at index 6 and attributes at index 9 are separate maps; decode keeps them apart
   * even when their keys overlap.
   */
  @FieldIndex(value = 6)
  @FieldTarget
  public @Nullable Map<String, String> updateParams;

  @FieldIndex(value = 7)
  @FieldTarget
  public @Nullable String requestId;

  @FieldIndex(value = 8)
  @FieldTarget
  public @Nullable Long timestamp;

  @FieldIndex(value = 9)
  @FieldTarget
  public @Nullable Map<String, String> attributes;

  @Override
  public void decode(int index, @Nullable Object value) {
    switch (index) {
      case 1: {
        taskId = (String)value; return;
      }
      case 2: {
        accountType = (Integer)value; return;
      }
      case 3: {
        accountId = (String)value; return;
      }
      case 4: {
        state = (Integer)value; return;
      }
      case 5: {
        stateCode = (Integer)value; return;
      }
      case 6: {
        // The raw Map cast checks only that the value is a Map, not that its keys and values are
        // strings, and it stores the reference without copying it.
        updateParams = (Map)value; return;
      }
      case 7: {
        requestId = (String)value; return;
      }
      case 8: {
        timestamp = (Long)value; return;
      }
      case 9: {
        attributes = (Map)value; return;
      }
      default: return;
    }
  }
}
