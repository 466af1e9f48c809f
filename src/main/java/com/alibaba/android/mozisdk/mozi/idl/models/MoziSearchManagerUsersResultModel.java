/*
 * Result holder with a code, a cause and a MoziManagerUserModel list, filled through decode at
 * indexes 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziSearchManagerUsersResultModel implements IntPayloadDecoder {
  @FieldIndex(1)
  public Integer code;

  @FieldIndex(2)
  public String cause;

  @FieldIndex(3)
  public List<MoziManagerUserModel> userList;

  /**
   * The List cast does not check element types, so wrong elements fail only when read. Other
   * indexes are ignored.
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
        this.userList = (List<MoziManagerUserModel>) fieldValue;
        break;
      }
      default: {
        break;
      }
    }
  }
}
