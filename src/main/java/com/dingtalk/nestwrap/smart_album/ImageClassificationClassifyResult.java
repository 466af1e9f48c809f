/*
 * Holds the classification entries from field 1 as a list of
 * ImageClassificationClassifyResultItem. The element type is not checked when the list is
 * assigned.
 */
package com.dingtalk.nestwrap.smart_album;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class ImageClassificationClassifyResult implements IntPayloadDecoder {
  @FieldIndex(1)
  public List<ImageClassificationClassifyResultItem> items;

  @Override
  public void decode(int fieldIndex, Object value) {
    switch (fieldIndex) {
      default: return;
      case 1: items = (List<ImageClassificationClassifyResultItem>) value; return;
    }
  }
}
