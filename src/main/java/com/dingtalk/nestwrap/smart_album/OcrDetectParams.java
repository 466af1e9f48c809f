/*
 * Input for one OCR detection call, with sdkPtr in field 1 and imageFd in field 2. Fields absent
 * from the payload stay null.
 */
package com.dingtalk.nestwrap.smart_album;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class OcrDetectParams implements IntPayloadDecoder {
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
