/*
 * Carries no fields. decode's empty switch leaves the object unchanged for any input.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.IntPayloadDecoder;

public final class FlashSharingFinishVO implements IntPayloadDecoder {

  public FlashSharingFinishVO() {
  }

  @Override
  public void decode(int position, Object value) {
    switch(position) {
    }
  }
}
