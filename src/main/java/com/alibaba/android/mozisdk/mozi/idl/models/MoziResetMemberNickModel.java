/*
 * Holds three values and fills them one at a time through decode, which sends each incoming index
 * to the field whose @FieldIndex number matches it.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziResetMemberNickModel implements IntPayloadDecoder {
  @FieldIndex(1)
  public String requestId;

  @FieldIndex(2)
  public String conferenceId;

  @FieldIndex(3)
  public List<MoziUserKeyInfo> userKeyInfos;

  /**
   * Unknown indexes are ignored. The List cast checks only the outer type, so MoziUserKeyInfo
   * elements of the wrong type fail later, when they are read.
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
        this.userKeyInfos = (List<MoziUserKeyInfo>) fieldValue;
        break;
      }
      default: {
        break;
      }
    }
  }
}
