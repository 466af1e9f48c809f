/*
 * Holds the request that creates a file sync task: account, device, request id, the file names to
 * sync, a duration map keyed by file, a timestamp and string attributes. decode routes each
 * incoming value by its order number to the field with the same FieldIndex and ignores orders it
 * does not know.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models;

import java.util.List;
import java.util.Map;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class CreateSyncFileTaskRequestModel implements IntPayloadDecoder {
  @FieldIndex(
      6
  )
  @FieldTarget
  @Nullable
  public Map<String, String> attributes;

  @FieldIndex(
      7
  )
  @FieldTarget
  @Nullable
  public Long timestamp;

  /**
   * This maps string keys to Long durations. The cast in decode is unchecked, so entries of
   * another type only fail when they are read.
   */
  @FieldIndex(
      8
  )
  @FieldTarget
  @Nullable
  public Map<String, Long> fileDurations;

  @FieldIndex(
      3
  )
  @FieldTarget
  @Nullable
  public String requestId;

  @FieldIndex(
      5
  )
  @FieldTarget
  @Nullable
  public List<String> fileNames;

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
      4
  )
  @FieldTarget
  @Nullable
  public Long deviceId;

  public CreateSyncFileTaskRequestModel() {
  }

  @Override
  public void decode(int order, @Nullable Object value) {
    switch (order) {
      case 1: this.accountType = (Integer) value; break;
      case 2: this.accountId = (String) value; break;
      case 3: this.requestId = (String) value; break;
      case 4: this.deviceId = (Long) value; break;
      case 5: this.fileNames = (List<String>) value; break;
      case 6: this.attributes = (Map<String, String>) value; break;
      case 7: this.timestamp = (Long) value; break;
      case 8: this.fileDurations = (Map<String, Long>) value; break;
    }
  }
}
