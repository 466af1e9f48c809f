/*
 * Holds fifteen values, each filled by decode for its own index: a code and cause, one
 * MoziShareInfoModel plus a string-keyed map of them, string lists, two Long times and several
 * strings. Nested models arrive already built and are stored by reference.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziShareGetShareInfoResultModel implements IntPayloadDecoder {
  @FieldIndex(1)
  public Integer code;

  @FieldIndex(2)
  public String cause;

  @FieldIndex(3)
  public MoziShareInfoModel commonShareInfo;

  /**
   * The map cast cannot check key or value types, so a wrong entry fails only when it is read.
   */
  @FieldIndex(4)
  public Map<String, MoziShareInfoModel> shareInfoMap;

  @FieldIndex(5)
  public String roomCode;

  @FieldIndex(6)
  public List<String> pstnNums;

  @FieldIndex(7)
  public String link;

  @FieldIndex(8)
  public List<String> pstnContents;

  /**
   * scheduleStartTime and scheduleEndTime are Long, while startTime at index 14 is a String.
   * decode needs the matching wrapper type for each, or it throws ClassCastException.
   */
  @FieldIndex(9)
  public Long scheduleStartTime;

  @FieldIndex(10)
  public Long scheduleEndTime;

  @FieldIndex(11)
  public String timeLimit;

  @FieldIndex(12)
  public String title;

  @FieldIndex(13)
  public String creatorNick;

  @FieldIndex(14)
  public String startTime;

  @FieldIndex(15)
  public String meetingPassword;

  /**
   * For example, decode(9, 1000L) sets scheduleStartTime, but decode(14, 1000L) throws
   * ClassCastException because startTime expects a String. Indexes past 15 are ignored.
   */
  @Override
  public void decode(int index, Object fieldValue) {
    switch (index) {
      case 1: {
        this.code = (Integer) fieldValue;
        break;
      }
      case 2: {
        this.cause = (String) fieldValue;
        break;
      }
      case 3: {
        this.commonShareInfo = (MoziShareInfoModel) fieldValue;
        break;
      }
      case 4: {
        this.shareInfoMap = (Map<String, MoziShareInfoModel>) fieldValue;
        break;
      }
      case 5: {
        this.roomCode = (String) fieldValue;
        break;
      }
      case 6: {
        this.pstnNums = (List<String>) fieldValue;
        break;
      }
      case 7: {
        this.link = (String) fieldValue;
        break;
      }
      case 8: {
        this.pstnContents = (List<String>) fieldValue;
        break;
      }
      case 9: {
        this.scheduleStartTime = (Long) fieldValue;
        break;
      }
      case 10: {
        this.scheduleEndTime = (Long) fieldValue;
        break;
      }
      case 11: {
        this.timeLimit = (String) fieldValue;
        break;
      }
      case 12: {
        this.title = (String) fieldValue;
        break;
      }
      case 13: {
        this.creatorNick = (String) fieldValue;
        break;
      }
      case 14: {
        this.startTime = (String) fieldValue;
        break;
      }
      case 15: {
        this.meetingPassword = (String) fieldValue;
        break;
      }
      default: {
        break;
      }
    }
  }
}
