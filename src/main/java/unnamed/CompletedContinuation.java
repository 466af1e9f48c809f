/*
 * Immutable value recording how a continuation was resumed: a result plus an optional cancel
 * handler, an onCancellation callback, an idempotentResume value and a cancellation cause. The
 * masked constructor and copy$default build or copy instances with chosen fields nulled or kept,
 * in the style of Kotlin default arguments. equals, hashCode and toString cover all five fields.
 * invokeCancellation hands whichever cancellation hooks are set to a continuation, together with
 * the cause.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CancelHandler;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CompletedContinuation {
   @FieldTarget
   @Nullable
   public final Object result;
   @FieldTarget
   @Nullable
   public final CancelHandler cancelHandler;
   @FieldTarget
   @Nullable
   public final Function1<Throwable, Unit> onCancellation;
   @FieldTarget
   @Nullable
   public final Object idempotentResume;
   @FieldTarget
   @Nullable
   public final Throwable cancelCause;

   public CompletedContinuation(@Nullable Object result, @Nullable CancelHandler cancelHandler, @Nullable Function1<? super Throwable, Unit> onCancellation, @Nullable Object idempotentResume, @Nullable Throwable cancelCause) {
      super();
      this.result = result;
      this.cancelHandler = cancelHandler;
      // The cast is sound because a function that accepts any supertype of Throwable also accepts
      // a Throwable.
      this.onCancellation = (Function1<Throwable, Unit>)onCancellation;
      this.idempotentResume = idempotentResume;
      this.cancelCause = cancelCause;
   }

   // Each set bit in mask replaces the matching optional argument with null.
   public CompletedContinuation(Object result, CancelHandler cancelHandler, Function1 onCancellation, Object idempotentResume, Throwable cancelCause, int mask, DefaultConstructorMarker marker) {
      // Bit 1 is never tested, so result always passes through; for example, mask 6 (2 | 4) nulls
      // cancelHandler and onCancellation but keeps idempotentResume and cancelCause.
      this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation, (mask & 8) != 0 ? null : idempotentResume, (mask & 16) != 0 ? null : cancelCause);
   }

   // Each set bit in mask keeps the source's value for the matching field.
   public static CompletedContinuation copy$default(CompletedContinuation source, Object result, CancelHandler cancelHandler, Function1 onCancellation, Object idempotentResume, Throwable cancelCause, int mask, Object unused) {
      // For example, mask 17 (1 | 16) takes result and cancelCause from source and uses the given
      // arguments for the other three fields; mask 0 uses all five arguments.
      if ((mask & 1) != 0) {
         result = source.result;
      }

      if ((mask & 2) != 0) {
         cancelHandler = source.cancelHandler;
      }

      if ((mask & 4) != 0) {
         onCancellation = source.onCancellation;
      }

      if ((mask & 8) != 0) {
         idempotentResume = source.idempotentResume;
      }

      if ((mask & 16) != 0) {
         cancelCause = source.cancelCause;
      }

      return source.copy(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
   }

   @Nullable
   public final Object getResult() {
      return this.result;
   }

   @Nullable
   public final CancelHandler getCancelHandler() {
      return this.cancelHandler;
   }

   @Nullable
   public final Function1<Throwable, Unit> getOnCancellation() {
      return this.onCancellation;
   }

   @Nullable
   public final Object getIdempotentResume() {
      return this.idempotentResume;
   }

   @Nullable
   public final Throwable getCancelCause() {
      return this.cancelCause;
   }

   /**
    * Compares the five fields in declaration order with Intrinsics.areEqual, which treats two
    * nulls as equal and otherwise calls equals; the first mismatch returns false.
    */
   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CompletedContinuation)) {
         return false;
      } else {
         CompletedContinuation that = (CompletedContinuation)other;
         if (!Intrinsics.areEqual(this.result, that.result)) {
            return false;
         } else if (!Intrinsics.areEqual(this.cancelHandler, that.cancelHandler)) {
            return false;
         } else if (!Intrinsics.areEqual(this.onCancellation, that.onCancellation)) {
            return false;
         } else if (!Intrinsics.areEqual(this.idempotentResume, that.idempotentResume)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.cancelCause, that.cancelCause);
         }
      }
   }

   @NonNull
   public final CompletedContinuation copy(@Nullable Object result, @Nullable CancelHandler cancelHandler, @Nullable Function1<? super Throwable, Unit> onCancellation, @Nullable Object idempotentResume, @Nullable Throwable cancelCause) {
      return new CompletedContinuation(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
   }

   /**
    * Only the null check matters here, not the type of the recorded cause.
    */
   public final boolean hasCancelCause() {
      return this.cancelCause != null;
   }

   /**
    * Null fields count as 0, which keeps hashCode consistent with the null-tolerant equals.
    */
   public int hashCode() {
      Object value = this.result;
      int causeHash = 0;
      int resultHash;
      if (value == null) {
         resultHash = 0;
      } else {
         resultHash = value.hashCode();
      }

      CancelHandler handler = this.cancelHandler;
      int handlerHash;
      if (handler == null) {
         handlerHash = 0;
      } else {
         handlerHash = handler.hashCode();
      }

      Function1 callback = this.onCancellation;
      int callbackHash;
      if (callback == null) {
         callbackHash = 0;
      } else {
         callbackHash = callback.hashCode();
      }

      value = this.idempotentResume;
      int resumeHash;
      if (value == null) {
         resumeHash = 0;
      } else {
         resumeHash = value.hashCode();
      }

      value = this.cancelCause;
      if (value != null) {
         causeHash = value.hashCode();
      }

      // Folds the five hashes as a base-31 polynomial: with only cancelCause set (hash 5) the
      // result is 5, and with only result set (hash 1) it is 31^4 = 923521; int overflow wraps
      // silently.
      return ((((resultHash * 31 + handlerHash) * 31 + callbackHash) * 31 + resumeHash) * 31) + causeHash;
   }

   /**
    * Passes the cancel handler first and then the onCancellation callback, each only when it is
    * non-null, so zero, one or both are handed on for the same cause.
    */
   public final void invokeCancellation(@NonNull xr0<?> continuation, @NonNull Throwable cause) {
      CancelHandler handler = this.cancelHandler;
      if (handler != null) {
         continuation.n(handler, cause);
      }

      Function1<Throwable, Unit> callback = this.onCancellation;
      if (callback != null) {
         continuation.p(callback, cause);
      }

   }

   /**
    * Lists every field by name, and null fields appear as "null".
    */
   @NonNull
   public String toString() {
      return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ")";
   }
}
