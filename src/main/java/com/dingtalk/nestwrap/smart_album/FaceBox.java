/*
 * Describes one detected face: its box, score, bbr values, a deleted flag and landmark points. It
 * also holds definition, cosTheta, maxAge, the fas label and score, embeddings and the aligned
 * face bytes, all filled through decode.
 */
package com.dingtalk.nestwrap.smart_album;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FaceBox implements IntPayloadDecoder {
  @FieldIndex(1)
  public List<Integer> box;

  @FieldIndex(2)
  public Float score;

  @FieldIndex(3)
  public List<Float> bbr;

  @FieldIndex(4)
  public Boolean deleted;

  @FieldIndex(5)
  public List<FacePoint> landmark;

  @FieldIndex(6)
  public Float definition;

  @FieldIndex(7)
  public Float cosTheta;

  @FieldIndex(8)
  public Integer maxAge;

  @FieldIndex(9)
  public Integer fasLabel;

  @FieldIndex(10)
  public Float fasScore;

  @FieldIndex(11)
  public List<Float> embeddings;

  @FieldIndex(12)
  public byte[] alignedFace;

  @Override
  public void decode(int fieldIndex, Object value) {
    switch (fieldIndex) {
      default: return;
      case 1: box = (List<Integer>) value; return;
      case 2: score = (Float) value; return;
      case 3: bbr = (List<Float>) value; return;
      case 4: deleted = (Boolean) value; return;
      // The cast does not check elements. A list holding anything other than FacePoint fails only
      // when an entry is used as one.
      case 5: landmark = (List<FacePoint>) value; return;
      case 6: definition = (Float) value; return;
      case 7: cosTheta = (Float) value; return;
      case 8: maxAge = (Integer) value; return;
      case 9: fasLabel = (Integer) value; return;
      case 10: fasScore = (Float) value; return;
      case 11: embeddings = (List<Float>) value; return;
      // The array is stored by reference, not copied, so later writes to the source array show
      // through alignedFace.
      case 12: alignedFace = (byte[]) value; return;
    }
  }
}
