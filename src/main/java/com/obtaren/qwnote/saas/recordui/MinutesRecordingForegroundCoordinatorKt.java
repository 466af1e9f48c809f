/*
 * Turns recording state into foreground decisions: it classifies which sources are recording, and
 * it builds a create intent from a connected device's recording status. Both public builders rely
 * on isDingerMinutesRecording, so a device status counts as recording in the same four cases for
 * both, paused ones included.
 */
package com.obtaren.qwnote.saas.recordui;

import com.obtaren.qwnote.dinger.DingerRecordingStatus;
import com.obtaren.qwnote.paas.record.RealtimeAudioSource;
import com.obtaren.qwnote.paas.record.RealtimeMinutesRequest;
import com.obtaren.qwnote.paas.record.RealtimeMinutesState;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;

public final class MinutesRecordingForegroundCoordinatorKt {
  private final static String DEVICE_STATUS_PAUSE = "pause";
  private final static String DEVICE_STATUS_PAUSED = "paused";
  private final static String DEVICE_STATUS_RECORDING = "recording";
  private final static String DEVICE_STATUS_REC_STREAMING = "rec_streaming";
  private final static long MILLIS_PER_SECOND = 1000L;

  /**
   * Returns null unless the note id is non-blank, the device status counts as recording, and its
   * fid parses as a positive long small enough to scale. The fid is multiplied by 1000 and passed
   * to formatDuration, so fid "90" yields formatDuration(90000). The rest of the request is filled
   * with fixed values: empty strings and collections, "multilingual", the microphone source and
   * false.
   */
  @Nullable
  public static final MinutesRealtimeCreateIntent activeDingerRecordingCreateIntent(@Nullable String noteId,
                                                                                   @Nullable DingerRecordingStatus recordingStatus,
                                                                                   @NonNull Function1<? super Long, String> formatDuration) {
    if (noteId != null) {
      if (!StringsKt.isBlank(noteId)) {
        if (recordingStatus != null) {
          if (isDingerMinutesRecording(recordingStatus.getAudioStatus())) {
            Long fids = StringsKt.toLongOrNull(recordingStatus.getFid());
            if (fids != null) {
              // Zero and negative ids are treated as absent, so they produce null.
              Long fid = fids.longValue() > 0L ? fids : null;
              // Skip ids whose millisecond value would overflow a long
              if (fid != null && fid.longValue() <= 9223372036854775L) {
                // The cap above keeps this product in range: 9223372036854775 × 1000 =
                // 9223372036854775000, which is still below Long.MAX_VALUE.
                long fidMs = fid.longValue() * MILLIS_PER_SECOND;
                return MinutesRealtimeCreateIntent.Companion.from(new MinutesRealtimeCreateRequest(
                    new RealtimeMinutesRequest(noteId, 0, "", formatDuration.invoke(Long.valueOf(fidMs)), "multilingual",
                                               java.util.Collections.emptyList(), "", java.util.Collections.emptyMap(),
                                               RealtimeAudioSource.MICROPHONE, false)));
              }
            }
          }
        }
      }
    }
    return null;
  }

  /**
   * Microphone recording needs both the RUNNING state and the MICROPHONE source, so a RUNNING
   * state with any other source counts as not recording. Both sources active gives the combined
   * type, and neither gives null.
   */
  @Nullable
  public static final MinutesRecordingForegroundType activeMinutesRecordingForegroundType(@Nullable RealtimeMinutesState state,
                                                                                          @Nullable RealtimeAudioSource audioSource,
                                                                                          @Nullable String recordingStatus) {
    boolean microphoneRecording = state == RealtimeMinutesState.RUNNING && audioSource == RealtimeAudioSource.MICROPHONE;
    boolean dingerRecording = isDingerMinutesRecording(recordingStatus);
    if (microphoneRecording && dingerRecording) {
      return MinutesRecordingForegroundType.MICROPHONE_AND_CONNECTED_DEVICE;
    }
    if (microphoneRecording) {
      return MinutesRecordingForegroundType.MICROPHONE;
    }
    if (dingerRecording) {
      return MinutesRecordingForegroundType.CONNECTED_DEVICE;
    }
    return null;
  }

  /**
   * Null or any other string returns false. Paused statuses count too, so a paused device still
   * yields CONNECTED_DEVICE from activeMinutesRecordingForegroundType.
   */
  public static final boolean isDingerMinutesRecording(@Nullable String recordingStatus) {
    return Intrinsics.areEqual(recordingStatus, DEVICE_STATUS_RECORDING) || Intrinsics.areEqual(recordingStatus, DEVICE_STATUS_REC_STREAMING) || Intrinsics.areEqual(recordingStatus, DEVICE_STATUS_PAUSED) || Intrinsics.areEqual(recordingStatus, DEVICE_STATUS_PAUSE);
  }
}
