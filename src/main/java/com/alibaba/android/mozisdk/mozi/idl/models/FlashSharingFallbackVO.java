/*
 * Carries no fields. decode has no cases, so it ignores every position and value it receives.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.IntPayloadDecoder;

public final class FlashSharingFallbackVO implements IntPayloadDecoder {

  public FlashSharingFallbackVO() {
  }

  @Override
  public void decode(int position, Object value) {
    switch(position) {
    }
  }
}
