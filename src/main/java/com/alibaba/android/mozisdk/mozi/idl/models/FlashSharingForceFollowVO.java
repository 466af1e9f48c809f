/*
 * Carries no fields. Because decode's switch is empty, every position is ignored.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.IntPayloadDecoder;

public final class FlashSharingForceFollowVO implements IntPayloadDecoder {

  public FlashSharingForceFollowVO() {
  }

  @Override
  public void decode(int position, Object value) {
    switch(position) {
    }
  }
}
