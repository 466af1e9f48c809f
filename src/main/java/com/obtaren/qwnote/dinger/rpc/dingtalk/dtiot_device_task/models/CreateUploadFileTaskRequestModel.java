/*
 * Holds the request that creates an upload task for a list of file ids on a device, with the
 * account, request id and string attributes. decode maps each order number to the field whose
 * FieldIndex matches. Here deviceId is order 3 and requestId is order 4, the reverse of the sync
 * file and upgrade requests, so index numbers cannot be copied from one model to another.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class CreateUploadFileTaskRequestModel implements IntPayloadDecoder {
  @FieldIndex(
      6
  )
  @FieldTarget
  @Nullable
  public Map<String, String> attributes;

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

  @FieldIndex(
      3
  )
  @FieldTarget
  @Nullable
  public Long deviceId;

  @FieldIndex(
      4
  )
  @FieldTarget
  @Nullable
  public String requestId;

  @FieldIndex(
      5
  )
  @FieldTarget
  @Nullable
  public List<String> fileIds;

  public CreateUploadFileTaskRequestModel() {
  }

  @Override
  public void decode(int order, @Nullable Object value) {
    switch (order) {
      case 1: this.accountType = (Integer) value; break;
      case 2: this.accountId = (String) value; break;
      case 3: this.deviceId = (Long) value; break;
      case 4: this.requestId = (String) value; break;
      case 5: this.fileIds = (List<String>) value; break;
      case 6: this.attributes = (Map<String, String>) value; break;
    }
  }
}
