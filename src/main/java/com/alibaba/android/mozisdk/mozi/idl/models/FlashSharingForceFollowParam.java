/*
 * Holds the conference id, the flash-sharing id and the force-follow flag. decode assigns them in
 * position order 1 to 3.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FlashSharingForceFollowParam implements IntPayloadDecoder {
  @FieldIndex(1)
  public String conferenceId;

  @FieldIndex(2)
  public String flashSharingId;

  @FieldIndex(3)
  public Boolean forceFollow;

  @Override
  public void decode(int position, Object value) {
    switch(position) {
      case 1:
        this.conferenceId = (String)value;
        break;
      case 2:
        this.flashSharingId = (String)value;
        break;
      // forceFollow is a boxed Boolean, so a null value leaves it null rather than false. A String
      // at position 3 throws ClassCastException.
      case 3:
        this.forceFollow = (Boolean)value;
        break;
    }
  }
}
