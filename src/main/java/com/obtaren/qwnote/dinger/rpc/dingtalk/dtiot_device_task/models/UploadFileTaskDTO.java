/*
 * Describes a file upload task: a shared DeviceTaskDTO, a space id, the ids of the files to
 * upload, and an OssUploadInfoDTO that gives the credentials and destination. Each is set through
 * decode by FieldIndex number.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models;

import java.util.List;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class UploadFileTaskDTO implements IntPayloadDecoder {
  @FieldIndex(value = 1)
  @FieldTarget
  public @Nullable DeviceTaskDTO deviceTask;

  @FieldIndex(value = 2)
  @FieldTarget
  public @Nullable String spaceId;

  @FieldIndex(value = 3)
  @FieldTarget
  public @Nullable List<String> fileIds;

  @FieldIndex(value = 4)
  @FieldTarget
  public @Nullable OssUploadInfoDTO exclusiveOssUploadInfo;

  @Override
  public void decode(int index, @Nullable Object value) {
    switch (index) {
      case 1: {
        deviceTask = (DeviceTaskDTO)value; return;
      }
      case 2: {
        spaceId = (String)value; return;
      }
      case 3: {
        // The list cast is unchecked and verifies only the List type, and a null value leaves
        // fileIds null rather than empty.
        fileIds = (List<String>)value; return;
      }
      case 4: {
        exclusiveOssUploadInfo = (OssUploadInfoDTO)value; return;
      }
      default: return;
    }
  }
}
