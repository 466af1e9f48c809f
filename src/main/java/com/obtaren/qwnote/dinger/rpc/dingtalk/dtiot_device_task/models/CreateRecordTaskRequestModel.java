/*
 * Holds the request that creates a record task for an account on a device, with start time, state,
 * state code, timestamp, an fid and string attributes. decode assigns one field per call and
 * matches each case number to that field's FieldIndex. The fields are declared out of index order,
 * so adding one means picking the next unused index and adding a case with the same number.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class CreateRecordTaskRequestModel implements IntPayloadDecoder {
  @FieldIndex(
      9
  )
  @FieldTarget
  @Nullable
  public Map<String, String> attributes;

  @FieldIndex(
      7
  )
  @FieldTarget
  @Nullable
  public Long timestamp;

  @FieldIndex(
      8
  )
  @FieldTarget
  @Nullable
  public Integer stateCode;

  @FieldIndex(
      10
  )
  @FieldTarget
  @Nullable
  public Long fid;

  @FieldIndex(
      1
  )
  @FieldTarget
  @Nullable
  public Integer accountType;

  @FieldIndex(
      2
  )
  @FieldTarget
  @Nullable
  public String accountId;

  @FieldIndex(
      3
  )
  @FieldTarget
  @Nullable
  public Long deviceId;

  @FieldIndex(
      4
  )
  @FieldTarget
  @Nullable
  public String requestId;

  @FieldIndex(
      5
  )
  @FieldTarget
  @Nullable
  public Long startTime;

  @FieldIndex(
      6
  )
  @FieldTarget
  @Nullable
  public Integer state;

  public CreateRecordTaskRequestModel() {
  }

  @Override
  public void decode(int order, @Nullable Object value) {
    // A value whose runtime type differs from the cast throws ClassCastException; for example, an
    // Integer sent at order 7, where a Long is expected, fails. A null value simply sets the field
    // to null.
    switch (order) {
      case 1: this.accountType = (Integer) value; break;
      case 2: this.accountId = (String) value; break;
      case 3: this.deviceId = (Long) value; break;
      case 4: this.requestId = (String) value; break;
      case 5: this.startTime = (Long) value; break;
      case 6: this.state = (Integer) value; break;
      case 7: this.timestamp = (Long) value; break;
      case 8: this.stateCode = (Integer) value; break;
      case 9: this.attributes = (Map<String, String>) value; break;
      case 10: this.fid = (Long) value; break;
    }
  }
}
