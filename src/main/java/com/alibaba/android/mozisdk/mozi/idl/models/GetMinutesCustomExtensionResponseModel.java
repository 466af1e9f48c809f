/*
 * Wraps the query result. decode stores a MinutesCustomExtensionModel at position 1 and ignores
 * all other positions.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class GetMinutesCustomExtensionResponseModel implements IntPayloadDecoder {
  @FieldIndex(1)
  public MinutesCustomExtensionModel data;

  @Override
  public void decode(int position, Object value) {
    switch(position) {
      case 1:
        this.data = (MinutesCustomExtensionModel)value;
        break;
    }
  }
}
