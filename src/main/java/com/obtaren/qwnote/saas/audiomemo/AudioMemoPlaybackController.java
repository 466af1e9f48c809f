/*
 * Plays one audio memo at a time through a MinutesAudioPlayer and tracks which memo is active and
 * whether it is preparing, prepared or seeking. toggle and seekTo work out a memo's source, then
 * either act on the active memo or call prepare. prepare releases the player, resets state and
 * starts a new preparation with a listener. Listener callbacks take effect only while their
 * generation number and memo id still match, so results from a replaced or released preparation
 * are dropped. State changes report the playing memo id, or null, through onPlayingItemChanged; a
 * blank source or a player error invokes onPlaybackFailure.
 */
package com.obtaren.qwnote.saas.audiomemo;

import com.obtaren.qwnote.dinger.audiomemo.AudioMemoItem;
import com.obtaren.qwnote.saas.detail.audio.MinutesAudioPlayer;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.SourceDebugExtension;
import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;
@SourceDebugExtension("SMAP\nAudioMemoPlaybackController.kt\nKotlin\n*S Kotlin\n*F\n+ 1 AudioMemoPlaybackController.kt\ncom/obtaren/qwnote/saas/audiomemo/AudioMemoPlaybackController\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,225:1\n1#2:226\n*E\n")
public final class AudioMemoPlaybackController {
   @NonNull
   final MinutesAudioPlayer player;
   @NonNull
   final Function1<String, Unit> onPlayingItemChanged;
   @NonNull
   final Function0<Unit> onPlaybackFailure;
   /**
    * Id of the memo loaded or being loaded; it becomes null after release, completion or error, so
    * the next toggle prepares afresh.
    */
   @Nullable
   String activeAudioMemoId;
   /**
    * Target position in ms, clamped to the duration; it is reported as the current position while
    * not prepared or while a seek is under way.
    */
   long pendingPositionMs;
   /**
    * Position passed to the seek in flight; onSeekComplete compares it with pendingPositionMs to
    * spot a newer request.
    */
   @Nullable
   Long activeSeekPositionMs;
   boolean prepared;
   boolean seeking;
   /**
    * Starts as the memo item's duration and is replaced by a positive duration from the player;
    * used whenever the player reports none.
    */
   long knownDurationMs;
   /**
    * Incremented by prepare and release; each listener captures its value and ignores callbacks
    * once it changes.
    */
   int generation;
   boolean preparing;
   /**
    * Whether play should start once preparation and any initial seek finish; it is cleared as soon
    * as play is issued.
    */
   boolean playWhenPrepared;

   public AudioMemoPlaybackController(@NonNull MinutesAudioPlayer player, @NonNull Function1<? super String, Unit> onPlayingItemChanged, @NonNull Function0<Unit> onPlaybackFailure) {

      super();
      this.player = player;
      this.onPlayingItemChanged = (Function1<String, Unit>) onPlayingItemChanged;
      this.onPlaybackFailure = onPlaybackFailure;
   }

   @Nullable
   public final String getActiveItemId() {
      return this.activeAudioMemoId;
   }

   public final boolean isPlaying() {
      // The player is asked only after preparation, so a player that is still loading never counts
      // as playing.
      return this.prepared && this.player.isPlaying();
   }

   public final long getCurrentPositionMs() {
      long positionMs;
      // While seeking, the requested target is returned instead of the player position, so readers
      // see the spot being sought rather than the old one.
      if (this.seeking) {
         positionMs = this.pendingPositionMs;
      } else if (this.prepared) {
         positionMs = this.player.getCurrentPositionMs();
      } else {
         positionMs = this.pendingPositionMs;
      }

      return positionMs;
   }

   public final long getDurationMs() {
      long durationMs;
      // A prepared player's duration is used only when positive; otherwise the stored duration is
      // returned.
      if (this.prepared && this.player.getDurationMs() > 0L) {
         durationMs = this.player.getDurationMs();
      } else {
         durationMs = this.knownDurationMs;
      }

      return durationMs;
   }

   /**
    * For the active memo, this toggles play and pause, or during preparation flips whether
    * playback starts when ready; any other memo is prepared with autoplay from 0.
    */
   public final void toggle(@NonNull AudioMemoItem item) {
      String audioPath = item.getAudioPath();
      // The local path is preferred; the URL is used when isBlank holds for the path, and failure is
      // reported when it also holds for the result.
      String resolvedPath = kotlin.text.StringsKt.isBlank(audioPath) ? item.getAudioUrl() : audioPath;

      if (kotlin.text.StringsKt.isBlank(resolvedPath)) {
         this.onPlaybackFailure.invoke();
      } else if (Intrinsics.areEqual(this.activeAudioMemoId, item.getAudioMemoId())) {
         if (this.preparing) {
            // Flipping rather than setting makes two taps during preparation cancel each other;
            // null is reported because nothing plays yet.
            this.playWhenPrepared ^= true;
            this.onPlayingItemChanged.invoke(null);
            return;
         }

         this.toggleActiveItem();
      } else {
         this.prepare(item, resolvedPath, true, 0L);
      }

   }

   /**
    * For a memo that isn't active the base is 0, so a delta of 5000 targets 5000 ms, which prepare
    * then clamps to the memo's duration.
    */
   public final void seekBy(@NonNull AudioMemoItem item, long deltaMs) {
      long currentPositionMs = 0L;
      if (Intrinsics.areEqual(this.activeAudioMemoId, item.getAudioMemoId())) {
         currentPositionMs = this.getCurrentPositionMs();
      }

      this.seekTo(item, currentPositionMs + deltaMs);
   }

   /**
    * A memo that isn't active is loaded paused with this start position. For the active memo, the
    * clamped target is sought now if prepared, or kept for onPrepared if still preparing.
    */
   public final void seekTo(@NonNull AudioMemoItem item, long positionMs) {
      String audioPath = item.getAudioPath();
      String resolvedPath = kotlin.text.StringsKt.isBlank(audioPath) ? item.getAudioUrl() : audioPath;

      if (kotlin.text.StringsKt.isBlank(resolvedPath)) {
         this.onPlaybackFailure.invoke();
      } else if (!Intrinsics.areEqual(this.activeAudioMemoId, item.getAudioMemoId())) {
         this.prepare(item, resolvedPath, false, positionMs);
      } else {
         this.pendingPositionMs = this.clampPosition(positionMs);
         if (this.prepared) {
            this.requestPreparedSeek();
            this.onPlayingItemChanged.invoke(this.player.isPlaying() ? this.activeAudioMemoId : null);
         } else if (this.preparing) {
            this.onPlayingItemChanged.invoke(null);
         }
      }

   }

   /**
    * Bumping generation makes any callbacks still pending from the released player fail their
    * check.
    */
   public final void release() {
      ++this.generation;
      this.prepared = false;
      this.preparing = false;
      this.playWhenPrepared = false;
      this.pendingPositionMs = 0L;
      this.activeSeekPositionMs = null;
      this.seeking = false;
      this.knownDurationMs = 0L;
      this.activeAudioMemoId = null;
      this.player.release();
      this.onPlayingItemChanged.invoke(null);
   }

   /**
    * The order matters: knownDurationMs is set before clampPosition, which reads getDurationMs and
    * gets knownDurationMs while not prepared. So an item with duration 0, or a negative one, has
    * its start clamped to 0.
    */
   private final void prepare(AudioMemoItem item, String resolvedPath, boolean playWhenPrepared, long positionMs) {
      final String itemId = item.getAudioMemoId();
      // Callbacks belonging to an older preparation are ignored by comparing this generation.
      final int requestGeneration = ++this.generation;
      this.player.release();
      this.activeAudioMemoId = itemId;
      this.prepared = false;
      this.preparing = true;
      this.playWhenPrepared = playWhenPrepared;
      long durationMs = item.getDurationMs();
      this.knownDurationMs = durationMs < 0L ? 0L : durationMs;
      this.pendingPositionMs = this.clampPosition(positionMs);
      this.activeSeekPositionMs = null;
      this.seeking = false;
      this.onPlayingItemChanged.invoke(null);
      this.player.prepare(resolvedPath, new MinutesAudioPlayer.Listener() {

         @Override
         public void onPrepared(long durationMs) {
            AudioMemoPlaybackController controller = AudioMemoPlaybackController.this;
            // Both checks are needed; the id alone would accept a stale callback after the same
            // memo is prepared twice.
            if (requestGeneration == controller.generation && Intrinsics.areEqual(controller.activeAudioMemoId, itemId)) {
               controller.preparing = false;
               controller.prepared = true;
               // A non-positive reported duration falls back to the player's getter; if that is
               // also non-positive, the item's duration stays.
               if (durationMs > 0L) {
                  controller.knownDurationMs = durationMs;
               } else {
                  long playerDurationMs = controller.player.getDurationMs();
                  if (playerDurationMs > 0L) {
                     controller.knownDurationMs = playerDurationMs;
                  }
               }

               // Clamped again because the duration may have just changed.
               controller.pendingPositionMs = controller.clampPosition(controller.pendingPositionMs);
               // A positive start position is sought first; playback then starts from
               // onSeekComplete, not here.
               if (controller.pendingPositionMs > 0L) {
                  controller.requestPreparedSeek();
               } else {
                  controller.playAfterPreparationIfNeeded();
                  controller.onPlayingItemChanged.invoke(controller.player.isPlaying() ? itemId : null);
               }
            }

         }

         @Override
         public void onCompletion() {
            AudioMemoPlaybackController controller = AudioMemoPlaybackController.this;
            // Returns to the idle state with no active memo, so toggling the same memo again
            // prepares it from the start.
            if (requestGeneration == controller.generation && Intrinsics.areEqual(controller.activeAudioMemoId, itemId)) {
               controller.prepared = false;
               controller.preparing = false;
               controller.playWhenPrepared = false;
               controller.pendingPositionMs = 0L;
               controller.activeSeekPositionMs = null;
               controller.seeking = false;
               controller.knownDurationMs = 0L;
               controller.activeAudioMemoId = null;
               controller.onPlayingItemChanged.invoke(null);
            }

         }

         @Override
         public void onSeekComplete(long positionMs) {
            AudioMemoPlaybackController controller = AudioMemoPlaybackController.this;
            if (requestGeneration == controller.generation && Intrinsics.areEqual(controller.activeAudioMemoId, itemId)) {
               Long seekTargetMs = controller.activeSeekPositionMs;
               // A completion with no seek recorded by this controller is ignored.
               if (seekTargetMs != null) {
                  if (controller.pendingPositionMs != seekTargetMs) {
                     // A newer position was requested while seeking; seek again.
                     controller.activeSeekPositionMs = controller.pendingPositionMs;
                     controller.player.seekTo(controller.pendingPositionMs);
                  } else {
                     controller.activeSeekPositionMs = null;
                     controller.seeking = false;
                     // The reported position is stored before deferred play starts, so autoplay
                     // after a start-position seek begins at the new spot.
                     controller.pendingPositionMs = controller.clampPosition(positionMs);
                     controller.playAfterPreparationIfNeeded();
                     controller.onPlayingItemChanged.invoke(controller.player.isPlaying() ? itemId : null);
                  }
               }
            }

         }

         @Override
         public void onError(@NonNull String message) {
            AudioMemoPlaybackController controller = AudioMemoPlaybackController.this;
            // Resets like completion, then releases the player and reports failure after the null
            // item change.
            if (requestGeneration == controller.generation && Intrinsics.areEqual(controller.activeAudioMemoId, itemId)) {
               controller.prepared = false;
               controller.preparing = false;
               controller.playWhenPrepared = false;
               controller.pendingPositionMs = 0L;
               controller.activeSeekPositionMs = null;
               controller.seeking = false;
               controller.knownDurationMs = 0L;
               controller.activeAudioMemoId = null;
               controller.player.release();
               controller.onPlayingItemChanged.invoke(null);
               controller.onPlaybackFailure.invoke();
            }

         }
      });
   }

   /**
    * Only one seek is in flight at a time; while seeking, new targets just update
    * pendingPositionMs, and onSeekComplete issues the next seek.
    */
   final void requestPreparedSeek() {
      if (!this.seeking) {
         this.seeking = true;
         this.activeSeekPositionMs = this.pendingPositionMs;
         this.player.seekTo(this.pendingPositionMs);
      }
   }

   final void playAfterPreparationIfNeeded() {
      if (this.playWhenPrepared) {
         this.playWhenPrepared = false;
         this.player.play();
      }

   }

   /**
    * Limits to the range 0 to duration; with duration 60000, -3000 becomes 0 and 75000 becomes
    * 60000, and with duration 0 every position becomes 0.
    */
   final long clampPosition(long positionMs) {
      long maxPosition = this.getDurationMs();
      return kotlin.ranges.RangesKt.coerceIn(positionMs, 0L, maxPosition < 0L ? 0L : maxPosition);
   }

   /**
    * Nothing happens unless prepared and no longer preparing; play reports the id and pause
    * reports null.
    */
   private final void toggleActiveItem() {
      if (!this.preparing && this.prepared) {
         if (this.player.isPlaying()) {
            this.player.pause();
            this.onPlayingItemChanged.invoke(null);
         } else {
            this.player.play();
            this.onPlayingItemChanged.invoke(this.activeAudioMemoId);
         }
      }

   }
}
