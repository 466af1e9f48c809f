/*
 * Holds the request for updating a record task, addressed by fid and device id instead of a task
 * id, filled through decode by FieldIndex numbers 1 to 11; other numbers are ignored. It shares
 * most fields with the device task update request but at different numbers, so the two index
 * tables cannot be swapped. For example, accountType is 2 there and 1 here.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class UpdateRecordTaskRequestModel implements IntPayloadDecoder {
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
  public @Nullable Integer state;

  @FieldIndex(value = 6)
  @FieldTarget
  public @Nullable Integer stateCode;

  @FieldIndex(value = 7)
  @FieldTarget
  public @Nullable Map<String, String> updateParams;

  @FieldIndex(value = 8)
  @FieldTarget
  public @Nullable String requestId;

  @FieldIndex(value = 9)
  @FieldTarget
  public @Nullable Long timestamp;

  @FieldIndex(value = 10)
  @FieldTarget
  public @Nullable Map<String, String> attributes;

  /**
   * The location must arrive at index 11 as an already built LocationDTO, the same nested type
   * that RecordTaskDTO holds at its index 4.
   */
  @FieldIndex(value = 11)
  @FieldTarget
  public @Nullable LocationDTO location;

  @Override
  public void decode(int index, @Nullable Object value) {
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
        state = (Integer)value; return;
      }
      case 6: {
        stateCode = (Integer)value; return;
      }
      case 7: {
        // Like attributes at index 10, this raw Map cast accepts any Map whatever its entry types,
        // and a null value clears the field.
        updateParams = (Map)value; return;
      }
      case 8: {
        requestId = (String)value; return;
      }
      case 9: {
        timestamp = (Long)value; return;
      }
      case 10: {
        attributes = (Map)value; return;
      }
      case 11: {
        location = (LocationDTO)value; return;
      }
      default: return;
    }
  }
}
