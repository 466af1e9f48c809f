/*
 * Gathers the input for one face detection call: the Long sdkPtr, an Integer imageFd and an
 * Integer minFaceSize. Each stays null if its field never arrives.
 */
package com.dingtalk.nestwrap.smart_album;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FaceDetectParams implements IntPayloadDecoder {
  @FieldIndex(1)
  public Long sdkPtr;

  @FieldIndex(2)
  public Integer imageFd;

  @FieldIndex(3)
  public Integer minFaceSize;

  @Override
  public void decode(int fieldIndex, Object value) {
    switch (fieldIndex) {
      default: return;
      case 1: sdkPtr = (Long) value; return;
      case 2: imageFd = (Integer) value; return;
      case 3: minFaceSize = (Integer) value; return;
    }
  }
}
