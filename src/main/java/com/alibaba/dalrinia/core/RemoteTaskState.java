/*
 * Models a remote task's state as one of three value subclasses, each stamped with a long
 * `revision`: Loading with a title, Ready with a `ResultItem` body, and Unavailable with a failure
 * reason and an optional earlier result. Each subclass provides getters, `componentN` accessors,
 * `copy`, and a `copy$default` that uses a bit mask to pick which fields keep their original
 * values. Each also gives field-by-field `equals`, `hashCode` and `toString`. The abstract base
 * and the `Companion` classes hold no state.
 */
package com.alibaba.dalrinia.core;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LongAppender;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.StringAppender;

/**
 * The revision lives in each subclass, so the base offers no common getter for it.
 */
public abstract class RemoteTaskState {
   @NonNull
   public static final RemoteTaskState.Companion Companion = new RemoteTaskState.Companion(0);

   public RemoteTaskState() {
   }

   public RemoteTaskState(DefaultConstructorMarker $constructor_marker) {
      this();
   }

   public RemoteTaskState(int marker) {
      this();
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      public Companion(int marker) {
         this();
      }
   }

   /**
    * Unavailable keeps the previous result alongside the failure reason, so a caller can still
    * show older content.
    */
   public static final class Unavailable extends RemoteTaskState {
      public final long revision;
      @NonNull
      public final ChatToolContentFailure reason;
      /**
       * May be null: `hashCode` counts a null previous as 0, and `equals` compares it with
       * `areEqual`.
       */
      @Nullable
      public final ResultItem previous;
      @NonNull
      public static final RemoteTaskState.Unavailable.Companion Companion = new RemoteTaskState.Unavailable.Companion(0);

      public Unavailable(long revision, @NonNull ChatToolContentFailure reason, @Nullable ResultItem previous) {
         super(0);
         this.revision = revision;
         this.reason = reason;
         this.previous = previous;
      }

      public Unavailable(long revision, ChatToolContentFailure reason, ResultItem previous, DefaultConstructorMarker $constructor_marker) {
         this(revision, reason, previous);
      }

      public final long getRevision() {
         return this.revision;
      }

      @NonNull
      public final ChatToolContentFailure getReason() {
         return this.reason;
      }

      @Nullable
      public final ResultItem getPrevious() {
         return this.previous;
      }

      public final long component1() {
         return this.revision;
      }

      @NonNull
      public final ChatToolContentFailure component2() {
         return this.reason;
      }

      @Nullable
      public final ResultItem component3() {
         return this.previous;
      }

      @NonNull
      public final RemoteTaskState.Unavailable copy(long revision, @NonNull ChatToolContentFailure reason, @Nullable ResultItem previous) {
         return new RemoteTaskState.Unavailable(revision, reason, previous);
      }

      /**
       * Mask bits: 1 keeps revision, 2 keeps reason, 4 keeps previous. Example: mask 6 takes the
       * passed revision but keeps the original reason and previous.
       */
      public static RemoteTaskState.Unavailable copy$default(RemoteTaskState.Unavailable original, long revision, ChatToolContentFailure reason, ResultItem previous, int mask, Object marker) {
         if ((mask & 1) != 0) {
            revision = original.revision;
         }

         if ((mask & 2) != 0) {
            reason = original.reason;
         }

         if ((mask & 4) != 0) {
            previous = original.previous;
         }

         return original.copy(revision, reason, previous);
      }

      @NonNull
      public String toString() {
         StringBuilder builder = new StringBuilder("Unavailable(revision=");
         // `appendLong` receives the revision, radix 10, the builder and the label for the next
         // field. The rest of the text is appended in declaration order.
         LongAppender.appendLong(this.revision, 10, builder, ", reason=");
         return builder.append(this.reason).append(", previous=").append(this.previous).append(')').toString();
      }

      public int hashCode() {
         // Usual 31-multiplier combination. Example: revision 5, reason hash h and null previous
         // give `(Long.hashCode(5) * 31 + h) * 31 + 0`.
         int result = Long.hashCode(this.revision);
         result = result * 31 + this.reason.hashCode();
         ResultItem item = this.previous;
         result = result * 31 + (item == null ? 0 : item.hashCode());
         return result;
      }

      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof RemoteTaskState.Unavailable)) {
            return false;
         } else {
            RemoteTaskState.Unavailable that = (RemoteTaskState.Unavailable)other;
            if (this.revision != that.revision) {
               return false;
            } else if (this.reason != that.reason) {
               return false;
            } else {
               // `areEqual` also treats two null previous values as equal.
               return Intrinsics.areEqual(this.previous, that.previous);
            }
         }
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
         }

         public Companion(int marker) {
            this();
         }
      }
   }

   /**
    * Ready always has a non-null body, so `hashCode` calls `body.hashCode()` without a null check.
    */
   public static final class Ready extends RemoteTaskState {
      public final long revision;
      @NonNull
      public final ResultItem body;
      @NonNull
      public static final RemoteTaskState.Ready.Companion Companion = new RemoteTaskState.Ready.Companion(0);

      public Ready(long revision, @NonNull ResultItem body) {
         super(0);
         this.revision = revision;
         this.body = body;
      }

      public Ready(long revision, ResultItem body, DefaultConstructorMarker $constructor_marker) {
         this(revision, body);
      }

      public final long getRevision() {
         return this.revision;
      }

      @NonNull
      public final ResultItem getBody() {
         return this.body;
      }

      public final long component1() {
         return this.revision;
      }

      @NonNull
      public final ResultItem component2() {
         return this.body;
      }

      @NonNull
      public final RemoteTaskState.Ready copy(long revision, @NonNull ResultItem body) {
         return new RemoteTaskState.Ready(revision, body);
      }

      /**
       * Mask bits: 1 keeps revision and 2 keeps body. Mask 3 yields an object equal to the
       * original.
       */
      public static RemoteTaskState.Ready copy$default(RemoteTaskState.Ready original, long revision, ResultItem body, int mask, Object marker) {
         if ((mask & 1) != 0) {
            revision = original.revision;
         }

         if ((mask & 2) != 0) {
            body = original.body;
         }

         return original.copy(revision, body);
      }

      @NonNull
      public String toString() {
         StringBuilder builder = new StringBuilder("Ready(revision=");
         LongAppender.appendLong(this.revision, 10, builder, ", body=");
         return builder.append(this.body).append(')').toString();
      }

      public int hashCode() {
         // Example: revision r and body hash b give `Long.hashCode(r) * 31 + b`.
         int result = Long.hashCode(this.revision);
         result = result * 31 + this.body.hashCode();
         return result;
      }

      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof RemoteTaskState.Ready)) {
            return false;
         } else {
            RemoteTaskState.Ready that = (RemoteTaskState.Ready)other;
            // Revisions are compared first, so objects with different revisions are rejected
            // before the body is compared.
            if (this.revision != that.revision) {
               return false;
            } else {
               return Intrinsics.areEqual(this.body, that.body);
            }
         }
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
         }

         public Companion(int marker) {
            this();
         }
      }
   }

   /**
    * Loading carries only a revision and the title being loaded.
    */
   public static final class Loading extends RemoteTaskState {
      public final long revision;
      @NonNull
      public final String title;
      @NonNull
      public static final RemoteTaskState.Loading.Companion Companion = new RemoteTaskState.Loading.Companion(0);

      public Loading(long revision, @NonNull String title) {
         super(0);
         this.revision = revision;
         this.title = title;
      }

      public Loading(long revision, String title, DefaultConstructorMarker $constructor_marker) {
         this(revision, title);
      }

      public final long getRevision() {
         return this.revision;
      }

      @NonNull
      public final String getTitle() {
         return this.title;
      }

      public final long component1() {
         return this.revision;
      }

      @NonNull
      public final String component2() {
         return this.title;
      }

      @NonNull
      public final RemoteTaskState.Loading copy(long revision, @NonNull String title) {
         return new RemoteTaskState.Loading(revision, title);
      }

      /**
       * Mask bits: 1 keeps revision and 2 keeps title.
       */
      public static RemoteTaskState.Loading copy$default(RemoteTaskState.Loading original, long revision, String title, int mask, Object marker) {
         if ((mask & 1) != 0) {
            revision = original.revision;
         }

         if ((mask & 2) != 0) {
            title = original.title;
         }

         return original.copy(revision, title);
      }

      @NonNull
      public String toString() {
         StringBuilder builder = new StringBuilder("Loading(revision=");
         LongAppender.appendLong(this.revision, 10, builder, ", title=");
         return StringAppender.finish(builder, this.title, ')');
      }

      public int hashCode() {
         int result = Long.hashCode(this.revision);
         // The title is non-null, so its hash is used directly.
         result = result * 31 + this.title.hashCode();
         return result;
      }

      public boolean equals(@Nullable Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof RemoteTaskState.Loading)) {
            return false;
         } else {
            RemoteTaskState.Loading that = (RemoteTaskState.Loading)other;
            if (this.revision != that.revision) {
               return false;
            } else {
               // The title strings are compared by content through `areEqual`.
               return Intrinsics.areEqual(this.title, that.title);
            }
         }
      }

      public static final class Companion {
         public Companion() {
         }

         public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
         }

         public Companion(int marker) {
            this();
         }
      }
   }
}
