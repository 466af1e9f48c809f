/*
 * Carries no fields. decode's switch is empty and ignores any input.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.IntPayloadDecoder;

public final class FlashSharingRestartVO implements IntPayloadDecoder {

  public FlashSharingRestartVO() {
  }

  @Override
  public void decode(int position, Object value) {
    switch(position) {
    }
  }
}
