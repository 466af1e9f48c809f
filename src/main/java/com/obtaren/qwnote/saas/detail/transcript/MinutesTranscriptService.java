package com.obtaren.qwnote.saas.detail.transcript;

import android.os.Handler;
import android.os.Looper;

import com.obtaren.qwnote.paas.detail.data.MinutesDetailGateway;
import com.obtaren.qwnote.paas.detail.edit.MinutesTextData;

import unnamed.NonNull3;

public class MinutesTranscriptService {
   @NonNull3
   private final MinutesTextData textData;
   @NonNull3
   private final MinutesDetailGateway gateway;
   @NonNull3
   private final Handler mainHandler;
   @NonNull3
   private String taskUuid;

   public MinutesTranscriptService(@NonNull3 MinutesTextData textData, @NonNull3 MinutesDetailGateway gateway) {
      super();
      this.textData = textData;
      this.gateway = gateway;
      this.mainHandler = new Handler(Looper.getMainLooper());
      // Empty until bind is called.
      this.taskUuid = "";
   }

   @NonNull3
   public final MinutesTextData getTextData() {
      return this.textData;
   }

   @NonNull3
   public final MinutesDetailGateway getGateway() {
      return this.gateway;
   }

   @NonNull3
   public final Handler getMainHandler() {
      return this.mainHandler;
   }

   @NonNull3
   public final String getTaskUuid() {
      return this.taskUuid;
   }

   public void bind(@NonNull3 String uuid) {
      this.taskUuid = uuid;
   }

   /**
    * No-op hook for subclasses, called once the transcript text has loaded.
    */
   public void onTextLoadComplete() {
   }

   /**
    * Removes every pending callback and message on the main handler, so nothing posted through it
    * runs after release.
    */
   public void release() {
      this.mainHandler.removeCallbacksAndMessages(null);
   }
}
