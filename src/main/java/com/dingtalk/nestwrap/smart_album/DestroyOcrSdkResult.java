/*
 * Has no fields, so decode discards every field it is given.
 */
package com.dingtalk.nestwrap.smart_album;

import unnamed.IntPayloadDecoder;

public final class DestroyOcrSdkResult implements IntPayloadDecoder {
  @Override
  public void decode(int fieldIndex, Object value) {}
}
