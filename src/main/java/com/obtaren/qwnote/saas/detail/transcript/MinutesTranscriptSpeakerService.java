/*
 * Changes the speaker on transcript paragraphs, lists speaker names already marked for the task,
 * and fetches a speaker's audio preview, all through the gateway. changeSpeaker finds the chosen
 * paragraph by start time and, if asked, widens the change to every paragraph with the same
 * speaker uniqueId. It turns each target into a ParagraphID and sends them in one request. On
 * success, applyServerSpeakerLocally writes the returned display model back into the in-memory
 * paragraphs. Each gateway result is posted through the handler from getMainHandler before the
 * caller's callback or function runs.
 */
package com.obtaren.qwnote.saas.detail.transcript;

import android.os.Handler;

import com.obtaren.qwnote.base.utils.QNCallback;
import com.obtaren.qwnote.base.utils.QNError;
import com.obtaren.qwnote.paas.detail.data.MinutesDetailGateway;
import com.obtaren.qwnote.paas.detail.edit.MinutesTextData;
import com.obtaren.qwnote.paas.detail.model.MinutesParagraph;
import com.obtaren.qwnote.paas.detail.model.MinutesSpeakerAudioPreview;
import com.obtaren.qwnote.paas.detail.model.MinutesSpeakerGroup;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesBatchUpdateParagraphNickNameResponseModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesParagraphModel;
import com.obtaren.qwnote.paas.detail.rpc.model.MinutesSpeakerDisplayModel;
import com.obtaren.qwnote.paas.detail.rpc.model.ParagraphID;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

/**
 * 转写页发言人相关的业务服务，负责更换发言人、加载已标记的发言人列表与发言人音频预览。
 */
public final class MinutesTranscriptSpeakerService extends MinutesTranscriptService {
   /**
    * Holds no members and is only created here, through its marker constructor.
    */
   @NonNull
   private static final Companion Companion = new Companion((DefaultConstructorMarker)null);
   /**
    * loadMarkedSpeakers compares error codes against this value; a match switches to the
    * speaker-group fallback instead of reporting the error.
    */
   @Deprecated
   @NonNull
   public static final String SPEAKER_LIST_FALLBACK_ERROR_CODE = "10100";

   public MinutesTranscriptSpeakerService(@NonNull MinutesTextData textData, @NonNull MinutesDetailGateway gateway) {
      super(textData, gateway);
   }

   /**
    * For each id, finds the first paragraph whose startMs equals the id's startTime, then replaces
    * the speaker display model on its origin model and updates its shown name. Matching is by
    * start time, not uuid, so if two paragraphs share a start time only the first is updated. Ids
    * with no matching paragraph are skipped.
    */
   private final void applyServerSpeakerLocally(List<ParagraphID> paragraphIds, MinutesSpeakerDisplayModel newModel) {
      for (ParagraphID completedId : paragraphIds) {
         Iterable paragraphs = (Iterable)this.getTextData().getParagraphs();
         Iterator iterator = paragraphs.iterator();

         Object element;
         while(true) {
            if (iterator.hasNext()) {
               element = iterator.next();
               MinutesParagraph it = (MinutesParagraph)element;
               long startMs = it.getStartMs();
               Long startTime = completedId.startTime;
               // A null startTime never matches, so that id changes nothing.
               if (startTime == null || startMs != (long)startTime) {
                  continue;
               }

               break;
            }

            // Reached only when the iterator runs out without a match; the null result makes the
            // id a no-op.
            element = null;
            break;
         }

         MinutesParagraph paragraph = (MinutesParagraph)element;
         if (paragraph != null) {
            MinutesParagraphModel originModel = paragraph.getOriginModel();
            if (originModel != null) {
               originModel.speakerDisplayModel = newModel;
            }

            // A null nickName becomes "", so the paragraph's name is cleared rather than left
            // unchanged.
            String nickName = newModel.nickName;
            String speakerName = nickName;
            if (nickName == null) {
               speakerName = "";
            }

            paragraph.setSpeakerName(speakerName);
         }
      }

   }

   /**
    * Returns null when the paragraph has no origin model or no uuid. The start time prefers the
    * model's value and falls back to startMs. For example, uuid 42 with a null model start time
    * and startMs 15000 gives an id of (42, 15000).
    */
   private final ParagraphID toParagraphId(MinutesParagraph paragraph) {
      MinutesParagraphModel originModel = paragraph.getOriginModel();
      Long startTime;
      Long uuid = originModel != null ? originModel.uuid : null;
      if (uuid == null) {
         return null;
      } else {
         MinutesParagraphModel startModel = paragraph.getOriginModel();
         Long modelStartTime = startModel != null ? startModel.startTime : null;
         if (modelStartTime == null) {
            startTime = paragraph.getStartMs();
         } else {
            startTime = modelStartTime;
         }

         ParagraphID id = new ParagraphID();
         id.paragraphId = uuid;
         id.startTime = startTime;
         return id;
      }
   }

   /**
    * onResult gets a success flag and the start times of the changed paragraphs. It reports false
    * with an empty list right away in three cases: no paragraph starts at startMs, the task uuid
    * is blank, or no target paragraph has a uuid.
    */
   public final void changeSpeaker(long startMs, @NonNull String nickName, boolean allSameSpeaker, @NonNull Function2<? super Boolean, ? super List<Long>, Unit> onResult) {
      Iterable paragraphs = (Iterable)this.getTextData().getParagraphs();
      Iterator iterator = paragraphs.iterator();

      Object element;
      while(true) {
         if (iterator.hasNext()) {
            element = iterator.next();
            MinutesParagraph it = (MinutesParagraph)element;
            if (it.getStartMs() != startMs) {
               continue;
            }

            break;
         }

         element = null;
         break;
      }

      MinutesParagraph paragraph = (MinutesParagraph)element;
      if (paragraph != null && !StringsKt.isBlank((CharSequence)this.getTaskUuid())) {
         MinutesParagraphModel originModel = paragraph.getOriginModel();
         MinutesSpeakerDisplayModel displayModel = originModel != null ? originModel.speakerDisplayModel : null;
         String oldUniqueId = displayModel != null ? displayModel.uniqueId : null;

         List allParagraphs;
         // Changes only the chosen paragraph when grouping is off or it has no usable speaker
         // uniqueId to group by.
         if (!allSameSpeaker || oldUniqueId == null || StringsKt.isBlank((CharSequence)oldUniqueId)) {
            allParagraphs = CollectionsKt.listOf(paragraph);
         } else {
            // 同一发言人的所有段落一起更换
            Iterable candidates = (Iterable)this.getTextData().getParagraphs();
            Collection sameSpeakerParagraphs = new ArrayList();
            Iterator candidateIterator = candidates.iterator();

            while(candidateIterator.hasNext()) {
               Object candidate = candidateIterator.next();
               MinutesParagraph it = (MinutesParagraph)candidate;
               MinutesParagraphModel candidateModel = it.getOriginModel();
               String uniqueId;
               if (candidateModel != null) {
                  MinutesSpeakerDisplayModel candidateDisplayModel = candidateModel.speakerDisplayModel;
                  if (candidateDisplayModel != null) {
                     uniqueId = candidateDisplayModel.uniqueId;
                  } else {
                     uniqueId = null;
                  }
               } else {
                  uniqueId = null;
               }

               // oldUniqueId is non-null here, so paragraphs without a speaker id are left out,
               // while the chosen paragraph always matches itself.
               if (Intrinsics.areEqual(uniqueId, oldUniqueId)) {
                  sameSpeakerParagraphs.add(candidate);
               }
            }

            allParagraphs = (List)sameSpeakerParagraphs;
         }

         ArrayList paragraphIds = new ArrayList();
         Iterator paragraphIterator = allParagraphs.iterator();

         while(paragraphIterator.hasNext()) {
            MinutesParagraph item = (MinutesParagraph)paragraphIterator.next();
            ParagraphID id = toParagraphId(item);
            if (id != null) {
               paragraphIds.add(id);
            }
         }

         // This happens when every target lacks a uuid, so there is nothing to send.
         if (paragraphIds.isEmpty()) {
            onResult.invoke(false, CollectionsKt.emptyList());
            return;
         }

         // Besides the full id list, the chosen paragraph's own id is sent separately. That id can
         // be null when the chosen paragraph has no uuid but others in its group do.
         this.getGateway().changeSpeaker(this.getTaskUuid(), paragraphIds, toParagraphId(paragraph), "-2", nickName, allSameSpeaker, new QNCallback<MinutesBatchUpdateParagraphNickNameResponseModel>() {
            @Override
            public void onSuccess(@NonNull MinutesBatchUpdateParagraphNickNameResponseModel result) {
               // Posting moves the local paragraph changes and onResult off the gateway's callback
               // thread and onto the handler's thread.
               Handler mainHandler = MinutesTranscriptSpeakerService.this.getMainHandler();
               MinutesTranscriptSpeakerService service = MinutesTranscriptSpeakerService.this;
               Runnable task = () -> {
                  handleSuccess(result, onResult, allParagraphs, service, paragraphIds);
               };
               mainHandler.post(task);
            }

            @Override
            public void onException(@NonNull QNError error) {
               MinutesTranscriptSpeakerService.this.getMainHandler().post(() -> {
                  handleFailure(onResult);
               });
            }

            // The server's display model is applied only when present, yet success is reported as
            // true either way once the request succeeds.
            public static void handleSuccess(MinutesBatchUpdateParagraphNickNameResponseModel result, Function2 onResult, List allParagraphs, MinutesTranscriptSpeakerService service, List paragraphIds) {
               MinutesSpeakerDisplayModel newModel = result.newDisplayModel;
               if (newModel != null) {
                  service.applyServerSpeakerLocally(paragraphIds, newModel);
               }

               Boolean success = true;
               Iterable changedParagraphs = allParagraphs;
               // Start times come only from targeted paragraphs that were sent in the request.
               // With 3 grouped paragraphs and 1 without a uuid, 2 ids are sent and 2 start times
               // are returned.
               Collection startTimes = new ArrayList(CollectionsKt.collectionSizeOrDefault(changedParagraphs, 10));
               Iterator iterator = changedParagraphs.iterator();

               while(iterator.hasNext()) {
                  Object item = iterator.next();
                  MinutesParagraph it = (MinutesParagraph)item;
                  if (service.toParagraphId(it) != null) {
                     startTimes.add(it.getStartMs());
                  }
               }

               onResult.invoke(success, startTimes);
            }

            public static void handleFailure(Function2 onResult) {
               // The gateway's error is dropped; callers only see false and an empty list.
               onResult.invoke(false, EmptyList.INSTANCE);
            }
         });
      } else {
         onResult.invoke(false, CollectionsKt.emptyList());
      }
   }

   /**
    * taskId and creator are used only by the fallback request; the first request ignores them.
    */
   public final void loadMarkedSpeakers(@Nullable Long taskId, @NonNull String creator, @NonNull QNCallback<List<String>> callback) {
      this.getGateway().loadMarkedSpeakers((QNCallback)(new QNCallback() {
         public void onSuccess(@NonNull List<String> result) {
            MinutesTranscriptSpeakerService.this.getMainHandler().post(() -> {
               deliverSuccess(callback, result);
            });
         }

         @Override
         public void onException(@NonNull QNError error) {
            // Any other error code goes straight to the caller unchanged.
            if (!Intrinsics.areEqual(error.getCode(), MinutesTranscriptSpeakerService.SPEAKER_LIST_FALLBACK_ERROR_CODE)) {
               MinutesTranscriptSpeakerService.this.getMainHandler().post(() -> {
                  deliverFailure(callback, error);
               });
            } else {
               // 回退到全部发言人分组，取其中非空的昵称
               MinutesTranscriptSpeakerService.this.getGateway().loadAllSpeakerGroups(taskId, creator, MinutesTranscriptSpeakerService.this.getTaskUuid(), (QNCallback)(new QNCallback() {
                  public void onSuccess(@NonNull List<MinutesSpeakerGroup> result) {
                     Iterable groups = (Iterable)result;
                     Collection nickNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(groups, 10));
                     Iterator groupIterator = groups.iterator();

                     while(groupIterator.hasNext()) {
                        MinutesSpeakerGroup group = (MinutesSpeakerGroup)groupIterator.next();
                        // Group nicknames can be blank; the next loop drops them.
                        nickNames.add(group.getNickName());
                     }

                     Collection nonBlankNames = new ArrayList();
                     Iterator nameIterator = nickNames.iterator();

                     while(nameIterator.hasNext()) {
                        Object item = nameIterator.next();
                        String it = (String)item;
                        if (!StringsKt.isBlank((CharSequence)it)) {
                           nonBlankNames.add(item);
                        }
                     }

                     // distinct keeps the first occurrence in order. For example, the names A,
                     // blank, B, A become A, B.
                     List names = kotlin.collections.CollectionsKt.distinct(nonBlankNames);
                     Handler mainHandler = MinutesTranscriptSpeakerService.this.getMainHandler();
                     Runnable task = () -> {
                        deliverSuccess(callback, names);
                     };
                     mainHandler.post(task);
                  }

                  @Override
                  public void onException(@NonNull QNError error) {
                     // When the fallback fails, the caller gets the fallback's error, not the one
                     // that triggered it.
                     Handler mainHandler = MinutesTranscriptSpeakerService.this.getMainHandler();
                     Runnable task = () -> {
                        deliverFailure(callback, error);
                     };
                     mainHandler.post(task);
                  }

                  public static void deliverSuccess(QNCallback callback, List names) {
                     callback.onSuccess(names);
                  }

                  public static void deliverFailure(QNCallback callback, QNError error) {
                     callback.onException(error);
                  }

                  // This bridge for the raw callback type casts the result and forwards it to the
                  // typed onSuccess.
                  @Override
                  public void onSuccess(Object result) {
                     this.onSuccess((List)result);
                  }
               }));
            }

         }

         public static void deliverSuccess(QNCallback callback, List names) {
            callback.onSuccess(names);
         }

         public static void deliverFailure(QNCallback callback, QNError error) {
            callback.onException(error);
         }

         // This bridge casts the untyped result and forwards it to the List overload.
         @Override
         public void onSuccess(Object result) {
            this.onSuccess((List)result);
         }
      }));
   }

   /**
    * The result may be null and is passed to the caller as is; unlike the speaker list, errors
    * here have no fallback.
    */
   public final void loadSpeakerAudioPreview(@NonNull String speakerId, @NonNull QNCallback<MinutesSpeakerAudioPreview> callback) {
      this.getGateway().loadSpeakerAudioPreview(this.getTaskUuid(), speakerId, new QNCallback<MinutesSpeakerAudioPreview>() {
         @Override
         public void onSuccess(@Nullable MinutesSpeakerAudioPreview result) {
            MinutesTranscriptSpeakerService.this.getMainHandler().post(() -> {
               deliverSuccess(callback, result);
            });
         }

         @Override
         public void onException(@NonNull QNError error) {
            MinutesTranscriptSpeakerService.this.getMainHandler().post(() -> {
               deliverFailure(callback, error);
            });
         }

         public static void deliverSuccess(QNCallback callback, MinutesSpeakerAudioPreview result) {
            callback.onSuccess(result);
         }

         public static void deliverFailure(QNCallback callback, QNError error) {
            callback.onException(error);
         }
      });
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * This marker constructor only delegates to the private one, which is how the static field
       * is created.
       */
      public Companion(DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
