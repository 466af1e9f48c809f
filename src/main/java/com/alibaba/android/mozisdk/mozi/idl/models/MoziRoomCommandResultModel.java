/*
 * Result holder with a numeric code and a text cause, filled by decode at indexes 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziRoomCommandResultModel implements IntPayloadDecoder {
  @FieldIndex(1)
  public Integer code;

  @FieldIndex(2)
  public String cause;

  /**
   * A value of the wrong type throws ClassCastException and leaves the field as it was.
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
      default: {
        break;
      }
    }
  }
}
