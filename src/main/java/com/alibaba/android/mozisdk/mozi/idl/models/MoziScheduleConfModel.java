/*
 * Collects ten values, each filled by decode when the incoming index equals the field's
 * @FieldIndex number. Fields that no call reaches stay null.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziScheduleConfModel implements IntPayloadDecoder {
  @FieldIndex(1)
  public String virtualConferenceId;

  /**
   * This is a boxed Long, so unboxing it into a primitive long before decode has set it throws
   * NullPointerException.
   */
  @FieldIndex(2)
  public Long calendarId;

  @FieldIndex(3)
  public Integer confProtocolVersion;

  @FieldIndex(4)
  public Integer limitJoinUserNum;

  @FieldIndex(5)
  public Boolean overuse;

  /**
   * decode stores the given map reference as it is, and the cast cannot check key or value types
   * at runtime.
   */
  @FieldIndex(6)
  public Map<String, String> bookAttributes;

  @FieldIndex(7)
  public String recurrenceConferenceId;

  @FieldIndex(8)
  public String calendarEventId;

  @FieldIndex(9)
  public String bizScene;

  @FieldIndex(10)
  public String meetingPassword;

  @Override
  public void decode(int index, Object fieldValue) {
    switch (index) {
      case 1: {
        this.virtualConferenceId = (String) fieldValue;
        break;
      }
      case 2: {
        this.calendarId = (Long) fieldValue;
        break;
      }
      case 3: {
        this.confProtocolVersion = (Integer) fieldValue;
        break;
      }
      case 4: {
        this.limitJoinUserNum = (Integer) fieldValue;
        break;
      }
      case 5: {
        this.overuse = (Boolean) fieldValue;
        break;
      }
      case 6: {
        this.bookAttributes = (Map<String, String>) fieldValue;
        break;
      }
      case 7: {
        this.recurrenceConferenceId = (String) fieldValue;
        break;
      }
      case 8: {
        this.calendarEventId = (String) fieldValue;
        break;
      }
      case 9: {
        this.bizScene = (String) fieldValue;
        break;
      }
      case 10: {
        this.meetingPassword = (String) fieldValue;
        break;
      }
      default: {
        break;
      }
    }
  }
}
