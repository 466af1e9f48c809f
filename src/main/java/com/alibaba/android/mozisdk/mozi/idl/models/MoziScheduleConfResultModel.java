/*
 * Result holder with six fields set by decode at indexes 1 to 6: code, cause, a MoziConfUserModel
 * list, a MoziConfInfoModel, a Long statusSeqNum and an Integer needPassword.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziScheduleConfResultModel implements IntPayloadDecoder {
  @FieldIndex(1)
  public Integer code;

  @FieldIndex(2)
  public String cause;

  @FieldIndex(3)
  public List<MoziConfUserModel> joinList;

  @FieldIndex(4)
  public MoziConfInfoModel confInfo;

  @FieldIndex(5)
  public Long statusSeqNum;

  @FieldIndex(6)
  public Integer needPassword;

  /**
   * For example, decode(5, 42L) sets statusSeqNum, but decode(5, 42) passes an Integer and throws
   * ClassCastException because the field is Long.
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
        this.joinList = (List<MoziConfUserModel>) fieldValue;
        break;
      }
      case 4: {
        this.confInfo = (MoziConfInfoModel) fieldValue;
        break;
      }
      case 5: {
        this.statusSeqNum = (Long) fieldValue;
        break;
      }
      case 6: {
        this.needPassword = (Integer) fieldValue;
        break;
      }
      default: {
        break;
      }
    }
  }
}
