/*
 * Holds the room id and document URL returned on start. decode sets them at positions 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class LightningShareStartVO implements IntPayloadDecoder {
  @FieldIndex(1)
  public String roomId;

  @FieldIndex(2)
  public String docUrl;

  @Override
  public void decode(int position, Object value) {
    switch(position) {
      case 1:
        this.roomId = (String)value;
        break;
      case 2:
        this.docUrl = (String)value;
        break;
    }
  }
}
