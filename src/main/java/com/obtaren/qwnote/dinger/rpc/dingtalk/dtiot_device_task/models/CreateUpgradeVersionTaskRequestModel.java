/*
 * Holds the request that creates a version upgrade task for a device, naming the target version
 * and whether to force it, plus the account, request id and string attributes. decode sets one
 * field per call, chosen by the order number that matches its FieldIndex, and ignores orders
 * outside 1 to 7.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models;

import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class CreateUpgradeVersionTaskRequestModel implements IntPayloadDecoder {
  @FieldIndex(
      7
  )
  @FieldTarget
  @Nullable
  public Map<String, String> attributes;

  /**
   * This is a boxed Boolean with three states: true, false, and null when order 5 never arrived or
   * carried null.
   */
  @FieldIndex(
      5
  )
  @FieldTarget
  @Nullable
  public Boolean forceUpgrade;

  @FieldIndex(
      6
  )
  @FieldTarget
  @Nullable
  public String upgradeVersion;

  @FieldIndex(
      3
  )
  @FieldTarget
  @Nullable
  public String requestId;

  @FieldIndex(
      4
  )
  @FieldTarget
  @Nullable
  public Long deviceId;

  @FieldIndex(
      1
  )
  @FieldTarget
  @Nullable
  public Integer accountType;

  @FieldIndex(
      2
  )
  @FieldTarget
  @Nullable
  public String accountId;

  public CreateUpgradeVersionTaskRequestModel() {
  }

  @Override
  public void decode(int order, @Nullable Object value) {
    switch (order) {
      case 1: this.accountType = (Integer) value; break;
      case 2: this.accountId = (String) value; break;
      case 3: this.requestId = (String) value; break;
      case 4: this.deviceId = (Long) value; break;
      case 5: this.forceUpgrade = (Boolean) value; break;
      case 6: this.upgradeVersion = (String) value; break;
      case 7: this.attributes = (Map<String, String>) value; break;
    }
  }
}
