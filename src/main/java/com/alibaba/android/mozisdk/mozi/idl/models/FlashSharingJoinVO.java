/*
 * Holds the join result: the share id, the sharer uid, a nested FlashSharingState and the current
 * FlashSharingContent, set at positions 1 to 4. decode only casts, so nested values must arrive as
 * already-built objects.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FlashSharingJoinVO implements IntPayloadDecoder {
  /**
   * 闪演id
   */
  @FieldIndex(1)
  public String flashSharingId;

  /**
   * 当前共享人uid
   */
  @FieldIndex(2)
  public String sharerUid;

  @FieldIndex(3)
  public FlashSharingState state;

  /**
   * 当前的闪演内容
   */
  @FieldIndex(4)
  public FlashSharingContent currentContent;

  @Override
  public void decode(int position, Object value) {
    switch(position) {
      case 1:
        this.flashSharingId = (String)value;
        break;
      case 2:
        this.sharerUid = (String)value;
        break;
      case 3:
        // For example, a FlashSharingState whose canFallback is true, passed at position 3, is
        // stored as is. A Map or other raw structure at this position throws ClassCastException.
        this.state = (FlashSharingState)value;
        break;
      case 4:
        this.currentContent = (FlashSharingContent)value;
        break;
    }
  }
}
