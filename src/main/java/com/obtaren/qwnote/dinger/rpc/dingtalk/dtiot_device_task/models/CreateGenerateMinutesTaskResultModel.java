/*
 * Wraps the reply to a minutes-generation request. decode stores order 1 as the
 * GenerateMinutesTaskDTO and ignores every other order, so a missing or null value leaves the
 * field null.
 */
package com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_device_task.models;

import unnamed.FieldIndex;
import unnamed.IntPayloadDecoder;
import unnamed.FieldTarget;
import android.annotation.Nullable;

public final class CreateGenerateMinutesTaskResultModel implements IntPayloadDecoder {
  @FieldIndex(
      1
  )
  @FieldTarget
  @Nullable
  public GenerateMinutesTaskDTO generateMinutesTask;

  public CreateGenerateMinutesTaskResultModel() {
  }

  @Override
  public void decode(int order, @Nullable Object value) {
    switch (order) {
      case 1: this.generateMinutesTask = (GenerateMinutesTaskDTO) value; break;
    }
  }
}
