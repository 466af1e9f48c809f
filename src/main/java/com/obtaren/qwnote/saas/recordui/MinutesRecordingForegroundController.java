/*
 * Controls the foreground presentation for minutes recording: it reports whether it has started,
 * shows it for a recording type with an optional create intent, and stops it.
 */
package com.obtaren.qwnote.saas.recordui;

import android.annotation.NonNull;
import android.annotation.Nullable;

public interface MinutesRecordingForegroundController {
  boolean isStarted();

  void show(@NonNull MinutesRecordingForegroundType type,
            @Nullable MinutesRealtimeCreateIntent createIntent);

  void stop();
}
