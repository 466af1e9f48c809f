/*
 * Holds the conference id and flash-sharing id for a finish request. decode fills them by
 * position: 1 sets conferenceId and 2 sets flashSharingId.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FlashSharingFinishParam implements IntPayloadDecoder {
  @FieldIndex(1)
  public String conferenceId;

  @FieldIndex(2)
  public String flashSharingId;

  @Override
  public void decode(int position, Object value) {
    // Unlisted positions are ignored, and a non-String value throws ClassCastException.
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
