/*
 * Holds the list of FaceBox entries from field 1. The list cast checks no elements, and any other
 * field number is ignored.
 */
package com.dingtalk.nestwrap.smart_album;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FaceDetectResult implements IntPayloadDecoder {
  @FieldIndex(1)
  public List<FaceBox> faceBoxes;

  @Override
  public void decode(int fieldIndex, Object value) {
    switch (fieldIndex) {
      default: return;
      case 1: faceBoxes = (List<FaceBox>) value; return;
    }
  }
}
