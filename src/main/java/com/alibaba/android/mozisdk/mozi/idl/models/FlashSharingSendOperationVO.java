/*
 * Carries no fields. decode ignores every position.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.IntPayloadDecoder;

public final class FlashSharingSendOperationVO implements IntPayloadDecoder {

  public FlashSharingSendOperationVO() {
  }

  @Override
  public void decode(int position, Object value) {
    switch(position) {
    }
  }
}
