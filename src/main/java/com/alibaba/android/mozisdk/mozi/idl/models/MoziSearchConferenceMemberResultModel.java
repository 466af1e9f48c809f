/*
 * Holds a code, a cause, a requestId and a MoziConfUserModel list, set by decode at indexes 1 to
 * 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziSearchConferenceMemberResultModel implements IntPayloadDecoder {
  @FieldIndex(1)
  public Integer code;

  @FieldIndex(2)
  public String cause;

  @FieldIndex(3)
  public String requestId;

  @FieldIndex(4)
  public List<MoziConfUserModel> searchConfUserList;

  /**
   * The list is stored by reference with an unchecked cast. A null value leaves searchConfUserList
   * null, so callers must not assume an empty list.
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
        this.requestId = (String) fieldValue;
        break;
      }
      case 4: {
        this.searchConfUserList = (List<MoziConfUserModel>) fieldValue;
        break;
      }
      default: {
        break;
      }
    }
  }
}
