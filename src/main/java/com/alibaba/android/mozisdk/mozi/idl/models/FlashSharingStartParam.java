/*
 * Holds the inputs for starting a share: conference id, file id, space id and document extension,
 * at positions 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class FlashSharingStartParam implements IntPayloadDecoder {
  /**
   * 会议id
   */
  @FieldIndex(1)
  public String conferenceId;

  @FieldIndex(2)
  public String fileId;

  @FieldIndex(3)
  public String spaceId;

  @FieldIndex(4)
  public String docExt;

  @Override
  public void decode(int position, Object value) {
    // This class has no share id. Unlike in the open and restart params, position 2 here is
    // fileId, and position 5 or above is ignored.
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
    }
  }
}
