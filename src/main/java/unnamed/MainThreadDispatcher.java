/*
 * Delivers string messages through a main-looper Handler to one registered callback. If a posted
 * message runs while no callback is set, it is parked in pendingMessage, replacing any message
 * parked earlier, and register hands it over at once. post and register read and write callback
 * and pendingMessage under the class lock, but invoke the callback outside it.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function1;

public final class MainThreadDispatcher {
   @NonNull
   public static final MainThreadDispatcher INSTANCE = new MainThreadDispatcher(0);
   @NonNull
   public static final Handler handler = new Handler(Looper.getMainLooper());
   @Nullable
   public static Function1<? super String, Unit> callback;
   @Nullable
   public static String pendingMessage;

   public MainThreadDispatcher() {
   }

   public MainThreadDispatcher(int marker) {
   }

   public static final Function1 getCallback() {
      return callback;
   }

   public static final void setPendingMessage(String message) {
      pendingMessage = message;
   }

   public final void post(@NonNull final String message) {
      handler.post(new Runnable() {
         @Override
         public final void run() {
            Function1 function;
            synchronized (MainThreadDispatcher.class) {
               function = MainThreadDispatcher.getCallback();
               if (function == null) {
                  // No receiver yet: keep the message until one registers
                  MainThreadDispatcher.pendingMessage = message;
                  return;
               }
               // Clearing the field here keeps an older parked message from being delivered a
               // second time by a later register.
               MainThreadDispatcher.pendingMessage = null;
            }
            function.invoke(message);
         }
      });
   }

   @ExperimentalApi2
   public final void register(@NonNull Function1<? super String, Unit> callback) {
      String pending;
      synchronized (MainThreadDispatcher.class) {
         MainThreadDispatcher.callback = callback;
         pending = pendingMessage;
         pendingMessage = null;
      }
      // The parked message is delivered on the thread that calls register, which need not be the
      // main thread.
      if (pending != null) {
         callback.invoke(pending);
      }
   }

   public final void unregister() {
      callback = null;
   }
}
