/*
 * Holds ten values filled by decode one index at a time, with no check that every field arrives.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziScheduleConferenceSimplifiedInfoModel implements IntPayloadDecoder {
  @FieldIndex(1)
  public String scheduleConferenceId;

  @FieldIndex(2)
  public String recurrenceConferenceId;

  @FieldIndex(3)
  public String title;

  /**
   * startTime and endTime are separate Long values, and nothing here checks that endTime is not
   * before startTime.
   */
  @FieldIndex(4)
  public Long startTime;

  @FieldIndex(5)
  public Long endTime;

  @FieldIndex(6)
  public Integer editionType;

  /**
   * These are Boolean wrappers, so isCycle and isOnGoing can be null as well as true or false.
   * Null means no decode call has set them, or one set them to null.
   */
  @FieldIndex(7)
  public Boolean isCycle;

  @FieldIndex(8)
  public Boolean isOnGoing;

  @FieldIndex(9)
  public Integer curAttendeeNum;

  @FieldIndex(10)
  public String roomId;

  /**
   * Index 10 sets roomId. Any index outside 1 to 10 falls to default and leaves the object
   * unchanged.
   */
  @Override
  public void decode(int index, Object fieldValue) {
    switch (index) {
      case 1: {
        this.scheduleConferenceId = (String) fieldValue;
        break;
      }
      case 2: {
        this.recurrenceConferenceId = (String) fieldValue;
        break;
      }
      case 3: {
        this.title = (String) fieldValue;
        break;
      }
      case 4: {
        this.startTime = (Long) fieldValue;
        break;
      }
      case 5: {
        this.endTime = (Long) fieldValue;
        break;
      }
      case 6: {
        this.editionType = (Integer) fieldValue;
        break;
      }
      case 7: {
        this.isCycle = (Boolean) fieldValue;
        break;
      }
      case 8: {
        this.isOnGoing = (Boolean) fieldValue;
        break;
      }
      case 9: {
        this.curAttendeeNum = (Integer) fieldValue;
        break;
      }
      case 10: {
        this.roomId = (String) fieldValue;
        break;
      }
      default: {
        break;
      }
    }
  }
}
