/*
 * Holds one setting value string, set by decode at position 1. Every other position is ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class LockCameraSetting implements IntPayloadDecoder {
  @FieldIndex(1)
  public String value;

  @Override
  public void decode(int position, Object value) {
    switch(position) {
      case 1:
        // Without this, the shadowing parameter would be assigned to itself.
        this.value = (String)value;
        break;
    }
  }
}
