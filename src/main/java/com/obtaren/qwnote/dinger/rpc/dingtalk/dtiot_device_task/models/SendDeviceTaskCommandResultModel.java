/*
 * Result of sending a device task command; decode ignores every index and value, so nothing is
 * stored.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models;

import unnamed.IntPayloadDecoder;

public final class SendDeviceTaskCommandResultModel implements IntPayloadDecoder {
  @Override
  public void decode(final int index, final Object value) {
  }
}
