/*
 * Result of a record task update; decode accepts any index and value and stores nothing.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models;

import unnamed.IntPayloadDecoder;
import android.annotation.Nullable;

public final class UpdateRecordTaskResultModel implements IntPayloadDecoder {
  @Override
  public void decode(int index, @Nullable Object value) {
  }
}
