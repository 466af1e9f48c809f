/*
 * Records whether a lifecycle owner has gone through onStop, so that a caller can see a return
 * from the background once. onStop sets the flag, and consumeBackgrounded reads it and clears it.
 * Several stops before one consume are reported as a single true. Every other callback does
 * nothing.
 */
package cn.dalrinia.mobile.android.biz.qwennote;

import android.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

final class HomeForegroundRefreshObserver implements DefaultLifecycleObserver {
   public boolean backgrounded;

   public HomeForegroundRefreshObserver() {
   }

   // Reports whether the owner was stopped since the last call and clears the flag.
   public final boolean consumeBackgrounded() {
      if (!this.backgrounded) {
         return false;
      } else {
         this.backgrounded = false;
         return true;
      }
   }

   @Override
   public void onCreate(@NonNull LifecycleOwner owner) {
   }

   @Override
   public void onDestroy(@NonNull LifecycleOwner owner) {
   }

   @Override
   public void onPause(@NonNull LifecycleOwner owner) {
   }

   @Override
   public void onResume(@NonNull LifecycleOwner owner) {
   }

   @Override
   public void onStart(@NonNull LifecycleOwner owner) {
   }

   @Override
   public void onStop(@NonNull LifecycleOwner owner) {
      this.backgrounded = true;
   }
}
