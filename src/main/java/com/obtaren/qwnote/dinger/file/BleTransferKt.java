/*
 * Converts a progress JSON object into a whole percentage and a speed.
 */
package com.obtaren.qwnote.dinger.file;

import kotlin.ranges.RangesKt;

import org.json.JSONObject;

import android.annotation.NonNull;

public final class BleTransferKt {
   @NonNull
   public static final BleFileTransferProgress parseBleFileTransferProgress(@NonNull JSONObject json) {
      long speed = json.optLong("speed", 0L);
      // A fractional process of 0.456 truncates to 45, values above 1 clamp to 100, and a negative
      // speed becomes 0.
      return new BleFileTransferProgress(
         RangesKt.coerceIn((int)(json.optDouble("process", (double)0.0F) * (double)100), 0, 100),
         speed >= 0L ? speed : 0L
      );
   }
}
