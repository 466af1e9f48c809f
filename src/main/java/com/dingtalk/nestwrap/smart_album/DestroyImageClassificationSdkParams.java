/*
 * Carries only the Long sdkPtr from field 1 for the image classification teardown. Other field
 * numbers are ignored by decode.
 */
package com.dingtalk.nestwrap.smart_album;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class DestroyImageClassificationSdkParams implements IntPayloadDecoder {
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
