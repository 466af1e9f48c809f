/*
 * Recording source categories, including the combined case, that the coordinator picks between.
 */
package com.obtaren.qwnote.saas.recordui;

public enum MinutesRecordingForegroundType {
  MICROPHONE,
  CONNECTED_DEVICE,
  MICROPHONE_AND_CONNECTED_DEVICE,
}
