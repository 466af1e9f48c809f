/*
 * Same shape as the group-tag search: eight values set by decode, with strings at indexes 1 to 6
 * and 8 and a ManagerTagQueryTypeEnum at index 7.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziSearchManagerUsersModel implements IntPayloadDecoder {
  @FieldIndex(1)
  public String conferenceId;

  @FieldIndex(2)
  public String uid;

  @FieldIndex(3)
  public String deviceId;

  @FieldIndex(4)
  public String participantId;

  @FieldIndex(5)
  public String protocol;

  @FieldIndex(6)
  public String searchContent;

  /**
   * Index 7 is the only field that is not a string, so a string passed there throws
   * ClassCastException.
   */
  @FieldIndex(7)
  public ManagerTagQueryTypeEnum managerTagQueryType;

  @FieldIndex(8)
  public String requestId;

  /**
   * For example, decode(6, "abc") sets searchContent to "abc", and decode(9, "x") changes nothing.
   */
  @Override
  public void decode(int index, Object fieldValue) {
    switch (index) {
      case 1: {
        this.conferenceId = (String) fieldValue;
        break;
      }
      case 2: {
        this.uid = (String) fieldValue;
        break;
      }
      case 3: {
        this.deviceId = (String) fieldValue;
        break;
      }
      case 4: {
        this.participantId = (String) fieldValue;
        break;
      }
      case 5: {
        this.protocol = (String) fieldValue;
        break;
      }
      case 6: {
        this.searchContent = (String) fieldValue;
        break;
      }
      case 7: {
        this.managerTagQueryType = (ManagerTagQueryTypeEnum) fieldValue;
        break;
      }
      case 8: {
        this.requestId = (String) fieldValue;
        break;
      }
      default: {
        break;
      }
    }
  }
}
