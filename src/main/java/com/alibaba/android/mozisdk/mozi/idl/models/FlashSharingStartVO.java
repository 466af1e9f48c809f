/*
 * Carries no fields. decode's switch has no cases.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.IntPayloadDecoder;

public final class FlashSharingStartVO implements IntPayloadDecoder {

  public FlashSharingStartVO() {
  }

  @Override
  public void decode(int position, Object value) {
    switch(position) {
    }
  }
}
