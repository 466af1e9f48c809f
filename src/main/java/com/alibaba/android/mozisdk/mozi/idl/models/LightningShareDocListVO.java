/*
 * Holds the listed documents. decode stores the list at position 1 without checking its elements.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class LightningShareDocListVO implements IntPayloadDecoder {
  @FieldIndex(1)
  public List<LightningShareDoc> docList;

  @Override
  public void decode(int position, Object value) {
    switch(position) {
      case 1:
        // The unchecked cast passes any List. Elements fail only when read as LightningShareDoc.
        this.docList = (List<LightningShareDoc>)value;
        break;
    }
  }
}
