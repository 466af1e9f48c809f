/*
 * Receives MinutesNotifyClientEvent batches from sync stream "doc.transcribe", object type 86003,
 * through the single INSTANCE. Each batch is acknowledged first. Each non-null event then passes
 * the speaker-list duplicate filter and goes to the detail channel, then to the six dispatch
 * helpers in FlashVoicePrintSyncHandlerKt, in that order.
 */
package com.obtaren.qwnote.saas.detail.sync;

import com.alibaba.wukong.sync.SyncAck;
import com.alibaba.wukong.sync.TypedSyncHandler;
import com.obtaren.qwnote.saas.detail.idl.MinutesNotifyClientEvent;
import com.obtaren.qwnote.saas.detail.jsbridge.FlashDetailChannel;

import java.util.HashSet;
import java.util.List;

import kotlin.Pair;

import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;
import android.annotation.NonNull;

@SourceDebugExtension("SMAP\nFlashVoicePrintSyncHandler.kt\nKotlin\n*S Kotlin\n*F\n+ 1 FlashVoicePrintSyncHandler.kt\ncom/obtaren/qwnote/saas/detail/sync/FlashVoicePrintSyncHandler\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,143:1\n1855#2:144\n1856#2:146\n1#3:145\n*S KotlinDebug\n*F\n+ 1 FlashVoicePrintSyncHandler.kt\ncom/obtaren/qwnote/saas/detail/sync/FlashVoicePrintSyncHandler\n*L\n25#1:144\n25#1:146\n*E\n")
public final class FlashVoicePrintSyncHandler extends TypedSyncHandler<MinutesNotifyClientEvent> {

   @NonNull
   public static final FlashVoicePrintSyncHandler INSTANCE = new FlashVoicePrintSyncHandler();

   private FlashVoicePrintSyncHandler() {
      super("doc.transcribe", 86003, MinutesNotifyClientEvent.class, false);
   }

   @Override
   public void onReceived(@Nullable List<MinutesNotifyClientEvent> list, @Nullable SyncAck ack) {
      if (ack != null) {
         // The ack is flushed before any event is handled, so a failure while dispatching comes
         // after the acknowledgement.
         ack.flush();
      }

      // The set is new on each call, so repeated speaker-list updates are dropped only within one
      // batch, not across batches.
      HashSet<Pair<Long, String>> processedSpeakerUpdateKeys = new HashSet<>();
      if (list != null) {
         for(MinutesNotifyClientEvent event : list) {
            if (event == null) {
               continue;
            }

            if (!FlashVoicePrintSyncHandlerKt.shouldProcessClientEvent(event, processedSpeakerUpdateKeys)) {
               event = null;
            }

            if (event == null) {
               continue;
            }

            // Every helper is called for every kept event, and each returns without acting unless
            // its own namespace and event checks match. An event can set off more than one, such
            // as a "MinutesTitleChange" event named "text_summary_generated".
            FlashDetailChannel.Companion.notifyClientEvent(event);
            FlashVoicePrintSyncHandlerKt.dispatchTranscribeStarted(event);
            FlashVoicePrintSyncHandlerKt.dispatchVoicePrintIdentifyCompleted(event);
            FlashVoicePrintSyncHandlerKt.dispatchSpeakerListUpdated(event);
            FlashVoicePrintSyncHandlerKt.dispatchSummaryGenerated(event);
            FlashVoicePrintSyncHandlerKt.dispatchHardwareFileInfoUpdated(event);
            FlashVoicePrintSyncHandlerKt.dispatchTitleChanged(event);
         }
      }

   }

   public final void register() {
   }
}
