/*
 * Holds the task uuid for a minutes custom-extension query. decode sets it only at position 1.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GetMinutesCustomExtensionRequestModel implements IntPayloadDecoder {
  @FieldIndex(1)
  public String taskUuid;

  @Override
  public void decode(int position, Object value) {
    switch(position) {
      case 1:
        this.taskUuid = (String)value;
        break;
    }
  }
}
