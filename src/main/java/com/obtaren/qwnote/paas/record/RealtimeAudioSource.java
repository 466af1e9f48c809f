/*
 * Where realtime audio comes from: the device microphone or PCM data supplied from outside.
 */
package com.obtaren.qwnote.paas.record;

public enum RealtimeAudioSource {
  MICROPHONE,

  EXTERNAL_PCM
}
