/*
 * Carries three strings, requestId, conferenceId and searchText, set by decode at indexes 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziSearchConferenceMemberRequestModel implements IntPayloadDecoder {
  @FieldIndex(1)
  public String requestId;

  @FieldIndex(2)
  public String conferenceId;

  @FieldIndex(3)
  public String searchText;

  /**
   * decode does no validation: a null is stored as null, and an empty searchText is stored
   * unchanged.
   */
  @Override
  public void decode(int index, Object fieldValue) {
    switch (index) {
      case 1: {
        this.requestId = (String) fieldValue;
        break;
      }
      case 2: {
        this.conferenceId = (String) fieldValue;
        break;
      }
      case 3: {
        this.searchText = (String) fieldValue;
        break;
      }
      default: {
        break;
      }
    }
  }
}
