/*
 * Describes a task command event on a device, including who created it and the command details,
 * filled through decode by FieldIndex number. Numbers outside 1 to 9 are ignored.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class TaskCommandEventDTO implements IntPayloadDecoder {
  @FieldIndex(value = 1)
  public Integer accountType;

  @FieldIndex(value = 2)
  public String accountId;

  @FieldIndex(value = 3)
  public Long deviceId;

  @FieldIndex(value = 4)
  public String creatorUid;

  @FieldIndex(value = 5)
  public Integer taskType;

  @FieldIndex(value = 6)
  public String action;

  @FieldIndex(value = 7)
  public Integer stateCode;

  @FieldIndex(value = 8)
  public Map<String, String> attributes;

  @FieldIndex(value = 9)
  public Long expireTime;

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
        deviceId = (Long)value; return;
      }
      case 4: {
        creatorUid = (String)value; return;
      }
      case 5: {
        taskType = (Integer)value; return;
      }
      case 6: {
        action = (String)value; return;
      }
      case 7: {
        stateCode = (Integer)value; return;
      }
      case 8: {
        // Index 8 is the only one here that checks its type first. A non-Map value returns without
        // touching attributes, so an earlier map stays in place, and null also fails instanceof,
        // so it leaves the field unchanged instead of clearing it.
        if (value instanceof Map) {
          attributes = (Map<String, String>)value; return;
        }
        {
          return;
        }
      }
      case 9: {
        expireTime = (Long)value; return;
      }
      default: return;
    }
  }
}
