/*
 * Result holder with a code, a cause and a sequenceId, filled by decode at indexes 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziSecurityValidateResultModel implements IntPayloadDecoder {
  @FieldIndex(1)
  public Integer code;

  @FieldIndex(2)
  public String cause;

  @FieldIndex(3)
  public String sequenceId;

  /**
   * Fields that are never decoded stay null. code is a boxed Integer, so unboxing it before decode
   * has set it throws NullPointerException.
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
        this.sequenceId = (String) fieldValue;
        break;
      }
      default: {
        break;
      }
    }
  }
}
