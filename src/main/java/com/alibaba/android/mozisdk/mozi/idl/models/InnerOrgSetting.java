/*
 * Holds a value string and a boxed organisation id, set by decode at positions 1 and 2.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class InnerOrgSetting implements IntPayloadDecoder {
  @FieldIndex(1)
  public String value;

  /**
   * 组织id
   */
  @FieldIndex(2)
  public Long orgId;

  @Override
  public void decode(int position, Object value) {
    switch(position) {
      case 1:
        this.value = (String)value;
        break;
      case 2:
        // The cast needs a Long. An Integer such as 42 throws ClassCastException, because boxed
        // types are not widened.
        this.orgId = (Long)value;
        break;
    }
  }
}
