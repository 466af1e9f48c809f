/*
 * Decides which sync events to process and turns each one it recognises into a call on
 * MinutesStatusPushDispatcher.INSTANCE. shouldProcessClientEvent drops repeated speaker-list
 * updates using a caller-owned set of (taskId, uuid) pairs. Each dispatch method matches a
 * namespace, an event name, or both. It then checks that uuid is not blank and that any other
 * field it needs is present, and returns silently when one is missing. Names are compared with
 * null-safe equality, so null fields simply fail to match.
 */
package com.obtaren.qwnote.saas.detail.sync;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.obtaren.qwnote.paas.detail.rpc.model.HardwareFileInfoModel;
import com.obtaren.qwnote.paas.home.sync.MinutesStatusPushDispatcher;
import com.obtaren.qwnote.saas.detail.idl.MinutesNotifyClientEvent;

import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

@SourceDebugExtension("SMAP\nFlashVoicePrintSyncHandler.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FlashVoicePrintSyncHandler.kt\ncom/obtaren/qwnote/saas/detail/sync/FlashVoicePrintSyncHandlerKt\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,143:1\n1#2:144\n*E\n")
public final class FlashVoicePrintSyncHandlerKt {

   private static final int FLASH_DETAIL_OBJECT_TYPE = 86003;

   @NonNull
   private static final String FLASH_DETAIL_STREAM_ID = "doc.transcribe";

   @NonNull
   private static final String NAMESPACE_MINUTES_NOTIFY_CLIENT_EVENT = "MinutesNotifyClientEvent";

   @NonNull
   private static final String NAMESPACE_MINUTES_VOICE_PRINT_RESULT = "MinutesVoicePrintResult";

   @NonNull
   private static final String NAMESPACE_MINUTES_TITLE_CHANGE = "MinutesTitleChange";

   @NonNull
   private static final String EVENT_TRANSCRIBE_STARTED = "transcribe_started";

   @NonNull
   private static final String EVENT_AUTO_VOICE_PRINT_IDENTIFY_DONE = "auto_voice_print_identify_done";

   @NonNull
   private static final String EVENT_SPEAKER_LIST_UPDATED = "speaker_list_updated";

   @NonNull
   private static final String EVENT_TEXT_SUMMARY_GENERATED = "text_summary_generated";

   @NonNull
   private static final String EVENT_HARDWARE_FILE_INFO_UPDATED = "hardware_file_info_updated";

   @NonNull
   private static final String TITLE = "title";

   public static final void dispatchHardwareFileInfoUpdated(@NonNull MinutesNotifyClientEvent event) {
      // Only eventName is checked here, so a matching event from any nameSpace qualifies.
      if (Intrinsics.areEqual(event.eventName, EVENT_HARDWARE_FILE_INFO_UPDATED)) {
         String rawUuid = event.uuid;
         if (rawUuid != null) {
            // isBlank treats an empty or whitespace-only uuid as missing, but the uuid is passed
            // on untrimmed, so " abc " stays " abc ".
            String taskUuid = StringsKt.isBlank((CharSequence)rawUuid) ? null : rawUuid;
            if (taskUuid == null) {
               return;
            }

            String eventData = event.data;
            if (eventData != null) {
               String rawData = StringsKt.isBlank((CharSequence)eventData) ? null : eventData;
               if (rawData == null) {
                  return;
               }

               HardwareFileInfoModel fileInfo = null;

               // fastjson parse failures are swallowed, so malformed data drops the event without
               // any error.
               try {
                  fileInfo = JSON.parseObject(rawData, HardwareFileInfoModel.class);
               } catch (JSONException ignored) {
                  fileInfo = null;
               }

               // A null model, whether returned by the parser or set by the catch, ends the method
               // here.
               if (fileInfo == null) {
                  return;
               }

               // The dispatcher is told only when the data held at least one of fileStatus or
               // uploadFailMsg; a model with both null is ignored.
               if (fileInfo.fileStatus != null || fileInfo.uploadFailMsg != null) {
                  MinutesStatusPushDispatcher.INSTANCE.notifyHardwareFileInfoUpdated(taskUuid, fileInfo);
               }
            }
         }
      }

   }

   public static final void dispatchSpeakerListUpdated(@NonNull MinutesNotifyClientEvent event) {
      // These checks mirror shouldProcessClientEvent, so an event that passed that filter reaches
      // the dispatcher with a taskId and a non-empty trimmed uuid.
      if (Intrinsics.areEqual(event.nameSpace, NAMESPACE_MINUTES_NOTIFY_CLIENT_EVENT) && Intrinsics.areEqual(event.eventName, EVENT_SPEAKER_LIST_UPDATED)) {
         Long taskIdValue = event.taskId;
         // A missing taskId ends the method with no notification.
         if (taskIdValue != null) {
            long taskId = (long)taskIdValue;
            String rawUuid = event.uuid;
            if (rawUuid != null) {
               // Unlike the other uuid checks, this one trims, so " abc " is sent as "abc", and
               // whitespace-only becomes empty and is rejected.
               String trimmedUuid = StringsKt.trim((CharSequence)rawUuid).toString();
               if (trimmedUuid == null) {
                  return;
               }

               String taskUuid = trimmedUuid.length() > 0 ? trimmedUuid : null;
               if (taskUuid == null) {
                  return;
               }

               MinutesStatusPushDispatcher.INSTANCE.notifySpeakerListUpdated(taskId, taskUuid);
            }
         }
      }

   }

   public static final void dispatchSummaryGenerated(@NonNull MinutesNotifyClientEvent event) {
      // Matches on eventName alone, as with hardware file info.
      if (Intrinsics.areEqual(event.eventName, EVENT_TEXT_SUMMARY_GENERATED)) {
         String rawUuid = event.uuid;
         if (rawUuid != null) {
            String taskUuid = StringsKt.isBlank((CharSequence)rawUuid) ? null : rawUuid;
            if (taskUuid == null) {
               return;
            }

            MinutesStatusPushDispatcher.INSTANCE.notifySummaryGenerated(taskUuid);
         }
      }

   }

   public static final void dispatchTitleChanged(@NonNull MinutesNotifyClientEvent event) {
      // Matches on nameSpace alone; eventName is not checked.
      if (Intrinsics.areEqual(event.nameSpace, NAMESPACE_MINUTES_TITLE_CHANGE)) {
         String rawUuid = event.uuid;
         if (rawUuid != null) {
            String taskUuid = StringsKt.isBlank((CharSequence)rawUuid) ? null : rawUuid;
            if (taskUuid == null) {
               return;
            }

            Map<String, String> extend = event.extend;
            if (extend != null) {
               // The new title comes from the "title" entry of extend. A missing key drops the
               // event, but an empty string is passed on as it is.
               String newTitle = extend.get("title");
               if (newTitle == null) {
                  return;
               }

               MinutesStatusPushDispatcher.INSTANCE.notifyTitleChanged(taskUuid, newTitle);
            }
         }
      }

   }

   public static final void dispatchTranscribeStarted(@NonNull MinutesNotifyClientEvent event) {
      if (Intrinsics.areEqual(event.nameSpace, NAMESPACE_MINUTES_NOTIFY_CLIENT_EVENT) && Intrinsics.areEqual(event.eventName, EVENT_TRANSCRIBE_STARTED)) {
         String rawUuid = event.uuid;
         if (rawUuid != null) {
            String taskUuid = StringsKt.isBlank((CharSequence)rawUuid) ? null : rawUuid;
            if (taskUuid == null) {
               return;
            }

            MinutesStatusPushDispatcher.INSTANCE.notifyTranscribeStarted(taskUuid);
         }
      }

   }

   public static final void dispatchVoicePrintIdentifyCompleted(@NonNull MinutesNotifyClientEvent event) {
      // Requires the voice-print result namespace, not the notify-client-event namespace used by
      // the transcribe and speaker-list events.
      if (Intrinsics.areEqual(event.nameSpace, NAMESPACE_MINUTES_VOICE_PRINT_RESULT) && Intrinsics.areEqual(event.eventName, EVENT_AUTO_VOICE_PRINT_IDENTIFY_DONE)) {
         String rawUuid = event.uuid;
         if (rawUuid != null) {
            String taskUuid = StringsKt.isBlank((CharSequence)rawUuid) ? null : rawUuid;
            if (taskUuid == null) {
               return;
            }

            MinutesStatusPushDispatcher.INSTANCE.notifyVoicePrintIdentifyCompleted(taskUuid);
         }
      }

   }

   public static final boolean shouldProcessClientEvent(@NonNull MinutesNotifyClientEvent event, @NonNull Set<Pair<Long, String>> processedSpeakerUpdateKeys) {
      // Any event that is not a speaker-list update passes unfiltered; only speaker-list updates
      // are checked and deduplicated.
      if (!Intrinsics.areEqual(event.nameSpace, NAMESPACE_MINUTES_NOTIFY_CLIENT_EVENT) || !Intrinsics.areEqual(event.eventName, EVENT_SPEAKER_LIST_UPDATED)) {
         return true;
      } else {
         Long taskIdValue = event.taskId;
         // A speaker-list update without a taskId or a non-blank uuid is rejected, so it reaches
         // neither the detail channel nor any dispatcher.
         if (taskIdValue == null) {
            return false;
         } else {
            long taskId = (long)taskIdValue;
            String rawUuid = event.uuid;
            if (rawUuid != null) {
               String trimmedUuid = StringsKt.trim((CharSequence)rawUuid).toString();
               if (trimmedUuid == null) {
                  return false;
               }

               // Keys use the trimmed uuid. In one batch (7, "u1") passes, (7, " u1 ") then
               // collides with it and is rejected, and (7, "u2") passes.
               String taskUuid = trimmedUuid.length() > 0 ? trimmedUuid : null;
               if (taskUuid == null) {
                  return false;
               }

               // Only the first speaker-list update per task and uuid in a batch is processed.
               return processedSpeakerUpdateKeys.add(new Pair<>(taskId, taskUuid));
            } else {
               return false;
            }
         }
      }
   }
}
