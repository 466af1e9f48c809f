/*
 * Logs every debug callback as a warning and, only when the level equals 40, also reports the
 * message as an SDK exception through HolmesTrack with the level text "40" and the tag
 * holmesError.
 */
package com.alibaba.dingtalk.holmes;

import com.alibaba.dingtalk.holmes.track.HolmesTrack;

import unnamed.HolmesLogger2;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class HolmesDebugCallback implements OnDebugCallback {
  @NonNull
  public final String debugLevelText = String.valueOf(40);

  public final int debugLevel = 40;

  @NonNull
  public final String errorTag = "holmesError";

  @Override
  public
  void onCallback(int debugLevel, @Nullable String message) {
    // A null message is logged as an empty string but is passed on to reportSdkException
    // unchanged.
    HolmesLogger2.INSTANCE.logWarning("debugLevel " + debugLevel + ", message " + (message == null ? "" : message));
    if (debugLevel == this.debugLevel) {
      HolmesTrack.Companion.reportSdkException(message, this.debugLevelText, this.errorTag);
    }
  }
}
