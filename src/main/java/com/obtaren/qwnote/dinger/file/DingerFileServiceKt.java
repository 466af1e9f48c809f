/*
 * Helper checks and calculations over DingerFileEntry and cloud FileDTO data: query filters, local
 * and cloud audio availability, export size estimates and clip range widening. Further helpers map
 * numeric statuses to upload and transcription states, group operation targets by account and
 * derive device:fid identities. Most entry checks build on hasLocalAudio, which queries the file
 * system on each call. They also rely on hasCloudAudioForGeneration, which needs a file id plus
 * either a dentry UUID or upload status 2.
 */
package com.obtaren.qwnote.dinger.file;

import com.obtaren.qwnote.dinger.CloudFileTranscriptionState;
import com.obtaren.qwnote.dinger.DingerFileIdentity;
import com.obtaren.qwnote.dinger.DingerFileUploadTaskState;
import com.obtaren.qwnote.dinger.FileUploadState;
import com.obtaren.qwnote.dinger.rpc.dingtalk.dtiot_file.models.FileDTO;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class DingerFileServiceKt {
   @NonNull
   private static final String FILE_EVENT_SUB_TYPE_CREATED = "FILE_CREATED";
   private static final int SOURCE_TYPE_LOCAL = 0;
   /**
    * A fixed 32 bytes per millisecond, which is 32,000 bytes per second of audio.
    */
   private static final long WAV_BYTES_PER_MILLISECOND = 32L;
   private static final long MP3_BYTES_PER_MILLISECOND = 16L;
   private static final double MP3_ESTIMATED_RATIO = 0.75;

   /**
    * Matches entries that have a file id, whose minutes are neither done (2) nor generating (4),
    * and whose generateMinutesRequired flag equals the argument.
    */
   public static final boolean matchesNotGeneratedQuery(@NonNull DingerFileEntry entry, boolean generateMinutesRequired) {
      String fileId = entry.getFileId();
      boolean matches;
      if (!StringsKt.isBlank(fileId) && entry.getMinutesStatus() != 2 && entry.getMinutesStatus() != 4 && entry.getGenerateMinutesRequired() == generateMinutesRequired) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }

   /**
    * An entry with a file id but no confirmed cloud audio counts as not uploaded.
    */
   public static final boolean matchesNotUploadedQuery(@NonNull DingerFileEntry entry) {
      String fileId = entry.getFileId();
      boolean matches;
      if (!StringsKt.isBlank(fileId) && !hasCloudAudioForGeneration(entry)) {
         matches = true;
      } else {
         matches = false;
      }

      return matches;
   }

   public static final long estimateWavExportBytes(@NonNull DingerFileEntry entry) {
      return estimateWavExportBytes(entry.getDurationMs());
   }

   public static final long estimateWavExportBytes(long durationMs) {
      // The estimate is linear in duration: 60,000 ms gives 1,920,000 bytes, and a negative
      // duration gives a negative size.
      return durationMs * (WAV_BYTES_PER_MILLISECOND * (long)1);
   }

   public static final long estimateMp3ExportBytes(@NonNull DingerFileEntry entry) {
      return estimateMp3ExportBytes(entry.getFileSize(), entry.getDurationMs());
   }

   public static final long estimateMp3ExportBytes(long mp3FileSize, long durationMs) {
      // Falls back to a duration-based estimate when the file size gives no usable value.
      Long estimatedBytes = Math.round((double)mp3FileSize * 0.75);
      // For example, a 1,000,000-byte file gives 750,000. A size of 0, or one that rounds to 0,
      // falls back to duration, so 0 bytes and 60,000 ms give 960,000.
      if (estimatedBytes <= 0L) {
         estimatedBytes = null;
      }
      return estimatedBytes != null ? (long)estimatedBytes : durationMs * (MP3_BYTES_PER_MILLISECOND * (long)1);
   }

   /**
    * True only for a non-blank path naming an existing regular file. A directory or a missing file
    * gives false.
    */
   public static final boolean hasLocalAudio(@NonNull DingerFileEntry entry) {
      boolean result;
      if (!StringsKt.isBlank(entry.getFilePath())) {
         if (new File(entry.getFilePath()).isFile()) {
            result = true;
            return result;
         }
      }

      result = false;
      return result;
   }

   /**
    * Upload status 2 counts as cloud audio even without a dentry UUID, but a blank file id always
    * fails the check.
    */
   public static final boolean hasCloudAudioForGeneration(@NonNull DingerFileEntry entry) {
      String fileId = entry.getFileId();
      boolean result;
      if (!StringsKt.isBlank(fileId) && (!StringsKt.isBlank(entry.getDentryUuid()) || entry.getUploadStatus() == 2)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * DTO source 1 makes an entry exportable without a local file; any other source needs local
    * audio.
    */
   public static final boolean isExportableAudio(@NonNull DingerFileEntry entry) {
      boolean result;
      if (DingerFileEntryKt.dtoSource(entry) != 1 && !hasLocalAudio(entry)) {
         result = false;
      } else {
         result = true;
      }

      return result;
   }

   /**
    * True only when neither local audio nor cloud audio is available.
    */
   public static final boolean requiresDeviceSyncForUpload(@NonNull DingerFileEntry entry) {
      boolean result;
      if (!hasLocalAudio(entry) && !hasCloudAudioForGeneration(entry)) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   /**
    * False whenever local audio exists. Otherwise it is true only for a non-blank DTO whose source
    * is 0, so an entry with no DTO is never flagged.
    */
   public static final boolean isLocalFileAndNotExist(@NonNull DingerFileEntry entry) {
      if (hasLocalAudio(entry)) {
         return false;
      } else {
         return !StringsKt.isBlank(entry.getFileDTO()) ? DingerFileEntryKt.dtoSource(entry) == 0 : false;
      }
   }

   /**
    * True only for done minutes (2) on an entry whose incognito flag is exactly 1.
    */
   public static final boolean requiresIncognitoCleanup(@NonNull DingerFileEntry entry) {
      return entry.getMinutesStatus() == 2 && entry.isIncognito() == 1;
   }

   // Widens a short selection to at least three seconds, aligned to 100 ms steps.
   @NonNull
   public static final Pair<Long, Long> correctClipRange(long durationMs, long startMs, long endMs) {
      long clipStartMs;
      // When the selection reaches the end, only the start moves: it is floored to 100 ms, then
      // pulled back until the clip spans 3000 ms. For example, duration 10,000 and start 8,250
      // floor to 8,200, the shortfall is 1,200, and the start becomes 7,000.
      if (endMs == durationMs) {
         clipStartMs = startMs / 100L * 100L;
         long shortfall = 3000L - (endMs - clipStartMs);
         if (shortfall > 0L) {
            clipStartMs -= shortfall;
         }
      } else {
         // Both ends are floored to 100 ms units. Below 30 units, half of (31 minus the length)
         // pads each side; for example, 5,000–6,000 ms is 10 units, the padding is 10, and the
         // result is 4,000–7,000.
         long startUnits = startMs / 100L;
         long endUnits = endMs / 100L;
         long selectedLength = endUnits - startUnits;
         long reserve = 30L - selectedLength;
         if (reserve > 0L) {
            long padding = (31L - selectedLength) / 2L;
            startUnits -= padding;
            endUnits += padding;
            // A start below 0 is pinned to 0 and the end gets the padding again. An end past the
            // duration is pinned to its last whole unit and the start moves back again. For
            // example, duration 10,000 and 9,500–9,800 give padding 14, then units 81–112, and
            // finally 6,700–10,000.
            if (startUnits < 0L) {
               endUnits += padding;
               startUnits = 0L;
            } else if (endUnits * 100L > durationMs) {
               endUnits = durationMs / 100L;
               startUnits -= padding;
            }
         }

         clipStartMs = startUnits * 100L;
         endMs = endUnits * 100L;
      }

      // This clamp to [0, durationMs] catches values the branches above leave out of range, such
      // as a start pulled below 0 on a short recording.
      Long safeStartMs = clipStartMs >= 0L ? clipStartMs : 0L;
      Long safeEndMs = endMs <= durationMs ? endMs : durationMs;
      return new Pair<>(safeStartMs, safeEndMs);
   }

   /**
    * True only for the FILE_CREATED subtype with at least one DTO; a null subtype gives false.
    */
   public static final boolean isCloudFileCreatedEvent(@Nullable String eventSubType, @NonNull List<FileDTO> fileDTOList) {
      return Intrinsics.areEqual(eventSubType, FILE_EVENT_SUB_TYPE_CREATED) && !fileDTOList.isEmpty();
   }

   @NonNull
   public static final FileUploadState resolveFileUploadState(boolean hasFileId, @Nullable FileUploadState directState, boolean hasInfoOnly) {
      FileUploadState state;
      if (hasFileId) {
         state = FileUploadState.Uploaded;
      } else if (directState != null) {
         state = directState;
      } else if (hasInfoOnly) {
         state = FileUploadState.UploadFailed;
      } else {
         state = FileUploadState.NotUploaded;
      }

      return state;
   }

   @NonNull
   public static final CloudFileTranscriptionState resolveCloudFileTranscriptionState(@Nullable Integer minutesStatus) {
      if ((minutesStatus == null || minutesStatus != 0) && (minutesStatus == null || minutesStatus != 5)) {
         if (minutesStatus == null || minutesStatus != 4) {
            if (minutesStatus == null || minutesStatus != 2) {
               if (minutesStatus == null || minutesStatus != 3) {
                  return CloudFileTranscriptionState.Unknown;
               } else {
                  return CloudFileTranscriptionState.TranscriptionFailed;
               }
            } else {
               return CloudFileTranscriptionState.Transcribed;
            }
         } else {
            return CloudFileTranscriptionState.Transcribing;
         }
      } else {
         return CloudFileTranscriptionState.NotTranscribed;
      }
   }

   /**
    * Only SUCCEEDED and FAILED are terminal; every other state is not.
    */
   static final boolean isTerminal(DingerFileUploadTaskState state) {
      return state == DingerFileUploadTaskState.SUCCEEDED || state == DingerFileUploadTaskState.FAILED;
   }

   @NonNull
   public static final List<List<DingerFileServiceImpl.FileOperationTarget>> groupFileIdentitiesByAccount(@NonNull List<DingerFileServiceImpl.FileOperationTarget> targets) {
      Map<Pair<Integer, String>, List<DingerFileServiceImpl.FileOperationTarget>> groups = new LinkedHashMap<>();

      for (DingerFileServiceImpl.FileOperationTarget target : targets) {
         Pair<Integer, String> key = new Pair<>(target.getAccountType(), target.getAccountId());
         List<DingerFileServiceImpl.FileOperationTarget> group = groups.get(key);
         if (group == null) {
            group = new ArrayList<>();
            groups.put(key, group);
         }

         group.add(target);
      }

      return kotlin.collections.CollectionsKt.toList(groups.values());
   }

   /**
    * The key is the device id, a colon, then the fid; for example, device 42 with fid 7 gives
    * "42:7".
    */
   static final String mergeKey(DingerFileIdentity identity) {
      return identity.getDeviceId() + ":" + identity.getFid();
   }

   /**
    * Returns null unless deviceId is positive and the attributes map holds a fid that parses as a
    * positive long. The device id is carried as its decimal text.
    */
   static final DingerFileIdentity toFileIdentity(FileDTO dto) {
      Long deviceId = dto.deviceId;
      if (deviceId == null || deviceId <= 0L) {
         return null;
      }

      String deviceIdText = deviceId.toString();
      Map<String, String> attributes = dto.attributes;
      if (attributes == null) {
         return null;
      }

      String fidText = attributes.get("fid");
      if (fidText == null) {
         return null;
      }

      Long fid = StringsKt.toLongOrNull(fidText);
      if (fid == null || fid <= 0L) {
         return null;
      }

      return new DingerFileIdentity(deviceIdText, fid);
   }
}
