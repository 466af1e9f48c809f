/*
 * Holds a setting value and its lock alert message, set by decode at positions 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class LockNickSetting implements IntPayloadDecoder {
  @FieldIndex(1)
  public String value;

  /**
   * 锁定提示
   */
  @FieldIndex(2)
  public String alertMessage;

  @Override
  public void decode(int position, Object value) {
    switch(position) {
      case 1:
        // The field must be qualified with this, since the parameter value hides it.
        this.value = (String)value;
        break;
      case 2:
        this.alertMessage = (String)value;
        break;
    }
  }
}
