/*
 * Receives the model path, the class indices path and the useGpu flag for image classification
 * setup, each assigned by its field number in decode. Unknown numbers are skipped.
 */
package com.dingtalk.nestwrap.smart_album;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CreateImageClassificationSdkParams implements IntPayloadDecoder {
  @FieldIndex(1)
  public String modelPath;

  @FieldIndex(2)
  public String classIndicesPath;

  @FieldIndex(3)
  public Boolean useGpu;

  @Override
  public void decode(int fieldIndex, Object value) {
    switch (fieldIndex) {
      default: return;
      case 1: modelPath = (String) value; return;
      case 2: classIndicesPath = (String) value; return;
      case 3: useGpu = (Boolean) value; return;
    }
  }
}
