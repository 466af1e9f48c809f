/*
 * A point with Integer x from field 1 and y from field 2. A coordinate whose field is never
 * decoded stays null.
 */
package com.dingtalk.nestwrap.smart_album;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FacePoint implements IntPayloadDecoder {
  @FieldIndex(1)
  public Integer x;

  @FieldIndex(2)
  public Integer y;

  @Override
  public void decode(int fieldIndex, Object value) {
    switch (fieldIndex) {
      default: return;
      case 1: x = (Integer) value; return;
      case 2: y = (Integer) value; return;
    }
  }
}
