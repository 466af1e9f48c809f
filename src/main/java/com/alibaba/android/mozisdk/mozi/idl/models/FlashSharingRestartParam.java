/*
 * Holds the inputs for restarting a share: conference, file and space ids, the document extension
 * and the share id, at positions 1 to 5.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FlashSharingRestartParam implements IntPayloadDecoder {
  @FieldIndex(1)
  public String conferenceId;

  @FieldIndex(2)
  public String fileId;

  @FieldIndex(3)
  public String spaceId;

  @FieldIndex(4)
  public String docExt;

  @FieldIndex(5)
  public String flashSharingId;

  @Override
  public void decode(int position, Object value) {
    switch(position) {
      case 1:
        this.conferenceId = (String)value;
        break;
      case 2:
        this.fileId = (String)value;
        break;
      case 3:
        this.spaceId = (String)value;
        break;
      case 4:
        this.docExt = (String)value;
        break;
      // Here flashSharingId is position 5. In the open, join, finish and fallback params it is
      // position 2, so positions cannot be reused between these classes.
      case 5:
        this.flashSharingId = (String)value;
        break;
    }
  }
}
