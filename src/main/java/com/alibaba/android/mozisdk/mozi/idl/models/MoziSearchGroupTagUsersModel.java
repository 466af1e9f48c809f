/*
 * Holds eight values set by decode. Indexes 1 to 6 and 8 take strings, and index 7 takes a
 * GroupTagQueryTypeEnum.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziSearchGroupTagUsersModel implements IntPayloadDecoder {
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

  @FieldIndex(7)
  public GroupTagQueryTypeEnum groupTagQueryType;

  /**
   * requestId sits at index 8, after the query type, unlike the member search request, which puts
   * it at index 1.
   */
  @FieldIndex(8)
  public String requestId;

  /**
   * decode(7, value) casts to GroupTagQueryTypeEnum, so a value of any other type throws
   * ClassCastException. Unknown indexes are ignored.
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
        this.groupTagQueryType = (GroupTagQueryTypeEnum) fieldValue;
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
