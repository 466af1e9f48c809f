/*
 * Holds a single boxed Boolean, set by decode at position 1. The field stays null if position 1
 * never arrives or carries null.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FlashSharingPreCheckVO implements IntPayloadDecoder {
  /**
   * 是否便捷权限
   */
  @FieldIndex(1)
  public Boolean enableTemporaryPermission;

  @Override
  public void decode(int position, Object value) {
    switch(position) {
      case 1:
        this.enableTemporaryPermission = (Boolean)value;
        break;
    }
  }
}
