/*
 * Holds one OCR detection outcome. It carries the width and height, plus five Long timings for the
 * det, crop, angle, rotate and rec stages. It also carries the OcrTextBox list and two byte
 * arrays, contourImage and detImage.
 */
package com.dingtalk.nestwrap.smart_album;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class OcrDetectResult implements IntPayloadDecoder {
  @FieldIndex(1)
  public Integer width;

  @FieldIndex(2)
  public Integer height;

  @FieldIndex(3)
  public Long detTime;

  @FieldIndex(4)
  public Long cropTime;

  @FieldIndex(5)
  public Long angleTime;

  @FieldIndex(6)
  public Long rotateTime;

  @FieldIndex(7)
  public Long recTime;

  @FieldIndex(8)
  public List<OcrTextBox> ocrTextBoxes;

  @FieldIndex(9)
  public byte[] contourImage;

  @FieldIndex(10)
  public byte[] detImage;

  @Override
  public void decode(int fieldIndex, Object value) {
    // Each case number matches the FieldIndex on its member. Indices below 1 or above 10 reach
    // default and are dropped. The byte arrays and list are stored by reference without copying.
    switch (fieldIndex) {
      default: return;
      case 1: width = (Integer) value; return;
      case 2: height = (Integer) value; return;
      case 3: detTime = (Long) value; return;
      case 4: cropTime = (Long) value; return;
      case 5: angleTime = (Long) value; return;
      case 6: rotateTime = (Long) value; return;
      case 7: recTime = (Long) value; return;
      case 8: ocrTextBoxes = (List<OcrTextBox>) value; return;
      case 9: contourImage = (byte[]) value; return;
      case 10: detImage = (byte[]) value; return;
    }
  }
}
