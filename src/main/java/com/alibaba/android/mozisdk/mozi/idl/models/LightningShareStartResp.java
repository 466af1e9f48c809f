/*
 * Wraps the start result as a success flag, an error code, an error message and a nested
 * LightningShareStartVO, at positions 1 to 4.
 */
package com.alibaba.android.mozisdk.mozi.idl.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;

public final class LightningShareStartResp implements IntPayloadDecoder {
  @FieldIndex(1)
  public Boolean success;

  @FieldIndex(2)
  public String errorCode;

  @FieldIndex(3)
  public String errMsg;

  @FieldIndex(4)
  public LightningShareStartVO result;

  @Override
  public void decode(int position, Object value) {
    switch(position) {
      case 1:
        this.success = (Boolean)value;
        break;
      case 2:
        this.errorCode = (String)value;
        break;
      case 3:
        this.errMsg = (String)value;
        break;
      case 4:
        // result must arrive as a LightningShareStartVO instance. decode does not check the result
        // against success.
        this.result = (LightningShareStartVO)value;
        break;
    }
  }
}
