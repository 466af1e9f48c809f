/*
 * Holds seventeen values, each set by decode for its own index: a code and cause, counts, a
 * MoziConfUserModel list, nested MoziConfInfoModel, MoziSystemMsgPushModel and
 * VirtualBackGroundSettingDTO values, times and flags. Nested values arrive already built and are
 * stored by reference. A field that no call reaches stays null, so readers must check before
 * unboxing.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziScheduleConfQueryResultModel implements IntPayloadDecoder {
  @FieldIndex(1)
  public Integer code;

  @FieldIndex(2)
  public String cause;

  @FieldIndex(3)
  public String title;

  @FieldIndex(4)
  public Integer roomStatus;

  @FieldIndex(5)
  public Integer totalNum;

  @FieldIndex(6)
  public Integer activeNum;

  /**
   * The cast checks only for a List, so MoziConfUserModel element types are not verified until the
   * elements are read.
   */
  @FieldIndex(7)
  public List<MoziConfUserModel> joinList;

  @FieldIndex(8)
  public MoziConfInfoModel confInfo;

  @FieldIndex(9)
  public MoziSystemMsgPushModel moziSystemMsgPushModel;

  @FieldIndex(10)
  public Integer systemMsgReasonCode;

  @FieldIndex(11)
  public Long startTime;

  @FieldIndex(12)
  public String virtualRoomId;

  @FieldIndex(13)
  public Boolean allowChangeNick;

  @FieldIndex(14)
  public String lockNickAlertMessage;

  @FieldIndex(15)
  public VirtualBackGroundSettingDTO virtualBackGroundSetting;

  /**
   * orgId and startTime at index 11 are Long, so an Integer passed for either throws
   * ClassCastException rather than widening.
   */
  @FieldIndex(16)
  public Long orgId;

  @FieldIndex(17)
  public Integer needPassword;

  /**
   * Repeated calls with the same index overwrite: decode(5, 10) then decode(5, 12) leaves totalNum
   * at 12. Indexes below 1 or above 17 are ignored.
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
        this.title = (String) fieldValue;
        break;
      }
      case 4: {
        this.roomStatus = (Integer) fieldValue;
        break;
      }
      case 5: {
        this.totalNum = (Integer) fieldValue;
        break;
      }
      case 6: {
        this.activeNum = (Integer) fieldValue;
        break;
      }
      case 7: {
        this.joinList = (List<MoziConfUserModel>) fieldValue;
        break;
      }
      case 8: {
        this.confInfo = (MoziConfInfoModel) fieldValue;
        break;
      }
      case 9: {
        this.moziSystemMsgPushModel = (MoziSystemMsgPushModel) fieldValue;
        break;
      }
      case 10: {
        this.systemMsgReasonCode = (Integer) fieldValue;
        break;
      }
      case 11: {
        this.startTime = (Long) fieldValue;
        break;
      }
      case 12: {
        this.virtualRoomId = (String) fieldValue;
        break;
      }
      case 13: {
        this.allowChangeNick = (Boolean) fieldValue;
        break;
      }
      case 14: {
        this.lockNickAlertMessage = (String) fieldValue;
        break;
      }
      case 15: {
        this.virtualBackGroundSetting = (VirtualBackGroundSettingDTO) fieldValue;
        break;
      }
      case 16: {
        this.orgId = (Long) fieldValue;
        break;
      }
      case 17: {
        this.needPassword = (Integer) fieldValue;
        break;
      }
      default: {
        break;
      }
    }
  }
}
