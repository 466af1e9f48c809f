/*
 * Carries no data, so decode accepts and discards every incoming field.
 */
package com.dingtalk.nestwrap.smart_album;

import unnamed.IntPayloadDecoder;

public final class DestroyImageClassificationSdkResult implements IntPayloadDecoder {
  @Override
  public void decode(int fieldIndex, Object value) {}
}
