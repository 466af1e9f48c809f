/*
 * Defines a closed family of immutable event values, an abstract base with six final nested
 * subclasses, each holding one kind of stream notification. Each subclass stores its data in
 * public final fields and offers getters, positional componentN accessors, copy and a mask-driven
 * copy$default. It also implements toString, hashCode and equals over all of its fields. Required
 * object fields are null-checked on construction and copy, while optional ones are kept as given.
 * The companion holders are empty and carry no shared state, so events can be built and compared
 * in any order.
 */
package com.alibaba.dalrinia.core;

import kotlin.ULong;

import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;
import android.annotation.Nullable;

public abstract class StreamEvent {
   /**
    * Holds no state; like every companion in this file, the shared instance is built through the
    * int-marker constructor.
    */
   @NonNull
   public static final StreamEvent.StreamEventCompanion COMPANION = new StreamEvent.StreamEventCompanion(0);

   public StreamEvent() {
   }

   public StreamEvent(DefaultConstructorMarker marker) {
   }

   /**
    * Every subclass here calls this overload with 0 from its own constructor, and the argument is
    * ignored, so all three constructors leave the base with nothing to set up.
    */
   public StreamEvent(int marker) {
   }

   /**
    * Event carrying an optional message count; null means no count was given and stays null, not
    * zero.
    */
   public static final class A2uiSummary extends StreamEvent {
      @NonNull
      public static final StreamEvent.A2uiSummary.A2uiSummaryCompanion COMPANION = new StreamEvent.A2uiSummary.A2uiSummaryCompanion(0);
      /**
       * Boxed Kotlin ULong so the field can be null; the constructor does no range or null check.
       */
      @Nullable
      public final ULong messageCount;

      public A2uiSummary(ULong messageCount) {
         super(0);
         this.messageCount = messageCount;
      }

      /**
       * The marker argument is ignored and the call forwards to the one-argument constructor, so
       * both build the same event.
       */
      public A2uiSummary(ULong messageCount, DefaultConstructorMarker marker) {
         this(messageCount);
      }

      @Nullable
      public final ULong getMessageCount() {
         return this.messageCount;
      }

      @Nullable
      public final ULong component1() {
         return this.messageCount;
      }

      @NonNull
      public final StreamEvent.A2uiSummary copy(@Nullable ULong messageCount) {
         return new StreamEvent.A2uiSummary(messageCount);
      }

      // Bits set in mask keep the event's current values instead of the given ones.
      public static StreamEvent.A2uiSummary copy$default(StreamEvent.A2uiSummary event, ULong messageCount, int mask, Object unused) {
         // Only bit 0 of mask is read: mask 1 keeps the current count, and mask 0 takes the
         // argument even when that argument is null.
         ULong count = (mask & 1) != 0 ? event.messageCount : messageCount;
         return new StreamEvent.A2uiSummary(count);
      }

      @Override
      @NonNull
      public String toString() {
         return "A2uiSummary(messageCount=" + this.messageCount + ")";
      }

      @Override
      public int hashCode() {
         ULong count = this.messageCount;
         // A missing count hashes to 0 and does not throw, in line with the null-tolerant equality
         // below.
         if (count == null) {
            return 0;
         }
         return count.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         // Kotlin's Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so
         // two summaries without a count compare equal.
         if (this == other) {
            return true;
         } else if (!(other instanceof StreamEvent.A2uiSummary)) {
            return false;
         } else {
            StreamEvent.A2uiSummary summary = (StreamEvent.A2uiSummary)other;
            return Intrinsics.areEqual(this.messageCount, summary.messageCount);
         }
      }

      public static final class A2uiSummaryCompanion {
         public A2uiSummaryCompanion() {
         }

         public A2uiSummaryCompanion(DefaultConstructorMarker marker) {
         }

         public A2uiSummaryCompanion(int marker) {
         }
      }
   }

   /**
    * Event pairing a boolean flag with a reason; unlike the count events, both fields are
    * required.
    */
   public static final class ContentIncomplete extends StreamEvent {
      @NonNull
      public static final StreamEvent.ContentIncomplete.ContentIncompleteCompanion COMPANION = new StreamEvent.ContentIncomplete.ContentIncompleteCompanion(0);
      public final boolean input;
      @NonNull
      public final DesktopRemoteContentIncompleteReason reason;

      public ContentIncomplete(boolean input, @NonNull DesktopRemoteContentIncompleteReason reason) {
         super(0);
         // getClass() on the argument throws NullPointerException for a null reason before any
         // field is assigned, so no event with a missing reason is produced.
         reason.getClass();
         this.input = input;
         this.reason = reason;
      }

      public final boolean getInput() {
         return this.input;
      }

      @NonNull
      public final DesktopRemoteContentIncompleteReason getReason() {
         return this.reason;
      }

      public final boolean component1() {
         return this.input;
      }

      @NonNull
      public final DesktopRemoteContentIncompleteReason component2() {
         return this.reason;
      }

      @NonNull
      public final StreamEvent.ContentIncomplete copy(boolean input, @NonNull DesktopRemoteContentIncompleteReason reason) {
         reason.getClass();
         return new StreamEvent.ContentIncomplete(input, reason);
      }

      // Bits set in mask keep the event's current values instead of the given ones.
      public static StreamEvent.ContentIncomplete copy$default(StreamEvent.ContentIncomplete event, boolean input, DesktopRemoteContentIncompleteReason reason, int mask, Object unused) {
         // Goes through copy, so a null reason passed with bit 1 clear fails the same null check
         // as the constructor; for example, mask 2 keeps the current reason and takes the new
         // input.
         return event.copy((mask & 1) != 0 ? event.input : input, (mask & 2) != 0 ? event.reason : reason);
      }

      @Override
      @NonNull
      public String toString() {
         return "ContentIncomplete(input=" + this.input + ", reason=" + this.reason + ")";
      }

      @Override
      public int hashCode() {
         // Example: input true has Boolean.hashCode 1231, times 31 gives 38161, and the reason's
         // hash is added to that.
         return Boolean.hashCode(this.input) * 31 + this.reason.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof StreamEvent.ContentIncomplete)) {
            return false;
         } else {
            StreamEvent.ContentIncomplete event = (StreamEvent.ContentIncomplete)other;
            if (this.input != event.input) {
               return false;
            } else {
               // Reasons are compared by reference with ==, not with equals.
               return this.reason == event.reason;
            }
         }
      }

      public static final class ContentIncompleteCompanion {
         public ContentIncompleteCompanion() {
         }

         public ContentIncompleteCompanion(DefaultConstructorMarker marker) {
         }

         public ContentIncompleteCompanion(int marker) {
         }
      }
   }

   /**
    * Same shape as A2uiSummary but for an optional count of dropped frames, and it follows the
    * same null rules for equality, hashing and copying.
    */
   public static final class HistoryTruncated extends StreamEvent {
      @NonNull
      public static final StreamEvent.HistoryTruncated.HistoryTruncatedCompanion COMPANION = new StreamEvent.HistoryTruncated.HistoryTruncatedCompanion(0);
      @Nullable
      public final ULong droppedFrames;

      public HistoryTruncated(ULong droppedFrames) {
         super(0);
         this.droppedFrames = droppedFrames;
      }

      public HistoryTruncated(ULong droppedFrames, DefaultConstructorMarker marker) {
         this(droppedFrames);
      }

      @Nullable
      public final ULong getDroppedFrames() {
         return this.droppedFrames;
      }

      @Nullable
      public final ULong component1() {
         return this.droppedFrames;
      }

      @NonNull
      public final StreamEvent.HistoryTruncated copy(@Nullable ULong droppedFrames) {
         return new StreamEvent.HistoryTruncated(droppedFrames);
      }

      // Bits set in mask keep the event's current values instead of the given ones.
      public static StreamEvent.HistoryTruncated copy$default(StreamEvent.HistoryTruncated event, ULong droppedFrames, int mask, Object unused) {
         // Bit 0 set keeps the current droppedFrames; clear, the argument is used as is, null
         // included.
         ULong frames = (mask & 1) != 0 ? event.droppedFrames : droppedFrames;
         return new StreamEvent.HistoryTruncated(frames);
      }

      @Override
      @NonNull
      public String toString() {
         return "HistoryTruncated(droppedFrames=" + this.droppedFrames + ")";
      }

      @Override
      public int hashCode() {
         ULong frames = this.droppedFrames;
         // A null count contributes hash 0 rather than throwing.
         if (frames == null) {
            return 0;
         }
         return frames.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof StreamEvent.HistoryTruncated)) {
            return false;
         } else {
            StreamEvent.HistoryTruncated event = (StreamEvent.HistoryTruncated)other;
            // Null-safe comparison: two events that both lack a count are equal.
            return Intrinsics.areEqual(this.droppedFrames, event.droppedFrames);
         }
      }

      public static final class HistoryTruncatedCompanion {
         public HistoryTruncatedCompanion() {
         }

         public HistoryTruncatedCompanion(DefaultConstructorMarker marker) {
         }

         public HistoryTruncatedCompanion(int marker) {
         }
      }
   }

   /**
    * Event reporting how a permission request was settled: kind and status are required, while the
    * tool call id, source and outcome may be null.
    */
   public static final class PermissionResolution extends StreamEvent {
      @NonNull
      public static final StreamEvent.PermissionResolution.PermissionResolutionCompanion COMPANION = new StreamEvent.PermissionResolution.PermissionResolutionCompanion(0);
      @Nullable
      public final String toolCallId;
      @NonNull
      public final DesktopRemoteConfirmationKind confirmationKind;
      @NonNull
      public final DesktopRemoteConfirmationStatus confirmationStatus;
      @Nullable
      public final DesktopRemotePermissionResolutionSource source;
      @Nullable
      public final DesktopRemotePermissionOutcome outcome;

      public PermissionResolution(@Nullable String toolCallId, @NonNull DesktopRemoteConfirmationKind confirmationKind, @NonNull DesktopRemoteConfirmationStatus status, @Nullable DesktopRemotePermissionResolutionSource source, @Nullable DesktopRemotePermissionOutcome outcome) {
         super(0);
         // Only these two parameters are null-checked; the other three are stored exactly as
         // passed.
         confirmationKind.getClass();
         status.getClass();
         this.toolCallId = toolCallId;
         this.confirmationKind = confirmationKind;
         // The parameter is named status but fills confirmationStatus, which toString prints under
         // the label status.
         this.confirmationStatus = status;
         this.source = source;
         this.outcome = outcome;
      }

      @Nullable
      public final String getToolCallId() {
         return this.toolCallId;
      }

      @NonNull
      public final DesktopRemoteConfirmationKind getConfirmationKind() {
         return this.confirmationKind;
      }

      @NonNull
      public final DesktopRemoteConfirmationStatus getConfirmationStatus() {
         return this.confirmationStatus;
      }

      @Nullable
      public final DesktopRemotePermissionResolutionSource getSource() {
         return this.source;
      }

      @Nullable
      public final DesktopRemotePermissionOutcome getOutcome() {
         return this.outcome;
      }

      @Nullable
      public final String component1() {
         return this.toolCallId;
      }

      @NonNull
      public final DesktopRemoteConfirmationKind component2() {
         return this.confirmationKind;
      }

      @NonNull
      public final DesktopRemoteConfirmationStatus component3() {
         return this.confirmationStatus;
      }

      @Nullable
      public final DesktopRemotePermissionResolutionSource component4() {
         return this.source;
      }

      @Nullable
      public final DesktopRemotePermissionOutcome component5() {
         return this.outcome;
      }

      @NonNull
      public final StreamEvent.PermissionResolution copy(@Nullable String toolCallId, @NonNull DesktopRemoteConfirmationKind confirmationKind, @NonNull DesktopRemoteConfirmationStatus status, @Nullable DesktopRemotePermissionResolutionSource source, @Nullable DesktopRemotePermissionOutcome outcome) {
         // Repeats the constructor's checks so a null kind or status fails before the new event is
         // built.
         confirmationKind.getClass();
         status.getClass();
         return new StreamEvent.PermissionResolution(toolCallId, confirmationKind, status, source, outcome);
      }

      // Bits set in mask keep the event's current values instead of the given ones.
      public static StreamEvent.PermissionResolution copy$default(StreamEvent.PermissionResolution event, String toolCallId, DesktopRemoteConfirmationKind confirmationKind, DesktopRemoteConfirmationStatus status, DesktopRemotePermissionResolutionSource source, DesktopRemotePermissionOutcome outcome, int mask, Object unused) {
         // Bits follow parameter order: 1 toolCallId, 2 kind, 4 status, 8 source, 0x10 outcome.
         // Example: mask 0x14 keeps the current status and outcome and takes the other three from
         // the arguments.
         return event.copy((mask & 1) != 0 ? event.toolCallId : toolCallId, (mask & 2) != 0 ? event.confirmationKind : confirmationKind, (mask & 4) != 0 ? event.confirmationStatus : status, (mask & 8) != 0 ? event.source : source, (mask & 0x10) != 0 ? event.outcome : outcome);
      }

      @Override
      @NonNull
      public String toString() {
         return "PermissionResolution(toolCallId=" + this.toolCallId + ", confirmationKind=" + this.confirmationKind + ", status=" + this.confirmationStatus + ", source=" + this.source + ", outcome=" + this.outcome + ")";
      }

      @Override
      public int hashCode() {
         String callId = this.toolCallId;
         // Fields are folded in declaration order with multiplier 31, and each null field adds 0,
         // so equal events always produce equal hashes.
         int result = (callId == null ? 0 : callId.hashCode()) * 31;
         result = (this.confirmationKind.hashCode() + result) * 31;
         result = (this.confirmationStatus.hashCode() + result) * 31;
         DesktopRemotePermissionResolutionSource resolutionSource = this.source;
         result = (result + (resolutionSource == null ? 0 : resolutionSource.hashCode())) * 31;
         DesktopRemotePermissionOutcome permissionOutcome = this.outcome;
         return result + (permissionOutcome != null ? permissionOutcome.hashCode() : 0);
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof StreamEvent.PermissionResolution)) {
            return false;
         } else {
            StreamEvent.PermissionResolution event = (StreamEvent.PermissionResolution)other;
            // The id is compared null-safely; the four typed fields after it are compared by
            // reference, and the first mismatch returns false.
            if (!Intrinsics.areEqual(this.toolCallId, event.toolCallId)) {
               return false;
            } else if (this.confirmationKind != event.confirmationKind) {
               return false;
            } else if (this.confirmationStatus != event.confirmationStatus) {
               return false;
            } else if (this.source != event.source) {
               return false;
            } else {
               return this.outcome == event.outcome;
            }
         }
      }

      public static final class PermissionResolutionCompanion {
         public PermissionResolutionCompanion() {
         }

         public PermissionResolutionCompanion(DefaultConstructorMarker marker) {
         }

         public PermissionResolutionCompanion(int marker) {
         }
      }
   }

   /**
    * Event with five optional queue and retry figures; each may be null on its own, and no
    * relation between them, such as attempt against maxAttempts, is checked.
    */
   public static final class RunMetrics extends StreamEvent {
      @NonNull
      public static final StreamEvent.RunMetrics.RunMetricsCompanion COMPANION = new StreamEvent.RunMetrics.RunMetricsCompanion(0);
      @Nullable
      public final ULong queuePosition;
      @Nullable
      public final ULong estimatedWaitMs;
      @Nullable
      public final ULong attempt;
      @Nullable
      public final ULong maxAttempts;
      @Nullable
      public final ULong elapsedMs;

      /**
       * All five values are stored as given, with no null or range checks.
       */
      public RunMetrics(ULong queuePosition, ULong estimatedWaitMs, ULong attempt, ULong maxAttempts, ULong elapsedMs) {
         super(0);
         this.queuePosition = queuePosition;
         this.estimatedWaitMs = estimatedWaitMs;
         this.attempt = attempt;
         this.maxAttempts = maxAttempts;
         this.elapsedMs = elapsedMs;
      }

      public RunMetrics(ULong queuePosition, ULong estimatedWaitMs, ULong attempt, ULong maxAttempts, ULong elapsedMs, DefaultConstructorMarker marker) {
         this(queuePosition, estimatedWaitMs, attempt, maxAttempts, elapsedMs);
      }

      @Nullable
      public final ULong getQueuePosition() {
         return this.queuePosition;
      }

      @Nullable
      public final ULong getEstimatedWaitMs() {
         return this.estimatedWaitMs;
      }

      @Nullable
      public final ULong getAttempt() {
         return this.attempt;
      }

      @Nullable
      public final ULong getMaxAttempts() {
         return this.maxAttempts;
      }

      @Nullable
      public final ULong getElapsedMs() {
         return this.elapsedMs;
      }

      @Nullable
      public final ULong component1() {
         return this.queuePosition;
      }

      @Nullable
      public final ULong component2() {
         return this.estimatedWaitMs;
      }

      @Nullable
      public final ULong component3() {
         return this.attempt;
      }

      @Nullable
      public final ULong component4() {
         return this.maxAttempts;
      }

      @Nullable
      public final ULong component5() {
         return this.elapsedMs;
      }

      @NonNull
      public final StreamEvent.RunMetrics copy(@Nullable ULong queuePosition, @Nullable ULong estimatedWaitMs, @Nullable ULong attempt, @Nullable ULong maxAttempts, @Nullable ULong elapsedMs) {
         return new StreamEvent.RunMetrics(queuePosition, estimatedWaitMs, attempt, maxAttempts, elapsedMs);
      }

      // Bits set in mask keep the event's current values instead of the given ones.
      public static StreamEvent.RunMetrics copy$default(StreamEvent.RunMetrics event, ULong queuePosition, ULong estimatedWaitMs, ULong attempt, ULong maxAttempts, ULong elapsedMs, int mask, Object unused) {
         // Same bit layout as parameter order; for example, mask 0x3 keeps queuePosition and
         // estimatedWaitMs and replaces the other three with the arguments.
         ULong position = (mask & 1) != 0 ? event.queuePosition : queuePosition;
         ULong waitMs = (mask & 2) != 0 ? event.estimatedWaitMs : estimatedWaitMs;
         ULong attemptNumber = (mask & 4) != 0 ? event.attempt : attempt;
         ULong attemptLimit = (mask & 8) != 0 ? event.maxAttempts : maxAttempts;
         ULong elapsed = (mask & 0x10) != 0 ? event.elapsedMs : elapsedMs;
         return new StreamEvent.RunMetrics(position, waitMs, attemptNumber, attemptLimit, elapsed);
      }

      @Override
      @NonNull
      public String toString() {
         return "RunMetrics(queuePosition=" + this.queuePosition + ", estimatedWaitMs=" + this.estimatedWaitMs + ", attempt=" + this.attempt + ", maxAttempts=" + this.maxAttempts + ", elapsedMs=" + this.elapsedMs + ")";
      }

      @Override
      public int hashCode() {
         ULong position = this.queuePosition;
         // Same 31-based fold as the other events, with 0 for each missing figure, so events
         // missing different fields can still share a hash but never compare equal.
         int result = (position == null ? 0 : position.hashCode()) * 31;
         ULong waitMs = this.estimatedWaitMs;
         result = (result + (waitMs == null ? 0 : waitMs.hashCode())) * 31;
         ULong attemptNumber = this.attempt;
         result = (result + (attemptNumber == null ? 0 : attemptNumber.hashCode())) * 31;
         ULong attemptLimit = this.maxAttempts;
         result = (result + (attemptLimit == null ? 0 : attemptLimit.hashCode())) * 31;
         ULong elapsed = this.elapsedMs;
         return result + (elapsed != null ? elapsed.hashCode() : 0);
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof StreamEvent.RunMetrics)) {
            return false;
         } else {
            StreamEvent.RunMetrics metrics = (StreamEvent.RunMetrics)other;
            // Fields are checked in declaration order with null-safe equality, and the first
            // difference ends the comparison.
            if (!Intrinsics.areEqual(this.queuePosition, metrics.queuePosition)) {
               return false;
            } else if (!Intrinsics.areEqual(this.estimatedWaitMs, metrics.estimatedWaitMs)) {
               return false;
            } else if (!Intrinsics.areEqual(this.attempt, metrics.attempt)) {
               return false;
            } else if (!Intrinsics.areEqual(this.maxAttempts, metrics.maxAttempts)) {
               return false;
            } else {
               return Intrinsics.areEqual(this.elapsedMs, metrics.elapsedMs);
            }
         }
      }

      public static final class RunMetricsCompanion {
         public RunMetricsCompanion() {
         }

         public RunMetricsCompanion(DefaultConstructorMarker marker) {
         }

         public RunMetricsCompanion(int marker) {
         }
      }
   }

   /**
    * Event marking the end of one tool call; both the call id and the reason must be non-null.
    */
   public static final class ToolEnd extends StreamEvent {
      @NonNull
      public static final StreamEvent.ToolEnd.ToolEndCompanion COMPANION = new StreamEvent.ToolEnd.ToolEndCompanion(0);
      @NonNull
      public final String toolCallId;
      @NonNull
      public final DesktopRemoteToolEndReason reason;

      public ToolEnd(@NonNull String toolCallId, @NonNull DesktopRemoteToolEndReason reason) {
         super(0);
         // Both arguments are null-checked through getClass() before either field is set.
         toolCallId.getClass();
         reason.getClass();
         this.toolCallId = toolCallId;
         this.reason = reason;
      }

      @NonNull
      public final String getToolCallId() {
         return this.toolCallId;
      }

      @NonNull
      public final DesktopRemoteToolEndReason getReason() {
         return this.reason;
      }

      @NonNull
      public final String component1() {
         return this.toolCallId;
      }

      @NonNull
      public final DesktopRemoteToolEndReason component2() {
         return this.reason;
      }

      @NonNull
      public final StreamEvent.ToolEnd copy(@NonNull String toolCallId, @NonNull DesktopRemoteToolEndReason reason) {
         toolCallId.getClass();
         reason.getClass();
         return new StreamEvent.ToolEnd(toolCallId, reason);
      }

      // Bits set in mask keep the event's current values instead of the given ones.
      public static StreamEvent.ToolEnd copy$default(StreamEvent.ToolEnd event, String toolCallId, DesktopRemoteToolEndReason reason, int mask, Object unused) {
         // Bit 0 keeps the current id and bit 1 the current reason; the result passes through
         // copy, so its null checks still apply.
         return event.copy((mask & 1) != 0 ? event.toolCallId : toolCallId, (mask & 2) != 0 ? event.reason : reason);
      }

      @Override
      @NonNull
      public String toString() {
         return "ToolEnd(toolCallId=" + this.toolCallId + ", reason=" + this.reason + ")";
      }

      @Override
      public int hashCode() {
         // Both fields are non-null by construction, so no null branch is needed here.
         return this.toolCallId.hashCode() * 31 + this.reason.hashCode();
      }

      @Override
      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof StreamEvent.ToolEnd)) {
            return false;
         } else {
            StreamEvent.ToolEnd event = (StreamEvent.ToolEnd)other;
            // The id is compared by content and the reason by reference.
            if (!Intrinsics.areEqual(this.toolCallId, event.toolCallId)) {
               return false;
            } else {
               return this.reason == event.reason;
            }
         }
      }

      public static final class ToolEndCompanion {
         public ToolEndCompanion() {
         }

         public ToolEndCompanion(DefaultConstructorMarker marker) {
         }

         public ToolEndCompanion(int marker) {
         }
      }
   }

   /**
    * Empty like the nested companions: none of them carries state or methods.
    */
   public static final class StreamEventCompanion {
      public StreamEventCompanion() {
      }

      public StreamEventCompanion(DefaultConstructorMarker marker) {
      }

      public StreamEventCompanion(int marker) {
      }
   }
}
