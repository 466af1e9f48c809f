/*
 * Formats recording durations into localized elapsed-time strings and paces how often they
 * refresh. Each formatter converts milliseconds through RealtimeElapsedTime and fills one of two
 * string resources: one with hours, and one with only minutes and seconds.
 */
package com.obtaren.qwnote.saas.recordui;

import android.content.res.Resources;

import com.obtaren.qwnote.saas.R;

import android.annotation.NonNull;

public final class RealtimeElapsedTimeFormatterKt {
  private final static long HALF_SECOND_MS = 500L;
  private final static long MILLIS_PER_SECOND = 1000L;
  private final static long NEXT_SECOND_SKIP_THRESHOLD_MS = 300L;
  private final static long SECONDS_PER_HOUR = 3600L;
  private final static long SECONDS_PER_MINUTE = 60L;

  /**
   * Built with fromDurationMs rather than the rounded factory that the other two formatters use.
   * The hours resource is chosen only when the elapsed time reports that hours are included.
   */
  @NonNull
  public static final String formatRealtimeElapsedTime(@NonNull Resources resources,
                                                       long durationMs) {
    RealtimeElapsedTime elapsedTime = RealtimeElapsedTime.Companion.fromDurationMs(durationMs);
    return elapsedTime.getIncludesHours()
           ? resources.getString(R.string.qwennote_realtime_transcript_timestamp,
                                 elapsedTime.getHours(),
                                 elapsedTime.getMinutes(),
                                 elapsedTime.getSeconds())
           : resources.getString(R.string.qwennote_realtime_elapsed_time,
                                 elapsedTime.getMinutes(),
                                 elapsedTime.getSeconds());
  }

  /**
   * Always uses the hours resource, even when the hours part is zero.
   */
  @NonNull
  public static final String formatRealtimePageElapsedTime(@NonNull Resources resources,
                                                           long durationMs) {
    RealtimeElapsedTime elapsedTime = RealtimeElapsedTime.Companion.fromRoundedDurationMs(durationMs);
    return resources.getString(R.string.qwennote_realtime_transcript_timestamp,
                               elapsedTime.getHours(),
                               elapsedTime.getMinutes(),
                               elapsedTime.getSeconds());
  }

  /**
   * Chooses its resource the same way as formatRealtimeElapsedTime, but builds the time with the
   * rounded factory.
   */
  @NonNull
  public static final String formatRealtimeTimerElapsedTime(@NonNull Resources resources,
                                                            long durationMs) {
    RealtimeElapsedTime elapsedTime = RealtimeElapsedTime.Companion.fromRoundedDurationMs(durationMs);
    return elapsedTime.getIncludesHours()
           ? resources.getString(R.string.qwennote_realtime_transcript_timestamp,
                                 elapsedTime.getHours(),
                                 elapsedTime.getMinutes(),
                                 elapsedTime.getSeconds())
           : resources.getString(R.string.qwennote_realtime_elapsed_time,
                                 elapsedTime.getMinutes(),
                                 elapsedTime.getSeconds());
  }

  /**
   * 计算已用时长展示的刷新延迟（毫秒），保持 1 秒节奏；距下一整秒不足阈值时顺延一秒。
   */
  public static final long realtimeElapsedTimeRefreshDelayMs(long durationMs) {
    long elapsedMs;
    long delayMs;

    // Negative durations count as zero, which gives a delay of 1000 ms.
    elapsedMs = durationMs < 0L ? 0L : durationMs;
    delayMs = elapsedMs % MILLIS_PER_SECOND;
    // With 1250 ms, 750 ms are left to the next second, which is above the 300 ms threshold, so
    // the delay is 750. With 1800 ms, only 200 are left, so the delay becomes 2000 − 800 = 1200.
    // With 1700 ms, exactly 300 are left, which also skips a second and gives 1300.
    delayMs = MILLIS_PER_SECOND - delayMs <= NEXT_SECOND_SKIP_THRESHOLD_MS ? 2000L - delayMs : MILLIS_PER_SECOND - delayMs;
    return delayMs;
  }
}
