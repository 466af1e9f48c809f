/*
 * Wraps a single link string. decode sets it only for position 1 and ignores every other position.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FlashSharingLinkContent implements IntPayloadDecoder {
  /**
   * 链接地址
   */
  @FieldIndex(1)
  public String link;

  @Override
  public void decode(int position, Object value) {
    switch(position) {
      case 1:
        this.link = (String)value;
        break;
    }
  }
}
