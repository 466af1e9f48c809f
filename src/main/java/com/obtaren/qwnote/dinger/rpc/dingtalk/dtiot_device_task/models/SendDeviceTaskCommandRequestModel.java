/*
 * Holds the request for sending a command to a target device, filled through decode, where each
 * case matches a field's FieldIndex value. Unlike most of the other models here, its fields carry
 * no FieldTarget or Nullable markers.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class SendDeviceTaskCommandRequestModel implements IntPayloadDecoder {
  @FieldIndex(value = 1)
  public Integer accountType;

  @FieldIndex(value = 2)
  public String accountId;

  @FieldIndex(value = 3)
  public Long targetDeviceId;

  @FieldIndex(value = 4)
  public Integer taskType;

  @FieldIndex(value = 5)
  public String action;

  @FieldIndex(value = 6)
  public Integer stateCode;

  /**
   * decode stores the caller's map reference directly, so later changes to that map show up in
   * this field.
   */
  @FieldIndex(value = 7)
  public Map<String, String> attributes;

  @FieldIndex(value = 8)
  public Long expireTime;

  @FieldIndex(value = 9)
  public String requestId;

  @Override
  public void decode(final int index, final Object value) {
    switch (index) {
      case 1: {
        accountType = (Integer)value; return;
      }
      case 2: {
        accountId = (String)value; return;
      }
      case 3: {
        targetDeviceId = (Long)value; return;
      }
      case 4: {
        taskType = (Integer)value; return;
      }
      case 5: {
        action = (String)value; return;
      }
      case 6: {
        stateCode = (Integer)value; return;
      }
      case 7: {
        // This cast is unchecked: at runtime only the Map type is verified, so wrong key or value
        // types only surface later, when entries are read as strings.
        attributes = (Map<String, String>)value; return;
      }
      case 8: {
        expireTime = (Long)value; return;
      }
      case 9: {
        requestId = (String)value; return;
      }
      default: return;
    }
  }
}
