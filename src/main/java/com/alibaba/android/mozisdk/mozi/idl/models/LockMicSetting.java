/*
 * Holds one setting value string. decode sets it at position 1 and ignores other positions.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class LockMicSetting implements IntPayloadDecoder {
  @FieldIndex(1)
  public String value;

  @Override
  public void decode(int position, Object value) {
    switch(position) {
      case 1:
        this.value = (String)value;
        break;
    }
  }
}
