/*
 * One classification entry with an Integer index, a String label and a Float score, set from
 * fields 1 to 3. decode skips any other index.
 */
package com.dingtalk.nestwrap.smart_album;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ImageClassificationClassifyResultItem implements IntPayloadDecoder {
  @FieldIndex(1)
  public Integer index;

  @FieldIndex(2)
  public String label;

  @FieldIndex(3)
  public Float score;

  @Override
  public void decode(int fieldIndex, Object value) {
    switch (fieldIndex) {
      default: return;
      case 1: index = (Integer) value; return;
      case 2: label = (String) value; return;
      case 3: score = (Float) value; return;
    }
  }
}
