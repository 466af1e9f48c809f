/*
 * Holds the conference id and flash-sharing id used to join. decode fills them by position: 1 sets
 * conferenceId and 2 sets flashSharingId.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FlashSharingJoinParam implements IntPayloadDecoder {
  @FieldIndex(1)
  public String conferenceId;

  @FieldIndex(2)
  public String flashSharingId;

  @Override
  public void decode(int position, Object value) {
    // Positions outside 1 and 2 are ignored, and a non-String value throws ClassCastException.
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
