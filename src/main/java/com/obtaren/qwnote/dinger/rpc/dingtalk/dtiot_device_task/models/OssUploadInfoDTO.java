/*
 * Carries the credentials and storage destination for an upload, filled one field at a time
 * through decode. Each case number matches a field's FieldIndex value, and numbers with no case
 * are ignored.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class OssUploadInfoDTO implements IntPayloadDecoder {
  @FieldIndex(value = 1)
  @FieldTarget
  public @Nullable String accessKeyId;

  @FieldIndex(value = 2)
  @FieldTarget
  public @Nullable String accessKeySecret;

  @FieldIndex(value = 3)
  @FieldTarget
  public @Nullable String securityToken;

  @FieldIndex(value = 4)
  @FieldTarget
  public @Nullable String endpoint;

  @FieldIndex(value = 5)
  @FieldTarget
  public @Nullable String region;

  /**
   * This is the only field here that is not a String, so index 6 must carry a boxed Long; an
   * Integer at that index makes the cast in decode throw ClassCastException.
   */
  @FieldIndex(value = 6)
  @FieldTarget
  public @Nullable Long expiration;

  @FieldIndex(value = 7)
  @FieldTarget
  public @Nullable String bucket;

  @FieldIndex(value = 8)
  @FieldTarget
  public @Nullable String fileName;

  @Override
  public void decode(int index, @Nullable Object value) {
    // Each case casts the value to its field's type and stores it. A null value clears the field,
    // because casting null always succeeds.
    switch (index) {
      case 1: {
        accessKeyId = (String)value; return;
      }
      case 2: {
        accessKeySecret = (String)value; return;
      }
      case 3: {
        securityToken = (String)value; return;
      }
      case 4: {
        endpoint = (String)value; return;
      }
      case 5: {
        region = (String)value; return;
      }
      case 6: {
        expiration = (Long)value; return;
      }
      case 7: {
        bucket = (String)value; return;
      }
      case 8: {
        fileName = (String)value; return;
      }
      default: return;
    }
  }
}
