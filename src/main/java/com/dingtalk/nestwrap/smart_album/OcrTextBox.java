/*
 * Describes one text region. It holds its boxScore and points, angle data with its own angleTime,
 * angleIndex and angleScore, and the recTime. It also holds the recognized text, a textScores list
 * and the boxImage bytes.
 */
package com.dingtalk.nestwrap.smart_album;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class OcrTextBox implements IntPayloadDecoder {
  @FieldIndex(1)
  public Float boxScore;

  @FieldIndex(2)
  public List<OcrPoint> points;

  @FieldIndex(3)
  public Integer angle;

  @FieldIndex(4)
  public Long angleTime;

  @FieldIndex(5)
  public Integer angleIndex;

  @FieldIndex(6)
  public Float angleScore;

  @FieldIndex(7)
  public Long recTime;

  @FieldIndex(8)
  public String text;

  @FieldIndex(9)
  public List<Float> textScores;

  @FieldIndex(10)
  public byte[] boxImage;

  @Override
  public void decode(int fieldIndex, Object value) {
    // A wrong value type throws ClassCastException from the matching case. The list casts in cases
    // 2 and 9 check no elements, and a repeated index keeps the last value.
    switch (fieldIndex) {
      default: return;
      case 1: boxScore = (Float) value; return;
      case 2: points = (List<OcrPoint>) value; return;
      case 3: angle = (Integer) value; return;
      case 4: angleTime = (Long) value; return;
      case 5: angleIndex = (Integer) value; return;
      case 6: angleScore = (Float) value; return;
      case 7: recTime = (Long) value; return;
      case 8: text = (String) value; return;
      case 9: textScores = (List<Float>) value; return;
      case 10: boxImage = (byte[]) value; return;
    }
  }
}
