/*
 * Holds the inputs for starting a share: conference, file and space ids, room attributes, the
 * document extension and a force-new-room flag, at positions 1 to 6.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class LightningShareStartParam implements IntPayloadDecoder {
  @FieldIndex(1)
  public String conferenceId;

  @FieldIndex(2)
  public String fileId;

  @FieldIndex(3)
  public String spaceId;

  @FieldIndex(4)
  public String roomAttr;

  @FieldIndex(5)
  public String docExt;

  @FieldIndex(6)
  public Boolean isForceCreateNewRoom;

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
        this.roomAttr = (String)value;
        break;
      case 5:
        this.docExt = (String)value;
        break;
      case 6:
        // The flag is boxed, so null stays distinct from false. A non-Boolean value throws
        // ClassCastException.
        this.isForceCreateNewRoom = (Boolean)value;
        break;
    }
  }
}
