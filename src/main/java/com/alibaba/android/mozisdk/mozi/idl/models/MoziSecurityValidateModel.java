/*
 * Holds five strings set by decode at indexes 1 to 5. contentMd5 is stored as the string it
 * arrives as and is not computed here.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziSecurityValidateModel implements IntPayloadDecoder {
  @FieldIndex(1)
  public String mediaId;

  @FieldIndex(2)
  public String contentType;

  @FieldIndex(3)
  public String contentMd5;

  /**
   * MoziSecurityValidateResultModel also has a sequenceId string, at index 3 rather than 4.
   */
  @FieldIndex(4)
  public String sequenceId;

  @FieldIndex(5)
  public String conferenceId;

  /**
   * Any index outside 1 to 5 is ignored, and a non-String value throws ClassCastException.
   */
  @Override
  public void decode(int index, Object fieldValue) {
    switch (index) {
      case 1: {
        this.mediaId = (String) fieldValue;
        break;
      }
      case 2: {
        this.contentType = (String) fieldValue;
        break;
      }
      case 3: {
        this.contentMd5 = (String) fieldValue;
        break;
      }
      case 4: {
        this.sequenceId = (String) fieldValue;
        break;
      }
      case 5: {
        this.conferenceId = (String) fieldValue;
        break;
      }
      default: {
        break;
      }
    }
  }
}
