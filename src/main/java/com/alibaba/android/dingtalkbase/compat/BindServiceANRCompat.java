/*
 * Binds a service through a BindHost while guarding the main thread against slow binds. While a
 * saved flag is off, bindServiceWithHandler binds in place and times the call; a bind taking 1000
 * ms or more sets the flag. Once the flag is set, main-thread binds with an explicit component are
 * handed to a handler or a new worker thread, and the caller gets true at once. The flag is stored
 * through PreferenceUtilsV2, which initPrefs gives a context on first use, and nothing here clears
 * it.
 */
package com.alibaba.android.dingtalkbase.compat;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.doraemon.androidutils.HandlerUtils;

public class BindServiceANRCompat {
   public static final String TAG = "BindServiceANRCompat";
   public static final String BIND_SERVICE_THREAD_NAME = "bindService";

   public static final int ANR_THRESHOLD_MS = 1000;

   public static final String PREF_KEY = "BindServiceANRFix";

   public static boolean bindService(BindHost host, Intent service, ServiceConnection conn, int flags) {
       // Binds in place with no flag check and no timing.
       return bindServiceDirect(host, service, conn, flags);
   }

   // Once a slow bind has been recorded, binds from the main thread run off it.
   public static boolean bindServiceWithHandler(BindHost host, Handler handler, final Intent service, final ServiceConnection conn, final int flags) {
      if (isAnrFixEnabled(host.getContext())) {
         // Intents without a component, and calls made off the main thread, still bind in place.
         if (HandlerUtils.isMainThread() && service != null && service.getComponent() != null) {
            Runnable runnable = new Runnable() {
               @Override
               public void run() {
                  bindServiceDirect(host, service, conn, flags);
               }
            };

            if (handler == null) {
               AndTools.newWorker(BIND_SERVICE_THREAD_NAME).start(runnable);
            } else {
               handler.post(runnable);
            }

            // Returns true before the bind has run, so a failure in the deferred bind is only
            // logged.
            return true;
         } else {
            return bindServiceDirect(host, service, conn, flags);
         }
      } else {
         // Example: a bind taking 1200 ms meets the 1000 ms threshold and sets the flag for later
         // calls, while this call still returns its own result.
         long start = SystemClock.uptimeMillis();
         boolean result = bindServiceDirect(host, service, conn, flags);
         long end = SystemClock.uptimeMillis();
         checkAnr(host.getContext(), start, end);

         return result;
      }
   }

   /**
    * Any throwable from the host is logged and reported as false.
    */
   public static boolean bindServiceDirect(BindHost host, Intent params, ServiceConnection sc, int intFlags) {
      try {
         return host.bindServiceDirectly(params, sc, intFlags);
      } catch (Throwable t) {
         Log.w(TAG, t.getLocalizedMessage(), t);
         return false;
      }
   }

   public static void checkAnr(Context context, long start, long end) {
      if (end - start >= ANR_THRESHOLD_MS) {
         markAnrFix(context);
      }
   }

   public static String getPrefKey(Context context) {
      if (TextUtils.isEmpty(cachedPrefKey)) {
         cachedPrefKey = PREF_KEY;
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
      // Only the first call's context reaches PreferenceUtilsV2.
      if (!prefInitialized) {
         PreferenceUtilsV2.setContext(context);
         prefInitialized = true;
      }
   }

   public static volatile boolean prefInitialized = false;
   public static volatile String cachedPrefKey;

   public interface BindHost {
      Context getContext();

      boolean bindServiceDirectly(Intent params, ServiceConnection sc, int intFlags);
   }
}
