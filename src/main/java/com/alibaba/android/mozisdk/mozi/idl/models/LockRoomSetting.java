/*
 * Holds one setting value string. decode sets it at position 1 only.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class LockRoomSetting implements IntPayloadDecoder {
  @FieldIndex(1)
  public String value;

  @Override
  public void decode(int position, Object value) {
    switch(position) {
      case 1:
        // The field is qualified with this because the parameter named value hides it.
        this.value = (String)value;
        break;
    }
  }
}
