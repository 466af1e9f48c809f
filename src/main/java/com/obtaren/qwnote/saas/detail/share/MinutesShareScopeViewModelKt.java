/*
 * Runs a callback on the Android main thread.
 */
package com.obtaren.qwnote.saas.detail.share;

import android.os.Handler;
import android.os.Looper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class MinutesShareScopeViewModelKt {
   final static void dispatchToMainThread(Function0<Unit> action) {
      // On the main looper the action runs at once, before this returns. Elsewhere it is posted to
      // run later; a thread with no looper gets null from myLooper, so it posts too.
      if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
         action.invoke();
      } else {
         new Handler(Looper.getMainLooper()).post(() -> action.invoke());
      }
   }

}
