/*
 * Converts between Kotlin Result values and the objects passed through a continuation. A failure
 * becomes an ExceptionWrapper around its throwable. A success passes through as it is or, in
 * wrapWithCallback when a callback is given, is paired with that callback in a CallbackWrapper.
 * unwrapResult turns an ExceptionWrapper back into a failure through ResultKt.createFailure.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CancellableContinuation;

public final class CoroutineResultsKt {
   @NonNull
   public static final <T> Object unwrapResult(@Nullable Object result, @NonNull Continuation<? super T> continuation) {
      Object value;
      if (result instanceof ExceptionWrapper) {
         value = ResultKt.createFailure(((ExceptionWrapper)result).exception);
      } else {
         value = result;
      }

      return value;
   }

   @Nullable
   public static final <T> Object wrapResult(@NonNull Object result, @NonNull CancellableContinuation<?> continuationHandleType) {
      // A Result.Failure yields its exception; any other object counts as a success and is
      // returned as it is.
      Throwable exception = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
      return exception == null ? result : new ExceptionWrapper(exception, false, 2, null);
   }

   @Nullable
   public static final <T> Object wrapWithCallback(@NonNull Object result, @Nullable Function1<? super Throwable, Unit> unitValueCallback) {
      Throwable exception = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
      Object wrapped;
      if (exception == null) {
         // A null callback means the plain value is returned, with no wrapper.
         if (unitValueCallback != null) {
            wrapped = new CallbackWrapper(result, unitValueCallback);
         } else {
            wrapped = result;
         }
      } else {
         wrapped = new ExceptionWrapper(exception, false, 2, null);
      }

      return wrapped;
   }

   /**
    * Default-argument bridge: bit 1 of defaultParams resets the callback to null; the last
    * parameter is not read.
    */
   public static Object wrapWithCallback$default(Object result, Function1 unitValueCallback, int defaultParams, Object callback) {
      if ((defaultParams & 1) != 0) {
         unitValueCallback = null;
      }

      return wrapWithCallback(result, unitValueCallback);
   }
}
