/*
 * Input for one classification call, with sdkPtr from field 1 and imageFd from field 2. decode
 * ignores other indices and throws ClassCastException on a mismatched type.
 */
package com.dingtalk.nestwrap.smart_album;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ImageClassificationClassifyParams implements IntPayloadDecoder {
  @FieldIndex(1)
  public Long sdkPtr;

  @FieldIndex(2)
  public Integer imageFd;

  @Override
  public void decode(int fieldIndex, Object value) {
    switch (fieldIndex) {
      default: return;
      case 1: sdkPtr = (Long) value; return;
      case 2: imageFd = (Integer) value; return;
    }
  }
}
