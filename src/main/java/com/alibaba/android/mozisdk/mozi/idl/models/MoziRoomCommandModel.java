/*
 * Carries three values set by decode from index and value pairs, where each index matches the
 * field's @FieldIndex number.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziRoomCommandModel implements IntPayloadDecoder {
  @FieldIndex(1)
  public String conferenceId;

  @FieldIndex(2)
  public String uid;

  @FieldIndex(3)
  public Integer commandType;

  /**
   * For example, decode(3, Integer 5) sets commandType to 5, while decode(4, anything) falls to
   * default and changes nothing.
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
        this.commandType = (Integer) fieldValue;
        break;
      }
      default: {
        break;
      }
    }
  }
}
