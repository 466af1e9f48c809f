/*
 * Wraps the created upgrade task. decode puts order 1 into upgradeVersionTask as an
 * UpgradeVersionTaskDTO and ignores other orders, so an absent value leaves the field null.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class CreateUpgradeVersionTaskResultModel implements IntPayloadDecoder {
  @FieldIndex(
      1
  )
  @FieldTarget
  @Nullable
  public UpgradeVersionTaskDTO upgradeVersionTask;

  public CreateUpgradeVersionTaskResultModel() {
  }

  @Override
  public void decode(int order, @Nullable Object value) {
    switch (order) {
      case 1: this.upgradeVersionTask = (UpgradeVersionTaskDTO) value; break;
    }
  }
}
