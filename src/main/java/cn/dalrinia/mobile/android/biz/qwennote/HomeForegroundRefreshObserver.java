package cn.dalrinia.mobile.android.biz.qwennote;

import unnamed.bn8;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * Only onStop sets the flag, so a pause without a stop does not count. The flag stays set until
 * consumeBackgrounded reads it once.
 */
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
   public void onCreate(@bn8 LifecycleOwner owner) {
   }

   @Override
   public void onDestroy(@bn8 LifecycleOwner owner) {
   }

   @Override
   public void onPause(@bn8 LifecycleOwner owner) {
   }

   @Override
   public void onResume(@bn8 LifecycleOwner owner) {
   }

   @Override
   public void onStart(@bn8 LifecycleOwner owner) {
   }

   @Override
   public void onStop(@bn8 LifecycleOwner owner) {
      this.backgrounded = true;
   }
}
