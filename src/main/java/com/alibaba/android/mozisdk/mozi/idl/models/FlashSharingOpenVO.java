/*
 * Carries no fields. decode ignores every position because its switch has no cases.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.IntPayloadDecoder;

public final class FlashSharingOpenVO implements IntPayloadDecoder {

  public FlashSharingOpenVO() {
  }

  @Override
  public void decode(int position, Object value) {
    switch(position) {
    }
  }
}
