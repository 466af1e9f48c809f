/*
 * Wraps a single shareMsg string, set by decode at index 1. Any other index is ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class MoziShareInfoModel implements IntPayloadDecoder {
  @FieldIndex(1)
  public String shareMsg;

  @Override
  public void decode(int index, Object fieldValue) {
    switch (index) {
      case 1: {
        this.shareMsg = (String) fieldValue;
        break;
      }
      default: {
        break;
      }
    }
  }
}
