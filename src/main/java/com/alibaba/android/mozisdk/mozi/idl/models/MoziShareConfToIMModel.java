/*
 * Holds conferenceId and conversationId, set by decode at indexes 1 and 2. Other indexes are
 * ignored, and non-String values throw ClassCastException.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziShareConfToIMModel implements IntPayloadDecoder {
  @FieldIndex(1)
  public String conferenceId;

  @FieldIndex(2)
  public String conversationId;

  @Override
  public void decode(int index, Object fieldValue) {
    switch (index) {
      case 1: {
        this.conferenceId = (String) fieldValue;
        break;
      }
      case 2: {
        this.conversationId = (String) fieldValue;
        break;
      }
      default: {
        break;
      }
    }
  }
}
