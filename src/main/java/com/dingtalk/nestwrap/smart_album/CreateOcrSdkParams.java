/*
 * Collects OCR setup input. This covers the det, rec and angle model paths and a label path. It
 * also covers mean and std lists for the det and rec stages, the recOutputShape list, a
 * labelOffset and a debug flag.
 */
package com.dingtalk.nestwrap.smart_album;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class CreateOcrSdkParams implements IntPayloadDecoder {
  @FieldIndex(1)
  public String detModelPath;

  @FieldIndex(2)
  public String recModelPath;

  @FieldIndex(3)
  public String angleModelPath;

  @FieldIndex(4)
  public String labelPath;

  @FieldIndex(5)
  public List<Float> detMeans;

  @FieldIndex(6)
  public List<Float> detStds;

  @FieldIndex(7)
  public List<Float> recMeans;

  @FieldIndex(8)
  public List<Float> recStds;

  @FieldIndex(9)
  public List<Integer> recOutputShape;

  @FieldIndex(10)
  public Integer labelOffset;

  @FieldIndex(11)
  public Boolean debug;

  @Override
  public void decode(int fieldIndex, Object value) {
    // Indices outside 1 to 11 reach default and are dropped. A repeated index keeps only the last
    // value assigned.
    switch (fieldIndex) {
      default: return;
      case 1: detModelPath = (String) value; return;
      case 2: recModelPath = (String) value; return;
      case 3: angleModelPath = (String) value; return;
      case 4: labelPath = (String) value; return;
      // The List casts check only the outer type. A list whose elements are not Float or Integer
      // is stored without error and fails only when an element is read as that type.
      case 5: detMeans = (List<Float>) value; return;
      case 6: detStds = (List<Float>) value; return;
      case 7: recMeans = (List<Float>) value; return;
      case 8: recStds = (List<Float>) value; return;
      case 9: recOutputShape = (List<Integer>) value; return;
      case 10: labelOffset = (Integer) value; return;
      case 11: debug = (Boolean) value; return;
    }
  }
}
