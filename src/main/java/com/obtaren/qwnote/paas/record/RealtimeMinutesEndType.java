/*
 * How a realtime minutes session ended: normally, by failure, or by cancellation.
 */
package com.obtaren.qwnote.paas.record;

public enum RealtimeMinutesEndType {
  NORMAL,
  FAILED,
  CANCELED
}
