/*
 * Result holder with a code, a cause and a MoziGroupTagUserModel list, filled through decode at
 * indexes 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziSearchGroupTagUsersResultModel implements IntPayloadDecoder {
  @FieldIndex(1)
  public Integer code;

  @FieldIndex(2)
  public String cause;

  @FieldIndex(3)
  public List<MoziGroupTagUserModel> userList;

  /**
   * Only the outer List type is checked by the cast, so element types are not verified until read.
   * Other indexes are ignored.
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
        this.userList = (List<MoziGroupTagUserModel>) fieldValue;
        break;
      }
      default: {
        break;
      }
    }
  }
}
