/*
 * Keeps the Long from field 1 as sdkPtr. decode ignores any other field number, so a payload
 * without field 1 leaves sdkPtr null.
 */
package com.dingtalk.nestwrap.smart_album;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CreateImageClassificationSdkResult implements IntPayloadDecoder {
  @FieldIndex(1)
  public Long sdkPtr;

  @Override
  public void decode(int fieldIndex, Object value) {
    switch (fieldIndex) {
      default: return;
      case 1: sdkPtr = (Long) value; return;
    }
  }
}
