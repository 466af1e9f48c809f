package com.obtaren.qwnote.saas.detail.share;

import android.os.Handler;
import android.os.Looper;

import unnamed.UnitValue;
import unnamed.av4;
import unnamed.da6;

public final class MinutesShareScopeViewModelKt {
   /**
    * Runs inline on the main thread. From any other thread it posts, so the action runs after this
    * returns.
    */
   final static void dispatchToMainThread(av4<UnitValue> action) {
      if (da6.g(Looper.myLooper(), Looper.getMainLooper())) {
         action.invoke();
      } else {
         new Handler(Looper.getMainLooper()).post(() -> action.invoke());
      }
   }

}
