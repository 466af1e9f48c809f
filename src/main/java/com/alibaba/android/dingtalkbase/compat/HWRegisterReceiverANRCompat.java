/*
 * Registers broadcast receivers through a ReceiverHost, in an unflagged and a flagged form, while
 * guarding the main thread against slow registrations. While a saved flag is off, the Internal
 * methods register in place and time the call; a registration taking 500 ms or more sets the flag.
 * Once the flag is set, main-thread registrations of a non-null receiver go to a handler or a new
 * worker thread, and the caller gets an empty Intent instead of the real result. The flag is
 * stored through PreferenceUtilsV2, which initPrefs gives a context on first use.
 */
package com.alibaba.android.dingtalkbase.compat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.doraemon.androidutils.HandlerUtils;

public class HWRegisterReceiverANRCompat {
   public static final String TAG = "HWReceiverANRCompat";

   public static final int ANR_THRESHOLD_MS = 500;

   public static final String PREF_KEY_PREFIX = "HWRegisterReceiverANRFix-";

   /**
    * Calls the host in place, with no flag check, no timing and no deferral.
    */
   public static Intent registerReceiver(ReceiverHost host, BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler schedule) {
      return registerReceiverHost(host, receiver, filter, broadcastPermission, schedule);
   }

   /**
    * Passes no permission and no dispatch handler, and a null deferral handler, so deferred work
    * goes to a new worker thread.
    */
   public static Intent registerReceiverSimple(ReceiverHost host, BroadcastReceiver receiver, IntentFilter filter) {
      return registerReceiverInternal(host, null, receiver, filter, null, null);
   }

   /**
    * The caller's handler becomes the handler that delivers broadcasts; the deferral handler is
    * null.
    */
   public static Intent registerReceiverWithHandler(ReceiverHost host, BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler receiverHandler) {
      return registerReceiverInternal(host, null, receiver, filter, broadcastPermission, receiverHandler);
   }

   /**
    * Flagged form of registerReceiver, also called in place.
    */
   public static Intent registerReceiverFlagged(ReceiverHost host, BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler schedule, int flags) {
      return registerReceiverHostFlagged(host, receiver, filter, broadcastPermission, schedule, flags);
   }

   public static Intent registerReceiverSimpleFlagged(ReceiverHost host, BroadcastReceiver receiver, IntentFilter filter, int flags) {
      return registerReceiverInternalFlagged(host, null, receiver, filter, null, null, flags);
   }

   public static Intent registerReceiverWithHandlerFlagged(ReceiverHost host, BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler receiverHandler, int flags) {
      return registerReceiverInternalFlagged(host, null, receiver, filter, broadcastPermission, receiverHandler, flags);
   }

   // Once a slow registration has been recorded, registrations from the main thread run off it.
   public static Intent registerReceiverInternal(final ReceiverHost host, final Handler handler, final BroadcastReceiver receiver, final IntentFilter filter, final String broadcastPermission, final Handler receiverHandler) {
      if (isAnrFixEnabled(host.getContext())) {
         // A null receiver, or a call made off the main thread, registers in place.
         if (receiver != null && HandlerUtils.isMainThread()) {
            Runnable runnable = new Runnable() {
               @Override
               public void run() {
                  registerReceiverHost(host, receiver, filter, broadcastPermission, receiverHandler);
               }
            };

            // Both wrappers that call this method pass null here, so from them each deferred
            // registration starts a new worker.
            if (handler == null) {
               AndTools.newWorker("registerReceiver").start(runnable);
            } else {
               handler.post(runnable);
            }

            // Returns an empty Intent, so any sticky broadcast the registration would return is
            // not passed back.
            return new Intent();
         } else {
            return registerReceiverHost(host, receiver, filter, broadcastPermission, receiverHandler);
         }
      } else {
         // Example: a registration taking 600 ms meets the 500 ms threshold and sets the flag but
         // still returns its result; later main-thread calls are then deferred.
         long start = SystemClock.uptimeMillis();
         Intent result = registerReceiverHost(host, receiver, filter, broadcastPermission, receiverHandler);
         long end = SystemClock.uptimeMillis();
         checkAnr(host.getContext(), start, end);

         return result;
      }
   }

   /**
    * Same flow as registerReceiverInternal, with flags carried into both the deferred and the
    * in-place registration.
    */
   public static Intent registerReceiverInternalFlagged(final ReceiverHost host, final Handler handler, final BroadcastReceiver receiver, final IntentFilter filter, final String broadcastPermission, final Handler receiverHandler, final int flags) {
      if (isAnrFixEnabled(host.getContext())) {
         if (receiver != null && HandlerUtils.isMainThread()) {
            Runnable runnable = new Runnable() {
               @Override
               public void run() {
                  registerReceiverHostFlagged(host, receiver, filter, broadcastPermission, receiverHandler, flags);
               }
            };

            if (handler == null) {
               AndTools.newWorker("registerReceiver").start(runnable);
            } else {
               handler.post(runnable);
            }

            return new Intent();
         } else {
            return registerReceiverHostFlagged(host, receiver, filter, broadcastPermission, receiverHandler, flags);
         }
      } else {
         long start = SystemClock.uptimeMillis();
         Intent result = registerReceiverHostFlagged(host, receiver, filter, broadcastPermission, receiverHandler, flags);
         long end = SystemClock.uptimeMillis();
         checkAnr(host.getContext(), start, end);

         return result;
      }
   }

   public static Intent registerReceiverHost(ReceiverHost host, BroadcastReceiver receiver, IntentFilter intentFilter, String broadcastPermission, Handler schedule) {
      try {
         return host.registerReceiverDirectly(receiver, intentFilter, broadcastPermission, schedule);
      } catch (Throwable t) {
         // Logs the failure and answers with an empty Intent.
         Log.w(TAG, t.getLocalizedMessage(), t);
         return new Intent();
      }
   }

   public static Intent registerReceiverHostFlagged(ReceiverHost host, BroadcastReceiver receiver, IntentFilter intentFilter, String broadcastPermission, Handler schedule, int flags) {
      try {
         // Below API 26 the flags are dropped and the unflagged registration is used.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return host.registerReceiverWithFlags(receiver, intentFilter, broadcastPermission, schedule, flags);
         } else {
            return host.registerReceiverDirectly(receiver, intentFilter, broadcastPermission, schedule);
         }
      } catch (Throwable t) {
         Log.w(TAG, t.getLocalizedMessage(), t);
      }

      // Reached only after a caught throwable, and gives an empty Intent.
      return new Intent();
   }

   public static void checkAnr(Context context, long start, long end) {
      // The threshold counts as slow, so exactly 500 ms sets the flag.
      if (end - start >= ANR_THRESHOLD_MS) {
         markAnrFix(context);
      }
   }

   public static String getPrefKey(Context context) {
      if (TextUtils.isEmpty(cachedPrefKey)) {
         // The key is PREF_KEY_PREFIX exactly, with nothing appended.
         cachedPrefKey = PREF_KEY_PREFIX;
      }

      return cachedPrefKey;
   }

   public static boolean isAnrFixEnabled(Context context) {
      String prefKey = getPrefKey(context);
      initPrefs(context);

      // Reads false until markAnrFix has stored true.
      return PreferenceUtilsV2.getBoolean(null, prefKey, false, true);
   }

   public static void markAnrFix(Context context) {
      String prefKey = getPrefKey(context);
      initPrefs(context);

      PreferenceUtilsV2.putBoolean(null, prefKey, true, true);
   }

   public static void initPrefs(Context context) {
      if (!prefInitialized) {
         // Only the first call's context is handed to PreferenceUtilsV2.
         PreferenceUtilsV2.setContext(context);
         prefInitialized = true;
      }
   }

   public static volatile boolean prefInitialized = false;
   public static volatile String cachedPrefKey;

   /**
    * Supplies the real registration calls and the context used for the saved flag.
    */
   public interface ReceiverHost {
      Intent registerReceiverDirectly(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler schedule);

      Intent registerReceiverWithFlags(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler schedule, int flags);

      Context getContext();
   }
}
