/*
 * Builds four transcript sub-services (edit, speaker, translate, search) over the same text data
 * and gateway. It registers them in an insertion-ordered map keyed by their concrete class. bind,
 * onTextLoadComplete and release are forwarded to each service in that registration order. Callers
 * reach a service either through its typed getter or through getService with the service's class.
 */
package com.obtaren.qwnote.saas.detail.transcript;

import com.obtaren.qwnote.paas.detail.data.MinutesDetailGateway;
import com.obtaren.qwnote.paas.detail.edit.MinutesTextData;

import java.util.LinkedHashMap;

import android.annotation.NonNull;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.Nullable;

/**
 * 转写服务管理器，统一管理多个转写相关子服务。
 * 包括编辑、搜索、翻译、说话人等功能模块，提供统一的初始化、绑定、释放和事件转发机制。
 */
@SourceDebugExtension("SMAP\nMinutesTranscriptServiceManager.kt\nKotlin\n*S Kotlin\n*F\n+ 1 MinutesTranscriptServiceManager.kt\ncom/obtaren/qwnote/saas/detail/transcript/MinutesTranscriptServiceManager\n+ 2 _Collections.kt\nkotlin/collections/CollectionsKt___CollectionsKt\n*L\n1#1,60:1\n1855#2,2:61\n1855#2,2:63\n1855#2,2:65\n*S KotlinDebug\n*F\n+ 1 MinutesTranscriptServiceManager.kt\ncom/obtaren/qwnote/saas/detail/transcript/MinutesTranscriptServiceManager\n*L\n43#1:61,2\n48#1:63,2\n53#1:65,2\n*E\n")
public final class MinutesTranscriptServiceManager {
   /**
    * A LinkedHashMap keeps insertion order, so every broadcast loop visits the services in the
    * same fixed sequence as the constructor's put calls.
    */
   @NonNull
   private final LinkedHashMap<Class<?>, MinutesTranscriptService> services;
   @NonNull
   private final MinutesTranscriptEditService edit;
   @NonNull
   private final MinutesTranscriptSpeakerService speaker;
   @NonNull
   private final MinutesTranscriptTranslateService translate;
   @NonNull
   private final MinutesTranscriptSearchService search;

   public MinutesTranscriptServiceManager(@NonNull MinutesTextData textData, @NonNull MinutesDetailGateway gateway) {
      super();
      this.services = new LinkedHashMap<>();
      this.edit = new MinutesTranscriptEditService(textData, gateway);
      this.speaker = new MinutesTranscriptSpeakerService(textData, gateway);
      this.translate = new MinutesTranscriptTranslateService(textData, gateway);
      this.search = new MinutesTranscriptSearchService(textData, gateway);
      // Keys are the exact concrete classes. A later put with the same key would replace the
      // entry, and the map would then diverge from the matching typed field.
      this.services.put(MinutesTranscriptEditService.class, this.edit);
      this.services.put(MinutesTranscriptSpeakerService.class, this.speaker);
      this.services.put(MinutesTranscriptTranslateService.class, this.translate);
      this.services.put(MinutesTranscriptSearchService.class, this.search);
   }

   @NonNull
   public final MinutesTranscriptEditService getEdit() {
      return this.edit;
   }

   @NonNull
   public final MinutesTranscriptSpeakerService getSpeaker() {
      return this.speaker;
   }

   @NonNull
   public final MinutesTranscriptTranslateService getTranslate() {
      return this.translate;
   }

   @NonNull
   public final MinutesTranscriptSearchService getSearch() {
      return this.search;
   }

   public final void bind(@NonNull String uuid) {
      // Each service receives the same uuid, which replaces its previous taskUuid.
      for (MinutesTranscriptService service : this.services.values()) {
         service.bind(uuid);
      }

   }

   public final void onTextLoadComplete() {
      for (MinutesTranscriptService service : this.services.values()) {
         service.onTextLoadComplete();
      }

   }

   public final void release() {
      // Each service clears only its own main-thread Handler queue; the manager itself holds
      // nothing else to release.
      for (MinutesTranscriptService service : this.services.values()) {
         service.release();
      }

   }

   /**
    * Looks up by exact class key, so passing MinutesTranscriptService.class or any unregistered
    * class returns null. The cast to T is unchecked: if the caller's T does not match the class
    * passed, the ClassCastException appears where the result is used, not here.
    */
   @Nullable
   public final <T extends MinutesTranscriptService> T getService(@NonNull Class<?> serviceClass) {
      Object service = this.services.get(serviceClass);
      // The instanceof check also turns a missing key, where get returns null, into a null result.
      if (service instanceof MinutesTranscriptService) {
         return (T)service;
      } else {
         return null;
      }
   }
}
