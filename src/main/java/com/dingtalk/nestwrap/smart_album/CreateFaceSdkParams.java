/*
 * Holds the settings decoded for creating the face SDK: six model file paths plus the useGpu and
 * debug flags. decode fills them one field at a time.
 */
package com.dingtalk.nestwrap.smart_album;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CreateFaceSdkParams implements IntPayloadDecoder {
  @FieldIndex(1)
  public String pNetModelPath;

  @FieldIndex(2)
  public String rNetModelPath;

  @FieldIndex(3)
  public String oNetModelPath;

  @FieldIndex(4)
  public String faceNetModelPath;

  @FieldIndex(5)
  public String ageNetModelPath;

  @FieldIndex(6)
  public String fasNetModelPath;

  @FieldIndex(7)
  public Boolean useGpu;

  @FieldIndex(8)
  public Boolean debug;

  @Override
  public void decode(int fieldIndex, Object value) {
    switch (fieldIndex) {
      default: return;
      case 1: pNetModelPath = (String) value; return;
      case 2: rNetModelPath = (String) value; return;
      case 3: oNetModelPath = (String) value; return;
      case 4: faceNetModelPath = (String) value; return;
      case 5: ageNetModelPath = (String) value; return;
      case 6: fasNetModelPath = (String) value; return;
      case 7: useGpu = (Boolean) value; return;
      case 8: debug = (Boolean) value; return;
    }
  }
}
