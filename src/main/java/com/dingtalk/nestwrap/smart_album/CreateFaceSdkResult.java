/*
 * Decodes the single Long from field 1 into sdkPtr and ignores every other field number, so sdkPtr
 * stays null until field 1 arrives.
 */
package com.dingtalk.nestwrap.smart_album;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CreateFaceSdkResult implements IntPayloadDecoder {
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
