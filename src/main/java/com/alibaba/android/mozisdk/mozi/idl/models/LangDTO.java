/*
 * Describes one language entry: its code, display name, commerce status, selection flag and local
 * display name, at positions 1 to 5.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class LangDTO implements IntPayloadDecoder {
  @FieldIndex(1)
  public String lang;

  @FieldIndex(2)
  public String displayName;

  @FieldIndex(3)
  public Integer commerceStatus;

  /**
   * 选中状态
   */
  @FieldIndex(4)
  public Boolean selected;

  @FieldIndex(5)
  public String localDisplayName;

  @Override
  public void decode(int position, Object value) {
    switch(position) {
      case 1:
        this.lang = (String)value;
        break;
      case 2:
        this.displayName = (String)value;
        break;
      case 3:
        // commerceStatus must be an Integer. A Long would throw ClassCastException, and a null
        // value leaves it null.
        this.commerceStatus = (Integer)value;
        break;
      case 4:
        // selected is a boxed Boolean, so null means the flag was not provided.
        this.selected = (Boolean)value;
        break;
      case 5:
        this.localDisplayName = (String)value;
        break;
    }
  }
}
