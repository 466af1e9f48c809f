/*
 * Holds four values, three strings and a list of strings, filled by decode at indexes 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziShareGetShareInfoModel implements IntPayloadDecoder {
  /** <pre>
   *来源
   * </pre> */
  @FieldIndex(1)
  public String source;

  @FieldIndex(2)
  public String id;

  /**
   * The cast checks only for a List. A list with non-String elements is still stored, and it fails
   * only when an element is read as a String.
   */
  @FieldIndex(3)
  public List<String> shareTags;

  /**
   * shareSource at index 4 is a separate field from source at index 1, and decode sets the two
   * independently.
   */
  @FieldIndex(4)
  public String shareSource;

  @Override
  public void decode(int index, Object fieldValue) {
    switch (index) {
      case 1: {
        this.source = (String) fieldValue;
        break;
      }
      case 2: {
        this.id = (String) fieldValue;
        break;
      }
      case 3: {
        this.shareTags = (List<String>) fieldValue;
        break;
      }
      case 4: {
        this.shareSource = (String) fieldValue;
        break;
      }
      default: {
        break;
      }
    }
  }
}
