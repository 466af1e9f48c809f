/*
 * Holds a setting value and its alert message, set by decode at positions 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class LocalRecordSettingDTO implements IntPayloadDecoder {
  @FieldIndex(1)
  public String value;

  @FieldIndex(2)
  public String alertMessage;

  @Override
  public void decode(int position, Object value) {
    switch(position) {
      case 1:
        // this.value is needed because the parameter of the same name shadows the field.
        this.value = (String)value;
        break;
      case 2:
        this.alertMessage = (String)value;
        break;
    }
  }
}
