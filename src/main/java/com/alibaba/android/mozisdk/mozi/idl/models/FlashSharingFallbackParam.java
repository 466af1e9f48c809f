/*
 * Holds the conference id and flash-sharing id for a fallback request. decode fills them by
 * position: 1 sets conferenceId and 2 sets flashSharingId.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FlashSharingFallbackParam implements IntPayloadDecoder {
  @FieldIndex(1)
  public String conferenceId;

  @FieldIndex(2)
  public String flashSharingId;

  @Override
  public void decode(int position, Object value) {
    // Any other position is ignored, and a value that is not a String throws ClassCastException.
    switch(position) {
      case 1:
        this.conferenceId = (String)value;
        break;
      case 2:
        this.flashSharingId = (String)value;
        break;
    }
  }
}
