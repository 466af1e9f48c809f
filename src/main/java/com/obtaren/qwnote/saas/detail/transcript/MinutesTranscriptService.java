/*
 * Base class for the transcript sub-services. It holds the shared text data, the gateway, a
 * Handler on the main looper and the task uuid set by bind(). onTextLoadComplete is an empty hook
 * that subclasses may override. release() removes every callback and message pending on
 * mainHandler, so work a subclass posts there will not run after release.
 */
package com.obtaren.qwnote.saas.detail.transcript;

import android.os.Handler;
import android.os.Looper;

import com.obtaren.qwnote.paas.detail.data.MinutesDetailGateway;
import com.obtaren.qwnote.paas.detail.edit.MinutesTextData;

import android.annotation.NonNull;

public class MinutesTranscriptService {
   @NonNull
   private final MinutesTextData textData;
   @NonNull
   private final MinutesDetailGateway gateway;
   @NonNull
   private final Handler mainHandler;
   @NonNull
   private String taskUuid;

   public MinutesTranscriptService(@NonNull MinutesTextData textData, @NonNull MinutesDetailGateway gateway) {
      super();
      this.textData = textData;
      this.gateway = gateway;
      this.mainHandler = new Handler(Looper.getMainLooper());
      // Stays empty until bind() supplies the task uuid.
      this.taskUuid = "";
   }

   @NonNull
   public final MinutesTextData getTextData() {
      return this.textData;
   }

   @NonNull
   public final MinutesDetailGateway getGateway() {
      return this.gateway;
   }

   @NonNull
   public final Handler getMainHandler() {
      return this.mainHandler;
   }

   @NonNull
   public final String getTaskUuid() {
      return this.taskUuid;
   }

   public void bind(@NonNull String uuid) {
      this.taskUuid = uuid;
   }

   public void onTextLoadComplete() {
   }

   public void release() {
      this.mainHandler.removeCallbacksAndMessages(null);
   }
}
