/*
 * Pairs a task type with a record task. At order 2, decode stores the value only if it is a
 * RecordTaskDTO, so null or any other type leaves the field unchanged instead of throwing.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class DeviceTaskEventDTO implements IntPayloadDecoder {
  @FieldIndex(
      1
  )
  public Integer taskType;

  @FieldIndex(
      2
  )
  public RecordTaskDTO recordTask;

  public DeviceTaskEventDTO() {
  }

  @Override
  public void decode(int order, Object value) {
    switch (order) {
      case 1: this.taskType = (Integer) value; break;
      case 2: if(value instanceof RecordTaskDTO) {this.recordTask = (RecordTaskDTO) value;} break;
    }
  }
}
