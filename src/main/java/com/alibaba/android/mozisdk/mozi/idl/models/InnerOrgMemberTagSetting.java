/*
 * Holds a value string and a content string, set by decode at positions 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class InnerOrgMemberTagSetting implements IntPayloadDecoder {
  @FieldIndex(1)
  public String value;

  @FieldIndex(2)
  public String content;

  @Override
  public void decode(int position, Object value) {
    switch(position) {
      case 1:
        // The this qualifier is required because the parameter named value shadows the field.
        // Without it, the parameter would be assigned to itself.
        this.value = (String)value;
        break;
      case 2:
        this.content = (String)value;
        break;
    }
  }
}
