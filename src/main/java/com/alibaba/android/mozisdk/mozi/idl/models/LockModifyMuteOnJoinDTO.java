/*
 * Holds a single value string. decode assigns it at position 1 and ignores all others.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class LockModifyMuteOnJoinDTO implements IntPayloadDecoder {
  @FieldIndex(1)
  public String value;

  @Override
  public void decode(int position, Object value) {
    switch(position) {
      case 1:
        // The this qualifier resolves the clash with the parameter named value.
        this.value = (String)value;
        break;
    }
  }
}
