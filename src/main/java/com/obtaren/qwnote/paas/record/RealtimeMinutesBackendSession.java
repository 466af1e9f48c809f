/*
 * Control surface for one backend session: audio writes plus start, pause, resume, finish and
 * cancel. Voice broadcast support is optional. The default methods delegate to DefaultImpls, which
 * reports support as false and fails every voice broadcast request through its callback with the
 * unsupported error code.
 */
package com.obtaren.qwnote.paas.record;

import com.obtaren.qwnote.base.utils.QNError;

import java.util.Map;

import android.annotation.NonNull;

public interface RealtimeMinutesBackendSession {
   /**
    * Same string as the Companion constant and the code that DefaultImpls reports.
    */
   @Deprecated
   @NonNull
   String ERROR_VOICE_BROADCAST_UNSUPPORTED = "realtime_voice_broadcast_unsupported";
   RealtimeMinutesBackendSession.Companion Companion = RealtimeMinutesBackendSession.Companion.$$INSTANCE;

   /**
    * Returns a boolean whose meaning is set by each implementation; the interface does not define
    * it.
    */
   boolean writeAudio(@NonNull byte[] data, @NonNull RealtimeAudioFormat format);

   void pause();

   void resume();

   void finish();

   void cancel();

   void start();

   /**
    * Default fails at once through the callback, so a caller must handle onFailure even if it
    * never checked getSupportsVoiceBroadcast.
    */
   default void loadVoiceBroadcastOptions(@NonNull RealtimeTranslationConfig config, @NonNull RealtimeVoiceBroadcastOptionsCallback callback) {
       DefaultImpls.loadVoiceBroadcastOptions(this, config, callback);
   }

   /**
    * False unless an implementation overrides it.
    */
   default boolean getSupportsVoiceBroadcast() {
       return DefaultImpls.getSupportsVoiceBroadcast(this);
   }

   default void setVoiceBroadcastEnabled(boolean enabled, @NonNull RealtimeTranslationConfig config, @NonNull RealtimeMinutesSettingCallback callback) {
       DefaultImpls.setVoiceBroadcastEnabled(this, enabled, config, callback);
   }

   default void updateVoiceBroadcastSelections(@NonNull RealtimeTranslationConfig config, @NonNull Map<String, String> targetLanguages, @NonNull RealtimeMinutesSettingCallback callback) {
       DefaultImpls.updateVoiceBroadcastSelections(this, config, targetLanguages, callback);
   }

   public static final class Companion {
      @NonNull
      public static final String ERROR_VOICE_BROADCAST_UNSUPPORTED = "realtime_voice_broadcast_unsupported";
      static final RealtimeMinutesBackendSession.Companion $$INSTANCE = new RealtimeMinutesBackendSession.Companion();


      private Companion() {
      }
   }

   /**
    * Every failure here is delivered synchronously on the caller's thread, before the method
    * returns. loadVoiceBroadcastOptions passes the code and message as two strings, while the two
    * setting calls wrap them in a QNError.
    */
   public static final class DefaultImpls {
      public static boolean getSupportsVoiceBroadcast(@NonNull RealtimeMinutesBackendSession session) {
         return false;
      }

      public static void loadVoiceBroadcastOptions(@NonNull RealtimeMinutesBackendSession session, @NonNull RealtimeTranslationConfig defaultConfig, @NonNull RealtimeVoiceBroadcastOptionsCallback callback) {
         callback.onFailure("realtime_voice_broadcast_unsupported", "voice broadcast is not supported");
      }

      public static void setVoiceBroadcastEnabled(@NonNull RealtimeMinutesBackendSession session, boolean enabled, @NonNull RealtimeTranslationConfig config, @NonNull RealtimeMinutesSettingCallback callback) {
         callback.onFailure(new QNError("realtime_voice_broadcast_unsupported", "voice broadcast is not supported"));
      }

      public static void updateVoiceBroadcastSelections(@NonNull RealtimeMinutesBackendSession session, @NonNull RealtimeTranslationConfig config, @NonNull Map<String, String> targetLanguages, @NonNull RealtimeMinutesSettingCallback callback) {
         callback.onFailure(new QNError("realtime_voice_broadcast_unsupported", "voice broadcast is not supported"));
      }
   }
}
