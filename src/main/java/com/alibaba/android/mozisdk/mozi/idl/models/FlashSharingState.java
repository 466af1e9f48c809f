/*
 * Holds two boxed Boolean flags that the join result nests at its position 3. decode sets
 * canFallback at position 1 and forceFollow at position 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FlashSharingState implements IntPayloadDecoder {
  /**
   * 能否回退
   */
  @FieldIndex(1)
  public Boolean canFallback;

  /**
   * 是否强制跟随
   */
  @FieldIndex(2)
  public Boolean forceFollow;

  @Override
  public void decode(int position, Object value) {
    // A flag that never arrives stays null, which is distinct from false.
    switch(position) {
      case 1:
        this.canFallback = (Boolean)value;
        break;
      case 2:
        this.forceFollow = (Boolean)value;
        break;
    }
  }
}
