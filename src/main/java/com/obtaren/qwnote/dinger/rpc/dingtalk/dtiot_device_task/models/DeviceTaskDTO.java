/*
 * Describes one decoded device task: its task id and type, owning account, device, state and state
 * code, start, update and end times, a card instance id and string attributes. It appears nested
 * inside other results, such as GenerateMinutesTaskDTO. decode assigns one field per call by order
 * number, which equals that field's FieldIndex, and ignores any order below 1 or above 12.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class DeviceTaskDTO implements IntPayloadDecoder {
  @FieldIndex(
      12
  )
  @FieldTarget
  @Nullable
  public Map<String, String> attributes;

  @FieldIndex(
      9
  )
  @FieldTarget
  @Nullable
  public Long updateTime;

  @FieldIndex(
      10
  )
  @FieldTarget
  @Nullable
  public Long endTime;

  @FieldIndex(
      11
  )
  @FieldTarget
  @Nullable
  public Long cardInstanceId;

  @FieldIndex(
      7
  )
  @FieldTarget
  @Nullable
  public Integer stateCode;

  @FieldIndex(
      1
  )
  @FieldTarget
  @Nullable
  public String taskId;

  @FieldIndex(
      2
  )
  @FieldTarget
  @Nullable
  public Integer accountType;

  @FieldIndex(
      3
  )
  @FieldTarget
  @Nullable
  public String accountId;

  @FieldIndex(
      4
  )
  @FieldTarget
  @Nullable
  public Long deviceId;

  @FieldIndex(
      5
  )
  @FieldTarget
  @Nullable
  public Integer taskType;

  @FieldIndex(
      8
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

  public DeviceTaskDTO() {
  }

  @Override
  public void decode(int order, @Nullable Object value) {
    // The cases run in index order from 1 to 12, while the fields above are declared in a
    // different order. When adding a field, keep its FieldIndex and its case number identical;
    // otherwise the value lands in the wrong field or is dropped.
    switch (order) {
      case 1: this.taskId = (String) value; break;
      case 2: this.accountType = (Integer) value; break;
      case 3: this.accountId = (String) value; break;
      case 4: this.deviceId = (Long) value; break;
      case 5: this.taskType = (Integer) value; break;
      case 6: this.state = (Integer) value; break;
      case 7: this.stateCode = (Integer) value; break;
      case 8: this.startTime = (Long) value; break;
      case 9: this.updateTime = (Long) value; break;
      case 10: this.endTime = (Long) value; break;
      case 11: this.cardInstanceId = (Long) value; break;
      case 12: this.attributes = (Map<String, String>) value; break;
    }
  }
}
