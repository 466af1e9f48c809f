/*
 * Holds the conference id whose shared documents are listed. decode sets it at position 1.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class LightningShareDocListParam implements IntPayloadDecoder {
  @FieldIndex(1)
  public String conferenceId;

  @Override
  public void decode(int position, Object value) {
    switch(position) {
      case 1:
        this.conferenceId = (String)value;
        break;
    }
  }
}
